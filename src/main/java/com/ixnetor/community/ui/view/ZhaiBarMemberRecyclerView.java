/*
 * Stacks a member-count label and a vertical RecyclerView in a vertically oriented, horizontally
 * centred LinearLayout. Callers supply the adapter. The item-click setter only reaches that
 * adapter when it is a ZhaiBarRecyclerMemberAdapter, so setAdapter must be called first or the
 * listener is dropped.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.adapter.ZhaiBarRecyclerMemberAdapter;

public class ZhaiBarMemberRecyclerView extends LinearLayout {

	private RecyclerView mRecyclerView;
	private TextView mTvMemberCount;
	private RecyclerView.Adapter mAdapter;

	public ZhaiBarMemberRecyclerView(Context context) {
		this(context, null);
	}

	public ZhaiBarMemberRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {

		LayoutInflater.from(context).inflate(R.layout.view_zhaibar_recycle_member_list, this);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		mTvMemberCount = (TextView) findViewById(R.id.tv_member_count);

		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		// Declares that adapter changes leave the RecyclerView's own size unchanged, so item
		// updates need not re-measure it.
		mRecyclerView.setHasFixedSize(true);

	}

	/**
	 * 自定义Adapter
	 */
	public void setAdapter(RecyclerView.Adapter adapter) {
		mAdapter = adapter;
		// A listener set on a previous adapter does not carry over, so set it again after
		// replacing the adapter.
		mRecyclerView.setAdapter(mAdapter);
	}

	/**
	 * 设置在线成员个数
	 */
	public void setOnLineMemberCount(String memberCount) {
		mTvMemberCount.setText(memberCount);
	}

	public void setOnLineMemberCount(int memberCount) {
		// The number is converted first because setText(int) would treat it as a string resource
		// id.
		mTvMemberCount.setText(String.valueOf(memberCount));
	}

	/**
	 * 设置人数点击事件
	 */
	public void setCountClickListener(View.OnClickListener onClickListener) {

		// Only taps on the count label reach this listener, not taps on the list.
		mTvMemberCount.setOnClickListener(onClickListener);
	}

	/**
	 * 设置列表item的点击事件监听
	 */
	public void setOnRecycleItemClickListener(ZhaiBarRecyclerMemberAdapter.OnRecycleViewItemClickListener onRecycleViewItemClickLisener) {
		// With no adapter yet, or an adapter of another type, the listener is ignored without
		// error.
		if (mAdapter != null && mAdapter instanceof ZhaiBarRecyclerMemberAdapter) {
			ZhaiBarRecyclerMemberAdapter myAdapter = (ZhaiBarRecyclerMemberAdapter) mAdapter;
			myAdapter.setOnRecycleViewItemClickLisener(onRecycleViewItemClickLisener);
		}
	}

}
