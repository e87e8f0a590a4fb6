package com.velratix.schoolu.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Base of screens that load their content from the server into a SwipeRefreshLayout.
 */
public abstract class RequestBaseActivity extends BaseActivity {

    /**
     * Set by subclasses once a request has succeeded.
     */
    protected boolean isHasRequestSuccess = false;

    /**
     * Reads the extras of the launching intent; true when some were needed.
     */
    protected abstract boolean getLastActivityData();

    protected abstract void requestData(SwipeRefreshLayout srl);

    protected abstract void refreshLayout();

    protected abstract void setListener();

    /**
     * Called by subclasses when a request fails; the default keeps the screen as it is.
     */
    protected void handleRequestFail() {
    }

    /**
     * Shows the refresh spinner and starts a request, once the layout is attached.
     */
    public void autoRefresh(final SwipeRefreshLayout srl) {
        srl.post(new Runnable() {
            @Override
            public void run() {
                srl.setRefreshing(true);
                requestData(srl);
            }
        });
    }
}
