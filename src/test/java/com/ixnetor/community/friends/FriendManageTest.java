/*
 * Drives the friend-management screens against server state set through area(). It covers a
 * friend's remark name, common friends, moving a friend between sets, acquaintance tags, moves
 * refused because a set is full, deleting a friend, and the black list. Each test seeds users and
 * friendships on the server, logs in, and builds each screen with Robolectric from the intent the
 * screen before it started. It then checks both the server maps (remarks, sets, acqs, acqOf,
 * black) and the cached friend data. readsOnItsPanel checks that a dialog's words are shown on an
 * opaque panel at 4.5:1 contrast and lie inside the window.
 */
package com.ixnetor.community.friends;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.entity.yzcontacts.SetFriend;
import com.ixnetor.community.ui.activity.BlackListActivity_;
import com.ixnetor.community.ui.activity.ChangeAcquaintanceActivity_;
import com.ixnetor.community.ui.activity.ChangeRemarkActivity;
import com.ixnetor.community.ui.activity.CommonZhaiyouActivity;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.activity.MainZhaiyouActivity;
import com.ixnetor.community.ui.activity.OtherZoneActivity;
import com.ixnetor.community.ui.activity.zone.ChangeSetActivity_;
import com.ixnetor.community.ui.activity.zone.EditAcquaintanceOrGroupActivity_;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.standin.Store;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ixnetor.community.friends.FriendsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: remark name, set, acquaintance tag; deleting a friend; the black list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendManageTest {

    /**
     * Stops the IM connection after every test.
     */
    @After
    public void closeIm() {
        stopIm();
    }

    @Test
    public void remarkSetOnAFriendsPageShowsThereAndInTheFriendsList() {
        Store.User a = user("阿明"), b = user("小芳");
        b.info.put("comment", "爱唱歌");
        // befriend's third argument is the set a files b under; 4 is the set the later tests
        // assert as b's starting one.
        area().befriend(a.uid, b.uid, "4", "4");
        login(a);
        String fid = String.valueOf(b.uid);

        // b's page, opened the way the like list, a chat or common friends open a friend's page
        MainZhaiyouActivity screen = friendsScreen();
        OtherZoneActivity.start(screen, fid, 0);
        // The controller is kept so the page can be paused and resumed around the remark screen's
        // result.
        ActivityController<OtherZoneActivity> page = Robolectric.buildActivity(OtherZoneActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        OtherZoneActivity zone = page.get();
        // Waits until the page shows b's id, the sign that his profile has loaded.
        StandIn.waitFor(() -> fid.equals(((TextView) zone.findViewById(R.id.tv_ixnetor_id)).getText().toString()));
        Screen.shot(zone.findViewById(R.id.rl_remark), "friends_zone_page");
        Screen.tap(zone, R.id.rl_remark);
        Intent toRemark = shadowOf(zone).getNextStartedActivity();
        assertEquals(ChangeRemarkActivity.class.getName(), toRemark.getComponent().getClassName());

        ChangeRemarkActivity remark = Robolectric.buildActivity(ChangeRemarkActivity.class, toRemark).setup().get();
        ((EditText) remark.findViewById(R.id.et_remark)).setText("芳芳");
        Screen.shot(remark.findViewById(R.id.et_remark), "friends_change_remark");
        // The title bar's right view is the save action.
        Screen.tap(((YZTitleBar) remark.findViewById(R.id.yzTitleBar)).getRightView());
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's tv_content must be shown, read on its own panel and fit in the window.
        readsOnItsPanel(ShadowDialog.getLatestDialog(), R.id.tv_content);   // the expression toast
        ShadowDialog.getLatestDialog().dismiss();
        // Waits for the remark screen to finish, then reads the remark the server stored for a's
        // view of b.
        StandIn.waitFor(remark::isFinishing);
        assertEquals("芳芳", area().remarks.get(a.uid).get(b.uid));

        // back on b's page, then the friends list
        page.pause();
        shadowOf(zone).receiveResult(toRemark, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        page.resume();
        TextView shown = (TextView) zone.findViewById(R.id.tv_remark);
        StandIn.waitFor(() -> "芳芳".equals(shown.getText().toString()));
        Screen.shot(shown, "friends_zone_remark");
        // the page's 发消息 opens the app's chat with the friend, the one that sends
        Screen.tap(zone, R.id.bt_send_msg);
        Intent toChat = shadowOf(zone).getNextStartedActivity();
        assertEquals(com.ixnetor.community.ui.activity.SingleChatActivity_.class.getName(), toChat.getComponent().getClassName());
        // The chat intent carries b's id as its uid extra.
        assertEquals(fid, toChat.getStringExtra("uid"));
        MainZhaiyouActivity list = friendsScreen();
        // A newly built friends screen must show the remark as the title of b's row.
        StandIn.waitFor(() -> find(list, b) != null && "芳芳".equals(((TextView) row(list, b).findViewById(R.id.tv_title)).getText().toString()));
        Screen.shot(list(list), "friends_list_remark");
    }

    @Test
    public void commonFriendsRowOnAFriendsPageOpensTheCommonFriends() {
        Store.User a = user("阿明"), b = user("小芳"), c = user("老周");
        area().befriend(a.uid, b.uid, "4", "4");
        area().befriend(a.uid, c.uid, "4", "4");
        // c is a friend of both a and b, so a and b share exactly one friend.
        area().befriend(b.uid, c.uid, "4", "4");
        login(a);
        MainZhaiyouActivity screen = friendsScreen();
        // Waits until c is in a's cached friends before b's page is opened.
        StandIn.waitFor(() -> cached(c) != null);
        OtherZoneActivity.start(screen, String.valueOf(b.uid), 0);
        OtherZoneActivity zone = Robolectric.buildActivity(OtherZoneActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        TextView count = (TextView) zone.findViewById(R.id.tv_common_friends);
        // The page's count reads 1人 once the common friends have loaded.
        StandIn.waitFor(() -> "1人".equals(count.getText().toString()));
        Screen.tap(zone, R.id.rl_common_friends);   // 共同宅友
        Intent toCommon = shadowOf(zone).getNextStartedActivity();
        assertTrue("共同宅友 opens the common friends", toCommon != null && CommonZhaiyouActivity.class.getName().equals(toCommon.getComponent().getClassName()));
        ListView list = (ListView) Robolectric.buildActivity(CommonZhaiyouActivity.class, toCommon).setup().get().findViewById(R.id.list_view);
        Screen.shot(list, "friends_common_friends");
        // Footer views are subtracted so that only friends are counted.
        assertEquals(1, list.getCount() - list.getFooterViewsCount());
        // The single row is c.
        assertEquals("老周", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void groupAndAcquaintanceTagOfAFriend() {
        Store.User a = user("阿明"), b = user("小芳");
        area().befriend(a.uid, b.uid, "4", "4");
        login(a);
        String fid = String.valueOf(b.uid);

        // the zone page's "edit group or tag" screen (its dialog's listener starts it for the uid): 修改分组
        EditAcquaintanceOrGroupActivity_ edit = Robolectric.buildActivity(EditAcquaintanceOrGroupActivity_.class,
                EditAcquaintanceOrGroupActivity_.intent(RuntimeEnvironment.getApplication()).uid(fid).get()).setup().get();
        // The screen's root holds the group row as the first child of its first child; tapping it
        // starts the set screen.
        Screen.tap(((ViewGroup) ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0));
        Intent toSet = shadowOf(edit).getNextStartedActivity();
        ChangeSetActivity_ sets = Robolectric.buildActivity(ChangeSetActivity_.class, toSet).setup().get();
        ListView setList = (ListView) sets.findViewById(R.id.list_view);
        // Waits until at least four sets are listed.
        StandIn.waitFor(() -> setList.getAdapter().getCount() >= 4);
        Screen.draw(setList);
        int[] at = {0};
        while (!"2".equals(((SetFriend) setList.getItemAtPosition(at[0])).setBean.setId)) at[0]++;
        int friendsSet = at[0];
        // Child index = list position − first visible position.
        Screen.tap(setList.getChildAt(friendsSet - setList.getFirstVisiblePosition()));   // 好友
        // Lets 100 ms of main-looper time pass so the selection is redrawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screen.shot(setList, "friends_change_set");
        // The chosen set's name must turn the orange text colour.
        assertEquals(sets.getResources().getColor(R.color.orange_text_color),
                ((TextView) setList.getChildAt(friendsSet - setList.getFirstVisiblePosition()).findViewById(R.id.tv_set_name)).getCurrentTextColor());
        Screen.tap(((YZTitleBar) sets.findViewById(R.id.yzTitleBar)).getRightView());
        StandIn.waitFor(sets::isFinishing);
        // Saving moves b from set 4 to set 2 on the server and in the cache.
        assertEquals("2", area().sets.get(a.uid).get(b.uid));
        assertEquals("2", cached(b).setId);
        MainZhaiyouActivity groups = friendsScreen();
        StandIn.waitFor(() -> find(groups, b) != null);
        // find gives b's position, and its first entry is the group index, whose item must be set
        // 2.
        assertEquals("2", ((SetFriend) adapter(groups).getGroupItem(find(groups, b)[0])).setBean.setId);

        MainZhaiyouActivity screen = friendsScreen();
        StandIn.waitFor(() -> find(screen, b) != null);
        // a left swipe on b's row shows 删除 and 分组; 分组 opens the row's sets, 挚友 moves b there
        View bRow = row(screen, b);
        // A swipe to the left by half the row's width reveals the row's buttons.
        Screen.swipe(bRow, -bRow.getWidth() / 2f);
        Screen.shot(bRow, "friends_row_swiped");
        // bt_child_swipe_right is the 分组 button, which opens the row's list of sets.
        Screen.tap(bRow.findViewById(R.id.bt_child_swipe_right));
        View sets2 = row(screen, b).findViewById(R.id.layout_action);
        Screen.shot(sets2, "friends_row_sets");
        // it_familiar_close is the 挚友 set, id 1.
        Screen.tap(sets2.findViewById(R.id.it_familiar_close));
        // The cache changes first; the server and the list's group are checked after it.
        StandIn.waitFor(() -> "1".equals(cached(b).setId));
        assertEquals("1", area().sets.get(a.uid).get(b.uid));
        StandIn.waitFor(() -> find(screen, b) != null && "1".equals(((SetFriend) adapter(screen).getGroupItem(find(screen, b)[0])).setBean.setId));
        Screen.shot(row(screen, b), "friends_row_moved");

        // the zone page's "edit group or tag" screen (its dialog's listener starts it for the uid): 修改熟人标签
        EditAcquaintanceOrGroupActivity_ editTag = Robolectric.buildActivity(EditAcquaintanceOrGroupActivity_.class,
                EditAcquaintanceOrGroupActivity_.intent(RuntimeEnvironment.getApplication()).uid(fid).get()).setup().get();
        // The second child of the same container is the acquaintance-tag row.
        Screen.tap(((ViewGroup) ((ViewGroup) editTag.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1));
        ChangeAcquaintanceActivity_ acq = Robolectric.buildActivity(ChangeAcquaintanceActivity_.class, shadowOf(editTag).getNextStartedActivity()).setup().get();
        ListView tags = (ListView) acq.findViewById(R.id.lv_acquaintance);
        // The screen starts with one tag listed.
        StandIn.waitFor(() -> tags.getAdapter().getCount() == 1);
        EditText label = (EditText) acq.findViewById(R.id.et_add_acquaintance_label);
        label.setText("同事");
        // The IME's done action on the label field adds the tag, files b under it and finishes the
        // screen.
        label.onEditorAction(EditorInfo.IME_ACTION_DONE);
        StandIn.waitFor(acq::isFinishing);
        assertEquals("同事", cached(b).acqName);
        // The server keeps which tag b is filed under in acqOf and the tag names in acqs, linked
        // by tag id.
        String tagId = area().acqOf.get(a.uid).get(b.uid);
        assertEquals("同事", area().acqs.get(a.uid).get(tagId));
    }

    /** Two tags, both deleted in 编辑 before the server answers the first: each goes, and 默认分组 alone is left. */
    @Test
    public void twoAcquaintanceTagsDeletedBeforeTheFirstAnswerBothGo() {
        Store.User a = user("阿明"), b = user("小芳");
        area().befriend(a.uid, b.uid, "4", "4");
        login(a);
        String fid = String.valueOf(b.uid);

        // 修改熟人标签 on b's zone page: a typed tag is made and b filed there; twice, then the screen once more
        ChangeAcquaintanceActivity_ acq = null;
        // Two passes each add a typed tag and file b under it; the null pass only reopens the
        // screen, so acq ends as one that lists every tag.
        for (String name : new String[]{"同事", "同学", null}) {
            EditAcquaintanceOrGroupActivity_ editTag = Robolectric.buildActivity(EditAcquaintanceOrGroupActivity_.class,
                    EditAcquaintanceOrGroupActivity_.intent(RuntimeEnvironment.getApplication()).uid(fid).get()).setup().get();
            Screen.tap(((ViewGroup) ((ViewGroup) editTag.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1));
            acq = Robolectric.buildActivity(ChangeAcquaintanceActivity_.class, shadowOf(editTag).getNextStartedActivity()).setup().get();
            ListView loaded = (ListView) acq.findViewById(R.id.lv_acquaintance);
            // The list is only used once it has loaded at least one tag.
            StandIn.waitFor(() -> loaded.getAdapter().getCount() > 0);
            if (name == null) break;
            EditText label = (EditText) acq.findViewById(R.id.et_add_acquaintance_label);
            Screen.tap(label);
            label.setText(name);
            label.onEditorAction(EditorInfo.IME_ACTION_DONE);
            StandIn.waitFor(acq::isFinishing);
        }
        ListView tags = (ListView) acq.findViewById(R.id.lv_acquaintance);
        // 默认分组 plus the two added tags make 3.
        assertEquals(3, tags.getAdapter().getCount());
        Screen.tap(((YZTitleBar) acq.findViewById(R.id.action_bar_title)).getRightView());   // 编辑
        Screen.shot(tags, "friends_acq_tags_edit");
        Map<String, String> onServer = area().acqs.get(a.uid);
        synchronized (onServer) {   // the server answers neither delete until both are tapped
            // List children 1 and 2 are the two added tags, below 默认分组 at child 0.
            Screen.tap(tags.getChildAt(1).findViewById(R.id.iv_delete));   // 同事
            Screen.tap(tags.getChildAt(2).findViewById(R.id.iv_delete));   // 同学
        }
        // Waits until the server holds no tags for a; 默认分组 is not one of the entries in this map.
        StandIn.waitFor(onServer::isEmpty);
        // A further second lets any late answers reach the list before it is checked.
        long settled = System.currentTimeMillis() + 1000;
        StandIn.waitFor(() -> System.currentTimeMillis() > settled);
        Screen.shot(tags, "friends_acq_tags_deleted");
        assertEquals(1, tags.getAdapter().getCount());
        assertEquals("默认分组", ((TextView) tags.getChildAt(0).findViewById(R.id.tv_acquaintance)).getText().toString());
        // The friend data must end with a single acquaintance group.
        assertEquals(1, FriendDataManager.getInstance().getAcqFriends().size());
    }

    /** 挚友 holds 10 and is full: moving b there is refused; the title's button comes back and a toast says so. */
    @Test
    public void changeToAFullSetIsRefusedAndSaid() {
        Store.User a = user("阿明"), b = user("小芳");
        area().befriend(a.uid, b.uid, "4", "4");
        // Ten other friends filed under set 1 fill it.
        for (int i = 0; i < 10; i++) area().befriend(a.uid, user("挚友" + i).uid, "1", "4");
        login(a);
        // The extra_uid extra names b as the friend to move.
        ChangeSetActivity_ sets = Robolectric.buildActivity(ChangeSetActivity_.class, new Intent(RuntimeEnvironment.getApplication(),
                ChangeSetActivity_.class).putExtra("extra_uid", String.valueOf(b.uid))).setup().get();
        ListView setList = (ListView) sets.findViewById(R.id.list_view);
        StandIn.waitFor(() -> setList.getAdapter().getCount() >= 4);
        Screen.draw(setList);
        int at = 0;
        while (!"1".equals(((SetFriend) setList.getItemAtPosition(at)).setBean.setId)) at++;
        Screen.tap(setList.getChildAt(at - setList.getFirstVisiblePosition()));   // 挚友
        TextView done = (TextView) ((YZTitleBar) sets.findViewById(R.id.yzTitleBar)).getRightView();
        // The button's label is kept so the test can check it comes back after the refusal.
        String label = done.getText().toString();
        Screen.tap(done);
        // Waits for a dialog whose tv_content reads 修改分组失败.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null
                && "修改分组失败".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString()));
        assertEquals(label, done.getText().toString());
        assertTrue(done.isShown() && !sets.isFinishing());
        // b stays in set 4 on the server.
        assertEquals("4", area().sets.get(a.uid).get(b.uid));
    }

    /** The friend's page's 更多 → 分组 screen: 挚友 filled up from another phone meanwhile, so the move is refused, said, and b stays where he was. */
    @Test
    public void changeRefusedOnTheMoreScreenStaysAndIsSaid() {
        Store.User a = user("阿明"), b = user("小芳");
        area().befriend(a.uid, b.uid, "4", "4");
        // Nine in set 1 at the start, so when the screen loads, the set still has room.
        for (int i = 0; i < 9; i++) area().befriend(a.uid, user("挚友" + i).uid, "1", "4");
        login(a);
        // This is the ChangeSetActivity in ui.activity, not the one in ui.activity.zone used
        // above.
        com.ixnetor.community.ui.activity.ChangeSetActivity sets = Robolectric.buildActivity(com.ixnetor.community.ui.activity.ChangeSetActivity.class,
                new Intent().putExtra("extra_uid", String.valueOf(b.uid))).setup().get();
        // The tenth friend is added after the screen has loaded, so only the server sees the set
        // as full when the move is saved.
        area().befriend(a.uid, user("挚友9").uid, "1", "4");
        ListView setList = (ListView) sets.findViewById(R.id.list_view);
        Screen.draw(setList);
        int at = 0;
        while (!"1".equals(((SetFriend) setList.getItemAtPosition(at)).setBean.setId)) at++;
        Screen.tap(setList.getChildAt(at - setList.getFirstVisiblePosition()));   // 挚友
        Screen.tap(((YZTitleBar) sets.findViewById(R.id.yzTitleBar)).getRightView());
        // The refusal is said by a toast on this screen, and the screen stays open.
        StandIn.waitFor(() -> "该分组已满".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sets.isFinishing());
        // b's cached set stays 4.
        assertEquals("4", cached(b).setId);
    }

    /**
     * Each word of the dialog is shown, reads (4.5:1) on a panel the dialog draws itself, not on a
     * see-through spot where the dimmed screen below shows, and lies wholly inside the window.
     */
    public static void readsOnItsPanel(android.app.Dialog d, int... words) {
        // Looks each id up in the dialog and runs the per-word check on it.
        for (int id : words) readsOnItsPanel((TextView) d.findViewById(id));
    }

    /** The same for words that have no id of their own, such as a list's rows. */
    public static void readsOnItsPanel(TextView... words) {
        for (TextView w : words) {
            int[] at = new int[2];
            w.getLocationInWindow(at);
            // Samples the drawn pixel half a padding inside the word's top-left corner, and at
            // least 1 px in, where the background behind the text shows. A word at (40,100) with
            // left padding 16 and top padding 8 is sampled at (48,104).
            int behind = Screen.draw(w).getPixel(at[0] + Math.max(1, w.getPaddingLeft() / 2), at[1] + Math.max(1, w.getPaddingTop() / 2));
            // An alpha of 255 means the pixel sits on an opaque panel; anything lower means the
            // dimmed screen shows through.
            assertTrue(w.getText() + " doesn't read on the dialog's own panel", w.isShown() && android.graphics.Color.alpha(behind) == 255 && Screen.contrast(w) >= 4.5);
            // All four edges of the word must lie within the root view.
            assertTrue(w.getText() + " isn't wholly in the window", at[0] >= 0 && at[1] >= 0
                    && at[0] + w.getWidth() <= w.getRootView().getWidth() && at[1] + w.getHeight() <= w.getRootView().getHeight());
        }
    }

    @Test
    public void deleteAFriendAndPutAUserOnAndOffTheBlackList() {
        Store.User a = user("阿强"), b = user("小丽"), c = user("老周");
        // Both friends are filed under set 2.
        area().befriend(a.uid, b.uid, "2", "4");
        area().befriend(a.uid, c.uid, "2", "4");
        login(a);
        // the main screen's 宅友 tab: a left swipe on b's row, 删除 asks; 取消 keeps b, 确定 deletes b
        MainActivity_ main = friendsTab().get();
        StandIn.waitFor(() -> find(main, b) != null);
        // The loop opens the dialog twice, first cancelling it, then confirming; the row is
        // fetched again on each pass because the list redraws it.
        for (int button : new int[]{R.id.tv_left_button, R.id.tv_right_button}) {   // 取消, then 确定
            View bRow = row(main, b);
            Screen.swipe(bRow, -bRow.getWidth() / 2f);
            Screen.tap(bRow.findViewById(R.id.bt_child_swipe_left));   // 删除
            assertEquals("确定删除宅友“小丽”吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
            Screen.shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "friends_delete_confirm");
            readsOnItsPanel(ShadowDialog.getLatestDialog(), R.id.tv_content, R.id.tv_left_button, R.id.tv_right_button);
            Screen.tap(ShadowDialog.getLatestDialog().findViewById(button));
            // Waits at least half a second and until the dialog has closed, so a delete sent late
            // after the cancel would still be seen.
            long settled = System.currentTimeMillis() + 500;
            StandIn.waitFor(() -> System.currentTimeMillis() > settled && !ShadowDialog.getLatestDialog().isShowing());
            // After the cancel, b must still be a friend on the server, in the cache and in the
            // list.
            if (button == R.id.tv_left_button) assertTrue(area().friends(a.uid, b.uid) && cached(b) != null && find(main, b) != null);
        }
        // After the confirm, b leaves both the cache and the list.
        StandIn.waitFor(() -> cached(b) == null && find(main, b) == null);
        assertFalse(area().friends(a.uid, b.uid));
        // c, left in b's group, is drawn closed: his name on the screen, not 删除 and 分组
        TextView cName = (TextView) row(main, c).findViewById(R.id.tv_title);
        Screen.shot(cName, "friends_deleted_other_row");
        int[] at = new int[2];
        cName.getLocationInWindow(at);
        // A negative x would mean the row is still slid open.
        assertTrue("老周's name on the screen at x=" + at[0], "老周".equals(cName.getText().toString()) && at[0] >= 0);
        MainZhaiyouActivity screen = friendsScreen();

        // c's zone page, opened by a tap on c's row: the title bar's right view opens the dialog, its first row is 拉黑 (for friends)
        Screen.tap(row(screen, c));
        Intent toZone = shadowOf(screen).getNextStartedActivity();
        // The zone intent carries c's uid.
        assertEquals(String.valueOf(c.uid), toZone.getStringExtra("uid"));
        OtherZonePageFragmentActivity_ zone = Robolectric.buildActivity(OtherZonePageFragmentActivity_.class, toZone).setup().get();
        TextView name = (TextView) zone.findViewById(R.id.zone_user_name_tv);
        StandIn.waitFor(() -> "老周".equals(name.getText().toString()));
        Screen.shot(name, "friends_other_zone");
        // 更多 reads on the page's header, and 关注 and 聊天 float clear of the 魅力值 figure
        assertTrue("更多 readable", Screen.contrast((TextView) ((YZTitleBar) zone.findViewById(R.id.zone_title_bar)).getRightView()) > 2);
        View charm = zone.findViewById(R.id.zone_charm_count_item).findViewById(R.id.right_text_content);
        // The on-screen rectangles of the charm figure and of the chat button's parent must not
        // overlap.
        assertFalse(Rect.intersects(shown(charm), shown((View) zone.findViewById(R.id.zone_chat_iv).getParent())));
        Screen.tap(((YZTitleBar) zone.findViewById(R.id.zone_title_bar)).getRightView());
        TextView blackRow = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals("拉黑", blackRow.getText().toString());
        Screen.shot(blackRow, "friends_zone_dialog");
        Screen.tap(blackRow);
        // Waits until the server's black list for a holds c.
        StandIn.waitFor(() -> area().black.containsKey(a.uid) && area().black.get(a.uid).containsKey(c.uid));
        BlackListActivity_ black = Robolectric.buildActivity(BlackListActivity_.class).setup().get();
        ListView list = (ListView) black.findViewById(R.id.lv_black_list);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 1);
        Screen.draw(list);
        Screen.shot(list, "friends_black_list");
        Screen.tap(list.getChildAt(0).findViewById(R.id.label_view));   // 移出黑名单
        StandIn.waitFor(() -> list.getAdapter().getCount() == 0);
        // Removing c clears his entry, and the map for a is still there to be read.
        assertNull(area().black.get(a.uid).get(c.uid));
    }

    /**
     * The part of the view on screen, in global coordinates, as getGlobalVisibleRect gives it.
     */
    private static Rect shown(View v) {
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        return r;
    }
}
