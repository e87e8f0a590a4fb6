/*
 * Fetches the FAQ list through OKHttpUtils with an empty request body and passes the result to the
 * callback.
 */
package com.velratix.schoolu.http;

import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.model.FAQItem;

public class FAQHttpUtils implements Constants{

    /**
     * @method 获取常用问题列表
     * */
    public static void getFaqList(OKHttpUtils.CallSeverAPIListener<FAQItem> listener){
        try {
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/csFaqService/getFaqList", "", listener, FAQItem.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            // A null listener skips the error report, though the stack trace is still printed.
            if(listener != null) listener.onError(-1, "客户端错误");
        }
    }
}
