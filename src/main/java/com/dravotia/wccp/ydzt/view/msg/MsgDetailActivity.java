/*
 * Shows one message: the sender number becomes the header title and the body fills
 * msg_detail_body_tv, both read from the extras MsgActivity attaches.
 */
package com.dravotia.wccp.ydzt.view.msg;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotia.wccp.view.BaseActivity;
import com.telmevia.daemon.R;

public class MsgDetailActivity extends BaseActivity {

	private ImageView mBack;
	private TextView mTopLeftTv;
	private TextView mMsgBodyTv;
	
	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.msg_detail_activity);
	}

	@Override
	protected void init() {
		initUi();
		initListener();
		// getMyIntent runs last because it writes into the views initUi finds.
		getMyIntent();
	}
	
	private void initUi() {
		mBack = (ImageView)findViewById(R.id.top_back_iv);
		mTopLeftTv = (TextView)findViewById(R.id.top_left_tv);
		mMsgBodyTv = (TextView)findViewById(R.id.msg_detail_body_tv);
	}
	
	private void initListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void getMyIntent() {
		Bundle bundle = getIntent().getExtras();
		// Without extras both views keep their layout text; missing keys give null strings. The
		// body is also logged under the inherited TAG.
		if (bundle != null) {
			String phoneNum = bundle.getString("phoneNum");
			String msgBody = bundle.getString("msgBody");
			Log.i(TAG, "msgBody:" + msgBody);
            mTopLeftTv.setText(phoneNum);
            mMsgBodyTv.setText(msgBody);
		}
	}
}
