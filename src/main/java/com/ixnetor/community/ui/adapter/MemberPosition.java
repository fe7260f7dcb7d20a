package com.ixnetor.community.ui.adapter;

/**
 * Where a member row is: the key of its post group and its index in that group.
 */
public class MemberPosition {
    public final String postKey;
    public final int index;

    public MemberPosition(String postKey, int index) {
        this.postKey = postKey;
        this.index = index;
    }
}
