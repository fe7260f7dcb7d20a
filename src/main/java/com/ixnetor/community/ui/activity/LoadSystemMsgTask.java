/*
 * Pages stored system messages into an IxnetorPigUI. The query runs on a background thread; the
 * result is merged into the ui's list, cursor and adapter on the main thread. ui.mLastTime is the
 * cursor shared between runs.
 */
package com.ixnetor.community.ui.activity;

import android.os.AsyncTask;

import com.ixnetor.community.db.YzMsgDaoHelper;
import com.ixnetor.community.entity.yzcontacts.YzSystemMsg;

import java.util.List;

/**
 * 读本地系统消息：每次取 mLastTime 之前最新的 PAGE 条（旧到新），接到列表前面，下拉可继续取更早的
 */
class LoadSystemMsgTask extends AsyncTask<Void, Void, List<YzSystemMsg.PushvoEntity>> {
    /**
     * Maximum number of messages per query.
     */
    private static final int PAGE = 20;
    private final IxnetorPigUI ui;

    LoadSystemMsgTask(IxnetorPigUI ui) {
        this.ui = ui;
    }

    @Override
    protected List<YzSystemMsg.PushvoEntity> doInBackground(Void... params) {
        return YzMsgDaoHelper.getInstance().queryYzMsg(ui.mLastTime, PAGE);
    }

    @Override
    protected void onPostExecute(List<YzSystemMsg.PushvoEntity> list) {
        if (!list.isEmpty()) {
            ui.mAllPushvoEntityList.addAll(0, list);
            // The first element's time becomes the cursor for the next, earlier page; an empty
            // result leaves the cursor unchanged.
            ui.mLastTime = list.get(0).time;
        }
        ui.mIxneTorPigAdapter.setData(ui.mAllPushvoEntityList);
        ui.mIxneTorPigAdapter.notifyDataSetChanged();
        ui.mListView.onRefreshComplete();
    }
}
