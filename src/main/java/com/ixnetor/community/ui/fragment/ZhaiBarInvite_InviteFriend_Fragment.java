/*
 * Shows three invite choices for a bar and reacts to taps on them. onCreateView inflates the
 * layout, and initViews finds the three item views and makes this fragment their one click
 * listener; onClick picks the action by view id, either opening the contacts screen or handing
 * share content to ShareManager with a channel code.
 */
package com.ixnetor.community.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.R;
import com.ixnetor.community.share.ImageShareContent;
import com.ixnetor.community.share.ShareManager;
import com.ixnetor.community.helper.ShareContentFactory;
import com.ixnetor.community.ui.activity.ContactsActivity_;
import com.ixnetor.community.ui.activity.ZhaiBarDetail;
import com.ixnetor.community.ui.view.RoomInviteInviteFriendItemView;
import com.ixnetor.community.utils.UserSession;

/**
 * 寨吧邀请：手机联系人、QQ好友、微信好友
 */
public class ZhaiBarInvite_InviteFriend_Fragment extends Fragment implements View.OnClickListener {

    private RoomInviteInviteFriendItemView phoneContactsItem;
    private RoomInviteInviteFriendItemView qqFriendItem;
    private RoomInviteInviteFriendItemView weichatFriendItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_room_invite__invite_friend, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Each findViewById result is cast and used at once, so the layout must hold all three ids as
     * RoomInviteInviteFriendItemView.
     */
    private void initViews(View rootView) {
        phoneContactsItem = (RoomInviteInviteFriendItemView) rootView.findViewById(R.id.phone_contacts_item);
        qqFriendItem = (RoomInviteInviteFriendItemView) rootView.findViewById(R.id.qq_friend_item);
        weichatFriendItem = (RoomInviteInviteFriendItemView) rootView.findViewById(R.id.weichat_friend_item);
        phoneContactsItem.setOnClickListener(this);
        qqFriendItem.setOnClickListener(this);
        weichatFriendItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any other id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.phone_contacts_item:
                ContactsActivity_.intent(getContext()).start();
                break;
            case R.id.qq_friend_item:
                // 4 and 1 are the share channel codes passed to ShareManager for QQ and WeChat.
                ShareManager.getInstance().share(getShareInfo(), 4);
                break;
            case R.id.weichat_friend_item:
                ShareManager.getInstance().share(getShareInfo(), 1);
                break;
        }
    }

    /**
     * The bar is the one whose detail opened ZhaiBarInvite (ZhaiBarDetail.barId).
     */
    private ImageShareContent getShareInfo() {
        // Built anew on each tap, so the nickname and the static bar id are read at that moment;
        // UserSession.getUser() must return a user, as its nickname is read with no null check.
        return ShareContentFactory.buildShareContent(UserSession.getUser().nickname, String.valueOf(ZhaiBarDetail.barId));
    }
}
