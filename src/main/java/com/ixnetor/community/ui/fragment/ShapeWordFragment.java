/*
 * Hosts a ShapeWordLayout and, once its views are bound, passes the fragment's word click listener
 * field to it, so the layout gets whatever that field holds at that moment.
 */
package com.ixnetor.community.ui.fragment;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.ui.view.shapeword.ShapeWordLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_shape_word)
public class ShapeWordFragment extends BaseFragment {
    @ViewById(R.id.shape_word)ShapeWordLayout shapeWordLayout;
    private ShapeWordLayout.OnWordClickListener itemClickListener;


    @AfterViews void initViews() {
        shapeWordLayout.setWordItemClick(itemClickListener);
    }

}
