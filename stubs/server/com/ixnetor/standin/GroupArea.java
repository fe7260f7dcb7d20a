// Stand-in server, group chat area of the oldest version: creating groups (also from a single chat),
// inviting, joining open groups, applying to others and the owner's answer, names and nicknames,
// type, kicking, quitting and disbanding, and the lists of groups a user made or joined. Not the real service.
package com.ixnetor.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static com.ixnetor.standin.StandInServer.ok;
import static com.ixnetor.standin.StandInServer.reply;

public class GroupArea {
    static final int SEATS = 10;

    /** A group; nature 1 open, 2 join by application, 3 secret. Members in joining order, with their seat and group nickname. */
    public static class Group {
        public final String id;
        public final long owner, createTime = System.currentTimeMillis();
        public volatile String name;
        public volatile int nature;
        public final Map<Long, Integer> seats = new LinkedHashMap<>();
        public final Map<Long, String> nicks = new ConcurrentHashMap<>();

        Group(String id, long owner, String name, int nature) {
            this.id = id;
            this.owner = owner;
            this.name = name;
            this.nature = nature;
        }

        synchronized boolean add(long uid) {
            if (seats.containsKey(uid)) return true;
            for (int seat = 0; seat < SEATS; seat++) {
                if (!seats.containsValue(seat)) {
                    seats.put(uid, seat);
                    return true;
                }
            }
            return false;
        }
    }

    /** An application to join: state 1 waiting, 2 accepted. */
    public static class Apply {
        public final String id, gid, reason;
        public final long uid;
        public volatile int state = 1;

        Apply(String id, String gid, long uid, String reason) {
            this.id = id;
            this.gid = gid;
            this.uid = uid;
            this.reason = reason;
        }
    }

    public final Map<String, Group> groups = new ConcurrentHashMap<>();
    public final Map<String, Apply> applies = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(5001);
    private final StandInServer s;

    GroupArea(StandInServer s) {
        this.s = s;
    }

    static void install(StandInServer s) {
        GroupArea a = new GroupArea(s);
        s.areas.put(GroupArea.class, a);
        s.routeUser("/group/create.html", (me, req) -> a.create(me, req, me.uid));
        s.routeUser("/group/invitecreate.html", (me, req) -> a.create(me, req, me.uid, s.store.byUid(req.get("fid")) == null ? me.uid
                : s.store.byUid(req.get("fid")).uid));
        s.routeUser("/group/invite.html", a::invite);
        s.routeUser("/group/upnature.html", (me, req) -> a.owned(me, req, g -> g.nature = (int) req.getLong("nature", g.nature)));
        s.routeUser("/group/upname.html", (me, req) -> a.owned(me, req, g -> g.name = req.get("groupname", g.name)));
        s.routeUser("/group/upnickname.html", a::nickname);
        s.routeUser("/group/disband.html", (me, req) -> a.owned(me, req, g -> a.groups.remove(g.id)));
        s.routeUser("/group/kick.html", a::kick);
        s.routeUser("/group/quit.html", a::quit);
        s.routeUser("/group/detail.html", (me, req) -> {
            Group g = a.groups.get(req.get("groupid", ""));
            return g == null ? reply(0, "群不存在") : ok("group", a.json(g, me), "userList", a.users(g));
        });
        s.routeUser("/group/join.html", a::join);
        s.routeUser("/group/apply.html", a::apply);
        s.routeUser("/group/handleapply.html", a::handleApply);
        s.routeUser("/group/list.html", a::list);
    }

    private Object create(Store.User me, StandInServer.Req req, long... members) {
        Group g = new Group(String.valueOf(nextId.getAndIncrement()), me.uid, req.get("groupname", me.info.get("nickname") + "的群"),
                (int) req.getLong("nature", 1));
        for (long uid : members) g.add(uid);
        for (String uid : req.get("users", "").split(",")) {
            Store.User u = s.store.byUid(uid);
            if (u != null) g.add(u.uid);
        }
        groups.put(g.id, g);
        return ok("group", json(g, me), "userList", users(g));
    }

    private Object invite(Store.User me, StandInServer.Req req) {
        Group g = groups.get(req.get("groupid", ""));
        if (g == null || !g.seats.containsKey(me.uid)) return reply(0, "你不在这个群里");
        List<Object> added = new ArrayList<>();
        for (String uid : req.get("users", "").split(",")) {
            Store.User u = s.store.byUid(uid);
            if (u == null || g.seats.containsKey(u.uid)) continue;
            if (!g.add(u.uid)) return reply(0, "群成员已满", "results", added);
            added.add(user(g, u.uid));
        }
        return ok("results", added);
    }

    private Object owned(Store.User me, StandInServer.Req req, java.util.function.Consumer<Group> change) {
        Group g = groups.get(req.get("groupid", ""));
        if (g == null) return reply(0, "群不存在");
        if (g.owner != me.uid) return reply(0, "只有群主可以操作");
        change.accept(g);
        return ok();
    }

    private Object nickname(Store.User me, StandInServer.Req req) {
        Group g = groups.get(req.get("groupid", ""));
        if (g == null || !g.seats.containsKey(me.uid)) return reply(0, "你不在这个群里");
        g.nicks.put(me.uid, req.get("nickname", ""));
        return ok();
    }

    private Object kick(Store.User me, StandInServer.Req req) {
        Store.User u = s.store.byUid(req.get("fid"));
        return owned(me, req, g -> {
            if (u != null && u.uid != g.owner) synchronized (g) { g.seats.remove(u.uid); }
        });
    }

    private Object quit(Store.User me, StandInServer.Req req) {
        Group g = groups.get(req.get("groupid", ""));
        if (g == null || !g.seats.containsKey(me.uid)) return reply(0, "你不在这个群里");
        if (g.owner == me.uid) return reply(0, "群主不能退群，请解散群");
        synchronized (g) { g.seats.remove(me.uid); }
        return ok();
    }

    private Object join(Store.User me, StandInServer.Req req) {
        Group g = groups.get(req.get("groupid", ""));
        if (g == null) return reply(0, "群不存在");
        if (g.nature != 1) return reply(0, "该群需要申请才能加入");
        return g.add(me.uid) ? ok() : reply(0, "群成员已满");
    }

    private Object apply(Store.User me, StandInServer.Req req) {
        Group g = groups.get(req.get("groupid", ""));
        if (g == null || g.nature == 3) return reply(0, "群不存在");
        if (g.seats.containsKey(me.uid)) return reply(0, "你已经在群里了");
        Apply a = new Apply(String.valueOf(nextId.getAndIncrement()), g.id, me.uid, req.get("reason", ""));
        applies.put(a.id, a);
        return ok("applyId", a.id);
    }

    private Object handleApply(Store.User me, StandInServer.Req req) {
        Apply a = applies.get(req.get("applyid", ""));
        Group g = a == null ? null : groups.get(a.gid);
        if (g == null) return reply(0, "申请不存在");
        if (g.owner != me.uid) return reply(0, "只有群主可以操作");
        if (!"2".equals(req.get("result"))) return ok();
        if (!g.add(a.uid)) return reply(0, "群成员已满");
        a.state = 2;
        return ok();
    }

    private Object list(Store.User me, StandInServer.Req req) {
        Store.User who = s.store.byUid(req.get("userid"));
        boolean created = "CREATE".equalsIgnoreCase(req.get("type", "CREATE"));
        List<Object> out = new ArrayList<>();
        for (Group g : groups.values()) {
            if (who == null || (created ? g.owner != who.uid : g.owner == who.uid || !g.seats.containsKey(who.uid))) continue;
            if (g.nature == 3 && !g.seats.containsKey(me.uid)) continue;
            Map<String, Object> m = json(g, me);
            m.put("users", users(g));
            out.add(m);
        }
        return ok("groups", out);
    }

    Map<String, Object> json(Group g, Store.User me) {
        Map<String, Object> m = new LinkedHashMap<>();
        int boy = 0;
        synchronized (g) {
            for (long uid : g.seats.keySet()) {
                Store.User u = s.store.users.get(uid);
                if (u != null && Integer.valueOf(1).equals(u.info.get("sex"))) boy++;
            }
            m.put("groupId", g.id);
            m.put("createTime", g.createTime);
            m.put("groupName", g.name);
            m.put("createUser", String.valueOf(g.owner));
            m.put("nature", g.nature);
            m.put("state", 1);
            m.put("num", g.seats.size());
            m.put("boy", boy);
            m.put("girl", g.seats.size() - boy);
            m.put("hot", g.seats.size());
            m.put("isJoin", g.seats.containsKey(me.uid));
        }
        return m;
    }

    List<Object> users(Group g) {
        List<Object> out = new ArrayList<>();
        synchronized (g) {
            for (long uid : g.seats.keySet()) out.add(user(g, uid));
        }
        return out;
    }

    private Map<String, Object> user(Group g, long uid) {
        Store.User u = s.store.users.get(uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", String.valueOf(uid));
        m.put("groupId", g.id);
        m.put("seat", g.seats.get(uid));
        String nick = g.nicks.get(uid);
        m.put("groupNickName", nick != null ? nick : u == null ? "" : u.info.get("nickname"));
        m.put("editNickName", nick != null ? 1 : 0);
        if (u != null) {
            m.put("rid", String.valueOf(u.info.get("rid")));
            m.put("sex", u.info.get("sex"));
            m.put("face", u.info.get("face"));
            // the role's face picture, by sex and level, which the chat screen fetches for each seat
            m.put("roleFace", "img/family/" + ("2".equals(String.valueOf(u.info.get("sex"))) ? "female" : "male") + "/rank" + u.info.get("level") + "_1.png");
        }
        m.put("lastActive", System.currentTimeMillis());
        return m;
    }
}
