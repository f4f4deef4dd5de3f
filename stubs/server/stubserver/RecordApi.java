package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The user's own records (scores) and certificates, each a name with up to five uploaded photo
 * keys; and the pictures of the user's school and company, stored per type (10, 20, 30, 40).
 */
public class RecordApi implements Api {

    private static final String[] PICS = {"pic1", "pic2", "pic3", "pic4", "pic5"};

    @Override
    public Object handle(Call c) throws Exception {
        if (c.is("GET", "users/0/record")) {
            return mine(c, "records");
        }
        if (c.is("GET", "users/0/credential")) {
            return mine(c, "credentials");
        }
        if (c.is("POST", "user-records")) {
            return add(c, "records");
        }
        if (c.is("POST", "user-credentials")) {
            return add(c, "credentials");
        }
        if (c.is("DELETE", "user-records/*")) {
            return delete(c, "records", c.arg(0));
        }
        if (c.is("DELETE", "user-credentials/*")) {
            return delete(c, "credentials", c.arg(0));
        }
        if (c.is("GET", "users/0/school")) {
            JSONObject school = school(c);
            return new JSONObject()
                    .put("school_info", new JSONObject().put("name", school.getString("name"))
                            .put("addr", school.getString("addr")).put("portrait", school.getString("portrait")))
                    .put("school_pics", pics(c, "school_pics", "school_id", school.getString("school_id"), "school_extension_type"));
        }
        if (c.is("POST", "school-pictures")) {
            save(c, "school_pics", "school_id", school(c).getString("school_id"), "school_extension_type");
            return Api.NONE;
        }
        if (c.is("GET", "users/0/company")) {
            JSONObject company = company(c);
            JSONObject info = new JSONObject().put("name", company.getString("company_name"))
                    .put("addr", company.getString("company_address")).put("portrait", company.getString("portrait"))
                    .put("hr_name", "").put("hr_phone", "").put("hr_portrait", "");
            for (JSONObject hr : c.server.filter("users", "hr_enterprise_id", company.getString("company_id"))) {
                info.put("hr_name", hr.getString("user_name")).put("hr_phone", hr.getString("phone"))
                        .put("hr_portrait", hr.getString("portrait"));
            }
            return new JSONObject().put("company_info", info)
                    .put("company_pics", pics(c, "company_pics", "company_id", company.getString("company_id"), "enterprise_extension_type"));
        }
        if (c.is("POST", "company-pics")) {
            save(c, "company_pics", "company_id", company(c).getString("company_id"), "enterprise_extension_type");
            return Api.NONE;
        }
        return null;
    }

    /** A page of the caller's items, newest first. */
    private static JSONArray mine(Call c, String collection) throws Exception {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject item : c.server.filter(collection, "user_id", c.myId())) {
            items.add(withPics(new JSONObject().put("id", item.getString("id")).put("name", item.getString("name")), item));
        }
        Collections.reverse(items);
        return c.page(items, "id");
    }

    private static Object add(Call c, String collection) throws Exception {
        String me = c.myId();
        String name = c.param("name");
        String[] keys = keys(c.param("urls"));
        if (name == null || name.isEmpty() || keys.length == 0) {
            throw new Refusal("400", "请填写完整");
        }
        JSONObject item = new JSONObject().put("id", c.server.newId()).put("user_id", me).put("name", name);
        putPics(c, item, keys, new ArrayList<String>());
        c.server.list(collection).put(item);
        return Api.NONE;
    }

    private static Object delete(Call c, String collection, String id) throws Exception {
        String me = c.myId();
        JSONArray items = c.server.list(collection);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.getString("id").equals(id) && item.getString("user_id").equals(me)) {
                items.remove(i);
                return Api.NONE;
            }
        }
        throw new Refusal("400", "记录不存在");
    }

    /** The caller's school: the one of the school name on the caller's record. */
    private static JSONObject school(Call c) throws Exception {
        JSONObject school = c.server.find("schools", "name", c.me().optString("school_name"));
        if (school == null) {
            throw new Refusal("400", "没有学校信息");
        }
        return school;
    }

    /** The caller's company: the student's employer or the HR's own company. */
    private static JSONObject company(Call c) throws Exception {
        JSONObject me = c.me();
        String id = me.has("hr_enterprise_id") ? me.getString("hr_enterprise_id") : me.optString("company_id");
        JSONObject company = c.server.find("companies", "company_id", id);
        if (company == null || id.isEmpty()) {
            throw new Refusal("400", "没有公司信息");
        }
        return company;
    }

    /** The picture groups of a school or company, one record per type. */
    private static JSONArray pics(Call c, String collection, String ownerField, String owner, String typeField) throws Exception {
        List<JSONObject> groups = new ArrayList<>();
        for (JSONObject group : c.server.filter(collection, ownerField, owner)) {
            groups.add(withPics(new JSONObject().put(typeField, group.getString(typeField)), group));
        }
        return c.page(groups, typeField);
    }

    /**
     * Replaces the groups named in "sceneries" ("10|k1,k2;20|;30|k3;40|"): each group then holds
     * just the keys given, and a group given empty is removed.
     */
    private static void save(Call c, String collection, String ownerField, String owner, String typeField) throws Exception {
        String sceneries = c.param("sceneries");
        if (sceneries == null || sceneries.isEmpty()) {
            throw new Refusal("400", "没有图片信息");
        }
        List<String> kept = new ArrayList<>();
        for (JSONObject group : c.server.filter(collection, ownerField, owner)) {
            for (String pic : PICS) {
                kept.add(group.optString(pic));
            }
        }
        List<JSONObject> groups = new ArrayList<>();
        List<String> types = new ArrayList<>();
        for (String group : sceneries.split(";")) {
            String[] parts = group.split("\\|", -1);
            if (parts.length != 2 || !parts[0].matches("[1-4]0")) {
                throw new Refusal("400", "图片分组错误");
            }
            types.add(parts[0]);
            String[] keys = keys(parts[1]);
            if (keys.length > 0) {
                JSONObject record = new JSONObject().put(ownerField, owner).put(typeField, parts[0]);
                putPics(c, record, keys, kept);
                groups.add(record);
            }
        }
        JSONArray all = c.server.list(collection);
        for (int i = all.length() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).getString(ownerField).equals(owner) && types.contains(all.getJSONObject(i).getString(typeField))) {
                all.remove(i);
            }
        }
        for (JSONObject record : groups) {
            all.put(record);
        }
    }

    private static String[] keys(String joined) {
        return joined == null || joined.isEmpty() ? new String[0] : joined.split(",");
    }

    /** Puts the keys as pic1..pic5 ("" where none); each must name a stored file or a kept one. */
    private static void putPics(Call c, JSONObject record, String[] keys, List<String> kept) throws Exception {
        if (keys.length > PICS.length) {
            throw new Refusal("400", "最多" + PICS.length + "张图片");
        }
        for (int i = 0; i < PICS.length; i++) {
            if (i < keys.length && !c.server.files.containsKey(keys[i]) && !kept.contains(keys[i])) {
                throw new Refusal("400", "图片未上传");
            }
            record.put(PICS[i], i < keys.length ? keys[i] : "");
        }
    }

    private static JSONObject withPics(JSONObject out, JSONObject record) throws Exception {
        for (String pic : PICS) {
            out.put(pic, record.optString(pic));
        }
        return out;
    }
}
