/*
 * Fetches the current sign-in detail for one student. The stdId alone is put in a map, serialised
 * to JSON, encrypted with AESUtils and posted through OKHttpUtils, and the reply is parsed as
 * GetStdSignDetailToday.
 */
package com.velratix.schoolu.http;

import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.AESUtils;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.response.sign.GetStdSignDetailToday;

import java.util.HashMap;
import java.util.Map;

public class RptCourseSignStdCurService implements Constants
{
    public static void getStdSignDetail(long stdId, OKHttpUtils.CallSeverAPIListener<GetStdSignDetailToday> listener)
    {
        try
        {
            // No term or user info is read here, so this call does not need WholeUserInfoService
            // to be filled.
            Map paramMap = new HashMap();
            paramMap.put("stdId", stdId);
            String encParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(paramMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/rptCourseSignStdCurService/getStdSignDetail", encParam, listener, GetStdSignDetailToday.class, true);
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
