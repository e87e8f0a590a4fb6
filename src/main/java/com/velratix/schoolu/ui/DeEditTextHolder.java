/*
 * Wires itself into the edit text as focus listener and text watcher in the constructor, so each
 * focus change and each finished edit recomputes the delete view's visibility by the one rule in
 * updateDeleteView.
 */
package com.velratix.schoolu.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Shows the delete view beside an edit text only while the field has focus and text; tapping the
 * delete view clears the field. Focus changes are passed on to the listener, and text changes to
 * the optional watcher.
 */
public class DeEditTextHolder implements View.OnFocusChangeListener, TextWatcher {
    private final EditText editText;
    private final View deleteView;
    private OnEditTextFocusChangeListener focusChangeListener;

    public interface OnEditTextFocusChangeListener {
        void onEditTextFocusChange(View v, boolean hasFocus);
    }

    public DeEditTextHolder(EditText editText, View deleteView, TextWatcher textWatcher) {
        this.editText = editText;
        this.deleteView = deleteView;
        // This replaces any focus listener set on the field before; outside code receives focus
        // changes through setOnEditTextFocusChangeListener instead.
        editText.setOnFocusChangeListener(this);
        editText.addTextChangedListener(this);
        if (textWatcher != null) {
            editText.addTextChangedListener(textWatcher);
        }
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText fires afterTextChanged, which hides the delete view because the length
                // drops to 0.
                DeEditTextHolder.this.editText.setText("");
            }
        });
        // Sets the starting state before any event arrives, e.g. GONE for an empty or unfocused
        // field.
        updateDeleteView();
    }

    public void setOnEditTextFocusChangeListener(OnEditTextFocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    private void updateDeleteView() {
        deleteView.setVisibility(editText.hasFocus() && editText.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateDeleteView();
        // The listener is optional; with none set, the change only updates the delete view.
        if (focusChangeListener != null) {
            focusChangeListener.onEditTextFocusChange(v, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateDeleteView();
    }
}
