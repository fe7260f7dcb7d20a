/*
 * Lets the user fill in a red packet in one of two tab fragments, random or command. Single chat
 * shows only the random tab. Each tab tap builds a fresh fragment with the singleChat flag and
 * swaps it into a container made in code. The fragment reports the filled-in RedPacketRequest
 * through sendPackets, and the activity returns it as the "red_packet" Serializable extra and
 * finishes.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseGivingRedPacketsFragment;
import com.ixnetor.community.ui.fragment.CommandRedPacketsFragment_;
import com.ixnetor.community.ui.fragment.RandomRedPacketsFragment_;

import java.io.Serializable;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 发红包: a random packet or, outside single chat, a command packet; the request filled in goes
 * back to the chat as the result.
 */
@EActivity
public class GivingRedPacketsActivity extends BaseActivity implements BaseGivingRedPacketsFragment.PacketSendListener {

    /** Packet kinds; their ordinals are the type the room socket takes. */
    public enum Mode {
        /**
         * RANDOM has ordinal 0 and COMMAND has 1.
         */
        RANDOM, COMMAND
    }

    /** What the user filled in: kind, number of packets, diamonds in all and words. */
    public static class RedPacketRequest implements Serializable {
        /**
         * Constructor order is type, count, coin, msg, singleChat; count comes before coin even
         * though the fields are assigned the other way round.
         */
        public final int type, count, coin;
        /** 1 a common (random) packet, 2 a command packet. */
        public final int channel;
        public final String msg;
        public final boolean singleChat;

        public RedPacketRequest(int type, int count, int coin, String msg, boolean singleChat) {
            this.type = type;
            this.coin = coin;
            this.count = count;
            this.msg = msg;
            this.singleChat = singleChat;
            // Derived from type: RANDOM (0) gives channel 1 and COMMAND (1) gives 2.
            channel = type + 1;
        }
    }

    @Extra
    boolean singleChat;
    /** The friend a single-chat packet is for. */
    @Extra
    long targetUid;
    /**
     * Holds the generated id because a fragment transaction needs a container id to replace into.
     */
    private int containerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        tabs.addView(tab("拼手气红包", Mode.RANDOM), new LinearLayout.LayoutParams(0, -2, 1));
        // Single chat offers only the random packet.
        if (!singleChat) {
            tabs.addView(tab("口令红包", Mode.COMMAND), new LinearLayout.LayoutParams(0, -2, 1));
        }
        root.addView(tabs);
        FrameLayout container = new FrameLayout(this);
        // A generated id keeps the code-built container from clashing with ids in any layout.
        containerId = View.generateViewId();
        container.setId(containerId);
        root.addView(container, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
        // The random packet is the first tab shown.
        show(Mode.RANDOM);
    }

    private TextView tab(String text, final Mode mode) {
        TextView tab = new TextView(this);
        tab.setText(text);
        tab.setGravity(android.view.Gravity.CENTER);
        tab.setMinHeight(com.ixnetor.community.utils.DensityUtils.dpToPx(this, 44));
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(mode);
            }
        });
        return tab;
    }

    private void show(Mode mode) {
        // Each tap makes a new fragment, so switching tabs discards what was typed in the other
        // one.
        Fragment fragment = BaseGivingRedPacketsFragment.withArguments(mode == Mode.RANDOM ? new RandomRedPacketsFragment_()
                : new CommandRedPacketsFragment_(), singleChat);
        // Allows the commit even after state has been saved, at the cost of the change being lost
        // if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    @Override
    public void sendPackets(RedPacketRequest request) {
        // Only the request goes back; targetUid is not added to the result.
        setResult(RESULT_OK, new Intent().putExtra("red_packet", request));
        finish();
    }
}
