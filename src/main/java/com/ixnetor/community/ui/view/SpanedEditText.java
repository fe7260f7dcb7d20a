/*
 * EditText that watches its own edits to report an '@' typed at the end of the text and to drop
 * mention spans once a leading '@' is deleted. A single TextWatcher, added in init, checks each
 * change against the last change position and against a spanned copy of the previous text.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class SpanedEditText extends EditText {

    public interface AtTriggerListener{
        void onAtTriggered(EditText editText);
    }

    public interface OnAtTriggeredListener extends AtTriggerListener {
    }

    private int lastChangeIndex;
    private AtTriggerListener atListener;
    public SpanedEditText(Context context) {
        super(context);
        init(context);
    }

    public SpanedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context){
        // The field initializer for textWatcher has already run when the constructor body calls
        // init, so a non-null watcher is added.
        addTextChangedListener(textWatcher);
    }
    private Editable previousText;
    private TextWatcher textWatcher = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires only when one character ends the text at or after the last change position,
            // e.g. typing '@' after "hi" gives start 2 and length 3. An '@' inserted mid-text does
            // not trigger.
            if(lastChangeIndex<=start && s.length() == start+1){
                if(s.charAt(start)=='@'){
                    if(atListener!=null)atListener.onAtTriggered(SpanedEditText.this);
                }
            }

            // When the text gets shorter and its leading '@' is gone, every MentionSpan over the
            // whole text is removed.
            if(previousText!=null) {
                if (previousText.length() > getText().length()) {
                    if (previousText.toString().startsWith("@")) {
                        if (!getText().toString().startsWith("@")) {
                            MentionSpan[] spans = getText().getSpans(0, getText().length(), MentionSpan.class);
                            if(spans!=null && spans.length>0) {
                                for (int i = 0; i < spans.length; i++) {
                                    getText().removeSpan(spans[i]);
                                }
                            }
                        }
                    }
                }
            }
            // Copy of the text with its spans, compared against on the next change.
            previousText = new SpannableStringBuilder(getText(),0,getText().length());
            lastChangeIndex = start;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void setOnAtTriggeredListener(AtTriggerListener listener){
        this.atListener = listener;
    }
}
