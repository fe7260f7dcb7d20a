// Stand-in for ShareSDK's WXMediaMessage (cn.sharesdk, closed SDK).
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
}
