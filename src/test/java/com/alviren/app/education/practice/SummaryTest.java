/*
 * Robolectric tests that drive the internship-report screens through the real activities against
 * the scripted server kept in `server`. The screens covered are the student's list, paging and add
 * form, the parent's read-only list, the teacher's tree and comments, and the HR tree. Each test
 * signs in, taps a cell of the home grid and follows into ContainerActivity. It then waits until
 * the server's recorded calls and the views reach the expected state before asserting. Tests
 * change the server's data lists, its set of failing calls, its upload tokens and its stored files
 * before or between steps to steer the answers. Failure cases check that the user stays signed in
 * and on the same screen.
 */
package com.alviren.app.education.practice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.hedgehog.ratingbar.RatingBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SummaryTest extends AppTestSupport {

    @Test
    public void studentListsOwnReportsWithTheDeadlineAndLoadsMore() throws Exception {
        // Adds 21 reports, weeks 3 to 23, to the student's two seeded ones, which makes 23. The
        // first page holds 20, and week 23 comes first; its row shows the start of its date range,
        // 2026.10.01.
        for (int week = 3; week <= 23; week++) {
            server.list("reports").put(new JSONObject().put("intern_report_id", server.newId()).put("user_id", "1")
                    .put("intern_print", "" + week).put("intern_print_unit", "week").put("intern_print_date", "2026.10.01-2026.10.04")
                    .put("prof_skill", "第" + week + "周技能").put("experience", "").put("pics", new JSONArray())
                    .put("add_date", "2026-10-04").put("is_comment", "0").put("comment", "").put("rate_val", "0"));
        }
        ContainerActivity container = open("student", 3);
        RecyclerView list = (RecyclerView) container.findViewById(R.id.rv_summary);
        // The count of 20 is the size of the first page, not of the whole list.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        TextView notice = (TextView) container.findViewById(R.id.tv_practice_notice);
        waitFor(() -> notice.isShown());
        assertEquals("实习周期为:2026-09-01~2027-01-15\n请在每周5前提交上周实习小结", notice.getText().toString());
        assertEquals(Arrays.asList("第23周\n2026.10.01", "第23周技能", "2026-10-04", "指导老师李老师"), texts(list.getChildAt(0)));

        // pulled past the end it asks for the page after the last report shown
        pullUp((View) list.getParent());
        // The second page brings the remaining 3 (23 − 20). Scrolling to position 22 lays out the
        // last rows, so their texts become visible to the check below.
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        list.scrollToPosition(22);
        settle();
        assertTrue(texts(list).containsAll(Arrays.asList("第1周\n2026.09.01", "熟悉了公司的开发流程和代码规范。")));
    }

    @Test
    public void anEmptyListAsksForNoMoreAndAFailedOneKeepsTheStudentSignedIn() throws Exception {
        server.data.put("reports", new JSONArray());
        ContainerActivity container = open("student", 3);
        View refresh = container.findViewById(R.id.refresh);
        // Waits for exactly one list request and a hidden spinner, so the pull-up below starts
        // from a finished first load.
        waitFor(() -> count("GET /users/0/internreport") == 1 && !find(refresh, ProgressBar.class).isShown());
        // pulled past the end of an empty first page it asks for nothing more
        pullUp(refresh);
        settle();
        // Still one request, because the empty first page left nothing more to ask for.
        assertEquals(1, count("GET /users/0/internreport"));

        // a list and a report period that fail stop the spinner and keep the student signed in
        server.failing.addAll(Arrays.asList("GET /users/0/internreport", "GET /configs"));
        ContainerActivity again = open("student", 3);
        View spinner = find(again.findViewById(R.id.refresh), ProgressBar.class);
        // A count above 1 means the second screen sent its own list request; the requestsDone and
        // hidden-spinner checks show that both failures were handled before the checks run.
        waitFor(() -> count("GET /users/0/internreport") > 1 && requestsDone() && !spinner.isShown());
        settle();
        assertFalse(again.isFinishing());
        assertTrue(signedIn());
    }

    @Test
    public void reportsReadAgainWithoutATeacherShowNoTeacher() throws Exception {
        ContainerActivity container = open("student", 3);
        RecyclerView list = (RecyclerView) container.findViewById(R.id.rv_summary);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(list.getChildAt(0)).contains("指导老师李老师"));

        // the class has lost its teacher; pulled down, the rows show the reports without one
        server.find("classes", "class_id", "1").put("teacher_id", "");
        // Changing the newer report's text gives the wait below a sign that the reloaded rows have
        // arrived.
        server.find("reports", "intern_report_id", "2").put("prof_skill", "学会了代码评审。");
        // Pulling the list's parent down by 300 reloads the list from the server.
        pull((View) list.getParent(), 300);
        waitFor(() -> texts(list.getChildAt(0)).contains("学会了代码评审。"));
        // Each row now carries three texts instead of four, because the teacher line is gone from
        // both.
        assertEquals(Arrays.asList("第2周\n2026.09.07", "学会了代码评审。", "2026-09-13"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("第1周\n2026.09.01", "熟悉了公司的开发流程和代码规范。", "2026-09-06"), texts(list.getChildAt(1)));
    }

    @Test
    public void outsideTheInternshipTheAddButtonOnlyWarns() throws Exception {
        // The internship of student2 lies in the future, so the notice names its dates and the add
        // button is refused.
        ContainerActivity container = open("student2", 3);
        settle();
        assertEquals("实习未开始\n实习时间:2027-02-01~2027-06-30", ((TextView) container.findViewById(R.id.tv_practice_notice)).getText().toString());
        container.findViewById(R.id.tv_right).performClick();
        settle();
        assertEquals("不在实习期，不能添加实习小结", ShadowToast.getTextOfLatestToast());
        // The fragment tag is unchanged, so no add form was opened.
        assertEquals(FragmentTag.HOME_SUMMARY, container.currentFragmentTag);
    }

    @Test
    public void parentReadsTheChildsReportsWithoutAdding() throws Exception {
        // For the parent the report list sits at grid cell 2; the screen hides the add button and
        // never asks for the config.
        ContainerActivity container = open("parent", 2);
        RecyclerView list = (RecyclerView) container.findViewById(R.id.rv_summary);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(container.findViewById(R.id.tv_right).isShown());
        assertFalse(server.called("GET /configs"));
    }

    @Test
    public void studentAddsAReportWithAnUploadedPhoto() throws Exception {
        ContainerActivity container = openAddForm();
        // The form is filled from the student's data before any input is made.
        assertTrue(texts(container).containsAll(Arrays.asList("星河软件有限公司", "李老师", "Java开发实习生", "本平台")));

        // Week and platform are chosen through list dialogs; pick() fails the test if the dialog
        // stays open.
        container.findViewById(R.id.layout_month).performClick();
        pick("第3周");
        container.findViewById(R.id.layout_platform).performClick();
        pick("微信");
        ((TextView) container.findViewById(R.id.et_feel)).setText("这周学到很多");
        ((TextView) container.findViewById(R.id.et_summary)).setText("会写单元测试了");
        // The "+" cell of the photo group opens the picker, which pickPhotos answers with one
        // image.
        clickText(container.findViewById(R.id.images_group_addable), "+");
        pickPhotos(container, "work.png");

        container.findViewById(R.id.btn_ensure).performClick();
        // The server holds two seeded reports plus the new one, which is appended at index 2.
        waitFor(() -> server.list("reports").length() == 3);
        JSONObject report = server.list("reports").getJSONObject(2);
        assertEquals("3", report.getString("intern_print"));
        assertEquals("week", report.getString("intern_print_unit"));
        // Choosing 第3周 gives this date range, and choosing 微信 gives type_id "2" below.
        assertEquals("2026.09.14-2026.09.20", report.getString("intern_print_date"));
        assertEquals("这周学到很多", report.getString("experience"));
        assertEquals("会写单元测试了", report.getString("prof_skill"));
        assertEquals("2", report.getString("type_id"));
        // The first pic key names a stored file whose bytes equal the picked image.
        assertArrayEquals(png(), server.files.get(report.getJSONArray("pics").getString(0)));

        // back on the list, the new report comes first
        RecyclerView list = waitForList(container, 3);
        // Index 1 of a row's texts is the skill summary.
        assertEquals("会写单元测试了", texts(list.getChildAt(0)).get(1));
    }

    @Test
    public void aFailedUploadOrSubmitKeepsTheFormAndSubmitsNothing() throws Exception {
        ContainerActivity container = openAddForm();
        ((TextView) container.findViewById(R.id.et_feel)).setText("这周学到很多");
        ((TextView) container.findViewById(R.id.et_summary)).setText("会写单元测试了");
        clickText(container.findViewById(R.id.images_group_addable), "+");
        pickPhotos(container, "work.png");

        // the upload host no longer takes the kept upload token: the waiting ends, nothing is sent
        String uploadToken = RuntimeEnvironment.getApplication().getSharedPreferences("token", 0).getString("image_token", null);
        // Changes to uploadTokens hold the server's lock, the same lock that count() takes.
        synchronized (server) {
            server.uploadTokens.clear();
        }
        container.findViewById(R.id.btn_ensure).performClick();
        // The upload fails before anything else, so the report request is never sent.
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(server.called("POST /intern-reports"));

        // a report whose request fails ends the waiting and keeps the student on the form
        synchronized (server) {
            server.uploadTokens.add(uploadToken);
        }
        // Now the upload passes and only the report POST fails, so the server keeps its two
        // reports.
        server.failing.add("POST /intern-reports");
        container.findViewById(R.id.btn_ensure).performClick();
        waitFor(() -> server.called("POST /intern-reports") && requestsDone() && !ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertFalse(container.isFinishing());
        assertTrue(signedIn());
        assertEquals(FragmentTag.ADD_STUDENT_SUMMARY, container.currentFragmentTag);
        assertEquals(2, server.list("reports").length());
    }

    @Test
    public void aMonthlyPeriodCountsEveryYearSinceTheStart() throws Exception {
        // an internship that began two years ago this month is in its 25th month
        server.find("configs", "name", "intern_report_cfg").put("type", "month").put("val", "10");
        // The day is pinned to 1, so the start falls at the beginning of that month whatever
        // today's date is.
        server.user("1").put("stu_start_date", LocalDate.now().minusYears(2).withDayOfMonth(1).toString());
        ContainerActivity container = openAddForm();
        assertEquals("第25月", ((TextView) container.findViewById(R.id.tv_month)).getText().toString());
    }

    @Test
    public void eachEmptyFieldOfTheFormWarnsWithoutARequest() throws Exception {
        ContainerActivity container = openAddForm();
        View ensure = container.findViewById(R.id.btn_ensure);
        // Each click stops at the first empty field, checked in this order: feelings, then skills,
        // then photos.
        ensure.performClick();
        assertEquals("请填写生活工作感受", ShadowToast.getTextOfLatestToast());
        ((TextView) container.findViewById(R.id.et_feel)).setText("感受");
        ensure.performClick();
        assertEquals("请填写技能小结", ShadowToast.getTextOfLatestToast());
        ((TextView) container.findViewById(R.id.et_summary)).setText("技能");
        ensure.performClick();
        assertEquals("请添加照片", ShadowToast.getTextOfLatestToast());

        // without a report period from the school, the period stays empty and is asked for first
        server.data.remove("configs");
        container = openAddForm();
        container.findViewById(R.id.btn_ensure).performClick();
        assertEquals("请选择实习时间", ShadowToast.getTextOfLatestToast());
        settle();
        // No click in this test sent a report.
        assertFalse(server.called("POST /intern-reports"));
    }

    @Test
    public void studentReadsAReportWithPhotosAndTheTeachersComment() throws Exception {
        // Stores the file behind the older report's photo so its image can load.
        server.files.put("summary/seed-1.jpg", png());
        ContainerActivity container = open("student", 3);
        RecyclerView list = (RecyclerView) container.findViewById(R.id.rv_summary);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is the older, week-1 report, which has a teacher comment and one photo.
        tap(list, 1);
        waitFor(() -> texts(container).contains("熟悉了公司的开发流程和代码规范。"));
        assertTrue(texts(container).containsAll(Arrays.asList("星河软件有限公司", " 第1周", "Java开发实习生", "李老师",
                "第一周适应了新环境，同事们很热情。", "适应得很快，继续保持。")));
        // The rating bar holds the teacher's 4 stars.
        assertEquals(4f, stars(container), 0);
        ViewGroup photos = (ViewGroup) container.findViewById(R.id.images_group_addable);
        assertEquals(1, photos.getChildCount());
        waitFor(() -> ((ImageView) photos.getChildAt(0)).getDrawable() != null);

        // a report not yet commented shows no comment block
        container.findViewById(R.id.ibtn_back).performClick();
        // Row 0, the week-2 report, has no comment and two photos.
        RecyclerView again = waitForList(container, 2);
        tap(again, 0);
        waitFor(() -> texts(container).contains("学会了用Git分支协作开发。"));
        assertFalse(container.findViewById(R.id.layout_comment).isShown());
        assertEquals(2, ((ViewGroup) container.findViewById(R.id.images_group_addable)).getChildCount());
    }

    @Test
    public void aReportThatFailsToLoadKeepsTheStudentSignedIn() throws Exception {
        // Only the detail request for report 2, the top row, fails; the list itself loads.
        server.failing.add("GET /intern-reports/2");
        ContainerActivity container = open("student", 3);
        RecyclerView list = (RecyclerView) container.findViewById(R.id.rv_summary);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        tap(list, 0);
        waitFor(() -> server.called("GET /intern-reports/2") && !ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertFalse(container.isFinishing());
        assertTrue(signedIn());
        // The detail screen stays open after the failure instead of returning to the list.
        assertEquals(FragmentTag.SUMMARY_DETAIL_STUDENT, container.currentFragmentTag);
    }

    @Test
    public void teacherFindsTheUncommentedReportsOfAStudent() throws Exception {
        ContainerActivity container = uncommentedReportsOf("张小明");
        RecyclerView list = waitForList(container, 1);
        assertEquals("学会了用Git分支协作开发。", texts(list.getChildAt(0)).get(1));
    }

    @Test
    public void teacherCommentsAReportAndItReadsAsCommented() throws Exception {
        ContainerActivity container = uncommentedReportsOf("张小明");
        tap(waitForList(container, 1), 0);
        waitFor(() -> texts(container).contains("学会了用Git分支协作开发。"));
        assertTrue(texts(container).containsAll(Arrays.asList("张小明", "第2周")));
        // A press at the bar's right edge (x = width − 1), released 10 ms later, selects the top
        // rating, stored below as "5".
        RatingBar rating = (RatingBar) container.findViewById(R.id.rb_star);
        long now = SystemClock.uptimeMillis();
        rating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rating.getWidth() - 1, 1, 0));
        rating.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, rating.getWidth() - 1, 1, 0));
        ((TextView) container.findViewById(R.id.et_comment)).setText("进步明显");
        container.findViewById(R.id.btn_ensure).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject report = server.find("reports", "intern_report_id", "2");
        assertEquals("1", report.getString("is_comment"));
        assertEquals("5", report.getString("rate_val"));
        assertEquals("进步明显", report.getString("comment"));
        // After the comment, the list of this student's uncommented reports is empty.
        waitForList(container, 0);

        // the teacher's count drops and the student reads the comment
        MainActivity main = signIn("teacher");
        tap((RecyclerView) main.findViewById(R.id.rv_home), 2);
        ContainerActivity tree = follow(main, ContainerActivity.class);
        waitFor(() -> texts(tree).contains("未点评0篇"));
        ContainerActivity mine = open("student", 3);
        tap(waitForList(mine, 2), 0);
        waitFor(() -> texts(mine).contains("进步明显"));
        assertEquals(5f, stars(mine), 0);
    }

    @Test
    public void aCommentThatFailsToSendKeepsTheTeacherOnTheReport() throws Exception {
        ContainerActivity container = uncommentedReportsOf("张小明");
        tap(waitForList(container, 1), 0);
        waitFor(() -> texts(container).contains("学会了用Git分支协作开发。"));
        // Only the comment POST fails; the report has already loaded.
        server.failing.add("POST /intern-reports/2/comment");
        ((TextView) container.findViewById(R.id.et_comment)).setText("进步明显");
        container.findViewById(R.id.btn_ensure).performClick();
        waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(container.isFinishing());
        assertTrue(signedIn());
        // The server keeps the report uncommented.
        assertEquals("0", server.find("reports", "intern_report_id", "2").getString("is_comment"));
    }

    @Test
    public void teacherSeesAllReportsWithTotals() throws Exception {
        MainActivity main = signIn("teacher");
        tap((RecyclerView) main.findViewById(R.id.rv_home), 2);
        ContainerActivity container = follow(main, ContainerActivity.class);
        waitFor(() -> texts(container).contains("全部小结"));
        // The right-hand title button switches from the uncommented tree to all reports with
        // totals.
        container.findViewById(R.id.tv_right).performClick();
        waitFor(() -> texts(container).contains("共2篇"));
        assertTrue(texts(container).contains("(未点评1篇)"));
        clickText(container.findViewById(R.id.layout_list), "信息工程系");
        clickText(container.findViewById(R.id.layout_list), "软件技术软件2301班");
        waitFor(() -> texts(container).contains("王小红"));
        // From index 3 on, the list gives the class with its uncommented count and total, then
        // each student with the same pair; 王小红 has no reports.
        assertEquals(Arrays.asList("软件技术软件2301班", "(1)", "2", "张小明", "(1)", "2", "王小红", "(0)", "0"),
                texts(container.findViewById(R.id.layout_list)).subList(3, 12));
        clickText(container.findViewById(R.id.layout_list), "张小明");
        waitForList(container, 2);
    }

    @Test
    public void studentsRefusedOrFailingEndTheWaiting() throws Exception {
        String students = "GET /college-departments/1/classwithstudent";
        ContainerActivity container = open("teacher", 2);
        waitFor(() -> texts(container).contains("未点评1篇"));
        clickText(container.findViewById(R.id.layout_list), "信息工程系");
        // the class is no longer this teacher's, so its students are refused
        server.find("classes", "class_id", "1").put("teacher_id", "");
        clickText(container.findViewById(R.id.layout_list), "软件技术软件2301班");
        // A refusal must close the loading dialog after the single students request.
        waitFor(() -> count(students) == 1 && !ShadowDialog.getLatestDialog().isShowing());

        // asked for again and failing, the teacher stays signed in
        server.find("classes", "class_id", "1").put("teacher_id", "3");
        // Restoring the teacher and failing the call moves the test from the refusal path to the
        // error path.
        server.failing.add(students);
        clickText(container.findViewById(R.id.layout_list), "软件技术软件2301班");
        waitFor(() -> count(students) > 1 && requestsDone() && !ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertFalse(container.isFinishing());
        assertTrue(signedIn());

        // the tree of all reports ends its waiting on a refusal too
        server.failing.clear();
        container.findViewById(R.id.tv_right).performClick();
        waitFor(() -> texts(container).contains("共2篇"));
        clickText(container.findViewById(R.id.layout_list), "信息工程系");
        server.find("classes", "class_id", "1").put("teacher_id", "");
        // Counting before the tap lets the wait see this tree's own students request.
        int asked = count(students);
        clickText(container.findViewById(R.id.layout_list), "软件技术软件2301班");
        waitFor(() -> count(students) > asked && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void hrReadsTheReportsOfTheCompanysInterns() throws Exception {
        // For HR the tree sits at cell 3 and lists the class and both students.
        ContainerActivity container = open("hr", 3);
        waitFor(() -> texts(container).contains("信息工程系"));
        clickText(container.findViewById(R.id.layout_list), "信息工程系");
        clickText(container.findViewById(R.id.layout_list), "软件技术软件2301班");
        waitFor(() -> texts(container).contains("张小明"));
        assertEquals(Arrays.asList("信息工程系", "软件技术软件2301班", "张小明", "王小红"), texts(container.findViewById(R.id.layout_list)));
        clickText(container.findViewById(R.id.layout_list), "张小明");
        tap(waitForList(container, 2), 1);
        waitFor(() -> texts(container).contains("适应得很快，继续保持。"));
        assertEquals(FragmentTag.SUMMARY_DETAIL_STUDENT, container.currentFragmentTag);
        // HR can read the detail but cannot comment: the field is disabled and the ensure button
        // is absent.
        assertFalse(container.findViewById(R.id.et_comment).isEnabled());
        assertEquals(null, container.findViewById(R.id.btn_ensure));
    }

    @Test
    public void hrSeesTheTreeOfTheCompanysInterns() throws Exception {
        // Moving HR user 5 to company 2 leaves only one of the two students in its tree.
        server.user("5").put("company_id", "2");
        ContainerActivity container = open("hr", 5);
        waitFor(() -> texts(container).contains("信息工程系"));
        clickText(container.findViewById(R.id.layout_list), "信息工程系");
        clickText(container.findViewById(R.id.layout_list), "软件技术软件2301班");
        waitFor(() -> texts(container).contains("张小明"));
        settle();
        assertEquals(Arrays.asList("信息工程系", "软件技术软件2301班", "张小明"), texts(container.findViewById(R.id.layout_list)));
    }

    @Test
    public void hrTreesThatFailToLoadKeepTheHrSignedIn() throws Exception {
        server.failing.add("GET /college-departments");
        // Cells 3 and 5 each load the departments tree. Counting before each open lets the wait
        // see that screen's own request.
        for (int cell : new int[] {3, 5}) {
            int asked = count("GET /college-departments");
            ContainerActivity container = open("hr", cell);
            waitFor(() -> count("GET /college-departments") > asked && requestsDone() && !ShadowDialog.getLatestDialog().isShowing());
            settle();
            assertFalse(container.isFinishing());
            assertTrue(signedIn());
        }
    }

    // ---- helpers ----

    private ContainerActivity open(String account, int cell) throws Exception {
        // Signing in on every call lets a test switch accounts midway, as the teacher-comment test
        // does.
        MainActivity main = signIn(account);
        tap((RecyclerView) main.findViewById(R.id.rv_home), cell);
        return follow(main, ContainerActivity.class);
    }

    /**
     * The add form once its requests are answered: the list and the form each read the config, the
     * form shows the report period (when the school set one) and keeps the upload token.
     */
    private ContainerActivity openAddForm() throws Exception {
        // Counts taken before opening make the wait relative, so requests made earlier in the same
        // test cannot satisfy it.
        int configs = count("GET /configs"), tokens = count("GET /qiniu/upload-token");
        ContainerActivity container = open("student", 3);
        settle();
        container.findViewById(R.id.tv_right).performClick();
        // Waits for two configs requests (list, then form) and one token request. The period must
        // be filled unless the configs list is empty, as when a test removes it.
        waitFor(() -> count("GET /configs") == configs + 2 && count("GET /qiniu/upload-token") == tokens + 1
                && (((TextView) container.findViewById(R.id.tv_month)).length() > 0 || server.list("configs").length() == 0)
                && uploadTokenKept());
        settle();
        return container;
    }

    private int count(String call) {
        synchronized (server) {
            // Holds the server's lock while counting; tests take the same lock around changes to
            // uploadTokens.
            return java.util.Collections.frequency(server.calls, call);
        }
    }

    /** The teacher's list of a student's uncommented reports, reached through the tree. */
    private ContainerActivity uncommentedReportsOf(String student) throws Exception {
        ContainerActivity container = open("teacher", 2);
        waitFor(() -> texts(container).contains("未点评1篇"));
        clickText(container.findViewById(R.id.layout_list), "信息工程系");
        clickText(container.findViewById(R.id.layout_list), "软件技术软件2301班");
        waitFor(() -> texts(container).contains(student));
        // The tree reads in this order: department, its uncommented total, class with its count,
        // then each student with theirs.
        assertEquals(Arrays.asList("信息工程系", "未点评1篇", "软件技术软件2301班", "(1)", "张小明", "(1)", "王小红", "(0)"),
                texts(container.findViewById(R.id.layout_list)));
        clickText(container.findViewById(R.id.layout_list), student);
        return container;
    }

    private static RecyclerView waitForList(Activity activity, int rows) throws Exception {
        // The list is looked up on every poll and again at the end rather than held, so the caller
        // gets the view that carries the id after the screen has changed. A null or hidden list
        // keeps the wait going.
        waitFor(() -> {
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_summary);
            return list != null && list.isShown() && list.getAdapter().getItemCount() == rows;
        });
        settle();
        return (RecyclerView) activity.findViewById(R.id.rv_summary);
    }

    /** Picks the item with the text in the list dialog shown last. */
    private static void pick(String item) throws Exception {
        // Only the latest dialog is searched, so a pick must directly follow the click that opens
        // its dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        AdapterView<?> list = find(dialog.getWindow().getDecorView(), AdapterView.class);
        // Every equal item is clicked, not only the first. The final check fails the test if the
        // dialog is still open, as when nothing matched.
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        assertFalse(dialog.isShowing());
    }

    private static float stars(Activity activity) throws Exception {
        // Reads RatingBar's private float field "rating" by reflection; if that field were
        // renamed, getDeclaredField would throw NoSuchFieldException.
        java.lang.reflect.Field rating = RatingBar.class.getDeclaredField("rating");
        rating.setAccessible(true);
        return rating.getFloat(activity.findViewById(R.id.rb_star));
    }

}
