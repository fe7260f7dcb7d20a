/*
 * Keeps the user's role in the current room and the room's member list in static state that every
 * room management screen shares. setMaxPost sets the role, accessRight decides whether a role may
 * manage, and getListData refills the shared list from the server for getmBarMemberList to return.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.os.Bundle;
import android.widget.Toast;

import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.room.RoomMemberListItemEntity;

import java.util.ArrayList;
import java.util.List;

public class RoomDetailBaseActivity extends BaseActivity {

	
	public static enum MemberRole{
		ZhaiHost,ZhaiSecond,ZhaiThirad,BarHost,BarManager,BarMember,BarVisistor
	}
	
	/**
	 * Starts as BarVisistor, so accessRight is false until setMaxPost runs; for example, post 2
	 * gives BarManager and allows access.
	 */
	protected static MemberRole mMaxPost=MemberRole.BarVisistor;
	protected static List<RoomMemberListItemEntity.RoomMemberEntity> mBarMemberList = new ArrayList<RoomMemberListItemEntity.RoomMemberEntity>();
	
	/**
	 * Set by the room screen from the user's post in the room: 3 owner, 2 manager, 1 member, else
	 * visitor.
	 */
	public static void setMaxPost(int post) {
		mMaxPost = post == 3 ? MemberRole.BarHost : post == 2 ? MemberRole.BarManager : post == 1 ? MemberRole.BarMember : MemberRole.BarVisistor;
	}

	public static List<RoomMemberListItemEntity.RoomMemberEntity> getmBarMemberList() {
		return mBarMemberList;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * True for every role except BarMember and BarVisistor, and false for null; the parameter
	 * hides the static field, so callers pass the role to test.
	 */
	protected boolean accessRight(MemberRole mMaxPost){
		return !(mMaxPost==null||MemberRole.BarMember==mMaxPost||MemberRole.BarVisistor==mMaxPost);
	}
	
	protected void getListData(int bid) {
		ApiRequests.getRoomMembers(bid, new MainThreadCallback<RoomMemberListItemEntity>() {

			@Override
			public void onSuccessUi(RoomMemberListItemEntity entity) {
				if (entity.httpRequestSuccess()) {
					// Cleared before refilling, so the list holds owner, then managers, then
					// members; a failed response or network error leaves the old contents.
					mBarMemberList.clear();
					mBarMemberList.addAll(entity.getBoss());
					mBarMemberList.addAll(entity.getManagerList());
					mBarMemberList.addAll(entity.getMemberList());
				} else {
					entity.toastDetail();
				}
			}

			@Override
			public void onFailureUi() {
				Toast.makeText(context, "获取数据失败!!!", Toast.LENGTH_SHORT).show();
			}

		});


	}
	
}
