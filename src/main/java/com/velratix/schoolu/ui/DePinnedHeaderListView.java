/*
 * After the list draws its rows, dispatchDraw asks the unwrapped adapter to fill the pinned view
 * for the first visible data row, measures it to full width and draws it at the top. When the
 * second visible row lies in another partition, the header is shifted up by how far that row has
 * climbed into it. Nothing is drawn without a pinned view, a DePinnedHeaderAdapter, children, or a
 * data row at the top.
 */
package com.velratix.schoolu.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List that keeps the header of the topmost row's section pinned above the rows. The adapter fills
 * the pinned view through configurePinnedHeader; the next section's header pushes it up.
 */
public class DePinnedHeaderListView extends ListView {
    private View pinnedHeaderView;

    public DePinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        pinnedHeaderView = view;
        invalidate();
    }

    public View getPinnedHeaderView() {
        return pinnedHeaderView;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Adding list header or footer views wraps the adapter in a HeaderViewListAdapter;
        // unwrapping reaches the DePinnedHeaderAdapter.
        ListAdapter adapter = getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter() : getAdapter();
        // Subtracting the list's header rows gives the adapter position; it is negative while a
        // list header is still at the top.
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        if (pinnedHeaderView == null || !(adapter instanceof DePinnedHeaderAdapter) || position < 0
                || position >= adapter.getCount() || getChildCount() == 0) {
            return;
        }
        DePinnedHeaderAdapter<?> pinnedAdapter = (DePinnedHeaderAdapter<?>) adapter;
        pinnedAdapter.configurePinnedHeader(pinnedHeaderView, position, 255);
        pinnedHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = pinnedHeaderView.getMeasuredHeight();
        pinnedHeaderView.layout(0, 0, getWidth(), height);
        int top = 0;
        View next = getChildAt(1);
        if (next != null && pinnedAdapter.getPartitionForPosition(position + 1)
                != pinnedAdapter.getPartitionForPosition(position)) {
            // Example: header height 40 and next row top 25 give -15, so the header slides up 15
            // px; from a top of 40 on it stays at 0.
            top = Math.min(0, next.getTop() - height);
        }
        canvas.save();
        canvas.translate(0, top);
        pinnedHeaderView.draw(canvas);
        canvas.restore();
    }
}
