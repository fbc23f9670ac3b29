/*
 * Tests the splash. On first launch it shows a progress dialog while a worker copies the bundled
 * database to external storage, then sets the first-open flag to 1 and starts the main screen. A
 * copy that fails partway leaves no file, keeps the flag at 0 and starts nothing. A later launch
 * skips the dialog, and without storage the splash warns and leaves only on a second back press.
 * Storage is mounted before every test. Tests that need a first launch delete the database file
 * themselves. FailingCopySplash swaps in resources whose raw stream breaks during the copy.
 */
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
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import com.cylelia.langman.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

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
		// Deleting the file forces the copy, and the first-open flag is still unset in this test's
		// preferences.
		database.delete();
		Activity splash = launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog is already showing when setup returns, before the worker has finished.
		assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());

		Intent next = awaitNext(splash);
		assertEquals(LMMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertFalse(dialog.isShowing());
		// The flag, stored under SETTING_STYLE, is read with a default of 0, so only a stored 1
		// passes.
		assertEquals(1, app.getSharedPreferences("SETTING_STYLE", 0).getInt(Constants.OPEN_ISFIRST, 0));
		SQLiteDatabase db = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("SELECT COUNT(DISTINCT tid) FROM list", null);
		cursor.moveToFirst();
		// Twelve distinct tid values are expected in the copied list table.
		assertEquals(12, cursor.getInt(0));
		cursor.close();
		db.close();
	}

	/** A splash whose bundled database can't be read past its first 8 KB, as when a copy fails partway. */
	public static class FailingCopySplash extends LMWelcomeActivity {
		/**
		 * Kept so every getResources call returns the same wrapper.
		 */
		private Resources resources;

		@Override
		public Resources getResources() {
			if (resources == null) {
				Resources real = super.getResources();
				// Built from the real assets, metrics and configuration so all other lookups still
				// work. Only openRawResource is replaced.
				resources = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
					@Override
					public InputStream openRawResource(int id) {
						return new InputStream() {
							// The first 8192 reads each return a zero byte, and the next read
							// throws.
							private int left = 8192;

							@Override
							public int read() throws IOException {
								if (left-- == 0) {
									throw new IOException("No space left on device");
								}
								return 0;
							}
						};
					}
				};
			}
			return resources;
		}
	}

	@Test
	public void aFailedCopyLeavesNoDatabaseAndKeepsTheSplash() throws Exception {
		File database = new File(Constants.DATABASE_PATH, Constants.DATABASE_FILENAME);
		database.delete();
		// Built directly rather than from the launch intent, so this subclass runs instead of the
		// manifest's launcher.
		Activity splash = Robolectric.buildActivity(FailingCopySplash.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Polls for up to 200 rounds of 50 ms, about ten seconds, letting the worker's result
		// reach the main looper.
		for (int i = 0; i < 200 && dialog.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(dialog.isShowing());
		assertEquals("数据读取失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(splash).getNextStartedActivity());
		// The partly written file must have been removed.
		assertFalse(database.exists());
		// The flag stays 0, so the next launch copies again.
		assertEquals(0, app.getSharedPreferences("SETTING_STYLE", 0).getInt(Constants.OPEN_ISFIRST, 0));
	}

	@Test
	public void laterLaunchShowsNoDialog() throws Exception {
		// commit writes synchronously, so the splash reads 1 when it is created.
		app.getSharedPreferences("SETTING_STYLE", 0).edit().putInt(Constants.OPEN_ISFIRST, 1).commit();
		Activity splash = launch();
		// No dialog was shown, and the copy was skipped.
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		assertEquals(LMMainActivity.class.getName(), awaitNext(splash).getComponent().getClassName());
	}

	@Test
	public void withoutStorageItWarnsStaysAndLeavesOnTheSecondBack() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Activity splash = launch();
		// Runs what the splash posted to the main looper so its toast is shown.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("SD卡不存在!请插入SD卡之后进行阅读", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(splash).getNextStartedActivity());

		// The first back press only warns, and the activity stays open.
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(splash.isFinishing());
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(splash.isFinishing());
	}
}
