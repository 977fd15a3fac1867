/*
 * Backs the downloads list: setListItems builds one entry per program in
 * Contants.CacheData.programBeans, with its remote URL and local file path, and openService hands
 * a URL and file to DownLoadService. Download state per URL is kept in a table keyed by the
 * "urlstr" field, where complete, setDownLoadState and setDownLoadStateRestart each insert a row
 * or update the existing one, and searchState reads it back. Icon requests go through
 * MainOperator, and their replies are collected into a shared list that reaches the view only once
 * every program has an icon.
 */
package com.dravotia.wccp.presenter.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dravotia.wccp.bean.main.DownLoadBean;
import com.dravotia.wccp.bean.main.DownLoadNeedBean;
import com.dravotia.wccp.bean.main.MineDownLoadBean;
import com.dravotia.wccp.bean.main.OtherDownLoadBean;
import com.dravotia.wccp.bean.main.Program;
import com.dravotia.wccp.bean.main.downloadIconBean;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.Tbdownload;
import com.dravotia.wccp.model.dao.table.TbotherDownLoad;
import com.dravotia.wccp.model.logic.Uri;
import com.dravotia.wccp.model.packet.DownLoadPacket;
import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.service.DownLoadService;
import com.dravotia.wccp.utils.FileUtils;
import com.dravotia.wccp.view.IBaseView;
import com.dravotia.wccp.view.setting.IMineDownLoadView;

import java.util.ArrayList;
import java.util.List;

public class MineDownLoadPresenter extends IMainPresenter {

    /**
     * States are stored as strings in the download table: ready, downloading and finished.
     */
    public static final String READDOWNLOAD = "1";              //准备下载
    public static final String DOWNLOADING = "2";               //正在下载
    public static final String DOWNLOADED = "3";                //下载完成

    /**
     * Computed once when the class is initialized, so later changes to what getRootUri returns do
     * not reach it.
     */
    private static final String URL= Uri.getRootUri() + "/";

    IMineDownLoadView mView;
    private boolean allDownLoaded;

    private SqlLiteDao<DownLoadBean> sqlLiteDao;
    private String url;
    private SqlLiteDao<OtherDownLoadBean> mOtherDao;
    public MineDownLoadPresenter(IBaseView view) {
        super(view);
        mView = (IMineDownLoadView) view;
        if(sqlLiteDao==null){
            sqlLiteDao = new SqlLiteDao<DownLoadBean>(DownLoadBean.class,Tbdownload.class);
        }
        if(mOtherDao==null){
            mOtherDao = new SqlLiteDao<>(OtherDownLoadBean.class,TbotherDownLoad.class);
        }
    }
    /**
     * Hides the inherited field with the same value 5, so icon replies still route to
     * ondownLoadIconResult through the base listener.
     */
    protected final int getApkIcon = 5;


    @Override
    protected void onLogOutResult(HttpsPacket packet) {

    }

    /**
     * Collects icon entries across replies in ondownLoadIconResult.
     */
    List<MineDownLoadBean> list = new ArrayList<MineDownLoadBean>();

    public void setListItems() {

        List<MineDownLoadBean> list = new ArrayList<MineDownLoadBean>();
        for (Program program : Contants.CacheData.programBeans) {
            MineDownLoadBean mineDownLoadBean = new MineDownLoadBean();

            mineDownLoadBean.setDownLoadTitle(program.getName());
            // Every entry starts as ready; setListItems itself never reads the stored states.
            mineDownLoadBean.setDownLoadState(READDOWNLOAD);
            mineDownLoadBean.setDownLoadDes(program.getDownloadDescription());

            // For a program whose download file is app.apk, the remote URL is URL plus "app.apk"
            // and the local file is the update directory plus "/app.apk".
            mineDownLoadBean.setDownLoadUrl(URL + program.getDownloadFileName());

            mineDownLoadBean.setDownLoadLocalFile(FileUtils.getUpdateFilePath() + "/" + program.getDownloadFileName());
            list.add(mineDownLoadBean);
        }
        mView.addItems(list);
    }


    /**
     * Keeps url in a field as the last download opened.
     */
    public void openService(String url,String mLocalfile,Context context) {
        this.url = url;
        Intent downserviceIntent = new Intent(context, DownLoadService.class);
        Bundle bundle = new Bundle();
        // The bean travels in the extras under the key "downLoadNeedBean", so the receiver must
        // read that same key.
        DownLoadNeedBean downLoadNeedBean = new DownLoadNeedBean(url,mLocalfile,"4");
        bundle.putSerializable("downLoadNeedBean", downLoadNeedBean);
        downserviceIntent.putExtras(bundle);
        context.startService(downserviceIntent);
    }

    /**
     * Marks the URL finished by upserting its row: the first call for a URL inserts, later calls
     * update the row matched on "urlstr"; the view is then told to refresh.
     */
    public void complete(String urlstr,Context context){
        OtherDownLoadBean otherDownLoadBean = new OtherDownLoadBean();
        otherDownLoadBean.setUrl(urlstr);
        otherDownLoadBean.setDownloadState(DOWNLOADED);
        otherDownLoadBean.setClick_position("0");

        List<OtherDownLoadBean> list = mOtherDao.queryByFieldName("urlstr",urlstr);

        if(list==null||list.size()==0){
            mOtherDao.insert(otherDownLoadBean);
        }else{
            mOtherDao.updateByFieldName(otherDownLoadBean,"urlstr");
        }
        mView.notifyDataChanged();
    }

    /**
     * Returns null when no row exists for the URL; with several rows, each state is logged and the
     * first row's state is returned.
     */
    public String searchState(String url){
        String Downloadstate = null;
        List<OtherDownLoadBean> list = mOtherDao.queryByFieldName("urlstr",url);
        if(list==null||list.size()==0){
            Downloadstate = null;
        }else{
            for(OtherDownLoadBean others:list){
                logError("当前的下载状态时*****"+others.getDownloadState());
            }
            Downloadstate = list.get(0).getDownloadState();
        }
        return Downloadstate;
    }

    /**
     * Same upsert as complete but with the downloading state and without refreshing the view.
     */
    public void setDownLoadState(String url){
        OtherDownLoadBean otherDownLoadBean = new OtherDownLoadBean();
        otherDownLoadBean.setUrl(url);
        otherDownLoadBean.setDownloadState(DOWNLOADING);
        otherDownLoadBean.setClick_position("0");

        List<OtherDownLoadBean> list = mOtherDao.queryByFieldName("urlstr",url);

        if(list==null||list.size()==0){
            mOtherDao.insert(otherDownLoadBean);
        }else{
            mOtherDao.updateByFieldName(otherDownLoadBean,"urlstr");
        }

    }
    /**
     * Resets the URL's row to ready, inserting one if missing.
     */
    public void setDownLoadStateRestart(String restartUrl){
        OtherDownLoadBean otherDownLoadBean = new OtherDownLoadBean();
        otherDownLoadBean.setUrl(restartUrl);
        otherDownLoadBean.setDownloadState(READDOWNLOAD);
        otherDownLoadBean.setClick_position("0");
        List<OtherDownLoadBean> list = mOtherDao.queryByFieldName("urlstr",restartUrl);
        if(list==null||list.size()==0){
            mOtherDao.insert(otherDownLoadBean);
        }else{
            mOtherDao.updateByFieldName(otherDownLoadBean,"urlstr");
        }
    }
    /**
     * Stamps the icon request id and TAG on the caller's bean before the operator fetches the
     * icon.
     */
    public void getListItems(downloadIconBean downloadIconBean) {
        downloadIconBean.setRid(getApkIcon);
        downloadIconBean.setKey(TAG);
        mOperator.downLoadIcon(downloadIconBean);
    }

    @Override
    protected void ondownLoadIconResult(DownLoadPacket packet) {
        String savePath = packet.getSavePath();
        // An empty or null path only shows a toast and leaves the list unchanged.
        if (TextUtils.isEmpty(savePath)) {
            shortToast("未请求到图片");
        } else {
            // The icon name is the file name without a four-character extension:
            // "/sdcard/icons/Mail.png" gives "Mail", which must equal a program's name to match.
            int index = savePath.lastIndexOf("/");
            String iconName = savePath.substring(index + 1, savePath.length() - 4);
            if(iconName != null){
                // Reset to true on each reply, then cleared by the loop below for any program
                // still without an icon, so the view is updated by the reply that fills the last
                // gap and by each reply after that.
                allDownLoaded = true;
                for (Program program : Contants.CacheData.programBeans) {
                    if(iconName.equals(program.getName())){
                        MineDownLoadBean mineDownLoadBean = new MineDownLoadBean();
                        // Recording the path on the shared Program lets later replies count this
                        // program as having its icon.
                        program.setIconLocalPath(savePath);
                        mineDownLoadBean.setIconPath(savePath);
                        mineDownLoadBean.setDownLoadTitle(program.getName());
                        mineDownLoadBean.setDownLoadState(READDOWNLOAD);
                        mineDownLoadBean.setDownLoadDes(program.getDownloadDescription());

                        mineDownLoadBean.setDownLoadUrl(URL + program.getDownloadFileName());


                        mineDownLoadBean.setDownLoadLocalFile(FileUtils.getUpdateFilePath() + "/" + program.getDownloadFileName());

                        // Entries build up in the field list across icon replies; an icon that
                        // arrives twice replaces its earlier entry. The view receives that list,
                        // not the local list used in setListItems.
                        for (int i = list.size() - 1; i >= 0; i--) {
                            if (iconName.equals(list.get(i).getDownLoadTitle())) {
                                list.remove(i);
                            }
                        }
                        list.add(mineDownLoadBean);
                    }
                    // allDownLoaded holds only while every program in programBeans has its icon.
                    if(program.getIconLocalPath() == null){
                        allDownLoaded = false;
                        continue;
                    }
                }
            }
            if (allDownLoaded) {
                mView.addItems(list);
            }

        }
    }

}
