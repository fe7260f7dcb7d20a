/*
 * Holds app-wide mutable values as public static fields that any class can read and overwrite: a
 * list of Activity references, session and login strings, avatar and body editing parameters, and
 * a flag for where portrait editing started. The values last until the process ends or code
 * reassigns them, and no locking guards them.
 */
package com.ixnetor.community.entity.yzbean;

import android.app.Activity;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * 静态全局变量
 *
 */

public class TempGlobal {


    public static List<Activity> tempActivates = new ArrayList<Activity>();
    public static String ssid;
    public static String uid;
    public static String rid;
    public static String pwd;
    public static String phone;
    public static String smsCode;
    /**
     * This is the only string given a starting value, a dialing prefix. The other strings start
     * null.
     */
    public static String countryCode = "+86";

    public static String uuid;
    /**
     * 用于修改头像的参数
     */
    public static String roleHead;
    /**
     * 用于修改形象的参数
     */
    public static String roleBody;
    /**
     * 用于注册
     */
    public static String face;
    public static int sex;
    public static String photo;
    /**
     * 当前正在创建或编辑形象窗口中，临时保存的头像路径
     */
    public static String facePath = Environment.getExternalStorageDirectory() +"/hehe/123.jpeg";
    public static final int PORTRAIT_FROM_REGISTER = 0;
    public static final int PORTRAIT_FROM_ADD_PORTRAIT = 1;
    /**
     * Meant to hold PORTRAIT_FROM_REGISTER or PORTRAIT_FROM_ADD_PORTRAIT. It starts at 0, which is
     * the register value.
     */
    public static int portraitFrom;
    public static String downUrl;
    public static int headX;
    public static int headY;
}
