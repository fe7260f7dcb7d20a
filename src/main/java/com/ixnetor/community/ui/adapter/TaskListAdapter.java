/*
 * Lists task groups, each row showing a group title above a nested list backed by a new
 * TaskDetailAdapter. Each getView builds that child adapter from the group's task list, passing
 * the row position as the group offset and this adapter, so a child can call loadTasks after an
 * award. loadTasks fetches the whole task list, replaces items only when the response has data,
 * and notifies so every row is rebuilt.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseListAdapter;
import com.ixnetor.community.entity.TaskEntity;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.ui.view.ScrollListView;
import com.ixnetor.community.utils.ToastUtil;

import java.util.List;

public class TaskListAdapter extends BaseListAdapter<TaskEntity.ListBean> {

	public TaskListAdapter(Context context, List<TaskEntity.ListBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskGroupHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_task_list, parent, false);
			holder = new TaskGroupHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TaskGroupHolder) convertView.getTag();
		}
		TaskEntity.ListBean taskGroupEntity = items.get(position);
		if (taskGroupEntity != null) {
			holder.titleView.setText(taskGroupEntity.getTaskType());
			// A fresh child adapter on every bind means its pid de-duplication runs on the group's
			// list each time the row is shown.
			TaskDetailAdapter adapter = new TaskDetailAdapter(this, context, taskGroupEntity.getTasklist(), position);
			holder.listView.setAdapter(adapter);
		}
		return convertView;
	}

	/**
	 * 加载任务列表
	 */
	public void loadTasks() {
		ApiRequests.getTaskList(new MainThreadCallback<TaskEntity>() {
			@Override
			public void onSuccessUi(TaskEntity taskListEntity) {
				if (taskListEntity.httpRequestHasData()) {
					// On failure or empty data the current items are kept.
					items = taskListEntity.getList();
					notifyDataSetChanged();
				}
			}

			@Override
			public void onFailureUi() {
				ToastUtil.showConnectError();
			}
		});
	}

	private static class TaskGroupHolder {
		TextView titleView;
		ScrollListView listView;

		public TaskGroupHolder(View convertView) {
			titleView = (TextView) convertView.findViewById(R.id.task_title);
			listView = (ScrollListView) convertView.findViewById(R.id.task_list2);
		}
	}
}
