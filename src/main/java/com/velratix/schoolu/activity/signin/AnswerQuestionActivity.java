/*
 * Runs a timed, three-step question sign-in on top of BaseActivity. A subclass sets
 * getQuestionList and calls startAnswerQuestion after initView, which has created the views, the
 * answer list and the timer. The pager adapter builds one page per question and writes the chosen
 * option text into hasChoosenAnswer at that question's index. A submit, by button or by the timer
 * running out, goes to the subclass's submitAnswer, which can call getAnswerId to turn the stored
 * texts into option ids in choosenAnswerList. Dialogs then end the sign-in, or send it on to a
 * photo sign-in.
 */
package com.velratix.schoolu.activity.signin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.model.bo.sign.AnswersBO;
import com.velratix.schoolu.model.bo.sign.SignQuestionBO;
import com.velratix.schoolu.model.bo.sign.signQuestionOption;
import com.velratix.schoolu.model.dto.request.ChoosenAnswerBO;
import com.velratix.schoolu.model.dto.response.sign.GetSignQuestionList;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.widget.NoSrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AnswerQuestionActivity extends BaseActivity {
    protected static final String TAG = AnswerQuestionActivity.class.getSimpleName();
    protected List<View> mViewPager;
    /**
     * Index of the page being shown; the button listener moves it through 0, 1 and 2.
     */
    protected int currentItem;
    /**
     * One AnswersBO per question, in the same order as the question list, so a page's position is
     * also its index here.
     */
    protected List<AnswersBO> hasChoosenAnswer;
    /**
     * Starts at 45 seconds and is overwritten on each tick with the time left.
     */
    protected long countDownLeftMillis = 45 * 1000;
    protected List<ChoosenAnswerBO> choosenAnswerList = new ArrayList<>();   //最终提交的答案列表
    protected MyViewPagerAdapter mAdapter;
    /**
     * Label prefix that each tick joins to the seconds left; it changes to the submit prefix on
     * the last page.
     */
    protected String nextButtonText;
    protected int signType;
    protected NoSrollViewPager mVp;

    public static final String SIGN_TYPE = "sign_type";
    public static final String COURSE_TO_SIGN_INFO = "course_info";

    public Button nextProblem;

    public LoadingDialog mDialog;

    protected Map<Integer, String> singleAnswer = new HashMap<>();


    public GetSignQuestionList getQuestionList;

    public abstract void submitAnswer();

    public CountDownTimer countDownTime;

    /**
     * Needs initView to have run and getQuestionList to be set, because it uses mVp, nextProblem
     * and countDownTime and reads the question count.
     */
    public void startAnswerQuestion() {

        countDownTime.start();

        // The offscreen limit equals the question count, so the pager keeps every page alive and
        // no page's checked options are rebuilt.
        mVp.setOffscreenPageLimit(getQuestionList.getQuestionList().size());
        mAdapter = new MyViewPagerAdapter(getQuestionList);
        mVp.setAdapter(mAdapter);
        nextProblem.setOnClickListener(new ButtonListener());

        currentItem = 0;
        // The first tick draws the label, so the button shows this prefix with the seconds in
        // full-width brackets.
        nextButtonText = "下一题（";
    }

    protected int setContentViewResId() {
        return R.layout.answer_question_activity;
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so that onFinish cannot call submitAnswer after the activity is
        // destroyed.
        if (countDownTime != null) {
            countDownTime.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void initView() {

        // Must exist before the adapter is built, because the adapter constructor adds one entry
        // per question to it.
        hasChoosenAnswer = new ArrayList<>();

        mVp = (NoSrollViewPager) findViewById(R.id.question_viewpager);
        nextProblem = (Button) findViewById(R.id.next_question);
        mDialog = new LoadingDialog(mContext);

        // Passes the field's starting value of 45 seconds; the timer is only created here and
        // starts in startAnswerQuestion.
        initCountDownTimer(countDownLeftMillis);
        mViewPager = new ArrayList<>();
    }

    @Override
    public String getActivityTitle() {
        return "答题签到";
    }

    public void setLeftClickListener() {
        leftItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听端返回键

        switch (keyCode) {
            // Consumes the back key by returning true, so leaving goes through the cancel dialog
            // and never straight through the default handler.
            case KeyEvent.KEYCODE_BACK:
                showCancelDialog();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private class ButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Steps by fixed page numbers. Page 0 goes to 1, and page 1 goes to 2 and switches
                // the label to the submit prefix. Any later click submits, and the new label shows
                // from the next tick.
                case R.id.next_question:

                    //前两题跳转到下一题，最后一题提交答案
                    if (currentItem == 0) {
                        currentItem = 1;
                        mVp.setCurrentItem(currentItem);


                    } else if (currentItem == 1) {
                        currentItem = 2;
                        mVp.setCurrentItem(currentItem);
                        nextButtonText = "提交（";

                    } else {
                        // The timer is cancelled before submitting so that onFinish does not
                        // submit a second time.
                        countDownTime.cancel();
                        submitAnswer();
                    }


                    break;
                default:
                    break;
            }

        }
    }

    /*
    *
    * 倒计时
    *
    * */
    protected void initCountDownTimer(long countDownLeftMillis) {
        // Ticks each second. Integer division cuts off the fraction, so 30500 ms left shows as 30.
        // When time runs out, the answers are submitted with no button press.
        countDownTime = new CountDownTimer(countDownLeftMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                nextProblem.setText(nextButtonText + millisUntilFinished / 1000 + "）");
                AnswerQuestionActivity.this.countDownLeftMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                submitAnswer();
            }
        };
    }

    private class MyViewPagerAdapter extends PagerAdapter {
        private GetSignQuestionList questionList;

        private int optionHeight;

        /**
         * Adds one answer record per question, carrying its id and type, in list order. That order
         * is what lets each page write to hasChoosenAnswer.get(position).
         */
        public MyViewPagerAdapter(GetSignQuestionList questionList) {
            this.questionList = questionList;
            //初始化每道题的答案记录
            for (int i = 0; i < questionList.getQuestionList().size(); i++) {
                hasChoosenAnswer.add(new AnswersBO(questionList.getQuestionList().get(i).getQuestionId(),
                        questionList.getQuestionList().get(i).getQuestionType()));
            }
            // Read once so that every option row has the same fixed height.
            optionHeight = getResources().getDimensionPixelSize(R.dimen.dimen_36_dip);

        }




        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeViewAt(position);
        }

        @Override
        public int getCount() {
            return questionList.getQuestionList().size();
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Inflated without a parent and then added by hand. The view itself is returned as the
            // page key, which isViewFromObject compares by identity.
            View v = LayoutInflater.from(mContext).inflate(
                    R.layout.qa_viewpager_item, null);
            container.addView(v);
            RadioGroup answerGroup = (RadioGroup) v.findViewById(R.id.vg_answer_list);
            TextView title = (TextView) v.findViewById(R.id.question_title);
            TextView answerPrompt = (TextView) v.findViewById(R.id.answer_prompt) ;
            title.setText(questionList.getQuestionList().get(position).getQuestionTitle());
            // Type 1 builds radio buttons and type 2 builds check boxes. Any other type gets a
            // title but no options.
            if (questionList.getQuestionList().get(position).getQuestionType() == 1) {
                answerPrompt.setHint("（单选题）");

                int padding = getResources().getDimensionPixelSize(R.dimen.dimen_14_dip);

                //单选题 直接添加单选选项
                for (int i = 0; i < questionList.getQuestionList().get(position).getOptionList().size(); i++) {

                    final RadioButton option = new RadioButton(mContext);
                    option.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, optionHeight));
                    option.setText(questionList.getQuestionList().get(position).getOptionList().get(i).getOptionContent());
                    option.setPadding(padding, 0, 0, 0);

                    answerGroup.addView(option);
                }


                answerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Stores the text of the checked button, not an option id; getAnswerId
                        // later matches this text back to an id.
                        RadioButton radioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                        // Each new choice replaces the earlier one, so only the last selection is
                        // kept.
                        hasChoosenAnswer.get(position).setSingleAnswer(String.valueOf(radioButton.getText()));
                    }
                });


            } else if (questionList.getQuestionList().get(position).getQuestionType() == 2) {
                answerPrompt.setHint("（多选题）");
                //多选题，添加多选选项
                for (int i = 0; i < questionList.getQuestionList().get(position).getOptionList().size(); i++) {
                    CheckBox option = new CheckBox(mContext);
                    option.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, optionHeight));
                    option.setText(questionList.getQuestionList().get(position).getOptionList().get(i).getOptionContent());
                    answerGroup.addView(option);

                    option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Adds the option text when checked and removes it when unchecked, so
                            // the record always holds the currently checked texts.
                            if (isChecked) {
                                hasChoosenAnswer.get(position).addMultipleAnswer(String.valueOf(buttonView.getText()));
                            } else {
                                hasChoosenAnswer.get(position).removeMultipleAnswer(String.valueOf(buttonView.getText()));
                            }
                        }
                    });

                }

            }

            return v;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // True only for the exact view returned by instantiateItem.
            return arg0 == arg1;
        }

    }

    protected abstract void jumpToFaceActivtity();

    public void showSignFailDialog(String failInfo) {
        AlertDialog.Builder alter = new AlertDialog.Builder(this);
        alter.setTitle("提示");
        alter.setMessage(failInfo + "，点击确定进入拍照签到，点击取消则取消本次签到");
        alter.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // finish does not stop this handler, so jumpToFaceActivtity still runs after it
                // for the subclass to open the photo sign-in.
                dialog.dismiss();
                finish();
                jumpToFaceActivtity();
            }
        });

        alter.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Shows the cancel word followed by the button constant passed in, which for the
                // negative button is DialogInterface.BUTTON_NEGATIVE.
                Toast.makeText(AnswerQuestionActivity.this, "取消" + which, Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        alter.show();
    }

    public void showSuccessDialog() {
        AlertDialog.Builder alter = new AlertDialog.Builder(this);
        alter.setTitle("提示");
        alter.setMessage("签到成功");
        alter.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancelling here means a success confirmed before time runs out does not trigger
                // a second submit from onFinish.
                countDownTime.cancel();
                finish();

            }
        });
        alter.show();
    }

    protected void showCancelDialog() {
        AlertDialog.Builder alter = new AlertDialog.Builder(this);
        alter.setTitle("提示");
        alter.setMessage("取消本次签到将直接失败");
        alter.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming ends the sign-in with no submit, and the timer is cancelled so
                // onFinish cannot submit later.
                countDownTime.cancel();
                finish();
            }
        });
        alter.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alter.show();
    }

    /**
     * Appends one ChoosenAnswerBO per answer record to choosenAnswerList without clearing it
     * first, so each call adds a full set of entries.
     */
    protected void getAnswerId() {
        if (hasChoosenAnswer == null) {
            DebugUtils.log(TAG, "error");
        } else {
            //遍历已经选择过的选项
            for (AnswersBO hasAnswer : hasChoosenAnswer) {
                ChoosenAnswerBO answer = new ChoosenAnswerBO();
                long questionId = hasAnswer.getQuestionId();
                answer.setQuestionId(questionId);
                SignQuestionBO question = new SignQuestionBO();
                // Finds the question with the same id by a linear scan. When several match, the
                // last one wins.
                for (int i = 0; i < getQuestionList.getQuestionList().size(); i++) {
                    if (getQuestionList.getQuestionList().get(i).getQuestionId() == questionId)
                        question = getQuestionList.getQuestionList().get(i);
                }
                //单选题可以直接转换
                if (hasAnswer.getQuestionType() == 1) {
                    for (int j = 0; j < question.getOptionList().size(); j++) {
                        if ((question.getOptionList().get(j).getOptionContent()).equals(hasAnswer.getSingleAnswer()))
                            answer.addAnswerId(question.getOptionList().get(j).getOptionId() + "");
                    }
                } else {
                    //多选题，逐个匹配所选选项的内容
                    for (int j = 0; j < question.getOptionList().size(); j++) {
                        for (String anAnswers : hasAnswer.getMultipleAnswer()) {
                            if ((question.getOptionList().get(j).getOptionContent()).equals(anAnswers))
                                answer.addAnswerId(question.getOptionList().get(j).getOptionId() + "");
                        }
                    }
                }

                choosenAnswerList.add(answer);
            }
        }
    }
}
