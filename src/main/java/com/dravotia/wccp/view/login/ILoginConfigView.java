package com.dravotia.wccp.view.login;

import android.view.View;

import com.dravotia.wccp.view.IBaseView;

/**
 * LoginConfig界面逻辑接口
 */
public interface ILoginConfigView extends IBaseView, View.OnClickListener {

    /**
     * 保存成功
     */
    public void saveSuccess();

    /**
     * 更新结果
     * @param success
     */
    public void updateResult(boolean success);
}
