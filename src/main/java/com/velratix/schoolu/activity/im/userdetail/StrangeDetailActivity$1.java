package com.velratix.schoolu.activity.im.userdetail;

import android.view.View;

import com.velratix.schoolu.http.IMHttpUtils;
import com.velratix.schoolu.service.WholeUserInfoService;

class StrangeDetailActivity$1 implements View.OnClickListener {
    final StrangeDetailActivity this$0;

    StrangeDetailActivity$1(StrangeDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        // Without loaded user info the click does nothing and no dialog appears.
        if (this.this$0.userInfo != null) {
            this.this$0.mDialog.show();
            // getUserId() must not be null, because longValue() would throw. The message is 我是
            // followed by the user's own nickname.
            IMHttpUtils.addFriendReq(this.this$0.userInfo.getUserId().longValue(), "我是" + WholeUserInfoService.getInstance().getSelfFriendInfo().getUserNickName(), new StrangeDetailActivity$1$1(this));
        }
    }
}
