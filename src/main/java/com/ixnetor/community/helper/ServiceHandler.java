package com.ixnetor.community.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixnetor.community.service.BaseImService;
import com.ixnetor.community.util.LogUtil;

/**
 * IM 服务的计时消息：1 鉴权应答超时、2 长时间无数据、3 连接超时（这三种都重新连接），4 到点重连
 */
public class ServiceHandler extends Handler {
    private final BaseImService service;

    public ServiceHandler(BaseImService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            case 2:
            case 3:
                LogUtil.info("IM 超时：" + msg.what);
                service.disconnect();
                service.reconnect();
                break;
            case 4:
                service.connect();
                break;
            default:
                break;
        }
    }
}
