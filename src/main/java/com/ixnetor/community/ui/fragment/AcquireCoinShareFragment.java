/*
 * Shows a list of share tasks that pay coins or diamonds, lets the user share one, and claims its
 * award. initViews fetches the task list and registers a share callback on the ShareManager
 * singleton. ShareTaskCallback stores the list in shareTasks and installs a fresh
 * ShareTaskAdapter. Tapping an enabled row calls shareTask, which records the task id in shareId
 * before sharing, so the callback later claims the award for that id. A successful claim updates
 * the saved user balances and fetches the list again, and rows with a nonzero interval stay
 * disabled behind a per-row countdown until it finishes.
 */
package com.ixnetor.community.ui.fragment;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.netbean.AccountChangeBean;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.entity.zone.AcquireShareTaskBean;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.CacheCallback;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.share.ImageShareContent;
import com.ixnetor.community.share.ShareManager;
import com.ixnetor.community.share.TextShareContent;
import com.ixnetor.community.ui.activity.AcquireCoinActivity;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.TimeUtils;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.ViewHelper;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_acquire_coin_share)
public class AcquireCoinShareFragment extends Fragment {
	@ViewById(R.id.lv_share_list)
	ListView					shareList;

	/**
	 * Set in initViews; until then it is null, which setUserVisibleHint checks for.
	 */
	private ShareManager		shareHelper;
	/**
	 * Replaced whole on each successful fetch and read by position in the adapter.
	 */
	private List<AcquireShareTaskBean.DataEntity>	shareTasks;


	/**
	 * Id of the task last passed to shareTask; the share callback claims the award for whatever id
	 * is stored here when it fires.
	 */
	private int					shareId;

	/**
	 * Kept in a field so setUserVisibleHint can register this same instance again after clearing
	 * it.
	 */
	private ShareManager.ShareCallback	shareCallback;

	@AfterViews
	void initViews() {
		shareHelper = ShareManager.getInstance();
		ApiRequests.fetchShareTasks(new ShareTaskCallback());
		// The callback lives on the shared ShareManager instance and is cleared again in
		// setUserVisibleHint when this page is hidden, then set again when it is shown.
		shareHelper.setCallback(shareCallback = new ShareManager.ShareCallback() {

			@Override
			public void onStateChanged(int state) {
				// States 2, 3 and 5 are the same codes shareTask passes to share, and each shows
				// its own success toast; other states show no toast.
				switch (state) {
					case 2:

						ToastUtil.showToast("朋友圈分享成功!");
						break;
					case 3:
						ToastUtil.showToast("微博分享成功!");
						break;
					case 5:
						ToastUtil.showToast("空间分享成功!");
						break;
				}
				// Runs after the switch for every state value, claiming the award for the stored
				// shareId.
				ApiRequests.claimShareAward(shareId + "", new MainThreadCallback<AccountChangeBean>() {

					@Override
					public void onFailureUi() {
						ToastUtil.showToast("领取奖励失败，请重试");
					}

					@Override
					public void onSuccessUi(AccountChangeBean bean) {

						// Code 1 means the award was granted, so balances are updated and the list
						// is fetched again to show the row's new status; the two negative codes
						// get their own toasts and any other code is silent.
						if (bean.getCode() == 1) {
							ToastUtil.showToast("恭喜你领取奖励成功");
							updateAccount(bean);
							ApiRequests.fetchShareTasks(new ShareTaskCallback());
						} else if (bean.getCode() == -60001) {
							ToastUtil.showToast("分享任务不存在");
						} else if (bean.getCode() == -60002) {
							ToastUtil.showToast("分享任务已完成");
						}
					}

				});
			}

			@Override
			public void showMessage(String content) {
				ToastUtil.showToast(content);
			}
		});
	}

	/**
	 * Copies only the non-null coin and diamond values onto the session user, saves it, then sets
	 * isGetCoin on the host; the cast fails unless the host is an AcquireCoinActivity.
	 */
	private void updateAccount(AccountChangeBean bean) {
		SyncMeResp.UserEntity entity = UserSession.getCurrentUser();
		if (bean.getCv().getCoin() != null) entity.gold = bean.getCv().getCoin();
		if (bean.getCv().getDiamond() != null) entity.diamond = bean.getCv().getDiamond();
		UserSession.saveCurrentUser();
		((AcquireCoinActivity) getActivity()).isGetCoin = true;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The visibility hint can arrive before initViews has run, when shareHelper is still null.
		if (shareHelper == null) return;
		if (isVisibleToUser) shareHelper.setCallback(shareCallback);
		else shareHelper.clearCallback();
	}

	/**
	 * Maps stype to the code passed to share: 1 gives 5 with image content; 2 and 3 give 2 and 3,
	 * using text-only content when the url is blank and image content otherwise. Any other stype
	 * shares nothing but still overwrites shareId.
	 */
	private void shareTask(AcquireShareTaskBean.DataEntity task) {
		shareId = task.getSid();
		if (task.getStype() == 1) {
			ImageShareContent content = new ImageShareContent(task.getTitle(), task.getContent(), task.getUrl());
			shareHelper.share(content, 5);
		} else if (task.getStype() == 2) {
			if (TextUtil.isBlank((CharSequence) task.getUrl())) {
				TextShareContent content = new TextShareContent(task.getContent());
				shareHelper.share(content, 2);
			} else {
				ImageShareContent content = new ImageShareContent(task.getTitle(), task.getContent(), task.getUrl());
				shareHelper.share(content, 2);
			}
		} else if (task.getStype() == 3) {
			if (TextUtil.isBlank((CharSequence) task.getUrl())) {
				TextShareContent content = new TextShareContent(task.getContent());
				shareHelper.share(content, 3);
			} else {
				ImageShareContent content = new ImageShareContent(task.getTitle(), task.getContent(), task.getUrl());
				shareHelper.share(content, 3);
			}
		}
	}

	private void disableButton(TextView button) {
		button.setEnabled(false);
		button.setTextColor(getResources().getColor(R.color.gray13_color));
		button.setBackgroundResource(R.drawable.shape_light_gray_round_rect);
	}

	private void enableButton(TextView button) {
		button.setEnabled(true);
		button.setText("立即分享");
		button.setTextColor(Color.WHITE);
		button.setBackgroundResource(R.drawable.selector_acquire_coin_btn_orange);
	}

	class ShareTaskAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list, before the first successful fetch, shows as empty.
			return shareTasks == null ? 0 : shareTasks.size();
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
			ShareItemHolder holder;
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.layout_acquire_coin_share_item, null);
				holder = new ShareItemHolder();
				holder.icon = (YzImageView) convertView.findViewById(R.id.yiv_list_share_icon);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_list_share_name);
				holder.awardView = (TextView) convertView.findViewById(R.id.tv_list_award_coin_num);
				holder.actionButton = (TextView) convertView.findViewById(R.id.tv_list_share_btn);
				holder.currencyIcon = (ImageView) convertView.findViewById(R.id.iv_currency);
				holder.dividerView = convertView.findViewById(R.id.v_short_line);
				convertView.setTag(holder);
			} else {
				holder = (ShareItemHolder) convertView.getTag();
			}
			final AcquireShareTaskBean.DataEntity task = shareTasks.get(position);
			// Rows are recycled, so a countdown left from the previous task must be cancelled
			// first, or its onTick and onFinish would keep changing this reused button.
			if (holder.timer != null) {
				holder.timer.cancel();
				holder.timer = null;
			}
			ImageLoader.loadImage(holder.icon, ViewHelper.getDownloadUrl(task.getResource()));
			holder.nameView.setText(task.getName());
			holder.awardView.setText(task.getAward() + "");
			if (task.getCurrency() == 2) { // coin
				holder.currencyIcon.setImageResource(R.mipmap.icon_currency_coin);
			} else if (task.getCurrency() == 3) { // Diamond
				holder.currencyIcon.setImageResource(R.mipmap.icon_currency_diamond);
			}
			// Status 0 gets a click listener. An interval of 0 enables the button at once;
			// otherwise the interval is taken as seconds, so 30 gives a 30000 ms timer ticking
			// every second that enables the button when it ends. Any other status gets a disabled
			// button with its own label.
			if (task.getStatus() == 0) {
				holder.actionButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						shareTask(task);
					}
				});
				if (task.getInterval() == 0) {
					enableButton(holder.actionButton);
				} else {
					disableButton(holder.actionButton);
					holder.timer = new ShareCountDownTimer(task.getInterval() * 1000, 1000, holder.actionButton);
					holder.timer.start();
				}
			} else {
				disableButton(holder.actionButton);
				holder.actionButton.setText("明日再来");
			}
			// Only the last row hides its divider; both branches are needed because a recycled
			// view may come from a row that hid it.
			if (position == shareTasks.size() - 1) {
				holder.dividerView.setVisibility(View.GONE);
			} else {
				holder.dividerView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	class ShareItemHolder {
		YzImageView	icon;
		TextView	nameView;
		TextView	awardView;
		TextView	actionButton;
		View		dividerView;
		ImageView	currencyIcon;
		CountDownTimer	timer;
	}

	class ShareTaskCallback extends CacheCallback<AcquireShareTaskBean> {

		@Override
		public void onFailure() {
			ToastUtil.showConnectError();
		}

		@Override
		public void onData(AcquireShareTaskBean result) {
			handleTaskList(result);
		}

		public void handleTaskList(AcquireShareTaskBean bean) {
			if (bean.getCode() == 1) {
				shareTasks = bean.getData();
				// Only a code of 1 replaces the list; the host's count badge is hidden for a null
				// or empty list and otherwise shows the task count.
				if (shareTasks == null || shareTasks.size() == 0) {
					((AcquireCoinActivity) getActivity()).tvShareTopNum.setVisibility(View.GONE);
				} else {
					((AcquireCoinActivity) getActivity()).tvShareTopNum.setVisibility(View.VISIBLE);
					((AcquireCoinActivity) getActivity()).tvShareTopNum.setText(shareTasks.size() + "");
				}
				shareList.setAdapter(new ShareTaskAdapter());
			} else {
				bean.toastDetail();
			}
		}
	}

	class ShareCountDownTimer extends CountDownTimer {
		private TextView	button;

		public ShareCountDownTimer(long millisInFuture, long countDownInterval, TextView button) {
			super(millisInFuture, countDownInterval);
			this.button = button;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The cast applies before the division, so the int milliseconds are divided: 29500 ms
			// shows as 29 seconds.
			button.setText(TimeUtils.formatSeconds((int) millisUntilFinished / 1000));
		}

		@Override
		public void onFinish() {
			enableButton(button);
		}
	}

}
