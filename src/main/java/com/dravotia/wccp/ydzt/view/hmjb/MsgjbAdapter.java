/*
 * Binds each MsgjbBean to a reused row showing the sender number, the message text and a formatted
 * time.
 */
package com.dravotia.wccp.ydzt.view.hmjb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotia.wccp.utils.DateUtils;
import com.dravotia.wccp.view.BaseAdapter;
import com.dravotia.wccp.ydzt.bean.hmjb.MsgjbBean;
import com.telmevia.daemon.R;

import java.util.List;

public class MsgjbAdapter extends BaseAdapter<MsgjbBean>{

	public MsgjbAdapter(Context context, List<MsgjbBean> array) {
		super(context, array);
	}

	@Override
	protected void init() {
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled one is passed in; every field is then
		// rebound, so a reused row keeps nothing from its previous item.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.msg_listview_item, parent,false);
		}
		TextView mPhoneNum = getHolderView(convertView, R.id.item_msg_num_tv);
		TextView mMsgContent = getHolderView(convertView, R.id.item_msg_content_tv);
		TextView mTime = getHolderView(convertView, R.id.item_msg_time_tv);
		MsgjbBean msgBean = getItem(position);
		mPhoneNum.setText(msgBean.getPhoneNum());
		mMsgContent.setText(msgBean.getMsgContent());
		mTime.setText(DateUtils.formatDateByMills(msgBean.getTime(), 2));
		return convertView;
	}

}
