/*
 * Shows the screen at the end of a live, chosen by the "anchor" flag. The anchor gets a master
 * view filled with duration, tickets, viewers and new followers. A viewer gets a looker view with
 * room, anchor name and face, viewer count and follow state. Both views pass their back action,
 * and the looker also its share-finished action, to finish(). The live's last bitmap, when
 * present, becomes the background of either view through EndLiveView.
 */
package com.ixnetor.community.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.im.room.EndLive;
import com.ixnetor.community.ui.view.OverBroadcastLiveLookerView;
import com.ixnetor.community.ui.view.OverBroadcastLiveMasterView;

/**
 * 直播结束: the anchor sees the live's figures (duration, tickets, viewers, new followers), a viewer
 * sees the anchor with the follow toggle and sharing.
 */
public class EndLiveActivity extends BaseActivity {
    public static final String EXTRA_END_LIVE = "end_live";
    public static final String EXTRA_ANCHOR = "anchor";

    /** A view of the end screen; its background shows the live's last picture. */
    public interface EndLiveView {
        ImageView getBackgroundView();
    }

    /**
     * endLive travels as a Parcelable extra and is read back with getParcelableExtra.
     */
    public static void start(Context context, EndLive endLive, boolean anchor) {
        Intent intent = new Intent(context, EndLiveActivity.class);
        intent.putExtra(EXTRA_END_LIVE, endLive);
        intent.putExtra(EXTRA_ANCHOR, anchor);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EndLive end = getIntent().getParcelableExtra(EXTRA_END_LIVE);
        // A missing extra becomes a blank EndLive, so the views get its default field values
        // instead of a null.
        if (end == null) {
            end = new EndLive();
        }
        EndLiveView view;
        if (getIntent().getBooleanExtra(EXTRA_ANCHOR, false)) {
            OverBroadcastLiveMasterView master = new OverBroadcastLiveMasterView(this);
            // Field mapping: times is the duration, bonds the tickets, looknum the viewers and
            // likenum the new followers.
            master.setBroadcastLiveDuration(end.times);
            master.setAddZhaiTicket(end.bonds);
            master.setCircuseeNum(end.looknum);
            master.setAddAttention(end.likenum);
            master.setViewOnClickListener(new OverBroadcastLiveMasterView.BackClickListener() {
                @Override
                public void onBack() {
                    finish();
                }
            });
            view = master;
        } else {
            OverBroadcastLiveLookerView looker = new OverBroadcastLiveLookerView(this);
            looker.setRoomId(end.roomId);
            looker.setAnchorInfo(end.nickname, end.face);
            looker.setYzCircuseeNum(end.looknum);
            // The follow toggle's text is set from liked.
            looker.setConcernAnchorText(end.liked);
            looker.setViewOnClickListener(new OverBroadcastLiveLookerView.BackClickListener() {
                @Override
                public void onBack() {
                    finish();
                }
            });
            // Finishing a share also closes the screen.
            looker.setShareFinishOnClickListener(new OverBroadcastLiveLookerView.ShareFinishListener() {
                @Override
                public void onFinish() {
                    finish();
                }
            });
            view = looker;
        }
        // Without a bitmap the background keeps whatever the view shows by default.
        if (end.loadingbitmap != null) {
            view.getBackgroundView().setImageBitmap(end.loadingbitmap);
        }
        // setContentView needs a View, so the interface reference is cast back.
        setContentView((android.view.View) view);
    }
}
