package com.ixnetor.community.mvp.model.pay;

/**
 * 支付类型
 */
public enum PayType {
    /* 1 Card | begin */
    CARD_SZX, // 神州行
    CARD_UNICOM, // 联通支付
    CARD_BESTPAY, // 翼支付
    CARD_JUNNET, // 骏网一卡通
    CARD_SNDACARD, // 盛大卡
    CARD_ZHENGTU, // 征途卡
    CARD_QQ, // QQ卡
    CARD_JIUYOU, // 久邮一卡通
    CARD_YPCARD, // 易宝e卡赢
    CARD_NETEASE, // 网易一卡通
    CARD_WANMEI, // 完美卡
    CARD_SOHU, // 搜狐卡
    CARD_ZONGYOU, // 纵游一卡通
    CARD_TIANXIA, // 天下一卡通
    CARD_TIANHONG, // 天宏一卡通
    /* 1 Card | end */

    /* 2 MMS | begin */
    // 2 短信付款
    MMS_LDYS, // 联动优势
    MMS_UPAY_MOBILE, // 移动短信
    MMS_UPAY_UNICOM, // 联通短信
    MMS_UPAY_CHINANET, // 电信短信
    MMS_WM_MOBILE, // 沃联盟移动短信
    MMS_WM_UNICOM, // 沃联盟联通短信
    MMS_WM_CHINANET, // 沃联盟电信短信
    MMS_SKY, // 超低空短信
    MMS_WX, // 唯信短信
    MMS_YDJD, // 易动嘉德
    /* 2 MMS | end */

    /* 3 Coop | begin */
    // 3 cooperation支付
    COOP_APPSTORE, // App Store支付
    COOP_UNIONPAY, // 银联支付
    COOP_ONEKEY, // 一键支付
    COOP_BIND, // 绑定支付
    COOP_YEEPAY_CARD, // 易宝点卡支付
    COOP_WEIXIN, // 微信支付
    COOP_TENPAY, // 财付通支付
    COOP_ALIPAY_EASY, // 快捷支付
    COOP_ALIPAY;

    /* 3 Coop | end */
    public static boolean isCardType(PayType type) {
        if (type.ordinal() >= CARD_SZX.ordinal() && type.ordinal() <= CARD_TIANHONG.ordinal()) {
            return true;
        }
        return false;
    }

    /**
     * Always returns false for any type, so no type is marked for web-only payment.
     */
    public static boolean isMustWebType(PayType type) {
        return false;

    }
}
