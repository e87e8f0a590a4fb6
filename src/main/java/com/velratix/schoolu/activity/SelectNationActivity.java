/*
 * Lists the nations held by EnumManageService, read directly with no request or loading dialog,
 * and returns the tapped one. The name goes under EditTextActivity's "inputString" key, so a
 * caller can read it the same way as a typed value.
 */
package com.velratix.schoolu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.model.bo.EnumBO;
import com.velratix.schoolu.service.EnumManageService;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a nation; returns RESULT_OK with its name in "inputString" and its id in "nationId".
 */
public class SelectNationActivity extends BaseActivity {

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
        // Kept final for the click listener. Row positions match list indices one to one because
        // no header row is added.
        final List<EnumBO> nations = EnumManageService.getInstance().getNations();
        List<String> names = new ArrayList<>();
        for (EnumBO nation : nations) {
            names.add(nation.getEnumValue());
        }
        mListView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("inputString", nations.get(position).getEnumValue());
                // nationId carries the enum key in whatever type getEnumKey returns, so the caller
                // must read it with the matching getter.
                data.putExtra("nationId", nations.get(position).getEnumKey());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public String getActivityTitle() {
        return "选择民族";
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }
}
