/*
 * Reads the locally stored number reports through a SQLite-backed DAO, newest first by the time
 * column. It passes them to the view, or calls noHmJb when the query returns null or an empty
 * list.
 */
package com.dravotia.wccp.ydzt.presenter.hmjb;

import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbHmjb;
import com.dravotia.wccp.presenter.ICtcPresenter;
import com.dravotia.wccp.ydzt.bean.hmjb.HmjbBean;
import com.dravotia.wccp.ydzt.view.hmjb.IHmjbView;

import java.util.List;

public class HmjbPresenter extends ICtcPresenter {
	private IHmjbView mView;

        private SqlLiteDao<HmjbBean> mHmjbDao;

	public HmjbPresenter(IHmjbView baseView) {
		super(baseView);
		mView = baseView;
		mHmjbDao = new SqlLiteDao<HmjbBean>(HmjbBean.class, TbHmjb.class);
	}

	/**
	 * 获取号码举报
	 */
	public void getJbList() {
		List<HmjbBean> hm = mHmjbDao.queryAll("time desc");
		if (hm != null) {
			if (hm.size() > 0) {
				mView.setHmJbList(hm);
			} else {
				mView.noHmJb();
			}
		} else {
			mView.noHmJb();
		}
	}

}
