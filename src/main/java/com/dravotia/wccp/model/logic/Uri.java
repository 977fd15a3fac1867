/*
 * Holds the server scheme, host, ports and path pieces as mutable statics and joins them into full
 * request URLs. Host and ports are copied from Contants.CacheData when the class loads, so a later
 * change there is seen only if the matching setter is called. Most getters insert mContextPath
 * after the port when Contants.CacheData.isNei is true, which is checked on every call. Most
 * service paths end in ? so that parameters can be appended directly.
 */
package com.dravotia.wccp.model.logic;

import com.dravotia.wccp.contants.Contants;

public class Uri {

    /**
     * Scheme prefix at the start of every URL built below.
     */
    public static String mHttps = "https://";
    public static String mCtcIp = Contants.CacheData.agentIp;
    /**
     * CtcOperator also passes this port to HTTPS setup on each init or repeated setup.
     */
    public static int mCtcPort = Contants.CacheData.agentPort;
    public static int mSocketPort = Contants.CacheData.agentSocketPort;
    public static String mContextPath = "/tdas";

    public static String mYcspUri = "/wccpproxy/workflow.sv?";
    public static String mSimUri = "/wccpproxy/sim.sv?";
    public static String mCtcUri = "/wccpproxy/ctc.sv?";
    public static String mAuthUri = "/auth.sv?";// 授权管理
    public static String mFileUri = "/fupd.sv?";
    public static String mFaceUri = "/wccpproxy/face.sv?";
    public static String mfeedUri = "/feedback.sv?";// 短信投诉
    public static String mchecknumUri = "/check.sv?";
    public static String mcolappUri = "/infocol.sv?";// 信息采集
    /**
     * Same path as mAuthUri, so getRegisterUri and getBaseAuthUri return the same URL.
     */
    public static String mregisterUri = "/auth.sv?";// 信任注册
    public static String mswindlePubUri = "/publicity.sv?";//骗术宣传
    public static String addPublicityReadCountUri = "/stat.sv?";//阅读量统计
    //xml版本
    public static String mxmlVersionUri = "/program-versons.xml";
    //app下载
    public static String mApkDownUri = "/stat.sv?method=addDownCount";
    //服务端根目录
    public static String mRootUri = "/mobile";
    public static String mMsgIp = "203.0.113.10";
    public static int mMsgPort = 10001;

    public static String getmHttps() {
        return mHttps;
    }

    /**
     * Setters take effect on the next getter call, because every URL is rebuilt from the fields
     * each time.
     */
    public static void setmHttps(String mHttps) {
        Uri.mHttps = mHttps;
    }

    public static String getmCtcIp() {
        return mCtcIp;
    }

    public static void setmCtcIp(String mCtcIp) {
        Uri.mCtcIp = mCtcIp;
    }

    public static int getmCtcPort() {
        return mCtcPort;
    }

    public static void setmCtcPort(int mCtcPort) {
        Uri.mCtcPort = mCtcPort;
    }

    public static int getmSocketPort() {
        return mSocketPort;
    }

    public static void setmSocketPort(int mSocketPort) {
        Uri.mSocketPort = mSocketPort;
    }

    /**
     * 获取url
     */
    public static String getBaseCtcUri() {
        if (Contants.CacheData.isNei)
            return mHttps + mCtcIp + ":" + mCtcPort + mContextPath + mCtcUri;
        else
            return mHttps + mCtcIp + ":" + mCtcPort + mCtcUri;
    }

    /**
     * Builds the same URL as getitcUpUri, since both use mFileUri.
     */
    public static String getdownloadUri() {
        if (Contants.CacheData.isNei)
            return mHttps + mCtcIp + ":" + mCtcPort + mContextPath + mFileUri;
        else
            return mHttps + mCtcIp + ":" + mCtcPort + mFileUri;
    }

    public static String getitcUpUri() {
        if (Contants.CacheData.isNei)
            return mHttps + mCtcIp + ":" + mCtcPort + mContextPath + mFileUri;
        else
            return mHttps + mCtcIp + ":" + mCtcPort + mFileUri;
    }

    public static String getBaseAuthUri() {
        if (Contants.CacheData.isNei)
            return mHttps + mCtcIp + ":" + mCtcPort + mContextPath + mAuthUri;
        else
            return mHttps + mCtcIp + ":" + mCtcPort + mAuthUri;
    }

    public static String getBaseYcspUri() {
        if (Contants.CacheData.isNei)
            return mHttps + mCtcIp + ":" + mCtcPort + mContextPath + mYcspUri;
        else
            return mHttps + mCtcIp + ":" + mCtcPort + mYcspUri;
    }

    public static String getBaseSimUri() {
        if (Contants.CacheData.isNei)
            return mHttps + mCtcIp + ":" + mCtcPort + mContextPath + mSimUri;
        else
            return mHttps + mCtcIp + ":" + mCtcPort + mSimUri;
    }

    public static String getBaseFaceUri() {
        // Never adds mContextPath, whatever the value of isNei.
        return mHttps + mCtcIp + ":" + mCtcPort + mFaceUri;
    }

    /**
     * 短信投诉
     */
    public static String getfeednumUri() {
        if (Contants.CacheData.isNei)
            return mHttps + mCtcIp + ":" + mCtcPort + mContextPath + mfeedUri;
        else
            return mHttps + mCtcIp + ":" + mCtcPort + mfeedUri;
    }

    public static String getchecknumUri() {
        if (Contants.CacheData.isNei)
            return mHttps + mCtcIp + ":" + mCtcPort + mContextPath + mchecknumUri;
        else
            return mHttps + mCtcIp + ":" + mCtcPort + mchecknumUri;
    }

    /**
     * Same pattern as the other getters, written with braces; only the final path piece differs.
     */
    public static String getcolappUri() {
        if (Contants.CacheData.isNei) {
            return mHttps + mCtcIp + ":" + mCtcPort + mContextPath + mcolappUri;
        } else {
            return mHttps + mCtcIp + ":" + mCtcPort + mcolappUri;
        }
    }

    /**
     * 获取信任注册登录,注册页面的链接
     */
    public static String getRegisterUri() {
        // Returns the same string as getBaseAuthUri because both paths are /auth.sv?.
        if (Contants.CacheData.isNei)
            return mHttps + mCtcIp + ":" + mCtcPort + mContextPath + mregisterUri;
        else
            return mHttps + mCtcIp + ":" + mCtcPort + mregisterUri;
    }

    /**
     * 获取骗术宣传的Url
     *
     * @return Url
     */
    public static String getBaseSwindlePubUri() {
        if (Contants.CacheData.isNei)
            return mHttps + mCtcIp + ":" + mCtcPort + mContextPath + mswindlePubUri;
        else
            return mHttps + mCtcIp + ":" + mCtcPort + mswindlePubUri;
    }

    /**
     * 添加骗术宣传阅读量
     */
    public static String getBaseAddPublicityReadCountUri() {
        if (Contants.CacheData.isNei)
            return mHttps + mCtcIp + ":" + mCtcPort + mContextPath + addPublicityReadCountUri;
        else
            return mHttps + mCtcIp + ":" + mCtcPort + addPublicityReadCountUri;
    }

    public static String getXmlVersionUri() {
        if (Contants.CacheData.isNei)
            return mHttps + mCtcIp + ":" + mCtcPort + mContextPath + mRootUri + mxmlVersionUri;
        else
            return mHttps + mCtcIp + ":" + mCtcPort + mRootUri + mxmlVersionUri;
    }


    /**
     * The root path ends with no slash or ?, so any further path needs its own leading /.
     */
    public static String getRootUri() {
        if (Contants.CacheData.isNei)
            return mHttps + mCtcIp + ":" + mCtcPort + mContextPath + mRootUri;
        else
            return mHttps + mCtcIp + ":" + mCtcPort + mRootUri;
    }

    /**
     * mApkDownUri already holds a method query, so more parameters need a leading & rather than ?.
     */
    public static String getDownUri() {
        if (Contants.CacheData.isNei)
            return mHttps + mCtcIp + ":" + mCtcPort + mContextPath + mApkDownUri;
        else
            return mHttps + mCtcIp + ":" + mCtcPort + mApkDownUri;
    }
}
