/*
 * Handles the registration screen: registerUsr and checkUsr stamp their request ids and TAG on the
 * caller's bean and pass it to the login operator, and the replies only raise toasts. The login,
 * version, config and token callbacks are left empty.
 */
package com.dravotia.wccp.presenter.login;

import com.dravotia.wccp.bean.login.RegistAuthBean;
import com.dravotia.wccp.model.packet.DownLoadPacket;
import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.model.packet.login.AuthConnPacket;
import com.dravotia.wccp.view.login.IRegisterView;

public class RegisterPresenter extends ILoginPresenter {

    public RegisterPresenter(IRegisterView view) {
        super(view);
    }

    @Override
    protected void onLoginResult(HttpsPacket packet) {

    }

    @Override
    protected void onVersionPath(DownLoadPacket packet) {

    }
    @Override
    protected void onConfigPath(DownLoadPacket packet) {

    }
    @Override
    protected void onAuthConn(AuthConnPacket packet) {
        
    }

    @Override
    protected void onCheckUsr(HttpsPacket packet) {
        // A result other than "1" shows the server's message; "1" means the account name is free.
        if(!"1".equals(packet.getResult())){
            logInfo("查询账户结果:"+packet.getResultMsg());
            shortToast(packet.getResultMsg());
        }else{
            shortToast("恭喜您，账号可用");
            }
    }

    @Override
    protected void onRegisterReq(HttpsPacket packet) {
        // Any failure shows a fixed network-check message rather than the server's message.
        if(!"1".equals(packet.getResult())){
            logInfo("用户注册失败，请检查网络连接");
            shortToast("用户注册失败，请检查网络连接");
        }else{
            shortToast("注册成功");
        }
    }


    public void registerUsr(RegistAuthBean bean){
        bean.setRid(registAuthConn);
        bean.setKey(TAG);
        mLoginOperator.registerUsr(bean);
    }
    public void checkUsr(RegistAuthBean bean){
        bean.setRid(checkRegistUsr);
        bean.setKey(TAG);
        mLoginOperator.checkUsr(bean);
    }
}
