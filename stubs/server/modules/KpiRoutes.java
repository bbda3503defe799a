/*
 * KPI endpoints of the replacement back end, for KpiDataSourceImp (HRM host):
 *   kpi/v1/org/*            department KPI forms of a quarter: periods, roles, list, detail, fill/save/submit,
 *                           VP rating, boss pass, reject with reason, batch pass;
 *   kpi/v1/staff/*          staff KPI ratings of a quarter: filter config, list, S/A/B/C quota, detail, rate, confirm;
 *   kpi/staff/target/list,
 *   kpi/staff/flow          staff targets for the next quarter: list, search, detail.
 * Records (data/kpi.json): kpi_periods, kpi_depts (one department form a quarter), kpi_dept_flow (its steps),
 * kpi_staff (one staff rating a quarter), kpi_quota (the grade shares of the quota).
 * Department flow: STEP_ID 1 the department manager fills in (CREATE_MAN_UID), 2 the VP rates (DEP_VP), 3 the boss
 * passes (BOSS_UID), 4 done; a rejection at 2 or 3 sends the form back to 1.
 * Staff flow: STEP_ID 1 self-assessment, 2 team leader rates (TEAM_LEADER), 3 department manager rates
 * (DEP_MANAGER_UID), 4 appraisal talk, 5 done; confirming a quarter moves the rated records of a team from 2 to 3,
 * of a department from 3 to 4.
 */

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KpiRoutes {

    static final String[] DEPT_STEPS = {"", "填写", "VP评级", "BOSS审批", "结果确认"};

    public static void routes() {
        Backend.on("HRM", "kpi/v1/org/getDateList", KpiRoutes::orgDateList);
        Backend.on("HRM", "kpi/v1/org/getRoleArr", KpiRoutes::orgRoleArr);
        Backend.on("HRM", "kpi/v1/org/getProSet", KpiRoutes::orgProSet);
        Backend.on("HRM", "kpi/v1/org/getList", KpiRoutes::orgList);
        Backend.on("HRM", "kpi/v1/org/batchSubmit", KpiRoutes::orgBatchSubmit);
        Backend.on("HRM", "kpi/v1/org/getDetailById", KpiRoutes::orgDetail);
        Backend.on("HRM", "kpi/v1/org/submitFlow", KpiRoutes::orgSubmitFlow);
        Backend.on("HRM", "kpi/v1/staff/set", KpiRoutes::staffSet);
        Backend.on("HRM", "kpi/v1/staff/list", KpiRoutes::staffList);
        Backend.on("HRM", "kpi/v1/staff/percent", KpiRoutes::staffPercent);
        Backend.on("HRM", "kpi/v1/staff/detail", KpiRoutes::staffDetail);
        Backend.on("HRM", "kpi/v1/staff/handle", KpiRoutes::staffHandle);
        Backend.on("HRM", "kpi/staff/target/list", KpiRoutes::targetList);
        Backend.on("HRM", "kpi/staff/flow", KpiRoutes::staffFlow);
    }

    // ------------------------------------------------------------------ small helpers

    static String s(Object o) {
        return Backend.str(o);
    }

    static int n(Object o) {
        return (int) Backend.number(s(o));
    }

    static Map<String, Object> copy(Map<String, Object> r, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, r.get(k));
        }
        return m;
    }

    /** "2017-3", "2017-Q3" or "2017Q3" -> {2017, 3}; null when empty or unreadable. */
    static int[] period(String date) {
        if (Backend.empty(date)) {
            return null;
        }
        String d = date.replace("Q", "").replace("q", "");
        String[] p = d.split("-");
        if (p.length == 2) {
            return new int[]{(int) Backend.number(p[0]), (int) Backend.number(p[1])};
        }
        if (d.length() == 5) {
            return new int[]{(int) Backend.number(d.substring(0, 4)), (int) Backend.number(d.substring(4))};
        }
        return null;
    }

    static boolean inPeriod(Map<String, Object> r, int[] p) {
        return p == null || (n(r.get("YEAR")) == p[0] && n(r.get("QUARTER")) == p[1]);
    }

    static boolean inPeriod(Map<String, Object> r, String year, String quarter) {
        return (Backend.empty(year) || s(r.get("YEAR")).equals(year)) && (Backend.empty(quarter) || s(r.get("QUARTER")).equals(quarter));
    }

    static long nextId(String list) {
        long max = 0;
        for (Map<String, Object> r : Backend.list(list)) {
            max = Math.max(max, Backend.number(s(r.get("ID"))));
        }
        return max + 1;
    }

    static boolean tokenOk(Backend.Req q) {
        Backend.Session session = Backend.session(q);
        return session != null && session.csrf.equals(q.param("_token"));
    }

    static Object parse(String json) {
        try {
            return Backend.Json.parse(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ department KPI

    static int step(Map<String, Object> r) {
        return n(r.get("STEP_ID"));
    }

    static boolean involved(String uid, Map<String, Object> r) {
        return uid.equals(s(r.get("CREATE_MAN_UID"))) || uid.equals(s(r.get("DEP_VP"))) || uid.equals(s(r.get("BOSS_UID")));
    }

    /** Who acts on the form now: the manager at 1, the VP at 2, the boss at 3, nobody when done. */
    static String handlerUid(Map<String, Object> r) {
        switch (step(r)) {
            case 1: return s(r.get("CREATE_MAN_UID"));
            case 2: return s(r.get("DEP_VP"));
            case 3: return s(r.get("BOSS_UID"));
            default: return "";
        }
    }

    static String handlerName(Map<String, Object> r) {
        switch (step(r)) {
            case 1: return s(r.get("CREATE_MAN_NAME"));
            case 2: return s(r.get("DEP_VP_NAME"));
            case 3: return s(r.get("BOSS_NAME"));
            default: return "";
        }
    }

    /** The user's part in a form: the part of the current step if it is theirs, else their first part. */
    static String identify(String uid, Map<String, Object> r) {
        if (!handlerUid(r).isEmpty() && uid.equals(handlerUid(r))) {
            return step(r) == 1 ? "DEP_MANAGER" : step(r) == 2 ? "DEP_VP" : "DEP_BOSS";
        }
        if (uid.equals(s(r.get("CREATE_MAN_UID")))) {
            return "DEP_MANAGER";
        }
        if (uid.equals(s(r.get("DEP_VP")))) {
            return "DEP_VP";
        }
        return uid.equals(s(r.get("BOSS_UID"))) ? "DEP_BOSS" : "";
    }

    /** The department forms by quarter (newest first), business line and id. */
    static List<Map<String, Object>> sortedDepts() {
        List<Map<String, Object>> all = new ArrayList<>(Backend.list("kpi_depts"));
        all.sort(Comparator.<Map<String, Object>>comparingInt(r -> -n(r.get("YEAR")))
                .thenComparingInt(r -> -n(r.get("QUARTER"))).thenComparingInt(r -> n(r.get("B_ID")))
                .thenComparingInt(r -> n(r.get("ID"))));
        return all;
    }

    /** Quarters of the department evaluation, newest first. */
    static Object orgDateList(Backend.Req q) {
        if (Backend.user(q) == null) {
            return Backend.relogin();
        }
        List<Map<String, Object>> periods = new ArrayList<>(Backend.list("kpi_periods"));
        periods.sort(Comparator.<Map<String, Object>>comparingInt(r -> -n(r.get("YEAR"))).thenComparingInt(r -> -n(r.get("QUARTER"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : periods) {
            out.add(copy(p, "ID", "FLOW_STATE", "YEAR", "QUARTER"));
        }
        return Backend.ok(out);
    }

    /** The user's KPI roles, the departments they manage (OWN_ORG) and the business lines they take part in (OWN_BUS). */
    static Object orgRoleArr(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        String uid = s(u.get("uid"));
        boolean boss = false, vp = false, manager = false;
        Map<String, Map<String, Object>> org = new LinkedHashMap<>();
        Map<Integer, Map<String, Object>> bus = new java.util.TreeMap<>();
        for (Map<String, Object> r : sortedDepts()) {
            if (!involved(uid, r)) {
                continue;
            }
            boss |= uid.equals(s(r.get("BOSS_UID")));
            vp |= uid.equals(s(r.get("DEP_VP")));
            if (uid.equals(s(r.get("CREATE_MAN_UID")))) {
                manager = true;
                org.putIfAbsent(s(r.get("DEP_UID")), Backend.obj("B_ID", n(r.get("B_ID")), "DEP_NAME", r.get("DEP_NAME"),
                        "DEP_UID", s(r.get("DEP_UID")), "DEP_VP", s(r.get("DEP_VP")), "STEP_2_UID", s(r.get("DEP_VP")),
                        "CREATE_MAN_NAME", r.get("CREATE_MAN_NAME"), "CREATE_MAN_UID", s(r.get("CREATE_MAN_UID")),
                        "B_NAME", r.get("B_NAME")));
            }
            bus.putIfAbsent(n(r.get("B_ID")), Backend.obj("B_ID", n(r.get("B_ID")), "B_NAME", r.get("B_NAME")));
        }
        String max = boss ? "ORG_BOSS" : vp ? "ORG_VP" : manager ? "ORG_MANAGER" : "";
        return Backend.ok(Backend.obj("MAX_ROLE", max,
                "ROLE", Backend.obj("ORG_BOSS", boss, "ORG_MANAGER", manager, "ORG_VP", vp),
                "OWN_ORG", new ArrayList<>(org.values()), "OWN_BUS", new ArrayList<>(bus.values())));
    }

    /** For the boss's filter: each quarter ("2017-Q3") with the business lines the user has forms of in it. */
    static Object orgProSet(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        String uid = s(u.get("uid"));
        Map<String, Object> info = new LinkedHashMap<>();
        List<Map<String, Object>> periods = new ArrayList<>(Backend.list("kpi_periods"));
        periods.sort(Comparator.<Map<String, Object>>comparingInt(r -> -n(r.get("YEAR"))).thenComparingInt(r -> -n(r.get("QUARTER"))));
        for (Map<String, Object> p : periods) {
            Map<Integer, Map<String, Object>> bus = new java.util.TreeMap<>();
            for (Map<String, Object> r : Backend.list("kpi_depts")) {
                if (involved(uid, r) && s(r.get("YEAR")).equals(s(p.get("YEAR"))) && s(r.get("QUARTER")).equals(s(p.get("QUARTER")))) {
                    bus.putIfAbsent(n(r.get("B_ID")), Backend.obj("B_ID", s(r.get("B_ID")), "B_NAME", r.get("B_NAME")));
                }
            }
            Map<String, Object> e = copy(p, "ID", "YEAR", "QUARTER", "FLOW_STATE");
            e.put("BUSINESS", new ArrayList<>(bus.values()));
            info.put(s(p.get("YEAR")) + "-Q" + s(p.get("QUARTER")), e);
        }
        return Backend.ok(info);
    }

    static String operate(String uid, Map<String, Object> r) {
        if (uid.equals(handlerUid(r))) {
            return step(r) == 1 ? "write" : "review";
        }
        // a form its manager has not handed in yet is not open to the others
        return step(r) == 1 && !uid.equals(s(r.get("CREATE_MAN_UID"))) ? "-" : "view";
    }

    static Map<String, Object> listItem(String uid, Map<String, Object> r) {
        Map<String, Object> m = copy(r, "ID", "YEAR", "QUARTER", "DEP_UID", "DEP_NAME");
        m.put("B_ID", s(r.get("B_ID")));
        m.putAll(copy(r, "B_NAME", "DEP_VP", "STATE", "STEP_ID", "STEP_ID_PRE"));
        m.put("CURRENT_MAN_UID", handlerUid(r));
        m.put("CURRENT_MAN_NAME", handlerName(r));
        m.putAll(copy(r, "CREATE_MAN_UID", "CREATE_MAN_NAME", "CREATE_TIME", "RATING", "RATING_TABLE", "UPDATE_TIME",
                "DEP_TYPE", "BOSS_NAME"));
        m.put("OPERATE", operate(uid, r));
        m.put("SHOW_STATE", r.get("STATE"));
        return m;
    }

    /** bus (business line id, optional), date ("2017-3", optional): the forms the user takes part in. */
    static Object orgList(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        String uid = s(u.get("uid"));
        int[] p = period(q.param("date"));
        String bus = q.param("bus");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : sortedDepts()) {
            if (involved(uid, r) && inPeriod(r, p) && (Backend.empty(bus) || s(r.get("B_ID")).equals(bus))) {
                out.add(listItem(uid, r));
            }
        }
        return Backend.ok(out);
    }

    static void addFlow(Map<String, Object> r, Map<String, Object> u, int stepId, String agree, String remarks) {
        Backend.list("kpi_dept_flow").add(Backend.obj("ID", nextId("kpi_dept_flow"), "KPI_ID", r.get("ID"), "STEP_ID", stepId,
                "STEP_NAME", DEPT_STEPS[stepId], "OP_MAN_UID", s(u.get("uid")),
                "OP_MAN_NAME", u.get("account_name"), "IS_AGREE", agree, "OP_DATE", Backend.now(), "REMARKS", remarks));
    }

    static Map<String, Object> flowItem(Map<String, Object> f) {
        Map<String, Object> m = copy(f, "ID");
        m.put("WF_ID", s(f.get("KPI_ID")));
        m.putAll(copy(f, "STEP_ID", "STEP_NAME", "OP_MAN_UID", "OP_MAN_NAME", "IS_AGREE", "OP_DATE", "REMARKS"));
        m.put("SHOW_WF_ID", s(f.get("KPI_ID")));
        return m;
    }

    /** id, date: one form with the user's part (priv), the actions open to them (button), its steps and comments. */
    static Object orgDetail(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        String uid = s(u.get("uid"));
        Map<String, Object> r = Backend.find("kpi_depts", "ID", q.param("id"));
        if (r == null) {
            return Backend.fail("部门绩效不存在");
        }
        if (!involved(uid, r)) {
            return Backend.fail("无权查看该部门绩效");
        }
        int step = step(r);
        boolean acts = uid.equals(handlerUid(r));
        String identify = identify(uid, r);
        List<String> button = new ArrayList<>();
        if (acts && step == 1) {
            button.add("保存");
            button.add("提交");
        } else if (acts && step == 2) {
            button.add("驳回");
            button.add("评级");
        } else if (acts && step == 3) {
            button.add("驳回");
            button.add("通过");
        } else {
            button.add("查看");
            button.add("下一个");
        }
        Map<String, Object> tips = null;
        if (acts && step == 1) {
            for (Map<String, Object> p : Backend.list("kpi_periods")) {
                if (s(p.get("YEAR")).equals(s(r.get("YEAR"))) && s(p.get("QUARTER")).equals(s(r.get("QUARTER")))) {
                    tips = copy(p, "ID", "YEAR", "QUARTER", "CONF_NAME", "START_TIME", "END_TIME");
                }
            }
        }
        // steps: the last one, the passes since the last rejection, all rejections newest first
        List<Map<String, Object>> flows = new ArrayList<>();
        for (Map<String, Object> f : Backend.list("kpi_dept_flow")) {
            if (s(f.get("KPI_ID")).equals(s(r.get("ID")))) {
                flows.add(f);
            }
        }
        flows.sort(Comparator.comparingLong(f -> Backend.number(s(f.get("ID")))));
        List<Object> pass = new ArrayList<>();
        List<Object> reject = new ArrayList<>();
        for (Map<String, Object> f : flows) {
            if ("n".equals(s(f.get("IS_AGREE")))) {
                pass.clear();
                reject.add(0, flowItem(f));
            } else if (n(f.get("STEP_ID")) == 2 || n(f.get("STEP_ID")) == 3) {
                pass.add(flowItem(f));
            }
        }
        Map<String, Object> commints = flows.isEmpty() ? new LinkedHashMap<>() : flowItem(flows.get(flows.size() - 1));
        commints.put("pass", pass);
        commints.put("reject", reject);
        // pre and next: the neighbours among the user's forms of the same quarter
        String pre = "", next = "";
        List<Map<String, Object>> same = new ArrayList<>();
        for (Map<String, Object> x : Backend.list("kpi_depts")) {
            if (involved(uid, x) && s(x.get("YEAR")).equals(s(r.get("YEAR"))) && s(x.get("QUARTER")).equals(s(r.get("QUARTER")))) {
                same.add(x);
            }
        }
        same.sort(Comparator.comparingLong(x -> Backend.number(s(x.get("ID")))));
        int at = same.indexOf(r);
        if (at > 0) {
            pre = s(same.get(at - 1).get("ID"));
        }
        if (at >= 0 && at + 1 < same.size()) {
            next = s(same.get(at + 1).get("ID"));
        }
        Map<String, Object> base = copy(r, "ID", "YEAR", "QUARTER", "DEP_UID", "DEP_NAME");
        base.put("B_ID", s(r.get("B_ID")));
        base.putAll(copy(r, "B_NAME", "DEP_VP", "STATE", "STEP_ID", "STEP_ID_PRE"));
        base.put("CURRENT_MAN_UID", handlerUid(r));
        base.put("CURRENT_MAN_NAME", handlerName(r));
        base.putAll(copy(r, "CREATE_MAN_UID", "CREATE_MAN_NAME", "CREATE_TIME", "RATING", "RATING_TABLE", "TABLE_DATA",
                "UPDATE_TIME", "DEP_TYPE", "SUBMIT_TIME"));
        List<Object> flowmap = new ArrayList<>();
        String[] men = {"", s(r.get("CREATE_MAN_NAME")), s(r.get("DEP_VP_NAME")), s(r.get("BOSS_NAME")), ""};
        for (int i = 1; i <= 4; i++) {
            String status = i < step || step == 4 ? "已处理" : i == step ? "处理中" : "未处理";
            flowmap.add(Backend.obj("ID", i, "WF_TYPE", 1, "STEP_NAME", DEPT_STEPS[i], "APP_STEP_NAME", DEPT_STEPS[i], "STEP_SN", i,
                    "STEP_TYPE", i == 1 ? 1 : 2, "STATUS", status, "OP_MAN_NAME", men[i]));
        }
        return Backend.ok(Backend.obj("priv", Backend.obj("identify", identify, "skip", "", "operate", acts ? "编辑" : "查看", "tips", tips),
                "button", button, "commints", commints, "page", Backend.obj("pre", pre, "next", next), "base", base,
                "flowmap", flowmap));
    }

    static int weight(Object target) {
        int sum = 0;
        if (target instanceof List) {
            for (Object t : (List<?>) target) {
                if (t instanceof Map) {
                    sum += (int) Backend.number(s(((Map<?, ?>) t).get("WEIGHT")));
                }
            }
        }
        return sum;
    }

    /**
     * id, action=save|submit, _token; the manager's save keeps TABLE_DATA as a draft, submit (TABLE_DATA) hands it to
     * the VP; with isAgree=y|n the VP (RATING_TABLE, REMARKS) or the boss (REMARKS) passes it on or rejects it.
     */
    @SuppressWarnings("unchecked")
    static Object orgSubmitFlow(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (!tokenOk(q)) {
            return Backend.fail("页面已过期，请重新打开");
        }
        String uid = s(u.get("uid"));
        Map<String, Object> r = Backend.find("kpi_depts", "ID", q.param("id"));
        if (r == null) {
            return Backend.fail("部门绩效不存在");
        }
        String action = s(q.param("action"));
        String agree = q.param("isAgree");
        String remarks = s(q.param("REMARKS"));
        int step = step(r);
        if (!uid.equals(handlerUid(r))) {
            return Backend.fail("当前节点不是您处理");
        }
        if (!action.equals("save") && !action.equals("submit")) {
            return Backend.fail("未知操作");
        }
        if (Backend.empty(agree)) {
            if (step != 1) {
                return Backend.fail("当前节点不能填写");
            }
            Object table = parse(s(q.param("TABLE_DATA")));
            if (!(table instanceof Map)) {
                return Backend.fail("考核表数据格式错误");
            }
            r.put("TABLE_DATA", table);
            r.put("UPDATE_TIME", Backend.now());
            if (action.equals("save")) {
                r.put("STATE", "草稿");
                return Backend.ok("保存成功");
            }
            Object plan = ((Map<String, Object>) table).get("NEXT_Q_PLAN");
            Map<String, Object> next = plan instanceof Map ? (Map<String, Object>) plan : new LinkedHashMap<>();
            if (weight(next.get("TASK_TARGET")) != 70) {
                return Backend.fail("下季度任务目标权重之和应为70%");
            }
            if (weight(next.get("MANAGE_TARGET")) != 30) {
                return Backend.fail("下季度管理目标权重之和应为30%");
            }
            r.put("STEP_ID", 2);
            r.put("STEP_ID_PRE", 1);
            r.put("STATE", "待VP评级");
            r.put("SUBMIT_TIME", Backend.now());
            addFlow(r, u, 1, "y", remarks);
            return Backend.ok("提交成功");
        }
        if (step != 2 && step != 3) {
            return Backend.fail("当前节点不能审批");
        }
        if ("n".equals(agree)) {
            if (remarks.isEmpty()) {
                return Backend.fail("请输入驳回意见");
            }
            addFlow(r, u, step, "n", remarks);
            r.put("STEP_ID", 1);
            r.put("STEP_ID_PRE", step);
            r.put("STATE", "已驳回");
            r.put("RATING", "");
            r.put("RATING_TABLE", "");
            return Backend.ok("驳回成功");
        }
        if (!"y".equals(agree)) {
            return Backend.fail("未知审批结果");
        }
        if (step == 2) {
            String rating = s(q.param("RATING_TABLE"));
            Object rate = parse(rating);
            if (!(rate instanceof Map) || s(((Map<?, ?>) rate).get("TASK")).isEmpty()
                    || s(((Map<?, ?>) rate).get("MANAGE")).isEmpty() || s(((Map<?, ?>) rate).get("RATING")).isEmpty()) {
                return Backend.fail("请完成任务、管理和综合评级");
            }
            r.put("RATING_TABLE", rating);
            r.put("RATING", s(((Map<?, ?>) rate).get("RATING")));
            r.put("STATE", "待BOSS审批");
        } else {
            r.put("STATE", "已完成");
        }
        addFlow(r, u, step, "y", remarks);
        r.put("STEP_ID", step + 1);
        r.put("STEP_ID_PRE", step);
        return Backend.ok(step == 2 ? "评级成功" : "审批通过");
    }

    /** bus (optional), date: the boss passes every form of the quarter waiting for them. */
    static Object orgBatchSubmit(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        String uid = s(u.get("uid"));
        int[] p = period(q.param("date"));
        if (p == null) {
            return Backend.fail("请选择季度");
        }
        String bus = q.param("bus");
        int count = 0;
        for (Map<String, Object> r : Backend.list("kpi_depts")) {
            if (step(r) == 3 && uid.equals(s(r.get("BOSS_UID"))) && inPeriod(r, p)
                    && (Backend.empty(bus) || s(r.get("B_ID")).equals(bus))) {
                addFlow(r, u, 3, "y", "");
                r.put("STEP_ID", 4);
                r.put("STEP_ID_PRE", 3);
                r.put("STATE", "已完成");
                count++;
            }
        }
        if (count == 0) {
            return Backend.fail("没有待审批的部门");
        }
        return Backend.ok("已通过" + count + "个部门");
    }

    // ------------------------------------------------------------------ staff KPI

    static final String[] STAFF_STEPS = {"", "员工自评", "团队负责人评级", "部门负责人评级", "绩效面谈", "完成"};
    static final String[] STAFF_APP_STEPS = {"", "自评", "团队评级", "部门评级", "面谈", "完成"};

    static boolean isTeam(String type) {
        return "team_leader".equals(type) || "team".equals(type);
    }

    static String staffState(Map<String, Object> r) {
        if (Backend.isTrue(r.get("VOID"))) {
            return "作废";
        }
        switch (step(r)) {
            case 1: return "未填写";
            case 2: return "待评级(团队)";
            case 3: return "待评级(部门)";
            case 4: return "待面谈";
            default: return "已完成";
        }
    }

    /** The filter codes of the staff list: 1 未填写, 2 待评级, 3 待面谈, 5 已完成, -1 作废. */
    static boolean stateMatches(Map<String, Object> r, String state) {
        if (Backend.empty(state) || "0".equals(state)) {
            return !Backend.isTrue(r.get("VOID"));
        }
        if ("-1".equals(state)) {
            return Backend.isTrue(r.get("VOID"));
        }
        if (Backend.isTrue(r.get("VOID"))) {
            return false;
        }
        int st = step(r);
        switch (state) {
            case "1": return st == 1;
            case "2": return st == 2 || st == 3;
            case "3": return st == 4;
            case "5": return st >= 5;
            default: return false;
        }
    }

    /** A team (team leader view: the user leads the team or manages its department) or a department the user manages. */
    static boolean inScope(String uid, String type, String id, Map<String, Object> r) {
        if (isTeam(type)) {
            return (Backend.empty(id) || s(r.get("TEAM_ID")).equals(id))
                    && (uid.equals(s(r.get("TEAM_LEADER"))) || uid.equals(s(r.get("DEP_MANAGER_UID"))));
        }
        return (Backend.empty(id) || s(r.get("DEP_UID")).equals(id)) && uid.equals(s(r.get("DEP_MANAGER_UID")));
    }

    static boolean canSee(String uid, Map<String, Object> r) {
        return uid.equals(s(r.get("TEAM_LEADER"))) || uid.equals(s(r.get("DEP_MANAGER_UID"))) || uid.equals(s(r.get("CREATE_MAN_UID")));
    }

    static boolean canRate(String uid, Map<String, Object> r) {
        return !Backend.isTrue(r.get("VOID")) && ((step(r) == 2 && uid.equals(s(r.get("TEAM_LEADER"))))
                || (step(r) == 3 && uid.equals(s(r.get("DEP_MANAGER_UID")))));
    }

    static List<Map<String, Object>> staffSorted() {
        List<Map<String, Object>> all = new ArrayList<>(Backend.list("kpi_staff"));
        all.sort(Comparator.comparingLong(r -> Backend.number(s(r.get("ID")))));
        return all;
    }

    /** type: the quarters of the user's staff ratings, each with its business lines and their teams or departments. */
    static Object staffSet(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        String uid = s(u.get("uid"));
        String type = q.param("type");
        if (Backend.empty(type)) {
            return Backend.fail("缺少考核类型");
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> r : staffSorted()) {
            if (inScope(uid, type, "", r)) {
                mine.add(r);
            }
        }
        mine.sort(Comparator.<Map<String, Object>>comparingInt(r -> -n(r.get("YEAR"))).thenComparingInt(r -> -n(r.get("QUARTER")))
                .thenComparingInt(r -> n(r.get("B_ID"))));
        Map<String, Map<String, Object>> periods = new LinkedHashMap<>();
        for (Map<String, Object> r : mine) {
            String value = s(r.get("YEAR")) + "-" + s(r.get("QUARTER"));
            Map<String, Object> p = periods.computeIfAbsent(value, v -> Backend.obj("value", v, "ORG_SET", new ArrayList<>()));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> orgs = (List<Map<String, Object>>) p.get("ORG_SET");
            Map<String, Object> org = null;
            for (Map<String, Object> o : orgs) {
                if (s(o.get("ID")).equals(s(r.get("B_ID")))) {
                    org = o;
                }
            }
            if (org == null) {
                org = Backend.obj("ID", n(r.get("B_ID")), "NAME", r.get("B_NAME"), "CHILDREN", new ArrayList<>());
                orgs.add(org);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> children = (List<Map<String, Object>>) org.get("CHILDREN");
            String childId = s(r.get(isTeam(type) ? "TEAM_ID" : "DEP_UID"));
            boolean known = false;
            for (Map<String, Object> c : children) {
                known |= s(c.get("ID")).equals(childId);
            }
            if (!known) {
                children.add(Backend.obj("ID", (int) Backend.number(childId), "NAME", r.get(isTeam(type) ? "TEAM_NAME" : "DEP_NAME")));
            }
        }
        return Backend.ok(new ArrayList<>(periods.values()));
    }

    static String deptKpiId(Map<String, Object> r) {
        for (Map<String, Object> d : Backend.list("kpi_depts")) {
            if (s(d.get("DEP_UID")).equals(s(r.get("DEP_UID"))) && s(d.get("YEAR")).equals(s(r.get("YEAR")))
                    && s(d.get("QUARTER")).equals(s(r.get("QUARTER")))) {
                return s(d.get("ID"));
            }
        }
        return "";
    }

    static Map<String, Object> staffItem(String uid, Map<String, Object> r) {
        Map<String, Object> m = copy(r, "ID");
        m.put("STAFF_NAME", r.get("CREATE_MAN_NAME"));
        m.putAll(copy(r, "POSITION", "DEP_NAME", "LEADER"));
        m.put("STATE", staffState(r));
        m.put("DEPT_KPI_ID", deptKpiId(r));
        m.put("RATING", s(r.get("RATING")));
        m.put("RATING_TABLE", r.get("RATING_TABLE"));
        m.put("OPERATE_BTN", canRate(uid, r) ? "rating" : "");
        m.putAll(copy(r, "STEP_ID", "TEAM_ID", "TEAM_LEADER", "DEP_MANAGER_UID"));
        return m;
    }

    /** page, perPage, year, quarter, state, type, id (team or department), search: the staff ratings in view. */
    static Object staffList(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        String uid = s(u.get("uid"));
        String type = q.param("type"), id = q.param("id"), state = q.param("state"), search = s(q.param("search"));
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> r : staffSorted()) {
            if (inScope(uid, type, id, r) && inPeriod(r, q.param("year"), q.param("quarter")) && stateMatches(r, state)
                    && (search.isEmpty() || s(r.get("CREATE_MAN_NAME")).contains(search) || s(r.get("POSITION")).contains(search))) {
                all.add(staffItem(uid, r));
            }
        }
        int page = Math.max(1, (int) Backend.number(s(q.param("page"))));
        int per = (int) Backend.number(s(q.param("perPage")));
        if (per <= 0) {
            per = 20;
        }
        List<Object> data = new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * per), Math.min(all.size(), page * per)));
        return Backend.ok(Backend.obj("data", data, "total", all.size(), "page", page, "perPage", per));
    }

    /** Each grade's quota LIMIT (shares of kpi_quota of the head count; B takes the rest) and the ratings given (COMPLETE). */
    static Map<String, Object> quota(List<Map<String, Object>> scope) {
        Map<String, Object> shares = Backend.list("kpi_quota").isEmpty() ? new LinkedHashMap<>() : Backend.list("kpi_quota").get(0);
        int total = scope.size();
        int sLimit = total * n(shares.get("S")) / 100;
        int aLimit = total * n(shares.get("A")) / 100;
        int cLimit = total * n(shares.get("C")) / 100;
        int[] limits = {sLimit, aLimit, total - sLimit - aLimit - cLimit, cLimit};
        String[] grades = {"S", "A", "B", "C"};
        Map<String, Object> info = new LinkedHashMap<>();
        for (int i = 0; i < 4; i++) {
            int complete = 0;
            for (Map<String, Object> r : scope) {
                if (grades[i].equals(s(r.get("RATING")))) {
                    complete++;
                }
            }
            info.put(grades[i], Backend.obj("COMPLETE", complete, "LIMIT", limits[i]));
        }
        return info;
    }

    static List<Map<String, Object>> scope(String uid, String type, String id, String year, String quarter) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : staffSorted()) {
            if (inScope(uid, type, id, r) && inPeriod(r, year, quarter) && !Backend.isTrue(r.get("VOID"))) {
                out.add(r);
            }
        }
        return out;
    }

    /** type, year, quarter, id: the quota bar of a team or department. */
    static Object staffPercent(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (Backend.empty(q.param("year")) || Backend.empty(q.param("quarter"))) {
            return Backend.fail("季度周期格式错误");
        }
        return Backend.ok(quota(scope(s(u.get("uid")), q.param("type"), q.param("id"), q.param("year"), q.param("quarter"))));
    }

    /** id (staff rating), year, quarter, type: one staff member's assessment, rating and targets. */
    static Object staffDetail(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        String uid = s(u.get("uid"));
        Map<String, Object> r = Backend.find("kpi_staff", "ID", q.param("id"));
        if (r == null) {
            return Backend.fail("员工绩效不存在");
        }
        if (!canSee(uid, r)) {
            return Backend.fail("无权查看该员工绩效");
        }
        List<Object> chart = new ArrayList<>();
        for (int i = 1; i < STAFF_STEPS.length; i++) {
            chart.add(Backend.obj("ID", i, "STEP_ID", i, "STEP_NAME", STAFF_STEPS[i], "APP_STEP_NAME", STAFF_APP_STEPS[i],
                    "STEP_TYPE", i == 1 ? 1 : 2, "STEP_SN", i, "WF_TYPE", 2));
        }
        String current = step(r) == 2 ? s(r.get("TEAM_LEADER")) : step(r) == 3 ? s(r.get("DEP_MANAGER_UID"))
                : step(r) == 1 ? s(r.get("CREATE_MAN_UID")) : "";
        String currentName = step(r) == 2 ? s(r.get("LEADER")) : step(r) == 3 ? s(r.get("DEPT_MANAGER"))
                : step(r) == 1 ? s(r.get("CREATE_MAN_NAME")) : "";
        Map<String, Object> info = copy(r, "ID");
        info.put("B_ID", n(r.get("B_ID")));
        info.putAll(copy(r, "B_NAME", "DEP_NAME"));
        info.put("DEP_UID", n(r.get("DEP_UID")));
        info.put("YEAR", n(r.get("YEAR")));
        info.put("QUARTER", n(r.get("QUARTER")));
        info.put("NAME", r.get("CREATE_MAN_NAME"));
        info.put("TEAM_ID", s(r.get("TEAM_ID")));
        info.put("DEPT_UID", s(r.get("DEP_UID")));
        info.put("DEPT", r.get("DEP_NAME"));
        info.putAll(copy(r, "POSITION", "STEP_ID", "STEP_ID_PRE"));
        info.put("HAS_FIRST", Backend.isTrue(r.get("HAS_FIRST")));
        info.putAll(copy(r, "CFM_RATING_MAN", "C_TIME", "SUBMIT_TIME", "RATING_TIME", "TABLE_DATA", "TARGET"));
        info.put("S_TIME", r.get("SUBMIT_TIME"));
        info.put("CHART", chart);
        info.put("STATE", staffState(r));
        info.put("OPERATE_BTN", canRate(uid, r) ? "rating" : "");
        info.put("DEPT_MANAGER", r.get("DEPT_MANAGER"));
        info.put("TEAM_LEADER", s(r.get("TEAM_LEADER")));
        info.put("DEP_MANAGER_UID", s(r.get("DEP_MANAGER_UID")));
        info.put("CREATE_MAN_UID", s(r.get("CREATE_MAN_UID")));
        info.put("CREATE_MAN_NAME", r.get("CREATE_MAN_NAME"));
        info.put("CREATE_MAN_POSITION", r.get("POSITION"));
        info.put("CURRENT_MAN_UID", current);
        info.put("CURRENT_MAN_NAME", currentName);
        info.put("RATING", s(r.get("RATING")));
        info.put("RATING_TABLE", r.get("RATING_TABLE"));
        return Backend.ok(info);
    }

    /**
     * action=rating: id (staff rating), score (the rating JSON: RATING.CP the grade, R the comment), type;
     * action=sureRating: id (team or department), year, quarter, type team|dept: hands the quarter's ratings on.
     */
    static Object staffHandle(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (!tokenOk(q)) {
            return Backend.fail("页面已过期，请重新打开");
        }
        String uid = s(u.get("uid"));
        String action = s(q.param("action"));
        if (action.equals("rating")) {
            Map<String, Object> r = Backend.find("kpi_staff", "ID", q.param("id"));
            if (r == null) {
                return Backend.fail("员工绩效不存在");
            }
            if (!canRate(uid, r)) {
                return Backend.fail("当前不能评级该员工");
            }
            Object score = parse(s(q.param("score")));
            Object rating = score instanceof Map ? ((Map<?, ?>) score).get("RATING") : null;
            String grade = rating instanceof Map ? s(((Map<?, ?>) rating).get("CP")) : "";
            if (!"S".equals(grade) && !"A".equals(grade) && !"B".equals(grade) && !"C".equals(grade)) {
                return Backend.fail("请选择综合评级");
            }
            Object comment = ((Map<?, ?>) score).get("R");
            if (!(comment instanceof List) || ((List<?>) comment).isEmpty()) {
                return Backend.fail("请输入评语意见");
            }
            r.put("RATING_TABLE", score);
            r.put("RATING", grade);
            r.put("RATING_TIME", Backend.now());
            r.put("CFM_RATING_MAN", u.get("account_name"));
            return Backend.ok("评价成功");
        }
        if (action.equals("sureRating")) {
            String type = q.param("type");
            boolean team = isTeam(type);
            List<Map<String, Object>> all = scope(uid, type, q.param("id"), q.param("year"), q.param("quarter"));
            List<Map<String, Object>> due = new ArrayList<>();
            for (Map<String, Object> r : all) {
                if (canRate(uid, r) && step(r) == (team ? 2 : 3)) {
                    due.add(r);
                }
            }
            if (Backend.empty(q.param("id")) || due.isEmpty()) {
                return Backend.fail("没有待确认的评级");
            }
            int unrated = 0;
            for (Map<String, Object> r : due) {
                if (s(r.get("RATING")).isEmpty()) {
                    unrated++;
                }
            }
            if (unrated > 0) {
                return Backend.fail("还有" + unrated + "人未评级");
            }
            Map<String, Object> quota = quota(all);
            for (String g : new String[]{"S", "A", "B", "C"}) {
                Map<?, ?> e = (Map<?, ?>) quota.get(g);
                if (n(e.get("COMPLETE")) > n(e.get("LIMIT"))) {
                    return Backend.fail(g + "数量超过分配");
                }
            }
            for (Map<String, Object> r : due) {
                r.put("STEP_ID_PRE", step(r));
                r.put("STEP_ID", step(r) + 1);
            }
            return Backend.ok("确认成功，共" + due.size() + "人");
        }
        return Backend.fail("未知操作");
    }

    static boolean targetFilled(Map<String, Object> r) {
        Object t = r.get("TARGET");
        Object pa = t instanceof Map ? ((Map<?, ?>) t).get("PA") : null;
        return pa instanceof List && !((List<?>) pa).isEmpty();
    }

    /** state 未填写|已填写, action m (dID, a department) | s (tID, a team), staff (name): targets of the latest quarter. */
    static Object targetList(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        String uid = s(u.get("uid"));
        String action = s(q.param("action"));
        String state = s(q.param("state"));
        String staff = s(q.param("staff"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> r : staffSorted()) {
            // dID is a department, or one of its teams when the filter listed teams (the supervisor role)
            boolean in = action.equals("m") ? inScope(uid, "dept_manager", "", r)
                    && (s(r.get("DEP_UID")).equals(s(q.param("dID"))) || s(r.get("TEAM_ID")).equals(s(q.param("dID"))))
                    : action.equals("s") ? s(r.get("TEAM_ID")).equals(s(q.param("tID"))) && uid.equals(s(r.get("TEAM_LEADER")))
                    : inScope(uid, "team_leader", "", r);
            if (in && !Backend.isTrue(r.get("VOID"))) {
                mine.add(r);
            }
        }
        int year = 0, quarter = 0;
        for (Map<String, Object> r : mine) {
            if (n(r.get("YEAR")) * 10 + n(r.get("QUARTER")) > year * 10 + quarter) {
                year = n(r.get("YEAR"));
                quarter = n(r.get("QUARTER"));
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> r : mine) {
            String filled = targetFilled(r) ? "已填写" : "未填写";
            if (n(r.get("YEAR")) == year && n(r.get("QUARTER")) == quarter && (state.isEmpty() || state.equals(filled))
                    && (staff.isEmpty() || s(r.get("CREATE_MAN_NAME")).contains(staff))) {
                list.add(Backend.obj("ID", r.get("ID"), "B_NAME", r.get("B_NAME"), "DEP_NAME", r.get("DEP_NAME"),
                        "STAFF_NAME", r.get("CREATE_MAN_NAME"), "POSITION", r.get("POSITION"), "STATE", filled));
            }
        }
        return Backend.ok(Backend.obj("QUARTER", quarter, "YEAR", year, "LIST", list));
    }

    /** id (staff rating), action=target, role m|s: the staff member's targets for the next quarter. */
    static Object staffFlow(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (!"target".equals(q.param("action"))) {
            return Backend.fail("未知操作");
        }
        Map<String, Object> r = Backend.find("kpi_staff", "ID", q.param("id"));
        if (r == null) {
            return Backend.fail("员工绩效不存在");
        }
        if (!canSee(s(u.get("uid")), r)) {
            return Backend.fail("无权查看该员工目标");
        }
        if (!targetFilled(r)) {
            return Backend.fail("该员工尚未填写目标");
        }
        return Backend.ok(Backend.obj("target", r.get("TARGET")));
    }
}
