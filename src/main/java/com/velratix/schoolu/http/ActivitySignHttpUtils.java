/*
 * Builds the request bodies for the campus activity and sign-in endpoints and hands each one to
 * the shared OKHttpUtils instance, returning an rx Observable typed to that endpoint's response
 * DTO. Each method follows one path: put its arguments into a map, often with the current student
 * id, system user id or term id from WholeUserInfoService, turn the map into JSON with
 * CommonUtils.jsonConverter, then call requestObservable, or uploadObservable for pictures.
 * Nothing is kept between calls. The only shared state is the session data in
 * WholeUserInfoService, whose student, user or term info is dereferenced directly and so must be
 * loaded before calling.
 */
package com.velratix.schoolu.http;

import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.request.sign.ActSignChoosenAnswer;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.dto.response.PictureURL;
import com.velratix.schoolu.model.dto.response.activitysign.ActivityDetailDTO;
import com.velratix.schoolu.model.dto.response.activitysign.RoleStdDetailListDTO;
import com.velratix.schoolu.model.dto.response.activitysign.StaffActivityAllPageDTO;
import com.velratix.schoolu.model.dto.response.activitysign.StaffActivitySelfPageDTO;
import com.velratix.schoolu.model.dto.response.activitysign.StdActivityAllPageDTO;
import com.velratix.schoolu.model.dto.response.activitysign.StdActivityHisPageDTO;
import com.velratix.schoolu.model.dto.response.activitysign.StdActivitySelfPageDTO;
import com.velratix.schoolu.model.dto.response.sign.GetSignQuestionList;
import com.velratix.schoolu.model.dto.response.sign.GetSignResult;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Holds only static methods and no fields; each call returns a new Observable built from the
 * session values read at that moment.
 */
public class ActivitySignHttpUtils implements Constants {

    /*
     * 学生端获取当前班级自己所有的活动接口
     * */
    public static Observable<StdActivityAllPageDTO> getStdActivityAllPage(int pageNo, int pageSize) {
        String postUrl = "http://campus.example/webapp/app/service/activityService/getActivityForStdAll";
        Map<String, Object> params = new HashMap<String, Object>();
        // stdId and termId are read when this method runs, not when the Observable is subscribed,
        // because postData is serialized before returning; a term switch after the call is not
        // reflected in this request.
        params.put("stdId", WholeUserInfoService.getInstance().getStudentInfo().getStdId());
        params.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
        // pageNo and pageSize go out unchanged with no range check, so zero or negative values are
        // sent as given.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        String postData = CommonUtils.jsonConverter.toJson(params);
        // The Observable is typed to StdActivityAllPageDTO, which requestObservable uses as the
        // class to parse the reply into; the trailing true is passed through as in every other
        // request here.
        return OKHttpUtils.getInstance().requestObservable(postUrl, postData, StdActivityAllPageDTO.class, true);
    }

    /*
     * 学生端获取活动详情接口
     * */
    public static Observable<ActivityDetailDTO> getActivityDetailForStd(long activityId) {
        // This endpoint sits under /web/ rather than /app/ like most in this file, so the paths do
        // not share one fixed prefix.
        String postUrl = "http://campus.example/webapp/web/service/activityService/getActivityDetailStd";
        Map<String, Object> params = new HashMap<String, Object>();
        // Unlike getSchActivityDetail, which sends only activityId, this adds the current
        // student's stdId; both parse into ActivityDetailDTO.
        params.put("stdId", WholeUserInfoService.getInstance().getStudentInfo().getStdId());
        params.put("activityId", activityId);
        String postData = CommonUtils.jsonConverter.toJson(params);
        return OKHttpUtils.getInstance().requestObservable(postUrl, postData, ActivityDetailDTO.class, true);
    }

    /*
     * 获取签到签退问题的接口
     * */
    public static Observable<GetSignQuestionList> getSignQuestionList(long actRoleId, int signType) {
        String postUrl = "http://campus.example/webapp/app/service/activityService/getRandomQuestion";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("actRoleId", actRoleId);
        params.put("stdId", WholeUserInfoService.getInstance().getStudentInfo().getStdId());
        // signType is a raw int with no named values in this file; uploadSignPictures takes the
        // same int for its upload.
        params.put("signType", signType);
        String postData = CommonUtils.jsonConverter.toJson(params);
        return OKHttpUtils.getInstance().requestObservable(postUrl, postData, GetSignQuestionList.class, true);
    }

    /*
     * 接口名称：上传签到签退图片接口
     * 备注：无剪切操作，返回url。
     * */
    public static Observable<PictureURL> uploadSignPictures(long actRoleId, int signType, String[] pics) {
        String postUrl = "http://campus.example/webapp/app/upload/image/stdActivitySignUploadService";
        String postData = "";
        // A null pics array is replaced by an empty one so the length and loop below work; the
        // upload then goes out with no files.
        if (pics == null) {
            pics = new String[]{};
        }
        // fieldNames is sized to match pics so that path pics[i] is paired by index with field
        // name fieldNames[i].
        String[] fieldNames = new String[pics.length];
        try {
            Map<String, Object> paras = new HashMap<String, Object>();
            paras.put("actRoleId", actRoleId);
            // This is the only request in this file that sends both the system userId and the
            // student stdId; the others send one or the other.
            paras.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            paras.put("stdId", WholeUserInfoService.getInstance().getStudentInfo().getStdId());
            paras.put("signType", signType);
            // Only the ids and signType go into the JSON form data; the picture paths are passed
            // to uploadObservable separately.
            postData = CommonUtils.jsonConverter.toJson(paras);
            for (int i = 0; i < pics.length; i++) {
                // Names run file0, file1 and so on: three pictures give the fields file0, file1
                // and file2.
                fieldNames[i] = "file" + i;
            }
        } catch (Exception e) {

        }

        return OKHttpUtils.getInstance().uploadObservable(postUrl, postData, fieldNames, pics, PictureURL.class);
    }

    /*
     * 接口名称：老师活动点击操作按钮接口（终止活动）
     * */
    public static Observable<EmptyResult> cancelActivity(long activityId, String msg) {
        String postUrl = "http://campus.example/webapp/app/service/activityService/cancelAct";
        Map<String, Object> paras = new HashMap<String, Object>();
        paras.put("activityId", activityId);
        // The current system userId is sent with activityId and msg; msg goes into the map as
        // given, with no null or length check.
        paras.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
        paras.put("msg", msg);
        String postData = CommonUtils.jsonConverter.toJson(paras);

        return OKHttpUtils.getInstance().requestObservable(postUrl, postData, EmptyResult.class, true);
    }

    /*
     * 回答签到问题
     * */
    public static Observable<GetSignResult> answerSignQuestion(ActSignChoosenAnswer dto) {
        String postUrl = "http://campus.example/webapp/app/service/activityService/answerQuestion";
        // The DTO is serialized whole and nothing from WholeUserInfoService is added, so the
        // caller must fill every id the endpoint needs into dto before calling.
        String postData = CommonUtils.jsonConverter.toJson(dto);

        return OKHttpUtils.getInstance().requestObservable(postUrl, postData, GetSignResult.class, true);
    }

    /*
     * 接口名称：学生活动管理-个人报名活动获取接口
     * pagination
     * */
    public static Observable<StdActivitySelfPageDTO> getStdSelfActivityPage(int pageNo, int pageSize) {
        String postUrl = "http://campus.example/webapp/app/service/activityService/getActivityForStdSelf";
        Map<String, Object> params = new HashMap<String, Object>();
        // Same four-field body as getStdActivityAllPage; only the endpoint and the result DTO
        // differ.
        params.put("stdId", WholeUserInfoService.getInstance().getStudentInfo().getStdId());
        params.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        String postData = CommonUtils.jsonConverter.toJson(params);
        return OKHttpUtils.getInstance().requestObservable(postUrl, postData, StdActivitySelfPageDTO.class, true);
    }

    /*
     * 老师活动详情接口
     * */
    public static Observable<ActivityDetailDTO> getSchActivityDetail(long activityId) {
        String postUrl = "http://campus.example/webapp/app/service/activityService/getActivityDetailSch";
        Map<String, Object> paras = new HashMap<String, Object>();
        // Sends only activityId with no user id, unlike the student version
        // getActivityDetailForStd.
        paras.put("activityId", activityId);
        String postData = CommonUtils.jsonConverter.toJson(paras);
        return OKHttpUtils.getInstance().requestObservable(postUrl, postData, ActivityDetailDTO.class, true);
    }

    /*
     * 学生报名活动接口
     * */
    public static Observable<EmptyResult> enrollActivity(long actRoleId, String stdResume) {
        String postUrl = "http://campus.example/webapp/app/service/activityService/stdEnrollAct";
        Map<String, Object> paras = new HashMap<String, Object>();
        // Enrollment is keyed by actRoleId rather than activityId, sent with the current stdId and
        // the resume text as given.
        paras.put("actRoleId", actRoleId);
        paras.put("stdId", WholeUserInfoService.getInstance().getStudentInfo().getStdId());
        paras.put("stdResume", stdResume);

        String postData = CommonUtils.jsonConverter.toJson(paras);
        return OKHttpUtils.getInstance().requestObservable(postUrl, postData, EmptyResult.class, true);
    }

    /*
     * 接口名称：老师获取所有发起的接口
     * pagination
     * */
    public static Observable<StaffActivityAllPageDTO> getStaffAllActivityPage(int pageNo, int pageSize) {
        String postUrl = "http://campus.example/webapp/app/service/activityService/getActivityForSchAll";
        Map<String, Object> params = new HashMap<String, Object>();
        // Staff pages send the system userId where the student pages send stdId, each paired with
        // the current termId.
        params.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
        params.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        String postData = CommonUtils.jsonConverter.toJson(params);
        return OKHttpUtils.getInstance().requestObservable(postUrl, postData, StaffActivityAllPageDTO.class, true);
    }

    /*
     * 学生取消报名
     * */
    public static Observable<EmptyResult> exitActivity(long actRoleId) {
        String postUrl = "http://campus.example/webapp/web/service/activityService/stdExitAct";
        Map<String, Object> paras = new HashMap<String, Object>();
        paras.put("activityId", actRoleId);
        paras.put("stdId", WholeUserInfoService.getInstance().getStudentInfo().getStdId());
        String postData = CommonUtils.jsonConverter.toJson(paras);
        return OKHttpUtils.getInstance().requestObservable(postUrl, postData, EmptyResult.class, true);
    }

    /*
     * 接口名称：老师个人发起的活动获取接口
     * pagination
     * */
    public static Observable<StaffActivitySelfPageDTO> getStaffSelfActivityPage(int pageNo, int pageSize) {
        String postUrl = "http://campus.example/webapp/app/service/activityService/getActivityForSchSelf";
        Map<String, Object> params = new HashMap<String, Object>();
        // Same body as getStaffAllActivityPage; only the endpoint and the result DTO differ.
        params.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
        params.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        String postData = CommonUtils.jsonConverter.toJson(params);
        return OKHttpUtils.getInstance().requestObservable(postUrl, postData, StaffActivitySelfPageDTO.class, true);
    }

    /*
     * 接口名称：老师查看名单接口
     * */
    public static Observable<RoleStdDetailListDTO> getActivityRoleStdList(long actRoleId) {
        String postUrl = "http://campus.example/webapp/web/service/activityService/getActivityRoleStdList";

        Map<String, Object> paras = new HashMap<String, Object>();
        // Only actRoleId is sent; the request carries no id of the calling user.
        paras.put("actRoleId", actRoleId);

        String postData = CommonUtils.jsonConverter.toJson(paras);
        return OKHttpUtils.getInstance().requestObservable(postUrl, postData, RoleStdDetailListDTO.class, true);
    }

    /*
     * 接口名称：学生查看我的已结束活动的接口
     * pagination
     * */
    public static Observable<StdActivityHisPageDTO> getStdHistoryActivityPage(int pageNo, int pageSize) {
        String postUrl = "http://campus.example/webapp/app/service/activityService/getActivityForStdSelfHis";

        Map<String, Object> params = new HashMap<String, Object>();
        // Same four fields as the other student page methods; only the endpoint and the result DTO
        // differ.
        params.put("stdId", WholeUserInfoService.getInstance().getStudentInfo().getStdId());
        params.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        String postData = CommonUtils.jsonConverter.toJson(params);

        return OKHttpUtils.getInstance().requestObservable(postUrl, postData, StdActivityHisPageDTO.class, true);
    }
}
