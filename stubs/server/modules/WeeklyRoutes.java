/*
 * Weekly reports: OA workReport/* (personal weekly reports) and depWorkReport/* (department weekly reports), the
 * same endpoints on two sets of records told apart by "kind" ("work" / "dep").
 *
 * Records (data/weekly.json):
 *   weekly_periods  period_id, kind, start_date (its week's Monday; "now-7d" and the like are fixed on first read),
 *                   is_locked, key_issues
 *   weekly_conf     who must report: id, kind, uid, name
 *   weekly_reports  id, kind, period_id, uid, name, this_week_summary, next_week_plan, face_problem, need_support,
 *                   is_submitted, update_time, submit_time
 * Each kind always has a period for the current week (made when the list is read). An open period lists every
 * person who must report (id 0 until written) and any other written report; locking a period keeps its rows.
 * A report is written by its writer: save keeps a draft, submit (all four parts filled) closes it for the writer.
 * Managers (special_priv.work_report / dep_work_report is_manager == 1) also edit others' reports, edit key issues,
 * keep the list of who must report, remind (message centre), e-mail (mail_outbox) and lock periods. Others' reports
 * are read by managers and by users with is_has_view_pri == 1 (drafts show empty to the latter).
 */

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeeklyRoutes {

    public static void routes() {
        for (String path : new String[]{"workReport", "depWorkReport"}) {
            Backend.on("OA", path + "/list", WeeklyRoutes::list);
            Backend.on("OA", path + "/view", WeeklyRoutes::view);
            Backend.on("OA", path + "/manage", WeeklyRoutes::manage);
            Backend.on("OA", path + "/viewKeyIssues", WeeklyRoutes::viewKeyIssues);
            Backend.on("OA", path + "/manageKeyIssues", WeeklyRoutes::manageKeyIssues);
            Backend.on("OA", path + "/confList", WeeklyRoutes::confList);
            Backend.on("OA", path + "/search", WeeklyRoutes::search);
            Backend.on("OA", path + "/addConf", WeeklyRoutes::addConf);
            Backend.on("OA", path + "/deleteConf", WeeklyRoutes::deleteConf);
            Backend.on("OA", path + "/notice", WeeklyRoutes::notice);
            Backend.on("OA", path + "/sendEmail", WeeklyRoutes::sendEmail);
            Backend.on("OA", path + "/lock", WeeklyRoutes::lock);
        }
    }

    // ------------------------------------------------------------------ endpoints

    /** page, shownums: periods, latest first, each with its rows, key issues, lock and how many submitted. */
    static Object list(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        String kind = kind(q);
        currentPeriod(kind);
        List<Map<String, Object>> periods = periods(kind);
        long size = Math.max(1, Backend.number(Backend.str(q.param("shownums"))));
        long page = Math.max(1, Backend.number(Backend.str(q.param("page"))));
        boolean all = isManager(u, kind) || priv(u, kind, "is_has_view_pri");
        List<Object> out = new ArrayList<>();
        for (int i = (int) ((page - 1) * size); i < periods.size() && i < page * size; i++) {
            Map<String, Object> p = periods.get(i);
            List<Object> reports = new ArrayList<>();
            int submitted = 0;
            List<Map<String, Object>> rows = rows(p);
            for (Map<String, Object> r : rows) {
                submitted += Backend.isTrue(r.get("is_submitted")) ? 1 : 0;
                if (all || same(r.get("uid"), u.get("uid"))) {
                    reports.add(Backend.obj("id", r.get("id"), "uid", r.get("uid"), "name", r.get("name"),
                            "is_submitted", Backend.isTrue(r.get("is_submitted")) ? 1 : 0, "period_id", p.get("period_id")));
                }
            }
            Map<String, Object> m = when(p);
            m.put("period_id", p.get("period_id"));
            m.put("reports", reports);
            m.put("key_issues", Backend.str(p.get("key_issues")));
            m.put("is_locked", Backend.isTrue(p.get("is_locked")) ? 1 : 0);
            m.put("period_msg", "已提交" + submitted + "/" + rows.size());
            out.add(m);
        }
        return Backend.ok(Backend.obj("report_list", out, "total", periods.size(), "current_page", page,
                "last_page", Math.max(1, (periods.size() + size - 1) / size)));
    }

    /** id (if > 0), period_id, uid: one report, with the previous period's id for "last week". */
    static Object view(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        String kind = kind(q);
        Map<String, Object> p = period(kind, q.param("period_id"));
        if (p == null) {
            return Backend.fail("周报周期不存在");
        }
        Map<String, Object> r = report(p, q.param("id"), q.param("uid"));
        String uid = r != null ? Backend.str(r.get("uid")) : Backend.str(q.param("uid"));
        boolean own = uid.equals(Backend.str(u.get("uid")));
        if (!own && !isManager(u, kind) && !priv(u, kind, "is_has_view_pri")) {
            return Backend.fail("没有查看该周报的权限");
        }
        boolean shown = r != null && (own || isManager(u, kind) || Backend.isTrue(r.get("is_submitted")));
        Map<String, Object> last = null;
        for (Map<String, Object> x : periods(kind)) {
            if (start(x).compareTo(start(p)) < 0 && (last == null || start(x).compareTo(start(last)) > 0)) {
                last = x;
            }
        }
        Map<String, Object> m = Backend.obj("id", r == null ? 0 : r.get("id"), "uid", uid,
                "name", r != null ? r.get("name") : name(kind, uid));
        for (String f : new String[]{"next_week_plan", "this_week_summary", "face_problem", "need_support"}) {
            m.put(f, shown ? Backend.str(r.get(f)) : "");
        }
        m.put("period_id", Backend.str(p.get("period_id")));
        m.put("is_submitted", r != null && Backend.isTrue(r.get("is_submitted")) ? 1 : 0);
        m.put("last_period_id", last == null ? 0 : last.get("period_id"));
        m.putAll(when(p));
        return Backend.ok(m);
    }

    /**
     * uid, name, this_week_summary, next_week_plan, face_problem, need_support, period_id, id, operation (save |
     * submit), _token: writes a report of an open period. Its writer may change it until submitted; a manager may
     * change anyone's.
     */
    static Object manage(Backend.Req q) {
        Backend.Session s = login(q);
        if (s == null) {
            return Backend.relogin();
        }
        if (!s.csrf.equals(q.param("_token"))) {
            return Backend.fail("页面已过期，请重新打开");
        }
        Map<String, Object> u = s.user;
        String kind = kind(q);
        Map<String, Object> p = period(kind, q.param("period_id"));
        if (p == null) {
            return Backend.fail("周报周期不存在");
        }
        if (Backend.isTrue(p.get("is_locked"))) {
            return Backend.fail("该周期已锁定，不能再修改周报");
        }
        String operation = Backend.str(q.param("operation"));
        if (!operation.equals("save") && !operation.equals("submit")) {
            return Backend.fail("未知操作");
        }
        boolean manager = isManager(u, kind);
        Map<String, Object> r = report(p, q.param("id"), q.param("uid"));
        String uid = r != null ? Backend.str(r.get("uid")) : Backend.str(q.param("uid"));
        if (!uid.equals(Backend.str(u.get("uid"))) && !manager) {
            return Backend.fail("只能填写自己的周报");
        }
        if (r == null && conf(kind, uid) == null) {
            return Backend.fail("不在周报填写名单中");
        }
        if (r != null && Backend.isTrue(r.get("is_submitted")) && !manager) {
            return Backend.fail("周报已提交，不能修改");
        }
        String[] fields = {"this_week_summary", "face_problem", "next_week_plan", "need_support"};
        if (operation.equals("submit")) {
            for (String f : fields) {
                if (Backend.str(q.param(f)).trim().isEmpty()) {
                    return Backend.fail("请填写完整周报后再提交");
                }
            }
        }
        if (r == null) {
            r = Backend.obj("id", nextId("weekly_reports", "id"), "kind", kind, "period_id", p.get("period_id"), "uid", uid,
                    "name", name(kind, uid), "is_submitted", 0);
            Backend.list("weekly_reports").add(r);
        }
        for (String f : fields) {
            r.put(f, Backend.str(q.param(f)));
        }
        r.put("update_time", Backend.now());
        if (operation.equals("submit")) {
            r.put("is_submitted", 1);
            r.put("submit_time", Backend.now());
        }
        return Backend.ok(operation.equals("submit") ? "周报提交成功" : "周报保存成功");
    }

    /** period_id: the period's key issues. */
    static Object viewKeyIssues(Backend.Req q) {
        if (me(q) == null) {
            return Backend.relogin();
        }
        Map<String, Object> p = period(kind(q), q.param("period_id"));
        if (p == null) {
            return Backend.fail("周报周期不存在");
        }
        String content = Backend.str(p.get("key_issues"));
        return Backend.ok(Backend.obj("current_page", 1, "last_page", 1, "total", content.isEmpty() ? 0 : 1,
                "content", content));
    }

    /** period_id, content, _token: a manager sets the period's key issues. */
    static Object manageKeyIssues(Backend.Req q) {
        Backend.Session s = login(q);
        if (s == null) {
            return Backend.relogin();
        }
        if (!s.csrf.equals(q.param("_token"))) {
            return Backend.fail("页面已过期，请重新打开");
        }
        String kind = kind(q);
        if (!isManager(s.user, kind)) {
            return Backend.fail("没有权限");
        }
        Map<String, Object> p = period(kind, q.param("period_id"));
        if (p == null) {
            return Backend.fail("周报周期不存在");
        }
        p.put("key_issues", Backend.str(q.param("content")));
        return Backend.ok("保存成功");
    }

    /** Who must report. */
    static Object confList(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        String kind = kind(q);
        if (!isManager(u, kind)) {
            return Backend.fail("没有权限");
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : Backend.list("weekly_conf")) {
            if (kind.equals(c.get("kind"))) {
                out.add(Backend.obj("id", c.get("id"), "uid", c.get("uid"), "name", c.get("name")));
            }
        }
        return Backend.ok(out);
    }

    /** key_word: people (users) whose name, login or e-mail holds it; id is their entry in the list, else 0. */
    static Object search(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        String kind = kind(q);
        if (!isManager(u, kind)) {
            return Backend.fail("没有权限");
        }
        String key = Backend.str(q.param("key_word")).trim().toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : Backend.list("users")) {
            String text = (Backend.str(x.get("account_name")) + " " + Backend.str(x.get("user")) + " "
                    + Backend.str(x.get("email"))).toLowerCase(Locale.ROOT);
            if (text.contains(key)) {
                Map<String, Object> c = conf(kind, Backend.str(x.get("uid")));
                out.add(Backend.obj("id", c == null ? 0 : c.get("id"), "uid", Backend.str(x.get("uid")), "name", x.get("account_name")));
            }
        }
        return Backend.ok(out);
    }

    /** uid, name, _token: a manager adds a person who must report. */
    static Object addConf(Backend.Req q) {
        Backend.Session s = login(q);
        if (s == null) {
            return Backend.relogin();
        }
        if (!s.csrf.equals(q.param("_token"))) {
            return Backend.fail("页面已过期，请重新打开");
        }
        String kind = kind(q);
        if (!isManager(s.user, kind)) {
            return Backend.fail("没有权限");
        }
        Map<String, Object> x = Backend.find("users", "uid", q.param("uid"));
        if (x == null) {
            return Backend.fail("人员不存在");
        }
        if (conf(kind, Backend.str(x.get("uid"))) != null) {
            return Backend.fail("该人员已在周报名单中");
        }
        String name = Backend.str(q.param("name"));
        Backend.list("weekly_conf").add(Backend.obj("id", nextId("weekly_conf", "id"), "kind", kind,
                "uid", Backend.str(x.get("uid")), "name", name.isEmpty() ? x.get("account_name") : name));
        return Backend.ok("添加成功");
    }

    /** id, _token: a manager removes an entry of who must report. */
    static Object deleteConf(Backend.Req q) {
        Backend.Session s = login(q);
        if (s == null) {
            return Backend.relogin();
        }
        if (!s.csrf.equals(q.param("_token"))) {
            return Backend.fail("页面已过期，请重新打开");
        }
        String kind = kind(q);
        if (!isManager(s.user, kind)) {
            return Backend.fail("没有权限");
        }
        for (Map<String, Object> c : Backend.list("weekly_conf")) {
            if (kind.equals(c.get("kind")) && same(c.get("id"), q.param("id"))) {
                Backend.list("weekly_conf").remove(c);
                return Backend.ok("删除成功");
            }
        }
        return Backend.fail("该人员不在周报名单中");
    }

    /** period_id: a manager reminds (message centre, type 77 / 82) everyone of an open period who has not submitted. */
    static Object notice(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        String kind = kind(q);
        Map<String, Object> p = period(kind, q.param("period_id"));
        String refused = refuse(u, kind, p);
        if (refused != null) {
            return Backend.fail(refused);
        }
        List<Map<String, Object>> late = late(p);
        for (Map<String, Object> x : late) {
            Backend.list("messages").add(Backend.obj("ID", nextId("messages", "ID"), "user", x.get("user"),
                    "TYPE", kind.equals("dep") ? 82 : 77, "TYPE_NAME", kind.equals("dep") ? "部门周报" : "周报",
                    "TITLE", "周报提醒", "MESSAGE", "请尽快提交" + title(p) + (kind.equals("dep") ? "部门周报" : "周报"),
                    "STATUS", 1, "CREATE_DATE", Backend.now()));
        }
        return Backend.ok("已提醒" + late.size() + "人");
    }

    /** period_id: a manager e-mails the same reminder (mail_outbox records). */
    static Object sendEmail(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        String kind = kind(q);
        Map<String, Object> p = period(kind, q.param("period_id"));
        String refused = refuse(u, kind, p);
        if (refused != null) {
            return Backend.fail(refused);
        }
        List<Map<String, Object>> late = late(p);
        for (Map<String, Object> x : late) {
            Backend.list("mail_outbox").add(Backend.obj("to", x.get("email"), "from", u.get("email"),
                    "subject", "周报提醒：" + title(p), "body", Backend.str(x.get("account_name")) + "，您的" + title(p)
                            + (kind.equals("dep") ? "部门周报" : "周报") + "还未提交，请尽快提交。", "time", Backend.now()));
        }
        return Backend.ok("已发送" + late.size() + "封邮件");
    }

    /** period_id: a manager locks an open period; its rows are kept as they are. */
    static Object lock(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        String kind = kind(q);
        if (!isManager(u, kind)) {
            return Backend.fail("没有权限");
        }
        Map<String, Object> p = period(kind, q.param("period_id"));
        if (p == null) {
            return Backend.fail("周报周期不存在");
        }
        if (Backend.isTrue(p.get("is_locked"))) {
            return Backend.fail("该周期已锁定");
        }
        for (Map<String, Object> r : rows(p)) {
            if (!Backend.list("weekly_reports").contains(r)) {
                r.put("id", nextId("weekly_reports", "id"));
                Backend.list("weekly_reports").add(r);
            }
        }
        p.put("is_locked", 1);
        p.put("lock_time", Backend.now());
        return Backend.ok("锁定成功");
    }

    // ------------------------------------------------------------------ periods and reports

    /** Why a manager action on the period is refused, or null. */
    static String refuse(Map<String, Object> u, String kind, Map<String, Object> p) {
        if (!isManager(u, kind)) {
            return "没有权限";
        }
        if (p == null) {
            return "周报周期不存在";
        }
        if (Backend.isTrue(p.get("is_locked"))) {
            return "该周期已锁定";
        }
        return late(p).isEmpty() ? "所有人都已提交" : null;
    }

    /** The users who must report in the period and have not submitted. */
    static List<Map<String, Object>> late(Map<String, Object> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows(p)) {
            Map<String, Object> x = Backend.find("users", "uid", r.get("uid"));
            if (!Backend.isTrue(r.get("is_submitted")) && conf(Backend.str(p.get("kind")), Backend.str(r.get("uid"))) != null
                    && x != null) {
                out.add(x);
            }
        }
        return out;
    }

    /** "work" for workReport/*, "dep" for depWorkReport/*. */
    static String kind(Backend.Req q) {
        return q.path.startsWith("dep") ? "dep" : "work";
    }

    /** The kind's periods, latest first. */
    static List<Map<String, Object>> periods(String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : Backend.list("weekly_periods")) {
            if (kind.equals(p.get("kind"))) {
                out.add(p);
            }
        }
        out.sort((a, b) -> start(b).compareTo(start(a)));
        return out;
    }

    static Map<String, Object> period(String kind, String id) {
        for (Map<String, Object> p : periods(kind)) {
            if (same(p.get("period_id"), id)) {
                return p;
            }
        }
        return null;
    }

    /** Makes the period of the current week if the kind has none yet. */
    static void currentPeriod(String kind) {
        String monday = monday(System.currentTimeMillis());
        for (Map<String, Object> p : periods(kind)) {
            if (start(p).compareTo(monday) >= 0) {
                return;
            }
        }
        Backend.list("weekly_periods").add(Backend.obj("period_id", nextId("weekly_periods", "period_id"), "kind", kind,
                "start_date", monday, "is_locked", 0, "key_issues", ""));
    }

    /** The period's rows: its written reports, and in an open period a blank one (id 0) for each who must report. */
    static List<Map<String, Object>> rows(Map<String, Object> p) {
        List<Map<String, Object>> written = new ArrayList<>();
        for (Map<String, Object> r : Backend.list("weekly_reports")) {
            if (same(r.get("period_id"), p.get("period_id"))) {
                written.add(r);
            }
        }
        if (Backend.isTrue(p.get("is_locked"))) {
            return written;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Backend.list("weekly_conf")) {
            if (c.get("kind").equals(p.get("kind"))) {
                Map<String, Object> r = null;
                for (Map<String, Object> w : written) {
                    r = same(w.get("uid"), c.get("uid")) ? w : r;
                }
                out.add(r != null ? r : Backend.obj("id", 0, "kind", p.get("kind"), "period_id", p.get("period_id"),
                        "uid", Backend.str(c.get("uid")), "name", c.get("name"), "is_submitted", 0));
            }
        }
        for (Map<String, Object> w : written) {
            if (!out.contains(w)) {
                out.add(w);
            }
        }
        return out;
    }

    /** A written report of the period: by id when given (> 0), else by uid. */
    static Map<String, Object> report(Map<String, Object> p, String id, String uid) {
        for (Map<String, Object> r : Backend.list("weekly_reports")) {
            if (same(r.get("period_id"), p.get("period_id"))
                    && (Backend.number(Backend.str(id)) > 0 ? same(r.get("id"), id) : same(r.get("uid"), uid))) {
                return r;
            }
        }
        return null;
    }

    static Map<String, Object> conf(String kind, String uid) {
        for (Map<String, Object> c : Backend.list("weekly_conf")) {
            if (kind.equals(c.get("kind")) && same(c.get("uid"), uid)) {
                return c;
            }
        }
        return null;
    }

    static String name(String kind, String uid) {
        Map<String, Object> c = conf(kind, uid);
        Map<String, Object> x = Backend.find("users", "uid", uid);
        return c != null ? Backend.str(c.get("name")) : x != null ? Backend.str(x.get("account_name")) : "";
    }

    /** The Monday (yyyy-MM-dd) the period starts; a start given as "now-7d" (days) is fixed on first read. */
    static String start(Map<String, Object> p) {
        String v = Backend.str(p.get("start_date"));
        if (v.startsWith("now") || v.length() != 10) {
            long t = System.currentTimeMillis();
            if (v.startsWith("now") && v.length() > 4) {
                t += (v.charAt(3) == '-' ? -1 : 1) * Backend.number(v.substring(4, v.length() - 1)) * 86400000L;
            } else if (!v.startsWith("now")) {
                try {
                    t = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(v).getTime();
                } catch (Exception e) {
                    // keep today
                }
            }
            v = monday(t);
            p.put("start_date", v);
        }
        return v;
    }

    static String monday(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** year, month and week of the month (weeks start on Monday) of the period's Monday. */
    static Map<String, Object> when(Map<String, Object> p) {
        Calendar c = Calendar.getInstance();
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(start(p));
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.setMinimalDaysInFirstWeek(1);
            c.setTime(d);
        } catch (Exception e) {
            // not reached: start() always gives yyyy-MM-dd
        }
        return Backend.obj("year", c.get(Calendar.YEAR), "month", c.get(Calendar.MONTH) + 1, "week", c.get(Calendar.WEEK_OF_MONTH));
    }

    static String title(Map<String, Object> p) {
        Map<String, Object> w = when(p);
        return w.get("year") + "年" + w.get("month") + "月第" + w.get("week") + "周";
    }

    // ------------------------------------------------------------------ users

    /** special_priv.work_report / dep_work_report flag of the user (as the app reads it after login). */
    @SuppressWarnings("unchecked")
    static boolean priv(Map<String, Object> u, String kind, String flag) {
        Object sp = u.get("special_priv");
        Object wr = sp instanceof Map ? ((Map<String, Object>) sp).get(kind.equals("dep") ? "dep_work_report" : "work_report") : null;
        return wr instanceof Map && Backend.number(Backend.str(((Map<String, Object>) wr).get(flag))) == 1;
    }

    static boolean isManager(Map<String, Object> u, String kind) {
        return priv(u, kind, "is_manager");
    }

    static Map<String, Object> me(Backend.Req q) {
        Backend.Session s = login(q);
        return s == null ? null : s.user;
    }

    /** The logged-in session (the app sends its kept cookies to every host). */
    static Backend.Session login(Backend.Req q) {
        Backend.Session s = Backend.session(q);
        return s != null && s.user != null ? s : null;
    }

    // ------------------------------------------------------------------ small helpers

    static long nextId(String list, String field) {
        long max = 0;
        for (Map<String, Object> r : Backend.list(list)) {
            max = Math.max(max, Backend.number(Backend.str(r.get(field))));
        }
        return max + 1;
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && Backend.str(a).equals(Backend.str(b));
    }
}
