/*
 * Follows the update path from SettingsActivity: tapping rl_setting_exit brings up a dialog whose
 * sure_tv button starts DownLoadManagerActivity. The test checks the screen's title and its
 * one-entry list, then starts the download and confirms continuing when back is pressed. It then
 * waits for the screen to finish and compares the file named by the install intent with the served
 * APK byte for byte.
 */
package com.dravotia.wccp.view.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotia.wccp.ydzt.view.settings.SettingsActivity;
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
import java.nio.file.Files;

/** The update dialog opens the download screen, which fetches the APK in ranges and offers it. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadManagerActivityTest {
	private StandInServer server;

	/**
	 * A fresh server is started for each test and stopped in tearDown.
	 */
	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void downloadsApkToFullProgressAndOffersInstall() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.rl_setting_exit).performClick();
		// The wait passes only once the latest dialog contains sure_tv, which marks it as the
		// update dialog.
		StandIn.waitFor("update dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
		Intent open = shadowOf(settings).getNextStartedActivity();

		DownLoadManagerActivity screen = Robolectric.buildActivity(DownLoadManagerActivity.class, open).setup().get();
		assertEquals("天盾反诈骗助手", text(screen, R.id.tv_update));
		assertEquals(1, ((ListView) screen.findViewById(R.id.lv_update)).getAdapter().getCount());

		screen.findViewById(R.id.ll_updatenoow).performClick();
		// Back during a download asks first. Confirming with sure_tv keeps the download going, so
		// the screen must not be finishing.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("退出将中断更新操作，是否继续下载？", ((TextView) ask.findViewById(R.id.title_tv)).getText().toString());
		ask.findViewById(R.id.sure_tv).performClick(); // keep downloading
		assertFalse(screen.isFinishing());

		// Finishing marks the end of the download. The progress text must then read 100%, and the
		// next started intent must carry the APK MIME type.
		StandIn.waitFor("download finished", screen::isFinishing);
		assertEquals("当前进度：100%", text(screen, R.id.mine_tv_progress));
		Intent install = shadowOf(screen).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file the install intent points to must equal stubs/data/mobile/wccpdaemon.apk
		// exactly.
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/mobile/wccpdaemon.apk").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	private static String text(DownLoadManagerActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
