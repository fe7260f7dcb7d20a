/*
 * Drives the on-screen gift popup for gifts taken from a GiftQueue. process marks a hand-over as
 * pending, posts showNext to the main thread when currentGift is set, then sleeps 400 ms. showNext
 * resets the view and, for a count of one, plays a scale-in first; otherwise it goes straight to
 * the number animation. When the number animation ends, currentGift is cleared unless another
 * hand-over is pending, and the thread waiting on popupQueue.lock is notified. Separately, a hide
 * is scheduled two seconds after the numbers start, sliding and fading the popup off.
 */
package com.ixnetor.community.ui.view.giftanimation.giftpopup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.ui.view.giftanimation.GiftQueue;
import com.ixnetor.community.utils.AnimatorUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.ScreenUtils;

public class GiftPopupAnimator extends GiftQueue {
    private GiftPopupView popupView;
    private Animator showAnimator;
    private Animator hideAnimator;
    private PopupHandler handler;
    /**
     * Set by process and cleared by showNext; while it is true, the end of the number animation
     * leaves currentGift alone, so the gift just handed over is not lost.
     */
    private boolean pending;
    private GiftPopupQueue popupQueue;

    /**
     * Guards showNext; the number-animation callback and stop lock this object instead.
     */
    private Object lock = new Object();


    // 构造函数
    public GiftPopupAnimator(GiftPopupQueue popupQueue, GiftPopupView view) {
        this.popupQueue = popupQueue;
        popupView = view;
        // Bound to the main looper, so posted showNext calls and the delayed hide run on the UI
        // thread, where views may be touched.
        handler = new PopupHandler(Looper.getMainLooper());
    }

    @Override
    public synchronized void stop() {
        super.stop();
        // Drops queued show and hide work, and nulling popupView then makes any late callback skip
        // the UI.
        handler.removeCallbacksAndMessages(null);
        popupView = null;
    }


    @Override
    protected void process(final GiftBean giftBean) throws InterruptedException {
        pending = true;
        if (currentGift != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showNext();
                }
            });
        }
        Thread.sleep(400);
    }

    @Override
    public void reset() {
        super.reset();
        if (popupView != null) {
            popupView.setVisibility(View.GONE);
        }
    }

    private void showNext() {
        synchronized (lock) {
            pending = false;
            // Cancelling the scheduled hide and any running hide animation keeps a new gift from
            // being slid off; removeCallbacksAndMessages(null) also drops any other showNext still
            // posted.
            handler.cancelHide();
            if (hideAnimator != null) {
                hideAnimator.cancel();
            }
            if (currentGift != null && popupView != null) {
                GiftBean bean = currentGift;
                popupView.setVisibility(View.VISIBLE);
                ViewCompat.setTranslationX(popupView, 0); // 重置位移
                ViewCompat.setAlpha(popupView, 1); // 重置透明度
                // Only a single gift plays the scale-in, whose listener then makes the content
                // visible and starts the numbers; larger counts show the content and numbers at
                // once.
                if (bean.getNum() == 1) {
                    bindPopup(bean);
                    playShowAnimation(new ShowAnimationListener(bean));
                } else {
                    popupView.setVisible(true);
                    bindPopup(bean);
                    showGiftNumbers(bean);
                }
            }
        }
    }

    /**
     * 隐藏操作
     */
    private void hidePopup() {
        // Slides the popup right by a full screen width while fading alpha from 1 to 0 over 700
        // ms, then hides it and its children; showNext cancels this if a gift arrives meanwhile.
        Animator translationX = AnimatorUtils.translationXAnimator(
                popupView,
                0,
                ScreenUtils.getScreenWidth(YzApplication.appContext));
        Animator alpha = AnimatorUtils.alphaAnimator(popupView, 1, 0);
        hideAnimator = AnimatorUtils.playAnimators(
                700,
                new LinearInterpolator(),
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (popupView != null) {
                            popupView.setVisibility(View.GONE);
                            popupView.setVisible(false);
                        }
                    }
                },
                translationX, alpha
        );
    }


    /**
     * 显示操作
     *
     * @param listener 动画回调
     */
    private void playShowAnimation(Animator.AnimatorListener listener) {
        // Built once and reused: the content root scales on X from 0 to 1 in 200 ms, around a
        // pivot set from the gift_pop_heigt_half dimension.
        if (showAnimator == null) {
            ViewCompat.setPivotX(popupView.getContentRootView(), YzApplication.appContext.getResources().getDimension(R.dimen.gift_pop_heigt_half));
            Animator scale1 = ObjectAnimator.ofFloat(popupView.getContentRootView(), "scaleX", 0, 1);
            AnimatorSet animatorSet = new AnimatorSet();
            AnimatorSet aniSet = new AnimatorSet();
            animatorSet.playTogether(
                    scale1
            );
            animatorSet.setDuration(200);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

            aniSet.play(animatorSet);
            aniSet.setTarget(popupView.getContentRootView());
            showAnimator = aniSet;
        }
        // The previous listener is replaced on every call.
        showAnimator.removeAllListeners();
        showAnimator.addListener(listener);
        showAnimator.start();
    }

    /**
     * 绑定数据
     *
     * @param bean 礼物数据
     */
    private void bindPopup(GiftBean bean) {
        // fromTextColor goes in as the level argument of setFromText.
        popupView.setFromText(bean.getFromText(), bean.getFromTextColor());
        popupView.setGiftName(bean.getGiftName());
        popupView.setGiftUrl(bean.giftUrl);
        popupView.setHeadUrl(bean.getHeadUrl());
        popupView.setNewer(bean.isNewer());
    }


    /**
     * 显示礼物动画数目
     *
     * @param bean 礼物数据
     */
    private void showGiftNumbers(GiftBean bean) {
        if (bean != null && popupView != null) {
            popupView.showNumber(bean.getNum(), bean.getCombo(), new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    synchronized (GiftPopupAnimator.this) {
                        // Keeps currentGift when process has handed over another gift that
                        // showNext has not yet consumed.
                        if (!pending) {
                            currentGift = null;
                        }
                    }
                    // Wakes the queue thread waiting on popupQueue.lock so it can take the next gift.
                    synchronized (popupQueue.lock) {
                        popupQueue.lock.notify();
                    }
                }
            });
            // The hide is scheduled when the number animation starts, not when it ends, so the
            // popup leaves 2 s after it appears unless showNext cancels it first.
            handler.scheduleHide(2000);
        } else {
            Logger.logInfo("giftPopupView == null || giftBean == null");
        }
    }

    private class PopupHandler extends Handler {
        public PopupHandler(Looper looper) {
            super(looper);
        }

        public void scheduleHide(int delay) {
            // handleMessage does not check the what value, so any message sent to this handler
            // hides the popup.
            sendEmptyMessageDelayed(291, delay);
        }

        public void cancelHide() {
            // Removes every callback and message on this handler, not only the pending hide.
            removeCallbacksAndMessages(null);
        }

        @Override
        public void handleMessage(Message msg) {
            if (popupView != null) {
                hidePopup();
            }
        }
    }

    private class ShowAnimationListener extends AnimatorListenerAdapter {
        /**
         * The bean captured when the show started, so the numbers shown match that gift even if
         * currentGift changes during the 200 ms scale.
         */
        private GiftBean gift;

        public ShowAnimationListener(GiftBean gift) {
            this.gift = gift;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (popupView != null) {
                popupView.setVisible(true);
                showGiftNumbers(gift);
            }
        }
    }
}
