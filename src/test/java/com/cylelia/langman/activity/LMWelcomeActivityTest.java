package com.cylelia.langman.activity;

import static com.cylelia.langman.StartApp.awaitNext;
import static com.cylelia.langman.StartApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.cylelia.langman.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LMWelcomeActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void mount() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private Activity launch() throws Exception {
		return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	@Test
	public void firstLaunchCopiesTheDatabaseAndOpensTheMainScreen() throws Exception {
		File database = new File(Constants.DATABASE_PATH, Constants.DATABASE_FILENAME);
		database.delete();
		Activity splash = launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());

		Intent next = awaitNext(splash);
		assertEquals(LMMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertFalse(dialog.isShowing());
		assertEquals(1, app.getSharedPreferences("SETTING_STYLE", 0).getInt(Constants.OPEN_ISFIRST, 0));
		SQLiteDatabase db = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("SELECT COUNT(DISTINCT tid) FROM list", null);
		cursor.moveToFirst();
		assertEquals(12, cursor.getInt(0));
		cursor.close();
		db.close();
	}
}
