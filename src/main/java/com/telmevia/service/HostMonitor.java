/*
 * Runs as a long-lived Android service that checks each incoming call, outgoing call and received
 * SMS against locally stored number, pattern and keyword tables, then warns the user or ends the
 * call when one matches. The broadcast receivers hand each event to a lookup that runs on the
 * shared thread pool. The lookup posts a Message to handler, whose cases run on the handler's
 * Looper and end calls, record intercepts, show one of four overlay popups and fill the shared
 * fbinterceptNumBean. A hang-up or an intercept schedules a RE_CONNECT message that
 * re-authenticates and then uploads that bean. A Timer triggers re-authentication on a schedule;
 * the auth reply starts a list download, and a pool task parses the downloaded files into the DAO
 * tables that the lookups read.
 */
package com.telmevia.service;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;
import com.dravotia.wccp.bean.login.LoginIdBean;
import com.dravotia.wccp.bean.login.UpdatTimeBean;
import com.dravotia.wccp.bean.update.DangeNumBean;
import com.dravotia.wccp.bean.update.DangeSmsBean;
import com.dravotia.wccp.bean.update.UpDateNumBean;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbDangeNum;
import com.dravotia.wccp.model.dao.table.TbDangeSms;
import com.dravotia.wccp.model.dao.table.TbHmjb;
import com.dravotia.wccp.model.dao.table.TbLoginId;
import com.dravotia.wccp.model.dao.table.TbPhone;
import com.dravotia.wccp.model.dao.table.TbUpdatTime;
import com.dravotia.wccp.model.dao.table.TbUpdate;
import com.dravotia.wccp.model.dao.table.TbjbMsg;
import com.dravotia.wccp.model.dao.table.TbzpMsg;
import com.dravotia.wccp.model.logic.CtcOperator;
import com.dravotia.wccp.model.logic.Operator;
import com.dravotia.wccp.model.packet.DownLoadPacket;
import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.model.packet.Packet;
import com.dravotia.wccp.model.packet.login.AuthConnPacket;
import com.dravotia.wccp.utils.DateUtils;
import com.dravotia.wccp.utils.ThreadPoolManager;
import com.dravotia.wccp.utils.Utils;
import com.dravotia.wccp.ydzt.bean.faceback.FbNumOrSmsBean;
import com.dravotia.wccp.ydzt.bean.faceback.InterceptNumBean;
import com.dravotia.wccp.ydzt.bean.hmjb.HmjbBean;
import com.dravotia.wccp.ydzt.bean.hmjb.MsgjbBean;
import com.dravotia.wccp.ydzt.bean.main.SysUpDateBean;
import com.dravotia.wccp.ydzt.bean.main.authConnBean;
import com.dravotia.wccp.ydzt.bean.msg.MsgBean;
import com.dravotia.wccp.ydzt.bean.phone.PhoneInterceptBean;
import com.dravotia.wccp.ydzt.model.contants.YdztContants;
import com.dravotia.wccp.ydzt.model.feedback.FeedBackOperator;
import com.dravotia.wccp.ydzt.model.logic.TianDunOperator;
import com.dravotia.wccp.ydzt.util.Tdutil;
import com.dravotia.wccp.ydzt.view.DeviceUuidFactory;
import com.dravotia.wccp.ydzt.view.msg.MsgActivity;
import com.dravotia.wccp.ydzt.view.phone.PhoneActivity;
import com.telmevia.daemon.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements Operator.DataListener so replies from the two operators registered under TAG in
 * initSqlDao arrive in onReceive(Packet). Implements OnClickListener for the SMS report button and
 * for taps on the two intercept popups.
 */
public class HostMonitor extends Service implements Operator.DataListener, OnClickListener {

	/**
	 * 电话来源 来自自动拦截
	 */
	private static final String PHONE_ZD_LJ = "1";
	/**
	 * Source values for feedback beans: "2" is used for calls that only got a warning popup (the
	 * OUT_BLACK_PHONE_NUM and DANGER_PHONE_NUM cases), and "3" for intercepted SMS.
	 */
	private static final String PHONE_TC_LJ = "2";
	private static final String MSG_LJ = "3";
	/**
	 * One WindowManager and one set of LayoutParams (wmParams) serve all four overlay popups. The
	 * popups are inflated once in onCreate and are then added and removed repeatedly.
	 */
	WindowManager mWindowManager;
	/**
	 * mPhoneLayout warns about a call that is not ended, and mMsgLayout warns about an SMS. The Lj
	 * pair on the next line reports a call that was ended or an SMS that was intercepted.
	 */
	LinearLayout mPhoneLayout, mMsgLayout;
	LinearLayout mPhoneLjLayout, mMsgLjLayout;
	/**
	 * Each flag is true exactly while its layout is attached to the window. Every addView and
	 * removeView is guarded by its flag, because adding an attached view or removing a detached
	 * one throws.
	 */
	private boolean isPhoneShow = false;
	private boolean isMsgShow = false;
	private boolean isPhoneLjShow = false;
	private boolean isMsgLjShow = false;
	private TextView mMsgPhoneNumTv, mMsgBodyTv;
	private LinearLayout mMsgJbBtnll, mMsgJbProbarll;// 短信举报view
	private TextView mPhoneNumTv, mPhoneTipTv;
	// 电话拦截通知
	private TextView mPhoneLjNumTv, mPhoneLjContentTv, mPhoneLjDescrTv;
	WindowManager.LayoutParams wmParams;
	private TextView mMsgLjNumTv, mMsgLjDescrTv;

	/**
	 * Drives the periodic re-authentication; it is cancelled and cleared in onDestroy.
	 */
	private Timer mTimer;
	/**
	 * Shared pool from ThreadPoolManager. All table lookups and the list import run on it, off the
	 * main thread, and report back only through handler.
	 */
	private ThreadPoolManager mThreadInstance;

	private SqlLiteDao<PhoneInterceptBean> mPhoneDao;
	private SqlLiteDao<MsgBean> mMsgDao;
	private SqlLiteDao<MsgjbBean> mJbMsgDao;
	private SqlLiteDao<UpDateNumBean> upDateDao;
	private SqlLiteDao<DangeSmsBean> dangeSmsDao;
	private SqlLiteDao<DangeNumBean> dangeNumDao;
	private SqlLiteDao<LoginIdBean> appIdDao;
	private SqlLiteDao<HmjbBean> mHmjbDao;
	private SqlLiteDao<UpdatTimeBean> mUpdatTimeDao;
	/**
	 * Operator that handles authentication and list downloads; its token is replaced on every
	 * successful auth reply.
	 */
	private TianDunOperator mOperator;
	private static final String TAG = "HostMonitor";
	/**
	 * Message.what codes for handler. They must differ from each other, from the timer's 1 and
	 * from RE_CONNECT (0x15, that is 21), because handleMessage dispatches on what alone.
	 */
	private static final int BLACK_PHONE_NUM = 5;// 黑名单来电
	private static final int MSG_BLACK_PHONE_NUM = 7;// 黑名单短信
	private static final int MSG_DANGER_PHONE_NUM = 8;// 高危短信
	private static final int OUT_BLACK_PHONE_NUM = 6;// 去电
	private static final int DANGER_PHONE_NUM = 10;// 高危来电
	AudioManager mAudioManager;

	private SoundPool mSoundPool;
	/**
	 * First-download time, parsed from mUpdatTimeDao on each successful non-upload auth reply to
	 * choose between a full reset and an incremental update.
	 */
	private long mFirstTime;
	private FeedBackOperator mFeedBackOperator;
	/**
	 * Pending upload record shared by the handler cases, the intercept methods and the auth reply.
	 * It is set on the handler thread, cleared to null when a new call or SMS arrives, and read
	 * when a successful auth reply comes back with isFeedBack set.
	 */
	private FbNumOrSmsBean fbinterceptNumBean;
	/**
	 * Raw path string from the last download reply and its "&"-separated parts. The import task
	 * keeps its own copy of the parts.
	 */
	private String savePath;
	private String[] mFilesplits;
	// 1黑名单 2公检法 3指定短信 4高危（非黑名单） 5固定 6举报
	private static final String BASIS_BLACK = "1";
	private static final String BASIS_PUBLIC_SECURITY = "2";
	private static final String BASIS_SMS_CONTENT = "3";
	private static final String BASIS_DANGER = "4";
	private static final String BASIS_FIXED = "5";
	private static final String BASIS_REPORTED = "6";
	// 49 发短信 50 收短信 65 去电 66 来电
	private static final String CALL_MODE_SEND_SMS = "49";
	private static final String CALL_MODE_RECEIVE_SMS = "50";
	private static final String CALL_MODE_CALLING = "65";
	private static final String CALL_MODE_CALLED = "66";
	/**
	 * Posted with a delay by uploadNumOrMsg. Handling it sets isFeedBack, so the next successful
	 * auth reply uploads fbinterceptNumBean instead of starting a list download.
	 */
	private final int RE_CONNECT = 0x15;
	/**
	 * Switches the REQUEST_AUTHCONN reply between uploading and list download. It is cleared only
	 * on a successful reply, so after a failed reply the next timer-driven auth also takes the
	 * upload branch.
	 */
	private boolean isFeedBack = false;

	@Override
	public void onCreate() {
		// Receivers registered here get their callbacks on the main thread. None of them can
		// therefore run before this method returns and the DAOs, popups and thread pool exist.
		super.onCreate();
		Log.i("daemon_java", "hostmonitor: oncreate! i can not be killed!");
		init();
		initFilter();
		initSqlDao();
		initWindowManager();
		createFloatView();
		createMsgView();
		createLjPhoneTipView();
		createLjMsgTipView();
		mThreadInstance = ThreadPoolManager.getInstance();
		mTimer = new Timer();
		// The first tick comes after 2 * 60 * 1000 = 120000 ms, then one every 40 * 60 * 1000 =
		// 2400000 ms. The TimerTask runs on the Timer's own thread, so it only posts what = 1 and
		// lets handler do the work.
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				Message message = Message.obtain();
				message.what = 1;
				handler.sendMessage(message);

			}
		}, 2 * 60 * 1000, 40 * 60 * 1000);
	}

	private void init() {
		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Allows up to 10 simultaneous streams on the system stream; startAlarm loads the alarm
		// clip into this pool each time it is called.
		mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
	}

	private void initFilter() {

		// Outgoing calls and call-state changes share mReceiver, which tells them apart by action.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
		filter.addAction("android.intent.action.PHONE_STATE");
		registerReceiver(mReceiver, filter);

		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Priority 1000 puts this receiver early among ordered receivers of SMS_RECEIVED. The
		// broadcast is never aborted here, so later receivers still get it.
		filter2.setPriority(1000);
		registerReceiver(mSmsReceiver, filter2);
	}

	private void initSqlDao() {
		// Each DAO pairs a bean class with its table class. The lookups read upDateDao,
		// dangeNumDao, dangeSmsDao and mHmjbDao, and the list import fills the first three.
		mPhoneDao = new SqlLiteDao<PhoneInterceptBean>(
				PhoneInterceptBean.class, TbPhone.class);
		mMsgDao = new SqlLiteDao<MsgBean>(MsgBean.class, TbzpMsg.class);
		mJbMsgDao = new SqlLiteDao<MsgjbBean>(MsgjbBean.class, TbjbMsg.class);
		upDateDao = new SqlLiteDao<UpDateNumBean>(UpDateNumBean.class,
				TbUpdate.class);
		dangeNumDao = new SqlLiteDao<DangeNumBean>(DangeNumBean.class,
				TbDangeNum.class);
		dangeSmsDao = new SqlLiteDao<DangeSmsBean>(DangeSmsBean.class,
				TbDangeSms.class);
		appIdDao = new SqlLiteDao<LoginIdBean>(LoginIdBean.class,
				TbLoginId.class);
		mHmjbDao = new SqlLiteDao<HmjbBean>(HmjbBean.class, TbHmjb.class);
		mUpdatTimeDao = new SqlLiteDao<UpdatTimeBean>(UpdatTimeBean.class,
				TbUpdatTime.class);
		// Both operators register this service under TAG, and every request built here sets its
		// key to TAG. Their replies therefore come back to onReceive(Packet), where they are told
		// apart by rid.
		mFeedBackOperator = FeedBackOperator.getInstance();
		mFeedBackOperator.addDataListener(TAG, this);
		initOperator(mFeedBackOperator);

		mOperator = TianDunOperator.getInstance();
		mOperator.addDataListener(TAG, this);
		initOperator(mOperator);

	}

	/**
	 * Initializes an operator only once. It passes two separate streams of the same asset, so each
	 * init parameter reads from its own start. Any failure, including a missing asset, is only
	 * printed and leaves the operator uninitialized.
	 */
	protected void initOperator(CtcOperator operator) {
		try {
			if (!operator.isInited()) {
				InputStream kis = getApplicationContext().getAssets().open(
						"xdc.bks");
				InputStream tis = getApplicationContext().getAssets().open(
						"xdc.bks");
				operator.init(kis, tis);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Returns whatever the base Service chooses. All setup happens in onCreate, so repeated
		// start commands add nothing.
		Log.i("daemon_java", "HostMonitor: onStartCommand! I can not be Killed!");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound; it only works while started.
		return null;
	}

	@Override
	public void onDestroy() {
		// Unregisters both receivers registered in initFilter and stops the periodic timer.
		super.onDestroy();
		unregisterReceiver(mReceiver);
		unregisterReceiver(mSmsReceiver);
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * Handles NEW_OUTGOING_CALL directly. Each PHONE_STATE broadcast is used only to register the
	 * call-state listener, which then drives the incoming-call logic.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		// One listener serves all calls; isComingPhone and ringingNumber carry state between its
		// callbacks within a single call.
		PhoneStateListener listener = new PhoneStateListener() {

			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				super.onCallStateChanged(state, incomingNumber);
				switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:// 挂断
					// IDLE with a null or empty number stands for the call that rang, if one did. An
					// upload is scheduled at every hang-up, whether or not a warning was shown.
					if (incomingNumber == null || incomingNumber.equals("")) {
						incomingNumber = ringingNumber;
					}
					// Cleared at every IDLE, so a later IDLE with no number cannot pick up a call
					// that already ended.
					ringingNumber = null;
					if (incomingNumber != null && !incomingNumber.equals("")) {
						Log.i(TAG, "挂断：" + incomingNumber);
						// The guard is reset here only when a number is known; OFFHOOK also resets
						// it.
						isComingPhone = false;
						if (isPhoneShow) {// 弹出提示，挂断后显示拦截成功

							// In simulate mode, the popup shown by testLanjie is removed only for
							// the one number compared here. For any other number the alarm and
							// toast play, but the popup stays until the user closes it.
							if (Contants.CacheData.isSimulateTest) {// 模拟窗口结束后，开始震动，报警音，
								if (incomingNumber.equals("13000000000")) {
									mWindowManager.removeView(mPhoneLayout);
									isPhoneShow = false;
									startAlarm();
									Toast.makeText(getApplicationContext(),
											incomingNumber + "可能为诈骗号码，注意防骗",
											Toast.LENGTH_LONG).show();
								} else {
									startAlarm();
									Toast.makeText(getApplicationContext(),
											incomingNumber + "可能为诈骗号码，注意防骗",
											Toast.LENGTH_LONG).show();
								}
							} else {
								if (isPhoneShow) {
									mWindowManager.removeView(mPhoneLayout);
									isPhoneShow = false;
									startAlarm();
									Toast.makeText(getApplicationContext(),
											incomingNumber + "可能为诈骗号码，注意防骗",
											Toast.LENGTH_LONG).show();
								}
							}
						}
						// 挂断后将数据上传
						uploadNumOrMsg(fbinterceptNumBean);

					}
					break;
				case TelephonyManager.CALL_STATE_RINGING:// 来电
					// A ringing event is handled once per call: isComingPhone stays true until
					// IDLE with a number or until OFFHOOK. The literal string "null" is rejected
					// like an empty number.
					if (incomingNumber != null && !incomingNumber.equals("")
							&& !incomingNumber.equals("null")
							&& !isComingPhone) {
						isComingPhone = true;
						// Kept for the IDLE branch, which may report no number.
						ringingNumber = incomingNumber;
						Log.i(TAG, "来电：" + incomingNumber);
						if (Contants.CacheData.isSimulateTest) {

							testLanjie(incomingNumber);
						} else {
							// Clearing the bean first means a call that matches nothing leaves it
							// null. The upload scheduled at hang-up then sends nothing, because
							// the auth reply skips a null bean.
							fbinterceptNumBean = null;
							equalNum(incomingNumber);
						}
					}

					break;
				// Answering also resets the guard, so a later RINGING is treated as a new call.
				case TelephonyManager.CALL_STATE_OFFHOOK:// 接听
					Log.i(TAG, "接听：" + incomingNumber);
					isComingPhone = false;
					break;
				default:
					break;
				}
			}

		};

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {

				// Outgoing calls are only warned about, never ended: outEqualNum can post
				// OUT_BLACK_PHONE_NUM but never BLACK_PHONE_NUM.
				String num = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
				Log.i(TAG, "去电：" + num);
				fbinterceptNumBean = null;
				outEqualNum(num);
			} else {
				// Given the filter, only PHONE_STATE reaches this branch. listen() is called with
				// the same listener object on each such broadcast.
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Service.TELEPHONY_SERVICE);
				tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
			}

		}
	};
	/**
	 * 短信广播
	 */
	private BroadcastReceiver mSmsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "hostmonitormsm receiver");
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				Log.e(TAG, "bundle");
				// Each PDU becomes its own SmsMessage and is checked on its own. A message split
				// over several PDUs is therefore checked part by part, each part with its own body
				// text.
				Object[] smsObj = (Object[]) bundle.get("pdus");
				for (Object object : smsObj) {
					Log.e(TAG, "smsobj");
					SmsMessage msg = SmsMessage.createFromPdu((byte[]) object);
					String phoneNum = msg.getOriginatingAddress();
					String msgBody = msg.getDisplayMessageBody();
					if (Contants.CacheData.isSimulateTest) {

						testMsgLanjie(phoneNum, msgBody);
					} else {
						// Reset for every PDU, so a part that matches nothing leaves it null.
						fbinterceptNumBean = null;
						msgEqualNum(phoneNum, msgBody);
					}
				}
			}
		}
	};
	/**
	 * True from the first RINGING of a call until IDLE with a number, or until OFFHOOK.
	 */
	private boolean isComingPhone = false;
	/**
	 * Number of the call that last rang; the IDLE branch uses it when IDLE reports no number.
	 */
	private String ringingNumber;
	/**
	 * Counts list-download requests for log lines only; timeUpdate and normalUpdate increment it.
	 */
	int count = 1;

	// 定时更新黑名单
	Handler handler = new Handler() {

		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			// Timer tick: requests a new auth token. The reply, with isFeedBack false, then checks
			// the list age and starts a download.
			case 1:
				authConnBean connBean = new authConnBean();
				connBean.setRid(TianDunOperator.REQUEST_AUTHCONN);
				connBean.setKey(TAG);
				connBean.setAppId(getAppId());
				mOperator.getAuthConn(connBean);
				break;
			// Posted by msgEqualNum from the pool. The Bundle carries everything blackMsgOperator
			// needs to record, show and upload the intercept.
			case MSG_BLACK_PHONE_NUM: {

				Bundle data = msg.getData();
				String msgBody = data.getString("msgBody");
				Log.i(TAG, "insert msgBody:" + msgBody);
				String phoneNum = data.getString("phoneNum");
				String swindID = data.getString("swindID");
				String basis = data.getString("basis");
				String orgainame = data.getString("orgainame");
				String smsDescr = data.getString("smsDescr");
				blackMsgOperator(phoneNum, msgBody, basis, swindID, orgainame,
						smsDescr);
				break;
			}
			// Resets the report row to its button before showing the SMS warning. The popup is
			// added and filled only when it is not already shown, so a second warning while it is
			// open keeps the first message's text.
			case MSG_DANGER_PHONE_NUM: {
				mMsgJbBtnll.setVisibility(View.VISIBLE);
				mMsgJbProbarll.setVisibility(View.GONE);
				Bundle data = msg.getData();
				String phoneNum = data.getString("phoneNum");
				String dangerMsgBody = data.getString("msgBody");
				if (!isMsgShow) {
					mWindowManager.addView(mMsgLayout, wmParams);
					mMsgPhoneNumTv.setText(phoneNum);
					mMsgBodyTv.setText(dangerMsgBody);

					isMsgShow = true;
				}

				break;
			}
			// Posted 5 s after an intercept or a hang-up. msg.obj is not read here; the upload
			// later takes whatever fbinterceptNumBean holds when the auth reply arrives.
			case RE_CONNECT:

				isFeedBack = true;
				authConnBean reauthConnBean = new authConnBean();
				reauthConnBean.setRid(TianDunOperator.REQUEST_AUTHCONN);
				reauthConnBean.setKey(TAG);
				reauthConnBean.setAppId(getAppId());
				mOperator.getAuthConn(reauthConnBean);
				break;
			// Warning for an outgoing call. The popup text is set only when the popup is newly
			// added, but fbinterceptNumBean is replaced every time with CALL_MODE_CALLING. No
			// upload is scheduled from this case.
			case OUT_BLACK_PHONE_NUM:

				String outPhoneNum = msg.getData().getString("phoneNum");
				Bundle outBundle = msg.getData();
				String outTip = outBundle.getString("tip");
				String outBasis = outBundle.getString("basis");
				String outOrgainame = outBundle.getString("orgainame");
				// The key is "swindleID" here and in DANGER_PHONE_NUM, but "swindID" in
				// MSG_BLACK_PHONE_NUM; each sender must use the spelling its reader expects.
				String outSwindID = outBundle.getString("swindleID");
				if (!isPhoneShow) {
					mWindowManager.addView(mPhoneLayout, wmParams);
					mPhoneNumTv.setText(outPhoneNum);
					mPhoneTipTv.setText("天盾提醒您：" + outTip);
					isPhoneShow = true;
				}
				fbinterceptNumBean = new FbNumOrSmsBean(PHONE_TC_LJ,
						outBasis, outSwindID, outOrgainame + "",
						CALL_MODE_CALLING, DateUtils.getCurrentDateStr(),
						outPhoneNum, "");
				break;
			// Ends the call. msg.obj is the matched UpDateNumBean, and "swintypeid" carries the
			// public-security type id, or "" for a plain blacklist hit.
			case BLACK_PHONE_NUM:
				UpDateNumBean bean = (UpDateNumBean) msg.obj;

				String swindleId = msg.getData().getString("swintypeid");
				if (bean != null) {
					blackNumOperate(bean, swindleId);
				}

				break;
			// Warning for an incoming call that is not ended. msg.obj is the number as it arrived,
			// including any +86 prefix. The "numBean" and "swindletype" extras that equalNum sends
			// are not read here.
			case DANGER_PHONE_NUM:
				String dangerPhoneNum = (String) msg.obj;
				Bundle bundle = msg.getData();
				String basis = bundle.getString("basis");
				String orgainame = bundle.getString("orgainame");
				String swindID = bundle.getString("swindleID");
				String tip = bundle.getString("tip");
				if (!isPhoneShow) {
					mWindowManager.addView(mPhoneLayout, wmParams);
					mPhoneNumTv.setText(dangerPhoneNum);
					mPhoneTipTv.setText("天盾提醒您：" + tip);

					isPhoneShow = true;
				}
				fbinterceptNumBean = new FbNumOrSmsBean(PHONE_TC_LJ,
						basis, swindID, orgainame + "", CALL_MODE_CALLED,
						DateUtils.getCurrentDateStr(), dangerPhoneNum, "");
				break;

			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Paths picked out of the last SYS_UPDATE reply by file-name suffix. They are reset to null
	 * for each reply and copied into the import task before it runs.
	 */
	String blFilePath = null;
	String psnFilePath = null;
	String smsFilePath = null;
	String blUpFilePath = null;
	String psnUpFilePath = null;
	String smsUpFilePath = null;
	String dangerFilePath = null;
	String dangerUpdateFilePath = null;

	/**
	 * Full reset of the number table. It records currentMillisecond as the new first-update time,
	 * then empties upDateDao, removing every number row together with the version row. It
	 * re-inserts only the version row at the initial version string and requests a download from
	 * that version, which the SYS_UPDATE reply handles as a first update.
	 */
	private void timeUpdate(Long currentMillisecond) {
		// 更新失效时间
		UpdatTimeBean updatTimeBean = new UpdatTimeBean();
		updatTimeBean.setFirstUpTime(currentMillisecond + "");
		// Calling deleteAll before the upsert keeps a single time row, which onReceive reads with
		// get(0).
		mUpdatTimeDao.deleteAll();
		mUpdatTimeDao.updateOrInsertByFieldName(updatTimeBean, "firstUpTime");
		// 更新旧版本号
		upDateDao.deleteAll();
		UpDateNumBean originBean = new UpDateNumBean();
		originBean.setVersion("1970010108");
		originBean.setTelenumber("versionname");
		upDateDao.updateOrInsertByFieldName(originBean, "telenumber");
		// 请求下载黑名单
		SysUpDateBean sysUpDateBean = new SysUpDateBean();
		sysUpDateBean.setRid(TianDunOperator.SYS_UPDATE);
		sysUpDateBean.setKey(TAG);
		sysUpDateBean.setItcVer(originBean.getVersion());
		Log.e("TianDunOperator", "第" + count + "次请求下载黑名单文件");
		count++;
		mOperator.sysUpDate(sysUpDateBean);

	}

	/**
	 * Incremental path: reads the version row and asks for the changes since that version. If the
	 * row is missing, it is first inserted at the initial version, so both the request and the
	 * later SYS_UPDATE reply find a version row.
	 */
	private void normalUpdate() {
		List<UpDateNumBean> oriList = upDateDao.queryByFieldName("telenumber",
				"versionname");
		if (oriList == null || oriList.size() == 0) {
			UpDateNumBean originBean = new UpDateNumBean();
			originBean.setVersion("1970010108");
			originBean.setTelenumber("versionname");
			upDateDao.insert(originBean);
			if (oriList == null) {
				oriList = new ArrayList<UpDateNumBean>();
			}
			oriList.add(originBean);

		}
		SysUpDateBean sysUpDateBean = new SysUpDateBean();
		sysUpDateBean.setRid(TianDunOperator.SYS_UPDATE);
		sysUpDateBean.setKey(TAG);
		sysUpDateBean.setItcVer(oriList.get(0).getVersion());
		Log.e("TianDunOperator", "第" + count + "次请求下载黑名单文件");
		count++;
		mOperator.sysUpDate(sysUpDateBean);
	}

	/**
	 * Handles an SMS hit from msgEqualNum on the handler thread. It stores the message in mMsgDao,
	 * shows or refreshes the SMS intercept popup and plays the alarm. It then builds the upload
	 * record with CALL_MODE_RECEIVE_SMS and schedules the upload.
	 */
	private void blackMsgOperator(String phoneNum, String msgBody,
			String basis, String swindID, String orgainame, String smsDescr) {
		MsgBean bean = new MsgBean();

		bean.setMsgContent(msgBody);
		bean.setPhoneNum(phoneNum);
		bean.setTime(DateUtils.getDateStrByMills(System.currentTimeMillis()));
		mMsgDao.insert(bean);
		// The ringer is muted around showing the popup and then set back to the mode it had
		// before.
		int ringerMode = mAudioManager.getRingerMode();
		mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		// The popup is added only when absent, but its number and description are set every time,
		// so a second intercept overwrites the first one's text.
		if (!isMsgLjShow) {
			mWindowManager.addView(mMsgLjLayout, wmParams);
		}
		mMsgLjNumTv.setText(phoneNum);
		mMsgLjDescrTv.setText(smsDescr + "");
		mAudioManager.setRingerMode(ringerMode);
		startAlarm();
		isMsgLjShow = true;
		// orgainame + "" and msgBody + "" turn a null value into the string "null" instead of
		// passing null on.
		fbinterceptNumBean = new FbNumOrSmsBean(MSG_LJ, basis, swindID, orgainame
				+ "", CALL_MODE_RECEIVE_SMS, DateUtils.getCurrentDateStr(),
				phoneNum, msgBody + "");
		uploadNumOrMsg(fbinterceptNumBean);
	}

	/**
	 * Handles BLACK_PHONE_NUM: ends the ringing call, records it in mPhoneDao, shows the call
	 * intercept popup and schedules the upload. Two kinds of bean arrive here: a stored blacklist
	 * row, or a bean that equalNum builds for a public-security pattern hit, with intertype
	 * BASIS_DANGER.
	 */
	private void blackNumOperate(UpDateNumBean updateNumBean, String swindleId) {
		Log.i(TAG, "blackNumOPerate");
		// Muting before endCall keeps the ring silent while the call is being ended. Afterwards
		// the ringer is set back to the mode it had before.
		int ringerMode = mAudioManager.getRingerMode();
		mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		endCall();
		// endCall only logs its failures, so the intercept is still recorded and shown even when
		// the call was not ended.
		PhoneInterceptBean bean = new PhoneInterceptBean();
		// Simulate mode stores fixed place and type strings instead of the bean's own fields.
		if (Contants.CacheData.isSimulateTest){
			bean.setAddress("未知");
			bean.setType("诈骗类型");
			
		}else {
			bean.setAddress(updateNumBean.getNumPlace() + "");
			bean.setPersonPlace(updateNumBean.getPersonPlace() + "");
			bean.setType(updateNumBean.getSwindleType() + "");
		}
		bean.setPhoneNum(updateNumBean.getTelenumber());
		bean.setTime(DateUtils.getDateStrByMills(System.currentTimeMillis()));

		mPhoneDao.insert(bean);

		if (!isPhoneLjShow) {
			mWindowManager.addView(mPhoneLjLayout, wmParams);
		}
		mPhoneLjNumTv.setText(updateNumBean.getTelenumber());
		// intertype "4" marks the bean that equalNum builds from a pattern hit. That bean is
		// reported with basis BASIS_PUBLIC_SECURITY and the swindleId from the message. Any other
		// row is reported with BASIS_BLACK and its own swindle id.
		if (updateNumBean.getIntertype().equals(BASIS_DANGER)) {// 非黑名单（毛虫）
			mPhoneLjDescrTv.setText(Tdutil.getMaochongStr(Tdutil.INCOMPLETE_MATCH,
					updateNumBean.getSwindleType()));
			fbinterceptNumBean = new FbNumOrSmsBean(PHONE_ZD_LJ, BASIS_PUBLIC_SECURITY, swindleId,
					updateNumBean.getSwindleType() + "", CALL_MODE_CALLED,
					DateUtils.getCurrentDateStr(),
					updateNumBean.getTelenumber(), "");

		} else {// 正常黑名单
			mPhoneLjDescrTv
					.setText(Tdutil.getConfirDescrStr(updateNumBean
							.getSwindleType())
							+ "");
			fbinterceptNumBean = new FbNumOrSmsBean(PHONE_ZD_LJ, BASIS_BLACK,
					updateNumBean.getSwindleID(), "", CALL_MODE_CALLED,
					DateUtils.getCurrentDateStr(),
					updateNumBean.getTelenumber(), "");
		}
		mAudioManager.setRingerMode(ringerMode);
		startAlarm();

		isPhoneLjShow = true;

		uploadNumOrMsg(fbinterceptNumBean);
	}

	/**
	 * Attaches its argument only as msg.obj. After 5000 ms, RE_CONNECT re-authenticates, and the
	 * auth reply uploads the field fbinterceptNumBean. Two calls within those 5 s post two
	 * RE_CONNECT messages.
	 */
	private void uploadNumOrMsg(FbNumOrSmsBean interceptNumBean) {
		Message msg = handler.obtainMessage();
		msg.what = RE_CONNECT;
		msg.obj = interceptNumBean;
		handler.sendMessageDelayed(msg, 5000);

	}

	/**
	 * Builds the single LayoutParams used by every popup: a toast-type window at the top centre,
	 * full width and 90% opaque. It is not focusable, so key input stays with the app underneath.
	 */
	private void initWindowManager() {
		wmParams = new LayoutParams();
		mWindowManager = (WindowManager) getApplication().getSystemService(
				WINDOW_SERVICE);
		wmParams.type = LayoutParams.TYPE_TOAST;
		wmParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		wmParams.x = 0;
		wmParams.y = 0;
		wmParams.alpha = 0.9f;
		wmParams.width = LayoutParams.FILL_PARENT;
		wmParams.height = LayoutParams.WRAP_CONTENT;

	}

	/**
	 * Inflates the call warning popup once. Its close icon detaches the popup only when the flag
	 * shows it is attached.
	 */
	private void createFloatView() {

		mPhoneLayout = (LinearLayout) LayoutInflater.from(getApplication())
				.inflate(R.layout.phone_service_pop, null);
		ImageView mClose = (ImageView) mPhoneLayout
				.findViewById(R.id.close_iv);
		mClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isPhoneShow) {
					mWindowManager.removeView(mPhoneLayout);
					isPhoneShow = false;
				}

			}
		});
		mPhoneNumTv = (TextView) mPhoneLayout.findViewById(R.id.phonenum_tv);
		mPhoneTipTv = (TextView) mPhoneLayout
				.findViewById(R.id.phone_pop_tip_tv);
	}

	/**
	 * Inflates the SMS warning popup. The report button is handled in onClick, which swaps the
	 * button row for the progress row.
	 */
	private void createMsgView() {

		mMsgLayout = (LinearLayout) LayoutInflater.from(getApplication())
				.inflate(R.layout.msg_service_pop, null);
		ImageView mClose = (ImageView) mMsgLayout
				.findViewById(R.id.msg_close_iv);
		mClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isMsgShow) {
					mWindowManager.removeView(mMsgLayout);
					isMsgShow = false;
				}

			}
		});
		TextView mJbBtn = (TextView) mMsgLayout
				.findViewById(R.id.pop_jb_msg_btn);
		mJbBtn.setOnClickListener(this);
		mMsgJbBtnll = (LinearLayout) mMsgLayout.findViewById(R.id.jb_msg_btn_ll);
		mMsgJbProbarll = (LinearLayout) mMsgLayout
				.findViewById(R.id.msg_jb_probar);
		mMsgPhoneNumTv = (TextView) mMsgLayout.findViewById(R.id.msg_pop_num_tv);
		mMsgBodyTv = (TextView) mMsgLayout.findViewById(R.id.msg_pop_body_tv);
	}

	/**
	 * Inflates the call intercept popup. Tapping its body goes to onClick, which detaches the
	 * popup and opens PhoneActivity.
	 */
	private void createLjPhoneTipView() {
		mPhoneLjLayout = (LinearLayout) LayoutInflater.from(getApplication())
				.inflate(R.layout.phone_lj_pop, null);
		ImageView mClose = (ImageView) mPhoneLjLayout
				.findViewById(R.id.phone_close_iv);
		mClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isPhoneLjShow) {
					mWindowManager.removeView(mPhoneLjLayout);
					isPhoneLjShow = false;
				}

			}
		});
		mPhoneLjNumTv = (TextView) mPhoneLjLayout
				.findViewById(R.id.phone_pop_num_tv);
		mPhoneLjContentTv = (TextView) mPhoneLjLayout
				.findViewById(R.id.phone_lj_pop_content_tv);
		mPhoneLjDescrTv = (TextView) mPhoneLjLayout
				.findViewById(R.id.phone_lj_descr);
		mPhoneLjLayout.findViewById(R.id.phone_lj_pop_ll).setOnClickListener(
				this);

	}

	/**
	 * Follows the same pattern for the SMS intercept popup, which opens MsgActivity. Its close
	 * icon is looked up inside this layout, so it stays separate from the call popup's icon.
	 */
	private void createLjMsgTipView() {
		mMsgLjLayout = (LinearLayout) LayoutInflater.from(getApplication())
				.inflate(R.layout.msg_lj_pop, null);
		ImageView mClose = (ImageView) mMsgLjLayout
				.findViewById(R.id.phone_close_iv);
		mClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isMsgLjShow) {
					mWindowManager.removeView(mMsgLjLayout);
					isMsgLjShow = false;
				}

			}
		});
		mMsgLjNumTv = (TextView) mMsgLjLayout.findViewById(R.id.msg_pop_num_tv);
		mMsgLjDescrTv = (TextView) mMsgLjLayout.findViewById(R.id.msg_lj_descr);
		mMsgLjLayout.findViewById(R.id.msg_lj_pop_ll).setOnClickListener(this);

	}

	/**
	 * Ends the current call through the telephony binder found by reflection.
	 * ServiceManager.getService(TELEPHONY_SERVICE) gives the IBinder, ITelephony.Stub.asInterface
	 * wraps it, and endCall is invoked reflectively. Each listed failure is only printed, so the
	 * caller carries on whether or not the call ended.
	 */
	private void endCall() {

		try {
			Method method = Class.forName("android.os.ServiceManager")
					.getMethod("getService", String.class);
			IBinder binder = (IBinder) method.invoke(null,
					new Object[] { TELEPHONY_SERVICE });
			ITelephony telephony = ITelephony.Stub.asInterface(binder);
			telephony.getClass().getMethod("endCall").invoke(telephony);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Vibrates once for 1500 ms.
	 */
	private void vibrate() {

		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(1500);
	}

	/**
	 * Loads the alarm clip and plays it once loading completes, because SoundPool cannot play a
	 * sample before it is loaded. The listener captures this call's soundId and ignores sampleId.
	 * Setting the listener replaces any earlier one, and play uses priority 0, no loop and rate 1.
	 */
	private void startAlarm() {
		final int soundId = mSoundPool.load(this,
				R.raw.alarm, 0);

		mSoundPool
				.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

					@Override
					public void onLoadComplete(SoundPool soundPool,
							int sampleId, int status) {

						mSoundPool.play(soundId, 7, 7, 0, 0, 1);
					}
				});

	}

	/**
	 * SMS lookup, run on the thread pool; it posts at most one MSG_BLACK_PHONE_NUM per message.
	 * The checks run in this order and the first hit wins: blacklisted sender, keyword rules, a
	 * bank-card-like number, then any web address. A message that passes all four checks posts
	 * nothing.
	 */
	private void msgEqualNum(final String rawPhoneNum, final String msgBody) {

		try {
			// addTask sits inside the try, so only a failure to queue the task reaches the catch
			// below. Exceptions thrown in run() are not caught by it.
			mThreadInstance.addTask(new Runnable() {

				@Override
				public void run() {
					// The number is normalized by Tdutil.phoneNumHandle before the lookup, and the
					// normalized form is also what the popup and the upload show.
					String phoneNum = Tdutil.phoneNumHandle(rawPhoneNum);
					List<UpDateNumBean> blackList = upDateDao
							.queryByFieldName("telenumber", phoneNum);// 高危。其他短信
					if (blackList != null && blackList.size() > 0) {
						UpDateNumBean blackBean = blackList.get(0);

						// Only the first row is checked. A hit needs both that the row's number is
						// contained in phoneNum and that isBlack is "Y"; an "N" row falls through
						// to the content checks.
						if (phoneNum.contains(blackBean.getTelenumber() + "")
								&& blackBean.getIsBlack().equals("Y")) {
							Log.i(TAG, "contains:" + blackBean.getTelenumber());
							Message msg = handler.obtainMessage();
							msg.what = MSG_BLACK_PHONE_NUM;
							Bundle bundle = new Bundle();
							bundle.putString("msgBody", msgBody);
							bundle.putString("basis", BASIS_BLACK);
							bundle.putString("orgainame", "");
							bundle.putString("swindID", blackBean
									.getSwindleID()
									+ "");
							bundle.putString("phoneNum", phoneNum);
							bundle.putString("smsDescr", "此号码涉嫌:"
									+ blackBean.getSwindleType() + "诈骗,请小心防范");
							msg.setData(bundle);
							handler.sendMessage(msg);

							return;
						}
					}
					// Keyword rules: a rule whose keyword matches the body raises an alert unless
					// every address in the body contains the rule's numOrWeb. When the body has no
					// address, every number is checked instead. Example: with numOrWeb "12345" and
					// a body holding the numbers "12345" and "67890", the first number continues
					// and the second alerts. A keyword hit with no addresses and no numbers raises
					// nothing for that rule.
					List<DangeSmsBean> list = dangeSmsDao.queryAll();// 高危短信库
					if (list != null && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							DangeSmsBean bean = list.get(i);
							Log.i(TAG, "keyword:" + bean.getKeyWord()
									+ ",numOrWeb:"
									+ bean.getNumOrWeb());
							boolean isContansKeyWord = Tdutil.matchKeyword(bean
									.getKeyWord(), msgBody);
							if (isContansKeyWord) {// 如果包含了关键字 要么是无号码，要么就，不包含在短信库中

								List<String> webList = Utils
										.getWebSite(msgBody);
								// 如果短信中有网址
								if (webList != null && webList.size() > 0) {
									for (int j = 0; j < webList.size(); j++) {
										String webStr = webList.get(j);

										if (webStr.contains(bean
												.getNumOrWeb())) {// 包含则继续，不包含则提示
											continue;
										} else {
											Message msg = handler
													.obtainMessage();
											msg.what = MSG_BLACK_PHONE_NUM;
											Bundle bundle = new Bundle();
											bundle.putString("basis",
													BASIS_SMS_CONTENT);
											bundle.putString("orgainame", "");

											bundle.putString("msgBody", msgBody);
											bundle.putString("swindID", bean
													.getSmsID()
													+ "");
											bundle.putString("phoneNum",
													phoneNum);
											bundle.putString("smsDescr",
													Tdutil.getSmsDescrs(bean
															.getSmsID()));
											msg.setData(bundle);
											handler.sendMessage(msg);
											return;
										}
									}
								} else {
									List<String> numList = Utils
											.getPhoneNum(msgBody);
									if (numList != null && numList.size() > 0) {
										for (int j = 0; j < numList.size(); j++) {
											String num = numList.get(j);

											if (num.contains(bean
													.getNumOrWeb())) {// 包含则继续，不包含则提示
												continue;
											} else {
												Message msg = handler
														.obtainMessage();
												msg
														.what = MSG_BLACK_PHONE_NUM;
												Bundle bundle = new Bundle();
												bundle.putString("basis",
														BASIS_SMS_CONTENT);
												bundle.putString("orgainame",
														"");
												bundle.putString("swindID",
														bean.getSmsID() + "");
												bundle.putString("msgBody",
														msgBody);
												Log.i(TAG, "msgBody:" + msgBody);
												bundle.putString("phoneNum",
														phoneNum);
												bundle.putString("smsDescr",
														Tdutil
																.getSmsDescrs(bean
																		.getSmsID()));
												msg.setData(bundle);
												handler.sendMessage(msg);

												return;
											}
										}
									}
								}
							}
						}
					}

					// Bank-card check: the first number in the body that starts with "62" and has
					// at least 19 characters raises an alert. A 19-digit number starting "62"
					// matches; an 18-digit one does not.
					List<String> numList = Utils.getPhoneNum(msgBody);

					if (numList != null && numList.size() > 0) {// 短信中有号码
						for (int j = 0; j < numList.size(); j++) {
							String num = numList.get(j);
							if (num.startsWith("62") && num.length() >= 19) {// 以62开头且不少于19位
								// 开始银行验证
								Message msg = handler.obtainMessage();
								msg.what = MSG_BLACK_PHONE_NUM;
								Bundle bundle = new Bundle();
								bundle.putString("basis", BASIS_SMS_CONTENT);
								bundle.putString("orgainame", "");
								bundle.putString("swindID", "");
								bundle.putString("msgBody", msgBody);
								Log.i(TAG, "msgBody:" + msgBody);
								bundle.putString("phoneNum", phoneNum);
								bundle.putString("smsDescr", Tdutil
										.getYinhangDescrs());
								msg.setData(bundle);
								handler.sendMessage(msg);

								return;
							}
						}
					}

					// At this point any web address in the body raises an alert with the website
					// description, even when no rule matched.
					List<String> webList = Utils.getWebSite(msgBody);
					// 如果短信中有网址（毛虫）
					if (webList != null && webList.size() > 0) {

						Message msg = handler.obtainMessage();
						msg.what = MSG_BLACK_PHONE_NUM;
						Bundle bundle = new Bundle();
						bundle.putString("basis", BASIS_SMS_CONTENT);
						bundle.putString("orgainame", "");
						bundle.putString("msgBody", msgBody);
						bundle.putString("swindID", "");

						bundle.putString("phoneNum", phoneNum);
						bundle.putString("smsDescr", Tdutil.getWebsiteDescrs());
						msg.setData(bundle);
						handler.sendMessage(msg);

						return;
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Outgoing-call lookup on the thread pool. The number from the broadcast is used as given,
	 * without stripping +86. The checks run in order and the first hit wins, each posting
	 * OUT_BLACK_PHONE_NUM: a stored number row, a public-security pattern, a number the user
	 * reported, then the one-prefix and four-prefix fixed rules. Any exception is printed and ends
	 * the check with no warning.
	 */
	private void outEqualNum(final String phoneNum) {
		mThreadInstance.addTask(new Runnable() {

			@Override
			public void run() {
				try {
					List<UpDateNumBean> list = upDateDao.queryByFieldName(
							"telenumber", phoneNum);
					// Any stored row counts. isBlack "Y" gives basis BASIS_BLACK and any other
					// value gives BASIS_DANGER; an empty description falls back to the fixed tip
					// text.
					if (list != null && list.size() > 0) {
						UpDateNumBean updateNumBean = list.get(0);
						Message msg = handler.obtainMessage();
						msg.what = OUT_BLACK_PHONE_NUM;
						Bundle bundle = new Bundle();
						bundle.putString("phoneNum", phoneNum);
						if (updateNumBean.getIsBlack().equals("Y")) {
							String tipStr = Tdutil.getConfirDescrStr(updateNumBean
									.getSwindleType());
							bundle.putString("basis", BASIS_BLACK);
							bundle.putString("swindleID", updateNumBean
									.getSwindleID());
							bundle.putString("orgainame", "");
							bundle
									.putString(
											"tip",
											tipStr.equals("") ? "此号码存在黑名单库中，请注意！"
													: tipStr);
						} else {
							String tipStr = Tdutil.getDescrStr(updateNumBean
									.getSwindleType());
							bundle.putString("basis", BASIS_DANGER);
							bundle.putString("swindleID", updateNumBean
									.getSwindleID());
							bundle.putString("orgainame", "");
							bundle
									.putString(
											"tip",
											tipStr.equals("") ? "此号码存在黑名单库中，请注意！"
													: tipStr);
						}

						msg.setData(bundle);
						handler.sendMessage(msg);
					} else {
						// Patterns are stored regex forms (see saveDangeNumToDb) matched with
						// find(), so a match anywhere in the number counts; for example ".*123"
						// finds both "99123" and "1234". An exact realNum match gets the
						// perfect-match tip. Any other match gets the incomplete-match tip with
						// the organisation name.
						List<DangeNumBean> dangNumList = dangeNumDao.queryAll();
						if (dangNumList != null && dangNumList.size() > 0) {
							for (int j = 0; j < dangNumList.size(); j++) {
								DangeNumBean numBean = dangNumList.get(j);
								String regex = numBean.getInterceMode();
								Pattern pattern = Pattern.compile(regex);
								Matcher matcher = pattern.matcher(phoneNum);
								if (matcher.find()) {
									String tipStr = "";
									if (numBean.getRealNum().equals(phoneNum)) {
										tipStr = Tdutil.getMaochongStr(Tdutil.PERFECT_MATCH, "");
									} else {
										tipStr = Tdutil.getMaochongStr(Tdutil.INCOMPLETE_MATCH,
												numBean.getOriganizName());

									}
									Message msg = handler.obtainMessage();
									msg.what = OUT_BLACK_PHONE_NUM;
									Bundle bundle = new Bundle();
									bundle.putString("basis",
											BASIS_PUBLIC_SECURITY);
									bundle.putString("swindleID", numBean
											.getSwinTypeID());
									bundle.putString("orgainame", numBean
											.getOriganizName()
											+ "");

									bundle.putString("phoneNum", phoneNum);
									bundle.putString("tip", tipStr);
									bundle.putSerializable("numBean", numBean);

									msg.setData(bundle);
									handler.sendMessage(msg);
									return;

								}

							}
						}

						// Reported numbers match by exact string only. The tip shows the report
						// time, formatted by DateUtils.formatDateByMills, and the type name, plus
						// ":" and the remark when a remark is set.
						List<HmjbBean> jbList = mHmjbDao.queryAll();
						if (jbList != null && jbList.size() > 0) {
							for (int k = 0; k < jbList.size(); k++) {
								HmjbBean jbBean = jbList.get(k);
								if (jbBean.getPhoneNum().equals(phoneNum)) {
									Message msg = handler.obtainMessage();
									msg.what = OUT_BLACK_PHONE_NUM;
									Bundle bundle = new Bundle();
									bundle.putString("phoneNum", phoneNum);
									if (jbBean.getRemark().equals("")) {
										bundle.putString("tip", "该号码是您在"
												+ DateUtils
														.formatDateByMills(
																jbBean
																		.getTime(),
																2) + "举报过的号码："
												+ "("
												+ jbBean.getTypeName() + ")");

									} else {
										bundle.putString("tip", "该号码是您在"
												+ DateUtils
														.formatDateByMills(
																jbBean
																		.getTime(),
																2) + "举报过的号码："
												+ "("
												+ jbBean.getTypeName() + ":"
												+ jbBean.getRemark() + ")");
									}

									bundle.putString("basis", BASIS_REPORTED);
									bundle.putString("swindleID", "");
									bundle.putString("orgainame", "");
									msg.setData(bundle);
									handler.sendMessage(msg);
									return;

								}
							}
						}

						// The fixed-prefix rules run last and post nothing when neither matches.
						// The one-prefix rule is checked before the four-prefix rule.
						if (Tdutil.isOnePreFixed(phoneNum, HostMonitor.this)) {
							Message msg = handler.obtainMessage();
							msg.what = OUT_BLACK_PHONE_NUM;
							Bundle bundle = new Bundle();
							bundle.putString("basis", BASIS_FIXED);
							bundle.putString("swindleID", "");
							bundle.putString("orgainame", "");
							bundle.putString("phoneNum", phoneNum);
							bundle.putString("tip", Tdutil.getFixedDscrStr(Tdutil.ONE_FIXED));
							msg.setData(bundle);
							handler.sendMessage(msg);
						} else if (Tdutil.isFourPreFixed(phoneNum,
								HostMonitor.this)) {

							Message msg = handler.obtainMessage();
							msg.what = OUT_BLACK_PHONE_NUM;
							Bundle bundle = new Bundle();
							bundle.putString("basis", BASIS_FIXED);
							bundle.putString("swindleID", "");
							bundle.putString("orgainame", "");
							bundle.putString("phoneNum", phoneNum);
							bundle.putString("tip", Tdutil.getFixedDscrStr(Tdutil.FOUR_FIXED));
							msg.setData(bundle);
							handler.sendMessage(msg);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

	}

	/**
	 * Incoming-call lookup on the thread pool. A leading +86 is cut for the table lookup only, so
	 * "+8613912345678" becomes "13912345678", while the pattern and prefix checks below use the
	 * number as received. A stored row with isBlack "Y" ends the call and "N" only warns; any
	 * other value falls through to the pattern scan.
	 */
	private void equalNum(final String phoneNum) {
		mThreadInstance.addTask(new Runnable() {

			@Override
			public void run() {
				String myPhoneNum = "";
				if (phoneNum.startsWith("+86")) {
					myPhoneNum = phoneNum.substring(3, phoneNum.length());
				} else {
					myPhoneNum = phoneNum;
				}
				List<UpDateNumBean> list = upDateDao.queryByFieldName(
						"telenumber", myPhoneNum);

				if (list != null && list.size() > 0) {
					UpDateNumBean bean = list.get(0);
					if (bean.getIsBlack().equals("Y")) {
						Log.i(TAG, "contains:" + bean.getTelenumber());
						Message msg = handler.obtainMessage();
						msg.what = BLACK_PHONE_NUM;
						msg.obj = bean;
						Bundle b = new Bundle();
						b.putString("swintypeid", "");
						msg.setData(b);
						handler.sendMessage(msg);

						return;
					} else if (bean.getIsBlack().equals("N")) {
						Message msg = handler.obtainMessage();
						msg.what = DANGER_PHONE_NUM;
						msg.obj = phoneNum;
						Bundle bundle = new Bundle();
						bundle.putString("swindletype", bean.getSwindleType());
						String tip = Tdutil.getDescrStr(bean.getSwindleType());
						bundle.putString("tip", tip.equals("") ? "该号码涉嫌为诈骗号码,请注意防范"
								: tip);
						bundle.putString("basis", BASIS_DANGER);
						bundle.putString("swindleID", bean.getSwindleID());
						bundle.putString("orgainame", "");
						DangeNumBean numBean = new DangeNumBean();
						numBean.setOriganizName(bean.getSwindleType());
						bundle.putSerializable("numBean", numBean);

						msg.setData(bundle);
						handler.sendMessage(msg);
						return;
					}
				}
				// The first matching pattern decides the outcome. A number that Tdutil.isPhoneNum
				// accepts ends the lookup with no alert. An exact realNum match only warns. Any
				// other match becomes an UpDateNumBean with intertype BASIS_DANGER, so
				// blackNumOperate ends the call.
				List<DangeNumBean> dangNumList = dangeNumDao.queryAll();
				for (int j = 0; j < dangNumList.size(); j++) {
					DangeNumBean numBean = dangNumList.get(j);
					Log.i(TAG, "name:" + numBean.getOriganizName());
					String regex = numBean.getInterceMode();
					Pattern pattern = Pattern.compile(regex);
					Matcher matcher = pattern.matcher(phoneNum);

					if (matcher.find()) {
						if (Tdutil.isPhoneNum(phoneNum)) {// 如果是私人号码

							return;

						} else {

							if (numBean.getRealNum().equals(phoneNum)) {// 如果是仿冒号码
								Message msg = handler.obtainMessage();
								msg.what = DANGER_PHONE_NUM;
								msg.obj = phoneNum;

								Bundle bundle = new Bundle();
								bundle.putString("tip", Tdutil.getMaochongStr(
										Tdutil.PERFECT_MATCH, ""));
								bundle.putString("basis", BASIS_PUBLIC_SECURITY);
								bundle.putString("swindleID", numBean
										.getSwinTypeID());
								bundle.putString("orgainame", numBean
										.getOriganizName()
										+ "");
								bundle.putSerializable("numBean", numBean);
								msg.setData(bundle);
								handler.sendMessage(msg);

							} else {// 如果是冒充号码
								UpDateNumBean mBean = new UpDateNumBean();
								mBean.setTelenumber(phoneNum);
								mBean.setSwindleType(numBean.getOriganizName());
								mBean.setPersonPlace("未知");
								mBean.setNumPlace("未知");
								mBean.setIntertype(BASIS_DANGER);

								Message msg = handler.obtainMessage();
								msg.what = BLACK_PHONE_NUM;
								msg.obj = mBean;
								Bundle b = new Bundle();
								b.putString("swintypeid", numBean
										.getSwinTypeID());
								msg.setData(b);
								handler.sendMessage(msg);
							}

							return;
						}

					}
				}
				// With no table hit, the fixed-prefix rules can still raise a warning, but never
				// end the call.
				if (Tdutil.isOnePreFixed(phoneNum, HostMonitor.this)) {

					Message msg = handler.obtainMessage();
					msg.what = DANGER_PHONE_NUM;
					msg.obj = phoneNum;

					Bundle bundle = new Bundle();
					bundle.putString("tip", Tdutil
							.getFixedDscrStr(Tdutil.ONE_FIXED));
					bundle.putString("basis", BASIS_FIXED);
					bundle.putString("swindleID", "");
					bundle.putString("orgainame", "");
					bundle.putSerializable("numBean", new DangeNumBean());
					msg.setData(bundle);
					handler.sendMessage(msg);
				} else if (Tdutil.isFourPreFixed(phoneNum, HostMonitor.this)) {

					Message msg = handler.obtainMessage();
					msg.what = DANGER_PHONE_NUM;
					msg.obj = phoneNum;

					Bundle bundle = new Bundle();
					bundle.putString("tip", Tdutil
							.getFixedDscrStr(Tdutil.FOUR_FIXED));
					bundle.putString("basis", BASIS_FIXED);
					bundle.putString("swindleID", "");
					bundle.putString("orgainame", "");
					bundle.putSerializable("numBean", new DangeNumBean());
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}

		});

	}

	/**
	 * 删除呼叫记录
	 * 
	 * @param phoneNum
	 */
	private void deleteCallLog(String phoneNum) {
		// Waits 1.5 s on the calling thread before querying. It then deletes every call-log row
		// whose number equals phoneNum exactly, one row at a time by _id, newest first.
		try {

			Thread.sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		ContentResolver resolver = getContentResolver();
		Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI, null, "number=?",
				new String[] { phoneNum }, CallLog.Calls._ID + " desc");

		while (cursor.moveToNext()) {
			cursor.getColumnNames();
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			String number = cursor.getString(cursor.getColumnIndex("number"));
			int type = cursor.getInt(cursor.getColumnIndex("type"));
			String date = cursor.getString(cursor.getColumnIndex("name"));

			resolver.delete(CallLog.Calls.CONTENT_URI, "_id=?",
					new String[] { id + "" });

		}

	}

	/**
	 * Single entry point for replies from both operators, dispatched by rid. Every case handled
	 * here treats a result of "1" as success.
	 */
	@Override
	public void onReceive(Packet packet) {
		switch (packet.getRid()) {
		case FeedBackOperator.INTERCEPT_FEEDBACK:
			// "1" is the only success result. Any other result goes to reAuthConnIfInvalid.
			if (!"1".equals(((HttpsPacket) packet).getResult())) {
				Log.i("PhoneService", "号码拦截上传失败，错误信息"
						+ ((HttpsPacket) packet).getResultMsg());
				YdztContants.reAuthConnIfInvalid(packet);
			}

			break;
		// Reply to the upload sent after RE_CONNECT. On success it only shows a toast, and only
		// when CacheData.isNei is set.
		case FeedBackOperator.ADD_INTERCEPT_FEEDBACK:
			if (!"1".equals(((HttpsPacket) packet).getResult())) {
				Log.i("PhoneService", "新增号码拦截上传失败，错误信息"
						+ ((HttpsPacket) packet).getResultMsg());
				YdztContants.reAuthConnIfInvalid(packet);
			}else {
				if (Contants.CacheData.isNei) {
					Toast.makeText(getApplicationContext(), "新增拦截上传成功", Toast.LENGTH_SHORT).show();
				}
				
			}
			break;
		// On success the new token is stored before either branch below sends its next request.
		case TianDunOperator.REQUEST_AUTHCONN:
			if ("1".equals(((HttpsPacket) packet).getResult())) {

				AuthConnPacket data = (AuthConnPacket) packet;
				Log.e("TianDunOperator", "service收到认证连接反馈成功");
				mOperator.setToken(data.getToken(), data.getSessionId());

				if (isFeedBack) {
					isFeedBack = false;
					// A null bean means the last call or SMS matched nothing, so nothing is
					// uploaded. Otherwise the bean is completed with zero coordinates, a fixed
					// user number and the app id before it is sent.
					if (fbinterceptNumBean != null) {
						fbinterceptNumBean.setRid(FeedBackOperator.ADD_INTERCEPT_FEEDBACK);
						fbinterceptNumBean.setKey(TAG);
						fbinterceptNumBean.setLongitude(Float.valueOf(0.0 + ""));
						fbinterceptNumBean.setLatitude(Float.valueOf(0.0 + ""));
						fbinterceptNumBean.setUserNum("00000000000");
						fbinterceptNumBean.setAppAccount(getAppId());
						fbinterceptNumBean.setDataSource(Contants.CacheData.fromAndroid);
						mFeedBackOperator.addFeedbackIntercept(fbinterceptNumBean);

					}
				} else {

					Log.e("hostMonitor", "service 收到 连接认证 ，进行 黑名单下载更新");
					List<UpdatTimeBean> timeList = mUpdatTimeDao.queryAll();
					// With no time row yet, no download is requested from here; the SYS_UPDATE
					// reply is what writes that row.
					if (timeList == null || timeList.size() == 0) {

					} else {
						String firstUpTime = timeList.get(0).getFirstUpTime();
						mFirstTime = Long.parseLong(firstUpTime);
						Calendar calendar = Calendar.getInstance();
						Long currentMillisecond = calendar.getTimeInMillis();
						// Age check in whole days: (now - first) / 1000 gives seconds, and / 86400
						// gives days, with integer division. For 15 days, 1296000 s gives 15 > 14,
						// so timeUpdate resets the lists. For 14 days and 23 hours the result is
						// 14, so normalUpdate asks only for changes.
						Long spaceSecond = (currentMillisecond - mFirstTime) / 1000;
						if ((spaceSecond / 86400) > 14) {
							timeUpdate(currentMillisecond);

						} else {
							normalUpdate();
						}
					}

				}

			} else {
				Log.e("hostMonitor", "service收到认证连接反馈。。。。失败");
			}
			break;
		// Download reply: the code treats a save path of "0" as lists already current and null as
		// nothing saved; any other value is a set of "&"-separated file paths. The first two cases
		// return early, which skips the time row written at the end of this case.
		case TianDunOperator.SYS_UPDATE:
			final String result = ((DownLoadPacket) packet).getSavePath();
			if ("0".equals(result)) {
				Log.e("TianDunOperator", "收到第" + count
						+ "次请求，开始已经是最新黑名单版本");
				Contants.CacheData.initBl = true;
				return;
			} else {
				Log.e("gggg", "收到黑名单压缩文件"
						+ SystemClock.currentThreadTimeMillis());
				savePath = ((DownLoadPacket) packet).getSavePath();
				if (savePath == null) {
					Contants.CacheData.initBl = true;
					return;
				}
				// Example: "/d/bl.txt&/d/psn.txt" splits into two paths, which the suffix checks
				// below recognise.
				mFilesplits = savePath.split("&");
				// Paths of an earlier reply are cleared, so only this reply's files are read.
				blFilePath = psnFilePath = smsFilePath = blUpFilePath = psnUpFilePath = smsUpFilePath = dangerFilePath = dangerUpdateFilePath = null;
				// get(0) relies on the version row that normalUpdate or timeUpdate wrote before
				// sending the request.
				UpDateNumBean upDateNumBean = upDateDao.queryByFieldName(
						"telenumber", "versionname").get(0);
				String oldVersion = upDateNumBean.getVersion();
				// At the initial version only the three full files are taken. The update and
				// danger files in the same reply are not imported, but the task still deletes them
				// afterwards.
				if ("1970010108".equals(oldVersion)) {// 如果是第一次更新
					Log.e(TAG, "第一次更新，不需要处理更新文件");
					for (int i = 0; i < mFilesplits.length; i++) {
						if (mFilesplits[i].endsWith("bl.txt")) {
							blFilePath = mFilesplits[i];
						} else if (mFilesplits[i].endsWith("psn.txt")) {
							psnFilePath = mFilesplits[i];
						} else if (mFilesplits[i].endsWith("sms.txt")) {
							smsFilePath = mFilesplits[i];
						}
					}
				} else {
					// Suffixes are checked in this order. "bnlUpdate.txt", "pnsnUpdate.txt" and
					// "dangerUpdate.txt" do not end with "bl.txt", "psn.txt" or "danger.txt", so
					// each file lands in exactly one path.
					for (int i = 0; i < mFilesplits.length; i++) {
						if (mFilesplits[i].endsWith("bl.txt")) {
							blFilePath = mFilesplits[i];
						} else if (mFilesplits[i].endsWith("psn.txt")) {
							psnFilePath = mFilesplits[i];
						} else if (mFilesplits[i].endsWith("sms.txt")) {
							smsFilePath = mFilesplits[i];
						} else if (mFilesplits[i].endsWith("bnlUpdate.txt")) {
							blUpFilePath = mFilesplits[i];
						} else if (mFilesplits[i].endsWith("pnsnUpdate.txt")) {
							psnUpFilePath = mFilesplits[i];
						} else if (mFilesplits[i].endsWith("snmsUpdate.txt")) {
							smsUpFilePath = mFilesplits[i];
						} else if (mFilesplits[i].endsWith("danger.txt")) {
							dangerFilePath = mFilesplits[i];
						} else if (mFilesplits[i].endsWith("dangerUpdate.txt")) {
							dangerUpdateFilePath = mFilesplits[i];
						}
					}
				}

				// The import runs on the thread pool in a fixed order: full blacklist,
				// public-security numbers, SMS rules, then the three update files, the danger file
				// and its update file, so the updates apply on top of the full data.
				// Contants.CacheData.initBl is set once all steps have run. Then every downloaded
				// file is deleted, whether or not its import worked.
				mThreadInstance.addTask(new Runnable() {
					private File mFile;
					// This reply's paths, copied now, so a later reply cannot change what this task
					// imports and deletes.
					private final String[] mFilesplits = HostMonitor.this.mFilesplits;
					private final String blFilePath = HostMonitor.this.blFilePath,
							psnFilePath = HostMonitor.this.psnFilePath,
							smsFilePath = HostMonitor.this.smsFilePath,
							blUpFilePath = HostMonitor.this.blUpFilePath,
							psnUpFilePath = HostMonitor.this.psnUpFilePath,
							smsUpFilePath = HostMonitor.this.smsUpFilePath,
							dangerFilePath = HostMonitor.this.dangerFilePath,
							dangerUpdateFilePath = HostMonitor.this.dangerUpdateFilePath;

					@Override
					public void run() {
						Log.e("gggg", "开始存黑名单*******"
								+ SystemClock.currentThreadTimeMillis());
						if (blFilePath != null) {
							saveNumToDb(blFilePath);
						}

						Log.e("gggg", "结束存黑名单*******"
								+ SystemClock.currentThreadTimeMillis());

						Log.e("gggg", "开始存公检法*******"
								+ SystemClock.currentThreadTimeMillis());
						if (psnFilePath != null) {
							saveDangeNumToDb(psnFilePath);
						}
						Log.e("gggg", "结束存公检法*******"
								+ SystemClock.currentThreadTimeMillis());

						Log.e("gggg", "开始存短信库*******"
								+ SystemClock.currentThreadTimeMillis());
						if (smsFilePath != null) {
							saveDangeSmsToDb(smsFilePath);
						}
						Log.e("gggg", "结束存短信库*******"
								+ SystemClock.currentThreadTimeMillis());
						if (blUpFilePath != null) {
							upDateBl(blUpFilePath);
						}
						if (psnUpFilePath != null) {
							upDatePsn(psnUpFilePath);
						}
						if (smsUpFilePath != null) {
							upDateSms(smsUpFilePath);
						}
						if (dangerFilePath != null) {
							saveDanger(dangerFilePath);
						}
						if (dangerUpdateFilePath != null) {
							updateDanger(dangerUpdateFilePath);
						}
						Log.e("gggg", "黑名单 填充完毕****** "
								+ SystemClock.currentThreadTimeMillis());
						Contants.CacheData.initBl = true;
						// 删除更新文件
						try {
							for (int i = 0; i < mFilesplits.length; i++) {
								mFile = new File(mFilesplits[i]);
								if (mFile.exists()) {
									mFile.delete();
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

			}
			// Records the first-download time only when no time row exists, so later replies keep
			// the original time that the 14-day check measures from.
			List<UpdatTimeBean> upTimeList = mUpdatTimeDao.queryAll();
			if (upTimeList != null && upTimeList.size() != 0) {

			} else {
				UpdatTimeBean updatTimeBean = new UpdatTimeBean();
				Calendar calendar = Calendar.getInstance();
				Long currentMillisecond = calendar.getTimeInMillis();
				updatTimeBean.setFirstUpTime(currentMillisecond + "");
				mUpdatTimeDao.insert(updatTimeBean);

			}
			break;
		}
	}

	/**
	 * Public entry point for another upload type; its reply arrives as INTERCEPT_FEEDBACK in
	 * onReceive(Packet).
	 */
	public void feedbackIntercept(final InterceptNumBean bean) {
		bean.setRid(FeedBackOperator.INTERCEPT_FEEDBACK);
		bean.setKey(TAG);
		mFeedBackOperator.feedbackIntercept(bean);
	}

	private void saveNumToDb(String savePath) {
		BufferedReader bufferedReader = null;
		try {

			bufferedReader = new BufferedReader(new FileReader(savePath));
			String line = null;
			UpDateNumBean numBean = null;// 存放号码的实体类
			boolean upDateAll = false;// 是否全量存储，在第一次更新的时候为true，第二次更新（增量更新）为false
			String firstLine = bufferedReader.readLine();
			// Both mode branches set upDateAll the same way, from whether queryById("1") finds a
			// row. "1".endsWith also accepts an empty first line, and any mode other than "1", "2"
			// or empty leaves upDateAll false. An empty file gives a null first line, which throws
			// on endsWith and ends the import in the catch.
			if ("1".endsWith(firstLine)) {// 全量
				List<UpDateNumBean> upList = upDateDao.queryById("1");
				if (upList == null || upList.size() == 0) {
					upDateAll = true;
				} else {
					upDateAll = false;
				}

			} else if ("2".endsWith(firstLine)) {// 增量
				List<UpDateNumBean> upList = upDateDao.queryById("1");
				if (upList == null || upList.size() == 0) {
					upDateAll = true;
				} else {
					upDateAll = false;
				}
			}
			// The second line is the new version. It is written to the "versionname" row after
			// the data rows, in the same transaction, so an import that fails or is killed part
			// way is fetched again from the old version.
			String newVersion = bufferedReader.readLine();
			UpDateNumBean upDateNumBean = new UpDateNumBean();
			upDateNumBean.setVersion(newVersion);
			upDateNumBean.setTelenumber("versionname");
			upDateDao.beginTransaction();
			while ((line = bufferedReader.readLine()) != null) {
				String[] temp = line.split("#");
				if (temp.length < 8) {
				} else {
					// The full insert passes the fields to the constructor in the order 0, 2, 1, 3
					// to 7. The upsert path below does not use field 2 at all.
					if (upDateAll) {// 如果是第一次，存入所有数据
						numBean = new UpDateNumBean(temp[0], temp[2], temp[1],
								temp[3], temp[4], temp[5], temp[6], temp[7]);
						upDateDao.insertTransaction(numBean);
					} else {// 如果是第二次，只存储当前版本需要更新的数据
						numBean = new UpDateNumBean();
						numBean.setTelenumber(temp[0]);
						numBean.setIntertype(temp[1]);

						numBean.setSwindleType(temp[3]);
						numBean.setPersonPlace(temp[4]);
						numBean.setNumPlace(temp[5]);
						numBean.setIsBlack(temp[6]);
						numBean.setSwindleID(temp[7]);

						upDateDao.updateOrInsertByFieldName(numBean,
								"telenumber");
					}

				}
			}
			// 更新版本号
			upDateDao.updateByFieldName(upDateNumBean, "telenumber");
		} catch (Exception e) {
			Log.e("HostMonitor", "黑名单文件报错***********************" + e.getMessage());
			e.printStackTrace();
		} finally {
			// endTransaction runs in finally, so the transaction is closed on both success and
			// failure.
			upDateDao.endTransaction();
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Imports the public-security number file. Each "~`~"-separated line gives six fields, all
	 * read without a length check, so a short line throws and stops the import at that point.
	 */
	private void saveDangeNumToDb(String psnFilePath) {

		BufferedReader bufferedReader = null;
		try {

			bufferedReader = new BufferedReader(new FileReader(psnFilePath));
			String line = null;
			DangeNumBean dangeNumBean = null;// 存放号码的实体类
			dangeNumDao.beginTransaction();
			while ((line = bufferedReader.readLine()) != null) {
				String[] temp = line.split("~`~");

				dangeNumBean = new DangeNumBean();
				dangeNumBean.setSwindleName(temp[0]);
				dangeNumBean.setRealNum(temp[1]);
				dangeNumBean.setOriganizName(temp[2]);
				dangeNumBean.setAreaCode(temp[3]);
				// Turns SQL LIKE wildcards into regex: "%" becomes ".*" and "_" becomes ".", so
				// "010%" becomes "010.*" and "1_0" becomes "1.0". Any other regex characters in
				// the field are kept as they are and take effect when the pattern is matched.
				String mode = temp[4].replaceAll("%", ".*");// 此处将字符转换问正则表达式所用的符号！
				mode = mode.replaceAll("_", ".");
				dangeNumBean.setInterceMode(mode);
				dangeNumBean.setInterceType(temp[5]);
				Log.i("HostMonitor", "公检法号码origanizName:" + temp[1]
						+ "-----" + temp[2]);
				Log.e("HostMonitor", "公检法号码***********************"
						+ temp.toString());
				dangeNumDao.insertTransaction(dangeNumBean);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dangeNumDao.endTransaction();
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Imports the SMS rule file, reading the name, keyword, numOrWeb and smsID from each line and
	 * inserting all rows in one transaction.
	 */
	private void saveDangeSmsToDb(String smsFilePath) {

		BufferedReader bufferedReader = null;
		try {

			bufferedReader = new BufferedReader(new FileReader(smsFilePath));
			String line = null;
			DangeSmsBean dangeSmsBean = null;// 存放短信的实体类
			dangeSmsDao.beginTransaction();
			while ((line = bufferedReader.readLine()) != null) {
				// Fields 0 to 3 are read without a length check. A shorter line throws and ends
				// the import the same way.
				String[] temp = line.split("~`~");
				dangeSmsBean = new DangeSmsBean();
				dangeSmsBean.setSwindleName(temp[0]);
				dangeSmsBean.setKeyWord(temp[1]);
				dangeSmsBean.setNumOrWeb(temp[2]);
				dangeSmsBean.setSmsID(temp[3]);
				Log.e("HostMonitor", "keyword:" + temp[1] + ",numOrWeb:"
						+ temp[2]);
				Log.e("HostMonitor", "高危短信***********************" + "keyword:"
						+ temp[1] + ",numOrWeb:" + temp[2]);

				dangeSmsDao.insertTransaction(dangeSmsBean);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dangeSmsDao.endTransaction();
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * The report button only swaps the report row for the progress row. Each intercept popup is
	 * detached before its activity opens. FLAG_ACTIVITY_NEW_TASK is needed because the activity is
	 * started from a service context.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_jb_msg_btn:
			mMsgJbBtnll.setVisibility(View.GONE);
			mMsgJbProbarll.setVisibility(View.VISIBLE);

			break;
		case R.id.msg_lj_pop_ll:
			Intent msgLjIntent = new Intent(getApplicationContext(),
					MsgActivity.class);
			msgLjIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (isMsgLjShow) {
				mWindowManager.removeView(mMsgLjLayout);
				isMsgLjShow = false;
			}

			startActivity(msgLjIntent);
			break;
		case R.id.phone_lj_pop_ll:
			Intent phoneLjIntent = new Intent(getApplicationContext(),
					PhoneActivity.class);
			phoneLjIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (isPhoneLjShow) {
				mWindowManager.removeView(mPhoneLjLayout);
				isPhoneLjShow = false;
			}

			startActivity(phoneLjIntent);
			break;
		}

	}

	/**
	 * Simulate mode for calls: every number except the one compared here gets the warning popup.
	 * The number text is set even when the popup is already shown.
	 */
	private void testLanjie(String incomingNumber) {
		if (incomingNumber.equals("13000000000")) {
		} else {
			if (!isPhoneShow) {
				mWindowManager.addView(mPhoneLayout, wmParams);
			}
			mPhoneNumTv.setText(incomingNumber);

			isPhoneShow = true;
		}
	}

	/**
	 * Simulate mode for SMS: every sender except the one compared here gets the SMS warning popup,
	 * which is filled only when it is newly added.
	 */
	private void testMsgLanjie(String phoneNum, String msgBody) {
		if (phoneNum.equals("13000000000")) {
			Log.i(TAG, "msgBody:" + msgBody);

		} else {
			if (!isMsgShow) {
				mWindowManager.addView(mMsgLayout, wmParams);
				mMsgPhoneNumTv.setText(phoneNum);
				mMsgBodyTv.setText(msgBody);
				isMsgShow = true;
			}
		}

	}

	/**
	 * 处理高危号码更新数据
	 * 
	 * @param dangerUpdateFilePath
	 */
	private void updateDanger(String dangerUpdateFilePath) {
		// Applies danger-number updates line by line, without a transaction, to lines with at
		// least 7 "#"-separated fields. Field 6 "UDP" upserts by telenumber, "DEL" deletes by
		// telenumber, and any other value is skipped. Unlike the blacklist files, this layout has
		// no intertype field.
		BufferedReader bufferedReader = null;
		try {

			bufferedReader = new BufferedReader(new FileReader(
					dangerUpdateFilePath));
			String line = null;

			while ((line = bufferedReader.readLine()) != null) {

				String[] temp = line.split("#");
				if (temp.length >= 7) {
					if ("UDP".equals(temp[6])) {
						UpDateNumBean upDateNumBean = new UpDateNumBean();
						upDateNumBean.setTelenumber(temp[0]);
						upDateNumBean.setSwindleType(temp[1]);
						upDateNumBean.setPersonPlace(temp[2]);
						upDateNumBean.setNumPlace(temp[3]);
						upDateNumBean.setIsBlack(temp[4]);
						upDateNumBean.setSwindleID(temp[5]);
						upDateNumBean.setUpdateType(temp[6]);

						upDateDao.updateOrInsertByFieldName(upDateNumBean,
								"telenumber");
						Log.e("gggg", "更新高危" + temp[0]);
					} else if ("DEL".equals(temp[6])) {
						upDateDao.deleteByFieldName("telenumber", temp[0]);
						Log.e("gggg", "删除黑高危" + temp[0]);
					}
				}

			}
		} catch (Exception e) {
			Log.e("HostMonitor", "黑名单修改报错***********************"
					+ e.getMessage());
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Inserts every line of the danger file that has at least 7 fields into upDateDao in one
	 * transaction. Field 6 is stored as the update type without being checked.
	 */
	private void saveDanger(String dangerFilePath) {

		BufferedReader bufferedReader = null;
		try {

			bufferedReader = new BufferedReader(new FileReader(dangerFilePath));
			String line = null;

			upDateDao.beginTransaction();
			while ((line = bufferedReader.readLine()) != null) {

				String[] temp = line.split("#");
				if (temp.length >= 7) {
					UpDateNumBean upDateNumBean = new UpDateNumBean();
					upDateNumBean.setTelenumber(temp[0]);
					upDateNumBean.setSwindleType(temp[1]);
					upDateNumBean.setPersonPlace(temp[2]);
					upDateNumBean.setNumPlace(temp[3]);
					upDateNumBean.setIsBlack(temp[4]);
					upDateNumBean.setSwindleID(temp[5]);
					upDateNumBean.setUpdateType(temp[6]);

					upDateDao.insertTransaction(upDateNumBean);
					Log.e("gggg", "插入高危号码进入黑名单" + temp[0]);

				}

			}
		} catch (Exception e) {
			Log.e("HostMonitor", "黑名单修改报错***********************"
					+ e.getMessage());
			e.printStackTrace();
		} finally {
			upDateDao.endTransaction();
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Computes the app id once per process and caches it in Contants.CacheData.appId. Hyphens are
	 * removed, so "ab-cd-12" becomes "abcd12".
	 */
	public String getAppId() {
		if (Contants.CacheData.appId == null) {
			DeviceUuidFactory df = new DeviceUuidFactory(this);
			Contants.CacheData.appId = df.getUUid(this).replaceAll("-", "");
		}

		return Contants.CacheData.appId;

	}

	/**
	 * 处理公检法号码数据
	 * 
	 * @param psnUpFilePath
	 */
	private void upDatePsn(String psnUpFilePath) {
		// Applies public-security updates keyed by realNum (field 1) to lines with at least 9
		// "~`~"-separated fields. Field 8 "Y" deletes the row. "N" with field 7 "Y" updates the
		// row from all nine fields, and "N" with any other field 7 deletes it. "Y".endsWith lets
		// an empty field 7 count as "Y".
		BufferedReader bufferedReader = null;
		try {

			bufferedReader = new BufferedReader(
					new FileReader(psnUpFilePath));
			String line = null;

			while ((line = bufferedReader.readLine()) != null) {

				String[] temp = line.split("~`~");
				if (temp.length >= 9) {
					if ("Y".equals(temp[8])) {
						dangeNumDao.deleteByFieldName("realNum", temp[1]);
						Log.e("gggg", "删除公检法汉" + temp[1]);
					} else if ("N".equals(temp[8])) {
						if ("Y".endsWith(temp[7])) {// 是修改公检法号码

							DangeNumBean dangeNumBean = new DangeNumBean();
							dangeNumBean.setSwindleName(temp[0]);
							dangeNumBean.setRealNum(temp[1]);
							dangeNumBean.setOriganizName(temp[2]);
							dangeNumBean.setAreaCode(temp[3]);
							String mode = temp[4]
									.replaceAll("%", ".*")
									.replaceAll("_", ".");// 此处将字符转换问正则表达式所用的符号！
							dangeNumBean.setInterceMode(mode);
							dangeNumBean.setInterceType(temp[5]);
							dangeNumBean.setSwinTypeID(temp[6]);
							dangeNumBean.setIsUpdate(temp[7]);
							dangeNumBean.setIsDelete(temp[8]);
							dangeNumDao.updateByFieldName(dangeNumBean,
									"realNum");
							Log.e("gggg", "修改公检法汉" + temp[1]);
						} else {// 已经不再存在公检法号码，所以删除
							dangeNumDao.deleteByFieldName("realNum", temp[1]);
							Log.e("gggg", "删除公检法汉" + temp[1]);
						}

					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 处理黑名单文件数据
	 * 
	 * @param blUpFilePath
	 */
	private void upDateBl(String blUpFilePath) {
		// Applies blacklist updates to lines with at least 9 "#"-separated fields. Field 8 "UDP"
		// upserts by telenumber using fields 0, 1 and 3 to 8, and "DEL" deletes; other values are
		// skipped. There is no transaction, so each line is applied on its own.
		BufferedReader bufferedReader = null;
		try {

			bufferedReader = new BufferedReader(new FileReader(blUpFilePath));
			String line = null;

			while ((line = bufferedReader.readLine()) != null) {

				String[] temp = line.split("#");

				if (temp.length >= 9) {

					if ("UDP".equals(temp[8])) {
						UpDateNumBean upDateNumBean = new UpDateNumBean();
						upDateNumBean.setTelenumber(temp[0]);
						upDateNumBean.setIntertype(temp[1]);
						upDateNumBean.setSwindleType(temp[3]);
						upDateNumBean.setPersonPlace(temp[4]);
						upDateNumBean.setNumPlace(temp[5]);
						upDateNumBean.setIsBlack(temp[6]);
						upDateNumBean.setSwindleID(temp[7]);
						upDateNumBean.setUpdateType(temp[8]);

						upDateDao.updateOrInsertByFieldName(upDateNumBean,
								"telenumber");
						Log.e("gggg", "更新黑名单" + temp[0]);
					} else if ("DEL".equals(temp[8])) {
						upDateDao.deleteByFieldName("telenumber", temp[0]);
						Log.e("gggg", "删除黑名单" + temp[0]);
					}
				}

			}
		} catch (Exception e) {
			Log.e("HostMonitor", "黑名单修改报错***********************"
					+ e.getMessage());
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 处理短信库更新数据
	 * 
	 * @param smsUpFilePath
	 */
	private void upDateSms(String smsUpFilePath) {
		// Applies SMS rule updates keyed by smsID (field 3) to lines with at least 6
		// "~`~"-separated fields. Field 5 "Y" deletes the rule. "N" with field 4 "Y" updates its
		// name, keyword and numOrWeb, and "N" with any other field 4 deletes it.
		BufferedReader bufferedReader = null;
		try {

			bufferedReader = new BufferedReader(new FileReader(smsUpFilePath));
			String line = null;

			while ((line = bufferedReader.readLine()) != null) {

				String[] temp = line.split("~`~");
				if (temp.length >= 6) {
					if ("Y".equals(temp[5])) {
						dangeSmsDao.deleteByFieldName("smsID", temp[3]);
						Log.e("gggg", "删除短信库" + temp[3]);
					} else if ("N".equals(temp[5])) {
						if ("Y".equals(temp[4])) {// 是修改短信库资源
							DangeSmsBean dangeNumBean = new DangeSmsBean();
							dangeNumBean.setSwindleName(temp[0]);
							dangeNumBean.setKeyWord(temp[1]);
							dangeNumBean.setNumOrWeb(temp[2]);
							dangeNumBean.setSmsID(temp[3]);
							Log.e("HostMonitor", "高危短信"
									+ "***********************keyword:" + temp[1]
									+ ",numOrWeb:" + temp[2] + "短信ID*****"
									+ temp[3]);
							dangeSmsDao.updateByFieldName(dangeNumBean, "smsID");
							Log.e("gggg", "更新短信库ID" + temp[3]);
						} else {// 已经不再存在该短信资源，所以删除
							dangeSmsDao.deleteByFieldName("smsID", temp[3]);
							Log.e("gggg", "删除短信库" + temp[3]);
						}

					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
