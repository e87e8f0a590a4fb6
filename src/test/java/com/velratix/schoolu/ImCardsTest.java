/*
 * Drives the in-process campus server as other users, through its app API and its back-office
 * calls, and checks that each notice it pushes reaches the signed-in student's app as an IM card.
 * The shared check is card(): it waits until the local message store holds a message whose summary
 * contains the expected text, opens that conversation, finds the row that draws the expected text
 * and, when a target screen is given, taps the row and compares the started activity. Between
 * cards the tests also wait on the app's cached group and friend data in WholeUserInfoService. The
 * first test is one sequence, in which later steps act on groups, friends and sign records left by
 * earlier ones, so its steps cannot be reordered freely.
 */
package com.velratix.schoolu;

import static com.velratix.schoolu.AppRun.next;
import static com.velratix.schoolu.AppRun.start;
import static com.velratix.schoolu.AppRun.waitFor;
import static com.velratix.schoolu.ImTest.api;
import static com.velratix.schoolu.ImTest.contacts;
import static com.velratix.schoolu.ImTest.find;
import static com.velratix.schoolu.ImTest.rows;
import static com.velratix.schoolu.ImTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velratix.schoolu.activity.MainActivity;
import com.velratix.schoolu.activity.WebActivity;
import com.velratix.schoolu.activity.activitysignin.student.StudentActivityDetailActivity;
import com.velratix.schoolu.activity.courseevaluation.student.StuCourseEvaluationActivity;
import com.velratix.schoolu.activity.im.AddFriendRequestActivity;
import com.velratix.schoolu.activity.im.groupdetail.MemberGroupDetailActivity;
import com.velratix.schoolu.activity.im.groupdetail.StrangeGroupDetailActivity;
import com.velratix.schoolu.activity.im.userdetail.FriendDetailActivity;
import com.velratix.schoolu.activity.im.userdetail.JoinGroupReqUserDetailActivity;
import com.velratix.schoolu.activity.im.userdetail.StrangeDetailActivity;
import com.velratix.schoolu.model.bo.GroupInfoBO;
import com.velratix.schoolu.service.WholeUserInfoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import schoolu.server.Account;
import schoolu.server.Activities;
import schoolu.server.Campus;
import schoolu.server.CampusServer;

@RunWith(RobolectricTestRunner.class)
public class ImCardsTest {

    /**
     * Each step makes the server push one kind of card, and card() then checks that it is stored
     * under the expected conversation, drawn, and, for tappable cards, that it opens the expected
     * screen; a null target means the card is only checked as stored and drawn.
     */
    @Test
    public void eachPushedCardArrivesIsStoredDrawnAndLeadsToItsScreen() throws Exception {
        // The seed edits feed later steps: the timetable window and the added sign record are what
        // the end-of-class sign upload and the sign status change near the end of this test act
        // on.
        MainActivity main = AppRun.login("student", d -> { // a manager of 软件1601班; 操作系统 signed at its begin and ending in 3 minutes
            d.getAsJsonArray("groups").get(0).getAsJsonObject().getAsJsonArray("groupUserList").get(1).getAsJsonObject().addProperty("groupUserRole", 2);
            for (JsonElement t : d.getAsJsonArray("timetable")) {
                // Entry 4002 is matched twice, once for each field, and entries with other ids
                // keep their times.
                if (t.getAsJsonObject().get("ttId").getAsInt() == 4002) t.getAsJsonObject().addProperty("begin", CourseSignTest.time(-90));
                if (t.getAsJsonObject().get("ttId").getAsInt() == 4002) t.getAsJsonObject().addProperty("end", CourseSignTest.time(3));
            }
            d.getAsJsonArray("courseSigns").add(JsonParser.parseString("{lessonId:400203,stdId:1,signStatus:1,first:-2}"));
        });
        // User 1002 asks the student (1001) for friendship; the card lands in the private
        // conversation with the requester and opens the request screen.
        api(1002, "imFriendsReqService/addFriendReq", "{friendsReq:{recvUserId:1001,reqInfo:'hi'}}");
        card(main, ConversationType.PRIVATE, "1002", "雨申请加您为好友", "申请加您为好友", AddFriendRequestActivity.class);

        api(1001, "imFriendsReqService/addFriendReq", "{friendsReq:{recvUserId:2014,reqInfo:'hi'}}");
        // The call does not return the request id, so last() takes the largest reqId in the
        // server's table, which relies on the request just made holding the largest id; answering
        // with dealStatus 2 makes 2014 a friend, and that card opens the friend detail screen.
        api(2014, "imFriendsReqService/dealFriendReq", "{friendsReqId:" + last("friendReqs") + ",dealStatus:2}");
        card(main, ConversationType.PRIVATE, "2014", "周老师", "周老师", FriendDetailActivity.class);

        // A join request for group 130001 reaches the student as a private card from the requester
        // and opens the requester's detail screen.
        api(2013, "imGroupReqService/addGroupReq", "{groupReq:{groupId:130001}}");
        card(main, ConversationType.PRIVATE, "2013", "刘院长申请加入篮球兴趣群群组", "申请加入篮球兴趣群", JoinGroupReqUserDetailActivity.class);

        api(1001, "imGroupReqService/addGroupReq", "{groupReq:{groupId:130002}}");
        // As with the friend request, last() supplies the id of the join request just made; once
        // it is accepted, the card opens the member view of the group.
        api(2011, "imGroupReqService/dealGroupReq", "{groupReqId:" + last("groupReqs") + ",dealStatus:2,dealUserNickName:'王老师'}");
        card(main, ConversationType.PRIVATE, "2011", "青山音乐社", "您被同意加入该群组", MemberGroupDetailActivity.class);
        // The app must first hold group 130002 with member 2012 in its cache; otherwise the
        // absence checked after the removal would already hold before the removal had any effect.
        waitFor(() -> group(130002) != null && group(130002).getGroupMemberMap().containsKey(2012L));
        api(2011, "imGroupService/deleteGroupUser", "{groupId:130002,groupUserId:2012,dealUserNickName:'王老师'}"); // a plain member is told silently
        waitFor(() -> !group(130002).getGroupMemberMap().containsKey(2012L));

        // Promoting the student in group 130002 pushes a group card, and the assertion below
        // checks that the cached role became 2.
        api(2011, "imGroupService/updateGroupUserRoleBatch", "{groupId:130002,groupUserRoleList:[{groupUserId:1001,groupUserRole:2}]}");
        card(main, ConversationType.GROUP, "130002", "您被提升为管理员", "青山音乐社", null);
        assertEquals(2, WholeUserInfoService.getInstance().getGroupInfoMap().get(130002L).getGroupMemberMap().get(1001L).getGroupUserRole());

        // A member leaving and a member being removed each give a group conversation card that
        // opens that user's friend detail; when the student itself is removed, the notice arrives
        // instead as a private card from the remover and opens the stranger view of the group.
        api(1003, "imGroupService/quitGroup", "{groupId:130001}");
        card(main, ConversationType.GROUP, "130001", "退出", "芳芳退出了群组篮球兴趣群", FriendDetailActivity.class);

        api(2012, "imGroupService/deleteGroupUser", "{groupId:3001,groupUserId:1003,dealUserNickName:'陈老师'}");
        card(main, ConversationType.GROUP, "3001", "陈老师将芳芳移出群组", "被移出群组软件1601班", FriendDetailActivity.class);
        api(2012, "imGroupService/deleteGroupUser", "{groupId:3001,groupUserId:1001,dealUserNickName:'陈老师'}");
        card(main, ConversationType.PRIVATE, "2012", "陈老师将您移出软件1601班", "您已被移出群组", StrangeGroupDetailActivity.class);

        // The rename must reach the cache before the group is dismissed, because the dismissal
        // card's summary carries the new name.
        api(2011, "imGroupService/updateGroupInfo", "{groupInfo:{groupId:130002,groupName:'音乐社'},tagList:[]}");
        waitFor(() -> "音乐社".equals(WholeUserInfoService.getInstance().getGroupInfoMap().get(130002L).getGroupName()));
        api(2011, "imGroupService/deleteGroup", "{groupId:130002}");
        card(main, ConversationType.PRIVATE, "2011", "群组音乐社被解散", "群主：王建国", null);
        // Dismissal also drops the group from the cached group map.
        waitFor(() -> !WholeUserInfoService.getInstance().getGroupInfoMap().containsKey(130002L));

        // The nickname change must show in the cached friend before the unfriending, so that the
        // list check below covers both the old and the new name.
        api(1003, "imUserService/updateUserInfo", "{userInfo:{userId:1003,userNickName:'小芳'}}");
        waitFor(() -> "小芳".equals(WholeUserInfoService.getInstance().getFriend(1003L).getUserNickName()));
        api(1003, "imUserFriendsService/deleteFriends", "{friendsUserId:1001}");
        ListView list = contacts(main);
        // rows() waits for the old name to leave the list, and texts() then shows that the new
        // name is not drawn either, so the row was removed and not just renamed.
        waitFor(() -> !rows(list).toString().contains("王芳"));
        assertFalse(texts(list).contains("小芳"));

        // A nickname change by a group member who is not a friend still reaches the cached member
        // map of group 130001.
        api(2014, "imUserService/updateUserInfo", "{userInfo:{userId:2014,userNickName:'周周'}}");
        waitFor(() -> "周周".equals(group(130001).getGroupMemberMap().get(2014L).getUserNickName()));
        // Server-side system notices arrive in the private conversation with target "0".
        api(1001, "sysUserService/bindEmail", "{email:'ming@campus.example'}");
        card(main, ConversationType.PRIVATE, "0", "您绑定了一个新邮箱", "ming@campus.example", null);
        // Sending a three-byte file to the simulated-sign upload yields a failure card, although
        // the upload call itself still answers code 200, as upload() checks.
        upload("signTestUploadService", "{userId:1001}", new byte[]{1, 2, 3});
        card(main, ConversationType.PRIVATE, "0", "模拟签到", "模拟签到失败", null);
        api(1001, "rptCourseSignStdCurService/getStdSignDetail", "{stdId:1}");
        // The student's plan id for the course comes from the server's sign record, and the upload
        // then sends a real picture, fetched from the local server, as the end-of-class sign
        // (signType 2).
        long plan = CourseSignTest.record(1, "操作系统").get("stdPlanId").getAsLong();
        upload("stdCourseSignUploadService", "{stdPlanId:" + plan + ",signType:2}", new URL("http://127.0.0.1/files/img/portrait.png").openStream().readAllBytes());
        ListView chat = card(main, ConversationType.PRIVATE, "0", "操作系统下课签到成功", "下课签到成功", null);
        // After the success card the record's lastDeal is 1, and the card's action button starts
        // the course evaluation screen.
        assertEquals(1, CourseSignTest.record(1, "操作系统").get("lastDeal").getAsInt());
        ImTest.tapView(chat, "下课签到成功").findViewById(R.id.deal_message_btn).performClick();
        assertEquals(StuCourseEvaluationActivity.class.getName(), next((Activity) chat.getContext()).getComponent().getClassName());
        // A change of the sign status to 4 made by user 2011 reaches the student as a private card
        // from that user.
        api(2011, "stdCourseSignService/updateSignStatus", "{stdPlanId:" + plan + ",signStatus:4}");
        card(main, ConversationType.PRIVATE, "2011", "您有一个上课签到状态被更改", "由已签到改为请假", null);

        CampusServer s = CampusServer.running(); // the back office's events
        // Back-office events are published directly on the server object, not through the app API,
        // and each arrives as a private card from the activity's creator, 2012, that opens the
        // activity detail.
        Activities.publish(s, JsonParser.parseString("{activityName:'迎新晚会',termId:1,crtUserId:2012,crtUserName:'陈静',beginMin:60,endMin:180}").getAsJsonObject());
        card(main, ConversationType.PRIVATE, "2012", "有一个新活动发布", "新活动发布", StudentActivityDetailActivity.class);
        Activities.edit(s, 330001, JsonParser.parseString("{addressName:'大礼堂'}").getAsJsonObject());
        card(main, ConversationType.PRIVATE, "2012", "您有一个活动变更", "该活动信息被修改", StudentActivityDetailActivity.class);
        Activities.addStudent(s, 330202, 1);
        card(main, ConversationType.PRIVATE, "2012", "您被拉进了一个活动", "您被拉进该活动", StudentActivityDetailActivity.class);
        // The duplicate enrollment fails, and the count below shows that it pushed no second
        // pulled-in card.
        assertThrows(CampusServer.ApiError.class, () -> Activities.addStudent(s, 330202, 1)); // already enrolled
        Activities.kickStudent(s, 330002, 1);
        card(main, ConversationType.PRIVATE, "2012", "您被取消参加活动的资格", "您被取消参加该活动的资格", StudentActivityDetailActivity.class);
        assertEquals(1, RongIMClient.getInstance().getMessages(ConversationType.PRIVATE, "2012").stream().filter(m -> RongIM.summary(m.getContent()).toString().contains("拉进")).count());
        Activities.signNotice(s, 330001, "请准时签到");
        card(main, ConversationType.PRIVATE, "2012", "活动签到消息", "活动签到情况", StudentActivityDetailActivity.class);
        // A campus notice arrives in the system conversation and opens the web screen.
        Campus.publishNotice(s, 1, "停水通知", "明日停水", "http://www.campus.example/notice.html");
        card(main, ConversationType.PRIVATE, "0", "校园通知", "停水通知", WebActivity.class);
        Account.pushCommand(s, 1001, "reload"); // received (before the broadcast), neither stored nor drawn
        Account.pushBroadcast(s, 1, "系统维护");
        card(main, ConversationType.PRIVATE, "0", "系统维护", "系统维护", null);
    }

    /**
     * A join-request card turns into an expired notice once its group is dismissed, while a
     * request for a different group, made afterwards, still leads to the requester's detail.
     */
    @Test
    public void aJoinRequestOfADismissedGroupLeavesTheOtherJoinRequestsOpen() throws Exception {
        MainActivity main = AppRun.login("student", d -> d.getAsJsonArray("groups").get(2).getAsJsonObject().getAsJsonArray("groupUserList")
                .add(JsonParser.parseString("{userId:1001,groupUserRole:2,groupUserStatus:1}"))); // a manager of 青山音乐社
        api(1003, "imGroupReqService/addGroupReq", "{groupReq:{groupId:130002}}");
        // The card from 1003 is only checked as stored and drawn here; after the dismissal, the
        // same conversation must hold and draw the expired notice.
        card(main, ConversationType.PRIVATE, "1003", "申请加入青山音乐社群组", "申请加入青山音乐社", null);
        api(2011, "imGroupService/deleteGroup", "{groupId:130002}");
        // Waiting until the cache drops the group makes sure the dismissal has landed before the
        // expired-card check.
        waitFor(() -> group(130002) == null);
        card(main, ConversationType.PRIVATE, "1003", "此消息无效", "消息已经过期", null);
        api(2013, "imGroupReqService/addGroupReq", "{groupReq:{groupId:130001}}");
        card(main, ConversationType.PRIVATE, "2013", "刘院长申请加入篮球兴趣群群组", "申请加入篮球兴趣群", JoinGroupReqUserDetailActivity.class);
    }

    /**
     * Reads the app's cache, not the server, so it is null until the group is loaded and again
     * after it is removed.
     */
    static GroupInfoBO group(long groupId) {
        return WholeUserInfoService.getInstance().getGroupInfoMap().get(groupId);
    }

    /** Uploads a file to the server's image service as the signed-in student's app does. */
    static void upload(String service, String para, byte[] file) throws Exception {
        // Builds a multipart body by hand with boundary "b": a "para" text part followed by a
        // "file0" part holding the raw bytes; the token cookie signs the request in as user 1001
        // whatever the payload says.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/webapp/app/upload/image/" + service).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", "token=" + CampusServer.running().signIn(1001));
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        // The headers are encoded as ISO-8859-1 so that each character is one byte on the wire.
        c.getOutputStream().write(("--b\r\nContent-Disposition: form-data; name=\"para\"\r\n\r\n" + para
                + "\r\n--b\r\nContent-Disposition: form-data; name=\"file0\"; filename=\"a.jpg\"\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        c.getOutputStream().write(file);
        // The boundary ending in "--" closes the body; the reply is parsed as the server's JSON
        // envelope and must carry code 200.
        c.getOutputStream().write("\r\n--b--\r\n".getBytes(StandardCharsets.ISO_8859_1));
        assertEquals(200, JsonParser.parseString(ImTest.read(c.getInputStream())).getAsJsonObject().get("code").getAsInt());
    }

    /**
     * Scans every row of the named server table for the largest reqId; an empty table gives 0.
     */
    static long last(String table) {
        long id = 0;
        for (JsonElement e : CampusServer.running().table(table)) id = Math.max(id, e.getAsJsonObject().get("reqId").getAsLong());
        return id;
    }

    /** Waits for the card to be stored with its summary, opens its conversation, finds its drawing and taps it. */
    static ListView card(MainActivity main, ConversationType type, String target, String summary, String drawn, Class<?> leadsTo) {
        // Matches on the summary RongIM derives from each message's content; String.valueOf lets a
        // message with a null summary be compared without throwing.
        waitFor(() -> {
            for (Message m : RongIMClient.getInstance().getMessages(type, target)) {
                if (String.valueOf(RongIM.summary(m.getContent())).contains(summary)) return true;
            }
            return false;
        });
        // The conversation is opened with the same type and target the message was found under.
        ConversationActivity chat = start(ConversationActivity.class, new Intent(main, ConversationActivity.class).putExtra("type", type).putExtra("targetId", target));
        ListView messages = find(chat, ListView.class);
        // position() throws when no row draws the text, so the drawn check still holds for cards
        // that have no target screen.
        int i = ImTest.position(messages, drawn);
        if (leadsTo == null) return messages;
        ((ViewGroup) ImTest.row(messages, i)).getChildAt(0).performClick();
        assertEquals(leadsTo.getName(), next(chat).getComponent().getClassName());
        return messages;
    }
}
