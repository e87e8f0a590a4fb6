/*
 * Lists the current user's own notices and reuses the parent's paging, refresh and event-driven
 * reload. It switches the request to getSelfNoticePage and makes the right item open a blank
 * editor. It also marks tapped rows with KEY_ISFROM_MINE so the detail screen offers edit and
 * delete.
 */
package com.velratix.schoolu.activity.notice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velratix.schoolu.http.NoticeService;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.NoticeItem;

import okhttp3.Response;

public class NoticeMineListActivity extends NoticeListActivity {

    /**
     * Request code for the publish screen; the editor posts event 100 on publish, and that event
     * reloads this list.
     */
    int REQUEST_PUBLIC_NOTICE = 1;

    @Override
    protected void initRightItem() {
        setRightItem("发布新通知");
        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No KEY_ISEDIT extra is passed, so the editor opens in publish mode.
                startActivityForResult(new Intent(NoticeMineListActivity.this, NoticeEditActivity.class), REQUEST_PUBLIC_NOTICE);
            }
        });
    }

    @Override
    protected void getNoticeList() {
        final int requestedNum = currentNum;
        NoticeService.getSelfNoticePage(currentNum, new OKHttpUtils.CallSeverAPIListener<NoticeItem>() {
            @Override
            public void onError(int code, String message) {
                // Shows the retry view; clicking it runs the inherited reset to page 1.
                failedView.setVisibility(View.VISIBLE);
                refreshAndLoadLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Response response, NoticeItem result) {
                if (requestedNum != currentNum) {
                    return;
                }
                onResponse(result);
            }
        });
    }

    @Override
    public String getActivityTitle() {
        return "我的";
    }

    @Override
    protected void setItemClick() {
        lvNoticeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NoticeItem.GetNoticePageBean.RowsBean item = noticeListAdapter.getItem(position);
                Intent intent = new Intent(NoticeMineListActivity.this, NoticeDetailActivity.class);
                intent.putExtra(NoticeDetailActivity.KEY_NOTICE, item);
                // Marks the row as the user's own, so NoticeDetailActivity adds its edit menu.
                intent.putExtra(NoticeDetailActivity.KEY_ISFROM_MINE, true);
                startActivity(intent);
            }
        });
    }
}
