/*
 * Lists the members of a zhai with avatar, name, sex, constellation and age, plus a check mark the
 * user toggles by tapping the row. The check state lives in each member's isCheck field, so it
 * survives recycling and can be read back from the list later. In selection mode 1 a tap first
 * clears every member's check, which allows one choice at a time. Other modes let several members
 * be checked.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseListAdapter;
import com.ixnetor.community.entity.netbean.GetZhaiMembers;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.view.FaceImageView;
import com.ixnetor.community.ui.view.SexStarAgeView;
import com.ixnetor.community.utils.ViewHelper;

import java.util.List;

/**
 * 寨成员
 */
public class ZhaiMemberAdapter extends BaseListAdapter<GetZhaiMembers.ZhaiMember> {

    /**
     * The list also passed to the base adapter; getView reads this one, while clearCheckedState
     * walks the inherited items.
     */
    private List<GetZhaiMembers.ZhaiMember> members;
    private int selectionMode;

    public ZhaiMemberAdapter(Context context, List<GetZhaiMembers.ZhaiMember> members, int mode) {
        super(context, members);
        this.members = members;
        this.selectionMode = mode;
    }

    private class ZhaiMemberHolder {
        public FaceImageView faceView;
        public ImageView checkIcon;
        public TextView nameText;
        public SexStarAgeView sexAgeView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ZhaiMemberHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_zhai_member, null);
            holder = new ZhaiMemberHolder();
            holder.faceView = (FaceImageView) convertView.findViewById(R.id.fiv_face);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_toggle);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.sexAgeView = (SexStarAgeView) convertView.findViewById(R.id.view_sex_star_age);
            convertView.setTag(holder);
        } else {
            holder = (ZhaiMemberHolder) convertView.getTag();
        }
        final GetZhaiMembers.ZhaiMember member = members.get(position);
        holder.nameText.setText(member.nickName);
        holder.sexAgeView.setSexDrawable(member.sex);
        holder.sexAgeView.setConstellation(member.constellation);
        holder.sexAgeView.setAge(member.age);
        holder.checkIcon.setSelected(member.isCheck);
        ImageLoader.loadFaceImage(ViewHelper.getThumbnailUrl(member.faceimg), holder.faceView,
                member.sex, 52, 52);
        // Captured as a final local so the click listener can reach this row's icon.
        final ImageView checkIcon = holder.checkIcon;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZhaiMemberAdapter.this.selectionMode == 1) { //单选
                    // The cleared states are only drawn later, so the toggle below still reads the
                    // clicked icon's old state. Tapping an unchecked member checks it, and tapping
                    // the checked one unchecks it, leaving none checked.
                    clearCheckedState();
                    notifyDataSetChanged();
                }
                checkIcon.setSelected(!checkIcon.isSelected());
                // Writing the state back to the member keeps the choice when the row is rebound or
                // recycled.
                member.isCheck = checkIcon.isSelected();
            }
        });
        return convertView;
    }

    private void clearCheckedState() {
        for (GetZhaiMembers.ZhaiMember member : items) {
            member.isCheck = false;
        }
    }
}
