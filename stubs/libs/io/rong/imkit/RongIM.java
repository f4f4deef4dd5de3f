// Stand-in for the RongCloud IM kit's RongIM (a chat service). connect() asks the chat server
// (GET http://chat.rongcloud.example/verify?token=...) whether the token is one the app's server
// issued: 200 carries the user id, 401 rejects the token. startGroupChat() opens the app's
// conversation screen through rong://<package>/conversation/group?targetId=...&title=... and
// remembers the group for the connected user's conversation list. Messaging itself is not rebuilt.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    private static final RongIM instance = new RongIM();

    private static GroupInfoProvider groupInfoProvider;
    private static boolean isCacheGroupInfo;
    private static final Map<String, Group> groupInfoCache = new HashMap<>();
    // Groups opened with startGroupChat, per connected user: id to the title it was opened with,
    // oldest first.
    private static final Map<String, LinkedHashMap<String, String>> knownGroups = new HashMap<>();
    private static String userId;

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status;
                String body = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL("http://chat.rongcloud.example/verify?token="
                            + URLEncoder.encode(token, "UTF-8")).openConnection();
                    status = conn.getResponseCode();
                    if (status == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                        body = reader.readLine();
                        reader.close();
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    status = -1;
                }
                final int code = status;
                final String id = body == null ? "" : body.trim();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            userId = id;
                            callback.onSuccess(id);
                        } else if (code == 401) {
                            callback.onTokenIncorrect();
                        } else if (code == -1) {
                            callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
                        } else {
                            callback.onError(RongIMClient.ErrorCode.UNKNOWN);
                        }
                    }
                });
            }
        }).start();
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
        RongIM.isCacheGroupInfo = isCacheGroupInfo;
        groupInfoCache.clear();
    }

    public void startGroupChat(Context context, String targetId, String title) {
        knownGroups().remove(targetId);
        knownGroups().put(targetId, title);
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.GROUP.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName()));
    }

    public void logout() {
        userId = null;
    }

    /**
     * For the stand-in ConversationListFragment: the groups the connected user opened so far, most
     * recent first, named as the group-info provider describes them, else by the title they were
     * opened with.
     */
    public List<Group> getKnownGroups() {
        List<Group> groups = new ArrayList<>();
        for (Map.Entry<String, String> entry : knownGroups().entrySet()) {
            Group group = getGroupInfo(entry.getKey());
            groups.add(0, group != null ? group : new Group(entry.getKey(), entry.getValue(), null));
        }
        return groups;
    }

    /** The groups the connected user opened. */
    private static LinkedHashMap<String, String> knownGroups() {
        if (!knownGroups.containsKey(userId)) {
            knownGroups.put(userId, new LinkedHashMap<String, String>());
        }
        return knownGroups.get(userId);
    }

    private static Group getGroupInfo(String groupId) {
        if (isCacheGroupInfo && groupInfoCache.containsKey(groupId)) {
            return groupInfoCache.get(groupId);
        }
        Group group = groupInfoProvider == null ? null : groupInfoProvider.getGroupInfo(groupId);
        if (isCacheGroupInfo && group != null) {
            groupInfoCache.put(groupId, group);
        }
        return group;
    }
}
