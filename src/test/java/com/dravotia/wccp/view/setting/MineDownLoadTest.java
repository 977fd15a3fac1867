/*
 * Fetches the version XML through SettingsActivity, opens MineDownLoad and taps the download icon
 * in its one row. It then runs DownLoadService by hand with the intent that tap started. The test
 * waits on the OtherDownLoadBean table until the first row's state is "3", rebinds the list to
 * check the downloaded icon, and compares the saved file with the served APK. A final call
 * restarts the service with a null intent.
 */
package com.dravotia.wccp.view.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotia.wccp.bean.main.OtherDownLoadBean;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbotherDownLoad;
import com.dravotia.wccp.service.DownLoadService;
import com.dravotia.wccp.utils.FileUtils;
import com.dravotia.wccp.ydzt.view.settings.SettingsActivity;
import com.telmevia.daemon.R;
import com.telmevia.daemon.StandIn;
import com.telmevia.standin.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The version XML's programs are listed; a row's download fetches the file in ranges. */
@RunWith(RobolectricTestRunner.class)
public class MineDownLoadTest {

	private StandInServer server;

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void listedProgramDownloadsInRangesAndIsMarkedDone() throws Exception {
		server = StandIn.start();
		// programBeans is static, so it is cleared first to make the size-1 wait count only this
		// fetch.
		Contants.CacheData.programBeans.clear();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.rl_setting_exit).performClick();
		StandIn.waitFor("version XML", () -> Contants.CacheData.programBeans.size() == 1);

		MineDownLoad screen = Robolectric.buildActivity(MineDownLoad.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lv_download);
		// populateItems makes Robolectric create the list rows, so getChildAt can return them.
		shadowOf(list).populateItems();
		assertEquals(1, list.getChildCount());
		View row = list.getChildAt(0);
		assertEquals("天盾", ((TextView) row.findViewById(R.id.tv_app)).getText().toString());
		row.findViewById(R.id.iv_download).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.rl_downloading).getVisibility());

		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Robolectric does not run a started service by itself, so the captured intent is
		// delivered through create and startCommand.
		Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
		SqlLiteDao<OtherDownLoadBean> dao = new SqlLiteDao<>(OtherDownLoadBean.class, TbotherDownLoad.class);
		StandIn.waitFor("download done", () -> {
			// queryAll is checked for null before row 0 is read, since the wait may run before any
			// row exists.
			List<OtherDownLoadBean> rows = dao.queryAll();
			return rows != null && "3".equals(rows.get(0).getDownloadState());
		});
		// The rows are created again so the fetched row reflects the updated download state.
		shadowOf(list).populateItems();
		row = list.getChildAt(0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_downloaded).getVisibility());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.rl_downloading).getVisibility());
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/mobile/wccpdaemon.apk").toPath()),
				Files.readAllBytes(new File(FileUtils.getUpdateFilePath(), "wccpdaemon.apk").toPath()));

		// The system restarts the sticky service after killing it without an intent.
		Robolectric.buildService(DownLoadService.class).create().get().onStartCommand(null, 0, 2);
	}
}
