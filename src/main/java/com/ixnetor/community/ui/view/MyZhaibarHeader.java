/*
 * Builds a header view from a ZhaibarHistoryResp given at construction: it inflates the layout,
 * wires a link that starts MainActivity_, and fills the views from the response in one pass. The
 * response must be non-null, since setData reads its lists during the constructor.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.netbean.BaseZhaiBarHomeBean;
import com.ixnetor.community.entity.netbean.ZhaibarHistoryResp;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.utils.CollectionsUtils;

public class MyZhaibarHeader extends FrameLayout {
    private ZhaibarHistoryResp resp;
    private TextView tv_item_title2;
    private TextView tv_go_main;
    private TextView tv_item_title;
    private FrameLayout fl_join_container;
    private LinearLayout ll_join_is_empty;

    public MyZhaibarHeader(Context context, ZhaibarHistoryResp resp) {
        super(context);
        this.resp = resp;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_my_zhaibar_header, this);
        fl_join_container = (FrameLayout) findViewById(R.id.fl_join_container);
        ll_join_is_empty= (LinearLayout) findViewById(R.id.ll_join_is_empty);
        tv_item_title2 = (TextView) findViewById(R.id.tv_item_title2);
        tv_go_main = (TextView) findViewById(R.id.tv_go_main);
        tv_item_title = (TextView) findViewById(R.id.tv_item_title);
        tv_go_main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),MainActivity_.class);
                intent.setAction("com.ixnetor.community.swith_index");
                intent.putExtra("extra_index", 2);
                getContext().startActivity(intent);
            }
        });

        // Runs after all the findViewById calls, because setData writes to every view looked up
        // above.
        setData();
    }

    /**
     * The second title follows a fixed priority: a non-empty likeBar wins over historyBar, and
     * when both are empty the title is hidden. For the joined bar, only the first mybar entry is
     * shown, as a new ZhaibarItemView added to the container. With no entry, the empty-state
     * layout and the section title swap visibility instead.
     */
    public void setData(){
        if (!CollectionsUtils.isEmpty(resp.likeBar)) {
            tv_item_title2.setText("我关注的");
        } else if (!CollectionsUtils.isEmpty(resp.historyBar)) {
            tv_item_title2.setText("我浏览过的");
        } else {
            tv_item_title2.setVisibility(View.GONE);
        }
        if ( !CollectionsUtils.isEmpty(resp.mybar)) {
            // get(0) is reached only after the isEmpty check above, and any later entries in mybar
            // are ignored.
            BaseZhaiBarHomeBean.BarEntity entity = resp.mybar.get(0);
            ZhaibarItemView joinZhaibar = new ZhaibarItemView(false, getContext());
            joinZhaibar.setData(entity);
            fl_join_container.addView(joinZhaibar);
            ll_join_is_empty.setVisibility(GONE);
            fl_join_container.setVisibility(VISIBLE);
            tv_item_title.setVisibility(View.VISIBLE);
        } else {
            ll_join_is_empty.setVisibility(VISIBLE);
            fl_join_container.setVisibility(GONE);
            tv_item_title.setVisibility(View.GONE);
        }
    }


}
