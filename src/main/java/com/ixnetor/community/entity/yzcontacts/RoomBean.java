/*
 * Plain public holder of a saved room's id, name, text and image.
 */
package com.ixnetor.community.entity.yzcontacts;

/**
 * 本地保存的包房（room_table）
 */
public class RoomBean {
    public String barId;
    public String barName;
    public String content;
    public String faceimg;
}
