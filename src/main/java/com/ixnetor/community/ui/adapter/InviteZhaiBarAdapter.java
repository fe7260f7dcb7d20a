/*
 * Lists other groups that can be invited to join the current user's camp, each drawn as a reused
 * ZhaiListItemView. Tapping a row's button shows that row's progress bar and sends an invite
 * request for the row's barId together with the current camp id. On a successful reply the row's
 * isInvite is set to 1. Every reply redraws the list, and since getView always hides the progress
 * bar, the spinner goes away whether the request succeeded or failed.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.base.YzBaseAdapter;
import com.ixnetor.community.entity.zhaibar.InviteZhaiBarBean;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.view.ZhaiListItemView;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.YzToastUtils;

import java.util.List;

public class InviteZhaiBarAdapter extends YzBaseAdapter<InviteZhaiBarBean.ResultEntity> {

	public InviteZhaiBarAdapter(Context context, List<InviteZhaiBarBean.ResultEntity> models) {
		super(context, models);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are cast straight to ZhaiListItemView, so this adapter must only ever
		// receive its own row views.
		ZhaiListItemView listItemView = null;
		if (convertView == null) {
			listItemView = new ZhaiListItemView(context);
		} else {
			listItemView = (ZhaiListItemView) convertView;
		}

		InviteZhaiBarBean.ResultEntity entity = models.get(position);

		listItemView.setRoomBossName(StringUtils.getNotNullString(entity.barBossName));
		listItemView.setHaveArrivedCount(entity.successCount);
		listItemView.setHeadImg(entity.faceimg);
		listItemView.setRoomDescription(entity.barDesc);
		listItemView.setRoomHot(entity.hot);
		listItemView.setRoomMemberCount(entity.barUserCount);
		listItemView.setRoomName(entity.barName);
		listItemView.setInviteBtnVisible(entity.isInvite);
		// Clears any spinner left by an earlier tap whenever the row is redrawn.
		listItemView.hideProgressBar();
		// Passes the position along so that the click handler can read it back from the button's
		// tag.
		listItemView.setJoinOrInviteBtnClickListenr(mOnClickListener,position);

		return listItemView;
	}

	private android.view.View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_add_or_invite:
				
				// The position comes from the button's tag and is cast to int.
				int position = (int) v.getTag();
				//加入或者邀请
				ViewParent parent = v.getParent();
				// The spinner is shown only when the button sits directly inside a
				// ZhaiListItemView.
				if (parent instanceof ZhaiListItemView) {
					((ZhaiListItemView)parent).showProgressBar();
				}
				InviteZhaiBarBean.ResultEntity entity = getItems().get(position);
				HttpUtils.inviteZhaiBarJoinZhai(entity.barId, AccountInfoUtils.getCurrentCampId(),
						new InviteJoinCallBack(position));
				break;
            default:break;
			}
		}
	};

	/**
	 *
	 *
	 * @Description: --邀请寨吧加入寨回调--
	 */
	private class InviteJoinCallBack extends YzUiThreadRequestCallBack<BaseBean> {

		/**
		 * The item is looked up by this position only when the reply arrives, using the current
		 * list.
		 */
		private int mPosition;


		public InviteJoinCallBack(int position) {
			mPosition = position;
		}

		@Override
		public void mainThreadOnSuccess(BaseBean baseBean) {
			if (baseBean.httpRequestSuccess()) {
				InviteZhaiBarBean.ResultEntity resultEntity = getItems().get(mPosition);
				resultEntity.isInvite = 1;
				notifyDataSetChanged();
				YzToastUtils.show("成功");
			} else {
				// 错误信息
				baseBean.toastDetail();
			}
			notifyDataSetChanged();
		}

		/**
		 * Redrawing here hides the progress bar that the tap showed.
		 */
		@Override
		public void mainThreadOnFail() {
			YzToastUtils.show("请求失败");
			notifyDataSetChanged();
		}
	}
}
