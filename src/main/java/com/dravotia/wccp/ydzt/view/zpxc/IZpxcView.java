/*
 * View contract for the SwindleItemBean list screens: base view, item clicks, pull-refresh and
 * load-more, plus setZpxcList receiving each fetched page.
 */
package com.dravotia.wccp.ydzt.view.zpxc;

import android.widget.AdapterView;

import com.dravotia.wccp.view.IBaseView;
import com.dravotia.wccp.view.widget.XListView;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindleItemBean;

import java.util.List;

public interface IZpxcView extends IBaseView,AdapterView.OnItemClickListener,XListView.IXListViewListener{
	void setZpxcList(List<SwindleItemBean> list);
}
