/*
 * Shows one FAQ entry chosen on the list screen: the serializable FAQ bean arrives as an intent
 * extra under KEY_FAQ, and its title and content are copied into two text views.
 */
package com.velratix.schoolu.activity.faq;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.model.FAQItem;

public class FAQDetailActivity extends BaseActivity {
    /**
     * Extra key shared with FAQListActivity, which puts the selected bean under it.
     */
    public static final String KEY_FAQ = "key.faq";

    private FAQItem.FaqListBean faqBean;


    private TextView tvFAQTitle;
    private TextView tvFAQContent;

    @Override
    public String getActivityTitle() {
        return "常见问题";
    }

    @Override
    protected void initData() {

        // Relies on initView having bound both text views first; without the extra this cast
        // yields null and the next line throws.
        faqBean = (FAQItem.FaqListBean) getIntent().getSerializableExtra(KEY_FAQ);
        tvFAQTitle.setText(faqBean.getFaqTitle());
        tvFAQContent.setText(faqBean.getFaqContent());

    }

    @Override
    protected void initView() {
        tvFAQTitle = (TextView) findViewById(R.id.tvFAQTitle);
        tvFAQContent = (TextView) findViewById(R.id.tvFAQContent);



    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        // The layout must contain tvFAQTitle and tvFAQContent, or initView binds null views.
        return R.layout.layout_airlines_detail;
    }



}
