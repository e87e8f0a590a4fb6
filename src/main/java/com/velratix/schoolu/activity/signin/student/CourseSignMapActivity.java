/*
 * Map step of course sign-in. jumpToActivity shows a loading dialog and builds the intent with the
 * sign type, plan id and address id. It then subscribes to setSignRadius(addressId) and opens the
 * screen once a radius is known, using 25 when the result is null or the request fails. initData
 * reads the same extras back. getAddressId hands the address id to the SignMapActivity base, and
 * jumpToAnswerQuestion forwards the plan id and sign type to CourseAnswerQuestionActivity.
 */
package com.velratix.schoolu.activity.signin.student;

import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.activity.SignMapActivity;
import com.velratix.schoolu.ui.LoadingDialog;

import rx.Subscriber;

/**
 * 上课签到地图类
 */
public class CourseSignMapActivity extends SignMapActivity {

    public static final String TAG = CourseSignMapActivity.class.getSimpleName();
    /**
     * Used for both putExtra and getLongExtra; it is the same string that CourseSignCameraActivity
     * uses for the plan id.
     */
    public static final String COURSE_TO_SIGN_INFO = "course_info";
    private int signType = 0;
    private long stdPlanId;
    private long addressId;

    public static void jumpToActivity(final Context context, final long addressId, final long stdPlanId, final int signType) {
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.showMessage("正在获取数据");
        dialog.show();
        final Intent intent = new Intent(context, CourseSignMapActivity.class);
        intent.putExtra("sign_type", signType);
        intent.putExtra(COURSE_TO_SIGN_INFO, stdPlanId);
        intent.putExtra("address_id", addressId);

        // The subscriber is a raw type, and onNext casts the emitted value to Integer, so the
        // source has to emit an Integer or null.
        setSignRadius(addressId).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed radius lookup does not block sign-in: the dialog closes and the screen
                // still opens with the default radius of 25.
                dialog.dismiss();
                intent.putExtra("sign_radius", 25);
                context.startActivity(intent);
            }

            @Override
            public void onNext(Object response) {
                startSignWithRadius((Integer) response);
            }

            public void startSignWithRadius(Integer radius) {
                dialog.dismiss();
                // A null radius falls back to the same 25 as the error path, so "sign_radius" is
                // always present in the intent.
                if (radius==null) {
                    intent.putExtra("sign_radius", 25);
                } else {
                    intent.putExtra("sign_radius", radius);
                }

                context.startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {
        // Each value defaults to -1 when its extra is absent.
        signType = getIntent().getIntExtra("sign_type", -1);
        stdPlanId = getIntent().getLongExtra(COURSE_TO_SIGN_INFO, -1);
        addressId=getIntent().getLongExtra("address_id",-1);
    }

    @Override
    protected void jumpToAnswerQuestion() {
        CourseAnswerQuestionActivity.jumpToActivity(mContext, stdPlanId, signType);
    }

    @Override
    protected long getAddressId() {
        return addressId;
    }
}
