/*
 * Auction endpoints (AUC: http://auction.example:9527/auction/..., the same paths on jp.company.example:9527) and the
 * auction socket's events (WS: ws://auction.example:9502, through Backend.broadcast).
 *
 * Records (data/auction.json):
 *   auction_cycles   cycle_id, name, begin_time, end_time
 *   auction_nums     one session: auction_num_id, cycle_id, order, name, note, begin_time, end_time
 *   auction_goods    one lot: auction_goods_id (the lot in its session), auction_cycle_goods_id (the same lot in the
 *                    cycle list), goods_id, auction_num_id, cycle_id, the goods' own fields (name, img, asset_code,
 *                    type_id, type_name, address, explain, low_price, high_price, ...), and once sold deal_uid,
 *                    deal_name, deal_price, deal_time, has_pay, has_get; drop_uid when the winner gave it up
 *   auction_bids     id, auction_goods_id, uid, name, price, time
 *   auction_attention  uid, auction_cycle_goods_id (the user follows the lot)
 * Times are "yyyy-MM-dd HH:mm:ss", or "now", "now+90m", "now-2d" (s, m, h, d), fixed to a date when first read.
 *
 * A lot is 1 未竞拍 before its session, 2 竞拍中 while it runs, 3 已成交 once sold (buy-now price reached, or the
 * session ended with a bid: the highest, earliest bid wins), 4 未成交 when the session ended without a bid or the
 * winner gave it up. A winner who gives a lot up may not bid on lots of that type in that cycle any more.
 * A timer sends auction_num_begin / auction_num_end to the sockets when a session opens or closes, and settles it.
 */

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AuctionRoutes {

    static final String AUC = "AUC";

    public static void routes() {
        Backend.on(AUC, "auction/list", AuctionRoutes::list);
        Backend.on(AUC, "auction/cycle_goods_list", AuctionRoutes::cycleGoodsList);
        Backend.on(AUC, "auction/attention", AuctionRoutes::attention);
        Backend.on(AUC, "auction/my_join", AuctionRoutes::myJoin);
        Backend.on(AUC, "auction/my_deal", AuctionRoutes::myDeal);
        Backend.on(AUC, "auction/fire", AuctionRoutes::fire);
        Backend.on(AUC, "auction/drop", AuctionRoutes::drop);
        Backend.on(AUC, "file/download", AuctionRoutes::download);
        Thread timer = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(1000);
                    synchronized (Backend.LOCK) {
                        tick();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "auction-timer");
        timer.setDaemon(true);
        timer.start();
    }

    /** The goods' own fields, sent as they are stored. */
    static final List<String> GOODS_FIELDS = Arrays.asList("name", "explain", "img", "num", "asset_code", "dept_uid",
            "dept_name", "user_uid", "user_name", "low_price", "high_price", "create_man_uid", "create_man_name",
            "create_man_time", "operate_man_uid", "operate_man_name", "operate_time", "is_off", "type_id", "goods_id",
            "type_name", "address");

    // ------------------------------------------------------------------ endpoints

    /** The running session (auction_num_type "current"), else the next one ("next"), with its lots. */
    static Object list(Backend.Req q) {
        if (Backend.user(q) == null) {
            return Backend.relogin();
        }
        tick();
        Map<String, Object> current = null;
        Map<String, Object> next = null;
        String now = Backend.now();
        for (Map<String, Object> n : Backend.list("auction_nums")) {
            if (time(n, "begin_time").compareTo(now) <= 0 && time(n, "end_time").compareTo(now) > 0) {
                current = n;
            } else if (time(n, "begin_time").compareTo(now) > 0
                    && (next == null || time(n, "begin_time").compareTo(time(next, "begin_time")) < 0)) {
                next = n;
            }
        }
        Map<String, Object> n = current != null ? current : next;
        if (n == null) {
            return Backend.ok(Backend.obj("auction_num", null, "goods", new ArrayList<>()));
        }
        Map<String, Object> cycle = Backend.find("auction_cycles", "cycle_id", n.get("cycle_id"));
        Map<String, Object> num = Backend.obj("id", n.get("auction_num_id"), "name", n.get("name"),
                "begin_time", time(n, "begin_time"), "end_time", time(n, "end_time"), "note", n.get("note"),
                "cycle_id", n.get("cycle_id"), "order", n.get("order"), "auction_num_id", n.get("auction_num_id"),
                "cycle_begin_time", cycle == null ? null : time(cycle, "begin_time"),
                "cycle_end_time", cycle == null ? null : time(cycle, "end_time"),
                "cycle_type", "current", "auction_num_type", current != null ? "current" : "next", "date", now);
        List<Object> goods = new ArrayList<>();
        for (Map<String, Object> lot : Backend.list("auction_goods")) {
            if (same(lot.get("auction_num_id"), n.get("auction_num_id"))) {
                goods.add(goods(lot));
            }
        }
        return Backend.ok(Backend.obj("auction_num", num, "goods", goods));
    }

    /** cycle_id: every lot of the cycle, whether the user follows it, state as a string. */
    static Object cycleGoodsList(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        tick();
        Map<String, Object> cycle = Backend.find("auction_cycles", "cycle_id", q.param("cycle_id"));
        if (cycle == null) {
            return Backend.fail("拍卖周期不存在");
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> lot : lotsInOrder()) {
            if (same(lot.get("cycle_id"), cycle.get("cycle_id"))) {
                Map<String, Object> m = fields(lot);
                m.put("id", lot.get("auction_cycle_goods_id"));
                m.put("cycle_id", lot.get("cycle_id"));
                m.put("auction_cycle_goods_id", lot.get("auction_cycle_goods_id"));
                m.put("cycle_begin_time", time(cycle, "begin_time"));
                m.put("cycle_end_time", time(cycle, "end_time"));
                m.put("state", String.valueOf(state(lot)));
                m.put("attention", following(u, lot.get("auction_cycle_goods_id")) != null ? 1 : 0);
                out.add(m);
            }
        }
        return Backend.ok(out);
    }

    /** auction_cycle_goods_id: follows the lot, or stops following it. */
    static Object attention(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        String id = q.param("auction_cycle_goods_id");
        if (Backend.find("auction_goods", "auction_cycle_goods_id", id) == null) {
            return Backend.fail("拍品不存在");
        }
        Map<String, Object> f = following(u, id);
        if (f != null) {
            Backend.list("auction_attention").remove(f);
            return Backend.ok("取消关注");
        }
        Backend.list("auction_attention").add(Backend.obj("uid", Backend.str(u.get("uid")), "auction_cycle_goods_id", id));
        return Backend.ok("关注成功");
    }

    /** The lots the user bid on, latest bid first: my_price (the user's highest), the current price, whether the
     * user leads (self_first). */
    static Object myJoin(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        tick();
        String uid = Backend.str(u.get("uid"));
        List<Object> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        List<Map<String, Object>> bids = Backend.list("auction_bids");
        for (int i = bids.size() - 1; i >= 0; i--) {
            Map<String, Object> b = bids.get(i);
            String id = Backend.str(b.get("auction_goods_id"));
            Map<String, Object> lot = Backend.find("auction_goods", "auction_goods_id", id);
            if (!uid.equals(Backend.str(b.get("uid"))) || seen.contains(id) || lot == null) {
                continue;
            }
            seen.add(id);
            long mine = 0;
            for (Map<String, Object> x : bids(lot)) {
                if (uid.equals(Backend.str(x.get("uid")))) {
                    mine = Math.max(mine, num(x.get("price")));
                }
            }
            Map<String, Object> leader = leader(lot);
            Map<String, Object> m = fields(lot);
            m.put("id", lot.get("auction_goods_id"));
            m.put("auction_goods_id", lot.get("auction_goods_id"));
            m.put("autcion_num_id", lot.get("auction_num_id"));
            m.put("auction_num_id", lot.get("auction_num_id"));
            m.put("state", String.valueOf(state(lot)));
            m.put("my_price", String.valueOf(mine));
            m.put("price", String.valueOf(mine));
            m.put("current_price", String.valueOf(currentPrice(lot)));
            m.put("auction_count", String.valueOf(bids(lot).size()));
            m.put("last_auction_time", time(bids(lot).get(bids(lot).size() - 1), "time"));
            m.put("last_time", time(b, "time"));
            m.put("self_first", leader != null && uid.equals(Backend.str(leader.get("uid"))) ? 1 : 0);
            m.put("deal_uid", lot.get("deal_uid"));
            m.put("deal_name", lot.get("deal_name"));
            m.put("deal_time", lot.get("deal_time"));
            out.add(m);
        }
        return Backend.ok(out);
    }

    /** The lots the user won and did not give up, latest first, with the price and whether paid / collected. */
    static Object myDeal(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        tick();
        List<Map<String, Object>> won = new ArrayList<>();
        for (Map<String, Object> lot : Backend.list("auction_goods")) {
            if (Backend.str(u.get("uid")).equals(Backend.str(lot.get("deal_uid")))) {
                won.add(lot);
            }
        }
        won.sort((a, b) -> Backend.str(b.get("deal_time")).compareTo(Backend.str(a.get("deal_time"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> lot : won) {
            Map<String, Object> m = fields(lot);
            m.put("id", lot.get("auction_goods_id"));
            m.put("auction_goods_id", Backend.str(lot.get("auction_goods_id")));
            m.put("autcion_num_id", lot.get("auction_num_id"));
            m.put("state", "3");
            m.put("price", Backend.str(lot.get("deal_price")));
            m.put("auction_time", lot.get("deal_time"));
            m.put("has_pay", Backend.isTrue(lot.get("has_pay")) ? "1" : "0");
            m.put("has_get", Backend.isTrue(lot.get("has_get")) ? "1" : "0");
            out.add(m);
        }
        return Backend.ok(out);
    }

    /**
     * auction_goods_id, price: a bid while the lot's session runs. The first bid may be the start price, later ones
     * at least the current price (an equal bid does not lead: the earlier one does); none above the buy-now price,
     * which sells the lot at once. Every connected socket gets an auction_notice with the lot.
     */
    static Object fire(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        tick();
        Map<String, Object> lot = Backend.find("auction_goods", "auction_goods_id", q.param("auction_goods_id"));
        if (lot == null) {
            return Backend.fail("拍品不存在");
        }
        int state = state(lot);
        if (state == 1) {
            return Backend.fail("本场拍卖尚未开始");
        }
        if (state != 2) {
            return Backend.fail("该拍品竞拍已结束");
        }
        String uid = Backend.str(u.get("uid"));
        for (Map<String, Object> other : Backend.list("auction_goods")) {
            if (uid.equals(Backend.str(other.get("drop_uid"))) && same(other.get("cycle_id"), lot.get("cycle_id"))
                    && same(other.get("type_id"), lot.get("type_id"))) {
                return Backend.fail("您已放弃本期" + Backend.str(lot.get("type_name")) + "类拍品，不能再出价");
            }
        }
        long price = Backend.number(Backend.str(q.param("price")));
        long high = num(lot.get("high_price"));
        long floor = bids(lot).isEmpty() ? num(lot.get("low_price")) : currentPrice(lot);
        if (price > high) {
            return Backend.fail("出价不能高于一口价￥" + high);
        }
        if (price < floor || price <= 0) {
            return Backend.fail("出价不能低于￥" + floor);
        }
        Map<String, Object> before = leader(lot);
        String now = Backend.now();
        Backend.list("auction_bids").add(Backend.obj("id", nextId("auction_bids", "id"), "auction_goods_id",
                lot.get("auction_goods_id"), "uid", uid, "name", u.get("account_name"), "price", price, "time", now));
        if (price == high) {
            sell(lot, now, true);
        }
        Map<String, Object> after = leader(lot);
        if (before != null && after != null && !same(before.get("uid"), after.get("uid"))) {
            message(Backend.str(before.get("uid")), 44, "竞价被超过",
                    "您出价的“" + lot.get("name") + "”已被超过，当前价￥" + currentPrice(lot));
        }
        Backend.broadcast("WS", Backend.obj("type", "auction_notice", "data", goods(lot)));
        return Backend.ok(price == high ? "恭喜您，一口价成交" : "出价成功");
    }

    /** auction_goods_id: the winner gives up an unpaid, uncollected lot; it ends unsold (4). */
    static Object drop(Backend.Req q) {
        Map<String, Object> u = Backend.user(q);
        if (u == null) {
            return Backend.relogin();
        }
        Map<String, Object> lot = Backend.find("auction_goods", "auction_goods_id", q.param("auction_goods_id"));
        if (lot == null || !same(lot.get("deal_uid"), u.get("uid"))) {
            return Backend.fail("没有该成交记录");
        }
        if (Backend.isTrue(lot.get("has_pay")) || Backend.isTrue(lot.get("has_get"))) {
            return Backend.fail("已付款或已领取的拍品不能放弃");
        }
        lot.put("drop_uid", Backend.str(u.get("uid")));
        lot.put("drop_time", Backend.now());
        for (String k : new String[]{"deal_uid", "deal_name", "deal_price", "deal_time"}) {
            lot.remove(k);
        }
        Backend.broadcast("WS", Backend.obj("type", "auction_notice", "data", goods(lot)));
        return Backend.ok("放弃成功");
    }

    /** name: a lot's picture, a "files" record of this host at file/download/NAME. */
    static Object download(Backend.Req q) {
        String name = Backend.str(q.param("name"));
        for (Map<String, Object> f : Backend.list("files")) {
            if (AUC.equals(Backend.str(f.get("host"))) && Backend.strip(Backend.str(f.get("path"))).equals("file/download/" + name)) {
                byte[] body = f.containsKey("base64") ? java.util.Base64.getDecoder().decode(Backend.str(f.get("base64")))
                        : Backend.str(f.get("text")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                return new Backend.Raw(200, f.containsKey("type") ? Backend.str(f.get("type")) : "application/octet-stream", body);
            }
        }
        return new Backend.Raw(404, "text/plain; charset=utf-8", ("no file " + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ sessions opening and closing

    /**
     * Notes each session's phase (0 before, 1 running, 2 ended) in its record; a change seen here is sent to the
     * sockets, and an ended session is settled. The first look at a session (after a load) only records it.
     */
    static void tick() {
        String now = Backend.now();
        for (Map<String, Object> n : Backend.list("auction_nums")) {
            long phase = time(n, "begin_time").compareTo(now) > 0 ? 0 : time(n, "end_time").compareTo(now) > 0 ? 1 : 2;
            Object old = n.get("_phase");
            if (old != null && Backend.number(Backend.str(old)) == phase) {
                continue;
            }
            n.put("_phase", phase);
            if (phase == 2) {
                for (Map<String, Object> lot : Backend.list("auction_goods")) {
                    if (same(lot.get("auction_num_id"), n.get("auction_num_id")) && lot.get("deal_uid") == null
                            && lot.get("drop_uid") == null && leader(lot) != null) {
                        sell(lot, time(n, "end_time"), old != null);
                    }
                }
            }
            if (old != null && phase > 0) {
                Backend.broadcast("WS", Backend.obj("type", phase == 1 ? "auction_num_begin" : "auction_num_end",
                        "data", Backend.obj("auction_num_id", n.get("auction_num_id"), "name", n.get("name"))));
            }
        }
    }

    /** The leading bid wins the lot. */
    static void sell(Map<String, Object> lot, String when, boolean tell) {
        Map<String, Object> b = leader(lot);
        lot.put("deal_uid", Backend.str(b.get("uid")));
        lot.put("deal_name", b.get("name"));
        lot.put("deal_price", num(b.get("price")));
        lot.put("deal_time", when);
        lot.putIfAbsent("has_pay", 0);
        lot.putIfAbsent("has_get", 0);
        if (tell) {
            message(Backend.str(b.get("uid")), 45, "竞拍成功",
                    "恭喜您以￥" + num(b.get("price")) + "拍得“" + lot.get("name") + "”，请及时付款领取");
        }
    }

    // ------------------------------------------------------------------ lots

    static int state(Map<String, Object> lot) {
        if (lot.get("drop_uid") != null) {
            return 4;
        }
        if (lot.get("deal_uid") != null) {
            return 3;
        }
        Map<String, Object> n = Backend.find("auction_nums", "auction_num_id", lot.get("auction_num_id"));
        String now = Backend.now();
        if (n == null || time(n, "end_time").compareTo(now) <= 0) {
            return 4;
        }
        return time(n, "begin_time").compareTo(now) > 0 ? 1 : 2;
    }

    /** The lot as the home page and the socket notices send it. */
    static Map<String, Object> goods(Map<String, Object> lot) {
        Map<String, Object> n = Backend.find("auction_nums", "auction_num_id", lot.get("auction_num_id"));
        List<Map<String, Object>> bids = bids(lot);
        Map<String, Object> m = fields(lot);
        m.put("id", lot.get("auction_goods_id"));
        m.put("auction_goods_id", lot.get("auction_goods_id"));
        m.put("autcion_num_id", lot.get("auction_num_id"));
        m.put("auction_goods_begin_time", n == null ? null : time(n, "begin_time"));
        m.put("auction_goods_end_time", n == null ? null : time(n, "end_time"));
        m.put("state", state(lot));
        m.put("current_price", currentPrice(lot));
        m.put("auction_count", bids.size());
        m.put("last_auction_time", bids.isEmpty() ? null : time(bids.get(bids.size() - 1), "time"));
        return m;
    }

    static Map<String, Object> fields(Map<String, Object> lot) {
        Map<String, Object> m = Backend.obj();
        for (String k : GOODS_FIELDS) {
            m.put(k, lot.get(k));
        }
        return m;
    }

    /** Lots by session order, then id. */
    static List<Map<String, Object>> lotsInOrder() {
        List<Map<String, Object>> lots = new ArrayList<>(Backend.list("auction_goods"));
        lots.sort((a, b) -> {
            Map<String, Object> x = Backend.find("auction_nums", "auction_num_id", a.get("auction_num_id"));
            Map<String, Object> y = Backend.find("auction_nums", "auction_num_id", b.get("auction_num_id"));
            int c = Long.compare(x == null ? 0 : num(x.get("order")), y == null ? 0 : num(y.get("order")));
            return c != 0 ? c : Long.compare(num(a.get("auction_goods_id")), num(b.get("auction_goods_id")));
        });
        return lots;
    }

    /** The lot's bids in the order they came. */
    static List<Map<String, Object>> bids(Map<String, Object> lot) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : Backend.list("auction_bids")) {
            if (same(b.get("auction_goods_id"), lot.get("auction_goods_id"))) {
                out.add(b);
            }
        }
        return out;
    }

    /** The highest bid; of equal ones the earliest. Null without bids. */
    static Map<String, Object> leader(Map<String, Object> lot) {
        Map<String, Object> best = null;
        for (Map<String, Object> b : bids(lot)) {
            if (best == null || num(b.get("price")) > num(best.get("price"))) {
                best = b;
            }
        }
        return best;
    }

    /** The highest bid's price, 0 before any bid. */
    static long currentPrice(Map<String, Object> lot) {
        Map<String, Object> b = leader(lot);
        return b == null ? 0 : num(b.get("price"));
    }

    static Map<String, Object> following(Map<String, Object> u, Object cycleGoodsId) {
        for (Map<String, Object> f : Backend.list("auction_attention")) {
            if (same(f.get("uid"), u.get("uid")) && same(f.get("auction_cycle_goods_id"), cycleGoodsId)) {
                return f;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ small helpers


    /** A message for the message centre (TYPE 43-48 open the auction screens). */
    static void message(String uid, int type, String title, String text) {
        Map<String, Object> u = Backend.find("users", "uid", uid);
        if (u == null) {
            return;
        }
        Backend.list("messages").add(Backend.obj("ID", nextId("messages", "ID"), "user", u.get("user"), "TYPE", type,
                "TYPE_NAME", "拍卖", "TITLE", title, "MESSAGE", text, "STATUS", 1, "CREATE_DATE", Backend.now()));
    }

    static long nextId(String list, String field) {
        long max = 0;
        for (Map<String, Object> r : Backend.list(list)) {
            max = Math.max(max, num(r.get(field)));
        }
        return max + 1;
    }

    static long num(Object o) {
        return Backend.number(Backend.str(o));
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && Backend.str(a).equals(Backend.str(b));
    }

    /** A time field; "now", "now+90m", "now-2d" (s, m, h, d) is fixed to a date on first read. */
    static String time(Map<String, Object> r, String field) {
        String v = Backend.str(r.get(field));
        if (v.startsWith("now")) {
            v = format(relative(v));
            r.put(field, v);
        }
        return v;
    }

    static long relative(String v) {
        long t = System.currentTimeMillis();
        if (v.length() > 4) {
            long n = Backend.number(v.substring(4, v.length() - 1));
            long unit = "smhd".indexOf(v.charAt(v.length() - 1)) < 0 ? 0
                    : new long[]{1000L, 60000L, 3600000L, 86400000L}["smhd".indexOf(v.charAt(v.length() - 1))];
            t += (v.charAt(3) == '-' ? -1 : 1) * n * unit;
        }
        return t;
    }

    static String format(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(t));
    }
}
