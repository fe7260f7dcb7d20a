/*
 * Lists the users who praised the zone of uid, using the paging of ZoneUserListActivity. initList
 * sets the title and empty text and requests page 1, load fetches one page with
 * ApiRequests.getPraiseList, and showPage merges it into the list.
 */
package com.ixnetor.community.ui.activity.zone;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.zone.PraiseListBean;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.CacheCallback;
import com.ixnetor.community.utils.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 赞过某人空间的人
 */
@EActivity(R.layout.activity_like_list)
public class PraiseListActivity extends ZoneUserListActivity {
    @Extra
    String uid;

    @AfterViews
    void initViews() {
        initList("赞过的人", "还没有人赞过");
    }

    @Override
    protected void load(final int page) {
        // The page number and PAGE_SIZE are sent as strings, so page 2 goes out as "2" and "20".
        // Only a successful response reaches showPage; an error code toasts the server detail and
        // a network failure toasts a connection error.
        ApiRequests.getPraiseList(uid, "" + page, "" + PAGE_SIZE, new CacheCallback<PraiseListBean>() {
            @Override
            public void onDataLoaded(PraiseListBean bean) {
                if (bean.httpRequestSuccess()) {
                    showPage(page, bean.getTotalPage(), bean.getData());
                } else {
                    bean.toastDetail();
                }
            }

            @Override
            public void onLoadFailed() {
                ToastUtil.showConnectError();
            }
        });
    }
}
