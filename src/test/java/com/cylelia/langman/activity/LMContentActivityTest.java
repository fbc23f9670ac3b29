/*
 * Tests the entry screen, reached the way a user gets there: main screen, button 4, then the
 * second list row. The @Before step runs that path for every test, keeping the intent the list
 * builds in entryIntent and the opened screen in content. title reads the entry's TITLE extra, and
 * pickMenuItem fires an options-menu item through the window without showing the menu. The tests
 * check the title, the HTML content and the banner, a text-size choice that outlives the activity,
 * the copy-help toast and the share chooser.
 */
package com.cylelia.langman.activity;

import static com.cylelia.langman.StartApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylelia.langman.R;
import com.qq.e.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LMContentActivityTest {
	/**
	 * The list's intent is kept so a test can open a fresh entry screen from the same extras.
	 */
	private Intent entryIntent;
	private LMContentActivity content;

	/** Main screen, button 4, second row of the list: the intents the app builds on the way. */
	@Before
	public void openEntry() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		LMMainActivity main = Robolectric.buildActivity(LMMainActivity.class).setup().get();
		main.findViewById(R.id.button04).performClick();
		LMListActivity list = open(shadowOf(main).getNextStartedActivity());
		// Positions count from 0, so 1 is the second row.
		shadowOf((ListView) list.findViewById(R.id.mainListView)).performItemClick(1);
		entryIntent = shadowOf(list).getNextStartedActivity();
		content = open(entryIntent);
	}

	private String title() {
		return entryIntent.getExtras().getString("TITLE");
	}

	private WebView webView(LMContentActivity activity) {
		return (WebView) activity.findViewById(R.id.contentView);
	}

	private void pickMenuItem(int id) {
		// With flags 0 this delivers the item to the activity's menu-selection handling, as a tap
		// on that item would.
		content.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
	}

	@Test
	public void aListRowOpensItsEntryUnderTheBanner() {
		assertEquals(LMContentActivity.class.getName(), entryIntent.getComponent().getClassName());
		// The second title with tid 4 is expected, so the list must show rows in the same order as
		// this query returns them.
		assertEquals(LMMainActivityTest.titlesInDatabase(4).get(1), title());
		assertEquals("★" + title() + "★", ((TextView) content.findViewById(R.id.titleView)).getText().toString());
		assertEquals("<p>" + title() + "的内容。</p>", shadowOf(webView(content)).getLastLoadDataWithBaseURL().data);
		RelativeLayout banner = (RelativeLayout) content.findViewById(R.id.bannercontainer);
		// The banner container keeps the ad view even though the ad stub reports that no ad came.
		assertEquals(1, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}

	@Test
	public void textSizeMenuStoresTheChoiceForLaterEntries() throws Exception {
		pickMenuItem(R.id.menu_fontsize);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Position 0 is stored as 0 and maps to LARGER. The default of 1 in the read makes a
		// missing key fail the check.
		dialog.getListView().performItemClick(null, 0, 0);
		assertEquals(0, content.getSharedPreferences("SETTING_STYLE", 0).getInt("lmTextSize", 1));
		assertEquals(WebSettings.TextSize.LARGER, webView(content).getSettings().getTextSize());

		pickMenuItem(R.id.menu_fontsize);
		// Position 2 is stored as 2 and maps to SMALLER, so the choice is stored as the row index.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
		assertEquals(2, content.getSharedPreferences("SETTING_STYLE", 0).getInt("lmTextSize", 1));
		assertEquals(WebSettings.TextSize.SMALLER, webView(content).getSettings().getTextSize());

		// The new activity can only get SMALLER from the stored preference, since it shares no
		// state with content.
		LMContentActivity later = open(entryIntent);
		assertEquals(WebSettings.TextSize.SMALLER, webView(later).getSettings().getTextSize());
	}

	@Test
	public void selectTextMenuTellsHowToSelect() {
		pickMenuItem(R.id.menu_cope);
		assertEquals("长按屏幕自由选择", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareMenuSendsTheEntry() {
		pickMenuItem(R.id.menu_share);
		// The chooser is read from the application's queue of started activities, not from the
		// entry screen's.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The ACTION_SEND intent travels inside the chooser as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(title(), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("<p>" + title() + "的内容。</p>", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
