/*
 * Robolectric tests of attendance signing. They cover the student's paged history with statistics
 * and notice, the parent's and teacher's read-only views, and the sign screen with its type and
 * place choices. They also cover the location permission answer and how failed or refused requests
 * end. open signs in and taps a home grid cell: the student's history is cell 2, the parent's and
 * teacher's entry is cell 1. rows, places and text return -1 or "" while a view is missing, so
 * they can be used in waiting conditions. Tests change server state, such as the failing requests,
 * a record's status or a class's teacher, to force refusals.
 */
package com.alviren.app.education.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.flyco.dialog.widget.NormalListDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignTest extends AppTestSupport {

    /**
     * Both location permissions, granted before signing and answered as granted in the permission
     * result.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Test
    public void studentSeesOwnHistoryPageByPageWithStatisticsAndNotice() throws Exception {
        ContainerActivity history = open("student", 2);
        // all three answers in (the working hours lengthen the notice and so shorten the list)
        waitFor(() -> rows(history) == 10 && texts(history).contains("共22次：未签到2次，缺勤1次，已签到19次")
                && text(history, R.id.tv_practice_notice).contains("上班时间为09:00"));
        assertEquals(FragmentTag.SIGN_HISTORY, history.currentFragmentTag);
        List<String> shown = texts(history);
        assertEquals("签到记录", shown.get(0));
        // The second text is the notice, whose first line gives the internship period.
        assertTrue(shown.get(1).startsWith("实习周期为:2026-09-01~2027-01-15\n"));
        // Texts 3 to 10 are the two newest records, four texts each: name, time, company and
        // status.
        assertEquals(Arrays.asList("上班签到", "2026-12-11 08:30", "星河软件有限公司", "未签到",
                "下班签到", "2026-12-11 17:30", "星河软件有限公司", "未签到"), shown.subList(3, 11));
        // pulling past the end loads the page after the last date
        RecyclerView list = (RecyclerView) history.findViewById(R.id.rv_history);
        // Scrolled to the tenth row so the pull of -300 below is a pull past the end of the list.
        list.scrollToPosition(9);
        settle();
        pull(history.findViewById(R.id.refresh), -300);
        waitFor(() -> rows(history) == 11);
        // The first page plus the next page gives two history requests in all.
        assertEquals(2, Collections.frequency(server.calls, "GET /attendances"));
        // a further pull sends nothing: that page was the last
        list.scrollToPosition(10);
        settle();
        pull(history.findViewById(R.id.refresh), -300);
        settle();
        assertEquals(2, Collections.frequency(server.calls, "GET /attendances"));

        // A student whose internship has not started sees one row, their own statistics and a
        // not-started notice.
        ContainerActivity notStarted = open("student2", 2);
        waitFor(() -> rows(notStarted) == 1 && texts(notStarted).contains("共2次：未签到2次，缺勤0次，已签到0次"));
        assertTrue(texts(notStarted).contains("实习未开始\n实习时间:2027-02-01~2027-06-30"));
    }

    @Test
    public void aFailedHistoryRequestEndsTheWaitingAndAPullLoadsTheListAgain() throws Exception {
        // All three history requests fail, so the screen opens with nothing loaded.
        server.failing.addAll(Arrays.asList("GET /attendances", "GET /attendances/0/statistics", "GET /users/0/user_intern"));
        ContainerActivity history = open("student", 2);
        waitFor(() -> server.called("GET /users/0/user_intern") && requestsDone() && !ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertFalse(history.isFinishing());
        // The list is shown but empty, which rows reports as 0 rather than -1.
        assertEquals(0, rows(history));
        // a pull that fails as well ends its spinner, so the next pull loads the list
        pull(history.findViewById(R.id.refresh), 300);
        // A second list request shows the failed pull was sent. The wait also needs every request
        // finished, so its spinner has ended.
        waitFor(() -> Collections.frequency(server.calls, "GET /attendances") > 1 && requestsDone());
        settle();
        server.failing.clear();
        pull(history.findViewById(R.id.refresh), 300);
        waitFor(() -> rows(history) == 10 && texts(history).contains("共22次：未签到2次，缺勤1次，已签到19次"));
        assertFalse(history.isFinishing());
    }

    @Test
    public void parentSeesTheChildsHistoryAndOpensRecordsReadOnly() throws Exception {
        ContainerActivity history = open("parent", 1);
        waitFor(() -> rows(history) == 10 && texts(history).contains("共22次：未签到2次，缺勤1次，已签到19次"));
        assertEquals("张小明的签到记录", texts(history).get(0));
        // The parent sees the child's name in the title and no practice notice.
        assertFalse(history.findViewById(R.id.tv_practice_notice).isShown());
        // a pending record opens its detail, not the sign screen
        clickText(history, "2026-12-11 08:30");
        waitFor(() -> history.currentFragmentTag == FragmentTag.SIGN_HISTORY_DETAIL);
        assertTrue(texts(history).contains("未签到"));
    }

    @Test
    public void signingPicksATypeAndAPlaceAndTheHistoryShowsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        ContainerActivity screen = open("student", 2);
        waitFor(() -> rows(screen) == 10);
        clickText(screen, "2026-12-11 08:30");
        // The sign screen opens with the normal type and the record's name filled in.
        waitFor(() -> text(screen, R.id.tv_sign_type).equals("正常签到") && text(screen, R.id.tv_name).equals("上班签到"));
        assertEquals(FragmentTag.HOME_SIGN, screen.currentFragmentTag);
        assertEquals("星河软件有限公司", text(screen, R.id.et_company));
        assertEquals("软件开发实习生", text(screen, R.id.et_job));

        // no place yet: a toast and no request
        screen.findViewById(R.id.btn_sign).performClick();
        assertEquals("请选择位置", ShadowToast.getTextOfLatestToast());
        assertFalse(server.called("PATCH /attendances/101"));

        screen.findViewById(R.id.layout_sign_type).performClick();
        NormalListDialog dialog = (NormalListDialog) ShadowDialog.getLatestDialog();
        // The type dialog's list is found inside its window. Its second item is the field-work
        // type.
        ListView types = find(dialog.getWindow().getDecorView(), ListView.class);
        assertEquals("外勤签到", types.getAdapter().getItem(1));
        // Choosing an item closes the dialog and sets the type text.
        types.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals("外勤签到", text(screen, R.id.tv_sign_type));

        screen.findViewById(R.id.layout_position).performClick();
        waitFor(() -> places(screen) > 0);
        settle();
        // The first place in the list is chosen, which returns to the sign screen with its name.
        tap((RecyclerView) screen.findViewById(R.id.rv_location), 0);
        waitFor(() -> screen.currentFragmentTag == FragmentTag.HOME_SIGN && text(screen, R.id.tv_address).equals("人民广场"));

        // the server refuses a record that is no longer pending, and nothing changes
        JSONObject record = server.find("attendances", "_id", "101");
        // A status of "2" is not pending, so the server refuses the sign. The record's address
        // stays "" until the status is set back to "1".
        record.put("status", "2");
        screen.findViewById(R.id.btn_sign).performClick();
        waitFor(() -> "签到错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", record.getString("addr"));
        record.put("status", "1");

        screen.findViewById(R.id.btn_sign).performClick();
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // The signed record has status "3", type "2" for the field-work choice, and the chosen
        // place's name, address and latitude.
        assertEquals("3", record.getString("status"));
        assertEquals("2", record.getString("type"));
        assertEquals("人民广场", record.getString("addr_name"));
        assertEquals("上海市黄浦区人民大道", record.getString("addr"));
        assertEquals(31.2306, record.getDouble("lat"), 1e-9);
        // back on the history, refreshed: the record is signed and the statistics follow
        waitFor(() -> screen.currentFragmentTag == FragmentTag.SIGN_HISTORY
                && texts(screen).contains("共22次：未签到1次，缺勤1次，已签到20次") && texts(screen).contains("外勤签到"));
        // The first record's texts now show the field-work type and the signed status.
        assertEquals(Arrays.asList("2026-12-11 08:30", "星河软件有限公司", "外勤签到", "已签到"), texts(screen).subList(4, 8));
    }

    @Test
    public void signingWhenTheSignTypesFailedToLoadIsRefusedAndChangesNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // The sign types fail to load, so signing is refused even with a place chosen.
        server.failing.add("GET /attendances/0/type");
        ContainerActivity screen = open("student", 2);
        waitFor(() -> rows(screen) == 10);
        clickText(screen, "2026-12-11 08:30");
        waitFor(() -> text(screen, R.id.tv_name).equals("上班签到") && server.called("GET /attendances/0/type"));
        settle();
        screen.findViewById(R.id.layout_position).performClick();
        waitFor(() -> places(screen) > 0);
        settle();
        tap((RecyclerView) screen.findViewById(R.id.rv_location), 0);
        waitFor(() -> screen.currentFragmentTag == FragmentTag.HOME_SIGN && text(screen, R.id.tv_address).equals("人民广场"));
        screen.findViewById(R.id.btn_sign).performClick();
        waitFor(() -> "签到错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused sign leaves the record pending.
        assertEquals("1", server.find("attendances", "_id", "101").getString("status"));
    }

    @Test
    public void placesComeOnceTheUserGrantsLocation() throws Exception {
        // No location permission is granted here, so the place list starts empty.
        ContainerActivity screen = open("student", 2);
        waitFor(() -> rows(screen) == 10);
        clickText(screen, "2026-12-11 17:30");
        waitFor(() -> text(screen, R.id.tv_name).equals("下班签到"));
        screen.findViewById(R.id.layout_position).performClick();
        waitFor(() -> screen.currentFragmentTag == FragmentTag.SIGN_LOCATION);
        settle();
        assertEquals(0, places(screen));

        // the screen asked for the permission itself, so the answer reaches it
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertNotNull(asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Eight places are listed. The first three texts are the first place's name and address
        // and the second place's name.
        waitFor(() -> places(screen) == 8);
        List<String> shown = texts(screen.findViewById(R.id.rv_location));
        assertEquals(Arrays.asList("人民广场", "上海市黄浦区人民大道", "上海市人民政府"), shown.subList(0, 3));
        assertFalse(shown.contains("天安门广场"));

        // Tapping the second place returns to the sign screen with its name and full address.
        tap((RecyclerView) screen.findViewById(R.id.rv_location), 1);
        waitFor(() -> text(screen, R.id.tv_address).equals("上海市人民政府"));
        assertEquals(FragmentTag.HOME_SIGN, screen.currentFragmentTag);
        assertEquals("上海市黄浦区人民大道200号", text(screen, R.id.tv_address_info));
    }

    @Test
    public void aSignedRecordOpensItsDetail() throws Exception {
        ContainerActivity screen = open("student", 2);
        waitFor(() -> rows(screen) == 10);
        ((RecyclerView) screen.findViewById(R.id.rv_history)).scrollToPosition(1);
        settle();
        clickText(screen, "2026-12-10 08:30");
        waitFor(() -> screen.currentFragmentTag == FragmentTag.SIGN_HISTORY_DETAIL);
        // The detail page lists title, company, time, name, status, job, address and type, in that
        // order.
        assertEquals(Arrays.asList("签到详情", "星河软件有限公司", "2026-12-10 08:30", "上班签到", "已签到", "软件开发实习生",
                "上海市黄浦区南京东路100号", "正常签到"), texts(screen));
    }

    @Test
    public void teacherAndHrBrowseClassesToAStudentsHistory() throws Exception {
        ContainerActivity screen = open("teacher", 1);
        waitFor(() -> texts(screen).contains("信息工程系"));
        assertEquals(FragmentTag.SIGN_TEACHER, screen.currentFragmentTag);
        clickText(screen, "信息工程系");
        waitFor(() -> texts(screen).contains("软件技术软件2301班"));
        clickText(screen, "软件技术软件2301班");
        waitFor(() -> texts(screen).contains("王小红"));
        // The class's students come from the classwithstudent request of department 1.
        assertTrue(server.called("GET /college-departments/1/classwithstudent"));
        clickText(screen, "张小明");
        waitFor(() -> rows(screen) == 10 && texts(screen).contains("共22次：未签到2次，缺勤1次，已签到19次"));
        assertEquals(FragmentTag.SIGN_HISTORY_FOR_TEACHER, screen.currentFragmentTag);
        // the teacher reads a pending record: its detail, never the sign screen
        clickText(screen, "2026-12-11 08:30");
        waitFor(() -> screen.currentFragmentTag == FragmentTag.SIGN_HISTORY_DETAIL);

        // The HR account reaches the same class browser from cell 2.
        ContainerActivity hr = open("hr", 2);
        waitFor(() -> texts(hr).contains("信息工程系"));
        assertEquals(FragmentTag.SIGN_TEACHER, hr.currentFragmentTag);
    }

    @Test
    public void aTeachersFailedRequestsEndTheWaitingAndKeepTheTeacherSignedIn() throws Exception {
        // A failed department list must end its waiting and keep the screen.
        server.failing.add("GET /college-departments");
        ContainerActivity failed = open("teacher", 1);
        waitFor(() -> server.called("GET /college-departments") && !ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertFalse(failed.isFinishing());

        server.failing.clear();
        ContainerActivity screen = open("teacher", 1);
        waitFor(() -> texts(screen).contains("信息工程系"));
        clickText(screen, "信息工程系");
        waitFor(() -> texts(screen).contains("软件技术软件2301班"));
        // The student request fails once. After clearing, the class is moved to teacher "9", so
        // the retry is refused too.
        server.failing.add("GET /college-departments/1/classwithstudent");
        clickText(screen, "软件技术软件2301班");
        waitFor(() -> server.called("GET /college-departments/1/classwithstudent") && !ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertFalse(screen.isFinishing());
        // the class has meanwhile passed to another teacher: the server refuses its students
        server.failing.clear();
        server.find("classes", "class_id", "1").put("teacher_id", "9");
        // Calls of the student request so far, so the wait can see the retry.
        int asked = Collections.frequency(server.calls, "GET /college-departments/1/classwithstudent");
        clickText(screen, "软件技术软件2301班");
        waitFor(() -> Collections.frequency(server.calls, "GET /college-departments/1/classwithstudent") > asked
                && !ShadowDialog.getLatestDialog().isShowing());
        // Neither the refused nor the failed request shows the class's students.
        assertFalse(texts(screen).contains("王小红"));
    }

    // ---- helpers ----

    private ContainerActivity open(String account, int cell) throws Exception {
        MainActivity main = signIn(account);
        // cell is the position in the home grid. The tapped cell must start a ContainerActivity.
        tap((RecyclerView) main.findViewById(R.id.rv_home), cell);
        return follow(main, ContainerActivity.class);
    }

    private static int rows(ContainerActivity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_history);
        // A missing or hidden list gives -1, so a wait for a count does not pass before the list
        // is on screen.
        return list == null || !list.isShown() ? -1 : list.getAdapter().getItemCount();
    }

    private static int places(ContainerActivity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_location);
        // -1 until the place list exists, so places(screen) > 0 waits for the list and its items.
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String text(ContainerActivity screen, int id) {
        View view = screen.findViewById(id);
        // "" for a missing view, so a waiting condition can compare before the view is built.
        return view == null ? "" : ((TextView) view).getText().toString();
    }

}
