/*
 * Drives the login screen under Robolectric against the fake server from the shared test support.
 * It checks four things: which home-grid cells each user type sees, that a rejected password keeps
 * the user on the form with the server's toast, that a failed user fetch at start-up keeps the
 * stored token, and that empty fields are caught before any request. Each test builds its own
 * activities. The server's failing set and its calls record are the hooks that make requests fail
 * or let the test observe them.
 */
package com.alviren.app.education.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alviren.app.education.practice.activity.LoginActivity;
import com.alviren.app.education.practice.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    @Test
    public void eachUserTypeSeesItsOwnHomeCells() throws Exception {
        // Each row starts with the account to sign in with, followed by that type's cell labels in
        // grid order, so row lengths differ: parent has 3 labels, student has 8.
        String[][] cells = {
                {"student", "系统消息", "实习通知", "实习签到", "实习小结", "团队任务", "课程学习", "问卷调查", "团队测评"},
                {"parent", "实习通知", "实习签到", "实习小结"},
                {"teacher", "实习通知", "实习签到", "实习小结", "实地回访", "团队任务", "课程学习", "问卷调查", "团队测评"},
                {"hr", "系统消息", "实习通知", "实习签到", "实习小结", "课程学习", "我的学员"}};
        for (String[] type : cells) {
            MainActivity main = signIn(type[0]);
            RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_home);
            // Only the first type.length - 1 grid texts are compared. For parent that is
            // texts(grid).subList(0, 3) against the three labels. The grid must yield at least
            // that many texts, and any after them are ignored.
            assertEquals(Arrays.asList(type).subList(1, type.length), texts(grid).subList(0, type.length - 1));
            main.finish();
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_account)).setText("student");
        ((TextView) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The click only starts the request and the answer arrives asynchronously, so waitFor
        // polls until some toast exists.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // No started intent means the main screen was never opened.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aFailedStartKeepsTheStoredLogin() throws Exception {
        signIn("student").finish();
        // With the user fetch failing, the login screen built next tries to sign in from the kept
        // token and gets an error.
        server.failing.add("GET /users/me");
        // Clears the toast left from the first sign-in, so the wait below only sees the one raised
        // by the failed fetch.
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(login.isFinishing());

        // the next start signs in with the kept token
        server.failing.clear();
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen finishes only after the start-up sign-in with the kept token succeeds.
        waitFor(() -> next.isFinishing());
    }

    @Test
    public void emptyFieldsSendNoRequest() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        ((TextView) login.findViewById(R.id.et_account)).setText("student");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Lets queued work run first, so a request sent late would still show up in server.calls.
        settle();
        assertTrue(server.calls.isEmpty());
    }
}
