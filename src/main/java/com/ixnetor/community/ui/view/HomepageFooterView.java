/*
 * Footer for a list that shows exactly one of three states, a loading row, a no-more-data text or
 * a load-failed text, or hides itself altogether. The views come from an inflated layout. Each
 * show method goes through showOnly, so switching state never leaves two messages visible.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

public class HomepageFooterView extends RelativeLayout {
    private LinearLayout gettingDataLayout;
    private TextView tvGettingData;
    private TextView tvNoMore;
    private TextView tvGetDataFail;

    public HomepageFooterView(Context context) {
        super(context);
        initViews();
    }

    public HomepageFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflates with this view as parent, so the children attach here and the ids looked up below
     * must exist in that layout.
     */
    private void initViews() {
        View view = View.inflate(getContext(), R.layout.view_homepage_footer, this);
        gettingDataLayout = (LinearLayout) view.findViewById(R.id.ll_foot_getting_data);
        tvGettingData = (TextView) view.findViewById(R.id.tv_foot_getting_data);
        tvNoMore = (TextView) view.findViewById(R.id.tv_foot_no_more);
        tvGetDataFail = (TextView) view.findViewById(R.id.tv_foot_get_data_fail);
    }
    
    /**
     * The other states are hidden with INVISIBLE rather than GONE, so they keep their space and
     * the footer's height is the same whichever state shows. The footer itself is made visible
     * first, which undoes hide().
     */
    private void showOnly(View view){
        setVisibility(View.VISIBLE);
        gettingDataLayout.setVisibility(View.INVISIBLE);
        tvNoMore.setVisibility(View.INVISIBLE);
        tvGetDataFail.setVisibility(View.INVISIBLE);
        
        view.setVisibility(View.VISIBLE);
    }
 
    public void showGettingData(){
        showOnly(gettingDataLayout);
    }

    public void showNoMore(){
        showOnly(tvNoMore);
    }

    public void showGetDataFail(){
        showOnly(tvGetDataFail);
    }    
    
    public void setGettingDataText(String text){
        tvGettingData.setText(text);
    }

    public void setTvNoMoreText(String text){
        tvNoMore.setText(text);
    }

    public void setTvGetDataFailText(String text){
        tvGetDataFail.setText(text);
    }

    /**
     * Unlike the state switches, GONE gives up the footer's space entirely.
     */
    public void hide(){
        setVisibility(View.GONE);
    }
    
}
