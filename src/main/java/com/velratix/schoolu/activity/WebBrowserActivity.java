package com.velratix.schoolu.activity;

/**
 * Opens a banner link ("web_url"); the title follows the loaded page.
 */
public class WebBrowserActivity extends WebActivity {

    @Override
    protected void initView() {
        super.initView();
        mWebView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                setTitle(title);
            }
        });
    }
}
