/*
 * Serves sign-in, the signed-in user's info, unread counts, usage logs and upload tokens from the
 * StubServer's in-memory collections, answering null for any other call so that another Api can
 * take it. Sign-in issues a token for the matched user's id, and every other call here needs a
 * signed-in user through c.me().
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;

/** Sign-in, the user's info, unread counts, usage logs and upload tokens. */
public class BaseApi implements Api {

    @Override
    public Object handle(Call c) throws Exception {
        StubServer s = c.server;
        if (c.is("POST", "user/login")) {
            JSONObject user = s.find("users", "user_number", c.param("user_number"));
            if (user == null || !user.getString("password").equals(c.param("password"))) {
                throw new Refusal("400", "账号或密码错误");
            }
            return new JSONObject().put("token", s.issueToken(user.getString("user_id")));
        }
        if (c.is("GET", "users/me")) {
            return userInfo(s, c.me());
        }
        if (c.is("GET", "user/un-read")) {
            return new JSONArray().put(unread(s, "institutions", c.me())).put(unread(s, "notices", c.me()));
        }
        if (c.is("POST", "logs")) {
            JSONArray infos = new JSONObject(c.param("info")).getJSONArray("infos");
            for (int i = 0; i < infos.length(); i++) {
                s.list("logs").put(infos.getJSONObject(i).put("user_id", c.myId()));
            }
            return Api.NONE;
        }
        if (c.is("GET", "qiniu/upload-token")) {
            c.me();
            String token = UUID.randomUUID().toString();
            s.uploadTokens.add(token);
            return new JSONObject().put("upload_token", token);
        }
        return null;
    }

    /** What users/me answers: the user's record without the password. */
    public static JSONObject userInfo(StubServer s, JSONObject user) throws Exception {
        JSONObject info = new JSONObject(user.toString());
        info.remove("password");
        return info;
    }

    /** Whether a message or notice goes to the user: to all when it names no user types. */
    public static boolean isFor(JSONObject record, JSONObject user) throws Exception {
        JSONArray types = record.optJSONArray("user_types");
        if (types == null) {
            return true;
        }
        for (int i = 0; i < types.length(); i++) {
            if (types.getString(i).equals(user.getString("user_type"))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isReadBy(JSONObject record, JSONObject user) throws Exception {
        JSONArray readers = record.optJSONArray("readers");
        for (int i = 0; readers != null && i < readers.length(); i++) {
            if (readers.getString(i).equals(user.getString("user_id"))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject unread(StubServer s, String collection, JSONObject user) throws Exception {
        int count = 0;
        for (JSONObject record : StubServer.each(s.list(collection))) {
            if (isFor(record, user) && !isReadBy(record, user)) {
                count++;
            }
        }
        return new JSONObject().put("type", collection).put("un_read", String.valueOf(count));
    }
}
