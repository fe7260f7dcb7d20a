// Stand-in server: the private-chat IM socket on loopback (46-byte 'Y''Z' header, then UTF-8 JSON):
// auth, heartbeat, routing of sent messages as 2005 and keeping them until acknowledged. Not the
// real service.
package com.ixnetor.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImArea {
    /** One packet of the IM protocol. */
    public static class Frame {
        public int cid, sid, extend1, appversion;
        public long uid, timer = System.currentTimeMillis();
        public String json = "{}";

        public Frame() {
        }

        public Frame(int cid, long uid, int extend1, String json) {
            this.cid = cid;
            this.uid = uid;
            this.extend1 = extend1;
            this.json = json;
        }

        public JsonObject body() {
            return JsonParser.parseString(json).getAsJsonObject();
        }

        public byte[] bytes() {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(46 + body.length);
            b.put((byte) 'Y').put((byte) 'Z').putInt(1).putInt(1).putInt(cid).putInt(sid).putInt(body.length)
                    .putLong(uid).putLong(timer).putInt(extend1).putInt(appversion).put(body);
            return b.array();
        }

        public static Frame read(DataInputStream in) throws IOException {
            if (in.readUnsignedByte() != 'Y' | in.readUnsignedByte() != 'Z') throw new IOException("bad magic");
            Frame f = new Frame();
            in.readInt();
            in.readInt();
            f.cid = in.readInt();
            f.sid = in.readInt();
            byte[] body = new byte[in.readInt()];
            f.uid = in.readLong();
            f.timer = in.readLong();
            f.extend1 = in.readInt();
            f.appversion = in.readInt();
            in.readFully(body);
            f.json = new String(body, StandardCharsets.UTF_8);
            return f;
        }
    }

    private final StandInServer s;
    private final ServerSocket server;
    private final Map<Long, Conn> online = new ConcurrentHashMap<>();
    /** Messages delivered or waiting for each user, by msgid, until the user acknowledges them. */
    private final Map<Long, Map<String, Frame>> unacked = new ConcurrentHashMap<>();
    /** Feedback (cid 2029) sent to customer service, oldest first. */
    public final java.util.List<Frame> feedback = new java.util.concurrent.CopyOnWriteArrayList<>();

    private ImArea(StandInServer s) throws IOException {
        this.s = s;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "im-accept");
        t.setDaemon(true);
        t.start();
    }

    static void install(StandInServer s) {
        try {
            ImArea a = new ImArea(s);
            s.areas.put(ImArea.class, a);
            s.ports.put("im", a.server.getLocalPort());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void stop(StandInServer s) {
        ImArea a = of(s);
        if (a == null) return;
        try { a.server.close(); } catch (IOException ignored) { }
        for (Conn c : a.online.values()) c.close();
    }

    public static ImArea of(StandInServer s) {
        return (ImArea) s.areas.get(ImArea.class);
    }

    public static int imPort(StandInServer s) {
        return of(s).server.getLocalPort();
    }

    public boolean isOnline(long uid) {
        return online.containsKey(uid);
    }

    /** Messages the user has not acknowledged yet. */
    public int unacked(long uid) {
        Map<String, Frame> m = unacked.get(uid);
        return m == null ? 0 : m.size();
    }

    /** Tells the user's connection it was taken offline (cid 1001) and closes it. */
    public void forceOffline(long uid, String msg) {
        Conn c = online.remove(uid);
        if (c != null) {
            c.send(new Frame(1001, uid, 0, json("code", -1, "msg", msg)));
            c.close();
        }
    }

    /** Sends a text from one user to another, as if the sender's app had sent cid 2001. */
    public void sendText(long from, long to, String content) {
        route(from, new Frame(2001, from, 0, json("touid", String.valueOf(to), "content", content,
                "msgid", Long.toHexString(System.nanoTime()))));
    }

    /** Pushes a notice to a user under its own cid (e.g. friend notices 2010-2016), kept until acknowledged. */
    public void push(long to, int cid, String json) {
        JsonObject b = JsonParser.parseString(json).getAsJsonObject();
        if (!b.has("msgid")) b.addProperty("msgid", Long.toHexString(System.nanoTime()));
        Frame d = new Frame(cid, to, 0, b.toString());
        unacked.computeIfAbsent(to, k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()))
                .put(b.get("msgid").getAsString(), d);
        Conn c = online.get(to);
        if (c != null) c.send(d);
    }

    /** The frames waiting for a user's acknowledgement, oldest first. */
    public java.util.List<Frame> waiting(long to) {
        Map<String, Frame> m = unacked.get(to);
        if (m == null) return new ArrayList<>();
        synchronized (m) {
            return new ArrayList<>(m.values());
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Conn c = new Conn(server.accept());
                Thread t = new Thread(c, "im-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void handle(Conn c, Frame f) {
        switch (f.cid) {
            case 1000: {
                JsonObject b = f.body();
                Store.User u = s.store.users.get(f.uid);
                String token = b.has("token") && !b.get("token").isJsonNull() ? b.get("token").getAsString() : null;
                if (u == null || u.token == null || !u.token.equals(token)) {
                    c.send(new Frame(1000, f.uid, 0, json("code", -1, "msg", "身份验证失败")));
                    c.close();
                    return;
                }
                c.uid = u.uid;
                Conn old = online.put(u.uid, c);
                if (old != null && old != c) {
                    old.send(new Frame(1001, u.uid, 0, json("code", -1, "msg", "帐号在其他设备登录")));
                    old.close();
                }
                c.send(new Frame(1000, u.uid, 0, json("code", 1, "msg", "成功")));
                deliverWaiting(u.uid);
                break;
            }
            case 0:
                if (c.uid != 0) c.send(new Frame(0, c.uid, 0, json("code", 1, "msg", "成功")));
                break;
            case 1002:
                if (c.uid != 0) deliverWaiting(c.uid);
                break;
            case 1003: {
                Map<String, Frame> m = unacked.get(c.uid);
                JsonObject b = f.body();
                if (m != null && b.has("msgid")) m.remove(b.get("msgid").getAsString());
                break;
            }
            case 2001:
            case 2002:
            case 2003:
            case 2004:
                if (c.uid != 0) route(c.uid, f);
                break;
            case 2029:
                if (c.uid != 0) feedback.add(f);
                break;
            default:
                break;
        }
    }

    /** Delivers a sent message to its target as cid 2005 with the send cid in extend1. */
    private void route(long from, Frame f) {
        JsonObject b = f.body();
        long to;
        try {
            to = Long.parseLong(b.get("touid").getAsString());
        } catch (RuntimeException e) {
            return;
        }
        Store.User sender = s.store.users.get(from);
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(from));
        if (sender != null) {
            for (String k : new String[]{"nickname", "face", "sex", "age", "constellation"}) {
                Object v = sender.info.get(k);
                if (v instanceof Number) user.addProperty(k, (Number) v);
                else if (v != null) user.addProperty(k, String.valueOf(v));
            }
        }
        b.remove("touid");
        b.add("userinfo", user);
        if (!b.has("msgid")) b.addProperty("msgid", Long.toHexString(System.nanoTime()));
        Frame d = new Frame(2005, from, f.cid, b.toString());
        d.timer = f.timer;
        unacked.computeIfAbsent(to, k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()))
                .put(b.get("msgid").getAsString(), d);
        Conn c = online.get(to);
        if (c != null) c.send(d);
    }

    private void deliverWaiting(long uid) {
        Map<String, Frame> m = unacked.get(uid);
        Conn c = online.get(uid);
        if (m == null || c == null) return;
        synchronized (m) {
            for (Frame d : new ArrayList<>(m.values())) c.send(d);
        }
    }

    static String json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] instanceof Number) o.addProperty((String) kv[i], (Number) kv[i + 1]);
            else o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        }
        return o.toString();
    }

    private class Conn implements Runnable {
        final Socket sock;
        final DataOutputStream out;
        volatile long uid;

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
            online.remove(uid, this);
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
}
