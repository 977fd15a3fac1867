/*
 * Renders one row of the download list: a title, a description, an icon loaded from a local file,
 * and one of three indicators (a download button, an in-progress layout or a done mark). The row's
 * state comes from the presenter's searchState, looked up by the item's URL. A null result shows
 * the download button, and any other result is parsed and written back into the item. Tapping the
 * download button switches the row to in-progress at once, then asks the presenter to start the
 * download and record its state. The constructor takes its presenter from the context, which must
 * be a MineDownLoad.
 */
package com.dravotia.wccp.view.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dravotia.wccp.bean.main.MineDownLoadBean;
import com.dravotia.wccp.common.R;
import com.dravotia.wccp.presenter.setting.MineDownLoadPresenter;
import com.dravotia.wccp.view.BaseAdapter;
import com.dravotia.wccp.view.setting.IMineDownLoadView;
import com.dravotia.wccp.view.setting.MineDownLoad;

public class MineDownLoadAdapter extends BaseAdapter<MineDownLoadBean> {
	/**
	 * Row state codes compared against the integer parsed from the state strings. Any other value
	 * matches no case below, so the row keeps whatever visibility its recycled view already had.
	 */
	public static final int READDOWNLOAD = 1;
	public static final int DOWNLOADING = 2;
	public static final int DOWNLOADED = 3;
	private MineDownLoadPresenter mPresenter;

	public MineDownLoadAdapter(Context ctx) {
		super(ctx);
		// The cast throws ClassCastException unless the adapter is built with a MineDownLoad
		// context.
		mPresenter = ((MineDownLoad) mContext).getPresenter();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.mine_download_list_item, parent, false);

		}
		ImageView ivAppImg = getHolderView(view, R.id.iv_down_img);
		final ImageView ivDownLoaded = getHolderView(view, R.id.iv_downloaded);
		final ImageView ivDownLoad = getHolderView(view, R.id.iv_download);
		final RelativeLayout rlDownLoading = getHolderView(view, R.id.rl_downloading);
		TextView tvAppName = getHolderView(view, R.id.tv_app);
		TextView tvDownDes = getHolderView(view, R.id.tv_download_des);
		MineDownLoadBean item = getItem(position);

		tvAppName.setText(item.getDownLoadTitle());
		tvDownDes.setText(item.getDownLoadDes());
		ivDownLoad.setOnClickListener(new View.OnClickListener() {
			private IMineDownLoadView mView;

			@Override
			public void onClick(View v) {
				// The in-progress visuals are set before the presenter is called, so the row
				// changes even if the presenter is null.
				rlDownLoading.setVisibility(View.VISIBLE);
				ivDownLoaded.setVisibility(View.INVISIBLE);
				ivDownLoad.setVisibility(View.INVISIBLE);
				if(mPresenter != null){
					// The item is read from mItems when the click happens, using the position
					// captured when this row was bound.
					String mLocalfile = mItems.get(position).getDownLoadLocalFile();
					String url = mItems.get(position).getDownLoadUrl() ;
					mPresenter.openService(url, mLocalfile, mContext);
					mPresenter.setDownLoadState(url);
				}
				mPresenter.searchState(mItems.get(position).getDownLoadUrl());
			}
		});
		
		Glide.with(mContext).load("file://" + item.getIconPath()).diskCacheStrategy(DiskCacheStrategy.ALL).override(250, 250).into(ivAppImg);
		String downLoadState = item.getDownLoadState();
		int state = Integer.parseInt(downLoadState);
		
		// The presenter's state takes priority over the item's stored state. For example, "3"
		// becomes DOWNLOADED, shows the done mark and is stored back on the item as "3".
		String tempstate = mPresenter.searchState(mItems.get(position).getDownLoadUrl());
		if(tempstate != null){
			state = Integer.parseInt(tempstate);
			mItems.get(position).setDownLoadState(state+"");
		}else{
			state = READDOWNLOAD;
		}
		switch (state) {
		case READDOWNLOAD:
			ivDownLoad.setVisibility(View.VISIBLE);
			ivDownLoaded.setVisibility(View.INVISIBLE);
			rlDownLoading.setVisibility(View.INVISIBLE);
			break;
		case DOWNLOADING:
			ivDownLoad.setVisibility(View.INVISIBLE);
			ivDownLoaded.setVisibility(View.INVISIBLE);
			rlDownLoading.setVisibility(View.VISIBLE);
			break;
		case DOWNLOADED:
			ivDownLoad.setVisibility(View.INVISIBLE);
			ivDownLoaded.setVisibility(View.VISIBLE);
			rlDownLoading.setVisibility(View.INVISIBLE);
			break;
		}

		return view;
	}

	@Override
	protected void init() {

	}

}
