/*
 * Shows one titled home-page section that pages a BaseAdapter's item views across a ViewPager with
 * dot indicators, in grids of up to six: two rows of three. When the adapter is empty and
 * hasEmptyView is set, an empty panel with a create button is shown instead. Nothing appears until
 * setAdapter stores the title, texts, listener and adapter and runs initSetData, which sizes the
 * pager, builds ItemAdapter and draws the dots. ItemAdapter builds every page view at once in its
 * constructor. It uses the list only for counts and slices, while the item views come from
 * adapter.getView by absolute position, so the list and the adapter must match in size and order.
 */
package com.ixnetor.community.ui.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.DensityUtil;
import com.ixnetor.community.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewZhaibarHomeScrollItem extends FrameLayout {
    private ViewPager viewPager;
    private TextView tv_create_zhaibar;
    private TextView tv_item_title;
    private TextView tv_empty_tips;
    private LinearLayout viewpager_dot_container;
    private FrameLayout fl_container;
    private BaseAdapter adapter;
    private ItemAdapter itemAdapter;
    private TextView tv_hot_chat;
    private String topTitle;          //标题
    private View.OnClickListener emptyClick; //点击创建的监听
    private boolean hasEmptyView;
    private String emptyText;         //空数据的提示文字区域TextView内部的值

    public ViewZhaibarHomeScrollItem(Context context) {
        super(context);
        init();
    }

    public ViewZhaibarHomeScrollItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The title, empty texts and pages appear only after this call; t is copied into a new list,
     * so later changes to it do not reach the pages.
     */
    public void setAdapter(BaseAdapter baseAdapter, boolean hasEmptyView, List t, String title, String emptyText, OnClickListener emptyClick) {
        this.topTitle = title;
        this.emptyClick = emptyClick;
        this.emptyText = emptyText;
        this.adapter = baseAdapter;
        this.hasEmptyView = hasEmptyView;
        initSetData(t);
    }

    private void init() {
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_zhaibar_homepage, this);
        fl_container = (FrameLayout) findViewById(R.id.fl_container);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tv_item_title = (TextView) findViewById(R.id.tv_item_title);
        tv_empty_tips = (TextView) findViewById(R.id.tv_empty_tips);
        tv_create_zhaibar = (TextView) findViewById(R.id.tv_create_zhaibar);
    }

    private void initSetData(List t) {
        List list = new ArrayList();
        if (t != null) {
            list.addAll(t);
        }
        // The empty panel replaces the pager only when the adapter has no items and hasEmptyView
        // is true; with no items and hasEmptyView false, the pager stays visible with no pages.
        if (adapter.getCount() == 0 && hasEmptyView) {      //不显示 viewpagerview
            viewPager.setVisibility(GONE);
            fl_container.setVisibility(View.VISIBLE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            fl_container.setVisibility(GONE);
        }
        tv_item_title.setText(topTitle);
        // A null emptyClick leaves any listener set by an earlier call on the create button.
        if (emptyClick != null) {
            tv_create_zhaibar.setOnClickListener(emptyClick);
        }
        tv_empty_tips.setText(emptyText);
        // A row is a third of the screen width minus 10dp, using integer division before the
        // multiply: a 1080px screen at density 3 gives (1080 - 30) / 3 = 350, so the panel is
        // 700px, two rows.
        fl_container.getLayoutParams().height = (ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 10)) / 3 * 2;//默认设置为6个view的高

        // Up to three items fit in one row, so the pager is one row high (350px in that example);
        // more items need two rows.
        if (adapter.getCount() <= 3) {//不超过3个，则动态设置viewpager高度为1个view的高度
            viewPager.getLayoutParams().height = (ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 10)) / 3 * 1;
        } else {
            viewPager.getLayoutParams().height = (ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 10)) / 3 * 2;
        }

        tv_hot_chat = (TextView) findViewById(R.id.tv_item_title);
        viewpager_dot_container = (LinearLayout) findViewById(R.id.viewpager_dot_container);
        // Building ItemAdapter creates all page views now, before it is set on the pager.
        itemAdapter = new ItemAdapter(list);
        viewPager.setAdapter(itemAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateViewPagerDot(position);
            }
        });
        // Dots for the first page are drawn right away, because the listener fires only on later
        // page changes.
        updateViewPagerDot(0);
    }

    private void updateViewPagerDot(int position) {
        //没有页面时不显示指示点
        if (itemAdapter.getCount() == 0) {
            viewpager_dot_container.removeAllViews();
            return;
        }
        //更新指示点
        if (viewpager_dot_container.getChildCount() == itemAdapter.getCount()) {
            // When the dot count already matches the page count, the dots are kept, all are
            // cleared, and only the current one is selected.
            for (int i = 0; i < viewpager_dot_container.getChildCount(); i++) {
                viewpager_dot_container.getChildAt(i).setSelected(false);
            }
            viewpager_dot_container.getChildAt(position).setSelected(true);
        } else {
            // A count mismatch, as on the first call, rebuilds one selector-drawable dot per page;
            // the selection is then set below.
            viewpager_dot_container.removeAllViews();
            for (int i = 0; i < itemAdapter.getCount(); i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(R.drawable.selector_ad_dot);
                viewpager_dot_container.addView(imageView);
            }
        }
        viewpager_dot_container.getChildAt(position).setSelected(true);
    }

    private class ItemAdapter extends PagerAdapter {
        private List<View> views = new ArrayList<>();
        private List items;

        public ItemAdapter(List items) {
            this.items = items;//内容列表
            init();
        }

        @Override
        public int getCount() {
            // Pages hold six items each, rounded up: 14 items give ceil(14 / 6) = 3 pages, and an
            // empty list gives 0.
            if (items.size() == 0 || items.isEmpty()) {
                return 0;
            } else {
                return (int) Math.ceil((double) items.size() / 6d);//   每页2*3个item
            }
        }

        private void init() {

            for (int i = 0; i < getCount(); i++) {
                //每次取6个item
                int start = i * 6;//取个数是6，所以开始的偏移量也是6的倍数
                int end;
                // Only the last page may be short: with 14 items the pages take indexes 0 to 6, 6
                // to 12 and 12 to 14, since subList's end is exclusive.
                if (i == getCount() - 1) {//最后一个不囊括6个
                    end = items.size();
                } else {//前面的均是取6个
                    end = start + 6;
                }
                View view = getPagerView(items.subList(start, end), i);
                views.add(view);
            }
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Page views are built once and reused: instantiateItem adds the stored view, and
            // destroyItem only removes it from the container.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so an identity comparison
            // matches it.
            return view == object;
        }

        private View getPagerView(List<Object> list, int offset) {
            // The slices from init hold at most six items, so this does not trigger for them.
            if (list.size() > 6) {
                throw new RuntimeException("list.size() must be <= 6");
            }
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);//垂直的2排view
            ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            linearLayout.setLayoutParams(layoutParams);

            // The first row takes up to three items and the second the rest; offset times 6 plus
            // the row start gives each cell's adapter position, so the second item in page 2's
            // second row is position 2 * 6 + 3 + 1 = 16.
            linearLayout.addView(getViewPagerRowView(list.subList(0, list.size() > 3 ? 3 : list.size()), offset * 6));       //第一排
            if (list.size() > 3) {
                linearLayout.addView(getViewPagerRowView(list.subList(3, list.size()), offset * 6 + 3));//第二排
            }
            return linearLayout;
        }

        private View getViewPagerRowView(List list, int offset) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 10);
            layoutParams.rightMargin = DensityUtil.dip2px(getContext(), 10);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < list.size(); i++) {
                // convertView is null, so the adapter builds a fresh view for each cell; list
                // supplies only the count, and the position picks the item.
                linearLayout.addView(adapter.getView(offset + i, null, linearLayout));
            }
            return linearLayout;
        }
    }
}
