/*
 * Extends the shared activity-detail screen for staff: it loads the detail through
 * ActivitySignHttpUtils.getSchActivityDetail, and it passes the role list as JSON to
 * StaffActivityRoleListActivity. When isSelfAct is set, it also shows an edit item in the title
 * bar that opens a bottom menu dialog. That dialog's revoke entry starts CancelActActivity for a
 * result under CANCEL_ACTIVITY_KEY. A RESULT_OK reply to that request closes this screen, so a
 * revoked activity is not left on display.
 */
package com.velratix.schoolu.activity.activitysignin.staff;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.activitysignin.ActivityDetailActivity;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.http.ActivitySignHttpUtils;
import com.velratix.schoolu.model.dto.response.activitysign.ActivityDetailDTO;

import rx.Observable;

public class StaffActivityDetailActivity extends ActivityDetailActivity {
    /**
     * Request code that ties the revoke screen's result back to onActivityResult.
     */
    public static final int CANCEL_ACTIVITY_KEY = 1;
    /**
     * Assigned only by initEditWindow, so it stays null unless isSelfAct was true when
     * initUserView ran.
     */
    EditDialog editDialog;

    protected void initEditWindow() {
        editDialog = new EditDialog(mContext);
    }

    @Override
    protected void initUserData() {

    }

    @Override
    protected void initUserView() {
        // Only the user's own activity gets the edit entry; the dialog is built before the
        // listener is set, so a click never finds it null.
        if (isSelfAct){
            rightItem.setText("编辑");
            rightItem.setVisibility(View.VISIBLE);
            initEditWindow();
            rightItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editDialog.show();
                }
            });
        }
    }

    @Override
    protected Intent nextActivityIntent() {
        Intent intent = new Intent(mContext, StaffActivityRoleListActivity.class);
        // The role list travels as a JSON string from CommonUtils.jsonConverter, so the receiving
        // screen must parse it back with a matching type.
        intent.putExtra("roleList", CommonUtils.jsonConverter.toJson(data.getActivityDetail().getActRoleList()));
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class runs first, so any request codes it uses are still handled before this
        // switch.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only RESULT_OK from the revoke screen finishes this detail screen; a cancel or any
            // other result leaves it open.
            case CANCEL_ACTIVITY_KEY:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        finish();
                        break;
                }
        }
    }

    @Override
    protected Observable<ActivityDetailDTO> requestData(long activityId) {
        return ActivitySignHttpUtils.getSchActivityDetail(activityId);
    }

    /**
     * Menu of two centred text rows with a divider between them, built in code and anchored to the
     * bottom of the window.
     */
    class EditDialog extends Dialog{
        Context context;
        public EditDialog(Context context) {
            super(context);
            this.context = context;
            final LinearLayout contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            contentLayout.setBackgroundResource(android.R.color.white);
            contentLayout.addView(createMenuItem("撤销", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is closed before the revoke screen opens, so it is not still
                    // showing when the user comes back.
                    dismiss();
                    Intent intent = new Intent(mContext, CancelActActivity.class);
                    intent.putExtra("activityId", activityId);
                    startActivityForResult(intent, CANCEL_ACTIVITY_KEY);
                }
            }));
            contentLayout.addView(createDivider());
            contentLayout.addView(createMenuItem("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            }));
            setContentView(contentLayout);

            // 除去顶部多余的间距
            final View titleDivider;
            // Clears the platform title divider above the content. Any failure, such as the view
            // not being found, is caught and only logged, so the dialog still opens.
            try {
                final int divierIdentifer = context.getResources().getIdentifier("android:id/titleDivider", null, null);
                titleDivider = findViewById(divierIdentifer);
                titleDivider.setBackgroundColor(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 设置对话框弹出的窗口位置及属性
            configureWindow();
        }

        public View createDivider() {
            final View view = new View(context);
            // The height of 2 is in raw pixels, not dp, so the line gets thinner on denser
            // screens.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
            view.setBackgroundResource(R.color.grey);
            return view;
        }

        public TextView createMenuItem(String name, View.OnClickListener listener) {
            final TextView tv = new TextView(context);
            // The same padding goes above and below the text; no side padding is needed because
            // the text is centred across the full width.
            final int padding = getResources().getDimensionPixelSize(R.dimen.dimen_16_dip);

            tv.setText(name);
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setOnClickListener(listener);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.menu_item_selecor);
            tv.setPadding(0, padding, 0, padding);
            return tv;
        }

        /**
         * Runs after setContentView in the constructor. The transparent window background lets
         * only the white content layout show, stretched to full width at the bottom.
         */
        public void configureWindow() {
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.SelectDialogStyle);
            window.setBackgroundDrawableResource(android.R.color.transparent);

            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
