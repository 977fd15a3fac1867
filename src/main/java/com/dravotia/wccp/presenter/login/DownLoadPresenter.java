/*
 * Presenter for the download screen. It shares the DownloadOperator singleton, prepares its
 * certificates through initOperator, and forwards start, pause, complete and reset calls. Download
 * calls also hand over the view and a DAO over the download table.
 */
package com.dravotia.wccp.presenter.login;

import android.content.Context;

import com.dravotia.wccp.bean.main.DownLoadBean;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.Tbdownload;
import com.dravotia.wccp.model.logic.Operator;
import com.dravotia.wccp.model.logic.download.DownloadOperator;
import com.dravotia.wccp.model.packet.Packet;
import com.dravotia.wccp.presenter.ICtcPresenter;
import com.dravotia.wccp.view.IBaseView;
import com.dravotia.wccp.view.login.IDownLoadView;

public class DownLoadPresenter extends ICtcPresenter {
    private IDownLoadView mView;

    private DownloadOperator mDownloadOperator;
    private SqlLiteDao<DownLoadBean> sqlDownLoadDao;

    public DownLoadPresenter(IDownLoadView view) {
        super(view);
        this.mView = view;
        init(view);
        if(sqlDownLoadDao == null){
            // A DAO mapping DownLoadBean rows to the Tbdownload table, passed to every download
            // call.
            sqlDownLoadDao = new SqlLiteDao<DownLoadBean>(DownLoadBean.class, Tbdownload.class);
        }
    }

    private void init(IBaseView view) {
        mDownloadOperator = DownloadOperator.getInstance();
        // Registered under TAG. Its onReceive is empty, so packets routed to it are ignored.
        mDownloadOperator.addDataListener(TAG, new ReceiveListener());
        initOperator(mDownloadOperator);
    }

    private class ReceiveListener implements Operator.DataListener {

        @Override
        public void onReceive(Packet packet) {

        }
    }

    public void downloadApk(String apkUrl,String fileUrl,String threadCount,Context context){
        // The thread count arrives as a string and is passed through unchanged with the view and
        // DAO.
        mDownloadOperator.multiDownLoadApk(apkUrl,fileUrl,threadCount,context,mView,sqlDownLoadDao);
    }
    public void complete(){
        mDownloadOperator.complete();
    }
    public void pause(){
        mDownloadOperator.pause();
    }
    public void reset(){
        mDownloadOperator.reset();
    }


}
