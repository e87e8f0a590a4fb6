/*
 * Issues the student-side registration requests. Each one builds a one-key JSON map from
 * WholeUserInfoService and returns the OKHttpUtils Observable typed to the expected result. Four
 * methods identify the student by getJoinId, sent as stdId; the address list uses schoolId and the
 * dormitory list uses userId. As in the staff class, the body is serialized at call time and sent
 * without AESUtils, so the user info must be loaded before any method here is called.
 */
package com.velratix.schoolu.http;

import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.dto.response.RecAddressList;
import com.velratix.schoolu.model.greetnew.student.DormitoryListDTO;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class GreetNewHttpUtils implements Constants {

    /**
     * Lists the receiving addresses for the user's school; schoolId is the only key.
     */
    public static Observable<RecAddressList> loadRecvAddressList() {
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("schoolId", WholeUserInfoService.getInstance().getSysUserInfo().getSchoolId());
        String jsonStr = CommonUtils.gson.toJson(queryParams);
        return OKHttpUtils.getInstance().requestObservable("http://www.campus.example/campus-webapp/app/service/regStdService/getRecvAddrList", jsonStr,
                RecAddressList.class, true);
    }

    /**
     * stdId is filled from getJoinId, not from getUserId.
     */
    public static Observable<EmptyResult> isAllowUpdRegInfo() {
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("stdId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
        String jsonStr = CommonUtils.gson.toJson(queryParams);
        return OKHttpUtils.getInstance().requestObservable("http://www.campus.example/campus-webapp/app/service/regStdService/isAllowUpdRegInfo", jsonStr,
                EmptyResult.class, true);
    }

    /**
     * Sends the same body as isAllowUpdRegInfo; only the endpoint differs.
     */
    public static Observable<EmptyResult> isAllowDormBed() {
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("stdId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
        String jsonStr = CommonUtils.gson.toJson(queryParams);
        return OKHttpUtils.getInstance().requestObservable("http://www.campus.example/campus-webapp/app/service/regStdService/isAllowDormBed", jsonStr,
                EmptyResult.class, true);
    }

    /**
     * Keyed by userId rather than stdId, and sent to the GrabDormitoryService path that the staff
     * dormitory statistics also use.
     */
    public static Observable<DormitoryListDTO> loadDormitoryList(){
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
        String jsonStr = CommonUtils.gson.toJson(queryParams);
        return OKHttpUtils.getInstance().requestObservable("http://www.campus.example/campus-webapp/app/service/GrabDormitoryService/getDormitoryList", jsonStr,
                DormitoryListDTO.class, true);
    }

    /**
     * Sends the same stdId body as the other permission checks, to the show-line endpoint.
     */
    public static Observable<EmptyResult> isAllowShowLine() {
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("stdId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
        String jsonStr = CommonUtils.gson.toJson(queryParams);
        return OKHttpUtils.getInstance().requestObservable("http://www.campus.example/campus-webapp/app/service/regStdService/isAllowShowLine", jsonStr,
                EmptyResult.class, true);
    }

    /**
     * Sends the same body to the same endpoint as isAllowUpdRegInfo, so the two calls produce
     * identical requests.
     */
    public static Observable<EmptyResult> isAllowUpdRegInfoByJoinId() {
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("stdId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
        String jsonStr = CommonUtils.gson.toJson(queryParams);
        return OKHttpUtils.getInstance().requestObservable("http://www.campus.example/campus-webapp/app/service/regStdService/isAllowUpdRegInfo", jsonStr,
                EmptyResult.class, true);
    }
}
