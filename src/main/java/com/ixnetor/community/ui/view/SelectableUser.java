/*
 * Mutable data holder for one user in a pick list; the fields are public and unchecked, so any
 * string may be null.
 */
package com.ixnetor.community.ui.view;

/**
 * 可选中的用户（送礼对象等）：uid、头像、昵称和是否选中
 */
public class SelectableUser {
    public String uid;
    public String face;
    public String nickname;
    public boolean selected;

    public SelectableUser(String uid, String face, String nickname, boolean selected) {
        this.uid = uid;
        this.face = face;
        this.nickname = nickname;
        this.selected = selected;
    }
}
