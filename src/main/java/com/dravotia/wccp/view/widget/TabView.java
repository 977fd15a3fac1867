package com.dravotia.wccp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotia.wccp.common.R;

/**
 * A row of tabs, one per page of a ViewPager, each an icon above a title. The pager's adapter
 * must implement OnItemIconTextSelectListener, which supplies each tab's icons and title. Tapping
 * a tab shows its page; a page change marks its tab as selected.
 */
public class TabView extends LinearLayout implements ViewPager.OnPageChangeListener {

	/**
	 * Implemented by the pager adapter that a TabView shows.
	 */
	public interface OnItemIconTextSelectListener {
		/**
		 * @return the selected icon at index 0 and the normal icon at index 1
		 */
		int[] onIconSelect(int position);

		String onTextSelect(int position);
	}

	private static final int DEFAULT_TEXT_SIZE_SP = 12;
	private static final int DEFAULT_SELECT_COLOR = 0xFF1E88E5;
	private static final int DEFAULT_NORMAL_COLOR = 0xFF888888;
	private static final int DEFAULT_ITEM_PADDING_DIP = 5;

	protected ViewPager mViewPager;
	protected OnItemIconTextSelectListener mListener;
	protected int mCurrentTab;
	protected int mTextSelectColor;
	protected int mTextNormalColor;
	private float mTextSize;
	private int mItemPadding;

	public TabView(Context context) {
		this(context, null);
	}

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabView);
		mTextSize = a.getDimension(R.styleable.TabView_text_size, TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP, getResources().getDisplayMetrics()));
		mTextSelectColor = a.getColor(R.styleable.TabView_text_select_color, DEFAULT_SELECT_COLOR);
		mTextNormalColor = a.getColor(R.styleable.TabView_text_normal_color, DEFAULT_NORMAL_COLOR);
		mItemPadding = a.getDimensionPixelSize(R.styleable.TabView_item_padding,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						DEFAULT_ITEM_PADDING_DIP, getResources().getDisplayMetrics()));
		a.recycle();
	}

	/**
	 * Builds one tab per page of the pager's adapter, which must already be set and must implement
	 * OnItemIconTextSelectListener, and follows the pager's page changes from then on.
	 */
	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		PagerAdapter adapter = viewPager.getAdapter();
		mListener = (OnItemIconTextSelectListener) adapter;
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(createTab(i));
		}
		viewPager.addOnPageChangeListener(this);
		setCurrentTab(viewPager.getCurrentItem());
	}

	private View createTab(final int position) {
		LinearLayout item = new LinearLayout(getContext());
		item.setOrientation(VERTICAL);
		item.setGravity(Gravity.CENTER);
		item.setPadding(mItemPadding, mItemPadding, mItemPadding, mItemPadding);
		item.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

		ImageView icon = new ImageView(getContext());
		item.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		TextView title = new TextView(getContext());
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		title.setGravity(Gravity.CENTER);
		title.setText(mListener.onTextSelect(position));
		item.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(position, false);
			}
		});
		return item;
	}

	/**
	 * Marks the given tab as selected and the others as normal: icon, title colour and the
	 * selected state of the tab view.
	 */
	protected void setCurrentTab(int position) {
		mCurrentTab = position;
		for (int i = 0; i < getChildCount(); i++) {
			LinearLayout item = (LinearLayout) getChildAt(i);
			ImageView icon = (ImageView) item.getChildAt(0);
			TextView title = (TextView) item.getChildAt(1);
			boolean selected = i == position;
			int[] icons = mListener.onIconSelect(i);
			icon.setImageResource(selected ? icons[0] : icons[1]);
			title.setTextColor(selected ? mTextSelectColor : mTextNormalColor);
			item.setSelected(selected);
		}
	}

	public int getCurrentTab() {
		return mCurrentTab;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
