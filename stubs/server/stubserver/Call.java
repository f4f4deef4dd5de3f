package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One API request: method, path below /api, parameters, and the signed-in user, if any. */
public class Call {
    public final StubServer server;
    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public String token;
    public JSONObject user;
    private String[] parts;

    Call(StubServer server, String method, String path) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.parts = path.replaceAll("^/|/$", "").split("/");
    }

    /**
     * Whether this call has the method and path; "*" in the pattern matches any one segment,
     * whose value arg(n) then gives (n counts the stars from 0).
     */
    public boolean is(String method, String pattern) {
        String[] want = pattern.replaceAll("^/|/$", "").split("/");
        if (!this.method.equals(method) || want.length != parts.length) {
            return false;
        }
        for (int i = 0; i < want.length; i++) {
            if (!want[i].equals("*") && !want[i].equals(parts[i])) {
                return false;
            }
        }
        starValues.clear();
        for (int i = 0; i < want.length; i++) {
            if (want[i].equals("*")) {
                starValues.add(parts[i]);
            }
        }
        return true;
    }

    private final List<String> starValues = new ArrayList<>();

    public String arg(int n) {
        return starValues.get(n);
    }

    public String param(String name) {
        return params.get(name);
    }

    /** The signed-in user; refuses the call as a token error when there is none. */
    public JSONObject me() throws Refusal {
        if (user == null) {
            throw new Refusal("404", "token error");
        }
        return user;
    }

    public String myId() throws Exception {
        return me().getString("user_id");
    }

    /**
     * One page of a list, after the item whose idField equals the last_id parameter, of
     * page_size items (all when absent).
     */
    public JSONArray page(List<JSONObject> items, String idField) {
        String lastId = param("last_id");
        int size = param("page_size") == null || param("page_size").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(param("page_size"));
        int start = 0;
        if (lastId != null && !lastId.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                if (lastId.equals(items.get(i).optString(idField))) {
                    start = i + 1;
                }
            }
        }
        JSONArray page = new JSONArray();
        for (int i = start; i < items.size() && page.length() < size; i++) {
            page.put(items.get(i));
        }
        return page;
    }
}
