/*
 * Computes everything at construction: one section title and one starting row per partition, plus
 * the total row count. The SectionIndexer methods then answer only from these arrays, so a changed
 * partition list needs a new indexer.
 */
package com.velratix.schoolu.model;

import android.widget.SectionIndexer;

import com.velratix.schoolu.adapter.CompositeAdapter;

import java.util.List;

/**
 * One section per partition (none while there are no partitions), titled with the search key of
 * the partition's first friend.
 * Positions count each partition's header row when it has one.
 */
public class FriendSectionIndexer implements SectionIndexer {

    private final String[] sections;
    private final int[] positions;
    private final int count;

    public FriendSectionIndexer(CompositeAdapter.Partition<Friend>[] partitions) {
        int n = partitions == null ? 0 : partitions.length;
        sections = new String[n];
        positions = new int[n];
        // This is the running row offset. For example, partitions of size 3 with a header, 0, and
        // 2 without a header give positions 0, 4, 4 and count 6.
        int position = 0;
        for (int i = 0; i < n; i++) {
            List<Friend> list = partitions[i] == null ? null : partitions[i].getList();
            int size = list == null ? 0 : list.size();
            // An empty or null partition keeps a section with an empty title, and its start equals
            // the next one.
            sections[i] = size == 0 ? "" : String.valueOf(list.get(0).getSearchKey());
            positions[i] = position;
            if (size > 0)
                position += size + (partitions[i].getHasHeader() ? 1 : 0);
        }
        count = position;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns -1 for a section index out of range.
        if (section < 0 || section >= positions.length)
            return -1;
        return positions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns -1 for a negative position or one past the last row.
        if (position < 0 || position >= count)
            return -1;
        int section = 0;
        // Finds the last section that starts at or before the position, by linear scan. With
        // starts 0, 4, 4 and position 4, it moves past the empty section 1 and returns 2.
        while (section + 1 < positions.length && positions[section + 1] <= position)
            section++;
        return section;
    }
}
