/*
 * Lists call records from PhonePresenter in the same init order as the message screen: find views,
 * bind mList to PhoneAdapter, set listeners, then create the presenter and request the list.
 * Results arrive through setPhoneListDatas, forwarded to stopLoad, or noPhoneRecord, which shows
 * the empty-state layout. isRefresh and isLoadMore tell stopLoad whether to replace or append, and
 * after a replace pullLoadEnableShowOrNot decides whether the load-more footer may appear.
 */
package com.dravotia.wccp.ydzt.view.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotia.wccp.utils.Utils;
import com.dravotia.wccp.view.BaseActivity;
import com.dravotia.wccp.view.widget.XListView;
import com.dravotia.wccp.ydzt.bean.phone.PhoneInterceptBean;
import com.dravotia.wccp.ydzt.presenter.phone.PhonePresenter;
import com.telmevia.daemon.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhoneActivity extends BaseActivity implements IPhoneView {
	private List<PhoneInterceptBean> mList;
	private PhoneAdapter mAdapter;
	private PhonePresenter mPresenter;
	private LinearLayout mTopll;
	private ImageView mBack;
	private Button mAddBtn;
	private XListView mListView;
	private LinearLayout mNoPhoneRecordLl;
	
	private int mCurPage;
	private TextView mTopTitle;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Flags read by stopLoad; isRefresh is set in onRefresh before the request goes out.
	 */
	private boolean isRefresh, isLoadMore; 
	
	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.phone_activity);
	}
	
	@Override
	protected void init() {
		initUi();
		initObject();
		initListener();
		initPresenter();
	}
	
	private void initUi() {
		mAddBtn = (Button)findViewById(R.id.phone_add_btn);
		mAddBtn.setVisibility(View.GONE);
		mBack = (ImageView)findViewById(R.id.top_back_iv);
		mListView = (XListView)findViewById(R.id.phone_listview);
		mListView.setPullLoadEnable(false);
		mNoPhoneRecordLl = (LinearLayout)findViewById(R.id.no_phone_record_ll);
		
		LayoutInflater mInflater = LayoutInflater.from(this);
        View mView = mInflater.inflate(R.layout.default_top, null);
        mTopll = (LinearLayout) mView.findViewById(R.id.default_top_ll);
        TextView mTopLeftTv = (TextView)findViewById(R.id.top_left_tv);
        mTopLeftTv.setText("诈骗电话");
	}
	
	private void initObject() {
		mList = new ArrayList<PhoneInterceptBean>();
		mAdapter = new PhoneAdapter(this, mList);
		mListView.setAdapter(mAdapter);
	}
	
	private void initListener() {
		// This activity is its own click listener through IPhoneView, so the back image is routed
		// to onClick.
		mBack.setOnClickListener(this);
		mAddBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		mListView.setXListViewListener(this);
	}
	
	private void initPresenter() {
		mPresenter = new PhonePresenter(this);
		mPresenter.getPhoneList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_back_iv:
				finish();
				break;
			default :
				break;
		}
	}

	@Override
	public void setPhoneListDatas(List<PhoneInterceptBean> phoneIntBeanList) {
		stopLoad(phoneIntBeanList);
	}
	
	@Override
	public void noPhoneRecord() {
		mListView.setVisibility(View.GONE);
		mNoPhoneRecordLl.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onRefresh() {
		// A pull while a refresh is pending is ignored; mCurPage is reset to 1 for the new
		// request.
		if (!isRefresh) {
			mListView.setRefreshTime(dateFormat.format(new Date()));
			isRefresh = true;
			mCurPage = 1;
			mPresenter.getPhoneList();
		}
	}

	@Override
	public void onLoadMore() {
	}
	
	// Enables pull-to-load only when the items fill more than one screen
	private void pullLoadEnableShowOrNot(int itemCount) {
		if (itemCount < 0) {
			mListView.setPullLoadEnable(false);
		} else {
			// Row 0 serves as the sample: measure(0, 0) passes UNSPECIFIED specs so the row takes
			// its natural height, and one divider is added per row. Example: a 1920-pixel screen
			// and a 150-pixel row with a 2-pixel divider give count 1920 / 152 = 12, so 11 items
			// keep the footer off and 12 turn it on.
			int screenHeight = Utils.getCurScreenHeight(this);
			View listItem = mAdapter.getView(0, null, mListView);
			listItem.measure(0, 0);
			int listItemHeight = listItem.getMeasuredHeight() + mListView.getDividerHeight();
			int count = screenHeight / listItemHeight;
			if (itemCount < count) {
				mListView.setPullLoadEnable(false);
			} else {
				mListView.setPullLoadEnable(true);
			}
		}
	}
	
	public void stopLoad(List<PhoneInterceptBean> items){
		// A pending load-more appends the page to the adapter; otherwise the list is replaced in
		// place, since mList is the object given to PhoneAdapter, and the footer is re-evaluated
		// against the new count.
		if(isLoadMore){
			isLoadMore = false;
			mListView.stopLoadMore();
			mAdapter.addItemsFromBottom(items);
		}else {
			if(isRefresh){
				isRefresh =false;
				Toast.makeText(this, "刷新成功", Toast.LENGTH_SHORT).show();
				mListView.stopRefresh();
			}
			mNoPhoneRecordLl.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mList.clear();
			mList.addAll(items);
			mAdapter.notifyDataSetChanged();
			pullLoadEnableShowOrNot(mAdapter.getCount());
		}
	}
}
