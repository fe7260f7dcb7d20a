/*
 * Searches friends, rooms and chat records for a keyword and shows each non-empty result group as
 * a section of a SectionedAdapter. The search runs in performFiltering on the Filter's worker
 * thread. publishResults then swaps in the new lists, rebuilds the section titles in a fixed order
 * and notifies the list. Section indexes map to result groups only by comparing the section's
 * title with the labels array. Tapping a row notifies the listener and then opens a profile, a
 * room or a chat.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.SearchChatRecordBean;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.RoomBean;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.helper.LevelResources;
import com.ixnetor.community.ui.activity.SingleChatActivity_;
import com.ixnetor.community.ui.activity.ViewerLiveActivity_;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.ixnetor.community.ui.view.RichBgWithIconView;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.SearchHelper;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页搜索列表显示
 * [SectionedAdapter]
 *
 */
public class SearchAdapter extends SectionedAdapter implements Filterable {
    /**
     * Used to build section headers, resolve colours and start activities from row clicks.
     */
    private Context context;

    // section标题: 好友，包房，聊天记录
    private List<String> titles;
    /**
     * The friends, rooms and chatRecords references are replaced wholesale by publishResults with
     * the lists the filter produced.
     */
    private List<Friend> friends;
    private List<RoomBean> rooms;
    private List<SearchChatRecordBean> chatRecords;
    private SearchFilter filter;
    private SearchAdapterListener listener;
    /**
     * Set from the query on every publish, including searches that found nothing.
     */
    private String keyword;

    /**
     * The order here fixes the section order, and the is*Section checks compare titles against
     * these exact strings.
     */
    private static String[] labels = new String[]{"寨友", "包房", "聊天记录"};

    /**
     * Everything starts empty, so no sections show until the first search publishes results.
     */
    public SearchAdapter(Context context) {
        friends = new ArrayList<>();
        rooms = new ArrayList<>();
        chatRecords = new ArrayList<>();
        titles = new ArrayList<>();
        this.context = context;
    }

    @Override
    public Object getChild(int section, int position) {
        // getItem in the base class delegates here, so it yields null for every child position.
        return null;
    }

    @Override
    public long getChildId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return titles.size();
    }

    @Override
    public int getChildCount(int section) {
        // Any section that is neither the friend nor the room section is counted as chat records.
        return isFriendSection(section) ? friends.size() : isRoomSection(section) ?
                rooms.size() :
                chatRecords.size();
    }

    @Override
    public View getChildView(int section, int position, View convertView, ViewGroup parent) {
        // The base class gives headers view type 1 and children type 0, so a convertView passed
        // here is always a child row layout.
        View rootView = convertView;
        if (rootView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService
                            (Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(R.layout.search_view_list_item, null);
        }
        TextView tvName = (TextView) rootView.findViewById(R.id.tv_nickname);
        YzImageView ivHead = (YzImageView) rootView.findViewById(R.id.head_view);
        RichBgWithIconView richBgWithIconView = (RichBgWithIconView) rootView.findViewById(R
                .id.search_richbg_with_icon_view);
        // Friend thumbnails get the friend's sex; room and chat thumbnails pass -1, and room
        // images use a download URL instead of a full URL.
        if (isFriendSection(section)) {
            // 好友
            ImageLoader.loadThumbnail(ivHead, ViewHelper.getFullUrl(friends.get(position).faceImg), friends.get
                    (position).sex);
            // The level badge is set only for friend rows.
            richBgWithIconView.setLevel(friends.get(position).level, true);
        } else if (isRoomSection(section)) {
            // 包房
            ImageLoader.loadThumbnail(ivHead, ViewHelper.getDownloadUrl(rooms.get(position)
                    .faceimg), -1);
        } else {
            // 聊天记录
            ImageLoader.loadThumbnail(ivHead, ViewHelper.getFullUrl(chatRecords.get(position)
                    .face), -1);
        }
        String title;
        if (isFriendSection(section)) {
            title = friends.get(position).nickName;
        } else if (isRoomSection(section)) {
            // 包房
            title = rooms.get(position).barName;
        } else {
            // 聊天记录
            SearchChatRecordBean chatRecord = chatRecords.get(position);
            // A type 0 chat record shows the uid after its title; for example, title "abc" with
            // uid 1001 shows "abc(1001)". Other types show the title alone.
            title = chatRecord.type == 0 ? (chatRecord.title + "(" + chatRecord.uid + ")") :
                    chatRecord.title;
        }

        // The name colour follows the friend's level and is set only in friend sections.
        if (isFriendSection(section)) {
            tvName.setTextColor(context.getResources().getColor(LevelResources.getLevelColor(friends
                    .get(position).level, true)));
        }
        tvName.setText(title);

        String lstMsg;
        if (isFriendSection(section)) {
            // 好友
            Friend friend = friends.get(position);
            if (TextUtil.isNotBlank(friend.remarkName) && friend.remarkName.contains(keyword)) {
                //备注包含搜索内容
                lstMsg = "备注:" + friend.remarkName;
            } else {
                lstMsg = "寨号:" + friend.uid;
            }
        } else if (isChatSection(section)) {
            // 聊天记录
            SearchChatRecordBean chatRecord = chatRecords.get(position);
            lstMsg = chatRecord.searchMsgNum + "条关于\"" + keyword + "\"的聊天记录";
        }

        // A new listener is made on every bind, so a recycled row always clicks through to the
        // section and position it now shows.
        rootView.setOnClickListener(new ItemClickListener(section, position));
        return rootView;
    }

    private boolean isFriendSection(int section) {
        // Since titles holds only non-empty groups, an index does not fix the group. For example,
        // with 0 friends, 2 rooms and 1 chat record, titles is [rooms, chat records] and section 0
        // is the room section.
        return labels[0].equals(titles.get(section));
    }

    private boolean isRoomSection(int section) {
        return labels[1].equals(titles.get(section));
    }

    private boolean isChatSection(int section) {
        return labels[2].equals(titles.get(section));
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        View rootView = convertView;
        if (rootView == null) {
            // The header is built in code rather than inflated; its TextView is found again by
            // R.id.search_textview on reuse.
            rootView = createSectionLayout();
        }
        TextView tvSection = (TextView) rootView.findViewById(R.id.search_textview);
        tvSection.setText(titles.get(section));
        // Returning true consumes every touch on the header, so a tap there only hides the soft
        // keyboard and never reaches the list.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //搜索的时候 点击本身 要隐藏输入法 因为不属于listView事件
                ViewHelper.hideSoftInput(v);
                return true;
            }
        });
        return rootView;
    }

    @NonNull
    private LinearLayout createSectionLayout() {
        LinearLayout head = new LinearLayout(context);
        head.setBackgroundColor(context.getResources().getColor(R.color
                .background_color));
        TextView tvSection = new TextView(context);
        tvSection.setGravity(Gravity.CENTER_VERTICAL);
        // Padding values are raw pixels, while the text size below is given in dip.
        tvSection.setPadding(30, 16, 0, 16);
        tvSection.setId(R.id.search_textview);
        tvSection.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvSection.setTextColor(context.getResources().getColor(R.color
                .gray2_color));
        head.addView(tvSection);
        return head;
    }

    @Override
    public Filter getFilter() {
        // Created lazily once and reused for every search.
        if (filter == null) {
            filter = new SearchFilter();
        }

        return filter;
    }

    public void setListener(SearchAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * onSearchResult reports whether the latest search found anything; onItemClicked fires before
     * any row opens its screen.
     */
    public interface SearchAdapterListener {
        void onSearchResult(boolean hasRet, String keyword);

        void onItemClicked();
    }

    private class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence keyword) {
            FilterResults ret = new FilterResults();
            if (keyword == null || keyword.length() == 0) {
                ret.values = null;
                ret.count = 0;
            } else {
                SearchResult retObj = new SearchResult();

                List<Friend> friends = retObj.friends = SearchHelper.searchFriends(keyword
                        .toString());
                List<RoomBean> rooms = retObj.rooms = SearchHelper.searchRooms(keyword.toString());
                List<SearchChatRecordBean> chatList = retObj.chatRecords = SearchHelper
                        .searchChatRecords
                                (keyword.toString());

                ret.values = retObj;
                // The count is non-zero exactly when at least one group has matches; for example,
                // sizes 0, 3 and 1 give 3.
                ret.count = Math.max(Math.max(friends.size(), rooms.size()), chatList.size());
            }
            return ret;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence keyword, FilterResults results) {
            // The keyword is stored before the count check, so the no-result callback also reports
            // it.
            SearchAdapter.this.keyword = keyword.toString();
            // When nothing was found the list data is left as it was, so the previous results stay
            // on screen.
            if (results != null && results.count != 0) {
                if (listener != null) {
                    listener.onSearchResult(true, SearchAdapter.this.keyword);
                }

                SearchResult retObj = (SearchResult) results.values;
                // The old lists are emptied and then replaced by the filter's lists.
                friends.clear();
                rooms.clear();
                chatRecords.clear();
                titles.clear();

                friends = retObj.friends;
                rooms = retObj.rooms;
                chatRecords = retObj.chatRecords;

                // Titles are rebuilt in label order with only the non-empty groups, which keeps
                // section indexes consistent with getChildCount.
                if (friends.size() > 0) titles.add(labels[0]);
                if (rooms.size() > 0) titles.add(labels[1]);
                if (chatRecords.size() > 0) titles.add(labels[2]);

                // The SectionedAdapter override drops its cached counts and position maps before
                // the list redraws.
                notifyDataSetChanged();
            } else {
                if (listener != null) {
                    listener.onSearchResult(false, SearchAdapter.this.keyword);
                }
            }
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        /**
         * Fixed when the row is bound and read when it is clicked.
         */
        private int section, position;

        public ItemClickListener(int section, int position) {
            this.section = section;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClicked();
            }

            if (isFriendSection(section)) {
                Friend friend = friends.get(position);

                OtherZonePageFragmentActivity_.intent(context).uid(friend.uid).sex(friend.sex).start();
            } else if (isRoomSection(section)) {
                // 包房
                RoomBean room = rooms.get(position);
                // barId is parsed as an int, so a non-numeric value throws NumberFormatException
                // here.
                ViewerLiveActivity_.intent(context).roomId(Integer.parseInt(room.barId)).start();
            } else {
                // 聊天记录
                SearchChatRecordBean chatRecord = chatRecords
                        .get(position);
                // Type 0 records open a one-to-one chat with the uid; any other type opens the
                // live room given by barId.
                if (chatRecord.type == 0) {
                    SingleChatActivity_.intent(context).uid(chatRecord.uid).start();
                } else {
                    ViewerLiveActivity_.intent(context).roomId(Integer.valueOf(chatRecord
                            .barId)).start();
                }
            }
        }
    }

    /**
     * Carries the three result lists from performFiltering to publishResults through
     * FilterResults.values.
     */
    private class SearchResult {
        public List<Friend> friends;
        public List<RoomBean> rooms;
        public List<SearchChatRecordBean> chatRecords;
    }
}
