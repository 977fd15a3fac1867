package com.dravotia.wccp.ydzt.view;

/**
 * 号码详情
 */
public interface IYdztHmDetailView extends IBaseListView {

    int getCurrentTab();
    
    void setTabNewMsg(int tabNewMsgNum);
}
