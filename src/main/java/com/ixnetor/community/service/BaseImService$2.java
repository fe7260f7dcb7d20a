package com.ixnetor.community.service;

import com.ixnetor.community.util.LogUtil;
import com.yz.community.socket.protocol.YzMessage;
import com.yz.im.socket.callback.ResponseListener;

class BaseImService$2 implements ResponseListener {

    final BaseImService service;

    BaseImService$2(BaseImService service) {
        this.service = service;
    }

    @Override
    public void onReceive(YzMessage response) {
        LogUtil.info("收到服务器的返回：" + response.toString());
        // Only replies of an expected type cancel auth timeout 1; every reply still reaches
        // onMessage.
        if (service.acceptedTypes != null && service.acceptedTypes.contains(response.getCid())) {
            // 收到期待的应答，取消等待超时计时
            service.handler.removeMessages(1);
            service.onMessageReceived(response);
        }
        // Exceptions in subclass handling are caught so one bad message cannot break the
        // dispatcher.
        try {
            service.onMessage(response);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error(e.getMessage());
            LogUtil.info("handler.imResponse：" + e.toString());
        }

    }
}
