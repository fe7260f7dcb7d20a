/*
 * Robolectric tests that drive the friend flows through the app's real screens. Each step builds
 * the next activity by hand from the intent the previous screen started, because a tap only
 * records that intent. Text is typed and views are tapped, then StandIn.waitFor polls until the
 * asynchronous answer shows in a list adapter, a DAO row or the server records read through
 * area(). The app acts as whichever user was passed to login last, so each user's steps begin with
 * that call.
 */
package com.ixnetor.community.friends;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.database.FriendApplicationDao;
import com.ixnetor.community.ui.activity.AddFriendActivity;
import com.ixnetor.community.ui.activity.AddFriendActivity_;
import com.ixnetor.community.ui.activity.AddFriendVerifyInfoAct;
import com.ixnetor.community.ui.activity.AddFriendVerifyInfoAct_;
import com.ixnetor.community.ui.activity.FriendApplyActivity_;
import com.ixnetor.community.ui.activity.FriendsOfZhaiYouUI;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.activity.MainZhaiyouActivity;
import com.ixnetor.community.ui.activity.SearchAddFriendActivity;
import com.ixnetor.community.ui.view.FriendApplyListItemView;
import com.ixnetor.community.ui.view.SearchAddFriendInfoItemView;
import com.ixnetor.community.ui.view.SearchAddFriendPullToRefreshListView;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.standin.FriendArea;
import com.ixnetor.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.ixnetor.community.friends.FriendsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: search, request with a message, the other user's new friends list, accept or refuse. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendRequestTest {

    /**
     * JUnit runs this after every test, even one that failed, and also after tests that never
     * called connectIm.
     */
    @After
    public void closeIm() {
        stopIm();
    }

    /** From the main screen's 宅友 tab: the header's "add friend" opens 添加宅友. */
    private static AddFriendActivity addFriend(MainActivity_ screen) {
        // Under Robolectric the tap only records the started intent, so it must come before
        // getNextStartedActivity; otherwise that call returns null.
        Screen.tap(header(screen).findViewById(R.id.btn_add_friend));
        return Robolectric.buildActivity(AddFriendActivity_.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    /** 添加宅友's search row, then a search for the keyword typed into the field. */
    private static SearchAddFriendActivity search(AddFriendActivity add, String keyword) {
        Screen.tap(add, R.id.tv_search_add_friend);
        // The search screen is built from the intent the search row recorded, so it gets the same
        // extras the app would pass.
        SearchAddFriendActivity search = Robolectric.buildActivity(SearchAddFriendActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        EditText edit = (EditText) search.findViewById(R.id.et_search_add_friend);
        Screen.tap(edit);
        edit.setText(keyword);
        // Only an ACTION_DOWN Enter is sent, and that is enough to start the search for the text
        // now in the field.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return search;
    }

    private static ListView results(SearchAddFriendActivity search) {
        // Returns the list inside the pull-to-refresh wrapper, because adapters, header counts and
        // children belong to that inner ListView.
        return ((SearchAddFriendPullToRefreshListView) search.findViewById(R.id.search_add_friend_listview)).getRefreshableView();
    }

    private static ListView applies(FriendApplyActivity_ screen) {
        return (ListView) screen.findViewById(R.id.lv_friend_apply);
    }

    @Test
    public void searchRequestAndAcceptShowsThePairInBothLists() throws Exception {
        // Two fresh users. A searches for B by B's phone number.
        Store.User a = user("阿明"), b = user("小芳");
        login(a);
        SearchAddFriendActivity search = search(addFriend(friendsTab().get()), b.phone);
        ListView list = results(search);
        // The adapter wraps the real one with header and footer views. Counting the wrapped
        // adapter waits for exactly one result row, not for the header.
        StandIn.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        // Lays the list out so that its rows exist as children before Screen.find looks for one.
        Screen.draw(list);
        View found = Screen.find(list, SearchAddFriendInfoItemView.class);
        assertEquals("小芳", ((TextView) found.findViewById(R.id.yztv_add_friend_name)).getText().toString());
        Screen.shot(list, "friends_search_result");
        Screen.tap(found.findViewById(R.id.linear_item));
        Intent zone = shadowOf(search).getNextStartedActivity();
        // The zone page receives the uid as a string extra, so the comparison uses String.valueOf.
        assertEquals(String.valueOf(b.uid), zone.getStringExtra("uid"));

        // the zone page's "加为宅友" opens the verify screen for that uid
        AddFriendVerifyInfoAct verify = Robolectric.buildActivity(AddFriendVerifyInfoAct_.class,
                AddFriendVerifyInfoAct_.intent(RuntimeEnvironment.getApplication()).uid(zone.getStringExtra("uid")).get()).setup().get();
        ((EditText) verify.findViewById(R.id.et_verify_info)).setText("我是阿明，一起玩吧");
        Screen.shot(verify.findViewById(R.id.et_verify_info), "friends_verify");
        // The title bar's right view is the send button. The request goes out with the message
        // typed above.
        Screen.tap(((YZTitleBar) verify.findViewById(R.id.yz_title_bar)).getRightView());   // 发送
        StandIn.waitFor(verify::isFinishing);
        // Finishing with RESULT_ADD_FRIEND is how the verify screen reports that the request was
        // sent.
        assertEquals(AddFriendVerifyInfoAct.RESULT_ADD_FRIEND, shadowOf(verify).getResultCode());

        // the other phone: new friends list, agree
        login(b);
        // From here the app acts as B, so this list holds the requests sent to B.
        FriendApplyActivity_ apply = Robolectric.buildActivity(FriendApplyActivity_.class).setup().get();
        StandIn.waitFor(() -> applies(apply).getAdapter().getCount() == 1);
        Screen.draw(applies(apply));
        View row = Screen.find(applies(apply), FriendApplyListItemView.class);
        assertEquals("我是阿明，一起玩吧", ((TextView) row.findViewById(R.id.ytv_friend_apply_content)).getText().toString());
        Screen.tap(row.findViewById(R.id.ytv_friend_apply_agree));
        // Agreeing is asynchronous. The test waits for A to appear in the cache before opening B's
        // friends screen.
        StandIn.waitFor(() -> cached(a) != null);
        MainZhaiyouActivity bList = friendsScreen();
        StandIn.waitFor(() -> find(bList, a) != null);

        // back on the first phone: the accepted notice comes over the app's IM, the list shows the new friend
        login(a);
        connectIm(a);
        // A learns of the acceptance only through the IM, so the DAO row for B appears only after
        // connectIm.
        StandIn.waitFor(() -> FriendApplicationDao.getInstance().queryApplicationByUid(String.valueOf(b.uid)) != null);
        // An accepted application has accessState 1.
        assertEquals(1, FriendApplicationDao.getInstance().queryApplicationByUid(String.valueOf(b.uid)).accessState);
        MainZhaiyouActivity aList = friendsScreen();
        StandIn.waitFor(() -> find(aList, b) != null);
        // The server records must also show A and B as friends, not only the two screens.
        assertTrue(area().friends(a.uid, b.uid));
    }

    /** 宅友的宅友: 加好友 on a friend's friend opens the remark popup; what is typed there goes with the request. */
    @Test
    public void requestToAFriendsFriendCarriesTheRemarkTyped() {
        // A–B and B–C are friends, but A–C are not. That makes C a friend's friend of A, the only
        // kind of row this screen lists.
        Store.User a = user("阿明"), b = user("小芳"), c = user("老周");
        area().befriend(a.uid, b.uid, "4", "4");
        area().befriend(b.uid, c.uid, "4", "4");
        login(a);
        FriendsOfZhaiYouUI screen = Robolectric.buildActivity(FriendsOfZhaiYouUI.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // 老周, then the line over the requests already sent
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        Screen.draw(list);
        // The first child after the headers is C's row, because the list has just been drawn from
        // the top.
        Screen.tap(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.label_view));   // 加好友
        // The remark popup is a PopupWindow rather than an activity, so it is read from the
        // application's latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText remark = (EditText) popup.findViewById(R.id.edt_remark);
        Screen.tap(remark);
        remark.setText("我是小芳的朋友阿明");
        Screen.tap(popup.findViewById(R.id.btn_save));   // 发送
        StandIn.waitFor(() -> area().applies.stream().anyMatch(x -> x.from == a.uid && x.to == c.uid));
        // The newest apply record is taken to be the one just waited for, so its reason must be
        // the typed remark.
        assertEquals("我是小芳的朋友阿明", area().applies.get(area().applies.size() - 1).reason);
    }

    /** A keyword corrected and entered again before the first answer came: the list shows the second one's. */
    @Test
    public void searchEnteredAgainBeforeTheAnswerShowsTheNewKeyword() throws Exception {
        Store.User a = user("阿华"), b = user("小琴");
        login(a);
        // The first search, for a number with no user, is not waited on. The second is entered
        // right away.
        SearchAddFriendActivity search = search(addFriend(friendsTab().get()), "99999999");
        EditText edit = (EditText) search.findViewById(R.id.et_search_add_friend);
        edit.setText(b.phone);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView list = results(search);
        StandIn.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        // The no-result hint stays gone. A late answer to the first keyword must not show its hint
        // over the second keyword's result.
        assertEquals(View.GONE, search.findViewById(R.id.yztv_add_friend_hint).getVisibility());
    }

    @Test
    public void refusedRequestLeavesTheListAndUnknownSearchShowsTheAppsMessage() throws Exception {
        Store.User a = user("阿强"), b = user("小丽");
        login(a);
        // B's request is posted straight to the server, so A's list starts with one entry without
        // any UI steps for B.
        post(b, "/friend/apply.html", "fid", String.valueOf(a.uid), "reason", "加个好友", "from", "1");
        FriendApplyActivity_ apply = Robolectric.buildActivity(FriendApplyActivity_.class).setup().get();
        StandIn.waitFor(() -> applies(apply).getAdapter().getCount() == 1);
        Screen.draw(applies(apply));
        Screen.shot(applies(apply), "friends_apply_list");
        Screen.longPress(Screen.find(applies(apply), FriendApplyListItemView.class));
        // A long press starts no activity; it opens the refuse dialog that is read next.
        assertEquals(null, shadowOf(apply).getNextStartedActivity());
        assertEquals("拒绝“小丽”的宅友申请？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        Screen.shot(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content), "friends_apply_refuse");
        // The right-hand button confirms the refusal.
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_button));
        StandIn.waitFor(() -> applies(apply).getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.tv_empty).getVisibility());
        FriendArea.Apply refused = area().applies.get(area().applies.size() - 1);
        // A refused apply record ends with state 3, and no friendship is made.
        assertEquals(3, refused.state);
        assertTrue(!area().friends(a.uid, b.uid));

        // no one found: the hint's tap (去首页逛逛) goes back through 添加宅友 to the main screen's 包房 tab
        ActivityController<MainActivity_> main = friendsTab();
        AddFriendActivity add = addFriend(main.get());
        SearchAddFriendActivity search = search(add, "99999999");
        TextView hint = (TextView) search.findViewById(R.id.yztv_add_friend_hint);
        StandIn.waitFor(() -> hint.getVisibility() == View.VISIBLE);
        // The hint shows the string resource with its slashes removed.
        assertEquals(search.getString(R.string.search_friends_nonentity_hint).replace("/", ""), hint.getText().toString());
        Screen.tap(hint);
        assertTrue(search.isFinishing());
        // Robolectric does not pass results between activities built by hand. The search screen's
        // result is handed to 添加宅友 here, and that makes it start the main screen.
        shadowOf(add).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        Intent home = shadowOf(add).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), home.getComponent().getClassName());
        assertTrue(add.isFinishing());
        main.newIntent(home);   // MainActivity_ is singleTask: the running one gets the intent
        // The new intent switches the main screen to the 包房 tab, whose fragment is tagged tab0.
        assertEquals(R.id.rb_main_house, ((RadioGroup) main.get().findViewById(R.id.rg_main_tabs)).getCheckedRadioButtonId());
        StandIn.waitFor(() -> main.get().getSupportFragmentManager().findFragmentByTag("tab0").isVisible());
        Screen.shot(main.get().getWindow().getDecorView(), "friends_search_hint_home");
    }
}
