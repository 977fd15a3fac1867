/*
 * Welcome screen that shows the welcome layout and replaces its background with the application's
 * welcome image when one is set. After 1500 ms it opens the application's configured main activity
 * and finishes itself.
 */
package com.dravotia.wccp.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dravotia.wccp.common.R;
import com.dravotia.wccp.utils.MapFileUtil;

//欢迎界面
public class GuideActivity extends BaseActivity implements IGuideView {
	private Handler mHandler;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.welcome);
		int icWelcomeId = getWelcomeId();
		// Zero means no welcome image was set, since getWelcomePicId returns the int default until
		// setWelcomePicId is called.
		if(icWelcomeId != 0){
			View root = findViewById(R.id.welcome_page);
			root.setBackground(getResources().getDrawable(icWelcomeId));
		}
	}

	private int getWelcomeId() {
		WccpApplication app = (WccpApplication) getApplication();
		return app.getWelcomePicId();
	}

	@Override
	protected void init() {
		initData();
	}

	private void initData() {
		MapFileUtil.exists();
		// The Handler binds to the looper of the thread running init, which is the main thread
		// here, so the navigation runs on that thread.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				Intent intent = new Intent();
				intent.setClass(mContext, getMainActivity());
				startActivity(intent);
				finish();
			}
		};
		mHandler.sendEmptyMessageDelayed(0,1500);
	}
	private Class<?> getMainActivity() {
		WccpApplication app = (WccpApplication) getApplication();
		Class<?> clz = app.getMainActivity();
		// The value comes from setMainActivity on the application.
		if(clz == null){
			logWarn("没有设置登录成功后应该跳转到哪个界面");
		}
		return clz;
	}
}
