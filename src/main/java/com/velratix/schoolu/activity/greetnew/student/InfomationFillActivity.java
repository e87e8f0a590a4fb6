/*
 * Collects a new student's registration details on one form and submits them in one request. Typed
 * fields are read from the EditTexts at save time, while choices made through wheel dialogs, the
 * hometown dialog, the text-editor and nation screens and the picture picker are written into the
 * shared newStdFillInformation object as soon as each is confirmed. initData wires listeners onto
 * views that initView binds, so those views must be bound first. Each listener is a static nested
 * class that holds the activity and forwards to one method. Saving validates the form, copies the
 * typed text into that object, posts it and, on success, closes the screen.
 */
package com.velratix.schoolu.activity.greetnew.student;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.EditTextActivity;
import com.velratix.schoolu.activity.SelectNationActivity;
import com.velratix.schoolu.activity.photo.LSelectPictureActivity;
import com.velratix.schoolu.common.utils.PermissionUtil;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.http.StdGreetNewHttp;
import com.velratix.schoolu.model.bo.EnumBO;
import com.velratix.schoolu.model.dto.request.NewStdFillInformation;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.service.EnumManageService;
import com.velratix.schoolu.service.ProvinceInfoService;
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.ui.SelectHomeTownDialog;
import com.velratix.schoolu.widget.PortraitImageView;
import com.velratix.schoolu.widget.wheeldialog.ScoreTypeWheelDialog;
import com.velratix.schoolu.widget.wheeldialog.SelectDateWheelDialog;

import java.util.Date;
import java.util.List;

import rx.Subscriber;

public class InfomationFillActivity extends BaseActivity {
    protected PortraitImageView uploadPortrait;
    protected EditText stdName;
    protected TextView gender;
    protected RelativeLayout nationRl;
    protected TextView nation;
    protected RelativeLayout birthRl;
    protected TextView birth;
    protected RelativeLayout domicileDistRl;
    protected TextView domicileDist;
    protected RelativeLayout politicalStatusRl;
    protected TextView politicalStatus;
    protected RelativeLayout familyAddressRl;
    protected TextView familyAddress;
    protected EditText tel;
    protected EditText wechat;
    protected EditText qq;
    protected EditText fatherName;//父亲姓名
    protected EditText motherName;//母亲姓名
    protected EditText fatherTel;//父亲电话
    protected EditText motherTel;//母亲电话
    protected RelativeLayout fatherContactRl;//父亲联系方式
    protected TextView fatherContact;//父亲联系方式
    protected RelativeLayout fatherJobRl;//父亲工作单位
    protected TextView fatherJob;//父亲工作单位
    protected RelativeLayout motherContactRl;//母亲联系方式
    protected TextView motherContact;//母亲联系方式
    protected RelativeLayout motherJobRl;//母亲工作单位
    protected TextView motherJob;//母亲工作单位
    /**
     * The date and hometown dialogs are created on first use and reused afterwards;
     * simpleWheelDialog is rebuilt on every gender or political status pick, so it only holds the
     * most recent one.
     */
    protected SelectDateWheelDialog dateWheelDialog;
    protected ScoreTypeWheelDialog simpleWheelDialog;
    protected SelectHomeTownDialog homeTownDialog;

    /**
     * Request codes for startActivityForResult; each value selects the case in onActivityResult
     * that stores the returned text, so they must stay distinct from each other and from the 0
     * used by the portrait picker.
     */
    protected static final int FAMILY_ADDRESS_INPUT = 100;
    protected static final int FATHER_JOB = 101;
    protected static final int MOTHER_JOB = 102;
    protected static final int FATHER_CONTACT = 103;
    protected static final int MOTHER_CONTACT = 104;
    protected static final int NATION = 105;
    /**
     * Same value that PictureReadPermissionListener sends as the portraitType extra, though that
     * code writes the literal rather than this constant.
     */
    public static final int  UPLOAD_NEW_PHOTO = 600;

    /**
     * Accumulates the request body over the whole visit: selection handlers set ids, text and the
     * photo URL as they happen, and uploadFillInformation adds the typed fields last. It is
     * created fresh in initData, so nothing carries over between visits.
     */
    protected NewStdFillInformation newStdFillInformation;

    /**
     * Loaded when the activity is constructed. The wheel dialogs show getEnumValue labels in this
     * list's order, and the confirm listeners use the picked position to index back here for
     * getEnumKey, so the list order must match the labels the dialog shows.
     */
    List<EnumBO> genderList = EnumManageService.getInstance().getSexes();
    List<EnumBO> politicalStatusBOList = EnumManageService.getInstance().getPoliticalStatuses();

    @Override
    public String getActivityTitle() {
        return "信息填报";
    }

    /**
     * Creates a fresh request object and attaches one click listener to each tappable row; every
     * view field used here must already be bound by initView.
     */
    @Override
    protected void initData() {
        newStdFillInformation = new NewStdFillInformation();
        // The student id comes from the logged-in user's joinId and is set once, so every
        // submission from this screen carries it.
        newStdFillInformation.setStdId(WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
        uploadPortrait.setOnClickListener(new PortraitClickListener(this));
        birthRl.setOnClickListener(new BirthClickListener(this));
        gender.setOnClickListener(new GenderClickListener(this));
        nationRl.setOnClickListener(new NationClickListener(this));
        domicileDistRl.setOnClickListener(new DomicileDistClickListener(this));
        politicalStatusRl.setOnClickListener(new PoliticalStatusClickListener(this));
        familyAddressRl.setOnClickListener(new FamilyAddressClickListener(this));
        fatherJobRl.setOnClickListener(new FatherJobClickListener(this));
        motherJobRl.setOnClickListener(new MotherJobClickListener(this));
        fatherContactRl.setOnClickListener(new FatherContactClickListener(this));
        motherContactRl.setOnClickListener(new MotherContactClickListener(this));
        // rightItem is the toolbar item whose text initView sets through setRightItem; tapping it
        // runs validation and submission.
        rightItem.setOnClickListener(new SaveClickListener(this));
    }

    /**
     * Built lazily on the first tap, with its default selection and confirm listener set once;
     * later taps reuse the same dialog, so it reopens where the user left it. The isShowing check
     * stops a second show call while it is already on screen.
     */
    protected void selectDomicileDist() {
        if (homeTownDialog == null) {
            homeTownDialog = new SelectHomeTownDialog(mContext);
            homeTownDialog.setDefaultSelection();
            homeTownDialog.setOnConfirmListener(new DomicileDistConfirmListener(this));
        }
        if (homeTownDialog != null && !homeTownDialog.isShowing()) {
            homeTownDialog.show();
        }
    }

    @Override
    protected void initView() {
        uploadPortrait = (PortraitImageView) findViewById(R.id.upload_portrait);
        stdName = (EditText) findViewById(R.id.std_name);
        gender = (TextView) findViewById(R.id.gender);
        nationRl = (RelativeLayout) findViewById(R.id.nation_rl);
        nation = (TextView) findViewById(R.id.nation);
        birthRl = (RelativeLayout) findViewById(R.id.birth_rl);
        birth = (TextView) findViewById(R.id.birth);
        domicileDistRl = (RelativeLayout) findViewById(R.id.domicile_dist_rl);
        domicileDist = (TextView) findViewById(R.id.domicile_dist);
        politicalStatusRl = (RelativeLayout) findViewById(R.id.political_status_rl);
        politicalStatus = (TextView) findViewById(R.id.political_status);
        familyAddressRl = (RelativeLayout) findViewById(R.id.family_address_rl);
        familyAddress = (TextView) findViewById(R.id.family_address);
        tel = (EditText) findViewById(R.id.tel);
        wechat = (EditText) findViewById(R.id.wechat);
        qq = (EditText) findViewById(R.id.qq);
        fatherName = (EditText) findViewById(R.id.father_name);
        motherName = (EditText) findViewById(R.id.mother_name);
        fatherTel = (EditText) findViewById(R.id.father_tel);
        motherTel = (EditText) findViewById(R.id.mother_tel);
        fatherContactRl = (RelativeLayout) findViewById(R.id.fater_contact_address_rl);
        fatherContact = (TextView) findViewById(R.id.fater_contact_address);
        fatherJobRl = (RelativeLayout) findViewById(R.id.father_job_rl);
        fatherJob = (TextView) findViewById(R.id.father_job);
        motherContactRl = (RelativeLayout) findViewById(R.id.mother_contact_address_rl);
        motherContact = (TextView) findViewById(R.id.mother_contact_address);
        motherJobRl = (RelativeLayout) findViewById(R.id.mother_job_rl);
        motherJob = (TextView) findViewById(R.id.mother_job);
        setRightItem("保存");
    }

    /**
     * Opens the shared text editor prefilled with the current text as oldString, limited to 50
     * characters with canEmpty false. The edited value returns in the inputString extra and is
     * matched to this field by FAMILY_ADDRESS_INPUT in onActivityResult; the four methods below
     * follow the same pattern with their own titles and request codes.
     */
    protected void inputFamilyAddress() {
        Intent intent = new Intent(mContext, EditTextActivity.class);
        intent.putExtra("canEmpty", false);
        intent.putExtra("title", "家庭住址");
        intent.putExtra("maxLength", 50);
        intent.putExtra("hint", "请输入家庭住址");
        intent.putExtra("oldString", familyAddress.getText());
        startActivityForResult(intent, FAMILY_ADDRESS_INPUT);
    }

    protected void inputFatherJob() {
        Intent intent = new Intent(mContext, EditTextActivity.class);
        intent.putExtra("canEmpty", false);
        intent.putExtra("title", "父亲工作单位");
        intent.putExtra("maxLength", 50);
        intent.putExtra("hint", "请输入父亲工作单位");
        intent.putExtra("oldString", fatherJob.getText());
        startActivityForResult(intent, FATHER_JOB);
    }

    protected void inputMotherJob() {
        Intent intent = new Intent(mContext, EditTextActivity.class);
        intent.putExtra("canEmpty", false);
        intent.putExtra("title", "母亲工作单位");
        intent.putExtra("maxLength", 50);
        intent.putExtra("hint", "请输入母亲工作单位");
        intent.putExtra("oldString", motherJob.getText());
        startActivityForResult(intent, MOTHER_JOB);
    }

    /**
     * The result of this editor is stored as fatherAddr on the request object.
     */
    protected void inputFatherContact() {
        Intent intent = new Intent(mContext, EditTextActivity.class);
        intent.putExtra("canEmpty", false);
        intent.putExtra("title", "父亲联系地址");
        intent.putExtra("maxLength", 50);
        intent.putExtra("hint", "请输入父亲联系地址");
        intent.putExtra("oldString", fatherContact.getText());
        startActivityForResult(intent, FATHER_CONTACT);
    }

    /**
     * The result of this editor is stored as motherAddr on the request object.
     */
    protected void inputMotherContact() {
        Intent intent = new Intent(mContext, EditTextActivity.class);
        intent.putExtra("canEmpty", false);
        intent.putExtra("title", "母亲联系地址");
        intent.putExtra("maxLength", 50);
        intent.putExtra("hint", "请输入母亲联系地址");
        intent.putExtra("oldString", motherContact.getText());
        startActivityForResult(intent, MOTHER_CONTACT);
    }


    /**
     * SelectNationActivity returns the name in inputString and the id in nationId; both are read
     * in the NATION case of onActivityResult.
     */
    protected void selectNation() {
        Intent intent = new Intent(mContext, SelectNationActivity.class);
        startActivityForResult(intent, NATION);
    }



    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so the user fixes
     * one field at a time: the eight typed fields first, then domicile, birthday, nation, sex and
     * photo from the request object. Political status, family address and the parents' jobs and
     * addresses are not checked here and are sent as whatever their handlers set, null if never
     * chosen.
     */
    protected void uploadFillInformation() {
        String strStdName = stdName.getText().toString();
        if (TextUtils.isEmpty(strStdName)) {
            ToastUtils.toast(mContext, "请输入姓名");
            return;
        }
        String strTel = tel.getText().toString();
        if (TextUtils.isEmpty(strTel)) {
            // Tel, wechat and qq are all required; the prompts ask the user to type a placeholder
            // when there is no value, since a blank field is rejected.
            ToastUtils.toast(mContext, "请输入联系电话,无则请输入无");
            return;
        }
        String strWC = wechat.getText().toString();
        if (TextUtils.isEmpty(strWC)) {
            ToastUtils.toast(mContext, "请输入微信,无则请输入无");
            return;
        }
        String strQQ = qq.getText().toString();
        if (TextUtils.isEmpty(strQQ)) {
            ToastUtils.toast(mContext, "请输入QQ,无则请输入无");
            return;
        }
        String strFatherName = fatherName.getText().toString();
        if (TextUtils.isEmpty(strFatherName)) {
            ToastUtils.toast(mContext, "请输入父亲姓名");
            return;
        }
        String strMotherName = motherName.getText().toString();
        if (TextUtils.isEmpty(strMotherName)) {
            ToastUtils.toast(mContext, "请输入母亲姓名");
            return;
        }
        String strFatherTel = fatherTel.getText().toString();
        if (TextUtils.isEmpty(strFatherTel)) {
            ToastUtils.toast(mContext, "请输入父亲电话");
            return;
        }
        String strMotherTel = motherTel.getText().toString();
        if (TextUtils.isEmpty(strMotherTel)) {
            ToastUtils.toast(mContext, "请输入母亲电话");
            return;
        }

        // These five values are set only by the selection callbacks and the portrait result, so
        // null or empty here means that step was never completed.
        if (newStdFillInformation.getDomicileDistId() == null) {
            ToastUtils.toast(mContext, "请选择籍贯");
            return;
        }
        if (newStdFillInformation.getBirthday() == null) {
            ToastUtils.toast(mContext, "请选择出生日期");
            return;
        }
        if (newStdFillInformation.getNationId() == null) {
            ToastUtils.toast(mContext, "请选择民族");
            return;
        }
        if (newStdFillInformation.getSexId() == null) {
            ToastUtils.toast(mContext, "请选择性别");
            return;
        }
        if (TextUtils.isEmpty(newStdFillInformation.getPhotoUrl())) {
            ToastUtils.toast(mContext, "请先上传个人照片");
            return;
        }
        // Typed text is copied in only after every check passes, so a rejected save leaves the
        // request object without the current typed values.
        newStdFillInformation.setTel(strTel);
        newStdFillInformation.setStdName(strStdName);
        newStdFillInformation.setWeChat(strWC);
        newStdFillInformation.setQq(strQQ);
        newStdFillInformation.setFatherName(strFatherName);
        newStdFillInformation.setFatherTel(strFatherTel);
        newStdFillInformation.setMotherName(strMotherName);
        newStdFillInformation.setMotherTel(strMotherTel);
        // The loading indicator is dismissed by SaveResultSubscriber on both success and error.
        showLoading("正在保存您填写的信息");
        // On success the subscriber closes the activity; on failure the form stays filled so the
        // user can try again.
        StdGreetNewHttp.updateStdRegInfo(newStdFillInformation)
                .subscribe(new SaveResultSubscriber(this));
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Every RESULT_OK case reads inputString, so an empty value returns early and leaves
            // both the view and the request object unchanged.
            String str = data.getStringExtra("inputString");
            if (TextUtils.isEmpty(str)) {
                return;
            }
            switch (requestCode) {
                case NATION:
                    nation.setText(str);
                    // nationId falls back to 1 when the extra is missing.
                    newStdFillInformation.setNationId(data.getIntExtra("nationId", 1));
                    break;
                case FATHER_JOB:
                    fatherJob.setText(str);
                    newStdFillInformation.setFatherJob(str);
                    break;
                case MOTHER_JOB:
                    motherJob.setText(str);
                    newStdFillInformation.setMotherJob(str);
                    break;
                case FAMILY_ADDRESS_INPUT:
                    familyAddress.setText(str);
                    newStdFillInformation.setFamilyAddress(str);
                    break;
                case FATHER_CONTACT:
                    fatherContact.setText(str);
                    newStdFillInformation.setFatherAddr(str);
                    break;
                case MOTHER_CONTACT:
                    motherContact.setText(str);
                    newStdFillInformation.setMotherAddr(str);
                    break;
            }
        }
        // result of the portrait picker started with request code 0
        if (requestCode == 0 && resultCode == 199) {
            // The cropped image reference from the picker is both shown in the portrait view and
            // stored as photoUrl, which the save check requires to be non-empty.
            String resultUrl = data.getStringExtra("crop_image");
            uploadPortrait.setResource(resultUrl);
            newStdFillInformation.setPhotoUrl(resultUrl);
        }
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.information_fill_activity;
    }

    /**
     * The date dialog is created once and reused, so it reopens on the last chosen date; the
     * confirm listener is set again after show on every call.
     */
    protected void selectBirth() {
        if (dateWheelDialog == null) {
            dateWheelDialog = new SelectDateWheelDialog(mContext, false, 1986, 20);
        }
        dateWheelDialog.show();
        dateWheelDialog.setOnConfirmListener(new BirthConfirmListener(this));
    }

    /**
     * Labels are copied into the array in list order so the wheel position equals the list index;
     * for example, picking the third label gives position 2 and PoliticalStatusConfirmListener
     * stores politicalStatusBOList.get(2).getEnumKey(). A new dialog is built each time and
     * replaces simpleWheelDialog.
     */
    protected void selectPoliticalStatus() {
        String[] scoreTypes = new String[politicalStatusBOList.size()];
        for (int i = 0; i < politicalStatusBOList.size(); i++) {
            scoreTypes[i] = politicalStatusBOList.get(i).getEnumValue();
        }
        simpleWheelDialog = new ScoreTypeWheelDialog(mContext, scoreTypes);
        simpleWheelDialog.show();
        simpleWheelDialog.setOnConfirmListener(new PoliticalStatusConfirmListener(this));
    }


    /**
     * Same label-to-index mapping as selectPoliticalStatus but over genderList, with
     * GenderConfirmListener storing the chosen key as sexId.
     */
    protected void selectGender() {
        String[] scoreTypes = new String[genderList.size()];
        for (int i = 0; i < genderList.size(); i++) {
            scoreTypes[i] = genderList.get(i).getEnumValue();
        }
        simpleWheelDialog = new ScoreTypeWheelDialog(mContext, scoreTypes);
        simpleWheelDialog.show();
        simpleWheelDialog.setOnConfirmListener(new GenderConfirmListener(this));
    }



    /**
     * Requests storage read permission with both listeners combined, so a grant opens the picture
     * picker through PictureReadPermissionListener and a denial is handled by the dialog listener
     * from createDeniedDialogListener.
     */
    protected void uploadSelfPortrait() {
        PermissionListener permissionGrantedListener = new PictureReadPermissionListener(this);
        PermissionListener permissionDeniedListener = PermissionUtil.createDeniedDialogListener(mContext, "读取照片", "您拒绝了该请求，这将导致我们无法访问您手机里的照片");
        CompositePermissionListener compositePermissionListener =
                new CompositePermissionListener(permissionGrantedListener, permissionDeniedListener);
        PermissionUtil.requestReadStorage(mContext, compositePermissionListener);
    }

    /**
     * Each click listener below is a static nested class that keeps the activity passed to it and
     * calls one of its methods, so the view holds a reference to the activity for as long as the
     * listener stays attached.
     */
    static class PortraitClickListener implements View.OnClickListener {
        final InfomationFillActivity activity;

        PortraitClickListener(InfomationFillActivity infomationFillActivity) {
            this.activity = infomationFillActivity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.uploadSelfPortrait();
        }
    }

    static class BirthClickListener implements View.OnClickListener {
        final InfomationFillActivity activity;

        BirthClickListener(InfomationFillActivity infomationFillActivity) {
            this.activity = infomationFillActivity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.selectBirth();
        }
    }

    static class GenderClickListener implements View.OnClickListener {
        final InfomationFillActivity activity;

        GenderClickListener(InfomationFillActivity infomationFillActivity) {
            this.activity = infomationFillActivity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.selectGender();
        }
    }

    static class NationClickListener implements View.OnClickListener {
        final InfomationFillActivity activity;

        NationClickListener(InfomationFillActivity infomationFillActivity) {
            this.activity = infomationFillActivity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.selectNation();
        }
    }

    static class DomicileDistClickListener implements View.OnClickListener {
        final InfomationFillActivity activity;

        DomicileDistClickListener(InfomationFillActivity infomationFillActivity) {
            this.activity = infomationFillActivity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.selectDomicileDist();
        }
    }

    static class PoliticalStatusClickListener implements View.OnClickListener {
        final InfomationFillActivity activity;

        PoliticalStatusClickListener(InfomationFillActivity infomationFillActivity) {
            this.activity = infomationFillActivity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.selectPoliticalStatus();
        }
    }

    static class FamilyAddressClickListener implements View.OnClickListener {
        final InfomationFillActivity activity;

        FamilyAddressClickListener(InfomationFillActivity infomationFillActivity) {
            this.activity = infomationFillActivity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.inputFamilyAddress();
        }
    }

    static class FatherJobClickListener implements View.OnClickListener {
        final InfomationFillActivity activity;

        FatherJobClickListener(InfomationFillActivity infomationFillActivity) {
            this.activity = infomationFillActivity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.inputFatherJob();
        }
    }

    static class MotherJobClickListener implements View.OnClickListener {
        final InfomationFillActivity activity;

        MotherJobClickListener(InfomationFillActivity infomationFillActivity) {
            this.activity = infomationFillActivity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.inputMotherJob();
        }
    }

    static class FatherContactClickListener implements View.OnClickListener {
        final InfomationFillActivity activity;

        FatherContactClickListener(InfomationFillActivity infomationFillActivity) {
            this.activity = infomationFillActivity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.inputFatherContact();
        }
    }

    static class MotherContactClickListener implements View.OnClickListener {
        final InfomationFillActivity activity;

        MotherContactClickListener(InfomationFillActivity infomationFillActivity) {
            this.activity = infomationFillActivity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.inputMotherContact();
        }
    }

    /**
     * Bound to rightItem; every tap re-runs the full validation in uploadFillInformation before
     * anything is sent.
     */
    static class SaveClickListener implements View.OnClickListener {
        final InfomationFillActivity activity;

        SaveClickListener(InfomationFillActivity infomationFillActivity) {
            this.activity = infomationFillActivity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.uploadFillInformation();
        }
    }

    /**
     * Receives the outcome of updateStdRegInfo; onCompleted does nothing, since onNext and onError
     * already cover success and failure.
     */
    static class SaveResultSubscriber extends Subscriber<EmptyResult> {
        final InfomationFillActivity activity;

        SaveResultSubscriber(InfomationFillActivity infomationFillActivity) {
            this.activity = infomationFillActivity;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            this.activity.dismissLoading();
            if (e instanceof HttpRejectException) {
                ToastUtils.toast(this.activity.mContext, ((HttpRejectException) e).getErrorDescription());
            } else {
                ToastUtils.toast(this.activity.mContext, "保存失败,请稍后再试");
            }
        }

        @Override
        public void onNext(EmptyResult emptyResult) {
            onSuccess(emptyResult);
        }

        /**
         * Dismisses loading, confirms the save and closes the screen; the empty response body is
         * not used.
         */
        public void onSuccess(EmptyResult emptyResult) {
            this.activity.dismissLoading();
            ToastUtils.toast(this.activity.mContext, "保存成功");
            this.activity.finish();
        }
    }

    /**
     * Acts only on grant and rationale; denial is reported to the other listener in the
     * CompositePermissionListener built in uploadSelfPortrait, which is why onPermissionDenied is
     * empty.
     */
    static class PictureReadPermissionListener implements PermissionListener {
        final InfomationFillActivity activity;

        PictureReadPermissionListener(InfomationFillActivity infomationFillActivity) {
            this.activity = infomationFillActivity;
        }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        }

        @Override
        public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
            // Passing the token lets the rationale dialog continue or cancel the pending
            // permission request.
            PermissionUtil.showRationaleDialog("读取照片",
                    "我们需要您同意我们访问您手机外部存储卡，请检查权限",
                    this.activity.mContext, permissionToken);
        }

        @Override
        public final void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
            Intent intent = new Intent(this.activity.mContext, LSelectPictureActivity.class);
            intent.putExtra("portraitType", 600);
            this.activity.startActivityForResult(intent, 0);
        }
    }

    static class DomicileDistConfirmListener implements SelectHomeTownDialog.OnConfirmListener {
        final InfomationFillActivity activity;

        DomicileDistConfirmListener(InfomationFillActivity infomationFillActivity) {
            this.activity = infomationFillActivity;
        }

        @Override
        public final void onConfirm(String str) {
            this.activity.domicileDist.setText(ProvinceInfoService.getInstance().getRegionName(Long.valueOf(str).longValue()));
            this.activity.newStdFillInformation.setDomicileDistId(Long.valueOf(str));
        }
    }

    static class PoliticalStatusConfirmListener implements ScoreTypeWheelDialog.onConfirmListener {
        final InfomationFillActivity activity;

        PoliticalStatusConfirmListener(InfomationFillActivity infomationFillActivity) {
            this.activity = infomationFillActivity;
        }

        @Override
        public final void onConfirm(String str, int position) {
            this.activity.politicalStatus.setText(str);
            this.activity.newStdFillInformation.setPoliticalStatusId(this.activity.politicalStatusBOList.get(position).getEnumKey());
        }
    }

    static class GenderConfirmListener implements ScoreTypeWheelDialog.onConfirmListener {
        final InfomationFillActivity activity;

        GenderConfirmListener(InfomationFillActivity infomationFillActivity) {
            this.activity = infomationFillActivity;
        }

        @Override
        public final void onConfirm(String str, int position) {
            this.activity.gender.setText(str);
            this.activity.newStdFillInformation.setSexId(this.activity.genderList.get(position).getEnumKey());
        }
    }

    static class BirthConfirmListener implements SelectDateWheelDialog.OnConfirmListener {
        final InfomationFillActivity activity;

        BirthConfirmListener(InfomationFillActivity infomationFillActivity) {
            this.activity = infomationFillActivity;
        }

        @Override
        public final void onConfirm(int year, int month, int day, String str) {
            this.activity.birth.setText(year + "年" + month + "月" + day + "日");
            this.activity.newStdFillInformation.setBirthday(new Date(year - 1900, month - 1, day, 0, 0, 0));
        }
    }
}
