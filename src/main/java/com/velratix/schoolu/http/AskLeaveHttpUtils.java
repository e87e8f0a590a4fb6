/*
 * Sends the student leave requests for the campus service: paged staff lists, submitting,
 * handling, viewing a single request, a student's own list and picture upload. Each static method
 * builds a body map from its arguments and the user or term ids held by WholeUserInfoService,
 * serializes it with CommonUtils.jsonConverter, encrypts the JSON string with AESUtils.encrypt,
 * and passes it with the caller's listener and the response class to
 * OKHttpUtils.callSeverApiUnchecked or uploadFiles. Every method returns void, so results reach
 * the caller only through that listener. Any exception thrown while building or dispatching a
 * request is caught, printed and reported as onError(-1, "客户端错误") when a listener is given.
 */
package com.velratix.schoolu.http;

import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.AESUtils;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.response.AskLeaveApplicationList;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.dto.response.PictureURL;
import com.velratix.schoolu.model.dto.response.askleave.AllLeaveApplicationDTO;
import com.velratix.schoolu.model.dto.response.askleave.DealedLeaveApplicationDTO;
import com.velratix.schoolu.model.dto.response.askleave.StdLeaveApplicationDetail;
import com.velratix.schoolu.model.dto.response.askleave.WaitLeaveApplicationDTO;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 请假相关接口
 **/
public class AskLeaveHttpUtils implements Constants {
    /*
     * 接口名称：所有请假申请的列表
     * 备注：
     * queryPara中传userId和termId。
     * */
    public static void getAllLeaveApplications(int pageNo, int pageSize, final OKHttpUtils.CallSeverAPIListener<AllLeaveApplicationDTO> callSeverAPIListener) {
        // The try also covers building the body, so a null user or term info in
        // WholeUserInfoService ends in onError(-1, ...) instead of propagating to the caller.
        try {
            String postUrl = "http://campus.example/webapp/app/service/stdLeaveService/getLeaveApplicationAll";
            Map<String, Object> bodyParas = new HashMap<>();//准备提交的数据
            // queryPara is a separate map so it serializes as a nested JSON object inside the
            // body.
            Map<String, Object> queryPara = new HashMap<String, Object>();//查询的参数

            // Paging fields sit at the top level while userId and termId are nested, giving JSON
            // such as {"pageNo":1,"pageSize":10,"queryPara":{"userId":...,"termId":...}} before
            // encryption.
            bodyParas.put("pageNo", pageNo);
            bodyParas.put("pageSize", pageSize);
            queryPara.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            queryPara.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
            bodyParas.put("queryPara", queryPara);
            // The JSON string is encrypted before sending, unlike the activity requests, which
            // post plain JSON.
            String postData = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(bodyParas));
            OKHttpUtils.getInstance().callSeverApiUnchecked(postUrl, postData, callSeverAPIListener, AllLeaveApplicationDTO.class, true);
        } catch (Exception ex) {
            ex.printStackTrace();
            // The null check lets callers pass no listener; a failure is then only printed.
            if (callSeverAPIListener != null) {
                callSeverAPIListener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * 接口名称： 学生的请假申请提交
     *
     * @param leaveType     -- 类型标识
     * @param beginTime     -- 请假开始时间
     * @param endTime       -- 请假结束时间
     * @param leaveContent  -- 请假内容相关信息
     * @param images        -- 请假图片
     * @param callSeverAPIListener -- 回调
     */
    public static void saveLeaveApplication(int leaveType, Date beginTime, Date endTime, String leaveContent, String images,
                                            OKHttpUtils.CallSeverAPIListener<EmptyResult> callSeverAPIListener) {
        try {
            String postUrl = "http://campus.example/webapp/app/service/stdLeaveService/saveLeaveApplication";
            Map<String, Object> bodyParas = new HashMap<>();
            // stdId comes from the student info here, while getStdLeaveApplicationList takes it
            // from the system user's joinId.
            bodyParas.put("stdId", WholeUserInfoService.getInstance().getStudentInfo().getStdId());
            bodyParas.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
            bodyParas.put("leaveType", leaveType);
            // The Date objects go into the map as is, so their JSON form is whatever
            // CommonUtils.jsonConverter produces for Date; nothing checks that beginTime precedes
            // endTime.
            bodyParas.put("beginTime", beginTime);
            bodyParas.put("endTime", endTime);
            bodyParas.put("leaveContent", leaveContent);
            // images is a single string, not an array, and is sent as given.
            bodyParas.put("images", images);
            // Encryption runs inside the try, so a failure in AESUtils.encrypt is also reported as
            // onError(-1, ...).
            String postData = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(bodyParas));
            OKHttpUtils.getInstance().callSeverApiUnchecked(postUrl, postData, callSeverAPIListener, EmptyResult.class, true);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (callSeverAPIListener != null) {
                callSeverAPIListener.onError(-1, "客户端错误");
            }
        }
    }

    /*
     * 接口名称：老师的处理申请操作。
     * */
    public static void dealStdLeaveApplication(long leaveId, long leaveNoteId, int dealStatus, final OKHttpUtils.CallSeverAPIListener<EmptyResult> callSeverAPIListener) {
        try {
            String postUrl = "http://campus.example/webapp/app/service/stdLeaveService/dealStdLeaveApplication";

            Map<String, Object> bodyParas = new HashMap<>();//准备提交的数据

            // Both leaveId and leaveNoteId are sent with the current system userId; dealStatus is
            // a raw int with no named values in this file.
            bodyParas.put("leaveId", leaveId);
            bodyParas.put("leaveNoteId", leaveNoteId);
            bodyParas.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            bodyParas.put("dealStatus", dealStatus);
            String postData = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(bodyParas));
            OKHttpUtils.getInstance().callSeverApiUnchecked(postUrl, postData, callSeverAPIListener, EmptyResult.class, true);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (callSeverAPIListener != null) {
                callSeverAPIListener.onError(-1, "客户端错误");
            }
        }
    }

    /*
     * 接口名称：请假详情
     * */
    public static void getStdLeaveApplicationDetail(long leaveId, final OKHttpUtils.CallSeverAPIListener<StdLeaveApplicationDetail> callSeverAPIListener) {
        try {
            String postUrl = "http://campus.example/webapp/app/service/stdLeaveService/getStdLeaveApplicationDetail";

            Map<String, Object> bodyParas = new HashMap<>();//准备提交的数据

            // Only leaveId is sent; no user or term id accompanies this request.
            bodyParas.put("leaveId", leaveId);
            String postData = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(bodyParas));
            OKHttpUtils.getInstance().callSeverApiUnchecked(postUrl, postData, callSeverAPIListener, StdLeaveApplicationDetail.class, true);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (callSeverAPIListener != null) {
                callSeverAPIListener.onError(-1, "客户端错误");
            }
        }
    }

    /*
     * 接口名称：学生个人的请假列表接口
     * 备注：
     * 获取当前用户的当前期的请假列表
     * */
    public static void getStdLeaveApplicationList(final OKHttpUtils.CallSeverAPIListener<AskLeaveApplicationList> callSeverAPIListener) {
        try {
            String postUrl = "http://campus.example/webapp/app/service/stdLeaveService/getStdLeaveApplicationList";

            Map<String, Object> bodyParas = new HashMap<>();//准备提交的数据

            // stdId here is the system user's joinId, not getStudentInfo().getStdId() as in
            // saveLeaveApplication.
            bodyParas.put("stdId", WholeUserInfoService.getInstance().getSysUserInfo().getJoinId());
            // No pageNo or pageSize are sent, unlike the three paged list methods.
            bodyParas.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
            String postData = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(bodyParas));
            OKHttpUtils.getInstance().callSeverApiUnchecked(postUrl, postData, callSeverAPIListener, AskLeaveApplicationList.class, true);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (callSeverAPIListener != null) {
                callSeverAPIListener.onError(-1, "客户端错误");
            }
        }
    }

    /*
     * 请假图片上传
     * */
    public static void uploadLeaveImages(String[] picfilePaths, final OKHttpUtils.CallSeverAPIListener<PictureURL> callSeverAPIListener) {
        try {
            String postUrl = "http://campus.example/webapp/app/upload/image/stdLeaveImageUploadService";

            Map<String, Object> bodyParasAll = new HashMap<String, Object>();//表单参数

            // Only the uploader's userId goes into the form data.
            bodyParasAll.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());

            String postData = CommonUtils.jsonConverter.toJson(bodyParasAll);

            // Encrypting after serialization means uploadFiles receives ciphertext, not JSON, as
            // postData.
            postData = AESUtils.encrypt(postData);
            // A null picfilePaths throws here and lands in the catch, so the listener gets
            // onError(-1, ...); an empty array uploads with no files.
            String[] fileNames = new String[picfilePaths.length];
            for (int i = 0; i < picfilePaths.length; i++) {
                // Field names pair with paths by index: two paths give file0 and file1.
                fileNames[i] = "file" + i;
            }
            //调用:通过传图片，和业务相关的后台给予的字符来获取图片的url
            OKHttpUtils.getInstance().uploadFiles(postUrl, postData, fileNames, picfilePaths, callSeverAPIListener, PictureURL.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (callSeverAPIListener != null) {
                callSeverAPIListener.onError(-1, "客户端错误");
            }

        }
    }

    /*
     * 接口名称：已处理过的请假申请列表
     * queryPara中传userId和termId。
     * */
    public static void getDealedLeaveApplications(int pageNo, int pageSize, final OKHttpUtils.CallSeverAPIListener<DealedLeaveApplicationDTO> callSeverAPIListener) {
        try {
            String postUrl = "http://campus.example/webapp/app/service/stdLeaveService/getLeaveApplicationDealed";

            Map<String, Object> bodyParas = new HashMap<>();//准备提交的数据
            Map<String, Object> queryPara = new HashMap<String, Object>();//查询的参数

            // Same body shape as getAllLeaveApplications; only the endpoint and the result DTO
            // differ.
            bodyParas.put("pageNo", pageNo);
            bodyParas.put("pageSize", pageSize);
            queryPara.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            queryPara.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
            bodyParas.put("queryPara", queryPara);
            String postData = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(bodyParas));
            OKHttpUtils.getInstance().callSeverApiUnchecked(postUrl, postData, callSeverAPIListener, DealedLeaveApplicationDTO.class, true);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (callSeverAPIListener != null) {
                callSeverAPIListener.onError(-1, "客户端错误");
            }

        }
    }

    /*
     * 接口名称：待处理的请假申请列表
     * queryPara中传userId和termId。
     * */
    public static void getWaitingLeaveApplications(int pageNo, int pageSize, final OKHttpUtils.CallSeverAPIListener<WaitLeaveApplicationDTO> callSeverAPIListener) {
        try {
            String postUrl = "http://campus.example/webapp/app/service/stdLeaveService/getLeaveApplicationWaiting";

            Map<String, Object> bodyParas = new HashMap<>();//准备提交的数据
            Map<String, Object> queryPara = new HashMap<String, Object>();//查询的参数

            // Same body shape as getAllLeaveApplications; only the endpoint and the result DTO
            // differ.
            bodyParas.put("pageNo", pageNo);
            bodyParas.put("pageSize", pageSize);
            queryPara.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            queryPara.put("termId", WholeUserInfoService.getInstance().getTermInfo().getTermId());
            bodyParas.put("queryPara", queryPara);
            String postData = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(bodyParas));
            OKHttpUtils.getInstance().callSeverApiUnchecked(postUrl, postData, callSeverAPIListener, WaitLeaveApplicationDTO.class, true);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (callSeverAPIListener != null) {
                callSeverAPIListener.onError(-1, "客户端错误");
            }

        }
    }

}
