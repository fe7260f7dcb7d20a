/*
 * Covers two flows for the portrait and photo screens. The first writes a grainy PNG and registers
 * it in MediaStoreProvider. It then opens a chat with a mutual friend, picks the panel's recent
 * photo, sends it from the preview and waits for an IM frame with an object key to reach the
 * friend. The second seeds TempGlobal and waits for the choose screen to pick a role. It then
 * takes a photo, crops it and checks that the saved face is the user's first zone image. Screens
 * are started by hand from the intents their predecessors emit.
 */
package com.ixnetor.community.photos;

import android.content.Intent;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.entity.yzbean.TempGlobal;
import com.ixnetor.community.ui.activity.AdjustFaceActivity;
import com.ixnetor.community.ui.activity.ChoosePortraitActivity;
import com.ixnetor.community.ui.activity.PreviewPhotoActivity_;
import com.ixnetor.community.ui.activity.SingleChatActivity_;
import com.ixnetor.community.ui.activity.TakePortraitPhotoActivity;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.standin.ImArea;
import com.ixnetor.standin.Store;
import com.ixnetor.standin.ZoneArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: choose a photo from the device's media, preview and send it; take a photo through the camera stand-in and crop it to the chosen role's portrait. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortraitPhotoTest {

    /**
     * Builds the row the album reads: the path, the size in bytes, the time added in seconds
     * (lastModified is in milliseconds, so 5500 becomes 5) and the MIME type.
     */
    static ContentValues image(File file) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, file.getPath());
        v.put(MediaStore.Images.Media.SIZE, file.length());
        v.put(MediaStore.Images.Media.DATE_ADDED, file.lastModified() / 1000);
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        return v;
    }

    @Test
    public void choosePhotoFromMediaPreviewAndSendIt() throws Exception {
        // The phone number is 136 plus eight digits from nanoTime, zero-padded. For example, 12345
        // gives 13600012345, so each call registers an 11-digit number.
        Store.User me = SettingsTest.login(), friend = StandIn.server().store.register("136" + String.format("%08d", System.nanoTime() % 100000000), "pw", "小图");
        // The friendship is added in both directions.
        StandIn.server().store.friendsOf(me.uid).add(friend.uid);
        StandIn.server().store.friendsOf(friend.uid).add(me.uid);
        SettingsTest.connectIm(me);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "media.png");
        Bitmap picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        // The fixed seed makes the same grain on each run.
        java.util.Random grain = new java.util.Random(7);   // a photo's grain: the album lists pictures over 10 KB
        // Each channel adds 0 to 29 to its base of 60, 120 or 170, which keeps the PNG from
        // compressing small.
        for (int y = 0; y < 150; y++) for (int x = 0; x < 200; x++) picture.setPixel(x, y, Color.rgb(60 + grain.nextInt(30), 120 + grain.nextInt(30), 170 + grain.nextInt(30)));
        try (FileOutputStream out = new FileOutputStream(photo)) { picture.compress(Bitmap.CompressFormat.PNG, 100, out); }
        // Installed before the insert, so the insert lands in this provider.
        MediaStoreProvider.install();
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image(photo));

        Intent open = SingleChatActivity_.intent(RuntimeEnvironment.getApplication()).uid(String.valueOf(friend.uid)).get();
        SingleChatActivity_ chat = Robolectric.buildActivity(SingleChatActivity_.class, open).setup().get();
        Screen.tap(chat, R.id.btn_camera);
        // the album's newest photo shown in the panel once loaded
        StandIn.waitFor(() -> chat.findViewById(R.id.iv_recent) != null && chat.findViewById(R.id.iv_recent).getLayoutParams().height > 0);
        Screen.shot(chat.findViewById(R.id.iv_recent), "portrait_chat_panel");
        Screen.tap(chat, R.id.iv_recent);
        // Takes the intent the chat started and builds the preview from it, since the test must
        // launch each screen itself.
        Intent preview = shadowOf(chat).getNextStartedActivity();
        PreviewPhotoActivity_ p = Robolectric.buildActivity(PreviewPhotoActivity_.class, preview).setup().get();
        android.widget.ImageView big = Screen.find(p.getWindow().getDecorView(), android.widget.ImageView.class);
        StandIn.waitFor(() -> big.getDrawable() != null);
        Screen.shot(SettingsTest.text(p, "发送"), "portrait_preview");
        Screen.tap(SettingsTest.text(p, "发送"));
        // Hands the preview's result code and intent back to the chat, standing in for the result
        // the system would deliver.
        shadowOf(chat).receiveResult(preview, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        StandIn.waitFor(() -> ImArea.of(StandIn.server()).waiting(friend.uid).stream().anyMatch(f -> f.extend1 == 2002 && f.body().has("objkey")));
    }

    @Test
    public void takePhotoThenCropToThePortrait() {
        Store.User me = SettingsTest.login();
        // as the zone's camera opens the portrait screen
        TempGlobal.uid = String.valueOf(me.uid);
        TempGlobal.sex = 1;
        TempGlobal.portraitFrom = 1;
        // Clearing roleHead lets the wait below tell when the choose screen has set it.
        TempGlobal.roleHead = null;
        ChoosePortraitActivity choose = Robolectric.setupActivity(ChoosePortraitActivity.class);
        // the first role is chosen once the list is drawn
        StandIn.waitFor(() -> {
            // Each poll advances the main looper by 20 ms, so the posted list drawing and role
            // choice can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return TempGlobal.roleHead != null;
        });
        Screen.shot(choose.findViewById(R.id.iv_preview), "portrait_choose");

        TakePortraitPhotoActivity take = Robolectric.setupActivity(TakePortraitPhotoActivity.class);
        Screen.tap(take, R.id.imgbtn_take_photo);
        StandIn.waitFor(() -> take.findViewById(R.id.btn_retake).getVisibility() == View.VISIBLE);
        // The first tap captures and shows the retake button; this second tap starts the crop
        // screen.
        Screen.tap(take, R.id.imgbtn_take_photo);
        Intent crop = shadowOf(take).getNextStartedActivity();
        assertEquals(AdjustFaceActivity.class.getName(), crop.getComponent().getClassName());
        AdjustFaceActivity adjust = Robolectric.buildActivity(AdjustFaceActivity.class, crop).setup().get();
        ViewGroup adjustView = (ViewGroup) adjust.findViewById(R.id.adjust_view);
        // the role's body and head and the photo loaded into the crop view ("载入图片失败" otherwise)
        StandIn.waitFor(() -> adjustView.getChildCount() > 0);
        Screen.shot(adjustView, "portrait_adjust");
        // The title bar's right view confirms the crop.
        Screen.tap(((YZTitleBar) adjust.findViewById(R.id.yzTitleBar)).getRightView());
        StandIn.waitFor(() -> me.info.get("face") != null);
        // The saved face must equal the first image in the user's zone.
        assertEquals(ZoneArea.of(StandIn.server()).zone(me.uid).imgs.get(0), me.info.get("face"));
    }
}
