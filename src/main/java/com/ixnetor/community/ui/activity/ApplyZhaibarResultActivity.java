/*
 * Shows the apply result screen: AndroidAnnotations inflates its layout and injects the list view,
 * then calls initView after binding, which currently fills nothing into it.
 */
package com.ixnetor.community.ui.activity;

import android.widget.ListView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_apply_result)
public class ApplyZhaibarResultActivity extends BaseActivity {

    @ViewById
    ListView listview;

    @AfterViews
    void initView() {

    }
}
