package com.velratix.schoolu.activity;

import android.content.Intent;

/**
 * Edits a profile, remark or group text. Returns the "result_code" extra it was started with as
 * result code, with the text under "result_content"; "lastText" pre-fills the field.
 */
public class SettingEditTextActivity extends EditTextActivity {

    @Override
    protected void initData() {
        mEditText.setText(getIntent().getStringExtra("lastText"));
        mEditText.setSelection(mEditText.length());
    }

    @Override
    protected void onTextConfirmed(String text) {
        setResult(getIntent().getIntExtra("result_code", RESULT_OK), new Intent().putExtra("result_content", text));
        finish();
    }

    @Override
    public String getActivityTitle() {
        return "编辑";
    }
}
