/*
 * Shows the settings screen: onCreateView sets the mine_setting_about layout, and init then finds
 * the header and the about, new-message and exit rows before registering this activity as their
 * click listener. initview must precede initListener, since the listeners attach to the fields it
 * assigns. onClick branches on the clicked view's id.
 */
package com.dravotia.wccp.ydzt.view.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotia.wccp.view.ActivityStackManager;
import com.dravotia.wccp.view.BaseActivity;
import com.dravotia.wccp.view.widget.CustomLayoutDialog;
import com.telmevia.daemon.R;

/**
 * 设置-关于
 */
public class MineSettingActivity extends BaseActivity implements View.OnClickListener{
    //Widget
    private TextView mTitleTv;
    private ImageView mIvBack;

    private TextView mAboutTV;
    private TextView mNewmsgTv;
    private CustomLayoutDialog logoutDialog;
    private TextView mExitTv;
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_setting_about);
    }

    @Override
    protected void init() {
        initview();
        initListener();
    }

    private void initview() {
        mTitleTv = (TextView) findViewById(R.id.head_title);
        mTitleTv.setText(getResources().getString(R.string.mine_setting));
        mIvBack = (ImageView) findViewById(R.id.head_back_img);

        mAboutTV = (TextView) findViewById(R.id.about_tv);
        mNewmsgTv = (TextView) findViewById(R.id.newmsg_tv);
        mExitTv = (TextView) findViewById(R.id.exit_tv);
    }
    private void initListener(){
        mAboutTV.setOnClickListener(this);
        mNewmsgTv.setOnClickListener(this);
        mExitTv.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
       // Only the header back image has a case here; it finishes this activity and returns to the
       // previous one on the stack.
       switch (v.getId()){
           case R.id.head_back_img:
               finish();
               break;
       }
    }

    /**
     * Pops every activity held by ActivityStackManager, then passes the myUid value to
     * killProcess.
     */
    private void loginOut(){
        ActivityStackManager.getScreenManager().popAllActivity();
        android.os.Process.killProcess(android.os.Process.myUid());
    }
}
