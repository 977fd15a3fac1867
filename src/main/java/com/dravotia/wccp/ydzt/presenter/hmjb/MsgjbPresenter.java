/*
 * Reads the stored SMS reports from the local table, newest first by time, and hands them to the
 * view. A null or empty result switches the view to its no-report state instead.
 */
package com.dravotia.wccp.ydzt.presenter.hmjb;

import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbjbMsg;
import com.dravotia.wccp.presenter.ICtcPresenter;
import com.dravotia.wccp.view.IBaseView;
import com.dravotia.wccp.ydzt.bean.hmjb.MsgjbBean;
import com.dravotia.wccp.ydzt.view.hmjb.IMsgjbView;

import java.util.List;

/**
 * 获取短信举报
 */
public class MsgjbPresenter extends ICtcPresenter {
	/**
	 * Held as the base view type, but getJbMsg casts it to IMsgjbView, so the view passed in must
	 * implement that interface or the cast throws ClassCastException.
	 */
	private IBaseView mView;

        private SqlLiteDao<MsgjbBean> mSqlDao;

	public MsgjbPresenter(IBaseView baseView) {
		super(baseView);
		mView = baseView;
		mSqlDao = new SqlLiteDao<MsgjbBean>(MsgjbBean.class, TbjbMsg.class);
	}

	public void getJbMsg() {
		List<MsgjbBean> jbMsgs = mSqlDao.queryAll("time desc");
		if (jbMsgs == null) {
			((IMsgjbView) mView).noJb();
		} else {
			if (jbMsgs.size() > 0) {
				((IMsgjbView) mView).setMsgJbList(jbMsgs);
			} else {
				((IMsgjbView) mView).noJb();
			}
		}
	}

}
