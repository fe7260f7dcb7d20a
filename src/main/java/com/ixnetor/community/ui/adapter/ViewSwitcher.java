/*
 * Keeps a group of views in which selectView shows only the given view and hides the rest.
 * Matching is by identity, so a target that was never added leaves every view hidden.
 */
package com.ixnetor.community.ui.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的控制多个view的显隐状态
 */
public class ViewSwitcher {
    
    private List<View> views = new ArrayList<>();
    
    public void addView(View v) {
        views.add(v);
    }
    
    public void selectView(View target) {
        for (View v : views) {
           if (v == target) {
               v.setVisibility(View.VISIBLE);
           } else {
               v.setVisibility(View.GONE);
           }
        }
    }
}
