/*
 * A conversation-list row: head image with a level ring and official icon, title, subtitle with a
 * draft marker, time, unread badge, an acquaintance label and a mic/video state icon. bindItem
 * picks the head and styling from the message type, and the older setFaceImg entry also reaches
 * it; the set* methods fill the text parts. Because rows are recycled, bindItem and the subtitle
 * setters reset their own styling first, so a previous row's look does not remain.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnetor.community.R;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.helper.LevelResources;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.TimeUtils;
import com.ixnetor.community.utils.ViewHelper;
import com.ixnetor.community.utils.ViewStyler;

public class ZhaiXinListItemView extends LinearLayout {

    private YzImageView headView;
    private AcqLabelView acqLabel;
    private TextView titleView;
    private TextView subtitleView;
    private TextView timeView;
    private BadgeView unreadBadge;
    private LinearLayout firstRowLayout;
    private YzImageView upMicGifView;
    private YzImageView videoView;
    private RichBgWithIconView iconView;

    public ZhaiXinListItemView(Context context) {
        this(context, null);
    }

    public ZhaiXinListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_zhaixin_list_item, this);
        headView = (YzImageView) findViewById(R.id.head_view);
        acqLabel = (AcqLabelView) findViewById(R.id.view_acq_label);
        titleView = (TextView) findViewById(R.id.tv_title);
        upMicGifView = (YzImageView) findViewById(R.id.yiv_up_mic_gif);
        videoView = (YzImageView) findViewById(R.id.yiv_video);
        subtitleView = (TextView) findViewById(R.id.tv_subtitle);
        timeView = (TextView) findViewById(R.id.tv_time);
        firstRowLayout = (LinearLayout) findViewById(R.id.ll_first_row);
        iconView = (RichBgWithIconView) findViewById(R.id.rich_bg_with_icon);

        // 未读数徽标
        unreadBadge = new BadgeView(getContext());
        unreadBadge.setTargetView(firstRowLayout);
        unreadBadge.setBadgeGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);

        // Starting state: no label, empty subtitle, no unread count, time visible and a plain icon
        // background.
        setViewAcqLabelVisibility(GONE);
        setSubtitle(null, null);
        setUnread(0);
        setTimeVisibility(VISIBLE);
        iconView.setLevelBackground(0, false);
    }

    public void bindItem(int msgType, String faceImg, int sysDefaultHead, int level, int sex) {
        // Title color, ring and official icon are reset before the switch, so only the cases below
        // reapply them.
        titleView.setTextColor(getResources().getColor(R.color.black));
        setIconBackground(0, false);
        setGfIcon(0);
        switch (msgType) {
            // Types 14, 20 and 21 use fixed built-in heads with the official icon and no level
            // ring.
            case 14:// 系统消息
                ImageLoader.loadResourceImage(headView, R.mipmap.icon_sys_msg);
                setGfIcon(R.mipmap.icon_gf);
                break;
            case 20:// 系统通知
                ImageLoader.loadResourceImage(headView, R.mipmap.icon_sys_notify);
                setGfIcon(R.mipmap.icon_gf);
                break;
            case 21:// 客服消息
                ImageLoader.loadResourceImage(headView, R.mipmap.icon_my_customer);
                setGfIcon(R.mipmap.icon_gf);
                break;
            // Types 0, 1, 9, 10, 11 and 22 load the user's thumbnail with sysDefaultHead as
            // fallback, and color both the ring and the title by level.
            case 0:
            case 1:
            case 9:
            case 10:
            case 11:
            case 22:
                Logger.logInfo("---------faceImg--------- = " + faceImg);
                ImageLoader.loadThumbnail(headView, ViewHelper.getThumbnailUrl(faceImg), sysDefaultHead);
                setIconBackground(level, true);
                titleView.setTextColor(getResources().getColor(LevelResources.getLevelColor(level, true)));
                break;
            // Types 17 and 16 use fixed heads without the official icon.
            case 17:// 感谢朋友
                ImageLoader.loadResourceImage(headView, R.mipmap.icon_thank_friend);
                break;
            case 16:// 我的成长
                ImageLoader.loadResourceImage(headView, R.mipmap.icon_my_grow_up);
                break;
            // Any other type loads the thumbnail with -1 as the fallback argument.
            default:
                ImageLoader.loadThumbnail(headView, ViewHelper.getThumbnailUrl(faceImg), -1);
                break;
        }
    }

    public void loadHeadImage(String headUrl, int sysDefaultHead) {
        ImageLoader.loadThumbnail(headView, ViewHelper.getThumbnailUrl(headUrl), sysDefaultHead);
    }

    public void setTitle(String title) {
        // A title wider than 12 display units is cut to 12 and gets "..." appended; a null or
        // empty title skips the check and shows as empty.
        if(!TextUtils.isEmpty(title) && TextUtil.displayWidth(title) > 12){
            title = TextUtil.truncateToWidth(title, 12) + "...";
        }
        titleView.setText(TextUtil.blankToEmpty(title));
    }

    public void setSubtitle(String clickContentDraft, String subtitle) {
        // Drawables are cleared first so a draft icon from an earlier bind does not stay on a row
        // without a draft.
        ViewStyler.clearDrawables(subtitleView);
        // A non-empty draft takes precedence over the subtitle and gets the draft icon on its
        // left.
        if (TextUtils.isEmpty(clickContentDraft)) {
            subtitleView.setText(TextUtil.blankToEmpty(subtitle));
        } else {
            subtitleView.setText(clickContentDraft);
            ViewStyler.setDrawableLeft(subtitleView, R.mipmap.icon_draft);
        }
    }

    /**
     * Text and draft handling match setSubtitle; sendStatus may be null, and no value of it
     * changes the output.
     */
    public void setSubtitleWithSendStatus(Integer sendStatus, String clickContentDraft, String subtitle) {
        ViewStyler.clearDrawables(subtitleView);
        if (TextUtils.isEmpty(clickContentDraft)) {
            subtitleView.setText(TextUtil.blankToEmpty(subtitle));
            if (sendStatus != null) {
                switch (sendStatus) {
                    case 1:
                        break;
                    case 2:
                        break;
                    default:
                        break;
                }
            }
        } else {
            subtitleView.setText(clickContentDraft);
            ViewStyler.setDrawableLeft(subtitleView, R.mipmap.icon_draft);
        }
    }

    /**
     * Shows the mic icon in the slot the video icon leaves, then stops any video animation still
     * running from an earlier bind.
     */
    public void showUpMicState(boolean isOnMic) {
        upMicGifView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.INVISIBLE);
        if (isOnMic) {
            Glide.with(getContext()).load("file:///android_asset/gf_zhaixin_up_mic.gif").into(upMicGifView);// 上麦
        } else {
            upMicGifView.setImageResource(R.mipmap.icon_not_up_mic);// 没上麦图标
        }
        stopVideoAnimation();
    }

    private void stopVideoAnimation() {
        final AnimationDrawable videoAnim = (AnimationDrawable) videoView.getDrawable();
        if (videoAnim != null && videoAnim.isRunning()) {
            videoAnim.stop();
        }
    }

    public void showVideoState() {
        upMicGifView.setVisibility(View.INVISIBLE);
        videoView.setVisibility(View.VISIBLE);
        videoView.setImageResource(R.drawable.anim_house_zhaixin_video);// 播放视频动画图标
        // The cast assumes anim_house_zhaixin_video is an animation-list; start is called after
        // setImageResource so the new drawable runs.
        final AnimationDrawable videoAnim = (AnimationDrawable) videoView.getDrawable();
        if (videoAnim != null) {
            videoAnim.start();
        }
    }

    public void hideVideoAndMic() {
        upMicGifView.setVisibility(View.INVISIBLE);
        videoView.setVisibility(View.INVISIBLE);
    }

    public void setAcqLable(String ranking) {
        acqLabel.setAcqLabelText(ranking);
        // Each call picks a new random label color.
        acqLabel.randomizeColor();
    }

    public void setUnread(int unread) {
        // 0 is the count the row starts with.
        unreadBadge.setBadgeCount(unread);
    }

    public void setOnBadgeViewClickListener(OnClickListener listener) {
        unreadBadge.setOnClickListener(listener);
    }

    public void setTime(long updateTime) {
        // updateTime goes unchanged to TimeUtils.formatTime.
        String timeDefaultText = TimeUtils.formatTime(updateTime);
        timeView.setText(timeDefaultText);
    }

    /** 旧列表的绑定入口 */
    public void setContent(int imgType, String draft, String content) {
        setSubtitle(draft, content);
    }

    public void setFaceImg(int chatType, String faceImg, int sex) {
        // Passes sex both as the fallback-head argument and as sex, with level 0, into bindItem.
        bindItem(chatType, faceImg, sex, 0, sex);
    }

    public void setHot(int chatType, int hot) {
        bindExtra(0, hot, null);
    }

    public void setSexAgeAndConstellation(int sex, int age, String constellation) {
        setSexAgeAndConstellationVisibility(VISIBLE);
    }

  public void bindExtra(int ring, int ranking, String specialTag) {
  }

  public void setSexAgeAndConstellationVisibility(int visibility) {
  }

    public void setTimeVisibility(int visibility) {
        timeView.setVisibility(visibility);
    }

    public void setViewAcqLabelVisibility(int visibility) {
        acqLabel.setVisibility(visibility);
    }

    public void setIconBackground(int level, boolean isFullVersion) {
        iconView.setLevelBackground(level, isFullVersion);
    }

    /**
     * bindItem passes 0 here to clear the official icon.
     */
    public void setGfIcon(int resId) {
        iconView.setIconRes(resId);
    }

}
