/*
 * View contract for a feedback screen: handles clicks, is told to stop loading, and is notified
 * through jySuccess.
 */
package com.dravotia.wccp.ydzt.view.yjfk;

import android.view.View;

import com.dravotia.wccp.view.IBaseView;

/*
 * 文件名：IYjfkView  描述：意见反馈view
 */
public interface IYjfkView extends IBaseView,View.OnClickListener{

	/**
	 * 停止加载
	 */
	void stopLoading();
	void jySuccess();
	
}
