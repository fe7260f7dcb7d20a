/*
 * Plays full-screen gift animations one at a time, with a user bar that scales in before an
 * animation and out after it. The GiftQueue worker thread calls process, which posts a UI task
 * that builds the GiftAnimation for the gift id. For the six animated ids the worker then blocks
 * on waitLock until onEnd, HideListener or clearQueue notifies it. enqueue filters gifts by combo
 * against minLevel and may stop the current animation and empty the queue. onEnd chooses between
 * hiding the bar and going straight on to the next equal gift, and worker and UI thread share
 * currentGift, currentAnimation, animating and minLevel.
 */
package com.ixnetor.community.ui.view.giftanimation;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.ixnetor.community.R;
import com.ixnetor.community.entity.netbean.GiftHotData;
import com.ixnetor.community.surface_animation.animation.GiftAnimation;
import com.ixnetor.community.surface_animation.base.WorldSurfaceView;
import com.ixnetor.community.ui.view.GiftUserBarView;
import com.ixnetor.community.ui.view.giftanimation.cheers.CheersAnimationView;
import com.ixnetor.community.ui.view.giftanimation.giftpopup.GiftBean;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.UniqueBlockingQueue;

import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 礼物动画处理控制器
 */
public class GiftAnimationController extends GiftQueue
        implements GiftAnimation.OnEndListener {
    /**
     * Assigned only when the constructor inflates layout_gift_anim into the activity's content
     * frame.
     */
    protected View rootView;
    //用到surfaceview控件
    protected WorldSurfaceView surfaceView;
    //动画播放对象
    private GiftAnimation currentAnimation;
    //动画播放状态
    private boolean animating;
    //最小等级，大于该等级的礼物将被屏蔽
    private int minLevel = Integer.MAX_VALUE;
    private Activity activity;
    /**
     * The bar's most recently started show animator; the UI task in process cancels it before
     * starting a new one.
     */
    private Animator currentAnimator;
    /**
     * Only process takes this lock, and only around posting the UI task; it is released before the
     * worker waits on waitLock.
     */
    private ReentrantLock animationLock = new ReentrantLock();
    /**
     * The worker waits on this monitor after a gift with an animation; onEnd, HideListener and
     * clearQueue notify it to let the next gift through.
     */
    private Object waitLock = new Object();
    private GiftUserBarView userBar;

    /**
     * Inflates layout_gift_anim into the content frame unless a world_surface_view is already
     * there, then finds the surface view and the user bar and installs the queue's matcher.
     */
    public GiftAnimationController(Activity activity) {
        this.activity = activity;
        FrameLayout root = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (root.findViewById(R.id.world_surface_view) == null) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.layout_gift_anim, root);
        }
        surfaceView = (WorldSurfaceView) rootView.findViewById(R.id.world_surface_view);
        userBar = (GiftUserBarView) rootView.findViewById(R.id.user_bar);
        /*
         * 设置队列中移除等情况时的比较器
         */
        queue.setMatcher(new UniqueBlockingQueue.Matcher<GiftBean, GiftBean>() {

            //判断是否应该移除的情况，如果压入礼物数为1 或与队列中的某个礼物相同，并且礼物个数小于该礼物的接受礼物个数
            @Override
            public boolean shouldRemove(GiftBean gift, GiftBean putGift) {
                // && binds tighter than ||, so this matches whenever the new gift has num 1, or
                // when the queued gift equals it with a num no larger. E.g. queued A×3 and new A×5
                // match; queued A×3 and new A×2 do not.
                return putGift.getNum() == 1 || gift.equals(putGift) && gift.getNum() <= putGift.getNum();
            }

            //礼物相等就移除
            @Override
            public boolean isSame(GiftBean gift, GiftBean putGift) {
                return gift.equals(putGift);
            }
        });
    }

    /**
     * 礼物入队
     *
     * @param gift 压入队列的礼物
     * @throws InterruptedException
     */
    @Override
    public void enqueue(final GiftBean gift) throws InterruptedException {
        Logger.logInfo("礼物入队-->>" + gift.toString());
        // Combo is the level checked against minLevel. E.g. with minLevel 3, combo 5 is dropped
        // and combo 3 is queued; combo 1 sets minLevel to 1, stops the current animation and
        // empties the queue before it is queued.
        final int level = gift.getCombo();
        //如果压入礼物等级高于最低等级，则不播放该礼物。
        if (level <= minLevel) {
            //如果压入礼物等级低于最低等级，更新最低礼物等级，并停止当前动画播放
            if (level < minLevel) {
                minLevel = level;
                if (currentAnimation != null) {
                    // The listener is removed first, so an end callback caused by this stop does
                    // not reach onEnd.
                    currentAnimation.setOnEndListener(null);
                    currentAnimation.stop();
                }
                //清空队列；
                clearQueue();
            }
            //如果压入礼物数量为1,动画播放状态为false
            if (gift.getNum() == 1) {
                // A gift with num 1 resets animating, so the bar-count update below is skipped for
                // it.
                animating = false;
            }
            //礼物与用户bar上的礼物相同且数量更多时，更新用户bar上的礼物数量
            if (isSameAsUserBar(gift) && animating) {
                Logger.logInfo("gift animation user bar change num!");
                userBar.setGiftNum(gift);
            }
            super.enqueue(gift);
        }
    }


    /**
     * @param gift 当前礼物
     * @return 礼物是否等于用户礼物条的礼物
     */
    private boolean isSameAsUserBar(GiftBean gift) {
        // getGiftBean is null when no gift is bound to the bar, which makes this false.
        return userBar.getGiftBean() != null && userBar.getGiftBean().equals(gift) && gift.getNum() > userBar.getGiftBean().getNum();
    }

    /**
     * @return 是否有正在显示的礼物
     */
    public boolean isShowing() {
        // True from the moment the worker takes a gift until process, onEnd or HideListener sets
        // currentGift back to null.
        return currentGift != null;
    }

    /**
     * 创建显示动画
     * @return
     */
    private Animator createShowAnimator() {
        // Runs 0 to 1 over 1000 ms and applies the value to scale and alpha together, so the bar
        // grows in from invisible; createHideAnimator uses the same mapping from 1 to 0.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                ViewCompat.setScaleX(userBar, value);
                ViewCompat.setScaleY(userBar, value);
                ViewCompat.setAlpha(userBar, value);
            }
        });
        animator.setDuration(1000);
        return animator;
    }

    /**
     * 创建隐藏动画
     * @return
     */
    private Animator createHideAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                ViewCompat.setScaleX(userBar, value);
                ViewCompat.setScaleY(userBar, value);
                ViewCompat.setAlpha(userBar, value);
            }
        });
        animator.setDuration(1000);
        return animator;
    }

    /**
     * 礼物动画出队
     * @param gift
     * @throws InterruptedException
     */
    @Override
    protected void process(final GiftBean gift) throws InterruptedException {
        Logger.logInfo("礼物出队-->>" + gift);
        // True only for the six ids that have an animation; any other id builds nothing, and
        // process clears currentGift without waiting.
        boolean lock = false;
        animationLock.lock();
        //将上一个礼物动画播放类设置为空
        currentAnimation = null;
        switch (gift.getId()) {
            case GiftHotData.DataEntity.GIFT_ID_LOBSTER:
            case GiftHotData.DataEntity.GIFT_ID_PIG:
            case GiftHotData.DataEntity.GIFT_ID_RED_WINE:
            case GiftHotData.DataEntity.GIFT_ID_GLASS_SHOES:
            case GiftHotData.DataEntity.GIFT_ID_RING:
            case GiftHotData.DataEntity.GIFT_ID_CUPID:
                lock = true;
                break;
        }
        try {
            //给UI线程
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GiftAnimation animation = null;
                    //根据礼物的id生成不同的动画
                    switch (gift.getId()) {
                        case GiftHotData.DataEntity.GIFT_ID_LOBSTER:
                            animation = new SimpleGiftAnimation(activity);
                            break;
                        case GiftHotData.DataEntity.GIFT_ID_PIG:
                            animation = new PigGiftAnimation(activity);
                            break;
                        case GiftHotData.DataEntity.GIFT_ID_RED_WINE:
                            animation = new CheersAnimationView(activity);
                            break;
                        case GiftHotData.DataEntity.GIFT_ID_GLASS_SHOES:
                            animation = new ShoesGiftAnimation(activity);
                            break;
                        case GiftHotData.DataEntity.GIFT_ID_RING:
                            animation = new RingGiftAnimation(activity);
                            break;
                        case GiftHotData.DataEntity.GIFT_ID_CUPID:
                            animation = new CupidGiftAnimation(activity);
                            break;
                    }
                    if (animation != null) {
                        currentAnimation = animation;
                        //取消上一个动画再执行
                        if (currentAnimator != null) {
                            currentAnimator.cancel();
                        }
                        userBar.setVisibility(View.VISIBLE);
                        animation.setOnEndListener(GiftAnimationController.this);
                        //如果用户等级条视图的礼物为当前礼物
                        if (userBar.getGiftBean() != null && userBar.getGiftBean().equals(gift)) {
                            Logger.logInfo("gift aniamtion show animation");
                            //直接给与动画播放
                            animation.start();
                        } else {
                            Logger.logInfo("gift aniamtion start animator");
                            animating = true;
                            // Starts at the queue's head, which is the gift after this one because
                            // the worker already took this one. It keeps the last of the run of
                            // equal gifts, stopping at a different gift or at one with num 1. E.g.
                            // with queue [A×3, A×5, B] and this gift A×2, the bar shows A×5; with
                            // [A×1, …] it shows A×2.
                            Iterator<GiftBean> iterator = queue.iterator();
                            GiftBean lastBean = gift;
                            //取队列中紧随其后的相同礼物的最后一个，显示在用户礼物条上
                            while (true) {
                                GiftBean iterateBean;
                                if (iterator.hasNext() && lastBean.equals(iterateBean = iterator.next())) {
                                    if (iterateBean.getNum() != 1) {
                                        lastBean = iterateBean;
                                        continue;
                                    }
                                }
                                break;
                            }
                            userBar.bindGift(lastBean);

                            Animator animator = createShowAnimator();
                            animator.addListener(new ShowListener(animation));
                            currentAnimator = animator;
                            animator.start();
                            // The surface view is stopped and hidden while the bar scales in;
                            // ShowListener makes it visible again before starting the animation.
                            surfaceView.stop();
                            surfaceView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } finally {
            animationLock.unlock();
        }
        // Only the six animated ids reach this wait; one notify from onEnd, HideListener or
        // clearQueue lets the worker take the next gift.
        if (lock) {
            //如果需要等待
            Logger.logInfo("start Lock");
            synchronized (waitLock) {
                waitLock.wait();
            }
            Logger.logInfo("end Lock");
        } else {
            // No animation was built for this id, so the gift is finished as soon as it is taken.
            currentGift = null;
        }
    }


    /*
    *显示动画播放完毕后的回调方法
    */
    @Override
    public void onEnd() {
        //取出队列中的当前礼物
        GiftBean realGift = peekGift();
        //播放出队
        currentGift = null;
        // Once detached, this animation's listener no longer leads back to onEnd.
        currentAnimation.setOnEndListener(null);

        // The bar is hidden when nothing is queued, when the next gift differs from the bar's, or
        // when it has num 1. Otherwise the bar stays and the worker is released at once to play
        // the next equal gift. E.g. bar shows A×3 and the queue head is A×5: bar kept; head is B:
        // bar hidden.
        if (realGift == null || !realGift.equals(userBar.getGiftBean()) || realGift.getNum() == 1) {
            if (realGift != null)
                Logger.logInfo("gift animation left giftbean-->>" + realGift);
            Logger.logInfo("gift animation onComplete and start animator");
            userBar.unbindGift();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Animator animator = createHideAnimator();
                    // currentAnimation is read when this task runs on the UI thread, not when
                    // onEnd was called.
                    animator.addListener(new HideListener(currentAnimation));
                    animator.start();
                }
            });
        } else {
            /*
             * 直接播放当前礼物，不需要显示动画
             */
            if (getSize() == 0) {
                // With the queue empty, minLevel goes back to MAX_VALUE, so a gift of any combo is
                // accepted again.
                minLevel = Integer.MAX_VALUE;
            }
            synchronized (waitLock) {
                waitLock.notify();
            }
        }
    }

    /*
     * 清除动画
     */
    @Override
    public void clearQueue() {
        // Stops the playing animation before the queue is emptied; enqueue calls this when a lower
        // combo arrives.
        if (currentAnimation != null)
            currentAnimation.stop();
        super.clearQueue();
        //唤醒等待中的队列线程
        synchronized (waitLock) {
            waitLock.notify();
        }
    }

    @Override
    public synchronized void stop() {
        // super.stop clears running, interrupts the worker and empties the queue; clearQueue then
        // stops the animation and notifies waitLock.
        super.stop();
        clearQueue();
    }

    /*
     * 显示动画的回调监听器
     */
    private class ShowListener extends AnimatorListenerAdapter {
        /**
         * The gift animation that starts once the bar has finished scaling in.
         */
        private GiftAnimation animation;

        public ShowListener(GiftAnimation animation) {
            this.animation = animation;
        }

        /*
         *动画显示结束的回调方法
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            Logger.logInfo("gift animation show onAnimationEnd");
            // Made visible again only now, after it was hidden while the bar scaled in.
            surfaceView.setVisibility(View.VISIBLE);
            Rect rect = new Rect();
            //得到当前界面控件的坐标以及宽高的屏幕的像素坐标
            userBar.getGlobalVisibleRect(rect);
            Logger.logInfo("gift animation user bar-->>" + rect);
            //播放surfaceView的动画
            this.animation.start();
        }
    }

    /**
     * 隐藏动画监听器
     */
    private class HideListener extends AnimatorListenerAdapter {
        private GiftAnimation animation;

        public HideListener(GiftAnimation animation) {
            this.animation = animation;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            Logger.logInfo("gift animation hide onAnimationEnd");
            // Runs after the bar has faded out. It resets state and then notifies waitLock, so the
            // next gift's show cannot overlap the fade.
            animating = false;
            currentGift = null;
            this.animation.setOnEndListener(null);
            if (getSize() == 0) {
                minLevel = Integer.MAX_VALUE;
            }
            userBar.setVisibility(View.GONE);
            synchronized (waitLock) {
                //移除waitLock的等待
                waitLock.notify();
            }
        }
    }
}
