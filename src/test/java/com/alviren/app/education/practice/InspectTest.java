/*
 * Tests the teacher's inspection screens, opened from the fourth home tile under Robolectric
 * against the fake server from AppTestSupport. They cover the paged inspection list, the form that
 * plans a visit by company, interns and day, the unfinished detail where photos are picked, typed
 * and uploaded before finishing, and the finished detail that shows stored photos. Tests edit the
 * server's "inspects" data, stored files and `failing` set, drive the views, and check both the
 * texts shown and the JSON the server keeps. The helpers locate the list, map an adapter position
 * to a laid-out child after scrolling, and return the fragment in the container's content frame
 * only after settling, so pending fragment transactions have committed.
 */
package com.alviren.app.education.practice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.activity.ImageActivity;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.fragment.HomeAddDirectFragment;
import com.alviren.app.education.practice.fragment.HomeDirectFinishDetailFragment;
import com.alviren.app.education.practice.fragment.HomeDirectUnfinishDetailFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/** The upload screen's clock is Robolectric's, which stands still while a loop runs. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.alviren.app.education.practice.fragment.HomeDirectUnfinishDetailFragment")
public class InspectTest extends AppTestSupport {

    @Test
    public void theListShowsTheTeachersInspectionsAndLoadsMoreAfterTheLastId() throws Exception {
        // Twenty inspections for teacher "3" with ids "501" to "5020" and dates in January 2027,
        // plus one for teacher "9" that must never be listed.
        for (int i = 1; i <= 20; i++) {
            server.list("inspects").put(new JSONObject().put("inspect_id", "50" + i).put("teacher_id", "3")
                    .put("inspect_date", "2027-1-" + i).put("status", "10").put("status_name", "未完成").put("details", new JSONArray()));
        }
        server.list("inspects").put(new JSONObject().put("inspect_id", "600").put("teacher_id", "9")
                .put("inspect_date", "2027-2-1").put("status", "10").put("status_name", "未完成").put("details", new JSONArray()));
        ContainerActivity container = openInspections();
        RecyclerView list = list(container);
        // The first page holds exactly 20 items, and the 2027-1-20 inspection is shown first.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("2027-1-20", "未完成"), texts(list.getChildAt(0)));

        row(list, 19);
        pullUp(container.findViewById(R.id.refresh));
        waitFor(() -> list.getAdapter().getItemCount() > 20);
        // The pull-up adds the three seeded inspections: 20 + 3 = 23, with teacher 9's inspection
        // left out.
        assertEquals(23, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("2026-11-20", "已完成", "星河软件有限公司"), texts(row(list, 22)));
        assertEquals(Arrays.asList("2026-12-20", "未完成", "星河软件有限公司\n东方数据科技有限公司"), texts(row(list, 21)));

        // a plan made after paging shows at the top of the list, loaded again from its first page
        container.findViewById(R.id.tv_right).performClick();
        View add = top(container, HomeAddDirectFragment.class).getView();
        pickCompany(((ViewGroup) add.findViewById(R.id.layout_direct)).getChildAt(0), 0);
        String date = pickDay(add);
        add.findViewById(R.id.tv_right).performClick();
        waitFor(() -> list(container) != null && list(container).getAdapter().getItemCount() == 20);
        assertEquals(Arrays.asList(date, "未完成", "星河软件有限公司"), texts(row(list(container), 0)));
    }

    @Test
    public void theListLoadsAgainAfterAFailedRequestAndWhenTheScreenIsRecreated() throws Exception {
        // Armed before sign-in, so the first list load fails.
        server.failing.add("GET /users/0/inspect");
        MainActivity main = signIn("teacher");
        tap((RecyclerView) main.findViewById(R.id.rv_home), 3);
        // The controller is kept so the same screen can be recreated later.
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ContainerActivity container = controller.get();
        waitFor(() -> server.called("GET /users/0/inspect"));
        settle();
        assertFalse(container.isFinishing());
        // a pull that fails as well ends its spinner, so the next pull loads the list
        pull(container.findViewById(R.id.refresh), 300);
        waitFor(() -> Collections.frequency(server.calls, "GET /users/0/inspect") > 1 && requestsDone());
        settle();
        server.failing.clear();
        pull(container.findViewById(R.id.refresh), 300);
        waitFor(() -> list(container).getAdapter().getItemCount() == 3);

        // turned: the screen made again shows the list again
        controller.recreate();
        waitFor(() -> list(controller.get()).getAdapter() != null && list(controller.get()).getAdapter().getItemCount() == 3);
    }

    @Test
    public void planningAnInspectionListsEachCompanysInternsAndSavesIt() throws Exception {
        ContainerActivity container = openInspections();
        container.findViewById(R.id.tv_right).performClick();
        settle();
        View add = top(container, HomeAddDirectFragment.class).getView();
        ViewGroup rows = (ViewGroup) add.findViewById(R.id.layout_direct);

        // nothing picked yet: the server refuses and nothing is stored
        add.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server.list("inspects").length());

        pickCompany(rows.getChildAt(0), 0);
        // Picking a company fills its row with that company's interns, joined by commas.
        waitFor(() -> texts(rows.getChildAt(0)).contains("张小明,王小红"));
        add.findViewById(R.id.btn_add).performClick();
        pickCompany(rows.getChildAt(1), 1);
        // The company at picker position 1 has id 11, so its interns come from
        // /companies/11/intern_stu.
        waitFor(() -> server.calls.contains("GET /companies/11/intern_stu"));
        add.findViewById(R.id.btn_add).performClick();
        pickCompany(rows.getChildAt(2), 0);
        settle();
        // The third row is added and then deleted, so only two companies remain in the form and
        // are saved.
        rows.getChildAt(2).findViewById(R.id.btn_delete).performClick();
        assertEquals(Arrays.asList("星河软件有限公司", "张小明,王小红", "东方数据科技有限公司"), texts(rows));

        String date = pickDay(add);
        // pickDay clicks "15", so the date shown ends with "-15".
        assertTrue(date.endsWith("-15"));
        add.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new plan is appended after the three seeded inspections, at index 3.
        JSONObject saved = server.list("inspects").getJSONObject(3);
        assertEquals(date, saved.getString("inspect_date"));
        assertEquals("张小明,王小红", saved.getJSONArray("details").getJSONObject(0).getString("user_names"));

        waitFor(() -> list(container) != null && list(container).getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList(date, "未完成", "星河软件有限公司\n东方数据科技有限公司"), texts(row(list(container), 0)));
    }

    @Test
    public void aFailedCompanyListEndsTheWaitingAndKeepsTheTeacherSignedIn() throws Exception {
        ContainerActivity container = openInspections();
        server.failing.add("GET /companies");
        container.findViewById(R.id.tv_right).performClick();
        waitFor(() -> server.called("GET /companies") && !ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertFalse(container.isFinishing());
    }

    @Test
    public void finishingUploadsEachPickedPhotoUnderItsOwnKeyBesideTheServerPhotoWithThePickedType() throws Exception {
        // Adds a photo key that already exists on the server to inspection 2's first company.
        String serverKey = "inspect/android1766800000000_0_0";
        server.find("inspects", "inspect_id", "2").getJSONArray("details").getJSONObject(0).getJSONArray("pics").put(serverKey);
        ContainerActivity container = openInspections();
        // inspection 3 (the list's first) with one new photo, then inspection 2 with two
        String[][] photos = {{"a.png"}, {"b.png", "c.png"}};
        for (int i = 0; i < photos.length; i++) {
            // Position i maps to id "3" then "2", matching that list order.
            String id = String.valueOf(3 - i);
            tap(list(container), index(list(container), i));
            Fragment detail = top(container, HomeDirectUnfinishDetailFragment.class);
            // Types are held in a static field of the fragment, and the upload token must be
            // stored before photos can upload.
            waitFor(() -> server.calls.contains("GET /inspects/" + id + "/type") && HomeDirectUnfinishDetailFragment.types != null && uploadTokenKept());
            settle();
            RecyclerView rows = (RecyclerView) detail.getView().findViewById(R.id.rv_direct);
            rows.getChildAt(0).findViewById(R.id.tv_direct_type).performClick();
            // The dialog item at position 2 is the type shown as 岗位核查.
            pickItem(2);
            rows.getChildAt(0).findViewById(R.id.ibtn_add).performClick();
            pickPhotos(container, photos[i]);
            // The grid shows the stored photo plus each newly picked one: 1 + 1 for the first
            // inspection, 1 + 2 for the second.
            assertEquals(1 + photos[i].length, ((RecyclerView) rows.getChildAt(0).findViewById(R.id.rv_img)).getAdapter().getItemCount());
            assertEquals("岗位核查", texts(rows.getChildAt(0)).get(0));

            detail.getView().findViewById(R.id.tv_right).performClick();
            // Status "20" marks an inspection as finished on the server, in contrast to the "10"
            // of unfinished ones.
            waitFor(() -> "20".equals(server.find("inspects", "inspect_id", id).getString("status")));
            JSONObject saved = server.find("inspects", "inspect_id", id).getJSONArray("details").getJSONObject(0);
            assertEquals("岗位核查", saved.getString("inspect_type_name"));
            JSONArray pics = saved.getJSONArray("pics");
            assertEquals(1 + photos[i].length, pics.length());
            // The stored photo keeps first place, and the picked ones follow it.
            assertEquals(serverKey, pics.getString(0));
            HashSet<String> keys = new HashSet<>();
            for (int k = 1; k < pics.length(); k++) {
                assertArrayEquals(png(), server.files.get(pics.getString(k)));
                keys.add(pics.getString(k));
            }
            // Each picked photo gets its own key, so the set holds as many keys as photos were
            // picked.
            assertEquals(photos[i].length, keys.size());
            // A final copy of i for the lambda below.
            int position = i;
            waitFor(() -> list(container) != null && list(container).getChildCount() == 3
                    && texts(list(container).getChildAt(position)).contains("已完成"));
        }
        // the company left untouched gets the default type
        assertEquals("50", server.find("inspects", "inspect_id", "2").getJSONArray("details").getJSONObject(1).getString("inspect_type_id"));
    }

    @Test
    public void aFailedUploadOrDetailRequestShowsAnErrorAndFinishesNothing() throws Exception {
        ContainerActivity container = openInspections();
        tap(list(container), 0);
        Fragment detail = top(container, HomeDirectUnfinishDetailFragment.class);
        waitFor(() -> server.calls.contains("GET /inspects/3/type") && server.uploadTokens.size() == 1 && uploadTokenKept());
        settle();
        // the upload token has expired: the photo is refused, and nothing is finished
        server.uploadTokens.clear();
        ((RecyclerView) detail.getView().findViewById(R.id.rv_direct)).getChildAt(0).findViewById(R.id.ibtn_add).performClick();
        pickPhotos(container, "a.png");
        detail.getView().findViewById(R.id.tv_right).performClick();
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // The failed upload stops the flow before the finish request, and the status stays "10".
        assertFalse(server.called("POST /inspects/3/finish"));
        assertEquals("10", server.find("inspects", "inspect_id", "3").getString("status"));
        container.onBackPressed();
        waitFor(() -> list(container) != null && list(container).getChildCount() == 3);

        // the detail request fails: an error shows, and the teacher stays signed in
        server.failing.add("GET /inspects/3");
        tap(list(container), 0);
        waitFor(() -> "请求错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(container.isFinishing());
        container.onBackPressed();
        waitFor(() -> list(container) != null && list(container).getChildCount() == 3);

        // an inspection passed to another teacher meanwhile: the server's refusal shows too
        server.failing.clear();
        // Reset so the next wait sees a new toast, not the one left from the failed request.
        ShadowToast.reset();
        // Moving the inspection to teacher "9" makes the server refuse the detail request.
        server.find("inspects", "inspect_id", "2").put("teacher_id", "9");
        tap(list(container), index(list(container), 1));
        waitFor(() -> "请求错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFinishedInspectionShowsItsCompanyInternsAndPhotos() throws Exception {
        // The two files for inspection 1's photos, so both image views can load.
        server.files.put("inspect/android1763600000000_0_0", png());
        server.files.put("inspect/android1763600000000_0_1", png());
        ContainerActivity container = openInspections();
        // The third list position is inspection 1, the finished one.
        tap(list(container), index(list(container), 2));
        View detail = top(container, HomeDirectFinishDetailFragment.class).getView();
        waitFor(() -> texts(detail).contains("张小明,王小红"));
        assertEquals(Arrays.asList("实地回访", "2026-11-20", "已完成", "星河软件有限公司", "张小明,王小红"), texts(detail));
        waitFor(() -> ((ImageView) detail.findViewById(R.id.iv_pic0)).getDrawable() != null
                && ((ImageView) detail.findViewById(R.id.iv_pic1)).getDrawable() != null);
        settle();
        // Only two photos are stored, so the third image view stays empty.
        assertNull(((ImageView) detail.findViewById(R.id.iv_pic2)).getDrawable());
    }

    @Test
    public void aFinishedInspectionThatFailsToLoadEndsTheWaiting() throws Exception {
        ContainerActivity container = openInspections();
        // The finished detail request fails, and its waiting dialog must still close.
        server.failing.add("GET /inspects/1");
        tap(list(container), index(list(container), 2));
        waitFor(() -> server.called("GET /inspects/1") && !ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertFalse(container.isFinishing());
        container.onBackPressed();
        waitFor(() -> list(container) != null && list(container).getChildCount() == 3);

        // passed to another teacher meanwhile: the server refuses it, and the waiting ends as well
        server.failing.clear();
        server.find("inspects", "inspect_id", "1").put("teacher_id", "9");
        // The count ensures the wait below checks a new request, not the earlier failed one.
        int asked = Collections.frequency(server.calls, "GET /inspects/1");
        tap(list(container), index(list(container), 2));
        waitFor(() -> Collections.frequency(server.calls, "GET /inspects/1") > asked && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappingAPhotoShowsItFullSize() throws Exception {
        server.files.put("inspect/android1766800000000_0_0", png());
        ContainerActivity container = openInspections();
        tap(list(container), 0);
        View detail = top(container, HomeDirectUnfinishDetailFragment.class).getView();
        waitFor(() -> texts(detail).contains("安全检查"));
        settle();
        RecyclerView photos = (RecyclerView) detail.findViewById(R.id.rv_img);
        photos.getChildAt(0).findViewById(R.id.iv_head).performClick();
        Intent intent = shadowOf(container).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        // A stored key opens as the picture base URL followed by the key.
        assertEquals(Urls.URL_GET_PIC_BASE_URL + "inspect/android1766800000000_0_0", intent.getStringExtra("image"));
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        waitFor(() -> ((ImageView) image.findViewById(R.id.iv_image)).getDrawable() != null);

        // a photo just picked, not yet uploaded, opens from its file
        ((RecyclerView) detail.findViewById(R.id.rv_direct)).getChildAt(0).findViewById(R.id.ibtn_add).performClick();
        String path = pickPhotos(container, "new.png").get(0);
        photos.getChildAt(1).findViewById(R.id.iv_head).performClick();
        intent = shadowOf(container).getNextStartedActivity();
        assertEquals("file://" + path, intent.getStringExtra("image"));
        ImageActivity picked = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        waitFor(() -> ((ImageView) picked.findViewById(R.id.iv_image)).getDrawable() != null);
    }

    @Test
    public void aPhotoKeptAsAFullUrlShowsAndADeleteKeepsTheGridsSpacing() throws Exception {
        // Stored as a full URL instead of a key, the photo must still load.
        String key = "inspect/android1766800000001_0_1";
        server.files.put(key, png());
        server.find("inspects", "inspect_id", "3").getJSONArray("details").getJSONObject(0).getJSONArray("pics")
                .put(Urls.URL_GET_PIC_BASE_URL + key);
        ContainerActivity container = openInspections();
        tap(list(container), 0);
        View detail = top(container, HomeDirectUnfinishDetailFragment.class).getView();
        waitFor(() -> texts(detail).contains("安全检查"));
        settle();
        RecyclerView photos = (RecyclerView) detail.findViewById(R.id.rv_img);
        // Two items: the photo already on the first company plus the full-URL one.
        assertEquals(2, photos.getAdapter().getItemCount());
        waitFor(() -> ((ImageView) photos.getChildAt(1).findViewById(R.id.iv_head)).getDrawable() != null);

        // the delete binds the row again, and its grid keeps the one spacing
        photos.getChildAt(0).findViewById(R.id.ibtn_del).performClick();
        settle();
        RecyclerView rebound = (RecyclerView) detail.findViewById(R.id.rv_img);
        assertEquals(1, rebound.getAdapter().getItemCount());
        // Rebinding after the delete must leave the grid with exactly one item decoration and not
        // add another.
        assertEquals(1, rebound.getItemDecorationCount());
    }

    private ContainerActivity openInspections() throws Exception {
        MainActivity main = signIn("teacher");
        // Home tile 3 opens the inspection list.
        tap((RecyclerView) main.findViewById(R.id.rv_home), 3);
        ContainerActivity container = follow(main, ContainerActivity.class);
        // Returns once the list has laid out at least one row.
        waitFor(() -> list(container).getChildCount() > 0);
        return container;
    }

    private static RecyclerView list(ContainerActivity container) {
        // Returns null while another fragment covers the list, which is why callers check it
        // before use.
        return (RecyclerView) container.findViewById(R.id.rv_home_notice);
    }

    /** The child index of the item at the adapter position, scrolled into view. */
    private static int index(RecyclerView list, int position) throws Exception {
        // Scroll and settle first so the item is laid out; the matching child index is returned,
        // or -1 if it still is not shown.
        list.scrollToPosition(position);
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == position) {
                return i;
            }
        }
        return -1;
    }

    private static <T extends Fragment> T top(ContainerActivity container, Class<T> type) throws Exception {
        // settle commits pending fragment transactions; the cast throws if another fragment is on
        // top, so a wrong screen fails the test.
        settle();
        return type.cast(container.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }

    private static void pickCompany(View row, int position) throws Exception {
        // Opens the company dialog of that row and picks the item at the given position.
        row.findViewById(R.id.layout_company).performClick();
        pickItem(position);
    }

    private static void pickItem(int position) {
        // Acts on the most recently shown dialog, taking the ListView that find locates in it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = find(dialog.getWindow().getDecorView(), ListView.class);
        // The item view is built fresh from the adapter, and the position doubles as the item id.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    /** Picks day 15 in the add form's date dialog and returns the date it shows. */
    private static String pickDay(View add) {
        add.findViewById(R.id.tv_date).performClick();
        // Clicks the first view showing "15" in the date dialog, searching depth-first.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "15");
        return ((TextView) add.findViewById(R.id.tv_date)).getText().toString();
    }

    private static boolean click(View view, String text) {
        // Returns performClick's result, so a matching view with no click listener gives false and
        // the search goes on.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        // Searches children depth-first and stops at the first click that reports true.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

}
