/*
 * Plain holder for a package-private code and a public newPlayBonus amount.
 */
package com.ixnetor.community.entity.im.zhaibarpush;

public class NewerRedPacketsUpdate {
    int code;
    /**
     * 新人红包每次增加的
     */
    public int newPlayBonus;


}
