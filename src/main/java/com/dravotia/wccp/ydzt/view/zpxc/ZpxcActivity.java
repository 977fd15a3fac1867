/*
 * Shows a paged list of SwindleItemBean entries in an XListView, fetched through ZpxcPresenter,
 * which answers through setZpxcList. The flags isRefresh and isLoadMore mark which request is in
 * flight. stopLoad uses them to decide whether a result replaces the list or is appended to it.
 * The first load shows a loading panel with the list hidden, and the two are swapped when the
 * first result arrives. Tapping a row opens ZpxcDetailActivity with the chosen bean.
 */
package com.dravotia.wccp.ydzt.view.zpxc;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.utils.Utils;
import com.dravotia.wccp.view.BaseActivity;
import com.dravotia.wccp.view.widget.XListView;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindleItemBean;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindlePublicBean;
import com.dravotia.wccp.ydzt.presenter.zpxc.ZpxcPresenter;
import com.telmevia.daemon.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZpxcActivity extends BaseActivity implements IZpxcView {

	private ImageView mBack;
	private XListView mListView;
	private ZpxcPresenter mPresenter;
	/**
	 * Each flag is set before its fetch and cleared in stopLoad, so a second request of the same
	 * kind is ignored while one is pending.
	 */
	private boolean isLoadMore, isRefresh;
	private ZpxcAdapter mAdapter;
	private List<SwindleItemBean> mList;
	private RelativeLayout mLoadRl;
	private LinearLayout mLlTitle;
	/**
	 * Pages start at 1: a refresh resets to 1 and each load-more adds one.
	 */
	private int mCurPage = 1, mPageSize = 6;
	
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.zpxc_activity);
	}

	@Override
	protected void init() {
		initUi();
		initObject();
		initListener();
		initPresenter();
	}

	private void initUi() {
		((TextView) findViewById(R.id.top_left_tv)).setText("诈骗宣传");
		mBack = (ImageView) findViewById(R.id.top_back_iv);
		mListView = (XListView) findViewById(R.id.zpxc_listview);
		mListView.setVisibility(View.GONE);
		mLoadRl = (RelativeLayout) findViewById(R.id.load_rl);
		mLlTitle = (LinearLayout) findViewById(R.id.zpxc_top);
		mListView.setPullRefreshEnable(true);
		// Load-more stays off until the first result shows the rows can fill the screen.
		mListView.setPullLoadEnable(false);
	}

	private void initObject() {
		mList = new ArrayList<SwindleItemBean>();
		mAdapter = new ZpxcAdapter(this, mList);
		mListView.setAdapter(mAdapter);
	}

	private void initListener() {
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initPresenter() {
		mPresenter = new ZpxcPresenter(this);
		mLoadRl.setVisibility(View.VISIBLE);
		getZpxcList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row positions run one ahead of mList indices, so position 1 opens the first item in
		// mList.
		SwindleItemBean bean = mList.get(position - 1);
		Intent detailIntent = new Intent(this, ZpxcDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("serializable", bean);
		detailIntent.putExtras(bundle);
		startActivity(detailIntent);
	}

	private void getZpxcList() {
		if (Contants.CacheData.isSimulateTest) {
			// In simulate mode the presenter is given no page or size, so paging has no effect on
			// what it returns.
			mPresenter.getDatas();
		} else {
			SwindlePublicBean bean = new SwindlePublicBean();
			bean.setCurPage(mCurPage);
			bean.setPageSize(mPageSize);
			bean.setSwindleType("");
			mPresenter.getSwindlePublicities(bean);
		}
	}

	@Override
	public void onLoadMore() {
		if (!isLoadMore) {
			isLoadMore = true;
			// The page is increased before the fetch, because getZpxcList reads mCurPage when it
			// builds the request bean.
			mCurPage++;
			getZpxcList();
		}
	}

	public void stopLoad(List<SwindleItemBean> items) {
		if (isLoadMore) {
			isLoadMore = false;
			mListView.stopLoadMore();
			// A null or empty page ends paging by turning load-more off, and mCurPage keeps its
			// increased value.
			if (items == null || items.size() == 0) {
				mListView.setPullLoadEnable(false);
			} else {
				mAdapter.addItemsFromBottom(items);
			}
		} else {
			if (isRefresh) {
				isRefresh = false;
				shortToast("刷新成功");
				mListView.stopRefresh();
			}
			// This is true only after the initial load, so later refreshes leave the visibility
			// alone.
			if (mLoadRl.getVisibility() == View.VISIBLE) {
				mLoadRl.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
			}
			// A null result keeps the current rows, while an empty list clears them.
			if (items != null) {
				mList.clear();
				mList.addAll(items);
				mAdapter.notifyDataSetChanged();
				pullLoadEnableShowOrNot(mAdapter.getCount());
			}
		}
	}

	private void pullLoadEnableShowOrNot(int itemCount) {
		if (itemCount <= 0) {
			mListView.setPullLoadEnable(false);
			return;
		}

		// Estimates how many rows fit below the title by measuring row 0 without constraints.
		// Example: a screen of 1920, a title of 120 and a row of 200 plus a divider of 2 give 1800
		// / 202 = 8, so a first page of 6 rows leaves load-more off, and 8 or more rows turn it
		// on.
		int screenHeight = Utils.getCurScreenHeight(mContext);
		View listItem = mAdapter.getView(0, null, mListView);
		int titleHeight = mLlTitle.getHeight();
		listItem.measure(0, 0);
		int listItemHeight = listItem.getMeasuredHeight()+ mListView.getDividerHeight();
		int count = (screenHeight - titleHeight) / listItemHeight;
		if (itemCount < count) {
			mListView.setPullLoadEnable(false);
		} else {
			mListView.setPullLoadEnable(true);
		}
	}

	@Override
	public void setZpxcList(List<SwindleItemBean> list) {
		stopLoad(list);
	}

	@Override
	public void onRefresh() {
		Log.i("onrefresh", "onrefresh");
		if (!isRefresh) {
			// Each refresh goes back to page 1 and stamps the header with the current time in
			// yyyy-MM-dd HH:mm:ss form.
			mListView.setRefreshTime(dateFormat.format(new Date()));
			isRefresh = true;
			mCurPage = 1;
			getZpxcList();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "ZpxcActivity destroy");
	}
}
