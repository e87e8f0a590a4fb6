/*
 * initData requests the article body for the "articleId" extra, -1 when missing, through
 * SchoolNewsHttpUtils, and shows a loading indicator that both callbacks dismiss. On success the
 * HTML goes into mWebView, and on error the message appears as a toast while the page stays blank.
 */
package com.velratix.schoolu.activity.schoolnews;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.SchoolNewsHttpUtils;
import com.velratix.schoolu.model.dto.response.GetArticleContent;

import okhttp3.Response;

/**
 * Shows the HTML content of the news article of the "articleId" extra.
 */
public class SchoolNewsDetailActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected int setContentViewResId() {
        return R.layout.xiaoyuan_web;
    }

    @Override
    protected void initView() {
        mWebView = (WebView) findViewById(R.id.xiaoyuan_webview);
    }

    @Override
    protected void initData() {
        showLoading("正在加载");
        SchoolNewsHttpUtils.getNewsArticleContent(getIntent().getLongExtra("articleId", -1),
                new OKHttpUtils.CallSeverAPIListener<GetArticleContent>() {
                    @Override
                    public void onError(int code, String msg) {
                        dismissLoading();
                        ToastUtils.toast(mContext, msg);
                    }

                    @Override
                    public void onSuccess(Response response, GetArticleContent result) {
                        dismissLoading();
                        // A null base URL gives relative links and image paths in the article
                        // nothing to resolve against; the content is read as UTF-8 HTML.
                        mWebView.loadDataWithBaseURL(null, result.articleContent, "text/html", "utf-8", null);
                    }
                });
    }

    @Override
    public String getActivityTitle() {
        return "新闻详情";
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }
}
