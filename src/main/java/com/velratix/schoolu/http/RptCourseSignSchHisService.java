/*
 * Static helpers that query course sign-in statistics for a school over a term, at student, class,
 * major, grade and academy level. Each request method puts its filters into a raw HashMap,
 * serialises it to JSON with CommonUtils.jsonConverter, encrypts that string with AESUtils and
 * passes it to OKHttpUtils with the listener and the DTO class the reply is parsed into. The
 * *FromRequirement methods only unpack a HistoryQueryRequirement into the positional arguments of
 * the matching request method. getStdSumByClass, getStdSignDetailByCourse, getStdSignDetailByDate
 * and getStdCourseSumByStd read the term, and in one case the user, from the WholeUserInfoService
 * singleton, so it must hold that info before they are called. Any exception raised while building
 * or sending a request is printed and reported to a non-null listener as error code -1.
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
import com.velratix.schoolu.model.dto.response.sign.GetStdCourseSumResult;
import com.velratix.schoolu.model.dto.response.sign.GetStdSignDetailResult;
import com.velratix.schoolu.model.dto.response.sign.GetStdSumResult;
import com.velratix.schoolu.model.dto.response.sign.HistoryQueryRequirement;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取学校课程签到情况
 */

public class RptCourseSignSchHisService implements Constants {
    /**
     * Log tag for this class. Only getStdSum uses it; the other logging calls here pass their own
     * literal tags.
     */
    protected static final String TAG = RptCourseSignSchHisService.class.getSimpleName();

    /**
     * 获取某个班级的学生签到汇总信息
     */
    public static void getStdSumByClass(long classId, OKHttpUtils.CallSeverAPIListener<GetStdSumResult> listener) {

        // Builds the request for one class from the signed-in user, the current term and a
        // signStatus fixed at 9. No beginDate or endDate keys are added, which is how this call
        // differs from getStdSum beyond where userId and termId come from.
        try {
            Map paramMap = new HashMap();
            // userId and termId are read from WholeUserInfoService rather than taken as
            // parameters. If reading either one throws, the catch block below reports it to the
            // listener.
            paramMap.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            paramMap.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
            paramMap.put("classId", classId);
            paramMap.put("signStatus", 9);
            // The map is serialised twice, once for the debug log and once for encryption. Both
            // calls see the same map, because nothing changes it in between.
            DebugUtils.log("param", CommonUtils.jsonConverter.toJson(paramMap));
            // If encryption throws, the network call is skipped and control goes straight to the
            // catch block.
            String encParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(paramMap));
            // The result class is GetStdSumResult, the same type the listener is declared with, so
            // the parsed reply fits the callback.
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/rptCourseSignSchHisService/getStdSum", encParam, listener, GetStdSumResult.class, true);
        } catch (Exception e) {
            // This catch covers reading user info, serialising, encrypting and dispatching. With a
            // null listener, the failure is only printed and the caller gets no signal.
            e.printStackTrace();
            if (null != listener) {
                listener.onError(-1, "客户端错误");
            }
        }
    }


    /**
     * 获取某学生某课程的签到明细
     */
    public static void getStdSignDetailByCourse(long stdId, long courseId, OKHttpUtils.CallSeverAPIListener<GetStdSignDetailResult> listener) {
        // Requests one student's sign-in records in one course for the current term, with
        // signStatus fixed at 9 and no date range. It posts to the same getStdSignDetail endpoint
        // as getStdSignDetailByDate.
        try {
            Map paramMap = new HashMap();
            paramMap.put("stdId", stdId);
            paramMap.put("courseId", courseId);
            paramMap.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
            paramMap.put("signStatus", 9);
            String encParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(paramMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/rptCourseSignSchHisService/getStdSignDetail", encParam, listener, GetStdSignDetailResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * The requirement's startDate and endDate become beginDate and endDate. Its getters run
     * outside any try block, so a null requirement throws to the caller instead of reaching
     * listener.onError.
     */
    public static void getStdSignDetailFromRequirement(HistoryQueryRequirement requirement, OKHttpUtils.CallSeverAPIListener<GetStdSignDetailResult> listener) {
        getStdSignDetailByDate(requirement.getStartDate(), requirement.getEndDate(), requirement.getStdId(), requirement.getCourseId(), requirement.getSignStatus(), listener);
    }

    /**
     * 获取某学生某课程在指定日期范围内的签到明细
     */
    public static void getStdSignDetailByDate(String beginDate, String endDate, long stdId, long courseId, int signStatus, OKHttpUtils.CallSeverAPIListener<GetStdSignDetailResult> listener) {
        // This is the same request as getStdSignDetailByCourse, except the caller chooses
        // signStatus and the date range. Only termId still comes from WholeUserInfoService.
        try {
            Map paramMap = new HashMap();
            paramMap.put("stdId", stdId);
            paramMap.put("beginDate", beginDate);
            paramMap.put("endDate", endDate);
            paramMap.put("courseId", courseId);
            paramMap.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
            paramMap.put("signStatus", signStatus);
            String encParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(paramMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/rptCourseSignSchHisService/getStdSignDetail", encParam, listener, GetStdSignDetailResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * classId, signStatus, userId and termId are all taken from the requirement. Unlike
     * getStdSumByClass, the user and term here are whatever the requirement holds, not the
     * session's.
     */
    public static void getStdSumFromRequirement(HistoryQueryRequirement requirement, OKHttpUtils.CallSeverAPIListener<GetStdSumResult> listener) {
        getStdSum(requirement.getStartDate(), requirement.getEndDate(), requirement.getClassId(), requirement.getSignStatus(), requirement.getUserId(), requirement.getTermId(), listener);
    }

    /**
     * 获取指定条件下的学生列表
     */
    public static void getStdSum(String beginDate, String endDate, long classId, int signStatus, long userId, long termId, OKHttpUtils.CallSeverAPIListener<GetStdSumResult> listener) {
        // Every filter comes from the arguments, so this method never touches
        // WholeUserInfoService. The date strings are put into the map without any format or order
        // check.
        try {
            Map paramMap = new HashMap();
            paramMap.put("userId", userId);
            paramMap.put("termId", termId);
            paramMap.put("beginDate", beginDate);
            paramMap.put("endDate", endDate);
            paramMap.put("classId", classId);
            paramMap.put("signStatus", signStatus);
            // Logs the parameters under TAG before they are encrypted.
            DebugUtils.log(TAG,CommonUtils.jsonConverter.toJson(paramMap));
            String encParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(paramMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/rptCourseSignSchHisService/getStdSum", encParam, listener, GetStdSumResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * Feeds the requirement's getMarjorId into majorId and its getGradeId into grade. No academy
     * id is passed on.
     */
    public static void getClassSumFromRequirement(HistoryQueryRequirement requirement, OKHttpUtils.CallSeverAPIListener<GetClassSumResult> listener) {
        getClassSum(requirement.getStartDate(), requirement.getEndDate(), requirement.getMarjorId(), requirement.getGradeId(), requirement.getSignStatus(), requirement.getUserId(), requirement.getTermId(), listener);
    }

    /**
     * 获取指定条件下的班级列表
     */
    public static void getClassSum(String beginDate, String endDate, long majorId, long grade, int signStatus, long userId, long termId, OKHttpUtils.CallSeverAPIListener<GetClassSumResult> listener) {
        // The grade argument goes out under the key grade, while majorId keeps its own name. With
        // signStatus, userId, termId and the dates, that makes seven keys in all.
        try {
            Map paramMap = new HashMap();
            paramMap.put("userId", userId);
            paramMap.put("termId", termId);
            paramMap.put("beginDate", beginDate);
            paramMap.put("endDate", endDate);
            paramMap.put("majorId", majorId);
            paramMap.put("grade", grade);
            paramMap.put("signStatus", signStatus);
            // Here encryption runs before the debug log, so an encryption failure leaves no logged
            // parameters.
            String encParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(paramMap));
            DebugUtils.log("param", CommonUtils.jsonConverter.toJson(paramMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/rptCourseSignSchHisService/getClassSum", encParam, listener, GetClassSumResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onError(-1, "客户端错误");
            }
        }
    }


    /**
     * Passes the requirement's academyId and gradeId into getMajorSum. No major id is involved at
     * this level.
     */
    public static void getMajorSumFromRequirement(HistoryQueryRequirement requirement, OKHttpUtils.CallSeverAPIListener<GetMajorSumResult> listener) {
        getMajorSum(requirement.getStartDate(), requirement.getEndDate(), requirement.getAcademyId(), requirement.getGradeId(), requirement.getSignStatus(), requirement.getUserId(), requirement.getTermId(), listener);
    }

    /**
     * 获取指定条件下的专业列表
     */
    public static void getMajorSum(String beginDate, String endDate, long academyId, long grade, int signStatus, long userId, long termId, OKHttpUtils.CallSeverAPIListener<GetMajorSumResult> listener) {
        // Sends the same key set as getClassSum, except that academyId replaces majorId.
        try {
            Map paramMap = new HashMap();
            paramMap.put("userId", userId);
            paramMap.put("termId", termId);
            paramMap.put("beginDate", beginDate);
            paramMap.put("endDate", endDate);
            paramMap.put("academyId", academyId);
            paramMap.put("grade", grade);
            paramMap.put("signStatus", signStatus);
            DebugUtils.log("param", CommonUtils.jsonConverter.toJson(paramMap));
            String encParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(paramMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/rptCourseSignSchHisService/getMajorSum", encParam, listener, GetMajorSumResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * getGradeSum takes no grade, so the requirement's gradeId is not sent. Only academyId narrows
     * the request.
     */
    public static void getGradeSumFromRequirement(HistoryQueryRequirement requirement, OKHttpUtils.CallSeverAPIListener<GetGradeSumResult> listener) {
        getGradeSum(requirement.getStartDate(), requirement.getEndDate(), requirement.getAcademyId(), requirement.getSignStatus(), requirement.getUserId(), requirement.getTermId(), listener);
    }

    /**
     * 获取指定条件下的年级列表
     */
    public static void getGradeSum(String beginDate, String endDate, long academyId, int signStatus, long userId, long termId, OKHttpUtils.CallSeverAPIListener<GetGradeSumResult> listener) {
        // Builds the same map as getMajorSum, minus the grade key.
        try {
            Map paramMap = new HashMap();
            paramMap.put("userId", userId);
            paramMap.put("termId", termId);
            paramMap.put("beginDate", beginDate);
            paramMap.put("endDate", endDate);
            paramMap.put("academyId", academyId);
            paramMap.put("signStatus", signStatus);
            DebugUtils.log("zhengliao", CommonUtils.jsonConverter.toJson(paramMap));
            String encParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(paramMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/rptCourseSignSchHisService/getGradeSum", encParam, listener, GetGradeSumResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * getAcademySum takes termId before userId, the reverse of the other summary methods. The
     * arguments here follow that order.
     */
    public static void getAcademySumFromRequirement(HistoryQueryRequirement requirement, OKHttpUtils.CallSeverAPIListener<GetAcademySumResult> listener) {
        getAcademySum(requirement.getStartDate(), requirement.getEndDate(), requirement.getTermId(), requirement.getUserId(), listener);
    }

    /**
     * 获取指定时间段和学期下的学院列表
     */
    public static void getAcademySum(String beginDate, String endDate, long termId, long userId, OKHttpUtils.CallSeverAPIListener<GetAcademySumResult> listener) {
        // No signStatus is sent at this level. The map holds only the user, the term and the date
        // range.
        try {
            Map paramMap = new HashMap();
            paramMap.put("userId", userId);
            paramMap.put("termId", termId);
            paramMap.put("beginDate", beginDate);
            paramMap.put("endDate", endDate);
            String encParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(paramMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/rptCourseSignSchHisService/getAcademySum", encParam, listener, GetAcademySumResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onError(-1, "客户端错误");
            }
        }
    }


    /**
     * Takes stdId, signStatus and termId from the requirement. The requirement's userId is not
     * used, because getStdCourseSum has no user parameter.
     */
    public static void getStdCourseSumFromRequirement(HistoryQueryRequirement requirement, OKHttpUtils.CallSeverAPIListener<GetStdCourseSumResult> listener) {
        getStdCourseSum(requirement.getStartDate(), requirement.getEndDate(), requirement.getStdId(), requirement.getSignStatus(), requirement.getTermId(), listener);
    }

    /**
     * 获取学生在指定日期范围内的课程签到汇总
     */
    public static void getStdCourseSum(String beginDate, String endDate, long stdId, int signStatus, long termId, OKHttpUtils.CallSeverAPIListener<GetStdCourseSumResult> listener) {
        // Per-course summary for one student over a date range. No userId key is sent, unlike the
        // class, major, grade and academy summaries.
        try {
            Map paramMap = new HashMap();
            paramMap.put("stdId", stdId);
            paramMap.put("termId", termId);
            paramMap.put("beginDate", beginDate);
            paramMap.put("endDate", endDate);
            paramMap.put("signStatus", signStatus);
            String encParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(paramMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/rptCourseSignSchHisService/getStdCourseSum", encParam, listener, GetStdCourseSumResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * Fixed variant of getStdCourseSum: it uses the current term from WholeUserInfoService,
     * signStatus 9 and no date keys, and posts to the same getStdCourseSum endpoint.
     */
    public static void getStdCourseSumByStd(long stdId, OKHttpUtils.CallSeverAPIListener<GetStdCourseSumResult> listener) {
        try {
            Map paramMap = new HashMap();
            paramMap.put("stdId", stdId);
            paramMap.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
            paramMap.put("signStatus", 9);
            String encParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(paramMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/rptCourseSignSchHisService/getStdCourseSum", encParam, listener, GetStdCourseSumResult.class, true);
        } catch (Exception e) {
            // As everywhere in this class, the listener receives only code -1 and a fixed message.
            // The exception itself is only printed.
            e.printStackTrace();
            if (null != listener) {
                listener.onError(-1, "客户端错误");
            }
        }
    }
}
