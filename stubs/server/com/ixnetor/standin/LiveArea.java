// Stand-in server, live area: creating a live (its answer carries the room socket's loopback
// address), the home page's house lists (hot, new, night, attention; by city or all), the loop
// broadcast, following anchors and the care lists, the user card a tap on a face in a live shows,
// the rank lists computed from the users, follows
// and gifts it knows, the families (a boss and members, set up by family(...)): the enter answer's
// hasfamily, a room's family list and recommended member, and 11005 to the family's lives when a
// member goes on or off air; and the live commands of the room socket (11000 start, 11003 like, 11004
// state, the anchor's 10001 ending the live with 11001). Not the real service.
package com.ixnetor.standin;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static com.ixnetor.standin.StandInServer.ok;
import static com.ixnetor.standin.StandInServer.reply;

public class LiveArea implements RoomArea.Extension {
    /** A 总榜's page: 我的排名 scrolls the first page in place down to place 30, past it MyRankActivitiy pages on. */
    static final int RANK_PAGE = 30;
    /** A day list (人气 日榜, 富豪 周榜, 粉丝榜: the fragments' rankType 4, 5, 6) is its top 50 in one answer. */
    static final int DAY_LIST = 50;
    /** The lists the app sizes nowhere (魅力 日榜, 贵人, 在线等级). */
    static final int OTHER_PAGE = 20;

    /** One live show; the room id is the anchor's uid. */
    public static class Live {
        public final long anchor;
        public final String title, vdoid;
        public final int cityCode;
        public final long createdAt = System.currentTimeMillis();
        public volatile long startedAt, endedAt;
        public final Set<Long> lookers = ConcurrentHashMap.newKeySet(), newFans = ConcurrentHashMap.newKeySet();
        public final AtomicInteger likes = new AtomicInteger();
        public volatile long bonds;
        public volatile int state;

        Live(long anchor, String title, int cityCode, String vdoid) {
            this.anchor = anchor;
            this.title = title;
            this.cityCode = cityCode;
            this.vdoid = vdoid;
        }

        public boolean onAir() {
            return endedAt == 0;
        }
    }

    /** A gift or a follow, kept with its time for the day and week lists. */
    static class Event {
        final long time = System.currentTimeMillis(), from, to, value;

        Event(long from, long to, long value) {
            this.from = from;
            this.to = to;
            this.value = value;
        }
    }

    public final Map<Long, Live> lives = new ConcurrentHashMap<>();
    /** user -> the anchors (room ids) the user follows. */
    public final Map<Long, Set<Long>> follows = new ConcurrentHashMap<>();
    public final List<Event> gifts = new CopyOnWriteArrayList<>(), followEvents = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> playReports = new CopyOnWriteArrayList<>();
    /** user -> his family: the boss first, then the other members. */
    public final Map<Long, List<Long>> families = new ConcurrentHashMap<>();
    /** Hours of the night show (通宵), from and to. */
    public volatile int nightFrom = 22, nightTo = 6;
    private final AtomicInteger version = new AtomicInteger(1);
    private final StandInServer s;

    LiveArea(StandInServer s) {
        this.s = s;
    }

    public static LiveArea of(StandInServer s) {
        return (LiveArea) s.areas.get(LiveArea.class);
    }

    static void install(StandInServer s) {
        LiveArea a = new LiveArea(s);
        s.areas.put(LiveArea.class, a);
        RoomArea.of(s).extensions.add(a);
        s.route("/live/create.html", req -> a.session(req, me -> a.create(me, req)));
        s.route("/live/streaming.html", req -> a.session(req, me -> a.streaming(me, req)));
        s.route("/live/exit.html", req -> a.session(req, me -> a.report(req)));
        s.route("/stat/rate", req -> a.session(req, me -> a.report(req)));
        s.route("/room/home.html", req -> a.session(req, me -> a.houses(me, req)));
        s.route("/room/care.html", req -> a.session(req, me -> a.careRooms(req)));
        s.route("/room/broadcast.html", req -> a.session(req, me -> a.broadcast()));
        s.route("/room/follow.html", req -> a.session(req, me -> a.follow(me, req.getLong("roomId", -1), true)));
        s.route("/room/unfollow.html", req -> a.session(req, me -> a.follow(me, req.getLong("roomId", -1), false)));
        s.route("/room/userinfo.html", req -> a.session(req, me -> a.userCard(me, req)));
        s.route("/anchor/follow.html", req -> a.session(req, me -> a.followAll(me, req.get("uids", ""))));
        s.route("/anchor/recommend.html", req -> a.session(req, me -> ok("list", a.recommend(me, true))));
        s.route("/room/mycare.html", req -> a.session(req, me -> a.careList(me.uid, req)));
        s.route("/room/usercare.html", req -> a.session(req, me -> a.careList(req.getLong("user", me.uid), req)));
        s.route("/room/family.html", req -> a.session(req, me -> ok("list", a.familyList(req.getLong("roomid", -1)))));
        s.route("/room/recommend.html", req -> a.session(req, me -> a.familyRecommend(req.getLong("roomid", -1))));
        s.route("/rank/daythreestarvip.html", req -> a.session(req, me -> a.rank(me, 1, DAY_LIST, a.charm(today()))));
        s.route("/rank/weekstar.html", req -> a.session(req, me -> a.rank(me, page(req), RANK_PAGE, a.charm(0))));
        s.route("/rank/charmday.html", req -> a.session(req, me -> a.rank(me, page(req), OTHER_PAGE, a.charm(today()))));
        s.route("/rank/rich.html", req -> a.session(req, me -> a.rank(me, page(req), RANK_PAGE, a.rich(0))));
        s.route("/rank/beautyrich.html", req -> a.session(req, me -> a.rank(me, page(req), DAY_LIST, a.rich(week(req)))));
        s.route("/rank/pagedweekstar.html", req -> a.session(req, me -> a.rank(me, page(req), DAY_LIST, a.fans(week(req)))));
        s.route("/rank/takeover.html", req -> a.session(req, me -> a.rank(me, page(req), OTHER_PAGE, a.guiren(req.getLong("user", me.uid)))));
        s.route("/rank/onlinelevel.html", req -> a.session(req, me -> a.rank(me, page(req), OTHER_PAGE, a.onlineLevel())));
        s.route("/rank/myonline.html", req -> a.session(req, me -> a.myOnline(me)));
    }

    interface Call {
        Object handle(Store.User me) throws Exception;
    }

    private Object session(StandInServer.Req req, Call call) throws Exception {
        Store.User me = s.store.session(req);
        return me == null ? CoreArea.expired() : call.handle(me);
    }

    // ---- lives ----

    private Object create(Store.User me, StandInServer.Req req) {
        Integer port = s.ports.get("room");
        if (port == null) return reply(-1, "直播服务暂不可用");
        Live live = open(me, req.get("introduce", ""), (int) req.getLong("cityCode", 0));
        return ok("url", "rtmp://127.0.0.1/live/" + live.vdoid, "ip", "127.0.0.1", "port", port, "vdoid", live.vdoid,
                "fr", 15, "vbr", 600, "maxvbr", 800, "minvbr", 300, "abr", 48, "resolution", 1, "encode", 1, "dynavbr", 1, "debug", 0);
    }

    /** A new live of the anchor in the anchor's room (made on the first live); an earlier one ends. */
    public Live open(Store.User anchor, String title, int cityCode) {
        Live old = lives.get(anchor.uid);
        if (old != null && old.onAir()) end(old);
        RoomArea rooms = RoomArea.of(s);
        int roomId = (int) anchor.uid;
        RoomArea.Room room = rooms.rooms.get(roomId);
        if (room == null || room.dissolved) {
            room = new RoomArea.Room(roomId, anchor.info.get("nickname") + "的直播间");
            room.posts.put(anchor.uid, RoomArea.OWNER);
            rooms.rooms.put(roomId, room);
        }
        Live live = new Live(anchor.uid, title, cityCode, Long.toHexString(System.nanoTime()) + anchor.uid);
        lives.put(anchor.uid, live);
        version.incrementAndGet();
        familyPush(anchor.uid, 1);
        return live;
    }

    private Object streaming(Store.User me, StandInServer.Req req) {
        long room = req.getLong("roomId", -1);
        Live live = lives.get(room);
        if (live == null || !live.onAir()) return reply(-11014, "主播已经下播了");
        Store.User anchor = s.store.users.get(room);
        return ok("url", "rtmp://127.0.0.1/live/" + live.vdoid, "ip", "127.0.0.1", "port", s.ports.get("room"), "livestate", 1,
                "nickname", anchor.info.get("nickname"), "face", anchor.info.getOrDefault("face", ""));
    }

    private Object report(StandInServer.Req req) {
        Map<String, Object> r = new LinkedHashMap<>(req.params);
        r.put("path", req.path);
        playReports.add(r);
        return ok();
    }

    /** Ends the live: everyone in the room gets its figures (11001), each with whether they follow. */
    void end(Live live) {
        if (!live.onAir()) return;
        live.endedAt = System.currentTimeMillis();
        version.incrementAndGet();
        familyPush(live.anchor, 0);
        RoomArea rooms = RoomArea.of(s);
        RoomArea.Room room = rooms.rooms.get((int) live.anchor);
        if (room == null) return;
        Store.User anchor = s.store.users.get(live.anchor);
        for (Long uid : room.online()) {
            rooms.send(room, uid, 11001, item("code", 1, "times", live.endedAt - (live.startedAt == 0 ? live.createdAt : live.startedAt),
                    "bonds", live.bonds, "looknum", live.lookers.size(), "likenum", live.newFans.size(),
                    "liked", followsOf(uid).contains(live.anchor), "cause", 1, "nickname", anchor.info.get("nickname"),
                    "face", anchor.info.getOrDefault("face", ""), "roomId", room.id));
        }
    }

    /** The line the live room shows when uid comes in. */
    @Override
    public Map<String, Object> enteredFields(RoomArea.Room room, long uid) {
        if (lives.get((long) room.id) == null) return null;
        String name = String.valueOf(s.store.users.get(uid).info.get("nickname"));
        String range = "0-" + (name.length() - 1);
        return item("tips", item("msg", name + " 进入直播间", "mark", list(range), "color", list("ff9500"), "clickMark", list(range),
                "clickType", list(1), "clickParam", list(item("uid", uid))));
    }

    /** The live's part of the enter answer: the anchor, and whether uid follows the anchor. */
    @Override
    public Map<String, Object> enterFields(RoomArea.Room room, long uid) {
        Live live = lives.get((long) room.id);
        if (live == null) return null;
        if (live.onAir() && uid != live.anchor) live.lookers.add(uid);
        Store.User anchor = s.store.users.get(live.anchor);
        return item("nickname", anchor.info.get("nickname"), "face", anchor.info.getOrDefault("face", ""),
                "level", anchor.info.get("level"), "bonds", received(live.anchor, 0), "livestate", live.onAir() ? 1 : 0,
                "liked", followsOf(uid).contains(live.anchor), "likeCount", live.likes.get(), "hasfamily", families.containsKey(live.anchor) ? 1 : 0, "guard", guard(live.anchor));
    }

    @Override
    public void onCommand(RoomArea.Room room, long uid, int cid, JsonObject body) {
        Live live = lives.get((long) room.id);
        if (live == null || !live.onAir()) return;
        RoomArea rooms = RoomArea.of(s);
        if (cid == 11000 && uid == live.anchor) {
            live.startedAt = System.currentTimeMillis();
            version.incrementAndGet();
        } else if (cid == 11003) {
            rooms.push(room, 11003, item("code", 1, "num", live.likes.incrementAndGet()));
        } else if (cid == 11004 && uid == live.anchor) {
            live.state = body.has("state") ? body.get("state").getAsInt() : 0;
            rooms.push(room, 11004, item("code", 1, "state", live.state));
        } else if (cid == 10001 && uid == live.anchor) {
            // a viewer's leaving is told by the room itself (RoomArea)
            end(live);
        }
    }

    /** A gift of value diamonds from one user to another, for the rank lists and the live's tickets. */
    public void gift(long from, long to, long value) {
        gifts.add(new Event(from, to, value));
        Live live = lives.get(to);
        RoomArea.Room room = RoomArea.of(s).rooms.get((int) to);
        if (live == null || !live.onAir() || room == null) return;
        live.bonds += value;
        RoomArea.of(s).push(room, 10023, item("code", 1, "bonds", live.bonds, "gold", 0, "guard", guard(to)));
    }

    /** The anchor's guard: who gave the anchor most (0: nobody yet). */
    long guard(long anchor) {
        return guiren(anchor).entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(0L);
    }

    // ---- families ----

    /** A family: its boss, then its other members. A user is in one family: a later call takes him out of his earlier one. */
    public void family(Store.User boss, Store.User... members) {
        List<Long> family = new CopyOnWriteArrayList<>();
        family.add(boss.uid);
        for (Store.User m : members) family.add(m.uid);
        for (Long uid : family) {
            List<Long> old = families.put(uid, family);
            if (old != null && old != family) old.remove(uid);
        }
    }

    /** The family of the anchor (the room id), the boss first; empty when the anchor has none. */
    private List<Map<String, Object>> familyList(long anchor) {
        List<Long> family = families.getOrDefault(anchor, new ArrayList<>());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Long uid : family) {
            Store.User u = s.store.users.get(uid);
            Live live = lives.get(uid);
            list.add(item("uid", u.uid, "face", u.info.getOrDefault("face", ""), "lev", u.info.getOrDefault("lev", 0), "level", u.info.get("level"),
                    "nickname", u.info.get("nickname"), "sex", u.info.get("sex"), "boss", uid.equals(family.get(0)) ? 1 : 0,
                    "live", live != null && live.onAir() ? 1 : 0));
        }
        return list;
    }

    /** Another member of the anchor's family, one on air first; no user when there is none. */
    private Object familyRecommend(long anchor) {
        Map<String, Object> pick = null;
        for (Map<String, Object> m : familyList(anchor)) {
            if ((Long) m.get("uid") != anchor && (pick == null || (Integer) m.get("live") > (Integer) pick.get("live"))) pick = m;
        }
        return pick == null ? ok() : ok("user", pick);
    }

    /** Everyone in the rooms of the family's lives on air hears that the member went on (1) or off (0) air. */
    private void familyPush(long member, int live) {
        RoomArea rooms = RoomArea.of(s);
        for (Long uid : families.getOrDefault(member, new ArrayList<>())) {
            Live l = lives.get(uid);
            RoomArea.Room room = rooms.rooms.get((int) (long) uid);
            if (l != null && l.onAir() && room != null) rooms.push(room, 11005, item("code", 1, "uid", member, "live", live));
        }
    }

    // ---- house lists ----

    private Map<String, Object> room(Live live) {
        Store.User u = s.store.users.get(live.anchor);
        RoomArea.Room r = RoomArea.of(s).rooms.get((int) live.anchor);
        return item("roomId", live.anchor, "roomName", live.title, "uid", u.uid, "nickname", u.info.get("nickname"),
                "face", u.info.getOrDefault("face", ""), "faceimg", u.info.getOrDefault("face", ""), "introduce", live.title,
                "city", u.info.getOrDefault("city", ""), "sex", u.info.get("sex"), "age", u.info.get("age"), "level", u.info.get("level"),
                "lev", u.info.getOrDefault("lev", 0), "hot", hot(live, r), "like", live.likes.get(), "haveMC", live.onAir() ? 1 : 0,
                "lastLiveTime", live.onAir() ? live.createdAt : live.endedAt);
    }

    private static int hot(Live live, RoomArea.Room r) {
        return (r == null ? 0 : r.online().size()) * 10 + live.lookers.size() + live.likes.get();
    }

    public boolean nightOpen() {
        int h = LocalTime.now(ZoneId.of("Asia/Shanghai")).getHour();
        return nightFrom <= nightTo ? h >= nightFrom && h < nightTo : h >= nightFrom || h < nightTo;
    }

    /** type 2 hot, 1 new, 4 night (live rooms), 3 the rooms the user follows; cityCode 0 is every city. */
    private Object houses(Store.User me, StandInServer.Req req) {
        int type = (int) req.getLong("type", 2), city = (int) req.getLong("cityCode", 0);
        List<Live> list = new ArrayList<>();
        for (Live live : lives.values()) {
            boolean followed = followsOf(me.uid).contains(live.anchor);
            if (type == 3 ? followed : live.onAir() && (type != 4 || nightOpen()) && (city == 0 || city == live.cityCode)) list.add(live);
        }
        Comparator<Live> order = type == 1 ? Comparator.comparingLong((Live l) -> -l.createdAt)
                : Comparator.comparingInt((Live l) -> l.onAir() ? 0 : 1).thenComparingInt(l -> -hot(l, RoomArea.of(s).rooms.get((int) l.anchor)));
        list.sort(order);
        // the key names the order paged: a live opening, starting or ending, or heat that moves a live, gives a new one
        List<String> paged = new ArrayList<>();
        for (Live live : list) paged.add(live.vdoid);
        String key = version.get() + "-" + Integer.toHexString(paged.hashCode());
        int page = (int) req.getLong("page", 1);
        // a next page asked with the key of a list that has changed since: the new list's first page (the app restarts there)
        if (page > 1 && !key.equals(req.get("dataKey", key))) page = 1;
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Live live : page(list, page, (int) req.getLong("pageSize", 20))) rooms.add(room(live));
        Map<String, Object> answer = ok("dataKey", key, "isopen", nightOpen() ? 1 : 0, "rooms", rooms);
        if (type == 3 && list.isEmpty()) answer.put("recommend", recommend(me, false));
        return answer;
    }

    private Object careRooms(StandInServer.Req req) {
        List<Live> list = new ArrayList<>();
        for (Long anchor : followsOf(req.getLong("fid", -1))) if (lives.get(anchor) != null) list.add(lives.get(anchor));
        list.sort(Comparator.comparingInt((Live l) -> l.onAir() ? 0 : 1));
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Live live : page(list, (int) req.getLong("page", 1), (int) req.getLong("pageSize", 20))) rooms.add(room(live));
        return ok("dataKey", String.valueOf(version.get()), "isopen", nightOpen() ? 1 : 0, "rooms", rooms);
    }

    /** Every live on air, in turn: who is live and the title. */
    private Object broadcast() {
        List<Map<String, Object>> radio = new ArrayList<>();
        for (Live live : lives.values()) {
            if (!live.onAir()) continue;
            String name = String.valueOf(s.store.users.get(live.anchor).info.get("nickname"));
            String content = name + " 正在直播：" + live.title;
            radio.add(item("radio", "开播提醒", "content", content, "switched", 1, "isactive", 1, "inter", 5, "fortype", 1,
                    "priority", 1, "rid", live.anchor, "tips", item("mark", list("0-" + (name.length() - 1)), "color", list("ff9500"))));
        }
        return radio.isEmpty() ? reply(-2, "暂无广播") : ok("radio", radio);
    }

    // ---- follows ----

    public Set<Long> followsOf(long uid) {
        return follows.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }

    public Object follow(Store.User me, long anchor, boolean on) {
        if (s.store.users.get(anchor) == null) return reply(-11001, "主播不存在");
        if (anchor == me.uid) return reply(-3, "不能关注自己");
        if (on ? followsOf(me.uid).add(anchor) : followsOf(me.uid).remove(anchor)) {
            Live live = lives.get(anchor);
            if (on) {
                followEvents.add(new Event(me.uid, anchor, 1));
                if (live != null && live.onAir()) live.newFans.add(me.uid);
            } else {
                followEvents.removeIf(e -> e.from == me.uid && e.to == anchor);
            }
        }
        return ok();
    }

    /** The user card (fid, tapped in the live roomid): whether the caller follows the user's live room (its id is
     *  the uid; 关注 sends it back), whom the user follows (ilike) and who follows the user (likeme), the charm the
     *  user received and the diamonds given (rich), a gag in the room, and whether they are friends. */
    private Object userCard(Store.User me, StandInServer.Req req) {
        Store.User u = s.store.byUid(req.get("fid"));
        if (u == null) return reply(-3, "用户不存在");
        long fans = follows.values().stream().filter(f -> f.contains(u.uid)).count();
        RoomArea.Room room = RoomArea.of(s).rooms.get((int) req.getLong("roomid", -1));
        return ok("like", followsOf(me.uid).contains(u.uid) ? 1 : 0, "ilike", followsOf(u.uid).size(), "likeme", fans,
                "rich", num(u.info.get("rich")), "gag", room != null && room.gagEnd.getOrDefault(u.uid, 0L) > System.currentTimeMillis(),
                "user", item("uid", u.uid, "nickname", u.info.get("nickname"), "face", u.info.getOrDefault("face", ""), "sex", u.info.get("sex"),
                        "level", u.info.get("level"), "lev", u.info.getOrDefault("lev", 0), "charm", num(u.info.get("charm")), "roomId", u.uid,
                        "isfriend", s.store.friendsOf(me.uid).contains(u.uid) ? 1 : 0));
    }

    private Object followAll(Store.User me, String uids) {
        for (String uid : uids.split(",")) {
            Store.User anchor = s.store.byUid(uid.trim());
            if (anchor != null) follow(me, anchor.uid, true);
        }
        return ok();
    }

    /** Anchors (users who have been live) the user does not follow yet. */
    private List<Map<String, Object>> recommend(Store.User me, boolean withAddr) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Long anchor : lives.keySet()) {
            Store.User u = s.store.users.get(anchor);
            if (u == null || anchor == me.uid || followsOf(me.uid).contains(anchor)) continue;
            Map<String, Object> m = item("uid", u.uid, "nickname", u.info.get("nickname"), "face", u.info.getOrDefault("face", ""),
                    "level", u.info.get("level"));
            if (withAddr) {
                m.put("addr", u.info.getOrDefault("city", ""));
                m.put("sex", u.info.get("sex"));
                m.put("age", u.info.get("age"));
            }
            list.add(m);
        }
        return list;
    }

    private Object careList(long uid, StandInServer.Req req) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (Long anchor : followsOf(uid)) {
            Store.User u = s.store.users.get(anchor);
            if (u != null) users.add(item("uid", u.uid, "nickname", u.info.get("nickname"), "face", u.info.getOrDefault("face", ""),
                    "sex", u.info.get("sex"), "age", u.info.get("age"), "level", u.info.get("level"), "lev", u.info.getOrDefault("lev", 0)));
        }
        int size = (int) req.getLong("pagesize", 20);
        return ok("totalPage", (users.size() + size - 1) / size, "users", page(users, page(req), size));
    }

    // ---- rank lists ----

    private static long today() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Start of this week (lastweek 0) or the last (1); the end is a week later. */
    private static long week(StandInServer.Req req) {
        LocalDate monday = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() - 1).minusWeeks(req.getLong("lastweek", 0));
        return monday.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static int page(StandInServer.Req req) {
        return (int) Math.max(1, req.getLong("page", 1));
    }

    private static Map<Long, Long> sum(List<Event> events, long from, long to, boolean byReceiver, long only) {
        Map<Long, Long> scores = new LinkedHashMap<>();
        for (Event e : events) {
            if (e.time < from || e.time >= to || only != 0 && e.to != only) continue;
            scores.merge(byReceiver ? e.to : e.from, e.value, Long::sum);
        }
        return scores;
    }

    private static long weekEnd(long from) {
        return from == 0 ? Long.MAX_VALUE : from + 7 * 24 * 3600_000L;
    }

    /** 人气: charm (gift value) received since from. */
    Map<Long, Long> charm(long from) {
        return sum(gifts, from, Long.MAX_VALUE, true, 0);
    }

    /** 富豪: gift value given in the week from (0: all time). */
    Map<Long, Long> rich(long from) {
        return sum(gifts, from, weekEnd(from), false, 0);
    }

    /** 粉丝: new followers in the week. */
    Map<Long, Long> fans(long from) {
        return sum(followEvents, from, weekEnd(from), true, 0);
    }

    /** 贵人: who gave the anchor most. */
    Map<Long, Long> guiren(long anchor) {
        return sum(gifts, 0, Long.MAX_VALUE, false, anchor);
    }

    private long received(long uid, long from) {
        return charm(from).getOrDefault(uid, 0L);
    }

    /** 在线等级: every user by online level (lev), then level. */
    Map<Long, Long> onlineLevel() {
        Map<Long, Long> scores = new LinkedHashMap<>();
        for (Store.User u : s.store.users.values()) scores.put(u.uid, num(u.info.get("lev")) * 1000 + num(u.info.get("level")));
        return scores;
    }

    private static long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : 0;
    }

    private List<Map<String, Object>> ranked(Map<Long, Long> scores) {
        List<Map.Entry<Long, Long>> entries = new ArrayList<>(scores.entrySet());
        entries.removeIf(e -> e.getValue() <= 0 || s.store.users.get(e.getKey()) == null);
        entries.sort(Map.Entry.<Long, Long>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Long, Long> e : entries) {
            Store.User u = s.store.users.get(e.getKey());
            list.add(item("rankId", list.size() + 1, "uid", u.uid, "nickname", u.info.get("nickname"), "face", u.info.getOrDefault("face", ""),
                    "score", e.getValue(), "level", u.info.get("level"), "lev", u.info.getOrDefault("lev", 0), "sex", u.info.get("sex"),
                    "age", u.info.get("age")));
        }
        return list;
    }

    private Object rank(Store.User me, int page, int size, Map<Long, Long> scores) {
        List<Map<String, Object>> list = ranked(scores);
        if (list.isEmpty()) return reply(-7002, "榜单暂时没有人");
        int myrank = 0;
        for (Map<String, Object> m : list) if (((Long) m.get("uid")) == me.uid) myrank = (Integer) m.get("rankId");
        return ok("page", page, "myrank", myrank, "datakey", String.valueOf(version.get()), "ranklist",
                size == DAY_LIST && page > 1 ? new ArrayList<>() : page(list, page, size));
    }

    /** The user's own place in the online level list, with the two places around it. */
    private Object myOnline(Store.User me) {
        List<Map<String, Object>> list = ranked(onlineLevel());
        for (int i = 0; i < list.size(); i++) {
            if (((Long) list.get(i).get("uid")) == me.uid) return ok("ranklist", list.subList(Math.max(0, i - 2), Math.min(list.size(), i + 3)));
        }
        return reply(-7002, "暂无排名");
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    @SafeVarargs
    private static <T> List<T> list(T... items) {
        return new ArrayList<>(java.util.Arrays.asList(items));
    }

    private static Map<String, Object> item(Object... kv) {
        return RoomArea.item(kv);
    }
}
