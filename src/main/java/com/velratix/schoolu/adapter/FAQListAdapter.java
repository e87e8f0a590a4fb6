/*
 * Shows FAQ entries as numbered titles in a BaseListAdapter that uses the item_airlines row
 * layout.
 */
package com.velratix.schoolu.adapter;

import android.content.Context;

import com.velratix.schoolu.R;
import com.velratix.schoolu.adapter.base.BaseListAdapter;
import com.velratix.schoolu.adapter.base.ViewHolderHelper;
import com.velratix.schoolu.model.FAQItem;

import java.util.List;

public class FAQListAdapter extends BaseListAdapter<FAQItem.FaqListBean> {


    public FAQListAdapter(Context context, List<FAQItem.FaqListBean> datas) {
        super(context, R.layout.item_airlines, datas);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, FAQItem.FaqListBean faqItem) {
        // Numbers rows from 1 after two leading spaces, e.g. position 0 with title "Fees" shows "
        // 1.Fees".
        helper.setText(R.id.tvFAQTitle,"  "+(position+1)+"."+faqItem.getFaqTitle());
    }
}
