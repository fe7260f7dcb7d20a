/*
 * Checks that the diamond balance shows the same on the 我 tab, the house tab's side menu and the
 * wallet screen, and that buying diamonds through Alipay changes it only when paid. The user
 * starts with 30 diamonds and 12.5 money, which the income list shows. The test buys the first
 * price level through the second channel row twice, steering PayTask's result status: the first
 * attempt shows a cancel and leaves every balance at 30, and the second, with status 9000, brings
 * all three views to 90. The server's order record and user balance are read directly to back what
 * the screens show.
 */
package com.ixnetor.community.wallet;

import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.ui.activity.BuyOrangeDiamondActivity_;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.activity.OrangeRechargeActivity_;
import com.ixnetor.community.ui.activity.account.MyIncomeActivity_;
import com.ixnetor.community.ui.activity.zone.MyWalletActivity_;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.standin.Store;
import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import static com.ixnetor.community.wallet.WalletTestSupport.*;
import static org.junit.Assert.assertEquals;

/** Job 2: the wallet shows diamonds and income; buying diamonds: Alipay's unpaid answer leaves the balance, its paid answer and the order query raise it, on the wallet, the left menu and the 我 tab. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletPayTest {

    @Test
    public void buyDiamonds() {
        Store.User me = user("钱包主人", 30);
        // Sets the money the income list reads, so its first row shows 收益：12.5.
        me.info.put("money", 12.5);
        login(me);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Screen.tap(main, R.id.rb_main_me);
        TextView meDiamonds = (TextView) main.findViewById(R.id.zone_diamond_count);
        // The 我 tab fills its count after loading, so it is waited on; the menu count is asserted
        // straight away.
        waitFor(() -> "30".equals(meDiamonds.getText().toString()));
        Screen.tap(main, R.id.rb_main_house);
        Screen.tap(main, R.id.iv_house_title_face);
        TextView menuDiamonds = (TextView) main.findViewById(R.id.diamond_count_tv);
        assertEquals("30", menuDiamonds.getText().toString());
        Screen.tap(main, R.id.ll_my_diamond);
        MyWalletActivity_ walletScreen = next(main, MyWalletActivity_.class);
        TextView diamonds = (TextView) walletScreen.findViewById(R.id.tv_my_diamond);
        waitFor(() -> "30".equals(diamonds.getText().toString()));
        ListView income = (ListView) Robolectric.setupActivity(MyIncomeActivity_.class).findViewById(R.id.lv_simple_list);
        assertEquals("收益：12.5", income.getAdapter().getItem(0));

        // The title bar's right view is what opens the buy screen.
        Screen.tap(((YZTitleBar) walletScreen.findViewById(R.id.yzTitleBar)).getRightView());
        BuyOrangeDiamondActivity_ buy = next(walletScreen, BuyOrangeDiamondActivity_.class);
        ListView levels = (ListView) buy.findViewById(R.id.list_pay_item);
        waitFor(() -> levels.getAdapter() != null && levels.getAdapter().getCount() == 3);
        tapRow(levels, 0);
        ListView channels = Screen.find(next(buy, OrangeRechargeActivity_.class).getWindow().getDecorView(), ListView.class);

        tapRow(channels, 1);
        waitFor(() -> text(channels.getRootView(), "支付已取消") != null);
        // The order is recorded at amount 6 even though the payment is cancelled; only the
        // balances stay at 30.
        assertEquals(6, wallet().lastOrder(me.uid).amount);
        assertEquals(30, balance(me, "diamond"));
        assertEquals(30, UserSession.getDiamond());

        // With status 9000 the same purchase is paid, and the first level takes 30 to 90; the
        // status is set back to 6001 afterwards.
        PayTask.setResultStatus("9000");
        tapRow(channels, 1);
        waitFor(() -> "90".equals(diamonds.getText().toString()));
        PayTask.setResultStatus("6001");
        assertEquals(90, balance(me, "diamond"));
        assertEquals("90", ((TextView) buy.findViewById(R.id.tvDiamondNumber)).getText().toString());
        waitFor(() -> "90".equals(menuDiamonds.getText().toString()) && "90".equals(meDiamonds.getText().toString()));
        Screen.shot(menuDiamonds, "wallet-menu-balance");
    }
}
