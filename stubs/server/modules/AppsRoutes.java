/*
 * Back-end endpoints of the other business apps (BusinessDataSource, ECarDataSource and the pages the grids of
 * BusinessFragment open): parcels (express/*), game-number applications (numberstatic/*), rules (rule/*),
 * contracts (justice/*), anonymous feedback (suggest/*), departures (seprate/*), car use (vehicle/*), and the
 * H5 pages of the OA host these screens show (mobile/...html). Records are in data/apps.json.
 *
 * Most of these calls go to OA hosts other than the one the login cookie was set for (office.example,
 * oa.example, oa.corp.example, ...), and a cookie jar never sends a cookie across domains; so the user of a
 * request is the cookie's session, else the session whose csrf token the request carries (_token / token), else
 * the session of the latest login (this module wraps the core login to note it), else the only session with a
 * user (see me()).
 */

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers OA paths with Backend.on and answers them from record lists held by Backend, either as
 * JSON through Backend.ok, fail or relogin, or as H5 pages built by html(). Most handlers resolve
 * the user with me() first, then check a permission value, a feedback role or userIdentity before
 * filtering, sorting newest first by comparing date strings, and paging with page(). Writes change
 * the shared records in place. The pages pass the csrf token on in links and in post(), so
 * follow-up posts find the same user. fbAssign acts on the feedback the admin last opened in
 * fbDetail, and carStop closes the ride that carStart opened.
 */
public class AppsRoutes {

    public static void routes() {
        // X1-X3 parcels
        Backend.on("OA", "express/getExpress/getListByMove", AppsRoutes::expressList);
        Backend.on("OA", "express/getExpress/sign", AppsRoutes::expressSign);
        Backend.on("OA", "express/getExpress/delete", AppsRoutes::expressDelete);
        // G1-G3 game numbers
        Backend.on("OA", "numberstatic/getList", AppsRoutes::gameNumList);
        Backend.on("OA", "numberstatic/flow_data", AppsRoutes::gameNumFlow);
        // RU1-RU2 rules
        Backend.on("OA", "rule/ruleList", AppsRoutes::ruleList);
        Backend.on("OA", "rule/ruleDetail", AppsRoutes::ruleDetail);
        // C2 contracts
        Backend.on("OA", "justice/cantract/list", AppsRoutes::contractList);
        // S0 feedback roles and red dot
        Backend.on("OA", "suggest/getPowerMan", AppsRoutes::suggestPowerMan);
        Backend.on("OA", "suggest/isHandleMan", AppsRoutes::suggestHandleMan);
        Backend.on("OA", "suggest/hasDelMsg", AppsRoutes::suggestHasDelMsg);
        // D1-D3 departures
        Backend.on("OA", "seprate/getPieByPro", AppsRoutes::departurePie);
        // E1-E4 cars
        Backend.on("OA", "vehicle/detail/getWorkingMsg", AppsRoutes::carWorking);
        Backend.on("OA", "vehicle/detail/view", AppsRoutes::carView);
        Backend.on("OA", "vehicle/detail/getCanSureMsg", AppsRoutes::carCanSure);
        Backend.on("OA", "vehicle/detail/sureDetail", AppsRoutes::carSure);
        Backend.on("OA", "vehicle/detail/getDriverStatus", AppsRoutes::carDriverStatus);
        Backend.on("OA", "vehicle/detail/getSignInMsg", AppsRoutes::carSignInMsg);
        Backend.on("OA", "vehicle/driver/myServiceMan", AppsRoutes::carServiceMan);
        Backend.on("OA", "vehicle/useman/list", AppsRoutes::carUsemen);
        Backend.on("OA", "vehicle/detail/start", AppsRoutes::carStart);
        Backend.on("OA", "vehicle/detail/stop", AppsRoutes::carStop);
        Backend.on("OA", "vehicle/detail/summary", AppsRoutes::carSummary);
        Backend.on("OA", "vehicle/detail/quarterSummary", AppsRoutes::carQuarter);
        h5Routes();
    }

    // ------------------------------------------------------------------ who asks

    /**
     * The user of the request: the cookie's session, else the session whose csrf token the request carries
     * (_token or token, as the H5 pages' links do).
     */
    static Map<String, Object> me(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u != null) {
            return u;
        }
        String token = q.param("_token") != null ? q.param("_token") : q.param("token");
        for (Backend.Session s : Backend.SESSIONS.values()) {
            if (s.user != null && token != null && token.equals(s.csrf)) {
                return s.user;
            }
        }
        return null;
    }

    static String uid(Map<String, Object> u) {
        return Backend.str(u.get("uid"));
    }

    static long permission(Map<String, Object> u, String key) {
        Object p = u.get("permissions");
        if (!(p instanceof Map)) {
            return 0;
        }
        Object v = ((Map<?, ?>) p).get(key);
        return v instanceof Boolean ? ((Boolean) v ? 1 : 0) : Backend.number(Backend.str(v));
    }

    // ------------------------------------------------------------------ small helpers

    static int intParam(Backend.Req q, String name, int fallback) {
        String v = q.param(name);
        if (Backend.empty(v)) {
            return fallback;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** One page (1-based; 0 or less counts as 1) of a list. */
    static <T> List<T> page(List<T> all, int page, int size) {
        if (page < 1) {
            page = 1;
        }
        if (size < 1) {
            size = 20;
        }
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static Map<String, Object> copy(Map<String, Object> r, String... drop) {
        Map<String, Object> m = new LinkedHashMap<>(r);
        for (String d : drop) {
            m.remove(d);
        }
        return m;
    }

    static boolean has(Object field, String part) {
        return Backend.str(field).toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    static Date parse(String time) {
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM"}) {
            try {
                SimpleDateFormat p = new SimpleDateFormat(f, Locale.US);
                p.setLenient(false);
                return p.parse(time.trim());
            } catch (ParseException | RuntimeException e) {
                // next format
            }
        }
        return null;
    }

    static Calendar cal(String time) {
        Date d = parse(time);
        if (d == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c;
    }

    /** "3天2小时" style length of a time span in minutes. */
    static String span(long minutes) {
        if (minutes < 0) {
            minutes = 0;
        }
        long d = minutes / 1440;
        long h = minutes % 1440 / 60;
        long m = minutes % 60;
        return d > 0 ? d + "天" + h + "小时" : h > 0 ? h + "小时" + m + "分钟" : m + "分钟";
    }

    static long minutesBetween(String from, String to) {
        Date a = parse(from);
        Date b = Backend.empty(to) ? new Date() : parse(to);
        return a == null || b == null ? 0 : (b.getTime() - a.getTime()) / 60000;
    }

    static String nextId(String list, String field) {
        long max = 0;
        for (Map<String, Object> r : Backend.list(list)) {
            max = Math.max(max, Backend.number(Backend.str(r.get(field))));
        }
        return String.valueOf(max + 1);
    }

    static String userName(String uid) {
        Map<String, Object> u = Backend.find("users", "uid", uid);
        return u == null ? "" : Backend.str(u.get("account_name"));
    }

    // ------------------------------------------------------------------ X1-X3 parcels

    /**
     * The logged-in user's parcels, newest first, 20 a page: column/columnValue filter (EXP_SIGN_STATUS 1 not
     * signed, 2 signed), search in the number, courier, sender and department, baseToday=1 for today's only.
     */
    static Object expressList(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        String column = q.param("column");
        String value = q.param("columnValue");
        String search = q.param("search");
        boolean today = "1".equals(q.param("baseToday"));
        String day = Backend.now().substring(0, 10);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : Backend.list("express")) {
            if (!Backend.str(r.get("EXP_UID")).equals(uid(u))
                    || (!Backend.empty(column) && !Backend.str(r.get(column)).equals(Backend.str(value)))
                    || (today && !Backend.str(r.get("EXP_CREATE_DATE")).startsWith(day))) {
                continue;
            }
            if (!Backend.empty(search) && !has(r.get("EXP_CODE"), search) && !has(r.get("COM_NAME"), search)
                    && !has(r.get("CREATE_MAN"), search) && !has(r.get("DEP_NAME"), search)) {
                continue;
            }
            rows.add(r);
        }
        rows.sort((a, b) -> Backend.str(b.get("EXP_CREATE_DATE")).compareTo(Backend.str(a.get("EXP_CREATE_DATE"))));
        return Backend.ok(Backend.obj("data", page(rows, intParam(q, "page", 1), 20)));
    }

    /** The ids of post[0], post[1], ... */
    static List<String> postIds(Backend.Req q) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; q.param("post[" + i + "]") != null; i++) {
            ids.add(q.param("post[" + i + "]"));
        }
        return ids;
    }

    /** Signs for the user's unsigned parcels among post[i]: status 2, sign date and signer. */
    static Object expressSign(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        int n = 0;
        for (String id : postIds(q)) {
            Map<String, Object> r = Backend.find("express", "ID", id);
            if (r != null && Backend.str(r.get("EXP_UID")).equals(uid(u)) && Backend.number(Backend.str(r.get("EXP_SIGN_STATUS"))) == 1) {
                r.put("EXP_SIGN_STATUS", 2);
                r.put("EXP_SIGN_DATE", Backend.now());
                r.put("EXP_SIGN_UID", uid(u));
                n++;
            }
        }
        return n == 0 ? Backend.fail("没有可签收的快递") : Backend.ok("已签收" + n + "件快递");
    }

    /** Deletes the user's signed parcels among post[i]; unsigned ones stay. */
    static Object expressDelete(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        List<String> ids = postIds(q);
        int before = Backend.list("express").size();
        Backend.list("express").removeIf(r -> ids.contains(Backend.str(r.get("ID")))
                && Backend.str(r.get("EXP_UID")).equals(uid(u)) && Backend.number(Backend.str(r.get("EXP_SIGN_STATUS"))) == 2);
        int n = before - Backend.list("express").size();
        return n == 0 ? Backend.fail("只能删除已签收的快递") : Backend.ok("已删除" + n + "件快递");
    }

    // ------------------------------------------------------------------ G1-G3 game numbers

    /** Index of the current node of an application: the first node without OP_DATE; -1 when all are done. */
    @SuppressWarnings("unchecked")
    static int currentNode(Map<String, Object> r) {
        List<Map<String, Object>> nodes = (List<Map<String, Object>>) r.get("nodes");
        for (int i = 0; i < nodes.size(); i++) {
            if (Backend.empty(Backend.str(nodes.get(i).get("OP_DATE")))) {
                return i;
            }
        }
        return -1;
    }

    /** When the node at i started: the previous node's OP_DATE, or the start of the application. */
    @SuppressWarnings("unchecked")
    static String nodeStart(Map<String, Object> r, int i) {
        List<Map<String, Object>> nodes = (List<Map<String, Object>>) r.get("nodes");
        return i == 0 ? Backend.str(r.get("START_DATE")) : Backend.str(nodes.get(i - 1).get("OP_DATE"));
    }

    /** A list row: the record less its nodes, with the progress (STEP_ID done/all), current node and its time. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> gameRow(Map<String, Object> r) {
        List<Map<String, Object>> nodes = (List<Map<String, Object>>) r.get("nodes");
        Map<String, Object> m = copy(r, "nodes");
        int cur = currentNode(r);
        int done = cur < 0 ? nodes.size() : cur;
        m.put("STEP_ID", done + "/" + nodes.size());
        if ("运行".equals(r.get("WF_STATE")) && cur >= 0) {
            Map<String, Object> n = nodes.get(cur);
            m.put("NODE_ID", n.get("NODE_ID"));
            m.put("C_NODE_NAME", n.get("NODE_NAME"));
            m.put("CURRENT_MAN_NAME", n.get("OP_MAN_NAME"));
            m.put("optime", nodeStart(r, cur));
            m.put("timelong", span(minutesBetween(nodeStart(r, cur), null)));
        } else {
            m.put("C_NODE_NAME", "");
            m.put("CURRENT_MAN_NAME", "");
            m.put("optime", done > 0 ? nodes.get(done - 1).get("OP_DATE") : r.get("START_DATE"));
            m.put("timelong", span(minutesBetween(Backend.str(r.get("START_DATE")), Backend.str(m.get("optime")))));
        }
        return m;
    }

    /** keywords (title, game, number, ISBN), pid (30 in / 31 out), state (运行/结束/作废); perpage a page. */
    static Object gameNumList(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (permission(u, "game_num_permission") != 1) {
            return Backend.fail("没有查看游戏版号的权限");
        }
        String keywords = q.param("keywords");
        String pid = q.param("pid");
        String state = q.param("state");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : Backend.list("game_nums")) {
            if ((!Backend.empty(pid) && !Backend.str(r.get("P_ID")).equals(pid))
                    || (!Backend.empty(state) && !Backend.str(r.get("WF_STATE")).equals(state))) {
                continue;
            }
            if (!Backend.empty(keywords) && !has(r.get("WF_TITLE"), keywords) && !has(r.get("GAME_NAME"), keywords)
                    && !has(r.get("SHOW_WF_ID"), keywords) && !has(r.get("ISBN"), keywords)) {
                continue;
            }
            rows.add(r);
        }
        rows.sort((a, b) -> Backend.str(b.get("START_DATE")).compareTo(Backend.str(a.get("START_DATE"))));
        int perpage = intParam(q, "perpage", 20);
        int pageNo = Math.max(1, intParam(q, "page", 1));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> r : page(rows, pageNo, perpage)) {
            data.add(gameRow(r));
        }
        return Backend.ok(Backend.obj("total", rows.size(), "per_page", String.valueOf(perpage), "current_page",
                String.valueOf(pageNo), "last_page", Math.max(1, (rows.size() + perpage - 1) / perpage), "data", data));
    }

    /** wfid: the nodes of the application with their state (1 done, 2 under review, 3 waiting) and times. */
    @SuppressWarnings("unchecked")
    static Object gameNumFlow(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        Map<String, Object> r = Backend.find("game_nums", "WF_ID", q.param("wfid"));
        if (r == null) {
            return Backend.fail("申请不存在");
        }
        List<Map<String, Object>> nodes = (List<Map<String, Object>>) r.get("nodes");
        int cur = currentNode(r);
        boolean running = "运行".equals(r.get("WF_STATE"));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            Map<String, Object> n = new LinkedHashMap<>(nodes.get(i));
            n.put("WF_ID", r.get("WF_ID"));
            n.put("SHOW_WF_ID", r.get("SHOW_WF_ID"));
            n.put("STEP_ID", i + 1);
            String opDate = Backend.str(n.get("OP_DATE"));
            if (!opDate.isEmpty()) {
                n.put("_state", 1);
                n.put("OP_TIME", (int) Math.max(0, minutesBetween(nodeStart(r, i), opDate) * 60));
                n.put("timelong", span(minutesBetween(nodeStart(r, i), opDate)));
            } else if (running && i == cur) {
                n.put("_state", 2);
                n.put("timelong", span(minutesBetween(nodeStart(r, i), null)));
            } else {
                n.put("_state", 3);
                n.put("timelong", "");
            }
            list.add(n);
        }
        return Backend.ok(Backend.obj("c_node", running && cur >= 0 ? nodes.get(cur).get("NODE_ID") : 0,
                "state", r.get("WF_STATE"), "list", list));
    }

    // ------------------------------------------------------------------ RU1-RU2 rules

    /** The rules grouped by department, in the order of rule_deps, newest first in a group. */
    static Object ruleList(Backend.Req q) {
        List<Object> groups = new ArrayList<>();
        for (Map<String, Object> dep : Backend.list("rule_deps")) {
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Map<String, Object> r : Backend.list("rules")) {
                if (Backend.str(r.get("DEP_NAME")).equals(Backend.str(dep.get("DEP_NAME")))) {
                    posts.add(r);
                }
            }
            posts.sort((a, b) -> Backend.str(b.get("POST_DATE")).compareTo(Backend.str(a.get("POST_DATE"))));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : posts) {
                list.add(Backend.obj("POST_ID", p.get("POST_ID"), "POST_TITLE", p.get("POST_TITLE")));
            }
            groups.add(Backend.obj("DEP_NAME", dep.get("DEP_NAME"), "IMG_URL", dep.get("IMG_URL"), "RULE_LIST", list));
        }
        return Backend.ok(groups);
    }

    /** id: the rule (title, text, attachment URL or "") as a one-element list. */
    static Object ruleDetail(Backend.Req q) {
        Map<String, Object> r = Backend.find("rules", "POST_ID", q.param("id"));
        if (r == null) {
            return Backend.fail("制度不存在");
        }
        return Backend.ok(Collections.singletonList(Backend.obj("POST_ID", r.get("POST_ID"), "POST_TITLE", r.get("POST_TITLE"),
                "POST_INFO", r.get("POST_INFO"), "ATTACHMENT", Backend.str(r.get("ATTACHMENT")), "DEP_NAME", r.get("DEP_NAME"))));
    }

    // ------------------------------------------------------------------ C1-C3 contracts

    static List<Map<String, Object>> contracts(String dept, String search) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : Backend.list("contracts")) {
            if (!Backend.empty(dept) && !Backend.str(r.get("APPLY_DEPT_NAME")).equals(dept)) {
                continue;
            }
            if (!Backend.empty(search) && !has(r.get("CONTRACT_NAME"), search) && !has(r.get("APPLY_MAN"), search)
                    && !has(r.get("PROJECT"), search) && !has(r.get("PARTNER"), search)) {
                continue;
            }
            rows.add(r);
        }
        rows.sort((a, b) -> Backend.str(b.get("APPLY_DATE")).compareTo(Backend.str(a.get("APPLY_DATE"))));
        return rows;
    }

    /** search (name, applicant, project, partner), dept (department name; empty for all), page and showNum. */
    static Object contractList(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (permission(u, "contract_permissions") != 1) {
            return Backend.fail("没有查看合同的权限");
        }
        List<Map<String, Object>> rows = contracts(q.param("dept"), q.param("search"));
        return Backend.ok(Backend.obj("data", page(rows, intParam(q, "page", 1), intParam(q, "showNum", 20))));
    }

    // ------------------------------------------------------------------ S feedback roles

    static boolean suggestRole(Map<String, Object> u, String role) {
        for (Map<String, Object> r : Backend.list("suggest_roles")) {
            if (Backend.str(r.get("uid")).equals(uid(u)) && role.equals(r.get("role"))) {
                return true;
            }
        }
        return false;
    }

    /** "1" when the user administers the feedback, else "0". */
    static Object suggestPowerMan(Backend.Req q) {
        Map<String, Object> u = me(q);
        return u == null ? Backend.relogin() : Backend.ok(suggestRole(u, "admin") ? "1" : "0");
    }

    /** "1" when the user handles feedback assigned to them, else "0". */
    static Object suggestHandleMan(Backend.Req q) {
        Map<String, Object> u = me(q);
        return u == null ? Backend.relogin() : Backend.ok(suggestRole(u, "handler") ? "1" : "0");
    }

    /** "1" when feedback waits for the user: an admin's new items, a handler's assigned ones, an applicant's unread replies. */
    @SuppressWarnings("unchecked")
    static Object suggestHasDelMsg(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        for (Map<String, Object> s : Backend.list("suggestions")) {
            String status = Backend.str(s.get("STATUS"));
            if ((suggestRole(u, "admin") && status.equals("new"))
                    || (suggestRole(u, "handler") && status.equals("assigned") && ((List<Object>) s.get("HANDLERS")).contains(uid(u)))
                    || (Backend.str(s.get("UID")).equals(uid(u)) && status.equals("answered") && !Backend.isTrue(s.get("READ")))) {
                return Backend.ok("1");
            }
        }
        return Backend.ok("0");
    }

    // ------------------------------------------------------------------ D1-D4 departures

    /** The month of LEAVE_DATE; "now" (a departure of today) is fixed to the date on first read. */
    static String monthOf(Map<String, Object> r) {
        if ("now".equals(r.get("LEAVE_DATE"))) {
            r.put("LEAVE_DATE", Backend.now().substring(0, 10));
        }
        String d = Backend.str(r.get("LEAVE_DATE"));
        return d.length() >= 7 ? d.substring(0, 7) : d;
    }

    /**
     * Departures of a month (date yyyy-MM), the whole company or one business line (proId) or department (depId):
     * totals, the six-month trend (newest first), counts per business line and department, and the people who left
     * (lzType 1 resigned / 2 dismissed, stafType 1 formal / 2 part-time / 3 intern; perpage, page).
     */
    static Object departurePie(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        long perm = permission(u, "departure_permission");
        if (perm == 0 || perm == 8) {
            return Backend.fail("没有查看离职率的权限");
        }
        Calendar month = cal(Backend.empty(q.param("date")) ? Backend.now() : q.param("date"));
        if (month == null) {
            return Backend.fail("日期格式错误");
        }
        String pro = q.param("proId");
        String dep = q.param("depId");
        List<Map<String, Object>> scope = new ArrayList<>();
        for (Map<String, Object> r : Backend.list("departures")) {
            if ((Backend.empty(pro) || Backend.str(r.get("pro_uid")).equals(pro)) && (Backend.empty(dep) || Backend.str(r.get("dep_uid")).equals(dep))) {
                scope.add(r);
            }
        }
        String ym = new SimpleDateFormat("yyyy-MM", Locale.US).format(month.getTime());
        List<Object> trend = new ArrayList<>();
        Calendar c = (Calendar) month.clone();
        for (int i = 0; i < 6; i++) {
            String m = new SimpleDateFormat("yyyy-MM", Locale.US).format(c.getTime());
            int dismiss = 0;
            int resign = 0;
            for (Map<String, Object> r : scope) {
                if (monthOf(r).equals(m)) {
                    if (Backend.number(Backend.str(r.get("lz"))) == 2) {
                        dismiss++;
                    } else {
                        resign++;
                    }
                }
            }
            trend.add(Backend.obj("month", m, "dismiss", dismiss, "resign", resign, "total", dismiss + resign));
            c.add(Calendar.MONTH, -1);
        }
        Map<String, Map<String, Object>> pie = new LinkedHashMap<>();
        Map<String, Map<String, Object>> deptPie = new LinkedHashMap<>();
        List<Map<String, Object>> people = new ArrayList<>();
        int total = 0;
        int lz = intParam(q, "lzType", 0);
        int staf = intParam(q, "stafType", 0);
        for (Map<String, Object> r : scope) {
            if (!monthOf(r).equals(ym)) {
                continue;
            }
            total++;
            // a business line's own view (proId) lists the units below it, whose uid its rows hand on as depId
            boolean line = Backend.empty(pro);
            pie.computeIfAbsent(Backend.str(r.get(line ? "pro_uid" : "dep_uid")),
                    k -> Backend.obj("dep_uid", k, "dep_name", r.get(line ? "pro_name" : "dep_name"), "num", 0))
                    .merge("num", 1, (a, b) -> (Integer) a + (Integer) b);
            deptPie.computeIfAbsent(Backend.str(r.get("dep_uid")), k -> Backend.obj("dep_uid", k, "dep_name", r.get("dep_name"), "num", 0))
                    .merge("num", 1, (a, b) -> (Integer) a + (Integer) b);
            if ((lz == 0 || Backend.number(Backend.str(r.get("lz"))) == lz) && (staf == 0 || Backend.number(Backend.str(r.get("staf"))) == staf)) {
                people.add(r);
            }
        }
        people.sort((a, b) -> Backend.str(b.get("LEAVE_DATE")).compareTo(Backend.str(a.get("LEAVE_DATE"))));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> r : page(people, intParam(q, "page", 1), intParam(q, "perpage", 20))) {
            data.add(Backend.obj("USR_CN", r.get("USR_CN"), "TYPE_NAME", r.get("TYPE_NAME"), "JOB_TYPE", r.get("JOB_TYPE"),
                    "LEAVE_TYPE", r.get("LEAVE_TYPE"), "WF_ID", r.get("WF_ID"), "LEAVE_DATE", r.get("LEAVE_DATE"),
                    "TIMELONG", span(minutesBetween(Backend.str(r.get("ENTRY_DATE")), Backend.str(r.get("LEAVE_DATE")))),
                    "LEAVE_REASON", r.get("LEAVE_REASON"), "LEAVE_RECORD", r.get("LEAVE_RECORD")));
        }
        return Backend.ok(Backend.obj("totalNum", total, "totalPie", total, "totalDeptPie", total, "trend", trend,
                "pie", new ArrayList<>(pie.values()), "deptPie", new ArrayList<>(deptPie.values()), "list", Backend.obj("data", data)));
    }

    // ------------------------------------------------------------------ E1-E4 cars

    static String identity(Map<String, Object> u) {
        return Backend.str(u.get("userIdentity"));
    }

    static boolean isManager(Map<String, Object> u) {
        return identity(u).equals("manager") || identity(u).equals("drivermanager");
    }

    /** Managers see every car use, drivers the ones they drove, everyone else their own rides. */
    static boolean visible(Map<String, Object> u, Map<String, Object> r) {
        if (isManager(u)) {
            return true;
        }
        return identity(u).equals("driver") ? Backend.str(r.get("DRIVER_UID")).equals(uid(u)) : Backend.str(r.get("USE_MAN_UID")).equals(uid(u));
    }

    static boolean finished(Map<String, Object> r) {
        return !Backend.empty(Backend.str(r.get("END_TIME")));
    }

    /** A car use as the app reads it; CAN_SURE 1 when the user is its passenger and it is finished but not confirmed. */
    static Map<String, Object> carRow(Map<String, Object> u, Map<String, Object> r) {
        Map<String, Object> m = new LinkedHashMap<>(r);
        m.put("CAN_SURE", finished(r) && Backend.str(r.get("USE_MAN_UID")).equals(uid(u)) && Backend.number(Backend.str(r.get("SURE_STATUS"))) == 0 ? 1 : 0);
        return m;
    }

    static List<Map<String, Object>> cars(Map<String, Object> u, java.util.function.Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : Backend.list("car_uses")) {
            if (visible(u, r) && keep.test(r)) {
                rows.add(carRow(u, r));
            }
        }
        rows.sort((a, b) -> Backend.str(b.get("BEGIN_TIME")).compareTo(Backend.str(a.get("BEGIN_TIME"))));
        return rows;
    }

    /** Car uses under way (signed in, not yet out) that the user may see. */
    static Object carWorking(Backend.Req q) {
        Map<String, Object> u = me(q);
        return u == null ? Backend.relogin() : Backend.ok(Backend.obj("list", cars(u, r -> !finished(r))));
    }

    /** Finished car uses of a month (date yyyy-M; all months without it), newest first; showNum a page. */
    static Object carView(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        Calendar m = Backend.empty(q.param("date")) ? null : cal(q.param("date"));
        List<Map<String, Object>> rows = cars(u, r -> {
            if (!finished(r)) {
                return false;
            }
            Calendar b = cal(Backend.str(r.get("BEGIN_TIME")));
            return m == null || (b != null && b.get(Calendar.YEAR) == m.get(Calendar.YEAR) && b.get(Calendar.MONTH) == m.get(Calendar.MONTH));
        });
        return Backend.ok(Backend.obj("data", page(rows, intParam(q, "page", 1), intParam(q, "showNum", 20))));
    }

    /** The user's finished rides still to be confirmed. */
    static Object carCanSure(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : cars(u, AppsRoutes::finished)) {
            if (Backend.number(Backend.str(r.get("CAN_SURE"))) == 1) {
                rows.add(r);
            }
        }
        return Backend.ok(Backend.obj("data", page(rows, intParam(q, "page", 1), intParam(q, "showNum", 20))));
    }

    /** ID: the passenger confirms a finished ride (SURE_STATUS 1). */
    static Object carSure(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        Map<String, Object> r = Backend.find("car_uses", "ID", q.param("ID"));
        if (r == null || Backend.number(Backend.str(carRow(u, r).get("CAN_SURE"))) != 1) {
            return Backend.fail("该记录不能确认");
        }
        r.put("SURE_STATUS", 1);
        r.put("SURE_TIME", Backend.now());
        return Backend.ok("确认成功");
    }

    static Map<String, Object> openRide(Map<String, Object> u) {
        for (Map<String, Object> r : Backend.list("car_uses")) {
            if (Backend.str(r.get("DRIVER_UID")).equals(uid(u)) && !finished(r)) {
                return r;
            }
        }
        return null;
    }

    /** status signIn while the driver has a ride under way, else signOut. */
    static Object carDriverStatus(Backend.Req q) {
        Map<String, Object> u = me(q);
        return u == null ? Backend.relogin() : Backend.ok(Backend.obj("status", openRide(u) != null ? "signIn" : "signOut"));
    }

    /** The driver's ride under way (passenger, start mileage and time). */
    static Object carSignInMsg(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        Map<String, Object> r = openRide(u);
        return r == null ? Backend.fail("当前没有进行中的出车记录") : Backend.ok(carRow(u, r));
    }

    /** The passenger the driver usually serves. */
    static Object carServiceMan(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        Map<String, Object> d = Backend.find("car_drivers", "UID", uid(u));
        if (d == null) {
            return Backend.fail("您不是司机");
        }
        return Backend.ok(Backend.obj("SERVICE_MAN_UID", d.get("SERVICE_MAN_UID"), "SERVICE_MAN_NAME", userName(Backend.str(d.get("SERVICE_MAN_UID")))));
    }

    /** Everyone who may ride: UID and NAME. */
    static Object carUsemen(Backend.Req q) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> m : Backend.list("car_usemen")) {
            list.add(Backend.obj("UID", m.get("UID"), "NAME", m.get("NAME")));
        }
        return Backend.ok(list);
    }

    static boolean weekend(Calendar c) {
        return c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    /** USEMAN_UID, BEGIN_MILEAGE, BEGIN_TIME: a driver starts a ride (one at a time). */
    static Object carStart(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        Map<String, Object> d = Backend.find("car_drivers", "UID", uid(u));
        if (d == null) {
            return Backend.fail("您不是司机");
        }
        if (openRide(u) != null) {
            return Backend.fail("上一次出车还没有结束");
        }
        Map<String, Object> man = Backend.find("car_usemen", "UID", q.param("USEMAN_UID"));
        if (man == null) {
            return Backend.fail("请选择用车人");
        }
        Calendar begin = cal(Backend.str(q.param("BEGIN_TIME")));
        Double km = mileage(q.param("BEGIN_MILEAGE"));
        if (begin == null || km == null) {
            return Backend.fail("请填写正确的里程和时间");
        }
        Map<String, Object> r = Backend.obj("ID", Integer.parseInt(nextId("car_uses", "ID")), "DRIVER_UID", uid(u),
                "DRIVER_NAME", u.get("account_name"), "USE_MAN_UID", man.get("UID"), "USE_MAN_NAME", man.get("NAME"),
                "BEGIN_TIME", fmt(begin), "END_TIME", "", "BEGIN_TIME_STATUS", 1, "END_TIME_STATUS", 1,
                "BEGIN_MILEAGE", q.param("BEGIN_MILEAGE"), "END_MILEAGE", "", "DETAIL_TYPE", weekend(begin) ? 2 : 1, "SURE_STATUS", 0);
        Backend.list("car_uses").add(r);
        return Backend.ok("出车成功");
    }

    static Double mileage(String s) {
        try {
            return Backend.empty(s) ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String fmt(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(c.getTime());
    }

    /** END_MILEAGE, END_TIME: the driver ends the ride under way. */
    static Object carStop(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        Map<String, Object> r = openRide(u);
        if (r == null) {
            return Backend.fail("当前没有进行中的出车记录");
        }
        Calendar end = cal(Backend.str(q.param("END_TIME")));
        Double km = mileage(q.param("END_MILEAGE"));
        Double begin = mileage(Backend.str(r.get("BEGIN_MILEAGE")));
        if (end == null || km == null) {
            return Backend.fail("请填写正确的里程和时间");
        }
        if (begin != null && km < begin) {
            return Backend.fail("收车里程不能小于出车里程");
        }
        if (fmt(end).compareTo(Backend.str(r.get("BEGIN_TIME"))) < 0) {
            return Backend.fail("收车时间不能早于出车时间");
        }
        r.put("END_TIME", fmt(end));
        r.put("END_MILEAGE", q.param("END_MILEAGE"));
        return Backend.ok("收车成功");
    }

    /** Minutes of a ride by kind: workday 9:00-18:00, workday overtime, weekend, holiday (car_holidays). */
    static long[] rideMinutes(Map<String, Object> r) {
        long[] m = new long[4];
        Calendar c = cal(Backend.str(r.get("BEGIN_TIME")));
        Calendar end = cal(Backend.str(r.get("END_TIME")));
        if (c == null || end == null) {
            return m;
        }
        while (c.before(end)) {
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
            int h = c.get(Calendar.HOUR_OF_DAY);
            if (Backend.find("car_holidays", "date", day) != null) {
                m[3]++;
            } else if (weekend(c)) {
                m[2]++;
            } else if (h >= 9 && h < 18) {
                m[0]++;
            } else {
                m[1]++;
            }
            c.add(Calendar.MINUTE, 1);
        }
        return m;
    }

    /** The drivers whose figures the user may see: managers all, a driver themself, a passenger the ones who drove them. */
    static List<Map<String, Object>> summaryDrivers(Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : Backend.list("car_drivers")) {
            boolean keep = isManager(u) || Backend.str(d.get("UID")).equals(uid(u));
            for (Map<String, Object> r : Backend.list("car_uses")) {
                keep |= Backend.str(r.get("DRIVER_UID")).equals(Backend.str(d.get("UID"))) && Backend.str(r.get("USE_MAN_UID")).equals(uid(u));
            }
            if (keep) {
                out.add(d);
            }
        }
        return out;
    }

    /** Sums of the finished rides of a driver that fall in a period: the four kinds of minutes, total, mileage. */
    static Map<String, Object> sums(String driver, java.util.function.Predicate<Calendar> in) {
        long[] all = new long[4];
        double km = 0;
        for (Map<String, Object> r : Backend.list("car_uses")) {
            Calendar b = cal(Backend.str(r.get("BEGIN_TIME")));
            if (!Backend.str(r.get("DRIVER_UID")).equals(driver) || !finished(r) || b == null || !in.test(b)) {
                continue;
            }
            long[] m = rideMinutes(r);
            for (int i = 0; i < 4; i++) {
                all[i] += m[i];
            }
            Double from = mileage(Backend.str(r.get("BEGIN_MILEAGE")));
            Double to = mileage(Backend.str(r.get("END_MILEAGE")));
            km += from != null && to != null ? to - from : 0;
        }
        return Backend.obj("WORKDAY_TIME", String.valueOf(all[0]), "OVER_TIME", String.valueOf(all[1]), "WEEKEND_TIME",
                String.valueOf(all[2]), "HOLIDAY_TIME", String.valueOf(all[3]), "TOTLE_TIME", String.valueOf(all[0] + all[1] + all[2] + all[3]),
                "TOTAL_MEILAGE", String.valueOf(Math.round(km * 100) / 100.0));
    }

    /**
     * Per driver the months of this year up to this one (keys "1".."n", as the screen's month picker offers them):
     * times in minutes by kind and mileage.
     */
    static Object carSummary(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int months = Calendar.getInstance().get(Calendar.MONTH) + 1;
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> d : summaryDrivers(u)) {
            Map<String, Object> byMonth = new LinkedHashMap<>();
            for (int m = 1; m <= months; m++) {
                final int month = m;
                Map<String, Object> s = sums(Backend.str(d.get("UID")), b -> b.get(Calendar.YEAR) == year && b.get(Calendar.MONTH) + 1 == month);
                s.put("STATISTICS_TIME", String.format(Locale.US, "%d-%02d", year, m));
                s.put("ID", d.get("UID") + "-" + year + "-" + m);
                s.put("SURE_PRIV", isManager(u) ? "1" : "0");
                s.put("SURE_STATUS", "0");
                s.put("CAN_SURE", "0");
                byMonth.put(String.valueOf(m), s);
            }
            data.add(Backend.obj("DRIVER_UID", d.get("UID"), "DRIVER_NAME", userOrName(d), "MONTH", byMonth));
        }
        return Backend.ok(Backend.obj("identity", identity(u), "data", data));
    }

    static String userOrName(Map<String, Object> driver) {
        String n = userName(Backend.str(driver.get("UID")));
        return n.isEmpty() ? Backend.str(driver.get("NAME")) : n;
    }

    static boolean mayRate(Map<String, Object> u) {
        return isManager(u) || identity(u).equals("useman");
    }

    static Map<String, Object> rating(String statisticsId, String raterUid) {
        for (Map<String, Object> r : Backend.list("car_ratings")) {
            if (Backend.str(r.get("STATISTICS_ID")).equals(statisticsId) && Backend.str(r.get("RATER_UID")).equals(raterUid)) {
                return r;
            }
        }
        return null;
    }

    /**
     * date = year: per driver its quarters (those begun by now): times, mileage, the user's grade (EVAULATE), whether
     * the user may rate (EVAULATE_PRIV) and still can (CAN_EVAULATE: the quarter has rides and no grade of the user yet).
     */
    static Object carQuarter(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        Calendar now = Calendar.getInstance();
        int year = intParam(q, "date", now.get(Calendar.YEAR));
        int quarters = year < now.get(Calendar.YEAR) ? 4 : year > now.get(Calendar.YEAR) ? 0 : now.get(Calendar.MONTH) / 3 + 1;
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> d : summaryDrivers(u)) {
            Map<String, Object> byQuarter = new LinkedHashMap<>();
            for (int k = 1; k <= quarters; k++) {
                final int quarter = k;
                final int y = year;
                Map<String, Object> s = sums(Backend.str(d.get("UID")), b -> b.get(Calendar.YEAR) == y && b.get(Calendar.MONTH) / 3 + 1 == quarter);
                String id = d.get("UID") + "-" + year + "-" + k;
                Map<String, Object> mine = rating(id, uid(u));
                s.put("ID", id);
                s.put("EVAULATE_PRIV", mayRate(u) ? "1" : "0");
                s.put("EVAULATE", mine == null ? null : mine.get("GRADE"));
                s.put("CAN_EVAULATE", mayRate(u) && mine == null && !"0".equals(s.get("TOTLE_TIME")) ? "1" : "0");
                byQuarter.put(String.valueOf(k), s);
            }
            data.add(Backend.obj("DRIVER_UID", d.get("UID"), "DRIVER_NAME", userOrName(d), "QUARTER", byQuarter));
        }
        return Backend.ok(Backend.obj("identity", identity(u), "data", data));
    }

    // ------------------------------------------------------------------ H5 pages: shared

    /** An H5 page: the body, plus a post() helper that sends a form with the page's csrf token and alerts failures. */
    static Backend.Raw html(Backend.Req q, String title, String body) {
        String token = Backend.str(q.param("_token") != null ? q.param("_token") : q.param("token"));
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><style>body{font:14px sans-serif;margin:8px}li{margin:6px 0}"
                + ".muted{color:#999}</style><script>var TOKEN=" + js(token) + ";"
                + "function post(path,data,done){data._token=TOKEN;var x=new XMLHttpRequest();x.open('POST',path);"
                + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');x.onload=function(){var r=JSON.parse(x.responseText);"
                + "if(r.code==1){done(r)}else{alert(r.info)}};x.send(Object.keys(data).map(function(k){return encodeURIComponent(k)+'='"
                + "+encodeURIComponent(data[k])}).join('&'))}"
                + "function checked(name){var v=[];document.querySelectorAll('input[name='+name+']:checked').forEach(function(e){v.push(e.value)});return v.join(',')}"
                + "</script></head><body>" + body + "</body></html>";
        return new Backend.Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static Backend.Raw denied(Backend.Req q, String why) {
        return html(q, "提示", "<p class=\"muted\">" + esc(why) + "</p>");
    }

    static String esc(Object o) {
        return Backend.str(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String js(Object o) {
        return "'" + Backend.str(o).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "") + "'";
    }

    static String enc(Object o) {
        try {
            return URLEncoder.encode(Backend.str(o), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String tokenQuery(Backend.Req q) {
        return "_token=" + enc(q.param("_token") != null ? q.param("_token") : q.param("token"));
    }

    static void h5Routes() {
        // S1-S7 anonymous feedback
        Backend.on("OA", "mobile/feedback/adminIndex.html", AppsRoutes::fbAdminIndex);
        Backend.on("OA", "mobile/feedback/admin/list.html", q -> fbList(q, "admin", "type"));
        Backend.on("OA", "mobile/feedback/admin/nofeedback.html", q -> fbList(q, "admin", "open"));
        Backend.on("OA", "mobile/feedback/admin/feedback.html", q -> fbList(q, "admin", "answered"));
        Backend.on("OA", "mobile/feedback/admin/search.html", q -> fbList(q, "admin", "search"));
        Backend.on("OA", "mobile/feedback/assignedIndex.html", q -> fbList(q, "handler", "open"));
        Backend.on("OA", "mobile/feedback/assigned/assigneddone.html", q -> fbList(q, "handler", "answered"));
        Backend.on("OA", "mobile/feedback/assigned/search.html", q -> fbList(q, "handler", "search"));
        Backend.on("OA", "mobile/feedback/applyIndex.html", q -> fbList(q, "applicant", "mine"));
        Backend.on("OA", "mobile/feedback/apply/add.html", AppsRoutes::fbAddPage);
        Backend.on("OA", "mobile/feedback/detail.html", AppsRoutes::fbDetail);
        Backend.on("OA", "mobile/feedback/admin/choiceManyPeo.html", AppsRoutes::fbAssignPage);
        Backend.on("OA", "mobile/feedback/admin/edit.html", AppsRoutes::fbEditPage);
        Backend.on("OA", "mobile/feedback/do/add", AppsRoutes::fbAdd);
        Backend.on("OA", "mobile/feedback/do/reply", AppsRoutes::fbReply);
        Backend.on("OA", "mobile/feedback/do/assign", AppsRoutes::fbAssign);
        Backend.on("OA", "mobile/feedback/do/editType", AppsRoutes::fbEditType);
        // P1-P2 projects
        Backend.on("OA", "mobile/itemShow/itemShow.html", AppsRoutes::pmHome);
        Backend.on("OA", "mobile/itemShow/filter.html", AppsRoutes::pmFilterPage);
        Backend.on("OA", "mobile/itemShow/nodeList.html", AppsRoutes::pmNodes);
        Backend.on("OA", "mobile/itemShow/nodeDetail.html", AppsRoutes::pmNode);
        Backend.on("OA", "mobile/itemShow/do/filter", AppsRoutes::pmFilter);
        // N1-N3 notices
        Backend.on("OA", "mobile/notice/list.html", AppsRoutes::noticeList);
        Backend.on("OA", "mobile/notice/edit.html", AppsRoutes::noticeEditPage);
        Backend.on("OA", "mobile/notice/detailGetById.html", AppsRoutes::noticeDetail);
        Backend.on("OA", "mobile/notice/do/publish", AppsRoutes::noticePublish);
        // C1, C3 contracts
        Backend.on("OA", "mobile/justice/justiceDept.html", AppsRoutes::justiceDept);
        Backend.on("OA", "mobile/justice/justiceList.html", AppsRoutes::justiceList);
        Backend.on("OA", "mobile/justice/justiceDetail.html", AppsRoutes::justiceDetail);
        // F1 fuel records
        Backend.on("OA", "mobile/oilRecord/index.html", AppsRoutes::oilIndex);
        Backend.on("OA", "mobile/oilRecord/do/add", AppsRoutes::oilAdd);
        // E4 driver ratings
        Backend.on("OA", "mobile/vehicleMag/vehicleComment.html", AppsRoutes::ratePage);
        Backend.on("OA", "mobile/vehicleMag/vehicleGradeDetail.html", AppsRoutes::gradePage);
        Backend.on("OA", "mobile/vehicleMag/do/rate", AppsRoutes::rate);
    }

    // ------------------------------------------------------------------ S1-S7 anonymous feedback pages

    static Map<String, Object> fbType(Object id) {
        return Backend.find("suggest_types", "ID", id);
    }

    static String fbStatus(Map<String, Object> s) {
        switch (Backend.str(s.get("STATUS"))) {
            case "new": return "待指派";
            case "assigned": return "处理中";
            default: return "已反馈";
        }
    }

    @SuppressWarnings("unchecked")
    static boolean handles(Map<String, Object> s, Map<String, Object> u) {
        return ((List<Object>) s.getOrDefault("HANDLERS", new ArrayList<>())).contains(uid(u));
    }

    /**
     * The feedback lists. role admin (all: by category "type", "open", "answered", "search" by key), handler (the
     * ones assigned to the user), applicant (the user's own). Links as the screens read them: oa://indexDetail!path,
     * oa://indexDetail!flag!path (flag 0: still to answer), oa://applyDetail!path.
     */
    static Object fbList(Backend.Req q, String role, String which) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return denied(q, "登录已失效，请重新登录");
        }
        if (!role.equals("applicant") && !suggestRole(u, role)) {
            return denied(q, "没有权限查看");
        }
        String key = Backend.str(q.param("key"));
        StringBuilder b = new StringBuilder();
        if (which.equals("search")) {
            b.append("<script>var searchModule={getstr:function(k){location.href=location.pathname+'?_token='+encodeURIComponent(TOKEN)")
                    .append("+'&key='+encodeURIComponent(k)}}</script>");
            if (key.isEmpty()) {
                return html(q, "搜索", b.append("<p class=\"muted\">请输入标题、意见与反馈进行搜索</p>").toString());
            }
        }
        if (which.equals("type")) {
            Map<String, Object> t = fbType(q.param("type"));
            b.append("<h3>").append(esc(t == null ? "" : t.get("NAME"))).append("</h3><p><a href=\"oa://adminEdit\">编辑分类</a></p>");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : Backend.list("suggestions")) {
            String status = Backend.str(s.get("STATUS"));
            boolean keep;
            if (role.equals("applicant")) {
                keep = Backend.str(s.get("UID")).equals(uid(u));
            } else if (role.equals("handler") && !handles(s, u)) {
                keep = false;
            } else if (which.equals("type")) {
                keep = Backend.str(s.get("TYPE_ID")).equals(Backend.str(q.param("type")));
            } else if (which.equals("open")) {
                keep = role.equals("admin") ? !status.equals("answered") : status.equals("assigned");
            } else if (which.equals("answered")) {
                keep = status.equals("answered");
            } else {
                keep = has(s.get("TITLE"), key) || has(s.get("CONTENT"), key);
            }
            if (keep) {
                rows.add(s);
            }
        }
        rows.sort((a, c) -> Backend.str(c.get("CREATE_DATE")).compareTo(Backend.str(a.get("CREATE_DATE"))));
        b.append("<ul>");
        for (Map<String, Object> s : rows) {
            String path = "mobile/feedback/detail.html?id=" + s.get("ID") + "&" + tokenQuery(q);
            String flag = Backend.str(s.get("STATUS")).equals(role.equals("admin") ? "new" : "assigned") ? "0" : "1";
            String link = role.equals("applicant") ? "oa://applyDetail!" + path
                    : role.equals("admin") && (which.equals("type") || which.equals("search")) ? "oa://indexDetail!" + path
                    : "oa://indexDetail!" + flag + "!" + path;
            Map<String, Object> t = fbType(s.get("TYPE_ID"));
            b.append("<li><a href=\"").append(esc(link)).append("\">").append(esc(s.get("TITLE"))).append("</a><br><span class=\"muted\">")
                    .append(esc(t == null ? "" : t.get("NAME"))).append(" · ").append(esc(s.get("CREATE_DATE"))).append(" · ")
                    .append(fbStatus(s)).append("</span></li>");
        }
        b.append(rows.isEmpty() ? "<p class=\"muted\">暂无反馈</p>" : "").append("</ul>");
        return html(q, "匿名反馈", b.toString());
    }

    /** The categories with their number of items and of items still open: oa://adminIndex!name!path. */
    static Object fbAdminIndex(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null || !suggestRole(u, "admin")) {
            return denied(q, u == null ? "登录已失效，请重新登录" : "没有权限查看");
        }
        StringBuilder b = new StringBuilder("<ul>");
        for (Map<String, Object> t : Backend.list("suggest_types")) {
            int all = 0;
            int open = 0;
            for (Map<String, Object> s : Backend.list("suggestions")) {
                if (Backend.str(s.get("TYPE_ID")).equals(Backend.str(t.get("ID")))) {
                    all++;
                    open += Backend.str(s.get("STATUS")).equals("answered") ? 0 : 1;
                }
            }
            b.append("<li><a href=\"oa://adminIndex!").append(esc(enc(t.get("NAME")))).append("!mobile/feedback/admin/list.html?type=")
                    .append(esc(t.get("ID"))).append("&").append(esc(tokenQuery(q))).append("\">").append(esc(t.get("NAME")))
                    .append("</a> <span class=\"muted\">共").append(all).append("条，待处理").append(open).append("条</span></li>");
        }
        return html(q, "匿名反馈", b.append("</ul>").toString());
    }

    /** The form of a new feedback; addModule.submitData() sends it, then the page goes to oa://openLastPage. */
    static Object fbAddPage(Backend.Req q) {
        if (me(q) == null) {
            return denied(q, "登录已失效，请重新登录");
        }
        StringBuilder b = new StringBuilder("<p><select id=\"type\">");
        for (Map<String, Object> t : Backend.list("suggest_types")) {
            b.append("<option value=\"").append(esc(t.get("ID"))).append("\">").append(esc(t.get("NAME"))).append("</option>");
        }
        b.append("</select></p><p><input id=\"title\" placeholder=\"标题\"></p><p><textarea id=\"content\" rows=\"8\" placeholder=\"意见与反馈\">")
                .append("</textarea></p><p class=\"muted\">反馈以匿名方式提交</p><script>var addModule={submitData:function(){")
                .append("post('/mobile/feedback/do/add',{type:document.getElementById('type').value,title:document.getElementById('title').value,")
                .append("content:document.getElementById('content').value},function(){location.href='oa://openLastPage'})}}</script>");
        return html(q, "提交反馈", b.toString());
    }

    /** type, title, content: a new feedback of the user, waiting for an admin to assign it. */
    static Object fbAdd(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (fbType(q.param("type")) == null) {
            return Backend.fail("请选择分类");
        }
        if (Backend.empty(q.param("title")) || Backend.empty(q.param("content"))) {
            return Backend.fail("请填写标题和内容");
        }
        Backend.list("suggestions").add(Backend.obj("ID", Integer.parseInt(nextId("suggestions", "ID")), "UID", uid(u),
                "TYPE_ID", Backend.str(q.param("type")), "TITLE", q.param("title"), "CONTENT", q.param("content"),
                "CREATE_DATE", Backend.now(), "STATUS", "new", "HANDLERS", new ArrayList<>(), "REPLIES", new ArrayList<>(), "READ", 0));
        return Backend.ok("提交成功");
    }

    /**
     * id: one feedback for its admin, handlers or applicant (never the applicant's name). A handler of an item
     * still open gets the reply box (vipDetail.submit()); an admin's view is remembered for the assign page; the
     * applicant's view of an answer marks it read.
     */
    @SuppressWarnings("unchecked")
    static Object fbDetail(Backend.Req q) {
        Map<String, Object> u = me(q);
        Map<String, Object> s = Backend.find("suggestions", "ID", q.param("id"));
        if (u == null || s == null) {
            return denied(q, u == null ? "登录已失效，请重新登录" : "反馈不存在");
        }
        boolean admin = suggestRole(u, "admin");
        boolean mine = Backend.str(s.get("UID")).equals(uid(u));
        if (!admin && !handles(s, u) && !mine) {
            return denied(q, "没有权限查看");
        }
        if (admin) {
            Backend.list("suggest_views").removeIf(v -> Backend.str(v.get("uid")).equals(uid(u)));
            Backend.list("suggest_views").add(Backend.obj("uid", uid(u), "id", Backend.str(s.get("ID"))));
        }
        if (mine && "answered".equals(s.get("STATUS"))) {
            s.put("READ", 1);
        }
        Map<String, Object> t = fbType(s.get("TYPE_ID"));
        StringBuilder b = new StringBuilder("<h3>").append(esc(s.get("TITLE"))).append("</h3><p class=\"muted\">")
                .append(esc(t == null ? "" : t.get("NAME"))).append(" · 匿名 · ").append(esc(s.get("CREATE_DATE"))).append(" · ")
                .append(fbStatus(s)).append("</p><p>").append(esc(s.get("CONTENT"))).append("</p>");
        List<String> names = new ArrayList<>();
        for (Object h : (List<Object>) s.get("HANDLERS")) {
            names.add(userName(Backend.str(h)));
        }
        if (!names.isEmpty()) {
            b.append("<p class=\"muted\">处理人：").append(esc(String.join("、", names))).append("</p>");
        }
        for (Map<String, Object> r : (List<Map<String, Object>>) s.get("REPLIES")) {
            b.append("<p><b>").append(esc(userName(Backend.str(r.get("UID"))))).append("</b> <span class=\"muted\">")
                    .append(esc(r.get("DATE"))).append("</span><br>").append(esc(r.get("CONTENT"))).append("</p>");
        }
        boolean canReply = handles(s, u) && "assigned".equals(s.get("STATUS"));
        if (canReply) {
            b.append("<p><textarea id=\"reply\" rows=\"6\" placeholder=\"反馈意见\"></textarea></p>");
        }
        b.append("<script>var vipDetail={submit:function(){").append(canReply
                ? "post('/mobile/feedback/do/reply',{id:" + js(s.get("ID")) + ",content:document.getElementById('reply').value},"
                + "function(){location.href='oa://openLastPage'})" : "alert('当前不能提交')").append("}}</script>");
        return html(q, "反馈详情", b.toString());
    }

    /** id, content: a handler answers an item assigned to them. */
    @SuppressWarnings("unchecked")
    static Object fbReply(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        Map<String, Object> s = Backend.find("suggestions", "ID", q.param("id"));
        if (s == null || !handles(s, u) || !"assigned".equals(s.get("STATUS"))) {
            return Backend.fail("该反馈不能由您处理");
        }
        if (Backend.empty(q.param("content")) || q.param("content").trim().isEmpty()) {
            return Backend.fail("请填写反馈意见");
        }
        ((List<Object>) s.get("REPLIES")).add(Backend.obj("UID", uid(u), "CONTENT", q.param("content"), "DATE", Backend.now()));
        s.put("STATUS", "answered");
        s.put("READ", 0);
        return Backend.ok("提交成功");
    }

    static Map<String, Object> fbViewed(Map<String, Object> u) {
        Map<String, Object> v = Backend.find("suggest_views", "uid", uid(u));
        return v == null ? null : Backend.find("suggestions", "ID", v.get("id"));
    }

    /**
     * The assign page of the feedback the admin opened last: people to tick (the category's handlers ticked),
     * searchPeo(key) filters them, showConsultLayer() confirms and assigns, then oa://openLastPage.
     */
    @SuppressWarnings("unchecked")
    static Object fbAssignPage(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null || !suggestRole(u, "admin")) {
            return denied(q, u == null ? "登录已失效，请重新登录" : "没有权限指派");
        }
        Map<String, Object> s = fbViewed(u);
        if (s == null) {
            return denied(q, "请先打开要指派的反馈");
        }
        Map<String, Object> t = fbType(s.get("TYPE_ID"));
        List<Object> ticked = !((List<Object>) s.get("HANDLERS")).isEmpty() ? (List<Object>) s.get("HANDLERS")
                : t == null ? new ArrayList<>() : (List<Object>) t.getOrDefault("HANDLERS", new ArrayList<>());
        StringBuilder b = new StringBuilder("<p>指派：").append(esc(s.get("TITLE"))).append("</p><ul>");
        for (Map<String, Object> p : Backend.list("users")) {
            b.append("<li class=\"peo\" data-name=\"").append(esc(p.get("account_name"))).append(p.get("user")).append("\"><label><input type=\"checkbox\" name=\"peo\" value=\"")
                    .append(esc(p.get("uid"))).append("\"").append(ticked.contains(Backend.str(p.get("uid"))) ? " checked" : "").append("> ")
                    .append(esc(p.get("account_name"))).append("</label></li>");
        }
        b.append("</ul><script>function searchPeo(k){document.querySelectorAll('.peo').forEach(function(e){")
                .append("e.style.display=e.getAttribute('data-name').indexOf(k)>=0?'':'none'})}")
                .append("function showConsultLayer(){var v=checked('peo');if(!v){alert('请选择指派人');return}")
                .append("if(confirm('确认指派？')){post('/mobile/feedback/do/assign',{uids:v},function(){location.href='oa://openLastPage'})}}</script>");
        return html(q, "指派", b.toString());
    }

    /** uids (comma separated): the admin assigns the feedback opened last to these handlers. */
    static Object fbAssign(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (!suggestRole(u, "admin")) {
            return Backend.fail("没有权限指派");
        }
        Map<String, Object> s = fbViewed(u);
        if (s == null || "answered".equals(s.get("STATUS"))) {
            return Backend.fail("该反馈不能指派");
        }
        List<Object> uids = new ArrayList<>();
        for (String id : Backend.str(q.param("uids")).split(",")) {
            if (Backend.find("users", "uid", id.trim()) != null) {
                uids.add(id.trim());
            }
        }
        if (uids.isEmpty()) {
            return Backend.fail("请选择指派人");
        }
        s.put("HANDLERS", uids);
        s.put("STATUS", "assigned");
        return Backend.ok("指派成功");
    }

    /** depname: edit a category's name and its usual handlers; saved through do/editType, then oa://openLastPage. */
    @SuppressWarnings("unchecked")
    static Object fbEditPage(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null || !suggestRole(u, "admin")) {
            return denied(q, u == null ? "登录已失效，请重新登录" : "没有权限编辑");
        }
        Map<String, Object> t = Backend.find("suggest_types", "NAME", q.param("depname"));
        if (t == null) {
            return denied(q, "分类不存在");
        }
        List<Object> handlers = (List<Object>) t.getOrDefault("HANDLERS", new ArrayList<>());
        StringBuilder b = new StringBuilder("<p>名称 <input id=\"name\" value=\"").append(esc(t.get("NAME"))).append("\"></p><p>默认处理人</p><ul>");
        for (Map<String, Object> p : Backend.list("users")) {
            b.append("<li><label><input type=\"checkbox\" name=\"peo\" value=\"").append(esc(p.get("uid"))).append("\"")
                    .append(handlers.contains(Backend.str(p.get("uid"))) ? " checked" : "").append("> ").append(esc(p.get("account_name")))
                    .append("</label></li>");
        }
        b.append("</ul><button onclick=\"post('/mobile/feedback/do/editType',{depname:").append(esc(js(t.get("NAME"))))
                .append(",name:document.getElementById('name').value,handlers:checked('peo')},function(){location.href='oa://openLastPage'})\">保存</button>");
        return html(q, "编辑分类", b.toString());
    }

    /** depname, name, handlers: renames a category and sets its usual handlers. */
    static Object fbEditType(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (!suggestRole(u, "admin")) {
            return Backend.fail("没有权限编辑");
        }
        Map<String, Object> t = Backend.find("suggest_types", "NAME", q.param("depname"));
        String name = Backend.str(q.param("name")).trim();
        if (t == null) {
            return Backend.fail("分类不存在");
        }
        Map<String, Object> same = Backend.find("suggest_types", "NAME", name);
        if (name.isEmpty() || (same != null && same != t)) {
            return Backend.fail(name.isEmpty() ? "请填写名称" : "名称已存在");
        }
        List<Object> handlers = new ArrayList<>();
        for (String id : Backend.str(q.param("handlers")).split(",")) {
            if (Backend.find("users", "uid", id.trim()) != null) {
                handlers.add(id.trim());
            }
        }
        t.put("NAME", name);
        t.put("HANDLERS", handlers);
        return Backend.ok("保存成功");
    }

    // ------------------------------------------------------------------ P1-P2 projects pages

    static Map<String, Object> pmFilterOf(Map<String, Object> u) {
        Map<String, Object> f = Backend.find("pm_filters", "uid", uid(u));
        if (f == null) {
            f = Backend.obj("uid", uid(u), "dept", "", "manager", "");
            Backend.list("pm_filters").add(f);
        }
        return f;
    }

    /**
     * The projects, filtered by the user's department / manager choice (oa://filterDept!path, oa://filterManager!path)
     * and by period in the page: showPageList('month'|'months'|'year'|'all', reset) keeps the projects started in this
     * month, quarter, year or any time. oa://enterDetail!name!path opens the nodes of one. Reloads when shown again.
     */
    @SuppressWarnings("unchecked")
    static Object pmHome(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return denied(q, "登录已失效，请重新登录");
        }
        Map<String, Object> f = pmFilterOf(u);
        StringBuilder b = new StringBuilder("<p><a href=\"oa://filterDept!mobile/itemShow/filter.html?type=dept&").append(esc(tokenQuery(q)))
                .append("\">部门：").append(esc(f.get("dept").equals("") ? "全部" : f.get("dept"))).append("</a> · ")
                .append("<a href=\"oa://filterManager!mobile/itemShow/filter.html?type=manager&").append(esc(tokenQuery(q)))
                .append("\">负责人：").append(esc(f.get("manager").equals("") ? "全部" : userName(Backend.str(f.get("manager"))))).append("</a></p><ul>");
        for (Map<String, Object> p : Backend.list("projects")) {
            if ((!"".equals(f.get("dept")) && !Backend.str(p.get("DEPT")).equals(f.get("dept")))
                    || (!"".equals(f.get("manager")) && !Backend.str(p.get("MANAGER_UID")).equals(f.get("manager")))) {
                continue;
            }
            List<Map<String, Object>> nodes = (List<Map<String, Object>>) p.get("nodes");
            int done = 0;
            for (Map<String, Object> n : nodes) {
                done += Backend.empty(Backend.str(n.get("DONE_DATE"))) ? 0 : 1;
            }
            b.append("<li class=\"pm\" data-start=\"").append(esc(p.get("START_DATE"))).append("\"><a href=\"oa://enterDetail!")
                    .append(esc(enc(p.get("NAME")))).append("!mobile/itemShow/nodeList.html?id=").append(esc(p.get("ID"))).append("&")
                    .append(esc(tokenQuery(q))).append("\">").append(esc(p.get("NAME"))).append("</a><br><span class=\"muted\">")
                    .append(esc(p.get("DEPT"))).append(" · ").append(esc(userName(Backend.str(p.get("MANAGER_UID"))))).append(" · ")
                    .append(esc(p.get("START_DATE"))).append("~").append(esc(p.get("END_DATE"))).append(" · 节点").append(done).append("/")
                    .append(nodes.size()).append("</span></li>");
        }
        b.append("</ul><script>function showPageList(period,reset){var now=new Date(),y=now.getFullYear(),m=now.getMonth();")
                .append("document.querySelectorAll('.pm').forEach(function(e){var d=e.getAttribute('data-start').split('-'),")
                .append("py=+d[0],pm=+d[1]-1,keep=period=='all'||(py==y&&(period=='year'||(period=='months'&&Math.floor(pm/3)==Math.floor(m/3))")
                .append("||(period=='month'&&pm==m)));e.style.display=keep?'':'none'});if(reset){window.scrollTo(0,0)}}")
                .append("document.addEventListener('visibilitychange',function(){if(!document.hidden){location.reload()}})</script>");
        return html(q, "项目管理", b.toString());
    }

    /** type dept|manager: the choices; completeDept() / completeManager() saves the ticked one, then oa://openLastPage. */
    static Object pmFilterPage(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return denied(q, "登录已失效，请重新登录");
        }
        boolean dept = !"manager".equals(q.param("type"));
        String current = Backend.str(pmFilterOf(u).get(dept ? "dept" : "manager"));
        List<String> values = new ArrayList<>();
        values.add("");
        for (Map<String, Object> p : Backend.list("projects")) {
            String v = Backend.str(p.get(dept ? "DEPT" : "MANAGER_UID"));
            if (!values.contains(v)) {
                values.add(v);
            }
        }
        StringBuilder b = new StringBuilder("<ul>");
        for (String v : values) {
            b.append("<li><label><input type=\"radio\" name=\"v\" value=\"").append(esc(v)).append("\"").append(v.equals(current) ? " checked" : "")
                    .append("> ").append(esc(v.isEmpty() ? "全部" : dept ? v : userName(v))).append("</label></li>");
        }
        String fn = "post('/mobile/itemShow/do/filter',{type:'" + (dept ? "dept" : "manager") + "',value:checked('v')},"
                + "function(){location.href='oa://openLastPage'})";
        b.append("</ul><script>function completeDept(){").append(fn).append("}function completeManager(){").append(fn).append("}</script>");
        return html(q, dept ? "选择部门" : "选择负责人", b.toString());
    }

    /** type dept|manager, value ("" for all): the user's project filter. */
    static Object pmFilter(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        String type = q.param("type");
        if (!"dept".equals(type) && !"manager".equals(type)) {
            return Backend.fail("未知筛选");
        }
        pmFilterOf(u).put(type, Backend.str(q.param("value")));
        return Backend.ok("筛选已保存");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> pmNodeOf(Map<String, Object> p, String nodeId) {
        for (Map<String, Object> n : (List<Map<String, Object>>) p.get("nodes")) {
            if (Backend.str(n.get("NODE_ID")).equals(nodeId)) {
                return n;
            }
        }
        return null;
    }

    /** id: the nodes of a project, each oa://filterDept!path to its detail. */
    @SuppressWarnings("unchecked")
    static Object pmNodes(Backend.Req q) {
        Map<String, Object> p = Backend.find("projects", "ID", q.param("id"));
        if (me(q) == null || p == null) {
            return denied(q, p == null ? "项目不存在" : "登录已失效，请重新登录");
        }
        StringBuilder b = new StringBuilder("<h3>").append(esc(p.get("NAME"))).append("</h3><ul>");
        for (Map<String, Object> n : (List<Map<String, Object>>) p.get("nodes")) {
            b.append("<li><a href=\"oa://filterDept!mobile/itemShow/nodeDetail.html?id=").append(esc(p.get("ID"))).append("&node=")
                    .append(esc(n.get("NODE_ID"))).append("&").append(esc(tokenQuery(q))).append("\">").append(esc(n.get("NAME")))
                    .append("</a><br><span class=\"muted\">").append(esc(userName(Backend.str(n.get("OWNER_UID"))))).append(" · 计划")
                    .append(esc(n.get("PLAN_DATE"))).append(" · ").append(Backend.empty(Backend.str(n.get("DONE_DATE"))) ? "未完成"
                            : "完成于" + esc(n.get("DONE_DATE"))).append("</span></li>");
        }
        return html(q, "项目节点", b.append("</ul>").toString());
    }

    /**
     * id, node: one node: its text, attachments (oa://download?url), its workflow (oa://openRelated!wf_id!url) and
     * the way back to all nodes of the project (oa://openXMnodeDetail!name!url).
     */
    @SuppressWarnings("unchecked")
    static Object pmNode(Backend.Req q) {
        Map<String, Object> p = Backend.find("projects", "ID", q.param("id"));
        Map<String, Object> n = p == null ? null : pmNodeOf(p, q.param("node"));
        if (me(q) == null || n == null) {
            return denied(q, n == null ? "节点不存在" : "登录已失效，请重新登录");
        }
        StringBuilder b = new StringBuilder("<h3>").append(esc(n.get("NAME"))).append("</h3><p class=\"muted\">")
                .append(esc(userName(Backend.str(n.get("OWNER_UID"))))).append(" · 计划").append(esc(n.get("PLAN_DATE"))).append(" · ")
                .append(Backend.empty(Backend.str(n.get("DONE_DATE"))) ? "未完成" : "完成于" + esc(n.get("DONE_DATE"))).append("</p><p>")
                .append(esc(n.get("CONTENT"))).append("</p>");
        for (Map<String, Object> a : (List<Map<String, Object>>) n.getOrDefault("ATTACHMENTS", new ArrayList<>())) {
            b.append("<p><a href=\"oa://download?").append(esc(enc(a.get("url")))).append("\">附件：").append(esc(a.get("name"))).append("</a></p>");
        }
        if (!Backend.empty(Backend.str(n.get("WF_ID")))) {
            String wf = Backend.str(n.get("WF_ID"));
            b.append("<p><a href=\"oa://openRelated!").append(esc(enc(wf))).append("!").append(esc(enc("https://oa.example/mobile/"
                    + Backend.str(n.get("WF_NODE")) + ".html?wfid=" + wf + "&formAction=view&token=" + enc(q.param("_token")) + "&pid=&last_wfid="))).append("\">相关流程 ").append(esc(wf)).append("</a></p>");
        }
        b.append("<p><a href=\"oa://openXMnodeDetail!").append(esc(enc(p.get("NAME")))).append("!").append(esc(enc("https://oa.example/mobile/itemShow/nodeList.html?id="
                + p.get("ID") + "&" + tokenQuery(q)))).append("\">项目全部节点</a></p>");
        return html(q, "节点详情", b.toString());
    }

    // ------------------------------------------------------------------ N1-N3 notices

    static boolean noticeEditor(Map<String, Object> u) {
        return Backend.find("notice_editors", "uid", uid(u)) != null;
    }

    /** The notices, newest first, each oa://openNotice!url of its page. */
    static Object noticeList(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return denied(q, "登录已失效，请重新登录");
        }
        List<Map<String, Object>> rows = new ArrayList<>(Backend.list("notices"));
        rows.sort((a, b) -> Backend.str(b.get("CREATE_DATE")).compareTo(Backend.str(a.get("CREATE_DATE"))));
        StringBuilder b = new StringBuilder("<ul>");
        for (Map<String, Object> n : rows) {
            b.append("<li><a href=\"oa://openNotice!https://oa.example/mobile/notice/detailGetById.html?WF_ID=").append(esc(n.get("WF_ID")))
                    .append("&").append(esc(tokenQuery(q))).append("\">").append(esc(n.get("TITLE"))).append("</a><br><span class=\"muted\">")
                    .append(esc(userName(Backend.str(n.get("AUTHOR_UID"))))).append(" · ").append(esc(n.get("CREATE_DATE"))).append("</span></li>");
        }
        return html(q, "公告", b.append(rows.isEmpty() ? "<p class=\"muted\">暂无公告</p>" : "").append("</ul>").toString());
    }

    /** The form of a new notice (editors only); published through do/publish, then oa://openLastPage. */
    static Object noticeEditPage(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null || !noticeEditor(u)) {
            return denied(q, u == null ? "登录已失效，请重新登录" : "没有发布公告的权限");
        }
        return html(q, "发布公告", "<p><input id=\"title\" placeholder=\"标题\"></p><p><textarea id=\"content\" rows=\"10\" placeholder=\"内容\">"
                + "</textarea></p><button onclick=\"post('/mobile/notice/do/publish',{title:document.getElementById('title').value,"
                + "content:document.getElementById('content').value},function(){location.href='oa://openLastPage'})\">发布</button>");
    }

    /** WF_ID: one notice. */
    static Object noticeDetail(Backend.Req q) {
        Map<String, Object> n = Backend.find("notices", "WF_ID", q.param("WF_ID"));
        if (me(q) == null || n == null) {
            return denied(q, n == null ? "公告不存在" : "登录已失效，请重新登录");
        }
        return html(q, "公告详情", "<h3>" + esc(n.get("TITLE")) + "</h3><p class=\"muted\">" + esc(userName(Backend.str(n.get("AUTHOR_UID"))))
                + " · " + esc(n.get("CREATE_DATE")) + "</p><p>" + esc(n.get("CONTENT")).replace("\n", "<br>") + "</p>");
    }

    /** title, content: an editor publishes a notice. */
    static Object noticePublish(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (!noticeEditor(u)) {
            return Backend.fail("没有发布公告的权限");
        }
        if (Backend.empty(q.param("title")) || Backend.empty(q.param("content"))) {
            return Backend.fail("请填写标题和内容");
        }
        long max = 0;
        for (Map<String, Object> n : Backend.list("notices")) {
            max = Math.max(max, Backend.number(Backend.str(n.get("WF_ID")).replaceAll("\\D", "")));
        }
        Backend.list("notices").add(Backend.obj("WF_ID", "GG" + (max + 1), "TITLE", q.param("title"), "CONTENT", q.param("content"),
                "AUTHOR_UID", uid(u), "CREATE_DATE", Backend.now()));
        return Backend.ok("发布成功");
    }

    // ------------------------------------------------------------------ C1, C3 contracts pages

    /** The departments with their number of contracts: oa://openJustice!(encoded list url with _token and dept). */
    static Object justiceDept(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null || permission(u, "contract_permissions") != 1) {
            return denied(q, u == null ? "登录已失效，请重新登录" : "没有查看合同的权限");
        }
        Map<String, Integer> depts = new LinkedHashMap<>();
        depts.put("", Backend.list("contracts").size());
        for (Map<String, Object> c : Backend.list("contracts")) {
            depts.merge(Backend.str(c.get("APPLY_DEPT_NAME")), 1, Integer::sum);
        }
        StringBuilder b = new StringBuilder("<ul>");
        for (Map.Entry<String, Integer> d : depts.entrySet()) {
            String url = "https://oa.example/mobile/justice/justiceList.html?" + tokenQuery(q) + "&dept=" + d.getKey();
            b.append("<li><a href=\"oa://openJustice!").append(esc(enc(url))).append("\">").append(esc(d.getKey().isEmpty() ? "所有合同" : d.getKey()))
                    .append("</a> <span class=\"muted\">").append(d.getValue()).append("份</span></li>");
        }
        return html(q, "合同", b.append("</ul>").toString());
    }

    /** dept: its contracts, each oa://openJustice!(encoded detail url). */
    static Object justiceList(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null || permission(u, "contract_permissions") != 1) {
            return denied(q, u == null ? "登录已失效，请重新登录" : "没有查看合同的权限");
        }
        StringBuilder b = new StringBuilder("<ul>");
        for (Map<String, Object> c : contracts(q.param("dept"), null)) {
            String url = "https://oa.company.example/mobile/justice/justiceDetail.html?WF_ID=" + c.get("WF_ID") + "&" + tokenQuery(q);
            b.append("<li><a href=\"oa://openJustice!").append(esc(enc(url))).append("\">").append(esc(c.get("CONTRACT_NAME")))
                    .append("</a><br><span class=\"muted\">").append(esc(c.get("APPLY_MAN"))).append("-").append(esc(c.get("APPLY_DEPT_NAME")))
                    .append("-").append(esc(c.get("PROJECT"))).append(Backend.number(Backend.str(c.get("IS_RECORD"))) == 1 ? " · 已备案" : " · 未备案")
                    .append("</span></li>");
        }
        return html(q, "合同列表", b.append("</ul>").toString());
    }

    /** WF_ID: one contract with its attachments (oa://download?url, the file name after the last =). */
    @SuppressWarnings("unchecked")
    static Object justiceDetail(Backend.Req q) {
        Map<String, Object> u = me(q);
        Map<String, Object> c = Backend.find("contracts", "WF_ID", q.param("WF_ID"));
        if (u == null || c == null || permission(u, "contract_permissions") != 1) {
            return denied(q, u == null ? "登录已失效，请重新登录" : c == null ? "合同不存在" : "没有查看合同的权限");
        }
        StringBuilder b = new StringBuilder("<h3>").append(esc(c.get("CONTRACT_NAME"))).append("</h3>");
        for (String[] f : new String[][]{{"流程号", "WF_ID"}, {"申请人", "APPLY_MAN"}, {"部门", "APPLY_DEPT_NAME"}, {"项目", "PROJECT"},
                {"合作方", "PARTNER"}, {"金额", "AMOUNT"}, {"申请日期", "APPLY_DATE"}}) {
            b.append("<p>").append(f[0]).append("：").append(esc(c.get(f[1]))).append("</p>");
        }
        b.append("<p>备案：").append(Backend.number(Backend.str(c.get("IS_RECORD"))) == 1 ? "已备案" : "未备案").append("</p>");
        for (Map<String, Object> a : (List<Map<String, Object>>) c.getOrDefault("ATTACHMENTS", new ArrayList<>())) {
            b.append("<p><a href=\"oa://download?").append(esc(enc(a.get("url")))).append("\">附件：").append(esc(a.get("name"))).append("</a></p>");
        }
        return html(q, "合同详情", b.toString());
    }

    // ------------------------------------------------------------------ F1 fuel records

    static boolean driver(Map<String, Object> u) {
        return identity(u).equals("driver") || identity(u).equals("drivermanager");
    }

    /** token: the driver's fuel records with this month's totals and the form of a new one (then the page reloads). */
    static Object oilIndex(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null || !driver(u)) {
            return denied(q, u == null ? "登录已失效，请重新登录" : "只有司机可以记录油费");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : Backend.list("fuel_records")) {
            if (Backend.str(r.get("UID")).equals(uid(u))) {
                rows.add(r);
            }
        }
        rows.sort((a, b) -> Backend.str(b.get("DATE")).compareTo(Backend.str(a.get("DATE"))));
        String month = Backend.now().substring(0, 7);
        double liters = 0;
        double amount = 0;
        StringBuilder list = new StringBuilder("<ul>");
        for (Map<String, Object> r : rows) {
            if (Backend.str(r.get("DATE")).startsWith(month)) {
                liters += Double.parseDouble(Backend.str(r.get("LITERS")));
                amount += Double.parseDouble(Backend.str(r.get("AMOUNT")));
            }
            list.append("<li>").append(esc(r.get("DATE"))).append(" ").append(esc(r.get("STATION"))).append("<br><span class=\"muted\">")
                    .append(esc(r.get("LITERS"))).append("升 · ").append(esc(r.get("AMOUNT"))).append("元 · 里程").append(esc(r.get("MILEAGE")))
                    .append("km</span></li>");
        }
        return html(q, "油费记录", String.format(Locale.US, "<p>本月加油 %.2f 升，共 %.2f 元</p>", liters, amount)
                + "<p><input id=\"date\" placeholder=\"日期 yyyy-MM-dd\" value=\"" + Backend.now().substring(0, 10) + "\"> "
                + "<input id=\"station\" placeholder=\"加油站\"> <input id=\"liters\" placeholder=\"升\"> <input id=\"amount\" placeholder=\"金额\"> "
                + "<input id=\"mileage\" placeholder=\"里程\"> <button onclick=\"post('/mobile/oilRecord/do/add',{DATE:v('date'),STATION:v('station'),"
                + "LITERS:v('liters'),AMOUNT:v('amount'),MILEAGE:v('mileage')},function(){location.reload()})\">记录</button></p>"
                + "<script>function v(id){return document.getElementById(id).value}</script>"
                + list.append(rows.isEmpty() ? "<p class=\"muted\">暂无记录</p>" : "").append("</ul><p><a href=\"oa://openLastPage\">返回</a></p>"));
    }

    /** DATE, STATION, LITERS, AMOUNT, MILEAGE: a fuel record of the driver (mileage not below their last one). */
    static Object oilAdd(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (!driver(u)) {
            return Backend.fail("只有司机可以记录油费");
        }
        Double liters = mileage(q.param("LITERS"));
        Double amount = mileage(q.param("AMOUNT"));
        Double km = mileage(q.param("MILEAGE"));
        Date date = Backend.empty(q.param("DATE")) ? null : parse(q.param("DATE"));
        if (date == null || liters == null || amount == null || km == null || liters <= 0 || amount <= 0) {
            return Backend.fail("请填写正确的日期、升数、金额和里程");
        }
        for (Map<String, Object> r : Backend.list("fuel_records")) {
            Double last = mileage(Backend.str(r.get("MILEAGE")));
            if (Backend.str(r.get("UID")).equals(uid(u)) && last != null && last > km) {
                return Backend.fail("里程不能小于上次记录的" + r.get("MILEAGE") + "km");
            }
        }
        Backend.list("fuel_records").add(Backend.obj("ID", Integer.parseInt(nextId("fuel_records", "ID")), "UID", uid(u),
                "DATE", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date), "STATION", Backend.str(q.param("STATION")),
                "LITERS", q.param("LITERS"), "AMOUNT", q.param("AMOUNT"), "MILEAGE", q.param("MILEAGE")));
        return Backend.ok("记录成功");
    }

    // ------------------------------------------------------------------ E4 driver ratings pages

    /** STATISTICS_ID = driver uid-year-quarter: the driver and quarter, or null. */
    static String[] statistics(String id) {
        String[] p = Backend.str(id).split("-");
        return p.length == 3 && Backend.find("car_drivers", "UID", p[0]) != null && Backend.number(p[2]) >= 1 && Backend.number(p[2]) <= 4 ? p : null;
    }

    static Map<String, Object> quarterSums(String[] s) {
        int year = (int) Backend.number(s[1]);
        int quarter = (int) Backend.number(s[2]);
        return sums(s[0], b -> b.get(Calendar.YEAR) == year && b.get(Calendar.MONTH) / 3 + 1 == quarter);
    }

    /** STATISTICS_ID: the form of the user's grade (S/A/B/C) and comment of a driver's quarter; then oa://openLastPage. */
    static Object ratePage(Backend.Req q) {
        Map<String, Object> u = me(q);
        String[] s = statistics(q.param("STATISTICS_ID"));
        if (u == null || s == null) {
            return denied(q, u == null ? "登录已失效，请重新登录" : "统计不存在");
        }
        Map<String, Object> sum = quarterSums(s);
        StringBuilder b = new StringBuilder("<h3>").append(esc(userOrName(Backend.find("car_drivers", "UID", s[0])))).append(" ")
                .append(esc(s[1])).append("年第").append(esc(s[2])).append("季度</h3><p class=\"muted\">出车").append(Backend.number(Backend.str(sum.get("TOTLE_TIME"))) / 60)
                .append("小时，").append(esc(sum.get("TOTAL_MEILAGE"))).append("km</p>");
        Map<String, Object> mine = rating(Backend.str(q.param("STATISTICS_ID")), uid(u));
        if (mine != null) {
            return html(q, "评价", b.append("<p>您的评价：").append(esc(mine.get("GRADE"))).append(" ").append(esc(mine.get("COMMENT"))).append("</p>").toString());
        }
        for (String g : new String[]{"S", "A", "B", "C"}) {
            b.append("<label><input type=\"radio\" name=\"grade\" value=\"").append(g).append("\"> ").append(g).append("</label> ");
        }
        b.append("<p><textarea id=\"comment\" rows=\"5\" placeholder=\"评语\"></textarea></p><button onclick=\"post('/mobile/vehicleMag/do/rate',")
                .append("{STATISTICS_ID:").append(esc(js(q.param("STATISTICS_ID")))).append(",GRADE:checked('grade'),COMMENT:document.getElementById('comment').value},")
                .append("function(){location.href='oa://openLastPage'})\">提交</button>");
        return html(q, "评价", b.toString());
    }

    /** STATISTICS_ID, GRADE (S/A/B/C), COMMENT: the user rates a driver's quarter once. */
    static Object rate(Backend.Req q) {
        Map<String, Object> u = me(q);
        if (u == null) {
            return Backend.relogin();
        }
        String id = Backend.str(q.param("STATISTICS_ID"));
        String[] s = statistics(id);
        if (s == null) {
            return Backend.fail("统计不存在");
        }
        if (!mayRate(u)) {
            return Backend.fail("没有评价权限");
        }
        if (rating(id, uid(u)) != null) {
            return Backend.fail("您已评价过");
        }
        if ("0".equals(quarterSums(s).get("TOTLE_TIME"))) {
            return Backend.fail("该季度没有出车记录");
        }
        String grade = Backend.str(q.param("GRADE"));
        if (!grade.matches("[SABC]")) {
            return Backend.fail("请选择评级");
        }
        Backend.list("car_ratings").add(Backend.obj("STATISTICS_ID", id, "DRIVER_UID", s[0], "RATER_UID", uid(u), "GRADE", grade,
                "COMMENT", Backend.str(q.param("COMMENT")), "TIME", Backend.now()));
        return Backend.ok("评价成功");
    }

    /** STATISTICS_ID: every grade given to the driver for the quarter. */
    static Object gradePage(Backend.Req q) {
        Map<String, Object> u = me(q);
        String[] s = statistics(q.param("STATISTICS_ID"));
        if (u == null || s == null) {
            return denied(q, u == null ? "登录已失效，请重新登录" : "统计不存在");
        }
        StringBuilder b = new StringBuilder("<h3>").append(esc(userOrName(Backend.find("car_drivers", "UID", s[0])))).append(" ")
                .append(esc(s[1])).append("年第").append(esc(s[2])).append("季度评价</h3><ul>");
        int n = 0;
        for (Map<String, Object> r : Backend.list("car_ratings")) {
            if (Backend.str(r.get("STATISTICS_ID")).equals(Backend.str(q.param("STATISTICS_ID")))) {
                n++;
                b.append("<li>").append(esc(r.get("GRADE"))).append(" ").append(esc(r.get("COMMENT"))).append(" <span class=\"muted\">")
                        .append(esc(isManager(u) ? userName(Backend.str(r.get("RATER_UID"))) : "")).append(" ").append(esc(r.get("TIME"))).append("</span></li>");
            }
        }
        return html(q, "评价详情", b.append(n == 0 ? "<p class=\"muted\">暂无评价</p>" : "").append("</ul>").toString());
    }
}
