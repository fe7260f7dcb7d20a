package com.ixnetor.community.ui.activity;

import org.androidannotations.annotations.EActivity;

/**
 * 日常任务：就是获取金币的任务界面
 */
@EActivity
public class TaskRoomActivity extends AcquireCoinActivity {
}
