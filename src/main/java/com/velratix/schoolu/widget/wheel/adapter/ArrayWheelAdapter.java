package com.velratix.schoolu.widget.wheel.adapter;

import android.content.Context;

/**
 * Supplies the items of a wheel; each item is shown as its toString().
 */
public class ArrayWheelAdapter<T> {
    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        return String.valueOf(items[index]);
    }
}
