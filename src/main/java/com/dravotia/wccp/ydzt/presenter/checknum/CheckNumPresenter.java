/*
 * Checks a phone number against local SQLite tables on a worker thread and reports one of five
 * outcomes to mHandler. mHandler updates the view and sends a feedback record through
 * FeedBackOperator. The checks run in this order: an exact match in the update table; then, for
 * numbers that are not mobile, the regex patterns in the danger-number table; then numbers that
 * differ only in their last two digits; then the one-prefix and four-prefix tests; and if all
 * fail, no data. The checkPhoneNum field is shared between checkNum and the handler.
 */
package com.dravotia.wccp.ydzt.presenter.checknum;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dravotia.wccp.bean.update.DangeNumBean;
import com.dravotia.wccp.bean.update.UpDateNumBean;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbDangeNum;
import com.dravotia.wccp.model.dao.table.TbUpdate;
import com.dravotia.wccp.model.logic.Operator;
import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.model.packet.Packet;
import com.dravotia.wccp.presenter.ICtcPresenter;
import com.dravotia.wccp.utils.DateUtils;
import com.dravotia.wccp.utils.ThreadPoolManager;
import com.dravotia.wccp.ydzt.bean.faceback.FbCheckNumBean;
import com.dravotia.wccp.ydzt.model.contants.YdztContants;
import com.dravotia.wccp.ydzt.model.feedback.FeedBackOperator;
import com.dravotia.wccp.ydzt.util.Tdutil;
import com.dravotia.wccp.ydzt.view.DeviceUuidFactory;
import com.dravotia.wccp.ydzt.view.checknum.ICheckNumView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 号码查证..
 * 
 */
public class CheckNumPresenter extends ICtcPresenter implements Operator.DataListener{
	/**
	 * Handler message codes, each sent with its own feedback code: NO_DATA "4", HAVE_DATA "1",
	 * NO_DATA_BUT_SAME "3", MCGJF_WHAT "2", PRE_FIXED "5".
	 */
	private final int NO_DATA = 1;
	private final int HAVE_DATA = 2;
	private final int NO_DATA_BUT_SAME = 3;
	private final int MCGJF_WHAT = 4;
	private final int PRE_FIXED = 5;
	/**
	 * Holds the most recent number submitted to checkNum. Starting another check before the
	 * previous result arrives replaces it, and the handler then reports the new number for the
	 * NO_DATA, NO_DATA_BUT_SAME and MCGJF_WHAT results.
	 */
	private String checkPhoneNum = "";
	private Context mContext;
	/** UI接口 */
	private ICheckNumView mView;
	private ThreadPoolManager mThreadInstance;
	private SqlLiteDao<UpDateNumBean> mSqlDao;
	private SqlLiteDao<DangeNumBean> dangeNumDao;
	private FeedBackOperator mFeedOperator;
	@SuppressWarnings("unused")
	public CheckNumPresenter(Context context,ICheckNumView iCheckPhoneView) {
		super(iCheckPhoneView);
		mView = iCheckPhoneView;
		mContext=context;
		mSqlDao=new SqlLiteDao<UpDateNumBean>(UpDateNumBean.class, TbUpdate.class);
		dangeNumDao=new SqlLiteDao<DangeNumBean>(DangeNumBean.class, TbDangeNum.class);
		mThreadInstance = ThreadPoolManager.getInstance();
		mFeedOperator = FeedBackOperator.getInstance();
		// Registered under TAG, so onReceive gets the replies to the feedback records sent by
		// fbCheckNum.
		mFeedOperator.addDataListener(TAG, this);
		initOperator(mFeedOperator);
	}

	public void checkNum(final String phoneNum) {
		if(!Contants.CacheData.initBl){
			mView.showToast("黑名单正在下载中，请稍后点击查询");
			mView.setIsCheckFalse();
		}else{
			// phoneNum must not be null, because calling equals on it would throw before any check
			// runs.
			if (phoneNum.equals("")) {
				mView.showToast("请输入要查证的号码");
				mView.dismissCheckResult();
				mView.dismissNoPhoneRecordLayout();
				mView.dismissSamePhoneListView();
				mView.setIsCheckFalse();
			} else if (phoneNum.length() < 7) {
				mView.showToast("请输入不少于7个数字");
				mView.dismissCheckResult();
				mView.dismissNoPhoneRecordLayout();
				mView.dismissSamePhoneListView();
				mView.setIsCheckFalse();
			} else {
				checkPhoneNum = phoneNum;
				mView.showProDialog();
				mView.dismissCheckResult();
				mView.dismissNoPhoneRecordLayout();
				mView.dismissSamePhoneListView();
				// Test mode shows four fixed sample rows and returns early, so the setIsCheckFalse
				// call after the branches is not reached on this path.
				if (Contants.CacheData.isSimulateTest) {
					mView.noPhoneRecord();
					mView.showToast("查不到该手机记录");
					List<UpDateNumBean> list = new ArrayList<>();
					for (int i = 0; i < 4; i++) {
						UpDateNumBean bean = new UpDateNumBean();
						bean.setTelenumber("13000000000");
						bean.setSwindleType("诈骗类型");
						list.add(bean);
					}
					mView.setSamePhoneList(list);
					return;
				}else {
					try {
						//查询 号码
						mThreadInstance.addTask(new Runnable() {
							@Override
							public void run() {
								Log.i("mytime", "time1:"+System.currentTimeMillis());
								// Exact lookup on telenumber; when there is a match, only the
								// first row is reported.
								List<UpDateNumBean> list = mSqlDao.queryByFieldName("telenumber", phoneNum);
								Log.i("mytime", "time2:"+System.currentTimeMillis());
								if (list != null && list.size() > 0) {
									Message msg = mHandler.obtainMessage();
									msg.what = HAVE_DATA;
									msg.obj = list.get(0);
									mHandler.sendMessage(msg);
								} else {
									Log.i("mytime", "time3:"+System.currentTimeMillis());
									// Numbers that Tdutil.isPhoneNum does not accept as mobile are
									// tested against the danger-number patterns first.
									if(!Tdutil.isPhoneNum(phoneNum)){//是座机
											List<DangeNumBean> dangNumList = dangeNumDao.queryAll();
											Log.i("mytime", "time4:"+System.currentTimeMillis());
											if(dangNumList!=null){
												for(int i = 0;i<dangNumList.size();i++){
													DangeNumBean numBean = dangNumList.get(i);
													Log.i(TAG, "name:"+numBean.getOriganizName());
													// Each row's interceMode is compiled as a regex, and
													// find() accepts a match anywhere in the number. The
													// first matching row wins and the return ends the
													// task. arg1 is PERFECT_MATCH only when the number
													// equals that row's realNum.
													String regex = numBean.getInterceMode();
													Pattern pattern = Pattern.compile(regex);
													Matcher matcher = pattern.matcher(phoneNum);
													if (matcher.find()) {
														int matchFlag;
														if(phoneNum.equals(numBean.getRealNum())){
															matchFlag = Tdutil.PERFECT_MATCH;
														}else{
															matchFlag = Tdutil.INCOMPLETE_MATCH;
														}
														Message msg = mHandler.obtainMessage();
														msg.what = MCGJF_WHAT;
														msg.obj = phoneNum;
														msg.arg1 = matchFlag;
														Bundle bundle = new Bundle();
														bundle.putSerializable("numBean", numBean);
														msg.setData(bundle);
														mHandler.sendMessage(msg);
														return;
													}
												}
												Log.i("mytime", "time5:"+System.currentTimeMillis());
												// Similar-number search uses the number without its
												// last two digits, for example "02012345678" becomes
												// "020123456".
												List<UpDateNumBean> list2 = mSqlDao.queryByFieldNameLike("telenumber",
														phoneNum.substring(0, phoneNum.length() - 2));
												Log.i("mytime", "time6:"+System.currentTimeMillis());
												if (list2 != null && list2.size() > 0) {
													Message msg = mHandler.obtainMessage();
													msg.what = NO_DATA_BUT_SAME;
													msg.obj = list2;
													mHandler.sendMessage(msg);
												} else {
													// The one-prefix test runs before the four-prefix
													// test, so a number that passes both is reported as
													// ONE_FIXED.
													if(Tdutil.isOnePreFixed(phoneNum,mContext)){
														Message msg = mHandler.obtainMessage();
														msg.what = PRE_FIXED;
														msg.arg1 = Tdutil.ONE_FIXED;
														msg.obj = phoneNum;
														mHandler.sendMessage(msg);
													}else if(Tdutil.isFourPreFixed(phoneNum,mContext)){
														Message msg = mHandler.obtainMessage();
														msg.what = PRE_FIXED;
														msg.arg1 = Tdutil.FOUR_FIXED;
														msg.obj = phoneNum;
														mHandler.sendMessage(msg);
													}else{
														mHandler.sendEmptyMessage(NO_DATA);
													}
												}
											}else{
												// When the danger table returns null, the
												// similar-number search is skipped and only the
												// prefix tests run.
												if(Tdutil.isOnePreFixed(phoneNum,mContext)){
													Message msg = mHandler.obtainMessage();
													msg.what = PRE_FIXED;
													msg.arg1 = Tdutil.ONE_FIXED;
													msg.obj = phoneNum;
													mHandler.sendMessage(msg);
												}else if(Tdutil.isFourPreFixed(phoneNum,mContext)){
													Message msg = mHandler.obtainMessage();
													msg.what = PRE_FIXED;
													msg.arg1 = Tdutil.FOUR_FIXED;
													msg.obj = phoneNum;
													mHandler.sendMessage(msg);
												}else{
													mHandler.sendEmptyMessage(NO_DATA);
												}
											}
									}else{//是手机
										// Mobile numbers skip the regex table and go straight to
										// the search that ignores the last two digits.
										List<UpDateNumBean> list2 = mSqlDao.queryByFieldNameLike("telenumber",
												phoneNum.substring(0, phoneNum.length() - 2));
										if (list2 != null && list2.size() > 0) {//数据库中含有与该号码仅末尾两位不同的号码
											Message msg = mHandler.obtainMessage();
											msg.what = NO_DATA_BUT_SAME;
											msg.obj = list2;
											mHandler.sendMessage(msg);
										}else{
											if(Tdutil.isOnePreFixed(phoneNum,mContext)){
												Message msg = mHandler.obtainMessage();
												msg.what = PRE_FIXED;
												msg.arg1 = Tdutil.ONE_FIXED;
												msg.obj = phoneNum;
												mHandler.sendMessage(msg);
											}else if(Tdutil.isFourPreFixed(phoneNum,mContext)){
												Message msg = mHandler.obtainMessage();
												msg.what = PRE_FIXED;
												msg.arg1 = Tdutil.FOUR_FIXED;
												msg.obj = phoneNum;
												mHandler.sendMessage(msg);
											}else{
												mHandler.sendEmptyMessage(NO_DATA);
											}
										}
									}
								}
							}
						});
					} catch (Exception e) {
						// This catch only covers submitting the task. Exceptions thrown inside
						// run() happen on the pool thread and never reach it.
						mHandler.sendEmptyMessage(NO_DATA);
						e.printStackTrace();
					}

				}
				// This runs right after the task is queued, so it does not wait for the lookup
				// result.
				mView.setIsCheckFalse();
			}
		}
	}
	/**
	 * Created with no looper argument, so the handler uses the looper of the thread that
	 * constructs the presenter; the view calls below depend on that being the UI thread.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NO_DATA://查不到该手机记录
				mView.noPhoneRecord();
				mView.showToast("查不到该手机记录");
				fbCheckNum(checkPhoneNum, "4");
				break;
			case HAVE_DATA: {
				UpDateNumBean upDateNumBean = (UpDateNumBean) msg.obj;
				// An exact table hit has no organisation name, and its match flag is 0.
				mView.setCheckResult(upDateNumBean, "", 0);
				fbCheckNum(upDateNumBean.getTelenumber(), "1");
			}
				break;
			case NO_DATA_BUT_SAME: {
				List<UpDateNumBean> list2 = (List<UpDateNumBean>) msg.obj;
				mView.noPhoneRecord();
				mView.setSamePhoneList(list2);
				fbCheckNum(checkPhoneNum, "3");
				break;
			}
			case MCGJF_WHAT: {
				String dangerPhoneNum = (String) msg.obj;
				DangeNumBean numBean = (DangeNumBean) msg.getData().getSerializable("numBean");
				// A display bean is built from the matched danger row, carrying that row's fraud
				// name and area code, and is shown with the perfect or incomplete match flag from
				// arg1.
				UpDateNumBean bean = new UpDateNumBean();
				bean.setTelenumber(dangerPhoneNum);
				bean.setSwindleType(numBean.getSwindleName());
				bean.setNumPlace(numBean.getAreaCode());
				mView.setCheckResult(bean, numBean.getOriganizName(), msg.arg1);
				fbCheckNum(checkPhoneNum, "2");
				break;
			}
			case PRE_FIXED: {
				String phoneNum = (String) msg.obj;
				// Prefix results use the other setCheckResult overload, which takes the raw number
				// and ONE_FIXED or FOUR_FIXED.
				mView.setCheckResult(phoneNum, msg.arg1);
				fbCheckNum(phoneNum, "5");
				break;
			}
		     default:break;
			}
		}
	};
	
	public void fbCheckNum(String phoneNum,String type){
		FbCheckNumBean checkBean = new FbCheckNumBean();
		checkBean.setCheckNum(phoneNum);
		checkBean.setCheckResult(type);
		// The check time is stamped when the feedback is built, which is after the lookup has
		// finished.
		checkBean.setCheckTime(DateUtils.getDateStr(new Date()));
		fbCheckNum(checkBean);
	}
	
	public void fbCheckNum(FbCheckNumBean bean) {
		bean.setAppAccount(getAppId());
		// The rid FB_CHECKNUM_RECORD is what lets onReceive recognise the reply.
		bean.setRid(FeedBackOperator.FB_CHECKNUM_RECORD);
		bean.setKey(TAG);
		mFeedOperator.fbCheckNum(bean);
	}

	@Override
	public void onReceive(Packet packet) {
		switch (packet.getRid()) {
		case FeedBackOperator.FB_CHECKNUM_RECORD:
			// Both failure and success are written through logError. On failure,
			// YdztContants.reAuthConnIfInvalid is also called with the packet.
			if(!"1".equals(((HttpsPacket)packet).getResult())){
				logError("反馈号码查证失败code:"+((HttpsPacket)packet).getResult()+"msg:"+((HttpsPacket)packet).getResultMsg());
				YdztContants.reAuthConnIfInvalid(packet);
			}else{
				logError("反馈号码查证成功");
			}
			break;
		default:
			break;
		}
	}

	public String getAppId() {
		// The id is cached in the static Contants.CacheData.appId after the first call: the device
		// UUID with its hyphens removed, so "ab-cd" becomes "abcd".
		if (Contants.CacheData.appId == null) {
			DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(mContext);
			Contants.CacheData.appId = deviceUuidFactory.getUUid(mContext).replaceAll("-", "");
		}
		return Contants.CacheData.appId;
	}
}
