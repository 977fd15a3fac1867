/*
 * Styles a TextView at construction as a single-line, centered badge with horizontal padding and a
 * filled rounded-rectangle background.
 */
package com.dravotia.wccp.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A small label with white text on a rounded red background, e.g. the type of a record in a list
 * row.
 */
public class BadgeView extends TextView {
	private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#CCFF0000");
	private static final int DEFAULT_CORNER_DIP = 8;
	private static final int DEFAULT_LR_PADDING_DIP = 5;

	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		// Defaulting to textViewStyle keeps the theme's normal text appearance for badges made in
		// code.
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Runs after super, so these settings override padding and background from the style or
		// XML attributes.
		init();
	}

	private void init() {
		int padding = dipToPixels(DEFAULT_LR_PADDING_DIP);
		setPadding(padding, 0, padding, 0);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setSingleLine(true);
		setBackgroundDrawable(getBadgeBackground());
	}

	private ShapeDrawable getBadgeBackground() {
		int r = dipToPixels(DEFAULT_CORNER_DIP);
		// Eight values give x and y radii for the four corners, all equal here. The null inner
		// shape makes the rectangle filled.
		float[] outerR = new float[] { r, r, r, r, r, r, r, r };
		ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outerR, null, null));
		drawable.getPaint().setColor(DEFAULT_BADGE_COLOR);
		return drawable;
	}

	private int dipToPixels(int dip) {
		// Truncates when converting dip to pixels; for example, 5 dip at density 1.5 gives 7
		// pixels.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				getResources().getDisplayMetrics());
	}
}
