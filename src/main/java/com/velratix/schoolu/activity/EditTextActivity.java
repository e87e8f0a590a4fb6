package com.velratix.schoolu.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velratix.schoolu.R;
import com.velratix.schoolu.common.utils.ToastUtils;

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
        int maxLength = getIntent().getIntExtra("maxLength", 0);
        if (maxLength > 0) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        mEditText.setHint(getIntent().getStringExtra("hint"));
        CharSequence old = getIntent().getCharSequenceExtra("oldString");
        if (old != null) {
            mEditText.setText(old);
            mEditText.setSelection(mEditText.length());
        }
    }

    protected void onTextConfirmed(String text) {
        setResult(RESULT_OK, new Intent().putExtra("inputString", text));
        finish();
    }

    @Override
    public String getActivityTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }
}
