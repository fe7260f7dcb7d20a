/*
 * Adapts a list of users to rows showing avatar, nickname and level, and opens a zone page when a
 * row is tapped. getView reuses the recycled row, fills it from the user at that position and
 * attaches a fresh click handler that checks the user's uid with UserSession: the current user
 * goes to their own zone page, anyone else to the other-zone page with uid and sex. The list is
 * stored by reference, so changes to it show up once the adapter is told the data changed.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.CareMeMemberEntity;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.activity.zone.MyZoneHomePageFragmeActivity_;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.ixnetor.community.ui.view.HeadView;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.UserSession;

import java.util.List;

/**
 * 空间里的用户列表（赞过的人、粉丝）：头像、昵称和等级，点一行进入他的空间
 */
public class ZoneUserListAdapter extends BaseAdapter {
    private final Context context;
    private final List<CareMeMemberEntity.User> users;

    public ZoneUserListAdapter(Context context, List<CareMeMemberEntity.User> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public CareMeMemberEntity.User getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are user uids, not positions.
        return users.get(position).uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_like_list_item, null);
        }
        final CareMeMemberEntity.User user = users.get(position);
        ImageLoader.loadImage(((HeadView) convertView.findViewById(R.id.head_view)).getHeadView(), UiTool.getSrcPic(user.face));
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(user.nickname);
        ((TextView) convertView.findViewById(R.id.tv_subtitle)).setText("Lv." + user.lev);
        // Set again on every call so a recycled row opens the user now shown in it, not the one it
        // showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.isCurrentUser(String.valueOf(user.uid))) {
                    MyZoneHomePageFragmeActivity_.intent(context).start();
                } else {
                    OtherZonePageFragmentActivity_.intent(context).uid(String.valueOf(user.uid)).sex(user.sex).start();
                }
            }
        });
        return convertView;
    }
}
