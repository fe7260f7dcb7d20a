/*
 * Hosts three ranking child fragments in one container and shows one of them at a time. Once the
 * views are bound, initViews takes the child fragment manager, registers itself for tab clicks,
 * builds the three children and opens tab 1. onTabClick turns the indicator's zero-based index
 * into a one-based tab id for switchTab, which shows the matching child and hides the other two in
 * a single transaction. A host can register an OnMyRankClickListener for the my-rank row and can
 * push rank text and colour into rankNumText through showRankNumber.
 */
package com.ixnetor.community.ui.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.ui.view.TabArrowIndicatorView;
import com.ixnetor.community.ui.view.YzTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_rich_and_popularity_main)
public class PopularityAndRichMainFragement extends BaseFragment implements TabArrowIndicatorView.OnTabClickListener {
    @ViewById(R.id.tabArrowIndicatorView)
    TabArrowIndicatorView tabIndicator;
    @ViewById(R.id.ytv_rank_num)
    YzTextView rankNumText;

    /**
     * Set in initViews; switchTab uses it, so no tab switch can happen before initViews has run.
     */
    protected FragmentManager fragmentManager;
    protected PopularityRankFragment popularityFragment;
    protected RichRankFragment richFragment;
    protected FansRankFragment fansFragment;


    /**
     * Optional; dispatchMyRankClick does nothing while it is null.
     */
    private OnMyRankClickListener myRankListener;

    public interface OnMyRankClickListener {
        void onMyRankClick();
    }

    @AfterViews
    void initViews() {
        fragmentManager = getChildFragmentManager();
        tabIndicator.setOnTabClickListener(this);
        createFragments();
        switchTab(1);
    }

    /**
     * Called once from initViews before the first switchTab, which needs all three fields set; a
     * second call would replace the references with new instances.
     */
    protected void createFragments() {
        popularityFragment = new PopularityRankFragment();
        richFragment = new RichRankFragment();
        fansFragment = new FansRankFragment();
    }

    @Click(R.id.wo_de)
    void onClick(View view) {
        // Only a view with id ll_my_rank reaches the listener; any other id is ignored.
        switch (view.getId()) {
            case R.id.ll_my_rank:
                dispatchMyRankClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabClick(int index) {
        // Index 0, 1, 2 maps to tab id 1, 2, 3. For example, index 1 calls switchTab(2), which
        // shows richFragment. Any other index does nothing.
        switch (index) {
            case 0:
                switchTab(1);
                break;
            case 1:
                switchTab(2);
                break;
            case 2:
                switchTab(3);
                break;
            default:

                break;

        }
    }

    /**
     * Starts at -1 so the first switchTab(1) from initViews is never skipped as a repeat.
     */
    public int currentTab = -1;

    protected void switchTab(int tabId) {
        // Choosing the tab already shown returns without opening a transaction.
        if (tabId != currentTab) {
            currentTab = tabId;
            FragmentTransaction ft = fragmentManager.beginTransaction();
            switch (currentTab) {
                case 1:
                    showFragment(popularityFragment, ft);
                    hideFragment(richFragment, ft);
                    hideFragment(fansFragment, ft);
                    break;
                case 2:
                    showFragment(richFragment, ft);
                    hideFragment(popularityFragment, ft);
                    hideFragment(fansFragment, ft);
                    break;
                case 3:
                    showFragment(fansFragment, ft);
                    hideFragment(popularityFragment, ft);
                    hideFragment(richFragment, ft);
                    break;
            }
            // Committed once, after all show and hide calls. An id outside 1..3 still updates
            // currentTab and commits a transaction with no changes.
            ft.commit();
        }
    }

    /**
     * Writes straight to the bound view, so callers must wait until the views are bound.
     */
    public void showRankNumber(String myRank, int color) {
        rankNumText.setText(myRank);
        rankNumText.setTextColor(color);
    }

    public void setMyRankListener(OnMyRankClickListener listener) {
        myRankListener = listener;
    }

    private void dispatchMyRankClick() {
        if (myRankListener != null) {
            myRankListener.onMyRankClick();
        }
    }
}
