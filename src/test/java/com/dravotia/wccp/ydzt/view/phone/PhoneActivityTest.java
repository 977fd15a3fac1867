/*
 * Covers PhoneActivity over the intercepted-call table (TbPhone). With no rows it shows the empty
 * state. Rows written to the table appear newest first. A pull-down gesture reloads the table,
 * shows the success toast and puts the header hint back to its resting text.
 */
package com.dravotia.wccp.ydzt.view.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbPhone;
import com.dravotia.wccp.ydzt.bean.phone.PhoneInterceptBean;
import com.telmevia.daemon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Intercepted fraud calls (TbPhone), newest first; the empty state; pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class PhoneActivityTest {

	@Test
	public void showsEmptyStateThenRowsNewestFirstAndPullToRefreshEnds() {
		// Built before any insert, so the table is empty and only the empty-state view shows.
		PhoneActivity empty = Robolectric.buildActivity(PhoneActivity.class).setup().get();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.no_phone_record_ll).getVisibility());
		assertEquals(View.GONE, empty.findViewById(R.id.phone_listview).getVisibility());

		SqlLiteDao<PhoneInterceptBean> calls = new SqlLiteDao<PhoneInterceptBean>(PhoneInterceptBean.class, TbPhone.class);
		calls.insert(call("13800138000", "广东深圳", "广东深圳", "2024-05-01 09:30:00"));
		// The second call's personPlace is the text "null", and its row must still show the
		// address.
		calls.insert(call("13912345678", "null", "北京", "2024-05-02 18:05:00"));
		// A new activity is built, because the first one read the table while it was empty.
		PhoneActivity screen = Robolectric.buildActivity(PhoneActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.phone_listview);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("诈骗电话", ((TextView) screen.findViewById(R.id.top_left_tv)).getText().toString());
		assertRow(list, 1, "13912345678", "北京", "2024-05-02 18:05");
		assertRow(list, 2, "13800138000", "广东深圳", "2024-05-01 09:30");

		calls.insert(call("15011112222", "江苏南京", "江苏南京", "2024-05-03 08:00:00"));
		// The third call was added after this screen loaded, so it only appears through the
		// refresh.
		pullDown(list);
		assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
		assertRow(list, 1, "15011112222", "江苏南京", "2024-05-03 08:00");
		TextView hint = (TextView) list.findViewById(R.id.xlistview_header_hint_textview);
		// After the refresh ends, the header hint is back to its normal text.
		assertEquals(screen.getString(R.string.xlistview_header_hint_normal), hint.getText().toString());

		screen.findViewById(R.id.top_back_iv).performClick();
		assertTrue(screen.isFinishing());
	}

	private static PhoneInterceptBean call(String number, String personPlace, String place, String time) {
		PhoneInterceptBean bean = new PhoneInterceptBean();
		bean.setPhoneNum(number);
		bean.setPersonPlace(personPlace);
		bean.setAddress(place);
		bean.setType("冒充公检法");
		bean.setTime(time);
		return bean;
	}

	private static void assertRow(ListView list, int position, String number, String place, String time) {
		// Position 0 is the list header, so data rows start at 1.
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(number, ((TextView) row.findViewById(R.id.item_phone_num_tv)).getText().toString());
		assertEquals(place, ((TextView) row.findViewById(R.id.item_phone_address_tv)).getText().toString());
		assertEquals(time, ((TextView) row.findViewById(R.id.item_phone_time_tv)).getText().toString());
		assertEquals("冒充公检法", ((TextView) row.findViewById(R.id.phone_type)).getText().toString());
	}

	/** A finger drags the list down from its top and lets go. */
	private static void pullDown(ListView list) {
		long t = SystemClock.uptimeMillis();
		// The drag starts near the top at y 10.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		// Nine moves, at y = 60, 110 and so on up to 460, each 50 pixels lower, drag the header
		// past its refresh point.
		for (int y = 60; y <= 460; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 460, 0));
		// Runs the work the release posts, so the toast and the reloaded rows are in place when
		// the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
