/*
 * Message centre: the OA messageCenter/* endpoints of MessageDataSource (com.solmera.oa.message); messageCenter/count
 * is Backend.messageCount, over the same records.
 *
 * Records:
 *   messages       (data.json, data/message.json, and those other modules add) ID, user (login name), TYPE, TYPE_NAME,
 *                  TITLE, MESSAGE, STATUS (2 read, else unread), CREATE_DATE, and where the message leads: MSG_CODE
 *                  (workflow id, notice id, ...), TASK_NODE_ID (node to act at) / ORDER_NODE_ID (node to look at),
 *                  P_NAME, URL, CODE (investment project), PRIORITY, TASK_TYPE, CONSULT_STATE, MSG_UID
 *   message_types  type, typename, icon (path on the OA host; the icons are "files" records)
 * Each user sees only his own messages. Reading one (edit type=update) or a whole type (modifyStatus) marks it
 * read, which lowers the count; delete removes it.
 */

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MessageRoutes {

    public static void routes() {
        Backend.on("OA", "messageCenter/tlist", MessageRoutes::tlist);
        Backend.on("OA", "messageCenter/getListDetail", MessageRoutes::listDetail);
        Backend.on("OA", "messageCenter/edit", MessageRoutes::edit);
        Backend.on("OA", "messageCenter/modifyStatus", MessageRoutes::modifyStatus);
        Backend.on("OA", "messageCenter/listByMove", MessageRoutes::listByMove);
    }

    /**
     * Without search: the user's message types, newest first, each with its newest message, its time and the number
     * unread. With search (and page): one page (20) of the user's messages whose title, text or type holds it (none
     * for an empty search).
     */
    static Object tlist(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        String search = q.param("search");
        if (search != null) {
            String words = search.trim().toLowerCase(Locale.ROOT);
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> m : mine(u)) {
                String all = (m.get("TITLE") + " " + m.get("MESSAGE") + " " + typename(m)).toLowerCase(Locale.ROOT);
                if (!words.isEmpty() && all.contains(words)) {
                    found.add(Backend.obj("ID", m.get("ID"), "STATUS", status(m), "typename", typename(m), "icon", icon(m),
                            "create_data", m.get("CREATE_DATE"), "TYPE", m.get("TYPE"), "TITLE", Backend.str(m.get("TITLE")),
                            "MESSAGE", Backend.str(m.get("MESSAGE")), "MSG_CODE", Backend.str(m.get("MSG_CODE")),
                            "TASK_NODE_ID", Backend.str(m.get("TASK_NODE_ID")), "ORDER_NODE_ID", Backend.str(m.get("ORDER_NODE_ID")),
                            "P_NAME", Backend.str(m.get("P_NAME")), "URL", Backend.str(m.get("URL"))));
                }
            }
            return Backend.ok(page(found, q.param("page"), q.param("showNum")));
        }
        Map<String, Map<String, Object>> types = new LinkedHashMap<>();
        for (Map<String, Object> m : mine(u)) {
            String type = Backend.str(m.get("TYPE"));
            Map<String, Object> t = types.get(type);
            if (t == null) {
                t = Backend.obj("type", m.get("TYPE"), "typename", typename(m), "icon", icon(m),
                        "message", Backend.str(m.get("MESSAGE")).isEmpty() ? Backend.str(m.get("TITLE")) : m.get("MESSAGE"),
                        "time", m.get("CREATE_DATE"), "notread", 0);
                types.put(type, t);
            }
            if (status(m) != 2) {
                t.put("notread", (Integer) t.get("notread") + 1);
            }
        }
        return Backend.ok(new ArrayList<>(types.values()));
    }

    /** type, typename, page, showNum: one page of the user's messages of a type, newest first. */
    static Object listDetail(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        String type = Backend.str(q.param("type"));
        if (type.isEmpty()) {
            return Backend.fail("缺少消息类型");
        }
        String today = Backend.now().substring(0, 10);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> m : mine(u)) {
            if (Backend.str(m.get("TYPE")).equals(type)) {
                String day = Backend.str(m.get("CREATE_DATE"));
                day = day.length() >= 10 ? day.substring(0, 10) : day;
                rows.add(Backend.obj("ID", m.get("ID"), "TYPE", m.get("TYPE"), "STATUS", status(m), "TITLE", Backend.str(m.get("TITLE")),
                        "MESSAGE", Backend.str(m.get("MESSAGE")), "CREATE_DATE", m.get("CREATE_DATE"),
                        "DATE_MARK", day.equals(today) ? "today" : day.equals(yesterday) ? "yesterday" : "",
                        "MSG_CODE", Backend.str(m.get("MSG_CODE")), "TASK_NODE_ID", Backend.str(m.get("TASK_NODE_ID")),
                        "ORDER_NODE_ID", Backend.str(m.get("ORDER_NODE_ID")), "P_NAME", Backend.str(m.get("P_NAME")),
                        "URL", Backend.str(m.get("URL")), "CODE", Backend.number(Backend.str(m.get("CODE")))));
            }
        }
        return Backend.ok(Backend.obj("total", rows.size(), "current_page", pageNo(q.param("page")),
                "data", page(rows, q.param("page"), q.param("showNum"))));
    }

    /** type (update = read, unread, delete), post[] (message ids), _token: changes the user's messages given. */
    static Object edit(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (!csrf(q)) {
            return Backend.fail("页面已过期，请重新打开");
        }
        String type = Backend.str(q.param("type"));
        if (!type.equals("update") && !type.equals("unread") && !type.equals("delete")) {
            return Backend.fail("不支持的操作");
        }
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (String id : q.params("post[]")) {
            for (Map<String, Object> m : mine(u)) {
                if (Backend.str(m.get("ID")).equals(id.trim())) {
                    chosen.add(m);
                }
            }
        }
        if (chosen.isEmpty()) {
            return Backend.fail("消息不存在");
        }
        for (Map<String, Object> m : chosen) {
            if (type.equals("delete")) {
                Backend.list("messages").remove(m);
            } else {
                m.put("STATUS", type.equals("update") ? 2 : 1);
            }
        }
        return Backend.ok(type.equals("delete") ? "删除成功" : "标记成功");
    }

    /** type, typename: marks every message of the user's type read. */
    static Object modifyStatus(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        String type = Backend.str(q.param("type"));
        if (type.isEmpty()) {
            return Backend.fail("缺少消息类型");
        }
        int n = 0;
        for (Map<String, Object> m : mine(u)) {
            if (Backend.str(m.get("TYPE")).equals(type) && status(m) != 2) {
                m.put("STATUS", 2);
                n++;
            }
        }
        return Backend.ok("已将" + n + "条消息标为已读");
    }

    /**
     * status (1: unread only), page, showNum, _token: one page of the user's messages, newest first, with the number
     * of unread messages as total when status=1 (else the number of all).
     */
    static Object listByMove(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (!csrf(q)) {
            return Backend.fail("页面已过期，请重新打开");
        }
        boolean unread = "1".equals(q.param("status"));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> m : mine(u)) {
            if (!unread || status(m) != 2) {
                rows.add(Backend.obj("ID", m.get("ID"), "TYPE", m.get("TYPE"), "STATUS", status(m), "MESSAGE", Backend.str(m.get("MESSAGE")),
                        "CREATE_DATE", m.get("CREATE_DATE"), "MSG_CODE", Backend.str(m.get("MSG_CODE")), "MSG_UID", Backend.str(m.get("MSG_UID")),
                        "TASK_NODE_ID", Backend.str(m.get("TASK_NODE_ID")), "ORDER_NODE_ID", Backend.str(m.get("ORDER_NODE_ID")),
                        "P_NAME", Backend.str(m.get("P_NAME")), "URL", Backend.str(m.get("URL")), "PRIORITY", Backend.str(m.get("PRIORITY")),
                        "TASK_TYPE", Backend.number(Backend.str(m.get("TASK_TYPE"))), "CONSULT_STATE", Backend.number(Backend.str(m.get("CONSULT_STATE")))));
            }
        }
        return Backend.ok(Backend.obj("total", rows.size(), "data", page(rows, q.param("page"), q.param("showNum"))));
    }

    // ------------------------------------------------------------------ helpers

    static boolean csrf(Backend.Req q) {
        Backend.Session s = Backend.session(q);
        return s != null && s.csrf.equals(q.param("_token"));
    }

    /** The user's messages, newest first. */
    static List<Map<String, Object>> mine(Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : Backend.list("messages")) {
            if (Backend.str(m.get("user")).equals(Backend.str(u.get("user")))) {
                out.add(m);
            }
        }
        out.sort((a, b) -> {
            int c = Backend.str(b.get("CREATE_DATE")).compareTo(Backend.str(a.get("CREATE_DATE")));
            return c != 0 ? c : Long.compare(Backend.number(Backend.str(b.get("ID"))), Backend.number(Backend.str(a.get("ID"))));
        });
        return out;
    }

    static long status(Map<String, Object> m) {
        return Backend.number(Backend.str(m.get("STATUS"))) == 2 ? 2 : 1;
    }

    static String typename(Map<String, Object> m) {
        Map<String, Object> t = Backend.find("message_types", "type", m.get("TYPE"));
        return t != null ? Backend.str(t.get("typename")) : Backend.str(m.get("TYPE_NAME"));
    }

    static String icon(Map<String, Object> m) {
        Map<String, Object> t = Backend.find("message_types", "type", m.get("TYPE"));
        return t != null ? Backend.str(t.get("icon")) : "/static/images/message/default.png";
    }

    /** One page (page from 1, size default 20) of rows. */
    static List<Object> page(List<Object> rows, String page, String size) {
        int per = (int) Backend.number(Backend.str(size));
        per = per > 0 ? per : 20;
        int from = Math.min(rows.size(), (pageNo(page) - 1) * per);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + per)));
    }

    static int pageNo(String page) {
        return (int) Math.max(1, Backend.number(Backend.str(page)));
    }
}
