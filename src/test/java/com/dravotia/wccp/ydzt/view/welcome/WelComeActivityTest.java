/*
 * Builds WelComeActivity twice in one test. The first build finds a first run: the guide is shown,
 * and the enter button on the last page opens IndexActivity and finishes the welcome screen. The
 * second build sees what the first run left in the app's stored state, so it shows final_iv and
 * starts the home screen on its own.
 */
package com.dravotia.wccp.ydzt.view.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dravotia.wccp.view.WccpApplication;
import com.dravotia.wccp.ydzt.view.index.IndexActivity;
import com.telmevia.daemon.R;
import com.telmevia.daemon.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts; the first run shows the guide, later runs go to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class WelComeActivityTest {

	@Test
	public void firstRunShowsGuideAndEnterOpensHome_laterRunGoesHomeByItself() {
		// The manifest's application class is in use, so its start-up code has run before any
		// activity is built.
		assertTrue(RuntimeEnvironment.getApplication() instanceof WccpApplication);

		WelComeActivity first = Robolectric.buildActivity(WelComeActivity.class).setup().get();
		assertEquals(View.GONE, first.findViewById(R.id.final_iv).getVisibility());
		// One indicator per guide page, so five pages and the last one is at index 4.
		assertEquals(5, ((ViewGroup) first.findViewById(R.id.viewGroup)).getChildCount());
		View enter = first.findViewById(R.id.wel_goto_btn);
		assertEquals(View.GONE, enter.getVisibility());
		((ViewPager) first.findViewById(R.id.fragment_index_vp)).setCurrentItem(4);
		// The enter button only appears once the pager reaches the last page; paging to index 4 is
		// what reveals it.
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		Intent home = shadowOf(first).getNextStartedActivity();
		assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(first.isFinishing());

		WelComeActivity later = Robolectric.buildActivity(WelComeActivity.class).setup().get();
		assertEquals(View.VISIBLE, later.findViewById(R.id.final_iv).getVisibility());
		// The later run starts home after a delay, so it is polled with peek, which leaves the
		// intent in place for getNextStartedActivity below.
		StandIn.waitFor("home screen", () -> shadowOf(later).peekNextStartedActivity() != null);
		home = shadowOf(later).getNextStartedActivity();
		assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
	}
}
