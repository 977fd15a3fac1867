/*
 * Collects registration details and sends them through RegisterPresenter. When the account field
 * loses focus, it asks the presenter to check that account. The register button sends all six
 * fields, with the password encrypted by public key. Only account and password are checked
 * locally; the other fields may be empty.
 */
package com.dravotia.wccp.view.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotia.wccp.bean.login.RegistAuthBean;
import com.dravotia.wccp.common.R;
import com.dravotia.wccp.presenter.login.RegisterPresenter;
import com.dravotia.wccp.utils.EncryptUtils;
import com.dravotia.wccp.view.BaseActivity;

public class UsrRegistActivity extends BaseActivity implements IRegisterView
        , View.OnClickListener {

    private EditText mEtAccountName;
    private EditText mEtPassWord;
    private EditText mEtNickName;
    private EditText mEtUserName;
    private EditText mEtTelName;
    private EditText mEtEmail;
    private Button  mRegist;
    private ImageView mIvBack;
    private RegisterPresenter mRegisterPresenter;


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.login_userregist);
    }

    @Override
    protected void init() {
        initView();
        // The presenter is created before listeners are attached, so the focus listener and the
        // button both find it already set.
        initPresenter();
        initListener();
    }

    private void initView() {
        mEtAccountName = (EditText) findViewById(R.id.account_et);
        mEtPassWord = (EditText) findViewById(R.id.regist_password_et);
        mEtNickName = (EditText) findViewById(R.id.regist_displayname_et);
        mEtUserName = (EditText) findViewById(R.id.regist_username_et);
        mEtTelName = (EditText) findViewById(R.id.regist_telnum_et);
        mEtEmail = (EditText) findViewById(R.id.regist_email_et);

        mRegist = (Button) findViewById(R.id.btn_regist_info);
        mIvBack = (ImageView) findViewById(R.id.head_back_img);

        TextView head_title = (TextView) findViewById(R.id.head_title);
        head_title.setText("注册账号");

        shortToast("红色字体为必填部分");
    }

    private void initPresenter() {
        mRegisterPresenter = new RegisterPresenter(this);
    }

    private void checkUserName(RegisterPresenter registerPresenter) {
        // Only the account is set on the bean used for the check.
        RegistAuthBean registAuthBean = new RegistAuthBean();
        registAuthBean.setAccount(mEtAccountName.getText().toString());
        registerPresenter.checkUsr(registAuthBean);
    }

    private void initListener() {
        mRegist.setOnClickListener(this);

        mEtAccountName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on every loss of focus, so leaving the field again sends another check,
                // even for an empty account.
                if(!hasFocus)   {
                    Toast.makeText(UsrRegistActivity.this, "查询账号中...", Toast.LENGTH_SHORT).show();
                    checkUserName(mRegisterPresenter);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_regist_info) {
            String account = mEtAccountName.getText().toString();
            String password = mEtPassWord.getText().toString();
            // TextUtils.isEmpty treats null and "" as empty, but whitespace-only input passes.
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {

                // Arguments follow constructor order: account, encrypted password, display name,
                // user name, phone number, email.
                RegistAuthBean registAuthBean = new RegistAuthBean(
                        account,
                        EncryptUtils.encryptByPublicKey(mContext,password),
                        mEtNickName.getText().toString(),
                        mEtUserName.getText().toString(),
                        mEtTelName.getText().toString(),
                        mEtEmail.getText().toString());

                mRegisterPresenter.registerUsr(registAuthBean);
            } else {
                shortToast("账号或密码不能为空");
            }

        }
    }

}
