/*
 * Tracks the soft keyboard for a chat screen by watching the window's decor view and resizing
 * itself and its chat_bottom_layout child. On each global layout it compares the decor view's
 * hit-rect height with its visible display frame height. The cover found at the first layout is
 * stored as titlebarHeight, and any later cover larger than that is read as the keyboard. Each
 * keyboard change sets isKeyboardShow, updates the bottom layout and posts a SOFT_KEYBORD event on
 * EventBus carrying the keyboard height, or 0 when it closes. The context must be a
 * FragmentActivity and the layout must contain chat_bottom_layout, because onFinishInflate casts
 * to the one and looks up the other.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.Event;
import com.ixnetor.community.entity.EventType;
import com.ixnetor.community.utils.LogUtils;

import de.greenrobot.event.EventBus;

public class ChatRootLayout extends RelativeLayout {
    /**
     * The initial measured height is captured once, on first window focus or at the first layout
     * whose cover has not changed. It is then written back as the layout's fixed height when the
     * keyboard appears or the root height changes.
     */
    private int height;
    private View rootView;
    /**
     * Computed only when the keyboard first appears, then reused for every later event.
     */
    private int softInputHeight;
    private ChatBottomLayout chatBottomLayout;
    private int compatBottomHeight;
    private boolean titlebarInited;
    private int titlebarHeight;
    /**
     * The root hit-rect height and the cover height from the previous layout. Both start at 0, so
     * a first callback with any cover takes the else branch.
     */
    private int lastHitHeight;
    private int coverHeight;
    private boolean isKeyboardShow;

    public ChatRootLayout(Context context) {
        super(context);
    }

    public ChatRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // 记录初始高度
        if (height == 0) {
            height = getMeasuredHeight();
            LogUtils.debug("height -->>" + height);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rootView = ((FragmentActivity) getContext()).getWindow().getDecorView();
        chatBottomLayout = (ChatBottomLayout) findViewById(R.id.chat_bottom_layout);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //defaultTitlebarHeight
                if (!titlebarInited) {
                    titlebarHeight = getTitlebarHeight();
                    titlebarInited = true;
                }
                Rect visibleRect = new Rect();
                rootView.getWindowVisibleDisplayFrame(visibleRect);
                Rect hitRect = new Rect();
                rootView.getHitRect(hitRect);
                int rootHeight = hitRect.height();
                int rootVisibleHeight = visibleRect.height();
                // Example: a hit height of 1920 and a visible height of 1845 on the first pass
                // give titlebarHeight 75 and coverHeight 75. Since 75 is not above 75, the
                // keyboard is reported hidden with 0. A keyboard that leaves 1045 visible gives a
                // cover of 875, softInputHeight 875 - 75 = 800 and an event carrying 800. Closing
                // it brings the cover back to 75 and posts 0.
                if (coverHeight == (rootHeight - rootVisibleHeight)) {
                    // 覆盖高度未变
                    if (lastHitHeight != rootHeight) {
                        // 上一次的rootHeight值和这一次不一致,则说明上一次是有键盘高度而这一次没有
                        if (height == 0) {
                            height = getMeasuredHeight();
                            LogUtils.debug("height -->>" + height);
                        }
                        // The cover is the same but the root height differs, so the initial height
                        // is restored and a relayout requested. The new root height is then
                        // stored, so this runs only once for each change.
                        getLayoutParams().height = height;
                        requestLayout();
                        lastHitHeight = rootHeight;
                    }
                    // lastHitHeight同rootHeight一致,软键盘和底栏都没动，不动为妙。
                } else {
                    // 正常切换键盘/表态/图片，有覆盖高度。
                    lastHitHeight = rootHeight;
                    coverHeight = rootHeight - rootVisibleHeight;
                    if ((rootHeight - rootVisibleHeight) > titlebarHeight) {
                        // 说明有键盘,只是第一次初始化
                        if (softInputHeight == 0) {
                            softInputHeight = rootHeight - rootVisibleHeight - titlebarHeight;
                        }
                        getLayoutParams().height = height;
                        chatBottomLayout.hideAllViewExceptKeyBoard();
                        // android 4.4之前需要手动抬高底栏
                        if (Build.VERSION.SDK_INT < 19) {
                            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) chatBottomLayout.getLayoutParams();
                            lp.bottomMargin = coverHeight - titlebarHeight;
                            requestLayout();
                        }
                        isKeyboardShow = true;
                        chatBottomLayout.setShowWhat(1);
                        EventBus.getDefault().post(new Event(EventType.SOFT_KEYBORD, softInputHeight));
                    } else {
                        if (Build.VERSION.SDK_INT < 19) {
                            //软键盘收起，底栏子所在的layout往下走,android 4.4版本之前的处理。
                            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) chatBottomLayout.getLayoutParams();
                            lp.bottomMargin = 0;
                            chatBottomLayout.requestLayout();
                        }
                        isKeyboardShow = false;
                        EventBus.getDefault().post(new Event(EventType.SOFT_KEYBORD, 0));
                    }
                }
            }
        });
    }

    /**
     * True while the keyboard is flagged as shown or the bottom layout reports that any of its
     * views is showing.
     */
    public boolean isKeyboardOrAnyBottomViewShow() {
        return isKeyboardShow || chatBottomLayout.isAnyViewShow();
    }



    public int getSoftInputHeight() {
        return softInputHeight;
    }

    /**
     * 获取titlebar的高度，多屏一样算上
     */
    private int getTitlebarHeight() {
        // Returns the decor view's current covered height. It is called only from the first global
        // layout, so whatever covers the window at that moment is counted as title bar.
        Rect outRect1 = new Rect();
        rootView.getWindowVisibleDisplayFrame(outRect1);
        Rect hitRect = new Rect();
        rootView.getHitRect(hitRect);
        return hitRect.height() - outRect1.height();
    }
}
