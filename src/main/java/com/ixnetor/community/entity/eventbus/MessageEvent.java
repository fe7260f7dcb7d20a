/*
 * Pairs an untyped obj with a string arg1, both set by its only constructor.
 */
package com.ixnetor.community.entity.eventbus;

public class MessageEvent {

    /** 传递的参数 */
    public Object obj;

    public MessageEvent(Object obj,String arg1) {
        this.obj = obj;
        this.arg1 = arg1;
    }

    public String arg1;

}
