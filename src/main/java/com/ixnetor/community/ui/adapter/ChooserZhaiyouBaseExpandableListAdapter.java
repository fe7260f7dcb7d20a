/*
 * Base for expandable friend-chooser lists. It builds group and child rows with view holders and
 * leaves their content to subclasses through updateGroupView and updateChildView. It tracks which
 * children are checked in a list of SparseArrays, one per group, keyed by child position.
 * setGroups must be called with a non-null list before setChecked, isChecked or initSelected,
 * because it sizes that list to the groups. initSelected pre-checks children whose uid matches a
 * given friend. configureHeadView fills the pinned header of the StickyExpandableListView with the
 * same group content. Each newly inflated child row measures its title once and sets the list's
 * child divider to match.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.FriendsData;
import com.ixnetor.community.ui.view.CommonDecoratorView;
import com.ixnetor.community.ui.view.HeadView;
import com.ixnetor.community.ui.view.StickyExpandableListView;
import com.ixnetor.community.utils.DensityUtil;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.UiTool;

import java.util.ArrayList;
import java.util.List;

public abstract class ChooserZhaiyouBaseExpandableListAdapter<G extends FriendsData> extends CommonBaseExpandableListAdapter<G> {

    /**
     * Index is the group position and key is the child position; a missing key means unchecked.
     * The list starts empty, so any check lookup needs setGroups to have run first.
     */
    private List<SparseArray<Boolean>> mCheckedArray = new ArrayList<>();

    public ChooserZhaiyouBaseExpandableListAdapter(Context context, StickyExpandableListView listView) {
        super(context, listView);
    }

    /**
     * 设置组视图的显示
     *
     * @param groupPosition 组位置
     * @param isExpanded    该组是展开状态还是伸缩状态
     * @param convertView   重用已有的视图对象
     * @param parent        返回的视图对象始终依附于的视图组
     * @return
     */
    @Override
    protected View getGroupViewInner(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            LogUtils.debug("getGroupViewInner== convertView为空");
            convertView = mInflater.inflate(R.layout.view_friends_list_group, null);
            holder = new GroupViewHolder();
            convertView.setTag(holder);

            holder.ivFamiliar = (ImageView) convertView.findViewById(R.id.iv_familiar);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.countView = (CommonDecoratorView) convertView.findViewById(R.id.count_view);
            // The rest view is always hidden in the chooser's group rows.
            convertView.findViewById(R.id.rest_view).setVisibility(View.GONE);
            holder.ivIndicator = (ImageView) convertView.findViewById(R.id.iv_indicator);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.ivIndicator.setImageResource(isExpanded ? R.mipmap.icon_pull_up : R.mipmap.icon_pull_down);

        // set data
        updateGroupView(holder, groups.get(groupPosition), isExpanded);

        return convertView;
    }

    protected abstract void updateGroupView(GroupViewHolder holder, G group, boolean isExpaned);

    /**
     * 设置子视图显示
     *
     * @param groupPosition 组位置
     * @param childPosition 子视图位置
     * @param isLastChild   子视图是否为该组的最后一个子视图
     * @param convertView   重用已有的视图(View)对象
     * @param parent        返回的视图(View)对象始终依附于的视图组
     * @return
     */
    @Override
    protected View getChildViewInner(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_chooser_zhaiyou_list_item, null);
            holder = new ChildViewHolder();
            convertView.setTag(holder);

            holder.headView = (HeadView) convertView.findViewById(R.id.head_view);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.cbSelected = (CheckBox) convertView.findViewById(R.id.cb_selected);

            // The pre-draw listener fires once for each newly inflated row. It removes itself
            // first so it does not run on every frame. It then reads the title's x position on
            // screen, converts it to dp, and builds a line-coloured divider bitmap as wide as the
            // screen with that offset, so child dividers line up with the titles.
            final ChildViewHolder capturedHolder = holder;  // 局部变量内部类内使用，holder不是final的
            holder.tvTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    capturedHolder.tvTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                    int p[] = new int[2];
                    capturedHolder.tvTitle.getLocationOnScreen(p);
                    LogUtils.debug("p.x-->>" + p[0] + ", p.y-->>" + p[1]);
                    mListView.setChildDivider(UiTool.getDividerBitmap(mContext, getColor(R.color.line_color), -1, ScreenUtils.getScreenWidth(mContext), 1, DensityUtil.pxToDip(mContext, p[0])));
                    // Returning true lets the current draw go ahead.
                    return true;
                }
            });
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The avatar background is re-randomised on every bind, including rebinds of the same row.
        holder.headView.setRandomHeadBackgroundColor();

        updateChildView(holder, children.get(groupPosition).get(childPosition));

        // The check box is always set from the stored state, because a recycled row would
        // otherwise keep the state of its previous child.
        holder.cbSelected.setChecked(isChecked(groupPosition, childPosition));

        setChildViewListener(holder, groupPosition, childPosition);

        return convertView;
    }

    protected abstract void updateChildView(ChildViewHolder holder, Friend childBean);

    protected abstract void setChildViewListener(ChildViewHolder holder, int groupPosition, int childPosition);

    /**
     * @param header    构造扩展列表视图使用的{@link android.view.View}
     * @param groupPosition 组位置
     * @param childPosition 当前组展开时，
     *                      <ul>
     *                      <li>{@code -1} 如果这是一个新的头，或{@link PINNED_HEADER_GONE}</li>
     *                      <li>childPosition某个子列表固定顶部子</li>
     *                      </ul>
     * @param alpha         应该使用不透明度在0到255之间的头视图，是透明的，“完全透明”，是不透明的
     */
    @Override
    public void configureHeadView(View header, int groupPosition, int childPosition, int alpha) {

        // The header's tag holds its holder, so views are looked up only on the first call for a
        // given header.
        GroupViewHolder holder = (GroupViewHolder) header.getTag();
        if (holder == null) {
            LogUtils.debug("configureHeadView");
            holder = new GroupViewHolder();
            header.setTag(holder);

            holder.ivFamiliar = (ImageView) header.findViewById(R.id.iv_familiar);
            holder.tvTitle = (TextView) header.findViewById(R.id.tv_title);
            holder.countView = (CommonDecoratorView) header.findViewById(R.id.count_view);
            holder.ivIndicator = (ImageView) header.findViewById(R.id.iv_indicator);
        }
        holder.ivIndicator = (ImageView) header.findViewById(R.id.iv_indicator);

        // The expansion state comes from the list view, because this callback is not given it.
        boolean isExpanded = mListView.isGroupExpanded(groupPosition);
        if (isExpanded) {
            holder.ivIndicator.setImageResource(R.mipmap.icon_pull_up);
        } else {
            holder.ivIndicator.setImageResource(R.mipmap.icon_pull_down);
        }

        updateGroupView(holder, groups.get(groupPosition), isExpanded);
    }

    /**
     * Redraws at once; groupPosition must be within the list built by setGroups.
     */
    public void setChecked(int groupPosition, int childPosition, boolean isChecked) {
        mCheckedArray.get(groupPosition).put(childPosition, isChecked);
        notifyDataSetChanged();
    }

    public boolean isChecked(int groupPosition, int childPosition) {
        // An unset key returns null, which is read as unchecked.
        Boolean ret = mCheckedArray.get(groupPosition).get(childPosition);
        return ret == null ? false : ret.booleanValue();
    }

    @Override
    public void setGroups(List<G> groups) {
        super.setGroups(groups);

        // Each non-null call discards all check state, so earlier selections are lost. A null list
        // keeps the old state.
        if (groups != null) {
            mCheckedArray = new ArrayList<>();
            for (int i = 0; i < groups.size(); i++) {
                mCheckedArray.add(new SparseArray<Boolean>());
            }
        }
    }

    /**
     * Marks as checked every child whose uid matches a friend. It stops once the number of matches
     * equals the number of friends. For example, with friends A and B, group 0 holding A and group
     * 1 holding B and C, the match on B brings the count to 2, so C is never examined. A friend
     * found in two groups counts twice and can end the scan early.
     */
    public void initSelected(List<Friend> friends) {
        if (this.groups == null) {
            // Groups must already be set, because the check arrays come from setGroups.
            throw new IllegalArgumentException("must setGroups() first");
        }

        int count = 0;
        if (friends != null && !friends.isEmpty()) {
            for (int i = 0; i < groups.size(); i++) {
                if (count >= friends.size()) {
                    break;
                }

                G group = groups.get(i);
                for (int j = 0; j < group.friends.size(); j++) {
                    if (count >= friends.size()) {
                        break;
                    }
                    for (int k = 0; k < friends.size(); k++) {
                        if (group.friends.get(j).uid.equals(friends.get(k).uid)) {
                            mCheckedArray.get(i).put(j, true);
                            count++;
                            if (count == friends.size()) {
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    protected class ChildViewHolder {

        RelativeLayout leftView;
        HeadView headView;
        TextView tvTitle;
        CheckBox cbSelected;
    }


    /**
     * Used both for group rows and for the pinned header, so both show the same content.
     */
    protected class GroupViewHolder {

        ImageView ivFamiliar;
        TextView tvTitle;
        CommonDecoratorView countView;
        ImageView ivIndicator;
    }
}
