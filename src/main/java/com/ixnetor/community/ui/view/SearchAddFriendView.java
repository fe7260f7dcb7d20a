/*
 * Holds a friend search box with a paged result list. Enter in the box starts a search through an
 * outside SearchRequester, and reaching the last item loads the next page. canLoad allows only one
 * request in flight. restartPending and staleResult defer a new keyword until the old request has
 * both finished and delivered its result, which is dropped. Results are merged without duplicates,
 * and an empty first page shows a hint with a highlighted segment.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixnetor.community.R;
import com.ixnetor.community.entity.SearchAddFriendListBean;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.ui.adapter.SearchAddFriendAdapter;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SearchAddFriendView extends LinearLayout implements View.OnKeyListener, AbsListView.OnScrollListener, PullToRefreshBase.OnLastItemVisibleListener {

    private Context context;
    private EditText searchEdit;
    private YzTextView hintView;
    private SearchAddFriendPullToRefreshListView resultListView;

    private ListView refreshableList;
    private HomepageFooterView footerView;
    private SearchRequester searchRequester;
    private String keyword;
    /**
     * True when no request is in flight; search() sets it to false and the callback sets it back
     * to true.
     */
    private boolean canLoad;
    private boolean restartPending;
    private boolean staleResult;
    /**
     * The next page to request. It advances only after a non-empty page, so an empty page is
     * requested again at the same index.
     */
    private int pageIndex;
    private List<SearchAddFriendListBean.DataBean> dataList = new ArrayList<>();
    private SearchAddFriendAdapter adapter = null;
    private String emptyHint;
    private int cityCode;

    public SearchAddFriendView(Context context) {
        super(context);
        this.context = context;
        initData();
        initViews();
    }

    public SearchAddFriendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData();
        initViews();
    }

    /**
     * Pull-to-refresh is disabled, so more results load only through onLastItemVisible(). The
     * footer is added before the adapter is set, as older ListView versions require. The footer
     * and adapter exist only if the refreshable list is non-null.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_search_add_friend, this, true);
        searchEdit = (EditText) findViewById(R.id.et_search_add_friend);
        hintView = (YzTextView) findViewById(R.id.yztv_add_friend_hint);
        searchEdit.setOnKeyListener(this);
        resultListView = (SearchAddFriendPullToRefreshListView) findViewById(R.id.search_add_friend_listview);
        resultListView.setMode(PullToRefreshBase.Mode.DISABLED);
        resultListView.setOnLastItemVisibleListener(this);
        resultListView.setOnScrollListener(this);
        cityCode = UserSession.getCurrentUser().getCityCode();
        refreshableList = resultListView.getRefreshableView();
        if (refreshableList != null) {
            footerView = new HomepageFooterView(context);
            footerView.setTvNoMoreText("暂时没有更多了");
            refreshableList.addFooterView(footerView);
            adapter = new SearchAddFriendAdapter<>(context, dataList);
            resultListView.setAdapter(adapter);
        }
    }

    private void initData() {
        pageIndex = 0;
        canLoad = true;
        emptyHint = getResources().getString(R.string.search_friends_nonentity_hint);
    }

    public void setOnFinishClick(View.OnClickListener listener) {
        findViewById(R.id.btn_cancel_search).setOnClickListener(listener);
        hintView.setOnClickListener(listener);
        // Tag 0 here and tag 1 from showEmptyHint() let the shared click listener tell whether the
        // hint was showing the empty-result text.
        hintView.setTag(0);
    }

    @Override
    public void onLastItemVisible() {
        search(keyword);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    public void setGoSearchAddFriend(SearchRequester searchRequester) {
        this.searchRequester = searchRequester;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && searchRequester != null) {
            keyword = searchEdit.getText().toString();
            // A lone "%" empties the list and shows the no-result hint without sending a request.
            if ("%".equals(keyword)) {
                dataList.clear();
                adapter.notifyDataSetChanged();
                showEmptyHint();
            } else if (!TextUtil.isBlank(keyword)) {
                pageIndex = 0;
                // Only the key's down event counts, so its up event does not drop the answer just
                // asked for.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // For example, if Enter is pressed while a request is pending, both flags
                    // become true. search() then sends nothing. The old result is dropped, and the
                    // new keyword runs from restartSearch().
                    restartPending = !canLoad;
                    staleResult = staleResult || restartPending;
                }
                search(keyword);
            }
        }
        return false;
    }

    /**
     * The hint string must contain a marked segment between its first and last '/'. For
     * "ab/cd/ef", the text becomes "abcdef", the substring passed is "/c" (two characters, as long
     * as "cd"), and the offset is 2.
     */
    public void showEmptyHint() {
        hintView.setVisibility(View.VISIBLE);
        int end = this.emptyHint.indexOf('/');
        int start = this.emptyHint.lastIndexOf('/');
        hintView.setText(TextUtil.colorRangeOrange(this.emptyHint.replace("/", ""), this.emptyHint.substring(end, start -1), end));
        hintView.setTag(1);
    }

    /**
     * The footer shows the searching text even when no request is sent because one is already in
     * flight or the keyword is blank.
     */
    public void search(String keyword) {
        hintView.setVisibility(View.GONE);
        footerView.setGettingDataText("正在搜索 \""+ keyword + "\"");
        footerView.showGettingData();
        if (searchRequester != null && !TextUtil.isBlank(keyword) && canLoad) {
            canLoad = false;
            searchRequester.requestSearch(keyword, pageIndex, cityCode, searchCallback);
        }
    }

    private MainThreadCallback<SearchAddFriendListBean> searchCallback = new MainThreadCallback<SearchAddFriendListBean>() {
        @Override
        public void onSuccessUi(SearchAddFriendListBean data) {
            // A result for the superseded keyword is dropped. canLoad is left false here;
            // onFinishUi() sets it.
            if (staleResult) {
                staleResult = false;
                restartSearch();
                return;
            }
            footerView.hide();
            canLoad = true;
            if (data.httpRequestHasData()) {
                // A first page replaces the list, and later pages append to it.
                if (pageIndex == 0) {
                    dataList.clear();
                }
                if (data.getData() == null || data.getData().size() == 0) {
                    // An empty later page means the list is complete. An empty first page shows
                    // the hint and returns focus to the box so the user can retype.
                    if (pageIndex != 0) {
                        footerView.showNoMore();
                    }
                    if (pageIndex == 0) {
                        showEmptyHint();
                        requestEditFocus();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (pageIndex == 0) {
                        hideKeyboard();
                    }
                    // Appending and then passing the list through a LinkedHashSet removes entries
                    // that equal earlier ones by the bean's equals and hashCode, keeping the first
                    // order.
                    Set<SearchAddFriendListBean.DataBean> set = new LinkedHashSet<>();
                    dataList.addAll(data.getData());
                    set.addAll(dataList);
                    dataList.clear();
                    dataList.addAll(set);
                    adapter.notifyDataSetChanged();
                    pageIndex += 1;
                }
            } else {
                data.toastDetail();
            }
        }

        @Override
        public void onFailureUi() {
            // A failed request for an old keyword is dropped silently, and the new keyword is sent
            // from restartSearch().
            if (staleResult) {
                staleResult = false;
                restartSearch();
                return;
            }
            ToastUtil.showConnectError();
            footerView.showGetDataFail();
        }

        @Override
        public void onFinishUi() {
            // Frees the request slot and runs a deferred search if the stale result has already
            // been dropped.
            canLoad = true;
            restartSearch();
        }
    };

    /**
     * A search entered while a request was in flight runs once that request has both finished and
     * delivered its old-keyword result, which is dropped; the two arrive in either order.
     */
    private void restartSearch() {
        if (restartPending && !staleResult && canLoad) {
            restartPending = false;
            search(keyword);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getApplicationWindowToken(), 0);
    }

    private void requestEditFocus() {
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
    }

    public interface SearchRequester {
        void requestSearch(String keyword, int pageIndex, int cityCode, RequestCallback callback);
    }

}
