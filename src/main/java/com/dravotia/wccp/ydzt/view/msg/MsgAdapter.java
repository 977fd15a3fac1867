/*
 * Binds each MsgBean to a msg_listview_item row showing its number, content and formatted time.
 */
package com.dravotia.wccp.ydzt.view.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotia.wccp.utils.DateUtils;
import com.dravotia.wccp.view.BaseAdapter;
import com.dravotia.wccp.ydzt.bean.msg.MsgBean;
import com.telmevia.daemon.R;

import java.util.List;

public class MsgAdapter extends BaseAdapter<MsgBean> {
	public MsgAdapter(Context ctx, List<MsgBean> items) {
		super(ctx, items);
	}

	@Override
	protected void init() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list supplies one; inflating with parent and false takes
		// the parent's layout params without attaching the row.
		if (convertView == null) { 
			convertView = LayoutInflater.from(mContext).inflate(R.layout.msg_listview_item, parent, false);
		}
		// Child views are looked up through getHolderView from BaseAdapter on every call, for new
		// and recycled rows alike.
		TextView phoneNum = getHolderView(convertView, R.id.item_msg_num_tv);
	    TextView msgContent = getHolderView(convertView, R.id.item_msg_content_tv);
	    TextView time = getHolderView(convertView, R.id.item_msg_time_tv);
	    MsgBean bean = getItem(position);
	    phoneNum.setText(bean.getPhoneNum());
	    msgContent.setText(bean.getMsgContent());
	    time.setText(DateUtils.formatDateByMills(bean.getTime(), 2));
		return convertView;
	}

}
