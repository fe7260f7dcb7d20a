// Stand-in server, zone area: users' zone pages (info, album, praise, fans and the rooms they
// follow), editing one's info (nickname, sex, school, mood, declaration), gifts (sending, received
// counts, the gift warehouse and selling), and the motoring store (buying, equipping, the
// warehouse). Diamonds are the users' "diamond" in s.store. Not the real service.
package com.ixnetor.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.ixnetor.standin.StandInServer.ok;
import static com.ixnetor.standin.StandInServer.reply;

public class ZoneArea {
    static final String[][] SCHOOLS = {{"1", "深圳大学", "深圳市南山区"}, {"2", "南方科技大学", "深圳市南山区"},
            {"3", "深圳中学", "深圳市罗湖区"}, {"4", "清华大学", "北京市海淀区"}, {"5", "北京大学", "北京市海淀区"}};
    static final long DAY = 24L * 3600 * 1000;

    /** A gift in a user's warehouse: how many of gid are left from one sending, and when it came. */
    public static class Gift {
        public final int gid;
        public volatile int num;
        public final long time;

        public Gift(int gid, int num, long time) {
            this.gid = gid;
            this.num = num;
            this.time = time;
        }
    }

    /** What the zone keeps of one user. */
    public static class Zone {
        public final List<String> imgs = new CopyOnWriteArrayList<>();
        /** who praised (uid -> time), in order. */
        public final Map<Long, Long> praises = new LinkedHashMap<>();
        /** received gifts not sold yet; the zone page shows their counts */
        public final List<Gift> warehouse = new CopyOnWriteArrayList<>();
        /** every gift received, oldest first, with its giver: the gift news (/gift/news.html) */
        public final List<Map<String, Object>> giftNews = new CopyOnWriteArrayList<>();
        /** cars: mid -> status (1 equipped). */
        public final Map<Integer, Integer> cars = new ConcurrentHashMap<>();
    }

    public final Map<Long, Zone> zones = new ConcurrentHashMap<>();
    /** The portrait roles offered: role (the thumbnail), face (the head) and full (the body) are picture keys; x, y where the head sits on the body. */
    public final List<Map<String, Object>> roles = new CopyOnWriteArrayList<>();
    private final StandInServer s;

    ZoneArea(StandInServer s) {
        this.s = s;
    }

    public static ZoneArea of(StandInServer s) {
        return (ZoneArea) s.areas.get(ZoneArea.class);
    }

    public Zone zone(long uid) {
        return zones.computeIfAbsent(uid, k -> new Zone());
    }

    static void install(StandInServer s) {
        ZoneArea a = new ZoneArea(s);
        s.areas.put(ZoneArea.class, a);
        // the older version's callers (HttpUtils, no os2) read the page under result (ZoneEntity) or data (ZoneHamePageDataEntity), with the pictures' host in downurl
        s.routeUser("/zone/own.html", (me, req) -> a.page(me, req.get("zuid") == null ? String.valueOf(me.uid) : req.get("zuid"), req.mainVersion()));
        s.routeUser("/zone/other.html", (me, req) -> a.page(me, req.get("fid"), true));
        s.routeUser("/zone/upload/img.html", a::upload);
        s.routeUser("/zone/setting/img/face.html", (me, req) -> a.setFace(me, key(req.get("resource", ""))));
        s.routeUser("/zone/delete/img.html", (me, req) -> a.zone(me.uid).imgs.remove(key(req.get("resource", ""))) ? ok() : reply(-3, "照片不存在"));
        s.routeUser("/zone/praise.html", a::praise);
        s.routeUser("/zone/praiselist.html", (me, req) -> a.praiseList(req));
        s.routeUser("/zone/fans.html", (me, req) -> a.fans(req));
        s.routeUser("/zone/giftlist.html", (me, req) -> ok("data", a.giftCounts(req.getLong("userid", me.uid))));
        s.routeUser("/zone/setmood.html", (me, req) -> a.edit(me, "mid", req.get("mid"), "mood", req.get("mood")));
        s.routeUser("/user/upuserinfo.html", (me, req) -> a.edit(me, "addr", req.get("addr"), "birth", req.get("birth"),
                "nickname", req.get("nickname"), "school", req.get("school"), "comment", req.get("comment")));
        s.routeUser("/user/updateschool.html", (me, req) -> a.edit(me, "school", req.get("school")));
        s.routeUser("/user/nickname.html", (me, req) -> a.edit(me, "nickname", req.get("nickname")));
        s.routeUser("/user/sex.html", (me, req) -> a.edit(me, "sex", req.get("sex")));
        s.routeUser("/school/search.html", (me, req) -> a.schools(req.get("query", "")));
        s.routeUser("/gift/send.html", a::send);
        s.routeUser("/gift/getusergift.html", (me, req) -> ok("data", a.warehouse(me, "true".equals(req.get("expire")))));
        s.routeUser("/gift/sell.html", a::sell);
        s.routeUser("/gift/news.html", a::giftNews);
        s.routeUser("/motoring/getmotoring.html", (me, req) -> ok("data", a.cars(me)));
        s.routeUser("/motoring/buy.html", a::buy);
        s.routeUser("/motoring/equip.html", a::equip);
        s.routeUser("/role/getlist.html", (me, req) -> a.roles((int) req.getLong("p", 1)));
        Object[][] roles = {{"1", "阳光少年", 1, 0x4a90d9}, {"2", "邻家女孩", 2, 0xe0708a}};
        for (Object[] r : roles) {
            int rgb = (int) r[3];
            // a 24 x 24 head sits at (12, 0) in the clear top of a 48 x 72 body
            a.roles.add(item("rid", r[0], "rolename", r[1], "sex", r[2], "role", s.keep(CoreArea.png(rgb)), "face", s.keep(CoreArea.png(0xf0c8a0, 24, 24, 0)),
                    "full", s.keep(CoreArea.png(rgb, 48, 72, 24)), "x", 12, "y", 0));
        }
        // the store offers cars to buy (approach 2) besides the one the catalogue has
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("mid", 2);
        car.put("name", "游艇");
        car.put("price", 200.0);
        car.put("limitprice", 150.0);
        car.put("timelimit", 30);
        car.put("status", 1);
        car.put("approach", 2);
        car.put("descript", "扬帆出海");
        car.put("mtype", 2);
        car.put("currency", 3);
        car.put("effect", 1);
        car.put("charm", 80);
        byte[] png = CoreArea.png(0x20a0c0);
        car.put("resource", s.keep(png));
        car.put("md5", CoreArea.md5(png));
        CoreArea.of(s).hot.get("motoring").add(car);
    }

    /** A picture key from what the app sends back: a full url, a path ending in comm+key, or key + "_mini". */
    static String key(String resource) {
        int i = resource.lastIndexOf("/comm");
        return (i >= 0 ? resource.substring(i + 5) : resource).replaceAll("_mini$", "");
    }

    static int num(Object o) {
        try {
            return o == null ? 0 : (int) Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Set<Long> followsOf(long uid) {
        LiveArea live = LiveArea.of(s);
        return live == null ? new java.util.HashSet<>() : live.followsOf(uid);
    }

    private List<Long> fansOf(long uid) {
        List<Long> fans = new ArrayList<>();
        LiveArea live = LiveArea.of(s);
        if (live != null) for (Map.Entry<Long, Set<Long>> e : live.follows.entrySet()) if (e.getValue().contains(uid)) fans.add(e.getKey());
        return fans;
    }

    private Object page(Store.User me, String uid, boolean mainVersion) {
        Store.User u = s.store.byUid(uid);
        if (u == null) return reply(-3, "用户不存在");
        Zone z = zone(u.uid);
        Map<String, Object> d = new LinkedHashMap<>(CoreArea.of(s).profile(u, me));
        // the room the user owns (0: none yet), the live room (id = uid, LiveArea) before others
        RoomArea.Room room = null;
        if (RoomArea.of(s) != null) for (RoomArea.Room r : RoomArea.of(s).rooms.values()) if (!r.dissolved && r.owner() == u.uid && (room == null || r.id == u.uid)) room = r;
        d.put("roomId", room == null ? 0 : room.id);
        d.put("roomName", room == null ? "" : room.name);
        FriendArea friends = FriendArea.of(s);
        d.put("black", friends != null && friends.black.getOrDefault(me.uid, java.util.Collections.emptyMap()).containsKey(u.uid) ? 1 : 0);
        LiveArea live = LiveArea.of(s);
        d.put("isLive", live != null && live.lives.get(u.uid) != null && live.lives.get(u.uid).onAir() ? 1 : 0);
        d.put("isLike", followsOf(me.uid).contains(u.uid) ? 1 : 0);
        d.put("follow", fansOf(u.uid).size());
        d.put("like", followsOf(u.uid).size());
        d.put("praise", z.praises.size());
        d.put("imgs", new ArrayList<>(z.imgs));
        d.put("gifts", giftCounts(u.uid));
        List<Map<String, Object>> mtrs = new ArrayList<>();
        for (Map<String, Object> c : cars(u)) if (num(c.get("status")) == 1) mtrs.add(item("mid", c.get("mid"), "mname", c.get("name"), "resouce", c.get("resource")));
        d.put("mtrs", mtrs);
        if (mainVersion) return ok("data", d);
        // the older page reads an unset declaration as empty text
        d.putIfAbsent("comment", "");
        // what the older zone pages read besides: the mood's id, the bar the user holds a post in (RoomArea.seat), the figures (0 while unset)
        d.put("mid", String.valueOf(num(u.info.get("mid"))));
        RoomArea.Room bar = RoomArea.of(s) == null ? null : RoomArea.of(s).rooms.get(num(u.info.get("barId")));
        if (bar != null && (bar.dissolved || !bar.posts.containsKey(u.uid))) bar = null;
        d.put("barId", bar == null ? 0 : bar.id);
        d.put("barname", bar == null ? "" : bar.name);
        for (String k : new String[] {"charm", "gold", "lollipop", "curexp", "nextexp", "fatigue", "maxfatigue"}) d.put(k, num(u.info.get(k)));
        // the friends the viewer and the user both have (共同宅友), as uids
        List<String> common = new ArrayList<>();
        for (Long f : s.store.friendsOf(me.uid)) if (s.store.friendsOf(u.uid).contains(f)) common.add(String.valueOf(f));
        d.put("commnum", common.size());
        d.put("commfriend", common);
        return ok("result", d, "data", d, "downurl", "http://127.0.0.1:" + s.port() + "/comm");
    }

    private Object roles(int page) {
        int size = 10, from = Math.min(roles.size(), Math.max(0, (page - 1) * size));
        return ok("pi", page, "totalpage", Math.max(1, (roles.size() + size - 1) / size), "totalcount", roles.size(),
                "downurl", "http://127.0.0.1:" + s.port() + "/comm", "results", new ArrayList<>(roles.subList(from, Math.min(roles.size(), from + size))));
    }

    private Object upload(Store.User me, StandInServer.Req req) {
        byte[] img = req.files.isEmpty() ? null : req.files.values().iterator().next();
        if (img == null) return reply(-1, "没有收到图片");
        String key = s.keep(img);
        s.blobs.put(key + "_mini", img);
        zone(me.uid).imgs.add(0, key);
        if ("true".equals(req.get("face"))) setFace(me, key);
        return ok("path", key, "face", key);
    }

    private Object setFace(Store.User me, String key) {
        if (!zone(me.uid).imgs.contains(key)) return reply(-3, "照片不存在");
        me.info.put("face", key);
        return ok();
    }

    private synchronized Object praise(Store.User me, StandInServer.Req req) {
        Store.User u = s.store.byUid(req.get("fid"));
        if (u == null) return reply(-3, "用户不存在");
        Map<Long, Long> praises = zone(u.uid).praises;
        if (praises.containsKey(me.uid)) return reply(-6005, "已经赞过了");
        praises.put(me.uid, System.currentTimeMillis());
        return ok("praise", praises.size());
    }

    private Map<String, Object> user(long uid) {
        Store.User u = s.store.users.get(uid);
        return item("uid", uid, "nickname", u.info.get("nickname"), "face", u.info.getOrDefault("face", ""), "sex", u.info.get("sex"),
                "age", u.info.get("age"), "level", u.info.get("level"), "lev", u.info.getOrDefault("lev", 0));
    }

    private Object users(List<Long> uids, int page, int size) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i >= 0 && i < uids.size() && i < page * size; i++) list.add(user(uids.get(i)));
        return ok("totalPage", (uids.size() + size - 1) / size, "data", list);
    }

    private synchronized Object praiseList(StandInServer.Req req) {
        List<Long> uids = new ArrayList<>(zone(req.getLong("userid", -1)).praises.keySet());
        java.util.Collections.reverse(uids);
        return users(uids, (int) req.getLong("p", 1), (int) req.getLong("pagesize", 20));
    }

    private Object fans(StandInServer.Req req) {
        return users(fansOf(req.getLong("userid", -1)), (int) req.getLong("page", 1), 20);
    }

    private Object edit(Store.User me, String... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            String v = kv[i + 1];
            if (v == null || v.isEmpty()) continue;
            if (kv[i].equals("school")) {
                String[] school = null;
                for (String[] sc : SCHOOLS) if (sc[0].equals(v)) school = sc;
                if (school == null) return reply(-3, "参数错误");
                me.info.put("schoolId", school[0]);
                me.info.put("schoolName", school[1]);
            } else if (kv[i].equals("sex") || kv[i].equals("mid")) {
                me.info.put(kv[i], num(v));
            } else {
                me.info.put(kv[i], v);
            }
            // the age follows a new birthday ("1990-5-20", as the app sends it)
            if (kv[i].equals("birth")) me.info.put("age", java.time.Period.between(java.time.LocalDate.parse(v, java.time.format.DateTimeFormatter.ofPattern("y-M-d")), java.time.LocalDate.now()).getYears());
        }
        return ok("user", CoreArea.of(s).profile(me, me));
    }

    private Object schools(String query) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] sc : SCHOOLS) if (sc[1].contains(query)) list.add(item("uid", sc[0], "name", sc[1], "address", sc[2], "icon", ""));
        return ok("schools", list);
    }

    // ---- gifts ----

    private Map<String, Object> catalogue(String kind, int id) {
        List<Map<String, Object>> items = CoreArea.of(s).hot.get(kind);
        if (items != null) for (Map<String, Object> g : items) if (num(g.get(kind.equals("gift") ? "gid" : "mid")) == id) return g;
        return null;
    }

    /** How many of gid the user has received and not sold. */
    public int giftCount(long uid, int gid) {
        int n = 0;
        for (Gift g : zone(uid).warehouse) if (g.gid == gid) n += g.num;
        return n;
    }

    private List<Map<String, Object>> giftCounts(long uid) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (Gift g : zone(uid).warehouse) if (g.num > 0) counts.merge(g.gid, g.num, Integer::sum);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            Map<String, Object> g = catalogue("gift", e.getKey());
            list.add(item("gid", e.getKey(), "num", e.getValue(), "total", e.getValue(), "giftName", g == null ? "" : g.get("name"),
                    "resource", g == null ? "" : g.get("resource"), "charm", g == null ? 0 : num(g.get("charm"))));
        }
        return list;
    }

    private static int sellValue(Map<String, Object> gift) {
        return Math.max(1, num(gift.get("price")) / 2);
    }

    private boolean expired(Gift g) {
        int days = num(catalogue("gift", g.gid).get("timelimit"));
        return days > 0 && System.currentTimeMillis() > g.time + days * DAY;
    }

    private synchronized Object send(Store.User me, StandInServer.Req req) {
        Store.User to = s.store.byUid(req.get("fid"));
        Map<String, Object> gift = catalogue("gift", (int) req.getLong("gift", -1));
        int count = (int) req.getLong("num", 1);
        if (to == null || gift == null || count <= 0) return reply(-3, "参数错误");
        if (to.uid == me.uid) return reply(-3, "不能给自己送礼物");
        int cost = num(gift.get("price")) * count, diamond = num(me.info.get("diamond"));
        if (diamond < cost) return reply(-100, "钻石不足");
        me.info.put("diamond", diamond - cost);
        me.info.put("rich", num(me.info.get("rich")) + cost);
        to.info.put("charm", num(to.info.get("charm")) + num(gift.get("charm")) * count);
        Zone z = zone(to.uid);
        z.warehouse.add(new Gift(num(gift.get("gid")), count, System.currentTimeMillis()));
        z.giftNews.add(item("uid", me.uid, "nickname", me.info.get("nickname"), "face", me.info.getOrDefault("face", ""), "sex", me.info.get("sex"),
                "age", me.info.get("age"), "level", me.info.get("level"), "sendType", 1, "gid", gift.get("gid"), "num", count, "giftName", gift.get("name"),
                "sendTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()), "logid", z.giftNews.size() + 1));
        LiveArea live = LiveArea.of(s);
        if (live != null) live.gift(me.uid, to.uid, cost);
        // outside a live (whose gift dialog sends atRoom 1) the gift reaches the receiver's chat as push 2019, as the sender's app keeps it in theirs;
        // the app sends a chat's gift and a user page's alike (atRoom 0), so either is also told as gift news (2032), the 宅信 row 礼物消息
        ImArea im = ImArea.of(s);
        if (im != null && !"1".equals(req.get("atRoom"))) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            im.push(to.uid, 2019, gson.toJson(item("content", req.get("msg", ""),
                    "giftname", gift.get("name"), "giftid", gift.get("gid"), "num", count, "charm", num(gift.get("charm")), "icon", gift.get("subimg"),
                    "userinfo", item("uid", String.valueOf(me.uid), "nickname", me.info.get("nickname"), "face", me.info.getOrDefault("face", "")))));
            im.push(to.uid, 2032, gson.toJson(item("title", "礼物消息",
                    "content", "送您[" + gift.get("name") + "x" + count + "]", "isFriend", s.store.friendsOf(to.uid).contains(me.uid) ? 1 : 0, "userinfo", user(me.uid))));
        }
        return ok("cv", item("changed", item("diamond", diamond - cost)), "gifts", giftCounts(to.uid));
    }

    /** The gifts the user received, newest first, a page of pagesize. */
    private Object giftNews(Store.User me, StandInServer.Req req) {
        List<Map<String, Object>> all = new ArrayList<>(zone(me.uid).giftNews), list = new ArrayList<>();
        java.util.Collections.reverse(all);
        int page = (int) Math.max(1, req.getLong("page", 1)), size = (int) Math.max(1, req.getLong("pagesize", 20));
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) list.add(all.get(i));
        return ok("page", page, "pageSize", size, "totalPage", (all.size() + size - 1) / size, "list", list);
    }

    private synchronized List<Map<String, Object>> warehouse(Store.User me, boolean expired) {
        Map<Integer, Integer> totals = new LinkedHashMap<>();
        for (Gift g : zone(me.uid).warehouse) if (g.num > 0 && expired(g) == expired) totals.merge(g.gid, g.num, Integer::sum);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : totals.entrySet()) {
            Map<String, Object> g = catalogue("gift", e.getKey());
            list.add(item("gid", e.getKey(), "giftName", g.get("name"), "resource", g.get("resource"), "total", e.getValue(), "diamond", sellValue(g)));
        }
        return list;
    }

    /** data is "gid:num,gid:num"; empty data with expire sells every expired gift. */
    private synchronized Object sell(Store.User me, StandInServer.Req req) {
        boolean expired = "true".equals(req.get("expire"));
        Map<Integer, Integer> wanted = new LinkedHashMap<>();
        String data = req.get("data", "");
        try {
            for (String pair : data.isEmpty() ? new String[0] : data.split(",")) {
                String[] p = pair.split(":");
                wanted.merge(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer::sum);
            }
        } catch (RuntimeException e) {
            return reply(-3, "参数错误");
        }
        if (wanted.isEmpty() && !expired) return reply(-3, "参数错误");
        Map<Integer, Integer> have = new LinkedHashMap<>();
        for (Gift g : zone(me.uid).warehouse) if (g.num > 0 && expired(g) == expired) have.merge(g.gid, g.num, Integer::sum);
        if (wanted.isEmpty()) wanted.putAll(have);
        for (Map.Entry<Integer, Integer> e : wanted.entrySet()) {
            if (e.getValue() <= 0 || e.getValue() > have.getOrDefault(e.getKey(), 0)) return reply(-50001, "出售礼物数量有误");
        }
        int gained = 0;
        for (Map.Entry<Integer, Integer> e : wanted.entrySet()) {
            int left = e.getValue();
            for (Gift g : zone(me.uid).warehouse) {
                if (left == 0) break;
                if (g.gid != e.getKey() || g.num == 0 || expired(g) != expired) continue;
                int n = Math.min(left, g.num);
                g.num -= n;
                left -= n;
            }
            gained += e.getValue() * sellValue(catalogue("gift", e.getKey()));
        }
        me.info.put("diamond", num(me.info.get("diamond")) + gained);
        return ok("num", gained, "data", warehouse(me, expired));
    }

    // ---- motoring ----

    private List<Map<String, Object>> cars(Store.User me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : zone(me.uid).cars.entrySet()) {
            Map<String, Object> c = catalogue("motoring", e.getKey());
            list.add(item("mid", e.getKey(), "name", c.get("name"), "resource", c.get("resource"), "type", c.get("mtype"), "status", e.getValue()));
        }
        return list;
    }

    private synchronized Object buy(Store.User me, StandInServer.Req req) {
        List<Map<String, Object>> wanted = new ArrayList<>();
        int cost = 0;
        for (String mid : req.get("mids", "").split(",")) {
            Map<String, Object> c = mid.trim().isEmpty() ? null : catalogue("motoring", num(mid.trim()));
            if (c == null || num(c.get("approach")) != 2) return reply(-3, "参数错误");
            if (zone(me.uid).cars.containsKey(num(c.get("mid")))) return reply(-7001, "已经拥有这个座驾");
            wanted.add(c);
            cost += num(c.get(num(c.get("limitprice")) > 0 ? "limitprice" : "price"));
        }
        int diamond = num(me.info.get("diamond"));
        if (diamond < cost) return reply(-100, "钻石不足");
        me.info.put("diamond", diamond - cost);
        for (Map<String, Object> c : wanted) zone(me.uid).cars.put(num(c.get("mid")), 0);
        return ok("cv", item("changed", item("diamond", diamond - cost)));
    }

    private synchronized Object equip(Store.User me, StandInServer.Req req) {
        Map<Integer, Integer> cars = zone(me.uid).cars;
        int mid = (int) req.getLong("mid", -1);
        if (!cars.containsKey(mid)) return reply(-3, "没有这个座驾");
        Object type = catalogue("motoring", mid).get("mtype");
        for (Integer other : cars.keySet()) if (num(catalogue("motoring", other).get("mtype")) == num(type)) cars.put(other, 0);
        cars.put(mid, 1);
        return ok();
    }

    private static Map<String, Object> item(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
