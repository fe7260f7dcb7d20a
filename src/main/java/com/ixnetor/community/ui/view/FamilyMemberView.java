/*
 * Grid cell for one family member in a live room. bindMember fills in the face, nickname, level
 * and the boss or live badge from a RoomFamilyMemberEntity.UserEntity, and keeps that member and
 * the room result. A later tap branches on the stored member's live flag and on the type of the
 * hosting activity. It then switches rooms, offers to start a stream, or opens a profile dialog.
 * setLive and setEnterRoomResult can change that stored state between bind and tap.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.im.room.EnterRoomResult;
import com.ixnetor.community.entity.room.RoomFamilyMemberEntity;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.helper.LevelResources;
import com.ixnetor.community.helper.UserProfileHelper;
import com.ixnetor.community.ui.activity.AnchorLiveActivity;
import com.ixnetor.community.ui.activity.LiveProtocolActivity_;
import com.ixnetor.community.ui.activity.ShareAndStartLiveActivity_;
import com.ixnetor.community.ui.activity.ViewerLiveActivity;
import com.ixnetor.community.ui.activity.ViewerLiveActivity_;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.SharedPrefs;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.ViewHelper;

public class FamilyMemberView extends BaseCommonItemView {
    private YzImageView bossLogo;//队长标识
    private YzImageView liveLogo;//正在直播标识
    private YzImageView memberFace;//头像
    private YzTextView nameText;//昵称
    private CircleTextView levelText;//等级
    private RichBgWithIconView richBg;//vip icon
    private RoomFamilyMemberEntity.UserEntity member;
    /**
     * Copied from member.uid on each non-null bind. setUid can overwrite it without touching
     * member, and onClick reads member.uid rather than this field.
     */
    private int uid;//用户ID
    private EnterRoomResult enterRoomResult;
    /**
     * Kept so the cancel button's listener can dismiss the dialog it belongs to.
     */
    private LayoutDialog dialog;

    public FamilyMemberView(Context context) {
        super(context);
    }

    public FamilyMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_family_member;
    }

    @Override
    public void initViews() {
        bossLogo = (YzImageView) findViewById(R.id.yiv_family_boss_logo);
        liveLogo = (YzImageView) findViewById(R.id.yiv_family_live_logo);
        memberFace = (YzImageView) findViewById(R.id.yiv_family_member_face);
        nameText = (YzTextView) findViewById(R.id.ytv_family_member_name);
        levelText = (CircleTextView) findViewById(R.id.ytv_family_member_level);
        richBg = (RichBgWithIconView) findViewById(R.id.rich_bg_with_icon);
        initListener();
    }

    public void bindMember(Object object, boolean isOwn, EnterRoomResult enterRoomResult) {

        // A null object leaves every child view and the stored member from the previous bind in
        // place.
        if (object != null) {
            this.enterRoomResult = enterRoomResult;
            member = (RoomFamilyMemberEntity.UserEntity) object;
            uid = member.uid;
            richBg.setFaceBgAndLevelIconByLevel(member.level);

            ImageLoader.loadImageSized(ViewHelper.getDownloadUrl(member.face), memberFace, DensityUtils.dp2px(getContext(), 66.0F),
                    DensityUtils.dp2px(getContext(), 66.0F));
            nameText.setVisibility(View.VISIBLE);
            String name = member.nickname;
            nameText.setText(name);
            // The nickname color and the face background follow member.level, while the small
            // level label shows member.lev, a separate field.
            nameText.setTextColor(getContext().getResources().getColor(LevelResources.getLevelColor(member.level, false)));
            levelText.setVisibility(View.VISIBLE);
            levelText.setTextContent("" + member.lev);
            // When isOwn is true the badges are not touched, so they keep the visibility the
            // layout or an earlier bind gave them. Boss wins over live: a member with boss 1 and
            // live 1 shows only the boss badge.
            if (!isOwn) {
                if (member.boss == 1) {
                    bossLogo.setVisibility(VISIBLE);
                    liveLogo.setVisibility(View.INVISIBLE);
                } else if (member.live == 1) {
                    liveLogo.setVisibility(VISIBLE);
                    bossLogo.setVisibility(View.INVISIBLE);
                    // The live badge's background must be an AnimationDrawable or this cast
                    // throws. Starting it only when not running avoids restarting the animation on
                    // rebinds.
                    AnimationDrawable animationDrawable = (AnimationDrawable) liveLogo.getBackground();
                    if (!animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }
                } else {
                    liveLogo.setVisibility(View.INVISIBLE);
                    bossLogo.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (member != null) {
            if (member.live == 1) {
                // Nothing happens for a live member who is the current user, or whose uid equals
                // the room already open here. Room ids are member uids, as the roomId(member.uid)
                // jump below shows.
                if (member.uid != UserSession.getCurrentUid() &&
                        (enterRoomResult == null || member.uid != enterRoomResult.roomId)) {
                    //观众界面 直接跳转到主播的直播页面; 主播界面 提示先结束直播再看
                    if (getContext() instanceof ViewerLiveActivity) {
                        // Only a viewer screen jumps to the member's room. An anchor screen only
                        // toasts, because the anchor must end their own stream first.
                        // His live takes the place of this one: this screen leaves its room
                        // (10001) and closes before his live is started to enter his room.
                        ((ViewerLiveActivity) getContext()).close(false);
                        ViewerLiveActivity_.intent(getContext()).roomId(member.uid).start();
                    } else if (getContext() instanceof AnchorLiveActivity) {
                        ToastUtil.showToast("当前正在直播，请结束当前直播再围观");
                    }
                }
            } else {
                // Without an enterRoomResult, tapping a member who is not live does nothing, since
                // the profile dialog needs the room id.
                if (enterRoomResult != null) {
                    if (member.uid == UserSession.getCurrentUid()) {
                        // Tapping yourself while not live asks whether to start a stream. The
                        // first listener only dismisses the dialog.
                        dialog = DialogUtils.showCancelConfirmDialog((BaseActivity) getContext(), getResources().getString(R.string.tips_sure_to_start_live),
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                }, new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only from the viewer screen does the confirm leave the
                                        // current room (10001) and close it before starting a live
                                        // stream. From any other screen the confirm does nothing.
                                        if (getContext() instanceof ViewerLiveActivity) {
                                            ((ViewerLiveActivity) getContext()).close(false);
                                            startLive();
                                        }
                                    }
                                });
                    } else {
                        // 显示 用户资料
                        UserProfileHelper.getInstance().showUserProfileDialog((BaseActivity) getContext(), "" + member.uid, enterRoomResult.roomId);
                    }
                }
            }
        }
    }

    public void setEnterRoomResult(EnterRoomResult enterRoomResult) {
        this.enterRoomResult = enterRoomResult;
    }

    /**
     * Only updates the stored member for the next tap; the badges are not redrawn until bindMember
     * runs again. Does nothing before the first non-null bind.
     */
    public void setLive(int isLive) {
        if (member != null)
            member.live = isLive;
    }

    protected void startLive() {
        // The flag defaults to true, so a user with no stored value goes to the protocol screen.
        // This method never writes the flag.
        boolean first = SharedPrefs.getSharedBoolean("isFirstTimeToLive", true);
        if (first)
            LiveProtocolActivity_.intent(getContext()).start();
        else
            ShareAndStartLiveActivity_.intent(getContext()).start();
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
