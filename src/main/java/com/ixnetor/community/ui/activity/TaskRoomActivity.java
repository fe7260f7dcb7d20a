/*
 * Shows the daily task list by giving the inherited listView an empty TaskListAdapter and letting
 * the adapter load its own tasks.
 */
package com.ixnetor.community.ui.activity;

import com.ixnetor.community.entity.TaskEntity;
import com.ixnetor.community.ui.adapter.TaskListAdapter;

import org.androidannotations.annotations.EActivity;

import java.util.ArrayList;

/**
 * 日常任务：按类型分组的任务（TaskListAdapter），接任务、分享后提交、领奖励都在列表里做；
 * 注册送金币、分享和邀请好友的奖励在 AcquireCoinActivity
 */
@EActivity
public class TaskRoomActivity extends BaseSimpleListActivity {

    @Override
    protected String getTitleText() {
        return "日常任务";
    }

    @Override
    protected void loadData() {
        // The adapter starts with an empty list, which loadTasks then fills.
        TaskListAdapter adapter = new TaskListAdapter(this, new ArrayList<TaskEntity.ListBean>());
        listView.setAdapter(adapter);
        adapter.loadTasks();
    }
}
