/*
 * Drives the number-check screen with Robolectric against the server returned by StandIn.start().
 * The screen is reached first from the home grid and then opened directly. Each check types a
 * number, taps the top-left view, waits for the result views to become visible, and reads the
 * requests the server recorded under addCheckRecord. The static Contants.CacheData.initBl flag
 * gates every check: it is cleared before each test, and the tests wait for it after a home screen
 * has synced the fraud database.
 */
package com.dravotia.wccp.ydzt.view.checknum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.ydzt.view.index.IndexActivity;
import com.telmevia.daemon.R;
import com.telmevia.daemon.StandIn;
import com.telmevia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The number check gives its verdict from the synced fraud database and is recorded. */
@RunWith(RobolectricTestRunner.class)
public class CheckNumActivityTest {
	/**
	 * A new server is started for each test and stopped after it. The record counts below assume
	 * it starts with none.
	 */
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
		// The flag is static and outlives a test. Clearing it makes the check screen act as if no
		// sync had happened yet, until a home screen sets it again.
		Contants.CacheData.initBl = false;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void fromHomeGridAListedNumberShowsItsEntryAndTheCheckIsRecorded() {
		IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
		// A check refuses the number until this flag is true, as the second test shows.
		StandIn.waitFor("fraud database", () -> Contants.CacheData.initBl);
		GridView grid = (GridView) home.findViewById(R.id.index_gridview);
		// The grid item at position 2 opens the number check. The intent it starts is captured
		// next and used to build that screen.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		Intent open = shadowOf(home).getNextStartedActivity();
		CheckNumActivity screen = Robolectric.buildActivity(CheckNumActivity.class, open).setup().get();

		check(screen, "13800138000");
		// The verdict appears asynchronously, so the test polls until the result panel is shown
		// instead of asserting right after the click.
		StandIn.waitFor("verdict", () -> shown(screen, R.id.check_phone_ll));
		assertEquals("冒充公检法", text(screen, R.id.check_phone_num_type_tv));
		assertEquals("广东深圳", text(screen, R.id.check_num_address_tv));
		assertTrue(text(screen, R.id.descr_tv).startsWith("该号码频繁被诈骗分子冒充"));
		// The record may lag the verdict. Waiting for exactly one record also shows that a single
		// check is recorded once.
		StandIn.waitFor("check record", () -> server.records("addCheckRecord").size() == 1);
		Map<String, String> record = server.records("addCheckRecord").get(0);
		assertEquals("13800138000", record.get("checkNum"));
		// A number with an entry in the database is recorded with result 1. The second test shows
		// the values for the other outcomes.
		assertEquals("1", record.get("checkResult"));
	}

	@Test
	public void asksToWaitForSyncAndForANumberThenGivesEachVerdictAndRecordsIt() {
		// Opened directly while initBl is still false from setUp, so the first check happens
		// before any sync.
		CheckNumActivity screen = Robolectric.buildActivity(CheckNumActivity.class).setup().get();
		check(screen, "13800138000");
		// Before the sync, the screen only shows the wait toast and keeps the result panel hidden.
		// This attempt is not among the records counted at the end.
		assertEquals("黑名单正在下载中，请稍后点击查询", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(R.id.check_phone_ll).getVisibility());

		// Building a home screen starts the sync here. The same check screen is then reused for
		// every later check.
		Robolectric.buildActivity(IndexActivity.class).setup();
		StandIn.waitFor("fraud database", () -> Contants.CacheData.initBl);
		// An empty number gives the enter-a-number toast and, like the pre-sync attempt, sends no
		// record.
		check(screen, "");
		assertEquals("请输入要查证的号码", ShadowToast.getTextOfLatestToast());

		// For this number, the organization name is filled in and quoted in brackets inside the
		// description.
		check(screen, "02012389");
		StandIn.waitFor("impersonation", () -> shown(screen, R.id.check_phone_ll));
		assertEquals("公安部举报中心", text(screen, R.id.check_phone_origanizname_tv));
		assertEquals("冒充公检法", text(screen, R.id.check_phone_num_type_tv));
		assertTrue(text(screen, R.id.descr_tv).contains("[公安部举报中心]"));

		// This number differs from the listed one only in its last two digits. No entry is shown,
		// but the similar-number list offers exactly the listed number.
		check(screen, "13800138011");
		StandIn.waitFor("similar numbers", () -> shown(screen, R.id.same_text));
		assertTrue(shown(screen, R.id.no_record_tv));
		ListView similar = (ListView) screen.findViewById(R.id.check_num_listview);
		assertEquals(1, similar.getAdapter().getCount());
		View row = similar.getAdapter().getView(0, null, similar);
		assertEquals("13800138000", ((TextView) row.findViewById(R.id.item_phone_num_tv)).getText().toString());

		// This number gets the fixed-prefix type. The description opens by naming the 17 prefix,
		// and the address view is left empty.
		check(screen, "17090000000");
		StandIn.waitFor("fixed prefix", () -> shown(screen, R.id.check_phone_ll));
		assertEquals("固定前缀", text(screen, R.id.check_phone_num_type_tv));
		assertTrue(text(screen, R.id.descr_tv).startsWith("如果您接到17开头"));
		assertEquals("", text(screen, R.id.check_num_address_tv));

		// An unknown number shows the nothing-found view and toast, and keeps both result panels
		// hidden.
		check(screen, "13300000000");
		StandIn.waitFor("nothing found", () -> shown(screen, R.id.no_record_tv));
		assertEquals("查不到该手机记录", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(R.id.check_phone_ll).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.same_text).getVisibility());

		// There are four records for six checks, because the pre-sync check and the empty-input
		// check send none.
		StandIn.waitFor("check records", () -> server.records("addCheckRecord").size() == 4);
		StringBuilder recorded = new StringBuilder();
		for (Map<String, String> r : server.records("addCheckRecord")) {
			recorded.append(r.get("checkNum")).append(':').append(r.get("checkResult")).append(' ');
		}
		// Records arrive in check order, each as number:result. The results are 2 for organization
		// impersonation, 3 for similar numbers, 5 for fixed prefix and 4 for nothing found.
		assertEquals("02012389:2 13800138011:3 17090000000:5 13300000000:4 ", recorded.toString());
	}

	/**
	 * Sets the input text, then taps the top-left view, which acts as the check button on this
	 * screen.
	 */
	private static void check(CheckNumActivity screen, String number) {
		((EditText) screen.findViewById(R.id.check_et)).setText(number);
		screen.findViewById(R.id.top_left_tv).performClick();
	}

	/**
	 * Only VISIBLE counts as shown; INVISIBLE and GONE both read as not shown.
	 */
	private static boolean shown(Activity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Assumes the view with this id is a TextView; a missing id throws before getText.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
