/*
 * Sends intercepted-number feedback from the view to the shared feedback operator and handles the
 * server's reply. The constructor registers this presenter as a data listener under its class
 * simple name. feedbackIntercept stamps that same name as the bean's key, along with the intercept
 * request id, and onReceive picks the reply by that id. A result of "1" shows a short toast; any
 * other result logs the server message and passes the packet to the re-authentication check.
 */
package com.dravotia.wccp.ydzt.presenter.feedback;

import com.dravotia.wccp.model.logic.Operator;
import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.model.packet.Packet;
import com.dravotia.wccp.presenter.ICtcPresenter;
import com.dravotia.wccp.view.IBaseView;
import com.dravotia.wccp.ydzt.bean.faceback.InterceptNumBean;
import com.dravotia.wccp.ydzt.model.contants.YdztContants;
import com.dravotia.wccp.ydzt.model.feedback.FeedBackOperator;

/**
 * 反馈界面中介者
 */
public class FeedBackPresenter extends ICtcPresenter implements Operator.DataListener {
	private IBaseView mView;
	private FeedBackOperator mFeedOperator;

	public FeedBackPresenter(IBaseView mView) {
		super(mView);
		// TAG is set first because the next two lines register the listener under it and
		// feedbackIntercept reuses it as the request key.
		TAG = this.getClass().getSimpleName();
		this.mView = mView;
		mFeedOperator = FeedBackOperator.getInstance();
		mFeedOperator.addDataListener(TAG, this);
		initOperator(mFeedOperator);
	}

	public void feedbackIntercept(InterceptNumBean bean) {
		bean.setRid(FeedBackOperator.INTERCEPT_FEEDBACK);
		bean.setKey(TAG);
		mFeedOperator.feedbackIntercept(bean);
	}

	@Override
	public void onReceive(Packet packet) {
		switch (packet.getRid()) {
		//上传拦截号码数据并返回响应
		case FeedBackOperator.INTERCEPT_FEEDBACK:
			if ("1".equals(((HttpsPacket)packet).getResult())) {
				shortToast("\u53f7\u7801\u62e6\u622a\u4e0a\u4f20\u6210\u529f");
			} else {
				logError("\u53f7\u7801\u62e6\u622a\u4e0a\u4f20\u5931\u8d25\uff0c\u9519\u8bef\u4fe1\u606f" + ((HttpsPacket)packet).getResultMsg());
				// Only failed replies reach this check, so a successful upload never triggers
				// re-authentication.
				YdztContants.reAuthConnIfInvalid(packet);
			}
			break;
		}

	}

}
