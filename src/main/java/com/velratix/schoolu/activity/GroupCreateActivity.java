/*
 * Collects a new group's name, category, one to three tags and introduction, then creates the
 * group on the server and stores the returned group locally. Category and tag labels come from
 * EnumManageService lists in initData; the dialogs record positions in those lists, and the create
 * button maps the positions back to enum keys when sending. Name and introduction are typed in
 * SettingEditTextActivity, launched with a result_code extra of 210 or 214, and onActivityResult
 * routes returned text by those result codes. Tapping the portrait opens the picture picker only
 * after read-storage permission is granted.
 */
package com.velratix.schoolu.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.velratix.schoolu.activity.photo.LSelectPictureActivity;
import com.velratix.schoolu.common.utils.PermissionUtil;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.IMHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.CreateGroupResult;
import com.velratix.schoolu.service.EnumManageService;
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.widget.AsyncImageView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class GroupCreateActivity extends BaseActivity {
	protected static final String TAG = GroupCreateActivity.class
			.getSimpleName();
	String[] classificationStrs, tagStrs;
	private RelativeLayout nameLy, classificationLy, tagsLy, introduceLy;
	private Button createBtn;
	private AsyncImageView portraitIv;
	/**
	 * Three fixed tag slots, matching the three-tag limit; bound in initView and shown by
	 * updateTagViews.
	 */
	private TextView[] tagTvs = new TextView[3];
	TextView nameTv, classificationTv, introduceTv;
	/**
	 * Position in getImGroupTypes, or -1 until a category is tapped; -1 blocks creation.
	 */
	int classification = -1;
	/**
	 * Number of tags confirmed in the tag dialog. The dialog only confirms one to three checked
	 * tags, and their indexes are then recorded in tagSelectedIndexes in the order checked.
	 */
	int tagSelectedNum = 0;
	/**
	 * Positions in tagStrs; only the first tagSelectedNum entries count, and later entries keep
	 * stale values.
	 */
	int[] tagSelectedIndexes = new int[3];
	LoadingDialog mDialog;

	/**
	 * Hides all three slots first so a shorter selection leaves no old labels, then shows slot i
	 * with the label at tagSelectedIndexes[i]; e.g. two tags after three leaves the third slot
	 * hidden.
	 */
	final void updateTagViews() {
		for (int i = 0; i < 3; i++) {
			tagTvs[i].setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < tagSelectedNum; i++) {
			tagTvs[i].setVisibility(View.VISIBLE);
			tagTvs[i].setText(tagStrs[tagSelectedIndexes[i]]);
		}
	}

	@Override
	public String getActivityTitle() {
		return "创建群组";
	}

	@Override
	protected void initData() {

		// Both arrays follow list order, so dialog index i is the same i later passed to get(i)
		// when the group is created.
		classificationStrs = new String[EnumManageService.getInstance()
				.getImGroupTypes().size()];
		for (int i = 0; i < classificationStrs.length; i++) {
			classificationStrs[i] = EnumManageService.getInstance()
					.getImGroupTypes().get(i).getEnumValue();
		}
		tagStrs = new String[EnumManageService.getInstance().getImGroupTags()
				.size()];
		for (int i = 0; i < tagStrs.length; i++) {
			tagStrs[i] = EnumManageService.getInstance().getImGroupTags()
					.get(i).getEnumValue();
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

		portraitIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The grant handler is combined with PermissionUtil's denied-dialog listener; the
				// inline onPermissionDenied does nothing itself.
				CompositePermissionListener multiplePermissionsListener = new CompositePermissionListener(
						new PermissionListener() {
					@Override
					public void onPermissionGranted(PermissionGrantedResponse response) {
						Intent intent = new Intent(mContext, LSelectPictureActivity.class);
						// Every launch here uses request code 0, so onActivityResult tells them
						// apart only by result code.
						startActivityForResult(intent, 0);
					}

					@Override
					public void onPermissionDenied(PermissionDeniedResponse response) {

					}

					@Override
					public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
						PermissionUtil.showRationaleDialog("读取照片", "我们需要您同意我们读取您手机外部存储卡，请检查权限", mContext, token);
					}
				},
						PermissionUtil.createDeniedDialogListener(mContext, "读取照片", "您拒绝了权限，这将导致我们无法读取您手机里的照片"));

				PermissionUtil.requestReadStorage(mContext, multiplePermissionsListener);
			}
		});
		nameTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						SettingEditTextActivity.class);
				// onActivityResult puts the returned text into nameTv when the result code is 210.
				intent.putExtra("result_code",
						210);
				startActivityForResult(intent, 0);
			}
		});
		classificationLy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(GroupCreateActivity.this)
						.setTitle("选择群组类别")
						.setSingleChoiceItems(classificationStrs,
								0,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										classificationTv
												.setText(classificationStrs[which]);
										classification = which;
										dialog.dismiss();
									}
								}).setNegativeButton("取消", null).show();

			}
		});
		tagsLy.setOnClickListener(new OnClickListener() {// 根据标签集合获取

					@Override
					public void onClick(View v) {
						// The tag dialog opens with nothing checked. Tags checked in it are kept
						// here and only recorded when confirmed.
						final List<Integer> checkedIndexes = new ArrayList<Integer>();
						new AlertDialog.Builder(GroupCreateActivity.this)
								.setTitle("选择标签")
								.setMultiChoiceItems(tagStrs,
										null,
										new DialogInterface.OnMultiChoiceClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which, boolean isChecked) {
												if (isChecked) {
													// Checks past the third are still kept, so
													// the limit can be reported on confirm.
													checkedIndexes.add(which);
												} else {
													// Removes by value, not position: unchecking tag 5
													// removes the Integer 5 wherever it sits, keeping
													// the other tags in the order checked.
													checkedIndexes.remove(Integer.valueOf(which));
												}
											}
										})
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// On an empty or over-limit selection,
												// tagSelectedNum and tagSelectedIndexes keep their
												// earlier values, so the previous tags stay shown.
												if (checkedIndexes.size() == 0) {
													ToastUtils
															.toast(mContext,
																	"请至少选择一个标签");
												} else if (checkedIndexes.size() > 3) {
													ToastUtils.toast(mContext,
															"选择标签大于3个");
												} else {
													// Example: checking tags 4, 1 and 7 stores [4, 1, 7]
													// with tagSelectedNum 3, and the slots show those
													// labels in that order.
													tagSelectedNum = checkedIndexes.size();
													for (int i = 0; i < tagSelectedNum; i++) {
														tagSelectedIndexes[i] = checkedIndexes.get(i);
													}
													dialog.dismiss();
													updateTagViews();
												}
											}
										}).setNegativeButton("取消", null).show();

					}
				});
		introduceLy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						SettingEditTextActivity.class);
				// onActivityResult puts the returned text into introduceTv when the result code is
				// 214.
				intent.putExtra("result_code",
						214);
				startActivityForResult(intent, 0);
			}
		});
		createBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run as name, tag count, category, so only the first failing rule is
				// reported.
				if (TextUtils.isEmpty(nameTv.getText().toString())) {
					ToastUtils.toast(mContext, "群名不能为空");
				} else if (tagSelectedNum == 0) {
					ToastUtils.toast(mContext, "至少选择一个标签");
				} else if (tagSelectedNum > 3) {
					ToastUtils.toast(mContext, "选择标签大于3个");
				} else if (classification < 0) {
					ToastUtils.toast(mContext, "请选择分类");
				} else {
					mDialog.show();
					// Tag positions are turned into the enum keys from getImGroupTags, in the
					// order they were checked.
					List<Integer> tags = new ArrayList<Integer>();

					for (int i = 0; i < tagSelectedNum; i++) {
						tags.add(EnumManageService.getInstance()
								.getImGroupTags()
								.get(tagSelectedIndexes[i]).getEnumKey());
					}
					// The category is sent as the enum key at the chosen position; the
					// introduction is sent as whatever introduceTv holds, which may be empty.
					IMHttpUtils
							.createGroup(
									nameTv.getText().toString(),
									null,
									EnumManageService.getInstance()
											.getImGroupTypes()
											.get(classification).getEnumKey(),
									null,
									introduceTv.getText().toString(),
									tags,
									new OKHttpUtils.CallSeverAPIListener<CreateGroupResult>() {

										@Override
										public void onError(int errCode,
												String errMsg) {
											mDialog.dismiss();
											ToastUtils.toast(mContext, errMsg);
										}

										@Override
										public void onSuccess(Response response,
												CreateGroupResult result) {
											try {
												// Saves the returned group locally before closing;
												// finish runs only if that save succeeds.
												WholeUserInfoService
														.getInstance()
														.updateGroupFromServer(
																result.getGroupWholeInfo());
												finish();
												ToastUtils.toast(mContext,
														"创建群组成功");
											} catch (SQLException e) {
												e.printStackTrace();
												ToastUtils.toast(mContext,
														"创建群组成功，本地保存群组信息失败");
											}
										}
									});
				}

			}
		});

		// Runs with tagSelectedNum 0, so all three tag slots start hidden.
		updateTagViews();
	}

	@Override
	protected void onBroadcastReceive(Context arg0, Intent arg1) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, including one from the picture picker, falls to default and
		// changes nothing.
		switch (resultCode) {
			case 210: {
				String resultStr = data.getStringExtra("result_content");
				nameTv.setText(resultStr);
			}
			break;
			case 214: {
				String resultStr = data.getStringExtra("result_content");
				introduceTv.setText(resultStr);
			}
			break;
			default:

				break;
		}
	}

	@Override
	protected int setContentViewResId() {
		return R.layout.group_create_activity;
	}
}
