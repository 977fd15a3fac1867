/*
 * Base for tabbed screens built on a ViewPager and a TabView. onCreate removes the title bar and
 * lets the subclass lay out the screen, then finds the pager and tab views. It installs the
 * subclass's PageAdapter, binds the tab view to the pager and finally calls otherInit. The adapter
 * sizes the pager by its title array and asks the activity for each page's fragment.
 */
package com.dravotia.wccp.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.dravotia.wccp.common.R;
import com.dravotia.wccp.view.widget.TabView;
import com.dravotia.wccp.view.widget.UnscrollViewPager;

public abstract class BaseTabActivity extends FragmentActivity {
	protected ViewPager mViewPager;
	protected TabView mTabView;
	protected PageAdapter mPageAdapter;
	protected int currentTab;
	/**
	 * Pairs each page index with a title, a selected icon and a normal icon. The icon arrays must
	 * be at least as long as the title array, because getCount uses only the titles.
	 */
	public class PageAdapter extends FragmentPagerAdapter implements
			TabView.OnItemIconTextSelectListener {
		private int[] mIconNormal;
		private int[] mIconSelect;
		private String[] mTitle;

		public PageAdapter(FragmentManager fm, String[] title, int[] iconSelect,
				int[] iconNormal) {
			super(fm);
			mTitle = title;
			mIconSelect = iconSelect;
			mIconNormal = iconNormal;
		}

		@Override
		public Fragment getItem(int i) {
			return getFragment(i);
		}

		@Override
		public int[] onIconSelect(int i) {
			// Index 0 holds the selected icon and index 1 the normal one.
			int[] resIds = { mIconSelect[i], mIconNormal[i] };
			return resIds;
		}

		@Override
		public String onTextSelect(int i) {
			return mTitle[i];
		}

		@Override
		public int getCount() {
			return mTitle.length;
		}
	}

	protected String TAG;
	protected Activity mContext;

	protected void onCreateView(Bundle savedInstanceState) {
		mViewPager = (ViewPager) findViewById(R.id.id_view_pager);
		mTabView = (TabView) findViewById(R.id.id_tab);
	}
	protected abstract void currentTabBack();
	protected abstract PageAdapter initAdapter();
	protected abstract Fragment getFragment(int i);
	protected abstract boolean initLayout();
	protected abstract void otherInit();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TAG = getClass().getSimpleName();
		mContext = this;
		// When initLayout returns false, onCreateView is skipped, so the subclass must have
		// assigned mViewPager and mTabView itself before they are used below.
		if(initLayout()) {
			onCreateView(savedInstanceState);
		}
		mPageAdapter = initAdapter();
        mViewPager.setAdapter(mPageAdapter);
        mTabView.setViewPager(mViewPager);
		otherInit();
	}
	/**
	 * 某些fragment需要预加载，设置预加载个数
	 * @param limit
	 */
	public void offViewPageLimit(int limit){
		mViewPager.setOffscreenPageLimit(limit);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void setScrollable(boolean scrollable) {
		// Only an UnscrollViewPager can have its swiping switched, so for any other pager this
		// call does nothing.
		if (mViewPager instanceof UnscrollViewPager) {
			UnscrollViewPager unScrollvp = (UnscrollViewPager) mViewPager;
			unScrollvp.setScrollable(scrollable);
		}
	}
}
