/*
 * Requests the school tree for the signed-in user. The user id and school id from
 * WholeUserInfoService go into a map, which is serialized to JSON, AES-encrypted and passed to
 * OKHttpUtils together with the callback and GetSchoolTreeResult as the reply type.
 */
package com.velratix.schoolu.http;

import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.AESUtils;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.response.GetSchoolTreeResult;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.util.HashMap;
import java.util.Map;

public class ResClassService implements Constants {
    public static void getSchoolTree(OKHttpUtils.CallSeverAPIListener<GetSchoolTreeResult> callback) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            data.put("schoolId", WholeUserInfoService.getInstance().getSysUserInfo().getSchoolId());

            String cryData = AESUtils.encrypt(CommonUtils.jsonUtils.toJson(data));
            OKHttpUtils.getInstance().callSeverApiUnchecked(
                    "http://www.campus-app.example/portal-webapp/app/service/resClassService/getSchoolTree",
                    cryData,
                    callback,
                    GetSchoolTreeResult.class,
                    true);
        } catch (Exception e) {
            // Any exception thrown while the request is built or handed off is printed and
            // reported as code -1 with a fixed message. That includes a null record from
            // getSysUserInfo. The null check means no second exception is raised inside this
            // handler when no callback is given.
            e.printStackTrace();
            if (callback != null) {
                callback.onError(-1, "\u5ba2\u6237\u7aef\u9519\u8bef");
            }
        }
    }
}
