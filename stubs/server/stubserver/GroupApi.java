/*
 * Serves the chat token and chat-group calls on the StubServer's groups collection, where each
 * group holds an admin_id and a members array of user ids that the handlers change in place. A
 * user's chat token is kept in chatTokens, and a new one is issued when none exists or refresh is
 * 1. Group calls go through group(), which refuses non-members with 400 and, for admin-only calls,
 * non-admins with 403. Only user_type 12 may create a group, and the admin may not quit a group
 * but may dissolve it.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Chat groups: the chat token, the user's groups, creating, members, quitting and dissolving. */
public class GroupApi implements Api {

    @Override
    public Object handle(Call c) throws Exception {
        StubServer s = c.server;
        if (c.is("GET", "rc-chat/token")) {
            String me = c.myId();
            String token = null;
            for (Map.Entry<String, String> entry : s.chatTokens.entrySet()) {
                if (entry.getValue().equals(me)) {
                    token = entry.getKey();
                }
            }
            if (token == null || "1".equals(c.param("refresh"))) {
                s.chatTokens.values().remove(me);
                s.chatTokens.put(token = UUID.randomUUID().toString(), me);
            }
            return new JSONObject().put("token", token);
        }
        if (c.is("GET", "rc-chats/0/groups")) {
            String me = c.myId();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject group : StubServer.each(s.list("groups"))) {
                if (isMember(group, me)) {
                    mine.add(new JSONObject().put("group_id", group.getString("group_id"))
                            .put("group_name", group.getString("group_name")).put("portrait", group.optString("portrait"))
                            .put("member_total", String.valueOf(group.getJSONArray("members").length()))
                            .put("is_admin", group.getString("admin_id").equals(me) ? "1" : "0"));
                }
            }
            return c.page(mine, "group_id");
        }
        if (c.is("POST", "rc-chat/create-group")) {
            if (!c.me().getString("user_type").equals("12")) {
                throw new Refusal("403", "只有老师可以创建群组");
            }
            s.list("groups").put(new JSONObject().put("group_id", s.newId()).put("group_name", c.param("group_name"))
                    .put("portrait", c.param("portrait")).put("admin_id", c.myId()).put("members", new JSONArray().put(c.myId())));
            return Api.NONE;
        }
        if (c.is("GET", "rc-chats/*/members")) {
            JSONArray members = group(c, c.arg(0), false).getJSONArray("members");
            List<JSONObject> users = new ArrayList<>();
            for (int i = 0; i < members.length(); i++) {
                users.add(member(s.user(members.getString(i))));
            }
            return c.page(users, "user_id");
        }
        if (c.is("GET", "rc-chats/*/un_add")) {
            JSONObject group = group(c, c.arg(0), false);
            List<JSONObject> types = new ArrayList<>();
            for (JSONObject type : StubServer.each(s.list("group_member_types"))) {
                JSONArray users = new JSONArray();
                for (JSONObject user : s.filter("users", "user_type", type.getString("type_id"))) {
                    if (!isMember(group, user.getString("user_id"))) {
                        users.put(member(user));
                    }
                }
                if (users.length() > 0) {
                    types.add(new JSONObject().put("type_id", type.getString("type_id"))
                            .put("type_name", type.getString("type_name")).put("users", users));
                }
            }
            return c.page(types, "type_id");
        }
        if (c.is("POST", "rc-chat/join-group")) {
            JSONObject group = group(c, c.param("group_id"), false);
            for (String id : ids(c)) {
                if (s.user(id) != null && !isMember(group, id)) {
                    group.getJSONArray("members").put(id);
                }
            }
            return Api.NONE;
        }
        if (c.is("POST", "rc-chat/quit-group-with-member")) {
            JSONObject group = group(c, c.param("group_id"), true);
            for (String id : ids(c)) {
                if (!id.equals(c.myId())) {
                    remove(group.getJSONArray("members"), id);
                }
            }
            return Api.NONE;
        }
        if (c.is("POST", "rc-chat/quit-join-group")) {
            JSONObject group = group(c, c.param("group_id"), false);
            if (group.getString("admin_id").equals(c.myId())) {
                throw new Refusal("403", "群主不能退出群组");
            }
            remove(group.getJSONArray("members"), c.myId());
            return Api.NONE;
        }
        if (c.is("POST", "rc-chat/dismiss-my-group")) {
            JSONObject group = group(c, c.param("group_id"), true);
            JSONArray groups = s.list("groups");
            for (int i = 0; i < groups.length(); i++) {
                if (groups.getJSONObject(i) == group) {
                    groups.remove(i);
                    break;
                }
            }
            return Api.NONE;
        }
        return null;
    }

    /** The group, if the caller is a member of it (its admin, when asked). */
    private static JSONObject group(Call c, String id, boolean admin) throws Exception {
        JSONObject group = c.server.find("groups", "group_id", id);
        String me = c.myId();
        if (group == null || !isMember(group, me)) {
            throw new Refusal("400", "不是该群组的成员");
        }
        if (admin && !group.getString("admin_id").equals(me)) {
            throw new Refusal("403", "只有群主可以操作");
        }
        return group;
    }

    private static boolean isMember(JSONObject group, String userId) throws Exception {
        JSONArray members = group.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            if (members.getString(i).equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private static void remove(JSONArray members, String userId) throws Exception {
        for (int i = members.length() - 1; i >= 0; i--) {
            if (members.getString(i).equals(userId)) {
                members.remove(i);
            }
        }
    }

    private static List<String> ids(Call c) {
        String ids = c.param("member_ids");
        return ids == null || ids.isEmpty() ? new ArrayList<String>() : Arrays.asList(ids.split(","));
    }

    private static JSONObject member(JSONObject user) throws Exception {
        return new JSONObject().put("user_id", user.getString("user_id")).put("user_name", user.getString("user_name"))
                .put("portrait", user.optString("portrait"));
    }
}
