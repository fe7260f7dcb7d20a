/*
 * Adapter for a RecyclerView that shows one round head image for each selected Friend, using a
 * HeadView built in code as each item view. Callers change the selection through addFriend and
 * removeFriend, which update the list and send the matching insert or remove notification. The
 * list is only created on the first add, so the count and query methods treat a null list as
 * empty.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.HeadView;
import com.ixnetor.community.utils.UiTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 放置选中的好友的头像的适配器
 */
public class ChooserZhaiyouResultListAdapter extends RecyclerView.Adapter<ChooserZhaiyouResultListAdapter.ViewHolder>{

	private Context mContext;
	private List<Friend> mFriends;

	public ChooserZhaiyouResultListAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The HeadView is itself the item view, so ViewHolder casts it back instead of looking up
		// a child.
		HeadView headView = new HeadView(mContext);
		return new ViewHolder(headView);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		// A new random background colour is picked on every bind, so a recycled item can change
		// colour when it is bound again.
		viewHolder.headView.setRandomHeadBackgroundColor();
		viewHolder.headView.setHeadViewWidth(HeadView.SIZE.NORMAL_PORTRAIT);
		ImageLoaderHelper.loadDefaultImageLoaderRound(viewHolder.headView.getHeadView(), UiTool.getSmallSizePic(mFriends.get(position).faceImg));
	}
	

	/**
	 * 添加好友，
	 * @param friend
	 */
	public void addFriend(Friend friend){
		if (mFriends == null) {
			mFriends = new ArrayList<>();
		}
		
		synchronized (mFriends) {
			// Duplicates are not rejected, and the inserted position comes from indexOf, which
			// returns the first equal entry.
			if (mFriends.add(friend))
				notifyItemInserted(mFriends.indexOf(friend));
		}
	}

	/**
	 * 删除好友，
	 * @param friend
	 */
	public void removeFriend(Friend friend){
		if (mFriends != null) {
			synchronized (mFriends) {
				Friend f = null;
				for (int i = 0; i < mFriends.size(); i++) {
					Friend candidate = mFriends.get(i);
					// Matching is by uid rather than by equals, and only the first match is
					// removed.
					if (candidate.uid.equals(friend.uid)) {
						f = candidate;
						break;
					}
				}
				if (f != null) {
					// The position is read before removal so that notifyItemRemoved gets the row
					// the item occupied.
					int position = mFriends.indexOf(f);
					mFriends.remove(f);
					notifyItemRemoved(position);
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		return mFriends == null ? 0 : mFriends.size();
	}
	

	public List<Friend> getFriends() {
		return mFriends;
	}
	

	/**
	 * 是否只添加了一个联系人
	 * @return
	 */
	public boolean isFirstFriend() {
		return mFriends != null && mFriends.size() == 1;
	}
	
	/**
	 * 联系人列表是否为空
	 * @return
	 */
	public boolean isFriendsEmpty() {
		return mFriends == null || mFriends.isEmpty();
	}
	

	public static class ViewHolder extends RecyclerView.ViewHolder {
		HeadView headView; 

		public ViewHolder(View itemView) {
			super(itemView);
			headView = (HeadView) itemView;
		}
	}
}
