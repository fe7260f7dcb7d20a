/*
 * Builds pages of expression grids in a ViewPager with a circle indicator and reports a tapped
 * expression to the registered listener. initViews sets an empty pager adapter and starts loadData
 * in the background. Once expression hot data exists, cached or fetched, buildFacePages runs on
 * the UI thread, splits all expressions into pages of 21 and installs them. Each page's click
 * listener maps its page index and grid position back into the full expression list.
 */
package com.ixnetor.community.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.viewpagerindicator.CirclePageIndicator;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.ExpressionEntity;
import com.ixnetor.community.entity.netbean.ExpressionHotData;
import com.ixnetor.community.helper.HotDataManager;
import com.ixnetor.community.ui.adapter.ExpressionAdapter;
import com.ixnetor.community.ui.adapter.GiftPagerAdapter;
import com.ixnetor.community.ui.view.ChatFaceGridView;
import com.ixnetor.community.utils.ExpressionUtils;
import com.ixnetor.community.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_chat_action_drop_down)
public class ChatExpressionFragment extends BaseFragment {

    @ViewById(R.id.vp_face)
    ViewPager            facePager;
    @ViewById(R.id.pager_indicator)
    CirclePageIndicator  pageIndicator;
    private GiftPagerAdapter         faceAdapter;
    private List<View>               faceViews;
    private ExpressionHotData        hotData;
    private int pageCount;
    private View faceView;
    private List<ExpressionEntity> expressions;
    private ExpressionListener expressionListener;

    @AfterViews
    void initViews() {
        faceAdapter = new GiftPagerAdapter();
        faceViews = new ArrayList<>();
        facePager.setAdapter(faceAdapter);
        loadData();
    }

    /**
     * Runs off the UI thread; the hot data only decides when to build, since the pages come from
     * ExpressionUtils.getAllExpressions.
     */
    @Background(id = "getData")
    void loadData() {
        hotData = HotDataManager.getInstance().getExpressionHotData();
        if (hotData == null) {
            HotDataManager.getInstance().fetchExpressionHotData(new HotDataManager.HotDataCallback() {
                @Override
                public void onFailure() {
                    // A failed fetch only logs, so no pages are built and the pager stays empty.
                    Logger.logInfo("ChatActionDropDownFragment update hot data failed");
                }

                @Override
                public void onSuccess(HotDataManager manager) {
                    hotData = manager.getExpressionHotData();
                    if (hotData != null) {
                        buildFacePages();
                    }
                }
            });
        } else {
            buildFacePages();
        }
    }

    /**
     * Annotated to run on the UI thread, so calls from the background method and from the fetch
     * callback are both posted there.
     */
    @UiThread
    void buildFacePages() {
        expressions = ExpressionUtils.getAllExpressions();
        // Ceiling of size over 21: 50 expressions give 2 full pages plus 1 for the remaining 8, so
        // 3 pages.
        pageCount = expressions.size() / 21 + (expressions.size() % 21 == 0 ? 0 : 1);
        for (int i = 0; i < pageCount; i++) {
            faceView = View.inflate(getActivity(), R.layout.layout_chat_action_face, null);
            ChatFaceGridView gridView = (ChatFaceGridView) faceView.findViewById(R.id.gv_face);
            ExpressionAdapter adapter = new ExpressionAdapter(getContext());
            int start = i * 21;
            // The last page stops at the list size: with 50 items, page 2 spans indices 42 to 50.
            int end = (i + 1) * 21 > expressions.size() ? expressions.size() : (i + 1) * 21;
            adapter.setExpressions(expressions.subList(start, end));
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new ExpressionClickListener(i));
            faceViews.add(faceView);
        }
        faceAdapter.setPages(faceViews);
        faceAdapter.notifyDataSetChanged();
        // The indicator is attached after the pages are set, so it counts the built pages.
        pageIndicator.setViewPager(facePager);
    }

    public void setExpressionListener(ExpressionListener expressionListener) {
        this.expressionListener = expressionListener;
    }


    private class ExpressionClickListener implements AdapterView.OnItemClickListener {
        private int pageIndex;

        public ExpressionClickListener(int pageIndex) {
            super();
            this.pageIndex = pageIndex;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (expressionListener != null) {
                // Rebuilds the overall index from page and position, for example position 3 on
                // page 2 gives 45; with no listener set, the tap is ignored.
                expressionListener.onExpressionSelected(expressions.get(pageIndex * 21 + position));
            }
        }
    }

    public interface ExpressionListener {
        void onExpressionSelected(ExpressionEntity expression);
    }
}
