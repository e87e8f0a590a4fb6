/*
 * Fetches the signed-in teacher's course sign-in summary over the current term, sending the
 * session's joinId as tchId and the session term as termId. The map is logged, serialised,
 * encrypted with AESUtils and posted through OKHttpUtils, and the reply is parsed as
 * GetTchCourseRangeSumList. Any exception is printed and reported as listener.onError(-1, ...).
 */
package com.velratix.schoolu.http;

import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.AESUtils;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.model.dto.response.sign.GetTchCourseRangeSumList;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.util.HashMap;
import java.util.Map;

public class RptCourseSignTchHisService implements Constants
{
    public static void getTchCourseRangeSum(OKHttpUtils.CallSeverAPIListener<GetTchCourseRangeSumList> listener)
    {
        try
        {
            Map paramMap = new HashMap();
            // Both ids come from WholeUserInfoService, so it must hold user and term info before
            // this call. Otherwise the error path reports -1.
            paramMap.put("tchId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
            paramMap.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
            DebugUtils.log("tojson", CommonUtils.jsonConverter.toJson(paramMap));
            String encParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(paramMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/rptCourseSignTchHisService/getTchCourseRangeSum", encParam, listener, GetTchCourseRangeSumList.class, true);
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
