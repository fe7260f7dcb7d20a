/*
 * Review screen for requests to join a room. It loads requests for RoomID once, sorts them by
 * status into three sections of a pinned-header list, and lets the reviewer approve or refuse each
 * entry. RoomApplyDataCallback fills entityListMap through initDataMap. RoomApplyVerifyCallback
 * moves an entry between sections through refreshDataMap after the server accepts a decision. The
 * map is keyed by the adapter's section titles, and the row tags carry a title and an index into
 * it, so the click handlers and both callbacks share this one map.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.net.ApiClient;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.eventbus.ZhaiPageEvent;
import com.ixnetor.community.entity.room.RoomApplyUserListEntity;
import com.ixnetor.community.ui.adapter.RoomApplyAdapter;
import com.ixnetor.community.ui.adapter.RoomApplyItemPosition;
import com.ixnetor.community.ui.adapter.RoomApplyViewHolder;
import com.ixnetor.community.ui.activity.zone.OtherZoneHomeActivity_;
import com.ixnetor.community.ui.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 审批页
 */
@EActivity(R.layout.activity_room_apply)
public class RoomApplyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	@ViewById(R.id.roomApplyListView)
	PinnedHeaderListView pinnedHeaderListView;

	@ViewById(R.id.loadingLayout)
	protected LinearLayout mEmptyLayout;

	/**
	 * Filled from the Intent extras before the views are bound; it stays 0 if the extra is absent.
	 */
	@Extra
	int RoomID;

	RoomApplyAdapter mAdapter;

	/**
	 * Maps a section title to the requests with that status. After initDataMap it holds one list
	 * per title, and refreshDataMap moves entries between those lists in place.
	 */
	Map<String, List<RoomApplyUserListEntity.ResultEntity>> entityListMap = new HashMap<String, List<RoomApplyUserListEntity.ResultEntity>>();

	/**
	 * 申请中
	 */
	private final int APPLY_ING = 0;

	/**
	 * 已同意
	 */
	private final int AGREE_ED = 1;

	/**
	 * 未同意
	 */
	private final int UN_AGREE = 2;

	/**
	 * Runs after the views are bound. The adapter is created before the request goes out because
	 * the data callback writes into mAdapter.
	 */
	@AfterViews
	void onCreate() {
		initView();
		initData();
	}

	private void initView() {
		mAdapter = new RoomApplyAdapter(context);
		pinnedHeaderListView.setAdapter(mAdapter);
		mAdapter.setOnClickListener(this);
		pinnedHeaderListView.setOnItemClickListener(this);
	}

	private void initData() {
		getDataFromNet();
	}

	private void getDataFromNet() {
		RoomApplyDataCallback callback = new RoomApplyDataCallback(this);
		// The reply is handled by RoomApplyDataCallback, which either fills the sections or
		// switches to the empty layout.
		ApiClient.getRoomApplyList(0, 100, RoomID, callback);
	}

	/**
	 * Splits the list by getStatus into three new lists and stores them under the adapter's first
	 * three titles, replacing any lists already there; statuses other than 0, 1 and 2 are dropped.
	 * Example: statuses [0, 2, 1, 0] give two entries under title[0] and one each under title[1]
	 * and title[2]. This needs a non-null list and at least three titles from getTitles.
	 */
	final void initDataMap(List<RoomApplyUserListEntity.ResultEntity> resultEntities) {
		String[] title = mAdapter.getTitles();
		List<RoomApplyUserListEntity.ResultEntity> applyIngList = new ArrayList<RoomApplyUserListEntity.ResultEntity>();
		List<RoomApplyUserListEntity.ResultEntity> agreedList = new ArrayList<RoomApplyUserListEntity.ResultEntity>();
		List<RoomApplyUserListEntity.ResultEntity> unAgreeList = new ArrayList<RoomApplyUserListEntity.ResultEntity>();
		for (RoomApplyUserListEntity.ResultEntity entity : resultEntities) {
			switch (entity.getStatus()) {
				case APPLY_ING:
					applyIngList.add(entity);
					break;
				// Approved entries go into the second section, refused entries into the third.
				case AGREE_ED:
					agreedList.add(entity);
					break;
				case UN_AGREE:
					unAgreeList.add(entity);
					break;
				default:
					break;
			}
		}
		entityListMap.put(title[0], applyIngList);
		entityListMap.put(title[1], agreedList);
		entityListMap.put(title[2], unAgreeList);
	}

	/**
	 * 审核申请后，刷新列表
	 */
	final void refreshDataMap(RoomApplyUserListEntity.ResultEntity resultEntity, int old, int now) {
		String oldKey = "";
		String nowKey = "";
		String[] title = mAdapter.getTitles();
		switch (old) {
			case APPLY_ING:
				oldKey = title[0];
				break;
			case AGREE_ED:
				oldKey = title[1];
				break;
			case UN_AGREE:
				oldKey = title[2];
				break;
			default:
				break;
		}
		switch (now) {
			case APPLY_ING:
				nowKey = title[0];
				break;
			case AGREE_ED:
				nowKey = title[1];
				break;
			case UN_AGREE:
				nowKey = title[2];
				break;
			default:
				break;
		}

		// The update goes ahead only when both statuses map to lists in entityListMap, which holds
		// once initDataMap has run. Otherwise neither the entity nor the view changes.
		if (entityListMap.get(oldKey) != null && entityListMap.get(nowKey) != null) {
			// 刷新后在列表中移除，并加入另一列表
			entityListMap.get(oldKey).remove(resultEntity);
			resultEntity.setStatus(now);
			// Inserting at index 0 puts the reviewed entry at the top of its new section.
			entityListMap.get(nowKey).add(0, resultEntity);

			mAdapter.setDataMap(entityListMap);
			mAdapter.notifyDataSetChanged();

			// 再加入聊吧直接更新聊吧成员
			if (now == AGREE_ED) {
				de.greenrobot.event.EventBus.getDefault().post(new ZhaiPageEvent(ZhaiPageEvent.Notify_Update_Personal_Info_Event));
			}
		}
	}

	@Override
	public void titleBarClick(int index) {
		super.titleBarClick(index);
	}

	@Override
	public void onClick(View v) {
		// The adapter's tag holds a section title and an index within that section, which together
		// address entityListMap directly. A view without a tag is ignored.
		RoomApplyItemPosition itemType = (RoomApplyItemPosition) v.getTag();
		if (itemType != null) {
			String title = itemType.section;
			int position = itemType.position;

			RoomApplyUserListEntity.ResultEntity item = entityListMap.get(title).get(position);

			switch (v.getId()) {
				case R.id.previewAgree:
					// The target status constant is also sent as the operation code, so AGREE_ED
					// (1) and UN_AGREE (2) are the values the server receives.
					verifyApply(item, AGREE_ED);
					break;
				case R.id.previewRefuse:
					verifyApply(item, UN_AGREE);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 审核加入聊吧申请
	 */
	private void verifyApply(RoomApplyUserListEntity.ResultEntity resultEntity, int operation) {
		if (resultEntity != null) {
			// The callback keeps this entity and its target status, so that refreshDataMap later
			// moves this same object between sections.
			RoomApplyVerifyCallback callback = new RoomApplyVerifyCallback(this,resultEntity,operation);
			ApiClient.verifyRoomApply(resultEntity.getUid(), RoomID, operation, callback);
		}

	}

	/**
	 * Called by RoomApplyDataCallback on failure, on refusal or on an empty result; it hides the
	 * list and shows the loading layout in its place.
	 */
	public void displayEmpty() {
		mEmptyLayout.setVisibility(View.VISIBLE);
		pinnedHeaderListView.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows carry a RoomApplyViewHolder whose itemPosition locates the entry. The uid is turned
		// into a String for the userId extra and passed along with the sex.
		RoomApplyViewHolder mHolder = (RoomApplyViewHolder) view.getTag();
		if (mHolder != null && mHolder.itemPosition != null) {
			RoomApplyItemPosition entityType = mHolder.itemPosition;
			RoomApplyUserListEntity.ResultEntity item = entityListMap.get(entityType.section).get(entityType.position);
			OtherZoneHomeActivity_.intent(context).userId("" + item.getUid()).sex(item.getSex()).start();
		}
	}
}
