/*
 * Feeds a sectioned list with bar members split into three sections, whose titles in mHeaderTitle
 * also serve as keys into entityListMap. getSectionCount and getCountForSection size each section
 * from that map. getItemView recycles rows through MemberViewHolder, whose displayItem fills a row
 * and picks its head image and right-hand control from the manager-mode flag. The listener must be
 * set before rows are inflated, because it is attached only at inflation, while the mode is read
 * on every bind. Each head view and right button carries a PostButtonTag holding the section key
 * and position, so the shared listener can tell rows apart.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.zhaibar.ZhaiBarMemberListItemEntity;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.SexStarAgeView;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.AccountInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 吧成员列表，按吧主、吧管理、吧成员分组显示
 */
public class ZhaibarMemberListAdapter extends SectionedBaseAdapter {
    private Context mContext;
    /**
     * The array order fixes the section order, and each title must equal a key in entityListMap;
     * replacing it through setmHeaderTitle changes both the section count and which lists are
     * shown.
     */
    private String[] mHeaderTitle = new String[]{"吧主", "吧管理", "吧成员"};// 标题头
    /**
     * A section whose title has no entry here counts as empty and shows no rows.
     */
    private Map<String, List<ZhaiBarMemberListItemEntity.ZhaibarMemberEntity>> entityListMap =
            new HashMap<String, List<ZhaiBarMemberListItemEntity.ZhaibarMemberEntity>>();// 标题与数据映射对象
    /**
     * Read on every bind, so visible rows only change after they are bound again.
     */
    private boolean mDisplayItemManagerMode = false;// 是否需要展示Delete图标
    /**
     * Shared by the head view and right button of every row; rows that were already inflated keep
     * the listener they got at inflation.
     */
    private View.OnClickListener listener;

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public Map<String, List<ZhaiBarMemberListItemEntity.ZhaibarMemberEntity>> getEntityListMap() {
        return entityListMap;
    }

    public void setEntityListMap(Map<String, List<ZhaiBarMemberListItemEntity.ZhaibarMemberEntity>> entityListMap) {
        this.entityListMap = entityListMap;
    }

    public String[] getmHeaderTitle() {
        return mHeaderTitle;
    }

    public void setmHeaderTitle(String[] mHeaderTitle) {
        this.mHeaderTitle = mHeaderTitle;
    }
    /**
     * 开启/关闭 管理员模式（是否显示Delete）
     * @param mDisplayItemManagerMode
     */
    public void setmDisplayItemManagerMode(boolean mDisplayItemManagerMode) {
        this.mDisplayItemManagerMode = mDisplayItemManagerMode;
    }

    public boolean ismDisplayItemManagerMode() {
        return mDisplayItemManagerMode;
    }

    public ZhaibarMemberListAdapter() {
    }

    public ZhaibarMemberListAdapter(Context context) {
        // The no-argument constructor leaves mContext null, while displayItem reads dimensions,
        // bitmaps and colors through the context passed from here.
        mContext = context;
    }

    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return mHeaderTitle.length;
    }

    @Override
    public int getCountForSection(int section) {
        // Maps the section index to its title and the title to its list; for example, section 1
        // gives 吧管理 and that list's size, and a missing list gives 0.
        List<ZhaiBarMemberListItemEntity.ZhaibarMemberEntity> list = entityListMap.get(mHeaderTitle[section]);
        return list == null ? 0 : list.size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        MemberViewHolder viewHolder = null;
        // Views are inflated and looked up only when no recycled row is offered; otherwise the
        // holder stored in the row's tag is reused.
        if (convertView == null) {
            viewHolder = new MemberViewHolder();
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.zhaibar_memberlist_item, null);
            // The position tag that initViewHolder sets on the head view is replaced by the
            // PostButtonTag that displayItem sets later in the same call.
            initViewHolder(convertView, viewHolder, position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MemberViewHolder) convertView.getTag();
        }
        // A missing list never reaches this lookup, because getCountForSection reports 0 rows for
        // that section, so no position is requested in it.
        ZhaiBarMemberListItemEntity.ZhaibarMemberEntity entity = entityListMap.get(mHeaderTitle[section]).get(position);
        // A new tag on every bind records the current section key and position, so a recycled row
        // never reports the row it showed before.
        MemberViewHolder.PostButtonTag tag = new MemberViewHolder.PostButtonTag(mHeaderTitle[section],position);
        viewHolder.tag = tag;
        viewHolder.displayItem(mContext, mDisplayItemManagerMode, entity,tag);

        return convertView;
    }

    private void initViewHolder(View convertView, MemberViewHolder viewHolder, int position) {
        viewHolder.mHeader = (YzImageView) convertView.findViewById(R.id.member_header_icon);
        viewHolder.mMemberName = (TextView) convertView.findViewById(R.id.member_name);
        viewHolder.mSexAndAgeView = (SexStarAgeView) convertView.findViewById(R.id.sex_and_age_item);
        viewHolder.mRightArrow = (ImageView) convertView.findViewById(R.id.right_arrow_icon);
        viewHolder.mRightBtn = (Button) convertView.findViewById(R.id.right_btn);
        // The listener is attached only here, at inflation, so a later setListener reaches only
        // rows that are inflated afterwards.
        viewHolder.mHeader.setOnClickListener(listener);
        viewHolder.mRightBtn.setOnClickListener(listener);
        viewHolder.mHeader.setTag(position);
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Header rows are recycled too; only the title text changes from section to section.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = (LinearLayout) inflater.inflate(R.layout.pinned_header_listview_header, null);
        }
        TextView mTitleView = (TextView) convertView.findViewById(R.id.header_title);
        mTitleView.setText(mHeaderTitle[section]);
        return convertView;
    }

    /**
     * List显示Item视图类
     */
    public static class MemberViewHolder {
        /**
         * These values are compared with getPost().
         */
        public static final int BAR_VISITOR = 0;// 吧游客
        public static final int BAR_MEMBER = 1;// 吧普通成员
        public static final int BAR_MANAGER = 2;// 吧管理
        public static final int BAR_HOSTER = 3;// 吧主

        public YzImageView mHeader;
        public TextView mMemberName;
        public SexStarAgeView mSexAndAgeView;
        public Button mRightBtn;
        public ImageView mRightArrow;
        /**
         * Holds the tag from the latest bind; getItemView replaces it each time the row is reused.
         */
        public PostButtonTag tag;

        public static class PostButtonTag{
           public String key;
            public int position;

            public PostButtonTag(String key,int position){
                this.key = key;
                this.position = position;
            }
        }

        /**
         * 展示联系人Item
         *
         * @param context
         * @param itemEntity 联系人数据
         */
        public void displayItem(Context context, boolean mDisplayItemIcon, ZhaiBarMemberListItemEntity.ZhaibarMemberEntity itemEntity, PostButtonTag tag) {
            ViewGroup.LayoutParams params = null;
            mHeader.setEnabled(true);
            // In manager mode the row shows either the current user's own host face, disabled, or
            // a delete icon. Outside manager mode it always shows the member's face at the fixed
            // header size.
            if (mDisplayItemIcon) {
                if (isZhaiHost(itemEntity)) {
                    // 如果是该联系人是房主
                    String faceImg = null;
                    // A null image path falls back to a fixed default image; otherwise the path is
                    // appended to a fixed base address.
                    if (itemEntity.getFaceimg()==null) {
                        faceImg = "http://img5.duitang.com/uploads/item/201412/24/20141224184104_smmB3.jpeg";
                    } else {
                        faceImg = "http://down.app.example/comm" + itemEntity.getFaceimg();
                    }
                    ImageLoaderHelper.showThumb(Uri.parse(faceImg), mHeader, 100, 100);
                    params = mHeader.getLayoutParams();
                    // Width and height both take the same dimension, cast to int with any fraction
                    // dropped, so the face is square.
                    params.height = (int) context.getResources().getDimension(R.dimen.zhaibar_member_list_item_header_height);
                    params.width = (int) context.getResources().getDimension(R.dimen.zhaibar_member_list_item_header_height);
                    // Only this branch disables the head view; every bind enables it first, so a
                    // recycled row that once showed the host does not stay disabled.
                    mHeader.setEnabled(false);
                } else {
                    //如果显示的不是房主，显示的是开除按钮
                    ImageLoaderHelper.showThumb(Uri.parse("res://com.ixnetor.community/" + R.drawable.btn_delete_member), mHeader, 100, 100);
                    params = mHeader.getLayoutParams();
                    // The delete icon takes the decoded bitmap's own pixel width and height
                    // instead of the header dimension; the bitmap is decoded on every bind only to
                    // read that size.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_delete_member);
                    params.height = bitmap.getHeight();
                    params.width = bitmap.getWidth();
                }
            } else {
                String faceImg = null;
                if (itemEntity.getFaceimg()==null) {
                    faceImg = "http://img5.duitang.com/uploads/item/201412/24/20141224184104_smmB3.jpeg";
                } else {
                    faceImg = "http://down.app.example/comm" + itemEntity.getFaceimg();
                }
                ImageLoaderHelper.showThumb(Uri.parse(faceImg), mHeader, 100, 100);
                params = mHeader.getLayoutParams();
                params.height = (int) context.getResources().getDimension(R.dimen.zhaibar_member_list_item_header_height);
                params.width = (int) context.getResources().getDimension(R.dimen.zhaibar_member_list_item_header_height);
            }
            mMemberName.setText(itemEntity.getNickName());
            mSexAndAgeView.setSexDrawable(itemEntity.getSex());
            mSexAndAgeView.setConstellation(itemEntity.getConstellation());
            mSexAndAgeView.setConstellationTextColor(context.getResources().getColor(R.color.white));
            mSexAndAgeView.setAge(itemEntity.getAge());
            mSexAndAgeView.setHotDeep(itemEntity.getActivity());
            // The label is the same fixed text on every row; the tag set next is what identifies
            // the row.
            mRightBtn.setText("职位");
            mRightBtn.setTag(tag);
            mHeader.setTag(tag);
            // Passes the inverse of manager mode: outside manager mode rows show the arrow, and in
            // manager mode they show the button.
            disDisplayIcon(!mDisplayItemIcon, itemEntity);
        }

        private boolean isZhaiHost(ZhaiBarMemberListItemEntity.ZhaibarMemberEntity itemEntity) {
            // True only when the entity is non-null, its post is BAR_HOSTER, its uid as a string
            // equals the current uid, and the current user's campId is not -1; for example, post 3
            // with uid 42 matches when the current uid is "42".
            return itemEntity != null && itemEntity.getPost() == BAR_HOSTER &&
                    (itemEntity.getUid() + "").equals(AccountInfoUtils.getCurrentUid()) && AccountInfoUtils.getCurrentUser().campId != -1;
        }

        public void disDisplayIcon(boolean display, ZhaiBarMemberListItemEntity.ZhaibarMemberEntity itemEntity) {
            // A row that lacks either view is left untouched.
            if (mRightBtn == null || mRightArrow == null) {
                return;
            }
            if (display) {
                // 吧成员显示右侧箭头
                mRightArrow.setVisibility(View.VISIBLE);
                mRightBtn.setVisibility(View.GONE);
            } else {
                // 吧主或者管理员显示右侧按钮
                mRightBtn.setVisibility(View.VISIBLE);
                mRightArrow.setVisibility(View.GONE);
                // A host entry never shows the button, even in manager mode; for example, post 3
                // hides it, while posts 0 to 2 show it.
                if (BAR_HOSTER == itemEntity.getPost()) {
                    mRightBtn.setVisibility(View.GONE);
                } else {
                    mRightBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
