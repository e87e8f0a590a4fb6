// Stand-in for the campus backend: school activities with roles, students' enrolment and sign-in, staff's lists and cancelling.
package schoolu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import schoolu.server.CampusServer.ApiError;
import schoolu.server.CampusServer.Call;

import static schoolu.server.Account.obj;
import static schoolu.server.Account.str;
import static schoolu.server.Dorm.at;
import static schoolu.server.Dorm.timed;

public class Activities {
    static final String[] STATUS = {"", "未开始", "进行中", "已结束", "已撤销"};

    static void register(CampusServer s) {
        s.on("activityService/getActivityForStdAll", c -> obj("stdActivityAllPage", page(s, c, a -> status(a) < 3)));
        s.on("activityService/getActivityForStdSelf", c -> obj("stdActivitySelfPage", page(s, c, a -> status(a) < 3 && enrolment(s, c, a) != null)));
        s.on("activityService/getActivityForStdSelfHis", c -> obj("stdActivitySelfPage", page(s, c, a -> status(a) == 3 && enrolment(s, c, a) != null)));
        s.on("activityService/getActivityForSchAll", c -> obj("schActivityAllPage", page(s, c, a -> true)));
        s.on("activityService/getActivityForSchSelf", c -> obj("schActivitySelfPage", page(s, c, a -> a.get("crtUserId").equals(c.user.get("userId")))));
        s.on("activityService/getActivityDetailStd", c -> obj("activityDetail", detail(s, c, activity(s, c.l("activityId")))));
        s.on("activityService/getActivityDetailSch", c -> obj("activityDetail", detail(s, null, activity(s, c.l("activityId")))));
        s.on("activityService/stdEnrollAct", c -> {
            JsonObject role = s.find("actRoles", "actRoleId", c.l("actRoleId"));
            JsonObject a = activity(s, role.get("activityId").getAsLong()), std = s.find("students", "stdId", c.user.get("joinId").getAsLong());
            if (enrolment(s, c, a) != null) throw new ApiError(500, "您已报名该活动");
            if (enrollAble(s, role, std) == 0) throw new ApiError(500, "该角色无法报名");
            enrol(s, role, std.get("stdId"), c.para.get("stdResume"));
            return null;
        });
        s.on("activityService/stdExitAct", c -> {
            JsonObject e = enrolment(s, c, activity(s, c.l("activityId")));
            if (e == null) throw new ApiError(500, "您未报名该活动");
            s.table("actEnrolls").remove(e);
            return null;
        });
        s.on("activityService/getActivityRoleStdList", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : timed(s, "actEnrolls")) {
                if (e.getAsJsonObject().get("actRoleId").getAsLong() != c.l("actRoleId")) continue;
                JsonObject row = e.getAsJsonObject().deepCopy(), std = s.find("students", "stdId", row.get("stdId").getAsLong());
                JsonObject k = s.find("classes", "classId", std.get("classId").getAsLong()), major = s.find("majors", "majorId", k.get("majorId").getAsLong());
                for (String key : new String[]{"stdCd", "stdName", "sexName", "classId"}) row.add(key, std.get(key));
                row.add("className", k.get("className"));
                row.add("grade", k.get("gradeId"));
                row.add("majorName", major.get("majorName"));
                row.add("academyName", s.find("academies", "academyId", major.get("academyId").getAsLong()).get("academyName"));
                row.addProperty("signStatusName", row.get("signStatus").getAsInt() == 0 ? "未签到" : "已签到");
                list.add(row);
            }
            return obj("activityRoleStdList", list);
        });
        s.on("activityService/cancelAct", c -> {
            JsonObject a = activity(s, c.l("activityId"));
            if (!a.get("crtUserId").equals(c.user.get("userId"))) throw new ApiError(500, "只能撤销自己负责的活动");
            if (status(a) == 4) throw new ApiError(500, "活动已撤销");
            a.addProperty("cancelled", true);
            a.add("cancelMsg", c.para.get("msg"));
            JsonObject m = obj("activityDetail", detail(s, null, a));
            m.addProperty("isSuccess", true);
            m.add("msg", c.para.get("msg"));
            for (JsonElement e : s.where("actEnrolls", "activityId", c.l("activityId"))) {
                Leave.card(s, c.user, Dorm.userOf(s, e.getAsJsonObject()), "XY:ActivityCancelMsg", m);
            }
            return null;
        });
        s.on("activityService/getRandomQuestion", c -> {
            signable(s, c);
            return obj("questionList", Dorm.questions(s, "activity"));
        });
        s.on("activityService/answerQuestion", c -> result(s, c, signable(s, c), Dorm.correct(s, c.para.getAsJsonArray("answerList"))));
        s.on("image/stdActivitySignUploadService", c -> {
            JsonObject e = signable(s, c);
            if (c.files.isEmpty()) throw new ApiError(500, "请上传签到照片");
            String path = "/files/activity/" + e.get("actEnrollId") + "-" + c.l("signType") + ".jpg";
            Account.uploads.put(path, c.files.get("file0"));
            result(s, c, e, true);
            return obj("path", new JsonPrimitive("http://" + c.host + path));
        });
    }

    /** The back office publishes an activity (its fields as in the data file, without an id): each student of the creator's school gets its card. */
    public static long publish(CampusServer s, JsonObject a) throws ApiError {
        a.addProperty("activityId", s.nextId("activities", "activityId"));
        s.table("activities").add(a);
        JsonArray students = new JsonArray();
        for (JsonElement e : s.where("users", "schoolId", s.find("users", "userId", a.get("crtUserId").getAsLong()).get("schoolId").getAsLong())) {
            if (e.getAsJsonObject().get("userType").getAsInt() == 1) students.add(obj("stdId", e.getAsJsonObject().get("joinId")));
        }
        tell(s, activity(s, a.get("activityId").getAsLong()), "XY:ActivityAddMsg", "", students);
        return a.get("activityId").getAsLong();
    }

    /** The back office edits an activity's fields: its enrolled students get the card. */
    public static void edit(CampusServer s, long activityId, JsonObject change) throws ApiError {
        JsonObject a = activity(s, activityId);
        for (String key : change.keySet()) a.add(key, change.get(key));
        tell(s, a, "XY:ActivityUpdateMsg", "", s.where("actEnrolls", "activityId", activityId));
    }

    /** The back office enrols a student not yet in the activity in a role (over the app's other rules): the student gets the card. */
    public static void addStudent(CampusServer s, long actRoleId, long stdId) throws ApiError {
        JsonObject role = s.find("actRoles", "actRoleId", actRoleId), a = activity(s, role.get("activityId").getAsLong());
        if (enrolment(s, new JsonPrimitive(stdId), a) != null) throw new ApiError(500, "您已报名该活动");
        JsonArray to = new JsonArray();
        to.add(enrol(s, role, new JsonPrimitive(stdId), new JsonPrimitive("")));
        tell(s, a, "XY:ActivityAddStdMessage", "", to);
    }

    /** The back office removes a student's enrolment in an activity: the student gets the card. */
    public static void kickStudent(CampusServer s, long activityId, long stdId) throws ApiError {
        JsonArray to = new JsonArray();
        for (JsonElement e : s.where("actEnrolls", "activityId", activityId)) {
            if (e.getAsJsonObject().get("stdId").getAsLong() == stdId && s.table("actEnrolls").remove(e)) to.add(e);
        }
        tell(s, activity(s, activityId), "XY:ActivityKickStdMessage", "", to);
    }

    /** The back office tells an activity's enrolled students of its sign-in (the card's msg). */
    public static void signNotice(CampusServer s, long activityId, String msg) throws ApiError {
        tell(s, activity(s, activityId), "XY:ActivityCommonMessage", msg, s.where("actEnrolls", "activityId", activityId));
    }

    /** A student's new enrolment in a role, not yet signed. */
    static JsonObject enrol(CampusServer s, JsonObject role, JsonElement stdId, JsonElement stdResume) {
        JsonObject e = new JsonObject();
        e.addProperty("actEnrollId", s.nextId("actEnrolls", "actEnrollId"));
        e.add("actRoleId", role.get("actRoleId"));
        e.add("activityId", role.get("activityId"));
        e.add("stdId", stdId);
        e.add("stdResume", stdResume);
        e.addProperty("signStatus", 0);
        s.table("actEnrolls").add(e);
        return e;
    }

    /** An activity card ({activityDetail, isSuccess, msg}, as the app's ActivityEdit reads it) from its creator to the users of the students named. */
    static void tell(CampusServer s, JsonObject a, String objectName, String msg, JsonArray students) throws ApiError {
        JsonObject m = obj("activityDetail", detail(s, null, a));
        m.addProperty("isSuccess", true);
        m.addProperty("msg", msg);
        for (JsonElement e : students) {
            JsonObject to = Dorm.userOf(s, e.getAsJsonObject());
            if (to != null) Leave.card(s, s.find("users", "userId", a.get("crtUserId").getAsLong()), to, objectName, m);
        }
    }

    static JsonObject activity(CampusServer s, long id) throws ApiError {
        timed(s, "activities");
        JsonObject a = s.find("activities", "activityId", id);
        if (a == null) throw new ApiError(500, "活动不存在");
        return a;
    }

    /** 1 not started, 2 under way, 3 ended, 4 cancelled. */
    static int status(JsonObject a) throws ApiError {
        long now = System.currentTimeMillis();
        return a.has("cancelled") ? 4 : now < Leave.time(str(a, "beginTime")) ? 1 : now <= Leave.time(str(a, "endTime")) ? 2 : 3;
    }

    interface Filter {
        boolean test(JsonObject a) throws ApiError;
    }

    /** One page of the term's activities that pass the filter, newest first, as the app's list rows. */
    static JsonObject page(CampusServer s, Call c, Filter filter) throws ApiError {
        JsonArray rows = new JsonArray();
        for (JsonElement e : Campus.sorted(timed(s, "activities"), "beginTime", true)) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("termId").getAsLong() != c.l("termId") || !filter.test(a)) continue;
            JsonObject row = new JsonObject();
            for (String key : new String[]{"activityId", "activityName", "activityCd", "addressName", "addressDetail", "beginTime", "endTime"}) row.add(key, a.get(key));
            row.addProperty("isSelf", a.get("crtUserId").equals(c.user.get("userId")) ? 1 : 0);
            row.addProperty("actStatusId", status(a));
            row.addProperty("actStatusName", STATUS[status(a)]);
            rows.add(row);
        }
        return Campus.page(rows, c);
    }

    /** The signed-in student's enrolment in the activity, or null. */
    static JsonObject enrolment(CampusServer s, Call c, JsonObject a) {
        return enrolment(s, c.user.get("joinId"), a);
    }

    /** The student's enrolment in the activity, or null. */
    static JsonObject enrolment(CampusServer s, JsonElement stdId, JsonObject a) {
        for (JsonElement e : s.where("actEnrolls", "activityId", a.get("activityId").getAsLong())) {
            if (e.getAsJsonObject().get("stdId").equals(stdId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** 1 while the role's enrolment window is open, it has room (the student's own place aside) and takes the student's class; else 0. */
    static int enrollAble(CampusServer s, JsonObject role, JsonObject std) throws ApiError {
        long now = System.currentTimeMillis();
        int limit = role.get("limitNum").getAsInt();
        boolean open = role.has("enrollBeginTime") && Leave.time(str(role, "enrollBeginTime")) <= now && now <= Leave.time(str(role, "enrollEndTime"));
        int taken = 0;
        for (JsonElement e : s.where("actEnrolls", "actRoleId", role.get("actRoleId").getAsLong())) taken += e.getAsJsonObject().get("stdId").equals(std.get("stdId")) ? 0 : 1;
        boolean room = limit == 0 || taken < limit;
        boolean range = str(role, "classRangeId") == null || Dorm.classes(str(role, "classRangeId")).contains(std.get("classId").getAsLong());
        return open && room && range ? 1 : 0;
    }

    /** The activity with its status and roles; for a student (c not null) each role says whether they joined and may join. */
    static JsonObject detail(CampusServer s, Call c, JsonObject a) throws ApiError {
        JsonObject d = a.deepCopy();
        d.addProperty("actStatusId", status(a));
        d.addProperty("actStatusName", STATUS[status(a)]);
        JsonArray roles = new JsonArray();
        for (JsonElement e : timed(s, "actRoles")) {
            JsonObject role = e.getAsJsonObject().deepCopy();
            if (!role.get("activityId").equals(a.get("activityId"))) continue;
            role.addProperty("stdCnt", s.where("actEnrolls", "actRoleId", role.get("actRoleId").getAsLong()).size());
            if (c != null) {
                JsonObject mine = enrolment(s, c, a);
                role.addProperty("isExist", mine != null && mine.get("actRoleId").equals(role.get("actRoleId")) ? 1 : 2);
                role.addProperty("enrollAble", enrollAble(s, role, s.find("students", "stdId", c.user.get("joinId").getAsLong())));
            }
            roles.add(role);
        }
        d.add("actRoleList", roles);
        return d;
    }

    /** The caller's enrolment in the role, while its sign window (signType 1 at the begin, 2 at the end) is open and not yet used. */
    static JsonObject signable(CampusServer s, Call c) throws ApiError {
        JsonObject role = s.find("actRoles", "actRoleId", c.l("actRoleId"));
        JsonObject a = activity(s, role == null ? 0 : role.get("activityId").getAsLong()), e = enrolment(s, c, a);
        if (e == null || !e.get("actRoleId").equals(role.get("actRoleId"))) throw new ApiError(500, "您未报名该角色");
        String at = c.l("signType") == 1 ? "Begin" : "End";
        long time = Leave.time(str(a, at.toLowerCase() + "Time")), now = System.currentTimeMillis();
        if (status(a) == 4 || now < time - a.get("signActivity" + at + "Before").getAsLong() * 60000 || now > time + a.get("signActivity" + at + "After").getAsLong() * 60000) {
            throw new ApiError(500, "不在签到时间内");
        }
        if (e.has(c.l("signType") == 1 ? "firstSignTime" : "lastSignTime")) throw new ApiError(500, "您已签到");
        return e;
    }

    /** Records a correct sign-in and sends the student the verdict card. */
    static JsonObject result(CampusServer s, Call c, JsonObject e, boolean correct) throws ApiError {
        JsonObject a = activity(s, e.get("activityId").getAsLong());
        if (correct) {
            e.addProperty(c.l("signType") == 1 ? "firstSignTime" : "lastSignTime", at(System.currentTimeMillis()));
            e.addProperty("signStatus", 1);
        }
        JsonObject detail = new JsonObject();
        detail.add("activityId", a.get("activityId"));
        detail.add("activityName", a.get("activityName"));
        detail.add("actBeginTime", a.get("beginTime"));
        detail.add("actEndTime", a.get("endTime"));
        JsonObject m = obj("stdSignDetail", detail);
        m.addProperty("isSuccess", correct);
        m.addProperty("signType", c.l("signType"));
        Leave.card(s, s.find("users", "userId", a.get("crtUserId").getAsLong()), c.user, "XY:ActivitySignResultMsg", m);
        JsonObject o = new JsonObject();
        o.addProperty("correct", correct);
        return o;
    }
}
