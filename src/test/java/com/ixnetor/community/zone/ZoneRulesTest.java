/*
 * Checks the diamond rule on the gift path. A user with 5 diamonds taps give in the gift dialog
 * without choosing a row first, and a second dialog has to appear. Afterwards the balance is
 * unchanged on the server and in the session, and her count for gift 20008 stays at zero.
 */
package com.ixnetor.community.zone;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.ixnetor.community.zone.ZoneTestSupport.*;
import static org.junit.Assert.assertEquals;

/** The rule the gift job rests on: a gift costs diamonds one has. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ZoneRulesTest {

    @Test
    public void aGiftNeedsEnoughDiamonds() {
        Store.User me = user("小穷"), her = user("小美");
        me.info.put("diamond", 5);
        login(me);
        hotData();
        OtherZonePageFragmentActivity_ page = start(OtherZonePageFragmentActivity_.class, OtherZonePageFragmentActivity_
                .intent(RuntimeEnvironment.getApplication()).uid(String.valueOf(her.uid)).get()).get();
        Screen.tap(page, R.id.zone_send_gift);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog gifts = ShadowDialog.getLatestDialog();
        // No row is tapped first, so give goes with whatever gift the dialog starts with.
        tapInDialog(R.id.tv_chat_give);
        // the server refuses (-100) and the app says the diamonds do not reach
        await(() -> ShadowDialog.getLatestDialog() != gifts && ShadowDialog.getLatestDialog().isShowing());
        // Both the server balance and the UserSession copy must stay at 5.
        assertEquals(5, num(me.info.get("diamond")));
        assertEquals(5, UserSession.getCurrentUser().diamond);
        assertEquals(0, area().giftCount(her.uid, 20008));
    }
}
