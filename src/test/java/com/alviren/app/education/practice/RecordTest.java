/*
 * Robolectric UI tests of the "my info" screens: the score and certificate lists, where photos are
 * uploaded, entries are added and deleted, and the school and company pages, whose four picture
 * groups are edited and saved. Each test signs in through open, taps one row, then drives the
 * screen with clicks, picker results and pulls. It checks both the views and what the test server
 * stored or was called with. Tests make requests fail by adding them to server.failing or by
 * emptying server.uploadTokens, and restore the server before the checks that need it to work.
 * savesNothingOnFailure, failedFirstPage and failedAdds each run one failure scenario for more
 * than one row.
 */
package com.alviren.app.education.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.activity.ImageActivity;
import com.alviren.app.education.practice.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

@RunWith(RobolectricTestRunner.class)
public class RecordTest extends AppTestSupport {

    private static final String CDN = "http://cdn.practice-app.example/";

    /**
     * Runs before every test, so the camera and storage permissions the photo flows use are
     * already held when a picker is opened.
     */
    @Before
    public void grantPhotos() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The seeded student has exactly one score, with two photos. A tapped photo opens a dialog
     * that a tap on its content view closes again.
     */
    @Test
    public void myScoresShowTheirNameAndPhotosAndATappedPhotoShowsFullSize() throws Exception {
        ContainerActivity info = open(R.id.layout_my_score);
        RecyclerView list = rows(info, 1);
        assertEquals(Collections.singletonList("Java程序设计期末成绩"), texts(list));
        // This group holds the row's photo views. The seeded score shows two and no add button,
        // matching the count of 2 below.
        ViewGroup photos = (ViewGroup) list.getChildAt(0).findViewById(R.id.images_group_addable);
        assertEquals(2, photos.getChildCount());

        photos.getChildAt(0).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(full.isShowing());
    }

    /**
     * Saving is refused, with the same toast and no request, until the entry has both a name and
     * at least one photo. A full save then adds the row on top and stores the upload key.
     */
    @Test
    public void aScoreIsAddedWithItsUploadedPhotos() throws Exception {
        ContainerActivity info = open(R.id.layout_my_score);
        rows(info, 1);
        info.findViewById(R.id.tv_right).performClick();
        // The add form counts as ready once its name field exists and exactly one upload token was
        // fetched and kept. Clicking save before that would test a form that has no token yet.
        waitFor(() -> info.findViewById(R.id.et_name) != null && server.uploadTokens.size() == 1 && uploadTokenKept());
        settle();
        int calls = server.calls.size();
        TextView name = (TextView) info.findViewById(R.id.et_name);
        assertEquals("请填写名称", name.getHint().toString());
        info.findViewById(R.id.tv_right).performClick();
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        name.setText("实习周考核");
        // Reset so the next assertion sees a toast raised by the next click, not the one just
        // checked.
        ShadowToast.reset();
        info.findViewById(R.id.tv_right).performClick();
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());

        ViewGroup photos = (ViewGroup) info.findViewById(R.id.images_group_addable);
        // The last child of the photo group is the add button. Picking one photo there answers the
        // picker with one new file.
        pick(info, photos.getChildAt(photos.getChildCount() - 1), 1);
        name.setText("");
        ShadowToast.reset();
        info.findViewById(R.id.tv_right).performClick();
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        // Name only, photo only and neither: each is refused locally, so the call count is
        // unchanged.
        assertEquals(calls, server.calls.size());

        name.setText("实习周考核");
        info.findViewById(R.id.tv_right).performClick();
        // The new entry is listed first, above the seeded one.
        RecyclerView list = rows(info, 2);
        assertEquals(Arrays.asList("实习周考核", "Java程序设计期末成绩"), texts(list));
        JSONObject score = server.find("records", "name", "实习周考核");
        assertEquals("1", score.getString("user_id"));
        // Uploaded keys have the form record/android<digits>_<index>. The only photo has index 0,
        // and the unused second slot is stored as "".
        assertTrue(score.getString("pic1").matches("record/android\\d+_0"));
        assertEquals("", score.getString("pic2"));
        // pick writes three bytes per file, so a stored upload of length 3 shows the file's
        // content reached the server.
        assertEquals(3, server.files.get(score.getString("pic1")).length);
        // the row shows the one photo and no add button
        assertEquals(1, ((ViewGroup) list.getChildAt(0).findViewById(R.id.images_group_addable)).getChildCount());
    }

    @Test
    public void aScoreIsNotAddedWhenItsUploadTokenAPhotoOrTheSaveFails() throws Exception {
        failedAdds(R.id.layout_my_score, "POST /user-records", "records");
    }

    /**
     * A cancelled confirm sends no delete. A confirmed one removes the only row and only that
     * record on the server.
     */
    @Test
    public void theLastScoreIsDeletedByLongPressAndConfirm() throws Exception {
        ContainerActivity info = open(R.id.layout_my_score);
        RecyclerView list = rows(info, 1);
        longPress(list, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels, so no DELETE may have been sent after settling.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(server.called("DELETE /user-records/1"));

        longPress(list, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.called("DELETE /user-records/1") && list.getChildCount() == 0);
        settle();
        assertEquals(0, list.getChildCount());
        assertNull(server.find("records", "id", "1"));
        // The record with id 2 is left on the server, so the delete touched only the chosen id.
        assertTrue(server.find("records", "id", "2") != null);

        // the emptied list asks for no further page
        int calls = server.calls.size();
        // A negative pull of 400 is the pull past the end. With the list emptied it must not issue
        // a request.
        pull(info.findViewById(R.id.refresh), -400);
        settle();
        assertEquals(calls, server.calls.size());
    }

    @Test
    public void aFailedScoreListOrARefusedDeleteEndsTheWaitingAndKeepsTheLogin() throws Exception {
        ContainerActivity info = failedFirstPage(R.id.layout_my_score, "GET /users/0/record");
        // deleted meanwhile on another device: the server refuses the delete
        synchronized (server) {
            // Removing the first record on the server makes the app's delete of record 1 be
            // refused.
            server.list("records").remove(0);
        }
        longPress((RecyclerView) info.findViewById(R.id.rv_score), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test passes once the refused delete was sent and the waiting dialog is gone, so a
        // refusal must not leave the dialog showing.
        waitFor(() -> server.called("DELETE /user-records/1") && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Certificates use the credentials collection, not records. Each delete removes the top row,
     * down to an empty list.
     */
    @Test
    public void certificatesAreListedAddedAndDeleted() throws Exception {
        ContainerActivity info = open(R.id.layout_my_credentials);
        assertEquals(Collections.singletonList("计算机等级考试二级证书"), texts(rows(info, 1)));
        info.findViewById(R.id.tv_right).performClick();
        waitFor(() -> info.findViewById(R.id.et_name) != null && server.uploadTokens.size() == 1 && uploadTokenKept());
        settle();
        ViewGroup photos = (ViewGroup) info.findViewById(R.id.images_group_addable);
        // Two new photos, so the second upload key ends in _1.
        pick(info, photos.getChildAt(photos.getChildCount() - 1), 2);
        ((TextView) info.findViewById(R.id.et_name)).setText("英语四级证书");
        info.findViewById(R.id.tv_right).performClick();
        assertEquals(Arrays.asList("英语四级证书", "计算机等级考试二级证书"), texts(rows(info, 2)));
        JSONObject added = server.find("credentials", "name", "英语四级证书");
        assertTrue(added.getString("pic2").matches("record/android\\d+_1"));
        // The certificate must not have been written to the score collection.
        assertNull(server.find("records", "name", "英语四级证书"));

        // both are deleted, the last one too
        for (String left : new String[]{"计算机等级考试二级证书", ""}) {
            RecyclerView list = (RecyclerView) info.findViewById(R.id.rv_score);
            longPress(list, 0);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> String.join("", texts(list)).equals(left));
        }
        assertEquals(0, server.list("credentials").length());
        // The new certificate was deleted by its own server id, read back from the stored entry.
        assertTrue(server.called("DELETE /user-credentials/" + added.getString("id")));
    }

    @Test
    public void aFailedCertificateListOrDeleteKeepsTheLogin() throws Exception {
        ContainerActivity info = failedFirstPage(R.id.layout_my_credentials, "GET /users/0/credential");
        // From here the delete of certificate 3 is refused, so the row must survive.
        server.failing.add("DELETE /user-credentials/3");
        longPress((RecyclerView) info.findViewById(R.id.rv_score), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The waiting condition is the app's failure log line, since a refused delete changes no
        // view.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("deleteOneCertification..fail")));
        settle();
        // Cleared before the list checks so nothing later is refused.
        server.failing.clear();
        assertFalse(info.isFinishing());
        assertTrue(signedIn());
        // The refused delete leaves certificate 3 both stored and listed.
        assertNotNull(server.find("credentials", "id", "3"));
        assertEquals(Collections.singletonList("计算机等级考试二级证书"), texts(rows(info, 1)));
    }

    @Test
    public void aCertificateIsNotAddedWhenItsUploadTokenAPhotoOrTheSaveFails() throws Exception {
        failedAdds(R.id.layout_my_credentials, "POST /user-credentials", "credentials");
    }

    /**
     * The school page shows its texts and seeded picture counts, and hides its add buttons and
     * contact block outside edit mode. Pictures open full size, from the CDN for stored ones or
     * from the local file for one just picked.
     */
    @Test
    public void mySchoolShowsItsPicturesAndATapOpensOne() throws Exception {
        ContainerActivity info = open(R.id.layout_my_school);
        // The school name is filled only once the school data has been shown, so the later checks
        // wait on it.
        waitFor(() -> ((TextView) info.findViewById(R.id.tv_school_name)).length() > 0);
        List<String> shown = texts(info.findViewById(R.id.content_frame));
        assertTrue(shown.containsAll(Arrays.asList("我的学校", "编辑", "实习职业学院", "上海市浦东新区学院路1号", "校园风景", "学生风采")));
        // Counts are in the order scenery, culture, room, student: 2, 1, 0 and 1 pictures.
        assertEquals(Arrays.asList(2, 1, 0, 1), counts(info));
        assertFalse(info.findViewById(R.id.ibtn_scenery).isShown());
        assertFalse(info.findViewById(R.id.layout_contact).isShown());

        // Position 1 of the scenery group is the seeded lake picture.
        ImageActivity image = openPicture(info, R.id.rv_scenery, 1);
        assertEquals(CDN + "school/lake.png", image.getIntent().getStringExtra("image"));
        // Tapping the full-size image finishes the image screen.
        image.findViewById(R.id.iv_image).performClick();
        assertTrue(image.isFinishing());

        // a photo just picked and saved opens from its file in the same visit
        TextView right = (TextView) info.findViewById(R.id.tv_right);
        // The right title button switches to edit mode. A second tap saves and turns it back to
        // "编辑".
        right.performClick();
        settle();
        info.findViewById(R.id.ibtn_scenery).performClick();
        // Adds one picked file to scenery and keeps its path, compared with the opened picture's
        // extra below.
        String path = pickPhotos(info, "new.png").get(0);
        right.performClick();
        waitFor(() -> server.called("POST /school-pictures") && "编辑".equals(right.getText().toString()));
        settle();
        ImageActivity picked = openPicture(info, R.id.rv_scenery, 2);
        // The picture just saved opens from its local path, not from a CDN key.
        assertEquals("file://" + path, picked.getIntent().getStringExtra("image"));
        waitFor(() -> ((ImageView) picked.findViewById(R.id.iv_image)).getDrawable() != null);
    }

    /**
     * Editing fills culture to its limit of five, removes one scenery picture and saves. Kept
     * pictures keep their keys, and new ones are uploaded under keys naming group and position. A
     * reopened page shows the saved counts.
     */
    @Test
    public void theSchoolPicturesAreEditedAndSaved() throws Exception {
        ContainerActivity info = open(R.id.layout_my_school);
        waitFor(() -> ((TextView) info.findViewById(R.id.tv_school_name)).length() > 0);
        settle();
        TextView right = (TextView) info.findViewById(R.id.tv_right);
        right.performClick();
        settle();
        assertEquals("保存", right.getText().toString());
        assertTrue(info.findViewById(R.id.ibtn_culture).isShown());

        // four more make five: the group is full
        Intent picker = pick(info, info.findViewById(R.id.ibtn_culture), 4);
        assertEquals(5, picker.getIntExtra("max_select_count", 0));
        assertEquals(5, counts(info).get(1).intValue());
        // A full group hides its add button.
        assertFalse(info.findViewById(R.id.ibtn_culture).isShown());
        ((RecyclerView) info.findViewById(R.id.rv_scenery)).getChildAt(0).findViewById(R.id.ibtn_del).performClick();
        settle();
        assertEquals(Arrays.asList(1, 5, 0, 1), counts(info));

        right.performClick();
        waitFor(() -> server.called("POST /school-pictures") && "编辑".equals(right.getText().toString()));
        settle();
        // After saving, the delete buttons are hidden again.
        assertFalse(((RecyclerView) info.findViewById(R.id.rv_scenery)).getChildAt(0).findViewById(R.id.ibtn_del).isShown());
        // Groups are stored by school_extension_type: "10" is scenery and "20" is culture.
        JSONObject scenery = group("school_pics", "school_extension_type", "10");
        assertEquals("school/lake.png", scenery.getString("pic1"));
        // The removed scenery slot is saved as "", so the remaining picture moves to pic1.
        assertEquals("", scenery.getString("pic2"));
        JSONObject culture = group("school_pics", "school_extension_type", "20");
        for (int i = 1; i <= 4; i++) {
            // New keys end in _1_<n>: 1 is culture's place in the counts order and n is the pick
            // index, so picture i has n = i - 1. Each file was three bytes.
            assertTrue(culture.getString("pic" + i).matches("school/android\\d+_1_" + (i - 1)));
            assertEquals(3, server.files.get(culture.getString("pic" + i)).length);
        }
        // The culture picture that was already stored comes after the four new ones, in pic5.
        assertEquals("school/library.png", culture.getString("pic5"));

        // opened again, the screen shows the saved groups
        info.onBackPressed();
        settle();
        info.findViewById(R.id.layout_my_school).performClick();
        waitFor(() -> info.findViewById(R.id.rv_culture) != null && counts(info).get(1) == 5);
        assertEquals(Arrays.asList(1, 5, 0, 1), counts(info));
    }

    @Test
    public void aFailedSchoolUploadOrRequestSavesNothingAndKeepsTheLogin() throws Exception {
        savesNothingOnFailure(R.id.layout_my_school, "POST /school-pictures", "GET /users/0/school");
    }

    /**
     * The company page shows its contact lines. Two pictures added to the fourth group are
     * uploaded under distinct keys that carry their own file content.
     */
    @Test
    public void myCompanyShowsItsContactAndSavesNewPicturesUnderDistinctKeys() throws Exception {
        ContainerActivity info = open(R.id.layout_my_company);
        waitFor(() -> ((TextView) info.findViewById(R.id.tv_school_name)).length() > 0);
        settle();
        assertTrue(texts(info.findViewById(R.id.content_frame)).containsAll(Arrays.asList("我的公司", "星河软件有限公司",
                "上海市黄浦区南京东路100号", "联系人：赵经理", "联系电话：13800000004", "公司风景", "同事风采")));
        // Seeded company counts in the same group order: 2, 0, 1, 0.
        assertEquals(Arrays.asList(2, 0, 1, 0), counts(info));
        assertEquals(CDN + "company/office.png", openPicture(info, R.id.rv_room, 0).getIntent().getStringExtra("image"));

        TextView right = (TextView) info.findViewById(R.id.tv_right);
        right.performClick();
        settle();
        pick(info, info.findViewById(R.id.ibtn_student), 2);
        right.performClick();
        waitFor(() -> server.called("POST /company-pics") && "编辑".equals(right.getText().toString()));
        JSONObject friends = group("company_pics", "enterprise_extension_type", "40");
        String first = friends.getString("pic1"), second = friends.getString("pic2");
        // The _3_ in both keys is the fourth group's index in the counts order; the last number is
        // the pick index.
        assertTrue(first.matches("company/android\\d+_3_0") && second.matches("company/android\\d+_3_1"));
        // The first byte of each file is its pick index, so 0 and 1 show each key holds a
        // different file.
        assertEquals(0, server.files.get(first)[0]);
        assertEquals(1, server.files.get(second)[0]);
        // The untouched group with type "10" keeps its stored second picture.
        assertEquals("company/lobby.png", group("company_pics", "enterprise_extension_type", "10").getString("pic2"));
        assertEquals(Arrays.asList(2, 0, 1, 2), counts(info));
        // A newly added picture opens from its local file.
        assertTrue(openPicture(info, R.id.rv_student, 0).getIntent().getStringExtra("image").startsWith("file:///"));
    }

    @Test
    public void aFailedCompanyUploadOrRequestSavesNothingAndKeepsTheLogin() throws Exception {
        savesNothingOnFailure(R.id.layout_my_company, "POST /company-pics", "GET /users/0/company");
    }

    /**
     * On the pictures screen of the row: a refused upload, then a save without an upload token, end
     * the waiting with a message and save nothing; a failed load keeps the login.
     */
    private void savesNothingOnFailure(int row, String save, String load) throws Exception {
        ContainerActivity info = open(row);
        waitFor(() -> ((TextView) info.findViewById(R.id.tv_school_name)).length() > 0 && uploadTokenKept());
        settle();
        TextView right = (TextView) info.findViewById(R.id.tv_right);
        right.performClick();
        settle();
        pick(info, info.findViewById(R.id.ibtn_scenery), 2);
        // With no upload tokens left on the server the upload is refused, which must end in "上传失败"
        // and no save request.
        server.uploadTokens.clear();
        right.performClick();
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertFalse(server.called(save));

        // Removes the stored image token, so the next save has no token to upload with.
        RuntimeEnvironment.getApplication().getSharedPreferences("token", 0).edit().remove("image_token").commit();
        ShadowToast.reset();
        right.performClick();
        settle();
        right.performClick();
        settle();
        // Without a stored token the save again ends in "上传失败", with the dialog closed and no save
        // request.
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(server.called(save));

        // From here the page's load request fails, so reopening the row shows the load failure.
        server.failing.add(load);
        info.onBackPressed();
        settle();
        info.findViewById(row).performClick();
        // The first open already made one load call, so more than one means the reopened page
        // asked again. The request must have finished and its dialog closed.
        waitFor(() -> Collections.frequency(server.calls, load) > 1 && requestsDone() && !ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertFalse(info.isFinishing());
        // A failed load leaves both the screen and the login in place.
        assertTrue(signedIn());
    }

    // ---- helpers ----

    /**
     * Opens the row's list again while its request fails, so its first page fails: the waiting ends and the
     * login stays; a pull up, failing once more and then answered, loads the first page.
     */
    private ContainerActivity failedFirstPage(int row, String get) throws Exception {
        ContainerActivity info = open(row);
        // The first visit must load its one row before the failure is set up.
        rows(info, 1);
        info.onBackPressed();
        settle();
        // From here the list request fails, so the reopened list gets no first page.
        server.failing.add(get);
        info.findViewById(row).performClick();
        waitFor(() -> info.findViewById(R.id.rv_score) != null && requestsDone() && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(info.isFinishing());
        assertTrue(signedIn());
        // No row is shown after the failed first page.
        assertEquals(0, ((RecyclerView) info.findViewById(R.id.rv_score)).getChildCount());
        // Calls of the list request so far. The wait below needs a newer one to show the pull
        // asked again.
        int calls = Collections.frequency(server.calls, get);
        View refresh = info.findViewById(R.id.refresh);
        pull(refresh, -400);
        waitFor(() -> Collections.frequency(server.calls, get) > calls && requestsDone() && !ShadowDialog.getLatestDialog().isShowing());
        // Cleared after the failed pull, so the next pull is answered and loads the row.
        server.failing.clear();
        pull(refresh, -400);
        rows(info, 1);
        assertFalse(info.isFinishing());
        return info;
    }

    /**
     * Opens the add screen of the row's list while its upload-token request fails, then saves a name
     * with a photo whose upload fails, with six photos (the server takes five) and with a failing
     * save request: each ends the waiting,
     * keeps the login and adds nothing.
     */
    private void failedAdds(int row, String save, String collection) throws Exception {
        ContainerActivity info = open(row);
        rows(info, 1);
        // The upload-token request fails for the first opening of the add form. The form must
        // still open and end its waiting.
        server.failing.add("GET /qiniu/upload-token");
        info.findViewById(R.id.tv_right).performClick();
        waitFor(() -> info.findViewById(R.id.et_name) != null && requestsDone() && !ShadowDialog.getLatestDialog().isShowing());
        server.failing.clear();
        assertFalse(info.isFinishing());
        // Back to the list and open the form again, this time with a working token request.
        info.onBackPressed();
        rows(info, 1);
        info.findViewById(R.id.tv_right).performClick();
        waitFor(() -> info.findViewById(R.id.et_name) != null && uploadTokenKept());
        settle();

        ViewGroup photos = (ViewGroup) info.findViewById(R.id.images_group_addable);
        pick(info, photos.getChildAt(photos.getChildCount() - 1), 1);
        ((TextView) info.findViewById(R.id.et_name)).setText("实习周考核");
        List<String> tokens = new ArrayList<>(server.uploadTokens);
        server.uploadTokens.clear();
        info.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertFalse(server.called(save));

        server.uploadTokens.addAll(tokens);
        // The photo already picked comes back through default_list, so five more make six, one
        // over the five the server takes. The upload passes but the save is refused with "添加失败".
        pick(info, photos.getChildAt(photos.getChildCount() - 1), 5);
        info.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.called(save));

        // Now the save request itself fails.
        server.failing.add(save);
        info.findViewById(R.id.tv_right).performClick();
        // Kept so the wait can tell a dialog opened by this click from the earlier one.
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != uploading && requestsDone() && !ShadowDialog.getLatestDialog().isShowing());
        server.failing.clear();
        assertFalse(info.isFinishing());
        assertTrue(signedIn());
        // None of the three attempts stored an entry with that name.
        assertTrue(server.filter(collection, "name", "实习周考核").isEmpty());
    }

    /** Signs in as the student, opens "my info" from the me tab and in it the row. */
    private static ContainerActivity open(int row) throws Exception {
        // Each call signs in afresh, as the student.
        MainActivity main = signIn("student");
        main.findViewById(R.id.tab_rb_me).performClick();
        settle();
        main.findViewById(R.id.layout_my_info).performClick();
        ContainerActivity info = follow(main, ContainerActivity.class);
        settle();
        info.findViewById(row).performClick();
        settle();
        return info;
    }

    /**
     * Waits until the list exists and has exactly count laid-out rows, then returns it. This
     * counts child views, not adapter items.
     */
    private static RecyclerView rows(ContainerActivity info, int count) throws Exception {
        waitFor(() -> info.findViewById(R.id.rv_score) != null && ((RecyclerView) info.findViewById(R.id.rv_score)).getChildCount() == count);
        return (RecyclerView) info.findViewById(R.id.rv_score);
    }

    /** Taps the add button and answers the picker with what it had ticked plus new photo files. */
    private static Intent pick(ContainerActivity info, View add, int count) throws Exception {
        add.performClick();
        // The add button must start the multi-image selector.
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        // The picker answer is the whole selection, so paths it had already ticked are carried
        // over before the new files are added.
        if (pick.getStringArrayListExtra("default_list") != null) {
            paths.addAll(pick.getStringArrayListExtra("default_list"));
        }
        for (int i = 0; i < count; i++) {
            File photo = File.createTempFile("photo", ".png");
            // Three bytes per file, the first being the file's index, so tests can check both the
            // stored length and which file went under which key.
            Files.write(photo.toPath(), new byte[]{(byte) i, 2, 3});
            paths.add(photo.getPath());
        }
        // The result goes back under "select_result", as the selector returns it.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        settle();
        return pick;
    }

    /** The number of pictures shown in the four groups. */
    private static List<Integer> counts(ContainerActivity info) {
        List<Integer> counts = new ArrayList<>();
        // Fixed order scenery, culture, room, student. Positions in this list are the group
        // indexes that appear in upload keys.
        for (int id : new int[]{R.id.rv_scenery, R.id.rv_culture, R.id.rv_room, R.id.rv_student}) {
            counts.add(((RecyclerView) info.findViewById(id)).getAdapter().getItemCount());
        }
        return counts;
    }

    /**
     * Taps the picture view of the row at position in the group and returns the image screen it
     * started.
     */
    private static ImageActivity openPicture(ContainerActivity info, int group, int position) {
        ((RecyclerView) info.findViewById(group)).getChildAt(position).findViewById(R.id.iv_head).performClick();
        return follow(info, ImageActivity.class);
    }

    /**
     * Returns the first stored entry whose type field equals type, or null if none does.
     */
    private JSONObject group(String collection, String typeField, String type) throws Exception {
        for (JSONObject group : server.filter(collection, typeField, type)) {
            return group;
        }
        return null;
    }

}
