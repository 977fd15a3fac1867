/*
 * Shows the user's feedback entries in a pull-to-refresh list, fetched page by page through the
 * presenter with an account id derived from the device UUID. init builds the views, adapter and
 * presenter in that order and then requests page 1. Results arrive through setFkDatas, which hands
 * them to stopLoad. stopLoad uses the isRefresh and isLoadMore flags to tell a refresh, a
 * load-more and the first load apart, appending for load-more and replacing the list otherwise.
 * Tapping an entry that has a reply opens its detail screen.
 */
package com.dravotia.wccp.ydzt.view.yjfk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotia.wccp.bean.login.LoginIdBean;
import com.dravotia.wccp.bean.yjfk.YjfkListBean;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbLoginId;
import com.dravotia.wccp.utils.Utils;
import com.dravotia.wccp.view.BaseActivity;
import com.dravotia.wccp.view.widget.XListView;
import com.dravotia.wccp.ydzt.bean.yjfk.MyYjfkBean;
import com.dravotia.wccp.ydzt.presenter.yjfk.MyyjfkPresenter;
import com.dravotia.wccp.ydzt.view.DeviceUuidFactory;
import com.dravotia.wccp.ydzt.view.yjfk.detail.DetailFkActivity;
import com.telmevia.daemon.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 文件名：MyYjfkActivity  描述：我的反馈
 */
public class MyYjfkActivity extends BaseActivity implements IMyfkView{
	private ImageView mBack;
	private XListView mListView;
	private MyyjfkPresenter mPresenter;
	private MyFkAdapter mAdapter;
	private LinearLayout mLlTitle;

	// 加载相关
	private RelativeLayout mLoadRl;
	/**
	 * The adapter is built on this same list, so clearing and refilling it and then calling
	 * notifyDataSetChanged changes what the list shows.
	 */
	private List<YjfkListBean> mList;
	private int mCurPage = 1; // 当前的页数
	private int mPageSize = 10;
	/**
	 * isRefresh and isLoadMore mark which request is in flight; each makes a second pull of the
	 * same kind a no-op and tells stopLoad how to treat the reply.
	 */
	private boolean isRefresh;
	private boolean isLoadMore;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private SqlLiteDao<LoginIdBean> appIdDao;
	/* (non-Javadoc)
	 * @see com.dravotia.wccp.view.BaseActivity#onCreateView(android.os.Bundle)
	 */
	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.myyjfk_activity);
		appIdDao = new SqlLiteDao<LoginIdBean>(LoginIdBean.class,
				TbLoginId.class);
	}

	/* (non-Javadoc)
	 * @see com.dravotia.wccp.view.BaseActivity#init()
	 */
	@Override
	protected void init() {
		initUi();
		// initObject needs mListView from initUi, and getDatas needs the presenter from
		// initObject.
		initObject();
		initListener();
		getDatas();
	}

	private void initObject() {
		mList=new ArrayList<YjfkListBean>();
		mAdapter=new MyFkAdapter(this, mList);
		mPresenter=new MyyjfkPresenter(this);
		mListView.setAdapter(mAdapter);
		mListView.setPullRefreshEnable(true);
		// Load-more stays off until pullLoadEnableShowOrNot finds a first page long enough.
		mListView.setPullLoadEnable(false);
	}

	private void initUi() {
		TextView tv=(TextView) findViewById(R.id.top_left_tv);
		tv.setText("我的反馈");
		mListView=(XListView) findViewById(R.id.myfk_listview);
		mBack = (ImageView) findViewById(R.id.top_back_iv);
		// 加载信息
		mLoadRl = (RelativeLayout) findViewById(R.id.load_rl);
		mLlTitle=(LinearLayout) findViewById(R.id.yjfk_top);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
	}

	private void initListener() {
		mBack.setOnClickListener(this);
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_iv:
			finish();
			break;
		default:
			break;		
		}
	}
	public void getDatas(){
		final MyYjfkBean myYjfkBean=new MyYjfkBean();
		myYjfkBean.setAppAccount(getAppId());
		myYjfkBean.setCurPage(mCurPage+"");
		myYjfkBean.setPageSize(mPageSize+"");
		mPresenter.getFkDatas(myYjfkBean);		
	}
	@Override
	public void onRefresh() {
		Log.i("onrefresh", "onrefresh");
		if (!isRefresh) {
			mListView.setRefreshTime(dateFormat.format(new Date()));
			isRefresh = true;
			mCurPage = 1;
			getDatas();

		}

	}
	@Override
	public void onLoadMore() {
		if (!isLoadMore) {
			isLoadMore = true;
			// Moves to the next page before requesting it, for example from page 1 to page 2.
			mCurPage++;
			getDatas();
		}

	}
	@Override
	public void setFkDatas(List<YjfkListBean> list) {
		stopLoad(list);
	}
	/**
	 * 停止加载
	 * 
	 * @param items
	 */
	public void stopLoad(List<YjfkListBean> items) {
		// A load-more reply is appended below the current rows; an empty or null page turns
		// load-more off.
		if (isLoadMore) {
			isLoadMore = false;
			mListView.stopLoadMore();// 刷新成功后首先需要停止刷新操作才能继续刷新
			if (items != null&&items.size()!=0) {
				mAdapter.addItemsFromBottom(items);
			} else {
				mListView.setPullLoadEnable(false);
			}
		} else {
			// Otherwise the reply is a refresh or the first load, and it replaces the list.
			if (isRefresh) {
				isRefresh = false;
				shortToast("刷新成功");
				mListView.stopRefresh();
			}
			if (mLoadRl.getVisibility() == View.VISIBLE) {
				mLoadRl.setVisibility(View.GONE);
				
				mListView.setVisibility(View.VISIBLE);
			}
			if (items != null&&items.size()!=0) {
				for (int i = 0; i < items.size(); i++) {
					YjfkListBean yjfkBean = items.get(i);
				}
				mList.clear();
				mList.addAll(items);
				mAdapter.notifyDataSetChanged();
				pullLoadEnableShowOrNot(mAdapter.getCount());
			} else {
				shortToast("暂无反馈数据");
			}

		}
	}
	/**
	 * 控制能否加载
	 * 
	 * @param itemCount
	 */
	private void pullLoadEnableShowOrNot(int itemCount) {

		if (itemCount < 0) {
			mListView.setPullLoadEnable(false);

		} else {
			// 第一步，得到屏幕的高度
			int listViewHeight = Utils.getCurScreenHeight(mContext);
			// 第二步得到Item的高度
			View view = mAdapter.getView(0, null, mListView);
			
			int listTitleHeight=mLlTitle.getHeight();
			// Both specs of 0 mean UNSPECIFIED, so the row is measured at its natural size; this
			// needs at least one item, which the only caller guarantees.
			view.measure(0, 0);
			int height = view.getMeasuredHeight() + mListView.getDividerHeight();
			// 第三步得到Item的数量
			int maxCount = (listViewHeight-listTitleHeight) / height;

			// 第四部判断切换
			if (itemCount < maxCount) {
				// Load-more is offered only when the rows may fill the screen; a 1920 px screen, a
				// 120 px title and 180 px rows give (1920 - 120) / 180 = 10, so 9 items keep it
				// off and 10 turn it on.
				mListView.setPullLoadEnable(false);
			} else {
				mListView.setPullLoadEnable(true);
			}
		}
	}
	/**
	 * 获取appID
	 * 
	 * @return
	 */
	public String getAppId() {
		// Computed once and cached in a static field as the device UUID with its dashes removed,
		// so later calls return the same value.
		if (Contants.CacheData.appId == null) {
			DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(this);
			Contants.CacheData.appId = deviceUuidFactory.getUUid(this)
					.replaceAll("-", "");
		}
		return Contants.CacheData.appId;
	}
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of mList indices, so position 1 maps to element 0; only
		// entries whose answer flag is "Y" open the detail screen, with the entry passed as a
		// Serializable extra.
		if(mList.get(position-1).getAnswerFlag().equals("Y")){
			// 跳转详情界面
			Intent intent = new Intent(this, DetailFkActivity.class);
			YjfkListBean yjfkListBean=mList.get(position-1);
			Bundle bundle=new Bundle();
			bundle.putSerializable("serializable", yjfkListBean);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
