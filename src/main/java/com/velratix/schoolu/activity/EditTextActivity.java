/*
 * Hosts a single EditText whose setup comes from the launching intent and whose confirmed text
 * goes through onTextConfirmed, which subclasses override to send the text to the server instead
 * of returning it. initView wires the "完成" item to trim the text, apply the canEmpty check and
 * call onTextConfirmed. initData reads mEditText, so it relies on initView having assigned it
 * first. Subclasses that send a request call showLoading and then subscribe with finishOnSuccess,
 * whose subscriber dismisses the loading dialog on either outcome.
 */
package com.velratix.schoolu.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velratix.schoolu.R;
import com.velratix.schoolu.common.utils.ExceptionUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;

import rx.Subscriber;

/**
 * Edits one text field. Extras: title, hint, oldString, maxLength, canEmpty. Returns RESULT_OK with
 * the text under "inputString".
 */
public class EditTextActivity extends BaseActivity {

    protected EditText mEditText;

    @Override
    protected int setContentViewResId() {
        return R.layout.edit_text_activity;
    }

    @Override
    protected void initView() {
        mEditText = (EditText) findViewById(R.id.edit_text_et);
        setRightItem("完成");
        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEditText.getText().toString().trim();
                // canEmpty defaults to true, so an empty field is refused only when the caller
                // passes canEmpty=false; the text is trimmed first, so "   " counts as empty.
                if (TextUtils.isEmpty(text) && !getIntent().getBooleanExtra("canEmpty", true)) {
                    ToastUtils.toast(mContext, "内容不能为空");
                    return;
                }
                onTextConfirmed(text);
            }
        });
    }

    @Override
    protected void initData() {
        // 0 (the default) or a negative value leaves the field unlimited; for example, maxLength
        // 20 installs a LengthFilter that stops input at 20 characters.
        int maxLength = getIntent().getIntExtra("maxLength", 0);
        if (maxLength > 0) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        mEditText.setHint(getIntent().getStringExtra("hint"));
        CharSequence old = getIntent().getCharSequenceExtra("oldString");
        if (old != null) {
            mEditText.setText(old);
            // Puts the cursor after the pre-filled text rather than at its start.
            mEditText.setSelection(mEditText.length());
        }
    }

    /**
     * Default ending, which returns the text to the caller. When a subclass replaces it, the
     * canEmpty check in initView still runs before it.
     */
    protected void onTextConfirmed(String text) {
        setResult(RESULT_OK, new Intent().putExtra("inputString", text));
        finish();
    }

    /** Ends a request sent with the text: toasts success, returns RESULT_OK and closes, or toasts the error. */
    protected Subscriber<EmptyResult> finishOnSuccess(final String success) {
        return new Subscriber<EmptyResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // onError and onNext each dismiss the loading dialog that the caller showed before
                // subscribing.
                dismissLoading();
                ToastUtils.toast(mContext, ExceptionUtils.getErrorMessage(e));
            }

            @Override
            public void onNext(EmptyResult emptyResult) {
                dismissLoading();
                ToastUtils.toast(mContext, success);
                // Unlike onTextConfirmed, this result carries no text back.
                setResult(RESULT_OK);
                finish();
            }
        };
    }

    @Override
    public String getActivityTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }
}
