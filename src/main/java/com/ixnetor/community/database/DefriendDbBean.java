/*
 * Holds the uid read from one defriend_table row.
 */
package com.ixnetor.community.database;

/**
 * defriend_table 的一行
 */
public class DefriendDbBean {
    public String uid;
}
