/*
 * Base screen for tabbed pages: it inflates a ViewPager and a TabViewLine, lets the subclass
 * configure them in init, then binds the tab strip to the pager. It pushes itself onto
 * ActivityStackManager when created and removes itself when destroyed. The inner PageAdapter
 * serves pages from getFragment, and tab labels and icon pairs from parallel arrays.
 */
package com.dravotia.wccp.ydzt.view.hmjb;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.dravotia.wccp.view.ActivityStackManager;
import com.dravotia.wccp.view.widget.TabViewLine;
import com.telmevia.daemon.R;

public abstract class BaseTabActivity extends FragmentActivity {
	protected Activity mContext;
	protected String TAG;

	public static final int TAB_LOCATION_DEFAULT = 0;
	public static final int TAB_LOCATION_TOP = 1;
	public static final int TAB_LOCATION_BOTTOM = 2;
	protected ViewPager mViewPager;
	protected TabViewLine mTabView;
	protected PageAdapter mPageAdapter;

	protected void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.zpjb_activity);
		mViewPager = (ViewPager) findViewById(R.id.id_view_pager);
		mTabView = (TabViewLine) findViewById(R.id.id_tab);
	}

	protected abstract void init();

	protected abstract Fragment getFragment(int i);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView in onCreateView, since Android rejects window features
		// once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TAG = getClass().getSimpleName();
		mContext = this;
		ActivityStackManager.getScreenManager().pushActivity(mContext);
		onCreateView(savedInstanceState);
		init();
		// Views are found before init and binding happens after it, so the subclass can work on
		// both and the tab view binds to a pager it has already prepared.
		mTabView.setViewPager(mViewPager);
	}

	@Override
	protected void onDestroy() {
		ActivityStackManager.getScreenManager().removeActivity(mContext);
		super.onDestroy();
	}

	/**
	 * Only TAB_LOCATION_TOP acts: tab, divider and pager are re-added to tab_layout in that order,
	 * putting the tabs on top. Each must be a direct child of tab_layout, because addView fails on
	 * a view that still has another parent.
	 */
	protected void setTabLocation(int location) {
		if (TAB_LOCATION_TOP == location) {
			LinearLayout ll = (LinearLayout) this
					.findViewById(R.id.tab_layout);
			View line = findViewById(R.id.tab_divider);
			ll.removeAllViews();
			ll.addView(mTabView);
			ll.addView(line);
			ll.addView(mViewPager);
		}
	}

	class PageAdapter extends FragmentPagerAdapter implements
			TabViewLine.OnItemIconTextSelectListener {
		private int iconSelect[];
		private int iconNormal[];
		private String title[];

		/**
		 * title sets the page count, and both icon arrays are read at the same positions, so they
		 * must be at least as long as title.
		 */
		public PageAdapter(FragmentManager fm, String title[],
				int iconSelect[], int iconNormal[]) {
			super(fm);
			this.title = title;
			this.iconSelect = iconSelect;
			this.iconNormal = iconNormal;
		}

		@Override
		public Fragment getItem(int position) {
			return getFragment(position);
		}

		@Override
		public int[] onIconSelect(int position) {
			return new int[] { iconSelect[position], iconNormal[position] };
		}

		@Override
		public String onTextSelect(int position) {
			return title[position];
		}

		@Override
		public int getCount() {
			return title.length;
		}
	}
}
