package com.ixnetor.community.entity.zhaibar;

import com.ixnetor.community.ui.view.TextSpan;

/**
 * A member @-mentioned in the bar's input: the span shows the name, the message goes to the uid.
 */
public class ZhaiBarAtBean extends TextSpan.SpanBean {
    private final String uid;

    public ZhaiBarAtBean(String uid, String name) {
        super(name);
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
