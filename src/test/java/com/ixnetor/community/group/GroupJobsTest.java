package com.ixnetor.community.group;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.entity.UserInfo;
import com.ixnetor.community.helper.SyncUserInfoHelper;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.activity.ChatActivity;
import com.ixnetor.community.ui.activity.ChooseGroupTypeActivity;
import com.ixnetor.community.ui.activity.CreateGroupChatActivity;
import com.ixnetor.community.ui.activity.MyGroupMaterialCardActivity;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.standin.GroupArea;
import com.ixnetor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The oldest version's group chat: a group created with its name and a chosen type goes on to its chat; joining needs the group's consent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the chat screen's role engine is native code: its package is instrumented so its native calls do nothing
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.ixnetor.community.nativehelper")
public class GroupJobsTest {

    private static Store.User login(String nickname) {
        Store store = StandIn.server().store;
        Store.User u = store.register("137" + String.format("%08d", System.nanoTime() % 100000000), "pw", nickname);
        store.login(u);
        StandIn.login(u);
        // the oldest version's own-info sync, which keeps the user's role (rid) for the chat screen
        AtomicBoolean synced = new AtomicBoolean();
        SyncUserInfoHelper.newInstance(new SyncUserInfoHelper.SyncInfoListener() {
            public void success(UserInfo.User user) { synced.set(true); }
            public void fail(String code, String msg) { throw new AssertionError(code + msg); }
        }).syncMyInfo(String.valueOf(u.uid), u.token);
        StandIn.waitFor(synced::get);
        return u;
    }

    private static GroupArea area() {
        return (GroupArea) StandIn.server().areas.get(GroupArea.class);
    }

    /** Creates a private group of that name through the create and type screens; answers the chat the app then starts. */
    private static Intent createGroup(String name) throws InterruptedException {
        CreateGroupChatActivity create = Robolectric.setupActivity(CreateGroupChatActivity.class);
        ((EditText) create.findViewById(R.id.et_group_name)).setText(name);
        Screen.tap(((YZTitleBar) create.findViewById(R.id.yzTitleBar)).getRightView());
        Intent type = shadowOf(create).getNextStartedActivityForResult().intent;
        ChooseGroupTypeActivity screen = Robolectric.buildActivity(ChooseGroupTypeActivity.class, type).setup().get();
        Screen.tap(screen, R.id.iv_zhaiqun_private);
        // a user's pause over the choice: the app takes taps less than 800 ms apart (wall clock) as one
        Thread.sleep(900);
        Screen.shot(screen.findViewById(R.id.iv_zhaiqun_private), "group_type");
        Screen.tap(((YZTitleBar) screen.findViewById(R.id.yzTitleBar)).getRightView());
        StandIn.waitFor(screen::isFinishing);
        shadowOf(create).receiveResult(type, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return shadowOf(create).getNextStartedActivity();
    }

    @Test
    public void aGroupIsCreatedWithItsNameThenItsChatIsStarted() throws InterruptedException {
        Store.User me = login("阿明");
        Intent chat = createGroup("周末宅群");
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        GroupArea.Group g = area().groups.get(chat.getStringExtra("groupId"));
        assertEquals("周末宅群", g.name);
        assertEquals(3, g.nature);
        assertEquals(me.uid, g.owner);

        ChatActivity room = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        // the screen's delayed opening steps (records, panels, the members' portraits) run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TextView title = room.findViewById(R.id.village_met_title_name_tv);
        Screen.shot(room.findViewById(R.id.main_layout), "group_chat");
        assertEquals("周末宅群", title.getText().toString());
        assertTrue(title.isShown());
    }

    @Test
    public void theGroupCardsOtherTabShowsItsOwnToggles() throws InterruptedException {
        login("阿明");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, createGroup("周末宅群")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // the group chat's title opens the group's card
        Screen.tap(chat, R.id.village_met_title_name_tv);
        Intent card = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MyGroupMaterialCardActivity.class.getName(), card.getComponent().getClassName());
        MyGroupMaterialCardActivity cardScreen = Robolectric.buildActivity(MyGroupMaterialCardActivity.class, card).setup().get();
        Screen.tap(cardScreen, R.id.right);
        // the indicator slides for 200 ms, then shows the toggles of the tab now chosen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screen.shot(cardScreen.findViewById(R.id.pager_indicator), "group_card_right_tab");
        ImageView hot = cardScreen.findViewById(R.id.iv_hot);
        assertTrue(hot.isShown());
        assertEquals("the right tab's hot toggle", R.drawable.icon_zhaiqun_hot_selected, shadowOf(hot.getDrawable()).getCreatedFromResId());
        // the user turns that tab's hot toggle off again
        Screen.tap(hot);
        assertEquals("the right tab's hot toggle, tapped", R.drawable.icon_zhaiqun_hot, shadowOf(hot.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aGroupThatWantsApplicationsRefusesADirectJoin() {
        login("群主");
        AtomicReference<String> gid = new AtomicReference<>();
        HttpUtils.requestCreateGroupChat(null, "2", "要验证的群", new YzRequestCallBack<com.ixnetor.community.entity.netbean.CreateGroupBean>() {
            public void onSuccess(com.ixnetor.community.entity.netbean.CreateGroupBean b) { gid.set(b.group.groupId); }
        });
        StandIn.waitFor(() -> gid.get() != null);
        Store.User other = login("路人");
        AtomicReference<BaseBean> answer = new AtomicReference<>();
        HttpUtils.requestJoinGroup(null, gid.get(), new YzRequestCallBack<BaseBean>() {
            public void onSuccess(BaseBean b) { answer.set(b); }
        });
        StandIn.waitFor(() -> answer.get() != null);
        assertFalse(answer.get().getCode() == 1);
        assertFalse(area().groups.get(gid.get()).seats.containsKey(other.uid));
    }
}
