package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Team tasks: a teacher sets a task for chosen students (learn_tasks, one task_replies record per
 * student), each student replies once while the task is open; the departments, classes and
 * students a teacher picks from.
 */
public class TaskApi implements Api {

    private static final String TEACHER = "12", STUDENT = "1000";

    @Override
    public Object handle(Call c) throws Exception {
        StubServer s = c.server;
        if (c.is("GET", "users/0/learntask")) {
            String type = c.me().getString("user_type");
            List<JSONObject> items = new ArrayList<>();
            if (type.equals(TEACHER)) {
                for (JSONObject task : newestFirst(s.filter("learn_tasks", "teacher_id", c.myId()), "learn_task_id")) {
                    items.add(teacherTask(s, task));
                }
            } else if (type.equals(STUDENT)) {
                for (JSONObject rp : newestFirst(s.filter("task_replies", "stu_id", c.myId()), "task_user_rp_id")) {
                    items.add(studentTask(s, rp));
                }
            }
            return c.page(items, type.equals(TEACHER) ? "learn_task_id" : "task_user_rp_id");
        }
        if (c.is("GET", "learn-tasks/*")) {
            if (c.me().getString("user_type").equals(TEACHER)) {
                JSONObject task = myTask(c, c.arg(0));
                JSONObject detail = teacherTask(s, task).put("learn_task_content", task.getString("learn_task_content"));
                JSONArray notes = new JSONArray();
                for (JSONObject rp : replied(s, task)) {
                    JSONObject student = s.user(rp.getString("stu_id"));
                    notes.put(new JSONObject().put("task_user_rp_id", rp.get("task_user_rp_id")).put("stu_id", rp.get("stu_id"))
                            .put("stu_name", student.get("user_name")).put("stu_portrait", student.get("portrait"))
                            .put("task_note", rp.get("task_note")).put("note_add_date", rp.get("note_add_date")));
                }
                return detail.put("notes", notes);
            }
            JSONObject rp = myReply(c, c.arg(0));
            JSONObject task = s.find("learn_tasks", "learn_task_id", rp.getString("learn_task_id"));
            return studentTask(s, rp).put("task_content", task.get("learn_task_content"))
                    .put("stu_name", c.me().get("user_name")).put("stu_portrait", c.me().get("portrait"))
                    .put("task_note", rp.get("task_note")).put("note_add_date", rp.get("note_add_date"));
        }
        if (c.is("POST", "learn-tasks")) {
            if (!c.me().getString("user_type").equals(TEACHER)) {
                throw new Refusal("403", "只有老师可以添加任务");
            }
            for (String name : new String[]{"name", "content", "end_date", "user_ids"}) {
                if (c.param(name) == null || c.param(name).isEmpty()) {
                    throw new Refusal("400", "缺少" + name);
                }
            }
            String taskId = s.newId();
            s.list("learn_tasks").put(new JSONObject().put("learn_task_id", taskId).put("teacher_id", c.myId())
                    .put("learn_task_name", c.param("name")).put("learn_task_content", c.param("content"))
                    .put("begin_date", LocalDate.now().toString()).put("end_date", c.param("end_date")));
            for (String id : c.param("user_ids").split(",")) {
                JSONObject student = s.user(id);
                if (student != null && student.getString("user_type").equals(STUDENT)) {
                    s.list("task_replies").put(new JSONObject().put("task_user_rp_id", s.newId()).put("learn_task_id", taskId)
                            .put("stu_id", id).put("task_note", "").put("note_add_date", ""));
                }
            }
            return Api.NONE;
        }
        if (c.is("POST", "learn-tasks/*/reply")) {
            JSONObject rp = myReply(c, c.arg(0));
            if (!status(s, rp).equals("1")) {
                throw new Refusal("400", "任务已完成或已过期");
            }
            rp.put("task_note", c.param("reply_content")).put("note_add_date", LocalDate.now().toString());
            return Api.NONE;
        }
        if (c.is("GET", "college-departments") && c.me().getString("user_type").equals(TEACHER)) {
            JSONArray departments = new JSONArray();
            for (JSONObject department : StubServer.each(s.list("departments"))) {
                JSONArray classes = new JSONArray();
                for (JSONObject klass : s.filter("classes", "depart_id", department.getString("depart_id"))) {
                    if (klass.optString("teacher_id").equals(c.myId())) {
                        classes.put(new JSONObject().put("classs_id", klass.get("class_id")).put("classs_name", klass.get("class_name"))
                                .put("specialty_name", klass.optString("specialty_name")));
                    }
                }
                if (classes.length() > 0) {
                    departments.put(new JSONObject().put("depart_id", department.get("depart_id"))
                            .put("depart_name", department.get("depart_name")).put("classes", classes));
                }
            }
            return departments;
        }
        if (c.is("GET", "college-departments/*/classwithstudent") && c.me().getString("user_type").equals(TEACHER)) {
            JSONObject klass = s.find("classes", "class_id", c.arg(0));
            if (klass == null || !klass.optString("teacher_id").equals(c.myId())) {
                throw new Refusal("400", "班级不存在");
            }
            List<JSONObject> students = new ArrayList<>();
            for (JSONObject user : s.filter("users", "class_id", c.arg(0))) {
                if (user.getString("user_type").equals(STUDENT)) {
                    students.add(new JSONObject().put("user_id", user.get("user_id")).put("user_name", user.get("user_name"))
                            .put("portrait", user.get("portrait")).put("classs_id", c.arg(0)));
                }
            }
            return c.page(students, "user_id");
        }
        return null;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> items, final String idField) {
        Collections.sort(items, (a, b) -> Long.compare(b.optLong(idField), a.optLong(idField)));
        return items;
    }

    /** The caller's own task, or a refusal. */
    private static JSONObject myTask(Call c, String id) throws Exception {
        JSONObject task = c.server.find("learn_tasks", "learn_task_id", id);
        if (task == null || !task.getString("teacher_id").equals(c.myId())) {
            throw new Refusal("400", "任务不存在");
        }
        return task;
    }

    /** The caller's own reply record, or a refusal. */
    private static JSONObject myReply(Call c, String id) throws Exception {
        JSONObject rp = c.server.find("task_replies", "task_user_rp_id", id);
        if (rp == null || !rp.getString("stu_id").equals(c.myId())) {
            throw new Refusal("400", "任务不存在");
        }
        return rp;
    }

    private static List<JSONObject> replied(StubServer s, JSONObject task) throws Exception {
        List<JSONObject> replied = new ArrayList<>();
        for (JSONObject rp : s.filter("task_replies", "learn_task_id", task.getString("learn_task_id"))) {
            if (!rp.optString("note_add_date").isEmpty()) {
                replied.add(rp);
            }
        }
        return replied;
    }

    private static boolean ended(JSONObject task) throws Exception {
        return LocalDate.parse(task.getString("end_date"), DateTimeFormatter.ofPattern("yyyy-M-d")).isBefore(LocalDate.now());
    }

    /** A task as the teacher's list shows it: "11" running until its end date, then "12". */
    private static JSONObject teacherTask(StubServer s, JSONObject task) throws Exception {
        String status = ended(task) ? "12" : "11";
        return new JSONObject().put("learn_task_id", task.get("learn_task_id")).put("learn_task_name", task.get("learn_task_name"))
                .put("begin_date", task.get("begin_date")).put("end_date", task.get("end_date"))
                .put("status", status).put("status_name", status.equals("11") ? "进行中" : "已结束")
                .put("learn_note_total", String.valueOf(replied(s, task).size()));
    }

    /** "2" once replied, else "3" after the end date, else "1" (open). */
    private static String status(StubServer s, JSONObject rp) throws Exception {
        if (!rp.optString("note_add_date").isEmpty()) {
            return "2";
        }
        return ended(s.find("learn_tasks", "learn_task_id", rp.getString("learn_task_id"))) ? "3" : "1";
    }

    /** A student's task as the student's list shows it, with the teacher who set it. */
    private static JSONObject studentTask(StubServer s, JSONObject rp) throws Exception {
        JSONObject task = s.find("learn_tasks", "learn_task_id", rp.getString("learn_task_id"));
        JSONObject teacher = s.user(task.getString("teacher_id"));
        String status = status(s, rp);
        return new JSONObject().put("task_user_rp_id", rp.get("task_user_rp_id")).put("learn_task_name", task.get("learn_task_name"))
                .put("begin_date", task.get("begin_date")).put("end_date", task.get("end_date"))
                .put("status", status).put("status_name", status.equals("1") ? "未完成" : status.equals("2") ? "已完成" : "已过期")
                .put("user_name", teacher.get("user_name")).put("portrait", teacher.get("portrait"));
    }
}
