/*
 * Binds each online member to a list row that shows face, nickname, post, sex, age, constellation,
 * a new-member marker and mic state, and gives every row a collapsible menu. Each member's vt
 * field records which menu panel is open: -1 for none, 0 for the root menu, 1 for gag-time choice
 * and 2 for mic choice. Taps change vt and then call changeViewToNextStep to swap panels in place,
 * or call notifyDataSetChanged so getView rebuilds the rows from vt. The adapter itself only
 * decides which panel to show. Gag, kick, mic and permission decisions are forwarded to the
 * hosting activity, which the constructor requires to implement IManagersOperateMembersCallBack.
 */
package com.ixnetor.community.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.YzBaseAdapter;
import com.ixnetor.community.entity.im.zhaibarrsp.GetAllMemberOnline;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.CustomDialog;
import com.ixnetor.community.ui.view.FaceImageView;
import com.ixnetor.community.ui.view.ZhaiBarDrawerMemberItemView;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.YzToastUtils;

import java.util.ArrayList;

public class ZhaiBarDrawerAdapter extends YzBaseAdapter<GetAllMemberOnline.UsersEntity> {
	/**
	 * Panel codes stored in each member's vt field; changeViewToNextStep maps each code to the
	 * menu panel that is visible.
	 */
	private final int VIEW_TY_CHOOSE_TIME = 1;
	private final int VIEW_TY_CHOOSE_MIC = 2;
	private final int VIEW_TY_ROOT_MENU = 0;
	private final int VIEW_TY_GONE = -1;
	private FragmentActivity context;
	/**
	 * Holds the kick confirmation dialog so its confirm handler can dismiss it; it is replaced
	 * each time a kick dialog is shown.
	 */
	private CustomDialog dialog;
	/**
	 * 管理员操作用户的回调接口
	 */
	private IManagersOperateMembersCallBack mIManagersOperateMembersCallBack;

	/**
	 * Implemented by the hosting activity. The adapter passes the target uid, plus the duration or
	 * mic slot where one applies, and leaves the operation itself to the implementation.
	 */
	public interface IManagersOperateMembersCallBack {
		/**
		 * 判断是否有权限进行操作
		 */
		boolean hasPermissionToDo(int postId);

		/**
		 * 禁言用户
		 *
		 * @param uid       用户id
		 * @param forbidden 禁言时间
		 */
		void gag(long uid, int forbidden);

		/**
		 * 踢出用户
		 *
		 * @param uid 用户id
		 */
		void kickOut(long uid);

		/**
		 * 抱上麦
		 */
		void getMic(long uid, int mWhereMic);

		/**
		 * 抱下麦
		 */
		void throwMic(long uid);
	}

	public ZhaiBarDrawerAdapter(FragmentActivity context, ArrayList<GetAllMemberOnline.UsersEntity> models) {
		super(context, models);
		this.context = context;
		// The activity doubles as the callback, so an activity without the interface fails right
		// away with IllegalArgumentException instead of failing later on a null callback.
		if (context instanceof IManagersOperateMembersCallBack) {
			mIManagersOperateMembersCallBack = (IManagersOperateMembersCallBack) context;
		} else {
			throw new IllegalArgumentException("activity must to implements IManagersOperateMembersCallBack");
		}
		sortOnlineMembers();
	}

	private void sortOnlineMembers() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_zhaibar_drawer_layout_list_item, parent, false);
			holder = new ZhaiBarDrawerAdapter.ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding runs on every call, fresh or recycled, so a reused row gets the current member's
		// listeners and panel state.
		bindData(convertView, holder, position);
		return convertView;
	}

	/**
	 * 绑定用户信息
	 *
	 * @param view     item的view
	 * @param holder   item对应的view的集合
	 * @param position 索引
	 */
	private void bindData(final View view, ViewHolder holder, int position) {
		final GetAllMemberOnline.UsersEntity member = models.get(position);
		ImageLoaderHelper.loadFaceWithSex(holder.faceImageView, UiTool.getSmallSizePic(member.face), member.sex);
		
		// Restores the panel recorded in this member's vt, because a recycled row may still show
		// another member's panel.
		changeViewToNextStep(member.vt, view);
		holder.rl_top_row.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping an open row collapses only that row. Tapping a closed row first resets
				// every member to -1 and then opens the root menu here, so at most one member has
				// an open menu; notifyDataSetChanged redraws the other visible rows so their
				// panels close.
				if (member.vt != VIEW_TY_GONE) {
					member.vt = VIEW_TY_GONE;
					changeViewToNextStep(VIEW_TY_GONE, view);
				} else {
					for (GetAllMemberOnline.UsersEntity member : models) {
						member.vt = VIEW_TY_GONE;
					}
					member.vt = VIEW_TY_ROOT_MENU;
					changeViewToNextStep(member.vt, view);
					notifyDataSetChanged();
				}
			}
		});

		if (member.newer == 1) {
			holder.ivNew.setVisibility(View.VISIBLE);
		} else {
			holder.ivNew.setVisibility(View.GONE);
		}

		// micidx -1 means the member holds no mic, so the label offers to go up; any other index
		// offers to go down.
		if (member.micidx == -1) {
			//用户没有占麦
			holder.zhaiBarDrawerMemberItemView.setIsHasOccupyMic(false);
			holder.tvUpOrDownMic.setText("上麦");
		} else {
			//用户占麦
			holder.zhaiBarDrawerMemberItemView.setIsHasOccupyMic(true);
			holder.tvUpOrDownMic.setText("下麦");
		}
		holder.zhaiBarDrawerMemberItemView.setNickName(StringUtils.getNotNullString(member.nickname));
		holder.zhaiBarDrawerMemberItemView.setPost(member.postid);
		holder.zhaiBarDrawerMemberItemView.setSexDrawalble(member.sex);
		holder.zhaiBarDrawerMemberItemView.setAge(member.age);
		holder.zhaiBarDrawerMemberItemView.setConstellation(StringUtils.getNotNullString(member.xingzuo));

		// Every button gets its own Onclick bound to this member and row. Onclick switches on the
		// clicked view's id, so one class serves all eight buttons.
		holder.btn_five_min.setOnClickListener(new Onclick(member, view));
		holder.btn_one_min.setOnClickListener(new Onclick(member, view));
		holder.btn_mic1.setOnClickListener(new Onclick(member, view));
		holder.btn_mic2.setOnClickListener(new Onclick(member, view));
		holder.btn_thirty_min.setOnClickListener(new Onclick(member, view));
		holder.tvUpOrDownMic.setOnClickListener(new Onclick(member, view));
		holder.tvForbidSpeek.setOnClickListener(new Onclick(member, view));
		holder.tvKickOut.setOnClickListener(new Onclick(member, view));
	}

	/**
	 * 禁言某人
	 *
	 * @param uid      id
	 * @param forbiden 禁言时间
	 */
	private void gag(long uid, int forbiden) {
		// The value arrives from the duration buttons, for example btn_five_min passes 5.
		// Targeting oneself shows a toast and never reaches the callback.
		if (AccountInfoUtils.isMe(uid)) {
			YzToastUtils.show("你不能禁言自己");
		} else {
			mIManagersOperateMembersCallBack.gag(uid, forbiden);
		}
	}

	/**
	 * 设置某个人的占麦状态
	 *
	 * @param uid   用户uid
	 * @param micIdx 麦的索引 (micIdx == -1 代表说用户申请下麦了)
	 */
	public void setUserMicStatus(long uid, int micIdx) {
		// Updates only the first member with a matching uid. If none matches, nothing changes, but
		// the list still redraws. Passing -1 makes bindData show the up-mic label for that member.
		for (GetAllMemberOnline.UsersEntity entity : models) {
			if (entity.uid == uid) {
				entity.micidx = micIdx;
				break;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 设置管理员操作用户的回调接口
	 *
	 * @param iManagersOperateMembersCallBack
	 */
	private void setOnManagerOperateMembers(IManagersOperateMembersCallBack iManagersOperateMembersCallBack) {
		mIManagersOperateMembersCallBack = iManagersOperateMembersCallBack;
	}

	/**
	 * 显示成员菜单页面
	 *
	 * @param v
	 */
	private void changeViewToNextStep(int viewTy, View v) {
		// The panels are looked up on each call instead of through the holder. The container is
		// made visible before the switch, so every code except -1 shows it; an unlisted code
		// leaves the container visible and the inner panels as they were.
		LinearLayout ll_mic_choose_menu = (LinearLayout) v.findViewById(R.id.ll_mic_choose_menu);
		LinearLayout ll_gag_time_menu = (LinearLayout) v.findViewById(R.id.ll_gag_time_menu);
		LinearLayout ll_manager_menu = (LinearLayout) v.findViewById(R.id.ll_manager_menu);
		FrameLayout fl_menu_container = (FrameLayout) v.findViewById(R.id.fl_menu_container);
		fl_menu_container.setVisibility(View.VISIBLE);
		switch (viewTy) {
			case VIEW_TY_GONE:
				fl_menu_container.setVisibility(View.GONE);
				break;
			case VIEW_TY_ROOT_MENU:
				ll_gag_time_menu.setVisibility(View.GONE);
				ll_mic_choose_menu.setVisibility(View.GONE);
				ll_manager_menu.setVisibility(View.VISIBLE);
				break;
			case VIEW_TY_CHOOSE_TIME:
				ll_gag_time_menu.setVisibility(View.VISIBLE);
				ll_mic_choose_menu.setVisibility(View.GONE);
				ll_manager_menu.setVisibility(View.GONE);
				break;
			case VIEW_TY_CHOOSE_MIC:
				ll_gag_time_menu.setVisibility(View.GONE);
				ll_mic_choose_menu.setVisibility(View.VISIBLE);
				ll_manager_menu.setVisibility(View.GONE);
				break;
		}

	}

	/**
	 * Caches the row's child views once per inflated row; getView stores it in the row's tag.
	 */
	private static class ViewHolder {

		FaceImageView faceImageView;
		ZhaiBarDrawerMemberItemView zhaiBarDrawerMemberItemView;
		ViewGroup zhaiBarDrawerMemberMenuView;

		RelativeLayout rl_top_row;
		ImageView ivNew;

		TextView tvUpOrDownMic;
		TextView tvKickOut;
		TextView tvForbidSpeek;
		Button btn_one_min;
		Button btn_five_min;
		Button btn_thirty_min;
		TextView btn_mic1;
		TextView btn_mic2;

		public ViewHolder(View view) {
			faceImageView = (FaceImageView) view.findViewById(R.id.iv_head);
			zhaiBarDrawerMemberItemView = (ZhaiBarDrawerMemberItemView) view.findViewById(R.id.zhaibar_drawer_member_item_view);
			zhaiBarDrawerMemberMenuView = (ViewGroup) view.findViewById(R.id.ll_manager_menu);
			rl_top_row = (RelativeLayout) view.findViewById(R.id.rl_top_row);
			ivNew = (ImageView) view.findViewById(R.id.iv_new);

			tvUpOrDownMic = (TextView) view.findViewById(R.id.tv_up_or_down_mic);
			tvKickOut = (TextView) view.findViewById(R.id.tv_kick_out);
			tvForbidSpeek = (TextView) view.findViewById(R.id.tv_forbid_speek);
			btn_one_min = (Button) view.findViewById(R.id.btn_one_min);
			btn_five_min = (Button) view.findViewById(R.id.btn_five_min);
			btn_thirty_min = (Button) view.findViewById(R.id.btn_thirty_min);
			btn_mic1 = (TextView) view.findViewById(R.id.btn_mic1);
			btn_mic2 = (TextView) view.findViewById(R.id.btn_mic2);
		}
	}

	/**
	 * Click handler for one member's menu buttons. convertView is the row whose panels get
	 * swapped.
	 */
	private class Onclick implements View.OnClickListener {
		private GetAllMemberOnline.UsersEntity member;
		private View convertView;

		public Onclick(GetAllMemberOnline.UsersEntity member, View convertView) {
			this.member = member;
			this.convertView = convertView;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_kick_out:
					// The current uid is parsed as a Long before the comparison; kicking oneself
					// shows a toast and opens no dialog.
					if (member.uid == Long.valueOf(AccountInfoUtils.getCurrentUid())) {
						YzToastUtils.show("你不能踢出自己");
					} else {
						// Without permission the tap does nothing. The dialog colors the 30-minute
						// part of the message, found by its index in the text.
						if (mIManagersOperateMembersCallBack.hasPermissionToDo(member.postid)) {
							String timeStr = "30分钟";
							String text = member.nickname + "被踢出寨吧，将在30分钟内无法再次进入";
							SpannableString str = StringUtils.processColor(text,
									timeStr,
									text.indexOf(timeStr));
							dialog = CustomDialogUtils.showTextTwoButtonDialog(context,
									null,
									str,
									"取消", "确定",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											CustomDialogUtils.dismiss();
										}
									},
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// Confirm forwards the kick, dismisses the dialog and
											// collapses this member's menu. Cancel only dismisses
											// through CustomDialogUtils and leaves vt unchanged.
											mIManagersOperateMembersCallBack.kickOut(member.uid);
											dialog.dismiss();
											member.vt = VIEW_TY_GONE;
											notifyDataSetChanged();
										}
									},
									context.getResources().getColor(R.color.black),
									context.getResources().getColor(R.color.primary_color), -1);
						}

					}
					break;
				case R.id.tv_up_or_down_mic:
					if (member.micidx == -1) {
						//用户没有占麦,
						boolean hasPermission = false;
						// Mic choice is allowed without asking the activity when the member is
						// oneself with post 3, or when the member has post 2; otherwise
						// hasPermissionToDo decides. If allowed, the mic-choice panel opens; if
						// not, nothing happens.
						if ((AccountInfoUtils.isMe(member.uid) && member.postid == 3) || member.postid == 2) {
							hasPermission = true;
						} else {
							//判断是否有权限操作用户数据
							if (mIManagersOperateMembersCallBack.hasPermissionToDo(member.postid)) {
								hasPermission = true;
							}
						}

						if (hasPermission) {
							member.vt = VIEW_TY_CHOOSE_MIC;
							changeViewToNextStep(VIEW_TY_CHOOSE_MIC, convertView);
						}
					} else {
						//用户占麦
						//首先先判断是不是操作自己,
						if (AccountInfoUtils.isMe(member.uid)) {
							//如果是直接下麦
							mIManagersOperateMembersCallBack.throwMic(member.uid);
						} else {
							//判断是否有权限操作用户数据
							if (mIManagersOperateMembersCallBack.hasPermissionToDo(member.postid)) {
								// A member already on a mic is taken off directly when it is
								// oneself, and otherwise only with permission. This branch changes
								// no local state: micidx stays as it is until setUserMicStatus
								// updates it.
								mIManagersOperateMembersCallBack.throwMic(member.uid);
							}
						}
					}

					break;
				case R.id.tv_forbid_speek:
					if (AccountInfoUtils.isMe(member.uid)) {
						YzToastUtils.show("你不能禁言自己");
					} else {
						if (mIManagersOperateMembersCallBack.hasPermissionToDo(member.postid)) {
							// Opens the duration panel; the gag itself is sent only once a
							// duration button is tapped.
							member.vt = VIEW_TY_CHOOSE_TIME;
							changeViewToNextStep(VIEW_TY_CHOOSE_TIME, convertView);
						}

					}
					break;
				// The duration buttons go through gag, which repeats the self-check. Unlike the
				// mic buttons, they leave vt unchanged, so the duration panel stays open
				// afterwards.
				case R.id.btn_one_min:
					gag(member.uid, 1);
					break;
				case R.id.btn_five_min:
					gag(member.uid, 5);
					break;
				case R.id.btn_thirty_min:
					gag(member.uid, 30);
					break;
				case R.id.btn_mic1:
					// Passes mic slot 1 or 2, then closes this member's menu; notifyDataSetChanged
					// redraws the row from vt.
					mIManagersOperateMembersCallBack.getMic(member.uid, 1);
					member.vt = VIEW_TY_GONE;
					notifyDataSetChanged();
					break;
				case R.id.btn_mic2:
					mIManagersOperateMembersCallBack.getMic(member.uid, 2);
					member.vt = VIEW_TY_GONE;
					notifyDataSetChanged();
					break;
			}
		}
	}

}
