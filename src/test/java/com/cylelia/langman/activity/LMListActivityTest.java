/*
 * Tests where the list screen gets its data: a database file already at the app's path is used as
 * it is, and a path that can't hold the database makes the list show a toast and finish. After
 * each test the file and its folder are deleted, so the next test starts with no database.
 */
package com.cylelia.langman.activity;

import static com.cylelia.langman.StartApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.cylelia.langman.R;
import com.cylelia.langman.util.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LMListActivityTest {
	/**
	 * Same path the app uses, taken from Constants.
	 */
	private final File database = new File(Constants.DATABASE_PATH, Constants.DATABASE_FILENAME);

	@After
	public void dropOwnDatabase() {
		// Later tests copy the bundled database again
		database.delete();
		// File.delete on a folder succeeds only when it is empty, so any other files keep the
		// folder in place.
		database.getParentFile().delete();
	}

	@Test
	public void anExistingDatabaseIsOpenedAsItIs() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		database.getParentFile().mkdirs();
		// Removing any earlier copy first means the table below is created in an empty file.
		database.delete();
		SQLiteDatabase own = SQLiteDatabase.openOrCreateDatabase(database, null);
		own.execSQL("CREATE TABLE list (tid INTEGER, title TEXT UNIQUE, formula TEXT)");
		// tid 3 matches the category that button03 opens below.
		own.execSQL("INSERT INTO list VALUES (?, ?, ?)", new Object[] { 3, "自己的条目", "<p>自己的</p>" });
		own.close();

		LMMainActivity main = Robolectric.buildActivity(LMMainActivity.class).setup().get();
		main.findViewById(R.id.button03).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Only the own row appears, which shows the file was not replaced by the bundled copy.
		assertEquals(Arrays.asList("自己的条目"), LMMainActivityTest.shownTitles(open(intent)));
	}

	@Test
	public void withoutAUsableDatabaseTheListSaysSoAndCloses() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A file where the database folder belongs, so the database can be neither copied nor opened
		File folder = database.getParentFile();
		// listFiles gives null when the folder is missing, hence the null guard.
		File[] files = folder.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		folder.delete();
		// createNewFile returns true only if nothing is left at that path, so this also checks the
		// cleanup above.
		assertTrue(folder.createNewFile());

		// The list is opened straight with TID 1, skipping the main screen's storage check.
		LMListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), LMListActivity.class).putExtra("TID", 1));
		assertTrue(list.isFinishing());
		assertEquals("数据读取失败", ShadowToast.getTextOfLatestToast());
	}
}
