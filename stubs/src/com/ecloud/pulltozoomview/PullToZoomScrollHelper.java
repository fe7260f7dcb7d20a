package com.ecloud.pulltozoomview;

import android.widget.ScrollView;

/**
 * Bridge into pullzoomview 1.0.0's protected API: InternalScrollView and OnScrollViewChangedListener
 * are protected there, so code outside this package sets the scroll listener through this class.
 */
public class PullToZoomScrollHelper {
    public interface OnScrollChangedListener {
        void onInternalScrollChanged(int l, int t, int oldl, int oldt);
    }

    /** rootView is PullToZoomScrollViewEx.getPullRootView(). */
    public static void setOnScrollChangedListener(ScrollView rootView, final OnScrollChangedListener listener) {
        ((PullToZoomScrollViewEx.InternalScrollView) rootView).setOnScrollViewChangedListener(
                new PullToZoomScrollViewEx.OnScrollViewChangedListener() {
                    @Override
                    public void onInternalScrollChanged(int l, int t, int oldl, int oldt) {
                        listener.onInternalScrollChanged(l, t, oldl, oldt);
                    }
                });
    }
}
