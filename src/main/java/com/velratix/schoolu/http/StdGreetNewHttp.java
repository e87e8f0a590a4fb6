/*
 * Builds the requests for the new-student flows: reserve info, registration info, route notes, the
 * student photo and choosing or cancelling a dormitory bed. Each method puts its fields into a
 * map, serializes it to plain JSON with CommonUtils.jsonConverter without encrypting it, and
 * returns the rx Observable built by the OKHttpUtils singleton without subscribing to it. Ids come
 * either from the session held by WholeUserInfoService, sometimes its user id and sometimes its
 * join id depending on the endpoint, or from the caller. Nothing is caught here, so an exception
 * such as missing session info is thrown to the caller at call time.
 */
package com.velratix.schoolu.http;

import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.model.dto.request.NewStdFillInformation;
import com.velratix.schoolu.model.dto.request.ReserveInfo;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.dto.response.RegisterRouteDTO;
import com.velratix.schoolu.model.dto.response.ReserveInfoDTO;
import com.velratix.schoolu.model.dto.response.UploadUserPortraitResult;
import com.velratix.schoolu.model.greetnew.RoomStatisticsResult;
import com.velratix.schoolu.model.greetnew.student.RoomInfoDTO;
import com.velratix.schoolu.model.greetnew.student.SelfDormRoomDTO;
import com.velratix.schoolu.model.greetnew.student.WholeRegInfoDTO;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class StdGreetNewHttp implements Constants{

    /**
     * Uses the session's join id as the student id, so it always returns reserve info for the
     * logged-in student.
     */
    public static Observable<ReserveInfoDTO> getReserveInfo(){
        Map reqMap = new HashMap();
        reqMap.put("stdId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
        String urlParams = CommonUtils.jsonConverter.toJson(reqMap);
        Observable<ReserveInfoDTO> observable = OKHttpUtils.getInstance().requestObservable("http://www.campus-app.example/campus-webapp/app/service/regStdService/getStdReserveInfo",urlParams, ReserveInfoDTO.class, true);
        return observable;
    }

    /**
     * Sends the session's user id (not its join id) with the chosen bed and assignment ids; the
     * Observable yields an EmptyResult.
     */
    public static Observable<EmptyResult> grabDormitoryBed(int bedId, long assignId){
        Map reqMap = new HashMap();
        reqMap.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
        reqMap.put("bedId", bedId);
        reqMap.put("assignId", assignId);
        String urlParams = CommonUtils.jsonConverter.toJson(reqMap);
        Observable<EmptyResult> observable = OKHttpUtils.getInstance().requestObservable("http://www.campus-app.example/campus-webapp/app/service/GrabDormitoryService/grabDormitoryBed",urlParams, EmptyResult.class, true);
        return observable;
    }

    /**
     * Fetches room info for the given assignment id, tied to the session's user id.
     */
    public static Observable<RoomInfoDTO> getDormitoryRoomInfo(long assignId){
        Map reqMap = new HashMap();
        reqMap.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
        reqMap.put("assignId", assignId);
        String urlParams = CommonUtils.jsonConverter.toJson(reqMap);
        Observable<RoomInfoDTO> observable = OKHttpUtils.getInstance().requestObservable("http://www.campus-app.example/campus-webapp/app/service/GrabDormitoryService/getDormitoryRoomInfo",urlParams, RoomInfoDTO.class, true);
        return observable;
    }

    /**
     * Lists rooms at one address and floor for the current user; the result type is
     * RoomStatisticsResult.
     */
    public static Observable<RoomStatisticsResult> getDormitoryRoomList(long addressId, long floor){
        Map reqMap = new HashMap();
        reqMap.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
        reqMap.put("addressId", addressId);
        reqMap.put("floor", floor);
        String urlParams = CommonUtils.jsonConverter.toJson(reqMap);
        Observable<RoomStatisticsResult> observable = OKHttpUtils.getInstance().requestObservable("http://www.campus-app.example/campus-webapp/app/service/GrabDormitoryService/getDormitoryRoomList",urlParams, RoomStatisticsResult.class, true);
        return observable;
    }

    /**
     * Wraps the form DTO under the key "stdRegInfo", so the server receives it as a nested JSON
     * object rather than as top-level fields.
     */
    public static Observable<EmptyResult> updateStdRegInfo(NewStdFillInformation stdFillInformation){
        Map reqMap = new HashMap();
        reqMap.put("stdRegInfo", stdFillInformation);
        String urlParams = CommonUtils.jsonConverter.toJson(reqMap);
        Observable<EmptyResult> observable = OKHttpUtils.getInstance().requestObservable("http://www.campus-app.example/campus-webapp/app/service/regStdService/updateStdRegInfo",urlParams, EmptyResult.class, true);
        return observable;
    }

    public static Observable<EmptyResult> updateStdReserveInfo(ReserveInfo reserveInfo){
        Map reqMap = new HashMap();
        // Overwrites the caller's DTO stdId with the session's join id before sending, so the
        // caller's object is changed and any stdId it held is replaced.
        reserveInfo.setStdId(WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
        reqMap.put("stdReserveInfo", reserveInfo);
        String urlParams = CommonUtils.jsonConverter.toJson(reqMap);
        Observable<EmptyResult> observable = OKHttpUtils.getInstance().requestObservable("http://www.campus-app.example/campus-webapp/app/service/regStdService/updateStdReserveInfo",urlParams, EmptyResult.class, true);
        return observable;
    }

    //调用接口上传照片
    public static Observable<UploadUserPortraitResult> uploadStdPhoto(String[] filePaths){
        // The parameter JSON carries only the session's join id; the image itself goes as a file
        // part.
        Map reqMap = new HashMap();
        reqMap.put("stdId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
        String urlParams = CommonUtils.jsonConverter.toJson(reqMap);
        // Reading filePaths[0] means an empty array throws ArrayIndexOutOfBoundsException and a
        // null one throws NullPointerException, before any upload starts.
        DebugUtils.log("devuser", filePaths[0]);
        // Exactly one form field name is supplied, and OKHttpUtils pairs it with the paths array.
        String[] fileNames = {"stdPhoto"};

        Observable<UploadUserPortraitResult> observable = OKHttpUtils.getInstance().uploadObservable("http://www.campus-app.example/campus-webapp/app/upload/image/stdUploadPhotoService",urlParams, fileNames, filePaths, UploadUserPortraitResult.class);
        return observable;
    }

    /**
     * Returns the room the current user holds, keyed by the session's user id.
     */
    public static Observable<SelfDormRoomDTO> getMyDormitoryRoom(){
        Map reqMap = new HashMap();
        reqMap.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
        String urlParams = CommonUtils.jsonConverter.toJson(reqMap);
        Observable<SelfDormRoomDTO> observable = OKHttpUtils.getInstance().requestObservable("http://www.campus-app.example/campus-webapp/app/service/GrabDormitoryService/getMyDormitoryRoom",urlParams, SelfDormRoomDTO.class, true);
        return observable;

    }

    /**
     * Unlike getReserveInfo, the student id is a parameter here, so any student's full
     * registration info can be requested.
     */
    public static Observable<WholeRegInfoDTO> getStdRegWholeInfo(long stdId){
        Map reqMap = new HashMap();
        reqMap.put("stdId", stdId);
        String urlParams = CommonUtils.jsonConverter.toJson(reqMap);
        Observable<WholeRegInfoDTO> observable = OKHttpUtils.getInstance().requestObservable("http://www.campus-app.example/campus-webapp/app/service/regStdService/getStdRegWholeInfo",urlParams, WholeRegInfoDTO.class, true);
        return observable;
    }

    /**
     * Sends only the session's user id; no bed or assignment id is passed, so the request
     * identifies the bed solely through that user.
     */
    public static Observable<EmptyResult> cancelDormitoryBed(){
        Map reqMap = new HashMap();
        reqMap.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
        String urlParams = CommonUtils.jsonConverter.toJson(reqMap);
        Observable<EmptyResult> observable = OKHttpUtils.getInstance().requestObservable("http://www.campus-app.example/campus-webapp/app/service/GrabDormitoryService/cancelDormitoryBed",urlParams, EmptyResult.class, true);
        return observable;

    }

    /**
     * Returns registration route notes for the logged-in student, keyed by the session's join id.
     */
    public static Observable<RegisterRouteDTO> getRegLineNoteList(){
        Map reqMap = new HashMap();
        reqMap.put("stdId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
        String urlParams = CommonUtils.jsonConverter.toJson(reqMap);
        Observable<RegisterRouteDTO> observable = OKHttpUtils.getInstance().requestObservable("http://www.campus-app.example/campus-webapp/app/service/regStdService/getRegLineNoteList",urlParams, RegisterRouteDTO.class, true);
        return observable;
    }
}
