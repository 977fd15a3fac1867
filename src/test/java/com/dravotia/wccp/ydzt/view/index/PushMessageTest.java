/*
 * Checks the push link that the home screen opens after authConn. A published message must appear
 * as a notification, a sync message must trigger an itcUpd request, and a socket error must close
 * the link. The second test shows that stopping the server leaves the client singleton not
 * connected.
 */
package com.dravotia.wccp.ydzt.view.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dravotia.wccp.model.socket.PushSocketClient;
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

/** After authConn the push socket connects; pushed messages notify, sync, or close it. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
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
	public void publishNotifiesAuthKeySyncsAndSocketErrorCloses() {
		Robolectric.buildActivity(IndexActivity.class).setup();
		StandIn.waitFor("push connection", () -> server.pushClients() == 1);

		server.publish("防骗提醒", "近期冒充客服退款诈骗高发，请提高警惕");
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notifications are posted asynchronously, so the test polls the shadow manager for the
		// first one.
		StandIn.waitFor("notification", () -> !shadowOf(nm).getAllNotifications().isEmpty());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("防骗提醒", shadowOf(n).getContentTitle());
		assertEquals(R.drawable.ic_ydzt_logo, n.icon);

		// The count is taken before the sync, so the wait below only passes on a new itcUpd
		// request.
		int syncs = server.records("itcUpd").size();
		server.sync();
		StandIn.waitFor("sync", () -> server.records("itcUpd").size() > syncs);

		server.socketError("连接已失效");
		// A pushed error makes the client drop its connection, so the server ends with no clients.
		StandIn.waitFor("socket closed", () -> server.pushClients() == 0);
	}

	@Test
	public void serverClosingTheLinkMarksItDisconnected() {
		Robolectric.buildActivity(IndexActivity.class).setup();
		StandIn.waitFor("push connection", () -> server.pushClients() == 1);
		server.stop();
		// PushSocketClient is a singleton that still exists after the server stops. Its
		// isConnected flag must turn false.
		StandIn.waitFor("link marked closed", () -> !PushSocketClient.getInstance().isConnected());
	}
}
