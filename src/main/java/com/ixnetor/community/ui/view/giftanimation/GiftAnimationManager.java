/*
 * Routes each incoming gift by combo, either to the full-screen GiftAnimationController or to a
 * GiftPopupQueue over the given popup views. The controller's worker starts in the constructor,
 * and release stops both queues.
 */
package com.ixnetor.community.ui.view.giftanimation;

import android.app.Activity;

import com.ixnetor.community.ui.view.giftanimation.giftpopup.GiftBean;
import com.ixnetor.community.ui.view.giftanimation.giftpopup.GiftPopupQueue;
import com.ixnetor.community.ui.view.giftanimation.giftpopup.GiftPopupView;

public class GiftAnimationManager {

    private Activity activity;
    private GiftPopupQueue popupQueue;
    private GiftAnimationController controller;

    public GiftAnimationManager(Activity activity, GiftPopupView[] views) {
        this.activity = activity;
        popupQueue = new GiftPopupQueue(views);
        controller = new GiftAnimationController(activity);
        controller.start();
    }

    public void release() {
        popupQueue.stop();
        controller.stop();
    }

    public boolean isShowing() {
        return controller.isShowing();
    }

    public void addGift(GiftBean gift) {
        // Combo 3 or less goes to the controller after popupQueue.release(). A higher combo goes
        // to the popup queue only while the controller has nothing queued or playing; otherwise it
        // is dropped. E.g. a combo-5 gift arriving during a lobster animation is not shown.
        if (gift.getCombo() <= 3) {
            popupQueue.release();
            try {
                controller.enqueue(gift);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            //等级大于3时，仅在动画队列空闲时交给弹窗队列显示
            if (controller.getSize() == 0 && controller.getCurrentGift() == null) {
                if (!popupQueue.isRunning()) {
                    popupQueue.start();
                }
                popupQueue.enqueue(gift);
            }
        }
    }
}
