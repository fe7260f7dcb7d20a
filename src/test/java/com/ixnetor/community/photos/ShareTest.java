/*
 * Tests sharing through ShareSDK, whose result is chosen in advance with ShareSDK.setResult before
 * each tap. The share panel is shown over a bare activity. A failure must give a 分享失败 toast, and a
 * completed share from the tv_sina_weibo button must add a row to SettingsArea's share log. The
 * end-of-live screen is opened from a recorded EndLiveActivity.start intent, and its ib_to_weibo
 * button must report success in a dialog.
 */
package com.ixnetor.community.photos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.entity.im.room.EndLive;
import com.ixnetor.community.ui.activity.EndLiveActivity;
import com.ixnetor.community.ui.dialog.ShareDialog;
import com.ixnetor.standin.SettingsArea;
import com.ixnetor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: share through the share stand-in from the share panel and from a live's end screen; the result is told to the user, a success is logged to the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareTest {

    /**
     * Each call sets up a new bare Activity as the owner, and show() lays out the panel's views so
     * they can be tapped.
     */
    private static ShareDialog panel() {
        ShareDialog dialog = new ShareDialog(Robolectric.setupActivity(Activity.class));
        dialog.show();
        return dialog;
    }

    /**
     * Gives false when no dialog exists or the latest one is hidden. Otherwise it gives true when
     * any view in that dialog contains the text.
     */
    private static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return false;
        ArrayList<View> found = new ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void sharePanelShowsItsPlatformsAndReportsTheResult() {
        SettingsArea area = SettingsArea.of(StandIn.server());
        // An error result is set before the first tap. The second panel is built only after the
        // result is switched to complete, so each tap gets a known outcome.
        ShareSDK.setResult(ShareSDK.RESULT_ERROR);
        Screen.tap(panel().findViewById(R.id.tv_qq_friend));
        StandIn.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        ShareSDK.setResult(ShareSDK.RESULT_COMPLETE);
        ShareDialog panel = panel();
        Screen.shot(panel.findViewById(R.id.tv_cancel), "share_panel");
        assertEquals("新浪微博", ((TextView) panel.findViewById(R.id.tv_sina_weibo)).getText().toString());
        Screen.tap(panel.findViewById(R.id.tv_sina_weibo));
        // A completed share is logged on the server. The test waits for a share row whose second
        // field is "2".
        StandIn.waitFor(() -> area.shares.stream().anyMatch(r -> "2".equals(r[1])));
    }

    @Test
    public void liveEndScreenSharesWithTheUserConfig() {
        Store store = StandIn.server().store;
        Store.User viewer = store.register("135" + String.format("%08d", System.nanoTime() % 100000000), "pw", "观众");
        store.login(viewer);
        StandIn.login(viewer);
        EndLive end = new EndLive();
        end.roomId = 2046;
        end.nickname = "主播丁";
        Activity live = Robolectric.setupActivity(Activity.class);
        // Starts the end screen from a plain activity with the false flag. Its intent is recorded
        // and then built on the next lines.
        EndLiveActivity.start(live, end, false);
        Intent open = shadowOf(live).getNextStartedActivity();
        EndLiveActivity screen = Robolectric.buildActivity(EndLiveActivity.class, open).setup().get();
        // The result must be set before the tap, because the share reads it when it runs.
        ShareSDK.setResult(ShareSDK.RESULT_COMPLETE);
        Screen.shot(screen.findViewById(R.id.ib_to_weibo), "live_end");
        Screen.tap(screen, R.id.ib_to_weibo);
        // On this screen success is reported in a dialog, not a toast, so the test polls the
        // latest dialog's text.
        StandIn.waitFor(() -> dialogShows("分享成功"));
        Screen.shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "share_live_end");
    }
}
