/*
 * Shows the members of one zhai, fetched page by page from HttpUtils.getZhaiMembers, and returns
 * the ones the user checked to the caller. getData requests the current page only when no request
 * is in flight and the last page has not been reached. The shared callback appends each page to
 * mZhaiMemberList, advances page or marks the last page, and clears the in-flight flag in
 * onFinish. When select_count_limit is 1, members whose campPost is 1, 2 or 3 are removed after
 * each append. A right title-bar click returns every member with isCheck set, under EXTRA_RESULT.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.netbean.GetZhaiMembers;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.adapter.MemberSelectorAdapter;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.YzToastUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_zhaiba_dangjia_selector_activity)
public class ZhaibarMemberSelectorActivity extends BaseActivity {

    @ViewById
    protected PullToRefreshListView listview;
    @ViewById
    protected YZTitleBar yzTitleBar;

    /**
     * Zhai whose members are requested on every page load.
     */
    @Extra
    public String zhaiId;
    @Extra
    public String title;
    /**
     * Handed to the adapter; a value of 1 also turns on the campPost filtering in filterData.
     */
    @Extra
    public int select_count_limit;

    /**
     * Key under which the selected members are put as a Parcelable ArrayList in the result intent.
     */
    public static String EXTRA_RESULT = "extra_result";// 被选成员
    public static int RESULT_CODE_SUCCESS = 100;

    private MemberSelectorAdapter adapter;
    /**
     * Next page to request. It starts at 1 and is advanced only when a page below totalpage
     * arrives.
     */
    private int page;// 当前页
    private boolean isLastPage;// 是否是最后一页
    private boolean isGettingData;// 是否正在加载
    /**
     * The adapter is built over this same list, so addAll followed by notifyDataSetChanged is
     * enough to show new pages.
     */
    private ArrayList<GetZhaiMembers.ZhaiMember> mZhaiMemberList = new ArrayList<GetZhaiMembers.ZhaiMember>();

    @AfterViews
    protected void initView() {
        // Pull gestures are off, so more pages load only through the last-item-visible listener
        // below.
        listview.setMode(PullToRefreshBase.Mode.DISABLED);
        UiTool.setListViewDivider(listview.getRefreshableView());// 分割线
        final TextView titleView = (TextView) yzTitleBar.getTitleView();
        titleView.setText(title);// 标题
        page = 1;
        getData(page);
        // Each time the last row shows, the current page is requested; getData drops the call
        // while loading or after the last page.
        listview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                getData(page);
            }
        });
    }

    @Override
    public void titleBarClick(int position) {
        switch (position) {
            case YZTitleBar.CLICK_ID_RIGHT:// 右边关闭
                ArrayList<GetZhaiMembers.ZhaiMember> selectedZhaiMemberList = new ArrayList<GetZhaiMembers.ZhaiMember>();
                // The launching intent is reused as the result, so the extras it was started with
                // go back to the caller too.
                Intent intent = getIntent();
                {// 解析被选中的成员
                    // If nothing is checked, an empty list is still returned with
                    // RESULT_CODE_SUCCESS.
                    for (GetZhaiMembers.ZhaiMember zhaiMember : mZhaiMemberList) {
                        if (zhaiMember.isCheck == true) {
                            selectedZhaiMemberList.add(zhaiMember);
                        }
                    }
                }
                LogUtils.debug("Eden--isChecked-count: " + selectedZhaiMemberList.size());
                intent.putParcelableArrayListExtra(EXTRA_RESULT, selectedZhaiMemberList);
                setResult(RESULT_CODE_SUCCESS, intent);
                finish();
                break;
        }
    }

    /** 从接口获取数据 */
    private void getData(int page) {
        // This guard stops duplicate requests from repeated scroll events and any request after
        // the last page.
        if (isGettingData || isLastPage) {
            return;
        }
        isGettingData = true;
        HttpUtils.getZhaiMembers(zhaiId, page, callBack);
    }

    private YzRequestCallBack<GetZhaiMembers> callBack = new YzUiThreadRequestCallBack<GetZhaiMembers>() {

        @Override
        public void mainThreadOnSuccess(GetZhaiMembers result) {
            if (result.httpRequestSuccess()) {
                // On an empty page, page and isLastPage stay unchanged, so the next last-item
                // event asks for the same page again.
                if (result.result == null || result.result.isEmpty()) {
                    YzToastUtils.show("数据为空");
                } else {
                    // Example: with totalpage 3, pages 1 and 2 each bump page, and page 3 sets
                    // isLastPage, after which getData returns at once.
                    if (page >= result.totalpage) {
                        isLastPage = true;
                    } else {
                        page++;
                    }
                    if (result.result != null && result.result.isEmpty() == false) {
                        mZhaiMemberList.addAll(result.result);
                        filterData();
                    }

                    // The adapter is created on the first page with data and reused after that.
                    if (adapter == null) {
                        adapter = new MemberSelectorAdapter(context, mZhaiMemberList, select_count_limit);
                        listview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                result.toastDetail();
            }
        }

        @Override
        public void mainThreadOnFail() {
            YzToastUtils.showNetWorkError();
        }

        @Override
        public void onFinish() {
            // Clears the in-flight flag so that a later last-item event can load again.
            isGettingData = false;
        }
    };

    /**
     * i-- after remove keeps the index on the element that shifted into the freed slot. Example:
     * for campPost values [1,2,5], index 0 is checked twice and both 1 and 2 are removed, leaving
     * [5]. The whole accumulated list is scanned again on each page.
     */
    private void filterData() {
        if (select_count_limit == 1) {
            for (int i = 0; i < mZhaiMemberList.size(); i++) {
                GetZhaiMembers.ZhaiMember item = mZhaiMemberList.get(i);
                if (item != null && (item.campPost == 1 || item.campPost == 2 || item.campPost == 3)) {
                    mZhaiMemberList.remove(i);
                    i--;
                }
            }
        }
    }
}
