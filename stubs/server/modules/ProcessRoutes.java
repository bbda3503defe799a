/*
 * Approvals: the OA workflow endpoints of ProcessDataSource (com.solmera.oa.process) and the workflow calls of
 * MessageDataSource (common/getAppWorkflowUrl, workflow/app), plus the H5 form pages the app's urls name
 * ([new_workflow/]mobile/<NODE_ID>.html?wfid=&formAction=&token=, mobile/consult.html, mobile/forward.html) and the
 * targets they submit to (formAction=workflow/handle/new, workflow/handle/todo; workflow/handle/consult, .../forward).
 * The pages and their submits know the user by the session cookie or, on a host the app's WebView sends no cookie
 * to, by the session's csrf token the url carries.
 *
 * Records (data/process.json):
 *   wf_types         TYPE_ID, TYPE_NAME, TYPE_SORT_ID (process categories)
 *   wf_processes     P_ID, P_NAME, P_TYPE_ID, P_SORT_ID, WF_ID_PREFIX, batch (1 = may be approved in a batch),
 *                    finance (1 = seen by finance search), nodes [NODE_ID, NODE_NAME, NODE_TYPE, BUTTON_SHOW, man]:
 *                    the first node is the applicant's, each later one is handled by its man (login name)
 *   workflows        WF_ID, SHOW_WF_ID, P_ID, WF_TITLE, creator (login name), START_DATE, PRIORITY, WF_STATE
 *                    (运行 / 结束 / 暂停 / 作废), NODE_ID (current node, or the last one when it ended), wf_type
 *                    ("new" = opened through the new form url), TASK_TYPE, CONSULT_STATE, viewers (login names it
 *                    was passed to), history [user, NODE_ID, NODE_NAME, op (提交 / 同意 / 退回), opinion, date],
 *                    items_rows (the form's detail columns, each an array)
 *   wf_installments  ID, WF_ID, I_DATE, AMOUNT, OP_MAN, OP_DATE, REMARK (payment instalments of a workflow)
 *   wf_stats         p_id, stat_code, type, date, CATEGORY_NAME, EXPENSES_COURSE_NAME, BENEFIT_PROJECT_NAME,
 *                    AMOUNT, WF_ID (expense rows behind the statistics a form opens)
 *   files            a form's attachments (uploads/workflow/<WF_ID>/<name>), served as stored by Backend.file; the
 *                    form links them as oa://download?<URL-encoded "address?name=<name>">
 * A workflow running at a node waits for that node's man ("todo"); whoever acted on it at a later node has it
 * "done"; its creator has it as "my"; viewers have it "viewed". Approving moves it to the next node (or ends it)
 * and leaves a message (list "messages", type 2) for the next man or, at the end, for the creator.
 */

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Predicate;

public class ProcessRoutes {

    public static void routes() {
        Backend.on("OA", "workflow/todo/count", ProcessRoutes::todoCount);
        Backend.on("OA", "workflow/todo/getTodoMenu", ProcessRoutes::home);
        Backend.on("OA", "workflow/todo/menu", q -> menu(q, "todo"));
        Backend.on("OA", "workflow/my/menu", q -> menu(q, "my"));
        Backend.on("OA", "workflow/done/menu", q -> menu(q, "done"));
        Backend.on("OA", "workflow/viewed/menu", q -> menu(q, "viewed"));
        Backend.on("OA", "workflow/todo/getAppDoneMenu", q -> menu(q, "mine"));
        Backend.on("OA", "workflow/todo/searchByTypeMenu", q -> menu(q, "mine"));
        Backend.on("OA", "workflow/todo/list", q -> list(q, "todo"));
        Backend.on("OA", "workflow/my/list", q -> list(q, "my"));
        Backend.on("OA", "workflow/done/list", q -> list(q, "done"));
        Backend.on("OA", "workflow/todo/getMyApprove", q -> list(q, "done"));
        Backend.on("OA", "workflow/todo/getAppDoneList", q -> list(q, "mine"));
        Backend.on("OA", "workflow/viewed/list", q -> list(q, "viewed"));
        Backend.on("OA", "common/workflow_search", ProcessRoutes::search);
        Backend.on("OA", "common/getAppWorkflowUrl", ProcessRoutes::appWorkflowUrl);
        Backend.on("OA", "workflow/app", ProcessRoutes::app);
        Backend.on("OA", "new_workflow/handle/batsubmit", ProcessRoutes::batSubmit);
        Backend.on("OA", "workflow/handle/todo", ProcessRoutes::handle);
        Backend.on("OA", "new_workflow/handle/todo", ProcessRoutes::handle);
        Backend.on("OA", "workflow/handle/new", ProcessRoutes::create);
        Backend.on("OA", "workflow/handle/consult", ProcessRoutes::consult);
        Backend.on("OA", "workflow/handle/forward", ProcessRoutes::forward);
        Backend.on("OA", "mobile/#.html", ProcessRoutes::form);
        Backend.on("OA", "new_workflow/mobile/#.html", ProcessRoutes::form);
        Backend.on("OA", "mobile/consult.html", q -> colleagues(q, true));
        Backend.on("OA", "mobile/forward.html", q -> colleagues(q, false));
        Backend.on("OA", "finance/manage/app_menu", ProcessRoutes::financeMenu);
        Backend.on("OA", "finance/manage/app_list", ProcessRoutes::financeList);
        Backend.on("OA", "common/get_installment_detail", ProcessRoutes::installments);
        Backend.on("OA", "financial/stat/customer_dept_total_notcourse", q -> statTotal(q, "MONTH"));
        Backend.on("OA", "financial/stat/customer_dept_total", q -> statTotal(q, "CATEGORY_NAME"));
        Backend.on("OA", "financial/stat/customer_dept_detail", ProcessRoutes::statDetail);
    }

    // ------------------------------------------------------------------ counts, menus, lists

    /** The number of workflows waiting for the user. */
    static Object todoCount(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        return Backend.ok(mine(u, "todo").size());
    }

    /**
     * has_all, type: the processes with workflows waiting for the user (type "my": the user's own workflows), each
     * with its count; has_all=1 puts an entry "全部" (P_ID 0, all of them) first.
     */
    static Object home(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        String relation = "my".equals(q.param("type")) ? "my" : "todo";
        List<Map<String, Object>> ws = mine(u, relation);
        List<Object> out = new ArrayList<>();
        if ("1".equals(q.param("has_all"))) {
            out.add(Backend.obj("NODE_NAME", "", "P_NAME", "全部", "TYPE_NAME", "全部", "COUNT", ws.size(), "P_ID", 0,
                    "P_TYPE_ID", 0, "P_SORT_ID", 0, "TYPE_SORT_ID", 0));
        }
        for (Map<String, Object> p : sortedProcesses()) {
            List<Map<String, Object>> of = filter(ws, w -> same(w.get("P_ID"), p.get("P_ID")));
            if (!of.isEmpty()) {
                Map<String, Object> t = type(p.get("P_TYPE_ID"));
                out.add(Backend.obj("NODE_NAME", Backend.str(node(of.get(0)).get("NODE_NAME")), "P_NAME", p.get("P_NAME"),
                        "TYPE_NAME", t.get("TYPE_NAME"), "COUNT", of.size(), "P_ID", p.get("P_ID"), "P_TYPE_ID", p.get("P_TYPE_ID"),
                        "P_SORT_ID", p.get("P_SORT_ID"), "TYPE_SORT_ID", t.get("TYPE_SORT_ID")));
            }
        }
        return Backend.ok(out);
    }

    /** The categories, and in each the processes, of the user's workflows of one relation, with their counts. */
    static Object menu(Backend.Req q, String relation) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        return Backend.ok(menuOf(mine(u, relation)));
    }

    /** page, per_page, pid (0 or empty: every process), tid (category): one page of the user's workflows of a relation. */
    static Object list(Backend.Req q, String relation) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        String pid = Backend.str(q.param("pid"));
        String tid = Backend.str(q.param("tid"));
        List<Map<String, Object>> ws = filter(mine(u, relation), w -> (pid.isEmpty() || pid.equals("0") || same(w.get("P_ID"), pid))
                && (tid.isEmpty() || tid.equals("0") || same(process(w).get("P_TYPE_ID"), tid)));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> w : ws) {
            rows.add(row(w, u));
        }
        return Backend.ok(page(rows, q.param("page"), q.param("per_page")));
    }

    /**
     * search, page, showNum: the user's workflows whose title, number, process or applicant holds the words, in four
     * groups (waiting for the user, the user's own, done by the user, passed to the user), each paged; none for no words.
     */
    static Object search(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        String words = Backend.str(q.param("search")).trim();
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (String g : new String[]{"todo", "my", "done", "other"}) {
            groups.put(g, new ArrayList<>());
        }
        for (Map<String, Object> w : sortedWorkflows()) {
            String g = relation(w, u);
            if (g != null && !words.isEmpty() && matches(w, words)) {
                groups.get(g).add(row(w, u));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        for (Map.Entry<String, List<Object>> e : groups.entrySet()) {
            data.put(e.getKey(), page(e.getValue(), q.param("page"), q.param("showNum")).get("data"));
        }
        return Backend.ok(Backend.obj("current_page", String.valueOf(pageNo(q.param("page"))), "data", data));
    }

    // ------------------------------------------------------------------ one workflow

    /** wf_id: where the app opens a workflow; "new" workflows have their own form url, the others "old" and none. */
    static Object appWorkflowUrl(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        Map<String, Object> w = Backend.find("workflows", "WF_ID", Backend.str(q.param("wf_id")));
        if (w == null) {
            return Backend.fail("流程不存在");
        }
        if (!"new".equals(w.get("wf_type"))) {
            return Backend.ok(Backend.obj("url", "", "wf_type", "old"));
        }
        String relation = relation(w, u);
        String action = "todo".equals(relation) ? "todo" : "my".equals(relation) ? "my" : "done";
        return Backend.ok(Backend.obj("url", "https://oa.corp.example/new_workflow/mobile/" + w.get("NODE_ID") + ".html?wfid="
                + w.get("WF_ID") + "&formAction=new_workflow/handle/" + action + "&token=" + Backend.session(q).csrf, "wf_type", "new"));
    }

    /**
     * ___WF_ID: the workflow's form as the app reads it: the node (tableContent), what the user may do (btnControl),
     * the applicant's data (initTableData), the form's detail rows (postTableData.ITEMS_ROWS) and the opinions
     * so far (commentsData); the last four are JSON texts.
     */
    static Object app(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        Map<String, Object> w = Backend.find("workflows", "WF_ID", Backend.str(q.param("___WF_ID")));
        if (w == null) {
            return Backend.fail("流程不存在");
        }
        if (relation(w, u) == null && !financeViewer(u, w)) {
            return Backend.fail("您没有查看该流程的权限");
        }
        Map<String, Object> p = process(w);
        Map<String, Object> n = node(w);
        Map<String, Object> creator = userByName(w.get("creator"));
        boolean pending = pending(w, u);
        boolean own = same(w.get("creator"), u.get("user"));
        boolean first = nodes(p).indexOf(n) == 0;
        Map<String, Object> buttons = Backend.obj("IS_CREATE", pending && first, "IS_BACK", pending && !first,
                "IS_NEXT_TASK_DONE", false, "IS_NEXT_TASK_PENDING", false, "IS_EDIT_ACTOR_MAN", false,
                "IS_CURRENT_TASK_PENDING_MAN", pending, "IS_SYSADMIN_PRE_OPMAN", false, "IS_SYSADMIN_AOTULOAD", false,
                "IS_ONLY_VIEW", !pending, "IS_APPLYMAN_MAN", own, "IS_DISABLE_SUBMIT", false,
                "IS_CONSULT_CONTENT_VIEWED", false, "IS_NEW_CREATE_STATE", false);
        Map<String, Object> init = Backend.obj("SHOW_WF_ID", w.get("SHOW_WF_ID"), "USR_UID", Backend.str(creator.get("uid")),
                "USR_CN", Backend.str(creator.get("account_name")), "DEP_UID", Backend.str(creator.get("user_dept")),
                "WF_ID", w.get("WF_ID"), "TASK_ID", Backend.str(w.get("NODE_ID")), "TASK_TYPE", text(w.get("TASK_TYPE"), "1"),
                "WF_STATE", w.get("WF_STATE"), "USR_DEP_CODE", Backend.str(creator.get("user_dept")),
                "CURRENT_DATE", Backend.now().substring(0, 10), "CURRENT_DATE_NUM", Backend.now().substring(0, 10).replace("-", ""));
        Object rows = w.get("items_rows") instanceof Map ? w.get("items_rows") : new LinkedHashMap<>();
        List<Object> comments = new ArrayList<>();
        for (Map<String, Object> h : history(w)) {
            comments.add(Backend.obj("NODE_NAME", h.get("NODE_NAME"), "OP_MAN_NAME", Backend.str(userByName(h.get("user")).get("account_name")),
                    "OP", h.get("op"), "OPINION", Backend.str(h.get("opinion")), "OP_DATE", h.get("date")));
        }
        Map<String, Object> content = Backend.obj("BUTTON_SHOW", pending ? Backend.str(n.get("BUTTON_SHOW")) : "forward,print",
                "ID", n.get("NODE_ID"), "NEW_PEND", pending ? 1 : 0, "NODE_ATTR", "", "NODE_NAME", n.get("NODE_NAME"),
                "NODE_TYPE", Backend.str(n.get("NODE_TYPE")), "OWN_OP_ID", Backend.str(u.get("uid")), "OWN_OP_TYPE", pending ? 1 : 0,
                "PROCESS_TIME", 0, "P_ID", p.get("P_ID"), "P_NAME", p.get("P_NAME"), "P_PROCESS_TIME", 0, "P_TYPE_ID", p.get("P_TYPE_ID"),
                "SHOW_WF_ID", w.get("SHOW_WF_ID"), "TABLE_ID", p.get("P_ID"), "TABLE_INPUT", "", "TABLE_OUTPUT", "",
                "WF_ID", w.get("WF_ID"), "WF_ID_PREFIX", Backend.str(p.get("WF_ID_PREFIX")));
        return Backend.ok(Backend.obj("title", w.get("WF_TITLE"), "postURL", "workflow/handle/" + (pending ? "todo" : "done"),
                "btnControl", Backend.Json.write(buttons), "initTableData", Backend.Json.write(init),
                "postTableData", Backend.Json.write(Backend.obj("ITEMS_ROWS", rows)), "commentsData", Backend.Json.write(comments),
                "tableContent", content));
    }

    /**
     * ___WF_ID (ids joined by commas), _token: approves the first ten of the user's batch-approvable waiting
     * workflows given; ids the user has already approved are passed over (the app sends the rest again from
     * list position +10). Nothing changes if any id is neither.
     */
    static Object batSubmit(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (!csrf(q, q.param("_token"))) {
            return Backend.fail("页面已过期，请重新打开");
        }
        Set<String> ids = new LinkedHashSet<>();
        for (String id : Backend.str(q.param("___WF_ID")).split(",")) {
            if (!id.trim().isEmpty() && ids.size() < 10) {
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            return Backend.fail("请选择要审批的流程");
        }
        List<Map<String, Object>> todo = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> w = Backend.find("workflows", "WF_ID", id);
            if (w == null) {
                return Backend.fail("流程" + id + "不存在");
            }
            if (pending(w, u)) {
                if (!Backend.isTrue(process(w).get("batch"))) {
                    return Backend.fail(w.get("SHOW_WF_ID") + "不能批量审批");
                }
                todo.add(w);
            } else if (!handled(w, u)) {
                return Backend.fail(w.get("SHOW_WF_ID") + "不是您的待办流程");
            }
        }
        for (Map<String, Object> w : todo) {
            advance(w, u, "同意", "批量同意");
        }
        return Backend.ok("批量审批成功，共" + todo.size() + "条");
    }

    /** The form's submit (formAction workflow/handle/todo, or new_workflow/... for new forms): wfid, token, op (agree / back), opinion. */
    static Object handle(Backend.Req q) {
        return submit(q, true, (u, w) -> {
            String opinion = Backend.str(q.param("opinion"));
            if ("back".equals(q.param("op"))) {
                List<Map<String, Object>> nodes = nodes(process(w));
                int i = nodes.indexOf(node(w));
                if (i <= 0) {
                    return Backend.fail("当前节点不能退回");
                }
                record(w, u, "退回", opinion);
                Map<String, Object> back = nodes.get(i - 1);
                w.put("NODE_ID", back.get("NODE_ID"));
                notify(man(w, back), w, w.get("WF_TITLE") + "被" + u.get("account_name") + "退回，请处理", Backend.str(back.get("NODE_ID")), "");
                return Backend.ok("已退回");
            }
            if (!"agree".equals(q.param("op"))) {
                return Backend.fail("请选择审批操作");
            }
            advance(w, u, "同意", opinion.isEmpty() ? "同意" : opinion);
            return Backend.ok("审批成功");
        });
    }

    /**
     * The new form's submit (formAction workflow/handle/new): NODE_ID (the process's first node, e.g. 302),
     * WF_TITLE, PRIORITY, token. Starts a workflow of the user and hands it to the next node.
     */
    static Object create(Backend.Req q) {
        Backend.Session s = formSession(q);
        Map<String, Object> refused = refused(s, q);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> u = s.user;
        Map<String, Object> p = null;
        for (Map<String, Object> x : Backend.list("wf_processes")) {
            if (!nodes(x).isEmpty() && same(nodes(x).get(0).get("NODE_ID"), q.param("NODE_ID"))) {
                p = x;
            }
        }
        if (p == null) {
            return Backend.fail("流程不存在");
        }
        String title = Backend.str(q.param("WF_TITLE")).trim();
        if (title.isEmpty()) {
            return Backend.fail("请填写流程标题");
        }
        String now = Backend.now();
        long seq = 0;
        for (Map<String, Object> x : Backend.list("workflows")) {
            seq = Math.max(seq, Backend.number(Backend.str(x.get("WF_ID")).substring(Math.max(0, Backend.str(x.get("WF_ID")).length() - 5))));
        }
        String day = now.substring(2, 10).replace("-", "");
        String wfId = day + String.format(Locale.US, "%05d", seq + 1);
        Map<String, Object> w = Backend.obj("WF_ID", wfId, "SHOW_WF_ID", Backend.str(p.get("WF_ID_PREFIX")) + "-20" + day + "-"
                + String.format(Locale.US, "%03d", seq + 1), "P_ID", p.get("P_ID"), "WF_TITLE", title, "creator", u.get("user"),
                "START_DATE", now, "PRIORITY", text(q.param("PRIORITY"), "1"), "WF_STATE", "运行", "NODE_ID", nodes(p).get(0).get("NODE_ID"),
                "wf_type", "old", "TASK_TYPE", "1", "CONSULT_STATE", "1", "viewers", new ArrayList<>(), "history", new ArrayList<>());
        Backend.list("workflows").add(w);
        advance(w, u, "提交", "");
        return Backend.ok(Backend.obj("WF_ID", wfId, "SHOW_WF_ID", w.get("SHOW_WF_ID")));
    }

    /** wfid, users (login names, comma separated), question, token: the user waiting on the workflow asks colleagues. */
    static Object consult(Backend.Req q) {
        return submit(q, true, (u, w) -> {
            List<Map<String, Object>> to = colleagues(q.param("users"), u);
            String question = Backend.str(q.param("question")).trim();
            if (to.isEmpty() || question.isEmpty()) {
                return Backend.fail(to.isEmpty() ? "请选择咨询人" : "请填写咨询内容");
            }
            record(w, u, "咨询", question);
            for (Map<String, Object> c : to) {
                pass(w, c);
                notify(c.get("user"), w, u.get("account_name") + "就" + w.get("WF_TITLE") + "向您咨询：" + question, "", Backend.str(w.get("NODE_ID")));
            }
            return Backend.ok("咨询已发送");
        });
    }

    /** wfid, users, token: passes the workflow to colleagues, who then find it under 已阅. */
    static Object forward(Backend.Req q) {
        return submit(q, false, (u, w) -> {
            List<Map<String, Object>> to = colleagues(q.param("users"), u);
            if (to.isEmpty()) {
                return Backend.fail("请选择转发人");
            }
            for (Map<String, Object> c : to) {
                pass(w, c);
            }
            return Backend.ok("已转发");
        });
    }

    // ------------------------------------------------------------------ H5 form pages

    /** The pages' done(): after a submit, back to the app, which closes the page. */
    static final String DONE = "function done(){location.href='oa://openLastPage'}";

    /**
     * [new_workflow/]mobile/NODE_ID.html?wfid=&formAction=&token=: with a wfid the workflow's form (its data, the
     * opinions, links the app opens, and where it waits for the user an opinion with 同意 / 退回, submitted to
     * formAction); with an empty wfid the new form of the process whose first node is NODE_ID.
     */
    static Object form(Backend.Req q) {
        Map<String, Object> u = formUser(q);
        if (u == null) {
            return AppsRoutes.denied(q, "登录已失效，请重新登录");
        }
        String action = "/" + Backend.str(q.param("formAction"));
        String nodeId = q.path.substring(q.path.lastIndexOf('/') + 1).replace(".html", "");
        String wfid = Backend.str(q.param("wfid"));
        String script = "<script>function v(id){return document.getElementById(id).value}" + DONE;
        if (wfid.isEmpty()) {
            for (Map<String, Object> p : Backend.list("wf_processes")) {
                if (!nodes(p).isEmpty() && same(nodes(p).get(0).get("NODE_ID"), nodeId)) {
                    return AppsRoutes.html(q, Backend.str(p.get("P_NAME")), "<h3>" + AppsRoutes.esc(p.get("P_NAME")) + "</h3><p>申请人："
                            + AppsRoutes.esc(u.get("account_name")) + "</p><p><input id=\"title\" placeholder=\"流程标题\"></p>"
                            + "<button onclick=\"post(" + AppsRoutes.js(action) + ",{NODE_ID:" + AppsRoutes.js(nodeId) + ",WF_TITLE:v('title')},done)\">提交</button>"
                            + script + "</script>");
                }
            }
            return AppsRoutes.denied(q, "流程不存在");
        }
        Map<String, Object> w = Backend.find("workflows", "WF_ID", wfid);
        if (w == null || (relation(w, u) == null && !financeViewer(u, w))) {
            return AppsRoutes.denied(q, w == null ? "流程不存在" : "您没有查看该流程的权限");
        }
        Map<String, Object> p = process(w);
        Map<String, Object> n = node(w);
        boolean pending = pending(w, u);
        StringBuilder b = new StringBuilder("<h3>").append(AppsRoutes.esc(w.get("WF_TITLE"))).append("</h3><p>")
                .append(AppsRoutes.esc(w.get("SHOW_WF_ID"))).append(" ").append(AppsRoutes.esc(p.get("P_NAME"))).append("</p><p>申请人：")
                .append(AppsRoutes.esc(userByName(w.get("creator")).get("account_name"))).append(" 状态：").append(AppsRoutes.esc(w.get("WF_STATE")))
                .append("运行".equals(w.get("WF_STATE")) ? "（" + AppsRoutes.esc(n.get("NODE_NAME")) + "）" : "").append("</p>");
        if (w.get("items_rows") instanceof Map) {
            Map<?, ?> cols = (Map<?, ?>) w.get("items_rows");
            b.append("<table><tr>");
            int rows = 0;
            for (Map.Entry<?, ?> c : cols.entrySet()) {
                b.append("<th>").append(AppsRoutes.esc(c.getKey())).append("</th>");
                rows = Math.max(rows, c.getValue() instanceof List ? ((List<?>) c.getValue()).size() : 0);
            }
            for (int i = 1; i < rows; i++) { // row 0 is the form's empty template row
                b.append("</tr><tr>");
                for (Object c : cols.values()) {
                    b.append("<td>").append(AppsRoutes.esc(c instanceof List && i < ((List<?>) c).size() ? ((List<?>) c).get(i) : "")).append("</td>");
                }
            }
            b.append("</tr></table>");
        }
        String prefix = "uploads/workflow/" + wfid + "/";
        for (Map<String, Object> f : Backend.list("files")) {
            String path = Backend.strip(Backend.str(f.get("path")));
            if ("OA".equals(f.get("host")) && path.startsWith(prefix)) {
                String name = path.substring(prefix.length());
                b.append("<p><a href=\"oa://download?").append(AppsRoutes.enc("https://oa.corp.example/" + path + "?name=" + name))
                        .append("\">附件：").append(AppsRoutes.esc(name)).append("</a></p>");
            }
        }
        if (!filter(Backend.list("wf_installments"), i -> same(i.get("WF_ID"), wfid)).isEmpty()) {
            b.append("<p><a href=\"oa://openFKDetail?wfid=").append(AppsRoutes.esc(wfid)).append("\">付款分期</a></p>");
        }
        String query = "?wfid=" + AppsRoutes.enc(wfid) + "&formAction=" + AppsRoutes.enc(q.param("formAction")) + "&token="
                + AppsRoutes.enc(q.param("token"));
        boolean consult = pending && Backend.str(n.get("BUTTON_SHOW")).contains("consult");
        b.append(consult ? "<p><a href=\"oa://openConsultPage" + AppsRoutes.esc(query) + "\">咨询</a></p>" : "")
                .append("<p><a href=\"oa://openForwardPage").append(AppsRoutes.esc(query)).append("\">转发</a></p><h4>审批意见</h4><ul>");
        for (Map<String, Object> h : history(w)) {
            b.append("<li>").append(AppsRoutes.esc(h.get("NODE_NAME"))).append(" ").append(AppsRoutes.esc(userByName(h.get("user")).get("account_name")))
                    .append(" ").append(AppsRoutes.esc(h.get("op"))).append("：").append(AppsRoutes.esc(h.get("opinion")))
                    .append(" <span class=\"muted\">").append(AppsRoutes.esc(h.get("date"))).append("</span></li>");
        }
        b.append("</ul>");
        if (pending) {
            String to = AppsRoutes.esc(AppsRoutes.js(action));
            b.append("<p><textarea id=\"opinion\" placeholder=\"审批意见\"></textarea></p><button onclick=\"doSubmit('agree',")
                    .append(to).append(")\">同意</button>");
            b.append(nodes(p).indexOf(n) > 0 ? "<button onclick=\"doSubmit('back'," + to + ")\">退回</button>" : "");
        }
        b.append(script).append("function doSubmit(op,action){post(action,{wfid:").append(AppsRoutes.js(wfid))
                .append(",op:op,opinion:document.getElementById('opinion')?v('opinion'):''},done)}")
                .append("function consultUrl(){location.href='oa://openConsultPage").append(query)
                .append("'}function forwardUrl(){location.href='oa://openForwardPage").append(query).append("'}</script>");
        return AppsRoutes.html(q, Backend.str(w.get("WF_TITLE")), b.toString());
    }

    /**
     * mobile/consult.html / forward.html?wfid=&formAction=&token=: the colleagues to pick, and what the app's button
     * calls: consultPage.showConsultLayer(wfid) (the question, then 发送), consultPage.forwardPeo(wfid), and the
     * search field's consultPage.searchPeo(words, wfid, state).
     */
    static Object colleagues(Backend.Req q, boolean consult) {
        Map<String, Object> u = formUser(q);
        if (u == null) {
            return AppsRoutes.denied(q, "登录已失效，请重新登录");
        }
        StringBuilder b = new StringBuilder("<ul>");
        for (Map<String, Object> c : Backend.list("users")) {
            if (!same(c.get("user"), u.get("user"))) {
                b.append("<li class=\"peo\"><label><input type=\"checkbox\" name=\"peo\" value=\"").append(AppsRoutes.esc(c.get("user")))
                        .append("\">").append(AppsRoutes.esc(c.get("account_name"))).append("</label></li>");
            }
        }
        b.append("</ul><div id=\"layer\" style=\"display:none\"><textarea id=\"question\" placeholder=\"咨询内容\"></textarea>")
                .append("<button onclick=\"consultPage.send()\">发送</button></div><script>").append(DONE).append("var WFID;")
                .append("var consultPage={searchPeo:function(k){document.querySelectorAll('.peo').forEach(function(e){")
                .append("e.style.display=e.textContent.indexOf(k)>=0?'':'none'})},showConsultLayer:function(wfid){WFID=wfid;")
                .append("document.getElementById('layer').style.display=''},send:function(){post('/workflow/handle/consult',{wfid:WFID,")
                .append("users:checked('peo'),question:document.getElementById('question').value},done)},forwardPeo:function(wfid){")
                .append("post('/workflow/handle/forward',{wfid:wfid,users:checked('peo')},done)}}</script>");
        return AppsRoutes.html(q, consult ? "咨询" : "转发", b.toString());
    }

    // ------------------------------------------------------------------ finance search (finance_workflow_priv == 1)

    /**
     * Without menu_type: the categories and processes of the finance workflows with their counts. menu_type=2 with
     * search, current_man_name, wf_state[0]: the processes having matching finance workflows, with the numbers found.
     */
    static Object financeMenu(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (!financePriv(u)) {
            return Backend.fail("您没有搜索流程的权限");
        }
        if (q.param("menu_type") == null) {
            return Backend.ok(menuOf(finance(q, false)));
        }
        List<Map<String, Object>> ws = finance(q, true);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : sortedProcesses()) {
            int n = filter(ws, w -> same(w.get("P_ID"), p.get("P_ID"))).size();
            if (n > 0) {
                out.add(processEntry(p, n));
            }
        }
        return Backend.ok(out);
    }

    /** page, per_page, menu_type, pid, search, current_man_name, wf_state[0]: one page of matching finance workflows. */
    static Object financeList(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (!financePriv(u)) {
            return Backend.fail("您没有搜索流程的权限");
        }
        String pid = Backend.str(q.param("pid"));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> w : finance(q, true)) {
            if (pid.isEmpty() || same(w.get("P_ID"), pid)) {
                rows.add(row(w, u));
            }
        }
        return Backend.ok(page(rows, q.param("page"), q.param("per_page")));
    }

    // ------------------------------------------------------------------ instalments and statistics

    /** wfid: the payment instalments of a workflow the user may see. */
    static Object installments(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        Map<String, Object> w = Backend.find("workflows", "WF_ID", Backend.str(q.param("wfid")));
        if (w == null) {
            return Backend.fail("流程不存在");
        }
        if (relation(w, u) == null && !financeViewer(u, w)) {
            return Backend.fail("您没有查看该流程的权限");
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> i : Backend.list("wf_installments")) {
            if (same(i.get("WF_ID"), w.get("WF_ID"))) {
                out.add(Backend.obj("ID", i.get("ID"), "WF_ID", w.get("WF_ID"), "SHOW_WF_ID", w.get("SHOW_WF_ID"), "I_DATE", i.get("I_DATE"),
                        "AMOUNT", money(Backend.str(i.get("AMOUNT"))), "OP_MAN", i.get("OP_MAN"), "OP_DATE", i.get("OP_DATE"),
                        "REMARK", Backend.str(i.get("REMARK"))));
            }
        }
        return Backend.ok(out);
    }

    /** p_id, stat_code, start_date, end_date (yyyy-MM-dd), type: the expenses summed by month ("yyyy-MM") or by category. */
    static Object statTotal(Backend.Req q, String by) {
        if (Backend.user(q) == null) {
            return Backend.relogin();
        }
        Map<String, Double> sums = new LinkedHashMap<>();
        List<Map<String, Object>> rows = stats(q, q.param("stat_code"));
        if (by.equals("MONTH")) {
            rows.sort((a, b) -> Backend.str(a.get("date")).compareTo(Backend.str(b.get("date"))));
        }
        for (Map<String, Object> r : rows) {
            String key = by.equals("MONTH") ? Backend.str(r.get("date")).substring(0, 7) : Backend.str(r.get("CATEGORY_NAME"));
            sums.merge(key, amount(r.get("AMOUNT")), Double::sum);
        }
        List<Object> detail = new ArrayList<>();
        for (Map.Entry<String, Double> e : sums.entrySet()) {
            detail.add(Backend.obj(by, e.getKey(), "AMOUNT", String.format(Locale.US, "%.2f", e.getValue())));
        }
        return Backend.ok(Backend.obj("DETAIL", detail));
    }

    /** p_id, detail_code, start_date, end_date, type, page: the expense rows behind the statistic, 20 a page. */
    static Object statDetail(Backend.Req q) {
        if (Backend.user(q) == null) {
            return Backend.relogin();
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> r : stats(q, q.param("detail_code"))) {
            rows.add(Backend.obj("WF_ID", r.get("WF_ID"), "BENEFIT_PROJECT_NAME", r.get("BENEFIT_PROJECT_NAME"),
                    "CATEGORY_NAME", r.get("CATEGORY_NAME"), "EXPENSES_COURSE_NAME", r.get("EXPENSES_COURSE_NAME"),
                    "AMOUNT", String.format(Locale.US, "%.2f", amount(r.get("AMOUNT")))));
        }
        Map<String, Object> paged = page(rows, q.param("page"), "20");
        return Backend.ok(Backend.obj("data", Backend.obj("DETAIL", paged.get("data"), "current_page", paged.get("current_page"),
                "last_page", paged.get("last_page"))));
    }

    // ------------------------------------------------------------------ helpers: who sees what

    /** The workflow's relation to the user: todo, my, done, other (passed to the user), or null. */
    static String relation(Map<String, Object> w, Map<String, Object> u) {
        return pending(w, u) ? "todo" : same(w.get("creator"), u.get("user")) ? "my" : handled(w, u) ? "done"
                : viewers(w).contains(Backend.str(u.get("user"))) ? "other" : null;
    }

    /** The user's workflows of a relation (todo, my, done, viewed, mine = own or done), newest first. */
    static List<Map<String, Object>> mine(Map<String, Object> u, String relation) {
        return filter(sortedWorkflows(), w -> {
            switch (relation) {
                case "todo": return pending(w, u);
                case "my": return same(w.get("creator"), u.get("user"));
                case "done": return handled(w, u);
                case "viewed": return viewers(w).contains(Backend.str(u.get("user")));
                default: return same(w.get("creator"), u.get("user")) || handled(w, u);
            }
        });
    }

    static boolean pending(Map<String, Object> w, Map<String, Object> u) {
        return "运行".equals(w.get("WF_STATE")) && same(man(w, node(w)), u.get("user"));
    }

    /** The user acted on it at a node after the applicant's (approved or returned it; a consult is no act). */
    static boolean handled(Map<String, Object> w, Map<String, Object> u) {
        for (Map<String, Object> h : history(w)) {
            if (same(h.get("user"), u.get("user")) && !"提交".equals(h.get("op")) && !"咨询".equals(h.get("op"))) {
                return true;
            }
        }
        return false;
    }

    static boolean financePriv(Map<String, Object> u) {
        Object p = u.get("permissions");
        return p instanceof Map && "1".equals(Backend.str(((Map<?, ?>) p).get("finance_workflow_priv")));
    }

    static boolean financeViewer(Map<String, Object> u, Map<String, Object> w) {
        return financePriv(u) && Backend.isTrue(process(w).get("finance"));
    }

    /** Finance workflows, newest first; with filters: search, current_man_name, wf_state[0] (each when given). */
    static List<Map<String, Object>> finance(Backend.Req q, boolean filters) {
        String words = Backend.str(q.param("search")).trim();
        String man = Backend.str(q.param("current_man_name")).trim();
        String state = Backend.str(q.param("wf_state[0]")).trim();
        return filter(sortedWorkflows(), w -> Backend.isTrue(process(w).get("finance")) && (!filters
                || ((words.isEmpty() || matches(w, words)) && (state.isEmpty() || state.equals(w.get("WF_STATE")))
                && (man.isEmpty() || ("运行".equals(w.get("WF_STATE")) && Backend.str(userByName(man(w, node(w))).get("account_name")).contains(man))))));
    }

    static boolean matches(Map<String, Object> w, String words) {
        String all = w.get("WF_TITLE") + " " + w.get("SHOW_WF_ID") + " " + process(w).get("P_NAME") + " "
                + userByName(w.get("creator")).get("account_name");
        for (String word : words.split("\\s+")) {
            if (!all.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT))) {
                return false;
            }
        }
        return true;
    }

    // ------------------------------------------------------------------ helpers: changes

    /** The user acts on the workflow at its node; it moves on to the next node, or ends after the last one. */
    static void advance(Map<String, Object> w, Map<String, Object> u, String op, String opinion) {
        List<Map<String, Object>> nodes = nodes(process(w));
        Map<String, Object> at = node(w);
        record(w, u, op, opinion);
        int i = nodes.indexOf(at);
        String creatorName = Backend.str(userByName(w.get("creator")).get("account_name"));
        if (i + 1 < nodes.size()) {
            Map<String, Object> next = nodes.get(i + 1);
            w.put("NODE_ID", next.get("NODE_ID"));
            notify(man(w, next), w, creatorName + "提交的" + w.get("WF_TITLE") + "待您审批", Backend.str(next.get("NODE_ID")), "");
        } else {
            w.put("WF_STATE", "结束");
            notify(w.get("creator"), w, "您的" + w.get("WF_TITLE") + "已审批通过", "", Backend.str(at.get("NODE_ID")));
        }
    }

    @SuppressWarnings("unchecked")
    static void record(Map<String, Object> w, Map<String, Object> u, String op, String opinion) {
        Map<String, Object> at = node(w);
        if (!(w.get("history") instanceof List)) {
            w.put("history", new ArrayList<>());
        }
        ((List<Object>) w.get("history")).add(Backend.obj("user", u.get("user"), "NODE_ID", at.get("NODE_ID"),
                "NODE_NAME", at.get("NODE_NAME"), "op", op, "opinion", opinion, "date", Backend.now()));
    }

    /** A workflow message (type 2) in the message centre of a user: taskNode to act at, or orderNode to look at. */
    static void notify(Object user, Map<String, Object> w, String text, String taskNode, String orderNode) {
        if (Backend.str(user).isEmpty()) {
            return;
        }
        long id = 0;
        for (Map<String, Object> m : Backend.list("messages")) {
            id = Math.max(id, Backend.number(Backend.str(m.get("ID"))));
        }
        Map<String, Object> p = process(w);
        Backend.list("messages").add(Backend.obj("ID", id + 1, "user", Backend.str(user), "TYPE", 2, "TYPE_NAME", "流程",
                "TITLE", p.get("P_NAME"), "MESSAGE", text, "STATUS", 1, "CREATE_DATE", Backend.now(), "MSG_CODE", w.get("WF_ID"),
                "TASK_NODE_ID", taskNode, "ORDER_NODE_ID", orderNode, "P_NAME", p.get("P_NAME"), "PRIORITY", w.get("PRIORITY"),
                "TASK_TYPE", 1, "CONSULT_STATE", 1, "URL", ""));
    }

    static boolean csrf(Backend.Req q, String token) {
        Backend.Session s = Backend.session(q);
        return s != null && token != null && s.csrf.equals(token);
    }

    /** The answer refusing a form's submit: no session, or its token (token or _token) isn't the session's; else null. */
    static Map<String, Object> refused(Backend.Session s, Backend.Req q) {
        return s == null ? Backend.relogin() : !s.csrf.equals(q.param("token")) && !s.csrf.equals(q.param("_token"))
                ? Backend.fail("页面已过期，请重新打开") : null;
    }

    /**
     * A form's submit on the workflow wfid: act runs for the user of the page's session, unless there is none, the
     * token is wrong, the workflow unknown, or it doesn't wait for the user (waiting) / isn't the user's to read.
     */
    static Object submit(Backend.Req q, boolean waiting, BiFunction<Map<String, Object>, Map<String, Object>, Object> act) {
        Backend.Session s = formSession(q);
        Map<String, Object> refused = refused(s, q);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> u = s.user;
        Map<String, Object> w = Backend.find("workflows", "WF_ID", Backend.str(q.param("wfid")));
        if (w == null) {
            return Backend.fail("流程不存在");
        }
        if (waiting ? !pending(w, u) : relation(w, u) == null) {
            return Backend.fail(waiting ? "该流程已处理或不在您的待办中" : "您没有查看该流程的权限");
        }
        return act.apply(u, w);
    }

    /** The request's session by its cookie, else the one whose csrf token it carries (token or _token). */
    static Backend.Session formSession(Backend.Req q) {
        Backend.Session s = Backend.session(q);
        String token = Backend.str(q.param("token") != null ? q.param("token") : q.param("_token"));
        if (s != null || token.isEmpty()) {
            return s;
        }
        for (Backend.Session x : Backend.SESSIONS.values()) {
            if (x.csrf.equals(token)) {
                return x;
            }
        }
        return null;
    }

    static Map<String, Object> formUser(Backend.Req q) {
        Backend.Session s = formSession(q);
        return s == null ? null : s.user;
    }

    /** The users named (login names, comma separated), leaving out the user. */
    static List<Map<String, Object>> colleagues(String names, Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String name : Backend.str(names).split(",")) {
            Map<String, Object> c = Backend.find("users", "user", name.trim());
            if (c != null && !same(c.get("user"), u.get("user")) && !out.contains(c)) {
                out.add(c);
            }
        }
        return out;
    }

    /** The colleague may read the workflow from now on (viewers). */
    @SuppressWarnings("unchecked")
    static void pass(Map<String, Object> w, Map<String, Object> c) {
        if (!(w.get("viewers") instanceof List)) {
            w.put("viewers", new ArrayList<>());
        }
        if (!viewers(w).contains(Backend.str(c.get("user")))) {
            ((List<Object>) w.get("viewers")).add(c.get("user"));
        }
    }

    // ------------------------------------------------------------------ helpers: records and shapes

    /** One list row of a workflow as the user sees it (WF_TYPE todo / done / my / other picks the form action). */
    static Map<String, Object> row(Map<String, Object> w, Map<String, Object> u) {
        Map<String, Object> p = process(w);
        Map<String, Object> t = type(p.get("P_TYPE_ID"));
        Map<String, Object> n = node(w);
        String relation = relation(w, u);
        String wfType = relation == null ? "other" : relation;
        Object lastNode = n.get("NODE_ID");
        List<Map<String, Object>> history = history(w);
        if (wfType.equals("done")) {
            for (Map<String, Object> h : history) {
                if (same(h.get("user"), u.get("user")) && !"提交".equals(h.get("op"))) {
                    lastNode = h.get("NODE_ID");
                }
            }
        }
        Map<String, Object> previous = history.isEmpty() ? new LinkedHashMap<>() : history.get(history.size() - 1);
        boolean running = "运行".equals(w.get("WF_STATE"));
        Map<String, Object> current = running ? userByName(man(w, n)) : new LinkedHashMap<>();
        Map<String, Object> creator = userByName(w.get("creator"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("WF_ID", w.get("WF_ID"));
        r.put("SHOW_WF_ID", w.get("SHOW_WF_ID"));
        r.put("WF_TITLE", w.get("WF_TITLE"));
        r.put("WF_STATE", w.get("WF_STATE"));
        r.put("WF_TYPE", wfType);
        r.put("START_DATE", w.get("START_DATE"));
        r.put("PRIORITY", text(w.get("PRIORITY"), "1"));
        r.put("TASK_TYPE", text(w.get("TASK_TYPE"), "1"));
        r.put("CONSULT_STATE", text(w.get("CONSULT_STATE"), "1"));
        r.put("P_ID", p.get("P_ID"));
        r.put("P_NAME", p.get("P_NAME"));
        r.put("P_TYPE_ID", p.get("P_TYPE_ID"));
        r.put("TYPE", p.get("P_TYPE_ID"));
        r.put("TYPE_NAME", t.get("TYPE_NAME"));
        r.put("NODE_ID", n.get("NODE_ID"));
        r.put("LAST_NODE_ID", lastNode);
        r.put("CURRENT_NODE_NAME", running ? n.get("NODE_NAME") : w.get("WF_STATE"));
        r.put("CURRENT_MAN_NAME", Backend.str(current.get("account_name")));
        r.put("OP_MAN_UID", Backend.str(current.get("uid")));
        r.put("CREATE_MAN_NAME", Backend.str(creator.get("account_name")));
        r.put("CREATE_MAN_UID", Backend.str(creator.get("uid")));
        r.put("USR_USERNAME", Backend.str(creator.get("account_name")));
        r.put("PREVIOUS_NODE_ID", Backend.number(Backend.str(previous.get("NODE_ID"))));
        r.put("PREVIOUS_NODE_NAME", Backend.str(previous.get("NODE_NAME")));
        r.put("PRE_NODE_NAME", Backend.str(previous.get("NODE_NAME")));
        r.put("PREVIOUS_MAN_NAME", Backend.str(userByName(previous.get("user")).get("account_name")));
        r.put("BATCH_STATE", wfType.equals("todo") && Backend.isTrue(p.get("batch")) ? "1" : "0");
        r.put("NEED_TODO", wfType.equals("todo") ? "1" : "0");
        r.put("KEYWORD_ALL", w.get("WF_TITLE"));
        r.put("KEYWORD_FIRST", Backend.str(w.get("WF_TITLE")).isEmpty() ? "" : Backend.str(w.get("WF_TITLE")).substring(0, 1));
        return r;
    }

    /** Categories (with count) holding processes (with count) of the given workflows; empty ones are left out. */
    static List<Object> menuOf(List<Map<String, Object>> ws) {
        List<Object> out = new ArrayList<>();
        List<Map<String, Object>> types = new ArrayList<>(Backend.list("wf_types"));
        types.sort((a, b) -> Long.compare(Backend.number(Backend.str(a.get("TYPE_SORT_ID"))), Backend.number(Backend.str(b.get("TYPE_SORT_ID")))));
        for (Map<String, Object> t : types) {
            List<Object> processes = new ArrayList<>();
            int total = 0;
            for (Map<String, Object> p : sortedProcesses()) {
                int n = filter(ws, w -> same(w.get("P_ID"), p.get("P_ID"))).size();
                if (n > 0 && same(p.get("P_TYPE_ID"), t.get("TYPE_ID"))) {
                    processes.add(processEntry(p, n));
                    total += n;
                }
            }
            if (!processes.isEmpty()) {
                out.add(Backend.obj("TYPE_ID", t.get("TYPE_ID"), "TYPE_NAME", t.get("TYPE_NAME"), "COUNT", total, "PROCESS_LIST", processes));
            }
        }
        return out;
    }

    static Map<String, Object> processEntry(Map<String, Object> p, int count) {
        Map<String, Object> first = nodes(p).isEmpty() ? new LinkedHashMap<>() : nodes(p).get(0);
        return Backend.obj("ID", p.get("P_ID"), "P_ID", p.get("P_ID"), "P_NAME", p.get("P_NAME"),
                "NODE_ID", Backend.number(Backend.str(first.get("NODE_ID"))), "NODE_NAME", Backend.str(first.get("NODE_NAME")), "COUNT", count);
    }

    /** One page (page from 1, size default 20) of rows, with the numbers the lists read. */
    static Map<String, Object> page(List<Object> rows, String page, String size) {
        int per = (int) Backend.number(Backend.str(size));
        per = per > 0 ? per : 20;
        int no = pageNo(page);
        int from = Math.min(rows.size(), (no - 1) * per);
        return Backend.obj("current_page", no, "last_page", Math.max(1, (rows.size() + per - 1) / per), "per_page", per,
                "total", rows.size(), "data", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + per))));
    }

    static int pageNo(String page) {
        return (int) Math.max(1, Backend.number(Backend.str(page)));
    }

    /** Expense rows of p_id (and code, type, dates from start_date to end_date, each when given). */
    static List<Map<String, Object>> stats(Backend.Req q, String code) {
        String pid = Backend.str(q.param("p_id"));
        String type = Backend.str(q.param("type"));
        String start = Backend.str(q.param("start_date"));
        String end = Backend.str(q.param("end_date"));
        return filter(Backend.list("wf_stats"), r -> (pid.isEmpty() || same(r.get("p_id"), pid))
                && (Backend.str(code).isEmpty() || same(r.get("stat_code"), code)) && (type.isEmpty() || same(r.get("type"), type))
                && (start.isEmpty() || Backend.str(r.get("date")).compareTo(start) >= 0)
                && (end.isEmpty() || Backend.str(r.get("date")).compareTo(end) <= 0));
    }

    static List<Map<String, Object>> sortedWorkflows() {
        List<Map<String, Object>> ws = new ArrayList<>(Backend.list("workflows"));
        ws.sort((a, b) -> (Backend.str(b.get("START_DATE")) + b.get("WF_ID")).compareTo(Backend.str(a.get("START_DATE")) + a.get("WF_ID")));
        return ws;
    }

    static List<Map<String, Object>> sortedProcesses() {
        List<Map<String, Object>> ps = new ArrayList<>(Backend.list("wf_processes"));
        ps.sort((a, b) -> {
            long ta = Backend.number(Backend.str(type(a.get("P_TYPE_ID")).get("TYPE_SORT_ID")));
            long tb = Backend.number(Backend.str(type(b.get("P_TYPE_ID")).get("TYPE_SORT_ID")));
            return ta != tb ? Long.compare(ta, tb) : Long.compare(Backend.number(Backend.str(a.get("P_SORT_ID"))), Backend.number(Backend.str(b.get("P_SORT_ID"))));
        });
        return ps;
    }

    static Map<String, Object> process(Map<String, Object> w) {
        Map<String, Object> p = Backend.find("wf_processes", "P_ID", w.get("P_ID"));
        return p != null ? p : Backend.obj("P_ID", w.get("P_ID"), "P_NAME", "", "P_TYPE_ID", 0, "nodes", new ArrayList<>());
    }

    static Map<String, Object> type(Object typeId) {
        Map<String, Object> t = Backend.find("wf_types", "TYPE_ID", typeId);
        return t != null ? t : Backend.obj("TYPE_ID", typeId, "TYPE_NAME", "", "TYPE_SORT_ID", 0);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> nodes(Map<String, Object> p) {
        return p.get("nodes") instanceof List ? (List<Map<String, Object>>) p.get("nodes") : new ArrayList<>();
    }

    /** The workflow's current node (the last one it was at when it ended). */
    static Map<String, Object> node(Map<String, Object> w) {
        for (Map<String, Object> n : nodes(process(w))) {
            if (same(n.get("NODE_ID"), w.get("NODE_ID"))) {
                return n;
            }
        }
        return Backend.obj("NODE_ID", Backend.number(Backend.str(w.get("NODE_ID"))), "NODE_NAME", "");
    }

    /** Who handles a node of the workflow: the applicant at the first node, else the node's man. */
    static Object man(Map<String, Object> w, Map<String, Object> n) {
        List<Map<String, Object>> nodes = nodes(process(w));
        return !nodes.isEmpty() && nodes.get(0) == n ? w.get("creator") : n.get("man");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> history(Map<String, Object> w) {
        return w.get("history") instanceof List ? (List<Map<String, Object>>) w.get("history") : Collections.emptyList();
    }

    static List<String> viewers(Map<String, Object> w) {
        List<String> out = new ArrayList<>();
        if (w.get("viewers") instanceof List) {
            for (Object v : (List<?>) w.get("viewers")) {
                out.add(Backend.str(v));
            }
        }
        return out;
    }

    static Map<String, Object> userByName(Object login) {
        Map<String, Object> u = Backend.find("users", "user", login);
        return u != null ? u : new LinkedHashMap<>();
    }

    static <T> List<T> filter(List<T> in, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T x : in) {
            if (keep.test(x)) {
                out.add(x);
            }
        }
        return out;
    }

    static boolean same(Object a, Object b) {
        return Backend.str(a).equals(Backend.str(b));
    }

    static String text(Object o, String fallback) {
        return Backend.str(o).isEmpty() ? fallback : Backend.str(o);
    }

    static double amount(Object o) {
        try {
            return Double.parseDouble(Backend.str(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(String s) {
        return String.format(Locale.US, "%.2f", amount(s));
    }
}
