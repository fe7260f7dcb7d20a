package com.ixnetor.community.service;

import com.ixnetor.community.util.LogUtil;
import com.yz.im.socket.callback.ConnectListener;

import java.lang.reflect.Field;

class BaseImService$1 implements ConnectListener {

    final BaseImService service;

    BaseImService$1(BaseImService service) {
        this.service = service;
    }

    @Override
    public void doConnectSuccess() {
        LogUtil.info("连接成功");
        // 取消连接超时计时
        service.handler.removeMessages(3);

        Class c = service.getMessageClass();
        try {
            Field[] fields = c.getDeclaredFields();
            for (Field f : fields) {
                // f.getInt(f): the object argument is ignored for static fields; a field that is
                // not an int would throw an unchecked exception here.
                service.listenFor(f.getInt(f));
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        service.onConnected();
    }

    @Override
    public void doDisConnect() {
        LogUtil.info("断开连接doDisConnect");
        service.handler.removeMessages(3);
        service.onDisconnected();

        LogUtil.info("isOnRun:" + service.running);
        // resetConnection clears running before disconnecting, so a deliberate disconnect is not
        // followed by a reconnect.
        if (service.running) {  //主动断开时不执行重连
            LogUtil.info("即将重连");
            service.reconnect();
        }
    }
}
