/*
 * Shows one group of tasks as rows with name, reward, currency icon and an action button, and
 * drives the reward flow when a button is tapped. A tap stores the task id, position and button in
 * static fields shared by every instance. Tasks with id below 6 then fetch share content, share it
 * through the ShareManager instance, report the share when the manager calls back, and only after
 * a successful report request the award; other tasks request the award directly. The award
 * callback uses the stored id and button to grey the row out or to make the parent TaskListAdapter
 * reload all groups, then updates the saved account balance.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEntity.*;
import com.ixnetor.community.base.BaseListAdapter;
import com.ixnetor.community.entity.ShareEntity;
import com.ixnetor.community.entity.TaskEntity;
import com.ixnetor.community.entity.eventbus.UpdateAccountEvent;
import com.ixnetor.community.entity.netbean.AccountChangeBean;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.share.ImageShareContent;
import com.ixnetor.community.share.ShareManager;
import com.ixnetor.community.share.TextShareContent;
import com.ixnetor.community.ui.activity.ContactsActivity;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.ViewHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailAdapter extends BaseListAdapter<TaskEntity.ListBean.TasklistBean> {
    /**
     * tasklist分组索引
     */
    int groupOffset;

    /**
     * Receives loadTasks() after an award for a task with id above 10, which refreshes every
     * group.
     */
    TaskListAdapter parentAdapter;

    /**
     * Static, so a tap in any group's adapter overwrites these for all instances, and the
     * callbacks act on the last tapped row; currentPosition stays -1 only until the first tap.
     */
    static Button currentButton;
    static int currentPosition = -1;
    static int currentTaskId = -1;

    public Button getCurrentButton() {
        return currentButton;
    }

    public void setCurrentButton(Button currentButton) {
        TaskDetailAdapter.currentButton = currentButton;
    }

    public int getCurrentTaskId() {
        return currentTaskId;
    }

    public void setCurrentTaskId(int currentTaskId) {
        TaskDetailAdapter.currentTaskId = currentTaskId;
    }

    private ShareManager taskManager;

    /**
     * groupOffset is the group's position in the parent list; 0 marks the first group.
     */
    public TaskDetailAdapter(TaskListAdapter parentAdapter, Context context, List<TaskEntity.ListBean.TasklistBean> list, int groupOffset) {
        super(context, list);
        this.parentAdapter = parentAdapter;
        this.groupOffset = groupOffset;
        // 去掉pid重复的任务
        List<Integer> pidList = new ArrayList<>();
        // Removes in place from the caller's list, keeping the first task for each pid: pids [1,
        // 2, 1, 3] leave [1, 2, 3]. The i-- after a removal makes the loop re-read the index that
        // the next element has shifted into.
        for (int i = 0; i < list.size(); i++) {
            TaskEntity.ListBean.TasklistBean subBean = list.get(i);
            if (pidList != null && pidList.contains(subBean.getPid())) {
                list.remove(i);
                i--;
            } else {
                pidList.add(subBean.getPid());
            }
        }
        // Registers this adapter's share callback on the ShareManager instance each time an
        // adapter is built.
        initTaskManager();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TaskItemHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task, parent, false);
            holder = new TaskItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TaskItemHolder) convertView.getTag();
        }
        final TaskEntity.ListBean.TasklistBean task = items.get(position);
        if (task != null) {
            holder.nameView.setText(task.getTaskName());
            holder.awardView.setText("" + task.getAward());
            // The literal text "null" counts as a missing icon; clearing the drawable stops a
            // recycled row from keeping the previous task's icon.
            if (!TextUtils.isEmpty(task.getIcon()) && !"null".equalsIgnoreCase(task.getIcon())) {
                ImageLoader.loadImage(holder.iconView, ViewHelper.getDownloadUrl(task.getIcon()));
            } else {//没有图标的情况下，重置
                holder.iconView.setImageDrawable(null);
            }
            if (task.getCurrency() == 3) {//钻石
                holder.currencyView.setImageResource(R.mipmap.icon_currency_diamond);
            } else {
                holder.currencyView.setImageResource(R.mipmap.icon_currency_coin);
            }
            // Disabled and grey: share tasks (id below 6) in state 2, and tasks with id above 1000
            // in state 0 or 2. For example id 3 in state 2 and id 1001 in state 0 are disabled,
            // while id 3 in state 0 and id 50 in any state stay enabled.
            if ((task.getTid() < 6 && task.getState() == 2) || ((task.getTid() > 1000 && (task.getState() == 0 || task.getState() == 2)))) {
                holder.actionButton.setBackgroundResource(R.drawable.shape_finished_task);
                holder.actionButton.setEnabled(false);
                holder.actionButton.setTextColor(ContextCompat.getColor(context, R.color.gray5_color));
            } else {
                holder.actionButton.setBackgroundResource(R.drawable.selector_get_task);
                holder.actionButton.setEnabled(true);
                holder.actionButton.setTextColor(ContextCompat.getColor(context, R.color.primary_color));
            }

            // Held as final so the listener can store this row's button for the award callback to
            // restyle.
            final Button button = holder.actionButton;
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before any request starts, because shareCallback and awardCallback read
                    // these stored values rather than the task object.
                    currentPosition = position;
                    setCurrentTaskId(task.getTid());
                    setCurrentButton(button);
                    if (task.getTid() < 6) {//分享
                        //获取分享数据
                        ApiRequests.getShareContent(task.getTid(), new MainThreadCallback<ShareEntity>() {
                            @Override
                            public void onSuccessUi(ShareEntity entity) {
                                // Without data no share starts, so no award is requested either.
                                if (entity.httpRequestHasData()) {
                                    submitShare(entity.getTask().getTitle(), entity.getTask().getContent(), entity.getTask().getUrl(), task);
                                }
                            }

                            @Override
                            public void onFailureUi() {
                                ToastUtil.showConnectError();
                            }
                        });
                    } else {
                        ApiRequests.receiveTaskAward(task.getTid(), awardCallback);
                    }
                }
            });

            // Any group after the first one.
            if (groupOffset > 0) {
                //非第一组：分割线高度设为1dp，并隐藏图标
                holder.divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 1.0F)));
                holder.iconView.setVisibility(View.GONE);
            }
            // Visibility is set both ways because rows are recycled; only the group's last row
            // drops its divider.
            if (position == items.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Serves both direct award requests and those chained from shareCallback, so it works from the
     * static task id, position and button rather than from a row.
     */
    private MainThreadCallback<AccountChangeBean> awardCallback = new MainThreadCallback<AccountChangeBean>() {
        @Override
        public void onSuccessUi(AccountChangeBean entity) {
            switch (entity.getCode()) {
                case 1:
                    ToastUtil.showToast("成功领取奖励！");
                    // Before any tap, or for ids up to 10, the row is updated in place: only ids
                    // below 6 are greyed out, and ids 6 to 10 leave the button as is. Ids above 10
                    // after a tap reload all groups from the server instead.
                    if (currentPosition == -1 || getCurrentTaskId() <= 10) {
                        if (getCurrentTaskId() < 6) {
                            getCurrentButton().setBackgroundResource(R.drawable.shape_finished_task);
                            getCurrentButton().setEnabled(false);
                            getCurrentButton().setTextColor(ContextCompat.getColor(context, R.color.gray5_color));

                            notifyDataSetChanged();

                            // Once the share task's award is in, the manager's callback is cleared
                            // and the stored button dropped.
                            taskManager.clearCallback();
                            setCurrentButton(null);
                        }
                    } else {//刷新父适配器的任务列表
                        parentAdapter.loadTasks();
                    }

                    // Runs on every successful award, whichever branch above was taken.
                    updateLocalAccount(entity);
                    notifyDataSetChanged();
                    break;
                case -3:
                    ToastUtil.showToast("参数错误！");
                    break;
                case -60001:
                    ToastUtil.showToast("任务不存在！");
                    break;
                case -60002:
                    ToastUtil.showToast("任务已完成！");
                    break;
                case -60003:
                    ToastUtil.showToast("任务未完成！");
                    break;
                case -60004:
                    ToastUtil.showToast("奖励已领取！");
                    break;
                case -60005:
                    ToastUtil.showToast("任务已经做过了！");
                    break;
                default:
                    ToastUtil.showToast("获取奖励失败！");
                    break;
            }

        }

        @Override
        public void onFailureUi() {
            ToastUtil.showConnectError();
        }
    };

    /**
     * Reached through the ShareManager callback set in initTaskManager; code 1 chains into the
     * award request for the stored task id.
     */
    private MainThreadCallback<BaseResponse> shareCallback = new MainThreadCallback<BaseResponse>() {
        @Override
        public void onSuccessUi(BaseResponse entity) {
            switch (entity.getCode()) {
                case 1:
                    ApiRequests.receiveTaskAward(getCurrentTaskId(), awardCallback);
                    break;
                case -60001:
                    ToastUtil.showToast("任务不存在！");
                    break;
                case -60005:
                    ToastUtil.showToast("任务已经做过了！");
                    break;
                default:
                    ToastUtil.showToast("分享失败！");
                    break;
            }
        }

        @Override
        public void onFailureUi() {
            ToastUtil.showConnectError();
        }
    };

    private static class TaskItemHolder {
        YzImageView iconView;
        TextView nameView;
        TextView awardView;
        YzImageView currencyView;
        Button actionButton;
        View divider;

        public TaskItemHolder(View convertView) {
            iconView = (YzImageView) convertView.findViewById(R.id.task_img);
            nameView = (TextView) convertView.findViewById(R.id.task_tv);
            awardView = (TextView) convertView.findViewById(R.id.task_coin);
            currencyView = (YzImageView) convertView.findViewById(R.id.task_coin_img);
            actionButton = (Button) convertView.findViewById(R.id.task_btn);
            divider = convertView.findViewById(R.id.footer_line);
        }
    }

    /**
     * Each state change reported by the manager triggers a share report for the stored task id;
     * the state value itself is not examined.
     */
    private void initTaskManager() {
        //任务分享回调
        taskManager = ShareManager.getInstance();
        taskManager.setCallback(new ShareManager.ShareCallback() {
            @Override
            public void onStateChanged(int state) {
                ApiRequests.reportTaskShared(getCurrentTaskId(), shareCallback);
            }

            @Override
            public void showMessage(String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * 分享
     *
     * @param content
     * @param url
     */
    private void submitShare(String title, String content, String url, TaskEntity.ListBean.TasklistBean task) {
        // The task's pid picks the content type and the channel number passed to share. Pid 2
        // falls back to text-only content when the url is blank, pid 100 opens ContactsActivity
        // instead of sharing, and any other pid does nothing.
        int shareType = task.getPid();
        if (shareType == 1) {
            taskManager.share(new ImageShareContent(title, content,
                    url), 5);
        } else if (shareType == 2) {
            if (TextUtil.isBlank(url)) {
                taskManager.share(new TextShareContent(content), 2);
            } else {
                taskManager.share(new ImageShareContent(title, content,
                        url), 2);
            }
        } else if (shareType == 3) {
            taskManager.share(new ImageShareContent(title, content,
                    url), 3);
        } else if (shareType == 4) {
            taskManager.share(new ImageShareContent(title, content,
                    url), 1);
        } else if (shareType == 100) {
            ContactsActivity.start(context, 1);
        }
    }

    /**
     * 更新本地账户
     *
     * @param entity
     */
    private void updateLocalAccount(AccountChangeBean entity) {
        // Only non-null balances in the response overwrite the session user; the user is then
        // saved before the event goes out.
        SyncMeResp.UserEntity user = UserSession.getUser();
        if (entity.getCv().getCoin() != null) {
            user.gold = entity.getCv().getCoin();
        }
        if (entity.getCv().getDiamond() != null) {
            user.diamond = entity.getCv().getDiamond();
        }
        UserSession.saveUser();
        //发送余额更新的事件
        EventBus.getDefault().post(new UpdateAccountEvent(603));
    }
}
