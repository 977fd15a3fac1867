/*
 * Dialog that shows a caller-supplied content view in one of two modes. In the plain mode, show()
 * installs the content at dialogWidth. In the titled mode, init() builds a scroll view around a
 * RelativeLayout, and each show() stacks the title row, the content and the button row in it using
 * BELOW rules. showAsLocation positions the window vertically against an anchor view after showing
 * it, and setWindowParams later reuses that anchor's location and height. The inner scroll view
 * does not intercept touches that land on the avoid views, and it caches their offsets until the
 * orientation changes.
 */
package com.dravotia.wccp.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravotia.wccp.common.R;

import java.util.HashMap;

public class CustomLayoutDialog extends Dialog {
	private RelativeLayout mLayout;
	private View contentView;
	private Window mWindow;
	/**
	 * Window coordinates of the anchor, filled by showAsLocation and read again by
	 * setWindowParams.
	 */
	private int[] mDrawingLocation = new int[2];
	/**
	 * Upper limit in pixels on the window height set by showAsLocation and setWindowParams.
	 */
	private int maxHeight = 400;
	private boolean isShowTitle;
	private CustomScrollView scrollView;
	private TextView titleTextView;
	private LinearLayout titleLayout;
	private ImageView iconView;
	private Button positiveButton;
	private Button negativeButton;
	private LinearLayout buttonLayout;
	/**
	 * Height of the last anchor. It stays 0 until showAsLocation runs.
	 */
	private int anchorViewHeight;

	/**
	 * -1 equals LayoutParams.MATCH_PARENT. This width is used only in the plain mode.
	 */
	private int dialogWidth = -1;
	private Context ctx;
	// 不拦截事件的view们
	private View[] avoidViews;

	/**
	 * Cached offsets of each avoid view, summed up its parent chain. Both maps are cleared when
	 * the orientation changes.
	 */
	private HashMap<View,Integer> topMap = new HashMap<View,Integer>();
	private HashMap<View,Integer> leftMap = new HashMap<View,Integer> ();
	private int dialogOrientation = Configuration.ORIENTATION_PORTRAIT;
			
	public CustomLayoutDialog(Context context) {
		this(context, false);
	}

	public CustomLayoutDialog(Context context, boolean showTitle) {
		super(context, R.style.Theme_customLayoutDialog);
		this.isShowTitle = showTitle;
		ctx = context;
		if (isShowTitle) {
			init();
		}
	}

	public CustomLayoutDialog(Context context, int theme) {
		super(context, theme);
		this.ctx = context;
		// isShowTitle has not been assigned yet and is false, so this constructor always gives the
		// plain mode.
		if (isShowTitle) {
			init();
		}
	}

	private void init() {
		scrollView = new CustomScrollView(ctx);
		mLayout = new RelativeLayout(ctx);
		// These fixed ids are the targets of the RelativeLayout BELOW rules in show(): content
		// goes below id 100, and buttons go below the content's id 101.
		mLayout.setId(99);
		mLayout.setBackgroundResource(R.drawable.bg_custom_dialog);

		LinearLayout.LayoutParams paramsMain = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		scrollView.addView(mLayout, paramsMain);

		titleLayout = new LinearLayout(ctx);
		titleLayout.setId(100);
	}

	/**
	 * Replaces Dialog.setTitle without calling it. The text view is created on first use and only
	 * appears in the titled mode.
	 */
	public void setTitle(CharSequence title) {
		if (titleTextView == null) {
			titleTextView = new TextView(ctx);
			titleTextView.setTextSize(20);
			titleTextView.setTextColor(0xffffffff);
		}
		titleTextView.setText(title);
	}

	public void setIcon(int resourceID) {
		if (iconView == null) {
			iconView = new ImageView(ctx);
		}
		iconView.setBackgroundResource(resourceID);
	}

	/**
	 * 设置dialog的显示内容视图 如果这个时候还没有添加标题 按钮等内容 那么这就是一个单纯的 dialog对话框的内容
	 * 
	 * @param view
	 */
	public void setView(View view) {
		contentView = view;
	}

	public View getView() {
		return contentView;
	}

	/**
	 * 设置Dialog的高度
	 */
	public void setWindowParams(int height) {
		// Relies on mDrawingLocation and anchorViewHeight from the last showAsLocation call.
		// Before that call, both are zero.
		mWindow = getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		Display d = mWindow.getWindowManager().getDefaultDisplay();
		// 设置窗口高度为包含内容的高度
		lp.height = Math.min(maxHeight, height);
		// lp.y is an offset from the screen's center. For an anchor at y=800 with height 100, a
		// display height of 1920 and a window height of 300: 800 - 960 - 150 - 50 = -360.
		lp.y = mDrawingLocation[1] - (d.getHeight() / 2) - (lp.height / 2) - (anchorViewHeight / 2);
		lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
		mWindow.setAttributes(lp);
	}

	/**
	 * 设置dialog显示在view.location的上面或者下面
	 * 
	 * @param contentHeight
	 */
	public void showAsLocation(View view, int contentHeight) {
		// show() runs first so the window exists and has its content before its attributes are
		// changed.
		show();
		view.getLocationInWindow(mDrawingLocation);
		mWindow = getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		Display d = mWindow.getWindowManager().getDefaultDisplay();
		// 设置窗口高度为包含内容的高度
		lp.height = Math.min(maxHeight, contentHeight);
		anchorViewHeight = view.getHeight();
		lp.y = mDrawingLocation[1] - (d.getHeight() / 2) - (lp.height / 2) - (anchorViewHeight / 2);
		lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
		mWindow.setAttributes(lp);
	}

	public void setDialogWidth(int width) {
		this.dialogWidth = width;
	}

	public void show() {
		// Title, content and button views are added here on every call, so with showTitle they
		// are first taken off the parents that an earlier call gave them.
		// buttonLayout must already exist, so a positive or negative button must be set first.
		if (isShowTitle) {
			titleLayout.removeAllViews();
			mLayout.removeAllViews();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;

			if (iconView != null) {
				titleLayout.addView(iconView, params);
			}

			if (titleTextView != null) {
				titleLayout.addView(titleTextView, params);
			}

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			mLayout.addView(titleLayout, layoutParams);

			RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams2.addRule(RelativeLayout.BELOW, titleLayout.getId());
			layoutParams2.topMargin = 15;
			contentView.setId(101);
			mLayout.addView(contentView, layoutParams2);

			RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams3.addRule(RelativeLayout.BELOW, contentView.getId());
			layoutParams3.topMargin = 15;
			layoutParams3.bottomMargin = 12;
			mLayout.addView(buttonLayout, layoutParams3);

			LinearLayout.LayoutParams paramsMain = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			super.setContentView(scrollView, paramsMain);
		} else {
			// In the plain mode, only contentView is installed, so any title, icon or buttons that
			// were set are ignored.
			LinearLayout.LayoutParams paramsMain = new LinearLayout.LayoutParams(dialogWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
			super.setContentView(contentView, paramsMain);
		}

		super.show();
	}

	public void setPositiveButton(CharSequence title, View.OnClickListener onClickListener) {
		if (positiveButton != null && buttonLayout != null) {
			buttonLayout.removeView(positiveButton);
			positiveButton = null;
		}
		positiveButton = new Button(ctx);
		positiveButton.setBackgroundResource(R.drawable.button_common_selector);
		positiveButton.setTextSize(18);
		positiveButton.setTextColor(0xff000000);
		positiveButton.setText(title);
		positiveButton.setOnClickListener(onClickListener);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		if (buttonLayout == null) {
			buttonLayout = new LinearLayout(ctx);
		}
		// Inserted at index 0, so the positive button sits before the negative one whichever is
		// set first. Weight 1 makes the buttons share the row's width.
		buttonLayout.addView(positiveButton, 0, params);
	}

	@Override
	public void onBackPressed() {
		// Hides the window before the base class handles back, which cancels the dialog if it is
		// cancelable.
		this.hide();
		super.onBackPressed();
	}
	
	public void setNegativeButton(CharSequence title, View.OnClickListener onClickListener) {
		if (negativeButton != null && buttonLayout != null) {
			buttonLayout.removeView(negativeButton);
			negativeButton = null;
		}
		negativeButton = new Button(ctx);
		negativeButton.setTextSize(18);
		negativeButton.setTextColor(0xff000000);
		negativeButton.setBackgroundResource(R.drawable.button_common_selector);
		negativeButton.setText(title);
		negativeButton.setOnClickListener(onClickListener);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		if (buttonLayout == null) {
			buttonLayout = new LinearLayout(ctx);
		}
		// Appended at the end, after any positive button.
		buttonLayout.addView(negativeButton, params);
	}

	private final class CustomScrollView extends ScrollView {
		public CustomScrollView(Context context) {
			super(context);
		}

		public CustomScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		private boolean inChild(int x, int y, View child) {
			// A new orientation moves the views, so the cached offsets are dropped and measured
			// again.
			if (dialogOrientation != getResources().getConfiguration().orientation) {
				topMap.clear();
				leftMap.clear();
				dialogOrientation = getResources().getConfiguration().orientation;
			}
			int top = 0;
			int left = 0;
			if (!topMap.containsKey(child)) {
				View parent = child;
				// The offset is found by adding getTop and getLeft of the child and of each
				// ancestor that is a View. This scroll view's own scroll is subtracted later, not
				// here.
				top += parent.getTop();
				left += parent.getLeft();
				while (parent.getParent() instanceof View) {
					parent = (View) parent.getParent();
					top += parent.getTop();
					left += parent.getLeft();
				}
				topMap.put(child, top);
				leftMap.put(child, left);
			} else {
				top = topMap.get(child);
				left = leftMap.get(child);

			}
			int scrollY = getScrollY();
			int bottom = top + child.getHeight();
			int right = left + child.getWidth();
			boolean ret;
			// Only the vertical bounds are shifted by scrollY. For example, with top 200, height
			// 100 and scrollY 50, a y in [150, 250) counts as inside.
			if (y >= top - scrollY && y < bottom - scrollY && x >= left && x < right) {
				ret = true;
			} else {
				ret = false;
			}
			return ret;
		}

		public boolean onInterceptTouchEvent(MotionEvent ev) {
			if (avoidViews != null) {
				boolean ret = false;
				for (View view : avoidViews) {
					ret = inChild((int) ev.getX(), (int) ev.getY(), view);
					if (ret) {
						// Returning false leaves the gesture with the avoid view instead of
						// letting the scroll view take it.
						return false;
					}
				}
			}

			return super.onInterceptTouchEvent(ev);
		}
	}

	public View[] getAvoidViews() {
		return avoidViews;
	}

	public void setAvoidViews(View[] avoidViews) {
		this.avoidViews = avoidViews;
	}
}
