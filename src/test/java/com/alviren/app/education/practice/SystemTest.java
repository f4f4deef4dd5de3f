/*
 * Robolectric tests for the other home screens: system messages, notices with replies, surveys and
 * the appraisal screen. Each test signs in, taps a grid cell (0 for messages, 1 for notices, 6 for
 * surveys, 7 for appraisal) and checks ContainerActivity's list against the scripted server. The
 * tests read and change that server's call log, failing set and data lists. Paging is driven by
 * pulling up on the list's parent and refreshing by pulling down. failThenRefresh walks the three
 * lists through the same failure and recovery path.
 */
package com.alviren.app.education.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.enums.FragmentTag;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SystemTest extends AppTestSupport {

    @Test
    public void systemMessagesComeInPagesOfTwentyAndTheRestOnPullUp() throws Exception {
        // Cell 0 opens the system messages; the student sees 23 of them, 20 on the first page.
        ContainerActivity c = open("student", 0);
        RecyclerView list = (RecyclerView) c.findViewById(R.id.rv_home_system);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(Arrays.asList("关于实习安全的通知", "未阅读", "发布于2026-12-01"), texts(list.getChildAt(0)));
        // Row 2 is already read, so it also shows the reader's place; unread rows carry three
        // texts.
        assertEquals(Arrays.asList("实习周报填写规范", "已阅读", "发布于2026-11-27", "您是第2位阅读者"), texts(list.getChildAt(2)));

        // 23 go to students (one more is for HR only): the next pull-up brings the last 3
        pullUp((View) list.getParent());
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        // The last of the 23 messages sits at index 22.
        assertEquals("实习总结答辩安排", texts(row(list, 22)).get(0));
        // a short page was the last one: pulling again asks nothing
        pullUp((View) list.getParent());
        settle();
        assertEquals(23, list.getAdapter().getItemCount());
        // Two list requests: the first page and one pull-up. The 3-row page ended paging, so the
        // second pull-up sent none.
        assertEquals(2, Collections.frequency(server.calls, "GET /users/0/institution"));
    }

    @Test
    public void aFailedPageKeepsTheUserInAndARefreshPagesOnAgain() throws Exception {
        // The failing message list is refreshed until it holds its first 20 rows.
        ContainerActivity c = failThenRefresh("GET /users/0/institution", 0, R.id.rv_home_system, 20);
        RecyclerView list = systemList(c);
        // the short last page turns load-more off; a refresh turns it on again
        pullUp((View) list.getParent());
        // Load-more works again after the refresh: the pull-up adds the last 3, the pull-down
        // resets to 20, and a second pull-up again reaches 23.
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        pullDown(list);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        pullUp((View) list.getParent());
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        assertFalse(c.isFinishing());
    }

    @Test
    public void readingAMessageMarksItReadWithTheReadersRanking() throws Exception {
        // Adds a reader, "5", so the student's read ranks second and the readers array grows to
        // ["5", "1"].
        server.find("institutions", "id", "1").getJSONArray("readers").put("5");
        MainActivity main = signIn("student");
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_home);
        // The badge on the grid's message cell is visible while an unread message exists.
        assertEquals(View.VISIBLE, badge(grid, 0));
        tap(grid, 0);
        ContainerActivity c = follow(main, ContainerActivity.class);
        waitFor(() -> systemList(c).getChildCount() > 0);
        tap(systemList(c), 0);
        waitFor(() -> texts(c).contains("实习期间请注意安全。"));
        assertEquals(Arrays.asList("消息详情", "关于实习安全的通知", "2026-12-01", "实习期间请注意安全。", "阅读"), texts(c));

        // press() sends real touch events rather than calling performClick.
        press(c.findViewById(R.id.btn_read));
        waitFor(() -> "已阅读".equals(ShadowToast.getTextOfLatestToast()));
        // back on the list, which shows it read with the reader's place; the home badge goes
        waitFor(() -> systemList(c) != null && systemList(c).getChildCount() > 0
                && texts(systemList(c).getChildAt(0)).contains("您是第2位阅读者"));
        assertEquals("已阅读", texts(systemList(c).getChildAt(0)).get(1));
        // The student's id "1" was appended after the existing reader.
        assertEquals(Arrays.asList("5", "1"), Arrays.asList(readers("1")));
        waitFor(() -> badge(grid, 0) == View.GONE);

        // read already: the button says so and pressing it sends nothing
        tap(systemList(c), 0);
        waitFor(() -> texts(c).contains("实习期间请注意安全。"));
        TextView button = (TextView) c.findViewById(R.id.btn_read);
        assertEquals("已阅读", button.getText().toString());
        press(button);
        settle();
        // Still only one read POST in the whole test.
        assertEquals(1, Collections.frequency(server.calls, "POST /institutions/1/read"));
        assertEquals(FragmentTag.SYSTEN_DETAIL, c.currentFragmentTag);
    }

    @Test
    public void aMessageThatFailsToOpenOrToBeMarkedReadKeepsTheUserIn() throws Exception {
        // Opening message 1 fails first; the list itself loads.
        server.failing.add("GET /institutions/1");
        ContainerActivity c = open("student", 0);
        waitFor(() -> systemList(c).getChildCount() > 0);
        tap(systemList(c), 0);
        waitFor(() -> server.calls.contains("GET /institutions/1") && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(c.isFinishing());

        server.failing.clear();
        server.failing.add("POST /institutions/1/read");
        // Back on the list, only the read POST is set to fail.
        c.onBackPressed();
        waitFor(() -> systemList(c) != null && systemList(c).getChildCount() > 0);
        tap(systemList(c), 0);
        waitFor(() -> texts(c).contains("实习期间请注意安全。"));
        press(c.findViewById(R.id.btn_read));
        waitFor(() -> server.calls.contains("POST /institutions/1/read") && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(c.isFinishing());
        assertEquals(FragmentTag.SYSTEN_DETAIL, c.currentFragmentTag);
        // The failed read left the message with no readers.
        assertEquals(0, readers("1").length);
    }

    @Test
    public void noticesListWithTheirRepliesAndCountAsRead() throws Exception {
        MainActivity main = signIn("student");
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_home);
        assertEquals(View.VISIBLE, badge(grid, 1));
        tap(grid, 1);
        // The activity is built through a controller from the intent MainActivity started, so the
        // test can destroy it later. After it is destroyed, the notices badge disappears.
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.rv_home_notice);
        // the notice for HR only is not listed
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Row 0 shows the sender and one reply; row 1 has neither, so it carries three texts.
        assertEquals(Arrays.asList("实习中期座谈会", "李老师", "2026-12-03", "12月10日下午在线召开实习中期座谈会，请准时参加。",
                "王小红:", "收到，会准时参加。"), texts(row(list, 0)));
        assertEquals(Arrays.asList("实习周报提交提醒", "2026-12-02", "请按时提交本周实习周报。"), texts(row(list, 1)));
        assertEquals("寒假安排", texts(row(list, 2)).get(0));

        controller.destroy();
        waitFor(() -> badge(grid, 1) == View.GONE);
    }

    @Test
    public void aFailedNoticeListKeepsTheUserInAndARefreshPagesOnAgain() throws Exception {
        // The failing notice list is refreshed until its 3 rows show.
        ContainerActivity c = failThenRefresh("GET /users/0/notice", 1, R.id.rv_home_notice, 3);
        RecyclerView list = (RecyclerView) c.findViewById(R.id.rv_home_notice);

        // a short first page turns load-more off; a refresh that brings a full one turns it on again
        for (int i = 1; i <= 21; i++) {
            server.list("notices").put(new JSONObject().put("id", "10" + i).put("title", "通知" + i).put("content", "内容" + i)
                    .put("date", String.format("2026-10-%02d", i)).put("readers", new JSONArray()));
        }
        pullDown(list);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        pullUp((View) list.getParent());
        waitFor(() -> list.getAdapter().getItemCount() == 24);

        // a comment that cannot be sent keeps the user in too
        server.failing.add("POST /notices/1/reply");
        // Row 1 is notice 1, whose reply POST fails.
        row(list, 1).findViewById(R.id.ibtn_comment).performClick();
        ((TextView) c.findViewById(R.id.et_edit)).setText("本周周报已提交");
        c.findViewById(R.id.btn_send).performClick();
        waitFor(() -> server.calls.contains("POST /notices/1/reply") && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(c.isFinishing());
    }

    @Test
    public void aNoticeTakesOneCommentFromEachUser() throws Exception {
        ContainerActivity c = open("student", 1);
        RecyclerView list = (RecyclerView) c.findViewById(R.id.rv_home_notice);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        View send = c.findViewById(R.id.layout_send);
        // The input bar stays hidden until a comment button is tapped.
        assertEquals(View.GONE, send.getVisibility());
        // replies are closed on this one
        assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.ibtn_comment).getVisibility());

        row(list, 1).findViewById(R.id.ibtn_comment).performClick();
        assertTrue(send.isShown());
        // An empty box only warns; the whitespace-only text below also sends nothing.
        c.findViewById(R.id.btn_send).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) c.findViewById(R.id.et_edit)).setText("   ");
        c.findViewById(R.id.btn_send).performClick();
        settle();
        assertFalse(server.calls.contains("POST /notices/1/reply"));

        ((TextView) c.findViewById(R.id.et_edit)).setText("本周周报已提交");
        c.findViewById(R.id.btn_send).performClick();
        // the list is fetched again with the reply in it
        waitFor(() -> Collections.frequency(server.calls, "GET /users/0/notice") == 2 && texts(list).contains("本周周报已提交"));
        settle();
        // The reply follows row 1's title, date and content, at indexes 3 and 4.
        assertEquals(Arrays.asList("张小明:", "本周周报已提交"), texts(row(list, 1)).subList(3, 5));
        assertEquals(View.GONE, send.getVisibility());
        // The server holds exactly one reply for notice 1.
        assertEquals(1, server.filter("notice_replies", "notice_id", "1").size());

        row(list, 1).findViewById(R.id.ibtn_comment).performClick();
        // A second comment from the same user is refused, and the bar stays hidden.
        assertEquals("评论只允许发一次", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, send.getVisibility());
    }

    @Test
    public void aCommentSentAfterPagingShowsInTheListLoadedAgainFromItsFirstPage() throws Exception {
        // The 21 added notices plus the 3 listed ones give 24, paged as 20 and then 4.
        for (int i = 1; i <= 21; i++) {
            server.list("notices").put(new JSONObject().put("id", "10" + i).put("title", "通知" + i).put("content", "内容" + i)
                    .put("date", String.format("2026-10-%02d", i)).put("readers", new JSONArray()));
        }
        ContainerActivity c = open("hr", 1);
        RecyclerView list = (RecyclerView) c.findViewById(R.id.rv_home_notice);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        pullUp((View) list.getParent());
        waitFor(() -> list.getAdapter().getItemCount() == 24);

        row(list, 1).findViewById(R.id.ibtn_comment).performClick();
        ((TextView) c.findViewById(R.id.et_edit)).setText("已安排学员提交");
        c.findViewById(R.id.btn_send).performClick();
        // Sending reloads the list from its first page, so the count drops from 24 back to 20 with
        // the reply shown.
        waitFor(() -> list.getAdapter().getItemCount() == 20 && texts(list).contains("已安排学员提交"));
        row(list, 1).findViewById(R.id.ibtn_comment).performClick();
        assertEquals("评论只允许发一次", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void surveysListTheirDatesAndStateAndPageOnByTheLastId() throws Exception {
        // Adds 21 surveys, ids "103" to "123", for user type "1000". With the 2 already listed the
        // student sees 23, 20 of them on the first page.
        for (int i = 3; i <= 23; i++) {
            server.list("surveys").put(new JSONObject().put("id", String.valueOf(100 + i)).put("name", "问卷" + i)
                    .put("start_date", "2027-01-01").put("end_date", "2027-01-31")
                    .put("user_types", new JSONArray().put("1000")));
        }
        ContainerActivity c = open("student", 6);
        RecyclerView list = (RecyclerView) c.findViewById(R.id.rv_survey);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Each row shows the name, the completion state, the start date and the end date.
        assertEquals(Arrays.asList("实习满意度调查", "已完成", "开始：2026-12-01", "结束：2026-12-15"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("实习岗位匹配度调查", "未完成", "开始：2026-12-05", "结束：2026-12-20"), texts(list.getChildAt(1)));

        // the teacher's survey is not listed; the next page follows the last one shown
        pullUp((View) list.getParent());
        waitFor(() -> list.getAdapter().getItemCount() > 20);
        settle();
        // Settles before counting, so a late extra page would be caught; exactly 23 must remain.
        assertEquals(23, list.getAdapter().getItemCount());
        assertEquals("问卷23", texts(row(list, 22)).get(0));
    }

    @Test
    public void aFailedSurveyListKeepsTheUserInAndARefreshPagesOnAgain() throws Exception {
        // The failing survey list is refreshed until its 2 surveys show.
        RecyclerView list = (RecyclerView) failThenRefresh("GET /surveys", 6, R.id.rv_survey, 2).findViewById(R.id.rv_survey);

        // a short first page turns load-more off; a refresh that brings a full one turns it on again
        for (int i = 3; i <= 23; i++) {
            server.list("surveys").put(new JSONObject().put("id", String.valueOf(100 + i)).put("name", "问卷" + i)
                    .put("start_date", "2027-01-01").put("end_date", "2027-01-31")
                    .put("user_types", new JSONArray().put("1000")));
        }
        // The refresh brings 20 of the 23 surveys and the pull-up brings the last 3.
        pullDown(list);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        pullUp((View) list.getParent());
        waitFor(() -> list.getAdapter().getItemCount() == 23);
    }

    @Test
    public void appraisalOpensWithItsTitle() throws Exception {
        ContainerActivity c = open("student", 7);
        settle();
        assertEquals(FragmentTag.HOME_APPRAISAL, c.currentFragmentTag);
        // The appraisal screen shows only its title.
        assertEquals(Collections.singletonList("团队测评"), texts(c));
    }

    private static ContainerActivity open(String account, int cell) throws Exception {
        MainActivity main = signIn(account);
        tap((RecyclerView) main.findViewById(R.id.rv_home), cell);
        return follow(main, ContainerActivity.class);
    }

    /**
     * Opens the home cell's list while its call fails: the user stays in with an empty list, where a
     * pull-up asks nothing; a failed refresh ends its waiting, so the next one, answered, fills the
     * list with the given count.
     */
    private ContainerActivity failThenRefresh(String call, int cell, int listId, int count) throws Exception {
        // The call keeps failing through the first pull-down; the failing set is cleared only
        // before the second one.
        server.failing.add(call);
        ContainerActivity c = open("student", cell);
        RecyclerView list = (RecyclerView) c.findViewById(listId);
        waitFor(() -> requestsDone() && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(c.isFinishing());
        // With the list empty after the failure, the pull-up must not add a request.
        int asked = Collections.frequency(server.calls, call);
        pullUp((View) list.getParent());
        settle();
        assertEquals(asked, Collections.frequency(server.calls, call));
        pullDown(list);
        // A count above the earlier one shows the pull-down reached the server while the call was
        // still failing.
        waitFor(() -> Collections.frequency(server.calls, call) > asked && requestsDone() && !ShadowDialog.getLatestDialog().isShowing());
        // Clears the whole failing set, including any call a test added before this one.
        server.failing.clear();
        pullDown(list);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return c;
    }

    /** Scrolls the list to its top and pulls its refresh layout down. */
    private static void pullDown(RecyclerView list) throws Exception {
        // Scrolling to position 0 and laying out first puts the list at its top, where the pull
        // refreshes it.
        list.scrollToPosition(0);
        settle();
        pull((View) list.getParent(), 300);
    }

    private static RecyclerView systemList(ContainerActivity c) {
        return (RecyclerView) c.findViewById(R.id.rv_home_system);
    }

    private String[] readers(String id) throws Exception {
        // Copies the readers array of a message into a String array, keeping the stored order.
        JSONArray readers = server.find("institutions", "id", id).getJSONArray("readers");
        String[] ids = new String[readers.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = readers.getString(i);
        }
        return ids;
    }

    private static int badge(RecyclerView grid, int cell) {
        // The badge is the tv_unread view inside the grid child at that index.
        return grid.getChildAt(cell).findViewById(R.id.tv_unread).getVisibility();
    }

    /** A finger's press and release on the view. */
    private static void press(View view) throws Exception {
        long now = SystemClock.uptimeMillis();
        // Both events land at the view's centre, and the UP event comes 10 ms after the DOWN
        // event.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

}
