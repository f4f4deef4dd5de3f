/*
 * Robolectric tests drive the learning-task screens for a teacher and a student account against
 * the in-memory `server` from AppTestSupport, whose tables, `calls` log and `failing` set the
 * tests read and change directly. Each test signs in, taps home cell 4, follows into
 * ContainerActivity and then reads whichever fragment sits in `content_frame` through `current`,
 * `list` and `shown`. Rows added to a server table appear only after the next fetch, so the tests
 * refresh, pull or wait before checking. A call counted before a step and again after it proves
 * that a step sent nothing. `failing` puts one call in `server.failing`, runs a step, waits for
 * that call to break off, then clears it and checks the screen survived.
 */
package com.alviren.app.education.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.fragment.HomeTaskAddForTeacher;
import com.alviren.app.education.practice.fragment.HomeTaskAddStudentForTeacherFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskTest extends AppTestSupport {

    /** The add form keeps the picked members in a static field: each test starts as a fresh app does. */
    @Before
    public void noMembersPicked() {
        HomeTaskAddForTeacher.students = new ArrayList<>();
    }

    @Test
    public void teacherListShowsTasksAndPagesOnByTheLastId() throws Exception {
        // `openTasks` has already waited for a non-empty list, so the rows can be read at once.
        ContainerActivity task = openTasks("teacher");
        // `texts` yields each row's strings in order, five per task (name, status, begin, end,
        // count), so the two seeded tasks give ten strings.
        assertEquals(Arrays.asList("岗位技能总结", "进行中", "2026-12-01", "2036-12-31", "1份",
                "企业文化调研", "已结束", "2026-11-20", "2026-11-30", "1份"), texts(list(task)));

        // 20 more tasks: the first page holds 20, a pull past the end loads the two left
        for (int i = 0; i < 20; i++) {
            // Written straight into the `learn_tasks` table with fresh ids from `newId`, so these
            // rows show only after the refresh below.
            server.list("learn_tasks").put(new JSONObject().put("learn_task_id", server.newId()).put("teacher_id", "3")
                    .put("learn_task_name", "任务" + i).put("learn_task_content", "").put("begin_date", "2026-12-01").put("end_date", "2036-12-31"));
        }
        refreshAndLoadMore(task);
        // 20 new plus 2 seeded: a first page of 20 and a second page holding the remaining 2.
        assertEquals(22, list(task).getAdapter().getItemCount());
    }

    @Test
    public void teacherListStaysSignedInWhenItFailsAndLoadsOnAfter() throws Exception {
        // the first page fails: the screen stays, signed in, its dialog closed
        server.failing.add("GET /users/0/learntask");
        // `signIn` here instead of `openTasks`, since `openTasks` waits for a non-empty list and a
        // failing first page never fills it.
        MainActivity main = signIn("teacher");
        // Taken before the failure so `stillSignedInAndDone` can check that the token is
        // unchanged.
        String token = loginToken();
        tap((RecyclerView) main.findViewById(R.id.rv_home), 4);
        ContainerActivity task = follow(main, ContainerActivity.class);
        waitFor(() -> server.called("GET /users/0/learntask"));
        // `settle` lets the failure handler run before the checks.
        settle();
        stillSignedInAndDone(task, token);

        // a pull past the end of the still empty list loads the first page
        server.failing.clear();
        // A negative distance pulls past the end; a positive one, as later in the file, pulls to
        // refresh.
        pull((View) list(task).getParent(), -300);
        // With nothing failing, the load on the empty list brings the two seeded tasks.
        waitFor(() -> list(task).getAdapter().getItemCount() == 2);
    }

    @Test
    public void teacherDetailShowsTheTaskAndItsReplies() throws Exception {
        ContainerActivity task = openTasks("teacher");
        // Row 1 opens task 1, the call that the next test makes fail.
        tap(list(task), 1);
        // The detail loads asynchronously, so the test waits for the task's content text before
        // reading the screen.
        waitFor(() -> shown(task).contains("了解实习单位的企业文化，写一份不少于300字的调研报告。"));
        List<String> shown = shown(task);
        assertTrue(shown.containsAll(Arrays.asList("企业文化调研", "已结束", "2026-11-20", "2026-11-30", "1份",
                "王小红", "公司崇尚开放协作。", "2026-11-25")));
        // Only the author of the seeded reply is listed; the other student's name must be absent.
        assertFalse(shown.contains("张小明"));
    }

    @Test
    public void teacherDetailStaysSignedInWhenItFails() throws Exception {
        ContainerActivity task = openTasks("teacher");
        failing(task, "GET /learn-tasks/1", () -> tap(list(task), 1));
    }

    @Test
    public void teacherAddsATaskForTheChosenStudents() throws Exception {
        ContainerActivity task = openTasks("teacher");
        // `tv_right` on the list screen opens the add form.
        task.findViewById(R.id.tv_right).performClick();
        waitFor(() -> current(task).getView().findViewById(R.id.et_name) != null);
        View add = current(task).getView();
        // Baseline for the check that the rejected saves below sent no request.
        int calls = server.calls.size();

        // each missing field has its own toast, in the order the form checks them, and sends nothing
        save(task);
        assertEquals("请填写任务名称", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.et_name)).setText("实习周记");
        save(task);
        assertEquals("请填写任务内容", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.et_content)).setText("记录本周的工作内容。");
        save(task);
        assertEquals("请填写任务截止时间", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.layout_time).performClick();
        // The date picker lives in a dialog; `>` moves one month ahead and `28` picks that day.
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.calendar);
        find(picker, ">").performClick();
        find(picker, "28").performClick();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // `Calendar.MONTH` is zero-based, hence the +1, and the day and month are not zero-padded.
        // A run in January 2027 expects "2027-2-28", and a December run rolls over to January of
        // the next year.
        String end = next.get(Calendar.YEAR) + "-" + (next.get(Calendar.MONTH) + 1) + "-28";
        assertEquals(end, ((TextView) add.findViewById(R.id.tv_time_end)).getText().toString());
        save(task);
        assertEquals("请添加任务成员", ShadowToast.getTextOfLatestToast());
        // Lets any stray request arrive before the count is compared.
        settle();
        assertEquals(calls, server.calls.size());

        // Picking the whole class chooses both students, which the two reply rows checked below
        // rely on.
        pickMembers(task, true);
        save(task);
        waitFor(() -> "添加任务成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> list(task) != null && texts(list(task)).contains("实习周记"));
        // The new task heads the list with today's ISO date as its begin date and 0 replies.
        assertEquals(Arrays.asList("实习周记", "进行中", java.time.LocalDate.now().toString(), end, "0份"), texts(list(task)).subList(0, 5));
        String id = server.find("learn_tasks", "learn_task_name", "实习周记").getString("learn_task_id");
        // The save creates one reply row per chosen student.
        assertEquals(2, server.filter("task_replies", "learn_task_id", id).size());
        assertEquals("记录本周的工作内容。", server.find("learn_tasks", "learn_task_id", id).getString("learn_task_content"));
    }

    @Test
    public void aFailedAddKeepsTheFormAndTheSignIn() throws Exception {
        ContainerActivity task = openTasks("teacher");
        task.findViewById(R.id.tv_right).performClick();
        waitFor(() -> current(task).getView().findViewById(R.id.et_name) != null);
        // Picks the single student; the form needs at least one member before it will send.
        pickMembers(task, false);
        View add = current(task).getView();
        ((TextView) add.findViewById(R.id.et_name)).setText("实习周记");
        ((TextView) add.findViewById(R.id.et_content)).setText("记录本周的工作内容。");
        add.findViewById(R.id.layout_time).performClick();
        // No `>` click this time, so the deadline is the 28th of the current month.
        find(ShadowDialog.getLatestDialog().findViewById(R.id.calendar), "28").performClick();

        failing(task, "POST /learn-tasks", () -> save(task));
        // The form is still shown with its entered name after the failed POST.
        assertEquals("实习周记", ((TextView) current(task).getView().findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void membersArePickedOneByOneOrByClass() throws Exception {
        ContainerActivity task = openTasks("teacher");
        task.findViewById(R.id.tv_right).performClick();
        waitFor(() -> current(task).getView().findViewById(R.id.et_name) != null);
        pickMembers(task, false);
        assertEquals("张小明", ((TextView) current(task).getView().findViewById(R.id.tv_member)).getText().toString());
        pickMembers(task, true);
        // Picking the class lists both of its students, joined by a comma.
        assertEquals("张小明,王小红", ((TextView) current(task).getView().findViewById(R.id.tv_member)).getText().toString());
        // The class's students come from the department-1 endpoint.
        assertTrue(server.called("GET /college-departments/1/classwithstudent"));
    }

    @Test
    public void uncheckingOneStudentKeepsTheRestOfTheClass() throws Exception {
        ContainerActivity task = openTasks("teacher");
        task.findViewById(R.id.tv_right).performClick();
        waitFor(() -> current(task).getView().findViewById(R.id.et_name) != null);
        View picker = openPicker(task);
        ((View) find(picker, "软件2301班").getParent()).findViewById(R.id.cb_status).performClick();
        // the class folded and opened again, then one student unchecked
        clickText(picker, "软件2301班");
        // The class is folded and opened again to check that its ticks survive the fold.
        clickText(picker, "软件2301班");
        ((View) find(picker, "张小明").getParent()).findViewById(R.id.cb_status).performClick();
        picker.findViewById(R.id.tv_right).performClick();
        waitFor(() -> current(task).getView() != null && current(task).getView().findViewById(R.id.et_name) != null);
        // Only the student left checked stays in the member field.
        assertEquals("王小红", ((TextView) current(task).getView().findViewById(R.id.tv_member)).getText().toString());
    }

    @Test
    public void pickerStaysSignedInWhenItsListsFail() throws Exception {
        ContainerActivity task = openTasks("teacher");
        task.findViewById(R.id.tv_right).performClick();
        waitFor(() -> current(task).getView().findViewById(R.id.et_name) != null);

        // the departments fail
        failing(task, "GET /college-departments", () -> current(task).getView().findViewById(R.id.layout_member).performClick());
        // Back from the picker to the form, and `settle` lets the fragment transaction finish.
        task.onBackPressed();
        settle();

        // the departments come, the students of the class fail
        current(task).getView().findViewById(R.id.layout_member).performClick();
        // Waits for both the picker fragment and its department row, since the departments load
        // asynchronously.
        waitFor(() -> current(task) instanceof HomeTaskAddStudentForTeacherFragment && find(current(task).getView(), "信息工程系") != null);
        View picker = current(task).getView();
        clickText(picker, "信息工程系");
        settle();
        failing(task, "GET /college-departments/1/classwithstudent", () -> clickText(picker, "软件2301班"));

        // the class has gone to another teacher meanwhile: the server refuses its students
        server.find("classes", "class_id", "1").put("teacher_id", "9");
        // No failure is injected, so the request completes and the server answers with its
        // refusal.
        int calls = server.calls.size();
        clickText(picker, "软件2301班");
        // Waits for any new call rather than a particular one, then settles so the refusal is
        // handled.
        waitFor(() -> server.calls.size() > calls);
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No student row appears for the refused class.
        assertEquals(null, find(picker, "王小红"));
    }

    @Test
    public void studentListShowsTasksAndPagesOnByTheLastId() throws Exception {
        // The student's rows end with the teacher's name where the teacher's rows end with the
        // reply count.
        ContainerActivity task = openTasks("student");
        assertEquals(Arrays.asList("岗位技能总结", "未完成", "2026-12-01", "2036-12-31", "李老师",
                "企业文化调研", "已过期", "2026-11-20", "2026-11-30", "李老师"), texts(list(task)));

        for (int i = 0; i < 20; i++) {
            // The student's list comes from that student's reply rows, so 20 more replies, all to
            // task 2, add 20 rows.
            server.list("task_replies").put(new JSONObject().put("task_user_rp_id", server.newId()).put("learn_task_id", "2")
                    .put("stu_id", "1").put("task_note", "").put("note_add_date", ""));
        }
        refreshAndLoadMore(task);
        assertEquals(22, list(task).getAdapter().getItemCount());
    }

    @Test
    public void studentListEndsPagingOnAnEmptyPageAndStaysSignedInWhenItFails() throws Exception {
        // no tasks: the first page is empty and a pull past its end asks for nothing more
        List<JSONObject> replies = server.filter("task_replies", "stu_id", "1");
        // Index 2 goes before index 0 so the first removal does not shift the second; these are
        // the student's two replies, as the next line checks.
        server.list("task_replies").remove(2);
        server.list("task_replies").remove(0);
        assertEquals(0, server.filter("task_replies", "stu_id", "1").size());
        // `signIn` directly, because `openTasks` would wait forever on an empty list.
        MainActivity main = signIn("student");
        tap((RecyclerView) main.findViewById(R.id.rv_home), 4);
        ContainerActivity task = follow(main, ContainerActivity.class);
        waitFor(() -> server.called("GET /users/0/learntask"));
        settle();
        assertEquals(0, list(task).getAdapter().getItemCount());
        int calls = server.calls.size();
        pull((View) list(task).getParent(), -300);
        settle();
        // An empty first page ends paging, so pulling past it sends no request.
        assertEquals(calls, server.calls.size());

        // a refresh that fails keeps the screen and the sign-in and stops its spinner
        for (JSONObject reply : replies) {
            // The saved replies go back so the refresh after the failure has rows to load.
            server.list("task_replies").put(reply);
        }
        // The `refresh_task` broadcast triggers the refresh that is made to fail.
        failing(task, "GET /users/0/learntask", () -> task.sendBroadcast(new android.content.Intent("refresh_task")));

        // so the next pull refreshes
        pull((View) list(task).getParent(), 300);
        // The positive pull refreshes and brings back both rows.
        waitFor(() -> list(task).getAdapter().getItemCount() == 2);
    }

    @Test
    public void studentRepliesToAnOpenTask() throws Exception {
        ContainerActivity task = openTasks("student");
        // Row 0 is task 3, the open task.
        tap(list(task), 0);
        waitFor(() -> shown(task).contains("总结本岗位需要的三项核心技能及你的掌握情况。"));
        View detail = current(task).getView();
        int calls = server.calls.size();
        detail.findViewById(R.id.tv_right).performClick();
        // Empty content is rejected locally with a toast and sends no request.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(calls, server.calls.size());

        ((TextView) detail.findViewById(R.id.et_content)).setText("掌握了接口调试。");
        detail.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> list(task) != null && texts(list(task)).contains("已完成"));
        assertEquals("已完成", texts(list(task)).get(1));
        // Reply 3 is this student's row for task 3; the submit fills in its note.
        JSONObject reply = server.find("task_replies", "task_user_rp_id", "3");
        assertEquals("掌握了接口调试。", reply.getString("task_note"));

        // done: the reply shows read-only and can't be sent again
        tap(list(task), 0);
        waitFor(() -> shown(task).contains("掌握了接口调试。"));
        View done = current(task).getView();
        // A finished reply hides the send action and makes the text read-only.
        assertEquals(View.INVISIBLE, done.findViewById(R.id.tv_right).getVisibility());
        assertFalse(done.findViewById(R.id.et_content).isFocusable());
        assertTrue(shown(task).contains("张小明"));
    }

    @Test
    public void studentStaysSignedInWhenTheTaskOrTheReplyFails() throws Exception {
        ContainerActivity task = openTasks("student");
        // The detail fetch fails first; going back and tapping again then loads it normally.
        failing(task, "GET /learn-tasks/3", () -> tap(list(task), 0));
        task.onBackPressed();
        settle();
        tap(list(task), 0);
        waitFor(() -> shown(task).contains("总结本岗位需要的三项核心技能及你的掌握情况。"));
        View detail = current(task).getView();
        ((TextView) detail.findViewById(R.id.et_content)).setText("掌握了接口调试。");
        failing(task, "POST /learn-tasks/3/reply", () -> detail.findViewById(R.id.tv_right).performClick());
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        // The failed POST left the reply's note empty on the server.
        assertEquals("", server.find("task_replies", "task_user_rp_id", "3").getString("task_note"));
    }

    // ---- helpers ----

    /** Signs in and opens the team task cell (cell 4 for students and teachers). */
    private ContainerActivity openTasks(String account) throws Exception {
        MainActivity main = signIn(account);
        tap((RecyclerView) main.findViewById(R.id.rv_home), 4);
        ContainerActivity task = follow(main, ContainerActivity.class);
        waitFor(() -> list(task).getAdapter().getItemCount() > 0);
        settle();
        return task;
    }

    /**
     * Every screen is swapped into `content_frame`, so this is the one currently showing.
     */
    private static Fragment current(ContainerActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static RecyclerView list(ContainerActivity a) {
        View view = current(a).getView();
        // Null while the fragment has no view yet, which the `waitFor` conditions test for before
        // reading the list.
        return view == null ? null : (RecyclerView) view.findViewById(R.id.rv_task);
    }

    private static List<String> shown(ContainerActivity a) {
        // An empty list while there is no view, so a `contains` check keeps the wait going instead
        // of throwing.
        return current(a).getView() == null ? Arrays.asList() : texts(current(a).getView());
    }

    /**
     * Takes the step while the API call's answer breaks off and waits for that failure: the
     * screen stays open and signed in, its loading dialog closed.
     */
    private void failing(ContainerActivity task, String call, Runnable step) throws Exception {
        String token = loginToken();
        // Earlier identical calls are counted so the wait needs a new one.
        int before = Collections.frequency(server.calls, call);
        server.failing.add(call);
        step.run();
        // Also waits for `requestsDone`, so no request is still running when the checks start.
        waitFor(() -> Collections.frequency(server.calls, call) > before && requestsDone());
        settle();
        // Removed so later steps in the same test can make this call normally.
        server.failing.remove(call);
        stillSignedInAndDone(task, token);
    }

    /** After a failed request: the screen is still open, the sign-in kept and the loading dialog closed. */
    private static void stillSignedInAndDone(ContainerActivity task, String token) {
        assertFalse(task.isFinishing());
        assertEquals(token, loginToken());
        // The loading dialog shown for the request must be closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void save(ContainerActivity a) {
        // `tv_right` is the save action on the add form and the submit action on the detail
        // screen.
        current(a).getView().findViewById(R.id.tv_right).performClick();
    }

    /** Refreshes the list (its first page holds 20) and pulls past its end for the rest. */
    private static void refreshAndLoadMore(ContainerActivity task) throws Exception {
        task.sendBroadcast(new android.content.Intent("refresh_task"));
        // A full first page of 20 has to arrive before the pull, or loading more would have
        // nothing to follow.
        waitFor(() -> list(task).getAdapter().getItemCount() == 20);
        pullUp((View) list(task).getParent());
        waitFor(() -> list(task).getAdapter().getItemCount() > 20);
        settle();
    }

    /** From the add screen: opens the member picker, ticks 张小明 or the whole class, confirms. */
    private void pickMembers(ContainerActivity a, boolean byClass) throws Exception {
        View picker = openPicker(a);
        // Ticking the class checks every student in it; ticking one student checks only that row.
        String tick = byClass ? "软件2301班" : "张小明";
        ((View) find(picker, tick).getParent()).findViewById(R.id.cb_status).performClick();
        picker.findViewById(R.id.tv_right).performClick();
        // Confirming returns to the add form, which is ready once its name field exists.
        waitFor(() -> current(a).getView() != null && current(a).getView().findViewById(R.id.et_name) != null);
        settle();
    }

    /** From the add screen: opens the member picker and unfolds 信息工程系 and its class 软件2301班. */
    private View openPicker(ContainerActivity a) throws Exception {
        current(a).getView().findViewById(R.id.layout_member).performClick();
        // Waits for the picker fragment and its department row before unfolding.
        waitFor(() -> current(a) instanceof HomeTaskAddStudentForTeacherFragment && find(current(a).getView(), "信息工程系") != null);
        View picker = current(a).getView();
        clickText(picker, "信息工程系");
        settle();
        clickText(picker, "软件2301班");
        // The class's students load on unfolding, so the wait is for a student row.
        waitFor(() -> find(picker, "王小红") != null);
        return picker;
    }

}
