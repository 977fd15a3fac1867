package com.telmevia.daemon;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetManager;
import android.os.Looper;

import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.logic.CtcOperator;
import com.dravotia.wccp.model.logic.Uri;
import com.dravotia.wccp.model.packet.login.AuthConnPacket;
import com.dravotia.wccp.ydzt.bean.main.authConnBean;
import com.dravotia.wccp.ydzt.model.logic.TianDunOperator;
import com.telmevia.standin.StandInServer;

import org.robolectric.RuntimeEnvironment;

import com.dravotia.wccp.model.logic.download.DownloadOperator;
import com.dravotia.wccp.model.logic.login.LoginOperator;
import com.dravotia.wccp.model.main.MainOperator;
import com.dravotia.wccp.model.socket.PushSocketClient;
import com.dravotia.wccp.ydzt.model.feedback.FeedBackOperator;
import com.dravotia.wccp.ydzt.model.hmjb.addhmjb.SelectOperator;
import com.dravotia.wccp.ydzt.model.logic.TianDunOperator;
import com.dravotia.wccp.ydzt.model.logic.YdztOperator;
import com.dravotia.wccp.ydzt.model.socket.TianDunPushBuilder;
import com.dravotia.wccp.ydzt.model.socket.YdztPushBuilder;
import com.dravotia.wccp.ydzt.model.zpxc.ZpxcOperator;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

/** Test support: the stand-in server in-process on free ports, and waiting on the app's threads. */
public final class StandIn {

	private StandIn() {
	}

	/** Starts the stand-in on free loopback ports and points the app at it. */
	public static StandInServer start() throws Exception {
		return start(new File("stubs/data"));
	}

	/** Starts the stand-in on its own data folder. */
	public static StandInServer start(File data) throws Exception {
		// The app keeps its operators and push builders as singletons for the life of the process;
		// each test starts them afresh against its own server.
		for (Class<?> c : new Class<?>[] { TianDunOperator.class, TianDunPushBuilder.class,
				YdztPushBuilder.class, PushSocketClient.class, YdztOperator.class, FeedBackOperator.class,
				ZpxcOperator.class, SelectOperator.class, LoginOperator.class, MainOperator.class,
				DownloadOperator.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		Contants.CacheData.initBl = false;
		StandInServer server = StandInServer.start(0, 0, data);
		Contants.CacheData.agentIp = "127.0.0.1";
		Contants.CacheData.agentPort = server.httpsPort();
		Contants.CacheData.agentSocketPort = server.pushPort();
		Uri.setmCtcIp(Contants.CacheData.agentIp);
		Uri.setmCtcPort(Contants.CacheData.agentPort);
		Uri.setmSocketPort(Contants.CacheData.agentSocketPort);
		return server;
	}

	/**
	 * Authenticates the device (authConn) as the home screen does on open, for screens opened
	 * directly: the app's later requests carry the token it gets.
	 */
	public static void authenticate() throws Exception {
		TianDunOperator operator = TianDunOperator.getInstance();
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		operator.init(assets.open("xdc.bks"), assets.open("xdc.bks"));
		operator.addDataListener("StandIn", packet -> operator.setToken(
				((AuthConnPacket) packet).getToken(), ((AuthConnPacket) packet).getSessionId()));
		authConnBean bean = new authConnBean();
		bean.setAppId("robolectric-device");
		bean.setRid(14);
		bean.setKey("StandIn");
		CtcOperator.Token = null;
		operator.getAuthConn(bean);
		waitFor("authConn token", () -> CtcOperator.Token != null);
	}

	/** Runs the main looper until the condition holds; fails after 20 seconds. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
