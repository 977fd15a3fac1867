package com.dravotia.wccp.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dravotia.wccp.common.R;

/**
 * 自定义布局实现按照自定义宽高比动态显示控件大小
 * 
 *
 */

public class RadioLayout extends FrameLayout {
	/**按照宽度进行布局*/
	public static final int RELATIVE_WIDTH = 0;   
	/**按照高度进行布局*/
	public static final int RELATIVE_HEIGHT = 1;
    /**定义宽度与高度的比例*/
	public float mPicRadio = 2.43f;   
	/**定义默认的布局是按照哪个标准的设置，有RELATIVE_WIDTH和RELATIVE_HEIGHT*/
	public int mRelative = RELATIVE_WIDTH;   

	/**
	 * Changes the mode of this layout. It takes effect at its next measure pass.
	 */
	public void setmRelative(int mRelative) {
		this.mRelative = mRelative;
	}

	/**
	 * The ratio belongs to this layout. It is read again on every measure.
	 */
	public void setmPicRadio(float mPicRadio) {
		this.mPicRadio = mPicRadio;
	}

	public RadioLayout(Context context) {
		this(context, null);
	}

	/**
	 * Each layout reads its own mode and ratio. When picRadio is not set in XML, or the layout is
	 * created in code, the ratio stays 2.43.
	 */
	public RadioLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RadioLayout);
		mRelative = array.getInt(R.styleable.RadioLayout_relative, RELATIVE_WIDTH);  //默认是根据宽度
		mPicRadio = array.getFloat(R.styleable.RadioLayout_picRadio, mPicRadio);
		array.recycle();
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// This branch applies only when the parent fixes the width and the mode is RELATIVE_WIDTH.
		// Otherwise the other branch or the normal FrameLayout measure runs.
		if (widthMode == MeasureSpec.EXACTLY && mRelative == RELATIVE_WIDTH) {
			//宽度已经确定
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Adding 0.5 before truncating rounds to the nearest pixel. For example, 486 / 2.43 +
			// 0.5 gives 200.
			int height = (int) (width / mPicRadio + 0.5f);
			int childwidth = width - getPaddingLeft() - getPaddingRight();
			int childheight = height - getPaddingBottom() - getPaddingTop();
			// setMeasuredDimension must be called before returning, or the framework rejects the
			// measure pass.
			setMeasuredDimension(width, height);
			int childwidthMeasureSpec = MeasureSpec.makeMeasureSpec(
					childwidth, MeasureSpec.EXACTLY);
			int childheightMeasureSpec = MeasureSpec.makeMeasureSpec(
					childheight, MeasureSpec.EXACTLY);
			// Children are forced to exactly the inner box, meaning the size minus padding.
			measureChildren(childwidthMeasureSpec, childheightMeasureSpec);
			return;
		} else if (heightMode == MeasureSpec.EXACTLY && mRelative == RELATIVE_HEIGHT) {
			// 高度已经确定
			int height = MeasureSpec.getSize(heightMeasureSpec);
			int width = (int) (height * mPicRadio + 0.5f);
			int childwidth = width - getPaddingLeft() - getPaddingRight();
			int childheight = height - getPaddingBottom() - getPaddingTop();
			setMeasuredDimension(width, height);
			int childwidthMeasureSpec = MeasureSpec.makeMeasureSpec(
					childwidth, MeasureSpec.EXACTLY);
			int childheightMeasureSpec = MeasureSpec.makeMeasureSpec(
					childheight, MeasureSpec.EXACTLY);
			measureChildren(childwidthMeasureSpec, childheightMeasureSpec);
			return;
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
