package com.ixnetor.community.share;

/**
 * Description : Where the third party to the App party sharing plaform
 */

public interface IShareManager {

    /**
     * shareType picks the platform: 1 WeChat, 2 Moments, 3 Sina Weibo, 4 QQ, 5 QZone; other values
     * share nothing.
     */
    public void share(final IShareContent content, int shareType);
}
