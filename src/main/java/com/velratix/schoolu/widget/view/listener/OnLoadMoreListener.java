/*
 * A single callback, onLoadMore, with no arguments and no result, for implementers to supply.
 */
package com.velratix.schoolu.widget.view.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
