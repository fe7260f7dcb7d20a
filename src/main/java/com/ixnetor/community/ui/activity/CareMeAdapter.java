/*
 * Turns a list of users from the care list into rank-style rows. Each user is copied into a fresh
 * OnLineRankListBean.RanklistEntity, which is then bound to a PopularityRichRank4AfterView. The
 * list passed in is kept as it is, not copied, so callers change the rows by editing that list and
 * notifying the adapter.
 */
package com.ixnetor.community.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixnetor.community.entity.CareMeMemberEntity.User;
import com.ixnetor.community.entity.OnLineRankListBean;
import com.ixnetor.community.ui.view.rank_list.PopularityRichRank4AfterView;

import java.util.List;

/**
 * The anchors of the care list, one row each: face, name and levels.
 */
public class CareMeAdapter extends BaseAdapter {
    private final List<User> users;
    private final Context context;

    public CareMeAdapter(List<User> users, Context context) {
        this.users = users;
        this.context = context;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return users.get(position).uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is cast straight back, which assumes every view this adapter gets back is
        // one it created.
        PopularityRichRank4AfterView row = convertView == null ? new PopularityRichRank4AfterView(context) : (PopularityRichRank4AfterView) convertView;
        User u = users.get(position);
        OnLineRankListBean.RanklistEntity item = new OnLineRankListBean.RanklistEntity();
        // rankId is 1-based, so the first row, at position 0, gets 1.
        item.rankId = position + 1;
        item.uid = u.uid;
        item.nickname = u.nickname;
        item.face = u.face;
        item.level = u.level;
        item.lev = u.lev;
        item.sex = u.sex;
        item.age = u.age;
        row.bindData(item, position);
        return row;
    }
}
