/*
 * Loads one page in a WebView with JavaScript enabled. The plain WebViewClient keeps link clicks
 * inside this view instead of handing them to another app, and Back walks the page history before
 * closing.
 */
package com.velratix.schoolu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velratix.schoolu.R;

/**
 * Shows the page of the "web_url" extra, titled by the "web_title" extra.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseActivity {

    protected WebView mWebView;

    @Override
    protected int setContentViewResId() {
        return R.layout.xiaoyuan_web;
    }

    @Override
    protected void initView() {
        mWebView = (WebView) findViewById(R.id.xiaoyuan_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, the WebView would pass navigations to the system, for example
        // to an external browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @Override
    public String getActivityTitle() {
        return getIntent().getStringExtra("web_title");
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages visited in this view; only at the first page does it
        // close the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
