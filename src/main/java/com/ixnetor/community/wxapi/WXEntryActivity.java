/*
 * Activity that receives WeChat responses through the ShareSDK WechatHandlerActivity base class.
 * Both request hooks are overridden with empty bodies.
 */
package com.ixnetor.community.wxapi;

import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 用于接受微信服务器回包的类 注意：包名必须为：你的包名.wxapi
 */
public class WXEntryActivity extends WechatHandlerActivity {

  @Override
  public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {

  }

  @Override
  public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {

  }
}
