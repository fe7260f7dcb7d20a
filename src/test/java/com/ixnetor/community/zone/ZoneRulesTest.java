package com.ixnetor.community.zone;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.zone.GiftSellListBean;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import static com.ixnetor.community.zone.ZoneTestSupport.*;
import static org.junit.Assert.assertEquals;

/** The rules the gift jobs rest on: a gift costs diamonds one has; one sells only what one has. */
@RunWith(RobolectricTestRunner.class)
public class ZoneRulesTest {

    @Test
    public void aGiftNeedsEnoughDiamonds() {
        Store.User me = user("小穷"), her = user("小美");
        me.info.put("diamond", 5);
        login(me);
        hotData();
        OtherZonePageFragmentActivity_ page = start(OtherZonePageFragmentActivity_.class, OtherZonePageFragmentActivity_
                .intent(RuntimeEnvironment.getApplication()).uid(String.valueOf(her.uid)).get()).get();
        page.findViewById(R.id.zone_send_gift).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog gifts = ShadowDialog.getLatestDialog();
        clickInDialog(R.id.tv_chat_give);
        // the server refuses (-100) and the app says the diamonds do not reach
        await(() -> ShadowDialog.getLatestDialog() != gifts && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, num(me.info.get("diamond")));
        assertEquals(5, UserSession.getCurrentUser().diamond);
        assertEquals(0, area().giftCount(her.uid, 20008));
    }

    @Test
    public void sellingMoreGiftsThanOneHasIsRefused() {
        Store.User me = user("小美");
        login(me);
        AtomicReference<GiftSellListBean> answer = new AtomicReference<>();
        ApiRequests.sellGifts("20008:1", false, new MainThreadCallback<GiftSellListBean>() {
            public void onSuccessUi(GiftSellListBean b) { answer.set(b); }
            public void onFailureUi() { throw new AssertionError("network"); }
        });
        await(() -> answer.get() != null);
        assertEquals(-50001, answer.get().getCode());
        assertEquals(0, num(me.info.get("diamond")));
    }
}
