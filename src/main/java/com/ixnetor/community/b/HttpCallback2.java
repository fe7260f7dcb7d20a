package com.ixnetor.community.b;

/**
 * 混淆名：即 net.HttpCallback2；filePath 是上传时要在结束后删掉的临时文件
 */
public abstract class HttpCallback2<T> extends com.ixnetor.community.net.HttpCallback2<T> {
    public String filePath;
}
