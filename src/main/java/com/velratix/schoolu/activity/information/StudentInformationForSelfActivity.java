/*
 * Shows a student's full record: profile, enrollment and family details, and a list of
 * certificates. initView titles the section headers, and initData shows a loading message and
 * requests the whole record. StudentDetailSubscriber hides the loading view, then passes the
 * record's info bean to updateInfoView and its certificate list to initCerificateList. Most text
 * fields go through setContent, which substitutes a placeholder for missing values.
 */
package com.velratix.schoolu.activity.information;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.http.CommonHttpUtils;
import com.velratix.schoolu.model.dto.response.StudentDetailInfo;
import com.velratix.schoolu.widget.PortraitImageView;

import java.text.SimpleDateFormat;
import java.util.List;

import rx.Subscriber;

public class StudentInformationForSelfActivity extends BaseActivity {

    /**
     * Placeholder shown by setContent for any null or empty value.
     */
    String defaultText = "未知";

    @Override
    public String getActivityTitle() {
        return "学籍详情";
    }

    protected void initCerificateList(List<StudentDetailInfo.StdWholeInfoBean.StdCertificateListBean> list) {
        RelativeLayout dict = (RelativeLayout) findViewById(R.id.certificate_tag);
        TextView dicName = (TextView) dict.findViewById(R.id.tag_title);
        dicName.setText("所获证书");
        TextView noDataText = (TextView) findViewById(R.id.no_data_text);
        // A null or empty list shows the no-data text instead of rows.
        if (list != null && list.size() != 0) {
            noDataText.setVisibility(View.GONE);
            // Each row's left column has this fixed pixel width from a dimension resource, so the
            // certificate names line up.
            int namewidth = getResources().getDimensionPixelSize(R.dimen.dimen_120_dip);
            LinearLayout certificate_ly = (LinearLayout) findViewById(R.id.certificate_ly);
            for (StudentDetailInfo.StdWholeInfoBean.StdCertificateListBean e : list) {
                LinearLayout ll = new LinearLayout(mContext);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ll.setPadding(0, 0, 0, 0);
                TextView name = new TextView(mContext);
                name.setLayoutParams(new ViewGroup.LayoutParams(namewidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView content = new TextView(mContext);
                content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                content.setTextColor(getResources().getColor(android.R.color.black));
                ll.addView(name);
                ll.addView(content);
                try {
                    // The type name is set as a hint, so it shows in the hint color, while the
                    // certificate name is the black text beside it. An entry that throws
                    // NullPointerException while being read still adds its empty row.
                    name.setHint(e.getCertificateTypeName());
                    content.setText(e.getCertificateName());
                } catch (NullPointerException n) {
                }
                // Rows are appended to certificate_ly without clearing it, so each call adds a
                // full new set.
                certificate_ly.addView(ll);
            }
        } else {
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // The loading message stays until the subscriber reports a result, an error or completion.
        showLoading("正在获取个人信息");
        CommonHttpUtils.getStudentWholeInfo()
                        .subscribe(new StudentDetailSubscriber(this));
    }

    @Override
    protected void initView() {
        showLoading();
        // Both headers reuse a layout with a tag_title child; only the title text differs.
        RelativeLayout dict = (RelativeLayout) findViewById(R.id.education_tag);
        TextView dicName = (TextView) dict.findViewById(R.id.tag_title);
        dicName.setText("学籍信息");

        RelativeLayout home = (RelativeLayout) findViewById(R.id.parent_tag);
        TextView homeName = (TextView) home.findViewById(R.id.tag_title);
        homeName.setText("家庭信息");
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    protected void setContent(TextView tv, String s) {
        // For example, a null or "" tel value shows the placeholder, while any non-empty string is
        // shown as is.
        if (!TextUtils.isEmpty(s)) {
            tv.setText(s);
        } else {
            tv.setText(defaultText);
        }
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.std_basic_information_for_self;
    }

    protected void updateInfoView(StudentDetailInfo.StdWholeInfoBean.StdInfoBean bean) {
        if (bean != null) {
            // The birthday pattern gives a four-digit year and a two-digit month and day, each
            // followed by its Chinese unit character.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            PortraitImageView portraitImageView = (PortraitImageView) findViewById(R.id.user_portrait);
            portraitImageView.setIsCircleImage(true);
            portraitImageView.setResource(bean.getPhotoUrl());
            setContent((TextView) findViewById(R.id.std_name), bean.getStdName());
            setContent((TextView) findViewById(R.id.std_sex), bean.getSexName());
            setContent((TextView) findViewById(R.id.id_number), bean.getIdNumber());
            setContent((TextView) findViewById(R.id.nation), bean.getNationName());
            // Unlike the setContent fields, a null birthday leaves the view untouched rather than
            // showing the placeholder.
            if (bean.getBirthday() != null) {
                ((TextView) findViewById(R.id.birth)).setText(formatter.format(bean.getBirthday()));
            }
            setContent((TextView) findViewById(R.id.domicile_dist), bean.getDomicileDistName());
            setContent((TextView) findViewById(R.id.political_status), bean.getPoliticalStatusName());
            setContent((TextView) findViewById(R.id.telephone), bean.getTel());
            setContent((TextView) findViewById(R.id.wecat), bean.getWeChat());
            setContent((TextView) findViewById(R.id.qq), bean.getQq());
            setContent((TextView) findViewById(R.id.student_cd), bean.getStdCd());
            setContent((TextView) findViewById(R.id.source_dist), bean.getSourceDistName());
            ((TextView) findViewById(R.id.school)).setText("星河学院");
            setContent((TextView) findViewById(R.id.academy), bean.getAcademyName());
            // A grade of 0 counts as absent and leaves the view as laid out; otherwise the number
            // is shown as text, so 3 becomes "3".
            if (bean.getGrade() != 0) {
                ((TextView) findViewById(R.id.grade)).setText("" + bean.getGrade());
            }
            setContent((TextView) findViewById(R.id.major), bean.getMajorName());
            setContent((TextView) findViewById(R.id.std_class), bean.getClassName());
            setContent((TextView) findViewById(R.id.dormitory), bean.getDormAddress());
            setContent((TextView) findViewById(R.id.home_addr), bean.getFamilyAddress());
            setContent((TextView) findViewById(R.id.father_name), bean.getFatherName());
            setContent((TextView) findViewById(R.id.father_job), bean.getFatherJob());
            setContent((TextView) findViewById(R.id.father_tel), bean.getFatherTel());
            setContent((TextView) findViewById(R.id.mother_name), bean.getMotherName());
            setContent((TextView) findViewById(R.id.mother_job), bean.getMotherJob());
            setContent((TextView) findViewById(R.id.mother_tel), bean.getMotherTel());
        }
    }

    static class StudentDetailSubscriber extends Subscriber<StudentDetailInfo> {
        final StudentInformationForSelfActivity activity;

        StudentDetailSubscriber(StudentInformationForSelfActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCompleted() {
            // dismissLoading also runs in onNext, so a successful load calls it twice.
            this.activity.dismissLoading();
        }

        @Override
        public void onError(Throwable throwable) {
            this.activity.dismissLoading();
            // Server rejections show their description. Other failures show a generic message.
            if (throwable instanceof HttpRejectException) {
                ToastUtils.toast(this.activity.mContext, ((HttpRejectException) throwable).getErrorDescription());
            } else {
                ToastUtils.toast(this.activity.mContext, "获取信息失败，请稍后再试");
            }
        }

        @Override
        public void onNext(StudentDetailInfo studentDetailInfo) {
            // Loading is hidden before the null check, so a null record still clears the loading
            // view and leaves the other views as laid out.
            this.activity.dismissLoading();
            if (studentDetailInfo != null) {
                // The whole-info wrapper is read twice: its info bean fills the profile first,
                // then its certificate list builds the rows.
                this.activity.updateInfoView(studentDetailInfo.getStdWholeInfo().getStdInfo());
                this.activity.initCerificateList(studentDetailInfo.getStdWholeInfo().getStdCertificateList());
            }
        }
    }
}
