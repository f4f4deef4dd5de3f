package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

/**
 * The me area: a user's own fields, avatar and password, the HR's company logo, a student's parent,
 * and a student's practice period, school ranking, stars and points.
 */
public class MeApi implements Api {

    /** PATCH users/<id>/<param> stores its value in the user's field: {param, field}. */
    private static final String[][] FIELDS = {{"sex", "gender"}, {"nation", "user_nation"}, {"birthday", "birthday"},
            {"phone", "phone"}, {"email", "user_email"}, {"withchildrs", "child_relationship"},
            {"password", "password"}, {"avatar", "portrait"}};

    @Override
    public Object handle(Call c) throws Exception {
        StubServer s = c.server;
        for (String[] field : FIELDS) {
            if (c.is("PATCH", "users/*/" + field[0])) {
                JSONObject me = c.me();
                if (!c.arg(0).equals(me.getString("user_id"))) {
                    throw new Refusal("403", "只能修改自己的信息");
                }
                me.put(field[1], value(c));
                return Api.NONE;
            }
        }
        if (c.is("PATCH", "companies/*/avatar")) {
            if (!c.arg(0).equals(c.me().optString("hr_enterprise_id")) || s.find("companies", "company_id", c.arg(0)) == null) {
                throw new Refusal("403", "只能修改本公司的信息");
            }
            s.find("companies", "company_id", c.arg(0)).put("portrait", value(c));
            for (JSONObject hr : s.filter("users", "hr_enterprise_id", c.arg(0))) {
                hr.put("hr_enterprise_portrait", value(c));
            }
            return Api.NONE;
        }
        if (c.is("GET", "users/0/parent")) {
            JSONObject parent = s.find("users", "child_id", c.myId());
            if (parent == null) {
                throw new Refusal("400", "没有家人信息");
            }
            JSONObject family = new JSONObject();
            for (String key : new String[]{"user_name", "user_nation", "gender", "child_relationship", "user_addr", "phone", "portrait"}) {
                family.put(key, parent.opt(key));
            }
            return family;
        }
        if (c.is("GET", "users/0/intern_comment")) {
            List<JSONObject> mine = s.filter("intern_comments", "user_id", c.myId());
            JSONArray comments = new JSONArray();
            int sum = 0;
            for (int star = 5; star >= 1; star--) {
                int times = 0;
                for (JSONObject comment : mine) {
                    if (comment.getInt("rate_val") == star) {
                        times++;
                    }
                }
                sum += star * times;
                comments.put(new JSONObject().put("rate_val", String.valueOf(star)).put("time", String.valueOf(times)));
            }
            String avg = mine.isEmpty() ? "0" : String.format(Locale.ROOT, "%.1f", sum / (double) mine.size());
            return new JSONObject().put("avg_rate_val", avg).put("comments", comments);
        }
        if (c.is("GET", "users/0/points")) {
            JSONArray details = new JSONArray();
            for (JSONObject rule : StubServer.each(s.list("point_rules"))) {
                int points = 0;
                for (JSONObject record : s.filter("practice_points", "user_id", c.myId())) {
                    if (record.getString("point_rule_id").equals(rule.getString("point_rule_id"))) {
                        points += record.getInt("points");
                    }
                }
                if (points != 0) {
                    details.put(new JSONObject(rule.toString()).put("points", String.valueOf(points)));
                }
            }
            return new JSONObject().put("total_points", String.valueOf(points(s, c.myId()))).put("details", details);
        }
        return null;
    }

    /** The user's internship period and school ranking by points, as my practice reads them. */
    static JSONObject practice(StubServer s, JSONObject me) throws Exception {
        int rank = 1;
        for (JSONObject other : s.filter("users", "user_type", "1000")) {
            if (other.optString("school_name").equals(me.optString("school_name"))
                    && points(s, other.getString("user_id")) > points(s, me.getString("user_id"))) {
                rank++;
            }
        }
        return new JSONObject().put("start_date", me.optString("stu_start_date"))
                .put("end_date", me.optString("stu_end_date")).put("school_ranking", String.valueOf(rank));
    }

    private static String value(Call c) throws Refusal {
        String value = c.param("value");
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal("400", "内容不能为空");
        }
        return value;
    }

    /** The user's practice points over all rules. */
    private static int points(StubServer s, String userId) throws Exception {
        int total = 0;
        for (JSONObject record : s.filter("practice_points", "user_id", userId)) {
            total += record.getInt("points");
        }
        return total;
    }
}
