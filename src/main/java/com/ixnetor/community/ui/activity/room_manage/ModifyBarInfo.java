package com.ixnetor.community.ui.activity.room_manage;

/**
 * 修改包房资料 (name, welcome words, introduction): the bar's edit screen, bound by ModifyBarInfo_
 * to this version's views.
 */
public class ModifyBarInfo extends com.ixnetor.community.ui.activity.zhaibar_manage.ModifyBarInfo {
}
