/*
 * The data tab (DataAnalysisFragment, PushShowActivity) and its report pages (DAShowActivity): H5 pages on the
 * data host (alias DATA: oa-data.example, ...), for the user whose OA session id the page gets as client_id.
 *
 * v1/mobile/dashboard lists the reports of data/datatab.json ("data_reports", grouped by category); each opens
 * in DAShowActivity through oa://newWebView!color!iconColor!<encoded report url>. v1/mobile/report shows one
 * report: its figures and its attachments, which download through oa://download?<encoded file url>; the files
 * themselves are "files" records, served as stored. Pages tell the app oa://didFinishLoad once loaded (the tab
 * shows its error view otherwise), and oa://openLoginWindow when the session is gone.
 */

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataTabRoutes {

    static final String STATUS_COLOR = "#FF7B40";
    static final String ICON_COLOR = "#ffffff";

    public static void routes() {
        Backend.on("DATA", "v1/mobile/dashboard", DataTabRoutes::dashboard);
        Backend.on("DATA", "v1/mobile/report", DataTabRoutes::report);
        Backend.on("DATA", "v1/mobile", DataTabRoutes::board);
        Backend.on("DATA", "v1/mobile/indicator", DataTabRoutes::board);
        Backend.on("DATA", "mobile", DataTabRoutes::board);
    }

    /** client_id, is_phone, app_version, category (optional): the reports the user may see, by category. */
    static Object dashboard(Backend.Req q) {
        Map<String, Object> me = user(q);
        if (me == null) {
            return page("数据", "<p>登录已失效</p>", "oa://openLoginWindow");
        }
        if (!allowed(me)) {
            return page("数据", "<p class='empty'>您没有数据中心的查看权限</p>", "oa://didFinishLoad");
        }
        String category = q.param("category") == null ? "" : q.param("category");
        List<String> categories = new ArrayList<>();
        for (Map<String, Object> r : Backend.list("data_reports")) {
            String c = Backend.str(r.get("category"));
            if (!categories.contains(c) && (category.isEmpty() || category.equals(c))) {
                categories.add(c);
            }
        }
        StringBuilder body = new StringBuilder();
        for (String c : categories) {
            body.append("<h3>").append(esc(c)).append("</h3><ul>");
            for (Map<String, Object> r : Backend.list("data_reports")) {
                if (c.equals(Backend.str(r.get("category")))) {
                    String url = q.scheme + "://" + q.host + "/v1/mobile/report?id=" + Backend.str(r.get("id"));
                    body.append("<li><a href='oa://newWebView!").append(STATUS_COLOR).append('!').append(ICON_COLOR).append('!').append(enc(url))
                            .append("'><b>").append(esc(Backend.str(r.get("title")))).append("</b><br><span>").append(esc(Backend.str(r.get("summary"))))
                            .append(" · ").append(esc(Backend.str(r.get("update_time")))).append("</span></a></li>");
                }
            }
            body.append("</ul>");
        }
        if (categories.isEmpty()) {
            body.append("<p class='empty'>暂无数据</p>");
        }
        return page("数据", body.toString(), "oa://didFinishLoad");
    }

    /** id, client_id: one report with its figures and attachments. */
    @SuppressWarnings("unchecked")
    static Object report(Backend.Req q) {
        Map<String, Object> me = user(q);
        if (me == null) {
            return page("报表", "<p>登录已失效</p>", "oa://openLoginWindow");
        }
        Map<String, Object> r = Backend.find("data_reports", "id", q.param("id"));
        if (!allowed(me) || r == null) {
            return page("报表", "<p class='empty'>报表不存在或没有查看权限</p><a href='oa://navigationApplicationMenu'>返回</a>", null);
        }
        StringBuilder body = new StringBuilder("<h3>").append(esc(Backend.str(r.get("title")))).append("</h3><p>")
                .append(esc(Backend.str(r.get("summary")))).append("（更新于 ").append(esc(Backend.str(r.get("update_time")))).append("）</p><table>");
        for (Object row : r.get("rows") instanceof List ? (List<Object>) r.get("rows") : new ArrayList<>()) {
            body.append("<tr>");
            for (Object cell : (List<Object>) row) {
                body.append("<td>").append(esc(Backend.str(cell))).append("</td>");
            }
            body.append("</tr>");
        }
        body.append("</table>");
        List<Object> files = r.get("attachments") instanceof List ? (List<Object>) r.get("attachments") : new ArrayList<>();
        if (!files.isEmpty()) {
            body.append("<h4>附件</h4><ul>");
            for (Object f : files) {
                Map<String, Object> file = (Map<String, Object>) f;
                body.append("<li><a href='oa://download?").append(enc(Backend.str(file.get("url")))).append("'>")
                        .append(esc(Backend.str(file.get("name")))).append("</a></li>");
            }
            body.append("</ul>");
        }
        body.append("<p><a href='oa://navigationApplicationMenu'>返回</a></p>");
        return page(Backend.str(r.get("title")), body.toString(), null);
    }

    /**
     * client_id: the H5 dashboards the 应用 tab's other screens load (DataAnalysisActivity on datareport.example,
     * IncomeActivity on mobile.corp.example, IndicatorActivity's v1/mobile/indicator, LangYaActivity's mobile), each a
     * plain page for the user of the session.
     */
    static Object board(Backend.Req q) {
        String title = q.path.equals("mobile") ? "琅琊榜" : q.path.endsWith("indicator") ? "指标"
                : q.host.startsWith("datareport") ? "数据分析" : "收入";
        Map<String, Object> me = user(q);
        if (me == null) {
            return page(title, "<p class='empty'>登录已失效，请重新登录</p>", null);
        }
        return page(title, "<h3>" + esc(title) + "</h3><p>" + esc(Backend.str(me.get("account_name"))) + "</p>", null);
    }

    /** The user of the OA session whose id the page got as client_id, or null. */
    static Map<String, Object> user(Backend.Req q) {
        String id = q.param("client_id");
        Backend.Session s = id == null ? null : Backend.SESSIONS.get(id);
        return s == null ? null : s.user;
    }

    @SuppressWarnings("unchecked")
    static boolean allowed(Map<String, Object> user) {
        Object permissions = user.get("permissions");
        return permissions instanceof Map && Backend.isTrue(((Map<String, Object>) permissions).get("data_center_permission"));
    }

    /** An HTML page; when signal is given the page navigates to it once loaded. */
    static Object page(String title, String body, String signal) {
        String html = "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width,initial-scale=1'>"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px}a{color:#333;text-decoration:none}"
                + "li{padding:8px 0;border-bottom:1px solid #eee;list-style:none}span{color:#999;font-size:12px}"
                + "td{padding:4px 8px;border-bottom:1px solid #eee}.empty{color:#999;text-align:center}</style></head><body>" + body
                + (signal == null ? "" : "<script>window.onload=function(){location.href='" + signal + "';};</script>") + "</body></html>";
        return new Backend.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }
}
