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

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.velratix.schoolu.activity.MainActivity;
import com.velratix.schoolu.activity.im.AddFriendRequestActivity;
import com.velratix.schoolu.activity.im.groupdetail.MemberGroupDetailActivity;
import com.velratix.schoolu.activity.im.groupdetail.StrangeGroupDetailActivity;
import com.velratix.schoolu.activity.im.userdetail.FriendDetailActivity;
import com.velratix.schoolu.activity.im.userdetail.JoinGroupReqUserDetailActivity;
import com.velratix.schoolu.activity.im.userdetail.StrangeDetailActivity;
import com.velratix.schoolu.service.WholeUserInfoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import schoolu.server.CampusServer;

@RunWith(RobolectricTestRunner.class)
public class ImCardsTest {

    @Test
    public void eachPushedCardArrivesIsStoredDrawnAndLeadsToItsScreen() throws Exception {
        MainActivity main = AppRun.login("student");
        api(1002, "imFriendsReqService/addFriendReq", "{friendsReq:{recvUserId:1001,reqInfo:'hi'}}");
        card(main, ConversationType.PRIVATE, "1002", "雨申请加您为好友", "申请加您为好友", AddFriendRequestActivity.class);

        api(1001, "imFriendsReqService/addFriendReq", "{friendsReq:{recvUserId:2014,reqInfo:'hi'}}");
        api(2014, "imFriendsReqService/dealFriendReq", "{friendsReqId:" + last("friendReqs") + ",dealStatus:2}");
        card(main, ConversationType.PRIVATE, "2014", "周老师", "周老师", FriendDetailActivity.class);

        api(2013, "imGroupReqService/addGroupReq", "{groupReq:{groupId:130001}}");
        card(main, ConversationType.PRIVATE, "2013", "刘院长申请加入篮球兴趣群群组", "申请加入篮球兴趣群", JoinGroupReqUserDetailActivity.class);

        api(1001, "imGroupReqService/addGroupReq", "{groupReq:{groupId:130002}}");
        api(2011, "imGroupReqService/dealGroupReq", "{groupReqId:" + last("groupReqs") + ",dealStatus:2,dealUserNickName:'王老师'}");
        card(main, ConversationType.PRIVATE, "2011", "青山音乐社", "您被同意加入该群组", MemberGroupDetailActivity.class);

        api(2011, "imGroupService/updateGroupUserRoleBatch", "{groupId:130002,groupUserRoleList:[{groupUserId:1001,groupUserRole:2}]}");
        card(main, ConversationType.GROUP, "130002", "您被提升为管理员", "青山音乐社", null);
        assertEquals(2, WholeUserInfoService.getInstance().getGroupInfoMap().get(130002L).getGroupMemberMap().get(1001L).getGroupUserRole());

        api(1003, "imGroupService/quitGroup", "{groupId:130001}");
        card(main, ConversationType.GROUP, "130001", "退出", "芳芳退出了群组篮球兴趣群", FriendDetailActivity.class);

        api(2012, "imGroupService/deleteGroupUser", "{groupId:3001,groupUserId:1003,dealUserNickName:'陈老师'}");
        card(main, ConversationType.GROUP, "3001", "陈老师将芳芳移出群组", "被移出群组软件1601班", FriendDetailActivity.class);
        api(2012, "imGroupService/deleteGroupUser", "{groupId:3001,groupUserId:1001,dealUserNickName:'陈老师'}");
        card(main, ConversationType.PRIVATE, "2012", "陈老师将您移出软件1601班", "您已被移出群组", StrangeGroupDetailActivity.class);

        api(2011, "imGroupService/updateGroupInfo", "{groupInfo:{groupId:130002,groupName:'音乐社'},tagList:[]}");
        waitFor(() -> "音乐社".equals(WholeUserInfoService.getInstance().getGroupInfoMap().get(130002L).getGroupName()));
        api(2011, "imGroupService/deleteGroup", "{groupId:130002}");
        card(main, ConversationType.PRIVATE, "2011", "群组音乐社被解散", "群主：王建国", null);
        waitFor(() -> !WholeUserInfoService.getInstance().getGroupInfoMap().containsKey(130002L));

        api(1003, "imUserService/updateUserInfo", "{userInfo:{userId:1003,userNickName:'小芳'}}");
        waitFor(() -> "小芳".equals(WholeUserInfoService.getInstance().getFriend(1003L).getUserNickName()));
        api(1003, "imUserFriendsService/deleteFriends", "{friendsUserId:1001}");
        ListView list = contacts(main);
        waitFor(() -> !rows(list).toString().contains("王芳"));
        assertFalse(texts(list).contains("小芳"));
    }

    static long last(String table) {
        long id = 0;
        for (JsonElement e : CampusServer.running().table(table)) id = Math.max(id, e.getAsJsonObject().get("reqId").getAsLong());
        return id;
    }

    /** Waits for the card to be stored with its summary, opens its conversation, finds its drawing and taps it. */
    static void card(MainActivity main, ConversationType type, String target, String summary, String drawn, Class<?> leadsTo) {
        waitFor(() -> {
            for (Message m : RongIMClient.getInstance().getMessages(type, target)) {
                if (String.valueOf(RongIM.summary(m.getContent())).contains(summary)) return true;
            }
            return false;
        });
        ConversationActivity chat = start(ConversationActivity.class, new Intent(main, ConversationActivity.class).putExtra("type", type).putExtra("targetId", target));
        ListView messages = find(chat, ListView.class);
        int i = ImTest.position(messages, drawn);
        if (leadsTo == null) return;
        ((ViewGroup) ImTest.row(messages, i)).getChildAt(0).performClick();
        assertEquals(leadsTo.getName(), next(chat).getComponent().getClassName());
    }
}
