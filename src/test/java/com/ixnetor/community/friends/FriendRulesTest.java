/*
 * Tests the rules that the friend jobs depend on. One test checks that a request B posts before
 * A's IM connects reaches A over IM as an unread count of type 10, a DAO row and a badge count of
 * 1 on the friends header. The other checks that a request to a current friend, or to a user who
 * has blacklisted the sender, shows the server's refusal as a toast, keeps the verify screen open
 * and leaves no apply record.
 */
package com.ixnetor.community.friends;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.database.FriendApplicationDao;
import com.ixnetor.community.ui.activity.AddFriendVerifyInfoAct;
import com.ixnetor.community.ui.activity.AddFriendVerifyInfoAct_;
import com.ixnetor.community.ui.activity.MainZhaiyouActivity;
import com.ixnetor.community.ui.view.BadgeView;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.RecentChatManager;
import com.ixnetor.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.ixnetor.community.friends.FriendsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The rules the jobs rest on: the pushed request notice, and the server's refusals reaching the user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FriendRulesTest {

    @After
    public void closeIm() {
        stopIm();
    }

    @Test
    public void pushedRequestShowsOnTheNewFriendsBadge() throws Exception {
        Store.User a = user("阿明"), b = user("小芳");
        login(a);
        MainZhaiyouActivity screen = friendsScreen();
        // The request is posted before A's IM connects, so it can only reach A once connectIm
        // runs.
        post(b, "/friend/apply.html", "fid", String.valueOf(a.uid), "reason", "我是小芳", "from", "1");
        connectIm(a);
        StandIn.waitFor(() -> {
            // Each poll moves the main looper 500 ms ahead, so delayed main-thread work runs
            // before the count is read again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return RecentChatManager.getInstance().getUnreadCountOfType10() == 1;
        });
        assertEquals("我是小芳", FriendApplicationDao.getInstance().queryApplicationByUid(String.valueOf(b.uid)).reason);
        // The badge sits somewhere inside the header, so a tree search finds it.
        StandIn.waitFor(() -> badge(header(screen)).getBadgeCount() == 1);
    }

    @Test
    public void requestToAFriendOrToSomeoneWhoBlackListedYouIsRefused() throws Exception {
        Store.User a = user("阿强"), b = user("小丽"), c = user("路人");
        area().befriend(a.uid, b.uid, "4", "4");
        // C blacklists A, and B is already A's friend. The two targets should fail for different
        // reasons.
        post(c, "/friend/black.html", "fid", String.valueOf(a.uid));
        login(a);
        for (Store.User to : new Store.User[]{b, c}) {
            AddFriendVerifyInfoAct verify = Robolectric.buildActivity(AddFriendVerifyInfoAct_.class,
                    AddFriendVerifyInfoAct_.intent(RuntimeEnvironment.getApplication()).uid(String.valueOf(to.uid)).get()).setup().get();
            Screen.tap(((YZTitleBar) verify.findViewById(R.id.yz_title_bar)).getRightView());   // 发送
            // Each target has its own refusal toast. String.valueOf makes a missing toast compare
            // as "null" rather than throw.
            String expected = to == b ? "你们已经是宅友了" : "对方拒绝接收你的申请";
            StandIn.waitFor(() -> expected.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            // On a refusal the screen stays open so the user can read the message.
            assertFalse(verify.isFinishing());
        }
        assertEquals(0, area().applies.stream().filter(x -> x.from == a.uid).count());
    }

    /**
     * Depth-first search that returns the first BadgeView in pre-order, or null if there is none.
     * A view that is not a ViewGroup fails the loop condition, so its children are never read.
     */
    private static BadgeView badge(View v) {
        if (v instanceof BadgeView) return (BadgeView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            BadgeView found = badge(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
