/*
 * Shows the signed-in user's profile card (portrait, name, id, school and sex icon) above a column
 * of rows that each open another screen. onCreateView inflates the layout, looks up each view into
 * a field and only then wires the click handlers. onResume reads the user's own record from
 * WholeUserInfoService into curUserInfo and fills the card from it. The portrait tap reads the
 * same curUserInfo to preview the full picture.
 */
package com.velratix.schoolu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.AboutUsActivity;
import com.velratix.schoolu.activity.FeedBackActivity;
import com.velratix.schoolu.activity.SettingActivity;
import com.velratix.schoolu.activity.UserInfoActivity;
import com.velratix.schoolu.activity.WebActivity;
import com.velratix.schoolu.activity.faq.FAQListActivity;
import com.velratix.schoolu.activity.information.StaffInfomationActivity;
import com.velratix.schoolu.activity.information.StudentInformationForSelfActivity;
import com.velratix.schoolu.activity.photo.PreviewPictureActivity;
import com.velratix.schoolu.common.constants.ActivityResultCode;
import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.model.bo.FriendUserInfoBO;
import com.velratix.schoolu.model.bo.UserInfoBO;
import com.velratix.schoolu.service.EnumManageService;
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.widget.PortraitImageView;

public class MeFragment extends Fragment implements ActivityResultCode,Constants {

    private static final String TAG = MeFragment.class.getSimpleName();
    private View     root            = null;
    private RelativeLayout userInfoRl;
    private RelativeLayout userGuideRl;
    private RelativeLayout feedbackRl;
    private RelativeLayout userPortraitRl;
    private RelativeLayout aboutUsRl;
    private RelativeLayout settingRl;
    private ImageView iconUserSex;
    private TextView nameTv;
    private TextView schoolTv;
    private TextView idTv;
    private PortraitImageView portraitIv;
    private LoadingDialog mDialog;
    private static final int UPDATE_UI_SET_PORTRAIT_FAIL = 1;
    private static final int UPDATE_UI_SET_PORTRAIT_SUCCESS = 0;
    private RelativeLayout faqRl;
    /**
     * Null until the first onResume; the portrait click checks for null before using it.
     */
    FriendUserInfoBO curUserInfo;

    private void initListener() {
        userInfoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is chosen from the system user record at tap time, not from
                // curUserInfo: students get their own-information screen and every other user type
                // gets the staff screen.
                Intent intent;
                // user type 1 is a student
                if (WholeUserInfoService.getInstance().getSysUserInfo().getUserType() == 1) {
                    intent = new Intent(getContext(), StudentInformationForSelfActivity.class);
                } else {
                    intent = new Intent(getContext(), StaffInfomationActivity.class);
                }
                startActivity(intent);
            }
        });

        userGuideRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the usage guide in WebActivity, passing the page address and the title as
                // extras under the keys web_url and web_title.
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("web_url","http://www.campus.example/webapp/static/html/xiaoyuan/functionIntroduction.html");
                intent.putExtra("web_title","使用指南");
                startActivity(intent);
            }
        });

        feedbackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), FeedBackActivity.class));
            }
        });

        settingRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SettingActivity.class));
            }
        });
        portraitIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that comes before the first onResume does nothing, because curUserInfo is
                // still null.
                if (curUserInfo != null) {
                    PreviewPictureActivity.jumpToPreviewPictureActivity(getContext(), curUserInfo.getUserPortrait());
                }
            }
        });
        aboutUsRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AboutUsActivity.class);
                startActivity(intent);
            }
        });
        userPortraitRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), UserInfoActivity.class));
            }
        });

        faqRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),FAQListActivity.class));
            }
        });
    }

    private void updateAll(UserInfoBO selfFriendInfo) {
        // With a null record the card keeps whatever the layout last drew.
        if (selfFriendInfo != null) {
            portraitIv.setResource(selfFriendInfo.getUserPortrait());
            nameTv.setText(selfFriendInfo.getUserName());
            // sex 2 is female
            if (selfFriendInfo.getUserSex() == 2) {
                // Only the female value changes the icon; any other value leaves the drawable the
                // view already has.
                iconUserSex.setImageResource(R.drawable.icon_female);
            }
            // The id is turned into a string first, so setText gets text; an int passed directly
            // would be read as a string resource id.
            idTv.setText("" + selfFriendInfo.getUserId());
            // The record holds only a school id, and EnumManageService maps that id to the name
            // shown.
            schoolTv.setText(EnumManageService.getInstance().getSchoolName(selfFriendInfo.getUserSchoolId()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the container supplies the layout params when it attaches
        // the returned view.
        root = inflater.inflate(R.layout.me_fragment, null);
        mDialog = new LoadingDialog(getActivity());
        portraitIv = (PortraitImageView) root.findViewById(R.id.me_fragment_portrait_iv);
        userInfoRl = (RelativeLayout) root.findViewById(R.id.user_info_rl);
        userGuideRl = (RelativeLayout) root.findViewById(R.id.rl_user_guide);
        feedbackRl = (RelativeLayout) root.findViewById(R.id.feedback_rl);
        userPortraitRl = (RelativeLayout) root.findViewById(R.id.me_fragment_portrait_ly);
        aboutUsRl = (RelativeLayout) root.findViewById(R.id.rl_about_us);
        settingRl = (RelativeLayout) root.findViewById(R.id.setting_rl);
        iconUserSex = (ImageView) root.findViewById(R.id.icon_user_sex);
        nameTv = (TextView) root.findViewById(R.id.me_fragment_name_tv);
        idTv = (TextView) root.findViewById(R.id.me_fragment_id_tv);
        schoolTv = (TextView) root.findViewById(R.id.tv_school_name);
        faqRl = (RelativeLayout) root.findViewById(R.id.faq_rl);
        // Must run after every findViewById above, because each listener is attached to one of
        // those fields and they would still be null.
        initListener();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume rather than once at creation, so changes made in the screens
        // opened from here show when the user returns.
        curUserInfo = WholeUserInfoService.getInstance().getSelfFriendInfo();
        updateAll(curUserInfo);
    }

}
