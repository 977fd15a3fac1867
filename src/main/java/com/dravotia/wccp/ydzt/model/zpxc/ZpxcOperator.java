/*
 * Lazily creates one shared operator that sends anti-fraud publicity requests. Each public method
 * queues its bean on the inherited mDataHandler, using the bean's rid as the message code. The
 * inherited sendRequest hook receives that message and branches on the code. ZP_LIST fetches a
 * page of publicities as a stream and hands it to onSave. ZP_READ_COUNT posts one publicity id and
 * parses the reply with onResult. A bean whose rid is neither code reaches the default branch and
 * sends nothing.
 */
package com.dravotia.wccp.ydzt.model.zpxc;

import android.os.Message;

import com.dravotia.wccp.bean.Bean;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.logic.CtcOperator;
import com.dravotia.wccp.model.logic.login.LoginUri;
import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.utils.FileUtils;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindlePublicBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ZpxcOperator extends CtcOperator {
	
	public static final int ZP_LIST= 1;
	public static final int ZP_READ_COUNT=2;
	private static  ZpxcOperator mInstance;
	/**
	 * Synchronized lazy creation, so two threads calling this at the same time still get one
	 * instance.
	 */
	public static synchronized ZpxcOperator getInstance(){
		if(mInstance==null){
			mInstance=new ZpxcOperator();
		}
		return mInstance;
	}

	/**
	 * 获取反诈宣传列表
	 * @param base
	 */
	public void getSwindlePublicities(SwindlePublicBean bean){

		// Queuing uses bean.getRid() as the message code, so the caller must set rid to ZP_LIST
		// for this request to be sent.
		postGet(bean);
	}
	private void getSwindlePublicitiesReq(SwindlePublicBean bean) {
		String url=LoginUri.getSwindlePubUri();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("swindleType", bean.getSwindleType()));
		// Paging numbers go out as decimal strings: curPage 2 and pageSize 10 become "2" and "10".
		pairs.add(new BasicNameValuePair("curPage", bean.getCurPage()+""));
		pairs.add(new BasicNameValuePair("pageSize", bean.getPageSize()+""));
		String path=FileUtils.getHeadPicPath(Contants.CacheData.userId)+"/aaa.zip";
		// The reply is read as a raw stream rather than a JSON string, and onSave gets the same
		// bean so it can tell which request the stream belongs to.
		InputStream is=	sendHttpDownload(url,pairs);
		onSave(is,bean);
	}
	
	/**
	 * 增加反诈宣传栏阅读次数
	 * @param bean
	 */
	public void addPublicityReadCount(SwindlePublicBean bean){
		
		// Same queuing as the list request, but the caller must set rid to ZP_READ_COUNT.
		postGet(bean);
	}
	
	private void addPublicityReadCountReq(SwindlePublicBean bean){
		String url=LoginUri.addPublicityReadCountUri();
		List<NameValuePair> pairs=new ArrayList<>();
		pairs.add(new BasicNameValuePair("publicityId", bean.getPublicityId()));
		String json=sendHttpPost(url,pairs);
		// The JSON reply is parsed as HttpsPacket and passed on together with the bean that
		// started the request.
		onResult(json,HttpsPacket.class,bean);
	}
	private void postGet(Bean bean) {
		// The message code is the bean's rid and its payload is the bean itself; sendRequest later
		// casts the payload back to SwindlePublicBean.
		Message msg = mDataHandler.obtainMessage(bean.getRid(), bean);
		mDataHandler.sendMessage(msg);
	}

	/** 请求数据的实现，子类只需重写该方法即可，每次的网络请求都会用 */
	@Override
	protected void sendRequest(Message msg) {
		// The parent handling runs first, then this class branches on the message code.
		super.sendRequest(msg);
		switch (msg.what) {
		case ZP_LIST:
			getSwindlePublicitiesReq((SwindlePublicBean)msg.obj);
			break;
		case ZP_READ_COUNT:
			addPublicityReadCountReq((SwindlePublicBean)msg.obj);
			break;
		  default:
			  break;
		}
	}
}
