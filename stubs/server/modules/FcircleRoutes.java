/*
 * Back-end endpoints of the company circle (FCircleDataSource, FC host kyhome/data/*) and the file upload of
 * FileDataSource (FC host tenement/file/upload, multipart). Records are in data/fcircle.json: fc_topics,
 * fc_follows, fc_feeds, fc_likes, fc_comments, fc_notices, fc_profiles, fc_admins, fc_uploads; uploaded files
 * go into the "files" records, so the FC host serves them back at their path.
 *
 * The FC host never receives the OA login cookie, and most calls name no user; the user is found as AppsRoutes.me
 * does (cookie, csrf token, else the only logged-in session), and the username parameter where one is sent.
 */

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FcircleRoutes {

    static final String FC_ROOT = "http://fcircle.example:8080/";

    public static void routes() {
        Backend.on("FC", "kyhome/data/list", FcircleRoutes::list);
        Backend.on("FC", "kyhome/data/hotTopic", FcircleRoutes::hotTopic);
        Backend.on("FC", "kyhome/data/topicList", FcircleRoutes::topicList);
        Backend.on("FC", "kyhome/data/getNoticeFirst", FcircleRoutes::notices);
        Backend.on("FC", "kyhome/data/feedThumbUp", FcircleRoutes::thumbUp);
        Backend.on("FC", "kyhome/data/addComment", FcircleRoutes::addComment);
        Backend.on("FC", "kyhome/data/feedOperation", FcircleRoutes::feedOperation);
        Backend.on("FC", "kyhome/data/put", FcircleRoutes::put);
        Backend.on("FC", "kyhome/data/followTopic", FcircleRoutes::followTopic);
        Backend.on("FC", "kyhome/data/getUserInfo", FcircleRoutes::userInfo);
        Backend.on("FC", "kyhome/data/isAdminApi", FcircleRoutes::isAdmin);
        Backend.on("FC", "kyhome/data/setIntroduce", FcircleRoutes::setIntroduce);
        Backend.on("FC", "tenement/file/upload", FcircleRoutes::upload);
    }

    // ------------------------------------------------------------------ helpers

    /** The acting user: the session's (AppsRoutes.me), else the user the username parameter names. */
    static Map<String, Object> actor(Backend.Req q) {
        Map<String, Object> u = AppsRoutes.me(q);
        if (u == null && !Backend.empty(q.param("username"))) {
            u = Backend.find("users", "user", q.param("username"));
        }
        return u;
    }

    static String name(Map<String, Object> u) {
        return Backend.str(u.get("user"));
    }

    static boolean admin(String username) {
        return Backend.find("fc_admins", "username", username) != null;
    }

    static Map<String, Object> feed(String id) {
        Map<String, Object> f = Backend.find("fc_feeds", "id", id);
        return f == null || Backend.isTrue(f.get("deleted")) ? null : f;
    }

    static boolean follows(String username, Object topicId) {
        for (Map<String, Object> f : Backend.list("fc_follows")) {
            if (Backend.str(f.get("username")).equals(username) && Backend.str(f.get("topic_id")).equals(Backend.str(topicId))) {
                return true;
            }
        }
        return false;
    }

    /** Posts (not deleted) that carry a topic. */
    static int topicCount(Object topicId) {
        int n = 0;
        for (Map<String, Object> f : Backend.list("fc_feeds")) {
            if (!Backend.isTrue(f.get("deleted")) && ((List<?>) f.getOrDefault("topics", new ArrayList<>())).contains(Backend.str(topicId))) {
                n++;
            }
        }
        return n;
    }

    static Map<String, Object> topicRow(Map<String, Object> t, String me) {
        Map<String, Object> m = new LinkedHashMap<>(t);
        m.put("isfollow", follows(me, t.get("topic_id")) ? "yes" : "no");
        m.put("count", topicCount(t.get("topic_id")));
        return m;
    }

    static int count(String list, String feedId) {
        int n = 0;
        for (Map<String, Object> r : Backend.list(list)) {
            if (Backend.str(r.get("feed_id")).equals(feedId) && !Backend.isTrue(r.get("deleted"))) {
                n++;
            }
        }
        return n;
    }

    static boolean liked(String feedId, String username) {
        for (Map<String, Object> r : Backend.list("fc_likes")) {
            if (Backend.str(r.get("feed_id")).equals(feedId) && Backend.str(r.get("username")).equals(username)) {
                return true;
            }
        }
        return false;
    }

    /** The image URLs of a post (the paths of its uploaded files on the FC host). */
    @SuppressWarnings("unchecked")
    static List<String> images(Map<String, Object> f) {
        List<String> urls = new ArrayList<>();
        for (Object s : (List<Object>) f.getOrDefault("imgs", new ArrayList<>())) {
            Map<String, Object> up = Backend.find("fc_uploads", "s_name", s);
            if (up != null) {
                urls.add(FC_ROOT + up.get("path"));
            }
        }
        return urls;
    }

    /** The author as others see them: nobody's name, picture or uid on an anonymous post. */
    static void author(Map<String, Object> m, Map<String, Object> f) {
        Map<String, Object> u = Backend.find("users", "user", f.get("username"));
        boolean anonymous = Backend.isTrue(f.get("is_anonymous"));
        m.put("USR_PIC", anonymous || u == null ? "" : Backend.str(u.get("user_header")));
        m.put("user_cn", anonymous ? "匿名用户" : u == null ? Backend.str(f.get("username")) : Backend.str(u.get("account_name")));
        m.put("usrname", anonymous ? "" : Backend.str(f.get("username")));
        m.put("USR_UID", anonymous || u == null ? "" : Backend.str(u.get("uid")));
        m.put("is_anonymous", anonymous ? "1" : "0");
    }

    @SuppressWarnings("unchecked")
    static List<Object> topicsOf(Map<String, Object> f, String me) {
        List<Object> out = new ArrayList<>();
        for (Object id : (List<Object>) f.getOrDefault("topics", new ArrayList<>())) {
            Map<String, Object> t = Backend.find("fc_topics", "topic_id", id);
            if (t != null) {
                out.add(Backend.obj("topic_id", t.get("topic_id"), "topic_name", t.get("topic_name"), "isfollow", follows(me, id) ? "yes" : "no"));
            }
        }
        return out;
    }

    /** A post as the feed shows it, to the user me. */
    static Map<String, Object> feedRow(Map<String, Object> f, String me) {
        String id = Backend.str(f.get("id"));
        Map<String, Object> m = new LinkedHashMap<>();
        author(m, f);
        m.put("id", f.get("id"));
        m.put("feed_id", id);
        m.put("createtime", f.get("createtime"));
        m.put("content", f.get("content"));
        m.put("thumpup_nums", String.valueOf(count("fc_likes", id)));
        m.put("comment_nums", String.valueOf(count("fc_comments", id)));
        int reposts = 0;
        for (Map<String, Object> r : Backend.list("fc_feeds")) {
            reposts += !Backend.isTrue(r.get("deleted")) && id.equals(Backend.str(r.get("repost_id"))) ? 1 : 0;
        }
        m.put("comment_reply_nums", String.valueOf(reposts));
        m.put("comment_collect_nums", "0");
        m.put("top_time", Backend.str(f.get("top_time")));
        m.put("is_weibo_thunbup", liked(id, me) ? "1" : "0");
        m.put("del_myself", Backend.str(f.get("username")).equals(me) ? "yes" : "no");
        m.put("comment_imgs", images(f));
        m.put("feed_topic_arr", topicsOf(f, me));
        List<Object> post = new ArrayList<>();
        Map<String, Object> original = Backend.empty(Backend.str(f.get("repost_id"))) ? null : feed(Backend.str(f.get("repost_id")));
        if (original != null) {
            Map<String, Object> p = new LinkedHashMap<>();
            author(p, original);
            p.put("id", original.get("id"));
            p.put("feed_id", Backend.str(original.get("id")));
            p.put("createtime", original.get("createtime"));
            p.put("content", original.get("content"));
            p.put("comment_imgs", images(original));
            p.put("feed_topic_arr", topicsOf(original, me));
            post.add(p);
        }
        m.put("post_info", post);
        return m;
    }

    // ------------------------------------------------------------------ the feed

    /**
     * page, shownums; username = that user's posts (anonymous ones only to themself); topic_name = posts of that
     * topic; search = in the text, the author and the topics. order_type index puts pinned posts first.
     */
    @SuppressWarnings("unchecked")
    static Object list(Backend.Req q) {
        Map<String, Object> u = AppsRoutes.me(q);
        if (u == null) {
            return Backend.relogin();
        }
        String me = name(u);
        String username = q.param("username");
        String topicName = q.param("topic_name");
        String search = q.param("search");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> f : Backend.list("fc_feeds")) {
            if (Backend.isTrue(f.get("deleted"))) {
                continue;
            }
            if (!Backend.empty(username) && (!username.equals(f.get("username")) || (Backend.isTrue(f.get("is_anonymous")) && !username.equals(me)))) {
                continue;
            }
            List<Object> topics = topicsOf(f, me);
            if (!Backend.empty(topicName)) {
                boolean in = false;
                for (Object t : topics) {
                    in |= topicName.equals(((Map<String, Object>) t).get("topic_name"));
                }
                if (!in) {
                    continue;
                }
            }
            if (!Backend.empty(search)) {
                boolean hit = AppsRoutes.has(f.get("content"), search)
                        || (!Backend.isTrue(f.get("is_anonymous")) && AppsRoutes.has(AppsRoutes.userName(uidOf(f)), search));
                for (Object t : topics) {
                    hit |= AppsRoutes.has(((Map<String, Object>) t).get("topic_name"), search);
                }
                if (!hit) {
                    continue;
                }
            }
            rows.add(f);
        }
        boolean index = "index".equals(q.param("order_type"));
        rows.sort((a, b) -> {
            if (index) {
                int c = Backend.str(b.get("top_time")).compareTo(Backend.str(a.get("top_time")));
                if (c != 0) {
                    return c;
                }
            }
            return Backend.str(b.get("createtime")).compareTo(Backend.str(a.get("createtime")));
        });
        int size = AppsRoutes.intParam(q, "shownums", 20);
        int page = Math.max(1, AppsRoutes.intParam(q, "page", 1));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> f : AppsRoutes.page(rows, page, size)) {
            data.add(feedRow(f, me));
        }
        return Backend.ok(Backend.obj("current_page", page, "per_page", size,
                "last_page", Math.max(1, (rows.size() + size - 1) / size), "data", data));
    }

    static String uidOf(Map<String, Object> f) {
        Map<String, Object> u = Backend.find("users", "user", f.get("username"));
        return u == null ? "" : Backend.str(u.get("uid"));
    }

    /** showNums: the topics with the most posts. */
    static Object hotTopic(Backend.Req q) {
        Map<String, Object> u = AppsRoutes.me(q);
        if (u == null) {
            return Backend.relogin();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : Backend.list("fc_topics")) {
            rows.add(topicRow(t, name(u)));
        }
        rows.sort((a, b) -> Integer.compare((Integer) b.get("count"), (Integer) a.get("count")));
        return Backend.ok(AppsRoutes.page(rows, 1, AppsRoutes.intParam(q, "showNums", 4)));
    }

    /** page, showNums; username = the topics that user follows; search / topic_name = in the topic name. Most posts first. */
    static Object topicList(Backend.Req q) {
        Map<String, Object> u = actor(q);
        if (u == null) {
            return Backend.relogin();
        }
        String username = q.param("username");
        String search = q.param("search");
        String topicName = q.param("topic_name");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : Backend.list("fc_topics")) {
            if ((!Backend.empty(username) && !follows(username, t.get("topic_id")))
                    || (!Backend.empty(search) && !AppsRoutes.has(t.get("topic_name"), search) && !AppsRoutes.has(t.get("topic_content"), search))
                    || (!Backend.empty(topicName) && !AppsRoutes.has(t.get("topic_name"), topicName))) {
                continue;
            }
            rows.add(topicRow(t, name(u)));
        }
        rows.sort((a, b) -> Integer.compare((Integer) b.get("count"), (Integer) a.get("count")));
        return Backend.ok(Backend.obj("data", AppsRoutes.page(rows, AppsRoutes.intParam(q, "page", 1), AppsRoutes.intParam(q, "showNums", 20))));
    }

    /** topic_name (part of), operator_type: the circle's notices, newest first. */
    static Object notices(Backend.Req q) {
        String topicName = q.param("topic_name");
        String type = q.param("operator_type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> n : Backend.list("fc_notices")) {
            if ((Backend.empty(type) || "e".equals(type) || Backend.str(n.get("operator_type")).equals(type))
                    && (Backend.empty(topicName) || AppsRoutes.has(n.get("topic_name"), topicName))) {
                rows.add(n);
            }
        }
        rows.sort((a, b) -> Backend.str(b.get("createtime")).compareTo(Backend.str(a.get("createtime"))));
        return Backend.ok(rows);
    }

    // ------------------------------------------------------------------ like, comment, delete, pin

    /** id, action add|cancel: the user likes a post or takes the like back; answers the post's likes. */
    static Object thumbUp(Backend.Req q) {
        Map<String, Object> u = actor(q);
        if (u == null) {
            return Backend.relogin();
        }
        String id = q.param("id");
        if (feed(id) == null) {
            return Backend.fail("该动态已删除");
        }
        String action = q.param("action");
        if ("add".equals(action)) {
            if (liked(id, name(u))) {
                return Backend.fail("已经赞过了");
            }
            Backend.list("fc_likes").add(Backend.obj("id", AppsRoutes.nextId("fc_likes", "id"), "feed_id", id,
                    "username", name(u), "time", Backend.now(), "read", 0));
        } else if ("cancel".equals(action) || "delete".equals(action)) {
            if (!Backend.list("fc_likes").removeIf(r -> Backend.str(r.get("feed_id")).equals(id) && name(u).equals(r.get("username")))) {
                return Backend.fail("还没有赞过");
            }
        } else {
            return Backend.fail("未知操作");
        }
        List<Object> likes = new ArrayList<>();
        for (Map<String, Object> r : Backend.list("fc_likes")) {
            if (Backend.str(r.get("feed_id")).equals(id)) {
                likes.add(Backend.obj("id", Backend.str(r.get("id")), "feed_date_id", id, "user_cn",
                        AppsRoutes.userName(uidOf(r)), "time", r.get("time"), "username", r.get("username")));
            }
        }
        return Backend.ok(likes);
    }

    /** content, is_anonymous, id (the post), to_comment_id / to_user_uid / to_pre_comment_id for a reply. */
    static Object addComment(Backend.Req q) {
        Map<String, Object> u = actor(q);
        if (u == null) {
            return Backend.relogin();
        }
        String id = q.param("id");
        if (feed(id) == null) {
            return Backend.fail("该动态已删除");
        }
        String content = q.param("content");
        if (Backend.empty(content) || content.trim().isEmpty()) {
            return Backend.fail("评论内容不能为空");
        }
        String cid = AppsRoutes.nextId("fc_comments", "id");
        Backend.list("fc_comments").add(Backend.obj("id", cid, "feed_id", id, "username", name(u), "content", content,
                "is_anonymous", "1".equals(q.param("is_anonymous")) ? 1 : 0, "to_comment_id", Backend.str(q.param("to_comment_id")),
                "to_user_uid", Backend.str(q.param("to_user_uid")), "to_pre_comment_id", Backend.str(q.param("to_pre_comment_id")),
                "createtime", Backend.now(), "read", 0));
        return Backend.ok(Backend.obj("comment_id", cid, "comment_nums", String.valueOf(count("fc_comments", id)),
                "isadmin", admin(name(u)) ? "1" : "0"));
    }

    /** id, action cancel (delete: the author or an admin), top / cancel_top (admins only); source is where it was done. */
    static Object feedOperation(Backend.Req q) {
        Map<String, Object> u = actor(q);
        if (u == null) {
            return Backend.relogin();
        }
        Map<String, Object> f = feed(q.param("id"));
        if (f == null) {
            return Backend.fail("该动态已删除");
        }
        String action = q.param("action");
        boolean isAdmin = admin(name(u));
        if ("cancel".equals(action) || "feed".equals(action)) {
            if (!isAdmin && !name(u).equals(f.get("username"))) {
                return Backend.fail("只能删除自己的动态");
            }
            f.put("deleted", 1);
            f.put("deleted_by", name(u));
            return Backend.ok("删除成功");
        }
        if ("top".equals(action) || "cancel_top".equals(action)) {
            if (!isAdmin) {
                return Backend.fail("只有管理员可以置顶");
            }
            f.put("top_time", "top".equals(action) ? Backend.now() : "");
            return Backend.ok("top".equals(action) ? "置顶成功" : "已取消置顶");
        }
        return Backend.fail("未知操作");
    }

    // ------------------------------------------------------------------ post

    /**
     * type, content, img_arr (uploaded s_names, '|' or ',' between), is_anonymous, repost_id. The topics are the
     * #name# of existing topics in the text; a topic closed to posts (is_deny 1) refuses the post.
     */
    static Object put(Backend.Req q) {
        Map<String, Object> u = actor(q);
        if (u == null) {
            return Backend.relogin();
        }
        String content = q.param("content");
        if (Backend.empty(content) || content.trim().isEmpty()) {
            return Backend.fail("内容不能为空");
        }
        String repost = Backend.str(q.param("repost_id"));
        if (!repost.isEmpty() && feed(repost) == null) {
            return Backend.fail("原动态已删除");
        }
        List<Object> imgs = new ArrayList<>();
        for (String s : Backend.str(q.param("img_arr")).split("[|,]")) {
            if (s.trim().isEmpty()) {
                continue;
            }
            if (Backend.find("fc_uploads", "s_name", s.trim()) == null) {
                return Backend.fail("图片不存在：" + s.trim());
            }
            imgs.add(s.trim());
        }
        List<Object> topics = new ArrayList<>();
        for (Map<String, Object> t : Backend.list("fc_topics")) {
            if (content.contains("#" + t.get("topic_name") + "#")) {
                if (Backend.isTrue(t.get("is_deny"))) {
                    return Backend.fail("话题" + t.get("topic_name") + "已禁止发言");
                }
                topics.add(Backend.str(t.get("topic_id")));
            }
        }
        String id = AppsRoutes.nextId("fc_feeds", "id");
        Backend.list("fc_feeds").add(Backend.obj("id", Long.parseLong(id), "username", name(u), "type", Backend.str(q.param("type")),
                "content", content, "imgs", imgs, "topics", topics, "is_anonymous", "1".equals(q.param("is_anonymous")) ? 1 : 0,
                "repost_id", repost, "createtime", Backend.now(), "top_time", ""));
        int reposts = 0;
        for (Map<String, Object> r : Backend.list("fc_feeds")) {
            reposts += !repost.isEmpty() && repost.equals(Backend.str(r.get("repost_id"))) ? 1 : 0;
        }
        return Backend.ok(Backend.obj("id", id, "repost_nums", String.valueOf(reposts)));
    }

    // ------------------------------------------------------------------ topics and the user

    /** username (the user), topic_id, operation add|cancel. */
    static Object followTopic(Backend.Req q) {
        Map<String, Object> u = actor(q);
        if (u == null) {
            return Backend.relogin();
        }
        String topic = q.param("topic_id");
        if (Backend.find("fc_topics", "topic_id", topic) == null) {
            return Backend.fail("话题不存在");
        }
        String op = q.param("operation");
        if ("add".equals(op) || "follow".equals(op)) {
            if (follows(name(u), topic)) {
                return Backend.fail("已经关注了该话题");
            }
            Backend.list("fc_follows").add(Backend.obj("username", name(u), "topic_id", topic, "time", Backend.now()));
            return Backend.ok("关注成功");
        }
        if ("cancel".equals(op)) {
            if (!Backend.list("fc_follows").removeIf(f -> name(u).equals(f.get("username")) && Backend.str(f.get("topic_id")).equals(topic))) {
                return Backend.fail("还没有关注该话题");
            }
            return Backend.ok("已取消关注");
        }
        return Backend.fail("未知操作");
    }

    /** username (empty: the user): profile, signature, and for the user themself the unread likes, comments and replies. */
    static Object userInfo(Backend.Req q) {
        Map<String, Object> me = AppsRoutes.me(q);
        if (me == null) {
            return Backend.relogin();
        }
        Map<String, Object> u = Backend.empty(q.param("username")) ? me : Backend.find("users", "user", q.param("username"));
        if (u == null) {
            return Backend.fail("用户不存在");
        }
        int thumbs = 0;
        int comments = 0;
        int ats = 0;
        if (u == me) {
            for (Map<String, Object> l : Backend.list("fc_likes")) {
                Map<String, Object> f = feed(Backend.str(l.get("feed_id")));
                thumbs += f != null && name(u).equals(f.get("username")) && !name(u).equals(l.get("username")) && !Backend.isTrue(l.get("read")) ? 1 : 0;
            }
            for (Map<String, Object> c : Backend.list("fc_comments")) {
                Map<String, Object> f = feed(Backend.str(c.get("feed_id")));
                if (f == null || name(u).equals(c.get("username")) || Backend.isTrue(c.get("read"))) {
                    continue;
                }
                if (Backend.str(c.get("to_user_uid")).equals(Backend.str(u.get("uid")))) {
                    ats++;
                } else if (name(u).equals(f.get("username"))) {
                    comments++;
                }
            }
        }
        Map<String, Object> profile = Backend.find("fc_profiles", "username", name(u));
        return Backend.ok(Backend.obj("usr_uid", Backend.str(u.get("uid")), "usr_pic", u.get("user_header"),
                "introduce", profile == null ? "" : Backend.str(profile.get("introduce")),
                "notreadnums", Backend.obj("thumb_nums", String.valueOf(thumbs), "comment_nums", String.valueOf(comments),
                        "at_nums", String.valueOf(ats), "total", String.valueOf(thumbs + comments + ats)),
                "login_username", name(me), "username", name(u), "chinese_name", u.get("account_name")));
    }

    /** username (empty: the user): isadmin 1 or 0. */
    static Object isAdmin(Backend.Req q) {
        Map<String, Object> u = Backend.empty(q.param("username")) ? AppsRoutes.me(q) : Backend.find("users", "user", q.param("username"));
        if (u == null) {
            return Backend.empty(q.param("username")) ? Backend.relogin() : Backend.fail("用户不存在");
        }
        return Backend.ok(Backend.obj("isadmin", admin(name(u)) ? "1" : "0"));
    }

    /** username, introduce_str: the user's signature (at most 60 characters). */
    static Object setIntroduce(Backend.Req q) {
        Map<String, Object> u = actor(q);
        if (u == null) {
            return Backend.relogin();
        }
        if (!Backend.empty(q.param("username")) && !q.param("username").equals(name(u))) {
            return Backend.fail("只能修改自己的签名");
        }
        String text = Backend.str(q.param("introduce_str")).trim();
        if (text.length() > 60) {
            return Backend.fail("签名不能超过60个字");
        }
        Map<String, Object> p = Backend.find("fc_profiles", "username", name(u));
        if (p == null) {
            p = Backend.obj("username", name(u));
            Backend.list("fc_profiles").add(p);
        }
        p.put("introduce", text);
        return Backend.ok("修改成功");
    }

    // ------------------------------------------------------------------ upload

    /** One part of a multipart body. */
    static final class Part {
        String name;
        String fileName;
        String type;
        byte[] data;
    }

    static List<Part> multipart(Backend.Req q) {
        List<Part> parts = new ArrayList<>();
        String ct = q.headers.getOrDefault("content-type", "");
        int b = ct.indexOf("boundary=");
        if (!ct.startsWith("multipart/") || b < 0) {
            return parts;
        }
        String boundary = ct.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] body = q.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            Part p = new Part();
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    p.name = attribute(line, "name");
                    p.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            int end = next - 2; // CRLF before the next boundary
            p.data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) {
                return t.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Multipart uploadFile[] (one or more files), _token, modul: stores each file under upload/&lt;modul&gt;/ on the FC
     * host and answers its client name (c_name), stored name (s_name) and path.
     */
    static Object upload(Backend.Req q) {
        List<Part> parts = multipart(q);
        String token = null;
        String modul = "";
        for (Part p : parts) {
            if (p.fileName == null && "_token".equals(p.name)) {
                token = new String(p.data, StandardCharsets.UTF_8);
            } else if (p.fileName == null && "modul".equals(p.name)) {
                modul = new String(p.data, StandardCharsets.UTF_8);
            }
        }
        if (token != null) {
            q.params.computeIfAbsent("_token", k -> new ArrayList<>()).add(token);
        }
        Map<String, Object> u = AppsRoutes.me(q);
        if (u == null) {
            return Backend.relogin();
        }
        List<Object> info = new ArrayList<>();
        for (Part p : parts) {
            if (p.fileName == null || !"uploadFile[]".equals(p.name)) {
                continue;
            }
            if (p.data.length == 0) {
                return Backend.fail("文件为空：" + p.fileName);
            }
            String ext = p.fileName.contains(".") ? p.fileName.substring(p.fileName.lastIndexOf('.')).toLowerCase(Locale.ROOT) : "";
            String sName = Backend.token().substring(0, 16) + ext;
            String path = "upload/" + (modul.isEmpty() ? "common" : modul) + "/" + Backend.now().substring(0, 10).replace("-", "") + "/" + sName;
            Backend.list("files").add(Backend.obj("host", "FC", "path", path,
                    "type", p.type == null ? "application/octet-stream" : p.type, "base64", Base64.getEncoder().encodeToString(p.data)));
            Backend.list("fc_uploads").add(Backend.obj("s_name", sName, "c_name", p.fileName, "path", path, "username", name(u),
                    "time", Backend.now()));
            info.add(Backend.obj("c_name", p.fileName, "s_name", sName, "path", path));
        }
        return info.isEmpty() ? Backend.fail("没有收到文件") : Backend.ok(info);
    }
}
