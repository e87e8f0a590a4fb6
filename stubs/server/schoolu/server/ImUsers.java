// Stand-in for the campus backend: IM users, friends, friend and join requests, groups, members, roles, portraits.
package schoolu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import schoolu.server.CampusServer.ApiError;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ImUsers {
    static final String PRIVATE = "PRIVATE", GROUP = "GROUP";

    static void register(CampusServer s) {
        s.on("imUserService/getImUserPage", c -> {
            JsonObject q = c.para.getAsJsonObject("queryPara");
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("users")) {
                JsonObject p = e.getAsJsonObject().getAsJsonObject("whole").getAsJsonObject("userInfo");
                long id = p.get("userId").getAsLong(), home = num(p, "userHome");
                String birth = Account.str(p, "userBirthday");
                int age = birth == null ? -1 : Period.between(LocalDate.parse(birth.substring(0, 10)), LocalDate.now()).getYears();
                if (id != me(c) && is(q, "userId", id) && is(q, "userSex", num(p, "userSex")) && is(q, "userSchoolId", num(p, "userSchoolId"))
                        && is(q, "distCityCd", home) && is(q, "distProvCd", home / 100) && (num(q, "ageFrom") == 0 || num(q, "ageFrom") <= age)
                        && (num(q, "ageTo") == 0 || age <= num(q, "ageTo")) && (Account.str(q, "userNickName") == null
                        || (p.get("userNickName") + "" + p.get("userName")).contains(Account.str(q, "userNickName")))) {
                    rows.add(user(s, id));
                }
            }
            return Account.obj("userPage", page(c, rows));
        });
        s.on("imGroupService/getImGroupPage", c -> {
            JsonObject q = c.para.getAsJsonObject("queryPara");
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("groups")) {
                JsonObject g = e.getAsJsonObject();
                if (is(q, "groupId", num(g, "groupId")) && is(q, "groupType", num(g, "groupType"))
                        && (!q.has("groupName") || g.get("groupName").getAsString().contains(q.get("groupName").getAsString()))
                        && (!q.has("groupTags") || tags(g).contains(q.get("groupTags").getAsString()))) {
                    rows.add(view(s, g));
                }
            }
            return Account.obj("groupPage", page(c, rows));
        });
        s.on("imUserFriendsService/updateFriendsDesc", c -> {
            friend(c.user, c.l("friendsUserId"), true).add("friendsDesc", c.para.get("friendsDesc"));
            return null;
        });
        s.on("imUserFriendsService/deleteFriends", c -> {
            JsonObject other = s.find("users", "userId", c.l("friendsUserId"));
            friends(c.user).remove(friend(c.user, c.l("friendsUserId"), true));
            if (other != null && friend(other, me(c), false) != null) friends(other).remove(friend(other, me(c), false));
            push(c.l("friendsUserId"), me(c), PRIVATE, me(c), "XY:FriendDeletedMsg", user(s, me(c)));
            return null;
        });
        s.on("imFriendsReqService/addFriendReq", c -> {
            JsonObject req = c.para.getAsJsonObject("friendsReq").deepCopy();
            long to = num(req, "recvUserId");
            if (s.find("users", "userId", to) == null || to == me(c)) throw new ApiError(500, "用户不存在");
            if (friend(c.user, to, false) != null) throw new ApiError(500, "对方已经是您的好友");
            req.addProperty("reqId", s.nextId("friendReqs", "reqId"));
            req.addProperty("reqUserId", me(c));
            req.addProperty("dealStatus", 1);
            req.addProperty("crtTime", now());
            s.table("friendReqs").add(req);
            JsonObject card = Account.obj("reqId", req.get("reqId"));
            card.add("reqInfo", req.get("reqInfo"));
            card.add("userInfo", user(s, me(c)));
            push(to, me(c), PRIVATE, me(c), "XY:AddFriendRequestMsg", card);
            return null;
        });
        s.on("imFriendsReqService/dealFriendReq", c -> {
            JsonObject req = s.find("friendReqs", "reqId", c.l("friendsReqId"));
            if (req == null || num(req, "recvUserId") != me(c)) throw new ApiError(500, "好友请求不存在");
            if (num(req, "dealStatus") == 2) throw new ApiError(701, "该请求已同意");
            if (num(req, "dealStatus") == 3) throw new ApiError(702, "该请求已拒绝");
            long from = num(req, "reqUserId");
            req.addProperty("dealStatus", c.l("dealStatus"));
            if (c.l("dealStatus") == 2) {
                JsonObject requester = s.find("users", "userId", from);
                addFriend(c.user, requester);
                addFriend(requester, c.user);
            }
            JsonObject card = Account.obj("dealStatus", new JsonPrimitive(c.l("dealStatus")));
            card.add("userInfo", user(s, me(c)));
            push(from, me(c), PRIVATE, me(c), "XY:AddFriendRequestResultMsg", card);
            return null;
        });
        s.on("imGroupService/createGroup", c -> {
            JsonObject g = c.para.getAsJsonObject("groupInfo").deepCopy();
            g.addProperty("groupId", s.nextId("groups", "groupId"));
            g.addProperty("crtUserId", me(c));
            g.add("crtUserName", info(c.user).get("userName"));
            g.addProperty("crtTime", now());
            g.add("groupUserList", new JsonArray());
            g.getAsJsonArray("groupUserList").add(member(me(c), 1));
            if (!g.has("groupFlag")) g.addProperty("groupFlag", "http://www.campus.example/files/img/menu.png");
            if (c.para.getAsJsonArray("tagList").size() == 0) throw new ApiError(500, "请选择群标签");
            setGroup(s, g, g, c.para.getAsJsonArray("tagList"));
            s.table("groups").add(g);
            return Account.obj("groupWholeInfo", view(s, g));
        });
        s.on("imGroupService/updateGroupInfo", c -> {
            JsonObject g = group(s, c.para.getAsJsonObject("groupInfo").get("groupId").getAsLong());
            if (role(g, me(c)) > 2) throw new ApiError(500, "只有群主和管理员可以修改群资料");
            setGroup(s, g, c.para.getAsJsonObject("groupInfo"), c.para.getAsJsonArray("tagList"));
            for (long m : Im.members(g)) if (m != me(c)) push(m, me(c), GROUP, num(g, "groupId"), "XY:GroupInfoModifiedMsg", view(s, g));
            return null;
        });
        s.on("image/imGroupUploadFlagService", c -> {
            JsonObject g = group(s, c.l("groupId"));
            if (role(g, me(c)) > 2 || !c.files.containsKey("file0")) throw new ApiError(500, "没有上传群头像的权限或图片");
            String path = "/files/group/" + num(g, "groupId") + "-" + Account.uploads.size() + ".jpg";
            Account.uploads.put(path, c.files.get("file0"));
            return Account.obj("path", new JsonPrimitive("http://" + c.host + path));
        });
        s.on("imGroupService/updateGroupUserRoleBatch", c -> {
            JsonObject g = group(s, c.l("groupId"));
            if (role(g, me(c)) != 1) throw new ApiError(500, "只有群主可以设置管理员");
            JsonObject after = new JsonObject();
            for (JsonElement e : c.para.getAsJsonArray("groupUserRoleList")) {
                JsonObject r = e.getAsJsonObject();
                long role = role(g, num(r, "groupUserId"));
                if (role == 1 || role == 9 || num(r, "groupUserRole") < 2) throw new ApiError(500, "只能设置本群的普通成员和管理员");
                after.add(r.get("groupUserId").getAsString(), r.get("groupUserRole"));
            }
            int managers = 0;
            for (JsonElement e : g.getAsJsonArray("groupUserList")) {
                JsonObject m = e.getAsJsonObject();
                managers += (after.has(m.get("userId").getAsString()) ? num(after, m.get("userId").getAsString()) : num(m, "groupUserRole")) == 2 ? 1 : 0;
            }
            for (JsonElement e : c.para.getAsJsonArray("groupUserRoleList")) {
                JsonObject r = e.getAsJsonObject(), m = entry(g, num(r, "groupUserId"));
                m.add("groupUserRole", r.get("groupUserRole"));
                JsonObject card = Account.obj("groupId", g.get("groupId"));
                card.add("groupUserInfo", Account.profile(s, m));
                for (long to : Im.members(g)) if (to != me(c)) push(to, me(c), GROUP, num(g, "groupId"), "XY:GroupSetManagersMsg", card);
            }
            return null;
        });
        s.on("imGroupReqService/addGroupReq", c -> {
            JsonObject req = c.para.getAsJsonObject("groupReq").deepCopy();
            JsonObject g = group(s, num(req, "groupId"));
            if (role(g, me(c)) < 9) throw new ApiError(500, "您已经是该群成员");
            req.addProperty("reqId", s.nextId("groupReqs", "reqId"));
            req.addProperty("userId", me(c));
            req.addProperty("status", 1);
            req.addProperty("crtTime", now());
            s.table("groupReqs").add(req);
            JsonObject card = Account.obj("reqId", req.get("reqId"));
            card.add("groupId", g.get("groupId"));
            card.add("groupReqInfo", req.get("groupReqInfo"));
            card.addProperty("status", 1);
            card.add("userInfo", user(s, me(c)));
            for (long to : Im.members(g)) if (role(g, to) <= 2) push(to, me(c), PRIVATE, me(c), "XY:JoinGroupRequestMsg", card);
            return null;
        });
        s.on("imGroupReqService/dealGroupReq", c -> {
            JsonObject req = s.find("groupReqs", "reqId", c.l("groupReqId"));
            if (req == null) throw new ApiError(500, "加群申请不存在");
            JsonObject g = group(s, num(req, "groupId"));
            if (role(g, me(c)) > 2) throw new ApiError(500, "只有群主和管理员可以处理加群申请");
            if (num(req, "status") != 1) throw new ApiError(500, "该申请已被处理");
            long applicant = num(req, "userId");
            req.addProperty("status", c.l("dealStatus"));
            req.addProperty("dealUserId", me(c));
            if (c.l("dealStatus") == 2) {
                for (long to : Im.members(g)) push(to, applicant, GROUP, num(g, "groupId"), "XY:GroupMemberAddedMsg", user(s, applicant));
                g.getAsJsonArray("groupUserList").add(member(applicant, 3));
            }
            JsonObject result = Account.obj("dealStatus", new JsonPrimitive(c.l("dealStatus")));
            result.addProperty("dealUserId", me(c));
            result.add("dealUserNickName", c.para.get("dealUserNickName"));
            result.add("groupInfo", view(s, g));
            push(applicant, me(c), PRIVATE, me(c), "XY:JoinGroupRequestResultMsg", result);
            JsonObject handled = Account.obj("dealStatus", new JsonPrimitive(c.l("dealStatus")));
            handled.addProperty("dealUserId", me(c));
            handled.add("dealUserNickname", c.para.get("dealUserNickName"));
            handled.add("groupId", g.get("groupId"));
            handled.add("reqId", req.get("reqId"));
            handled.add("userInfo", user(s, applicant));
            for (long to : Im.members(g)) if (to != me(c) && role(g, to) <= 2) push(to, me(c), PRIVATE, applicant, "XY:JoinGroupRequestHandledMsg", handled);
            return null;
        });
        s.on("imGroupService/deleteGroupUser", c -> {
            JsonObject g = group(s, c.l("groupId"));
            long kicked = c.l("groupUserId");
            if (role(g, kicked) == 9) throw new ApiError(500, "该用户不是群成员");
            if (role(g, me(c)) >= role(g, kicked)) throw new ApiError(500, "只能移除比自己级别低的成员");
            g.getAsJsonArray("groupUserList").remove(entry(g, kicked));
            JsonObject kick = Account.obj("dealUserId", new JsonPrimitive(me(c)));
            kick.add("dealUserNickName", c.para.get("dealUserNickName"));
            kick.add("groupInfo", view(s, g));
            push(kicked, me(c), PRIVATE, me(c), "XY:GroupKickMsg", kick);
            JsonObject card = Account.obj("dealUserId", new JsonPrimitive(me(c)));
            card.add("dealUserNickName", c.para.get("dealUserNickName"));
            card.add("groupId", g.get("groupId"));
            card.add("userInfo", user(s, kicked));
            JsonObject reduced = Account.obj("groupId", g.get("groupId"));
            reduced.addProperty("userId", kicked);
            for (long to : Im.members(g)) { // the card to those who manage the group, the silent update to the other members
                if (to != me(c)) push(to, me(c), GROUP, num(g, "groupId"), role(g, to) <= 2 ? "XY:GroupKickMemberMsg" : "XY:GroupMemberReducedMsg", role(g, to) <= 2 ? card : reduced);
            }
            return null;
        });
        s.on("imGroupService/quitGroup", c -> {
            JsonObject g = group(s, c.l("groupId"));
            if (role(g, me(c)) == 9) throw new ApiError(500, "您不是该群成员");
            if (role(g, me(c)) == 1) throw new ApiError(500, "群主不能退出群组，请解散该群");
            g.getAsJsonArray("groupUserList").remove(entry(g, me(c)));
            JsonObject card = Account.obj("groupId", g.get("groupId"));
            card.add("userInfo", user(s, me(c)));
            for (long to : Im.members(g)) push(to, me(c), GROUP, num(g, "groupId"), "XY:GroupMemberQuitMsg", card);
            return null;
        });
        s.on("imGroupService/deleteGroup", c -> {
            JsonObject g = group(s, c.l("groupId"));
            if (role(g, me(c)) != 1) throw new ApiError(500, "只有群主可以解散该群");
            s.table("groups").remove(g);
            for (long to : Im.members(g)) if (to != me(c)) push(to, me(c), PRIVATE, me(c), "XY:GroupDismissedMsg", view(s, g));
            return null;
        });
    }

    /** A user's changed IM profile, to each of the user's friends, and as a group member to the other members of each of the user's groups. */
    static void userChanged(CampusServer s, JsonObject u) {
        long id = num(info(u), "userId");
        for (JsonElement f : friends(u)) push(num(f.getAsJsonObject(), "userId"), id, PRIVATE, id, "XY:UserInfoModifiedMsg", user(s, id));
        for (JsonElement g : s.table("groups")) {
            JsonObject m = entry(g.getAsJsonObject(), id);
            for (long to : m == null ? new ArrayList<Long>() : Im.members(g.getAsJsonObject())) if (to != id) push(to, id, GROUP, num(g.getAsJsonObject(), "groupId"), "XY:GroupUserInfoModifiedMsg", Account.profile(s, m));
        }
    }

    /** A card from one user to another in a conversation, its content encoded as the app's message class decodes it. */
    static void push(long to, long from, String type, long target, String objectName, JsonElement content) {
        JsonObject m = Account.obj("senderUserId", new JsonPrimitive(String.valueOf(from)));
        m.addProperty("conversationType", type);
        m.addProperty("targetId", String.valueOf(target));
        m.addProperty("objectName", objectName);
        m.addProperty("content", content.toString());
        Im.push(String.valueOf(to), m);
    }

    static void setGroup(CampusServer s, JsonObject g, JsonObject change, JsonArray tagList) {
        for (String key : new String[]{"groupName", "groupDesc", "groupNotice", "groupFlag", "groupType"}) {
            if (change.has(key)) g.add(key, change.get(key));
        }
        g.add("groupTypeName", enumValue(s, "IM_GROUP_TYPE", num(g, "groupType")));
        if (tagList == null || tagList.size() == 0) return;
        List<String> ids = new ArrayList<>(), names = new ArrayList<>();
        for (JsonElement t : tagList) {
            ids.add(t.getAsString());
            names.add(enumValue(s, "IM_GROUP_TAG", t.getAsLong()).getAsString());
        }
        g.addProperty("groupTagsId", String.join(",", ids));
        g.addProperty("groupTagsName", String.join(",", names));
    }

    static JsonElement enumValue(CampusServer s, String attr, long key) {
        for (JsonElement e : s.table("enums")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("enumAttr").getAsString().equals(attr) && o.get("enumKey").getAsLong() == key) return o.get("enumValue");
        }
        return new JsonPrimitive("");
    }

    /** A group as the app reads it: members with their IM profiles. */
    static JsonObject view(CampusServer s, JsonObject g) {
        JsonObject v = g.deepCopy();
        JsonArray members = new JsonArray();
        for (JsonElement m : g.getAsJsonArray("groupUserList")) members.add(Account.profile(s, m.getAsJsonObject()));
        v.add("groupUserList", members);
        return v;
    }

    static JsonObject page(CampusServer.Call c, JsonArray rows) {
        int size = (int) Math.max(1, c.l("pageSize")), from = (int) Math.max(0, c.l("pageNo") - 1) * size;
        JsonArray part = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) part.add(rows.get(i));
        JsonObject p = Account.obj("rows", part);
        p.addProperty("total", rows.size());
        return p;
    }

    static List<String> tags(JsonObject g) {
        List<String> list = new ArrayList<>();
        for (String t : String.valueOf(Account.str(g, "groupTagsId")).split(",")) list.add(t.trim());
        return list;
    }

    static boolean is(JsonObject q, String key, long value) {
        return !q.has(key) || q.get(key).isJsonNull() || q.get(key).getAsLong() == value;
    }

    static JsonObject group(CampusServer s, long groupId) throws ApiError {
        JsonObject g = s.find("groups", "groupId", groupId);
        if (g == null) throw new ApiError(500, "该群已不存在");
        return g;
    }

    /** 1 creator, 2 manager, 3 member, 9 not in the group. */
    static long role(JsonObject g, long userId) {
        JsonObject m = entry(g, userId);
        return m == null ? 9 : num(m, "groupUserRole");
    }

    static JsonObject entry(JsonObject g, long userId) {
        for (JsonElement e : g.getAsJsonArray("groupUserList")) {
            if (num(e.getAsJsonObject(), "userId") == userId) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject member(long userId, int role) {
        JsonObject m = Account.obj("userId", new JsonPrimitive(userId));
        m.addProperty("groupUserRole", role);
        m.addProperty("groupUserStatus", 1);
        return m;
    }

    static JsonArray friends(JsonObject u) {
        JsonObject whole = u.getAsJsonObject("whole");
        if (!whole.has("userFriendsList") || whole.get("userFriendsList").isJsonNull()) whole.add("userFriendsList", new JsonArray());
        return whole.getAsJsonArray("userFriendsList");
    }

    static JsonObject friend(JsonObject u, long friendId, boolean required) throws ApiError {
        for (JsonElement f : friends(u)) {
            if (num(f.getAsJsonObject(), "userId") == friendId) return f.getAsJsonObject();
        }
        if (required) throw new ApiError(500, "对方不是您的好友");
        return null;
    }

    static void addFriend(JsonObject u, JsonObject other) throws ApiError {
        if (friend(u, num(info(other), "userId"), false) != null) return;
        JsonObject f = Account.obj("userId", info(other).get("userId"));
        f.add("friendsDesc", info(other).get("userNickName"));
        f.addProperty("friendsType", 1);
        friends(u).add(f);
    }

    static JsonObject user(CampusServer s, long userId) {
        return Account.profile(s, Account.obj("userId", new JsonPrimitive(userId)));
    }

    static JsonObject info(JsonObject u) {
        return u.getAsJsonObject("whole").getAsJsonObject("userInfo");
    }

    static long me(CampusServer.Call c) {
        return c.user.get("userId").getAsLong();
    }

    static long num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && !o.get(key).getAsString().isEmpty() ? o.get(key).getAsLong() : 0;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
