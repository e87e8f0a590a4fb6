/*
 * Flattens several partitions, each an optional header row followed by one list of items, into a
 * single adapter position range. The number of rows in each partition and the total are cached by
 * ensureCacheValid and rebuilt only after invalidate. Each position lookup walks the partitions in
 * order, adding up the cached counts until the position falls inside one, then subtracts the
 * header row to get the offset in that list. Subclasses supply newView and bindView, plus
 * newHeaderView and bindHeaderView for header rows. Change notifications can be held back with
 * setNotificationsEnabled and are sent together when they are turned back on.
 */
package com.velratix.schoolu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CompositeAdapter<T extends Object> extends io.rong.imkit.widget.adapter.BaseAdapter<T> {

    private static final String fTag = "CompositeAdapter";

    /**
     * Base value for the partition type ID 当前adapter的type数量，在子类中可以增加自定义type
     */
    private static final int ITEM_VIEW_BASE_TYPE = 1;

    /**
     * Partition type: header
     */
    private static final int PARTITION_TYPE_HEADER = ITEM_VIEW_BASE_TYPE + 1;

    /**
     * Only the first mSize slots are in use; slots past that may hold stale entries.
     */
    private Partition<T>[] mPartitions;

    private int mSize = 0;

    /**
     * The total row count, headers included; it can be trusted only while mCacheValid is true.
     */
    private int mCount = 0;

    // When false, the partition counts are recomputed by ensureCacheValid().
    private boolean mCacheValid = true;

    private boolean mNotificationsEnabled = true;

    /**
     * Set when a change is reported while notifications are off, so that turning them back on
     * sends it.
     */
    private boolean mNotificationNeeded;

    public final Context mContext;

    public CompositeAdapter(Context context) {
        super();
        mContext = context;
    }

    /**
     * 添加Partition
     * @param pPartition 要添加的Partition
     * @param pNewSize   添加后的Partition总大小
     */
    public void addPartition(Partition<T> pPartition, int pNewSize) {
        // pNewSize must stay the same across calls. A different size allocates a new array and
        // resets mSize to 0. For example, adding a and b with size 2 and then c with size 3 leaves
        // only c. Adding more partitions than the size throws ArrayIndexOutOfBoundsException.
        if ((mPartitions == null) || (mPartitions.length != pNewSize)) {
            @SuppressWarnings("unchecked")
            Partition<T>[] partitions = new Partition[pNewSize];
            mPartitions = partitions;
            mSize = 0;
        }
        mPartitions[mSize] = pPartition;
        mSize++;
        invalidate();
        notifyDataSetChanged();
    }

    /**
     * 添加Partition
     * @param pShowIfEmpty  该Partition是否可以显示在视图上
     * @param pHasHeader    该Partition是否带有HeaderView
     * @param pInitialList  该Partition的数据
     * @param pNewSize      添加后的Partition总大小
     */
    public void addPartition(boolean pShowIfEmpty, boolean pHasHeader, List<T> pInitialList, int pNewSize) {
        addPartition(new Partition<T>(pShowIfEmpty, pHasHeader, pInitialList), pNewSize);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Header rows are reported as disabled by isEnabled, so any partition with a header makes
        // this false.
        for (int i = 0; i < mSize; i++) {
            if (mPartitions[i].hasHeader) {
                return false;
            }
        }
        return true;
    }

    /**
     * 被{@link #getHeaderView(int, List, View, ViewGroup)}调用，绑定HeaderView view的数据
     * @param view
     * @param partition
     * @param list
     */
    protected void bindHeaderView(View view, int partition, List<T> list) {}

    /**
     * 被{@link #getView(int, List, int, View, ViewGroup)}调用，为view绑定数据
     * @param view
     * @param partition
     * @param list
     * @param position
     */
    protected abstract void bindView(View view, int partition, List<T> list, int position);

    public void changeCursor(int partition, List<T> pCursor) {
        // Replacing the list can change whether the header row is counted, so the cache is
        // invalidated.
        mPartitions[partition].list = pCursor;
        invalidate();
        notifyDataSetChanged();
    }

    /**
     * 清除并重置mPartitions数组
     */
    public void clearPartitions() {
        if (mSize != 0) {
            for (int i = 0; i < mSize; i++) {
                final List<T> list = mPartitions[i].list;
                if (list != null) {
                    // This empties the lists the callers passed in, not just the adapter's
                    // references to them. The array is kept, so a later addPartition with the same
                    // size reuses it.
                    list.clear();
                    mPartitions[i].list = null;
                }
            }
            mSize = 0;
            invalidate();
            notifyDataSetChanged();
        }
    }

    protected void ensureCacheValid() {
        if (mCacheValid) {
            return;
        }
        mCount = 0;
        for (int i = 0; i < mSize; i++) {
            int count = (mPartitions[i].list != null) ? mPartitions[i].list.size() : 0;
            // The header row counts only when the list has items or showIfEmpty is set. For
            // example, 3 items with a header give 4 rows, and an empty list with a header and
            // showIfEmpty false gives 0.
            if (mPartitions[i].hasHeader && (count != 0 || mPartitions[i].showIfEmpty)) {
                count++;
            }
            mPartitions[i].count = count;
            mCount += count;
        }
        mCacheValid = true;
    }

    public Context getContext() {
        return mContext;
    }

    public int getCount() {
        ensureCacheValid();
        return mCount;
    }

    public List<T> getData(int partition) {
        return mPartitions[partition].list;
    }

    protected View getHeaderView(int partition, List<T> list, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = newHeaderView(mContext, partition, list, parent);
        } else {
            view = convertView;
        }
        bindHeaderView(view, partition, list);
        return view;
    }

    /**
     * With partition counts [4 with a header, 2 without], position 5 starts at 4, so its offset is
     * 1 and it returns the second item of partition 1. A header row gives offset -1 and returns
     * null.
     */
    public T getItem(int position) {
        ensureCacheValid();
        T item = null;
        for (int i = 0, start = 0; i < mSize; ++i) {
            int end = start + mPartitions[i].count;
            if ((position >= start) && (position < end)) {
                int pos = position - start;
                if (mPartitions[i].hasHeader) {
                    pos--;
                }
                item = pos == -1 ? null : mPartitions[i].list.get(pos);
                break;
            }
            start = end;
        }
        return item;
    }

    public long getItemId(int position) {
        ensureCacheValid();
        long id = 0;
        for (int i = 0, start = 0; i < mSize; ++i) {
            int end = start + mPartitions[i].count;
            if ((position >= start) && (position < end)) {
                int pos = position - start;
                if (mPartitions[i].hasHeader) {
                    pos--;
                }
                // For an item row the id is the absolute position, not the index in the list. It
                // is 0 for a header row, when idColumnIndex is -1, or when the list is null or
                // empty.
                id = pos == -1 ? 0
                        : mPartitions[i].idColumnIndex == -1 ? 0
                        : mPartitions[i].list == null || mPartitions[i].list.size() <= 0 ? 0
                        : position;
                break;
            }
            start = end;
        }
        return id;
    }

    /**
     * For headers, we specify type count as BASE_TYPE+1, where BASE_TYPE is provided by
     * {@link #getItemViewTypeCount}. We also assume that all headers are of the same layout.
     */
    public int getItemViewType(int position) {
        ensureCacheValid();
        for (int i = 0, start = 0; i < mSize; ++i) {
            int end = start + mPartitions[i].count;
            if ((position >= start) && (position < end)) {
                // Header rows get type 2. Other rows go to the partition hook with the absolute
                // position, not the offset in the partition.
                return (mPartitions[i].hasHeader && (position - start == 0))
                        ? PARTITION_TYPE_HEADER : getItemViewType(i, position);
            }
            start = end;
        }
        // Positions outside every partition throw instead of returning a type.
        throw new ArrayIndexOutOfBoundsException(position);
    }

    /**
     * 作为getItemViewType的扩展，当Partition没有headerView或自定义itemViewType时使用
     * @param partition
     * @param position
     * @return
     */
    protected int getItemViewType(int partition, int position) {
        // By default every non-header row shares type 1.
        return 1;
    }

    /**
     * Returns the number of types of list items in this adapter. Each type represents multiple
     * layouts: the partition layout and the header layout of all partitions.
     */
    public int getItemViewTypeCount() {
        // Returns 2; getViewTypeCount adds one to make 3, which keeps the header type 2 below the
        // count as ListView needs.
        return ITEM_VIEW_BASE_TYPE + 1;
    }

    public int getOffsetInPartition(int position) {
        ensureCacheValid();
        for (int i = 0, start = 0; i < mSize; ++i) {
            int end = start + mPartitions[i].count;
            if ((position >= start) && (position < end)) {
                int pos = position - start;
                // A header row gives -1, the same value that is returned for a position outside
                // every partition.
                return mPartitions[i].hasHeader ? pos - 1 : pos;
            }
            start = end;
        }
        return -1;
    }

    public Partition<T> getPartition(int index) {
        // Only the upper bound is checked here; a negative index fails on the array access.
        if (index >= mSize) {
            throw new ArrayIndexOutOfBoundsException(index);
        }

        return mPartitions[index];
    }

    public int getPartitionCount() {
        return mSize;
    }

    public int getPartitionForPosition(int position) {
        ensureCacheValid();
        for (int i = 0, start = 0; i < mSize; i++) {
            int end = start + mPartitions[i].count;
            if ((position >= start) && (position < end)) {
                return i;
            }
            start = end;
        }
        return -1;
    }

    protected Partition<T>[] getPartitions() {
        return mPartitions;
    }

    /**
     * @param partition
     * @return 给该Partition位置的position
     */
    public int getPositionForPartition(int partition) {
        ensureCacheValid();
        int position = 0;
        // Adds up the cached counts of earlier partitions. With counts [4, 2], partition 1 starts
        // at position 4.
        for (int i = 0; i < partition; i++) {
            position += mPartitions[i].count;
        }
        return position;
    }

    /**
     * 遍历mPartitions，找到position所对应的Partition，如果该数据有headerView则调用{@link #getHeaderView(int, List, View, ViewGroup)}，否则{@link #getView(int, List, int, View, ViewGroup)}
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ensureCacheValid();
        for (int i = 0, start = 0; i < mSize; ++i) {
            int end = start + mPartitions[i].count;
            if ((position >= start) && (position < end)) {
                int offset = position - start;
                if (mPartitions[i].hasHeader) {
                    offset--;
                }
                View view;
                if (offset == -1) {
                    view = getHeaderView(i, mPartitions[i].list, convertView, parent);
                } else {
                    view = getView(i, mPartitions[i].list, offset, convertView, parent);
                }
                // A null view is turned into an exception naming the partition and offset. This is
                // why partitions with headers need newHeaderView to be overridden.
                if (view != null) {
                    return view;
                }
                throw new NullPointerException("View should not be null, partition: " + i
                        + " position: " + offset);
            }
            start = end;
        }
        throw new ArrayIndexOutOfBoundsException(position);
    }

    protected View getView(int partition, List<T> list, int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled view may come from any row of the same view type, so bindView must reset
        // everything it shows.
        if (convertView == null) {
            view = newView(mContext, partition, list, position, parent);
        } else {
            view = convertView;
        }
        bindView(view, partition, list, position);
        return view;
    }

    public int getViewTypeCount() {
        return getItemViewTypeCount() + 1;
    }

    public boolean hasHeader(int partition) {
        return mPartitions[partition].hasHeader;
    }

    protected void invalidate() {
        mCacheValid = false;
    }

    public boolean isEnabled(int position) {
        ensureCacheValid();
        for (int i = 0, start = 0; i < mSize; ++i) {
            int end = start + mPartitions[i].count;
            if ((position >= start) && (position < end)) {
                int offset = position - start;
                // The header row is always disabled. Item rows go to the hook with their offset in
                // the partition, header excluded.
                if (mPartitions[i].hasHeader && (offset == 0)) {
                    return false;
                }
                return isEnabled(i, offset);
            }
            start = end;
        }
        return false;
    }

    protected boolean isEnabled(int partition, int position) {
        return true;
    }

    public boolean isPartitionEmpty(int partition) {
        return mPartitions[partition].list==null||mPartitions[partition].list.size()==0;
    }

    /**
     * 被getHeaderView调用，newHeaderView的view用于Partition的header
     * @param context
     * @param partition
     * @param data
     * @param parent
     * @return
     */
    protected View newHeaderView(Context context, int partition, List<T> data, ViewGroup parent) {
        // Returns null by default, which makes getView throw for header rows unless it is
        // overridden.
        return null;
    }

    /**
     * 被getView调用，newView的view用于显示data
     * @param context
     * @param partition
     * @param data
     * @param position
     * @param parent
     * @return
     */
    protected abstract View newView(Context context, int partition, List<T> data, int position, ViewGroup parent);

    @Override
    public void notifyDataSetChanged() {
        // While notifications are off, changes are only recorded, so a batch of edits leads to a
        // single refresh.
        if (mNotificationsEnabled) {
            mNotificationNeeded = false;
            super.notifyDataSetChanged();
        } else {
            mNotificationNeeded = true;
        }
    }

    public void removePartition(int index) {
        // Shifts the later partitions down one slot. The index is not range-checked.
        System.arraycopy(mPartitions, index + 1, mPartitions, index, mSize - index - 1);
        mSize--;
        invalidate();
        notifyDataSetChanged();
    }

    public void setHasHeader(int partition, boolean hasIndexerColumn) {
        // This does not send a change notification; the caller must call notifyDataSetChanged to
        // refresh the list.
        mPartitions[partition].hasHeader = hasIndexerColumn;
        invalidate();
    }

    public void setNotificationsEnabled(boolean flag) {
        mNotificationsEnabled = flag;
        // Turning notifications back on sends one pending notification, and only if a change was
        // recorded while they were off.
        if (flag && mNotificationNeeded) {
            notifyDataSetChanged();
        }
    }

    public void setShowIfEmpty(int partition, boolean flag) {
        mPartitions[partition].showIfEmpty = flag;
        // Like setHasHeader, this only invalidates the cache and sends no notification.
        invalidate();
    }

    /**
     * Holds one partition's list and flags. count is the cached row count that ensureCacheValid
     * writes.
     */
    public static class Partition<T> {

        int count;

        /**
         * Never assigned in the shown code, so it stays 0 unless set from elsewhere in the
         * package; getItemId returns 0 when it is -1.
         */
        int idColumnIndex;

        boolean showIfEmpty;

        boolean hasHeader;

        List<T> list;

        public Partition(boolean showIfEmpty, boolean hasHeader, List<T> list) {
            this.showIfEmpty = showIfEmpty;
            this.hasHeader = hasHeader;
            this.list = list;
        }

        public boolean getHasHeader() {
            return this.hasHeader;
        }

        public List<T> getList() {
            return this.list;
        }

        public boolean getShowIfEmpty() {
            return this.showIfEmpty;
        }

    }

}
