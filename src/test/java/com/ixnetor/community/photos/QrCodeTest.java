/*
 * Runs one user's QR code from display to use: an owner is logged in, the scanner's third bottom
 * item opens QRCodeActivity, and the code image is saved through the first entry of the title
 * bar's menu. A second user is then logged in, and that user's scanner returns image id 1 from the
 * external images collection as its album pick. The test expects this to open OtherZoneActivity
 * for the owner. That page's QR button must then show the owner's code in a dialog, at a readable
 * size and with the owner's name. Both users share the app session held by StandIn, so the second
 * login replaces the first before the second scanner is built.
 */
package com.ixnetor.community.photos;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.friends.FriendManageTest;
import com.ixnetor.community.ui.activity.OtherZoneActivity;
import com.ixnetor.community.ui.activity.QRCodeActivity;
import com.ixnetor.community.ui.activity.QRScanerActivity;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: a user's QR code shown on the app's own screen and saved to the album from its menu, then read back from the album by another user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QrCodeTest {

    /**
     * Registers under an 11-character number made of "138" and the last eight digits of nanoTime,
     * zero-padded. For example, 1234567 becomes "13801234567". The user is then logged in twice:
     * once in the server's store for its session, and once in the app through StandIn, so both
     * sides agree on who is signed in.
     */
    private static Store.User login(String nickname) {
        Store.User u = StandIn.server().store.register("138" + String.format("%08d", System.nanoTime() % 100000000), "pw", nickname);
        StandIn.server().store.login(u);
        StandIn.login(u);
        return u;
    }

    private static QRScanerActivity scanner() {
        // a phone on silent: no beep after a scan
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // setupActivity takes the scanner through create, start and resume, so its bottom_view
        // exists before item() looks into it.
        return Robolectric.setupActivity(QRScanerActivity.class);
    }

    /** The icon of the scanner's bottom item: 0 album, 1 light, 2 my QR code. */
    private static View item(QRScanerActivity scan, int position) {
        // The position must follow the child order of bottom_view. The tap goes to the first child
        // inside each item container, not to the container.
        return ((ViewGroup) ((ViewGroup) scan.findViewById(R.id.bottom_view)).getChildAt(position)).getChildAt(0);
    }

    @Test
    public void codeSavedFromItsMenuThenReadFromTheAlbumOpensItsUser() {
        Store.User owner = login("码主");
        MediaStoreProvider.install();
        QRScanerActivity scan = scanner();
        // The scanner's start of QRCodeActivity is only recorded by its shadow, so the next line
        // builds that activity from the recorded intent.
        Screen.tap(item(scan, 2));
        QRCodeActivity code = Robolectric.buildActivity(QRCodeActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        ImageView qr = (ImageView) code.findViewById(R.id.iv_qr_code);
        // The code bitmap is set after setup has returned, so the test polls until the ImageView
        // has a drawable.
        StandIn.waitFor(() -> qr.getDrawable() != null);
        Screen.shot(qr, "qrcode");
        Screen.tap(((YZTitleBar) code.findViewById(R.id.yzTitleBar)).getRightView());
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Drawing the popup's content runs its layout before the latest popup is read again. Views
        // are looked up and shot only after that.
        Screen.draw(menu.getContentView());
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screen.shot(menu.getContentView(), "qrcode_menu");
        ViewGroup items = (ViewGroup) menu.getContentView().findViewById(R.id.ll_content);
        // Checks that the first row really is 保存图片 before tapping it, so a change in the menu's
        // order fails here rather than saving nothing.
        assertEquals("保存图片", ((TextView) items.getChildAt(0)).getText().toString());
        Screen.tap(items.getChildAt(0));

        // Switches the session to a second user. The scanner built after this belongs to that
        // user.
        login("扫码人");
        QRScanerActivity other = scanner();
        Screen.tap(item(other, 0));
        Intent pick = shadowOf(other).getNextStartedActivity();
        // Answers the album pick as if image id 1 had been chosen. The test expects the code saved
        // above to be that image.
        shadowOf(other).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)));
        // Reading the picked image happens after receiveResult returns, so the test waits for the
        // scanner to start its next activity.
        StandIn.waitFor(() -> shadowOf(other).peekNextStartedActivity() != null);
        Intent open = shadowOf(other).getNextStartedActivity();
        assertEquals(OtherZoneActivity.class.getName(), open.getComponent().getClassName());
        OtherZoneActivity zone = Robolectric.buildActivity(OtherZoneActivity.class, open).setup().get();
        TextView nickname = (TextView) zone.findViewById(R.id.tv_nickname);
        StandIn.waitFor(() -> "码主".equals(nickname.getText().toString()));
        Screen.shot(nickname, "qrcode_zone");
        // The zone was opened for the owner: extra_fid carries the owner's uid as a string.
        assertEquals(String.valueOf(owner.uid), open.getStringExtra("extra_fid"));
        // the page's QR button: 码主's code in a dialog, drawn at a size a camera reads, his name on its panel
        Screen.tap(zone, R.id.ib_qr_code);
        // Waits for three things in turn: a dialog exists, it holds iv_qr_code, and that view's
        // image has loaded.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr_code) != null
                && ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr_code)).getDrawable() != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView drawn = (ImageView) dialog.findViewById(R.id.iv_qr_code);
        Screen.shot(drawn, "qrcode_dialog");
        // The smaller side must be at least 100dp. Under the xhdpi qualifier the density is 2.0,
        // so that means at least 200px.
        assertTrue("the code is drawn " + drawn.getWidth() + "x" + drawn.getHeight() + "px", drawn.isShown()
                && Math.min(drawn.getWidth(), drawn.getHeight()) >= 100 * drawn.getResources().getDisplayMetrics().density);
        assertEquals("码主", ((TextView) dialog.findViewById(R.id.tv_nickname)).getText().toString());
        FriendManageTest.readsOnItsPanel(dialog, R.id.tv_nickname);
    }
}
