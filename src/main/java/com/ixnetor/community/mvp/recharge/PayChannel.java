package com.ixnetor.community.mvp.recharge;

/**
 * Constants are grouped by prefix: CARD_ for prepaid cards, MMS_ for carrier SMS billing, COOP_
 * for partner and store payments. Ordinals follow declaration order, so inserting or reordering
 * constants changes ordinal() and any value stored by ordinal.
 */
public enum PayChannel {

    /**
     * <p>
     * Yeepay official API (易宝充值卡接口)
     * </p>
     */
    CARD_SZX, // 神州行充值卡
    CARD_UNICOM, // 联通充值卡
    CARD_BESTPAY, // 翼支付卡
    CARD_JUNNET, // 骏网一卡通
    CARD_SNDACARD, // 盛大游戏卡
    CARD_ZHENGTU, // 征途游戏卡
    CARD_QQ, // Q币卡
    CARD_JIUYOU, // 久游一卡通
    CARD_YPCARD, // 完美一卡通
    CARD_NETEASE, // 网易一卡通
    CARD_WANMEI, // 完美卡
    CARD_SOHU, // 搜狐卡
    CARD_ZONGYOU, // 纵游一卡通
    CARD_TIANXIA, // 天下一卡通
    CARD_TIANHONG, // 天宏一卡通

    MMS_LDYS,

    /** 
     * <p>
     * UPPAY
     * </p>
     */
    MMS_UPAY_MOBILE, // 移动联通接口
    MMS_UPAY_UNICOM, // 联通含电信新接口
    MMS_UPAY_CHINANET, // 电信接口
    /**
     * <p>
     * WITAMIN(卫通)
     * </p> 
     */
    MMS_WM_MOBILE, // 移动短代
    MMS_WM_UNICOM, // 联通短代
    MMS_WM_CHINANET, // 电信短代
    /**
     * <p>
     * SKY(天象)
     * </p> 
     */
    MMS_SKY,
    /**
     * <p>
     * WX(鑫联)
     * </p> 
     */
    MMS_WX,
    /**
     * <p>
     * YUDAOJIADIAN(御道家电)
     * </p>
     */
    MMS_YDJD,
    /**
     * <p>
     * APPSTORE(应用商店)
     * </p>
     */
    COOP_APPSTORE,
    /**
     * <p>
     * UNIONPAY(银联)
     * </p>
     */
    COOP_UNIONPAY,
    /**
     * <p>
     * YEEPAYZONEONEKEY(易宝接口一键支付)
     * </p>
     */
    COOP_ONEKEY,
    /**
     * <p>
     * YEEPAYZONEBIND(易宝接口绑卡支付)
     * </p>
     */
    COOP_BIND,
    /**
     * <p>
     * YEEPAYCARD(易宝充值卡接口)
     * </p>
     */
    COOP_YEEPAY_CARD,
    /**
     * <p>
     * WEIXIN(微信支付)
     * </p>
     */
    COOP_WEIXIN,
    /**
     * <p>
     * TENPAY(微信拨卡支付)
     * </p>
     */
    COOP_TENPAY,
    COOP_ALIPAY_EASY,
    COOP_ALIPAY
}
