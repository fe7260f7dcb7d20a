/*
 * Shows the task list already held by the host AcquireCoinActivity through an
 * AcquireCoinTaskAdapter, set on the list view once the views are injected.
 */
package com.ixnetor.community.ui.fragment;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.AcquireCoinTaskBean;
import com.ixnetor.community.ui.activity.AcquireCoinActivity;
import com.ixnetor.community.ui.adapter.AcquireCoinTaskAdapter;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_acquire_coin_task)
public class AcquireCoinTaskFragment extends Fragment {
	@ViewById(R.id.lv_task_list)
	ListView							taskList;

	private AcquireCoinTaskAdapter		adapter;
	private List<AcquireCoinTaskBean.DataEntity>	tasks;

	@AfterViews
	void initViews() {
		// The list comes from the activity rather than from a fetch; the cast fails for any other
		// host.
		tasks = ((AcquireCoinActivity) getActivity()).getTaskList();
		adapter = new AcquireCoinTaskAdapter(tasks, getActivity());
		taskList.setAdapter(adapter);
	}
}
