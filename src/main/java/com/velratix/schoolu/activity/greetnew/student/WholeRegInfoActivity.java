/*
 * Shows a student's full enrollment record. initView binds the text views, initData reads the
 * stdId extra and fetches the record through StdGreetNewHttp, and setInfo writes each value into
 * the views bound in initView. When the isSelf extra is true, an 编辑 item is added; tapping it asks
 * GreetNewHttpUtils whether editing is allowed and opens EditInfomationActivity only once that
 * check delivers a result. Empty text values show as 未填写. A failed request hides the loading
 * indicator and toasts the message from ExceptionUtils.
 */
package com.velratix.schoolu.activity.greetnew.student;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.ExceptionUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.GreetNewHttpUtils;
import com.velratix.schoolu.http.StdGreetNewHttp;
import com.velratix.schoolu.model.dto.request.NewStdFillInformation;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.greetnew.student.WholeRegInfoDTO;
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.widget.PortraitImageView;

import java.text.SimpleDateFormat;

import rx.Subscriber;

public class WholeRegInfoActivity extends BaseActivity
{
    private PortraitImageView stdPhoto;
    private TextView stdName;
    private TextView stdGender;
    private TextView stdNation;
    private TextView stdbirth;
    private TextView stdDomicile;
    private TextView stdPolitical;
    private TextView stdTel;
    private TextView stdWechat;
    private TextView stdQQ;
    private TextView stdXY;
    private TextView familyAddr;
    private TextView fatherName;
    private TextView fatherContact;
    private TextView fatherTel;
    private TextView fatherJob;
    private TextView motherName;
    private TextView motherContact;
    private TextView motherTel;
    private TextView motherJob;
    private TextView isSelectDorm;
    private TextView isRegister;
    private TextView isPay;

    /**
     * Holds -1 when the intent has no stdId extra; that value is then sent in the request and
     * shown in the id field when isSelf is false.
     */
    private long stdId;
    /**
     * Set in initView from the intent, defaulting to false; it decides whether the edit item
     * appears and which id setInfo shows in stdXY.
     */
    private boolean isSelf;

    @Override
    protected int setContentViewResId()
    {
        return R.layout.activity_whole_reg_info;
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent)
    {

    }

    /**
     * Called at the start of initData, so stdId is set before the request is built; a subclass can
     * override it to supply the id another way.
     */
    protected void getStdId()
    {
        stdId = getIntent().getLongExtra("stdId", -1);
    }

    @Override
    protected void initData()
    {
        getStdId();
        showLoading("正在获取入学信息");
        // The loading indicator is dismissed on both the success and the error path, so it does
        // not stay on screen after either outcome.
        StdGreetNewHttp.getStdRegWholeInfo(stdId).subscribe(new Subscriber()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                dismissLoading();
                ToastUtils.toast(mContext, ExceptionUtils.getErrorMessage(e));
            }

            @Override
            public void onNext(Object o)
            {
                // The response is cast to WholeRegInfoDTO, and only its inner
                // NewStdFillInformation is passed on to setInfo.
                showInfo((WholeRegInfoDTO) o);
            }

            public void showInfo(WholeRegInfoDTO wholeRegInfoDTO)
            {
                dismissLoading();
                setInfo(wholeRegInfoDTO.getStdRegWholeInfo());
            }
        });
    }

    @Override
    protected void initView()
    {
        // Without the extra, isSelf stays false, so no edit item is added and only the record is
        // shown.
        isSelf = getIntent().getBooleanExtra("isSelf", false);

        if (isSelf)
        {
            setRightItem("编辑");
            // rightItem is the view that setRightItem prepares, so the listener is attached only
            // after that call.
            rightItem.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    startEditRegInfo();
                }
            });
        }
        this.stdPhoto = (PortraitImageView) this.findViewById(R.id.iv_user_photo);
        this.stdName = (TextView) this.findViewById(R.id.tv_user_name);
        this.stdGender = (TextView) this.findViewById(R.id.tv_user_gender);
        this.stdNation = (TextView) this.findViewById(R.id.tv_user_nation);
        this.stdbirth = (TextView) this.findViewById(R.id.tv_user_birth);
        this.stdDomicile = (TextView) this.findViewById(R.id.tv_user_domicile);
        this.stdPolitical = (TextView) this.findViewById(R.id.tv_user_political);
        this.stdTel = (TextView) this.findViewById(R.id.tv_user_tel);
        this.stdWechat = (TextView) this.findViewById(R.id.tv_user_wechat);
        this.stdQQ = (TextView) this.findViewById(R.id.tv_user_qq);
        this.stdXY = (TextView) this.findViewById(R.id.tv_user_schoolu);
        this.familyAddr = (TextView) this.findViewById(R.id.tv_home_addr);
        this.fatherName = (TextView) this.findViewById(R.id.tv_father_name);
        this.fatherTel = (TextView) this.findViewById(R.id.tv_father_tel);
        this.fatherJob = (TextView) this.findViewById(R.id.father_job);
        this.fatherContact = (TextView) this.findViewById(R.id.tv_father_contact_addr);
        this.motherName = (TextView) this.findViewById(R.id.tv_mother_name);
        this.motherTel = (TextView) this.findViewById(R.id.tv_mother_tel);
        this.motherJob = (TextView) this.findViewById(R.id.mother_job);
        this.motherContact = (TextView) this.findViewById(R.id.tv_mother_addr);
        this.isRegister = (TextView) this.findViewById(R.id.tv_is_register);
        this.isSelectDorm = (TextView) this.findViewById(R.id.tv_is_select_dorm);
        this.isPay = (TextView) this.findViewById(R.id.tv_is_pay);
    }

    /**
     * Text values are appended, not set, so each one follows any text its view already holds; the
     * photo is the exception and goes through setResource.
     */
    protected void setInfo(NewStdFillInformation welcomeStudentInfo)
    {
        // The pattern gives a four-digit year, then a two-digit month and a two-digit day, each
        // followed by its Chinese unit character.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        this.stdPhoto.setResource(welcomeStudentInfo.getPhotoUrl());
        setTvText(this.stdName, welcomeStudentInfo.getStdName());
        // sexId 1 shows 男 and 2 shows 女. Any other non-null value leaves the view as it was. A
        // null sexId appends 未填写 directly instead of going through setTvText.
        if (welcomeStudentInfo.getSexId() != null)
        {
            if (welcomeStudentInfo.getSexId() == 1)
            {
                setTvText(this.stdGender, "男");
            }
            else if (welcomeStudentInfo.getSexId() == 2)
            {
                setTvText(this.stdGender, "女");
            }
        }
        else
        {
            this.stdGender.append("未填写");
        }
        setTvText(this.stdNation, welcomeStudentInfo.getNationName());
        // A null birthday leaves the view unchanged, unlike the setTvText fields, which fall back
        // to 未填写.
        if (welcomeStudentInfo.getBirthday() != null)
        {
            setTvText(this.stdbirth, format.format(welcomeStudentInfo.getBirthday()));
        }
        setTvText(this.stdDomicile, welcomeStudentInfo.getDomicileDistName());
        setTvText(this.stdPolitical, welcomeStudentInfo.getPoliticalStatusName());
        setTvText(this.stdTel, welcomeStudentInfo.getTel());
        setTvText(this.stdWechat, welcomeStudentInfo.getWeChat());
        setTvText(this.stdQQ, welcomeStudentInfo.getQq());
        // For the viewer's own record this field shows the user id held by WholeUserInfoService,
        // otherwise the stdId from the intent.
        setTvText(this.stdXY, (isSelf ? WholeUserInfoService.getInstance().getSysUserInfo().getUserId() : stdId) + "");
        setTvText(this.familyAddr, welcomeStudentInfo.getFamilyAddress());
        setTvText(this.fatherName, welcomeStudentInfo.getFatherName());
        setTvText(this.fatherContact, welcomeStudentInfo.getFatherAddr());
        setTvText(this.fatherJob, welcomeStudentInfo.getFatherJob());
        setTvText(this.fatherTel, welcomeStudentInfo.getFatherTel());
        setTvText(this.motherName, welcomeStudentInfo.getMotherName());
        setTvText(this.motherContact, welcomeStudentInfo.getMotherAddr());
        setTvText(this.motherJob, welcomeStudentInfo.getMotherJob());
        setTvText(this.motherTel, welcomeStudentInfo.getMotherTel());
        // A null or empty dorm address shows 未分配 instead of the generic 未填写.
        if (TextUtils.isEmpty(welcomeStudentInfo.getDormAddress()))
        {
            this.isSelectDorm.append("未分配");
        }
        else
        {
            this.isSelectDorm.append(welcomeStudentInfo.getDormAddress());
        }
        // The fee and registration names are appended directly, bypassing setTvText, so they get
        // no 未填写 fallback.
        this.isPay.append(welcomeStudentInfo.getIsFeeName());
        this.isRegister.append(welcomeStudentInfo.getIsRegName());
    }

    @Override
    public String getActivityTitle()
    {
        return "入学信息";
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both append 未填写; any other string, even
     * whitespace, is appended as it is.
     */
    protected void setTvText(TextView text, String value)
    {
        if (!TextUtils.isEmpty(value))
        {
            text.append(value);
        }
        else
        {
            text.append("未填写");
        }
    }

    /**
     * The edit screen opens only after the server check passes: onNext opens it, while onError
     * only toasts the message and the user stays on this screen.
     */
    protected void startEditRegInfo()
    {
        showLoading("校验是否可编辑");
        GreetNewHttpUtils.isAllowUpdRegInfoByJoinId().subscribe(new Subscriber()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                dismissLoading();
                ToastUtils.toast(mContext, ExceptionUtils.getErrorMessage(e));
            }

            @Override
            public void onNext(Object o)
            {
                // A successful check carries no data; its result is cast to EmptyResult and used
                // only as the signal to continue.
                onCheckPassed((EmptyResult) o);
            }

            public void onCheckPassed(EmptyResult emptyResult)
            {
                dismissLoading();
                startActivity(new Intent(mContext, EditInfomationActivity.class));
            }
        });
    }
}
