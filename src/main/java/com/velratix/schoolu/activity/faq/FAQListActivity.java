/*
 * Loads the FAQ list from the server and shows it in a list view below a header; tapping an entry
 * opens FAQDetailActivity with that entry as an extra. A failed call or an empty result hides the
 * list and the customer-service icon and shows a failure view, and tapping that view requests the
 * list again. The customer-service icon opens a RongIM customer-service chat. initView must bind
 * the views and create the adapter before initData starts the request, since both callbacks touch
 * them.
 */
package com.velratix.schoolu.activity.faq;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.adapter.FAQListAdapter;
import com.velratix.schoolu.http.FAQHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.FAQItem;

import io.rong.imkit.RongIM;
import okhttp3.Response;

public class FAQListActivity extends BaseActivity {

    ListView lvFAQList;
    View headerView;
    View failedView;

    ImageView ivCustomerService;

    FAQListAdapter listAdapter;

    /**
     * Runs asynchronously; each callback only switches visibility or fills the adapter, so it
     * depends on the fields bound in initView.
     */
    final void getFAQList() {
        FAQHttpUtils.getFaqList(new OKHttpUtils.CallSeverAPIListener<FAQItem>() {
            @Override
            public void onError(int errorCode, String msg) {
                lvFAQList.setVisibility(View.GONE);

                failedView.setVisibility(View.VISIBLE);
                ivCustomerService.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(Response response, FAQItem s) {
                // A null result or an empty list is shown the same way as a network error.
                if (s != null && s.getFaqList().size() > 0) {
                    // The header sits at list position 0, which is why the item click handler
                    // subtracts one from the position.
                    lvFAQList.addHeaderView(headerView);
                    listAdapter.setDatas(s.getFaqList());

                    // The adapter is attached only after a successful load; until then the list
                    // has no adapter.
                    lvFAQList.setAdapter(listAdapter);
                } else {
                    lvFAQList.setVisibility(View.GONE);

                    failedView.setVisibility(View.VISIBLE);
                    ivCustomerService.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public String getActivityTitle() {
        return "客服系统";
    }

    @Override
    protected void initData() {
        getFAQList();
    }

    @Override
    protected void initView() {

        lvFAQList = (ListView) findViewById(R.id.lvFAQList);
        failedView = findViewById(R.id.load_fail_rl);
        ivCustomerService = (ImageView) findViewById(R.id.ivCustomerService);
        ivCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.getInstance().startCustomerServiceChat(FAQListActivity.this,
                        getResources().getString(R.string.rong_cloud_customerservice), "在线客服");
            }
        });

        // Hidden at start so that only a failed load reveals it.
        failedView.setVisibility(View.GONE);
        failedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The views are restored before the new request returns; if it fails again, its
                // callback hides them once more.
                getFAQList();

                ivCustomerService.setVisibility(View.VISIBLE);
                lvFAQList.setVisibility(View.VISIBLE);
                failedView.setVisibility(View.GONE);
            }
        });

        headerView = getLayoutInflater().inflate(R.layout.layout_header_airlines, null);
        headerView.setOnClickListener(null);

        // Created empty here; onSuccess supplies the data later.
        listAdapter = new FAQListAdapter(this,null);
        lvFAQList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Converts list position to adapter index past the header, e.g. the first FAQ at
                // position 1 becomes index 0.
                FAQItem.FaqListBean faqBean = listAdapter.getItem(i-1);
                Intent intent = new Intent(FAQListActivity.this,FAQDetailActivity.class);
                intent.putExtra(FAQDetailActivity.KEY_FAQ,faqBean);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_faq_list;
    }


}
