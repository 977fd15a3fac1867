/*
 * Two Robolectric tests drive the login and registration screens against a StandIn server started
 * inside each test and stopped after it. The first points the app at the server through
 * LoginConfigActivity, waits for a new token, fails a login, registers a new account and logs in
 * with it. The second checks the refusals made on the device for empty fields, and the server's
 * refusal of a name already taken. The server's userLogin and userRegisterCheck records show which
 * requests actually arrived.
 */
package com.dravotia.wccp.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.logic.CtcOperator;
import com.dravotia.wccp.model.logic.Uri;
import com.dravotia.wccp.ydzt.view.TianDunIndexActivity;
import com.telmevia.daemon.R;
import com.telmevia.daemon.StandIn;
import com.telmevia.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Server settings, login (wrong password, success), name check and registration. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private StandInServer server;

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void configPointsAppAtServer_wrongPasswordFails_registeredAccountLogsIn() throws Exception {
		server = StandIn.start();
		// The app starts pointed at an address where nothing listens; the settings screen fixes it.
		Contants.CacheData.agentPort = 1;
		// Port 1 for both the agent and Uri means no request can reach the server until the config
		// screen saves the real ports.
		Uri.setmCtcPort(1);
		LoginConfigActivity config = Robolectric.buildActivity(LoginConfigActivity.class).setup().get();
		config.findViewById(R.id.save_btn).performClick(); // nothing stored yet, the ports are empty
		assertEquals("请输入正确的端口", ShadowToast.getTextOfLatestToast());
		assertFalse(config.isFinishing());
		((EditText) config.findViewById(R.id.ip_et)).setText("127.0.0.1");
		((EditText) config.findViewById(R.id.port_et)).setText(String.valueOf(server.httpsPort()));
		((EditText) config.findViewById(R.id.socket_port_et)).setText(String.valueOf(server.pushPort()));
		// With the IP and both ports filled in, saving closes the screen and copies the HTTPS and
		// push ports into CacheData.
		config.findViewById(R.id.save_btn).performClick();
		assertTrue(config.isFinishing());
		assertEquals(server.httpsPort(), Contants.CacheData.agentPort);
		assertEquals(server.pushPort(), Contants.CacheData.agentSocketPort);

		// The device id is worked out by the screens the app opens first (home, number check).
		Contants.CacheData.appId = "0123456789abcdef0123456789abcdef";
		// Token is static, so the old value is kept and the wait accepts only a different, newly
		// issued token.
		String oldToken = CtcOperator.Token;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		StandIn.waitFor("token", () -> CtcOperator.Token != null && !CtcOperator.Token.equals(oldToken));
		EditText account = (EditText) login.findViewById(R.id.account_et);
		EditText password = (EditText) login.findViewById(R.id.password_et);
		account.requestFocus();
		account.setText("test");
		password.setText("wrong");
		// A wrong password must produce exactly one userLogin record and a failure dialog whose
		// content names the error. The password field must also be cleared.
		login.findViewById(R.id.login_btn).performClick();
		StandIn.waitFor("login refused", () -> server.records("userLogin").size() == 1
				&& "登录失败".equals(text(ShadowDialog.getLatestDialog(), R.id.title_tv)));
		assertEquals("账号或密码错误", text(ShadowDialog.getLatestDialog(), R.id.content_tv));
		assertEquals("", password.getText().toString());

		login.findViewById(R.id.deviceid_tv).performClick();
		// Tapping deviceid_tv starts the registration screen, which is built from the captured
		// intent.
		Intent regIntent = shadowOf(login).getNextStartedActivity();
		UsrRegistActivity reg = Robolectric.buildActivity(UsrRegistActivity.class, regIntent).setup().get();
		EditText name = (EditText) reg.findViewById(R.id.account_et);
		name.requestFocus();
		name.setText("zhangsan");
		// Moving focus from the name field to the password field triggers the availability check.
		// The test waits for the toast saying the name is free.
		reg.findViewById(R.id.regist_password_et).requestFocus();
		StandIn.waitFor("name check", () -> "恭喜您，账号可用".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) reg.findViewById(R.id.regist_password_et)).setText("abc123");
		// Registering must succeed, and the first userRegisterCheck record must carry the new
		// account name.
		reg.findViewById(R.id.btn_regist_info).performClick();
		StandIn.waitFor("registered", () -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("zhangsan", server.records("userRegisterCheck").get(0).get("account"));

		// The same login screen is reused with the new account. It must finish and start
		// TianDunIndexActivity, and the second userLogin record must have success "true".
		account.setText("zhangsan");
		password.setText("abc123");
		login.findViewById(R.id.login_btn).performClick();
		StandIn.waitFor("main screen", () -> login.isFinishing());
		assertEquals(TianDunIndexActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals("true", server.records("userLogin").get(1).get("success"));
	}

	@Test
	public void emptyFieldsSendNothing_takenNameIsRefused() throws Exception {
		server = StandIn.start();
		Contants.CacheData.appId = "0123456789abcdef0123456789abcdef";
		String oldToken = CtcOperator.Token;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		StandIn.waitFor("token", () -> CtcOperator.Token != null && !CtcOperator.Token.equals(oldToken));
		((EditText) login.findViewById(R.id.account_et)).setText("test");
		// With the password empty, the click only shows a toast. The final assertion confirms that
		// no userLogin request was ever sent.
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		UsrRegistActivity reg = Robolectric.buildActivity(UsrRegistActivity.class).setup().get();
		EditText name = (EditText) reg.findViewById(R.id.account_et);
		name.requestFocus();
		name.setText("test");
		// Registering with an empty password is refused on the device before any request.
		reg.findViewById(R.id.btn_regist_info).performClick();
		assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
		// The name test is already taken on the server, so the focus-triggered check reports it.
		// Submitting anyway ends with the failure toast.
		reg.findViewById(R.id.regist_password_et).requestFocus();
		StandIn.waitFor("name check", () -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) reg.findViewById(R.id.regist_password_et)).setText("other");
		reg.findViewById(R.id.btn_regist_info).performClick();
		StandIn.waitFor("refused", () -> "用户注册失败，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.records("userLogin").isEmpty());
	}

	/**
	 * Returns null for a missing dialog or view instead of throwing, so waitFor conditions can run
	 * before the dialog exists.
	 */
	private static String text(Dialog dialog, int id) {
		TextView view = dialog == null ? null : (TextView) dialog.findViewById(id);
		return view == null ? null : view.getText().toString();
	}
}
