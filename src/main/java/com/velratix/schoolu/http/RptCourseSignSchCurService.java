/*
 * Wraps the course-sign report endpoints, which return totals at school, academy, grade, major,
 * class and student level, plus one student's sign detail. Each method builds a parameter map,
 * serializes it with CommonUtils.jsonUtils, AES-encrypts it and passes it with the callback and
 * reply class to OKHttpUtils.callSeverApiUnchecked. Five calls fill userId from getJoinId and add
 * a fixed signStatus of 9. getSchoolSum and getClassSumOfUser use getUserId and send no
 * signStatus, and getStdSignDetail sends no user field. Failures before hand-off are printed and
 * reported as -1 with a fixed message when a callback exists.
 */
package com.velratix.schoolu.http;

import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.AESUtils;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.model.dto.response.sign.GetAcademySumResult;
import com.velratix.schoolu.model.dto.response.sign.GetClassSumResult;
import com.velratix.schoolu.model.dto.response.sign.GetGradeSumResult;
import com.velratix.schoolu.model.dto.response.sign.GetMajorSumResult;
import com.velratix.schoolu.model.dto.response.sign.GetSchoolSumResult;
import com.velratix.schoolu.model.dto.response.sign.GetStdSignDetailResult;
import com.velratix.schoolu.model.dto.response.sign.GetStdSumResult;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.util.HashMap;
import java.util.Map;

public class RptCourseSignSchCurService implements Constants {
    /**
     * Simple name of this class, computed once when the class loads.
     */
    protected static final String simpleClassName = RptCourseSignSchCurService.class.getSimpleName();

    /**
     * Asks for per-major totals within one academy and grade. grade is an int here, while
     * getClassSumByMajorGrade takes a long; that changes only the boxed type in the map, not the
     * JSON number.
     */
    public static void getMajorSum(long academyId, int grade, OKHttpUtils.CallSeverAPIListener<GetMajorSumResult> callback) {
        try {
            Map<String, Object> data = new HashMap<>();

            data.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
            data.put("academyId", academyId);
            data.put("grade", grade);
            data.put("signStatus", 9);

            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));

            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/rptCourseSignSchCurService/getMajorSum",
                    cryData,
                    callback,
                    GetMajorSumResult.class,
                    true);
        } catch (Exception e) {
            // The null check on the callback keeps this handler from raising a second exception
            // when no listener was supplied.
            e.printStackTrace();
            if (callback != null) {
                callback.onError(-1, "\u5ba2\u6237\u7aef\u9519\u8bef");
            }
        }
    }

    /**
     * Class totals for one major and grade. It shares the getClassSum endpoint with
     * getClassSumOfUser but sends majorId, grade, signStatus and the join id instead of the plain
     * user id.
     */
    public static void getClassSumByMajorGrade(long majorId, long grade, OKHttpUtils.CallSeverAPIListener<GetClassSumResult> callback) {
        try {
            Map<String, Object> data = new HashMap<>();

            data.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
            data.put("majorId", majorId);
            data.put("grade", grade);
            data.put("signStatus", 9);
            // The map is serialized twice: first into aa, which is logged under the tag has, then
            // again for encryption. The logged text is therefore the unencrypted request body.
            String aa = CommonUtils.jsonUtils.toJson(data);
            DebugUtils.log("has", aa);
            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));
            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/rptCourseSignSchCurService/getClassSum",
                    cryData,
                    callback,
                    GetClassSumResult.class,
                    true);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(-1, "\u5ba2\u6237\u7aef\u9519\u8bef");
            }
        }
    }

    /**
     * Per-grade totals for one academy, filtered by the fixed signStatus.
     */
    public static void getGradeSum(long academyId, OKHttpUtils.CallSeverAPIListener<GetGradeSumResult> callback) {
        try {
            Map<String, Object> data = new HashMap<>();

            data.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
            data.put("academyId", academyId);
            data.put("signStatus", 9);

            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));
            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/rptCourseSignSchCurService/getGradeSum",
                    cryData,
                    callback,
                    GetGradeSumResult.class,
                    true);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(-1, "\u5ba2\u6237\u7aef\u9519\u8bef");
            }
        }
    }

    /**
     * School-wide totals. The school is identified by the stored school id and the user by
     * getUserId, not getJoinId.
     */
    public static void getSchoolSum(OKHttpUtils.CallSeverAPIListener<GetSchoolSumResult> callback) {
        try {
            Map<String, Object> data = new HashMap<>();

            data.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            data.put("schoolId", WholeUserInfoService.getInstance().getSysUserInfo().getSchoolId());

            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));
            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/rptCourseSignSchCurService/getSchoolSum",
                    cryData,
                    callback,
                    GetSchoolSumResult.class,
                    true);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(-1, "\u5ba2\u6237\u7aef\u9519\u8bef");
            }
        }
    }

    /**
     * Per-student totals for one class, with the join id as userId.
     */
    public static void getStdSum(long classId, OKHttpUtils.CallSeverAPIListener<GetStdSumResult> callback) {
        try {
            Map<String, Object> data = new HashMap<>();

            data.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
            data.put("classId", classId);
            data.put("signStatus", 9);
            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));
            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/rptCourseSignSchCurService/getStdSum",
                    cryData,
                    callback,
                    GetStdSumResult.class,
                    true);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(-1, "\u5ba2\u6237\u7aef\u9519\u8bef");
            }
        }
    }

    /**
     * Academy totals for the current user's school. Both the join id and the school id are read
     * from the same system user record, so that record must be loaded.
     */
    public static void getAcademySum(OKHttpUtils.CallSeverAPIListener<GetAcademySumResult> callback) {
        try {
            Map<String, Object> data = new HashMap<>();

            data.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
            data.put("schoolId", WholeUserInfoService.getInstance().getSysUserInfo().getSchoolId());
            data.put("signStatus", 9);

            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));
            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/rptCourseSignSchCurService/getAcademySum",
                    cryData,
                    callback,
                    GetAcademySumResult.class,
                    true);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(-1, "\u5ba2\u6237\u7aef\u9519\u8bef");
            }
        }
    }

    /**
     * Sign detail for one student. The stdId comes from the caller rather than from
     * WholeUserInfoService, and no user id is attached.
     */
    public static void getStdSignDetail(long stdId, OKHttpUtils.CallSeverAPIListener<GetStdSignDetailResult> callback) {
        try {
            Map<String, Object> data = new HashMap<>();

            data.put("stdId", stdId);
            data.put("signStatus", 9);

            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));
            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/rptCourseSignSchCurService/getStdSignDetail",
                    cryData,
                    callback,
                    GetStdSignDetailResult.class,
                    true);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(-1, "\u5ba2\u6237\u7aef\u9519\u8bef");
            }
        }
    }

    /**
     * Class totals with no major, grade or signStatus filter. The payload is only userId from
     * getUserId, whereas getClassSumByMajorGrade fills the same key from getJoinId.
     */
    public static void getClassSumOfUser(OKHttpUtils.CallSeverAPIListener<GetClassSumResult> callback) {
        try {
            Map<String, Object> data = new HashMap<>();

            data.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());

            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));

            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/rptCourseSignSchCurService/getClassSum",
                    cryData,
                    callback,
                    GetClassSumResult.class,
                    true);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(-1, "\u5ba2\u6237\u7aef\u9519\u8bef");
            }
        }
    }

}
