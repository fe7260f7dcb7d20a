/*
 * Builds one row of friend-search results from a SearchAddFriendListBean.DataBean. It shows the
 * user's colored name, level badge, grade and head image. A tap on the row opens either the
 * current user's own zone or another user's zone page, chosen by comparing user ids.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.SearchAddFriendListBean;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.ViewHelper;

public class SearchAddFriendInfoItemView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private SearchAddFriendListBean.DataBean data;
    private YzTextView nameView;
    private YzImageView headView;
    private RichBgWithIconView richBgView;
    private CircleTextView gradeView;
    private ToZonePageListener toZonePageListener;

    public SearchAddFriendInfoItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SearchAddFriendInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_search_add_friend_info_item, this, true);
        nameView = (YzTextView) findViewById(R.id.yztv_add_friend_name);
        headView = (YzImageView) findViewById(R.id.yziv_friend_head);
        richBgView = (RichBgWithIconView) findViewById(R.id.rich_bg_with_icon);
        gradeView = (CircleTextView) findViewById(R.id.circle_tv_user_grade);
        findViewById(R.id.linear_item).setOnClickListener(this);
    }

    /**
     * The argument must be a SearchAddFriendListBean.DataBean, or the cast throws. The name color
     * is a color resource id taken from the bean, and the head image is loaded at 38 dp square.
     */
    public void setData(Object object) {
        data = (SearchAddFriendListBean.DataBean)object;
        nameView.setTextColor(getResources().getColor(data.getNickeNameColor()));
        nameView.setText(data.getNickname());
        richBgView.setLevel(data.getLevel(), true);
        gradeView.setTextContent(data.getLev() + "");
        ImageLoader.loadImageSized(ViewHelper.getDownloadUrl(data.getFaceimg()), headView, DensityUtils.dpToPx(getContext(), 38), DensityUtils.dpToPx(getContext(), 38));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_item:
                if (data != null) {
                    // The session uid is a string, so the bean's uid is turned into text before
                    // the comparison.
                    if (UserSession.getUid().equals(data.getUid() + "")) {
                        // The own-zone case goes through the main activity with an extra flag.
                        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the row's context is
                        // not an activity.
                        Intent intent = new Intent(context.getApplicationContext(), MainActivity_.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("is_goto_myzone", true);
                        context.startActivity(intent);
                    } else {
                        // Any other user opens their zone page with the uid as text and a
                        // from-type of 0.
                        OtherZonePageFragmentActivity_.intent(context).uid(data.getUid() + "").fromType(0).start();
                    }
                }
                break;
        }
    }

    public void setToZonePageListener(ToZonePageListener toZonePageListener) {
        this.toZonePageListener = toZonePageListener;
    }

    public interface ToZonePageListener {

    }
}
