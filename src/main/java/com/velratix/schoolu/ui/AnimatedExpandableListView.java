/*
 * List and adapter are tied through one field, animatedGroup. expandGroupWithAnimation stores the
 * group there before expanding, and getChildView fades in each child row of that group as it is
 * built, clearing the mark at the last child. Collapsing runs the other way: the group's visible
 * child rows fade out first, and the real collapse is posted to run once DURATION has passed. Both
 * paths share fade, whose animations keep their end state.
 */
package com.velratix.schoolu.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Expandable list whose groups can open with their child rows fading in and close after the
 * visible child rows have faded out. The adapter must extend AnimatedExpandableListAdapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    /**
     * Milliseconds, used both as the fade length and as the collapse delay, so the rows are gone
     * by the time the group closes.
     */
    private static final int DURATION = 300;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean expandGroupWithAnimation(int groupPosition) {
        ((AnimatedExpandableListAdapter) getExpandableListAdapter()).animatedGroup = groupPosition;
        return expandGroup(groupPosition);
    }

    public void collapseGroupWithAnimation(final int groupPosition) {
        for (int i = 0; i < getChildCount(); i++) {
            // Child i of the view is flat position first-visible + i; the packed value tells
            // whether that row is a child and of which group.
            long packed = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packed) == groupPosition) {
                getChildAt(i).startAnimation(fade(1, 0));
            }
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                collapseGroup(groupPosition);
            }
        }, DURATION);
    }

    private static AlphaAnimation fade(float from, float to) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(DURATION);
        // Without fill-after a faded-out row would jump back to full opacity for the moment before
        // the delayed collapse removes it.
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Subclasses give their children through getRealChildView and getRealChildrenCount; the
     * children of a group opened with animation fade in as they are first shown.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {
        /**
         * -1 marks no group as animating, since group positions start at 0.
         */
        int animatedGroup = -1;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            if (groupPosition == animatedGroup) {
                view.startAnimation(fade(0, 1));
                if (isLastChild) {
                    // Resetting at the last child keeps later rebinds, for example while
                    // scrolling, from fading the rows in again.
                    animatedGroup = -1;
                }
            } else {
                // A recycled view may still carry a fade from an earlier bind; clearing it shows
                // rows of other groups at once.
                view.clearAnimation();
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
