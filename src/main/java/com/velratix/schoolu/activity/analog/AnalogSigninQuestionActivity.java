/*
 * Practice variant of the question step. Instead of loading questions from the server, it reads a
 * bundled analog.json asset on an IO thread. The text is parsed with Gson into sign question
 * objects on the main thread, stored in the inherited question list field, and answering starts.
 * Submitting asks for confirmation: confirming opens the practice camera screen and closes this
 * one, and cancelling just closes it. Static nested classes carry a reference back to the activity
 * for each callback.
 */
package com.velratix.schoolu.activity.analog;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.velratix.schoolu.activity.signin.AnswerQuestionActivity;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.bo.sign.SignQuestionBO;
import com.velratix.schoolu.model.dto.response.sign.GetSignQuestionList;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnalogSigninQuestionActivity extends AnswerQuestionActivity {
    // Reads the bundled questions off the main thread and shows them on the main thread.
    private void readJson() {
        Observable.create(new ReadQuestionJsonOnSubscribe(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QuestionJsonObserver(this));
    }

    /**
     * Reads the asset line by line and joins the lines with the line breaks dropped, then trims
     * the result; for example, lines "[" and "{...}]" become "[{...}]". Any exception is printed
     * and turns the result into null, and the reader is closed in every case.
     */
    final String readQuestionJson() {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(getResources().getAssets().open("analog.json")));
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    return stringBuilder.toString().trim();
                }
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void initData() {
        readJson();
    }

    /**
     * Opens the practice camera screen in place of the normal face step.
     */
    @Override
    protected void jumpToFaceActivtity() {
        startActivity(new Intent(this, AnalogSignCameraActivity.class));
    }

    @Override
    public void submitAnswer() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("点击确定进入拍照签到，点击取消则取消本次签到");
        builder.setPositiveButton("确定", new StartCameraClickListener(this));
        builder.setNegativeButton("取消", new CancelClickListener(this));
        builder.show();
    }

    static class StartCameraClickListener implements DialogInterface.OnClickListener {
        final AnalogSigninQuestionActivity activity;

        StartCameraClickListener(AnalogSigninQuestionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Finishing this screen right after starting the camera removes it from the back
            // stack, so going back from the camera does not return to the questions.
            AnalogSignCameraActivity.jumpToActivity(activity.mContext);
            activity.finish();
        }
    }

    static class CancelClickListener implements DialogInterface.OnClickListener {
        final AnalogSigninQuestionActivity activity;

        CancelClickListener(AnalogSigninQuestionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Toast.makeText(activity, "取消" + which, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    static class QuestionJsonObserver implements Observer<String> {
        final AnalogSigninQuestionActivity activity;

        QuestionJsonObserver(AnalogSigninQuestionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onNext(final String result) {
            GetSignQuestionList data = new GetSignQuestionList();
            // The TypeToken subclass keeps the generic type List<SignQuestionBO>, so Gson builds
            // that element type instead of generic maps.
            data.setQuestionList((List) CommonUtils.gson.fromJson(result, new QuestionListType(this).getType()));
            // The questions must be set before startAnswerQuestion, and both run on the main
            // thread because of observeOn.
            activity.getQuestionList = data;
            activity.startAnswerQuestion();
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }
    }

    static class QuestionListType extends TypeToken<List<SignQuestionBO>> {
        final QuestionJsonObserver observer;

        QuestionListType(QuestionJsonObserver observer) {
            this.observer = observer;
        }
    }

    static class ReadQuestionJsonOnSubscribe implements Observable.OnSubscribe<String> {
        final AnalogSigninQuestionActivity activity;

        ReadQuestionJsonOnSubscribe(AnalogSigninQuestionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void call(Subscriber<? super String> subscriber) {
            // Runs on the IO scheduler. A read failure still emits, as null, followed by
            // completion, so onError is not reached from a read failure.
            subscriber.onNext(activity.readQuestionJson());
            subscriber.onCompleted();
        }
    }
}
