/*
 * Shows a title bar with a fixed caption and a back icon that closes the activity. onCreateView
 * sets the layout, then init looks up views in it and makes this activity the back icon's
 * listener; onClick finishes only for that icon's id.
 */
package com.dravotia.wccp.ydzt.view.settings.about;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotia.wccp.view.BaseActivity;
import com.telmevia.daemon.R;

/*
 * 文件名：AboutActivity  描述：关于
 */

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mBack;
	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.settings_activity);
	}

	/* (non-Javadoc)
	 * @see com.dravotia.wccp.view.BaseActivity#init()
	 */
	@Override
	protected void init() {
		initUi();
		initListener();
	}

	private void initUi(){
		TextView tv = (TextView) findViewById(R.id.top_left_tv);
		tv.setText("关于我们");
		mBack = (ImageView) findViewById(R.id.top_back_iv);
	}
	
	/**
	 * Must run after initUi, because mBack stays null until initUi assigns it.
	 */
	private void initListener(){
		mBack.setOnClickListener(this);
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_iv:
			finish();
			break;
		default:
			break;
		}
	}
}
