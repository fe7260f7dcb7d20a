/*
 * Builds a full-width popup holding two horizontal background lists, scenes and sceneries,
 * switched by two image tabs; the constructor wires the views, adapters and shared download
 * manager, then loads the scene list. Each list is fetched once through HttpUtils with its own
 * callback, and each returned entry becomes a BackgroundItem that is marked as downloaded when a
 * local file named by the hash of its source picture exists. The downloaded entry matching the
 * current scene or scenery becomes the selected row. Clicking a row sends a chat message through
 * ProcessCommunicationHelper with the chosen entry's id, then queues a download whose completion
 * refreshes the list and forwards to a listener the caller supplies through the two setters.
 * Clicks hand whatever wrapper is stored, null until its setter runs, to the download manager.
 */
package com.ixnetor.community.helper;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.ixnetor.community.R;
import com.ixnetor.community.aidl.YzChatMessage;
import com.ixnetor.community.entity.BackgroundEntity;
import com.ixnetor.community.entity.yzbean.BackgroundItem;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.service.ProcessCommunicationHelper;
import com.ixnetor.community.task.DownloadManager;
import com.ixnetor.community.ui.adapter.BackgroundListAdapter;
import com.ixnetor.community.ui.view.DividerItemDecoration;
import com.ixnetor.community.ui.view.OnItemClickListener;
import com.ixnetor.community.ui.view.ProgressImageView;
import com.ixnetor.community.ui.view.custompopupwindow.CustomPopupWindow;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.FileDirManager;
import com.ixnetor.community.utils.MessageUtils;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.SystemTool;
import com.ixnetor.community.utils.UiTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for both tab icons; onClick tells them apart by view id.
 */
public class ChangeChatBgHelper implements View.OnClickListener {


    private static final int TYPE_SCENE = 0;                  //切换场景
    private static final int TYPE_SCENERY = 1;                //切换背景
    /**
     * Decides which list is visible and which list getData requests, so it must be set before
     * a request goes out.
     */
    private int curType = TYPE_SCENE;

    /**
     * Sent as the page number of each request, starting at 0.
     */
    private int curScenePage;
    private int curScneryPage;

    /**
     * Sent as the page size string of each request.
     */
    private int scenePageSize = 10;
    private int sceneryPageSize = 10;
    private ImageView ivChangeScene;
    private ImageView ivChangeScenery;

    private RecyclerView rvScene;
    private RecyclerView rvScenery;

    private BackgroundListAdapter sceneAdapter;
    private BackgroundListAdapter sceneryAdapter;

    /**
     * Obtained through getInstance and started in the constructor, before any row click can queue
     * a task.
     */
    private DownloadManager downloadManager;

    /**
     * Null until the first response arrives; switchType uses null to mean not loaded yet, and the
     * row click listeners index these lists by adapter position.
     */
    private List<BackgroundItem> sceneItems;
    private List<BackgroundItem> sceneryItems;

    private Context mContext;

    /**
     * Sent under the key touid or groupid, depending on chatType.
     */
    private String to;
    /**
     * 0 selects the one-to-one message number and the touid key in changeScene; any other value
     * selects the group number and the groupid key.
     */
    private int chatType;

    private CustomPopupWindow popupWindow;

    /**
     * Compared with UiTool.getSrcPic of each entry's url to choose the initially selected row.
     */
    private String currentScene;
    private String currentScenery;

    public ChangeChatBgHelper(Context context, String id, int chatType, String currentScene, String currentScenery) {
        mContext = context;
        to = id;
        this.chatType = chatType;
        this.currentScene = currentScene;
        this.currentScenery = currentScenery;

        //1.共用一个popupwindow
        popupWindow = new CustomPopupWindow(context, R.layout.activity_change_scene);
        popupWindow.setArrowImageResource(0);
        popupWindow.setBackgroundColor(Color.TRANSPARENT);
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is set to the screen width in pixels so the popup spans the display.
        popupWindow.setWidth(ScreenUtils.getScreenWidth(context));

        ivChangeScene = (ImageView) popupWindow.findViewById(R.id.change_scene_iv);
        ivChangeScenery = (ImageView) popupWindow.findViewById(R.id.change_scenery_iv);
        rvScene = (RecyclerView) popupWindow.findViewById(R.id.rv_scene);
        rvScenery = (RecyclerView) popupWindow.findViewById(R.id.rv_scenery);
        // The scene tab starts selected, matching the default curType.
        ivChangeScene.setSelected(true);
        ivChangeScene.setOnClickListener(this);
        ivChangeScenery.setOnClickListener(this);

        //2.设置分割线
        DividerItemDecoration dividerItemDecoration = DividerItemDecoration.getInstance(context, 0).setItemSize(context.getResources().getDimensionPixelSize(R.dimen.divider_item_decoration_size)).setColor(context.getResources().getColor(R.color.transparent));
        sceneAdapter = new BackgroundListAdapter(context);
        rvScene.setAdapter(sceneAdapter);
        rvScene.addItemDecoration(dividerItemDecoration);

        dividerItemDecoration = DividerItemDecoration.getInstance(context, 0).setItemSize(context.getResources().getDimensionPixelSize(R.dimen.divider_item_decoration_size)).setColor(context.getResources().getColor(R.color.transparent));
        sceneryAdapter = new BackgroundListAdapter(context);
        rvScenery.setAdapter(sceneryAdapter);
        rvScenery.addItemDecoration(dividerItemDecoration);

        // Both lists scroll horizontally.
        rvScene.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvScenery.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        sceneAdapter.setOnItemClickListener(new OnSceneItemClickListener());
        sceneryAdapter.setOnItemClickListener(new OnSceneryItemClickListener());

        downloadManager = DownloadManager.getInstance(context);
        downloadManager.start();

        // curType is still TYPE_SCENE here, so only the scene list loads now; the scenery list
        // loads on the first switch to its tab.
        getData();
    }


    private void getData() {
        if (curType == TYPE_SCENE) {
            getScene();
        } else {
            getScenery();
        }
    }


    @Override
    public void onClick(View v) {
        // A tab switches only when the other type is active, so tapping the already selected tab
        // does nothing.
        switch (v.getId()) {
            case R.id.change_scene_iv:
                if (curType == TYPE_SCENERY)
                    switchType(TYPE_SCENE);
                break;
            case R.id.change_scenery_iv:
                if (curType == TYPE_SCENE)
                    switchType(TYPE_SCENERY);
                break;
        }
    }

    /**
     * A list is requested only while its items are still null, so each tab loads once. curType
     * must change before getData, because getData reads it.
     */
    private void switchType(int type) {
        curType = type;
        if (type == TYPE_SCENE) {
            ivChangeScene.setSelected(true);
            ivChangeScenery.setSelected(false);
            rvScene.setVisibility(View.VISIBLE);
            rvScenery.setVisibility(View.GONE);
            if (sceneItems == null) {
                getData();
            }
        } else {
            ivChangeScene.setSelected(false);
            ivChangeScenery.setSelected(true);
            rvScene.setVisibility(View.GONE);
            rvScenery.setVisibility(View.VISIBLE);
            if (sceneryItems == null) {
                getData();
            }
        }
    }

    /**
     * popupWindow必须调用该方法以显示
     */
    public void show(View parent, View anchor) {
        popupWindow.show(parent, anchor, 10);
    }


    /*******************************************************************************
     ******************************获取场景和场景列表********************************
     ******************************************************************************/
    private GetDataCallback getDataCallback;
    /**
     * Created lazily on the first scenery request and reused for later ones, like getDataCallback
     * for scenes.
     */
    private GetDataCallback getSceneryDataCallback;

    /**
     * Each list has its own callback, which routes the result by the type it was created for, so
     * switching the tab while a request is in flight does not change which list is filled.
     */
    private class GetDataCallback extends YzRequestCallBack<BackgroundEntity> {

        /**
         * Fixed at construction, so the list this callback fills does not follow later changes to
         * curType.
         */
        private final int type;

        GetDataCallback(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(BackgroundEntity result) {
            List<BackgroundEntity.ResultEntity> resultEntities = result.getResult();
            if (type == TYPE_SCENE) {
                setSceneData(resultEntities);
            } else {
                setSceneryData(resultEntities);
            }
        }
    }


    /**
     * The scene callback is created once and reused; the request carries the current page and page
     * size as strings.
     */
    private void getScene() {
        if (getDataCallback == null) {
            getDataCallback = new GetDataCallback(TYPE_SCENE);
        }
        HttpUtils.requestGetZoneBackground(mContext, "2", String.valueOf(curScenePage), String.valueOf
                (scenePageSize), getDataCallback);
    }

    private void getScenery() {
        if (getSceneryDataCallback == null) {
            getSceneryDataCallback = new GetDataCallback(TYPE_SCENERY);
        }
        HttpUtils.requestGetZoneBackground(mContext, "3", String.valueOf(curScneryPage), String.valueOf(sceneryPageSize), getSceneryDataCallback);
    }


    /*******************************************************************************
     ************************************下载**************************************
     ******************************************************************************/
    private DownloadManager.OnDownloadCompleteListener onSceneDownloadCompleteListener;
    private DownloadManager.OnDownloadCompleteListener onSceneryDownloadCompleteListener;

    /**
     * Wraps the caller's listener only on the first call, since the field is non-null afterwards
     * and later calls are ignored. The wrapper rebinds scene rows from position 0 so their
     * download state is redrawn, then forwards the result.
     */
    public void setOnSceneDownloadCompleteListener(final DownloadManager.OnDownloadCompleteListener
                                                           onSceneDownloadCompleteListener) {
        if (this.onSceneDownloadCompleteListener == null) {
            this.onSceneDownloadCompleteListener = new DownloadManager.OnDownloadCompleteListener() {
                @Override
                public void onDownloadComplete(DownloadManager.ResultEntity result) {
                    sceneAdapter.notifyItemRangeChanged(0, sceneAdapter.getItemCount() - 1);
                    onSceneDownloadCompleteListener.onDownloadComplete(result);
                }
            };
        }
    }

    /**
     * Same wrapping as the scene setter, applied to the scenery adapter; only the first call takes
     * effect.
     */
    public void setOnScneryDownloadCompleteListenery(final DownloadManager.OnDownloadCompleteListener
                                                             onSceneryDownloadCompleteListener) {
        if (this.onSceneryDownloadCompleteListener == null) {
            this.onSceneryDownloadCompleteListener = new DownloadManager.OnDownloadCompleteListener() {
                @Override
                public void onDownloadComplete(DownloadManager.ResultEntity result) {
                    sceneryAdapter.notifyItemRangeChanged(0, sceneryAdapter.getItemCount() - 1);
                    onSceneryDownloadCompleteListener.onDownloadComplete(result);
                }
            };
        }
    }


    /*******************************************************************************
     ********************************场景和场景列表的数据集***************************
     ******************************************************************************/


    private void setSceneData(List<BackgroundEntity.ResultEntity> resultEntities) {
        // Each entry starts with download type 0 and is switched to 1 when its file exists in the
        // chat scene directory. currBg stays 0 unless a downloaded entry's source picture equals
        // currentScene. Example: with five entries where only entry 3 is on disk and matches
        // currentScene, currBg is 3; with no match, row 0 is marked.
        sceneItems = new ArrayList<>(resultEntities.size());
        int currBg = 0;
        for (int i = 0; i < resultEntities.size(); i++) {
            BackgroundEntity.ResultEntity resultEntity = resultEntities.get(i);
            BackgroundItem item = new BackgroundItem(resultEntity, 0);
            // The file name is the String hashCode of the source picture path, written in decimal.
            boolean fileExist = FileDirManager.fileExists(FileDirManager.DirType.DIR_TYPE_CHAT_SCENE, String.valueOf
                    (UiTool.getSrcPic(item.getEntity().getUrl()).hashCode()));
            if (fileExist) {
                item.setDownloadType(1);
                if (UiTool.getSrcPic(resultEntity.getUrl()).equals(currentScene)) {
                    currBg = i;
                }
            }
            sceneItems.add(item);
        }

        // Data is set before notifyChanged, so the adapter marks currBg against the new list.
        sceneAdapter.setData(sceneItems);
        sceneAdapter.notifyChanged(currBg);
    }

    /**
     * Mirrors setSceneData but checks the resurl field in the chat scenery directory and compares
     * against currentScenery.
     */
    private void setSceneryData(List<BackgroundEntity.ResultEntity> resultEntities) {
        sceneryItems = new ArrayList<>(resultEntities.size());
        int currBg = 0;
        for (int i = 0; i < resultEntities.size(); i++) {
            BackgroundEntity.ResultEntity resultEntity = resultEntities.get(i);
            BackgroundItem item = new BackgroundItem(resultEntity, 0);
            boolean fileExist = FileDirManager.fileExists(FileDirManager.DirType.DIR_TYPE_CHAT_SCENERY, String
                    .valueOf(UiTool.getSrcPic(item.getEntity().getResurl()).hashCode()));
            if (fileExist) {
                item.setDownloadType(1);
                if (UiTool.getSrcPic(resultEntity.getResurl()).equals(currentScenery)) {
                    currBg = i;
                }
            }
            sceneryItems.add(item);
        }
        // trailing entry without a background entity
        sceneryItems.add(new BackgroundItem(null, 1));
        sceneryAdapter.setData(sceneryItems);
        sceneryAdapter.notifyChanged(currBg);
    }


    /*******************************************************************************
     ********************************场景和场景列表的逻辑处理**************************
     ******************************************************************************/
    private class OnSceneItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // The tapped row is marked current first; changeScene then sends the message before
            // the download is queued.
            sceneAdapter.setCurrentBg(position);
            BackgroundItem item = sceneItems.get(position);

            changeScene(item);
            ProgressImageView progressView = (ProgressImageView) view.findViewById(R.id.progress_view);
            // The need-download badge is hidden while the row's ProgressImageView shows download
            // progress.
            ImageView need = (ImageView) view.findViewById(R.id.iv_item_need_download_bg);
            need.setVisibility(View.GONE);
            // The third argument is 0 for scenes and 1 for sceneries.
            downloadManager.addTask(item, progressView, 0,
                    onSceneDownloadCompleteListener);
        }
    }

    private class OnSceneryItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            sceneryAdapter.setCurrentBg(position);
            BackgroundItem item = sceneryItems.get(position);
            // The entity-less trailing row sends no message and queues no download; a ResultEntity
            // with every field null goes straight to the scenery wrapper, which refreshes the list
            // and passes it to the caller.
            if (item.getEntity() == null) {
                DownloadManager.ResultEntity resultEntity = new DownloadManager.ResultEntity();
                resultEntity.downloadUrl = null;
                resultEntity.item = null;
                resultEntity.result = null;
                sceneryAdapter.notifyChanged(position);
                onSceneryDownloadCompleteListener.onDownloadComplete(resultEntity);

            } else {
                changeScene(item);
                ProgressImageView progressView = (ProgressImageView) view.findViewById(R.id.progress_view);
                ImageView need = (ImageView) view.findViewById(R.id.iv_item_need_download_bg);
                need.setVisibility(View.GONE);
                downloadManager.addTask(item, progressView, 1,
                        onSceneryDownloadCompleteListener);

            }
        }
    }


    /*******************************************************************************
     ***********************************切场景和发消息********************************
     ******************************************************************************/
    private void changeScene(BackgroundItem item) {
        // Needs a non-null entity, which the scenery listener checks first. Integer.parseInt
        // throws NumberFormatException if the uid is not numeric. Example: with chatType 0 the
        // JSON holds id, touid set to the target id, and msgid, in HashMap order.
        YzChatMessage chatMessage = null;
        if (chatType == 0) {
            chatMessage = new YzChatMessage(2032, Integer.parseInt
                    (AccountInfo.getInstance().getUid()), SystemTool.getAppVersionCode(mContext));
        } else {
            chatMessage = new YzChatMessage(2033, Integer.parseInt
                    (AccountInfo.getInstance().getUid()), SystemTool.getAppVersionCode(mContext));
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", item.getEntity().getId());
        params.put(chatType == 0 ? "touid" : "groupid", to);
        params.put("msgid", MessageUtils.getMessageID(AccountInfo.getInstance().getUid(), AccountInfo
                .getInstance().getToken()));
        Gson gson = new Gson();
        chatMessage.setJson(gson.toJson(params));
        // The message is handed to ProcessCommunicationHelper with the application context it was
        // built from.
        ProcessCommunicationHelper.sendMessage(mContext, chatMessage);
    }
}
