/*
 * Fills each item_school_notice row with a notice's title and creation time, both shown exactly as
 * the bean returns them, with no date parsing or formatting here.
 */
package com.velratix.schoolu.adapter;

import android.content.Context;

import com.velratix.schoolu.R;
import com.velratix.schoolu.adapter.base.BaseListAdapter;
import com.velratix.schoolu.adapter.base.ViewHolderHelper;
import com.velratix.schoolu.model.NoticeItem;

import java.util.List;

/**
 * 公告信息item
 */

public class NoticeListAdapter extends BaseListAdapter<NoticeItem.GetNoticePageBean.RowsBean> {
    public NoticeListAdapter(Context context, List<NoticeItem.GetNoticePageBean.RowsBean> dataList) {
        super(context, R.layout.item_school_notice, dataList);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, NoticeItem.GetNoticePageBean.RowsBean bean) {
        helper.setText(R.id.tvNoticeTitle, bean.getNoticeTitle());
        helper.setText(R.id.tvNoticeTime, bean.getCrtTime());
    }
}
