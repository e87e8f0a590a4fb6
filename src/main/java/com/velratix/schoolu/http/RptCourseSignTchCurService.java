/*
 * Queries a teacher's current sign-in figures, with the session's joinId sent as tchId.
 * getTchCourseSum sends only tchId, getTchCourseClassSum adds a dayNumId, and
 * getStdSignDetailByDay adds signStatus 9 and an optional classId. Each method serialises its map
 * to JSON, encrypts it with AESUtils and posts it through OKHttpUtils. Any exception is printed
 * and reported as listener.onError(-1, ...).
 */
package com.velratix.schoolu.http;

import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.AESUtils;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.model.dto.response.sign.GetStdSignDetailList;
import com.velratix.schoolu.model.dto.response.sign.GetTchCourseClassSum;
import com.velratix.schoolu.model.dto.response.sign.GetTchCourseDetailList;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.util.HashMap;
import java.util.Map;

public class RptCourseSignTchCurService implements Constants
{
    public static void getTchCourseSum(OKHttpUtils.CallSeverAPIListener<GetTchCourseDetailList> listener)
    {
        try
        {
            // No term id is sent. The only session value read is the user's joinId.
            Map paramMap = new HashMap();
            paramMap.put("tchId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
            String encParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(paramMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/rptCourseSignTchCurService/getTchCourseSum", encParam, listener, GetTchCourseDetailList.class, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (null != listener)
            {
                listener.onError(-1, "客户端错误");
            }
        }
    }


    public static void getTchCourseClassSum(OKHttpUtils.CallSeverAPIListener<GetTchCourseClassSum> listener, int dayNumId)
    {
        try
        {
            Map paramMap = new HashMap();
            paramMap.put("tchId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
            // dayNumId is passed through as given, with no range check here.
            paramMap.put("dayNumId", dayNumId);
            DebugUtils.log("tojson", CommonUtils.jsonConverter.toJson(paramMap));
            String encParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(paramMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/rptCourseSignTchCurService/getTchCourseClassSum", encParam, listener, GetTchCourseClassSum.class, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (null != listener)
            {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    public static void getStdSignDetailByDay(OKHttpUtils.CallSeverAPIListener<GetStdSignDetailList> listener, int dayNumId, long classId)
    {
        try
        {
            // signStatus is fixed at 9 here, and callers have no argument to change it.
            Map paramMap = new HashMap();
            paramMap.put("tchId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
            paramMap.put("dayNumId", dayNumId);
            paramMap.put("signStatus", 9);
            // -1 表示不按班级筛选
            if (classId != -1)
            {
                // For example, classId 12 adds "classId": 12 to the JSON, while -1 leaves the key
                // out. Any other value, including 0, is sent as is.
                paramMap.put("classId", classId);
            }
            // The log runs after the optional key is set, so it shows exactly the map that gets
            // encrypted.
            DebugUtils.log("tojson", CommonUtils.jsonConverter.toJson(paramMap));
            String encParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(paramMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/rptCourseSignTchCurService/getStdSignDetail", encParam, listener, GetStdSignDetailList.class, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (null != listener)
            {
                listener.onError(-1, "客户端错误");
            }
        }
    }
}
