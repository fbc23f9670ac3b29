package com.cylelia.langman.activity;

import static com.cylelia.langman.StartApp.awaitNext;
import static com.cylelia.langman.StartApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import com.cylelia.langman.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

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

	@Test
	public void laterLaunchShowsNoDialog() throws Exception {
		app.getSharedPreferences("SETTING_STYLE", 0).edit().putInt(Constants.OPEN_ISFIRST, 1).commit();
		Activity splash = launch();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		assertEquals(LMMainActivity.class.getName(), awaitNext(splash).getComponent().getClassName());
	}

	@Test
	public void withoutStorageItWarnsStaysAndLeavesOnTheSecondBack() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Activity splash = launch();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("SD卡不存在!请插入SD卡之后进行阅读", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(splash).getNextStartedActivity());

		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(splash.isFinishing());
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(splash.isFinishing());
	}
}
