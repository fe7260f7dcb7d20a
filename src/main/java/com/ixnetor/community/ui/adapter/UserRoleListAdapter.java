/*
 * Shows a user's roles as avatars and marks the main role (state 1) with an indicator. Taps report
 * the row position to an OnItemClickListener.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.UserRole;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.HeadView;
import com.ixnetor.community.utils.UiTool;

import java.util.List;

public class UserRoleListAdapter extends RecyclerView.Adapter<UserRoleListAdapter.ViewHolder> {

	private List<UserRole> userRoles;
	private int mMainRole;
	private Context mContext;
	private OnItemClickListener onItemClickListener;

	public UserRoleListAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(mContext)
				.inflate(R.layout.view_user_role_list_item, viewGroup, false);

		ViewHolder holder = new ViewHolder(view);//头像和主角色标记
		// The listener is set once per holder and reads the position from the tag that
		// onBindViewHolder refreshes on every bind.
		holder.headView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					Integer position = (Integer) v.getTag();
					onItemClickListener.onItemClick(v, position);
				}
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		UserRole userRole = userRoles.get(position);

		//记录头像位置, 点击时传给上层
		viewHolder.headView.setTag(position);

		ImageLoaderHelper.loadDefaultImageLoaderRound(viewHolder.headView.getHeadView(),
				UiTool.getSrcPic(userRole.getFacepath()));
		// mMainRole changes only while binding, so getMainRole returns 0 until a main-role row has
		// been bound.
		if (userRole.getState() == 1) {//主角色
			mMainRole = position;
			viewHolder.indicatorView.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the indicator's space, so avatars stay aligned whether or not they
			// are marked.
			viewHolder.indicatorView.setVisibility(View.INVISIBLE);
		}

	}

	public int getMainRole() {
		return mMainRole;
	}

	@Override public int getItemCount() {
		return userRoles == null ? 0 : userRoles.size();
	}

	/**
	 * Does not notify the list; the caller must call notifyDataSetChanged after setting roles.
	 */
	public void setUserRoles(List<UserRole> userRoles) {
		this.userRoles = userRoles;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int pos);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		HeadView headView;//头像
		private View indicatorView;

		public ViewHolder(View itemView) {//头像和主角色标记
			super(itemView);

			headView = (HeadView) itemView.findViewById(R.id.head_view);
			indicatorView = itemView.findViewById(R.id.iv_indicator);
		}
	}
}
