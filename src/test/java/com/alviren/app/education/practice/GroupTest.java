/*
 * Drives the group chat screens end to end under Robolectric against the fake server that
 * AppTestSupport exposes as `server`. Covered steps are signing in, connecting the chat, listing
 * groups, opening a chat, and managing, creating, dissolving and leaving groups. Each test edits
 * the server's group data, token maps or `failing` set, clicks views, and waits until the screens
 * or the server's stored JSON show the result. The private helpers build on one another: groupTab
 * signs in and waits for the conversation list, groupList follows the tab's right button into the
 * group list, openChat taps a row into the chat, and members follows the chat's right button into
 * the member grid. A failure case adds its "METHOD /path" string to `failing` before the action
 * and clears it afterwards, so the order of those calls matters.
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
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.activity.ConversationActivity;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.common.Keys;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.fragment.GroupMemberListFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.rong.imkit.fragment.ConversationListFragment;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

@RunWith(RobolectricTestRunner.class)
public class GroupTest extends AppTestSupport {

    @Test
    public void groupTabConnectsWithTheUsersChatTokenAndOpensTheGroupList() throws Exception {
        // Opening the tab is what fetches the chat token, so the saved token is read only after
        // groupTab has waited for the conversation list.
        MainActivity main = groupTab("teacher");
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("token", 0).getString("group_token", null);
        // The server must map the stored token to user id "3", the id the group data gives the
        // teacher as admin.
        assertEquals("3", server.chatTokens.get(token));
        View tab = main.getSupportFragmentManager().findFragmentByTag(FragmentTag.GROUP.toString()).getView();
        // The first two texts of the tab view are its title and the right-hand button, in that
        // order.
        assertEquals(Arrays.asList("圈子", "群组列表"), texts(tab).subList(0, 2));

        tab.findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default makes a missing fragment extra fail here instead of matching an id.
        assertEquals(FragmentTag.GROUP_LIST.getId(), next.getIntExtra(Keys.KEY_CONTAINTER_FRAGMENT, -1));
    }

    @Test
    public void aFailedChatTokenRequestKeepsTheUserSignedIn() throws Exception {
        MainActivity main = signIn("teacher");
        // The failure is armed after sign-in, so only the chat token request fails and the login
        // itself succeeds.
        server.failing.add("GET /rc-chat/token");
        main.findViewById(R.id.tab_rb_group).performClick();
        // Waiting for the call alone is not enough, so settle also lets the failure callback run
        // before the checks.
        waitFor(() -> server.calls.contains("GET /rc-chat/token"));
        settle();
        assertNotNull(loginToken());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theListShowsTheUsersGroupsAndATapOpensTheChat() throws Exception {
        // The student belongs to both seeded groups and the teacher to only the first, so the two
        // lists differ.
        assertEquals(Arrays.asList("软件2301班群", "星河软件实习群"), names(groupList("student")));
        ContainerActivity list = groupList("teacher");
        assertEquals(Collections.singletonList("软件2301班群"), names(list));

        ConversationActivity chat = openChat(list, "软件2301班群");
        // Tapping a group finishes the list screen behind the chat.
        assertTrue(list.isFinishing());
        // "1" is the group_id of this group in the seeded data, the same id the member tests
        // query.
        assertEquals("1", chat.getIntent().getData().getQueryParameter("targetId"));
        assertEquals("软件2301班群", ((TextView) chat.findViewById(R.id.tv_function_name)).getText().toString());

        // the conversation list of the tab now shows the opened group by its name
        MainActivity main = groupTab("teacher");
        // The conversation list updates asynchronously after the chat opens, so this polls instead
        // of asserting at once.
        waitFor(() -> texts(conversationList(main).getView()).contains("软件2301班群"));

        // the next user to sign in sees none of the teacher's conversations
        MainActivity other = groupTab("hr");
        // Signed in as another account on the same app, no conversation from the teacher's session
        // may remain.
        assertFalse(texts(conversationList(other).getView()).contains("软件2301班群"));
    }

    @Test
    public void theListEndsItsWaitingOnFailuresAndShowsWhatTheServerHas() throws Exception {
        // Armed before the list opens, so its first load fails; the screen must stay open and the
        // login kept.
        server.failing.add("GET /rc-chats/0/groups");
        ContainerActivity list = groupList("teacher");
        assertFalse(list.isFinishing());
        assertNotNull(loginToken());

        // pulled up once the server answers again, the empty list loads its first page
        server.failing.clear();
        // A pull-up on an empty list must still ask for the first page once the server answers
        // again.
        pullUp(list.findViewById(R.id.refresh));
        waitFor(() -> names(list).contains("软件2301班群"));

        // with the teacher's only group dissolved, a pull to refresh empties the list
        server.list("groups").remove(0);
        pull(list.findViewById(R.id.refresh), 300);
        waitFor(() -> names(list).isEmpty());

        // a refusal (the session ended on the server) ends the waiting too
        MainActivity main = groupTab("teacher");
        // Clearing the server's tokens makes it refuse the next request, as if the session had
        // ended.
        server.tokens.clear();
        main.getSupportFragmentManager().findFragmentByTag(FragmentTag.GROUP.toString()).getView()
                .findViewById(R.id.tv_right).performClick();
        ContainerActivity refused = follow(main, ContainerActivity.class);
        // The loading dialog must close on a refusal too, and the list stays empty.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Collections.emptyList(), names(refused));
    }

    @Test
    public void aGroupDissolvedAfterPagingLeavesTheListAndAClosedListStaysClosed() throws Exception {
        // One hundred extra groups, each with the teacher (id "3") as admin and only member, give
        // 101 groups in all.
        for (int i = 0; i < 100; i++) {
            server.list("groups").put(new JSONObject().put("group_id", server.newId()).put("group_name", "实习小组" + i)
                    .put("portrait", "").put("admin_id", "3").put("members", new JSONArray().put("3")));
        }
        MainActivity main = groupTab("teacher");
        main.getSupportFragmentManager().findFragmentByTag(FragmentTag.GROUP.toString()).getView()
                .findViewById(R.id.tv_right).performClick();
        // Built by hand instead of through follow so the controller is kept for the pause, stop
        // and destroy at the end.
        ActivityController<ContainerActivity> opened = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ContainerActivity list = opened.get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_group);
        // The first page holds 100 rows, so the seeded group is the 101st and arrives only with
        // the pull-up.
        waitFor(() -> rows.getAdapter().getItemCount() == 100);
        pullUp(list.findViewById(R.id.refresh));
        waitFor(() -> rows.getAdapter().getItemCount() == 101);
        // Scrolling back up lays out the seeded group's row again, which openChat needs because
        // names and tap only see laid-out children.
        rows.scrollToPosition(0);
        settle();

        ConversationActivity chat = openChat(list, "软件2301班群");
        chat.findViewById(R.id.tv_right).performClick();
        ContainerActivity edit = follow(chat, ContainerActivity.class);
        waitFor(() -> !names(edit).isEmpty());
        // For the admin, btn_cancel dissolves the group.
        edit.findViewById(R.id.btn_cancel).performClick();
        // The open list reacts to the dissolve: 101 rows minus the dissolved one gives 100.
        waitFor(() -> "解散群组成功".equals(ShadowToast.getTextOfLatestToast()) && rows.getAdapter().getItemCount() == 100);
        assertFalse(names(list).contains("软件2301班群"));

        // once the list is gone, a group dissolved later reloads nothing
        opened.pause().stop().destroy();
        // Counts the loads so far, so any reload after the broadcast would raise this number.
        int loads = Collections.frequency(server.calls, "GET /rc-chats/0/groups");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cancel_group"));
        settle();
        assertEquals(loads, Collections.frequency(server.calls, "GET /rc-chats/0/groups"));
    }

    @Test
    public void aTeacherCreatesAGroupWithNameAndPortrait() throws Exception {
        // Granting the camera and storage permissions up front keeps the photo picker flow from
        // stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContainerActivity list = groupList("teacher");
        list.findViewById(R.id.tv_right).performClick();
        // Opening the create form fetches one upload token; uploadTokenKept checks that the app
        // stored it.
        waitFor(() -> list.findViewById(R.id.et_name) != null && server.uploadTokens.size() == 1 && uploadTokenKept());
        settle();
        // Snapshot of the request log, so incomplete forms can be shown to send nothing.
        int calls = server.calls.size();
        list.findViewById(R.id.tv_right).performClick();
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());

        // a photo but no name
        ViewGroup photos = (ViewGroup) list.findViewById(R.id.images_group_addable);
        // The last child of the photo grid is the add tile that starts the image selector.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        Intent pick = shadowOf(list).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File photo = File.createTempFile("portrait", ".png");
        // The three bytes written here are what the server must hold under the portrait key at the
        // end.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // Resetting the toast proves that the second "please complete" message comes from this tap
        // and not the earlier one.
        ShadowToast.reset();
        list.findViewById(R.id.tv_right).performClick();
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        // A photo without a name still sends no request.
        assertEquals(calls, server.calls.size());

        ((TextView) list.findViewById(R.id.et_name)).setText("实习交流群");
        list.findViewById(R.id.tv_right).performClick();
        waitFor(() -> names(list).contains("实习交流群"));
        JSONObject group = server.find("groups", "group_name", "实习交流群");
        // The creator becomes the admin and the only member, and the portrait key matches
        // group/android<digits>_0.
        assertEquals("3", group.getString("admin_id"));
        assertEquals("[\"3\"]", group.getJSONArray("members").toString());
        assertTrue(group.getString("portrait").matches("group/android\\d+_0"));
        assertEquals(3, server.files.get(group.getString("portrait")).length);
    }

    @Test
    public void creatingAGroupEndsItsWaitingWhenAStepFails() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContainerActivity list = groupList("teacher");
        // The upload token request fails when the form opens, and the waiting dialog must still
        // close.
        server.failing.add("GET /qiniu/upload-token");
        list.findViewById(R.id.tv_right).performClick();
        waitFor(() -> server.calls.contains("GET /qiniu/upload-token") && !ShadowDialog.getLatestDialog().isShowing());
        // A failed token request leaves no token stored.
        assertFalse(uploadTokenKept());
        ViewGroup photos = (ViewGroup) list.findViewById(R.id.images_group_addable);
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        pickPhotos(list, "group.png");
        ((TextView) list.findViewById(R.id.et_name)).setText("实习交流群");
        // with the server answering again, a tap fetches the upload token, and no spinner stays
        server.failing.clear();
        // With no stored token, the save tap fetches one first, and every dialog shown along the
        // way must be closed afterwards.
        list.findViewById(R.id.tv_right).performClick();
        waitFor(() -> uploadTokenKept() && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // the group is not created: the user is told and stays signed in
        server.failing.add("POST /rc-chat/create-group");
        list.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "创建群组失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(list.isFinishing());
        assertNotNull(loginToken());

        // an upload the upload host refuses creates no group
        server.failing.clear();
        // Clearing the server's upload tokens makes the upload host refuse the token the app
        // holds.
        server.uploadTokens.clear();
        // The create count must stay the same, proving that a failed upload stops the flow before
        // the create request.
        int creates = Collections.frequency(server.calls, "POST /rc-chat/create-group");
        list.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(creates, Collections.frequency(server.calls, "POST /rc-chat/create-group"));
        assertNull(server.find("groups", "group_name", "实习交流群"));
    }

    @Test
    public void theChatScreenOpensTheMembersWithWhatTheUserMayDo() throws Exception {
        // The admin's grid has four children: the three members plus the trailing add tile.
        ContainerActivity edit = members("teacher", "软件2301班群");
        assertEquals(FragmentTag.EDIT_GROUP, edit.currentFragmentTag);
        assertEquals(Arrays.asList("李老师", "张小明", "王小红"), names(edit));
        assertEquals("软件2301班群", ((TextView) edit.findViewById(R.id.tv_group_name)).getText().toString());
        assertEquals("编辑", ((TextView) edit.findViewById(R.id.tv_right)).getText().toString());
        assertEquals("解散群组", ((TextView) edit.findViewById(R.id.btn_cancel)).getText().toString());
        // The extra child counted here is the add tile that addTile clicks.
        assertEquals(4, ((ViewGroup) edit.findViewById(R.id.rv_group)).getChildCount());

        // a member who is not the admin may only quit, and sees no add tile
        edit = members("student", "软件2301班群");
        assertEquals(Arrays.asList("李老师", "张小明", "王小红"), names(edit));
        assertFalse(edit.findViewById(R.id.tv_right).isShown());
        assertEquals("退出群组", ((TextView) edit.findViewById(R.id.btn_cancel)).getText().toString());
        // Three children only, because a non-admin gets no add tile.
        assertEquals(3, ((ViewGroup) edit.findViewById(R.id.rv_group)).getChildCount());
    }

    @Test
    public void theAdminRemovesMembers() throws Exception {
        ContainerActivity edit = members("teacher", "软件2301班群");
        TextView right = (TextView) edit.findViewById(R.id.tv_right);
        // Entering edit mode and saving at once with nothing removed must send no request.
        int calls = server.calls.size();
        right.performClick();
        idle();
        assertEquals("保存", right.getText().toString());
        // The admin's own row shows no delete button, so the admin cannot remove themself.
        assertEquals(View.GONE, row(edit, "李老师").findViewById(R.id.ibtn_del).getVisibility());
        right.performClick();
        assertEquals(calls, server.calls.size());

        right.performClick();
        idle();
        // The delete only drops the row locally; nothing is sent until the save below.
        row(edit, "王小红").findViewById(R.id.ibtn_del).performClick();
        settle();
        // the rows left show their names, and a member's picture opens nothing
        assertEquals(Arrays.asList("李老师", "张小明"), names(edit));
        // In edit mode a member's picture opens nothing, so the add screen's member_list never
        // appears.
        row(edit, "张小明").findViewById(R.id.iv_head).performClick();
        idle();
        assertNull(edit.findViewById(R.id.member_list));
        right.performClick();
        // The save reloads the members, which is the second members GET of this test.
        waitFor(() -> Collections.frequency(server.calls, "GET /rc-chats/1/members") == 2 && names(edit).size() == 2);
        assertEquals(Arrays.asList("李老师", "张小明"), names(edit));
        // The admin "3" and id "1" remain after the removal of the member whose id the final check
        // shows as "5".
        assertEquals("[\"3\",\"1\"]", server.find("groups", "group_id", "1").getJSONArray("members").toString());

        // added back, she stays when the next save removes another member
        addTile(edit);
        waitFor(() -> texts(edit.findViewById(R.id.content_frame)).contains("王小红"));
        row(edit, "王小红").findViewById(R.id.cb_status).performClick();
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(() -> names(edit).contains("王小红"));
        // tv_right is looked up again after returning from the picker rather than reusing the
        // earlier reference.
        TextView save = (TextView) edit.findViewById(R.id.tv_right);
        save.performClick();
        idle();
        row(edit, "张小明").findViewById(R.id.ibtn_del).performClick();
        // The removal is checked by one more members load after the save.
        int loads = Collections.frequency(server.calls, "GET /rc-chats/1/members");
        save.performClick();
        waitFor(() -> Collections.frequency(server.calls, "GET /rc-chats/1/members") == loads + 1 && names(edit).size() == 2);
        assertEquals(Arrays.asList("李老师", "王小红"), names(edit));
        // The member added back (id "5") stays while the other member (id "1") is removed.
        assertEquals("[\"3\",\"5\"]", server.find("groups", "group_id", "1").getJSONArray("members").toString());
    }

    @Test
    public void aFailedLoadOrRemovalKeepsTheAdminOnTheMembers() throws Exception {
        // The members load fails on the first visit, and the screen must neither close nor sign
        // the user out.
        server.failing.add("GET /rc-chats/1/members");
        ConversationActivity chat = openChat(groupList("teacher"), "软件2301班群");
        chat.findViewById(R.id.tv_right).performClick();
        ContainerActivity failed = follow(chat, ContainerActivity.class);
        waitFor(() -> server.calls.contains("GET /rc-chats/1/members") && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(failed.isFinishing());
        assertNotNull(loginToken());

        // a removal that fails shows the member again, and the next save does not remove her
        server.failing.clear();
        chat.findViewById(R.id.tv_right).performClick();
        ContainerActivity edit = follow(chat, ContainerActivity.class);
        waitFor(() -> names(edit).size() == 3);
        // The removal request now fails; after the save the reload shows all three members again.
        server.failing.add("POST /rc-chat/quit-group-with-member");
        TextView right = (TextView) edit.findViewById(R.id.tv_right);
        right.performClick();
        idle();
        row(edit, "王小红").findViewById(R.id.ibtn_del).performClick();
        int loads = Collections.frequency(server.calls, "GET /rc-chats/1/members");
        // Saving after the failed removal still triggers exactly one reload, counted against the
        // earlier load count.
        right.performClick();
        waitFor(() -> Collections.frequency(server.calls, "GET /rc-chats/1/members") == loads + 1 && names(edit).size() == 3);
        assertFalse(edit.isFinishing());
        server.failing.clear();
        right.performClick();
        idle();
        // After the failed attempt, this deletion removes only the member picked now; the failed
        // choice is not sent again.
        row(edit, "张小明").findViewById(R.id.ibtn_del).performClick();
        right.performClick();
        waitFor(() -> Collections.frequency(server.calls, "GET /rc-chats/1/members") == loads + 2 && names(edit).size() == 2);
        assertEquals(Arrays.asList("李老师", "王小红"), names(edit));
        assertEquals("[\"3\",\"5\"]", server.find("groups", "group_id", "1").getJSONArray("members").toString());
    }

    @Test
    public void theAdminDissolvesTheGroupForEveryone() throws Exception {
        ContainerActivity edit = members("teacher", "软件2301班群");
        // a dissolve whose request fails says so and keeps the group
        server.failing.add("POST /rc-chat/dismiss-my-group");
        edit.findViewById(R.id.btn_cancel).performClick();
        waitFor(() -> "解散群组失败".equals(ShadowToast.getTextOfLatestToast()) && requestsDone());
        assertFalse(edit.isFinishing());
        server.failing.clear();
        edit.findViewById(R.id.btn_cancel).performClick();
        waitFor(() -> "解散群组成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful dissolve closes the member screen and deletes the group on the server for
        // every account.
        assertTrue(edit.isFinishing());
        assertNull(server.find("groups", "group_id", "1"));
        assertEquals(Collections.singletonList("星河软件实习群"), names(groupList("student")));
        assertEquals(Collections.emptyList(), names(groupList("teacher")));
    }

    @Test
    public void aMemberQuitsAndTheGroupLeavesTheirList() throws Exception {
        ContainerActivity edit = members("student", "软件2301班群");
        // a quit whose request fails says so and keeps the member in
        server.failing.add("POST /rc-chat/quit-join-group");
        edit.findViewById(R.id.btn_cancel).performClick();
        waitFor(() -> "退出群组失败".equals(ShadowToast.getTextOfLatestToast()) && requestsDone());
        assertFalse(edit.isFinishing());
        server.failing.clear();
        edit.findViewById(R.id.btn_cancel).performClick();
        waitFor(() -> "退出群组成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isFinishing());
        assertEquals(Collections.singletonList("星河软件实习群"), names(groupList("student")));
        // After the quit, the admin's member list has lost the student who left.
        assertEquals(Arrays.asList("李老师", "王小红"), names(members("teacher", "软件2301班群")));
    }

    @Test
    public void aTeacherAddsMembersAgainAndAgain() throws Exception {
        ContainerActivity edit = members("teacher", "软件2301班群");
        addTile(edit);
        // The picker lists users outside the group, so a current member must not appear in it.
        waitFor(() -> texts(edit.findViewById(R.id.content_frame)).contains("赵经理"));
        List<String> shown = texts(edit.findViewById(R.id.member_list));
        assertTrue(shown.containsAll(Arrays.asList("家长", "张大山", "企业HR", "赵经理")));
        assertFalse(shown.contains("王小红"));
        int calls = server.calls.size();
        // Confirming with nothing checked only shows a toast and sends no request.
        edit.findViewById(R.id.tv_right).performClick();
        assertEquals("请选择要添加的成员", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, server.calls.size());

        row(edit, "赵经理").findViewById(R.id.cb_status).performClick();
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(() -> names(edit).contains("赵经理"));

        // the second visit lists only who is still missing, and adds them too
        addTile(edit);
        waitFor(() -> texts(edit.findViewById(R.id.content_frame)).contains("张大山"));
        assertFalse(texts(edit.findViewById(R.id.member_list)).contains("赵经理"));
        row(edit, "张大山").findViewById(R.id.cb_status).performClick();
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(() -> names(edit).contains("张大山"));
        // Added members are appended after the existing ones, in the order they were added.
        assertEquals(Arrays.asList("李老师", "张小明", "王小红", "赵经理", "张大山"), names(edit));
    }

    @Test
    public void aFailedListOrAddKeepsTheTeacherOnTheScreen() throws Exception {
        ContainerActivity edit = members("teacher", "软件2301班群");
        // The outsider list fails to load, and the screen must stay open with the login kept.
        server.failing.add("GET /rc-chats/1/un_add");
        addTile(edit);
        waitFor(() -> server.calls.contains("GET /rc-chats/1/un_add"));
        settle();
        assertFalse(edit.isFinishing());
        assertNotNull(loginToken());

        server.failing.clear();
        // Going back reloads the member grid, so the wait for three names also checks that the
        // member grid has come back.
        edit.onBackPressed();
        waitFor(() -> names(edit).size() == 3);
        addTile(edit);
        waitFor(() -> texts(edit.findViewById(R.id.content_frame)).contains("赵经理"));
        // The join request fails, so the picker stays open and still offers the chosen user.
        server.failing.add("POST /rc-chat/join-group");
        row(edit, "赵经理").findViewById(R.id.cb_status).performClick();
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(() -> server.calls.contains("POST /rc-chat/join-group") && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
        assertTrue(texts(edit.findViewById(R.id.member_list)).contains("赵经理"));
        assertNotNull(loginToken());

        // leaving the screen forgets the choice
        edit.onBackPressed();
        idle();
        // selectList is a static field of GroupMemberListFragment, so it outlives the screen;
        // leaving the picker must empty it or the next visit would start with the old choice.
        assertTrue(GroupMemberListFragment.selectList.isEmpty());
    }

    // ---- helpers ----

    /** Signs in and opens the group tab, once its conversation list is attached. */
    private static MainActivity groupTab(String account) throws Exception {
        // Clicking the group radio button is what attaches the tab's fragments.
        MainActivity main = signIn(account);
        main.findViewById(R.id.tab_rb_group).performClick();
        // The tab's conversation list is added asynchronously, so this waits until the fragment
        // exists and has resumed.
        waitFor(() -> conversationList(main) != null && conversationList(main).isResumed());
        return main;
    }

    private static ConversationListFragment conversationList(MainActivity main) {
        // Returns the first ConversationListFragment in the manager, or null when none is attached
        // yet, which the callers poll for.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConversationListFragment) {
                return (ConversationListFragment) fragment;
            }
        }
        return null;
    }

    private static ContainerActivity groupList(String account) throws Exception {
        MainActivity main = groupTab(account);
        // The tab's right button starts the group list, which follow builds from the started
        // intent.
        main.getSupportFragmentManager().findFragmentByTag(FragmentTag.GROUP.toString()).getView()
                .findViewById(R.id.tv_right).performClick();
        ContainerActivity list = follow(main, ContainerActivity.class);
        // the list's loading spinner goes once its answer is in
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // settle lets the adapter bind its rows after the dialog closes, so names sees them.
        settle();
        return list;
    }

    private static ConversationActivity openChat(ContainerActivity list, String name) throws Exception {
        // The index comes from names, so it is a position among the laid-out children; a name not
        // shown gives -1.
        tap((RecyclerView) list.findViewById(R.id.rv_group), names(list).indexOf(name));
        // The intent the tap started is built into a fully set-up ConversationActivity.
        return Robolectric.buildActivity(ConversationActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** The members screen of the group, opened from its chat screen. */
    private static ContainerActivity members(String account, String group) throws Exception {
        // Each call signs in again and walks tab, list and chat before reaching the member grid.
        ConversationActivity chat = openChat(groupList(account), group);
        chat.findViewById(R.id.tv_right).performClick();
        ContainerActivity edit = follow(chat, ContainerActivity.class);
        // Returns only once the grid shows at least one member name.
        waitFor(() -> !names(edit).isEmpty());
        return edit;
    }

    private static void addTile(ContainerActivity edit) {
        // The add tile is the grid's last child and exists only for the admin, as the
        // four-versus-three child counts show.
        ViewGroup grid = (ViewGroup) edit.findViewById(R.id.rv_group);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_head).performClick();
    }

    /** The names in the group list or the member grid shown. */
    private static List<String> names(Activity activity) {
        // The group list and the member grid share the rv_group id, so one lookup serves both; a
        // screen without it gives an empty list so callers can poll.
        View list = activity.findViewById(R.id.rv_group);
        return list == null ? new ArrayList<String>() : texts(list);
    }

    /** The row that shows the text. */
    private static View row(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText collects matches in traversal order, and the last one is taken when a
        // text shows more than once.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The parent of the matching text view is returned as the row, so its sibling buttons can
        // be found; no match throws.
        return (View) found.get(found.size() - 1).getParent();
    }

    private static void idle() {
        // Runs the main looper's pending tasks, enough for local UI changes that make no server
        // request.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
