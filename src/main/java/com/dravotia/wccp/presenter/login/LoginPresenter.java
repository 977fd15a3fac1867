/*
 * Drives the login screen: it sends auth, token, version and config requests through the inherited
 * login operator, each tagged with a request id and this presenter's TAG, and handles the replies
 * in the on... callbacks. A successful login replaces the stored credentials with the cached
 * account and password before telling the view, and a failed one calls deleteAccount and shows the
 * server message. Version replies are parsed from a downloaded XML file and compared with the
 * installed versionCode to decide whether to offer an update, and config replies are applied
 * through ConfigXmlPull. Server address and ports are copied from ConfigOperator into both
 * Contants.CacheData and Uri.
 */
package com.dravotia.wccp.presenter.login;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Xml;

import com.dravotia.wccp.bean.Bean;
import com.dravotia.wccp.bean.config.IpBean;
import com.dravotia.wccp.bean.login.LoginAuthBean;
import com.dravotia.wccp.bean.login.LoginIdBean;
import com.dravotia.wccp.bean.login.authConnBean;
import com.dravotia.wccp.bean.main.ConfigerBean;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbLogin;
import com.dravotia.wccp.model.dao.table.TbLoginId;
import com.dravotia.wccp.model.logic.Uri;
import com.dravotia.wccp.model.logic.config.ConfigOperator;
import com.dravotia.wccp.model.logic.config.ConfigXmlPull;
import com.dravotia.wccp.model.packet.DownLoadPacket;
import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.model.packet.login.AuthConnPacket;
import com.dravotia.wccp.utils.Utils;
import com.dravotia.wccp.view.login.ILoginView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;

public class LoginPresenter extends ILoginPresenter {

    private ILoginView mView;
    /**
     * Holds the saved credentials; onLoginResult keeps it at one row by clearing the table before
     * each insert.
     */
    private SqlLiteDao<LoginAuthBean> loginDao;

    public LoginPresenter(ILoginView view) {
        super(view);
        mView = view;
        appIdDao = new SqlLiteDao<LoginIdBean>(LoginIdBean.class,TbLoginId.class);
        loginDao = new SqlLiteDao<LoginAuthBean>(LoginAuthBean.class,TbLogin.class);
    }

    /**
     * Filled from the version XML by onVersionPath and copied into the ConfigerBean passed to
     * showUpdateDialog; as fields they keep their values from one reply to the next.
     */
    private String mNewcode;
    private String mName;
    private String mDescription;
    private String mDownLoadDes;
    private String mVersionName;


    private SqlLiteDao<LoginIdBean> appIdDao;


    public String getAppId(){
        return Contants.CacheData.appId;
    }
    /**
     * Stamps the request id and key on the caller's own bean, so that bean is changed in place
     * before the operator sends it.
     */
    public void authConn(authConnBean bean){
        bean.setRid(loginAuthConn);
        bean.setKey(TAG);
        mLoginOperator.getAuthConn(bean);
    }

    /**
     * Also attaches the view's Context, which the operator receives along with the bean.
     */
    public void loginAuth(LoginAuthBean bean){
        bean.setRid(LoginAuth);
        bean.setKey(TAG);
        bean.setContext(mView.getContext());
        mLoginOperator.login(bean);
    }


    public LoginAuthBean getLoginAuthBean(){
        return mLoginOperator.getLoginAuthBean();
    }
    @Override
    protected void onLoginResult(HttpsPacket packet) {
        // Only the string "1" counts as success; any other result, including null, takes the
        // failure branch.
        if("1".equals(packet.getResult())){
            // Clearing first keeps exactly one stored credential row, taken from
            // Contants.CacheData rather than from the reply packet.
            loginDao.deleteAll();
            LoginAuthBean loginAuthBean = new LoginAuthBean();
            loginAuthBean.setAccount(Contants.CacheData.account);
            loginAuthBean.setPassword(Contants.CacheData.password);
            loginDao.insert(loginAuthBean);
            mView.loginSuccess();
        }else{
              mLoginOperator.deleteAccount();
              mView.loginFail(packet.getResultMsg());
        }
    }

    @Override
    protected void onCheckUsr(HttpsPacket packet) {
        //do nothing
    }

    @Override
    protected void onRegisterReq(HttpsPacket packet) {
        //do nothing
    }
    public IpBean getConfig(){
        // Asks for the IP entry of type "1", passed as a String.
        IpBean ipbean = ConfigOperator.getIpsByType(String.valueOf(1));
        return ipbean;
    }
    public void setConfig(IpBean item){
        ConfigOperator.setIp(item);
    }
    /**
     * Reads each value from ConfigOperator into CacheData first, then pushes the cached values to
     * Uri, so both hold the same server address and ports.
     */
    public void initServeIp(){
        Contants.CacheData.agentIp = ConfigOperator.getServiceIp();
        Contants.CacheData.agentPort = ConfigOperator.getServicePort();
        Contants.CacheData.agentSocketPort = ConfigOperator.getServiceSocketPort();
        Uri.setmCtcIp(Contants.CacheData.agentIp);
        Uri.setmCtcPort(Contants.CacheData.agentPort);
        Uri.setmSocketPort(Contants.CacheData.agentSocketPort);
    }
    public void getProgramVersion(){
        // An empty anonymous Bean serves as the request, carrying only the request id and key.
        Bean bean = new Bean(){};
        bean.setRid(getWccpVersion);
        bean.setKey(TAG);
        mLoginOperator.getProgramVersion(bean);
    }
    public void getProgramConfig(){
        Bean bean = new Bean(){};
        bean.setRid(getWccpConfig);
        bean.setKey(TAG);
        mLoginOperator.getProgramConfig(bean);
    }

    @Override
    protected void onVersionPath(DownLoadPacket packet) {
        String savePath = packet.getSavePath();
        // A save path of "0" means no version file was obtained; only a warning is logged and no
        // dialog is shown.
        if("0".equals(savePath)){
            logWarn("获取不到版本信息文件");
        }else{
            FileInputStream fileInputStream = null;
            try {
                XmlPullParser parser = Xml.newPullParser();
                File file = new File(savePath);
                fileInputStream = new FileInputStream(file);
                // Walks the document event by event; for each start tag with a known name,
                // nextText reads its text into the matching field, and all other tags are skipped.
                parser.setInput(fileInputStream,"utf-8");
                int type = parser.getEventType();
                while(type!=XmlPullParser.END_DOCUMENT){
                    switch (type) {
                        case XmlPullParser.START_TAG:
                            if("versionCode".equals(parser.getName())){
                               mNewcode = parser.nextText();
                            }else if("downloadFileName".equals(parser.getName())){
                               mName = parser.nextText();
                            }else if("briefIntroduction".equals(parser.getName())){
                                mDescription = parser.nextText();
                            }else if("downloadDescription".equals(parser.getName())){
                                mDownLoadDes = parser.nextText();
                            }else if("versionName".equals(parser.getName())){
                                mVersionName = parser.nextText();
                            }
                            break;
                        default:
                            break;
                    }
                    type = parser.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the stream on every path, including after a parse error.
                try {
                    if(fileInputStream!=null) fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            final int localCode = getVersionCode();
            // An update is offered only when a code was read and it is higher than the installed
            // one: installed 12 and file 13 shows the dialog, while 13 and 13 does not. If the
            // installed code cannot be read it is -1, so any non-negative code in the file shows
            // the dialog.
            if(!Utils.isNullOrEmpty(mNewcode)&&(localCode<Integer.parseInt(mNewcode))){
                ConfigerBean configerBean = new ConfigerBean();
                configerBean.setNewCode(mNewcode);
                configerBean.setDownloadFileName(mName);
                configerBean.setDescription(mDescription);
                configerBean.setNewDes(mDownLoadDes);
                configerBean.setVersionName(mVersionName);
                mView.showUpdateDialog(configerBean);
            }
        }
    }
    private int getVersionCode() {
        // Stays -1 when the package lookup throws.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = mView.getContext().getPackageManager().getPackageInfo(mView.getContext().getPackageName(),0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    @Override
    protected void onConfigPath(DownLoadPacket packet) {
        String savePath = packet.getSavePath();
        // A missing file and a failed apply both show the same failure message; only a successful
        // apply asks the user to restart the app.
        if("0".equals(savePath)){
            logWarn("获取不到配置文件信息信息文件");
            mView.showUpdateConfigMsg("更新配置失败");
        }else{
            boolean getSuccess = ConfigXmlPull.setConfigInfo(savePath);
            if(!getSuccess){
                mView.showUpdateConfigMsg("更新配置失败");
            }else{
                mView.showUpdateConfigMsg("更新配置成功，请重启应用");
            }
        }
    }

    @Override
    protected void onAuthConn(AuthConnPacket packet) {
        // The token and session id are stored only when the result is "1"; otherwise the failure
        // is just logged.
        if(!"1".equals(packet.getResult())){
            logInfo("用户请求token失败");
        }else{
            mLoginOperator.setToken(packet.getToken(),packet.getSessionId());
        }
    }
}
