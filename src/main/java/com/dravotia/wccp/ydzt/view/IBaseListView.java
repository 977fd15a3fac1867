package com.dravotia.wccp.ydzt.view;

import com.dravotia.wccp.view.IBaseView;

public interface IBaseListView extends IBaseView{
	//ERROR_TYPE:
	public static final int ERROR_TYPE_NODATA = 1;// no data for show up
	public static final int ERROR_TYPE_NO_MORE = 2;// no more data for show up
	
	public static final int ERROR_TYPE_SUCCESS = 0;//请求成功
	public static final int ERROR_PARAMS_ERROR = 3;//参数错误
	public void onError(String error,int type);
	
}
