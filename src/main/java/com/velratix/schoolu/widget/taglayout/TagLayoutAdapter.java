/*
 * Supplies the tag strings and the spacings that TagLayout uses as pixel offsets.
 */
package com.velratix.schoolu.widget.taglayout;

public abstract class TagLayoutAdapter<T extends Object> {

    public abstract String[] getTags();
    public abstract int getHorizontalSpacing();
    public abstract int getVerticalSpacing();
}
