/*
 * Runs the app's login, logout, authorization, update-check, location-upload, fraud-publicity and
 * download-count requests through one lazily created singleton. Each public entry point hands its
 * bean to postGet, which posts it on the inherited mDataHandler with the bean's rid as the message
 * code. sendRequest then switches on that code and calls the matching ...Req method. That method
 * builds form parameters, calls sendHttpPost or sendHttpDownload, and passes the reply to onResult
 * or onSave. Stored credentials are read from the local login table, and APK downloads run through
 * an AsyncTask that shares one Downloader held in the singleton's fields.
 */
package com.dravotia.wccp.ydzt.model.logic;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.dravotia.wccp.bean.Bean;
import com.dravotia.wccp.bean.login.ApkDownLoadBean;
import com.dravotia.wccp.bean.login.LoginAuthBean;
import com.dravotia.wccp.bean.login.LoginIdBean;
import com.dravotia.wccp.bean.login.LoginOutBean;
import com.dravotia.wccp.bean.main.DownLoadBean;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbLogin;
import com.dravotia.wccp.model.logic.CtcOperator;
import com.dravotia.wccp.model.logic.Uri;
import com.dravotia.wccp.model.logic.download.Downloader;
import com.dravotia.wccp.model.logic.download.LoadInfo;
import com.dravotia.wccp.model.logic.login.LoginUri;
import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.model.packet.login.AuthConnPacket;
import com.dravotia.wccp.model.packet.login.LoginAuthPacket;
import com.dravotia.wccp.utils.FileUtils;
import com.dravotia.wccp.view.login.IDownLoadView;
import com.dravotia.wccp.ydzt.bean.main.ColAppLocBean;
import com.dravotia.wccp.ydzt.bean.main.SysUpDateBean;
import com.dravotia.wccp.ydzt.bean.main.authConnBean;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindlePublicBean;
import com.dravotia.wccp.ydzt.model.socket.TianDunPushBuilder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TianDunOperator extends CtcOperator{
	/***号码列表关联信息***/
	public static final int REQUEST_HMLB_RELATED = 1;
	
	/***号码列表***/
	public static final int REQUEST_HMLB = 2;
	
	/***事件信息***/
	public static final int REQUEST_SJXX = 3;
	
	/***更新事件信息***/
	public static final int REQUEST_GXSJXX = 4;
	
	/***诈骗宣传列表***/
	public static final int ZP_LIST = 1;
	/**
	 * The codes from here up are the what values that sendRequest switches on, so a bean must
	 * carry one of them as its rid to reach a request method. ZP_LIST shares the value 1 with
	 * REQUEST_HMLB_RELATED, so a message with what 1 is routed to the publicity request.
	 */
	public static final int REQUEST_LOGINAUTH = 5;
	public static final int REQUEST_LOGINOUT = 6;
	public static final int REQUEST_LBSLJDW = 7;
	public static final int REQUEST_YJBG = 8;
	public static final int REQUEST_LBSDSDW = 9;
	public static final int REQUEST_SJWZ = 10;
	public static final int REQUEST_GJHF = 11;
	public static final int REQUEST_EVENT_MARK = 12;
	public static final int REQUEST_NAVI = 13;
	public static final int REQUEST_AUTHCONN = 14;
	public static final int SYS_UPDATE = 15;
	public static final int COL_APP_LOC = 16;
	public static final int LOGIN_AUTH_CONN = 17;
	public static final int GET_VERSION_CODE = 18;
	public static final int ADD_DOWN_COUNT = 19;

	/**
	 * Created lazily in getInstance and also handed to each Downloader that the download task
	 * builds.
	 */
	private static TianDunOperator mInstance;
	
	private SqlLiteDao<LoginAuthBean> mLoginDao;
	
	private SqlLiteDao<LoginIdBean> appIdDao;
	
	
	//下载
	private SqlLiteDao<DownLoadBean> sqlDownloadDao;
	/**
	 * multiDownLoadApk sets mContext, mView and sqlDownloadDao before its task starts, and the
	 * task's background step reads them. doInBackground sets urlstr, and complete() reads it
	 * later.
	 */
	private Context mContext;
	private IDownLoadView mView;
	String urlstr = null;
	private Downloader downloader = null;
	private TianDunOperator(){
		if(mLoginDao == null){
			mLoginDao = new SqlLiteDao<LoginAuthBean>(LoginAuthBean.class, TbLogin.class);
		}
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static TianDunOperator getInstance(){
		
		if(mInstance == null){
			
			mInstance = new TianDunOperator();
		}
		
		return mInstance;
	}


	public void logout(LoginOutBean loginOutbean) {
		
		postGet(loginOutbean);
		
	}

	
	/**
	 * If a login row is stored, its account and password replace whatever the caller put in
	 * authbean; otherwise the bean is sent as given.
	 */
	public void login(final LoginAuthBean authbean) {
		LoginAuthBean loginAuthBean = getLoginAuthBean();
		if (loginAuthBean!=null) {
			authbean.setAccount(loginAuthBean.getAccount());
			authbean.setPassword(loginAuthBean.getPassword());
		}
		postGet(authbean);
	}
	
	public void getSwindlePublicities(SwindlePublicBean pb){
		postGet(pb);
	}
	
	/**
	 * Posts the bean as a message whose what is bean.getRid(), so the rid decides which case of
	 * sendRequest handles it.
	 */
	private void postGet(Bean bean) {
		Message msg = mDataHandler.obtainMessage(bean.getRid(), bean);
		mDataHandler.sendMessage(msg);
	}
	private void getSwindlePublicitiesReq(SwindlePublicBean pb) {
		String uri = LoginUri.getSwindlePubUri();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("swindleType", pb.getSwindleType()));
		params.add(new BasicNameValuePair("curPage", pb.getCurPage()+""));
		params.add(new BasicNameValuePair("pageSize", pb.getPageSize()+""));
		StringBuilder sb = new StringBuilder();

		 sb.append(FileUtils.getHeadPicPath(Contants.CacheData.userId)).append("/aaa.zip");

		// The reply is fetched as a stream and handed with the bean to onSave rather than being
		// parsed by onResult.
		InputStream is = sendHttpDownload(uri,params);
		onSave(is, pb);
	}
	@Override
	protected void sendRequest(Message msg) {

		// The base handling runs first, for every code, before this class's own cases.
		super.sendRequest(msg);

		switch (msg.what) {
		case REQUEST_LOGINAUTH:
			
			loginReq((LoginAuthBean)msg.obj);
		
			break;
		case REQUEST_LOGINOUT:
			
			logoutReq((LoginOutBean)msg.obj);
		
			break;
		case ZP_LIST:
			getSwindlePublicitiesReq((SwindlePublicBean)msg.obj);
			
			break;
		case REQUEST_AUTHCONN:
			
			getAuthConnReq((authConnBean)msg.obj);
			break;
		case SYS_UPDATE:
			sysUpDateReq((SysUpDateBean)msg.obj);
			break;
		case COL_APP_LOC:
			colAppLocReq((ColAppLocBean)msg.obj);
			break;
		case GET_VERSION_CODE:
			getVersionReq((Bean)msg.obj);
			break;
		case ADD_DOWN_COUNT:
			addDownCountReq((ApkDownLoadBean)msg.obj);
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
		
		// The push socket is closed after onResult, whatever the server answered.
		onResult(result, HttpsPacket.class, bean);		
		//关闭长连接
		TianDunPushBuilder.getInstance().closeSocket();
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
	 * Stores the token and session id in the inherited fields and also copies the token into
	 * Contants.CacheData.token.
	 */
	public void setToken(String Token,String SessionID){
		this.Token =Token;
		this.SessionId = SessionID;
		Contants.CacheData.token = Token;
	}
	
	public void getAuthConn(authConnBean bean) {
		bean.setAppId(bean.getAppId());
		postGet(bean);
	}
	private void getAuthConnReq(authConnBean bean){
		Log.i("TianDunIndexPresenter", "开始 token请求" );
		String uri = LoginUri.getAuthUri();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("appId", bean.getAppId()));
		String result = sendHttpPost(uri, params);
		Log.i("TianDunIndexPresenter", "请求到token的结果");

		onResult(result, AuthConnPacket.class, bean);
	}
	
	public void sysUpDate(SysUpDateBean spb){
		// Stamps the cached version code as the sysVer parameter before the bean is queued.
		spb.setSysVer((Contants.CacheData.versionCode)+"");
		postGet(spb);
	}
	public void sysUpDateReq(SysUpDateBean spb){
		String uri = LoginUri.getSysUpDate();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sysVer", spb.getSysVer()));
		params.add(new BasicNameValuePair("itcVer", spb.getItcVer()));
		InputStream is = sendHttpDownload(uri, params);
		Log.i("TianDunOperator","请求到系统文件 更新的结果是---"+is);
		onSave(is, spb);
	}
	
	
	public void colAppLoc(ColAppLocBean cb){
		postGet(cb);
	}
	
	public void colAppLocReq(ColAppLocBean cb){
		String uri = LoginUri.getcolAppLoc();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("info", cb.getInfo()));
		String result = sendHttpPost(uri, params);
		Log.i("TianDunIndexPresenter","请求到系统文件 更新的结果是---"+result);
		onResult(result, HttpsPacket.class, cb);
		
	}
	//版本更新
	public void getVersion(Bean bean){
		postGet(bean);
	}
	
	
	public void getVersionReq(Bean bean){
		String uri = LoginUri.getXmlVersionUri();
		// The version file is always saved as version.xml in the download directory, and the
		// request passes null for its parameters.
		String mSavepath = FileUtils.getDownloadFilePath()+"/version.xml";
		InputStream inputStream = sendHttpDownload(uri,null);
		
		onSave(inputStream, bean,mSavepath);		
	}
	
	/**
	 * 再次获取授权
	 */
	public void reAuthConn() {
		// Builds a fresh bean from the cached appId with rid REQUEST_AUTHCONN, so sendRequest
		// routes it to getAuthConnReq.
		authConnBean bean = new authConnBean();
		bean.setAppId(getAppId());
		bean.setRid(REQUEST_AUTHCONN);
		bean.setKey("TianDunIndexPresenter");
		getAuthConn(bean);
	}

	public String getAppId(){
		return Contants.CacheData.appId;
	}
	/**
	 * Stores the context, view and DAO in the singleton's fields, then starts a DownloadTask with
	 * url, local file and thread count as its three string arguments. A later call replaces these
	 * fields for the next task.
	 */
	public void multiDownLoadApk(String urlstr, String localfile,
			String threadcount, Context context,IDownLoadView mView,SqlLiteDao<DownLoadBean> sqlDownLoadDao) {
		sqlDownloadDao = sqlDownLoadDao;
		mContext = context;
		this.mView= mView;
		DownloadTask downloadTask = new DownloadTask();
		downloadTask.execute(urlstr, localfile, threadcount);
		
	}
	/**
	 * Deletes the saved state for the last url a task saw and resets the downloader. It does
	 * nothing if no task has built a downloader yet.
	 */
	public void complete() {
		if (downloader != null) {
			downloader.delete(urlstr);
			downloader.reset();
		}
	}
	public void pause() {
		if (downloader != null)
			downloader.pause();
	}
	public void reset() {
		if (downloader != null)
			downloader.reset();
	}
	/**
	 * 异步下载
	 */
	class DownloadTask extends AsyncTask<String, Integer, LoadInfo> {
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected LoadInfo doInBackground(String... params) {
			urlstr = params[0];
			String localfile = params[1];
			// threadcount must be a decimal string, because Integer.parseInt throws
			// NumberFormatException otherwise.
			int threadcount = Integer.parseInt(params[2]);
			Log.e(TAG, "测试流程1");
			// A new Downloader is built for this url, file and thread count unless one is still
			// downloading, which is then kept.
			if (downloader == null || !downloader.isdownloading()) {
				downloader = new Downloader(urlstr, localfile, threadcount, mContext, mInstance,
						sqlDownloadDao, mView);
			}
			LoadInfo loadInfo = null;
			
		
			// If a downloader is already running, this returns null, so onPostExecute does not
			// start a second download.
			if (downloader.isdownloading()) {
				Log.e(TAG, "正在下载，返回为空");
				loadInfo = null;
			} else {
				loadInfo = downloader.getDownloaderInfors();
			}
			return loadInfo;
		}
		@Override
		protected void onPostExecute(LoadInfo loadInfo) {
			// A null result means a download was already in progress, and nothing is shown.
			if (loadInfo != null) {
				int fileSize = loadInfo.getFileSize();
				int completeSize = loadInfo.getComplete();
				Log.e(TAG, "测试流程2");
				//如果本地文件的大小跟服务端不同，则再次下载
				if(completeSize == fileSize && fileSize!=0){
					
					// Only a non-zero size that is fully complete counts as done, for example 5000
					// of 5000. A result of 3000 of 5000, or 0 of 0, goes to the else branch.
					mView.apkAlreadyDownloaded();
				}else{
					// Progress is shown first, then download() starts on the same downloader that
					// doInBackground built or kept.
					mView.showProgress(completeSize, fileSize);
					Log.e("downloadOperator", "准备去下载" + "completteSize----" + completeSize+ "fileSize----" + fileSize+"去下载了");
					downloader.download();
				}
			}
		}
	}
	
	public void addDownCount(ApkDownLoadBean abean){
		postGet(abean);
	}
	public void addDownCountReq(ApkDownLoadBean abean){
		// The download-count address comes from the base Uri class, not from LoginUri.
		String uri = Uri.getDownUri();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", abean.getType()));
		params.add(new BasicNameValuePair("appAccount", abean.getAppAccount()));
		params.add(new BasicNameValuePair("time", abean.getTime()));
		
		String result = sendHttpPost(uri, params);
		Log.i("TianDunIndexPresenter", "上传apk---"+result);
		onResult(result, HttpsPacket.class, abean);	
	}
}
