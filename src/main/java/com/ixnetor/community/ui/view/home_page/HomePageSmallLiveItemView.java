/*
 * Shows one compact home-page row for a room's host. bindRoom fills the avatar, the name tinted by
 * level, the grade, city, sex, age and fan count from a RoomEntity, and stores haveMC as this
 * view's tag. setLiveStatus then switches the row between a last-live date and a running live
 * animation. A click on the row reads the tag back and enters the live room when haveMC is 1, and
 * opens the user's zone page otherwise. bindRoom must run before setLiveStatus or any click, since
 * both read the bound room.
 */
package com.ixnetor.community.ui.view.home_page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.RoomEntity;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.helper.LevelResources;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.ixnetor.community.ui.view.CircleTextView;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.YzTextView;
import com.ixnetor.community.utils.BitmapUtils;
import com.ixnetor.community.utils.LiveUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.TextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomePageSmallLiveItemView extends LinearLayout implements View.OnClickListener {
	private YzImageView avatarImage;
	private YzTextView userNameText;
	private YzTextView cityText;
	private YzTextView sexText;
	private YzTextView ageText;

	private YzImageView liveLogo;
	private RoomEntity roomEntity;
	private AnimationDrawable liveAnimation;
	private YzTextView lastTimeText;
	private YzTextView lastTimeDescText;
	private YzTextView fansText;
	
	private Bitmap avatarBitmap;
	private RelativeLayout headerDivider;
    private CircleTextView gradeView;
	/**
	 * Passes a null attribute set to the two-argument constructor, which inflates the layout.
	 */
	public HomePageSmallLiveItemView(Context context) {
		this(context, null);
	}

	public HomePageSmallLiveItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.home_page_live_item_small_view, this, true);
		avatarImage = (YzImageView) view.findViewById(R.id.live_item_user_header);
		userNameText = (YzTextView) view.findViewById(R.id.live_item_user_name);
		cityText = (YzTextView) view.findViewById(R.id.live_item_city);
		sexText = (YzTextView) view.findViewById(R.id.live_item_sex);
		ageText = (YzTextView) view.findViewById(R.id.live_item_age);
		
		lastTimeText = (YzTextView) view.findViewById(R.id.live_item_last_time);
		fansText = (YzTextView) view.findViewById(R.id.live_item_fensi_tv);
		
		lastTimeDescText = (YzTextView) view.findViewById(R.id.last_time_desc);
		
		liveLogo = (YzImageView) view.findViewById(R.id.live_logo);
		
		headerDivider = (RelativeLayout) view.findViewById(R.id.header_divider);
        gradeView = (CircleTextView) view.findViewById(R.id.circle_tv_user_grade);
		
		// The row itself is the click target, so onClick receives this view, whose tag bindRoom
		// sets.
		setOnClickListener(this);
		liveLogo.setImageResource(R.drawable.anim_house_zhaixin_video);
		// The drawable is set once here and kept, so setLiveStatus only starts or stops this same
		// animation.
		liveAnimation = (AnimationDrawable) liveLogo.getDrawable();
	}

	@Override
	public void onClick(View v) {
		// There is no null check here, so bindRoom must already have set the tag and roomEntity.
		if(1 == (Integer)v.getTag() ){
			// Scales the bitmap captured from the avatar load to 100 by 100 before handing it to
			// the live room; the host context must be a BaseActivity.
			avatarBitmap = BitmapUtils.zoomBitmap(avatarBitmap, 100, 100);
			LiveUtils.enterLiveRoom(roomEntity.getRoomId(), roomEntity.getIntroduce(), avatarBitmap, (BaseActivity)getContext(), false);
		}else{
			OtherZonePageFragmentActivity_.intent(getContext()).uid(roomEntity.getUid()+"").zoneType(0).start();
		}
	}

	public void bindRoom(RoomEntity room,int position) {
		if (null == room) {
			return;
		}
		this.roomEntity = room;
		// The loaded avatar is also turned into an ARGB_8888 bitmap for the live-room hand-off;
		// returning false lets Glide still set the image on avatarImage.
		ImageLoader.loadImageWithOptions("http://down.example/comm" + room.getFaceimg(), avatarImage,200,200,-1, new RequestListener<String, GlideDrawable>() {

			@Override
			public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
				avatarBitmap = BitmapUtils.drawableToBitmapWithConfig(resource, Bitmap.Config.ARGB_8888);
				return false;
			}

			@Override
			public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
				return false;
			}
		});

		// Only the first row, position 0, shows the header divider; every later position hides it
		// with GONE.
		if (position == 0) {
			headerDivider.setVisibility(VISIBLE);
		} else {
			headerDivider.setVisibility(GONE);
		}
		
		userNameText.setText(room.getNickname());
		userNameText.setTextColor(getContext().getResources().getColor(LevelResources.getLevelColor(room.getLevel(),true)));
        gradeView.setTextContent(room.getLev() + "");


		if(TextUtil.isBlank(room.getCity())){
			cityText.setVisibility(View.GONE);
		}else{
			cityText.setText(room.getCity());
			cityText.setVisibility(View.VISIBLE);
		}
		// A sex value of 1 gets the boy color and label; every other value gets the girl color and
		// label.
		if(1 == room.getSex()){
			sexText.setTextColor(getContext().getResources().getColor(R.color.boy_text_color));
			sexText.setText("帅哥");
		}else{
			sexText.setTextColor(getContext().getResources().getColor(R.color.girl_text_color));
			sexText.setText("美女");
		}
		// The age always gets its suffix, so an age of 0 is shown as well.
		ageText.setText(room.getAge() + "岁");
		
		fansText.setText(room.getLike()+"");
		
		// onClick reads back this boxed Integer tag.
		setTag(room.getHaveMC());
	}
	
	public void setLiveStatus(boolean isOn) {
		// A last live time of 0 means no recorded broadcast: the no-live label shows and the date
		// field is hidden.
		if (0 == roomEntity.getLastLiveTime()) {
			lastTimeDescText.setText("没有直播");
			lastTimeText.setVisibility(View.GONE);
		} else {
			// The value is read as epoch milliseconds and formatted as yyyy.MM.dd in the device's
			// default time zone.
			Date lastLiveContentDate = new Date(roomEntity.getLastLiveTime());
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
			Logger.logInfo("---------this.mRoomEntity.getLastLiveTime()--------- = " + roomEntity.getLastLiveTime());
			Logger.logInfo("---------format.format(time)--------- = " + formatter.format(lastLiveContentDate));
			lastTimeText.setText(formatter.format(lastLiveContentDate));
			lastTimeDescText.setText("上次直播");
			lastTimeText.setVisibility(View.VISIBLE);
		}

		// The live branch runs after the date branch and overrides it: the label becomes the
		// live-now text and the date is hidden even when a last time exists.
		if (isOn) {
			liveAnimation.start();
			liveLogo.setVisibility(View.VISIBLE);
			lastTimeDescText.setText("正在直播");
			lastTimeText.setVisibility(View.GONE);
		} else {
			// When off, the label and date set above stay, and GONE also removes the logo's space
			// from the layout.
			liveAnimation.stop();
			liveLogo.setVisibility(View.GONE);
		}
	}
}
