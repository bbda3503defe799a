/*
 * Attendance: what AttendanceDataSource (HRM attendance/...), AttendanceSource (the statistics host
 * gold.attendance.example, alias GOLD: workStatis/...) and the attendance parts of BusinessDataSource (OA kaoqin/...,
 * common/get_day_type, common/get_dept_users, common/search_users) call, plus OA visitor_statis/app/attendance/statistic.
 *
 * Records (data/attendance.json): att_orgs (dep_uid for the OA side, org_id for the statistics side, parent, bus_type
 * 1 support / 2 business / 3 not yet online), att_staff (department, direct supervisor, level, leave balances),
 * att_macs (office Wi-Fi BSSIDs), att_holidays (month-day, days), att_days (per person [working days ago, first punch,
 * last punch]; turned into att_punches on first use, so the data stays current), att_forms (leave, go-out, trip,
 * overtime and forgotten-punch forms; data forms give "ago"/"span"/"from"/"to" and get their times on first use).
 *
 * Working day: 09:30-18:30 with lunch 12:00-13:00 (8 working hours); weekends and att_holidays are off. A form goes
 * 12 (direct supervisor) -> 13 (HR, users with attendance_permission_ii 3 or 4) -> 4 passed; 32/33 rejected by the
 * supervisor/HR, 21 cancelled by the applicant, 23 by HR. Days before the previous month are locked.
 * The HRM endpoints act for the session's user; the OA kaoqin and statistics hosts get no session cookie from the
 * app (another domain), so those answer from their parameters alone.
 */

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AttendanceRoutes {

    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DT_M = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss");
    static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM.dd");
    static final LocalTime WORK_BEGIN = LocalTime.of(9, 30);
    static final LocalTime WORK_END = LocalTime.of(18, 30);
    static final LocalTime LUNCH_BEGIN = LocalTime.of(12, 0);
    static final LocalTime LUNCH_END = LocalTime.of(13, 0);
    /** Standard hours of a working day, first to last punch (WORK_BEGIN to WORK_END). */
    static final int STANDARD = 9;
    static final String[] TYPES = {"", "调休", "年假", "忘打卡", "出差", "外出", "加班", "事假", "病假", "婚假", "产假",
            "产检假", "父亲假", "丧假", "通宵加班调休", "难产假"};
    static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};

    public static void routes() {
        Backend.on("HRM", "attendance/staff/cycle_list", AttendanceRoutes::cycleList);
        Backend.on("HRM", "attendance/staff/calendar", AttendanceRoutes::calendar);
        Backend.on("HRM", "attendance/staff/later_leave_early", AttendanceRoutes::leaveTime);
        Backend.on("HRM", "attendance/ApplyForm/getLastPhone", AttendanceRoutes::lastPhone);
        Backend.on("HRM", "attendance/ApplyForm/getTime", AttendanceRoutes::getTime);
        Backend.on("HRM", "attendance/ApplyForm/apply", AttendanceRoutes::apply);
        Backend.on("HRM", "attendance/ApplyForm/getList", AttendanceRoutes::dealList);
        Backend.on("HRM", "attendance/ApplyForm/flowDetail", AttendanceRoutes::flowDetail);
        Backend.on("HRM", "attendance/ApplyForm/operate", AttendanceRoutes::operate);
        Backend.on("HRM", "attendance/ApplyForm/batch_operate", AttendanceRoutes::batchOperate);
        Backend.on("HRM", "attendance/app/get_mac_addr", AttendanceRoutes::macs);
        Backend.on("HRM", "attendance/app/clock_in", AttendanceRoutes::clockIn);
        Backend.on("HRM", "attendance/app/get_log", AttendanceRoutes::signLog);
        Backend.on("OA", "visitor_statis/app/attendance/statistic", AttendanceRoutes::moduleStatistic);
        // older attendance query and the org-tree person picker (BusinessDataSource, office.example)
        Backend.on("OA", "kaoqin/realtime/statistics", AttendanceRoutes::realtimeStatistics);
        Backend.on("OA", "kaoqin/realtime/datelist", AttendanceRoutes::realtimeYears);
        Backend.on("OA", "common/get_day_type", AttendanceRoutes::dayTypes);
        Backend.on("OA", "kaoqin/search/getSearchCondition", AttendanceRoutes::searchCondition);
        Backend.on("OA", "kaoqin/search/getKQData", AttendanceRoutes::kqData);
        Backend.on("OA", "kaoqin/search/getUserDetail", AttendanceRoutes::userDetail);
        Backend.on("OA", "kaoqin/search/deptUserStatis", AttendanceRoutes::deptUserStatis);
        Backend.on("OA", "common/get_dept_users", AttendanceRoutes::deptUsers);
        Backend.on("OA", "common/search_users", AttendanceRoutes::searchUsers);
        // statistics dashboard (AttendanceSource)
        Backend.on("GOLD", "workStatis/index", AttendanceRoutes::statIndex);
        Backend.on("GOLD", "workStatis/moreRankList", AttendanceRoutes::statMoreRank);
        Backend.on("GOLD", "workStatis/search", AttendanceRoutes::statSearch);
        Backend.on("GOLD", "workStatis/detail/getDepTrend", AttendanceRoutes::statDepTrend);
        Backend.on("GOLD", "workStatis/detail/staffDetail", AttendanceRoutes::statStaffTrend);
        Backend.on("GOLD", "workStatis/detail/staffRank", AttendanceRoutes::statStaffRank);
        Backend.on("GOLD", "workStatis/detail/getStaffRecord", AttendanceRoutes::statStaffRecord);
    }

    // ------------------------------------------------------------------ small helpers

    static List<Map<String, Object>> list(String name) {
        return Backend.list(name);
    }

    static String s(Map<String, Object> r, String k) {
        return Backend.str(r.get(k));
    }

    static long n(Map<String, Object> r, String k) {
        return Backend.number(s(r, k));
    }

    static double num(Object o) {
        try {
            return Double.parseDouble(Backend.str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> obj(Object... kv) {
        return Backend.obj(kv);
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    static String fix2(double v) {
        return String.format(Locale.US, "%.2f", Math.abs(v) < 0.005 ? 0 : v);
    }

    static String fix4(double v) {
        return String.format(Locale.US, "%.4f", Math.abs(v) < 0.00005 ? 0 : v);
    }

    static boolean csrfOk(Backend.Req q) {
        Backend.Session s = Backend.session(q);
        return s != null && s.csrf.equals(q.param("_token"));
    }

    static LocalDate today() {
        return LocalDate.now();
    }

    static LocalDateTime parseTime(String v, LocalDate day) {
        if (Backend.empty(v)) {
            return null;
        }
        v = v.trim();
        try {
            if (v.length() == 19) {
                return LocalDateTime.parse(v, DT);
            }
            if (v.length() == 16) {
                return LocalDateTime.parse(v, DT_M);
            }
            if (v.length() == 10) {
                return LocalDate.parse(v).atStartOfDay();
            }
            if (v.length() == 5) {
                return LocalDateTime.of(day, LocalTime.parse(v));
            }
        } catch (RuntimeException e) {
            // not a time
        }
        return null;
    }

    /** An end time; a bare day (a trip's last day, yyyy-MM-dd) ends with that day. */
    static LocalDateTime parseEnd(String v, LocalDate day) {
        LocalDateTime t = parseTime(v, day);
        return t != null && v.trim().length() == 10 ? t.plusDays(1) : t;
    }

    static LocalDate parseDay(String v) {
        LocalDateTime t = parseTime(v, today());
        return t == null ? null : t.toLocalDate();
    }

    static YearMonth parseMonth(String v) {
        try {
            return YearMonth.parse(v.trim().substring(0, 7));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static long minutes(LocalDateTime a, LocalDateTime b) {
        return Duration.between(a, b).toMinutes();
    }

    // ------------------------------------------------------------------ days

    /** 1 statutory holiday, 2 weekend, 3 working day. */
    static int dayType(LocalDate d) {
        if (holiday(d) != null) {
            return 1;
        }
        DayOfWeek w = d.getDayOfWeek();
        return w == DayOfWeek.SATURDAY || w == DayOfWeek.SUNDAY ? 2 : 3;
    }

    static String holiday(LocalDate d) {
        for (Map<String, Object> h : list("att_holidays")) {
            LocalDate first = LocalDate.parse(d.getYear() + "-" + s(h, "md"));
            if (!d.isBefore(first) && d.isBefore(first.plusDays(Math.max(1, n(h, "days"))))) {
                return s(h, "name");
            }
        }
        return null;
    }

    static boolean workday(LocalDate d) {
        return dayType(d) == 3;
    }

    /** The n-th working day before today (n > 0), the -n-th after it (n < 0), or today (0). */
    static LocalDate workdayAgo(long n) {
        LocalDate d = today();
        int step = n > 0 ? -1 : 1;
        for (long i = Math.abs(n); i > 0; ) {
            d = d.plusDays(step);
            if (workday(d)) {
                i--;
            }
        }
        return d;
    }

    static int workdays(LocalDate from, LocalDate to) {
        int c = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            if (workday(d)) {
                c++;
            }
        }
        return c;
    }

    /** Days before the first of the previous month belong to closed cycles. */
    static boolean locked(LocalDate d) {
        return d.isBefore(YearMonth.now().minusMonths(1).atDay(1));
    }

    /** Working hours a form of this type covers: overtime counts its whole span, every other type the working time. */
    static double hours(int type, LocalDateTime s, LocalDateTime e) {
        double m = 0;
        if (type == 6) {
            m = minutes(s, e);
        } else {
            for (LocalDate d = s.toLocalDate(); !d.isAfter(e.toLocalDate()); d = d.plusDays(1)) {
                if (workday(d)) {
                    m += overlap(s, e, d.atTime(WORK_BEGIN), d.atTime(LUNCH_BEGIN)) + overlap(s, e, d.atTime(LUNCH_END), d.atTime(WORK_END));
                }
            }
        }
        return Math.floor(m / 30) / 2;
    }

    static long overlap(LocalDateTime a, LocalDateTime b, LocalDateTime c, LocalDateTime d) {
        LocalDateTime from = a.isAfter(c) ? a : c;
        LocalDateTime to = b.isBefore(d) ? b : d;
        return to.isAfter(from) ? minutes(from, to) : 0;
    }

    // ------------------------------------------------------------------ people and organisation

    static Map<String, Object> staff(Object uid) {
        return Backend.find("att_staff", "uid", uid);
    }

    static Map<String, Object> staffOf(Map<String, Object> user) {
        return user == null ? null : staff(user.get("uid"));
    }

    static String name(Object uid) {
        Map<String, Object> st = staff(uid);
        return st == null ? "" : s(st, "name");
    }

    static Map<String, Object> org(Object depUid) {
        return Backend.find("att_orgs", "dep_uid", depUid);
    }

    static Map<String, Object> orgById(Object orgId) {
        return Backend.find("att_orgs", "org_id", orgId);
    }

    static String depName(Map<String, Object> st) {
        Map<String, Object> o = org(st.get("dep"));
        return o == null ? "" : s(o, "name");
    }

    static List<Map<String, Object>> childOrgs(String dep) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : list("att_orgs")) {
            if (s(o, "parent").equals(dep)) {
                out.add(o);
            }
        }
        return out;
    }

    static boolean under(String dep, String ancestor) {
        for (int guard = 0; !Backend.empty(dep) && guard < 20; guard++) {
            if (dep.equals(ancestor)) {
                return true;
            }
            Map<String, Object> o = org(dep);
            dep = o == null ? "" : s(o, "parent");
        }
        return false;
    }

    static int level(Map<String, Object> o) {
        int l = 0;
        while (o != null && !Backend.empty(s(o, "parent")) && l < 20) {
            o = org(s(o, "parent"));
            l++;
        }
        return l;
    }

    static List<String> staffUnder(String dep) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> st : list("att_staff")) {
            if (under(s(st, "dep"), dep)) {
                out.add(s(st, "uid"));
            }
        }
        return out;
    }

    static List<String> allStaff() {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> st : list("att_staff")) {
            out.add(s(st, "uid"));
        }
        return out;
    }

    /** Departments ranked by the statistics: the second level (those holding staff). */
    static List<Map<String, Object>> rankedOrgs(Set<Long> busTypes) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : list("att_orgs")) {
            if (level(o) == 2 && (busTypes == null || busTypes.contains(n(o, "bus_type")))) {
                out.add(o);
            }
        }
        return out;
    }

    static boolean business(Map<String, Object> o) {
        return n(o, "bus_type") == 2 || n(o, "bus_type") == 3;
    }

    @SuppressWarnings("unchecked")
    static boolean hr(Map<String, Object> user) {
        Object p = user == null ? null : user.get("permissions");
        long perm = p instanceof Map ? Backend.number(Backend.str(((Map<String, Object>) p).get("attendance_permission_ii"))) : 0;
        return perm == 3 || perm == 4;
    }

    /** Adds a message-centre entry for a user that has a login (type 54 result, 55 supervisor, 56 HR). */
    static void notify(Object uid, int type, String title, String message) {
        Map<String, Object> u = Backend.find("users", "uid", uid);
        if (u == null) {
            return;
        }
        long id = 0;
        for (Map<String, Object> m : list("messages")) {
            id = Math.max(id, n(m, "ID"));
        }
        list("messages").add(obj("ID", id + 1, "user", s(u, "user"), "TYPE", type, "TYPE_NAME", "考勤", "TITLE", title,
                "MESSAGE", message, "STATUS", 1, "CREATE_DATE", Backend.now()));
    }

    // ------------------------------------------------------------------ records made current

    /** Turns att_days into punches and gives data forms their times, once per load (records relative to today). */
    static void ensure() {
        for (Map<String, Object> r : list("att_days")) {
            if (r.containsKey("expanded")) {
                continue;
            }
            r.put("expanded", true);
            for (Object o : (List<?>) r.get("days")) {
                List<?> e = (List<?>) o;
                LocalDate day = workdayAgo(Backend.number(Backend.str(e.get(0))));
                for (int i = 1; i < e.size(); i++) {
                    if (!Backend.empty(Backend.str(e.get(i)))) {
                        list("att_punches").add(obj("uid", s(r, "uid"), "time", day + " " + e.get(i) + ":00"));
                    }
                }
            }
        }
        for (Map<String, Object> f : list("att_forms")) {
            if (f.containsKey("start_time")) {
                continue;
            }
            long ago = n(f, "ago");
            LocalDateTime start = LocalDateTime.of(workdayAgo(ago), LocalTime.parse(s(f, "from")));
            LocalDateTime end = LocalDateTime.of(workdayAgo(ago - (Math.max(1, n(f, "span")) - 1)), LocalTime.parse(s(f, "to")));
            LocalDateTime created = LocalDateTime.of(workdayAgo(Math.max(ago, 0) + 1), LocalTime.of(10, 15));
            int state = (int) n(f, "state");
            fill(f, start, end, created);
            f.put("state", state);
            String firstHr = "";
            for (Map<String, Object> u : list("users")) {
                if (hr(u) && firstHr.isEmpty()) {
                    firstHr = s(u, "uid");
                }
            }
            boolean leaderActed = state == 13 || state == 4 || state == 32 || state == 33 || state == 23;
            boolean hrActed = state == 4 || state == 33 || state == 23;
            f.put("leader_state", state == 12 ? "待审批" : state == 32 || state == 34 ? "已驳回" : state == 21 ? "已取消" : "已审批");
            f.put("leader_time", leaderActed ? created.plusHours(1).format(DT) : "");
            f.put("hr_state", state == 13 ? "待审批" : state == 4 ? "已审批" : state == 33 ? "已驳回" : state == 23 ? "已取消" : "");
            f.put("hr_time", hrActed ? created.plusHours(2).format(DT) : "");
            f.put("hr_uid", hrActed ? firstHr : "");
            f.put("cancel_time", state == 21 ? created.plusMinutes(30).format(DT) : "");
            if (f.containsKey("edc_in_days")) {
                f.put("edc_date", today().plusDays(n(f, "edc_in_days")).toString());
            }
        }
    }

    /** Times, duration and first step of a new form; the direct supervisor approves first, HR when there is none. */
    static void fill(Map<String, Object> f, LocalDateTime start, LocalDateTime end, LocalDateTime created) {
        int type = (int) n(f, "type");
        Map<String, Object> st = staff(f.get("uid"));
        String leader = st == null || staff(st.get("leader")) == null ? "" : s(st, "leader");
        f.put("start_time", start.format(DT));
        f.put("end_time", end.format(DT));
        f.put("create_time", created.format(DT));
        f.put("length", Math.round(hours(type, start, end) * 60));
        f.put("leader", leader);
        f.put("state", leader.isEmpty() ? 13 : 12);
        f.put("leader_state", leader.isEmpty() ? "" : "待审批");
        f.put("leader_time", "");
        f.put("hr_state", leader.isEmpty() ? "待审批" : "");
        f.put("hr_time", "");
        f.put("hr_uid", "");
        f.put("cancel_time", "");
        f.put("card_begin", type == 3 ? start.format(DT_M) : "");
        f.put("card_end", type == 3 ? end.format(DT) : "");
        if (!f.containsKey("edc_date")) {
            f.put("edc_date", "");
        }
    }

    static List<Map<String, Object>> forms(Object uid) {
        ensure();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : list("att_forms")) {
            if (s(f, "uid").equals(Backend.str(uid))) {
                out.add(f);
            }
        }
        return out;
    }

    static LocalDateTime start(Map<String, Object> f) {
        return LocalDateTime.parse(s(f, "start_time"), DT);
    }

    static LocalDateTime end(Map<String, Object> f) {
        return LocalDateTime.parse(s(f, "end_time"), DT);
    }

    static boolean active(Map<String, Object> f) {
        long st = n(f, "state");
        return st == 4 || st == 12 || st == 13;
    }

    /** Punches by person and day, with the times of passed forgotten-punch forms counted as punches. */
    static Map<String, TreeMap<LocalDate, List<LocalDateTime>>> index() {
        ensure();
        Map<String, TreeMap<LocalDate, List<LocalDateTime>>> idx = new LinkedHashMap<>();
        for (Map<String, Object> p : list("att_punches")) {
            LocalDateTime t = LocalDateTime.parse(s(p, "time"), DT);
            idx.computeIfAbsent(s(p, "uid"), k -> new TreeMap<>()).computeIfAbsent(t.toLocalDate(), k -> new ArrayList<>()).add(t);
        }
        for (Map<String, Object> f : list("att_forms")) {
            if (n(f, "type") == 3 && n(f, "state") == 4) {
                for (LocalDateTime t : Arrays.asList(start(f), end(f))) {
                    idx.computeIfAbsent(s(f, "uid"), k -> new TreeMap<>()).computeIfAbsent(t.toLocalDate(), k -> new ArrayList<>()).add(t);
                }
            }
        }
        for (TreeMap<LocalDate, List<LocalDateTime>> days : idx.values()) {
            for (List<LocalDateTime> l : days.values()) {
                Collections.sort(l);
            }
        }
        return idx;
    }

    static List<LocalDateTime> punches(Map<String, TreeMap<LocalDate, List<LocalDateTime>>> idx, String uid, LocalDate d) {
        TreeMap<LocalDate, List<LocalDateTime>> days = idx.get(uid);
        List<LocalDateTime> l = days == null ? null : days.get(d);
        return l == null ? new ArrayList<>() : l;
    }

    /** First to last punch in hours; 0 without two punches. */
    static double dayHours(List<LocalDateTime> p) {
        return p.size() < 2 ? 0 : minutes(p.get(0), p.get(p.size() - 1)) / 60.0;
    }

    /** {total hours, attended person-days} of these people between from and to. */
    static double[] agg(Map<String, TreeMap<LocalDate, List<LocalDateTime>>> idx, Collection<String> uids, LocalDate from, LocalDate to) {
        double total = 0;
        int days = 0;
        for (String uid : uids) {
            TreeMap<LocalDate, List<LocalDateTime>> m = idx.get(uid);
            if (m == null || from.isAfter(to)) {
                continue;
            }
            for (List<LocalDateTime> p : m.subMap(from, true, to, true).values()) {
                double h = dayHours(p);
                if (h > 0) {
                    total += h;
                    days++;
                }
            }
        }
        return new double[]{total, days};
    }

    static double avg(double[] a) {
        return a[1] == 0 ? 0 : a[0] / a[1];
    }

    // ------------------------------------------------------------------ HRM: calendar, punches, leave balances

    /** The user's attendance cycles (months), newest first: from the later of joining and five months back. */
    static Object cycleList(Backend.Req q) {
        Map<String, Object> st = staffOf(Backend.user(q));
        if (Backend.user(q) == null) {
            return Backend.relogin();
        }
        if (st == null) {
            return Backend.fail("未找到您的考勤信息");
        }
        // the settled cycles up to last month: the calendar shows the month after the latest one (the current month)
        YearMonth now = YearMonth.now().minusMonths(1);
        YearMonth first = YearMonth.from(LocalDate.parse(s(st, "join")));
        if (first.isBefore(now.minusMonths(5))) {
            first = now.minusMonths(5);
        }
        List<Object> out = new ArrayList<>();
        for (YearMonth ym = now; !ym.isBefore(first); ym = ym.minusMonths(1)) {
            out.add(obj("date", ym.toString()));
        }
        return Backend.ok(out);
    }

    /** date = a cycle (yyyy-MM): whole weeks Monday to Sunday around the month, each day with punches and forms. */
    static Object calendar(Backend.Req q) {
        Map<String, Object> st = staffOf(Backend.user(q));
        if (Backend.user(q) == null) {
            return Backend.relogin();
        }
        if (st == null) {
            return Backend.fail("未找到您的考勤信息");
        }
        YearMonth ym = parseMonth(Backend.str(q.param("date")));
        if (ym == null) {
            return Backend.fail("日期格式错误");
        }
        Map<String, TreeMap<LocalDate, List<LocalDateTime>>> idx = index();
        List<Map<String, Object>> forms = forms(st.get("uid"));
        List<Object> days = new ArrayList<>();
        LocalDate to = ym.atEndOfMonth().with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
        for (LocalDate d = ym.atDay(1).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)); !d.isAfter(to); d = d.plusDays(1)) {
            days.add(day(st, d, punches(idx, s(st, "uid"), d), forms, YearMonth.from(d).equals(ym)));
        }
        return Backend.ok(obj("cycle", obj("date", ym.toString(), "current_cycle", ym.atDay(1) + "~" + ym.atEndOfMonth()),
                "list", days));
    }

    static Map<String, Object> day(Map<String, Object> st, LocalDate d, List<LocalDateTime> p, List<Map<String, Object>> forms,
            boolean inCycle) {
        int type = dayType(d);
        LocalDateTime dayStart = d.atStartOfDay();
        LocalDateTime dayEnd = d.plusDays(1).atStartOfDay();
        List<Map<String, Object>> passed = new ArrayList<>();
        List<Object> applied = new ArrayList<>();
        List<String> remarks = new ArrayList<>();
        for (Map<String, Object> f : forms) {
            if (start(f).isBefore(dayEnd) && end(f).isAfter(dayStart)) {
                applied.add(obj("apply_form_type", n(f, "type"), "apply_form_id", n(f, "id"), "apply_form_state", n(f, "state"),
                        "long", n(f, "length") / 60.0, "reason", s(f, "reason")));
                long t = n(f, "type");
                if (n(f, "state") == 4 && t != 3 && t != 6) {
                    passed.add(f);
                    if (!remarks.contains(TYPES[(int) t])) {
                        remarks.add(TYPES[(int) t]);
                    }
                }
            }
        }
        boolean past = d.isBefore(today());
        long late = 0;
        long early = 0;
        int absence = 0;
        int beginType = 0;
        int endType = 0;
        if (type == 3 && !d.isAfter(today()) && !d.isBefore(LocalDate.parse(s(st, "join")))) {
            // passed forms excuse the times they cover
            LocalDateTime okFrom = d.atTime(WORK_BEGIN);
            LocalDateTime okTo = d.atTime(WORK_END);
            for (boolean moved = true; moved; ) {
                moved = false;
                for (Map<String, Object> f : passed) {
                    if (!start(f).isAfter(okFrom) && end(f).isAfter(okFrom)) {
                        okFrom = end(f);
                        moved = true;
                    }
                    if (start(f).isBefore(okTo) && !end(f).isBefore(okTo)) {
                        okTo = start(f);
                        moved = true;
                    }
                }
            }
            if (okFrom.isBefore(okTo)) {
                if (p.isEmpty()) {
                    absence = past ? 1 : 0;
                    beginType = past ? 2 : 0;
                    endType = past ? 2 : 0;
                } else {
                    if (p.get(0).isAfter(okFrom)) {
                        late = minutes(okFrom, p.get(0));
                        beginType = late > 0 ? 1 : 0;
                    }
                    if (past && p.size() < 2) {
                        endType = 2;
                    } else if (past && p.get(p.size() - 1).isBefore(okTo)) {
                        early = minutes(p.get(p.size() - 1), okTo);
                        endType = early > 0 ? 1 : 0;
                    }
                }
            }
        }
        String h = holiday(d);
        return obj("date", d.toString(), "date_week", WEEK[d.getDayOfWeek().getValue() - 1], "has_statistic", past ? 1 : 0,
                "day_type", type, "day_remark", h != null ? h : type == 2 ? "周末" : "",
                "begin_time", p.isEmpty() ? "" : p.get(0).format(DT), "end_time", p.size() < 2 ? "" : p.get(p.size() - 1).format(DT),
                "begin_time_type", beginType, "end_time_type", endType, "is_current_cycle", inCycle ? 1 : 0,
                "is_lock", locked(d) ? 1 : 0, "later_time", late, "leave_earlier_time", early,
                "specail_remark", String.join("、", remarks), "is_absence", absence, "apply_form", applied);
    }

    /** This month's late and early minutes, the annual leave left this year and the time off in lieu left (hours). */
    static Object leaveTime(Backend.Req q) {
        Map<String, Object> st = staffOf(Backend.user(q));
        if (Backend.user(q) == null) {
            return Backend.relogin();
        }
        if (st == null) {
            return Backend.fail("未找到您的考勤信息");
        }
        Map<String, TreeMap<LocalDate, List<LocalDateTime>>> idx = index();
        List<Map<String, Object>> forms = forms(st.get("uid"));
        long late = 0;
        long early = 0;
        for (LocalDate d = YearMonth.now().atDay(1); !d.isAfter(today()); d = d.plusDays(1)) {
            Map<String, Object> day = day(st, d, punches(idx, s(st, "uid"), d), forms, true);
            late += Backend.number(Backend.str(day.get("later_time")));
            early += Backend.number(Backend.str(day.get("leave_earlier_time")));
        }
        double annual = annualLeft(st);
        return Backend.ok(obj("later_time", late, "leave_earlier_time", early, "annual_leave_num", annual,
                "annual_leave_deadline", today().getYear() + "-12-31", "annual_leave_deadline_num", annual, "off", offLeft(st)));
    }

    /** Yearly quota less this year's annual-leave forms that are passed or waiting. */
    static double annualLeft(Map<String, Object> st) {
        double used = 0;
        for (Map<String, Object> f : forms(st.get("uid"))) {
            if (n(f, "type") == 2 && active(f) && start(f).getYear() == today().getYear()) {
                used += n(f, "length") / 60.0;
            }
        }
        return n(st, "annual_quota") - used;
    }

    /** Kept time off plus passed overtime, less the time-off forms that are passed or waiting. */
    static double offLeft(Map<String, Object> st) {
        double off = num(st.get("off_base"));
        for (Map<String, Object> f : forms(st.get("uid"))) {
            if (n(f, "type") == 6 && n(f, "state") == 4) {
                off += n(f, "length") / 60.0;
            } else if (n(f, "type") == 1 && active(f)) {
                off -= n(f, "length") / 60.0;
            }
        }
        return off;
    }

    /** The phone of the user's last form (else the staff phone), the HR contact, the last expected date, server time. */
    static Object lastPhone(Backend.Req q) {
        Map<String, Object> st = staffOf(Backend.user(q));
        if (Backend.user(q) == null) {
            return Backend.relogin();
        }
        if (st == null) {
            return Backend.fail("未找到您的考勤信息");
        }
        String mobile = s(st, "phone");
        String edc = "";
        long lastMobile = -1;
        long lastEdc = -1;
        for (Map<String, Object> f : forms(st.get("uid"))) {
            if (!s(f, "mobile").isEmpty() && n(f, "id") > lastMobile) {
                lastMobile = n(f, "id");
                mobile = s(f, "mobile");
            }
            if (!s(f, "edc_date").isEmpty() && n(f, "id") > lastEdc) {
                lastEdc = n(f, "id");
                edc = s(f, "edc_date");
            }
        }
        String notice = "";
        for (Map<String, Object> h : list("att_staff")) {
            if (Backend.isTrue(h.get("hr")) && notice.isEmpty()) {
                notice = s(h, "name") + "（分机" + s(h, "ext") + "）";
            }
        }
        return Backend.ok(obj("mobile", mobile, "notice", notice, "edc_date", edc, "s_date", LocalDateTime.now().format(DT)));
    }

    static Object macs(Backend.Req q) {
        if (Backend.user(q) == null) {
            return Backend.relogin();
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : list("att_macs")) {
            out.add(obj("mac_addr", s(m, "mac_addr")));
        }
        return Backend.ok(out);
    }

    /** ts = the punch time in seconds (the app's clock, set from the server time); it must be within 5 minutes of now. */
    static Object clockIn(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (!csrfOk(q)) {
            return Backend.fail("页面已过期，请重新打开");
        }
        if (staffOf(u) == null) {
            return Backend.fail("未找到您的考勤信息");
        }
        long ts = Backend.number(Backend.str(q.param("ts")));
        long now = System.currentTimeMillis() / 1000;
        if (ts <= 0 || Math.abs(ts - now) > 300) {
            return Backend.fail("打卡时间与服务器时间不一致，请重新打开打卡页面");
        }
        LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochSecond(ts), ZoneId.systemDefault());
        ensure();
        list("att_punches").add(obj("uid", s(u, "uid"), "time", t.format(DT)));
        return Backend.ok("打卡成功 " + t.format(HMS));
    }

    /** Today's punches of the user, oldest first, with the type of the day. */
    static Object signLog(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        ensure();
        List<String> times = new ArrayList<>();
        String prefix = today().toString() + " ";
        for (Map<String, Object> p : list("att_punches")) {
            if (s(p, "uid").equals(s(u, "uid")) && s(p, "time").startsWith(prefix)) {
                times.add(s(p, "time"));
            }
        }
        Collections.sort(times);
        List<Object> data = new ArrayList<>();
        for (String t : times) {
            data.add(obj("hit_card_time", t.substring(11)));
        }
        return Backend.ok(obj("day_type", dayType(today()), "data", data));
    }

    /** module = the entry used (考勤月历, 考勤打卡, ...); counts its uses. */
    static Object moduleStatistic(Backend.Req q) {
        String module = q.param("module");
        if (Backend.empty(module)) {
            return Backend.fail("缺少模块名");
        }
        Map<String, Object> r = Backend.find("att_module_stats", "module", module);
        if (r == null) {
            r = obj("module", module, "count", 0L);
            list("att_module_stats").add(r);
        }
        r.put("count", n(r, "count") + 1);
        return Backend.ok(obj("module", module, "count", r.get("count")));
    }

    // ------------------------------------------------------------------ HRM: forms

    /** start_time, end_time (yyyy-MM-dd HH:mm, or HH:mm for today), type: the hours such a form would cover. */
    static Object getTime(Backend.Req q) {
        if (Backend.user(q) == null) {
            return Backend.relogin();
        }
        LocalDateTime s = parseTime(q.param("start_time"), today());
        LocalDateTime e = parseEnd(q.param("end_time"), s == null ? today() : s.toLocalDate());
        if (s == null || e == null) {
            return Backend.fail("时间格式错误");
        }
        if (!e.isAfter(s)) {
            return Backend.fail("结束时间需大于开始时间");
        }
        return Backend.ok(hours((int) Backend.number(Backend.str(q.param("type"))), s, e));
    }

    /** start_time, end_time, type (1-15), reason, mobile, edc_date, _token: files a form waiting for approval. */
    static Object apply(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (!csrfOk(q)) {
            return Backend.fail("页面已过期，请重新打开");
        }
        Map<String, Object> st = staffOf(u);
        if (st == null) {
            return Backend.fail("未找到您的考勤信息");
        }
        int type = (int) Backend.number(Backend.str(q.param("type")));
        LocalDateTime s = parseTime(q.param("start_time"), today());
        LocalDateTime e = parseEnd(q.param("end_time"), s == null ? today() : s.toLocalDate());
        String reason = Backend.str(q.param("reason")).trim();
        String mobile = Backend.str(q.param("mobile")).trim();
        String edc = Backend.str(q.param("edc_date")).trim();
        boolean leave = type == 1 || type == 2 || type >= 7;
        if (type < 1 || type >= TYPES.length) {
            return Backend.fail("请选择申请类型");
        }
        if (s == null || e == null) {
            return Backend.fail("请选择开始结束时间");
        }
        if (!e.isAfter(s)) {
            return Backend.fail("结束时间不能小于开始时间");
        }
        if (type != 3 && reason.isEmpty()) {
            return Backend.fail(type == 4 ? "请输入出差原因" : type == 5 ? "请输入外出原因" : type == 6 ? "请输入加班内容" : "请输入请假事由");
        }
        if (leave && mobile.isEmpty()) {
            return Backend.fail("请输入联系电话");
        }
        if ((type == 10 || type == 11) && edc.isEmpty()) {
            return Backend.fail("请选择预产期");
        }
        if (locked(s.toLocalDate())) {
            return Backend.fail("该考勤周期已锁定，不能再提交申请");
        }
        double h = hours(type, s, e);
        if (type != 3 && h <= 0) {
            return Backend.fail("所选时间内没有需要申请的工作时长");
        }
        if (type == 2 && h > annualLeft(st)) {
            return Backend.fail("可用年假不足，还剩" + annualLeft(st) + "小时");
        }
        if (type == 1 && h > offLeft(st)) {
            return Backend.fail("可调休时间不足，还剩" + offLeft(st) + "小时");
        }
        for (Map<String, Object> f : forms(st.get("uid"))) {
            long t = n(f, "type");
            boolean sameKind = t == type || (t != 3 && t != 6 && type != 3 && type != 6);
            if (sameKind && active(f) && start(f).isBefore(e) && end(f).isAfter(s)) {
                return Backend.fail("该时间段已有" + TYPES[(int) t] + "申请单");
            }
        }
        long id = 0;
        for (Map<String, Object> f : list("att_forms")) {
            id = Math.max(id, n(f, "id"));
        }
        Map<String, Object> f = obj("id", id + 1, "uid", s(st, "uid"), "type", (long) type, "reason", reason, "mobile", mobile,
                "edc_date", edc);
        fill(f, s, e, LocalDateTime.now().withNano(0));
        list("att_forms").add(f);
        String what = s(st, "name") + "提交的" + TYPES[type] + "申请";
        if (n(f, "state") == 12) {
            notify(f.get("leader"), 55, "考勤审批", what + "待您审批");
        } else {
            notifyHr(what + "待您审批");
        }
        return Backend.ok("申请成功，等待审批");
    }

    static void notifyHr(String message) {
        for (Map<String, Object> u : list("users")) {
            if (hr(u)) {
                notify(u.get("uid"), 56, "HR考勤审批", message);
            }
        }
    }

    /** is_hr (1 = the HR step, needs HR permission), status 待审批/已审批/已驳回/已取消, page, showNum: forms, newest first. */
    static Object dealList(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        boolean isHr = "1".equals(q.param("is_hr"));
        if (isHr && !hr(u)) {
            return Backend.fail("您没有HR考勤审批权限");
        }
        String status = Backend.str(q.param("status"));
        if (!Arrays.asList("待审批", "已审批", "已驳回", "已取消").contains(status)) {
            return Backend.fail("未知的审批状态");
        }
        ensure();
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> f : list("att_forms")) {
            long st = n(f, "state");
            if (!isHr && !s(f, "leader").equals(s(u, "uid"))) {
                continue;
            }
            boolean match;
            if (status.equals("待审批")) {
                match = st == (isHr ? 13 : 12);
            } else if (status.equals("已审批")) {
                match = s(f, isHr ? "hr_state" : "leader_state").equals("已审批");
            } else if (status.equals("已驳回")) {
                match = isHr ? st == 33 || st == 34 : st == 32 || st == 34;
            } else {
                match = st == 21 || st == 23;
            }
            if (match) {
                hits.add(f);
            }
        }
        hits.sort((a, b) -> {
            int c = s(b, "create_time").compareTo(s(a, "create_time"));
            return c != 0 ? c : Long.compare(n(b, "id"), n(a, "id"));
        });
        long page = Math.max(1, Backend.number(Backend.str(q.param("page"))));
        long size = Backend.number(Backend.str(q.param("showNum")));
        size = size > 0 ? size : 20;
        List<Object> data = new ArrayList<>();
        for (int i = (int) ((page - 1) * size); i < hits.size() && i < page * size; i++) {
            Map<String, Object> f = hits.get(i);
            Map<String, Object> st = staff(f.get("uid"));
            data.add(obj("id", n(f, "id"), "type", n(f, "type"), "name", name(f.get("uid")), "dep_name", st == null ? "" : depName(st),
                    "reason", s(f, "reason"), "create_time", s(f, "create_time"), "start_time", s(f, "start_time"),
                    "end_time", s(f, "end_time")));
        }
        return Backend.ok(obj("data", data));
    }

    /** form_id: the form with its approval steps; seen by its applicant, its supervisor and HR. */
    static Object flowDetail(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        ensure();
        Map<String, Object> f = Backend.find("att_forms", "id", q.param("form_id"));
        if (f == null) {
            return Backend.fail("申请单不存在");
        }
        String me = s(u, "uid");
        if (!me.equals(s(f, "uid")) && !me.equals(s(f, "leader")) && !hr(u)) {
            return Backend.fail("您无权查看该申请单");
        }
        Map<String, Object> st = staff(f.get("uid"));
        String cardBegin = s(f, "card_begin");
        String cardEnd = s(f, "card_end");
        if (n(f, "type") == 5 || n(f, "type") == 6) {
            List<LocalDateTime> p = punches(index(), s(f, "uid"), start(f).toLocalDate());
            cardBegin = p.isEmpty() ? "" : p.get(0).format(DT_M);
            cardEnd = p.size() < 2 ? "" : p.get(p.size() - 1).format(DT);
        }
        List<Object> nodes = new ArrayList<>();
        nodes.add(obj("cn", "提交申请（" + name(f.get("uid")) + "）", "op_time", s(f, "create_time"), "state", "已提交"));
        boolean cancelled = n(f, "state") == 21;
        if (!s(f, "leader").isEmpty()) {
            String ls = s(f, "leader_state");
            nodes.add(obj("cn", "直属上司审批（" + name(f.get("leader")) + "）",
                    "op_time", ls.equals("已取消") ? s(f, "cancel_time") : s(f, "leader_time"), "state", ls.isEmpty() ? "未开始" : ls));
        }
        String hs = s(f, "hr_state");
        nodes.add(obj("cn", s(f, "hr_uid").isEmpty() ? "HR审批" : "HR审批（" + name(f.get("hr_uid")) + "）",
                "op_time", cancelled && hs.equals("已取消") ? s(f, "cancel_time") : s(f, "hr_time"), "state", hs.isEmpty() ? "未开始" : hs));
        return Backend.ok(obj("name", name(f.get("uid")), "dep_name", st == null ? "" : depName(st), "type", n(f, "type"),
                "state", n(f, "state"), "create_time", s(f, "create_time"), "start_time", s(f, "start_time"),
                "end_time", s(f, "end_time"), "length", n(f, "length"), "reason", s(f, "reason"), "mobile", s(f, "mobile"),
                "edc_date", s(f, "edc_date"), "card_begin", cardBegin, "card_end", cardEnd, "node_flow", obj("node", nodes)));
    }

    /** form_id, op (pass, reject, cancel), is_apply_man (true: the applicant cancels), _token. */
    static Object operate(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (!csrfOk(q)) {
            return Backend.fail("页面已过期，请重新打开");
        }
        ensure();
        Map<String, Object> f = Backend.find("att_forms", "id", q.param("form_id"));
        if (f == null) {
            return Backend.fail("申请单不存在");
        }
        String op = Backend.str(q.param("op"));
        String me = s(u, "uid");
        long state = n(f, "state");
        String now = LocalDateTime.now().format(DT);
        String what = "您的" + TYPES[(int) n(f, "type")] + "申请";
        if (op.equals("cancel")) {
            if (state != 12 && state != 13) {
                return Backend.fail("该申请单已处理，不能取消");
            }
            if ("true".equals(q.param("is_apply_man"))) {
                if (!me.equals(s(f, "uid"))) {
                    return Backend.fail("只有申请人可以取消申请");
                }
                f.put("state", 21L);
                f.put(state == 12 ? "leader_state" : "hr_state", "已取消");
                f.put("cancel_time", now);
            } else {
                if (!hr(u)) {
                    return Backend.fail("您没有取消该申请单的权限");
                }
                f.put("state", 23L);
                f.put("hr_state", "已取消");
                f.put("hr_uid", me);
                f.put("hr_time", now);
                notify(f.get("uid"), 54, "考勤申请", what + "已被HR取消");
            }
            return Backend.ok("操作成功");
        }
        if (!op.equals("pass") && !op.equals("reject")) {
            return Backend.fail("未知的操作");
        }
        String refusal = refusal(u, f);
        if (refusal != null) {
            return Backend.fail(refusal);
        }
        pass(u, f, op.equals("pass"), now);
        return Backend.ok("操作成功");
    }

    /** Why the user may not approve or reject the form now, or null. */
    static String refusal(Map<String, Object> u, Map<String, Object> f) {
        long state = n(f, "state");
        String me = s(u, "uid");
        if (state != 12 && state != 13) {
            return "申请单" + n(f, "id") + "已处理";
        }
        if (me.equals(s(f, "uid"))) {
            return "不能审批自己的申请单";
        }
        if (state == 12 && !me.equals(s(f, "leader"))) {
            return "您不是申请单" + n(f, "id") + "的审批人";
        }
        if (state == 13 && !hr(u)) {
            return "申请单" + n(f, "id") + "等待HR审批";
        }
        return null;
    }

    static void pass(Map<String, Object> u, Map<String, Object> f, boolean pass, String now) {
        String what = "您的" + TYPES[(int) n(f, "type")] + "申请";
        if (n(f, "state") == 12) {
            f.put("leader_state", pass ? "已审批" : "已驳回");
            f.put("leader_time", now);
            f.put("state", pass ? 13L : 32L);
            if (pass) {
                f.put("hr_state", "待审批");
                notifyHr(name(f.get("uid")) + "提交的" + TYPES[(int) n(f, "type")] + "申请待您审批");
            } else {
                notify(f.get("uid"), 54, "考勤申请", what + "已被直属上司驳回");
            }
        } else {
            f.put("hr_state", pass ? "已审批" : "已驳回");
            f.put("hr_time", now);
            f.put("hr_uid", s(u, "uid"));
            f.put("state", pass ? 4L : 33L);
            notify(f.get("uid"), 54, "考勤申请", what + (pass ? "已通过" : "已被HR驳回"));
        }
    }

    /** form_id = ids separated by commas, _token: passes them all, or none when one of them may not be passed. */
    static Object batchOperate(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (!csrfOk(q)) {
            return Backend.fail("页面已过期，请重新打开");
        }
        ensure();
        List<Map<String, Object>> todo = new ArrayList<>();
        for (String id : Backend.str(q.param("form_id")).split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Map<String, Object> f = Backend.find("att_forms", "id", id.trim());
            if (f == null) {
                return Backend.fail("申请单" + id.trim() + "不存在");
            }
            String refusal = refusal(u, f);
            if (refusal != null) {
                return Backend.fail(refusal);
            }
            todo.add(f);
        }
        if (todo.isEmpty()) {
            return Backend.fail("请选择要审批的申请单");
        }
        String now = LocalDateTime.now().format(DT);
        for (Map<String, Object> f : todo) {
            pass(u, f, true, now);
        }
        return Backend.ok("批量审批成功");
    }

    // ------------------------------------------------------------------ OA kaoqin: older attendance query

    /**
     * {standard_time, avg_time (hours a day attended), over_percent (over the standard, a fraction to four decimals, as
     * the home screen reads "0.1234" as 12.34%), day_avg_time (a working day)}.
     */
    static Map<String, Object> figures(Map<String, TreeMap<LocalDate, List<LocalDateTime>>> idx, Collection<String> uids,
            LocalDate from, LocalDate to) {
        if (to.isAfter(today())) {
            to = today();
        }
        double[] a = agg(idx, uids, from, to);
        double avg = avg(a);
        int slots = uids.size() * (from.isAfter(to) ? 0 : workdays(from, to));
        return obj("standard_time", STANDARD, "avg_time", fix2(avg), "over_percent", fix4(avg == 0 ? 0 : (avg - STANDARD) / STANDARD),
                "day_avg_time", fix2(slots == 0 ? 0 : a[0] / slots));
    }

    /** type day|month|quarter|year and date (yyyy-MM-dd, yyyy-MM, yyyy-N, yyyy) -> first and last day, or null. */
    static LocalDate[] period(String type, String date) {
        try {
            switch (type) {
                case "day":
                    LocalDate d = LocalDate.parse(date);
                    return new LocalDate[]{d, d};
                case "month":
                    YearMonth m = YearMonth.parse(date);
                    return new LocalDate[]{m.atDay(1), m.atEndOfMonth()};
                case "quarter":
                    String[] p = date.split("-");
                    YearMonth first = YearMonth.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]) * 3 - 2);
                    return new LocalDate[]{first.atDay(1), first.plusMonths(2).atEndOfMonth()};
                case "year":
                    int y = Integer.parseInt(date.trim());
                    return new LocalDate[]{LocalDate.of(y, 1, 1), LocalDate.of(y, 12, 31)};
                default:
                    return null;
            }
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** type, date: the company's figures, averages by staff level, and by department (1 business, 2 support). */
    static Object realtimeStatistics(Backend.Req q) {
        LocalDate[] r = period(Backend.str(q.param("type")), Backend.str(q.param("date")));
        if (r == null) {
            return Backend.fail("日期格式错误");
        }
        Map<String, TreeMap<LocalDate, List<LocalDateTime>>> idx = index();
        Map<String, List<String>> levels = new LinkedHashMap<>();
        for (Map<String, Object> st : list("att_staff")) {
            levels.computeIfAbsent(s(st, "level"), k -> new ArrayList<>()).add(s(st, "uid"));
        }
        List<Object> level = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : levels.entrySet()) {
            level.add(obj("name", e.getKey(), "data", figures(idx, e.getValue(), r[0], r[1]).get("avg_time")));
        }
        List<Object> bus = new ArrayList<>();
        List<Object> sup = new ArrayList<>();
        List<String> busStaff = new ArrayList<>();
        List<String> supStaff = new ArrayList<>();
        for (Map<String, Object> o : rankedOrgs(null)) {
            List<String> uids = staffUnder(s(o, "dep_uid"));
            (business(o) ? bus : sup).add(obj("name", s(o, "name"), "data", figures(idx, uids, r[0], r[1]).get("avg_time")));
            (business(o) ? busStaff : supStaff).addAll(uids);
        }
        bus.add(obj("name", "业务部门平均", "data", figures(idx, busStaff, r[0], r[1]).get("avg_time")));
        sup.add(obj("name", "支持部门平均", "data", figures(idx, supStaff, r[0], r[1]).get("avg_time")));
        return Backend.ok(obj("main", figures(idx, allStaff(), r[0], r[1]), "dept", obj("1", bus, "2", sup), "level", level));
    }

    /** The years that have punches, oldest first. */
    static Object realtimeYears(Backend.Req q) {
        ensure();
        Set<Integer> years = new java.util.TreeSet<>();
        for (Map<String, Object> p : list("att_punches")) {
            years.add(Integer.parseInt(s(p, "time").substring(0, 4)));
        }
        if (years.isEmpty()) {
            years.add(today().getYear());
        }
        List<Object> out = new ArrayList<>();
        for (int y : years) {
            out.add(obj("YEAR", y));
        }
        return Backend.ok(out);
    }

    /** begin, end (yyyy-MM-dd): the type of each day, "1" holiday, "2" weekend, "3" working day. */
    static Object dayTypes(Backend.Req q) {
        LocalDate from = parseDay(q.param("begin"));
        LocalDate to = parseDay(q.param("end"));
        if (from == null || to == null || to.isBefore(from) || to.isAfter(from.plusDays(400))) {
            return Backend.fail("日期范围错误");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            out.put(d.toString(), String.valueOf(dayType(d)));
        }
        return Backend.ok(out);
    }

    static Map<String, Object> orgNode(Map<String, Object> o, boolean people, boolean full) {
        List<Object> children = new ArrayList<>();
        List<Map<String, Object>> subs = childOrgs(s(o, "dep_uid"));
        for (Map<String, Object> c : subs) {
            children.add(orgNode(c, people, full));
        }
        if (people && subs.isEmpty()) {
            for (Map<String, Object> st : list("att_staff")) {
                if (s(st, "dep").equals(s(o, "dep_uid"))) {
                    children.add(obj("DEP_UID", s(st, "uid"), "DEP_NAME", s(st, "name"), "DEP_PARENT", s(o, "dep_uid"),
                            "DEP_REF_CODE", s(o, "dep_uid") + "-" + s(st, "uid"), "DEP_TYPE", 2, "DEP_TITLE", s(st, "name"),
                            "children", new ArrayList<>()));
                }
            }
        }
        if (!full) {
            return obj("DEP_UID", s(o, "dep_uid"), "DEP_NAME", s(o, "name"), "children", children);
        }
        return obj("DEP_UID", s(o, "dep_uid"), "DEP_NAME", s(o, "name"), "DEP_PARENT", s(o, "parent"), "DEP_REF_CODE", s(o, "dep_uid"),
                "DEP_TYPE", 1, "DEP_TITLE", s(o, "name"), "children", children);
    }

    static Map<String, Object> root() {
        for (Map<String, Object> o : list("att_orgs")) {
            if (s(o, "parent").isEmpty()) {
                return o;
            }
        }
        return obj("dep_uid", "", "name", "", "parent", "");
    }

    static List<Object> personHits(String keyword) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> st : list("att_staff")) {
            if (s(st, "name").contains(keyword) || s(st, "uid").equals(keyword)) {
                out.add(obj("USR_UID", s(st, "uid"), "USR_CN", s(st, "name"), "DEP_UID", s(st, "dep"), "DEP_NAME", depName(st)));
            }
        }
        return out;
    }

    /** type user|dept|business, search: without search the tree (or the business lines), with it the matches. */
    static Object searchCondition(Backend.Req q) {
        String type = Backend.str(q.param("type"));
        String search = Backend.str(q.param("search")).trim();
        List<Object> out = new ArrayList<>();
        if (type.equals("user")) {
            if (!search.isEmpty()) {
                return Backend.ok(personHits(search));
            }
            for (Map<String, Object> o : childOrgs(s(root(), "dep_uid"))) {
                out.add(orgNode(o, true, true));
            }
            return Backend.ok(out);
        }
        if (!type.equals("dept") && !type.equals("business")) {
            return Backend.fail("未知的查询类型");
        }
        for (Map<String, Object> o : list("att_orgs")) {
            boolean top = s(o, "parent").equals(s(root(), "dep_uid"));
            boolean candidate = type.equals("dept") ? level(o) > 0 : top && business(o);
            if (!search.isEmpty()) {
                if (candidate && s(o, "name").contains(search)) {
                    out.add(obj("DEP_UID", s(o, "dep_uid"), "DEP_NAME", s(o, "name")));
                }
            } else if (type.equals("dept")) {
                if (top) {
                    out.add(orgNode(o, false, false));
                }
            } else if (candidate) {
                out.add(obj("DEP_UID", s(o, "dep_uid"), "DEP_NAME", s(o, "name"), "DEP_TYPE", n(o, "bus_type"), "DEP_PARENT", s(o, "parent"),
                        "DEP_REF_CODE", s(o, "dep_uid"), "DEP_TITLE", s(o, "name")));
            }
        }
        return Backend.ok(out);
    }

    /** The people of a person (type user), or of a department or business line and all below it; null if unknown. */
    static List<String> people(String type, String uid) {
        if (type.equals("user")) {
            return staff(uid) == null ? null : new ArrayList<>(Collections.singletonList(uid));
        }
        if ((type.equals("dept") || type.equals("business")) && org(uid) != null) {
            return staffUnder(uid);
        }
        return null;
    }

    /**
     * type user|dept|business, uid, date (a year): the figures of each month of that year up to now (over_percent a
     * fraction for a user, a percent with its sign for a department or business line).
     */
    static Object kqData(Backend.Req q) {
        List<String> uids = people(Backend.str(q.param("type")), Backend.str(q.param("uid")));
        if (uids == null) {
            return Backend.fail("查询对象不存在");
        }
        int year;
        try {
            year = Integer.parseInt(Backend.str(q.param("date")).trim().substring(0, 4));
        } catch (RuntimeException e) {
            return Backend.fail("日期格式错误");
        }
        Map<String, TreeMap<LocalDate, List<LocalDateTime>>> idx = index();
        List<Object> out = new ArrayList<>();
        for (YearMonth m = YearMonth.of(year, 1); m.getYear() == year && !m.isAfter(YearMonth.now()); m = m.plusMonths(1)) {
            Map<String, Object> f = figures(idx, uids, m.atDay(1), m.atEndOfMonth());
            f.put("date", String.format("%d年%02d月", year, m.getMonthValue()));
            if (!"user".equals(q.param("type"))) { // the department and business-line months show "12.50%"
                f.put("over_percent", fix2(num(f.get("over_percent")) * 100) + "%");
            }
            out.add(f);
        }
        return Backend.ok(out);
    }

    /** uid, date (yyyy-MM): the person's days of that month up to today. */
    static Object userDetail(Backend.Req q) {
        String uid = Backend.str(q.param("uid"));
        YearMonth m = parseMonth(Backend.str(q.param("date")));
        if (staff(uid) == null) {
            return Backend.fail("员工不存在");
        }
        if (m == null) {
            return Backend.fail("日期格式错误");
        }
        Map<String, TreeMap<LocalDate, List<LocalDateTime>>> idx = index();
        List<Object> out = new ArrayList<>();
        for (LocalDate d = m.atDay(1); !d.isAfter(m.atEndOfMonth()) && !d.isAfter(today()); d = d.plusDays(1)) {
            List<LocalDateTime> p = punches(idx, uid, d);
            double h = dayHours(p);
            int type = dayType(d);
            out.add(obj("time", d.getYear() + "年" + d.getMonthValue() + "月" + d.getDayOfMonth() + "日",
                    "begin", p.isEmpty() ? "" : p.get(0).format(HM), "end", p.size() < 2 ? "" : p.get(p.size() - 1).format(HM),
                    "day_type", type, "real_time", String.valueOf(round1(h)), "standard_time", type == 3 ? STANDARD : 0,
                    "over_percent", (type == 3 && h > 0 ? fix2((h - STANDARD) / STANDARD * 100) : "0") + "%"));
        }
        return Backend.ok(out);
    }

    /** dep_uid, date (yyyy-MM), page: the people of the department by their average hours (OVER_PERCENT in percent), 20 a page. */
    static Object deptUserStatis(Backend.Req q) {
        String dep = Backend.str(q.param("dep_uid"));
        YearMonth m = parseMonth(Backend.str(q.param("date")));
        if (org(dep) == null) {
            return Backend.fail("部门不存在");
        }
        if (m == null) {
            return Backend.fail("日期格式错误");
        }
        Map<String, TreeMap<LocalDate, List<LocalDateTime>>> idx = index();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String uid : staffUnder(dep)) {
            Map<String, Object> f = figures(idx, Collections.singletonList(uid), m.atDay(1), m.atEndOfMonth());
            rows.add(obj("USR_UID", uid, "USR_CN", name(uid), "AVG", f.get("avg_time"), "STANDARD_TIME", STANDARD,
                    "DAY_AVG", f.get("day_avg_time"), "OVER_PERCENT", fix2(num(f.get("over_percent")) * 100)));
        }
        rows.sort((a, b) -> Double.compare(num(b.get("AVG")), num(a.get("AVG"))));
        long page = Math.max(1, Backend.number(Backend.str(q.param("page"))));
        List<Object> data = new ArrayList<>();
        for (int i = (int) (page - 1) * 20; i < rows.size() && i < page * 20; i++) {
            data.add(rows.get(i));
        }
        return Backend.ok(obj("data", data));
    }

    /** The whole organisation down to people, under one company node (the person picker). */
    static Object deptUsers(Backend.Req q) {
        // the picker lists the top node's departments (left), then their departments and those people (right)
        return Backend.ok(Collections.singletonList(orgNode(root(), true, true)));
    }

    /** keyword: people whose name holds it (or whose uid it is). */
    static Object searchUsers(Backend.Req q) {
        String keyword = Backend.str(q.param("keyword")).trim();
        return Backend.ok(keyword.isEmpty() ? new ArrayList<>() : personHits(keyword));
    }

    // ------------------------------------------------------------------ statistics host (workStatis)

    static Map<String, Object> rankEntry(Map<String, Object> o, double avg, LocalDate from, LocalDate to) {
        return obj("org_name", s(o, "name"), "avg_time", round1(avg), "org_id", n(o, "org_id"), "begin", from.toString(),
                "end", to.toString(), "rank", 0, "work_num", staffUnder(s(o, "dep_uid")).size(), "org_bus_type", n(o, "bus_type"));
    }

    /** The departments by average hours in the period, highest first, ranked. */
    static List<Map<String, Object>> ranking(Map<String, TreeMap<LocalDate, List<LocalDateTime>>> idx, List<Map<String, Object>> orgs,
            LocalDate from, LocalDate to) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : orgs) {
            out.add(rankEntry(o, avg(agg(idx, staffUnder(s(o, "dep_uid")), from, to)), from, to));
        }
        out.sort((a, b) -> Double.compare(num(b.get("avg_time")), num(a.get("avg_time"))));
        for (int i = 0; i < out.size(); i++) {
            out.get(i).put("rank", i + 1);
        }
        return out;
    }

    static double orgsAvg(Map<String, TreeMap<LocalDate, List<LocalDateTime>>> idx, List<Map<String, Object>> orgs,
            LocalDate from, LocalDate to) {
        List<String> uids = new ArrayList<>();
        for (Map<String, Object> o : orgs) {
            uids.addAll(staffUnder(s(o, "dep_uid")));
        }
        return round1(avg(agg(idx, uids, from, to)));
    }

    static LocalDate[] lastWeek() {
        LocalDate monday = today().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(1);
        return new LocalDate[]{monday, monday.plusDays(6)};
    }

    static LocalDate[] lastMonth() {
        YearMonth m = YearMonth.now().minusMonths(1);
        return new LocalDate[]{m.atDay(1), m.atEndOfMonth()};
    }

    static final Set<Long> BUSINESS = new HashSet<>(Arrays.asList(2L, 3L));
    static final Set<Long> SUPPORT = new HashSet<>(Collections.singletonList(1L));

    static Map<String, Object> rankBlock(Map<String, TreeMap<LocalDate, List<LocalDateTime>>> idx, LocalDate[] r) {
        return obj("business_dep", ranking(idx, rankedOrgs(BUSINESS), r[0], r[1]), "support_dep", ranking(idx, rankedOrgs(SUPPORT), r[0], r[1]),
                "business_avg_time", orgsAvg(idx, rankedOrgs(BUSINESS), r[0], r[1]),
                "support_avg_time", orgsAvg(idx, rankedOrgs(SUPPORT), r[0], r[1]));
    }

    /** The periods of a trend, newest first: 10 working days before today, 6 weeks, or 3 months (both with the current one). */
    static List<LocalDate[]> periods(String kind) {
        List<LocalDate[]> out = new ArrayList<>();
        if (kind.equals("day")) {
            for (int i = 1; i <= 10; i++) {
                LocalDate d = workdayAgo(i);
                out.add(new LocalDate[]{d, d});
            }
        } else if (kind.equals("week")) {
            LocalDate monday = today().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            for (int i = 0; i < 6; i++) {
                out.add(new LocalDate[]{monday.minusWeeks(i), monday.minusWeeks(i).plusDays(6)});
            }
        } else {
            for (int i = 0; i < 3; i++) {
                YearMonth m = YearMonth.now().minusMonths(i);
                out.add(new LocalDate[]{m.atDay(1), m.atEndOfMonth()});
            }
        }
        return out;
    }

    static List<Object> trendLine(Map<String, TreeMap<LocalDate, List<LocalDateTime>>> idx, List<String> uids, Map<String, Object> o,
            String kind) {
        List<Object> out = new ArrayList<>();
        boolean first = true;
        for (LocalDate[] r : periods(kind)) {
            double a = round1(avg(agg(idx, uids, r[0], r[1])));
            String msg = kind.equals("day") || !first ? "" : kind.equals("week") ? "本周" : "本月";
            if (kind.equals("month") && !first) {
                msg = r[0].getMonthValue() + "月";
            }
            out.add(obj("org_id", o == null ? 0 : n(o, "org_id"), "org_name", o == null ? "" : s(o, "name"),
                    "conf_id", Integer.parseInt(r[0].toString().replace("-", "")), "average_time", a, "avg_time", a,
                    "work_num", uids.size(), "org_bus_type", o == null ? 0 : n(o, "bus_type"), "date", r[0].toString(),
                    "real_date", r[0].toString(), "x_coordinate", r[0].toString(), "begin", r[0].format(MD), "end", r[1].format(MD),
                    "begin_date", r[0].toString(), "start_date", r[0].toString(), "end_date", r[1].toString(), "period_msg", msg));
            first = false;
        }
        return out;
    }

    static Map<String, Object> trend(Map<String, TreeMap<LocalDate, List<LocalDateTime>>> idx, List<String> uids, Map<String, Object> o) {
        return obj("day", trendLine(idx, uids, o, "day"), "week", trendLine(idx, uids, o, "week"), "month", trendLine(idx, uids, o, "month"));
    }

    /**
     * org_ids ("[ 1 ,101 ]"): last week's and last month's department rankings, the day/week/month trends of every
     * department by org_id (1 = the company), and my_dep: the asked departments besides the company, plus the
     * session user's own and statistics departments when the session is known, each ranked among its peers.
     */
    @SuppressWarnings("unchecked")
    static Object statIndex(Backend.Req q) {
        Map<String, TreeMap<LocalDate, List<LocalDateTime>>> idx = index();
        Map<String, Object> rank = obj("last_week", rankBlock(idx, lastWeek()), "last_month", rankBlock(idx, lastMonth()));
        Map<String, Object> trend = obj("day", new LinkedHashMap<>(), "week", new LinkedHashMap<>(), "month", new LinkedHashMap<>());
        for (Map<String, Object> o : list("att_orgs")) {
            List<String> uids = staffUnder(s(o, "dep_uid"));
            for (String kind : Arrays.asList("day", "week", "month")) {
                ((Map<String, Object>) trend.get(kind)).put(s(o, "org_id"), trendLine(idx, uids, o, kind));
            }
        }
        Set<String> mine = new java.util.LinkedHashSet<>();
        for (String id : Backend.str(q.param("org_ids")).replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (!id.isEmpty() && !id.equals(s(root(), "org_id"))) {
                mine.add(id);
            }
        }
        Map<String, Object> u = Backend.user(q);
        Map<String, Object> st = staffOf(u);
        if (st != null && org(st.get("dep")) != null) {
            mine.add(s(org(st.get("dep")), "org_id"));
        }
        Object sp = u == null ? null : u.get("special_priv");
        Object as = sp instanceof Map ? ((Map<String, Object>) sp).get("attendance_statistics") : null;
        if (as instanceof Map) {
            for (String key : Arrays.asList("five_level_deps", "four_level_deps")) {
                Object deps = ((Map<String, Object>) as).get(key);
                for (Object d : deps instanceof List ? (List<Object>) deps : new ArrayList<>()) {
                    mine.add(Backend.str(((Map<String, Object>) d).get("ORG_ID")));
                }
            }
        }
        LocalDate[] week = lastWeek();
        List<Object> myDep = new ArrayList<>();
        for (String id : mine) {
            Map<String, Object> o = orgById(id);
            if (o == null) {
                continue;
            }
            List<Map<String, Object>> peers = new ArrayList<>();
            for (Map<String, Object> p : list("att_orgs")) {
                if (level(p) == level(o) && business(p) == business(o)) {
                    peers.add(p);
                }
            }
            for (Map<String, Object> r : ranking(idx, peers, week[0], week[1])) {
                if (s(r, "org_id").equals(s(o, "org_id"))) {
                    myDep.add(r);
                }
            }
        }
        return Backend.ok(obj("per_avg_day_rank", rank, "per_avg_day_trend", trend, "my_dep", myDep));
    }

    /** type 1 last week / 2 last month, org_bus_type[0..1]: the full ranking of those department kinds. */
    static Object statMoreRank(Backend.Req q) {
        Set<Long> types = new HashSet<>();
        for (String k : Arrays.asList("org_bus_type[0]", "org_bus_type[1]")) {
            if (!Backend.empty(q.param(k))) {
                types.add(Backend.number(q.param(k)));
            }
        }
        LocalDate[] r = "2".equals(q.param("type")) ? lastMonth() : lastWeek();
        Map<String, TreeMap<LocalDate, List<LocalDateTime>>> idx = index();
        List<Map<String, Object>> orgs = rankedOrgs(types.isEmpty() ? null : types);
        return Backend.ok(obj("avg_time", orgsAvg(idx, orgs, r[0], r[1]), "data", ranking(idx, orgs, r[0], r[1])));
    }

    /** key_word: people (type 1, id uid) and departments (type 2, id org_id) whose name holds it. */
    static Object statSearch(Backend.Req q) {
        String key = Backend.str(q.param("key_word")).trim();
        List<Object> out = new ArrayList<>();
        if (key.isEmpty()) {
            return Backend.ok(out);
        }
        for (Map<String, Object> st : list("att_staff")) {
            if (s(st, "name").contains(key)) {
                out.add(obj("id", s(st, "uid"), "name", s(st, "name"), "type", 1));
            }
        }
        for (Map<String, Object> o : list("att_orgs")) {
            if (level(o) > 0 && s(o, "name").contains(key)) {
                out.add(obj("id", s(o, "org_id"), "name", s(o, "name"), "type", 2));
            }
        }
        return Backend.ok(out);
    }

    static Object statDepTrend(Backend.Req q) {
        Map<String, Object> o = orgById(q.param("org_id"));
        if (o == null) {
            return Backend.fail("部门不存在");
        }
        return Backend.ok(trend(index(), staffUnder(s(o, "dep_uid")), o));
    }

    static Object statStaffTrend(Backend.Req q) {
        Map<String, Object> st = staff(q.param("uid"));
        if (st == null) {
            return Backend.fail("员工不存在");
        }
        return Backend.ok(trend(index(), Collections.singletonList(s(st, "uid")), org(st.get("dep"))));
    }

    /** org_id, start, end (yyyy-MM-dd), type and conf_id (the chart's period): the department's people by average hours. */
    static Object statStaffRank(Backend.Req q) {
        Map<String, Object> o = orgById(q.param("org_id"));
        LocalDate from = parseDay(q.param("start"));
        LocalDate to = parseDay(q.param("end"));
        if (o == null) {
            return Backend.fail("部门不存在");
        }
        if (from == null || to == null) {
            return Backend.fail("时间格式错误");
        }
        Map<String, TreeMap<LocalDate, List<LocalDateTime>>> idx = index();
        List<String> uids = staffUnder(s(o, "dep_uid"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String uid : uids) {
            double[] a = agg(idx, Collections.singletonList(uid), from, to);
            Map<String, Object> dep = org(staff(uid).get("dep"));
            rows.add(obj("workDays", (long) a[1], "workHours", Math.round(a[0]), "name", name(uid), "uid", uid,
                    "org_id", dep == null ? 0 : n(dep, "org_id"), "average_time", round1(avg(a))));
        }
        rows.sort((a, b) -> Double.compare(num(b.get("average_time")), num(a.get("average_time"))));
        return Backend.ok(obj("average_length", round1(avg(agg(idx, uids, from, to))), "staffRank", rows));
    }

    /** uid, start, end: the person's days with punches in the range, newest first. */
    static Object statStaffRecord(Backend.Req q) {
        String uid = Backend.str(q.param("uid"));
        LocalDate from = parseDay(q.param("start"));
        LocalDate to = parseDay(q.param("end"));
        if (staff(uid) == null) {
            return Backend.fail("员工不存在");
        }
        if (from == null || to == null) {
            return Backend.fail("时间格式错误");
        }
        TreeMap<LocalDate, List<LocalDateTime>> days = index().get(uid);
        List<Object> out = new ArrayList<>();
        if (days != null && !from.isAfter(to)) {
            for (Map.Entry<LocalDate, List<LocalDateTime>> e : days.subMap(from, true, to, true).descendingMap().entrySet()) {
                List<LocalDateTime> p = e.getValue();
                out.add(obj("date", e.getKey().toString(), "begin_time", p.get(0).format(HM),
                        "end_time", p.size() < 2 ? "" : p.get(p.size() - 1).format(HM), "all_attendance_time", round1(dayHours(p))));
            }
        }
        return Backend.ok(out);
    }
}
