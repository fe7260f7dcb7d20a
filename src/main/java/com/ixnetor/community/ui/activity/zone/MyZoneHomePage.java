/*
 * Drives the signed-in user's own zone home page. It binds the layout's views, fills them from the
 * zone home data, and routes taps to related screens and to native cocos2d-x scene tasks. onCreate
 * first runs initView to set up the surface and placeholders, then asks for fresh data, which
 * initViewData writes into the views. mPhotoUrls is shared by every photo path and keeps the
 * take-photo tile at index 0, so uploads insert at 1 and previews drop the first entry. Photo
 * picking, capture, upload, avatar setting and deletion all report back through UI-thread
 * callbacks, and EventBus handlers apply profile edits made on other screens.
 */
package com.ixnetor.community.ui.activity.zone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.entity.UserInfo;
import com.ixnetor.community.entity.eventbus.EditInfoEvent;
import com.ixnetor.community.entity.eventbus.GiftSellEvent;
import com.ixnetor.community.entity.eventbus.MotoringEvent;
import com.ixnetor.community.entity.zone.ZoneHamePageDataEntity;
import com.ixnetor.community.entity.zone.ZoneUpLoadPicEntity;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.activity.BuyOrangeDiamondActivity_;
import com.ixnetor.community.ui.activity.ZhaiBarActivity_;
import com.ixnetor.community.ui.adapter.ZonePhotoRvAdapter;
import com.ixnetor.community.ui.view.ExperienceProgressBar;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.ZhaiBarDetailMainItem;
import com.ixnetor.community.ui.view.zone.ZoneCharmPowerView;
import com.ixnetor.community.ui.view.zone.ZoneDiamondView;
import com.ixnetor.community.ui.view.zone.ZoneGiftReceiveView;
import com.ixnetor.community.ui.view.zone.ZoneHeaderView;
import com.ixnetor.community.ui.view.zone.ZoneHomePage;
import com.ixnetor.community.ui.view.zone.ZoneMyCarView;
import com.ixnetor.community.ui.view.zone.ZonePersonalInformationView;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.FileDirManager;
import com.ixnetor.community.utils.ImageUtil;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.YzToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.cocos2dx.lib.NativeHelper;
import org.cocos2dx.lib.NativeMethodType;

/**
 * 我的空间主界面
 */
@EActivity(R.layout.activity_my_zone_home_page)
public class MyZoneHomePage extends ZoneHomePage implements View.OnClickListener, ZonePhotoRvAdapter.ItemClickListener, ZonePhotoRvAdapter.AddPhotoClickListener {
    @ViewById(R.id.my_zone_titlebar)
    protected YZTitleBar                mYztitleBar;
    @ViewById(R.id.cocos2d_surfaceview_layout)
    protected LinearLayout              mCocosSurfaceViewLayout;
    @ViewById(R.id.zone_head_view)
    protected ZoneHeaderView            mZoneHeaderView;
    @ViewById(R.id.experience_progress_bar)
    protected ExperienceProgressBar     mExperienceProgressBar;
    @ViewById(R.id.zone_diamond_view)
    protected ZoneDiamondView           mZoneDiamondView;
    @ViewById(R.id.zone_charm_power_view)
    protected ZoneCharmPowerView        mZoneCharmPowerView;
    @ViewById(R.id.zong_gift_receive_view)
    protected ZoneGiftReceiveView       mZoneGiftReceiveView;
    @ViewById(R.id.zone_personal_info)
    protected ZonePersonalInformationView mZonePersonalInformationView;
    @ViewById(R.id.bar_belong)
    protected ZhaiBarDetailMainItem     mBarBelong;
    @ViewById(R.id.zone_repositories)
    protected ZhaiBarDetailMainItem     mRepositories;
    @ViewById(R.id.zone_gift_request)
    protected ZhaiBarDetailMainItem     mGiftRequest;
    @ViewById(R.id.zone_support_btn)
    protected LinearLayout              mSupportBtn;
    @ViewById(R.id.zone_myseat_view)
    protected ZoneMyCarView             mZoneMyCarView;
    /**
     * Hidden along with the title bar and the header's top content while the shop scene is on
     * screen.
     */
    @ViewById(R.id.my_zone_main_content)
    protected LinearLayout              mZoneMainContentLayout;
    /**
     * Set only when the user picks the camera option in addPhotoClick, and read back for
     * REQUEST_CODE_TAKE_PHOTO in onActivityResult; it stays null until then.
     */
    private File                        mCameraFile;
    /**
     * These two codes tell the photo sources apart in onActivityResult; the mood editor is started
     * with 18 instead.
     */
    private static final int            REQUEST_CODE_TAKE_PHOTO   = 0x10;
    private static final int            REQUEST_CODE_CHOOSE_PHOTO = 0x11;

    /**
     * Runs once after view binding. initView must come first, because initViewData (reached
     * through the refresh) writes into those views and rebuilds the mPhotoUrls list that initView
     * seeds.
     */
    @AfterViews
    protected void onCreate() {
        initView();
        refreshHomePageData(AccountInfoUtils.getCurrentUid());//刷新空间首页数据相关
        setNativeFromShopListener();
    }

    /**
     * Reverses the decorate button: it shows the top views again and queues EnterZoneScene with
     * the current uid boxed as an Integer, matching the call in initView.
     */
    @Override
    protected void afterFromShopScene() {
        setTopViewVivisable(true);
        NativeHelper.addTaskToEventQueue(NativeMethodType.EnterZoneScene, Integer.valueOf(AccountInfoUtils.getCurrentUid()));
    }

    @AfterInject
    void doSomethingBeforeUIVisible() {
        registerEventBus();
    }

    /**
     * ExitScene is queued on every pause, whether the activity is finishing or only covered by
     * another screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        NativeHelper.addTaskToEventQueue(NativeMethodType.ExitScene);
    }


    /**
     * 初始化空间主页相关控件(只在第一次进来的时候调用)
     */
    private void initView() {
        //根据屏幕高度设置内容头部高度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mZoneHeaderView.getLayoutParams();
        // The header fills the screen below the status bar, e.g. a 1920 px screen with a 60 px
        // status bar gives 1860. The params object is changed in place.
        params.height = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context);
        initCocos2dxSurfaceView(mCocosSurfaceViewLayout, false, true);
        NativeHelper.addTaskToEventQueue(NativeMethodType.EnterZoneScene, Integer.valueOf(AccountInfoUtils.getCurrentUid()));
        mZonePersonalInformationView.setPersonalInfoClickListener(this);
        mRepositories.setOnClickListener(this);
        mGiftRequest.setOnClickListener(this);
        // Seeds the three seat slots with the add-seat icon and no name; initViewData later
        // overwrites slots from index 0 for each vehicle returned.
        for (int i = 0; i < 3; i++) {
            mZoneMyCarView.setmSeatDevices(i, ICON_ADD_SEAT, null);
        }
        mZoneMyCarView.setSeatItemCliclListener(this);
        mZoneHeaderView.setBtnClickListener(this);
        mZonePersonalInformationView.setmPhotoRvItemClickListener(this);
        mZonePersonalInformationView.setmAddPhotoClickListener(this);
        // Shows a fixed remote image as the header icon until real data arrives.
        mZonePersonalInformationView.setHeaderIcon(TEST_URL);
        // The take-photo tile goes in first so it sits at index 0 of the photo grid.
        mPhotoUrls.add(ICON_TAKE_PHOTO);
        mZonePersonalInformationView.notifyRecycleViewData(mPhotoUrls, true);
    }


    /**
     * 数据更新
     *  @param entity
     */
    @Override
    protected void initViewData(ZoneHamePageDataEntity entity) {
        ZoneHamePageDataEntity.DataEntity data = entity.getData();
        // mid arrives as a string and is parsed here, so a non-numeric value throws
        // NumberFormatException. onClick later uses moodId and barId to open the mood editor and
        // the bar page.
        moodId = Integer.valueOf(data.getMid());//保存当前的心情的moodID和酒吧ID
        barId = data.getBarId();
        List<ZoneHamePageDataEntity.DataEntity.GiftsEntity> giftList = data.getGifts();
        mZoneDiamondView.initDiamondCount(data.getDiamond(), data.getGold(), data.getLollipop());//用户三种货币
        mZoneHeaderView.setmExperienceBarValue(data.getCurexp(), data.getNextexp());//等级经验值
        initHeaderView(mZoneHeaderView, data);
        mZoneCharmPowerView.initCharmAndPower(data.getCharm(), data.getFatigue(), data.getMaxfatigue());//魅力暖情值
        initPersonalInfoView(mZonePersonalInformationView, data);
        // A barId of 0 means the user belongs to no bar: the row shows the "no bar" text and gets
        // no click listener. Any other id makes the row clickable and shows the bar name.
        if (barId == 0) {//酒吧ID
            mBarBelong.disPlayContent(true, false);
            mBarBelong.setRightTextContent(getResources().getString(R.string.no_bar));
        } else {
            mBarBelong.setOnClickListener(MyZoneHomePage.this);
            mBarBelong.disPlayContent(true, true);
            mBarBelong.setRightTextContent(data.getBarname());
        }

        List<String> imageUrls = data.getImgs();//图片
        // Clearing first and then re-adding the tile makes a refresh replace the grid instead of
        // appending to it. Two returned paths give a list of three entries, with the tile first.
        mPhotoUrls.clear();
        mPhotoUrls.add(ICON_TAKE_PHOTO);
        for (int i = 0; i < imageUrls.size(); i++) {
            // Server paths are relative, so the download host prefix is prepended; itemLongClick
            // strips the same prefix to get the key back.
            mPhotoUrls.add("http://down.zone-files.example/comm" + imageUrls.get(i));
        }//将返回的多张显示数据封装到集合中传递给photoview一次性显示
        mZonePersonalInformationView.notifyRecycleViewData(mPhotoUrls, true);

        List<ZoneHamePageDataEntity.DataEntity.MtrsEntity> mtrsList = data.getMtrs();//我的座驾(可能是空)
        // Vehicle i fills seat slot i. Slots beyond the returned list keep whatever they showed
        // before, which on first load is the add-seat icon.
        if (mtrsList.size() != 0) {
            for (int i = 0; i < mtrsList.size(); i++) {
                mZoneMyCarView.setmSeatDevices(i, "http://down.zone-files.example/comm" + mtrsList.get(i).getResouce(), mtrsList.get(i).getMname());
            }
        }
        //home_gift
        if (giftList == null || giftList.size() == 0) {
            // The flag is true only when the gift list is null or empty; otherwise it is false and
            // the list is handed to the view.
            mZoneGiftReceiveView.setGiftLayoutVisiable(true);
        } else {
            mZoneGiftReceiveView.setGiftLayoutVisiable(false);
            mZoneGiftReceiveView.notifyData(giftList);
        }
    }

    /**
     * 标题栏按钮点击回调
     *
     * @param index
     */
    @Override
    public void titleBarClick(int index) {
        // Only the right title-bar button is handled; any other index is ignored.
        switch (index) {
            case YZTitleBar.CLICK_ID_RIGHT:
                BuyOrangeDiamondActivity_.intent(context).start();
                break;
        }
    }

    /**
     * click event process
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Listeners come from initView for most views and from initViewData for the bar row, so
        // the bar case is only reached once a non-zero barId has loaded.
        switch (v.getId()) {
            case R.id.zone_edit_emotion_iv:
                // Passes the current mood id and text to the editor with request code 18. Its
                // result is recognised below by resultCode 19, not by this request code.
                EditZoneOEmotionAct_.intent(context).mMoodId(moodId).mEmotionContent(mZoneHeaderView.getEmotionContent()).startForResult(18);
                break;
            case R.id.zone_decorate_btn://native开始初始化shopScene场景
                // Starting the shop scene hides the top views; afterFromShopScene brings them
                // back.
                NativeHelper.addTaskToEventQueue(NativeMethodType.EnterShopScene);
                setTopViewVivisable(false);
                break;
            case R.id.zone_support_btn://点赞活动界面
                PraiseListActivity_.intent(context).start();
                break;
            case R.id.bar_belong://酒吧
                ZhaiBarActivity_.intent(context).barId(barId).start();
                break;
            case R.id.zone_repositories://座驾仓库
                MotorWarehouseActivity_.intent(context).start();
                break;
            case R.id.zone_gift_request://礼物仓库
                ZoneGiftWareHouseActivity_.intent(context).start();
                break;
            case R.id.zone_seat_car:
            case R.id.zone_seat_ship:
            case R.id.zone_seat_plane:
                // A tag on the tapped seat view sends the user to the vehicle warehouse. Without a
                // tag the user goes to the vehicle store instead.
                if (v.getTag() != null) {//有座驾了
                    MotorWarehouseActivity_.intent(context).start();
                } else {
                    MotoringStoreActivity_.intent(context).start();//座驾商店
                }
                break;
            case R.id.personal_info_item://个人信息
                MyZoneEditInfoActivity_.intent(context).start();
                break;
        }

    }

    /**
     * 设置顶部控件是否可见
     */
    private void setTopViewVivisable(boolean flag) {
        // The three top views always change together. GONE, unlike INVISIBLE, also gives up their
        // layout space so the native surface can use it.
        if (flag) {
            mZoneMainContentLayout.setVisibility(View.VISIBLE);
            mZoneHeaderView.setmHeaderTopContentVisiable(true);
            mYztitleBar.setVisibility(View.VISIBLE);
        } else {
            mZoneMainContentLayout.setVisibility(View.GONE);
            mZoneHeaderView.setmHeaderTopContentVisiable(false);
            mYztitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath;
        // The outer switch is on resultCode. RESULT_OK is routed by requestCode to the photo
        // paths, while resultCode 19 is handled as the mood editor's result whatever the request
        // code.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_TAKE_PHOTO:
                        // The camera writes to mCameraFile through EXTRA_OUTPUT, so the file
                        // exists only if a capture actually happened.
                        if (mCameraFile != null && mCameraFile.exists()) {
                            filePath = fromCamera(mCameraFile);
                            // A null path means compression failed, so no dialog is shown and no
                            // upload starts.
                            if (filePath == null) break;
                            // localFilePath holds the compressed local copy, so the callback can delete it
                            // once the upload succeeds or fails.
                            callBack.localFilePath = filePath;
                            // The loading dialog is dismissed by the shared callback on both
                            // success and failure.
                            CustomDialogUtils.showCommonLoadingDialog(context, getResources().getString(R.string.loading_pic));
                            HttpUtils.zoneUploadImag(new String[]{filePath}, callBack);

                        }
                        break;
                    case REQUEST_CODE_CHOOSE_PHOTO:
                        // Gallery picks are resolved to a file path and compressed before upload,
                        // the same as camera shots.
                        filePath = fromPhotoAlbum(data);
                        if (filePath == null) break;
                        callBack.localFilePath = filePath;
                        CustomDialogUtils.showCommonLoadingDialog(context, getResources().getString(R.string.loading_pic));
                        HttpUtils.zoneUploadImag(new String[]{filePath}, callBack);
                        break;
                }
                break;
            case 19:
                if (data != null) {
                    // mid defaults to 0 and is only logged; only the mood text reaches the header,
                    // and moodId is left unchanged here.
                    int mid = data.getIntExtra("mid", 0);
                    String mood = data.getStringExtra("mood");
                    LogUtils.debug("************ mood = " + mood + "-------mid =  " + mid);
                    mZoneHeaderView.setEmotionContent(mood);
                }
                break;
        }
    }

    /**
     * 压缩相机拍摄的图片
     *
     * @param file
     * @return 压缩后的图片路径
     */
    private String fromCamera(File file) {
        // The file is checked again here. Any exception from compression is printed and turned
        // into a null return, which callers treat as "skip upload".
        String filePath = null;
        if (file.exists()) {
            try {
                filePath = ImageUtil.compressPicture(file, 30);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filePath;
    }

    /**
     * 从相册中获取图片
     *
     * @return
     */
    private String fromPhotoAlbum(Intent data) {
        String filePath;
        // The picked content Uri is turned into a file path, and the compressed copy's path
        // replaces it as the return value.
        Uri selectedImage = data.getData();
        // If compression throws FileNotFoundException, null is returned so the gallery file is
        // neither uploaded nor deleted.
        filePath = ImageUtil.getImagePathFromSystemPhotoUri(context, selectedImage);
        try {
            File imageFolder = new File(filePath);
            filePath = ImageUtil.compressPicture(imageFolder, 30);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            filePath = null;
        }
        return filePath;
    }

    /**
     * One callback object is shared by all uploads. localFilePath is set to the local compressed file just
     * before each request, so a later upload overwrites the path an earlier one would delete.
     */
    private YzUiThreadRequestCallBack<ZoneUpLoadPicEntity> callBack = new YzUiThreadRequestCallBack<ZoneUpLoadPicEntity>() {
        @Override
        public void mainThreadOnSuccess(ZoneUpLoadPicEntity result) {
            // The dialog is dismissed before the result is checked, so it closes for server-side
            // rejections too.
            CustomDialogUtils.dismiss();
            if (result.httpRequestSuccess()) {
                Toast.makeText(context, "图片上传成功!!", Toast.LENGTH_SHORT).show();
                //返回的是相对路径
                mPhotoUrls.add(1, "http://down.zone-files.example/comm" + result.getPath());//因为相机按钮放在最前面 所以这里要插入index=1的位置
                mZonePersonalInformationView.notifyRecycleViewData(mPhotoUrls, true);
                //删除文件
                File file = new File(localFilePath);
                if (file.exists()) file.delete();
            } else {
                // When the server rejects the request, only its detail is toasted and the local
                // compressed file is not deleted on this branch.
                result.toastDetail();
            }
        }

        @Override
        public void mainThreadOnFail() {
            CustomDialogUtils.dismiss();
            Toast.makeText(context, "图片上传失败!!", Toast.LENGTH_SHORT).show();
            File file = new File(localFilePath);
            if (file.exists()) file.delete();
        }
    };

    /**
     * Local resource URIs serve as placeholders: this one is the take-photo tile, and the next is
     * the empty seat icon.
     */
    private final String ICON_TAKE_PHOTO = "res://com.ixnetor.community/2130903277";

    private final String ICON_ADD_SEAT = "res://com.ixnetor.community/2130903080";

    /**
     * Placeholder header image shown by initView before profile data loads.
     */
    private final String TEST_URL = "http://img2.duitang.com/uploads/item/201204/04/20120404215224_LEJwr.jpeg";

    /**
     * 点击了"上传图片"按钮的回调
     */
    @Override
    public void addPhotoClick() {
        // Camera option: builds a temp file named from the current millisecond time plus ".jpeg"
        // in the public temp-picture directory. The camera is told to write there, and mCameraFile
        // keeps the path for onActivityResult.
        OnClickListener topContentListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialogUtils.dismiss();
                String cacheFilePath = FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_TYPE_PIC_TEMP);
                String cacheFileName = System.currentTimeMillis() + ".jpeg";
                String filePath = cacheFilePath + File.separator + cacheFileName;
                mCameraFile = new File(filePath);
                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(mCameraFile));
                startActivityForResult(getImageByCamera, REQUEST_CODE_TAKE_PHOTO);
            }
        };

        // Gallery option: picks from external-storage images; the result carries a content Uri in
        // data.
        OnClickListener bottomContentListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialogUtils.dismiss();
                Intent getImage = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(getImage, REQUEST_CODE_CHOOSE_PHOTO);
            }
        };
        // The top button runs the camera flow and the bottom button runs the gallery flow; each
        // listener closes the dialog before starting its activity.
        CustomDialogUtils.showEditPhotoDialog(context, "上传图片", "拍照", "选择照片", topContentListener, bottomContentListener);

    }

    @Override
    public void itemClick(int position, String url) {
        //点击，传递给大图页面
        ArrayList<String> imageUrls = new ArrayList<>();
        // A copy is made so that dropping the tile does not change mPhotoUrls.
        imageUrls.addAll(mPhotoUrls);
        //因为相机的按钮占了一个位置
        imageUrls.remove(0);
        // The adapter position counts the tile, so tapping position 3 opens preview index 2.
        ZonePreViewAct_.intent(context).mImageUrls(imageUrls).currentImageIndex(position - 1).start();
    }

    /**
     * 空间首页图片列表被摁住的时候触发此方法
     *
     * @param url
     */
    @Override
    public void itemLongClick(int position, String url) {
        // Removing the host prefix gives the relative key the server expects. A URL without the
        // prefix, such as the tile's resource URI, passes through unchanged.
        final String resourcesKey = url.replace("http://down.zone-files.example/comm", "");
        OnClickListener setHeaderListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialogUtils.dismiss();
                // A fresh callback is built per click, so each one captures its own resourcesKey,
                // unlike the shared upload callback.
                YzUiThreadRequestCallBack<BaseBean> callBack = new YzUiThreadRequestCallBack<BaseBean>() {
                    @Override
                    public void mainThreadOnSuccess(BaseBean result) {
                        CustomDialogUtils.dismiss();
                        if (result.httpRequestSuccess()) {
                            YzToastUtils.show("头像设置成功!!");
                            // The avatar is shown by prefixing the key again, the same way grid
                            // entries are built.
                            mZonePersonalInformationView.setHeaderIcon("http://down.zone-files.example/comm" + resourcesKey);
                        } else {
                            result.toastDetail();
                        }
                    }

                    @Override
                    public void mainThreadOnFail() {
                        CustomDialogUtils.dismiss();
                        YzToastUtils.show("头像设置失败!!");
                    }
                };
                CustomDialogUtils.showCommonLoadingDialog(context, "正在设置头像...");
                HttpUtils.zoneSettingHeader(resourcesKey, callBack);
            }
        };
        OnClickListener deletePhotoListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialogUtils.dismiss();

                YzUiThreadRequestCallBack<BaseBean> callBack = new YzUiThreadRequestCallBack<BaseBean>() {
                    @Override
                    public void mainThreadOnSuccess(BaseBean result) {
                        CustomDialogUtils.dismiss();
                        if (result.httpRequestSuccess()) {
                            YzToastUtils.show("图片删除成功!!");
                            // position indexes mPhotoUrls directly, because the adapter list
                            // includes the tile at 0. That is why this needs no minus one, unlike
                            // itemClick.
                            mPhotoUrls.remove(position);
                            mZonePersonalInformationView.notifyRecycleViewData(mPhotoUrls, true);
                        } else {
                            result.toastDetail();
                        }
                    }

                    @Override
                    public void mainThreadOnFail() {
                        CustomDialogUtils.dismiss();
                        YzToastUtils.show("图片删除失败!!");
                    }
                };
                CustomDialogUtils.showCommonLoadingDialog(context, "正在删除图片...");
                HttpUtils.zoneDeletePhoto(resourcesKey, callBack);
            }
        };
        CustomDialogUtils.showEditPhotoDialog(context, "照片操作", "设置头像", "删除照片", setHeaderListener, deletePhotoListener);

    }

    /**
     * The event only says which field changed; the new values are read from the cached current
     * user. Event types not listed here are ignored.
     */
    public void onEventMainThread(final EditInfoEvent event) {
        UserInfo.User user = AccountInfoUtils.getCurrentUser();
        switch (event.eventType) {
            case EditInfoEvent.EIDT_USER_FACE_EVENT:
                //修改头像
                mZonePersonalInformationView.setHeaderIcon("http://down.zone-files.example/comm" + user.face);
                break;
            case EditInfoEvent.EIDT_USER_NICKNAME_EVENT:
                //修改昵称
                mZonePersonalInformationView.setNickName(user.nickname);
                break;
            case EditInfoEvent.EIDT_USER_BIRTHDAY_EVENT:
                //修改年龄星座
                mZonePersonalInformationView.setAgeAndConstellation(user.age, user.constellation);
                break;
            case EditInfoEvent.EIDT_USER_REGION_EVENT:
                //修改地址
                mZonePersonalInformationView.setAddress(user.addr);
                break;
            case EditInfoEvent.EIDT_USER_SCHOOL_EVENT:
                //修改学校
                mZonePersonalInformationView.setSchool(user.schoolName);
                break;
        }
    }

    /**
     * Vehicle purchase and equip events are only logged; the seat views are not refreshed here.
     */
    public void onEventMainThread(final MotoringEvent event) {
        switch (event.eventType) {
            case MotoringEvent.BUY_MOTORING_EVENT:
            case MotoringEvent.EQUIP_MOTORING_EVENT:
                LogUtils.i("首页知道你修改座驾仓库了");
                break;
        }
    }

    /**
     * Gift-sale events are only logged; the gift view is not refreshed here.
     */
    public void onEventMainThread(final GiftSellEvent event) {
        switch (event.eventType) {
            case GiftSellEvent.ZONE_NOT_OVERDUE_GIFT_SELL_EVENT:
                LogUtils.i("首页知道你出售了未过期礼物仓库了");
                break;
        }
    }
}
