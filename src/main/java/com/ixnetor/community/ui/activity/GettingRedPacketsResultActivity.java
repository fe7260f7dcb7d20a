/*
 * Shows a red packet's result in a plain vertical layout built from intent extras: the sender's
 * head, "<name>'s red packet", the packet's words and the amount received. Several extras can
 * carry the same item, and first() picks the first non-empty one.
 */
package com.ixnetor.community.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.view.YzImageView;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 红包结果: who sent the red packet, the words on it and what the user got out of it.
 */
@EActivity
public class GettingRedPacketsResultActivity extends BaseActivity {
    @Extra
    String face, senderFace, nickName, senderName, senderNickname, msg, message, greeting, unit, bId, redPacketId;
    @Extra
    float chengzuanCount, coin;
    @Extra
    int sex, mySex, senderSex, type, status, chatType, redPacketType, entryType;
    @Extra
    long senderUid;
    @Extra
    boolean visibleDetail = true, fromRoom, received;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        YzImageView head = new YzImageView(this);
        // face wins over senderFace.
        ImageLoader.loadImage(head, first(face, senderFace));
        // A 160×160 pixel head, not dp.
        root.addView(head, new LinearLayout.LayoutParams(160, 160));
        // The name is chosen in the order nickName, senderName, senderNickname, falling back to ""
        // when all are empty.
        root.addView(text(first(nickName, first(senderName, senderNickname)) + "的红包"));
        root.addView(text(first(msg, first(message, greeting))));
        // chengzuanCount is used unless it is exactly 0, in which case coin is used.
        float amount = chengzuanCount != 0 ? chengzuanCount : coin;
        // Whole amounts drop the decimal: 5.0 shows "5", 2.5 shows "2.5", and unit follows unless
        // it is null. Zero or negative amounts show "the red packet has all been taken" instead.
        root.addView(text(amount > 0 ? (amount == (int) amount ? String.valueOf((int) amount) : String.valueOf(amount)) + (unit == null ? "" : unit) : "红包已领完"));
        setContentView(root);
    }

    private TextView text(String s) {
        TextView view = new TextView(this);
        view.setText(s);
        return view;
    }

    /**
     * Returns a unless it is null or empty. Otherwise it returns b, with null turned into "".
     */
    private static String first(String a, String b) {
        return TextUtils.isEmpty(a) ? (b == null ? "" : b) : a;
    }
}
