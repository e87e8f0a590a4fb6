/*
 * Lists the students enrolled in one activity role. initData reads actRoleId from the launching
 * Intent, shows the loading dialog and subscribes to the request. On a response, it stores the
 * list in data and attaches an adapter that reads from that field. initData uses mDialog and
 * mListView, which initView creates, so initView must already have run. An error or an empty list
 * inflates the failure stub in place of the list, and onDestroy unsubscribes the held
 * subscription.
 */
package com.velratix.schoolu.activity.activitysignin.staff;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.http.ActivitySignHttpUtils;
import com.velratix.schoolu.model.bo.activitysign.RoleEnrollStdInfoBO;
import com.velratix.schoolu.model.dto.response.activitysign.RoleStdDetailListDTO;
import com.velratix.schoolu.ui.LoadingDialog;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class StaffActivityEnrollList extends BaseActivity {

    protected ViewStub viewStub;
    protected LoadingDialog mDialog;
    protected ListView mListView;
    protected long actRoleId;
    protected RoleStdDetailListDTO data;
    private Subscription mSubscription;

    @Override
    public String getActivityTitle() {
        return "报名列表";
    }

    @Override
    protected void initData() {
        mDialog.show();
        // Falls back to -1 when the extra is missing, and that value is still sent in the request.
        actRoleId = getIntent().getLongExtra("actRoleId", -1);
        // The subscriber is typed as Object, so onNext casts each item to RoleStdDetailListDTO.
        mSubscription = ActivitySignHttpUtils.getActivityRoleStdList(actRoleId).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mDialog.dismiss();
                // A server rejection shows its own description, while any other throwable shows a
                // generic client-error text. In both cases the failure layout then replaces the
                // list.
                String msg = e instanceof HttpRejectException ? ((HttpRejectException) e).getErrorDescription() : "客户端错误";
                ToastUtils.toast(mContext, msg);
                layoutFail("请求出错，请稍后再试");
            }

            @Override
            public void onNext(Object o) {
                showData((RoleStdDetailListDTO) o);
            }

            private void showData(RoleStdDetailListDTO data) {
                StaffActivityEnrollList.this.data = data;
                mDialog.dismiss();
                // An empty list shows the no-data text, but the adapter is still attached to the
                // now hidden list view.
                if (StaffActivityEnrollList.this.data.getActivityRoleStdList().size() == 0) {
                    layoutFail("当前没有任何数据");
                }
                mListView.setAdapter(new MyBaseAdapter());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing here stops late callbacks from touching the dialog and views after the
        // screen is destroyed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.simple_lv);
        mListView.setSelector(android.R.color.transparent);
        mDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.simple_list_activity;
    }


    /**
     * Call this at most once per screen. After the first inflate the stub is replaced in the
     * hierarchy, and the lookup no longer finds it.
     */
    protected void layoutFail(String failText) {
        viewStub = (ViewStub) findViewById(R.id.vs_load_fail);
        viewStub.inflate();
        mListView.setVisibility(View.GONE);
        final TextView loadFailText = (TextView) findViewById(R.id.load_fail_text);
        loadFailText.setText(failText);
    }

    class MyBaseAdapter extends BaseAdapter {
        /**
         * Captures the list reference when the adapter is created; getItem instead reads it again
         * through data.
         */
        List<RoleEnrollStdInfoBO> stdList = data.getActivityRoleStdList();

        @Override
        public int getCount() {
            return stdList.size();
        }

        @Override
        public Object getItem(int position) {
            return data.getActivityRoleStdList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RoleEnrollStdInfoBO stu = stdList.get(position);

            ViewHolder holder;
            // A recycled row reuses the holder stored in its tag, which avoids repeated
            // findViewById lookups while scrolling.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.stu_dormitory_sign_detail_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.student_name);
                holder.classView = (TextView) convertView.findViewById(R.id.student_class);
                holder.statusView = (TextView) convertView.findViewById(R.id.student_sign_status);
                holder.arrowView = (ImageView) convertView.findViewById(R.id.right_arrow);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameView.setText(stu.getStdName());
            holder.classView.setText(stu.getClassName());
            // The arrow is hidden on every row, so rows show only the name and class.
            holder.arrowView.setVisibility(View.GONE);
            return convertView;
        }

        private class ViewHolder{
            TextView nameView;
            TextView classView;
            TextView statusView;
            ImageView arrowView;
        }
    }
}
