package com.velratix.schoolu.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One entry of a DeSwitchGroup; its text names the section it jumps to.
 */
public class DeSwitchItemView extends TextView {

    public DeSwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
