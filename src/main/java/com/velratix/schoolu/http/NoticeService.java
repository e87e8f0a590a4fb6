/*
 * Static calls for school notices. Each method builds a Map from its arguments and the system user
 * info held by WholeUserInfoService, serializes and encrypts it with AESUtils, and sends it
 * through OKHttpUtils to a notice endpoint. Results arrive only through the listener. If an
 * exception occurs while building or sending, the listener receives onError(-1) with a
 * client-error text.
 */
package com.velratix.schoolu.http;

import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.AESUtils;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.NoticeItem;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.util.HashMap;
import java.util.Map;

public class NoticeService implements Constants {
    /**
     * Lists notices for the signed-in user's school. The page size is fixed at 10, so pageNo is
     * the only paging choice; the response is parsed as NoticeItem.
     */
    public static void getNoticePage(int pageNo, OKHttpUtils.CallSeverAPIListener<NoticeItem> listener) {
        try {
            Map<String, Object> sendMap = new HashMap<>();
            sendMap.put("schoolId", WholeUserInfoService.getInstance().getSysUserInfo().getSchoolId());
            sendMap.put("pageNo", pageNo);
            sendMap.put("pageSize", 10);
            String s = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(sendMap));
            OKHttpUtils instance = OKHttpUtils.getInstance();
            instance.callSeverApiUnchecked("http://www.campus.example/webapp/app/service/csNoticeService/getNoticePage", s, listener, NoticeItem.class, true);
        } catch (Exception e) {
            // The exception is neither logged nor printed; only the listener learns of it.
            listener.onError(-1, "客户端错误");
        }
    }

    /**
     * Identifies the notice by id and adds the signed-in system user's id; schoolId is not sent.
     */
    public static void deleteNotice(long noticeId, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        try {
            Map<String, Object> sendMap = new HashMap<>();
            sendMap.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            sendMap.put("noticeId", noticeId);
            String s = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(sendMap));
            OKHttpUtils instance = OKHttpUtils.getInstance();
            instance.callSeverApiUnchecked("http://www.campus.example/webapp/app/service/csNoticeService/deleteNotice", s, listener, EmptyResult.class, true);
        } catch (Exception e) {
            listener.onError(-1, "客户端错误");
        }
    }

    /**
     * Title and content are sent as given, with no empty check, along with the user id and
     * noticeId.
     */
    public static void updateNotice(long noticeId, String noticeTitle, String noticeContent, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        try {
            Map<String, Object> sendMap = new HashMap<>();
            sendMap.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            sendMap.put("noticeId", noticeId);
            sendMap.put("noticeTitle", noticeTitle);
            sendMap.put("noticeContent", noticeContent);
            String s = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(sendMap));
            OKHttpUtils instance = OKHttpUtils.getInstance();
            instance.callSeverApiUnchecked("http://www.campus.example/webapp/app/service/csNoticeService/updateNotice", s, listener, EmptyResult.class, true);
        } catch (Exception e) {
            listener.onError(-1, "客户端错误");
        }
    }

    /**
     * No noticeId is sent. The new notice is tied to the signed-in user's school id and user id.
     */
    public static void saveNotice(String noticeTitle, String noticeContent, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        try {
            Map<String, Object> sendMap = new HashMap<>();
            sendMap.put("schoolId", WholeUserInfoService.getInstance().getSysUserInfo().getSchoolId());
            sendMap.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            sendMap.put("noticeTitle", noticeTitle);
            sendMap.put("noticeContent", noticeContent);
            String s = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(sendMap));
            OKHttpUtils instance = OKHttpUtils.getInstance();
            instance.callSeverApiUnchecked("http://www.campus.example/webapp/app/service/csNoticeService/saveNotice", s, listener, EmptyResult.class, true);
        } catch (Exception e) {
            listener.onError(-1, "客户端错误");
        }
    }

    /**
     * Same as getNoticePage, also 10 per page, but adds the user id and targets the self endpoint.
     */
    public static void getSelfNoticePage(int pageNo, OKHttpUtils.CallSeverAPIListener<NoticeItem> listener) {
        try {
            Map<String, Object> sendMap = new HashMap<>();
            sendMap.put("schoolId", WholeUserInfoService.getInstance().getSysUserInfo().getSchoolId());
            sendMap.put("userId", WholeUserInfoService.getInstance().getSysUserInfo().getUserId());
            sendMap.put("pageNo", pageNo);
            sendMap.put("pageSize", 10);
            String s = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(sendMap));
            OKHttpUtils instance = OKHttpUtils.getInstance();
            instance.callSeverApiUnchecked("http://www.campus.example/webapp/app/service/csNoticeService/getNoticePageSelf", s, listener, NoticeItem.class, true);
        } catch (Exception e) {
            listener.onError(-1, "客户端错误");
        }
    }
}
