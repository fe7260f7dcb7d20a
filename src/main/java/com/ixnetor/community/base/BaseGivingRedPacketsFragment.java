/*
 * Base for fragments that collect red-packet input. It reads a single-chat flag from the arguments
 * set by withArguments, parses and range-checks the two numeric fields, and passes a
 * RedPacketRequest to the host activity. The host is reached only through PacketSendListener,
 * picked up in onAttach, so a host that does not implement it makes sendRedPackets do nothing.
 * Validation and sending are separate calls, and sendRedPackets performs no checks of its own.
 */
package com.ixnetor.community.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.ixnetor.community.ui.activity.GivingRedPacketsActivity;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ToastUtil;

public class BaseGivingRedPacketsFragment extends BaseFragment {

    protected boolean singleChat = false;
    private String pendingText = "";

    protected PacketSendListener packetListener;

    public static BaseGivingRedPacketsFragment withArguments(BaseGivingRedPacketsFragment fragment, boolean isSingleChat) {
        // Puts the flag in a fresh bundle that replaces any existing arguments, and returns the
        // same fragment so the call can be chained.
        Bundle arguments = new Bundle();
        arguments.putBoolean("isSingleChat", isSingleChat);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PacketSendListener) {
            packetListener = (PacketSendListener) context;
        }
        // Without arguments, singleChat keeps its default of false.
        if (getArguments() != null) {
            singleChat = getArguments().getBoolean("isSingleChat");
        }
    }

    protected void sendRedPackets(int total, int count, int channel, String text) {
        if (packetListener != null) {
            GivingRedPacketsActivity.RedPacketRequest request = new GivingRedPacketsActivity.RedPacketRequest(total, count, channel, text, singleChat);
            packetListener.sendPackets(request);
        }
    }

    protected void resetInput(EditText inputView) {

    }

    protected int getPacketCount(EditText textView) {
        // Expects digits only: blank text gives 0, and other non-numeric text makes
        // Integer.valueOf throw. A value above 10000, such as "25000", rewrites the field to
        // "10000", moves the cursor to its end, shows a toast and returns 10000. No lower bound is
        // applied here.
        String countStr = textView.getText().toString();

        int countTotal;

        if (TextUtil.isBlank(countStr)) {
            countTotal = 0;
        } else {
            countTotal = Integer.valueOf(countStr);
            if (countTotal > 10000) {
                String maxStr = "10000";
                textView.setText(maxStr);
                textView.setSelection(maxStr.length());
                ToastUtil.showToast("数量只能在1-10000之间");
                countTotal = 10000;
            }
        }

        return countTotal;
    }

    protected int getCoinAmount(EditText textView) {
        int coinCount;
        // In single chat the field is ignored and the amount is fixed at 1; otherwise blank text
        // gives 0 and the parsed value has no upper limit.
        if (singleChat) {
            coinCount = 1;
        } else {
            String countStr = textView.getText().toString();

            if (TextUtil.isBlank(countStr)) {
                coinCount = 0;
            } else {
                coinCount = Integer.valueOf(countStr);
            }
        }
        return coinCount;
    }

    protected String getTextOrDefault(EditText textView, String defaultStr) {
        String text = textView.getText().toString();
        // Blank text is replaced by defaultStr; any other text is returned exactly as typed.
        if (TextUtil.isBlank(text)) {
            text = defaultStr;
        }
        return text;
    }

    protected boolean validateRedPackets(EditText packetsCountView, EditText packetsCoinView) {
        // getPacketCount may rewrite the count field and show its own toast while validating.
        float countTotal = getPacketCount(packetsCountView);
        int coinCount = getCoinAmount(packetsCoinView);

        // Passes only when the count is at least the amount and the amount is at most 30. For
        // example, count 100 with amount 10 passes, count 20 with amount 25 fails the first test
        // (0.8), and count 100 with amount 40 fails the second.
        boolean validate = false;

        // Divides the packet count by the coin amount; a coin amount of 0 is rejected first, since
        // float division by it gives infinity or NaN, and neither is below 1.
        if (coinCount == 0 || countTotal / coinCount < 1) {
            ToastUtil.showToast("平均每个红包的寨币数量不能小于1");
        } else if (coinCount > 30) {
            ToastUtil.showToast("请把红包数在1-30之间");
        } else {
            validate = true;
        }

        return validate;
    }

    public interface PacketSendListener {
        void sendPackets(GivingRedPacketsActivity.RedPacketRequest request);
    }
}
