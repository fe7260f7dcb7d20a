// Stand-in server, account area: SMS codes and accounts on the https accounts hosts (reached through
// a CONNECT tunnel with a self-signed certificate), profiles, login by password or third-party id,
// logout, third-party binding and password recovery. Not the real service.
package com.ixnetor.standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import static com.ixnetor.standin.StandInServer.ok;
import static com.ixnetor.standin.StandInServer.reply;

/**
 * Serves the account routes of a StandInServer that install registers, and keeps its own state in
 * maps shared by the handlers. Sign-up runs in order: smsCode stores a six-digit code under a
 * random ssid (and as the phone's lastCode), registerAccount checks and removes that code and
 * holds phone and password as pending under a numeric uuid counted from 900001, then
 * registerProfile turns the pending entry into a Store user and logs it in. Recovery also runs in
 * order: recoveryCode, then recoveryCheck marks the code verified, and resetPassword accepts only
 * a verified code. On a loopback port, the https hosts are served by answering a CONNECT with 200
 * and wrapping the socket in server-side TLS, using a keytool-made PKCS12 store cached in the temp
 * directory. Bytes are then pumped both ways to the server's own port on daemon threads.
 */
public class AccountArea {
    /** The https hosts the app names for SMS codes, accounts and password recovery. */
    public static final String[] TLS_HOSTS = {"accounts.community.example", "accounts.social-app.example",
            "accounts.phone-app.example", "accounts.portal.example", "accounts.appsite.example", "accounts.partnersite.example"};
    public static final String KEY_STORE_PASSWORD = "standin";

    /** Codes "sent" by SMS, kept here: the last one per phone. */
    public final Map<String, String> lastCode = new ConcurrentHashMap<>();
    /** ssid -> {phone, code, verified}. */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    /** Accounts made on the accounts host that have no profile yet: uuid -> {phone, password}. */
    private final Map<String, String[]> pending = new ConcurrentHashMap<>();
    /** Third-party accounts: "opentype:openid" -> uid. */
    public final Map<String, Long> openIds = new ConcurrentHashMap<>();
    private final AtomicLong nextPlatUid = new AtomicLong(900001);
    private final SecureRandom random = new SecureRandom();
    private final StandInServer s;
    private ServerSocket tunnel;

    AccountArea(StandInServer s) {
        this.s = s;
    }

    public static AccountArea of(StandInServer s) {
        return (AccountArea) s.areas.get(AccountArea.class);
    }

    static void install(StandInServer s) {
        AccountArea a = new AccountArea(s);
        s.areas.put(AccountArea.class, a);
        s.route("/yzcomm/getpw.do", a::smsCode);
        s.route("/comm/getpw.do", a::smsCode);
        s.route("/yzcomm/reg.do", a::registerAccount);
        s.route("/comm/reg.do", a::registerAccount);
        s.route("/user/reg.html", a::registerProfile);
        s.route("/user/login.html", a::login);
        s.route("/user/logout.html", a::logout);
        s.route("/user/invcheck.html", req -> ok());
        s.route("/qq/login", a::thirdLogin);
        s.route("/qq/reg.html", a::thirdRegister);
        s.route("/qq/checkTel.html", a::thirdPhoneCode);
        s.route("/qq/checkpwd.html", req -> a.check(a.codeOf(req.get("phone")), req.get("phone"), req.get("cap")) ? ok() : reply(13, "验证码错误"));
        s.route("/qq/checkbind.html", a::bind);
        s.route("/qq/bindinfo.html", a::bindInfo);
        for (String p : new String[]{"/app/recovery/getMessage.do", "/comm/findpw.do"}) {
            s.route(p, a::recoveryCode);
            s.plain.add(p);
        }
        for (String p : new String[]{"/app/recovery/verifyanswer.do", "/comm/checkCap.do"}) {
            s.route(p, a::recoveryCheck);
            s.plain.add(p);
        }
        s.route("/app/recovery/resetpwd.do", a::resetPassword);
        s.plain.add("/app/recovery/resetpwd.do");
        try {
            a.startTunnel();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void stop(StandInServer s) {
        AccountArea a = of(s);
        try {
            if (a != null && a.tunnel != null) a.tunnel.close();
        } catch (IOException ignored) {
        }
    }

    /** The password as stored, or its MD5 (the main version sends it hashed). */
    static boolean passwordMatches(String sent, String stored) {
        return sent != null && stored != null && (sent.equals(stored) || sent.equalsIgnoreCase(CoreArea.md5(stored)));
    }

    private boolean registered(String phone) {
        if (s.store.byPhone(phone) != null) return true;
        for (String[] p : pending.values()) if (p[0].equals(phone)) return true;
        return false;
    }

    /** Keeps a new code for phone and answers its ssid. */
    private String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        String ssid = UUID.randomUUID().toString().replace("-", "");
        codes.put(ssid, new String[]{phone, code, ""});
        lastCode.put(phone, code);
        return ssid;
    }

    private String codeOf(String phone) {
        for (Map.Entry<String, String[]> e : codes.entrySet()) if (e.getValue()[0].equals(phone) && e.getValue()[1].equals(lastCode.get(phone))) return e.getKey();
        return null;
    }

    private boolean check(String ssid, String phone, String code) {
        String[] c = ssid == null ? null : codes.get(ssid);
        return c != null && (phone == null || c[0].equals(phone)) && c[1].equals(code);
    }

    private Object smsCode(StandInServer.Req req) {
        String phone = req.get("mobileno", "");
        if (!phone.matches("1\\d{10}")) return reply(-6, "手机号码格式不正确");
        if (registered(phone)) return reply(-103, "这个号码已经注册过了");
        return ok("ssid", sendCode(phone));
    }

    private Object registerAccount(StandInServer.Req req) {
        String phone = req.get("mobileno", ""), ssid = req.get("ssid");
        if (!check(ssid, phone, req.get("verifycode"))) return reply(13, "验证码错误");
        if (req.get("pwd", "").isEmpty()) return reply(8, "密码为空");
        if (registered(phone)) return reply(-103, "此手机已经绑定其他账户");
        codes.remove(ssid);
        String uuid = String.valueOf(nextPlatUid.getAndIncrement());
        pending.put(uuid, new String[]{phone, req.get("pwd")});
        return ok("uuid", uuid, "ssid", ssid);
    }

    /** The profile of an account made on the accounts host: sex, nickname and face. */
    private Object registerProfile(StandInServer.Req req) {
        String uuid = req.get("platuid", "");
        String[] account = pending.get(uuid);
        if (account == null) return reply(-3, "参数错误");
        String nickname = req.get("nickname", "").trim();
        Object error = checkNickname(nickname);
        if (error != null) return error;
        pending.remove(uuid);
        Store.User u = s.store.register(account[0], account[1], nickname);
        u.info.put("platuid", uuid);
        return profile(u, req);
    }

    private Object checkNickname(String nickname) {
        if (nickname.isEmpty()) return reply(-7, "昵称为空");
        for (Store.User u : s.store.users.values()) if (nickname.equals(u.info.get("nickname"))) return reply(-8, "昵称重复");
        return null;
    }

    private Object profile(Store.User u, StandInServer.Req req) {
        u.info.put("sex", (int) req.getLong("sex", 1));
        byte[] face = req.files.get("face");
        u.info.put("face", face != null ? s.keep(face) : req.get("facepath", ""));
        return ok("uid", String.valueOf(u.uid), "token", s.store.login(u));
    }

    private Object login(StandInServer.Req req) {
        String phone = req.get("platuid", ""), pwd = req.get("pwd");
        Store.User u = s.store.byPhone(phone);
        if (u == null) {
            for (Map.Entry<String, String[]> e : pending.entrySet()) {
                if (e.getValue()[0].equals(phone) && passwordMatches(pwd, e.getValue()[1])) {
                    return reply(-10, "请先完善资料", "platuid", e.getKey());
                }
            }
            return reply(-9, "该手机号还没有注册");
        }
        if (!passwordMatches(pwd, u.password)) return reply(-3, "密码错误，请重新输入");
        return ok("uid", String.valueOf(u.uid), "platuid", String.valueOf(u.info.get("platuid")), "token", s.store.login(u));
    }

    private Object logout(StandInServer.Req req) {
        Store.User u = s.store.session(req);
        if (u != null) u.token = null;
        return ok();
    }

    private Object thirdLogin(StandInServer.Req req) {
        Long uid = openIds.get(req.get("opentype") + ":" + req.get("openid"));
        if (uid == null) return reply(-26, "该帐号还没有注册");
        Store.User u = s.store.users.get(uid);
        return ok("uid", String.valueOf(uid), "platuid", req.get("openid"), "token", s.store.login(u));
    }

    private Object thirdRegister(StandInServer.Req req) {
        String key = req.get("opentype") + ":" + req.get("openid");
        if (req.get("openid", "").isEmpty()) return reply(-3, "参数错误");
        if (openIds.containsKey(key)) return reply(-103, "该帐号已经注册过了");
        String nickname = req.get("nickname", "").trim();
        Object error = checkNickname(nickname);
        if (error != null) return error;
        Store.User u = s.store.register(req.get("phone"), null, nickname);
        openIds.put(key, u.uid);
        return profile(u, req);
    }

    /** Older third-party sign-up: a code to the phone; reg tells whether the phone has an account. */
    private Object thirdPhoneCode(StandInServer.Req req) {
        String phone = req.get("phone", "");
        if (!phone.matches("1\\d{10}")) return reply(-6, "手机号码格式不正确");
        Store.User u = s.store.byPhone(phone);
        sendCode(phone);
        return ok("reg", u == null ? 0 : 1, "uid", u == null ? "" : String.valueOf(u.uid));
    }

    private Object bind(StandInServer.Req req) {
        Store.User me = s.store.session(req);
        if (me == null) return CoreArea.expired();
        String key = req.get("opentype") + ":" + req.get("openid");
        Long owner = openIds.putIfAbsent(key, me.uid);
        return owner == null || owner == me.uid ? ok() : reply(-103, "该帐号已绑定其他宅友号");
    }

    private Object bindInfo(StandInServer.Req req) {
        Store.User me = s.store.session(req);
        if (me == null) return CoreArea.expired();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : openIds.entrySet()) {
            if (e.getValue() != me.uid) continue;
            String[] k = e.getKey().split(":", 2);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uid", me.uid);
            m.put("openType", Integer.parseInt(k[0]));
            m.put("openId", k[1]);
            m.put("nickname", me.info.get("nickname"));
            m.put("phone", me.phone);
            list.add(m);
        }
        return ok("uid", me.uid, "token", me.token, "account", list);
    }

    private Object recoveryCode(StandInServer.Req req) {
        String phone = req.get("phone", "");
        if (s.store.byPhone(phone) == null) return reply(-9, "该手机号还没有注册");
        String uuid = sendCode(phone);
        return ok("uuid", uuid, "ssid", uuid);
    }

    private Object recoveryCheck(StandInServer.Req req) {
        String uuid = req.get("uuid");
        if (!check(uuid, null, req.get("answer"))) return reply(13, "验证码错误");
        codes.get(uuid)[2] = "verified";
        return ok();
    }

    private Object resetPassword(StandInServer.Req req) {
        String[] c = codes.get(req.get("uuid", ""));
        if (c == null || !"verified".equals(c[2])) return reply(13, "请先验证手机");
        if (req.get("pwd", "").isEmpty()) return reply(8, "密码为空");
        codes.remove(req.get("uuid"));
        s.store.byPhone(c[0]).password = req.get("pwd");
        return ok();
    }

    // ---- https: CONNECT tunnel on loopback, TLS with a self-signed certificate, then the API port

    /** A PKCS12 key store holding the certificate for TLS_HOSTS; clients trust it as their trust store. */
    public static synchronized File keyStore() throws IOException, InterruptedException {
        File f = new File(System.getProperty("java.io.tmpdir"), "standin-accounts-1.p12");
        if (f.exists()) return f;
        File tmp = File.createTempFile("standin", ".p12");
        tmp.delete();
        StringBuilder san = new StringBuilder("SAN=");
        for (String h : TLS_HOSTS) san.append(san.length() > 4 ? "," : "").append("dns:").append(h);
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "standin",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=accounts.example", "-ext", san.toString(),
                "-keystore", tmp.getPath(), "-storetype", "PKCS12", "-storepass", KEY_STORE_PASSWORD, "-keypass", KEY_STORE_PASSWORD)
                .redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
        Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return f;
    }

    /** The loopback port that takes CONNECT requests for the https hosts (the https.proxyPort). */
    public int tunnelPort() {
        return tunnel.getLocalPort();
    }

    private void startTunnel() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore().toPath())) {
            ks.load(in, KEY_STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEY_STORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket c = tunnel.accept();
                    daemon(() -> serveTunnel(c, ctx));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private void serveTunnel(Socket c, SSLContext ctx) {
        try (Socket client = c) {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (head.length() < 4 || !head.substring(head.length() - 4).equals("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head.append((char) b);
            }
            if (!head.toString().startsWith("CONNECT ")) return;
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket tls = (SSLSocket) ctx.getSocketFactory().createSocket(client, "localhost", client.getPort(), false);
            tls.setUseClientMode(false);
            try (Socket api = new Socket(InetAddress.getLoopbackAddress(), s.port())) {
                daemon(() -> pump(tls, api));
                pump(api, tls);
            }
        } catch (IOException ignored) {
        }
    }

    private static void pump(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            try {
                to.close();
                from.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "standin-tls");
        t.setDaemon(true);
        t.start();
    }
}
