/*
 * setAdapter wraps a StickyListHeadersAdapter in WrapperAdapter, which builds each row as a
 * WrapperView holding the item and, where startsSection sees a new header id, its header; other
 * adapters pass through and stickyAdapter stays null. dispatchDraw then draws the header of the
 * first visible row over the top, reusing one stickyHeader view between frames, and shifts it up
 * when the next row starts a section. Both paths compare neighbouring header ids, so rows sharing
 * a header must sit next to each other.
 */
package com.velratix.schoolu.widget.shl;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List that shows a header above the first row of each header id of a StickyListHeadersAdapter
 * and keeps the header of the topmost row pinned above the rows; the next header pushes it up.
 * Rows keep their positions, each wrapped in a WrapperView with its header. Other adapters are
 * shown as a plain list.
 */
public class StickyListHeadersListView extends ListView {
    private StickyListHeadersAdapter stickyAdapter;
    private View stickyHeader;

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        stickyAdapter = adapter instanceof StickyListHeadersAdapter ? (StickyListHeadersAdapter) adapter : null;
        // Dropped so a header view from the old adapter is not handed to the new one as
        // convertView.
        stickyHeader = null;
        super.setAdapter(stickyAdapter == null ? adapter : new WrapperAdapter());
    }

    private boolean startsSection(int position) {
        // Example: header ids 1, 1, 2 give a header at positions 0 and 2 only.
        return position == 0 || stickyAdapter.getHeaderId(position) != stickyAdapter.getHeaderId(position - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        if (stickyAdapter == null || position < 0 || position >= stickyAdapter.getCount() || getChildCount() == 0) {
            return;
        }
        // Passing the previous header as convertView lets the adapter rebind it rather than build
        // a new one each frame.
        stickyHeader = stickyAdapter.getHeaderView(position, stickyHeader, this);
        stickyHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = stickyHeader.getMeasuredHeight();
        stickyHeader.layout(0, 0, getWidth(), height);
        int top = 0;
        View next = getChildAt(1);
        if (next != null && position + 1 < stickyAdapter.getCount() && startsSection(position + 1)) {
            // Example: header height 50 and next row top 10 give -40, so only the bottom 10 px
            // stay visible.
            top = Math.min(0, next.getTop() - height);
        }
        canvas.save();
        canvas.translate(0, top);
        stickyHeader.draw(canvas);
        canvas.restore();
    }

    private class WrapperAdapter extends BaseAdapter {
        /**
         * Captured at construction; observers go to this adapter, while the other methods read
         * stickyAdapter at call time.
         */
        private final StickyListHeadersAdapter wrapped = stickyAdapter;

        @Override
        public int getCount() {
            return stickyAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return stickyAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return stickyAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return stickyAdapter.hasStableIds();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            wrapped.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            wrapped.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled only when they are WrapperViews; their old item and header go back
            // to the adapter as convertViews.
            WrapperView wrapper = convertView instanceof WrapperView ? (WrapperView) convertView : new WrapperView(getContext());
            View item = stickyAdapter.getView(position, wrapper.item, wrapper);
            // Rows inside a section get a null header, so only the first row of each header id
            // shows one.
            View header = startsSection(position) ? stickyAdapter.getHeaderView(position, wrapper.header, wrapper) : null;
            wrapper.setContent(item, header, null, 0);
            return wrapper;
        }
    }
}
