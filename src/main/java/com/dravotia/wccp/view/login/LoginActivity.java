/*
 * Drives the login screen: it reads account and password, encrypts the password with a public key
 * and hands the request to a LoginPresenter. It then reacts to the presenter's ILoginView
 * callbacks by closing the shared loading dialog and either opening the application's main screen
 * or showing a failure dialog. On start, unless CacheData.isSimulateTest is set, it sends an
 * authConn request carrying the presenter's app id. In simulate mode the login button skips
 * authentication entirely. Dialogs are created lazily and reused on later shows. A server-address
 * dialog stores a new IP and port, then asks the presenter for the program configuration.
 */
package com.dravotia.wccp.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dravotia.wccp.bean.login.LoginAuthBean;
import com.dravotia.wccp.bean.login.authConnBean;
import com.dravotia.wccp.bean.main.ConfigerBean;
import com.dravotia.wccp.common.R;
import com.dravotia.wccp.contants.Contants.CacheData;
import com.dravotia.wccp.model.logic.Uri;
import com.dravotia.wccp.model.logic.config.ConfigOperator;
import com.dravotia.wccp.presenter.login.LoginPresenter;
import com.dravotia.wccp.utils.EncryptUtils;
import com.dravotia.wccp.utils.ToastUtils;
import com.dravotia.wccp.utils.Utils;
import com.dravotia.wccp.view.BaseActivity;
import com.dravotia.wccp.view.WccpApplication;
import com.dravotia.wccp.view.widget.CommonDialog;
import com.dravotia.wccp.view.widget.CustomLayoutDialog;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements ILoginView
{
    private EditText mAccountEt;
    private EditText mPasswordEt;
    private Button mLoginBtn;
    private TextView mConfigTv;
    private TextView mRegisterTv;

    
    /**
     * Created in initPresenter and released in onDestroy; the auth, login and program-config
     * requests in this screen all go through it.
     */
    private LoginPresenter mPresenter;
 // 当有新的版本时的提示对话框
    private CustomLayoutDialog updateDialog;
    //登陆的dialog
    private CustomLayoutDialog loginDialog;
    //登陆失败的时候展示的dialog
    private CustomLayoutDialog loginFailDialog;
    //配置
    private CustomLayoutDialog configDialog;
    
    private CustomLayoutDialog deviceIdDialog;
    
    @Override
    protected void onCreateView(final Bundle savedInstanceState)
    {
        setContentView(R.layout.login_index);
    }


    @Override
    protected void init()
    {
        // findViewById in initUi needs the layout set in onCreateView; initPresenter runs last so
        // views and listeners exist before the auth request is sent.
        initUi();
        initListener();
        initPresenter();
    }

    private void initUi()
    {
        mAccountEt = (EditText) findViewById(R.id.account_et);
        mPasswordEt = (EditText) findViewById(R.id.password_et);
        mLoginBtn = (Button) findViewById(R.id.login_btn);
        mConfigTv = (TextView) findViewById(R.id.config_tv);
        // The view with id deviceid_tv is the one wired in onClick to open UsrRegistActivity.
        mRegisterTv = (TextView) findViewById(R.id.deviceid_tv);
        //先隐藏这个按钮
        mConfigTv.setVisibility(View.INVISIBLE);
    }

    private void initListener()
    {
        mLoginBtn.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
    }
    private void initPresenter(){
        mPresenter = new LoginPresenter(this);
        authConnBean authConnBean = new authConnBean();
        // In simulate mode no auth request is sent, matching onClick, which then opens the main
        // screen without logging in.
        if(! CacheData.isSimulateTest)
        {//后台认证
            authConnBean.setAppId(mPresenter.getAppId());
            mPresenter.authConn(authConnBean);
        }
        
    }


    @Override
    protected void onDestroy()
    {
        this.mPresenter.destroy();
        super.onDestroy();
    }


    @Override
    public void onClick(final View v)
    {
        int id = v.getId();
        if (id == R.id.login_btn ) {
            if(CacheData.isSimulateTest){//如果是测试的话//直接跳转主页面
                Intent intent = new Intent();
                intent.setClass(mContext,getMainActivity());
                startActivity(intent);
                // finish removes the login screen so Back does not return to it.
                finish();
            }else{
                this.loginAuth();
            }
        } else if (v.getId() == R.id.config_tv)
        {
            this.updateConfigDialog();
            
        }else if(v.getId() == R.id.deviceid_tv){
            // Opens registration on top of login without finishing it, so Back returns here.
            Intent intent = new Intent();
            intent.setClass(mContext,UsrRegistActivity.class);
            startActivity(intent);
        }
    }
    
    
    private void loginAuth()
    {
        // Both checks run on the raw text; a blank account or password only shows a toast, and no
        // dialog or request is made.
        String account = mAccountEt.getText().toString();
        if(Utils.isNullOrEmpty(account)){
            ToastUtils.showShortToast("请输入账号");
            return;
        }
        if(Utils.isNullOrEmpty(mPasswordEt.getText().toString())){
            ToastUtils.showShortToast("请输入密码");
            return;
        }
        
        /**
         * 登陆的时候需要弹出来一个dialog
         */
        this.loginDialog(getResources().getString(R.string.login_loading));
        // The loading dialog is shown before the request is built; loginSuccess, loginFail and
        // showUpdateConfigMsg all dismiss this same dialog, so they rely on it having been created
        // here or in updateConfig.
        String password = mPasswordEt.getText().toString();
        LoginAuthBean bean = new LoginAuthBean();
        bean.setAccount(account);
        // Only the public-key-encrypted password leaves this method: it is both sent in the bean
        // and cached in CacheData.password next to the plain account.
        String encryptPassWord = EncryptUtils.encryptByPublicKey(mContext,password);
        CacheData.account = account;
        CacheData.password = encryptPassWord;
        bean.setPassword(encryptPassWord);
        mPresenter.loginAuth(bean);
        
    }
    
 

    @Override
    public void loginSuccess()
    {
        loginDialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(mContext,getMainActivity());
        intent.setFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        startActivity(intent);
        // Finishing here keeps the login screen out of the back stack once the main screen starts.
        finish();
    }
    
    private String getSystemCode(){
        WccpApplication application =  (WccpApplication)(getApplication());
        return application.getSystemCode();
    }
    private Class<?> getMainActivity(){
        WccpApplication application =  (WccpApplication)(getApplication());
        Class<?> tocls = application.getMainActivity();
        // With no main activity registered in the application, it logs a warning and falls back to
        // LoginActivity itself, so a successful login reopens this screen.
        if(tocls == null){
            this.logWarn("没有设置登录成功后应该跳转到哪个界面");
            tocls = LoginActivity.class;
        }
        return tocls;
    }

    @Override
    public void loginFail(String result)
    {
        loginDialog.dismiss();
        //需要清空password
        mPasswordEt.setText("");
        //展示失败的dialog
        this.loginFailDialog(result);
    }
    
    
    /**
     * 显示登录的dialog
     */
    private void loginDialog(String loadText){
        // Calls hideEditInput first, then reuses the one loading dialog and only changes its text,
        // so login and config updates share a single instance.
        this.hideEditInput();
        if (loginDialog == null)
        {
            loginDialog = CommonDialog.createLoadingDialog(mContext);
        }
        CommonDialog.showLoadingDialog(loginDialog,loadText);
    }
    /**
     * 登陆失败后要显示的dialog,这时群密码会被清空
     */
    private void loginFailDialog(String failresult){
        //展示dialog
        if (loginFailDialog == null)
        {
            // Created once and reused; the presenter's failure text becomes the body, and both
            // buttons only dismiss the dialog.
            loginFailDialog = CommonDialog.createQuestionConfirmDialog(mContext);
        }
        String tip = "登录失败";
        CommonDialog.showQuestionConfirmDialog(loginFailDialog,R.drawable.question_warn_icon,tip,failresult, "确定","取消", new CommonDialog.OnConfirmListener()
        {
            
            @Override
            public void onConfirm()
            {
                loginFailDialog.dismiss();
            }
            
            @Override
            public void onCancel(){
                loginFailDialog.dismiss();
            }
        });
        
    }
    
    @Override
    public void showUpdateDialog(ConfigerBean configerBean)
    {
        this.hideEditInput();
       if (updateDialog == null)
        {
           updateDialog = CommonDialog.createQuestionConfirmDialog(mContext);
        }
       // The version name from configerBean goes into the message; on confirm the whole bean is
       // passed as the Serializable extra "configBean" to DownLoadManagerActivity, and on cancel
       // the dialog just closes.
       CommonDialog.showQuestionConfirmDialog(updateDialog,R.drawable.question_ask_icon, "版本更新","检测到新版本"+configerBean.getVersionName()+"，是否更新？", "确定","取消", new CommonDialog.OnConfirmListener()
       {
            
            @Override
            public void onConfirm()
            {
                updateDialog.dismiss();
                Intent intent = new Intent(mContext,DownLoadManagerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("configBean", configerBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            
            @Override
            public void onCancel(){
                updateDialog.dismiss();
            }
        });
        
        
        
    }
    
    private void updateConfigDialog(){
        
        // The dialog and its listeners are built only once, so the IP and port fields are filled
        // from CacheData on the first show only; later shows keep whatever was last typed.
        if (configDialog == null)
        {
            LayoutInflater factory = LayoutInflater.from(mContext);
            final View dlgView = factory.inflate(R.layout.update_config_dialog, null);
            configDialog = new CustomLayoutDialog(mContext);
            configDialog.setView(dlgView);
            int screenWidth = Utils.getCurScreenWidth(mContext);
            // Width is the screen width divided by 1.3, truncated: a 1080-pixel-wide screen gives
            // 1080 / 1.3 = 830.7, so 830.
            configDialog.setDialogWidth((int) (screenWidth / 1.3));
            final EditText ipEdt = (EditText)dlgView.findViewById(R.id.ip_edt);
            final EditText portEdt = (EditText)dlgView.findViewById(R.id.port_edt);
            ipEdt.setText(CacheData.agentIp);
            portEdt.setText(String.valueOf(CacheData.agentPort));
            TextView sureTv = (TextView) dlgView.findViewById(R.id.sure_tv);
            TextView cancelTv = (TextView) dlgView.findViewById(R.id.cancel_tv);
            //设置事件
            sureTv.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(final View v)
                {
                    LoginActivity.this.hideEditInput();
                    // The fields are read at click time, not at creation, so edits made since the
                    // dialog was built are used.
                    String ip = ipEdt.getText().toString();
                    String port = portEdt.getText().toString();
                    LoginActivity.this.updateConfig(ip, port);
                    configDialog.dismiss();
                }
            });
            cancelTv.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(final View v)
                {
                    configDialog.dismiss();
                }
                
            });
            
            
        }
        
        configDialog.show();
    }
    
    
    private void updateConfig(String ip,String port){
        this.loginDialog(getResources().getString(R.string.login_update_config));
        // The address is written through ConfigOperator, then copied to CacheData and Uri, and
        // only after all three hold the new values is the program configuration requested.
        ConfigOperator.setOrUpdateValue(ConfigOperator.KEY_SERVICEIP, ip);
        ConfigOperator.setOrUpdateValue(ConfigOperator.KEY_SERVICEPORT, port);
        //开始请求程序配置文件,
        CacheData.agentIp = ip;
        CacheData.agentPort = Integer.parseInt(port);
        Uri.setmCtcIp(CacheData.agentIp);
        Uri.setmCtcPort(CacheData.agentPort);
        mPresenter.getProgramConfig();
        
    }





    @Override
    public void showUpdateConfigMsg(final String result)
    {
        // Ends the round trip started in updateConfig by closing its loading dialog and toasting
        // the presenter's message.
        loginDialog.dismiss();
        this.shortToast(result);
    }
    
    private void getDeviceIdDialog(){
        if (deviceIdDialog == null)
        {
            deviceIdDialog = CommonDialog.createQuestionConfirmDialog(mContext);
        }
        String deviceId = CacheData.deviceId;
        CommonDialog.showQuestionConfirmDialog(deviceIdDialog,R.drawable.question_warn_icon,"获取手机设备码",deviceId, "确定","取消", new CommonDialog.OnConfirmListener()
        {
                @Override
                public void onConfirm()
                {
                    deviceIdDialog.dismiss();
                }
                
                @Override
                public void onCancel(){
                    deviceIdDialog.dismiss();
                }
        });
        
    }
    
}
