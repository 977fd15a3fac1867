/*
 * Binds each feedback entry to a list row, filling its title, suggestion and creation date, and
 * shows a reply marker only when the entry's answer flag is "Y".
 */
package com.dravotia.wccp.ydzt.view.yjfk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotia.wccp.bean.yjfk.YjfkListBean;
import com.dravotia.wccp.view.BaseAdapter;
import com.telmevia.daemon.R;

import java.util.List;

/*
 * 文件名：MyFkAdapter  描述：我的反馈列表适配器
 */
public class MyFkAdapter extends BaseAdapter<YjfkListBean>{

	public MyFkAdapter(Context ctx, List<YjfkListBean> items) {
		super(ctx, items);
	}

	/* (non-Javadoc)
	 * @see com.dravotia.wccp.view.BaseAdapter#init()
	 */
	@Override
	protected void init() {
		
	}

	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; a new one is inflated only when none is given, with
		// attachToRoot false because the list adds the row itself.
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.msg_listview_item, parent,false);
		}
		TextView mPhoneNum=getHolderView(convertView, R.id.item_msg_num_tv);
		TextView mMsgContent=getHolderView(convertView, R.id.item_msg_content_tv);
		TextView mMsgDate=getHolderView(convertView, R.id.item_msg_time_tv);
		YjfkListBean mYjfkBean=getItem(position);
		// The answer flag must not be null, since equals is called on it.
		if(mYjfkBean.getAnswerFlag().equals("Y")){
			getHolderView(convertView, R.id.huifued).setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the marker's space in the row whether or not there
			// is a reply.
			getHolderView(convertView, R.id.huifued).setVisibility(View.INVISIBLE);
		}
		mPhoneNum.setText(mYjfkBean.getTitle());
		mMsgContent.setText(mYjfkBean.getSuggestion());
		mMsgDate.setText(mYjfkBean.getCreatedDate());
		return convertView;
	}

}
