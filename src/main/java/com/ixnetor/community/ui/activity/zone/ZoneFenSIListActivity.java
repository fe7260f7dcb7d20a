/*
 * Lists the fans of uid using the paging of ZoneUserListActivity. initList sets the title and
 * empty text and requests page 1, and each load fetches one page with ApiRequests.getFansList.
 */
package com.ixnetor.community.ui.activity.zone;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.zone.ZoneGetFenSiListEntity;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.CacheCallback;
import com.ixnetor.community.utils.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 某人的粉丝（关注了他的人）
 */
@EActivity(R.layout.activity_like_list)
public class ZoneFenSIListActivity extends ZoneUserListActivity {
    @Extra
    String uid;

    @AfterViews
    void initViews() {
        initList("粉丝", "还没有粉丝");
    }

    @Override
    protected void load(final int page) {
        // The page is passed as an int and no page size is sent. On success showPage records the
        // page and the total pages; an error code toasts the server detail.
        ApiRequests.getFansList(uid, page, new CacheCallback<ZoneGetFenSiListEntity>() {
            @Override
            public void onDataLoaded(ZoneGetFenSiListEntity bean) {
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
