/*
 * Exercises the report screen's number, voice and SMS tabs with Robolectric. The call log, SMS
 * inbox and media store are fed from data made in the test, and requests are checked in what the
 * StandIn.start() server recorded. Every flow follows the same path: tap the tab's add button,
 * build the picker from the started intent, pick or type an item, fill the report dialog and
 * confirm, then hand the picker's result back to the report screen and read the new list row. The
 * helpers locate tab fragments, wait for the report dialog, click dialog buttons while draining
 * the main looper, and answer the audio picker. Rows gives the resolver fixed one-row cursors.
 */
package com.dravotia.wccp.ydzt.view.hmjb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog.Calls;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbHmjb;
import com.dravotia.wccp.model.dao.table.TbZpType;
import com.dravotia.wccp.ydzt.bean.faceback.SwindleType;
import com.dravotia.wccp.ydzt.bean.hmjb.HmjbBean;
import com.dravotia.wccp.ydzt.view.hmjb.addhmjb.SelectHmActivity;
import com.dravotia.wccp.ydzt.view.hmjb.addmsgjb.SelectMsgActivity;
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
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The report screen's number, SMS and voice tabs against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ZpjbActivityTest {
	/**
	 * This field is reassigned inside the first test when the server is stopped and restarted, so
	 * tearDown always stops the live instance.
	 */
	private StandInServer server;
	/**
	 * Robolectric's resolver for the test application. Its shadow serves the canned call-log and
	 * SMS cursors, and it backs the media-store inserts.
	 */
	private ContentResolver resolver;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
		// Every test here sends reports, so a session is set up before any screen is built.
		StandIn.authenticate();
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void numberFromCallLogIsReportedWithServerTypesAndListed_typedNumberFailureSaysSo() throws Exception {
		// The columns and the values passed after them must line up one to one, because Rows
		// stores them as a single row in that order.
		shadowOf(resolver).setCursor(Calls.CONTENT_URI, new Rows(new String[] { Calls._ID, Calls.NUMBER,
				Calls.TYPE, Calls.CACHED_NAME, Calls.GEOCODED_LOCATION, Calls.DATE },
				1, "17012345678", Calls.INCOMING_TYPE, null, "广东深圳", 1714526400000L));
		ZpjbActivity zpjb = Robolectric.buildActivity(ZpjbActivity.class).setup().get();
		ViewGroup tabs = (ViewGroup) zpjb.findViewById(R.id.id_tab);
		// There are three tabs, and the label of the one at index 2 is the SMS tab's.
		assertEquals(3, tabs.getChildCount());
		assertEquals("短信", ((TextView) ((ViewGroup) tabs.getChildAt(2)).getChildAt(1)).getText().toString());
		View hm = tab(zpjb, HmjbFragment.class).getView();
		// With nothing reported yet, the number tab shows its empty-state view.
		assertEquals(View.VISIBLE, hm.findViewById(R.id.no_jb_num_ll).getVisibility());

		hm.findViewById(R.id.add_jbphonenum_btn).performClick();
		Intent add = shadowOf(zpjb).getNextStartedActivity();
		SelectHmActivity select = Robolectric.buildActivity(SelectHmActivity.class, add).setup().get();
		ListView calls = (ListView) select.findViewById(R.id.select_listview);
		// The call log is read asynchronously, so the test waits for the single canned row to
		// reach the adapter.
		StandIn.waitFor("call log", () -> calls.getAdapter().getCount() == 1);
		SqlLiteDao<SwindleType> types = new SqlLiteDao<SwindleType>(SwindleType.class, TbZpType.class);
		// The report dialog lists the fraud types stored locally, so all nine must have arrived
		// from the server before a call is picked.
		StandIn.waitFor("fraud types", () -> types.queryAll() != null && types.queryAll().size() == 9);
		calls.performItemClick(null, 0, 0);
		// Waits until the dialog titled with the picked number is actually showing.
		AlertDialog report = reportDialog();
		assertEquals("17012345678", shadowOf(report).getTitle().toString());
		ListView typeList = (ListView) report.findViewById(R.id.type_listview);
		assertEquals(View.GONE, report.findViewById(R.id.other_et).getVisibility());
		// Position 8 is the ninth and last type. Picking it reveals the free-text field, which is
		// hidden for the other types.
		typeList.performItemClick(null, 8, 8);
		assertEquals(View.VISIBLE, report.findViewById(R.id.other_et).getVisibility());
		((EditText) report.findViewById(R.id.other_et)).setText("冒充快递理赔");
		click(report, AlertDialog.BUTTON_POSITIVE);
		// On success the picker finishes itself with result code 200. That same code is later
		// passed back to the report screen.
		StandIn.waitFor("report accepted", select::isFinishing);
		assertEquals(200, shadowOf(select).getResultCode());
		Map<String, String> sent = server.records("fbSwindleNum").get(0);
		assertEquals("17012345678", sent.get("swindleNum"));
		// For the last type, the request carries type 0 and sends the typed text as remark.
		assertEquals("0", sent.get("swindleType"));
		assertEquals("冒充快递理赔", sent.get("remark"));

		// Delivers the picker's result by hand, because Robolectric does not route it back between
		// the two activities.
		shadowOf(zpjb).receiveResult(add, 200, null);
		assertEquals("感谢您的举报,我们会尽快核对", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) hm.findViewById(R.id.hmjb_listview);
		// Position 1 is the first report, since position 0 is the list header.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("17012345678", ((TextView) row.findViewById(R.id.item_phone_num_tv)).getText().toString());
		// The row shows the type name joined to the remark with a colon.
		assertEquals("其他:冒充快递理赔", ((TextView) row.findViewById(R.id.phone_type)).getText().toString());

		hm.findViewById(R.id.add_jbphonenum_btn).performClick();
		SelectHmActivity typed = Robolectric.buildActivity(SelectHmActivity.class,
				shadowOf(zpjb).getNextStartedActivity()).setup().get();
		typed.findViewById(R.id.add_ll).performClick();
		TextView submit = (TextView) typed.findViewById(R.id.top_left_tv);
		assertEquals("举报", submit.getText().toString());
		Dialog before = ShadowDialog.getLatestDialog();
		submit.performClick();
		// With the input empty, tapping submit opens no dialog, so the latest dialog is still the
		// one from before.
		assertSame(before, ShadowDialog.getLatestDialog());
		((EditText) typed.findViewById(R.id.check_et)).setText("02088886666");
		// Stopping the server makes the next report fail on the network.
		server.stop();
		submit.performClick();
		// The earlier dialog has been dismissed, so this wait only passes once the new dialog for
		// the typed number is showing.
		report = reportDialog();
		assertEquals("02088886666", shadowOf(report).getTitle().toString());
		click(report, AlertDialog.BUTTON_POSITIVE);
		StandIn.waitFor("failure toast", () -> "举报失败".equals(ShadowToast.getTextOfLatestToast()));
		// On failure the picker stays open, so the user can retry.
		assertFalse(typed.isFinishing());
		// Restarted so that tearDown has a running server to stop.
		server = StandIn.start();
	}

	@Test
	public void loadMoreOnAFullListShowsEachReportOnce() {
		SqlLiteDao<HmjbBean> reports = new SqlLiteDao<HmjbBean>(HmjbBean.class, TbHmjb.class);
		// Twenty reports are inserted; i runs from 10 to 29, so every phone number and time stays
		// the same length.
		for (int i = 10; i < 30; i++) {
			HmjbBean report = new HmjbBean();
			report.setPhoneNum("170123456" + i);
			report.setTypeName("冒充客服");
			report.setTime("2026-12-01 10:00:" + i);
			reports.insert(report);
		}
		ZpjbActivity zpjb = Robolectric.buildActivity(ZpjbActivity.class).setup().get();
		ListView list = (ListView) tab(zpjb, HmjbFragment.class).getView().findViewById(R.id.hmjb_listview);
		// The last adapter position is the footer, and tapping it asks for more rows.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // footer: load more
		// Twenty-two equals a header, the 20 inserted reports and a footer. Any report added twice
		// would raise the count.
		assertEquals(22, list.getAdapter().getCount()); // header, 20 reports, footer
	}

	@Test
	public void smsFromInboxIsReportedAndListed_allThreeFieldsRequired() {
		// A single inbox message; the value 1 in the last column is the message type.
		shadowOf(resolver).setCursor(Uri.parse("content://sms"), new Rows(new String[] { "_id", "address",
				"person", "body", "date", "type" }, 1, "10690000", null, "您的账户异常，请点击链接验证", 1714526400000L, 1));
		ZpjbActivity zpjb = Robolectric.buildActivity(ZpjbActivity.class).setup().get();
		((ViewGroup) zpjb.findViewById(R.id.id_tab)).getChildAt(2).performClick();
		View msg = tab(zpjb, MsgjbFragment.class).getView();
		assertEquals(View.VISIBLE, msg.findViewById(R.id.no_msg_frag_record_ll).getVisibility());

		msg.findViewById(R.id.add_jbmsg_btn).performClick();
		Intent add = shadowOf(zpjb).getNextStartedActivity();
		SelectMsgActivity select = Robolectric.buildActivity(SelectMsgActivity.class, add).setup().get();
		ListView inbox = (ListView) select.findViewById(R.id.select_msg_listview);
		StandIn.waitFor("SMS inbox", () -> inbox.getAdapter().getCount() == 1);
		// Reporting a typed message starts from an empty dialog instead of an inbox row.
		select.findViewById(R.id.add_ll).performClick();
		Dialog typed = ShadowDialog.getLatestDialog();
		((EditText) typed.findViewById(R.id.jbr_msg_phonenum)).setText("13900001111");
		((EditText) typed.findViewById(R.id.auto_msg_phonenum)).setText("10691234");
		click((AlertDialog) typed, AlertDialog.BUTTON_POSITIVE);
		// The content field is left blank, so the dialog refuses to send and shows the fill-in
		// toast.
		assertEquals("请输入举报的号码和内容信息", ShadowToast.getTextOfLatestToast());

		inbox.performItemClick(null, 0, 0);
		Dialog picked = ShadowDialog.getLatestDialog();
		// A message picked from the inbox locks its content field, so the user can only add their
		// own number.
		assertFalse(picked.findViewById(R.id.auto_msg_content).isEnabled());
		((EditText) picked.findViewById(R.id.jbr_msg_phonenum)).setText("13900001111");
		click((AlertDialog) picked, AlertDialog.BUTTON_POSITIVE);
		StandIn.waitFor("report accepted", select::isFinishing);
		List<Map<String, String>> sent = server.records("feedbackIntercept");
		// Only one request is recorded, so the refused typed attempt sent nothing.
		assertEquals(1, sent.size());
		assertEquals("10690000", sent.get(0).get("itcNum"));
		assertEquals("13900001111", sent.get(0).get("userNum"));
		assertEquals("您的账户异常，请点击链接验证", sent.get(0).get("smsContent"));

		// Passes on whatever code the picker set, instead of assuming a value.
		shadowOf(zpjb).receiveResult(add, shadowOf(select).getResultCode(), null);
		ListView list = (ListView) msg.findViewById(R.id.msg_fragment_listview);
		// Position 1 is the new report, because position 0 is the header.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("10690000", ((TextView) row.findViewById(R.id.item_msg_num_tv)).getText().toString());
		assertEquals("您的账户异常，请点击链接验证", ((TextView) row.findViewById(R.id.item_msg_content_tv)).getText().toString());
	}

	@Test
	public void pickedAudioUnder10MbIsUploadedAndListed_rowPlaysInPopup() throws Exception {
		// The recording's bytes are compared against the upload at the end.
		byte[] recording = "ID3 recorded call".getBytes("UTF-8");
		// 65000 ms is the duration that later appears as voiceLen 65 and as "1:5".
		Uri voiceUri = audio("call.mp3", 65000, recording, recording.length);
		// 10L * 1024 * 1024 + 1024 is 10,486,784 bytes, one KiB over the 10 MiB limit, so this
		// file must be refused.
		Uri bigUri = audio("long.mp3", 900000, recording, 10L * 1024 * 1024 + 1024);
		// The displayed file name is the last part of the path the media store assigned.
		String name = new File(data(voiceUri)).getName();
		ZpjbActivity zpjb = Robolectric.buildActivity(ZpjbActivity.class).setup().get();
		((ViewGroup) zpjb.findViewById(R.id.id_tab)).getChildAt(1).performClick();
		YyjbFragment yy = tab(zpjb, YyjbFragment.class);

		// A refused file opens no form, so pick returns null and only the size toast appears.
		assertNull(pick(zpjb, yy, bigUri));
		assertEquals("请上传少于10M的语音文件", ShadowToast.getTextOfLatestToast());
		AlertDialog form = (AlertDialog) pick(zpjb, yy, voiceUri);
		assertEquals(name, ((EditText) form.findViewById(R.id.yyjb_file_et)).getText().toString());
		((EditText) form.findViewById(R.id.yyjb_bjb_phonenum)).setText("17012345678");
		// With the reporter's number missing, the form is refused with the complete-the-form
		// toast.
		click(form, AlertDialog.BUTTON_POSITIVE);
		assertEquals("请完善举报信息", ShadowToast.getTextOfLatestToast());
		// The refused form has gone, so the file is picked again to get a fresh form.
		form = (AlertDialog) pick(zpjb, yy, voiceUri);
		((EditText) form.findViewById(R.id.yyjb_bjb_phonenum)).setText("17012345678");
		((EditText) form.findViewById(R.id.yyjb_jb_phonenum)).setText("13900001111");
		click(form, AlertDialog.BUTTON_POSITIVE);

		ListView list = (ListView) yy.getView().findViewById(R.id.hmjb_listview);
		// The adapter may not be set until the upload finishes. Three rows means header, one
		// upload and footer.
		StandIn.waitFor("uploaded row", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals("感谢您的举报,我们会尽快处理", ShadowToast.getTextOfLatestToast());
		// The server received exactly the recording's bytes. setLength left this file at its
		// written length.
		assertTrue(Arrays.equals(recording, server.uploads().values().iterator().next()));
		Map<String, String> sent = server.records("fbVoiceFile").get(0);
		assertEquals("17012345678", sent.get("callNum"));
		// The duration is sent in whole seconds, 65000 ms becoming 65.
		assertEquals("65", sent.get("voiceLen"));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(name, ((TextView) row.findViewById(R.id.item_yyname_tv)).getText().toString());

		// Robolectric's media player needs to know this data source, or preparing it fails. Its
		// duration is set to match the media store.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(data(voiceUri)), new ShadowMediaPlayer.MediaInfo(65000, 0));
		// The list position is 1 because of the header row.
		list.performItemClick(row, 1, 0);
		assertTrue(yy.mRecorderPupWindow.isShowing());
		View player = yy.mRecorderPupWindow.getContentView();
		assertEquals(name, ((TextView) player.findViewById(R.id.tv_medianame)).getText().toString());
		// 65000 ms is 1 minute 5 seconds, and the seconds are shown without zero-padding.
		assertEquals("1:5", ((TextView) player.findViewById(R.id.tv_duration)).getText().toString());
		assertEquals(View.VISIBLE, player.findViewById(R.id.pause).getVisibility());
	}

	/** A recording in the phone's media store, and its file. */
	private Uri audio(String name, int durationMs, byte[] content, long length) throws Exception {
		// Inserting the row makes the media store assign a file path. The file is then written at
		// that path, so the row and the file agree.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Audio.Media.DURATION, durationMs);
		values.put(MediaStore.Audio.Media.DATE_MODIFIED, 1714526400L);
		Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		File file = new File(data(uri));
		file.getParentFile().mkdirs();
		// write puts the content at the start; setLength then extends the file to the requested
		// size without writing the padding bytes.
		try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
			f.write(content);
			f.setLength(length);
		}
		return uri;
	}

	private String data(Uri audio) {
		// The cursor is closed by try-with-resources. Only the first row's path column is read.
		try (Cursor c = resolver.query(audio, new String[] { MediaStore.Audio.Media.DATA }, null, null, null)) {
			c.moveToFirst();
			return c.getString(0);
		}
	}

	/** Taps the voice tab's add button and answers the audio picker with the given file. */
	private static Dialog pick(ZpjbActivity zpjb, YyjbFragment yy, Uri file) {
		// Remembered so a new dialog can be told apart from an old one by reference.
		Dialog before = ShadowDialog.getLatestDialog();
		yy.getView().findViewById(R.id.add_jbphoneyy_btn).performClick();
		Intent chooser = shadowOf(zpjb).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Answers the chooser as if a file had been picked, with the URI as the result data.
		shadowOf(zpjb).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
		Dialog after = ShadowDialog.getLatestDialog();
		// Null means the pick opened no new dialog.
		return after == before ? null : after;
	}

	private static AlertDialog reportDialog() {
		// ProgressDialog extends AlertDialog, so it is excluded here so that a progress spinner is
		// not taken for the report dialog.
		StandIn.waitFor("report dialog", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
		});
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs whatever the button posted to the main thread, so the toasts and dismissals it
		// causes are visible to the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <F extends Fragment> F tab(ZpjbActivity zpjb, Class<F> type) {
		// Returns the first attached fragment of the given type, and fails the test if the tab has
		// not created one.
		for (Fragment f : zpjb.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** What the phone's call log or SMS inbox returns for a query. */
	private static final class Rows extends BaseCursor {
		/**
		 * One MatrixCursor row holds the data; this class forwards only the cursor calls listed
		 * below.
		 */
		private final MatrixCursor rows;

		Rows(String[] columns, Object... values) {
			rows = new MatrixCursor(columns);
			rows.addRow(values);
		}

		@Override
		public boolean moveToNext() {
			return rows.moveToNext();
		}

		@Override
		public String[] getColumnNames() {
			return rows.getColumnNames();
		}

		@Override
		public int getColumnIndex(String column) {
			return rows.getColumnIndex(column);
		}

		@Override
		public String getString(int column) {
			return rows.getString(column);
		}

		@Override
		public int getInt(int column) {
			return rows.getInt(column);
		}

		/**
		 * Left empty, so the rows stay readable even after the code under test closes the cursor.
		 */
		@Override
		public void close() {
		}
	}
}
