/*
 * Binds each SelectMsgBean to a list row showing a name or phone number, the message text and a
 * formatted time.
 */
package com.dravotia.wccp.ydzt.view.hmjb.addmsgjb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotia.wccp.utils.DateUtils;
import com.dravotia.wccp.view.BaseAdapter;
import com.dravotia.wccp.ydzt.bean.hmjb.addmsgjb.SelectMsgBean;
import com.telmevia.daemon.R;

import java.util.List;

/**
 * 选择短信适配器
 *
 */
public class SelectMsgAdapter extends BaseAdapter<SelectMsgBean>{
    public SelectMsgAdapter(Context ctx, List<SelectMsgBean> items) {
        super(ctx, items);
    }
    @Override
    protected void init() {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is; a new one is inflated only when none is given, without
        // attaching it, since the ListView adds it itself.
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.select_msg_listview_item,parent,false);
        }

        TextView nameOrPhoneNum = getHolderView(convertView,R.id.item_name_or_num_tv);
        TextView msgBody = getHolderView(convertView,R.id.item_msg_content_tv);
        TextView time = getHolderView(convertView,R.id.item_msg_time_tv);

        SelectMsgBean bean = getItem(position);
        // The name is preferred and the phone number is shown only when the name is null; an empty
        // name is still shown.
        if(bean.getName()!=null){
            nameOrPhoneNum.setText(bean.getName());
        }else{
            nameOrPhoneNum.setText(bean.getPhoneNum());
        }

        msgBody.setText(bean.getMsgContent());
        // The time is held as a string of milliseconds; Long.parseLong throws
        // NumberFormatException if it is null or not numeric.
        time.setText(DateUtils.formatDateByMills(Long.parseLong(bean.getTime()), 3));

        return convertView;
    }
}
