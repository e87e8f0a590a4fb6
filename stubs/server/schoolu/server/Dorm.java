// Stand-in for the campus backend: dorm checks (查寝) that staff publish for classes, and the students' sign-in to them.
package schoolu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import schoolu.server.CampusServer.ApiError;
import schoolu.server.CampusServer.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static schoolu.server.Account.obj;
import static schoolu.server.Account.str;

class Dorm {
    static final String[] STATUS = {"未开始", "签到中", "已结束"};

    static void register(CampusServer s) {
        s.on("sysParaService/getSysPara", c -> {
            for (JsonElement e : s.table("sysParas")) {
                if (str(e.getAsJsonObject(), "paraCd").equals(c.s("paraCd"))) return obj("sysPara", e);
            }
            return obj("sysPara", null);
        });
        s.on("webapp:resClassService/getSchoolTree", c -> {
            JsonArray academies = new JsonArray();
            for (JsonElement a : s.where("academies", "schoolId", c.l("schoolId"))) {
                JsonObject academy = a.getAsJsonObject().deepCopy();
                JsonArray grades = new JsonArray();
                for (JsonElement g : s.table("grades")) {
                    JsonObject grade = g.getAsJsonObject().deepCopy();
                    JsonArray majors = new JsonArray();
                    for (JsonElement m : s.where("majors", "academyId", academy.get("academyId").getAsLong())) {
                        JsonObject major = m.getAsJsonObject().deepCopy();
                        JsonArray classes = new JsonArray();
                        for (JsonElement k : s.where("classes", "majorId", major.get("majorId").getAsLong())) {
                            if (k.getAsJsonObject().get("gradeId").equals(grade.get("gradeId"))) classes.add(k);
                        }
                        major.add("classList", classes);
                        if (classes.size() > 0) majors.add(major);
                    }
                    grade.add("majorList", majors);
                    if (majors.size() > 0) grades.add(grade);
                }
                academy.add("gradeList", grades);
                academies.add(academy);
            }
            return obj("schoolTree", obj("academyList", academies));
        });
        s.on("SignDormitoryService/getStdSignDormitoryList", c -> obj("stdSignDorList", own(s, c, false)));
        s.on("SignDormitoryService/getStdSignDormitoryHisList", c -> obj("stdSignDorHisList", own(s, c, true)));
        s.on("SignDormitoryService/getSignDormitoryList", c -> {
            JsonObject q = c.para.getAsJsonObject("queryPara");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : checks(s)) {
                JsonObject d = e.getAsJsonObject();
                if (q.has("myType") && d.get("userId").getAsLong() != c.user.get("userId").getAsLong()) continue;
                if (!within(str(d, "crtTime"), str(q, "crtTimeBegin"), str(q, "crtTimeEnd"))
                        || !within(str(d, "beginTime"), str(q, "signTimeBegin"), str(q, "signTimeEnd"))) continue;
                if (q.has("classList") && Collections.disjoint(classes(d), classes(q.get("classList").toString().replaceAll("[\\[\\]]", "")))) continue;
                list.add(row(s, d, null));
            }
            list.sort((a, b) -> (q.has("timeSortType") ? 1 : -1) * str(a, "crtTime").compareTo(str(b, "crtTime")));
            JsonArray rows = new JsonArray();
            list.forEach(rows::add);
            return obj("signDorPageList", Campus.page(rows, c));
        });
        s.on("SignDormitoryService/publishSignDormitory", c -> {
            JsonObject d = new JsonObject();
            d.addProperty("rptSignDorId", s.nextId("dormChecks", "rptSignDorId"));
            JsonObject staff = s.find("staff", "staffId", c.user.get("joinId").getAsLong());
            d.add("userId", c.user.get("userId"));
            d.add("staffId", staff.get("staffId"));
            d.add("staffName", staff.get("staffName"));
            d.add("userOrg", staff.get("orgId"));
            d.add("orgName", staff.get("orgName"));
            d.addProperty("crtTime", at(System.currentTimeMillis()));
            d.add("addressId", dormAddress(s, c.user));
            s.table("dormChecks").add(d);
            return edit(s, c, d, "XY:DormAddMsg");
        });
        s.on("SignDormitoryService/updateSignDormitory", c -> edit(s, c, ownCheck(s, c), "XY:DormUpdateMsg"));
        s.on("SignDormitoryService/deleteSignDormitory", c -> {
            JsonObject d = ownCheck(s, c);
            notifyStudents(s, c.user, d, "XY:DormCancelMsg");
            s.table("dormChecks").remove(d);
            for (JsonElement e : s.where("dormSigns", "rptSignDorId", c.l("rptSignDorId"))) s.table("dormSigns").remove(e);
            return null;
        });
        s.on("SignDormitoryService/getSignDormitoryAcademySum", c -> {
            JsonArray sums = new JsonArray();
            for (JsonElement a : s.table("academies")) {
                JsonObject sum = sum(s, c, a.getAsJsonObject().get("academyId").getAsLong(), 0);
                if (sum.get("shouldSignCnt").getAsInt() == 0) continue;
                sum.add("orgId", a.getAsJsonObject().get("academyId"));
                sum.add("orgName", a.getAsJsonObject().get("academyName"));
                sums.add(sum);
            }
            return obj("signDorAcademySum", sums);
        });
        s.on("SignDormitoryService/getSignDormitoryClassSum", c -> {
            JsonArray sums = new JsonArray();
            for (JsonElement k : s.table("classes")) {
                JsonObject sum = sum(s, c, c.l("orgId"), k.getAsJsonObject().get("classId").getAsLong());
                if (sum.get("shouldSignCnt").getAsInt() == 0) continue;
                sum.add("classId", k.getAsJsonObject().get("classId"));
                sum.add("className", k.getAsJsonObject().get("className"));
                sums.add(sum);
            }
            return obj("signDorClassSum", sums);
        });
        s.on("SignDormitoryService/getSignDormitoryStdList", c -> {
            JsonArray list = new JsonArray();
            checks(s);
            for (JsonElement e : s.where("dormSigns", "rptSignDorId", c.l("rptSignDorId"))) {
                JsonObject r = e.getAsJsonObject(), std = s.find("students", "stdId", r.get("stdId").getAsLong());
                if (std.get("classId").getAsLong() != c.l("classId") || c.l("signStatus") >= 0 && r.get("signStatus").getAsLong() != c.l("signStatus")) continue;
                JsonObject row = r.deepCopy();
                row.add("stdName", std.get("stdName"));
                row.add("sexName", std.get("sexName"));
                row.add("className", s.find("classes", "classId", c.l("classId")).get("className"));
                list.add(row);
            }
            return obj("signDorStdList", list);
        });
        s.on("SignDormitoryService/updateStdSignDormitory", c -> {
            JsonObject r = s.find("dormSigns", "signDorId", c.l("signDorId"));
            r.add("signStatus", c.para.get("signStatus"));
            JsonObject d = s.find("dormChecks", "rptSignDorId", r.get("rptSignDorId").getAsLong());
            if (userOf(s, r) != null) Leave.card(s, c.user, userOf(s, r), "XY:DormStatusUpdateMsg", msg(row(s, d, r), true));
            return null;
        });
        s.on("SignDormitoryService/getRandomQuestion", c -> {
            open(s, c);
            return obj("questionList", questions(s, "dorm"));
        });
        s.on("SignDormitoryService/answerQuestion", c -> {
            JsonObject r = open(s, c);
            boolean correct = correct(s, c.para.getAsJsonArray("answerList"));
            return result(s, r, correct);
        });
        s.on("image/signDormitoryUploadService", c -> {
            JsonObject r = open(s, c);
            if (c.files.isEmpty()) throw new ApiError(500, "请上传签到照片");
            String path = "/files/dorm/" + r.get("signDorId") + ".jpg";
            Account.uploads.put(path, c.files.get("file0"));
            result(s, r, true);
            return obj("path", new JsonPrimitive("http://" + c.host + path));
        });
    }

    /** The dorm checks, each given its records once per loaded data. */
    static JsonArray checks(CampusServer s) {
        timed(s, "dormSigns");
        for (JsonElement e : timed(s, "dormChecks")) {
            JsonObject d = e.getAsJsonObject();
            if (d.has("signDorDate")) continue;
            d.addProperty("signDorDate", str(d, "beginTime").substring(0, 10));
            cover(s, d);
        }
        return s.table("dormChecks");
    }

    /** The table, its rows' minute offsets from now in the data file ("beginMin") made times ("beginTime"). */
    static JsonArray timed(CampusServer s, String table) {
        for (JsonElement e : s.table(table)) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                if (k.endsWith("Min")) o.addProperty(k.replace("Min", "Time"), at(System.currentTimeMillis() + o.remove(k).getAsLong() * 60000));
            }
        }
        return s.table(table);
    }

    static String at(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** Gives each student of the check's classes a record (signStatus 0) and drops the records of students no longer covered. */
    static void cover(CampusServer s, JsonObject d) {
        long id = d.get("rptSignDorId").getAsLong();
        List<Long> classes = classes(d);
        for (JsonElement e : s.where("dormSigns", "rptSignDorId", id)) {
            if (!classes.contains(s.find("students", "stdId", e.getAsJsonObject().get("stdId").getAsLong()).get("classId").getAsLong())) s.table("dormSigns").remove(e);
        }
        for (long classId : classes) {
            for (JsonElement e : s.where("students", "classId", classId)) {
                long stdId = e.getAsJsonObject().get("stdId").getAsLong();
                if (record(s, id, stdId) != null) continue;
                JsonObject r = new JsonObject();
                r.addProperty("signDorId", s.nextId("dormSigns", "signDorId"));
                r.addProperty("rptSignDorId", id);
                r.addProperty("stdId", stdId);
                r.addProperty("signStatus", 0);
                s.table("dormSigns").add(r);
            }
        }
    }

    static JsonObject record(CampusServer s, long rptSignDorId, long stdId) {
        for (JsonElement e : s.where("dormSigns", "rptSignDorId", rptSignDorId)) {
            if (e.getAsJsonObject().get("stdId").getAsLong() == stdId) return e.getAsJsonObject();
        }
        return null;
    }

    static List<Long> classes(JsonObject d) {
        return classes(str(d, "classRangId"));
    }

    static List<Long> classes(String ids) {
        List<Long> list = new ArrayList<>();
        for (String id : ids == null ? new String[0] : ids.split(",")) if (!id.trim().isEmpty()) list.add(Long.parseLong(id.trim()));
        return list;
    }

    static boolean within(String value, String from, String to) {
        return (from == null || value.compareTo(from) >= 0) && (to == null || value.substring(0, Math.min(value.length(), to.length())).compareTo(to) <= 0);
    }

    /** 0 not started, 1 open, 2 ended, from the check's window and now. */
    static int status(JsonObject d) throws ApiError {
        long now = System.currentTimeMillis();
        return now < Leave.time(str(d, "beginTime")) ? 0 : now <= Leave.time(str(d, "endTime")) ? 1 : 2;
    }

    /** A check as the app's list row: its fields, counts from its records and its state; with the student's record when given. */
    static JsonObject row(CampusServer s, JsonObject d, JsonObject r) throws ApiError {
        JsonObject row = d.deepCopy();
        int[] n = new int[3];
        for (JsonElement e : s.where("dormSigns", "rptSignDorId", d.get("rptSignDorId").getAsLong())) n[e.getAsJsonObject().get("signStatus").getAsInt()]++;
        int all = n[0] + n[1] + n[2];
        row.addProperty("shouldSignCnt", all);
        row.addProperty("signCnt", n[1]);
        row.addProperty("unSignCnt", n[0]);
        row.addProperty("leaveCnt", n[2]);
        row.addProperty("signRate", all == 0 ? 0 : n[1] / (float) all);
        row.addProperty("dorStatus", status(d));
        row.addProperty("dorStatusName", STATUS[status(d)]);
        if (r != null) {
            row.add("signDorId", r.get("signDorId"));
            row.add("signStatus", r.get("signStatus"));
        }
        return row;
    }

    /** The signed-in student's checks: those not yet ended, or the ended ones (history). */
    static JsonArray own(CampusServer s, Call c, boolean ended) throws ApiError {
        JsonArray rows = new JsonArray();
        for (JsonElement e : checks(s)) {
            JsonObject d = e.getAsJsonObject(), r = record(s, d.get("rptSignDorId").getAsLong(), c.user.get("joinId").getAsLong());
            if (r != null && (status(d) == 2) == ended) rows.add(row(s, d, r));
        }
        return rows;
    }

    static JsonObject ownCheck(CampusServer s, Call c) throws ApiError {
        checks(s);
        JsonObject d = s.find("dormChecks", "rptSignDorId", c.l("rptSignDorId"));
        if (d == null) throw new ApiError(500, "签到不存在");
        if (d.get("userId").getAsLong() != c.user.get("userId").getAsLong()) throw new ApiError(500, "只能修改自己发起的签到");
        return d;
    }

    /** Sets a check's window and classes from the sponsor screen's form, then tells its students. */
    static Object edit(CampusServer s, Call c, JsonObject d, String objectName) throws ApiError {
        if (Leave.time(c.s("endTime")) < Leave.time(c.s("beginTime"))) throw new ApiError(500, "结束时间不能小于开始时间");
        d.add("signDorDate", c.para.get("signDate"));
        d.add("beginTime", c.para.get("beginTime"));
        d.add("endTime", c.para.get("endTime"));
        d.addProperty("classRangId", c.para.get("classList").toString().replaceAll("[\\[\\]]", ""));
        d.add("classRangeName", c.para.get("rangName"));
        cover(s, d);
        notifyStudents(s, c.user, d, objectName);
        return null;
    }

    static void notifyStudents(CampusServer s, JsonObject from, JsonObject d, String objectName) throws ApiError {
        for (JsonElement e : s.where("dormSigns", "rptSignDorId", d.get("rptSignDorId").getAsLong())) {
            JsonObject to = userOf(s, e.getAsJsonObject());
            if (to != null) Leave.card(s, from, to, objectName, msg(row(s, d, e.getAsJsonObject()), true));
        }
    }

    static JsonObject msg(JsonObject row, boolean success) {
        JsonObject m = obj("dormDetail", row);
        m.addProperty("isSuccess", success);
        return m;
    }

    static JsonObject userOf(CampusServer s, JsonObject r) {
        for (JsonElement e : s.where("users", "joinId", r.get("stdId").getAsLong())) {
            if (e.getAsJsonObject().get("userType").getAsInt() == 1) return e.getAsJsonObject();
        }
        return null;
    }

    /** The dormitory building of the user's school (the first address of type 2). */
    static JsonElement dormAddress(CampusServer s, JsonObject user) {
        for (JsonElement e : s.where("addresses", "schoolId", user.get("schoolId").getAsLong())) {
            if (e.getAsJsonObject().get("addressType").getAsInt() == 2) return e.getAsJsonObject().get("addressId");
        }
        return null;
    }

    /** The caller's own record named by signDorId, while its check is open and it is not yet signed. */
    static JsonObject open(CampusServer s, Call c) throws ApiError {
        checks(s);
        JsonObject r = s.find("dormSigns", "signDorId", c.l("signDorId"));
        if (r == null || r.get("stdId").getAsLong() != c.user.get("joinId").getAsLong()) throw new ApiError(500, "签到不存在");
                if (status(s.find("dormChecks", "rptSignDorId", r.get("rptSignDorId").getAsLong())) != 1) throw new ApiError(500, "不在签到时间内");
        if (r.get("signStatus").getAsInt() != 0) throw new ApiError(500, "您已签到");
        return r;
    }

    /** Marks a correct sign-in signed and sends the student the verdict card. */
    static JsonObject result(CampusServer s, JsonObject r, boolean correct) throws ApiError {
        if (correct) {
            r.addProperty("signStatus", 1);
            r.addProperty("signDorTime", at(System.currentTimeMillis()));
        }
        JsonObject d = s.find("dormChecks", "rptSignDorId", r.get("rptSignDorId").getAsLong());
        Leave.card(s, s.find("users", "userId", d.get("userId").getAsLong()), userOf(s, r), "XY:DormSignResultMsg", msg(row(s, d, r), correct));
        JsonObject o = new JsonObject();
        o.addProperty("correct", correct);
        return o;
    }

    /** Three questions of the bank for that kind of sign-in, in random order, without their answers. */
    static JsonArray questions(CampusServer s, String kind) {
        List<JsonObject> bank = new ArrayList<>();
        for (JsonElement e : s.table("signQuizzes")) {
            if (kind.equals(str(e.getAsJsonObject(), "kind"))) bank.add(e.getAsJsonObject().deepCopy());
        }
        Collections.shuffle(bank);
        JsonArray list = new JsonArray();
        for (JsonObject q : bank.subList(0, Math.min(3, bank.size()))) {
            q.remove("answer");
            list.add(q);
        }
        return list;
    }

    /** True when every answered question is in the bank and its chosen option ids equal its answer. */
    static boolean correct(CampusServer s, JsonArray answers) {
        for (JsonElement e : answers) {
            JsonObject q = s.find("signQuizzes", "questionId", e.getAsJsonObject().get("questionId").getAsLong());
            if (q == null || !str(q, "answer").equals(str(e.getAsJsonObject(), "answer"))) return false;
        }
        return answers.size() > 0;
    }

    /** Counts of a check's records in one academy, or in one class of it (classId not 0). */
    static JsonObject sum(CampusServer s, Call c, long academyId, long classId) {
        checks(s);
        int[] n = new int[3];
        for (JsonElement e : s.where("dormSigns", "rptSignDorId", c.l("rptSignDorId"))) {
            JsonObject k = s.find("classes", "classId", s.find("students", "stdId", e.getAsJsonObject().get("stdId").getAsLong()).get("classId").getAsLong());
            if (s.find("majors", "majorId", k.get("majorId").getAsLong()).get("academyId").getAsLong() != academyId) continue;
            if (classId == 0 || k.get("classId").getAsLong() == classId) n[e.getAsJsonObject().get("signStatus").getAsInt()]++;
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("shouldSignCnt", n[0] + n[1] + n[2]);
        sum.addProperty("signCnt", n[1]);
        sum.addProperty("unSignCnt", n[0]);
        sum.addProperty("leaveCnt", n[2]);
        return sum;
    }
}
