/*
 * Lists the coin-earning tasks on the acquire-coin screen and lets the user claim a finished
 * task's reward. Each row shows the task cover, name, reward amount and a currency icon, and the
 * row's button is styled from the task status. Tapping a claimable button sends an award request.
 * On success the current user's coin and diamond totals are updated and saved, then the task list
 * is fetched again and replaces this adapter's list in place. The list is held by reference, so
 * the refresh also changes the list the caller passed in.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.AcquireCoinTaskBean;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.entity.netbean.getTaskAwardBean;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.ui.activity.AcquireCoinActivity;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.ViewHelper;

import java.util.List;

/**
 * 获取金币页面，任务列表适配器
 */
public class AcquireCoinTaskAdapter extends BaseAdapter {

	private Context context;
	private String taskUrl = "http:down.app.example/task/7a1e6574f8d744c9850bfa801e8bd35a";
	private List<AcquireCoinTaskBean.DataEntity> tasks;

	public AcquireCoinTaskAdapter(List<AcquireCoinTaskBean.DataEntity> tasks, Context context) {
		this.context = context;
		this.tasks = tasks;
	}

	@Override
	public int getCount() {
		// A null list shows an empty screen instead of failing.
		return tasks != null ? tasks.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskViewHolder holder;
		// Views are inflated once and reused, and the holder on the tag avoids repeated
		// findViewById calls on recycled rows.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_acquire_coin_task_item, null);
			holder = new TaskViewHolder();

			holder.coverIcon = (YzImageView) convertView.findViewById(R.id.yiv_list_share_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_list_share_name);
			holder.coinText = (TextView) convertView.findViewById(R.id.tv_list_coin_num);
			holder.actionButton = (TextView) convertView.findViewById(R.id.tv_list_share_btn);

			holder.dividerView = convertView.findViewById(R.id.v_short_line);
			holder.currencyIcon = (ImageView) convertView.findViewById(R.id.iv_currency);
			convertView.setTag(holder);
		} else {
			holder = (TaskViewHolder) convertView.getTag();
		}

		final AcquireCoinTaskBean.DataEntity task = tasks.get(position);
		if (task.getCurrency() == 2) {
			holder.currencyIcon.setImageResource(R.mipmap.icon_currency_coin);
		} else if (task.getCurrency() == 3) {
			holder.currencyIcon.setImageResource(R.mipmap.icon_currency_diamond);
		}
		//封面图片
		ImageLoader.loadImage(holder.coverIcon, ViewHelper.getDownloadUrl(task.getResource()));
		//任务名称
		holder.nameText.setText(task.getName());
		//币,钻石
		holder.coinText.setText("" + task.getAward());
		//按钮
		if (task.getStatus() == 0) {
			//未完成
			holder.actionButton.setText("未完成");
			// Status 0 (not done) and status 2 (already claimed) both get a disabled grey button;
			// only status 1 is clickable.
			styleDisabledButton(holder);
		} else if (task.getStatus() == 2) {
			//已完成
			holder.actionButton.setText("已完成");
			styleDisabledButton(holder);
		} else if (task.getStatus() == 1) {
			//未领取
			holder.actionButton.setText("可领取");
			styleClaimableButton(holder);
			holder.actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//请求，服务器，领取金币
					ApiRequests.requestTaskAward(task.getId(), new MainThreadCallback<getTaskAwardBean>() {
						@Override
						public void onSuccessUi(getTaskAwardBean taskAwardBean) {
							// Only a response code of 1 counts as success; any other code shows
							// nothing to the user.
							if (taskAwardBean.getCode() == 1) {
								ToastUtil.showToast("恭喜你，领取成功!");
								//成功领取完成,本地数据修改，
								applyAward(taskAwardBean);
								//领取成功，立即更新一次任务列表
								ApiRequests.requestTaskList(new TaskListCallback());
							}
						}

						@Override
						public void onFailureUi() {
							ToastUtil.showConnectError();
						}
					});
				}
			});
		}

		// The divider is hidden under the last row only. Recycled rows must reset it to visible,
		// which the else branch does.
		if (position == tasks.size() - 1) {
			holder.dividerView.setVisibility(View.GONE);
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class TaskViewHolder {
		YzImageView coverIcon;//封面
		TextView nameText;//任务名称
		TextView coinText;//奖励数量
		TextView actionButton;//按钮
		View dividerView;//分割线
		ImageView currencyIcon;//货币种类图标
	}

	private void styleDisabledButton(TaskViewHolder holder) {
		holder.actionButton.setEnabled(false);
		holder.actionButton.setTextColor(context.getResources().getColor(R.color.gray13_color));
		holder.actionButton.setBackgroundResource(R.drawable.shape_light_gray_round_rect);
	}

	private void styleClaimableButton(TaskViewHolder holder) {
		holder.actionButton.setEnabled(true);
		holder.actionButton.setTextColor(Color.WHITE);
		holder.actionButton.setBackgroundResource(R.drawable.selector_acquire_coin_btn_orange);
	}

	/**
	 * Handles the refreshed task list. On code 1 it clears the shared list, refills it with only
	 * the type 0 tasks, then redraws. For example, a response with types 0, 1, 0 leaves two rows.
	 */
	class TaskListCallback extends MainThreadCallback<AcquireCoinTaskBean> {
		@Override
		public void onSuccessUi(AcquireCoinTaskBean bean) {
			if (bean.getCode() == 1) {
				tasks.clear();
				for (AcquireCoinTaskBean.DataEntity dataEntity : bean.getData()) {
					if (dataEntity.getType() == 0) tasks.add(dataEntity);
				}
				notifyDataSetChanged();
			}
		}

		@Override
		public void onFailureUi() {
			ToastUtil.showConnectError();
		}
	}

	/**
	 * 领取完成后，更新本地存储金币数量
	 *
	 * @param taskAwardBean
	 */
	private void applyAward(getTaskAwardBean taskAwardBean) {
		// Updates the in-memory current user, then persists it with saveCurrentUser so the new
		// totals are stored.
		SyncMeResp.UserEntity user = UserSession.getCurrentUser();
		// A null coin or diamond value in the response leaves that total unchanged, so an award in
		// one currency keeps the other balance.
		if (taskAwardBean.getCv().getCoin() != null) {
			user.gold = taskAwardBean.getCv().getCoin();
		}
		if (taskAwardBean.getCv().getDiamond() != null) {
			user.diamond = taskAwardBean.getCv().getDiamond();
		}
		// The context passed to the constructor must be an AcquireCoinActivity. The cast after
		// saving marks on that activity that a reward was collected.
		UserSession.saveCurrentUser();
		((AcquireCoinActivity) context).isGetCoin = true;
	}
}
