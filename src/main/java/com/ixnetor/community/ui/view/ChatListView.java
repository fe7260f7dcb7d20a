/*
 * A ListView that passes each scroll callback on to a list of listeners and can pad its bottom
 * with a transparent footer of a set height. init registers the view as its own scroll listener
 * through the superclass, and onScroll and onScrollStateChanged forward every event to the added
 * listeners in the order they were added. setOffHeight must be given a non-zero value before
 * setFooterView does anything; slideUp removes that footer and slideDown adds it back.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @类介绍 rom和聊天列表有关的一些处理
 */
public class ChatListView extends ListView implements AbsListView.OnScrollListener{
	private View footerView ;

	private Context context;
	private int offHeight;
	private List<OnScrollListener> mOnScrollListeners = new ArrayList<>();
	private void init(Context context){
		this.context = context;
		// This goes to super because the overridden setOnScrollListener below throws; it makes
		// this view the single listener that forwards events to mOnScrollListeners.
		super.setOnScrollListener(this);
	}

	public ChatListView(Context context) {
		super(context);
		init(context);
	}

	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setOffHeight(int offHeight){
		this.offHeight = offHeight;
	}
	public void setFooterView(){
		if(offHeight != 0){
			if(footerView == null){
				footerView = new View(context);
			}
			// The footer is added only while the list has no footers at all, so repeated calls add
			// nothing, and neither does a call made while any other footer is present.
			if(getFooterViewsCount() <= 0) {
				footerView.setBackgroundColor(Color.TRANSPARENT);
				footerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, offHeight));
				addFooterView(footerView);
			}
		}
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		throw new IllegalArgumentException("you should call addOnScrollListener instead of this method!");
	}

	public void addOnScrollListener(OnScrollListener onScrollListener){
		mOnScrollListeners.add(onScrollListener);
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		for (OnScrollListener onScrollListener : mOnScrollListeners) {
			onScrollListener.onScrollStateChanged(view,scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		for (OnScrollListener onScrollListener : mOnScrollListeners) {
			onScrollListener.onScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void slideUp(){
		if(footerView != null){
			removeFooterView(footerView);
		}
	}
	public void slideDown(){
		// Only a footer created by an earlier setFooterView call is restored; until then slideDown
		// does nothing.
		if(footerView != null){
			setFooterView();
		}
	}

}
