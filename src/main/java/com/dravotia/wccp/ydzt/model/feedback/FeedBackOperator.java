/*
 * Sends feedback requests (intercept results, fraud-number reports, suggestions, call recordings,
 * number check-backs, the fraud type list and the suggestion list) to URLs from FeedBackUri. Each
 * public entry method passes its bean to postGet, which wraps it in a Message whose what is the
 * bean's rid and sends it to the handler inherited from CtcOperator. sendRequest then switches on
 * that code, casts msg.obj and calls the matching *Req method. Each *Req method copies bean fields
 * into form pairs, posts or uploads them, and hands the raw response, a packet class and the same
 * bean to onResult. So the rid, not the entry method called, picks the request, and the bean's
 * type must fit the case that rid selects.
 */
package com.dravotia.wccp.ydzt.model.feedback;

import android.os.Message;

import com.dravotia.wccp.bean.Bean;
import com.dravotia.wccp.model.logic.CtcOperator;
import com.dravotia.wccp.model.logic.login.FeedBackUri;
import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.model.packet.yjfk.MyYjfkPacket;
import com.dravotia.wccp.utils.FileUtils;
import com.dravotia.wccp.ydzt.bean.faceback.FbCheckNumBean;
import com.dravotia.wccp.ydzt.bean.faceback.FbNumOrSmsBean;
import com.dravotia.wccp.ydzt.bean.faceback.FbSuggestionBean;
import com.dravotia.wccp.ydzt.bean.faceback.FbSwindNumBean;
import com.dravotia.wccp.ydzt.bean.faceback.FbvoicefileBean;
import com.dravotia.wccp.ydzt.bean.faceback.InterceptNumBean;
import com.dravotia.wccp.ydzt.bean.yjfk.MyYjfkBean;
import com.dravotia.wccp.ydzt.model.packet.SwindleTypesPacket;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedBackOperator extends CtcOperator {

	/**
	 * The single shared instance, created on the first getInstance call and never reset by this
	 * class.
	 */
	private static FeedBackOperator mInstance = null;
	/**
	 * 拦截号码反馈请求标识
	 */
	public static final int INTERCEPT_FEEDBACK = 1;
	/**
	 * 新增拦截结果反馈
	 */
	public static final int ADD_INTERCEPT_FEEDBACK = 8;
	/**
	 * 诈骗号码上报请求标识
	 */
	public static final int FB_SWINDLE_NUM = 2;
	/**
	 * 意见反馈
	 */
	public static final int FB_SUGGESTION = 3;
	/**
	 * 获取诈骗类型
	 */
	public static final int GET_SWINDLETYPES = 4;
	/**
	 * 录音文件反馈
	 */
	public static final int FB_VOICEFILE = 5;
	/**
	 * 获取意见反馈列表
	 */
	public static final int GET_YJFK_LIST = 6;
	/**
	 * 诈骗号码回访
	 */
	public static final int FB_CHECKNUM_RECORD = 7;
	
	/**
	 * 获取实例
	 */
	public synchronized static FeedBackOperator getInstance() {
		// getInstance is synchronized, so two threads calling it together cannot both see null and
		// build two instances.
		if (mInstance == null) {
			mInstance = new FeedBackOperator();
		}
		return mInstance;
	}
	
	/**
	 * 拦截结果反馈
	 * @param bean
	 */
	public void feedbackIntercept(InterceptNumBean bean) {
		// Same as addFeedbackIntercept. The request sent depends only on the rid of bean, not on
		// which of the two methods is called.
		postGet(bean);
	}
	
	/**
	 * 新增拦截结果反馈
	 * @param bean
	 */
	public void addFeedbackIntercept(InterceptNumBean bean) {
		// A bean sent with rid ADD_INTERCEPT_FEEDBACK (8) must really be an FbNumOrSmsBean,
		// because sendRequest casts it to that type before calling addfeedbackInterceptReq.
		postGet(bean);
	}
	
	/**
	 * 拦截结果反馈-请求
	 * @param bean
	 */
	public void feedbackInterceptReq(InterceptNumBean bean) {
		String url = FeedBackUri.getfeedIntercept();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", bean.getType()));// 类型
		params.add(new BasicNameValuePair("itcNum", bean.getItcNum()));
		params.add(new BasicNameValuePair("userNum", bean.getUserNum()));
		params.add(new BasicNameValuePair("time", bean.getTime()));
		params.add(new BasicNameValuePair("smsContent", bean.getSmsContent()));
		params.add(new BasicNameValuePair("dataSource", bean.getDataSource()));
		// String concatenation turns the coordinate into its decimal text; for example 30.5 is
		// sent as "30.5".
		params.add(new BasicNameValuePair("latitude", bean.getLatitude()+""));
		params.add(new BasicNameValuePair("longitude", bean.getLongitude()+""));
		params.add(new BasicNameValuePair("appAccount", bean.getAppAccount()));
		String newResult = sendHttpPost(url, params);
		onResult(newResult, HttpsPacket.class, bean);
	}
	
	/**
	 * 新增拦截短信结果反馈-请求
	 * @param bean
	 */
	public void addfeedbackInterceptReq(FbNumOrSmsBean bean) {
		// Posts the same nine fields as feedbackInterceptReq, in a different order, to a separate
		// URL, followed by the four judgement fields basis, basisCode, interRemark and billCode.
		String url = FeedBackUri.getAddfeedIntercept();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", bean.getType()));// 类型
		params.add(new BasicNameValuePair("itcNum", bean.getItcNum()));
		params.add(new BasicNameValuePair("userNum", bean.getUserNum()));
		params.add(new BasicNameValuePair("time", bean.getTime()));
		params.add(new BasicNameValuePair("smsContent", bean.getSmsContent()));
		params.add(new BasicNameValuePair("latitude", bean.getLatitude()+""));
		params.add(new BasicNameValuePair("longitude", bean.getLongitude()+""));
		params.add(new BasicNameValuePair("appAccount", bean.getAppAccount()));
		params.add(new BasicNameValuePair("dataSource", bean.getDataSource()));
		params.add(new BasicNameValuePair("basis", bean.getBasis()));
		params.add(new BasicNameValuePair("basisCode", bean.getBasisCode()));
		params.add(new BasicNameValuePair("interRemark", bean.getInterRemark()));
		params.add(new BasicNameValuePair("billCode", bean.getBillCode()));
		String newResult = sendHttpPost(url, params);
		onResult(newResult, HttpsPacket.class, bean);
	}
	
	/**
	 * 录音文件反馈
	 * @param bean
	 */
	public void fbvoicefile(FbvoicefileBean bean) {
		postGet(bean);
	}
	
	/**
	 * 录音文件反馈-请求
	 * @param bean
	 */
	public void fbvoicefileReq(FbvoicefileBean bean) {
		String url = FeedBackUri.fbVoiceFileUri();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("appAccount", bean.getAppAccount()));
		params.add(new BasicNameValuePair("callNum", bean.getCallNum()));
		params.add(new BasicNameValuePair("calledNum", bean.getCalledNum()));
		params.add(new BasicNameValuePair("callTime", bean.getCallTime()));
		params.add(new BasicNameValuePair("dataSource", bean.getDataSource()));
		// voiceLen is turned into text by concatenation; for example 42 is sent as "42".
		params.add(new BasicNameValuePair("voiceLen", bean.getVoiceLen()+""));
		// Stays null when the bean has no file path. onResult below is still called, so the caller
		// gets a result even though no upload took place.
		String newResult = null;
		String filePath = bean.getFile();
		if(filePath!=null){
			// FileUtils derives the upload's file name from the path, and the file goes out under
			// the form field "file" together with the text pairs.
			String filename = FileUtils.subStringFileName(filePath);
			newResult = sendUpload(url, params,"file",  new  File(filePath),filename);
		}
		
		onResult(newResult, HttpsPacket.class, bean);
	}
	
	/**
	 * 诈骗号码登录上报
	 * @param bean
	 */
	public void fbCheckNum(FbCheckNumBean bean) {
		postGet(bean);
	}
	
	/**
	 * 诈骗号码登录回访
	 * @param bean
	 */
	public void fbCheckNumReq(FbCheckNumBean bean) {
		String url = FeedBackUri.getfbCheckNum();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("appAccount", bean.getAppAccount()));
		params.add(new BasicNameValuePair("checkNum", bean.getCheckNum()));
		params.add(new BasicNameValuePair("checkTime", bean.getCheckTime()));
		params.add(new BasicNameValuePair("checkResult", bean.getCheckResult()));
		
		String newResult = sendHttpPost(url, params);
		onResult(newResult, HttpsPacket.class, bean);
	}
	
	
	private void postGet(Bean bean){
		// The bean's rid becomes msg.what, which sendRequest switches on; a rid that matches none
		// of the eight codes falls through that switch, and no request is sent for it.
		Message msg = mDataHandler.obtainMessage(bean.getRid(), bean);
		mDataHandler.sendMessage(msg);
	}
	@Override
	protected void sendRequest(Message msg) {
		// The base class handling runs first for every message, before this class dispatches on
		// msg.what.
		super.sendRequest(msg);
		// Each case casts msg.obj to the bean type that its *Req method takes, so a bean of
		// another type sent under the same rid fails with a ClassCastException here.
		switch (msg.what) {
		case INTERCEPT_FEEDBACK:
			InterceptNumBean  interceptNum = (InterceptNumBean)msg.obj;
			feedbackInterceptReq(interceptNum);
			break;
		case ADD_INTERCEPT_FEEDBACK:
			FbNumOrSmsBean numOrSms  = (FbNumOrSmsBean)msg.obj;
			addfeedbackInterceptReq(numOrSms);
			break;
		case FB_SUGGESTION:
			FbSuggestionBean  suggest = (FbSuggestionBean)msg.obj;
			fbSuggestionReq(suggest);
			break;
		case FB_SWINDLE_NUM:
			FbSwindNumBean  swindNum = (FbSwindNumBean)msg.obj;
			fbSwindleNumReq(swindNum);
			break;
		case GET_SWINDLETYPES:
			// This request needs nothing from the bean but its rid, so any Bean subclass fits this
			// case.
			Bean  swindle = (Bean)msg.obj;
			getSwindleTypesReq(swindle);
			break;
		case FB_VOICEFILE:
			FbvoicefileBean  voicefile = (FbvoicefileBean)msg.obj;
			fbvoicefileReq(voicefile);
			break;
		case GET_YJFK_LIST:
			MyYjfkBean  yjfkbean = (MyYjfkBean)msg.obj;
			getfkListReq(yjfkbean);
			break;
		case FB_CHECKNUM_RECORD:
			FbCheckNumBean  checknumbean = (FbCheckNumBean)msg.obj;
			fbCheckNumReq(checknumbean);
			break;
		}
	}
	
	//-----------------------诈骗号码上报----
	public void fbSwindleNum(FbSwindNumBean num) {
		postGet(num);
	}
	
	public void fbSwindleNumReq(FbSwindNumBean num) {
		String url = FeedBackUri.getfbSwindleNum();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// This request names the reporter field account, not appAccount like the other requests in
		// this class.
		params.add(new BasicNameValuePair("account", num.getAccount()));
		params.add(new BasicNameValuePair("swindleNum", num.getSwindleNum()));
		params.add(new BasicNameValuePair("swindleType", num.getSwindleType()));
		params.add(new BasicNameValuePair("dataSource", num.getDataSource()));
		params.add(new BasicNameValuePair("remark", num.getRemark()));
		
		String newResult = sendHttpPost(url, params);
		onResult(newResult, HttpsPacket.class, num);
	}
	
	
	//----------------------意见反馈------
	public void fbSuggestion(FbSuggestionBean suggestion) {
		postGet(suggestion);
	}
	
	public void fbSuggestionReq(FbSuggestionBean post) {
		String url = FeedBackUri.getfbSuggestion();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("appAccount", post.getAppAccount()));
		params.add(new BasicNameValuePair("title", post.getTitle()));
		params.add(new BasicNameValuePair("suggestion", post.getSuggestion()));
		params.add(new BasicNameValuePair("dataSource", post.getDataSource()));
		params.add(new BasicNameValuePair("appVersion", post.getAppVersion()));
		params.add(new BasicNameValuePair("systemVersion", post.getSystemVersion()));
		
		String newResult = sendHttpPost(url, params);
		onResult(newResult, HttpsPacket.class, post);
	}
	
	
	//---------------------------获取诈骗类型
	public void getSwindleTypes(Bean post) {
		postGet(post);
	}
	
	public void getSwindleTypesReq(Bean post) {
		String url = FeedBackUri.getSwindleTypesUri();
		// The fraud-type request sends an empty parameter list, and its response is handed to
		// onResult as SwindleTypesPacket rather than HttpsPacket.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		String newResult = sendHttpPost(url, params);
		onResult(newResult, SwindleTypesPacket.class, post);
	}
	
	//-----------------------------------------意见反馈查询列表--------------------
	public void getfkList(MyYjfkBean mybean) {
		postGet(mybean);
	}
	
	public void getfkListReq(MyYjfkBean mybean) {
		String url = FeedBackUri.getyjfkbyappId();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("appAccount", mybean.getAppAccount()));
		// The paging values are sent as the strings the bean holds, and the reply goes to onResult
		// typed as MyYjfkPacket.
		params.add(new BasicNameValuePair("curPage", mybean.getCurPage()));
		params.add(new BasicNameValuePair("pageSize", mybean.getPageSize()));
		String newResult = sendHttpPost(url, params);
		onResult(newResult, MyYjfkPacket.class, mybean);
	}
}
