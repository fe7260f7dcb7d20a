/*
 * A tappable row for a followed room, showing its name, last message, time and cover, plus an icon
 * for whether the host is on mic or on video. bindEntity fills the row, formatMessage turns the
 * last message into preview text by message type, and a tap opens the live viewer for the room id
 * stored at bind time. Because rows are reused, any visible state that bindEntity does not reset
 * carries over from the previous bind.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnetor.community.R;
import com.ixnetor.community.entity.netbean.RoomMessageBean;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.activity.ViewerLiveActivity_;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ViewHelper;

public class ZhaiXinAttentionView extends RelativeLayout implements View.OnClickListener {


  private TextView titleView;
  private TextView contentView;
  private TextView timeView;
  private YzImageView houseImageView;
  private YzImageView micGifView;
  private YzImageView videoGifView;
  private View longLineView;
  private View shortLineView;
  /**
   * Kept from the last bindEntity call for the click handler; it stays 0 until a parse succeeds.
   */
  private int roomId;

  public ZhaiXinAttentionView(Context context) {
    super(context);
    initViews();
  }

  public ZhaiXinAttentionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    View.inflate(getContext(), R.layout.view_zhaixin_my_attention, this);
    titleView = (TextView) findViewById(R.id.tv_title);
    contentView = (TextView) findViewById(R.id.tv_content);
    timeView = (TextView) findViewById(R.id.tv_time);
    houseImageView = (YzImageView) findViewById(R.id.yiv_house_img);
    micGifView = (YzImageView) findViewById(R.id.yiv_mic_gif);
    videoGifView = (YzImageView) findViewById(R.id.yiv_video_gif);
    longLineView = findViewById(R.id.v_long_line);
    shortLineView = findViewById(R.id.v_short_line);
    // Both state icons start INVISIBLE and keep their space, so the row does not shift when one
    // appears.
    micGifView.setVisibility(View.INVISIBLE);
    videoGifView.setVisibility(View.INVISIBLE);
    this.setOnClickListener(this);
  }

  public void bindEntity(RoomMessageBean.RoomEntity roomEntity, boolean isShowDivider) {
    if (roomEntity == null) {
      return;
    }
    // A non-numeric roomId is swallowed and leaves the previous value in place, so a tap then
    // opens the room from the last successful bind.
    try {
      roomId = Integer.parseInt(roomEntity.roomId);
    } catch (Exception e) {
      e.printStackTrace();
    }
    titleView.setText(roomEntity.roomName);
    contentView.setText(formatMessage(roomEntity.type, roomEntity.msg, roomEntity.touid, roomEntity
        .atNickname));
    timeView.setText(roomEntity.times);
    ImageLoader.loadImageSized2(ViewHelper.getDownloadUrl(roomEntity.faceimg), houseImageView,
        DensityUtils.dip2px(getContext(), 46), DensityUtils.dip2px(getContext(), 46),
        R.mipmap.icon_placeholder_face);
    // haveMC 0 shows the not-on-mic icon. Otherwise showType 1 shows the mic animation and 2 the
    // video animation; any other showType changes neither icon, leaving the previous state.
    if (roomEntity.haveMC == 0) {//未上麦
      showUpMicState(false);
    } else {//上麦
      if (roomEntity.showType == 1) {
        showUpMicState(true);
      } else if (roomEntity.showType == 2) {
        showVideoState();
      }
    }
    // true shows the long line and hides the short one; false does the reverse. INVISIBLE keeps
    // both lines' space.
    if (isShowDivider) {
      longLineView.setVisibility(View.VISIBLE);
      shortLineView.setVisibility(View.INVISIBLE);
    } else {
      longLineView.setVisibility(View.INVISIBLE);
      shortLineView.setVisibility(View.VISIBLE);
    }
  }

  private void showUpMicState(boolean isOnMic) {
    micGifView.setVisibility(View.VISIBLE);
    videoGifView.setVisibility(View.INVISIBLE);
    if (isOnMic) {
      Glide.with(getContext()).load("file:///android_asset/gf_zhaixin_up_mic.gif")
          .into(micGifView);
    } else {
      micGifView.setImageResource(R.mipmap.icon_not_up_mic);
    }
    // Switching to the mic icon stops a video animation still running from an earlier bind.
    stopVideoAnimation();
  }

  private void showVideoState() {
    micGifView.setVisibility(View.INVISIBLE);
    videoGifView.setVisibility(View.VISIBLE);
    videoGifView.setImageResource(R.drawable.anim_house_zhaixin_video);
    // The cast relies on anim_house_zhaixin_video being an animation-list drawable; start must
    // follow setImageResource so it acts on the new drawable.
    final AnimationDrawable videoAnim = (AnimationDrawable) videoGifView.getDrawable();
    if (videoAnim != null) {
      videoAnim.start();
    }
  }

  private void stopVideoAnimation() {
    final AnimationDrawable videoAnim = (AnimationDrawable) videoGifView.getDrawable();
    if (videoAnim != null && videoAnim.isRunning()) {
      videoAnim.stop();
    }
  }

  @Override
  public void onClick(View v) {
    ViewerLiveActivity_.intent(getContext()).roomId(roomId).start();
  }

  private String formatMessage(int msgType, String message, String touid, String atNickname) {
    String formatMsg = "";
    switch (msgType) {
      case 1:
        String atPerson = "";
        formatMsg = TextUtil.blankToEmpty(message);
        // Any touid other than "0", including null, is treated as an @ message. For message
        // "Tom:hello" with atNickname "Amy", messages[0] is "Tom", every "Tom:" is removed from
        // the text, and the result is "Tom:@Amyhello".
        if (!"0".equals(touid)) {//@人
          String[] messages = formatMsg.split(":");
          if (messages != null && messages.length >= 1) {
            atPerson = "@" + atNickname;
            formatMsg = messages[0] + ":" + atPerson + formatMsg
                .replace(messages[0] + ":", "");
          }
        }
        break;
      // Type 3 returns the empty string; type 2 also returns it when the message is blank.
      case 3:// 类型3不显示内容
        break;
      case 11:
        formatMsg = "[图片]";
        break;
      case 4:
      case 5:
      case 6:
        formatMsg = "[红包]" + TextUtil.blankToEmpty(message);
        break;
      case 12:
        formatMsg = "[系统通知]";
        break;
      case 10://口令红包
        formatMsg = "[口令红包]" + TextUtil.blankToEmpty(message);
        break;
      case 2:
        if (TextUtil.isNotBlank(message)) {
          formatMsg = "[表情]";
        }
        break;
      // Unknown types fall back to a generic label instead of the raw text.
      default:
        formatMsg = "[包房消息]";
        break;
    }
    return formatMsg;
  }
}
