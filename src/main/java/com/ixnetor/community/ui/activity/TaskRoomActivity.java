package com.ixnetor.community.ui.activity;

import com.ixnetor.community.ui.fragment.AcquireCoinTaskFragment_;

import org.androidannotations.annotations.EActivity;

/**
 * 日常任务：完成任务领金币
 */
@EActivity
public class TaskRoomActivity extends BaseSimpleListActivity {

    @Override
    protected String getTitleText() {
        return "日常任务";
    }

    @Override
    protected void loadData() {
        showFragment(new AcquireCoinTaskFragment_());
    }
}
