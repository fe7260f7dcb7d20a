// Stand-in server, friends area: search, friend requests and replies, remark names, sets (groups),
// acquaintance tags, deleting, the black list and the phone book; pushes the IM friend notices
// (2010 request, 2011 accepted, 2015 contact became a friend) to the other user. Not the real service.
package com.ixnetor.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import static com.ixnetor.standin.StandInServer.ok;
import static com.ixnetor.standin.StandInServer.reply;

public class FriendArea {
    /** The sets every user has: id, name, capacity. New friends go to "4"; "666" holds black-listed friends. */
    static final String[][] SETS = {{"1", "挚友", "10"}, {"2", "好友", "200"}, {"3", "熟人", "200"}, {"4", "新宅友", "500"}};
    static final String BLACK_SET = "666";
    static final int PAGE_SIZE = 20;

    /** A friend request; state 1 waiting, 2 accepted, 3 refused. */
    public static class Apply {
        public final long from, to, time = System.currentTimeMillis();
        public final String reason;
        public final int way;
        public volatile int state = 1;

        Apply(long from, long to, String reason, int way) {
            this.from = from;
            this.to = to;
            this.reason = reason;
            this.way = way;
        }
    }

    public final List<Apply> applies = new CopyOnWriteArrayList<>();
    /** user -> friend -> set id / remark name / acquaintance tag id. */
    public final Map<Long, Map<Long, String>> sets = new ConcurrentHashMap<>(), remarks = new ConcurrentHashMap<>(),
            acqOf = new ConcurrentHashMap<>();
    /** user -> tag id -> tag name. */
    public final Map<Long, Map<String, String>> acqs = new ConcurrentHashMap<>();
    /** user -> black-listed uid -> the set the friend was in before ("" for non-friends). */
    public final Map<Long, Map<Long, String>> black = new ConcurrentHashMap<>();
    /** user -> phones invited by SMS / phones of the uploaded phone book. */
    public final Map<Long, Set<String>> invited = new ConcurrentHashMap<>(), phoneBook = new ConcurrentHashMap<>();
    private final AtomicLong nextAcq = new AtomicLong(100);
    private final StandInServer s;

    FriendArea(StandInServer s) {
        this.s = s;
    }

    public static FriendArea of(StandInServer s) {
        return (FriendArea) s.areas.get(FriendArea.class);
    }

    static void install(StandInServer s) {
        FriendArea a = new FriendArea(s);
        s.areas.put(FriendArea.class, a);
        s.routeUser("/friend/apply.html", a::apply);
        s.routeUser("/friend/add.html", a::answer);
        s.routeUser("/friend/applylist.html", (me, req) -> a.applyList(me, (int) req.getLong("page", 1), false));
        s.routeUser("/friend/newapply.html", (me, req) -> a.applyList(me, 1, true));
        s.routeUser("/user/search.html", a::searchOne);
        s.routeUser("/friend/search.html", a::search);
        s.routeUser("/friend/set.html", a::setList);
        s.routeUser("/sync/friends.html", a::friendList);
        s.routeUser("/friend/upmark.html", a::mark);
        s.routeUser("/friend/upgroup.html", a::changeSet);
        s.routeUser("/friend/delete.html", a::delete);
        s.routeUser("/friend/black.html", a::addBlack);
        s.routeUser("/friend/cancel/black.html", a::cancelBlack);
        s.routeUser("/friend/getblacklist.html", a::blackList);
        s.routeUser("/friend/addremark.html", a::addAcq);
        s.routeUser("/friend/delremark.html", a::removeAcq);
        s.routeUser("/friendremark/update.html", a::renameAcq);
        s.routeUser("/friend/remark.html", (me, req) -> a.acqList(me, false));
        s.routeUser("/friendremark/getlist.html", (me, req) -> a.acqList(me, true));
        s.routeUser("/friend/contacts.html", a::matchContacts);
        s.routeUser("/friend/upsms.html", a::invite);
        s.routeUser("/friend/sendsms.html", a::invite);
        s.routeUser("/sync/contacts.html", a::uploadContacts);
        s.routeUser("/friend/zhaiyou.html", a::friendsOfFriends);
    }

    static <K, V> Map<K, V> of(Map<Long, Map<K, V>> m, long uid) {
        return m.computeIfAbsent(uid, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    public boolean friends(long a, long b) {
        return s.store.friendsOf(a).contains(b);
    }

    /** Makes a and b friends; a keeps b in setOfB, b keeps a in setOfA. */
    public void befriend(long a, long b, String setOfB, String setOfA) {
        s.store.friendsOf(a).add(b);
        s.store.friendsOf(b).add(a);
        of(sets, a).put(b, setOfB);
        of(sets, b).put(a, setOfA);
    }

    Map<String, Object> user(Store.User u) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("uid", String.valueOf(u.uid));
        for (String k : new String[]{"nickname", "face", "sex", "age", "constellation", "level", "lev"}) {
            Object v = u.info.get(k);
            p.put(k, v != null ? v : k.equals("face") || k.equals("constellation") ? "" : k.equals("nickname") ? "用户" + u.uid : 0);
        }
        return p;
    }

    private void push(long to, int cid, Map<String, Object> body) {
        ImArea im = ImArea.of(s);
        if (im != null) im.push(to, cid, new Gson().toJson(body));
    }

    private Object apply(Store.User me, StandInServer.Req req) {
        Store.User to = s.store.byUid(req.get("fid"));
        if (to == null) return reply(-3, "该用户不存在");
        if (to.uid == me.uid) return reply(-1, "不能添加自己为好友");
        if (friends(me.uid, to.uid)) return reply(-5002, "你们已经是宅友了");
        if (of(black, to.uid).containsKey(me.uid)) return reply(-5004, "对方拒绝接收你的申请");
        for (Apply old : applies) if (old.from == me.uid && old.to == to.uid && old.state == 1) applies.remove(old);
        Apply a = new Apply(me.uid, to.uid, req.get("reason", ""), (int) req.getLong("from", 1));
        applies.add(a);
        Map<String, Object> info = user(me);
        info.put("setId", "4");
        push(to.uid, 2010, item("content", a.reason, "userinfo", info));
        return ok();
    }

    /** Reply to the request of fid: result 1 accepts (fid goes to set "group"), anything else refuses. */
    private Object answer(Store.User me, StandInServer.Req req) {
        Store.User from = s.store.byUid(req.get("fid"));
        if (from == null) return reply(-3, "该用户不存在");
        Apply a = null;
        for (Apply x : applies) if (x.from == from.uid && x.to == me.uid && x.state == 1) a = x;
        if (a == null) return friends(me.uid, from.uid) ? reply(-5002, "你们已经是宅友了") : reply(-5003, "该申请已过期");
        if (!"1".equals(req.get("result"))) {
            a.state = 3;
            return ok();
        }
        a.state = 2;
        befriend(me.uid, from.uid, set(req.get("group")), "4");
        if (!req.get("remark", "").isEmpty()) of(remarks, me.uid).put(from.uid, req.get("remark"));
        Map<String, Object> info = user(me);
        info.put("setId", "4");
        info.put("isfriend", 1);
        push(from.uid, 2011, item("content", "我通过了你的宅友申请，现在我们可以开始聊天了", "userinfo", info));
        return ok();
    }

    static String set(String id) {
        for (String[] set : SETS) if (set[0].equals(id)) return id;
        return "4";
    }

    private Object applyList(Store.User me, int page, boolean waitingOnly) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Apply a : applies) {
            Store.User u = s.store.users.get(a.from);
            if (a.to != me.uid || u == null || a.state == 3 || (waitingOnly && a.state != 1)) continue;
            Map<String, Object> d = user(u);
            d.put("uid", u.uid);
            d.put("reason", a.reason);
            d.put("state", a.state);
            d.put("from", a.way);
            d.put("expirestime", a.time + 7 * 24 * 3600 * 1000L);
            all.add(0, d);
        }
        int pages = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        List<Map<String, Object>> data = all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE));
        return ok("page", page, "totalCount", all.size(), "totalPage", pages, "data", new ArrayList<>(data));
    }

    private Store.User find(String key) {
        Store.User u = s.store.byUid(key);
        return u != null ? u : s.store.byPhone(key);
    }

    /** One user by id or phone. */
    private Object searchOne(Store.User me, StandInServer.Req req) {
        Store.User u = find(req.get("search", ""));
        if (u == null) return reply(-2, "没有搜索到该用户");
        return ok("results", item("uid", String.valueOf(u.uid), "nickname", u.info.get("nickname"), "phone", u.phone,
                "face", u.info.get("face") == null ? "" : u.info.get("face"), "sex", u.info.get("sex")));
    }

    /** Users whose id or phone is the keyword, or whose nickname contains it; pages of 20 from 1. */
    private Object search(Store.User me, StandInServer.Req req) {
        String key = req.get("keyword", "").trim();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.User u : s.store.users.values()) {
            Object nick = u.info.get("nickname");
            if (key.isEmpty() || !(key.equals(String.valueOf(u.uid)) || key.equals(u.phone) || (nick != null && String.valueOf(nick).contains(key))))
                continue;
            Map<String, Object> d = user(u);
            d.put("uid", u.uid);
            d.put("faceimg", d.remove("face"));
            all.add(d);
        }
        int page = (int) Math.max(1, req.getLong("page", 1));
        return ok("data", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE))));
    }

    private Object setList(Store.User me, StandInServer.Req req) {
        Map<Long, String> mine = of(sets, me.uid);
        List<Map<String, Object>> result = new ArrayList<>();
        for (String[] set : SETS) result.add(item("setId", set[0], "setName", set[1], "capacity", Integer.parseInt(set[2]), "friends", inSet(me, mine, set[0])));
        List<String> blacked = inSet(me, mine, BLACK_SET);
        if (!blacked.isEmpty()) result.add(item("setId", BLACK_SET, "setName", "黑名单", "friends", blacked));
        return ok("result", result);
    }

    private List<String> inSet(Store.User me, Map<Long, String> mine, String setId) {
        List<String> uids = new ArrayList<>();
        for (Long f : s.store.friendsOf(me.uid)) if (setId.equals(mine.getOrDefault(f, "4"))) uids.add(String.valueOf(f));
        return uids;
    }

    private Object friendList(Store.User me, StandInServer.Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Long f : s.store.friendsOf(me.uid)) {
            Store.User u = s.store.users.get(f);
            if (u == null) continue;
            Map<String, Object> d = user(u);
            d.put("markname", of(remarks, me.uid).getOrDefault(f, ""));
            list.add(d);
        }
        return ok("friends", list);
    }

    /** markname sets the remark name; remark (older screens) files the friend under the tag of that name. */
    private Object mark(Store.User me, StandInServer.Req req) {
        long fid = req.getLong("fid", 0);
        if (!friends(me.uid, fid)) return reply(-1, "对方还不是你的宅友");
        if (req.get("markname") != null) {
            of(remarks, me.uid).put(fid, req.get("markname"));
            return ok();
        }
        String name = req.get("remark", "");
        for (Map.Entry<String, String> tag : of(acqs, me.uid).entrySet()) {
            if (tag.getValue().equals(name)) {
                of(acqOf, me.uid).put(fid, tag.getKey());
                return ok();
            }
        }
        if (name.isEmpty() || name.equals("默认分组")) {
            of(acqOf, me.uid).remove(fid);
            return ok();
        }
        return reply(-1, "没有这个熟人标签");
    }

    private Object changeSet(Store.User me, StandInServer.Req req) {
        long fid = req.getLong("fid", 0);
        if (!friends(me.uid, fid)) return reply(-1, "对方还不是你的宅友");
        String gid = req.get("gid", "");
        for (String[] set : SETS) {
            if (!set[0].equals(gid)) continue;
            int capacity = Integer.parseInt(set[2]);
            if (inSet(me, of(sets, me.uid), gid).size() >= capacity) return reply(-6, "该分组已满", "maxnum", capacity);
            of(sets, me.uid).put(fid, gid);
            return ok("maxnum", capacity);
        }
        return reply(-1, "没有这个分组");
    }

    private Object delete(Store.User me, StandInServer.Req req) {
        long fid = req.getLong("fid", 0);
        if (!friends(me.uid, fid)) return reply(-1, "对方还不是你的宅友");
        for (long[] pair : new long[][]{{me.uid, fid}, {fid, me.uid}}) {
            s.store.friendsOf(pair[0]).remove(pair[1]);
            of(sets, pair[0]).remove(pair[1]);
            of(remarks, pair[0]).remove(pair[1]);
            of(acqOf, pair[0]).remove(pair[1]);
        }
        return ok();
    }

    private Object addBlack(Store.User me, StandInServer.Req req) {
        Store.User u = s.store.byUid(req.get("fid"));
        if (u == null) return reply(-3, "该用户不存在");
        if (u.uid == me.uid) return reply(-1, "不能拉黑自己");
        if (of(black, me.uid).containsKey(u.uid)) return ok();
        boolean friend = friends(me.uid, u.uid);
        of(black, me.uid).put(u.uid, friend ? of(sets, me.uid).getOrDefault(u.uid, "4") : "");
        if (friend) of(sets, me.uid).put(u.uid, BLACK_SET);
        return ok();
    }

    /** Takes fid off the black list; setid is the set a friend goes back to ("" for others). */
    private Object cancelBlack(Store.User me, StandInServer.Req req) {
        long fid = req.getLong("fid", 0);
        String before = of(black, me.uid).remove(fid);
        if (before == null) return reply(-1, "对方不在黑名单中");
        String setid = friends(me.uid, fid) ? (before.isEmpty() ? "4" : before) : "";
        if (!setid.isEmpty()) of(sets, me.uid).put(fid, setid);
        return ok("setid", setid);
    }

    private Object blackList(Store.User me, StandInServer.Req req) {
        List<String> users = new ArrayList<>();
        List<Map<String, Object>> profiles = new ArrayList<>();
        for (Long uid : new ArrayList<>(of(black, me.uid).keySet())) {
            Store.User u = s.store.users.get(uid);
            if (u == null) continue;
            users.add(String.valueOf(uid));
            Map<String, Object> d = user(u);
            d.put("uid", u.uid);
            d.put("isfriend", friends(me.uid, uid) ? 1 : 0);
            profiles.add(d);
        }
        return ok("users", users, "user", profiles);
    }

    private Object addAcq(Store.User me, StandInServer.Req req) {
        String name = req.get("remark", "").trim();
        if (name.isEmpty()) return reply(-1, "标签不能为空");
        if (of(acqs, me.uid).containsValue(name)) return reply(-1, "已有这个熟人标签");
        String id = String.valueOf(nextAcq.incrementAndGet());
        of(acqs, me.uid).put(id, name);
        return ok("rmid", id, "remark", name);
    }

    private Object removeAcq(Store.User me, StandInServer.Req req) {
        String id = req.get("rmid", "");
        if (of(acqs, me.uid).remove(id) == null) return reply(-1, "没有这个熟人标签");
        of(acqOf, me.uid).values().removeIf(id::equals);
        return ok();
    }

    private Object renameAcq(Store.User me, StandInServer.Req req) {
        String id = req.get("acqid", "");
        if (!of(acqs, me.uid).containsKey(id)) return reply(-1, "没有这个熟人标签");
        of(acqs, me.uid).put(id, req.get("acqname", ""));
        return ok();
    }

    /** The tags ({acqid, acqname}), with their friends when asked; "0" is the default group. */
    private Object acqList(Store.User me, boolean withFriends) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, String> tags = new LinkedHashMap<>();
        if (withFriends) tags.put("0", "默认分组");
        tags.putAll(of(acqs, me.uid));
        for (Map.Entry<String, String> tag : tags.entrySet()) {
            Map<String, Object> d = item("acqid", tag.getKey(), "acqname", tag.getValue());
            if (withFriends) {
                List<String> uids = new ArrayList<>();
                for (Long f : s.store.friendsOf(me.uid)) if (tag.getKey().equals(of(acqOf, me.uid).getOrDefault(f, "0"))) uids.add(String.valueOf(f));
                d.put("friends", uids);
            }
            list.add(d);
        }
        return withFriends ? ok("results", list) : ok("acqs", list);
    }

    /** Phone numbers (comma separated) -> state 0 unknown, 1 invited, 2 user, 3 friend; unknown ones are left out. */
    private Object matchContacts(Store.User me, StandInServer.Req req) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (String phone : req.get("number", "").split(",")) {
            phone = phone.trim();
            if (phone.isEmpty()) continue;
            Store.User u = s.store.byPhone(phone);
            if (u != null && u.uid != me.uid) {
                Map<String, Object> d = user(u);
                d.put("phone", phone);
                d.put("state", friends(me.uid, u.uid) ? 3 : 2);
                result.add(d);
            } else if (u == null && of2(invited, me.uid).contains(phone)) {
                result.add(item("phone", phone, "state", 1));
            }
        }
        return ok("result", result);
    }

    static Set<String> of2(Map<Long, Set<String>> m, long uid) {
        return m.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }

    private Object invite(Store.User me, StandInServer.Req req) {
        String phone = req.get("phone", "").trim();
        if (phone.isEmpty()) return reply(-1, "手机号不能为空");
        of2(invited, me.uid).add(phone);
        return ok();
    }

    /** The uploaded phone book ([{name, phone}]); its registered users become friends and get 2015. */
    private Object uploadContacts(Store.User me, StandInServer.Req req) {
        JsonElement list;
        try {
            list = JsonParser.parseString(req.get("list", "[]"));
        } catch (RuntimeException e) {
            return reply(-1, "通讯录格式错误");
        }
        if (!list.isJsonArray()) return reply(-1, "通讯录格式错误");
        for (JsonElement e : (JsonArray) list) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("phone")) continue;
            String phone = e.getAsJsonObject().get("phone").getAsString();
            of2(phoneBook, me.uid).add(phone);
            Store.User u = s.store.byPhone(phone);
            if (u == null || u.uid == me.uid || friends(me.uid, u.uid)) continue;
            befriend(me.uid, u.uid, "4", "4");
            Map<String, Object> info = user(me);
            info.put("setid", "4");
            info.put("from", 2);
            info.put("reason", "通讯录好友");
            info.put("phone", me.phone);
            info.put("markname", "");
            push(u.uid, 2015, item("nickname", me.info.get("nickname"), "content", "你的通讯录好友" + me.info.get("nickname") + "已经成为你的宅友", "user", info));
        }
        return ok();
    }

    /** Friends of my friends who are not mine yet, with the friend between us (middleman); pages from 1. */
    private Object friendsOfFriends(Store.User me, StandInServer.Req req) {
        List<Map<String, Object>> all = new ArrayList<>();
        Set<Long> seen = ConcurrentHashMap.newKeySet();
        for (Long f : s.store.friendsOf(me.uid)) {
            Store.User middle = s.store.users.get(f);
            for (Long ff : s.store.friendsOf(f)) {
                Store.User u = s.store.users.get(ff);
                if (middle == null || u == null || ff == me.uid || friends(me.uid, ff) || !seen.add(ff)) continue;
                all.add(item("uid", String.valueOf(ff), "face", u.info.getOrDefault("face", ""), "nickname", u.info.get("nickname"),
                        "sex", u.info.get("sex"), "middleman", middle.info.get("nickname"), "time", System.currentTimeMillis(), "state", 0));
            }
        }
        int page = (int) Math.max(1, req.getLong("p", 1)), size = (int) Math.max(1, req.getLong("pagesize", PAGE_SIZE));
        return ok("downurl", "", "users", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))));
    }

    static Map<String, Object> item(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
