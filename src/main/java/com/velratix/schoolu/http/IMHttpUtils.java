/*
 * Static client for the instant-messaging backend. Each public method builds a Map request body,
 * serializes it to JSON with CommonUtils.jsonConverter, encrypts that text with AESUtils, and
 * passes the ciphertext to OKHttpUtils.getInstance() along with a fixed endpoint and the result
 * class the reply is parsed into. Results come back only through the CallSeverAPIListener passed
 * in. Most methods catch any exception raised while building or sending and report it as
 * onError(-1, client-error text). Many requests read the signed-in user's id from
 * WholeUserInfoService's self friend info, so that info must be loaded first. The single-field
 * updaters delegate to updateGroupField and updateUserInfo, and the by-id searches delegate to the
 * paged searches.
 */
package com.velratix.schoolu.http;

import android.text.TextUtils;

import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.AESUtils;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.model.dto.request.AddFriendRequstParam;
import com.velratix.schoolu.model.dto.request.GroupUserRole;
import com.velratix.schoolu.model.dto.request.SearchGroupParam;
import com.velratix.schoolu.model.dto.request.SearchPersonParam;
import com.velratix.schoolu.model.dto.response.CreateGroupResult;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.dto.response.GetUserWholeInfoResult;
import com.velratix.schoolu.model.dto.response.GroupInfo;
import com.velratix.schoolu.model.dto.response.ReGetRCTokenResult;
import com.velratix.schoolu.model.dto.response.SearchGroupResult;
import com.velratix.schoolu.model.dto.response.SearchPersonResult;
import com.velratix.schoolu.model.dto.response.UploadGroupPortraitResult;
import com.velratix.schoolu.model.dto.response.UploadUserPortraitResult;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMHttpUtils implements Constants {
    /**
     * Tag passed to DebugUtils.log by most methods here; it is the simple class name, so it
     * follows any rename of the class.
     */
    protected static final String logTag = IMHttpUtils.class.getSimpleName();

    /**
     * 创建群
     */
    public static void createGroup(String groupName, String groupFlagUrl /*可选*/, int groupType, String groupNotice /*可选*/, String groupDesc /*可选*/, List<Integer> tagList, OKHttpUtils.CallSeverAPIListener<CreateGroupResult> listener) {

        // The creator id comes from the signed-in user's self info, not from a parameter.
        // groupFlag, groupNotice and groupDesc are set on GroupInfo only when non-empty, so
        // passing null or "" for them means those setters are never called. tagList goes into the
        // map as given, with no empty check.
        try {
            Map<String, Object> sendMap = new HashMap<>();
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.setCrtUserId(WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());
            groupInfo.setGroupName(groupName);
            groupInfo.setGroupType(groupType);
            if (!TextUtils.isEmpty(groupFlagUrl)) groupInfo.setGroupFlag(groupFlagUrl);
            if (!TextUtils.isEmpty(groupNotice)) groupInfo.setGroupNotice(groupNotice);
            if (!TextUtils.isEmpty(groupDesc)) groupInfo.setGroupDesc(groupDesc);
            sendMap.put("groupInfo", groupInfo);
            sendMap.put("tagList", tagList);
            // The map is serialized twice, once for the plain-text debug log and once for
            // encryption; nothing changes the map in between, so both strings match.
            DebugUtils.log(logTag, CommonUtils.jsonConverter.toJson(sendMap));
            // The whole JSON text is encrypted as one string and that ciphertext is the request
            // body; every JSON call in this class passes true as the last argument to
            // callSeverApiUnchecked.
            String encStr = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(sendMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/imGroupService/createGroup", encStr, listener, CreateGroupResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from reading the user info, serializing, encrypting or dispatching
            // ends up here. The listener gets code -1 and a fixed client-error text; a null
            // listener is skipped, so the caller hears nothing.
            if (listener != null) listener.onError(-1, "客户端错误");
        }
    }

    /**
     * 查找群
     */
    public static void searchGroupPage(int pageNo, int pageSize, SearchGroupParam searchGroupParam, OKHttpUtils.CallSeverAPIListener<SearchGroupResult> listener) {

        // Paging values go out at top level as given, while the filter object is nested under
        // queryPara. searchGroupById calls this method with pageNo 1 and pageSize 1 to fetch a
        // single match.
        try {
            Map<String, Object> sendMap = new HashMap<>();
            sendMap.put("pageNo", pageNo);
            sendMap.put("pageSize", pageSize);
            sendMap.put("queryPara", searchGroupParam);
            DebugUtils.log(logTag, CommonUtils.jsonConverter.toJson(sendMap));
            String encStr = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(sendMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/imGroupService/getImGroupPage", encStr, listener, SearchGroupResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onError(-1, "客户端错误");
        }

    }

    /**
     * 根据tel和id搜索 pageNo和pageSize都置为1
     */
    public static void searchPersonPage(int pageNo, int pageSize, SearchPersonParam searchPersonParam, OKHttpUtils.CallSeverAPIListener<SearchPersonResult> listener) {

        // Same body shape as the group search, with paging at top level and the SearchPersonParam
        // under queryPara, but sent to the user page endpoint and parsed as SearchPersonResult.
        try {
            Map<String, Object> sendMap = new HashMap<>();
            sendMap.put("pageNo", pageNo);
            sendMap.put("pageSize", pageSize);
            sendMap.put("queryPara", searchPersonParam);
            DebugUtils.log(logTag, CommonUtils.jsonConverter.toJson(sendMap));
            String encStr = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(sendMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/imUserService/getImUserPage", encStr, listener, SearchPersonResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onError(-1, "客户端错误");
        }
    }

    /**
     * dealStatus: 处理的结果
     */
    public static void dealFriendReq(long friendsReqId, int dealStatus, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        // Only the request id and the status code are sent. Unlike most calls here, no user id is
        // added to the body.
        try {
            Map<String, Object> sendMap = new HashMap<>();
            sendMap.put("friendsReqId", friendsReqId);
            sendMap.put("dealStatus", dealStatus);
            DebugUtils.log(logTag, CommonUtils.jsonConverter.toJson(sendMap));
            String encStr = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(sendMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/imFriendsReqService/dealFriendReq", encStr, listener, EmptyResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onError(-1, "客户端错误");
        }

    }


    /**
     * Like the other single-field group updaters, this passes the JSON key as a string to
     * updateGroupField. The key must match the server's field name exactly, since nothing here
     * checks it.
     */
    public static void updateGroupDesc(long groupId, String groupDesc, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        updateGroupField(groupId, "groupDesc", groupDesc, listener);
    }


    public static void updateGroupName(long groupId, String groupName, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        updateGroupField(groupId, "groupName", groupName, listener);
    }


    public static void updateGroupFlag(long groupId, String groupFlag, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        updateGroupField(groupId, "groupFlag", groupFlag, listener);
    }

    /**
     * Uses the same updateGroupInfo endpoint as updateGroupField, but groupInfo carries only
     * groupId and tagList holds the given int array. updateGroupField, by contrast, always sends
     * an empty tag list.
     */
    public static void updateGroupTags(long groupId, int[] tagList, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        try {
            Map<String, Object> sendMap = new HashMap<>();
            sendMap.put("userId", WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());
            Map<String, Object> groupMap = new HashMap<>();
            groupMap.put("groupId", groupId);
            sendMap.put("groupInfo", groupMap);
            sendMap.put("tagList", tagList);
            DebugUtils.log(logTag, CommonUtils.jsonConverter.toJson(sendMap));
            String encStr = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(sendMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/imGroupService/updateGroupInfo", encStr, listener, EmptyResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onError(-1, "客户端错误");
        }
    }


    /**
     * groupType passes through the Object parameter, so it is boxed to Integer and stays a number
     * in the JSON.
     */
    public static void updateGroupType(long groupId, int groupType, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        updateGroupField(groupId, "groupType", groupType, listener);
    }


    /**
     * The user updaters take the user id as a parameter rather than reading it from
     * WholeUserInfoService. Each one supplies the key string that becomes the field name inside
     * userInfo.
     */
    public static void updateUserNickName(long userId, String userNickName, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        updateUserInfo(userId, "userNickName", userNickName, listener);
    }


    public static void updateUserTel(long userId, String userTel, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        updateUserInfo(userId, "userTel", userTel, listener);
    }


    public static void updateUserSign(long userId, String userSign, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        updateUserInfo(userId, "userSign", userSign, listener);
    }


    public static void updateUserPortrait(long userId, String userPortrait, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        updateUserInfo(userId, "userPortrait", userPortrait, listener);
    }

    /**
     * userHome is a long, boxed to Long, so it serializes as a number, while the other user fields
     * are strings.
     */
    public static void updateUserHome(long userId, long userHome, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        updateUserInfo(userId, "userHome", userHome, listener);
    }

    /**
     * The owner is the signed-in user, and friendsUserId names the friend whose description
     * changes. friendsDesc goes into the map as given, with no empty check.
     */
    public static void updateFriendsDesc(long friendsUserId, String friendsDesc, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        try {
            Map<String, Object> sendMap = new HashMap<>();
            sendMap.put("userId", WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());
            sendMap.put("friendsUserId", friendsUserId);
            sendMap.put("friendsDesc", friendsDesc);
            DebugUtils.log(logTag, CommonUtils.jsonConverter.toJson(sendMap));
            String encStr = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(sendMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/imUserFriendsService/updateFriendsDesc", encStr, listener, EmptyResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onError(-1, "客户端错误");
        }
    }

    /**
     * 删除好友
     */
    public static void deleteFriends(long friendsUserId, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        // Pairs the signed-in user's id with friendsUserId. Only the server call happens here; no
        // local friend list is touched.
        try {
            Map<String, Object> sendMap = new HashMap<>();
            sendMap.put("userId", WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());
            sendMap.put("friendsUserId", friendsUserId);
            DebugUtils.log(logTag, CommonUtils.jsonConverter.toJson(sendMap));
            String encStr = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(sendMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/imUserFriendsService/deleteFriends", encStr, listener, EmptyResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onError(-1, "客户端错误");
        }
    }

    /**
     * 加好友
     */
    public static void addFriendReq(long recvUserId, String reqInfo, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        // The request is wrapped in an AddFriendRequstParam under the key friendsReq. The sender
        // is always the signed-in user, and reqInfo is set with no empty check.
        try {
            Map<String, Object> sendMap = new HashMap<>();
            AddFriendRequstParam addFriendRequstParam = new AddFriendRequstParam();
            addFriendRequstParam.setReqUserId(WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());
            addFriendRequstParam.setRecvUserId(recvUserId);
            addFriendRequstParam.setReqInfo(reqInfo);
            sendMap.put("friendsReq", addFriendRequstParam);
            DebugUtils.log(logTag, CommonUtils.jsonConverter.toJson(sendMap));
            String encStr = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(sendMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/imFriendsReqService/addFriendReq", encStr, listener, EmptyResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onError(-1, "客户端错误");
        }
    }


    /**
     * 查看用户表全部信息
     */
    public static void getUserWholeInfo(long userId, OKHttpUtils.CallSeverAPIListener<GetUserWholeInfoResult> listener) {
        // Only userId is sent, and unlike most calls here the plain JSON is not passed to
        // DebugUtils.log before encryption.
        try {
            Map<String, Object> sendMap = new HashMap<>();
            sendMap.put("userId", userId);
            String encStr = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(sendMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/imCommonService/getUserWholeInfo", encStr, listener, GetUserWholeInfoResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onError(-1, "客户端错误");
        }
    }


    public static void dealGroupReq(long groupReqId, int dealStatus, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        try {
            Map<String, Object> sendMap = new HashMap<>();
            sendMap.put("dealUserId", WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());
            // The acting user's nickname is sent as dealUserNickName, and an empty or null
            // nickname is replaced by a single space, so the key is always present with a
            // non-empty string. Example: a nickname of "" is sent as " ", while "abc" is sent as
            // "abc".
            if (TextUtils.isEmpty(WholeUserInfoService.getInstance().getSelfFriendInfo().getUserNickName())) {
                sendMap.put("dealUserNickName", " ");
            } else {
                sendMap.put("dealUserNickName", WholeUserInfoService.getInstance().getSelfFriendInfo().getUserNickName());
            }
            sendMap.put("groupReqId", groupReqId);
            sendMap.put("dealStatus", dealStatus);
            DebugUtils.log(logTag, CommonUtils.jsonConverter.toJson(sendMap));
            String encStr = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(sendMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/imGroupReqService/dealGroupReq", encStr, listener, EmptyResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onError(-1, "客户端错误");
        }
    }

    /**
     * 申请加群，groupReqInfo 为空时不发送
     */
    public static void addGroupReq(long groupId, String groupReqInfo, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        // The body is nested under groupReq and always holds the signed-in user's id and the
        // target groupId.
        try {
            Map<String, Object> sendMap = new HashMap<>();
            Map<String, Object> groupReq = new HashMap<>();
            groupReq.put("userId", WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());
            groupReq.put("groupId", groupId);
            if (!TextUtils.isEmpty(groupReqInfo)) {
                groupReq.put("groupReqInfo", groupReqInfo);
            }
            sendMap.put("groupReq", groupReq);
            DebugUtils.log(logTag, CommonUtils.jsonConverter.toJson(sendMap));
            String encStr = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(sendMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/imGroupReqService/addGroupReq", encStr, listener, EmptyResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onError(-1, "客户端错误");
        }
    }

    /**
     * Sends the signed-in user's id with groupId and skips the debug log of the plain JSON.
     */
    public static void quitGroup(long groupId, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        try {
            Map<String, Object> sendMap = new HashMap<>();
            sendMap.put("userId", WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());
            sendMap.put("groupId", groupId);
            String encStr = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(sendMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/imGroupService/quitGroup", encStr, listener, EmptyResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onError(-1, "客户端错误");
        }
    }

    /**
     * 解散群
     */
    public static void deleteGroup(long groupId, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        // The body has the same shape as quitGroup's (signed-in user id plus groupId); only the
        // endpoint differs, so the endpoint alone decides which action the server takes.
        try {
            Map<String, Object> sendMap = new HashMap<>();
            sendMap.put("userId", WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());
            sendMap.put("groupId", groupId);

            DebugUtils.log(logTag, CommonUtils.jsonConverter.toJson(sendMap));
            String encStr = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(sendMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/imGroupService/deleteGroup", encStr, listener, EmptyResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onError(-1, "客户端错误");
        }
    }

    /**
     * groupUserId is the member being removed, and dealUserId is the signed-in user doing it. The
     * nickname falls back to a single space exactly as in dealGroupReq.
     */
    public static void deleteGroupUser(long groupId, long groupUserId, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        try {
            Map<String, Object> sendMap = new HashMap<>();
            sendMap.put("groupId", groupId);
            sendMap.put("dealUserId", WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());
            if (TextUtils.isEmpty(WholeUserInfoService.getInstance().getSelfFriendInfo().getUserNickName())) {
                sendMap.put("dealUserNickName", " ");
            } else {
                sendMap.put("dealUserNickName", WholeUserInfoService.getInstance().getSelfFriendInfo().getUserNickName());
            }
            sendMap.put("groupUserId", groupUserId);
            DebugUtils.log(logTag, CommonUtils.jsonConverter.toJson(sendMap));
            String encStr = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(sendMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/imGroupService/deleteGroupUser", encStr, listener, EmptyResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onError(-1, "客户端错误");
        }
    }

    /**
     * The whole role list goes to the batch endpoint in one request and is serialized as given, so
     * an empty list still makes a call.
     */
    public static void updateGroupUserRoles(long groupId, List<GroupUserRole> groupUserRoleList, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        try {
            Map<String, Object> sendMap = new HashMap<>();
            sendMap.put("userId", WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());
            sendMap.put("groupId", groupId);
            sendMap.put("groupUserRoleList", groupUserRoleList);
            DebugUtils.log("devuser", CommonUtils.jsonConverter.toJson(sendMap));

            String encStr = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(sendMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/imGroupService/updateGroupUserRoleBatch", encStr, listener, EmptyResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onError(-1, "客户端错误");
        }
    }


    /**
     * Uploads go through uploadFiles rather than callSeverApiUnchecked. The encrypted JSON holding
     * userId travels alongside the files, and each file path is paired with a generated part name.
     */
    public static void uploadUserPortrait(long userId, String[] filePath, OKHttpUtils.CallSeverAPIListener<UploadUserPortraitResult> listener) {
        try {
            Map<String, Object> jsonMap = new HashMap<>();
            jsonMap.put("userId", userId);
            String jsonEncStr = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(jsonMap));
            // A null filePath array throws here and ends in the catch. Part names follow index
            // order: two paths get the names file0 and file1, matched by position to filePath[0]
            // and filePath[1].
            String[] fileNames = new String[filePath.length];
            for (int i = 0; i < filePath.length; i++) {
                fileNames[i] = "file" + i;
            }

            OKHttpUtils.getInstance().uploadFiles("http://www.campus.example/webapp/app/upload/image/imUserUploadPortraitService", jsonEncStr, fileNames, filePath, listener, UploadUserPortraitResult.class);

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onError(-1, "客户端错误");
        }
    }


    /**
     * Same upload flow as uploadUserPortrait, but keyed by groupId, sent to the group flag upload
     * endpoint and parsed as UploadGroupPortraitResult.
     */
    public static void uploadGroupPortrait(long groupId, String[] filePath, OKHttpUtils.CallSeverAPIListener<UploadGroupPortraitResult> listener) {

        try {
            Map<String, Object> jsonMap = new HashMap<>();
            jsonMap.put("groupId", groupId);
            String jsonEncStr = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(jsonMap));
            String[] fileNames = new String[filePath.length];
            for (int i = 0; i < filePath.length; i++) {
                fileNames[i] = "file" + i;
            }

            OKHttpUtils.getInstance().uploadFiles("http://www.campus.example/webapp/app/upload/image/imGroupUploadFlagService", jsonEncStr, fileNames, filePath, listener, UploadGroupPortraitResult.class);

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onError(-1, "客户端错误");
        }
    }


    /**
     * The JSON is built first and encrypted inline in the call. Unlike the other methods, the
     * catch only prints the stack trace and does not call the listener.
     */
    public static void getRyToken(long userId, OKHttpUtils.CallSeverAPIListener<ReGetRCTokenResult> listener) {
        try {
            Map<String, Object> sendMap = new HashMap<>();
            sendMap.put("userId", userId);
            String str = CommonUtils.jsonConverter.toJson(sendMap);
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/imUserService/getRyTokenByUserId", AESUtils.encrypt(str), listener, ReGetRCTokenResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The id text is parsed with Long.parseLong. Input such as "12a" or "" throws
     * NumberFormatException, which the catch turns into onError(-1) with an invalid-id message;
     * "42" instead runs a one-result search for user 42.
     */
    public static void searchPersonById(String userId, OKHttpUtils.CallSeverAPIListener<SearchPersonResult> listener) {
        SearchPersonParam searchPersonParam = new SearchPersonParam();
        try {
            searchPersonParam.setUserId(Long.parseLong(userId));
            searchPersonPage(1, 1, searchPersonParam, listener);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(-1, "搜索id格式非法");
        }
    }

    /**
     * Same parsing rule as searchPersonById, ending in a one-result group search through
     * searchGroupPage.
     */
    public static void searchGroupById(String groupId, OKHttpUtils.CallSeverAPIListener<SearchGroupResult> listener) {
        SearchGroupParam searchGroupParam = new SearchGroupParam();
        try {
            searchGroupParam.setGroupId(Long.parseLong(groupId));
            searchGroupPage(1, 1, searchGroupParam, listener);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(-1, "搜索id格式非法");
        }
    }


    /**
     * Generic single-field user update: userInfo holds userId plus one key named by filedName
     * holding filedValue. Example: updateUserSign(7, "hi", listener) sends a body whose userInfo
     * contains userId 7 and userSign "hi", then encrypts it.
     */
    public static void updateUserInfo(long userId, String filedName, Object filedValue, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        try {
            Map<String, Object> sendMap = new HashMap<>();
            Map<String, Object> userInfo = new HashMap<>();
            userInfo.put("userId", userId);
            userInfo.put(filedName, filedValue);
            sendMap.put("userInfo", userInfo);
            String encStr = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(sendMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/imUserService/updateUserInfo", encStr, listener, EmptyResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onError(-1, "客户端错误");
        }

    }

    /**
     * Generic single-field group update: groupInfo holds groupId and the one named field, and the
     * signed-in user's id goes at top level. Example: updateGroupName(5, "Math", listener) sends
     * groupInfo with groupId 5 and groupName "Math", plus userId and tagList.
     */
    public static void updateGroupField(long groupId, String fieldName, Object fieldValue, OKHttpUtils.CallSeverAPIListener<EmptyResult> listener) {
        try {
            Map<String, Object> sendMap = new HashMap<>();
            sendMap.put("userId", WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());
            Map<String, Object> groupMap = new HashMap<>();
            groupMap.put("groupId", groupId);
            groupMap.put(fieldName, fieldValue);
            sendMap.put("groupInfo", groupMap);
            // tagList is always present but empty here; updateGroupTags is the method that sends
            // real tags to the same endpoint.
            sendMap.put("tagList", new ArrayList<String>());
            DebugUtils.log(logTag, CommonUtils.jsonConverter.toJson(sendMap));
            String encStr = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(sendMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/webapp/app/service/imGroupService/updateGroupInfo", encStr, listener, EmptyResult.class, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onError(-1, "客户端错误");
        }
    }


}
