/*
 * Drives the home screen with Robolectric against the StandIn server and checks what its start-up
 * does. Start-up fills the fraud number table, opens the push connection, offers an app update,
 * fills the banner and wires the grid. The waits poll the database, the server's counters and
 * recorded requests, because all of this happens asynchronously. The second test runs the server
 * on a writable copy of the stub data, so a changed number list can be pushed as an update. It
 * then expires sessions to see the app authenticate again.
 */
package com.dravotia.wccp.ydzt.view.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbUpdate;
import com.dravotia.wccp.bean.update.UpDateNumBean;
import com.dravotia.wccp.view.login.DownLoadManagerActivity;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindleItemBean;
import com.dravotia.wccp.ydzt.view.phone.PhoneActivity;
import com.dravotia.wccp.ydzt.view.yjfk.YjfkActivity;
import com.dravotia.wccp.ydzt.view.zpxc.ZpxcDetailActivity;
import com.telmevia.daemon.R;
import com.telmevia.daemon.StandIn;
import com.telmevia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The home screen authenticates, syncs the fraud database, fills the banner, offers the update. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void startUpSyncsDatabaseFillsBannerOffersUpdateAndGridOpensScreens() {
		IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
		SqlLiteDao<UpDateNumBean> numbers = new SqlLiteDao<UpDateNumBean>(UpDateNumBean.class, TbUpdate.class);
		// A known number appearing in the table marks the end of the sync.
		StandIn.waitFor("fraud database", () -> numbers.queryByFieldName("telenumber", "13800138000") != null);
		StandIn.waitFor("push connection", () -> server.pushClients() == 1);

		// The update offer is the first dialog; its confirm view opens the download screen.
		StandIn.waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
		View sure = ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv);
		sure.performClick();
		assertEquals(DownLoadManagerActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		View pager = home.findViewById(R.id.fragment_index_vp);
		// The banner's articles arrive later. Each poll taps the pager, and peek leaves any
		// started intent queued for the get below.
		StandIn.waitFor("banner articles", () -> {
			tap(pager);
			return shadowOf(home).peekNextStartedActivity() != null;
		});
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(ZpxcDetailActivity.class.getName(), detail.getComponent().getClassName());
		SwindleItemBean article = (SwindleItemBean) detail.getSerializableExtra("serializable");
		assertNotNull(article.getTitle());

		GridView grid = (GridView) home.findViewById(R.id.index_gridview);
		// Grid position 0 opens the intercepted-calls screen.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals(PhoneActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// Opened again in the same process, each sync finds nothing new; the banner still arrives.
		IndexActivity again = null;
		for (int open = 2; open <= 3; open++) {
			// Copied because the lambda needs an effectively final value. After the second and the
			// third open, the itcUpd count is 2 and 3, so each open sends one itcUpd.
			int syncs = open;
			again = Robolectric.buildActivity(IndexActivity.class).setup().get();
			StandIn.waitFor("empty sync", () -> server.records("itcUpd").size() == syncs);
		}
		// Copied into an effectively final variable for the lambda below.
		IndexActivity third = again;
		View thirdPager = third.findViewById(R.id.fragment_index_vp);
		StandIn.waitFor("banner after empty syncs", () -> {
			tap(thirdPager);
			return shadowOf(third).peekNextStartedActivity() != null;
		});
	}

	@Test
	public void laterDataVersionArrivesAsUpdateAndInvalidTokenLeadsToFreshAuthConn() throws Exception {
		// The test edits the number list, so it works on a temporary copy and leaves the shared
		// stub files unchanged.
		File data = Files.createTempDirectory("standin").toFile();
		for (File f : new File("stubs/data").listFiles()) {
			if (f.isFile()) {
				Files.copy(f.toPath(), new File(data, f.getName()).toPath());
			}
		}
		server.stop();
		server = StandIn.start(data);
		Robolectric.buildActivity(IndexActivity.class).setup();
		SqlLiteDao<UpDateNumBean> numbers = new SqlLiteDao<UpDateNumBean>(UpDateNumBean.class, TbUpdate.class);
		StandIn.waitFor("fraud database", () -> numbers.queryByFieldName("telenumber", "13912345678") != null);
		StandIn.waitFor("push connection", () -> server.pushClients() == 1);

		File list = new File(data, "numbers.txt");
		String rows = new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8);
		Files.write(list.toPath(), rows.replace("13912345678|1|1|冒充银行", "13912345678|1|1|冒充客服")
				.getBytes(StandardCharsets.UTF_8));
		// Setting the modification time 5 seconds ahead makes the edited list read as later than
		// the one already served, even within the same second.
		list.setLastModified(System.currentTimeMillis() + 5000);
		server.checkData();
		// The type change for the number reaching the local table shows the update was applied.
		StandIn.waitFor("bnlUpdate applied", () -> "冒充客服".equals(
				numbers.queryByFieldName("telenumber", "13912345678").get(0).getSwindleType()));

		server.expireSessions();
		YjfkActivity suggest = Robolectric.buildActivity(YjfkActivity.class).setup().get();
		((EditText) suggest.findViewById(R.id.yjfk_et)).setText("建议");
		((EditText) suggest.findViewById(R.id.yjfk_phoneNum_et)).setText("13700000000");
		suggest.findViewById(R.id.submit_yijian_btn).performClick();
		// After sessions expire, the app sends a second authConn when it submits feedback.
		StandIn.waitFor("fresh authConn", () -> server.records("authConn").size() == 2);
	}

	/**
	 * A down and an up event at the same instant and point (5, 5), which the pager takes as a tap.
	 */
	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
	}
}
