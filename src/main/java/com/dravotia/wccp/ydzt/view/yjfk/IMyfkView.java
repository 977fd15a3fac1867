/*
 * Contract for the feedback-list screen: it takes clicks, list item clicks and XListView refresh
 * and load-more callbacks, and receives a page of entries through setFkDatas.
 */
package com.dravotia.wccp.ydzt.view.yjfk;

import android.view.View;
import android.widget.AdapterView;

import com.dravotia.wccp.bean.yjfk.YjfkListBean;
import com.dravotia.wccp.view.IBaseView;
import com.dravotia.wccp.view.widget.XListView;

import java.util.List;

/*
 * 文件名：IMyfkView  描述：我的反馈
 */
public interface IMyfkView extends IBaseView, View.OnClickListener,AdapterView.OnItemClickListener,XListView.IXListViewListener{

	void setFkDatas(List<YjfkListBean> yjfkBeans);
}
