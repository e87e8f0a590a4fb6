/*
 * Shows a remote introduction page in a WebView with JavaScript, a fitted wide viewport and zoom
 * enabled. MyWebViewClient uses a progress dialog as its loading indicator: onPageStarted creates
 * and shows it and disables the WebView, and onPageFinished dismisses it and enables the view
 * again. The load is started by calling the client's shouldOverrideUrlLoading directly, which
 * calls loadUrl on the view.
 */
package com.velratix.schoolu.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velratix.schoolu.R;

@SuppressLint("SetJavaScriptEnabled")
public class FunctionIntroducedActivity extends BaseActivity {
	private static final String FUNCTION_INTRODUCE_URL = "http://intro.example/gnjieshao.htm";
	private WebView mWebView = null;

	@Override
	public String getActivityTitle() {
		return "功能介绍";
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {

		this.getSupportActionBar().setTitle(R.string.function_introduce);

		mWebView = (WebView) this.findViewById(R.id.function_introdiced_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);

		// A wide viewport combined with overview mode scales the page to fit the screen width. The
		// zoom settings let the user scale it back up.
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setSupportZoom(true);

		MyWebViewClient wvc = new MyWebViewClient();

		// No page has started yet, so progressDialog is still null and this call does nothing.
		wvc.onPageFinished(mWebView, FUNCTION_INTRODUCE_URL);
		// This is the call that actually starts loading the page.
		wvc.shouldOverrideUrlLoading(mWebView, FUNCTION_INTRODUCE_URL);
		wvc.onPageFinished(mWebView, FUNCTION_INTRODUCE_URL);

		mWebView.setWebViewClient(wvc);
	}

	@Override
	protected void onBroadcastReceive(Context context, Intent intent) {

	}

	@Override
	protected int setContentViewResId() {
		return R.layout.xiaoyuan_function_introduced;
	}

	/**
	 * WebViewClient主要帮助WebView处理各种通知、请求事件的
	 * */
	class MyWebViewClient extends WebViewClient {
		/**
		 * Non-null only while a load is in progress. Its null state is the flag both callbacks
		 * test.
		 */
		ProgressDialog progressDialog;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads the requested URL in this same view, so followed links stay inside this
			// screen.
			view.loadUrl(url);
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Dismissing and clearing the dialog here lets the next onPageStarted create a fresh
			// one.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
				mWebView.setEnabled(true);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// 开始加载网页时显示进度条

			if (progressDialog == null) {
				progressDialog = new ProgressDialog(FunctionIntroducedActivity.this);
				progressDialog.setMessage("请稍候……");
				progressDialog.show();
				mWebView.setEnabled(false);// 加载网页时禁用WebView
			}

			super.onPageStarted(view, url, favicon);
		}
	}

}
