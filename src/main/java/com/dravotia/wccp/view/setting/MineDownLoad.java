/*
 * Shows the user's download list. init builds the views and registers a broadcast receiver, then
 * creates the presenter and adapter. The presenter's setListItems runs, and results arrive through
 * addItems, which hides the loading panel and fills the adapter. The receiver turns its two
 * actions into codes for the main-thread Handler: a finish action redraws the list, and a restart
 * action shows a toast and asks the presenter to restart each item still marked as downloading.
 * The receiver is unregistered in onDestroy.
 */
package com.dravotia.wccp.view.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotia.wccp.bean.main.MineDownLoadBean;
import com.dravotia.wccp.bean.main.Program;
import com.dravotia.wccp.bean.main.downloadIconBean;
import com.dravotia.wccp.common.R;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.presenter.setting.MineDownLoadPresenter;
import com.dravotia.wccp.view.BaseActivity;
import com.dravotia.wccp.view.setting.adapter.MineDownLoadAdapter;

import java.util.List;

public class MineDownLoad extends BaseActivity implements IMineDownLoadView{

	private static final long serialVersionUID = 1L;
	private TextView mTvNoInfo;
	private ListView mListView;
	private MineDownLoadAdapter mMineDownLoadAdapter;
	private ImageView mIvBack;
	private RelativeLayout mRlLoading;
	/**
	 * Local codes for this activity's own mHandler; they are unrelated to the codes FileDownLoader
	 * sends to the handler it is given.
	 */
	private static int DOWNLOADFINISH = 3; // 下载完成，刷新列表
	private static int RESTART = 4;// 重新下载
	private MineDownLoadPresenter mMineDownLoadPresenter;
	/**
	 * Compared with the state string the presenter's searchState returns for a url.
	 */
	public static final String DOWNLOADING = "2";
	private DownLoadReceiver downLoadReceiver;
	
	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mine_download);
	}
	
	@Override
	protected void init() {
		// initView must run first, since the listener needs mIvBack and initAdapter needs
		// mListView.
		initView();
		initListener();
		initAdapter();
	}

	
	private void initView() {
		registerDownLoadReceiver();
		TextView head = (TextView) findViewById(R.id.head_title);
		head.setText("下载");
		mRlLoading = (RelativeLayout) findViewById(R.id.load_rl);
		mTvNoInfo = (TextView) findViewById(R.id.noinfotxt);
		mTvNoInfo.setVisibility(View.INVISIBLE);
		mListView = (ListView) findViewById(R.id.lv_download);
		mIvBack = (ImageView) findViewById(R.id.head_back_img);
	}
	
	private void initListener() {
		mIvBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initAdapter() {
		mMineDownLoadPresenter = new MineDownLoadPresenter(this);
		mMineDownLoadAdapter = new MineDownLoadAdapter(this);
		// Items are requested before the adapter is attached; they come back through addItems,
		// which fills the adapter.
		mMineDownLoadPresenter.setListItems();
		mListView.setAdapter(mMineDownLoadAdapter);
	}
	
	private void getListItems() {
		// Returns at once when the program cache is null or empty. Otherwise it builds one icon
		// bean (name and icon path) per cached program and passes each to the presenter.
		if (Contants.CacheData.programBeans == null || Contants.CacheData.programBeans.size() == 0) {
			return;
		}
		for (Program program : Contants.CacheData.programBeans) {
			String downloadIcon = program.getDownloadIcon();
			downloadIconBean item = new downloadIconBean();
			item.setDownloadIconName(program.getName());
			item.setDownloadIconPah(downloadIcon);
			mMineDownLoadPresenter.getListItems(item);
		} 
	}

	@Override
	public MineDownLoadPresenter getPresenter() {
		return mMineDownLoadPresenter;
	}
	
	private void registerDownLoadReceiver() {
		// The null check makes repeat calls register only once; unregistering resets the field, so
		// registering can happen again.
		if (downLoadReceiver == null) {
			downLoadReceiver = new DownLoadReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("recv_downloadmanger_activity_action");
			intentFilter.addAction("recv_download_restart");
			mContext.registerReceiver(downLoadReceiver, intentFilter);
		}

	}

	private void unregisterDownLoadReceiver() {
		if (downLoadReceiver != null) {
			mContext.unregisterReceiver(downLoadReceiver);
			downLoadReceiver = null;
		}

	}
	
	
	class DownLoadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The filter admits only these two actions, and each is forwarded to mHandler as a
			// message code.
			if (action.equals("recv_downloadmanger_activity_action")) {
				mHandler.sendEmptyMessage(DOWNLOADFINISH);
			} else if (action.equals("recv_download_restart")) {
				mHandler.sendEmptyMessage(RESTART);
			}
		}

	}

	int length = 0;
	
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == DOWNLOADFINISH) {
				mMineDownLoadAdapter.notifyDataSetChanged();
			} else if (msg.what == RESTART) {
				shortToast("网络连接中断，请检查网络后重新下载");
				// Only items whose stored state equals "2" are restarted, and the list is redrawn
				// once after the loop.
				for (MineDownLoadBean infors : mMineDownLoadAdapter.mItems) {
					String url = infors.getDownLoadUrl();
					String state = mMineDownLoadPresenter.searchState(url);
					if (DOWNLOADING.equals(state)) {
						mMineDownLoadPresenter.setDownLoadStateRestart(url);
					}
				}
				mMineDownLoadAdapter.notifyDataSetChanged();
			}
		}

	};

	@Override
	protected void onDestroy() {
		// Unregisters before the activity is torn down so the receiver does not outlive it.
		unregisterDownLoadReceiver();
		super.onDestroy();
	}
	@Override
	public void notifyDataChanged() {
		mMineDownLoadAdapter.notifyDataSetChanged();
	}

	@Override
	public void addItems(List<MineDownLoadBean> itemInfo) {
		// The loading panel is hidden once data arrives, and the adapter's items are replaced with
		// the given list.
		mRlLoading.setVisibility(View.INVISIBLE);
		mMineDownLoadAdapter.setItems(itemInfo);
	}
	
}
