package com.velratix.schoolu;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velratix.schoolu.ui.LoadingDialog;

public class XYWebViewClient extends WebViewClient {

    private static final String PORTAL_HOST = "portal.example";

    LoadingDialog loadingDialog;
    Context context;

    public XYWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared after each load, so the next onPageStarted builds a fresh dialog; a second start
        // before a finish reuses the existing one.
        loadingDialog = null;
        view.setEnabled(true);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.showMessage("请稍候...");
        loadingDialog.show();
        view.setEnabled(false);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // 页面通过 xiaoyuan://getToken 请求令牌，令牌经 onTokenGot 回传给页面
            if (TextUtils.equals("xiaoyuan", uri.getScheme()) && TextUtils.equals("getToken",
                    uri.getHost())) {
                // Only the portal's own pages get the token.
                String page = view.getUrl();
                if (page != null && TextUtils.equals(PORTAL_HOST, Uri.parse(page).getHost())) {
                    view.loadUrl("javascript:onTokenGot('" + XYContext.getInstance().getToken() + "')");
                }
                // The request is consumed in either case, so the WebView never tries to open the
                // custom scheme; a page on another host simply gets no reply.
                return true;
            }
        }
        // Every other URL, and an empty one, is left to the WebView to load normally.
        return false;
    }
}
