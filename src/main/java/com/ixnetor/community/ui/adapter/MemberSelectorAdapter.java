/*
 * Shows a list of members of a group that the user can select, each row with a face, a name, a
 * sex, star sign and age view, and a toggle. Tapping a row flips its toggle and writes the result
 * to the member's isCheck. When the selection limit is 1, all members are cleared before the flip,
 * so at most one stays checked. Row views are reused through a Holder stored in the tag.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.YzBaseAdapter;
import com.ixnetor.community.entity.netbean.GetZhaiMembers;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.FaceImageView;
import com.ixnetor.community.ui.view.SexStarAgeView;
import com.ixnetor.community.utils.UiTool;

import java.util.List;

public class MemberSelectorAdapter extends YzBaseAdapter<GetZhaiMembers.ZhaiMember> {

    private List<GetZhaiMembers.ZhaiMember> zhaiMembers;
    /**
     * Only the value 1 changes behaviour; for any other value the other members are left as they
     * are when a row is tapped.
     */
    private int mSelectCountLimit;

    public MemberSelectorAdapter(Context context, List<GetZhaiMembers.ZhaiMember> zhaiMembers, int selectCountLimit) {
        super(context, zhaiMembers);
        this.zhaiMembers = zhaiMembers;
        mSelectCountLimit = selectCountLimit;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_zhai_member, null);
            holder = new Holder();
            holder.fiv_face = (FaceImageView) convertView.findViewById(R.id.fiv_face);
            holder.iv_toggle = (ImageView) convertView.findViewById(R.id.iv_toggle);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.view_sex_star_age = (SexStarAgeView) convertView.findViewById(R.id.view_sex_star_age);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final GetZhaiMembers.ZhaiMember member = zhaiMembers.get(position);
        holder.tv_name.setText(member.nickName);
        holder.view_sex_star_age.setSexDrawable(member.sex);
        holder.view_sex_star_age.setConstellation(member.constellation);
        holder.view_sex_star_age.setAge(member.age);

        // The toggle's look follows member.isCheck on each bind, so recycled rows show the state
        // of the member they now display.
        holder.iv_toggle.setSelected(member.isCheck);
        ImageLoaderHelper.showThumbFace(UiTool.getMiddleSizePic(member.faceimg), holder.fiv_face, member.sex, 52, 52);
        // Captured so that the click handler flips the toggle of this row.
        final View toggleView = holder.iv_toggle;
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Single selection: every isCheck is cleared first and the list is redrawn. The
                // toggle is then flipped from its old look. If A was checked and B is tapped, only
                // B ends up checked. Tapping B again unchecks it, leaving nothing checked.
                if (mSelectCountLimit == 1) {
                    unCheckedAll();
                    notifyDataSetChanged();
                }
                // Flips the selected state, then copies it into the model so that a redraw keeps
                // it.
                toggleView.setSelected(toggleView.isSelected() ? false : true);
                member.isCheck = toggleView.isSelected();
            }
        });
        return convertView;
    }

    /**
     * Changes only the models; the rows show the new state after notifyDataSetChanged.
     */
    private void unCheckedAll() {
        for (GetZhaiMembers.ZhaiMember member : models) {
            member.isCheck = false;
        }
    }

    private class Holder {
        public TextView tv_name;
        public FaceImageView fiv_face;
        public SexStarAgeView view_sex_star_age;
        public ImageView iv_toggle;
    }
}
