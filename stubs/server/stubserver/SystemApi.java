package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * System messages ("institutions": read by their readers, in order), notices (listing them reads
 * them; one reply each per user) and surveys (finished by their finishers).
 */
public class SystemApi implements Api {

    @Override
    public Object handle(Call c) throws Exception {
        StubServer s = c.server;
        if (c.is("GET", "users/0/institution")) {
            JSONObject me = c.me();
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject m : mine(s, "institutions", me)) {
                boolean read = BaseApi.isReadBy(m, me);
                JSONObject item = new JSONObject().put("id", m.getString("id")).put("name", m.getString("title"))
                        .put("add_date", m.getString("date")).put("is_read", read ? "1" : "0");
                if (read) {
                    item.put("ranking", String.valueOf(ranking(m, me)));
                }
                items.add(item);
            }
            return c.page(items, "id");
        }
        if (c.is("GET", "institutions/*")) {
            JSONObject m = mineById(s, "institutions", c.arg(0), c.me());
            return new JSONObject().put("name", m.getString("title")).put("add_date", m.getString("date"))
                    .put("content", m.getString("content")).put("is_read", BaseApi.isReadBy(m, c.me()) ? "1" : "0");
        }
        if (c.is("POST", "institutions/*/read")) {
            markRead(mineById(s, "institutions", c.arg(0), c.me()), c.me());
            return Api.NONE;
        }
        if (c.is("GET", "users/0/notice")) {
            JSONObject me = c.me();
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject n : mine(s, "notices", me)) {
                JSONObject author = s.user(n.optString("author_id", null));
                JSONArray replys = new JSONArray();
                for (JSONObject r : s.filter("notice_replies", "notice_id", n.getString("id"))) {
                    replys.put(new JSONObject().put("user_name", s.user(r.getString("user_id")).getString("user_name"))
                            .put("reply_content", r.getString("reply_content")));
                }
                items.add(new JSONObject().put("notice_id", n.getString("id")).put("notice_name", n.getString("title"))
                        .put("notice_content", n.getString("content")).put("add_date", n.getString("date"))
                        .put("user_name", author == null ? null : author.getString("user_name"))
                        .put("portrait", author == null ? null : author.optString("portrait", null))
                        .put("is_can_reply", n.optString("is_can_reply", "1"))
                        .put("is_replied", String.valueOf(replied(s, n, me))).put("replys", replys));
            }
            JSONArray page = c.page(items, "notice_id");
            for (int i = 0; i < page.length(); i++) {
                markRead(s.find("notices", "id", page.getJSONObject(i).getString("notice_id")), me);
            }
            return page;
        }
        if (c.is("POST", "notices/*/reply")) {
            JSONObject n = mineById(s, "notices", c.arg(0), c.me());
            String content = c.param("reply_content");
            if (n.optString("is_can_reply", "1").equals("0")) {
                throw new Refusal("400", "该通知不允许评论");
            }
            if (content == null || content.trim().isEmpty()) {
                throw new Refusal("400", "评论内容不能为空");
            }
            if (replied(s, n, c.me())) {
                throw new Refusal("400", "评论只允许发一次");
            }
            s.list("notice_replies").put(new JSONObject().put("id", s.newId()).put("notice_id", n.getString("id"))
                    .put("user_id", c.myId()).put("reply_content", content));
            return Api.NONE;
        }
        if (c.is("GET", "surveys")) {
            JSONObject me = c.me();
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject v : mine(s, "surveys", me)) {
                JSONArray finishers = v.optJSONArray("finishers");
                boolean finished = false;
                for (int i = 0; finishers != null && i < finishers.length(); i++) {
                    finished |= finishers.getString(i).equals(me.getString("user_id"));
                }
                items.add(new JSONObject().put("survey_id", v.getString("id")).put("survey_name", v.getString("name"))
                        .put("start_date", v.getString("start_date")).put("end_date", v.getString("end_date"))
                        .put("is_finish", finished ? "1" : "0"));
            }
            return c.page(items, "survey_id");
        }
        return null;
    }

    /** The records of the collection that go to the user, newest first (by "date", if any). */
    private static List<JSONObject> mine(StubServer s, String collection, JSONObject user) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : StubServer.each(s.list(collection))) {
            if (BaseApi.isFor(o, user)) {
                found.add(o);
            }
        }
        found.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
        return found;
    }

    private static JSONObject mineById(StubServer s, String collection, String id, JSONObject user) throws Exception {
        JSONObject o = s.find(collection, "id", id);
        if (o == null || !BaseApi.isFor(o, user)) {
            throw new Refusal("400", "没有这条记录");
        }
        return o;
    }

    private static void markRead(JSONObject record, JSONObject user) throws Exception {
        if (!BaseApi.isReadBy(record, user)) {
            if (record.optJSONArray("readers") == null) {
                record.put("readers", new JSONArray());
            }
            record.getJSONArray("readers").put(user.getString("user_id"));
        }
    }

    /** The user's place among the readers, from 1. */
    private static int ranking(JSONObject record, JSONObject user) throws Exception {
        JSONArray readers = record.getJSONArray("readers");
        for (int i = 0; i < readers.length(); i++) {
            if (readers.getString(i).equals(user.getString("user_id"))) {
                return i + 1;
            }
        }
        return 0;
    }

    private static boolean replied(StubServer s, JSONObject notice, JSONObject user) throws Exception {
        for (JSONObject r : s.filter("notice_replies", "notice_id", notice.getString("id"))) {
            if (r.getString("user_id").equals(user.getString("user_id"))) {
                return true;
            }
        }
        return false;
    }
}
