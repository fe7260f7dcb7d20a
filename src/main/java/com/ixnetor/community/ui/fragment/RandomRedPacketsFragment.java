/*
 * Collects a packet count, a coin amount and an optional remark for a random red packet and sends
 * them through the base class. In single chat the count row is hidden. Submit stays enabled only
 * while both amount and count are above zero, and validateRedPackets makes the final check before
 * sending.
 */
package com.ixnetor.community.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseGivingRedPacketsFragment;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_random_red_packets)
public class RandomRedPacketsFragment extends BaseGivingRedPacketsFragment {
    @ViewById
    protected EditText countEdit, amountEdit, remarkEdit;
    @ViewById
    protected TextView submitButton;
    @ViewById
    protected LinearLayout countLayout;

    @AfterViews
    protected void initViews() {
        // singleChat comes from the base class; when it is true the count row is hidden.
        if (singleChat) {
            countLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When singleChat is false the amount field gets focus; when it is true the count field
        // does.
        if (!singleChat)
            amountEdit.requestFocus();
        else
            countEdit.requestFocus();
    }

    @AfterTextChange(R.id.aret_packet_count)
    void onCountTextChanged(TextView tv) {
        // Checked again on every edit so the button follows the current input; resetInput then
        // runs on the count field.
        submitButton.setEnabled(isInputValid());
        resetInput(countEdit);
    }

    @AfterTextChange(R.id.aret_coin_amount)
    void onAmountTextChanged(TextView tv) {
        submitButton.setEnabled(isInputValid());
    }

    @Click(R.id.at_submit)
    protected void onSubmitClick() {
        if (validateRedPackets(countEdit, amountEdit)) {
            // An empty remark falls back to the hint text shown in the field.
            String remark = getTextOrDefault(remarkEdit, remarkEdit.getHint().toString());
            sendRedPackets(0, getCoinAmount(amountEdit), getPacketCount(countEdit), remark);
        }
    }

    private boolean isInputValid() {
        // For example, amount 10 with count 0 gives false, which keeps submit disabled.
        return getCoinAmount(amountEdit) > 0 && getPacketCount(countEdit) > 0;
    }
}
