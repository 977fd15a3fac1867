package com.dravotia.wccp.view.login;

import android.view.View;

import com.dravotia.wccp.bean.main.ConfigerBean;
import com.dravotia.wccp.view.IBaseView;

/**
 * Login界面逻辑接口
 */
public interface ILoginView extends IBaseView, View.OnClickListener {

    /**
     * 展示更新消息
     * @param message
     */
    public void showUpdateConfigMsg(String message);

    /**
     * 弹出升级窗口
     */
    public void showUpdateDialog(ConfigerBean configBean );
    /**
     * 登录成功
     */
    public void loginSuccess();
    /**
     * 登陆失败
     * @param msg 失败消息
     */
    public void loginFail(String msg);
}
