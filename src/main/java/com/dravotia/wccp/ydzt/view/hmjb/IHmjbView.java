/*
 * View contract for phone-report lists: rows arrive via setHmJbList and an empty result via
 * noHmJb, plus click and XListView refresh and load callbacks.
 */
package com.dravotia.wccp.ydzt.view.hmjb;

import android.view.View;

import com.dravotia.wccp.view.IBaseView;
import com.dravotia.wccp.view.widget.XListView;
import com.dravotia.wccp.ydzt.bean.hmjb.HmjbBean;

import java.util.List;

public interface IHmjbView extends IBaseView ,View.OnClickListener, XListView.IXListViewListener{
	public void setHmJbList(List<HmjbBean> list);
	public void noHmJb();
}
