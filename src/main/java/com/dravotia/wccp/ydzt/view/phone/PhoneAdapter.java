/*
 * Binds each PhoneInterceptBean to a row showing its type badge, number, place and formatted time,
 * reusing recycled rows.
 */
package com.dravotia.wccp.ydzt.view.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotia.wccp.utils.DateUtils;
import com.dravotia.wccp.view.BaseAdapter;
import com.dravotia.wccp.view.widget.BadgeView;
import com.dravotia.wccp.ydzt.bean.phone.PhoneInterceptBean;
import com.telmevia.daemon.R;

import java.util.List;

public class PhoneAdapter extends BaseAdapter<PhoneInterceptBean>{

	public PhoneAdapter(Context ctx, List<PhoneInterceptBean> list) {
		super(ctx, list);
	}

	@Override
	protected void init() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.phone_intercept_report_listview_item, parent, false);
		}
		// Child views come from getHolderView in BaseAdapter, for new and recycled rows alike.
		TextView phoneNum = getHolderView(convertView, R.id.item_phone_num_tv);
	    TextView address = getHolderView(convertView, R.id.item_phone_address_tv);
	    TextView time = getHolderView(convertView, R.id.item_phone_time_tv);
	    BadgeView bView = getHolderView(convertView, R.id.phone_type);
	    PhoneInterceptBean bean = getItem(position);
	    
	    bView.setText(bean.getType());
	    phoneNum.setText(bean.getPhoneNum());
	    // The person place wins unless it is empty or the literal text null, in which case the
	    // address is shown; for example a place of "null" shows getAddress(). getPersonPlace()
	    // must not return null, since equals is called on it.
	    if (bean.getPersonPlace().equals("") || bean.getPersonPlace().equals("null")) {
	    	address.setText(bean.getAddress());
	    } else {
	    	address.setText(bean.getPersonPlace());
	    }
	    time.setText(DateUtils.formatDateByMills(bean.getTime(), 2));
		return convertView;
	}

}
