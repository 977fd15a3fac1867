/*
 * Shows UpDateNumBean records in a list, reusing the phone report row layout. Each row shows the
 * scam type in a badge and the telephone number. The address and time views of that layout are
 * hidden, because these beans fill neither.
 */
package com.dravotia.wccp.ydzt.view.checknum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotia.wccp.bean.update.UpDateNumBean;
import com.dravotia.wccp.view.BaseAdapter;
import com.dravotia.wccp.view.widget.BadgeView;
import com.telmevia.daemon.R;

import java.util.List;

public class CheckAdapter extends BaseAdapter<UpDateNumBean> {

    public CheckAdapter(Context context, List<UpDateNumBean> list) {
        super(context, list);
    }

    @Override
    protected void init() {}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view; recycled rows keep their
            // views and are rebound below.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.phone_intercept_report_listview_item, parent,
                    false);
        }
        TextView numberTv = getHolderView(convertView,
                R.id.item_phone_num_tv);
        TextView numberPlaceTv = getHolderView(convertView,
                R.id.item_phone_address_tv);
        TextView dateTv = getHolderView(convertView,
                R.id.item_phone_time_tv);
        BadgeView reportTypeTv = getHolderView(convertView,
                R.id.phone_type);
        UpDateNumBean bean = getItem(position);
        reportTypeTv.setText(bean.getSwindleType());
        numberTv.setText(bean.getTelenumber());
        // Set to GONE on every bind, so these two views stay hidden whether the row is new or
        // recycled.
        numberPlaceTv.setVisibility(View.GONE);
        dateTv.setVisibility(View.GONE);

        return convertView;
    }
}
