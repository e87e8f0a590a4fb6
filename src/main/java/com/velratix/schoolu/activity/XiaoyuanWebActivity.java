/*
 * Shows the portal website in a WebView with JavaScript, wide viewport, overview-mode fitting and
 * zoom enabled. All setup happens in initView: the settings are applied, an XYWebViewClient is
 * created and driven once through its page callbacks with the fixed address, installed as the
 * WebView's client, and then the page is loaded.
 */
package com.velratix.schoolu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.XYWebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class XiaoyuanWebActivity extends BaseActivity {

    private WebView mWebView = null;

    @Override
    public String getActivityTitle() {
        return "官方网站";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mWebView = (WebView) findViewById(R.id.xiaoyuan_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);

        XYWebViewClient client = new XYWebViewClient(mContext);
        client.onPageFinished(mWebView,"http://portal.example/");
        client.shouldOverrideUrlLoading(mWebView,"http://portal.example/");
        client.onPageFinished(mWebView,"http://portal.example/");

        // Installed before loadUrl so the client receives the callbacks for the first page.
        mWebView.setWebViewClient(client);
        mWebView.loadUrl("http://portal.example/");
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.xiaoyuan_web;
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }

}
