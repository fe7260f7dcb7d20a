/*
 * Plain holder for one user's uid, nickname, post value and the onMic and isGaged flags; the
 * no-argument constructor leaves the strings null, post 0 and both flags false.
 */
package com.ixnetor.community.entity.eventbus;

public class ZhaiBarUserInfo {
	public String uid;
	public String nickname;
    public int post;
    public boolean onMic;
    public boolean isGaged;

    public ZhaiBarUserInfo(String uid, String nickname, int post, boolean onMic, boolean isGaged) {
        this.uid = uid;
        this.nickname = nickname;
        this.post = post;
        this.onMic = onMic;
        this.isGaged = isGaged;
    }

    public ZhaiBarUserInfo() {
    }
}
