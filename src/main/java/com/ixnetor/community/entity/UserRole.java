/*
 * One user role with id, face path and state, exposed through getters only.
 */
package com.ixnetor.community.entity;

/**
 * 用户的一个角色；state 为 1 的是主角色
 */
public class UserRole {
    private String rid;
    private String facepath;
    /**
     * Plain integer. Only the value 1 has a meaning given in the class note.
     */
    private int state;

    public String getRid() {
        return rid;
    }

    public String getFacepath() {
        return facepath;
    }

    public int getState() {
        return state;
    }
}
