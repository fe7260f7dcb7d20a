/*
 * A list footer that holds one inflated footer layout. It can show that layout stretched to the
 * screen height, or replace it with a small blank spacer. Both switches clear the container first,
 * and the footer view stays referenced in a field so it can be added again after the spacer.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.ScreenUtils;

public class ZhaiXinFooterView extends RelativeLayout {

  private View footerView;

  public ZhaiXinFooterView(Context context) {
    super(context);
    initFooter();
  }

  public ZhaiXinFooterView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initFooter();
  }

  private void initFooter() {
    footerView = View.inflate(getContext(), R.layout.view_zhaixin_footer_view, null);
    addView(footerView);
  }

  /**
   * Removing first detaches footerView so it can be added again with new params. Height is screen
   * height minus the top bar, e.g. 1920 px minus 144 px gives 1776 px.
   */
  public void fillScreen() {
    removeAllViews();
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    params.height = (int) (ScreenUtils.getScreenHeight(getContext()) -
        getResources().getDimension(R.dimen.topbar_height));
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    addView(footerView, params);
  }

  /**
   * Replaces the content with an empty TextView 20 dp tall, leaving only a little space at the end
   * of the list.
   */
  public void showEmptyPlaceholder() {
    removeAllViews();
    TextView textView = new TextView(getContext());
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        DensityUtils.dip2px(getContext(), 20));
    textView.setLayoutParams(params);
    addView(textView);
  }
}
