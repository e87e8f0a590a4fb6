/*
 * Collects a group name, a classification, one to three tags and an introduction, then asks the
 * server to create the group. The name and introduction are typed in SettingEditTextActivity and
 * come back through onActivityResult, which tells them apart by result code 210 or 214. The
 * classification and the tags are picked in dialogs that store indexes into the string arrays
 * initData builds from EnumManageService. The create button checks the fields, turns those indexes
 * into enum keys and calls IMHttpUtils.createGroup. On success the group is saved locally,
 * GroupEvent.CREAT_GROUP is posted and the screen closes.
 */
package com.velratix.schoolu.activity.im;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.SettingEditTextActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.event.GroupEvent;
import com.velratix.schoolu.http.IMHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.CreateGroupResult;
import com.velratix.schoolu.service.EnumManageService;
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.widget.AsyncImageView;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 创建群
 */
public class GroupCreateActivity extends BaseActivity {
    protected static final String TAG = GroupCreateActivity.class.getSimpleName();
    private Button createBtn;
    private RelativeLayout nameLy;
    private AsyncImageView portraitIv;
    TextView nameTv;
    private RelativeLayout classificationLy;
    private TextView classificationTv;
    private RelativeLayout tagsLy;
    /**
     * Three fixed tag label slots; updateTagViews fills the first tagSelectedNum of them and hides
     * the rest.
     */
    private TextView[] tagTvs = new TextView[3];
    private RelativeLayout introduceLy;
    TextView introduceTv;
    LoadingDialog mDialog;

    /**
     * Index into classificationStrs and the getImGroupTypes list; -1 means nothing is picked yet,
     * and the create button refuses to send while it stays negative.
     */
    int classification = -1;
    /**
     * Number of tags accepted by 确定 in the tag dialog (1 to 3); 0 until then.
     */
    int tagSelectedNum;
    /**
     * Indexes into tagStrs and getImGroupTags; only the first tagSelectedNum entries mean
     * anything, and setTag replaces the whole array reference.
     */
    int[] tagSelectedIndexes = new int[3];

    /**
     * Both arrays run in the same order as their enum lists, so one index gives both the shown
     * text and, through the list, the key sent to the server.
     */
    String[] classificationStrs;
    String[] tagStrs;

    /**
     * Finds the first classification string equal to the label text; when none matches, for
     * example on an empty label, it returns 0, the same as the first entry.
     */
    private int indexOfClassification() {
        String s = classificationTv.getText().toString();
        for (int i = 0; i < classificationStrs.length; i++) {
            if (classificationStrs[i].equals(s)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public String getActivityTitle() {
        return "创建群组";
    }

    @Override
    protected void initData() {
        // Each array is sized from its enum list, and each slot holds that entry's getEnumValue
        // text.
        classificationStrs = new String[EnumManageService.getInstance().getImGroupTypes().size()];
        for (int i = 0; i < classificationStrs.length; i++) {
            classificationStrs[i] = EnumManageService.getInstance().getImGroupTypes().get(i).getEnumValue();
        }
        tagStrs = new String[EnumManageService.getInstance().getImGroupTags().size()];
        for (int i = 0; i < tagStrs.length; i++) {
            tagStrs[i] = EnumManageService.getInstance().getImGroupTags().get(i).getEnumValue();
        }
    }

    @Override
    protected void initView() {

        mDialog = new LoadingDialog(mContext);
        nameLy = (RelativeLayout) findViewById(R.id.create_group_activity_name_ly);
        portraitIv = (AsyncImageView) findViewById(R.id.create_group_activity_portrait_iv);
        nameTv = (TextView) findViewById(R.id.create_group_activity_name_tv);
        classificationLy = (RelativeLayout) findViewById(R.id.create_group_activity_classification_ly);
        classificationTv = (TextView) findViewById(R.id.create_group_activity_classification_tv);
        tagsLy = (RelativeLayout) findViewById(R.id.create_group_activity_tags_ly);
        tagTvs[0] = (TextView) findViewById(R.id.create_group_activity_tag1_tv);
        tagTvs[1] = (TextView) findViewById(R.id.create_group_activity_tag2_tv);
        tagTvs[2] = (TextView) findViewById(R.id.create_group_activity_tag3_tv);
        introduceLy = (RelativeLayout) findViewById(R.id.create_group_activity_introduce_ly);
        introduceTv = (TextView) findViewById(R.id.create_group_activity_introduce_tv);
        createBtn = (Button) findViewById(R.id.create_group_activity_btn1);

        updateTagViews();

        nameLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent editNameIntent = new Intent(mContext, SettingEditTextActivity.class);
                // The editor gets 210 as its result_code extra; onActivityResult treats result
                // code 210 as the group name.
                editNameIntent.putExtra("result_code", 210);
                startActivityForResult(editNameIntent, 0);
            }
        });

        classificationLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Item 0 is only highlighted when the dialog opens; classification stays unchanged
                // until an item is tapped, and 取消 keeps the earlier choice.
                new AlertDialog.Builder(GroupCreateActivity.this)
                        .setTitle("选择群组类别")
                        .setSingleChoiceItems(classificationStrs, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                setClassification(which);
                                updateClassfyView(classificationStrs[which]);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });

        tagsLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts with nothing checked and counts into its own state; the
                // fields change only when 确定 accepts one to three tags.
                final int[] checkedIndexes = new int[3];
                // A one-element array lets the anonymous listeners below change the count, since
                // captured locals must be effectively final.
                final int[] checkedNum = {0};
                final List<Integer> checkedList = new ArrayList<>();
                new AlertDialog.Builder(GroupCreateActivity.this)
                        .setTitle("选择标签")
                        .setMultiChoiceItems(tagStrs, null, new DialogInterface.OnMultiChoiceClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                // Checked indexes are kept in check order. The counter still grows
                                // so that more than 3 can be rejected. Unchecking removes the index.
                                if (isChecked) {
                                    checkedList.add(which);
                                    checkedNum[0]++;
                                } else {
                                    // Integer.valueOf makes this remove by value; remove(int)
                                    // would remove the element at position which instead.
                                    checkedList.remove(Integer.valueOf(which));
                                    checkedNum[0]--;
                                }
                            }

                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only 1 to 3 tags are accepted. Otherwise a toast shows and the
                                // earlier choice stays.
                                if (checkedNum[0] == 0) {
                                    ToastUtils.show(mContext, "请至少选择一个标签");
                                } else if (checkedNum[0] > 3) {
                                    ToastUtils.show(mContext, "选择标签大于3个");
                                } else {
                                    // Copies the indexes in check order; for example, checking tag
                                    // 4 and then tag 1 gives checkedIndexes {4, 1, 0} with count
                                    // 2.
                                    for (int i = 0; i < checkedNum[0]; i++) {
                                        checkedIndexes[i] = checkedList.get(i);
                                    }
                                    dialog.dismiss();
                                    // Each opening of the dialog makes a new checkedIndexes array,
                                    // so the array stored here is never changed by a later dialog.
                                    setTag(checkedNum[0], checkedIndexes);
                                    updateTagViews();
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });

        introduceLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent editNameIntent = new Intent(mContext, SettingEditTextActivity.class);
                // 214 marks the introduction, so onActivityResult writes the returned text into
                // introduceTv.
                editNameIntent.putExtra("result_code", 214);
                startActivityForResult(editNameIntent, 0);
            }
        });

        createBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order name, tags, classification, and only the first failing
                // check shows its toast.
                if (TextUtils.isEmpty(nameTv.getText().toString())) {
                    ToastUtils.show(mContext, "群名不能为空");
                } else if (tagSelectedNum == 0) {
                    ToastUtils.show(mContext, "至少选择一个标签");
                } else if (classification < 0) {
                    ToastUtils.show(mContext, "请选择分类");
                } else {
                    // The loading dialog is dismissed when the request completes, on error or
                    // on success.
                    mDialog.show();
                    List<Integer> groupTagIdList = new ArrayList<>();
                    // Turns stored indexes into enum keys; with indexes {4, 1} and a count of 2,
                    // the keys of tag entries 4 and 1 are sent in that order.
                    for (int i = 0; i < tagSelectedNum; i++) {
                        groupTagIdList.add(EnumManageService.getInstance().getImGroupTags().get(tagSelectedIndexes[i]).getEnumKey());
                    }
                    IMHttpUtils.createGroup(
                            nameTv.getText().toString(),
                            null,
                            EnumManageService.getInstance().getImGroupTypes().get(classification).getEnumKey(),
                            null,
                            introduceTv.getText().toString(),
                            groupTagIdList,
                            new OKHttpUtils.CallSeverAPIListener<CreateGroupResult>() {
                                @Override
                                public void onError(int errorCode, String error) {
                                    mDialog.dismiss();
                                    ToastUtils.show(mContext, error);
                                }

                                @Override
                                public void onSuccess(Response response, CreateGroupResult result) {
                                    mDialog.dismiss();
                                    try {
                                        // If the local save throws SQLException, the group already
                                        // exists on the server, but no event is posted and the
                                        // screen stays open with a toast saying so.
                                        WholeUserInfoService.getInstance().updateGroupFromServer(result.getGroupWholeInfo());
                                        // GroupListActivity subscribes to this event and rebuilds
                                        // its list when it arrives.
                                        EventBus.getDefault().post(GroupEvent.CREAT_GROUP);
                                        finish();
                                        ToastUtils.show(mContext, "创建群组成功");
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                        ToastUtils.show(mContext, "创建群组成功，本地保存群组信息失败");
                                    }
                                }

                            });
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both editors are started with request code 0, so the result code alone decides which
        // field the returned text goes to; other codes are ignored.
        switch (resultCode) {
            case 210:
                nameTv.setText(data.getStringExtra("result_content"));
                break;
            case 214:
                introduceTv.setText(data.getStringExtra("result_content"));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.group_create_activity;
    }

    public void setTag(int tagSelectedNum, int[] tagSelectedIndexes) {
        // Stores the caller's array itself rather than a copy; call updateTagViews afterwards so
        // the labels match.
        this.tagSelectedNum = tagSelectedNum;
        this.tagSelectedIndexes = tagSelectedIndexes;
    }

    public void updateClassfyView(String value) {
        classificationTv.setText(value);
    }

    public void updateTagViews() {
        // All slots are hidden first so that fewer tags than before leave no stale labels;
        // INVISIBLE keeps their layout space, and with a count of 0 all stay hidden.
        for (int i = 0; i < 3; i++) {
            tagTvs[i].setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < tagSelectedNum; i++) {
            tagTvs[i].setVisibility(View.VISIBLE);
            tagTvs[i].setText(tagStrs[tagSelectedIndexes[i]]);
        }
    }
}
