/*
 * Shows three sections of rooms in one RecyclerView with pull-to-refresh. onRefresh fetches the
 * room history and rebuilds two parallel lists: items for display and rooms for navigation, where
 * index i in both is the same row. Title rows have type 0 and a null room and ignore clicks; room
 * rows open RoomActivity_ with that room's barId. initView sets up the adapter and issues the
 * first load.
 */
package com.ixnetor.community.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.netbean.BaseRoomHomeBean;
import com.ixnetor.community.entity.netbean.RoomHistoryResp;
import com.ixnetor.community.entity.room.MyRoomItemEntity;
import com.ixnetor.community.net.ApiClient;
import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.ui.activity.room.RoomActivity_;
import com.ixnetor.community.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;

/**
 * 我的包房: my own rooms, the rooms I follow and the rooms I was in lately; a room opens the room
 * screen. Views are bound by MyRoomActivity_.
 */
@EActivity(R.layout.activity_my_room)
public class MyRoomActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /** Rows and, for room rows, their rooms (null for section titles). */
    private final List<MyRoomItemEntity> items = new ArrayList<>();
    /**
     * Always the same length as items; a null entry marks a title row.
     */
    private final List<BaseRoomHomeBean.BarEntity> rooms = new ArrayList<>();

    void initView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Every row, title or room, uses one plain TextView; the padding is in pixels.
                TextView view = new TextView(MyRoomActivity.this);
                view.setPadding(30, 20, 30, 20);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                MyRoomItemEntity item = items.get(position);
                TextView view = (TextView) holder.itemView;
                // Type 0 is a title and shows only its name; room rows add the hot count, e.g.
                // "Room A  热度12".
                view.setText(item.getType() == 0 ? item.getmItemName() : item.getmItemName() + "  热度" + item.getmHotFireCount());
                // Setting null clears a listener left over from a recycled room row, so a title
                // row reused from a room row does not navigate.
                view.setOnClickListener(item.getType() == 0 ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks up rooms at the bound position, the same index as in items.
                        RoomActivity_.intent(MyRoomActivity.this).roomId(rooms.get(position).barId).start();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        onRefresh();
    }

    @Override
    public void onRefresh() {
        addRequest(ApiClient.getRoomHistory(new HttpCallback2<RoomHistoryResp>() {
            @Override
            public void onResponse(RoomHistoryResp resp) {
                // The spinner stops on every response, whether or not the request succeeded.
                swipeRefreshLayout.setRefreshing(false);
                if (!resp.httpRequestSuccess()) {
                    resp.toastDetail();
                    return;
                }
                // Both lists are cleared together to keep their indexes aligned; a failed response
                // leaves the previous contents in place.
                items.clear();
                rooms.clear();
                addSection("我的包房", resp.mybar);
                addSection("关注的包房", resp.likeBar);
                addSection("去过的包房", resp.historyBar);
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showToast("获取数据失败");
            }
        }));
    }

    /**
     * A null or empty section adds nothing, not even its title. Otherwise it adds one title row
     * and then one row per bar, e.g. 2 bars give 3 rows.
     */
    private void addSection(String title, List<BaseRoomHomeBean.BarEntity> bars) {
        if (bars == null || bars.isEmpty()) {
            return;
        }
        items.add(new MyRoomItemEntity(null, title, 0, 0, 0));
        rooms.add(null);
        for (BaseRoomHomeBean.BarEntity bar : bars) {
            // Type 1 marks a room row.
            items.add(new MyRoomItemEntity(bar.faceimg, bar.barName, bar.hotColor, bar.hot, 1));
            rooms.add(bar);
        }
    }
}
