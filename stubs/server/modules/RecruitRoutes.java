/*
 * Recruiting endpoints of the replacement back end (HRM host), for RecruitDataSource and the interview and
 * talent-pool parts of BusinessDataSource: the interviewer's schedule and to-do counts, resume-feedback and
 * interview-evaluation lists, a candidate's resume / feedback / interviews, giving feedback, evaluating an interview
 * (score items from interview/eval/score, the config the app keeps in greenDAO), checking a candidate in at a
 * meeting room (its QR code names the room), interview notices, interview detail, list and search, the resume box
 * search; and, for QRDataSource, the page of a workflow named by a scanned code (OA common/getNodeInfoByWfid).
 * Records (data/recruit.json): resumes (with education, project, work), resume_feedback (STATE 0 waiting, 1 fit,
 * 2 not fit), interviews (one hiring process of a resume, with its HR), interview_details (one round: IV_TYPE 1-4,
 * interviewer IV_UID, IV_STATE 1 waiting, 2 checked in, 3 evaluated; CONCLUSION 1 second round, 2 hire, 3 reject,
 * 4 keep on file, 5 not advised), meeting_rooms, interview_score_items (+ interview_config: version V), wf_causes.
 * Times written "@+N HH:mm:ss" / "@-N HH:mm:ss" in the data mean N days from the day the records are first read.
 */

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class RecruitRoutes {

    public static void routes() {
        Backend.on("HRM", "jobs/mgr/app_calendar", RecruitRoutes::calendar);
        Backend.on("HRM", "jobs/mgr/app_get_count", RecruitRoutes::count);
        Backend.on("HRM", "jobs/mgr/app_get_feedback_list", RecruitRoutes::feedbackList);
        Backend.on("HRM", "jobs/mgr/app_get_interview_list", RecruitRoutes::interviewList);
        Backend.on("HRM", "jobs/mgr/app_get_by_resume_id", RecruitRoutes::byResume);
        Backend.on("HRM", "jobs/mgr/feedback", RecruitRoutes::feedback);
        Backend.on("HRM", "jobs/mgr/add_evaluate", RecruitRoutes::addEvaluate);
        Backend.on("HRM", "jobs/mgr/app_get_meeting_room", RecruitRoutes::meetingRoom);
        Backend.on("HRM", "jobs/mgr/app_sign", RecruitRoutes::sign);
        Backend.on("HRM", "jobs/mgr/get_interview_arrangement", RecruitRoutes::arrangement);
        Backend.on("HRM", "jobs/mgr/interview_notice", RecruitRoutes::notice);
        Backend.on("HRM", "interview/ivmanage/ivdetail", RecruitRoutes::ivDetail);
        Backend.on("HRM", "interview/eval/score", RecruitRoutes::evalScore);
        Backend.on("HRM", "interview/eval/room", RecruitRoutes::evalRoom);
        Backend.on("HRM", "talent/view_resume", RecruitRoutes::viewResume);
        Backend.on("HRM", "resumebox/listData", RecruitRoutes::resumeBox);
        Backend.on("OA", "common/getNodeInfoByWfid", RecruitRoutes::nodeInfo);
    }

    static final String[] BASE_KEYS = {"ID", "R_SN", "NAME", "AVATAR", "GENDER", "BIRTHDAY", "MARRIED", "FERTILITY", "WORKING",
            "PHONE", "MAIL", "ADDRESS", "DEGREE", "WORK_STARTDATE", "APPLY_POSITION_CODE", "APPLY_POSITION_EXT", "RESUME_SOURCE",
            "RESUME_SOURCE_EXT", "EXPECT_SALARY_H", "EXPECT_SALARY_L", "CURRENT_COMPANY", "CURRENT_POSITION", "CURRENT_SALARY",
            "SELF_EVALUATION", "ATTACHMENT", "LOCK_STATE", "LOCK_UID", "LOCK_TIME", "IS_BLACKLIST", "IMPORT_TYPE", "IMPORT_UID",
            "CREATE_DATE", "HR_UID", "ELIMINATE_REASON", "TYPE_NAME", "HR_NAME", "APPLY_POSITION_NAME", "TalentType", "worklife",
            "ATTACHMENT_ARR"};
    static final String[] DETAIL_KEYS = {"ID", "IV_ID", "IV_UID", "IV_NAME", "IV_TYPE", "IV_TIME", "IV_ADDRESS", "ORDER", "SCORE",
            "COMMENT", "CONCLUSION", "IV_BACKGROUND_STATE", "IV_STATE", "AGENT_UID", "AGENT_NAME", "BG_CHECK", "SALARY_RANGE",
            "SALARY", "NOTICE_TIME", "SIGN_MAN", "SIGN_TIME", "DEP_NAME"};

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

    static List<Object> page(List<?> all, Backend.Req q) {
        int page = Math.max(1, n(q.param("page")));
        int per = n(q.param("perpage"));
        if (per <= 0) {
            per = 20;
        }
        return new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * per), Math.min(all.size(), page * per)));
    }

    static Object parse(String json) {
        try {
            return Backend.Json.parse(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Resolves the "@+N HH:mm:ss" times of the data to dates, once. */
    static void times() {
        for (String list : new String[]{"interview_details", "interviews", "resume_feedback"}) {
            for (Map<String, Object> r : Backend.list(list)) {
                for (Map.Entry<String, Object> e : r.entrySet()) {
                    String t = s(e.getValue());
                    if (t.matches("@[+-]?\\d+( .*)?")) {
                        int space = t.indexOf(' ');
                        int days = Integer.parseInt(t.substring(1, space < 0 ? t.length() : space).replace("+", ""));
                        e.setValue(LocalDate.now().plusDays(days) + (space < 0 ? " 00:00:00" : t.substring(space)));
                    }
                }
            }
        }
    }

    static String uid(Map<String, Object> u) {
        return s(u.get("uid"));
    }

    /** A round the user interviews in, or stands in for as agent. */
    static boolean mine(String uid, Map<String, Object> d) {
        return uid.equals(s(d.get("IV_UID"))) || uid.equals(s(d.get("AGENT_UID")));
    }

    static Map<String, Object> interviewOf(Map<String, Object> d) {
        Map<String, Object> iv = Backend.find("interviews", "ID", d.get("IV_ID"));
        return iv != null ? iv : new LinkedHashMap<>();
    }

    static Map<String, Object> resumeOf(Map<String, Object> d) {
        Map<String, Object> r = Backend.find("resumes", "ID", interviewOf(d).get("R_ID"));
        return r != null ? r : new LinkedHashMap<>();
    }

    static int age(Map<String, Object> r) {
        try {
            return Period.between(LocalDate.parse(s(r.get("BIRTHDAY")).substring(0, 10)), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String userName(String uid) {
        Map<String, Object> u = Backend.find("users", "uid", uid);
        return u == null ? "" : s(u.get("account_name"));
    }

    /** A resume with its education, projects and work, as the detail screens read it. */
    static Map<String, Object> resumeFull(Map<String, Object> r) {
        return Backend.obj("base", copy(r, BASE_KEYS), "education", listOr(r.get("education")), "project", listOr(r.get("project")),
                "work", listOr(r.get("work")), "evaluate", new ArrayList<>());
    }

    static Object listOr(Object o) {
        return o instanceof List ? o : new ArrayList<>();
    }

    // ------------------------------------------------------------------ schedule and counts

    static Map<String, Object> calendarItem(Map<String, Object> d) {
        Map<String, Object> iv = interviewOf(d);
        String time = s(d.get("IV_TIME"));
        String hm = time.length() >= 16 ? time.substring(11, 16) : "";
        String ap = hm.compareTo("12:00") < 0 ? "上午" : "下午";
        int state = n(d.get("IV_STATE"));
        Object notice = Backend.empty(s(d.get("NOTICE_TIME"))) ? null
                : Backend.obj("IV_NAME", d.get("IV_NAME"), "AGENT_NAME", s(d.get("AGENT_NAME")), "NOTICE_TIME", d.get("NOTICE_TIME"));
        return Backend.obj("NAME", resumeOf(d).get("NAME"), "DATE", Backend.obj("TIME", hm, "AP", ap, "INTERVIEW_TIME", time),
                "POSITION", iv.get("POSITION"), "DEPT", iv.get("DEP_NAME"), "RESUME_ID", n(iv.get("R_ID")),
                "INTERVIEW_BASE_ID", n(d.get("IV_ID")), "INTERVIEW_DETAIL_ID", n(d.get("ID")),
                "BUTTON", state == 1 ? "sign" : state == 2 ? "add_evaluate" : "", "INTERVIEW_TYPE", n(d.get("IV_TYPE")), "NOTICE", notice);
    }

    /** The user's interview rounds by day: earlier days (last), yesterday, today, tomorrow (always there), later days (feature). */
    static Object calendar(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        times();
        LocalDate today = LocalDate.now();
        TreeMap<LocalDate, List<Map<String, Object>>> days = new TreeMap<>();
        for (int i = -1; i <= 1; i++) {
            days.put(today.plusDays(i), new ArrayList<>());
        }
        for (Map<String, Object> d : Backend.list("interview_details")) {
            if (mine(uid(u), d) && s(d.get("IV_TIME")).length() >= 10) {
                days.computeIfAbsent(LocalDate.parse(s(d.get("IV_TIME")).substring(0, 10)), k -> new ArrayList<>()).add(d);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<LocalDate, List<Map<String, Object>>> e : days.entrySet()) {
            LocalDate day = e.getKey();
            String type = day.equals(today) ? "today" : day.equals(today.minusDays(1)) ? "yestoday"
                    : day.equals(today.plusDays(1)) ? "tomorrow" : day.isBefore(today) ? "last" : "feature";
            e.getValue().sort(Comparator.comparing(d -> s(d.get("IV_TIME"))));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> d : e.getValue()) {
                list.add(calendarItem(d));
            }
            out.add(Backend.obj("time", day.toString(), "type", type, "list", list));
        }
        return Backend.ok(out);
    }

    /** Resume feedback waiting for the user, and interview rounds of the user not evaluated yet. */
    static Object count(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        int feedback = 0, interview = 0;
        for (Map<String, Object> f : Backend.list("resume_feedback")) {
            if (uid(u).equals(s(f.get("REC_UID"))) && n(f.get("STATE")) == 0) {
                feedback++;
            }
        }
        for (Map<String, Object> d : Backend.list("interview_details")) {
            if (mine(uid(u), d) && n(d.get("IV_STATE")) != 3) {
                interview++;
            }
        }
        return Backend.ok(Backend.obj("feedback", feedback, "interview", interview));
    }

    // ------------------------------------------------------------------ lists

    /** type todo|done, page, perpage: resumes forwarded to the user for feedback. */
    static Object feedbackList(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        times();
        boolean todo = !"done".equals(q.param("type"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> f : Backend.list("resume_feedback")) {
            if (uid(u).equals(s(f.get("REC_UID"))) && (n(f.get("STATE")) == 0) == todo) {
                found.add(f);
            }
        }
        found.sort(Comparator.comparing((Map<String, Object> f) -> s(f.get("FW_TIME"))).reversed());
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> f : found) {
            Map<String, Object> r = Backend.find("resumes", "ID", f.get("R_ID"));
            if (r == null) {
                continue;
            }
            Map<String, Object> item = copy(r, BASE_KEYS);
            item.put("RESUME_ID", n(r.get("ID")));
            item.put("age", age(r));
            item.put("SOURCE", r.get("SOURCE"));
            item.put("FEEDBACK_RESULT", n(f.get("STATE")) == 1 ? "合适" : n(f.get("STATE")) == 2 ? "不合适" : "");
            data.add(item);
        }
        return Backend.ok(Backend.obj("data", page(data, q), "total", data.size()));
    }

    static Map<String, Object> interviewItem(Map<String, Object> d) {
        Map<String, Object> iv = interviewOf(d);
        Map<String, Object> r = resumeOf(d);
        return Backend.obj("ID", n(iv.get("ID")), "DETAIL_ID", n(d.get("ID")), "RESUME_ID", n(r.get("ID")), "NAME", r.get("NAME"),
                "GENDER", n(r.get("GENDER")), "AVATAR", s(r.get("AVATAR")), "POSITION", iv.get("POSITION"),
                "DEP_NAME", iv.get("DEP_NAME"), "BUS_NAME", iv.get("BUS_NAME"), "INTERVIEW_TIME", d.get("IV_TIME"),
                "LOCK_STATE", n(r.get("LOCK_STATE")));
    }

    /** type todo|done, or INTERVIEW_STATE (0 all, else that IV_STATE) with keyword; page, perpage: the user's rounds. */
    static Object interviewList(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        times();
        String type = s(q.param("type"));
        int state = n(q.param("INTERVIEW_STATE"));
        String keyword = s(q.param("keyword"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> d : Backend.list("interview_details")) {
            int st = n(d.get("IV_STATE"));
            Map<String, Object> iv = interviewOf(d);
            if (mine(uid(u), d) && (!type.equals("todo") || st != 3) && (!type.equals("done") || st == 3)
                    && (state == 0 || st == state) && (keyword.isEmpty() || s(resumeOf(d).get("NAME")).contains(keyword)
                    || s(iv.get("POSITION")).contains(keyword) || s(iv.get("DEP_NAME")).contains(keyword))) {
                found.add(d);
            }
        }
        Comparator<Map<String, Object>> byTime = Comparator.comparing(d -> s(d.get("IV_TIME")));
        found.sort(type.equals("todo") ? byTime : byTime.reversed());
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> d : found) {
            data.add(interviewItem(d));
        }
        return Backend.ok(Backend.obj("data", page(data, q), "total", data.size()));
    }

    /** detail_id: one interview round, as a one-item list. */
    static Object ivDetail(Backend.Req q) {
        if (Backend.user(q) == null) {
            return Backend.relogin();
        }
        times();
        Map<String, Object> d = Backend.find("interview_details", "ID", q.param("detail_id"));
        if (d == null) {
            return Backend.fail("面试不存在");
        }
        List<Object> info = new ArrayList<>();
        info.add(interviewItem(d));
        return Backend.ok(info);
    }

    /** state (-1 all, else LOCK_STATE), keyword, page, perpage: the resume box. */
    static Object resumeBox(Backend.Req q) {
        if (Backend.user(q) == null) {
            return Backend.relogin();
        }
        String state = s(q.param("state"));
        String keyword = s(q.param("keyword"));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> r : Backend.list("resumes")) {
            if ((state.isEmpty() || state.equals("-1") || s(r.get("LOCK_STATE")).equals(state))
                    && (keyword.isEmpty() || s(r.get("NAME")).contains(keyword) || s(r.get("APPLY_POSITION_NAME")).contains(keyword)
                    || s(r.get("CURRENT_COMPANY")).contains(keyword) || s(r.get("PHONE")).contains(keyword))) {
                Map<String, Object> item = copy(r, BASE_KEYS);
                item.put("inbox_id", n(r.get("INBOX_ID")));
                item.put("age", age(r));
                item.put("SOURCE", r.get("SOURCE"));
                item.put("STATE", lockName(n(r.get("LOCK_STATE"))));
                data.add(item);
            }
        }
        return Backend.ok(Backend.obj("data", page(data, q), "total", data.size()));
    }

    static String lockName(int lock) {
        switch (lock) {
            case 2: return "面试中";
            case 4: return "已录用";
            case 5: return "未通过";
            case 6: return "储备";
            default: return "未处理";
        }
    }

    // ------------------------------------------------------------------ a candidate

    /**
     * resume_id, get_base, get_interview, get_feedback: the resume, its interviews with their rounds, its feedback;
     * button names what the user has to do on it (feedback / add_evaluate) with the ids to do it on.
     */
    static Object byResume(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        times();
        Map<String, Object> r = Backend.find("resumes", "ID", q.param("resume_id"));
        if (r == null) {
            return Backend.fail("简历不存在");
        }
        List<Object> feedbackIds = new ArrayList<>();
        List<Object> feedback = new ArrayList<>();
        for (Map<String, Object> f : Backend.list("resume_feedback")) {
            if (s(f.get("R_ID")).equals(s(r.get("ID")))) {
                if (uid(u).equals(s(f.get("REC_UID"))) && n(f.get("STATE")) == 0) {
                    feedbackIds.add(n(f.get("ID")));
                }
                Map<String, Object> item = copy(f, "ID", "R_ID", "FW_UID", "FW_NAME", "FW_TIME", "REC_UID", "REC_NAME", "STATE", "COMMENT");
                item.put("forward_man", f.get("FW_NAME"));
                item.put("feedbacker_man", f.get("REC_NAME"));
                feedback.add(item);
            }
        }
        List<Object> interviewIds = new ArrayList<>();
        List<Object> interviews = new ArrayList<>();
        List<Map<String, Object>> ivs = new ArrayList<>();
        for (Map<String, Object> iv : Backend.list("interviews")) {
            if (s(iv.get("R_ID")).equals(s(r.get("ID")))) {
                ivs.add(iv);
            }
        }
        ivs.sort(Comparator.comparingLong((Map<String, Object> iv) -> Backend.number(s(iv.get("ID")))).reversed());
        for (Map<String, Object> iv : ivs) {
            List<Map<String, Object>> rounds = new ArrayList<>();
            for (Map<String, Object> d : Backend.list("interview_details")) {
                if (s(d.get("IV_ID")).equals(s(iv.get("ID")))) {
                    rounds.add(d);
                }
            }
            rounds.sort(Comparator.comparingInt(d -> n(d.get("ORDER"))));
            List<Object> detail = new ArrayList<>();
            for (Map<String, Object> d : rounds) {
                detail.add(copy(d, DETAIL_KEYS));
                if (mine(uid(u), d) && n(d.get("IV_STATE")) != 3) {
                    interviewIds.add(Backend.obj("ID", n(d.get("ID")), "IV_TYPE", n(d.get("IV_TYPE")), "IV_STATE", n(d.get("IV_STATE"))));
                }
            }
            interviews.add(Backend.obj("base", copy(iv, "ID", "DEP_NAME", "USR_CN", "POSITION", "POSITION_CODE", "BUS_NAME", "SCORE",
                    "COMMENT", "COMMENT_TIME", "INTERVIEW_STATE", "INTERVIEW_TIME"), "detail", detail));
        }
        Map<String, Object> info = Backend.obj("button", !feedbackIds.isEmpty() ? "feedback" : !interviewIds.isEmpty() ? "add_evaluate" : "",
                "interview_id", interviewIds, "feedback_id", feedbackIds);
        if ("1".equals(q.param("get_base"))) {
            info.put("base", resumeFull(r));
        }
        if ("1".equals(q.param("get_interview"))) {
            info.put("interview", interviews);
        }
        if ("1".equals(q.param("get_feedback"))) {
            info.put("feedback", feedback);
        }
        return Backend.ok(info);
    }

    /** id, base: a resume of the talent pool. */
    static Object viewResume(Backend.Req q) {
        if (Backend.user(q) == null) {
            return Backend.relogin();
        }
        Map<String, Object> r = Backend.find("resumes", "ID", q.param("id"));
        if (r == null) {
            return Backend.fail("简历不存在");
        }
        return Backend.ok(Backend.obj("base", resumeFull(r), "button", "", "interview_id", new ArrayList<>(),
                "feedback_id", new ArrayList<>()));
    }

    /**
     * feedback_id (the feedback's id, or the resume's), feedback_state 1 fit | 2 not fit, feedback_comment: the user's
     * answer to a forwarded resume.
     */
    static Object feedback(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        Map<String, Object> f = Backend.find("resume_feedback", "ID", q.param("feedback_id"));
        if (f == null) { // a talent-pool card sends its resume's id: the user's feedback on that resume
            for (Map<String, Object> g : Backend.list("resume_feedback")) {
                if (s(g.get("R_ID")).equals(s(q.param("feedback_id"))) && uid(u).equals(s(g.get("REC_UID")))) {
                    f = g;
                    break;
                }
            }
        }
        if (f == null) {
            return Backend.fail("反馈不存在");
        }
        if (!uid(u).equals(s(f.get("REC_UID")))) {
            return Backend.fail("该简历不是转给您反馈的");
        }
        if (n(f.get("STATE")) != 0) {
            return Backend.fail("该简历已反馈");
        }
        int state = n(q.param("feedback_state"));
        if (state != 1 && state != 2) {
            return Backend.fail("请选择是否合适");
        }
        f.put("STATE", state);
        f.put("COMMENT", s(q.param("feedback_comment")));
        f.put("FB_TIME", Backend.now());
        return Backend.ok("反馈成功");
    }

    // ------------------------------------------------------------------ interview rounds

    /** The score items by round type ("1".."4": KEY, VALUE) and the config version V. */
    static Object evalScore(Backend.Req q) {
        Map<String, Object> info = new LinkedHashMap<>();
        List<Map<String, Object>> config = Backend.list("interview_config");
        info.put("V", config.isEmpty() ? 1 : n(config.get(0).get("V")));
        for (Map<String, Object> item : Backend.list("interview_score_items")) {
            @SuppressWarnings("unchecked")
            List<Object> items = (List<Object>) info.computeIfAbsent(s(item.get("IV_TYPE")), k -> new ArrayList<>());
            items.add(Backend.obj("KEY", item.get("KEY"), "VALUE", item.get("VALUE")));
        }
        return Backend.ok(info);
    }

    static Map<String, Object> room(String id) {
        for (Map<String, Object> m : Backend.list("meeting_rooms")) {
            if (s(m.get("ID")).equals(id) || s(m.get("ROOM_CODE")).equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** DID: where the round takes place (its address, else its meeting room's name). */
    static Object evalRoom(Backend.Req q) {
        if (Backend.user(q) == null) {
            return Backend.relogin();
        }
        Map<String, Object> d = Backend.find("interview_details", "ID", q.param("DID"));
        if (d == null) {
            return Backend.fail("面试不存在");
        }
        Map<String, Object> m = room(s(d.get("MEETING_ROOM_ID")));
        String address = !Backend.empty(s(d.get("IV_ADDRESS"))) ? s(d.get("IV_ADDRESS"))
                : m == null ? "" : s(m.get("ROOM_NAME_CN")) + "(" + s(m.get("ROOM_NAME_EN")) + ")";
        return Backend.ok(address);
    }

    /** meeting_id (the id or code a room's QR code carries): the meeting room. */
    static Object meetingRoom(Backend.Req q) {
        if (Backend.user(q) == null) {
            return Backend.relogin();
        }
        Map<String, Object> m = room(s(q.param("meeting_id")));
        if (m == null) {
            return Backend.fail("会议室不存在");
        }
        Map<String, Object> info = copy(m, "ID", "ROOM_TYPE", "ROOM_CODE", "ROOM_NAME_CN", "ROOM_NAME_EN", "ROOM_LOCATION", "ROOM_IMG",
                "ROOM_SIZE", "BG_IMG", "IS_PROJECTOR", "ROOM_SERVICE", "STATE", "PLAY_IMG_TIME", "PLAY_STATE");
        info.put("current_time", Backend.now());
        return Backend.ok(info);
    }

    /** interview_detail_id, meeting_room (the room the code named): the candidate has arrived for the round. */
    static Object sign(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        Map<String, Object> d = Backend.find("interview_details", "ID", q.param("interview_detail_id"));
        if (d == null) {
            return Backend.fail("面试不存在");
        }
        if (!mine(uid(u), d)) {
            return Backend.fail("您不是该面试的面试官");
        }
        if (n(d.get("IV_STATE")) != 1) {
            return Backend.fail("该面试已签到");
        }
        String place = s(q.param("meeting_room"));
        if (place.isEmpty()) {
            return Backend.fail("请扫描会议室二维码");
        }
        d.put("IV_STATE", 2);
        d.put("IV_ADDRESS", place);
        d.put("SIGN_MAN", u.get("account_name"));
        d.put("SIGN_TIME", Backend.now());
        return Backend.ok("签到成功");
    }

    /** interview_id: the rounds of an interview, to pick whose interviewer to notify. */
    static Object arrangement(Backend.Req q) {
        if (Backend.user(q) == null) {
            return Backend.relogin();
        }
        if (Backend.find("interviews", "ID", q.param("interview_id")) == null) {
            return Backend.fail("面试不存在");
        }
        List<Map<String, Object>> rounds = new ArrayList<>();
        for (Map<String, Object> d : Backend.list("interview_details")) {
            if (s(d.get("IV_ID")).equals(s(q.param("interview_id")))) {
                rounds.add(d);
            }
        }
        rounds.sort(Comparator.comparingInt(d -> n(d.get("ORDER"))));
        List<Object> detail = new ArrayList<>();
        for (Map<String, Object> d : rounds) {
            detail.add(Backend.obj("ID", n(d.get("ID")), "IV_NAME", d.get("IV_NAME"), "IV_STATE", n(d.get("IV_STATE"))));
        }
        return Backend.ok(Backend.obj("detail", detail));
    }

    /** interview_detail_id, notice_time (yyyy-MM-dd HH:mm), agent_uid (optional): tells the round's interviewer or their agent. */
    static Object notice(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        Map<String, Object> d = Backend.find("interview_details", "ID", q.param("interview_detail_id"));
        if (d == null) {
            return Backend.fail("请选择面试官");
        }
        if (!uid(u).equals(s(interviewOf(d).get("HR_UID"))) && !uid(u).equals(s(d.get("IV_UID")))) {
            return Backend.fail("无权发送该面试的通知");
        }
        String time = s(q.param("notice_time"));
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            f.setLenient(false);
            f.parse(time);
        } catch (Exception e) {
            return Backend.fail("请选择通知时间");
        }
        String agent = s(q.param("agent_uid"));
        if (!agent.isEmpty()) {
            if (Backend.find("users", "uid", agent) == null) {
                return Backend.fail("代理人不存在");
            }
            d.put("AGENT_UID", agent);
            d.put("AGENT_NAME", userName(agent));
        }
        d.put("NOTICE_TIME", time);
        return Backend.ok("通知已发送");
    }

    /**
     * interview_detail_id, SCORE (JSON: score item key -> 1..5, every item of the round's type), COMMENT, CONCLUSION,
     * IV_TIME, IV_ADDRESS, IV_BACKGROUND_STATE, BG_CHECK, SALARY, SALARY_RANGE, _token: the interviewer's evaluation.
     */
    static Object addEvaluate(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        Backend.Session session = Backend.session(q);
        if (!session.csrf.equals(q.param("_token"))) {
            return Backend.fail("页面已过期，请重新打开");
        }
        Map<String, Object> d = Backend.find("interview_details", "ID", q.param("interview_detail_id"));
        if (d == null) {
            return Backend.fail("面试不存在");
        }
        if (!mine(uid(u), d)) {
            return Backend.fail("您不是该面试的面试官");
        }
        if (n(d.get("IV_STATE")) == 3) {
            return Backend.fail("该面试已评价");
        }
        int type = n(d.get("IV_TYPE"));
        int conclusion = n(q.param("CONCLUSION"));
        if (type != 1 && (conclusion < 1 || conclusion > 5)) {
            return Backend.fail("请选择面试结论");
        }
        Object score = parse(s(q.param("SCORE")));
        if (!(score instanceof Map)) {
            return Backend.fail("评分每一项都不能少~");
        }
        for (Map<String, Object> item : Backend.list("interview_score_items")) {
            int value = n(((Map<?, ?>) score).get(s(item.get("KEY"))));
            if (n(item.get("IV_TYPE")) == type && (value < 1 || value > 5)) {
                return Backend.fail("评分每一项都不能少~");
            }
        }
        String comment = s(q.param("COMMENT"));
        if (comment.isEmpty()) {
            return Backend.fail("评语不可以为空~");
        }
        d.put("SCORE", s(q.param("SCORE")));
        d.put("COMMENT", comment);
        d.put("CONCLUSION", conclusion);
        if (!Backend.empty(q.param("IV_TIME"))) {
            d.put("IV_TIME", q.param("IV_TIME").length() == 16 ? q.param("IV_TIME") + ":00" : q.param("IV_TIME"));
        }
        if (!Backend.empty(q.param("IV_ADDRESS"))) {
            d.put("IV_ADDRESS", q.param("IV_ADDRESS"));
        }
        d.put("IV_BACKGROUND_STATE", n(q.param("IV_BACKGROUND_STATE")));
        d.put("BG_CHECK", s(q.param("BG_CHECK")));
        d.put("SALARY", s(q.param("SALARY")));
        d.put("SALARY_RANGE", s(q.param("SALARY_RANGE")));
        d.put("IV_STATE", 3);
        d.put("COMMENT_TIME", Backend.now());
        Map<String, Object> iv = interviewOf(d);
        if (type == 4) {
            iv.put("SCORE", s(q.param("SCORE")));
            iv.put("COMMENT", comment);
            iv.put("COMMENT_TIME", Backend.now());
        }
        boolean all = true;
        for (Map<String, Object> x : Backend.list("interview_details")) {
            all &= !s(x.get("IV_ID")).equals(s(d.get("IV_ID"))) || n(x.get("IV_STATE")) == 3;
        }
        iv.put("INTERVIEW_STATE", all ? 2 : 1);
        Map<String, Object> r = resumeOf(d);
        if (conclusion != 0) {
            r.put("LOCK_STATE", conclusion == 2 ? 4 : conclusion == 3 || conclusion == 5 ? 5 : conclusion == 4 ? 6 : 2);
        }
        return Backend.ok("评价成功");
    }

    // ------------------------------------------------------------------ QR code of a workflow

    /** wfid (read from a scanned code): the address of that workflow's page. */
    static Object nodeInfo(Backend.Req q) {
        if (Backend.user(q) == null) {
            return Backend.relogin();
        }
        Map<String, Object> c = Backend.find("wf_causes", "WF_ID", q.param("wfid"));
        if (c == null) {
            return Backend.fail("未找到该流程");
        }
        return Backend.ok(c.get("URL"));
    }
}
