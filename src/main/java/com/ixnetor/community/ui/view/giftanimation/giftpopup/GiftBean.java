/*
 * Carries one gift event for the popup: sender and receiver ids and names, gift name and image
 * URL, count, combo, sender level value, avatar URL and a newer flag. GiftBeanBuilder fills a bean
 * by copying each of its twelve fields into a new instance. The fields are package-private, with
 * getters for most of the ones the popup reads, and GiftPopupAnimator reads giftUrl directly.
 * Equality is based on sender, receiver and id.
 */
package com.ixnetor.community.ui.view.giftanimation.giftpopup;

public class GiftBean {
    /**
     * Part of equals, together with the two uids.
     */
    int id;
    String fromUid;  // 发送者ID
    String toUid;  // 接收者ID
    String fromText; // 发送者昵称
    String toText; // 接收者昵称
    String giftName; // 礼物名称
    String giftUrl; // 礼物图片
    /**
     * GiftPopupAnimator passes this to GiftPopupView.setFromText as its level argument, which
     * picks the text colour and level icon; zero or less shows no icon.
     */
    int fromTextColor;
    /**
     * Chooses the size row of the number animation; GiftPopupView clamps it to 4..6, so values 1
     * and 4 look the same.
     */
    int combo;
    int num;    // 礼物个数
    String headUrl;
    /**
     * When true, the popup shows its newer badge.
     */
    boolean newer;

    public int getId() {
        return id;
    }

    public String getFromText() {
        return fromText;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getFromTextColor() {
        return fromTextColor;
    }

    public int getCombo() {
        return combo;
    }

    public int getNum() {
        return num;
    }

    public boolean isNewer() {
        return newer;
    }

    /**
     * Mutable builder in which each setter returns this, so calls chain; fields never set stay at
     * Java defaults (0, false or null).
     */
    public static class GiftBeanBuilder {
        private int id;
        private String fromUid;
        private String toUid;
        private String fromText;
        private String toText;
        private String giftName;
        private String giftUrl;
        private int fromTextColor;
        private int combo;
        private int num;
        private String headUrl;
        private boolean newer;

        public GiftBeanBuilder setId(int id) {
            this.id = id;
            return this;
        }

        public GiftBeanBuilder setFromUid(String fromUid) {
            this.fromUid = fromUid;
            return this;
        }

        public GiftBeanBuilder setToUid(String toUid) {
            this.toUid = toUid;
            return this;
        }

        public GiftBeanBuilder setFromText(String fromText) {
            this.fromText = fromText;
            return this;
        }

        public GiftBeanBuilder setToText(String toText) {
            this.toText = toText;
            return this;
        }

        public GiftBeanBuilder setGiftName(String giftName) {
            this.giftName = giftName;
            return this;
        }

        public GiftBeanBuilder setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
            return this;
        }

        public GiftBeanBuilder setFromTextColor(int fromTextColor) {
            this.fromTextColor = fromTextColor;
            return this;
        }

        public GiftBeanBuilder setCombo(int combo) {
            this.combo = combo;
            return this;
        }

        public GiftBeanBuilder setNum(int num) {
            this.num = num;
            return this;
        }

        public GiftBeanBuilder setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
            return this;
        }

        public GiftBeanBuilder setNewer(boolean newer) {
            this.newer = newer;
            return this;
        }

        /**
         * Copies the builder's current values, so the builder can be changed and reused without
         * altering beans already built.
         */
        public GiftBean build() {
            GiftBean bean = new GiftBean();
            bean.id = id;
            bean.fromUid = fromUid;
            bean.toUid = toUid;
            bean.fromText = fromText;
            bean.toText = toText;
            bean.giftName = giftName;
            bean.giftUrl = giftUrl;
            bean.num = num;
            bean.fromTextColor = fromTextColor;
            bean.combo = combo;
            bean.headUrl = headUrl;
            bean.newer = newer;
            return bean;
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof GiftBean) {
            final GiftBean giftBean = (GiftBean) o;
            result = fromUid.equals(giftBean.fromUid)
                    && toUid.equals(giftBean.toUid)
                    && id == giftBean.id;
        }
        return result;
    }

    @Override
    public int hashCode() {
        return fromUid.hashCode()
                + toUid.hashCode()
                + giftUrl.hashCode();
    }

    @Override
    public String toString() {
        return "GiftBean{" +
                "id=" + id +
                ", fromUid='" + fromUid + '\'' +
                ", toUid='" + toUid + '\'' +
                ", num=" + num +
                '}';
    }
}
