/*
 * Robolectric tests that drive the lessons screen end to end: sign in, open the lesson list from
 * the home grid, tap into a lesson's detail, expand its sections, then download, pause, resume,
 * play and delete parts. Each test first changes the fake server's data or its set of failing
 * requests, then opens screens and checks view texts, counts of server calls, files under external
 * storage and rows of the download database. A download is held part-way by opening a transaction
 * on the database its progress is saved in, so the test can see the running state before
 * committing and letting it finish. The helpers at the end build on one another: openLessons comes
 * before openDetail, and a section row must be expanded with tapRow before one of its parts can be
 * tapped.
 */
package com.alviren.app.education.practice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.activity.HomeLessonActivity;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.database.DownLoadService;
import com.alviren.app.education.practice.database.TradeHistoryDaoHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The tall screen qualifier lets the lists lay out all their rows as children, which names, texts
 * and getChildAt depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class LessonTest extends AppTestSupport {

    @Test
    public void hotAndNewestTabsListTheLessons() throws Exception {
        // An 8x8 PNG is served as a lesson cover so the image loader has real bytes to decode; the
        // waitFor below only passes once the decoded drawable is set.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.files.put("course/talk.png", png.toByteArray());
        HomeLessonActivity lessons = openLessons("student");
        RecyclerView hot = (RecyclerView) lessons.findViewById(R.id.rv_hot);
        // The fields of a hot row are its name, category, date, part count with size, and follower
        // count; the rows come ordered by that last number, 256 before 128.
        assertEquals(Arrays.asList("职场沟通技巧", "职业素养", "2026-09-15", "共1课时  15M", "256"), texts(hot.getChildAt(0)));
        assertEquals(Arrays.asList("职场沟通技巧", "Java编程基础", "安全生产常识"), names(hot));
        assertEquals(Arrays.asList("Java编程基础", "软件开发", "2026-10-08", "共3课时  50M", "128"), texts(hot.getChildAt(1)));
        // the cover comes from the file store
        waitFor(() -> ((ImageView) hot.getChildAt(0).findViewById(R.id.iv_icon)).getDrawable() != null);

        // The newest tab is the second fragment and reuses the rv_hot id, so its list is looked up
        // through that fragment's view and not the activity.
        lessons.findViewById(R.id.rb_new).performClick();
        settle();
        RecyclerView newest = (RecyclerView) lessons.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_hot);
        waitFor(() -> newest.getChildCount() == 3);
        // The newest tab lists the same three lessons in the reverse of the hot order, and the hot
        // list is hidden behind it.
        assertEquals(Arrays.asList("安全生产常识", "Java编程基础", "职场沟通技巧"), names(newest));
        assertFalse(hot.isShown());
    }

    @Test
    public void loadingMoreGoesOnAfterTheLastLessonShown() throws Exception {
        HomeLessonActivity lessons = openTwentyFiveLessons();
        RecyclerView hot = (RecyclerView) lessons.findViewById(R.id.rv_hot);
        // Of the 25 lessons, the first page holds 20.
        assertEquals(20, hot.getAdapter().getItemCount());
        // Scrolling to the last row first is what lets the pull-up count as asking for more.
        hot.scrollToPosition(19);
        settle();
        pullUp(lessons.findViewById(R.id.refresh));
        waitFor(() -> hot.getAdapter().getItemCount() > 20);
        settle();
        assertEquals(25, hot.getAdapter().getItemCount());
        hot.scrollToPosition(24);
        settle();
        // The added lessons have follower counts 0 to 21, so "课程0", with 0 followers, sorts below
        // all others and ends the list.
        assertEquals("课程0", names(hot).get(names(hot).size() - 1));
        // the short page was the last: pulling again asks nothing
        int calls = server.calls.size();
        pullUp(lessons.findViewById(R.id.refresh));
        settle();
        // The second page brought 5 rows, fewer than 20, so the list is marked complete and a
        // further pull sends no request.
        assertEquals(calls, server.calls.size());
    }

    @Test
    public void aRefreshPagesOnAgainAndAFailedOneKeepsTheUserIn() throws Exception {
        HomeLessonActivity lessons = openTwentyFiveLessons();
        RecyclerView hot = (RecyclerView) lessons.findViewById(R.id.rv_hot);
        // the short last page turns load-more off; a refresh turns it on again
        pullUp(lessons.findViewById(R.id.refresh));
        waitFor(() -> hot.getAdapter().getItemCount() == 25);
        // A refresh reloads only the first page, so the count drops from 25 back to 20 and paging
        // can start again.
        pullDown(hot);
        waitFor(() -> hot.getAdapter().getItemCount() == 20);
        pullUp(lessons.findViewById(R.id.refresh));
        waitFor(() -> hot.getAdapter().getItemCount() == 25);

        // a failed refresh ends its waiting, so the next pull is taken
        server.failing.add("GET /course/hot");
        pullDown(hot);
        // Counting hot calls: the opening load, the first pull-up, the refresh, the second
        // pull-up, and the failed refresh make 5, so more than 4 means the failing request was
        // sent. The wait also lets the progress dialog close.
        waitFor(() -> Collections.frequency(server.calls, "GET /course/hot") > 4 && requestsDone() && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(lessons.isFinishing());
        server.failing.clear();
        // The pull after the failure is taken and loads 20 rows, which shows the failed request
        // cleared its waiting state.
        pullDown(hot);
        waitFor(() -> hot.getAdapter().getItemCount() == 20);

        // the newest tab fails to load: nothing shown to go on from, so a pull-up asks nothing
        server.failing.add("GET /courses");
        lessons.findViewById(R.id.rb_new).performClick();
        waitFor(() -> server.calls.contains("GET /courses") && requestsDone() && !ShadowDialog.getLatestDialog().isShowing());
        View newest = lessons.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.refresh);
        int asked = Collections.frequency(server.calls, "GET /courses");
        pullUp(newest);
        settle();
        // With the newest tab empty after its failed load, a pull-up has no last row to go on from
        // and sends no new request.
        assertEquals(asked, Collections.frequency(server.calls, "GET /courses"));
        assertFalse(lessons.isFinishing());
    }

    @Test
    public void detailShowsTheLessonAndItsSectionsToExpand() throws Exception {
        // The teacher account opens the second lesson, the one with two sections.
        ContainerActivity detail = openDetail(openLessons("teacher"), 1);
        assertEquals(Arrays.asList("课程详情", "Java编程基础", "软件开发", "共50M", "128", "2026-10-08", "课程目录", "课程简介",
                "第一章 开发环境", "共2课时", "第二章 语法基础", "共1课时"), texts(detail));
        ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.list_lesson);
        // The expandable list counts flattened rows, so tapping position 0 opens the first section
        // and its two parts appear as rows 1 and 2, each with name, duration and size.
        tapRow(list, 0);
        assertEquals(Arrays.asList("第一章 开发环境", "共2课时", "安装JDK", "08:30", "12M", "第一个程序", "12:05", "18M",
                "第二章 语法基础", "共1课时"), texts(list));
        tapRow(list, 0);
        // Tapping the same row again collapses it, leaving the four section texts.
        assertEquals(4, texts(list).size());

        detail.findViewById(R.id.rb_detail).performClick();
        assertFalse(list.isShown());
        // On the detail tab the section list is hidden and the lesson's introduction is the last
        // text shown.
        assertEquals("从开发环境到面向对象，带你入门Java编程。", texts(detail).get(texts(detail).size() - 1));
    }

    @Test
    public void aFailedSectionLoadEndsItsWaitingAndTheSectionsComeOnce() throws Exception {
        // Twenty more sections, ids 900 to 919, are added to lesson 1, whose two existing chapters
        // bring the total to 22.
        for (int i = 0; i < 20; i++) {
            server.list("course_sections").put(new JSONObject().put("section_id", String.valueOf(900 + i)).put("course_id", "1")
                    .put("section_name", "第" + (i + 3) + "章"));
        }
        server.failing.add("GET /courses/1/lsn");
        HomeLessonActivity lessons = openLessons("teacher");
        tap((RecyclerView) lessons.findViewById(R.id.rv_hot), 1);
        ContainerActivity detail = follow(lessons, ContainerActivity.class);
        ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.list_lesson);
        // The first section load fails; the wait covers both the request and its dialog closing
        // before failures are switched off.
        waitFor(() -> server.calls.contains("GET /courses/1/lsn") && requestsDone() && !ShadowDialog.getLatestDialog().isShowing());
        server.failing.clear();
        // A positive distance pulls down to refresh, and a negative one, used further on, pulls
        // up.
        pull(detail.findViewById(R.id.refresh), 300);
        waitFor(() -> list.getCount() == 22);

        // the sections came whole: pulling up past the last asks nothing more
        list.setSelection(21);
        settle();
        int asked = Collections.frequency(server.calls, "GET /courses/1/lsn");
        pull(detail.findViewById(R.id.refresh), -300);
        settle();
        assertEquals(22, list.getCount());
        assertEquals(asked, Collections.frequency(server.calls, "GET /courses/1/lsn"));
    }

    @Test
    public void aDownloadedPartShowsAsDownloaded() throws Exception {
        ContainerActivity detail = openDetail(openLessons("student"), 1);
        ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.list_lesson);
        tapRow(list, 0);
        // A part not yet on disk shows the download icon.
        assertEquals(R.mipmap.download, icon(list.getChildAt(1)));
        // The finished file goes to FILETEMP with its id in brackets before the part name.
        File file = downloaded("student", "FILETEMP", "(101)安装JDK.mp4");
        SQLiteDatabase db = database();
        db.beginTransaction(); // holds the download at its first saved block
        try {
            tapRow(list, 1);
            // While the transaction is open the download cannot get past its first saved block, so
            // the task stays running for the checks below.
            assertEquals("开始下载...", ShadowToast.getTextOfLatestToast());
            waitFor(() -> HomeLessonActivity.manager.isTaskdownloading("101"));
            // a part on its way is not asked for again
            int calls = server.calls.size();
            tapRow(list, 1);
            // A second tap on a running part gives a different toast and sends no request.
            assertEquals("正在下载...", ShadowToast.getTextOfLatestToast());
            settle();
            assertEquals(calls, server.calls.size());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        waitFor(() -> !HomeLessonActivity.manager.isTaskdownloading("101"));
        assertArrayEquals(server.files.get("video/101.mp4"), Files.readAllBytes(file.toPath()));
        // Collapsing and expanding again rebinds the part rows, so their icons show the new state:
        // part 101 complete, part 102 still to download.
        tapRow(list, 0);
        tapRow(list, 0);
        assertEquals(R.mipmap.complete, icon(list.getChildAt(1)));
        assertEquals(R.mipmap.download, icon(list.getChildAt(2)));
    }

    @Test
    public void tappingADownloadedPartPlaysIt() throws Exception {
        // The third lesson's first part has id 301.
        ContainerActivity detail = openDetail(openLessons("student"), 2);
        ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.list_lesson);
        File file = download(list, "301");
        int calls = server.calls.size();
        tapRow(list, 1);
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        assertEquals(file.getPath(), play.getData().getPath());
        // a device hands a file:// address on to the player only for an app targeting below 24
        assertEquals("file", play.getData().getScheme());
        assertTrue(detail.getApplicationInfo().targetSdkVersion < 24);
        settle();
        assertEquals(calls, server.calls.size());
    }

    @Test
    public void theManagerPausesAndResumesARunningDownload() throws Exception {
        HomeLessonActivity lessons = openLessons("student");
        ExpandableListView list = (ExpandableListView) openDetail(lessons, 1).findViewById(R.id.list_lesson);
        tapRow(list, 0);
        // While running, the part is written to TEMPDir and not yet to FILETEMP.
        File part = downloaded("student", "TEMPDir", "(102)第一个程序.mp4");
        // The second part's byte count on the server is the full size the database row should
        // hold.
        int size = server.list("course_parts").getJSONObject(1).getInt("video_bytes");
        SQLiteDatabase db = database();
        ContainerActivity manager;
        db.beginTransaction();
        try {
            tapRow(list, 2);
            // Waiting for the first bytes makes sure the download is under way before the manager
            // screen is opened.
            waitFor(() -> part.length() > 0);
            lessons.findViewById(R.id.tv_right).performClick();
            manager = follow(lessons, ContainerActivity.class);
            assertEquals(Arrays.asList("下载管理", "第一个程序.mp4"), texts(manager));
            // A running row shows the pause icon, and tapping it pauses the task.
            assertEquals(R.mipmap.pause, icon(row(manager)));
            row(manager).findViewById(R.id.iv_status).performClick();
            assertEquals("暂停下载...", ShadowToast.getTextOfLatestToast());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Once the transaction commits, the paused task stops and its icon goes back to download.
        waitFor(() -> icon(row(manager)) == R.mipmap.download);
        // what came is kept, in the file and in the database
        long kept = part.length();
        // The partial file is neither empty nor whole, so resuming has something left to fetch.
        assertTrue(kept > 0 && kept < size);
        Cursor row = db.rawQuery("select downloadSize, fileSize from student", null);
        assertTrue(row.moveToFirst());
        assertEquals(kept, row.getLong(0));
        assertEquals(size, row.getLong(1));
        row.close();
        // Progress is a whole-number percentage, for example 300 of 1000 bytes kept gives 300 *
        // 100 / 1000 = 30.
        assertEquals(kept * 100 / size, ((ProgressBar) row(manager).findViewById(R.id.progressbar)).getProgress());

        row(manager).findViewById(R.id.iv_status).performClick();
        assertEquals("开始下载...", ShadowToast.getTextOfLatestToast());
        // Tapping the paused row resumes the task to the end.
        waitFor(() -> icon(row(manager)) == R.mipmap.complete);
        File file = downloaded("student", "FILETEMP", "(102)第一个程序.mp4");
        assertArrayEquals(server.files.get("video/102.mp4"), Files.readAllBytes(file.toPath()));
        // The finished file is moved out of TEMPDir into FILETEMP, and its database row is
        // removed, leaving the student table empty.
        assertFalse(part.exists());
        assertEquals(View.GONE, row(manager).findViewById(R.id.progressbar).getVisibility());
        assertEquals(0, db.rawQuery("select * from student", null).getCount());

        // Tapping a completed row in the manager plays the file as the detail screen does.
        row(manager).findViewById(R.id.iv_status).performClick();
        assertEquals(file.getPath(), shadowOf(manager).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void aDownloadedFileShowsItsWholeNamePlaysAndIsDeletedOnConfirm() throws Exception {
        // The part name carries its own brackets next to the bracketed id in the file name, and
        // the manager must still show the whole name.
        server.find("course_parts", "lsn_id", "201").put("lsn_name", "学会倾听(上)");
        HomeLessonActivity lessons = openLessons("student");
        File file = download((ExpandableListView) openDetail(lessons, 0).findViewById(R.id.list_lesson), "201");
        lessons.findViewById(R.id.tv_right).performClick();
        ContainerActivity manager = follow(lessons, ContainerActivity.class);
        RecyclerView rows = (RecyclerView) manager.findViewById(R.id.rv_my_download);
        assertEquals(Arrays.asList("学会倾听(上).mp4"), texts(rows));
        assertEquals(R.mipmap.complete, icon(row(manager)));
        row(manager).findViewById(R.id.iv_status).performClick();
        assertEquals(file.getPath(), shadowOf(manager).getNextStartedActivity().getData().getPath());

        AlertDialog dialog = longPressFirst(rows);
        assertEquals("您确定要删除此文件吗?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancelling the delete dialog keeps the file.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(file.exists());

        // Confirming deletes the file and removes its row from the manager list.
        longPressFirst(rows).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(file.exists());
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(texts(rows).isEmpty());
    }

    // ---- helpers ----

    /** Adds 22 lessons to the 3 there are, so that they come in two pages, and opens them for HR. */
    private HomeLessonActivity openTwentyFiveLessons() throws Exception {
        // Ids run "50" to "521" and follower counts 0 to 21; with the 3 lessons already there,
        // that gives 25 lessons, a first page of 20 and a second of 5.
        for (int i = 0; i < 22; i++) {
            server.list("courses").put(new JSONObject().put("course_id", "5" + i).put("course_name", "课程" + i)
                    .put("follow_total", String.valueOf(i)).put("add_date", "2026-01-01"));
        }
        return openLessons("hr");
    }

    /** Signs in and opens the lessons screen from its home cell, with the download service running. */
    private static HomeLessonActivity openLessons(String account) throws Exception {
        MainActivity main = signIn(account);
        Robolectric.setupService(DownLoadService.class);
        // The lessons cell sits at a different position in the home grid for the hr account than
        // for the others.
        tap((RecyclerView) main.findViewById(R.id.rv_home), account.equals("hr") ? 4 : 5);
        HomeLessonActivity lessons = follow(main, HomeLessonActivity.class);
        // Waiting for a first row means the lesson request has returned before any test looks at
        // the list.
        waitFor(() -> ((RecyclerView) lessons.findViewById(R.id.rv_hot)).getChildCount() > 0);
        return lessons;
    }

    private static ContainerActivity openDetail(HomeLessonActivity lessons, int row) throws Exception {
        tap((RecyclerView) lessons.findViewById(R.id.rv_hot), row);
        ContainerActivity detail = follow(lessons, ContainerActivity.class);
        ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.list_lesson);
        // The detail screen counts as loaded once it has both section rows and the lesson name.
        waitFor(() -> list.getChildCount() > 0 && ((TextView) detail.findViewById(R.id.tv_name)).length() > 0);
        return detail;
    }

    /** Downloads the first part of the first section to its end. */
    private static File download(ExpandableListView list, String id) throws Exception {
        tapRow(list, 0);
        tapRow(list, 1);
        // The wait ends when the manager reports -1 for the part, looked up by its id and the
        // row's name with ".mp4" added.
        waitFor(() -> HomeLessonActivity.manager.getAttachmentState(id, ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText() + ".mp4", null) == -1);
        settle();
        // Exactly one file is expected, so this only fits a student folder that held no finished
        // download before.
        File[] files = new File(Environment.getExternalStorageDirectory(), "filedownloader/student/FILETEMP").listFiles();
        assertEquals(1, files.length);
        return files[0];
    }

    private static File downloaded(String user, String folder, String name) {
        // Files sit under external storage in filedownloader, then a folder for the user and a
        // folder for the stage of the download.
        return new File(Environment.getExternalStorageDirectory(), "filedownloader/" + user + "/" + folder + "/" + name);
    }

    /** Scrolls the list to its top and pulls its refresh layout down. */
    private static void pullDown(RecyclerView list) throws Exception {
        list.scrollToPosition(0);
        settle();
        // The refresh layout is the list's parent, so the pull is applied there.
        pull((View) list.getParent(), 300);
    }

    private static SQLiteDatabase database() {
        // The helper's instance is the database the download rows live in, so a transaction opened
        // here blocks the service's writes.
        return TradeHistoryDaoHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void tapRow(ExpandableListView list, int position) throws Exception {
        // The child view is taken by the same index as the flattened position, which holds only
        // while every row is laid out on the tall screen.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        settle();
    }

    private static View row(ContainerActivity manager) {
        // Only the first row of the download manager is checked, since each test there has a
        // single download.
        return ((RecyclerView) manager.findViewById(R.id.rv_my_download)).getChildAt(0);
    }

    /** The image resource a row's status icon was made from. */
    private static int icon(View row) {
        // The icon is compared by the resource id its background drawable was created from, as the
        // drawable itself holds no id.
        return shadowOf(row.findViewById(R.id.iv_status).getBackground()).getCreatedFromResId();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only rows laid out as children are read, so a scrolled list gives the names on screen
        // and not the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** A long press on the first row, and the dialog it shows. */
    private static AlertDialog longPressFirst(RecyclerView rows) {
        longPress(rows, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The assertion makes sure the long press opened a dialog, and not just that an earlier
        // dialog is still the latest one.
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
