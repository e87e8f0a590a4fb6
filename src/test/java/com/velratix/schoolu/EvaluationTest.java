/*
 * Tests course evaluation for students, teachers and leaders under Robolectric against a running
 * CampusServer. Students rate today's lessons, including failed submissions. Teachers see
 * per-lesson counts, averages, level bars and history. Leaders see best and worst rankings, a
 * teacher search and a teacher's courses. Screens are started from the Intent the previous one
 * launched, and lists are read once loaded. The last test hands the evaluations array on to later
 * logins through login's data callback, so the teacher and leader views count the new submission.
 */
package com.velratix.schoolu;

import static com.velratix.schoolu.AppRun.next;
import static com.velratix.schoolu.AppRun.openMenu;
import static com.velratix.schoolu.AppRun.start;
import static com.velratix.schoolu.AppRun.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velratix.schoolu.activity.MainActivity;
import com.velratix.schoolu.activity.courseevaluation.leader.LeadEvaluateDetailActivity;
import com.velratix.schoolu.activity.courseevaluation.leader.LeadRecommendActivity;
import com.velratix.schoolu.activity.courseevaluation.leader.LeadcheckTeacherEvaActivity;
import com.velratix.schoolu.activity.courseevaluation.leader.SearchCourseActivity;
import com.velratix.schoolu.activity.courseevaluation.student.CourseEvaluationDetailActivity;
import com.velratix.schoolu.activity.courseevaluation.student.StuCourseEvaluationActivity;
import com.velratix.schoolu.activity.courseevaluation.student.StudentEvalutionToday;
import com.velratix.schoolu.activity.courseevaluation.teacher.TchCourseEvaluationHistoryActivity;
import com.velratix.schoolu.activity.courseevaluation.teacher.TchCourseEvalutionDetailsActivity;
import com.velratix.schoolu.activity.courseevaluation.teacher.TchCoursetEvaluationListActivity;
import com.velratix.schoolu.fragment.courseevaluation.TopTenCourseFragment;
import com.velratix.schoolu.fragment.courseevaluation.WorstCourseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import schoolu.server.CampusServer;

/** J44–J46 on the course sign-in's lessons (course.json): today 李明 has 数据结构 and 操作系统; 王芳 and 张伟 evaluated four lessons (eval.json). */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {

    @Test
    public void studentEvaluatesTodaysLesson() throws Exception {
        StudentEvalutionToday today = start(StudentEvalutionToday.class, openMenu(AppRun.login("student"), "课程评价"));
        ListView lessons = (ListView) today.findViewById(R.id.simple_lv);
        assertEquals(Arrays.asList("数据结构", "操作系统"), texts(lessons, R.id.tv_course_name));
        StuCourseEvaluationActivity form = evaluate(today, lessons, 0);
        // Submitting before any rating must be refused with the rate-first toast.
        form.rightItem.performClick();
        assertEquals("请为本节课打分", ShadowToast.getTextOfLatestToast());
        submit(form, 4, "评价成功");
        // The new evaluation is found through student 1's stdPlanId in lesson 400103.
        JsonObject saved = CampusServer.running().find("evaluations", "stdPlanId", stdPlanId(400103, 1));
        assertEquals(4, saved.get("evaluateLevel").getAsInt());
        assertEquals("讲解清楚", saved.get("evaluateTagNames").getAsString());
        // Once evaluated, the lesson's button switches to the view-evaluation label.
        assertEquals("查看评价", texts(lessons, R.id.btn_evaluation).get(0));
    }

    @Test
    public void teacherSeesSumsDetailsAndHistory() throws Exception {
        TchCoursetEvaluationListActivity list = start(TchCoursetEvaluationListActivity.class, openMenu(AppRun.login("teacher"), "我的评教"));
        ListView today = (ListView) list.findViewById(R.id.simple_lv);
        assertEquals(Arrays.asList("1人已评价", "0人已评价", "0人已评价"), texts(today, R.id.tvEvaluateNum));
        assertEquals("3.0", texts(today, R.id.tv_course_level).get(0));
        // total strips the full-width parentheses from the count text before comparing.
        assertEquals("1人评价", total(tap(list, today, 0, CourseEvaluationDetailActivity.class)));
        list.rightItem.performClick();
        TchCourseEvaluationHistoryActivity history = start(TchCourseEvaluationHistoryActivity.class, next(list));
        ListView courses = (ListView) history.findViewById(R.id.simple_lv);
        assertEquals(Arrays.asList("数据结构", "操作系统"), texts(courses, R.id.tv_course_title));
        assertEquals(Arrays.asList("4.0", "2.5"), texts(courses, R.id.tv_course_level));
        // Row 0 of the history is the course averaging 4.0.
        TchCourseEvalutionDetailsActivity course = tap(history, courses, 0, TchCourseEvalutionDetailsActivity.class);
        ListView lessons = (ListView) course.findViewById(R.id.simple_lv);
        assertEquals(Arrays.asList("0人已评价", "1人已评价", "0人已评价", "2人已评价", "0人已评价"), texts(lessons, R.id.tvEvaluateNum));
        // Lesson row 3 is the one with two evaluations.
        CourseEvaluationDetailActivity detail = tap(course, lessons, 3, CourseEvaluationDetailActivity.class);
        assertEquals("2人评价", total(detail));
        // levels 5 and 4 once each: those bars half filled, the others empty
        assertEquals(Arrays.asList(50, 50, 0, 0, 0), IntStream.of(R.id.pbGrade5, R.id.pbGrade4, R.id.pbGrade3, R.id.pbGrade2, R.id.pbGrade1)
                .mapToObj(id -> (ProgressBar) detail.findViewById(id)).map(b -> b.isIndeterminate() ? -1 : 100 * b.getProgress() / b.getMax()).collect(Collectors.toList()));
        // One tag row per evaluation; the second evaluation carries no tags, so its tag text is
        // empty.
        assertEquals(Arrays.asList("讲解清楚", ""), texts((ListView) detail.findViewById(R.id.evaluation_list), R.id.tvCourseTags));
    }

    @Test
    public void leaderRanksSearchesAndOpensATeacher() throws Exception {
        LeadRecommendActivity rank = start(LeadRecommendActivity.class, openMenu(AppRun.login("leader"), "评教推荐"));
        ListView best = rankList(rank, TopTenCourseFragment.class);
        assertEquals(Arrays.asList("数据结构", "高等数学", "数据结构", "操作系统"), texts(best, R.id.tv_course_name));
        assertEquals("综合评价：4.5", texts(best, R.id.tvAssessment).get(0));
        best.getAdapter().getView(0, null, best).findViewById(R.id.btn_evaluation).performClick();
        LeadEvaluateDetailActivity detail = start(LeadEvaluateDetailActivity.class, next(rank));
        // The detail opened from the best course lists three evaluations with tag views.
        assertEquals(3, texts((ListView) detail.findViewById(R.id.mLv), R.id.tvCourseTags).size());

        rank.rightItem.performClick();
        SearchCourseActivity search = start(SearchCourseActivity.class, next(rank));
        SearchView query = (SearchView) search.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_sv);
        // The second argument submits the query, which starts the search.
        query.setQuery("刘", true);
        ListView found = (ListView) search.findViewById(R.id.college_map_list_activity_lv);
        assertEquals(Arrays.asList("刘振华"), texts(found, R.id.search_result_name_tv));
        LeadcheckTeacherEvaActivity teacher = tap(search, found, 0, LeadcheckTeacherEvaActivity.class);
        ListView courses = (ListView) teacher.findViewById(R.id.lvLeadCourse);
        assertEquals(Arrays.asList("高等数学"), texts(courses, R.id.tv_course_name));
        assertEquals("综合评价：4.0", texts(courses, R.id.tvAssessment).get(0));
        query.setQuery("无此人", true);
        // An unmatched name is expected to replace the results with the no-data reload text.
        waitFor(() -> "没有查询到数据， 点击重新加载".equals(((TextView) search.findViewById(R.id.load_fail_text)).getText().toString()));
    }

    @Test
    public void leaderSearchShowsResultsAfterAnEmptySearch() throws Exception {
        LeadRecommendActivity rank = start(LeadRecommendActivity.class, openMenu(AppRun.login("leader"), "评教推荐"));
        rank.rightItem.performClick();
        SearchCourseActivity search = start(SearchCourseActivity.class, next(rank));
        SearchView query = (SearchView) search.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_sv);
        ListView found = (ListView) search.findViewById(R.id.college_map_list_activity_lv);
        query.setQuery("无此人", true);
        // After the unmatched search the result list is hidden; the following search must show it
        // again and hide the failure layout.
        waitFor(() -> found.getVisibility() == View.GONE);
        query.setQuery("刘", true);
        assertEquals(Arrays.asList("刘振华"), texts(found, R.id.search_result_name_tv));
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.load_fail_rl).getVisibility());
    }

    @Test
    public void sumsAndRankFollowFromSubmittedEvaluations() throws Exception {
        StudentEvalutionToday today = start(StudentEvalutionToday.class, openMenu(AppRun.login("student"), "课程评价"));
        // The first today's lesson gets a one-star rating.
        submit(evaluate(today, (ListView) today.findViewById(R.id.simple_lv), 0), 1, "评价成功");
        // the offer after a sign and the IM card open the form for any lesson: once only, and today's only
        submit(form(stdPlanId(400103, 1)), 3, "评价失败:这节课已经评价过了");
        submit(form(stdPlanId(400202, 1)), 3, "评价失败:只能评价今天的课程");
        JsonArray evaluations = CampusServer.running().data.getAsJsonArray("evaluations");
        // Only the one-star submission is stored, so the array now holds eight evaluations.
        assertEquals(8, evaluations.size());

        LeadRecommendActivity rank = start(LeadRecommendActivity.class, openMenu(AppRun.login("leader", d -> d.add("evaluations", evaluations)), "评教推荐"));
        ListView worst = rankList(rank, WorstCourseFragment.class);
        assertEquals(Arrays.asList("数据结构", "操作系统", "高等数学", "数据结构"), texts(worst, R.id.tv_course_name));
        assertEquals("综合评价：2.0", texts(worst, R.id.tvAssessment).get(0));

        MainActivity main = AppRun.login("teacher", d -> d.add("evaluations", evaluations));
        TchCoursetEvaluationListActivity list = start(TchCoursetEvaluationListActivity.class, openMenu(main, "我的评教"));
        ListView lessons = (ListView) list.findViewById(R.id.simple_lv);
        assertEquals(Arrays.asList("2人已评价", "0人已评价", "0人已评价"), texts(lessons, R.id.tvEvaluateNum));
        // The first lesson had one evaluation at 3.0; with the new one-star rating it has two,
        // averaging (3 + 1) / 2 = 2.0.
        assertEquals("2.0", texts(lessons, R.id.tv_course_level).get(0));
    }

    private static StuCourseEvaluationActivity evaluate(Activity from, ListView lessons, int row) {
        // Called only for its wait, so the row's button is clicked after the rows have loaded.
        texts(lessons, R.id.btn_evaluation);
        lessons.getAdapter().getView(row, null, lessons).findViewById(R.id.btn_evaluation).performClick();
        return start(StuCourseEvaluationActivity.class, next(from));
    }

    /** The student's place in that lesson, from the sign records. */
    private static long stdPlanId(long lessonId, long stdId) {
        // Throws when the student has no sign record in that lesson.
        for (JsonElement e : CampusServer.running().data.getAsJsonArray("courseSigns")) {
            JsonObject rec = e.getAsJsonObject();
            if (rec.get("lessonId").getAsLong() == lessonId && rec.get("stdId").getAsLong() == stdId) return rec.get("stdPlanId").getAsLong();
        }
        throw new AssertionError("no sign record");
    }

    private static StuCourseEvaluationActivity form(long stdPlanId) {
        // The form is started directly with the course name and stdPlanId extras, as the sign
        // offer or IM card would start it.
        return start(StuCourseEvaluationActivity.class, new Intent().putExtra("coursename", "课程").putExtra("key.course.stdPlanId.key", stdPlanId));
    }

    /** Rates, ticks the first tag once the tags are there, submits and waits for the toast. */
    private static void submit(StuCourseEvaluationActivity form, int stars, String toast) {
        ListView tags = (ListView) form.findViewById(R.id.stu_eva_tag_lv);
        // Called only to wait until the tags have loaded, so the first tag can be ticked.
        texts(tags, android.R.id.text1);
        tags.setItemChecked(0, true);
        ((RatingBar) form.findViewById(R.id.stu_eva_rating)).setRating(stars);
        form.rightItem.performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static <A extends Activity> A tap(Activity from, ListView list, int row, Class<A> type) {
        // Both position and id are passed as the row index.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return start(type, next(from));
    }

    private static String total(CourseEvaluationDetailActivity detail) {
        TextView total = (TextView) detail.findViewById(R.id.tvCourseTotal);
        // Null until the count text is filled, which keeps waitFor polling.
        return waitFor(() -> total.getText().length() > 0 ? total.getText().toString().replaceAll("[（）]", "") : null);
    }

    private static ListView rankList(LeadRecommendActivity rank, Class<?> tab) {
        return waitFor(() -> {
            for (Fragment f : rank.getSupportFragmentManager().getFragments()) {
                // Fragments of either tab may be attached, so the one of the requested class with
                // a view and a loaded adapter is chosen.
                if (f != null && f.getClass() == tab && f.getView() != null) {
                    ListView list = (ListView) f.getView().findViewById(R.id.lvLeadCourse);
                    if (list.getAdapter() != null) return list;
                }
            }
            return null;
        });
    }

    /** The text of that view in each row, once the list has rows. */
    static List<String> texts(ListView list, int id) {
        // Waits for at least one row. Each row is then built fresh from the adapter and its view
        // with that id read; a row without such a TextView throws.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
