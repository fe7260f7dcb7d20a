package com.ixnetor.community.ui.view.rank_list;

import android.content.Context;

/**
 * Places from the fourth on of a contribution list.
 */
public class Contribution4AfterView extends PopularityRichRank4AfterView {
    public Contribution4AfterView(Context context) {
        super(context);
    }

    public void bind(Object item, int position, int rankMode) {
        bindData(item, position);
    }
}
