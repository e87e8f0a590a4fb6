/*
 * dispatchTouchEvent records the y of each down event and, on the up, checks the drag distance and
 * the flags before calling the listener; every event still goes on to SwipeRefreshLayout, so
 * refresh gestures work as usual. setLoading adds or removes the footer on the first ListView
 * among the descendants only when the state changes, so repeated calls with one value leave at
 * most one footer. canChildScrollUp answering true when isRefresh is false is what blocks
 * pull-down refresh.
 */
package com.velratix.schoolu.widget.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.widget.view.listener.OnLoadMoreListener;

/**
 * Pull-down refresh around a list that also loads more: a drag upwards released while the list
 * shows its last row calls the loading listener, unless loading is switched off, already running
 * or a refresh is under way. While loading, a footer row is shown until setLoading(false).
 */
public class SwipeRefreshAndLoadLayout extends SwipeRefreshLayout {
    private OnLoadMoreListener loadingListener;
    private boolean canLoad = true;
    private boolean loading;
    private boolean isRefresh = true;
    private float downY;
    private final int touchSlop;
    private final TextView footer;

    public SwipeRefreshAndLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = new TextView(context);
        footer.setText("正在加载...");
        footer.setGravity(Gravity.CENTER);
        // One touch slop of padding above and below gives the footer its height.
        footer.setPadding(0, touchSlop, 0, touchSlop);
    }

    public void setLoadingListener(OnLoadMoreListener listener) {
        this.loadingListener = listener;
    }

    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

    /**
     * false switches pull-down refresh off.
     */
    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    @Override
    public boolean canChildScrollUp() {
        // SwipeRefreshLayout starts a refresh only when the child cannot scroll up, so answering
        // true keeps it from starting.
        return !isRefresh || super.canChildScrollUp();
    }

    public void setLoading(boolean loading) {
        ListView list = findList(this);
        if (list != null && loading != this.loading) {
            if (loading) {
                // Added as not selectable, so taps on the footer are not item clicks.
                list.addFooterView(footer, null, false);
            } else {
                list.removeFooterView(footer);
            }
        }
        // Stored even when no list is found, so the loading guard in dispatchTouchEvent still
        // holds.
        this.loading = loading;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && downY - event.getY() > touchSlop
                && canLoad && !loading && !isRefreshing() && loadingListener != null && isAtBottom()) {
            setLoading(true);
            loadingListener.onLoadMore();
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isAtBottom() {
        ListView list = findList(this);
        return list != null && list.getAdapter() != null
                && list.getLastVisiblePosition() == list.getAdapter().getCount() - 1;
    }

    /**
     * Depth-first search that checks a view before its children and returns the first ListView
     * met, or null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
