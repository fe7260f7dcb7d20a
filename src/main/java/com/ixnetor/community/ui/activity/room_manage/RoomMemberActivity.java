/*
 * Shows the members of one room as pinned groups for host, manager and member, and lets a user
 * with enough rights remove members or change their post. The member list is fetched by room id
 * and kept in entityListMap, whose keys are the adapter's titles; the adapter renders from that
 * map. Row buttons and popup items all report to onClick, which first records the chosen member in
 * mCurrentItem and then sends a post or delete request. Each successful server callback edits
 * entityListMap in place and pushes it back to the adapter, so the map and the adapter stay in
 * step.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.xm.weidongjian.popuphelper.PopupWindowHelper;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.eventbus.ZhaiPageEvent;
import com.ixnetor.community.entity.room.RoomMemberListItemEntity;
import com.ixnetor.community.entity.room.RoomMemberListItemEntity.RoomMemberEntity;
import com.ixnetor.community.net.ApiClient;
import com.ixnetor.community.net.HttpResponseCallback;
import com.ixnetor.community.ui.activity.zone.MyZoneHomePageActivity_;
import com.ixnetor.community.ui.activity.zone.OtherZoneHomeActivity_;
import com.ixnetor.community.ui.adapter.MemberPosition;
import com.ixnetor.community.ui.adapter.MemberViewHolder;
import com.ixnetor.community.ui.adapter.RoomMemberListAdapter;
import com.ixnetor.community.ui.view.MemberPopupWindowItemView;
import com.ixnetor.community.ui.view.PinnedHeaderListView;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.util.AccountManager;
import com.ixnetor.community.util.DialogUtils;
import com.ixnetor.community.util.StringUtils;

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
 * Row clicks open a member's zone page, while row buttons, popup entries and title bar taps drive
 * the management actions.
 */
@EActivity(R.layout.bar_member_manage)
public class RoomMemberActivity extends RoomDetailBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	@Extra
	int mRoomID;
	@Extra
	protected String mBarName;
	@ViewById(R.id.yz_titlebar)
	YZTitleBar mYzTitleBar;
	@ViewById(R.id.phlv_data)
	PinnedHeaderListView pinnedHeaderListView;
	private PopupWindowHelper popupWindowHelper;
	private MemberPopupWindowItemView popupWindowItem_1;
	private MemberPopupWindowItemView popupWindowItem_2;
	private MemberPopupWindowItemView popupWindowItem_3;
	private MemberPopupWindowItemView popupWindowItem_4;
	private View popView;
	RoomMemberListAdapter adapter;
	private TextView mLeftTextView;
	private final String FINISH = "完成";
	private final String MANAGER = "管理";
	/**
	 * Keyed by the adapter's group titles; each value is the live list shown under that header, so
	 * removing from it removes the row.
	 */
	Map<String, List<RoomMemberEntity>> entityListMap = new HashMap<String, List<RoomMemberEntity>>();
	/**
	 * Post codes as read from getPost() and sent to setMemberPost; a higher number is a higher
	 * post.
	 */
	private final int POST_HOST = 3;
	private final int POST_MANAGER = 2;
	private final int POST_MEMBER = 1;
	private final int POST_VIVITOR = 0;
	/**
	 * Member whose post popup was opened last, read later by the popup's click handlers.
	 */
	RoomMemberEntity mCurrentItem = null;

	/**
	 * initView must run first because initData attaches the adapter that initView creates.
	 */
	@AfterViews
	void onCreate() {
		initView();
		initData();
	}

	/**
	 * 改变显示为化单模式
	 */
	final void changDisplayItemModel() {
		// Toggles between normal and edit mode and swaps the title bar label to match: 完成 while
		// editing, 管理 otherwise.
		if (adapter.isEditMode()) {
			mLeftTextView.setText(MANAGER);
			adapter.setEditMode(false);
		} else {
			mLeftTextView.setText(FINISH);
			adapter.setEditMode(true);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 从房间删除成员
	 */
	private void deleteMemberFromBar(MemberPosition position) {

		if (position != null) {
			final String postKey = position.postKey;
			final int index = position.index;
			// The entity is captured now, so the callback removes this same object even if
			// positions shift before the reply.
			final RoomMemberEntity memberEntity = entityListMap.get(postKey).get(index);
			HttpResponseCallback callback = new HttpResponseCallback<BaseResponse>() {

				@Override
				public void onFailure() {
					Toast.makeText(context, "删除操作失败!!!", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(BaseResponse data) {
					if (data.httpRequestSuccess()) {
						List<RoomMemberEntity> list = entityListMap.get(postKey);
						// Removes the member the request was sent for, even if the list has
						// changed since.
						list.remove(memberEntity);
						adapter.setData(entityListMap);
						// Flips edit mode; deletion is only started while in edit mode, so this
						// leaves edit mode if it is still on.
						changDisplayItemModel();
						// Lets EventBus subscribers to this event refresh personal info after the
						// membership change.
						EventBus.getDefault().post(new ZhaiPageEvent(ZhaiPageEvent.Notify_Update_Personal_Info_Event));
					} else {
						data.toastDetail();
					}
				}

			};
			ApiClient.deleteMember(memberEntity.getUid(), callback);
		}
	}

	private void getListData() {
		HttpResponseCallback callback = new HttpResponseCallback<RoomMemberListItemEntity>() {

			@Override
			public void onFailure() {
				Toast.makeText(context, "获取数据失败!!!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(RoomMemberListItemEntity data) {
				if (data.httpRequestSuccess()) {
					initDataMap(data);
					// A fresh load always starts outside edit mode.
					adapter.setEditMode(false);
					adapter.setData(entityListMap);
					notifyData();
				} else {
					data.toastDetail();
				}
			}
		};

		ApiClient.getRoomMemberList(mRoomID, callback);

	}

	private void initData() {
		getListData();
		// The adapter is attached as soon as the request is issued; rows appear once the callback
		// calls notifyData.
		pinnedHeaderListView.setAdapter(adapter);
	}

	/**
	 * Rebuilds the map from a server response, pairing titles[0] with the boss list, titles[1]
	 * with managers and titles[2] with members; refreshMemberData and changeBarHost rely on this
	 * order.
	 */
	final void initDataMap(RoomMemberListItemEntity data) {
		entityListMap.clear();
		List<RoomMemberEntity> bossEntity = data.getBoss();
		List<RoomMemberEntity> managerEntity = data.getManagerList();
		List<RoomMemberEntity> memberEntity = data.getMemberList();
		List<List<RoomMemberEntity>> entityList = new ArrayList<List<RoomMemberEntity>>();
		entityList.add(bossEntity);
		entityList.add(managerEntity);
		entityList.add(memberEntity);
		String[] titles = adapter.getTitles();
		for (int i = 0; i < titles.length; i++) {
			entityListMap.put(titles[i], entityList.get(i));
		}
	}

	private void initView() {
		((TextView) mYzTitleBar.getTitleView()).setText(mBarName);
		mLeftTextView = (TextView) mYzTitleBar.getRightView();
		adapter = new RoomMemberListAdapter(context);
		adapter.setClickListener(this);
		pinnedHeaderListView.setOnItemClickListener(this);

		popView = LayoutInflater.from(this).inflate(R.layout.include_pop_member_manage_window, null);
		popupWindowHelper = new PopupWindowHelper(this, popView);
		popupWindowItem_1 = (MemberPopupWindowItemView) popView.findViewById(R.id.mpwi_host);
		popupWindowItem_2 = (MemberPopupWindowItemView) popView.findViewById(R.id.mpwi_manager);
		popupWindowItem_3 = (MemberPopupWindowItemView) popView.findViewById(R.id.mpwi_member);
		popupWindowItem_4 = (MemberPopupWindowItemView) popView.findViewById(R.id.mpwi_cancel);

		popupWindowItem_1.setOnClickListener(this);
		popupWindowItem_2.setOnClickListener(this);
		popupWindowItem_3.setOnClickListener(this);
		popupWindowItem_4.setOnClickListener(this);

		// The right title bar view, the 管理/完成 toggle, is shown only when accessRight allows it for
		// mMaxPost.
		boolean flag = accessRight(mMaxPost);
		if (flag) {
			mYzTitleBar.getRightView().setVisibility(View.VISIBLE);
		} else {
			mYzTitleBar.getRightView().setVisibility(View.GONE);
		}

	}

	final void notifyData() {
		adapter.setData(entityListMap);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 任命吧成员
	 */
	private void postManager(final MemberPosition position) {

		if (position != null) {
			// Opens the popup for the member at the tapped position and marks the current post
			// with dark text and a check, for example post 2 gives "管理 √".
			popupWindowHelper.showFromBottom(popView);
			final String postKey = position.postKey;
			final int index = position.index;
			RoomMemberEntity memberEntity = mCurrentItem = entityListMap.get(postKey).get(index);
			// Resets all three entries first, so a mark left from a previously opened member does
			// not remain.
			resetPopupWindowItemContent();
			switch (memberEntity.getPost()) {
			case POST_HOST:
				popupWindowItem_1.setItemTextColor(getResources().getColor(R.color.black_text));
				popupWindowItem_1.setItemTextContent("房主 √");// +√
				break;
			case POST_MANAGER:
				popupWindowItem_2.setItemTextColor(getResources().getColor(R.color.black_text));
				popupWindowItem_2.setItemTextContent("管理 √");
				break;
			case POST_MEMBER:
				popupWindowItem_3.setItemTextColor(getResources().getColor(R.color.black_text));
				popupWindowItem_3.setItemTextContent("成员 √");
				break;
			// A visitor gets no marked entry.
			case POST_VIVITOR:
			default:
				break;
			}
		}
	}

	/**
	 * 把成员从旧职位的分组移到新职位的分组
	 */
	final void refreshMemberData(int oldPost, int newPost, RoomMemberEntity memberEntity) {
		String[] titles = adapter.getTitles();
		String oldPostKey = "";
		String newPostKey = "";
		switch (oldPost) {
		case POST_MEMBER:
			oldPostKey = titles[2];
			break;
		case POST_MANAGER:
			oldPostKey = titles[1];
			break;
		// A visitor has no group, so oldPostKey stays empty and the general branch below finds no
		// list to move from.
		case POST_VIVITOR:
			break;
		case POST_HOST:
			oldPostKey = titles[0];
			break;
		}
		switch (newPost) {
		case POST_MEMBER:
			newPostKey = titles[2];
			break;
		case POST_MANAGER:
			newPostKey = titles[1];
			break;
		// Only one host is kept. Example: with B as host and member A promoted, B is removed from
		// index 0 and set to post 1, A leaves the member list and becomes host[0] with post 3,
		// then B is inserted at the front of the member list.
		case POST_HOST:
			newPostKey = titles[0];
			RoomMemberEntity prePostEntity = null;
			List<RoomMemberEntity> postHostEntityList = entityListMap.get(newPostKey);
			if (postHostEntityList == null || postHostEntityList.size() == 0) {
				if (postHostEntityList == null) {
					// Creates the host list when the map has none, so the add below has a target.
					entityListMap.put(newPostKey, new ArrayList<RoomMemberEntity>());
				}
			} else {
				prePostEntity = entityListMap.get(newPostKey).remove(0);
				prePostEntity.setPost(POST_MEMBER);
			}
			entityListMap.get(oldPostKey).remove(memberEntity);
			memberEntity.setPost(newPost);
			entityListMap.get(newPostKey).add(0, memberEntity);
			if (prePostEntity != null) {
				entityListMap.get(titles[2]).add(0, prePostEntity);
			}
			adapter.setData(entityListMap);
			adapter.notifyDataSetChanged();
			return;
		}
		// Both the old and the new group lists must exist before the member is moved.
		if (entityListMap.get(oldPostKey) != null && entityListMap.get(newPostKey) != null) {
			entityListMap.get(oldPostKey).remove(memberEntity);
			memberEntity.setPost(newPost);
			entityListMap.get(newPostKey).add(0, memberEntity);
			adapter.setData(entityListMap);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 重置弹窗选项的文字和颜色
	 */
	private void resetPopupWindowItemContent() {
		popupWindowItem_1.setItemTextColor(getResources().getColor(R.color.black_text_alpha));
		popupWindowItem_2.setItemTextColor(getResources().getColor(R.color.black_text_alpha));
		popupWindowItem_3.setItemTextColor(getResources().getColor(R.color.black_text_alpha));
		popupWindowItem_1.setItemTextContent("房主");
		popupWindowItem_2.setItemTextContent("管理");
		popupWindowItem_3.setItemTextContent("成员");
	}

	/**
	 * Dismisses the popup and asks the server to set the post; the local groups change only on
	 * success.
	 */
	final void setBarMemberPost(final RoomMemberEntity entity, final int newPost) {
		popupWindowHelper.dismiss();
		HttpResponseCallback callback = new HttpResponseCallback<BaseResponse>() {

			@Override
			public void onFailure() {
				Toast.makeText(context, "设置操作失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(BaseResponse data) {
				if (data.httpRequestSuccess()) {
					// 刷新数据
					refreshMemberData(entity.getPost(), newPost, entity);
				} else {
					data.toastDetail();
				}
			}

		};
		ApiClient.setMemberPost(entity.getUid(), mRoomID, newPost, callback);
	}

	/**
	 * 更换房主
	 */
	public void changeBarHost() {
		String hostPostKey = adapter.getTitles()[0];
		List<RoomMemberEntity> entityList = entityListMap.get(hostPostKey);
		if (entityList == null || entityList.size() == 0) {
			setBarMemberPost(mCurrentItem, POST_HOST);
		} else {
			View.OnClickListener positiveBtnClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogUtils.dismissDialog();
					setBarMemberPost(mCurrentItem, POST_HOST);

				}
			};
			View.OnClickListener negativeBtnClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogUtils.dismissDialog();
				}
			};
			// The member's nickname is highlighted inside the warning text.
			SpannableString content = StringUtils.formatHighlight("将 " + mCurrentItem.getNickName() + " 设为房主之后，现任房主将被降为成员！",
					getResources().getColor(R.color.black_text), new String[] { mCurrentItem.getNickName() });
			DialogUtils.showDialog(context, null, content, getResources().getString(R.string.cancel),
					getResources().getString(R.string.confirm), positiveBtnClickListener, negativeBtnClickListener,
					getResources().getColor(R.color.black_text), getResources().getColor(R.color.black_text_alpha), -1);
		}
	}

	@Override
	public void onClick(View v) {
		// Handles both the popup entries and the per-row buttons the adapter reports here; row
		// buttons carry their MemberPosition as the view tag.
		switch (v.getId()) {
		case R.id.mpwi_host:// 更换房主
			if (popupWindowHelper != null) {
				popupWindowHelper.dismiss();
			}
			changeBarHost();
			break;
		case R.id.mpwi_manager:// 任命为管理
			if (mCurrentItem != null) {

				setBarMemberPost(mCurrentItem, POST_MANAGER);
			}
			break;
		case R.id.mpwi_member:// 任命为成员
			setBarMemberPost(mCurrentItem, POST_MEMBER);
			break;
		case R.id.mpwi_cancel:
			popupWindowHelper.dismiss();
			break;
		case R.id.tv_zoneitem_manage_member_post:// 成员设置
			postManager((MemberPosition) (v.getTag()));
			break;
		case R.id.iv_zoneitem_manage_member_delete:// 删除成员
			// Delete taps are ignored unless the list is in edit mode.
			if (adapter.isEditMode()) {
				deleteMemberFromBar((MemberPosition) (v.getTag()));
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void titleBarClick(int index) {
		super.titleBarClick(index);
		switch (index) {
		case YZTitleBar.CLICK_ID_LEFT:
			finish();
			break;
		case YZTitleBar.CLICK_ID_RIGHT:
			changDisplayItemModel();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows without a holder or position, such as headers, are ignored.
		MemberViewHolder holder = (MemberViewHolder) view.getTag();
		if (holder == null || holder.position == null) {
			return;
		}
		MemberPosition mp = holder.position;
		RoomMemberEntity roomMemberEntity = entityListMap.get(mp.postKey).get(mp.index);
		// The uid is turned into a string by concatenation to compare with the logged-in account;
		// a match opens the user's own zone page, any other opens that member's page with uid and
		// sex.
		if ((roomMemberEntity.getUid() + "").equals(AccountManager.getUid())) {
			MyZoneHomePageActivity_.intent(context).start();
		} else {
			OtherZoneHomeActivity_.intent(context).uid(roomMemberEntity.getUid() + "").sex(roomMemberEntity.getSex()).start();
		}

	}
}
