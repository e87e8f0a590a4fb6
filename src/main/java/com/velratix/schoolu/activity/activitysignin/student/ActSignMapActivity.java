/*
 * Entry point to map-based location sign-in for an activity role. The static jumpToActivity
 * fetches the sign radius for the room and then the face-sign system parameter, puts both into the
 * Intent, and only then starts the screen. If either request fails it starts anyway with radius 25
 * and face sign-in off. The started screen reads the sign type, address id and role id in
 * initData, gives the address to the inherited map logic, and passes the face flag on to the
 * answering screen.
 */
package com.velratix.schoolu.activity.activitysignin.student;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velratix.schoolu.activity.SignMapActivity;
import com.velratix.schoolu.http.CommonHttpUtils;
import com.velratix.schoolu.model.dto.SysParam;
import com.velratix.schoolu.ui.LoadingDialog;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ActSignMapActivity extends SignMapActivity {
    /**
     * These Intent keys are also read by ActAnswerQuertionActivity.
     */
    public static String ACT_ROLE_ID = "act_role_id";
    public static String ACT_SIGN_IS_FACE = "act_sign_is_face";

    public static void jumpToActivity(final Context context, long roomId, final long roleId, int signType) {
        final LoadingDialog dialog = new LoadingDialog(context);
        final Intent intent = new Intent(context, ActSignMapActivity.class);
        intent.putExtra("sign_type", signType);
        intent.putExtra("address_id", roomId);
        intent.putExtra(ACT_ROLE_ID, roleId);
        dialog.showMessage("正在获取数据");
        dialog.show();
        // flatMap chains the calls, so the parameter request starts only after the radius has
        // arrived and been put into the Intent.
        setSignRadius(roomId)
                .flatMap(new Func1<Integer, Observable<SysParam>>() {
                    @Override
                    public Observable<SysParam> call(Integer integer) {
                        intent.putExtra("sign_radius", integer);
                        return CommonHttpUtils.getActivityFaceSignParam();
                    }
                })
                .subscribe(new Subscriber<SysParam>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        // Any error from either step lands here; radius 25 overwrites a value
                        // already put, and face sign-in is switched off.
                        intent.putExtra("sign_radius", 25);
                        intent.putExtra(ACT_SIGN_IS_FACE, false);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onNext(SysParam sysParam) {
                        dialog.dismiss();
                        // a parameter value of 1 turns on face sign-in
                        boolean isFace = false;
                        // A missing parameter or an empty value leaves face sign-in off; for
                        // example, "1" turns it on and "0" leaves it off.
                        if (sysParam != null && sysParam.getSysPara() != null && !TextUtils.isEmpty(sysParam.getSysPara().getParaValue())) {
                            isFace = (Integer.parseInt(sysParam.getSysPara().getParaValue()) == 1);
                        }
                        intent.putExtra(ACT_SIGN_IS_FACE, isFace);
                        context.startActivity(intent);
                    }
                });

    }

    private long addressId;
    private long actRoleId;

    @Override
    protected void initData() {
        signType = getIntent().getIntExtra("sign_type", -1);
        addressId = getIntent().getLongExtra("address_id", -1);
        actRoleId = getIntent().getLongExtra(ACT_ROLE_ID, -1);
    }


    @Override
    protected long getAddressId() {
        return addressId;
    }


    @Override
    protected void jumpToAnswerQuestion() {
        // The face flag is read straight from this screen's Intent rather than stored in initData.
        ActAnswerQuertionActivity.jumpToActivity(mContext, actRoleId, signType, getIntent().getBooleanExtra(ACT_SIGN_IS_FACE, false));
    }
}
