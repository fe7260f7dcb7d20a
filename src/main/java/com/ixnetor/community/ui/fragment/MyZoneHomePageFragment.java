/*
 * Shows the signed-in user's own zone page. Once views exist it fetches the zone data and fills
 * the header, the balances and a photo wall, and the user can upload, preview, delete or set
 * photos as the avatar. The wall is driven by tagList, which starts with a fixed placeholder;
 * later entries are server paths with the image prefix added, and every edit changes that list and
 * passes it back to personalInfoView. A static flag stops a second home-page load while one is
 * pending. EventBus events from other screens update the avatar, the profile fields, the album and
 * the balances.
 */
package com.ixnetor.community.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.entity.eventbus.EditInfoEvent;
import com.ixnetor.community.entity.eventbus.GiftSellEvent;
import com.ixnetor.community.entity.eventbus.RoomEvent;
import com.ixnetor.community.entity.eventbus.UpdateAccountEvent;
import com.ixnetor.community.entity.eventbus.UpdateZoneAlbumEvent;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.entity.zone.MyZoneHamePageDataEntity;
import com.ixnetor.community.entity.zone.ZoneDataEntity;
import com.ixnetor.community.entity.zone.ZoneHomeDataEntity;
import com.ixnetor.community.entity.zone.ZoneUpLoadPicEntity;
import com.ixnetor.community.ui.adapter.PhotoWallAdapter;
import com.ixnetor.community.ui.activity.MainActivity;
import com.ixnetor.community.ui.activity.TakePhotoActivity_;
import com.ixnetor.community.ui.activity.rank_list.CharmActivity_;
import com.ixnetor.community.ui.activity.rank_list.LiveWatchingRankActvitiy_;
import com.ixnetor.community.ui.activity.rank_list.OnLineLevelRankActivity_;
import com.ixnetor.community.ui.activity.rank_list.RichIndexListActivity_;
import com.ixnetor.community.ui.activity.zone.MyZoneEditInfoActivity_;
import com.ixnetor.community.ui.activity.zone.MyZoneHomePageFragmeActivity;
import com.ixnetor.community.ui.activity.zone.ZoneCareRoomFragmentContainerActivity_;
import com.ixnetor.community.ui.activity.zone.ZoneFenSIListActivity_;
import com.ixnetor.community.ui.activity.zone.ZonePreViewAct_;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.LayoutDialog;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.AppUtils;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.BitmapUtils;
import com.ixnetor.community.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;

@EFragment(R.layout.fragment_my_zone_home_page)
public class MyZoneHomePageFragment extends BaseZoneHomePageFragment implements PhotoWallAdapter.OnTakePhotoListener,
        PhotoWallAdapter.OnPhotoClickListener {
    /**
     * Static, so every instance of this fragment shares it. It is true when a new load may start:
     * loadHomePageData sets it false before sending, and both of its callbacks set it true again.
     */
    private static boolean needsHomePageRefresh = true;

    /**
     * Called through onViewChanged in MyZoneHomePageFragment_, after the views are bound. The
     * views must be set up before any load, because bindHomeData writes into them. If another
     * instance has a load pending, no new request is sent here.
     */
    @AfterViews
    protected void initAfterViews() {
        initZoneViews();
        visible = true;
        if (needsHomePageRefresh) {
            Logger.logInfo("------MyZoneHomePageFragment-------onCreate");
            loadHomePageData();
        }
    }

    /**
     * The result is bound on the main thread. The failure paths only show a toast, so the views
     * already on screen stay as they were.
     */
    protected void loadHomePageData() {
        MainThreadCallback<MyZoneHamePageDataEntity> callback = new MainThreadCallback<MyZoneHamePageDataEntity>() {
            @Override
            public void onSuccessUi(MyZoneHamePageDataEntity entity) {
                needsHomePageRefresh = true;
                Logger.logInfo("------MyZoneHomePageFragment-------refreshHomePageData");
                // A request can complete and still carry a server-side error; toastDetail reports
                // that error instead of binding.
                if (entity.httpRequestSuccess()) {
                    bindHomeData(entity);
                } else {
                    entity.toastDetail();
                }
            }

            @Override
            public void onFailureUi() {
                Toast.makeText(activity, "获取数据失败!!", Toast.LENGTH_SHORT).show();
                needsHomePageRefresh = true;
            }
        };
        // Cleared before sending so that a show event during the request does not start a
        // duplicate request.
        needsHomePageRefresh = false;
        ApiRequests.getMyZoneData(callback);
    }

    /**
     * Runs in onCreate of MyZoneHomePageFragment_, before any view exists. It only prepares data
     * and registers the onEventMainThread handlers below.
     */
    @AfterInject
    void loadDataAfterInject() {
        initData();
        registerEventBus();
    }

    /**
     * Server image paths are kept without this prefix. It is added for display and stripped again
     * before a path goes back to the server for an avatar or delete request.
     */
    private static final String IMAGE_URL_PREFIX = "http://down.media.example/comm";
    /**
     * Placeholder kept at the head of tagList. onPhotoClick drops it before preview, so wall
     * positions are one higher than album positions.
     */
    private final String defaultHeadUrl = "res://com.ixnetor.community/2130837710";
    /**
     * Added to the stripped path in the avatar request only; the face saved in the session has no
     * suffix.
     */
    private final String miniImageSuffix = "_mini";


    /**
     * Builds the pull-to-zoom header. A separate zoom image view is inflated and handed to
     * scrollView together with the header and content views. The header is made a square one
     * screen-width wide; for example, a 1080 px screen gives a 1080 x 1080 header.
     */
    @Override
    public void initZoneViews() {
        super.initZoneViews();
        View view = LayoutInflater.from(activity).inflate(R.layout.pull_zoom_view, null, false);
        headerImage = (YzImageView) view.findViewById(R.id.zone_pull_zoom_view);
        scrollView.setHeaderView(headerView);
        scrollView.setZoomView(view);
        scrollView.setScrollContentView(contentView);
        int screenWidth = ScreenUtils.getScreenWidth((Context) activity);
        LinearLayout.LayoutParams headLps = new LinearLayout.LayoutParams(screenWidth, screenWidth);
        scrollView.setHeaderLayoutParams(headLps);
        // This fragment receives both photo taps and add-photo taps through the PhotoWallAdapter
        // listener interfaces.
        personalInfoView.setmPhotoRvItemClickListener(this);
        personalInfoView.setmAddPhotoClickListener(this);
        // Until bindHomeData replaces the list, the wall shows only the placeholder.
        tagList.add(defaultHeadUrl);
        personalInfoView.setPhotos(tagList, true);
        ((TextView) titleBar.getRightView()).setTextColor(getResources().getColor(R.color
                .white));

        RelativeLayout.LayoutParams layoutParams = null;
        // The back button is shown only when the fragment sits in its own container activity.
        if (!(getActivity() instanceof MyZoneHomePageFragmeActivity)) {
            titleBar.getLeftView().setVisibility(View.GONE);

        }
        layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        RelativeLayout.LayoutParams statusLayout = (RelativeLayout.LayoutParams) statusBarLayout.getLayoutParams();
        // The status bar spacer gets the system status bar height and starts fully transparent.
        statusLayout.height = AppUtils.getStatusBarHeight(getContext());
        statusBarLayout.getBackground().setAlpha(0);
        // Inside MainActivity the spacer is removed. Elsewhere the title bar gets a top margin of
        // the status bar height instead.
        if (activity instanceof MainActivity) {
            statusBarLayout.setVisibility(View.GONE);
        } else {
            layoutParams.setMargins(0, AppUtils.getStatusBarHeight(getContext()), 0, 0);
        }
    }

    /**
     * Rebuilds tagList as the placeholder followed by each server path with the prefix added. For
     * example, imgs ["/a.jpg"] becomes [placeholder, prefix + "/a.jpg"]; an empty imgs list leaves
     * only the placeholder. The diamond count is cast to int before the balance update.
     */
    @Override
    protected void bindHomeData(ZoneHomeDataEntity homeUserDataEntity) {
        super.bindHomeData(homeUserDataEntity);
        ZoneDataEntity zoneDataEntity = homeUserDataEntity.getData();
        updateBalance(zoneDataEntity.getGold(), (int) zoneDataEntity.getDiamond());
        List<String> imgs = zoneDataEntity.getImgs();
        tagList.clear();
        tagList.add(defaultHeadUrl);
        for (int i = 0; i < imgs.size(); i++) {
            tagList.add(IMAGE_URL_PREFIX + (imgs.get(i)));
        }
        personalInfoView.setPhotos(tagList, true);

        // The edit-info button is wired only after data has been bound, so it does nothing before
        // the first successful load.
        titleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyZoneEditInfoActivity_.intent(activity).start();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Showing the fragment again, for example on a tab switch, reloads the data unless a load is
     * already pending.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {// hidden==false，表示显示状态
            if (needsHomePageRefresh) {
                loadHomePageData();
            }
        }
    }

    /**
     * Sends taps on the stat rows to their rank or list screens. The level, followed-rooms and fan
     * screens receive the session user's level or uid, with the uid passed as a string.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.level_layout:
                //在线等级规格
                OnLineLevelRankActivity_.intent(getContext()).level(UserSession.getLevel()).start();
                break;
            case R.id.care_about_layout:
                //与我关注房间
                ZoneCareRoomFragmentContainerActivity_.intent(getContext()).uid(UserSession.getUser().uid + "").start();
                break;
            case R.id.zhaiyou_layout:
                //粉丝列表
                ZoneFenSIListActivity_.intent(getContext()).uid(UserSession.getUser().uid + "").start();
                break;
            case R.id.live_layout:
                //直播时长
                LiveWatchingRankActvitiy_.intent(getContext()).start();
                break;
            case R.id.rich_man_factor:
                RichIndexListActivity_.intent(getContext()).start();
                break;
            case R.id.zone_charm_count_item:
                CharmActivity_.intent(getContext()).start();
            default:
                break;
        }
    }

    /**
     * 获取设备图片
     */
    private static final int REQUIRET_CAMERA = 16;
    /**
     * Request code for the system gallery picker started in onTakePhotoClick.
     */
    private static final int REQUIRET_ALBUM = 17;
    /**
     * Handled by onGetCoinResult, which MyZoneHomePageFragment_ calls for this code after this
     * class's onActivityResult has run.
     */
    private static final int REQUIRE_COIN_FROM_FRAGMENET_MICOIN = 19;

    /**
     * The album and request-18 branches run only for RESULT_OK. Result code 100 skips them, and
     * any other result returns at once. The camera branch after the first switch runs for both
     * RESULT_OK and 100.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUIRET_ALBUM:
                        // Compresses the picked image into a new file. A null result means the
                        // image could not be found or compressed, and nothing is uploaded.
                        String url = getPickedImagePath(data);
                        if (url == null) {
                            ToastUtil.showToast("图片上传失败!!");
                            break;
                        }
                        // tag keeps the compressed local file so that the upload callback can
                        // delete it when the upload ends.
                        uploadCallback.tag = url;
                        loadingDialog = DialogUtils.showLoadingDialog(activity, getResources().getString(R.string
                                .loading_pic));
                        ApiRequests.uploadZonePics(new String[]{url}, uploadCallback);
                        break;
                    case 18:
                        // Balances are reloaded only when the returning screen reports isSell as
                        // true.
                        if (data != null && data.getBooleanExtra("isSell", false)) {
                            refreshAssets();
                        }
                        break;
                }
                break;
            case 100:
                break;
            default:
                return;
        }

        switch (requestCode) {
            case REQUIRET_CAMERA:
                // The camera screen returns the file path of the captured photo in the RESULT
                // extra.
                String path = data.getStringExtra("RESULT");
                uploadLocalImage(path);
                break;
        }
    }

    /**
     * readCompressedImage deletes the original capture once it is compressed. After that, only the
     * compressed copy is left, for uploadCallback to remove.
     */
    public void uploadLocalImage(String path) {
        String url = readCompressedImage(new File(path));
        if (url == null) {
            ToastUtil.showToast("图片上传失败!!");
            return;
        }
        uploadCallback.tag = url;
        loadingDialog = DialogUtils.showLoadingDialog(activity, getResources().getString(R.string
                .loading_pic));

        ApiRequests.uploadZonePics(new String[]{url}, uploadCallback);

    }

    /**
     * Fetches the zone data again only to update the gold and diamond counts in the header. Unlike
     * loadHomePageData, it leaves needsHomePageRefresh and the photo wall alone and ignores
     * failures.
     */
    private void refreshAssets() {
        MainThreadCallback<MyZoneHamePageDataEntity> callback = new MainThreadCallback<MyZoneHamePageDataEntity>() {


            @Override
            public void onSuccessUi(MyZoneHamePageDataEntity dataEntity) {
                // Only a response code of 1 updates the header; any other code is dropped without
                // a message.
                if (dataEntity.getCode() == 1) {
                    ZoneDataEntity data = dataEntity.getData();
                    data.getGifts();
                    headerView.setDiamondCount((int) data.getDiamond());
                    headerView.setGoldCount(data.getGold());
                }
            }

            @Override
            public void onFailureUi() {

            }

            @Override
            public FragmentActivity getDialogContext() {
                return activity;
            }
        };
        ApiRequests.getMyZoneData(callback);
    }

    /**
     * Shared by both upload paths. Its tag must be set to the local compressed file before each
     * upload, because both outcomes build a File from it.
     */
    MainThreadCallback<ZoneUpLoadPicEntity> uploadCallback = new MainThreadCallback<ZoneUpLoadPicEntity>() {

        @Override
        public void onSuccessUi(ZoneUpLoadPicEntity entity) {
            if (entity.httpRequestSuccess()) {
                loadingDialog.dismiss();
                Toast.makeText(activity, "图片上传成功!!", Toast.LENGTH_SHORT).show();
                // The new photo goes in at index 1, right after the placeholder, so the newest
                // upload is shown first.
                tagList.add(1, IMAGE_URL_PREFIX + entity.getPath());
                personalInfoView.setPhotos(tagList, true);
                // The compressed temp file is removed once the server has the photo;
                // tempFileDeleted records whether the delete succeeded.
                File file = new File(tag);
                if (file.exists()) {
                    tempFileDeleted = file.delete();
                }
            } else {
                loadingDialog.dismiss();
                ((BaseActivity) activity).dismissCustomDialog();
            }

        }

        @Override
        public void onFailureUi() {
            loadingDialog.dismiss();
            Toast.makeText(activity, "图片上传失败!!", Toast.LENGTH_SHORT).show();
            // Removed after a failed upload too, so failed uploads leave no compressed copies
            // behind.
            File file = new File(tag);
            if (file.exists()) {
                file.delete();
            }
        }
    };

    /**
     * Holds whichever dialog is open at the moment. The photo action dialogs and the loading
     * dialogs all replace it, and each button handler dismisses the action dialog before a loading
     * dialog takes its place.
     */
    private LayoutDialog loadingDialog;
    boolean tempFileDeleted;

    /**
     * Returns the path of a compressed copy made with argument 20, or null if the file is missing
     * or compression throws. The source file is deleted only after compression succeeds.
     */
    private String readCompressedImage(File file) {
        String path = null;
        if (file.exists()) {
            try {
                path = BitmapUtils.compressAndSaveImage(file, 20);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * If compression throws FileNotFoundException, null is returned instead.
     */
    private String getPickedImagePath(Intent data) {
        // The gallery URI is turned into a file path before compression. Unlike
        // readCompressedImage, this method never deletes the picked original.
        Uri uri = data.getData();
        String path = BitmapUtils.getPathFromUri(activity, uri);
        try {
            path = BitmapUtils.compressAndSaveImage(new File(path), 20);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            path = null;
        }
        return path;
    }

    /**
     * Called from the add-photo tile. It opens a two-button dialog: one button starts the camera
     * screen with no crop and an image size of the screen width, the other starts the system
     * gallery picker. Both results arrive in onActivityResult.
     */
    @Override
    public void onTakePhotoClick() {
        View.OnClickListener takePhotoClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
                TakePhotoActivity_.intent(activity).needCrop(false).imageSize(ScreenUtils.getScreenWidth((Context) activity)).startForResult(REQUIRET_CAMERA);

            }
        };

        View.OnClickListener pickPhotoClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUIRET_ALBUM);
            }
        };

        loadingDialog = DialogUtils.showEditPhotoDialog(activity, "上传图片", (CharSequence) "拍照", (CharSequence) "选择照片",
                takePhotoClick, pickPhotoClick);
    }


    /**
     * Wall positions count the placeholder as 0, so the preview gets a copy without it and the
     * index position - 1. For example, tapping the first real photo (position 1) opens the preview
     * at 0.
     */
    @Override
    public void onPhotoClick(int position, String url) {
        ArrayList<String> tags = new ArrayList<>();
        tags.addAll(tagList);
        //先除去最前方的默认图片再传递过去
        tags.remove(0);
        ZonePreViewAct_.intent(activity).mImageUrls(tags).isFromMyZone(true).currentImageIndex(position - 1).start();
    }

    /**
     * Offers set-as-avatar or delete for the long-pressed photo. Both requests send the path with
     * the image prefix stripped, matching how paths are stored on the server.
     */
    @Override
    public void onPhotoLongClick(final int position, final String url) {
        View.OnClickListener setHeadClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
                MainThreadCallback<BaseResponse> callback = new MainThreadCallback<BaseResponse>() {
                    @Override
                    public void onFailureUi() {
                        loadingDialog.dismiss();
                        ToastUtil.showToast("头像设置失败!!");
                    }

                    @Override
                    public void onSuccessUi(BaseResponse response) {
                        loadingDialog.dismiss();
                        if (response.httpRequestSuccess()) {
                            ToastUtil.showToast("头像设置成功!!");
                            // The session keeps the bare path of the chosen entry. It is saved and
                            // then posted as an EditInfoEvent, which onEventMainThread below turns
                            // into a new header avatar.
                            UserSession.getUser().face = tagList.get(position).replace(IMAGE_URL_PREFIX, "");
                            UserSession.saveUser();
                            de.greenrobot.event.EventBus.getDefault().post(new EditInfoEvent(EditInfoEvent.EIDT_USER_FACE_EVENT));
                        } else {
                            response.toastDetail();
                        }
                    }
                };
                loadingDialog = DialogUtils.showLoadingDialog(MyZoneHomePageFragment.this.activity, "正在设置头像...");//显示加载对话框
                ApiRequests.setHeadPhoto(url.replace(IMAGE_URL_PREFIX, "") + miniImageSuffix, callback);
            }
        };

        View.OnClickListener deletePhotoClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
                MainThreadCallback<BaseResponse> callback = new MainThreadCallback<BaseResponse>() {
                    @Override
                    public void onFailureUi() {
                        loadingDialog.dismiss();
                        ToastUtil.showToast("图片删除失败!!");
                    }

                    @Override
                    public void onSuccessUi(BaseResponse response) {
                        loadingDialog.dismiss();
                        if (response.httpRequestSuccess()) {
                            ToastUtil.showToast("图片删除成功!!");
                            // Removes the entry at the position captured when the dialog opened,
                            // and only after the server confirms the delete.
                            tagList.remove(position);
                            personalInfoView.setPhotos(tagList, true);


                        } else {
                            response.toastDetail();
                        }
                    }
                };
                loadingDialog = DialogUtils.showLoadingDialog(MyZoneHomePageFragment.this.activity, "正在删除图片...");
                ApiRequests.deleteZonePic(url.replace(IMAGE_URL_PREFIX, ""), callback);
            }
        };

        loadingDialog = DialogUtils.showEditPhotoDialog(activity, "照片操作", (CharSequence) "设置头像", (CharSequence) "删除照片", setHeadClick, deletePhotoClick);

    }

    /**
     * 刷新用户资产
     */
    private void refreshUserAssets() {
        // Reads the balances from the cached session user rather than the network, so it shows
        // only what was last stored there.
        SyncMeResp.UserEntity user = UserSession.getUser();
        headerView.setGoldCount(user.gold);
        headerView.setDiamondCount(user.diamond);
    }

    /**
     * Reads the new values from the session user, which must already hold them when the event is
     * posted. The avatar URL is built by adding the image prefix to the stored bare path.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EditInfoEvent event) {
        SyncMeResp.UserEntity userEntity = UserSession.getUser();
        switch (event.eventType) {
            case EditInfoEvent.EIDT_USER_FACE_EVENT:
                headerView.setAvatar(IMAGE_URL_PREFIX + userEntity.face);
                // 继续执行，同时刷新地区
            case EditInfoEvent.EIDT_USER_REGION_EVENT:
                headerView.setAddress(userEntity.addr);
                break;
            case EditInfoEvent.EIDT_USER_NICKNAME_EVENT:
                headerView.setNickname(userEntity.nickname);
                break;
            case EditInfoEvent.EIDT_USER_BIRTHDAY_EVENT:
                headerView.setSexAndAge(userEntity.sex, userEntity.age, null);
                break;
            case EditInfoEvent.EIDT_USER_SEX_EVENT:
                headerView.setSex(userEntity.sex);
                break;
        }
    }

    /**
     * Replaces the wall with the album carried by the event. These URLs are added as they are,
     * with no prefix added, unlike in bindHomeData. A null event is ignored.
     */
    public void onEventMainThread(UpdateZoneAlbumEvent event) {
        if (event != null) {
            tagList.clear();
            tagList.add(defaultHeadUrl);
            tagList.addAll(event.getImageUrls());
            personalInfoView.setPhotos(tagList, true);
            titleBar.getRightView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyZoneEditInfoActivity_.intent(activity).start();
                }
            });
        }
    }

    /**
     * 接收自己的背包刷新信息，如果有赠送或者出售则刷新界面
     */
    public void onEventMainThread(GiftSellEvent event) {
        // Only the not-overdue gift-sell type refreshes the balances; other types are ignored.
        switch (event.eventType) {
            case GiftSellEvent.ZONE_NOT_OVERDUE_GIFT_SELL_EVENT:
                refreshUserAssets();
                break;
        }
    }

    /**
     * 账户更新时刷新用户资产
     */
    public void onEventMainThread(UpdateAccountEvent event) {
        // Only event type 603 refreshes the balances; every other account event type is ignored.
        switch (event.eventType) {
            case 603:
                refreshUserAssets();
                break;
        }
    }

    public void onEventMainThread(RoomEvent event) {
        Object obj = null;
        switch (event.eventType) {
            case RoomEvent.EVENT_TYPE_MODIFY_INFO:
                obj = event.obj;
                if (!TextUtil.isBlank((CharSequence) (String) obj)) {
                }
                break;
        }
    }

    /**
     * Balances refresh only when the result is OK, data is present and the isGetCoin extra is
     * true.
     */
    @SuppressWarnings("unused")
    @OnActivityResult(REQUIRE_COIN_FROM_FRAGMENET_MICOIN)
    void onGetCoinResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("isGetCoin", false)) {
            refreshUserAssets();
        }
    }

}
