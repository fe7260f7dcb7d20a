package com.ixnetor.community.d;

import com.ixnetor.community.utils.FileDirManager;

/**
 * 混淆名：即 FileDirManager.PubDirType 里用到的公共目录
 */
public final class PubDirType {
    public static final FileDirManager.PubDirType PUB_DIR_TYPE_PIC_TEMP = FileDirManager.PubDirType.PUB_DIR_TYPE_PIC_TEMP;
}
