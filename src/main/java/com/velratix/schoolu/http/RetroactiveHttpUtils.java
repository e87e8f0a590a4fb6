/*
 * Wraps the portal's dormitory-sign supplement endpoints and course-sign request endpoints as
 * stateless static calls. Every method follows one path: it builds a parameter map, fills identity
 * fields from the WholeUserInfoService singleton, serializes the map with CommonUtils.jsonUtils,
 * AES-encrypts the JSON and passes the ciphertext, callback and reply class to
 * OKHttpUtils.callSeverApiUnchecked. The identity fields are the system user id, student id, staff
 * id or term id, depending on the endpoint. The singleton must already hold the signed-in user's
 * records. If a lookup there returns null, the dereference throws inside the try and the error
 * reaches the callback's onError.
 */
package com.velratix.schoolu.http;

import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.AESUtils;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.retroactive.ApplyforDormHisRetroactiveResult;
import com.velratix.schoolu.model.retroactive.ApplyforDormRetroactiveResult;
import com.velratix.schoolu.model.retroactive.CourseSignHisReqPageResult;
import com.velratix.schoolu.model.retroactive.CourseSignReqDetail;
import com.velratix.schoolu.model.retroactive.CourseSignReqPageResult;
import com.velratix.schoolu.model.retroactive.RetroactiveCourseResult;
import com.velratix.schoolu.model.retroactive.RetroactiveDormitoryResult;
import com.velratix.schoolu.model.retroactive.RetroactiveHisCourseResult;
import com.velratix.schoolu.model.retroactive.RetroactiveHisDormResult;
import com.velratix.schoolu.model.retroactive.SignDorSupInfoResult;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.util.HashMap;
import java.util.Map;

public class RetroactiveHttpUtils implements Constants {
    /**
     * Sends a status decision for one dormitory supplement request. reqId selects the request,
     * erqStatus carries the new status under that exact key, and signDorId names the related sign
     * record. The acting user is the stored system user id.
     */
    public static void updateStdSignDormitorySupplement(int reqId, int erqStatus, int signDorId,
                                                    OKHttpUtils.CallSeverAPIListener<EmptyResult> callback) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            data.put("reqId", reqId);
            data.put("erqStatus", erqStatus);
            data.put("signDorId", signDorId);

            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));
            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/signDormitorySupplementService/updateStdSignDormitorySupplement",
                    cryData,
                    callback,
                    EmptyResult.class,
                    true);
        } catch (Exception e) {
            // Failures before hand-off are reported as code -2 with an empty message, and the
            // exception itself is not logged. This includes a missing user record and a JSON or
            // encryption error.
            callback.onError(-2, "");
        }
    }
    /**
     * Fetches one page of dormitory supplement requests. Paging sits at the top level and filters
     * go in a nested queryPara map, which serializes as a nested JSON object. pageSize is fixed at
     * 10, so callers choose only pageNo.
     */
    public static void getSignDormitorySupplementList(int pageNo, int timeSortType,
                                                    OKHttpUtils.CallSeverAPIListener<ApplyforDormRetroactiveResult> callback) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("pageNo", pageNo);
            data.put("pageSize", 10);
            Map<String, Object> queryCondition = new HashMap<>();
            queryCondition.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            // timeSortType is sent only when it equals 1. Any other value, such as 0 or 2, leaves
            // queryPara holding just userId, so the server receives no sort field at all.
            if(timeSortType == 1) {
                queryCondition.put("timeSortType", timeSortType);
            }
            data.put("queryPara", queryCondition);

            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));
            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/signDormitorySupplementService/getSignDormitorySupplementList",
                    cryData,
                    callback,
                    ApplyforDormRetroactiveResult.class,
                    true);
        } catch (Exception e) {
            callback.onError(-2, "");
        }
    }
    /**
     * Loads the detail of a single dormitory supplement request by reqId, sent together with the
     * current system user id.
     */
    public static void getSignDormitorySupplementInfo(int reqId,
                                                    OKHttpUtils.CallSeverAPIListener<SignDorSupInfoResult> callback) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            data.put("reqId", reqId);

            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));
            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/signDormitorySupplementService/getSignDormitorySupplementInfo",
                    cryData,
                    callback,
                    SignDorSupInfoResult.class,
                    true);
        } catch (Exception e) {
            callback.onError(-2, "");
        }
    }

    /**
     * Records a decision on a course-sign request. The current system user id goes under
     * dealUserId, not userId. reqId is a long here, while the dormitory methods take an int, which
     * changes only the boxed type placed in the map.
     */
    public static void dealCourseSignReq(long reqId, int dealStatus,
                                                    OKHttpUtils.CallSeverAPIListener<EmptyResult> callback) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("reqId", reqId);
            data.put("dealUserId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            data.put("dealStatus", dealStatus);

            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));
            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/signCourseReqService/dealCourseSignReq",
                    cryData,
                    callback,
                    EmptyResult.class,
                    true);
        } catch (Exception e) {
            callback.onError(-2, "");
        }
    }
    /**
     * Only reqId is sent; this detail query attaches no user identity.
     */
    public static void getCourseSignReqDetail(long reqId,
                                                    OKHttpUtils.CallSeverAPIListener<CourseSignReqDetail> callback) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("reqId", reqId);

            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));
            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/signCourseReqService/getCourseSignReqDetail",
                    cryData,
                    callback,
                    CourseSignReqDetail.class,
                    true);
        } catch (Exception e) {
            callback.onError(-2, "");
        }
    }

    /**
     * Creates a course-sign request for one student plan entry, sending the plan id and the
     * free-text reason as given. Like the detail query, it sends no user id.
     */
    public static void saveCourseSignReq(long stdPlanId, String reqReason,
                                         OKHttpUtils.CallSeverAPIListener<EmptyResult> callback) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("stdPlanId", stdPlanId);
            data.put("reqReason", reqReason);

            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));
            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/signCourseReqService/saveCourseSignReq",
                    cryData,
                    callback,
                    EmptyResult.class,
                    true);
        } catch (Exception e) {
            // Unlike every other method in this class, failures here are reported with code -1
            // rather than -2.
            callback.onError(-1, "");
        }
    }
    /**
     * Lists the current student's course-sign requests. The identity comes from
     * getStudentInfo().getStdId(), so student info must be loaded, whereas the dormitory calls
     * rely on the system user record.
     */
    public static void getCourseSignReqList(
            OKHttpUtils.CallSeverAPIListener<RetroactiveCourseResult> callback) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("stdId", WholeUserInfoService.getInstance().getStudentInfo().getStdId());

            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));
            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/signCourseReqService/getCourseSignReqList",
                    cryData,
                    callback,
                    RetroactiveCourseResult.class,
                    true);
        } catch (Exception e) {
            callback.onError(-2, "");
        }
    }

    /**
     * Has the same request shape as getSignDormitorySupplementList, including the fixed page size
     * of 10 and the conditional timeSortType. It targets the history endpoint and parses the reply
     * into ApplyforDormHisRetroactiveResult.
     */
    public static void getSignDormitorySupplementHisList(int pageNo, int timeSortType,
                                                      OKHttpUtils.CallSeverAPIListener<ApplyforDormHisRetroactiveResult> callback) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("pageNo", pageNo);
            data.put("pageSize", 10);
            Map<String, Object> queryCondition = new HashMap<>();
            queryCondition.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            if(timeSortType == 1) {
                queryCondition.put("timeSortType", timeSortType);
            }
            data.put("queryPara", queryCondition);

            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));
            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/signDormitorySupplementService/getSignDormitorySupplementHisList",
                    cryData,
                    callback,
                    ApplyforDormHisRetroactiveResult.class,
                    true);
        } catch (Exception e) {
            callback.onError(-2, "");
        }
    }
    /**
     * Submits a new dormitory supplement request for a sign record, with the reason text and the
     * current user id. signDorId is a long here, though updateStdSignDormitorySupplement takes an
     * int for the same key.
     */
    public static void reqStdSignDormitorySupplement(long signDorId, String reqReason,
                                                       OKHttpUtils.CallSeverAPIListener<EmptyResult> callback) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            data.put("signDorId", signDorId);
            data.put("reqReason", reqReason);

            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));
            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/signDormitorySupplementService/reqStdSignDormitorySupplement",
                    cryData,
                    callback,
                    EmptyResult.class,
                    true);
        } catch (Exception e) {
            callback.onError(-2, "");
        }
    }
    /**
     * Returns the current user's own dormitory supplement requests without paging; only userId is
     * sent.
     */
    public static void getStdSignDormitorySupplementList(
            OKHttpUtils.CallSeverAPIListener<RetroactiveDormitoryResult> callback) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());

            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));
            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/signDormitorySupplementService/getStdSignDormitorySupplementList",
                    cryData,
                    callback,
                    RetroactiveDormitoryResult.class,
                    true);
        } catch (Exception e) {
            callback.onError(-2, "");
        }
    }

    /**
     * Teacher-side page of course-sign requests. staffId and termId both come from the singleton,
     * so staff info and term info must both be present. orderType is always sent, unlike
     * timeSortType in the dormitory lists, and pageSize is fixed at 10.
     */
    public static void getCourseSignReqTchList(int pageNo, int orderType,
                                                  OKHttpUtils.CallSeverAPIListener<CourseSignReqPageResult> callback) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("staffId", WholeUserInfoService.getInstance().getStaffInfo().getStaffId());
            data.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
            data.put("orderType", orderType);
            data.put("pageNo", pageNo);
            data.put("pageSize", 10);

            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));
            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/signCourseReqService/getCourseSignReqTchList",
                    cryData,
                    callback,
                    CourseSignReqPageResult.class,
                    true);
        } catch (Exception e) {
            callback.onError(-2, "");
        }
    }
    /**
     * Student-side course-sign history, without paging. It is scoped by sending the current termId
     * alongside stdId, so both student info and term info must be loaded.
     */
    public static void getCourseSignReqStdHisList(
                                               OKHttpUtils.CallSeverAPIListener<RetroactiveHisCourseResult> callback) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("stdId", WholeUserInfoService.getInstance().getStudentInfo().getStdId());
            data.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());

            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));
            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/signCourseReqService/getCourseSignReqStdHisList",
                    cryData,
                    callback,
                    RetroactiveHisCourseResult.class,
                    true);
        } catch (Exception e) {
            callback.onError(-2, "");
        }
    }

    /**
     * Sends the same payload as getCourseSignReqTchList, including staffId, termId, orderType and
     * pageSize 10. It goes to the history endpoint with CourseSignHisReqPageResult as the reply
     * type.
     */
    public static void getCourseSignReqTchHisList(int pageNo, int orderType,
                                               OKHttpUtils.CallSeverAPIListener<CourseSignHisReqPageResult> callback) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("staffId", WholeUserInfoService.getInstance().getStaffInfo().getStaffId());
            data.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
            data.put("orderType", orderType);
            data.put("pageNo", pageNo);
            data.put("pageSize", 10);

            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));
            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/signCourseReqService/getCourseSignReqTchHisList",
                    cryData,
                    callback,
                    CourseSignHisReqPageResult.class,
                    true);
        } catch (Exception e) {
            callback.onError(-2, "");
        }
    }

    /**
     * History counterpart of getStdSignDormitorySupplementList; it also sends only the current
     * system user id and uses no paging.
     */
    public static void getStdSignDormitorySupplementHisList(
                                                 OKHttpUtils.CallSeverAPIListener<RetroactiveHisDormResult> callback) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());

            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));
            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/signDormitorySupplementService/getStdSignDormitorySupplementHisList",
                    cryData,
                    callback,
                    RetroactiveHisDormResult.class,
                    true);
        } catch (Exception e) {
            callback.onError(-2, "");
        }
    }
}
