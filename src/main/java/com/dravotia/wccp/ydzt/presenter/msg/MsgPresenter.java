/*
 * Shows the locally stored intercepted messages, newest first, or tells the view there are none.
 */
package com.dravotia.wccp.ydzt.presenter.msg;

import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbzpMsg;
import com.dravotia.wccp.presenter.ICtcPresenter;
import com.dravotia.wccp.ydzt.bean.msg.MsgBean;
import com.dravotia.wccp.ydzt.view.msg.IMsgView;

import java.util.List;

/**
 * 
 * @ClassName: MsgPresenter
 * @Description: 拦截短信列表
 * 
 */
public class MsgPresenter extends ICtcPresenter {

	private IMsgView mView;
	private SqlLiteDao<MsgBean> mMsgDao;

	public MsgPresenter(IMsgView view) {
		super(view);
		mView = view;
		mMsgDao = new SqlLiteDao<MsgBean>(MsgBean.class, TbzpMsg.class);
	}

	public void getMsgList() {
		// A null result and an empty list both lead to noMsgRecord, so setMsgList only ever gets a
		// non-empty list.
		List<MsgBean> tMsgBeans = mMsgDao.queryAll("time desc");

		if (tMsgBeans != null) {
			if (tMsgBeans.size() == 0) {
				mView.noMsgRecord();
			} else {
				mView.setMsgList(tMsgBeans);
			}
		} else {
			mView.noMsgRecord();
		}

	}

}
