/*
 * Keeps the occupancy state of a bar room's two microphone seats and drives the seat views to
 * match. Every state change goes through updateLeftMicStatus or updateRightMicStatus. These store
 * the new status and then either clear the seat, or ask the OnMicTakenListener for the occupant's
 * face, gift count and nickname before marking the seat taken. The listener must be set before
 * init or any grab call, or a taken seat will not show its occupant.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;

import com.ixnetor.community.entity.im.zhaibarrsp.EnterZhaibar;
import com.ixnetor.community.utils.UiTool;

public class ZhaiBarHeadLayoutHelper {
    /**
     * These are the seat states held in leftMicStatus and rightMicStatus. ME and OTHER drive the
     * views the same way and differ only in the status the listener receives.
     */
    public static final int MIC_STATUS_NONE = 0; //没有人占用
    public static final int MIC_STATUS_ME = 1; //我在占用
    public static final int MIC_STATUS_OTHER = 2; //别人占用

    private ZhaiBarLeftMicView leftMicView;
    private ZhaiBarRightMicView rightMicView;
    private ZhaiBarBroadcastView broadcastView;
    private Context context;
    private int leftMicStatus = 0; //0表示没有人占用 1表示自己占用 2表示别人占用
    private int rightMicStatus = 0;

    private ZhaiBarHeadLayout zhaiBarHeadLayout;

    private OnMicTakenListener onMicTakenListener;

    /**
     * The child views are read only once, here. The helper keeps using these instances even if the
     * layout's broadcast view is later replaced.
     */
    public ZhaiBarHeadLayoutHelper(Context context, ZhaiBarHeadLayout zhaiBarHeadLayout) {
        this.context = context;
        this.zhaiBarHeadLayout = zhaiBarHeadLayout;

        //获取内部组件
        this.leftMicView = zhaiBarHeadLayout.getLeftMicView();
        this.rightMicView = zhaiBarHeadLayout.getRightMicView();
        this.broadcastView = zhaiBarHeadLayout.getBroadcastView();
    }


    /**
     * 初始化状态
     *
     * @param leftMicStatus
     * @param rightMicStatus
     */
    public void init(int leftMicStatus, int rightMicStatus) {
        // Both seats go through the same update path as later changes, so a seat that starts out
        // taken also queries the listener.
        updateLeftMicStatus(leftMicStatus);
        updateRightMicStatus(rightMicStatus);
    }

    /**
     * 显示进入礼物的广播
     *
     * @param nickName
     * @param giftName
     */
    public void showBroadcast(String nickName, String giftName) {
        zhaiBarHeadLayout.showBroadcast(nickName, giftName);
    }

    /**
     * 初始化广播
     */
    public void showBroadcast() {
        zhaiBarHeadLayout.showBroadcast();
    }

    /**
     * 获取当前的左麦状态
     */
    public int getLeftMicStatus() {
        return leftMicStatus;
    }

    /**
     * 获取当前的右麦占用状态
     */
    public int getRightMicStatus() {
        return rightMicStatus;
    }

    /**
     * 自己抢左麦成功
     */
    public void getLeftMicByMe() {
        updateLeftMicStatus(MIC_STATUS_ME);
    }

    /**
     * 自己抢右麦成功
     */
    public void getRightMicByMe() {
        updateRightMicStatus(MIC_STATUS_ME);
    }

    /**
     * 别人抢左麦成功
     */
    public void getLeftMicByOther() {
        updateLeftMicStatus(MIC_STATUS_OTHER);
    }

    /**
     * 别人抢右麦成功
     */
    public void getRightMicByOther() {
        updateRightMicStatus(MIC_STATUS_OTHER);
    }

    /**
     * 自己释放左麦
     */
    public void freeLeftMic() {
        updateLeftMicStatus(MIC_STATUS_NONE);
    }

    /**
     * 自己释放右麦
     */
    public void freeRightMic() {
        updateRightMicStatus(MIC_STATUS_NONE);
    }

    /**
     * 设置左麦的礼物个数
     */
    public void setLeftMicGiftNum(int giftNum) {
        leftMicView.setGiftNum(giftNum);
    }

    /**
     * 设置右麦的礼物个数
     */
    public void setRightGiftNum(int giftNum) {
        rightMicView.setGiftNum(giftNum);
    }


    /**
     * 更新左麦的占用状态
     *
     * @param status
     */
    private void updateLeftMicStatus(int status) {
        // The status is stored before any view changes. A value outside 0 to 2 is therefore still
        // kept and reported by getLeftMicStatus, but no case handles it, so the view stays as it
        // was.
        leftMicStatus = status;
        switch (status) {
            case MIC_STATUS_NONE: //如果没人占用，则释放资源
                leftMicView.freeMic();
                break;
            case MIC_STATUS_ME:
            case MIC_STATUS_OTHER: //如果有人占用，则获取占用数据并显示
                // With no listener, or a null result, the seat is still marked taken but keeps the
                // head, gift count and nickname it showed before.
                if (onMicTakenListener != null) {
                    EnterZhaibar.Mic mic = onMicTakenListener.onLeftMicTaken(status);
                    if (mic != null) {
                        leftMicView.setHead(UiTool.getSmallSizePic(mic.face));
                        leftMicView.setGiftNum(mic.gift);
                        leftMicView.setNickname(mic.nickname);
                    }
                }
                // getMic runs after the occupant details are set, whether or not data was
                // supplied.
                leftMicView.getMic();
                break;
        }
    }

    /**
     * 更新右麦的占用状态
     *
     * @param status
     */
    private void updateRightMicStatus(int status) {
        // Mirrors updateLeftMicStatus for the right seat, with the data coming from
        // onRightMicTaken.
        rightMicStatus = status;
        switch (status) {
            case MIC_STATUS_NONE: //如果没人占用，则释放资源
                rightMicView.freeMic();
                break;
            case MIC_STATUS_ME:
            case MIC_STATUS_OTHER: //如果有人占用，则获取占用数据并显示
                if (onMicTakenListener != null) {
                    EnterZhaibar.Mic mic = onMicTakenListener.onRightMicTaken(status);
                    if (mic != null) {
                        rightMicView.setHead(UiTool.getSmallSizePic(mic.face));
                        rightMicView.setGiftNum(mic.gift);
                        rightMicView.setNickname(mic.nickname);
                    }
                }
                rightMicView.getMic();
                break;
        }
    }

    /**
     * Supplies the occupant data when a seat becomes taken. The status passed in is MIC_STATUS_ME
     * or MIC_STATUS_OTHER, and returning null leaves the seat's earlier details in place.
     */
    public interface OnMicTakenListener {
        EnterZhaibar.Mic onLeftMicTaken(int status);

        EnterZhaibar.Mic onRightMicTaken(int status);
    }

    public void setOnMicTakenListener(OnMicTakenListener onMicTakenListener) {
        // Only calls made after this point see the listener, so a seat marked taken earlier is not
        // refreshed.
        this.onMicTakenListener = onMicTakenListener;
    }
}
