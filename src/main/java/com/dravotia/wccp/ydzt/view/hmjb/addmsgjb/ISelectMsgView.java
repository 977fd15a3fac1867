/*
 * Contract for a message-report screen: it receives the messages to list, handles view and
 * list-item clicks, and is told whether a report succeeded or failed.
 */
package com.dravotia.wccp.ydzt.view.hmjb.addmsgjb;

import android.view.View;
import android.widget.AdapterView;

import com.dravotia.wccp.view.IBaseView;
import com.dravotia.wccp.ydzt.bean.hmjb.addmsgjb.SelectMsgBean;

import java.util.List;

/**
 * 选择短信接口
 *
 */
public interface ISelectMsgView extends IBaseView,View.OnClickListener,AdapterView.OnItemClickListener{
    void setMsgList(List<SelectMsgBean> list);

    /**
     * 举报成功调用此方法
     */
    void jbSuccess();

    /**
     * 举报失败调用此方法
     */
    void jbFailed();
}
