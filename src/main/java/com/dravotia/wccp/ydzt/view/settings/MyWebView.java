/*
 * Displays a page in a WebView, taking its top-bar title and the page address from the "title" and
 * "url" extras of the launching intent. init builds the views and settings, hooks the progress and
 * page callbacks, then loads the address. While loading, a progress bar tracks progress and
 * network images stay blocked until the page finishes, and a load error replaces the page with a
 * local notice. The back or home key blanks and closes the screen, and two text-size buttons step
 * through the WebView text sizes.
 */
package com.dravotia.wccp.ydzt.view.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravotia.wccp.view.BaseActivity;
import com.telmevia.daemon.R;

import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class MyWebView extends BaseActivity implements View.OnClickListener {
	String title;
	static String url;
	private ImageView mIvBack;
	static WebView mWebView;
	static View loding;
	TextView lodingtext;
	private ProgressBar mProgressBar;

	/**
	 * Current text size: starts at NORMAL and moves one step per click through setWebViewSize.
	 */
	WebSettings.TextSize textsize = WebSettings.TextSize.NORMAL;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.mywebview);
	}

	@Override
	protected void init() {
		// Reads the "title" and "url" extras; getExtras returns null when the intent carries no
		// extras, so callers must supply both. The local url, not the static field, is what gets
		// loaded.
		Bundle bundle = getIntent().getExtras();
		String myTitle = bundle.getString("title");
		String url = bundle.getString("url");
		initView(myTitle);
		initListener();
		// On API 19 and later images load automatically at once; below it automatic loading is
		// switched off here and only turned back on in onPageFinished.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mWebView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			mWebView.getSettings().setLoadsImagesAutomatically(false);
		}
		if (mWebView != null) {
			webViewCallBack();
		}
		mWebView.loadUrl(url);
	}

	private void initView(String myTitle) {
		hideEditInput();
		((TextView) findViewById(R.id.top_left_tv)).setText(myTitle);
		 mProgressBar = (ProgressBar) findViewById(R.id.webview_top_probar);
		loding = findViewById(R.id.loding);
		mIvBack = (ImageView) findViewById(R.id.top_back_iv);

		mWebView = (WebView) findViewById(R.id.webView1);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A fixed mobile user-agent string replaces the WebView default for every request from
		// this view.
		mWebView.getSettings()
				.setUserAgentString(
						"Mozilla/5.0 (Linux; U; Android 4.2.1; zh-cn; 2013022 Build/HM2013022) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
		// Network images are blocked so the text renders first; onPageFinished lifts the block.
		mWebView.getSettings().setBlockNetworkImage(true);
		mWebView.getSettings().setLoadsImagesAutomatically(true);

	}

	private void initListener() {
		mIvBack.setOnClickListener(this);

	}

	private void webViewCallBack() {
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar hides; any lower value re-shows it if hidden and sets its value,
				// so a new load after a finished one shows the bar again.
				if (newProgress == 100) {
					mProgressBar.setVisibility(View.GONE);// 加载完网页进度条消失
				} else {
					if (mProgressBar.getVisibility() == View.GONE) {
						mProgressBar.setVisibility(View.VISIBLE);// 开始加载网页时显示进度条
					}
					mProgressBar.setProgress(newProgress);// 设置进度值
				}
				super.onProgressChanged(view, newProgress);
			}

		});

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			// 网页加载错了，显示本地错误页面
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// A null base URL with inline HTML replaces the failed page in the same WebView.
				view.loadDataWithBaseURL(null, "<h1>网页加载失败</h1><h2>请检查网络是否连接</h2>", "text/html", "utf-8", null);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				mWebView.getSettings().setBlockNetworkImage(false);
				mWebView.getSettings().setLoadsImagesAutomatically(true);
				// After each finished load, runs script that calls window.local_obj_html.getHtml
				// with the page body's inner HTML.
				view.loadUrl("javascript:window.local_obj_html.getHtml(document.body.innerHTML);");
			}

		});
	}

	/**
	 * true steps one size smaller and false one size larger; at SMALLEST or LARGEST the size
	 * stays. Example: NORMAL with false becomes LARGER, then LARGEST, then stays LARGEST.
	 */
	private void setWebViewSize(boolean t) {
		if (t)

		{
			if (this.textsize == WebSettings.TextSize.LARGEST) {
				this.textsize = WebSettings.TextSize.LARGER;
			} else if (this.textsize == WebSettings.TextSize.LARGER) {
				this.textsize = WebSettings.TextSize.NORMAL;
			} else if (this.textsize == WebSettings.TextSize.NORMAL) {
				this.textsize = WebSettings.TextSize.SMALLER;
			} else if (this.textsize == WebSettings.TextSize.SMALLER) {
				this.textsize = WebSettings.TextSize.SMALLEST;
			}
		} else {
			if (this.textsize == WebSettings.TextSize.SMALLEST) {
				this.textsize = WebSettings.TextSize.SMALLER;
			} else if (this.textsize == WebSettings.TextSize.SMALLER) {
				this.textsize = WebSettings.TextSize.NORMAL;
			} else if (this.textsize == WebSettings.TextSize.NORMAL) {
				this.textsize = WebSettings.TextSize.LARGER;
			} else if (this.textsize == WebSettings.TextSize.LARGER) {
				this.textsize = WebSettings.TextSize.LARGEST;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back while the page has history, or Home, loads about:blank and finishes the activity,
		// returning false; back with no history falls through to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack())
				|| keyCode == KeyEvent.KEYCODE_HOME) { // 返回键或Home键
			mWebView.loadUrl("about:blank");
			this.finish();
			return false;
		}

		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.top_back_iv:

			finish();
			break;

		// jia enlarges (false) and jian shrinks (true); the new size is applied to the WebView
		// right after each step.
		case R.id.jia:
			setWebViewSize(false);
			mWebView.getSettings().setTextSize(this.textsize);

			break;
		case R.id.jian:

			setWebViewSize(true);
			mWebView.getSettings().setTextSize(this.textsize);

			break;
		default:
			break;
		}
	}

	/**
	 * 通过一个Intent来检查相应的apk是否安装
	 */
	public boolean checkApkExist(Context context, Intent intent) {
		// Returns true when at least one activity resolves the intent: a list of size 1 gives
		// true, an empty list false.
		final PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				0);
		return list.size() > 0;
	}

	/**
	 * 判断android设备是否安装了相应的包名的app
	 */
	public boolean checkApkExist(Context context, String packageName) {
		// Null or empty names return false without a lookup.
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			// GET_UNINSTALLED_PACKAGES also matches apps removed with their data kept; an unknown
			// name throws NameNotFoundException, which maps to false.
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
