/*
 * Shows one notice passed in by the list screens and, when it is opened from the user's own list,
 * lets the user edit or delete it. initData reads the serialized row from the intent and fills
 * four text views. The right-hand item is added only when KEY_ISFROM_MINE is true, and it opens a
 * two-choice dialog. Edit starts NoticeEditActivity for a result, and this screen closes when that
 * activity returns 100. Delete asks for confirmation, calls the server and, on success, posts
 * event code 100 so registered notice lists reload, then finishes.
 */
package com.velratix.schoolu.activity.notice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.eventbus.EventCenter;
import com.velratix.schoolu.http.NoticeService;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.NoticeItem;
import com.velratix.schoolu.model.dto.response.EmptyResult;

import de.greenrobot.event.EventBus;

import okhttp3.Response;

public class NoticeDetailActivity extends BaseActivity {

    /**
     * Extra key for the serialized row; NoticeEditActivity reads the same literal string "notice".
     */
    public static final String KEY_NOTICE = "notice";
    /**
     * Boolean extra; NoticeMineListActivity sets it true to enable the edit and delete menu.
     */
    public static final String KEY_ISFROM_MINE = "isFromMine";

    private TextView tvSchoolNoticeTitle;
    private TextView tvSchoolNoticeSection;
    private TextView tvSchoolNoticeTime;
    private TextView tvSchoolNoticeContent;
    private static final int REQUEST_EDIT = 2;
    /**
     * Notice being shown; set in initData and used as the id source for delete and as the payload
     * for edit.
     */
    NoticeItem.GetNoticePageBean.RowsBean rowsBean;
    /**
     * Dialog choices by index: 0 opens the editor, and any other index goes to the delete
     * confirmation.
     */
    private String[] items = new String[]{"编辑", "删除"};

    @Override
    protected int setContentViewResId() {
        return R.layout.layout_school_notice_detail;
    }

    @Override
    public String getActivityTitle() {
        return "通知详情";
    }

    @Override
    protected void initView() {
        tvSchoolNoticeTitle = (TextView) findViewById(R.id.tvSchoolNoticeTitle);
        tvSchoolNoticeSection = (TextView) findViewById(R.id.tvSchoolNoticeSection);
        tvSchoolNoticeTime = (TextView) findViewById(R.id.tvSchoolNoticeTime);
        tvSchoolNoticeContent = (TextView) findViewById(R.id.tvSchoolNoticeContent);
        // Defaults to false, so a screen that omits the extra gets a read-only view with no right
        // item.
        if (getIntent().getBooleanExtra(KEY_ISFROM_MINE, false)) {
            setRightItem("编辑");
            rightItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEditDialog();
                }
            });
        }

    }

    final void deleteThisNotice(){
        // Deletes by the id of the row loaded in initData, so initData must have run first.
        NoticeService.deleteNotice(rowsBean.getNoticeId(), new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
            @Override
            public void onError(int code, String message) {
                showToast("删除失败！");
            }

            @Override
            public void onSuccess(Response response, EmptyResult result) {
                showToast("删除成功！");
                // Code 100 is the value NoticeListActivity.onEventMainThread listens for before it
                // runs autoRefresh.
                EventCenter<Integer> eventCenter = new EventCenter<>(100);
                EventBus.getDefault().post(eventCenter);
                finish();
            }
        });
    }

    final void showEditDialog() {
        new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent intent = new Intent(NoticeDetailActivity.this, NoticeEditActivity.class);
                            intent.putExtra(NoticeEditActivity.KEY_ISEDIT, true);
                            intent.putExtra("notice", rowsBean);
                            startActivityForResult(intent, REQUEST_EDIT);
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                            // Dismiss the choice list before opening the confirmation, so only one
                            // dialog is on screen.
                            showHnitDialog();

                        }
                    }
                }).show();
    }

    final void showHnitDialog(){
        new AlertDialog.Builder(this)
                .setTitle("提示：")
                .setMessage("您确定删除该条通知么？通知删除后无法恢复")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The server call happens only after the user confirms; cancel just closes
                        // the dialog.
                        deleteThisNotice();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT) {
            // 100 matches NoticeEditActivity.RESULT_SUCCESS; this screen does not reload its text,
            // so it closes instead of showing the old version. Any other result, including cancel,
            // leaves it open.
            if (resultCode == 100)
                finish();
        }
    }

    @Override
    protected void initData() {
        // The intent must carry a row under KEY_NOTICE; if it does not, rowsBean is null and the
        // setText calls below throw.
        rowsBean = (NoticeItem.GetNoticePageBean.RowsBean) getIntent().getSerializableExtra(KEY_NOTICE);
        tvSchoolNoticeTitle.setText(rowsBean.getNoticeTitle());
        tvSchoolNoticeSection.setText(rowsBean.getStaffName());
        tvSchoolNoticeTime.setText("发布于：" + rowsBean.getCrtTime());
        tvSchoolNoticeContent.setText(rowsBean.getNoticeContent());
    }


    @Override
    protected void onBroadcastReceive(Context context, Intent referrIntent) {

    }
}
