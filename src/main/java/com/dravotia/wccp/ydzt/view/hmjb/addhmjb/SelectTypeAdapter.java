/*
 * Shows each SwindleType as a radio button whose checked state mirrors the bean's check flag; the
 * selection itself is changed by the dialog's item click handler in SelectHmActivity, which sets
 * those flags and calls notifyDataSetChanged.
 */
package com.dravotia.wccp.ydzt.view.hmjb.addhmjb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.dravotia.wccp.view.BaseAdapter;
import com.dravotia.wccp.ydzt.bean.faceback.SwindleType;
import com.telmevia.daemon.R;

import java.util.List;

public class SelectTypeAdapter extends BaseAdapter<SwindleType> {

    public SelectTypeAdapter(Context ctx, List<SwindleType> items) {
        super(ctx, items);
    }

    @Override
    protected void init() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.type_layout_item, parent, false);
        }
        RadioButton radio = getHolderView(convertView,
                R.id.type_layout_item_raido);
        SwindleType bean = getItem(position);
        radio.setText(bean.getName());
        // Both states are set explicitly because a recycled row would otherwise keep the previous
        // item's check.
        if (bean.isCheck()) {
            radio.setChecked(true);
        } else {
            radio.setChecked(false);
        }
        return convertView;
    }

}
