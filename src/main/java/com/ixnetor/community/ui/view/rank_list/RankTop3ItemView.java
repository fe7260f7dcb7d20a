package com.ixnetor.community.ui.view.rank_list;

import android.content.Context;

/**
 * A row of the first three places, drawn like the other rows.
 */
public class RankTop3ItemView extends Rank4AfterView {
    public RankTop3ItemView(Context context) {
        super(context);
    }
}
