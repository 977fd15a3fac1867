/*
 * Drives an auto-advancing banner whose pages come from the subclass through initAdvPics, with
 * taps reported through viewPagerClick. initViewPager pairs each page with a dot indicator and
 * starts a background thread. Every 1.5 seconds that thread posts the index held in what to
 * viewHandler, which moves the pager on the main thread. The touch listener pauses advancing
 * through isContinue and decides on release whether the gesture was a tap. The page listener keeps
 * what, currentSelected and the dots in step with the selected page.
 */
package com.dravotia.wccp.ydzt.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravotia.wccp.view.BaseActivity;
import com.dravotia.wccp.ydzt.view.index.AdvAdapter;
import com.telmevia.daemon.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseViewPagerActivity  extends BaseActivity {
	protected Activity mContext;
	private ImageView[] imageViews = null;
	private ImageView imageView = null;
	private ViewPager advPager = null;
	/**
	 * Next page index, shared by the advancing thread and the page listener, hence atomic.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	private boolean isContinue = true;


	protected String TAG;
	
	private int currentSelected;
	

	private List<View> mAdvPics;

	private void initViewPager() {
		advPager = (ViewPager) findViewById(R.id.fragment_index_vp);
		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
		mAdvPics = initAdvPics();
		imageViews = new ImageView[mAdvPics.size()];
		
		// The first dot starts selected, matching the pager's initial page 0.
		for (int i = 0; i < mAdvPics.size(); i++) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			imageView.setPadding(5, 5, 5, 5);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.point_selected);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.point);
			}

			group.addView(imageViews[i]);

		}
		group.setPadding(5, 5, 5, 5);
		advPager.setAdapter(new AdvAdapter(mContext,
				mAdvPics));
		advPager.setOnPageChangeListener(new GuidePageChangeListener());
		advPager.setOnTouchListener(new View.OnTouchListener() {
		      @Override
		      public boolean onTouch(View v, MotionEvent event) {

		        switch (event.getAction()) {
		        // No break follows this case, so a down event also runs the move branch. Advancing
		        // pauses, and because x and y were just taken from this event, the distance is 0
		        // and isClick stays true.
		        case MotionEvent.ACTION_DOWN:
		        		isClick = true;
		            x= event.getX();
		    		y= event.getY();
		            Log.i("ViewPager", "action_down："+ event.getX());
		        case MotionEvent.ACTION_MOVE:
		          isContinue = false;
		          // Movement over 10 pixels on either axis from the down point makes the gesture a
		          // drag, not a tap.
		          if(Math.abs(x - event.getX())>10||Math.abs(y - event.getY())>10) {
		        	  isClick = false; 
		          }
		          Log.i("ViewPager", "action_move："+ Math.abs(x - event.getX()) );
		          break;

		        case MotionEvent.ACTION_UP:
		          isContinue = true;
		          Log.i("ViewPager", "action_up："+ event.getX());
		          // A tap reports currentSelected, the page on show, rather than a touch position.
		          if(isClick) {
		        	  viewPagerClick(currentSelected);
		          }
		          break;

		        default:
		          isContinue = true;
		          break;
		        }
		        // Returning false leaves the event to the ViewPager, so swiping still works.
		        return false;
		      }
		    });
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (true) {
					if (isContinue) {
						viewHandler.sendEmptyMessage(what.get());
						whatOption();
					}
				}
			}

		}).start();
	}
	private boolean isClick = false;
	float x = 0;
	float y = 0;

	private void whatOption() {
		what.incrementAndGet();
		// Wraps after the last page. With three pages, what goes from 2 to 3, then 3 minus 3 gives
		// 0.
		if (what.get() > imageViews.length - 1) {
			what.getAndAdd(-mAdvPics.size());
		}
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
		}
	}

	private final Handler viewHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The handler was created with the activity, so setCurrentItem runs on the main thread
			// even though the message comes from the background thread.
			advPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}

	};

	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			currentSelected = position;
			// Resetting what makes auto-advance continue from a page the user swiped to.
			what.getAndSet(position);
			// Every dot except the one at position is reset. The dot at position is set on each
			// pass, so one selected dot remains at the end.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position]
						.setBackgroundResource(R.drawable.point_selected);
				if (position != i) {
					imageViews[i].setBackgroundResource(R.drawable.point);
				}
			}

		}

	}
	/**
	 * 头部轮播图初始化
	 * @return
	 */
	protected abstract List<View> initAdvPics();
	/**
	 * 轮播图点击事件
	 */
	protected abstract void viewPagerClick(int position);

}
