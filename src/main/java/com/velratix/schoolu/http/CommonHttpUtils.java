/*
 * Wraps campus server endpoints in static methods that put the request fields in a map, turn it
 * into JSON with CommonUtils.jsonHelper, and pass it to the OKHttpUtils singleton together with a
 * URL and a response class. There are two calling styles: listener methods send through
 * callSeverApiWithoutToken or callSeverApiUnchecked, while Observable methods return the stream
 * from requestObservable. Most listener methods catch any exception and, if a listener was given,
 * report it as onError(-1, "客户端错误"). Login bodies are RSA-encrypted, most other listener bodies
 * are AES-encrypted, and Observable bodies are passed as plain JSON. Many methods read the current
 * user, school, staff, student or term from the WholeUserInfoService singleton, so that state must
 * be loaded before they are called.
 */
package com.velratix.schoolu.http;

import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.AESUtils;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.RSAUtils;
import com.velratix.schoolu.model.dto.BundleInfo;
import com.velratix.schoolu.model.dto.RecommendPageDTO;
import com.velratix.schoolu.model.dto.SysParam;
import com.velratix.schoolu.model.dto.UserIdDTO;
import com.velratix.schoolu.model.dto.response.AddressDTO;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.dto.response.GetAllEnumsResult;
import com.velratix.schoolu.model.dto.response.GetProvinceInfoResult;
import com.velratix.schoolu.model.dto.response.GetSysUserMenuResult;
import com.velratix.schoolu.model.dto.response.SchoolListDTO;
import com.velratix.schoolu.model.dto.response.StaffDetailInfo;
import com.velratix.schoolu.model.dto.response.StudentCourseTable;
import com.velratix.schoolu.model.dto.response.StudentDetailInfo;
import com.velratix.schoolu.model.dto.response.TchCourseList;
import com.velratix.schoolu.model.dto.response.UserEmailAndDeviceIdDTO;
import com.velratix.schoolu.model.dto.response.classlisttree.SchoolTree;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Holds only static request methods and the TAG constant and keeps no per-request state, so each
 * call builds its own map from scratch.
 */
public class CommonHttpUtils implements Constants{
    public static final String TAG = CommonHttpUtils.class.getSimpleName();

    /**
     * 登录
     * @param loginName
     * @param password
     * @param listener
     */
    public static void login(String loginName, String password, OKHttpUtils.CallSeverAPIListener<UserIdDTO> listener) {
        try {
            Map<String,Object> map = new HashMap<>();
            map.put("loginName",loginName);
            map.put("password",password);
            // The whole JSON map is RSA-encrypted, so the ciphertext of
            // {"loginName":…,"password":…} is the entire request body. If serialization or
            // encryption throws, the network call is skipped and control goes to the catch below.
            String body = RSAUtils.encrypt(CommonUtils.jsonHelper.toJson(map));
            // Uses the token-less call, unlike the session-based service calls further down, and
            // passes UserIdDTO.class as the response type with a final flag of false.
            OKHttpUtils.getInstance().callSeverApiWithoutToken("http://www.campus.example/webapp/app/login", body, listener, UserIdDTO.class,false);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure before or during sending is reported to the listener with code -1 and the
            // fixed message. With a null listener the failure is only printed.
            if (null!=listener){
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * 登录
     * @param loginName
     * @param password
     * @param listener
     */
    public static void loginWithSchool(String loginName, String password,int schoolId, OKHttpUtils.CallSeverAPIListener<UserIdDTO> listener) {
        try {
            Map<String,Object> map = new HashMap<>();
            map.put("loginName",loginName);
            map.put("password",password);
            // schoolId is joined onto an empty string, so school 12 is sent as the string "12"
            // rather than the number 12. Apart from this extra field the request is identical to
            // login, including the URL.
            map.put("schoolId",""+schoolId);
            String body = RSAUtils.encrypt(CommonUtils.jsonHelper.toJson(map));
            OKHttpUtils.getInstance().callSeverApiWithoutToken("http://www.campus.example/webapp/app/login", body, listener, UserIdDTO.class,false);
        } catch (Exception e) {
            e.printStackTrace();
            if (null!=listener){
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * 获取所有学校列表
     * @param listener
     */
    public static void getSchoolList(OKHttpUtils.CallSeverAPIListener<SchoolListDTO> listener) {
        try {
            // No request data is needed, so the body is the empty string and nothing is encrypted.
            // The final flag is false, as in login and requestPasswordReset.
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/unauthorized/getSchoolList","", listener, SchoolListDTO.class,false);
        } catch (Exception e) {
            e.printStackTrace();
            if (null!=listener){
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * 用户登出
     * @param listener
     */
    public static void logout(OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        try {
            Map<String,Object> map = new HashMap<>();
            // Reads the current user's id from WholeUserInfoService. If getSysUserInfo() returns
            // null, the NullPointerException is caught below and reported as the client error.
            map.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            // The JSON is AES-encrypted, the pattern shared by most session-based listener methods
            // here, and the final flag is true.
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/web/logout", AESUtils.encrypt(CommonUtils.jsonHelper.toJson(map)), listener, EmptyResult.class,true);
        } catch (Exception e) {
            e.printStackTrace();
            if (null!=listener){
                listener.onError(-1, "客户端错误");
            }
        }
    }



    /**
     * 获取活动签到是否开启人脸识别的参数
     */
    public static Observable<SysParam> getActivityFaceSignParam() {
        Map<String,Object> map = new HashMap<>();
        // The two face-sign methods differ only in this paraCd value. Both post to the same
        // getSysPara URL together with the current user's schoolId.
        map.put("paraCd","SIGN_ACTIVITY_IS_FACE");
        map.put("schoolId", WholeUserInfoService.getInstance().getSysUserInfo().getSchoolId());
        // Observable methods have no try/catch. An exception while building the map, such as a
        // null from a WholeUserInfoService getter, is thrown to the caller at call time instead of
        // being delivered through the stream. The JSON is also passed on without encryption.
        return OKHttpUtils.getInstance().requestObservable("http://www.campus.example/webapp/app/service/sysParaService/getSysPara", CommonUtils.jsonHelper.toJson(map), SysParam.class,true);
    }

    /**
     * 获取宿舍签到是否开启人脸识别的参数
     */
    public static Observable<SysParam> getDormFaceSignParam() {
        Map<String,Object> map = new HashMap<>();
        map.put("paraCd","SIGN_DORM_IS_FACE");
        map.put("schoolId",WholeUserInfoService.getInstance().getSysUserInfo().getSchoolId());
        return OKHttpUtils.getInstance().requestObservable("http://www.campus.example/webapp/app/service/sysParaService/getSysPara", CommonUtils.jsonHelper.toJson(map), SysParam.class,true);
    }

    /**
     * 根据id获取地址
     */
    public static Observable<AddressDTO> getAddressById(long addressId) {
        Map<String,Object> map = new HashMap<>();
        // The only input is the addressId argument, so this call reads no user state from
        // WholeUserInfoService.
        map.put("addressId",addressId);
        return OKHttpUtils.getInstance().requestObservable("http://www.campus.example/webapp/app/service/resAddressService/getAddress", CommonUtils.jsonHelper.toJson(map), AddressDTO.class,true);
    }

    /**
     * 根据用户id获取IM用户信息
     */
    public static void getImUserInfoByUserId(long userId, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        try {
            Map<String, Object> map = new HashMap<>();
            // The userId comes from the argument rather than from WholeUserInfoService, so the
            // caller chooses whose record is requested.
            map.put("userId", userId);
            String json = CommonUtils.jsonHelper.toJson(map);
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/imUserService/getImUserInfoByUserId", AESUtils.encrypt(json), listener, EmptyResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存用户反馈日志
     */
    public static Observable<EmptyResult> saveFeedbackLog(int logType,String logContent) {
        Map<String,Object> map = new HashMap<>();
        // userId is taken from the current session, while logType and logContent come straight
        // from the caller and are not checked here.
        map.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
        map.put("logType", logType);
        map.put("logContent", logContent);
        return OKHttpUtils.getInstance().requestObservable("http://www.campus.example/webapp/app/service/sysUserFeedbackLogService/saveFeedbackLog", CommonUtils.jsonHelper.toJson(map), EmptyResult.class,true);
    }




    /**
     * 密码重置前的请求
     */
    public static void requestPasswordReset(String email, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        try {
            Map<String,Object> map = new HashMap<>();
            map.put("email", email);
            // Unlike login and the AES-encrypted calls, the JSON {"email":…} is sent without any
            // encryption through the token-less path.
            OKHttpUtils.getInstance().callSeverApiWithoutToken("http://www.campus.example/webapp/unauthorized/resetPasswordReq", CommonUtils.jsonHelper.toJson(map), listener, EmptyResult.class,false);
        } catch (Exception e) {
            e.printStackTrace();
            if (null!=listener){
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * 绑定设备信息
     */
    public static void bindDeviceInfo(BundleInfo.DeviceInfo deviceInfo, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        try {
            Map<String, Object> map = new HashMap<>();
            // The DeviceInfo object is nested whole under the key deviceInfo, so jsonHelper
            // serializes its fields inside the body. No userId is added, unlike bindEmail.
            map.put("deviceInfo", deviceInfo);
            String context = AESUtils.encrypt(CommonUtils.jsonHelper.toJson(map));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/sysUserService/bindDeviceInfo", context, listener, EmptyResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * 绑定邮箱
     */
    public static void bindEmail(String email, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        try {
            Map<String, Object> map = new HashMap<>();
            // The current userId is paired with the caller's email in one AES-encrypted body.
            map.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            map.put("email", email);
            String context = AESUtils.encrypt(CommonUtils.jsonHelper.toJson(map));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/sysUserService/bindEmail", context, listener, EmptyResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onError(-1, "客户端错误");
            }
        }
    }


    /**
     * 检查密码
     */
    public static void checkPassword(String password, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            // The candidate password is sent only inside the AES-encrypted body, paired with the
            // current userId.
            map.put("password", password);
            String context = AESUtils.encrypt(CommonUtils.jsonHelper.toJson(map));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/sysUserService/checkPassword", context, listener, EmptyResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * 设置密码
     */
    public static void updatePassword(String password, String newPassword, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
            map.put("password", password);
            // A single encrypted body carries both the current password and passwordNew.
            map.put("passwordNew", newPassword);
            String context = AESUtils.encrypt(CommonUtils.jsonHelper.toJson(map));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/sysUserService/updatePassword", context, listener, EmptyResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * 根据用户id查找用户邮箱以及设备信息
     */
    public static void getUserEmailAndDeviceInfo(long userId, OKHttpUtils.CallSeverAPIListener<UserEmailAndDeviceIdDTO> listener) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", userId);
            String context = AESUtils.encrypt(CommonUtils.jsonHelper.toJson(map));
            // This URL uses the /web/ path prefix, like logout, rather than the /app/ prefix used
            // by most calls here. The reply is typed as UserEmailAndDeviceIdDTO.
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/web/service/sysUserService/getUserEmailAndDeviceInfo", context, listener, UserEmailAndDeviceIdDTO.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * 获取所有枚举定义
     */
    public static void getAllEnums(OKHttpUtils.CallSeverAPIListener<GetAllEnumsResult> listener) {
        try {
            // The body is the empty string and is not encrypted, even though the final flag is
            // true.
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/resEnumService/getAllEnums", "", listener, GetAllEnumsResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * 获取省市信息
     */
    public static void getProvinceInfo( OKHttpUtils.CallSeverAPIListener<GetProvinceInfoResult> listener) {
        try {
            HashMap<String,Object> map = new HashMap<>();
            // An empty map is still serialized and AES-encrypted, so the body is the ciphertext of
            // the empty map's JSON. getAllEnums, by contrast, sends the empty string.
            String context = AESUtils.encrypt(CommonUtils.jsonHelper.toJson(map));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/resDistService/getDistProvAndCity", context, listener, GetProvinceInfoResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * 获取教师课程列表
     */
    public static Observable<TchCourseList> getTchCourseInfoList() {
        Map<String, Object> map = new HashMap<>();
        // Requires staff info in WholeUserInfoService. If getStaffInfo() returns null, the
        // NullPointerException reaches the caller directly, because this method has no catch.
        map.put("staffId", WholeUserInfoService.getInstance().getStaffInfo().getStaffId());
        return OKHttpUtils.getInstance().requestObservable("http://www.campus.example/webapp/app/service/resTchCourseInfoService/getTchCourseInfoList", CommonUtils.jsonHelper.toJson(map), TchCourseList.class, true);
    }

    /**
     * 获取教职工基本信息
     */
    public static Observable<StaffDetailInfo> getStaffBaseInfo() {
        Map<String, Object> map = new HashMap<>();
        // Same staffId source as getTchCourseInfoList, so both staff calls need the same loaded
        // staff record.
        map.put("staffId", WholeUserInfoService.getInstance().getStaffInfo().getStaffId());
        return OKHttpUtils.getInstance().requestObservable("http://www.campus.example/webapp/app/service/resStaffService/getStaffBaseInfo", CommonUtils.jsonHelper.toJson(map), StaffDetailInfo.class, true);
    }

    /**
     * 获取用户菜单
     */
    public static void getSysUserMenu(OKHttpUtils.CallSeverAPIListener<GetSysUserMenuResult> listener) {
        try {
            Map<String, Object> map = new HashMap<>();
            // The menu is requested by the current userId, and the reply is parsed against
            // GetSysUserMenuResult.class.
            map.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            String context = AESUtils.encrypt(CommonUtils.jsonHelper.toJson(map));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/sysUserService/getSysUserMenuApp", context, listener, GetSysUserMenuResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * 获取学生完整信息
     */
    public static Observable<StudentDetailInfo> getStudentWholeInfo() {
        Map<String, Object> map = new HashMap<>();
        // The student counterpart of the staff calls: getStudentInfo() must be loaded, and a null
        // from it is thrown straight to the caller.
        map.put("stdId", WholeUserInfoService.getInstance().getStudentInfo().getStdId());
        return OKHttpUtils.getInstance().requestObservable("http://www.campus.example/webapp/app/service/resStudentService/getStdWholeInfo", CommonUtils.jsonHelper.toJson(map), StudentDetailInfo.class, true);
    }

    /**
     * 提供学生用户查看自己课程表的接口
     */
    public static void getStudentCourseTerm(OKHttpUtils.CallSeverAPIListener<StudentCourseTable> listener) {
        try {
            Map<String, Object> map = new HashMap<>();
            // Both the current term and the current student must be loaded, because the body pairs
            // termId with stdId. A null from either getter is caught below and reported as -1.
            map.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
            map.put("stdId", WholeUserInfoService.getInstance().getStudentInfo().getStdId());
            String body = AESUtils.encrypt(CommonUtils.jsonHelper.toJson(map));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/stdCourseSignService/getStdCourseTerm", body, listener, StudentCourseTable.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * 获取学校班级树
     */
    public static Observable<SchoolTree> getSchoolTree() {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", WholeUserInfoService.getInstance().getSysUserInfo().getSchoolId());
        // schoolId comes from getSysUserInfo() but userId from getSelfFriendInfo(), so both
        // records must be loaded before this call.
        map.put("userId", WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());
        return OKHttpUtils.getInstance().requestObservable("http://www.campus.example/webapp/app/service/resClassService/getSchoolTree", CommonUtils.jsonHelper.toJson(map), SchoolTree.class, true);
    }

    /**
     * 获取横幅列表
     */
    public static void getBannerList(OKHttpUtils.CallSeverAPIListener<RecommendPageDTO> listener) {
        try {
            Map<String, Object> map = new HashMap<>();
            // Only the school id goes into the map, so every user of the same school builds the
            // same map for this request.
            map.put("schoolId", WholeUserInfoService.getInstance().getSysUserInfo().getSchoolId());
            String context = AESUtils.encrypt(CommonUtils.jsonHelper.toJson(map));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/sysBannerService/getSysBannerList", context, listener, RecommendPageDTO.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onError(-1, "客户端错误");
            }
        }
    }
}
