/*
 * Renders each home-grid tile from an IndexGridBean, showing its drawable as the icon background
 * and its name as the label.
 */
package com.dravotia.wccp.ydzt.view.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotia.wccp.view.BaseAdapter;
import com.dravotia.wccp.ydzt.bean.index.IndexGridBean;
import com.telmevia.daemon.R;

import java.util.List;

public class IndexGridAdapter extends BaseAdapter<IndexGridBean> {

	private LayoutInflater mInflater;

	public IndexGridAdapter(Context ctx, List<IndexGridBean> items) {
		super(ctx, items);
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Inflates a tile only when no recycled view is given, leaving attachment to the grid; each
	 * bind resets both icon and text, so reused views show only the current bean.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.index_grid_item, parent,
					false);
		}
		ImageView icon = getHolderView(convertView, R.id.index_grid_item_iv);
		TextView name = getHolderView(convertView, R.id.index_grid_item_tv);
		IndexGridBean bean = getItem(position);
		icon.setBackgroundResource(bean.getDrableid());
		name.setText(bean.getName());
		return convertView;
	}

	@Override
	protected void init() {
	}

}
