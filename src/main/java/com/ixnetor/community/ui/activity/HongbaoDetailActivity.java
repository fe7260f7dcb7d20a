/*
 * Builds the red-packet detail screen in code from the detailInfo extra, with no layout resource.
 * It shows a square avatar, a title naming the sender and the packet kind, the message, and a list
 * with one text row per member who grabbed.
 */
package com.ixnetor.community.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.im.room.HongbaoDetail;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 单聊红包详情：发红包的人、祝福语/口令，以及谁领了多少
 */
@EActivity
public class HongbaoDetailActivity extends BaseActivity {

    /**
     * Must be supplied when the screen is started, because onCreate reads its fields directly.
     */
    @Extra HongbaoDetail.HongbaoInfo detailInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels by screen density, e.g. 32 px at density 2.0; the avatar uses
        // four times this, so it is a 64dp square.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        YzImageView face = new YzImageView(this);
        ImageLoader.loadImage(face, ViewHelper.getDownloadUrl(detailInfo.face));
        root.addView(face, new LinearLayout.LayoutParams(pad * 4, pad * 4));
        TextView title = new TextView(this);
        // Type 1 selects the password-packet wording; any other value gets the plain title.
        title.setText(detailInfo.nickname + (detailInfo.type == 1 ? "的口令红包" : "的红包"));
        root.addView(title);
        TextView msg = new TextView(this);
        msg.setText(detailInfo.msg);
        root.addView(msg);
        List<String> rows = new ArrayList<>();
        if (detailInfo.list != null) {
            for (HongbaoDetail.HongbaoInfo.MemberEntity m : detailInfo.list) {
                // Each row joins nickname, amount and grab time with two spaces; a null list
                // leaves the list view empty.
                rows.add(m.nickname + "  " + m.num + "  " + m.grabtime);
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // Height 0 with weight 1 lets the list take all the vertical space left below the header
        // views.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
