/*
 * Draws a list of adapter items, one row per item, with the current item centred between two grey
 * lines, and turns vertical drags into item changes. The touch handler adds the drag distance to
 * offset. Each time offset passes half a row, it shifts currentItem by one through setCurrentItem,
 * which calls every registered OnWheelChangedListener in turn. onDraw then paints the rows
 * displaced by whatever offset remains. Setting a new adapter resets the position without
 * notifying anyone.
 */
package com.velratix.schoolu.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velratix.schoolu.widget.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker showing five rows with the current item in the middle. Dragging moves the items
 * row by row; on release the wheel settles on the row under the centre lines.
 */
public class WheelView extends View {
    /**
     * Rows the default height is sized for; onDraw also paints one row beyond each end of this
     * window.
     */
    private static final int VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter<?> adapter;
    /**
     * Index into the adapter's items; it stays 0 when the adapter is absent or empty, since both
     * setCurrentItem and the drag loops refuse to move then.
     */
    private int currentItem;
    /**
     * Pixels the rows are drawn shifted by during a drag; a positive value moves rows down, toward
     * earlier items. It is kept within half a row except at the first or last item, and is reset
     * to 0 on release.
     */
    private float offset;
    private float lastY;
    /**
     * Row height in pixels, 40dp; density 2 gives 80.
     */
    private final int itemHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(density);
        itemHeight = (int) (40 * density);
    }

    /**
     * Shows the adapter's items and moves back to the first one without telling the listeners.
     */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = 0;
        offset = 0;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index (kept inside the items) and tells the listeners when the item changes.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Clamps rather than rejects: with 12 items, 15 becomes 11 and -3 becomes 0.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height, 200dp at 40dp a row, but resolveSize lets an exact or
        // smaller parent limit win.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        if (adapter == null) {
            return;
        }
        // Half of ascent plus descent, which is negative; subtracting it lowers the baseline so
        // the glyphs are centred on the row's y instead of sitting on it.
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        // Runs i from -3 to 3, one row past each edge of the five visible rows, so a row sliding
        // in during a drag is already drawn; indices outside the items are skipped.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            CharSequence text = adapter.getItemText(index);
            canvas.drawText(text, 0, text.length(), getWidth() / 2f,
                    centerY + i * itemHeight + offset - textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops scrolling parents from taking over the vertical drag once it has begun.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Each half row dragged past the middle moves the wheel one item.
                while (offset > itemHeight / 2f && currentItem > 0) {
                    // With 40px rows, a 50px downward drag leaves offset 50: one pass subtracts
                    // 40, leaving 10, and selects the previous item. At the first or last item the
                    // loop stops, and offset keeps growing until release.
                    offset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                while (offset < -itemHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
                    offset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Drops the part-row remainder so the current item snaps back to the centre; the
                // item itself was already changed during the moves.
                offset = 0;
                invalidate();
                break;
        }
        // Claims every event once an adapter is set, so the view keeps receiving the move and up
        // events of the gesture.
        return true;
    }
}
