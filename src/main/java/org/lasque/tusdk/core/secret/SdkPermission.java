/*
 * Holds the SDK's permission limits and flags as a plain data bean with no methods, so callers
 * read its public fields directly. Each field carries a @DataBase key such as service_expire or
 * filter_count, and the class implements Serializable so instances can go through Java
 * serialization.
 */
package org.lasque.tusdk.core.secret;

import java.io.Serializable;
import java.util.Calendar;

import org.lasque.tusdk.core.utils.json.DataBase;
import org.lasque.tusdk.core.utils.json.JsonBaseBean;

/**
 * tusdk 权限
 */
public class SdkPermission extends JsonBaseBean implements Serializable
{
    /**
     * Fixed serial version: serialized instances stay readable while the field layout stays
     * compatible, and changing this value makes older serialized objects fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 4144862373482293913L;

    /**
     * 服务过期时间
     */
    @DataBase(value = "service_expire")
    public Calendar serviceExpire;

    /**
     * 限制使用本地滤镜个数
     */
    @DataBase(value = "filter_count")
    public int localFilterCount;

    /**
     * 权限级别
     */
    @DataBase(value = "level")
    public int level;

    /**
     * 允许最大分辨率
     */
    @DataBase(value = "resolution")
    public int resolution;

    /**
     * 是否渲染滤镜缩略图
     */
    @DataBase(value = "render_filter_thumb")
    public boolean renderFilterThumb;

    /**
     * 限制使用本地贴纸个数
     */
    @DataBase(value = "sticker_count")
    public int localStickerCount;

    /**
     * 贴纸使用次数
     */
    @DataBase(value = "sticker_use_count")
    public int stickerUseCount;

    /**
     * 是否无权限
     */
    @DataBase(value = "no_power")
    public boolean noPower;
}
