/*
 * Search panel that switches between a list of past queries and a filtered result list as the user
 * types. Any keyword that is non-empty after spaces are stripped shows the result list and goes to
 * SearchAdapter's filter. The adapter reports back through onSearchResult, which shows either the
 * list or an empty-state message. Queries are saved under one '&'-joined SharedPrefs key, at most
 * five, when Enter is pressed or a result item is clicked. The history rows are built once at
 * construction, so queries saved later show only in a newly created view.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.adapter.SearchAdapter;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.SharedPrefs;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ViewHelper;
import com.ixnetor.community.utils.ViewStyler;

public class SearchView extends LinearLayout
                        implements SearchAdapter.SearchAdapterListener{

    private LinearLayout listLayout;
    private ScrollView scrollView;
    private Context context;

    public SearchView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Views are looked up right after inflation, so every field is set before bindListeners
     * attaches listeners that use them. The view starts with the history scroll view shown and the
     * result list hidden.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_pop_window_search, this);
        pinnedListView = (PinnedHeaderListView) findViewById(R.id.pinnedListView);
        searchEdit = (EditText) findViewById(R.id.et_search);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        emptyView = (TextView) findViewById(android.R.id.empty);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        listLayout = (LinearLayout) findViewById(R.id.ll_list);
        ViewStyler.getInstance().show(scrollView);
        ViewStyler.getInstance().hide(listLayout);
        // The view registers itself as the adapter's listener, so filter results and item clicks
        // come back to onSearchResult and onItemClicked.
        adapter = new SearchAdapter(context);
        adapter.setListener(this);
        pinnedListView.setAdapter(adapter);
        addHistoryViews((LinearLayout) findViewById(R.id.ll_history_query));
        bindListeners();
    }

    /**
     * Adds a header, then one row and a 1px divider for each stored query, in stored order. With
     * no stored history nothing is added, not even the header.
     */
    private void addHistoryViews(LinearLayout layout) {
        String[] array = getLocalQueryHistory();
        if (array == null) {
            return;
        }
        TextView subTitleTextView = new TextView(getContext());
        ViewGroup.LayoutParams ll_params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subTitleTextView.setLayoutParams(ll_params);
        subTitleTextView.setPadding(DensityUtils.dp2px(getContext(),
                16f), DensityUtils.dp2px(getContext(), 6f), 0, DensityUtils.dp2px(getContext(), 6f));
        subTitleTextView.setText(getResources().getString(R.string.search_history));
        subTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        subTitleTextView.setTextColor(getResources().getColor(R.color.gray2_color));
        subTitleTextView.setBackgroundColor(getResources().getColor(R.color.bg_primary_color));
        layout.addView(subTitleTextView);
        for (final String aryStr:array){
            TextView tv_item = new TextView(getContext());
            tv_item.setPadding(DensityUtils.dp2px(getContext(), 16f), DensityUtils.dp2px(getContext(), 8f), 0, DensityUtils.dp2px(getContext(), 8f));
            tv_item.setText(aryStr);
            tv_item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv_item.setTextColor(getResources().getColorStateList(R.color.selector_text_black));
            layout.addView(tv_item);
            TextView view = new TextView(getContext());
            LinearLayout.LayoutParams lineParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            lineParams.setMargins(DensityUtils.dp2px(getContext(), 16f),0,0,0);
            view.setBackgroundColor(getResources().getColor(R.color.line_color));
            view.setLayoutParams(lineParams);
            layout.addView(view);
            // Tapping a row writes it into the search field, which fires the text watcher and so
            // runs the filter, then hides the keyboard. The click itself does not call saveQuery.
            tv_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchEdit.setText(aryStr);
                    ViewHelper.hideSoftInput(view);
                }
            });
        }
    }

    /**
     * Returns null rather than an empty array when the stored string is null or empty. split drops
     * the trailing empty piece left by the closing '&', so "a&b&" gives two entries.
     */
    private String[] getLocalQueryHistory() {
        String history = SharedPrefs.getString("Query_History_key");
        String[] array = null;
        if (!TextUtils.isEmpty(history)) {
            array = history.split("&");
        }
        return array;
    }

    private PinnedHeaderListView pinnedListView;
    private TextView emptyView;
    private EditText searchEdit;
    private TextView cancelView;

    private SearchAdapter adapter;

    private void bindListeners(){
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only plain spaces are removed, so " ab " filters on "ab", and a field holding
                // only spaces counts as empty.
                String keyword = s.toString().replace(" ", "");
                if (keyword.length() > 0){
                    ViewStyler.getInstance().show(listLayout);
                    ViewStyler.getInstance().hide(scrollView);
                }else{
                    ViewStyler.getInstance().show(scrollView);
                    ViewStyler.getInstance().hide(listLayout);
                }
                // Clearing the field switches back to history without filtering, so the adapter
                // keeps its last results until the next keyword.
                if(keyword.length() > 0) {
                    adapter.getFilter().filter(keyword);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        searchEdit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Enter is consumed here so the EditText does not also handle it; other keys
                // return false and are handled as usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER){
                    ViewHelper.hideSoftInput(v);
                    saveQuery();
                    result = true;
                }
                return result;
            }
        });
    }

    public void setOnCancelClickListener(OnClickListener listener){
        cancelView.setOnClickListener(listener);
    }

    /**
     * 保存成功，返回true,否则返回false.
     */
    private boolean saveQuery() {
        // In the stored format each query is followed by '&'. Text exactly equal to a stored entry
        // is rejected before anything is written, and blank text is rejected after that check.
        // With five entries the oldest one, up to the first '&', is dropped before appending, e.g.
        // "a&b&c&d&e&" plus "f" becomes "b&c&d&e&f&".
        boolean result = false;
        String content = searchEdit.getText().toString();
        int contentLength = TextUtils.getTrimmedLength(content);
        String history = SharedPrefs.getString("Query_History_key");
        String[] array = history.split("&");
        for (String str : array) {
            if (str.equals(content)) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(content) && contentLength > 0) {
            if (array.length == 5) {
                history = history.substring(history.indexOf("&") + 1);
            }
            history += content + "&";
            SharedPrefs.putString("Query_History_key", history);
            result = true;
        }
        return result;
    }

    /**
     * Called by the adapter after filtering; resultWithData chooses between showing the list and
     * showing the empty message built from the keyword.
     */
    @Override
    public void onSearchResult(boolean resultWithData, String keyword) {
        if (resultWithData) {
            ViewStyler.getInstance().show(pinnedListView);
            ViewStyler.getInstance().hide(emptyView);
        } else {
            ViewStyler.getInstance().hide(pinnedListView);
            ViewStyler.getInstance().show(emptyView);
            // Keywords longer than five characters are cut for the message, e.g. "abcdefgh"
            // becomes "abcde...".
            if (keyword.length() > 5) {
                keyword = keyword.substring(0, 5) + "...";
            }
            String emptyString =
                    context.getResources().getString(R.string.not_search) + "\"" + keyword + "\""
                            + context.getResources().getString(R.string.so_sad);
            // The keyword sits after the first quote character, so the start index passed to
            // TextUtil.colorRangeOrange is one past that quote.
            emptyView.setText(TextUtil.colorRangeOrange(emptyString, keyword, emptyString.indexOf("\"") + 1));
        }
    }

    /**
     * Clicking a result saves whatever is in the search field at that moment, not the clicked
     * item's own text.
     */
    @Override
    public void onItemClicked() {
        saveQuery();
    }
}
