package com.ixnetor.community.photos;

import android.content.Intent;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.ui.activity.AdjustFaceActivity;
import com.ixnetor.community.ui.activity.TakePortraitPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: take a photo through the camera stand-in, then go on to crop it to a portrait. */
@RunWith(RobolectricTestRunner.class)
public class PortraitPhotoTest {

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
