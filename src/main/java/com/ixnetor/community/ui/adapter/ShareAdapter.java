/*
 * Builds share-option cells entirely in code, each an icon centred horizontally with its name
 * underneath. Every getView call builds a fresh cell and ignores convertView. The icon side is a
 * dimension resource read once in the constructor, and spacing is converted from dp to pixels.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.share.ShareBean;
import com.ixnetor.community.utils.DensityUtils;

import java.util.List;

public class ShareAdapter extends BaseAdapter {
    private Context context;
    private List<ShareBean> shares;
    private int iconSize;

    public ShareAdapter( Context context, List<ShareBean> shares) {
        this.context = context;
        this.shares = shares;
        // Read once here and used for both the width and the height of every icon.
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.room_member_head_width);
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, and getShare then returns null.
        return shares == null ? 0 : shares.size();
    }

    public ShareBean getShare(int position) {
        return shares == null ? null : shares.get(position);
    }

    @Override
    public Object getItem(int i) {
        return getShare(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new container is created on every call, so nothing is recycled.
        RelativeLayout container = new RelativeLayout(context);
        // Zero width with weight 1 splits the width among siblings in a LinearLayout parent, with
        // 20 dp margins above and below.
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        parms.weight = 1.0f;
        parms.topMargin = DensityUtils.dp2px(context,20);
        parms.bottomMargin = DensityUtils.dp2px(context,20);

        ImageView icon = new ImageView(context);
        // The icon needs an id so the title can be placed below it through a RelativeLayout rule.
        icon.setId(R.id.image_view);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon.setImageResource(shares.get(i).resId);
        RelativeLayout.LayoutParams iconParms = new RelativeLayout.LayoutParams(iconSize,
                iconSize);
        iconParms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(icon, iconParms);

        TextView title = new TextView(context);
        // getDimensionPixelSize already returns pixels, so the size is applied as px to avoid
        // scaling it a second time.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.size_small_12sp));
        title.setTextColor(Color.WHITE);
        // A radius 8 white shadow with no offset draws a glow around the white text.
        title.setShadowLayer(8, 0, 0, Color.WHITE);
        title.setText(shares.get(i).name);
        RelativeLayout.LayoutParams titleParms = new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParms.addRule(RelativeLayout.BELOW,icon.getId());
        titleParms.topMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_smallest);
        container.addView(title, titleParms);
        container.setLayoutParams(parms);
        return container;
    }
}
