/*
 * Lists messages from MsgPresenter and opens one in MsgDetailActivity when tapped. init runs in a
 * fixed order: find views, bind the adapter to mList, set listeners, and only then create the
 * presenter and request the list, so its results find everything ready. Results come back through
 * setMsgList, which hands them to stopLoad, or noMsgRecord, which swaps the list for the
 * empty-state layout.
 */
package com.dravotia.wccp.ydzt.view.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotia.wccp.view.BaseActivity;
import com.dravotia.wccp.view.widget.XListView;
import com.dravotia.wccp.ydzt.bean.msg.MsgBean;
import com.dravotia.wccp.ydzt.presenter.msg.MsgPresenter;
import com.telmevia.daemon.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MsgActivity extends BaseActivity implements IMsgView{
	private List<MsgBean> mList;
	private MsgAdapter mAdapter;
	private MsgPresenter mPresenter;
	private XListView mListView;
	private LinearLayout mNoMsgRecordLl;
	private ImageView mBack;
	
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * True while a pull-to-refresh request is outstanding; set in onRefresh, cleared in stopLoad.
	 */
	private boolean isRefresh; 
	
	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.msg_activity);
	}

	@Override
	protected void init() {
		initUi();
		initObject();
		initListener();
		initPresenter();
	}
	
	private void initUi() {
		mListView = (XListView)findViewById(R.id.msg_listview);
		// The load-more footer stays off; onLoadMore is empty.
		mListView.setPullLoadEnable(false);
		mNoMsgRecordLl = (LinearLayout)findViewById(R.id.no_msg_record_ll);
		mBack = (ImageView)findViewById(R.id.top_back_iv);
		
		TextView mTopLeftTv = (TextView)findViewById(R.id.top_left_tv);
		mTopLeftTv.setText("诈骗短信");
	}
	
	private void initObject() {
		mList = new ArrayList<MsgBean>();
		mAdapter = new MsgAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}
	
	private void initListener() {
		mListView.setXListViewListener(this);
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initPresenter() {
		mPresenter = new MsgPresenter(this);
		mPresenter.getMsgList();
	}
	
	@Override
	public void setMsgList(List<MsgBean> msgList) {
		stopLoad(msgList);
	}
	
	@Override
	public void noMsgRecord() {
		mListView.setVisibility(View.GONE);
		mNoMsgRecordLl.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> par, View view, int position, long id) {
		// position counts the list header
		MsgBean bean = mList.get(position - 1);
		// The extra keys phoneNum and msgBody must match the ones MsgDetailActivity reads.
		// Example: tapping the first message gives position 1, which reads mList index 0.
		Intent detailIntent = new Intent(this, MsgDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("phoneNum", bean.getPhoneNum());
		bundle.putString("msgBody", bean.getMsgContent());
		detailIntent.putExtras(bundle);
		startActivity(detailIntent);
	}

	@Override
	public void onRefresh() {
		// A second pull while one is in flight is ignored, so one getMsgList request runs per
		// refresh.
		if (!isRefresh) {
			mListView.setRefreshTime(dateFormat.format(new Date()));
			isRefresh = true;
			mPresenter.getMsgList();
		}
	}

	@Override
	public void onLoadMore() {
	}

	public void stopLoad(List<MsgBean> items) {
		if (isRefresh) {
			isRefresh = false;
			Toast.makeText(this, "刷新成功", Toast.LENGTH_SHORT).show();
			mListView.stopRefresh();
		}
		mNoMsgRecordLl.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		// mList is the same list object handed to MsgAdapter, so it is cleared and refilled in
		// place; an empty items list leaves an empty visible list rather than the no-record
		// layout. items must not be null.
		mList.clear();
		
		mList.addAll(items);
		mAdapter.notifyDataSetChanged();
	}
}
