// Stand-in server, wallet area: each user's diamonds ("diamond") and coins ("gold") in s.store;
// red packets in rooms (room socket 10009-10015, pushes 9999 type 4-10, 10011, 10026, 10035) and in
// single chat (HTTP); recharge orders on the accounts host (paid when the pay service's notice says so);
// coin tasks, share and invite awards (phones invited by SMS that have joined); exchange of diamonds. Not the real service.
package com.ixnetor.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yz.util.ObfuseTableBase64;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static com.ixnetor.standin.RoomArea.item;
import static com.ixnetor.standin.StandInServer.ok;
import static com.ixnetor.standin.StandInServer.reply;

public class WalletArea implements RoomArea.Extension {
    /** Random (0) or command (1) red packet; room 0 is a single-chat packet for fid. */
    public static class Packet {
        public final long id, uid, created = System.currentTimeMillis();
        public final int room, type, total;
        public final String msg;
        public long fid, emptied, emptiedBy;
        /** Diamonds still in the packet, one per share. */
        final List<Integer> left = new ArrayList<>();
        /** Who got how many: {uid, diamond, time}. */
        public final List<long[]> got = new ArrayList<>();

        Packet(long id, long uid, int room, int type, String msg, int count, int diamond, Random rnd) {
            this.id = id;
            this.uid = uid;
            this.room = room;
            this.type = type;
            this.msg = msg;
            this.total = count;
            for (int i = 0, extra = diamond - count; i < count; i++) {
                int e = i == count - 1 ? extra : Math.min(extra, rnd.nextInt(2 * extra / (count - i) + 1));
                left.add(1 + e);
                extra -= e;
            }
        }

        boolean gotBy(long who) {
            for (long[] g : got) if (g[0] == who) return true;
            return false;
        }
    }

    /** A recharge order: amount in yuan and the diamonds it buys. */
    public static class Order {
        public final String id;
        public final long uid;
        public final int amount, diamond;
        public final String payType;
        public volatile boolean paid, credited;

        Order(String id, long uid, int amount, int diamond, String payType) {
            this.id = id;
            this.uid = uid;
            this.amount = amount;
            this.diamond = diamond;
            this.payType = payType;
        }
    }

    /** Daily tasks: tid (below 6 a share, above 1000 taken once done), pid (share channel; one per task), group, name, award, currency (2 coin, 3 diamond). */
    static final Object[][] TASKS = {
            {1, 2, "分享任务", "分享给微信好友", 10, 2}, {2, 3, "分享任务", "分享到朋友圈", 10, 2}, {3, 1, "分享任务", "分享到QQ空间", 10, 2},
            {1002, 1002, "日常任务", "每日登录", 5, 2}, {1001, 1001, "日常任务", "在包房发一个红包", 2, 3}};
    /** Coin tasks of the acquire-coin page: id, name, award, currency. */
    static final Object[][] COIN_TASKS = {{1, "完善个人资料", 20, 2}, {2, "首次充值", 10, 3}};
    /** Share tasks: sid, stype (1 QQ zone, 2 moments, 3 weibo), name, award, currency. */
    static final Object[][] SHARES = {{1, 2, "分享到朋友圈", 20, 2}, {2, 3, "分享到微博", 20, 2}};
    /** What a share says (title, content); its link is the sharer's page. */
    static final String SHARE_TITLE = "一起来玩", SHARE_TEXT = "我在这里等你，快来一起玩吧";
    /** Profile fields that make a profile complete. */
    static final String[] PROFILE = {"face", "birth", "addr", "comment"};
    public static final int NEWER_PER_DAY = 5, NEWER_COIN = 10, INVITE_AWARD = 50;

    private final StandInServer s;
    private final Gson gson = new Gson();
    private final Random rnd = new Random();
    private final AtomicLong nextId = new AtomicLong(100001);
    public final Map<Long, Packet> packets = new ConcurrentHashMap<>();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** Per user: task -> state (0 not done, 1 claimable, 2 done); keys "t"+tid, "s"+sid (daily), "c"+id, "i"+invitee. */
    private final Map<Long, Map<String, Integer>> states = new ConcurrentHashMap<>();
    /** Newer packets left in each room; newer packets each user may still grab / give today. */
    private final Map<Integer, Integer> newerLeft = new ConcurrentHashMap<>();
    private final Map<Long, Integer> newerGrab = new ConcurrentHashMap<>(), newerGive = new ConcurrentHashMap<>();

    WalletArea(StandInServer s) {
        this.s = s;
    }

    public static WalletArea of(StandInServer s) {
        return (WalletArea) s.areas.get(WalletArea.class);
    }

    static void install(StandInServer s) {
        WalletArea a = new WalletArea(s);
        s.areas.put(WalletArea.class, a);
        RoomArea rooms = RoomArea.of(s);
        if (rooms != null) rooms.extensions.add(a);
        s.routeUser("/pay/conf/alipay.do", (me, req) -> ok("callbackurl", "http://127.0.0.1:" + s.port() + "/pay/notify/alipay.html",
                "partner", "2088000000000001", "rsaprivate", "standin", "seller", "pay@standin.example"));
        s.unescaped.add("/pay/conf/alipay.do");
        for (String p : new String[]{"/pay/conf/weixin/app.do", "/pay/conf/weixin/yz.do"}) s.routeUser(p, (me, req) -> ok("appid", "wxstandin", "mchid", "1000000001"));
        s.routeUser("/app/pay.do", a::createOrder);
        s.plain.add("/app/pay.do");
        s.routeUser("/order/query.do", a::queryOrder);
        s.route("/pay/notify/alipay.html", req -> {
            Order o = a.orders.get(req.get("out_trade_no", ""));
            if (o == null) return reply(-3, "订单不存在");
            o.paid |= "TRADE_SUCCESS".equals(req.get("trade_status"));
            return ok();
        });
        s.routeUser("/user/exchange.html", a::exchange);
        s.routeUser("/gift/sendbonus.html", a::sendSingle);
        s.routeUser("/gift/getbonus.html", a::grabSingle);
        s.routeUser("/gift/getbonusinfo.html", (me, req) -> {
            Packet p = a.packets.get(req.getLong("bonusid", -1));
            if (p == null) return reply(-20003, "红包不存在");
            return ok("bouns", item("num", p.got.isEmpty() ? a.sum(p.left) : p.got.get(0)[1], "fid", p.fid, "overtime", p.created + 86400000L,
                    "bid", String.valueOf(p.id), "type", p.type + 1, "state", p.left.isEmpty() ? 1 : 0, "uid", p.uid, "password", p.msg, "content", p.msg));
        });
        s.routeUser("/task/list.html", (me, req) -> a.taskList(me));
        s.routeUser("/task/share.html", (me, req) -> a.task(req) == null ? reply(-60001, "任务不存在")
                : ok("task", item("title", SHARE_TITLE, "content", SHARE_TEXT, "url", a.shareUrl(me))));
        s.routeUser("/task/submit.html", (me, req) -> a.submit(me, req));
        s.routeUser("/task/accept.html", (me, req) -> {
            Object[] t = a.task(req);
            return t == null ? reply(-60001, "任务不存在") : a.award(me, "t" + t[0], (int) t[4], (int) t[5], -60003, "任务未完成", -60004, "奖励已领取");
        });
        s.routeUser("/task/info.html", (me, req) -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Object[] t : COIN_TASKS) data.add(item("id", t[0], "type", 0, "name", t[1], "resource", "", "award", t[2], "currency", t[3],
                    "status", a.state(me, "c" + t[0])));
            return ok("data", data);
        });
        s.routeUser("/task/prize.html", (me, req) -> {
            for (Object[] t : COIN_TASKS) {
                if (String.valueOf(t[0]).equals(req.get("tid"))) return a.award(me, "c" + t[0], (int) t[2], (int) t[3], -60003, "任务未完成", -60004, "奖励已领取");
            }
            return reply(-60001, "任务不存在");
        });
        s.routeUser("/share/getlist.html", (me, req) -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Object[] t : SHARES) data.add(item("sid", t[0], "stype", t[1], "title", SHARE_TITLE, "content", SHARE_TEXT, "url", a.shareUrl(me),
                    "resource", "", "name", t[2], "award", t[3], "currency", t[4], "status", a.state(me, "s" + t[0]) == 2 ? 1 : 0, "interval", 0));
            return ok("data", data);
        });
        s.routeUser("/share/getaward.html", (me, req) -> {
            for (Object[] t : SHARES) {
                if (!String.valueOf(t[0]).equals(req.get("sid"))) continue;
                if (a.state(me, "s" + t[0]) == 0) a.set(me, "s" + t[0], 1);
                return a.award(me, "s" + t[0], (int) t[3], (int) t[4], -60001, "分享任务不存在", -60002, "分享任务已完成");
            }
            return reply(-60001, "分享任务不存在");
        });
        s.routeUser("/user/award/getdata.html", (me, req) -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.User u : a.joined(me)) if (a.state(me, "i" + u.uid) == 1) data.add(item("aid", u.uid, "uid", u.uid, "award", INVITE_AWARD, "currency", 2));
            return data.isEmpty() ? reply(-2, "暂无奖励") : ok("data", data);
        });
        s.routeUser("/user/award/getprize.html", (me, req) -> {
            for (Store.User u : a.joined(me)) {
                if (String.valueOf(u.uid).equals(req.get("aid"))) return a.award(me, "i" + u.uid, INVITE_AWARD, 2, -60001, "奖励不存在", -60004, "奖励已领取");
            }
            return reply(-60001, "奖励不存在");
        });
    }

    // ---- balances ----

    static int num(Object o) {
        return ZoneArea.num(o);
    }

    private Map<String, Object> add(Store.User u, int coin, int diamond) {
        synchronized (u) {
            u.info.put("gold", num(u.info.get("gold")) + coin);
            u.info.put("diamond", num(u.info.get("diamond")) + diamond);
            return item("coin", num(u.info.get("gold")), "diamond", num(u.info.get("diamond")));
        }
    }

    /** Takes diamonds from the user; false when the balance is short. */
    private boolean spend(Store.User u, int diamond) {
        synchronized (u) {
            if (num(u.info.get("diamond")) < diamond) return false;
            u.info.put("diamond", num(u.info.get("diamond")) - diamond);
            return true;
        }
    }

    /** The users who joined with a phone the user invited by SMS (the app invites only phones not yet in). */
    private List<Store.User> joined(Store.User me) {
        List<Store.User> list = new ArrayList<>();
        for (String phone : FriendArea.of2(FriendArea.of(s).invited, me.uid)) {
            Store.User u = s.store.byPhone(phone);
            if (u != null) list.add(u);
        }
        return list;
    }

    private String shareUrl(Store.User me) {
        return "http://127.0.0.1:" + s.port() + "/share/" + me.uid;
    }

    // ---- recharge ----

    private Object createOrder(Store.User me, StandInServer.Req req) {
        JsonObject data;
        try {
            data = gson.fromJson(new String(ObfuseTableBase64.decode(req.get("data", "")), StandardCharsets.UTF_8), JsonObject.class);
        } catch (Exception e) {
            return reply(-3, "参数错误");
        }
        int amount = data != null && data.has("amount") ? (int) Double.parseDouble(data.get("amount").getAsString()) : 0;
        int diamond = 0;
        List<Map<String, Object>> levels = CoreArea.of(s).hot.get("recharge");
        for (Map<String, Object> l : levels == null ? new ArrayList<Map<String, Object>>() : levels) {
            if (num(l.get("amount")) == amount) diamond = num(l.get("diamond")) * (num(l.get("isdouble")) == 1 ? 2 : 1) + num(l.get("addnum"));
        }
        if (diamond == 0) return reply(-3, "充值金额不正确");
        String id = "YZ" + nextId.getAndIncrement();
        orders.put(id, new Order(id, me.uid, amount, diamond, data.has("paytype") ? data.get("paytype").getAsString() : ""));
        return ok("orderid", id, "tn", "TN" + id, "wx", item("prepayid", "wx" + id, "noncestr", Long.toHexString(rnd.nextLong()),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "packinfo", "Sign=WXPay", "sign", Long.toHexString(rnd.nextLong())));
    }

    /** The user's latest order, or null. */
    public Order lastOrder(long uid) {
        Order last = null;
        for (Order o : orders.values()) if (o.uid == uid && (last == null || o.id.compareTo(last.id) > 0)) last = o;
        return last;
    }

    private Object queryOrder(Store.User me, StandInServer.Req req) {
        Order o = orders.get(req.get("orderid", ""));
        if (o == null || o.uid != me.uid) return reply(-3, "订单不存在");
        if (!o.paid) return reply(-30001, "订单未支付");
        synchronized (o) {
            if (!o.credited) {
                o.credited = true;
                add(me, 0, o.diamond);
                if (state(me, "c2") == 0) set(me, "c2", 1);
            }
        }
        return ok("orderid", o.id, "diamond", num(me.info.get("diamond")));
    }

    /** Diamonds to coins, 1 to 100. */
    private Object exchange(Store.User me, StandInServer.Req req) {
        int diamond = (int) req.getLong("diamond", 0);
        if (diamond <= 0) return reply(-3, "参数错误");
        if (!spend(me, diamond)) return reply(-100, "钻石不足");
        return ok("cv", add(me, diamond * 100, 0));
    }

    // ---- tasks ----

    /** Daily tasks' keys carry the day. */
    private static String day(String key) {
        return key.startsWith("t") || key.startsWith("s") ? key + "@" + java.time.LocalDate.now() : key;
    }

    private void set(Store.User u, String key, int state) {
        states.computeIfAbsent(u.uid, k -> new ConcurrentHashMap<>()).put(day(key), state);
    }

    /** Stored state; claimable: the daily login for a user with a session, "完善个人资料" once the profile is filled, a joined invitee. */
    private int state(Store.User u, String key) {
        int st = states.getOrDefault(u.uid, new ConcurrentHashMap<>()).getOrDefault(day(key), 0);
        boolean filled = true;
        for (String f : PROFILE) filled &= !String.valueOf(u.info.getOrDefault(f, "")).isEmpty();
        return st == 0 && (key.equals("t1002") && u.token != null || key.equals("c1") && filled || key.startsWith("i")) ? 1 : st;
    }

    private Object[] task(StandInServer.Req req) {
        for (Object[] t : TASKS) if (String.valueOf(t[0]).equals(req.get("tid"))) return t;
        return null;
    }

    private Object taskList(Store.User me) {
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Object[] t : TASKS) {
            groups.computeIfAbsent((String) t[2], k -> new ArrayList<>()).add(item("tid", t[0], "pid", t[1], "taskName", t[3], "icon", "",
                    "award", t[4], "currency", t[5], "state", state(me, "t" + t[0])));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : groups.entrySet()) list.add(item("taskType", e.getKey(), "tasklist", e.getValue()));
        return ok("list", list);
    }

    /** A share task is done once its share is reported. */
    private Object submit(Store.User me, StandInServer.Req req) {
        Object[] t = task(req);
        if (t == null || (int) t[0] >= 6) return reply(-60001, "任务不存在");
        if (state(me, "t" + t[0]) != 0) return reply(-60005, "任务已经做过了");
        set(me, "t" + t[0], 1);
        return ok();
    }

    private Object award(Store.User me, String key, int award, int currency, int notDone, String notDoneMsg, int taken, String takenMsg) {
        synchronized (me) {
            int st = state(me, key);
            if (st == 0) return reply(notDone, notDoneMsg);
            if (st == 2) return reply(taken, takenMsg);
            set(me, key, 2);
        }
        return ok("cv", add(me, currency == 3 ? 0 : award, currency == 3 ? award : 0));
    }

    // ---- red packets ----

    private int sum(List<Integer> l) {
        int n = 0;
        for (int i : l) n += i;
        return n;
    }

    private Packet newPacket(Store.User me, int room, int type, String msg, int count, int diamond) {
        Packet p = new Packet(nextId.getAndIncrement(), me.uid, room, type, msg, count, diamond, rnd);
        packets.put(p.id, p);
        if (room != 0 && state(me, "t1001") == 0) set(me, "t1001", 1);
        return p;
    }

    /** Takes one share for the user: the diamonds got, or the error code (-20004 empty, -20005 already got). */
    private int take(Packet p, Store.User who) {
        synchronized (p) {
            if (p.gotBy(who.uid)) return -20005;
            if (p.left.isEmpty()) return -20004;
            int d = p.left.remove(0);
            p.got.add(new long[]{who.uid, d, System.currentTimeMillis()});
            if (p.left.isEmpty()) {
                p.emptied = System.currentTimeMillis();
                p.emptiedBy = who.uid;
            }
            add(who, 0, d);
            return d;
        }
    }

    /** The packet's detail as RedPacketDetail.RedPacketInfo / HongbaoDetail.HongbaoInfo. */
    public Map<String, Object> info(Packet p) {
        Store.User sender = s.store.users.get(p.uid);
        List<Map<String, Object>> list = new ArrayList<>();
        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss");
        synchronized (p) {
            for (long[] g : p.got) {
                Store.User u = s.store.users.get(g[0]);
                list.add(item("guid", String.valueOf(g[0]), "id", (int) g[0], "nickname", u.info.get("nickname"), "face", u.info.getOrDefault("face", ""),
                        "sex", u.info.get("sex"), "num", g[1], "grabtime", fmt.format(new Date(g[2]))));
            }
            return item("id", String.valueOf(p.id), "uid", p.uid, "nickname", sender.info.get("nickname"), "face", sender.info.getOrDefault("face", ""),
                    "sex", sender.info.get("sex"), "msg", p.msg, "type", p.type, "grabnum", p.got.size(), "num", p.total,
                    "useTime", p.emptied == 0 ? 0 : (p.emptied - p.created) / 1000, "list", list);
        }
    }

    /** A single-chat push to a user's IM under its cid, with the other user's profile as "userinfo" (the chat it belongs to). */
    private void imPush(Store.User from, long to, int cid, Map<String, Object> fields) {
        Map<String, Object> user = item("uid", String.valueOf(from.uid));
        for (String k : new String[]{"nickname", "face", "sex", "age", "constellation"}) if (from.info.get(k) != null) user.put(k, from.info.get(k));
        fields.put("userinfo", user);
        ImArea.of(s).push(to, cid, gson.toJson(fields));
    }

    private Object sendSingle(Store.User me, StandInServer.Req req) {
        Store.User to = s.store.byUid(req.get("fid"));
        int diamond = (int) Double.parseDouble(req.get("num", "0"));
        if (to == null || diamond <= 0) return reply(-3, "参数错误");
        if (!spend(me, diamond)) return reply(-100, "钻石不足");
        String pwd = req.get("pwd", "");
        Packet p = newPacket(me, 0, pwd.isEmpty() ? 0 : 1, pwd.isEmpty() ? req.get("msg", "") : pwd, 1, diamond);
        p.fid = to.uid;
        // the friend's IM gets the packet (2021), as his chat reads it (ReceiveHongbaoMessage)
        imPush(me, to.uid, 2021, item("type", p.type + 1, "num", diamond, "bid", String.valueOf(p.id), "pwd", pwd, "content", p.msg));
        return ok("bonusid", String.valueOf(p.id), "cv", item("changed", item("coin", num(me.info.get("gold")), "diamond", num(me.info.get("diamond")))));
    }

    private Object grabSingle(Store.User me, StandInServer.Req req) {
        Packet p = packets.get(req.getLong("bonusid", -1));
        if (p == null || p.room != 0) return reply(-20003, "红包不存在");
        if (p.fid != me.uid) return reply(-20006, "这不是给你的红包");
        if (p.type == 1 && !p.msg.equals(req.get("pwd", ""))) return reply(-20008, "口令不对");
        int d = take(p, me);
        if (d == -20005) return reply(d, "你已经领取过此红包");
        if (d == -20004) return reply(d, "红包已被领取");
        // the grabber's IM gets the result (2023, ReceiveCommandHongbao) in the sender's chat, the sender's IM the notice (2017, HongbaoReturn)
        Store.User sender = s.store.users.get(p.uid);
        String bid = String.valueOf(p.id), pwd = p.type == 1 ? p.msg : "";
        imPush(sender, me.uid, 2023, item("type", p.type + 1, "curcoin", num(me.info.get("gold")), "num", d, "bid", bid, "pwd", pwd,
                "content", "你领取了" + sender.info.get("nickname") + "的红包"));
        imPush(me, p.uid, 2017, item("type", p.type + 1, "num", d, "bid", bid, "pwd", pwd,
                "content", me.info.get("nickname") + "领取了你的红包", "faceimg", me.info.getOrDefault("face", "")));
        return ok("num", d, "cv", item("changed", item("gold", num(me.info.get("gold")))));
    }

    // ---- the room socket ----

    @Override
    public Map<String, Object> enterFields(RoomArea.Room r, long uid) {
        return item("dayCanGiveBonusCount", newerGive.getOrDefault(uid, 1), "leftBonusCount", newerLeft.getOrDefault(r.id, 0),
                "dayLaveBonusCount", newerGrab.getOrDefault(uid, NEWER_PER_DAY));
    }

    private Map<String, Object> user(Store.User u) {
        return item("uid", u.uid, "nickname", u.info.get("nickname"), "face", u.info.getOrDefault("face", ""), "sex", u.info.get("sex"));
    }

    @Override
    public void onCommand(RoomArea.Room r, long uid, int cid, JsonObject b) {
        RoomArea rooms = RoomArea.of(s);
        Store.User me = s.store.users.get(uid);
        if (me == null) return;
        switch (cid) {
            case 10009: {
                int type = b.has("type") ? b.get("type").getAsInt() : 0, count = b.has("num") ? b.get("num").getAsInt() : 0;
                int diamond = b.has("diamond") ? (int) b.get("diamond").getAsFloat() : 0;
                String msg = b.has("msg") ? b.get("msg").getAsString() : "";
                if (count < 1 || count > 30 || diamond < count || (type == 1 && msg.trim().isEmpty())) {
                    rooms.send(r, uid, 10009, item("code", -3, "msg", "参数错误"));
                } else if (!spend(me, diamond)) {
                    rooms.send(r, uid, 10009, item("code", -100, "msg", "钻石不足"));
                } else {
                    Packet p = newPacket(me, r.id, type, msg, count, diamond);
                    rooms.send(r, uid, 10009, item("code", 1, "msg", "成功", "bonusId", String.valueOf(p.id), "cv", item("diamond", num(me.info.get("diamond")))));
                    Map<String, Object> push = user(me);
                    push.putAll(item("id", p.id, "type", type == 1 ? 10 : 4, "bId", p.id, "msg", msg, "grabed", 0, "post", r.post(uid)));
                    rooms.push(r, 9999, item("code", 1, "msg", push));
                }
                break;
            }
            case 10010: {
                Packet p = packets.get(b.has("bonusId") ? b.get("bonusId").getAsLong() : -1);
                if (p == null || p.room != r.id) rooms.send(r, uid, 10010, item("code", -20003, "msg", "红包不存在"));
                else if (p.type == 1 && !p.gotBy(uid) && !p.left.isEmpty()) rooms.send(r, uid, 10010, item("code", -20008, "msg", "发送口令即可领取红包"));
                else grab(rooms, r, p, me);
                break;
            }
            case 10002: {
                String text = b.has("message") ? b.get("message").getAsString().trim() : "";
                for (Packet p : packets.values()) {
                    if (p.room == r.id && p.type == 1 && p.msg.equals(text) && !p.left.isEmpty() && !p.gotBy(uid)) {
                        grab(rooms, r, p, me);
                        break;
                    }
                }
                break;
            }
            case 10015: {
                Packet p = packets.get(b.has("bonusId") ? b.get("bonusId").getAsLong() : -1);
                rooms.send(r, uid, 10015, p == null ? item("code", -20003, "msg", "红包不存在") : item("code", 1, "info", info(p)));
                break;
            }
            case 10012: {
                int give = newerGive.getOrDefault(uid, 1);
                if (give <= 0) {
                    rooms.send(r, uid, 10012, item("code", -20009, "msg", "今天的新人红包已经发完了"));
                    break;
                }
                newerGive.put(uid, give - 1);
                newerLeft.merge(r.id, NEWER_PER_DAY, Integer::sum);
                rooms.send(r, uid, 10012, item("code", 1, "msg", "成功"));
                rooms.push(r, 10026, item("code", 1, "newPlayBonus", newerLeft.get(r.id)));
                break;
            }
            case 10013: {
                int left = newerLeft.getOrDefault(r.id, 0), mine = newerGrab.getOrDefault(uid, NEWER_PER_DAY);
                if (left <= 0 || mine <= 0) {
                    rooms.send(r, uid, 10013, item("code", -20004, "msg", left <= 0 ? "红包已被抢完" : "今天的新人红包已经抢完了"));
                    break;
                }
                newerLeft.put(r.id, left - 1);
                newerGrab.put(uid, mine - 1);
                Map<String, Object> cv = add(me, NEWER_COIN, 0);
                Map<String, Object> answer = user(me);
                answer.putAll(item("code", 1, "type", 0, "coin", NEWER_COIN, "cv", item("coin", cv.get("coin"))));
                rooms.send(r, uid, 10013, answer);
                rooms.push(r, 10026, item("code", 1, "newPlayBonus", left - 1));
                break;
            }
            default:
                break;
        }
    }

    private void grab(RoomArea rooms, RoomArea.Room r, Packet p, Store.User me) {
        int d = take(p, me);
        Store.User sender = s.store.users.get(p.uid);
        if (d < 0) {
            rooms.send(r, me.uid, 10010, item("code", d, "msg", d == -20004 ? "红包已被抢完" : "你已经领取过此红包", "bonusId", String.valueOf(p.id), "info", info(p)));
            return;
        }
        Map<String, Object> msgdata = item("type", p.type == 1 ? 8 : 6, "id", (int) nextId.getAndIncrement(), "guid", (int) me.uid,
                "gNickName", me.info.get("nickname"), "uid", (int) p.uid);
        rooms.send(r, me.uid, 10010, item("code", 1, "msg", p.msg, "type", p.type, "bonusId", String.valueOf(p.id), "nickname", sender.info.get("nickname"),
                "face", sender.info.getOrDefault("face", ""), "sex", sender.info.get("sex"), "diamond", d,
                "cv", item("diamond", num(me.info.get("diamond"))), "msgdata", msgdata, "info", info(p)));
        Map<String, Object> push = new LinkedHashMap<>(msgdata);
        push.put("nickname", sender.info.get("nickname"));
        rooms.push(r, 9999, item("code", 1, "msg", push));
        if (p.emptiedBy == me.uid) {
            // the room reads the notice from msg
            rooms.push(r, 10035, item("code", 1, "bonusId", String.valueOf(p.id), "uid", p.uid, "nickname", sender.info.get("nickname"),
                    "msg", item("bid", p.id, "uid", p.uid, "nickName", sender.info.get("nickname"), "guid", me.uid, "gNickName", me.info.get("nickname"))));
            rooms.send(r, p.uid, 10011, item("code", 1, "bonusId", String.valueOf(p.id), "info", info(p)));
        }
    }
}
