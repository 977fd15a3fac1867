/*
 * Hosts a bottom-tab screen with three pages, each built from a title and a pair of icons.
 * initLayout sets the layout and creates the presenter, and otherInit registers a broadcast
 * receiver for four actions. getFragment builds each page's fragment on first request and caches
 * it by index. The presenter calls back through the view interface: loginOutDialog sends a logout
 * request, then shows an alert whose confirm button closes every activity and ends the process.
 * currentTabBack copies the selected tab into a static cache.
 */
package com.dravotia.wccp.ydzt.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.dravotia.wccp.bean.login.LoginOutBean;
import com.dravotia.wccp.bean.main.ConfigerBean;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.utils.DialogUtil;
import com.dravotia.wccp.view.ActivityStackManager;
import com.dravotia.wccp.view.BaseTabActivity;
import com.dravotia.wccp.view.widget.CustomLayoutDialog;
import com.dravotia.wccp.ydzt.bean.main.ColAppLocBean;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindleItemBean;
import com.dravotia.wccp.ydzt.model.contants.YdztContants;
import com.dravotia.wccp.ydzt.model.notification.NotificationReceiver;
import com.dravotia.wccp.ydzt.presenter.TianDunIndexPresenter;
import com.dravotia.wccp.ydzt.view.mine.MeFragment;
import com.telmevia.daemon.R;

import java.util.ArrayList;

public class TianDunIndexActivity extends BaseTabActivity implements ITianDunIndexView {
    /**
     * Tab titles by position; index 0, 1 and 2 must match MSG_TAB_INDEX, FILE_TAB_INDEX and
     * ME_TAB_INDEX and the two icon arrays below.
     */
    private static final String[] mTitle = new String[] {"消息", "文件下载", "我" };
    private static final int MSG_TAB_INDEX = 0;
    private static final int FILE_TAB_INDEX = 1;
    private static final int ME_TAB_INDEX = 2;
    private static final int TAB_COUNT = 3;
    /**
     * Unselected and selected icons, parallel to mTitle; the adapter receives both arrays, so all
     * three arrays must keep the same length and order.
     */
    private static final int mIconNormal[] = { R.drawable.tab_ydzt_normal,
            R.drawable.tab_dtdw_normal, R.drawable.tab_me_normal };
    private static final int mIconSelect[] = { R.drawable.tab_ydzt_selected,
            R.drawable.tab_dtdw_selected, R.drawable.tab_me_selected };
    private TianDunIndexPresenter mPresenter;
    private CustomLayoutDialog updateDialog;
    /**
     * Caches fragments by tab index so getFragment returns the same instance on repeated calls
     * instead of building a new page each time.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<Fragment>();
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in initLayout.
        mPresenter.destroy();
    }

    @Override
    protected boolean initLayout() {
        setContentView(R.layout.base_bottom_tab);
        // The presenter is created here, so the callbacks and loginOut below depend on initLayout
        // having run.
        mPresenter = new TianDunIndexPresenter(this);
        return true;
    }

    @Override
    protected void otherInit() {
        // Passes the tab count, 3, to offViewPageLimit.
        offViewPageLimit(TAB_COUNT);
        initReceiver();
    }

    private void initReceiver(){
        //通过IntentFilter指定该BroadcastReceiver需要获得哪些广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("recv_com_almsg_action");
        intentFilter.addAction("recv_wtt_event_action");
        intentFilter.addAction("recv_wtt_track_action");
        intentFilter.addAction("recv_wtt_navi_action");
        NotificationReceiver receiver = new NotificationReceiver();
        // The receiver gets only intents whose action matches one of the four strings added above.
        registerReceiver(receiver, intentFilter);
        ColAppLocBean colAppLocBean = new ColAppLocBean();
    }

    @Override
    protected Fragment getFragment(int index) {
        Fragment fragment = mFragmentMap.get(index);
        // A miss builds the fragment for the index; an index outside 0..2 leaves it null, which is
        // stored and returned, so getFragment(5) returns null on every call.
        if (fragment == null) {
            switch (index) {
                case MSG_TAB_INDEX:
                    fragment = new MeFragment();
                    break;
                case FILE_TAB_INDEX:
                    fragment = new MeFragment();
                    break;
                case ME_TAB_INDEX:
                    fragment = new MeFragment();
                    break;
                default:
                    break;
            }
            mFragmentMap.put(index, fragment);
        }
        return fragment;
    }
    @Override
    protected PageAdapter initAdapter() {
        // Title, selected-icon and normal-icon arrays go in together; the adapter is also kept in
        // the inherited mPageAdapter field.
        mPageAdapter = new PageAdapter(getSupportFragmentManager(),
                mTitle, mIconSelect, mIconNormal);
        return mPageAdapter;
    }

    @Override
    public void onError(String msg, int errorCode) {

    }

    @Override
    public Activity getContext() {
        return this;
    }
    @Override
    public void setViewPagerPic(ArrayList<SwindleItemBean> cardPicUrlList) {

    }

    @Override
    public void showNoUpdate() {

    }

    @Override
    public void upDataFail() {

    }

    @Override
    public void showUpdateDialog(final ConfigerBean configerBean) {

    }
    @Override
    public void loginOutDialog(int loginOutType) {
        // The logout request goes to the presenter before the alert is built, so it is sent
        // whatever the user then does.
        loginOut();
        String dialogTitleWord = null;
        // Type 1 selects the system logout message; any other value, such as 0 or 2, selects the
        // general one.
        if (loginOutType == 1){
            dialogTitleWord = getResources().getString(R.string.login_system_fail_push);
        }else {
            dialogTitleWord = getResources().getString(R.string.login_fail_push);
        }
        DialogUtil.showAlertNoIcon(TianDunIndexActivity.this, R.string.alert_dialog_title,
                dialogTitleWord, getResources()
                        .getString(R.string.confirm_txt),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes every activity on the stack first, then kills this process, so
                        // confirming ends the app entirely.
                        ActivityStackManager.getScreenManager().popAllActivity();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
    }
    private void loginOut(){
        LoginOutBean loginOutBean = new LoginOutBean();
        // The account sent is the user id held in the shared cache.
        loginOutBean.setAccount(Contants.CacheData.userId);
        mPresenter.loginOut(loginOutBean);
    }

    @Override
    public int getCurrentTab() {
        return mTabView.getCurrentTab();
    }

    @Override
    protected void currentTabBack() {
        // Publishes the inherited currentTab to a static cache for reading outside this activity.
        YdztContants.CacheData.currentTabPosition = currentTab;
    }
}
