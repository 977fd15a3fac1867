package com.dravotia.wccp.ydzt.view;

import android.widget.AdapterView;

import com.dravotia.wccp.view.widget.XListView;

public interface IMessageListView extends IBaseListView ,AdapterView.OnItemClickListener,XListView.IXListViewListener{

}
