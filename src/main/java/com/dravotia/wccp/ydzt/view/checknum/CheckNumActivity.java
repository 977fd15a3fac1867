/*
 * Screen where the user types a phone number and asks the presenter to check it. Tapping the check
 * label sends the text once, and isChecking blocks more requests until the presenter calls
 * setIsCheckFalse. The presenter then drives the screen through the view methods: a progress
 * dialog, a result panel filled from one of two setCheckResult forms, a no-record notice and a
 * list of matching numbers. That list lives in mList, which the adapter was built with.
 */
package com.dravotia.wccp.ydzt.view.checknum;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotia.wccp.bean.update.UpDateNumBean;
import com.dravotia.wccp.view.BaseActivity;
import com.dravotia.wccp.ydzt.presenter.checknum.CheckNumPresenter;
import com.dravotia.wccp.ydzt.util.Tdutil;
import com.telmevia.daemon.R;

import java.util.ArrayList;
import java.util.List;

public class CheckNumActivity extends BaseActivity implements
        ICheckNumView {
    private ImageView mBack;

    private TextView mCheckTv;

    private ImageView mCancleNumIv;

    private EditText mCheckEt;

    private TextView mCheckPhoneNumTv;

    private TextView mCheckResultTypeTv;

    private LinearLayout mCheckResultll;

    private ListView mSamePhoneListview;

    private RelativeLayout mCheckEtLl;

    /**
     * Built in initObject with mList, so setSamePhoneList updates its rows by changing mList.
     */
    private CheckAdapter mSamePhoneAdapter;

    private LinearLayout mNoPhoneRecordll;

    private List<UpDateNumBean> mList;

    private TextView mSameTv;

    private TextView mAddressTv;

    private TextView mPersonPlaceTv;

    private CheckNumPresenter mPresenter;

    private ProgressDialog mProgressDialog;

    private TextView mNoRecordTv;

    private LinearLayout mOriganizNamell;

    private TextView mOriganizNameTv;

    private TextView mDescriTv;

    private final String TAG = "checknum";

    /**
     * True from the moment a check is sent until the presenter calls setIsCheckFalse; while true,
     * taps on the check label are ignored.
     */
    private boolean isChecking = false;

    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.checknum_activity);
    }

    @Override
    protected void init() {
        // Order matters: initObject sets the adapter on the list view found by initUi,
        // initListener attaches listeners to those views, and the presenter, which calls back into
        // this view, comes last.
        initUi();
        initObject();
        initListener();
        initPresenter();
    }

    private void initUi() {
        mCheckEtLl = (RelativeLayout) findViewById(R.id.check_et_ll);
        mCheckEtLl.setVisibility(View.VISIBLE);
        mCheckEt = (EditText) findViewById(R.id.check_et);
        mBack = (ImageView) findViewById(R.id.top_back_iv);
        mCheckTv = (TextView) findViewById(R.id.top_left_tv);
        mCancleNumIv = (ImageView) findViewById(R.id.default_top_cancle_num_iv);
        mCheckResultll = (LinearLayout) findViewById(R.id.check_phone_ll);
        mCheckPhoneNumTv = (TextView) findViewById(R.id.check_phone_num_tv);
        mCheckResultTypeTv = (TextView) findViewById(R.id.check_phone_num_type_tv);
        mNoPhoneRecordll = (LinearLayout) findViewById(R.id.no_phone_record_ll);
        mSamePhoneListview = (ListView) findViewById(R.id.check_num_listview);
        mSameTv = (TextView) findViewById(R.id.same_text);
        mAddressTv = (TextView) findViewById(R.id.check_num_address_tv);
        mPersonPlaceTv = (TextView) findViewById(R.id.check_num_person_place_tv);
        mNoRecordTv = (TextView) findViewById(R.id.no_record_tv);
        mOriganizNamell = (LinearLayout) findViewById(R.id.check_phone_origanizname_ll);
        mOriganizNameTv = (TextView) findViewById(R.id.check_phone_origanizname_tv);
        mDescriTv = (TextView) findViewById(R.id.descr_tv);
    }

    private void initListener() {
        mCancleNumIv.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mCheckTv.setOnClickListener(this);
        mCheckEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i(TAG, "onTextChangedstart:" + start + ",before:" + before);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Log.i(TAG, "beforeTextChanged start:" + start + ",after:" + after);
                // start + after is where the new text would end: typing into an empty field gives
                // 0 + 1 = 1, which shows the clear icon, while deleting the only character gives 0
                // + 0 = 0, which hides it.
                if (start + after > 0) {
                    mCancleNumIv.setVisibility(View.VISIBLE);
                } else {
                    mCancleNumIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initObject() {
        mList = new ArrayList<UpDateNumBean>();
        mSamePhoneAdapter = new CheckAdapter(this, mList);
        mSamePhoneListview.setAdapter(mSamePhoneAdapter);
    }

    private void initPresenter() {
        mPresenter = new CheckNumPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_iv:
                finish();
                break;
            case R.id.default_top_cancle_num_iv:
                // Replacing the whole text with an empty string runs beforeTextChanged with start
                // 0 and after 0, which also hides the clear icon.
                mCheckEt.setText("");
                break;
            case R.id.top_left_tv:
                // Stops repeat taps from starting a second check while one is running; only
                // setIsCheckFalse clears the flag.
                if(!isChecking) {
                    isChecking = true;
                    // Appending an empty string turns the Editable into a String, so an empty
                    // field sends an empty string.
                    mPresenter.checkNum(mCheckEt.getText() + "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        shortToast(msg);
    }

    @Override
    public void showProDialog() {
        // A new dialog is created each time; dismissProDialog works on the one created most
        // recently.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("查证中...");
        mProgressDialog.show();
    }

    @Override
    public void dismissProDialog() {
        // Dismisses only while the dialog is showing, so calling it twice in a row does nothing
        // more.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void dismissCheckResult() {
        mCheckResultll.setVisibility(View.GONE);
    }

    @Override
    public void setCheckResult(UpDateNumBean upDateNumBean, String organizName, int matchFlag) {
        dismissProDialog();
        mCheckResultll.setVisibility(View.VISIBLE);
        mCheckPhoneNumTv.setText(upDateNumBean.getTelenumber());
        mCheckResultTypeTv.setText(upDateNumBean.getSwindleType());
        if(organizName.equals("")) {
            mOriganizNamell.setVisibility(View.GONE);
            if (upDateNumBean.getIsBlack().equals("Y")) {
                mDescriTv.setText(Tdutil.getConfirDescrStr(upDateNumBean.getSwindleType()));
            } else {
                mDescriTv.setText(Tdutil.getDescrStr(upDateNumBean.getSwindleType()));
            }
        }else{
            mOriganizNamell.setVisibility(View.VISIBLE);
            mOriganizNameTv.setText(organizName);
            mDescriTv.setText(Tdutil.getMaochongStr(matchFlag, organizName));
        }
        // Both a null place and the literal string "null" leave the address empty, so the text
        // "null" is never shown.
        if (upDateNumBean.getNumPlace() != null) {
            if (!upDateNumBean.getNumPlace().equals("null")) {
                mAddressTv.setText(upDateNumBean.getNumPlace());
            } else {
                mAddressTv.setText("");
            }
        } else {
            mAddressTv.setText("");
        }
        // Same rule as the address: null or the text "null" gives an empty field.
        if (upDateNumBean.getPersonPlace() != null) {
            if (!upDateNumBean.getPersonPlace().equals("null")) {
                mPersonPlaceTv.setText(upDateNumBean.getPersonPlace());
            } else {
                mPersonPlaceTv.setText("");
            }
        } else {
            mPersonPlaceTv.setText("");
        }

    }

    @Override
    public void setCheckResult(String checkPhone, int matchFlag) {
        dismissProDialog();
        mCheckResultll.setVisibility(View.VISIBLE);
        mCheckPhoneNumTv.setText(checkPhone);
        mCheckResultTypeTv.setText("固定前缀");
        mOriganizNamell.setVisibility(View.GONE);
        mDescriTv.setText(Tdutil.getFixedDscrStr(matchFlag));
        mAddressTv.setText("");
        mPersonPlaceTv.setText("");
    }

    @Override
    public  void setIsCheckFalse(){
        isChecking = false;
    }

    @Override
    public void noPhoneRecord() {
        dismissProDialog();
        mNoRecordTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissNoPhoneRecordLayout() {
        mNoRecordTv.setVisibility(View.GONE);
    }

    @Override
    public void dismissSamePhoneListView() {
        mSameTv.setVisibility(View.GONE);
        mSamePhoneListview.setVisibility(View.GONE);
    }

    @Override
    public void setSamePhoneList(List<UpDateNumBean> list) {
        dismissProDialog();
        mSameTv.setVisibility(View.VISIBLE);
        mSamePhoneListview.setVisibility(View.VISIBLE);
        // mList is refilled in place, keeping the same list instance the adapter was built with,
        // then the adapter is told to redraw.
        mList.clear();
        mList.addAll(list);
        mSamePhoneAdapter.notifyDataSetChanged();
    }
}
