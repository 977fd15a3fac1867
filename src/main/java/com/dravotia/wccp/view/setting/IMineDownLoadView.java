/*
 * Callback contract for a downloads list screen: one call supplies its items, and another asks it
 * to redraw.
 */
package com.dravotia.wccp.view.setting;

import com.dravotia.wccp.bean.main.MineDownLoadBean;
import com.dravotia.wccp.view.IBaseView;

import java.io.Serializable;
import java.util.List;

public interface IMineDownLoadView extends IBaseView,Serializable{
	
	public void notifyDataChanged();
	
	public void addItems(List<MineDownLoadBean> itemInfo);

}
