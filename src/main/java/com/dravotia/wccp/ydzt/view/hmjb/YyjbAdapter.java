/*
 * Fills each list row with a voice report's name and with its time formatted by DateUtils in style
 * 2, reusing the recycled row when the list offers one.
 */
package com.dravotia.wccp.ydzt.view.hmjb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotia.wccp.utils.DateUtils;
import com.dravotia.wccp.view.BaseAdapter;
import com.dravotia.wccp.ydzt.bean.hmjb.YyjbBean;
import com.telmevia.daemon.R;

import java.util.List;

public class YyjbAdapter extends BaseAdapter<YyjbBean> {
	

	public YyjbAdapter(Context ctx, List<YyjbBean> list) {
		super(ctx, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is given; the two text views are looked up
		// through getHolderView on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.yyjb_listview_item, parent, false);
		}
		TextView name = getHolderView(convertView, R.id.item_yyname_tv);
		TextView time = getHolderView(convertView, R.id.item_yyjb_time_tv);
		YyjbBean bean = getItem(position);
		name.setText(bean.getName());
		time.setText(DateUtils.formatDateByMills(bean.getTime(), 2));
		return convertView;
	}


	protected void init() {
		
	}
}
