/*
 * Runs the settings screen: it shows the app name and version, opens bundled HTML pages for the
 * feature intro, about and terms in MyWebView, shows the erweima dialog, and checks for updates.
 * The update check reads the installed version code, asks TianDunIndexPresenter for the remote
 * version info, and reacts through the ITianDunIndexView callbacks. showUpdateDialog compares the
 * two codes and may offer a download, while showNoUpdate and upDataFail report by toast. A
 * ProgressDialog shown on tap is dismissed by showUpdateDialog or showNoUpdate. Several view
 * callbacks are left empty or return fixed values.
 */
package com.dravotia.wccp.ydzt.view.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotia.wccp.bean.Bean;
import com.dravotia.wccp.bean.main.ConfigerBean;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.utils.Utils;
import com.dravotia.wccp.view.BaseActivity;
import com.dravotia.wccp.view.login.DownLoadManagerActivity;
import com.dravotia.wccp.view.login.LoginActivity;
import com.dravotia.wccp.view.widget.CustomLayoutDialog;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindleItemBean;
import com.dravotia.wccp.ydzt.presenter.TianDunIndexPresenter;
import com.dravotia.wccp.ydzt.view.ITianDunIndexView;
import com.telmevia.daemon.R;

import java.util.ArrayList;

/**
 * 设置
 */
public class SettingsActivity extends BaseActivity implements ITianDunIndexView, View.OnClickListener {

    private TextView mTvVersion;
    private RelativeLayout mRlUpdate;
    private RelativeLayout mRlIndro;
    private RelativeLayout mRlAbout;
    private RelativeLayout mRlErWeiMa;
    private RelativeLayout mRlLogin;
    private RelativeLayout mRlLoading;
    /**
     * Installed version code, set by findVersion before each remote check; -1 means the local
     * lookup failed.
     */
    private int mVersionCode;
    private TianDunIndexPresenter mTianDunIndexPresenter;
    private TextView mTitleTv;
    private ProgressDialog mPd;
    /**
     * Remote version code string from the latest showUpdateDialog call, also copied to
     * Contants.CacheData.newVersionCode.
     */
    private String mNewCode;
    private ImageView mIvBack;
    private CustomLayoutDialog updateDialog;
    private TextView mXyTv;
    private CustomLayoutDialog erweimaDialog;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_setting);
    }

    @Override
    protected void init() {
        // initview must come first: initListener registers listeners on the views it finds and
        // writes to mTvVersion.
        initview();
        initListener();
    }

    private void initview() {
        mTitleTv = (TextView) findViewById(R.id.top_left_tv);
        mTitleTv.setText("设置");
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        mIvBack = (ImageView) findViewById(R.id.top_back_iv);
        mRlUpdate = (RelativeLayout) findViewById(R.id.rl_setting_exit);
        mRlIndro = (RelativeLayout) findViewById(R.id.rl_setting_indro);
        mRlAbout = (RelativeLayout) findViewById(R.id.rl_setting_about);
        mRlErWeiMa = (RelativeLayout) findViewById(R.id.rl_erweima);
        mRlLogin = (RelativeLayout) findViewById(R.id.rl_login);

        // The login row starts hidden; its click case still opens LoginActivity if the row is made
        // visible.
        mRlLogin.setVisibility(View.GONE);

        mXyTv = (TextView) findViewById(R.id.xy_tv);
        // Created once here and reused by every update check.
        mPd = new ProgressDialog(this);
    }

    private void initListener() {
        // The presenter is created here, before getVersionName and any update click use it.
        mTianDunIndexPresenter = new TianDunIndexPresenter(this);
        mIvBack.setOnClickListener(this);
        mRlUpdate.setOnClickListener(this);
        mRlIndro.setOnClickListener(this);
        mRlAbout.setOnClickListener(this);
        mXyTv.setOnClickListener(this);

        mRlErWeiMa.setOnClickListener(this);
        mRlLogin.setOnClickListener(this);

        String versionName = mTianDunIndexPresenter.getVersionName(getPackageName());
        // A version name of "1.0" is treated as a failed lookup: the label keeps its layout text
        // and a toast reports the failure. For example, "2.3" shows as the app name followed by "
        // 2.3".
        if (!"1.0".equals(versionName)) {
            mTvVersion.setText(getResources().getString(R.string.app_name) + " " + versionName);
        } else {
            shortToast("获取本地package失败");
        }
    }

    @Override
    public void onError(String msg, int errorType) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_iv:
                finish();
                break;
            case R.id.rl_setting_exit:
                // The progress dialog shows before the request; showUpdateDialog or showNoUpdate
                // dismisses it.
                mPd.setMessage("检查更新中...");
                mPd.show();
                findVersion();
                break;
            case R.id.rl_setting_indro:
                // Each page case passes the "title" and "url" extras that MyWebView.init reads,
                // pointing at HTML files in the app's assets folder.
                Intent funIntent = new Intent(SettingsActivity.this, MyWebView.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "功能介绍");
                bundle.putString("url", "file:///android_asset/indro.htm");
                funIntent.putExtras(bundle);
                startActivity(funIntent);
                break;
            case R.id.rl_setting_about:
                Intent aboutIntent = new Intent(SettingsActivity.this, MyWebView.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "关于我们");
                bundle1.putString("url", "file:///android_asset/about_me.htm");
                aboutIntent.putExtras(bundle1);
                startActivity(aboutIntent);
                break;

            case R.id.rl_erweima:
                erweimaDialog();
                break;
            case R.id.rl_login:
                Intent loginIntent = new Intent(SettingsActivity.this, LoginActivity.class);
                startActivity(loginIntent);
                break;
            case R.id.xy_tv:
                Intent useIntent = new Intent(SettingsActivity.this, MyWebView.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "使用条款");
                bundle2.putString("url", "file:///android_asset/use.htm");
                useIntent.putExtras(bundle2);
                startActivity(useIntent);
                break;
            default:
                break;
        }
    }

    private void findVersion() {
        // The local code is read before the request so that showUpdateDialog can compare against
        // it.
        mVersionCode = getVersionCode(getPackageName());
        getNewVersionInfo();
    }

    @Override
    public void setViewPagerPic(ArrayList<SwindleItemBean> picBeans) {
    }

    @Override
    public int getCurrentTab() {
        // Fixed at 0 for this screen.
        return 0;
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    private int getVersionCode(String packageName) {
        // Stays -1 if the package is not found, and showUpdateDialog then reports an update
        // failure.
        int versionCode = -1;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(packageName, 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public void loginOutDialog(int Flag) {
    }

    private void getNewVersionInfo() {
        // An empty anonymous Bean subclass is passed as the request argument.
        Bean bean = new Bean() {
        };
        mTianDunIndexPresenter.getVersionXml(bean);
    }

    @Override
    public void showUpdateDialog(ConfigerBean configerBean) {
        mPd.dismiss();
        mNewCode = configerBean.getNewCode();
        Contants.CacheData.newVersionCode = mNewCode;
        // Order matters: the local failure is checked first, then a missing remote code, then the
        // comparison. With local 12 and remote "15" the update dialog opens; with remote "12" or
        // "9" nothing is shown, since no branch covers equal or lower codes. mNewCode must be a
        // decimal integer, or parseInt throws NumberFormatException.
        if (mVersionCode == -1) {
            shortToast(getResources().getString(R.string.update_fail));
        } else if (mNewCode == null) {
            shortToast("获取配置列表失败");
        } else if (Integer.parseInt(mNewCode) > mVersionCode) {
            upDateDialog(getResources().getString(R.string.update_talk), configerBean);
        }
    }

    @Override
    public void showNoUpdate() {
        mPd.dismiss();
        shortToast("当前已是最新版本");
    }

    /**
     * 提示用户获取新的版本
     */
    private void upDateDialog(String result, final ConfigerBean config) {
        View dlgView = LayoutInflater.from(SettingsActivity.this).inflate(R.layout.update_dialog, null);
        // A new dialog is built on each call and stored in updateDialog, which both button
        // handlers dismiss.
        updateDialog = new CustomLayoutDialog(SettingsActivity.this);
        updateDialog.setView(dlgView);
        int curWidth = Utils.getCurScreenWidth(SettingsActivity.this);
        // The dialog is two-thirds of the screen width; a 1080 px screen gives 720.
        updateDialog.setDialogWidth((int) (curWidth / 1.5));

        TextView tvDes = (TextView) dlgView.findViewById(R.id.progress_tv);
        tvDes.setText(config.getDownloadDes());

        TextView sureTv = (TextView) dlgView.findViewById(R.id.sure_tv);
        TextView cancelTv = (TextView) dlgView.findViewById(R.id.cancel_tv);
        // Confirm closes the dialog and starts DownLoadManagerActivity with the ConfigerBean as
        // the serializable extra "configBean".
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                Intent intent = new Intent(SettingsActivity.this,
                        DownLoadManagerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("configBean", config);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();

            }
        });
        updateDialog.show();
    }

    @Override
    public void upDataFail() {
        shortToast("下载配置列表失败");
    }

    private void erweimaDialog() {
        View dlgView = LayoutInflater.from(SettingsActivity.this).inflate(R.layout.erweima_dialog, null);
        erweimaDialog = new CustomLayoutDialog(SettingsActivity.this);
        erweimaDialog.setView(dlgView);
        int curWidth = Utils.getCurScreenWidth(SettingsActivity.this);
        // Width is the screen width divided by 1.3 and truncated; a 1080 px screen gives 830.
        erweimaDialog.setDialogWidth((int) (curWidth / 1.3));
        erweimaDialog.show();
    }

}
