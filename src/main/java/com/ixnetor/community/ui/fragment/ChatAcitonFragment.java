/*
 * Shows the chat's action picker as pages of eight tappable grid items in a swipeable pager with a
 * dot indicator, and passes a tapped item to a registered listener. The action list comes from the
 * shared hot-data helper on a background thread. If that helper has no data yet, it asks the
 * helper to update and builds the pages when the update succeeds. The page grids are built on the
 * UI thread. Taps are turned back into positions in the full list by using the same page size that
 * was used to slice it.
 */
package com.ixnetor.community.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.viewpagerindicator.CirclePageIndicator;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.netbean.ActionHotData;
import com.ixnetor.community.helper.HotDataUpdateHelper;
import com.ixnetor.community.ui.adapter.ActionAdapter;
import com.ixnetor.community.ui.adapter.ActionPagerAdapter;
import com.ixnetor.community.ui.view.ChatFaceGridView;
import com.ixnetor.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_chat_action_drop_down)
public class ChatAcitonFragment extends BaseFragment {
    
    /**
     * Page size used both to slice the list into pages and to map a tapped grid position back to
     * the full list, so the two must stay equal.
     */
    private static final int ITEM_PER_PAGE = 8;
    @ViewById(R.id.vp_face)
    ViewPager vpFace;

    @ViewById(R.id.pager_indicator)
    CirclePageIndicator pageIndicator;
    
    private List<View> gridViewList;
    private ActionPagerAdapter facePagerAdapter;
    private int facePagerCount;
    private List<ActionHotData.DataEntity> dataList;
    private OnSendActionListener onSendActionListener;
    private ActionHotData hotData;
    private View faceView;

    @AfterViews
    protected void initData() {
        facePagerAdapter = new ActionPagerAdapter();
        gridViewList = new ArrayList<>();
        vpFace.setAdapter(facePagerAdapter);
        // Runs after the adapter is attached, so any pages built later go into an adapter the
        // pager already holds.
        getData();
    }

    @Background(id = "getData")
    void getData() {
        hotData = HotDataUpdateHelper.getInstance().getActionHotData();
        // A missing cache starts an update, and pages are built only if the update succeeds and
        // then returns data; a failed update only logs, so the pager stays empty.
        if (hotData == null) {
            HotDataUpdateHelper.getInstance().updatingActionHotData(new HotDataUpdateHelper.HotDataCallback() {

                @Override
                public void fail() {
                    LogUtils.debug("ChatActionDropDownFragment update hot data failed");
                }

                @Override
                public void success(HotDataUpdateHelper instance) {
                    hotData = instance.getActionHotData();
                    if (hotData != null) {
                        updateUi();
                    }
                }
            });
        } else {
            updateUi();
        }
    }

    @UiThread
    void updateUi() {
        dataList = hotData.data;
        // Ceiling division: 19 items give 19 / 8 = 2 full pages plus 1 for the remainder of 3, so
        // 3 pages; 16 items give exactly 2.
        facePagerCount = (dataList.size() / ITEM_PER_PAGE) + (( dataList.size() % ITEM_PER_PAGE) == 0 ? 0 : 1);

        // 遍历所有page
        for (int i = 0; i < facePagerCount; i++) {
            // Each page gets its own inflated view; the field only ever holds the page inflated
            // most recently.
            faceView = View.inflate(getActivity(), R.layout.layout_chat_action_face, null);
            ChatFaceGridView gridView = (ChatFaceGridView) faceView.findViewById(R.id.gv_face);

            // 每一个GridView作为一个View对象添加到ViewPager集合中
            ActionAdapter adapter = new ActionAdapter(getContext());
            int start = i*ITEM_PER_PAGE;
            int end = (i+1)*ITEM_PER_PAGE;
            // Clamps the last page: with 19 items, page 2 runs from 16 to 24, and 24 is cut to 19,
            // so that page shows three items.
            if(end> dataList.size())
                end = dataList.size();
            adapter.setData(dataList.subList(start, end));
            gridView.setAdapter(adapter);
            // The page index is captured per page so the listener can rebuild the absolute index.
            gridView.setOnItemClickListener(new OnActionItemClickListener(i));
            gridViewList.add(faceView);
        }

        // 设置ViewPager适配器
        facePagerAdapter.setGridViewList(gridViewList);
        facePagerAdapter.notifyDataSetChanged();
        // The indicator is bound only after the adapter has its pages, so it counts the right
        // number of dots.
        pageIndicator.setViewPager(vpFace);
    }

    private class OnActionItemClickListener implements AdapterView.OnItemClickListener {

        private int page;

        public OnActionItemClickListener(int i) {
            page = i;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (onSendActionListener != null) {
                // Absolute index is page * 8 + position; for example, page 1, position 3 maps to
                // item 11 of the list. Taps are ignored while no listener is set.
                onSendActionListener.sendAction(dataList.get(page * ITEM_PER_PAGE + position));
            }
        }

    }

    public interface OnSendActionListener {
        void sendAction(ActionHotData.DataEntity entity);
    }

    public void setOnSendActionListener(OnSendActionListener onSendActionListener) {
        this.onSendActionListener = onSendActionListener;
    }
}
