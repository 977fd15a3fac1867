/*
 * View contract for YyjbBean lists: rows arrive via setYyJbList and an empty result via noYyJb,
 * plus click and XListView callbacks.
 */
package com.dravotia.wccp.ydzt.view.hmjb;

import android.view.View;

import com.dravotia.wccp.view.IBaseView;
import com.dravotia.wccp.view.widget.XListView;
import com.dravotia.wccp.ydzt.bean.hmjb.YyjbBean;

import java.util.List;

public interface IYyjbView extends IBaseView ,View.OnClickListener, XListView.IXListViewListener{
	public void setYyJbList(List<YyjbBean> list);
	public void noYyJb();
}
