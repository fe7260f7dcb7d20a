package com.ixnetor.community.group;

import android.content.Intent;

import com.ixnetor.community.R;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.activity.ChooseGroupTypeActivity;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.standin.GroupArea;
import com.ixnetor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The oldest version's group chat: creating a group of a chosen type; joining needs the group's consent. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    private static Store.User login(String nickname) {
        Store store = StandIn.server().store;
        Store.User u = store.register("137" + System.nanoTime() % 100000000, "pw", nickname);
        store.login(u);
        StandIn.login(u);
        return u;
    }

    private static GroupArea area() {
        return (GroupArea) StandIn.server().areas.get(GroupArea.class);
    }

    @Test
    public void aPrivateGroupIsCreatedWithItsName() {
        Store.User me = login("阿明");
        Intent intent = ChooseGroupTypeActivity.instanceIntent(RuntimeEnvironment.application, "周末宅群",
                ChooseGroupTypeActivity.TYPE_CREATE_GROUP);
        ChooseGroupTypeActivity screen = Robolectric.buildActivity(ChooseGroupTypeActivity.class, intent).setup().get();
        screen.findViewById(R.id.iv_zhaiqun_private).performClick();
        ((YZTitleBar) screen.findViewById(R.id.yzTitleBar)).getRightView().performClick();
        StandIn.waitFor(screen::isFinishing);

        GroupArea.Group g = area().groups.get(shadowOf(screen).getResultIntent().getStringExtra("data"));
        assertEquals("周末宅群", g.name);
        assertEquals(3, g.nature);
        assertEquals(me.uid, g.owner);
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
