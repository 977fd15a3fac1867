/*
 * Shows one earlier feedback entry and its reply, read from the YjfkListBean passed under the
 * "serializable" extra. The bean is read after initUi so the text views already exist, and a
 * missing date is shown as the current date.
 */
package com.dravotia.wccp.ydzt.view.yjfk.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotia.wccp.bean.yjfk.YjfkListBean;
import com.dravotia.wccp.utils.DateUtils;
import com.dravotia.wccp.view.BaseActivity;
import com.telmevia.daemon.R;

public class DetailFkActivity extends BaseActivity {

	private ImageView mBack;
	private TextView mHuifuTv,mHuifuTimeTv,mSuggestionTv,mSuggTimeTv;
	private YjfkListBean bean;
	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.yjfkdeatil_activity);
		
	}

	@Override
	protected void init() {
		initUi();
		getMyIntent();
	}
	private void initUi(){
		((TextView)findViewById(R.id.top_left_tv)).setText("我的反馈");
		mBack = (ImageView)findViewById(R.id.top_back_iv);
		mHuifuTv = (TextView) findViewById(R.id.sugg_detail_tv);
		mHuifuTimeTv = (TextView) findViewById(R.id.time);
		mSuggestionTv = (TextView) findViewById(R.id.detail_huifu_tv);
		mSuggTimeTv = (TextView) findViewById(R.id.time2);
		mBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void getMyIntent(){
		// The extras and this key must be present, because the bean is used without a null check.
		bean = (YjfkListBean) this.getIntent().getExtras().getSerializable("serializable");
		// A date that is null or the literal text "null" counts as absent and is replaced by
		// today's date.
		if(bean.getCreatedDate()!=null&&!"null".equals(bean.getCreatedDate())){
			mSuggTimeTv.setText(bean.getCreatedDate()+"");
		}else{
			mSuggTimeTv.setText(DateUtils.getCurrentDateStr());
		}
		// Appending "" turns a null suggestion or answer into the text "null" instead of throwing.
		mSuggestionTv.setText(bean.getSuggestion()+"");
		mHuifuTv.setText(bean.getAnswerContent()+"");
		if(bean.getCreatedDate()!=null&&!"null".equals(bean.getCreatedDate())){
			mHuifuTimeTv.setText(bean.getAnswerTime()+"");
		}else{
			mHuifuTimeTv.setText(DateUtils.getCurrentDateStr());
		}
	}
}
