// Stand-in for the campus backend: course sign-in (timetable lessons, quiz and photo signs, reports, status corrections).
package schoolu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import schoolu.server.CampusServer.ApiError;
import schoolu.server.CampusServer.Call;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static schoolu.server.Account.obj;
import static schoolu.server.Account.str;

/**
 * Lessons come from "timetable" (per class range and term: course, teacher, address, "HH:mm" times and the days
 * relative to today they fall on); each lesson gets one record in "courseSigns" per student of its classes
 * (entries given there hold a status and sign minutes relative to the lesson's begin/end). Every list and sum is
 * computed from these records. Status: 0 unsigned, 1 signed, 2 late, 3 early leave, 4 leave.
 */
class CourseSign {
    static final String[] STATUS = {"未签到", "已签到", "迟到", "早退", "请假"};
    static final String[] DEAL = {"未签到", "签到成功", "答题错误", "照片审核中"};
    static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /** Para keys a report narrows its records by when the request carries them. */
    static final String[] FILTERS = {"stdId", "classId", "majorId", "academyId", "grade", "courseId", "tchId", "dayNumId",
            "tchCourseNumId", "classRangeId", "termId", "schoolId", "instructorId"};
    static final long WINDOW = 10 * 60000;

    static void register(CampusServer s) {
        report(s, "rptCourseSignStdCurService/getStdSignDetail", "stdSignDetailList", true);
        report(s, "rptCourseSignStdHisService/getStdCourseSum", "stdCourseSumList", false, "courseId");
        report(s, "rptCourseSignStdHisService/getStdCourseDetail", "stdCourseDetailList", false);
        report(s, "rptCourseSignTchCurService/getTchCourseSum", "tchCourseSumList", true, "lessonId");
        report(s, "rptCourseSignTchCurService/getTchCourseClassSum", "tchCourseClassSumList", true, "classId");
        report(s, "rptCourseSignTchCurService/getStdSignDetail", "stdSignDetailList", true);
        report(s, "rptCourseSignTchHisService/getTchCourseRangeSum", "tchCourseRangeSumList", false, "courseId", "classRangeId");
        report(s, "rptCourseSignTchHisService/getTchCourseRangeTermNumSum", "tchCourseRangeTermNumSumList", false, "lessonId");
        report(s, "rptCourseSignTchHisService/getTchCourseRangeClassSum", "tchCourseRangeClassSumList", false, "classId");
        report(s, "rptCourseSignTchHisService/getTchCourseRangeClassStdSum", "tchCourseRangeClassStdSumList", false, "stdId");
        report(s, "rptCourseSignTchHisService/getSignDetailByTchCourseNum", "signDetailByTchCourseNumList", false);
        report(s, "rptCourseSignTchHisService/getSignDetailByStdId", "getSignDetailByStdList", false);
        for (String cur : new String[]{"rptCourseSignSchCurService", "rptCourseSignSchHisService"}) {
            boolean today = cur.contains("Cur");
            report(s, cur + "/getSchoolSum", "schoolSumList", today, "schoolId");
            report(s, cur + "/getAcademySum", "academySumList", today, "academyId");
            report(s, cur + "/getGradeSum", "gradeSumList", today, "grade");
            report(s, cur + "/getMajorSum", "majorSumList", today, "majorId");
            report(s, cur + "/getClassSum", "classSumList", today, "classId");
            report(s, cur + "/getStdSum", "stdSumList", today, "stdId");
            report(s, cur + "/getStdCourseSum", "stdCourseSumList", today, "stdId", "courseId");
            report(s, cur + "/getStdSignDetail", "stdSignDetailList", today);
        }
        s.on("stdCourseSignService/getRandomQuestion", c -> {
            open(s, own(s, c), (int) c.l("signType"));
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : s.table("signQuestions")) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                q.remove("answer");
                all.add(q);
            }
            Collections.shuffle(all);
            JsonArray list = new JsonArray();
            all.subList(0, Math.min(3, all.size())).forEach(list::add);
            return obj("questionList", list);
        });
        s.on("stdCourseSignService/answerQuestion", c -> {
            JsonObject rec = own(s, c);
            String slot = open(s, rec, (int) c.l("signType"));
            JsonArray answers = s.orEmpty(c.para, "answerList");
            boolean correct = answers.size() > 0;
            for (JsonElement e : answers) {
                JsonObject q = s.find("signQuestions", "questionId", e.getAsJsonObject().get("questionId").getAsLong());
                correct &= q != null && q.get("answer").getAsString().equals(str(e.getAsJsonObject(), "answer"));
            }
            rec.addProperty(slot + "Deal", correct ? 1 : 2);
            if (correct) signed(s, rec, slot);
            JsonObject result = obj("correct", new JsonPrimitive(correct));
            result.add("stdSignDetail", row(s, rec, new Date()));
            return obj("answerResult", result);
        });
        s.on("image/stdCourseSignUploadService", c -> {
            JsonObject rec = own(s, c);
            String slot = open(s, rec, (int) c.l("signType"));
            rec.addProperty(slot + "Photo", upload(c, "coursesign/" + rec.get("stdPlanId").getAsString() + "-" + slot));
            boolean accepted = decodes(c.files.get("file0"));
            rec.addProperty(slot + "Deal", accepted ? 1 : 2);
            if (accepted) signed(s, rec, slot);
            JsonObject result = obj("stdSignDetail", row(s, rec, new Date()));
            result.addProperty("isSuccess", accepted);
            result.addProperty("signType", c.l("signType"));
            result.addProperty("dealMsg", accepted ? "签到成功" : "签到失败");
            Account.push(c.user.get("userId").getAsLong(), "XY:CourseSignResultMsg", result.toString());
            return null;
        });
        s.on("image/signTestUploadService", c -> {
            JsonObject test = obj("userId", c.para.get("userId"));
            test.addProperty("photo", upload(c, "signtest/" + c.l("userId") + "-" + s.table("signTests").size()));
            test.addProperty("crtTime", format(new Date()));
            test.addProperty("isSuccess", String.valueOf(decodes(c.files.get("file0"))));
            s.table("signTests").add(test);
            JsonObject result = obj("isSuccess", test.get("isSuccess"));
            result.addProperty("dealMsg", "true".equals(str(test, "isSuccess")) ? "模拟签到成功" : "模拟签到失败");
            Account.push(c.l("userId"), "XY:TestSignResult", result.toString());
            return null;
        });
        s.on("stdCourseSignService/updateSignStatus", c -> {
            correct(s, c, c.l("stdPlanId"), (int) c.l("signStatus"));
            return null;
        });
        s.on("stdCourseSignService/updateSignStatusBatch", c -> {
            for (JsonElement e : s.orEmpty(c.para, "updList")) {
                correct(s, c, e.getAsJsonObject().get("stdPlanId").getAsLong(), e.getAsJsonObject().get("signStatus").getAsInt());
            }
            return null;
        });
        s.on("portal-webapp:resClassService/getSchoolTree", c -> {
            JsonObject school = s.find("schools", "schoolId", c.l("schoolId"));
            JsonObject tree = obj("schoolId", school.get("schoolId"));
            tree.add("schoolName", school.get("orgName"));
            JsonArray academies = new JsonArray();
            for (JsonElement a : s.where("academies", "schoolId", c.l("schoolId"))) {
                Map<Long, JsonObject> grades = new LinkedHashMap<>();
                for (JsonElement m : s.where("majors", "academyId", a.getAsJsonObject().get("academyId").getAsLong())) {
                    Map<Long, JsonObject> majors = new LinkedHashMap<>();
                    for (JsonElement k : s.where("classes", "majorId", m.getAsJsonObject().get("majorId").getAsLong())) {
                        long gradeId = k.getAsJsonObject().get("gradeId").getAsLong();
                        JsonObject grade = grades.computeIfAbsent(gradeId, g -> s.find("grades", "gradeId", g).deepCopy());
                        JsonObject major = majors.computeIfAbsent(gradeId, g -> {
                            JsonObject o = m.getAsJsonObject().deepCopy();
                            grade.add("majorList", s.orEmpty(grade, "majorList"));
                            s.orEmpty(grade, "majorList").add(o);
                            return o;
                        });
                        major.add("classList", s.orEmpty(major, "classList"));
                        s.orEmpty(major, "classList").add(k);
                    }
                }
                JsonObject academy = a.getAsJsonObject().deepCopy();
                JsonArray gradeList = new JsonArray();
                grades.values().forEach(gradeList::add);
                academy.add("gradeList", gradeList);
                academies.add(academy);
            }
            tree.add("academyList", academies);
            return obj("schoolTree", tree);
        });
    }

    /** A report: the records of today's lessons (or of the lessons begun so far) that match the request, listed or summed per key. */
    static void report(CampusServer s, String key, String listName, boolean today, String... groupBy) {
        s.on(key, c -> {
            if (key.equals("rptCourseSignSchCurService/getClassSum") && !c.para.has("majorId")) c.para.add("instructorId", c.user.get("joinId"));
            Date now = new Date();
            String day = format(now).substring(0, 10);
            String from = c.s("beginDate"), to = c.s("endDate");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : records(s)) {
                JsonObject row = row(s, e.getAsJsonObject(), now);
                String date = str(row, "beginTime").substring(0, 10);
                if (today ? !date.equals(day) : str(row, "beginTime").compareTo(format(now)) > 0) continue;
                if (from != null && date.compareTo(from.trim()) < 0 || to != null && date.compareTo(to.trim()) > 0) continue;
                if (c.para.has("signStatus") && c.l("signStatus") != 9 && c.l("signStatus") != row.get("signStatus").getAsLong()) continue;
                boolean match = true;
                for (String f : FILTERS) {
                    if (c.para.has(f) && !c.para.get(f).getAsString().matches("-1|0|")) {
                        match &= row.has(f) && row.get(f).getAsString().equals(c.para.get(f).getAsString());
                    }
                }
                if (match) rows.add(row);
            }
            rows.sort((a, b) -> (str(a, "beginTime") + a.get("stdId")).compareTo(str(b, "beginTime") + b.get("stdId")));
            JsonArray list = new JsonArray();
            if (groupBy.length == 0) rows.forEach(list::add);
            else sum(rows, groupBy).forEach(list::add);
            if (c.para.has("instructorId")) {
                for (JsonElement k : s.where("classes", "instructorId", c.l("instructorId"))) {
                    if (rows.stream().noneMatch(r -> r.get("classId").equals(k.getAsJsonObject().get("classId")))) list.add(k);
                }
            }
            return obj(listName, list);
        });
    }

    /** One entry per value of the keys, carrying the first record's fields and the counts of its records. */
    static List<JsonObject> sum(List<JsonObject> rows, String... keys) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            StringBuilder k = new StringBuilder();
            for (String key : keys) k.append(row.get(key)).append('/');
            JsonObject g = groups.computeIfAbsent(k.toString(), x -> {
                JsonObject o = row.deepCopy();
                for (String n : new String[]{"unSignCnt", "signCnt", "lateCnt", "earlyCnt", "leaveCnt", "shouldSignCnt"}) o.addProperty(n, 0);
                return o;
            });
            String[] count = {"unSignCnt", "signCnt", "lateCnt", "earlyCnt", "leaveCnt"};
            String n = count[row.get("signStatus").getAsInt()];
            g.addProperty(n, g.get(n).getAsInt() + 1);
            g.addProperty("shouldSignCnt", g.get("shouldSignCnt").getAsInt() + 1);
            int come = g.get("signCnt").getAsInt() + g.get("lateCnt").getAsInt() + g.get("earlyCnt").getAsInt();
            g.addProperty("signRate", Math.round(come * 1000.0 / g.get("shouldSignCnt").getAsInt()) / 10.0);
        }
        return new ArrayList<>(groups.values());
    }

    /** The sign records, made on first use: lessons from the timetable dated from today, one record per student of each. */
    static JsonArray records(CampusServer s) {
        if (s.data.has("courseLessons")) return s.table("courseSigns");
        JsonArray lessons = s.table("courseLessons");
        JsonArray given = s.table("courseSigns"), made = new JsonArray();
        for (JsonElement e : s.table("timetable")) {
            JsonArray days = e.getAsJsonObject().getAsJsonArray("days");
            for (int i = 0; i < days.size(); i++) {
                JsonObject lesson = e.getAsJsonObject().deepCopy();
                lesson.remove("days");
                long id = lesson.get("ttId").getAsLong() * 100 + i + 1;
                lesson.addProperty("lessonId", id);
                lesson.addProperty("tchCourseNumId", i + 1);
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DATE, days.get(i).getAsInt());
                String date = format(day.getTime()).substring(0, 10);
                for (String t : new String[]{"begin", "end"}) {
                    String time = str(lesson, t);
                    lesson.addProperty(t + "Time", time.length() > 5 ? time : date + " " + time + ":00");
                }
                lessons.add(lesson);
                for (JsonElement k : lesson.getAsJsonArray("classIds")) {
                    for (JsonElement std : s.where("students", "classId", k.getAsLong())) {
                        long stdId = std.getAsJsonObject().get("stdId").getAsLong();
                        JsonObject rec = obj("lessonId", new JsonPrimitive(id));
                        rec.addProperty("stdId", stdId);
                        rec.addProperty("signStatus", 0);
                        for (JsonElement g : given) {
                            JsonObject o = g.getAsJsonObject();
                            if (o.get("lessonId").getAsLong() == id && o.get("stdId").getAsLong() == stdId) rec = o;
                        }
                        rec.addProperty("stdPlanId", 400000 + made.size() + 1);
                        if (rec.has("first")) rec.addProperty("firstSignTime", shift(str(lesson, "beginTime"), rec.get("first").getAsInt()));
                        if (rec.has("last")) rec.addProperty("lastSignTime", shift(str(lesson, "endTime"), rec.get("last").getAsInt()));
                        made.add(rec);
                    }
                }
            }
        }
        s.data.add("courseSigns", made);
        return made;
    }

    /** A record joined with its lesson, student, class, major, academy, course, teacher and school, as the app's sign BOs read it. */
    static JsonObject row(CampusServer s, JsonObject rec, Date now) {
        JsonObject lesson = lesson(s, rec), row = new JsonObject();
        JsonObject std = s.find("students", "stdId", rec.get("stdId").getAsLong());
        JsonObject cls = s.find("classes", "classId", std.get("classId").getAsLong());
        JsonObject major = s.find("majors", "majorId", cls.get("majorId").getAsLong());
        JsonObject academy = s.find("academies", "academyId", major.get("academyId").getAsLong());
        JsonObject school = s.find("schools", "schoolId", academy.get("schoolId").getAsLong());
        JsonObject course = s.find("courses", "courseId", lesson.get("courseId").getAsLong());
        for (JsonObject o : new JsonObject[]{lesson, std, cls, major, academy, course}) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (!e.getValue().isJsonArray() && !e.getValue().isJsonObject()) row.add(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) row.add(e.getKey(), e.getValue());
        row.add("grade", cls.get("gradeId"));
        row.add("gradeName", s.find("grades", "gradeId", cls.get("gradeId").getAsLong()).get("gradeName"));
        row.add("schoolName", school.get("orgName"));
        row.add("tchName", s.find("staff", "staffId", lesson.get("tchId").getAsLong()).get("staffName"));
        StringBuilder ids = new StringBuilder(), names = new StringBuilder();
        for (JsonElement k : lesson.getAsJsonArray("classIds")) {
            ids.append(ids.length() > 0 ? "," : "").append(k.getAsString());
            names.append(names.length() > 0 ? "," : "").append(str(s.find("classes", "classId", k.getAsLong()), "className"));
        }
        row.addProperty("classRangeId", ids.toString());
        row.addProperty("classRangeName", names.toString());
        row.addProperty("tchCourseNumName", "第" + lesson.get("tchCourseNumId").getAsString() + "次课");
        row.add("stdCourseNumId", lesson.get("tchCourseNumId"));
        row.add("stdCourseNumName", row.get("tchCourseNumName"));
        row.add("courseNumId", lesson.get("tchCourseNumId"));
        row.addProperty("firstBeginTime", shift(str(lesson, "beginTime"), -10));
        row.addProperty("firstEndTime", shift(str(lesson, "beginTime"), 10));
        row.addProperty("lastBeginTime", shift(str(lesson, "endTime"), -10));
        row.addProperty("lastEndTime", shift(str(lesson, "endTime"), 10));
        Date begin = parse(str(lesson, "beginTime"));
        Calendar day = Calendar.getInstance();
        day.setTime(begin);
        row.addProperty("weekName", WEEK[day.get(Calendar.DAY_OF_WEEK) - 1]);
        int status = rec.get("signStatus").getAsInt();
        boolean over = now.getTime() > parse(str(row, "lastEndTime")).getTime();
        if (!rec.has("updUserId") && (status == 1 || status == 2) && !rec.has("lastSignTime") && over) status = 3;
        row.addProperty("signStatus", status);
        row.addProperty("signStatusName", STATUS[status]);
        row.addProperty("dealStatus", over ? 2 : 1);
        for (String slot : new String[]{"first", "last"}) {
            int deal = rec.has(slot + "Deal") ? rec.get(slot + "Deal").getAsInt() : rec.has(slot + "SignTime") ? 1 : 0;
            row.addProperty(slot + "DealStatusId", deal);
            row.addProperty(slot + "DealStatusName", DEAL[deal]);
        }
        return row;
    }

    static JsonObject lesson(CampusServer s, JsonObject rec) {
        return s.find("courseLessons", "lessonId", rec.get("lessonId").getAsLong());
    }

    /** The caller's own record of the request's stdPlanId. */
    static JsonObject own(CampusServer s, Call c) throws ApiError {
        records(s);
        JsonObject rec = s.find("courseSigns", "stdPlanId", c.l("stdPlanId"));
        if (rec == null || rec.get("stdId").getAsLong() != c.user.get("joinId").getAsLong()) throw new ApiError(500, "没有该课程的签到安排");
        return rec;
    }

    /** Refuses a sign outside the slot's window, or on a leave or a status set by staff; gives the slot's field prefix. */
    static String open(CampusServer s, JsonObject rec, int signType) throws ApiError {
        JsonObject lesson = lesson(s, rec);
        String slot = signType == 1 ? "first" : "last";
        long at = parse(str(lesson, signType == 1 ? "beginTime" : "endTime")).getTime(), now = System.currentTimeMillis();
        if (rec.has("updUserId") || rec.get("signStatus").getAsInt() == 4) throw new ApiError(500, "该堂课的签到状态已确定，不允许签到");
        if (now < at - WINDOW || now > at + WINDOW) throw new ApiError(500, "当前不在签到时间内");
        if (rec.has(slot + "SignTime")) throw new ApiError(500, "您已签到，无需重复签到");
        return slot;
    }

    /** A staff correction: only the lesson's teacher, the class's instructor or a leader may set a status. */
    static void correct(CampusServer s, Call c, long stdPlanId, int status) throws ApiError {
        records(s);
        JsonObject rec = s.find("courseSigns", "stdPlanId", stdPlanId);
        if (rec == null || status < 0 || status > 4) throw new ApiError(500, "签到记录不存在");
        JsonObject row = row(s, rec, new Date());
        long me = c.user.get("joinId").getAsLong();
        if (row.get("tchId").getAsLong() != me && row.get("instructorId").getAsLong() != me && !"leader".equals(str(c.user, "role"))) {
            throw new ApiError(500, "您无权修改该学生的签到状态");
        }
        rec.addProperty("signStatus", status);
        rec.add("updUserId", c.user.get("userId"));
        rec.add("updUserName", c.user.getAsJsonObject("whole").getAsJsonObject("userInfo").get("userName"));
        rec.addProperty("updTime", format(new Date()));
        JsonObject card = obj("dealUserId", c.user.get("userId"));
        card.add("dealUserName", rec.get("updUserName"));
        card.addProperty("updAfterStatus", STATUS[status]);
        card.add("updBefore", row);
        for (JsonElement e : s.table("users")) { // the student, the lesson's teacher and the class's instructor, but the one who corrected
            JsonObject u = e.getAsJsonObject();
            long id = u.get("joinId").getAsLong();
            boolean concerned = u.get("userType").getAsInt() == 1 ? id == row.get("stdId").getAsLong() : id == row.get("tchId").getAsLong() || id == row.get("instructorId").getAsLong();
            if (concerned && u != c.user) Leave.card(s, c.user, u, "XY:ModifyCourseSignStatusMsg", card);
        }
    }

    /** A slot's sign accepted: its time, and the status (late when the first sign came after the lesson's begin) unless staff set it. */
    static void signed(CampusServer s, JsonObject rec, String slot) {
        rec.addProperty(slot + "SignTime", format(new Date()));
        String first = str(rec, "firstSignTime");
        if (!rec.has("updUserId")) rec.addProperty("signStatus", first == null || first.compareTo(str(lesson(s, rec), "beginTime")) > 0 ? 2 : 1);
    }

    /** The stand-in's photo check (no face recognition): a picture is accepted when it decodes as an image. */
    static boolean decodes(byte[] photo) {
        try {
            return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(photo)) != null;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    static String upload(Call c, String name) throws ApiError {
        if (!c.files.containsKey("file0")) throw new ApiError(500, "没有收到图片");
        String path = "/files/" + name + ".jpg";
        Account.uploads.put(path, c.files.get("file0"));
        return "http://" + c.host + path;
    }

    static String shift(String time, int minutes) {
        return format(new Date(parse(time).getTime() + minutes * 60000L));
    }

    static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    static Date parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
