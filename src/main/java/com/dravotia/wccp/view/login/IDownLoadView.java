package com.dravotia.wccp.view.login;

import android.view.View;

import com.dravotia.wccp.view.IBaseView;

/**
 * 升级界面逻辑接口
 */
public interface IDownLoadView extends IBaseView, View.OnClickListener {
    /**
     * 显示下载进度
     *
     * @param completeSize
     * @param FileSize
     */
    public void showProgress(int completeSize, int FileSize);

    /**
     * 网络中断
     */
    public void networkInterrupted(int threadId);
    /**
     * 安装包已经下载完成
     */
    public void apkAlreadyDownloaded();
}
