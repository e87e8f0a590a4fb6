/*
 * Runs the question-answering step of a course sign-in. jumpToActivity stores a student plan id
 * and a sign type under CameraActivity's keys. initData reads them back, fetches a random question
 * set and starts answering, or closes the screen on error. submitAnswer sends the chosen answers
 * with the same plan id and sign type. It then shows a failure dialog for a wrong answer, a plain
 * success dialog, or a dialog offering course evaluation when both the first and last sign times
 * are present. jumpToFaceActivtity passes the same two values on to CourseSignCameraActivity.
 */
package com.velratix.schoolu.activity.signin.student;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.velratix.schoolu.activity.courseevaluation.student.StuCourseEvaluationActivity;
import com.velratix.schoolu.activity.signin.AnswerQuestionActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.SignHttpUtils;
import com.velratix.schoolu.model.dto.request.sign.CourseSignChooseAnswer;
import com.velratix.schoolu.model.dto.response.sign.GetCourseSignResult;
import com.velratix.schoolu.model.dto.response.sign.GetSignQuestionList;
import com.velratix.schoolu.ui.LoadingDialog;

import okhttp3.Response;

public class CourseAnswerQuestionActivity extends AnswerQuestionActivity {
    /**
     * Read from the COURSE_TO_SIGN_INFO key, and sent both with the answers and to the camera
     * screen.
     */
    protected long stdPlanId;


    /**
     * courseInfo is the student plan id; it is stored under COURSE_TO_SIGN_INFO and read back as
     * stdPlanId.
     */
    public static void jumpToActivity(Context context ,long courseInfo, int signType) {
        Intent intent = new Intent(context , CourseAnswerQuestionActivity.class);
        intent.putExtra(CameraActivity.SIGN_TYPE, signType);
        intent.putExtra(CameraActivity.COURSE_TO_SIGN_INFO, courseInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Defaults are -1 for the plan id and 0 for the sign type when the extras are missing.
        stdPlanId = getIntent().getLongExtra(CameraActivity.COURSE_TO_SIGN_INFO, -1);
        signType = getIntent().getIntExtra(CameraActivity.SIGN_TYPE, 0);
        // Unlike submitAnswer, this calls show without a null check, so the inherited mDialog must
        // already exist when initData runs.
        mDialog.show();

        SignHttpUtils.getRandomSignQuestion(stdPlanId, signType,
                new OKHttpUtils.CallSeverAPIListener<GetSignQuestionList>() {
                    @Override
                    public void onError(int errorCode, String message) {
                        ToastUtils.toast(mContext, message);
                        mDialog.dismiss();
                        // If the questions cannot be fetched, the screen closes, because there is
                        // nothing to answer.
                        finish();
                    }

                    @Override
                    public void onSuccess(Response response, GetSignQuestionList obj) {
                        // getQuestionList is assigned before startAnswerQuestion runs, which keeps
                        // the required order.
                        getQuestionList = obj;

                        startAnswerQuestion();
                        mDialog.dismiss();
                    }
                });
    }

    @Override
    protected void jumpToFaceActivtity() {
        CourseSignCameraActivity.jumpToActivity(mContext, stdPlanId, signType);
    }

    /**
     * This parameter shadows the stdPlanId field; callers pass the plan id taken from the server's
     * sign detail.
     */
    protected void showLastSignSuccessDialog(final String courseName,final long stdPlanId){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("签到成功，是否对此节课进行评价?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Both buttons cancel the inherited countdown before leaving the screen.
                countDownTime.cancel();
                Intent intent = new Intent(mContext, StuCourseEvaluationActivity.class);
                intent.putExtra("coursename",courseName);
                intent.putExtra("key.course.stdPlanId.key",stdPlanId);
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                countDownTime.cancel();
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void submitAnswer(){
        // The dialog is created lazily if needed, then dismissed and shown again so it always
        // displays the submitting message.
        if(mDialog == null) {
            mDialog = new LoadingDialog(mContext);
        }
        if(mDialog.isShowing()){
            mDialog.dismiss();
        }
        mDialog.show();
        mDialog.showMessage("正在提交答案...");
        CourseSignChooseAnswer courseSignChooseAnswer = new CourseSignChooseAnswer();
        getAnswerId();

        courseSignChooseAnswer.setAnswerList(choosenAnswerList);
        courseSignChooseAnswer.setStdPlanId(stdPlanId);
        courseSignChooseAnswer.setSignType(signType);
        SignHttpUtils.answerSignQuestion(courseSignChooseAnswer,
                new OKHttpUtils.CallSeverAPIListener<GetCourseSignResult>() {
                    @Override
                    public void onError(int errorCode, String message) {
                        ToastUtils.toast(mContext, message + ",请确保网络然后重新提交");
                        mDialog.dismiss();
                        // After a failed submission the button text becomes "重新提交". The same
                        // answers can be sent again, because nothing here clears the chosen list.
                        nextProblem.setText("重新提交");
                    }

                    @Override
                    public void onSuccess(Response response, GetCourseSignResult obj) {
                        mDialog.dismiss();
                        // A wrong answer ends this sign-in with the failure dialog.
                        if (!obj.getAnswerResult().isCorrect()) {
                            showSignFailDialog("答案错误，答题签到失败");
                        } else {
                            // If either sign time is null, the plain success dialog is shown. For
                            // example, a first sign time with no last sign time gives
                            // showSuccessDialog, and only when both are set is evaluation offered.
                            if (obj.getAnswerResult().getStdSignDetail().getFirstSignTime() == null || obj.getAnswerResult().getStdSignDetail().getLastSignTime() == null) {
                                showSuccessDialog();
                            } else {
                                showLastSignSuccessDialog(obj.getAnswerResult().getStdSignDetail().getCourseName(),
                                        obj.getAnswerResult().getStdSignDetail().getStdPlanId());
                            }
                        }
                    }
                });
    }
}
