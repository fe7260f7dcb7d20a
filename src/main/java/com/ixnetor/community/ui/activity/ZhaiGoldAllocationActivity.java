/*
 * Lists the bosses who can receive fund allocations for the current camp, and lets the user
 * allocate an amount to one of them. initData starts with an empty list, shows the count and
 * requests the list; the success callback fills the adapter. Tapping a row opens an input dialog,
 * SimpleTextWatcher keeps the typed text in editeTextcontent, and confirming sends that text with
 * the row's uid. The allocation callback turns the result code into a message shown in a dialog.
 */
package com.ixnetor.community.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.entity.zhai.ZhaiGoldAllocationBean;
import com.ixnetor.community.net.HttpRequest;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.adapter.ZhaiGoldAllocationAdapter;
import com.ixnetor.community.ui.view.ZhaiGoldHeadView;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.UiTool;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_zhai_gold_allocation)
public class ZhaiGoldAllocationActivity extends
		BaseActivity {
	@ViewById(R.id.zhai_gold_head_view)
	ZhaiGoldHeadView zhai_gold_head_view;
	@ViewById(R.id.list_view)
	ListView list_view;
	@Extra
	int extra_zhai_gold_count;
	private ZhaiGoldAllocationAdapter mZhaiGoldAllocationAdapter;

	@AfterViews
	void initData() {
		// Starts empty, so the list shows nothing until zhaiGoldAllocationCallBack supplies data.
		mZhaiGoldAllocationAdapter = new ZhaiGoldAllocationAdapter(context,
				new ArrayList<ZhaiGoldAllocationBean.BossOrBarBossEntity>());
		list_view.setAdapter(mZhaiGoldAllocationAdapter);
		UiTool.setListViewDivider(list_view);
		zhai_gold_head_view.setZhaiGoldCount(extra_zhai_gold_count);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView<?> parent,
					View view, int position, long id) {
				// Captured when the row is tapped, so the confirm button sends this row's uid.
				final ZhaiGoldAllocationBean.BossOrBarBossEntity mBossOrBarBossEntity = mZhaiGoldAllocationAdapter.getItem(position);
				// Without this reset, confirming without typing would resend the amount typed in
				// an earlier dialog.
				editeTextcontent = null;
				CustomDialogUtils.showInputContentDialog(context,
						"请输入要分配的基金数目:", new SimpleTextWatcher(),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								//取消
								CustomDialogUtils.dismiss();
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// 确定分配操作
								CustomDialogUtils.dismiss();
								// The amount sent is whatever the watcher stored in
								// editeTextcontent for this dialog; nothing is sent if it is empty.
								if (editeTextcontent == null || editeTextcontent.length() == 0) {
									return;
								}
								requestAllocateZhaiGoldToOtherBoss(mBossOrBarBossEntity.uid);
							}
						});
			}
		});
		// 获取分配列表数据
		requestZhaiGoldAllocation();
	}

	/**
	 * 获取仔基金分配列表
	 */
	private void requestZhaiGoldAllocation() {
		String mCampId = AccountInfoUtils.getCurrentCampId();
		HttpRequest mHttpRequest = HttpUtils.getZhaiGoldAllocationList(mCampId, zhaiGoldAllocationCallBack);
		addRequest(mHttpRequest);
	}

	/**
	 * 分配仔基金给其他仔王
	 */
	private void requestAllocateZhaiGoldToOtherBoss(long uid) {
		String mCampId = AccountInfoUtils.getCurrentCampId();
		// The amount is sent as the raw typed string; this method neither parses it nor checks its
		// range.
		HttpRequest mHttpRequest = HttpUtils.allocateZhaiGoldToOtherBoss(
				mCampId, uid, editeTextcontent,
				allocateZhaiGoldCallBack);
		addRequest(mHttpRequest);
	}

	/**
	 * 获取仔基金分配列表回调
	 */
	private YzUiThreadRequestCallBack<ZhaiGoldAllocationBean> zhaiGoldAllocationCallBack = new YzUiThreadRequestCallBack<ZhaiGoldAllocationBean>() {
		public void mainThreadOnSuccess(final ZhaiGoldAllocationBean result) {
			mZhaiGoldAllocationAdapter.update(result.getBossList());
		};

		@Override
		public void mainThreadOnFail() {
		}
	};
	/**
	 * Cleared when the input dialog opens, written by SimpleTextWatcher on every edit and read
	 * only when an allocation request is built.
	 */
	private String editeTextcontent;

	/**
	 * 分配仔基金回调
	 */
	private YzUiThreadRequestCallBack<BaseBean> allocateZhaiGoldCallBack = new YzUiThreadRequestCallBack<BaseBean>() {
		public void mainThreadOnSuccess(final BaseBean result) {
			String content = "";
			// Code 1 means success and each listed negative code has its own message. Any other
			// code is shown with its number, so a result of -99 displays "未知错误code:-99".
			switch (result.code) {
			case 1:
				content = "分配成功!";
				break;
			case -11004:
				content = "寨不存在!";
				break;
			case -11007:
				content = "只有寨主才有权限!";
				break;
			case -11028:
				content = "只能操作自己的寨!";
				break;
			case -11019:
				content = "每天最多只可对一个用户进行一次基金分配!";
				break;
			case -11021:
				content = "寨内前一日有超过5个寨吧达标 才能分配!";
				break;
			case -11018:
				content = "可分配资金不足以完成此次分配!";
				break;
			case -11017:
				content = "寨基金大于300才能分配!";
				break;
			case -11020:
				content = "分配额度不能大于当前基金总额的50%!";
				break;

			default:
				content = "未知错误code:"+result.code;
				break;
			}
			// Both buttons only dismiss the dialog, and the list is not reloaded after a
			// successful allocation.
			CustomDialogUtils.showTextTwoButtonDialog(context, content,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							CustomDialogUtils.dismiss();

						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							CustomDialogUtils.dismiss();
						}
					});
		}

		@Override
		public void mainThreadOnFail() {
		}
	};

	private class SimpleTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Stores the full text after every edit, so the last edit before confirming is the
			// amount that gets sent.
			editeTextcontent = s.toString();
		}
	}

}
