/*
 * Event carrying one flag for whether the soft keyboard is showing.
 */
package com.ixnetor.community.entity.eventbus;

/**
 * 软键盘弹出/收起
 */
public class KeyboardEvent {

    public boolean keyboardShowing;

    public KeyboardEvent(boolean keyboardShowing) {
        this.keyboardShowing = keyboardShowing;
    }
}
