/*
 * Mine: what UserDataSource (OA hr/myCard/..., workflow/agent/...) and SetDataSource (OA hr/myCard/feedback)
 * call for the mine screens, and the version history pages VersionLogActivity and VersionDetailActivity load. The
 * update check and the hot-fix patch check (check_updates, app/hotfix/has_updates) stay in Backend.java; the version
 * pages list the same "versions" records that check_updates reads.
 *
 * Records (data/mine.json): hr_cards (per uid: basic, personal and job fields as the profile screens read them),
 * agent_types (processes that may be handed to an agent), agents (ID, owner uid, P_ID, AGENT_UID, S_TIME, E_TIME,
 * STATE 0 stopped / 1 started; an entry whose E_TIME has passed is disabled), feedbacks. Agent and supervisor names come
 * from the users records, else from att_staff (data/attendance.json), whose tree the agent picker shows.
 */

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers each mine endpoint with Backend.on and answers it from the shared in-memory record
 * lists through Backend.find and Backend.list, returning Backend.ok, Backend.fail or
 * Backend.relogin. The profile handlers take the session user from Backend.user and read that
 * user's hr_cards entry by uid, adding a supervisor name or a zodiac sign on a copy of the stored
 * map. The agent handlers filter agents by owner uid. Those that change records first check the
 * session's csrf token, then edit the stored maps in place. New feedback and agent ids are one
 * more than the largest id present. The version pages are built as HTML strings with escaped text,
 * in code order from the versions list.
 */
public class MineRoutes {

    static final DateTimeFormatter DT_M = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final int AGENT_PAGE = 10;
    static final String[] STARS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座",
            "天蝎座", "射手座"};
    /** Day of the month from which the next sign starts, for January to December. */
    static final int[] STAR_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    public static void routes() {
        Backend.on("OA", "hr/myCard/userPic", MineRoutes::userPic);
        Backend.on("OA", "hr/myCard/basicInfo", MineRoutes::basicInfo);
        Backend.on("OA", "hr/myCard/personalInfo", MineRoutes::personalInfo);
        Backend.on("OA", "hr/myCard/jobInfo", MineRoutes::jobInfo);
        Backend.on("OA", "hr/myCard/feedback", MineRoutes::feedback);
        Backend.on("OA", "workflow/agent/data", MineRoutes::agentList);
        Backend.on("OA", "workflow/agent/count", MineRoutes::agentCount);
        Backend.on("OA", "workflow/agent/all_type", MineRoutes::agentTypes);
        Backend.on("OA", "workflow/agent/add", MineRoutes::agentAdd);
        Backend.on("OA", "workflow/agent/start", MineRoutes::agentStart);
        Backend.on("OA", "workflow/agent/stop", MineRoutes::agentStop);
        Backend.on("OA", "mobile/versonInfo/versonInfo.html", MineRoutes::versionLog);
        Backend.on("OA", "mobile/versonInfo/versonDetail.html", MineRoutes::versionDetail);
    }

    static String s(Map<String, Object> r, String k) {
        return Backend.str(r.get(k));
    }

    static long n(Map<String, Object> r, String k) {
        return Backend.number(s(r, k));
    }

    static boolean csrfOk(Backend.Req q) {
        Backend.Session s = Backend.session(q);
        return s != null && s.csrf.equals(q.param("_token"));
    }

    /** A person's name: the user's account name, else the staff record's. */
    static String name(Object uid) {
        Map<String, Object> u = Backend.find("users", "uid", uid);
        if (u != null) {
            return s(u, "account_name");
        }
        Map<String, Object> st = Backend.find("att_staff", "uid", uid);
        return st == null ? "" : s(st, "name");
    }

    static boolean person(Object uid) {
        return Backend.find("users", "uid", uid) != null || Backend.find("att_staff", "uid", uid) != null;
    }

    static Map<String, Object> card(Map<String, Object> u) {
        return Backend.find("hr_cards", "uid", u.get("uid"));
    }

    // ------------------------------------------------------------------ profile

    /** The logged-in user's picture, name and department. */
    static Object userPic(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        Map<String, Object> c = card(u);
        return Backend.ok(Backend.obj("user_pic", u.get("user_header"), "user_name", u.get("account_name"),
                "user_dep_name", c == null ? "" : c.get("dep_name")));
    }

    /** Basic card fields; REPORTS_TO_USER is the direct supervisor of the staff record. */
    @SuppressWarnings("unchecked")
    static Object basicInfo(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        Map<String, Object> c = card(u);
        if (c == null) {
            return Backend.fail("未找到您的员工档案");
        }
        Map<String, Object> info = new java.util.LinkedHashMap<>((Map<String, Object>) c.get("basic"));
        Map<String, Object> st = Backend.find("att_staff", "uid", u.get("uid"));
        info.put("REPORTS_TO_USER", st == null || s(st, "leader").isEmpty() ? "" : name(st.get("leader")));
        return Backend.ok(info);
    }

    /** Personal card fields; star is the zodiac sign of BIRTHDAY. */
    @SuppressWarnings("unchecked")
    static Object personalInfo(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        Map<String, Object> c = card(u);
        if (c == null) {
            return Backend.fail("未找到您的员工档案");
        }
        Map<String, Object> info = new java.util.LinkedHashMap<>((Map<String, Object>) c.get("personal"));
        String star = "";
        try {
            LocalDate b = LocalDate.parse(Backend.str(info.get("BIRTHDAY")));
            int m = b.getMonthValue() - 1;
            star = STARS[b.getDayOfMonth() >= STAR_DAYS[m] ? (m + 1) % 12 : m];
        } catch (RuntimeException e) {
            // no birthday on the card
        }
        info.put("star", star);
        return Backend.ok(info);
    }

    @SuppressWarnings("unchecked")
    static Object jobInfo(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        Map<String, Object> c = card(u);
        if (c == null) {
            return Backend.fail("未找到您的员工档案");
        }
        return Backend.ok(c.get("job"));
    }

    /**
     * TITLE, CONTENT: keeps the feedback. SetDataSource calls the oa.portal.example host, to which the app sends no
     * session cookie, so the sender is recorded only when a session comes with it.
     */
    static Object feedback(Backend.Req q) {
        String title = Backend.str(q.param("TITLE")).trim();
        String content = Backend.str(q.param("CONTENT")).trim();
        if (title.isEmpty()) {
            return Backend.fail("请输入标题");
        }
        if (content.isEmpty()) {
            return Backend.fail("请输入反馈内容");
        }
        Map<String, Object> u = Backend.user(q);
        long id = 0;
        for (Map<String, Object> f : Backend.list("feedbacks")) {
            id = Math.max(id, n(f, "id"));
        }
        Backend.list("feedbacks").add(Backend.obj("id", id + 1, "uid", u == null ? "" : s(u, "uid"), "TITLE", title,
                "CONTENT", content, "time", Backend.now()));
        return Backend.ok("感谢您的反馈");
    }

    // ------------------------------------------------------------------ approval agents

    static LocalDateTime time(String v) {
        try {
            return LocalDateTime.parse(v.trim().length() > 16 ? v.trim().substring(0, 16) : v.trim(), DT_M);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static boolean disabled(Map<String, Object> a) {
        LocalDateTime end = time(s(a, "E_TIME"));
        return end == null || end.isBefore(LocalDateTime.now());
    }

    /** Another started, still valid entry of the owner for the same process whose time overlaps. */
    static Map<String, Object> clash(Map<String, Object> self, String uid, long pid, LocalDateTime start, LocalDateTime end) {
        for (Map<String, Object> a : Backend.list("agents")) {
            if (a != self && s(a, "uid").equals(uid) && n(a, "P_ID") == pid && n(a, "STATE") == 1 && !disabled(a)
                    && time(s(a, "S_TIME")).isBefore(end) && time(s(a, "E_TIME")).isAfter(start)) {
                return a;
            }
        }
        return null;
    }

    static String processName(long pid) {
        Map<String, Object> t = Backend.find("agent_types", "P_ID", pid);
        return t == null ? "" : s(t, "P_NAME");
    }

    /** page: the user's agent entries, newest first, 10 a page. */
    static Object agentList(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> a : Backend.list("agents")) {
            if (s(a, "uid").equals(s(u, "uid"))) {
                mine.add(a);
            }
        }
        mine.sort((a, b) -> Long.compare(n(b, "ID"), n(a, "ID")));
        long page = Math.max(1, Backend.number(Backend.str(q.param("page"))));
        List<Object> data = new ArrayList<>();
        for (int i = (int) ((page - 1) * AGENT_PAGE); i < mine.size() && i < page * AGENT_PAGE; i++) {
            Map<String, Object> a = mine.get(i);
            data.add(Backend.obj("ID", n(a, "ID"), "P_NAME", processName(n(a, "P_ID")), "S_TIME", s(a, "S_TIME"),
                    "E_TIME", s(a, "E_TIME"), "AGENT_NAME", name(a.get("AGENT_UID")), "STATE", n(a, "STATE"),
                    "IS_DISABLE", disabled(a)));
        }
        return Backend.ok(Backend.obj("data", data));
    }

    /** How many of the user's entries are started and still valid. */
    static Object agentCount(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        int c = 0;
        for (Map<String, Object> a : Backend.list("agents")) {
            if (s(a, "uid").equals(s(u, "uid")) && n(a, "STATE") == 1 && !disabled(a)) {
                c++;
            }
        }
        return Backend.ok(c);
    }

    static Object agentTypes(Backend.Req q) {
        if (Backend.user(q) == null) {
            return Backend.relogin();
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : Backend.list("agent_types")) {
            out.add(Backend.obj("P_ID", n(t, "P_ID"), "P_NAME", s(t, "P_NAME")));
        }
        return Backend.ok(out);
    }

    /** P_ID, AGENT_UID, S_TIME, E_TIME (yyyy-MM-dd HH:mm), _token: hands the process to the agent, started at once. */
    static Object agentAdd(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (!csrfOk(q)) {
            return Backend.fail("页面已过期，请重新打开");
        }
        long pid = Backend.number(Backend.str(q.param("P_ID")));
        String agent = Backend.str(q.param("AGENT_UID"));
        LocalDateTime start = time(Backend.str(q.param("S_TIME")));
        LocalDateTime end = time(Backend.str(q.param("E_TIME")));
        if (Backend.find("agent_types", "P_ID", pid) == null) {
            return Backend.fail("请选择代理流程");
        }
        if (!person(agent)) {
            return Backend.fail("代理人不存在");
        }
        if (agent.equals(s(u, "uid"))) {
            return Backend.fail("不能将流程代理给自己");
        }
        if (start == null || end == null) {
            return Backend.fail("请选择代理时间");
        }
        if (!end.isAfter(start)) {
            return Backend.fail("结束时间不能小于开始时间");
        }
        if (end.isBefore(LocalDateTime.now())) {
            return Backend.fail("结束时间已过，请重新选择");
        }
        if (clash(null, s(u, "uid"), pid, start, end) != null) {
            return Backend.fail("该流程在所选时间内已有代理");
        }
        long id = 0;
        for (Map<String, Object> a : Backend.list("agents")) {
            id = Math.max(id, n(a, "ID"));
        }
        Backend.list("agents").add(Backend.obj("ID", id + 1, "uid", s(u, "uid"), "P_ID", pid, "AGENT_UID", agent,
                "S_TIME", start.format(DT_M), "E_TIME", end.format(DT_M), "STATE", 1L));
        return Backend.ok("添加代理成功");
    }

    static Object own(Backend.Req q, Map<String, Object> u) {
        Map<String, Object> a = Backend.find("agents", "ID", q.param("ID"));
        if (a == null || !s(a, "uid").equals(s(u, "uid"))) {
            return Backend.fail("代理不存在");
        }
        if (disabled(a)) {
            return Backend.fail("该代理已失效");
        }
        return a;
    }

    /** ID, _token: starts a stopped entry of the user. */
    @SuppressWarnings("unchecked")
    static Object agentStart(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (!csrfOk(q)) {
            return Backend.fail("页面已过期，请重新打开");
        }
        Map<String, Object> a = (Map<String, Object>) own(q, u);
        if (a.containsKey("code")) {
            return a;
        }
        if (n(a, "STATE") == 1) {
            return Backend.fail("代理已开始");
        }
        if (clash(a, s(u, "uid"), n(a, "P_ID"), time(s(a, "S_TIME")), time(s(a, "E_TIME"))) != null) {
            return Backend.fail("该流程在此时间内已有代理");
        }
        a.put("STATE", 1L);
        return Backend.ok("代理已开始");
    }

    /** ID, _token: stops a started entry of the user. */
    @SuppressWarnings("unchecked")
    static Object agentStop(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (!csrfOk(q)) {
            return Backend.fail("页面已过期，请重新打开");
        }
        Map<String, Object> a = (Map<String, Object>) own(q, u);
        if (a.containsKey("code")) {
            return a;
        }
        if (n(a, "STATE") != 1) {
            return Backend.fail("代理已终止");
        }
        a.put("STATE", 0L);
        return Backend.ok("代理已终止");
    }

    // ------------------------------------------------------------------ version history (H5)

    static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Backend.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
        return new Backend.Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** The releases, newest first, each linking oa://openVerson!<path of its detail page>. urlType is the client kind. */
    static Object versionLog(Backend.Req q) {
        List<Map<String, Object>> versions = new ArrayList<>(Backend.list("versions"));
        versions.sort((a, b) -> Long.compare(n(b, "code"), n(a, "code")));
        StringBuilder b = new StringBuilder("<h3>版本日志</h3><ul>");
        for (Map<String, Object> v : versions) {
            b.append("<li><a href=\"oa://openVerson!/mobile/versonInfo/versonDetail.html?version=").append(esc(s(v, "version")))
                    .append("\">V").append(esc(s(v, "version"))).append("</a> ").append(esc(s(v, "content"))).append("</li>");
        }
        return html("版本日志", b.append("</ul>").toString());
    }

    /** version: what that release brought. */
    static Object versionDetail(Backend.Req q) {
        Map<String, Object> v = Backend.find("versions", "version", Backend.str(q.param("version")));
        if (v == null) {
            return html("版本详情", "<p>没有找到该版本</p>");
        }
        return html("V" + s(v, "version"), "<h3>V" + esc(s(v, "version")) + "</h3><p>" + esc(s(v, "content")) + "</p>");
    }
}
