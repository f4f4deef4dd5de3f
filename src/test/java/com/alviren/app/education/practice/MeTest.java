/*
 * Covers the me tab and the container screens it opens: profile rows, base info per user type,
 * avatar and company-logo upload, field editing, family and practice data, settings, password
 * change and logout. Tests sign in, tap a me-tab row, follow the started intent into a
 * ContainerActivity, then work on whichever fragment sits in its content frame through the helpers
 * at the bottom. press, choose and submit each settle or wait, so the next step sees the screen
 * that results. The fake server's records are changed to seed data, made to fail through its
 * failing set, and read back to confirm what was stored.
 */
package com.alviren.app.education.practice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.activity.LoginActivity;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.common.Keys;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.fragment.ChangePasswordFragment;
import com.alviren.app.education.practice.fragment.ChangeUserConfigFragment;
import com.alviren.app.education.practice.fragment.MeAboutPracticeFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

@RunWith(RobolectricTestRunner.class)
public class MeTest extends AppTestSupport {

    @Test
    public void meTabShowsTheUserAndItsRowsOpenTheirScreens() throws Exception {
        // Seeding the portrait file before sign-in gives the head image something to load, which
        // the drawable wait below depends on.
        server.files.put("portrait/student.png", png());
        MainActivity main = signIn("student");
        View me = me(main);
        assertTrue(texts(me).containsAll(Arrays.asList("张小明", "用户账号：student", "我的信息", "我的实习", "设置")));
        waitFor(() -> ((ImageView) me.findViewById(R.id.iv_head)).getDrawable() != null);
        // opened only reads the screen id placed in the started intent; it does not build the
        // container screen.
        assertEquals(FragmentTag.ME_MY_INFO.getId(), opened(main, R.id.layout_my_info));
        assertEquals(FragmentTag.ME_MY_PRATICE.getId(), opened(main, R.id.layout_practice));
        assertEquals(FragmentTag.ME_SETTING.getId(), opened(main, R.id.layout_setting));
        main.finish();

        // the other types have no practice row, and their info row opens the base info directly
        main = signIn("teacher");
        // The practice row exists in the teacher's layout but must not be shown.
        assertFalse(me(main).findViewById(R.id.layout_practice).isShown());
        assertEquals(FragmentTag.ME_INFO_BASE_INFO_TEACHER.getId(), opened(main, R.id.layout_my_info));
    }

    @Test
    public void studentSeesBaseInfo() throws Exception {
        // press returns the fragment view on top after the click, so info is the base info screen
        // opened from the my-info screen.
        View info = press(row(signIn("student"), R.id.layout_my_info), R.id.layout_base_info);
        assertTrue(texts(info).containsAll(Arrays.asList("student", "男", "汉族", "2005-03-12", "13800000001",
                "student@school.example", "实习职业学院", "信息工程系", "软件2301班", "李老师")));
    }

    @Test
    public void teacherParentAndHrSeeTheirBaseInfo() throws Exception {
        // For a teacher the my-info row opens the base info at once, so the texts come straight
        // from the container screen.
        List<String> teacher = texts(row(signIn("teacher"), R.id.layout_my_info));
        assertTrue(teacher.containsAll(Arrays.asList("李老师", "teacher", "女", "13800000003", "teacher@school.example", "实习职业学院", "信息工程系")));
        // The relationship label belongs to the parent's layout only.
        assertFalse(teacher.contains("与实习生关系"));

        List<String> parent = texts(row(signIn("parent"), R.id.layout_my_info));
        assertTrue(parent.containsAll(Arrays.asList("张大山", "parent", "汉族", "1975-01-20", "与实习生关系", "父亲")));

        server.files.put("company/logo.png", png());
        ContainerActivity hr = row(signIn("hr"), R.id.layout_my_info);
        assertTrue(texts(hr).containsAll(Arrays.asList("赵经理", "hr", "企业标志", "星河软件有限公司")));
        // The logo loads asynchronously. cached confirms the image loader holds it under the file
        // store's URL for that key.
        waitFor(() -> cached("company/logo.png"));
    }

    @Test
    public void newAvatarAndCompanyLogoAreUploadedStoredAndShown() throws Exception {
        MainActivity main = signIn("student");
        View me = me(main);
        ContainerActivity info = row(main, R.id.layout_my_info);
        press(info, R.id.layout_base_info);
        // pickPhoto hands a PNG back as the selector result, which starts the upload.
        pickPhoto(info, R.id.iv_head);
        // The student's seeded portrait key begins with portrait/, so this wait ends only once a
        // new key under the upload prefix replaced it.
        waitFor(() -> server.user("1").getString("portrait").startsWith("userInfo/android"));
        String key = server.user("1").getString("portrait");
        // The stored bytes must equal the picked file exactly.
        assertArrayEquals(png(), server.files.get(key));
        // the user info is fetched again and the me tab and the base info load the new picture
        waitFor(() -> key.equals(MainActivity.userInfo.getPortrait()) && cached(key));
        waitFor(() -> ((ImageView) me.findViewById(R.id.iv_head)).getDrawable() != null);

        ContainerActivity hr = row(signIn("hr"), R.id.layout_my_info);
        pickPhoto(hr, R.id.iv_company_head);
        waitFor(() -> server.find("companies", "company_id", "1").getString("portrait").startsWith("userInfo/android"));
        String logo = server.find("companies", "company_id", "1").getString("portrait");
        assertArrayEquals(png(), server.files.get(logo));
        waitFor(() -> logo.equals(MainActivity.userInfo.getHr_enterprise_portrait()));
        // The logo upload changes the company record only; the HR user's own avatar keeps its
        // seeded key.
        assertEquals("portrait/hr.png", server.user("4").getString("portrait"));
    }

    @Test
    public void aFailedUploadOrTokenRequestKeepsTheAvatarAndTheLogin() throws Exception {
        // the upload host refuses the picture: the server keeps the old avatar, for both screens
        for (String[] user : new String[][]{{"student", "1"}, {"teacher", "3"}}) {
            // A student reaches the head image only on the base info screen, while a teacher's
            // my-info screen already shows it.
            ContainerActivity info = row(signIn(user[0]), R.id.layout_my_info);
            if (user[0].equals("student")) {
                press(info, R.id.layout_base_info);
            }
            // Waits until the screen's upload token is kept. Clearing server.uploadTokens
            // afterwards is what makes the upload host refuse the picture.
            waitFor(() -> uploadTokenKept());
            server.uploadTokens.clear();
            // Reset so the wait matches only the toast raised by the failed upload.
            ShadowToast.reset();
            pickPhoto(info, R.id.iv_head);
            // Besides the failure toast, the latest dialog must be closed, so the waiting dialog
            // does not stay up after the failure.
            waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
            settle();
            // After the refusal no avatar PATCH may go out, and the stored portrait stays the
            // seeded portrait/<account>.png.
            assertFalse(server.called("PATCH /users/" + user[1] + "/avatar"));
            assertEquals("portrait/" + user[0] + ".png", server.user(user[1]).getString("portrait"));
        }

        // a failed upload token request keeps the login, for both screens
        server.failing.add("GET /qiniu/upload-token");
        ContainerActivity student = row(signIn("student"), R.id.layout_my_info);
        // Counting earlier token requests lets the wait pick out the one sent when the base info
        // opens.
        int calls = Collections.frequency(server.calls, "GET /qiniu/upload-token");
        press(student, R.id.layout_base_info);
        waitFor(() -> Collections.frequency(server.calls, "GET /qiniu/upload-token") > calls && requestsDone());
        settle();
        assertFalse(student.isFinishing());
        assertTrue(signedIn());
        // The token path is still in the failing set, so the teacher's screen meets the same
        // failure and must keep its login too.
        ContainerActivity teacher = row(signIn("teacher"), R.id.layout_my_info);
        waitFor(() -> server.called("GET /qiniu/upload-token") && !ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertFalse(teacher.isFinishing());
        assertTrue(signedIn());
    }

    @Test
    public void editedFieldsAreStoredAndShownAndEmptyOnesAreRefused() throws Exception {
        // An empty nation makes the choice screen start with nothing picked, so submitting at once
        // must be refused.
        server.user("1").put("user_nation", "");
        ContainerActivity info = row(signIn("student"), R.id.layout_my_info);
        press(info, R.id.layout_base_info);

        // an empty choice or entry is refused without a request
        press(info, R.id.layout_minzu);
        assertTrue(fragment(info) instanceof ChangeUserConfigFragment);
        // The refusal shows the empty-content toast and sends no PATCH.
        press(info, R.id.btn_submit);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Choice position 2 is the nation value checked on the server below.
        choose(info, 2);
        submit(info);
        press(info, R.id.layout_mobile);
        ((TextView) top(info).findViewById(R.id.et_edit)).setText("  ");
        press(info, R.id.btn_submit);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        // Only the nation submit has reached the server so far; both refusals sent nothing.
        assertEquals(1, patches());
        ((TextView) top(info).findViewById(R.id.et_edit)).setText("13900000009");
        submit(info);
        press(info, R.id.layout_sex);
        // Gender choice position 1 is stored on the server as the code "3".
        choose(info, 1);
        submit(info);

        assertEquals("回族", server.user("1").getString("user_nation"));
        assertEquals("13900000009", server.user("1").getString("phone"));
        assertEquals("3", server.user("1").getString("gender"));
        // The base info screen on top again reflects all three edits.
        assertTrue(texts(top(info)).containsAll(Arrays.asList("回族", "13900000009", "女")));

        // the parent's relationship to the child
        ContainerActivity parent = row(signIn("parent"), R.id.layout_my_info);
        // A parent's relationship row is tv_nationship. Choice 1 is stored as the label text
        // itself, not as a code.
        press(parent, R.id.tv_nationship);
        choose(parent, 1);
        submit(parent);
        assertEquals("直属亲属", server.user("2").getString("child_relationship"));
        assertTrue(texts(top(parent)).contains("直属亲属"));

        // the teacher's empty email is edited from a tap where its value stands, right in its row
        server.user("3").put("user_email", "");
        ContainerActivity teacher = row(signIn("teacher"), R.id.layout_my_info);
        // The tap target is the row holding the email text view.
        View email = (View) top(teacher).findViewById(R.id.tv_email).getParent();
        int[] at = new int[2];
        email.getLocationInWindow(at);
        // The down and up events share one timestamp, so they form a single quick tap.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Dispatching to the decor view lets the touch reach whatever view lies under the
            // point, as a real tap would. The point is at 80% of the row width and half its
            // height, so for a row 500 wide at x 0 it lands at x 400.
            teacher.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + email.getWidth() * 0.8f, at[1] + email.getHeight() / 2f, 0));
        }
        settle();
        assertTrue(fragment(teacher) instanceof ChangeUserConfigFragment);
        ((TextView) top(teacher).findViewById(R.id.et_edit)).setText("li@school.example");
        submit(teacher);
        assertEquals("li@school.example", server.user("3").getString("user_email"));
    }

    @Test
    public void anUnpickedGenderStaysAndAFailedEditKeepsTheLogin() throws Exception {
        ContainerActivity teacher = row(signIn("teacher"), R.id.layout_my_info);
        // Submitting the gender screen without picking anything keeps the stored code "3" and the
        // shown label.
        press(teacher, R.id.tv_sex);
        submit(teacher);
        assertEquals("3", server.user("3").getString("gender"));
        assertTrue(texts(top(teacher)).contains("女"));

        // With the phone PATCH failing, the edit screen must stay on top and the login must
        // survive.
        server.failing.add("PATCH /users/3/phone");
        press(teacher, R.id.tv_mobile);
        ((TextView) top(teacher).findViewById(R.id.et_edit)).setText("13900000003");
        press(teacher, R.id.btn_submit);
        waitFor(() -> server.called("PATCH /users/3/phone") && !ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertFalse(teacher.isFinishing());
        assertTrue(fragment(teacher) instanceof ChangeUserConfigFragment);
        assertTrue(signedIn());
    }

    @Test
    public void myFamilyShowsTheParentAndLeavesTheImageLoaderForOthers() throws Exception {
        ContainerActivity info = row(signIn("student"), R.id.layout_my_info);
        View family = press(info, R.id.layout_my_family);
        // The parent is fetched after the screen opens, so the test waits for the parent's name
        // before checking the other fields.
        waitFor(() -> texts(family).contains("张大山"));
        assertTrue(texts(family).containsAll(Arrays.asList("男", "汉族", "父亲", "13800000002", "上海市浦东新区世纪大道1号")));
        // Leaving the family screen must leave the shared image loader initialised for other
        // screens.
        info.onBackPressed();
        settle();
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    public void aFamilyRequestWithoutAnswerEndsTheWaitingAndKeepsTheLogin() throws Exception {
        ContainerActivity info = row(signIn("student"), R.id.layout_my_info);
        // Failing the parent request checks that the waiting dialog ends and the screen stays
        // open.
        server.failing.add("GET /users/0/parent");
        press(info, R.id.layout_my_family);
        waitFor(() -> requestsDone() && !ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertFalse(info.isFinishing());
        assertTrue(signedIn());
    }

    @Test
    public void myPracticeShowsPeriodRankingStarsAndPoints() throws Exception {
        MainActivity main = signIn("student");
        View practice = top(row(main, R.id.layout_practice));
        // 35 is the seeded point total, which becomes 55 after 20 more points below. Waiting for
        // it means the practice data has arrived.
        waitFor(() -> texts(practice).contains("35"));
        assertTrue(texts(practice).containsAll(Arrays.asList("2026-09-01至2027-01-15", "第2名", "4.7",
                "2次", "1次", "0次", "按时签到", "20", "提交实习小结", "15")));

        // more points move the student ahead of the classmate
        server.list("practice_points").put(new org.json.JSONObject().put("user_id", "1").put("point_rule_id", "3").put("points", "20"));
        // The practice screen is opened again so it fetches the changed data.
        View again = top(row(main, R.id.layout_practice));
        waitFor(() -> texts(again).contains("55"));
        assertTrue(texts(again).containsAll(Arrays.asList("第1名", "完成团队任务")));
    }

    @Test
    public void aFailedPracticeRequestKeepsTheLogin() throws Exception {
        // Failing the intern request as the screen opens checks that the error neither closes the
        // screen nor ends the login.
        server.failing.add("GET /users/0/user_intern");
        ContainerActivity practice = row(signIn("student"), R.id.layout_practice);
        waitFor(() -> server.called("GET /users/0/user_intern") && requestsDone());
        settle();
        assertFalse(practice.isFinishing());
        assertTrue(signedIn());
    }

    @Test
    public void settingsShowTheVersionAndTheAboutScreen() throws Exception {
        ContainerActivity settings = row(signIn("student"), R.id.layout_setting);
        assertTrue(texts(settings).containsAll(Arrays.asList("设置", "当前版本 v5", "修改密码", "关于实习", "退出登录")));
        press(settings, R.id.layout_about_practice);
        assertTrue(fragment(settings) instanceof MeAboutPracticeFragment);
        // The about screen must show some content and carry the row's name as its title.
        assertTrue(((TextView) top(settings).findViewById(R.id.tv_content)).getText().length() > 0);
        assertEquals("关于实习", ((TextView) top(settings).findViewById(R.id.tv_function_name)).getText().toString());
    }

    @Test
    public void passwordChecksComeInOrderAndTheNewOneSignsIn() throws Exception {
        ContainerActivity settings = row(signIn("student"), R.id.layout_setting);
        press(settings, R.id.layout_change_password);
        assertTrue(fragment(settings) instanceof ChangePasswordFragment);
        // Cases follow the order of the checks: empty, spaces only, a space inside, mismatch, then
        // a valid pair. Each one expects its own toast.
        String[][] cases = {{"", "", "密码不能为空"}, {"  ", " ", "密码不能为空格"}, {"ab c", "ab c", "密码不能包含空格"},
                {"abc", "abd", "两次输入的密码必须一致"}, {"654321", "654321", "密码修改成功"}};
        for (String[] c : cases) {
            ((TextView) top(settings).findViewById(R.id.et_pwd)).setText(c[0]);
            ((TextView) top(settings).findViewById(R.id.et_pwd_ensure)).setText(c[1]);
            top(settings).findViewById(R.id.btn_submit).performClick();
            waitFor(() -> c[2].equals(ShadowToast.getTextOfLatestToast()));
            // patches counts every PATCH so far, so it stays 0 through the four refusals and
            // becomes 1 after the success.
            assertEquals(c[2].equals("密码修改成功") ? 1 : 0, patches());
        }
        assertEquals("654321", server.user("1").getString("password"));

        // Clearing the stored token makes each logIn go through the form. The old password must
        // now fail and the new one succeed.
        RuntimeEnvironment.getApplication().getSharedPreferences("token", 0).edit().clear().commit();
        assertFalse(logIn("123456").isFinishing());
        assertTrue(logIn("654321").isFinishing());
    }

    @Test
    public void aPasswordChangeWithoutAnswerEndsTheWaitingAndKeepsThePassword() throws Exception {
        ContainerActivity settings = row(signIn("student"), R.id.layout_setting);
        press(settings, R.id.layout_change_password);
        ((TextView) top(settings).findViewById(R.id.et_pwd)).setText("654321");
        ((TextView) top(settings).findViewById(R.id.et_pwd_ensure)).setText("654321");
        server.failing.add("PATCH /users/1/password");
        top(settings).findViewById(R.id.btn_submit).performClick();
        // With the PATCH failing, the test waits until all requests have ended and the dialog has
        // closed. The form must still be on top and the password unchanged.
        waitFor(() -> requestsDone() && !ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertTrue(fragment(settings) instanceof ChangePasswordFragment);
        assertEquals("123456", server.user("1").getString("password"));
    }

    @Test
    public void logoutAfterConfirmingClearsTheTokenAndShowsTheLoginForm() throws Exception {
        MainActivity main = signIn("teacher");
        ContainerActivity settings = row(main, R.id.layout_setting);
        press(settings, R.id.layout_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(settings.isFinishing());

        press(settings, R.id.layout_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Confirming finishes both the settings screen and the main screen beneath it.
        assertTrue(settings.isFinishing() && main.isFinishing());
        // The token is left as an empty string rather than removed.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("token", 0).getString("token", null));
        // An unchanged call count after the login screen opens shows that it did not try to sign
        // in with the empty token.
        int calls = server.calls.size();
        LoginActivity login = follow(main, LoginActivity.class);
        settle();
        assertTrue(login.findViewById(R.id.btn_login).isShown());
        assertEquals(calls, server.calls.size());
    }

    // ---- helpers ----

    /** Shows the me tab and returns its view. */
    private static View me(MainActivity main) throws Exception {
        main.findViewById(R.id.tab_rb_me).performClick();
        settle();
        return main.getSupportFragmentManager().findFragmentByTag(FragmentTag.ME.toString()).getView();
    }

    /** The screen id that a row of the me tab asks the container screen for. */
    private static int opened(MainActivity main, int rowId) throws Exception {
        me(main).findViewById(rowId).performClick();
        // The default -1 is returned when the started intent carries no screen id.
        return shadowOf(main).getNextStartedActivity().getIntExtra(Keys.KEY_CONTAINTER_FRAGMENT, -1);
    }

    /** Taps a row of the me tab and opens the container screen it starts. */
    private static ContainerActivity row(MainActivity main, int rowId) throws Exception {
        me(main).findViewById(rowId).performClick();
        // follow gives the activity main started; settle lets its first fragment attach before the
        // caller reads it.
        ContainerActivity container = follow(main, ContainerActivity.class);
        settle();
        return container;
    }

    private static android.support.v4.app.Fragment fragment(ContainerActivity container) {
        // The tests treat the fragment in content_frame as the screen on top, so every screen they
        // reach must be placed in that frame.
        return container.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static View top(ContainerActivity container) {
        return fragment(container).getView();
    }

    /** Clicks a view of the screen on top and returns the screen on top afterwards. */
    private static View press(ContainerActivity container, int id) throws Exception {
        // The click may push a new fragment. Settling lets that change apply before top is read
        // again; otherwise the old screen would be returned.
        top(container).findViewById(id).performClick();
        settle();
        return top(container);
    }

    /** Opens the list of choices of the edit screen and picks one. */
    private static void choose(ContainerActivity container, int position) throws Exception {
        // layout_edit opens a dialog of choices, and the list is searched for inside that dialog's
        // window.
        press(container, R.id.layout_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        // The adapter builds the item view for the position only to pass it along; the position
        // also serves as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** Submits the edit screen and waits until it has gone back. */
    private static void submit(ContainerActivity container) throws Exception {
        press(container, R.id.btn_submit);
        // Both the success toast and leaving the edit fragment must have happened. The reset then
        // makes the next submit wait for a fresh toast.
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && !(fragment(container) instanceof ChangeUserConfigFragment));
        ShadowToast.reset();
        settle();
    }

    /** Taps the picture, grants the permissions and picks a photo from the Pictures folder. */
    private static void pickPhoto(ContainerActivity container, int imageId) throws Exception {
        // The permissions are granted first, so the tap goes on to start the image selector.
        shadowOf(container.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        top(container).findViewById(imageId).performClick();
        Intent pick = shadowOf(container).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The photo is written into the public Pictures folder so the returned path names a real
        // file the upload can read.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File photo = new File(pictures, "photo.png");
        Files.write(photo.toPath(), png());
        // The selector's answer is faked as a one-item list of paths under select_result with
        // RESULT_OK.
        shadowOf(container).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
    }

    /**
     * Counts every PATCH recorded during the whole test, not just those from the current screen.
     */
    private int patches() {
        int n = 0;
        for (String call : server.calls) {
            n += call.startsWith("PATCH ") ? 1 : 0;
        }
        return n;
    }

    /** Whether the image loader holds the picture of the file store's key, loaded and decoded. */
    private static boolean cached(String key) {
        // Universal Image Loader keys its memory cache by URI plus an underscore and the size. A
        // prefix match on base URL, key and underscore therefore finds the picture at any size.
        for (String cached : ImageLoader.getInstance().getMemoryCache().keys()) {
            if (cached.startsWith(Urls.URL_GET_PIC_BASE_URL + key + "_")) {
                return true;
            }
        }
        return false;
    }

    private static LoginActivity logIn(String password) throws Exception {
        // Builds a fresh login screen each time, so the two attempts in the password test do not
        // share state.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_account)).setText("student");
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        // Reset so an older toast cannot end the wait before this attempt is answered.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        // Either outcome ends the wait: the screen finishing means the sign-in worked, and a toast
        // means it was refused.
        waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login;
    }

}
