package com.velratix.schoolu.activity.analog;

import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.velratix.schoolu.activity.signin.AnswerQuestionActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Question step of the analog sign-in. Questions come from the bundled asset analog.json, not from
 * a request.
 */
public class AnalogSigninQuestionActivity extends AnswerQuestionActivity {
    // Reads the bundled questions off the main thread and shows them on the main thread.
    private void readJson() {
        Observable.create(new AnalogSigninQuestionActivity$4(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AnalogSigninQuestionActivity$3(this));
    }

    /**
     * Returns the whole asset with its lines joined without separators and the ends trimmed.
     * Returns null if the asset cannot be opened or read. A value that spans lines loses its line
     * breaks.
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
        // startAnswerQuestion runs only after the asset has been read and parsed, not here.
        readJson();
    }

    @Override
    protected void jumpToFaceActivtity() {
        startActivity(new Intent(this, AnalogSignCameraActivity.class));
    }

    @Override
    public void submitAnswer() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("点击确定进入拍照签到，点击取消则取消本次签到");
        builder.setPositiveButton("确定", new AnalogSigninQuestionActivity$1(this));
        builder.setNegativeButton("取消", new AnalogSigninQuestionActivity$2(this));
        builder.show();
    }
}
