/*
 * Requests the home page data and, when it holds recommendations, shows them in a
 * ReconmandedAnchorFragment_ inside a container built in code. The screen closes instead when the
 * recommendations are missing, the screen is already destroyed, or the request fails.
 */
package com.ixnetor.community.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.netbean.HomePageHouseDataBean;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.ui.fragment.ReconmandedAnchorFragment_;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;

import java.util.ArrayList;

/**
 * 推荐主播: for a user who follows no anchor, the anchors the server recommends; following some
 * closes the screen (ReconmandedAnchorFragment does that).
 */
public class NotifyReconmandAnchorActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // Gives the container the id that the fragment transaction targets.
        container.setId(R.id.fl_fragment_container);
        setContentView(container);
        // "0" is sent when no city is known; otherwise the city code as text.
        String city = UserSession.getCityInfo() == null ? "0" : UserSession.getCityInfo().getCityCode() + "";
        ApiRequests.fetchHomePageData(false, city, 1, 20, 3, "0", new MainThreadCallback<HomePageHouseDataBean>() {
            @Override
            public void onSuccessUi(HomePageHouseDataBean bean) {
                // isDestroy is checked before touching fragments, because the response can arrive
                // after the screen is gone.
                if (isDestroy() || bean.getRecommend() == null) {
                    finish();
                    return;
                }
                ReconmandedAnchorFragment_ fragment = new ReconmandedAnchorFragment_();
                Bundle args = new Bundle();
                // Copied into an ArrayList because Bundle stores parcelable lists only as that
                // type; the key is "mDataList".
                args.putParcelableArrayList("mDataList", new ArrayList<>(bean.getRecommend()));
                fragment.setArguments(args);
                // Lets the add go through even if the response arrives after state was saved.
                getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, fragment).commitAllowingStateLoss();
            }

            @Override
            public void onFailureUi() {
                ToastUtil.showConnectError();
                finish();
            }
        });
    }
}
