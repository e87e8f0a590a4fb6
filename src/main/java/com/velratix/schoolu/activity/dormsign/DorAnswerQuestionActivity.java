/*
 * Runs dormitory sign-in by answering questions, reusing the generic question-answering screen it
 * extends. jumpToActivity passes the dormitory sign id and whether a photo fallback is allowed;
 * initData reads both, fetches a random question set for that id and starts the inherited
 * answering flow. submitAnswer sends the chosen answers, sends a local completion broadcast, and
 * on a wrong answer either offers camera sign-in or shows a failure dialog. The loading dialog,
 * question list and chosen-answer list are inherited fields shared with the parent.
 */
package com.velratix.schoolu.activity.dormsign;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.velratix.schoolu.activity.signin.AnswerQuestionActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.http.DormSigninHttpUtils;
import com.velratix.schoolu.model.dto.request.sign.DorSignChoosenAnswer;
import com.velratix.schoolu.model.dto.response.sign.GetSignQuestionList;
import com.velratix.schoolu.model.dto.response.sign.GetSignResult;
import com.velratix.schoolu.ui.LoadingDialog;

import rx.Subscriber;

public class DorAnswerQuestionActivity extends AnswerQuestionActivity {

    boolean isFace;
    long signDorId;

    /**
     * These extra keys must match the ones initData reads back.
     */
    public static void jumpToActivity(Context mActivity, long signDorId, boolean isFace) {
        Intent intent = new Intent(mActivity, DorAnswerQuestionActivity.class);
        intent.putExtra("sign_dor_id", signDorId);
        intent.putExtra("dor_sign_is_face", isFace);
        mActivity.startActivity(intent);
    }

    public DorAnswerQuestionActivity() {
        super();
        // Starts without the photo fallback until initData reads the intent.
        isFace = false;
    }

    @Override
    protected void initData() {
        // Falls back to -1 when the extra is missing and is sent to the server unchanged.
        signDorId = getIntent().getLongExtra("sign_dor_id", -1);
        isFace = getIntent().getBooleanExtra("dor_sign_is_face", false);
        // The loading dialog stays up until the questions arrive or the request fails.
        mDialog.show();
        DormSigninHttpUtils.getRandomQuestion(signDorId)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mDialog.dismiss();
                        // Only a rejection from the server gets a message; every error closes the
                        // screen, since there are no questions to answer.
                        if (e instanceof HttpRejectException)
                            ToastUtils.showToast(mContext, ((HttpRejectException) e).getErrorDescription());
                        finish();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleQuestionList((GetSignQuestionList) o);
                    }

                    public void handleQuestionList(GetSignQuestionList list) {
                        // The fetched list is assigned before startAnswerQuestion is called.
                        getQuestionList = list;
                        startAnswerQuestion();
                        mDialog.dismiss();
                    }
                });
    }


    @Override
    protected void jumpToFaceActivtity() {
        // The camera screen gets the same sign id so the photos attach to this sign-in.
        DormSignCameraActivity.jumpToActivity(mContext, signDorId);
    }

    /**
     * Both buttons close this screen; confirming opens the camera screen first.
     */
    protected void showFaceDialog(String msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage(msg + "，点击确定进入拍照签到，点击取消则取消本次签到");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                jumpToFaceActivtity();
                finish();
            }
        });

        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Toast.makeText(mContext, "取消" + which, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void showSignFailDialog(String msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage(msg);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }


    @Override
    public void submitAnswer() {
        // Created on demand, and an open dialog is dismissed before showing it again, so only one
        // loading dialog is visible.
        if (mDialog == null)
            mDialog = new LoadingDialog(mContext);
        if (mDialog.isShowing())
            mDialog.dismiss();
        mDialog.show();

        DorSignChoosenAnswer answerList = new DorSignChoosenAnswer();
        // This inherited call runs before choosenAnswerList is attached to the request.
        getAnswerId();
        answerList.setSignDorId(signDorId);
        answerList.setAnswerList(choosenAnswerList);
        DormSigninHttpUtils.answerQuestion(answerList).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure only the dialog closes; the screen stays open with the answers shown.
                if (e instanceof HttpRejectException)
                    ToastUtils.showToast(mContext, ((HttpRejectException) e).getErrorDescription());
                mDialog.dismiss();
            }

            @Override
            public void onNext(Object o) {
                handleSignResult((GetSignResult) o);
            }

            public void handleSignResult(GetSignResult result) {
                mDialog.dismiss();
                Intent intent = new Intent();
                // The completion broadcast goes out before the result is checked, so local
                // receivers hear of every answered sign-in, whether right or wrong.
                intent.setAction("com.nordano.std.dormsignin.completed");
                LocalBroadcastManager.getInstance(DorAnswerQuestionActivity.this).sendBroadcast(intent);

                if (!result.isCorrect()) {
                    // isFace decides whether a wrong answer offers the camera fallback or just
                    // reports failure.
                    if (isFace) {
                        showFaceDialog("答题失败");
                    } else showSignFailDialog("答题签到失败");
                } else {
                    showToast("答题签到成功");
                    finish();
                }
            }
        });

    }
}
