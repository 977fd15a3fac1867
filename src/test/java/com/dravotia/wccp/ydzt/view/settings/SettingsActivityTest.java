/*
 * Drives SettingsActivity under Robolectric against a StandIn server that setUp starts fresh for
 * each test and tearDown stops. The test checks the version label first. It then clicks each of
 * the three info rows in turn, builds the MyWebView screen from the intent that row started, and
 * checks the bundled asset. It shows and closes the QR dialog. Last, it runs the update check
 * twice with different installed version codes: one answers with a toast, the other with a dialog.
 */
package com.dravotia.wccp.ydzt.view.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

/** Settings shows the version, checks for updates, opens the pages and the QR code. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	/**
	 * One server per test; StandIn.start also points the app's address settings at this server's
	 * ports.
	 */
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
	public void versionUpdateCheckPagesAndQrCode() throws Exception {
		// setup() takes the activity through create, start and resume, so its views exist before
		// findViewById.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("反诈卫士 1.0.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());

		// Parallel to rows: index i pairs a row with its expected title and asset file. For
		// example, i = 1 clicks rl_setting_about and expects 关于我们 with about_me.htm, so reordering
		// one array means reordering the other.
		String[][] pages = { { "功能介绍", "indro.htm" }, { "关于我们", "about_me.htm" }, { "使用条款", "use.htm" } };
		int[] rows = { R.id.rl_setting_indro, R.id.rl_setting_about, R.id.xy_tv };
		for (int i = 0; i < rows.length; i++) {
			settings.findViewById(rows[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent from its own click.
			Intent open = shadowOf(settings).getNextStartedActivity();
			MyWebView page = Robolectric.buildActivity(MyWebView.class, open).setup().get();
			assertEquals(pages[i][0], ((TextView) page.findViewById(R.id.top_left_tv)).getText().toString());
			assertEquals("file:///android_asset/" + pages[i][1],
					shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
			// Besides checking the recorded URL, this reads the asset itself, so a missing file or
			// one without the page title fails here.
			try (InputStream in = settings.getAssets().open(pages[i][1])) {
				assertTrue(new String(in.readAllBytes(), "UTF-8").contains(pages[i][0]));
			}
		}

		settings.findViewById(R.id.rl_erweima).performClick();
		Dialog qr = ShadowDialog.getLatestDialog();
		assertTrue(qr.isShowing());
		// The casts expect the dialog's content view to wrap a group whose first child is the QR
		// ImageView; changing the dialog layout breaks them.
		ViewGroup qrView = (ViewGroup) ((ViewGroup) qr.findViewById(android.R.id.content)).getChildAt(0);
		assertNotNull(((ImageView) qrView.getChildAt(0)).getDrawable());
		qr.dismiss();

		shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionCode = 2;
		settings.findViewById(R.id.rl_setting_exit).performClick();
		// The check answers asynchronously; StandIn.waitFor idles the main looper every 50 ms
		// until the toast shows or 20 s pass.
		StandIn.waitFor("up-to-date toast", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionCode = 1;
		settings.findViewById(R.id.rl_setting_exit).performClick();
		// Until the update dialog appears, the QR dialog is still the latest one; it has no
		// sure_tv, so this condition only holds for the new dialog.
		StandIn.waitFor("update dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv) != null);
		Dialog update = ShadowDialog.getLatestDialog();
		// The release notes come from the server's data and are shown in progress_tv.
		assertEquals("修复已知问题，提升拦截准确率",
				((TextView) update.findViewById(R.id.progress_tv)).getText().toString());
		assertNotNull(update.findViewById(R.id.cancel_tv));
	}
}
