/*
 * Shows and edits one chat group's settings: portrait, name, classification, up to three tags,
 * description and managers. jumpToActivity puts the group object in CacheUtils under
 * GROUP_INFO_KEY before starting the activity, and initData reads it back, builds the type and tag
 * label arrays from EnumManageService, and calls updateAllViews. Classification and tags are
 * edited in dialogs here, while name, description and portrait come back through onActivityResult,
 * matched by result code. After each successful server call the new value is written into
 * groupInfo, stored through WholeUserInfoService.updateGroup, and the screen is redrawn. onResume
 * reloads groupInfo from WholeUserInfoService's group map and refreshes the manager row.
 */
package com.velratix.schoolu.activity.im;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.SettingEditTextActivity;
import com.velratix.schoolu.activity.photo.LSelectPictureActivity;
import com.velratix.schoolu.common.utils.CacheUtils;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.PermissionUtil;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.IMHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.bo.GroupInfoBO;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.service.EnumManageService;
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.ui.GroupMemberHorizonList;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.widget.PortraitImageView;

import android.content.DialogInterface;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class GroupSettingActivity extends BaseActivity{

    protected static final String TAG = GroupSettingActivity.class.getSimpleName();
    /**
     * Cache key shared by jumpToActivity, which stores the group, and initData, which reads it, so
     * the group is not passed through the Intent.
     */
    public static final String GROUP_INFO_KEY = "group_info";

    public static final String GROUP_PORTRAIT_URL_INFO = "portrait_url";
    /**
     * Extra name that carries the group id to the picture picker.
     */
    public static final String INTENT_GROUP_ID_KEY = "group_id";
    public static final String INTENT_GROUP_MANAGER_ID_ARRAY_KEY = "first_manager_id";
    /**
     * Shown while a server update runs and dismissed in both onError and onSuccess, so every
     * request path closes it.
     */
    LoadingDialog mDialog;

    private PortraitImageView portraitIv;
    private TextView nameTv;

    private RelativeLayout managersLy;
    private GroupMemberHorizonList managerList;

    private RelativeLayout classificationLy;
    private TextView classificationTv;
    /**
     * Group type display names, in the same order as getImGroupTypes(), so a dialog position is
     * also an index into the type list.
     */
    String[] classificationStrs;
    private Button confirmButton;

    private RelativeLayout tagsLy;
    /**
     * Exactly three label slots, matching the three-tag limit enforced by the tag dialog.
     */
    private TextView[] tagTvs = new TextView[3];
    /**
     * Tag display names, in the same order as getImGroupTags(), so a checked dialog position
     * indexes the tag list.
     */
    String[] tagStrs;
    /**
     * Tag keys sent in the latest tag update; the success callback reads this field again to build
     * the stored comma-separated list.
     */
    int[] tagArray;

    private RelativeLayout nameLy;
    private RelativeLayout introduceLy;
    private TextView introduceTv;

    GroupInfoBO groupInfo;
    /**
     * Mirrors groupInfo's type after each updateAllViews call; it is -1 until the first call.
     */
    private int classification = -1;
    /**
     * Shared count of shown or checked tags: updateAllViews sets it from the stored list, and the
     * tag dialog resets it and counts checks.
     */
    int tagSelectedNum = 0;
    /**
     * Three slots, -1 until filled; only the first tagSelectedNum entries are read.
     */
    int[] tagSelectedIndexes = new int[]{-1, -1, -1};
    /**
     * The cache must hold the group before the activity starts, because initData reads it from
     * there and has no other source.
     */
    public static void jumpToActivity(GroupInfoBO groupInfoBO, Context context) {
        CacheUtils.putCache(GROUP_INFO_KEY, groupInfoBO);
        context.startActivity(new Intent(context, GroupSettingActivity.class));
    }

    /**
     * Redraws every field from the given group and also resets classification and the tag state,
     * so it runs after every successful save. The views from initView must already exist.
     */
    final void updateAllViews(GroupInfoBO groupInfo) {
        portraitIv.setResource(groupInfo.getGroupFlag());
        nameTv.setText(groupInfo.getGroupName());
        classificationTv.setText(EnumManageService.getInstance().getImGroupTypeName(groupInfo.getGroupType()));
        // groupTagsId is a comma-separated list. For example, "4,7" gives a count of 2 and fills
        // slots 0 and 1; slot 2 keeps its earlier value. There are only three slots. An empty
        // list gives a count of 0.
        tagSelectedNum = groupInfo.getGroupTagsId().isEmpty() ? 0 : groupInfo.getGroupTagsId().split(",").length;
        for (int i = 0 ; i < tagSelectedNum; i++) {
            // The list must hold at most three entries, because tagSelectedIndexes has three
            // slots. Each entry must parse as an int, or parseInt throws NumberFormatException.
            tagSelectedIndexes[i] = Integer.parseInt(groupInfo.getGroupTagsId().split(",")[i]);
        }
        classification = groupInfo.getGroupType();
        introduceTv.setText(groupInfo.getGroupDesc());
        updateTagViews();
        managerList.showMembersByRole(groupInfo);
    }

    /**
     * Redraws only the manager row and leaves the other fields as they are.
     */
    private void updateManagerView(GroupInfoBO groupInfoBO) {
        managerList.showMembersByRole(groupInfoBO);
    }

    /**
     * Linear search for the dialog position whose type key equals groupType. For example, with
     * type keys [1, 2, 5] and groupType 5 it returns 2. It returns -1 when nothing matches, which
     * the single-choice dialog takes as no preselected item.
     */
    private int indexOfGroupType(int groupType) {
        for (int i = 0; i < classificationStrs.length; i++) {
            if (EnumManageService.getInstance().getImGroupTypes().get(i).getEnumKey() == groupType) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Hides all three labels first, so labels left over from a longer earlier list disappear. It
     * then shows only the first tagSelectedNum. INVISIBLE keeps the layout space of the hidden
     * labels.
     */
    private void updateTagViews() {
        for (int i = 0; i < 3; i++) {
            tagTvs[i].setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < tagSelectedNum; i++) {
            tagTvs[i].setVisibility(View.VISIBLE);
            tagTvs[i].setText(EnumManageService.getInstance().getImGroupTagName(tagSelectedIndexes[i]));
        }
    }



    @Override
    public String getActivityTitle() {
        return "群组设置";
    }

    @Override
    protected void initData() {
        // Reads the object that jumpToActivity cached and casts it to GroupInfoBO.
        groupInfo = (GroupInfoBO) CacheUtils.getCache(GROUP_INFO_KEY);
        classificationStrs = new String[EnumManageService.getInstance().getImGroupTypes().size()];
        for (int i = 0; i < classificationStrs.length; i++) {
            classificationStrs[i] = EnumManageService.getInstance().getImGroupTypes().get(i).getEnumValue();
        }
        tagStrs = new String[EnumManageService.getInstance().getImGroupTags().size()];
        for (int i = 0; i < tagStrs.length; i++) {
            tagStrs[i] = EnumManageService.getInstance().getImGroupTags().get(i).getEnumValue();
        }
        // Writes to the views, so initView must have run before this.
        updateAllViews(groupInfo);
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.group_setting_activity;
    }

    @Override
    protected void initView() {
        mDialog = new LoadingDialog(mContext);
        nameLy = (RelativeLayout) findViewById(R.id.group_setting_activity_name_ly);
        portraitIv = (PortraitImageView) findViewById(R.id.group_setting_activity_portrait_iv);
        nameTv = (TextView) findViewById(R.id.group_setting_activity_name_tv);
        managersLy = (RelativeLayout) findViewById(R.id.group_setting_activity_manager_ly);
        // The manager list wraps the list view found inside managersLy, which also serves as the
        // click target for editing managers.
        managerList = new GroupMemberHorizonList(managersLy.findViewById(R.id.group_setting_activity_manager_lv));
        classificationLy = (RelativeLayout) findViewById(R.id.group_setting_activity_classification_ly);
        classificationTv = (TextView) findViewById(R.id.group_setting_activity_classification_tv);
        confirmButton = (Button) findViewById(R.id.confirm_button);

        tagsLy = (RelativeLayout) findViewById(R.id.group_setting_activity_tags_ly);
        tagTvs[0] = (TextView) findViewById(R.id.group_setting_activity_tag1_tv);
        tagTvs[1] = (TextView) findViewById(R.id.group_setting_activity_tag2_tv);
        tagTvs[2] = (TextView) findViewById(R.id.group_setting_activity_tag3_tv);

        introduceLy = (RelativeLayout) findViewById(R.id.group_setting_activity_introduce_ly);
        introduceTv = (TextView) findViewById(R.id.group_setting_activity_introduce_tv);

        // Only closes the screen; each edit has already been sent and stored when it was made.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        portraitIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two listeners are combined. The first opens the picker when access is granted
                // and shows a rationale dialog holding the token, so the request can continue. The
                // second shows a dialog when access is denied.
                CompositePermissionListener compositePermissionListener =
                        new CompositePermissionListener(
                                new PermissionListener() {
                                    @Override
                                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                                        Intent intent = new Intent(GroupSettingActivity.this, LSelectPictureActivity.class);
                                        intent.putExtra(INTENT_GROUP_ID_KEY, groupInfo.getGroupId());
                                        // Every request uses code 0. The picked image is
                                        // recognised in onActivityResult by resultCode 199, not by
                                        // this code.
                                        startActivityForResult(intent, 0);
                                    }

                                    @Override
                                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {

                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                                        PermissionUtil.showRationaleDialog("读取照片", "我们需要您同意我们读取您手机外部存储卡，请检查权限",
                                                mContext, permissionToken);
                                    }
                                },
                                PermissionUtil.createDeniedDialogListener(mContext, "读取照片",
                                        "您拒绝了权限，这将导致我们无法读取您手机里的照片")
                        );
                PermissionUtil.requestReadStorage(mContext, compositePermissionListener);
            }
        });
        nameLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SettingEditTextActivity.class);
                // onActivityResult treats a returned resultCode of 210 as a new group name in the
                // "result_content" extra.
                intent.putExtra("result_code", 210);
                startActivityForResult(intent, 0);
            }
        });
        classificationLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(GroupSettingActivity.this)
                        .setTitle("选择群组类别")
                        .setSingleChoiceItems(classificationStrs, indexOfGroupType(groupInfo.getGroupType()), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, final int i) {
                                dialog.dismiss();
                                mDialog.show();
                                // Position i indexes getImGroupTypes() directly, because
                                // classificationStrs was built in that order.
                                IMHttpUtils.updateGroupType(groupInfo.getGroupId(), EnumManageService.getInstance().getImGroupTypes().get(i).getEnumKey(), new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                                    @Override
                                    public void onError(int errCode, String errMsg) {
                                        mDialog.dismiss();
                                        ToastUtils.showToast(mContext, errMsg);
                                    }

                                    @Override
                                    public void onSuccess(Response response, EmptyResult result) {
                                        mDialog.dismiss();
                                        try {
                                        // groupInfo changes only after the server accepts the
                                        // update, so a failed request leaves the local copy
                                        // untouched.
                                        groupInfo.setGroupType(EnumManageService.getInstance().getImGroupTypes().get(i).getEnumKey());
                                            WholeUserInfoService.getInstance().updateGroup(groupInfo);
                                            updateAllViews(groupInfo);

                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                            ToastUtils.showToast(mContext, "保存数据异常");
                                        }
                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", null).show();
            }
        });
        tagsLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens with nothing checked (checkedItems is null), so the count
                // starts again at 0 and follows the check and uncheck events.
                tagSelectedNum = 0;
                final List<Integer> checkedList = new ArrayList<>();
                new AlertDialog.Builder(GroupSettingActivity.this)
                        .setTitle("选择标签")
                        .setMultiChoiceItems(tagStrs, null, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                // Checked positions are kept in check order. The count still
                                // rises past 3 so the confirm button can reject the choice.
                                if (isChecked) {
                                    checkedList.add(which);
                                    tagSelectedNum++;
                                } else {
                                    // Integer.valueOf makes this remove by value rather than by
                                    // index. For example, if 5 and 2 are checked, unchecking 2
                                    // removes the element 2 and not position 2.
                                    checkedList.remove(Integer.valueOf(which));
                                    tagSelectedNum--;
                                }
                            }
                        })
                        .setPositiveButton("确定",  new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Zero tags and more than three tags are rejected with a toast
                                // before any request is sent.
                                if (tagSelectedNum == 0) {
                                    ToastUtils.showToast(mContext,"请至少选择一个标签");
                                } else if(tagSelectedNum > 3){
                                    ToastUtils.showToast(mContext, "选择标签大于3个");
                                } else {
                                    // Copies the checked positions in check order. For example,
                                    // checking 5 and then 2 gives slots [5, 2].
                                    for (int i = 0; i < tagSelectedNum; i++) {
                                        tagSelectedIndexes[i] = checkedList.get(i);
                                    }
                                    dialog.dismiss();

                                    mDialog.show();

                                    // Turns dialog positions into tag keys: positions [5, 2]
                                    // become the keys of tag items 5 and 2 in getImGroupTags().
                                    tagArray = new int[tagSelectedNum];
                                    for (int i = 0; i < tagSelectedNum; i++) {
                                        tagArray[i] = EnumManageService.getInstance().getImGroupTags().get(tagSelectedIndexes[i]).getEnumKey();
                                    }
                                    IMHttpUtils.updateGroupTags(groupInfo.getGroupId(), tagArray, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                                        @Override
                                        public void onError(int errCode, String errMsg) {
                                            mDialog.dismiss();
                                            ToastUtils.showToast(mContext, errMsg);
                                        }

                                        @Override
                                        public void onSuccess(Response response, EmptyResult result) {
                                            mDialog.dismiss();
                                            try {
                                                // The joined string becomes groupTagsId, which
                                                // updateAllViews later splits on commas.
                                                String tagsIds = CommonUtils.join(",", tagArray);
                                                groupInfo.setGroupTagsId(tagsIds);
                                                WholeUserInfoService.getInstance().updateGroup(groupInfo);
                                                updateAllViews(groupInfo);
                                            } catch (SQLException e) {
                                                e.printStackTrace();
                                                ToastUtils.showToast(mContext, "保存数据异常");
                                                // Redraws even when the local save fails, which
                                                // resets the tag labels from groupInfo.
                                                updateAllViews(groupInfo);
                                            }
                                        }
                                    });
                                }
                            }
                        })
                        .setNegativeButton("取消", null).show();
            }
        });
        introduceLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SettingEditTextActivity.class);
                // onActivityResult treats a returned resultCode of 214 as a new description in the
                // "result_content" extra.
                intent.putExtra("result_code", 214);
                startActivityForResult(intent, 0);
            }
        });
        managersLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs "true" or "false" depending on whether groupInfo is null.
                DebugUtils.log(TAG, (groupInfo == null) + "");
                // Changes made on the manager screen show up when onResume reloads groupInfo.
                GroupSelectManagersActivity.jumpToActivity(groupInfo, mContext);
            }
        });
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugUtils.log(TAG, "resultCode:" + resultCode);
        // Dispatches on resultCode, because every request here uses requestCode 0.
        switch (resultCode) {
            // The manager row is redrawn from the current groupInfo.
            case 216:
                updateManagerView(groupInfo);
                break;
            case 199:
                // The cropped image URL is saved only locally; this branch makes no server call.
                String imageUrl = data.getStringExtra("crop_image");
                try {
                    groupInfo.setGroupFlag(imageUrl);
                    WholeUserInfoService.getInstance().updateGroup(groupInfo);
                    updateAllViews(groupInfo);

                } catch (SQLException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(mContext, "保存数据异常");
                }
                break;
            case 210:
                // The loading dialog goes up before the request, and both callbacks dismiss it.
                mDialog.show();
                // final so the success callback can store the same name that was sent.
                final String newName = data.getStringExtra("result_content");
                IMHttpUtils.updateGroupName(groupInfo.getGroupId(), newName, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        mDialog.dismiss();
                        ToastUtils.showToast(mContext, errMsg);
                    }

                    @Override
                    public void onSuccess(Response response, EmptyResult result) {
                        mDialog.dismiss();
                        try {
                            groupInfo.setGroupName(newName);
                            WholeUserInfoService.getInstance().updateGroup(groupInfo);
                            updateAllViews(groupInfo);
                        } catch (SQLException e) {
                            e.printStackTrace();
                            ToastUtils.showToast(mContext, "保存数据异常");
                        }
                    }
                });
                break;
            case 214:
                mDialog.show();
                final String newDesc = data.getStringExtra("result_content");
                // Same flow as the name branch: send the update, then store it locally and redraw
                // on success.
                IMHttpUtils.updateGroupDesc(groupInfo.getGroupId(), newDesc, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        mDialog.dismiss();
                        ToastUtils.showToast(mContext, errMsg);
                    }

                    @Override
                    public void onSuccess(Response response, EmptyResult result) {
                        mDialog.dismiss();
                        try {
                            groupInfo.setGroupDesc(newDesc);
                            WholeUserInfoService.getInstance().updateGroup(groupInfo);
                            updateAllViews(groupInfo);
                        } catch (SQLException e) {
                            e.printStackTrace();
                            ToastUtils.showToast(mContext, "保存数据异常");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the group by id from WholeUserInfoService's map, so the screen shows saves made
     * elsewhere. groupInfo must already be set by initData so its id can be read.
     */
    @Override
    public void onResume() {
        super.onResume();
        groupInfo = WholeUserInfoService.getInstance().getGroupInfoMap().get(groupInfo.getGroupId());
        updateManagerView(groupInfo);
    }
}
