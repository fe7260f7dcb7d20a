/*
 * Shows the online level ranking. The title shows the level passed as an extra, and one request
 * for page 1 of getOnLineLevelRank with the session uid fills a RankListAdapter. The current
 * user's row, if present, becomes the adapter's selected position, and the empty layout shows when
 * no rows came back. Unlike the RankContainerActivity screens, this one has no paging.
 */
package com.ixnetor.community.ui.activity.rank_list;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.GetOnLineLevelRankEntity;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.CacheCallback;
import com.ixnetor.community.ui.adapter.RankListAdapter;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线等级排行：my online level in the title and the first page of the online level list, my own
 * row marked.
 */
@EActivity(R.layout.activity_like_list)
public class OnLineLevelRankActivity extends BaseActivity {
    @Extra
    int level;

    /**
     * Final and filled in place; this same list object is the one given to the adapter.
     */
    private final List<GetOnLineLevelRankEntity.RanklistEntity> ranks = new ArrayList<>();

    @AfterViews
    void initViews() {
        ((TextView) ((YZTitleBar) findViewById(R.id.yzTitleBar)).getTitleView()).setText("在线等级 Lv." + level);
        final RankListAdapter adapter = new RankListAdapter(this, ranks);
        final ListView listView = (ListView) findViewById(R.id.lv_like);
        listView.setAdapter(adapter);
        ApiRequests.getOnLineLevelRank(UserSession.getUid(), 1, new CacheCallback<GetOnLineLevelRankEntity>() {
            @Override
            public void onData(GetOnLineLevelRankEntity entity) {
                // Cleared before refilling, so an answer replaces the rows instead of adding to
                // them.
                ranks.clear();
                if (entity.httpRequestHasData() && entity.getRanklist() != null) {
                    ranks.addAll(entity.getRanklist());
                } else if (entity.getCode() != -7002) {
                    entity.toastDetail();
                }
                // If the current user matches several rows, the last match is selected; with no
                // match the adapter's selection is not touched.
                for (int i = 0; i < ranks.size(); i++) {
                    if (UserSession.isCurrentUser(ranks.get(i).getUid() + "")) {
                        adapter.setSelectedPosition(i);
                    }
                }
                adapter.notifyDataSetChanged();
                findViewById(R.id.empty_layout).setVisibility(ranks.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError() {
                // A connection failure only toasts; the rows and the empty layout keep their
                // previous state.
                ToastUtil.showConnectError();
            }
        });
    }
}
