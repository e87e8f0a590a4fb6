package com.velratix.schoolu.activity.im.userdetail;

import android.view.View;

/**
 * 与不认识的人之间关系的人员信息界面
 * 此界面提供“添加好友”功能
 */
public class StrangeDetailActivity extends BaseUserDetailActivity {

    @Override
    public String getActivityTitle() {
        return "用户详情";
    }

    @Override
    void initDataAndView() {
        firstBtn.setText("申请好友");
        firstBtn.setOnClickListener(new StrangeDetailActivity$1(this));
        // Only the first button acts here. INVISIBLE keeps the second button's space in the
        // layout, unlike GONE.
        secondBtn.setVisibility(View.INVISIBLE);
    }

}
