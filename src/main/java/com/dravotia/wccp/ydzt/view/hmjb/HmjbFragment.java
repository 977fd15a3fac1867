/*
 * Tab page listing reported phone numbers, acting as the view half of an HmjbPresenter. Loading
 * starts when the view is created, and again on pull-to-refresh, on load-more, or on a successful
 * return from SelectHmActivity. Results come back through setHmJbList, which hands them to
 * stopLoad, or through noHmJb, which swaps the list for an empty-state panel. The isRefresh and
 * isLoadMore flags keep a second request of the same kind from starting until the current one's
 * result arrives, and a full load also decides whether pull-to-load stays enabled.
 */
package com.dravotia.wccp.ydzt.view.hmjb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dravotia.wccp.utils.Utils;
import com.dravotia.wccp.view.widget.XListView;
import com.dravotia.wccp.ydzt.bean.hmjb.HmjbBean;
import com.dravotia.wccp.ydzt.presenter.hmjb.HmjbPresenter;
import com.dravotia.wccp.ydzt.view.hmjb.addhmjb.SelectHmActivity;
import com.telmevia.daemon.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HmjbFragment extends Fragment implements IHmjbView {
	private HmjbPresenter mPresenter;
	private Button addNumBtn;
	private XListView mListView;
	private HmjbAdapter mAdapter;
	private List<HmjbBean> mList;
	private LinearLayout mNoHmjbView;
	private int mCurPage;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * isRefresh and isLoadMore stay true while a request of that kind is outstanding; stopLoad and
	 * noHmJb clear them.
	 */
	private boolean isRefresh;
	private boolean isLoadMore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hmjb_fragment, container, false);
		initUi(view);
		initListener();
		initPresenter();
		return view;
	}

	private void initUi(View view) {
		mList = new ArrayList<HmjbBean>();
		addNumBtn = (Button) view.findViewById(R.id.add_jbphonenum_btn);
		mListView = (XListView) view.findViewById(R.id.hmjb_listview);
		
		mNoHmjbView = (LinearLayout) view.findViewById(R.id.no_jb_num_ll);
	}

	private void initListener() {
		addNumBtn.setOnClickListener(this);
		mListView.setXListViewListener(this);
		// The adapter shares mList and is attached to the list view only in stopLoad, on a full
		// result.
		mAdapter = new HmjbAdapter(getActivity(), mList);
	}

	private void initPresenter() {
		mPresenter = new HmjbPresenter(this);
		// The first load starts here, after the listeners and adapter exist, because the result is
		// handled through them.
		getJbList();
	}

	private void getJbList() {
		mPresenter.getJbList();
	}

	@Override
	public Activity getContext() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_jbphonenum_btn:
			Intent addHmjbIntent = new Intent(getActivity(),SelectHmActivity.class);
			startActivityForResult(addHmjbIntent, 100);
			break;
		default:
			break;
		}
	}

	@Override
	public void setHmJbList(List<HmjbBean> list) {
		stopLoad(list);
	}

	@Override
	public void noHmJb() {
		// An empty refresh or load-more ends too, so the next one can start.
		isRefresh = false;
		isLoadMore = false;
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setVisibility(View.GONE);
		mNoHmjbView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reloads only when SelectHmActivity, started with request code 100, finishes with result
		// code 200, then shows a thank-you toast.
		if (requestCode == 100 && resultCode == 200) {
			mPresenter.getJbList();
			Toast.makeText(getActivity(), "感谢您的举报,我们会尽快核对",
					Toast.LENGTH_LONG).show();
		}
	}
	
	private void pullLoadEnableShowOrNot(int count) {
		// an empty list has no item to measure
		if (count <= 0) {
			mListView.setPullLoadEnable(false);
		} else {
			int screenHeight = Utils
					.getCurScreenHeight(getActivity());
			// Builds row 0 fresh and measures it at its natural size to estimate how many rows fit
			// on one screen.
			View listItem = mAdapter.getView(0, null, mListView);
			listItem.measure(0, 0);
			int singleItemHeight = listItem.getMeasuredHeight()
					+ mListView.getDividerHeight();
			// E.g. a 1920 px screen and a row of 150 + divider 2 = 152 px gives 12 rows; 10 items
			// disable pull-to-load, while 12 or more enable it.
			int listViewItemCount = screenHeight
					/ singleItemHeight;
			if (count < listViewItemCount) {
				mListView.setPullLoadEnable(false);
			} else {
				mListView.setPullLoadEnable(true);
			}
		}
	}

	@Override
	public void onRefresh() {
		Log.i("onrefresh", "onrefresh");
		if (!isRefresh) {
			// 刷新时间
			mListView.setRefreshTime(dateFormat.format(new Date()));
			//获取数据
			isRefresh = true;
			// mCurPage restarts at 1 here and grows by one on each load-more.
			mCurPage = 1;
			getJbList();
		}
	}

	@Override
	public void onLoadMore() {
		if (!isLoadMore) {
			isLoadMore = true;
			mCurPage++;
			getJbList();
		}
	}

	/**
	 * The presenter always returns every report, so a load-more result replaces the rows instead of
	 * repeating them, and the pull-load state is left as it was. Any other result replaces the
	 * whole list and recomputes the pull-load state.
	 */
	public void stopLoad(List<HmjbBean> list) {
		if (isLoadMore) {
			isLoadMore = false;
			mListView.stopLoadMore();
			mList.clear();
			mAdapter.addItemsFromBottom(list);
		} else {
			if (isRefresh) {
				isRefresh = false;
				Toast.makeText(getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();
				mListView.stopRefresh();
			}
			// Setting the adapter on each full result makes sure it is attached; the list is then
			// shown and the empty panel hidden.
			mListView.setAdapter(mAdapter);
			mNoHmjbView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mList.clear();
			mList.addAll(list);
			mAdapter.notifyDataSetChanged();
			pullLoadEnableShowOrNot(mAdapter.getCount());
		}
	}
}
