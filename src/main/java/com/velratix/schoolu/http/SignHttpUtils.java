/*
 * Sends the course sign-in requests to the campus web service and hands each response to a
 * caller-supplied listener. Every method follows the same path: it puts the request fields into a
 * map or takes a request DTO, turns it into JSON with CommonUtils.jsonConverter, encrypts that
 * JSON with AESUtils, and passes the result, a fixed endpoint URL and the expected response class
 * to the OKHttpUtils singleton. The teacher-side queries also read the logged-in user's join id
 * and the current term id from the shared WholeUserInfoService singleton. Any exception thrown
 * before the request is handed off is caught and reported to the listener as error code -1.
 */
package com.velratix.schoolu.http;

import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.AESUtils;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.model.dto.request.sign.CourseSignChooseAnswer;
import com.velratix.schoolu.model.dto.request.sign.UpdateSignStatusList;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.dto.response.sign.GetCourseSignResult;
import com.velratix.schoolu.model.dto.response.sign.GetSignDetailByStdId;
import com.velratix.schoolu.model.dto.response.sign.GetSignDetailByTchCourseNum;
import com.velratix.schoolu.model.dto.response.sign.GetSignQuestionList;
import com.velratix.schoolu.model.dto.response.sign.GetTchCourseRangeClassStdSum;
import com.velratix.schoolu.model.dto.response.sign.GetTchCourseRangeClassSum;
import com.velratix.schoolu.model.dto.response.sign.GetTchCourseRangeSumList;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static helpers, so it keeps no state of its own; shared state comes only from the
 * WholeUserInfoService and OKHttpUtils singletons.
 */
public class SignHttpUtils implements Constants {
    protected final static String tag = SignHttpUtils.class.getSimpleName();

    /**
     * Uploads sign-in image files as a multipart request, with the encrypted JSON of plan id, sign
     * type and user id sent as the parameter alongside them; the result is delivered through the
     * listener as an EmptyResult.
     */
    public static void uploadSignImages(long stdPlanId, int signType, long userId, String[] paths, OKHttpUtils.CallSeverAPIListener<EmptyResult> callSeverAPIListener) {
        try {
            // The raw map lets values of mixed types (long, int) sit under string keys before JSON
            // conversion.
            Map map = new HashMap();
            map.put("stdPlanId",stdPlanId);
            map.put("signType",signType);
            map.put("userId",userId);
            String enParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(map));

            // Builds one form field name per path, in index order, so path i is sent under the
            // name "file" + i; with two paths the names are "file0" and "file1", and an empty
            // array produces empty name and path arrays.
            String[] fileNames = new String[paths.length];
            for(int i=0;i<fileNames.length;++i){
                fileNames[i] = "file" + i ;
            }

            OKHttpUtils.getInstance().uploadFiles("http://www.campus-app.example/campus-webapp/app/upload/image/stdCourseSignUploadService", enParam, fileNames, paths, callSeverAPIListener,EmptyResult.class);
        } catch (Exception e) {
            // Errors such as a failed encryption or a null paths array end up here; the listener
            // is only notified when one was supplied, so a null listener means the failure is
            // silently dropped after the stack trace.
            e.printStackTrace();
            if (callSeverAPIListener != null) {
                callSeverAPIListener.onError(-1, "客户端错误");
            }
        }

    }
    /**
     * Requests a question for the given plan and sign type; the response is parsed into a
     * GetSignQuestionList.
     */
    public static void getRandomSignQuestion(long stdPlanId, int signType, OKHttpUtils.CallSeverAPIListener<GetSignQuestionList> callSeverAPIListener) {
        try {
            Map map = new HashMap();
            map.put("stdPlanId",stdPlanId);
            map.put("signType",signType);
            // The map is serialized twice, once for this debug log and once for the encrypted
            // parameter, so both show the same JSON.
            DebugUtils.log("unencrypt param", CommonUtils.jsonConverter.toJson(map));
            String enParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(map));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus-app.example/campus-webapp/app/service/stdCourseSignService/getRandomQuestion", enParam, callSeverAPIListener,GetSignQuestionList.class,true);
        } catch (Exception e) {
            e.printStackTrace();
            if (callSeverAPIListener != null) {
                callSeverAPIListener.onError(-1, "客户端错误");
            }
        }
    }
    /**
     * Same upload flow as uploadSignImages, but the parameter carries only the user id.
     */
    public static void uploadSignTestImages(long userId, String[] paths, OKHttpUtils.CallSeverAPIListener<EmptyResult> callSeverAPIListener) {
        try {
            Map map = new HashMap();
            map.put("userId",userId);
            String enParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(map));

            String[] fileNames = new String[paths.length];
            for(int i=0;i<fileNames.length;++i){
                fileNames[i] = "file" + i ;
            }

            OKHttpUtils.getInstance().uploadFiles("http://www.campus-app.example//campus-webapp/app/upload/image/signTestUploadService", enParam, fileNames, paths, callSeverAPIListener,EmptyResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            if (callSeverAPIListener != null) {
                callSeverAPIListener.onError(-1, "客户端错误");
            }
        }

    }
    /*按教学班查找签到列表*/
    public static void getSignDetailByTchCourseNum( OKHttpUtils.CallSeverAPIListener<GetSignDetailByTchCourseNum> callSeverAPIListener,long courseId,int tchCourseNumId,String classRangeId) {
        // The teacher id and term id below come from the logged-in session rather than from
        // parameters, so this query always refers to the current user and term.
        try {
            Map map = new HashMap();
            map.put("courseId",courseId);
            // If no user or term info is loaded, these chained getters throw, and the catch block
            // turns that into an onError(-1) callback instead of a crash.
            map.put("tchId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
            map.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
            map.put("tchCourseNumId",tchCourseNumId);
            map.put("classRangeId",classRangeId);
            DebugUtils.log("unencrypt param", CommonUtils.jsonConverter.toJson(map));
            String enParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(map));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus-app.example/campus-webapp/app/service/rptCourseSignTchHisService/getSignDetailByTchCourseNum", enParam, callSeverAPIListener,GetSignDetailByTchCourseNum.class,true);
        } catch (Exception e) {
            e.printStackTrace();
            if (callSeverAPIListener != null) {
                callSeverAPIListener.onError(-1, "客户端错误");
            }
        }
    }
    /*按班级查找签到列表汇总*/
    public static void getTchCourseRangeClassStdSum( OKHttpUtils.CallSeverAPIListener<GetTchCourseRangeClassStdSum> callSeverAPIListener,long courseId,long classId,String classRangeId) {
        try {
            Map map = new HashMap();
            map.put("courseId",courseId);
            map.put("tchId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
            map.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
            // A fixed signStatus of 9 is always sent here, whatever the caller wants; the caller
            // cannot choose a different status.
            map.put("signStatus",9);
            map.put("classRangeId",classRangeId);
            map.put("classId",classId);
            String enParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(map));
            // The log here runs after encryption, unlike the other methods, and logs the
            // unencrypted JSON under a different tag.
            DebugUtils.log("has",CommonUtils.jsonConverter.toJson(map));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus-app.example/campus-webapp/app/service/rptCourseSignTchHisService/getTchCourseRangeClassStdSum", enParam, callSeverAPIListener,GetTchCourseRangeClassStdSum.class,true);
        } catch (Exception e) {
            e.printStackTrace();
            if (callSeverAPIListener != null) {
                callSeverAPIListener.onError(-1, "客户端错误");
            }
        }
    }
    /**
     * Queries the summary list for a class range and course of the current teacher and term; the
     * response class is GetTchCourseRangeSumList.
     */
    public static void getTchCourseRangeSumList( OKHttpUtils.CallSeverAPIListener<GetTchCourseRangeSumList> callSeverAPIListener,String classRangeId,long courseId) {
        try {
            Map map = new HashMap();
            map.put("courseId",courseId);
            map.put("tchId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
            map.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
            map.put("classRangeId",classRangeId);
            DebugUtils.log("unencrypt param", CommonUtils.jsonConverter.toJson(map));
            String enParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(map));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus-app.example/campus-webapp/app/service/rptCourseSignTchHisService/getTchCourseRangeTermNumSum", enParam, callSeverAPIListener,GetTchCourseRangeSumList.class,true);
        } catch (Exception e) {
            e.printStackTrace();
            if (callSeverAPIListener != null) {
                callSeverAPIListener.onError(-1, "客户端错误");
            }
        }
    }
    /**
     * Serializes the whole answer DTO directly instead of building a map, so the JSON field names
     * come from that class.
     */
    public static void answerSignQuestion(CourseSignChooseAnswer courseSignChooseAnswer, OKHttpUtils.CallSeverAPIListener<GetCourseSignResult> callSeverAPIListener) {
        try {
            String enParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(courseSignChooseAnswer));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus-app.example/campus-webapp/app/service/stdCourseSignService/answerQuestion", enParam, callSeverAPIListener,GetCourseSignResult.class,true);
        } catch (Exception e) {
            e.printStackTrace();
            if (callSeverAPIListener != null) {
                callSeverAPIListener.onError(-1, "客户端错误");
            }
        }
    }
    /*批量更新签到状态*/
    public static void updateSignStatusBatch(UpdateSignStatusList updateSignStatusList,OKHttpUtils.CallSeverAPIListener<EmptyResult> callSeverAPIListener) {
        // The batch DTO is encrypted as one JSON document, so all status updates in the list
        // travel in a single request.
        try {
            String enParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(updateSignStatusList));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus-app.example/campus-webapp/app/service/stdCourseSignService/updateSignStatusBatch", enParam, callSeverAPIListener,EmptyResult.class,true);
        } catch (Exception e) {
            e.printStackTrace();
            if (callSeverAPIListener != null) {
                callSeverAPIListener.onError(-1, "客户端错误");
            }
        }
    }
    /**
     * Updates one sign status; the user id is taken from the session's join id, not from the
     * caller.
     */
    public static void updateSignStatus(long stdPlanId, int signStatus, OKHttpUtils.CallSeverAPIListener<EmptyResult> callSeverAPIListener) {
        try {
            Map map = new HashMap();
            map.put("stdPlanId",stdPlanId);
            map.put("userId",WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
            map.put("signStatus",signStatus);
            String enParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(map));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus-app.example/campus-webapp/app/service/stdCourseSignService/updateSignStatus", enParam, callSeverAPIListener,EmptyResult.class,true);
        } catch (Exception e) {
            e.printStackTrace();
            if (callSeverAPIListener != null) {
                callSeverAPIListener.onError(-1, "客户端错误");
            }
        }
    }
    /*按学生查找签到*/
    public static void getSignDetailByStdId(OKHttpUtils.CallSeverAPIListener<GetSignDetailByStdId> callSeverAPIListener, long courseId, long stdId, String classRangeId) {
        // Queries sign-in details for one student of the current teacher and term within a course
        // and class range.
        try {
            Map map = new HashMap();
            map.put("courseId",courseId);
            map.put("tchId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
            map.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
            // As in getTchCourseRangeClassStdSum, signStatus is fixed at 9 for this query.
            map.put("signStatus",9);
            map.put("stdId",stdId);
            map.put("classRangeId",classRangeId);
            String enParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(map));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus-app.example/campus-webapp/app/service/rptCourseSignTchHisService/getSignDetailByStdId", enParam, callSeverAPIListener,GetSignDetailByStdId.class,true);
        } catch (Exception e) {
            e.printStackTrace();
            if (callSeverAPIListener != null) {
                callSeverAPIListener.onError(-1, "客户端错误");
            }
        }
    }
    /*按班级查找签到次数汇总*/
    public static void getTchCourseRangeClassSum(OKHttpUtils.CallSeverAPIListener<GetTchCourseRangeClassSum> callSeverAPIListener, String classRangeId, long courseId) {
        // Queries per-class summary data for a class range and course, scoped to the session's
        // teacher id and term id.
        try {
            Map map = new HashMap();
            map.put("courseId",courseId);
            map.put("tchId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
            map.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
            map.put("classRangeId",classRangeId);
            String enParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(map));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus-app.example/campus-webapp/app/service/rptCourseSignTchHisService/getTchCourseRangeClassSum", enParam, callSeverAPIListener,GetTchCourseRangeClassSum.class,true);
        } catch (Exception e) {
            e.printStackTrace();
            if (callSeverAPIListener != null) {
                callSeverAPIListener.onError(-1, "客户端错误");
            }
        }
    }
}
