/*
 * Exercises the app's IM screens under Robolectric against the in-process campus server: contacts
 * and friend requests, one-to-one and group chats, group search, creation, settings, leaving and
 * dismissal, location messages and the group portrait. Each test signs in through AppRun, drives
 * the UI with clicks, follows started intents with next() and start(), and checks the outcome in
 * three places: the app's views, the server's tables read under the server's lock, and other
 * users' IM queues read with poll(). Because poll() takes the queued messages, a test polls a
 * recipient once before acting, so that first() later sees the message the action caused. The
 * static helpers at the end are shared with other test classes.
 */
package com.velratix.schoolu;

import static com.velratix.schoolu.AppRun.next;
import static com.velratix.schoolu.AppRun.start;
import static com.velratix.schoolu.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velratix.schoolu.activity.GaodeLocationActivity;
import com.velratix.schoolu.activity.MainActivity;
import com.velratix.schoolu.activity.SettingEditTextActivity;
import com.velratix.schoolu.activity.im.AddFriendRequestActivity;
import com.velratix.schoolu.activity.im.GroupCreateActivity;
import com.velratix.schoolu.activity.im.GroupListActivity;
import com.velratix.schoolu.activity.im.GroupMembersActivity;
import com.velratix.schoolu.activity.im.GroupSelectManagersActivity;
import com.velratix.schoolu.activity.im.GroupSettingActivity;
import com.velratix.schoolu.activity.im.SearchActivity;
import com.velratix.schoolu.activity.im.SearchGroupResultActivity;
import com.velratix.schoolu.activity.im.SearchPersonResultActivity;
import com.velratix.schoolu.activity.im.SearchSortedPersonActivity;
import com.velratix.schoolu.activity.im.groupdetail.ManageGroupDetailActivity;
import com.velratix.schoolu.activity.im.groupdetail.MemberGroupDetailActivity;
import com.velratix.schoolu.activity.im.groupdetail.MyGroupDetailActivity;
import com.velratix.schoolu.activity.im.groupdetail.StrangeGroupDetailActivity;
import com.velratix.schoolu.activity.im.userdetail.FriendDetailActivity;
import com.velratix.schoolu.activity.im.userdetail.StrangeDetailActivity;
import com.velratix.schoolu.activity.photo.ClipImageGroupPortraitActivity;
import com.velratix.schoolu.activity.photo.LSelectPictureActivity;
import com.velratix.schoolu.activity.photo.PhotoActivity;
import com.velratix.schoolu.adapter.FriendListAdapter;
import com.velratix.schoolu.common.utils.AESUtils;
import com.velratix.schoolu.common.utils.CacheUtils;
import com.velratix.schoolu.model.dto.request.SearchGroupParam;
import com.velratix.schoolu.service.EnumManageService;
import com.velratix.schoolu.widget.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.ConversationActivity;
import io.rong.imlib.RongIMClient;
import schoolu.server.CampusServer;

@RunWith(RobolectricTestRunner.class)
public class ImTest {

    /**
     * The teacher's queue (ry2012) is drained first, so the text sent from this chat is the first
     * message polled; the replies sent back through /send appear as rows 1 and 2, after the
     * student's own message in row 0, which is why the count is 3.
     */
    @Test
    public void chatOneToOneAndInGroup() throws Exception {
        MainActivity main = AppRun.login("student");
        poll("ry2012");
        FriendDetailActivity friend = start(FriendDetailActivity.class, tap(main, contacts(main), "陈老师"));
        friend.findViewById(R.id.user_detail_activity_btn1).performClick();
        ConversationActivity chat = start(ConversationActivity.class, next(friend));
        say(chat, "老师好");
        assertEquals("IM:Text", waitFor(() -> first(poll("ry2012"))).get("objectName").getAsString());
        send("ry2012", "PRIVATE", "1001", "IM:Text", "{\"content\":\"明天见\"}");
        send("ry2012", "PRIVATE", "1001", "IM:Image", "{\"remoteUri\":\"http://www.campus.example/files/img/menu.png\"}");
        ListView messages = find(chat, ListView.class);
        waitFor(() -> messages.getAdapter().getCount() == 3);
        assertTrue(texts(row(messages, 1)).contains("明天见"));
        assertTrue(texts(row(messages, 1)).contains("陈老师"));
        // The second child of the picture row opens the photo viewer.
        View image = row(messages, 2);
        ((ViewGroup) image).getChildAt(1).performClick();
        assertEquals(PhotoActivity.class.getName(), next(chat).getComponent().getClassName());

        // The group chat is reached through the group list and the member detail screen; a message
        // sent there reaches other members' queues as a GROUP 3001 message from sender 1001.
        GroupListActivity groups = start(GroupListActivity.class, tap(main, contacts(main), "我的群组"));
        Activity detail = start(MemberGroupDetailActivity.class, tap(groups, find(groups, ListView.class), "软件1601班"));
        detail.findViewById(R.id.group_detail_activity_btn1).performClick();
        ConversationActivity group = start(ConversationActivity.class, next(detail));
        poll("ry1003");
        say(group, "同学们好");
        JsonObject m = waitFor(() -> first(poll("ry1003")));
        assertEquals("GROUP/3001/1001", m.get("conversationType").getAsString() + "/" + m.get("targetId").getAsString() + "/" + m.get("senderUserId").getAsString());
        // ry2012 was emptied by the earlier poll, so its first message now is the group text.
        assertEquals("IM:Text", first(poll("ry2012")).get("objectName").getAsString());
    }

    /**
     * The friend list shows two fixed entries first, then friends ordered by index letter; setting
     * a remark renames the row and moves it under the remark's letter.
     */
    @Test
    public void friendListIndexRemarkAndDelete() throws Exception {
        MainActivity main = AppRun.login("student");
        ListView list = contacts(main);
        assertEquals("[★:新的朋友, ★:我的群组, C:陈老师, W:王老师, W:王芳]", rows(list).toString());
        FriendDetailActivity detail = start(FriendDetailActivity.class, tap(main, list, "王芳"));
        detail.findViewById(R.id.user_detail_activity_remark_ly).performClick();
        edit(detail, "同桌");
        // The remark is saved on the server as the friend entry's friendsDesc.
        waitFor(() -> "同桌".equals(friend(1001, 1003).get("friendsDesc").getAsString()));
        assertTrue(waitFor(() -> rows(list).contains("T:同桌")));
        // The second button deletes the friend after the confirm dialog; both users' server lists
        // lose the entry, and the other user is sent a deletion message.
        detail.findViewById(R.id.user_detail_activity_btn2).performClick();
        ok();
        waitFor(detail::isFinishing);
        assertTrue(waitFor(() -> !rows(list).contains("T:同桌")));
        assertEquals(null, friend(1001, 1003));
        assertEquals(null, friend(1003, 1001));
        assertEquals("XY:FriendDeletedMsg", first(poll("ry1003")).get("objectName").getAsString());
    }

    @Test
    public void findPeopleAndSendFriendRequest() throws Exception {
        MainActivity main = AppRun.login("student");
        poll("ry1002");
        SearchActivity search = start(SearchActivity.class, tap(main, contacts(main), "新的朋友"));
        View condition = search.findViewById(R.id.search_person_fragment_condition_ly);
        // The condition row is read only once it has been laid out with a height; until then the
        // lambda gives null and waitFor keeps waiting.
        assertEquals("条件搜索\n", waitFor(() -> condition.getHeight() > 0 ? texts(condition) : null));
        condition.performClick();
        SearchSortedPersonActivity sorted = start(SearchSortedPersonActivity.class, next(search));
        // Searching with no condition only shows a toast and starts nothing; with a name typed,
        // exactly one person is found.
        sorted.findViewById(R.id.search_btn).performClick();
        assertEquals("请至少输入一个搜索条件", ShadowToast.getTextOfLatestToast());
        ((EditText) sorted.findViewById(R.id.input_et)).setText("雨");
        sorted.findViewById(R.id.search_btn).performClick();
        SearchPersonResultActivity result = start(SearchPersonResultActivity.class, next(sorted));
        ListView people = (ListView) result.findViewById(R.id.searhc_person_result_activity_lv);
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        StrangeDetailActivity stranger = start(StrangeDetailActivity.class, tap(result, people, "雨"));
        stranger.findViewById(R.id.user_detail_activity_btn1).performClick();
        waitFor(stranger::isFinishing);
        assertEquals("好友请求发送成功", ShadowToast.getTextOfLatestToast());
        // No greeting is typed before sending, yet the card content includes one, so the app
        // supplies it.
        JsonObject card = waitFor(() -> first(poll("ry1002")));
        assertEquals("XY:AddFriendRequestMsg", card.get("objectName").getAsString());
        assertTrue(card.get("content").getAsString().contains("我是小明"));
    }

    @Test
    public void findPeopleByHometownCity() throws Exception {
        MainActivity main = AppRun.login("student");
        SearchActivity search = start(SearchActivity.class, tap(main, contacts(main), "新的朋友"));
        View condition = search.findViewById(R.id.search_person_fragment_condition_ly);
        waitFor(() -> condition.getHeight() > 0);
        condition.performClick();
        SearchSortedPersonActivity sorted = start(SearchSortedPersonActivity.class, next(search));
        WheelView city = (WheelView) sorted.findViewById(R.id.second_wheel);
        ((WheelView) sorted.findViewById(R.id.firtst_wheel)).setCurrentItem(3);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            city.setCurrentItem(i);
            sorted.findViewById(R.id.confirm_btn).performClick();
            shown.add(((TextView) sorted.findViewById(R.id.select_hometown_tv)).getText().toString());
        }
        assertEquals("[浙江省, 浙江省-杭州市, 浙江省-宁波市, 浙江省-温州市]", shown.toString());
        // Searching on city index 1 finds exactly one person.
        city.setCurrentItem(1);
        sorted.findViewById(R.id.confirm_btn).performClick();
        sorted.findViewById(R.id.search_btn).performClick();
        SearchPersonResultActivity result = start(SearchPersonResultActivity.class, next(sorted));
        ListView people = (ListView) result.findViewById(R.id.searhc_person_result_activity_lv);
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        assertTrue(texts(people).contains("陈老师"));
    }

    @Test
    public void requestCardAgreedOrRefusedAndFriendListsFollow() throws Exception {
        MainActivity main = AppRun.login("student");
        poll("ry1002");
        // The friend request is made through the API as user 1002, and its card is opened from the
        // conversation list by its summary text.
        assertEquals(200, api(1002, "imFriendsReqService/addFriendReq", "{friendsReq:{recvUserId:1001,reqInfo:'我是雨'}}").get("code").getAsInt());
        ConversationActivity chat = open(main, "雨申请加您为好友");
        View card = row(find(chat, ListView.class), 0);
        // The card's action button accepts the request: both users become friends on the server,
        // the list gains the new row, and the requester is sent a result message.
        card.findViewById(R.id.deal_message_btn).performClick();
        waitFor(() -> "好友添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(waitFor(() -> rows(contacts(main)).contains("Y:雨")));
        assertTrue(friend(1002, 1001) != null && friend(1001, 1002) != null);
        assertEquals("XY:AddFriendRequestResultMsg", waitFor(() -> first(poll("ry1002"))).get("objectName").getAsString());

        api(2013, "imFriendsReqService/addFriendReq", "{friendsReq:{recvUserId:1001,reqInfo:'我是刘院长'}}");
        // Tapping the second card's body instead of its button opens the request screen, where
        // refusing creates no friendship and adds no row.
        ConversationActivity second = open(main, "刘院长申请加您为好友");
        ((ViewGroup) row(find(second, ListView.class), 0)).getChildAt(0).performClick();
        AddFriendRequestActivity request = start(AddFriendRequestActivity.class, next(second));
        request.findViewById(R.id.add_friend_request_activity_refuse_btn).performClick();
        waitFor(() -> "已拒绝".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, friend(1001, 2013));
        assertFalse(rows(contacts(main)).contains("L:刘院长"));
    }

    /**
     * Which detail screen a group opens depends on the user's role in it: one user gets the manage
     * view for one group and the member view for another, while the student gets the own-group
     * view of 130001, with its fields and the text of its second button.
     */
    @Test
    public void myGroupsOpenTheDetailOfMyRole() throws Exception {
        MainActivity main = AppRun.login("wangfang");
        GroupListActivity groups = start(GroupListActivity.class, tap(main, contacts(main), "我的群组"));
        ListView list = find(groups, ListView.class);
        String shown = waitFor(() -> texts(list).contains("软件1601班") ? texts(list) : null);
        // For this user the list orders the interest group before the class group.
        assertTrue(shown.indexOf("篮球兴趣群") < shown.indexOf("软件1601班"));
        // tap() returns the started intent without starting the screen, so both taps are made on
        // the same list.
        assertEquals(ManageGroupDetailActivity.class.getName(), tap(groups, list, "篮球兴趣群").getComponent().getClassName());
        assertEquals(MemberGroupDetailActivity.class.getName(), tap(groups, list, "软件1601班").getComponent().getClassName());
        main = AppRun.login("student");
        groups = start(GroupListActivity.class, tap(main, contacts(main), "我的群组"));
        Activity mine = start(MyGroupDetailActivity.class, tap(groups, find(groups, ListView.class), "篮球兴趣群"));
        assertEquals("周三下午打篮球", ((TextView) mine.findViewById(R.id.group_detail_activity_introduce_tv)).getText().toString());
        assertTrue(texts(mine.findViewById(android.R.id.content)).contains("群组ID：\n130001\n群组类别：\n兴趣群\n群组描述：\n周三下午打篮球\n标签：\n运动\n"));
        assertEquals("解散该群", ((TextView) mine.findViewById(R.id.group_detail_activity_btn2)).getText().toString());
    }

    /**
     * Validation runs in this order: missing name, then too many tags, then no tag.
     */
    @Test
    public void createAGroup() throws Exception {
        MainActivity main = AppRun.login("student");
        GroupListActivity groups = start(GroupListActivity.class, tap(main, contacts(main), "我的群组"));
        groups.rightItem.performClick();
        GroupCreateActivity create = start(GroupCreateActivity.class, next(groups));
        create.findViewById(R.id.create_group_activity_btn1).performClick();
        assertEquals("群名不能为空", ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.create_group_activity_name_ly).performClick();
        edit(create, "羽毛球群");
        create.findViewById(R.id.create_group_activity_classification_ly).performClick();
        assertEquals("选择群组类别", AccountTest.text(ShadowDialog.getLatestDialog(), R.id.alertTitle));
        choose((AlertDialog) ShadowDialog.getLatestDialog(), 1);
        create.findViewById(R.id.create_group_activity_tags_ly).performClick();
        AlertDialog four = (AlertDialog) ShadowDialog.getLatestDialog();
        // Four tags exceed the limit of three: confirming the dialog gives a toast, and the next
        // submit reports that at least one tag is needed, so the rejected choice was not kept.
        for (int i = 0; i < 4; i++) choose(four, i);
        four.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "选择标签大于3个".equals(ShadowToast.getTextOfLatestToast()));
        create.findViewById(R.id.create_group_activity_btn1).performClick();
        assertEquals("至少选择一个标签", ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.create_group_activity_tags_ly).performClick();
        AlertDialog tags = (AlertDialog) ShadowDialog.getLatestDialog();
        // In this data, tag item 1 is stored as id 2 and classification item 1 as type 2.
        choose(tags, 1);
        tags.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        create.findViewById(R.id.create_group_activity_introduce_ly).performClick();
        edit(create, "周末打球");
        create.findViewById(R.id.create_group_activity_btn1).performClick();
        waitFor(create::isFinishing);
        assertEquals("创建群组成功", ShadowToast.getTextOfLatestToast());
        // The stored group carries the chosen type, tag and description and creator 1001, and the
        // list shows it once it is reloaded.
        JsonObject g = group("羽毛球群");
        assertEquals("2/兴趣群/2/运动/周末打球/1001", g.get("groupType") + "/" + g.get("groupTypeName").getAsString() + "/" + g.get("groupTagsId").getAsString()
                + "/" + g.get("groupTagsName").getAsString() + "/" + g.get("groupDesc").getAsString() + "/" + g.get("crtUserId"));
        assertTrue(waitFor(() -> texts(find(groups, ListView.class)).contains("羽毛球群")));
    }

    /**
     * Checking tag 0, then tag 1, then unchecking tag 0 must save only tag 1; the dialog is waited
     * closed before submitting.
     */
    @Test
    public void createAGroupWithAnUncheckedTag() throws Exception {
        MainActivity main = AppRun.login("student");
        GroupListActivity groups = start(GroupListActivity.class, tap(main, contacts(main), "我的群组"));
        groups.rightItem.performClick();
        GroupCreateActivity create = start(GroupCreateActivity.class, next(groups));
        create.findViewById(R.id.create_group_activity_name_ly).performClick();
        edit(create, "羽毛球群");
        create.findViewById(R.id.create_group_activity_classification_ly).performClick();
        choose((AlertDialog) ShadowDialog.getLatestDialog(), 1);
        create.findViewById(R.id.create_group_activity_tags_ly).performClick();
        AlertDialog tags = (AlertDialog) ShadowDialog.getLatestDialog();
        choose(tags, 0);
        choose(tags, 1);
        choose(tags, 0, false);
        tags.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !tags.isShowing());
        create.findViewById(R.id.create_group_activity_btn1).performClick();
        waitFor(create::isFinishing);
        assertEquals("2/运动", group("羽毛球群").get("groupTagsId").getAsString() + "/" + group("羽毛球群").get("groupTagsName").getAsString());
    }

    @Test
    public void findAGroupAndApplyToJoin() throws Exception {
        MainActivity main = AppRun.login("student");
        poll("ry2011");
        SearchActivity search = start(SearchActivity.class, tap(main, contacts(main), "新的朋友"));
        ((ViewPager) search.findViewById(R.id.tab_view_pager)).setCurrentItem(1);
        for (int i = 1; i <= 12; i++) { // each tile opens the result list of the type it names
            // Tile ids item_1_tv to item_12_tv are looked up by name, and the cached search
            // parameter's group type must map to the same type name as the tile's text.
            int id = search.getResources().getIdentifier("item_" + i + "_tv", "id", search.getPackageName());
            TextView tile = waitFor(() -> (TextView) search.findViewById(id));
            tile.performClick();
            assertEquals(SearchGroupResultActivity.class.getName(), next(search).getComponent().getClassName());
            assertEquals(tile.getText().toString(), EnumManageService.getInstance().getImGroupTypeName(((SearchGroupParam) CacheUtils.get("search_group_param")).getGroupType()));
        }
        // Tile 2 lists two groups; applying to one from its stranger view closes the screen and
        // sends a join card to both ry2011 and ry2012.
        waitFor(() -> search.findViewById(R.id.item_2_tv)).performClick();
        SearchGroupResultActivity result = start(SearchGroupResultActivity.class, next(search));
        ListView found = (ListView) result.findViewById(R.id.searhc_person_result_activity_lv);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2);
        StrangeGroupDetailActivity stranger = start(StrangeGroupDetailActivity.class, tap(result, found, "青山音乐社"));
        stranger.findViewById(R.id.group_detail_activity_btn1).performClick();
        waitFor(stranger::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        JsonObject card = waitFor(() -> first(poll("ry2011")));
        assertEquals("XY:JoinGroupRequestMsg", card.get("objectName").getAsString());
        assertTrue(card.get("content").getAsString().contains("\"groupId\":130002"));
        assertEquals("XY:JoinGroupRequestMsg", first(poll("ry2012")).get("objectName").getAsString());
    }

    @Test
    public void joinCardAgreedAndTheMemberAppears() throws Exception {
        MainActivity main = AppRun.login("student");
        // Both queues are drained so that the messages polled later come from the acceptance.
        poll("ry1003");
        poll("ry2013");
        api(2013, "imGroupReqService/addGroupReq", "{groupReq:{groupId:130001,groupReqInfo:'想打球'}}");
        ConversationActivity chat = open(main, "申请加入篮球兴趣群");
        // Accepting from the card's action button adds 2013 to group 130001 on the server; the
        // requester gets a result message, an existing member gets a member-added message, and the
        // member list screen shows the newcomer.
        row(find(chat, ListView.class), 0).findViewById(R.id.deal_message_btn).performClick();
        waitFor(() -> members(130001).contains(2013L));
        assertEquals("XY:JoinGroupRequestResultMsg", waitFor(() -> first(poll("ry2013"))).get("objectName").getAsString());
        assertTrue(poll("ry1003").toString().contains("XY:GroupMemberAddedMsg"));
        GroupListActivity groups = start(GroupListActivity.class, tap(main, contacts(main), "我的群组"));
        Activity mine = start(MyGroupDetailActivity.class, tap(groups, find(groups, ListView.class), "篮球兴趣群"));
        mine.findViewById(R.id.group_detail_activity_member_ly).performClick();
        GroupMembersActivity list = start(GroupMembersActivity.class, next(mine));
        assertTrue(waitFor(() -> texts(find(list, ListView.class)).contains("刘院长")));
    }

    @Test
    public void manageAGroup() throws Exception {
        MainActivity main = AppRun.login("student");
        poll("ry1003");
        GroupListActivity groups = start(GroupListActivity.class, tap(main, contacts(main), "我的群组"));
        Activity mine = start(MyGroupDetailActivity.class, tap(groups, find(groups, ListView.class), "篮球兴趣群"));
        mine.findViewById(R.id.group_detail_activity_setting_ly).performClick();
        GroupSettingActivity setting = start(GroupSettingActivity.class, next(mine));
        // Each edit is saved once the text screen returns its result, so the server is checked
        // after each one before the next edit.
        setting.findViewById(R.id.group_setting_activity_name_ly).performClick();
        edit(setting, "篮球队");
        // This wait ends as soon as a group with the new name exists.
        waitFor(() -> group("篮球队"));
        setting.findViewById(R.id.group_setting_activity_introduce_ly).performClick();
        edit(setting, "周四打球");
        waitFor(() -> "周四打球".equals(group("篮球队").get("groupDesc").getAsString()));
        setting.findViewById(R.id.group_setting_activity_classification_ly).performClick();
        // Classification item 2 is stored as type 3.
        choose((AlertDialog) ShadowDialog.getLatestDialog(), 2);
        // Each answer the app takes redraws the tags: all must have come before the tags are chosen.
        waitFor(() -> group("篮球队").get("groupType").getAsInt() == 3 && (texts(setting.findViewById(R.id.group_setting_activity_name_tv))
                + texts(setting.findViewById(R.id.group_setting_activity_introduce_tv))
                + texts(setting.findViewById(R.id.group_setting_activity_classification_tv))).equals("篮球队\n周四打球\n工作群\n"));
        assertEquals("工作群", group("篮球队").get("groupTypeName").getAsString());
        // Tag items 0 and 2 are saved as the named pair; user 1003 was drained at the start, so
        // its first message is the info-change notice.
        setting.findViewById(R.id.group_setting_activity_tags_ly).performClick();
        AlertDialog tags = (AlertDialog) ShadowDialog.getLatestDialog();
        choose(tags, 0);
        choose(tags, 2);
        tags.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "学习,音乐".equals(group("篮球队").get("groupTagsName").getAsString()));
        assertEquals("XY:GroupInfoModifiedMsg", first(poll("ry1003")).get("objectName").getAsString());

        // Checking a member in the manager picker and confirming sets that user's role in 130001
        // to 2 on the server.
        setting.findViewById(R.id.group_setting_activity_manager_ly).performClick();
        GroupSelectManagersActivity managers = start(GroupSelectManagersActivity.class, next(setting));
        ListView choose = find(managers, ListView.class);
        tapView(choose, "周老师").findViewById(R.id.friend_list_item_with_checkbox_cb).performClick();
        managers.findViewById(R.id.group_select_manager_activity_btn).performClick();
        waitFor(() -> role(130001, 2014) == 2);

        mine.findViewById(R.id.group_detail_activity_member_ly).performClick();
        GroupMembersActivity members = start(GroupMembersActivity.class, next(mine));
        ListView list = find(members, ListView.class);
        // A long press on a member row, once confirmed, removes the member from the server and
        // from the list; the view passed is a fresh row built for that position.
        View row = tapView(list, "雨");
        list.getOnItemLongClickListener().onItemLongClick(list, row, position(list, "雨"), 0);
        ok();
        waitFor(() -> !members(130001).contains(1002L));
        assertTrue(waitFor(() -> !texts(list).contains("雨")));
    }

    /**
     * Checking all four tags and unchecking item 1 saves items 0, 2 and 3 as ids 1, 3 and 4; the
     * wait is for the stored tag ids to move off the group's starting value.
     */
    @Test
    public void groupTagsSavedWithoutAnUncheckedOne() throws Exception {
        MainActivity main = AppRun.login("student");
        GroupListActivity groups = start(GroupListActivity.class, tap(main, contacts(main), "我的群组"));
        Activity mine = start(MyGroupDetailActivity.class, tap(groups, find(groups, ListView.class), "篮球兴趣群"));
        mine.findViewById(R.id.group_detail_activity_setting_ly).performClick();
        GroupSettingActivity setting = start(GroupSettingActivity.class, next(mine));
        setting.findViewById(R.id.group_setting_activity_tags_ly).performClick();
        AlertDialog tags = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < 4; i++) choose(tags, i);
        choose(tags, 1, false);
        tags.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !"2".equals(group("篮球兴趣群").get("groupTagsId").getAsString()));
        assertEquals("1,3,4/学习,音乐,旅行", group("篮球兴趣群").get("groupTagsId").getAsString() + "/" + group("篮球兴趣群").get("groupTagsName").getAsString());
    }

    @Test
    public void leaveOrDismissAGroupAndTheOthersSeeIt() throws Exception {
        MainActivity main = AppRun.login("student");
        poll("ry2012");
        poll("ry1003");
        GroupListActivity groups = start(GroupListActivity.class, tap(main, contacts(main), "我的群组"));
        // Leaving the class group is confirmed, and the teacher's queue then gets a quit message;
        // dismissing the own group removes it from the server, notifies another member, and leaves
        // the list empty with the no-group text shown.
        Activity member = start(MemberGroupDetailActivity.class, tap(groups, find(groups, ListView.class), "软件1601班"));
        member.findViewById(R.id.group_detail_activity_btn2).performClick();
        ok();
        waitFor(() -> !members(3001).contains(1001L));
        assertEquals("XY:GroupMemberQuitMsg", waitFor(() -> first(poll("ry2012"))).get("objectName").getAsString());
        Activity mine = start(MyGroupDetailActivity.class, tap(groups, find(groups, ListView.class), "篮球兴趣群"));
        mine.findViewById(R.id.group_detail_activity_btn2).performClick();
        ok();
        waitFor(() -> group("篮球兴趣群") == null);
        assertTrue(waitFor(() -> poll("ry1003").toString().contains("XY:GroupDismissedMsg")));
        View none = groups.findViewById(R.id.group_list_activity_no_tv);
        assertTrue(waitFor(() -> none.getVisibility() == View.VISIBLE));
        assertFalse(find(groups, ListView.class).isShown());

        // Another user then no longer sees a group that a third user dismissed.
        main = AppRun.login("wangfang");
        api(2012, "imGroupService/deleteGroup", "{groupId:3001}");
        groups = start(GroupListActivity.class, tap(main, contacts(main), "我的群组"));
        // The copy is effectively final so that the lambda can use it.
        GroupListActivity after = groups;
        assertTrue(waitFor(() -> !texts(find(after, ListView.class)).contains("软件1601班")));
    }

    @Test
    public void rulesOfRequestsRolesAndTheSecondClient() throws Exception {
        // Only the server is started for the API rule checks; the app signs in afterwards for the
        // second-client part.
        AppRun.server("student");
        // A friend request takes one answer: after the first, a second answer returns code 702 and
        // no friendship is made.
        JsonObject first = api(1001, "imFriendsReqService/dealFriendReq", "{friendsReqId:130001,dealStatus:3}");
        assertEquals(200, first.get("code").getAsInt());
        assertEquals(702, api(1001, "imFriendsReqService/dealFriendReq", "{friendsReqId:130001,dealStatus:2}").get("code").getAsInt());
        assertEquals(null, friend(1001, 2013));
        // A join request, once accepted, cannot be answered again, and its requester appears in
        // the group exactly once.
        assertEquals(200, api(1003, "imGroupReqService/dealGroupReq", "{groupReqId:130001,dealStatus:2}").get("code").getAsInt());
        assertEquals("该申请已被处理", api(1001, "imGroupReqService/dealGroupReq", "{groupReqId:130001,dealStatus:3}").get("message").getAsString());
        assertEquals(1, members(130001).stream().filter(id -> id == 2013L).count());
        // Removal follows rank: user 1003 cannot remove 1001 but can remove 1002, 2013 cannot
        // remove 1002, and 1003 cannot set managers.
        assertEquals("只能移除比自己级别低的成员", api(1003, "imGroupService/deleteGroupUser", "{groupId:130001,groupUserId:1001}").get("message").getAsString());
        assertEquals(500, api(2013, "imGroupService/deleteGroupUser", "{groupId:130001,groupUserId:1002}").get("code").getAsInt());
        assertEquals(200, api(1003, "imGroupService/deleteGroupUser", "{groupId:130001,groupUserId:1002}").get("code").getAsInt());
        // User 1003 cannot dismiss group 130001, and user 1001 cannot quit it.
        assertEquals(500, api(1003, "imGroupService/deleteGroup", "{groupId:130001}").get("code").getAsInt());
        assertEquals(500, api(1001, "imGroupService/quitGroup", "{groupId:130001}").get("code").getAsInt());
        assertEquals("只有群主可以设置管理员", api(1003, "imGroupService/updateGroupUserRoleBatch",
                "{groupId:130001,groupUserRoleList:[{groupUserId:2014,groupUserRole:2}]}").get("message").getAsString());

        AppRun.login("student");
        // A second client connects with the student's IM token, at most once every 1500 ms, until
        // the app's client reports being kicked off, so a connect that came before the app had
        // connected is repeated; the app then shows a dialog that must be dismissed.
        long[] connected = {0};
        waitFor(() -> {
            if (System.currentTimeMillis() - connected[0] > 1500) {
                connected[0] = System.currentTimeMillis();
                assertEquals(200, code(im("/connect", "token=ry1001")));
            }
            return RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT;
        });
        Dialog offline = waitFor(ShadowDialog::getLatestDialog);
        assertTrue(((TextView) offline.findViewById(android.R.id.message)).getText().toString().startsWith("您的帐号在其他设备上登陆"));
        offline.dismiss();
    }

    @Test
    public void sendMyLocationInAChat() throws Exception {
        MainActivity main = AppRun.login("student");
        poll("ry2012");
        // Location permissions are granted and a GPS fix is set as the last known location, so the
        // map screen's confirm sends an IM:Location message with those coordinates and a non-empty
        // base64 field.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.52);
        here.setLongitude(114.36);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        FriendDetailActivity friend = start(FriendDetailActivity.class, tap(main, contacts(main), "陈老师"));
        friend.findViewById(R.id.user_detail_activity_btn1).performClick();
        ConversationActivity chat = start(ConversationActivity.class, next(friend));
        ((ViewGroup) find(chat, EditText.class).getParent()).getChildAt(2).performClick();
        // The third child of the input bar started this screen.
        GaodeLocationActivity map = start(GaodeLocationActivity.class, next(chat));
        map.findViewById(R.id.gaode_location_act_btn).performClick();
        assertTrue(map.isFinishing());
        JsonObject m = waitFor(() -> first(poll("ry2012")));
        JsonObject at = JsonParser.parseString(m.get("content").getAsString()).getAsJsonObject();
        assertEquals("IM:Location 30.52,114.36", m.get("objectName").getAsString() + " " + at.get("lat").getAsDouble() + "," + at.get("lng").getAsDouble());
        assertTrue(at.get("base64").getAsString().length() > 0);
    }

    /**
     * Without a last known location, the confirm shows a failure toast, the map screen stays open
     * and nothing is queued for the teacher.
     */
    @Test
    public void locationWithoutAFixIsNotSent() throws Exception {
        MainActivity main = AppRun.login("student");
        poll("ry2012");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        FriendDetailActivity friend = start(FriendDetailActivity.class, tap(main, contacts(main), "陈老师"));
        friend.findViewById(R.id.user_detail_activity_btn1).performClick();
        ConversationActivity chat = start(ConversationActivity.class, next(friend));
        ((ViewGroup) find(chat, EditText.class).getParent()).getChildAt(2).performClick();
        GaodeLocationActivity map = start(GaodeLocationActivity.class, next(chat));
        map.findViewById(R.id.gaode_location_act_btn).performClick();
        assertFalse(map.isFinishing());
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, poll("ry2012").size());
    }

    @Test
    public void changeTheGroupPortrait() throws Exception {
        MainActivity main = AppRun.login("student");
        GroupListActivity groups = start(GroupListActivity.class, tap(main, contacts(main), "我的群组"));
        Activity mine = start(MyGroupDetailActivity.class, tap(groups, find(groups, ListView.class), "篮球兴趣群"));
        mine.findViewById(R.id.group_detail_activity_setting_ly).performClick();
        GroupSettingActivity setting = start(GroupSettingActivity.class, next(mine));
        // AppRun.permissionScreen() runs between the portrait tap and reading the started intent,
        // which must be the picture picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        setting.findViewById(R.id.group_setting_activity_portrait_iv).performClick();
        AppRun.permissionScreen();
        Intent pick = next(setting);
        assertEquals(LSelectPictureActivity.class.getName(), pick.getComponent().getClassName());
        // The album lists the device's pictures (none here): a tapped one goes to the crop screen with the group's id.
        ClipImageGroupPortraitActivity clip = start(ClipImageGroupPortraitActivity.class, new Intent().putExtra("groupId", pick.getLongExtra("group_id", -1))
                .putExtra("pictureUri", Uri.parse("http://www.campus.example/files/img/portrait.png")));
        // The crop screen's right item becomes clickable once it is usable; its click uploads the
        // portrait, after which the group's flag on the server starts with the group-id file
        // prefix and can be fetched from the local server.
        waitFor(() -> clip.rightItem.isClickable());
        clip.rightItem.performClick();
        waitFor(clip::isFinishing);
        String flag = group("篮球兴趣群").get("groupFlag").getAsString();
        assertTrue(flag.startsWith("http://www.campus.example/files/group/130001-"));
        assertTrue(read(new URL(flag.replace("www.campus.example", "127.0.0.1")).openStream()).length() > 0);
        // The crop result is handed back to the settings screen with request code 199, and the
        // photo is then checked to be taller than the name line.
        shadowOf(setting).receiveResult(pick, 199, shadowOf(clip).getResultIntent());
        GreetNewTest.photoTallerThanLine(setting, R.id.group_setting_activity_portrait_iv, R.id.group_setting_activity_name_tv);
    }

    // --- helpers

    static ListView contacts(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.tab_view_pager)).setCurrentItem(2);
        // Page 2 of the main pager holds the contacts; the friend list is waited for because it
        // may not be in the window right after the switch.
        return waitFor(() -> (ListView) main.findViewById(R.id.de_ui_friend_list));
    }

    /** Each friend row as "index letter:name". */
    static List<String> rows(ListView list) {
        // The adapter builds each row fresh, so rows off screen count too; rows whose tag is not a
        // FriendListAdapter.ViewHolder are left out, and the letter is the friend's search key, as
        // in "C:name".
        List<String> names = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, list);
            if (v.getTag() instanceof FriendListAdapter.ViewHolder) {
                FriendListAdapter.ViewHolder h = (FriendListAdapter.ViewHolder) v.getTag();
                names.add(h.friend.getSearchKey() + ":" + h.name.getText());
            }
        }
        return names;
    }

    /**
     * Returns a fresh view from the adapter on each call, not the one on screen, so clicks on its
     * children reach only listeners the adapter set.
     */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Returns the first row whose texts contain the text; otherwise it fails with every row's
     * texts in the message.
     */
    static int position(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(row(list, i)).contains(text)) return i;
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    static View tapView(ListView list, String text) {
        return row(list, position(list, text));
    }

    /** Taps the list row showing the text and gives the screen it starts. */
    static Intent tap(Activity host, ListView list, String text) {
        // waitFor holds until the adapter is set and some row shows the text; performItemClick
        // then runs the list's own item listener with that row, and next() gives the intent the
        // host started.
        int i = waitFor(() -> list.getAdapter() != null && texts(list).contains(text)) ? position(list, text) : -1;
        list.performItemClick(row(list, i), i, list.getAdapter().getItemId(i));
        return next(host);
    }

    /** The texts of the view and its children, one a line; of a list, its rows. */
    static String texts(View v) {
        // The ListView case comes first because a list is a ViewGroup whose children are only its
        // attached rows, and TextView, including buttons and edit fields, comes before ViewGroup.
        // A group with two TextViews "a" and "b" gives "a\nb\n"; other views add nothing.
        StringBuilder b = new StringBuilder();
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
            for (int i = 0; i < ((ListView) v).getAdapter().getCount(); i++) b.append(texts(row((ListView) v, i)));
        } else if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    static <V extends View> V find(Activity a, Class<V> type) {
        // Waits until a view of that type is under the window's decor view.
        return waitFor(() -> find(a.getWindow().getDecorView(), type));
    }

    static <V extends View> V find(View v, Class<V> type) {
        // Searches depth-first, testing the view itself before its children, so the first match in
        // layout order is returned; null when there is none.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    static void say(ConversationActivity chat, String text) {
        // The send control is found by position, as the second child of the bar that holds the
        // edit field; the location tests use the bar's third child.
        find(chat, EditText.class).setText(text);
        View bar = (View) find(chat, EditText.class).getParent();
        ((ViewGroup) bar).getChildAt(1).performClick();
    }

    /** Opens the conversation whose row in the conversation list shows the text. */
    static ConversationActivity open(MainActivity main, String text) {
        ((ViewPager) main.findViewById(R.id.tab_view_pager)).setCurrentItem(1);
        // Page 1 holds the conversation list; the first ListView in the window is taken once it
        // shows the text.
        ListView list = waitFor(() -> {
            ListView l = find(main.getWindow().getDecorView(), ListView.class);
            return l != null && l.getAdapter() != null && texts(l).contains(text) ? l : null;
        });
        return start(ConversationActivity.class, tap(main, list, text));
    }

    /** Fills the text screen the activity started and hands its result back. */
    static void edit(Activity from, String text) {
        // Robolectric records started activities without running them, so the text screen is
        // started by hand and its confirm clicked, and its result code and intent are delivered to
        // the caller against the intent it asked with.
        Intent asked = next(from);
        SettingEditTextActivity edit = start(SettingEditTextActivity.class, asked);
        ((EditText) edit.findViewById(R.id.edit_text_et)).setText(text);
        edit.rightItem.performClick();
        shadowOf(from).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    static void choose(AlertDialog dialog, int item) {
        choose(dialog, item, true);
    }

    static void choose(AlertDialog dialog, int item, boolean checked) {
        // Sets the check state first, then calls the dialog's item listener directly as a tap
        // would, with a null view and the item index as id; unchecking works the same way.
        ListView list = dialog.getListView();
        list.setItemChecked(item, checked);
        list.getOnItemClickListener().onItemClick(list, null, item, item);
    }

    static void ok() {
        // Waits for a showing dialog and presses its positive button; the support AlertDialog is
        // tried first, and any other dialog is cast to the framework AlertDialog.
        Dialog d = waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        if (d instanceof AlertDialog) ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // The server changes its data under its lock while the test polls it: these helpers read it under that lock.

    static JsonObject friend(long userId, long friendId) {
        // Looks in the user's whole.userFriendsList for the friend's userId and gives null when
        // they are not friends.
        synchronized (CampusServer.running()) {
            JsonObject u = CampusServer.running().find("users", "userId", userId);
            for (JsonElement f : u.getAsJsonObject("whole").getAsJsonArray("userFriendsList")) {
                if (f.getAsJsonObject().get("userId").getAsLong() == friendId) return f.getAsJsonObject();
            }
            return null;
        }
    }

    static JsonObject group(String name) {
        // Gives the first group whose name matches exactly, or null.
        synchronized (CampusServer.running()) {
            for (JsonElement g : CampusServer.running().table("groups")) {
                if (name.equals(g.getAsJsonObject().get("groupName").getAsString())) return g.getAsJsonObject();
            }
            return null;
        }
    }

    static List<Long> members(long groupId) {
        List<Long> ids = new ArrayList<>();
        synchronized (CampusServer.running()) {
            // Copies the member ids out while the lock is held, so the caller's list does not
            // change with the server; a duplicate membership shows as a repeated id.
            for (JsonElement m : CampusServer.running().find("groups", "groupId", groupId).getAsJsonArray("groupUserList")) ids.add(m.getAsJsonObject().get("userId").getAsLong());
        }
        return ids;
    }

    static int role(long groupId, long userId) {
        // Gives 0 when the user is not in the group.
        synchronized (CampusServer.running()) {
            for (JsonElement m : CampusServer.running().find("groups", "groupId", groupId).getAsJsonArray("groupUserList")) {
                if (m.getAsJsonObject().get("userId").getAsLong() == userId) return m.getAsJsonObject().get("groupUserRole").getAsInt();
            }
            return 0;
        }
    }

    /** Calls the server's API as that user, as the app does (AES para, token cookie), and gives the envelope. */
    static JsonObject api(long userId, String method, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/webapp/app/service/" + method).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", "token=" + CampusServer.running().signIn(userId));
        // The JSON is re-serialized through Gson, encrypted with the app's AESUtils, URL-encoded
        // and posted as the form field para, with a token cookie from a server sign-in of that
        // user; the reply is the server's envelope carrying code and message.
        c.getOutputStream().write(("para=" + URLEncoder.encode(AESUtils.encrypt(JsonParser.parseString(json).toString()), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(read(c.getInputStream())).getAsJsonObject();
    }

    /** A request to the server's IM part, as another client would make it. */
    static HttpURLConnection im(String path, String body) {
        try {
            // Without a body the request is a plain GET; checked exceptions are wrapped so that
            // the helper can run inside waitFor lambdas.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/im" + path).openConnection();
            if (body != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            return c;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The messages queued for the user of that IM token (taking them, as that user's client would). */
    static JsonArray poll(String token) {
        try {
            // Reads the JSON array of queued messages, so a second poll returns only what arrived
            // after the first.
            return JsonParser.parseString(read(im("/poll?token=" + token, null).getInputStream())).getAsJsonArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static int code(HttpURLConnection c) {
        try {
            // Reading the response code is what sends the request and waits for the reply.
            return c.getResponseCode();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static JsonObject first(JsonArray messages) {
        // Gives null for an empty batch, which the waitFor callers treat as not yet.
        return messages.size() == 0 ? null : messages.get(0).getAsJsonObject();
    }

    static void send(String token, String type, String targetId, String objectName, String content) throws Exception {
        // Posts a message as the client holding that token, with the content as a JSON string
        // nested inside the JSON, and requires code 200.
        JsonObject m = new JsonObject();
        m.addProperty("token", token);
        m.addProperty("conversationType", type);
        m.addProperty("targetId", targetId);
        m.addProperty("objectName", objectName);
        m.addProperty("content", content);
        assertEquals(200, code(im("/send", m.toString())));
    }

    static String read(InputStream in) throws Exception {
        // Reads the whole stream as UTF-8 and closes it.
        try (InputStream s = in) {
            return new String(s.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
