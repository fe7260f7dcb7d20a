package com.ixnetor.community.entity.yzcontacts;

/**
 * 手机通讯录中的一个号码（与 entity.YzContact 相同）
 */
public class YzContact extends com.ixnetor.community.entity.YzContact {
}
