/*
 * A ViewPager whose swipe paging stays off until setScrollable(true) is called. While it is off,
 * both touch hooks return false, so the pager neither intercepts its children's touches nor
 * consumes swipes, and page changes are left to code.
 */
package com.velratix.schoolu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoSrollViewPager extends ViewPager {
    private boolean scrollable = false;

    public NoSrollViewPager(Context context) {
        super(context);
    }

    public NoSrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
    * return false unless scrolling has been enabled
    * */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!scrollable){
            return false;
        }else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, so it passes back up to the parent.
        if(!scrollable){
            return false;
        }else {
            return super.onTouchEvent(ev);
        }
    }

    public void setScrollable(boolean scrollable){
        this.scrollable = scrollable;
    }
}
