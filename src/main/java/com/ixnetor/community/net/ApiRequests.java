/*
 * Builds and sends every HTTP call the app makes to its backend, one static method per endpoint,
 * and hands back the HttpRequest handle that HttpRequests returns (a few upload methods return
 * nothing). Most methods start from createParams, which adds the device and app fields from
 * addCommonParams and then the session uid and token. Each method then adds its own fields and
 * passes them, with the caller's callback, to HttpRequests.request, upload, uploadWithProgress or
 * download. No state is kept here: UserSession is read at the moment of each call, so the values
 * sent follow whatever the session holds then. Login, third-party registration, share and
 * device-report calls start from a bare RequestParams plus addCommonParams instead, so they can
 * run before any session exists.
 */
package com.ixnetor.community.net;

import android.content.Context;
import android.os.Build;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.AcquireCoinTaskBean;
import com.ixnetor.community.entity.CareMeMemberEntity;
import com.ixnetor.community.entity.EditInfoBean;
import com.ixnetor.community.entity.FriendApplyListBean;
import com.ixnetor.community.entity.GetOnLineLevelRankEntity;
import com.ixnetor.community.entity.GetReconmmendAnchorList;
import com.ixnetor.community.entity.GiftNewsBean;
import com.ixnetor.community.entity.HouseUserInfo;
import com.ixnetor.community.entity.InviteFriendAwardInfoBean;
import com.ixnetor.community.entity.LoopBroadcastBean;
import com.ixnetor.community.entity.MyOnLineRankEntity;
import com.ixnetor.community.entity.OnLineRankListBean;
import com.ixnetor.community.entity.RegisterBean;
import com.ixnetor.community.entity.RepayFriendsBean;
import com.ixnetor.community.entity.SearchAddFriendListBean;
import com.ixnetor.community.entity.SearchBean;
import com.ixnetor.community.entity.ShareEntity;
import com.ixnetor.community.entity.TaskEntity;
import com.ixnetor.community.entity.ThirdUserInfoBean;
import com.ixnetor.community.entity.netbean.AccountChangeBean;
import com.ixnetor.community.entity.netbean.AnchorCreateLive;
import com.ixnetor.community.entity.netbean.ApplyJoinBarBean;
import com.ixnetor.community.entity.netbean.AudioBean;
import com.ixnetor.community.entity.netbean.CancelDefriendResp;
import com.ixnetor.community.entity.netbean.ChangeGroupResponseBean;
import com.ixnetor.community.entity.netbean.CityAddressBean;
import com.ixnetor.community.entity.netbean.DefriendResp;
import com.ixnetor.community.entity.netbean.ExpressionHotData;
import com.ixnetor.community.entity.netbean.ForgetPwdRequest;
import com.ixnetor.community.entity.netbean.FriendsRequest;
import com.ixnetor.community.entity.netbean.GetHongbaoDetailResult;
import com.ixnetor.community.entity.netbean.GetSmsCode;
import com.ixnetor.community.entity.netbean.GetZhaiMembers;
import com.ixnetor.community.entity.netbean.GettingRedPacket;
import com.ixnetor.community.entity.netbean.GiftCountHotData;
import com.ixnetor.community.entity.netbean.GiftHotData;
import com.ixnetor.community.entity.netbean.HomePageHouseDataBean;
import com.ixnetor.community.entity.netbean.HotDataChecking;
import com.ixnetor.community.entity.netbean.ImIpAndPort;
import com.ixnetor.community.entity.netbean.LiveStreamingAdd;
import com.ixnetor.community.entity.netbean.LoginRequest;
import com.ixnetor.community.entity.netbean.RechargeHotData;
import com.ixnetor.community.entity.netbean.RechargeOrderQueryRequest;
import com.ixnetor.community.entity.netbean.RegisterPlatRequest;
import com.ixnetor.community.entity.netbean.RegisterRequest;
import com.ixnetor.community.entity.netbean.RepayFriendInfoBean;
import com.ixnetor.community.entity.netbean.RoomMessageBean;
import com.ixnetor.community.entity.netbean.RoomRecruitNewGuyBean;
import com.ixnetor.community.entity.netbean.SchoolEntity;
import com.ixnetor.community.entity.netbean.SendGiftResp;
import com.ixnetor.community.entity.netbean.SendHongbaoResp;
import com.ixnetor.community.entity.netbean.SetRequest;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.entity.netbean.SyncOthersResp;
import com.ixnetor.community.entity.netbean.ThirdAccountBindBean;
import com.ixnetor.community.entity.netbean.UploadImgEntity;
import com.ixnetor.community.entity.netbean.UserConfig;
import com.ixnetor.community.entity.netbean.VersionUpdateRequest;
import com.ixnetor.community.entity.netbean.ZuojiaHotData;
import com.ixnetor.community.entity.netbean.getTaskAwardBean;
import com.ixnetor.community.entity.pay.PayOrderBean;
import com.ixnetor.community.entity.room.RoomFamilyMemberEntity;
import com.ixnetor.community.entity.room.RoomMemberListItemEntity;
import com.ixnetor.community.entity.room.RoomRecommendAnchorEntity;
import com.ixnetor.community.entity.yzcontacts.SyncContactResponseBean;
import com.ixnetor.community.entity.zone.AcquireShareTaskBean;
import com.ixnetor.community.entity.zone.GiftSellListBean;
import com.ixnetor.community.entity.zone.MyZoneHamePageDataEntity;
import com.ixnetor.community.entity.zone.OtherZoneHamePageDataEntity;
import com.ixnetor.community.entity.zone.PraiseListBean;
import com.ixnetor.community.entity.zone.UploadPhotoBean;
import com.ixnetor.community.entity.zone.ZoneGetFenSiListEntity;
import com.ixnetor.community.entity.zone.ZoneGiftListEntity;
import com.ixnetor.community.entity.zone.ZoneUpLoadPicEntity;
import com.ixnetor.community.mvp.presenter.pay.alipay.AlipayConfig;
import com.ixnetor.community.mvp.presenter.pay.wechat.WeChatConfig;
import com.ixnetor.community.utils.CryptoUtils;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.AppUtils;
import com.ixnetor.community.utils.DurationFormatter;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.HashUtils;
import com.ixnetor.community.utils.UserSession;

import java.io.File;

/**
 * 网络请求管理类
 */
public class ApiRequests {

	/**
	 ************************************** User ***************************************
	 **************************************************************************/


	/**
	 * 同步自己的属性信息
	 */
	public static HttpRequest fetchSelfUser(String uid, String token, RequestCallback<SyncMeResp> cb) {
		// Starts from the shared session params, so common device fields go out along with the
		// explicit uid and token below.
		RequestParams params = createParams();
		params.put("uid", uid);
		// The uid and token given (at login, those just answered) replace any that createParams
		// added from the stored session.
		params.put("token", token);
		// Uses the request overload with a single true flag; fetchOtherUser uses the same
		// overload, while most other calls here use the two-argument form.
		return HttpRequests.request(AppConfig.URL_SYNC_ME, true, params, cb);
	}

	/**
	 * 同步别人的属性信息
	 */
	public static HttpRequest fetchOtherUser(String fid, RequestCallback<SyncOthersResp> cb) {
		// The session uid and token from createParams identify the requester; fid names the user
		// whose profile is asked for.
		RequestParams params = createParams();
		params.put("fid", fid);
		// Same flagged overload as fetchSelfUser, so both profile syncs go through the same
		// request path.
		return HttpRequests.request(AppConfig.URL_SYNC_OTHERS, true, params, cb);
	}



	
	/**
	 ************************************** Apply ***************************************
	 **************************************************************************/

	/**
	 * 请求申请成为主播
	 */
	public static HttpRequest requestBecomeAnchor(String name, String phone, RequestCallback<?> cb) {
		// Both fields are sent exactly as given; no format check is done on the phone number
		// before sending.
		RequestParams params = createParams();
		params.put("phone", phone);
		params.put("name", name);
		return HttpRequests.request(AppConfig.URL_BECOME_ANCHOR, params, cb);
	}

	/**
	 * 上报已发送邀请短信的号码
	 */
	public static HttpRequest reportContact(Context context, String phone, int state, RequestCallback<BaseResponse> cb) {
		RequestParams params = createParams();
		params.add("phone", phone);
		// state goes out as decimal text, for example 2 becomes "2".
		params.add("state", String.valueOf(state));
		return HttpRequests.request(AppConfig.URL_BECOME_ANCHOR_STATUS, params, cb);
	}


	/**
	 ************************************** Friend ***************************************
	 **************************************************************************/

	/**
	 * 回复好友请求
	 */
	public static HttpRequest replyFriendApplication(String fid, String gid, String markName, String groupName, RequestCallback<BaseResponse> cb) {
		// Callers pick the answer through gid, which is sent under the key result, not under a
		// group key.
		RequestParams params = createParams();
		params.add("fid", fid);
		// The second argument travels as result; markName and groupName follow as remark and
		// group.
		params.add("result", gid);
		params.add("remark", markName);
		params.add("group", groupName);
		return HttpRequests.request(AppConfig.URL_REPLY_FRIEND_APPLY, params, cb);
	}
	/**
	 * Only forwards to replyFriendApplication, so any change to the fields belongs there.
	 */
	public static HttpRequest handleFriendApplication(String fid, String gid, String markName, String groupName, RequestCallback<BaseResponse> cb) {
		return replyFriendApplication(fid, gid, markName, groupName, cb);
	}
	/**
	 * A second forwarder to replyFriendApplication with the same fields and endpoint.
	 */
	public static HttpRequest addFriendRequest(String fid, String gid, String markName, String groupName, RequestCallback<BaseResponse> cb) {
		return replyFriendApplication(fid, gid, markName, groupName, cb);
	}

	/**
	 * 申请添加好友
	 */
	public static HttpRequest applyFriend(String fid, String from, String reason, RequestCallback<BaseResponse> cb) {
		// from and reason are sent as given; null handling is left to RequestParams.
		RequestParams params = createParams();
		params.add("fid", fid);
		params.add("from", from);
		params.add("reason", reason);
		// Posts to the endpoint held in AppConfig.URL_REMOVE_FRIEND.
		return HttpRequests.request(AppConfig.URL_REMOVE_FRIEND, params, cb);
	}

	/**
	 * 修改好友备注名
	 */
	public static HttpRequest requestChangeFriendMarkName(String fid, String markName, RequestCallback<BaseResponse> cb) {
		// markName is sent under the lowercase key markname, the same key changeMarkName uses.
		RequestParams params = createParams();
		params.add("fid", fid);
		params.add("markname", markName);
		return HttpRequests.request(AppConfig.URL_CHANGE_FRIEND_MARK_NAME, params, cb);
	}


	/**
	 * 上传直播日志文件
	 * @param fileName 文件路径
	 */
	public static HttpRequest uploadLog(String fileName, RequestCallback<BaseResponse> cb) {
		// Adds the current Wi-Fi and network state so the server can match the log to the
		// connection it was recorded on.
		RequestParams params = createParams();
		params.add("wifi", AppUtils.getWifiInfo());
		// Concatenating with an empty string turns the network type into text, whatever its type.
		params.add("network", "" + AppUtils.getNetworkType(YzApplication.appContext));
		// The file path is logged at warn level before the upload starts.
		Logger.logWarn("上传的日志："+fileName);
		// The single path is wrapped in a one-element array because upload takes a list of files;
		// the file goes under the form field live.
		return HttpRequests.upload(AppConfig.URL_UPLOAD_LIVE_LOG, params, "live", new String[]{fileName}, cb);
	}
	/**
	 *  上报直播结果
	 */
	public static HttpRequest reportPlayResult(int exittype,long minuteToSec,int roomId, RequestCallback<BaseResponse> cb) {
		// exittype, roomId and minuteToSec are passed to put as numbers rather than turned into
		// strings here.
		RequestParams params = createParams();
		params.put("succ",exittype);
		params.put("roomid",roomId);
		// Despite the parameter name, the value is sent unchanged under the key time; no unit
		// conversion is done in this method.
		params.put("time",minuteToSec);
		// Network state is added as in uploadLog and postStat, so live exits can be grouped by
		// connection.
		params.add("wifi", AppUtils.getWifiInfo());
		params.add("network", "" + AppUtils.getNetworkType(YzApplication.appContext));
		return HttpRequests.request(AppConfig.URL_LIVE_EXIT, params, cb);
	}


	/**
	 ************************************** user ***************************************
	 **************************************************************************/

	/**
	 * 版本检测
	 *
	 * @param cb
	 * @return
	 */
	public static HttpRequest checkVersion(Context context, RequestCallback<VersionUpdateRequest> cb) {
		// Sends only the common and session fields; the server decides from appversion and the
		// other device fields whether an update applies.
		RequestParams params = createParams();
		return HttpRequests.request(AppConfig.URL_VERSION_UPDATE, params, cb);
	}

	/**
	 * 上传设置
	 *
	 * @param cb
	 * @return
	 */
	public static HttpRequest requestSetList(RequestCallback<SetRequest> cb) {
		// No extra fields: the session uid and token are all the server needs to return the
		// settings.
		RequestParams params = createParams();
		return HttpRequests.request(AppConfig.URL_SETTINGS, params, cb);
	}

	/**
	 * 获取新增朋友数及新增朋友信息(普通新增，自动好友。。。)
	 *
	 * @param cb
	 * @return
	 */
	public static HttpRequest requestFriendList(RequestCallback<FriendsRequest> cb) {
		// Relies only on the session uid and token to find the new-friend entries.
		RequestParams params = createParams();
		return HttpRequests.request(AppConfig.URL_NEW_FRIENDS, params, cb);
	}

	/**
	 * 上报速率和网络状态
	 *
	 * @param cb
	 * @return
	 */
	public static HttpRequest postStat(String rate, RequestCallback<BaseResponse> cb) {
		// rate is sent as the caller formatted it; Wi-Fi and network state are read at call time.
		RequestParams params = createParams();
		params.add("rate", rate);
		params.add("wifi", AppUtils.getWifiInfo());
		params.add("network", "" + AppUtils.getNetworkType(YzApplication.appContext));
		return HttpRequests.request(AppConfig.URL_UPLOAD_RATE, params, cb);
	}

	public static HttpRequest submitShareRecord(String modeType, String mode, RequestCallback<BaseResponse> cb) {
		// Built without createParams, so no token is sent, and uid is read from the session even
		// when it is blank.
		RequestParams params = new RequestParams();
		params.put("uid", UserSession.getUid());
		params.put("modetype", modeType);
		params.put("mode", mode);
		// Common fields are added after the uid and mode fields.
		addCommonParams(params);
		// The version name is read from the package through AppUtils, separate from the appversion
		// field that addCommonParams takes from UserSession.
		params.put("version", AppUtils.getVersionName(YzApplication.appContext));
		return HttpRequests.request(AppConfig.URL_UPLOAD_MODE, params, cb);
	}

	/**
	 * 上报设备信息
	 */
	public static HttpRequest submitDailyLog(Context context, RequestCallback<BaseResponse> cb) {
		// Starts from a bare RequestParams so the device report can be sent before login, with no
		// token.
		RequestParams params = new RequestParams();
		String uid = UserSession.getUid();
		// uid is only sent when the session has one, so a report taken before login carries device
		// fields alone.
		if (TextUtil.isNotBlank(uid)) {
			params.put("uid", uid);
		}
		params.put("model", Build.MODEL);
		params.put("version", UserSession.getVersion());
		// The numeric network type is turned into its name before sending.
		params.put("net", AppUtils.getNetworkTypeName(AppUtils.getNetworkType(context)));
		params.put("osversion", AppUtils.getOsVersion());
		// Width and height are joined with an asterisk, for example 1080 and 1920 give
		// "1080*1920".
		params.put("resolution", ScreenUtils.getScreenWidth(context) + "*" + ScreenUtils.getScreenHeight(context));
		// Common fields are added last, after the report's own fields.
		addCommonParams(params);
		return HttpRequests.request(AppConfig.URL_DEVICE_INFO, params, cb);
	}



	/**
	 * Base parameter set for every call that needs the logged-in user: the common device fields,
	 * then uid and token from UserSession.
	 */
	private static RequestParams createParams() {
		RequestParams params = new RequestParams();
		String token = UserSession.getToken();
		String uid = UserSession.getUid();
		// Common fields go in first, so every request built here carries plat, cid, cert and the
		// device details, logged in or not.
		addCommonParams(params);
		// uid and token are added only as a pair: if either is blank, for example uid "1001" with
		// an empty token, neither is sent and the request looks anonymous.
		if (TextUtil.isNotBlank(uid) && TextUtil.isNotBlank(token)) {
			params.add("uid", uid);
			params.add("token", token);
		}
		return params;
	}


	/**
	 * Public so that login and registration methods can add the device fields without the session
	 * uid and token that createParams would add.
	 */
	public static void addCommonParams(RequestParams params){
		String plat = UserSession.getPlat();
		String cid = UserSession.getCid();
		String imis = UserSession.getImsi();
		String driverId = AppUtils.getDeviceId();
		String version = UserSession.getVersion();
		// cert is a hash of cid, device id, the literal android and the app version joined with no
		// separator, for example "12" + "abc" + "android" + "3.1" gives "12abcandroid3.1", which
		// is then hashed and encoded.
		String cert = CryptoUtils.encode(HashUtils.hash(cid + driverId + "android" + version));
		params.add("plat", plat);
		params.add("cid", cid);
		params.add("model", android.os.Build.MODEL);
		params.add("device", android.os.Build.DEVICE);
		params.add("brand", android.os.Build.BRAND);
		params.add("bootloader", android.os.Build.BOOTLOADER);
		params.add("manufactruer", android.os.Build.MANUFACTURER);
		// os2 carries the encrypted current time in milliseconds, so its value changes with every
		// request built.
		params.add("os2", CryptoUtils.encrypt("" + System.currentTimeMillis()));
		params.add("imsi", imis);
		params.add("os", "android");
		params.add("driverid", driverId);
		// The device id is written to the log every time common params are built.
		Logger.logWarn("driverid:" + driverId);
		// appversion comes from UserSession, the same value that feeds cert above, so the two stay
		// consistent within one request.
		params.add("appversion", version);
		params.add("cert", cert);
	}


	/**
	 ************************************** Login *************************************
	 **************************************************************************/

	/**
	 * 登录第三方
	 */
	public static HttpRequest loginWithType(String openId, int accountType, RequestCallback<LoginRequest> cb) {
		// Skips createParams because no session uid belongs in a third-party login; only the
		// device fields and the open id identify the caller.
		RequestParams params = new RequestParams();
		addCommonParams(params);
		params.add("openid", openId);
		// The account type is sent as decimal text under opentype.
		params.add("opentype", String.valueOf(accountType));
		// A stored token is added only when non-blank, so a first-time login sends none.
		if (TextUtil.isNotBlank(UserSession.getToken())) {
			params.add("token", UserSession.getToken());
		}
		return HttpRequests.request(AppConfig.URL_THIRD_LOGIN, params, cb);
	}

	/**
	 * 平台登录
	 */
	public static HttpRequest loginWithPassword(String phone, String loginType, String token, RequestCallback<LoginRequest> cb) {
		// Like loginWithType, this avoids createParams so a stale session uid is not sent with the
		// login.
		RequestParams params = new RequestParams();
		addCommonParams(params);
		params.add("platuid", phone);
		// The loginType argument is what travels under the pwd key.
		params.add("pwd", loginType);
		// The token comes from the argument here, not from UserSession, and is skipped when blank.
		if (TextUtil.isNotBlank(token)) {
			params.add("token", token);
		}
		return HttpRequests.request(AppConfig.URL_PLATFORM_LOGIN, params, cb);
	}

	/**
	 * 退出登录（通知服务器）
	 */
	public static HttpRequest onLogout() {
		// The callback is null, so the result of the logout notice is not reported to the caller;
		// only the returned handle is available.
		return HttpRequests.request(AppConfig.URL_LOGOUT, createParams(), null);
	}

	/**
	 ************************************** Register *************************************
	 **************************************************************************/

	public static HttpRequest registerPlatform(String ssid, String phone, String pwd, String smsCode, RequestCallback<RegisterPlatRequest> cb) {
		// createParams is used even though the user is registering, so any stored uid and token
		// are sent along.
		RequestParams params = createParams() ;
		params.add("mobileno", phone);
		params.add("pwd", pwd);
		params.add("verifycode", smsCode);
		params.add("ssid", ssid);
		// Sent to a full URL literal rather than an AppConfig constant, using the two-argument
		// overload.
		return HttpRequests.request("https://accounts.social-app.example/comm/reg.do", params, cb);
	}

	public static HttpRequest getSmsCode(String phone, RequestCallback<GetSmsCode> callback) {
		// Only the mobile number is added; the session and device fields come from createParams.
		RequestParams params = createParams();
		params.add("mobileno", phone);
		return HttpRequests.request("https://accounts.social-app.example/comm/getpw.do", params, callback);
	}

	/**
	 * 上传平台注册信息
	 */
	public static HttpRequest uploadPlatformRegisterInfo(RegisterBean platRegisterInfo, String[] facePaths, RequestCallback<RegisterRequest> cb) {
		// platRegisterInfo must not be null, because its fields are read directly.
		RequestParams params = createParams();
		params.add("sex", "" + platRegisterInfo.sex);
		// Concatenating with an empty string turns any value into text, even a null reference,
		// which would be sent as the four letters null.
		params.add("platuid", "" + platRegisterInfo.uuid);
		params.add("nickname", platRegisterInfo.nickName);
		params.add("phone", platRegisterInfo.account);
		// The avatar files go as multipart parts under the field face; facePaths may hold more
		// than one path.
		return HttpRequests.upload(AppConfig.URL_PLATFORM_REGISTER, params, "face", facePaths, cb);
	}


	/**
	 * 上传第三方注册信息
	 */
	public static HttpRequest uploadThirdRegisterInfo(String nickName, String[] facePaths, ThirdUserInfoBean otherRegisterInfo, RequestCallback<RegisterRequest> cb) {
		// Starts without createParams, so the only uid sent is the one carried by the third-party
		// profile.
		RequestParams params = new RequestParams();
		addCommonParams(params);
		// uid is added only when the third-party profile already has one.
		if (TextUtil.isNotBlank(otherRegisterInfo.uid)) {
			params.add("uid", otherRegisterInfo.uid);
		}
		params.add("nickname", nickName);
		params.add("phone", otherRegisterInfo.phoneNumber);
		params.add("openid", otherRegisterInfo.openId);
		params.add("facepath", otherRegisterInfo.netUrlFace);
		// Sex and open type are turned into text by concatenation.
		params.add("sex", "" + otherRegisterInfo.userSex);
		params.add("opentype", "" + otherRegisterInfo.openType);
		// The profile's own nickName goes under name, while the nickName argument goes under
		// nickname above.
		params.add("name", otherRegisterInfo.nickName);
		return HttpRequests.upload(AppConfig.URL_THIRD_REGISTER, params, "face", facePaths, cb);
	}

	/**
	 ************************************** user *************************************
	 **************************************************************************/


	/**
	 * 第三方账号绑定获取 是否已有账号
	 */
	public static HttpRequest thirdLogin(ThirdUserInfoBean userInfo, RequestCallback<BaseResponse> cb) {
		// userInfo must not be null; its open id, open type, avatar URL and nickname are sent as
		// they are.
		RequestParams params = createParams();
		params.add("openid", userInfo.openId);
		params.add("opentype", "" + userInfo.openType);
		params.add("face", userInfo.netUrlFace);
		params.add("nickname", userInfo.nickName);
		return HttpRequests.request(AppConfig.URL_CHECK_THIRD_ACCOUNT_BIND, params, cb);
	}


	/**
	 * 获取绑定有账号
	 *
	 * @param cb
	 * @return
	 */
	public static HttpRequest getThirdAccountBindInfo(RequestCallback<ThirdAccountBindBean> cb) {
		// Only the session fields are sent; the server looks up the bindings for that uid.
		RequestParams params = createParams();
		return HttpRequests.request(AppConfig.URL_THIRD_ACCOUNT_BIND, params, cb);
	}
	/**
	 * 找回密码
	 */
	public static HttpRequest requestForgetPwd(String phone, RequestCallback<ForgetPwdRequest> cb) {
		// The three password-recovery calls use the overload with a false flag and full URL
		// literals instead of AppConfig constants.
		RequestParams params = createParams();
		params.add("phone", phone);
		return HttpRequests.request("https://accounts.phone-app.example/comm/findpw.do", false, params, cb);
	}
	/**
	 * 校验验证码
	 */
	public static HttpRequest checkCaptcha(String uuId, String smsCode, String note, RequestCallback<BaseResponse> cb) {
		RequestParams params = createParams();
		params.add("uuid", uuId);
		// The smsCode argument is sent under ssid and note under answer.
		params.add("ssid", smsCode);
		params.add("answer", note);
		return HttpRequests.request("https://accounts.phone-app.example/comm/checkCap.do", false, params, cb);
	}
	/**
	 * 设置新密码
	 */
	public static HttpRequest resetPassword(String newPwd, String ssid, String uuid, RequestCallback<BaseResponse> cb) {
		RequestParams params = createParams();
		// The new password is sent as given; no hashing is done in this method.
		params.add("pwd", newPwd);
		params.add("ssid", ssid);
		params.add("uuid", uuid);
		return HttpRequests.request("https://accounts.phone-app.example/app/recovery/resetpwd.do", false, params, cb);
	}

	/**
	 * 修改密码
	 */
	public static HttpRequest changePassword(String oldPwd, String newPwd, RequestCallback<BaseResponse> cb) {
		// Old and new passwords are both sent as given, under pwd and newpwd.
		RequestParams params = createParams();
		params.put("pwd", oldPwd);
		params.put("newpwd",newPwd);
		return HttpRequests.request(AppConfig.URL_CHANGE_PASSWORD, params, cb);
	}
	/**
	 * 地理位置信息反查 返回城市code
	 */
	public static HttpRequest fetchCityAddress(String ip,String location, RequestCallback<CityAddressBean> cb) {
		// Both ip and location are sent, whichever the caller has; the server does the reverse
		// lookup.
		RequestParams params = createParams();
		params.put("ip", ip);
		params.put("location",location);
		return HttpRequests.request(AppConfig.URL_CITY_ADDRESS, params, cb);
	}
	/**
	 * 下载文件
	 */
	public static HttpRequest downloadFile(String path,String savePath, RequestCallback<File> cb) {
		// The session params go with the download request; savePath is where HttpRequests writes
		// the file handed to the callback.
		return HttpRequests.download(path, createParams(), savePath, cb);
	}
	/**
	 * 检查手机号是否有效
	 */
	public static HttpRequest checkPhone(String phone, RequestCallback<BaseResponse> cb) {
		// Only the phone number is added to the session fields.
		RequestParams params = createParams();
		params.put("phone", phone);
		return HttpRequests.request(AppConfig.URL_CHECK_PHONE, params, cb);
	}

	public static HttpRequest search(String keyWords, RequestCallback<SearchBean> cb) {
		RequestParams params = createParams();
		// Keywords are sent under search exactly as typed.
		params.add("search", keyWords);
		return HttpRequests.request(AppConfig.URL_SEARCH, params, cb);
	}

	/**
	 * 上传联系人
	 */
	public static HttpRequest addFriendsByContacts(String jsonFriends, String phone, boolean all, RequestCallback cb) {
		RequestParams params = createParams();
		// all becomes "1" for true and "0" for false.
		params.put("all", all ? String.valueOf(1) : String.valueOf(0));
		// With no phone, nothing is sent and null is returned, so callers must check the result
		// and the callback is never invoked.
		if(phone == null) {
			Logger.logDebug("uploadContact phone 为空");
			return null;
		} else {
			params.put("phone", phone);
			// jsonFriends must already be a JSON string; this method does not build or check it.
			params.put("list", jsonFriends);
			return HttpRequests.request(AppConfig.URL_UPLOAD_CONTACTS, params, cb);
		}
	}

	/**
	 * 查询从通讯录导入的联系人
	 */
	public static HttpRequest syncContacts(String phone, RequestCallback<SyncContactResponseBean> cb) {
		RequestParams params = createParams();
		// The phone argument is sent under number.
		params.add("number", phone);
		return HttpRequests.request(AppConfig.URL_SYNC_CONTACTS, params, cb);
	}


	/**
	 * 搜索添加好友
	 */
	public static HttpRequest searchUsers( String query,int page, int pageSize, RequestCallback<SearchAddFriendListBean> cb) {
		RequestParams params = createParams();
		// keyword and page are sent; the pageSize argument goes out under the key cityCode.
		params.add("keyword",query);
		params.put("page", page);
		params.put("cityCode",pageSize);
		return HttpRequests.request(AppConfig.URL_SEARCH_ADD_FRIEND, params, cb);
	}
	public static HttpRequest changeFriendGroup( Context context,String fid, String gid, RequestCallback<ChangeGroupResponseBean> cb) {
		// The Context argument is not read; only fid and gid are added to the session fields.
		RequestParams params = createParams();
		params.add("fid",fid);
		params.add("gid",gid);
		return HttpRequests.request(AppConfig.URL_CHANGE_FRIEND_GROUP, params, cb);
	}
	/**
	 * Forwards to changeFriendGroup with the same arguments.
	 */
	public static HttpRequest changeFriendSet(Context context, String fid, String gid, RequestCallback<ChangeGroupResponseBean> cb) {
		return changeFriendGroup(context, fid, gid, cb);
	}
	/**
	 * Another forwarder to changeFriendGroup.
	 */
	public static HttpRequest changeGroup(Context context, String fid, String gid, RequestCallback<ChangeGroupResponseBean> cb) {
		return changeFriendGroup(context, fid, gid, cb);
	}
	public static HttpRequest getAlipayConfig(RequestCallback<AlipayConfig> cb) {
		RequestParams params = createParams();
		// ver is sent as the text "2", built by concatenating 2 with an empty string.
		params.add("ver",2+"");
		// Uses the overload with three flags (true, false, true), which no other call here uses.
		return HttpRequests.request("https://accounts.social-app.example/pay/conf/alipay.do",true,false,true, params, cb);
	}
	public static HttpRequest getWeChatConfig(RequestCallback<WeChatConfig> cb) {
		// Only the session and device fields are sent.
		return HttpRequests.request("https://accounts.social-app.example/pay/conf/weixin/app.do",createParams(), cb);
	}
	public static HttpRequest requestPayOrder(RequestCallback<PayOrderBean> cb,String data) {
		RequestParams params = createParams();
		// appid is read back from the plat value that addCommonParams already stored, so it always
		// matches the plat field sent in the same request.
		params.add("appid",params.getParams().get("plat").toString());
		params.add("data",data);
		params.add("extrData","android");
		// Uses the false-flag overload with a full URL literal, as the password-recovery calls do.
		return HttpRequests.request("https://accounts.social-app.example/app/pay.do",false, params, cb);
	}
	/**
	 * 查询自付的订单结果
	 * */
	public static HttpRequest queryRechargeOrder(String orderId, RequestCallback<RechargeOrderQueryRequest> cb) {
		RequestParams params = createParams();
		// The order id from the payment step is the only added field.
		params.add("orderid",orderId);
		return HttpRequests.request("https://accounts.social-app.example/order/query.do", params, cb);
	}
	
	/**
	 * 获取创建直播间信息
	 * */
	public static HttpRequest createAnchorLive(String address,String position, RequestCallback<AnchorCreateLive> cb) {
		RequestParams params = createParams();
		// The address argument is sent under cityCode and position under introduce.
		params.add("cityCode",address);
		// The network type is passed to put as is, whereas other methods first turn it into text.
		params.put("network", AppUtils.getNetworkType(YzApplication.appContext));
		params.add("introduce",position);
		return HttpRequests.request(AppConfig.URL_CREATE_LIVE, params, cb);
	}

	/**
	 * 获取直播间信息
	 * */
	public static HttpRequest getLiveStreaming(String program, RequestCallback<LiveStreamingAdd> cb) {
		RequestParams params = createParams();
		params.add("roomId",program);
		// cityCode falls back to 0 when the session has no city info, so the request is still
		// built.
		params.put("cityCode", UserSession.getCityInfo()==null?0: UserSession.getCityInfo().getCityCode());
		return HttpRequests.request(AppConfig.URL_LIVE_STREAMING, params, cb);
	}

	/**
	 * 领取注册金币任务信息
	 */
	public static HttpRequest requestTaskList(RequestCallback<AcquireCoinTaskBean> cb) {
		RequestParams params = createParams();
		// Only the session fields are sent.
		return HttpRequests.request(AppConfig.URL_ACQUIRE_COIN_TASK, params, cb);
	}


	/**
	 * 关注房间
	 */
	public static HttpRequest followRoom(String room, RequestCallback<BaseResponse> cb) {
		// room is sent under roomId as given.
		RequestParams params = createParams();
		params.add("roomId",room);
		return HttpRequests.request(AppConfig.URL_ROOM_INFO, params, cb);
	}
	/**
	 * Forwards to followRoom.
	 */
	public static HttpRequest likeRoom(String room, RequestCallback<BaseResponse> cb) {
		return followRoom(room, cb);
	}
	/**
	 * Forwards to followRoom; it is not the same method as the three-argument followAnchor near
	 * the end, which posts a user list.
	 */
	public static HttpRequest followAnchor(String room, RequestCallback<BaseResponse> cb) {
		return followRoom(room, cb);
	}

	/**
	 * 取消关注房间
	 */
	public static HttpRequest unfollowRoom(String room, RequestCallback<BaseResponse> cb) {
		// Same fields as followRoom, but sent to the endpoint in AppConfig.URL_ROOM_CORE_DATA.
		RequestParams params = createParams();
		params.add("roomId",room);
		return HttpRequests.request(AppConfig.URL_ROOM_CORE_DATA, params, cb);
	}
	/**
	 * Forwards to unfollowRoom.
	 */
	public static HttpRequest cancelLikeRoom(String room, RequestCallback<BaseResponse> cb) {
		return unfollowRoom(room, cb);
	}
	/**
	 * Forwards to unfollowRoom.
	 */
	public static HttpRequest unfollowAnchor(String room, RequestCallback<BaseResponse> cb) {
		return unfollowRoom(room, cb);
	}

	/**
	 * 领取任务奖励
	 * @param tid 任务id
	 */
	public static HttpRequest requestTaskAward(int tid,RequestCallback<getTaskAwardBean> cb) {
		RequestParams params = createParams();
		// The task id is sent as decimal text.
		params.add("tid",tid+"");
		return HttpRequests.request(AppConfig.URL_TASK_AWARD, params, cb);
	}

	/**
	 * 开播上传图片
	 */
	public static void uploadLiveImage(String path,int mRotation ,RequestCallback<UploadImgEntity> cb) {
		RequestParams params = createParams();
		// Rotation is sent as text so the server knows how the image is turned.
		params.add("rotation", String.valueOf(mRotation));
		// Returns nothing, so the upload cannot be cancelled through a handle; cb is passed twice,
		// as result callback and as progress listener.
		HttpRequests.uploadWithProgress(AppConfig.URL_UPLOAD_LIVE_IMAGE, params, "img", new String[]{path}, cb, cb);
	}

	/**
	 * 上传语音
	 * @param path 音频文件的路径
	 */
	public static void uploadVoice(String path, RequestCallback<AudioBean> cb) {
		RequestParams params = createParams();
		// Same pattern as uploadLiveImage: one file under voice, cb used for both result and
		// progress, and no handle returned.
		HttpRequests.uploadWithProgress(AppConfig.URL_UPLOAD_VOICE, params, "voice", new String[]{path}, cb, cb);
	}

	/**
	 * 邀请好友进入房间
	 * @param room 房间id
	 * @param uids 用户id列表
	 */
	public static HttpRequest inviteToRoom(String room, String uids, RequestCallback<BaseResponse> cb) {
		RequestParams params = createParams();
		params.add("roomId",room);
		// uids must already be a single string listing the users; this method does not join or
		// check them.
		params.add("users",uids);
		return HttpRequests.request(AppConfig.URL_REMOVE_FROM_MIC, params, cb);
	}

	
	/**	
	 * 举报
	 * @param suspectId 被举报对象id
	 * @param reason 举报理由
	 * @param files 上传附件 可为Null
	 */
	public static HttpRequest report(int suspectId,String reason,String[] files, CacheCallback<BaseResponse> cb) {
		RequestParams params = createParams();
		params.add("suspectid",suspectId+"");
		params.add("reason",reason);
		// With null or no attachments a plain request is sent; otherwise the same endpoint gets a
		// multipart upload with each file under the field file.
		if(files == null||files.length==0) {
			return HttpRequests.request(AppConfig.URL_REPORT, params, cb);
		} else {
			return HttpRequests.upload(AppConfig.URL_REPORT, params,"file", files, cb);
		}
	}

	/**
	 * 分页查询在线VIP成员
	 */
	public static HttpRequest getZhaiMembers(String program, int page, RequestCallback<GetZhaiMembers> cb) {
		RequestParams params = createParams();
		params.add("campId",program);
		// Page size is fixed at 10; the page number goes under p.
		params.add("pagesize","10");
		params.add("p",page+"");
		return HttpRequests.request(AppConfig.URL_ZHAI_MEMBERS, params, cb);
	}

	/**
	 * 房间用户列表
	 */
	public static HttpRequest getRoomMembers(int roomId, RequestCallback<RoomMemberListItemEntity> cb) {
		RequestParams params = createParams();
		// The numeric room id is sent as text.
		params.add("roomId",roomId+"");
		return HttpRequests.request(AppConfig.URL_ROOM_MEMBERS, params, cb);
	}

	/**
	 * 获取充值数据
	 */
	public static HttpRequest fetchRechargeHotData(RequestCallback<RechargeHotData> cb) {
		// The five hot-data fetchers below each send only the session fields to their own
		// endpoint.
		RequestParams params = createParams();
		return HttpRequests.request(AppConfig.URL_RECHARGE_HOT_DATA, params, cb);
	}
	/**
	 * 获取礼物页面数据
	 */
	public static HttpRequest fetchGiftHotData(RequestCallback<GiftHotData> cb) {
		RequestParams params = createParams();
		return HttpRequests.request(AppConfig.URL_GIFT_HOT_DATA, params, cb);
	}
	/**
	 * 获取座驾数据
	 */
	public static HttpRequest fetchZuojiaHotData(RequestCallback<ZuojiaHotData> cb) {
		RequestParams params = createParams();
		return HttpRequests.request(AppConfig.URL_ZUOJIA_HOT_DATA, params, cb);
	}
	/**
	 * 获取表情包数据
	 */
	public static HttpRequest fetchExpressionHotData(RequestCallback<ExpressionHotData> cb) {
		RequestParams params = createParams();
		return HttpRequests.request(AppConfig.URL_EXPRESSION_HOT_DATA, params, cb);
	}
	/**
	 * 获取连击礼物数据
	 */
	public static HttpRequest fetchGiftCountHotData(RequestCallback<GiftCountHotData> cb) {
		RequestParams params = createParams();
		return HttpRequests.request(AppConfig.URL_GIFT_COUNT_HOT_DATA, params, cb);
	}
	/**
	 * 获取所有动态信息 md5
	 */
	public static HttpRequest checkHotDataUpdate(String rechargeMd5,String giftMd5,String motringMd5,String giftCountMd5,String expressionMd5, RequestCallback<HotDataChecking> cb) {
		// Sends the digest the caller holds for each of the five data sets, so the server can tell
		// which ones changed.
		RequestParams params = createParams();
		params.add("rechargeMd5",rechargeMd5);
		params.add("giftMd5",giftMd5);
		params.add("motringMd5",motringMd5);
		params.add("giftCountMd5",giftCountMd5);
		params.add("expressionMd5",expressionMd5);
		return HttpRequests.request(AppConfig.URL_HOT_DATA_CHECKING, params, cb);
	}

	/**
	 * 主播房申请成为副主播接口
	 */
	public static HttpRequest applyJoinBar(int roomId,RequestCallback<ApplyJoinBarBean> cb) {
		RequestParams params = createParams();
		// roomId is sent as text.
		params.add("roomId",String.valueOf(roomId));
		return HttpRequests.request(AppConfig.URL_APPLY_JOIN_BAR, params, cb);
	}

	/**
	 * 获取无限拉邀请好友配置
	 */
	public static HttpRequest getInviteFriendAwardInfo(RequestCallback<InviteFriendAwardInfoBean> cb) {
		RequestParams params = createParams();
		return HttpRequests.request(AppConfig.URL_INVITE_FRIEND_AWARD_INFO, params, cb);
	}
	/**
	 * 获取用户的配置（领取金币 显示与否 开关。。。）
	 */
	public static HttpRequest getUserConfig(RequestCallback<UserConfig> cb) {
		// Only the session fields are sent; the server picks the config for that uid.
		RequestParams params = createParams();
		return HttpRequests.request(AppConfig.URL_USER_CONFIG, params, cb);
	}
	/**
	 * 根据aid获取邀请奖励
	 */
	public static HttpRequest getTaskAward(String aid,RequestCallback<getTaskAwardBean> cb) {
		RequestParams params = createParams();
		// aid is the only added field.
		params.add("aid",aid);
		return HttpRequests.request(AppConfig.URL_INVITE_AWARD, params, cb);
	}

	/**
	 * 还单
	 */
	public static HttpRequest repayFriend(String fuid, CacheCallback<RepayFriendsBean> cb){
            RequestParams params = createParams();
			// fuid is the only added field.
			params.add("fuid",fuid);
            return HttpRequests.request(AppConfig.URL_REPAY_FRIEND,params, cb);
	}

	/**
	 * 获取房管招募信息
	 **/
	public static HttpRequest getRoomRecruitInfo(CacheCallback<RoomRecruitNewGuyBean> cb) {
		RequestParams params = createParams();
		// Uses the two-flag overload with a CacheCallback, the same form as getGiftSellList,
		// fetchShareTasks, getRepayFriendInfo and the cached branch of fetchHomePageData.
		return HttpRequests.request(AppConfig.URL_ROOM_RECRUIT, true,true,params, cb);
	}


	/**
	 * 获取IM服务器地址和端口
	 **/
	public static HttpRequest fetchImServer(RequestCallback<ImIpAndPort> cb) {
		// Only the session fields are sent; the reply carries the IM address and port.
		RequestParams params = createParams();
		return HttpRequests.request(AppConfig.URL_IM_IP_AND_PORT, params, cb);
	}

	/**
	 * 修改个人资料
	 **/
	public static HttpRequest editUserInfo(String address,String birthday,String nickName,String school, RequestCallback<EditInfoBean> cb) {
		RequestParams params = createParams();
		// All four profile fields are sent together, so a caller changing one must still pass the
		// current values of the others.
		params.add("addr",address);
		params.add("birth",birthday);
		params.add("nickname",nickName);
		params.add("school",school);
		return HttpRequests.request(AppConfig.URL_EDIT_INFO, params, cb);
	}
	/**
	 * Forwards to editUserInfo.
	 */
	public static HttpRequest changeUserInfo(String address, String birthday, String nickName, String school, RequestCallback<EditInfoBean> cb) {
		return editUserInfo(address, birthday, nickName, school, cb);
	}

	/**
	 * 免费改名
	 */
	public static HttpRequest changeNickName(int uniqueUserId, String newNickName, CacheCallback<AccountChangeBean> cb) {
		RequestParams params = createParams();
		// The uid here is the argument as a number, put after createParams may have added the
		// session uid.
		params.put("uid",uniqueUserId);
		params.add("nickname",newNickName);
		return HttpRequests.request(AppConfig.URL_CHANGE_NICKNAME, params, cb);
	}

	/**
	 * 性别修改
	 */
	public static HttpRequest changeSex(int uniqueUserId,int sex,CacheCallback<EditInfoBean> cb) {
		RequestParams params = createParams();
		// Like changeNickName, the numeric uid comes from the argument.
		params.put("uid",uniqueUserId);
		params.put("sex",sex);
		return HttpRequests.request(AppConfig.URL_CHANGE_SEX, params, cb);
	}

	/**
	 * 获取学校信息
	 */
	public static HttpRequest searchSchools(String location,String queryStr, RequestCallback<SchoolEntity> cb){
		RequestParams params = createParams();
		// At least one of location and query must be given, otherwise an IllegalArgumentException
		// is thrown and nothing is sent.
		if(location == null && queryStr == null){
			throw new IllegalArgumentException("location和query至少设置一个");
		}
		// Each criterion is added only when present, so a search by query alone sends no location
		// field.
		if(location != null){
			params.add("location",location);
		}
		if(queryStr != null){
			params.add("query",queryStr);
		}
        return HttpRequests.request(AppConfig.URL_SCHOOLS,params, cb);
	}

	/**
	 * 上传头像
	 */
	public static HttpRequest uploadFace(String[] FacePhotoPathArray, CacheCallback<UploadPhotoBean> cb) {
		RequestParams params = createParams();
		// Each path in the array becomes a part under the field face.
		return HttpRequests.upload(AppConfig.URL_UPLOAD_FACE, params,"face", FacePhotoPathArray, cb);
	}

	/**
	 * 修改备注
	 */
	public static HttpRequest changeMarkName(String fid, String remarks, RequestCallback<BaseResponse> cb) {
		RequestParams params = createParams();
		// remarks goes under markname, the key requestChangeFriendMarkName uses too.
		params.add("fid",fid);
		params.add("markname",remarks);
		return HttpRequests.request(AppConfig.URL_CHANGE_MARK_NAME, params, cb);
	}

	/**
	 * 我的空间
	 */
	public static HttpRequest getMyZoneData(RequestCallback<MyZoneHamePageDataEntity> cb) {
		// Only the session fields are sent; the session uid picks the zone.
		RequestParams params = createParams();
		return HttpRequests.request(AppConfig.URL_MY_ZONE, params, cb);
	}

	/**
	 * 别人的空间
	 */
	public static HttpRequest requestOtherZoneHomePage(String fid, RequestCallback<OtherZoneHamePageDataEntity> cb) {
		RequestParams params = createParams();
		// fid names whose zone is loaded.
		params.add("fid",fid);
		return HttpRequests.request(AppConfig.URL_OTHER_ZONE, params, cb);
	}

	/**
	 * 点赞列表
	 */
	public static HttpRequest getPraiseList(String uid, String p, String pagesize, CacheCallback<PraiseListBean> cb) {
		RequestParams params = createParams();
		// Paging values arrive as strings and are sent unchanged.
		params.add("userid", uid);
		params.add("p", p);
		params.add("pagesize", pagesize);
		return HttpRequests.request(AppConfig.URL_PRAISE_LIST, params, cb);
	}

	/**
	 * 上传图片
	 */
	public static HttpRequest uploadZonePics(String[] FacePhotoPathArray, RequestCallback<ZoneUpLoadPicEntity> cb) {
		RequestParams params = createParams();
		// Photos go as parts under the field file.
		return HttpRequests.upload(AppConfig.URL_UPLOAD_ZONE_PICTURES, params,"file", FacePhotoPathArray, cb);
	}
	/**
	 * 下麦
	 */
	public static HttpRequest leaveMic(String uid,RequestCallback<BaseResponse> cb) {
		RequestParams params = createParams();
		// The uid argument is sent under fid.
		params.add("fid",uid);
		return HttpRequests.request(AppConfig.URL_LEAVE_MIC, params, cb);
	}
	/**
	 * 当前送礼列表
	 */
	public static HttpRequest getSendGiftList() {
		RequestParams params = createParams();
		// No callback is given, so no response is reported to the caller.
		return HttpRequests.request(AppConfig.URL_SEND_GIFT_LIST, params, null);
	}
	/**
	 * 礼物角标
	 */
	public static HttpRequest getGiftSellList(boolean expire, CacheCallback<GiftSellListBean> cb) {
		RequestParams params = createParams();
		params.add("expire",expire + "");
		// A CacheCallback is taken here, with the same two-flag
		// overload as the cached requests.
		return HttpRequests.request(AppConfig.URL_GIFT_SELL_LIST, true,true,params, cb);
	}

	/**
	 * 窃取礼物
	 */
	public static HttpRequest sellGifts(String speaker,boolean expire, RequestCallback<GiftSellListBean> cb) {
		RequestParams params = createParams();
		// The speaker argument is sent under data, and expire as the text "true" or "false".
		params.add("data",speaker);
		params.add("expire",expire + "");
		return HttpRequests.request(AppConfig.URL_GIFT_SELL, params, cb);
	}
	/**
	 * 赠送列表
	 */
	public static HttpRequest getZoneGiftList(String uid, RequestCallback<ZoneGiftListEntity> cb) {
		RequestParams params = createParams();
		// uid is sent under userid.
		params.add("userid",uid);
		return HttpRequests.request(AppConfig.URL_ZONE_GIFT_LIST, params, cb);
	}
	/**
	 * 设置头像(空间照片的资源id)
	 */
	public static HttpRequest setHeadPhoto(String resource, RequestCallback<BaseResponse> cb) {
		RequestParams params = createParams();
		// Sends the zone photo's resource id to the endpoint in AppConfig.URL_MUTE.
		params.add("resource",resource);
		return HttpRequests.request(AppConfig.URL_MUTE, params, cb);
	}
	/**
	 * Forwards to setHeadPhoto.
	 */
	public static HttpRequest setFace(String resource, RequestCallback<BaseResponse> cb) {
		return setHeadPhoto(resource, cb);
	}
	/**
	 * 删除空间照片(资源id)
	 */
	public static HttpRequest deleteZonePic(String resource, RequestCallback<BaseResponse> cb) {
		RequestParams params = createParams();
		// Sends the resource id to the endpoint in AppConfig.URL_KICK_OUT.
		params.add("resource",resource);
		return HttpRequests.request(AppConfig.URL_KICK_OUT, params, cb);
	}
	/**
	 * Forwards to deleteZonePic.
	 */
	public static HttpRequest deletePhoto(String resource, RequestCallback<BaseResponse> cb) {
		return deleteZonePic(resource, cb);
	}
	/**
	 * 拉黑
	 */
	public static HttpRequest addToBlacklist(String resource, RequestCallback<BaseResponse> cb) {
		RequestParams params = createParams();
		// The resource argument is sent under fid.
		params.add("fid",resource);
		return HttpRequests.request(AppConfig.URL_DEFRIEND, params, cb);
	}
	/**
	 * Forwards to addToBlacklist.
	 */
	public static HttpRequest defriend(String fid, RequestCallback<BaseResponse> cb) {
		return addToBlacklist(fid, cb);
	}
    /***取消拉黑**/
	public static HttpRequest cancelDefriend(String fid, RequestCallback<CancelDefriendResp> cb){
			RequestParams params = createParams();
			// fid is the only added field.
			params.add("fid",fid);
			return HttpRequests.request(AppConfig.URL_CANCEL_DEFRIEND, params, cb);
	}
	/**
	 * Forwards to cancelDefriend.
	 */
	public static HttpRequest removeFromBlacklist(String fid, RequestCallback<CancelDefriendResp> cb) {
		return cancelDefriend(fid, cb);
	}
	/**请求分享任务**/
	public static HttpRequest fetchShareTasks(CacheCallback<AcquireShareTaskBean> listener){
			RequestParams params = createParams();
			// Two-flag overload, as in getRoomRecruitInfo.
			return HttpRequests.request(AppConfig.URL_ACQUIRE_SHARE_TASK, true,true,params, listener);
	}
	/**服务器分享回调***/
	public static HttpRequest claimShareAward(String sid, RequestCallback<AccountChangeBean> listener){
		RequestParams params = createParams();
		// sid identifies which share is being claimed.
		params.add("sid",sid);
		return HttpRequests.request(AppConfig.URL_SHARE_CALLBACK, params, listener);
	}
	/**退单**/
	public static HttpRequest requestDefriendList(RequestCallback<DefriendResp> cb){
		RequestParams params = createParams();
		// Only the session fields are sent.
		return HttpRequests.request(AppConfig.URL_DEFRIEND_LIST, params, cb);
	}
	/**获取还单请求信息***/
	public static HttpRequest getRepayFriendInfo( CacheCallback<RepayFriendInfoBean > cb){
		RequestParams params = createParams();
		// Two-flag overload, as in getRoomRecruitInfo.
		return HttpRequests.request(AppConfig.URL_REPAY_FRIEND_INFO, true,true,params, cb);
	}

	/**
	 * 获取房间消息
	 */
	public static HttpRequest getRoomMessages(CacheCallback<RoomMessageBean> cb) {
		RequestParams params = createParams();
		// Takes a CacheCallback but uses the plain two-argument overload, unlike the flagged
		// cached calls.
		return HttpRequests.request(AppConfig.URL_ROOM_MESSAGES, params, cb);
	}

	/**
	 * 发送红包
	 */
	public static HttpRequest sendHongBao(String fid, float toria, String pwd,String msg,
			RequestCallback<SendHongbaoResp> cb) {
		RequestParams params = createParams();
		params.put("fid", fid);
		// The amount is turned into text by DurationFormatter.formatDecimal before sending.
		params.put("num",DurationFormatter.formatDecimal(toria));
		params.put("pwd", pwd);
		params.put("msg",msg);
		return HttpRequests.request(AppConfig.URL_SEND_HONGBAO, params, cb);
	}

	/**
	 * 送礼
	 */
	public static HttpRequest sendGift(String fid, int giftId, int num, String msg, int atRoom, int exchange, RequestCallback<SendGiftResp> cb) {
		RequestParams params = createParams();
		params.put("fid", fid);
		// Numeric ids and counts are turned into text by concatenation.
		params.put("num", "" + num);
		params.put("gift", "" + giftId);
		params.put("msg", msg);
		params.put("atRoom", "" + atRoom);
		params.put("exchange", "" + exchange);
		return HttpRequests.request(AppConfig.URL_SEND_GIFT, params, cb);
	}


	/**
	 * 获取已经抢到的红包信息
	 */
	public static HttpRequest getRedPacketDetail(String hbid, RequestCallback<GetHongbaoDetailResult> rcb) {
		RequestParams p = createParams() ;
		// Concatenating with an empty string means a null hbid is sent as the text null.
		p.put("bonusid","" + hbid);

		return HttpRequests.request(AppConfig.URL_HONGBAO_DETAIL, p, rcb);
	}

	/**
	 * 抢红包
	 */
	public static HttpRequest grabRedPacket(String hbid,String pwd, RequestCallback<GettingRedPacket> rcb){

		RequestParams p=createParams();
		// The packet id and its password are sent as given.
		p.add("bonusid",hbid);
		p.add("pwd",pwd);
		return HttpRequests.request(AppConfig.URL_GRAB_HONGBAO,p,rcb);
	}
	/**
	 * 获取首页房间数据
	 */
	public static HttpRequest fetchHomePageData(boolean isCached, String cityCode,int page_id,int pageSize, int type,String roomkey, RequestCallback<HomePageHouseDataBean> cb){
		RequestParams p=createParams();
		// cityCode and dataKey are sent as given; page, pageSize and type are turned into text.
		p.put("cityCode", cityCode);
		p.put("page", "" + page_id);
		p.put("pageSize", "" + pageSize);
		p.put("type", "" + type);
		p.put("dataKey", roomkey);
		// isCached picks the overload: false uses the plain form, true uses the two-flag form
		// shared by the cached calls.
		return !isCached ? HttpRequests.request(AppConfig.URL_HOME_PAGE_HOUSES,p,cb) : HttpRequests.request(AppConfig.URL_HOME_PAGE_HOUSES, true,true,p,cb);
	}
	/**
	 * Forwards to fetchHomePageData.
	 */
	public static HttpRequest getRoomList(boolean isCached, String cityCode, int page_id, int pageSize, int type, String roomkey, RequestCallback<HomePageHouseDataBean> cb) {
		return fetchHomePageData(isCached, cityCode, page_id, pageSize, type, roomkey, cb);
	}
	/**
	 * Forwards to fetchHomePageData.
	 */
	public static HttpRequest requestRoomList(boolean isCached, String cityCode, int page_id, int pageSize, int type, String roomkey, RequestCallback<HomePageHouseDataBean> cb) {
		return fetchHomePageData(isCached, cityCode, page_id, pageSize, type, roomkey, cb);
	}

	/**
	 * 获取我关注的列表
	 *
	 * @param page_id  页数
	 */
	public static HttpRequest getMyCareList(int page_id,int pageSize, CacheCallback<CareMeMemberEntity> cb) {
		RequestParams params = createParams();
		// Page and page size are sent as text.
		params.add("page",page_id+"");
		params.add("pagesize",pageSize+"");
		return HttpRequests.request(AppConfig.URL_MY_CARE_LIST, params, cb);
	}
	/**
	 * 获取某用户的关注列表
	 *
	 */
	public static HttpRequest getUserCareList(String fid,int page,int pagesize, CacheCallback<CareMeMemberEntity> cb) {
		RequestParams params = createParams();
		// fid is sent under user.
		params.add("user",fid);
		params.add("page",page+"");
		params.add("pagesize",pagesize+"");
		return HttpRequests.request(AppConfig.URL_USER_CARE_LIST, params, cb);
	}
	/**
	 * 获取用户在房间的在线状态
	 *
	 */
	public static HttpRequest fetchUserProfile(int roomId, String fid, RequestCallback<HouseUserInfo> cb) {
		RequestParams params = createParams();
		params.add("fid",fid);
		// roomId goes through put as a number, fid through add.
		params.put("roomid",roomId);
		return HttpRequests.request(AppConfig.URL_HOUSE_USER_INFO, params, cb);
	}
	/**
	 * 获取可接任务列表
	 *
	 */
	public static HttpRequest getTaskList(RequestCallback<TaskEntity> dialogViewDelegateCacheCallback) {
		// Only the session fields are sent.
		RequestParams params = createParams();
		return HttpRequests.request(AppConfig.URL_TASKS, params, dialogViewDelegateCacheCallback);
	}
	/**
	 * 获取分享信息
	 *
	 */
	public static HttpRequest getShareContent(int tid,RequestCallback<ShareEntity> cb) {
		RequestParams params = createParams();
		// tid identifies which task's share text to return.
		params.put("tid",tid);
		return HttpRequests.request(AppConfig.URL_SHARE_INFO, params, cb);
	}
	/**
	 * 领取任务
	 *
	 */
	public static HttpRequest receiveTaskAward(int tid,RequestCallback<AccountChangeBean> cb) {
		RequestParams params = createParams();
		// tid is passed to put as a number.
		params.put("tid",tid);
		return HttpRequests.request(AppConfig.URL_ACCEPT_TASK, params, cb);
	}
	/**
	 * 提交任务
	 *
	 */
	public static HttpRequest reportTaskShared(int taskId,RequestCallback<BaseResponse> cb) {
		RequestParams params = createParams();
		// Same key tid as receiveTaskAward, sent to the submit endpoint.
		params.put("tid",taskId);
		return HttpRequests.request(AppConfig.URL_SUBMIT_TASK, params, cb);
	}
	/**
	 * 获取礼物动态
	 *
	 */
	public static HttpRequest getGiftNews(int rank_type,int during,CacheCallback<GiftNewsBean> cb) {
		RequestParams params = createParams();
		// rank_type is sent under page and during under pagesize.
		params.add("page",rank_type+"");
		params.add("pagesize",during+"");
		return HttpRequests.request(AppConfig.URL_GIFT_NEWS, params, cb);
	}

	/**
	 * 分页获取好友申请列表
	 *
	 */
	public static HttpRequest getFriendApplyList(int page,CacheCallback<FriendApplyListBean> cb) {
		RequestParams params = createParams();
		// The page number is the only added field.
		params.add("page",page+"");

		return HttpRequests.request(AppConfig.URL_FRIEND_APPLY_LIST, params, cb);
	}

	/**
	 * 请求好友申请列表
	 * */
	public static HttpRequest getNewFriendApplies(CacheCallback<FriendApplyListBean> cb) {
		// Unlike getFriendApplyList, no page is sent.
		RequestParams params = createParams();

		return HttpRequests.request(AppConfig.URL_NEW_FRIEND_APPLIES, params, cb);
	}

	/**
	 * 钻石兑换
	 *
	 */
	public static HttpRequest exchangeDiamond(int do_type, int coin,CacheCallback<AccountChangeBean> cb) {
		RequestParams params = createParams();
		// The coin argument is sent under diamond, next to do_type.
		params.put("do_type",do_type);
		params.put("diamond",coin);
		return HttpRequests.request(AppConfig.URL_EXCHANGE_DIAMOND, params, cb);
	}
	/**
	 * 周星魅力榜
	 *
	 */
	public static HttpRequest requestPopularityTotalRank(String rankType, int dateType, RequestCallback<OnLineRankListBean> cb) {
		RequestParams params = createParams();
		// rankType goes under datakey and dateType under page.
		params.add("datakey",rankType);
		params.add("page",dateType+"");
		return HttpRequests.request(AppConfig.URL_WEEK_STAR_RANK, params, cb);
	}
	/**
	 * 话题榜
	 *
	 */
	public static HttpRequest getTopicRank(String rankType,CacheCallback<OnLineRankListBean> cb) {
		// Only datakey is added.
		RequestParams params = createParams();
		params.add("datakey",rankType);
		return HttpRequests.request(AppConfig.URL_TOPIC_RANK, params, cb);
	}

	/**
	 * 魅力主播日榜
	 *
	 */
	public static HttpRequest getCharmAnchorDayRank(String rankType, int dateType, CacheCallback<OnLineRankListBean> cb) {
		// Same fields as requestPopularityTotalRank, sent to the day-rank endpoint.
		RequestParams params = createParams();
		params.add("datakey",rankType);
		params.add("page",dateType+"");
		return HttpRequests.request(AppConfig.URL_CHARM_ANCHOR_DAY_RANK, params, cb);
	}

	/**
	 * 周三星
	 *
	 */
	public static HttpRequest getWeekThreeStarRank(String rankType,CacheCallback<OnLineRankListBean> cb) {
		// Only datakey is added.
		RequestParams params = createParams();
		params.add("datakey",rankType);
		return HttpRequests.request(AppConfig.URL_WEEK_THREE_STAR_RANK, params, cb);
	}
	/**
	 * 接管分页列表
	 *
	 */
	public static HttpRequest requestOnlineRankList(String roomId, int pageNum,RequestCallback<OnLineRankListBean> cb) {
		RequestParams params = createParams();
		// The roomId argument is sent under user.
		params.add("user",roomId);
		params.put("page",pageNum);
		return HttpRequests.request(AppConfig.URL_TAKE_OVER_RANK, params, cb);
	}
	/**
	 * 魅力院线主播日榜单
	 *
	 */
	public static HttpRequest getCharmTheaterAnchorRank(String rankType,int pageNum,CacheCallback<OnLineRankListBean> cb) {
		// datakey plus a numeric page.
		RequestParams params = createParams();
		params.add("datakey",rankType);
		params.put("page",pageNum);
		return HttpRequests.request(AppConfig.URL_CHARM_THEATER_ANCHOR_RANK, params, cb);
	}
	/**
	 * 游戏排行旺旺周榜
	 *
	 */
	public static HttpRequest getGameWeekRank(String rankType,CacheCallback<OnLineRankListBean> cb) {
		// Only datakey is added.
		RequestParams params = createParams();
		params.add("datakey",rankType);
		return HttpRequests.request(AppConfig.URL_GAME_WEEK_RANK, params, cb);
	}
	/**
	 * 周粉丝
	 *
	 */
	public static HttpRequest getWeekFansRank(String rankType,int pageNum,CacheCallback<OnLineRankListBean> cb) {
		// datakey plus a numeric page.
		RequestParams params = createParams();
		params.add("datakey",rankType);
		params.put("page",pageNum);
		return HttpRequests.request(AppConfig.URL_WEEK_FANS_RANK, params, cb);
	}
	/**
	 * 土豪榜
	 *
	 */
	public static HttpRequest requestRichTotalRank(String rankType,int pageNum,RequestCallback<OnLineRankListBean> cb) {
		// datakey plus a numeric page, with a plain RequestCallback.
		RequestParams params = createParams();
		params.add("datakey",rankType);
		params.put("page",pageNum);
		return HttpRequests.request(AppConfig.URL_RICH_RANK, params, cb);
	}
	/**
	 * 日三星VIP
	 *
	 */
	public static HttpRequest requestPopularityDayRank(RequestCallback<OnLineRankListBean> cb) {
		// Only the session fields are sent.
		RequestParams params = createParams();
		return HttpRequests.request(AppConfig.URL_DAY_THREE_STAR_VIP_RANK, params, cb);
	}
	/**
	 * 粉丝列
	 *
	 */
	public static HttpRequest getFansList(String uid,int pageNum,CacheCallback<ZoneGetFenSiListEntity > cb) {
		RequestParams params = createParams();
		// uid is sent under userid with a numeric page.
		params.add("userid",uid);
		params.put("page",pageNum);

		return HttpRequests.request(AppConfig.URL_FANS_LIST, params, cb);
	}
	/**
	 * 热门
	 *
	 */
	public static HttpRequest fetchCareRooms(String house_id,int pageNum,int pageSize, RequestCallback<HomePageHouseDataBean> cb) {
		RequestParams params = createParams();
		// house_id is sent under fid, along with numeric page and pageSize.
		params.add("fid",house_id);
		params.put("page",pageNum);
		params.put("pageSize",pageSize);
		return HttpRequests.request(AppConfig.URL_HOT_HOUSES, params, cb);
	}
	/**
	 * 喇叭
	 *
	 */
	public static HttpRequest requestLoopBroadcast(RequestCallback<LoopBroadcastBean> cb) {
		// Only the session fields are sent.
		RequestParams params = createParams();
		return HttpRequests.request(AppConfig.URL_LOOP_BROADCAST, params, cb);
	}

	/**
	 * 警示榜
	 *
	 */
	public static HttpRequest getWarningRank(CacheCallback<OnLineRankListBean> cb) {
		// Only the session fields are sent.
		RequestParams params = createParams();
		return HttpRequests.request(AppConfig.URL_WARNING_RANK, params, cb);
	}
	/**
	 * 推送设置
	 *
	 */
	public static HttpRequest sendPushRecord(String pushid,int isopen,RequestCallback<BaseResponse> cb) {
		RequestParams params = createParams();
		// isopen is sent under type as a number.
		params.add("pushid",pushid);
		params.put("type",isopen);
		return HttpRequests.request(AppConfig.URL_PUSH_SETTING, params, cb);

	}

	/**
	 * 房间推荐主播
	 *
	 */
	public static HttpRequest requestRecommendAnchor(int roomid,RequestCallback<RoomRecommendAnchorEntity> cb) {
		// roomid is the only added field.
		RequestParams params = createParams();
		params.put("roomid",roomid);
		return HttpRequests.request(AppConfig.URL_ROOM_RECOMMEND_ANCHORS, params, cb);

	}
	/**
	 * 房间家族资料
	 *
	 */
	public static HttpRequest requestFamilyMembers(int roomid,RequestCallback<RoomFamilyMemberEntity> cb) {
		// roomid is the only added field.
		RequestParams params = createParams();
		params.put("roomid",roomid);
		return HttpRequests.request(AppConfig.URL_ROOM_FAMILY_MEMBERS, params, cb);

	}
	/**
	 * 分页周星榜单
	 *
	 */
	public static HttpRequest getFansRankList(int rankNum,int pageNum,RequestCallback<OnLineRankListBean> cb) {
		RequestParams params = createParams();
		// rankNum is sent under lastweek.
		params.put("lastweek",rankNum);
		params.put("page",pageNum);
		return HttpRequests.request(AppConfig.URL_PAGED_WEEK_STAR_RANK, params, cb);

	}
	/**
	 * 丽人土豪
	 *
	 */
	public static HttpRequest requestRichWeekRank(int type,int pageNum,RequestCallback<OnLineRankListBean> cb) {
		RequestParams params = createParams();
		// type is sent under lastweek, as in getFansRankList.
		params.put("lastweek",type);
		params.put("page",pageNum);
		return HttpRequests.request(AppConfig.URL_BEAUTY_RICH_RANK, params, cb);
	}
	/**
	 * 获取用户周等级排名情况
	 *
	 */
	public static HttpRequest getOnLineLevelRank(String uid,int page_id,CacheCallback<GetOnLineLevelRankEntity> cb) {
		RequestParams params = createParams();
		// The uid argument is added under uid next to any session uid that createParams put in.
		params.add("uid",uid);
		params.put("page",page_id);

		return HttpRequests.request(AppConfig.URL_ONLINE_LEVEL_RANK, params, cb);
	}
	/**
	 * 通过用户id获取用户的周等级排名
	 *
	 */
	public static HttpRequest getMyOnLineRank(String uid,CacheCallback<MyOnLineRankEntity> cb) {
		RequestParams params = createParams();
		// uid is the only added field.
		params.add("uid",uid);
		return HttpRequests.request(AppConfig.URL_MY_ONLINE_RANK, params, cb);
	}
	/**
	 * 推荐主播列表
	 *
	 */
	public static HttpRequest getRecommendAnchorList(CacheCallback<GetReconmmendAnchorList> cb) {
		// Only the session fields are sent.
		RequestParams p = createParams();
		return HttpRequests.request(AppConfig.URL_RECOMMEND_ANCHOR_LIST, p, cb);
	}

	/**
	 * The uid argument is added next to any session uid, and openids is sent under uids as one
	 * string.
	 */
	public static HttpRequest followAnchors(String uid,String openids,RequestCallback<BaseResponse> cb) {
		RequestParams p = createParams();
		p.add("uid",uid);
		p.add("uids",openids);
		return HttpRequests.request(AppConfig.URL_SUBMIT_USER_LIST, p, cb);
	}
	/**
	 * Overload of the two-argument followAnchor; this one forwards to followAnchors, not
	 * followRoom.
	 */
	public static HttpRequest followAnchor(String uid, String openids, RequestCallback<BaseResponse> cb) {
		return followAnchors(uid, openids, cb);
	}

}
