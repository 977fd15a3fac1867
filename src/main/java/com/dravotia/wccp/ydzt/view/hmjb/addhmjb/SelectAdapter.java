/*
 * Binds each SelectBean, with its name, number, location and time, to a row of the
 * number-selection list, reusing recycled row views instead of inflating a new one each time.
 */
package com.dravotia.wccp.ydzt.view.hmjb.addhmjb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotia.wccp.view.BaseAdapter;
import com.dravotia.wccp.ydzt.bean.hmjb.addhmjb.SelectBean;
import com.telmevia.daemon.R;

import java.util.List;

public class SelectAdapter extends BaseAdapter<SelectBean> {

    public SelectAdapter(Context ctx, List<SelectBean> items) {
        super(ctx, items);
    }

    @Override
    protected void init() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.select_listview_item, parent, false);
        }
        TextView nameOrPhoneNum = getHolderView(convertView,
                R.id.item_name_or_num_tv);
        TextView phoneNum = getHolderView(convertView, R.id.item_num_tv);
        TextView address = getHolderView(convertView,
                R.id.item_phone_address_tv);
        TextView time = getHolderView(convertView, R.id.item_phone_time_tv);

        SelectBean bean = getItem(position);
        // A named entry shows the name on top and the number underneath; an unnamed one puts the
        // number on top and hides the second line. Visibility is set in both branches because a
        // recycled row keeps whatever the previous item set.
        if (bean.getName() != null) {
            phoneNum.setVisibility(View.VISIBLE);
            phoneNum.setText(bean.getPhoneNum());
            nameOrPhoneNum.setText(bean.getName());
        } else {
            phoneNum.setVisibility(View.GONE);
            nameOrPhoneNum.setText(bean.getPhoneNum());
        }
        address.setText(bean.getAddress());
        time.setText(bean.getTime());
        return convertView;
    }

}
