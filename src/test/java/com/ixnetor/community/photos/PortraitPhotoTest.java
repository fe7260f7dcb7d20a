package com.ixnetor.community.photos;

import android.content.Intent;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.ui.activity.AdjustFaceActivity;
import com.ixnetor.community.ui.activity.PreviewPhotoActivity_;
import com.ixnetor.community.ui.activity.SingleChatActivity_;
import com.ixnetor.community.ui.activity.TakePortraitPhotoActivity;
import com.ixnetor.standin.ImArea;
import com.ixnetor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: choose a photo from the device's media, preview and send it; take a photo through the camera stand-in and crop it to a portrait. */
@RunWith(RobolectricTestRunner.class)
public class PortraitPhotoTest {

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
        Store.User me = SettingsTest.login(), friend = StandIn.server().store.register("136" + System.nanoTime() % 100000000, "pw", "小图");
        StandIn.server().store.friendsOf(me.uid).add(friend.uid);
        StandIn.server().store.friendsOf(friend.uid).add(me.uid);
        SettingsTest.connectIm(me);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "media.png");
        try (FileOutputStream out = new FileOutputStream(photo)) { out.write(new byte[20480]); }
        MediaStoreProvider.install();
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image(photo));

        Intent open = SingleChatActivity_.intent(RuntimeEnvironment.getApplication()).uid(String.valueOf(friend.uid)).get();
        SingleChatActivity_ chat = Robolectric.buildActivity(SingleChatActivity_.class, open).setup().get();
        chat.findViewById(R.id.btn_camera).performClick();
        StandIn.waitFor(() -> chat.findViewById(R.id.iv_recent) != null);
        chat.findViewById(R.id.iv_recent).performClick();
        Intent preview = shadowOf(chat).getNextStartedActivity();
        PreviewPhotoActivity_ p = Robolectric.buildActivity(PreviewPhotoActivity_.class, preview).setup().get();
        SettingsTest.text(p, "发送").performClick();
        shadowOf(chat).receiveResult(preview, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        StandIn.waitFor(() -> ImArea.of(StandIn.server()).waiting(friend.uid).stream().anyMatch(f -> f.extend1 == 2002 && f.body().has("objkey")));
    }

    @Test
    public void takePhotoThenCrop() {
        TakePortraitPhotoActivity take = Robolectric.setupActivity(TakePortraitPhotoActivity.class);
        take.findViewById(R.id.imgbtn_take_photo).performClick();
        StandIn.waitFor(() -> take.findViewById(R.id.btn_retake).getVisibility() == View.VISIBLE);
        take.findViewById(R.id.imgbtn_take_photo).performClick();
        Intent crop = shadowOf(take).getNextStartedActivity();
        assertEquals(AdjustFaceActivity.class.getName(), crop.getComponent().getClassName());
    }
}
