/*
 * Tests the feedback flow against a StandIn server. The form (YjfkActivity) refuses a submit that
 * lacks the phone number and finishes once the server takes it. MyYjfkActivity lists the user's
 * suggestions, with a reply marker on answered ones. DetailFkActivity shows one suggestion with
 * its reply and both times. The server's records of fbSuggestion requests supply the expected
 * phone number and receipt time.
 */
package com.dravotia.wccp.ydzt.view.yjfk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotia.wccp.ydzt.view.yjfk.detail.DetailFkActivity;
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

import java.util.List;
import java.util.Map;

/** A suggestion is sent, listed with the reply marker and shown with its reply. */
@RunWith(RobolectricTestRunner.class)
public class YjfkActivityTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
		// These screens are opened directly rather than from home, so the authConn token that
		// later requests carry is fetched here; StandIn.authenticate waits until CtcOperator.Token
		// is set.
		StandIn.authenticate();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void suggestionNeedsBothFields_isListedWithReplyMarker_detailShowsReplyAndTimes() {
		YjfkActivity form = Robolectric.buildActivity(YjfkActivity.class).setup().get();
		// Typed text and hints are dark on the form's white boxes.
		EditText phone = (EditText) form.findViewById(R.id.yjfk_phoneNum_et);
		// Color.luminance runs from 0 (black) to 1 (white): typed text must be below 0.5, and
		// hints may be a little lighter, below 0.6.
		assertTrue(Color.luminance(phone.getCurrentTextColor()) < 0.5f);
		assertTrue(Color.luminance(phone.getCurrentHintTextColor()) < 0.6f);
		((EditText) form.findViewById(R.id.yjfk_et)).setText("来电拦截时没有弹出提示");
		form.findViewById(R.id.submit_yijian_btn).performClick();
		// Only the content box is filled here, so the submit is refused with a toast and nothing
		// is sent.
		assertEquals("请输入信息后提交！", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.yjfk_phoneNum_et)).setText("13900001111");
		form.findViewById(R.id.submit_yijian_btn).performClick();
		// The form finishes only after the request succeeds, so waiting on isFinishing also waits
		// for the server.
		StandIn.waitFor("suggestion sent", form::isFinishing);
		assertEquals("感谢您的宝贵建议!", ShadowToast.getTextOfLatestToast());
		send("希望增加夜间模式");
		// One map per fbSuggestion request, in arrival order: index 0 is the first suggestion, and
		// its phone number is stored under "title".
		List<Map<String, String>> sent = server.records("fbSuggestion");
		assertEquals(2, sent.size());
		assertEquals("13900001111", sent.get(0).get("title"));

		YjfkActivity again = Robolectric.buildActivity(YjfkActivity.class).setup().get();
		again.findViewById(R.id.my_fk_tv).performClick();
		Intent mine = shadowOf(again).getNextStartedActivity();
		MyYjfkActivity list = Robolectric.buildActivity(MyYjfkActivity.class, mine).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.myfk_listview);
		// The list becomes visible only once the server's answer has been bound.
		StandIn.waitFor("own suggestions", () -> rows.getVisibility() == View.VISIBLE);
		// Rows are built straight from the adapter with no recycled view. Position 1 is expected
		// to hold the second, newest suggestion, and position 2 the first one, which the server's
		// data marks as answered.
		View newest = rows.getAdapter().getView(1, null, rows);
		View answered = rows.getAdapter().getView(2, null, rows);
		assertEquals("希望增加夜间模式", text(newest, R.id.item_msg_content_tv));
		assertEquals(View.INVISIBLE, newest.findViewById(R.id.huifued).getVisibility());
		assertEquals("13900001111", text(answered, R.id.item_msg_num_tv));
		assertEquals(View.VISIBLE, answered.findViewById(R.id.huifued).getVisibility());

		// An unanswered row opens nothing, so no intent follows this click.
		rows.performItemClick(newest, 1, 0);
		assertNull(shadowOf(list).getNextStartedActivity());
		rows.performItemClick(answered, 2, 0);
		View detail = Robolectric.buildActivity(DetailFkActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get().getWindow().getDecorView();
		assertEquals("来电拦截时没有弹出提示", text(detail, R.id.detail_huifu_tv));
		// The second time shown must equal the receipt time the server recorded for the first
		// suggestion.
		assertEquals(sent.get(0).get("receivedAt"), text(detail, R.id.time2));
		assertTrue(text(detail, R.id.sugg_detail_tv).startsWith("您好，来电拦截需要开启悬浮窗权限"));
		assertFalse(text(detail, R.id.time).isEmpty());
	}

	/**
	 * Builds a fresh form for each suggestion and fills both fields. A refused submit never
	 * finishes the form, so the wait fails after 20 s.
	 */
	private static void send(String suggestion) {
		YjfkActivity form = Robolectric.buildActivity(YjfkActivity.class).setup().get();
		((EditText) form.findViewById(R.id.yjfk_et)).setText(suggestion);
		((EditText) form.findViewById(R.id.yjfk_phoneNum_et)).setText("13900001111");
		form.findViewById(R.id.submit_yijian_btn).performClick();
		StandIn.waitFor("suggestion sent", form::isFinishing);
	}

	/**
	 * Throws if the id is missing from the view or does not name a TextView.
	 */
	private static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}
}
