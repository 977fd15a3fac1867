/*
 * Edits the stored server address: it loads an IpBean through ConfigPresenter and fills the IP,
 * port and socket-port fields. On save it builds a new IpBean, inserting it when nothing was
 * loaded and updating it otherwise. Results come back through ILoginConfigView: a successful save
 * toasts, broadcasts the action "recv_start_main" and closes the screen. Tapping a row moves focus
 * and the soft keyboard into that row's field.
 */
package com.dravotia.wccp.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotia.wccp.bean.config.IpBean;
import com.dravotia.wccp.common.R;
import com.dravotia.wccp.presenter.login.ConfigPresenter;
import com.dravotia.wccp.utils.ToastUtils;
import com.dravotia.wccp.view.BaseActivity;

public class LoginConfigActivity extends BaseActivity implements ILoginConfigView{

    private ImageView mBackImg;
    private TextView mTitleTv;
    private Button mSaveBtn;
    
    private EditText mIpEt;
    private EditText mPortEt;
    private EditText mSocketPortEt;
    private RelativeLayout mRlIp;
    private RelativeLayout mRlFuwu;
    private RelativeLayout mRlSocket;
    private ConfigPresenter mPresenter;
    
    /**
     * The config loaded in initData; whether it is null decides between setConfig and updateConfig
     * when saving.
     */
    private IpBean bean;
    
    /**
     * Starts null and is flipped only by the network_img toggle.
     */
    private String httpValue;
    private ImageView mNetWorkImg;

    private InputMethodManager mInputMethodManager;
    @Override
    protected void onCreateView(Bundle savedInstanceState)
    {
        setContentView(R.layout.login_config_index);
        // Fetched once here and used by getEditTextFocus to raise the keyboard.
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    
    
    
    @Override
    protected void init()
    {
        initUi();
        initListener();
        initData();
    }

    private void initUi()
    {
        mTitleTv = (TextView) findViewById(R.id.head_title);
        mTitleTv.setText(getResources().getString(R.string.login_config_setting_txt));
        mBackImg =(ImageView) findViewById(R.id.head_back_img); 
        mNetWorkImg = (ImageView) findViewById(R.id.network_img);
        mIpEt = (EditText) findViewById(R.id.ip_et);
        mPortEt = (EditText) findViewById(R.id.port_et);
        mSocketPortEt = (EditText) findViewById(R.id.socket_port_et);
        mSaveBtn =(Button) findViewById(R.id.save_btn);
        mRlIp =(RelativeLayout) findViewById(R.id.rl_ip);
        mRlFuwu = (RelativeLayout) findViewById(R.id.rl_fuwu);
        mRlSocket = (RelativeLayout) findViewById(R.id.rl_socket);
        LinearLayout ll_https = (LinearLayout) findViewById(R.id.ll_https);
        ll_https.setVisibility(View.INVISIBLE);
    }

    private void initListener()
    {
        mBackImg.setOnClickListener(this);
        mNetWorkImg.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mRlIp.setOnClickListener(this);
        mRlFuwu.setOnClickListener(this);
        mRlSocket.setOnClickListener(this);
    }
    
    private void initData(){
        mPresenter = new ConfigPresenter(this);
        bean = mPresenter.getConfig();
        // With no stored config the fields stay empty; the cursor is still put at the end of the
        // IP text, which is then position 0.
        if(bean != null){
            mIpEt.setText(bean.getIp());
            mPortEt.setText(bean.getPort()+"");
            mSocketPortEt.setText(bean.getOtherport()+"");
        }
        mIpEt.requestFocus();
        mIpEt.setSelection(mIpEt.getText().toString().length());
    }

    @Override
    public void onClick(final View v)
    {
        int id = v.getId();
        if (id == R.id.head_back_img) {
            finish();
        }else if(id == R.id.save_btn){
          this.saveOrupdate();
        }else if(id == R.id.network_img ){
           // Because httpValue starts null, the first tap takes the else branch and sets "false"
           // with the unselected image; the next tap sets "true" with the selected image.
           if("false".equals(httpValue)){//http方式的
               httpValue = "true";
               mNetWorkImg.setImageResource(R.drawable.speak_model_selected);
           }else{
               httpValue = "false";
               mNetWorkImg.setImageResource(R.drawable.speak_model_unselected);
           }
        }else if( id== R.id.rl_ip ){
            this.getEditTextFocus(mIpEt);
        }else if( id == R.id.rl_fuwu){
            this.getEditTextFocus(mPortEt);
        }else if(id == R.id.rl_socket){
            this.getEditTextFocus(mSocketPortEt);
        }
        
    }
    /**
     * Both ports are stored as ints; a port that is not a number is refused with a toast and
     * nothing is saved. Type 1 marks the IP as user-configured.
     */
    private void saveOrupdate(){
        IpBean savebean = new IpBean();
        savebean.setIp(mIpEt.getText().toString());
        try {
            savebean.setPort(Integer.parseInt(mPortEt.getText().toString()));
            savebean.setOtherport(Integer.parseInt(mSocketPortEt.getText().toString()));
        } catch (NumberFormatException e) {
            ToastUtils.showShortToast("请输入正确的端口");
            return;
        }
        savebean.setType(1);//配置的ip
        // bean holds the config as loaded at start and is not refreshed after a save, so every
        // save from this screen takes the same branch.
        if(bean == null){
            mPresenter.setConfig(savebean);
        }else{
            mPresenter.updateConfig(savebean);
        }
        
    }

    @Override
    public void saveSuccess()
    {
       ToastUtils.showShortToast("保存成功");
       Intent intent = new Intent();
       intent.setAction("recv_start_main");
       sendBroadcast(intent);
       finish();
    }

    @Override
    public void updateResult(final boolean result)
    {
        // A successful update follows the same path as a save (toast, broadcast, finish); a failed
        // update only toasts and leaves the screen open.
        if(result){
            //更新成功,成功后转到主页面
            saveSuccess();
        }else{
            //更新失败，提示toast
            ToastUtils.showShortToast("保存失败");
        }
    }
    
    /**
     * Makes the field focusable, puts the cursor after its text, shows the cursor and asks the
     * input method to show the keyboard with no flags.
     */
    private void getEditTextFocus(EditText editText){
        editText.setFocusable(true);  
        editText.setFocusableInTouchMode(true);  
        //RequestFocus()获取焦点  
        editText.requestFocus();  
        editText.setSelection(editText.getText().toString().length());
        editText.setCursorVisible(true);
        mInputMethodManager.showSoftInput(editText, 0);
    }
}
