/*
 * Intercepts every touch so the entries never receive it, then for each event finds the child
 * whose vertical span holds the touch and passes it to the handler. touchedItem keeps the same
 * entry from being reported again while the finger stays on it, and is cleared when the gesture
 * ends.
 */
package com.velratix.schoolu.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical index bar. Declared without children it fills itself with A to Z and #. Touching or
 * sliding over an entry hands that DeSwitchItemView to the item handler.
 */
public class DeSwitchGroup extends LinearLayout {
    private ItemHander itemHander;
    private View touchedItem;

    public interface ItemHander {
        void onClick(View v);
    }

    public DeSwitchGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) {
            // Runs 27 times: 'Z' + 1 is the character after Z, which is labelled # instead.
            for (char c = 'A'; c <= 'Z' + 1; c++) {
                DeSwitchItemView item = new DeSwitchItemView(getContext(), null);
                item.setText(c > 'Z' ? "#" : String.valueOf(c));
                // Height 0 with weight 1 shares the bar's height evenly among the entries.
                addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
        }
    }

    public void setItemHander(ItemHander itemHander) {
        this.itemHander = itemHander;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (event.getY() >= child.getTop() && event.getY() < child.getBottom()
                    && child != touchedItem && child instanceof DeSwitchItemView && itemHander != null) {
                itemHander.onClick(child);
                touchedItem = child;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Clearing lets a later touch on the same entry be reported again.
            touchedItem = null;
        }
        return true;
    }
}
