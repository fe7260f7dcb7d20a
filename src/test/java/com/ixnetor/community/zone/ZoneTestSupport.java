package com.ixnetor.community.zone;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ixnetor.community.Screen;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.helper.HotDataManager;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.standin.Store;
import com.ixnetor.standin.ZoneArea;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Users on the stand-in, the app logged in as one of them, and walking the app's screens. */
final class ZoneTestSupport {

    /** Like StandIn.waitFor, but the main looper's clock moves on too, so the screens' delayed posts run. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static ZoneArea area() {
        return ZoneArea.of(StandIn.server());
    }

    static Store.User user(String nickname) {
        Store store = StandIn.server().store;
        Store.User u = store.register("139" + String.format("%08d", System.nanoTime() % 100000000), "pw", nickname);
        store.login(u);
        return u;
    }

    /** Logs the app in as u the way its login path does, in a fresh process (no listeners of earlier screens). */
    static void login(Store.User u) {
        ReflectionHelpers.setStaticField(de.greenrobot.event.EventBus.class, "defaultInstance", null);
        StandIn.login(u);
    }

    /** The gift and motoring catalogues, as the app fetches them after start. */
    static void hotData() {
        AtomicBoolean gifts = new AtomicBoolean(), cars = new AtomicBoolean();
        HotDataManager.getInstance().fetchGiftHotData(callback(gifts));
        HotDataManager.getInstance().fetchZuojiaHotData(callback(cars));
        await(() -> gifts.get() && cars.get());
    }

    private static HotDataManager.HotDataCallback callback(AtomicBoolean done) {
        return new HotDataManager.HotDataCallback() {
            public void onSuccess(HotDataManager m) { done.set(true); }
            public void onFailure() { throw new AssertionError("hot data"); }
        };
    }

    static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup();
    }

    static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** The screen that from starts next (after an answer, maybe), opened. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** A finger's tap on the view with this id in the dialog shown last, its window drawn. */
    static void tapInDialog(int id) {
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** A tap on the right button of the screen's title bar. */
    static void tapRight(Activity a) {
        Screen.tap(Screen.find(root(a), YZTitleBar.class).getRightView());
    }

    /** A tap on the row at this position of a drawn list or grid; the list performs the row's click once its pressed state has been shown. */
    static void tapRow(AbsListView list, int position) {
        Screen.draw(list);
        Screen.tap(list.getChildAt(position - list.getFirstVisiblePosition()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /** The first view under root with this id and type (ids repeat across a screen's parts). */
    static <V extends View> V find(View root, int id, Class<V> type) {
        if (root.getId() == id && type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), id, type);
                if (v != null) return v;
            }
        }
        return null;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Rows of the list view with this id (headers and footers left out). */
    static int rows(Activity a, int id) {
        ListView list = find(root(a), id, ListView.class);
        return list == null || list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static int num(Object o) {
        return o == null ? 0 : (int) Double.parseDouble(o.toString());
    }
}
