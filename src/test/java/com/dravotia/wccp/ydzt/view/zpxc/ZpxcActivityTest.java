/*
 * Opens the publicity list from the home grid. The test pages it with the footer and opens an
 * article's detail. It then waits for the read count to reach the server and pull-refreshes to see
 * the new count. Last, it builds a detail directly from an item whose pictures the test writes
 * into the download folder, to check how pictures are laid out. Native graphics mode makes Bitmap
 * compression and decoding work on real pixels, which the PNG files and the measured sizes need.
 */
package com.dravotia.wccp.ydzt.view.zpxc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dravotia.wccp.model.logic.CtcOperator;
import com.dravotia.wccp.utils.FileUtils;
import com.dravotia.wccp.view.widget.XListView;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindleDetailBean;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindleItemBean;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The publicity list pages the articles, a detail shows one and counts the read. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZpxcActivityTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
		CtcOperator.Token = null; // an earlier test's server may have issued one
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void listPagesOpensDetailCountsReadAndStillRefreshes() throws Exception {
		// Opening home runs the device authentication that sets CtcOperator.Token; later list and
		// detail requests rely on that token.
		IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
		StandIn.waitFor("device token", () -> CtcOperator.Token != null);
		android.widget.GridView grid = (android.widget.GridView) home.findViewById(R.id.index_gridview);
		// The publicity entry is the grid's item at position 3; getChildAt needs the grid already
		// laid out, which setup() does.
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		Intent open = shadowOf(home).getNextStartedActivity();
		ZpxcActivity list = Robolectric.buildActivity(ZpxcActivity.class, open).setup().get();
		XListView lv = (XListView) list.findViewById(R.id.zpxc_listview);
		// rows() counts data rows only, without the list's header and footer, so page 1 holds 6
		// articles.
		StandIn.waitFor("page 1", () -> rows(lv).getCount() == 6);
		assertEquals(View.VISIBLE, lv.getVisibility());

		ListAdapter all = lv.getAdapter();
		// The last position of the full adapter is the footer; clicking it asks for the next page,
		// which brings the count from 6 to 7.
		all.getView(all.getCount() - 1, null, lv).performClick(); // footer: load more
		StandIn.waitFor("page 2", () -> rows(lv).getCount() == 7);

		// Positions here count over the full adapter, headers included, not over rows(lv).
		lv.performItemClick(null, 1, 1);
		Intent detailIntent = shadowOf(list).getNextStartedActivity();
		ZpxcDetailActivity detail = Robolectric.buildActivity(ZpxcDetailActivity.class, detailIntent).setup().get();
		assertEquals("自称警察来电要求转账到安全账户(冒充公检法)",
				((TextView) detail.findViewById(R.id.zpxc_detail_title_tv)).getText().toString());
		LinearLayout body = (LinearLayout) detail.findViewById(R.id.scrollview_ll);
		assertEquals(3, body.getChildCount()); // image, remark, read count
		// The detail shows the count as it was before this read: 35 here, and after the refresh
		// below the list reports 36.
		assertEquals("阅读量:35", ((TextView) body.getChildAt(2)).getText().toString());
		StandIn.waitFor("read count sent", () -> server.records("addPublicityReadCount").size() == 1);
		// The count request names the opened article's id.
		assertEquals("7", server.records("addPublicityReadCount").get(0).get("publicityId"));
		detail.finish();

		pullDown(lv);
		StandIn.waitFor("refresh done", () -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
		// The refresh reloads the first page only, dropping the row page 2 added.
		assertEquals(6, rows(lv).getCount());
		assertEquals("36", ((SwindleItemBean) rows(lv).getItem(0)).getReadCount());

		// An article with a wide and a tall picture, then a group with no pictures and no remark.
		picture("wide", 80, 40);
		picture("tall", 40, 80);
		SwindleDetailBean pictures = new SwindleDetailBean();
		// Names are joined by '#'; the test has written them as wide.png and tall.png in the
		// download folder.
		pictures.setFileNames("wide#tall");
		SwindleDetailBean bare = new SwindleDetailBean();
		// An empty name list and no remark add no views, so the body holds 4 children rather than
		// more.
		bare.setFileNames("");
		SwindleItemBean item = new SwindleItemBean();
		item.setPublicityId("6");
		item.setTitle("两张图");
		item.setFileGroupList(new ArrayList<>(List.of(pictures, bare)));
		ZpxcDetailActivity shown = Robolectric.buildActivity(ZpxcDetailActivity.class,
				new Intent().putExtra("serializable", item)).setup().get();
		LinearLayout shownBody = (LinearLayout) shown.findViewById(R.id.scrollview_ll);
		assertEquals(4, shownBody.getChildCount()); // two pictures, remark, read count
		// With the width fixed at 400 and the height unspecified, each picture's height follows
		// its aspect ratio. The 80×40 picture gives 400×200 (half the width), and the 40×80
		// picture gives 400×800 (double).
		shownBody.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
		View wide = shownBody.getChildAt(0), tall = shownBody.getChildAt(1);
		assertEquals(wide.getMeasuredWidth() / 2, wide.getMeasuredHeight());
		assertEquals(tall.getMeasuredWidth() * 2, tall.getMeasuredHeight());
	}

	/**
	 * Writes a blank ARGB picture as PNG; only its width and height matter to the layout, and PNG
	 * ignores the quality of 100.
	 */
	private static void picture(String name, int width, int height) throws Exception {
		try (FileOutputStream png = new FileOutputStream(FileUtils.getDownloadFilePath() + "/" + name + ".png")) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		}
	}

	/**
	 * The cast only holds while XListView wraps its adapter with header and footer views.
	 */
	private static ListAdapter rows(XListView lv) {
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	private static void pullDown(View v) {
		// All events share one down time. The finger goes down at y = 10 and moves to 210, then
		// 410, before lifting, so it drags 400 px downward.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 210, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 410, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 410, 0));
	}
}
