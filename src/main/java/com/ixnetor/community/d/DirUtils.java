package com.ixnetor.community.d;

import com.ixnetor.community.utils.FileDirManager;

/**
 * 混淆名：即 FileDirManager 的公共目录
 */
public class DirUtils {

    public static String getPubDir(FileDirManager.PubDirType type) {
        return FileDirManager.getPublicDir(type);
    }
}
