package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in by location: the sign records ("attendances") with their types and statuses, signing a
 * pending record, the statistics line, and the departments, classes and students a teacher or an
 * HR member follows.
 */
public class SignApi implements Api {

    /** The status a record takes when it is signed. */
    static final String SIGNED = "3";

    @Override
    public Object handle(Call c) throws Exception {
        StubServer s = c.server;
        if (c.is("GET", "attendances")) {
            JSONObject user = target(c, c.param("user_id"));
            List<JSONObject> records = recordsOf(s, user);
            String lastDate = c.param("last_date");
            int start = 0;
            for (int i = 0; lastDate != null && !lastDate.isEmpty() && i < records.size(); i++) {
                if (lastDate.equals(records.get(i).getString("date"))) {
                    start = i + 1;
                }
            }
            int size = c.param("page_size") == null ? Integer.MAX_VALUE : Integer.parseInt(c.param("page_size"));
            JSONArray page = new JSONArray();
            for (int i = start; i < records.size() && page.length() < size; i++) {
                page.put(shown(s, records.get(i)));
            }
            return page;
        }
        if (c.is("GET", "attendances/0/type")) {
            c.me();
            return s.list("attendance_types");
        }
        if (c.is("GET", "attendances/*/statistics")) {
            List<JSONObject> records = recordsOf(s, target(c, c.arg(0).equals("0") ? null : c.arg(0)));
            List<String> counts = new ArrayList<>();
            for (JSONObject status : StubServer.each(s.list("attendance_statuses"))) {
                int count = 0;
                for (JSONObject record : records) {
                    if (record.getString("status").equals(status.getString("id"))) {
                        count++;
                    }
                }
                counts.add(status.getString("value") + count + "次");
            }
            return new JSONObject().put("statistics_info", "共" + records.size() + "次：" + String.join("，", counts));
        }
        if (c.is("GET", "attendances/*")) {
            JSONObject record = s.find("attendances", "_id", c.arg(0));
            if (record == null) {
                throw new Refusal("404", "没有这条签到记录");
            }
            target(c, record.getString("user_id"));
            return new JSONObject().put("name", record.get("name")).put("company", record.get("company"))
                    .put("job", record.get("job")).put("date", record.get("date"));
        }
        if (c.is("PATCH", "attendances/*")) {
            JSONObject record = s.find("attendances", "_id", c.arg(0));
            if (record == null || !record.getString("user_id").equals(c.myId()) || !record.getString("status").equals("1")) {
                throw new Refusal("400", "这条记录不能签到");
            }
            if (s.find("attendance_types", "id", c.param("type")) == null || c.param("addr_name") == null || c.param("addr_name").isEmpty()) {
                throw new Refusal("400", "请选择签到类型和位置");
            }
            for (String field : new String[]{"type", "addr", "addr_name", "lat", "lng", "company", "job"}) {
                record.put(field, c.param(field) == null ? "" : c.param(field));
            }
            record.put("status", SIGNED);
            return Api.NONE;
        }
        return null;
    }

    /**
     * The user whose records the caller asks for: the given one, else the caller, or a parent's
     * child. Refused unless the caller may see that user's records.
     */
    static JSONObject target(Call c, String userId) throws Exception {
        JSONObject me = c.me();
        JSONObject user = c.server.user(userId != null ? userId : me.has("child_id") ? me.getString("child_id") : me.getString("user_id"));
        if (user == null || !mayFollow(c.server, me, user)) {
            throw new Refusal("403", "无权查看该学员的签到");
        }
        return user;
    }

    /** Whether the viewer may see the student's records: self, parent, class teacher or company HR. */
    static boolean mayFollow(StubServer s, JSONObject viewer, JSONObject student) throws Exception {
        String id = student.getString("user_id");
        JSONObject clazz = s.find("classes", "class_id", student.optString("class_id"));
        return id.equals(viewer.getString("user_id")) || id.equals(viewer.optString("child_id"))
                || viewer.getString("user_type").equals("12") && clazz != null && clazz.optString("teacher_id").equals(viewer.getString("user_id"))
                || viewer.getString("user_type").equals("20") && student.optString("company_id").equals(viewer.optString("hr_enterprise_id"));
    }

    /** The user's records, newest day first, the day's records by time. */
    static List<JSONObject> recordsOf(StubServer s, JSONObject user) throws Exception {
        List<JSONObject> records = s.filter("attendances", "user_id", user.getString("user_id"));
        records.sort((a, b) -> {
            String da = a.optString("date"), db = b.optString("date");
            int byDay = db.substring(0, 10).compareTo(da.substring(0, 10));
            return byDay != 0 ? byDay : da.compareTo(db);
        });
        return records;
    }

    /** A record as the app reads it, with the names of its status and type. */
    static JSONObject shown(StubServer s, JSONObject record) throws Exception {
        JSONObject status = s.find("attendance_statuses", "id", record.getString("status"));
        JSONObject type = s.find("attendance_types", "id", record.optString("type"));
        return new JSONObject(record.toString()).put("status_name", status == null ? "" : status.getString("value"))
                .put("type_name", type == null ? "" : type.getString("value"));
    }
}
