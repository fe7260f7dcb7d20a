/*
 * Shows a set of photo URLs full screen in a ViewPager, starting at the index passed in as an
 * extra, with the title bar showing "current/total". Tapping a photo toggles the title bar between
 * shown and hidden with a slide animation. When the activity was opened from the user's own zone,
 * the title bar's right button opens a dialog that can set the current photo as the avatar or
 * delete it. Both actions call the server, update the session user or the URL list, and post
 * EventBus events so other screens can refresh. turnToPager keeps mCurrentIndex, mCurrentUrl, the
 * title and the pager page in step.
 */
package com.ixnetor.community.ui.activity.zone;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixnetor.community.R;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.eventbus.EditInfoEvent;
import com.ixnetor.community.entity.eventbus.UpdateZoneAlbumEvent;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.LayoutDialog;
import com.ixnetor.community.ui.view.photopreview.PhotoPreview;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.AnimationBuilder;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.LogUtil;
import com.ixnetor.community.utils.UserSession;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 我的空间-- 大图预览界面
 */
@EActivity(R.layout.activity_zone_pre_view)
public class ZonePreViewAct extends BaseActivity{

	@ViewById(R.id.zone_photo_preview_yzTitleBar)
	protected YZTitleBar mYztitleBar;

	@Extra
	protected int currentImageIndex;

	@Extra
	protected boolean isFromMyZone;

	/**
	 * Must contain currentImageIndex as a valid index, since turnToPager reads that entry right
	 * away in initView.
	 */
	@Extra
	protected ArrayList<String> mImageUrls;

	@ViewById(R.id.zone_photo_preview_vp)
	protected ViewPager mZoneVp;

	private TextView mTitleText;

	private int mCurrentIndex =0;

	private String mCurrentUrl = "";

	/**
	 * Suffix appended only to the path sent to setFace, not to the one sent to deletePhoto.
	 */
	private final String POST_ADDRESS = "_mini";
	private ViewMode viewMode;

	/**
	 * Hiding sets GONE only when the slide-up animation ends, so the bar stays visible while it
	 * moves.
	 */
	private void setMode(ViewMode mode) {
		this.viewMode = mode;
		switch (viewMode) {
			case MODE_FULL_SCREEN:
				startTranslateAnimation(mYztitleBar, R.anim.translate_up, View.GONE);
				break;

			case MODE_HAS_TITLE:
				startTranslateAnimation(mYztitleBar, R.anim.translate_down_current, View.VISIBLE);
				break;

			default:
				break;
		}

	}


	public enum ViewMode {
		MODE_FULL_SCREEN, MODE_HAS_TITLE,
	}

	private ViewMode getViewMode() {
		return viewMode;
	}

	@AfterViews
	protected void createView(){
	  initView();
	}
	protected void initView() {
		// ViewPager raises limits below 1 to its default of 1, so neighbouring pages are still
		// kept alive.
		mZoneVp.setOffscreenPageLimit(0);
		mTitleText = (TextView)mYztitleBar.getTitleView();
		mZoneVp.setAdapter(mPagerAdapter);
		// Starting in MODE_HAS_TITLE makes the first photo tap switch to full screen.
		setMode(ViewMode.MODE_HAS_TITLE);
		turnToPager(currentImageIndex);

		mZoneVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				turnToPager(position);
			}
		});
		if (isFromMyZone) {
			mYztitleBar.getRightView().setVisibility(View.VISIBLE);
		}else {
			mYztitleBar.getRightView().setVisibility(View.GONE);
		}


	}

	@Override
	public void titleBarClick(int viewId) {
		super.titleBarClick(viewId);
		switch (viewId) {
			case YZTitleBar.CLICK_ID_RIGHT:
				// mCurrentIndex and mCurrentUrl refer to the page last chosen through turnToPager
				// or the last delete.
				operaterPictuer(mCurrentIndex, mCurrentUrl);
				break;
		}
	}

	private LayoutDialog mCustomDialog = null;

	/**
	 * 操作图片, 进入此界面的照片属于 设置头像/删除照片 两个功能
	 * @param position
	 */
	private void operaterPictuer(final int position, final String url) {
		View.OnClickListener mUpdateAvatarListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the choice dialog before the loading dialog replaces the reference.
				if (mCustomDialog != null) {
					mCustomDialog.dismiss();
				}

				MainThreadCallback updateFaceCallback = new MainThreadCallback<BaseResponse>() {
					@Override
					public void onSuccessUi(BaseResponse resEntity) {
						if (mCustomDialog != null) {
							mCustomDialog.dismiss();
						}

						if (resEntity.httpRequestSuccess()) {
							ToastUtil.showToast("头像设置成功!!");

							SyncMeResp.UserEntity user = UserSession.getCurrentUser();
							// The session user's face is set to the URL with the fixed host prefix
							// stripped and without the suffix. The user is then saved and an edit
							// event is posted.
							user.face=mImageUrls.get(position).replace("http://down.photos.example/comm", "");
							LogUtil.logInfo("-------position--------- = "+position);
							LogUtil.logInfo("-------mImageUrls.get(position)--------- = "+mImageUrls.get(position));
							LogUtil.logInfo("-------AccountInfoUtils.getCurrentUser()--------- = "+UserSession.getCurrentUser().face);
							UserSession.saveCurrentUser();
							EditInfoEvent uploadEvent = new EditInfoEvent(EditInfoEvent.EIDT_USER_FACE_EVENT);
							EventBus.getDefault().post(uploadEvent);
						} else {
							resEntity.toastDetail();
						}

					}

					@Override
					public void onFailureUi() {
						if (mCustomDialog != null) {
							mCustomDialog.dismiss();
						}

						ToastUtil.showToast("头像设置失败!!");

					}
				};
				mCustomDialog = DialogUtils.showLoadingDialog(context, "正在设置头像...");
				// The server expects a path without the fixed host prefix.
				String url_path = url.replace("http://down.photos.example/comm", "");
				ApiRequests.setFace(url_path+POST_ADDRESS, updateFaceCallback);
			}
		};

		View.OnClickListener mRemoveAlbumListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mCustomDialog != null) {
					mCustomDialog.dismiss();
				}

				MainThreadCallback DeletePhotoCallBack = new MainThreadCallback<BaseResponse>() {

					@Override
					public void onSuccessUi(BaseResponse resEntity) {

						if (mCustomDialog != null) {
							mCustomDialog.dismiss();
						}

						if (resEntity.httpRequestSuccess()) {
							ToastUtil.showToast("图片删除成功!!");
							// Removing the entry shifts later photos down by one, so position now
							// points at the photo that followed.
							mImageUrls.remove(position);
							// Deleting the only photo leaves nothing to show: an empty album event
							// is posted and the screen closes.
							if (position==0&&mImageUrls.size()==0) {
								EventBus.getDefault().post(new UpdateZoneAlbumEvent(new ArrayList<String>()));
								finish();
							}else {
								LogUtil.logInfo("--------position--------- = "+position);
								int num=0;

								// Takes effect because getItemPosition returns POSITION_NONE,
								// which makes the pager rebuild every page.
								mPagerAdapter.notifyDataSetChanged();

								// With 3 photos, deleting index 0 leaves 2: the view stays on
								// index 0 and the title reads "1/2". Deleting index 2 leaves
								// position == size 2, so the view moves to index 1 and the title
								// reads "2/2".
								if (position<mImageUrls.size()) {
									num = position+1;
									mZoneVp.setCurrentItem(position);
									mCurrentUrl= mImageUrls.get(position);
								}else if (position==mImageUrls.size()) {
									num = position;
									mZoneVp.setCurrentItem(position-1);
									mCurrentUrl= mImageUrls.get(position-1);
								}
								mTitleText.setText(num+"/"+mImageUrls.size());
								EventBus.getDefault().post(new UpdateZoneAlbumEvent(mImageUrls));
							}

						} else {
							resEntity.toastDetail();
						}
					}

					@Override
					public void onFailureUi() {

						if (mCustomDialog != null) {
							mCustomDialog.dismiss();
						}

						ToastUtil.showToast("图片删除失败!!");
					}
				};
				mCustomDialog = DialogUtils.showLoadingDialog(context, "正在删除图片...");
				String url_path = url.replace("http://down.photos.example/comm", "");
				LogUtil.logInfo("------删除照片啦-------- = "+url_path);
				ApiRequests.deletePhoto(url_path, DeletePhotoCallBack);
			}
		};
		mCustomDialog = DialogUtils.showEditPhotoDialog((FragmentActivity) context, "照片操作", (CharSequence) "设置头像", (CharSequence) "删除照片", mUpdateAvatarListener, mRemoveAlbumListener);

	}

	private void turnToPager(int index){
		mCurrentIndex = index;
		// The title is 1-based: index 0 of 5 shows "1/5".
		mTitleText.setText(index+1+"/"+mImageUrls.size());
		mZoneVp.setCurrentItem(index);
		mCurrentUrl= mImageUrls.get(index);
	}
	private void startTranslateAnimation(final View view, int animId, final int visible) {
		// fillAfter keeps the final translated position; the end listener then applies the
		// visibility.
		new AnimationBuilder(getApplicationContext(), animId).setEndListener(new AnimationBuilder.EndListener() {
			@Override
			public void onEnd(Animation animation) {
				view.setVisibility(visible);
			}
		}).setInterpolator(new LinearInterpolator())
				.setFillAfter(true)
				.start(view);
	}

	private PagerAdapter mPagerAdapter = new PagerAdapter() {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view itself is the page key, which is why isViewFromObject compares by identity.
			View view = createPhotoItem(container, position);
			return  view;
		}

		@Override
		public int getCount() {
			return mImageUrls.size();
		}


		public View createPhotoItem(ViewGroup container, int position) {

			final PhotoPreview photoView = new PhotoPreview(context);

			container.addView(photoView);

			//加载过程中显示loading图,加载结束后隐藏
			photoView.setLoadingImagVisiable(true);
			// Both listeners only hide the loading image and return false, so Glide still handles
			// the result in its default way.
			photoView.loadImage(mImageUrls.get(position),new RequestListener() {
				@Override
				public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
					photoView.setLoadingImagVisiable(false);
					return false;
				}

				@Override
				public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
					photoView.setLoadingImagVisiable(false);
					return false;
				}
			});
			photoView.setOnClickListener(photoItemClickListener);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			// Makes notifyDataSetChanged drop and recreate every page, so after a delete no page
			// keeps showing a removed URL.
			return POSITION_NONE;
		}
	};

	private View.OnClickListener photoItemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Toggles between the two modes; the bar hides or slides back in through setMode.
			setMode(getViewMode() == ViewMode.MODE_FULL_SCREEN ? ViewMode.MODE_HAS_TITLE : ViewMode.MODE_FULL_SCREEN);
		}
	};

}
