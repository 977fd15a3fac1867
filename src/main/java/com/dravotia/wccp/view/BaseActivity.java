/*
 * Base for the app's activities. On creation it drops the title bar, sets TAG to the concrete
 * class name and registers itself with ActivityStackManager, then calls the subclass hooks
 * onCreateView and init in that order. On destruction it unregisters itself. It also holds an
 * optional presenter and offers logging and toast helpers that prefix messages with TAG.
 */
package com.dravotia.wccp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dravotia.wccp.presenter.IPresenter;
import com.dravotia.wccp.utils.Log;

public abstract class BaseActivity extends Activity implements IBaseView {
	/**
	 * Set to this in onCreate and returned by getContext to satisfy the view interface.
	 */
	protected Activity mContext;
	protected String TAG;

	/**
	 * 返回请求码,如拍照
	 */
	public static final int REQ_TAKEPHOTO = 105;
	/**
	 * View相关业务逻辑操作，继承IPresenter接口的类
	 */
	private IPresenter mBasePresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onCreateView, because a window feature has to be requested before the
		// subclass sets its content view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TAG = getClass().getSimpleName();
		mContext = this;
		// 加入activity，供退出使用
		ActivityStackManager.getScreenManager().pushActivity(mContext);
		// Subclasses set up their layout here, and init runs afterwards, so init can rely on views
		// found in onCreateView.
		onCreateView(savedInstanceState);
		init();
	}


	/**
	 * The window token is taken from getCurrentFocus(); with nothing focused there is no keyboard
	 * to hide.
	 */
	public void hideEditInput() {
		if (getCurrentFocus() == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	protected abstract void onCreateView(Bundle savedInstanceState);

	protected abstract void init();



	@Override
	protected void onDestroy() {
		// Pairs with the push made in onCreate, so each registered activity is removed again when
		// it is destroyed.
		ActivityStackManager.getScreenManager().removeActivity(mContext);
		super.onDestroy();
	}

	// -------------------------------------------------------------------------------
	// getter and setter
	// -------------------------------------------------------------------------------
	@Override
	public Activity getContext() {
		return mContext;
	}

	/**
	 * Returns null until a subclass calls setPresenter.
	 */
	public IPresenter getPresenter() {
		return mBasePresenter;
	}

	// -------------------------------------------------------------------------------
	// some method
	// -------------------------------------------------------------------------------

	protected void setPresenter(IPresenter basePresenter) {
		mBasePresenter = basePresenter;
	}

	protected void logVerbose(String text) {
		// The message repeats the tag, so TAG "GuideActivity" with text "done" logs as
		// "GuideActivity, done".
		Log.v(TAG, TAG + ", " + text);
	}

	protected void logDebug(String text) {
		Log.d(TAG, TAG + ", " + text);
	}

	protected void logInfo(String text) {
		Log.i(TAG, TAG + ", " + text);
	}

	protected void logWarn(String text) {
		Log.w(TAG, TAG + ", " + text);
	}

	protected void logError(String text) {
		Log.e(TAG, TAG + ", " + text);
	}

	protected void shortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	protected void longToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}
}
