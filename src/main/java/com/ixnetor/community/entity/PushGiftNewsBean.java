/*
 * Push payload carrying sender userinfo, content, isFriend and title; getGiftNewsContent builds a
 * "name:content" line.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseEntity.BasePushEntity;
import com.ixnetor.community.utils.TextUtil;

public class PushGiftNewsBean extends BasePushEntity {

    public UserinfoEntity userinfo;
    public String content;
    public int isFriend;
    public String title;

    public static class UserinfoEntity {

        public String markname;
        public String face;
        public int lev;
        public int age;
        public int level;
        public int sex;
        public int uid;
        public String nickname;
        public String constellation;
    }


    /**
     * Needs userinfo set. Uses markname unless TextUtil.isBlank reports it blank, then nickname:
     * nickname "Ann" with content "hi" gives "Ann:hi".
     */
    public String getGiftNewsContent(){
        return (TextUtil.isBlank(userinfo.markname)?userinfo.nickname:userinfo.markname)+":"+content;
    }
}
