/*
 * Submits a user suggestion through the shared FeedBackOperator and reports the outcome.
 * fbSuggestion tags the request with FB_SUGGESTION and this presenter's TAG. onReceive then shows
 * a toast and calls jySuccess on result "1", or stops the view's loading state on any other
 * result.
 */
package com.dravotia.wccp.ydzt.presenter.yjfk;

import com.dravotia.wccp.model.logic.Operator;
import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.model.packet.Packet;
import com.dravotia.wccp.presenter.ICtcPresenter;
import com.dravotia.wccp.ydzt.bean.faceback.FbSuggestionBean;
import com.dravotia.wccp.ydzt.model.contants.YdztContants;
import com.dravotia.wccp.ydzt.model.feedback.FeedBackOperator;
import com.dravotia.wccp.ydzt.view.yjfk.IYjfkView;

/**
 * 
 * @ClassName: YjfkPresenter
 * @Description: 意见反馈
 * 
 */
public class YjfkPresenter extends ICtcPresenter implements Operator.DataListener {

	private IYjfkView mView;
	private FeedBackOperator mFeedOperator;

	public YjfkPresenter(IYjfkView view) {
		super(view);
		mView = view;
		mFeedOperator = FeedBackOperator.getInstance();
		mFeedOperator.addDataListener(TAG, this);
		initOperator(mFeedOperator);
	}

	public void fbSuggestion(FbSuggestionBean bean) {
		bean.setRid(FeedBackOperator.FB_SUGGESTION);
		bean.setKey(TAG);
		mFeedOperator.fbSuggestion(bean);
	}

	@Override
	public void onReceive(Packet packet) {
		switch (packet.getRid()) {
		case FeedBackOperator.FB_SUGGESTION:

			if ("1".equals(((HttpsPacket) packet).getResult())) {
				longToast("感谢您的宝贵建议!");
				mView.jySuccess();
			} else {
				logError("建议反馈上传失败，错误信息"
						+ ((HttpsPacket) packet).getResultMsg());
				shortToast("反馈意见提交失败，请稍后重试");
				// Without this, a failed submission would leave the view's loading indicator
				// running, since jySuccess is never called on this path.
				mView.stopLoading();
				YdztContants.reAuthConnIfInvalid(packet);
			}
			break;

		default:
			break;
		}
	}

}
