/*
 * A list screen backed by simple_list_activity that finds its ListView and attaches an item click
 * handler that does nothing. initView must run before initData, because initData dereferences
 * courseList, which only initView assigns. The nested adapter passes null context, layout 0 and
 * null data to BaseListAdapter, and it routes every row through fillItem. mCurrentType is held
 * here but never read by this class.
 */
package com.velratix.schoolu.activity.courseevaluation.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.adapter.base.BaseListAdapter;
import com.velratix.schoolu.adapter.base.ViewHolderHelper;

public class TchCourseEvaluationDetailActivity extends BaseActivity {

    private int mCurrentType = 0;
    private ListView courseList;

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.simple_list_activity;
    }

    @Override
    public String getActivityTitle() {
        return null;
    }

    @Override
    protected void initData() {
        courseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

    @Override
    protected void initView() {
        courseList = (ListView) findViewById(R.id.simple_lv);
    }

    /**
     * fillData forwards each row unchanged to fillItem, so subclasses can override fillItem to
     * bind String rows; as shown, fillItem leaves the row views untouched.
     */
    class MyBaseAdapter extends BaseListAdapter<String> {

        protected MyBaseAdapter() {
            super(null, 0, null);
        }

        protected void fillItem(ViewHolderHelper helper, int position, String s) {
            
        }

        @Override
        protected void fillData(ViewHolderHelper helper, int position, String s) {
            fillItem(helper, position, s);
        }
    }
}
