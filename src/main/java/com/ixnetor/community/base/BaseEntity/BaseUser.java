/*
 * Room message extended with face, lev, level, nickname and sex fields.
 */
package com.ixnetor.community.base.BaseEntity;

/**
 * 包含简单的用户信息，比如用户的ID、名称、性别等
 */
public class BaseUser extends BaseRoomMessage {
    public String face;
    public int lev;
    public int level;
    public String nickname;
    public int sex;
}
