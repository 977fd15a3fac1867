/*
 * Binds each HmjbBean to a reused list row showing phone number, location, formatted time, and a
 * type badge that adds the remark when one is present.
 */
package com.dravotia.wccp.ydzt.view.hmjb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotia.wccp.utils.DateUtils;
import com.dravotia.wccp.view.BaseAdapter;
import com.dravotia.wccp.view.widget.BadgeView;
import com.dravotia.wccp.ydzt.bean.hmjb.HmjbBean;
import com.telmevia.daemon.R;

import java.util.List;

public class HmjbAdapter extends BaseAdapter<HmjbBean>{

	public HmjbAdapter(Context context, List<HmjbBean> array) {
		super(context, array);
	}

	@Override
	protected void init() {
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when the list passes in no recycled row to reuse.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.phone_intercept_report_listview_item, parent,false);
		}
		TextView mPhoneNum = getHolderView(convertView, R.id.item_phone_num_tv);
		TextView mPhoneAddress = getHolderView(convertView, R.id.item_phone_address_tv);
		TextView mPhoneTime = getHolderView(convertView, R.id.item_phone_time_tv);
		BadgeView mPhoneType = getHolderView(convertView, R.id.phone_type);
		HmjbBean hmjbBean = getItem(position);
		
		String remark = hmjbBean.getRemark();
		// A non-empty remark is joined to the type with a colon, e.g. type Fraud and remark loan
		// show Fraud:loan; a null or empty remark shows the type alone.
		if(remark != null && !remark.equals("")){
			mPhoneType.setText(hmjbBean.getTypeName()+":"+remark);
		}else{
			mPhoneType.setText(hmjbBean.getTypeName());
		}
		
		mPhoneNum.setText(hmjbBean.getPhoneNum());
		mPhoneAddress.setText(hmjbBean.getAddress()+"");
		mPhoneTime.setText(DateUtils.formatDateByMills(hmjbBean.getTime(), 2));
		return convertView;
	}

}
