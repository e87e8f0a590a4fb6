/*
 * Shows the signed-in user's own profile (portrait, nickname, phone, hometown, signature) and lets
 * each row be edited. initData reads views bound in initView, so initView must run first. initData
 * then loads the self record into curUserInfo and wires the row click listeners. Text rows open
 * SettingEditTextActivity, and the portrait row opens the picture picker, both with request code
 * 0, and onActivityResult dispatches on the returned result code. Nickname, signature, phone and
 * hometown go to the server first and are written into curUserInfo, saved and displayed only on
 * success; the portrait path is saved locally only.
 */
package com.velratix.schoolu.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.velratix.schoolu.common.constants.ActivityResultCode;
import com.velratix.schoolu.common.utils.PermissionUtil;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.IMHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.bo.FriendUserInfoBO;
import com.velratix.schoolu.model.bo.UserInfoBO;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.service.ProvinceInfoService;
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.ui.SelectHomeTownDialog;
import com.velratix.schoolu.widget.PortraitImageView;

import java.sql.SQLException;

import okhttp3.Response;

/**
 * 个人信息
 */
public class UserInfoActivity  extends BaseActivity implements ActivityResultCode{



    private RelativeLayout portraitRl;   //头像
    private PortraitImageView portraitIv; //头像图片

    private RelativeLayout nameRl;  //姓名栏
    TextView nameTv;    //名称显示

    private RelativeLayout meTelRl;//电话栏
    TextView telTv; //手机号显示

    private RelativeLayout hometownRl;//家乡
    TextView hometownTv;//家乡名称显示
    /**
     * Built on the first hometown click and reused afterwards, so its confirm listener is
     * registered only once.
     */
    SelectHomeTownDialog homeDialog;

    private RelativeLayout signatureRl;    //个性签名
    TextView signatureTv;   //签名显示
    /**
     * The self record shared by every click handler and server callback; each successful edit
     * changes it in place and then persists it through saveFriend.
     */
    FriendUserInfoBO curUserInfo;
    /**
     * One loading dialog reused for every server update: shown before a request, dismissed in both
     * onError and onSuccess.
     */
    LoadingDialog mDialog;

    @Override
    public String getActivityTitle() {
        return "个人信息";
    }

    /**
     * type is sent as the "result_code" extra and uses the same numbers (102, 103, 104) that
     * onActivityResult switches on. lastTxt pre-fills the editor with the current value, empty
     * where a placeholder is shown.
     */
    final void jumpToEditActivity(int type,String lastTxt){
        // Request code 0 is the only one onActivityResult accepts, so which field was edited is
        // told apart by the result code alone.
        Intent intent=new Intent(mContext,SettingEditTextActivity.class);
        intent.putExtra("result_code",type);
        intent.putExtra("lastText",lastTxt);
        startActivityForResult(intent,0);
    }

    private void updateView(UserInfoBO userInfo){
        // A null record leaves every view unchanged. Signature and phone fall back to the
        // placeholder when empty, the nickname is set as is, and the hometown shows the region
        // name looked up from the numeric home id.
        if(userInfo!=null){
            portraitIv.setResource(userInfo.getUserPortrait());
            nameTv.setText(userInfo.getUserNickName());
            setContentWithDefault(signatureTv,userInfo.getUserSign());
            setContentWithDefault(telTv,userInfo.getUserTel());
            hometownTv.setText(ProvinceInfoService.getInstance().getRegionName(userInfo.getUserHomeId()));

        }
    }


    @Override
    protected void initData() {
        // Phone and signature handlers dereference this record when clicked, and the result
        // callbacks mutate it.
        curUserInfo= WholeUserInfoService.getInstance().getSelfFriendInfo();
        updateView(curUserInfo);
        portraitRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The composite fans each outcome out to both listeners. Granted opens the picker
                // with request code 0. Denied does nothing here, leaving the second,
                // dialog-building listener to explain the refusal. The rationale case hands the
                // token to the explanation dialog so the request can continue.
                CompositePermissionListener composite = new CompositePermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        Intent intent=new Intent(mContext, LSelectPictureActivity.class);
                        startActivityForResult(intent,0);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        PermissionUtil.showRationaleDialog("读取照片","我们需要您同意我们读取您手机外部存储卡，请检查权限",mContext,token);
                    }
                },PermissionUtil.createDeniedDialogListener(mContext,"读取照片","您拒绝了权限，这将导致我们无法读取您手机里的照片"));

                // Nothing opens on the click itself; the picker only starts from the granted
                // callback above.
                PermissionUtil.requestReadStorage(mContext,composite);



            }
        });
        nameRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed nickname is passed straight through, because updateView never puts
                // the placeholder in this view.
                jumpToEditActivity(102,nameTv.getText().toString());
            }
        });
        meTelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored phone rather than the label, so the placeholder never reaches
                // the editor: a null or empty phone becomes "" and the editor starts blank.
                jumpToEditActivity(104,TextUtils.isEmpty(curUserInfo.getUserTel())?"":curUserInfo.getUserTel());
            }
        });
        hometownRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(homeDialog==null){
                    homeDialog=new SelectHomeTownDialog(mContext);
                    homeDialog.setCanceledOnTouchOutside(true);
                    homeDialog.setOnConfirmListener(new SelectHomeTownDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(String townCode) {
                            setHomeTown(townCode);
                        }
                    });
                }
                // Each opening re-seeds the dialog with the currently stored home id, and a dialog
                // that is already showing is left alone, so a second tap does not call show again.
                if(homeDialog!=null&&!homeDialog.isShowing()){
                    homeDialog.setHometownCode(WholeUserInfoService.getInstance().getSelfFriendInfo().getUserHomeId());
                    homeDialog.show();
                }
            }
        });
        signatureRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToEditActivity(103,TextUtils.isEmpty(curUserInfo.getUserSign())?"":curUserInfo.getUserSign());
            }
        });

    }

    @Override
    protected void initView() {
        portraitRl=(RelativeLayout)findViewById(R.id.me_portrait_rl);
        portraitIv=(PortraitImageView) findViewById(R.id.me_portrait_iv);
        nameRl=(RelativeLayout)findViewById(R.id.me_name_rl);
        nameTv=(TextView)findViewById(R.id.me_name_tv);
        meTelRl=(RelativeLayout) findViewById(R.id.me_telphone_rl);
        telTv=(TextView)findViewById(R.id.me_tel_tv);
        hometownRl=(RelativeLayout)findViewById(R.id.me_hometown_rl);
        hometownTv=(TextView)findViewById(R.id.me_hometown_tv);
        signatureRl=(RelativeLayout)findViewById(R.id.me_signature_rl);
        signatureTv=(TextView)findViewById(R.id.me_signature_tv);
        // Created here rather than in initData because the result callbacks and setHomeTown all
        // reuse this single instance.
        mDialog=new LoadingDialog(mContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every launch from this screen uses request code 0, so anything else is ignored.
        if(requestCode!=0){
            return;
        }
        switch (resultCode){
            // A cropped portrait is only stored locally; no server request is made in this branch.
            // Any exception, including a failed saveFriend, is caught and reported with a toast.
            case 199:   //裁剪
                try {
                    String imgPath=data.getStringExtra("crop_image");
                    curUserInfo.setUserPortrait(imgPath);
                    WholeUserInfoService.getInstance().saveFriend(curUserInfo);
                    portraitIv.setResource(curUserInfo.getUserPortrait());

                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.toast(mContext,"本地更新失败，请同步数据或重新登陆");
                }
                break;
            case 102:
                // The dialog goes up before the asynchronous request and is dismissed in whichever
                // callback runs.
                mDialog.showMessage("正在设置昵称……");
                mDialog.show();
                IMHttpUtils.updateUserNickName(curUserInfo.getUserId(), data.getStringExtra("result_content"),
                        new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                mDialog.dismiss();
                                ToastUtils.toast(mContext,"设置昵称失败:"+errorMessage);
                            }

                            @Override
                            public void onSuccess(Response response, EmptyResult result) {
                                try {
                                    // The new value is read from data again here, so the local
                                    // record changes only after the server accepts it. The setter
                                    // runs before saveFriend, so if saving throws, the in-memory
                                    // record keeps the new name but the label is not refreshed.
                                    curUserInfo.setUserNickName(data.getStringExtra("result_content"));
                                    WholeUserInfoService.getInstance().saveFriend(curUserInfo);
                                    nameTv.setText(curUserInfo.getUserNickName());
                                }catch (Exception e){
                                    e.printStackTrace();
                                    ToastUtils.toast(mContext,"设置昵称失败:本地保存失败");
                                }

                                // Placed after the try block so the dialog is dismissed whether or
                                // not the local save succeeded.
                                mDialog.dismiss();
                            }
                        });
                break;
            case 103:
                // Same server-first flow as the nickname, using updateUserSign.
                mDialog.showMessage("正在设置签名……");
                mDialog.show();
                IMHttpUtils.updateUserSign(curUserInfo.getUserId(), data.getStringExtra("result_content"),
                        new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                mDialog.dismiss();
                                ToastUtils.toast(mContext,"设置签名失败:"+errorMessage);
                            }

                            @Override
                            public void onSuccess(Response response, EmptyResult result) {
                                try {
                                    curUserInfo.setUserSign(data.getStringExtra("result_content"));
                                    WholeUserInfoService.getInstance().saveFriend(curUserInfo);
                                    // Written with setText directly, not through
                                    // setContentWithDefault, so the label shows exactly the value
                                    // that was saved.
                                    signatureTv.setText(curUserInfo.getUserSign());
                                }catch (Exception e){
                                    e.printStackTrace();
                                    ToastUtils.toast(mContext,"设置签名失败");
                                }
                                mDialog.dismiss();

                            }
                        });
                break;
            case 104:

                // Same server-first flow again, using updateUserTel.
                mDialog.showMessage("正在设置电话……");
                mDialog.show();
                IMHttpUtils.updateUserTel(curUserInfo.getUserId(),
                        data.getStringExtra("result_content"),
                        new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                mDialog.dismiss();
                                ToastUtils.toast(mContext,"设置联系电话失败:"+errorMessage);
                            }

                            @Override
                            public void onSuccess(Response response, EmptyResult result) {
                                // Here the dialog is dismissed before the local save instead of
                                // after it, so a save failure shows its toast with the dialog
                                // already gone.
                                mDialog.dismiss();
                                try {
                                    curUserInfo.setUserTel(data.getStringExtra("result_content"));
                                    WholeUserInfoService.getInstance().saveFriend(curUserInfo);
                                    telTv.setText(curUserInfo.getUserTel());
                                }catch (Exception e){
                                    e.printStackTrace();
                                    ToastUtils.toast(mContext,"设置联系电话失败:保存失败");
                                }

                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.user_info_activity;
    }

    /**
     * Shows the placeholder for both null and "": for example, a null signature displays the
     * placeholder, while "hi" displays "hi".
     */
    protected void setContentWithDefault(TextView textView,String content){
        if(!TextUtils.isEmpty(content)){
            textView.setText(content);
        }
        else {
            textView.setText("未填写");
        }
    }
    public void setHomeTown(String townCode){
        // townCode must be a decimal number such as "42", which parseLong turns into 42L. It is
        // parsed once for the request and again in onSuccess. A non-numeric code throws from
        // parseLong after the dialog is already shown, before any request is sent.
        mDialog.showMessage("正在设置家乡……");
        mDialog.show();
        IMHttpUtils.updateUserHome(curUserInfo.getUserId(),
                Long.parseLong(townCode),
                new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        mDialog.dismiss();
                        ToastUtils.toast(mContext,"设置家乡失败:"+errorMessage);
                    }

                    @Override
                    public void onSuccess(Response response, EmptyResult result) {
                        mDialog.dismiss();
                        // Only SQLException is caught here, unlike the other success callbacks,
                        // which catch Exception.
                        try {
                            curUserInfo.setUserHomeId(Long.parseLong(townCode));
                            WholeUserInfoService.getInstance().saveFriend(curUserInfo);
                            // The label is rebuilt from the saved home id through the region
                            // lookup, the same way updateView shows it.
                            hometownTv.setText(ProvinceInfoService.getInstance().getRegionName(curUserInfo.getUserHomeId()));
                        } catch (SQLException e) {
                            e.printStackTrace();
                            ToastUtils.toast(mContext,"保存信息失败");
                        }
                    }
                });
    }
}
