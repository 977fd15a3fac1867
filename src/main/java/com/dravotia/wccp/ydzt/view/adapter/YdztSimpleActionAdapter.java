/*
 * Binds a list of BaseGridAction items to views whose layout and icon and title view ids are
 * passed to the constructor, so one adapter can serve different item layouts. getView reuses a
 * recycled row or inflates a new one, finds its two views through getHolderView and sets the
 * action's icon drawable and name.
 */
package com.dravotia.wccp.ydzt.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotia.wccp.view.BaseAdapter;
import com.dravotia.wccp.view.BaseGridAction;

import java.util.List;

public class YdztSimpleActionAdapter extends BaseAdapter<BaseGridAction> {

    private LayoutInflater mInflater;
    private int mLayoutId;
    private int mIconId;
    private int mTitleId;

    public YdztSimpleActionAdapter(Context context, List<BaseGridAction> list, int layoutId,
                                   int iconId, int titleId) {
        super(context, list);
        // Uses mContext, which the super constructor sets, so this line must stay after super.
        this.mInflater = LayoutInflater.from(mContext);
        this.mLayoutId = layoutId;
        this.mIconId = iconId;
        this.mTitleId = titleId;
    }

    @Override
    protected void init() {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if(convertView == null){
            // Inflating against the parent with attachToRoot false applies its layout params while
            // leaving it to the list to add the row.
            convertView = mInflater.inflate(mLayoutId, viewGroup,false);
        }
        //通过ViewHolder获得控件
        ImageView iconView = getHolderView(convertView, mIconId);
        TextView titleView = getHolderView(convertView, mTitleId);
        BaseGridAction action = getItem(position);
        iconView.setImageDrawable(action.getIcon());
        titleView.setText(action.getName());
        return convertView;
    }
}
