/*
 * Extends the tab row with an underline that tracks the pager. mScrollPosition and mScrollOffset
 * hold the pager's place as a whole page plus a fraction. onPageScrolled updates them during a
 * swipe, and setCurrentTab resets them on selection. Each update invalidates the view, so
 * dispatchDraw paints the line over the tabs.
 */
package com.dravotia.wccp.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A TabView that also draws a line under the selected tab; the line follows the pager while a
 * page is being swiped.
 */
public class TabViewLine extends TabView {
	private static final int LINE_HEIGHT_DIP = 2;

	private Paint mLinePaint;
	private int mLineHeight;
	private int mScrollPosition;
	private float mScrollOffset;

	public TabViewLine(Context context) {
		this(context, null);
	}

	public TabViewLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLinePaint = new Paint();
		// The line uses the selected text colour, which the TabView constructor has already read
		// by this point.
		mLinePaint.setColor(mTextSelectColor);
		mLineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				LINE_HEIGHT_DIP, getResources().getDisplayMetrics());
	}

	@Override
	protected void setCurrentTab(int position) {
		super.setCurrentTab(position);
		mScrollPosition = position;
		// A zero offset snaps the line fully under the selected tab, even if the last swipe frame
		// left a fraction behind.
		mScrollOffset = 0;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mScrollPosition = position;
		mScrollOffset = positionOffset;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		float tabWidth = (float) getWidth() / count;
		// Tabs share the width equally. With a 300 px row and 3 tabs, position 0 at offset 0.5
		// draws the line from 50 to 150 px.
		float left = (mScrollPosition + mScrollOffset) * tabWidth;
		canvas.drawRect(left, getHeight() - mLineHeight, left + tabWidth, getHeight(), mLinePaint);
	}
}
