// Stand-in for the campus backend: course evaluation (评教): tags, students' evaluations of lessons, their sums and rankings.
package schoolu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import schoolu.server.CampusServer.ApiError;
import schoolu.server.CampusServer.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static schoolu.server.Account.obj;
import static schoolu.server.Account.str;
import static schoolu.server.Campus.page;
import static schoolu.server.Campus.sorted;

/**
 * Students evaluate the lessons of the course sign-in ("courseLessons", a lesson's id being the teaching plan id) through
 * their sign records ("courseSigns", whose stdPlanId names a student's place in a lesson). Today's lessons are the
 * current ones a student may evaluate; the term's lessons up to today make the history.
 */
class Teaching {

    static void register(CampusServer s) {
        s.on("resEvaTagService/getEvaTagList", c -> obj("evaTagList", s.where("evaTags", "schoolId", c.l("schoolId"))));
        s.on("evaluateCurService/getEvaluateListForStd", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : CourseSign.records(s)) {
                JsonObject rec = e.getAsJsonObject(), lesson = lesson(s, CourseSign.lesson(s, rec));
                if (rec.get("stdId").getAsLong() != c.l("stdId") || !lesson.get("today").getAsBoolean()) continue;
                lesson.add("stdPlanId", rec.get("stdPlanId"));
                lesson.addProperty("isEvaluate", evaluated(s, rec) ? 1 : 0);
                list.add(lesson);
            }
            return obj("evaluateList", sorted(list, "beginTime", false));
        });
        s.on("evaluateCurService/saveEvaluate", c -> {
            JsonObject rec = CourseSign.own(s, c);
            if (!lesson(s, CourseSign.lesson(s, rec)).get("today").getAsBoolean()) throw new ApiError(500, "只能评价今天的课程");
            if (evaluated(s, rec)) throw new ApiError(500, "这节课已经评价过了");
            JsonObject ev = new JsonObject();
            ev.addProperty("evaluateId", s.nextId("evaluations", "evaluateId"));
            ev.add("stdPlanId", rec.get("stdPlanId"));
            ev.add("tchPlanId", rec.get("lessonId"));
            ev.add("stdId", rec.get("stdId"));
            for (String key : new String[]{"evaluateLevel", "evaluateTagIds", "evaluateTagNames"}) ev.add(key, c.para.get(key));
            ev.addProperty("evaluateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            s.table("evaluations").add(ev);
            return null;
        });
        for (String base : new String[]{"evaluateCurService/", "evaluateHisService/"}) {
            s.on(base + "getCourseEvaluateSum", c -> {
                int[] count = new int[6];
                for (JsonElement e : s.where("evaluations", "tchPlanId", c.l("tchPlanId"))) count[e.getAsJsonObject().get("evaluateLevel").getAsInt()]++;
                JsonArray list = new JsonArray();
                for (int level = 5; level >= 1; level--) {
                    if (count[level] == 0) continue;
                    JsonObject sum = obj("tchPlanId", c.para.get("tchPlanId"));
                    sum.addProperty("evaluateLevel", level);
                    sum.addProperty("evaluateSum", count[level]);
                    list.add(sum);
                }
                return obj("evaluateSumList", list);
            });
            s.on(base + "getCourseEvaluateDetail", c -> obj("evaluateDetailList", details(s, s.where("evaluations", "tchPlanId", c.l("tchPlanId")))));
        }
        s.on("evaluateCurService/getCourseEvaluateSumForTch", c ->
                obj("courseEvaluateSum", summed(s, lessons(s, l -> l.get("staffId").getAsLong() == c.l("staffId") && l.get("today").getAsBoolean()), false)));
        s.on("evaluateHisService/getCourseEvaluateSumForTch", c ->
                obj("courseEvaluateSum", summed(s, lessons(s, l -> ofStaff(l, c) && l.get("courseId").getAsLong() == c.l("courseId")), true)));
        s.on("evaluateHisService/getEvaluateListForTch", c -> obj("evaluateSumList", courses(s, c)));
        s.on("evaluateHisService/getEvaluateListForSch", c -> obj("evaluateCourseSumList", courses(s, c)));
        s.on("evaluateHisService/getStdEvaluateDetail", c -> {
            JsonArray evaluations = new JsonArray();
            for (JsonObject l : lessons(s, l -> ofStaff(l, c) && l.get("courseId").getAsLong() == c.l("courseId"))) {
                evaluations.addAll(s.where("evaluations", "tchPlanId", l.get("tchPlanId").getAsLong()));
            }
            return obj("evaluateDetail", page(details(s, evaluations), c));
        });
        s.on("evaluateHisService/getEvaTchListByKeywords", c -> {
            Map<Long, JsonObject> staff = new LinkedHashMap<>();
            for (JsonObject l : lessons(s, l -> l.get("termId").getAsLong() == c.l("termId")
                    && (str(l, "staffName").contains(c.s("keywords")) || str(l, "courseName").contains(c.s("keywords"))))) {
                JsonObject t = obj("staffId", l.get("staffId"));
                t.add("staffName", l.get("staffName"));
                staff.putIfAbsent(l.get("staffId").getAsLong(), t);
            }
            JsonArray list = new JsonArray();
            staff.values().forEach(list::add);
            return obj("tchList", list);
        });
        s.on("evaluateHisService/getEvaRank", c -> {
            long schoolId = s.find("users", "userId", c.l("userId")).get("schoolId").getAsLong();
            JsonArray ranked = new JsonArray();
            for (JsonElement e : summed(s, lessons(s, l -> s.find("terms", "termId", l.get("termId").getAsLong()).get("schoolId").getAsLong() == schoolId), false)) {
                if (e.getAsJsonObject().get("evaluateNum").getAsInt() > 0) ranked.add(e);
            }
            ranked = sorted(sorted(ranked, "evaluateNum", true), "evaluateLevel", true);
            JsonObject rank = new JsonObject();
            rank.add("top10", ranks(ranked, false));
            rank.add("bottom10", ranks(ranked, true));
            return obj("evaRank", rank);
        });
    }

    static boolean ofStaff(JsonObject lesson, Call c) {
        return lesson.get("staffId").getAsLong() == c.l("staffId") && lesson.get("termId").getAsLong() == c.l("termId");
    }

    /** A lesson as the evaluation rows read it: with course, teacher and classes, and whether it is today's. */
    static JsonObject lesson(CampusServer s, JsonObject lesson) {
        JsonObject l = new JsonObject(), course = s.find("courses", "courseId", lesson.get("courseId").getAsLong());
        JsonObject staff = s.find("staff", "staffId", lesson.get("tchId").getAsLong());
        l.add("tchPlanId", lesson.get("lessonId"));
        for (String key : new String[]{"courseId", "termId", "classroomName", "beginTime", "endTime"}) l.add(key, lesson.get(key));
        for (String key : new String[]{"courseName", "courseCd"}) l.add(key, course.get(key));
        for (String key : new String[]{"staffId", "staffName", "staffCd"}) l.add(key, staff.get(key));
        String date = str(lesson, "beginTime").substring(0, 10), today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        l.addProperty("classDate", date + " 00:00:00");
        l.addProperty("today", date.equals(today));
        l.addProperty("held", date.compareTo(today) <= 0);
        List<String> classes = new ArrayList<>();
        for (JsonElement k : lesson.getAsJsonArray("classIds")) classes.add(str(s.find("classes", "classId", k.getAsLong()), "className"));
        l.addProperty("class_range_name", String.join(",", classes));
        return l;
    }

    /** The lessons held up to today that the filter keeps. */
    static List<JsonObject> lessons(CampusServer s, Predicate<JsonObject> which) {
        CourseSign.records(s);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table("courseLessons")) {
            JsonObject l = lesson(s, e.getAsJsonObject());
            if (l.get("held").getAsBoolean() && which.test(l)) list.add(l);
        }
        return list;
    }

    static boolean evaluated(CampusServer s, JsonObject rec) {
        for (JsonElement e : s.where("evaluations", "tchPlanId", rec.get("lessonId").getAsLong())) {
            if (e.getAsJsonObject().get("stdId").getAsLong() == rec.get("stdId").getAsLong()) return true;
        }
        return false;
    }

    /** Each lesson with the mean level (one decimal) and the number of its evaluations. */
    static JsonArray summed(CampusServer s, List<JsonObject> lessons, boolean latestFirst) {
        JsonArray list = new JsonArray();
        for (JsonObject l : lessons) list.add(mean(l, s.where("evaluations", "tchPlanId", l.get("tchPlanId").getAsLong())));
        return sorted(list, "beginTime", latestFirst);
    }

    static JsonObject mean(JsonObject row, JsonArray evaluations) {
        double total = 0;
        for (JsonElement e : evaluations) total += e.getAsJsonObject().get("evaluateLevel").getAsInt();
        row.addProperty("evaluateNum", evaluations.size());
        row.addProperty("evaluateLevel", evaluations.size() == 0 ? 0 : Math.round(total * 10 / evaluations.size()) / 10.0);
        return row;
    }

    /** The teacher's courses of the term, each summed over all evaluations of its lessons. */
    static JsonArray courses(CampusServer s, Call c) {
        Map<Long, JsonObject> courses = new LinkedHashMap<>();
        Map<Long, JsonArray> evaluations = new HashMap<>();
        for (JsonObject l : lessons(s, l -> ofStaff(l, c))) {
            courses.putIfAbsent(l.get("courseId").getAsLong(), l);
            evaluations.computeIfAbsent(l.get("courseId").getAsLong(), k -> new JsonArray()).addAll(s.where("evaluations", "tchPlanId", l.get("tchPlanId").getAsLong()));
        }
        JsonArray list = new JsonArray();
        courses.forEach((id, course) -> list.add(mean(course, evaluations.get(id))));
        return list;
    }

    /** Students' evaluations, newest first, with who gave them. */
    static JsonArray details(CampusServer s, JsonArray evaluations) {
        JsonArray rows = new JsonArray();
        CourseSign.records(s);
        for (JsonElement e : evaluations) {
            JsonObject row = e.getAsJsonObject().deepCopy(), std = s.find("students", "stdId", row.get("stdId").getAsLong());
            if (!row.has("evaluateTime")) row.add("evaluateTime", s.find("courseLessons", "lessonId", row.get("tchPlanId").getAsLong()).get("endTime"));
            row.add("stdCd", std.get("stdCd"));
            row.add("stdName", std.get("stdName"));
            row.add("className", s.find("classes", "classId", std.get("classId").getAsLong()).get("className"));
            row.addProperty("isEvaluate", 1);
            rows.add(row);
        }
        return sorted(rows, "evaluateTime", true);
    }

    /** The first ten of the ranked lessons (best first), or of them turned round, numbered from 1. */
    static JsonArray ranks(JsonArray ranked, boolean worst) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(10, ranked.size()); i++) {
            JsonObject row = ranked.get(worst ? ranked.size() - 1 - i : i).getAsJsonObject().deepCopy();
            row.addProperty("rankOrder", i + 1);
            list.add(row);
        }
        return list;
    }
}
