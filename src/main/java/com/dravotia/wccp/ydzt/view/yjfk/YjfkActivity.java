/*
 * Collects a feedback text and a phone number and hands them to YjfkPresenter as one
 * FbSuggestionBean. A sending overlay stays up until the presenter answers through jySuccess or
 * stopLoading. init wires the views, then the listeners, then the presenter, so mPresenter exists
 * before any click can reach onClick. A link opens MyYjfkActivity. When
 * Contants.CacheData.isSimulateTest is set, no request is made: a non-empty text alone shows a
 * success toast and closes the screen.
 */
package com.dravotia.wccp.ydzt.view.yjfk;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotia.wccp.bean.login.LoginIdBean;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.view.BaseActivity;
import com.dravotia.wccp.ydzt.bean.faceback.FbSuggestionBean;
import com.dravotia.wccp.ydzt.presenter.yjfk.YjfkPresenter;
import com.dravotia.wccp.ydzt.view.DeviceUuidFactory;
import com.telmevia.daemon.R;

public class YjfkActivity extends BaseActivity implements IYjfkView {

	private ImageView mBack;
	private Button mSubmitBtn;
	private EditText mYjEt,mPhoneNumEt;
	private YjfkPresenter mPresenter;
	private SqlLiteDao<LoginIdBean> appIdDao;
	private RelativeLayout mLoadView;
	private TextView mLoadTv;
	private TextView mMyFkTv;
	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.yjfk_activity);
	}
	@Override
	protected void init() {
		// Order matters, because initListener uses the views that initUi looks up.
		initUi();
		initListener();
		initPresenter();
	}
	private void initUi(){
		((TextView)findViewById(R.id.top_left_tv)).setText("意见反馈");
		mBack = (ImageView)this.findViewById(R.id.top_back_iv);
		mSubmitBtn = (Button)findViewById(R.id.submit_yijian_btn);
		mYjEt = (EditText) findViewById(R.id.yjfk_et);
		mLoadView = (RelativeLayout) findViewById(R.id.yjfk_load_ll);
		mLoadTv = (TextView) findViewById(R.id.load_tv);
		mPhoneNumEt = (EditText) findViewById(R.id.yjfk_phoneNum_et);
		mLoadTv.setText("发送中...");
		mMyFkTv = (TextView) findViewById(R.id.my_fk_tv);
	}

	private void initListener() {
		mBack.setOnClickListener(this);
		mSubmitBtn.setOnClickListener(this);
		mMyFkTv.setOnClickListener(this);
	}

	private void initPresenter(){
		mPresenter = new YjfkPresenter(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_back_iv:
			finish();
			break;
		case R.id.my_fk_tv:
			Intent myIntent = new Intent(this,MyYjfkActivity.class);
			startActivity(myIntent);
			break;
		case R.id.submit_yijian_btn:
			if(!Contants.CacheData.isSimulateTest){
				String suggestionStr = mYjEt.getText().toString();
				String phoneNum = mPhoneNumEt.getText().toString();
				// Both fields must be non-empty, and nothing is trimmed, so text made only of
				// spaces passes this check.
				if(!suggestionStr.equals("")&&!phoneNum.equals("")){
					mLoadView.setVisibility(View.VISIBLE);
					// This is the installed version code as a string, or "-1" when the package
					// lookup fails.
					String localCode = getVersionCode(getPackageName())+"";
					// Besides the two inputs, the bean carries the cached device id, the platform
					// marker and system code from Contants.CacheData, and this version code.
					mPresenter.fbSuggestion(new FbSuggestionBean(getAppId(),phoneNum,suggestionStr,Contants.CacheData.fromAndroid,localCode,Contants.CacheData.sysCode+""));
				}else{
					shortToast("请输入信息后提交！");
				}
			}else{
				if(!mYjEt.getText().toString().equals("")){
					shortToast("提交成功");
					finish();
				}else{
					shortToast("请输入信息后提交！");
				}
			}
			break;
		}
	}
	@Override
	public void jySuccess() {
		mLoadView.setVisibility(View.GONE);
		// On success the overlay is hidden and the screen closes.
		finish();
	}

	@Override
	public void stopLoading() {
		// Hides the overlay without finishing, so the typed text stays for another try.
		mLoadView.setVisibility(View.INVISIBLE);
	}

	public String getAppId(){
		// The id is computed once per process and kept in the shared static cache, so later calls
		// reuse it. A UUID such as 123e4567-e89b-12d3-a456-426614174000 becomes the same 32 hex
		// characters with the dashes removed.
		if(Contants.CacheData.appId==null){
			DeviceUuidFactory  deviceUuidFactory=new DeviceUuidFactory(this);
			Contants.CacheData.appId = deviceUuidFactory.getUUid(this).replaceAll("-", "");
		}
		return Contants.CacheData.appId;
	}
	public int getVersionCode(String packageName){  
		// Stays -1 when the package name is not found, so callers get -1 instead of an exception.
		int versionCode = -1;  
		try {  
			PackageInfo pkInfo = getPackageManager().getPackageInfo(packageName, 0);  
			versionCode = pkInfo.versionCode;  
		} catch (PackageManager.NameNotFoundException e) {  
			e.printStackTrace();  
		}  
		return versionCode;  
	}  
}
