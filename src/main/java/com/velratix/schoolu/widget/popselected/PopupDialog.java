/*
 * Built only through PopBuilder, as the constructor is private: each addItem appends a centred
 * TextView to one vertical white LinearLayout, and create sets that layout as the dialog's
 * content. Items carry only the listeners given, so a tap leaves the dialog open unless the
 * listener dismisses it.
 */
package com.velratix.schoolu.widget.popselected;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog listing text items one under another; a tap runs the item's click listener.
 */
public class PopupDialog extends Dialog {

    private PopupDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView, which create calls right after
        // construction.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class PopBuilder {
        private final Context context;
        private final LinearLayout items;
        private boolean cancelable = true;

        public PopBuilder(Context context) {
            this.context = context;
            items = new LinearLayout(context);
            items.setOrientation(LinearLayout.VERTICAL);
            items.setBackgroundColor(Color.WHITE);
        }

        public PopBuilder addItem(String text, View.OnClickListener listener) {
            TextView item = new TextView(context);
            item.setText(text);
            item.setTextSize(16);
            item.setGravity(Gravity.CENTER);
            // 14 dp in pixels above and below; the sides get three times that.
            int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
            item.setPadding(padding * 3, padding, padding * 3, padding);
            item.setOnClickListener(listener);
            items.addView(item);
            return this;
        }

        public PopBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PopupDialog create() {
            PopupDialog dialog = new PopupDialog(context);
            dialog.setContentView(items);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * Same as create.
         */
        public PopupDialog build() {
            return create();
        }
    }
}
