package com.ixnetor.community.photos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnetor.community.R;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.ui.activity.OtherZoneActivity;
import com.ixnetor.community.ui.activity.QRCodeActivity;
import com.ixnetor.community.ui.activity.QRScanerActivity;
import com.ixnetor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: a user's QR code shown on the app's own screen, then read back from an album image by another user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest {

    private static QRScanerActivity scanner() {
        // a phone on silent: no beep after a scan
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        return Robolectric.setupActivity(QRScanerActivity.class);
    }

    private static void clickItem(QRScanerActivity scan, int position) {
        ((ViewGroup) ((ViewGroup) scan.findViewById(R.id.bottom_view)).getChildAt(position)).getChildAt(0).performClick();
    }

    @Test
    public void codeShownThenReadFromAlbumOpensItsUser() throws Exception {
        Store.User owner = SettingsTest.login();
        QRScanerActivity scan = scanner();
        clickItem(scan, 2);
        QRCodeActivity code = Robolectric.buildActivity(QRCodeActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        ImageView qr = (ImageView) code.findViewById(R.id.iv_qr_code);
        StandIn.waitFor(() -> qr.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        Bitmap photo = Bitmap.createBitmap(shown.getWidth() + 40, shown.getHeight() + 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(shown, 20, 20, null);
        File file = new File(code.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) { photo.compress(Bitmap.CompressFormat.PNG, 100, out); }

        SettingsTest.login();
        QRScanerActivity other = scanner();
        clickItem(other, 0);
        Intent pick = shadowOf(other).getNextStartedActivity();
        MediaStoreProvider.install();
        Uri picked = other.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PortraitPhotoTest.image(file));
        shadowOf(other).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        StandIn.waitFor(() -> shadowOf(other).peekNextStartedActivity() != null
                && OtherZoneActivity.class.getName().equals(shadowOf(other).peekNextStartedActivity().getComponent().getClassName()));
        assertEquals(String.valueOf(owner.uid), shadowOf(other).getNextStartedActivity().getStringExtra("extra_fid"));
    }
}
