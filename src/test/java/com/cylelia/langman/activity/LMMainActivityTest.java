/*
 * Tests the main screen: the page dots follow the pager, each category button starts the list with
 * its TID, and that list shows exactly that tid's titles from the database. Storage is checked at
 * click time, and a game-open preference is set up. Every test starts from a freshly built main
 * screen with storage mounted. shownTitles and titlesInDatabase are static and package-visible so
 * the other activity tests can reuse them. titlesInDatabase reads the database file directly, so
 * the app must already have copied it there.
 */
package com.cylelia.langman.activity;

import static com.cylelia.langman.StartApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cylelia.langman.R;
import com.cylelia.langman.util.Constants;
import com.cylelia.langman.util.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LMMainActivityTest {
	private LMMainActivity main;
	private ViewPager pager;

	@Before
	public void openMainScreen() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		main = Robolectric.buildActivity(LMMainActivity.class).setup().get();
		pager = (ViewPager) main.findViewById(R.id.viewpager);
	}

	private void swipeTo(int page) {
		pager.setCurrentItem(page);
		// Idling lets the pager's page-change handling run, which is when the dots are redrawn.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int dot(int id) {
		// getCreatedFromResId names the drawable resource the dot was given, so the test can
		// compare resource ids.
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** What the list screen shows, row by row, as its adapter binds the rows. */
	static List<String> shownTitles(LMListActivity list) {
		ListView listView = (ListView) list.findViewById(R.id.mainListView);
		ListAdapter adapter = listView.getAdapter();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row. The cast requires each row
			// to be a TextView.
			titles.add(((TextView) adapter.getView(i, null, listView)).getText().toString());
		}
		return titles;
	}

	static List<String> titlesInDatabase(int tid) {
		// Read-only open of the copied database; it fails if the file is not there yet.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Constants.DATABASE_PATH + "/" + Constants.DATABASE_FILENAME, null,
				SQLiteDatabase.OPEN_READONLY);
		// There is no ORDER BY, so rows come in SQLite's scan order, and the list must produce the
		// same order for the equality below.
		Cursor cursor = db.rawQuery("SELECT title FROM list WHERE tid = ?", new String[] { String.valueOf(tid) });
		List<String> titles = new ArrayList<String>();
		while (cursor.moveToNext()) {
			titles.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return titles;
	}

	private void assertButtonOpensCategory(int buttonId, int tid) throws Exception {
		main.findViewById(buttonId).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(LMListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(tid, intent.getExtras().getInt("TID"));
		List<String> shown = shownTitles(open(intent));
		// An empty list would make the equality below hold trivially, whichever way the list was
		// built.
		assertFalse(shown.isEmpty());
		assertEquals(titlesInDatabase(tid), shown);
	}

	@Test
	public void swipingMovesTheCurrentPageDot() {
		// Three pages, with one dot each: page0 to page2.
		assertEquals(3, pager.getAdapter().getCount());
		swipeTo(1);
		assertEquals(R.drawable.page, dot(R.id.page0));
		assertEquals(R.drawable.page_now, dot(R.id.page1));
		swipeTo(0);
		assertEquals(R.drawable.page_now, dot(R.id.page0));
		assertEquals(R.drawable.page, dot(R.id.page1));
		// A jump of two pages
		swipeTo(2);
		// The dot for page 0 is cleared even though page 1 was skipped over.
		assertEquals(R.drawable.page, dot(R.id.page0));
		assertEquals(R.drawable.page_now, dot(R.id.page2));
		swipeTo(0);
		assertEquals(R.drawable.page_now, dot(R.id.page0));
		assertEquals(R.drawable.page, dot(R.id.page2));
	}

	@Test
	public void buttonsOpenTheListOfTheirCategory() throws Exception {
		assertButtonOpensCategory(R.id.button01, 1);
		// Stepping page by page brings the third page into view before button10 is looked up.
		swipeTo(1);
		swipeTo(2);
		assertButtonOpensCategory(R.id.button10, 10);
	}

	@Test
	public void buttonsStartNothingWithoutStorage() {
		// Storage is removed after the screen was built, so the check must happen at click time.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		main.findViewById(R.id.button02).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("SD卡不存在!请插入SD卡之后进行阅读", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mainScreenSetsUpTheGameOpenPreference() {
		PreferencesManager preferences = PreferencesManager.getInstance();
		// Relies on the main screen created in the @Before step having set up this preference with
		// GAME_OPEN_NO.
		assertEquals(Constants.GAME_OPEN_NO, preferences.isGameOpen());
		preferences.saveIsGameOpen(Constants.GAME_OPEN_YES);
		assertEquals(Constants.GAME_OPEN_YES, preferences.isGameOpen());
	}
}
