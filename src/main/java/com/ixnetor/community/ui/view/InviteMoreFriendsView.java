/*
 * Shows an invite panel whose centered grid offers four share targets, plus a thin divider. The
 * grid and divider are sized to a fraction of the screen width. The grid's adapter builds one item
 * view per entry in mShareItems. The shared YzShareManager singleton is set up with a title, body
 * text, a URL that ends in the user's uid, and a result listener. Tapping an item's icon switches
 * on that item's platform code: it either calls one of the manager's share methods or starts the
 * address-list activity. showPriorView and shoNextView swap the panel's content between the invite
 * layout and a blank spacer.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.ixnetor.community.R;
import com.ixnetor.community.helper.YzShareManager;
import com.ixnetor.community.ui.activity.InviteAddressListFriendActivity;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.DensityUtil;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.YzToastUtils;

import java.util.ArrayList;

public class InviteMoreFriendsView extends LinearLayout {

	/**
	 * Platform code for the address-list entry. It differs from the codes 0, 2 and 4 given to the
	 * other entries, so the switch in onClick can tell it apart.
	 */
	private static final int ADDRESS_LIST = 10;// 通讯录
	private EquationalLinearLayout mEquationalLinearLayout;
	/**
	 * Created when the field is initialized, before init runs. As an inner class it reads
	 * mShareItems from this view on every getCount and getView call.
	 */
	private EquationalLinearLayout.EquationalAdapter mShareAdapter = new ShareListAdapter();
	private ArrayList<ShareItem> mShareItems;
	private View mInviteFriendView;

	public InviteMoreFriendsView(Context context) {
		super(context);
		init();
	}

	public InviteMoreFriendsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Inflated with no parent, so the layout params below must be set by hand before addView.
		mInviteFriendView = inflate(getContext(), R.layout.view_invite_more_friends, null);
		mEquationalLinearLayout = (EquationalLinearLayout) mInviteFriendView.findViewById(R.id.equationLayout);
		View viewLine = mInviteFriendView.findViewById(R.id.view_line);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mInviteFriendView.setLayoutParams(params);

		LinearLayout.LayoutParams equalLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The grid's width is 4.8/7 of the screen width. For a 1080 px screen that is 1080 * 4.8 /
		// 7 = 740.57, and the int cast makes it 740. The divider below uses the same formula so
		// that the two line up.
		equalLayoutParam.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 4.8 / 7);
		equalLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
		mEquationalLinearLayout.setLayoutParams(equalLayoutParam);

		// A divider 1 px high, centered, as wide as the grid.
		LinearLayout.LayoutParams viewLineLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 1);
		viewLineLayoutParam.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 4.8 / 7);
		viewLineLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
		viewLine.setLayoutParams(viewLineLayoutParam);
		// The inflated layout must be added before initShareItems runs, because that method
		// attaches the adapter to the grid found inside this layout.
		this.addView(mInviteFriendView);
		initShareItems();
		initShareManager();

	}

	/**
	 * Reattaches the layout kept in mInviteFriendView, so switching back does not inflate it
	 * again.
	 */
	public void showPriorView() {
		this.removeAllViews();
		this.addView(mInviteFriendView);
	}

	/**
	 * 显示非默认视图
	 */
	public void shoNextView() {
		// Replaces the content with an empty TextView 20 dp high that acts only as a spacer.
		this.removeAllViews();
		TextView textView = new TextView(getContext());
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 20f)));
		this.addView(textView);
	}

	/**
	 * 初始化分享配置
	 */
	private void initShareManager() {
		// init() is called before the setters, and every call goes to the same singleton instance
		// that onClick later uses to share.
		YzShareManager.getInstance().init();
		YzShareManager.getInstance().setShareTitle("和我用[压寨]聊天吧！");
		YzShareManager.getInstance().setShareContent("我在压寨，这里用全动作方式聊天喔...");
		// The uid is read once, when this view is constructed. A later change of account does not
		// update this URL until a new view runs initShareManager.
		YzShareManager.getInstance().setShareUrl("http://api.chat-share.example/share/chat/" + AccountInfo.getInstance().getUid());
		// A successful share shows a toast; a failure is only written to the debug log.
		YzShareManager.getInstance().setOnShareResultListener(new YzShareManager.OnShareResultListener() {

			@Override
			public void success(Platform platform) {
				YzToastUtils.show(getContext(), "分享成功");
			}

			@Override
			public void fail(String result) {
				LogUtils.debug(result);
			}
		});
	}

	private void initShareItems() {
		mShareItems = new ArrayList<ShareItem>();
		// Each entry pairs a platform code with an icon drawable and a title string resource. List
		// order is display order, because adapter positions index this list.
		ShareItem item = new ShareItem(0, R.drawable.selector_friend_weixin, R.string.friends_weixin);
		mShareItems.add(item);
		ShareItem item1 = new ShareItem(2, R.drawable.selector_friend_qq, R.string.friends_qq);
		mShareItems.add(item1);
		ShareItem item2 = new ShareItem(4, R.drawable.selector_friend_weibo, R.string.friends_weibo);
		mShareItems.add(item2);
		ShareItem item3 = new ShareItem(ADDRESS_LIST, R.drawable.selector_address_list, R.string.address_list);
		mShareItems.add(item3);
		// The list is filled before the adapter is attached, so any count or view the adapter
		// gives already sees all four entries.
		mEquationalLinearLayout.setAdapter(mShareAdapter);
	}

	private class ShareItem {
		int platform;
		int icon;
		int title;

		public ShareItem(int platform, int icon, int title) {
			this.platform = platform;
			this.icon = icon;
			this.title = title;
		}

	}

	/**
	 * One instance serves both as the grid's adapter and as the click listener for every icon.
	 */
	private class ShareListAdapter implements EquationalLinearLayout.EquationalAdapter, android.view.View.OnClickListener {

		@Override
		public int getCount() {
			return mShareItems.size();
		}

		@Override
		public View getView(int position, ViewGroup parent) {
			// Inflated against the parent for layout params, but not attached to it; the grid adds
			// the returned view.
			View view = LayoutInflater.from(getContext()).inflate(R.layout.view_share_item, parent, false);
			ImageView iconView = (ImageView) view.findViewById(R.id.iv_icon);
			TextView titleView = (TextView) view.findViewById(R.id.tv_title);
			iconView.setImageResource(mShareItems.get(position).icon);
			titleView.setText(mShareItems.get(position).title);
			titleView.setTextColor(Color.BLACK);
			// Storing the entry in the tag lets onClick recover it without knowing the position.
			iconView.setTag(mShareItems.get(position));
			// Only the icon is clickable; taps on the title do nothing.
			iconView.setOnClickListener(this);
			return view;
		}

		@Override
		public void onClick(View v) {
			ShareItem item = (ShareItem) v.getTag();
			// Codes that match no case are ignored.
			switch (item.platform) {
				case ADDRESS_LIST:
					Intent intent = new Intent(getContext(), InviteAddressListFriendActivity.class);
					getContext().startActivity(intent);
					break;
				case 4:
					YzShareManager.getInstance().shareAppToWeibo(getContext());
					break;
				case 2:
					YzShareManager.getInstance().shareAppToQQ(getContext());
					break;
				case 0:
					YzShareManager.getInstance().shareAppToWeichat(getContext());
					break;
				default:
					break;
			}
		}

	}

}
