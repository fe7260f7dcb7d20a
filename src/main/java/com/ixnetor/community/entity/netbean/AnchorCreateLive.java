/*
 * Serializable response bean holding live streaming parameters as public int and string fields,
 * including url, ip and port and, in debug, the SDK log output level.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.io.Serializable;

public class AnchorCreateLive extends BaseResponse implements Serializable {
    public int dynavbr;

    //SDK日志输出等级
    public int debug;

    //直播参数
    public int resolution;
    public int maxvbr;
    public int abr;
    public int fr;
    public int encode;
    public int vbr;
    public int minvbr;
    public String url;
    public String ip;
    public int port;
    public String vdoid;
}
