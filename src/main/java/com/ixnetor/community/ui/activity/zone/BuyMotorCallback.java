/*
 * Turns the reply to a motor purchase into feedback on MotoringStoreActivity. The store event is
 * posted at once, but the account event is posted only from the sync listener's onSuccess, so it
 * comes after a successful sync. When the lack dialog opens, the callback writes it into the
 * activity's dialog field. A network failure and any unhandled code both end in a toast.
 */
package com.ixnetor.community.ui.activity.zone;

import android.view.View;

import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.eventbus.MotoringEvent;
import com.ixnetor.community.entity.eventbus.UpdateAccountEvent;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.helper.UserInfoSyncListener;
import com.ixnetor.community.helper.UserInfoSyncer;
import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 买座驾的结果：成功后通知座驾仓库刷新（MotoringEvent 300），同步余额并通知余额变化（603），钻石不够时提示
 */
class BuyMotorCallback extends HttpCallback2<BaseResponse> {
    final MotoringStoreActivity activity;
    final int mid;
    /**
     * Only read for the lack-diamond dialog, where it is cast to float.
     */
    final double price;

    BuyMotorCallback(MotoringStoreActivity activity, int mid, double price) {
        this.activity = activity;
        this.mid = mid;
        this.price = price;
    }

    @Override
    public void onFailure() {
        ToastUtil.showConnectError();
    }

    @Override
    public void onSuccess(BaseResponse result) {
        // Code -100 is checked only when httpRequestSuccess is false.
        if (result.httpRequestSuccess()) {
            ToastUtil.showToast("购买成功");
            EventBus.getDefault().post(new MotoringEvent(MotoringEvent.BUY_MOTORING_EVENT));
            UserInfoSyncer.sync(new UserInfoSyncListener() {
                @Override
                public void onSuccess(SyncMeResp.UserEntity user) {
                    EventBus.getDefault().post(new UpdateAccountEvent(603));
                }
            });
        } else if (result.code == -100) {
            // One listener serves both dialog buttons, so either button just asks the activity to
            // dismiss its dialog.
            final View.OnClickListener dismiss = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.dismissCustomDialog();
                }
            };
            // The dialog is stored in the activity's field, so the activity, not this callback,
            // holds it afterwards.
            activity.dialog = DialogUtils.showLackDiamondDialog(activity, (float) price, 0, dismiss, dismiss);
        } else {
            result.toastDetail();
        }
    }
}
