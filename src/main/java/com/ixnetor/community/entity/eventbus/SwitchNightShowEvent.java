/*
 * Event carrying the server's open flag for the overnight session tab. It is immutable once built.
 */
package com.ixnetor.community.entity.eventbus;

/**
 * 首页包房：服务器是否开放通宵场（isopen），决定通宵标签是否显示
 */
public class SwitchNightShowEvent {
    private boolean isOpen;

    public SwitchNightShowEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
