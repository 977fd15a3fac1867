/*
 * Runs as a sticky background service that screens phone calls and text messages against number
 * lists stored in local SQLite tables, and shows warning or interception popups over other apps.
 * Broadcast receivers pass each incoming or outgoing number, and each received message, to a pool
 * task that reads those tables. The task posts a coded Message to the handler, which attaches
 * overlay views and, for blacklisted callers, ends the call, records it and plays an alarm. A
 * timer posts an update request every two minutes, and onReceive imports the downloaded files into
 * the same tables the checks read. Boolean flags shared by the handler, the listeners and the
 * click handlers track which of the four overlays is attached.
 */
package com.dravotia.wccp.ydzt.service;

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
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.Vibrator;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;
import com.dravotia.wccp.bean.login.LoginIdBean;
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
import com.dravotia.wccp.ydzt.bean.faceback.InterceptNumBean;
import com.dravotia.wccp.ydzt.bean.hmjb.HmjbBean;
import com.dravotia.wccp.ydzt.bean.hmjb.MsgjbBean;
import com.dravotia.wccp.ydzt.bean.main.SysUpDateBean;
import com.dravotia.wccp.ydzt.bean.main.authConnBean;
import com.dravotia.wccp.ydzt.bean.msg.MsgBean;
import com.dravotia.wccp.ydzt.bean.phone.PhoneInterceptBean;
import com.dravotia.wccp.ydzt.model.feedback.FeedBackOperator;
import com.dravotia.wccp.ydzt.model.logic.TianDunOperator;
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
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the data listener for both operators and as the click listener for the report button and
 * the two interception popups, so all network replies and those clicks arrive in onReceive(Packet)
 * and onClick(View).
 */
public class PhoneService extends Service implements Operator.DataListener,View.OnClickListener{
	private static final String TAG = "phonereceiver";
	/**
	 * Message codes for the handler: each check task sends one of these, and handleMessage chooses
	 * the popup or action by them.
	 */
	private static final int BLACK_PHONE_NUM = 5;
	private static final int OUT_BLACK_PHONE_NUM = 6;
	private static final int MSG_BLACK_PHONE_NUM = 7;
	private static final int MSG_DANGER_PHONE_NUM = 8;
	private static final int DANGER_PHONE_NUM = 10;
	/**
	 * Each show flag mirrors whether its layout is attached to the window manager; every addView
	 * and removeView below is guarded by it, because adding a view that is already attached
	 * throws.
	 */
	private boolean isPhoneShow = false;
	private boolean isMsgShow = false;
	
	WindowManager mWindowManager;
	LinearLayout mPhoneLayout;
	LinearLayout mMsgLayout;
	private TextView mPhoneNumTv;
	private TextView mPhoneTipTv;

	/**
	 * One parameter set is shared by all four popups, so each of them appears at the top of the
	 * screen, full width and slightly transparent.
	 */
	WindowManager.LayoutParams wmParams;
	
	private TextView mMsgPhoneNumTv;
	private TextView mMsgBodyTv;
	private LinearLayout mMsgJbBtnll;
	private LinearLayout mMsgJbProbarll;
	
	/**
	 * Flags for the two interception popups, which tell the user that a call or message was
	 * intercepted; they follow the same attach rule as isPhoneShow and isMsgShow.
	 */
	private boolean isPhoneLjShow = false;
	private boolean isMsgLjShow = false;
	LinearLayout mPhoneLjLayout;
	LinearLayout mMsgLjLayout;
	private TextView mPhoneLjNumTv;
	private TextView mMsgLjNumTv;
	/**
	 * Each DAO is bound to one bean class and one table class in initSqlDao; the check tasks and
	 * the import methods share the update, dangerous-number and dangerous-message DAOs.
	 */
	private SqlLiteDao<PhoneInterceptBean> mPhoneDao;
	private SqlLiteDao<MsgBean> mMsgDao;
	private SqlLiteDao<MsgjbBean> mJbMsgDao;	//拦截短信
	private SqlLiteDao<UpDateNumBean> upDateDao;
	private SqlLiteDao<DangeNumBean> dangeNumDao; // 高危拨号
	private SqlLiteDao<DangeSmsBean> dangeSmsDao;// 高危短信
	private SqlLiteDao<LoginIdBean> appIdDao;
	private SqlLiteDao<HmjbBean> mHmjbDao;
	
	
	/**
	 * Drives the periodic update request; cancelled and cleared in onDestroy.
	 */
	private Timer mTimer;
	private FeedBackOperator mFeedBackOperator;
	private TianDunOperator mOperator;
	
	private ThreadPoolManager mThreadInstance;
	
	AudioManager mAudioManager;
	private SoundPool mSoundPool;
	
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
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
		//两分钟下载数据
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = Message.obtain();
				message.what = 1;
				handler.sendMessage(message);
			}
		}, 2 * 60 * 1000, 2 * 60 * 1000);
		
	}
	/**
	 * Counts the update requests, and is used only in log lines; it is read again when the reply
	 * arrives, so a reply is logged with the number of the next request.
	 */
	int count = 1;
	/**
	 * Created while the service is constructed, so it is bound to the main looper; this lets the
	 * check tasks running on pool threads touch views only through it.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			// Asks for an authentication token first; the reply in onReceive hands the token and
			// session id to the operator.
			case 1:
				authConnBean authConn = new authConnBean();
				authConn.setRid(TianDunOperator.REQUEST_AUTHCONN);
				authConn.setKey(TAG);
				authConn.setAppId(getAppId());
				mOperator.getAuthConn(authConn);
				
				// The row whose telenumber is the text versionname is not a phone number but the
				// marker that holds the installed list version; saveNumToDb rewrites it after each
				// import.
				List<UpDateNumBean> oriList = upDateDao.queryByFieldName(
						"telenumber", "versionname");
				// On the first run no marker exists, so one is inserted with the default version,
				// and that same default is sent as the current version.
				if (oriList == null || oriList.size() == 0) {
					UpDateNumBean originBean = new UpDateNumBean();
					originBean.setVersion("1970010108");
					originBean.setTelenumber("versionname");
					upDateDao.insert(originBean);
				}
				SysUpDateBean sysUpDateBean = new SysUpDateBean();
				sysUpDateBean.setRid(TianDunOperator.SYS_UPDATE);
				sysUpDateBean.setKey(TAG);
				// oriList is the result of the query made before the insert, so on the first run
				// the default is used here rather than a read of the new row.
				sysUpDateBean.setItcVer(oriList == null || oriList.size() == 0 ? "1970010108" : oriList.get(0).getVersion());
				Log.e("TianDunOperator", "第"+count+"次请求下载黑名单文件");
				count++;
				mOperator.sysUpDate(sysUpDateBean);
				break;
				// An incoming caller matched a row marked Y; blackNumOperate ends the call and
				// shows the interception popup.
				case BLACK_PHONE_NUM:
					UpDateNumBean bean = (UpDateNumBean) msg.obj;
					if(bean != null){
						blackNumOperate(bean);
					}
					break;
				// An outgoing number matched one of the lists. Only the first hit while the popup
				// is closed sets its text; later hits leave the shown popup unchanged.
				case OUT_BLACK_PHONE_NUM:
					String outPhoneNum = msg.getData().getString("phoneNum");
					String tip = msg.getData().getString("tip");
					if(!isPhoneShow){
						mWindowManager.addView(mPhoneLayout, wmParams);
						mPhoneNumTv.setText(outPhoneNum);
						mPhoneTipTv.setText("天盾提醒您："+tip);
						isPhoneShow = true;
					}
					break;
				// A message was judged fraudulent by msgEqualNum, or the fixed test number was
				// used; it is recorded and the interception popup is shown.
				case MSG_BLACK_PHONE_NUM:
					String msgBody = msg.getData().getString("msgBody");
					Log.i(TAG, "insert msgBody:"+msgBody);
					String msgPhoneNum = msg.getData().getString("phoneNum");
					blackMsgOperator(msgPhoneNum, msgBody);
					break;
				// Resets the report button and progress bar before showing, so a popup reopened
				// after an earlier report starts with the button visible.
				case MSG_DANGER_PHONE_NUM:
					mMsgJbBtnll.setVisibility(View.VISIBLE);
					mMsgJbProbarll.setVisibility(View.GONE);
					Bundle msgBundle = msg.getData();
					String phoneNum = msgBundle.getString("phoneNum");
					String msgContent = msgBundle.getString("msgBody");
					if(!isMsgShow){
						mWindowManager.addView(mMsgLayout, wmParams);
						mMsgPhoneNumTv.setText(phoneNum);
						mMsgBodyTv.setText(msgContent);
						isMsgShow = true;
					}
					break;
				// The incoming number is in msg.obj and the matched rule is in the bundle; for a
				// row marked N, equalNum builds a bean whose organisation name holds the fraud
				// type. An empty name shows only the general warning, and a name such as X shows
				// the warning followed by (X).
				case DANGER_PHONE_NUM:
					String dangerPhoneNum = (String) msg.obj;
					Bundle numBundle = msg.getData();
					DangeNumBean numBean = (DangeNumBean) numBundle.getSerializable("numBean");
					if(!isPhoneShow){
						mWindowManager.addView(mPhoneLayout, wmParams);
						mPhoneNumTv.setText(dangerPhoneNum);
						if(numBean.getOriganizName().equals("")){
							mPhoneTipTv.setText("天盾提醒您：该号码可能为诈骗号码");
						}else{
							mPhoneTipTv.setText("天盾提醒您：该号码可能为诈骗号码("+numBean.getOriganizName()+")");
						}
						isPhoneShow = true;
					}
			}
			super.handleMessage(msg);
			
		}
		
	};
	
	private void init() {
		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Up to 10 streams can play at once on the system stream; startAlarm loads into this pool.
		mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
	}
	
	/**
	 * Calls and messages get separate receivers. Both are registered at runtime, so they are
	 * active only between onCreate and onDestroy.
	 */
	private void initFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
		filter.addAction("android.intent.action.PHONE_STATE");
		registerReceiver(mReceiver, filter);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("android.provider.Telephony.SMS_RECEIVED");
		// A high priority puts this receiver early in the ordered SMS broadcast.
		filter2.setPriority(1000);
		registerReceiver(mSmsReceiver, filter2);
	}

	private void initSqlDao() {
		mPhoneDao = new SqlLiteDao<PhoneInterceptBean>(PhoneInterceptBean.class, TbPhone.class);
		mMsgDao = new SqlLiteDao<MsgBean>(MsgBean.class, TbzpMsg.class);
		mJbMsgDao = new SqlLiteDao<MsgjbBean>(MsgjbBean.class, TbjbMsg.class);
		upDateDao = new SqlLiteDao<UpDateNumBean>(UpDateNumBean.class,
				TbUpdate.class);
		dangeNumDao = new SqlLiteDao<DangeNumBean>(DangeNumBean.class,
				TbDangeNum.class);
		dangeSmsDao = new SqlLiteDao<DangeSmsBean>(DangeSmsBean.class,
				TbDangeSms.class);
		appIdDao = new SqlLiteDao<LoginIdBean>(LoginIdBean.class, TbLoginId.class);
		mHmjbDao = new SqlLiteDao<HmjbBean>(HmjbBean.class, TbHmjb.class);
		
		// Both operators are singletons; registering under TAG routes their replies to
		// onReceive(Packet), and initOperator runs at most once per operator across all users.
		mFeedBackOperator = FeedBackOperator.getInstance();
		mFeedBackOperator.addDataListener(TAG, this);
		initOperator(mFeedBackOperator);
		mOperator = TianDunOperator.getInstance();
		mOperator.addDataListener(TAG, this);
		initOperator(mOperator);
		
	}
	
	/**
	 * Uses the same asset for both the key store stream and the trust store stream. If init has
	 * already run, it is skipped, and any failure is only logged, so the operator is left
	 * uninitialised.
	 */
	protected void initOperator(CtcOperator operator) {
		try {
			if (!operator.isInited()) {
				InputStream keyStream = getApplicationContext().getAssets()
						.open("xdc.bks");
				InputStream trustStream = getApplicationContext().getAssets()
						.open("xdc.bks");
				operator.init(keyStream, trustStream);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
		unregisterReceiver(mSmsReceiver);
		if(mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}
		
		// Starts the service again at once, so a stop leads to a new instance and a fresh
		// onCreate.
		startService(new Intent(PhoneService.this, PhoneService.class));
		
	}
	/**
	 * True from the first ring of a call until the phone goes idle or off-hook, so repeated
	 * RINGING callbacks for one call run the check only once.
	 */
	private boolean isComingPhone = false;
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An outgoing-call broadcast carries the dialled number, which is checked directly;
			// any other action here is a phone-state change.
			if(intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")){
				String num = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
				Log.i(TAG, "去电："+num);
				//该号码是否在拦截库里面
				outEqualNum(num);
			}else {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
				// Each phone-state broadcast calls listen again with the same listener object, and
				// the call state then arrives in onCallStateChanged.
				tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
			}
			
		}
	
		PhoneStateListener listener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				super.onCallStateChanged(state, incomingNumber);
				switch (state) {
				// On hang-up a warning popup that is still shown is closed, followed by an alarm
				// and a toast. In simulation mode only the test number closes the popup, while any
				// other number leaves it open and only sounds the alarm and shows the toast.
				case TelephonyManager.CALL_STATE_IDLE:
					Log.i(TAG, "挂断："+incomingNumber);
					isComingPhone = false;
					if(isPhoneShow){
						if(Contants.CacheData.isSimulateTest){
							if(incomingNumber.equals("13900000000")){
								mWindowManager.removeView(mPhoneLayout);
								isPhoneShow = false;
								startAlarm();
								Toast.makeText(getApplicationContext(), incomingNumber+"可能为诈骗号码，注意防骗", Toast.LENGTH_LONG).show();
							}else{
								startAlarm();
								Toast.makeText(getApplicationContext(), incomingNumber+"可能为诈骗号码，注意防骗", Toast.LENGTH_LONG).show();
							}
						}else{
							if(isPhoneShow){
								mWindowManager.removeView(mPhoneLayout);
								isPhoneShow = false;
								startAlarm();
								Toast.makeText(getApplicationContext(), incomingNumber+"可能为诈骗号码，注意防骗", Toast.LENGTH_LONG).show();
							}
						}
						
						
					}
					break;
				case TelephonyManager.CALL_STATE_RINGING:
					// An empty or missing caller number, or the literal text null, cannot be
					// matched, so it is ignored.
					if(incomingNumber == null || incomingNumber.equals("") || incomingNumber.equals("null")){
					}else{
						if(!isComingPhone){
							isComingPhone = true;
							Log.i(TAG, "来电："+incomingNumber);
							// Simulation mode skips the database and uses the fixed test number to
							// decide between blocking and warning.
							if(Contants.CacheData.isSimulateTest){
								testLanjie(incomingNumber);
							}else{
								equalNum(incomingNumber);//查询是否与黑名单里面的数据一致
							}
						}
					}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					Log.i(TAG, "接听："+incomingNumber);
					isComingPhone = false;
					break;
				}
			}

		};
	};
	
	private BroadcastReceiver mSmsReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "msm receiver");
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				Log.i(TAG, "bundle");
				// Each PDU is turned into its own SmsMessage and checked on its own, so a message
				// that arrives in several parts is checked part by part.
				Object[] smsObj = (Object[]) bundle.get("pdus");
				for (Object object : smsObj) {
					Log.i(TAG, "smsobj");
					SmsMessage msg = SmsMessage.createFromPdu((byte[]) object);
					String phoneNum = msg.getOriginatingAddress();
					String msgBody = msg.getDisplayMessageBody();
					if(Contants.CacheData.isSimulateTest){
						testMsgLanjie(phoneNum, msgBody);
					}else{
						msgEqualNum(phoneNum, msgBody);
					}
				}
			}
		}
	};

	/**
	 * Set from the latest download reply in onReceive and copied by the import task; each holds
	 * one file path or null.
	 */
	String blFilePath = null;
	String psnFilePath = null;
	String smsFilePath = null;
	
	
	/**
	 * Records the message first, then shows the popup. The ringer is silenced during these steps
	 * and set back to the mode read before silencing. The popup text is updated even when the
	 * popup is already shown, so it shows the latest sender.
	 */
	private void blackMsgOperator(String phoneNum, String msgBody) {
		MsgBean bean = new MsgBean();
		bean.setMsgContent(msgBody);
		bean.setPhoneNum(phoneNum);
		bean.setTime(DateUtils.getDateStrByMills(System.currentTimeMillis()));
		mMsgDao.insert(bean);
		int ringerMode = mAudioManager.getRingerMode();
		mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		if(!isMsgLjShow){
			mWindowManager.addView(mMsgLjLayout, wmParams);
		}
		mMsgLjNumTv.setText(phoneNum);
		mAudioManager.setRingerMode(ringerMode);
		startAlarm();
		isMsgLjShow = true;
	}
	
	/**
	 * The ringer is silenced before the call is ended and set back afterwards to the mode it had
	 * before silencing.
	 */
	private void blackNumOperate(UpDateNumBean updateNumBean) {
		Log.i(TAG, "blackNumOPerate");
		int ringerMode = mAudioManager.getRingerMode();
		mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		endCall();
		// In simulation mode the stored location and type are fixed texts, because the test bean
		// carries only the number.
		PhoneInterceptBean bean = new PhoneInterceptBean();
		if(Contants.CacheData.isSimulateTest){
			bean.setAddress("未知");
			bean.setType("诈骗类型");
		}else{
			bean.setAddress(updateNumBean.getNumPlace());
			bean.setPersonPlace(updateNumBean.getPersonPlace());
			bean.setType(updateNumBean.getSwindleType());
		}
		bean.setPhoneNum(updateNumBean.getTelenumber());
		bean.setTime(DateUtils.getDateStrByMills(System.currentTimeMillis()));
		mPhoneDao.insert(bean);
		// If the popup is already shown, only its number changes, so a second blocked call
		// replaces the first number on screen.
		if(!isPhoneLjShow){
			mWindowManager.addView(mPhoneLjLayout, wmParams);
		}
		mPhoneLjNumTv.setText(updateNumBean.getTelenumber());
		mAudioManager.setRingerMode(ringerMode);
		startAlarm();
		isPhoneLjShow = true;
	}
	
	/**
	 * Sends a report of a number and message text to the feedback service; the reply comes back in
	 * onReceive as INTERCEPT_FEEDBACK. The leading fields and the two 0.0 floats are fixed values.
	 */
	private void uploadNumOrMsg(String phoneNum,String smsContent){
		InterceptNumBean interceptNumBean = new InterceptNumBean("2", phoneNum , "00000000000", DateUtils.getCurrentDateStr(),
				smsContent, Float.valueOf("0.0"),Float.valueOf("0.0"),
				getAppId(),Contants.CacheData.fromAndroid);
		interceptNumBean.setRid(FeedBackOperator.INTERCEPT_FEEDBACK);
		interceptNumBean.setKey(TAG);
		mFeedBackOperator.feedbackIntercept(interceptNumBean);
	}
	/**
	 * 得到唯一标识
	 *@return
	 */
	public String getAppId(){
		// Computed once and cached in the shared static field, with dashes removed; for example, a
		// UUID ab-cd-ef becomes abcdef.
		if(Contants.CacheData.appId == null){
			final DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(this);
			Contants.CacheData.appId = deviceUuidFactory.getUUid(this).replaceAll("-", "");
		}
		return Contants.CacheData.appId;
	}
	
	private void initWindowManager() {
		wmParams = new WindowManager.LayoutParams();
		mWindowManager = (WindowManager) getApplication().getSystemService(
				WINDOW_SERVICE);
		
		// A toast-type window that does not take focus, so keys and input focus stay with the app
		// underneath.
		wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			
		wmParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		wmParams.x = 0;
		wmParams.y = 0;
		wmParams.alpha = 0.9f;
		wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}
	
	
	//高危来电提示
	private void createFloatView() {
		// The close icon only detaches the view; the inflated layout is kept and reused for every
		// later warning.
		mPhoneLayout = (LinearLayout) LayoutInflater.from(getApplication()).inflate(R.layout.phone_service_pop, null);
		ImageView mClose = (ImageView) mPhoneLayout.findViewById(R.id.close_iv);
		mClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isPhoneShow){
					mWindowManager.removeView(mPhoneLayout);
					isPhoneShow = false;
				}
			}
		});
		mPhoneNumTv = (TextView) mPhoneLayout.findViewById(R.id.phonenum_tv);
		mPhoneTipTv = (TextView) mPhoneLayout.findViewById(R.id.phone_pop_tip_tv);
		
	}
	
	
	//高危短信提示
	private void createMsgView() {
		mMsgLayout = (LinearLayout) LayoutInflater.from(getApplication()).inflate(R.layout.msg_service_pop, null);
		ImageView mClose = (ImageView) mMsgLayout.findViewById(R.id.msg_close_iv);
		mClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isMsgShow){
					mWindowManager.removeView(mMsgLayout);
					isMsgShow = false;
				}
			}
		});
		// The report button goes to onClick, which hides the button, shows the progress bar and
		// uploads the shown number and text.
		TextView jbBtn = (TextView) mMsgLayout.findViewById(R.id.pop_jb_msg_btn);
		jbBtn.setOnClickListener(this);
		mMsgJbBtnll = (LinearLayout) mMsgLayout.findViewById(R.id.jb_msg_btn_ll);
		mMsgJbProbarll = (LinearLayout) mMsgLayout.findViewById(R.id.msg_jb_probar);
		mMsgPhoneNumTv = (TextView) mMsgLayout.findViewById(R.id.msg_pop_num_tv);
		mMsgBodyTv = (TextView) mMsgLayout.findViewById(R.id.msg_pop_body_tv);
	}
	
	//拦截号码提示
	private void createLjPhoneTipView() {
		mPhoneLjLayout = (LinearLayout) LayoutInflater.from(getApplication()).inflate(R.layout.phone_lj_pop, null);
		ImageView mClose = (ImageView) mPhoneLjLayout.findViewById(R.id.phone_close_iv);
		mClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isPhoneLjShow){
					mWindowManager.removeView(mPhoneLjLayout);
					isPhoneLjShow = false;
				}
			}
		});
		mPhoneLjNumTv = (TextView) mPhoneLjLayout.findViewById(R.id.phone_pop_num_tv);
		// Tapping the popup body opens the call list through onClick, which also closes the popup.
		mPhoneLjLayout.findViewById(R.id.phone_lj_pop_ll).setOnClickListener(this);
	}
	//拦截短信提示
	private void createLjMsgTipView() {
		mMsgLjLayout = (LinearLayout) LayoutInflater.from(getApplication()).inflate(R.layout.msg_lj_pop, null);
		ImageView mClose = (ImageView) mMsgLjLayout.findViewById(R.id.phone_close_iv);
		mClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isMsgLjShow){
					mWindowManager.removeView(mMsgLjLayout);
					isMsgLjShow = false;
				}
			}
		});
		mMsgLjNumTv = (TextView) mMsgLjLayout.findViewById(R.id.msg_pop_num_tv);
		// Tapping the popup body opens the message list through onClick, which also closes the
		// popup.
		mMsgLjLayout.findViewById(R.id.msg_lj_pop_ll).setOnClickListener(this);
	}
	
	/**
	 * Gets the telephony binder by calling the hidden ServiceManager.getService through
	 * reflection, wraps it as ITelephony and invokes endCall on it reflectively. Any reflection
	 * failure is logged and swallowed, so the call then keeps ringing.
	 */
	private void endCall() {
		try {
			Method method = Class.forName("android.os.ServiceManager")
					.getMethod("getService", String.class);
			IBinder binder = (IBinder) method.invoke(null, new Object[] { Context.TELEPHONY_SERVICE });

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

	private void vibrate() {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Vibrates once for 1500 milliseconds.
		vibrator.vibrate(1500);
	}
	
	/**
	 * Loading is asynchronous, so playback is started from the load-complete callback; playing
	 * right after load would find the sample not ready. Each call loads the sound again and
	 * replaces the pool's listener.
	 */
	private void startAlarm(){
		final int soundId = mSoundPool.load(this, R.raw.alarm, 0);
		mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				mSoundPool.play(soundId, 7, 7, 0, 0, 1);
			}
		});
	}

	//短信号码
	private void msgEqualNum(final String phoneNum,final String msgBody) {
		try {
			mThreadInstance.addTask(new Runnable() {
				@Override
				public void run() {
					// Step one: a message whose sender contains a stored number marked Y is
					// intercepted. The test is a substring test, so a stored 10086 also matches
					// +8610086.
					List<UpDateNumBean> blackList = upDateDao.queryAll();
					for (int i = 0; i < blackList.size(); i++) {
						UpDateNumBean blackBean = blackList.get(i);
						Log.i(TAG, "getTelenumber:"+blackBean.getTelenumber()); 
						if(phoneNum.contains(blackBean.getTelenumber())){
							if(blackBean.getIsBlack().equals("Y")){
								Log.i(TAG, "contains:"+blackBean.getTelenumber());
								Message msg = handler.obtainMessage();
								msg.what = MSG_BLACK_PHONE_NUM;
								Bundle bundle = new Bundle();
								bundle.putString("msgBody", msgBody);
								bundle.putString("phoneNum", phoneNum);
								msg.setData(bundle);
								handler.sendMessage(msg);
								return;
							}
						}
					}
					
					// Step two applies the keyword rules. For a rule with keywords a,b and an
					// allowed value x.com, a message that contains b and the link y.com is
					// intercepted, because y.com does not contain x.com. If every link in the
					// message contains x.com, the next rule is tried.
					List<DangeSmsBean> list = dangeSmsDao.queryAll();
					for (int i = 0; i < list.size(); i++) {
						DangeSmsBean bean = list.get(i);
						Log.i(TAG, "keyword:"+bean.getKeyWord()+",numOrWeb:"+bean.getNumOrWeb());
						String[] keyWords = bean.getKeyWord().split(",");
						boolean isContansKeyWord = false;
						// The loop does not stop at the first hit; any single keyword of the
						// comma-separated list is enough.
						for (int y = 0; y < keyWords.length; y++) {//短信是否包含该条目的关键词
							if(msgBody.contains(keyWords[y])){
								isContansKeyWord = true;
							}
						}
						if(isContansKeyWord){
							List<String> webList = Utils.getWebSite(msgBody);
							if (webList != null && webList.size() > 0) {
								for (int j = 0; j < webList.size(); j++) {
									String webStr = webList.get(j);
									if (webStr.contains(bean.getNumOrWeb())) {
										continue;
									}else{
										Message msg = handler.obtainMessage();
										msg.what = MSG_BLACK_PHONE_NUM;
										Bundle bundle = new Bundle();
										bundle.putString("msgBody", msgBody);
										bundle.putString("phoneNum", phoneNum);
										msg.setData(bundle);
										handler.sendMessage(msg);
										return;
									}
								}
							} else {
								List<String> numList = Utils.getPhoneNum(msgBody);
								if (numList != null && numList.size() > 0) {
									for (int j = 0; j < numList.size(); j++) {
										String num = numList.get(j);
										if (num.contains(bean.getNumOrWeb())) {
											continue;
										}else{
											Message msg = handler.obtainMessage();
											msg.what = MSG_BLACK_PHONE_NUM;
											Bundle bundle = new Bundle();
											bundle.putString("msgBody", msgBody);
											Log.i(TAG, "msgBody:"+msgBody);
											bundle.putString("phoneNum", phoneNum);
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
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//去电
	private void outEqualNum(final String phoneNum) {
		mThreadInstance.addTask(new Runnable() {
			@Override
			public void run() {
				// Unlike the incoming check, the dialled number must equal the stored number
				// exactly, and the Y/N mark is not read, so every listed number gives the warning.
				List<UpDateNumBean> list = upDateDao.queryAll();
				for (int i = 0; i < list.size(); i++) {
					UpDateNumBean bean = list.get(i);
					if (bean.getTelenumber().equals(phoneNum)) {
						Message msg = handler.obtainMessage();
						msg.what = OUT_BLACK_PHONE_NUM;
						Bundle bundle = new Bundle();
						bundle.putString("phoneNum", phoneNum);
						bundle.putString("tip", "此号码存在黑名单库中，请注意！");
						msg.setData(bundle);
						handler.sendMessage(msg);
						return;
					}
				}
				// Each stored pattern is matched with find, so it can match anywhere in the
				// number; a pattern 010.* matches both 01012345678 and 8601012345678.
				List<DangeNumBean> dangNumList = dangeNumDao.queryAll();
				for (int j = 0; j < dangNumList.size(); j++) {
					DangeNumBean numBean = dangNumList.get(j);
					String regex  =  numBean.getInterceMode();
					Pattern pattern = Pattern.compile(regex);
					Matcher matcher = pattern.matcher(phoneNum);
					if(matcher.find()){
						Message msg = handler.obtainMessage();
						msg.what = OUT_BLACK_PHONE_NUM;
						Bundle bundle = new Bundle();
						bundle.putString("phoneNum", phoneNum);
						bundle.putString("tip", "此号码存在冒充公检法库中，请注意！");
						bundle.putSerializable("numBean", numBean);
						msg.setData(bundle);
						handler.sendMessage(msg);
						return;
					}
				}
				
				// Numbers the user has reported before are checked last. There is no return here,
				// so each matching report posts its own message; only the first one shown while
				// the popup is closed sets the text.
				List<HmjbBean> jbList = mHmjbDao.queryAll();
				for (int k = 0; k < jbList.size(); k++) {
					HmjbBean jbBean = jbList.get(k);
					if(jbBean.getPhoneNum().equals(phoneNum)){
						Message msg = handler.obtainMessage();
						msg.what = OUT_BLACK_PHONE_NUM;
						Bundle bundle = new Bundle();
						bundle.putString("phoneNum", phoneNum);
						// The tip shows the report date and type name, and adds the remark after a
						// colon only when the remark is not empty.
						if(jbBean.getRemark().equals("")){
							bundle.putString("tip", "该号码是您在"+DateUtils.formatDateByMills(jbBean.getTime(), 2)+"举报过的号码：("+jbBean.getTypeName()+")");
						}else{
							bundle.putString("tip", "该号码是您在"+DateUtils.formatDateByMills(jbBean.getTime(), 2)+"举报过的号码：("+jbBean.getTypeName()+":"+jbBean.getRemark()+")");
						}
						
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				}
			}
		});
	}
	

	//来电
	private void equalNum(final String phoneNum) {
		mThreadInstance.addTask(new Runnable() {
			@Override
			public void run() {
				// Only rows marked Y block the call and rows marked N only warn; a matching row
				// with any other mark is skipped, and the search continues.
				List<UpDateNumBean> list = upDateDao.queryAll();
				for (int i = 0; i < list.size(); i++) {
					UpDateNumBean bean = list.get(i);
					Log.i(TAG, "getTelenumber:"+bean.getTelenumber()); 
					if(phoneNum.contains(bean.getTelenumber())){
						if(bean.getIsBlack().equals("Y")){
							Log.i(TAG, "contains:"+bean.getTelenumber());
							Message msg = handler.obtainMessage();
							msg.what = BLACK_PHONE_NUM;
							msg.obj = bean;
							handler.sendMessage(msg);
							return;
						}else if(bean.getIsBlack().equals("N")){
							Message msg = handler.obtainMessage();
							msg.what = DANGER_PHONE_NUM;
							msg.obj = phoneNum;
							Bundle bundle = new Bundle();
							DangeNumBean numBean = new DangeNumBean();
							numBean.setOriganizName(bean.getSwindleType());
							bundle.putSerializable("numBean", numBean);
							msg.setData(bundle);
							handler.sendMessage(msg);
							return;
						}
					}
				}
				// Reached only when no number row decided the case; the first matching pattern
				// gives the warning popup with that rule's organisation name.
				List<DangeNumBean> dangNumList = dangeNumDao.queryAll();
				for (int j = 0; j < dangNumList.size(); j++) {
					DangeNumBean numBean = dangNumList.get(j);
					Log.i(TAG, "name:"+numBean.getOriganizName());
					String regex  =  numBean.getInterceMode();
					Pattern pattern = Pattern.compile(regex);
					Matcher matcher = pattern.matcher(phoneNum);
					if(matcher.find()){
						Message msg = handler.obtainMessage();
						msg.what = DANGER_PHONE_NUM;
						msg.obj = phoneNum;
						Bundle bundle = new Bundle();
						bundle.putSerializable("numBean", numBean);
						msg.setData(bundle);
						handler.sendMessage(msg);
						return;
					}
				}
			}
		});
	}

	/**
	 * Waits 1.5 seconds, then deletes every call-log row whose number equals phoneNum exactly, one
	 * row at a time by _id. The values read into the local variables are not used for the delete.
	 */
	private void deleteCallLog(String phoneNum) {
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Uri uri = CallLog.Calls.CONTENT_URI;
		ContentResolver cr = getContentResolver();
		final Cursor cursor = cr.query(uri, null, "number=?", new String[] { phoneNum }, "_id desc");
		while (cursor.moveToNext()) {
			cursor.getColumnNames();
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			String number = cursor.getString(cursor.getColumnIndex("number"));
			int type = cursor.getInt(cursor.getColumnIndex("type"));
			String name = cursor.getString(cursor.getColumnIndex("name"));

			cr.delete(uri, "_id=?", new String[] { id + "" });
		}
	}


	@Override
	public void onReceive(Packet packet) {
		// Replies are told apart by the request id that was set on each outgoing bean.
		switch (packet.getRid()) {
		case FeedBackOperator.INTERCEPT_FEEDBACK://拦截上传返回数据
			HttpsPacket httpsPacket = (HttpsPacket) packet;
			// A result of 1 means the report was accepted. The reported number and text are read
			// back from the message popup's text views, so they must not change between the upload
			// and this reply.
			if("1".equals(httpsPacket.getResult())){
				mMsgJbProbarll.setVisibility(View.GONE);
				if(isMsgShow){
					mWindowManager.removeView(mMsgLayout);
					isMsgShow = false;
				}
				Toast.makeText(getApplicationContext(), "举报短信成功", Toast.LENGTH_SHORT).show();
				//将短信號碼存入數據庫（短信）
				MsgjbBean jbMsgBean = new MsgjbBean();
				jbMsgBean.setPhoneNum(mMsgPhoneNumTv.getText().toString() );
				jbMsgBean.setMsgContent(mMsgBodyTv.getText().toString());
				jbMsgBean.setTime(DateUtils.getDateStr(new Date()));
				mJbMsgDao.insert(jbMsgBean);
			}else{
				Log.i("PhoneService", "号码拦截上传失败，错误信息"+httpsPacket.getResultMsg());
			}
			break;
		case TianDunOperator.SYS_UPDATE://下载
			// A save path of 0 means the installed version is current and nothing was downloaded.
			if ("0".equals(((DownLoadPacket) packet).getSavePath())) {
				Log.e("TianDunOperator", "收到第"+count+"次请求，开始已经是最新黑名单版本");
			} else {
				savePath = ((DownLoadPacket) packet).getSavePath();
				Log.e("TianDunOperator", "收到黑名单库等。。。"+count+"次请求，开始"+savePath);
					if(savePath!=null){
						// The reply lists up to three paths joined by &, sorted by substring in
						// the order bl, psn, sms. For example, a/bl.txt&a/sms.txt sets the
						// blacklist and message paths and leaves the pattern path null. A path
						// that contains both bl and sms counts as bl.
						String[] split = savePath.split("&");
						blFilePath = psnFilePath = smsFilePath = null;
						for (int i = 0; i < split.length; i++) {
							if(split[i].contains("bl")){
								blFilePath = split[i];
							}else if(split[i].contains("psn")){
								psnFilePath = split[i];
							}else if(split[i].contains("sms")){
								smsFilePath = split[i];
							}
						}
						// The three path fields are cleared for each response, and the task keeps
						// its own copies, so a later response cannot change what it imports.
						mThreadInstance.addTask(new Runnable() {
							private File mFile;
							private final String blFilePath = PhoneService.this.blFilePath,
									psnFilePath = PhoneService.this.psnFilePath,
									smsFilePath = PhoneService.this.smsFilePath;
							@Override
							public void run() {							
									if(blFilePath!=null){
										saveNumToDb(blFilePath);
									}
									if(psnFilePath!=null){
										saveDangeNumToDb(psnFilePath);
									}
									if(smsFilePath!=null){
										saveDangeSmsToDb(smsFilePath);
									}
							}
						});
					}
			}
			break;
		case TianDunOperator.REQUEST_AUTHCONN:
			HttpsPacket authPacket = (HttpsPacket) packet;
			// Only a result of 1 means the packet carries a token and session id, and only then is
			// it cast to AuthConnPacket.
			if("1".equals(authPacket.getResult())){
				AuthConnPacket data = (AuthConnPacket) packet;
				Log.e("TianDunOperator", "service收到认证连接反馈成功");
				//若收到认证连接成功
				mOperator.setToken(data.getToken(), data.getSessionId());
			}else{
				Log.e("TianDunOperator", "service收到认证连接反馈。。。。失败");
			}
			
			break;

		}
	}
	
	/**
	 * Sets the same request id and key as uploadNumOrMsg, so its reply is handled by the
	 * INTERCEPT_FEEDBACK case in onReceive.
	 */
	public void feedbackIntercept(InterceptNumBean bean) {
		bean.setRid(FeedBackOperator.INTERCEPT_FEEDBACK);
		bean.setKey(TAG);
		mFeedBackOperator.feedbackIntercept(bean);
	}
	private String savePath;
	
	/**
	 * Reads the blacklist file. The first line selects the mode, the second holds the new version,
	 * and every later line is one number with # separated fields, where field index 2 is not used.
	 * The import runs on a pool thread, and any error ends it without the version being updated.
	 */
	private void saveNumToDb(String savePath) {
		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new FileReader(savePath));

			String line = reader.readLine();

			boolean upDateAll = false;
			// In both modes, a full insert is chosen only when no row with id 1 exists; otherwise
			// each line is merged into the table by telenumber.
			if ("1".endsWith(line)) {
				List<UpDateNumBean> upList = upDateDao.queryById("1");
				if(upList != null && upList.size() != 0){
					upDateAll = false;
				}else{
					upDateAll = true;
				}
			} else if ("2".endsWith(line)) {
				List<UpDateNumBean> upList = upDateDao.queryById("1");
				if(upList != null && upList.size() != 0){
					upDateAll = false;
				}else{
					upDateAll = true;
				}
			}
			// The second line of the file is the new version. It is written to the marker row
			// after every number line is read, so a stopped import is fetched again from the old
			// version on the next request.
			line = reader.readLine();
			UpDateNumBean upDateNumBean = new UpDateNumBean();
			upDateNumBean.setVersion(line);
			upDateNumBean.setTelenumber("versionname");
			for (;;) {
				line = reader.readLine();
				if (line == null) {
					break;
				}
				// A line needs at least seven fields; a shorter one throws, is caught below, and
				// stops the whole import.
				String[] temp = line.split("#");
				// 数据库中增加该号码
				if (upDateAll) {// 全部更新
					UpDateNumBean numBean = new UpDateNumBean();
					numBean.setTelenumber(temp[0]);
					numBean.setIntertype(temp[1]);
					numBean.setSwindleType(temp[3]);
					numBean.setPersonPlace(temp[4]);
					numBean.setNumPlace(temp[5]);
					numBean.setIsBlack(temp[6]);
					upDateDao.insert(numBean);
				} else {
					UpDateNumBean numBean = new UpDateNumBean();
					numBean.setTelenumber(temp[0]);
					numBean.setIntertype(temp[1]);
					numBean.setSwindleType(temp[3]);
					numBean.setPersonPlace(temp[4]);
					numBean.setNumPlace(temp[5]);
					// The row is written twice by telenumber, first without the Y/N mark and then
					// with it, so an existing row ends with all the new values.
					upDateDao.updateOrInsertByFieldName(numBean, "telenumber");
					numBean.setIsBlack(temp[6]);
					upDateDao.updateOrInsertByFieldName(numBean, "telenumber");
				}
			}
			upDateDao.updateByFieldName(upDateNumBean, "telenumber");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The two interception popups close themselves before opening their list screen. The
		// report button hands off to uploadNumOrMsg, and its result arrives in onReceive.
		switch (v.getId()) {
			case R.id.msg_lj_pop_ll:
				Intent msgLjIntent = new Intent(getApplicationContext(),MsgActivity.class);
				// The service has no activity task of its own, so the new-task flag is needed to
				// start an activity.
				msgLjIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if(isMsgLjShow){
					mWindowManager.removeView(mMsgLjLayout);
					isMsgLjShow = false;
				}
				startActivity(msgLjIntent);
				break;
			case R.id.pop_jb_msg_btn:
				mMsgJbBtnll.setVisibility(View.GONE);
				mMsgJbProbarll.setVisibility(View.VISIBLE);
				uploadNumOrMsg(mMsgPhoneNumTv.getText().toString(), mMsgBodyTv.getText().toString());
				break;
			case R.id.phone_lj_pop_ll:
				Intent phoneLjIntent = new Intent(getApplicationContext(),PhoneActivity.class);
				phoneLjIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if(isPhoneLjShow){
					mWindowManager.removeView(mPhoneLjLayout);
					isPhoneLjShow = false;
				}
				startActivity(phoneLjIntent);
				break;
		
			default:
				break;
		}
	}
	
	/**
	 * The fixed test number goes through the full blocking path with a bean that holds only the
	 * number. Any other number shows the warning popup with its number, and the tip text stays as
	 * it was last set.
	 */
	private void testLanjie(String incomingNumber) {
		if(incomingNumber.equals("13900000000")){
			UpDateNumBean testBean = new UpDateNumBean();
			testBean.setTelenumber(incomingNumber);
			blackNumOperate(testBean);
		}else{
			if(!isPhoneShow){
				mWindowManager.addView(mPhoneLayout, wmParams);
			}
			mPhoneNumTv.setText(incomingNumber);
			isPhoneShow = true;
		}
	}
	
	/**
	 * The fixed test number is recorded and intercepted. Any other sender opens the warning popup
	 * with its report button, and while that popup is shown a later message does not replace it.
	 */
	private void testMsgLanjie(String phoneNum,String msgBody) {
		if(phoneNum.equals("13900000000")){
			Log.i(TAG, "msgBody:"+msgBody);
			blackMsgOperator(phoneNum, msgBody);
		}else{
			if(!isMsgShow){
				mWindowManager.addView(mMsgLayout, wmParams);
				mMsgPhoneNumTv.setText(phoneNum);
				mMsgBodyTv.setText(msgBody);
				isMsgShow = true;
			}
		}
	}
	
	private void saveDangeNumToDb(String psnFilePath) {
		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new FileReader(psnFilePath));

			for (;;) {
				String line = reader.readLine();
				if (line == null) {
					break;
				}
				// Fields are separated by ~`~, and a line needs at least six of them. Rows are
				// added with insert, and nothing in this method removes earlier rows.
				String[] temp = line.split("~`~");
				// 数据库中增加该号码
				DangeNumBean dangeNumBean = new DangeNumBean();
				dangeNumBean.setSwindleName(temp[0]);
				dangeNumBean.setRealNum(temp[1]);
				dangeNumBean.setOriganizName(temp[2]);
				dangeNumBean.setAreaCode(temp[3]);
				// The stored pattern uses % and _ as wildcards and is turned into a regex: %
				// becomes .* and _ becomes a single dot. So 010% becomes 010.* and 1_3 becomes
				// 1.3, and outEqualNum and equalNum later match these with find.
				String mode = temp[4].replaceAll("%", ".*").replaceAll("_", ".");
				dangeNumBean.setInterceMode(mode);
				dangeNumBean.setInterceType(temp[5]);
				Log.i(TAG, "公检法号码origanizName:"+temp[1]+"-----"+temp[2]);
				Log.e(TAG, "公检法号码***********************"+temp.toString());
				dangeNumDao.insert(dangeNumBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
/**
 * Imports the message rules from a file with three ~`~ separated fields per line. The second field
 * is the comma-separated keyword list and the third is the allowed link or number that msgEqualNum
 * compares against.
 */
private void saveDangeSmsToDb(String smsFilePath) {
	BufferedReader reader = null;
	
	try {
		reader = new BufferedReader(new FileReader(smsFilePath));
		
		for (;;) {
			String line = reader.readLine();
			if (line == null) {
				break;
			}
			String[] temp = line.split("~`~");
			// 数据库中增加该号码
			DangeSmsBean dangeSmsBean = new DangeSmsBean();
			dangeSmsBean.setSwindleName(temp[0]);
			dangeSmsBean.setKeyWord(temp[1]);
			dangeSmsBean.setNumOrWeb(temp[2]);
			Log.e(TAG, "keyword:"+temp[1]+",numOrWeb:"+temp[2]);
			Log.e(TAG, "高危短信***********************"+"keyword:"+temp[1]+",numOrWeb:"+temp[2]);
			// Each line is added as a new row; a bad line throws, is caught below, and ends the
			// import while the rows already inserted are kept.
			dangeSmsDao.insert(dangeSmsBean);
		}
	} catch (Exception e) {
		e.printStackTrace();
	} finally {
		if (reader != null) {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
}
