/*
 * Shows a static feature-introduction screen from the fun_indro_activity layout, titles the top
 * bar, and closes the activity when the back icon is tapped.
 */
package com.dravotia.wccp.ydzt.view.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotia.wccp.view.BaseActivity;
import com.telmevia.daemon.R;

public class FunIndroActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mBack;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.fun_indro_activity);
	}

	@Override
	protected void init() {
		// initUi must run first, because initListener attaches the click handler to mBack, which
		// is null until initUi looks it up.
		initUi();
		initListener();
	}

	private void initUi() {
		((TextView) findViewById(R.id.top_left_tv)).setText("功能介绍");
		mBack = (ImageView) findViewById(R.id.top_back_iv);
	}

	private void initListener() {
		mBack.setOnClickListener(this);
	}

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
