/*
 * Base screen for a staff list of students in one major. It loads the list from the server, keeps
 * the full result and a separate shown list, and leaves display and filtering to subclasses.
 * initData reads majorId from the launching intent and requests the list. On success it stores
 * both lists, calls initStdList and only then adds the filter button through setFilter. The filter
 * popup is built by initFilterDialog on the first tap and reused after that. RegStdListAdapter
 * inflates and caches row views and hands each row to the subclass's bindView.
 */
package com.velratix.schoolu.activity.greetnew.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.ExceptionUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.GreetNewHttpStaff;
import com.velratix.schoolu.model.greetnew.RegStdSum;
import com.velratix.schoolu.model.greetnew.RegStdSumResult;
import com.velratix.schoolu.widget.popselected.PopupDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public abstract class StdStatisticActivity extends BaseActivity {

    // Filter values passed to filterList
    public static final int NOT = 0, HAS = 1, ALL = 2;

    /**
     * Full list from the last successful load; null until then.
     */
    protected List<RegStdSum> regStdSumList;
    /**
     * The list actually displayed; subclasses filter by rewriting its contents from regStdSumList.
     */
    protected List<RegStdSum> regStdSumShowList;

    protected ListView stdListView;

    protected PopupDialog popupDialog;

    @Override
    protected int setContentViewResId() {
        return R.layout.simple_list_activity;
    }

    @Override
    protected void initView() {
        stdListView = (ListView) findViewById(R.id.simple_lv);
    }

    @Override
    protected void initData() {
        showLoading("正在获取学生数据");

        // A missing extra becomes -1, which is still sent under the majorId key.
        long groupId = getIntent().getLongExtra("majorId", -1);
        Map<String, Long> postKeyValue = new HashMap<>();
        postKeyValue.put("majorId", groupId);

        GreetNewHttpStaff.loadRegStdList(postKeyValue).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                ToastUtils.toast(mContext, ExceptionUtils.getErrorMessage(e));

            }

            @Override
            public void onNext(Object o) {
                handleResult((RegStdSumResult) o);
            }

            private void handleResult(RegStdSumResult result) {
                dismissLoading();

                // A null result or list leaves both lists null and no filter button is added, so
                // the screen stays empty and filterList never runs on null lists.
                if (result != null && result.getRegStdList() != null) {
                    regStdSumList = result.getRegStdList();
                    regStdSumShowList = new ArrayList<>();
                    regStdSumShowList.addAll(regStdSumList);
                    initStdList(regStdSumShowList);
                    // The button is added only once the lists exist, because the filter actions
                    // read them.
                    setFilter();
                }
            }
        });
    }

    @Override
    public String getActivityTitle() {
        return "学生列表";
    }

    protected void setFilter() {
        setRightItem("筛选");

        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on the first tap and kept in popupDialog, so later taps show the same
                // dialog.
                if (popupDialog == null) {
                    initFilterDialog();
                }
                popupDialog.show();
            }
        });
    }

    protected abstract void initFilterDialog();


    protected abstract void initStdList(List<RegStdSum> regStdSumList);

    protected abstract void filterList(int filterType);

    public static abstract class RegStdListAdapter extends BaseAdapter {
        Context context;
        List<RegStdSum> stdList;

        public RegStdListAdapter(List<RegStdSum> stdList, Context context) {
            this.stdList = stdList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return stdList.size();
        }

        @Override
        public Object getItem(int position) {
            return stdList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so an id refers to a different student after the
            // list is filtered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // New rows are inflated once and their three text views cached in a ViewHolder stored
            // as the view's tag; recycled rows take that holder instead of looking the views up
            // again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_std_list, null);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.student_name);
                viewHolder.cdView = (TextView) convertView.findViewById(R.id.student_cd);
                viewHolder.fillStatusView = (TextView) convertView.findViewById(R.id.student_fill_status);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            bindView(stdList.get(position), position, viewHolder);

            return convertView;
        }

        abstract public void bindView(RegStdSum regStdSum, int position, ViewHolder holder);

        class ViewHolder {
            TextView nameView;
            TextView cdView;
            TextView fillStatusView;
        }
    }
}
