/*
 * Lists the intercepted numbers kept in the local phone table, newest first, and tells the view
 * when there are none. setPhone writes one fixed sample row into the same table, so a later
 * getPhoneList call shows it.
 */
package com.dravotia.wccp.ydzt.presenter.phone;

import com.dravotia.wccp.bean.update.UpDateNumBean;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbPhone;
import com.dravotia.wccp.model.dao.table.TbUpdate;
import com.dravotia.wccp.presenter.ICtcPresenter;
import com.dravotia.wccp.ydzt.bean.phone.PhoneInterceptBean;
import com.dravotia.wccp.ydzt.view.phone.IPhoneView;

import java.util.List;

/**
 * 
 * @ClassName: PhonePresenter
 * @Description: 拦截号码列表
 * 
 */
public class PhonePresenter extends ICtcPresenter{

	IPhoneView mView;
	private SqlLiteDao<PhoneInterceptBean> mPhoneDao;
	private SqlLiteDao<UpDateNumBean> mUpdateNumDao;
	private SqlLiteDao<UpDateNumBean> upDateDao;

	public PhonePresenter(IPhoneView view) {
		super(view);
		mView = view;

		mPhoneDao = new SqlLiteDao<PhoneInterceptBean>(PhoneInterceptBean.class, TbPhone.class);
		mUpdateNumDao = new SqlLiteDao<UpDateNumBean>(
				UpDateNumBean.class, TbUpdate.class);
		upDateDao = new SqlLiteDao<UpDateNumBean>(
				UpDateNumBean.class, TbUpdate.class);
	}

	public void getPhoneList() {
		// Sorted by the time column, descending. Null and empty results both lead to
		// noPhoneRecord.
		List<PhoneInterceptBean> tPhoneBeans = mPhoneDao.queryAll("time desc");
		if (tPhoneBeans != null) {
			if (tPhoneBeans.size() == 0) {
				mView.noPhoneRecord();
			} else {
				mView.setPhoneListDatas(tPhoneBeans);
			}
		} else {
			mView.noPhoneRecord();
		}

	}
	
	/**
	 * Each call inserts one row with these fixed values. The time is stored as display text rather
	 * than a timestamp.
	 */
	public void setPhone(){
		PhoneInterceptBean bean=new PhoneInterceptBean();
		bean.setAddress("广东广州");
		bean.setPhoneNum("13800000000");
		bean.setTime("1小时前");
		bean.setType("1");
		mPhoneDao.insert(bean);
	}
	
}
