/*
 * Wraps the course-evaluation (评教) server calls as static methods that all follow one pattern.
 * Each method builds a map from its arguments plus ids read from the WholeUserInfoService
 * singleton (student, staff, term, user or school). It turns the map into JSON, encrypts it with
 * AESUtils, and passes the ciphertext to OKHttpUtils with the caller's listener and the DTO class
 * the reply is parsed into. Results reach the caller only through that listener. Any exception
 * thrown while building, encrypting or dispatching is caught and reported as listener.onError(-1,
 * "客户端错误").
 */
package com.velratix.schoolu.http;

import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.AESUtils;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.dto.response.EvaTagListDTO;
import com.velratix.schoolu.model.dto.response.teaching.CourseEvaluateHisList;
import com.velratix.schoolu.model.dto.response.teaching.CourseEvaluateList;
import com.velratix.schoolu.model.dto.response.teaching.CourseSearchResult;
import com.velratix.schoolu.model.dto.response.teaching.EvaluateCourse;
import com.velratix.schoolu.model.dto.response.teaching.EvaluateDetailList;
import com.velratix.schoolu.model.dto.response.teaching.EvaluateHistory;
import com.velratix.schoolu.model.dto.response.teaching.EvaluateList;
import com.velratix.schoolu.model.dto.response.teaching.EvaluateSumList;
import com.velratix.schoolu.model.dto.response.teaching.LeadEvaDetail;
import com.velratix.schoolu.model.dto.response.teaching.LeadEvaRank;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.util.HashMap;
import java.util.Map;

/**
 * 教务相关的http调用封装
 */

public class TeachingHttpUtils implements Constants {

    /**
     * The class has only static methods; the private constructor stops anyone creating an
     * instance.
     */
    private TeachingHttpUtils() {
    }

    /**
     * 获取学生评价历史
     * @param pageNo 页码
     * @param pageSize 每页显示条数
     * @param listener
     */
    public static void getStdEvaluateHistory(int pageNo, int pageSize, OKHttpUtils.CallSeverAPIListener<EvaluateHistory> listener) {


        try {
            Map<String, Object> params = new HashMap<>();
            // stdId and termId come from the current session, so between calls only pageNo and
            // pageSize vary.
            params.put("stdId", WholeUserInfoService.getInstance().getStudentInfo().getStdId());//学生id
            params.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());//学期id
            params.put("pageNo", pageNo);//页码
            params.put("pageSize", pageSize);//每页显示条数

            // The whole JSON map is encrypted at once, and this ciphertext string is the only
            // request body.
            String sendData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(params));

            OKHttpUtils.getInstance().callSeverApiUnchecked("http://api.campus.example/webapp/app/service/evaluateHisService/getEvaluateListForStd",
                    sendData, listener, EvaluateHistory.class, true);
        } catch (Exception e) {
            // This catches anything thrown by the session lookups, serialization, encryption or
            // the dispatch call itself. With a non-null listener the caller gets code -1; with a
            // null listener the failure is only printed.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(-1, "客户端错误");
            }
        }
    }



    /**
     * 获取历史评价详细信息（教学班的历史评价详细信息）
     * @param staffId  老师id
     * @param courseId     课程ID
     */
    public static void getStdEvaluateDetail(int pageNo,long staffId, long courseId , OKHttpUtils.CallSeverAPIListener<LeadEvaDetail> listener) {
        try {
            Map<String, Object> params = new HashMap<>();
            // Unlike most methods here, the teacher id comes from the argument rather than the
            // session, so the caller chooses whose details are requested; only the term is taken
            // from the session.
            params.put("staffId", staffId);//老师id
            params.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());//学期id
            params.put("courseId", courseId);//课程ID
            params.put("pageNo",  pageNo);//页码
            // The page size is fixed at 10, so callers move through results only by changing
            // pageNo.
            params.put("pageSize", 10);//每页显示条数

            String sendData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(params));

            OKHttpUtils.getInstance().callSeverApiUnchecked("http://api.campus.example/webapp/app/service/evaluateHisService/getStdEvaluateDetail",
                    sendData, listener, LeadEvaDetail.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * 评价综合标签频率信息
     * @param type 1.历史2.当前
     * @param tchPlanId
     */
    public static void getCourseEvaluateSum(int type,long tchPlanId, OKHttpUtils.CallSeverAPIListener<EvaluateSumList> listener) {
        try {
            Map<String, Object> params = new HashMap<>();
            // Only the teaching plan id is sent, and the same body serves both the history and the
            // current service path.
            params.put("tchPlanId", tchPlanId);//教学计划id

            String sendData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(params));

            String url;
            // A type of 1 picks the history service path. Every other value, whether 2, 0 or -1,
            // falls through to the current service path.
            if (type == 1) {
                url = "http://api.campus.example/webapp/app/service/evaluateHisService/getCourseEvaluateSum";
            } else {
                url = "http://api.campus.example/webapp/app/service/evaluateCurService/getCourseEvaluateSum";
            }
            OKHttpUtils.getInstance().callSeverApiUnchecked(url,
                    sendData, listener, EvaluateSumList.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * A shortcut that fixes the page size at 10: pageNo 2 becomes getStdEvaluateHistory(2, 10,
     * listener).
     */
    public static void getEvaluateHistoryPage(int pageNo, OKHttpUtils.CallSeverAPIListener<EvaluateHistory> listener) {
        getStdEvaluateHistory(pageNo, 10, listener);
    }


    /**
     * 保存评价
     *
     * @param stdPlanId
     * @param evaluateLevel
     * @param evaluateTagIds
     * @param evaluateTagNames
     * @param listener
     */
    public static void saveEvaluate(long stdPlanId, int evaluateLevel, String evaluateTagIds, String evaluateTagNames, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        try {
            Map<String, Object> params = new HashMap<>();
            // Nothing is read from the session here: the record is identified by stdPlanId alone,
            // and the tag id and name strings are sent unchanged as the caller passed them.
            params.put("stdPlanId", stdPlanId);
            params.put("evaluateLevel", evaluateLevel);
            params.put("evaluateTagIds", evaluateTagIds);
            params.put("evaluateTagNames", evaluateTagNames);

            String sendData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(params));

            OKHttpUtils.getInstance().callSeverApiUnchecked("http://api.campus.example/webapp/app/service/evaluateCurService/saveEvaluate",
                    sendData, listener, EmptyResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * 获取老师本学期某课程的历史评价情况
     *
     * @param courseId 课程ID
     * @param listener
     */
    public static void getTeacherCourseEvaluateSum(long courseId, OKHttpUtils.CallSeverAPIListener<CourseEvaluateList> listener) {
        try {
            Map<String, Object> params = new HashMap<>();
            // The staff id and term come from the session, so this always asks about the signed-in
            // staff member; the caller supplies only the course.
            params.put("staffId", WholeUserInfoService.getInstance().getStaffInfo().getStaffId());//老师id
            params.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());//学期id
            params.put("courseId", courseId);

            String sendData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(params));

            // Although the request carries the current term, it goes to the history service path.
            // Compare getStaffCourseEvaluateSum, which sends only the staff id to the current
            // service path under the same name.
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://api.campus.example/webapp/app/service/evaluateHisService/getCourseEvaluateSumForTch",
                    sendData, listener, CourseEvaluateList.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * 当前评价信息列表
     * @param listener
     */
    public static void getCurrentEvaluateList(OKHttpUtils.CallSeverAPIListener<EvaluateList> listener){

        try {
            Map<String, Object> params = new HashMap<>();
            // Only the student id is sent, with no term or paging, unlike getStdEvaluateHistory.
            params.put("stdId", WholeUserInfoService.getInstance().getStudentInfo().getStdId());//学生id


            String sendData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(params));

            // Logs the unencrypted JSON under a debug tag; the encrypted string built above is
            // what gets sent.
            DebugUtils.log("devuser",CommonUtils.jsonUtils.toJson(params));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://api.campus.example/webapp/app/service/evaluateCurService/getEvaluateListForStd",
                    sendData, listener, EvaluateList.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(-1, "客户端错误");
            }
        }

    }


    /**
     * 历史评教搜索老师的信息接口
     * @param listener
     */
    public static void searchEvaTeachers(String keywords, OKHttpUtils.CallSeverAPIListener<CourseSearchResult> listener) {
        try {
            Map<String, Object> params = new HashMap<>();
            // keywords is sent exactly as given; nothing here trims it or checks for an empty
            // string.
            params.put("keywords", keywords);//搜索关键字
            params.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());//学期id
            // This mixes session sources: the term from getTermInfo and the user id from
            // getSysUserInfo, rather than a student or staff id.
            params.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());

            String sendData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(params));

            OKHttpUtils.getInstance().callSeverApiUnchecked("http://api.campus.example/webapp/app/service/evaluateHisService/getEvaTchListByKeywords",
                    sendData, listener, CourseSearchResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(-1, "客户端错误");
            }
        }

    }

    /**
     * 获取单个每个老师评价的详细信息
     * 评价标签频率
     * @param type  1.历史2.当前
     * @param tchPlanId
     * @param listener
     */
    public static void getCourseEvaluateDetail(int type, long tchPlanId, OKHttpUtils.CallSeverAPIListener<EvaluateDetailList> listener) {

        try {
            Map<String, Object> params = new HashMap<>();
            params.put("tchPlanId", tchPlanId);//教学计划id


            String sendData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(params));

            String url;
            // This is the same switch as in getCourseEvaluateSum: 1 selects history, and any other
            // value selects the current service.
            if (type == 1) {
                url = "http://api.campus.example/webapp/app/service/evaluateHisService/getCourseEvaluateDetail";
            } else {
                url = "http://api.campus.example/webapp/app/service/evaluateCurService/getCourseEvaluateDetail";
            }

            OKHttpUtils.getInstance().callSeverApiUnchecked(url,
                    sendData, listener, EvaluateDetailList.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * 获取全校评测详情信息
     * @param staffId
     * @param listener
     */
    public static void getSchoolEvaluateList(long staffId, OKHttpUtils.CallSeverAPIListener<EvaluateCourse> listener ) {
        try {
            Map<String, Object> params = new HashMap<>();
            // The teacher comes from the caller's staffId, and the term comes from the session.
            params.put("staffId", staffId);//老师id
            params.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());//学期id

            String sendData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(params));

            OKHttpUtils.getInstance().callSeverApiUnchecked("http://api.campus.example/webapp/app/service/evaluateHisService/getEvaluateListForSch",
                    sendData, listener, EvaluateCourse.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(-1, "客户端错误");
            }
        }
    }


    /**
     * Requests the evaluation tag list for the session's school, through a path under web rather
     * than app like the other calls here.
     */
    public static void getEvaTagList(OKHttpUtils.CallSeverAPIListener<EvaTagListDTO> listener){
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("schoolId", WholeUserInfoService.getInstance().getSysUserInfo().getSchoolId());

            String sendData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(params));

            OKHttpUtils.getInstance().callSeverApiUnchecked("http://api.campus.example/webapp/web/service/resEvaTagService/getEvaTagList",
                    sendData, listener, EvaTagListDTO.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(-1, "客户端错误");
            }
        }

    }

    /**
     * Sends only the session staff id, with no term, to the current service path; the reply is
     * parsed into the same type as getTeacherCourseEvaluateSum.
     */
    public static void getStaffCourseEvaluateSum(OKHttpUtils.CallSeverAPIListener<CourseEvaluateList> listener){
        try {
            Map<String,Object> params = new HashMap<>();
            params.put("staffId",WholeUserInfoService.getInstance().getStaffInfo().getStaffId());


            // Reads the staff id from the session a second time, just for the debug log.
            DebugUtils.log("staffId","======="+WholeUserInfoService.getInstance().getStaffInfo().getStaffId());

            String sendData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(params));

            OKHttpUtils.getInstance().callSeverApiUnchecked("http://api.campus.example/webapp/app/service/evaluateCurService/getCourseEvaluateSumForTch",
                    sendData,listener,CourseEvaluateList.class,true);
        }catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(-1, "客户端错误");
            }
        }

    }

    /**
     * Gets the signed-in teacher's history list for the session term, using only the session staff
     * id and term id.
     */
    public static void getTchEvaluateList(OKHttpUtils.CallSeverAPIListener<CourseEvaluateHisList> listener) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("staffId", WholeUserInfoService.getInstance().getStaffInfo().getStaffId());//老师id
            params.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());//学期id

            String sendData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(params));

            OKHttpUtils.getInstance().callSeverApiUnchecked("http://api.campus.example/webapp/app/service/evaluateHisService/getEvaluateListForTch",
                    sendData, listener, CourseEvaluateHisList.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * The ranking request is keyed only by the session user id, and no term is sent.
     */
    public static void getEvaRank(OKHttpUtils.CallSeverAPIListener<LeadEvaRank> listener) {

        try {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());

            String sendData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(params));

            OKHttpUtils.getInstance().callSeverApiUnchecked("http://api.campus.example/webapp/app/service/evaluateHisService/getEvaRank",
                    sendData, listener, LeadEvaRank.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(-1, "客户端错误");
            }
        }
    }

}
