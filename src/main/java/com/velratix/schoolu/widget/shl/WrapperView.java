/*
 * Wraps one list item view with an optional header above it or, when there is no header, a
 * drawable divider strip above it. setContent installs the child views and divider. onMeasure
 * sizes the header or strip plus the item, onLayout stacks them top to bottom and records the
 * item's top offset in headerHeight, and dispatchDraw paints the divider into the strip that
 * onLayout bounded. The header takes precedence: when a header is present, the divider is not
 * measured, laid out or drawn.
 */
package com.velratix.schoolu.widget.shl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class WrapperView extends ViewGroup {

    /**
     * 列表项主体部分
     */
    View item;
    /**
     * 列表头
     */
    View header;
    /**
     * 分割线
     */
    Drawable divider;
    /**
     * 分割线高度
     */
    int dividerHeight;
    /**
     * 列表头高度
     */
    int headerHeight;

    WrapperView(Context c) {
        super(c);
    }

    /**
     * 设置列表头、内容和分割线
     *
     * @param item          内容
     * @param header        列表头
     * @param divider       分割线
     * @param dividerHeight 分割线高度
     */
    void setContent(View item, View header, Drawable divider, int dividerHeight) {
        // A null item throws at once, before any child is removed, so the wrapper keeps its
        // previous content.
        if (item == null) {
            throw new NullPointerException("List view item must not be null.");
        } else {
            if (this.item != item) {
                removeView(this.item);
                this.item = item;
                // addView throws if the view already has a parent, so an item still attached to
                // another ViewGroup is detached from it first.
                ViewParent parent = item.getParent();
                if (parent != null && parent != this && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(item);
                }
                addView(item);
            }
            // The header may be null; the old header is removed and the new one added only when
            // the reference changes.
            if (this.header != header) {
                if (this.header != null) {
                    removeView(this.header);
                }
                this.header = header;
                if (header != null) {
                    addView(header);
                }
            }
            // dividerHeight is stored only when the divider object itself changes, so passing a
            // new height with the same drawable leaves the old height in place.
            if (this.divider != divider) {
                this.divider = divider;
                this.dividerHeight = dividerHeight;
                invalidate();
            }
        }
    }

    /**
     * 是否有列表头,有的话返回true,否则false
     */
    public boolean hasHeader() {
        return this.header != null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The divider is drawn only when there is no header and the item is not GONE, which
        // matches the space onMeasure reserves. Its bounds come from onLayout.
        if (header == null && divider != null && this.item.getVisibility() != View.GONE) {
            // On API levels below 11 the canvas is clipped to the top strip before the divider is
            // drawn.
            if (Build.VERSION.SDK_INT < 11) {
                canvas.clipRect(0, 0, this.getWidth(), this.dividerHeight);
            }
            divider.draw(canvas);
        }
    }

    public View getHeader() {
        return this.header;
    }

    public View getItem() {
        return this.item;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = this.getWidth();
        int height = this.getHeight();
        // Example: a header measured at 40 px is laid out at 0..40 and the item at 40..height;
        // with no header but a divider of height 2, the item starts at 2; with neither, it starts
        // at 0.
        int dh = 0;
        if (this.header != null) {
            dh = this.header.getMeasuredHeight();
            this.header.layout(0, 0, width, dh);
            // headerHeight records the item's top offset for whichever of the three cases applies.
            this.headerHeight = dh;
            this.item.layout(0, dh, width, height);
        } else if (this.divider != null) {
            this.divider.setBounds(0, 0, width, this.dividerHeight);
            dh = this.dividerHeight;
            this.headerHeight = this.dividerHeight;
            this.item.layout(0, dh, width, height);
        } else {
            this.headerHeight = 0;
            this.item.layout(0, dh, width, height);
        }
    }

    /**
     * Width always takes the parent's size exactly. Height is
     * the header or divider strip plus the item.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Both children get the wrapper's spec size as an EXACTLY width, whatever the incoming
        // width mode.
        int dw = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int h = 0;
        ViewGroup.LayoutParams params;
        if (this.header != null) {
            params = this.header.getLayoutParams();
            // A header with a positive fixed height is measured exactly at that height; any other
            // value (0, MATCH_PARENT, WRAP_CONTENT) lets it take its natural height.
            if (params != null && params.height > 0) {
                this.header.measure(dw, MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
            } else {
                this.header.measure(dw, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            h += this.header.getMeasuredHeight();
        } else if (this.divider != null && this.item.getVisibility() != View.GONE) {
            h += this.dividerHeight;
        }
        params = this.item.getLayoutParams();
        // A GONE item is measured at zero height and adds nothing, so the wrapper's height is then
        // just the header height, or 0.
        if (this.item.getVisibility() == View.GONE) {
            this.item.measure(dw, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        } else if (params != null && params.height >= 0) {
            this.item.measure(dw, MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
            h += this.item.getMeasuredHeight();
        } else {
            this.item.measure(dw, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            h += this.item.getMeasuredHeight();
        }
        this.setMeasuredDimension(w, h);
    }
}
