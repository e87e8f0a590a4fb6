/*
 * Loads the signed-in student's full registration record from the server and fills the inherited
 * form fields with it, so the data can be edited. initData runs the parent setup first, shows a
 * loading indicator and requests the record by the user's join id. On success it stores the record
 * in the inherited newStdFillInformation field and calls initInfo to copy each value into its
 * view. On failure it shows the error and closes the screen.
 */
package com.velratix.schoolu.activity.greetnew.student;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.velratix.schoolu.common.utils.ExceptionUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.StdGreetNewHttp;
import com.velratix.schoolu.model.greetnew.student.WholeRegInfoDTO;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.text.SimpleDateFormat;

import rx.Subscriber;

/**
 * Desc  编辑个人信息的页面
 *
 */

public class EditInfomationActivity extends InfomationFillActivity {

    @Override
    protected void initData() {
        super.initData();

        // The indicator is dismissed in both onNext and onError, so it never stays up after the
        // request ends.
        showLoading("获取个人信息");
        StdGreetNewHttp.getStdRegWholeInfo(WholeUserInfoService.getInstance().getSysUserInfo().getJoinId()).subscribe(new Subscriber<WholeRegInfoDTO>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                ToastUtils.show(mContext, ExceptionUtils.describe(e));
                // With no record there is nothing to edit, so the screen closes instead of showing
                // an empty form.
                finish();
            }

            @Override
            public void onNext(WholeRegInfoDTO wholeRegInfoDTO) {
                dismissLoading();
                // Stored before initInfo runs, because initInfo reads every value from this field.
                newStdFillInformation = wholeRegInfoDTO.getStdRegWholeInfo();
                initInfo();
            }
        });
    }

    /**
     * 向界面中填入值
     */
    protected void initInfo() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // A sex id of 1 shows 男 and 2 shows 女; a null or any other id leaves the gender view
        // unchanged.
        if (newStdFillInformation.getSexId() != null) {
            if (newStdFillInformation.getSexId() == 1) {
                gender.setText("男");
            } else if (newStdFillInformation.getSexId() == 2) {
                gender.setText("女");
            }
        }
        uploadPortrait.setResource(newStdFillInformation.getPhotoUrl());

        setTvText(stdName, newStdFillInformation.getStdName());
        setTvText(nation, newStdFillInformation.getNationName());
        if (newStdFillInformation.getBirthday() != null) {
            // The pattern gives a four-digit year, then a two-digit month and day, each followed
            // by its Chinese unit character.
            setTvText(birth, simpleDateFormat.format(newStdFillInformation.getBirthday()));
        }
        setTvText(domicileDist, newStdFillInformation.getDomicileDistName());
        setTvText(politicalStatus, newStdFillInformation.getPoliticalStatusName());
        setTvText(familyAddress, newStdFillInformation.getFamilyAddress());
        setTvText(tel, newStdFillInformation.getTel());
        setTvText(wechat, newStdFillInformation.getWeChat());
        setTvText(qq, newStdFillInformation.getQq());
        setTvText(fatherName, newStdFillInformation.getFatherName());
        setTvText(fatherContact, newStdFillInformation.getFatherAddr());
        setTvText(fatherJob, newStdFillInformation.getFatherJob());
        setTvText(fatherTel, newStdFillInformation.getFatherTel());
        setTvText(motherName, newStdFillInformation.getMotherName());
        setTvText(motherTel, newStdFillInformation.getMotherTel());
        setTvText(motherContact, newStdFillInformation.getMotherAddr());
        setTvText(motherJob, newStdFillInformation.getMotherJob());
    }

    /**
     * A null or empty value is skipped, so the view keeps whatever it already holds; otherwise the
     * value is appended to the existing text.
     */
    protected void setTvText(EditText tv, String s) {
        if (!TextUtils.isEmpty(s))
            tv.append(s);
    }

    protected void setTvText(TextView tv, String s) {
        if (!TextUtils.isEmpty(s))
            tv.append(s);
    }
}
