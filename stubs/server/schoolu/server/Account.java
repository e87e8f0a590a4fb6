// Stand-in for the campus backend: login, the data-load chain after login, account, profile and app pages.
package schoolu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import schoolu.server.CampusServer.ApiError;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Account {
    /** Uploaded files by their URL path. */
    static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    static void register(CampusServer s) {
        s.on("app/login", c -> {
            JsonObject user = null;
            for (JsonElement e : s.table("users")) {
                if (e.getAsJsonObject().get("loginName").getAsString().equals(s.loginName)) user = e.getAsJsonObject();
            }
            if (user == null) throw new ApiError(500, "no such account: " + s.loginName);
            c.user = user;
            JsonObject r = new JsonObject();
            r.add("userId", user.get("userId"));
            r.add("userType", user.get("userType"));
            return r;
        });
        s.on("unauthorized/getSchoolList", c -> obj("schoolList", s.table("schools")));
        s.on("unauthorized/resetPasswordReq", c -> {
            for (JsonElement e : s.table("users")) {
                if (c.s("email") != null && c.s("email").equals(str(e.getAsJsonObject(), "email"))) {
                    s.table("mails").add(obj("to", e.getAsJsonObject().get("email")));
                    return null;
                }
            }
            throw new ApiError(500, "该邮箱未绑定账号");
        });
        s.on("web/logout", c -> {
            s.tokens.remove(c.token);
            return null;
        });
        s.on("imUserService/getImUserInfoByUserId", c -> null);
        s.on("resEnumService/getAllEnums", c -> obj("enumsList", s.table("enums")));
        s.on("resDistService/getDistProvAndCity", c -> obj("distList", s.table("provinces")));
        s.on("imCommonService/getUserWholeInfo", c -> {
            JsonObject u = s.find("users", "userId", c.l("userId"));
            if (u == null) throw new ApiError(500, "用户不存在");
            JsonObject whole = u.getAsJsonObject("whole").deepCopy();
            JsonArray friends = new JsonArray();
            for (JsonElement f : s.orEmpty(whole, "userFriendsList")) friends.add(profile(s, f.getAsJsonObject()));
            whole.add("userFriendsList", friends);
            JsonArray groups = new JsonArray();
            for (JsonElement e : s.table("groups")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                JsonArray members = new JsonArray();
                for (JsonElement m : g.getAsJsonArray("groupUserList")) members.add(profile(s, m.getAsJsonObject()));
                g.add("groupUserList", members);
                if (Im.members(g).contains(c.l("userId"))) groups.add(g);
            }
            whole.add("userGroupList", groups);
            return obj("userWholeInfo", whole);
        });
        s.on("imUserService/getRyTokenByUserId", c -> obj("ryToken", c.user.get("ryToken")));
        s.on("resAddressService/getAddressList", c -> obj("addressList", s.where("addresses", "schoolId", c.l("schoolId"))));
        s.on("resAddressService/getAddress", c -> obj("address", s.find("addresses", "addressId", c.l("addressId"))));
        s.on("sysUserService/getSysUserMenuApp", c -> obj("appMenu", s.data.getAsJsonObject("menus").get(str(c.user, "role"))));
        s.on("stdCourseSignService/getStdCourseTerm", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("stdCourses")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("stdId").getAsLong() == c.l("stdId") && o.get("termId").getAsLong() == c.l("termId")) list.add(o);
            }
            return obj("stdCourseList", list);
        });
        s.on("sysUserService/getUserEmailAndDeviceInfo", c -> {
            JsonObject u = s.find("users", "userId", c.l("userId"));
            JsonObject info = new JsonObject();
            info.add("email", u.get("email"));
            info.add("deviceInfo", u.get("deviceInfo"));
            return obj("userEmailAndDeviceInfo", info);
        });
        s.on("sysUserService/bindDeviceInfo", c -> {
            c.user.add("deviceInfo", c.para.get("deviceInfo"));
            return null;
        });
        s.on("sysUserService/bindEmail", c -> {
            String old = str(c.user, "email");
            s.table("mails").add(obj("to", new JsonPrimitive(old == null ? c.s("email") : old)));
            c.user.add("email", c.para.get("email"));
            push(c.user.get("userId").getAsLong(), "XY:BindEmailMsg", c.s("email"));
            return null;
        });
        s.on("sysUserService/checkPassword", c -> {
            if (!c.s("password").equals(str(c.user, "password"))) throw new ApiError(500, "密码错误");
            return null;
        });
        s.on("sysUserService/updatePassword", c -> {
            if (!c.s("password").equals(str(c.user, "password"))) throw new ApiError(500, "原密码错误");
            c.user.addProperty("password", c.s("passwordNew"));
            return null;
        });
        s.on("sysUserFeedbackLogService/saveFeedbackLog", c -> {
            JsonObject log = c.para.deepCopy();
            s.table("feedback").add(log);
            return null;
        });
        s.on("unauthorized/getAppVersion", c -> s.data.get("appVersion"));
        s.on("imUserService/updateUserInfo", c -> {
            JsonObject info = c.para.getAsJsonObject("userInfo");
            if (info.get("userId").getAsLong() != c.user.get("userId").getAsLong()) throw new ApiError(500, "只能修改自己的资料");
            JsonObject own = c.user.getAsJsonObject("whole").getAsJsonObject("userInfo");
            for (Map.Entry<String, JsonElement> e : info.entrySet()) own.add(e.getKey(), e.getValue());
            ImUsers.userChanged(s, c.user);
            return null;
        });
        s.on("image/imUserUploadPortraitService", c -> {
            if (!c.files.containsKey("file0")) throw new ApiError(500, "没有收到图片");
            String path = "/files/portrait/" + c.user.get("userId").getAsString() + "-" + uploads.size() + ".jpg";
            uploads.put(path, c.files.get("file0"));
            return obj("path", new JsonPrimitive("http://" + c.host + path));
        });
        s.on("resStudentService/getStdWholeInfo", c -> {
            JsonObject std = s.find("students", "stdId", c.l("stdId"));
            if (std == null) throw new ApiError(500, "没有该学生的学籍");
            JsonObject info = std.deepCopy();
            JsonObject cls = s.find("classes", "classId", std.get("classId").getAsLong());
            JsonObject major = s.find("majors", "majorId", cls.get("majorId").getAsLong());
            info.add("className", cls.get("className"));
            info.add("grade", cls.get("gradeId"));
            info.add("majorName", major.get("majorName"));
            info.add("academyName", s.find("academies", "academyId", major.get("academyId").getAsLong()).get("academyName"));
            info.add("staffName", s.find("staff", "staffId", cls.get("instructorId").getAsLong()).get("staffName"));
            JsonObject whole = obj("stdCertificateList", info.remove("stdCertificateList"));
            whole.add("stdInfo", info);
            return obj("stdWholeInfo", whole);
        });
        s.on("resStaffService/getStaffBaseInfo", c -> {
            JsonObject staff = s.find("staff", "staffId", c.l("staffId"));
            if (staff == null) throw new ApiError(500, "没有该职工的信息");
            return obj("staffInfo", staff);
        });
        s.on("resTchCourseInfoService/getTchCourseInfoList", c -> obj("courseList", s.where("courses", "tchId", c.l("staffId"))));
    }

    /** Pushes the current app version to a user as the IM card the app checks its version by. */
    public static void pushUpdate(CampusServer s, long userId) {
        push(userId, "XY:UpdateAppMessage", s.data.get("appVersion").toString());
    }

    /** Pushes the back office's broadcast card (its content is not read by the app) to every user of the school. */
    public static void pushBroadcast(CampusServer s, long schoolId, String text) {
        for (JsonElement e : s.where("users", "schoolId", schoolId)) push(e.getAsJsonObject().get("userId").getAsLong(), "XY:ServerBroadcastMsg", text);
    }

    /** Pushes the back office's command card (received, not stored or shown by the app) to a user. */
    public static void pushCommand(CampusServer s, long userId, String command) {
        push(userId, "XY:ServerCommandMsg", command);
    }

    /** A card from the school's system account (user 0) to a user, its content as the app's message class decodes it. */
    static void push(long userId, String objectName, String content) {
        JsonObject card = obj("objectName", new JsonPrimitive(objectName));
        card.addProperty("senderUserId", "0");
        card.addProperty("conversationType", "PRIVATE");
        card.addProperty("targetId", "0");
        card.addProperty("content", content);
        Im.push(String.valueOf(userId), card);
    }

    /** The IM profile of the user a friend or group member entry names (without the IM token), with the entry's own fields. */
    static JsonObject profile(CampusServer s, JsonObject ref) {
        JsonObject p = s.find("users", "userId", ref.get("userId").getAsLong()).getAsJsonObject("whole").getAsJsonObject("userInfo").deepCopy();
        p.remove("ryToken");
        for (Map.Entry<String, JsonElement> e : ref.entrySet()) p.add(e.getKey(), e.getValue());
        return p;
    }

    static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
