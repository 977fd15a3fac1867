package com.dravotia.wccp.ydzt.view;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.dravotia.wccp.view.BaseActivity;
import com.dravotia.wccp.view.IBaseView;
import com.dravotia.wccp.ydzt.bean.faceback.FbSwindNumBean;
import com.dravotia.wccp.ydzt.presenter.feedback.FeedBackPresenter;
import com.telmevia.daemon.R;

public class FeedBackActivity extends BaseActivity implements IBaseView{

	private LinearLayout mLL;
	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.download_mananger);
	}
	@Override
	protected void init() {
	}
	/**意见反馈*/
	private void fbSuggest(FeedBackPresenter feedBackPresenter) {
	}
	/**提交诈骗号码*/
	private void swindleNum(FeedBackPresenter feedBackPresenter) {
		FbSwindNumBean bean = new FbSwindNumBean("account","13000000000","typetest","beizhu");
	}
	/**反馈误拦号码*/
	private void interceNum(FeedBackPresenter feedBackPresenter) {
	}
}
