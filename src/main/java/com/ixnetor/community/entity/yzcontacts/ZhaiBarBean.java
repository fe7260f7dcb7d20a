/*
 * Describes a bar and its members, built through nested builders. A caller chains setters on
 * ZhaiBarBuilder or ZhaiBarMemberBuilder, then calls build, which copies each builder field into
 * the public fields of a new bean. build reads the builder without resetting it, so the same
 * builder can be reused. The member list is not set by the bar builder and stays null until
 * assigned directly.
 */
package com.ixnetor.community.entity.yzcontacts;

import java.util.ArrayList;

public class ZhaiBarBean {
    /**
     * barId is a string here, unlike the int barId in the other bar entities, so moving a value
     * between them needs parsing.
     */
    public String barId;//寨吧id
    public String barBossName;//寨吧大王
    public int hot;//人气值
    public String faceimg;//寨吧头像
    public String barName;//寨吧昵称
    public int barUserCount;//寨吧成员人数
    public String barDesc;//寨吧描述
    /**
     * type is stored as given; the builder does not check it against the 1 and 2 listed.
     */
    public int type;//寨吧类型1.寨吧 2.园地
    /**
     * The constructor never sets this list, so it is null until a caller assigns one.
     */
    public ArrayList<ZhaiBarMemberBean> zhaiBarMembers;//寨吧成员

    /**
     * Public, so a bean can be made from any builder instance; it copies the eight builder fields
     * one by one and leaves zhaiBarMembers out.
     */
    public ZhaiBarBean(ZhaiBarBuilder builder) {
        this.barId = builder.barId;
        this.barBossName = builder.barBossName;
        this.hot = builder.hot;
        this.faceimg = builder.faceimg;
        this.barName = builder.barName;
        this.barUserCount = builder.barUserCount;
        this.barDesc = builder.barDesc;
        this.type = builder.type;
    }


    /**
     * Private fields start at null or 0 and keep whatever each setter last wrote; every setter
     * returns this for chaining, e.g. new ZhaiBarBuilder().setBarId("5").setHot(3).build().
     */
    public static class ZhaiBarBuilder {

        private String barId;//寨吧id
        private String barBossName;//寨吧大王
        private int hot;//人气值
        private String faceimg;//寨吧头像
        private String barName;//寨吧昵称
        private int barUserCount;//寨吧成员人数
        private String barDesc;//寨吧描述
        private int type;//寨吧类型  1.寨吧 2.园地

        public ZhaiBarBuilder setBarId(String barId) {
            this.barId = barId;
            return this;
        }

        public ZhaiBarBuilder setBarBossName(String barBossName) {
            this.barBossName = barBossName;
            return this;
        }

        public ZhaiBarBuilder setHot(int hot) {
            this.hot = hot;
            return this;
        }

        public ZhaiBarBuilder setFaceimg(String faceimg) {
            this.faceimg = faceimg;
            return this;
        }

        public ZhaiBarBuilder setBarName(String barName) {
            this.barName = barName;
            return this;
        }

        public ZhaiBarBuilder setBarUserCount(int barUserCount) {
            this.barUserCount = barUserCount;
            return this;
        }

        public ZhaiBarBuilder setBarDesc(String barDesc) {
            this.barDesc = barDesc;
            return this;
        }

        public ZhaiBarBuilder setType(int type) {
            this.type = type;
            return this;
        }


        /**
         * Each call returns a new bean from the current builder state, so two builds with a setter
         * call between them give beans that differ only in that field.
         */
        public ZhaiBarBean build() {
            return new ZhaiBarBean(this);
        }
    }


    /**
     * Member record holding fourteen fields, filled only from a ZhaiBarMemberBuilder.
     */
    public static class ZhaiBarMemberBean {
        public String barId;//寨吧id
        public String uid;//用户id
        /**
         * Sex codes are given in the comment, but nothing here checks the value.
         */
        public int sex;//用户性别,  1男0女
        public int post;//用户职位
        public int level;//用户等级
        public String nickName;//用户昵称
        public String faceimg;//用户头像
        public String barName;//用户寨吧昵称
        public int activity;//用户活跃度
        public int age;//用户年龄
        public String constellation;//用户星座
        public String mobile;//用户手机号码
        public String comment;//用户个性签名
        public String birthday;//用户生日

        /**
         * Copies all fourteen builder fields; a builder field never set gives null or 0 here.
         */
        public ZhaiBarMemberBean(ZhaiBarMemberBuilder builder) {
            this.barId = builder.barId;
            this.uid = builder.uid;
            this.sex = builder.sex;
            this.post = builder.post;
            this.level = builder.level;
            this.nickName = builder.nickName;
            this.faceimg = builder.faceimg;
            this.barName = builder.barName;
            this.activity = builder.activity;
            this.age = builder.age;
            this.constellation = builder.constellation;
            this.mobile = builder.mobile;
            this.comment = builder.comment;
            this.birthday = builder.birthday;
        }


        /**
         * Unlike ZhaiBarBuilder, these fields are public, so callers can also write them directly
         * without the setters; each setter returns this for chaining.
         */
        public static class ZhaiBarMemberBuilder {
            public String barId;//寨吧id
            public String uid;//用户id
            public int sex;//用户性别,  1男0女
            public int post;//用户职位
            public int level;//用户等级
            public String nickName;//用户昵称
            public String faceimg;//用户头像
            public String barName;//用户寨吧昵称
            public int activity;//用户活跃度
            public int age;//用户年龄
            public String constellation;//用户星座
            public String mobile;//用户手机号码
            public String comment;//用户个性签名
            public String birthday;//用户生日

            public ZhaiBarMemberBuilder setBarId(String barId) {
                this.barId = barId;
                return this;
            }

            public ZhaiBarMemberBuilder setUid(String uid) {
                this.uid = uid;
                return this;
            }

            public ZhaiBarMemberBuilder setSex(int sex) {
                this.sex = sex;
                return this;
            }

            public ZhaiBarMemberBuilder setPost(int post) {
                this.post = post;
                return this;
            }

            public ZhaiBarMemberBuilder setLevel(int level) {
                this.level = level;
                return this;
            }

            public ZhaiBarMemberBuilder setNickName(String nickName) {
                this.nickName = nickName;
                return this;
            }

            public ZhaiBarMemberBuilder setFaceimg(String faceimg) {
                this.faceimg = faceimg;
                return this;
            }

            public ZhaiBarMemberBuilder setBarName(String barName) {
                this.barName = barName;
                return this;
            }

            public ZhaiBarMemberBuilder setActivity(int activity) {
                this.activity = activity;
                return this;
            }

            public ZhaiBarMemberBuilder setAge(int age) {
                this.age = age;
                return this;
            }

            public ZhaiBarMemberBuilder setConstellation(String constellation) {
                this.constellation = constellation;
                return this;
            }

            public ZhaiBarMemberBuilder setMobile(String mobile) {
                this.mobile = mobile;
                return this;
            }

            public ZhaiBarMemberBuilder setComment(String comment) {
                this.comment = comment;
                return this;
            }

            public ZhaiBarMemberBuilder setBirthday(String birthday) {
                this.birthday = birthday;
                return this;
            }


            /**
             * Returns a fresh member per call; the builder keeps its state, so it can serve as a
             * template for several members that share a bar id.
             */
            public ZhaiBarMemberBean build() {
                return new ZhaiBarMemberBean(this);
            }
        }

    }

}
