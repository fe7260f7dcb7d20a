package com.ixnetor.community.ui.view.rank_list;

import android.content.Context;

/**
 * The first place of a contribution list, itemSize pixels high at least.
 */
public class ContributionNo1View extends PopularityRichRank4AfterView {
    public ContributionNo1View(Context context, int itemSize) {
        super(context);
        setMinimumHeight(itemSize);
    }

    public void bind(Object item, int position) {
        bindData(item, position);
    }
}
