package com.ixnetor.community.photos;

import android.app.Activity;

import com.ixnetor.community.R;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.ui.dialog.ShareDialog;
import com.ixnetor.standin.SettingsArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;

/** Job 2: share through the share stand-in; a failure is told to the user, a success is logged to the server. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static void shareTo(int viewId) {
        ShareDialog dialog = new ShareDialog(Robolectric.setupActivity(Activity.class));
        dialog.show();
        dialog.findViewById(viewId).performClick();
    }

    @Test
    public void shareReportsResult() {
        SettingsArea area = SettingsArea.of(StandIn.server());
        ShareSDK.setResult(ShareSDK.RESULT_ERROR);
        shareTo(R.id.tv_qq_friend);
        StandIn.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        ShareSDK.setResult(ShareSDK.RESULT_COMPLETE);
        shareTo(R.id.tv_sina_weibo);
        StandIn.waitFor(() -> area.shares.stream().anyMatch(r -> "2".equals(r[1])));
    }
}
