/*
 * Lets the user pick a number to report, either from a list of records or by typing one, then
 * choose a type in a dialog and submit it through SelectPresenter. init builds the views, then the
 * lists and adapters, then the listeners, and finally starts the presenter, which loads records
 * and types. A list tap, or a title tap after typing, sets isFirst false and reloads the types;
 * when setTypeList receives them it opens the dialog for phoneNum. The dialog's confirm button
 * sends an FbSwindNumBean, and jbSuccess returns result 200 and closes.
 */
package com.dravotia.wccp.ydzt.view.hmjb.addhmjb;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotia.wccp.bean.Bean;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.utils.Utils;
import com.dravotia.wccp.view.BaseActivity;
import com.dravotia.wccp.ydzt.bean.faceback.FbSwindNumBean;
import com.dravotia.wccp.ydzt.bean.faceback.SwindleType;
import com.dravotia.wccp.ydzt.bean.hmjb.addhmjb.SelectBean;
import com.dravotia.wccp.ydzt.presenter.hmjb.addhmjb.SelectPresenter;
import com.dravotia.wccp.ydzt.view.DeviceUuidFactory;
import com.telmevia.daemon.R;

import java.util.ArrayList;
import java.util.List;

public class SelectHmActivity extends BaseActivity implements ISelectHmView {

    private ImageView mBack;
    private LinearLayout mAddll;
    private ListView mListView;
    private List<SelectBean> mList;
    private SelectAdapter mAdapter;
    private RelativeLayout mEditTvRl;
    private ImageView mCancleIv;
    private EditText mJbEt;
    private TextView topTextView;
    private RelativeLayout mLoadView;
    private AlertDialog.Builder mDialogBuilder;
    private SelectPresenter mPresenter;
    private AlertDialog mDialog;
    private List<SwindleType> mTypeList;
    private SelectTypeAdapter mTypeAdapter;
    private ListView typeListView;
    private String phoneNum;
    private EditText mZpEt;
    private InputMethodManager imm;
    /**
     * True only for the initial type load; setTypeList opens the report dialog only after a later
     * request has cleared this flag.
     */
    private boolean isFirst = true;
    /**
     * Type sent on confirm; setTypeList defaults it to the first entry and the dialog's item click
     * replaces it.
     */
    private SwindleType typeBean;
    /**
     * Set only by a list tap, so a typed number is sent with the address left from an earlier tap,
     * or empty if there was none.
     */
    private String mAddress = "";
    private static SelectHmActivity mInstance = null;
    private ProgressDialog mPd;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        isFirst = true;
        setContentView(R.layout.selecthm_activity);
    }

    @Override
    protected void init() {
        // Order matters: initListener attaches mAdapter, which initObject creates, and
        // initPresenter goes last because its callbacks fill mList and refresh mAdapter.
        initUi();
        initObject();
        initListener();
        initPresenter();
    }

    private void initUi() {
        // Runs before initObject, so mTypeList and mTypeAdapter are still null on this call.
        initDialogView();
        mPd = new ProgressDialog(this);
        topTextView = (TextView) findViewById(R.id.top_left_tv);
        mBack = (ImageView) findViewById(R.id.top_back_iv);
        mAddll = (LinearLayout) findViewById(R.id.add_ll);
        mListView = (ListView) findViewById(R.id.select_listview);
        mEditTvRl = (RelativeLayout) findViewById(R.id.check_et_ll);
        mJbEt = (EditText) findViewById(R.id.check_et);
        mCancleIv = (ImageView) findViewById(R.id.default_top_cancle_num_iv);
        mLoadView = (RelativeLayout) findViewById(R.id.load_rl);

        topTextView.setText("添加举报号码");
        mJbEt.setHint("请输入要举报的手机号码");
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mAddll.setOnClickListener(this);
        mListView.setAdapter(mAdapter);
        mCancleIv.setOnClickListener(this);
        mListView.setOnItemClickListener(this);

        mJbEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                Log.i(TAG, "onTextChangedstart:" + start + ",before:" + before);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                Log.i(TAG, "beforeTextChanged start:" + start + ",after:"
                        + after);
                // start + after is the end of the inserted span; e.g. typing a first digit into an
                // empty field gives 0 + 1 and shows the clear icon, while clearing the field gives
                // 0 + 0 and hides it.
                if (start + after > 0) {
                    mCancleIv.setVisibility(View.VISIBLE);
                } else {
                    mCancleIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initPresenter() {
        // The loading overlay stays up until setPhoneRecord hides it.
        mLoadView.setVisibility(View.VISIBLE);
        mPresenter = new SelectPresenter(this);

        mPresenter.getPhoneRecord(this);
        // isFirst is still true, so this load only fills the type list and opens no dialog.
        mPresenter.getSwindleTypes(new Bean() {
        });
    }

    private void initObject() {
        mTypeList = new ArrayList<SwindleType>();
        mList = new ArrayList<SelectBean>();
        mAdapter = new SelectAdapter(this, mList);
        mTypeAdapter = new SelectTypeAdapter(this, mTypeList);
        mDialogBuilder = new AlertDialog.Builder(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_back_iv:
            // Hides the keyboard that add_ll may have opened before closing the screen.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(mJbEt.getWindowToken(), 0);
            }
            finish();
            break;

        case R.id.default_top_cancle_num_iv:
            mJbEt.setText("");
            break;
        case R.id.top_left_tv:
            // The title only reaches this case after add_ll registers it as a click target; an
            // empty field is ignored.
            if (!mJbEt.getText().toString().equals("")) {
                isFirst = false;
                mPresenter.getSwindleTypes(new Bean() {
                });
                mPd.show();
                // The typed number is kept for setTypeList, which opens the dialog once the
                // reloaded types arrive.
                phoneNum = mJbEt.getText().toString();
            }
            break;

        case R.id.add_ll:
            topTextView.setText("举报");
            // From here the title doubles as the submit button handled in the top_left_tv case.
            topTextView.setOnClickListener(this);
            mEditTvRl.setVisibility(View.VISIBLE);
            imm.showSoftInput(mJbEt, InputMethodManager.SHOW_FORCED);
            break;
        }
    }

    @Override
    public void setPhoneRecord(final List<SelectBean> list) {
        // The caller may run on a worker thread, so the list contents, the spinner and
        // notifyDataSetChanged all change on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mList.clear();
                mList.addAll(list);
                mLoadView.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        isFirst = false;
        mPresenter.getSwindleTypes(new Bean() {
        });
        mPd.show();
        // The tapped record supplies both the number and the address that the confirm button
        // sends.
        phoneNum = mList.get(position).getPhoneNum();
        mAddress = mList.get(position).getAddress();
    }

    private void juBaoDialog(final String phoneNum) {
        mDialogBuilder.setTitle(phoneNum);
        // Each dialog gets a fresh layout, and initDialogView repoints typeListView and mZpEt at
        // it, so the listener below and the remark read on confirm use this dialog's views.
        final View myView = initDialogView();

        mDialogBuilder.setView(myView);
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Clears every flag before setting one, so after a tap exactly one type is
                // checked.
                for (int i = 0; i < mTypeList.size(); i++) {
                    mTypeList.get(i).setCheck(false);
                }
                mTypeList.get(position).setCheck(true);
                // The last type in the list reveals the free-text field; picking any other type
                // hides it again.
                if (position == mTypeList.size() - 1) {
                    myView.findViewById(R.id.other_et).setVisibility(View.VISIBLE);
                } else {
                    myView.findViewById(R.id.other_et).setVisibility(View.GONE);
                }
                typeBean = mTypeList.get(position);
                mTypeAdapter.notifyDataSetChanged();
            }
        });

        mDialogBuilder.setPositiveButton("举报",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FbSwindNumBean swindBean = new FbSwindNumBean();
                        swindBean.setAccount(getAppId());
                        swindBean.setSwindleNum(phoneNum);
                        // The remark is read from the free-text field even while it is hidden, so
                        // it may be empty.
                        swindBean.setRemark(mZpEt.getText().toString());
                        swindBean.setSwindleTypeName(typeBean.getName());
                        swindBean.setSwindleType(typeBean.getCode());
                        swindBean.setAddress(mAddress);
                        swindBean.setDataSource(Contants.CacheData.fromAndroid);
                        mPresenter.fbSwindleNum(swindBean);
                    }
                });

        mDialogBuilder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();
                    }
                });

        // The builder is shared across calls, so title, view and buttons are set again each time
        // before create.
        mDialog = mDialogBuilder.create();
        mDialog.show();
    }

    private View initDialogView() {
        View typeLayout = LayoutInflater.from(this).inflate(
                R.layout.type_layout, null);
        typeListView = (ListView) typeLayout.findViewById(R.id.type_listview);
        mZpEt = (EditText) typeLayout.findViewById(R.id.other_et);
        if (mTypeList != null) {
            // More than four types caps the list at half the height returned by
            // Utils.getCurScreenHeight, e.g. 1920 gives 960 pixels; four or fewer let it wrap its
            // content.
            if (mTypeList.size() > 4) {
                typeListView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, Utils
                                .getCurScreenHeight(SelectHmActivity.this) / 2));
            } else {
                typeListView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        typeListView.setAdapter(mTypeAdapter);
        return typeLayout;
    }

    @Override
    public void jbSuccess() {
        // Either way the screen closes with result code 200 for the activity that started it.
        if (Contants.CacheData.isSimulateTest) {
            setResult(200);
            finish();
        } else {
            setResult(200);
            finish();
        }
    }

    @Override
    public void jbFailed() {
        shortToast("举报失败");
    }

    @Override
    public void setTypeList(List<SwindleType> list) {
        // The progress dialog is dismissed first so it also closes when the load fails.
        mPd.dismiss();
        if (list == null || list.size() == 0) {
            shortToast("网络出错！");
        } else {
            if (!isFirst) {
                // The dialog opens before the list below is refreshed, so initDialogView sizes it
                // by the previous type count and the new entries appear through
                // notifyDataSetChanged.
                juBaoDialog(phoneNum);
            }
            mTypeList.clear();
            mTypeList.addAll(list);
            mTypeAdapter.notifyDataSetChanged();

            if (mTypeList != null && mTypeList.size() > 0) {
                typeBean = mTypeList.get(0);
            }
        }
    }

    public String getAppId() {
        // Computed once and cached in the shared Contants.CacheData.appId, with any hyphens
        // removed from the device UUID string; later calls return the cached value.
        if (Contants.CacheData.appId == null) {
            DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(this);
            Contants.CacheData.appId = deviceUuidFactory.getUUid(this)
                    .replaceAll("-", "");
        }
        return Contants.CacheData.appId;
    }

}
