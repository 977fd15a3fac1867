/*
 * Base for login presenters. It registers with the LoginOperator singleton under TAG and stores it
 * as mOperator, so destroy unregisters it. Incoming packets are dispatched by request id to
 * abstract callbacks, each casting to the packet class used for that id.
 */
package com.dravotia.wccp.presenter.login;

import com.dravotia.wccp.model.logic.Operator;
import com.dravotia.wccp.model.logic.login.LoginOperator;
import com.dravotia.wccp.model.packet.DownLoadPacket;
import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.model.packet.Packet;
import com.dravotia.wccp.model.packet.login.AuthConnPacket;
import com.dravotia.wccp.presenter.ICtcPresenter;
import com.dravotia.wccp.view.IBaseView;

/**
 * 登录请求处理类
 */

public abstract class ILoginPresenter extends ICtcPresenter {
    /**
     * Request ids compared with Packet.getRid(). They are constant fields, so they can serve as
     * case labels.
     */
    protected final int LoginAuth = 1;
    protected final int LoginOut = 2;
    protected final int getWccpVersion = 3;
    protected final int getWccpConfig = 4;
    public final int loginAuthConn = 5;
    public final int registAuthConn = 6;
    public final int checkRegistUsr = 7;

    protected LoginOperator mLoginOperator;

    public ILoginPresenter(IBaseView view) {
        super(view);
        init(view);
    }

    private void init(IBaseView view) {
        mLoginOperator = LoginOperator.getInstance();
        // The listener is attached before initOperator, so it is in place before certificate
        // setup.
        mLoginOperator.addDataListener(TAG, new ReceiveListener());
        initOperator(mLoginOperator);
        // Without this, IPresenter.destroy would leave the listener registered.
        mOperator = mLoginOperator;
    }

    private class ReceiveListener implements Operator.DataListener {

        @Override
        public void onReceive(Packet packet) {
            // LoginOut and unknown ids match no case and are dropped. A packet whose class does
            // not fit its id throws ClassCastException.
            switch (packet.getRid()) {
                case LoginAuth:
                    onLoginResult((HttpsPacket) packet);
                    break;
                case getWccpVersion:
                    onVersionPath((DownLoadPacket) packet);
                    break;
                case getWccpConfig:
                    onConfigPath((DownLoadPacket) packet);
                    break;
                case loginAuthConn:
                    onAuthConn((AuthConnPacket) packet);
                    break;
                case registAuthConn:
                    onRegisterReq((HttpsPacket) packet);
                    break;
                case checkRegistUsr:
                    onCheckUsr((HttpsPacket) packet);
                    break;
            }
        }
    }

    /**
     * 返回登录结果
     */
    protected abstract void onLoginResult(HttpsPacket packet);

    /**
     * Called for id 3, with the packet cast to DownLoadPacket.
     */
    protected abstract void onVersionPath(DownLoadPacket packet);

    /**
     * Called for id 4, with the packet cast to DownLoadPacket.
     */
    protected abstract void onConfigPath(DownLoadPacket packet);

    /**
     * Called for id 5, with the packet cast to AuthConnPacket.
     */
    protected abstract void onAuthConn(AuthConnPacket packet);

    /**
     * 用户注册请求核准回调
     */
    protected abstract void onRegisterReq(HttpsPacket packet);

    /**
     * 用户检查返回结果
     */
    protected abstract void onCheckUsr(HttpsPacket packet);

}
