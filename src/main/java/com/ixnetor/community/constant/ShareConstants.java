/*
 * Share text, link and integer codes: SHARE_WAY values choose what content goes into a share, and
 * SHARE_TYPE values choose the target platform; both sets start at 1.
 */
package com.ixnetor.community.constant;

public interface ShareConstants {
    String SHARE_TITLE = "压寨一刻，包你欢乐";
    String SHARE_CONTENT = "寂寞难耐，压寨开包！秀我才艺，压寨开包！压寨一刻，包你欢乐!";
    //参数分享的url
    String SHARE_URL = "http://www.appsite.example";

    int SHARE_WAY_TEXT = 1;   //仅分享文字
    int SHARE_WAY_PIC = 2;    //文字+图片
    int SHARE_WAY_WEBPAGE = 3;//文字+图片+链接
    int SHARE_WAY_MUSIC = 4;  //文字+图片+音乐

    int SHARE_TYPE_WECHAT = 1;
    int SHARE_TYPE_WECHAT_MOMENTS = 2;
    int SHARE_TYPE_SINA_WEIBO = 3;
    int SHARE_TYPE_QQ = 4;
    int SHARE_TYPE_QZONE = 5;
}
