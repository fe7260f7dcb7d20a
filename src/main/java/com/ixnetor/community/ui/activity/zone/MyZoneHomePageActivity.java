/*
 * Shows the signed-in user's own zone page: a pull-to-zoom header with avatar, background and
 * diamond and gold balances, a personal info block with a photo strip, a room entry and a
 * received-gifts panel. initView builds the views first. refreshHomePageData then fetches the
 * page, and initViewData fills the views and sets roomId, mGiftList and mPhotoUrls, which later
 * handlers keep in step. Photos taken by camera or picked from the gallery are compressed into a
 * temp copy and uploaded through the shared callBack, which inserts the new URL and deletes the
 * copy. Event-bus handlers and activity results patch the header, room name and gift list in
 * place; only a gift sale reported by the warehouse screen re-fetches the page.
 */
package com.ixnetor.community.ui.activity.zone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.ixnetor.community.R;
import com.ixnetor.community.net.ApiClient;
import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.base.BaseEntity.*;
import com.ixnetor.community.util.AccountManager;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.FileDirManager;
import com.ixnetor.community.utils.DisplayUtil;
import com.ixnetor.community.utils.BitmapUtils;
import com.ixnetor.community.utils.FileDirManager.PubDirType;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.entity.eventbus.EditInfoEvent;
import com.ixnetor.community.entity.eventbus.GiftSellEvent;
import com.ixnetor.community.entity.eventbus.RoomEvent;
import com.ixnetor.community.entity.eventbus.SingleMsgEvent;
import com.ixnetor.community.entity.eventbus.UpdateAccountEvent;
import com.ixnetor.community.entity.im.chat.core.base.SingleBaseMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleGiftMessage;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.entity.zone.MyZoneHamePageDataEntity;
import com.ixnetor.community.entity.zone.GiftsEntity;
import com.ixnetor.community.entity.zone.ZoneDataEntity;
import com.ixnetor.community.entity.zone.ZoneUpLoadPicEntity;
import com.ixnetor.community.ui.adapter.ZonePhotoRvAdapter;
import com.ixnetor.community.ui.adapter.PhotoItemClickListener2;
import com.ixnetor.community.ui.activity.PersonalCreateZhaiBar_;
import com.ixnetor.community.ui.activity.room.RoomActivity_;
import com.ixnetor.community.ui.view.RoomDetailMainItem;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.zone.ZoneGiftReceiveView;
import com.ixnetor.community.ui.view.zone.ZoneHeaderView;
import com.ixnetor.community.ui.view.zone.ZonePersonalInformationView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_zone)
public class MyZoneHomePageActivity extends ZoneHomePageBaseActivity implements ZonePhotoRvAdapter.AddPhotoClickListener,
        View.OnClickListener,PhotoItemClickListener2{
    @ViewById(R.id.m_scrollView)
    protected PullToZoomScrollViewEx mScrollView;
    @ViewById(R.id.title_bar)
    protected YZTitleBar mYztitleBar;
    protected ZoneHeaderView mZoneHeaderView;
    protected ZonePersonalInformationView mZonePersonalInformationView;
    protected ZoneGiftReceiveView mZoneGiftReceiveView;
    protected RoomDetailMainItem mMyRoom;
    protected RoomDetailMainItem mGiftRequest;
    private YzImageView mHeaderBgView;
    /**
     * Resource URI of the camera icon, kept at index 0 of mPhotoUrls; every later entry is a full
     * photo URL, so positions reported by the strip are offset by one.
     */
    private final String ICON_TAKE_PHOTO="res://com.ixnetor.community/" + R.drawable.take_photo;
    /**
     * Gifts shown in the received panel; null until the page loads, replaced by GiftSellEvent and
     * grown in place by refreshGiftList.
     */
    private List<GiftsEntity>  mGiftList = null;
    /**
     * Suffix appended to a photo's server path when that path is sent as the new avatar.
     */
    private final String POST_ADDRESS="_mini";
    /**
     * Request codes 16 to 19 are told apart in onActivityResult and OnResult, so each must stay
     * distinct.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO=16;
    private static final int REQUEST_CODE_CHOOSE_PHOTO=17;
    private static final int REQUEST_CODE_GIFT_WARE_HOUSE=18;
    public static final int REQUEST_ACQUIRE_COIN=19;


    /**
     * AndroidAnnotations routes results for REQUEST_ACQUIRE_COIN here. Balances are redrawn from
     * the cached account only when the result is RESULT_OK and carries isGetCoin true. A null
     * intent or any other result leaves them unchanged.
     */
    @OnActivityResult(REQUEST_ACQUIRE_COIN)
    void OnResult(int result,Intent data){
        if(result==RESULT_OK){
            if(data!=null){
                boolean isgetCoin=data.getBooleanExtra("isGetCoin",false);
                if(isgetCoin){
                    updateAccount();
                }
            }
        }
    }
    /**
     * File the camera is told to write to; it is set in addPhotoClick and read in
     * onActivityResult, so it must still be set when the result arrives.
     */
    File mCameraFile;
    /**
     * Runs after injection and before the views are bound, so the event-bus subscription exists
     * before the page loads.
     */
    @AfterInject
    void doSomethingBeforeUIVisible(){
        registerEventBus();
    }

    @AfterViews
    protected void onCreate() {
       initView();
        refreshHomePageData();
    }

    private void initView() {
        // The header, zoom and content views are created here and handed to the pull-to-zoom
        // container; mHeaderBgView lives inside the zoom view and receives the background image
        // later.
        mZoneHeaderView=new ZoneHeaderView(context);
        View contentView= LayoutInflater.from(this).inflate(R.layout.zone_scroolview_content,null,false);
        View zoomView=LayoutInflater.from(this).inflate(R.layout.zone_scrollview_zoomview,null,false);
        mHeaderBgView= (YzImageView) zoomView.findViewById(R.id.iv_header_bg);
        mZonePersonalInformationView=(ZonePersonalInformationView)contentView.findViewById(R.id.zone_personal_info);
        mGiftRequest=(RoomDetailMainItem)contentView.findViewById(R.id.gift_request);
        mMyRoom=(RoomDetailMainItem)contentView.findViewById(R.id.my_room);
        mZoneGiftReceiveView=(ZoneGiftReceiveView)contentView.findViewById(R.id.gift_receive_view);
        mScrollView.setHeaderView(mZoneHeaderView);
        mScrollView.setZoomView(zoomView);
        mScrollView.setScrollContentView(contentView);
        int screenWidth=DisplayUtil.getScreenWidth(context);
        // The header area is the full screen width by the zone_pull_to_zoom_zoomview_height
        // dimension, truncated to whole pixels by the int cast.
        LinearLayout.LayoutParams params  =  new LinearLayout.LayoutParams(screenWidth,(int)getResources().getDimension(R.dimen.zone_pull_to_zoom_zoomview_height));
        mScrollView.setHeaderLayoutParams(params);
        mMyRoom.setItemStyle(true,true,0);
        mGiftRequest.setOnClickListener(this);
        mZonePersonalInformationView.setmPhotoRvItemClickListener(this);
        mZonePersonalInformationView.setmAddPhotoClickListener(this);
        // Before any data arrives, the strip holds only the camera icon, so the add entry shows
        // from the start.
        mPhotoUrls.add(ICON_TAKE_PHOTO);
        mZonePersonalInformationView.setPhotos(mPhotoUrls, true);
        ((TextView)mYztitleBar.getRightView()).setTextColor(getResources().getColor(R.color.zone_titlebar_font_color));
    }

    /**
     * Called only after a successful home page response; it fills every section and resets the
     * shared state that later handlers rely on.
     */
    protected void initViewData(MyZoneHamePageDataEntity entity) {
        ZoneDataEntity dataEntity = entity.getData();
        // A roomId of 0 means the user has no room yet. In that case the row shows a hint here,
        // and onClick opens room creation instead of the room.
        roomId = dataEntity.getRoomId();
        mZoneHeaderView.setData(entity.getData(), AccountManager.getUid());
        mZoneHeaderView.setHeaderBackground(mHeaderBgView,"http://down.media.example/comm" + dataEntity.getFace(),200,100);
        // The assembleGifts result is kept in mGiftList so later gift messages merge into it; the
        // panel is hidden when the list is null or empty.
        mGiftList = assembleGifts(dataEntity.getGifts(), mZoneGiftReceiveView, mScrollView);
        if (roomId==0) {
            mMyRoom.setRightTextContent(getResources().getString(R.string.room_not_somade_hint));
        }else {
            mMyRoom.setRightTextContent(dataEntity.getRoomName());
        }
        mMyRoom.setItemArrow(true, true);
        mMyRoom.setOnClickListener(this);
        List<String> picList = dataEntity.getImgs();
        // Rebuilds the list from scratch with the icon first, then each server path with the media
        // host prefix; two server images give a list of three entries.
        mPhotoUrls.clear();
        mPhotoUrls.add(ICON_TAKE_PHOTO);
        for (int i = 0; i < picList.size(); i++) {
            mPhotoUrls.add("http://down.media.example/comm" + picList.get(i));
        }
        mZonePersonalInformationView.setPhotos(mPhotoUrls,true);
        if (mGiftList==null||mGiftList.size()==0) {
           mZoneGiftReceiveView.setGiftLayoutVisiable(false);
        }else {
            mZoneGiftReceiveView.setGiftLayoutVisiable(true);
            mZoneGiftReceiveView.setGifts(mGiftList);
        }
    }

    /**
     * Redraws the gift panel from a count list supplied by the base class; it leaves mGiftList and
     * the panel's visibility as they are.
     */
    @Override
    void refreshGiftLayout(List<ZoneDataEntity.GiftsCountEntity> zoneGiftList) {
        mZoneGiftReceiveView.setGifts(assembleGifts(zoneGiftList, mZoneGiftReceiveView, mScrollView));
    }

    protected void refreshHomePageData()
    {
        // A transport failure shows a toast. A response that arrives but reports failure shows the
        // server's detail and fills no views.
        ApiClient.requestMyZoneHomePage(new HttpCallback2<MyZoneHamePageDataEntity>() {
            @Override
            public void onFailure() {
              Toast.makeText(context, "获取数据失败!!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(MyZoneHamePageDataEntity entity) {
                if (entity.httpRequestSuccess()) {
                    initViewData(entity);
                }else
                {
                    entity.toastDetail();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Strip positions count the camera icon, so the icon is removed from a copy and the index
     * shifted by one. For example, with [icon, A, B], tapping B at position 2 previews [A, B] from
     * index 1. mPhotoUrls itself is not changed.
     */
    @Override
    public void itemClick(int position, String url) {
        ArrayList<String> list=new ArrayList<>();
        list.addAll(mPhotoUrls);
        list.remove(0);
        ZonePreViewAct_.intent(context).mImageUrls(list).currentImageIndex(position-1).start();

    }

    /**
     * A long press offers setting the photo as the avatar or deleting it; each choice closes the
     * choice dialog before its request opens a loading dialog.
     */
    @Override
    public void itemLongClick(final int position, final String url) {

        View.OnClickListener setIconlistener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog();
                setPhotoIcon(position,url);
            }
        };
        View.OnClickListener deletePhotoListener =new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog();
                deletePhoto(position,url);
            }
        };
       DialogUtils.showChoiceDialog((FragmentActivity)context, "照片操作","设置头像","删除照片",setIconlistener,deletePhotoListener);
    }

    /**
     * Sends the photo's server path plus POST_ADDRESS as the new face, while the cached account
     * stores the path without the suffix. For prefix + "/p/a.jpg", the server gets "/p/a.jpg_mini"
     * and the account keeps "/p/a.jpg".
     */
    private void setPhotoIcon(final int position, String url) {
        HttpCallback2<BaseResponse> httpCallback= new HttpCallback2<BaseResponse>() {
            @Override
            public void onFailure() {
                DialogUtils.dismissDialog();
                ToastUtil.show("头像设置失败!!");
            }

            @Override
            public void onSuccess(BaseResponse mBaseBean) {
                DialogUtils.dismissDialog();
                if (mBaseBean.httpRequestSuccess()) {
                    ToastUtil.show("头像设置成功!!");
                    String alterUrl=mPhotoUrls.get(position).replace("http://down.media.example/comm","");
                    // The account is saved before the event is posted because the EditInfoEvent
                    // handler reads the face from AccountManager, not from the event. This
                    // activity receives that event too and redraws its own header.
                    AccountManager.getUser().face=alterUrl;
                    AccountManager.saveUser();
                    EditInfoEvent event=new EditInfoEvent(EditInfoEvent.EIDT_USER_FACE_EVENT);
                    de.greenrobot.event.EventBus.getDefault().post(event);
                } else {
                    mBaseBean.toastDetail();
                }
            }
        };
        DialogUtils.showLoadingDialog(context,"正在设置头像...");
        String FaceUrl=url.replace("http://down.media.example/comm","")+POST_ADDRESS;
        ApiClient.setUserFace(FaceUrl,httpCallback );
    }

    /**
     * The position indexes mPhotoUrls directly, icon included, so removing it on success drops the
     * matching entry. The list changes only after the server confirms the delete.
     */
    private void deletePhoto(final int position,String url) {
        HttpCallback2<BaseResponse> httpCallback= new HttpCallback2<BaseResponse>() {
            @Override
            public void onFailure() {
                DialogUtils.dismissDialog();
                ToastUtil.show("图片删除失败!!");
            }

            @Override
            public void onSuccess(BaseResponse mBaseBean) {
                DialogUtils.dismissDialog();
                if (mBaseBean.httpRequestSuccess()) {
                    ToastUtil.show("图片删除成功!!");
                    mPhotoUrls.remove(position);
                    mZonePersonalInformationView.setPhotos(mPhotoUrls, true);

                } else {
                    mBaseBean.toastDetail();
                }
            }
        };
        DialogUtils.showLoadingDialog(context,"正在删除图片...");
        String AddUrl=url.replace("http://down.media.example/comm","");
        ApiClient.deleteZonePicture(AddUrl,httpCallback);
    }

    /**
     * Offers the camera or the gallery; both paths end in onActivityResult, which compresses the
     * image and uploads it.
     */
    @Override
    public void addPhotoClick() {
        View.OnClickListener takePhotoListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog();
                String dir = FileDirManager.getPublicDir(PubDirType.PUB_DIR_TYPE_PIC_TEMP);
                // The millisecond timestamp gives each capture its own file in the public temp
                // picture directory.
                String fileName = System.currentTimeMillis() + ".jpeg";
                dir += File.separator + fileName;
                mCameraFile = new File(dir);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera writes the image into mCameraFile, so the result is
                // checked by file existence rather than through the returned intent.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
                startActivityForResult(cameraIntent, REQUEST_CODE_TAKE_PHOTO);
            }
        };
        View.OnClickListener pickPhotoListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_PHOTO);
            }
        };
        DialogUtils.showChoiceDialog((FragmentActivity)context,"上传图片","拍照","选择照片",takePhotoListener,pickPhotoListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; cancelled or failed results are ignored for every request
        // code.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_TAKE_PHOTO:
                        if (mCameraFile!=null&&mCameraFile.exists()) {
                             String tempFileUrl=fromCamera(mCameraFile);
                            if (tempFileUrl==null) {
                                break;
                            }
                            // callBack is a single shared object, so filePath must be set before
                            // each upload; its handlers delete that compressed copy.
                            callBack.filePath=tempFileUrl;
                            DialogUtils.showLoadingDialog(context,getResources().getString(R.string.picture_uploading));
                            ApiClient.uploadZonePictures(new String[]{tempFileUrl},callBack);

                        }
                        break;
                    case REQUEST_CODE_CHOOSE_PHOTO:
                        String tempFileUrl1=fromPhotoAlbum(data);
                        // A null path means the image could not be compressed; no dialog is shown
                        // and no upload starts.
                        if (tempFileUrl1==null) {
                            break;
                        }
                        callBack.filePath=tempFileUrl1;
                        DialogUtils.showLoadingDialog(context,getResources().getString(R.string.picture_uploading));
                        ApiClient.uploadZonePictures(new String[]{tempFileUrl1},callBack);
                        break;
                    // The warehouse screen reports a sale with isSell; the page is then re-fetched
                    // so the gifts and balances match the server.
                    case REQUEST_CODE_GIFT_WARE_HOUSE:
                        if (data!=null) {
                            if (data.getBooleanExtra("isSell",false)) {
                              refreshGiftandAccount();
                            }
                        }
                        break;
                }
                break;
        }
    }

    private void refreshAccount()
    {
        ApiClient.requestMyZoneHomePage(new HttpCallback2<MyZoneHamePageDataEntity>() {
            @Override
            public void onSuccess(MyZoneHamePageDataEntity entity) {
                if (entity.getCode() == 1) {
                    ZoneDataEntity dataEntity = entity.getData();
                    mZoneHeaderView.setDiamond((float)dataEntity.getDiamond());
                    mZoneHeaderView.setGold(dataEntity.getGold());
                }
            }
            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Re-requests the home page but applies only the gift panel and the diamond and gold values.
     * Success is judged by code 1, and failures are silent. getDialogContext hands this activity
     * to the callback.
     */
    private void refreshGiftandAccount()
    {
        ApiClient.requestMyZoneHomePage(new HttpCallback2<MyZoneHamePageDataEntity>() {
            @Override
            public FragmentActivity getDialogContext() {
                return context;
            }
            @Override
            public void onSuccess(MyZoneHamePageDataEntity entity) {
                if (entity.getCode() == 1) {

                    ZoneDataEntity dataEntity = entity.getData();
                    List<GiftsEntity> gifts = assembleGifts(dataEntity.getGifts(), mZoneGiftReceiveView, mScrollView);
                    if (gifts==null||gifts.size()==0) {
                        mZoneGiftReceiveView.setGiftLayoutVisiable(false);
                    }else {
                        mZoneGiftReceiveView.setGiftLayoutVisiable(true);
                        mZoneGiftReceiveView.setGifts(gifts);
                    }
                    mZoneHeaderView.setDiamond((float)dataEntity.getDiamond());
                    mZoneHeaderView.setGold(dataEntity.getGold());
                }
            }
            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * One click handler is shared by the room row, the gift request row and the balance entries.
     */
    @Override
    public void onClick(View v)
    {
       switch (v.getId())
       {
           // All three balance entries open the same warehouse screen.
           case R.id.bag_fragment_return_coin_ll:
           case R.id.bag_fragment_return_diamond_ll:
           case R.id.bag_fragment_get_coin_ll:
           {
                MotorWarehouseActivity_.intent(context).start();
                break;
           }
           case R.id.my_room: {
               // With no room, the user is sent to room creation and this page closes. Otherwise
               // finishRoomActivity runs before the room is opened by its id.
               if (roomId==0) {
               PersonalCreateZhaiBar_.intent(context).start();
               finish();
               }else {
                 finishRoomActivity();
                 RoomActivity_.intent(context).roomId(roomId).start();
               }
               break;
           }
           case R.id.gift_request:{
                   ArrayList<GiftsEntity> list = new ArrayList<>();
                   if (mGiftList != null) {
                       list.addAll(mGiftList);
                   }
                   // The warehouse is opened for a result, so a sale there comes back through
                   // REQUEST_CODE_GIFT_WARE_HOUSE.
                   ZoneGiftWareHouseActivity_.intent(context).startForResult(REQUEST_CODE_GIFT_WARE_HOUSE);
               break;
           }
       }

    }

    /**
     * Reads the balances from the cached account without a network call, so it shows whatever the
     * cache held when it was called.
     */
    private void updateAccount() {
        SyncMeResp.UserEntity entity = AccountManager.getUser();
        mZoneHeaderView.setDiamond(entity.diamond);
        mZoneHeaderView.setGold(entity.gold);

    }

    /**
     * Only the right title bar button is handled; it opens the profile edit screen.
     */
    @Override
    public void titleBarClick(int position) {
        switch (position)
        {
            case YZTitleBar.CLICK_ID_RIGHT:
            {
                MyZoneEditInfoActivity_.intent(context).start();
                break;
            }
        }

    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread, so they can change views
     * directly. Here only event type 603 redraws the balances.
     */
    public void onEventMainThread(UpdateAccountEvent event)
    {
        switch (event.eventType)
        {
            case 603:
            {
                updateAccount();
                break;
            }
        }
    }
    /**
     * Each case reads the new value from AccountManager, so the sender must save the account
     * before posting; unknown event types are ignored.
     */
    public void onEventMainThread(EditInfoEvent event)
    {
        SyncMeResp.UserEntity entity=AccountManager.getUser();
        switch (event.eventType)
        {
            case EditInfoEvent.EIDT_USER_NICKNAME_EVENT:
            {
                mZoneHeaderView.setNickname(entity.nickname);
                break;
            }
            case EditInfoEvent.EIDT_USER_FACE_EVENT:
            {
                // The avatar and the zoom background both take the prefixed face path.
                mZoneHeaderView.setFace("http://down.media.example/comm"+entity.face);
                mZoneHeaderView.setHeaderBackground(mHeaderBgView, "http://down.media.example/comm" + entity.face, 200, 100);
                break;
            }
            case EditInfoEvent.EIDT_USER_BIRTHDAY_EVENT:
            {
                mZoneHeaderView.setBasicInfo(entity.sex,entity.age,entity.constellation);
                break;
            }
        }
    }

    public void onEventMainThread(RoomEvent event)
    {
        switch (event.eventType)
        {
            case RoomEvent.EVENT_TYPE_MODIFY_INFO:
            {
                // The event's obj carries the new room name; an empty name keeps the current text.
                String roomName= (String) event.obj;
                if (!StringUtils.isEmpty(roomName)) {
                    mMyRoom.setRightTextContent(roomName);
                }
                break;
            }
        }

    }
    /**
     * Only gift messages count; each one becomes a GiftsEntity and is merged into the panel
     * without a reload. Other message types are ignored.
     */
    public void onEventMainThread(SingleMsgEvent event)
    {
        SingleBaseMessage message = event.getMessage();
        if (message instanceof SingleGiftMessage)
        {
        SingleGiftMessage giftMessage= (SingleGiftMessage) message;
        int num=giftMessage.getNum();
        int gitfId=giftMessage.getGiftId();
        String icon=giftMessage.getIcon();
        String giftName=giftMessage.getGiftName();
        GiftsEntity entity=new GiftsEntity(num,gitfId,icon,giftName,2);
        refreshGiftList(entity);
        }
    }
    /**
     * A sale made in the zone replaces the whole list with the event's remaining gifts; balances
     * then come from the cached account.
     */
    public void onEventMainThread(GiftSellEvent event)
    {
        switch (event.eventType)
        {
            case GiftSellEvent.ZONE_NOT_OVERDUE_GIFT_SELL_EVENT:
            {
                mGiftList=event.mGiftList;
                if (mGiftList==null||mGiftList.size()==0) {
                    mZoneGiftReceiveView.setGiftLayoutVisiable(false);
                }else {
                    mZoneGiftReceiveView.setGiftLayoutVisiable(true);
                    mZoneGiftReceiveView.setGifts(mGiftList);
                }
                updateAccount();
                break;
            }

        }
    }

    /**
     * Merges one gift into mGiftList by gid. An entry with gid 5 and total 3, plus an incoming
     * gift with gid 5 and total 2, becomes total 5 and nothing is added. An unknown gid is
     * appended at the end, and a null or empty list starts fresh with just this gift.
     */
    private void refreshGiftList(GiftsEntity entity) {
        boolean isGiftExit=false;
        if (mGiftList==null||mGiftList.size()==0) {
            mGiftList=new ArrayList();
            mGiftList.add(entity);
        }else {
            for(GiftsEntity giftEntity:mGiftList){
                if (giftEntity.getGid()==entity.getGid()) {
                    int addCount=giftEntity.getTotal()+entity.getTotal();
                    giftEntity.setTotal(addCount);
                    isGiftExit=true;
                    break;
                }
            }

            if(!isGiftExit)
            {
                mGiftList.add(entity);
            }
        }
        // The list always holds at least one gift here, so the panel is always shown.
        mZoneGiftReceiveView.setGiftLayoutVisiable(true);
        mZoneGiftReceiveView.setGifts(mGiftList);
    }


    /**
     * Returns null when the captured file is missing or compression fails; the caller then skips
     * the upload.
     */
    private String fromCamera(File mCameraFile) {
        String tempFileUrl = null;
        if (mCameraFile.exists()) {
            long fileSize = mCameraFile.length();
            try {
                // Compresses with quality 30 into a new file and returns its path; on any
                // exception the result stays null and no upload is made.
                tempFileUrl = BitmapUtils.compressAndSaveImage(mCameraFile, 30);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return tempFileUrl;
    }

    /**
     * If compression throws FileNotFoundException null is returned and nothing is uploaded, so the
     * upload callback never deletes the user's own gallery file.
     */
    private String fromPhotoAlbum(Intent data)
    {
        Uri selectedImage = data.getData();
        // The gallery's content Uri is turned into a file path so the image can be compressed.
        String imgpath=BitmapUtils.getPathFromUri(context, selectedImage);
        // stays null if the copy cannot be made
        String  tempFileUrl=null;
        try {
            tempFileUrl= BitmapUtils.compressAndSaveImage(new File(imgpath),30);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return tempFileUrl;
    }

   /**
    * Shared upload callback. After a transport failure or an accepted upload, it deletes the
    * compressed temp file at filePath if that file exists.
    */
   HttpCallback2<ZoneUpLoadPicEntity> callBack= new HttpCallback2<ZoneUpLoadPicEntity>() {
        @Override
        public void onFailure() {
            DialogUtils.dismissDialog();
            Toast.makeText(context, "图片上传失败!!", Toast.LENGTH_SHORT).show();
            File file=new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }

        @Override
        public void onSuccess(ZoneUpLoadPicEntity entity) {
            if (entity.httpRequestSuccess()) {
                DialogUtils.dismissDialog();
                Toast.makeText(context, "图片上传成功!!", Toast.LENGTH_SHORT).show();
                String url="http://down.media.example/comm"+entity.getPath();
                // The new photo goes in at index 1, right after the icon, so the newest upload
                // leads the strip.
                mPhotoUrls.add(1,url);
                mZonePersonalInformationView.setPhotos(mPhotoUrls, true);
                File file=new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            } else {
                entity.toastDetail();
                DialogUtils.dismissDialog();
            }


        }
    };
}
