/*
 * Inflates the camera pop-up menu layout into a frame and refreshes its beauty-filter and flash
 * labels from two on/off flags that the caller passes in.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

public class CameraMenuView extends FrameLayout {

    private TextView beautyText;
    private TextView flashText;
    private TextView switchCameraText;
    private TextView filterText;

    public CameraMenuView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflating with this view as the root attaches the layout's children directly to this
        // frame, so the findViewById lookups below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.pop_camera_menu, this);

        beautyText = (TextView) findViewById(R.id.tv_beauty_on_off);
        flashText = (TextView) findViewById(R.id.tv_flash_on_off);
        switchCameraText = (TextView) findViewById(R.id.tv_switch_camera);
        filterText = (TextView) findViewById(R.id.tv_filter_type);
    }

    public void updateLabels(boolean isFlashOn, boolean isFilterOn) {
        // When the filter is on, the label shows the "off" string, and when it is off it shows the
        // "on" string; the flash label below follows the same rule from isFlashOn.
        beautyText.setText(isFilterOn ? getResources().getString(R.string.beauty_filter_off) : getResources().getString
                (R.string
                .beauty_filter_on));
        flashText.setText(isFlashOn ? getResources().getString(R.string.flash_light_off) : getResources().getString(R
                .string.flash_light_on));
    }
}
