package com.ixnetor.community.wallet;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.service.YzZhaibarService_;
import com.ixnetor.standin.AccountArea;
import com.ixnetor.standin.StandInServer;
import com.ixnetor.standin.Store;
import com.ixnetor.standin.WalletArea;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Users with diamonds on the stand-in (https accounts host too), the app's login, its bar service, screens. */
final class WalletTestSupport {
    private static Service barService;

    /** The stand-in; the accounts host's https calls reach it through its tunnel and trust its certificate (JDK TLS: @ConscryptMode(OFF)). */
    static StandInServer server() {
        StandInServer s = StandIn.server();
        try {
            System.setProperty("javax.net.ssl.trustStore", AccountArea.keyStore().getPath());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("javax.net.ssl.trustStorePassword", AccountArea.KEY_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(AccountArea.of(s).tunnelPort()));
        return s;
    }

    static WalletArea wallet() {
        return WalletArea.of(server());
    }

    static Store.User user(String nickname, int diamond) {
        Store.User u = server().store.register("137" + String.format("%08d", System.nanoTime() % 100000000), "pw", nickname);
        u.info.put("diamond", diamond);
        server().store.login(u);
        return u;
    }

    static int balance(Store.User u, String key) {
        return (int) Double.parseDouble(String.valueOf(u.info.getOrDefault(key, 0)));
    }

    /** Logs the app in as u the way its login path saves the session. */
    static void login(Store.User u) {
        StandIn.login(u);
    }

    /** Runs the main looper and hands the intents sent to the bar service to one running service. */
    static void waitFor(BooleanSupplier condition) {
        StandIn.waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (!YzZhaibarService_.class.getName().equals(i.getComponent().getClassName())) continue;
                if (barService == null) barService = Robolectric.buildService(YzZhaibarService_.class).create().get();
                barService.onStartCommand(i, 0, 1);
            }
            return condition.getAsBoolean();
        });
    }

    static void stopServices() {
        if (barService != null) barService.onDestroy();
        barService = null;
    }

    /** The screen the activity started, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** The drawn row at this position of a list or grid. */
    static View row(AbsListView list, int position) {
        Screen.draw(list);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A tap on a drawn row; the list performs the row's click once its pressed state has been shown. */
    static void tapRow(AbsListView list, int position) {
        Screen.tap(row(list, position));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /** The action button of a task row on the drawn task screen: group 0 share tasks, 1 daily tasks. */
    static Button taskButton(ListView groups, int group, int position) {
        return (Button) row((ListView) row(groups, group).findViewById(R.id.task_list2), position).findViewById(R.id.task_btn);
    }

    /** The view under root showing the text. */
    static View text(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = text(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
