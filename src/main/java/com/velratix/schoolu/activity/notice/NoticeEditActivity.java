/*
 * Edits an existing notice or publishes a new one, depending on the KEY_ISEDIT extra. That flag
 * picks the title, decides whether initData pre-fills the fields from the serialized row, and
 * chooses whether the button calls updateNotice or saveNotice. Both paths require a non-empty
 * title and content. On success both post event code 100 so notice lists reload before finishing,
 * and the edit path also returns RESULT_SUCCESS so the detail screen closes.
 */
package com.velratix.schoolu.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.eventbus.EventCenter;
import com.velratix.schoolu.http.NoticeService;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.NoticeItem;
import com.velratix.schoolu.model.dto.response.EmptyResult;

import de.greenrobot.event.EventBus;

import okhttp3.Response;

public class NoticeEditActivity extends BaseActivity implements View.OnClickListener {

    private EditText etSchoolNoticeTitle;
    private EditText etSchoolNoticeContent;
    private Button btnSchoolNotice;

    public static final String KEY_ISEDIT = "isEdit";
    /**
     * Set only in edit mode; edit() reads its notice id, so it stays null when publishing.
     */
    private NoticeItem.GetNoticePageBean.RowsBean rowsBean;
    /**
     * Result code that NoticeDetailActivity compares against, as the literal 100, to close itself.
     */
    public static final int RESULT_SUCCESS = 100;

    @Override
    protected int setContentViewResId() {
        return R.layout.layout_school_notice_editor;
    }

    @Override
    public String getActivityTitle() {
        if (getIntent().getBooleanExtra(KEY_ISEDIT, false)) {
            return "修改";
        } else
            return "发布通知";
    }

    @Override
    protected void initView() {
        etSchoolNoticeTitle = (EditText) findViewById(R.id.etSchoolNoticeTitle);
        etSchoolNoticeContent = (EditText) findViewById(R.id.etSchoolNoticeContent);
        btnSchoolNotice = (Button) findViewById(R.id.btnSchoolNotice);
        btnSchoolNotice.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (getIntent().getBooleanExtra(KEY_ISEDIT, false)) {
            // Same key value as NoticeDetailActivity.KEY_NOTICE; the detail screen passes the row
            // it is showing.
            rowsBean = (NoticeItem.GetNoticePageBean.RowsBean) getIntent().getSerializableExtra("notice");
            etSchoolNoticeTitle.setText(rowsBean.getNoticeTitle());
            etSchoolNoticeContent.setText(rowsBean.getNoticeContent());
            // Places the cursor after the pre-filled title instead of at its start.
            etSchoolNoticeTitle.setSelection(etSchoolNoticeTitle.getText().length());
        }
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent referrIntent) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSchoolNotice) {
            String s1 = etSchoolNoticeTitle.getText().toString();
            String s2 = etSchoolNoticeContent.getText().toString();
            // The title is checked first, so with both fields empty only the title message
            // appears; text made only of spaces passes TextUtils.isEmpty.
            if (TextUtils.isEmpty(s1)) {
                showToast("通知标题不能为空！");
            } else if (TextUtils.isEmpty(s2)) {
                showToast("通知内容不能为空！");
            } else {
                if (getIntent().getBooleanExtra(KEY_ISEDIT, false)) {
                    edit(s1, s2);
                } else
                    publicNotice(s1, s2);
            }
        }
    }

    private void edit(String title, String content) {
        NoticeService.updateNotice(rowsBean.getNoticeId(), title, content, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
            @Override
            public void onError(int code, String message) {
                showToast("编辑通知失败！");
            }

            @Override
            public void onSuccess(Response response, EmptyResult result) {
                showToast("编辑通知成功！");
                // The result must be set before finish so the starting activity's onActivityResult
                // sees 100.
                setResult(RESULT_SUCCESS);
                sendEvent();
                finish();
            }
        });
    }

    final void sendEvent() {
        // Code 100 triggers autoRefresh in any NoticeListActivity still registered with EventBus.
        EventCenter<Integer> eventCenter = new EventCenter<>(100);
        EventBus.getDefault().post(eventCenter);
    }

    private void publicNotice(String title, String content) {
        DebugUtils.log("noyic", "public");
        NoticeService.saveNotice(title, content, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
            @Override
            public void onError(int code, String message) {
                showToast("发布通知失败！");
            }

            @Override
            public void onSuccess(Response response, EmptyResult result) {
                showToast("发布通知成功！");
                // No result is set here; the list reload relies only on the posted event.
                sendEvent();
                finish();
            }
        });
    }
}
