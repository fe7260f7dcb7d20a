package com.ixnetor.community.friends;

import android.app.Application;
import android.content.ComponentName;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.base.ContactsCache;
import com.ixnetor.community.database.ChatTableUtil;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.helper.ServerPortFetcher;
import com.ixnetor.community.socket.MyChatService;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.activity.MainZhaiyouActivity;
import com.ixnetor.community.ui.activity.MainZhaiyouActivity_;
import com.ixnetor.community.ui.adapter.ExpandableFriendsAdapter;
import com.ixnetor.community.ui.fragment.MainZhaiYouFragment;
import com.ixnetor.community.ui.view.PullToRefreshSticktyExpandableView;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.standin.FriendArea;
import com.ixnetor.standin.ImArea;
import com.ixnetor.standin.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Users on the stand-in, the app's login as one of them, a second user acting from "another phone", the friends tab. */
public final class FriendsTestSupport {
    private static MyChatService im;

    static Store store() {
        return StandIn.server().store;
    }

    static FriendArea area() {
        return FriendArea.of(StandIn.server());
    }

    static Store.User user(String nickname) {
        Store.User u = store().register("136" + String.format("%08d", System.nanoTime() % 100000000), "pw", nickname);
        store().login(u);
        return u;
    }

    /** Logs the app in as u the way its login path does: session, the user's own database, friend sync. */
    static void login(Store.User u) {
        StandIn.login(u);
        // a fresh process for this user: no listeners of the screens left behind, the user's own databases
        ReflectionHelpers.setStaticField(de.greenrobot.event.EventBus.class, "defaultInstance", null);
        ChatTableUtil.clearAll();
        com.ixnetor.community.db.UserDatabaseOpenHelper.closeAllDbConnection();
        ReflectionHelpers.setStaticField(FriendDataManager.class, "acqFriends", null);
        ContactsCache.loadAll();
        // the IM service the app binds (connected once the server's address is fetched), fresh for this user
        stopIm();
        Application app = RuntimeEnvironment.getApplication();
        im = Robolectric.buildService(MyChatService.class).create().get();
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyChatService.class), im.onBind(null));
        sync();
        // the sync's own profile refresh answers last; let it land before anyone switches users again
        long settled = System.currentTimeMillis() + 500;
        StandIn.waitFor(() -> System.currentTimeMillis() > settled);
    }

    /** Closes the IM service of the test (call after each test). */
    static void stopIm() {
        if (im != null) im.onDestroy();
        im = null;
        ServerPortFetcher.getInstance().reset();
    }

    /** The app's friend sync (sets, friends, black list), as after login or a pull on the friends tab. */
    static void sync() {
        StandIn.syncFriends(Long.parseLong(com.ixnetor.community.utils.UserSession.getUid()));
    }

    /** A request of the second user's own app: a form post with its uid and token. */
    public static void post(Store.User u, String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder("uid=" + u.uid + "&token=" + u.token);
        for (int i = 0; i + 1 < kv.length; i += 2) body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StandIn.server().port() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 200) throw new AssertionError(path + " " + c.getResponseCode());
        c.getInputStream().close();
    }

    /** Connects the app's IM as its sync does (address from the server, then MyChatService); u's kept notices come over it. */
    static void connectIm(Store.User u) {
        ServerPortFetcher.getInstance().fetchServerAddress();
        StandIn.waitFor(() -> ImArea.of(StandIn.server()).isOnline(u.uid));
    }

    /** The friends screen (list of MainZhaiYouFragment), shown. */
    static MainZhaiyouActivity friendsScreen() {
        return Robolectric.buildActivity(MainZhaiyouActivity_.class).setup().get();
    }

    /** The main screen, as login opens it (on 包房), with its 宅友 tab tapped. */
    static ActivityController<MainActivity_> friendsTab() {
        ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class).setup();
        Screen.tap(main.get(), R.id.rb_main_zhaiyou);
        return main;
    }

    /** The list of the screen's MainZhaiYouFragment (the friends screen, or the main screen's 宅友 tab). */
    static ExpandableListView list(FragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainZhaiYouFragment) return ((PullToRefreshSticktyExpandableView) f.getView().findViewById(R.id.list_view)).getRefreshableView();
        }
        throw new AssertionError("no friends list");
    }

    /** The list's header (ZhaiyouHeader: add friend, new friends) as the drawn list shows it. */
    static View header(FragmentActivity screen) {
        ExpandableListView list = list(screen);
        Screen.draw(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.btn_add_friend) != null) return list.getChildAt(i);
        }
        throw new AssertionError("the list's header is not shown");
    }

    static ExpandableFriendsAdapter adapter(FragmentActivity screen) {
        return (ExpandableFriendsAdapter) list(screen).getExpandableListAdapter();
    }

    /** {group, child} of the friend in the shown list, or null. */
    static int[] find(FragmentActivity screen, Store.User friend) {
        ExpandableFriendsAdapter a = adapter(screen);
        for (int g = 0; a != null && g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                if (String.valueOf(friend.uid).equals(a.getFriend(g, c).uid)) return new int[]{g, c};
            }
        }
        return null;
    }

    /** The friend's row as the drawn list shows it, its group opened by a tap on the group's row if shut (scrolled to if needed), to tap. */
    static View row(FragmentActivity screen, Store.User friend) {
        int[] at = find(screen, friend);
        ExpandableListView list = list(screen);
        if (!list.isGroupExpanded(at[0])) {
            Screen.tap(shown(list, ExpandableListView.getPackedPositionForGroup(at[0])));
            if (!list.isGroupExpanded(at[0])) throw new AssertionError("a tap on the group's row did not open it");
        }
        return shown(list, ExpandableListView.getPackedPositionForChild(at[0], at[1]));
    }

    /** The row at a packed position as the drawn list shows it (scrolled to if needed). */
    static View shown(ExpandableListView list, long packed) {
        int flat = list.getFlatListPosition(packed);
        Screen.draw(list);
        if (flat < list.getFirstVisiblePosition() || flat > list.getLastVisiblePosition()) {
            list.setSelection(flat);
            Screen.draw(list);
        }
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    static Friend cached(Store.User friend) {
        return FriendDataManager.getInstance().findFriend(String.valueOf(friend.uid));
    }
}
