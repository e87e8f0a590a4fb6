/*
 * Loads the sign-in questions for one activity role, hands them to the inherited answering flow,
 * then submits the chosen answers and acts on the graded result. jumpToActivity packs the role id,
 * sign type and face flag into the Intent, and initData reads them back before fetching the
 * questions. submitAnswer sends the role id, sign type, the current student's id and
 * choosenAnswerList in one request. A wrong answer opens either the photo sign-in offer, when
 * isFace is set, or a plain failure dialog, while a correct one simply closes the screen.
 */
package com.velratix.schoolu.activity.activitysignin.student;

import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.velratix.schoolu.activity.signin.AnswerQuestionActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.http.ActivitySignHttpUtils;
import com.velratix.schoolu.model.dto.request.sign.ActSignChoosenAnswer;
import com.velratix.schoolu.model.dto.response.sign.GetSignQuestionList;
import com.velratix.schoolu.model.dto.response.sign.GetSignResult;
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.ui.LoadingDialog;

import rx.Subscriber;

public class ActAnswerQuertionActivity extends AnswerQuestionActivity {
    private long actRoleId;

    /**
     * The extra keys must match those initData reads: ACT_ROLE_ID and ACT_SIGN_IS_FACE from
     * ActSignMapActivity, plus the literal "sign_type".
     */
    public static void jumpToActivity(Context mContetxt, long actRoleId, int signType, boolean isFace) {
        Intent intent = new Intent(mContetxt, ActAnswerQuertionActivity.class);
        intent.putExtra(ActSignMapActivity.ACT_ROLE_ID, actRoleId);
        intent.putExtra("sign_type", signType);
        intent.putExtra(ActSignMapActivity.ACT_SIGN_IS_FACE, isFace);
        mContetxt.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Missing extras fall back to -1 for the ids and false for the face flag.
        actRoleId = getIntent().getLongExtra(ActSignMapActivity.ACT_ROLE_ID, -1);
        signType = getIntent().getIntExtra("sign_type", -1);
        isFace = getIntent().getBooleanExtra(ActSignMapActivity.ACT_SIGN_IS_FACE, false);
        // The loading dialog stays up until the question list arrives or the request fails.
        mDialog.show();
        ActivitySignHttpUtils.getSignQuestionList(actRoleId, signType).subscribe(new Subscriber<GetSignQuestionList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mDialog.dismiss();
                // Only server rejections show their description; the screen closes on every error
                // because there is nothing to answer.
                if(e instanceof HttpRejectException){
                    ToastUtils.showToast(mContext,((HttpRejectException) e).getErrorDescription());
                }
                finish();
            }

            @Override
            public void onNext(GetSignQuestionList getSignQuestionList) {
                // The list is stored in the inherited field before startAnswerQuestion, which is
                // the order the answering flow needs to read it.
                getQuestionList = getSignQuestionList;
                startAnswerQuestion();
                mDialog.dismiss();
            }
        });
    }

    @Override
    protected void jumpToFaceActivtity() {
        // The camera screen receives the same role id and sign type, which it stores under its own
        // "course_info" key.
        ActSignCameraActivity.jumpToActivity(mContext,actRoleId,signType);
    }


    /**
     * Set from the Intent in initData; submitAnswer uses it to choose the dialog shown after a
     * wrong answer.
     */
    boolean isFace = false;
    /**
     * Both buttons close this screen; only confirming also opens photo sign-in.
     */
    protected void showFaceDialog(String msg){
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(ActAnswerQuertionActivity.this);
        normalDialog.setTitle("提示");
        normalDialog.setMessage(msg + "，点击确定进入拍照签到，点击取消则取消本次签到");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                        // finish() only schedules closing, so the camera screen can still be
                        // started from this context.
                        jumpToFaceActivtity();
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Toast.makeText(mContext,
                                "取消" + which, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
        normalDialog.show();
    }

    //失败 Dialog
    @Override
    public void showSignFailDialog(String msg) {
        // A single button that closes the screen, so a failed answer ends the attempt here.
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle("提示");
        normalDialog.setMessage(msg);
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        normalDialog.show();
    }

    @Override
    public void submitAnswer() {
        // The dialog is created lazily and any showing instance is dismissed first, so repeated
        // submits reuse one dialog rather than stacking them.
        if (mDialog == null) {
            mDialog = new LoadingDialog(mContext);
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();
        ActSignChoosenAnswer activitySignChoosenAnswer = new ActSignChoosenAnswer();
        // getAnswerId runs before choosenAnswerList is attached to the request.
        getAnswerId();
        activitySignChoosenAnswer.setSignType(signType);
        activitySignChoosenAnswer.setActRoleId(actRoleId);
        // The student id comes from the WholeUserInfoService singleton.
        activitySignChoosenAnswer.setStdId(WholeUserInfoService.getInstance().getStudentInfo().getStdId());
        activitySignChoosenAnswer.setAnswerList(choosenAnswerList);
        ActivitySignHttpUtils.answerSignQuestion(activitySignChoosenAnswer).subscribe(new Subscriber<GetSignResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Unlike a failed question load, a failed submit leaves the screen open.
                if(e instanceof HttpRejectException){
                    ToastUtils.showToast(mContext,((HttpRejectException) e).getErrorDescription());
                }
                mDialog.dismiss();
            }

            @Override
            public void onNext(GetSignResult getSignResult) {
                mDialog.dismiss();
                // For example, isCorrect false with isFace true shows the photo offer; with isFace
                // false it shows the failure dialog.
                if (!getSignResult.isCorrect()) {
                    if (isFace) {
                        showFaceDialog("答题失败");
                    } else {
                        showSignFailDialog("答题签到失败");
                    }
                } else {
                    finish();
                }
            }
        });
    }

}
