/*
 * Builds Gson request bodies for the staff-side services for new-student registration statistics
 * and dormitory statistics, and returns the Observable from OKHttpUtils.requestObservable for
 * each. In every method the map is built and serialized when the method is called, not when the
 * Observable is subscribed, so a failure reading WholeUserInfoService is thrown straight to the
 * caller. The bodies are sent as plain JSON, without AESUtils. The two search methods send only
 * the caller's query and no user id.
 */
package com.velratix.schoolu.http;

import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.response.StdArrTimeSumDTO;
import com.velratix.schoolu.model.dto.response.StdRegTimeSumDTO;
import com.velratix.schoolu.model.greetnew.DormitoryStatisticsResult;
import com.velratix.schoolu.model.greetnew.RegSearchStdSumResult;
import com.velratix.schoolu.model.greetnew.RegStdAcademySumResult;
import com.velratix.schoolu.model.greetnew.RegStdMajorSumResult;
import com.velratix.schoolu.model.greetnew.RegStdSchoolSumResult;
import com.velratix.schoolu.model.greetnew.RegStdSumResult;
import com.velratix.schoolu.model.greetnew.staff.RoomStatisticsList;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class GreetNewHttpStaff implements Constants {

    /**
     * 获取学校报到上报学生学院分布统计
     */
    public static Observable<RegStdSchoolSumResult> loadRegStdSchoolSum() {
        // Takes no argument; the scope is the userId and schoolId that getSysUserInfo returns.
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
        queryParams.put("schoolId", WholeUserInfoService.getInstance().getSysUserInfo().getSchoolId());
        String jsonStr = CommonUtils.gson.toJson(queryParams);
        return OKHttpUtils.getInstance().requestObservable(
                "http://www.campus.example/campus-webapp/app/service/regStdService/getRegStdSchoolSum", jsonStr,
                RegStdSchoolSumResult.class, true);
    }

    /**
     * 获取学院专业信息
     */
    public static Observable<RegStdMajorSumResult> loadRegStdMajorSum(long academyId) {
        // Scoped by the academyId argument instead of schoolId; Gson writes the long as a JSON
        // number.
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("userId",
                WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
        queryParams.put("academyId", academyId);
        String jsonStr = CommonUtils.gson.toJson(queryParams);
        return OKHttpUtils.getInstance().requestObservable(
                "http://www.campus.example/campus-webapp/app/service/regStdService/getRegStdMajorSum", jsonStr,
                RegStdMajorSumResult.class, true);
    }

    /**
     * 获取宿舍楼层每个楼层的宿舍信息
     */
    public static Observable<RoomStatisticsList> loadDormitoryRoomStatistics(long addressId,long floor) {
        // addressId and floor go next to userId as numbers; for addressId 5 and floor 3 the body
        // holds userId, addressId 5 and floor 3.
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
        queryParams.put("addressId",addressId);
        queryParams.put("floor",floor);
        String jsonStr = CommonUtils.gson.toJson(queryParams);
        return OKHttpUtils.getInstance().requestObservable(
                "http://www.campus.example/campus-webapp/app/service/GrabDormitoryService/getDormitoryRoomStatistics", jsonStr,
                RoomStatisticsList.class, true);
    }

    /**
     * 获取学校学生迎新接站时段分布统计
     */
    public static Observable<StdArrTimeSumDTO> loadStdArrTimeSum(Integer academyId) {
        // academyId is boxed so that null can leave the academy key out.
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("userId",
                WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
        queryParams.put("schoolId", WholeUserInfoService.getInstance().getSysUserInfo().getSchoolId());
        // With null the body holds only userId and schoolId; with 12, academyId 12 is added as a
        // third key.
        if (academyId != null) {
            queryParams.put("academyId", academyId);
        }
        String jsonStr = CommonUtils.gson.toJson(queryParams);
        return OKHttpUtils.getInstance().requestObservable(
                "http://www.campus.example/campus-webapp/app/service/regStdService/getStdArrTimeSum", jsonStr,
                StdArrTimeSumDTO.class, true);
    }

    /**
     * 根据身份证号或者学号 查询新生信息
     */
    public static Observable<RegSearchStdSumResult> searchStdByIdNumberOrStdCd(String queryPara) {
        // The body carries only queryPara; the text is not trimmed or checked here, so an empty
        // string is sent as it is.
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("queryPara", queryPara);
        String jsonStr = CommonUtils.gson.toJson(queryParams);
        return OKHttpUtils.getInstance().requestObservable(
                "http://www.campus.example/campus-webapp/app/service/regStdService/getStdListByIdNumberOrStdCd", jsonStr,
                RegSearchStdSumResult.class, true);
    }

    /**
     * 获取学生列表
     */
    public static Observable<RegStdSumResult> loadRegStdList(Map<String, Long> queryPara) {
        // Wraps the caller's map as a nested JSON object, so {academyId=4} becomes
        // {"queryPara":{"academyId":4}}; the keys are whatever the caller put in.
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("queryPara", queryPara);
        String jsonStr = CommonUtils.gson.toJson(queryParams);
        return OKHttpUtils.getInstance().requestObservable(
                "http://www.campus.example/campus-webapp/app/service/regStdService/getRegStdList", jsonStr,
                RegStdSumResult.class, true);
    }


    /**
     * 获取学生学院分布信息
     */
    public static Observable<RegStdAcademySumResult> loadRegStdAcademySum(){
        // Sends the same body as loadRegStdSchoolSum, userId and schoolId, to the academy
        // distribution endpoint.
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
        queryParams.put("schoolId", WholeUserInfoService.getInstance().getSysUserInfo().getSchoolId());
        String jsonStr = CommonUtils.gson.toJson(queryParams);
        return OKHttpUtils.getInstance().requestObservable(
                "http://www.campus.example/campus-webapp/app/service/regStdService/getRegStdAcademySum",jsonStr,RegStdAcademySumResult.class,true);
    }


    /**
     * 获取学校学生异常报到时段分布统计
     */
    public static Observable<StdRegTimeSumDTO> loadStdExcpRegTimeSum(Integer academyId){
        // Works like loadStdArrTimeSum: a null academyId leaves the key out and any other value is
        // added, so 0 is still sent as 0 because only null is checked.
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
        queryParams.put("schoolId", WholeUserInfoService.getInstance().getSysUserInfo().getSchoolId());
        if (academyId != null) {
            queryParams.put("academyId", academyId);
        }
        String jsonStr = CommonUtils.gson.toJson(queryParams);
        return OKHttpUtils.getInstance().requestObservable(
                "http://www.campus.example/campus-webapp/app/service/regStdService/getStdExcpRegTimeSum",jsonStr,StdRegTimeSumDTO.class,true);
    }

    /**
     * 获取宿舍统计信息
     */
    public static Observable<DormitoryStatisticsResult> loadDormitoryStatistics(){
        // Sends only userId; no building or floor is given, unlike loadDormitoryRoomStatistics.
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
        String jsonStr = CommonUtils.gson.toJson(queryParams);
        return OKHttpUtils.getInstance().requestObservable(
                "http://www.campus.example/campus-webapp/app/service/GrabDormitoryService/getDormitoryStatistics",jsonStr,DormitoryStatisticsResult.class,true);
    }
}
