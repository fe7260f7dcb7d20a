/*
 * Base for gift effects drawn on a WorldSurfaceView found in the activity layout. Construction
 * measures the screen and computes a user-bar rectangle near the bottom, start shows the view and
 * calls the subclass playAnimation, and stop tears the surface down, then notifies the finish
 * callback and the end listener. Helper factories build the shared rise, centering and fade
 * animations for sprites. stopLater defers stop to the view's message queue, so it runs after the
 * current call returns.
 */
package com.ixnetor.community.surface_animation.animation;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.ixnetor.community.surface_animation.R;
import com.ixnetor.community.surface_animation.base.Sprite;
import com.ixnetor.community.surface_animation.base.Updatable;
import com.ixnetor.community.surface_animation.base.WorldSurfaceView;
import com.ixnetor.community.surface_animation.util.AnimationLog;
import com.ixnetor.community.surface_animation.util.DimensionUtils;
import com.ixnetor.community.surface_animation.util.ScreenUtils;

/**
 * 每一种子类动画都必须实现playAnimation方法
 * {@link #playAnimation()}
 */
public abstract class GiftAnimation {


  public GiftAnimation(Activity activity, Updatable finishCallback) {
    this.activity = activity;
    this.finishCallback = finishCallback;
    //初始化SurfaceView
    surfaceView = (WorldSurfaceView) activity.findViewById(R.id.world_surface_view);
    screenWidth = ScreenUtils.getScreenWidth(activity);
    screenHeight = ScreenUtils.getScreenHeight(activity);
    //计算UserBar所在的区域
    bounds = new Rect();
    // Example: screenWidth 1080 at density 3 makes 220 dp 660 px, so the left edge is (1080 - 660)
    // / 2 = 210 and the right edge is 210 + 600 = 810.
    int boundsLeft = (screenWidth - DimensionUtils.dpToPx(220)) / 2;
    // The top edge sits the bar height plus its bottom margin above the bottom of the measured
    // content area.
    int boundsTop = screenHeight
        - getDimension(R.dimen.gift_animation_user_bar_height_bottom_margin)
        - getDimension(R.dimen.gift_animation_user_bar_height);
    bounds.set(boundsLeft, boundsTop, DimensionUtils.dpToPx(200) + boundsLeft,
        getDimension(R.dimen.gift_animation_user_bar_height) + boundsTop);
    AnimationLog.logDebug("gift animation rect -->>" + bounds);
  }

  private int getDimension(int res) {
    // Resources come from the surface view's static context, not from the activity passed to the
    // constructor.
    Context context = WorldSurfaceView.getSurfaceContext();
    return context.getResources().getDimensionPixelSize(res);
  }

  protected Activity activity;

  protected WorldSurfaceView surfaceView;

  protected int screenWidth, screenHeight;
  private Updatable finishCallback;
  private Rect bounds;

  protected Rect getBounds() {
    return bounds;
  }

  private boolean running;
  private OnEndListener onEndListener;

  public void start() {
    running = true;
    surfaceView.setVisibility(View.VISIBLE);
    playAnimation();
  }

  protected abstract void playAnimation();

  public interface OnEndListener {

    void onEnd();
  }

  /**
   * 通过SurfaceView的消息队列延后调用stop
   */
  protected void stopLater() {
    surfaceView.post(new Runnable() {
      @Override public void run() {
        stop();
      }
    });
  }

  protected int msToFrames(int ms) {
    // Assumes 24 frames per second whatever the surface rate: 500 ms gives 12 frames, and 100 ms
    // truncates 2.4 to 2.
    return (int) (ms / 1000f * 24f);
  }

  private Animator animator;

  public void setOnEndListener(OnEndListener onEndListener) {
    this.onEndListener = onEndListener;
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB) public void stop() {
    if (animator != null) {
      animator.cancel();
      animator = null;
    }
    // The finish callback and the end listener run only after the surface is stopped and hidden.
    surfaceView.stop();
    surfaceView.setVisibility(View.GONE);
    running = false;
    finishCallback.update();
    if (onEndListener != null) {
      onEndListener.onEnd();
    }
  }

  /**
   * 创建一个上升的动画
   */
  protected MoveAnimation createMoveAnimation(Sprite sprite) {
    // Moves the sprite up by its own height while keeping x fixed.
    return new MoveAnimation(sprite, sprite.getOriginX(), sprite.getOriginY(), sprite.getOriginX(),
        sprite.getOriginY() - sprite.getHeight());
  }

  /**
   * 创建一个水平移动到屏幕中央的动画
   */
  protected MoveAnimation createExitAnimation(Sprite sprite) {
    return new MoveAnimation(sprite, sprite.getOriginX(), sprite.getOriginY(),
        (screenWidth - sprite.getWidth()) / 2, sprite.getOriginY());
  }

  /**
   * 创建一个alpha+缩放的组合动画
   */
  protected BaseAnimation createFadeAnimation(Sprite sprite) {
    // Scale goes from 1 to 0 while alpha goes from 255 to 0, both over 12 frames in parallel.
    TranslateAnimation tAnim = new TranslateAnimation(sprite, 1, 0);
    IntRangeAnimation alphaAnim = new IntRangeAnimation(sprite, 255, 0);
    AnimationSet animSet = new AnimationSet();
    tAnim.setFrameCount(12);
    alphaAnim.setFrameCount(12);
    animSet.addParallel(tAnim, alphaAnim);
    return animSet;
  }
}
