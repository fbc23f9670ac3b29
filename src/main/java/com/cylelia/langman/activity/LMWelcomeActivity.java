package com.cylelia.langman.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.cylelia.langman.R;
import com.cylelia.langman.util.CommonUtils;
import com.cylelia.langman.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Splash screen: on the first run it copies the bundled database into DATABASE_PATH, waits, then
 * opens LMMainActivity.
 */
public class LMWelcomeActivity extends Activity implements Constants {

	private SharedPreferences settings;
	private ProgressDialog progressDialog = null;// 进度条

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The dialog only exists when this flag was 0 in onCreate, so the same test guards
				// dismiss. Setting the flag to 1 skips the dialog on later launches.
				if (settings.getInt(OPEN_ISFIRST, 0) == 0) {
					progressDialog.dismiss();
					settings.edit().putInt(OPEN_ISFIRST, 1).commit();// 更改配置文件
				}
				Intent intent = new Intent();
				intent.setClass(LMWelcomeActivity.this, LMMainActivity.class);
				startActivity(intent);
				finish();
				break;
			case 1:
				// The database could not be copied or opened: say so and stay on the splash, as
				// without an SD card. OPEN_ISFIRST is left as it was; the next launch copies again.
				if (settings.getInt(OPEN_ISFIRST, 0) == 0) {
					progressDialog.dismiss();
				}
				Toast.makeText(LMWelcomeActivity.this, "数据读取失败", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome_main);
		// If the check fails, the worker thread never starts and the splash stays on screen.
		if(CommonUtils.checkthesdcard(LMWelcomeActivity.this)){
			settings = getSharedPreferences(SETTING_STYLE, MODE_PRIVATE);
			if (settings.getInt(OPEN_ISFIRST, 0) == 0) {
				progressDialog = ProgressDialog.show(this, "请稍后", "数据读取中...", true);
			}
			Start();
		}
	}

	public void Start() {
		new Thread() {
			public void run() {
				try {
					if (openDatabase() == null) {
						handler.sendEmptyMessage(1);
						return;
					}
					// Keeps the splash visible for two seconds after the copy finishes.
					Thread.sleep(2000);
					// The worker thread must not touch the UI, so message 0 hands control to the
					// handler on the main thread.
					handler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	private SQLiteDatabase openDatabase() {
		SQLiteDatabase database = null;
		try {
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			if (!dir.exists()) {	//判断该目录是否存在
				dir.mkdir();
			}
			
			File file = new File(databaseFilename);
			// The copy only happens when the file is missing, so an existing database is never
			// overwritten.
			if (!file.exists()) {	//判断文件是否存在
				// The copy goes to a .part file that takes the real name only once complete, so a
				// failed or interrupted copy leaves no partial database under that name.
				File part = new File(databaseFilename + ".part");
				InputStream is = this.getResources().openRawResource(R.raw.aphrodisiac);
				FileOutputStream fos = new FileOutputStream(part);
				try {
					byte[] buffer = new byte[8192];
					int count = 0;
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
				} finally {
					fos.close();
					is.close();
				}
				if (!part.renameTo(file)) {
					throw new IOException("Cannot rename " + part);
				}
			}
			database = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
			database.close();
		} catch (Exception e) {
			// Any failure while copying or opening returns null, and Start keeps the splash up.
			database = null;
		}
		return database;
	}

	private Boolean isExit = false;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first Back press only shows a warning and arms isExit; the second one finishes
			// the activity.
			if (isExit == false) {
				isExit = true;
				Toast.makeText(LMWelcomeActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			} else {
				finish();
			}
		}
		return false;
	}
	
}
