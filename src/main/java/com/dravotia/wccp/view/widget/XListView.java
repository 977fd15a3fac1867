/*
 * Extends ListView with a pull-down header and a pull-up footer whose sizes follow the finger.
 * onTouchEvent turns vertical drag into header height (the layout height of mHeaderContainer) or
 * footer bottom margin. On release it decides whether to start a refresh or a load-more, then
 * slides that part back. The slide-back uses one shared Scroller, and mScrollBack tells
 * computeScroll which part to resize on each frame. mPullRefreshing and mPullLoading mark a
 * request in progress until stopRefresh or stopLoadMore clears them, and the header state drives
 * the arrow, progress bar and hint.
 */
package com.dravotia.wccp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.dravotia.wccp.common.R;

/**
 * A ListView with pull-to-refresh and load-more. Pulling the top of the list down past the
 * header's height and letting go calls IXListViewListener.onRefresh; pulling the bottom up (or
 * tapping the footer) calls onLoadMore while load-more is enabled. The caller ends each with
 * stopRefresh or stopLoadMore.
 * <p>
 * The list has exactly one header row (the refresh header), so item positions passed to item
 * click listeners are one more than the adapter index.
 */
public class XListView extends ListView {

	/**
	 * Receives the refresh and load-more requests.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Values for mScrollBack.
	 */
	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	/** Footer pull distance, in pixels, past which letting go loads more. */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/** Finger movement is divided by this, so the list follows the finger with some resistance. */
	private static final float OFFSET_RADIO = 1.8f;
	private static final int ROTATE_ANIM_DURATION = 180;

	private static final int HEADER_STATE_NORMAL = 0;
	private static final int HEADER_STATE_READY = 1;
	private static final int HEADER_STATE_REFRESHING = 2;

	private static final int FOOTER_STATE_NORMAL = 0;
	private static final int FOOTER_STATE_READY = 1;
	private static final int FOOTER_STATE_LOADING = 2;

	/**
	 * -1 means no previous touch Y is known. Release sets it to -1, and the next event seeds it
	 * again.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	/**
	 * Which part the running Scroller resizes; it is set just before each startScroll.
	 */
	private int mScrollBack;
	private IXListViewListener mListViewListener;

	// header
	private LinearLayout mHeaderView;
	private View mHeaderContainer;
	private View mHeaderContent;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgressBar;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private Animation mRotateUpAnim;
	private Animation mRotateDownAnim;
	/**
	 * The last state shown by the header. setHeaderState compares against it to skip repeats and
	 * to pick the arrow animation.
	 */
	private int mHeaderState = HEADER_STATE_NORMAL;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// footer
	private View mFooterView;
	private View mFooterContent;
	private ProgressBar mFooterProgressBar;
	private TextView mFooterHint;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	/**
	 * Set by the first setAdapter so the footer is added only once.
	 */
	private boolean mIsFooterReady = false;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		LayoutInflater inflater = LayoutInflater.from(context);

		// The inflated header sits in a wrapper and starts with height 0; pulling grows it.
		mHeaderView = new LinearLayout(context);
		mHeaderContainer = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		mHeaderContent = mHeaderContainer.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = (ImageView) mHeaderContainer.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgressBar = (ProgressBar) mHeaderContainer.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_time);
		// Added as not selectable, so the list does not treat the header row as an item.
		addHeaderView(mHeaderView, null, false);

		mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
		// fillAfter keeps the arrow at its end rotation until the next animation or
		// clearAnimation.
		mRotateUpAnim.setFillAfter(true);
		mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateDownAnim.setFillAfter(true);

		// The footer is added on the first setAdapter call.
		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);

		// load-more starts off
		setFooterVisible(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Added once, before the first adapter, so that the list wraps the adapter with it.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * Turns pull-to-refresh on or off; when off, the header shows nothing.
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// INVISIBLE rather than GONE, so the content keeps the height that the release threshold
		// in onTouchEvent compares against.
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Turns load-more on or off; when off, the footer is hidden.
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			setFooterVisible(false);
			mFooterView.setOnClickListener(null);
		} else {
			// Enabling also forgets any load in progress and shows the normal hint.
			mPullLoading = false;
			setFooterVisible(true);
			setFooterState(FOOTER_STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * Ends a refresh: the header slides back.
	 */
	public void stopRefresh() {
		// Has no effect unless a refresh was started, so repeated calls do nothing.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(HEADER_STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/**
	 * Ends a load-more: the footer returns to its normal hint.
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(FOOTER_STATE_NORMAL);
		}
	}

	/**
	 * Text shown in the header as the last refresh time.
	 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds the last Y when no down event has been recorded since the last release, so the
		// first move gives a delta of 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves down. Example: 90 px down divided by 1.8 grows the
			// header by 50 px.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header branch is tested first, so the footer is dragged only when the header
			// branch does not apply.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// at the top and pulling down, or the header is already showing
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// at the bottom and pulling up, or the footer is already pulled
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Any other action, such as up or cancel, ends the drag.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && !mPullRefreshing
						&& getHeaderVisibleHeight() > mHeaderContent.getHeight()) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			// getCount includes the header and footer rows, so this holds when the footer row is
			// the last one visible.
			if (getLastVisiblePosition() == getCount() - 1) {
				if (mEnablePullLoad && !mPullLoading
						&& getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The list still receives every event, so its own scrolling carries on alongside the pull
		// handling.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLL_BACK_HEADER) {
				setHeaderVisibleHeight(mScroller.getCurrY());
			} else {
				setFooterBottomMargin(mScroller.getCurrY());
			}
			// Keeps frames coming while the scroll runs; each frame sets the height or margin to
			// the scroller's current Y.
			postInvalidate();
		}
		super.computeScroll();
	}

	private void startRefresh() {
		// The flag is set before the listener runs, so a stopRefresh called inside onRefresh
		// clears it.
		mPullRefreshing = true;
		setHeaderState(HEADER_STATE_REFRESHING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// The flag is set before the listener runs, so a stopLoadMore called inside onLoadMore
		// clears it.
		mPullLoading = true;
		setFooterState(FOOTER_STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	// -------------------------------------------------------------------------------
	// header
	// -------------------------------------------------------------------------------

	private void updateHeaderHeight(float delta) {
		// The cast truncates, so a 1 px move (0.55 after scaling) does not grow the header.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (!mPullRefreshing) {
			if (getHeaderVisibleHeight() > mHeaderContent.getHeight()) {
				setHeaderState(HEADER_STATE_READY);
			} else {
				setHeaderState(HEADER_STATE_NORMAL);
			}
		}
		// Keeps the list scrolled to the header row while the header grows.
		setSelection(0);
	}

	/**
	 * Slides the header back: to its full height while refreshing, else out of sight.
	 */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		if (height == 0) {
			return;
		}
		// While refreshing, a header at or below its full content height stays where it is.
		if (mPullRefreshing && height <= mHeaderContent.getHeight()) {
			return;
		}
		// Example: released at 180 px with 120 px of content. While refreshing, the scroll runs
		// from 180 by -60 to 120; otherwise it runs by -180 to 0.
		int finalHeight = 0;
		if (mPullRefreshing && height > mHeaderContent.getHeight()) {
			finalHeight = mHeaderContent.getHeight();
		}
		mScrollBack = SCROLL_BACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private int getHeaderVisibleHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		// Negative heights clamp to 0, so pushing up collapses the header instead of passing a
		// negative height to the layout.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
		lp.height = height;
		mHeaderContainer.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		// Repeated moves in the same state return here, so animations are not restarted on each
		// move.
		if (state == mHeaderState) {
			return;
		}
		if (state == HEADER_STATE_REFRESHING) {
			mHeaderArrow.clearAnimation();
			mHeaderArrow.setVisibility(View.INVISIBLE);
			mHeaderProgressBar.setVisibility(View.VISIBLE);
		} else {
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderProgressBar.setVisibility(View.INVISIBLE);
		}
		switch (state) {
		case HEADER_STATE_NORMAL:
			// Coming back from ready, the arrow rotates down; coming from refreshing, it drops any
			// rotation left over.
			if (mHeaderState == HEADER_STATE_READY) {
				mHeaderArrow.startAnimation(mRotateDownAnim);
			}
			if (mHeaderState == HEADER_STATE_REFRESHING) {
				mHeaderArrow.clearAnimation();
			}
			mHeaderHint.setText(R.string.xlistview_header_hint_normal);
			break;
		case HEADER_STATE_READY:
			mHeaderArrow.clearAnimation();
			mHeaderArrow.startAnimation(mRotateUpAnim);
			mHeaderHint.setText(R.string.xlistview_header_hint_ready);
			break;
		case HEADER_STATE_REFRESHING:
			mHeaderHint.setText(R.string.xlistview_header_hint_loading);
			break;
		}
		mHeaderState = state;
	}

	// -------------------------------------------------------------------------------
	// footer
	// -------------------------------------------------------------------------------

	private void updateFooterHeight(float delta) {
		// Pulling up grows the bottom margin. The state turns ready once the margin passes 50 px,
		// unless a load is already running.
		int height = getFooterBottomMargin() + (int) delta;
		if (!mPullLoading) {
			if (height > PULL_LOAD_MORE_DELTA) {
				setFooterState(FOOTER_STATE_READY);
			} else {
				setFooterState(FOOTER_STATE_NORMAL);
			}
		}
		setFooterBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = getFooterBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLL_BACK_FOOTER;
			// Scrolls the margin from its current value back to 0 over SCROLL_DURATION ms.
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int height) {
		// Negative values are ignored, leaving the margin as it was.
		if (height < 0) {
			return;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = height;
		mFooterContent.setLayoutParams(lp);
	}

	private void setFooterVisible(boolean visible) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		// Hidden by height 0 rather than by visibility, so the footer row itself stays in the
		// list.
		lp.height = visible ? LinearLayout.LayoutParams.WRAP_CONTENT : 0;
		mFooterContent.setLayoutParams(lp);
	}

	private void setFooterState(int state) {
		// There is no early return: every call hides both views, then shows the one for the state.
		mFooterHint.setVisibility(View.INVISIBLE);
		mFooterProgressBar.setVisibility(View.INVISIBLE);
		if (state == FOOTER_STATE_READY) {
			mFooterHint.setVisibility(View.VISIBLE);
			mFooterHint.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == FOOTER_STATE_LOADING) {
			mFooterProgressBar.setVisibility(View.VISIBLE);
		} else {
			mFooterHint.setVisibility(View.VISIBLE);
			mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}
}
