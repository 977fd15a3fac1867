/*
 * Base for the setting presenters: the constructor takes the MainOperator singleton, registers a
 * listener under TAG and then calls initOperator. The listener routes each reply by its request id
 * to a hook, casting it to DownLoadPacket or HttpsPacket, and subclasses override only the hooks
 * they need while the rest do nothing. Ids without a case are dropped.
 */
package com.dravotia.wccp.presenter.setting;

import com.dravotia.wccp.model.logic.Operator;
import com.dravotia.wccp.model.main.MainOperator;
import com.dravotia.wccp.model.packet.DownLoadPacket;
import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.model.packet.Packet;
import com.dravotia.wccp.presenter.ICtcPresenter;
import com.dravotia.wccp.view.IBaseView;

public abstract class IMainPresenter extends ICtcPresenter {

    protected MainOperator mOperator;

    /**
     * Final ints with constant initializers are constant variables, so they can serve as case
     * labels below; request beans must carry the same values for their replies to reach the right
     * hook.
     */
    protected final int getVersionCode = 1;       //获取版本号
    protected final int LoginOut = 2;             //退出登录
    protected final int getPersonListId = 3;      //获取用户的setId
    protected final int LoginAuth = 4;
    protected final int getApkIcon = 5;


    public IMainPresenter(IBaseView view) {
        super(view);
        init(view);
    }


    private void init(IBaseView view) {
        mOperator = MainOperator.getInstance();
        mOperator.addDataListener(TAG, new ReceiveListener());
        initOperator(mOperator);
    }

    protected void onVersionPath(DownLoadPacket packet){};
    protected void onLogOutResult(HttpsPacket packet) {};
    protected void onPersonList(HttpsPacket packet){};
    protected void onLoginResult(HttpsPacket packet){};
    protected void ondownLoadIconResult(DownLoadPacket packet){};

    private class ReceiveListener implements Operator.DataListener {
        @Override
        public void onReceive(Packet packet) {

            // The cast for each id assumes the packet type that request produces; a mismatch would
            // throw ClassCastException.
            switch (packet.getRid()) {
                case getVersionCode:
                    onVersionPath((DownLoadPacket) packet);
                    break;
                case LoginOut:
                    onLogOutResult((HttpsPacket) packet);
                    break;
                case getPersonListId:
                    onPersonList((HttpsPacket) packet);
                    break;
                case LoginAuth:
                    onLoginResult((HttpsPacket) packet);
                    break;
                case getApkIcon:
                    ondownLoadIconResult((DownLoadPacket) packet);
                    break;
            }
        }
    }

}
