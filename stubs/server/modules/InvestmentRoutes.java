/*
 * Investment projects (InvestDataSource, https://office.example/investment_manage/...; alias OA): the project
 * list and a project's detail (information, materials, decision process), and the decision actions: meeting
 * notice, launching a vote, reminding a commission member, voting, and the finance / legal confirmation.
 *
 * Records (data/investment.json): invest_projects (the project, its people by uid: create_uid, manager_uid,
 * members, finance_uid, affairs_uid; project_state as InvestmentHelper numbers it; confirms = the rounds of
 * finance/legal opinions; out = why it was eliminated), invest_meetings (a 备投 (key 2) or 决策 (key 3)
 * meeting: members, commission, notice_time, result 1 未开始 6 投票中 2 通过 3 退回 4/5 淘汰), invest_votes,
 * invest_notices (meeting notices and vote reminders sent). A user sees the projects he takes part in.
 *
 * The flow: 待备投 (2) --launch_vote--> 备投中 (3) --votes--> 待确认 (6) | 备投退回 (4) | 备投淘汰 (5);
 * 待确认 --both confirmations agree--> 待决策 (8) (已确认 (7) while no decision meeting is set), a disagreement
 * returns it (4); 待决策 --launch_vote--> 决策中 (9) --votes--> 待归档 (12) | 决策退回 (10) | 决策淘汰 (11).
 * A meeting's vote is counted when every commission member has voted: a majority passes or eliminates,
 * anything else returns the project.
 */

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the investment-project screens by registering five OA handlers, each behind a login check
 * that answers with a relogin when Backend.user finds no user. Every handler reads and changes the
 * shared Backend record lists in place, so a change made by one action (project_state, a meeting's
 * result or notice_time, a confirmation round) is what the next list, detail or privilege check
 * sees. currentMeeting, the meeting with the highest meeting_id in the step the state points to,
 * ties the actions together: a meeting notice or launch_vote needs it at result 1, and voting or a
 * reminder needs result 6. Each vote calls count, which acts only once every commission member has
 * voted. Confirmations go into the last round of confirms, which count opens when a 备投 vote
 * passes, and the state moves on only when both the finance and the legal opinion of that round
 * exist.
 */
public class InvestmentRoutes {

    interface Handler {
        Object handle(Backend.Req q, Map<String, Object> me) throws Exception;
    }

    static final String[] STATES = {"", "已立项", "待备投", "备投中", "备投退回", "备投淘汰", "待确认", "已确认", "待决策", "决策中",
            "决策退回", "决策淘汰", "待归档", "手动作废", "手动淘汰", "已归档"};
    static final String[] STAGES = {"", "立项阶段", "备投阶段", "决策阶段", "执行阶段", "已归档", "淘汰/作废"};
    static final String FILE_API = "https://office.example/uploads/investment/";

    public static void routes() {
        on("investment_manage/project/get_list", InvestmentRoutes::list);
        on("investment_manage/project/get_detail", InvestmentRoutes::detail);
        on("investment_manage/operate/sendNoticeOrVote", InvestmentRoutes::sendNoticeOrVote);
        on("investment_manage/operate/vote", InvestmentRoutes::vote);
        on("investment_manage/operate/confirm", InvestmentRoutes::confirm);
    }

    static void on(String path, Handler h) {
        Backend.on("OA", path, q -> {
            Map<String, Object> me = Backend.user(q);
            return me == null ? Backend.relogin() : h.handle(q, me);
        });
    }

    // ------------------------------------------------------------------ list and detail

    /** page, showNum, search (in the project or company name), project_stage (1-6, empty for all). */
    static Object list(Backend.Req q, Map<String, Object> me) {
        String search = q.param("search") == null ? "" : q.param("search").trim();
        String stage = q.param("project_stage") == null ? "" : q.param("project_stage");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : Backend.list("invest_projects")) {
            if (involved(p, uid(me)) && (stage.isEmpty() || stage.equals(String.valueOf(stage(p))))
                    && (search.isEmpty() || Backend.str(p.get("project_name")).contains(search) || Backend.str(p.get("company_name")).contains(search))) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparing((Map<String, Object> p) -> Backend.str(p.get("create_time"))).reversed());
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> p : GoldRoutes.page(found, GoldRoutes.pageOf(q, "page"), GoldRoutes.sizeOf(q, "showNum"))) {
            data.add(Backend.obj("pro_id", p.get("pro_id"), "project_name", p.get("project_name"), "project_stage", stage(p),
                    "project_stage_name", STAGES[stage(p)], "project_state", state(p), "project_state_name", STATES[state(p)],
                    "company_name", p.get("company_name"), "industry_field_name", p.get("industry_field_name"),
                    "create_man_name", GoldRoutes.name(Backend.str(p.get("create_uid"))), "create_time", p.get("create_time")));
        }
        return Backend.ok(Backend.obj("data", data));
    }

    /** pro_id: the project, the user's identities and privileges on it, its materials and its decision process. */
    @SuppressWarnings("unchecked")
    static Object detail(Backend.Req q, Map<String, Object> me) {
        Map<String, Object> p = Backend.find("invest_projects", "pro_id", q.param("pro_id"));
        if (p == null) {
            return Backend.fail("项目不存在");
        }
        String uid = uid(me);
        if (!involved(p, uid)) {
            return Backend.fail("您没有查看该项目的权限");
        }
        Map<String, Object> base = GoldRoutes.pick(p, "pro_id", "project_code", "project_name", "create_time", "company_name", "operate_state_name",
                "industry_field_name", "company_scale_name", "company_source_name", "valuation_money", "valuation_currency_name", "location",
                "founding_time", "website", "accumulated_share", "company_introduction");
        base.putAll(Backend.obj("project_stage", stage(p), "project_stage_name", STAGES[stage(p)],
                "create_man_name", GoldRoutes.name(Backend.str(p.get("create_uid"))), "project_manager_name", GoldRoutes.name(Backend.str(p.get("manager_uid")))));
        List<Object> members = new ArrayList<>();
        for (Object m : list(p.get("members"))) {
            members.add(Backend.obj("member_name", GoldRoutes.name(Backend.str(m))));
        }
        base.put("member", members);
        Object registration = p.get("registration") != null ? p.get("registration") : Backend.obj("id", 0);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("file_download_api", FILE_API);
        info.put("identify", identify(p, uid));
        info.put("project_priv", privileges(p, uid));
        info.put("project_info", Backend.obj("base", base, "registration", registration, "manage_team", list(p.get("manage_team")),
                "director_board", list(p.get("director_board")), "financing_history", list(p.get("financing_history"))));
        info.put("project_data", list(p.get("project_data")));
        info.put("project_process", process(p, uid));
        return Backend.ok(info);
    }

    /** The steps in the order the screen reads them: 1, 2, 99, 3, and -1 only for a project put out. */
    static List<Object> process(Map<String, Object> p, String uid) {
        int s = state(p);
        boolean out = s == 5 || s == 11 || s == 13 || s == 14;
        String setup = s == 1 ? "current" : "finish";
        String wait = s == 1 ? "future" : s <= 4 ? "current" : "finish";
        String confirm = s <= 5 ? "future" : s == 6 ? "current" : "finish";
        String decision = s <= 6 ? "future" : s <= 10 ? "current" : "finish";
        if (s == 13 || s == 14) {
            wait = meetings(p, 2).isEmpty() ? "future" : "finish";
            confirm = list(p.get("confirms")).isEmpty() ? "future" : "finish";
            decision = meetings(p, 3).isEmpty() ? "future" : "finish";
        }
        List<Object> steps = new ArrayList<>();
        steps.add(Backend.obj("key", 1, "stage_type", setup, "data1",
                Arrays.asList(Backend.obj("create_man_name", GoldRoutes.name(Backend.str(p.get("create_uid"))), "create_time", p.get("create_time")))));
        steps.add(Backend.obj("key", 2, "stage_type", wait, "data2", meetingViews(p, 2, uid)));
        List<Object> rounds = new ArrayList<>();
        for (Object round : list(p.get("confirms"))) {
            rounds.add(round);
        }
        steps.add(Backend.obj("key", 99, "stage_type", confirm, "data99", rounds));
        steps.add(Backend.obj("key", 3, "stage_type", decision, "data3", meetingViews(p, 3, uid)));
        if (out) {
            steps.add(Backend.obj("key", -1, "stage_type", "current", "data_1", list(p.get("out"))));
        }
        return steps;
    }

    /**
     * The meetings of a step. A project manager who is not on the commission sees the count of each choice,
     * everyone else the votes one by one.
     */
    static List<Object> meetingViews(Map<String, Object> p, int key, String uid) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : meetings(p, key)) {
            List<Object> members = new ArrayList<>();
            for (Object u : list(m.get("members"))) {
                members.add(Backend.obj("meeting_id", m.get("meeting_id"), "member_name", GoldRoutes.name(Backend.str(u))));
            }
            List<Object> commission = new ArrayList<>();
            for (Object u : list(m.get("commission"))) {
                commission.add(Backend.obj("USR_UID", Backend.str(u), "REAL_NAME", GoldRoutes.name(Backend.str(u)),
                        "has_vote", voteOf(m, Backend.str(u)) != null ? 1 : 0));
            }
            List<Object> votes = new ArrayList<>();
            boolean counts = uid.equals(Backend.str(p.get("manager_uid"))) && !list(m.get("commission")).contains(uid);
            for (int agree = 1; agree <= 3; agree++) {
                int n = 0;
                for (Map<String, Object> v : Backend.list("invest_votes")) {
                    if (Backend.str(v.get("meeting_id")).equals(Backend.str(m.get("meeting_id"))) && GoldRoutes.num(v.get("is_agree")) == agree) {
                        n++;
                        if (!counts) {
                            votes.add(Backend.obj("is_agree", agree, "num", 1, "opman_name", GoldRoutes.name(Backend.str(v.get("uid"))),
                                    "remarks", v.get("remarks")));
                        }
                    }
                }
                if (counts) {
                    votes.add(Backend.obj("is_agree", agree, "num", n, "opman_name", "", "remarks", ""));
                }
            }
            out.add(Backend.obj("pro_id", p.get("pro_id"), "name", m.get("name"), "place", m.get("place"), "start_time", m.get("start_time"),
                    "end_time", m.get("end_time"), "result", m.get("result"), "member", members, "commission_member", commission, "vote", votes));
        }
        return out;
    }

    static List<String> identify(Map<String, Object> p, String uid) {
        List<String> out = new ArrayList<>();
        if (uid.equals(Backend.str(p.get("manager_uid")))) {
            out.add("project_manager");
        }
        for (Map<String, Object> m : Backend.list("invest_meetings")) {
            if (Backend.str(m.get("pro_id")).equals(Backend.str(p.get("pro_id"))) && list(m.get("commission")).contains(uid)) {
                out.add("commission_member");
                break;
            }
        }
        return out;
    }

    /** What the user may do now: launch_meeting_notice / launch_vote (manager), vote (commission), finance_sure / affairs_sure. */
    static List<String> privileges(Map<String, Object> p, String uid) {
        List<String> out = new ArrayList<>();
        Map<String, Object> m = currentMeeting(p);
        if (m != null && uid.equals(Backend.str(p.get("manager_uid"))) && GoldRoutes.num(m.get("result")) == 1) {
            out.add(Backend.str(m.get("notice_time")).isEmpty() ? "launch_meeting_notice" : "launch_vote");
        }
        if (m != null && GoldRoutes.num(m.get("result")) == 6 && list(m.get("commission")).contains(uid) && voteOf(m, uid) == null) {
            out.add("vote");
        }
        if (state(p) == 6) {
            if (uid.equals(Backend.str(p.get("finance_uid"))) && opinion(p, 1) == null) {
                out.add("finance_sure");
            }
            if (uid.equals(Backend.str(p.get("affairs_uid"))) && opinion(p, 2) == null) {
                out.add("affairs_sure");
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ actions

    /** pro_id, action meeting_notice | launch_vote | vote_remind, meeting_id, uid (the member reminded). */
    static Object sendNoticeOrVote(Backend.Req q, Map<String, Object> me) {
        Map<String, Object> p = Backend.find("invest_projects", "pro_id", q.param("pro_id"));
        Map<String, Object> m = Backend.find("invest_meetings", "meeting_id", q.param("meeting_id"));
        if (p == null || m == null || !Backend.str(m.get("pro_id")).equals(Backend.str(p.get("pro_id")))) {
            return Backend.fail("会议不存在");
        }
        if (!uid(me).equals(Backend.str(p.get("manager_uid")))) {
            return Backend.fail("只有项目负责人可以操作");
        }
        if (m != currentMeeting(p)) {
            return Backend.fail("该会议不在进行中");
        }
        String action = Backend.str(q.param("action"));
        long result = GoldRoutes.num(m.get("result"));
        if (action.equals("meeting_notice")) {
            if (result != 1) {
                return Backend.fail("会议已开始投票");
            }
            m.put("notice_time", Backend.now());
            List<Object> people = new ArrayList<>(list(m.get("members")));
            people.addAll(list(m.get("commission")));
            for (Object u : people) {
                notice(p, m, action, Backend.str(u), uid(me));
            }
            return Backend.ok("会议通知已发送");
        }
        if (action.equals("launch_vote")) {
            if (result != 1) {
                return Backend.fail("投票已发起");
            }
            if (Backend.str(m.get("notice_time")).isEmpty()) {
                return Backend.fail("请先发送会议通知");
            }
            m.put("result", 6);
            p.put("project_state", state(p) == 8 ? 9 : 3);
            for (Object u : list(m.get("commission"))) {
                notice(p, m, action, Backend.str(u), uid(me));
            }
            return Backend.ok("投票已发起");
        }
        if (action.equals("vote_remind")) {
            String who = Backend.str(q.param("uid"));
            if (result != 6) {
                return Backend.fail("会议不在投票中");
            }
            if (!list(m.get("commission")).contains(who)) {
                return Backend.fail("该人员不是评审委员");
            }
            if (voteOf(m, who) != null) {
                return Backend.fail("该委员已投票");
            }
            notice(p, m, action, who, uid(me));
            return Backend.ok("已提醒");
        }
        return Backend.fail("未知操作");
    }

    /** pro_id, remarks, opinion 1 通过 | 2 退回 | 3 淘汰: the user's vote in the meeting now voting. */
    static Object vote(Backend.Req q, Map<String, Object> me) {
        Map<String, Object> p = Backend.find("invest_projects", "pro_id", q.param("pro_id"));
        if (p == null) {
            return Backend.fail("项目不存在");
        }
        Map<String, Object> m = currentMeeting(p);
        String uid = uid(me);
        long opinion = Backend.number(Backend.str(q.param("opinion")));
        String remarks = q.param("remarks") == null ? "" : q.param("remarks").trim();
        if (m == null || GoldRoutes.num(m.get("result")) != 6) {
            return Backend.fail("当前没有进行中的投票");
        }
        if (!list(m.get("commission")).contains(uid)) {
            return Backend.fail("您不是本次会议的评审委员");
        }
        if (voteOf(m, uid) != null) {
            return Backend.fail("您已投过票");
        }
        if (opinion < 1 || opinion > 3) {
            return Backend.fail("请选择投票意见");
        }
        if (remarks.isEmpty()) {
            return Backend.fail("意见不能为空");
        }
        Backend.list("invest_votes").add(Backend.obj("meeting_id", m.get("meeting_id"), "pro_id", p.get("pro_id"), "uid", uid,
                "is_agree", opinion, "remarks", remarks, "time", Backend.now()));
        count(p, m);
        return Backend.ok("投票成功");
    }

    /** Once every commission member voted: the meeting's result and the project's next state. */
    static void count(Map<String, Object> p, Map<String, Object> m) {
        List<Object> commission = list(m.get("commission"));
        int[] n = new int[4];
        for (Object u : commission) {
            Map<String, Object> v = voteOf(m, Backend.str(u));
            if (v == null) {
                return;
            }
            n[(int) GoldRoutes.num(v.get("is_agree"))]++;
        }
        boolean decision = GoldRoutes.num(m.get("key")) == 3;
        if (n[1] * 2 > commission.size()) {
            m.put("result", 2);
            if (decision) {
                p.put("project_state", 12);
            } else {
                p.put("project_state", 6);
                confirms(p).add(new ArrayList<>());
            }
        } else if (n[3] * 2 > commission.size()) {
            m.put("result", decision ? 5 : 4);
            p.put("project_state", decision ? 11 : 5);
            outs(p).add(Backend.obj("time", Backend.now(), "reason", (decision ? "决策" : "备投") + "会议投票淘汰：" + n[3] + "票淘汰，"
                    + n[1] + "票通过，" + n[2] + "票退回"));
        } else {
            m.put("result", 3);
            p.put("project_state", decision ? 10 : 4);
        }
    }

    /** pro_id, remarks, opinion 1 同意 | 2 不同意, op_type 1 财务 | 2 法务: the user's opinion on a project waiting for confirmation. */
    @SuppressWarnings("unchecked")
    static Object confirm(Backend.Req q, Map<String, Object> me) {
        Map<String, Object> p = Backend.find("invest_projects", "pro_id", q.param("pro_id"));
        if (p == null) {
            return Backend.fail("项目不存在");
        }
        int type = (int) Backend.number(Backend.str(q.param("op_type")));
        long opinion = Backend.number(Backend.str(q.param("opinion")));
        String remarks = q.param("remarks") == null ? "" : q.param("remarks").trim();
        if (state(p) != 6) {
            return Backend.fail("项目不在待确认状态");
        }
        if (type != 1 && type != 2) {
            return Backend.fail("确认类型有误");
        }
        if (!uid(me).equals(Backend.str(p.get(type == 1 ? "finance_uid" : "affairs_uid")))) {
            return Backend.fail("您没有确认权限");
        }
        if (opinion(p, type) != null) {
            return Backend.fail("已确认过");
        }
        if (opinion != 1 && opinion != 2) {
            return Backend.fail("请选择是否同意");
        }
        if (remarks.isEmpty()) {
            return Backend.fail("意见不能为空");
        }
        List<Object> rounds = confirms(p);
        if (rounds.isEmpty()) {
            rounds.add(new ArrayList<>());
        }
        ((List<Object>) rounds.get(rounds.size() - 1)).add(Backend.obj("op_type", type, "opman_name", GoldRoutes.name(uid(me)),
                "is_agree", opinion, "op_time", Backend.now(), "remarks", remarks));
        Map<String, Object> finance = opinion(p, 1);
        Map<String, Object> affairs = opinion(p, 2);
        if (finance != null && affairs != null) {
            if (GoldRoutes.num(finance.get("is_agree")) == 1 && GoldRoutes.num(affairs.get("is_agree")) == 1) {
                p.put("project_state", meetings(p, 3).isEmpty() ? 7 : 8);
            } else {
                p.put("project_state", 4);
            }
        }
        return Backend.ok("确认成功");
    }

    // ------------------------------------------------------------------ helpers

    static String uid(Map<String, Object> user) {
        return Backend.str(user.get("uid"));
    }

    static int state(Map<String, Object> p) {
        return (int) GoldRoutes.num(p.get("project_state"));
    }

    /** 1 立项, 2 备投, 3 决策, 4 执行, 5 已归档, 6 淘汰/作废. */
    static int stage(Map<String, Object> p) {
        int s = state(p);
        if (s == 5 || s == 11 || s == 13 || s == 14) {
            return 6;
        }
        return s == 1 ? 1 : s <= 6 ? 2 : s <= 10 ? 3 : s == 12 ? 4 : 5;
    }

    static boolean involved(Map<String, Object> p, String uid) {
        if (uid.equals(Backend.str(p.get("create_uid"))) || uid.equals(Backend.str(p.get("manager_uid"))) || list(p.get("members")).contains(uid)
                || uid.equals(Backend.str(p.get("finance_uid"))) || uid.equals(Backend.str(p.get("affairs_uid")))) {
            return true;
        }
        return identify(p, uid).contains("commission_member");
    }

    static List<Map<String, Object>> meetings(Map<String, Object> p, int key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : Backend.list("invest_meetings")) {
            if (Backend.str(m.get("pro_id")).equals(Backend.str(p.get("pro_id"))) && GoldRoutes.num(m.get("key")) == key) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparingLong(m -> GoldRoutes.num(m.get("meeting_id"))));
        return out;
    }

    /** The latest meeting of the step the project is in (备投: states 2-4, 决策: 8-10), or null. */
    static Map<String, Object> currentMeeting(Map<String, Object> p) {
        int s = state(p);
        List<Map<String, Object>> ms = s >= 2 && s <= 4 ? meetings(p, 2) : s >= 8 && s <= 10 ? meetings(p, 3) : new ArrayList<>();
        return ms.isEmpty() ? null : ms.get(ms.size() - 1);
    }

    static Map<String, Object> voteOf(Map<String, Object> m, String uid) {
        for (Map<String, Object> v : Backend.list("invest_votes")) {
            if (Backend.str(v.get("meeting_id")).equals(Backend.str(m.get("meeting_id"))) && uid.equals(Backend.str(v.get("uid")))) {
                return v;
            }
        }
        return null;
    }

    /** The opinion of this type in the current (last) round of confirmations, or null. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> opinion(Map<String, Object> p, int type) {
        List<Object> rounds = confirms(p);
        if (rounds.isEmpty()) {
            return null;
        }
        for (Object o : list(rounds.get(rounds.size() - 1))) {
            if (GoldRoutes.num(((Map<String, Object>) o).get("op_type")) == type) {
                return (Map<String, Object>) o;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Object> confirms(Map<String, Object> p) {
        if (!(p.get("confirms") instanceof List)) {
            p.put("confirms", new ArrayList<>());
        }
        return (List<Object>) p.get("confirms");
    }

    @SuppressWarnings("unchecked")
    static List<Object> outs(Map<String, Object> p) {
        if (!(p.get("out") instanceof List)) {
            p.put("out", new ArrayList<>());
        }
        return (List<Object>) p.get("out");
    }

    /** A list value of a record (ids as text), or an empty list. */
    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        if (!(o instanceof List)) {
            return new ArrayList<>();
        }
        List<Object> out = new ArrayList<>();
        for (Object x : (List<Object>) o) {
            out.add(x instanceof Long ? Backend.str(x) : x);
        }
        return out;
    }

    static void notice(Map<String, Object> p, Map<String, Object> m, String action, String to, String from) {
        Backend.list("invest_notices").add(Backend.obj("pro_id", p.get("pro_id"), "meeting_id", m.get("meeting_id"), "action", action,
                "uid", to, "from_uid", from, "time", Backend.now()));
    }
}
