package com.ixnetor.community.start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.helper.AsyncChatHelper;
import com.ixnetor.community.helper.ServerPortFetcher;
import com.ixnetor.community.socket.MyChatService;
import com.ixnetor.community.ui.activity.LauncherActivity;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.activity.UserGuideActivity;
import com.ixnetor.community.ui.activity.UserLoginActivity_;
import com.ixnetor.standin.AccountArea;
import com.ixnetor.standin.StandInServer;
import com.ixnetor.standin.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The app's start from its launcher, against the stand-in server. */
public final class StartSupport {

    /**
     * The stand-in server; the accounts hosts' https calls reach it through its CONNECT tunnel and
     * trust its certificate (JDK TLS: the test classes run with @ConscryptMode(OFF)).
     */
    public static StandInServer server() {
        StandInServer s = StandIn.server();
        AccountArea accounts = AccountArea.of(s);
        try {
            System.setProperty("javax.net.ssl.trustStore", AccountArea.keyStore().getPath());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("javax.net.ssl.trustStorePassword", AccountArea.KEY_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(accounts.tunnelPort()));
        return s;
    }

    public static Store.User user(String nickname, String password) {
        return server().store.register("139" + String.format("%08d", System.nanoTime() % 100000000), password, nickname);
    }

    /** Runs the main looper and its clock (the launcher's delay, animations) until cond holds. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity the app starts, then creates and resumes it. */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        String name = started[0].getComponent().getClassName();
        if (!expected.getName().equals(name)) throw new AssertionError("started " + name + ", not " + expected.getName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    private static MyChatService im;

    /**
     * The launcher, with the app's IM service bound in-process (Robolectric binds no service by
     * itself). The IM of an earlier test in this class loader is stopped first.
     */
    public static LauncherActivity launch() {
        server();
        if (im != null) im.onDestroy();
        ServerPortFetcher.getInstance().reset();
        ReflectionHelpers.setStaticField(AsyncChatHelper.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        im = Robolectric.buildService(MyChatService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyChatService.class), im.onBind(null));
        // as on a device, unbinding does not report the service as disconnected
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    /** The launcher, then the login screen by taps (each field tapped, then typed into): the main screen. */
    public static MainActivity_ fromLauncher(Store.User me) {
        launch();
        Screen.tap(next(UserGuideActivity.class), R.id.btn_guide_login);
        UserLoginActivity_ login = next(UserLoginActivity_.class);
        Screen.tap(login, R.id.edt_login_phone);
        type(login, R.id.edt_login_phone, me.phone);
        Screen.tap(login, R.id.edt_login_pwd);
        type(login, R.id.edt_login_pwd, "pw");
        Screen.tap(login, R.id.btn_login);
        return next(MainActivity_.class);
    }

    /** A small picture, as the gallery would hand it over. */
    public static byte[] picture() {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        com.ixnetor.community.Screen.tap(a, id);
    }
}
