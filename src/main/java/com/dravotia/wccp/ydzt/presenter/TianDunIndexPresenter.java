/*
 * Drives the index screen's network work. View calls build request beans tagged with TAG and a
 * TianDunOperator request id, and the operator hands each reply back through onReceive, which
 * switches on that id. A successful token reply starts the rest in order: storing the token, a
 * one-time download report, a SYS_UPDATE request carrying the stored version, the first page of
 * publicities, and the push socket. The SYS_UPDATE reply lists '&'-joined text files; a
 * thread-pool task loads them into the SQLite tables behind upDateDao, dangeNumDao and
 * dangeSmsDao, then sets Contants.CacheData.initBl and deletes the files. Push events arrive
 * through MainObserver, and those that need parsing are passed to dealHandler on the thread that
 * built the presenter.
 */
package com.dravotia.wccp.ydzt.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dravotia.wccp.bean.Bean;
import com.dravotia.wccp.bean.login.ApkDownLoadBean;
import com.dravotia.wccp.bean.login.LoginAuthBean;
import com.dravotia.wccp.bean.login.LoginIdBean;
import com.dravotia.wccp.bean.login.LoginOutBean;
import com.dravotia.wccp.bean.login.UpdatTimeBean;
import com.dravotia.wccp.bean.main.ConfigerBean;
import com.dravotia.wccp.bean.main.DownLoadBean;
import com.dravotia.wccp.bean.main.Program;
import com.dravotia.wccp.bean.update.DangeNumBean;
import com.dravotia.wccp.bean.update.DangeSmsBean;
import com.dravotia.wccp.bean.update.UpDateNumBean;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbApkDownLoad;
import com.dravotia.wccp.model.dao.table.TbDangeNum;
import com.dravotia.wccp.model.dao.table.TbDangeSms;
import com.dravotia.wccp.model.dao.table.TbLoginId;
import com.dravotia.wccp.model.dao.table.TbUpdatTime;
import com.dravotia.wccp.model.dao.table.TbUpdate;
import com.dravotia.wccp.model.logic.Operator;
import com.dravotia.wccp.model.packet.DownLoadPacket;
import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.model.packet.Packet;
import com.dravotia.wccp.model.packet.login.AuthConnPacket;
import com.dravotia.wccp.model.packet.push.PushLoginPacket;
import com.dravotia.wccp.model.packet.push.PushPacket;
import com.dravotia.wccp.model.socket.PushBuilder;
import com.dravotia.wccp.model.socket.PushObserver;
import com.dravotia.wccp.presenter.ICtcPresenter;
import com.dravotia.wccp.utils.ThreadPoolManager;
import com.dravotia.wccp.utils.XmlHelper;
import com.dravotia.wccp.ydzt.bean.main.ColAppLocBean;
import com.dravotia.wccp.ydzt.bean.main.SysUpDateBean;
import com.dravotia.wccp.ydzt.bean.main.authConnBean;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindleItemBean;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindlePublicBean;
import com.dravotia.wccp.ydzt.bean.zpxc.ZpxcJsonBean;
import com.dravotia.wccp.ydzt.model.contants.YdztContants;
import com.dravotia.wccp.ydzt.model.logic.TianDunOperator;
import com.dravotia.wccp.ydzt.model.notification.ShowNotificationHelp;
import com.dravotia.wccp.ydzt.model.packet.AuthKeyMsg;
import com.dravotia.wccp.ydzt.model.packet.ComPublishMsg;
import com.dravotia.wccp.ydzt.model.socket.TianDunPushBuilder;
import com.dravotia.wccp.ydzt.selfcontants.SelfContants;
import com.dravotia.wccp.ydzt.view.DeviceUuidFactory;
import com.dravotia.wccp.ydzt.view.ITianDunIndexView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registered as the operator's data listener under TAG in the constructor. Every request method
 * here sets the bean's key to TAG and its rid to a TianDunOperator constant, and onReceive picks
 * its branch by that rid.
 */
public class TianDunIndexPresenter extends ICtcPresenter implements Operator.DataListener {

    private ITianDunIndexView mView;
    private TianDunOperator mOperator;
    private ThreadPoolManager mThreadInstance;
    /**
     * TbUpdate holds two kinds of rows: imported number records keyed by telenumber, and a single
     * version row whose telenumber is the literal "versionname". getBl and the SPEC_KEY_PUBLISH
     * path read the version row, and saveNumToDb rewrites it.
     */
    private SqlLiteDao<UpDateNumBean> upDateDao;
    private SqlLiteDao<LoginIdBean> appIdDao;
    private SqlLiteDao<DownLoadBean> sqlDownLoadDao;
    /**
     * savePath holds the raw '&'-joined path string of the latest ZP_LIST or SYS_UPDATE reply and
     * is overwritten by each one.
     */
    private String savePath, mNewcode, mName, mDes, versioncode, mDownLoadDes;
    /**
     * Split of the latest SYS_UPDATE savePath. The import task copies this reference when it is
     * created, so a later reply that assigns a new array does not change the files an earlier task
     * deletes.
     */
    private String[] mFilesplits;
    //与消息推送连接
    private MainObserver mObserver;
    /**
     * Shared push builder obtained in initObserver. It stays null until the first token reply
     * arrives, which is why destroy checks it before removing the observer.
     */
    private TianDunPushBuilder mBuilder;
    private SqlLiteDao<ApkDownLoadBean> apkDownLoadDao;
    private SqlLiteDao<DangeNumBean> dangeNumDao;
    private SqlLiteDao<UpdatTimeBean> mUpdatTimeDao;
    private SqlLiteDao<DangeSmsBean> dangeSmsDao;
    /**
     * These eight paths are filled in SYS_UPDATE by matching file-name suffixes and stay null when
     * the reply has no such file. All of them are reset before each reply is matched.
     */
    String blFilePath = null;
    String psnFilePath = null;
    String smsFilePath = null;
    String blUpFilePath = null;
    String psnUpFilePath = null;
    String smsUpFilePath = null;
    String dangerFilePath = null;
    String dangerUpdateFilePath = null;
    /**
     * Message.what codes for dealHandler: MainObserver maps each push event id to one of these
     * before the packet crosses to the handler's thread.
     */
    private static final int DEAL_MSG_PUBLISH = 1;
    private static final int SPEC_KEY_PUBLISH = 2;
    private static final int CONN_SUCCESS_PUBLISH = 3;

    /**
     * The DAOs are built and the version row is seeded before the listener is registered, so both
     * exist by the time any reply reaches onReceive.
     */
    public TianDunIndexPresenter(ITianDunIndexView view) {
        super(view);
        mView = view;
        initSqlDao();
        mOperator = TianDunOperator.getInstance();
        mOperator.addDataListener(TAG, this);
        initOperator(mOperator);
        mThreadInstance = ThreadPoolManager.getInstance();
    }

    /****
     * 数据库初始化
     */
    private void initSqlDao() {
        upDateDao = new SqlLiteDao<>(UpDateNumBean.class, TbUpdate.class);
        appIdDao = new SqlLiteDao<>(LoginIdBean.class, TbLoginId.class);
        apkDownLoadDao = new SqlLiteDao<>(ApkDownLoadBean.class, TbApkDownLoad.class);
        dangeNumDao = new SqlLiteDao<>(DangeNumBean.class, TbDangeNum.class);
        mUpdatTimeDao = new SqlLiteDao<UpdatTimeBean>(UpdatTimeBean.class,TbUpdatTime.class);
        dangeSmsDao = new SqlLiteDao<DangeSmsBean>(DangeSmsBean.class,TbDangeSms.class);
        //第一次向用户版本信息表里面插入一条原始数据
        List<UpDateNumBean> oriList = upDateDao.queryByFieldName("telenumber", "versionname");
        if (oriList == null || oriList.size() == 0) {
            UpDateNumBean originBean = new UpDateNumBean();
            // SYS_UPDATE compares the stored version with this exact string to tell the first
            // import from later ones. A successful bl.txt import replaces it with the version line
            // of that file.
            originBean.setVersion("1970010108");
            originBean.setTelenumber("versionname");
            upDateDao.insert(originBean);
        }
    }

    /***
     * 获取appid
     */
    public String getAppId() {
        // The id is cached process-wide in Contants.CacheData, so the factory runs only on the
        // first call. Dashes are stripped from the generated value; for example,
        // "123e4567-e89b-12d3-a456-426614174000" becomes the 32-character
        // "123e4567e89b12d3a456426614174000".
        if (Contants.CacheData.appId == null) {
            DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(mView.getContext());
            Contants.CacheData.appId = deviceUuidFactory.getUUid(mView.getContext()).replaceAll("-", "");//生成用户appid
        }
        return Contants.CacheData.appId;
    }

    //用户请求token
    public void authConn(authConnBean bean) {
        // The reply comes back to onReceive under REQUEST_AUTHCONN. That branch retries through
        // this method when the token or session id is missing.
        bean.setRid(TianDunOperator.REQUEST_AUTHCONN);
        bean.setKey(TAG);
        mOperator.getAuthConn(bean);
    }

    /****
     * 初始化观察者
     */
    private void initObserver() {
        // Registers a new observer with the shared builder and connects at once. Both outcomes of
        // the token request call this, so the push socket is started even when the token request
        // fails.
        mObserver = new MainObserver();//注册消息推送的回调接口
        mBuilder = TianDunPushBuilder.getInstance();
        mBuilder.setPosObserver(mObserver);
        setBuilderConnect();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mBuilder != null) {
            mBuilder.removePosObserver(mObserver);
        }
    }

    /****
     * 连接socket推送设置
     */
    private void setBuilderConnect() {
        // Opens the same asset twice so the builder receives two independent streams, one for each
        // parameter. If opening throws, the exception is printed and whichever stream failed is
        // passed on as null. SOCKET_RECONNECT calls this method again.
        logInfo("socket开始连接" + System.currentTimeMillis());
        InputStream ksIs = null;
        InputStream tsIs = null;
        try {
            ksIs = mView.getContext().getAssets().open("xdc.bks");
            tsIs = mView.getContext().getAssets().open("xdc.bks");
        } catch (IOException e) {
            e.printStackTrace();
        }
        mBuilder.setClientParam(ksIs, tsIs);
        mBuilder.sendConnectReq();
    }

    //按当前黑名单版本请求黑名单、公检法的更新压缩包
    public void getBl() {
        // Sends the version stored in the version row, so the server can answer relative to what
        // is already imported. The reply is handled by the SYS_UPDATE branch of onReceive.
        List<UpDateNumBean> oriList = upDateDao.queryByFieldName("telenumber", "versionname");

        SysUpDateBean sysUpDateBean = new SysUpDateBean();
        sysUpDateBean.setRid(TianDunOperator.SYS_UPDATE);
        sysUpDateBean.setKey(TAG);
        sysUpDateBean.setItcVer(oriList.get(0).getVersion());
        mOperator.sysUpDate(sysUpDateBean);
    }

    //消息推送处理方法
    private void handleMsg(int what, PushPacket ack) {
        // Moves a push packet onto dealHandler's thread. JSON parsing, database reads and
        // notifications then run there rather than in the push callback.
        Message msg = new Message();
        msg.what = what;
        msg.obj = ack;
        dealHandler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private Handler dealHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DEAL_MSG_PUBLISH:
                    // The cast assumes the push packet for this event is a PushLoginPacket. Its
                    // notify content is fastjson-parsed into ComPublishMsg and shown as a
                    // notification.
                    String notifyContent = ((PushLoginPacket) msg.obj).getNotifyContent();
                    logVerbose("收到诈骗消息推送为----" + notifyContent);
                    ComPublishMsg comMsg = JSONObject.parseObject(notifyContent, ComPublishMsg.class);
                    ShowNotificationHelp.pushCommonMsg(mView.getContext(), comMsg);
                    break;
                case SPEC_KEY_PUBLISH:
                    String specnotifyContent = ((PushLoginPacket) msg.obj).getNotifyContent();
                    logVerbose("收到特殊消息推送为----" + specnotifyContent);
                    // A key push asks for the same update request getBl sends. It goes out if
                    // either key is non-empty; for example, an empty itcUpdKey with a non-empty
                    // sysUpdKey still triggers it, while two empty keys do nothing.
                    AuthKeyMsg authKeyMsg = JSONObject.parseObject(specnotifyContent, AuthKeyMsg.class);
                    String sysUpdKey = authKeyMsg.getSysUpdKey();
                    String itcUpdKey = authKeyMsg.getItcUpdKey();
                    if (!TextUtils.isEmpty(itcUpdKey) || !TextUtils.isEmpty(sysUpdKey)) {
                        List<UpDateNumBean> oriList = upDateDao.queryByFieldName("telenumber", "versionname");
                        SysUpDateBean sysUpDateBean = new SysUpDateBean();
                        sysUpDateBean.setRid(TianDunOperator.SYS_UPDATE);
                        sysUpDateBean.setKey(TAG);
                        sysUpDateBean.setItcVer(oriList.get(0).getVersion());
                        mOperator.sysUpDate(sysUpDateBean);
                    }
                    break;

            }
        }

    };


    //用户重新授权功能
    public void reLoginAuth() {
        // Sends a bean carrying only rid and key. onReceive has no case for REQUEST_LOGINAUTH, so
        // its reply reaches the default branch.
        LoginAuthBean bean = new LoginAuthBean();
        bean.setRid(TianDunOperator.REQUEST_LOGINAUTH);
        bean.setKey(TAG);
        mOperator.login(bean);
    }

    //用户登出
    public void loginOut(LoginOutBean bean) {
        // The REQUEST_LOGINOUT branch reports the result: a toast when it is "1", a log line
        // otherwise.
        bean.setRid(TianDunOperator.REQUEST_LOGINOUT);
        bean.setKey(TAG);
        mOperator.logout(bean);
    }

    //上传app位置信息
    public void colAppLoc(ColAppLocBean bean) {
        // The COL_APP_LOC branch of onReceive reports success or logs the failure.
        bean.setRid(TianDunOperator.COL_APP_LOC);
        bean.setKey(TAG);
        mOperator.colAppLoc(bean);
    }


    @Override
    public void onReceive(Packet packet) {
        // Each branch casts the packet to the type produced by the matching request:
        // DownLoadPacket for file downloads, HttpsPacket or AuthConnPacket for calls whose result
        // is "1" on success.
        switch (packet.getRid()) {
            case TianDunOperator.ZP_LIST://下载诈骗宣传列表
                // A savePath of "0" marks a failed download. Any other value lists the downloaded
                // files joined by '&', and the first path that contains "json" anywhere is read.
                // For example, "d/p1.jpg&d/list.json" selects "d/list.json".
                if ("0".equals(((DownLoadPacket) packet).getSavePath())) {
                    logError("下载宣传列表失败");
                } else {
                    savePath = ((DownLoadPacket) packet).getSavePath();
                    if (savePath != null) {
                        String[] split = savePath.split("&");
                        String jsonFile = null;
                        for (int i = 0; i < split.length; i++) {
                            if (split[i].contains("json")) {
                                jsonFile = split[i];
                                break;
                            }
                        }
                        if (jsonFile == null) {
                            shortToast("无诈骗宣传信息");
                        } else {
                            String jsonString = "";
                            BufferedReader br = null;
                            try {
                                // Lines are joined with no separator. If reading throws,
                                // jsonString stays empty, nothing is parsed and the view keeps its
                                // old pictures.
                                br = new BufferedReader(new FileReader(jsonFile));
                                StringBuilder sb = new StringBuilder();
                                String str = null;

                                while ((str = br.readLine()) != null) {
                                    sb.append(str);
                                }
                                jsonString = sb.toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (br != null) {
                                    try {
                                        br.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            ZpxcJsonBean zpxcJsonBean = null;
                            if (!TextUtils.isEmpty(jsonString)) {
                                // The parsed list is cached in SelfContants.CacheData and handed
                                // to the view. A file that parses to null leaves both unchanged.
                                zpxcJsonBean = JSONObject.parseObject(jsonString, ZpxcJsonBean.class);
                            }
                            if (zpxcJsonBean != null) {
                                ArrayList<SwindleItemBean> publicityList = zpxcJsonBean.getPublicityList();
                                for (int i = 0; i < publicityList.size(); i++) {
                                }
                                SelfContants.CacheData.publicityLists = publicityList;
                                mView.setViewPagerPic(publicityList);
                            }
                        }
                    }
                }
                break;
            case TianDunOperator.REQUEST_LOGINOUT:
                if (!"1".equals(((HttpsPacket) packet).getResult())) {
                    logError("注销登录失败");
                } else {
                    shortToast("注销登录成功");
                }
                break;

            case TianDunOperator.REQUEST_AUTHCONN://首页请求token的结果，token缺失时重新请求
                // On failure the push socket is still started, and the packet is then passed to
                // YdztContants.reAuthConnIfInvalid before the network toast.
                if (!"1".equals(((HttpsPacket) packet).getResult())) {
                    logInfo("用户请求token失败");
                    initObserver();
                    YdztContants.reAuthConnIfInvalid(packet);
                    shortToast("请求失败，请检查网络连接");
                } else {
                    AuthConnPacket data = (AuthConnPacket) packet;
                    // Both values must be present. If either is null, the else branch asks for a
                    // token again with the cached app id, and it keeps asking until a reply
                    // carries both.
                    if (data.getToken() != null && data.getSessionId() != null) {
                        // The token is stored before the follow-up requests below are issued.
                        // Their order is: download report, update request, first publicity page,
                        // then the push socket.
                        mOperator.setToken(data.getToken(), data.getSessionId());
                        //判断是否反馈下载信息
                        shouldFeedApk();
                        //请求黑名单更新包
                        getBl();
                        {
                            // The first page of five publicities. The empty swindle type applies
                            // no type filter in the request.
                            SwindlePublicBean bean = new SwindlePublicBean();
                            bean.setCurPage(1);
                            bean.setPageSize(5);
                            bean.setSwindleType("");
                            getSwindlePublicities(bean);
                        }
                        //初始化socket推送
                        initObserver();
                    } else {
                        authConnBean authConnBean = new authConnBean();
                        authConnBean.setAppId(getAppId());
                        authConn(authConnBean);
                    }
                }
                break;
            case TianDunOperator.SYS_UPDATE://更新统一版本号接口
                // "0" means the server has nothing newer: initBl is set and no files are read. A
                // null path also sets initBl, then returns from onReceive without recording the
                // update time.
                if (!"0".equals(((DownLoadPacket) packet).getSavePath())) {
                    Log.e("gggg", "收到黑名单压缩文件" + SystemClock.currentThreadTimeMillis());
                    savePath = ((DownLoadPacket) packet).getSavePath();
                    if (savePath == null) {
                        Contants.CacheData.initBl = true;
                        return;
                    }
                    // Each element is a full file path. The file's role is decided only by how its
                    // name ends.
                    mFilesplits = savePath.split("&");
                    // Paths of an earlier reply are cleared, so only this reply's files are read.
                    blFilePath = psnFilePath = smsFilePath = blUpFilePath = psnUpFilePath = smsUpFilePath = dangerFilePath = dangerUpdateFilePath = null;
                    List<UpDateNumBean> oriList = upDateDao.queryByFieldName("telenumber", "versionname");
                    String version = oriList.get(0).getVersion();
                    // On the first import (version row still at the seed value), only the three
                    // full files are picked up and any update or danger files are ignored. For
                    // example, "d/x_bl.txt&d/x_bnlUpdate.txt" sets only blFilePath now, but both
                    // paths on a later reply.
                    if ("1970010108".equals(version)) {
                        Log.e(TAG, "第一次更新，不需要处理更新文件");
                        for (int i = 0; i < mFilesplits.length; i++) {
                            if (mFilesplits[i].endsWith("bl.txt")) {
                                blFilePath = mFilesplits[i];
                            } else if (mFilesplits[i].endsWith("psn.txt")) {
                                psnFilePath = mFilesplits[i];
                            } else if (mFilesplits[i].endsWith("sms.txt")) {
                                smsFilePath = mFilesplits[i];
                            }
                        }
                    } else {
                        // The suffixes are distinct, so each path matches at most one branch.
                        // Paths that match none, such as other files in the reply, are not
                        // imported but are still deleted by the task.
                        for (int i = 0; i < mFilesplits.length; i++) {
                            if (mFilesplits[i].endsWith("bl.txt")) {
                                blFilePath = mFilesplits[i];
                            } else if (mFilesplits[i].endsWith("psn.txt")) {
                                psnFilePath = mFilesplits[i];
                            } else if (mFilesplits[i].endsWith("sms.txt")) {
                                smsFilePath = mFilesplits[i];
                            } else if (mFilesplits[i].endsWith("bnlUpdate.txt")) {
                                blUpFilePath = mFilesplits[i];
                            } else if (mFilesplits[i].endsWith("pnsnUpdate.txt")) {
                                psnUpFilePath = mFilesplits[i];
                            } else if (mFilesplits[i].endsWith("snmsUpdate.txt")) {
                                smsUpFilePath = mFilesplits[i];
                            }else if (mFilesplits[i].endsWith("danger.txt")) {
                                dangerFilePath = mFilesplits[i];
                            }else if (mFilesplits[i].endsWith("dangerUpdate.txt")) {
                                dangerUpdateFilePath = mFilesplits[i];
                            }
                        }
                    }

                    // The import runs on the shared thread pool, off the thread that delivered the
                    // reply. The full loads run before the update files, so an update or delete
                    // line acts on rows inserted from the same reply.
                    mThreadInstance.addTask(new Runnable() {
                        // This reply's paths, copied now, so a later reply cannot change what this
                        // task imports and deletes.
                        private final String[] mFilesplits = TianDunIndexPresenter.this.mFilesplits;
                        private final String blFilePath = TianDunIndexPresenter.this.blFilePath,
                                psnFilePath = TianDunIndexPresenter.this.psnFilePath,
                                smsFilePath = TianDunIndexPresenter.this.smsFilePath,
                                blUpFilePath = TianDunIndexPresenter.this.blUpFilePath,
                                psnUpFilePath = TianDunIndexPresenter.this.psnUpFilePath,
                                smsUpFilePath = TianDunIndexPresenter.this.smsUpFilePath,
                                dangerFilePath = TianDunIndexPresenter.this.dangerFilePath,
                                dangerUpdateFilePath = TianDunIndexPresenter.this.dangerUpdateFilePath;

                        @Override
                        public void run() {
                            // Each full load runs only when the reply carried that file.
                            Log.e("gggg", "开始存黑名单*******" + SystemClock.currentThreadTimeMillis());
                            if (blFilePath != null) {
                                saveNumToDb(blFilePath);
                            }
                            Log.e("gggg", "结束存黑名单*******" + SystemClock.currentThreadTimeMillis());
                            Log.e("gggg", "开始存公检法*******" + SystemClock.currentThreadTimeMillis());
                            if (psnFilePath != null) {
                                saveDangeNumToDb(psnFilePath);
                            }
                            Log.e("gggg", "结束存公检法*******" + SystemClock.currentThreadTimeMillis());
                            Log.e("gggg", "开始存短信库*******" + SystemClock.currentThreadTimeMillis());
                            if (smsFilePath != null) {
                                saveDangeSmsToDb(smsFilePath);
                            }
                            Log.e("gggg", "结束存短信库*******" + SystemClock.currentThreadTimeMillis());
                            //更新黑名单诈骗
                            if (blUpFilePath != null) {
                                upDateBl(blUpFilePath);
                            }
                            //更新公检法诈骗
                            if (psnUpFilePath != null) {
                                upDatePsn(psnUpFilePath);
                            }
                            //更新诈骗短信库
                            if (smsUpFilePath != null) {
                                upDateSms(smsUpFilePath);
                            }
                            // The two danger files write into the same TbUpdate table as bl.txt,
                            // keyed by telenumber.
                            if(dangerFilePath != null){
                                saveDanger(dangerFilePath);
                            }
                            if(dangerUpdateFilePath != null){
                                updateDanger(dangerUpdateFilePath);
                            }
                            Log.e("gggg", "黑名单 填充完毕******" + " " + SystemClock.currentThreadTimeMillis());
                            // initBl becomes true after every step has run, whether or not a step
                            // failed, because each import method catches its own exceptions.
                            Contants.CacheData.initBl = true;
                            try {
                                // Every path in this reply is deleted, including files that
                                // matched no suffix, so the next reply starts from fresh
                                // downloads.
                                for (int i = 0; i < mFilesplits.length; i++) {
                                    File mFile = new File(mFilesplits[i]);
                                    if (mFile.exists()) {
                                        mFile.delete();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Lines split on '#' need at least seven fields, or they are skipped.
                        // String.split drops trailing empty fields, so "a#b#c#d#e#f#" yields six
                        // and is skipped. All inserts share one transaction, which endTransaction
                        // closes in finally, including after an exception.
                        private void saveDanger(
                                String dangerFilePath) {
                            BufferedReader reader = null;
                            try {
                                reader = new BufferedReader(
                                        new FileReader(dangerFilePath));
                                String str;
                                upDateDao
                                        .beginTransaction();

                                while ((str = reader.readLine()) != null) {
                                    String[] temp = str.split("#");
                                    if (temp.length >= 7) {
                                        UpDateNumBean upDateNumBean = new UpDateNumBean();
                                        upDateNumBean.setTelenumber(temp[0]);
                                        upDateNumBean.setSwindleType(temp[1]);
                                        upDateNumBean.setPersonPlace(temp[2]);
                                        upDateNumBean.setNumPlace(temp[3]);
                                        upDateNumBean.setIsBlack(temp[4]);
                                        upDateNumBean.setSwindleID(temp[5]);
                                        upDateNumBean
                                                .setUpdateType(temp[6]);
                                        upDateDao
                                                .insertTransaction(upDateNumBean);
                                    }
                                }
                            } catch (Exception e) {
                                Log.e(TAG,
                                        "黑名单修改报错***********************"
                                                + e.getMessage());
                                e.printStackTrace();
                            } finally {
                                upDateDao.endTransaction();
                                if (reader != null) {
                                    try {
                                        reader.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }

                        // No transaction here: each line is applied on its own. Field 6 "UDP"
                        // updates or inserts the row by telenumber, "DEL" deletes it, and any
                        // other value is ignored.
                        private void updateDanger(String dangerUpdateFilePath) {
                            BufferedReader reader = null;
                            try {
                                reader = new BufferedReader(
                                        new FileReader(dangerUpdateFilePath));
                                String str;

                                while ((str = reader.readLine()) != null) {
                                    String[] temp = str.split("#");
                                    if (temp.length >= 7) {
                                        if (("UDP").equals(temp[6])) {
                                            UpDateNumBean upDateNumBean = new UpDateNumBean();
                                            upDateNumBean.setTelenumber(temp[0]);
                                            upDateNumBean.setSwindleType(temp[1]);
                                            upDateNumBean.setPersonPlace(temp[2]);
                                            upDateNumBean.setNumPlace(temp[3]);
                                            upDateNumBean.setIsBlack(temp[4]);
                                            upDateNumBean.setSwindleID(temp[5]);
                                            upDateNumBean
                                                    .setUpdateType(temp[6]);
                                            upDateDao
                                                    .updateOrInsertByFieldName(
                                                            upDateNumBean,
                                                            "telenumber");
                                            Log.e("gggg", "更新高危" + temp[0]);
                                        } else if (("DEL").equals(temp[6])) {
                                            upDateDao
                                                    .deleteByFieldName(
                                                            "telenumber",
                                                            temp[0]);
                                            Log.e("gggg", "删除黑高危" + temp[0]);
                                        }

                                    }
                                }
                            } catch (Exception e) {
                                Log.e(TAG,
                                        "黑名单修改报错***********************"
                                                + e.getMessage());
                                e.printStackTrace();
                            } finally {
                                if (reader != null) {
                                    try {
                                        reader.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Fields are split on the literal "~`~"; it has no regex metacharacters,
                        // so split treats it as plain text. Field 8 "Y" deletes the realNum row.
                        // "N" either rewrites or deletes the row depending on field 7. Other
                        // values, and lines under nine fields, are skipped.
                        private void upDatePsn(String psnUpFilePath) {
                            BufferedReader reader = null;
                            try {
                                reader = new BufferedReader(
                                        new FileReader(psnUpFilePath));
                                String record = null;
                                while ((record = reader.readLine()) != null) {
                                    String[] temp = record.split("~`~");
                                    if (temp.length >= 9) {
                                        if ("Y".equals(temp[8])) {
                                            dangeNumDao.deleteByFieldName("realNum", temp[1]);
                                            Log.e("gggg", "删除公检法汉" + temp[1]);
                                        } else if ("N".equals(temp[8])) {
                                            if ("Y".endsWith(temp[7])) {
                                                DangeNumBean dangeNumBean = new DangeNumBean();
                                                dangeNumBean.setSwindleName(temp[0]);
                                                dangeNumBean.setRealNum(temp[1]);
                                                dangeNumBean.setOriganizName(temp[2]);
                                                dangeNumBean.setAreaCode(temp[3]);
                                                // Converts SQL-style wildcards into a regex: "%"
                                                // becomes ".*" and "_" becomes ".". For example,
                                                // "0101%" becomes "0101.*" and "1_3" becomes "1.3".
                                                String mode = temp[4].replaceAll("%", ".*").replaceAll("_", ".");
                                                dangeNumBean.setInterceMode(mode);
                                                dangeNumBean.setInterceType(temp[5]);
                                                dangeNumBean.setSwinTypeID(temp[6]);
                                                dangeNumBean.setIsUpdate(temp[7]);
                                                dangeNumBean.setIsDelete(temp[8]);
                                                dangeNumDao.updateByFieldName(dangeNumBean, "realNum");
                                                Log.e("gggg", "修改公检法汉" + temp[1]);
                                            } else {
                                                dangeNumDao.deleteByFieldName("realNum", temp[1]);
                                                Log.e("gggg", "删除公检法汉" + temp[1]);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (reader != null) {
                                    try {
                                        reader.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Same '#' layout as bl.txt plus an operation in field 8. Field 2 is not
                        // stored. "UDP" upserts by telenumber, "DEL" deletes by telenumber, and
                        // lines under nine fields are skipped.
                        private void upDateBl(String blUpFilePath) {
                            BufferedReader reader = null;
                            try {
                                reader = new BufferedReader(
                                        new FileReader(blUpFilePath));
                                String str;

                                while ((str = reader.readLine()) != null) {
                                    String[] temp = str.split("#");
                                    if (temp.length >= 9) {
                                        if (("UDP").equals(temp[8])) {
                                            UpDateNumBean upDateNumBean = new UpDateNumBean();
                                            upDateNumBean.setTelenumber(temp[0]);
                                            upDateNumBean.setIntertype(temp[1]);
                                            upDateNumBean.setSwindleType(temp[3]);
                                            upDateNumBean.setPersonPlace(temp[4]);
                                            upDateNumBean.setNumPlace(temp[5]);
                                            upDateNumBean.setIsBlack(temp[6]);
                                            upDateNumBean.setSwindleID(temp[7]);
                                            upDateNumBean
                                                    .setUpdateType(temp[8]);
                                            upDateDao
                                                    .updateOrInsertByFieldName(
                                                            upDateNumBean,
                                                            "telenumber");
                                            Log.e("gggg", "更新黑名单" + temp[0]);
                                        } else if (("DEL").equals(temp[8])) {
                                            upDateDao
                                                    .deleteByFieldName(
                                                            "telenumber",
                                                            temp[0]);
                                            Log.e("gggg", "删除黑名单" + temp[0]);
                                        }

                                    }
                                }
                            } catch (Exception e) {
                                Log.e(TAG,
                                        "黑名单修改报错***********************"
                                                + e.getMessage());
                                e.printStackTrace();
                            } finally {
                                if (reader != null) {
                                    try {
                                        reader.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Field 5 "Y" deletes by smsID (field 3). "N" with field 4 "Y" rewrites
                        // the row by smsID, and "N" with any other field 4 deletes it. Lines under
                        // six fields are skipped.
                        private void upDateSms(String smsUpFilePath) {
                            BufferedReader reader = null;
                            try {
                                reader = new BufferedReader(
                                        new FileReader(smsUpFilePath));
                                String record = null;
                                while ((record = reader.readLine()) != null) {
                                    String[] temp = record.split("~`~");
                                    if (temp.length >= 6) {
                                        if ("Y".equals(temp[5])) {
                                            dangeSmsDao.deleteByFieldName("smsID", temp[3]);
                                            Log.e("gggg", "删除短信库" + temp[3]);
                                        } else if ("N".equals(temp[5])) {
                                            if ("Y".equals(temp[4])) {
                                                DangeSmsBean dangeSmsBean = new DangeSmsBean();
                                                dangeSmsBean.setSwindleName(temp[0]);
                                                dangeSmsBean.setKeyWord(temp[1]);
                                                dangeSmsBean.setNumOrWeb(temp[2]);
                                                dangeSmsBean.setSmsID(temp[3]);
                                                Log.e(TAG, "高危短信***********************"
                                                        + "keyword:" + temp[1] + ",numOrWeb:" + temp[2] + "短信ID*****" + temp[3]);
                                                dangeSmsDao.updateByFieldName(dangeSmsBean, "smsID");
                                                Log.e("gggg", "更新短信库ID" + temp[3]);
                                            } else {
                                                dangeSmsDao.deleteByFieldName("smsID", temp[3]);
                                                Log.e("gggg", "删除短信库" + temp[3]);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (reader != null) {
                                    try {
                                        reader.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    });
                    //保存黑名单数据库更新时间
                    List<UpdatTimeBean> upTimeList = mUpdatTimeDao.queryAll();
                    if(upTimeList == null || upTimeList.size() == 0) {
                        UpdatTimeBean updatTimeBean = new UpdatTimeBean();
                        Long currentMillisecond = Calendar.getInstance().getTimeInMillis();
                        updatTimeBean.setFirstUpTime(currentMillisecond + "");
                        mUpdatTimeDao.insert(updatTimeBean);
                    }
                } else {
                    Contants.CacheData.initBl = true;
                    logError("已经是最新黑名单版本");
                }
                break;
            case TianDunOperator.COL_APP_LOC:
                if (!"1".equals(((HttpsPacket) packet).getResult())) {
                    logError("传送app位置信息失败");
                } else {
                    shortToast("app位置信息上传成功");
                }
                break;
            case TianDunOperator.GET_VERSION_CODE:
                // "0" means the XML download failed. The view is told and the branch ends before
                // any file is opened.
                String versionSavePath = ((DownLoadPacket) packet).getSavePath();
                if (("0").equals(versionSavePath)) {
                    shortToast("下载配置列表失败");
                    mView.upDataFail();
                    break;
                }
                try {
                    File file = new File(versionSavePath);
                    FileInputStream inputStream = new FileInputStream(file);
                    List<Program> programs = XmlHelper.readXML(inputStream);
                    for (Program program : programs) {
                        // Compares the installed versionCode (-1 if the package is not found) with
                        // each program's integer versionCode. For example, local 12 against "13"
                        // shows the dialog, while "12" shows no update. A non-numeric value throws
                        // NumberFormatException and lands in the catch below.
                        int loCode = getVersionCode(mView.getContext().getPackageName());
                        String pro = program.getVersionCode();
                        int proCode = Integer.parseInt(pro);
                        // 若服务器VersionCode大于本地VersionCode则更新否则不更新
                        if (loCode < proCode) {
                            //封装更新信息
                            ConfigerBean configer = new ConfigerBean();
                            configer.setNewCode(program.getVersionCode());
                            configer.setVersionName(program.getVersionName());
                            configer.setDownloadFileName(program.getDownloadFileName());
                            configer.setDescription(program.getBriefIntroduction());
                            configer.setDownloadDes(program.getDownloadDescription());
                            configer.setNewDes(program.getNewdownloadDes());
                            // Each newer program is added to the shared programBeans list and gets
                            // its own dialog. A file with several entries therefore makes one view
                            // call per entry.
                            Contants.CacheData.programBeans.add(program);
                            mView.showUpdateDialog(configer);
                        } else {
                            mView.showNoUpdate();
                        }
                    }
                } catch (Exception e) {
                    shortToast("获取配置列表失败");
                    logError("解析xml文件失败" + e.getMessage());
                    e.printStackTrace();
                }
                break;
            case TianDunOperator.ADD_DOWN_COUNT://上传app下载推送
                // Only failures are logged; a successful report is silent.
                if (!"1".equals(((HttpsPacket) packet).getResult())) {
                    logError("上传失败");
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void shouldFeedApk() {
        // The "hasDown" flag in the "apkCount" preferences is committed synchronously before the
        // request is sent. The report is therefore attempted at most once per install, even if the
        // request itself fails.
        SharedPreferences sp = mView.getContext().getSharedPreferences("apkCount", Context.MODE_PRIVATE);
        boolean hasDown = sp.getBoolean("hasDown", false);
        if (!hasDown) {
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("hasDown", true);
            edit.commit();
            // The pattern produces a 19-character local timestamp in the form year-month-day
            // hour:minute:second.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String format = simpleDateFormat.format(new Date());
            ApkDownLoadBean apkDownLoadBean = new ApkDownLoadBean();
            apkDownLoadBean.setTime(format);
            apkDownLoadBean.setType("1");//1为登录的时候上传下载信息
            apkDownLoadBean.setRid(TianDunOperator.ADD_DOWN_COUNT);
            apkDownLoadBean.setKey(TAG);
            apkDownLoadBean.setAppAccount(getAppId());
            mOperator.addDownCount(apkDownLoadBean);
        }
    }

    /**
     * 请求诈骗宣传公告
     */
    public void getSwindlePublicities(SwindlePublicBean bean) {
        // The reply is handled in the ZP_LIST branch, which reads the JSON file and fills the view
        // pager.
        bean.setRid(TianDunOperator.ZP_LIST);
        bean.setKey(TAG);
        mOperator.getSwindlePublicities(bean);
    }

    /**
     * 获取本地程序版本号
     */
    public int getVersionCode(String appPackageName) {
        // Returns -1 when the package is not installed, so any positive server code compares as
        // newer.
        int versionCode = -1;
        try {
            PackageInfo pinfo = mView.getContext().getPackageManager().getPackageInfo(appPackageName, 0);
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 取得本地应用版本名称
     */
    public String getVersionName(String appPackageName) {
        // Returns "1.0" when the package cannot be found.
        String versionName = "1.0";
        try {
            PackageInfo pinfo = mView.getContext().getPackageManager().getPackageInfo(appPackageName, 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Lines split on the literal "~`~" need at least seven fields. Field 4 gets the same
     * wildcard-to-regex rewrite as in upDatePsn before every row is inserted inside one
     * transaction. Shorter lines are skipped, and endTransaction in finally closes the transaction
     * even after an exception.
     */
    private void saveDangeNumToDb(String filePath) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(filePath));
            dangeNumDao.beginTransaction();
            String str;
            while ((str = reader.readLine()) != null) {
                String[] temp = str.split("~`~");
                if (temp.length >= 7) {
                    String mode = temp[4].replaceAll("%", ".*").replaceAll("_", ".");
                    DangeNumBean dangeNumBean = new DangeNumBean(temp[0], temp[1], temp[2], temp[3], mode, temp[5], temp[6]);
                    dangeNumDao.insertTransaction(dangeNumBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dangeNumDao.endTransaction();
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*****
     * 保存诈骗短信库到数据库
     * @param filePath
     */
    private void saveDangeSmsToDb(String filePath) {
        // Each line of four or more "~`~"-separated fields becomes one TbDangeSms row inside a
        // single transaction. Extra fields are ignored, and shorter lines are skipped.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(filePath));
            dangeSmsDao.beginTransaction();
            String str;
            while ((str = reader.readLine()) != null) {
                String[] temp = str.split("~`~");
                if (temp.length >= 4) {
                    DangeSmsBean dangeSmsBean = new DangeSmsBean();
                    dangeSmsBean.setSwindleName(temp[0]);
                    dangeSmsBean.setKeyWord(temp[1]);
                    dangeSmsBean.setNumOrWeb(temp[2]);
                    dangeSmsBean.setSmsID(temp[3]);
                    Log.e(TAG, "高危短信***********************"
                            + "keyword:" + temp[1] + ",numOrWeb:" + temp[2] + "短信ID*****" + temp[3]);
                    dangeSmsDao.insertTransaction(dangeSmsBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dangeSmsDao.endTransaction();
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /****
     * 将黑名单存到数据库
     *
     * @param filePath
     */
    private void saveNumToDb(String filePath) {
        BufferedReader reader = null;
        boolean upDateAll = false;
        try {
            reader = new BufferedReader(new FileReader(filePath));
            String firstLine = reader.readLine();
            // upDateAll becomes true only when one of these two checks accepts the first line and
            // queryById("1") returns no rows. In every other case it stays false and the slower
            // per-record upsert is used.
            if ("1".endsWith(firstLine)) {
                //全表更新
                List<UpDateNumBean> upList = upDateDao.queryById("1");
                if (upList == null || upList.size() == 0) {
                    upDateAll = true;
                } else {
                    upDateAll = false;
                }
            } else if ("2".endsWith(firstLine)) {
                List<UpDateNumBean> upList = upDateDao.queryById("1");
                if (upList == null || upList.size() == 0) {
                    upDateAll = true;
                } else {
                    upDateAll = false;
                }
            }
            // Read before the record loop; it is written to the version row only after the loop
            // completes.
            String newVersion = reader.readLine();
            UpDateNumBean upDateNumBean;
            upDateDao.beginTransaction();
            String str;
            while ((str = reader.readLine()) != null) {
                String[] temp = str.split("#");
                if (temp.length >= 8) {
                    if (upDateAll) {
                        // The constructor takes field 2 before field 1, unlike the setter order in
                        // the branch below.
                        upDateNumBean = new UpDateNumBean(temp[0],
                                temp[2], temp[1], temp[3], temp[4], temp[5],
                                temp[6], temp[7]);
                        upDateDao.insertTransaction(upDateNumBean);
                    } else {
                        upDateNumBean = new UpDateNumBean();
                        upDateNumBean.setTelenumber(temp[0]);
                        upDateNumBean.setIntertype(temp[1]);
                        upDateNumBean.setSwindleType(temp[3]);
                        upDateNumBean.setPersonPlace(temp[4]);
                        upDateNumBean.setNumPlace(temp[5]);
                        upDateNumBean.setIsBlack(temp[6]);
                        upDateNumBean.setSwindleID(temp[7]);
                        upDateDao.updateOrInsertByFieldName(upDateNumBean,
                                "telenumber");
                    }

                }
            }
            //增量更新用，存储更新版本
            // Stored only once every record is read, in the same transaction, so an import that
            // fails or is killed part way is fetched again from the old version.
            upDateNumBean = new UpDateNumBean();
            upDateNumBean.setVersion(newVersion);
            upDateNumBean.setTelenumber("versionname");
            upDateDao.updateByFieldName(upDateNumBean, "telenumber");
        } catch (Exception e) {
            Log.e(TAG, "黑名单文件报错***********************" + e.getMessage());
            e.printStackTrace();
        } finally {
            upDateDao.endTransaction();
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores the given code in versioncode; no other shown method reads that field.
     */
    public void setVersionCode(String code) {
        versioncode = code;
    }

    //下载更新字段XML文件
    public void getVersionXml(Bean bean) {
        // The reply is handled in the GET_VERSION_CODE branch, which parses the downloaded XML and
        // decides between the update dialog and the no-update view call.
        bean.setRid(TianDunOperator.GET_VERSION_CODE);
        bean.setKey(TAG);
        mOperator.getVersion(bean);
    }

    /****
     * 消息推送回调的监听
     */
    class MainObserver implements PushObserver {

        @Override
        public void onReceivedPush(PushPacket ack) {
            // Maps push event ids to actions. Events that need parsing or a notification go
            // through handleMsg to dealHandler; reconnects call setBuilderConnect directly from
            // the callback.
            switch (ack.getRid()) {
                case PushBuilder.SOCKET_CONNECT_ERROR: {
                    logVerbose("socket链接错误，错误消息为SOCKET_CONNECT_ERROR--" + ((PushLoginPacket) ack).getNotifyContent());
                    // The close runs on a separate thread, so it does not execute inside the push
                    // callback.
                    new Thread() {
                        public void run() {
                            mBuilder.closeSocket();
                        }
                    }.start();
                }
                break;
                case PushBuilder.MSG_PUBLISH_MSG:
                    handleMsg(DEAL_MSG_PUBLISH, ack);
                    break;
                case PushBuilder.SOCKET_RECONNECT:
                    logInfo("socket重连");
                    setBuilderConnect();
                    break;
                case PushBuilder.AUTH_KEY_MSG:
                    handleMsg(SPEC_KEY_PUBLISH, ack);
                    break;
                case PushBuilder.SOCKET_CONN_SUCCESS:
                    handleMsg(CONN_SUCCESS_PUBLISH, ack);
                    break;
                default:
                    break;
            }

        }

    }
}
