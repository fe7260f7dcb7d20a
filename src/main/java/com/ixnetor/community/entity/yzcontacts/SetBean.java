/*
 * Plain public holder; nothing here enforces capacity against a group's size.
 */
package com.ixnetor.community.entity.yzcontacts;

/**
 * 好友分组（set）：id、名称、人数上限
 */
public class SetBean {
    public String setId;
    public String setName;
    public int capacity;
}
