/*
 * Drives the app under Robolectric from the launcher activity to the screen after the splash, and
 * prints that screen's class and every button label it finds. The activity tests reuse its open
 * and awaitNext helpers. The launch intent goes to open, which builds the splash. awaitNext then
 * pumps the main looper until the splash starts its successor, and open builds that activity too.
 * Finally the test steps through each pager page and walks the view tree for buttons.
 */
package com.cylelia.langman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The start: Robolectric plays the phone. It mounts external storage, launches the activity that
 * the packaged manifest names as launcher, lets the splash's worker and the main looper run, and
 * prints the screen the app reaches. Not part of the test run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Without mounted storage the splash only warns and starts nothing, so awaitNext would
		// return null and open would fail.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		Activity screen = open(awaitNext(splash));
		System.out.println("Screen: " + screen.getClass().getName());
		// The pager holds a page and its neighbours: go through the pages one by one
		ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
		// Insertion order is kept, and a label seen again on a later page is dropped once, because
		// the pager keeps neighbouring pages attached.
		Set<String> labels = new LinkedHashSet<String>();
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			pager.setCurrentItem(page);
			// Runs the queued main-looper work so the pager has attached the new page before its
			// views are read.
			shadowOf(Looper.getMainLooper()).idle();
			collectButtons(pager, labels);
		}
		System.out.println("Buttons: " + labels);
	}

	/** Creates, starts and shows the activity that the intent names. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		// getComponent is null for an intent that names no class, so only explicit intents can be
		// passed here.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup drives the activity through create, start, resume and visible, so its views and
		// dialogs exist on return.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until the activity starts another one, for at most ten seconds. */
	public static Intent awaitNext(Activity from) throws InterruptedException {
		Intent next = null;
		// Each round sleeps 50 ms of real time so the splash's worker thread can progress, then
		// runs what it posted; about 200 rounds fit in the ten seconds.
		for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedActivity removes the intent it returns, so a second call for the same
			// start gives null.
			next = shadowOf(from).getNextStartedActivity();
		}
		return next;
	}

	/**
	 * Depth-first walk: labels are added in the order the views appear in the tree, and leaves
	 * that are neither buttons nor groups are skipped.
	 */
	private static void collectButtons(View view, Set<String> labels) {
		if (view instanceof Button) {
			labels.add(((Button) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectButtons(((ViewGroup) view).getChildAt(i), labels);
			}
		}
	}
}
