package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Lessons: the hot and newest lists, a lesson with its sections and parts, and the file-store
 * address of a part's video. Counts and sizes are computed from the parts in the state.
 */
public class LessonApi implements Api {

    @Override
    public Object handle(Call c) throws Exception {
        StubServer s = c.server;
        boolean hot = c.is("GET", "course/hot");
        if (hot || c.is("GET", "courses")) {
            c.me();
            List<JSONObject> lessons = new ArrayList<>();
            for (JSONObject course : StubServer.each(s.list("courses"))) {
                lessons.add(lesson(s, course));
            }
            // hot: most followers first; newest: latest added first
            lessons.sort((a, b) -> hot ? Integer.compare(b.optInt("follow_total"), a.optInt("follow_total"))
                    : b.optString("add_date").compareTo(a.optString("add_date")));
            return c.page(lessons, "course_id");
        }
        if (c.is("GET", "courses/*")) {
            c.me();
            return lesson(s, course(s, c.arg(0)));
        }
        if (c.is("GET", "courses/*/lsn")) {
            c.me();
            JSONArray sections = new JSONArray();
            for (JSONObject section : s.filter("course_sections", "course_id", course(s, c.arg(0)).getString("course_id"))) {
                sections.put(new JSONObject(section.toString()).put("lsns", parts(s, section)));
            }
            return sections;
        }
        if (c.is("POST", "qiniu/download-url")) {
            c.me();
            JSONObject part = s.find("course_parts", "lsn_vedio_url", c.param("key"));
            if (part == null) {
                throw new Refusal("404", "no such file");
            }
            // the seed files hold no bytes: the file store gets each video the first time it is asked for
            if (!s.files.containsKey(part.getString("lsn_vedio_url"))) {
                byte[] video = new byte[part.getInt("video_bytes")];
                new Random(part.getString("lsn_id").hashCode()).nextBytes(video);
                s.files.put(part.getString("lsn_vedio_url"), video);
            }
            return new JSONObject().put("downloadUrl", "http://" + StubServer.FILE_HOST + "/" + part.getString("lsn_vedio_url"));
        }
        return null;
    }

    private static JSONObject course(StubServer s, String id) throws Refusal {
        JSONObject course = s.find("courses", "course_id", id);
        if (course == null) {
            throw new Refusal("404", "no such course");
        }
        return course;
    }

    /** The parts of a section as the app reads them, without the stand-in's video size. */
    private static JSONArray parts(StubServer s, JSONObject section) throws Exception {
        JSONArray parts = new JSONArray();
        for (JSONObject part : s.filter("course_parts", "section_id", section.getString("section_id"))) {
            JSONObject copy = new JSONObject(part.toString());
            copy.remove("video_bytes");
            parts.put(copy);
        }
        return parts;
    }

    /** The course with its section and part counts and its size (the sum of its parts' sizes). */
    private static JSONObject lesson(StubServer s, JSONObject course) throws Exception {
        int parts = 0, size = 0;
        List<JSONObject> sections = s.filter("course_sections", "course_id", course.getString("course_id"));
        for (JSONObject section : sections) {
            for (JSONObject part : s.filter("course_parts", "section_id", section.getString("section_id"))) {
                parts++;
                size += part.getInt("lsn_size");
            }
        }
        return new JSONObject(course.toString()).put("section_total", String.valueOf(sections.size()))
                .put("lesson_total", String.valueOf(parts)).put("course_size", String.valueOf(size));
    }
}
