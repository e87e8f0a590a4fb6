package com.velratix.schoolu.activity.dormsign;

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

public class DormitorySignMapActivity extends SignMapActivity {

    public static final String SIGN_DOR_ID_KEY = "sign_dor_id";
    public static final String SING_DOR_IS_FACE = "dor_sign_is_face";

    private long signDorId;
    private long addressId;

    public static void jumpToActivity(final Context context, final long signDorId, final long addressId) {
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.showMessage("正在获取参数");
        dialog.show();

        final Intent intent = new Intent(context, DormitorySignMapActivity.class);
        intent.putExtra(SIGN_DOR_ID_KEY, signDorId);
        intent.putExtra("address_id", addressId);

        // The radius is stored on the intent before the second request, so a later failure
        // overwrites it with the fallback radius.
        setSignRadius(addressId).flatMap(new Func1<Integer, Observable<SysParam>>() {
            @Override
            public Observable<SysParam> call(Integer radius) {
                intent.putExtra("sign_radius", radius);
                return CommonHttpUtils.getDormFaceSignParam();
            }
        }).subscribe(new Subscriber<SysParam>() {
            @Override
            public void onCompleted() {

            }

            public void handleSysParam(SysParam response) {
                dialog.dismiss();
                boolean isFace = false;
                // Face sign is on only when the parameter value parses to 1. A missing parameter
                // or an empty value leaves it false.
                if(response != null && response.getSysPara() != null && !TextUtils.isEmpty(response.getSysPara().getParaValue())){
                    isFace = Integer.parseInt(response.getSysPara().getParaValue()) == 1;
                }
                intent.putExtra(DormitorySignMapActivity.SING_DOR_IS_FACE, isFace);
                context.startActivity(intent);
            }

            @Override
            public void onNext(SysParam o) {
                handleSysParam(o);
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                // Fallback values used when either request in the chain fails.
                intent.putExtra("sign_radius", 25);
                intent.putExtra(DormitorySignMapActivity.SING_DOR_IS_FACE, false);
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Both ids default to -1 when the extra is absent.
        signDorId = getIntent().getLongExtra(SIGN_DOR_ID_KEY, -1);
        addressId = getIntent().getLongExtra("address_id", -1);
    }

    @Override
    protected void jumpToAnswerQuestion() {
        DorAnswerQuestionActivity.jumpToActivity(mContext, signDorId, getIntent().getBooleanExtra(SING_DOR_IS_FACE, false));
    }

    @Override
    protected long getAddressId() {
        return addressId;
    }
}
