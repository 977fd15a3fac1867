/*
 * Drives the home screen: a six-tile grid that opens the feature screens, a settings link, and a
 * five-page banner that advances by itself and opens a story's detail page when tapped. init wires
 * the screen in a fixed order, and initUi must come first because it creates the presenter that
 * the auth request and the version check use. The presenter answers through the view callbacks:
 * showUpdateDialog compares the server's version with the installed one, and setViewPagerPic loads
 * banner pictures and enables banner taps. A background thread and the page-change listener share
 * the page index in what, and touch handling pauses the automatic advance through isContinue.
 */
package com.dravotia.wccp.ydzt.view.index;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.dravotia.wccp.bean.Bean;
import com.dravotia.wccp.bean.main.ConfigerBean;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.utils.FileUtils;
import com.dravotia.wccp.utils.Utils;
import com.dravotia.wccp.view.BaseActivity;
import com.dravotia.wccp.view.login.DownLoadManagerActivity;
import com.dravotia.wccp.view.widget.CustomLayoutDialog;
import com.dravotia.wccp.ydzt.bean.index.IndexGridBean;
import com.dravotia.wccp.ydzt.bean.main.authConnBean;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindleDetailBean;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindleItemBean;
import com.dravotia.wccp.ydzt.presenter.TianDunIndexPresenter;
import com.dravotia.wccp.ydzt.view.ITianDunIndexView;
import com.dravotia.wccp.ydzt.view.checknum.CheckNumActivity;
import com.dravotia.wccp.ydzt.view.hmjb.ZpjbActivity;
import com.dravotia.wccp.ydzt.view.msg.MsgActivity;
import com.dravotia.wccp.ydzt.view.phone.PhoneActivity;
import com.dravotia.wccp.ydzt.view.settings.SettingsActivity;
import com.dravotia.wccp.ydzt.view.yjfk.YjfkActivity;
import com.dravotia.wccp.ydzt.view.zpxc.ZpxcActivity;
import com.dravotia.wccp.ydzt.view.zpxc.ZpxcDetailActivity;
import com.telmevia.daemon.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class IndexActivity extends BaseActivity implements ITianDunIndexView, AdapterView.OnItemClickListener,
		View.OnClickListener {

	/**
	 * Grid tile data, one entry per icon/name pair; created in initObject, handed to the adapter
	 * in initListener, then filled by initDatas.
	 */
	private List<IndexGridBean> mList;
	private LinearLayout mSettingsll;
	private GridView mGridView;
	private TianDunIndexPresenter mTianDunIndexPresenter;
	private TextView mAboutTv;
	private List<View> mAdvPics;
	private AdvAdapter mAdvAdapter;
	private ImageView imageView = null;
	private List<ImageView> imageViewList;
	private ViewPager advPager = null;
	/**
	 * Index of the next banner page to show; written by the background advance thread and by
	 * onPageSelected, so it is atomic.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	/**
	 * Cleared while a finger is on the banner so the background thread stops advancing pages; set
	 * again on release.
	 */
	private boolean isContinue = true;
	
	private CustomLayoutDialog updateDialog;
	private String mNewCode;
	private int mVersionCode;

	/**
	 * Stays true from touch-down until the finger moves more than 10 px on either axis; decides
	 * whether a release counts as a banner tap.
	 */
	private boolean isClick = false;
	/**
	 * Touch-down coordinates, used to measure movement for the tap test.
	 */
	float x = 0;
	float y = 0;

	/**
	 * Makes the version check in initDatas run only once per activity instance.
	 */
	private boolean firstDownload = true;
	/**
	 * Stories from the presenter; banner page i opens item i when tapped.
	 */
	private ArrayList<SwindleItemBean> swindleItemBeanList;
	private int currentSelected;
	/**
	 * Becomes true once setViewPagerPic has put a picture on a banner page; banner taps are
	 * ignored until then.
	 */
	private boolean canClick;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.index_activity);
	};

	@Override
	protected void onStart() {
		super.onStart();
	};

	/**
	 * Order matters: initDatas' version check uses the presenter built in initUi, and initObject
	 * must create mList before initListener and initDatas touch it.
	 */
	@Override
	protected void init() {
		initUi();
		initObject();
		initListener();
		initDatas();
		initViewPager();
	}

	private void initUi() {
		mSettingsll = (LinearLayout) findViewById(R.id.index_settings_ll);
		mAboutTv = (TextView) findViewById(R.id.about_tv);
		mGridView = (GridView) findViewById(R.id.index_gridview);
		mTianDunIndexPresenter = new TianDunIndexPresenter(this);
		getData();
	}

	private void getData() {
		authConnBean authConnBean = new authConnBean();
		// The app id comes from the presenter itself.
		authConnBean.setAppId(mTianDunIndexPresenter.getAppId());
		mTianDunIndexPresenter.authConn(authConnBean);
	}

	private void initListener() {
		mSettingsll.setOnClickListener(this);
		mGridView.setAdapter(new IndexGridAdapter(this, mList));
		mGridView.setOnItemClickListener(this);
	}

	private void initObject() {
		mList = new ArrayList<IndexGridBean>();
	}

	private void initDatas() {
		// icons and names are parallel arrays; index i in both becomes grid position i, which must
		// match the cases in onItemClick.
		int[] icons = { R.drawable.dhlj, R.drawable.dxlj, R.drawable.hmcx,
				R.drawable.zpxc, R.drawable.hmjb, R.drawable.yjfk };
		String[] names = { "诈骗电话", "诈骗短信", "号码查证", "诈骗宣传", "诈骗举报", "意见建议" };
		for (int i = 0; i < icons.length; i++) {
			IndexGridBean bean = new IndexGridBean();
			bean.setDrableid(icons[i]);
			bean.setName(names[i]);
			mList.add(bean);
		}
		if(firstDownload){
			findVersion();
		}
		
	}
	private void findVersion() {
		getNewVersionInfo();
		
		firstDownload = false;
	}
	/**
	 * Reads the installed version code, which showUpdateDialog compares with the server's (-1
	 * there means failure), then asks the presenter for the server's version info, passing an
	 * anonymous Bean with nothing set.
	 */
	private void getNewVersionInfo() {
		mVersionCode = mTianDunIndexPresenter.getVersionCode(getPackageName());
		Bean bean = new Bean(){};
		mTianDunIndexPresenter.getVersionXml(bean);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow the order built in initDatas; any position outside 0 to 5 does nothing.
		switch (position) {
		case 0:
			Intent phoneIntent = new Intent(this, PhoneActivity.class);
			startActivity(phoneIntent);
			break;
		case 1:
			Intent msgIntent = new Intent(this, MsgActivity.class);
			startActivity(msgIntent);
			break;
		case 2:
			Intent checknumIntent = new Intent(this, CheckNumActivity.class);
			startActivity(checknumIntent);
			break;
		case 3:
			// 诈骗宣传
			Intent zpxcIntent = new Intent(this, ZpxcActivity.class);
			startActivity(zpxcIntent);
			break;
		case 4:
			// 诈骗举报
			Intent zpjbIntent = new Intent(this, ZpjbActivity.class);
			startActivity(zpjbIntent);
			break;
		case 5:
			// 意见反馈
			Intent yjfkIntent = new Intent(this, YjfkActivity.class);
			startActivity(yjfkIntent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.index_settings_ll:
			Intent settingIntent = new Intent(this, SettingsActivity.class);
			startActivity(settingIntent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(String msg, int errorType) {
	}

	@Override
	public void loginOutDialog(int type) {
	}

	@Override
	public int getCurrentTab() {
		return 0;
	}
	/**
	 * Time of the last back press that showed the exit toast; 0 until the first press.
	 */
	private long exitTime = 0;
	private void initViewPager() {
		advPager = (ViewPager) findViewById(R.id.fragment_index_vp);
		mAdvPics = new ArrayList<View>();
		// Builds five banner pages; the first takes the pager's own layout params, the rest fill
		// their parent. setViewPagerPic later loads downloaded pictures into these same
		// ImageViews.
		LinearLayout.LayoutParams pars = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		ImageView img1 = new ImageView(mContext);
		img1.setScaleType(ImageView.ScaleType.FIT_XY);
		img1.setLayoutParams(advPager.getLayoutParams());
		img1.setImageResource(R.drawable.banner);
		mAdvPics.add(img1);
		ImageView img2 = new ImageView(mContext);
		img2.setScaleType(ImageView.ScaleType.FIT_XY);
		img2.setLayoutParams(pars);
		img2.setImageResource(R.drawable.banner2);
		mAdvPics.add(img2);
		 ImageView img3 = new ImageView(mContext);
		 img3.setScaleType(ImageView.ScaleType.FIT_XY);
		 img3.setLayoutParams(pars);
		 img3.setImageResource(R.drawable.banner2);
		 ImageView img4 = new ImageView(mContext);
		 img4.setScaleType(ImageView.ScaleType.FIT_XY);
		 img4.setLayoutParams(pars);
		 img4.setImageResource(R.drawable.banner);
		 ImageView img5 = new ImageView(mContext);
		 img5.setScaleType(ImageView.ScaleType.FIT_XY);
		 img5.setLayoutParams(pars);
		 img5.setImageResource(R.drawable.banner2);
		 mAdvPics.add(img3);
		 mAdvPics.add(img4);
		 mAdvPics.add(img5);
		 
		 
		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
		imageViewList = new ArrayList<ImageView>();
		// One 20×20 dot per page with a 10 px left margin; dot 0 starts selected to match the
		// pager's first page.
		for (int i = 0; i < mAdvPics.size(); i++) {
			imageView = new ImageView(mContext);
			LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(20,
					20);
			par.leftMargin = 10;
			imageView.setLayoutParams(par);
			imageView.setPadding(5, 5, 5, 5);
			imageViewList.add(imageView);
			if (i == 0) {
				imageViewList.get(i).setBackgroundResource(
						R.drawable.point_selected);
			} else {
				imageViewList.get(i)
						.setBackgroundResource(R.drawable.point);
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
				switch (event.getAction()) {

				// No break here: a down event falls through into the move branch, which pauses the
				// auto-advance; the distance is zero then, so isClick stays true.
				case MotionEvent.ACTION_DOWN:
					isClick = true;
					x = event.getX();
					y = event.getY();
					Log.i("ViewPager", "action_down：" + event.getX());
				case MotionEvent.ACTION_MOVE:
					isContinue = false;
					// Example: down at x=100 and a move to x=115 gives 15 > 10, so the gesture
					// becomes a swipe and the release opens nothing.
					if (Math.abs(x - event.getX()) > 10
							|| Math.abs(y - event.getY()) > 10) {
						isClick = false;
					}
					Log.i("ViewPager",
							"action_move：" + Math.abs(x - event.getX()));
					break;
				case MotionEvent.ACTION_UP:
					isContinue = true;
					Log.i("ViewPager", "action_up：" + event.getX());
					if (isClick) {
						// canClick is only set after swindleItemBeanList has been assigned a
						// non-empty list.
						if(canClick){
							viewPagerClick(currentSelected);
						}
					}
					break;
				// Other actions, such as a cancel, resume the auto-advance.
				default:

					isContinue = true;
					break;
				}
				// Returning false lets the ViewPager still process the event, so swipes keep
				// working.
				return false;
			}

			private void viewPagerClick(int currentSelected) {
				// A page past the end of the story list, such as page 4 with three stories, opens
				// nothing.
				if(currentSelected < swindleItemBeanList.size()){
					SwindleItemBean swindleItemBean = swindleItemBeanList.get(currentSelected);

					Intent detailIntent = new Intent(IndexActivity.this, ZpxcDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("serializable", swindleItemBean);
					detailIntent.putExtras(bundle);
					startActivity(detailIntent);
				}
				
			}
		});
		// Background loop that advances the banner every 1.5 s while no finger is down, until the
		// activity is destroyed; page changes go through viewHandler so the ViewPager is touched
		// only from the thread that created the handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (!isDestroyed()) {
					if (isContinue) {
						// The message's what field carries the page number to the handler.
						viewHandler.sendEmptyMessage(what.get());
						whatOption();
					}
				}
			}

		}).start();

	}

	/**
	 * Advances and wraps the page index. With five pages, index 4 becomes 5, which exceeds
	 * imageViewList.size() - 1 = 4, so subtracting mAdvPics.size() gives 0; both lists have five
	 * entries. The 1.5 s sleep sets the advance interval, and an interrupt only ends that sleep
	 * early.
	 */
	private void whatOption() {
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
	 * Built with the no-argument constructor as the activity is constructed, so its messages run
	 * on that thread's looper.
	 */
	private final Handler viewHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			advPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}

	};

	/**
	 * Keeps the dots and the auto-advance index in step with whichever page the user or the timer
	 * selected.
	 */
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
			// Resetting what makes the automatic advance continue from a page the user swiped to.
			what.getAndSet(position);
			for (int i = 0; i < imageViewList.size(); i++) {
				imageViewList.get(position)
						.setBackgroundResource(R.drawable.point_selected);
				if (position != i) {
					imageViewList.get(i).setBackgroundResource(
							R.drawable.point);
				}
			}

		}
	}
	/**
	 * Publishes the server's code to Contants.CacheData first, then picks one case: installed code
	 * -1 shows the update-failure toast, a missing server code shows the config-list toast, and a
	 * larger server code opens the dialog. Example: installed 7 with server "8" opens it; server
	 * "7" does nothing.
	 */
	@Override
	public void showUpdateDialog(ConfigerBean configerBean) {
		mNewCode = configerBean.getNewCode();
		Contants.CacheData.newVersionCode = mNewCode;
		if (mVersionCode == -1) {
			shortToast(getResources().getString(R.string.update_fail));
		} else if (mNewCode == null) {
			shortToast("获取配置列表失败");
		} else if (Integer.parseInt(mNewCode) > mVersionCode) {
			upDateDialog(getResources().getString(R.string.update_talk), configerBean);
		}
	}
	
	/**
	 * Makes the prompt two thirds of the screen wide (1080 px gives 720). Confirming opens
	 * DownLoadManagerActivity with the config under "configBean"; cancelling only closes the
	 * dialog.
	 */
	private void upDateDialog(String failresult, final ConfigerBean config) {

		View dlgView = LayoutInflater.from(this).inflate(
				R.layout.update_dialog, null);
		updateDialog = new CustomLayoutDialog(this);
		updateDialog.setView(dlgView);
		int screenWidth = Utils.getCurScreenWidth(IndexActivity.this);
		updateDialog.setDialogWidth((int) (screenWidth / 1.5));

		TextView tvDes = (TextView) dlgView.findViewById(R.id.progress_tv);
		tvDes.setText(config.getDownloadDes());

		TextView sureTv = (TextView) dlgView.findViewById(R.id.sure_tv);
		TextView cancelTv = (TextView) dlgView.findViewById(R.id.cancel_tv);
		sureTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateDialog.dismiss();
				Intent intent = new Intent(IndexActivity.this,
						DownLoadManagerActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("configBean", config);
				intent.putExtras(bundle);
				startActivity(intent);
			}

		});
		cancelTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateDialog.dismiss();
			}

		});
		updateDialog.show();
	}
	@Override
	public void showNoUpdate() {
	}

	/**
	 * Stores the story list and fills banner page i from story i, stopping at the shorter of the
	 * two lists. A story's first file group holds '#'-separated names; only the first is shown,
	 * loaded from the download directory as name.png, sized 250×500. The Glide load runs only on
	 * the main thread.
	 */
	@Override
	public void setViewPagerPic(ArrayList<SwindleItemBean> list) {
		swindleItemBeanList = list;
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size() && i < mAdvPics.size(); i++) {
				// Item i supplies the picture for banner page i; items past the five pages have none.
				ArrayList<SwindleDetailBean> fileGroupList = list.get(i).getFileGroupList();
				if(fileGroupList != null && fileGroupList.size() > 0){
					String strs = fileGroupList.get(0).getFileNames();
					if (!strs.equals("")) {
						String[] pics = strs.split("#");
						ImageView img = new ImageView(mContext);
						if (Util.isOnMainThread()) {
							Glide.with(getApplicationContext())
									.load(Uri.fromFile(new File(FileUtils.getDownloadFilePath() + "/"
											 + pics[0] + ".png")))
									.override(250, 500).into((ImageView) mAdvPics.get(i));
						}
						Log.i(TAG, pics[0]);
						
						mAdvAdapter.notifyDataSetChanged();
						canClick = true;
					}
				}
			}
		}

	}
	@Override
	public void upDataFail() {
	}

	/**
	 * Back needs two presses within 2 s to leave: a press more than 2000 ms after the last toast
	 * shows the toast, stores the time and consumes the event; a closer press gets the default
	 * handling. Example: presses at 0 and 1500 ms exit; other keys pass straight through.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {

			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				return super.onKeyDown(keyCode, event);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
