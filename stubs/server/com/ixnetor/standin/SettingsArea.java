// Stand-in server, settings area: password change, push setting, the city of a location, the share log. Not the real service.
package com.ixnetor.standin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

import static com.ixnetor.standin.StandInServer.ok;
import static com.ixnetor.standin.StandInServer.reply;

public class SettingsArea {
    /** Known cities: name, code, latitude, longitude; a location gets the nearest. */
    static final Object[][] CITIES = {{"深圳", 440300, 22.543, 114.058}, {"广州", 440100, 23.129, 113.264},
            {"北京", 110100, 39.904, 116.407}, {"上海", 310100, 31.230, 121.474}};
    /** uid -> {pushid, type} as last sent. */
    public final Map<Long, String[]> push = new ConcurrentHashMap<>();
    /** Share log: {uid, modetype (1 started, 2 done), mode}. */
    public final List<String[]> shares = new CopyOnWriteArrayList<>();
    private final StandInServer s;

    SettingsArea(StandInServer s) { this.s = s; }

    public static SettingsArea of(StandInServer s) { return (SettingsArea) s.areas.get(SettingsArea.class); }

    static void install(StandInServer s) {
        SettingsArea a = new SettingsArea(s);
        s.areas.put(SettingsArea.class, a);
        s.route("/setting/updatecode.html", a::changePassword);
        s.route("/setting/push.html", a::pushSetting);
        s.route("/camp/getAddress.html", a::address);
        s.route("/stat/share", req -> {
            a.shares.add(new String[]{req.get("uid"), req.get("modetype"), req.get("mode")});
            return ok();
        });
    }

    private Object changePassword(StandInServer.Req req) {
        Store.User me = s.store.session(req);
        if (me == null) return CoreArea.expired();
        String pwd = req.get("pwd"), newPwd = req.get("newpwd");
        if (!AccountArea.passwordMatches(pwd, me.password)) return reply(-3, "原密码错误");
        if (newPwd == null || newPwd.isEmpty()) return reply(-1, "新密码不能为空");
        me.password = newPwd;
        return ok();
    }

    private Object pushSetting(StandInServer.Req req) {
        Store.User me = s.store.session(req);
        if (me == null) return CoreArea.expired();
        push.put(me.uid, new String[]{req.get("pushid"), req.get("type")});
        return ok();
    }

    /** With a "lat,lng" location: the nearest known city. */
    private Object address(StandInServer.Req req) {
        String loc = req.get("location");
        if (loc == null || !loc.contains(",")) return reply(-1, "位置无效");
        double lat, lng;
        try {
            lat = Double.parseDouble(loc.split(",")[0]);
            lng = Double.parseDouble(loc.split(",")[1]);
        } catch (NumberFormatException e) {
            return reply(-1, "位置无效");
        }
        Object[] best = null;
        double bestD = Double.MAX_VALUE;
        for (Object[] c : CITIES) {
            double d = Math.pow(lat - (Double) c[2], 2) + Math.pow(lng - (Double) c[3], 2);
            if (d < bestD) { bestD = d; best = c; }
        }
        return ok("city", best[0], "cityCode", best[1]);
    }
}
