/*
 * Decides at startup whether to show a swipe-through guide or go straight to the index screen, by
 * comparing the installed version code with the one stored in a local version table. A matching
 * stored version shows a final image and opens IndexActivity after 1.5 seconds. Any other case
 * rewrites the stored version and leaves the guide visible. The guide is a five-page ViewPager
 * with one indicator dot per page, kept in step by GuidePageChangeListener, which also shows the
 * go button only on the last page.
 */
package com.dravotia.wccp.ydzt.view.welcome;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbVersion;
import com.dravotia.wccp.view.BaseActivity;
import com.dravotia.wccp.view.widget.CustomLayoutDialog;
import com.dravotia.wccp.ydzt.bean.version.VersionBean;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindleItemBean;
import com.dravotia.wccp.ydzt.view.index.AdvAdapter;
import com.dravotia.wccp.ydzt.view.index.IndexActivity;
import com.telmevia.daemon.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/*
 * 文件名：WelComeActivity  描述：欢迎界面
 */

public class WelComeActivity extends BaseActivity {

	/**
	 * ViewPager中的小圆点
	 */
	private ImageView imageView = null;

	/**
	 * 引导页ViewPager
	 */
	private ViewPager advPager = null;

	/**
	 * Pages of the guide pager; initViewPager adds five images, and the list's size also sets how
	 * many dots are made and the wrap step in whatOption.
	 */
	private List<View> mAdvPics;

	/**
	 * 装载小圆点的容器
	 */
	private List<ImageView> imageViewList;

	/**
	 * Visible only while the last page is selected; onPageSelected toggles it.
	 */
	private Button mGotoBtn;

	private SqlLiteDao<VersionBean> mVersionDao;

	private ImageView mFinalIv;

	private AdvAdapter mAdvAdapter;

	private boolean canClick;

	private int currentSelected;

	private String mNewCode;

	private ArrayList<SwindleItemBean> swindleItemBeanList;

	private CustomLayoutDialog updateDialog;

	/**
	 * Moves the pager to the page index carried in msg.what; built with the no-argument
	 * constructor, so it handles messages on the looper of the thread that creates the activity.
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			advPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.welcome_activity);
		showOrHide();
	}

	/**
	 * Reads the stored version rows and takes one of three cases: nothing stored, the same version
	 * as installed, or a different one.
	 */
	private void showOrHide() {
		mFinalIv = (ImageView) findViewById(R.id.final_iv);
		mVersionDao = new SqlLiteDao<VersionBean>(VersionBean.class,
				TbVersion.class);
		List<VersionBean> versionList = mVersionDao.queryAll();
		Log.i(TAG, "getVersionCode(getPackageName()):"
				+ getVersionCode(getPackageName()));
		// A null result from queryAll is treated as a first run: the current version code is
		// stored and the final image stays hidden, so the guide is shown.
		if (versionList == null) {
			mVersionDao
					.exeSql("CREATE INDEX index_name ON TbUpdate (telenumber)");
			mFinalIv.setVisibility(View.GONE);
			VersionBean vBean = new VersionBean();
			vBean.setVersion(getVersionCode(getPackageName()) + "");
			mVersionDao.insert(vBean);
			Log.i(TAG, "VERSION:null");
		} else {
			VersionBean vBean = versionList.get(0);

			// Compared as text, since the code is stored as its decimal string; a stored "12"
			// matches an installed version code 12, and a failed lookup compares as "-1".
			if (vBean.getVersion().equals(
					getVersionCode(getPackageName()) + "")) {
				Log.i(TAG, "VERSION:" + vBean.getVersion());
				mFinalIv.setVisibility(View.VISIBLE);
				final Intent intent = new Intent(this, IndexActivity.class);
				Timer timer = new Timer();
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						startActivity(intent);
						finish();
					}
				};
				// Runs the task once after 1500 ms on the Timer's own background thread, not the
				// UI thread.
				timer.schedule(task, 1500);

			} else {
				Log.i(TAG, "显示VERSION:" + vBean.getVersion());
				mFinalIv.setVisibility(View.GONE);
				// Clearing before the insert leaves a single row holding the new version, so the
				// next launch of this build takes the matching branch.
				mVersionDao.deleteAll();
				vBean = new VersionBean();
				vBean.setVersion(getVersionCode(getPackageName()) + "");
				mVersionDao.insert(vBean);
				mVersionDao
						.exeSql("CREATE INDEX index_name ON TbUpdate (telenumber)");
			}
		}
	}

	// 获取版本号
	private int getVersionCode(String packageName) {
		// Stays -1 when the package manager cannot find the package name.
		int versionCode = -1;
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					packageName, 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	@Override
	protected void init() {

		mGotoBtn = (Button) findViewById(R.id.wel_goto_btn);
		mGotoBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(WelComeActivity.this,
						IndexActivity.class);
				startActivity(intent);
				finish();
			}
		});
		initViewPager();
	}

	private void initViewPager() {
		advPager = (ViewPager) findViewById(R.id.fragment_index_vp);
		mAdvPics = new ArrayList<View>();
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ImageView img = new ImageView(mContext);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		// The first image takes the pager's own layout params, while the other four share the
		// MATCH_PARENT LinearLayout params built above.
		img.setLayoutParams(advPager.getLayoutParams());
		img.setImageResource(R.drawable.wel1);
		mAdvPics.add(img);

		ImageView img1 = new ImageView(mContext);
		img1.setScaleType(ImageView.ScaleType.FIT_XY);
		img1.setLayoutParams(mParams);
		img1.setImageResource(R.drawable.wel2);
		mAdvPics.add(img1);

		ImageView img2 = new ImageView(mContext);
		img2.setScaleType(ImageView.ScaleType.FIT_XY);
		img2.setLayoutParams(mParams);
		img2.setImageResource(R.drawable.wel3);
		mAdvPics.add(img2);

		ImageView img3 = new ImageView(mContext);
		img3.setScaleType(ImageView.ScaleType.FIT_XY);
		img3.setLayoutParams(mParams);
		img3.setImageResource(R.drawable.wel4);
		mAdvPics.add(img3);

		ImageView img4 = new ImageView(mContext);
		img4.setScaleType(ImageView.ScaleType.FIT_XY);
		img4.setLayoutParams(mParams);
		img4.setImageResource(R.drawable.wel5);
		mAdvPics.add(img4);

		// 将小圆点的图片装入ArrayList
		ViewGroup group = (ViewGroup) this.findViewById(R.id.viewGroup);
		imageViewList = new ArrayList<ImageView>();
		for (int i = 0; i < mAdvPics.size(); i++) {
			imageView = new ImageView(mContext);
			LinearLayout.LayoutParams mParams1 = new LinearLayout.LayoutParams(
					40, 20);
			mParams1.leftMargin = 10;
			imageView.setLayoutParams(mParams1);
			imageView.setPadding(5, 5, 5, 5);
			imageViewList.add(imageView);

			if (i == 0) {
				// 默认选中第一张图片
				imageViewList.get(i)
						.setBackgroundResource(R.drawable.leader_selected);
			} else {
				imageViewList.get(i).setBackgroundResource(R.drawable.leader);
			}
			group.addView(imageViewList.get(i));
		}
		group.setPadding(5, 5, 5, 5);
		mAdvAdapter = new AdvAdapter(mContext, mAdvPics);
		advPager.setAdapter(mAdvAdapter);

		advPager.setOnPageChangeListener(new GuidePageChangeListener());
		advPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// ACTION_DOWN has no break and falls through into the ACTION_MOVE case, so a press
				// also clears isContinue and checks distance from the point it just recorded,
				// which is zero.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isClick = true;
					x = event.getX();
					y = event.getY();
					Log.i("ViewPager", "action_down：" + event.getX());
				case MotionEvent.ACTION_MOVE:
					isContinue = false;
					// Moving more than 10 pixels on either axis from the press point turns the
					// gesture into a drag, so it no longer counts as a click.
					if (Math.abs(x - event.getX()) > 10
							|| Math.abs(y - event.getY()) > 10) {
						isClick = false;
					}
					Log.i("ViewPager", "action_move：" + Math.abs(x - event.getX()));
					break;
				case MotionEvent.ACTION_UP:
					isContinue = true;
					Log.i("ViewPager", "action_up：" + event.getX());
					if (isClick && canClick) {
						viewPagerClick(currentSelected);
					}
					break;
				default:
					isContinue = true;
					break;
				}

				// Returning false leaves the event unconsumed, so the ViewPager still receives it
				// and can swipe.
				return false;
			}

			private void viewPagerClick(int position) {
			}
		});
	}

	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * 滑动后的事件
		 * 
		 * @param position
		 */
		@Override
		public void onPageSelected(int position) {
			currentSelected = position;
			what.getAndSet(position);
			// The last page has index size - 1; with five dots, selecting page 4 shows the go
			// button.
			if (imageViewList.size() - 1 == position) {
				mGotoBtn.setVisibility(View.VISIBLE);
			} else {
				mGotoBtn.setVisibility(View.GONE);
			}
			// Each pass marks the selected dot and resets every other dot, so after the loop only
			// the selected one shows leader_selected.
			for (int i = 0; i < imageViewList.size(); i++) {
				imageViewList.get(position).setBackgroundResource(
						R.drawable.leader_selected);
				if (position != i) {
					imageViewList.get(i).setBackgroundResource(
							R.drawable.leader);
				}
			}
		}
	}

	/**
	 * ViewPager自动加1
	 */
	private void whatOption() {
		// Advances the page counter, wraps it back by the page count once it passes the last dot
		// index, then blocks the calling thread for 1500 ms; with five pages, 4 becomes 5 and
		// wraps to 0.
		what.incrementAndGet();
		if (what.get() > imageViewList.size() - 1) {
			what.getAndAdd(-mAdvPics.size());
		}
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Page counter changed only through atomic calls, so updates from different threads do not
	 * interleave.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	private boolean isContinue = true;
	private boolean isClick = false;
	float x = 0;
	float y = 0;

}
