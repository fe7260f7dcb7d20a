package com.ixnetor.community.ui.view.rank_list;

import android.content.Context;

/**
 * A rank row below the top three; the rank type only picks the list it belongs to.
 */
public class Rank4AfterView extends PopularityRichRank4AfterView {
    public Rank4AfterView(Context context) {
        super(context);
    }

    public void bindData(Object data, int position, int rankType) {
        bindData(data, position);
    }
}
