/*
 * Shows the remote update log in a WebView with JavaScript, fit-to-width layout and zoom enabled.
 * While a page loads, MyWebViewClient shows a progress dialog and disables the WebView, then
 * dismisses the dialog and re-enables the view when loading ends. initView calls the client's
 * callbacks directly before attaching it, and the shouldOverrideUrlLoading call is what loads the
 * log URL into the WebView.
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
public class UpdateLogActivity extends BaseActivity {
    /**
     * Address of the plain-text log that initView loads into the WebView.
     */
    private static final String UPDATE_LOG_URL = "http://update-host.example:9001/history/android/updateLog.txt";
    private WebView mWebView = null;

    @Override
    public String getActivityTitle() {
        return "更新日志";
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        getSupportActionBar().setTitle(R.string.update_log);

        mWebView = (WebView) findViewById(R.id.update_log_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        //设定webview内容自动适应缩放
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);

        MyWebViewClient webViewClient = new MyWebViewClient();
        // No dialog exists yet, so these direct onPageFinished calls change nothing.
        webViewClient.onPageFinished(mWebView, UPDATE_LOG_URL);
        // Calls view.loadUrl on the log address, which starts the actual page load.
        webViewClient.shouldOverrideUrlLoading(mWebView, UPDATE_LOG_URL);
        webViewClient.onPageFinished(mWebView, UPDATE_LOG_URL);
        mWebView.setWebViewClient(webViewClient);
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.xiaoyuan_update_log;
    }

    class MyWebViewClient extends WebViewClient {
        /**
         * Non-null only between onPageStarted and onPageFinished, which keeps at most one dialog
         * on screen.
         */
        ProgressDialog progressDialog;

        @Override
        public void onPageFinished(WebView view, String url) {
            // Page loading finished
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
                // Re-enable the web view
                mWebView.setEnabled(true);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Only show loader if it isn't already showing
            if (progressDialog == null) {
                // Uses the activity as context because a dialog needs a window to attach to.
                progressDialog = new ProgressDialog(UpdateLogActivity.this);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();

                // Disable the web view while the loading is in progress
                mWebView.setEnabled(false);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url); // 跳转到URL指定的网页
            return false; // 当前WebView处理超链接，而不是外部浏览器
        }
    }
}
