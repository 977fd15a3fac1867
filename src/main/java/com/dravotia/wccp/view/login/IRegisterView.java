package com.dravotia.wccp.view.login;

import com.dravotia.wccp.view.IBaseView;

/**
 * 注册界面逻辑接口
 */
public interface IRegisterView extends IBaseView {

}
