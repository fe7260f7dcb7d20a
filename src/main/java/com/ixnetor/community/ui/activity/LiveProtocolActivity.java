/*
 * Shows the live-streaming terms on a screen built in code: a title, the terms text in a scroll
 * view, and an agree button. Tapping the button stores false under "isFirstTimeToLive", opens
 * ShareAndStartLiveActivity_ and finishes this screen, so pressing back there does not return
 * here. Leaving without tapping stores nothing.
 */
package com.ixnetor.community.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.SharedPrefs;

import org.androidannotations.annotations.EActivity;

/**
 * 直播协议: shown before the first live; agreeing is remembered for this user and leads to the
 * share-and-start screen.
 */
@EActivity
public class LiveProtocolActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16dp in pixels, used as padding on all four sides.
        int pad = DensityUtils.dpToPx(this, 16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("直播协议");
        title.setTextSize(18);
        root.addView(title);
        TextView text = new TextView(this);
        text.setText("开始直播前请阅读并遵守以下约定：\n1. 直播内容须遵守法律法规，不得传播违法、色情、暴力等内容；\n"
                + "2. 不得冒用他人身份直播，不得侵犯他人隐私与权益；\n3. 直播间收到的礼物与收益按平台规则结算；\n"
                + "4. 违反约定的直播将被中止，情节严重的将封停帐号。");
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        // Zero height with weight 1 makes the scroll view fill the space between the title and the
        // button, so the button stays on screen however long the text is.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button agree = new Button(this);
        agree.setText("同意并开始直播");
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before the next screen starts, so any reader of this key sees false once
                // the user has agreed.
                SharedPrefs.putSharedBoolean("isFirstTimeToLive", false);
                ShareAndStartLiveActivity_.intent(LiveProtocolActivity.this).start();
                // Removes this screen from the back stack.
                finish();
            }
        });
        root.addView(agree);
        setContentView(root);
    }
}
