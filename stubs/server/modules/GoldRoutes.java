/*
 * Rewards ("金币系统", GoldDataSource): home, check-in, tasks with comments and likes, the mall, the user
 * centre and its notifications, on the gold hosts (alias GOLD: reward.service.example, gold.company.example, ...).
 *
 * Records (data/gold.json): gold_accounts (one per user of the system: org, flags, names for people
 * without an OA login), gold_logs (the ledger: TYPE "+" earned / "-" spent; the balance is computed from
 * it), gold_checkins, gold_tasks, gold_task_logs (sign-ups; OPER_TYPE 0 未领取 1 已领取 2 完成 3 已反馈
 * 4 审核不通过 -1 已撤销 -2 关闭), gold_task_marks (praise/despire of a task), gold_comments, gold_upvotes,
 * gold_goods, gold_exchanges (STATUS 1 申请中 2 已发货 3 已取消), gold_messages (system notices),
 * gold_suggests. In the flags NEED_SIGN_UP, NEED_FEEDBACK 1 means no and 2 yes, as the app reads them.
 *
 * A sign-up still in progress (1) when its task's end time has passed is completed: it becomes 2 and
 * the task's gold is paid into the ledger, with a system notice.
 */

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GoldRoutes {

    interface Handler {
        Object handle(Backend.Req q, Map<String, Object> me) throws Exception;
    }

    static final int CHECKIN_GOLD = 10;
    static final int STREAK_DAYS = 5;
    static final int STREAK_GOLD = 50;

    public static void routes() {
        on("", GoldRoutes::home);
        on("checkInByDay", GoldRoutes::checkInByDay);
        on("checkin", GoldRoutes::checkin);
        on("getMyInfo", GoldRoutes::myInfo);
        on("task/list", GoldRoutes::taskList);
        on("task/getDetail", GoldRoutes::taskDetail);
        on("task/praise", GoldRoutes::praise);
        on("task/get_comment", GoldRoutes::comments);
        on("task/get_child_comment", GoldRoutes::childComments);
        on("task/upvote", GoldRoutes::upvote);
        on("task/add_comment", GoldRoutes::addComment);
        on("task/receiveTask", GoldRoutes::receiveTask);
        on("task/myTaskStatus", GoldRoutes::myTaskStatus);
        on("task/getMyTask", GoldRoutes::myTasks);
        on("task/opMyTask", GoldRoutes::opMyTask);
        on("send/searchUsr", GoldRoutes::searchUsers);
        on("goods/getList", GoldRoutes::goods);
        on("goods/exchange", GoldRoutes::exchange);
        on("goods/getMyExchange", GoldRoutes::myExchanges);
        on("goods/cancel", GoldRoutes::cancelExchange);
        on("peoCenter/myGoldLog", GoldRoutes::goldLog);
        on("message/list", GoldRoutes::messages);
        on("suggest/add", GoldRoutes::suggest);
    }

    /** Every endpoint needs the user; each first settles the sign-ups of ended tasks. */
    static void on(String path, Handler h) {
        Backend.on("GOLD", path, q -> {
            Map<String, Object> me = Backend.user(q);
            if (me == null) {
                return Backend.relogin();
            }
            settle();
            return h.handle(q, me);
        });
    }

    // ------------------------------------------------------------------ home and check-in

    /** The home page: check-in card, dynamics, the first page of tasks, the ranking, banners, my tasks. */
    static Object home(Backend.Req q, Map<String, Object> me) {
        String uid = uid(me);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("checkin", Backend.obj("date", today(), "week", week(new Date()), "has_checkin", checkedIn(uid, today()) ? 1 : 0,
                "continue_num", streak(uid)));
        List<Object> goldDynamic = new ArrayList<>();
        for (Map<String, Object> l : newest(Backend.list("gold_logs"), "ID")) {
            if ("+".equals(l.get("TYPE")) && goldDynamic.size() < 10) {
                String sender = Backend.str(l.get("SEND_UID"));
                goldDynamic.add(Backend.obj("REASON", l.get("REASON"), "GOLD_NUM", l.get("GOLD_NUM"), "RECV_NAME", name(Backend.str(l.get("UID"))),
                        "USR_PIC", pic(Backend.str(l.get("UID"))), "SNED_NAME", sender.isEmpty() ? "系统" : name(sender)));
            }
        }
        List<Object> taskDynamic = new ArrayList<>();
        for (Map<String, Object> l : newest(Backend.list("gold_task_logs"), "ID")) {
            Map<String, Object> t = Backend.find("gold_tasks", "ID", l.get("TASK_ID"));
            if (t != null && taskDynamic.size() < 10) {
                Map<String, Object> d = pick(l, "ID", "TASK_ID", "UID", "ANSWER", "FEEDBACK", "OPER_TYPE", "SIGN_UP_TIME", "FINISH_TIME", "CHECK_TIME");
                d.putAll(Backend.obj("U_NAME", name(Backend.str(l.get("UID"))), "GOLD_NUM", t.get("GOLD_NUM"), "TITLE", t.get("TITLE"),
                        "AD_IMG", t.get("AD_IMG"), "USR_PIC", pic(Backend.str(l.get("UID")))));
                taskDynamic.add(d);
            }
        }
        List<Object> exchanges = new ArrayList<>();
        for (Map<String, Object> e : newest(Backend.list("gold_exchanges"), "ID")) {
            Map<String, Object> g = Backend.find("gold_goods", "ID", e.get("GOODS_ID"));
            if (g != null && num(e.get("STATUS")) != 3 && exchanges.size() < 10) {
                String who = Backend.str(e.get("UID"));
                exchanges.add(Backend.obj("NUM", e.get("NUM"), "NAME", g.get("NAME"), "IMG_URL", g.get("IMG_URL"), "UID", who,
                        "USR_PIC", pic(who), "U_NAME", name(who)));
            }
        }
        info.put("dynamic", Backend.obj("gold_dynamic", goldDynamic, "task_dynamic", taskDynamic, "exchange", exchanges));
        info.put("task", taskPage(1, 10));
        List<Map<String, Object>> accounts = new ArrayList<>(Backend.list("gold_accounts"));
        accounts.sort(Comparator.comparingLong((Map<String, Object> a) -> balance(Backend.str(a.get("uid")))).reversed());
        List<Object> top = new ArrayList<>();
        int my = 0;
        for (int i = 0; i < accounts.size(); i++) {
            String u = Backend.str(accounts.get(i).get("uid"));
            if (u.equals(uid)) {
                my = i + 1;
            }
            if (i < 10) {
                top.add(Backend.obj("NAME", name(u), "GOLD", String.valueOf(balance(u)), "USR_PIC", pic(u)));
            }
        }
        info.put("rank", Backend.obj("my", my, "top", top));
        List<Object> banner = new ArrayList<>();
        for (Map<String, Object> t : orderedTasks()) {
            if (!Backend.str(t.get("BANNER_IMG")).isEmpty() && !ended(t)) {
                banner.add(pick(t, "ID", "TITLE", "BANNER_IMG", "CREATE_TIME"));
            }
        }
        info.put("banner", banner);
        List<Object> myTask = new ArrayList<>();
        for (Map<String, Object> l : newest(Backend.list("gold_task_logs"), "ID")) {
            Map<String, Object> t = Backend.find("gold_tasks", "ID", l.get("TASK_ID"));
            if (uid.equals(Backend.str(l.get("UID"))) && num(l.get("OPER_TYPE")) == 1 && t != null) {
                myTask.add(Backend.obj("ID", l.get("ID"), "TASK_ID", l.get("TASK_ID"), "TITLE", t.get("TITLE")));
            }
        }
        info.put("my_task", myTask);
        info.put("debug", false);
        return Backend.ok(info);
    }

    /** This week, Monday to Sunday, with has_checkin 1 on the days the user signed in. */
    static Object checkInByDay(Backend.Req q, Map<String, Object> me) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            String d = day(c.getTime());
            days.add(Backend.obj("date", d, "has_checkin", checkedIn(uid(me), d) ? 1 : 0));
            c.add(Calendar.DATE, 1);
        }
        return Backend.ok(days);
    }

    /** _token. Once a day: 10 gold, and 50 more on every fifth day in a row. */
    static Object checkin(Backend.Req q, Map<String, Object> me) {
        Backend.Session s = Backend.session(q);
        if (!s.csrf.equals(q.param("_token"))) {
            return Backend.fail("页面已过期，请重新打开");
        }
        String uid = uid(me);
        if (checkedIn(uid, today())) {
            return Backend.fail("今天已经签到过了");
        }
        Backend.list("gold_checkins").add(Backend.obj("UID", uid, "DATE", today()));
        int streak = streak(uid);
        int gold = CHECKIN_GOLD;
        addLog(uid, "+", CHECKIN_GOLD, "每日签到", "签到", "");
        if (streak % STREAK_DAYS == 0) {
            gold += STREAK_GOLD;
            addLog(uid, "+", STREAK_GOLD, "连续签到奖励", "连续签到" + streak + "天", "");
        }
        return Backend.ok(Backend.obj("get_gold_num", gold, "continue_num", streak));
    }

    static Object myInfo(Backend.Req q, Map<String, Object> me) {
        String uid = uid(me);
        Map<String, Object> a = account(uid);
        long earned = 0;
        for (Map<String, Object> l : Backend.list("gold_logs")) {
            if (uid.equals(Backend.str(l.get("UID"))) && "+".equals(l.get("TYPE"))) {
                earned += num(l.get("GOLD_NUM"));
            }
        }
        return Backend.ok(Backend.obj("is_assistant", flag(a, "is_assistant"), "continue_num", streak(uid), "name", name(uid),
                "has_checkin", checkedIn(uid, today()) ? 1 : 0, "has_admin", flag(a, "has_admin"), "MY_SUM_GOLD", String.valueOf(earned),
                "uid", uid, "USR_PIC", pic(uid), "has_send_gold_pri", flag(a, "has_send_gold_pri"), "gold", balance(uid),
                "OA_SITE", "https://oa.company.example/", "SITE_DOMAIN", q.host, "logout_url", ""));
    }

    // ------------------------------------------------------------------ tasks

    /** page; 10 a page, pinned first, ended last, newest first. */
    static Object taskList(Backend.Req q, Map<String, Object> me) {
        return Backend.ok(taskPage(pageOf(q, "page"), 10));
    }

    static Map<String, Object> taskPage(int page, int size) {
        List<Map<String, Object>> all = orderedTasks();
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> t : page(all, page, size)) {
            Map<String, Object> d = pick(t, "ID", "TITLE", "GOLD_NUM", "TASK_TYPE", "TASK_ATTR", "LAUNCH_ORG", "BANNER_IMG", "AD_IMG",
                    "STATUS", "IS_TOP", "CREATE_TIME", "TOP_TIME");
            d.put("ATTR", attr(t));
            data.add(d);
        }
        return Backend.obj("total", all.size(), "per_page", size, "current_page", page, "last_page", Math.max(1, (all.size() + size - 1) / size),
                "data", data);
    }

    static List<Map<String, Object>> orderedTasks() {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> t : Backend.list("gold_tasks")) {
            if (num(t.get("IS_ENABLE")) == 1) {
                all.add(t);
            }
        }
        all.sort(Comparator.comparing((Map<String, Object> t) -> ended(t))
                .thenComparing(t -> -num(t.get("IS_TOP")))
                .thenComparing(t -> Backend.str(t.get("CREATE_TIME")), Comparator.reverseOrder()));
        return all;
    }

    /** 0 进行中, 1 新发布 (within a week), 2 热门 (3 or more active sign-ups), 3 置顶, 4 结束. */
    static int attr(Map<String, Object> t) {
        if (ended(t)) {
            return 4;
        }
        if (num(t.get("IS_TOP")) == 1) {
            return 3;
        }
        if (receivers(t) >= 3) {
            return 2;
        }
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -7);
        return Backend.str(t.get("CREATE_TIME")).compareTo(time(c.getTime())) >= 0 ? 1 : 0;
    }

    /** id. Counts a view; adds the user's state on the task, its praise counts and whether it can be taken. */
    static Object taskDetail(Backend.Req q, Map<String, Object> me) {
        Map<String, Object> t = Backend.find("gold_tasks", "ID", q.param("id"));
        if (t == null || num(t.get("IS_ENABLE")) != 1) {
            return Backend.fail("任务不存在或已下架");
        }
        t.put("BROWSE_NUM", num(t.get("BROWSE_NUM")) + 1);
        String uid = uid(me);
        Map<String, Object> d = pick(t, "QUESTION", "ID", "TITLE", "ABSTRACT", "CONTENT", "GOLD_NUM", "TASK_TYPE", "TASK_ATTR", "LAUNCH_ORG",
                "NEED_SIGN_UP", "NEED_FEEDBACK", "LIMIT", "BANNER_IMG", "AD_IMG", "S_TIME", "E_TIME", "RELEASE_MAN", "CREATE_TIME", "UPDATE_TIME",
                "STATUS", "BROWSE_NUM", "IS_TOP", "TOP_TIME", "OLD_TASK_ID", "IS_ENABLE");
        if (d.get("QUESTION") == null) {
            d.put("QUESTION", new ArrayList<>());
        }
        Map<String, Object> log = myLog(t, uid);
        int status = myStatus(t, uid);
        d.put("MY_STATUS", status);
        d.put("TASK_LOG_ID", log == null ? "" : Backend.str(log.get("ID")));
        d.put("RECEIVE_NUM", receivers(t));
        d.put("CAN_RECIEVE", receiveError(t, uid, null) == null ? 1 : 0);
        d.put("PRAISE_NUM", marks(t, "praise", null));
        d.put("DESPIRE_NUM", marks(t, "despire", null));
        d.put("IS_PRAISE", marks(t, "praise", uid) > 0 ? 1 : 0);
        d.put("IS_DESPIRE", marks(t, "despire", uid) > 0 ? 1 : 0);
        return Backend.ok(d);
    }

    /** task_id, op praise|despire: sets the user's mark on the task, or takes it back when set. */
    static Object praise(Backend.Req q, Map<String, Object> me) {
        Map<String, Object> t = Backend.find("gold_tasks", "ID", q.param("task_id"));
        String op = q.param("op");
        if (t == null) {
            return Backend.fail("任务不存在");
        }
        if (!"praise".equals(op) && !"despire".equals(op)) {
            return Backend.fail("未知操作");
        }
        String uid = uid(me);
        for (Map<String, Object> m : Backend.list("gold_task_marks")) {
            if (Backend.str(m.get("TASK_ID")).equals(Backend.str(t.get("ID"))) && uid.equals(Backend.str(m.get("UID"))) && op.equals(m.get("OP"))) {
                Backend.list("gold_task_marks").remove(m);
                return Backend.ok("已取消");
            }
        }
        Backend.list("gold_task_marks").add(Backend.obj("TASK_ID", t.get("ID"), "UID", uid, "OP", op, "TIME", Backend.now()));
        return Backend.ok("操作成功");
    }

    /** The user's latest sign-up of the task, or null. */
    static Map<String, Object> myLog(Map<String, Object> t, String uid) {
        Map<String, Object> best = null;
        for (Map<String, Object> l : Backend.list("gold_task_logs")) {
            if (Backend.str(l.get("TASK_ID")).equals(Backend.str(t.get("ID"))) && uid.equals(Backend.str(l.get("UID")))
                    && (best == null || num(l.get("ID")) > num(best.get("ID")))) {
                best = l;
            }
        }
        return best;
    }

    /** The sign-up's state; without an active one: -2 once the task has ended, else 0 or the last state (-1, 4). */
    static int myStatus(Map<String, Object> t, String uid) {
        Map<String, Object> log = myLog(t, uid);
        int state = log == null ? 0 : (int) num(log.get("OPER_TYPE"));
        if ((state == 0 || state == -1 || state == 4) && ended(t)) {
            return -2;
        }
        return state;
    }

    static int receivers(Map<String, Object> t) {
        int n = 0;
        for (Map<String, Object> l : Backend.list("gold_task_logs")) {
            int state = (int) num(l.get("OPER_TYPE"));
            if (Backend.str(l.get("TASK_ID")).equals(Backend.str(t.get("ID"))) && state >= 1 && state <= 3) {
                n++;
            }
        }
        return n;
    }

    /** Why the user cannot take the task (answers checked when given), or null. */
    static String receiveError(Map<String, Object> t, String uid, List<String> answers) {
        if (num(t.get("NEED_SIGN_UP")) != 2) {
            return "该任务无需领取";
        }
        if (ended(t)) {
            return "任务已结束";
        }
        if (Backend.str(t.get("S_TIME")).compareTo(Backend.now()) > 0) {
            return "任务尚未开始";
        }
        int state = myStatus(t, uid);
        if (state >= 1 && state <= 3) {
            return "您已领取过该任务";
        }
        if (num(t.get("LIMIT")) > 0 && receivers(t) >= num(t.get("LIMIT"))) {
            return "领取人数已满";
        }
        if (answers != null) {
            List<?> questions = t.get("QUESTION") instanceof List ? (List<?>) t.get("QUESTION") : new ArrayList<>();
            if (answers.size() < questions.size() || answers.contains("")) {
                return "请回答全部问题";
            }
        }
        return null;
    }

    /** id, answer[0..n-1]: signs the user up (state 1). */
    static Object receiveTask(Backend.Req q, Map<String, Object> me) {
        Map<String, Object> t = Backend.find("gold_tasks", "ID", q.param("id"));
        if (t == null || num(t.get("IS_ENABLE")) != 1) {
            return Backend.fail("任务不存在或已下架");
        }
        List<String> answers = new ArrayList<>();
        for (int i = 0; q.param("answer[" + i + "]") != null; i++) {
            answers.add(q.param("answer[" + i + "]").trim());
        }
        String error = receiveError(t, uid(me), answers);
        if (error != null) {
            return Backend.fail(error);
        }
        Backend.list("gold_task_logs").add(Backend.obj("ID", nextId("gold_task_logs"), "TASK_ID", t.get("ID"), "UID", uid(me),
                "ANSWER", String.join("；", answers), "FEEDBACK", "", "OPER_TYPE", 1, "SIGN_UP_TIME", Backend.now(), "FINISH_TIME", "", "CHECK_TIME", ""));
        return Backend.ok("领取成功");
    }

    /** id: the user's state on the task, as text (MY_STATUS of the detail). */
    static Object myTaskStatus(Backend.Req q, Map<String, Object> me) {
        Map<String, Object> t = Backend.find("gold_tasks", "ID", q.param("id"));
        if (t == null) {
            return Backend.fail("任务不存在");
        }
        return Backend.ok(String.valueOf(myStatus(t, uid(me))));
    }

    /** page, showNum: the user's sign-ups, newest first. */
    static Object myTasks(Backend.Req q, Map<String, Object> me) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> l : newest(Backend.list("gold_task_logs"), "ID")) {
            if (uid(me).equals(Backend.str(l.get("UID"))) && Backend.find("gold_tasks", "ID", l.get("TASK_ID")) != null) {
                mine.add(l);
            }
        }
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> l : page(mine, pageOf(q, "page"), sizeOf(q, "showNum"))) {
            Map<String, Object> t = Backend.find("gold_tasks", "ID", l.get("TASK_ID"));
            data.add(Backend.obj("ID", l.get("ID"), "TASK_ID", l.get("TASK_ID"), "TITLE", t.get("TITLE"), "AD_IMG", t.get("AD_IMG"),
                    "GOLD_NUM", t.get("GOLD_NUM"), "SIGN_UP_TIME", l.get("SIGN_UP_TIME"), "OPER_TYPE", l.get("OPER_TYPE"),
                    "NEED_FEEDBACK", t.get("NEED_FEEDBACK")));
        }
        return Backend.ok(Backend.obj("data", data));
    }

    /** task_log_id, op cancel (a sign-up in progress) | feedback (a completed one whose task asks for it), feedback. */
    static Object opMyTask(Backend.Req q, Map<String, Object> me) {
        Map<String, Object> l = Backend.find("gold_task_logs", "ID", q.param("task_log_id"));
        if (l == null || !uid(me).equals(Backend.str(l.get("UID")))) {
            return Backend.fail("任务记录不存在");
        }
        Map<String, Object> t = Backend.find("gold_tasks", "ID", l.get("TASK_ID"));
        int state = (int) num(l.get("OPER_TYPE"));
        if ("cancel".equals(q.param("op"))) {
            if (state != 1) {
                return Backend.fail("当前状态不能撤销任务");
            }
            l.put("OPER_TYPE", -1);
            return Backend.ok("任务撤销成功");
        }
        if ("feedback".equals(q.param("op"))) {
            String feedback = q.param("feedback") == null ? "" : q.param("feedback").trim();
            if (state != 2 || t == null || num(t.get("NEED_FEEDBACK")) != 2) {
                return Backend.fail("当前状态不能反馈");
            }
            if (feedback.isEmpty()) {
                return Backend.fail("请输入反馈内容");
            }
            l.put("OPER_TYPE", 3);
            l.put("FEEDBACK", feedback);
            return Backend.ok("任务反馈成功");
        }
        return Backend.fail("未知操作");
    }

    /** Completes the sign-ups in progress of ended tasks and pays their gold. */
    static void settle() {
        for (Map<String, Object> l : Backend.list("gold_task_logs")) {
            Map<String, Object> t = Backend.find("gold_tasks", "ID", l.get("TASK_ID"));
            if (num(l.get("OPER_TYPE")) == 1 && t != null && ended(t)) {
                l.put("OPER_TYPE", 2);
                l.put("FINISH_TIME", t.get("E_TIME"));
                l.put("CHECK_TIME", Backend.now());
                String uid = Backend.str(l.get("UID"));
                addLog(uid, "+", (int) num(t.get("GOLD_NUM")), "任务奖励", "完成任务「" + t.get("TITLE") + "」", "");
                notice(uid, 2, t.get("ID"), "任务完成", "您参与的任务「" + t.get("TITLE") + "」已完成，获得" + num(t.get("GOLD_NUM")) + "金币");
            }
        }
    }

    static boolean ended(Map<String, Object> t) {
        String end = Backend.str(t.get("E_TIME"));
        return !end.isEmpty() && end.compareTo(Backend.now()) < 0;
    }

    static int marks(Map<String, Object> t, String op, String uid) {
        int n = 0;
        for (Map<String, Object> m : Backend.list("gold_task_marks")) {
            if (Backend.str(m.get("TASK_ID")).equals(Backend.str(t.get("ID"))) && op.equals(m.get("OP"))
                    && (uid == null || uid.equals(Backend.str(m.get("UID"))))) {
                n++;
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ comments

    /** task_id: the task's comments, newest first, each with its replies (oldest first) in children. */
    static Object comments(Backend.Req q, Map<String, Object> me) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> c : newest(Backend.list("gold_comments"), "ID")) {
            if (Backend.str(c.get("TASK_ID")).equals(Backend.str(q.param("task_id"))) && num(c.get("P_ID")) == 0) {
                data.add(comment(c, uid(me), true));
            }
        }
        return Backend.ok(Backend.obj("data", data));
    }

    /** p_id: the replies to one comment, oldest first. */
    static Object childComments(Backend.Req q, Map<String, Object> me) {
        return Backend.ok(children(Backend.str(q.param("p_id")), uid(me)));
    }

    static List<Object> children(String pId, String uid) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : Backend.list("gold_comments")) {
            if (!pId.isEmpty() && Backend.str(c.get("P_ID")).equals(pId)) {
                out.add(comment(c, uid, false));
            }
        }
        return out;
    }

    static Map<String, Object> comment(Map<String, Object> c, String uid, boolean withChildren) {
        String author = Backend.str(c.get("UID"));
        boolean named = num(c.get("IS_ANONYMOUS")) == 1;
        Map<String, Object> d = Backend.obj("ID", c.get("ID"), "UID", author, "USR_CN", named ? name(author) : "匿名用户",
                "USR_PIC", named ? pic(author) : "", "IS_ANONYMOUS", c.get("IS_ANONYMOUS"), "CONTENT", c.get("CONTENT"), "TIME", c.get("TIME"),
                "upvote_num", upvotes(c, null), "my_upvote", upvotes(c, uid) > 0 ? 1 : 0);
        d.put("children", withChildren ? children(Backend.str(c.get("ID")), uid) : new ArrayList<>());
        return d;
    }

    static int upvotes(Map<String, Object> c, String uid) {
        int n = 0;
        for (Map<String, Object> u : Backend.list("gold_upvotes")) {
            if (Backend.str(u.get("COMMENT_ID")).equals(Backend.str(c.get("ID"))) && (uid == null || uid.equals(Backend.str(u.get("UID"))))) {
                n++;
            }
        }
        return n;
    }

    /** comment_id: likes the comment, or takes the like back. */
    static Object upvote(Backend.Req q, Map<String, Object> me) {
        Map<String, Object> c = Backend.find("gold_comments", "ID", q.param("comment_id"));
        if (c == null) {
            return Backend.fail("评论不存在");
        }
        for (Map<String, Object> u : Backend.list("gold_upvotes")) {
            if (Backend.str(u.get("COMMENT_ID")).equals(Backend.str(c.get("ID"))) && uid(me).equals(Backend.str(u.get("UID")))) {
                Backend.list("gold_upvotes").remove(u);
                return Backend.ok("已取消点赞");
            }
        }
        Backend.list("gold_upvotes").add(Backend.obj("COMMENT_ID", c.get("ID"), "UID", uid(me), "TIME", Backend.now()));
        return Backend.ok("点赞成功");
    }

    /**
     * task_id, comment, p_id (the comment answered; the reply is filed under its top comment), reply_comment_id,
     * reply_uid, mark (user ids mentioned, joined by ","), is_anonymous (1 named, 2 anonymous), _token.
     */
    static Object addComment(Backend.Req q, Map<String, Object> me) {
        if (!Backend.session(q).csrf.equals(q.param("_token"))) {
            return Backend.fail("页面已过期，请重新打开");
        }
        Map<String, Object> t = Backend.find("gold_tasks", "ID", q.param("task_id"));
        String content = q.param("comment") == null ? "" : q.param("comment").trim();
        if (t == null) {
            return Backend.fail("任务不存在");
        }
        if (content.isEmpty()) {
            return Backend.fail("评论内容不能为空");
        }
        long parent = 0;
        Map<String, Object> p = q.param("p_id") == null ? null : Backend.find("gold_comments", "ID", q.param("p_id"));
        if (q.param("p_id") != null && p == null) {
            return Backend.fail("评论不存在");
        }
        if (p != null) {
            parent = num(p.get("P_ID")) != 0 ? num(p.get("P_ID")) : num(p.get("ID"));
        }
        Map<String, Object> to = q.param("reply_comment_id") == null ? null : Backend.find("gold_comments", "ID", q.param("reply_comment_id"));
        String replyUid = q.param("reply_uid") != null ? q.param("reply_uid") : to != null ? Backend.str(to.get("UID")) : "";
        Backend.list("gold_comments").add(Backend.obj("ID", nextId("gold_comments"), "TASK_ID", t.get("ID"), "UID", uid(me), "P_ID", parent,
                "TO_COMMENT_ID", to == null ? 0 : to.get("ID"), "REPLY_UID", replyUid, "MARK", q.param("mark") == null ? "" : q.param("mark"),
                "IS_ANONYMOUS", "2".equals(q.param("is_anonymous")) ? 2 : 1, "CONTENT", content, "TIME", Backend.now()));
        return Backend.ok("评论成功");
    }

    /** org_name: the people of the organisation (all when empty), for the @ picker. */
    static Object searchUsers(Backend.Req q, Map<String, Object> me) {
        String org = q.param("org_name") == null ? "" : q.param("org_name");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : Backend.list("gold_accounts")) {
            if (org.isEmpty() || org.equals(Backend.str(a.get("org_name")))) {
                String u = Backend.str(a.get("uid"));
                Map<String, Object> user = Backend.find("users", "uid", u);
                out.add(Backend.obj("ACCOUNT_ID", u, "ORG_NAME", a.get("org_name"), "USR_UID", u, "USR_CN", name(u),
                        "USR_USERNAME", user != null ? user.get("user") : a.get("user"), "USR_EMAIL", user != null ? user.get("email") : a.get("email")));
            }
        }
        return Backend.ok(out);
    }

    // ------------------------------------------------------------------ mall and ledger

    /** page, show_num, category (1 国王 2 电子 3 学习 4 特色), can_receive 1: only goods in stock the user can pay for. */
    static Object goods(Backend.Req q, Map<String, Object> me) {
        String category = q.param("category") == null ? "" : q.param("category");
        boolean affordable = "1".equals(q.param("can_receive"));
        long gold = balance(uid(me));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> g : Backend.list("gold_goods")) {
            if ((category.isEmpty() || category.equals(Backend.str(g.get("CATEGORY"))))
                    && (!affordable || (num(g.get("STOCK_NUM")) > 0 && num(g.get("GOLD")) <= gold))) {
                all.add(g);
            }
        }
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> g : page(all, pageOf(q, "page"), sizeOf(q, "show_num"))) {
            data.add(pick(g, "ID", "NAME", "IMG_URL", "DESC", "CONTENT", "GOLD", "TYPE", "STOCK_NUM", "EXCHANGE_NUM", "ESTIMATE_COME_LONG"));
        }
        return Backend.ok(Backend.obj("data", data));
    }

    /** id, num: takes the goods out of stock and the gold off the user's balance; the exchange waits for delivery. */
    static Object exchange(Backend.Req q, Map<String, Object> me) {
        Map<String, Object> g = Backend.find("gold_goods", "ID", q.param("id"));
        long n = q.param("num") == null ? 1 : Backend.number(q.param("num"));
        if (g == null) {
            return Backend.fail("商品不存在");
        }
        if (n < 1) {
            return Backend.fail("兑换数量有误");
        }
        if (num(g.get("STOCK_NUM")) < n) {
            return Backend.fail("库存不足");
        }
        long cost = num(g.get("GOLD")) * n;
        if (balance(uid(me)) < cost) {
            return Backend.fail("金币不足");
        }
        g.put("STOCK_NUM", num(g.get("STOCK_NUM")) - n);
        g.put("EXCHANGE_NUM", num(g.get("EXCHANGE_NUM")) + n);
        Backend.list("gold_exchanges").add(Backend.obj("ID", nextId("gold_exchanges"), "UID", uid(me), "GOODS_ID", g.get("ID"), "NUM", n,
                "GOLD", cost, "APPLY_TIME", Backend.now(), "STATUS", 1));
        addLog(uid(me), "-", (int) cost, "商城兑换", "兑换「" + g.get("NAME") + "」x" + n, "");
        return Backend.ok("兑换成功");
    }

    /** page, showNum: the user's exchanges, newest first. */
    static Object myExchanges(Backend.Req q, Map<String, Object> me) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> e : newest(Backend.list("gold_exchanges"), "ID")) {
            if (uid(me).equals(Backend.str(e.get("UID")))) {
                mine.add(e);
            }
        }
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> e : page(mine, pageOf(q, "page"), sizeOf(q, "showNum"))) {
            Map<String, Object> g = Backend.find("gold_goods", "ID", e.get("GOODS_ID"));
            data.add(Backend.obj("ID", e.get("ID"), "GOODS_NAME", g == null ? "" : g.get("NAME"), "IMG_URL", g == null ? "" : g.get("IMG_URL"),
                    "GOLD", e.get("GOLD"), "NUM", e.get("NUM"), "APPLY_TIME", e.get("APPLY_TIME"), "STATUS", e.get("STATUS")));
        }
        return Backend.ok(Backend.obj("data", data));
    }

    /** ID: cancels a pending exchange; the goods go back to stock and the gold back to the user. */
    static Object cancelExchange(Backend.Req q, Map<String, Object> me) {
        Map<String, Object> e = Backend.find("gold_exchanges", "ID", q.param("ID"));
        if (e == null || !uid(me).equals(Backend.str(e.get("UID")))) {
            return Backend.fail("兑换记录不存在");
        }
        if (num(e.get("STATUS")) != 1) {
            return Backend.fail("该兑换已处理，不能取消");
        }
        e.put("STATUS", 3);
        Map<String, Object> g = Backend.find("gold_goods", "ID", e.get("GOODS_ID"));
        String goodsName = g == null ? "" : Backend.str(g.get("NAME"));
        if (g != null) {
            g.put("STOCK_NUM", num(g.get("STOCK_NUM")) + num(e.get("NUM")));
            g.put("EXCHANGE_NUM", num(g.get("EXCHANGE_NUM")) - num(e.get("NUM")));
        }
        addLog(uid(me), "+", (int) num(e.get("GOLD")), "取消兑换", "取消兑换「" + goodsName + "」返还", "");
        notice(uid(me), 1, 0, "兑换已取消", "您兑换的「" + goodsName + "」已取消，" + num(e.get("GOLD")) + "金币已返还");
        return Backend.ok("取消成功");
    }

    /** page, per_page: the user's ledger, newest first. */
    static Object goldLog(Backend.Req q, Map<String, Object> me) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> l : newest(Backend.list("gold_logs"), "ID")) {
            if (uid(me).equals(Backend.str(l.get("UID")))) {
                mine.add(l);
            }
        }
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> l : page(mine, pageOf(q, "page"), sizeOf(q, "per_page"))) {
            data.add(pick(l, "SOURCE", "TIME", "REASON", "TYPE", "GOLD_NUM"));
        }
        return Backend.ok(Backend.obj("data", data));
    }

    // ------------------------------------------------------------------ notifications and feedback

    /**
     * message_type mark (comments mentioning the user) | replay (replies to the user's comments) | upvote (likes of
     * the user's comments) | system (the user's notices); page, showNum; newest first.
     */
    static Object messages(Backend.Req q, Map<String, Object> me) {
        String uid = uid(me);
        String type = Backend.str(q.param("message_type"));
        List<Map<String, Object>> items = new ArrayList<>();
        if (type.equals("system")) {
            for (Map<String, Object> m : Backend.list("gold_messages")) {
                if (uid.equals(Backend.str(m.get("UID")))) {
                    items.add(pick(m, "MSG_TYPE", "TASK_ID", "TITLE", "TIME", "CONTENT"));
                }
            }
        } else if (type.equals("upvote")) {
            for (Map<String, Object> u : Backend.list("gold_upvotes")) {
                Map<String, Object> c = Backend.find("gold_comments", "ID", u.get("COMMENT_ID"));
                String liker = Backend.str(u.get("UID"));
                if (c != null && uid.equals(Backend.str(c.get("UID"))) && !uid.equals(liker)) {
                    Map<String, Object> d = Backend.obj("USR_PIC", pic(liker), "USR_CN", name(liker), "TIME", u.get("TIME"), "CONTENT", c.get("CONTENT"));
                    d.putAll(taskOf(c));
                    items.add(d);
                }
            }
        } else if (type.equals("mark") || type.equals("replay")) {
            for (Map<String, Object> c : Backend.list("gold_comments")) {
                String author = Backend.str(c.get("UID"));
                boolean named = num(c.get("IS_ANONYMOUS")) == 1;
                Map<String, Object> d;
                if (type.equals("mark") && Arrays.asList(Backend.str(c.get("MARK")).split(",")).contains(uid)) {
                    d = Backend.obj("COMMENT_ID", c.get("ID"), "P_ID", c.get("P_ID"), "USR_UID", author);
                } else if (type.equals("replay") && uid.equals(Backend.str(c.get("REPLY_UID"))) && !uid.equals(author)) {
                    Map<String, Object> to = Backend.find("gold_comments", "ID", c.get("TO_COMMENT_ID"));
                    d = Backend.obj("ID", c.get("ID"), "P_ID", c.get("P_ID"), "TO_COMMENT_ID", c.get("TO_COMMENT_ID"), "UID", author,
                            "IS_ANONYMOUS", c.get("IS_ANONYMOUS"), "replay_comment", to == null ? "" : to.get("CONTENT"));
                } else {
                    continue;
                }
                d.putAll(Backend.obj("USR_CN", named ? name(author) : "匿名用户", "USR_PIC", named ? pic(author) : "", "TIME", c.get("TIME"),
                        "CONTENT", c.get("CONTENT"), "my_upvote", upvotes(c, uid) > 0 ? 1 : 0));
                d.putAll(taskOf(c));
                items.add(d);
            }
        } else {
            return Backend.fail("未知的消息类型");
        }
        items.sort(Comparator.comparing((Map<String, Object> m) -> Backend.str(m.get("TIME"))).reversed());
        return Backend.ok(Backend.obj("data", new ArrayList<Object>(page(items, pageOf(q, "page"), sizeOf(q, "showNum")))));
    }

    static Map<String, Object> taskOf(Map<String, Object> c) {
        Map<String, Object> t = Backend.find("gold_tasks", "ID", c.get("TASK_ID"));
        return Backend.obj("TASK_ID", c.get("TASK_ID"), "TITLE", t == null ? "" : t.get("TITLE"), "AD_IMG", t == null ? "" : t.get("AD_IMG"),
                "GOLD_NUM", t == null ? 0 : t.get("GOLD_NUM"));
    }

    /** content: a suggestion about the rewards system. */
    static Object suggest(Backend.Req q, Map<String, Object> me) {
        String content = q.param("content") == null ? "" : q.param("content").trim();
        if (content.isEmpty()) {
            return Backend.fail("请输入您的意见");
        }
        Backend.list("gold_suggests").add(Backend.obj("UID", uid(me), "CONTENT", content, "TIME", Backend.now()));
        return Backend.ok("感谢您的反馈");
    }

    // ------------------------------------------------------------------ accounts, ledger, helpers

    static String uid(Map<String, Object> user) {
        return Backend.str(user.get("uid"));
    }

    static Map<String, Object> account(String uid) {
        Map<String, Object> a = Backend.find("gold_accounts", "uid", uid);
        return a == null ? new LinkedHashMap<>() : a;
    }

    static int flag(Map<String, Object> a, String key) {
        return (int) num(a.get(key));
    }

    /** The OA name of the user, else the name the gold account carries. */
    static String name(String uid) {
        Map<String, Object> u = Backend.find("users", "uid", uid);
        return u != null ? Backend.str(u.get("account_name")) : Backend.str(account(uid).get("name"));
    }

    static String pic(String uid) {
        Map<String, Object> u = Backend.find("users", "uid", uid);
        return u != null ? Backend.str(u.get("user_header")) : Backend.str(account(uid).get("USR_PIC"));
    }

    static long balance(String uid) {
        long sum = 0;
        for (Map<String, Object> l : Backend.list("gold_logs")) {
            if (uid.equals(Backend.str(l.get("UID")))) {
                sum += "-".equals(l.get("TYPE")) ? -num(l.get("GOLD_NUM")) : num(l.get("GOLD_NUM"));
            }
        }
        return sum;
    }

    static void addLog(String uid, String type, int gold, String source, String reason, String sender) {
        Backend.list("gold_logs").add(Backend.obj("ID", nextId("gold_logs"), "UID", uid, "TYPE", type, "GOLD_NUM", gold, "SOURCE", source,
                "REASON", reason, "TIME", Backend.now(), "SEND_UID", sender));
    }

    static void notice(String uid, int type, Object taskId, String title, String content) {
        Backend.list("gold_messages").add(Backend.obj("UID", uid, "MSG_TYPE", type, "TASK_ID", taskId, "TITLE", title, "TIME", Backend.now(),
                "CONTENT", content));
    }

    static boolean checkedIn(String uid, String date) {
        for (Map<String, Object> c : Backend.list("gold_checkins")) {
            if (uid.equals(Backend.str(c.get("UID"))) && date.equals(Backend.str(c.get("DATE")))) {
                return true;
            }
        }
        return false;
    }

    /** Days signed in a row, up to today (or to yesterday while today is still open). */
    static int streak(String uid) {
        Calendar c = Calendar.getInstance();
        if (!checkedIn(uid, day(c.getTime()))) {
            c.add(Calendar.DATE, -1);
        }
        int n = 0;
        while (checkedIn(uid, day(c.getTime()))) {
            n++;
            c.add(Calendar.DATE, -1);
        }
        return n;
    }

    static String today() {
        return day(new Date());
    }

    static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
    }

    static String time(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(d);
    }

    static String week(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return "星期" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
    }

    static long num(Object o) {
        return Backend.number(Backend.str(o));
    }

    static long nextId(String list) {
        long max = 0;
        for (Map<String, Object> r : Backend.list(list)) {
            max = Math.max(max, num(r.get("ID")));
        }
        return max + 1;
    }

    static List<Map<String, Object>> newest(List<Map<String, Object>> list, String idField) {
        List<Map<String, Object>> out = new ArrayList<>(list);
        out.sort(Comparator.comparingLong((Map<String, Object> r) -> num(r.get(idField))).reversed());
        return out;
    }

    static Map<String, Object> pick(Map<String, Object> r, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) {
            out.put(k, r.get(k));
        }
        return out;
    }

    static int pageOf(Backend.Req q, String name) {
        return (int) Math.max(1, Backend.number(Backend.str(q.param(name))));
    }

    static int sizeOf(Backend.Req q, String name) {
        long n = Backend.number(Backend.str(q.param(name)));
        return n > 0 ? (int) n : 20;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(all.size(), from + size));
    }
}
