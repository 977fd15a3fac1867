/*
 * Tab page listing reported text messages, acting as the view half of a MsgjbPresenter.
 * BaseFragment's createView hook builds the views, attaches the adapter and starts the first
 * getJbMsg request; pull-to-refresh and a successful return from SelectMsgActivity request again.
 * Each result replaces the whole list in stopLoad, and tapping a row opens MsgDetailActivity with
 * that message's number and text. Pull-to-load is turned off and onLoadMore does nothing, so no
 * further pages are requested.
 */
package com.dravotia.wccp.ydzt.view.hmjb;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dravotia.wccp.view.BaseFragment;
import com.dravotia.wccp.view.widget.XListView;
import com.dravotia.wccp.ydzt.bean.hmjb.MsgjbBean;
import com.dravotia.wccp.ydzt.presenter.hmjb.MsgjbPresenter;
import com.dravotia.wccp.ydzt.view.hmjb.addmsgjb.SelectMsgActivity;
import com.dravotia.wccp.ydzt.view.msg.MsgDetailActivity;
import com.telmevia.daemon.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MsgjbFragment extends BaseFragment implements IMsgjbView {
	private MsgjbPresenter mPresenter;
	private XListView mListView;
	private MsgjbAdapter mAdapter;
	private Button mAddMsgBtn;
	private List<MsgjbBean> mList;
	private LinearLayout mNoMsgjbView;
	/**
	 * True from the start of a refresh until stopLoad handles its result, which blocks overlapping
	 * refreshes.
	 */
	private boolean isRefresh;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

	private void initUi(View view) {
		mList = new ArrayList<MsgjbBean>();
		mListView = (XListView) view.findViewById(R.id.msg_fragment_listview);
		mListView.setPullLoadEnable(false);
		mNoMsgjbView = (LinearLayout) view.findViewById(R.id.no_msg_frag_record_ll);
		mAddMsgBtn = (Button) view.findViewById(R.id.add_jbmsg_btn);
	}

	private void initListener() {
		mAdapter = new MsgjbAdapter(getActivity(), mList);
		// Unlike the phone-report tab, the adapter is attached up front, so the list is bound even
		// before any data arrives.
		mListView.setAdapter(mAdapter);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(this);
		mAddMsgBtn.setOnClickListener(this);
	}

	private void initPresenter() {
		mPresenter = new MsgjbPresenter(this);
		mPresenter.getJbMsg();
	}

	@Override
	public void setMsgJbList(List<MsgjbBean> list) {
		stopLoad(list);
	}

	@Override
	public void noJb() {
		mListView.setVisibility(View.GONE);
		mNoMsgjbView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is one ahead of the mList index, e.g. position 1 opens the first
		// message.
		MsgjbBean msgjbBean = mList.get(position - 1);
		Intent msgDetailIntent = new Intent(getActivity(),MsgDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("phoneNum", msgjbBean.getPhoneNum());
		bundle.putString("msgBody", msgjbBean.getMsgContent());
		msgDetailIntent.putExtras(bundle);
		startActivity(msgDetailIntent);
	}

	@Override
	public void onRefresh() {
		if (!isRefresh) {
			// 刷新时间
			mListView.setRefreshTime(dateFormat.format(new Date()));
			//获取数据
			isRefresh = true;
			mPresenter.getJbMsg();
		}
	}

	@Override
	public void onLoadMore() {
		
	}
	
	public void stopLoad(List<MsgjbBean> list) {
			if (isRefresh) {
				isRefresh = false;
				shortToast("刷新成功");
				mListView.stopRefresh();
			}
			// Every result replaces the list wholesale; nothing is appended.
			mNoMsgjbView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mList.clear();
			mList.addAll(list);
			mAdapter.notifyDataSetChanged();
	}


	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.msg_fragment, container, false);
		// Order matters: initUi creates mList, initListener builds the adapter on it, and only
		// then does the presenter make its first request.
		initUi(view);
		initListener();
		initPresenter();
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_jbmsg_btn:
			Intent mAddMsgIntent = new Intent(getActivity(),SelectMsgActivity.class);
			startActivityForResult(mAddMsgIntent, 1);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reloads only for request code 1 with result code 200 from SelectMsgActivity.
		if(requestCode==1 && resultCode==200){
			mPresenter.getJbMsg();
		}
	}
}
