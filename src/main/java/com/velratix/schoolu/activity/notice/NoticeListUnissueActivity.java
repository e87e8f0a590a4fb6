/*
 * Same notice list as its parent, but with no right-hand item.
 */
package com.velratix.schoolu.activity.notice;

public class NoticeListUnissueActivity extends NoticeListActivity {

    @Override
    protected void initRightItem() {

    }
}
