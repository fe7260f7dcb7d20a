// Stand-in server's memory: the users it knows and their sessions. Not the real service.
package com.ixnetor.standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
    public static class User {
        public final long uid;
        public String phone, password, token;
        /** Profile fields as the app reads them (nickname, sex, age, face, diamond, ...). */
        public final Map<String, Object> info = new LinkedHashMap<>();
        User(long uid) { this.uid = uid; }
    }

    private final AtomicLong nextUid = new AtomicLong(10001);
    public final Map<Long, User> users = new ConcurrentHashMap<>();
    /** Friendships, kept in both directions: uid -> the uids of its friends. */
    public final Map<Long, Set<Long>> friends = new ConcurrentHashMap<>();

    public Set<Long> friendsOf(long uid) {
        return friends.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }

    public synchronized User register(String phone, String password, String nickname) {
        User u = new User(nextUid.getAndIncrement());
        u.phone = phone;
        u.password = password;
        u.info.put("uid", u.uid);
        u.info.put("rid", u.uid);
        u.info.put("nickname", nickname == null ? "用户" + u.uid : nickname);
        u.info.put("phone", phone);
        u.info.put("sex", 1);
        u.info.put("age", 18);
        u.info.put("diamond", 0);
        u.info.put("money", 0);
        u.info.put("level", 1);
        users.put(u.uid, u);
        return u;
    }

    public User byPhone(String phone) {
        for (User u : users.values()) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    public User byUid(String uid) {
        try { return users.get(Long.parseLong(uid)); } catch (Exception e) { return null; }
    }

    public String login(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u.token;
    }

    /** The user whose uid and token a request carries, or null. */
    public User session(StandInServer.Req req) {
        User u = byUid(req.get("uid"));
        return u != null && u.token != null && u.token.equals(req.get("token")) ? u : null;
    }
}
