/*
 * Common base for one-to-one push messages: a message id and a user summary shared by every
 * subclass.
 */
package com.ixnetor.community.entity.im.msgpush;

public class BaseSingleMsg {

    public String msgid;
    public UserinfoEntity userinfo;

    public static class UserinfoEntity {

        public String uid;
        public String nickname;
        public String face;
        public int sex;
        public int age;
        public String constellation;
    }
}
