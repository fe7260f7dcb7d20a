/*
 * Shows applications to join a bar as three sections, keyed by their title strings (applying,
 * agreed, not passed). Each section index is turned into a title through mHeaderTitle, and that
 * title is the key for the entity list in entityListMap, which is supplied from outside. Every
 * row's button and right-hand text carry a PostButtonTag (section title plus position) and share
 * one click listener, so the listener can find the entry with
 * entityListMap.get(tag.key).get(tag.position). setListener should be called before rows are first
 * built, since the avatar's listener is attached only when the row is created.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.zhaibar.ZhaiBarApplyUserListEntity;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.SexStarAgeView;
import com.ixnetor.community.ui.view.YzImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhaibarApplyListAdapter extends SectionedBaseAdapter {
	
	/**
	 * Keys must equal the strings in mHeaderTitle; a section whose key is absent counts as empty.
	 */
	private Map<String, List<ZhaiBarApplyUserListEntity.ResultEntity>> entityListMap;
	/**
	 * Header layout ids, indexed like mHeaderTitle. getSectionCount uses this array's length, so
	 * any array given to setmHeader must be no longer than the titles.
	 */
	private int[] mHeader;
	private String[] mHeaderTitle;
	private final String IGNORE = "忽略", AGREE = "已同意", IGNORED = "已忽略";
	
	/**
	 * This constructor leaves mContext null, and displayItem reads colors through mContext, so
	 * binding rows needs the Context constructor.
	 */
	public ZhaibarApplyListAdapter() {
		this.mHeaderTitle = new String[] { "申请中", "已同意", "未通过" };
		entityListMap = new HashMap<>();
		this.mHeader = new int[] { R.layout.zhaibar_apply_list_header_1, R.layout.zhaibar_apply_list_header_2, R.layout.zhaibar_apply_list_header_3 };
	}
	
	public ZhaibarApplyListAdapter(Context context) {
		this.mHeaderTitle = new String[] { "申请中", "已同意", "未通过" };
		entityListMap = new HashMap<>();
		this.mHeader = new int[] { R.layout.zhaibar_apply_list_header_1, R.layout.zhaibar_apply_list_header_2, R.layout.zhaibar_apply_list_header_3 };
		mContext = context;
	}
	
	public void setEntityListMap(Map<String, List<ZhaiBarApplyUserListEntity.ResultEntity>> entityListMap) {
		// The caller's map is held by reference, so later edits to it show on the next redraw.
		this.entityListMap = entityListMap;
	}
	
	public int[] getmHeader() {
		return mHeader;
	}
	
	public void setmHeader(int[] mHeader) {
		this.mHeader = mHeader;
	}
	
	public String[] getmHeaderTitle() {
		return mHeaderTitle;
	}
	
	/**
	 * One listener serves the avatar, button and right-hand text of every row; it tells entries
	 * apart by the view's tag.
	 */
	private View.OnClickListener listener;
	private Context mContext;
	
	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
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
		return mHeader.length;
	}
	
	@Override
	public int getCountForSection(int section) {
		// Example: section 1 looks up the title "已同意" and returns the size of that list, or 0 if
		// there is none.
		List<ZhaiBarApplyUserListEntity.ResultEntity> list = entityListMap.get(mHeaderTitle[section]);
		return list == null ? 0 : list.size();
	}
	
	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		MemberViewHolder holder;
		if (convertView == null) {
			holder = new MemberViewHolder();
			LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The view is inflated without a parent; it is attached to the list when returned.
			convertView = inflator.inflate(R.layout.zhaibar_applylist_item, null);
			// Listeners and the avatar's position tag are set only here, so the avatar tag keeps
			// the position at which the row view was first created.
			initViewHolder(convertView, holder, position);
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}
		
		// Unlike getCountForSection, this lookup has no null check. It is reached only for
		// positions below that section's count, and a missing list has a count of 0, so the list
		// is present here.
		ZhaiBarApplyUserListEntity.ResultEntity itemEntity = entityListMap.get(mHeaderTitle[section]).get(position);
		// A new tag is built on each bind so that a recycled row's button points at the entry it
		// now shows.
		PostButtonTag tag = new PostButtonTag(mHeaderTitle[section], position);
		holder.displayItem(itemEntity, tag); //给MemberViewHolder赋值
		holder.tag = tag;
		return convertView;
	}
	
	private void initViewHolder(View convertView, MemberViewHolder holder, int position) {
		holder.mHeader = (YzImageView) convertView.findViewById(R.id.member_header_icon);
		holder.mMemberName = (TextView) convertView.findViewById(R.id.member_name);
		holder.mSexAndAgeView = (SexStarAgeView) convertView.findViewById(R.id.sex_and_age_item);
		holder.mRightBtn = (Button) convertView.findViewById(R.id.right_btn);
		holder.mHeader.setOnClickListener(listener);
		holder.mRightBtn.setOnClickListener(listener);
		holder.mLevelTv = (TextView) convertView.findViewById(R.id.zhaibar_apply_level_tv);
		holder.mRightNodeTv = (TextView) convertView.findViewById(R.id.right_text_view);
		holder.mHeader.setTag(position);
	}
	
	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header is inflated fresh each time and convertView is not reused. The per-section
		// layout is replaced by the last layout when the map holds fewer than three lists, when
		// the applying list is empty, or when both the agreed and not-passed lists are empty.
		// Example: with a map holding only the applying list, the size is 1 (below 3), so every
		// header uses the last layout.
		convertView = inflator.inflate(mHeader[section], null);
		if (entityListMap.size() < this.mHeaderTitle.length) {
			convertView = inflator.inflate(mHeader[mHeader.length - 1], null);
		} else if (entityListMap.get(mHeaderTitle[0]).size() <= 0
				|| (entityListMap.get(mHeaderTitle[1]).size() <= 0 && entityListMap.get(mHeaderTitle[2]).size() <= 0)) {
			convertView = inflator.inflate(mHeader[mHeader.length - 1], null);
		}
		return convertView;
	}
	
	public class MemberViewHolder {
		
		public PostButtonTag tag;
		public YzImageView mHeader;
		public TextView mMemberName;
		public TextView mLevelTv;       // 等级
		public TextView mRightNodeTv;
		public Button mRightBtn;
		public SexStarAgeView mSexAndAgeView;
		
		public void setMemberLevel(int level) {
			// Example: level 3 is shown as "LV.3".
			String levelStr = "LV." + level;
			mLevelTv.setText(levelStr);
		}
		
		public void displayItem(ZhaiBarApplyUserListEntity.ResultEntity itemEntity, PostButtonTag tag) {
			if (itemEntity != null) {
				String faceimg = "";
				if (itemEntity.getFaceimg() != null) {
					// A face path is joined onto a fixed base address; with no path, a fixed
					// placeholder image address is used.
					faceimg = "http://down.app.example/comm" + itemEntity.getFaceimg();
				} else {
					faceimg = "http://img5.duitang.com/uploads/item/201412/24/20141224184104_smmB3.jpeg";
				}
				
				ImageLoaderHelper.showThumb(Uri.parse(faceimg), mHeader, 100, 100);
				
				
				// Disabling the avatar keeps taps on it from reaching the shared listener.
				mHeader.setEnabled(false);
				mMemberName.setText(itemEntity.getNickName());
				mSexAndAgeView.setSexDrawable(itemEntity.getSex());
				mSexAndAgeView.setConstellation("狮子座");
				mSexAndAgeView.setConstellationTextColor(mContext.getResources().getColor(R.color.white));
				mSexAndAgeView.setAge(itemEntity.getAge());
				this.setMemberLevel(itemEntity.getLevel());
				// The listener and tag are set again on each bind, so rows created before
				// setListener still get the current listener on the button and text.
				mRightBtn.setOnClickListener(listener);
				mRightNodeTv.setOnClickListener(listener);
				mRightBtn.setTag(tag);
				mRightNodeTv.setTag(tag);
				
				// Status 0 (pending) shows the action button and an enabled black ignore label.
				// Any other status hides the button and greys out a disabled label, which is set
				// to "agreed" for 1 and "ignored" for 2 only.
				if (itemEntity.getStatus() == 0) {
					mRightNodeTv.setText(IGNORE);//忽略
					mRightBtn.setVisibility(View.VISIBLE);
					mRightNodeTv.setEnabled(true);
					mRightNodeTv.setTextColor(mContext.getResources().getColor(R.color.black));
				} else {
					if (1 == itemEntity.getStatus()) {
						mRightNodeTv.setText(AGREE);//已同意
					} else if (2 == itemEntity.getStatus()) {
						mRightNodeTv.setText(IGNORED); //已忽略
					}
					mRightBtn.setVisibility(View.GONE);
					mRightNodeTv.setEnabled(false);
					mRightNodeTv.setTextColor(mContext.getResources().getColor(R.color.gray));
				}
				
			}
		}
	}
	
	/**
	 * Identifies an entry by its section key in entityListMap and its index within that section's
	 * list.
	 */
	public static class PostButtonTag {
		
		public String key;
		public int position;
		
		public PostButtonTag(String key, int position) {
			this.key = key;
			this.position = position;
		}
	}
}
