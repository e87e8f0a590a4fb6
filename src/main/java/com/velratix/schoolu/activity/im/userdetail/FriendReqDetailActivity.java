/*
 * Read-only detail screen shown under the friend request title: it keeps the shared profile fields
 * and hides both action buttons.
 */
package com.velratix.schoolu.activity.im.userdetail;

import android.view.View;

public class FriendReqDetailActivity extends BaseUserDetailActivity {


    @Override
    public String getActivityTitle() {
        return "好友申请";
    }

    @Override
    void initDataAndView() {
        firstBtn.setVisibility(View.GONE);
        secondBtn.setVisibility(View.GONE);
    }
}
