/*
 * Only forwards both constructors to the parent, so instances carry the same event type and tag.
 */
package com.ixnetor.community.constants;

/**
 * 旧包名下的界面刷新事件；订阅 entity.eventbus.ViewControlEventBus 的界面也会收到它
 */
public class ViewControlEventBus extends com.ixnetor.community.entity.eventbus.ViewControlEventBus {

    public ViewControlEventBus(int evenType) {
        super(evenType);
    }

    public ViewControlEventBus(int evenType, Object tag) {
        super(evenType, tag);
    }
}
