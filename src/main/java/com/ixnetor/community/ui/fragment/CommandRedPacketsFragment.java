/*
 * Form for a command red packet with an amount, a packet count and a command message, sent through
 * the base class's sendRedPackets with type 1. The send button is enabled only while canSend
 * holds, and it is re-checked after every edit. In a single chat the hint row is hidden.
 */
package com.ixnetor.community.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseGivingRedPacketsFragment;
import com.ixnetor.community.utils.TextUtil;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_command_packets)
public class CommandRedPacketsFragment extends BaseGivingRedPacketsFragment {

    /**
     * amountEdit is bound to the et_red_packets_count view and countEdit to et_red_packets_amount.
     * The text-change handlers below follow the same pairing.
     */
    @ViewById(R.id.et_red_packets_count)
    protected EditText amountEdit;
    @ViewById(R.id.et_red_packets_amount)
    protected EditText countEdit;
    @ViewById(R.id.et_command_message)
    protected EditText messageEdit;
    @ViewById(R.id.tv_send_red_packets)
    protected TextView sendButton;
    @ViewById
    protected LinearLayout hintLayout;
    String defaultMessage = "";

    @AfterViews
    protected void initViews() {
        if (singleChat) {
            hintLayout.setVisibility(View.GONE);
        }
    }

    @Click(R.id.tv_send_red_packets)
    protected void onSendClick() {
        // Base-class validation runs before sending. The message falls back to an empty string
        // when unset.
        if (validateRedPackets(countEdit, amountEdit)) {
            sendRedPackets(1, getCoinAmount(amountEdit)
                    , getPacketCount(countEdit), getTextOrDefault(messageEdit, ""));
        }
    }

    /**
     * Runs after edits to the view bound to amountEdit. It refreshes the button and then passes
     * countEdit to the base class's resetInput.
     */
    @AfterTextChange(R.id.et_red_packets_count)
    void onAmountChanged(TextView tv) {
        sendButton.setEnabled(canSend());
        resetInput(countEdit);
    }


    @AfterTextChange(R.id.et_red_packets_amount)
    void onCountChanged(TextView tv) {
        sendButton.setEnabled(canSend());
    }

    @AfterTextChange(R.id.et_command_message)
    void onMessageChanged(TextView tv) {
        sendButton.setEnabled(canSend());
    }


    /**
     * All three parts are required. An amount of 10 with a count of 0 disables sending, and so
     * does a whitespace-only message.
     */
    private boolean canSend() {
        return getCoinAmount(amountEdit) > 0 && getPacketCount(countEdit) > 0 && !TextUtil.isBlank(getTextOrDefault(messageEdit, ""));
    }
}
