/*
 * Finds child views by id in the row view and caches them in a SparseArray, so each id is searched
 * once per row. setText and the color setters all go through getView.
 */
package com.velratix.schoolu.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 列表行的 ViewHolder, 缓存按 id 找到的子 View
 */
public class ViewHolderHelper {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolderHelper(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // An id not found in the row caches null, which reads as absent, so it is searched again
        // on the next call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: if the caller's type does not match the view, the ClassCastException
        // occurs at the call site.
        return (V) view;
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
    }

    public void setTextColorRes(int viewId, int colorRes) {
        // Resolves the color resource to a color int, then sets it like setTextColor.
        setTextColor(viewId, convertView.getResources().getColor(colorRes));
    }
}
