/*
 * Lists the titles of one category from the bundled database and opens LMContentActivity for the
 * tapped one. The caller passes an int "TID" extra, and onCreate opens the database, copying it
 * from the raw resource on first run. initListView then calls getData, which resets the shared
 * list field and lets initDatabase append one map per row under the key "title" before closing the
 * database. The adapter shows that key in each row's R.id.title view. The click listener reads the
 * same list by position and passes the title on as the "TITLE" extra that LMContentActivity looks
 * up.
 */
package com.cylelia.langman.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.cylelia.langman.R;
import com.cylelia.langman.util.CommonUtils;
import com.cylelia.langman.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LMListActivity extends Activity implements Constants {
	/**
	 * One map per row, in query order; filled by initDatabase and read by the click listener, so
	 * its indexes match list positions.
	 */
	List<Map<String, Object>> list;
	/**
	 * Scratch reference only; each row gets a new HashMap, so entries already added stay intact.
	 */
	Map<String, Object> map;
	/**
	 * Extras of the launching intent; only the "TID" int is read from it.
	 */
	Bundle bundle;

	private SQLiteDatabase database;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_main);
		// bundle and database must be set before initListView, because getData calls
		// initDatabase, which reads both.
		bundle = this.getIntent().getExtras();
		// Same copy-then-open as LMContentActivity; null means the copy, rename or open failed, so
		// the screen closes with a toast.
		database = openDatabase();
		if (database == null) {
			Toast.makeText(this, "数据读取失败", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		initListView();
	}

	@SuppressWarnings("deprecation")
	private void initListView() {
		ListView listView = (ListView) this.findViewById(R.id.mainListView);
		// getData runs the query here, so the list is complete before the adapter sees it; the
		// "title" key fills R.id.title in the vlist layout.
		SimpleAdapter adapter = new SimpleAdapter(this, getData(), R.layout.vlist, new String[] { "title" }, new int[] { R.id.title });
		listView.setAdapter(adapter);
		// With no divider drawn, the height set next still leaves a 10-pixel gap between rows.
		listView.setDivider(null);
		listView.setDividerHeight(10);
		listView.setCacheColorHint(Color.TRANSPARENT); // 当滑动的时候背景颜色为透明色
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 through 19 all run the same steps; a tap on position 20 or later
				// does nothing.
				switch (position) {
				case 0:
					// The content screen opens only when CommonUtils.checkthesdcard returns true
					// for this activity.
					if (CommonUtils.checkthesdcard(LMListActivity.this)) {
						Intent intent = new Intent(LMListActivity.this, LMContentActivity.class);
						// This local bundle shadows the field, so the activity's own extras are
						// left untouched.
						Bundle bundle = new Bundle();
						// The title comes from list at the tapped position: with rows "A" and "B",
						// a tap on position 1 sends TITLE "B".
						bundle.putString("TITLE", String.valueOf(list.get(position).get("title")));
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				case 1:
					if (CommonUtils.checkthesdcard(LMListActivity.this)) {
						Intent intent = new Intent(LMListActivity.this, LMContentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("TITLE", String.valueOf(list.get(position).get("title")));
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				case 2:
					if (CommonUtils.checkthesdcard(LMListActivity.this)) {
						Intent intent = new Intent(LMListActivity.this, LMContentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("TITLE", String.valueOf(list.get(position).get("title")));
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				case 3:
					if (CommonUtils.checkthesdcard(LMListActivity.this)) {
						Intent intent = new Intent(LMListActivity.this, LMContentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("TITLE", String.valueOf(list.get(position).get("title")));
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				case 4:
					if (CommonUtils.checkthesdcard(LMListActivity.this)) {
						Intent intent = new Intent(LMListActivity.this, LMContentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("TITLE", String.valueOf(list.get(position).get("title")));
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				case 5:
					if (CommonUtils.checkthesdcard(LMListActivity.this)) {
						Intent intent = new Intent(LMListActivity.this, LMContentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("TITLE", String.valueOf(list.get(position).get("title")));
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				case 6:
					if (CommonUtils.checkthesdcard(LMListActivity.this)) {
						Intent intent = new Intent(LMListActivity.this, LMContentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("TITLE", String.valueOf(list.get(position).get("title")));
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				case 7:
					if (CommonUtils.checkthesdcard(LMListActivity.this)) {
						Intent intent = new Intent(LMListActivity.this, LMContentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("TITLE", String.valueOf(list.get(position).get("title")));
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				case 8:
					if (CommonUtils.checkthesdcard(LMListActivity.this)) {
						Intent intent = new Intent(LMListActivity.this, LMContentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("TITLE", String.valueOf(list.get(position).get("title")));
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				case 9:
					if (CommonUtils.checkthesdcard(LMListActivity.this)) {
						Intent intent = new Intent(LMListActivity.this, LMContentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("TITLE", String.valueOf(list.get(position).get("title")));
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				case 10:
					if (CommonUtils.checkthesdcard(LMListActivity.this)) {
						Intent intent = new Intent(LMListActivity.this, LMContentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("TITLE", String.valueOf(list.get(position).get("title")));
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				case 11:
					if (CommonUtils.checkthesdcard(LMListActivity.this)) {
						Intent intent = new Intent(LMListActivity.this, LMContentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("TITLE", String.valueOf(list.get(position).get("title")));
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				case 12:
					if (CommonUtils.checkthesdcard(LMListActivity.this)) {
						Intent intent = new Intent(LMListActivity.this, LMContentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("TITLE", String.valueOf(list.get(position).get("title")));
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				case 13:
					if (CommonUtils.checkthesdcard(LMListActivity.this)) {
						Intent intent = new Intent(LMListActivity.this, LMContentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("TITLE", String.valueOf(list.get(position).get("title")));
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				case 14:
					if (CommonUtils.checkthesdcard(LMListActivity.this)) {
						Intent intent = new Intent(LMListActivity.this, LMContentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("TITLE", String.valueOf(list.get(position).get("title")));
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				case 15:
					if (CommonUtils.checkthesdcard(LMListActivity.this)) {
						Intent intent = new Intent(LMListActivity.this, LMContentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("TITLE", String.valueOf(list.get(position).get("title")));
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				case 16:
					if (CommonUtils.checkthesdcard(LMListActivity.this)) {
						Intent intent = new Intent(LMListActivity.this, LMContentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("TITLE", String.valueOf(list.get(position).get("title")));
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				case 17:
					if (CommonUtils.checkthesdcard(LMListActivity.this)) {
						Intent intent = new Intent(LMListActivity.this, LMContentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("TITLE", String.valueOf(list.get(position).get("title")));
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				case 18:
					if (CommonUtils.checkthesdcard(LMListActivity.this)) {
						Intent intent = new Intent(LMListActivity.this, LMContentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("TITLE", String.valueOf(list.get(position).get("title")));
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				case 19:
					if (CommonUtils.checkthesdcard(LMListActivity.this)) {
						Intent intent = new Intent(LMListActivity.this, LMContentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("TITLE", String.valueOf(list.get(position).get("title")));
						intent.putExtras(bundle);
						startActivity(intent);
					}
					// Taps on positions past this last case fall through the switch without
					// opening anything.
					break;
				}
			}
		};
		// The listener reads list when a row is tapped, after initDatabase has filled it, not when
		// it is set.
		listView.setOnItemClickListener(listener);
	}

	private List<Map<String, Object>> getData() {
		// A fresh list is made on each call; initDatabase closes the database, so this runs once,
		// from initListView.
		list = new ArrayList<Map<String, Object>>();
		this.initDatabase();
		return list;
	}

	private SQLiteDatabase openDatabase() {
		SQLiteDatabase database = null;
		try {
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			// mkdir creates only the last directory, so the parent of DATABASE_PATH must exist or
			// the copy throws and null is returned.
			File dir = new File(DATABASE_PATH);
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
					// read returns -1 at end of stream, ending the loop after the last chunk of at
					// most 8192 bytes.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
				} finally {
					fos.close();
					is.close();
				}
				// A failed rename throws and is caught below, so the method returns null and
				// onCreate finishes the activity.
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
		// The TID is appended as an int, so TID 3 gives "... where tid=3"; Bundle.getInt yields 0
		// when the extra is missing, and tid 0 is queried then.
		String sql = "Select title From  list where tid=" + bundle.getInt("TID");
		// The query has no placeholders, so an empty argument array is passed.
		Cursor cursor = database.rawQuery(sql, new String[] {});
		// Rows come in the order SQLite returns them, as there is no ORDER BY; zero rows leave
		// list empty and the list view blank.
		while (cursor.moveToNext()) {
			String text = cursor.getString(cursor.getColumnIndex("title"));
			map = new HashMap<String, Object>();
			map.put("title", text);
			list.add(map);

		}
		cursor.close();
		// Closing here ends all use of the database; later taps only read list.
		database.close();
	}
}
