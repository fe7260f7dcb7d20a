/*
 * Lets the user pick a role portrait from a paged, horizontally scrolling list and previews it as
 * a combined head-and-body image. getData fetches pages from the role list endpoint and setData
 * appends them. After the next layout pass, the first role of each fetched batch is chosen.
 * choosePortrait records the chosen role in TempGlobal and starts a CombineTask, which builds the
 * preview off the UI thread and sets isFinishCombine. The title bar's right button opens the
 * camera fragment only once that flag is true, and its text colour follows the same flag.
 */
package com.ixnetor.community.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.constants.CommonConstants;
import com.ixnetor.community.entity.netbean.AllPortraitListRequest;
import com.ixnetor.community.entity.yzbean.TempGlobal;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.net.YzNetParams;
import com.ixnetor.community.net.YzNetUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.adapter.PortraitAdapter;
import com.ixnetor.community.ui.fragment.TuCameraFragment;
import com.ixnetor.community.ui.view.TextSexView;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.CollectionsUtils;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.ImageUtil;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.URLEncodeUtils;
import com.ixnetor.community.utils.YzToastUtils;
import com.ixnetor.community.utils.YzUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

public class ChoosePortraitActivity extends BaseFragmentActivity implements PortraitAdapter.AdapterCallBack {
	private YZTitleBar yzTitleBar;
	private TextSexView textSexView;

	private List<AllPortraitListRequest.Role> mData;
	private RecyclerView recyclerView;
	private PortraitAdapter mAdapter;
	private LinearLayoutManager layoutManager;
	/**
	 * True while a page request is in flight; getData ignores calls until a callback clears it, so
	 * fast scrolling cannot send the same page twice.
	 */
	private boolean gettingData = false;
	private boolean isLastPage = false;
	/**
	 * Next page number to request, starting at 1; it advances only in onSuccess, so a failed
	 * request leaves the same page to be retried.
	 */
	private int page = 1;
	private int currentChoosePosition;
	/**
	 * Base URL from the latest response; a role's image paths are appended to it both for the
	 * cache lookup and for TempGlobal.downUrl.
	 */
	private String downUrl;
	@Override
	protected int getStatusBarColorResource() {
		return R.color.topbar_color;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_choose_portrait;
	}

	private ImageView iv_preview;
	private TuSdkHelperComponent component;
	@Override
	protected void initView() {
		// Kept so titleBarClick can present the camera fragment through it.
		component = new TuSdkHelperComponent(this);
		TempGlobal.tempActivates.add(this);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		yzTitleBar = (YZTitleBar) findViewById(R.id.yzTitleBar);
		textSexView = (TextSexView) findViewById(R.id.textSexView);
		iv_preview = (ImageView) findViewById(R.id.iv_preview);
		layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		// The next button starts in the disabled colour because no preview has been combined yet.
		setNextButtonTextColorEnable(isFinishCombine);
	}

	@Override
	protected void initData() {
		// Shows a default portrait matching the sex stored by the previous screen until the first
		// role's preview is ready.
		if (CommonConstants.Sex.fromInt(TempGlobal.sex) == CommonConstants.Sex.boy) {
			iv_preview.setImageResource(R.mipmap.default_portait_boy);
		} else {
			iv_preview.setImageResource(R.mipmap.default_portait_girl);
		}
		getData();
	}

	@Override
	public void doClick(View view) {

	}

	@Override
	protected void bindEvent() {
		recyclerView.setOnScrollListener(listener);
	}

	private RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
			int totalItemCount = layoutManager.getItemCount();
			// Prefetches once the last visible item is within four of the end while scrolling
			// toward it; e.g. with 20 items, last visible position 16 triggers a load. The dx > 0
			// test stops leftward scrolls from loading, and getData's own guard drops repeats.
			if (lastVisibleItem >= totalItemCount - 4 && dx > 0) {
				LogUtils.i("加载数据--------");
				getData();
			}
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			// Item animations stop while the user drags and restart on the selected item when
			// scrolling settles to idle; other states, such as settling, are ignored.
			switch (newState) {
			case RecyclerView.SCROLL_STATE_IDLE:
				controlAnimation(false);
				break;
			case RecyclerView.SCROLL_STATE_DRAGGING:
				controlAnimation(true);
				break;
			default:
				break;
			}
		}
	};

	private void getData() {
		if (!gettingData && !isLastPage) {
			gettingData = true;
			YzNetParams params = new YzNetParams();
			params.add("uid", AccountInfoUtils.getCurrentUid());
			params.add("token", AccountInfoUtils.getCurrentToken());
			params.add("p", String.valueOf(page));
			YzNetUtils.submitRequest(YzApplication.getApiHost() + "/role/getlist.html", params, requestAllPortrait);
		}
	}

	private int roleHeadHeight,  roleHeadWidth;
	private YzRequestCallBack<AllPortraitListRequest> requestAllPortrait = new YzRequestCallBack<AllPortraitListRequest>() {
		@Override
		public void onSuccess(final AllPortraitListRequest result) {
			// When the page just received is at or beyond the server's total, e.g. page 3 with
			// totalpage 3, no further request is sent.
			if (page >= result.totalpage) {
				LogUtils.i("已经最后一页");
				isLastPage = true;
			}
			downUrl = result.downurl;
			setData(result.results, downUrl);
			// The page advances and the guard clears only after setData, so the next scroll can
			// request the following page.
			page++;
			gettingData = false;
		}

		@Override
		public void onResultCodeNotBeOne(AllPortraitListRequest result, int resultCode, String errMsg, Context context) {
			super.onResultCodeNotBeOne(result, resultCode, errMsg, context);
			// Clearing the guard on both error paths lets a later scroll retry the same page.
			gettingData = false;
		}

		@Override
		public void onFail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			super.onFail(statusCode, headers, responseString, throwable);
			gettingData = false;
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.i("ChoosePortraitActivityOnDestroy");

	}

	@Override
	public void titleBarClick(int position) {
		switch (position) {
		case YZTitleBar.CLICK_ID_RIGHT:
			if (isFinishCombine) {
				component.presentModalNavigationActivity(new TuCameraFragment(), true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// A value of 0 asks before exiting the whole app and 1 returns to the previous screen; any
		// other value leaves the back press with no effect.
		if (TempGlobal.portraitFrom == 0) {
			dialog = CustomDialogUtils.showHappyTwoButtonDialog(ChoosePortraitActivity.this, null, "确定要退出吗？", "好哒", "噢漏", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					YzUtils.exitApp();
				}
			}, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		} else if (TempGlobal.portraitFrom == 1) {
			finish();
		}
	}

	private void setData(final List<AllPortraitListRequest.Role> data, String rootUrl) {
		if (mData == null) {
			mData = new ArrayList<AllPortraitListRequest.Role>();
		}
		// Each new page is appended to the list the adapter already holds, so one adapter instance
		// is reused with notifyDataSetChanged.
		mData.addAll(data);
		// Selection waits for the next pre-draw so the item views exist when controlAnimation
		// looks for the selected child. The listener removes itself to run once, and returning
		// false cancels that one drawing pass. It selects the first role of this batch, not of the
		// whole list.
		recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				LogUtils.i("回调：onPreDraw");
				recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
				if (!CollectionsUtils.isEmpty(data)) {
					data.get(0).isSelected = true;
					choosePortrait(data.get(0));
					controlAnimation(false);
				}
				return false;
			}
		});

		if (mAdapter == null) {
			// The root URL is passed only when the adapter is created; later pages do not change
			// it.
			mAdapter = new PortraitAdapter(this, rootUrl, mData);
			recyclerView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		if (!CollectionsUtils.isEmpty(data)) {
			// The role name may arrive URL-encoded and is decoded before being shown.
			String name = URLEncodeUtils.decodeTextIfEncode(data.get(0).rolename);
			textSexView.setName(name).setSex(TempGlobal.sex);
		}
	}

	@Override
	public void controlAnimation(boolean isScrolling) {
		LogUtils.i("controlAnimation:" + isScrolling);
		// Only currently attached child views are visited, so items off screen keep whatever
		// animation state they had.
		for (int i = 0; i < recyclerView.getChildCount(); i++) {
			View childView = recyclerView.getChildAt(i);
			if (isScrolling) {
				childView.clearAnimation();
			} else {
				int position = recyclerView.getChildPosition(childView);
				LogUtils.i("拿到的position：" + position);
				// A negative position means the child has no adapter position, and it is skipped
				// rather than used as an index into mData.
				if (position < 0) {
					LogUtils.e("获取不到position");
				} else if (mData.get(position).isSelected) {
					Animation animation = AnimationUtils.loadAnimation(this, R.anim.portrait_animation);
					LogUtils.i("mData.get(position)：" + mData.get(position).toString());
					childView.startAnimation(animation);
				} else {
					childView.clearAnimation();
				}
			}
		}
	}

	@Override
	public void choosePortrait(AllPortraitListRequest.Role rpi) {

		// Exactly one role stays selected, because all flags are cleared before the chosen one is
		// set.
		for (AllPortraitListRequest.Role portrait : mData) {
			portrait.isSelected = false;
		}
		// The next button stays disabled until the new CombineTask reports success.
		isFinishCombine = false;
		setNextButtonTextColorEnable(isFinishCombine);
		rpi.isSelected = true;

		new CombineTask(rpi).execute();

		// These globals carry the chosen role to later screens; they are set right away, before
		// the preview combine finishes.
		TempGlobal.rid = rpi.rid;
		TempGlobal.roleBody = rpi.full;
		TempGlobal.roleHead = rpi.face;
		TempGlobal.downUrl = downUrl;
		TempGlobal.headY = rpi.y;
		TempGlobal.headX = rpi.x;
		// indexOf returns -1 if rpi is not an element of mData.
		currentChoosePosition = mData.indexOf(rpi);
	}

	/**
	 * Written on the background thread in doInBackground and read on the UI thread in
	 * onPostExecute and titleBarClick.
	 */
	private boolean isFinishCombine = false;

	private class CombineTask extends AsyncTask<Void, Void, Bitmap> {

		AllPortraitListRequest.Role portrait;

		public CombineTask(AllPortraitListRequest.Role portrait) {
			super();
			this.portrait = portrait;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = null;
			try {
				// Both images are read from the bitmap cache by full URL. If either is not cached,
				// the combine is skipped and a null result makes onPostExecute show a connection
				// error toast.
				Bitmap headBitmap = ImageUtil.getCacheBitmap(downUrl + portrait.face);
				Bitmap bodyBitmap = ImageUtil.getCacheBitmap(downUrl + portrait.full);

				if (headBitmap == null || bodyBitmap == null) {
					isFinishCombine = false;
				} else {
					roleHeadHeight = headBitmap.getHeight();
					roleHeadWidth = headBitmap.getWidth();
					bitmap = combinePreview(bodyBitmap, headBitmap, portrait.x, portrait.y);
					// The sources can be recycled here because combinePreview has already drawn
					// them into a new bitmap.
					recycleBitmap(headBitmap);
					recycleBitmap(bodyBitmap);
					isFinishCombine = true;
				}

			} catch (Exception e) {
				// An exception leaves the result null, so the error toast is shown and the next
				// button keeps its current colour.
				LogUtils.e("e:" + e.toString());
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Runs on the UI thread, so the button colour and the preview view can be updated
			// here.
			setNextButtonTextColorEnable(isFinishCombine);
			if (result != null) {
				iv_preview.setImageBitmap(result);
				textSexView.setName(portrait.rolename).setSex(portrait.sex);
			} else {
				YzToastUtils.show(context, R.string.connect_error);
			}
		}
	}

	private Bitmap combinePreview(Bitmap bgBitmap, Bitmap headBitmap, int headX, int headY) {
		Bitmap resultBitmap = null;
		if (bgBitmap == null || headBitmap == null) {
			return resultBitmap;
		}
		// The result takes the body's size, so any part of the head drawn outside the body's
		// bounds is clipped.
		resultBitmap = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resultBitmap);

		// The head is drawn first, the body is drawn over it
		canvas.drawBitmap(headBitmap, headX, headY, null);
		canvas.drawBitmap(bgBitmap, 0, 0, null);

		return resultBitmap;
	}

	private void setNextButtonTextColorEnable(boolean isEnable) {
		// The colour changes only when the right view is a TextView; otherwise the call just logs.
		if (yzTitleBar.getRightView() instanceof TextView) {
			if (!isEnable) {
				((TextView) yzTitleBar.getRightView()).setTextColor(getResources().getColor(R.color.gray5_color));
			} else {
				((TextView) yzTitleBar.getRightView()).setTextColor(getResources().getColor(R.color.text_black_color_enable));
			}
		} else {
			LogUtils.e("setNextButtonTextColor---> never used");
		}
	}

}
