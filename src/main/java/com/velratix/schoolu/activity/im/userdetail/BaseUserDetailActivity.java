/*
 * Shared base for the user detail screens. A static router picks the screen for a given user and
 * hands the user object over through CacheUtils under USER_INFO_KEY instead of intent extras. On
 * the opened screen, initView binds the common layout widgets and a loading dialog. initData then
 * reads the cached user back, fills the common fields via updateViews and calls the subclass hook
 * initDataAndView. Subclasses only decide which buttons, remark row and prompt appear and what
 * they do. The cache key is the state shared between the router and each subclass, so the put must
 * come before the target screen reads it.
 */
package com.velratix.schoolu.activity.im.userdetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.UserInfoActivity;
import com.velratix.schoolu.activity.photo.PreviewPictureActivity;
import com.velratix.schoolu.common.utils.CacheUtils;
import com.velratix.schoolu.model.bo.UserInfoBO;
import com.velratix.schoolu.model.dto.response.BaseUserInfo;
import com.velratix.schoolu.service.EnumManageService;
import com.velratix.schoolu.service.UserInfoService;
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.widget.PortraitImageView;

public abstract class BaseUserDetailActivity extends BaseActivity {
    public static final String TAG = BaseUserDetailActivity.class.getSimpleName();

    /**
     * Cache key that carries the user to show from the caller to the detail screen;
     * JoinGroupReqUserDetailActivity reads the same key.
     */
    public static final String USER_INFO_KEY = "user_info";

    protected PortraitImageView portraitIv;
    protected TextView nameTv;
    protected TextView sexTv;
    protected TextView nickNameTv;
    protected TextView remarkTv;
    protected TextView collegeTv;
    protected TextView signatureTv;
    protected TextView promptTv;
    protected Button firstBtn;
    protected Button secondBtn;
    protected View remarkLy;
    protected LoadingDialog mDialog;
    /**
     * User shown on this screen, read from the cache in initData; if nothing was cached it stays
     * null and updateViews leaves the fields untouched.
     */
    protected UserInfoBO userInfo;

    /*
    跳转到相应页面：自己、好友或陌生人的详情页面
   */
    public static void jumpToActivity(UserInfoBO userInfoBO, Context context) {
        // Without a user id no target screen can be chosen, so the call does nothing.
        if (userInfoBO == null || userInfoBO.getUserId() == null) {
            return;
        }

        // Three cases are checked in order: the id equals the logged-in user's id, the id is in
        // the local friend list, or neither. Example: id 42, with self id 7 and no stored friend
        // 42, opens the stranger page with the given object.
        if (userInfoBO.getUserId().equals(WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId())) {
            //是自己
            Intent intent = new Intent(context, UserInfoActivity.class);
            // The own profile opens UserInfoActivity and caches nothing.
            context.startActivity(intent);
        } else if (WholeUserInfoService.getInstance().getFriend(userInfoBO.getUserId()) != null) {
            //是好友 ,直接无需再获取
            CacheUtils.put(USER_INFO_KEY, WholeUserInfoService.getInstance().getFriend(userInfoBO.getUserId()));
            // The object cached above is the stored friend record, not the passed one, so
            // FriendDetailActivity can cast it to FriendUserInfoBO and read its remark.
            Intent intent = new Intent(context, FriendDetailActivity.class);
            context.startActivity(intent);
        } else {
            //非好友
            CacheUtils.put(USER_INFO_KEY, userInfoBO);
            Intent intent = new Intent(context, StrangeDetailActivity.class);
            context.startActivity(intent);
        }

    }

    /**
     * Converts the response type with UserInfoService.baseToBo and routes the result the same way.
     */
    public static void jumpToActivity(BaseUserInfo baseUserInfo, Context context) {
        jumpToActivity(UserInfoService.baseToBo(baseUserInfo), context);
    }


    @Override
    protected void initData() {
        // The cast needs a UserInfoBO, or a subtype such as FriendUserInfoBO, under this key.
        userInfo = (UserInfoBO) CacheUtils.get(USER_INFO_KEY);
        updateViews(userInfo);
        // Runs after updateViews, so subclasses see userInfo set and the shared fields filled
        // before they add their own.
        initDataAndView();
    }

    /**
     * Package-private hook, so only classes in this package can implement it; each sets up its own
     * buttons, remark row and prompt.
     */
    abstract void initDataAndView();

    @Override
    protected void initView() {
        portraitIv = (PortraitImageView) findViewById(R.id.user_detail_activity_portrait_iv);
        nameTv = (TextView) findViewById(R.id.user_detail_activity_name_tv);
        sexTv = (TextView) findViewById(R.id.user_detail_activity_sex_tv);
        nickNameTv = (TextView) findViewById(R.id.user_detail_activity_nickname_tv);

        remarkTv = (TextView) findViewById(R.id.user_detail_activity_remark_tv);

        collegeTv = (TextView) findViewById(R.id.user_detail_activity_college_tv);
        signatureTv = (TextView) findViewById(R.id.user_detail_activity_signature_tv);

        firstBtn = (Button) findViewById(R.id.user_detail_activity_btn1);
        secondBtn = (Button) findViewById(R.id.user_detail_activity_btn2);

        remarkLy = findViewById(R.id.user_detail_activity_remark_ly);
        promptTv = (TextView) findViewById(R.id.user_detail_activity_prompt_tv);

        mDialog = new LoadingDialog(mContext);

        portraitIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads userInfo when the click happens, so the portrait previewed is the one in
                // the field at that moment.
                PreviewPictureActivity.jumpToPreviewPictureActivity(mContext, userInfo.getUserPortrait());
            }
        });
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.user_detail_activity;
    }

    /**
     * Fills only the shared fields; remark, prompt and buttons are left to subclasses. Sex and
     * school are stored as codes and turned into display names through EnumManageService.
     */
    protected void updateViews(UserInfoBO userInfo) {
        if (userInfo != null) {
            portraitIv.setResource(userInfo.getUserPortrait());
            nameTv.setText(userInfo.getUserNickName());
            sexTv.setText(EnumManageService.getInstance().getSexName(userInfo.getUserSex()));
            // The user id is turned into text by concatenation with an empty string and shown in
            // this field.
            nickNameTv.setText(userInfo.getUserId() + "");
            collegeTv.setText(EnumManageService.getInstance().getSchoolName(userInfo.getUserSchoolId()));
            signatureTv.setText(userInfo.getUserSign());
        }
    }

}
