package com.dravotia.wccp.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that ignores swipes until setScrollable(true); pages can still be changed in code,
 * e.g. by a tab bar.
 */
public class UnscrollViewPager extends ViewPager {
	private boolean scrollable = false;

	public UnscrollViewPager(Context context) {
		super(context);
	}

	public UnscrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!scrollable) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!scrollable) {
			return false;
		}
		return super.onTouchEvent(ev);
	}
}
