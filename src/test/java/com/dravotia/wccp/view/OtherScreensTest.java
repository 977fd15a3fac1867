/*
 * Walks the app through several screens in one Robolectric test against a StandIn server, which is
 * stopped after the test. The steps are: device authentication from the login screen, the guide
 * screen's timed hand-off to TianDunIndexActivity, the index's tabs, pages, feedback and logout,
 * then the settings, introduction, about and test screens. It ends with an uncaught exception on a
 * separate thread. Each step asserts on views, dialogs or started intents, and the steps run in
 * this order within the single method.
 */
package com.dravotia.wccp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.logic.CtcOperator;
import com.dravotia.wccp.view.login.LoginActivity;
import com.dravotia.wccp.ydzt.view.FeedBackActivity;
import com.dravotia.wccp.ydzt.view.TestActivity;
import com.dravotia.wccp.ydzt.view.TianDunIndexActivity;
import com.dravotia.wccp.ydzt.view.mine.MineSettingActivity;
import com.dravotia.wccp.ydzt.view.settings.FunIndroActivity;
import com.dravotia.wccp.ydzt.view.settings.about.AboutActivity;
import com.telmevia.daemon.R;
import com.telmevia.daemon.StandIn;
import com.telmevia.standin.StandInServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The remaining declared screens open with their content; a crash offers a restart. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

	private StandInServer server;

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void screensShowTheirContent_logoutReachesServer_crashOffersRestart() throws Exception {
		server = StandIn.start();
		// The login screen authenticates the device, as it does before the main screen opens.
		Contants.CacheData.appId = "0123456789abcdef0123456789abcdef";
		// CtcOperator.Token is static and may hold a value from an earlier test. Saving it lets
		// the wait succeed only once a new token arrives.
		String oldToken = CtcOperator.Token;
		Robolectric.buildActivity(LoginActivity.class).setup();
		StandIn.waitFor("token", () -> CtcOperator.Token != null && !CtcOperator.Token.equals(oldToken));

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		assertEquals(View.VISIBLE, guide.findViewById(R.id.welcome_page).getVisibility());
		// Advancing the main looper's clock by 1500 ms lets the guide screen's delayed step run.
		// After that the guide is finishing and has started the index screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(guide.isFinishing());
		Intent main = shadowOf(guide).getNextStartedActivity();
		assertEquals(TianDunIndexActivity.class.getName(), main.getComponent().getClassName());

		TianDunIndexActivity index = Robolectric.buildActivity(TianDunIndexActivity.class, main).setup().get();
		// The index is expected to have three tabs in id_tab and three pager pages.
		assertEquals(3, ((ViewGroup) index.findViewById(R.id.id_tab)).getChildCount());
		ViewPager pager = (ViewPager) index.findViewById(R.id.id_view_pager);
		assertEquals(3, pager.getAdapter().getCount());
		// Pager child 0 is the page whose head_title is checked. Tapping its setting_rl row must
		// start FeedBackActivity, which is then built from that intent.
		View me = pager.getChildAt(0);
		assertEquals("我", text(me, R.id.head_title));
		me.findViewById(R.id.setting_rl).performClick();
		Intent feedback = shadowOf(index).getNextStartedActivity();
		assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
		Activity fb = Robolectric.buildActivity(FeedBackActivity.class, feedback).setup().get();
		assertEquals(View.VISIBLE, fb.findViewById(R.id.lv_update).getVisibility());

		// loginOutDialog is called directly with 2. The wait requires exactly one userLogout
		// record on the server before the dialog's message is compared with login_fail_push.
		index.loginOutDialog(2);
		StandIn.waitFor("logout", () -> server.records("userLogout").size() == 1);
		assertEquals(index.getString(R.string.login_fail_push),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Closed before any token reply has reached it, the screen goes without a crash.
		Robolectric.buildActivity(TianDunIndexActivity.class, main).setup().destroy();

		// The back image on MineSettingActivity must finish it.
		MineSettingActivity mine = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
		assertEquals("设置", text(mine.getWindow().getDecorView(), R.id.head_title));
		mine.findViewById(R.id.head_back_img).performClick();
		assertTrue(mine.isFinishing());
		// The introduction and about screens are checked through their top_left_tv titles. The
		// test screen must have an ImageView as the first child of ll.
		Activity fun = Robolectric.buildActivity(FunIndroActivity.class).setup().get();
		assertEquals("功能介绍", text(fun.getWindow().getDecorView(), R.id.top_left_tv));
		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("关于我们", text(about.getWindow().getDecorView(), R.id.top_left_tv));
		Activity test = Robolectric.buildActivity(TestActivity.class).setup().get();
		assertTrue(((ViewGroup) test.findViewById(R.id.ll)).getChildAt(0) instanceof ImageView);

		// The exception is thrown on a fresh thread so it goes to the default uncaught-exception
		// handling rather than failing the test thread. join ensures the throw has happened before
		// the dialog is polled for.
		Thread crash = new Thread(() -> {
			throw new IllegalStateException("crash");
		});
		crash.start();
		crash.join();
		StandIn.waitFor("crash dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "出现未知错误，程序崩溃，是否重启程序？".equals(
						String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// Pressing the positive button and idling the main looper lets the restart run. The test
		// expects it to start LoginActivity from the application context.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
