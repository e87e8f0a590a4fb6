/*
 * Builds the JSON request bodies for the dormitory sign-in service and passes them to the
 * OKHttpUtils singleton. The first three methods (random question, picture upload and answer)
 * return an rx Observable and send the Gson output as it is. Every other method takes a
 * CallSeverAPIListener, encrypts the JSON with AESUtils.encrypt and calls callSeverApiUnchecked.
 * Most requests add the current user's id from WholeUserInfoService, through either getSysUserInfo
 * or getSelfFriendInfo, so the user info must be loaded before these methods run. The listener
 * methods catch any exception raised synchronously while building or sending, and report it as
 * onError(-1, ...) instead of throwing.
 */
package com.velratix.schoolu.http;

import android.text.TextUtils;

import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.AESUtils;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.model.dto.request.sign.DorSignChoosenAnswer;
import com.velratix.schoolu.model.dto.response.DormSigninListResponse;
import com.velratix.schoolu.model.dto.response.DormStdHisSigninResponse;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.dto.response.PictureURL;
import com.velratix.schoolu.model.dto.response.SignDorAcademySum;
import com.velratix.schoolu.model.dto.response.SignDorClassSum;
import com.velratix.schoolu.model.dto.response.SignDorStdList;
import com.velratix.schoolu.model.dto.response.StdDormSigninListResponse;
import com.velratix.schoolu.model.dto.response.sign.GetSignQuestionList;
import com.velratix.schoolu.model.dto.response.sign.GetSignResult;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * All methods are static and keep no state; each call builds a fresh parameter map, so concurrent
 * calls do not share data.
 */
public class DormSigninHttpUtils implements Constants {

    /**
     * Sends only signDorId, with no user id and no encryption, and asks for the response as
     * GetSignQuestionList; the map is built and serialized at call time, before anything
     * subscribes to the Observable.
     */
    public static Observable<GetSignQuestionList> getRandomQuestion(long signDorId) {
        Map<String, Object> params = new HashMap<>();
        params.put("signDorId", signDorId);
        String jsonStr = CommonUtils.gson.toJson(params);
        return OKHttpUtils.getInstance().requestObservable("http://www.campus.example/campus-webapp/web/service/SignDormitoryService/getRandomQuestion",
                jsonStr, GetSignQuestionList.class, true);
    }

    /**
     * Uploads the local files listed in urls together with a JSON part holding signDorId and
     * userId; each file gets a part name generated from its position.
     */
    public static Observable<PictureURL> uploadPictures(long signDorId, String[] urls) {
        // A null array is treated as no files, so names and urls stay the same length (both empty)
        // and uploadObservable still receives matching arrays.
        if(urls == null) {
            urls = new String[]{};
        }
        Map<String, Object> params = new HashMap<>();
        params.put("signDorId", signDorId);
        params.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
        String jsonstr = CommonUtils.gson.toJson(params);
        // names[i] pairs with urls[i]; for three paths the names are file0, file1 and file2.
        String[] names = new String[urls.length];
        for(int i = 0; i < urls.length; i ++) {
            names[i] = "file" + i;
        }
        return OKHttpUtils.getInstance().uploadObservable("http://www.campus.example/campus-webapp/app/upload/image/signDormitoryUploadService",
                jsonstr, names, urls, PictureURL.class);
    }

    /**
     * Serializes the caller's DorSignChoosenAnswer directly with Gson, so its field names become
     * the JSON keys; no user id is added here.
     */
    public static Observable<GetSignResult> answerQuestion(DorSignChoosenAnswer requestParam) {
        String jsonStr = CommonUtils.gson.toJson(requestParam);
        return OKHttpUtils.getInstance().requestObservable("http://www.campus.example/campus-webapp/app/service/SignDormitoryService/answerQuestion",
                jsonStr, GetSignResult.class, true);
    }

    /**
     * 获取学生宿舍列表签到
     */
    public static void getSignDormitoryList(int pageNo, int myType, int timeSortType, String crtTimeBegin, String crtTimeEnd, String signTimeBegin, String signTimeEnd, int[] classList, OKHttpUtils.CallSeverAPIListener<DormSigninListResponse> listener) {
        // Fetches one page of sign-in activities, with the optional filters nested under
        // queryPara; the outer map holds only pageNo, pageSize and queryPara.
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("pageNo", pageNo);
            // The page size is fixed here, so callers control only pageNo.
            params.put("pageSize", 10);
            Map<String, Object> queryPara = new HashMap<>();
            // Zero means no filter for both int options, so the key is left out rather than sent
            // as 0; for example, myType 0 with timeSortType 2 sends only timeSortType.
            if (myType != 0) {
                queryPara.put("myType", myType);
            }

            if (timeSortType != 0) {
                queryPara.put("timeSortType", timeSortType);
            }

            // A null or empty time bound is omitted, so each of the four bounds can be set on its
            // own; with only signTimeEnd set, queryPara holds signTimeEnd and userId.
            if (crtTimeBegin != null && !TextUtils.isEmpty(crtTimeBegin)) {
                queryPara.put("crtTimeBegin", crtTimeBegin);
            }
            if (crtTimeEnd != null && !TextUtils.isEmpty(crtTimeEnd)) {
                queryPara.put("crtTimeEnd", crtTimeEnd);
            }
            if (signTimeBegin != null && !TextUtils.isEmpty(signTimeBegin)) {
                queryPara.put("signTimeBegin", signTimeBegin);
            }
            if (signTimeEnd != null && !TextUtils.isEmpty(signTimeEnd)) {
                queryPara.put("signTimeEnd", signTimeEnd);
            }

            // Gson writes the int array as a JSON array, so {3, 7} becomes [3,7]; a null or empty
            // array drops the key.
            if (classList != null && classList.length > 0) {
                queryPara.put("classList", classList);
            }

            // userId goes inside queryPara rather than at the top level, unlike the other methods
            // here, and it is added whatever the filters are.
            queryPara.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());

            params.put("queryPara", queryPara);

            DebugUtils.log("dormsignin", "params   " + params.toString());

            String jsonStr = CommonUtils.gson.toJson(params);
            // Encryption runs on the whole serialized JSON text, so the server receives a single
            // AES-encrypted string rather than separately encrypted fields.
            jsonStr = AESUtils.encrypt(jsonStr);
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/SignDormitoryService/getSignDormitoryList", jsonStr, listener, DormSigninListResponse.class, true);
        } catch (Exception e) {
            // Any exception above, including a failed user-info lookup or a failed encryption,
            // reaches the listener as onError with code -1 and a client-error message on the
            // calling thread.
            listener.onError(-1, "客户端错误");
        }
    }

    /**
     * 学生签到宿舍
     */
    public static void updateStdSignDormitory(int signDorId, int signStatus, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        // Records the current user's sign status for one activity; the userId comes from
        // getSelfFriendInfo, while getSignDormitoryList reads getSysUserInfo.
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());
            params.put("signDorId", signDorId);
            params.put("signStatus", signStatus);

            String jsonStr = CommonUtils.gson.toJson(params);
            jsonStr = AESUtils.encrypt(jsonStr);
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/SignDormitoryService/updateStdSignDormitory", jsonStr, listener, EmptyResult.class, true);
        } catch (Exception e) {
            listener.onError(-1, "客户端错误");
        }
    }

    /**
     * Requests the summary for one report id; the map is serialized twice, once for the debug log
     * and once for the encrypted body, so the logged JSON matches what is encrypted.
     */
    public static void getSignDormitoryAcademySum(int rptSignDorId, OKHttpUtils.CallSeverAPIListener<SignDorAcademySum> listener) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());
            params.put("rptSignDorId", rptSignDorId);

            DebugUtils.log("dormsignin   http   params", "-----------------------------------");
            DebugUtils.log("dormsignin   http   params", "----" + CommonUtils.gson.toJson(params));

            String jsonStr = CommonUtils.gson.toJson(params);
            jsonStr = AESUtils.encrypt(jsonStr);
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/SignDormitoryService/getSignDormitoryAcademySum", jsonStr, listener, SignDorAcademySum.class, true);
        } catch (Exception e) {
            // The error is logged first and then delivered to the listener with the same code and
            // message as the other methods.
            DebugUtils.log("dormsignin", "error    " + "客户端错误");
            listener.onError(-1, "客户端错误");
        }
    }

    /**
     * All four values are always sent, so a classId or signStatus of 0 reaches the server as 0
     * rather than being omitted as in getSignDormitoryList.
     */
    public static void getSignDormitoryStdList(long rptSignDorId, int classId, int signStatus, OKHttpUtils.CallSeverAPIListener<SignDorStdList> listener) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());
            params.put("rptSignDorId", rptSignDorId);
            params.put("classId", classId);
            params.put("signStatus", signStatus);

            String jsonStr = CommonUtils.gson.toJson(params);
            jsonStr = AESUtils.encrypt(jsonStr);
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/SignDormitoryService/getSignDormitoryStdList", jsonStr, listener, SignDorStdList.class, true);
        } catch (Exception e) {
            listener.onError(-1, "客户端错误");
        }
    }

    /**
     * Has the same shape as the academy summary with orgId added; here rptSignDorId is taken as a
     * long.
     */
    public static void getSignDormitoryClassSum(long rptSignDorId, int orgId, OKHttpUtils.CallSeverAPIListener<SignDorClassSum> listener) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());
            params.put("rptSignDorId", rptSignDorId);
            params.put("orgId", orgId);

            String jsonStr = CommonUtils.gson.toJson(params);
            jsonStr = AESUtils.encrypt(jsonStr);
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/SignDormitoryService/getSignDormitoryClassSum", jsonStr, listener, SignDorClassSum.class, true);
        } catch (Exception e) {
            DebugUtils.log("dormsignin", "error    " + "客户端错误");
            listener.onError(-1, "客户端错误");
        }
    }

    /**
     * Deletes by report id; only an EmptyResult is expected back, so the outcome reaches the
     * caller through the listener's callbacks.
     */
    public static void deleteSignDormitory(long rptSignDorId, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());
            params.put("rptSignDorId", rptSignDorId);

            String jsonStr = CommonUtils.gson.toJson(params);
            jsonStr = AESUtils.encrypt(jsonStr);
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/SignDormitoryService/deleteSignDormitory", jsonStr, listener, EmptyResult.class, true);
        } catch (Exception e) {
            listener.onError(-1, "客户端错误");
        }
    }

    /**
     * 学生获取宿舍签到活动列表
     */
    public static void getStdSignDormitoryList(OKHttpUtils.CallSeverAPIListener<StdDormSigninListResponse> listener) {
        // Needs only the caller's userId, taken from getSysUserInfo; the logged map is the one
        // before encryption.
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            DebugUtils.log("dormsignin std ", "params   " + params.toString());
            String jsonStr = CommonUtils.gson.toJson(params);
            jsonStr = AESUtils.encrypt(jsonStr);
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/SignDormitoryService/getStdSignDormitoryList", jsonStr, listener, StdDormSigninListResponse.class, true);
        } catch (Exception e) {
            listener.onError(-1, "客户端错误");
        }
    }

    /**
     * 发布宿舍签到活动
     */
    public static void publishSignDormitory(Map<String, Object> params, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        // Adds userId to the caller's map in place, so the map is changed after the call and any
        // existing userId entry is replaced; a map that rejects put ends in onError(-1, ...).
        try {
            params.put("userId", WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());

            String jsonStr = CommonUtils.gson.toJson(params);
            jsonStr = AESUtils.encrypt(jsonStr);
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/SignDormitoryService/publishSignDormitory", jsonStr, listener, EmptyResult.class, true);
        } catch (Exception e) {
            listener.onError(-1, "客户端错误");
        }
    }

    /**
     * 学生获取宿舍签到历史记录
     */
    public static void getStdSignDormitoryHisList(OKHttpUtils.CallSeverAPIListener<DormStdHisSigninResponse> listener) {
        // Sends only userId, read through getSelfFriendInfo, and expects the history as
        // DormStdHisSigninResponse.
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());
            String jsonStr = CommonUtils.gson.toJson(params);
            jsonStr = AESUtils.encrypt(jsonStr);
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/SignDormitoryService/getStdSignDormitoryHisList", jsonStr, listener, DormStdHisSigninResponse.class, true);
        } catch (Exception e) {
            listener.onError(-1, "客户端错误");
        }
    }

    /**
     * Inserts userId into the caller's map in place, as publishSignDormitory does, and sends the
     * result to the update endpoint; the caller supplies every other field.
     */
    public static void updateSignDormitory(Map<String, Object> params, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        try {
            params.put("userId", WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());
            DebugUtils.log("updateSignin   ", "params   " + params.toString());
            String jsonStr = CommonUtils.gson.toJson(params);
            jsonStr = AESUtils.encrypt(jsonStr);
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/SignDormitoryService/updateSignDormitory", jsonStr, listener, EmptyResult.class, true);
        } catch (Exception e) {
            listener.onError(-1, "客户端错误");
        }
    }
}
