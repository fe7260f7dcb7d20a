/*
 * Shows system notification messages, each as one of several card layouts chosen by the message's
 * type number. getView maps the type to a bind method. On first use, that method inflates its
 * layout and caches a holder of the layout's views in the view tag, then writes the message's
 * fields into the holder. Recycled rows reuse the cached holder, so each bind method must reset
 * every view it may change. The list grows only through addMessages, which puts new messages at
 * the front, and some cards open other screens when tapped.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.entity.im.chat.core.notify.GeneralMessage;
import com.ixnetor.community.entity.im.chat.core.notify.ImportantHelperReplaceMessage;
import com.ixnetor.community.entity.im.chat.core.notify.LevelUpMessage;
import com.ixnetor.community.entity.im.chat.core.notify.LiveOverMessage;
import com.ixnetor.community.entity.im.chat.core.notify.NotifyMessage;
import com.ixnetor.community.entity.im.chat.core.notify.RankMessage;
import com.ixnetor.community.entity.im.chat.core.notify.RechargeFailMessage;
import com.ixnetor.community.entity.im.chat.core.notify.RechargeSuccessMessage;
import com.ixnetor.community.entity.im.chat.core.notify.RichLevelUpMessage;
import com.ixnetor.community.helper.LevelResources;
import com.ixnetor.community.net.AppConfig;
import com.ixnetor.community.ui.activity.GiftNewsActivity_;
import com.ixnetor.community.ui.activity.WebViewActivity_;
import com.ixnetor.community.ui.activity.account.MyIncomeActivity_;
import com.ixnetor.community.ui.view.YzTextView;
import com.ixnetor.community.ui.view.ixnetor_msg.IxneTor_Msg_Item_View;
import com.ixnetor.community.ui.view.ixnetor_msg.IxneTor_Msg_Multi_Line_View;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotifyMessageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Stays null until the first addMessages call, and each accessor treats null as an empty list.
	 */
	private List<NotifyMessage> messages;
	private LayoutInflater inflater;

	public NotifyMessageAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemViewType(int position) {
		// Returns -1 while no list exists, otherwise the message's own type. That type must stay
		// within 0..9, because getViewTypeCount declares ten view types and the list view keeps
		// one recycle pool per type.
		return messages == null ? -1 : messages.get(position).getType();
	}

	@Override
	public int getViewTypeCount() {
		// Ten pools, one for each type 0..9. Types 6 and 7 share a layout, as do 8 and 9, but each
		// type still recycles in its own pool.
		return 10;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages == null ? null : messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift whenever addMessages inserts at the front.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View conView;
		// No null check is needed here, because getCount returns 0 until messages exists, so no
		// row is requested before then.
		NotifyMessage msg = messages.get(position);
		int type = getItemViewType(position);
		// Each case casts msg to the class that belongs to its type number, so a message whose
		// getType does not match its class fails with ClassCastException. Unknown types get an
		// empty TextView from bindDefault.
		switch (type) {
		case 0:
			conView = bindRichLevelUp((RichLevelUpMessage) msg, convertView);
			break;
		case 1:
			conView = bindLevelUp((LevelUpMessage) msg, convertView);
			break;
		case 2:
			conView = bindRechargeSuccess((RechargeSuccessMessage) msg, convertView);
			break;
		case 3:
			conView = bindRechargeFail((RechargeFailMessage) msg, convertView);
			break;
		case 4:
			conView = bindImportantHelper((ImportantHelperReplaceMessage) msg, convertView);
			break;
		case 5:
			conView = bindLiveOver((LiveOverMessage) msg, convertView);
			break;
		case 6:
		case 7:
			conView = bindRank((RankMessage) msg, convertView);
			break;
		case 8:
		case 9:
			conView = bindGeneral((GeneralMessage) msg, convertView);
			break;
		default:
			conView = bindDefault(msg, convertView);
			break;
		}
		return conView;
	}

	/**
	 * Each optional section is set only when its item is non-null. A section whose item is null
	 * is hidden, so a recycled row does not show the previous message's text and icons for it.
	 */
	private View bindRichLevelUp(RichLevelUpMessage msg, View convertView) {
		RichLevelUpHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the root's layout params are not applied. The tag
			// then carries the holder so that recycled rows skip findViewById.
			convertView = inflater.inflate(R.layout.view_yzgf_rich_levelup_item, null);
			holder = new RichLevelUpHolder(convertView);
			convertView.setTag(holder);
		} else
			holder = (RichLevelUpHolder) convertView.getTag();

		holder.titleView.setText(msg.getTitle());
		holder.timeView.setText(TimeUtils.formatTime(msg.getTime()));
		// timeView gets the formatted timestamp, while msgTime shows the message's own time text.
		holder.msgTime.setText(msg.getMsgTime());
		// Each optional pair is hidden or shown first and filled only when its item exists.
		setSectionVisibility(msg.getReached() != null, holder.currentRichTitle, holder.currentRich);
		if (msg.getReached() != null) {
			holder.currentRichTitle.setText(msg.getReached().title);
			// content is cast to int and mapped to a level icon resource.
			holder.currentRich.setImageResource(LevelResources.getLevelIcon((int) msg.getReached().content));
		}
		setSectionVisibility(msg.getPrivilege() != null, holder.privilegeTitle, holder.privilege);
		if (msg.getPrivilege() != null) {
			holder.privilegeTitle.setText(msg.getPrivilege().title);
			holder.privilege.setText(msg.getPrivilege().content);
		}
		setSectionVisibility(msg.getNextTarget() != null, holder.nextTargetTitle, holder.nextTarget);
		if (msg.getNextTarget() != null) {
			holder.nextTargetTitle.setText(msg.getNextTarget().title);
			// Prefixing "" turns num into a string, because setText with a bare int would be read
			// as a resource id. The icon resource is drawn to the left of the number.
			holder.nextTarget.setText("" + msg.getNextTarget().content.num);
			holder.nextTarget.setCompoundDrawablesWithIntrinsicBounds(msg.getNextTarget().content.icon, 0, 0, 0);
		}
		setSectionVisibility(msg.getRichNextLevel() != null, holder.nextRichTitle, holder.nextRich);
		if (msg.getRichNextLevel() != null) {
			holder.nextRichTitle.setText(msg.getRichNextLevel().title);
			holder.nextRich.setImageResource(LevelResources.getLevelIcon((int) msg.getRichNextLevel().content));
		}
		setSectionVisibility(msg.getPrivilegeRichNextLevel() != null, holder.nextPrivilegeTitle, holder.nextPrivilege);
		if (msg.getPrivilegeRichNextLevel() != null) {
			holder.nextPrivilegeTitle.setText(msg.getPrivilegeRichNextLevel().title);
			holder.nextPrivilege.setText(msg.getPrivilegeRichNextLevel().content);
		}
		// A new listener replaces the previous row's listener on every bind, and it opens the
		// rich-level web page.
		holder.topMsgLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WebViewActivity_.intent(context).url(AppConfig.RICH_LEVEL_URL).start();
			}
		});
		return convertView;
	}

	private void setSectionVisibility(boolean visible, View title, View content) {
		// Applies one visibility to a title and its content so the pair always appears or
		// disappears together.
		int visibility = visible ? View.VISIBLE : View.GONE;
		title.setVisibility(visibility);
		content.setVisibility(visibility);
	}

	private View bindLevelUp(LevelUpMessage msg, View convertView) {
		LevelUpHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_yzgf_levelup_item, null);
			holder = new LevelUpHolder(convertView);
			convertView.setTag(holder);
		} else
			holder = (LevelUpHolder) convertView.getTag();
		holder.titleView.setText(msg.getTitle());
		holder.timeView.setText(TimeUtils.formatTime(msg.getTime()));
		holder.msgTime.setText(msg.getMsgTime());

		// Each optional pair is filled and shown when present and hidden otherwise, so a recycled
		// row never keeps an older message's values.
		if (msg.getLevel() != null) {
			holder.levelTitle.setVisibility(View.VISIBLE);
			holder.level.setVisibility(View.VISIBLE);
			holder.levelTitle.setText(msg.getLevel().title);
			holder.level.setText(msg.getLevel().content);
		} else {
			holder.levelTitle.setVisibility(View.GONE);
			holder.level.setVisibility(View.GONE);
		}
		if (msg.getNextLevelTarget() != null) {
			holder.nextLevelTitle.setVisibility(View.VISIBLE);
			holder.nextLevel.setVisibility(View.VISIBLE);
			holder.nextLevelTitle.setText(msg.getNextLevelTarget().title);
			holder.nextLevel.setText(msg.getNextLevelTarget().content);
		} else {
			holder.nextLevelTitle.setVisibility(View.GONE);
			holder.nextLevel.setVisibility(View.GONE);
		}
		// Null or empty content hides the tips line.
		if (!TextUtils.isEmpty(msg.getContent())) {
			holder.tips.setVisibility(View.VISIBLE);
			holder.tips.setText(msg.getContent());
		} else {
			holder.tips.setVisibility(View.GONE);
		}
		return convertView;
	}

	private View bindImportantHelper(ImportantHelperReplaceMessage msg, View convertView) {
		ImportantHelperHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_yzgf_important_helper_replace_item, null);
			holder = new ImportantHelperHolder(convertView);
			convertView.setTag(holder);
			// tips is looked up only when the layout is first inflated, then kept in the holder
			// for every later reuse.
			holder.tips = (TextView) convertView.findViewById(R.id.tv_tips);
		} else {
			holder = (ImportantHelperHolder) convertView.getTag();
		}
		holder.titleView.setText(msg.getTitle());
		holder.timeView.setText(TimeUtils.formatTime(msg.getTime()));
		// The tips line shows the message's styled string.
		holder.tips.setText(msg.getColorfulString());
		return convertView;
	}

	private View bindRechargeSuccess(RechargeSuccessMessage msg, View convertView) {
		RechargeSuccessHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_yzgf_recharge_success_item, null);
			holder = new RechargeSuccessHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RechargeSuccessHolder) convertView.getTag();
		}
		holder.titleView.setText(msg.getTitle());
		holder.timeView.setText(TimeUtils.formatTime(msg.getTime()));
		// Every item here is read without a null check, so a recharge-success message must carry
		// all of them.
		holder.moneyTitle.setText(msg.getRechargeMoney().title);
		holder.money.setText(msg.getRechargeMoney().content);
		holder.typeTitle.setText(msg.getRechargeType().title);
		holder.type.setText(msg.getRechargeType().content);
		holder.orderTitle.setText(msg.getDealOrder().title);
		holder.order.setText(msg.getDealOrder().content);
		holder.diamondTitle.setText(msg.getRechargeDiamond().title);
		holder.diamond.setText("" + msg.getRechargeDiamond().content.num);
		holder.diamond.setCompoundDrawablesWithIntrinsicBounds(msg.getRechargeDiamond().content.icon, 0, 0, 0);
		// The free-bonus row appears only for a positive amount. For example, num 5 shows the row
		// with "5" and its icon, while num 0 hides the whole layout.
		if (msg.getFreeOfCharge().content.num > 0) {
			holder.freeOfChargeLayout.setVisibility(View.VISIBLE);
			holder.freeTitle.setText(msg.getFreeOfCharge().title);
			holder.free.setText("" + msg.getFreeOfCharge().content.num);
			holder.free.setCompoundDrawablesWithIntrinsicBounds(msg.getFreeOfCharge().content.icon, 0, 0, 0);
		} else {
			holder.freeOfChargeLayout.setVisibility(View.GONE);
		}
		holder.timeTitle.setText(msg.getChargeTime().title);
		holder.time.setText(msg.getChargeTime().content);
		holder.reminderTitle.setText(msg.getKindlyReminder().title);
		holder.reminder.setText(msg.getKindlyReminder().content);
		return convertView;
	}

	private View bindRechargeFail(RechargeFailMessage msg, View convertView) {
		RechargeFailHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_yzgf_recharge_fail_item, null);
			holder = new RechargeFailHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RechargeFailHolder) convertView.getTag();
		}
		holder.titleView.setText(msg.getTitle());
		holder.timeView.setText(TimeUtils.formatTime(msg.getTime()));
		// bindTexts skips null items, which leaves those views with whatever text they held
		// before.
		bindTexts(holder.moneyTitle, holder.money, msg.getRechargeMoney());
		bindTexts(holder.orderTitle, holder.order, msg.getDealOrder());
		bindTexts(holder.causeTitle, holder.cause, msg.getCause());
		bindTexts(holder.rechargeTimeTitle, holder.rechargeTime, msg.getRechargeTime());
		bindTexts(holder.kindlyReminderTitle, holder.kindlyReminder, msg.getKindlyReminder());

		return convertView;
	}

	private View bindLiveOver(LiveOverMessage msg, View convertView) {
		LiveOverHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_yzgf_rich_live_over_item, null);
			holder = new LiveOverHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (LiveOverHolder) convertView.getTag();
		}
		holder.titleView.setText(msg.getTitle());
		holder.timeView.setText(TimeUtils.formatTime(msg.getTime()));
		holder.charmRankChanges.setText(msg.getContent());
		bindTexts(holder.liveDurationTitle, holder.liveDuration, msg.getLiveDuration());
		bindTexts(holder.receivedZhaiquanTitle, holder.receivedZhaiquan, msg.getReceivedZhaiquan());
		bindTexts(holder.onlookersTitle, holder.onlookers, msg.getOnlookers());
		bindTexts(holder.increasedFollowTitle, holder.increasedFollow, msg.getIncreasedFollow());
		// Passing null as the title view fills only the tips text.
		bindTexts(null, holder.liveOverTips, msg.getLiveOverTips());
		// These two lines run after bindTexts, so they overwrite the item titles: the duration
		// title becomes empty and the onlookers title becomes the fixed text 人围观.
		holder.liveDurationTitle.setText("");
		holder.onlookersTitle.setText("人围观");

		// Tapping the gift entry opens the gift news screen.
		holder.receiveGift.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GiftNewsActivity_.intent(context).start();
			}
		});
		return convertView;
	}

	private View bindRank(RankMessage msg, View convertView) {
		RankHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_yzgf_rank_item, null);
			holder = new RankHolder(convertView);
			convertView.setTag(holder);
		} else
			holder = (RankHolder) convertView.getTag();
		holder.timeView.setText(TimeUtils.formatTime(msg.getTime()));
		holder.titleView.setText(msg.getTitle());
		bindTexts(holder.rankTitle, holder.rank, msg.getRank());
		// The color arrives without a leading hash, so "#" is prepended for Color.parseColor. For
		// example, "FF0000" becomes "#FF0000", and a malformed value makes parseColor throw
		// IllegalArgumentException.
		holder.changed.setTextColor(Color.parseColor("#" + msg.getChange().content.color));
		holder.changed.setText(msg.getChange().content.content);
		bindTexts(holder.valueTitle, holder.value, msg.getValue());
		holder.tips.setText(msg.getColorfulString());
		// The left drawable is the level icon for getTopLevel and the right one is an arrow. A 0
		// means no drawable at the top and bottom.
		holder.tips.setCompoundDrawablesWithIntrinsicBounds(LevelResources.getLevelIcon(msg.getTopLevel()), 0, R.mipmap.icon_yz_notify_right_arrow, 0);
		return convertView;
	}

	private View bindGeneral(final GeneralMessage msg, View convertView) {
		PushMessageAdapter.MultiLineViewHolder holder;
		if (convertView == null) {
			// This reuses PushMessageAdapter's multi-line holder, so the view must be a
			// IxneTor_Msg_Multi_Line_View with the fields that holder expects.
			convertView = new IxneTor_Msg_Multi_Line_View(context);
			holder = new PushMessageAdapter.MultiLineViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PushMessageAdapter.MultiLineViewHolder) convertView.getTag();
		}
		holder.title.setText(msg.getTitle());
		holder.content.setText(msg.getContent());
		holder.time.setText(msg.getMsgTime());
		holder.msgTimeText.setText(TimeUtils.formatTime(msg.getTime()));
		// getItems is read without a null check, so a general message must carry a list, though
		// that list may be empty.
		List<NotifyMessage.Item<NotifyMessage.GeneralContent>> list = msg.getItems();
		int size = list.size();
		// One params object serves every item after the first, and its top margin comes from the
		// margin_smaller dimension.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, (int) YzApplication.appContext.getResources().getDimension(R.dimen.margin_smaller), 0, 0);
		// The container is emptied first because a recycled row still holds the previous message's
		// item views.
		holder.itemsContainer.removeAllViews();
		for (int i = 0; i < size; ++i) {
			NotifyMessage.Item<NotifyMessage.GeneralContent> item = list.get(i);
			// A fresh item view is built for each item on every bind, since the container was just
			// cleared.
			IxneTor_Msg_Item_View itemView = new IxneTor_Msg_Item_View(context);
			itemView.contentText.setText(item.content.content);
			itemView.titleText.setText(item.title);
			// A blank color keeps the item view's default. Otherwise "#" plus the code is trimmed
			// and parsed, so "ff8800" becomes "#ff8800".
			if (!TextUtil.isBlank(item.content.color)) {
				itemView.contentText.setTextColor(Color.parseColor(("#" + item.content.color).toString().trim()));
			}
			// the first item gets no top margin
			if (i == 0) {
				holder.itemsContainer.addView(itemView);
			} else {
				holder.itemsContainer.addView(itemView, lp);
			}
		}
		holder.actionArea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only type 9 reacts, by opening the income screen; type 8 and any other type do
				// nothing. msg is final so that this listener can capture it.
				switch (msg.getType()) {
				case 8:
					break;
				case 9:
					MyIncomeActivity_.intent(context).start();
					break;
				default:
					break;
				}
			}
		});
		return convertView;
	}

	private View bindDefault(NotifyMessage msg, View convertView) {
		// Reuses the passed view or creates a blank TextView, and shows nothing from the message.
		return convertView == null ? new TextView(context) : convertView;
	}

	private void bindTexts(TextView tvTitle, TextView tvContent, NotifyMessage.Item<String> item) {
		// Either view may be null to skip it, and a null item leaves both views unchanged.
		if (tvTitle != null && item != null)
			tvTitle.setText(item.title);
		if (tvContent != null && item != null)
			tvContent.setText(item.content);
	}

	public void addMessages(List<NotifyMessage> topMessages) {
		if (messages == null)
			messages = new ArrayList<NotifyMessage>();
		// The caller's list is reversed in place and then inserted at index 0, so existing [C]
		// plus new [A, B] becomes [B, A, C]. Nothing here notifies the list view, so it redraws
		// only after notifyDataSetChanged is called.
		Collections.reverse(topMessages);
		messages.addAll(0, topMessages);
	}

	/**
	 * Holds the time and title views that all notification layouts share. Every layout must use
	 * the ids ixnetor_msg_time and top_msg_title.
	 */
	private static class BaseHolder {
		TextView timeView;
		TextView titleView;
		View itemView;

		public BaseHolder(View convertView) {
			this.itemView = convertView;
			timeView = (TextView) findView(R.id.ixnetor_msg_time);
			titleView = (TextView) findView(R.id.top_msg_title);
		}

		View findView(int id) {
			// Lookups are relative to the row root, so an id only needs to be unique within one
			// layout.
			return itemView.findViewById(id);
		}
	}

	private static class RichLevelUpHolder extends BaseHolder {
		/**
		 * The message's time text from top_msg_time, kept separate from the formatted timestamp in
		 * timeView.
		 */
		TextView msgTime;
		TextView currentRichTitle;
		ImageView currentRich;
		TextView privilegeTitle;
		TextView privilege;
		TextView nextTargetTitle;
		TextView nextTarget;
		TextView nextRichTitle;
		ImageView nextRich;
		TextView nextPrivilegeTitle;
		TextView nextPrivilege;
		/**
		 * The clickable area whose listener opens the rich-level page.
		 */
		LinearLayout topMsgLayout;

		public RichLevelUpHolder(View convertView) {
			super(convertView);
			msgTime = (TextView) findView(R.id.top_msg_time);
			currentRichTitle = (TextView) findView(R.id.tv_current_rich_title);
			currentRich = (ImageView) findView(R.id.iv_current_rich);
			privilegeTitle = (TextView) findView(R.id.tv_privilege_title);
			privilege = (TextView) findView(R.id.tv_privilege);
			nextTargetTitle = (TextView) findView(R.id.tv_next_level_target_title);
			nextTarget = (TextView) findView(R.id.tv_next_level_target);
			nextRichTitle = (TextView) findView(R.id.tv_next_level_rich_title);
			nextRich = (ImageView) findView(R.id.iv_next_level_rich);
			nextPrivilegeTitle = (TextView) findView(R.id.tv_next_level_privilege_title);
			nextPrivilege = (TextView) findView(R.id.tv_next_level_privilege);
			topMsgLayout = (LinearLayout) findView(R.id.ll_top_msg);
		}

	}

	private static class LevelUpHolder extends BaseHolder {
		TextView msgTime;
		TextView levelTitle;
		TextView level;
		TextView nextLevelTitle;
		TextView nextLevel;
		TextView tips;

		public LevelUpHolder(View convertView) {
			super(convertView);
			msgTime = (TextView) findView(R.id.top_msg_time);
			levelTitle = (TextView) findView(R.id.tv_current_level_title);
			level = (TextView) findView(R.id.tv_current_level);
			nextLevelTitle = (TextView) findView(R.id.tv_next_level_title);
			nextLevel = (TextView) findView(R.id.tv_next_level);
			// Uses the tv_tips id, which the rank and helper layouts also use.
			tips = (TextView) findView(R.id.tv_tips);
		}
	}

	private static class RechargeSuccessHolder extends BaseHolder {
		TextView moneyTitle;
		TextView money;
		TextView typeTitle;
		TextView type;
		TextView orderTitle;
		TextView order;
		TextView diamondTitle;
		TextView diamond;
		/**
		 * The whole container is hidden when the free amount is not positive.
		 */
		RelativeLayout freeOfChargeLayout;
		TextView freeTitle;
		TextView free;
		TextView timeTitle;
		TextView time;
		TextView reminderTitle;
		TextView reminder;

		public RechargeSuccessHolder(View convertView) {
			super(convertView);
			moneyTitle = (TextView) findView(R.id.tv_recharge_money_title);
			money = (TextView) findView(R.id.tv_recharge_money);
			typeTitle = (TextView) findView(R.id.tv_recharge_type_title);
			type = (TextView) findView(R.id.tv_recharge_type);
			orderTitle = (TextView) findView(R.id.tv_deal_order_title);
			order = (TextView) findView(R.id.tv_deal_order);
			diamondTitle = (TextView) findView(R.id.tv_recharge_diamond_title);
			diamond = (TextView) findView(R.id.tv_recharge_diamond);
			freeOfChargeLayout = (RelativeLayout) findView(R.id.rl_free_of_charge);
			freeTitle = (TextView) findView(R.id.tv_free_of_charge_title);
			free = (TextView) findView(R.id.tv_free_of_charge);
			timeTitle = (TextView) findView(R.id.tv_recharge_time_title);
			time = (TextView) findView(R.id.tv_recharge_time);
			reminderTitle = (TextView) findView(R.id.tv_kindly_reminder_title);
			reminder = (TextView) findView(R.id.tv_kindly_reminder);
		}
	}

	private static class RechargeFailHolder extends BaseHolder {
		/**
		 * Each field pair holds a title view and its value view, which bindTexts fills together.
		 */
		TextView moneyTitle, money;
		TextView orderTitle, order;
		TextView causeTitle, cause;
		TextView rechargeTimeTitle, rechargeTime;
		TextView kindlyReminderTitle, kindlyReminder;

		public RechargeFailHolder(View convertView) {
			super(convertView);
			moneyTitle = (TextView) findView(R.id.tv_recharge_money_title);
			money = (TextView) findView(R.id.tv_recharge_money);
			orderTitle = (TextView) findView(R.id.tv_deal_order_title);
			order = (TextView) findView(R.id.tv_deal_order);
			causeTitle = (TextView) findView(R.id.tv_cause_title);
			cause = (TextView) findView(R.id.tv_cause);
			rechargeTimeTitle = (TextView) findView(R.id.tv_recharge_time_title);
			rechargeTime = (TextView) findView(R.id.tv_recharge_time);
			kindlyReminderTitle = (TextView) findView(R.id.tv_kindly_reminder_title);
			kindlyReminder = (TextView) findView(R.id.tv_kindly_reminder);
		}
	}

	private static class ImportantHelperHolder extends BaseHolder {
		/**
		 * Not set by the constructor; bindImportantHelper fills it right after creating the
		 * holder.
		 */
		TextView tips;

		public ImportantHelperHolder(View convertView) {
			super(convertView);
		}
	}

	private static class LiveOverHolder extends BaseHolder {
		TextView liveDurationTitle, liveDuration;
		TextView receivedZhaiquanTitle, receivedZhaiquan;
		TextView onlookersTitle, onlookers;
		TextView increasedFollowTitle, increasedFollow;
		TextView charmRankChanges;
		TextView receiveGift, liveOverTips;

		public LiveOverHolder(View convertView) {
			super(convertView);
			liveDurationTitle = (TextView) findView(R.id.tv_live_duration_title);
			liveDuration = (TextView) findView(R.id.tv_live_duration);
			receivedZhaiquanTitle = (TextView) findView(R.id.tv_received_zhaiquan_title);
			// The cast checks that the layout uses YzTextView here, although the field keeps the
			// TextView type.
			receivedZhaiquan = (YzTextView) findView(R.id.ytv_received_zhaiquan);
			onlookersTitle = (TextView) findView(R.id.tv_onlookers_title);
			onlookers = (TextView) findView(R.id.tv_onlookers);
			increasedFollowTitle = (TextView) findView(R.id.tv_increased_follow_title);
			increasedFollow = (YzTextView) findView(R.id.ytv_increased_follow);
			charmRankChanges = (TextView) findView(R.id.tv_charm_rank_changes);
			receiveGift = (TextView) findView(R.id.tv_receive_gift);
			liveOverTips = (TextView) findView(R.id.tv_live_over_tips);
		}
	}

	private static class RankHolder extends BaseHolder {
		TextView rankTitle, rank;
		/**
		 * Both its text and its color come from the message's change item.
		 */
		TextView changed;
		TextView valueTitle, value;
		TextView tips;

		public RankHolder(View convertView) {
			super(convertView);
			rankTitle = (TextView) findView(R.id.tv_rank_title);
			rank = (TextView) findView(R.id.tv_rank);
			changed = (TextView) findView(R.id.tv_changed);
			valueTitle = (TextView) findView(R.id.tv_value_title);
			value = (TextView) findView(R.id.tv_value);
			tips = (TextView) findView(R.id.tv_tips);
		}
	}

}
