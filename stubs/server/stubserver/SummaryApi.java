package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Internship reports: the report-period config, the student's internship (also read by the sign
 * history for its work hours), the communication platforms, a student's reports, adding, reading
 * and commenting a report, and the department, class and student trees with report counts.
 */
public class SummaryApi implements Api {

    @Override
    public Object handle(Call c) throws Exception {
        StubServer s = c.server;
        if (c.is("GET", "configs")) {
            c.me();
            if (s.list("configs").length() == 0) {
                throw new Refusal("400", "没有设置小结周期");
            }
            JSONObject configs = new JSONObject();
            for (JSONObject cfg : StubServer.each(s.list("configs"))) {
                configs.put(cfg.getString("name"), new JSONObject().put("type", cfg.getString("type")).put("val", cfg.getString("val")));
            }
            return configs;
        }
        if (c.is("GET", "users/0/user_intern")) {
            JSONObject me = c.me();
            JSONObject intern = s.find("interns", "user_id", me.getString("user_id"));
            if (intern == null) {
                throw new Refusal("400", "没有实习信息");
            }
            JSONObject answer = MeApi.practice(s, me);
            for (java.util.Iterator<String> keys = intern.keys(); keys.hasNext(); ) {
                String key = keys.next();
                answer.put(key, intern.get(key));
            }
            return answer.put("enterprise_name", companyName(s, me)).put("tea_name", teacherName(s, me));
        }
        if (c.is("GET", "intern-reports/0/comm_type")) {
            c.me();
            return c.page(StubServer.each(s.list("report_platforms")), "type_id");
        }
        if (c.is("GET", "users/*/internreport")) {
            JSONObject me = c.me();
            JSONObject student = !c.arg(0).equals("0") ? s.user(c.arg(0)) : me.has("child_id") ? s.user(me.getString("child_id")) : me;
            if (student == null || !canRead(s, me, student)) {
                throw new Refusal("403", "无权查看");
            }
            List<JSONObject> reports = s.filter("reports", "user_id", student.getString("user_id"));
            Collections.reverse(reports);
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject report : reports) {
                if (!"intern_un_cmt".equals(c.param("c")) || report.getString("is_comment").equals("0")) {
                    items.add(view(s, report));
                }
            }
            return c.page(items, "intern_report_id");
        }
        if (c.is("POST", "intern-reports")) {
            JSONObject me = c.me();
            if (!me.getString("user_type").equals("1000") || !me.getString("stu_intern_status").equals("2")) {
                throw new Refusal("400", "不在实习期，不能添加实习小结");
            }
            JSONArray pics = new JSONArray();
            for (String key : c.param("pics").split(",")) {
                if (!s.files.containsKey(key)) {
                    throw new Refusal("400", "照片未上传");
                }
                pics.put(key);
            }
            if (pics.length() > 5) {
                throw new Refusal("400", "最多5张照片");
            }
            String unit = c.param("intern_print_unit");
            int print = Integer.parseInt(c.param("intern_print"));
            s.list("reports").put(new JSONObject().put("intern_report_id", s.newId()).put("user_id", me.getString("user_id"))
                    .put("intern_print", String.valueOf(print)).put("intern_print_unit", unit)
                    .put("intern_print_date", period(me.getString("stu_start_date"), unit, print))
                    .put("prof_skill", c.param("prof_skill")).put("experience", c.param("experience"))
                    .put("type_id", c.param("type_id")).put("pics", pics)
                    .put("add_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
                    .put("is_comment", "0").put("comment", "").put("rate_val", "0"));
            return Api.NONE;
        }
        if (c.is("GET", "intern-reports/*")) {
            JSONObject me = c.me();
            JSONObject report = s.find("reports", "intern_report_id", c.arg(0));
            if (report == null || !canRead(s, me, s.user(report.getString("user_id")))) {
                throw new Refusal("403", "无权查看");
            }
            return view(s, report);
        }
        if (c.is("POST", "intern-reports/*/comment")) {
            JSONObject me = c.me();
            JSONObject report = s.find("reports", "intern_report_id", c.arg(0));
            if (report == null || !teaches(s, me, s.user(report.getString("user_id")))) {
                throw new Refusal("403", "只有班级老师可以点评");
            }
            report.put("is_comment", "1").put("comment", c.param("comment")).put("rate_val", c.param("rate_val"));
            return Api.NONE;
        }
        boolean ofReports = c.param("c") != null && c.param("c").startsWith("intern");
        if (ofReports && c.is("GET", "college-departments")) {
            JSONObject me = c.me();
            List<JSONObject> departments = new ArrayList<>();
            for (JSONObject department : StubServer.each(s.list("departments"))) {
                JSONArray classes = new JSONArray();
                int[] sum = new int[2];
                for (JSONObject k : s.filter("classes", "depart_id", department.getString("depart_id"))) {
                    List<JSONObject> students = students(s, me, k);
                    if (students != null) {
                        int[] n = counts(s, students);
                        sum[0] += n[0];
                        sum[1] += n[1];
                        classes.put(new JSONObject().put("classs_id", k.getString("class_id")).put("classs_name", k.getString("class_name"))
                                .put("specialty_name", students.isEmpty() ? "" : students.get(0).optString("specialty_name"))
                                .put("total_count", String.valueOf(n[0])).put("un_comment_count", String.valueOf(n[1])));
                    }
                }
                if (classes.length() > 0) {
                    departments.add(new JSONObject().put("depart_id", department.getString("depart_id")).put("depart_name", department.getString("depart_name"))
                            .put("total_count", String.valueOf(sum[0])).put("un_comment_count", String.valueOf(sum[1])).put("classes", classes));
                }
            }
            return c.page(departments, "depart_id");
        }
        if (ofReports && c.is("GET", "college-departments/*/classwithstudent")) {
            JSONObject k = s.find("classes", "class_id", c.arg(0));
            List<JSONObject> students = k == null ? null : students(s, c.me(), k);
            if (students == null) {
                throw new Refusal("403", "无权查看");
            }
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject student : students) {
                int[] n = counts(s, Collections.singletonList(student));
                items.add(new JSONObject().put("user_id", student.getString("user_id")).put("user_name", student.getString("user_name"))
                        .put("portrait", student.optString("portrait")).put("classs_id", k.getString("class_id"))
                        .put("total_count", String.valueOf(n[0])).put("un_comment_count", String.valueOf(n[1])));
            }
            return c.page(items, "user_id");
        }
        return null;
    }

    /** A report as the list, the detail and the comment screen read it. */
    private static JSONObject view(StubServer s, JSONObject report) throws Exception {
        JSONObject student = s.user(report.getString("user_id"));
        JSONObject intern = s.find("interns", "user_id", student.getString("user_id"));
        JSONObject view = new JSONObject(report.toString()).put("stu_name", student.getString("user_name"))
                .put("tea_name", teacherName(s, student)).put("enterprise_name", companyName(s, student))
                .put("job_name", intern == null ? "" : intern.getString("job_name"));
        view.remove("pics");
        JSONArray pics = report.getJSONArray("pics");
        for (int i = 0; i < pics.length(); i++) {
            view.put("pic" + (i + 1), pics.getString(i));
        }
        return view;
    }

    private static String companyName(StubServer s, JSONObject student) {
        JSONObject company = s.find("companies", "company_id", student.optString("company_id"));
        return company == null ? "" : company.optString("company_name");
    }

    private static String teacherName(StubServer s, JSONObject student) {
        JSONObject k = s.find("classes", "class_id", student.optString("class_id"));
        JSONObject teacher = k == null ? null : s.user(k.optString("teacher_id"));
        return teacher == null ? null : teacher.optString("user_name");
    }

    private static boolean teaches(StubServer s, JSONObject me, JSONObject student) {
        JSONObject k = student == null ? null : s.find("classes", "class_id", student.optString("class_id"));
        return me.optString("user_type").equals("12") && k != null && k.optString("teacher_id").equals(me.optString("user_id"));
    }

    /** The student, the parent, the class teacher and the HR of the student's company may read. */
    private static boolean canRead(StubServer s, JSONObject me, JSONObject student) {
        return student != null && (student.optString("user_id").equals(me.optString("user_id"))
                || student.optString("user_id").equals(me.optString("child_id")) || teaches(s, me, student)
                || me.optString("user_type").equals("20") && student.optString("company_id").equals(me.optString("hr_enterprise_id")));
    }

    /** The class's students the caller may follow, or null when the class is not the caller's. */
    private static List<JSONObject> students(StubServer s, JSONObject me, JSONObject k) throws Refusal {
        List<JSONObject> students = new ArrayList<>();
        for (JSONObject user : s.filter("users", "class_id", k.optString("class_id"))) {
            if (user.optString("user_type").equals("1000") && canRead(s, me, user)) {
                students.add(user);
            }
        }
        if (me.optString("user_type").equals("12")) {
            return k.optString("teacher_id").equals(me.optString("user_id")) ? students : null;
        }
        if (me.optString("user_type").equals("20")) {
            return students.isEmpty() ? null : students;
        }
        throw new Refusal("403", "无权查看");
    }

    /** The students' reports: {all, not yet commented}. */
    private static int[] counts(StubServer s, List<JSONObject> students) {
        int[] n = new int[2];
        for (JSONObject student : students) {
            for (JSONObject report : s.filter("reports", "user_id", student.optString("user_id"))) {
                n[0]++;
                if (report.optString("is_comment").equals("0")) {
                    n[1]++;
                }
            }
        }
        return n;
    }

    /**
     * The dates of period n from the internship start, as "yyyy.MM.dd-yyyy.MM.dd": weeks end on
     * Sunday, months on their last day; the first period begins on the start date.
     */
    private static String period(String start, String unit, int n) throws Exception {
        SimpleDateFormat out = new SimpleDateFormat("yyyy.MM.dd");
        Calendar from = Calendar.getInstance();
        from.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(start));
        Calendar to = (Calendar) from.clone();
        for (int i = 1; i <= n; i++) {
            if (i > 1) {
                from = (Calendar) to.clone();
                from.add(Calendar.DATE, 1);
                to = (Calendar) from.clone();
            }
            if (unit.equals("week")) {
                while (to.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                    to.add(Calendar.DATE, 1);
                }
            } else {
                to.set(Calendar.DATE, to.getActualMaximum(Calendar.DATE));
            }
        }
        return out.format(from.getTime()) + "-" + out.format(to.getTime());
    }
}
