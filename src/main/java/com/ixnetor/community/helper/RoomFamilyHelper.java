/*
 * Holds the per-room state behind a family-members panel and a recommended-anchor view. It loads
 * both over the network with main-thread callbacks and toggles a forward/reverse flag on each
 * animation end. Three flags are shared between the loaders, the animation listener and the
 * getters: whether the anchor is live, whether an animation is in its forward state, and whether
 * family members have loaded. reset() clears all three, for example before the helper is reused
 * for another room.
 */
package com.ixnetor.community.helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.ixnetor.community.entity.im.room.EnterRoomResult;
import com.ixnetor.community.entity.room.RoomFamilyMemberEntity;
import com.ixnetor.community.entity.room.RoomRecommendAnchorEntity;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.ui.adapter.FamilyMemberAdapter;
import com.ixnetor.community.ui.view.FamilyMemberView;
import com.ixnetor.community.utils.ListUtils;
import com.ixnetor.community.utils.Logger;

/**
 * Instances are created only through newInstance() and keep their state between calls, so one
 * helper should serve one room view.
 */
public class RoomFamilyHelper {

    /**
     * Flips on every animation end: false before the forward run, true after it, false again after
     * the reverse run.
     */
    private boolean   animationPlaying;
    /**
     * True only after the recommend-anchor request succeeded with a live user; cleared when
     * loading starts and on reset.
     */
    private boolean   anchorLive;
    /**
     * Set once family members arrive and stays true until reset(); a failed or empty load leaves
     * it unchanged.
     */
    private boolean   familyLoaded;

    public static RoomFamilyHelper newInstance() {
        return new RoomFamilyHelper();
    }

    /**
     * Hides the anchor view and clears the live flag before requesting, so a failed request leaves
     * the view hidden and the flag false.
     */
    public void loadRecommendAnchor(final FamilyMemberView familyMemberView, final EnterRoomResult enterRoomResult) {
        familyMemberView.setVisibility(View.INVISIBLE);
        anchorLive = false;
        ApiRequests.requestRecommendAnchor(enterRoomResult.roomId, new MainThreadCallback<RoomRecommendAnchorEntity>() {

            @Override
            public void onFailureUi() {
            }

            @Override
            public void onSuccessUi(RoomRecommendAnchorEntity result) {
                // A reply counts only with code 1 and a non-null user. The member is bound even
                // when not live, but the view is shown only if live == 1.
                if (result.getCode() == 1 && result.user != null) {
                    familyMemberView.bindMember(result.user,true,enterRoomResult);
                    if (result.user.live == 1) {
                        familyMemberView.setVisibility(View.VISIBLE);
                        anchorLive = true;
                    } else {
                        anchorLive = false;
                    }
                }
            }
        });
    }

    /**
     * Loads family members for the room in entity. A null entity skips the request entirely, and
     * view visibility is touched only when show is true.
     */
    public void loadFamilyMembers(final boolean show, final View view, final FamilyMemberAdapter familyMemberAdapter, final RecyclerView container,
                                  final EnterRoomResult entity) {
        if (entity != null) {
            // Hiding the view first means it reappears only after a non-empty successful result.
            if (show) {
                view.setVisibility(View.INVISIBLE);
            }
            ApiRequests.requestFamilyMembers(entity.roomId, new MainThreadCallback<RoomFamilyMemberEntity>() {
                @Override
                public void onFailureUi() {
                }

                @Override
                public void onSuccessUi(RoomFamilyMemberEntity result) {
                    // An empty list, or a code other than 1, leaves the adapter, the view and
                    // familyLoaded unchanged.
                    if (result.getCode() == 1 && ListUtils.isListNotEmpty(result.list)) {
                        familyLoaded = true;
                        if (show) {
                            view.setVisibility(View.VISIBLE);
                        }
                        familyMemberAdapter.updateMembers(result.list, entity);
                    }
                }
            });
        }
    }

    /**
     * Every listener made here shares this helper's animationPlaying flag, so one forward run
     * followed by one reverse run, even across two animators, returns it to false.
     */
    public Animator.AnimatorListener createAnimationListener(final AnimationCallback callback) {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null) {
                    callback.onAnimationStart();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 每次动画结束时切换状态
                if (animationPlaying) {
                    // The flag is cleared before onReverseEnd runs, so the callback already sees
                    // isAnimationPlaying() as false.
                    animationPlaying = false;
                    if (callback != null) {
                        callback.onReverseEnd();
                    }
                    Logger.logWarn("动画播放结束" + animationPlaying);
                } else {
                    // After the first end the flag is true and onForwardEnd fires. The next end
                    // takes the branch above.
                    animationPlaying = true;
                    if (callback != null) {
                        callback.onForwardEnd();
                    }
                    Logger.logWarn("动画播放结束" + animationPlaying);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        };
    }

    /**
     * Compares screen coordinates with the view's measured size, so x and y must be raw screen
     * positions, not view-local ones.
     */
    public boolean isPointInView(View view, int x, int y) {
        boolean result;
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int minX = location[0];// left
        int minY = location[1];// top

        int maxX = minX + view.getMeasuredWidth();// right
        int maxY = minY + view.getMeasuredHeight();// bottom
        // Both edges are inclusive. A view at screen (100, 200) measured 50 by 30 accepts x from
        // 100 to 150 and y from 200 to 230, so (150, 230) counts as inside.
        result = y >= minY && y <= maxY && (x >= minX && x <= maxX);

        return result;
    }

    public boolean isAnchorLive() {
        return anchorLive;
    }

    public boolean isAnimationPlaying() {
        return animationPlaying;
    }

    public boolean isFamilyLoaded() {
        return familyLoaded;
    }

    public void setAnchorLive(boolean isAnchorLive) {
        this.anchorLive = isAnchorLive;
    }

    /**
     * A null or stopped animator is left alone.
     */
    public void cancelAnimator(ObjectAnimator animatorFrag1On) {
        if (animatorFrag1On != null && animatorFrag1On.isRunning()) {
            animatorFrag1On.cancel();
        }
    }

    /**
     * Clears every flag, so the next animation end is again treated as a forward end.
     */
    public void reset() {
        anchorLive = false;
        animationPlaying = false;
        familyLoaded = false;
    }

    /**
     * onForwardEnd and onReverseEnd alternate, following the shared animationPlaying flag.
     */
    public  interface AnimationCallback {
        void onAnimationStart();

        void onForwardEnd();

        void onReverseEnd();
    }
}
