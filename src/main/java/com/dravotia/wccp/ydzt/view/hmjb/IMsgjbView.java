/*
 * View contract for reported-message lists: rows arrive via setMsgJbList and an empty result via
 * noJb, plus button, row-click and XListView callbacks.
 */
package com.dravotia.wccp.ydzt.view.hmjb;

import android.view.View;
import android.widget.AdapterView;

import com.dravotia.wccp.view.IBaseView;
import com.dravotia.wccp.view.widget.XListView;
import com.dravotia.wccp.ydzt.bean.hmjb.MsgjbBean;

import java.util.List;

public interface IMsgjbView extends IBaseView, View.OnClickListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	public void setMsgJbList(List<MsgjbBean> list);

	public void noJb();
}
