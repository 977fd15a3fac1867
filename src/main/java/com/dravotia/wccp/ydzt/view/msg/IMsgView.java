/*
 * Contract for the message list screen: implementers receive item clicks and XListView refresh
 * callbacks, and show either a message list or an empty state.
 */
package com.dravotia.wccp.ydzt.view.msg;

import android.widget.AdapterView;

import com.dravotia.wccp.view.IBaseView;
import com.dravotia.wccp.view.widget.XListView;
import com.dravotia.wccp.ydzt.bean.msg.MsgBean;

import java.util.List;

public interface IMsgView extends IBaseView, AdapterView.OnItemClickListener, XListView.IXListViewListener{
	public void setMsgList(List<MsgBean> msgList);
	
	public void noMsgRecord();
}
