package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list item or header built from one layout: the constructors inflate getLayoutId() into this
 * view, then call initViews(); clicks on the whole item go to onClick once a subclass asks for them.
 */
public abstract class BaseCommonItemView extends FrameLayout implements View.OnClickListener {

    public BaseCommonItemView(Context context) {
        super(context);
        init();
    }

    public BaseCommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        initViews();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    protected void initClickListener() {
        setOnClickListener(this);
    }

    protected void initListener() {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }
}
