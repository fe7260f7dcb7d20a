/*
 * List adapter for suggested contacts that merges entries from the network with entries cached in
 * a local database. setData splits them into an unhandled group (network entries not cached yet)
 * and a handled group (cached entries still valid), and setListData flattens both into mList with
 * a null separator row between them. Tapping an item's label records its position and posts an
 * event. The receiver then calls requestAddFriends, whose success callback caches the entry, moves
 * it to the handled group and rebuilds the list.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.constants.CommonConstants;
import com.ixnetor.community.db.FriendsOfZhaiyouDaoHelper;
import com.ixnetor.community.entity.CommonBean;
import com.ixnetor.community.entity.EventType;
import com.ixnetor.community.entity.MyEvent;
import com.ixnetor.community.entity.yzcontacts.FriendsOfZhaiYouBean;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.view.AcqLabelView;
import com.ixnetor.community.ui.view.CommonDecoratorView;
import com.ixnetor.community.ui.view.HeadView;
import com.ixnetor.community.utils.DensityUtil;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FriendsOfZhaiYouAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private static final int TYPE_EMPTY = 0;
	private static final int TYPE_HAVE_DATA = 1;
	private List<FriendsOfZhaiYouBean> mList = new ArrayList<>();
	/** 数据中实际未处理的部分 */
	protected List<FriendsOfZhaiYouBean> mUnHandledList = new ArrayList<>();
	/** 数据中实际已处理的部分 */
	protected List<FriendsOfZhaiYouBean> mHandledList = new ArrayList<>();
	private int mPos;
	
	public FriendsOfZhaiYouAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	
	public void setData(List<FriendsOfZhaiYouBean> dataFromNet) {
		//每次调用前必须先清空这两个集合
		mUnHandledList.clear();
		mHandledList.clear();
		//从本地数据库读取缓存的数据
		List<FriendsOfZhaiYouBean> localData = FriendsOfZhaiyouDaoHelper.getInstances().queryFriendsOfZhaiyou();
		// 过滤超时或已成为好友的数据
		List<FriendsOfZhaiYouBean> outOfDateList = new ArrayList<>();
		for (FriendsOfZhaiYouBean bean : localData) {
			/**
			 * 如果缓存数据的时间超过限定时间 或者
			 * 好友列表中存在该缓存的uid，即用户已经是好友，
			 * 就删除本地缓存的该数据，并从源头也清除掉
			 */
			if (System.currentTimeMillis() - bean
					.time >= 1440000000L || FriendDataManager.getInstance().getFriendsByUid(bean.uid) != null) {
				outOfDateList.add(bean);
			}
			// 本地数据标记为来自本地
			bean.isFromLocal = true;
		}
		//循环遍历超时数据，并删除源头数据
		for (FriendsOfZhaiYouBean bean : outOfDateList) {
			// Deletion is keyed by the bean's time value, not by uid, so the DAO decides which
			// rows that time selects.
			FriendsOfZhaiyouDaoHelper.getInstances().deleteFriendsOfZhaiyouDeadline(bean.time);
		}
		//清除掉缓存中已经超时的源头好友数据
		localData.removeAll(outOfDateList);
		//这些都是本地的数据，即已处理的数据
		mHandledList.addAll(localData);
		// 网络数据先全部加入未处理集合
		for (FriendsOfZhaiYouBean bean : dataFromNet) {
			// Beans with state -1 keep whatever isFromLocal value they already carry, but every
			// network bean still goes into the unhandled group.
			if (bean.state != -1) {
				bean.isFromLocal = false;
			}
			mUnHandledList.add(bean);
		}
		//从网络获取到的好友数据和本地数据有相同的，则从未处理中清除掉
		for (FriendsOfZhaiYouBean local : localData) {
			for (FriendsOfZhaiYouBean net : dataFromNet) {
				// A network bean whose uid is already cached leaves the unhandled group, so that
				// uid is shown from its cached copy.
				if (net.uid.equals(local.uid)) {
					mUnHandledList.remove(net);
				}
			}
		}
		//最后组合已处理和未处理的好友
		setListData();
	}

	/**
	 * Builds mList as the unhandled entries, then a null separator only when there are unhandled
	 * ones, then the handled entries. With 2 unhandled and 3 handled this gives 6 rows with the
	 * null at index 2, and with no unhandled entries it holds only the handled ones.
	 */
	private void setListData() {
		mList.clear();
		if (mUnHandledList.size() > 0) {
			mList.addAll(mUnHandledList);
			mList.add(null);
		}
		mList.addAll(mHandledList);

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The null separator is the only row of TYPE_EMPTY, which is why getViewTypeCount returns
		// 2.
		return mList.get(position) == null ? TYPE_EMPTY : TYPE_HAVE_DATA;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (getItemViewType(position) == TYPE_HAVE_DATA) {
			if (convertView == null) {
				convertView = mInflater.inflate(	R.layout.fragment_zhaiqun_group_friends_list_item, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
		} else {
			// The separator view is built anew on each call and is never taken from convertView,
			// so it always shows the current unhandled count.
			CommonDecoratorView textView = generateDecoratorView();
			String msg = mContext.getString(R.string.the_above)+ "#" + mContext.getString(R.string.did_not_handled);
			// The message has a '#' between the two strings, and the unhandled count is passed
			// alongside it.
			textView.setText(msg, String.valueOf(mUnHandledList.size()));
			convertView = textView;
		}
		FriendsOfZhaiYouBean item = mList.get(position);
		// Binding runs only when a holder exists and the row is not the separator; both operands
		// are evaluated because | does not short-circuit.
		if (! (holder == null | item == null)) {
			holder.mHeadView.setRandomHeadBackgroundColor();
			ImageLoaderHelper.loadFaceWithSex(holder.mHeadView.getHeadView(), UiTool.getSmallSizePic(item.face), item.sex);
			holder.mTvTitle.setText(item.nickname);
			String subText = item.middleman+"的寨友";
			holder.mTvSubTitle.setText(subText);
			Drawable drawable = null;
			if (CommonConstants.Sex.fromInt(item.sex) ==  CommonConstants.Sex.boy) {//男
				drawable = mContext.getResources().getDrawable(R.mipmap.icon_star_boy);
			}else {
				drawable = mContext.getResources().getDrawable(R.mipmap.icon_star_girl);
			}
			ViewUtils.setDrawableRight(holder.mTvTitle, drawable );
			// 设置LabelView上面的文字
			holder.mTvWaiting.setText(mContext.getString(R.string.waiting_for_verify));
			holder.mAcqLabelView.setAcqLabelText(mContext.getString(R.string.friends_add));
			holder.mAcqLabelView.setAcqLabelColor(AcqLabelView.LabelColor.COLOR_4);
			// Cached entries show the waiting text in place of the add label, so only network
			// entries can be tapped to add.
			if (item.isFromLocal) {
				holder.mAcqLabelView.setVisibility(View.GONE);
				holder.mTvWaiting.setVisibility(View.VISIBLE);
			} else {
				holder.mAcqLabelView.setVisibility(View.VISIBLE);
				holder.mTvWaiting.setVisibility(View.GONE);
			}
			holder.mProgressBar.setVisibility(View.GONE);
			// The row position is stored as the label's tag so the shared click listener knows
			// which row was tapped.
			holder.mAcqLabelView.setTag(position);
			holder.mAcqLabelView.setOnClickListener(mOnLabelViewClickListener);
		}
		return convertView;
	}
	
	private View.OnClickListener mOnLabelViewClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// mPos is kept for requestAddFriends, which must run after this click and before mList
			// changes, or it will read a different row.
			mPos = (Integer) v.getTag();
			EventBus.getDefault().post(new MyEvent(EventType.ADD_FRIENDS_OF_ZHAI_YOU));
		}
	};

	public void requestAddFriends(String reason) {
		FriendsOfZhaiYouBean user = mList.get(mPos);
		// The literal source "4" is passed through to the request unchanged.
		HttpUtils.sendRequestOfAddFriend(user.uid, "4", reason, (YzRequestCallBack) new RequestAddZhaiyouCallback(user));
	}
	
	/**
	 * Holds the exact bean the request was sent for, so success handling does not depend on mPos,
	 * which a later click may overwrite.
	 */
	private class RequestAddZhaiyouCallback extends YzUiThreadRequestCallBack<CommonBean>{
		private final FriendsOfZhaiYouBean mUser;

		RequestAddZhaiyouCallback(FriendsOfZhaiYouBean user) {
			mUser = user;
		}

		@Override
		public void mainThreadOnFail() {
		}

		@Override
		public void mainThreadOnSuccess(CommonBean result) {
			try {
				// Removes the entry this request was sent for.
				FriendsOfZhaiYouBean friendsOfZhaiYouBean = mUser;
				mList.remove(mUser);
				friendsOfZhaiYouBean.isFromLocal = true;
				// The bean is stored with isFromLocal set, so the next setData treats it as
				// handled and shows the waiting text.
				FriendsOfZhaiyouDaoHelper.getInstances().insert(friendsOfZhaiYouBean);
				for ( FriendsOfZhaiYouBean bean : mUnHandledList) {
					if (friendsOfZhaiYouBean.uid.equals(bean.uid)) {
						// The loop exits right after this removal, because continuing a for-each
						// over a list just changed would throw ConcurrentModificationException.
						mUnHandledList.remove(friendsOfZhaiYouBean);
						// 将对象保存到已处理集合中
						mHandledList.add(friendsOfZhaiYouBean);
						break;
					}	
				}
				
				// 如果当前未处理的好友集合为空，并且mList中存在null 就删除第一行mUnHandledList的标记
				if (mUnHandledList.size() == 0 && mList.contains(null)) {
					// setListData below clears and rebuilds mList, so the groups, not these row
					// removals, decide the final content.
					mList.remove(null);
				}
				setListData();
				// After the rebuild the bean sits among the handled entries at the end, and the
				// separator is gone once no unhandled entries remain.
				notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class ViewHolder {
		public HeadView mHeadView;
		public TextView mTvTitle;
		public TextView mTvSubTitle;
		public AcqLabelView mAcqLabelView;
		public TextView mTvWaiting;
		public ProgressBar mProgressBar;

		public ViewHolder(View view) {
			mHeadView = (HeadView) view.findViewById(R.id.head_view);
			mTvTitle = (TextView) view.findViewById(R.id.tv_title);
			mTvSubTitle = (TextView) view.findViewById(R.id.tv_subtitle);
			mAcqLabelView = (AcqLabelView) view.findViewById(R.id.label_view);
			mTvWaiting = (TextView) view.findViewById(R.id.tv_invite_by);
			mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		}
	}

	private CommonDecoratorView generateDecoratorView() {
		CommonDecoratorView decoratorView = new CommonDecoratorView(mContext);
		decoratorView.setLayoutParams( new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		decoratorView.setBackgroundColor(Color.parseColor("#f5f5f5"));
		decoratorView.setTextColor(Color.parseColor("#808080"));
		decoratorView.setGravity(Gravity.CENTER_HORIZONTAL);
		// Padding is 10dp on top and 30dp on the bottom, converted to pixels for the screen
		// density.
		decoratorView.setPadding(0, DensityUtil.dip2px(mContext, 10.0F), 0, DensityUtil.dip2px(mContext, 30.0F));
		return decoratorView;
	}
}
