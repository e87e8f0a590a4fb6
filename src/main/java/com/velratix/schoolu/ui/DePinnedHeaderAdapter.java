package com.velratix.schoolu.ui;

import android.content.Context;
import android.view.View;
import android.widget.SectionIndexer;

import com.velratix.schoolu.adapter.CompositeAdapter;

import java.util.List;

/**
 * Partitioned adapter for DePinnedHeaderListView: each list of the collection becomes a partition
 * with a header row, and the indexer built from the partitions answers the section questions.
 */
public abstract class DePinnedHeaderAdapter<T> extends CompositeAdapter<T> implements SectionIndexer {
    private SectionIndexer sectionIndexer;

    public DePinnedHeaderAdapter(Context context) {
        super(context);
    }

    protected abstract SectionIndexer updateIndexer(Partition<T>[] partitions);

    /**
     * Fills the pinned header for the section of the given list position.
     */
    public abstract void configurePinnedHeader(View header, int position, int alpha);

    public void updateCollection(List<List<T>> collection) {
        clearPartitions();
        for (List<T> list : collection) {
            addPartition(false, true, list, collection.size());
        }
        sectionIndexer = updateIndexer(getPartitions());
        notifyDataSetChanged();
    }

    public SectionIndexer getSectionIndexer() {
        return sectionIndexer;
    }

    @Override
    public Object[] getSections() {
        return sectionIndexer.getSections();
    }

    @Override
    public int getPositionForSection(int section) {
        return sectionIndexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionIndexer.getSectionForPosition(position);
    }
}
