/*
 * Loads the evaluation tags into a multi-choice list. On submit, it sends the star rating with the
 * checked tags' ids and names to saveEvaluate. The caller passes a success callback through a
 * static field before starting the screen. The callback runs after a successful save and is
 * cleared when the activity is destroyed, so it must be set again before each start.
 */
package com.velratix.schoolu.activity.courseevaluation.student;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.TeachingHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.dto.response.EvaTagListDTO;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * Evaluates one class ("key.course.stdPlanId.key", titled by "coursename"): stars and tags, sent
 * with saveEvaluate. The callback set before start hears of a success.
 */
public class StuCourseEvaluationActivity extends BaseActivity {

    public interface OnStuCourseEvaCallBack {
        void onEvaluationSuccess();
    }

    /**
     * Static, so it is set apart from the intent; only one callback is held at a time, and a later
     * setter replaces the earlier one.
     */
    private static OnStuCourseEvaCallBack evaCallBack;

    public static void setOnStuCourseEvaCallBack(OnStuCourseEvaCallBack callBack) {
        evaCallBack = callBack;
    }

    private RatingBar mRatingBar;
    private ListView mTagLv;
    private List<EvaTagListDTO.EvaTagListBean> tags = new ArrayList<>();

    @Override
    protected int setContentViewResId() {
        return R.layout.stu_course_evaluation_activity;
    }

    @Override
    protected void initView() {
        mRatingBar = (RatingBar) findViewById(R.id.stu_eva_rating);
        mTagLv = (ListView) findViewById(R.id.stu_eva_tag_lv);
        setRightItem("提交");
        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initData() {
        TeachingHttpUtils.getEvaTagList(new OKHttpUtils.CallSeverAPIListener<EvaTagListDTO>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.toast(mContext, msg);
            }

            @Override
            public void onSuccess(Response response, EvaTagListDTO result) {
                // tags stays an empty list until this returns, so a submit before then sends no
                // tags.
                tags = result.getEvaTagList();
                List<String> names = new ArrayList<>();
                for (EvaTagListDTO.EvaTagListBean tag : tags) {
                    names.add(tag.getEvaTagName());
                }
                // Row i corresponds to tags[i], and submit relies on that match when it maps
                // checked positions back to tags.
                mTagLv.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_multiple_choice, names));
            }
        });
    }

    final void submit() {
        // A rating below 1, meaning no star, stops the submit with a prompt.
        if (mRatingBar.getRating() < 1) {
            ToastUtils.toast(mContext, "请为本节课打分");
            return;
        }
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // getCheckedItemPositions returns null when the list has no choice mode, hence the null
        // check inside the loop.
        SparseBooleanArray checked = mTagLv.getCheckedItemPositions();
        for (int i = 0; i < tags.size(); i++) {
            if (checked != null && checked.get(i)) {
                // Ids and names are collected in the same order, so they line up pair by pair; for
                // example, checked rows 0 and 2 give the ids of tags 0 and 2 joined as "a,b" and
                // their names joined the same way.
                ids.add("" + tags.get(i).getEvaTagId());
                names.add(tags.get(i).getEvaTagName());
            }
        }
        showLoading("正在提交评价");
        // Sends -1 when the stdPlanId extra is missing. The rating is cast to int, so 3.5 stars
        // would send 3.
        TeachingHttpUtils.saveEvaluate(getIntent().getLongExtra("key.course.stdPlanId.key", -1), (int) mRatingBar.getRating(),
                TextUtils.join(",", ids), TextUtils.join(",", names), new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                    @Override
                    public void onError(int code, String msg) {
                        dismissLoading();
                        ToastUtils.toast(mContext, "评价失败:" + msg);
                    }

                    @Override
                    public void onSuccess(Response response, EmptyResult result) {
                        dismissLoading();
                        ToastUtils.toast(mContext, "评价成功");
                        // Null when no callback was set before this start.
                        if (evaCallBack != null) {
                            evaCallBack.onEvaluationSuccess();
                        }
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so the caller's objects captured by the callback are not
        // held after this screen ends.
        evaCallBack = null;
    }

    @Override
    public String getActivityTitle() {
        return getIntent().getStringExtra("coursename");
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }
}
