/*
 * Exercises the main screen after sign-in: switching bottom tabs, the visit log handed to the
 * server at the next start, logout by broadcast, refresh broadcasts whose requests fail, and home
 * cells with their unread badges. The tests reach the app only through views, broadcasts and
 * started intents. They use the fake server's lists, its failing set and its calls record to shape
 * and observe traffic.
 */
package com.alviren.app.education.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.activity.LoginActivity;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.common.Constants;
import com.alviren.app.education.practice.common.Keys;
import com.alviren.app.education.practice.enums.FragmentTag;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTestSupport {

    @Test
    public void tabVisitsAreLoggedAndHandedOnAtTheNextStart() throws Exception {
        MainActivity main = signIn("student");
        main.findViewById(R.id.tab_rb_group).performClick();
        settle();
        // currentFragmentTag records the tab chosen, and the matching fragment must also be the
        // visible one.
        assertEquals(FragmentTag.GROUP, main.currentFragmentTag);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(FragmentTag.GROUP.toString()).isVisible());
        main.findViewById(R.id.tab_rb_me).performClick();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(FragmentTag.ME.toString()).isVisible());
        main.findViewById(R.id.tab_rb_home).performClick();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(FragmentTag.HOME.toString()).isVisible());
        // Visits are not sent during the session: the server's logs list stays empty until the
        // next start.
        assertTrue(server.list("logs").length() == 0);

        // the next start signs in with the stored token and hands the two visits on
        Robolectric.buildActivity(LoginActivity.class).setup();
        waitFor(() -> server.list("logs").length() == 2);
        JSONArray logs = server.list("logs");
        // The entries arrive in visit order, group then me, with module types 9 and 10. The test
        // expects exactly two, so the return to home is not among them.
        assertEquals(9, logs.getJSONObject(0).getInt("module_type"));
        assertEquals(10, logs.getJSONObject(1).getInt("module_type"));
        settle();
        // Once handed on, the stored log under the info key is gone, so a later start has nothing
        // left to send.
        assertEquals(null, RuntimeEnvironment.getApplication().getSharedPreferences(Keys.KEY_LOG, 0).getString("info", null));
    }

    @Test
    public void logoutOpensTheLoginFormForGood() throws Exception {
        MainActivity main = signIn("teacher");
        // Nulling the stored token first means the login screen opened by the logout has nothing
        // to sign in with by itself.
        RuntimeEnvironment.getApplication().getSharedPreferences("token", 0).edit().putString("token", null).commit();
        main.sendBroadcast(new Intent(Constants.ACTION_LOGOUT));
        settle();
        assertTrue(main.isFinishing());
        // Calls are counted before following the started intent. An unchanged count afterwards
        // shows the login screen sent no request and only showed its form.
        int calls = server.calls.size();
        LoginActivity login = follow(main, LoginActivity.class);
        settle();
        assertTrue(login.findViewById(R.id.btn_login).isShown());
        assertEquals(calls, server.calls.size());
    }

    @Test
    public void aFailedRefreshKeepsTheLogin() throws Exception {
        MainActivity main = signIn("student");
        // Both refresh requests fail. For each one the loop sends the broadcast, waits for a new
        // request on that path plus the end of all requests, then checks the screen stayed open.
        server.failing.add("GET /user/un-read");
        server.failing.add("GET /users/me");
        for (String[] refresh : new String[][]{{Constants.ACTION_REFRESH_UNREAD, "GET /user/un-read"},
                {Constants.ACTION_REFRESH_USERINFO, "GET /users/me"}}) {
            // Counting earlier hits on this path, such as those from sign-in, lets the wait tell
            // the new request apart.
            int calls = Collections.frequency(server.calls, refresh[1]);
            main.sendBroadcast(new Intent(refresh[0]));
            waitFor(() -> Collections.frequency(server.calls, refresh[1]) > calls && requestsDone());
            settle();
            assertFalse(main.isFinishing());
        }
    }

    @Test
    public void cellsOpenTheirScreensAndBadgesFollowTheServer() throws Exception {
        MainActivity main = signIn("student");
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_home);
        // With the seeded data the student's first two cells start with a badge and the third has
        // none.
        assertEquals(View.VISIBLE, badge(grid, 0));
        assertEquals(View.VISIBLE, badge(grid, 1));
        // a badge is a dot that shows; a cell the badges leave alone has none
        View dot = grid.getChildAt(0).findViewById(R.id.tv_unread);
        // Visibility alone would pass for an empty view, so the dot must also have width and a
        // background.
        assertTrue(dot.getWidth() > 0 && dot.getBackground() != null);
        assertEquals(View.GONE, badge(grid, 2));

        // the server counts the system message as read: the badge goes on the next refresh
        server.find("institutions", "id", "1").getJSONArray("readers").put("1");
        main.sendBroadcast(new Intent(Constants.ACTION_REFRESH_UNREAD));
        waitFor(() -> badge(grid, 0) == View.GONE);
        assertEquals(View.VISIBLE, badge(grid, 1));

        // Tapping cell 1 starts the container screen with the notice fragment id as an extra.
        // Building the container from that same intent shows it resolves the id back to
        // HOME_NOTICE.
        tap(grid, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(FragmentTag.HOME_NOTICE.getId(), intent.getIntExtra(Keys.KEY_CONTAINTER_FRAGMENT, -1));
        ContainerActivity container = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        assertEquals(FragmentTag.HOME_NOTICE, container.currentFragmentTag);
    }

    /**
     * getChildAt indexes the laid-out children of the RecyclerView. It matches the cell position
     * only while every cell from the first one is on screen.
     */
    private static int badge(RecyclerView grid, int cell) {
        return grid.getChildAt(cell).findViewById(R.id.tv_unread).getVisibility();
    }
}
