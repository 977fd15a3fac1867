/*
 * Application object that sets up shared services at process start: crash handling tied to
 * LoginActivity, the main screen class, toasts, cached screen density, device id and version code,
 * the database helper, sound and speech. It also keeps the main-activity class and the welcome
 * image id that GuideActivity reads. When external storage is mounted, it redirects database files
 * there.
 */
package com.dravotia.wccp.view;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.dravotia.wccp.common.R;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.dao.SQLiteHelper;
import com.dravotia.wccp.model.notification.SoundManager;
import com.dravotia.wccp.model.notification.TextSpeaker;
import com.dravotia.wccp.utils.FileUtils;
import com.dravotia.wccp.utils.Log;
import com.dravotia.wccp.utils.ToastUtils;
import com.dravotia.wccp.utils.Utils;
import com.dravotia.wccp.view.login.LoginActivity;
import com.dravotia.wccp.ydzt.view.TianDunIndexActivity;

import java.io.File;
import java.io.IOException;

public class WccpApplication extends Application {
	private static final String TAG = WccpApplication.class.getSimpleName();
	// 主界面跳转到哪里
	private Class<?> mMainClz;
	/**
	 * Only held for callers of the getter and setter, since getDatabasePath reads the systemCode
	 * string resource instead.
	 */
	private String systemCode;
	private int mWelcomePicId;

	private CrashHandler mCrashHandler;

	@Override
	public void onCreate() {
		super.onCreate();

		init();
	}

	private void init() {
		mCrashHandler = CrashHandler.getInstance();
		mCrashHandler.init(getApplicationContext(), LoginActivity.class);
		// The screen that login and the welcome page open next.
		setMainActivity(TianDunIndexActivity.class);
		ToastUtils.initInstance(getApplicationContext());

		Contants.CacheData.density = Utils.getDensity(getApplicationContext());
		//初始化设备信息
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		Contants.CacheData.deviceId = tm.getDeviceId();
		Contants.CacheData.versionCode = getVersionCode();
		//初始化数据库
		SQLiteHelper.getInstance(this);
		Log.i(TAG, TAG + ", init(), finish");
		//初始化声音管理器
		SoundManager.newInstance(this);
		//初始化语音合成器
		TextSpeaker.newInstance(this);
	}
	private int getVersionCode() {
		// Stays -1 if the package manager cannot find this app's own package.
		int versionCode = -1;
		try {
			PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	protected void setMainActivity(Class<?> clz) {
		mMainClz = clz;
	}

	public Class<?> getMainActivity() {
		return mMainClz;
	}

	public void setWelcomePicId(int welcomePicId) {
		this.mWelcomePicId = welcomePicId;
	}

	public int getWelcomePicId() {
		return mWelcomePicId;
	}
	@Override
	public File getDatabasePath(String name) {
		File file;
		//判断系统中是否存在外存储卡
		boolean hasSDCard = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		// Databases go to FileUtils.getDbFilePath()/<systemCode>/<name>, with the directory
		// created first; for example, name "app.db" with systemCode "X" gives .../X/app.db.
		if(hasSDCard){
			String systemCode = getResources().getString(R.string.systemCode);
			File dirFile = new File(FileUtils.getDbFilePath()+"/"+systemCode);
			if(!dirFile.exists()){
				dirFile.mkdirs();
			}
			file = new File(FileUtils.getDbFilePath() +"/"+ systemCode +"/"+ name);
			// An empty file is created ahead of time, and if that fails the default internal path
			// is used instead, so a path is always returned.
			if(!file.exists()){
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					file = super.getDatabasePath(name);
				}
			}
		}else{
			//使用默认位置
			file = super.getDatabasePath(name);
		}
		return file;
	}

	public String getSystemCode() {
		return systemCode;
	}

	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}
}
