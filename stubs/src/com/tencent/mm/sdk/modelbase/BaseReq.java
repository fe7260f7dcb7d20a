// Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk, closed SDK).
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
