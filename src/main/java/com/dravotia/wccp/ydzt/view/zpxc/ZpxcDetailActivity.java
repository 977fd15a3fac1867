/*
 * Renders one SwindleItemBean passed under the "serializable" extra. It shows the title and time,
 * then stacks each detail group's pictures, remark and read count into a scrolling LinearLayout.
 * It implements IZpxcView only so that ZpxcPresenter can be built with it. The list callbacks are
 * empty, and the presenter is used only to report the read. All content views are built in
 * getMyIntent, which runs after initUi because it adds children to mScrollviewll.
 */
package com.dravotia.wccp.ydzt.view.zpxc;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotia.wccp.utils.DateUtils;
import com.dravotia.wccp.utils.FileUtils;
import com.dravotia.wccp.view.BaseActivity;
import com.dravotia.wccp.view.widget.RadioLayout;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindleDetailBean;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindleItemBean;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindlePublicBean;
import com.dravotia.wccp.ydzt.presenter.zpxc.ZpxcPresenter;
import com.telmevia.daemon.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZpxcDetailActivity extends BaseActivity implements IZpxcView {

	private ImageView mBack;
	private TextView mTitleTv,mTimeTv,mContentTv,mTopLeftTv,mReadCountTv;
	private LinearLayout mScrollviewll;
	/**
	 * Replaced by the bean's value before any read-count line is built, so "10" is only the
	 * starting value.
	 */
	private String readCount = "10";
	private ZpxcPresenter mPresenter;
	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.zpxc_detail_activity);
	}

	@Override
	protected void init() {
		initUi();
		initListener();
		getMyIntent();
	}

	private void initUi(){
		mBack = (ImageView)this.findViewById(R.id.top_back_iv);
		mTopLeftTv = (TextView) this.findViewById(R.id.top_left_tv);
		mTitleTv = (TextView) this.findViewById(R.id.zpxc_detail_title_tv);
		mTimeTv = (TextView) this.findViewById(R.id.zpxc_detail_time_tv);
		mContentTv = (TextView) this.findViewById(R.id.zpxc_detail_content_tv);
		mScrollviewll = (LinearLayout) this.findViewById(R.id.scrollview_ll);
		mReadCountTv = (TextView) this.findViewById(R.id.read_count_tv);
		mTopLeftTv.setText("诈骗宣传");
	}

	private void initListener() {
		mBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void getMyIntent(){
		SwindleItemBean bean = (SwindleItemBean) this.getIntent().getExtras().getSerializable("serializable");
		mPresenter = new ZpxcPresenter(this);
		SwindlePublicBean b = new SwindlePublicBean();
		b.setPublicityId(bean.getPublicityId());
		// Only the publicity id is sent, and the read is reported before anything is drawn;
		// nothing here waits for the result.
		mPresenter.addReadCount(b);
		if(bean.getSwindleType()==null||bean.getSwindleType().equals("null")){
			mTitleTv.setText(bean.getTitle());
		}else{
			mTitleTv.setText(bean.getTitle()+"("+bean.getSwindleType()+")");
		}
		mTimeTv.setText(DateUtils.formatDateByMills(bean.getCreatedDate(),3));
		// Must be set before the loop, because createImageTextView puts readCount into each
		// group's read-count line.
		readCount = bean.getReadCount();
		ArrayList<SwindleDetailBean> detailList = bean.getFileGroupList();
		// The group list must be non-null here. A group whose file names are empty and whose remark
		// is empty or null adds no views.
		for(int i=0;i<detailList.size();i++){
			SwindleDetailBean detailBean = detailList.get(i);
			Log.i(TAG,"pic:"+detailBean.getFileNames());
			// getFileNames must not be null here, since only its emptiness is tested.
			if(!detailBean.getFileNames().equals("")||(detailBean.getRemark()!=null&&!detailBean.getRemark().equals(""))){
				createImageTextView(detailBean);
			}
		}
		hideEditInput();
	}
	/**
	 * 为每张图片生成一个RadioLayout，再追加说明文字和阅读量
	 */
	private void createImageTextView(SwindleDetailBean detailBean){
		String fileNames = detailBean.getFileNames();
		if(!fileNames.equals("")){
			// Each "#"-separated name becomes one picture block, in the order given.
			String pics[] =fileNames.split("#");
			for(int i=0;i<pics.length;i++){
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A bounds-only decode fills outWidth and outHeight without loading pixels, so
				// reading the ratio allocates no bitmap.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(FileUtils.getDownloadFilePath()+"/"+pics[i]+".png", options);
				float picRadio = 0; 
				if(options.outHeight!=0){
					// The ratio is width over height, so an 800 by 600 picture gives about 1.33.
					picRadio = Float.parseFloat(options.outWidth+"")/Float.parseFloat(options.outHeight+"");
				}
				RadioLayout rl = new RadioLayout(this);
				LinearLayout.LayoutParams rlPar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				if(picRadio!=0){
					// Each RadioLayout keeps the ratio of its own image; 0 falls back to 1.
					rl.setmPicRadio(picRadio);
				}else{
					rl.setmPicRadio(1f);
				}
				rl.setmRelative(0);
				rlPar.topMargin = 10;
				rl.setLayoutParams(rlPar);
				ImageView iv = new ImageView(mContext);
				LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				iv.setLayoutParams(par);
				iv.setImageURI(Uri.fromFile(new File(FileUtils.getDownloadFilePath()+"/"+pics[i]+".png")));
				rl.addView(iv);
				mScrollviewll.addView(rl);
			}
		}
		// The remark and read count are added once per group, so a page with three groups shows
		// the read count three times.
		TextView tv = new TextView(mContext);
		tv.setTextSize(19);
		String remark = detailBean.getRemark();
		// A remark that is null or the text "null" leaves the TextView empty, but the view is
		// still added.
		if(remark!=null&&!remark.equals("null")){
			tv.setText(detailBean.getRemark()+"");
		}
		TextView readCountTv = new TextView(mContext);
		// The new line uses the layout params object of the layout's own read-count view and
		// changes that object's gravity and width in place.
		LinearLayout.LayoutParams par = (LinearLayout.LayoutParams) mReadCountTv.getLayoutParams();
		par.gravity = Gravity.RIGHT;
		par.width = LinearLayout.LayoutParams.MATCH_PARENT;
		readCountTv.setLayoutParams(par);
		readCountTv.setTextColor(getResources().getColor(R.color.phone_address));
		readCountTv.setText("阅读量:"+readCount);
		mScrollviewll.addView(tv);
		mScrollviewll.addView(readCountTv);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void setZpxcList(List<SwindleItemBean> list) {
		
	}
}
