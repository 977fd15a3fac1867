/*
 * Lists messages, lets the user pick one or enter one by hand, and sends a report through
 * SelectMsgPresenter. init builds the list and adapter, finds the views, wires the listeners, then
 * creates the presenter and asks it to load messages while a loading view is shown. The presenter
 * answers through setMsgList, jbSuccess or jbFailed. A list tap and the add control open the same
 * report dialog, filled from the tapped item or left empty.
 */
package com.dravotia.wccp.ydzt.view.hmjb.addmsgjb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.view.BaseActivity;
import com.dravotia.wccp.ydzt.bean.hmjb.addmsgjb.SelectMsgBean;
import com.dravotia.wccp.ydzt.presenter.hmjb.addmsgjb.SelectMsgPresenter;
import com.dravotia.wccp.ydzt.view.DeviceUuidFactory;
import com.telmevia.daemon.R;

import java.util.ArrayList;
import java.util.List;

public class SelectMsgActivity extends BaseActivity implements ISelectMsgView{
    private ImageView mBack;
    private LinearLayout mAddll;
    private ListView mListView;
    /**
     * The same list object is handed to the adapter, so it must be changed in place rather than
     * replaced, or the adapter would keep showing the old list.
     */
    private List<SelectMsgBean> mList;
    private SelectMsgAdapter mAdapter;
    private SelectMsgPresenter mPresenter;
    private AlertDialog.Builder mBuilder;

    private AlertDialog mDialog;
    private RelativeLayout mLoadView;

    private EditText mYourPhoneNumEt;
    private EditText mAutoPhoneEt;
    private EditText mAutoMsgContentEt;

    private View mAutoView;
    private AlertDialog.Builder mAutoBuilder;
    private AlertDialog mAutoDialog;
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.select_msg_activity);
    }

    @Override
    protected void init() {
        // Order matters: the adapter must exist before initUi attaches it, views must exist before
        // listeners are set, and the presenter comes last because it uses mLoadView and reports
        // back into the list.
        initObject();
        initUi();
        initListener();
        initPresenter();
    }

    private void initObject(){
        mList = new ArrayList<>();
        mAdapter = new SelectMsgAdapter(mContext,mList);
    }
    private void initUi(){
        mAddll = (LinearLayout)findViewById(R.id.add_ll);
        mBack = (ImageView)findViewById(R.id.top_back_iv);
        mListView = (ListView)findViewById(R.id.select_msg_listview);
        ((TextView)findViewById(R.id.top_left_tv)).setText("举报短信");
        mLoadView = (RelativeLayout)findViewById(R.id.load_rl);
        mBuilder = new AlertDialog.Builder(this);
        mAutoBuilder = new AlertDialog.Builder(this);
        mListView.setAdapter(mAdapter);
    }

    private void initListener(){
        mBack.setOnClickListener(this);
        mAddll.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    private void initPresenter(){
        // The loading view stays visible until setMsgList hides it.
        mLoadView.setVisibility(View.VISIBLE);
        mPresenter = new SelectMsgPresenter(this);
        mPresenter.getSmsInfo(mContext);
    }


    /**
     * Each call inflates a fresh view and reassigns the three EditText fields and mAutoDialog, so
     * the button listeners always act on the dialog shown last. The shared builder gets its view
     * and buttons set again on every call.
     */
    private void showAutoDialog(String phoneNum,String msgContent){
        mAutoView = LayoutInflater.from(mContext).inflate(R.layout.auto_msg_view,null);

        mYourPhoneNumEt = (EditText)mAutoView.findViewById(R.id.jbr_msg_phonenum);
        mAutoPhoneEt = (EditText)mAutoView.findViewById(R.id.auto_msg_phonenum);
        mAutoMsgContentEt = (EditText)mAutoView.findViewById(R.id.auto_msg_content);

        mAutoPhoneEt.setText(phoneNum);
        mAutoMsgContentEt.setText(msgContent);

        // A non-empty number means the dialog came from a list item, so number and content are
        // locked; showAutoDialog("","") from the add control leaves both editable.
        if(!phoneNum.equals("")){
            mAutoPhoneEt.setEnabled(false);
            mAutoMsgContentEt.setEnabled(false);
        }

        mAutoBuilder.setView(mAutoView);

        mAutoBuilder.setPositiveButton("举报", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String yourPhoneNum = mYourPhoneNumEt.getText().toString();
                String phoneNum = mAutoPhoneEt.getText().toString();
                String msgContent = mAutoMsgContentEt.getText().toString();
                // The reporter's number, the reported number and the content must all be non-empty
                // before anything is sent; otherwise only a toast is shown.
                if(!phoneNum.equals("")&&!msgContent.equals("")&&!yourPhoneNum.equals("")){
                    mPresenter.uploadNumOrMsg(yourPhoneNum,phoneNum,msgContent,getAppId());
                }else{
                    shortToast("请输入举报的号码和内容信息");
                }
            }
        });

        mAutoBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mAutoDialog.dismiss();
            }
        });
        mAutoDialog = mAutoBuilder.create();
        mAutoDialog.show();
        // getButton returns the button only after show(), so this line must stay after show().
        mAutoDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#ff1700"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_back_iv:
                finish();
                break;
            case R.id.add_ll:
                // Empty strings open the dialog with editable number and content fields.
                showAutoDialog("","");
                break;
        }
    }

    @Override
    public void setMsgList(final List<SelectMsgBean> list) {
        // The list change, the hide and the refresh are posted to the UI thread, so the caller may
        // run on a worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing and refilling in place keeps the list shared with the adapter, so
                // notifyDataSetChanged shows the new rows.
                mList.clear();
                mList.addAll(list);
                mLoadView.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mList directly because the adapter shows that same list.
        showAutoDialog(mList.get(position).getPhoneNum(),mList.get(position).getMsgContent());
    }

    @Override
    public void jbSuccess() {
        longToast("感谢您的举报,我们会尽快核对");
        // The result code is set before finish so it reaches the calling screen.
        setResult(200);
        finish();
    }

    @Override
    public void jbFailed() {
        shortToast("举报失败");
    }

    /**
     * Computes the id once and caches it in the static Contants.CacheData.appId; later calls
     * return the cached value. Hyphens are stripped, so "ab-cd" becomes "abcd".
     */
    public String getAppId() {
        if (Contants.CacheData.appId == null) {
            DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(this);
            Contants.CacheData.appId = deviceUuidFactory.getUUid(this).replaceAll("-", "");
        }
        return Contants.CacheData.appId;
    }
}
