/*
 * Shows a user's zone header: background and avatar images, name, sex, age, city, number, grade,
 * wallet counts, guard crown and a live badge. setData fills these widgets from a ZoneDataEntity
 * and keeps the entity in zoneData, which onClick later reads for the guard dialog and the
 * live-room entry. The background image load also stores the loaded drawable as avatarBitmap,
 * which the live-icon click scales and passes to the live room. That click therefore relies on
 * setData having run and the image having arrived. Most other public setters write one widget or
 * forward to another setter.
 */
package com.ixnetor.community.ui.view.zone;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.zone.ZoneDataEntity;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.helper.LevelResources;
import com.ixnetor.community.ui.activity.AnchorLiveActivity;
import com.ixnetor.community.ui.activity.zone.MyWalletActivity_;
import com.ixnetor.community.ui.fragment.GuirenDialogFragment;
import com.ixnetor.community.ui.view.CircleTextView;
import com.ixnetor.community.ui.view.RichBgWithIconView;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.YzTextView;
import com.ixnetor.community.utils.BitmapUtils;
import com.ixnetor.community.utils.ClickThrottle;
import com.ixnetor.community.utils.LiveUtils;
import com.ixnetor.community.utils.TextUtil;

/**
 * Function: app homepage view... <br/>
 */
public class ZoneHeaderView extends RelativeLayout implements View.OnClickListener {
    private YzImageView headerBgImage;
    private RelativeLayout zhaibiLayoutInner;
    private YzTextView zhaiQuanCount;
    private YzTextView userNameText;
    private YzTextView sexText;
    private YzTextView ageText;
    private YzTextView cityText;
    private YzTextView zhaiNumText;
    private RelativeLayout diamondLayoutInner;
    private RichBgWithIconView kingCrownBg;
    private ImageView displayIcon;
    private ImageView arrowIcon;
    private LinearLayout diamondLayout;
    private RelativeLayout guardLayout;
    private ImageView guirenHat;
    /**
     * Null until the background load in setData succeeds; each live-icon tap replaces it with
     * zoomBitmap's result.
     */
    private Bitmap avatarBitmap;
    private YzImageView userIcon;
    private RichBgWithIconView richBg;
    private YzImageView kingCrownIv;
    private CircleTextView gradeText;
    private YzTextView diamondCount;
    private YzTextView zhaibiCount;
    /**
     * The constructor's context, cast once; setData compares it with AnchorLiveActivity to decide
     * whether the live icon may show.
     */
    private Activity activity;

    public ZoneHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast throws ClassCastException if the context is not an Activity; onClick also casts
        // getContext() to FragmentActivity and BaseActivity.
        activity = (Activity) context;
        initViews();

    }

    public ZoneHeaderView(Context context) {
        this(context, null);
    }

    private void initViews() {
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.zone_homepage_header,
                this, true);
        kingCrownIv = (YzImageView) findViewById(R.id.king_crown_iv);
        userIcon = (YzImageView) findViewById(R.id.iv_user_icon);
        headerBgImage = (YzImageView) findViewById(R.id.header_bg_iv);
        diamondCount = (YzTextView) findViewById(R.id.zone_diamond_count);
        zhaibiCount = (YzTextView) findViewById(R.id.zone_zhaibi_count);
        zhaiQuanCount = (YzTextView) findViewById(R.id.zone_zhai_quan_count);
        userNameText = (YzTextView) findViewById(R.id.zone_user_name_tv);
        sexText = (YzTextView) findViewById(R.id.zone_sex_tv);
        ageText = (YzTextView) findViewById(R.id.zone_age_tv);
        cityText = (YzTextView) findViewById(R.id.zone_city_tv);
        zhaiNumText = (YzTextView) findViewById(R.id.zone_zhai_num_tv);
        displayIcon = (ImageView) findViewById(R.id.zone_display_icon);
        guardLayout = (RelativeLayout) findViewById(R.id.guard_layout);
        arrowIcon = (ImageView) findViewById(R.id.arrow_layout);
        diamondLayout = (LinearLayout) findViewById(R.id.diamond_layout);
        guirenHat = (ImageView) findViewById(R.id.guiren_hat);
        diamondLayoutInner = (RelativeLayout) findViewById(R.id.diamond_layout_inner);
        zhaibiLayoutInner = (RelativeLayout) findViewById(R.id.zhaibi_layout_inner);
        gradeText = (CircleTextView) findViewById(R.id.circle_tv_user_grade);
        richBg = (RichBgWithIconView) findViewById(R.id.rich_bg_with_icon);
        kingCrownBg = (RichBgWithIconView) findViewById(R.id.king_crown_bg);

        // Five child views share this listener, and onClick tells them apart by id.
        diamondLayoutInner.setOnClickListener(this);
        zhaibiLayoutInner.setOnClickListener(this);
        guardLayout.setOnClickListener(this);
        arrowIcon.setOnClickListener(this);
        displayIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The guard layout and the arrow share one branch, and the two wallet layouts share
        // another.
        switch (v.getId()) {
            case R.id.guard_layout:
            case R.id.arrow_layout: {//守护
                // Returns without acting whenever ClickThrottle.isFastDoubleClick reports true.
                if (ClickThrottle.isFastDoubleClick()) {
                    return;
                }
                // zoneData stays null until setData receives a non-null entity, so taps before
                // that do nothing.
                if (zoneData != null) {
                    GuirenDialogFragment dialogFragment = GuirenDialogFragment.newInstance("" + zoneData.getUid());
                    dialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "GuirenDialogFragment");
                }
            }
            break;
            case R.id.zhaibi_layout_inner:
            case R.id.diamond_layout_inner://我的钻石或我的宅币
                MyWalletActivity_.intent(getContext()).start();
                break;
            case R.id.zone_display_icon:
                // The scaled result is written back into avatarBitmap before it goes to the live
                // room with the room id from zoneData.
                avatarBitmap = BitmapUtils.zoomBitmap(avatarBitmap, 100, 100);
                LiveUtils.enterLiveRoom(zoneData.getRoomId(), "", avatarBitmap, (BaseActivity) getContext(), false);
                break;
        }
    }

    /**
     * Last entity passed to setData; onClick reads it.
     */
    private ZoneDataEntity zoneData = null;

    /**
     * Null data leaves every widget and zoneData as they were; the url argument is not read.
     */
    public void setData(final ZoneDataEntity data, String url) {
        if (data != null) {
            this.zoneData = data;

            // The diamond value is cast to int, which truncates, e.g. 12.9 shows as 12; both
            // counts are written again further down from the same fields.
            setDiamondCount((int) data.getDiamond());
            setZhaibiCount(data.getGold());
            // Loads the user's face into the header background at 400x400; the listener below runs
            // when that load ends.
            ImageLoader.loadImageWithOptions("http://down.app-cdn.example/comm" + data.getFace(), headerBgImage, 400, 400, -1, new RequestListener() {
                @Override
                public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                    // Returning false lets the loader carry on with its own failure handling.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // The loaded resource is cast to GlideDrawable, so this listener assumes the loader
                    // always delivers that drawable type. Returning false from both callbacks lets
                    // the loader still set the image itself.
                    avatarBitmap = BitmapUtils.drawableToBitmapWithConfig((GlideDrawable) resource, Bitmap.Config.ARGB_8888);
                    // richBg gets the level only after the image arrives, so a failed load leaves
                    // it at its previous level.
                    richBg.setLevel(data.getLevel(), false);
                    return false;
                }
            });
            // The same face URL also fills the avatar, at 100x100.
            ImageLoader.loadImageSized("http://down.app-cdn.example/comm" + data.getFace(), userIcon, 100, 100);
            // With a guard, the crown slot shows the guard's face; without one, a bundled resource
            // is loaded instead.
            if (data.getGuard() != null) {
                ImageLoader.loadImageSized("http://down.app-cdn.example/comm" + data.getGuard().getFace(), kingCrownIv, 100, 100);
            } else {
                ImageLoader.loadImage(kingCrownIv, "res://2130903298");
            }

            // Without a guard the hat is hidden and the crown background gets level 0; otherwise
            // it takes the guard's level.
            if (data.getGuard() == null) {
                guirenHat.setVisibility(View.GONE);
                kingCrownBg.setLevel(0, false);
            } else {
                guirenHat.setVisibility(View.VISIBLE);
                kingCrownBg.setLevel(data.getGuard().getLevel(), false);
            }

            diamondCount.setText((int) data.getDiamond() + "");
            zhaibiCount.setText(data.getGold() + "");
            zhaiQuanCount.setText(data.getBonds() + "");
            userNameText.setText(getDisplayName(data));
            // Sex 0 picks the first label; every other value, including unexpected ones, picks the
            // second.
            sexText.setText(data.getSex() == 0 ? "美女" : "帅哥");
            ageText.setText(data.getAge() + "");
            cityText.setText(data.getAddr());
            zhaiNumText.setText(data.getUid() + "");

            // The name color comes from getLevel through LevelResources, while gradeText below
            // shows the separate getLev value.
            userNameText.setTextColor(getResources().getColor(LevelResources.getLevelColor(data.getLevel(), false)));
            gradeText.setTextContent("" + data.getLev());//等级

            // The icon shows only when isLive equals exactly 1 and the host is not
            // AnchorLiveActivity; any other case hides it.
            if (1 == data.getIsLive() && !(activity instanceof AnchorLiveActivity)) {//正在直播
                displayIcon.setVisibility(View.VISIBLE);
            } else {
                displayIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the mark name unless TextUtil.isBlank reports it blank, in which case the nickname is
     * shown.
     */
    private String getDisplayName(ZoneDataEntity user) {
        if (user == null) {
            return "";
        }
        return TextUtil.isBlank(user.getMarkName()) ? user
                .getNickname() : user.getMarkName();
    }
    /**
     * 设置头部背景图
     */
    public void setHeaderImage(String path) {
        // The same path fills the background at default size and the avatar at 100x100.
        ImageLoader.loadImage(headerBgImage, path);
        ImageLoader.loadImageSized(path,userIcon,100,100);
    }

    /**
     * 设置用户名
     */
    public void setUserName(String userName) {
        userNameText.setText(userName);
    }

    /**
     * 设置年龄
     */
    public void setAge(int year, int age, String birthday) {
        // Only age is shown; year and birthday are not read.
        ageText.setText(age + "");
    }

    /**
     * 设置城市
     *
     */
    public void setCity(String city) {
        cityText.setText(city);
    }

    /**
     * 设置性别
     *
     */
    public void setSex(int sex) {
        sexText.setText(sex == 0 ? "美女" : "帅哥");
    }

    /**
     * true shows the diamond row, and false removes it from layout with GONE instead of leaving
     * empty space.
     */
    public void setmDiamondLayoutVisiable(boolean controlVisiable) {
        if (controlVisiable) {
            diamondLayout.setVisibility(VISIBLE);
        } else {
            diamondLayout.setVisibility(GONE);
        }
    }


    public void setDiamondCount(int diamondCount) {
        this.diamondCount.setText(diamondCount + "");
    }

    public void setZhaibiCount(int zhaibiCount) {
        this.zhaibiCount.setText(zhaibiCount + "");
    }

    public void setUserData(ZoneDataEntity data, String url) {
        setData(data, url);
    }

    public void setAvatar(String path) {
        ImageLoader.loadImageSized(path, userIcon, 100, 100);
    }

    public void setFace(String path) {
        setAvatar(path);
    }

    /**
     * Loads into the view passed in, not into headerBgImage.
     */
    public void setHeaderBackground(YzImageView view, String path, int width, int height) {
        ImageLoader.loadImageSized(path, view, width, height);
    }

    public void loadHeaderBackground(YzImageView view, String path, int width, int height) {
        setHeaderBackground(view, path, width, height);
    }

    public void setNickname(String nickname) {
        userNameText.setText(nickname);
    }

    public void setDisplayName(String name) {
        userNameText.setText(name);
    }

    public void setAddress(String address) {
        cityText.setText(address);
    }

    /**
     * constellation is not shown; sex and age are written as in setData.
     */
    public void setSexAndAge(int sex, int age, String constellation) {
        setSex(sex);
        ageText.setText(age + "");
    }

    public void setBasicInfo(int sex, int age, String constellation) {
        setSexAndAge(sex, age, constellation);
    }

    public void setGoldCount(int goldCount) {
        setZhaibiCount(goldCount);
    }

    /**
     * The cast truncates toward zero, e.g. 3.7 becomes 3.
     */
    public void setDiamond(float diamond) {
        setDiamondCount((int) diamond);
    }

    public void setGold(int gold) {
        setZhaibiCount(gold);
    }

    /** 旧版空间：号码、等级、被赞数、心情和经验 */
    public void setIxneTorNum(String num) {
        zhaiNumText.setText(num);
    }

    public void setZoneLevel(int level) {
        gradeText.setTextContent("" + level);
    }

    public void setSupportCount(int count) {
        zhaiQuanCount.setText(count + "");
    }

    /**
     * Only stored and returned through getEmotionContent; no widget here shows it.
     */
    private String emotionContent;

    public void initEmotionContent(String content) {
        emotionContent = content;
    }

    public void setEmotionContent(String content) {
        emotionContent = content;
    }

    /**
     * Null comes back as an empty string.
     */
    public String getEmotionContent() {
        return emotionContent == null ? "" : emotionContent;
    }

    /** 这个头部没有经验条（旧版空间有），经验不显示 */
    public void setmExperienceBarValue(int current, int next) {
    }

    public void setmHeaderTopContentVisiable(boolean visible) {
        // Toggles only the guard layout; the rest of the header is untouched.
        guardLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /** 这个头部没有旧版的心情、装扮和点赞按钮，没有要交给 listener 的点击 */
    public void setBtnClickListener(OnClickListener listener) {
    }
}
