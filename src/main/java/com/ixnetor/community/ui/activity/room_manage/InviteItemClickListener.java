/*
 * Holds the activity that attaches it as the invite list's row click listener; both
 * OnItemSimpleClickListener callbacks run no code.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.view.View;
import android.widget.AdapterView;

import com.ixnetor.community.ui.view.OnItemSimpleClickListener;

class InviteItemClickListener extends OnItemSimpleClickListener
{
	final EnterZhaiInviteActivity activity;

	InviteItemClickListener(EnterZhaiInviteActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemSimpleClick(AdapterView<?> parent, View view, int position, long id)
	{
	}

	@Override
	public void onItemSimpleClickAt(AdapterView<?> parent, View view, int scrollState, int totalItemCount, long offset)
	{
	}
}
