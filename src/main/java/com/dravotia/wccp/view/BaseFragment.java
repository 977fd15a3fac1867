/*
 * Base for the app's fragments. In onCreate it records the class name as TAG and the host
 * activity. It builds its content view only once and reuses it whenever the framework asks for the
 * view again. Subclasses supply createView and initData, and the logging and toast helpers mirror
 * those of BaseActivity.
 */
package com.dravotia.wccp.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dravotia.wccp.utils.Log;

public abstract class BaseFragment extends Fragment implements IBaseView {
	protected String TAG;
	protected Activity mContext;
	protected View mView;

	public BaseFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAG = this.getClass().getSimpleName();
		// Captured once here, so getContext returns this stored activity rather than asking the
		// fragment each time.
		mContext = getActivity();
	}

	protected abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);
	protected abstract void initData(Bundle savedInstanceState);

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A cached view may still sit in its previous parent, and a view can have only one parent,
		// so it is detached before being returned again.
		if (mView != null) {
			ViewGroup viewGroup = (ViewGroup) mView.getParent();
			if (viewGroup != null) viewGroup.removeView(mView);
		} else {
			// createView and then initData run only on the first call for this instance, so data
			// setup is not repeated when the view is reused.
			mView = createView(inflater, container, savedInstanceState);
			initData(savedInstanceState);
		}
		return mView;
	}
	// -------------------------------------------------------------------------------
	// getter and setter
	// -------------------------------------------------------------------------------
	@Override
	public Activity getContext() {
		return mContext;
	}
	// -------------------------------------------------------------------------------
	// some method
	// -------------------------------------------------------------------------------
	protected void logVerbose(String text) {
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
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}

	protected void longToast(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
	}
}
