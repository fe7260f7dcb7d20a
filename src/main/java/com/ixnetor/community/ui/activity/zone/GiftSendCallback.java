/*
 * Receives the acknowledged gift message after GiftDialogHelper sends a gift from the profile,
 * stores it in the IM history under the viewed user's id and posts it as a SingleMsgEvent through
 * the activity.
 */
package com.ixnetor.community.ui.activity.zone;

import com.ixnetor.community.im.ImManager;
import com.ixnetor.community.utils.GiftSendListener;
import com.ixnetor.community.entity.eventbus.SingleMsgEvent;
import com.ixnetor.community.entity.im.chat.core.chat.SingleGiftMessage;

class GiftSendCallback implements GiftSendListener {
	final OtherZoneHomeActivity activity;

	GiftSendCallback(OtherZoneHomeActivity otherZoneHomeActivity) {
		this.activity = otherZoneHomeActivity;
	}

	@Override
	public void onGiftSent(SingleGiftMessage ackPkt) {
		ImManager.getInstance().addMessage(activity.uid, ackPkt);
		activity.post(new SingleMsgEvent(ackPkt));
	}
}
