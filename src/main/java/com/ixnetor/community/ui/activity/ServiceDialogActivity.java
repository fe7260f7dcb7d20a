/*
 * Exists only to show a confirm dialog whose title and body come from intent extras; confirming
 * logs the user out and closes the activity. An intent delivered to a running instance re-reads
 * the extras and replaces the dialog instead of stacking a second one.
 */
package com.ixnetor.community.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.LogoutUtils;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity
public class ServiceDialogActivity extends BaseActivity {

	@Extra
	protected String content;
	@Extra
	protected String title;
	private Dialog dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showDialog();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The generated subclass loads the new extras through setIntent, so the
		// dialog shows the new text.
		setIntent(intent);
		showDialog();
	}
	
	private void showDialog(){
		// Dismissing the dialog from an earlier intent keeps only one on screen at a time.
		if(dialog!=null){
			dialog.dismiss();
		}
		dialog = DialogUtils.showCustomConfirmDialog(this, title, content, getString(R.string.confirm), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogoutUtils.logout(context);
				finish();
			}
		});
	}
}
