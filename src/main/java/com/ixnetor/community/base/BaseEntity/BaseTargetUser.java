/*
 * BaseUser record with an extra int toUid field added.
 */
package com.ixnetor.community.base.BaseEntity;

/**
 * 目标用户比BaseUser多一个字段toUid
 */
public class BaseTargetUser extends BaseUser {
    public int toUid;
}
