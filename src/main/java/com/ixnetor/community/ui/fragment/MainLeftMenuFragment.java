/*
 * Fills the menu with the session user's nickname, level, uid, diamond and gold counts, face and a
 * blurred copy of the face, and opens the matching activity for each menu item clicked. Event bus
 * registration happens after injection, and initUserInfo reads UserSession once the views are
 * bound. Event handlers then reload the face or the nickname after profile edits, and resync
 * balances, badge and nickname on account event 603. Tapping the uid copies it to the clipboard
 * and starts YzService with a startup action.
 */
package com.ixnetor.community.ui.fragment;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.eventbus.EditInfoEvent;
import com.ixnetor.community.entity.eventbus.UpdateAccountEvent;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.helper.UserSyncHelper;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.helper.LevelResources;
import com.ixnetor.community.service.YzService;
import com.ixnetor.community.ui.activity.SettingActivity_;
import com.ixnetor.community.ui.activity.SingleChatActivity_;
import com.ixnetor.community.ui.activity.TaskRoomActivity_;
import com.ixnetor.community.ui.activity.BuyOrangeDiamondActivity_;
import com.ixnetor.community.ui.activity.zone.MyWalletActivity_;
import com.ixnetor.community.ui.activity.account.MyIncomeActivity_;
import com.ixnetor.community.ui.activity.zone.MyZoneHomePageFragmeActivity_;
import com.ixnetor.community.ui.view.CircleTextView;
import com.ixnetor.community.ui.view.RichBgWithIconView;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.ViewHelper;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.BitmapUtils;
import com.ixnetor.community.utils.Logger;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_main_left_menu_new)
public class MainLeftMenuFragment extends BaseFragment {

    @ViewById
    TextView nicknameView, uidView;
    @ViewById(R.id.diamond_count_tv)
    protected TextView diamondView;
    @ViewById(R.id.coin_count_tv)
    protected TextView goldView;
    @ViewById
    YzImageView faceView, faceBlurView;
    @ViewById
    CircleTextView levelView;
    @ViewById
    RichBgWithIconView levelBadgeView;
    /**
     * Snapshot of the session user, taken in initUserInfo and replaced after a resync; copyUid
     * reads it.
     */
    private SyncMeResp.UserEntity user;

    @AfterViews
    void initUserInfo() {
        user = UserSession.getUser();
        // With no session user, every view keeps its layout default.
        if (user != null) {
            nicknameView.setText(user.nickname);
            // The nickname colour is picked from the user's level.
            nicknameView.setTextColor(getResColor(LevelResources.getLevelColor(user.level, false)));
            levelView.setTextContent("" + user.lev);
            uidView.setText("寨号：" + user.uid);
            diamondView.setText("" + UserSession.getDiamond());
            goldView.setText("" + UserSession.getGold());
            loadBlurFace(user.face);
            // The sharp face is loaded at 80dp square, with the user's sex passed along to
            // ImageLoader.
            ImageLoader.loadImageSized(ViewHelper.getDownloadUrl(UserSession.getUser().face), faceView, UserSession.getUser().sex, DensityUtils.dpToPx(getActivity(), 80f), DensityUtils.dpToPx(getActivity(), 80f));
            levelBadgeView.setLevel(user.level, false);
        }
    }

    private void loadBlurFace(String faceUrl) {
        // Asks Glide for the image decoded at only 10 by 5 pixels; it is later stretched to the
        // view's size and blurred.
        Glide.with(activity).load(ViewHelper.getDownloadUrl(faceUrl)).into(new SimpleTarget<GlideDrawable>(10, 5) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> arg1) {
                // Posted to the view's queue so scaling uses the view's measured size. A null
                // result at any step stops the chain and leaves the previous image shown.
                faceBlurView.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                        if (bitmap != null) {
                            bitmap = BitmapUtils.zoomBitmap(bitmap, faceBlurView.getMeasuredWidth(), faceBlurView.getMeasuredHeight());
                            if (bitmap != null) {
                                bitmap = BitmapUtils.blurBitmap(bitmap, 100);
                                if (bitmap != null) {
                                    faceBlurView.setImageBitmap(bitmap);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    @AfterInject
    void init() {
        // Registration runs at injection time, which comes before the @AfterViews binding.
        registerEventBus();
    }

    /**
     * A face edit reloads both face images, a nickname edit only updates the text, and other edit
     * types are ignored.
     */
    public void onEventMainThread(EditInfoEvent event) {
        Logger.logInfo("MainLeftMenuFragment---onEventMainThread---:" + event.eventType);
        switch (event.eventType) {
            case EditInfoEvent.EIDT_USER_FACE_EVENT:
                ImageLoader.loadImageSized(ViewHelper.getDownloadUrl(UserSession.getUser().face), faceView, UserSession.getUser().sex, DensityUtils.dpToPx(getActivity(), 80f), DensityUtils.dpToPx(getActivity(), 80f));
                loadBlurFace(UserSession.getUser().face);
                break;
            case EditInfoEvent.EIDT_USER_NICKNAME_EVENT:
                nicknameView.setText(UserSession.getUser().nickname);
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(UpdateAccountEvent event) {
        switch (event.eventType) {
            // Event 603 resyncs the user from the server. On success, balances, badge, nickname
            // and its colour are rewritten from UserSession, unless the activity is already
            // destroyed.
            case 603:
                UserSyncHelper.syncSelfInfo(new UserSyncHelper.SelfUserCallback() {
                    @Override
                    public void onSyncFailed(int code, String message) {

                    }

                    @Override
                    public void onSelfSynced(SyncMeResp.UserEntity user) {
                        MainLeftMenuFragment.this.user = UserSession.getUser();
                        if (MainLeftMenuFragment.this.user != null && !getBaseActivity().isDestroy()) {
                            diamondView.setText("" + MainLeftMenuFragment.this.user.diamond);
                            goldView.setText("" + MainLeftMenuFragment.this.user.gold);
                            levelBadgeView.setLevel(MainLeftMenuFragment.this.user.level, false);
                            nicknameView.setText(MainLeftMenuFragment.this.user.nickname);
                            nicknameView.setTextColor(getResColor(LevelResources.getLevelColor(MainLeftMenuFragment.this.user.level,false)));
                        }
                    }
                });
                break;
        }
    }

    @Click({R.id.rl_top, R.id.ll_my_zone, R.id.yiv_userface, R.id.ll_my_diamond, R.id.ll_my_recharge, R.id.ll_my_task, R.id.ll_my_earn, R.id.ll_my_service, R.id.tv_setting})
    void onItemClick(View view) {
        // The header area, the face and the zone item all open the same zone page.
        switch (view.getId()) {
            case R.id.rl_top:
            case R.id.yiv_userface:
            case R.id.ll_my_zone:
                MyZoneHomePageFragmeActivity_.intent(getContext()).start();
                break;
            case R.id.ll_my_diamond:    // 我的钻石
                MyWalletActivity_.intent(getContext()).start();
                break;
            case R.id.ll_my_recharge:
                BuyOrangeDiamondActivity_.intent(getContext()).start();
                break;
            case R.id.ll_my_earn:   // 我的收益
                MyIncomeActivity_.intent(getContext()).start();
                break;
            case R.id.ll_my_task:   // 日常任务
                TaskRoomActivity_.intent(getContext()).start();
                break;
            case R.id.ll_my_service:
                SingleChatActivity_.intent(getContext()).uid("1000").start();
                break;
            case R.id.tv_setting:
                SettingActivity_.intent(getContext()).start();
                break;
        }
    }

    /**
     * ClipboardManager.setPrimaryClip and ClipData need API level 11.
     */
    @TargetApi(11)
    @Click(R.id.uid_tv)
    void copyUid() {
        if (user != null) {
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The uid is copied as plain text with a null label.
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, "" + user.uid));
            ToastUtil.showToast("复制寨号成功");
        }
        // This sits outside the user check, so the service is started on every tap, even when no
        // user is loaded.
        Intent intent = new Intent(getContext(), YzService.class);
        intent.setAction("com.ixnetor.community.service.STARTUP_MUSIC");
        getContext().startService(intent);
    }

}
