package com.ixnetor.community.chat;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.ixnetor.community.StandIn;
import com.ixnetor.community.helper.ServerPortFetcher;
import com.ixnetor.community.socket.MyChatService;
import com.ixnetor.standin.ImArea;
import com.ixnetor.standin.ImArea.Frame;
import com.ixnetor.standin.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Users and friendships on the stand-in, the app's login and IM connection, and a friend's plain IM socket. */
final class ChatTestSupport {
    private static MyChatService service;

    static Store.User user(String nickname) {
        Store store = StandIn.server().store;
        Store.User u = store.register("137" + String.format("%08d", System.nanoTime() % 100000000), "pw", nickname);
        store.login(u);
        return u;
    }

    static void friends(Store.User a, Store.User b) {
        StandIn.server().store.friendsOf(a.uid).add(b.uid);
        StandIn.server().store.friendsOf(b.uid).add(a.uid);
    }

    static ImArea im() {
        return ImArea.of(StandIn.server());
    }

    /** Logs the app in as the user, the way the login path saves the session. */
    static void login(Store.User u) {
        StandIn.login(u);
    }

    /** The app's friend sync after login, so the friends' chats are listed on the Messages tab. */
    static void syncFriends(Store.User me) {
        StandIn.syncFriends(me.uid);
    }

    /** Starts the app's IM the way its sync does: the address from the server, then MyChatService bound in-process. */
    static void connect(Store.User me) {
        startIm();
        waitFor(() -> im().isOnline(me.uid));
    }

    static void startIm() {
        Application app = RuntimeEnvironment.getApplication();
        if (service == null) {
            service = Robolectric.buildService(MyChatService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyChatService.class), service.onBind(null));
        }
        ServerPortFetcher.getInstance().fetchServerAddress();
    }

    static void stop() {
        if (service != null) service.onDestroy();
        service = null;
        ServerPortFetcher.getInstance().reset();
    }

    /** Runs the main looper (and its delayed flushes) until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    /** The friend's app: a plain IM socket that signs in, sends and acknowledges like the app. */
    static class Peer {
        final Store.User user;
        final List<Frame> got = new CopyOnWriteArrayList<>();
        private final DataOutputStream out;

        Peer(Store.User user) throws IOException {
            this.user = user;
            Socket sock = new Socket(InetAddress.getLoopbackAddress(), ImArea.imPort(StandIn.server()));
            out = new DataOutputStream(sock.getOutputStream());
            DataInputStream in = new DataInputStream(sock.getInputStream());
            Thread t = new Thread(() -> {
                try {
                    while (true) {
                        Frame f = Frame.read(in);
                        got.add(f);
                        if (f.cid == 2005) send(1003, "{\"msgid\":\"" + f.body().get("msgid").getAsString() + "\"}");
                    }
                } catch (IOException ignored) {
                }
            });
            t.setDaemon(true);
            t.start();
            send(1000, "{\"driverid\":\"peer\",\"token\":\"" + user.token + "\",\"appversion\":1}");
            StandIn.waitFor(() -> find(1000, "") != null);
        }

        synchronized void send(int cid, String json) throws IOException {
            out.write(new Frame(cid, user.uid, 0, json).bytes());
            out.flush();
        }

        /** Sends one private message of the given kind (2001 text, 2002 picture, 2003 expression, 2004 voice). */
        void sendTo(Store.User to, int cid, String fields) throws IOException {
            send(cid, "{\"touid\":\"" + to.uid + "\",\"msgid\":\"" + Long.toHexString(System.nanoTime()) + "\"," + fields + "}");
        }

        /** A web request of the friend's app: a form post with his uid and token. */
        void post(String path, Object... kv) throws IOException {
            StringBuilder body = new StringBuilder("uid=" + user.uid + "&token=" + user.token);
            for (int i = 0; i + 1 < kv.length; i += 2) body.append('&').append(kv[i]).append('=').append(java.net.URLEncoder.encode(String.valueOf(kv[i + 1]), "UTF-8"));
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + StandIn.server().port() + path).openConnection();
            c.setDoOutput(true);
            try (java.io.OutputStream o = c.getOutputStream()) {
                o.write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != 200) throw new AssertionError(path + " " + c.getResponseCode());
            c.getInputStream().close();
        }

        /** An upload of the friend's app (a multipart file, as the app's uploads): the answer's key field. */
        String upload(String path, String field, byte[] data, String key) throws IOException {
            String b = "peer" + System.nanoTime();
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + StandIn.server().port() + path
                    + "?uid=" + user.uid + "&token=" + user.token).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
            try (java.io.OutputStream o = c.getOutputStream()) {
                o.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"f\"\r\n\r\n").getBytes("ISO-8859-1"));
                o.write(data);
                o.write(("\r\n--" + b + "--\r\n").getBytes("ISO-8859-1"));
            }
            String answer = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            answer = java.net.URLDecoder.decode(com.yz.util.ObfuseTableBase64.doDecode(answer), "UTF-8");
            return new com.google.gson.Gson().fromJson(answer, com.google.gson.JsonObject.class).get(key).getAsString();
        }

        /** A received private message of the given kind (extend1) containing text, or for other cids the cid itself. */
        Frame find(int kind, String text) {
            for (Frame f : got) {
                if ((f.cid == 2005 ? f.extend1 : f.cid) == kind && f.json.contains(text)) return f;
            }
            return null;
        }
    }
}
