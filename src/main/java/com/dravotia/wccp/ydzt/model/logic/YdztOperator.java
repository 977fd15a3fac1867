/*
 * Lazily created singleton that queues login and logout requests on the inherited mDataHandler.
 * login and logout pass their bean to postGet, keyed by the bean's rid. sendRequest handles only
 * REQUEST_LOGINAUTH and REQUEST_LOGINOUT: it sends form parameters through sendHttpPost and passes
 * the reply to onResult with LoginAuthPacket or HttpsPacket. Stored credentials come from the
 * local login table, and logout also closes the push socket.
 */
package com.dravotia.wccp.ydzt.model.logic;

import android.os.Message;

import com.dravotia.wccp.bean.Bean;
import com.dravotia.wccp.bean.login.LoginAuthBean;
import com.dravotia.wccp.bean.login.LoginOutBean;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbLogin;
import com.dravotia.wccp.model.logic.CtcOperator;
import com.dravotia.wccp.model.logic.login.LoginUri;
import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.model.packet.login.LoginAuthPacket;
import com.dravotia.wccp.ydzt.model.socket.YdztPushBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class YdztOperator extends CtcOperator{
	
	/***号码列表关联信息***/
	public static final int REQUEST_HMLB_RELATED = 1;
	
	/***号码列表***/
	public static final int REQUEST_HMLB = 2;
	
	/***事件信息***/
	public static final int REQUEST_SJXX = 3;
	
	/***更新事件信息***/
	public static final int REQUEST_GXSJXX = 4;
		
	/**
	 * Of these codes, only 5 and 6 have a case in sendRequest; every other code reaches only the
	 * base handling.
	 */
	public static final int REQUEST_LOGINAUTH = 5;
	public static final int REQUEST_LOGINOUT = 6;
	public static final int REQUEST_LBSLJDW = 7;
	public static final int REQUEST_YJBG = 8;
	public static final int REQUEST_LBSDSDW = 9;
	public static final int REQUEST_SJWZ = 10;
	public static final int REQUEST_GJHF = 11;
	public static final int REQUEST_EVENT_MARK = 12;
	/** 导航**/
	public static final int REQUEST_NAVI = 13;

	private static YdztOperator mInstance;
	
	private SqlLiteDao<LoginAuthBean> mLoginDao;
	
	private YdztOperator(){
		if(mLoginDao == null){
			mLoginDao = new SqlLiteDao<LoginAuthBean>(LoginAuthBean.class, TbLogin.class);
		}
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static YdztOperator getInstance(){
		
		if(mInstance == null){
			
			mInstance = new YdztOperator();
		}
		
		return mInstance;
	}


	public void logout(LoginOutBean loginOutbean) {
		
		postGet(loginOutbean);
		
	}

	
	/**
	 * A stored login row overrides the caller's account and password before the bean is queued;
	 * with no row, the caller's values are sent.
	 */
	public void login(final LoginAuthBean authbean) {
		LoginAuthBean loginAuthBean = getLoginAuthBean();
		if (loginAuthBean!=null) {
			authbean.setAccount(loginAuthBean.getAccount());
			authbean.setPassword(loginAuthBean.getPassword());
		}
		postGet(authbean);
	}	
	
	
	/**
	 * The bean's rid becomes the message's what, which selects the case in sendRequest.
	 */
	private void postGet(Bean bean) {
		Message msg = mDataHandler.obtainMessage(bean.getRid(), bean);
		mDataHandler.sendMessage(msg);
	}
	
	@Override
	protected void sendRequest(Message msg) {

		// The base handling runs before the two cases here, for every code.
		super.sendRequest(msg);
		
		switch (msg.what) {
		case REQUEST_LOGINAUTH:
			
			loginReq((LoginAuthBean)msg.obj);
		
			break;
		case REQUEST_LOGINOUT:
			
			logoutReq((LoginOutBean)msg.obj);
		
			break;
		default:
			break;
		}
	
	}
	
	private void logoutReq(LoginOutBean bean){
		
		String uri = LoginUri.getLoginOutUri();
	
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("account", bean.getAccount()));
		
		String result = sendHttpPost(uri, params);
		
		// The push socket is closed after the reply is handled, whatever the server answered.
		onResult(result, HttpsPacket.class, bean);		
		//关闭长连接
		YdztPushBuilder.getInstance().closeSocket();
	}
	
	

	/**
	 * Returns the first row of the login table, or null when the query gives null or no rows.
	 */
	public LoginAuthBean getLoginAuthBean() {
		
		List<LoginAuthBean> loginbeans = mLoginDao.queryAll();
		LoginAuthBean loginbean = null;
		if(loginbeans != null  && !loginbeans.isEmpty()){
			
			loginbean = loginbeans.get(0);
			
		}
		return loginbean;
	}	
	
	private void loginReq(LoginAuthBean bean){
		
		String uri = LoginUri.getLoginUri();
				
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("account", bean.getAccount()));
		params.add(new BasicNameValuePair("password", bean.getPassword()));
		
		String result = sendHttpPost(uri, params);
		
		onResult(result, LoginAuthPacket.class, bean);	
	}
	
	/**
	 * Keeps the token and session id in the inherited fields and also copies the token into
	 * Contants.CacheData.token.
	 */
	public void setToken(String Token,String SessionID){
		this.Token =Token;
		this.SessionId = SessionID;
		Contants.CacheData.token = Token;
	}
}
