/*
 * Builds and sends the app's HTTP API calls. Each public static method fills a YzNetParams with
 * request fields, then hands it with the caller's callback to a YzNetUtils submit, upload or
 * download method, and returns the HttpRequest that call produces. Most methods start from
 * getBasicParam, which runs addBasic for the device fields and adds the stored uid and token only
 * when both are present. The log, login and third-party registration calls call addBasic directly,
 * so no stored uid/token pair is attached. No state lives in the class itself: every value comes
 * from AccountInfoUtils, YzApplication and the arguments at call time. A closing group of
 * Context-first overloads either forwards to the newer forms or builds its own request the same
 * way.
 */
package com.ixnetor.community.net;

import android.content.Context;
import android.os.Build;

import com.tendcloud.tenddata.TCAgent;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.entity.AcquireCoinTaskBean;
import com.ixnetor.community.entity.EditInfoBean;
import com.ixnetor.community.entity.InviteFriendAwardInfoBean;
import com.ixnetor.community.entity.RegisterBean;
import com.ixnetor.community.entity.SearchBean;
import com.ixnetor.community.entity.ThirdUserInfoBean;
import com.ixnetor.community.entity.UserInfo;
import com.ixnetor.community.entity.netbean.AcqListRequest;
import com.ixnetor.community.entity.netbean.AcqRequest;
import com.ixnetor.community.entity.netbean.ActionHotData;
import com.ixnetor.community.entity.netbean.AddAcquaintanceResponse;
import com.ixnetor.community.entity.netbean.ApplyJoinBarBean;
import com.ixnetor.community.entity.netbean.AudioBean;
import com.ixnetor.community.entity.netbean.ChangeGroupResponseBean;
import com.ixnetor.community.entity.netbean.CityAddressBean;
import com.ixnetor.community.entity.netbean.ExpressionHotData;
import com.ixnetor.community.entity.netbean.ForgetPwdRequest;
import com.ixnetor.community.entity.netbean.FriendsRequest;
import com.ixnetor.community.entity.netbean.GetSmsCode;
import com.ixnetor.community.entity.netbean.GetThirdSmsCode;
import com.ixnetor.community.entity.netbean.GetZhaiMembers;
import com.ixnetor.community.entity.netbean.GettingRedPacket;
import com.ixnetor.community.entity.netbean.GiftCountHotData;
import com.ixnetor.community.entity.netbean.GiftHotData;
import com.ixnetor.community.entity.netbean.HongbaoDetail;
import com.ixnetor.community.entity.netbean.HotDataChecking;
import com.ixnetor.community.entity.netbean.ImIpAndPort;
import com.ixnetor.community.entity.netbean.LoginRequest;
import com.ixnetor.community.entity.netbean.MoodHotData;
import com.ixnetor.community.entity.netbean.RechargeHotData;
import com.ixnetor.community.entity.netbean.RechargeOrderQueryRequest;
import com.ixnetor.community.entity.netbean.RegisterPlatRequest;
import com.ixnetor.community.entity.netbean.RegisterRequest;
import com.ixnetor.community.entity.netbean.SchoolEntity;
import com.ixnetor.community.entity.netbean.SendGiftResp;
import com.ixnetor.community.entity.netbean.SendHongbaoResp;
import com.ixnetor.community.entity.netbean.SetRequest;
import com.ixnetor.community.entity.netbean.SockAddress;
import com.ixnetor.community.entity.netbean.UploadImgEntity;
import com.ixnetor.community.entity.netbean.UserInfoRequest;
import com.ixnetor.community.entity.netbean.VersionUpdateRequest;
import com.ixnetor.community.entity.netbean.YanWenZiHotData;
import com.ixnetor.community.entity.netbean.ZhaiBarRecruitNewGuyBean;
import com.ixnetor.community.entity.netbean.ZhaibarHistoryResp;
import com.ixnetor.community.entity.netbean.ZhaibarHomepageResp;
import com.ixnetor.community.entity.netbean.ZuojiaHotData;
import com.ixnetor.community.entity.pay.PayOrderBean;
import com.ixnetor.community.entity.yzcontacts.SyncContactResponseBean;
import com.ixnetor.community.entity.zhai.JoinedZhaiBean;
import com.ixnetor.community.entity.zhai.RecommendZhaiBean;
import com.ixnetor.community.entity.zhai.ZhaiGoldAllocationBean;
import com.ixnetor.community.entity.zhai.ZhaiGoldBean;
import com.ixnetor.community.entity.zhaibar.BarTopicItemListEntity;
import com.ixnetor.community.entity.zhaibar.InviteZhaiBarBean;
import com.ixnetor.community.entity.zhaibar.ZhaiBarApplyUserListEntity;
import com.ixnetor.community.entity.zhaibar.ZhaiBarHomeItemEntity;
import com.ixnetor.community.entity.zhaibar.ZhaiBarInfoEntity;
import com.ixnetor.community.entity.zhaibar.ZhaiBarMemberListItemEntity;
import com.ixnetor.community.entity.zhaibar.ZhaiInviteListEntity;
import com.ixnetor.community.entity.zone.AcquireShareTaskBean;
import com.ixnetor.community.entity.zone.BlackListBean;
import com.ixnetor.community.entity.zone.GiftSellListBean;
import com.ixnetor.community.entity.zone.PraiseListBean;
import com.ixnetor.community.entity.zone.UploadPhotoBean;
import com.ixnetor.community.entity.zone.WareHouseBean;
import com.ixnetor.community.entity.zone.ZoneHamePageDataEntity;
import com.ixnetor.community.entity.zone.ZoneUpLoadPicEntity;
import com.ixnetor.community.mvp.presenter.pay.alipay.AlipayConfig;
import com.ixnetor.community.mvp.presenter.pay.wechat.WeChatConfig;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.MD5Utils;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.SystemTool;
import com.yz.util.ObfuseTableBase64;

import java.io.File;

/**
 * Holds only static request builders and no fields. Two calls made one after another share nothing
 * except what AccountInfoUtils and YzApplication return at that moment, so a login or logout
 * between calls changes the identity fields the next call sends.
 */
public class HttpUtils {

    /**
     * 上报常规日志
     * uid	 用户uid（已登录时）
     * model 设备型号
     * version	版本号
     * net	网络制式
     * osversion 系统版本
     * resolution 屏幕分辨率
     * 返回BaseBean
     */
    public static HttpRequest requestNormalLog(Context context, YzRequestCallBack<BaseBean> callBack) {
        // Built from a bare YzNetParams plus addBasic instead of getBasicParam, so no token is
        // ever sent. The uid goes in only when a non-empty one is stored, which lets this log be
        // reported before anyone has logged in.
        YzNetParams params = new YzNetParams();
        String uid = AccountInfoUtils.getCurrentUid();
        if (StringUtils.isNotEmpty(uid)) {
            params.put("uid", uid);
        }
        params.put("model", Build.MODEL);
        params.put("version", AccountInfoUtils.getAppversion());
        // The network type is read from the context and turned into text by SystemTool before it
        // is sent, so the server gets a readable name and not the raw type code.
        params.put("net", SystemTool.transNetWorkToString(SystemTool.getNetWorkType(context)));
        params.put("osversion", SystemTool.getSystemVersion());
        // The resolution is the screen width and height joined by an asterisk. For example, a 1080
        // by 1920 screen is sent as 1080*1920.
        params.put("resolution", ScreenUtils.getScreenWidth(context) + "*" + ScreenUtils.getScreenHeight(context));
        // addBasic runs after the log fields and adds plat, cid, imsi, os, driverid, appversion
        // and cert. None of those keys are the same as uid, model, version, net, osversion or
        // resolution, so nothing set above is overwritten.
        addBasic(params);
        return YzNetUtils.submitRequest(HttpUrls.URL_NORMAL_LOG, params, callBack);
    }

    /**
     * 处理好友申请
     *
     * @param fid      操作对象的uid
     * @param result   处理结果
     * @param remark
     * @param groupId  分组id，以group参数提交
     * @param callback 获取后台状态数据回调
     */
    public static HttpRequest handleRequestOfAddFriend(String fid, String result, String remark, String groupId,
            YzRequestCallBack<BaseBean> callback) {
        // getBasicParam supplies the device fields plus uid and token when logged in. groupId goes
        // under the key group, and remark is added even when it is null or empty.
        YzNetParams params = getBasicParam();
        params.add("fid", fid);
        params.add("result", result);
        params.add("remark", remark);
        params.add("group", groupId);
        return YzNetUtils.submitRequest(HttpUrls.URL_HANDLE_FRIEND_APPLY, params, callback);
    }

    /**
     * 请求发送短信
     *
     * @param name     请求短信的名称
     * @param phone    发送短信的手机号
     * @param callBack
     */
    public static HttpRequest requestSendSms(String name, String phone, YzRequestCallBack<?> callBack) {
        // Only phone and name are added to the basic fields. The callback is wildcard-typed, so
        // the caller picks whichever entity class it wants the reply parsed into.
        YzNetParams params = getBasicParam();
        params.put("phone", phone);
        params.put("name", name);
        return YzNetUtils.submitRequest(HttpUrls.URL_SEND_SMS, params, callBack);
    }

    /**
     * 分享记录
     *
     * @param modetype 分享类型
     * @param mode     分享渠道
     * @param callBack
     */
    public static HttpRequest requestShareLog(String modetype, String mode,
            YzRequestCallBack<BaseBean> callBack) {
        YzNetParams params = new YzNetParams();
        // The uid is put even when none is stored, unlike requestNormalLog, which checks first. No
        // token is added because the params start empty and addBasic adds none.
        params.put("uid", AccountInfoUtils.getCurrentUid());
        params.put("modetype", modetype);
        params.put("mode", mode);
        addBasic(params);
        // version comes from the installed package's version name and is set after addBasic. It is
        // a different key from appversion, which addBasic reads from AccountInfoUtils, so the
        // request carries both values.
        params.put("version", SystemTool.getAppVersionName(YzApplication.context));
        return YzNetUtils.submitRequest(HttpUrls.URL_SHARE_LOG, params, callBack);
    }

    /**
     * 发送添加好友的请求
     *
     * @param fid      操作对象的uid
     * @param from     好友来源
     * @param reason   好友请求验证的信息
     * @param callback 获取后台状态数据回调
     */
    public static HttpRequest sendRequestOfAddFriend(String fid, String from, String reason,
            YzRequestCallBack<BaseBean> callback) {
        // Three fields on top of the basic ones. The Context-first overload near the end of the
        // class casts its generic callback and forwards here.
        YzNetParams params = getBasicParam();
        params.add("fid", fid);
        params.add("from", from);
        params.add("reason", reason);
        return YzNetUtils.submitRequest(HttpUrls.URL_SEND_FRIEND_REQUEST, params, callback);
    }

    /**
     * 修改好友备注名
     */
    public static HttpRequest requestUpdateAcquaintanceName(Context context, String acqid, String acqname,
            YzRequestCallBack<BaseBean> callBack) {
        // The friend is identified by acqid and the new name goes as acqname; the reply is parsed
        // into a plain BaseBean.
        YzNetParams params = getBasicParam();
        params.add("acqid", acqid);
        params.add("acqname", acqname);
        return YzNetUtils.submitRequest(HttpUrls.URL_UPDATE_FRIEND_MARK, params, callBack);
    }

    /**
     * 提交好友手机号及短信状态
     */
    public static HttpRequest requestFriendUpSms(Context context, String phone, int state,
            YzRequestCallBack<BaseBean> callBack) {
        YzNetParams params = getBasicParam();
        params.add("phone", phone);
        // state is an int sent as its decimal text, so 1 becomes "1" and a negative value keeps
        // its minus sign.
        params.add("state", String.valueOf(state));
        return YzNetUtils.submitRequest(HttpUrls.URL_FRIEND_UPSMS, params, callBack);
    }

    /**
     * 移除密友
     */
    public static HttpRequest requestRemoveAcquaintace(String rmid, YzRequestCallBack<BaseBean> callBack) {
        // rmid names the entry to remove. The Context-first overload later in the class forwards
        // to this method after a raw cast of its callback.
        YzNetParams params = getBasicParam();
        params.add("rmid", rmid);
        return YzNetUtils.submitRequest(HttpUrls.URL_REMOVE_ACQ, params, callBack);
    }

    /**
     * 获取app是否更新
     */
    public static HttpRequest requestVersionUpdate(Context context, YzRequestCallBack<VersionUpdateRequest> callBack) {
        // Sends nothing beyond the basic fields. The installed version reaches the server through
        // the appversion value that addBasic adds.
        YzNetParams params = getBasicParam();
        return YzNetUtils.submitRequest(HttpUrls.URL_CHECK_UPDATE, params, callBack);
    }

    /**
     * Fetches settings data into a SetRequest using only the basic fields. The Context-first
     * overload near the end of the class delegates here.
     */
    public static HttpRequest requestSetFriends(YzRequestCallBack<SetRequest> callBack) {
        YzNetParams params = getBasicParam();
        return YzNetUtils.submitRequest(HttpUrls.URL_GET_SET_URL, params, callBack);
    }

    /**
     * 添加密友
     *
     * @param callback
     */
    public static HttpRequest requestAddAcquaintance(String remark, YzRequestCallBack<AddAcquaintanceResponse> callback) {
        // Only remark is added. The reply type is AddAcquaintanceResponse rather than BaseBean, so
        // callers get the response entity's own fields.
        YzNetParams params = getBasicParam();
        params.add("remark", remark);
        return YzNetUtils.submitRequest(HttpUrls.URL_ADD_ACQ, params, callback);
    }

    /**
     * 修改好友备注（remark）
     *
     * @param fid          操作对象的uid
     * @param acquaintance 新的备注
     * @param callBack     获取后台状态数据回调
     */
    public static HttpRequest requestModifyAcquaintance(String fid, String acquaintance,
            YzRequestCallBack<BaseBean> callBack) {
        // Uses the same URL_MODIFY_MARKNAME endpoint as requestModifyRemarkName but sends the text
        // under remark. requestModifyRemarkName sends it under markname, so these two calls differ
        // only in that key.
        YzNetParams params = getBasicParam();
        params.add("fid", fid);
        params.add("remark", acquaintance);
        return YzNetUtils.submitRequest(HttpUrls.URL_MODIFY_MARKNAME, params, callBack);
    }

    /**
     * 修改好友备注名称
     *
     * @param fid        操作对象的uid
     * @param remarkName 修改备注名称
     * @param callBack   获取后台状态数据回调
     */
    public static HttpRequest requestModifyRemarkName(String fid, String remarkName,
            YzRequestCallBack<BaseBean> callBack) {
        // Same endpoint as requestModifyAcquaintance; here the new text travels under markname.
        YzNetParams params = getBasicParam();
        params.add("fid", fid);
        params.add("markname", remarkName);
        return YzNetUtils.submitRequest(HttpUrls.URL_MODIFY_MARKNAME, params, callBack);
    }

    /**
     * 获取自己的信息
     *
     * @param callBack 获取后台状态数据回调
     */
    public static HttpRequest requestAllUserInfo(YzRequestCallBack<UserInfoRequest> callBack) {
        // The reply is parsed into UserInfoRequest. Which user it describes comes only from the
        // uid and token that getBasicParam adds.
        YzNetParams params = getBasicParam();
        return YzNetUtils.submitRequest(HttpUrls.URL_GET_USER_INFO, params, callBack);
    }

    /**
     * 获取我的密友
     *
     * @param callBack 获取后台状态数据回调
     */
    public static HttpRequest requestAcqFriends(YzRequestCallBack<AcqRequest> callBack) {
        // Basic fields only; this and requestAcqList below hit different URLs and parse different
        // reply types.
        YzNetParams params = getBasicParam();
        return YzNetUtils.submitRequest(HttpUrls.URL_GET_ACQ_FRIENDS, params, callBack);
    }

    /**
     * 获取朋友列表
     *
     * @param callBack 获取后台状态数据回调
     */
    public static HttpRequest requestFriends(YzRequestCallBack<FriendsRequest> callBack) {
        // Basic fields only, parsed into FriendsRequest.
        YzNetParams params = getBasicParam();
        return YzNetUtils.submitRequest(HttpUrls.URL_GET_FRIENDS_URL, params, callBack);
    }

    /**
     * 获取密友列表
     *
     * @param callback 获取后台状态数据回调
     */
    public static HttpRequest requestAcqList(YzRequestCallBack<AcqListRequest> callback) {
        // Basic fields only, parsed into AcqListRequest.
        YzNetParams params = getBasicParam();
        return YzNetUtils.submitRequest(HttpUrls.URL_ACQ, params, callback);
    }

    /**
     * 同步用户信息
     *
     * @param callback 获取后台状态数据回调
     */
    public static HttpRequest requestSyncUserInfo(String userid, String uid, String token,
            YzRequestCallBack<UserInfo> callback) {
        // getBasicParam may already have added the stored uid and token. The caller's uid and
        // token are then written with put, so which pair the server sees when they differ depends
        // on how YzNetParams.put treats a key that already exists.
        YzNetParams params = getBasicParam();
        params.put("userid", userid);
        params.put("uid", uid);
        params.put("token", token);
        // This and the userid-only overload use the submitRequest overload with one extra boolean set
        // to true. The other calls to this URL-style endpoint use the shorter form.
        return YzNetUtils.submitRequest(HttpUrls.URL_SYNC_USER_INFO, true, params, callback);
    }

    /**
     * The same endpoint as the uid/token overload above, but only the userid is added. Identity comes from
     * the basic params.
     */
    public static HttpRequest requestSyncUserInfo(String userid, YzRequestCallBack<UserInfo> callback) {
        // Only userid is added. The Context-first overload near the end of the class forwards here
        // unchanged.
        YzNetParams params = getBasicParam();
        params.put("userid", userid);
        return YzNetUtils.submitRequest(HttpUrls.URL_SYNC_USER_INFO, true, params, callback);
    }

    /**
     * 发红包
     *
     * @param callBack 获取后台状态数据回调
     */
    public static HttpRequest requestSendHongbao(String fid, String num, String pwd, String msg,
            YzRequestCallBack<SendHongbaoResp> callBack) {
        // fid, num, pwd and msg are passed as the caller's strings without any check or
        // formatting, so the caller must supply num already as text.
        YzNetParams params = getBasicParam();
        params.put("fid", fid);
        params.put("num", num);
        params.put("pwd", pwd);
        params.put("msg", msg);
        return YzNetUtils.submitRequest(HttpUrls.URL_SEND_HONGBAO, params, callBack);
    }

    /**
     * 领红包
     *
     * @param callBack 获取后台状态数据回调
     */
    public static HttpRequest requestGetHongBao(String bonusid, String pwd, YzRequestCallBack<GettingRedPacket> callBack) {
        // bonusid identifies the packet and pwd is sent beside it. requestHongbaoDetail takes the
        // same bonusid to read the packet afterwards.
        YzNetParams params = getBasicParam();
        params.add("bonusid", bonusid);
        params.add("pwd", pwd);
        return YzNetUtils.submitRequest(HttpUrls.URL_RECEIVE_HONGBAO, params, callBack);
    }

    /**
     * 送礼
     *
     * @param callBack 获取后台状态数据回调
     */
    public static HttpRequest requestSendGift(String fid, int gift, int num, String msg, int atBar, int exchange,
            YzRequestCallBack<SendGiftResp> callBack) {
        YzNetParams params = getBasicParam();
        params.put("fid", fid);
        // The int arguments become text by concatenation with an empty string. For example, gift 3
        // and num 2 go as "3" and "2", and atBar and exchange are sent the same way.
        params.put("num", "" + num);
        params.put("gift", "" + gift);
        params.put("msg", msg);
        params.put("atBar", "" + atBar);
        params.put("exchange", "" + exchange);
        return YzNetUtils.submitRequest(HttpUrls.URL_SEND_GIFT, params, callBack);
    }

    /**
     * 红包详情
     *
     * @param callBack 获取后台状态数据回调
     */
    public static HttpRequest requestHongbaoDetail(String bonusid, YzRequestCallBack<HongbaoDetail> callBack) {
        YzNetParams params = getBasicParam();
        // Concatenating with an empty string turns a null bonusid into the four-letter text null
        // instead of leaving the field out.
        params.put("bonusid", "" + bonusid);
        return YzNetUtils.submitRequest(HttpUrls.URL_HONGBAO_DETAIL, params, callBack);
    }

    /**
     * 账号登录
     *
     * @param plauid   账号
     * @param pwd      密码
     * @param callBack 获取后台状态数据回调
     */
    public static HttpRequest requestLogin(String plauid, String pwd, String token,
            YzRequestCallBack<LoginRequest> callBack) {
        // Uses addBasic instead of getBasicParam, so a uid and token stored from an earlier
        // session are not attached. Only the token argument is sent, and only when it is
        // non-empty.
        YzNetParams params = new YzNetParams();
        addBasic(params);
        params.add("platuid", plauid);
        params.add("pwd", pwd);
        // This StringUtils is the project's own helper, while requestThirdPlatLogin and
        // getBasicParam use the commons-lang one for the same kind of check.
        if (StringUtils.isNotEmpty(token)) {
            params.add("token", token);
        }
        return YzNetUtils.submitRequest(HttpUrls.URL_IXNETOR_LOGIN, params, callBack);
    }

    /**
     * 获取短信验证码
     *
     * @param phoneNumber 手机号
     * @param callBack    获取后台状态数据回调
     */
    public static HttpRequest requestSmsCode(String phoneNumber, YzRequestCallBack<GetSmsCode> callBack) {
        // Posts to a fixed full URL instead of a HttpUrls constant, so edits to HttpUrls do not
        // redirect it. The number goes under mobileno, while requestCheckPwd sends it under phone.
        YzNetParams params = getBasicParam();
        params.add("mobileno", phoneNumber);
        return YzNetUtils.submitRequest("https://accounts.community.example/yzcomm/getpw.do", params, callBack);
    }

    /**
     * 检查短信验证码
     *
     * @param phoneNumber 手机号
     * @param pwd         验证码
     * @param callBack    获取后台状态数据回调
     */
    public static HttpRequest requestCheckPwd(String phoneNumber, String pwd,
            YzRequestCallBack<BaseBean> callBack) {
        // The code the user typed goes under cap, the same key requestThirdPlatformRegister uses
        // for its verification code.
        YzNetParams params = getBasicParam();
        params.add("phone", phoneNumber);
        params.add("cap", pwd);
        return YzNetUtils.submitRequest(HttpUrls.URL_GET_THIRD_CHECK_PWD, params, callBack);
    }

    /**
     * Registers an account on a fixed full URL with mobileno, pwd, verifycode and ssid. The
     * Context-first overload later in the class forwards here unchanged.
     */
    public static HttpRequest requestRegisterPlatform(String ssid, String phoneNumber, String pwd, String smsCode,
            YzRequestCallBack<RegisterPlatRequest> callBack) {
        YzNetParams params = getBasicParam();
        params.add("mobileno", phoneNumber);
        params.add("pwd", pwd);
        params.add("verifycode", smsCode);
        params.add("ssid", ssid);
        return YzNetUtils.submitRequest("https://accounts.community.example/yzcomm/reg.do", params, callBack);
    }

    /**
     * Sends the registration as a multipart upload with the avatar files under the field face. sex
     * and uuid are concatenated with an empty string, so a null uuid is sent as the text null.
     */
    public static HttpRequest requestRegister(RegisterBean registerBean, String[] faceImgPath,
            YzRequestCallBack<RegisterRequest> callBack) {
        YzNetParams params = getBasicParam();
        params.add("sex", "" + registerBean.sex);
        params.add("platuid", "" + registerBean.uuid);
        params.add("nickname", registerBean.nickName);
        params.add("phone", registerBean.account);
        return YzNetUtils.uploadFile(HttpUrls.URL_REGISTER_IXNETOR, params, "face", faceImgPath, callBack);

    }

    /**
     * 获取第三方需要请求的手机验证码
     */
    public static HttpRequest requestThirdAuthCode(String phoneNumber, YzRequestCallBack<GetThirdSmsCode> callBack) {
        // Only phone is added. The GetThirdSmsCode reply belongs to the third-party registration
        // path that requestThirdPlatformRegister completes.
        YzNetParams params = getBasicParam();
        params.add("phone", phoneNumber);
        return YzNetUtils.submitRequest(HttpUrls.URL_GET_THIRD_AUTH_CODE, params, callBack);
    }

    /**
     * 提交第三方注册信息
     *
     * @param cap               验证码
     * @param nickName          昵称
     * @param faceImgPath       上传头像的文件(本地路径文件)
     * @param thirdUserInfoBean 第三方用户信息实体
     * @param callBack          回调
     */
    public static HttpRequest requestThirdPlatformRegister(String uid, String cap, String nickName,
            String[] faceImgPath, ThirdUserInfoBean thirdUserInfoBean, YzRequestCallBack<RegisterRequest> callBack) {
        // Starts from addBasic, so no stored token is attached. A uid goes in only when the caller
        // passes a non-empty one.
        YzNetParams params = new YzNetParams();
        addBasic(params);
        if (StringUtils.isNotEmpty(uid)) {
            params.add("uid", uid);
        }
        params.add("cap", cap);
        params.add("nickname", nickName);
        // The remaining fields are read directly from thirdUserInfoBean, so it must not be null.
        // userSex and openType are turned into text by concatenation.
        params.add("phone", thirdUserInfoBean.phoneNumber);
        params.add("openid", thirdUserInfoBean.openId);
        params.add("facepath", thirdUserInfoBean.netUrlFace);
        params.add("sex", "" + thirdUserInfoBean.userSex);
        params.add("opentype", "" + thirdUserInfoBean.openType);
        params.add("name", thirdUserInfoBean.nickName);
        // faceImgPath is uploaded under the same face field that requestRegister uses.
        return YzNetUtils.uploadFile(HttpUrls.URL_THIRD_REGISTER, params, "face", faceImgPath, callBack);
    }

    /**
     * 下载文件
     *
     * @param url           下载URL
     * @param localFilePath 存储本地路径
     * @param callback      回调
     * @return request 请求
     */
    /** 旧调用带的 RequestParams 不再使用 */
    public static HttpRequest downLoadFile(String url, String localFilePath, com.loopj.android.http.RequestParams params,
            YzRequestCallBack<File> callback) {
        // Only url, localFilePath and callback are passed on; the three-argument form builds its
        // own basic params.
        return downLoadFile(url, localFilePath, callback);
    }

    public static HttpRequest downLoadFile(String url, String localFilePath, YzRequestCallBack<File> callback) {
        // A download also carries the basic fields and, when logged in, uid and token.
        // YzNetUtils.downLoadFile gets them together with the local path where the file is stored.
        YzNetParams params = getBasicParam();
        return YzNetUtils.downLoadFile(url, params, localFilePath, callback);
    }

    /**
     * 第三方登陆
     *
     * @param openId   第三方id
     * @param openType 第三方type
     * @param callBack 获取后台状态数据回调
     */
    public static HttpRequest requestThirdPlatLogin(String openId, int openType,
            YzRequestCallBack<LoginRequest> callBack) {
        // Like requestLogin it skips getBasicParam, but the token comes from AccountInfoUtils
        // rather than from an argument. The stored uid is not sent at all.
        YzNetParams params = new YzNetParams();
        addBasic(params);
        params.add("openid", openId);
        // openType is an int sent as decimal text.
        params.add("opentype", String.valueOf(openType));
        // getCurrentToken is called twice, once for the check and once for the value. The
        // commons-lang isNotEmpty used here is false for both null and the empty string.
        if (org.apache.commons.lang.StringUtils.isNotEmpty(AccountInfoUtils.getCurrentToken())) {
            params.add("token", AccountInfoUtils.getCurrentToken());
        }
        return YzNetUtils.submitRequest(HttpUrls.URL_THIRD_PLAT_LOGIN, params, callBack);
    }

    /**
     * 获取忘记密码的验证码
     *
     * @param phone    账户
     * @param callBack 获取后台状态数据回调
     */
    public static HttpRequest requestGetPwdSmsCode(String phone, YzRequestCallBack<ForgetPwdRequest> callBack) {
        // First step of password recovery. This call and the two below go to fixed full URLs and
        // pass false as the extra boolean of submitRequest, while the sync-user-info calls pass
        // true.
        YzNetParams params = getBasicParam();
        params.add("phone", phone);
        return YzNetUtils.submitRequest("https://accounts.portal.example/app/recovery/getMessage.do", false, params,
                callBack);

    }

    /**
     * 验证验证码的正确性
     *
     * @param uuid     请求验证码返回的uuid
     * @param ssid     用于重置密码接口的验证
     * @param answer   验证码
     * @param callBack 获取后台状态数据回调
     */
    public static HttpRequest requestVerifySmsCode(String uuid, String ssid, String answer,
            YzRequestCallBack<BaseBean> callBack) {
        // Sends the uuid from the code request together with the ssid and the user's answer.
        // requestResetPwd sends the same ssid and uuid again, so the caller must keep both between
        // the steps.
        YzNetParams params = getBasicParam();
        params.add("uuid", uuid);
        params.add("ssid", ssid);
        params.add("answer", answer);
        return YzNetUtils.submitRequest("https://accounts.portal.example/app/recovery/verifyanswer.do", false, params,
                callBack);
    }

    /**
     * 重置密码
     *
     * @param pwd      password
     * @param ssid     验证接口使用的ssid
     * @param uuid     请求验证码返回的uuid
     * @param callBack 获取后台状态数据回调
     */
    public static HttpRequest requestResetPwd(String pwd, String ssid, String uuid, YzRequestCallBack<BaseBean> callBack) {
        // Last recovery step: the new password goes under pwd together with the ssid and uuid from
        // the verify step.
        YzNetParams params = getBasicParam();
        params.add("pwd", pwd);
        params.add("ssid", ssid);
        params.add("uuid", uuid);
        return YzNetUtils.submitRequest("https://accounts.portal.example/app/recovery/resetpwd.do", false, params,
                callBack);
    }

    /**
     * 修改密码
     */
    public static HttpRequest requestModifyPwd(String oldPwd, String newPwd, YzRequestCallBack<BaseBean> callBack) {
        // Unlike the recovery calls this uses a HttpUrls constant and carries the stored uid and
        // token when present. The current password goes under pwd and the new one under newpwd.
        YzNetParams params = getBasicParam();
        params.put("pwd", oldPwd);
        params.put("newpwd", newPwd);
        return YzNetUtils.submitRequest(HttpUrls.URL_MODIFY_PWD, params, callBack);
    }

    /**
     * 获取城市
     */
    public static HttpRequest requestGetAddress(String ip, String location, YzRequestCallBack<CityAddressBean> callBack) {
        // ip and location are both added even when one of them is null; the server's reply is
        // parsed into CityAddressBean.
        YzNetParams params = getBasicParam();
        params.put("ip", ip);
        params.put("location", location);
        return YzNetUtils.submitRequest(HttpUrls.URL_GET_ADDRESS, params, callBack);
    }

    /**
     * 邀请好友检查
     */
    public static HttpRequest requestInviteCheck(String phone, YzRequestCallBack<BaseBean> callBack) {
        // Only phone is added. The generic Context-first overload near the end casts its callback
        // and forwards here.
        YzNetParams params = getBasicParam();
        params.put("phone", phone);
        return YzNetUtils.submitRequest(HttpUrls.URL_INVITE_CHECK, params, callBack);
    }

    /**
     * 本地通讯录搜索好友接口
     */
    public static HttpRequest requestSearchContact(String search, YzRequestCallBack<SearchBean> callBack) {
        // search is sent as the caller gives it; any matching against the local address book
        // happens on the server.
        YzNetParams params = getBasicParam();
        params.add("search", search);
        return YzNetUtils.submitRequest(HttpUrls.URL_SEARCH_CONTACT, params, callBack);
    }

    /**
     * 上传通讯录，account 为空时不发请求并返回null
     */
    public static HttpRequest uploadContact(String contactStr, String account, boolean allContacts,
            YzRequestCallBack callBack) {
        // The params are built before the account check, so on the null path the device values are
        // read and then thrown away.
        YzNetParams params = getBasicParam();
        // all is "1" when allContacts is true and "0" otherwise.
        params.put("all", allContacts ? String.valueOf(1) : String.valueOf(0));
        HttpRequest request = null;
        // Only null stops the call: the method logs an error and returns null without sending
        // anything, so callers must cope with a null HttpRequest. An empty account is still sent
        // as phone.
        if (account == null) {
            LogUtils.e("uploadContact phone 为空");
            return null;
        }
        params.put("phone", account);
        // contactStr goes as one list field. Any joining or encoding of the contacts has to be
        // done by the caller beforehand.
        params.put("list", contactStr);

        request = YzNetUtils.submitRequest(HttpUrls.URL_UPLOAD_CONTACTS, params, callBack);
        return request;
    }

    /**
     * 同步通讯录
     *
     * @param number 号码
     */
    public static HttpRequest requestSyncContacts(String number, YzRequestCallBack<SyncContactResponseBean> callBack) {
        // number is the only extra field; the reply is parsed into SyncContactResponseBean.
        YzNetParams params = getBasicParam();
        params.add("number", number);
        return YzNetUtils.submitRequest(HttpUrls.URL_CONTACTS, params, callBack);
    }

    /**
     * 修改好友分组
     *
     * @param context
     * @param fid      好友uid
     * @param gid      分组id
     * @param callBack
     */
    public static HttpRequest changeGroup(Context context, String fid, String gid,
            YzRequestCallBack<ChangeGroupResponseBean> callBack) {
        // The friend goes as fid and the target group as gid. This is a separate endpoint from the
        // group key that handleRequestOfAddFriend sends.
        YzNetParams params = getBasicParam();
        params.add("fid", fid);
        params.add("gid", gid);
        return YzNetUtils.submitRequest(HttpUrls.URL_CHANGE_GROUP, params, callBack);
    }

    /**
     * 获取支付宝支付配置信息接口
     */
    public static HttpRequest requestAlipayConfig(YzRequestCallBack<AlipayConfig> callBack) {
        YzNetParams params = getBasicParam();
        // ver is fixed at 2 for this config request; the Alipay and WeChat config calls both use
        // fixed full URLs.
        params.add("ver", "2");
        return YzNetUtils.submitRequest("https://accounts.community.example/pay/conf/alipay.do", params, callBack);
    }

    /**
     * 获取微信支付参数接口
     */
    public static HttpRequest requestWeChatConfig(YzRequestCallBack<WeChatConfig> callBack) {
        YzNetParams params = getBasicParam();
        // Basic fields only, parsed into WeChatConfig.
        return YzNetUtils.submitRequest("https://accounts.community.example/pay/conf/weixin/yz.do", params, callBack);
    }

    /**
     * pay.do提交支付参数接口
     *
     * @param data 提交支付的数据
     */
    public static HttpRequest requestPay(YzRequestCallBack<PayOrderBean> callBack, String data) {
        // appid is read back from the params map, so it always equals the plat that addBasic put
        // there; this only works because getBasicParam has filled the map first.
        YzNetParams params = getBasicParam();
        // appid 取自基本参数中的 plat
        params.add("appid", params.getParamsMap().get("plat")
                .toString());
        // data is the caller's payment payload, sent as-is.
        params.add("data", data);
        return YzNetUtils.submitRequest("https://accounts.community.example/yz/pay.do", params, callBack);
    }

    //获取基本参数
    private static YzNetParams getBasicParam() {
        YzNetParams params = new YzNetParams();
        // The stored token and uid are read before the fields are added. Both must be non-empty
        // for either to be sent.
        String token = AccountInfoUtils.getCurrentToken();
        String uid = AccountInfoUtils.getCurrentUid();
        addBasic(params);
        // Example: with a uid stored but an empty token, the request carries the device fields
        // only and no uid, so the server sees an anonymous call.
        if (org.apache.commons.lang.StringUtils.isNotEmpty(uid) && org.apache.commons.lang.StringUtils
                .isNotEmpty(token)) {
            params.add("uid", uid);
            params.add("token", token);
        }
        return params;
    }

    /**
     * Adds the device and app fields that every request in this class carries, read fresh on each
     * call from AccountInfoUtils and the TCAgent device id, plus a cert value derived from four of
     * them.
     */
    private static void addBasic(YzNetParams params) {
        String plat = AccountInfoUtils.getPlat();
        // os is the fixed text android and is also part of the cert input.
        String os = "android";
        String cid = AccountInfoUtils.getCid();
        String imsi = AccountInfoUtils.getImsi();
        String driverid = TCAgent.getDeviceId(YzApplication.context);
        String appversion = AccountInfoUtils.getAppversion();
        // cert is the 32-character MD5 of cid, driverid, os and appversion joined in that order
        // without separators, then encoded with ObfuseTableBase64. With cid c1, driverid d1 and
        // version 2.0 the hashed text is c1d1android2.0, so changing any of the four values or
        // their order changes cert.
        String cert = ObfuseTableBase64.encode(MD5Utils.getMD5Str32byte(cid + driverid + os + appversion));

        // The four raw values that went into cert are sent beside it, so cert can be recomputed
        // from the same request's fields.
        params.add("plat", plat);
        params.add("cid", cid);
        params.add("imsi", imsi);
        params.add("os", os);
        params.add("driverid", driverid);
        // Logs the device id at info level every time a request is built.
        LogUtils.i("driverid:" + driverid);
        params.add("appversion", appversion);
        params.add("cert", cert);

    }

    /**
     * 充值订单查询接口
     *
     * @param orderid 订单id
     */
    public static HttpRequest requestRechargeOrderQuery(String orderid, YzRequestCallBack<RechargeOrderQueryRequest> callBack) {
        // orderid is the only extra field; this order lookup uses a fixed full URL, like the pay
        // calls above.
        YzNetParams params = getBasicParam();
        params.add("orderid", orderid);
        return YzNetUtils.submitRequest("https://accounts.community.example/order/query.do", params, callBack);
    }

    /**
     * 创建私人摘
     */
    public static HttpRequest createPersonalZhaibar(String zhaibarName, String zhaibarDesc, String cityCode,
            String[] filePath, YzRequestCallBack<BaseBean> callBack) {
        // Multipart upload of the text fields plus the filePath files under files. cityCode is
        // concatenated with an empty string, so null becomes the text null.
        YzNetParams params = getBasicParam();
        params.add("barName", zhaibarName);
        params.add("barDesc", zhaibarDesc);
        params.add("cityCode", "" + cityCode);
        return YzNetUtils.uploadFile(HttpUrls.URL_CREATE_ZHAIBAR, params, "files", filePath, callBack);
    }

    /**
     * 创建直属摘
     *
     * @param zhaibarName
     * @param zhaibarDesc
     * @param filePath
     * @param callBack
     */
    public static HttpRequest createDirectZhaiBar(String zhaibarName, String zhaibarDesc, String cityCode,
            String[] filePath, YzRequestCallBack<BaseBean> callBack) {
        // Sends the same fields and file field as createPersonalZhaibar; only the URL differs.
        YzNetParams params = getBasicParam();
        params.add("barName", zhaibarName);
        params.add("barDesc", zhaibarDesc);
        params.add("cityCode", "" + cityCode);
        return YzNetUtils.uploadFile(HttpUrls.URL_CREATE_DIRECT_ZHAIBAR, params, "files", filePath, callBack);
    }

    /**
     * 获取摘吧主页信息
     */
    public static HttpRequest getZhaiBarHomeData(YzRequestCallBack<ZhaiBarHomeItemEntity> callBack) {
        // Basic fields only, parsed into ZhaiBarHomeItemEntity.
        YzNetParams params = getBasicParam();
        return YzNetUtils.submitRequest(HttpUrls.URL_GET_BAR_HOME, params, callBack);
    }

    /**
     * 获取摘吧服务器地址
     *
     * @param barId
     * @param callBack
     */
    public static HttpRequest getZhaiBarSockAddress(String barId, YzRequestCallBack<SockAddress> callBack) {
        // barId selects the bar whose socket address comes back in SockAddress.
        YzNetParams params = getBasicParam();
        params.add("barId", barId);
        return YzNetUtils.submitRequest(HttpUrls.URL_GET_BAR_SOCK_ADDR, params, callBack);
    }

    /**
     * 获取赚豆任务
     */
    public static HttpRequest acquireCoinTask(YzUiThreadRequestCallBack<AcquireCoinTaskBean> callBack) {
        // Takes the UI-thread callback type but passes it to the same submitRequest as the plain
        // callbacks.
        YzNetParams params = getBasicParam();
        return YzNetUtils.submitRequest(HttpUrls.URL_ACQUIRE_COIN_TASK_INFO, params, callBack);
    }

    /**
     * 点赞
     *
     * @param barId
     * @param callBack
     */
    public static HttpRequest likeBar(String barId, YzRequestCallBack<BaseBean> callBack) {
        // likeBar and unlikeBar send the same barId field and differ only in URL.
        YzNetParams params = getBasicParam();
        params.add("barId", barId);
        return YzNetUtils.submitRequest(HttpUrls.URL_LIKE_BAR, params, callBack);
    }

    /**
     * 取消点赞
     *
     * @param barId
     * @param callBack
     */
    public static HttpRequest unlikeBar(String barId, YzRequestCallBack<BaseBean> callBack) {
        YzNetParams params = getBasicParam();
        params.add("barId", barId);
        return YzNetUtils.submitRequest(HttpUrls.URL_UNLIKE_BAR, params, callBack);
    }

    /**
     * 赚豆任务 获取奖励
     *
     * @param taskId 获取奖励的任务id
     * @param callBack
     */
    public static HttpRequest acquireCoinGetAward(int taskId, YzUiThreadRequestCallBack<BaseBean> callBack) {
        YzNetParams params = getBasicParam();
        // taskId is an int concatenated into text and sent as tid.
        params.add("tid", "" + taskId);
        return YzNetUtils.submitRequest(HttpUrls.URL_ACQUIRE_COIN_GET_AWARD, params, callBack);
    }

    /**
     * Returns nothing, unlike the other upload methods, so results arrive only through callBack,
     * which fills both callback arguments of syncUploadFile. rotation is sent as text, and the
     * single path is wrapped in a one-element array under img.
     */
    public static void uploadPicture(String filePath, int rotation, YzRequestCallBack<UploadImgEntity> callBack) {
        YzNetParams params = getBasicParam();
        params.add("rotation", String.valueOf(rotation));
        YzNetUtils.syncUploadFile(HttpUrls.URL_UPLOAD_IMG, params, "img", new String[]{filePath}, callBack, callBack);
    }

    public static void uploadAudio(String voiceFile, YzRequestCallBack<AudioBean> callBack) {
        // Same shape as uploadPicture, with the file under voice and no extra field.
        YzNetParams params = getBasicParam();
        YzNetUtils.syncUploadFile(HttpUrls.URL_UPLOAD_VOICE, params, "voice", new String[]{voiceFile}, callBack,
                callBack);
    }

    /**
     * 获取推荐摘
     */
    public static HttpRequest getRecommendZhaiList(YzRequestCallBack<RecommendZhaiBean> callBack) {
        YzNetParams params = getBasicParam();
        // Uses the submitRequest overload with two true flags. getJoinedZhaiList, getBarInfo,
        // requestZhaibarHomepage, requestRecruitNewGuy, getWareHouseMotoring,
        // requestZoneSellGiftList, AcquireCoinShareTaskList and getBlackList use it too.
        return YzNetUtils.submitRequest(HttpUrls.URL_GET_RECOMMEND_ZHAI_LIST, true, true, params, callBack);
    }

    /**
     * 获取已经加入的摘列表
     */
    public static HttpRequest getJoinedZhaiList(String campId, YzRequestCallBack<JoinedZhaiBean> callBack) {
        // campId is the only extra field, and the call uses the same two-true-flag overload as
        // getRecommendZhaiList.
        YzNetParams params = getBasicParam();
        params.add("campId", campId);
        return YzNetUtils.submitRequest(HttpUrls.URL_GET_JOINED_ZHAI_LIST, true, true, params, callBack);
    }

    /**
     * 请求创建摘
     *
     * @param campName
     * @param campDescription
     * @param barName
     * @param barDescription
     * @param filePath
     * @param callBack
     */
    public static HttpRequest requestCreateZhai(String campName, String campDescription, String cityCode,
            String barName, String barDescription, String[] filePath, YzRequestCallBack<BaseBean> callBack) {
        // The camp fields and bar fields go in one multipart request, with the images under
        // filesBar rather than the files field that the bar-only create calls use.
        YzNetParams params = getBasicParam();
        params.add("campName", campName);
        params.add("campDesc", campDescription);
        params.add("cityCode", "" + cityCode);
        params.add("barName", barName);
        params.add("barDesc", barDescription);
        return YzNetUtils.uploadFile(HttpUrls.URL_CREATE_ZHAI, params, "filesBar", filePath, callBack);
    }

    /**
     * 取得可以邀请加入摘的摘吧列表
     *
     * @param campId
     * @param p
     * @param pageSize
     * @param callBack
     */
    public static HttpRequest requestInviteZhaiBar(String campId, int p, int pageSize,
            YzRequestCallBack<InviteZhaiBarBean> callBack) {
        // p and pageSize go as decimal text; for example, page 2 with size 20 sends p=2 and
        // pagesize=20.
        YzNetParams params = getBasicParam();
        params.add("campId", campId);
        params.add("p", String.valueOf(p));
        params.add("pagesize", String.valueOf(pageSize));
        return YzNetUtils.submitRequest(HttpUrls.URL_INVITE_ZHAI_BAR, params, callBack);
    }

    /**
     * 邀请摘吧加入摘
     *
     * @param barId
     * @param campId
     * @param callBack
     */
    public static HttpRequest inviteZhaiBarJoinZhai(int barId, String campId, YzRequestCallBack<BaseBean> callBack) {
        // barId is an int here but campId is a string; each is added as text.
        YzNetParams params = getBasicParam();
        params.add("campId", campId);
        params.add("barId", String.valueOf(barId));
        return YzNetUtils.submitRequest(HttpUrls.URL_INVITE_ZHAIBAR_JOIN_ZHAI, params, callBack);
    }

    /**
     * 邀请好友进摘吧
     *
     * @param fid      被邀请人的uid
     * @param barid    邀请进去的摘吧
     * @param content  发送给好友的消息
     * @param callBack
     */
    public static HttpRequest inviteUserJoinBar(String fid, String barid, String content,
            YzRequestCallBack<BaseBean> callBack) {
        // fid, barid and content are sent as given. Note the lowercase barid key, where most bar
        // calls use barId.
        YzNetParams params = getBasicParam();
        params.add("fid", fid);
        params.add("barid", barid);
        params.add("content", content);
        return YzNetUtils.submitRequest(HttpUrls.URL_INVITE_USER_JOIN_BAR, params, callBack);
    }

    /**
     * 设置其他人的管理员身份
     *
     * @param otherUid  其他人Uid
     * @param bossLevel 等级
     * @param campId    摘ID
     * @param callBack
     */
    public static HttpRequest requestSetOtherBoss(int otherUid, int bossLevel, int campId,
            YzRequestCallBack<BaseBean> callBack) {
        // All three ids are ints turned into text with String.valueOf.
        YzNetParams params = getBasicParam();
        params.add("otherUid", String.valueOf(otherUid));
        params.add("bossLevel", String.valueOf(bossLevel));
        params.add("campId", String.valueOf(campId));
        return YzNetUtils.submitRequest(HttpUrls.URL_SET_OTHER_BOSS, params, callBack);
    }

    /**
     * 取消其他人的管理员身份
     *
     * @param otherUid 其他人的Uid
     * @param campId   摘ID
     * @param callBack
     */
    public static HttpRequest deleteOtherBoss(String otherUid, int campId, YzRequestCallBack<BaseBean> callBack) {
        // otherUid is a string here, while requestSetOtherBoss takes it as an int; both end up as
        // text in the request.
        YzNetParams params = getBasicParam();
        params.add("otherUid", otherUid);
        params.add("campId", String.valueOf(campId));
        return YzNetUtils.submitRequest(HttpUrls.URL_DELETE_OTHER_BOSS, params, callBack);
    }

    /**
     * 获得摘金记录（可能是增加的也可能是减少的）
     *
     * @param isAddRecord true 增加的  false为减少的
     * @param p           分页相关的参数
     * @param pageSize    分页相关的参数
     * @param campId      摘ID
     * @param callBack
     */
    public static HttpRequest requestGetZhaiGoldRecord(boolean isAddRecord, int p, int pageSize, String campId,
            YzRequestCallBack<ZhaiGoldBean> callBack) {
        // The same paging fields and campId go to one of two URLs: true uses the add-record URL
        // and false the delete-record URL.
        YzNetParams params = getBasicParam();
        params.add("p", String.valueOf(p));
        params.add("pagesize", String.valueOf(pageSize));
        params.add("campId", campId);
        return isAddRecord ? YzNetUtils.submitRequest(HttpUrls.URL_GET_ZHAI_GOLD_ADD_RECORD, params, callBack)
                : YzNetUtils.submitRequest(HttpUrls.URL_GET_ZHAI_GOLD_DEL_RECORD, params, callBack);
    }

    /**
     * 获取分配摘金的列表
     *
     * @param campId   摘ID
     * @param callBack
     */
    public static HttpRequest getZhaiGoldAllocationList(String campId, YzRequestCallBack<ZhaiGoldAllocationBean>
            callBack) {
        // campId is the only extra field; the reply lists the allocation options as
        // ZhaiGoldAllocationBean.
        YzNetParams params = getBasicParam();
        params.add("campId", campId);
        return YzNetUtils.submitRequest(HttpUrls.URL_GET_ZHAI_GOLD_ALLOCATION, params, callBack);
    }

    /**
     * 分配摘金给其他的摘主
     *
     * @param campId   摘ID
     * @param otherUid 获取摘金的人的Uid
     * @param num      获取多少
     * @param callBack
     */
    public static HttpRequest allocateZhaiGoldToOtherBoss(String campId, long otherUid, String num,
            YzRequestCallBack<BaseBean> callBack) {
        // otherUid is a long turned into text with String.valueOf. num is passed through unchanged
        // as the caller's string.
        YzNetParams params = getBasicParam();
        params.add("campId", campId);
        params.add("otherUid", String.valueOf(otherUid));
        params.add("num", num);
        return YzNetUtils.submitRequest(HttpUrls.URL_ALLOCATE_ZHAI_GOLD_TO_OTHER_BOSS, params, callBack);
    }

    /**
     * 获取摘的成员列表
     *
     * @param campId   摘ID
     * @param p        页号
     * @param callBack
     */
    public static HttpRequest getZhaiMembers(String campId, int p, YzRequestCallBack<GetZhaiMembers> callBack) {
        // The page size is fixed at 10 here, while the other paged calls take it from the caller.
        YzNetParams params = getBasicParam();
        params.add("campId", campId);//摘ID
        params.add("pagesize", "10");//每页行数
        params.add("p", "" + p);//页号

        return YzNetUtils.submitRequest(HttpUrls.URL_GET_ZHAI_MEMBER_LIST, params, callBack);
    }

    /**
     * 获得摘吧管理里面的用户列表
     *
     * @param zhaibarID 摘吧ID
     * @param callBack
     */
    public static HttpRequest getZhaiBarMemberList(int zhaibarID, YzRequestCallBack<ZhaiBarMemberListItemEntity>
            callBack) {
        // The int bar id is concatenated into barId.
        YzNetParams params = getBasicParam();
        params.add("barId", "" + zhaibarID);
        return YzNetUtils.submitRequest(HttpUrls.URL_GET_ZHAIBAR_MEMBER_LIST, params, callBack);
    }

    /**
     * 设置摘吧管理员
     *
     * @param targetUserID 目标用户的用户ID
     * @param barID        摘吧ID
     * @param callBack
     */
    public static HttpRequest setZhaiBarManager(int targetUserID, int barID, YzRequestCallBack<BaseBean> callBack) {
        // Both ids are ints concatenated into text.
        YzNetParams params = getBasicParam();
        params.add("otherUid", "" + targetUserID);
        params.add("barId", "" + barID);
        return YzNetUtils.submitRequest(HttpUrls.URL_SET_ZHAIBAR_MANAGER, params, callBack);
    }

    /**
     * 获取摘吧申请加入的列表
     *
     * @param page
     * @param pageSize
     * @param barID
     * @param callBack
     */
    public static HttpRequest getBarApplyUserList(int page, int pageSize, int barID,
            YzRequestCallBack<ZhaiBarApplyUserListEntity> callBack) {
        // page and pageSize go as p and pagesize, the same keys the other paged calls use.
        YzNetParams params = getBasicParam();
        params.add("p", "" + page);
        params.add("pagesize", "" + pageSize);
        params.add("barId", "" + barID);
        return YzNetUtils.submitRequest(HttpUrls.URL_GET_ZHAIBAR_APPLY_USER_LIST, params, callBack);
    }

    /**
     * 踢人
     *
     * @param otherUid 该用户的用户ID
     * @param callBack
     */
    public static HttpRequest deleteMemberFromBar(int otherUid, YzRequestCallBack<BaseBean> callBack) {
        // Only otherUid is sent, with no bar id, unlike setMemberPost and checkUserApply.
        YzNetParams params = getBasicParam();
        params.add("otherUid", "" + otherUid);
        return YzNetUtils.submitRequest(HttpUrls.URL_DELETE_MEMBER_FORM_BAR, params, callBack);
    }

    /**
     * 更改摘吧用户职位
     *
     * @param otherUid
     * @param barID
     * @param post     职位
     * @param callBack
     */
    public static HttpRequest setMemberPost(int otherUid, int barID, int post, YzRequestCallBack<BaseBean> callBack) {
        // post is the new position code as an int; no mapping to names is done here.
        YzNetParams params = getBasicParam();
        params.add("otherUid", "" + otherUid);
        params.add("barId", "" + barID);
        params.add("post", "" + post);
        return YzNetUtils.submitRequest(HttpUrls.URL_SET_BAR_MEMBER_POST, params, callBack);
    }

    /**
     * 设置摘吧申请开关
     *
     * @param barId    摘吧ID
     * @param isApply  开关标识
     * @param callback
     */
    public static HttpRequest setApplySwitch(int barId, int isApply, YzRequestCallBack<BaseBean> callback) {
        // isApply is sent as given, so the caller chooses the int value that stands for on or off.
        YzNetParams params = getBasicParam();
        params.add("barId", "" + barId);
        params.add("isApply", "" + isApply);
        return YzNetUtils.submitRequest(HttpUrls.URL_SWITCH_APPLY_FLAG, params, callback);
    }

    /**
     * 审核用户的摘吧申请
     *
     * @param otherUid 申请用户的ID
     * @param barId    摘吧ID
     * @param flag     拒绝还是允许
     * @param callBack
     */

    public static HttpRequest checkUserApply(int otherUid, int barId, int flag, YzRequestCallBack<BaseBean> callBack) {
        // The flag argument goes under the key control, so the parameter name and the key sent
        // differ.
        YzNetParams params = getBasicParam();
        params.add("otherUid", "" + otherUid);
        params.add("barId", "" + barId);
        params.add("control", "" + flag);
        return YzNetUtils.submitRequest(HttpUrls.URL_CHECK_USER_APPLY, params, callBack);
    }

    /**
     * 解散摘吧
     *
     * @param barId    摘吧ID
     * @param reason   解散原因
     * @param callBack
     */
    public static HttpRequest dissolveBar(int barId, String reason, YzRequestCallBack<BaseBean> callBack) {
        // The reason goes under remark.
        YzNetParams params = getBasicParam();
        params.add("barId", "" + barId);
        params.add("remark", reason);
        return YzNetUtils.submitRequest(HttpUrls.URL_DISSOLVE_BAR, params, callBack);
    }

    /**
     * 获得摘吧提问热点
     *
     * @param barId
     * @param callBack
     */
    public static HttpRequest getHotTopicList(int barId, YzRequestCallBack<BarTopicItemListEntity> callBack) {
        // barId is the only extra field; the reply is parsed into BarTopicItemListEntity.
        YzNetParams params = getBasicParam();
        params.add("barId", "" + barId);
        return YzNetUtils.submitRequest(HttpUrls.URL_GET_HOT_TOPIC_LIST, params, callBack);
    }

    /**
     * 热数据更新
     *
     * @param callBack 充值句柄
     */
    public static HttpRequest rechargeUpdate(YzRequestCallBack<RechargeHotData> callBack) {
        YzNetParams params = getBasicParam();
        // This and the seven update calls below differ only in URL and reply type; each fetches
        // one hot-data set with the basic fields alone.
        return YzNetUtils.submitRequest(HttpUrls.URL_HOT_DATA_RECHARGE, params, callBack);
    }

    /**
     * 热数据更新
     *
     * @param callBack 礼物句柄
     */
    public static HttpRequest giftUpdate(YzRequestCallBack<GiftHotData> callBack) {
        YzNetParams params = getBasicParam();
        return YzNetUtils.submitRequest(HttpUrls.URL_HOT_DATA_GIFT, params, callBack);
    }

    /**
     * 热数据更新
     *
     * @param callBack 座驾句柄
     */
    public static HttpRequest zuojiaUpdate(YzRequestCallBack<ZuojiaHotData> callBack) {
        YzNetParams params = getBasicParam();
        return YzNetUtils.submitRequest(HttpUrls.URL_HOT_DATA_ZUOJIA, params, callBack);
    }

    /**
     * 热数据更新
     *
     * @param callBack 表情句柄
     */
    public static HttpRequest expressionUpdate(YzRequestCallBack<ExpressionHotData> callBack) {
        YzNetParams params = getBasicParam();
        return YzNetUtils.submitRequest(HttpUrls.URL_HOT_DATA_EXPRESSION, params, callBack);
    }

    /**
     * 热数据更新
     *
     * @param callBack 颜文字句柄
     */
    public static HttpRequest yanWenZiUpdate(YzRequestCallBack<YanWenZiHotData> callBack) {
        YzNetParams params = getBasicParam();
        return YzNetUtils.submitRequest(HttpUrls.URL_HOT_DATA_YAN_WEN_ZI, params, callBack);
    }

    /**
     * 热数据更新
     *
     * @param callBack 礼物数量句柄
     */
    public static HttpRequest giftCountUpdate(YzRequestCallBack<GiftCountHotData> callBack) {
        YzNetParams params = getBasicParam();
        return YzNetUtils.submitRequest(HttpUrls.URL_HOT_DATA_GIFT_COUNT, params, callBack);
    }

    /**
     * 热数据更新
     *
     * @param callBack 心情句柄
     */
    public static HttpRequest moodUpdate(YzRequestCallBack<MoodHotData> callBack) {
        YzNetParams params = getBasicParam();
        return YzNetUtils.submitRequest(HttpUrls.URL_HOT_DATA_MOOD, params, callBack);
    }

    /**
     * 热数据更新
     *
     * @param callBack 动作句柄
     */
    public static HttpRequest actionUpdate(YzRequestCallBack<ActionHotData> callBack) {
        YzNetParams params = getBasicParam();
        return YzNetUtils.submitRequest(HttpUrls.URL_HOT_DATA_ACTION, params, callBack);
    }

    /**
     * 检查更新热点数据
     *
     * @param rechargeMd5   充值md5
     * @param giftMd5       礼物md5
     * @param motringMd5    座驾md5
     * @param moodMd5       心情md5
     * @param actionMd5     动作md5
     * @param giftCountMd5  礼物数量md5
     * @param emoticonMd5   颜文字md5
     * @param expressionMd5 表情md5
     * @param callBack
     */
    public static HttpRequest hotDataUpdateChecking(String rechargeMd5, String giftMd5, String motringMd5,
            String moodMd5, String actionMd5, String giftCountMd5, String emoticonMd5, String expressionMd5,
            YzRequestCallBack<HotDataChecking> callBack) {
        // One request carries the caller's current md5 for each of the eight hot-data sets. The
        // keys match the eight update methods above one for one, with motringMd5 paired to
        // zuojiaUpdate and emoticonMd5 to yanWenZiUpdate, as the doc comments there state.
        YzNetParams params = getBasicParam();
        params.add("rechargeMd5", rechargeMd5);
        params.add("giftMd5", giftMd5);
        params.add("motringMd5", motringMd5);
        params.add("moodMd5", moodMd5);
        params.add("actionMd5", actionMd5);
        params.add("giftCountMd5", giftCountMd5);
        params.add("emoticonMd5", emoticonMd5);
        params.add("expressionMd5", expressionMd5);
        return YzNetUtils.submitRequest(HttpUrls.URL_HOT_DATA_UPDATE_CHECKING, params, callBack);
    }

    /**
     * 申请加入摘吧
     *
     * @param barId
     * @param callBack
     */
    public static HttpRequest applyJoinBar(int barId, YzRequestCallBack<ApplyJoinBarBean> callBack) {
        // The reply type is ApplyJoinBarBean rather than BaseBean, so the apply result carries its
        // own fields.
        YzNetParams params = getBasicParam();
        params.add("barId", String.valueOf(barId));
        return YzNetUtils.submitRequest(HttpUrls.URL_APPLY_JOIN_BAR, params, callBack);
    }

    /**
     * 自定义摘吧提问热点
     *
     * @param barId    摘吧ID
     * @param content  输入的提问内容
     * @param callBack
     */
    public static HttpRequest setHotTopicByInput(int barId, String content, YzRequestCallBack<BaseBean> callBack) {
        // Sets the bar's hot topic from free text. setHotTopicById sets it from a preset id, and
        // closeHotTopic turns it off.
        YzNetParams params = getBasicParam();
        params.add("barId", "" + barId);
        params.add("content", content);
        return YzNetUtils.submitRequest(HttpUrls.URL_SET_HOT_TOPIC_BY_INPUT, params, callBack);
    }

    /**
     * 选择预制摘吧提问热点
     *
     * @param barId     摘吧ID
     * @param hotSpotId 选择预制的提问的id
     * @param callBack
     */
    public static HttpRequest setHotTopicById(int barId, int hotSpotId, YzRequestCallBack<BaseBean> callBack) {
        // hotSpotId is a preset topic id concatenated into text.
        YzNetParams params = getBasicParam();
        params.add("barId", "" + barId);
        params.add("hotSpotId", "" + hotSpotId);
        return YzNetUtils.submitRequest(HttpUrls.URL_SET_HOT_TOPIC_BY_SELECT, params, callBack);
    }

    /**
     * 关闭提问热点
     *
     * @param barId    摘吧ID
     * @param callBack
     */
    public static HttpRequest closeHotTopic(int barId, YzRequestCallBack<BaseBean> callBack) {
        // Only barId is sent to the close-topic URL.
        YzNetParams params = getBasicParam();
        params.add("barId", "" + barId);
        return YzNetUtils.submitRequest(HttpUrls.URL_CLOSE_TOPIC, params, callBack);
    }

    /**
     * 获取摘吧信息
     *
     * @param barId
     * @param callBack
     */
    public static HttpRequest getBarInfo(int barId, YzRequestCallBack<ZhaiBarInfoEntity> callBack) {
        YzNetParams params = getBasicParam();
        params.add("barId", "" + barId);
        // Bar info uses the two-true-flag submitRequest overload, while the bar edits below use
        // the plain form.
        return YzNetUtils.submitRequest(HttpUrls.URL_GET_BAR_INFO, true, true, params, callBack);
    }

    /**
     * 修改摘吧简介
     *
     * @param barId    摘吧ID
     * @param barDes   新的摘吧简介
     * @param callBack
     */
    public static HttpRequest modifyBarDes(int barId, String barDes, YzUiThreadRequestCallBack<BaseBean> callBack) {
        // modifyBarDes, modifyBarName and modifyBarWelCome each send barId plus one text field to
        // their own URL.
        YzNetParams params = getBasicParam();
        params.add("barId", "" + barId);
        params.add("barDesc", barDes);
        return YzNetUtils.submitRequest(HttpUrls.URL_MODIFY_BAR_DES, params, callBack);
    }

    /**
     * 修改摘吧名称
     *
     * @param barId    摘吧ID
     * @param barName  新的摘吧名称
     * @param callBack
     */
    public static HttpRequest modifyBarName(int barId, String barName, YzUiThreadRequestCallBack<BaseBean> callBack) {
        YzNetParams params = getBasicParam();
        params.add("barId", "" + barId);
        params.add("barName", barName);
        return YzNetUtils.submitRequest(HttpUrls.URL_MODIFY_BAR_NAME, params, callBack);
    }

    /**
     * 修改摘吧欢迎词
     *
     * @param barId    摘吧ID
     * @param welcome  新的欢迎词
     * @param callBack
     */
    public static HttpRequest modifyBarWelCome(int barId, String welcome, YzUiThreadRequestCallBack<BaseBean> callBack) {
        YzNetParams params = getBasicParam();
        params.add("barId", "" + barId);
        params.add("welcome", welcome);
        return YzNetUtils.submitRequest(HttpUrls.URL_MODIFY_BAR_WELCOME, params, callBack);
    }

    /**
     * 开启或者关闭新人接待
     *
     * @param barId    摘吧ID
     * @param flag     开关标识
     * @param callBack
     */
    public static HttpRequest controlNewUser(int barId, int flag, YzUiThreadRequestCallBack<BaseBean> callBack) {
        YzNetParams params = getBasicParam();
        params.add("barId", "" + barId);
        // flag goes under isNewUser as given.
        params.add("isNewUser", "" + flag);
        return YzNetUtils.submitRequest(HttpUrls.URL_CONTROL_NEWUSER, params, callBack);
    }

    /**
     * 主动退出摘吧
     * @param callBack
     */
    public static HttpRequest exitBar(YzUiThreadRequestCallBack<BaseBean> callBack) {
        YzNetParams params = getBasicParam();
        // No bar id is sent; which bar is left comes only from the identity in the basic fields.
        return YzNetUtils.submitRequest(HttpUrls.URL_EXIT_BAR, params, callBack);
    }

    /**
     * 摘吧举报，有图片时以文件上传方式提交
     * @param suspectid 被举报用户ID
     * @param reason    举报原因
     * @param etype     举报类型
     * @param filePath  图片（选填）
     * @param callBack
     */
    public static HttpRequest barReport(int suspectid, String reason, int etype, String[] filePath,
            YzUiThreadRequestCallBack<BaseBean> callBack) {
        // suspectid and etype are ints concatenated into text, and reason is sent unchanged.
        YzNetParams params = getBasicParam();
        params.add("suspectid", "" + suspectid);
        params.add("reason", reason);
        params.add("etype", "" + etype);
        // A null or empty filePath sends a plain request; otherwise the same fields go as a
        // multipart upload with the images under file. Checking null first keeps length from being
        // read on a null array.
        return ((filePath==null) || (filePath.length==0)) ?  YzNetUtils.submitRequest(HttpUrls.URL_REPORT_BAR, params, callBack)
                : YzNetUtils.uploadFile(HttpUrls.URL_REPORT_BAR, params, "file", filePath, callBack);
    }

    /**
     * 获取邀请好友赚豆页面显示信息
     * @param callBack
     */
    public static HttpRequest AcquireCoinInviteFriendAwardInfo( YzUiThreadRequestCallBack<InviteFriendAwardInfoBean> callBack) {
        // Basic fields only, parsed into InviteFriendAwardInfoBean for the invite-friends coin
        // page.
        YzNetParams params = getBasicParam();
        return YzNetUtils.submitRequest(HttpUrls.URL_ACQUIRE_COIN_INVITE_FRIENDS_GET_AWARD_INFO, params,
                callBack);
    }

    /**
     * 领取赚豆任务邀请好友奖励
     * @param aid      奖励id
     * @param callBack
     */
    public static HttpRequest AcquireCoinInviteFriendGetAward(String aid, YzUiThreadRequestCallBack<BaseBean> callBack) {
        YzNetParams params = getBasicParam();
        // aid is the award id, sent unchanged.
        params.add("aid", aid);
        return YzNetUtils.submitRequest(HttpUrls.URL_ACQUIRE_COIN_INVITE_FRIENDS_GET_AWARD, params, callBack);
    }

    /**
     * 点赞（回赠）
     * @param fuid 回赠好友的UID
     * @param callBack
     */
    public static HttpRequest RepayFriends(String fuid, YzUiThreadRequestCallBack<BaseBean> callBack) {
        YzNetParams params = getBasicParam();
        // The friend's id goes under fuid, while the zone praise calls send theirs under fid.
        params.add("fuid", fuid);
        return YzNetUtils.submitRequest(HttpUrls.URL_ACQUIRE_COIN_REPAY_FRIEND, params, callBack);
    }

    /**
     * 发布摘吧公告
     * @param content 公告详细
     * @param callBack
     */
    public static HttpRequest advertiseBar(String content,YzUiThreadRequestCallBack<BaseBean> callBack){
        YzNetParams params = getBasicParam();
        params.add("content",content);
        // msgtype is fixed at 1 for every announcement sent through this method.
        params.add("msgtype","1");
        return YzNetUtils.submitRequest(HttpUrls.URL_PUBLISH_ADVERTISE,params,callBack);
    };

    /**
     * 获取摘吧首页
     */
    public static HttpRequest requestZhaibarHomepage(String cityCode,YzUiThreadRequestCallBack<ZhaibarHomepageResp> call){
        YzNetParams params=getBasicParam();
        // cityCode is added as given, with no conversion, so null stays null.
        params.add("cityCode",cityCode);
        return YzNetUtils.submitRequest(HttpUrls.URL_BAR_HOME,true,true,params,call);
    }

    /**
     * 城市新人
     * @param callBack
     */
    public static HttpRequest requestRecruitNewGuy(YzUiThreadRequestCallBack<ZhaiBarRecruitNewGuyBean> callBack){
        YzNetParams params = getBasicParam();
        // Basic fields only, through the two-true-flag overload.
        return YzNetUtils.submitRequest(HttpUrls.URL_RECRUIT_NEW_GUY,true,true,params,callBack);
    }

    /**
     * 修改摘吧头像
     */
    public static HttpRequest modifyBarFace(int barId,String filePath,YzUiThreadRequestCallBack<BaseBean> callBack){
        YzNetParams params = getBasicParam();
        params.add("barId", "" + barId);
        // The one path is wrapped in a one-element array and uploaded under files together with
        // barId.
        return YzNetUtils.uploadFile(HttpUrls.URL_UPDATE_BAR_FACE, params, "files", new String[]{filePath}, callBack);
    }

    /**
     * 获取我的摘吧记录
     * @param callBack
     */
    public static HttpRequest requestMyZhaibar(YzUiThreadRequestCallBack<ZhaibarHistoryResp> callBack){
        YzNetParams params=getBasicParam();
        // Basic fields only, parsed into ZhaibarHistoryResp.
        return YzNetUtils.submitRequest(HttpUrls.URL_GET_MY_ZAHIBAR_HISTORY,params,callBack);
    }

    /**
     * 获取摘邀请列表
     */
    public static HttpRequest getCampInviteList(int pageInedx,int pagesize,int barId,YzUiThreadRequestCallBack<ZhaiInviteListEntity>callBack){
        YzNetParams params=getBasicParam();
        // Paging goes as p and pagesize, and barId selects the bar whose invites are listed.
        params.add("p",""+pageInedx);
        params.add("pagesize",""+pagesize);

        params.add("barId",""+barId);
        return YzNetUtils.submitRequest(HttpUrls.URL_GET_ENTER_ZHAI_LIST,params,callBack);
    }

    public static HttpRequest getImIpAndAddress(YzRequestCallBack<ImIpAndPort> callBack){
        // Basic fields only; the reply ImIpAndPort carries the IM server's host and port.
        YzNetParams params=getBasicParam();
        return YzNetUtils.submitRequest(HttpUrls.URL_GETTING_IM_IP_AND_PORT,params,callBack);
    }

    public static HttpRequest agreeZhaiInvite(int campId,YzUiThreadRequestCallBack<BaseBean> callBack) {
        YzNetParams params=getBasicParam();
        // The int campId is concatenated into text.
        params.add("campId",""+campId);
        return YzNetUtils.submitRequest(HttpUrls.URL_AGREE_ZHAI_INVITE,params,callBack);
    }


    public static HttpRequest updateUserInfo(String addr, String birth, String nickName, String school,YzUiThreadRequestCallBack<EditInfoBean> callBack){
        // All four fields are added even when null, unlike requestUpdateUserInfo further down,
        // which skips null values. This form sends nickname where that one sends comment.
        YzNetParams params=getBasicParam();
        params.add("addr",addr);
        params.add("birth",birth);
        params.add("nickname",nickName);
        params.add("school",school);
        return YzNetUtils.submitRequest(HttpUrls.URL_ZONE_UPDATE_USER_INFO,params,callBack);
    }

    public static HttpRequest getWareHouseMotoring(YzNetCacheRequestCallback<WareHouseBean> callBack){
        YzNetParams params=getBasicParam();
        // Takes a YzNetCacheRequestCallback and uses the two-true-flag overload, as
        // requestZoneSellGiftList, AcquireCoinShareTaskList and getBlackList do.
        return YzNetUtils.submitRequest(HttpUrls.URL_ZONE_GET_MOTORING,true,true,params,callBack);
    }

    /**
     * 搜索学校
     * @param location
     * @param query
     * @param callBack
     */
    public static HttpRequest requestSearchSchools(String location, String query, YzRequestCallBack<SchoolEntity>
            callBack) {
        YzNetParams params = getBasicParam();
        // Throws IllegalArgumentException before any request is sent when both are null. The check
        // comes after getBasicParam, so the device values are read in that case too.
        if (location == null && query == null) {
            throw new IllegalArgumentException("location和query至少设置一个");
        }
        // Each of location and query is added only when non-null, so one of them alone is enough.
        if (location != null) {
            params.add("location", location);
        }
        if (query != null) {
            params.add("query", query);
        }
        return YzNetUtils.submitRequest(HttpUrls.URL_SCHOOL_SEARCH, params, callBack);
    }

    /**
     * 修改学校
     * @param schoolId 学校id
     * @param callBack
     */
    public static HttpRequest requestChangeSchool(String schoolId, YzRequestCallBack<BaseBean> callBack) {
        YzNetParams params = getBasicParam();
        // The school id goes under the same school key that updateUserInfo uses.
        params.add("school", schoolId);
        return YzNetUtils.submitRequest(HttpUrls.URL_UPDATE_SCHOOL, params, callBack);
    }

    /**
     * 上传空间照片，face 标识是否作为头像
     */
    public static HttpRequest requestZoneUploadPhoto(boolean face, String[] filePath, YzUiThreadRequestCallBack<UploadPhotoBean> callBack) {
        YzNetParams params = getBasicParam();
        // The boolean becomes the text true or false.
        params.add("face", ""+face);
        return YzNetUtils.uploadFile(HttpUrls.URL_ZONE_UPLOAD_PHOTO, params, "file", filePath, callBack);
    }

    public static HttpRequest requestZoneUpdateRemark(String fid, String markname,YzRequestCallBack<BaseBean> callBack){
        // Sends the same markname key as requestModifyRemarkName, but to the zone URL.
        YzNetParams params=getBasicParam();
        params.add("fid",fid);
        params.add("markname",markname);
        return YzNetUtils.submitRequest(HttpUrls.URL_ZONE_UPDATE_REMARK,params,callBack);
    }

    public static HttpRequest requestZoneBuyMotoring(String mids,String mtype,YzUiThreadRequestCallBack<BaseBean> callBack){
        YzNetParams params=getBasicParam();
        // mids and mtype are passed through as the caller's strings.
        params.add("mids",mids);
        params.add("mtype",mtype);
        return YzNetUtils.submitRequest(HttpUrls.URL_ZONE_BUY_MOTORING,params,callBack);
    }

    /**
     * 装备座驾
     * @param mid
     * @param callBack
     */
    public static HttpRequest requestZoneEquipMotoring(String mid,YzUiThreadRequestCallBack<BaseBean> callBack){
        YzNetParams params=getBasicParam();
        // mid is the one item to equip, sent unchanged.
        params.add("mid",mid);
        return YzNetUtils.submitRequest(HttpUrls.URL_ZONE_EQUIP_MOTORING,params,callBack);
    }

    public static HttpRequest requestZonePraiseList(String userid, String p, String pagesize, YzUiThreadRequestCallBack<PraiseListBean> callBack) {
        // userid, p and pagesize are strings passed through unchanged. requestLikeList sends the
        // same keys to the same URL from ints.
        YzNetParams params=getBasicParam();
        params.add("userid",userid);
        params.add("p",p);
        params.add("pagesize",pagesize);
        return YzNetUtils.submitRequest(HttpUrls.URL_ZONE_PRAISE_LIST,params,callBack);
    }

    public static HttpRequest requestZoneHomePageData(String zuid, YzUiThreadRequestCallBack<ZoneHamePageDataEntity> callBack) {
        YzNetParams params=getBasicParam();
        // zuid picks whose zone page is returned.
        params.add("zuid",zuid);
        return YzNetUtils.submitRequest(HttpUrls.URL_ZONE_GET_HOME_PAGE_DATA,params,callBack);
    }


    /** 上传头像（旧接口）：照片作为头像传到空间照片 */
    public static HttpRequest uploadHeadImg(Context context, String rid, String uid, String path,
            YzRequestCallBack<com.ixnetor.community.entity.UploadBean> callBack) {
        // Uploads to the same zone photo URL and file field as requestZoneUploadPhoto, with face
        // fixed to true and rid added.
        YzNetParams params = getBasicParam();
        params.add("face", "true");
        params.add("rid", rid);
        return YzNetUtils.uploadFile(HttpUrls.URL_ZONE_UPLOAD_PHOTO, params, "file", new String[]{path}, callBack);
    }

    /**
     * 上传图片
     */
    public static HttpRequest zoneUploadImag(String[] filePath, YzUiThreadRequestCallBack<ZoneUpLoadPicEntity> callBack){
        YzNetParams params=getBasicParam();
        // Same URL and file field as requestZoneUploadPhoto, but no face flag is sent.
        return YzNetUtils.uploadFile(HttpUrls.URL_ZONE_UPLOAD_PHOTO,params,"file",filePath,callBack);
    }

    //删除好友
    public static HttpRequest requestDeleteFriend(String fid, YzRequestCallBack<BaseBean> callBack){
        YzNetParams params=getBasicParam();
        // fid is the friend to delete; the generic Context-first overload forwards here.
        params.add("fid",fid);
        return YzNetUtils.submitRequest(HttpUrls.URL_DELETE_FRIEND ,params,callBack);
    }

    public static HttpRequest zonePublishEmotion(int mid, String mood, YzUiThreadRequestCallBack<BaseBean> callBack) {
        YzNetParams params=getBasicParam();
        // mid is an int concatenated into text, and mood is sent unchanged.
        params.add("mid",""+mid);
        params.add("mood",mood);
        return YzNetUtils.submitRequest(HttpUrls.URL_ZONE_PUBLISH_EMOTION,params,callBack);
    }

    public static HttpRequest requestZoneSellGiftList(boolean expire, YzNetCacheRequestCallback<GiftSellListBean> callBack) {
        YzNetParams params=getBasicParam();
        // expire becomes the text true or false; this list call goes through the two-true-flag
        // overload with a cache callback.
        params.add("expire",""+expire);
        return YzNetUtils.submitRequest(HttpUrls.URL_ZONE_SELL_GIFT_LIST,true,true,params,callBack);
    }

    public static HttpRequest requestZoneSellGift(String data,boolean expire,YzUiThreadRequestCallBack<GiftSellListBean> callBack){
        YzNetParams params=getBasicParam();
        // data is the caller's sell payload, sent with the same expire flag the list call used.
        params.add("data",data);
        params.add("expire",""+expire);
        return YzNetUtils.submitRequest(HttpUrls.URL_ZONE_SELL_GIFT,params,callBack);
    }

    public static HttpRequest zonePraise(String fuid, YzUiThreadRequestCallBack<BaseBean> callBack){
        YzNetParams params=getBasicParam();
        // The fuid argument is sent under fid.
        params.add("fid",fuid);
        return YzNetUtils.submitRequest(HttpUrls.URL_ZONE_PRAISE,params,callBack);
    }
    public static HttpRequest zoneSettingHeader(String resourceKey, YzUiThreadRequestCallBack<BaseBean> callBack) {
        YzNetParams params=getBasicParam();
        // resourceKey is sent as resource, the same key zoneDeletePhoto uses.
        params.add("resource",resourceKey);
        return YzNetUtils.submitRequest(HttpUrls.URL_ZONE_SET_HEADER_IMAG,params,callBack);
    }

    public static HttpRequest zoneDeletePhoto(String resource,YzUiThreadRequestCallBack<BaseBean> callBack){
        YzNetParams params=getBasicParam();
        // resource names the photo to delete.
        params.add("resource",resource);
        return YzNetUtils.submitRequest(HttpUrls.URL_ZONE_DELETE_IMAGE,params,callBack);
    }

    public static HttpRequest zoneMarkBlackFriend(String fid,YzUiThreadRequestCallBack<BaseBean> callBack) {
        YzNetParams params=getBasicParam();
        // zoneMarkBlackFriend and zoneCancelMarkBlackFriend send the same fid and differ only in
        // URL.
        params.add("fid",fid);
        return YzNetUtils.submitRequest(HttpUrls.URL_ZONE_MARK_BLACK_FRIEND,params,callBack);
    }

    public static HttpRequest zoneCancelMarkBlackFriend(String fid,YzUiThreadRequestCallBack<BaseBean> callBack) {
        YzNetParams params=getBasicParam();
        params.add("fid",fid);
        return YzNetUtils.submitRequest(HttpUrls.URL_ZONE_CANCEL_MARK_BLACK_FRIEND,params,callBack);
    }

    /**
     * 分享赚豆任务列表
     * @param callBack
     */
    public static HttpRequest AcquireCoinShareTaskList(YzNetCacheRequestCallback<AcquireShareTaskBean> callBack) {
        YzNetParams params = getBasicParam();
        // Basic fields only, through the two-true-flag overload with a cache callback.
        return YzNetUtils.submitRequest(HttpUrls.URL_ACQUIRE_COIN_SHARE_LIST,true,true, params, callBack);
    }

    /**
     * 领取分享赚豆任务奖励
     * @param sid
     * @param callBack
     */
    public static HttpRequest AcquireCoinGetShareAward(String sid,YzUiThreadRequestCallBack<BaseBean> callBack){
        YzNetParams params = getBasicParam();
        // sid is the share task whose award is claimed.
        params.add("sid", sid);
        return YzNetUtils.submitRequest(HttpUrls.URL_ACQUIRE_COIN_GET_SHARE_AWARD, params, callBack);
    }

    /**
     * 宅友的宅友（可能认识的人）：第 p 页，每页 pagesize 个
     */
    public static HttpRequest requestFriendsOfZhaiYou(Context context, int p, int pagesize,
            YzRequestCallBack<com.ixnetor.community.entity.netbean.GetFriendsOfZhaiYouBean> callBack) {
        YzNetParams params = getBasicParam();
        params.add("p", "" + p);
        params.add("pagesize", "" + pagesize);
        // The URL is URL_LOCAL_HEAD with a path appended at call time rather than a full HttpUrls
        // constant.
        return YzNetUtils.submitRequest(HttpUrls.URL_LOCAL_HEAD + "/friend/zhaiyou.html", params, callBack);
    }

    public static HttpRequest getBlackList(YzNetCacheRequestCallback<BlackListBean> callBack){
        YzNetParams params = getBasicParam();
        // Basic fields only, through the two-true-flag overload.
        return YzNetUtils.submitRequest(HttpUrls.URL_BLACK_LIST,true,true,params,callBack);
    }

    // ---- 旧调用方式：第一个参数为 Context（不使用），回调的实体类型由回调类决定 ----

    public static <T> HttpRequest requestInviteCheck(Context context, String phone, YzRequestCallBack<T> callBack) {
        // The raw cast lets a callback of any entity type pass into the BaseBean-typed method; the
        // compiler no longer checks the type, so the reply is parsed as the callback's own class
        // decides.
        return requestInviteCheck(phone, (YzRequestCallBack) callBack);
    }

    public static HttpRequest requestSetFriends(Context context, YzRequestCallBack<SetRequest> callBack) {
        // Forwards without the Context; the callback type already matches.
        return requestSetFriends(callBack);
    }

    public static HttpRequest requestAllUserInfo(Context context, YzRequestCallBack<UserInfoRequest> callBack) {
        return requestAllUserInfo(callBack);
    }

    public static HttpRequest requestAcqFriends(Context context, YzRequestCallBack<AcqRequest> callBack) {
        return requestAcqFriends(callBack);
    }

    public static HttpRequest requestFriends(Context context, YzRequestCallBack<FriendsRequest> callBack) {
        return requestFriends(callBack);
    }

    public static <T> HttpRequest requestDeleteFriend(Context context, String fid, YzRequestCallBack<T> callBack) {
        // Same raw-cast forwarding as the requestInviteCheck overload above.
        return requestDeleteFriend(fid, (YzRequestCallBack) callBack);
    }

    public static HttpRequest requestSearchSchools(Context context, String location, String query, YzRequestCallBack<SchoolEntity> callBack) {
        // Forwards without the Context, so the both-null check in requestSearchSchools still
        // applies.
        return requestSearchSchools(location, query, callBack);
    }

    public static <T> HttpRequest requestChangeSchool(Context context, String schoolId, YzRequestCallBack<T> callBack) {
        // Raw cast into the BaseBean-typed requestChangeSchool.
        return requestChangeSchool(schoolId, (YzRequestCallBack) callBack);
    }

    public static HttpRequest requestSyncUserInfo(Context context, String userid, YzRequestCallBack<UserInfo> callBack) {
        // Forwards to the userid-only form, which does not take the caller's uid and token.
        return requestSyncUserInfo(userid, callBack);
    }

    public static <T> HttpRequest sendRequestOfAddFriend(Context context, String fid, String from, String reason, YzRequestCallBack<T> callBack) {
        // Raw cast into sendRequestOfAddFriend.
        return sendRequestOfAddFriend(fid, from, reason, (YzRequestCallBack) callBack);
    }

    public static HttpRequest requestAddAcquaintance(Context context, String remark, YzRequestCallBack<AddAcquaintanceResponse> callBack) {
        return requestAddAcquaintance(remark, callBack);
    }

    public static <T> HttpRequest requestRemoveAcquaintace(Context context, String rmid, YzRequestCallBack<T> callBack) {
        // Raw cast into requestRemoveAcquaintace.
        return requestRemoveAcquaintace(rmid, (YzRequestCallBack) callBack);
    }

    public static HttpRequest requestRegisterPlatform(Context context, String ssid, String phoneNumber, String pwd, String smsCode,
            YzRequestCallBack<RegisterPlatRequest> callBack) {
        return requestRegisterPlatform(ssid, phoneNumber, pwd, smsCode, callBack);
    }

    /** 账号注册（不带头像） */
    public static HttpRequest requestRegister(Context context, String uuid, int sex, String nickName, String phone,
            YzRequestCallBack<RegisterRequest> callBack) {
        // Sends the same fields as the bean-based requestRegister, but as a plain request with no
        // avatar upload. Concatenation turns a null uuid into the text null.
        YzNetParams params = getBasicParam();
        params.add("sex", "" + sex);
        params.add("platuid", "" + uuid);
        params.add("nickname", nickName);
        params.add("phone", phone);
        return YzNetUtils.submitRequest(HttpUrls.URL_REGISTER_IXNETOR, params, callBack);
    }

    // ---- 空间的旧调用方式（第一个参数为 Context，不使用；回调的实体类型由回调类决定） ----

    /** 修改资料：地区、生日、个性宣言、学校，为 null 的不改 */
    public static <T> HttpRequest requestUpdateUserInfo(Context context, String addr, String birth, String comment, String school,
            YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        // Keys and values alternate in one array, so index i is a key and i plus 1 its value. For
        // example, addr "X" with the rest null adds only addr. An empty string still counts as set
        // and is sent.
        String[] kv = {"addr", addr, "birth", birth, "comment", comment, "school", school};
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                params.add(kv[i], kv[i + 1]);
            }
        }
        return YzNetUtils.submitRequest(HttpUrls.URL_ZONE_UPDATE_USER_INFO, params, callBack);
    }

    public static <T> HttpRequest updateNickname(Context context, String nickname, YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        params.add("nickname", nickname);
        // The host comes from YzApplication.getApiHost at call time, and the path is appended to
        // it.
        return YzNetUtils.submitRequest(com.ixnetor.community.YzApplication.getApiHost() + "/user/nickname.html", params, callBack);
    }

    public static <T> HttpRequest requestLikeList(Context context, String uid, int page, int pageSize, YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        // Same URL and keys as requestZonePraiseList; page and pageSize are ints turned into text
        // here.
        params.add("userid", uid);
        params.add("p", "" + page);
        params.add("pagesize", "" + pageSize);
        return YzNetUtils.submitRequest(HttpUrls.URL_ZONE_PRAISE_LIST, params, callBack);
    }

    public static <T> HttpRequest requestPostLike(Context context, String fid, YzRequestCallBack<T> callBack) {
        // Same URL and fid key as zonePraise.
        YzNetParams params = getBasicParam();
        params.add("fid", fid);
        return YzNetUtils.submitRequest(HttpUrls.URL_ZONE_PRAISE, params, callBack);
    }

    /** 我的空间；readCache/writeCache 为 true 时走缓存 */
    public static <T> HttpRequest requestMyZoneHomePage(Context context, boolean writeCache, boolean readCache, YzRequestCallBack<T> callBack) {
        // The two cache flags collapse into one argument, writeCache || readCache. Passing true
        // and false therefore acts the same as passing false and true. No zuid is sent, unlike
        // requestOtherZoneHomePage.
        return YzNetUtils.submitRequest(HttpUrls.URL_ZONE_GET_HOME_PAGE_DATA, true, writeCache || readCache, getBasicParam(), callBack);
    }

    /** 他人空间；readCache/writeCache 为 true 时走缓存 */
    public static <T> HttpRequest requestOtherZoneHomePage(Context context, String fid, boolean writeCache, boolean readCache,
            YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        // The fid argument goes under zuid, the key requestZoneHomePageData also uses.
        params.add("zuid", fid);
        return YzNetUtils.submitRequest(HttpUrls.URL_ZONE_GET_HOME_PAGE_DATA, true, writeCache || readCache, params, callBack);
    }

    /** 空间背景（type 1）、聊天场景（2）、房间场景（3）的列表 */
    public static <T> HttpRequest requestGetZoneBackground(Context context, String type, String page, String pageSize,
            YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        // type, page and pageSize are strings passed through unchanged.
        params.add("type", type);
        params.add("p", page);
        params.add("pagesize", pageSize);
        return YzNetUtils.submitRequest(com.ixnetor.community.YzApplication.getApiHost() + "/zone/background.html", params, callBack);
    }

    public static <T> HttpRequest requestSetZoneBackground(Context context, String id, YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        params.add("id", id);
        return YzNetUtils.submitRequest(com.ixnetor.community.YzApplication.getApiHost() + "/zone/setbackground.html", params, callBack);
    }

    /** 空间签到 */
    public static <T> HttpRequest signZone(Context context, YzRequestCallBack<T> callBack) {
        // Sends the basic fields only to a host-relative path.
        return YzNetUtils.submitRequest(com.ixnetor.community.YzApplication.getApiHost() + "/zone/sign.html", getBasicParam(), callBack);
    }

    /** 换形象（角色 rid） */
    public static <T> HttpRequest requestChangeUserRole(Context context, String rid, YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        // rid is the role to switch to.
        params.add("rid", rid);
        return YzNetUtils.submitRequest(com.ixnetor.community.YzApplication.getApiHost() + "/user/changerole.html", params, callBack);
    }

    /** 角色动画资源的下载地址 */
    public static <T> HttpRequest requestAnimationRoleResPath(Context context, String rid, YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        // rid is sent to the role resource path endpoint; the reply gives the download location.
        params.add("rid", rid);
        return YzNetUtils.submitRequest(com.ixnetor.community.YzApplication.getApiHost() + "/role/respath.html", params, callBack);
    }

    // ---- 群聊的旧调用方式（第一个参数为 Context，不使用；回调的实体类型由回调类决定） ----

    /** 创建群：类型、群名 */
    public static <T> HttpRequest requestCreateGroupChat(Context context, String nature, String groupName, YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        // nature and groupName go as nature and groupname.
        params.add("nature", nature);
        params.add("groupname", groupName);
        return YzNetUtils.submitRequest(HttpUrls.URL_GROUP_CREATE, params, callBack);
    }

    /** 单聊中邀请好友建群，users 为 "uid1,uid2," */
    public static <T> HttpRequest requestInviteCreateGroup(Context context, String fid, String nature, String groupName, String users, YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        params.add("fid", fid);
        params.add("nature", nature);
        params.add("groupname", groupName);
        // users is passed as the caller built it; this method does not join the ids.
        params.add("users", users);
        return YzNetUtils.submitRequest(HttpUrls.URL_GROUP_INVITE_CREATE, params, callBack);
    }

    /** 邀请好友入群，users 为 "uid1,uid2," */
    public static <T> HttpRequest requestInviteFriendsJoinGroup(Context context, String groupId, String users, YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        // groupId and users go as groupid and users.
        params.add("groupid", groupId);
        params.add("users", users);
        return YzNetUtils.submitRequest(HttpUrls.URL_GROUP_INVITE, params, callBack);
    }

    /** 修改群类型 */
    public static <T> HttpRequest requestUpdateGroupNature(Context context, String groupId, String nature, YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        // Each group edit below sends groupid plus the one changed field to its own URL.
        params.add("groupid", groupId);
        params.add("nature", nature);
        return YzNetUtils.submitRequest(HttpUrls.URL_GROUP_UPDATE_NATURE, params, callBack);
    }

    /** 修改群名 */
    public static <T> HttpRequest requestUpdateGroupName(Context context, String groupId, String name, YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        params.add("groupid", groupId);
        params.add("groupname", name);
        return YzNetUtils.submitRequest(HttpUrls.URL_GROUP_UPDATE_NAME, params, callBack);
    }

    /** 修改我在群里的昵称 */
    public static <T> HttpRequest requestUpdateGroupNickName(Context context, String groupId, String nickName, YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        params.add("groupid", groupId);
        // nickName is the caller's own name in that group, sent as nickname.
        params.add("nickname", nickName);
        return YzNetUtils.submitRequest(HttpUrls.URL_GROUP_UPDATE_NICKNAME, params, callBack);
    }

    /** 解散群（群主） */
    public static <T> HttpRequest requestDisbandGroup(Context context, String groupId, YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        // Only groupid is sent; whether the caller may disband the group is left to the server.
        params.add("groupid", groupId);
        return YzNetUtils.submitRequest(HttpUrls.URL_GROUP_DISBAND, params, callBack);
    }

    /** 退出群 */
    public static <T> HttpRequest requestQuitGroup(Context context, String groupId, YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        // Only groupid is sent.
        params.add("groupid", groupId);
        return YzNetUtils.submitRequest(HttpUrls.URL_GROUP_QUIT, params, callBack);
    }

    /** 把成员踢出群（群主） */
    public static <T> HttpRequest requestKickOutGroup(Context context, String groupId, String fid, YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        // fid is the member to remove from the group.
        params.add("groupid", groupId);
        params.add("fid", fid);
        return YzNetUtils.submitRequest(HttpUrls.URL_GROUP_KICK, params, callBack);
    }

    /** 群资料 */
    public static <T> HttpRequest requestGetGroupDetailInfo(Context context, String groupId, YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        // Only groupid is sent; the reply type is chosen by the callback.
        params.add("groupid", groupId);
        return YzNetUtils.submitRequest(HttpUrls.URL_GROUP_DETAIL, params, callBack);
    }

    /** 加入公开群 */
    public static <T> HttpRequest requestJoinGroup(Context context, String groupId, YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        // Joining sends groupid alone, while requestApplyJoinGroup also sends a reason.
        params.add("groupid", groupId);
        return YzNetUtils.submitRequest(HttpUrls.URL_GROUP_JOIN, params, callBack);
    }

    /** 申请加入需验证的群 */
    public static <T> HttpRequest requestApplyJoinGroup(Context context, String groupId, String reason, YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        params.add("groupid", groupId);
        // reason is the text shown with the join application.
        params.add("reason", reason);
        return YzNetUtils.submitRequest(HttpUrls.URL_GROUP_APPLY, params, callBack);
    }

    /** 处理入群申请，result 2 为同意 */
    public static <T> HttpRequest handleRequestOfJoinGroup(Context context, String applyId, String result, YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        params.add("applyid", applyId);
        // result is sent as the caller's string; the doc comment gives 2 as the value for
        // agreeing.
        params.add("result", result);
        return YzNetUtils.submitRequest(HttpUrls.URL_GROUP_HANDLE_APPLY, params, callBack);
    }

    /** 宅友创建（CREATE）或加入（JOIN）的群 */
    public static <T> HttpRequest requestGroupCreatedByOrJoinedByZhaiyou(Context context, String uid, String sort, String page, String type, YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        // uid goes as userid; sort, page and type are strings passed through unchanged.
        params.add("userid", uid);
        params.add("sort", sort);
        params.add("p", page);
        params.add("type", type);
        return YzNetUtils.submitRequest(HttpUrls.URL_GROUP_LIST, params, callBack);
    }

    /** 上传聊天图片（发送者 uid） */
    public static <T> HttpRequest upLoadMsgImg(Context context, String uid, String path, YzRequestCallBack<T> callBack) {
        YzNetParams params = getBasicParam();
        // When logged in, getBasicParam has already added a uid, so a second uid entry is added
        // here. How the two values are combined depends on YzNetParams.add.
        params.add("uid", uid);
        return YzNetUtils.uploadFile(HttpUrls.URL_UPLOAD_IMG, params, "img", new String[]{path}, callBack);
    }
}
