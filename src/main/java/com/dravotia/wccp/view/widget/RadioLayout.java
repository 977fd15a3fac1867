/*
 * Sizes the layout so that width divided by height equals mPicRadio, as long as one side is fixed
 * by the parent. onMeasure works out the missing side from the known one, sets that size on itself
 * and gives its children the inner box, minus padding, as an exact size. The ratio and the mode
 * come from XML attributes, a constructor argument or the two setters. Any other case falls back
 * to normal FrameLayout measuring.
 */
package com.dravotia.wccp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dravotia.wccp.common.R;

public class RadioLayout extends FrameLayout {

    /**
     * onMeasure compares mRelative with these two values only. Any other mode value makes the
     * layout measure like a plain FrameLayout.
     */
    public static final int RELATIVE_WIDTH = 0, RELATIVE_HEIGHT = 1;
    /**
     * Each instance keeps its own ratio and mode.
     */
    public float mPicRadio =2.43f;
    public int mRelative = 0;

    public RadioLayout(Context context) {
        this(context,null);
    }
    /**
     * Runs the attribute constructor with null attrs first, so the picRadio given here replaces
     * the 2.43 default.
     */
    public RadioLayout(Context context, float picRadio) {
        this(context,null);
        mPicRadio = picRadio;
    }

    /**
     * Both setters only store the value and do not ask for a new layout, so a change shows at the
     * next measure pass.
     */
    public void setmRelative(int mRelative) {
        this.mRelative = mRelative;
    }
    public void setmPicRadio(float mPicRadio) {
        this.mPicRadio = mPicRadio;
    }
    public RadioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RadioLayout);

        // The default mode 0 is RELATIVE_WIDTH, and without the attribute the ratio stays 2.43.
        mRelative = attributes.getInt(R.styleable.RadioLayout_relative, 0);
        // Falls back to the current field value, so a missing attribute leaves the default in
        // place.
        mPicRadio = attributes.getFloat(R.styleable.RadioLayout_picRadio, mPicRadio);

        // The TypedArray must be recycled once read, and nothing reads it after this.
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec) ;
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if(widthMode == View.MeasureSpec.EXACTLY && mRelative == RELATIVE_WIDTH){  // 已知宽度
                int realWidth = View.MeasureSpec.getSize(widthMeasureSpec);  //获取了已知的宽度
                // Rounds to the nearest pixel: width 243 with ratio 2.43 gives 100, and width 250
                // gives 102.88 + 0.5, cast down to 103.
                int realHeight = (int) (realWidth / mPicRadio + 0.5f);  // 设置高度
                int realWidthWithoutPadding = realWidth - getPaddingLeft() - getPaddingRight(); //如果有padding的话,得到子View可用的宽高,除去padding
                int realHeightWithoutPadding = realHeight - getPaddingBottom() - getPaddingTop();

                // The parent's height spec is ignored here; the height comes only from the ratio.
                setMeasuredDimension(realWidth,realHeight); //测量本身的宽高
                int childWidthMeasure = View.MeasureSpec.makeMeasureSpec(realWidthWithoutPadding, View.MeasureSpec.EXACTLY); //将子View的测量模式置为EXACTLY的模式
                int childHeightMeasure = View.MeasureSpec.makeMeasureSpec(realHeightWithoutPadding, View.MeasureSpec.EXACTLY);
                // measureChildren skips GONE children and measures each remaining one to the same
                // exact inner size.
                measureChildren(childWidthMeasure,childHeightMeasure); //开始测量子View
        } else if(heightMode == View.MeasureSpec.EXACTLY && mRelative == RELATIVE_HEIGHT){ // 已知高度
            int realHeight = View.MeasureSpec.getSize(heightMeasureSpec);  //获取了已知的高度
            // The ratio is width over height: a height of 100 with ratio 2.43 gives a width of 243.
            int realWidth = (int) (realHeight * mPicRadio + 0.5f);  // 设置宽度
            int realWidthWithoutPadding = realWidth - getPaddingLeft() - getPaddingRight(); //如果有padding的话,得到子View可用的宽高,除去padding
            int realHeightWithoutPadding = realHeight - getPaddingBottom() - getPaddingTop();

            setMeasuredDimension(realWidth,realHeight); //测量本身的宽高
            int childWidthMeasure = View.MeasureSpec.makeMeasureSpec(realWidthWithoutPadding, View.MeasureSpec.EXACTLY); //将子View的测量模式置为EXACTLY的模式
            int childHeightMeasure = View.MeasureSpec.makeMeasureSpec(realHeightWithoutPadding, View.MeasureSpec.EXACTLY);
            measureChildren(childWidthMeasure,childHeightMeasure); //开始测量子View
        } else {
            // Used when the needed side is not EXACTLY, such as AT_MOST or UNSPECIFIED, or when
            // the mode does not match the side the parent fixed.
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        }
    }
}
