// Stand-in for the campus backend: retroactive sign-in requests for missed lessons and dorm checks, and their decision.
package schoolu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import schoolu.server.CampusServer.ApiError;
import schoolu.server.CampusServer.Call;

import java.util.Date;

import static schoolu.server.Account.obj;
import static schoolu.server.Account.str;
import static schoolu.server.Leave.STATUS;
import static schoolu.server.Leave.now;
import static schoolu.server.Leave.userOf;

/** Works on the sign records of CourseSign ("courseSigns") and Dorm ("dormSigns"); a request names its record by lesson or check and student. */
class Retroactive {

    static final String[] DORM_SIGN = {"未签到", "已签到", "请假"};

    static void register(CampusServer s) {
        s.on("signCourseReqService/getCourseSignReqList", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : CourseSign.records(s)) {
                JsonObject rec = e.getAsJsonObject();
                if (rec.get("stdId").getAsLong() != c.l("stdId")) continue;
                JsonObject row = lesson(s, rec);
                if (missed(row) && pending(s, "courseSignReqs", rec, "lessonId", "dealStatusId") == null) list.add(row);
            }
            return obj("courseSignReqList", list);
        });
        s.on("signCourseReqService/saveCourseSignReq", c -> {
            CourseSign.records(s);
            JsonObject rec = s.find("courseSigns", "stdPlanId", c.l("stdPlanId"));
            if (rec == null || rec.get("stdId").getAsLong() != c.user.get("joinId").getAsLong()) throw new ApiError(500, "没有该课程的签到记录");
            JsonObject row = lesson(s, rec);
            if (!missed(row)) throw new ApiError(500, "该课程无需补签");
            if (pending(s, "courseSignReqs", rec, "lessonId", "dealStatusId") != null) throw new ApiError(500, "该课程的补签申请正在审核中");
            JsonObject req = new JsonObject();
            req.addProperty("reqId", s.nextId("courseSignReqs", "reqId"));
            req.add("lessonId", rec.get("lessonId"));
            req.add("stdId", rec.get("stdId"));
            req.add("termId", row.get("termId"));
            req.add("reqReason", c.para.get("reqReason"));
            req.addProperty("crtTime", now());
            req.addProperty("dealStatusId", 1);
            req.add("signStatusBeforeId", row.get("signStatus"));
            s.table("courseSignReqs").add(req);
            Leave.card(s, c.user, userOf(s, 2, row.get("tchId").getAsLong()), "XY:CourseSignReqMsg", obj("courseSignReqDetail", courseReq(s, req)));
            return null;
        });
        s.on("signCourseReqService/getCourseSignReqStdHisList", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : Campus.sorted(s.where("courseSignReqs", "stdId", c.l("stdId")), "crtTime", true)) {
                if (e.getAsJsonObject().get("termId").getAsLong() == c.l("termId")) list.add(courseReq(s, e.getAsJsonObject()));
            }
            return obj("courseSignReqList", list);
        });
        s.on("signCourseReqService/getCourseSignReqTchList", c -> obj("courseSignReqPage", Campus.page(courseReqs(s, c, true), c)));
        s.on("signCourseReqService/getCourseSignReqTchHisList", c -> obj("courseSignReqPage", Campus.page(courseReqs(s, c, false), c)));
        s.on("signCourseReqService/getCourseSignReqDetail", c -> obj("courseSignReqDetail", courseReq(s, find(s, "courseSignReqs", c.l("reqId")))));
        s.on("signCourseReqService/dealCourseSignReq", c -> {
            JsonObject req = find(s, "courseSignReqs", c.l("reqId"));
            JsonObject rec = record(s, req);
            if (lesson(s, rec).get("tchId").getAsLong() != c.user.get("joinId").getAsLong()) throw new ApiError(500, "您无权处理该补签申请");
            deal(c, req, "dealStatusId", (int) c.l("dealStatus"));
            if (c.l("dealStatus") == 2) CourseSign.correct(s, c, rec.get("stdPlanId").getAsLong(), 1);
            req.add("signStatusAfterId", lesson(s, rec).get("signStatus"));
            Leave.card(s, c.user, userOf(s, 1, rec.get("stdId").getAsLong()), "XY:CourseSignReqMsg", obj("courseSignReqDetail", courseReq(s, req)));
            return null;
        });

        s.on("signDormitorySupplementService/getStdSignDormitorySupplementList", c -> {
            long stdId = s.find("users", "userId", c.l("userId")).get("joinId").getAsLong();
            JsonArray list = new JsonArray();
            for (JsonElement e : Dorm.checks(s)) {
                JsonObject d = e.getAsJsonObject(), r = Dorm.record(s, d.get("rptSignDorId").getAsLong(), stdId);
                if (r != null && r.get("signStatus").getAsInt() == 0 && Dorm.status(d) == 2 && pending(s, "dormSignReqs", r, "rptSignDorId", "dealStatus") == null) list.add(dorm(s, r));
            }
            return obj("stdSignDorSupList", list);
        });
        s.on("signDormitorySupplementService/reqStdSignDormitorySupplement", c -> {
            Dorm.checks(s);
            JsonObject r = s.find("dormSigns", "signDorId", c.l("signDorId"));
            if (r == null || r.get("stdId").getAsLong() != c.user.get("joinId").getAsLong()) throw new ApiError(500, "没有该查寝的签到记录");
            JsonObject d = s.find("dormChecks", "rptSignDorId", r.get("rptSignDorId").getAsLong());
            if (r.get("signStatus").getAsInt() != 0 || Dorm.status(d) != 2) throw new ApiError(500, "该查寝无需补签");
            if (pending(s, "dormSignReqs", r, "rptSignDorId", "dealStatus") != null) throw new ApiError(500, "该查寝的补签申请正在审核中");
            JsonObject req = new JsonObject();
            req.addProperty("reqId", s.nextId("dormSignReqs", "reqId"));
            req.add("rptSignDorId", r.get("rptSignDorId"));
            req.add("stdId", r.get("stdId"));
            req.add("reqReason", c.para.get("reqReason"));
            req.addProperty("crtTime", now());
            req.addProperty("dealStatus", 1);
            req.add("signStatusBefore", r.get("signStatus"));
            req.addProperty("signNameBefore", DORM_SIGN[r.get("signStatus").getAsInt()]);
            s.table("dormSignReqs").add(req);
            Leave.card(s, c.user, userOf(s, 2, d.get("staffId").getAsLong()), "XY:DormSignReqMsg", obj("SignDorSupInfo", dormReq(s, req)));
            return null;
        });
        s.on("signDormitorySupplementService/getStdSignDormitorySupplementHisList", c -> {
            long stdId = s.find("users", "userId", c.l("userId")).get("joinId").getAsLong();
            JsonArray list = new JsonArray();
            for (JsonElement e : Campus.sorted(s.where("dormSignReqs", "stdId", stdId), "crtTime", true)) list.add(dormReq(s, e.getAsJsonObject()));
            return obj("stdSignDorSupHisList", list);
        });
        s.on("signDormitorySupplementService/getSignDormitorySupplementList", c -> obj("signDormitorySupplementList", Campus.page(dormReqs(s, c, true), c)));
        s.on("signDormitorySupplementService/getSignDormitorySupplementHisList", c -> obj("signDormitorySupplementHisList", Campus.page(dormReqs(s, c, false), c)));
        s.on("signDormitorySupplementService/getSignDormitorySupplementInfo", c -> obj("SignDorSupInfo", dormReq(s, find(s, "dormSignReqs", c.l("reqId")))));
        s.on("signDormitorySupplementService/updateStdSignDormitorySupplement", c -> {
            JsonObject req = find(s, "dormSignReqs", c.l("reqId"));
            Dorm.checks(s);
            JsonObject r = Dorm.record(s, req.get("rptSignDorId").getAsLong(), req.get("stdId").getAsLong());
            if (s.find("dormChecks", "rptSignDorId", req.get("rptSignDorId").getAsLong()).get("staffId").getAsLong() != c.user.get("joinId").getAsLong()) throw new ApiError(500, "您无权处理该补签申请");
            deal(c, req, "dealStatus", (int) c.l("erqStatus"));
            if (c.l("erqStatus") == 2) {
                r.addProperty("signStatus", 1);
                r.addProperty("signDorTime", now());
            }
            Leave.card(s, c.user, userOf(s, 1, r.get("stdId").getAsLong()), "XY:DormSignReqMsg", obj("SignDorSupInfo", dormReq(s, req)));
            return null;
        });
    }

    /** A lesson over whose record stays unsigned, late or left early. */
    static boolean missed(JsonObject row) {
        int status = row.get("signStatus").getAsInt();
        return row.get("dealStatus").getAsInt() == 2 && (status == 0 || status == 2 || status == 3);
    }

    /** The waiting request on the record (by its lesson or check, and student). */
    static JsonObject pending(CampusServer s, String table, JsonObject rec, String key, String status) {
        for (JsonElement e : s.where(table, key, rec.get(key).getAsLong())) {
            JsonObject req = e.getAsJsonObject();
            if (req.get("stdId").getAsLong() == rec.get("stdId").getAsLong() && req.get(status).getAsInt() == 1) return req;
        }
        return null;
    }

    static JsonObject find(CampusServer s, String table, long reqId) throws ApiError {
        JsonObject req = s.find(table, "reqId", reqId);
        if (req == null) throw new ApiError(500, "补签申请不存在");
        return req;
    }

    /** Records the decision (2 agree, 3 refuse) of a waiting request; a request is decided once. */
    static void deal(Call c, JsonObject req, String status, int deal) throws ApiError {
        if (req.get(status).getAsInt() != 1) throw new ApiError(500, "该补签申请已经处理过了");
        if (deal != 2 && deal != 3) throw new ApiError(500, "处理状态错误");
        req.addProperty(status, deal);
        req.add("dealUserId", c.user.get("userId"));
        req.addProperty("dealTime", now());
    }

    static JsonObject record(CampusServer s, JsonObject req) {
        for (JsonElement e : CourseSign.records(s)) {
            JsonObject rec = e.getAsJsonObject();
            if (rec.get("lessonId").getAsLong() == req.get("lessonId").getAsLong() && rec.get("stdId").getAsLong() == req.get("stdId").getAsLong()) return rec;
        }
        return null;
    }

    /** A course sign record joined by CourseSign, under the keys of the app's retroactive classes. */
    static JsonObject lesson(CampusServer s, JsonObject rec) {
        JsonObject r = CourseSign.row(s, rec, new Date());
        JsonObject staff = s.find("staff", "staffId", r.get("tchId").getAsLong());
        r.add("staffId", staff.get("staffId"));
        r.add("staffCd", staff.get("staffCd"));
        r.add("staffName", staff.get("staffName"));
        r.add("signStatusId", r.get("signStatus"));
        r.add("fristSignTime", r.get("firstSignTime"));
        r.addProperty("classDate", str(r, "beginTime").substring(0, 10));
        r.addProperty("classCd", r.get("classId").getAsString());
        return r;
    }

    /** A course request with its lesson, student and decision. */
    static JsonObject courseReq(CampusServer s, JsonObject req) {
        JsonObject r = lesson(s, record(s, req));
        for (java.util.Map.Entry<String, JsonElement> e : req.entrySet()) r.add(e.getKey(), e.getValue());
        r.addProperty("dealStatusName", STATUS[req.get("dealStatusId").getAsInt()]);
        r.addProperty("signStatusBeforeName", CourseSign.STATUS[req.get("signStatusBeforeId").getAsInt()]);
        if (req.has("signStatusAfterId")) r.addProperty("signStatusAfterName", CourseSign.STATUS[req.get("signStatusAfterId").getAsInt()]);
        if (req.has("dealUserId")) r.add("dealUserName", userName(s, req.get("dealUserId").getAsLong()));
        return r;
    }

    static JsonArray courseReqs(CampusServer s, Call c, boolean waiting) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : Campus.sorted(s.table("courseSignReqs"), "crtTime", c.l("orderType") == 2)) {
            JsonObject req = courseReq(s, e.getAsJsonObject());
            if (req.get("tchId").getAsLong() == c.l("staffId") && req.get("termId").getAsLong() == c.l("termId")
                    && (req.get("dealStatusId").getAsInt() == 1) == waiting) rows.add(req);
        }
        return rows;
    }

    /** A dorm sign record with its check (Dorm's row), student and place, under the keys of the app's retroactive classes. */
    static JsonObject dorm(CampusServer s, JsonObject r) throws ApiError {
        JsonObject row = Dorm.row(s, s.find("dormChecks", "rptSignDorId", r.get("rptSignDorId").getAsLong()), r);
        row.addProperty("signStatusName", DORM_SIGN[r.get("signStatus").getAsInt()]);
        row.add("addressName", s.find("addresses", "addressId", row.get("addressId").getAsLong()).get("addressName"));
        JsonObject std = s.find("students", "stdId", r.get("stdId").getAsLong());
        for (String k : new String[]{"stdId", "stdCd", "stdName", "tel", "photoUrl"}) row.add(k, std.get(k));
        row.add("className", s.find("classes", "classId", std.get("classId").getAsLong()).get("className"));
        return row;
    }

    /** A dorm request with its record and decision. */
    static JsonObject dormReq(CampusServer s, JsonObject req) throws ApiError {
        Dorm.checks(s);
        JsonObject r = dorm(s, Dorm.record(s, req.get("rptSignDorId").getAsLong(), req.get("stdId").getAsLong()));
        for (java.util.Map.Entry<String, JsonElement> e : req.entrySet()) r.add(e.getKey(), e.getValue());
        r.addProperty("dealStatusName", STATUS[req.get("dealStatus").getAsInt()]);
        if (req.has("dealUserId")) r.add("dealUserName", userName(s, req.get("dealUserId").getAsLong()));
        return r;
    }

    static JsonArray dormReqs(CampusServer s, Call c, boolean waiting) throws ApiError {
        JsonObject query = c.para.getAsJsonObject("queryPara");
        long staffId = s.find("users", "userId", query.get("userId").getAsLong()).get("joinId").getAsLong();
        JsonArray rows = new JsonArray();
        for (JsonElement e : Campus.sorted(s.table("dormSignReqs"), "crtTime", !query.has("timeSortType"))) {
            JsonObject req = dormReq(s, e.getAsJsonObject());
            if (req.get("staffId").getAsLong() == staffId && (req.get("dealStatus").getAsInt() == 1) == waiting) rows.add(req);
        }
        return rows;
    }

    static JsonElement userName(CampusServer s, long userId) {
        return s.find("users", "userId", userId).getAsJsonObject("whole").getAsJsonObject("userInfo").get("userName");
    }
}
