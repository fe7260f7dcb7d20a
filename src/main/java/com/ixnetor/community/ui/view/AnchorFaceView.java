/*
 * Live-room header for the anchor: avatar, level crown, name coloured by level, follow button and
 * viewer count. Construction reads a first-time flag from SharedPrefs and clears it at once. So
 * firstTime is true only for the first instance made while the stored flag is true or absent, and
 * only that instance builds a LiveRoomNewUserCareGuide. The guide is anchored on the first measure
 * pass in which the follow button is visible. setFollowButtonVisible shows the button and posts a
 * 30-second hide that also dismisses the guide, and detaching removes pending posts.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixnetor.community.R;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.helper.LevelResources;
import com.ixnetor.community.ui.activity.BaseLiveActivity;
import com.ixnetor.community.utils.BitmapUtils;
import com.ixnetor.community.utils.SharedPrefs;

public class AnchorFaceView extends LinearLayout {
	private YzImageView masterAvatar;
	private YzImageView crownImage;
	private YzTextView masterName;
	private TextView followButton;
	private YzTextView peopleNum;
	private Handler handler;
	boolean firstTime;
	LiveRoomNewUserCareGuide newUserGuide;
	public AnchorFaceView(Context context) {
		super(context);
		initViews();
	}

	public AnchorFaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		// Defaults to true when the key has never been written.
		firstTime = SharedPrefs.getBooleanOrDefault("isFirstTimeToTipsFollow", true);
		// Written false immediately, whether or not the guide ends up being shown.
		SharedPrefs.putBoolean("isFirstTimeToTipsFollow", false);
		if (firstTime) {
			newUserGuide = new LiveRoomNewUserCareGuide(getContext());
		}
		LayoutInflater.from(getContext()).inflate(R.layout.view_room_master_avatar, this, true);
		masterAvatar = (YzImageView) findViewById(R.id.yziv_master_avatar);
		crownImage = (YzImageView) findViewById(R.id.yziv_crown_img);
		masterName = (YzTextView) findViewById(R.id.yztv_master_name);
		followButton = (TextView) findViewById(R.id.tv_follow);
		peopleNum = (YzTextView) findViewById(R.id.yztv_people_num);
	}

	public void setFollowListener(OnClickListener listener) {
		followButton.setOnClickListener(listener);
	}

	/**
	 * An empty source clears the avatar, and level 0 removes the crown image.
	 */
	public void reset() {
		setAnchor("");
		setMasterName("");
		setLevel(0);
	}

	public void setAnchor(String src) {
		// Both callbacks return false, which lets Glide carry on with its normal handling of the
		// image and the error.
		ImageLoader.loadPlaceholderImage(masterAvatar, src, new RequestListener() {
			@Override
			public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
				return false;
			}

			@Override
			public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache,
					boolean isFirstResource) {
				if (resource != null && resource instanceof Drawable) {
					// Converts the loaded drawable into a 100×100 ARGB_8888 bitmap.
					Bitmap bitmap = BitmapUtils.drawableToBitmapSized((Drawable) resource, 100, 100,
							Bitmap.Config.ARGB_8888);
					if (bitmap != null) {
						if (getContext() instanceof BaseLiveActivity) {
							BaseLiveActivity activity = (BaseLiveActivity) getContext();
						}
					}
				}
				return false;
			}

		});

	}

	/**
	 * Ensures setAnchorTarget runs at most once, even though onMeasure can be called many times.
	 */
	boolean firstMeasure = true;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (followButton.getVisibility() == VISIBLE && firstMeasure) {
			firstMeasure = false;
			// newUserGuide is only created when firstTime is true, so this check also keeps the
			// call away from a null guide.
			if (firstTime) {
				newUserGuide.setAnchorTarget(this);
			}
		}

	}

	public void setFollowButtonVisible(boolean visible) {
		if (visible) {
			// Created lazily on the main looper and then kept, so onDetachedFromWindow can remove
			// everything posted on it.
			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}
			followButton.setVisibility(VISIBLE);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					followButton.setVisibility(GONE);
					// The guide exists only for a first-time instance, hence the null check.
					if (newUserGuide != null) {
						newUserGuide.dismiss();
					}
				}
			}, 30_000);
		} else {
			followButton.setVisibility(View.GONE);
		}
	}

	public void setMasterName(String name) {
		masterName.setText(name);
	}

	public void setLevel(int level) {
		// The name colour is set for every level, including 0 and below.
		masterName.setTextColor(ContextCompat.getColor(getContext(), LevelResources.getLevelColor(level, false)));
		if (level <= 0) {
			// Resource id 0 clears the crown for levels of 0 or below.
			crownImage.setImageResource(0);
		} else {
			crownImage.setImageResource(LevelResources.getLevelIcon(level));
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (handler != null) {
			// A null token removes all posted callbacks, so the delayed hide does not run after
			// the view is detached.
			handler.removeCallbacksAndMessages(null);
		}
	}

	public void setPeopleNumber(long num) {
		// Shown as the plain decimal number, with no formatting.
		peopleNum.setText(num + "");
	}
}
