/*
 * The cloud gateway: what YWUserDataSource calls on https://yw.company.example. Its replies carry code 0 on
 * success (StatusUtils.YW_CODE_SUCCESS), 1 on a refusal and 10 for a token it no longer knows, with the message or
 * data in info.
 *
 * A password login (member/login) checks the account's password in the users records and makes a dynamic password,
 * which stands in for the message the gateway sends to the user's phone: it is printed on the console (the back
 * end's log) and read by tests at /backend/dynamic_passwd?email=. member/check_dynamic_passwd confirms it once and
 * answers the user's pin with a new gateway token; member/pin_login gives a new token for the account and pin.
 * member/scan_login confirms a web login: /backend/web_login opens one (as the web page showing the QR code would)
 * and answers its session id; the app sends that id with its token, and /backend/web_login?id= tells who confirmed it.
 */

import java.util.HashMap;
import java.util.Map;

public class GatewayRoutes {

    static final int OK = 0;
    static final int REFUSED = 1;
    static final int TOKEN_GONE = 10;
    /** email (lower case) -> the dynamic password sent for its last password login. */
    static final Map<String, String> DYNAMIC = new HashMap<>();
    /** gateway token -> the user it was given to. */
    static final Map<String, Map<String, Object>> TOKENS = new HashMap<>();
    /** web login session id -> the user who confirmed it, or null while it waits. */
    static final Map<String, Map<String, Object>> WEB = new HashMap<>();

    public static void routes() {
        Backend.alias("YW", "yw.company.example");
        Backend.on("YW", "member/login", GatewayRoutes::login);
        Backend.on("YW", "member/check_dynamic_passwd", GatewayRoutes::checkDynamicPasswd);
        Backend.on("YW", "member/pin_login", GatewayRoutes::pinLogin);
        Backend.on("YW", "member/scan_login", GatewayRoutes::scanLogin);
        Backend.on("CONTROL", "backend/dynamic_passwd", GatewayRoutes::controlDynamicPasswd);
        Backend.on("CONTROL", "backend/web_login", GatewayRoutes::controlWebLogin);
    }

    static Map<String, Object> reply(int code, Object info) {
        return Backend.obj("code", code, "info", info);
    }

    static String key(String email) {
        return Backend.str(email).toLowerCase();
    }

    static Object login(Backend.Req q) {
        String email = q.param("email");
        Map<String, Object> u = Backend.empty(email) ? null : Backend.findUser(email);
        if (u == null || !Backend.str(u.get("password")).equals(q.param("password"))) {
            return reply(REFUSED, "用户名或密码错误");
        }
        String code = String.format("%06d", Backend.RANDOM.nextInt(1000000));
        DYNAMIC.put(key(email), code);
        System.out.println("gateway: dynamic password for " + email + ": " + code);
        return reply(OK, "动态密码已发送到您的手机");
    }

    static Object checkDynamicPasswd(Backend.Req q) {
        String email = q.param("email");
        String code = DYNAMIC.get(key(email));
        if (code == null || !code.equals(q.param("dynamic_passwd"))) {
            return reply(REFUSED, "动态密码错误");
        }
        DYNAMIC.remove(key(email));
        return pinAndToken(Backend.findUser(email));
    }

    static Object pinLogin(Backend.Req q) {
        Map<String, Object> u = Backend.empty(q.param("email")) ? null : Backend.findUser(q.param("email"));
        if (u == null || Backend.empty(q.param("pin")) || !q.param("pin").equals(Backend.str(u.get("pin")))) {
            return reply(REFUSED, "PIN码错误，请重新登录");
        }
        return pinAndToken(u);
    }

    static Object pinAndToken(Map<String, Object> u) {
        String token = Backend.token();
        TOKENS.put(token, u);
        return reply(OK, Backend.obj("pin", u.get("pin"), "token", token));
    }

    static Object scanLogin(Backend.Req q) {
        Map<String, Object> u = TOKENS.get(Backend.str(q.param("token")));
        if (u == null) {
            return reply(TOKEN_GONE, "登录已过期，请重新登录");
        }
        String id = Backend.str(q.param("session_id"));
        if (!WEB.containsKey(id) || WEB.get(id) != null) {
            return reply(REFUSED, "二维码已失效，请刷新网页");
        }
        WEB.put(id, u);
        return reply(OK, "网页登录成功");
    }

    static Object controlDynamicPasswd(Backend.Req q) {
        String code = DYNAMIC.get(key(q.param("email")));
        return code == null ? Backend.fail("no dynamic password for " + q.param("email")) : Backend.ok(code);
    }

    static Object controlWebLogin(Backend.Req q) {
        String id = q.param("id");
        if (Backend.empty(id)) {
            id = Backend.token();
            WEB.put(id, null);
            return Backend.ok(id);
        }
        Map<String, Object> u = WEB.get(id);
        return Backend.ok(u == null ? "" : Backend.str(u.get("user")));
    }
}
