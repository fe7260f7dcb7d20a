package com.ixnetor.community.ui.view.rank_list;

import android.content.Context;

/**
 * Second and third place of a contribution list.
 */
public class Contribution2to3View extends ContributionNo1View {
    public Contribution2to3View(Context context, int itemSize) {
        super(context, itemSize);
    }
}
