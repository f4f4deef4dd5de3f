package com.alviren.app.education.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/** The upload screen's clock is Robolectric's, which stands still while a loop runs. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.alviren.app.education.practice.fragment.HomeDirectUnfinishDetailFragment")
public class InspectTest extends AppTestSupport {

    @Test
    public void theListShowsTheTeachersInspectionsAndLoadsMoreAfterTheLastId() throws Exception {
        for (int i = 1; i <= 20; i++) {
            server.list("inspects").put(new JSONObject().put("inspect_id", "50" + i).put("teacher_id", "3")
                    .put("inspect_date", "2027-1-" + i).put("status", "10").put("status_name", "未完成").put("details", new JSONArray()));
        }
        server.list("inspects").put(new JSONObject().put("inspect_id", "600").put("teacher_id", "9")
                .put("inspect_date", "2027-2-1").put("status", "10").put("status_name", "未完成").put("details", new JSONArray()));
        ContainerActivity container = openInspections();
        RecyclerView list = list(container);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("2027-1-20", "未完成"), texts(list.getChildAt(0)));

        row(list, 19);
        pullUp(container.findViewById(R.id.refresh));
        waitFor(() -> list.getAdapter().getItemCount() > 20);
        assertEquals(23, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("2026-11-20", "已完成", "星河软件有限公司"), texts(row(list, 22)));
        assertEquals(Arrays.asList("2026-12-20", "未完成", "星河软件有限公司\n东方数据科技有限公司"), texts(row(list, 21)));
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
        waitFor(() -> texts(rows.getChildAt(0)).contains("张小明,王小红"));
        add.findViewById(R.id.btn_add).performClick();
        pickCompany(rows.getChildAt(1), 1);
        waitFor(() -> server.calls.contains("GET /companies/11/intern_stu"));
        add.findViewById(R.id.btn_add).performClick();
        pickCompany(rows.getChildAt(2), 0);
        settle();
        rows.getChildAt(2).findViewById(R.id.btn_delete).performClick();
        assertEquals(Arrays.asList("星河软件有限公司", "张小明,王小红", "东方数据科技有限公司"), texts(rows));

        add.findViewById(R.id.tv_date).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "15");
        String date = ((TextView) add.findViewById(R.id.tv_date)).getText().toString();
        assertTrue(date.endsWith("-15"));
        add.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject saved = server.list("inspects").getJSONObject(3);
        assertEquals(date, saved.getString("inspect_date"));
        assertEquals("张小明,王小红", saved.getJSONArray("details").getJSONObject(0).getString("user_names"));

        waitFor(() -> list(container) != null && list(container).getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList(date, "未完成", "星河软件有限公司\n东方数据科技有限公司"), texts(row(list(container), 0)));
    }

    @Test
    public void finishingUploadsEveryPhotoUnderItsOwnKeyAndStoresTheTypes() throws Exception {
        ContainerActivity container = openInspections();
        tap(list(container), index(list(container), 1));
        Fragment detail = top(container, HomeDirectUnfinishDetailFragment.class);
        waitFor(() -> server.calls.contains("GET /inspects/2/type") && server.uploadTokens.size() == 1
                && HomeDirectUnfinishDetailFragment.types != null && uploadTokenKept());
        settle();
        RecyclerView rows = (RecyclerView) detail.getView().findViewById(R.id.rv_direct);
        assertEquals(Arrays.asList("请选择回访类型", "星河软件有限公司", "张小明,王小红"), texts(rows.getChildAt(0)));

        rows.getChildAt(0).findViewById(R.id.tv_direct_type).performClick();
        pickItem(1);
        rows.getChildAt(0).findViewById(R.id.ibtn_add).performClick();
        Intent picker = shadowOf(container).getNextStartedActivityForResult().intent;
        File dir = new File(Files.createTempDirectory("inspect").toFile(), "storage/emulated/0/Pictures");
        dir.mkdirs();
        ArrayList<String> picked = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            File file = new File(dir, name);
            Files.write(file.toPath(), png());
            picked.add(file.getAbsolutePath());
        }
        shadowOf(container).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        settle();
        assertEquals(2, ((RecyclerView) rows.getChildAt(0).findViewById(R.id.rv_img)).getAdapter().getItemCount());

        detail.getView().findViewById(R.id.tv_right).performClick();
        waitFor(() -> list(container) != null && list(container).getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("2026-12-20", "已完成", "星河软件有限公司\n东方数据科技有限公司"), texts(row(list(container), 1)));
        JSONArray details = server.find("inspects", "inspect_id", "2").getJSONArray("details");
        JSONArray pics = details.getJSONObject(0).getJSONArray("pics");
        // two photos picked together are stored under two keys of the file store
        HashSet<String> keys = new HashSet<>();
        for (int i = 0; i < pics.length(); i++) {
            assertTrue(server.files.containsKey(pics.getString(i)));
            keys.add(pics.getString(i));
        }
        assertEquals(2, keys.size());
        assertEquals("安全检查", details.getJSONObject(0).getString("inspect_type_name"));
        assertEquals("50", details.getJSONObject(1).getString("inspect_type_id"));
        assertEquals(0, details.getJSONObject(1).getJSONArray("pics").length());
    }

    @Test
    public void aFinishedInspectionShowsItsCompanyInternsAndPhotos() throws Exception {
        server.files.put("inspect/android1763600000000_0_0", png());
        server.files.put("inspect/android1763600000000_0_1", png());
        ContainerActivity container = openInspections();
        tap(list(container), index(list(container), 2));
        View detail = top(container, HomeDirectFinishDetailFragment.class).getView();
        waitFor(() -> texts(detail).contains("张小明,王小红"));
        assertEquals(Arrays.asList("实地回访", "2026-11-20", "已完成", "星河软件有限公司", "张小明,王小红"), texts(detail));
        waitFor(() -> ((ImageView) detail.findViewById(R.id.iv_pic0)).getDrawable() != null
                && ((ImageView) detail.findViewById(R.id.iv_pic1)).getDrawable() != null);
        settle();
        assertNull(((ImageView) detail.findViewById(R.id.iv_pic2)).getDrawable());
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
        assertEquals(Urls.URL_GET_PIC_BASE_URL + "inspect/android1766800000000_0_0", intent.getStringExtra("image"));
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        waitFor(() -> ((ImageView) image.findViewById(R.id.iv_image)).getDrawable() != null);
    }

    private ContainerActivity openInspections() throws Exception {
        MainActivity main = signIn("teacher");
        tap((RecyclerView) main.findViewById(R.id.rv_home), 3);
        ContainerActivity container = follow(main, ContainerActivity.class);
        waitFor(() -> list(container).getChildCount() > 0);
        return container;
    }

    private static RecyclerView list(ContainerActivity container) {
        return (RecyclerView) container.findViewById(R.id.rv_home_notice);
    }

    /** The child index of the item at the adapter position, scrolled into view. */
    private static int index(RecyclerView list, int position) throws Exception {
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
        settle();
        return type.cast(container.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }

    private static void pickCompany(View row, int position) throws Exception {
        row.findViewById(R.id.layout_company).performClick();
        pickItem(position);
    }

    private static void pickItem(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = find(dialog.getWindow().getDecorView(), ListView.class);
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

}
