/*
 * Singleton that turns login, logout, registration, account-check, authorization and file-download
 * calls into handler messages, and runs the matching HTTP request when sendRequest receives the
 * message. Each public method only posts a message to mDataHandler that carries its bean.
 * sendRequest switches on the message code and calls the matching ...Req method, which builds form
 * pairs, posts or downloads through the base class, and passes the raw reply to onResult or onSave
 * together with the same bean. The stored login row is read from a SQLite table through mLoginDao,
 * and the token is kept both in the inherited fields and in Contants.CacheData.
 */
package com.dravotia.wccp.model.logic.login;

import android.os.Message;
import android.util.Log;

import com.dravotia.wccp.bean.Bean;
import com.dravotia.wccp.bean.login.LoginAuthBean;
import com.dravotia.wccp.bean.login.LoginOutBean;
import com.dravotia.wccp.bean.login.RegistAuthBean;
import com.dravotia.wccp.bean.login.authConnBean;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbLogin;
import com.dravotia.wccp.model.logic.CtcOperator;
import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.model.packet.login.AuthConnPacket;
import com.dravotia.wccp.model.packet.login.LoginAuthPacket;
import com.dravotia.wccp.utils.FileUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * ClassName: LoginOperator <br/>
 * Function: 各种接口请求的类<br/>
 */
public class LoginOperator extends CtcOperator {

	/**
	 * Private so that instances come only from getInstance; the login DAO is bound to the
	 * LoginAuthBean type and the TbLogin table.
	 */
	private LoginOperator() {

		mLoginDao = new SqlLiteDao<LoginAuthBean>(LoginAuthBean.class,
				TbLogin.class);
	}

	private static LoginOperator mInstance;
	private static Object mLock = new Object();
	private LoginAuthBean mCurLoginBean;
	/**
	 * Message codes read back in sendRequest; they must stay distinct within this class, or the
	 * switch would route a message to the wrong request method.
	 */
	private final int LoginAuth = 0x00001;
	private final int LoginOut = 0x00002;
	private final int getWccpVersion = 0x00003;
	private final int getWccpConfig = 0x00004;
	private final int loginAuthConn = 0x00005;
	public final int registAuthConn = 0x00006;
	public final int checkRegistUsr = 0x00007;

	/**
	 * 登录表
	 */
	private SqlLiteDao<LoginAuthBean> mLoginDao;

	/**
	 * Double-checked creation: the outer test skips the lock once the instance exists, and the
	 * inner test stops a second thread that also saw null from creating another instance.
	 */
	public static LoginOperator getInstance() {
		if (mInstance == null) {
			synchronized (mLock) {
				if (mInstance == null) {
					mInstance = new LoginOperator();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Keeps the token and session id in the fields inherited from CtcOperator and copies the token
	 * into the global cache, so code outside this operator can read it.
	 */
	public void setToken(String token, String sessionId) {
		this.Token = token;
		this.SessionId = sessionId;
		Contants.CacheData.token = token;
	}

	/**
	 * Returns the first stored login row, or null when the query gives null or no rows; any
	 * further rows are ignored.
	 */
	public LoginAuthBean getLoginAuthBean() {
		List<LoginAuthBean> beans = mLoginDao.queryAll();
		if (null == beans || beans.isEmpty()) {
			return null;
		}
		return beans.get(0);
	}

	/**********************************************************************************************************
	 * 登录认证
	 ***********************************************************************************************************/
	public void login(LoginAuthBean loginAuthBean) {
		// Records the bean before posting; loginReq records it again when the request actually
		// runs.
		mCurLoginBean = loginAuthBean;

		Message msg = mDataHandler.obtainMessage(LoginAuth);
		msg.obj = loginAuthBean;
		mDataHandler.sendMessage(msg);
	}

	/**
	 * Sends account and password as form fields to the login address and parses the reply as a
	 * LoginAuthPacket, passing the original bean on to onResult.
	 */
	private void loginReq(LoginAuthBean loginAuthBean) {
		mCurLoginBean = loginAuthBean;
		String uri = LoginUri.getLoginUri();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("account", loginAuthBean.getAccount()));
		pairs.add(new BasicNameValuePair("password", loginAuthBean
				.getPassword()));
		String str = sendHttpPost(uri, pairs);
		onResult(str, LoginAuthPacket.class, loginAuthBean);
	}

	/**
	 * logout:注销<br/>
	 * 
	 * @param loginOutBean
	 */
	public void logout(LoginOutBean loginOutBean) {
		// 删除用户
		deleteAccount();

		// The local login rows are already deleted at this point, before the server is told, so
		// they are gone even if the logout request later fails.
		Message msg = mDataHandler.obtainMessage(LoginOut);
		msg.obj = loginOutBean;
		mDataHandler.sendMessage(msg);
	}

	/********************************************************************************************************
	 * 登出
	 *******************************************************************************************************/
	private void logoutReq(LoginOutBean loginOutBean) {
		// Only the account is sent, and the reply is parsed as a plain HttpsPacket.
		String uri = LoginUri.getLoginOutUri();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("account", loginOutBean.getAccount()));
		String str = sendHttpPost(uri, pairs);
		onResult(str, HttpsPacket.class, loginOutBean);
	}

	/**
	 * Removes every row of the login table, after which getLoginAuthBean returns null.
	 */
	public void deleteAccount() {
		mLoginDao.deleteAll();
	}

	/********************************************************************************************************
	 * 下载程序版本文件
	 *******************************************************************************************************/
	public void getProgramVersion(Bean bean) {
		Message msg = mDataHandler.obtainMessage(getWccpVersion);
		msg.obj = bean;
		mDataHandler.sendMessage(msg);
	}

	private void getProgramVersionReq(Bean bean) {
		// The file is saved under the download folder with the same name it has on the server, and
		// no extra request parameters are passed to the download.
		String str = LoginUri.getProgramVersion();
		String savePath = FileUtils.getDownloadFilePath()
				+ "/zcwccp-versons.xml";
		InputStream stream = sendHttpDownload(str, null);
		onSave(stream, bean, savePath);
	}

	/********************************************************************************************************
	 * 下载程序配置文件
	 *******************************************************************************************************/
	public void getProgramConfig(Bean bean) {
		Message msg = mDataHandler.obtainMessage(getWccpConfig);
		msg.obj = bean;
		mDataHandler.sendMessage(msg);
	}

	private void getProgramConfigReq(Bean bean) {
		// Same steps as the version download, but for the configuration file and its own fixed
		// local name.
		String str = LoginUri.getProgramConfig();
		String savePath = FileUtils.getDownloadFilePath()
				+ "/zcwccp-configuration.xml";
		InputStream stream = sendHttpDownload(str, null);
		onSave(stream, bean, savePath);
	}

	public void getAuthConn(authConnBean bean) {
		Message msg = mDataHandler.obtainMessage(loginAuthConn);
		msg.obj = bean;
		mDataHandler.sendMessage(msg);

	}

	/**
	 * Posts only the appId to the authorization address; the log records the reply length, or 0
	 * when the reply is null, rather than its text.
	 */
	public void getAuthConnReq(authConnBean bean) {
		String uri = LoginUri.getAuthUri();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appId", bean.getAppId()));
		String str = sendHttpPost(uri, pairs);
		Log.i("TianDunIndexPresenter", "请求到登录的结果是---" + (str != null ? str.length() : 0));
		onResult(str, AuthConnPacket.class, bean);
	}

	/**
	 * Receives the messages posted by the public methods above; each code maps to exactly one
	 * request method, and unknown codes are ignored.
	 */
	@Override
	protected void sendRequest(Message msg) {
		int type = msg.what;
		switch (type) {
		case LoginAuth:
			loginReq((LoginAuthBean) msg.obj);
			break;
		case loginAuthConn:
			getAuthConnReq((authConnBean) msg.obj);
			break;
		case LoginOut:
			logoutReq((LoginOutBean) msg.obj);
			break;
		case getWccpVersion:
			getProgramVersionReq((Bean) msg.obj);
			break;
		case getWccpConfig:
			getProgramConfigReq((Bean) msg.obj);
			break;
		case registAuthConn:
			registerUsrReq((RegistAuthBean) msg.obj);
			break;
		case checkRegistUsr:
			checkUsrReq((RegistAuthBean) msg.obj);
			break;
		default:
			break;
		}
	}

	public void registerUsr(RegistAuthBean bean) {
		Message msg = mDataHandler.obtainMessage(registAuthConn);
		msg.obj = bean;
		mDataHandler.sendMessage(msg);

	}

	/**
	 * Sends all six registration fields from the bean as form pairs; the reply is parsed as an
	 * HttpsPacket, and only its length is logged.
	 */
	public void registerUsrReq(RegistAuthBean bean) {
		Log.i("TianDunIndexPresenter", "开始 token请求");
		String uri = LoginUri.getRegister();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("account", bean.getAccount()));
		pairs.add(new BasicNameValuePair("password", bean.getPassword()));
		pairs.add(new BasicNameValuePair("displayName", bean.getDisplayName()));
		pairs.add(new BasicNameValuePair("userName", bean.getUserName()));
		pairs.add(new BasicNameValuePair("telNum", bean.getTelNum()));
		pairs.add(new BasicNameValuePair("email", bean.getEmail()));
		String str = sendHttpPost(uri, pairs);
		Log.i("TianDunIndexPresenter", "请求到token的结果是---" + (str != null ? str.length() : 0));
		onResult(str, HttpsPacket.class, bean);
	}

	public void checkUsr(RegistAuthBean bean) {
		Message msg = mDataHandler.obtainMessage(checkRegistUsr);
		msg.obj = bean;
		mDataHandler.sendMessage(msg);
	}

	/**
	 * Asks the server about the given account; unlike the other requests, the whole reply text is
	 * written to the log.
	 */
	public void checkUsrReq(RegistAuthBean bean) {
		String uri = LoginUri.getCheckUsrUri();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("account", bean.getAccount()));
		String str = sendHttpPost(uri, pairs);
		Log.i("TianDunIndexPresenter", "请求到用户检测的结果是---" + str);
		onResult(str, HttpsPacket.class, bean);
	}

}
