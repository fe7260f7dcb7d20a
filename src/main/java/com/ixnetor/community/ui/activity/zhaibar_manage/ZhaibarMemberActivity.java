/*
 * Shows the members of one bar in a list with pinned headers, grouped as boss, managers and
 * members, and lets a boss or manager change posts or remove members. Data comes from
 * HttpUtils.getZhaiBarMemberList and is stored in entityListMap, keyed by the adapter's header
 * titles. The adapter reads this map, and every row action finds its member through a
 * PostButtonTag key and position. After the server reports success, the map is edited in place and
 * the adapter is notified; the list is not fetched again. Tapping a row opens the member's zone
 * page, using the own-zone page when the uid is the current user's.
 */
package com.ixnetor.community.ui.activity.zhaibar_manage;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.xm.weidongjian.popuphelper.PopupWindowHelper;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.entity.eventbus.ZhaiPageEvent;
import com.ixnetor.community.entity.zhaibar.ZhaiBarMemberListItemEntity;
import com.ixnetor.community.entity.zhaibar.ZhaiBarMemberListItemEntity.ZhaibarMemberEntity;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.activity.zone.MyZoneHomePage_;
import com.ixnetor.community.ui.activity.zone.OtherZoneHomePage_;
import com.ixnetor.community.ui.adapter.ZhaibarMemberListAdapter;
import com.ixnetor.community.ui.adapter.ZhaibarMemberListAdapter.MemberViewHolder;
import com.ixnetor.community.ui.adapter.ZhaibarMemberListAdapter.MemberViewHolder.PostButtonTag;
import com.ixnetor.community.ui.view.MemberPopupWindowItemView;
import com.ixnetor.community.ui.view.PinnedHeaderListView;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.AccountInfoUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 仔蚌成员
 * 
 */
@EActivity(R.layout.activity_zhaibar_member)
public class ZhaibarMemberActivity extends BaseActivity implements
		View.OnClickListener, OnItemClickListener {

	/**
	 * Labels swapped onto the title bar's right view by changDisplayItemModel; each shows the
	 * action the next tap will take.
	 */
	private final String FINISH = "完成";
	private final String MANAGER = "管理";

	@ViewById(R.id.ixnetor_member_list_titlebar)
	YZTitleBar mYzTitleBar;

	@ViewById(R.id.pinned_head_listview)
	PinnedHeaderListView pinnedHeaderListView;

	/**
	 * Filled from the launching intent by AndroidAnnotations. mBarPost is the viewer's own post
	 * and is compared against the POST_* codes in initView.
	 */
	@Extra
	protected String mBarName;
	@Extra
	protected int mBarPost;
	@Extra
	int mZhaiBarID;
	private ZhaibarMemberListAdapter adapter;
	/**
	 * initDataMap puts the boss list under header 0, managers under header 1 and members under
	 * header 2. The lists are the response's own objects and are changed in place by later edits.
	 */
	private Map<String, List<ZhaiBarMemberListItemEntity.ZhaibarMemberEntity>> entityListMap = new HashMap<String, List<ZhaiBarMemberListItemEntity.ZhaibarMemberEntity>>();

	/**
	 * Post codes sent to the server and compared with entity.getPost(). postManager switches on
	 * the literals 1 to 3, which must stay equal to these values.
	 */
	private final int POST_HOST = 3;
	private final int POST_MANAGER = 2;
	private final int POST_MEMBER = 1;
	private final int POST_VIVITOR = 0;

	/**
	 * Holds the title bar's right view, whose text toggles between the two labels above.
	 */
	private TextView mLeftTextView;

	// 仔蚌成员权限设置选择框

	// 配置权限的popupwindow
	private PopupWindowHelper popupWindowHelper;
	private View popView;
	private MemberPopupWindowItemView popupWindowItem_1;
	private MemberPopupWindowItemView popupWindowItem_2;
	private MemberPopupWindowItemView popupWindowItem_3;
	private MemberPopupWindowItemView popupWindowItem_4;
	/**
	 * Set by postManager when the popup opens; the popup item handlers then act on this member.
	 */
	private ZhaiBarMemberListItemEntity.ZhaibarMemberEntity mCurrentItem = null;

	/**
	 * Runs after view injection, so the injected views are usable. initView must come first
	 * because it creates the adapter that initData attaches.
	 */
	@AfterViews
	void onCreate() {
		initView();
		initData();
	}

	private void initView() {
		((TextView) mYzTitleBar.getTitleView()).setText(mBarName);
        mLeftTextView = (TextView) mYzTitleBar.getRightView();
		adapter = new ZhaibarMemberListAdapter(context);
		adapter.setListener(this);
		pinnedHeaderListView.setOnItemClickListener(this);
		// The popup view is inflated once and reused; postManager resets its labels on each show.
		popView = LayoutInflater.from(this).inflate(
				R.layout.zhaibar_member_list_popupwindow_view, null);
		popupWindowHelper = new PopupWindowHelper(this, popView);
		popupWindowItem_1 = (MemberPopupWindowItemView) popView
				.findViewById(R.id.popup_window_item_1);
		popupWindowItem_2 = (MemberPopupWindowItemView) popView
				.findViewById(R.id.popup_window_item_2);
		popupWindowItem_3 = (MemberPopupWindowItemView) popView
				.findViewById(R.id.popup_window_item_3);
		popupWindowItem_4 = (MemberPopupWindowItemView) popView
				.findViewById(R.id.popup_window_item_4);
		popupWindowItem_1.setOnClickListener(this);
		popupWindowItem_2.setOnClickListener(this);
		popupWindowItem_3.setOnClickListener(this);
		popupWindowItem_4.setOnClickListener(this);
		// 检查权限，只有仔蚌坝主和管理才有权设置管理和成员权限
		if (POST_MEMBER == mBarPost || POST_VIVITOR == mBarPost) {
			mYzTitleBar.getRightView().setVisibility(View.GONE);
		}
	}

	private void initData() {
		// The request is asynchronous, so the adapter is attached at once and filled later in the
		// success callback.
		getListData();
		pinnedHeaderListView.setAdapter(adapter);
	}

	/**
	 * 获取数据
	 */
	private void getListData() {
		YzUiThreadRequestCallBack<ZhaiBarMemberListItemEntity> callBack = new YzUiThreadRequestCallBack<ZhaiBarMemberListItemEntity>() {

			@Override
			public void mainThreadOnSuccess(
						ZhaiBarMemberListItemEntity result) {
				if (result.httpRequestSuccess()) {
					initDataMap(result);
					// Each successful load starts in normal mode; the title label is not touched
					// here.
					adapter.setmDisplayItemManagerMode(false);
					adapter.setEntityListMap(entityListMap);
					notifyData();
				} else {
					result.toastDetail();
				}

			}

			@Override
			public void mainThreadOnFail() {
                Toast.makeText(context, "获取数据失败!!!", Toast.LENGTH_SHORT).show();
			}

		};
		HttpUtils.getZhaiBarMemberList(mZhaiBarID, callBack);

	}

	@Override
	public void titleBarClick(int viewId) {
		super.titleBarClick(viewId);
		switch (viewId) {
		case YZTitleBar.CLICK_ID_LEFT:
			finish();
			break;
		case YZTitleBar.CLICK_ID_RIGHT:
            // 改变管理模式
            changDisplayItemModel();
			break;
		default:
			break;
		}

	}

    /**
     * In normal mode this switches to manager mode and shows "完成"; in manager mode it switches
     * back and shows "管理". notifyDataSetChanged makes the rows redraw with or without their
     * manager controls.
     */
    private void changDisplayItemModel() {
        if (adapter.ismDisplayItemManagerMode()) {
            mLeftTextView.setText(MANAGER);
            adapter.setmDisplayItemManagerMode(false);
        } else {
            mLeftTextView.setText(FINISH);
            adapter.setmDisplayItemManagerMode(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The row's post button carries the PostButtonTag set by the adapter; the adapter
            // reports clicks to this activity through setListener.
            case R.id.right_btn:
                // PostButton的点击响应
                postManager((PostButtonTag) v.getTag());
                break;
            case R.id.popup_window_item_1:
                // 设置坝主
                setBarMemberPost(mCurrentItem, POST_HOST);
                break;
            case R.id.popup_window_item_2:
                // 设置管理
                if (mCurrentItem != null) {
                    setBarMemberPost(mCurrentItem, POST_MANAGER);
                }

                break;
            case R.id.popup_window_item_3:
                // 设置成员
                setBarMemberPost(mCurrentItem, POST_MEMBER);
                break;
            case R.id.member_header_icon:
                // 删除某个管理或者坝成员
                if (adapter.ismDisplayItemManagerMode()) {
                    PostButtonTag tag = (PostButtonTag) v.getTag();
                    deleteMemberFromBar(tag);
                }
                break;
            // Item 4 only closes the popup and changes no post.
            case R.id.popup_window_item_4:
                popupWindowHelper.dismiss();
                break;
            default:
                break;

        }
    }

	/**
	 * 将该坝成员直接删除
	 */
	private void deleteMemberFromBar(PostButtonTag tag) {
		// The key and position are read when the header icon is tapped to find the member, and
		// that member object is removed once the server reports success.
		if (tag != null) {
			final String key = tag.key;
			final int position = tag.position;
			final ZhaiBarMemberListItemEntity.ZhaibarMemberEntity entity = entityListMap
					.get(key).get(position);

			YzUiThreadRequestCallBack<BaseBean> callBack = new YzUiThreadRequestCallBack<BaseBean>() {

				@Override
				public void mainThreadOnSuccess(BaseBean result) {
					if (result.httpRequestSuccess()) {
                        entityListMap.get(key).remove(entity);
                        adapter.setEntityListMap(entityListMap);
                        // 删除完成后切换显示模式
                        changDisplayItemModel();
						// Notifies other EventBus subscribers that member data changed.
						EventBus.getDefault().post(
								new ZhaiPageEvent(ZhaiPageEvent.Notify_Update_Personal_Info_Event));
					} else {
						result.toastDetail();
					}

				}

				@Override
				public void mainThreadOnFail() {
                    Toast.makeText(context, "删除操作失败!!!", Toast.LENGTH_SHORT).show();
				}

			};
			// The delete request identifies the member only by uid.
			HttpUtils.deleteMemberFromBar(entity.getUid(), callBack);
		}

	}

    /**
     * postManager
     * 
     * @param tag
     */
    private void postManager(PostButtonTag tag) {

        if (tag != null) {
            // 设置权限的popupwindow
            popupWindowHelper.showFromBottom(popView);
            String key = tag.key;
            int position = tag.position;

            List<ZhaibarMemberEntity> entityList = entityListMap.get(key);

            ZhaibarMemberEntity entity = entityList.get(position);
            mCurrentItem = entity;
            // Resetting first keeps only one item highlighted. For example, a manager (post 2)
            // leaves items 1 and 3 black with their plain text, and item 2 turns orange with "管理
            // √". A post outside 1 to 3 highlights nothing.
            resetPopupWindowItemContent();
            switch (entity.getPost()) {
                case 1:
                    popupWindowItem_3.setItemTextColor(getResources().getColor(R.color.orange_text_color));
                    popupWindowItem_3.setItemTextContent("吧成员 √");
                    break;
                case 2:
                    popupWindowItem_2.setItemTextColor(getResources().getColor(R.color.orange_text_color));
                    popupWindowItem_2.setItemTextContent("管理 √");
                    break;
                case 3:
                    popupWindowItem_1.setItemTextColor(getResources().getColor(R.color.orange_text_color));
                    popupWindowItem_1.setItemTextContent("寨吧 √");
                    break;
            }

        }

    }

	/**
	 * Item 4 is never changed here, so its text stays fixed.
	 */
	private void resetPopupWindowItemContent() {
		popupWindowItem_1.setItemTextColor(getResources().getColor(
				R.color.black));
		popupWindowItem_2.setItemTextColor(getResources().getColor(
				R.color.black));
		popupWindowItem_3.setItemTextColor(getResources().getColor(
				R.color.black));
		popupWindowItem_1.setItemTextContent("吧主");
		popupWindowItem_2.setItemTextContent("管理");
		popupWindowItem_3.setItemTextContent("吧成员");
	}

	/**
	 * setBarMemberPost
	 * 
	 * @param entity
	 * @param post
	 */
	private void setBarMemberPost(final ZhaibarMemberEntity entity, final int post) {

		// 设置完成就可以移除选择弹框，本身不用更改按钮状态
		popupWindowHelper.dismiss();
		YzUiThreadRequestCallBack<BaseBean> callBack = new YzUiThreadRequestCallBack<BaseBean>() {

			@Override
			public void mainThreadOnSuccess(BaseBean result) {
				if (result.httpRequestSuccess()) {

					// entity.getPost() still returns the old post because only refreshMemberData
					// sets the new one, and only after success. Example: a member (1) made a
					// manager (2) leaves the header 2 list and goes to the front of the header 1
					// list.
					refreshMemberData(entity.getPost(), post, entity);

				} else {
					result.toastDetail();
				}

			}

			@Override
			public void mainThreadOnFail() {
                Toast.makeText(context, "设置操作失败", Toast.LENGTH_SHORT).show();
			}

		};
		int targetID = entity.getUid();
		// Sends the target uid, this bar's id and the new post code.
		HttpUtils.setMemberPost(targetID, mZhaiBarID, post, callBack);

	}

	/**
	 * 点击列表项后在个人空间中查看该成员的信息。
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The adapter stores a MemberViewHolder as the row tag; views without one, or without a
		// PostButtonTag, are ignored.
		MemberViewHolder viewHolder = (MemberViewHolder) view.getTag();
		if (viewHolder != null) {
			PostButtonTag tag = viewHolder.tag;
			if (tag != null) {

				ZhaibarMemberEntity entity = entityListMap.get(tag.key).get(
						tag.position);
				// The uid is an int, so it is joined to a string to compare with the stored
				// current uid.
				if (("" + entity.getUid()).equals(AccountInfoUtils
						.getCurrentUid())) {
					MyZoneHomePage_.intent(context).start();
				} else {
					OtherZoneHomePage_.intent(context)
							.uid("" + entity.getUid()).start();
				}
			}
		}

	}

	private void initDataMap(final ZhaiBarMemberListItemEntity result) {
		// Clearing first keeps an earlier load's lists from staying under old keys. The loop
		// indexes memberEntities by header position, so the header array must hold at most three
		// titles, in boss, manager, member order.
		entityListMap.clear();
		List<List<ZhaibarMemberEntity>> memberEntities = new ArrayList<List<ZhaibarMemberEntity>>();
		memberEntities.add(result.getBoss());
		memberEntities.add(result.getManagerList());
		memberEntities.add(result.getMemberList());
		String[] headerTitle = adapter.getmHeaderTitle();
		for (int i = 0; i < headerTitle.length; i++) {
			entityListMap.put(headerTitle[i], memberEntities.get(i));
		}
	}

	/**
	 * notifyData
	 */
	private void notifyData() {
		adapter.setEntityListMap(entityListMap);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 成员职位变更后刷新列表
	 * 
	 */
	private void refreshMemberData(int prePost, int currentPost,
			final ZhaiBarMemberListItemEntity.ZhaibarMemberEntity entity) {
		// Post codes map to header indexes in reverse order: 3 to 0, 2 to 1 and 1 to 2.
		String[] mHeader = adapter.getmHeaderTitle();
		String preKey = "";
		String currentKey = "";
		switch (prePost) {
		case POST_MEMBER:
			preKey = mHeader[2];
			break;
		case POST_MANAGER:
			preKey = mHeader[1];
			break;
		case POST_HOST:
			preKey = mHeader[0];
			break;
		}

		switch (currentPost) {
		case POST_MEMBER:
			currentKey = mHeader[2];
			break;
		case POST_MANAGER:
			currentKey = mHeader[1];
			break;
		case POST_HOST:
			currentKey = mHeader[0];
			break;
		}
		// 将成员从原分组移到新分组的首位
		if (entityListMap.get(preKey) == null
				|| entityListMap.get(currentKey) == null) {
			return;
		}
		// The member is removed from the old group before the new post is set. If the old and new
		// posts are equal, the member is only moved to the front of its own group.
		entityListMap.get(preKey).remove(entity);
		entity.setPost(currentPost);
		entityListMap.get(currentKey).add(0, entity);
		adapter.setEntityListMap(entityListMap);
		adapter.notifyDataSetChanged();

	}
}
