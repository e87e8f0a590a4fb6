/*
 * Loads the academy list from the server behind a loading dialog, then fills a plain list with a
 * leading "全部" row followed by each academy name. A tap returns the chosen academy. List positions
 * are offset by one from the academies because of that extra row.
 */
package com.velratix.schoolu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.common.utils.ExceptionUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.GreetNewHttpStaff;
import com.velratix.schoolu.model.greetnew.RegStdAcademySum;
import com.velratix.schoolu.model.greetnew.RegStdAcademySumResult;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Picks an academy of the user's school; returns RESULT_OK with "academyId" and "academyName".
 * The first row "全部" returns academyId -1, which clears the filter.
 */
public class SelectAcademyActivity extends BaseActivity {

    private ListView mListView;

    @Override
    protected int setContentViewResId() {
        return R.layout.simple_list_activity;
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.simple_lv);
    }

    @Override
    protected void initData() {
        showLoading("获取学院列表");
        GreetNewHttpStaff.loadRegStdAcademySum().subscribe(new Subscriber<RegStdAcademySumResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                // On failure the list stays without an adapter; only the error text is shown.
                ToastUtils.toast(mContext, ExceptionUtils.getErrorMessage(e));
            }

            @Override
            public void onNext(RegStdAcademySumResult result) {
                dismissLoading();
                showAcademies(result.getRegStdAcademySum());
            }
        });
    }

    final void showAcademies(final List<RegStdAcademySum> academies) {
        List<String> names = new ArrayList<>();
        // Row 0 is the extra "全部" entry, so row n maps to academies[n - 1]; for example, tapping
        // row 3 returns academies.get(2).
        names.add("全部");
        for (RegStdAcademySum academy : academies) {
            names.add(academy.getAcademyName());
        }
        mListView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Tapping "全部" returns RESULT_OK with no extras at all, so the caller sees
                // whatever default it reads academyId with.
                if (position > 0) {
                    // The id is stored as an int, so callers must read it back with getIntExtra.
                    data.putExtra("academyId", (int) academies.get(position - 1).getAcademyId());
                    data.putExtra("academyName", academies.get(position - 1).getAcademyName());
                }
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public String getActivityTitle() {
        return "选择学院";
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }
}
