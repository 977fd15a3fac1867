/*
 * Tests HostMonitor from boot to uploads. The boot broadcast must start the service, and the test
 * then builds it and runs a timed sync that loads the number database. Ringing and idle calls are
 * driven through the telephony shadow and PHONE_STATE broadcasts, and SMS through SMS_RECEIVED
 * broadcasts carrying hand-built PDUs. Each overlay is checked against the window manager's added
 * views, each interception against the local tables and the server's addInterceptRecord records.
 * The steps must run in order: calls need the synced numbers, and the upload count awaited grows
 * from 1 to 5 across the test.
 */
package com.telmevia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravotia.wccp.bean.login.UpdatTimeBean;
import com.dravotia.wccp.bean.update.UpDateNumBean;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbPhone;
import com.dravotia.wccp.model.dao.table.TbUpdatTime;
import com.dravotia.wccp.model.dao.table.TbUpdate;
import com.dravotia.wccp.model.dao.table.TbzpMsg;
import com.dravotia.wccp.ydzt.bean.msg.MsgBean;
import com.dravotia.wccp.ydzt.bean.phone.PhoneInterceptBean;
import com.dravotia.wccp.ydzt.view.msg.MsgActivity;
import com.dravotia.wccp.ydzt.view.phone.PhoneActivity;
import com.telmevia.daemon.R;
import com.telmevia.daemon.StandIn;
import com.telmevia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/** Started at boot, the service syncs, then intercepts listed calls and SMS and uploads them. */
@RunWith(RobolectricTestRunner.class)
public class HostMonitorTest {
	private StandInServer server;
	/**
	 * Kept so tearDown can destroy the service; it stays null if the test fails before the service
	 * is built.
	 */
	private ServiceController<HostMonitor> controller;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.destroy();
		}
		server.stop();
	}

	@Test
	public void bootStartsServiceThatSyncsAndInterceptsListedCallsAndSms() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Delivers the boot broadcast to the receiver, which starts the service;
		// getNextStartedService then takes that intent.
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(app.getPackageName(), start.getPackage());
		// Resolving through the package manager checks that the intent reaches HostMonitor by the
		// manifest, not by class name.
		assertEquals(HostMonitor.class.getName(),
				app.getPackageManager().resolveService(start, 0).serviceInfo.name);
		controller = Robolectric.buildService(HostMonitor.class, start).create().startCommand(0, 1);
		HostMonitor monitor = controller.get();

		// Timed sync: the first sync is over 14 days old, so the database is reloaded from scratch.
		UpdatTimeBean first = new UpdatTimeBean();
		// 15 × 86400000 ms is 15 days, which is past the 14-day limit, so the sync reloads the
		// numbers from scratch.
		first.setFirstUpTime(System.currentTimeMillis() - 15L * 86400000 + "");
		new SqlLiteDao<UpdatTimeBean>(UpdatTimeBean.class, TbUpdatTime.class).insert(first);
		// Message 1 on the service's handler runs the timed sync without waiting for its schedule.
		monitor.handler.sendEmptyMessage(1);
		SqlLiteDao<UpDateNumBean> numbers = new SqlLiteDao<UpDateNumBean>(UpDateNumBean.class, TbUpdate.class);
		// A number from the server's list appearing in the local table shows the sync has landed.
		StandIn.waitFor("synced numbers", () -> numbers.queryByFieldName("telenumber", "13800138000") != null);

		// A danger number only gets the warning with its number; the call rings out, the warning goes.
		app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
		ring("17012340000");
		// The warning counts as shown while the overlay is attached to the window manager.
		StandIn.waitFor("danger warning", () -> shown(monitor.mPhoneLayout));
		assertEquals("17012340000", text(monitor.mPhoneLayout, R.id.phonenum_tv));
		idle();
		assertFalse(shown(monitor.mPhoneLayout));
		awaitUpload(1, "17012340000");

		// Two listed numbers in a row, each ringing then idle, are hung up, recorded, shown and uploaded;
		// the phone stays in the vibrate mode the user chose.
		monitor.mAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		ring("13800138000");
		StandIn.waitFor("call interception", () -> shown(monitor.mPhoneLjLayout));
		// Hanging up must leave the ringer mode the user set, vibrate here.
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, monitor.mAudioManager.getRingerMode());
		assertEquals("13800138000", text(monitor.mPhoneLjLayout, R.id.phone_pop_num_tv));
		assertFalse(text(monitor.mPhoneLjLayout, R.id.phone_lj_descr).isEmpty());
		// The interception is recorded locally; it is the first row of the phone table.
		assertEquals("13800138000", new SqlLiteDao<PhoneInterceptBean>(PhoneInterceptBean.class, TbPhone.class)
				.queryAll().get(0).getPhoneNum());
		idle();
		awaitUpload(2, "13800138000");
		ring("13912345678");
		// The interception overlay may still be up from the last call, so the wait is on its
		// number text changing.
		StandIn.waitFor("second interception", () -> "13912345678".equals(text(monitor.mPhoneLjLayout, R.id.phone_pop_num_tv)));
		idle();
		awaitUpload(3, "13912345678");
		// Tapping the overlay removes it and opens the call log screen.
		monitor.mPhoneLjLayout.findViewById(R.id.phone_lj_pop_ll).performClick();
		assertFalse(shown(monitor.mPhoneLjLayout));
		assertEquals(PhoneActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// An SMS from a listed sender, then one matching the SMS rules while the first alert is still shown.
		sms("13800138000", "你好，我是公安局的");
		StandIn.waitFor("sms interception", () -> shown(monitor.mMsgLjLayout));
		awaitUpload(4, "13800138000");
		sms("10690000123", "恭喜您成为幸运用户，请点击 http://lj.example.cn 领取奖品");
		// The second SMS replaces the text in the alert already shown rather than adding a second
		// overlay.
		StandIn.waitFor("second sms", () -> "10690000123".equals(text(monitor.mMsgLjLayout, R.id.msg_pop_num_tv)));
		awaitUpload(5, "10690000123");
		List<MsgBean> msgs = new SqlLiteDao<MsgBean>(MsgBean.class, TbzpMsg.class).queryAll();
		// Both messages are stored, one row each.
		assertEquals(2, msgs.size());
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, monitor.mAudioManager.getRingerMode());
		monitor.mMsgLjLayout.findViewById(R.id.msg_lj_pop_ll).performClick();
		assertEquals(MsgActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private void ring(String number) {
		// The shadow's call state and the broadcast extras carry the same number, so code reading
		// either one sees it.
		shadowOf(telephony()).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
		app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE")
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
	}

	private void idle() {
		// The idle state carries no number.
		shadowOf(telephony()).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE")
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
	}

	private boolean shown(View overlay) {
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		// getViews lists the views currently added to the window manager.
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(overlay);
	}

	private static String text(View overlay, int id) {
		return ((TextView) overlay.findViewById(id)).getText().toString();
	}

	/** The n-th upload, sent 5 s after the interception, names the number. */
	private void awaitUpload(int n, String number) {
		// The upload is posted 5 s after the interception; idleFor moves the main looper's clock
		// forward, so it fires without a real wait. The network reply is then polled. Records add
		// up over the whole test, so n is cumulative and n - 1 indexes the newest upload.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		StandIn.waitFor("upload of " + number, () -> server.records("addInterceptRecord").size() >= n);
		assertEquals(number, server.records("addInterceptRecord").get(n - 1).get("itcNum"));
	}

	private void sms(String from, String body) {
		// The receiver reads the PDUs from the "pdus" extra, one byte array per message part; this
		// sends one.
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { pdu(from, body) }));
	}

	/** A GSM SMS-DELIVER PDU with a UCS-2 body. */
	private static byte[] pdu(String from, String body) {
		// The zero byte is an empty SMSC field, and 4 is the first octet of an SMS-DELIVER.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		out.write(4);
		// The sender length counts digits, not bytes: 11 for 13800138000.
		out.write(from.length());
		out.write(0x81);
		// Digits are packed two to a byte with each pair swapped, padding an odd count with F. For
		// example, "13800138000" becomes "13800138000F", and its first pair "13" is written as
		// 0x31.
		String digits = from.length() % 2 == 1 ? from + "F" : from;
		for (int i = 0; i < digits.length(); i += 2) {
			out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		out.write(0);
		// 0 is the protocol identifier, and 8 is the data coding scheme for UCS-2.
		out.write(8);
		out.writeBytes(new byte[] { 0x52, 0x21, (byte) 0x81, 0x21, 0x43, 0, 0x23 });
		// In UCS-2 the user data length counts bytes, here two per Chinese or ASCII character.
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		out.write(text.length);
		out.writeBytes(text);
		return out.toByteArray();
	}
}
