// Stand-in server, core area: user sync, hot data catalogues, the IM address, version check, log
// upload, picture and voice upload. Not the real service.
package com.ixnetor.standin;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.ixnetor.standin.StandInServer.ok;
import static com.ixnetor.standin.StandInServer.reply;

public class CoreArea {
    /** kind (= flag in the check answer), path, md5 field of the answer, md5 param of the check. */
    private static final String[][] HOT = {
            {"recharge", "/setting/recharge.html", "rechargeMd5", "rechargeMd5"},
            {"gift", "/setting/gift.html", "giftMd5", "giftMd5"},
            {"motoring", "/setting/motoring.html", "motringMd5", "motringMd5"},
            {"expression", "/setting/expression.html", "expressionMd5", "expressionMd5"},
            {"giftcount", "/setting/giftcount.html", "md5", "giftCountMd5"},
            {"mood", "/setting/mood.html", "moodMd5", "moodMd5"},
            {"action", "/setting/action.html", "actionMd5", "actionMd5"},
            {"emoticon", "/setting/emoticon.html", "emoticonMd5", "emoticonMd5"}};

    /** Picture quality the sync answer tells the app to compress uploads to. */
    public int compress = 80;
    /** The published release {versionName, version, title, text, downurl, enforce}, or null. */
    public volatile Map<String, Object> release;
    /** Hot data catalogues by kind; items name their resources by blob key. */
    public final Map<String, List<Map<String, Object>>> hot = new ConcurrentHashMap<>();
    /** The live share templates of the user config (stype 1 the anchor's, 2 a viewer's); the app fills #uid#, #face#, #nickname# and the #i..# of its user. */
    public final List<Map<String, Object>> liveShare = new CopyOnWriteArrayList<>();
    /** Uploaded device reports and live log files. */
    public final List<Map<String, Object>> logs = new CopyOnWriteArrayList<>();
    private final StandInServer s;

    CoreArea(StandInServer s) {
        this.s = s;
    }

    public static CoreArea of(StandInServer s) {
        return (CoreArea) s.areas.get(CoreArea.class);
    }

    static void install(StandInServer s) {
        CoreArea a = new CoreArea(s);
        s.areas.put(CoreArea.class, a);
        a.fillCatalogues();
        s.route("/sync/userinfo.html", a::syncUser);
        s.route("/sync/otheruser.html", a::syncOthers);
        s.route("/sync/scoket.html", a::imAddress);
        s.route("/update/yz", a::checkVersion);
        s.route("/stat/log", a::deviceLog);
        s.route("/upload/livelog.html", a::liveLog);
        s.route("/upload/img.html", a::uploadImage);
        s.route("/upload/voice.html", a::uploadVoice);
        s.route("/setting/settingupdate.html", a::checkHotData);
        s.routeUser("/user/config.html", (me, req) -> ok("liveshare", a.liveShare));
        String page = "http://127.0.0.1:" + s.port() + "/live/";
        a.liveShare.add(item("stype", 1, "title", "#inickname#正在直播", "content", "快来看#inickname#的直播", "href", page + "#iuid#", "img", "#iface#"));
        a.liveShare.add(item("stype", 2, "title", "#nickname#的直播", "content", "#inickname#邀你一起看#nickname#的直播", "href", page + "#uid#", "img", "#face#"));
        for (String[] k : HOT) {
            s.route(k[1], req -> {
                List<Map<String, Object>> data = a.hot.get(k[0]);
                return data == null || data.isEmpty() ? reply(-2, "暂无数据") : ok(k[2], md5(new Gson().toJson(data)), "data", data);
            });
        }
    }

    public static Map<String, Object> expired() {
        return reply(-4, "帐号失效，请重新登录");
    }

    /** A user's profile as the sync answers carry it, seen by viewer (isfriend 1 / 0). */
    public Map<String, Object> profile(Store.User u, Store.User viewer) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("face", "");
        p.putAll(u.info);
        p.put("uid", u.uid);
        p.put("isfriend", viewer != null && s.store.friendsOf(viewer.uid).contains(u.uid) ? 1 : 0);
        return p;
    }

    /** Own profile (stack A: uid and token) or, for the older stack, that of userid. */
    private Object syncUser(StandInServer.Req req) {
        Store.User me = s.store.session(req);
        if (me == null) return expired();
        Store.User target = req.get("userid") == null ? me : s.store.byUid(req.get("userid"));
        if (target == null) return reply(-3, "用户不存在");
        Object level = me.info.get("level");
        return ok("user", profile(target, me), "config", item("level", level, "compress", compress));
    }

    /** One other user (fid) and, for the older stack, the profiles of all friends. */
    private Object syncOthers(StandInServer.Req req) {
        Store.User me = s.store.session(req);
        if (me == null) return expired();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Long f : s.store.friendsOf(me.uid)) {
            Store.User u = s.store.users.get(f);
            if (u == null) continue;
            Map<String, Object> i = item("uid", String.valueOf(u.uid), "faceimg", u.info.get("face"), "birthday", u.info.get("birth"));
            for (String k : new String[]{"nickname", "mood", "sex", "constellation", "comment", "phone", "age"}) i.put(k, u.info.get(k));
            list.add(i);
        }
        Map<String, Object> answer = ok("userinfo", list);
        if (req.get("fid") != null) {
            Store.User other = s.store.byUid(req.get("fid"));
            if (other == null) return reply(-3, "用户不存在");
            answer.put("user", profile(other, me));
        }
        return answer;
    }

    private Object imAddress(StandInServer.Req req) {
        if (s.store.session(req) == null) return expired();
        Integer port = s.ports.get("im");
        return port == null ? reply(-1, "聊天服务暂不可用") : ok("ip", "127.0.0.1", "port", port);
    }

    private Object checkVersion(StandInServer.Req req) {
        Map<String, Object> r = release;
        if (r == null || compareVersions(String.valueOf(r.get("versionName")), req.get("appversion", "0")) <= 0) {
            return reply(-21, "当前已经是最新版本");
        }
        return ok("result", r);
    }

    /** Publishes a release whose package is served at downurl. */
    public void publish(String versionName, int version, String title, String text, boolean enforce, byte[] apk) {
        release = item("versionName", versionName, "version", version, "title", title, "text", text,
                "downurl", "http://127.0.0.1:" + s.port() + "/comm" + s.keep(apk), "enforce", enforce ? 1 : 0);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String s) {
        try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (NumberFormatException e) { return 0; }
    }

    private Object deviceLog(StandInServer.Req req) {
        Map<String, Object> log = new LinkedHashMap<>(req.params);
        log.put("time", System.currentTimeMillis());
        logs.add(log);
        return ok();
    }

    private Object liveLog(StandInServer.Req req) {
        if (s.store.session(req) == null) return expired();
        byte[] file = req.files.get("live");
        if (file == null) return reply(-1, "没有收到文件");
        Map<String, Object> log = new LinkedHashMap<>(req.params);
        log.put("file", s.keep(file));
        logs.add(log);
        return ok();
    }

    private Object uploadImage(StandInServer.Req req) {
        if (s.store.session(req) == null) return expired();
        byte[] img = req.files.get("img");
        if (img == null) return reply(-1, "没有收到图片");
        String key = s.keep(img);
        String format = img.length > 3 && img[0] == (byte) 0x89 && img[1] == 'P' ? "png" : img.length > 3 && img[0] == 'G' && img[1] == 'I' ? "gif" : "jpg";
        return ok("imgkey", key, "format", format, "imgdownurl", "http://127.0.0.1:" + s.port() + "/msg/img/down/" + key, "md5", md5(img));
    }

    private Object uploadVoice(StandInServer.Req req) {
        if (s.store.session(req) == null) return expired();
        byte[] voice = req.files.get("voice");
        if (voice == null) return reply(-1, "没有收到语音");
        String key = s.keep(voice);
        return ok("voicekey", key, "voicedownurl", "http://127.0.0.1:" + s.port() + "/msg/voice/down/" + key);
    }

    /** One flag per kind: true when the app's md5 differs from the catalogue's. */
    private Object checkHotData(StandInServer.Req req) {
        Map<String, Object> answer = ok("level", false);
        for (String[] k : HOT) {
            List<Map<String, Object>> data = hot.get(k[0]);
            answer.put(k[0], data != null && !data.isEmpty() && !md5(new Gson().toJson(data)).equals(req.get(k[3], "")));
        }
        return answer;
    }

    private void fillCatalogues() {
        hot.put("recharge", list(item("id", 1, "diamond", 60, "addnum", 0, "amount", 6, "freenum", 0, "sale", 0, "isdouble", 0),
                item("id", 2, "diamond", 300, "addnum", 30, "amount", 30, "freenum", 0, "sale", 0, "isdouble", 0),
                item("id", 3, "diamond", 980, "addnum", 120, "amount", 98, "freenum", 0, "sale", 1, "isdouble", 1)));
        hot.put("gift", list(gift(20008, "龙虾", 10, 0xd04020), gift(20009, "小猪", 1, 0xf0a0b0), gift(20010, "红酒", 5, 0x801020)));
        Map<String, Object> car = res(item("mid", 1, "name", "跑车", "price", 100.0, "limitprice", 80.0, "timelimit", 30, "status", 1,
                "approach", 1, "descript", "进场特效", "mtype", 1, "currency", 3, "effect", 1, "charm", 50),
                "resource", "md5", png(0x2040c0));
        car.put("resource", "/comm" + car.get("resource"));
        hot.put("motoring", list(car));
        hot.put("expression", list(res(item("epid", 1, "epname", "微笑"), "reskey", "md5", png(0xf0d000))));
        hot.put("giftcount", list(item("num", 1, "desc", "一心一意"), item("num", 10, "desc", "十全十美"),
                item("num", 66, "desc", "一切顺利"), item("num", 520, "desc", "我爱你"), item("num", 1314, "desc", "一生一世")));
        Map<String, Object> mood = res(item("moid", "1", "moodname", "开心", "appversion", "1"), "reskey", "md5", png(0xffc000));
        hot.put("mood", list(res(mood, "darkreskey", "darkmd5", png(0x806000))));
        Map<String, Object> action = res(item("acid", "1", "acname", "挥手", "actype", 1, "sex", 0, "modeList", "", "appversion", "1"),
                "icon", "iconmd5", png(0x40c040));
        hot.put("action", list(res(action, "reskey", "md5", zip("wave.png", png(0x40c040)))));
        hot.put("emoticon", list(res(item(), "emodownurl", "md5", "(^_^)".getBytes(java.nio.charset.StandardCharsets.UTF_8))));
    }

    private Map<String, Object> gift(int gid, String name, int price, int rgb) {
        Map<String, Object> g = item("gid", gid, "name", name, "charm", String.valueOf(price), "price", price, "currency", 3,
                "level", 1, "status", 1, "timelimit", "0", "giveprice", 0, "givecurrency", 0, "subimg", "");
        return res(res(g, "resource", "md5", png(rgb)), "darkRes", "darkMd5", png(rgb / 2 & 0x7f7f7f));
    }

    /** Keeps data as a blob and names it in item[keyField], its md5 in item[md5Field]. */
    private Map<String, Object> res(Map<String, Object> item, String keyField, String md5Field, byte[] data) {
        item.put(keyField, s.keep(data));
        item.put(md5Field, md5(data));
        return item;
    }

    private static Map<String, Object> item(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SafeVarargs
    private static List<Map<String, Object>> list(Map<String, Object>... items) {
        return new CopyOnWriteArrayList<>(items);
    }

    static byte[] png(int rgb) {
        try {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A w x h picture, rgb from row top down and clear above it (a role's body leaves the head's place clear). */
    static byte[] png(int rgb, int w, int h, int top) {
        try {
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            for (int x = 0; x < w; x++) for (int y = top; y < h; y++) img.setRGB(x, y, 0xff000000 | rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] zip(String name, byte[] data) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(out)) {
                z.putNextEntry(new ZipEntry(name));
                z.write(data);
            }
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String text) {
        return md5(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
