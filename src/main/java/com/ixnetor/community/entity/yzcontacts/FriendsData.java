/*
 * Base group holder: a public list of Friend entries, null until assigned.
 */
package com.ixnetor.community.entity.yzcontacts;

import java.util.List;

/**
 * 一组好友（分组或相识），可展开列表的组数据。
 */
public class FriendsData {
    public List<Friend> friends;
}
