/*
 * Read-only detail screen for a join-group request. Both buttons are hidden, and a prompt text is
 * shown below the profile; the caller must cache that text under PROMPT_STRING_KEY before opening
 * it.
 */
package com.velratix.schoolu.activity.im.userdetail;

import android.view.View;

import com.velratix.schoolu.common.utils.CacheUtils;

public class JoinGroupReqHandledUserDetailActivity extends BaseUserDetailActivity {
    public static final String PROMPT_STRING_KEY = "prompt_string";

    @Override
    public String getActivityTitle() {
        return "加群申请";
    }

    @Override
    void initDataAndView() {
        firstBtn.setVisibility(View.GONE);
        secondBtn.setVisibility(View.GONE);
        promptTv.setVisibility(View.VISIBLE);
        promptTv.setText((CharSequence) CacheUtils.get(PROMPT_STRING_KEY));
    }
}
