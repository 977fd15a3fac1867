package com.dravotia.wccp.ydzt.view;

import com.dravotia.wccp.bean.main.ConfigerBean;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindleItemBean;

import java.util.ArrayList;

public interface ITianDunIndexView extends IBaseListView {


    int getCurrentTab();

    /**
     * @Description 更新失败
     */
    void upDataFail();

    /**
     * @Description 弹出登录窗口提示
     */
    void loginOutDialog(int type);

    
    /**
     *  跑马灯
     * @param swindleItemBeans
     */
    void setViewPagerPic(ArrayList<SwindleItemBean> swindleItemBeans);

    /**
     * @Description 升级 判断是否需要升级
     */
    void showUpdateDialog(ConfigerBean mDownLoadBean);

    /**
     * @Description 无更新
     */
    void showNoUpdate();
}
