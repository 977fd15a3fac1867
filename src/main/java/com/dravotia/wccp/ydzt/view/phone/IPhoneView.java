/*
 * Contract for the call list screen: implementers handle their own view clicks and XListView
 * refresh callbacks, and show either call records or an empty state.
 */
package com.dravotia.wccp.ydzt.view.phone;

import android.view.View;

import com.dravotia.wccp.view.IBaseView;
import com.dravotia.wccp.view.widget.XListView;
import com.dravotia.wccp.ydzt.bean.phone.PhoneInterceptBean;

import java.util.List;

public interface IPhoneView extends IBaseView, View.OnClickListener, XListView.IXListViewListener {
	
	public void setPhoneListDatas(List<PhoneInterceptBean> phoneIntBeanList);
	
	public void noPhoneRecord();
}
