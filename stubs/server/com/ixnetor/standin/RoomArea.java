// Stand-in server: rooms (包房) and their loopback socket (46-byte 'Y''Z' header, then JSON; extend1
// is the room id): entering, leaving (told to the others as 10001), messages pushed to every member as 9999, gag and kick, and the room
// HTTP calls (members, applications, the bar's invitation, posts, topics, advertise, room info and the bar detail's
// switches, likes, leaving, reports, dissolve), and camps (寨): their invitations to a bar, a bar joining one, a camp's detail.
// Not the real service.
package com.ixnetor.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnetor.standin.ImArea.Frame;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import static com.ixnetor.standin.StandInServer.ok;
import static com.ixnetor.standin.StandInServer.reply;

public class RoomArea {
    public static final int VISITOR = 0, MEMBER = 1, MANAGER = 2, OWNER = 3;

    public static class Room {
        public final int id;
        public volatile String name, desc = "", welcome = "", topic = "", advertise;
        public volatile boolean dissolved;
        /** The detail's switches: applications open (1) and the newcomer reception (1 on). */
        public volatile int isApply = 1, isNewUser;
        /** The camp the bar joined; -1: a private bar. */
        public volatile int campId = -1;
        /** Post of each member: MEMBER, MANAGER or OWNER. */
        public final Map<Long, Integer> posts = new ConcurrentHashMap<>();
        /** Applications: uid -> status 0 pending, 1 agreed, 2 refused. */
        public final Map<Long, Integer> applies = new ConcurrentHashMap<>();
        public final Set<Long> invited = ConcurrentHashMap.newKeySet();
        /** Users who follow (like) the room: /bar/likeBar.html and /bar/dontLikeBar.html. */
        public final Set<Long> likes = ConcurrentHashMap.newKeySet();
        public final Map<Long, Long> gagEnd = new ConcurrentHashMap<>(), kickedUntil = new ConcurrentHashMap<>();
        public final Map<Integer, String> hotSpots = new ConcurrentHashMap<>();
        final Map<Long, Conn> online = new ConcurrentHashMap<>();

        Room(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public long owner() {
            for (Map.Entry<Long, Integer> e : posts.entrySet()) if (e.getValue() == OWNER) return e.getKey();
            return 0;
        }

        public int post(long uid) {
            Integer p = posts.get(uid);
            return p == null ? VISITOR : p;
        }

        public Set<Long> online() {
            return online.keySet();
        }
    }

    /** A camp (寨): its boss, its gold and the bars it invited; its bars are the rooms with its id as campId. */
    public static class Camp {
        public final int id;
        public final long boss;
        public volatile String name;
        public volatile int gold;
        public final Set<Integer> invitedBars = ConcurrentHashMap.newKeySet();

        Camp(int id, long boss, String name) {
            this.id = id;
            this.boss = boss;
            this.name = name;
        }
    }

    private final StandInServer s;
    private final ServerSocket server;
    private final AtomicInteger nextRoom = new AtomicInteger(1001), nextSpot = new AtomicInteger(1);
    private final AtomicLong nextMsg = new AtomicLong(1);
    public final Map<Integer, Room> rooms = new ConcurrentHashMap<>();
    public final Map<Integer, Camp> camps = new ConcurrentHashMap<>();
    private final AtomicInteger nextCamp = new AtomicInteger(501);
    /** Reports sent (/bar/barexpose.html): "suspectid:reason". */
    public final List<String> reports = new CopyOnWriteArrayList<>();
    /** Rooms each user entered, latest last. */
    private final Map<Long, List<Integer>> history = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    private RoomArea(StandInServer s) throws IOException {
        this.s = s;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "room-accept");
        t.setDaemon(true);
        t.start();
    }

    static void install(StandInServer s) {
        RoomArea a;
        try {
            a = new RoomArea(s);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.areas.put(RoomArea.class, a);
        s.ports.put("room", a.server.getLocalPort());
        s.route("/bar/getBarIpAndPort.html", req -> a.withRoom(req, (me, r) -> ok("ip", "127.0.0.1", "port", a.getPort())));
        s.route("/bar/getBarUserList.html", req -> a.withRoom(req, (me, r) -> a.members(r)));
        s.route("/bar/getBarInfo.html", req -> a.withRoom(req, (me, r) -> {
            int owned = 0;
            for (Room each : a.rooms.values()) if (!each.dissolved && each.owner() == r.owner()) owned++;
            // a bar in no camp is a private bar (campId -1); mode 0: joining needs an approval
            Camp camp = a.camps.get(r.campId);
            return ok("barCount", owned, "hotColor", 0, "barInfo", item("address", "", "barDesc", r.desc, "barId", r.id, "barName", r.name,
                    "campId", r.campId, "campName", camp == null ? "" : camp.name, "faceimg", "", "hot", r.online.size(), "hotColor", 0, "hotSpotId", 0, "isApply", r.isApply,
                    "isNewUser", r.isNewUser, "isSuccess", 0, "maxUserCount", 100, "mode", 0, "welcome", r.welcome));
        }));
        s.route("/bar/campInviteBarList.html", req -> a.withRoom(req, (me, r) -> {
            List<Map<String, Object>> result = new ArrayList<>();
            for (Camp c : a.camps.values()) {
                Store.User boss = s.store.users.get(c.boss);
                if (c.invitedBars.contains(r.id)) result.add(item("campId", c.id, "campName", c.name, "faceimg", boss.info.getOrDefault("face", ""),
                        "bossName", boss.info.get("nickname"), "barCount", a.bars(c).size(), "campUserCount", a.campUsers(c).size()));
            }
            return ok("totalcount", result.size(), "pi", 1, "totalpage", 1, "result", result);
        }));
        // the owner of a bar the camp invited agrees: the bar joins the camp
        s.route("/bar/campInviteAgree.html", req -> {
            Store.User me = s.store.session(req);
            if (me == null) return CoreArea.expired();
            Camp c = a.camps.get((int) req.getLong("campId", -1));
            for (Room r : a.rooms.values()) {
                if (c != null && !r.dissolved && r.post(me.uid) == OWNER && c.invitedBars.remove(r.id)) {
                    r.campId = c.id;
                    return ok();
                }
            }
            return reply(-3, "没有这个邀请");
        });
        s.route("/camp/getUserCamp.html", req -> {
            Store.User me = s.store.session(req);
            if (me == null) return CoreArea.expired();
            Camp c = a.camps.get((int) req.getLong("campId", -1));
            if (c == null) return reply(-2, "没有这个寨");
            List<Map<String, Object>> bars = new ArrayList<>();
            for (Room r : a.bars(c)) {
                Store.User owner = s.store.users.get(r.owner());
                bars.add(item("barId", r.id, "barName", r.name, "barDesc", r.desc, "faceimg", "", "barBossName", owner == null ? "" : owner.info.get("nickname"),
                        "hot", r.online.size(), "barUserCount", r.posts.size(), "isIn", r.post(me.uid) > VISITOR,
                        "isUserApply", Integer.valueOf(0).equals(r.applies.get(me.uid)) ? 1 : 0, "isApply", r.isApply == 1, "isSuccess", 0));
            }
            Store.User boss = s.store.users.get(c.boss);
            return ok("campInfo", item("campId", c.id, "campName", c.name, "gold", c.gold, "barList", bars, "boss", item("uid", String.valueOf(boss.uid),
                    "nickname", boss.info.get("nickname"), "faceimg", boss.info.getOrDefault("face", ""), "sex", boss.info.get("sex"), "age", boss.info.get("age"),
                    "constellation", boss.info.getOrDefault("constellation", ""))));
        });
        s.route("/bar/isApply.html", req -> a.managing(req, MANAGER, (me, r) -> {
            r.isApply = (int) req.getLong("isApply", r.isApply);
            return ok();
        }));
        s.route("/bar/isNewUser.html", req -> a.managing(req, MANAGER, (me, r) -> {
            r.isNewUser = (int) req.getLong("isNewUser", r.isNewUser);
            return ok();
        }));
        s.route("/bar/exitBar.html", req -> {
            Store.User me = s.store.session(req);
            if (me == null) return CoreArea.expired();
            for (Room r : a.rooms.values()) {
                if (r.dissolved || r.post(me.uid) == VISITOR) continue;
                if (r.post(me.uid) == OWNER) return reply(-20010, "寨主不能退出");
                a.seat(r, me.uid, VISITOR);
            }
            return ok();
        });
        s.route("/bar/barexpose.html", req -> {
            Store.User me = s.store.session(req);
            if (me == null) return CoreArea.expired();
            a.reports.add(req.get("suspectid", "") + ":" + req.get("reason", ""));
            return ok();
        });
        s.route("/bar/applyJoinBar.html", req -> a.withRoom(req, a::apply));
        s.route("/bar/getBarApplyUserList.html", req -> a.withRoom(req, a::applies));
        s.route("/bar/checkUserApply.html", req -> a.managing(req, MANAGER, (me, r) -> a.verify(r, req)));
        s.route("/bar/setPost.html", req -> a.managing(req, OWNER, (me, r) -> a.setPost(me, r, req)));
        s.route("/bar/delBarUser.html", req -> a.managing(req, MANAGER, (me, r) -> a.remove(me, r, req)));
        s.route("/bar/disbandBar.html", req -> a.managing(req, OWNER, (me, r) -> {
            r.dissolved = true;
            for (Long uid : r.posts.keySet()) a.seat(r, uid, VISITOR);
            a.push(r, 10027, item("code", 1));   // those in it are told (the bar's client reads no field), then their sockets closed
            a.close(r);
            return ok();
        }));
        s.route("/bar/sendBroadcast.html", req -> a.managing(req, MANAGER, (me, r) -> {
            r.advertise = req.get("content");
            return ok();
        }));
        s.route("/bar/getHotSpot.html", req -> a.withRoom(req, (me, r) -> {
            List<Map<String, Object>> spots = new ArrayList<>();
            for (Map.Entry<Integer, String> e : r.hotSpots.entrySet()) spots.add(item("hotSpotId", e.getKey(), "content", e.getValue()));
            return ok("content", r.topic, "hotSportList", spots);
        }));
        s.route("/bar/setHotSpot.html", req -> a.managing(req, MANAGER, (me, r) -> {
            r.topic = req.get("content", "");
            if (!r.topic.isEmpty() && !r.hotSpots.containsValue(r.topic)) r.hotSpots.put(a.nextSpot.getAndIncrement(), r.topic);
            return ok();
        }));
        s.route("/bar/setHotSpotById.html", req -> a.managing(req, MANAGER, (me, r) -> {
            String topic = r.hotSpots.get((int) req.getLong("hotSpotId", -1));
            if (topic == null) return reply(-3, "话题不存在");
            r.topic = topic;
            return ok();
        }));
        s.route("/bar/closeHotSpot.html", req -> a.managing(req, MANAGER, (me, r) -> {
            r.topic = "";
            return ok();
        }));
        s.route("/bar/updBarName.html", req -> a.managing(req, MANAGER, (me, r) -> {
            r.name = req.get("barName", r.name);
            a.push(r, 10028, item("code", 1, "name", r.name));
            return ok();
        }));
        s.route("/bar/updBarDesc.html", req -> a.managing(req, MANAGER, (me, r) -> {
            r.desc = req.get("barDesc", "");
            return ok();
        }));
        s.route("/bar/updBarWelcome.html", req -> a.managing(req, MANAGER, (me, r) -> {
            r.welcome = req.get("welcome", "");
            return ok();
        }));
        s.route("/bar/likeBar.html", req -> a.withRoom(req, (me, r) -> {
            r.likes.add(me.uid);
            return ok();
        }));
        s.route("/bar/dontLikeBar.html", req -> a.withRoom(req, (me, r) -> {
            r.likes.remove(me.uid);
            return ok();
        }));
        s.route("/bar/history.html", req -> {
            Store.User me = s.store.session(req);
            if (me == null) return CoreArea.expired();
            List<Map<String, Object>> mine = new ArrayList<>(), liked = new ArrayList<>(), visited = new ArrayList<>();
            for (Room r : a.rooms.values()) if (!r.dissolved && r.post(me.uid) > VISITOR) mine.add(a.entity(r));
            for (Room r : a.rooms.values()) if (!r.dissolved && r.likes.contains(me.uid)) liked.add(a.entity(r));
            for (Integer id : a.history.getOrDefault(me.uid, new ArrayList<>())) {
                Room r = a.rooms.get(id);
                if (r != null && !r.dissolved) visited.add(0, a.entity(r));
            }
            return ok("mybar", mine, "likeBar", liked, "historyBar", visited);
        });
        // a friend invited to the bar (fid: uids joined by commas): let in on applying, and told by push 2034,
        // a 通知 whose pushInfo (title, content, time; type 10, a plain notice) the app lists
        s.route("/bar/inviteJoinBar.html", req -> {
            Store.User me = s.store.session(req);
            if (me == null) return CoreArea.expired();
            Room r = a.rooms.get((int) req.getLong("barid", -1));
            if (r == null || r.dissolved) return reply(-11001, "包房不存在");
            ImArea im = ImArea.of(s);
            for (String uid : req.get("fid", "").split(",")) {
                Store.User to = s.store.byUid(uid.trim());
                if (to == null || r.post(to.uid) > VISITOR) continue;
                if (im != null) im.push(to.uid, 2034, a.gson.toJson(item("objid", r.id, "name", r.name, "icon", "", "content", req.get("content", ""),
                        "userinfo", item("uid", String.valueOf(me.uid), "nickname", me.info.get("nickname"), "face", me.info.get("face")),
                        "pushInfo", item("type", 10, "title", me.info.get("nickname") + req.get("content", "邀请你加入寨吧"), "content", "寨吧「" + r.name + "」",
                                "time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())))));
                r.invited.add(to.uid); // after the push: one who sees the invitation finds its notice queued
            }
            return ok();
        });
        s.route("/room/invite.html", req -> a.withRoom(req, (me, r) -> {
            for (String uid : req.get("users", "").split(",")) {
                if (s.store.byUid(uid.trim()) != null) r.invited.add(Long.parseLong(uid.trim()));
            }
            return ok();
        }));
    }

    static void stop(StandInServer s) {
        RoomArea a = of(s);
        if (a == null) return;
        try { a.server.close(); } catch (IOException ignored) { }
        for (Room r : a.rooms.values()) a.close(r);
    }

    public static RoomArea of(StandInServer s) {
        return (RoomArea) s.areas.get(RoomArea.class);
    }

    /** Port of the room socket. */
    public int getPort() {
        return server.getLocalPort();
    }

    /** Opens a room owned by the user. */
    public Room createRoom(long owner, String name) {
        Room r = new Room(nextRoom.getAndIncrement(), name);
        seat(r, owner, OWNER);
        r.hotSpots.put(nextSpot.getAndIncrement(), "今天你开心吗");
        r.hotSpots.put(nextSpot.getAndIncrement(), "说说你的家乡");
        rooms.put(r.id, r);
        return r;
    }

    /** Opens a camp whose boss is the user. */
    public Camp createCamp(long boss, String name) {
        Camp c = new Camp(nextCamp.getAndIncrement(), boss, name);
        camps.put(c.id, c);
        return c;
    }

    private List<Room> bars(Camp c) {
        List<Room> bars = new ArrayList<>();
        for (Room r : rooms.values()) if (!r.dissolved && r.campId == c.id) bars.add(r);
        return bars;
    }

    /** The members of the camp's bars. */
    private Set<Long> campUsers(Camp c) {
        Set<Long> users = new java.util.HashSet<>();
        for (Room r : bars(c)) users.addAll(r.posts.keySet());
        return users;
    }

    interface RoomCall {
        Object handle(Store.User me, Room r) throws Exception;
    }

    private Room room(StandInServer.Req req) {
        long id = req.getLong("roomId", req.getLong("barId", -1));
        Room r = rooms.get((int) id);
        return r == null || r.dissolved ? null : r;
    }

    private Object withRoom(StandInServer.Req req, RoomCall call) throws Exception {
        Store.User me = s.store.session(req);
        if (me == null) return CoreArea.expired();
        Room r = room(req);
        return r == null ? reply(-11001, "包房不存在") : call.handle(me, r);
    }

    /** A call of a manager (at least post) of the room given, or of the room the caller runs. */
    private Object managing(StandInServer.Req req, int post, RoomCall call) throws Exception {
        Store.User me = s.store.session(req);
        if (me == null) return CoreArea.expired();
        Room r = room(req);
        if (r == null) {
            for (Room each : rooms.values()) if (!each.dissolved && each.post(me.uid) >= MANAGER) r = each;
        }
        if (r == null) return reply(-11001, "包房不存在");
        return r.post(me.uid) < post ? reply(-20010, "权限不够") : call.handle(me, r);
    }

    private Object members(Room r) {
        List<Map<String, Object>> boss = new ArrayList<>(), managers = new ArrayList<>(), members = new ArrayList<>();
        for (Map.Entry<Long, Integer> e : r.posts.entrySet()) {
            Store.User u = s.store.users.get(e.getKey());
            if (u == null) continue;
            Map<String, Object> m = item("uid", u.uid, "post", e.getValue(), "nickName", u.info.get("nickname"), "sex", u.info.get("sex"),
                    "age", u.info.get("age"), "level", u.info.get("level"), "faceimg", u.info.get("face"), "barName", r.name);
            (e.getValue() == OWNER ? boss : e.getValue() == MANAGER ? managers : members).add(m);
        }
        return ok("boss", boss, "managerList", managers, "memberList", members);
    }

    private Object apply(Store.User me, Room r) {
        if (r.post(me.uid) > VISITOR) return reply(-11002, "你已经是包房成员");
        if (r.invited.remove(me.uid)) {
            seat(r, me.uid, MEMBER);
            return ok("isJoin", 1);
        }
        r.applies.put(me.uid, 0);
        List<Map<String, Object>> managers = new ArrayList<>();
        for (Map.Entry<Long, Integer> e : r.posts.entrySet()) {
            Store.User u = s.store.users.get(e.getKey());
            if (u != null && e.getValue() >= MANAGER) managers.add(item("uid", u.uid, "nickname", u.info.get("nickname"), "barPost", e.getValue()));
        }
        return ok("isJoin", 0, "manager", managers);
    }

    private Object applies(Store.User me, Room r) {
        if (r.post(me.uid) < MANAGER) return reply(-20010, "权限不够");
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map.Entry<Long, Integer> e : r.applies.entrySet()) {
            Store.User u = s.store.users.get(e.getKey());
            if (u != null) result.add(item("uid", u.uid, "nickName", u.info.get("nickname"), "sex", u.info.get("sex"), "age", u.info.get("age"),
                    "level", u.info.get("level"), "faceimg", u.info.get("face"), "status", e.getValue()));
        }
        return ok("totalcount", result.size(), "pi", 1, "totalpage", 1, "result", result);
    }

    private Object verify(Room r, StandInServer.Req req) {
        long uid = req.getLong("otherUid", -1);
        if (!r.applies.containsKey(uid)) return reply(-3, "没有这个申请");
        boolean agree = req.getLong("control", 0) == 1;
        r.applies.put(uid, agree ? 1 : 2);
        if (agree) seat(r, uid, MEMBER);
        return ok();
    }

    /** Gives a member a post; a new owner makes the old one a member. */
    private Object setPost(Store.User me, Room r, StandInServer.Req req) {
        long uid = req.getLong("otherUid", -1);
        int post = (int) req.getLong("post", -1);
        if (!r.posts.containsKey(uid) || post < MEMBER || post > OWNER) return reply(-3, "参数错误");
        if (post == OWNER) seat(r, me.uid, MEMBER);
        seat(r, uid, post);
        return ok();
    }

    private Object remove(Store.User me, Room r, StandInServer.Req req) {
        long uid = req.getLong("otherUid", -1);
        if (!r.posts.containsKey(uid)) return reply(-3, "不是包房成员");
        if (r.post(uid) >= r.post(me.uid)) return reply(-20010, "权限不够");
        seat(r, uid, VISITOR);
        return ok();
    }

    /** Gives the user a post in the room (VISITOR: none); the user's profile then names the bar and the post. */
    public void seat(Room r, long uid, int post) {
        if (post == VISITOR) r.posts.remove(uid);
        else r.posts.put(uid, post);
        Store.User u = s.store.users.get(uid);
        if (u != null) {
            u.info.put("barId", post == VISITOR ? 0 : r.id);
            u.info.put("barPost", post);
        }
    }

    private Map<String, Object> entity(Room r) {
        return item("barId", r.id, "barName", r.name, "hot", r.online.size(), "hotColor", 0, "faceimg", "", "address", 0);
    }

    // ---- the room socket ----

    private class Conn implements Runnable {
        final Socket sock;
        final DataOutputStream out;
        volatile long uid;
        volatile Room room;
        /** The bar's client, which enters with barId. */
        volatile boolean bar;

        Conn(Socket sock) throws IOException {
            this.sock = sock;
            out = new DataOutputStream(sock.getOutputStream());
        }

        synchronized void send(Frame f) {
            try {
                out.write(f.bytes());
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            Room r = room;
            if (r != null) r.online.remove(uid, this);
            try { sock.close(); } catch (IOException ignored) { }
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(sock.getInputStream());
                while (true) handle(this, Frame.read(in));
            } catch (Exception e) {
                close();
            }
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Conn c = new Conn(server.accept());
                Thread t = new Thread(c, "room-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void close(Room r) {
        for (Conn c : r.online.values()) c.close();
    }

    private void answer(Conn c, int cid, Object body) {
        c.send(new Frame(cid, c.uid, c.room == null ? 0 : c.room.id, gson.toJson(body)));
    }

    /** Another area's part of the room socket (the live area): fields added to the enter answer
     *  (cid 10000/8888) and to the "someone entered" push (10024) about uid, and each command of a
     *  member of a room, before this area handles it. */
    public interface Extension {
        Map<String, Object> enterFields(Room r, long uid);

        default Map<String, Object> enteredFields(Room r, long uid) {
            return null;
        }

        void onCommand(Room r, long uid, int cid, JsonObject body);
    }

    public final List<Extension> extensions = new CopyOnWriteArrayList<>();

    /** Sends a frame to one member in the room. */
    public void send(Room r, long uid, int cid, Object body) {
        Conn c = r.online.get(uid);
        if (c != null) c.send(new Frame(cid, uid, r.id, gson.toJson(body)));
    }

    /** Sends a frame to every member in the room. */
    public void push(Room r, int cid, Object body) {
        String json = gson.toJson(body);
        for (Conn c : r.online.values()) c.send(new Frame(cid, c.uid, r.id, json));
    }

    private Map<String, Object> user(Store.User u) {
        return item("uid", u.uid, "nickname", u.info.get("nickname"), "face", u.info.getOrDefault("face", ""),
                "sex", u.info.get("sex"), "age", u.info.get("age"), "level", u.info.get("level"), "lev", u.info.getOrDefault("lev", 0));
    }

    private void handle(Conn c, Frame f) {
        JsonObject b = f.body();
        // a leave is for the room it names (extend1): the app's service queues it, so it may come after the enter into the next room
        Room r = f.cid == 10001 && rooms.containsKey(f.extend1) ? rooms.get(f.extend1) : c.room;
        if (r != null && r.online.get(c.uid) == c) for (Extension e : extensions) e.onCommand(r, c.uid, f.cid, b);
        switch (f.cid) {
            case 10000:
            case 8888: {
                Store.User u = s.store.users.get(f.uid);
                String token = b.has("token") ? b.get("token").getAsString() : null;
                Room target = rooms.get(f.extend1 != 0 ? f.extend1 : b.has("barId") ? b.get("barId").getAsInt() : c.room == null ? 0 : c.room.id);
                c.room = target;
                if (u == null || (f.cid == 10000 && (u.token == null || !u.token.equals(token)))) {
                    answer(c, f.cid, item("code", -1, "msg", "身份验证失败"));
                } else if (target == null || target.dissolved) {
                    answer(c, f.cid, item("code", -11001, "msg", "包房不存在"));
                } else if (target.kickedUntil.getOrDefault(u.uid, 0L) > System.currentTimeMillis()) {
                    answer(c, f.cid, item("code", -20012, "msg", "你已被踢出包房，30分钟内无法进入"));
                } else {
                    c.uid = u.uid;
                    c.bar = b.has("barId");
                    Conn old = target.online.put(u.uid, c);
                    if (old != null && old != c) old.close();
                    List<Integer> h = history.computeIfAbsent(u.uid, k -> new CopyOnWriteArrayList<>());
                    h.remove((Integer) target.id);
                    h.add(target.id);
                    Map<String, Object> body = item("code", 1, "msg", "成功", "roomId", target.id, "owner", target.owner(), "name", target.name,
                            "num", target.online.size(), "maxUser", 100, "introduce", target.desc, "gag", target.gagEnd.getOrDefault(u.uid, 0L) > System.currentTimeMillis(),
                            "post", target.post(u.uid), "joined", target.post(u.uid) > VISITOR ? 1 : 0, "userCount", target.posts.size(),
                            // the bar's client (it enters with barId) reads liked as 0/1, the room's (roomId) as true/false
                            "likeCount", target.likes.size(), "liked", b.has("barId") ? (Object) (target.likes.contains(u.uid) ? 1 : 0) : target.likes.contains(u.uid));
                    for (Extension e : extensions) {
                        Map<String, Object> more = e.enterFields(target, u.uid);
                        if (more != null) body.putAll(more);
                    }
                    answer(c, f.cid, body);
                    if (old == null) {
                        Map<String, Object> entered = item("code", 1, "num", target.online.size(), "user", user(u));
                        for (Extension e : extensions) {
                            Map<String, Object> more = e.enteredFields(target, u.uid);
                            if (more != null) entered.putAll(more);
                        }
                        for (Conn other : target.online.values()) {
                            if (other != c) other.send(new Frame(10024, other.uid, target.id, gson.toJson(entered)));
                        }
                    }
                }
                break;
            }
            case 0:
                answer(c, 0, item("code", 1));
                break;
            case 10001:
                // the members still in the room are told who left and how many stay
                if (r != null && r.online.remove(c.uid, c)) push(r, 10001, item("code", 1, "uid", c.uid, "num", r.online.size()));
                break;
            case 10002:
            case 10003:
            case 10022:
                if (r != null && r.online.get(c.uid) == c) chat(c, r, f.cid, b);
                break;
            case 10016:
            case 10018:
                if (r != null && r.online.get(c.uid) == c) manage(c, r, f.cid, b);
                break;
            case 10021:
                if (r != null) {
                    List<Map<String, Object>> users = new ArrayList<>();
                    for (Long uid : r.online.keySet()) {
                        Store.User u = s.store.users.get(uid);
                        if (u == null) continue;
                        Map<String, Object> m = user(u);
                        m.put("postid", r.post(uid));
                        m.put("micidx", -1);
                        m.put("gag", r.gagEnd.getOrDefault(uid, 0L) > System.currentTimeMillis() ? 1 : 0);
                        users.add(m);
                    }
                    answer(c, 10021, item("code", 1, "users", users));
                }
                break;
            default:
                break;
        }
    }

    private void chat(Conn c, Room r, int cid, JsonObject b) {
        if (r.gagEnd.getOrDefault(c.uid, 0L) > System.currentTimeMillis()) {
            answer(c, 10018, item("code", -20011, "msg", "你已被禁言"));
            return;
        }
        Map<String, Object> msg = user(s.store.users.get(c.uid));
        msg.put("id", nextMsg.getAndIncrement());
        String to = b.has("toUid") ? b.get("toUid").getAsString() : "0";
        Store.User target = s.store.byUid(to);
        msg.put("toUid", target == null ? 0 : target.uid);
        if (cid == 10002) {
            msg.put("type", 1);
            msg.put("msg", b.has("message") ? b.get("message").getAsString() : "");
            if (b.has("danmu")) msg.put("danmu", b.get("danmu").getAsInt());
            if (target != null) msg.put("toNickName", target.info.get("nickname"));
        } else if (cid == 10003) {
            msg.put("type", 2);
            String id = b.has("emojiId") ? b.get("emojiId").getAsString() : "";
            msg.put("emojiId", id.matches("\\d+") ? Integer.parseInt(id) : 0);
            msg.put("path", b.has("path") ? b.get("path").getAsString() : id);
        } else {
            msg.put("type", 11);
            msg.put("key", b.has("key") ? b.get("key").getAsString() : "");
            msg.put("read", 0);
        }
        push(r, 9999, item("code", 1, "msg", msg));
    }

    /** Gag (10016 {toUid, time} minutes) or kick (10018 {toUid}) by the owner or a manager. */
    private void manage(Conn c, Room r, int cid, JsonObject b) {
        long to = b.has("toUid") ? b.get("toUid").getAsLong() : 0;
        Store.User target = s.store.users.get(to);
        int mine = r.post(c.uid);
        if (target == null || to == c.uid) {
            answer(c, cid, item("code", -3, "msg", "参数错误"));
        } else if (mine < MANAGER || r.post(to) >= mine) {
            answer(c, cid, item("code", -20010, "msg", "权限不够"));
        } else if (cid == 10016) {
            long minutes = b.has("time") ? b.get("time").getAsLong() : 1, end = System.currentTimeMillis() + minutes * 60000;
            r.gagEnd.put(to, end);
            answer(c, cid, item("code", 1, "msg", "禁言成功"));
            // the room's client reads the gagged member in uid and nickname; the bar's (it entered with barId) reads him in gaguid,
            // the one who gagged in uid and nickname ("你被…禁言"), and the minutes in time, a string
            String room = gson.toJson(item("code", 1, "uid", to, "nickname", target.info.get("nickname"), "gaguid", c.uid, "gagEndTime", end)),
                    bar = gson.toJson(item("code", 1, "uid", c.uid, "nickname", s.store.users.get(c.uid).info.get("nickname"), "gaguid", to,
                            "time", String.valueOf(minutes), "gagEndTime", end));
            for (Conn o : r.online.values()) o.send(new Frame(10017, o.uid, r.id, o.bar ? bar : room));
        } else {
            answer(c, cid, item("code", 1, "msg", "踢出成功"));
            r.kickedUntil.put(to, System.currentTimeMillis() + 30 * 60000);
            // the room's client reads the kicked member in uid and nickname; in the bar's only he is told, with the nickname of
            // the one who kicked ("你被…踢出寨吧"), and the others hear that he left, as on any exit (10001)
            String room = gson.toJson(item("code", 1, "uid", to, "nickname", target.info.get("nickname"))),
                    bar = gson.toJson(item("code", 1, "uid", String.valueOf(c.uid), "nickname", s.store.users.get(c.uid).info.get("nickname")));
            Conn kicked = r.online.remove(to);
            if (kicked != null) {
                kicked.room = null;
                kicked.send(new Frame(10019, to, r.id, kicked.bar ? bar : room));
            }
            String left = gson.toJson(item("code", 1, "uid", to, "num", r.online.size()));
            for (Conn o : r.online.values()) {
                if (!o.bar) o.send(new Frame(10019, o.uid, r.id, room));
                else if (kicked != null) o.send(new Frame(10001, o.uid, r.id, left));
            }
        }
    }

    static Map<String, Object> item(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
