/*
 * Builds a pre-live panel in code: a title field, a share-platform picker and a start button.
 * Pressing start reads the title and the chosen platform. With no platform chosen (-1), it
 * finishes at once. Otherwise it loads the user config, shares the first liveshare entry whose
 * stype is 1, and then finishes. The listener gets the title on every path, including a failed
 * config load.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixnetor.community.entity.netbean.UserConfig;
import com.ixnetor.community.helper.ShareContentFactory;
import com.ixnetor.community.helper.UserConfigManager;
import com.ixnetor.community.share.ShareManager;
import com.ixnetor.community.utils.DensityUtils;

/**
 * 开播前: the live's title and the platform to share the live to; starting shares the anchor's
 * live (when a platform is chosen) and reports the title to the listener.
 */
public class StartBroadcastLiveView extends LinearLayout {
    private final EditText titleEdit;
    private final ShareIconRadioView shareView;
    private BroadcastLiveListener listener;

    public interface BroadcastLiveListener {
        void onAllDone(String title);
    }

    public StartBroadcastLiveView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = DensityUtils.dpToPx(context, 16);
        setPadding(pad, pad, pad, pad);
        titleEdit = new EditText(context);
        titleEdit.setHint("给直播写个标题吧");
        addView(titleEdit);
        shareView = new ShareIconRadioView(context);
        addView(shareView);
        Button start = new Button(context);
        start.setText("开始直播");
        start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAndStart();
            }
        });
        addView(start);
    }

    public void setAllDoneListener(BroadcastLiveListener listener) {
        this.listener = listener;
    }

    private void shareAndStart() {
        // Read at click time; the callbacks use this captured value, not later edits to the field.
        final String title = titleEdit.getText().toString();
        final int shareType = shareView.getCurrentShareType();
        if (shareType == -1) {
            done(title);
            return;
        }
        // done runs inside the callbacks, so the listener fires after the config load returns, not
        // on the click itself.
        UserConfigManager.getInstance().loadConfig(new UserConfigManager.UserConfigCallback() {
            @Override
            public void onSuccess(UserConfig config) {
                // Only the first entry with stype 1 is shared; if none matches, nothing is shared
                // but the listener still fires.
                for (UserConfig.LiveshareEntity entity : config.liveshare) {
                    if (entity.stype == 1) {
                        ShareManager.getInstance().share(ShareContentFactory.buildLiveShareContent(entity), shareType);
                        break;
                    }
                }
                done(title);
            }

            @Override
            public void onFailure() {
                done(title);
            }
        });
    }

    /**
     * The title may be empty; it is passed on exactly as typed.
     */
    private void done(String title) {
        if (listener != null) {
            listener.onAllDone(title);
        }
    }
}
