/*
 * Shows one entry from a bundled SQLite database. The caller passes a title in the "TITLE" extra,
 * the row's formula column is loaded as HTML into a WebView, and a banner ad sits in its own
 * container. On first run openDatabase copies the raw resource into DATABASE_PATH; initDatabase
 * then reads the row once and closes the database. The options menu can change the text size,
 * start text selection or share the loaded text. The size is kept under "lmTextSize" in the
 * SETTING_STYLE preferences as 0 for larger, 1 for normal and 2 for smaller.
 */
package com.cylelia.langman.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;
import com.cylelia.langman.R;
import com.cylelia.langman.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LMContentActivity extends Activity implements Constants {
	private WebView contentView;
	private TextView titleView;
	Bundle bundle;
	private SQLiteDatabase database;
	private int textSizeSetting;
	private WebSettings ContentWebSettings;
	private String text;
	private SharedPreferences settings;

	// Banner广告
	private AdView bannerAD;
	private RelativeLayout bannerContainer; // BannerAD广告容器

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.content_main);

		// Must be assigned before showBannerAD, which calls removeAllViews and addView on it.
		bannerContainer = (RelativeLayout) this.findViewById(R.id.bannercontainer);

		// 显示Banner广告
		showBannerAD();

		// bundle and database must be set before initView, because initDatabase reads both.
		bundle = getIntent().getExtras();
		database = openDatabase();
		// openDatabase returns null on any exception, including a failed copy or rename, so the
		// screen closes with a toast instead of querying a null database.
		if (database == null) {
			Toast.makeText(this, "数据读取失败", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		initView();
	}

	// 展示Banner广告
	private void showBannerAD() {

		// 初始化变量
		bannerAD = new AdView(this, AdSize.BANNER, "YOUR_APP_ID", "YOUR_POS_ID");

		// Every callback is empty, so receiving, missing or closing an ad changes nothing else on
		// the screen.
		bannerAD.setAdListener(new AdListener() {

			@Override
			public void onNoAd() {
			}

			@Override
			public void onBannerClosed() {
			}

			@Override
			public void onAdReceiv() {
			}

			@Override
			public void onAdExposure() {
			}

			@Override
			public void onAdClicked() {
			}
		});

		// Clearing first leaves this banner as the container's only child.
		bannerContainer.removeAllViews();
		// 然后将adView加入bannerContainer
		bannerContainer.addView(bannerAD);

		// 请求广告
		AdRequest adRequest = new AdRequest();
		bannerAD.fetchAd(adRequest);
	}

	private void initView() {

		contentView = (WebView) findViewById(R.id.contentView);

		contentView.setBackgroundColor(Color.TRANSPARENT); // 背景色透明
		contentView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		ContentWebSettings = contentView.getSettings();
		ContentWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		titleView = (TextView) findViewById(R.id.titleView);

		settings = getSharedPreferences(SETTING_STYLE, MODE_PRIVATE);
		// Defaults to 1, the normal size, when nothing has been stored yet.
		textSizeSetting = settings.getInt("lmTextSize", 1);
		// initDatabase reads textSizeSetting and ContentWebSettings, so both are set before this
		// call.
		initDatabase();
		contentView.setVisibility(View.VISIBLE);
	}

	private SQLiteDatabase openDatabase() {
		SQLiteDatabase database = null;
		try {
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			// mkdir creates only the last directory, so the parent of DATABASE_PATH must already
			// exist or the copy below throws and null is returned.
			if (!dir.exists())
				dir.mkdir();
			if (!(new File(databaseFilename)).exists()) {
				// Copied under a .part name that takes the real one only once complete, as in
				// LMWelcomeActivity.
				File part = new File(databaseFilename + ".part");
				InputStream is = getResources().openRawResource(R.raw.aphrodisiac);
				FileOutputStream fos = new FileOutputStream(part);
				try {
					byte[] buffer = new byte[8192];
					int count = 0;
					// read returns -1 at end of stream, which ends the loop; each write is at most
					// 8192 bytes.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
				} finally {
					fos.close();
					is.close();
				}
				// A failed rename throws here and lands in the empty catch, so the method returns
				// null.
				if (!part.renameTo(new File(databaseFilename))) {
					throw new IOException("Cannot rename " + part);
				}

			}
			database = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
		} catch (Exception e) {
		}
		return database;
	}

	public void initDatabase() {
		String sql = "Select formula From  list where title=?";
		// Rows are matched by exact title through a bound parameter; only the first matching row
		// is used.
		Cursor cursor = database.rawQuery(sql, new String[] { bundle.getString("TITLE") });

		// The result of moveToNext is not checked, so the title must match a row; with no row,
		// getString throws.
		cursor.moveToNext();
		text = cursor.getString(cursor.getColumnIndex("formula"));
		titleView.setText("★" + bundle.getString("TITLE") + "★");
		// The same string is kept in text so that sharing sends what is shown.
		contentView.loadDataWithBaseURL("", text, "text/html", "utf-8", null);

		// Same mapping as textSize; a stored value outside 0 to 2 leaves the WebView's current
		// size.
		if (textSizeSetting == 0)
			ContentWebSettings.setTextSize(WebSettings.TextSize.LARGER);
		else if (textSizeSetting == 1)
			ContentWebSettings.setTextSize(WebSettings.TextSize.NORMAL);
		else if (textSizeSetting == 2)
			ContentWebSettings.setTextSize(WebSettings.TextSize.SMALLER);
		cursor.close();
		// The database is closed after this single read, so nothing later in the activity queries
		// it.
		database.close();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Runs each time the menu opens; clearing before inflating stops items from being added
		// twice.
		menu.clear();
		getMenuInflater().inflate(R.menu.content_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_fontsize:
			ChangeSizeDialog();
			break;
		case R.id.menu_cope:
			emulateShiftHeld(contentView);
			break;
		case R.id.menu_share:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain"); // 分享发送的数据类型
			intent.putExtra(Intent.EXTRA_SUBJECT, bundle.getString("TITLE"));
			// String.valueOf turns a null text into "null" rather than failing.
			intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(text)); // 分享的内容
			intent = Intent.createChooser(intent, "title"); // 目标应用选择对话框的标题
			startActivity(intent); // 分享
			break;
		}
		// Returning true marks any item, known or not, as handled.
		return true;
	}

	private void ChangeSizeDialog() {
		// The stored value doubles as the preselected index, so a stored 0 checks the first
		// choice.
		int k = settings.getInt("lmTextSize", 1);
		final String items[] = { "大", "中", "小" };
		new AlertDialog.Builder(this).setTitle("改变字体大小").setSingleChoiceItems(items, k, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				// The clicked index is passed straight to textSize, and each branch closes the
				// dialog after saving.
				if (item == 0) {
					textSize(0);
					dialog.cancel();
				}
				if (item == 1) {
					textSize(1);
					dialog.cancel();
				}
				if (item == 2) {
					textSize(2);
					dialog.cancel();
				}
			}
		}).show();
	}

	public void textSize(int size) {
		// commit writes before the size is applied, so the next entry opened starts with the same
		// choice.
		settings.edit().putInt("lmTextSize", size).commit();
		if (size == 0)
			ContentWebSettings.setTextSize(WebSettings.TextSize.LARGER);
		else if (size == 1)
			ContentWebSettings.setTextSize(WebSettings.TextSize.NORMAL);
		else if (size == 2)
			ContentWebSettings.setTextSize(WebSettings.TextSize.SMALLER);
	}

	// 模拟按下Shift键，进入文本选择模式
	private void emulateShiftHeld(KeyEvent.Callback view) {
		try {
			KeyEvent shiftPressEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
			// The toast tells the user to long-press; it only appears if dispatch did not throw.
			shiftPressEvent.dispatch(view);
			Toast.makeText(this, "长按屏幕自由选择", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
		}
	}

}
