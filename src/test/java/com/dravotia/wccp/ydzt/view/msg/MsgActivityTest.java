/*
 * Fills the intercepted-message table (TbzpMsg) directly, then checks that MsgActivity lists the
 * messages newest first. It also checks that the time is shown without seconds, and that tapping a
 * row opens MsgDetailActivity with the number and the full text.
 */
package com.dravotia.wccp.ydzt.view.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbzpMsg;
import com.dravotia.wccp.ydzt.bean.msg.MsgBean;
import com.telmevia.daemon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Intercepted fraud SMS (TbzpMsg); a tap opens the number and the whole text. */
@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {

	@Test
	public void listsMessagesNewestFirstAndTapOpensWholeText() {
		SqlLiteDao<MsgBean> msgs = new SqlLiteDao<MsgBean>(MsgBean.class, TbzpMsg.class);
		// The older message is inserted first, so the order on screen must come from sorting by
		// time, not from insertion order.
		msgs.insert(msg("95588123", "您的积分即将清零，请登录链接兑换", "2024-05-01 09:30:00"));
		String body = "您的银行卡涉嫌洗钱，请立即将资金转入安全账户，联系电话02012389，逾期将冻结全部账户。";
		msgs.insert(msg("17012340000", body, "2024-05-02 18:05:00"));

		MsgActivity screen = Robolectric.buildActivity(MsgActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.msg_listview);
		assertEquals(View.GONE, screen.findViewById(R.id.no_msg_record_ll).getVisibility());
		// Position 0 is the list header, so the newest message is at position 1.
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("17012340000", ((TextView) first.findViewById(R.id.item_msg_num_tv)).getText().toString());
		// The stored time loses its seconds on display.
		assertEquals("2024-05-02 18:05", ((TextView) first.findViewById(R.id.item_msg_time_tv)).getText().toString());
		View second = list.getAdapter().getView(2, null, list);
		assertEquals("95588123", ((TextView) second.findViewById(R.id.item_msg_num_tv)).getText().toString());

		list.performItemClick(first, 1, 0);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(MsgDetailActivity.class.getName(), open.getComponent().getClassName());
		MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, open).setup().get();
		assertEquals("17012340000", ((TextView) detail.findViewById(R.id.top_left_tv)).getText().toString());
		// The detail screen shows the whole body, not a shortened preview.
		assertEquals(body, ((TextView) detail.findViewById(R.id.msg_detail_body_tv)).getText().toString());
	}

	private static MsgBean msg(String number, String text, String time) {
		MsgBean bean = new MsgBean();
		bean.setPhoneNum(number);
		bean.setMsgContent(text);
		bean.setTime(time);
		return bean;
	}
}
