/*
 * Requests the signed-in student's sign-in history for the current term through OKHttpUtils. The
 * session's joinId is sent as stdId and the session term as termId, so both methods need
 * WholeUserInfoService filled first. Each method builds a parameter map, serialises and encrypts
 * it, and posts it with the DTO class to parse into. Any exception is printed and turned into
 * listener.onError(-1, ...).
 */
package com.velratix.schoolu.http;

import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.AESUtils;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.response.sign.GetStdCourseDetailList;
import com.velratix.schoolu.model.dto.response.sign.GetStdSignDetailSum;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.util.HashMap;
import java.util.Map;

public class RptCourseSignStdHisService implements Constants
{

    public static void getStdCourseSum(OKHttpUtils.CallSeverAPIListener<GetStdSignDetailSum> listener)
    {
        try
        {
            Map paramMap = new HashMap();
            // stdId is the signed-in user's joinId, not getUserId. No parameter lets a caller ask
            // about another student.
            paramMap.put("stdId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
            paramMap.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
            String encParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(paramMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/rptCourseSignStdHisService/getStdCourseSum", encParam, listener, GetStdSignDetailSum.class, true);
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

    /**
     * The listener comes first and courseId last, the reverse of the argument order used by the
     * other services.
     */
    public static void getStdCourseDetail(OKHttpUtils.CallSeverAPIListener<GetStdCourseDetailList> listener, long courseId)
    {
        try
        {
            Map paramMap = new HashMap();
            paramMap.put("courseId", courseId);
            paramMap.put("stdId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
            paramMap.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
            String encParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(paramMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/rptCourseSignStdHisService/getStdCourseDetail", encParam, listener, GetStdCourseDetailList.class, true);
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
