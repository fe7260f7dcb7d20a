/*
 * Message input bar with a toggle between a normal mode and a mode with a shorter length cap.
 * Length is limited through ViewStyler.limitLength, to 100 characters normally and to 40 while the
 * toggle is selected. The send button is enabled only for non-blank text. Send passes the text and
 * a type (1 when the toggle is selected, 0 otherwise) to the SendCallback, which must be set
 * before either button is clicked.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseTextWatcher;
import com.ixnetor.community.entity.im.room.msg.TipsMsg;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ViewStyler;

public class SenderEditView extends FrameLayout implements View.OnClickListener {

    public EditText edt_content;
    private ImageView iv_toggle;
    private ImageView sendView;
    private SendCallback callback;
    /**
     * Watcher returned by the latest limitLength call, kept so it can be removed before a new
     * limit is applied.
     */
    private TextWatcher textWatcher;
    /**
     * Text the field held when the toggle was switched on; it is put back on switch-off if the
     * field is then blank.
     */
    private String savedText;

    public SenderEditView(Context context) {
        super(context);
        init();
    }

    public SenderEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setCallback(SendCallback callback) {
        this.callback = callback;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_send_edit, this);
        sendView = (ImageView) findViewById(R.id.iv_send);
        sendView.setEnabled(false);
        iv_toggle = (ImageView) findViewById(R.id.iv_toggle);
        edt_content = (EditText) findViewById(R.id.edt_content);
        iv_toggle.setOnClickListener(this);
        sendView.setOnClickListener(this);
        iv_toggle.setSelected(false);

        textWatcher = ViewStyler.limitLength(edt_content, 100);
        // Runs after every edit, including the setText calls in onClick, so clearing the field
        // also disables send.
        edt_content.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                sendView.setEnabled(!TextUtil.isBlank(edt_content.getText()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toggle:
                edt_content.removeTextChangedListener(textWatcher);
                iv_toggle.setSelected(!iv_toggle.isSelected());
                if (iv_toggle.isSelected()) {
                    savedText = edt_content.getText().toString();
                    edt_content.setText("");
                    sendView.setEnabled(false);
                    // The callback's mode picks both hint and tag: tag false with TipsMsg's
                    // colorful hint when isBarrageMode is false, tag true with the
                    // send_barrage_tips string otherwise.
                    if (!callback.isBarrageMode()) {
                        edt_content.setTag(false);
                        edt_content.setHint(TipsMsg.getBarrageSendTips().getColorfulString(null, null));
                    } else {
                        edt_content.setTag(true);
                        edt_content.setHint(getResources().getString(R.string.send_barrage_tips));
                    }
                    textWatcher = ViewStyler.limitLength(edt_content, 40);
                } else {
                    edt_content.setHint("");
                    edt_content.setTag(true);
                    if (TextUtil.isBlank(edt_content.getText().toString())) {
                        edt_content.setText(savedText);
                        edt_content.setSelection(savedText.length());
                    }
                    textWatcher = ViewStyler.limitLength(edt_content, 100);
                }
                break;
            case R.id.iv_send:
                callback.onSend(edt_content.getText().toString(),
                        iv_toggle.isSelected() ? 1 : 0);
                // Clearing the field after send fires the watcher above, which turns the send
                // button off again.
                edt_content.setText("");
                break;
        }
    }


    public interface SendCallback {
        void onSend(String barrage, int type);

        boolean isBarrageMode();
    }
}
