/*
 * Row of four share buttons that acts like a radio group. A click selects the tapped button,
 * clears the other children of groupLayout and reports the view to the ShareCallback. The friends
 * button starts selected, and getCurrentShareType turns the selected button into a number. After
 * lockAllSelected every child stays selected and clicks only reach the callback.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnetor.community.R;

public class ShareIconRadioView extends LinearLayout implements View.OnClickListener{
	private Context context;
	private boolean selectionLocked = false;
	private LinearLayout groupLayout;

	public ShareIconRadioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public ShareIconRadioView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public void init() {
		LayoutInflater.from(context).inflate(R.layout.view_share_icon_radio_view, this,true);
		groupLayout = (LinearLayout) findViewById(R.id.linear_group);
		bindClickListeners();
		setCurrentSelect(findViewById(R.id.ib_to_friends));
	}

	public void bindClickListeners(){
		findViewById(R.id.ib_to_qq).setOnClickListener(this);
		findViewById(R.id.ib_to_weixin).setOnClickListener(this);
		findViewById(R.id.ib_to_friends).setOnClickListener(this);
		findViewById(R.id.ib_to_weibo).setOnClickListener(this);
	}


	private void setCurrentSelect(View v){
		int childCount = groupLayout.getChildCount();
		for (int i=0;i<childCount;i++){
			View child = groupLayout.getChildAt(i);
			// A click on the child that is already selected fails the first test and is cleared by
			// the second, leaving nothing selected, so getCurrentShareType then returns -1.
			if (child.equals(v) && !child.isSelected()){
				child.setSelected(true);
			}else if (child.isSelected()){
				child.setSelected(false);
			}
		}
	}

	/**
	 * Returns the type of the first selected child in layout order, or -1 when none is selected.
	 */
	public int getCurrentShareType(){
		int childCount = groupLayout.getChildCount();
		for (int i=0;i<childCount;i++){
			View child = groupLayout.getChildAt(i);
			if (child.isSelected()){
				return getShareType(child);
			}
		}
		return -1;
	}
	
	@Override
	public void onClick(View v) {
		if (!selectionLocked){
			setCurrentSelect(v);
			if (listener != null){
				listener.onShareClick(v);
			}
		}else{
			if (listener!=null){
				listener.onShareClick(v);
			}
		};
	}

	/**
	 * The four button ids map to 4, 1, 2 and 3; any other view gives -1.
	 */
	public int getShareType(View v){
		int shareType = -1;
		switch (v.getId()){
			case R.id.ib_to_qq:
				shareType = 4;
				break;
			case R.id.ib_to_weixin:
				shareType = 1;
				break;
			case R.id.ib_to_friends:
				shareType = 2;
				break;
			case R.id.ib_to_weibo:
				shareType = 3;
				break;
		}
		return shareType;
	}


	public interface ShareCallback {
		void onShareClick(View v);
	}

	private ShareCallback listener;

	public void setShareOnClickListener(ShareCallback listener){
		this.listener = listener;
	}

	/**
	 * Nothing in this class resets selectionLocked, so the lock lasts as long as the view.
	 */
	public void lockAllSelected(){
		int childCount = groupLayout.getChildCount();
		selectionLocked = true;
		for (int i=0;i<childCount;i++){
			groupLayout.getChildAt(i).setSelected(true);
		}
	}
}
