/*
 * Shows one large home-page card for a live room. bindRoom fills the avatar, a square cover, the
 * name, city, age, sex label, heat count, level badge, grade and live animation from a RoomEntity.
 * onClick uses the bound room to open either the live room or the user's zone page. The showAlways
 * flag is set only by the two-argument constructor and forces both the live logo and the live-room
 * click path whatever the room's haveMC value is. bindRoom stores haveMC as the item layout's tag
 * and sets the click listener, so clicks are handled only after a bind.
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
import com.ixnetor.community.ui.view.RichBgWithIconView;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.YzTextView;
import com.ixnetor.community.utils.BitmapUtils;
import com.ixnetor.community.utils.LiveUtils;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.TextUtil;

public class HomePageBigLiveItemView extends LinearLayout implements View.OnClickListener {

	private YzImageView avatarImage;
	private YzTextView roomNameText;
	private YzTextView addressText;
	
	private YzImageView coverImage;
	private YzTextView liveDescText;
	private YzImageView liveLogo;
	
	private RichBgWithIconView richBgView;
	
	private LinearLayout itemDivider;
	private LinearLayout itemLayout;
	
	private AnimationDrawable liveAnimation;
	
	private RoomEntity roomEntity;
	/**
	 * Holds the cover image as an ARGB_8888 bitmap once Glide delivers it, for hand-off to the
	 * live room; it keeps the previous room's bitmap until the new cover loads.
	 */
	private Bitmap avatarBitmap;
	

    private CircleTextView gradeView;
	
	private YzTextView ageText;
	private YzTextView sexText;
	private boolean showAlways = false;
    private YzTextView careCountText;
	private Context context = null;

	public HomePageBigLiveItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	
	/**
	 * Delegates to the XML constructor, so the views are inflated before showAlways is set.
	 */
	public HomePageBigLiveItemView(Context context,boolean show) {
		this(context, null);
		showAlways = show;
		this.context = context;
	}
	
	private void initViews(Context context) {
		
		// With attachToRoot set to true, the layout is added under this view and this view is
		// returned, so lookups on view and on this find the same children.
		View view = LayoutInflater.from(context).inflate(R.layout.home_page_live_item_big_view, this, true);
		
		avatarImage = (YzImageView) view.findViewById(R.id.header_iv);
		roomNameText = (YzTextView) view.findViewById(R.id.room_name);
		addressText = (YzTextView) view.findViewById(R.id.address);
		
		ageText = (YzTextView) view.findViewById(R.id.age_text);
		sexText = (YzTextView) view.findViewById(R.id.sex_text);
        careCountText = (YzTextView) view.findViewById(R.id.care_count_tv);
		
		coverImage = (YzImageView) view.findViewById(R.id.cover_face);
		liveDescText = (YzTextView) view.findViewById(R.id.live_desc);
		liveLogo = (YzImageView) view.findViewById(R.id.live_logo);
		
		
		
		itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
		itemDivider = (LinearLayout) view.findViewById(R.id.item_divider);
		
		richBgView = (RichBgWithIconView) view.findViewById(R.id.rich_bg_with_icon);
        gradeView = (CircleTextView) this.findViewById(R.id.circle_tv_user_grade);
	}
	
	public void bindRoom(RoomEntity room, int position) {
		// A null room leaves the previous binding and its click listener as they were.
		if (null == room) {
			return;
		}
		
		this.roomEntity = room;
		ImageLoader.loadImageSized("http://down.example/comm" + room.getFace(), avatarImage, 100, 100);
		ImageLoader.loadImageFull("http://down.example/comm" + room.getFaceimg(), coverImage, 400, 400, -1, new RequestListener<String, GlideDrawable>() {

			@Override
			public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
				avatarBitmap = BitmapUtils.drawableToBitmapWithConfig(resource, Bitmap.Config.ARGB_8888);
				// Returning false lets Glide still place the loaded image into coverImage itself.
				return false;
			}

			@Override
			public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
				return false;
			}
		},R.anim.anim_scale_in_out,true);
		
		RelativeLayout.LayoutParams imageLP = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
		int screenWidth = ScreenUtils.getScreenWidth(getContext());
		// The height equals the screen width; a 1080 px wide screen gives a 1080 px tall cover.
		// The params object is changed in place.
		imageLP.height = screenWidth;
		
		roomNameText.setText(room.getNickname());
		if(TextUtil.isBlank(room.getCity())){
			addressText.setVisibility(View.GONE);
		}else{
			addressText.setText((room.getCity()));
			addressText.setVisibility(View.VISIBLE);
		}
		int age = room.getAge();
		// An age of 0 leaves the field empty instead of showing 0.
		ageText.setText(age == 0 ? "" : "" + age);

		careCountText.setText(room.getHot() + "");
		
        richBgView.setRichLevel(room.getLevel(), true);
        gradeView.setTextContent(room.getLev() + "");
        if (room.getLevel() != 0) {
            roomNameText.setTextColor(getResources().getColor(LevelResources.getLevelColor(room.getLevel(), true)));
        } else {
            roomNameText.setTextColor(getResources().getColor(LevelResources.getLevelColor(room.getLevel(), true)));
        }
		
		if(!TextUtil.isBlank(room.getIntroduce())){
			liveDescText.setText(room.getIntroduce());
		}else{
			liveDescText.setText("");
		}
		String sexStr = "";
		// A sex value of 1 picks the boy color and label; any other value, including 0, gets the
		// girl color and label.
		if(1 == room.getSex()){
			sexStr = "帅哥";
			sexText.setTextColor(getResources().getColor(R.color.boy_text_color));
		}else{
			sexStr = "美女";
			sexText.setTextColor(getResources().getColor(R.color.girl_text_color));
		}
		sexText.setText(sexStr);
		
		// The animated drawable is set and started again on each bind; in the other branch
		// INVISIBLE keeps the logo's space so the row does not shift.
		if(1 == room.getHaveMC() || showAlways){
			liveLogo.setImageResource(R.drawable.anim_house_zhaixin_video);
			liveAnimation = (AnimationDrawable) liveLogo.getDrawable();
			liveAnimation.start();
			liveLogo.setVisibility(View.VISIBLE);
		}else{
			liveLogo.setVisibility(View.INVISIBLE);
		}
		
		// onClick casts this boxed haveMC integer back with (Integer) to pick its path.
		itemLayout.setTag(room.getHaveMC());
		itemLayout.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		if(roomEntity == null){
			return ;
		}
		// Either haveMC equal to 1 or showAlways enters the live room; the cast below requires the
		// host context to be a BaseActivity.
		if(1 == (Integer)v.getTag()|| showAlways){
			// Scales the stored cover bitmap to 100 by 100 and keeps the scaled copy in
			// avatarBitmap for later clicks.
			avatarBitmap = BitmapUtils.zoomBitmap(avatarBitmap, 100, 100);
			LiveUtils.enterLiveRoom(roomEntity.getRoomId(), roomEntity.getIntroduce(), avatarBitmap, (BaseActivity)getContext(), false);
		}else{
			// Any other haveMC value opens the user's zone page, with the uid passed as a string
			// and zone type 0.
			OtherZonePageFragmentActivity_.intent(getContext()).uid(roomEntity.getUid()+"").zoneType(0).start();
		}
	}
}
