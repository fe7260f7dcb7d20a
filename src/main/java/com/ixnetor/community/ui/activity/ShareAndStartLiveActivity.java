/*
 * Shows a start-broadcast view built in code. When the view reports that all steps are done, it
 * enters a live room under the current user's uid with the given title. A blank title is replaced
 * by an empty string first.
 */
package com.ixnetor.community.ui.activity;

import android.os.Bundle;

import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.ui.view.StartBroadcastLiveView;
import com.ixnetor.community.utils.LiveUtils;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.UserSession;

import org.androidannotations.annotations.EActivity;

@EActivity
public class ShareAndStartLiveActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartBroadcastLiveView view = new StartBroadcastLiveView(this);
		setContentView(view);
		view.setAllDoneListener(new StartBroadcastLiveView.BroadcastLiveListener() {
			@Override
			public void onAllDone(String title) {
				if (TextUtil.isBlank(title))
					title = "";
				LiveUtils.enterLiveRoom(UserSession.getUidString(), title, null, ShareAndStartLiveActivity.this, true);
			}
		});
	}
}
