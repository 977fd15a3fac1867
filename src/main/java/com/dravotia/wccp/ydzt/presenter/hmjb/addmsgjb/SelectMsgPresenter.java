/*
 * Reads the device's text messages for the user to choose from, and reports a chosen number and
 * message to the server. getSmsInfo queries the SMS provider on a pool thread and hands the view a
 * list of SelectMsgBean, newest first. uploadNumOrMsg keeps the report in interceptNumBean and
 * sends it through the shared FeedBackOperator, and the reply comes back in onReceive. When the
 * reply succeeds, onReceive copies that stored report into the local table, so it depends on
 * uploadNumOrMsg having run first.
 */
package com.dravotia.wccp.ydzt.presenter.hmjb.addmsgjb;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbjbMsg;
import com.dravotia.wccp.model.logic.Operator;
import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.model.packet.Packet;
import com.dravotia.wccp.presenter.ICtcPresenter;
import com.dravotia.wccp.utils.DateUtils;
import com.dravotia.wccp.utils.ThreadPoolManager;
import com.dravotia.wccp.ydzt.bean.faceback.InterceptNumBean;
import com.dravotia.wccp.ydzt.bean.hmjb.MsgjbBean;
import com.dravotia.wccp.ydzt.bean.hmjb.addmsgjb.SelectMsgBean;
import com.dravotia.wccp.ydzt.model.contants.YdztContants;
import com.dravotia.wccp.ydzt.model.feedback.FeedBackOperator;
import com.dravotia.wccp.ydzt.view.hmjb.addmsgjb.ISelectMsgView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * @ClassName: SelectMsgPresenter
 * @Description: 选择短信举报Presenter
 * 
 */
public class SelectMsgPresenter extends ICtcPresenter implements Operator.DataListener {

	/**
	 * The root SMS provider URI, so the query is not limited to one folder.
	 */
	public static final Uri SMS_URI_INBOX = Uri.parse("content://sms");
	private ISelectMsgView mView;
	private FeedBackOperator mFeedOperator;
	private ThreadPoolManager mThreadPoolManager;
	private SqlLiteDao<MsgjbBean> mJbMsgDao;
	//拦截对象
	private InterceptNumBean interceptNumBean;

	public SelectMsgPresenter(ISelectMsgView view) {
		super(view);
		mView = view;
		mJbMsgDao = new SqlLiteDao<MsgjbBean>(MsgjbBean.class, TbjbMsg.class);
		mFeedOperator = FeedBackOperator.getInstance();
		mFeedOperator.addDataListener(TAG, this);
		initOperator(mFeedOperator);

		mThreadPoolManager = ThreadPoolManager.getInstance();
	}

	/**
	 * 
	 * @Title: getSmsInfo
	 * @Description: 查询短信
	 * @param context
	 */
	public void getSmsInfo(final Context context) {
		//子线程中查询所有短信
		mThreadPoolManager.addTask(new Runnable() {

			@Override
			public void run() {
				List<SelectMsgBean> list = new ArrayList<SelectMsgBean>();
				String[] projection = new String[] { "_id", "address",
						"person", "body", "date", "type" };
				ContentResolver cr = context.getContentResolver();
				// "date desc" orders the newest messages first. A null cursor means the view is
				// never called.
				Cursor cursor = cr.query(SMS_URI_INBOX, projection, null, null,
						"date desc");
				if (cursor != null) {
					int personColumn = cursor.getColumnIndex("person");
					int phoneNumberColumn = cursor.getColumnIndex("address");
					int smsbodyColumn = cursor.getColumnIndex("body");
					int dateColumn = cursor.getColumnIndex("date");
					int typeColumn = cursor.getColumnIndex("type");
					while (cursor.moveToNext()) {
						SelectMsgBean smsinfo = new SelectMsgBean();
						// The raw date column is stored as text, not formatted here.
						smsinfo.setTime(cursor.getString(dateColumn));
						smsinfo.setPhoneNum(cursor.getString(phoneNumberColumn));
						smsinfo.setMsgContent(cursor.getString(smsbodyColumn));
						Log.i(TAG, "read msg phoneNum:"+cursor.getString(phoneNumberColumn));
						list.add(smsinfo);
					}
					cursor.close();
					// Called only after the cursor is closed. The list is empty when the provider
					// holds no messages.
					mView.setMsgList(list);
				}
			}
		});
	}

	public void uploadNumOrMsg(String yourPhoneNum, String phoneNum,
			String smsContent,String appAccount) {
		// The first argument is fixed at "2", the two float fields are 0.0, and the time is the
		// moment of upload.
		interceptNumBean = new InterceptNumBean("2", phoneNum, yourPhoneNum,
				DateUtils.getCurrentDateStr(),smsContent,Float.valueOf("0.0"), Float.valueOf("0.0"),appAccount,Contants.CacheData.fromAndroid);
		// The rid picks the INTERCEPT_FEEDBACK case in onReceive, and the key is the same TAG this
		// presenter registered under in the constructor.
		interceptNumBean.setRid(FeedBackOperator.INTERCEPT_FEEDBACK);
		interceptNumBean.setKey(TAG);
		mFeedOperator.feedbackIntercept(interceptNumBean);
	}

	@Override
	public void onReceive(Packet packet) {
		switch (packet.getRid()) {
		case FeedBackOperator.INTERCEPT_FEEDBACK:

			// Replies with this rid are cast to HttpsPacket. Only a result of "1" counts as
			// success.
			if ("1".equals(((HttpsPacket) packet).getResult())) {
				MsgjbBean jbMsgBean=new MsgjbBean();
				jbMsgBean.setPhoneNum(interceptNumBean.getItcNum());
				jbMsgBean.setMsgContent(interceptNumBean.getSmsContent());
				// Records the time the reply arrived, not the message's own date.
				jbMsgBean.setTime(DateUtils.getDateStr(new Date()));
				mJbMsgDao.insert(jbMsgBean);
				mView.jbSuccess();
			} else {
				Log.i("PhoneService", "号码拦截上传失败，错误信息"
						+ ((HttpsPacket) packet).getResultMsg());
				mView.jbFailed();
				// Runs after the view is told of the failure, so the view is notified whatever
				// re-authentication does.
				YdztContants.reAuthConnIfInvalid(packet);
			}
			break;

		default:
			break;
		}
	}

}
