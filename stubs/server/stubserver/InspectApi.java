package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Field inspections: a teacher plans one for some companies (each listed with the teacher's interns
 * it employs), finishes it with each company's inspection type and photo keys, and reviews it.
 */
public class InspectApi implements Api {

    @Override
    public Object handle(Call c) throws Exception {
        StubServer s = c.server;
        if (c.is("GET", "users/0/inspect")) {
            List<JSONObject> mine = s.filter("inspects", "teacher_id", c.myId());
            Collections.reverse(mine);
            JSONArray page = c.page(mine, "inspect_id");
            JSONArray out = new JSONArray();
            for (JSONObject inspect : StubServer.each(page)) {
                JSONArray enterprises = new JSONArray();
                for (JSONObject d : StubServer.each(inspect.getJSONArray("details"))) {
                    enterprises.put(new JSONObject().put("enterprise_id", d.getString("enterprise_id"))
                            .put("enterprise_name", d.getString("enterprise_name")));
                }
                out.put(new JSONObject().put("inspect_id", inspect.getString("inspect_id"))
                        .put("inspect_date", inspect.getString("inspect_date")).put("status", inspect.getString("status"))
                        .put("status_name", inspect.getString("status_name")).put("enterprises", enterprises));
            }
            return out;
        }
        if (c.is("GET", "companies")) {
            c.me();
            List<JSONObject> companies = new ArrayList<>();
            for (JSONObject company : StubServer.each(s.list("companies"))) {
                companies.add(new JSONObject().put("enterprise_id", company.getString("company_id"))
                        .put("enterprise_name", company.getString("company_name")));
            }
            return c.page(companies, "enterprise_id");
        }
        if (c.is("GET", "companies/*/intern_stu")) {
            c.me();
            if (s.find("companies", "company_id", c.arg(0)) == null) {
                throw new Refusal("400", "企业不存在");
            }
            return new JSONObject().put("user_names", interns(s, c.arg(0), c.myId()));
        }
        if (c.is("POST", "inspects")) {
            String date = c.param("inspect_date");
            String ids = c.param("company_ids");
            if (date == null || date.isEmpty() || ids == null || ids.isEmpty()) {
                throw new Refusal("400", "请选择日期和企业");
            }
            JSONArray details = new JSONArray();
            for (String id : ids.split(",")) {
                JSONObject company = s.find("companies", "company_id", id);
                if (company == null) {
                    throw new Refusal("400", "企业不存在");
                }
                details.put(new JSONObject().put("enterprise_id", id).put("enterprise_name", company.getString("company_name"))
                        .put("user_names", interns(s, id, c.myId())).put("inspect_type_id", "").put("inspect_type_name", "")
                        .put("pics", new JSONArray()));
            }
            s.list("inspects").put(new JSONObject().put("inspect_id", s.newId()).put("teacher_id", c.myId())
                    .put("inspect_date", date).put("status", "10").put("status_name", "未完成").put("details", details));
            return Api.NONE;
        }
        if (c.is("GET", "inspects/*")) {
            JSONObject inspect = mine(c, c.arg(0));
            JSONArray out = new JSONArray();
            for (JSONObject d : StubServer.each(inspect.getJSONArray("details"))) {
                JSONObject vo = new JSONObject().put("inspect_id", inspect.getString("inspect_id"));
                for (String field : new String[]{"inspect_type_id", "inspect_type_name", "enterprise_id", "enterprise_name", "user_names"}) {
                    vo.put(field, d.getString(field));
                }
                JSONArray pics = d.getJSONArray("pics");
                for (int i = 0; i < pics.length(); i++) {
                    vo.put("pic" + (i + 1), pics.getString(i));
                }
                out.put(vo);
            }
            return out;
        }
        if (c.is("GET", "inspects/*/type")) {
            mine(c, c.arg(0));
            return s.list("inspect_types");
        }
        if (c.is("POST", "inspects/*/finish")) {
            JSONObject inspect = mine(c, c.arg(0));
            if (!"10".equals(inspect.getString("status"))) {
                throw new Refusal("400", "该回访已完成");
            }
            String content = c.param("content") == null ? "" : c.param("content");
            // "enterprise_id|key1,key2|type_id" per company, joined by ";"
            List<Object[]> changes = new ArrayList<>();
            for (String entry : content.split(";")) {
                String[] parts = entry.split("\\|", -1);
                JSONObject detail = null;
                for (JSONObject d : StubServer.each(inspect.getJSONArray("details"))) {
                    if (parts.length == 3 && d.getString("enterprise_id").equals(parts[0])) {
                        detail = d;
                    }
                }
                JSONObject type = parts.length == 3 ? s.find("inspect_types", "id", parts[2]) : null;
                if (detail == null || type == null) {
                    throw new Refusal("400", "回访内容有误");
                }
                JSONArray pics = new JSONArray();
                for (String key : parts[1].split(",")) {
                    if (!key.isEmpty()) {
                        pics.put(key);
                    }
                }
                if (pics.length() > 5) {
                    throw new Refusal("400", "每个企业最多5张照片");
                }
                changes.add(new Object[]{detail, type, pics});
            }
            for (Object[] change : changes) {
                JSONObject detail = (JSONObject) change[0];
                JSONObject type = (JSONObject) change[1];
                detail.put("inspect_type_id", type.getString("id")).put("inspect_type_name", type.getString("value"))
                        .put("pics", change[2]);
            }
            inspect.put("status", "20").put("status_name", "已完成");
            return Api.NONE;
        }
        return null;
    }

    /** The inspection with the id, if the caller planned it. */
    private static JSONObject mine(Call c, String id) throws Exception {
        JSONObject inspect = c.server.find("inspects", "inspect_id", id);
        if (inspect == null || !inspect.getString("teacher_id").equals(c.myId())) {
            throw new Refusal("400", "回访不存在");
        }
        return inspect;
    }

    /** The names of the interns the company employs in the classes the teacher teaches. */
    private static String interns(StubServer s, String companyId, String teacherId) throws Exception {
        List<String> names = new ArrayList<>();
        for (JSONObject user : s.filter("users", "company_id", companyId)) {
            JSONObject clazz = s.find("classes", "class_id", user.optString("class_id"));
            if ("1000".equals(user.getString("user_type")) && clazz != null && teacherId.equals(clazz.optString("teacher_id"))) {
                names.add(user.getString("user_name"));
            }
        }
        return String.join(",", names);
    }
}
