/*
 * A process-wide registry mapping text keys to CommandHandlers. A key is a cid or a request's sid
 * written in decimal, and both share one map. getHandler(sid, cid) prefers the sid entry, so a
 * handler can be registered for one particular reply. Connection events go to the single
 * ConnectHandler, if one is set.
 */
package com.yz.socket.client.handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息处理器的登记表：按 cid（或一次请求的 sid）找处理器；连接状态交给 ConnectHandler
 */
public class Command {
    /** 当前登录用户，鉴权时填入 */
    public static int UID;
    /**
     * Starts empty, not null.
     */
    public static String TOKEN = "";
    private static Command inst;
    private final Map<String, CommandHandler> handlers = new ConcurrentHashMap<>();
    private ConnectHandler connectHandler;

    /**
     * Created on first use; synchronized so two threads cannot create two instances.
     */
    public static synchronized Command inst() {
        if (inst == null) {
            inst = new Command();
        }
        return inst;
    }

    private Command() {
    }

    public void regHandler(int cid, CommandHandler handler) {
        // cid 1001 is stored under the key "1001".
        regHandler(cid + "", handler);
    }

    public void regHandler(String cid, CommandHandler handler) {
        handlers.put(cid, handler);
    }

    public void unregHandler(int cid) {
        unregHandler(cid + "");
    }

    public void unregHandler(String cid) {
        handlers.remove(cid);
    }

    public CommandHandler getHandler(int cid) {
        return handlers.get(cid + "");
    }

    /**
     * 先找为这一次请求（sid）登记的处理器，没有再按 cid 找
     */
    public CommandHandler getHandler(int sid, int cid) {
        CommandHandler handler = handlers.get(sid + "");
        // With a handler under "7", getHandler(7, 1001) returns it. Otherwise it returns the
        // handler under "1001", or null.
        return handler != null ? handler : getHandler(cid);
    }

    public ConnectHandler getConnectHandler() {
        return connectHandler;
    }

    public void setConnectHandler(ConnectHandler connectHandler) {
        this.connectHandler = connectHandler;
    }

    public void onConnect() {
        if (connectHandler != null) {
            connectHandler.doConnect();
        }
    }

    public void onClose() {
        if (connectHandler != null) {
            connectHandler.doDisConnect();
        }
    }
}
