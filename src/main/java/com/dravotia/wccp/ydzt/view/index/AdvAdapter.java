package com.dravotia.wccp.ydzt.view.index;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Banner pages: one page per view in the caller's list, in list order. The views themselves are
 * kept, so an image loaded into one later shows after notifyDataSetChanged.
 */
public class AdvAdapter extends PagerAdapter {
	private Context mContext;
	private List<View> mViews;

	public AdvAdapter(Context context, List<View> views) {
		mContext = context;
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
