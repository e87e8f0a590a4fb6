/*
 * Lets the user pick a date range and an optional academy, grade, major and class, then opens the
 * history summary screen for the level just below the deepest choice made. initData fetches the
 * school tree once. Each picker's confirm callback rebuilds the next level's choice array from the
 * chosen node and resets every deeper index to 0. Index 0 of every choice array is "全部", so a
 * selected index i > 0 points at list element i - 1. When "查询" is tapped, both dates are parsed
 * back from their displayed text and checked against today and each other. A
 * HistoryQueryRequirement is then filled in and sent as an Intent extra.
 */
package com.velratix.schoolu.activity.signin.leader.history;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.ResClassService;
import com.velratix.schoolu.model.bo.school.AcademyBO;
import com.velratix.schoolu.model.bo.school.ClassBO;
import com.velratix.schoolu.model.bo.school.GradeBO;
import com.velratix.schoolu.model.bo.school.MajorBO;
import com.velratix.schoolu.model.bo.school.SchoolBO;
import com.velratix.schoolu.model.dto.response.GetSchoolTreeResult;
import com.velratix.schoolu.model.dto.response.sign.HistoryQueryRequirement;
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.ui.SimpleSingleWheelDialog;
import com.velratix.schoolu.widget.wheeldialog.SelectDateWheelDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Response;

/**
 * 历史查询，过滤条件页
 */
public class FilterActivity extends BaseActivity {

    /**
     * Each array starts with "全部"; until the school tree loads, the academy picker offers only
     * that entry, so no index above 0 can be picked before school is set.
     */
    String[] academyStringArray = {"全部"};
    String[] gradeStringArray = {"全部"};
    String[] majorStringArray = {"全部"};
    String[] classStringArray = {"全部"};

    /**
     * An index of 0 means no filter at that level; a deeper index only counts while every
     * shallower one is nonzero, which the reset chain below keeps true.
     */
    int selectedAcademyIndex = 0;
    int selectedGradeIndex = 0;
    int selectedMajorIndex = 0;
    int selectedClassIndex = 0;

    /**
     * Null until getSchoolTree succeeds; every index lookup into it subtracts 1 to skip the "全部"
     * slot.
     */
    SchoolBO school;
    View chooseClassLy;
    View chooseGradeLy;
    View chooseMajorLy;
    TextView beginTimeTv;
    TextView endTimeTv;
    TextView chooseAcademyTv;
    TextView chooseClassTv;
    TextView chooseGradeTv;
    TextView chooseMajorTv;

    private View beginTimeLy;
    private View endTimeLy;
    private View chooseAcademyLy;
    private String beginTimeStr;

    /**
     * Replaced with a fresh object on each valid query, so IDs left over from an earlier, deeper
     * query are not sent again.
     */
    HistoryQueryRequirement hisRequirement = new HistoryQueryRequirement();

    @Override
    protected int setContentViewResId() {
        return R.layout.course_sign_history_filter_activity;
    }


    /**
     * 重置专业和班级的选择
     */
    final void resetMajor() {
        // Clears the class as well, so changing a grade never leaves a stale major or class
        // selected.
        selectedMajorIndex = 0;
        chooseMajorTv.setText("全部");
        resetClass();
    }

    /**
     * 重置班级的选择和显示
     */
    final void resetClass() {
        selectedClassIndex = 0;
        chooseClassTv.setText("全部");
    }

    /**
     * Cascades through resetMajor to resetClass, so all three deeper levels go back to "全部"; the
     * choice arrays themselves are left as they are, because the hidden pickers cannot be opened.
     */
    final void resetGrade() {
        selectedGradeIndex = 0;
        chooseGradeTv.setText("全部");
        resetMajor();
    }

    /**
     * Turns the displayed "yyyy年MM月dd日" text into "yyyy-MM-dd " with a trailing space; text that
     * does not match the pattern throws ParseException, which the query handler catches.
     */
    final String formatDate(String dateToFormat) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = sdf.parse(dateToFormat);
        return new SimpleDateFormat("yyyy-MM-dd ").format(date);
    }

    /**
     * Produces a yyyyMMdd integer, so comparing two integers compares the dates: year, month and
     * day are fixed width and in falling order of weight. Eight digits always fit in an int.
     */
    final int parseDate(String strToParse) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = sdf.parse(strToParse);
        String dateStr = new SimpleDateFormat("yyyyMMdd").format(date);
        return Integer.parseInt(dateStr);
    }

    /**
     * Pads to two digits, e.g. 7 becomes "07", so the date text built from the dialogs keeps the
     * fixed-width form that parseDate expects.
     */
    final String formatNumber(int num) {
        return String.format("%02d", num);
    }

    final String[] getAcademyArray(SchoolBO schoolBO) {
        // The array has one more slot than the list, for the leading "全部"; an empty academy list
        // yields just {"全部"}. The three methods below build their arrays the same way.
        String[] array = new String[schoolBO.getAcademyList().size() + 1];
        for (int i = 0; i < array.length; i++) {
            if (i == 0) {
                array[i] = "全部";
            } else {
                array[i] = schoolBO.getAcademyList().get(i - 1).getAcademyName();
            }
        }
        return array;
    }

    final String[] getGradeArray(AcademyBO academyBO) {
        String[] array = new String[academyBO.getGradeList().size() + 1];
        for (int i = 0; i < array.length; i++) {
            if (i == 0) {
                array[i] = "全部";
            } else {
                array[i] = academyBO.getGradeList().get(i - 1).getGradeName();

            }
        }
        return array;
    }

    final String[] getMajorArray(GradeBO gradeBO) {
        String[] array = new String[gradeBO.getMajorList().size() + 1];
        for (int i = 0; i < array.length; i++) {
            if (i == 0) {
                array[i] = "全部";
            } else {
                array[i] = gradeBO.getMajorList().get(i - 1).getMajorName();
            }
        }
        return array;
    }

    final String[] getClassArray(MajorBO majorBO) {
        String[] array = new String[majorBO.getClassList().size() + 1];
        for (int i = 0; i < array.length; i++) {
            if (i == 0) {
                array[i] = "全部";
            } else {
                array[i] = majorBO.getClassList().get(i - 1).getClassName();
            }
        }
        return array;
    }


    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void initData() {
        ResClassService.getSchoolTree(new OKHttpUtils.CallSeverAPIListener<GetSchoolTreeResult>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // If the tree cannot be loaded, the screen closes, because no filter beyond "全部"
                // could be offered without it.
                finish();
                ToastUtils.show(FilterActivity.this.mContext, errMsg);
            }

            @Override
            public void onSuccess(Response response, GetSchoolTreeResult result) {

                school = result.getSchoolTree();

                // Only the academy array is built here; the deeper arrays are built lazily as each
                // level is chosen.
                academyStringArray = getAcademyArray(school);
                chooseAcademyTv.setText(academyStringArray[0]);
            }

        });
    }

    @Override
    protected void initView() {
        rightItem.setVisibility(View.VISIBLE);
        rightItem.setText("查询");
        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    // Both dates are converted first; a ParseException from either parse skips
                    // validation and navigation and shows "时间格式错误" instead.
                    String startDate = formatDate(beginTimeTv.getText().toString());
                    String endDate = formatDate(endTimeTv.getText().toString());
                    //校验时间
                    Calendar calendar = Calendar.getInstance();

                    // Builds today as a yyyyMMdd integer, matching parseDate. Calendar.MONTH is
                    // zero-based, hence the +1: a MONTH value of 2 becomes "03".
                    String todayStr = calendar.get(Calendar.YEAR) + String.format("%02d", calendar.get(Calendar.MONTH) + 1) + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
                    int today = Integer.parseInt(todayStr);

                    int beginTime = parseDate(beginTimeTv.getText().toString());
                    int endTime = parseDate(endTimeTv.getText().toString());

                    // The checks run in order: start not after today, end not after today, then
                    // start not after end. The first one that fails shows its toast and stops the
                    // query. A start date equal to the end date passes.
                    if (beginTime > today) {
                        showToast("开始时间不能在当前时间之后");
                    } else if (endTime > today) {
                        showToast("结束时间不能在当前时间之后");
                    } else if (beginTime > endTime) {
                        showToast("开始时间不能在结束时间之后");
                    } else {

                        long userId = WholeUserInfoService.getInstance().getSysUserInfo().getUserId();
                        long termId = WholeUserInfoService.getInstance().getTermInfo().getTermId();

                        hisRequirement = new HistoryQueryRequirement();
                        hisRequirement.setUserId(userId);
                        hisRequirement.setStartDate(startDate);
                        hisRequirement.setEndDate(endDate);
                        hisRequirement.setSchoolId(WholeUserInfoService.getInstance().getSysUserInfo().getSchoolId());
                        hisRequirement.setTermId(termId);
                        hisRequirement.setSignStatus(9);

                        //根据已选等级，使用下级的等级页面
                        if (selectedAcademyIndex == 0) {
                            //全校
                            jumpToNextActivity(HistoryAcadamySumActivity.class);
                        } else {
                            // The deepest nonzero index picks the target screen, and each level's
                            // ID is set before going one level deeper. For example, academy index
                            // 2 with grade index 0 sets the ID of academy list element 1 and opens
                            // HistoryGradeSumActivity. Academy index 0 sets no IDs and opens
                            // HistoryAcadamySumActivity.
                            AcademyBO academyBO = school.getAcademyList().get(selectedAcademyIndex - 1);
                            hisRequirement.setAcademyId(academyBO.getAcademyId());
                            if (selectedGradeIndex == 0) {
                                jumpToNextActivity(HistoryGradeSumActivity.class);
                            } else {
                                GradeBO gradeBO = academyBO.getGradeList().get(selectedGradeIndex - 1);
                                hisRequirement.setGradeId(gradeBO.getGradeId());
                                if (selectedMajorIndex == 0) {
                                    jumpToNextActivity(HistoryMajorSumActivity.class);
                                } else {
                                    MajorBO majorBO = gradeBO.getMajorList().get(selectedMajorIndex - 1);
                                    hisRequirement.setMarjorId(majorBO.getMajorId());
                                    if (selectedClassIndex == 0) {
                                        jumpToNextActivity(HistoryClassSumActivity.class);
                                    } else {
                                        ClassBO bo = majorBO.getClassList().get(selectedClassIndex - 1);
                                        hisRequirement.setClassId(bo.getClassId());
                                        jumpToNextActivity(HistoryStdSumActivity.class);
                                    }
                                }
                            }
                        }
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                    ToastUtils.show(mContext, "时间格式错误");
                }
            }
        });

        // Both date fields start as today, so the default range covers just today and passes every
        // check.
        Date dateNow = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String todayStr = sdf.format(dateNow);

        beginTimeLy = findViewById(R.id.begin_time_ly);
        beginTimeTv = (TextView) findViewById(R.id.begin_time_tv);
        beginTimeTv.setText(todayStr);
        beginTimeLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDateWheelDialog dialog = new SelectDateWheelDialog(mContext);
                dialog.setOnConfirmListener(new SelectDateWheelDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int year, int month, int day, String dateStr) {
                        // Rebuilds the text in the "yyyy年MM月dd日" pattern that formatDate and
                        // parseDate parse; the dialog's own dateStr is not used.
                        beginTimeTv.setText(year + "年" + formatNumber(month) + "月" + formatNumber(day) + "日");
                    }
                });
                dialog.show();
            }
        });

        endTimeLy = findViewById(R.id.end_time_ly);

        endTimeLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDateWheelDialog dialog = new SelectDateWheelDialog(mContext);
                dialog.setOnConfirmListener(new SelectDateWheelDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int year, int month, int day, String dateStr) {
                        endTimeTv.setText(year + "年" + formatNumber(month) + "月" + formatNumber(day) + "日");
                    }
                });
                dialog.show();
            }
        });
        // The TextView fields are assigned after their listeners are attached; this works because
        // the listeners only read them when the user clicks.
        endTimeTv = (TextView) findViewById(R.id.end_time_tv);
        endTimeTv.setText(todayStr);

        chooseAcademyLy = findViewById(R.id.choose_academy_ly);
        chooseAcademyLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built from the current academyStringArray, so the choices it shows
                // depend on whether the school tree has loaded.
                SimpleSingleWheelDialog dialog = new SimpleSingleWheelDialog(mContext, academyStringArray);
                dialog.setOnConfirmListener(new SimpleSingleWheelDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int selectedIndex) {
                        selectedAcademyIndex = selectedIndex;
                        chooseAcademyTv.setText(academyStringArray[selectedAcademyIndex]);

                        // Choosing "全部" hides every deeper picker. Choosing an academy shows only
                        // the grade picker and rebuilds the grade choices from that academy; major
                        // and class stay hidden until their parent level is chosen.
                        if (selectedAcademyIndex == 0) {
                            chooseGradeLy.setVisibility(View.INVISIBLE);
                            chooseMajorLy.setVisibility(View.INVISIBLE);
                            chooseClassLy.setVisibility(View.INVISIBLE);
                        } else {
                            chooseGradeLy.setVisibility(View.VISIBLE);
                            chooseMajorLy.setVisibility(View.INVISIBLE);
                            chooseClassLy.setVisibility(View.INVISIBLE);

                            AcademyBO academyBO = school.getAcademyList().get(selectedAcademyIndex - 1);
                            gradeStringArray = getGradeArray(academyBO);
                        }
                        // Runs on every confirm, even when the same academy is picked again, so
                        // grade, major and class always go back to "全部".
                        resetGrade();
                    }
                });
                dialog.show();
            }
        });
        chooseAcademyTv = (TextView) findViewById(R.id.choose_academy_tv);


        chooseGradeLy = findViewById(R.id.choose_grade_ly);
        chooseGradeLy.setVisibility(View.INVISIBLE);
        chooseGradeLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSingleWheelDialog dialog = new SimpleSingleWheelDialog(mContext, gradeStringArray);
                dialog.setOnConfirmListener(new SimpleSingleWheelDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int selectedIndex) {
                        selectedGradeIndex = selectedIndex;
                        chooseGradeTv.setText(gradeStringArray[selectedGradeIndex]);

                        // The grade picker is only visible while an academy is selected, so
                        // selectedAcademyIndex - 1 is a valid list index in the lookup below.
                        if (selectedGradeIndex == 0) {
                            chooseMajorLy.setVisibility(View.INVISIBLE);
                            chooseClassLy.setVisibility(View.INVISIBLE);
                        } else {
                            chooseMajorLy.setVisibility(View.VISIBLE);
                            chooseClassLy.setVisibility(View.INVISIBLE);


                            GradeBO gradeBO = school.getAcademyList().get(selectedAcademyIndex - 1).getGradeList().get(selectedGradeIndex - 1);
                            majorStringArray = getMajorArray(gradeBO);
                        }

//                        清空、重置专业、班级显示
                        resetMajor();
                    }
                });
                dialog.show();
            }
        });
        chooseGradeTv = (TextView) findViewById(R.id.choose_grade_tv);

        chooseMajorLy = findViewById(R.id.choose_major_ly);
        chooseMajorLy.setVisibility(View.INVISIBLE);
        chooseMajorLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSingleWheelDialog dialog = new SimpleSingleWheelDialog(mContext, majorStringArray);
                dialog.setOnConfirmListener(new SimpleSingleWheelDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int selectedIndex) {
                        selectedMajorIndex = selectedIndex;
                        chooseMajorTv.setText(majorStringArray[selectedMajorIndex]);

                        if (selectedMajorIndex == 0) {
                            chooseClassLy.setVisibility(View.INVISIBLE);
                        } else {
                            chooseClassLy.setVisibility(View.VISIBLE);
                            // Walks the tree with the three stored indices; this relies on academy
                            // and grade both being nonzero, which holds because the major picker
                            // is only shown in that state.
                            MajorBO majorBO = school.getAcademyList().get(selectedAcademyIndex - 1).getGradeList().get(selectedGradeIndex - 1).getMajorList().get(selectedMajorIndex - 1);
                            classStringArray = getClassArray(majorBO);
                        }

//                        清空、重置班级显示
                        resetClass();
                    }
                });
                dialog.show();
            }
        });
        chooseMajorTv = (TextView) findViewById(R.id.choose_major_tv);


        chooseClassLy = findViewById(R.id.choose_class_ly);
        chooseClassLy.setVisibility(View.INVISIBLE);
        chooseClassLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSingleWheelDialog dialog = new SimpleSingleWheelDialog(mContext, classStringArray);
                dialog.setOnConfirmListener(new SimpleSingleWheelDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int selectedIndex) {
                        // Class is the last level, so there is nothing deeper to reset or reveal.
                        selectedClassIndex = selectedIndex;
                        chooseClassTv.setText(classStringArray[selectedClassIndex]);
                    }
                });
                dialog.show();
            }
        });
        chooseClassTv = (TextView) findViewById(R.id.choose_class_tv);

    }

    @Override
    public String getActivityTitle() {
        return "历史查询";
    }


    /**
     * Sends the current hisRequirement under the key "hisRequirement"; call it only after the
     * requirement has been filled in for the chosen level.
     */
    protected <T extends BaseActivity> void jumpToNextActivity(Class<T> cls) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra("hisRequirement", hisRequirement);
        startActivity(intent);
    }

}
