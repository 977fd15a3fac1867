/*
 * Fetches the user's submitted feedback list from the server and passes it to the view. getFkDatas
 * tags the request with GET_YJFK_LIST and this presenter's TAG and sends it through the shared
 * FeedBackOperator. The reply reaches onReceive, which is registered under that same TAG in the
 * constructor.
 */
package com.dravotia.wccp.ydzt.presenter.yjfk;

import com.dravotia.wccp.bean.yjfk.YjfkListBean;
import com.dravotia.wccp.model.logic.Operator;
import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.model.packet.Packet;
import com.dravotia.wccp.model.packet.yjfk.MyYjfkPacket;
import com.dravotia.wccp.presenter.ICtcPresenter;
import com.dravotia.wccp.ydzt.bean.yjfk.MyYjfkBean;
import com.dravotia.wccp.ydzt.model.contants.YdztContants;
import com.dravotia.wccp.ydzt.model.feedback.FeedBackOperator;
import com.dravotia.wccp.ydzt.view.yjfk.IMyfkView;

import java.util.List;

/**
 * 
* @ClassName: MyyjfkPresenter 
* @Description: 意见反馈
*
 */
public class MyyjfkPresenter extends ICtcPresenter implements Operator.DataListener {

	private IMyfkView mView;
	private FeedBackOperator mFeedOperator;
	public MyyjfkPresenter(IMyfkView view) {
		super(view);
		mView = view;
		mFeedOperator=FeedBackOperator.getInstance();
		mFeedOperator.addDataListener(TAG, this);
		initOperator(mFeedOperator);
	}

	public void getFkDatas(MyYjfkBean bean) {
		bean.setRid(FeedBackOperator.GET_YJFK_LIST);
		bean.setKey(TAG);
		mFeedOperator.getfkList(bean);
	}

	@Override
	public void onReceive(Packet packet) {
		switch (packet.getRid()) {
		case FeedBackOperator.GET_YJFK_LIST:
			// A reply with this rid is cast first to HttpsPacket and, on result "1", to
			// MyYjfkPacket to read the list.
			if ("1".equals(((HttpsPacket) packet).getResult())) {
				List<YjfkListBean> tListBeans=((MyYjfkPacket)packet).getSuggestionList();
				mView.setFkDatas(tListBeans);
				logError("下载意见反馈列表成功");
			}else {
				// On failure the view gets no callback. Only the log and the re-authentication
				// check run.
				logError("下载意见反馈列表失败"+((HttpsPacket) packet).getResultMsg());
				YdztContants.reAuthConnIfInvalid(packet);
			}
			
			break;

		default:
			break;
		}
	}
	
}
