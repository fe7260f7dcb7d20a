/*
 * Shows the join requests for bar ZhaiBarID in a pinned-header list with three sections (pending,
 * approved, rejected) and lets a manager approve or reject each one. A single fetch fills
 * entityListMap, keyed by the adapter's header titles, which the adapter then renders. Each
 * approve or reject button carries a PostButtonTag (section key plus index) that finds its entry;
 * once the server accepts, refreshDataMap moves the entry between section lists locally instead of
 * fetching again. Tapping a row opens that user's zone page.
 */
package com.ixnetor.community.ui.activity.zhaibar_manage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.entity.eventbus.ZhaiPageEvent;
import com.ixnetor.community.entity.zhaibar.ZhaiBarApplyUserListEntity;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.activity.zone.OtherZoneHomePage_;
import com.ixnetor.community.ui.adapter.ZhaibarApplyListAdapter;
import com.ixnetor.community.ui.view.PinnedHeaderListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_zhai_bar_apply)
public class ZhaiBarApplyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Keys are the adapter's header titles and values the entries in each section. PostButtonTag
     * key and position index into these lists, so the adapter and this map must stay in step.
     */
    private Map<String, List<ZhaiBarApplyUserListEntity.ResultEntity>> entityListMap = new HashMap<>();

    @ViewById(R.id.pinned_head_listview_zhaibar_apply)
    PinnedHeaderListView pinnedHeaderListView;

    @Extra
    int ZhaiBarID;

    private ZhaibarApplyListAdapter mAdapter;

    /**
     * Status codes read from each entry. Approve and reject send flags 1 and 2, which equal
     * AGREE_ED and UN_AGREE, so refreshDataMap uses the flag directly as the entry's new status.
     */
    private final int APPLY_ING = 0;//请求加入
    private final int AGREE_ED = 1;//同意加入
    private final int UN_AGREE=2;//拒绝加入

    /**
     * Runs after view injection. The adapter must exist before the fetch, because initDataMap
     * reads its header titles and the callback refreshes it.
     */
    @AfterViews
    void onCreate() {
        initView();
        initData();
    }

    private void initView() {
        mAdapter = new ZhaibarApplyListAdapter(context);
        pinnedHeaderListView.setAdapter(mAdapter);
        mAdapter.setListener(this);
        pinnedHeaderListView.setOnItemClickListener(this);
    }

    private void initData() {
        getDataFromNet();
    }

    /**
     * 获取数据
     */
    private void getDataFromNet() {
        // Only page 0 is requested, with a fixed 100 passed alongside it; nothing here loads later
        // pages.
        int page = 0;
        YzUiThreadRequestCallBack<ZhaiBarApplyUserListEntity> callBack = new YzUiThreadRequestCallBack<ZhaiBarApplyUserListEntity>() {
            @Override
            public void mainThreadOnSuccess(ZhaiBarApplyUserListEntity result) {
                if (result.httpRequestSuccess()) {
                    initDataMap(result.getResult());
                    mAdapter.setEntityListMap(entityListMap);
                    mAdapter.notifyDataSetChanged();
                } else {
                    result.toastDetail();
                }
            }

            @Override
            public void mainThreadOnFail() {
                Toast.makeText(context, "获取数据失败!!!", Toast.LENGTH_SHORT).show();
            }
        };
        HttpUtils.getBarApplyUserList(page, 100, ZhaiBarID, callBack);
    }

    /**
     * 初始化数据映射key->list
     * <p/>
     * param itemList
     */
    private void initDataMap(List<ZhaiBarApplyUserListEntity.ResultEntity> itemList) {
        // Needs at least three header titles. Each call builds fresh lists and overwrites the
        // three keys, so earlier entries are replaced, not merged. Entries whose status is outside
        // 0–2 are dropped: statuses [0,1,0,2,5] give pending 2, approved 1, rejected 1, and the 5
        // is discarded.
        String[] headerTile = mAdapter.getmHeaderTitle();
        List<ZhaiBarApplyUserListEntity.ResultEntity> applyList = new ArrayList<>();
        List<ZhaiBarApplyUserListEntity.ResultEntity> agreeList = new ArrayList<>();
        List<ZhaiBarApplyUserListEntity.ResultEntity> notAgreeList = new ArrayList<>();
        for (ZhaiBarApplyUserListEntity.ResultEntity value : itemList) {
            switch (value.getStatus()) {
                case APPLY_ING:
                    applyList.add(value);
                    break;
                // Approved entries go under the second header, rejected ones under the third.
                case AGREE_ED:
                    agreeList.add(value);
                    break;
                case UN_AGREE:
                    notAgreeList.add(value);
                    break;
                default:
                    break;
            }
        }//end for

        entityListMap.put(headerTile[0], applyList);
        entityListMap.put(headerTile[1], agreeList);
        entityListMap.put(headerTile[2], notAgreeList);
    }

    @Override
    public void titleBarClick(int index) {
        super.titleBarClick(index);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag is expected to be a MemberViewHolder; rows with no holder or no
        // PostButtonTag are ignored. The uid is turned into a string by concatenation for the
        // zone-page extra.
        ZhaibarApplyListAdapter.MemberViewHolder viewHolder= (ZhaibarApplyListAdapter.MemberViewHolder) view.getTag();
        if(viewHolder!=null && viewHolder.tag!=null){
            ZhaibarApplyListAdapter.PostButtonTag tag = viewHolder.tag;
            ZhaiBarApplyUserListEntity.ResultEntity entity=entityListMap.get(tag.key).get(tag.position);
            OtherZoneHomePage_.intent(context).uid(entity.getUid()+"").start();
        }
    }

    @Override
    public void onClick(View v) {
        // The button's tag locates the entry: right_btn approves (flag 1) and right_text_view
        // rejects (flag 2). A button without a tag does nothing.
        ZhaibarApplyListAdapter.PostButtonTag tag= (ZhaibarApplyListAdapter.PostButtonTag)v.getTag();
        if(tag!=null){
            String key=tag.key;
            int position=tag.position;
            List<ZhaiBarApplyUserListEntity.ResultEntity> entityList = entityListMap.get(key);
            ZhaiBarApplyUserListEntity.ResultEntity entity = entityList.get(position);
            switch (v.getId()){
                case R.id.right_btn:
                    verifyApply(entity,1);
                    break;
                case R.id.right_text_view:
                    verifyApply(entity,2);
                    break;
            }
        }
    }

    //1同意2拒绝
    private void verifyApply(final ZhaiBarApplyUserListEntity.ResultEntity entity,final int flag) {
        if(entity!=null){
            YzUiThreadRequestCallBack<BaseBean> callBack = new YzUiThreadRequestCallBack<BaseBean>() {
                @Override
                public void mainThreadOnSuccess(BaseBean result) {
                    if (result.httpRequestSuccess()) {
                        // The entry's status is read here, before refreshDataMap changes it, so it
                        // still names the section the entry sits in.
                        refreshDataMap(entity,entity.getStatus(),flag);
                    } else {
                        result.toastDetail();
                    }
                }

                @Override
                public void mainThreadOnFail() {
                    Toast.makeText(context, "操作失败!!!", Toast.LENGTH_SHORT).show();
                }
            };
            HttpUtils.checkUserApply(entity.getUid(), ZhaiBarID,flag, callBack);
        }
    }

    /**
     * 根据审核数据动态刷新数据
     * @param entity
     * @param preStatus
     * @param currentStatus
     */
    private void refreshDataMap(ZhaiBarApplyUserListEntity.ResultEntity entity,int preStatus,int currentStatus) {
        // Maps both statuses to header keys. An unknown status leaves its key as "", which is not
        // in the map, so the null check skips the move. Example: approving a pending entry gives
        // preStatus 0 → header 0 and currentStatus 1 → header 1. The entry is removed from
        // pending, its status is set to 1, and it is inserted at the top of approved. If both keys
        // are the same, the entry just moves to the top of its own section.
        String[] mHeader=mAdapter.getmHeaderTitle();
        String preKey="";
        String currentKey="";
        switch (preStatus){
            case APPLY_ING:
                preKey=mHeader[0];
                break;
            case AGREE_ED:
                preKey=mHeader[1];
                break;
            case UN_AGREE:
                preKey=mHeader[2];
                break;
        }

        switch (currentStatus){
            case APPLY_ING:
                currentKey=mHeader[0];
                break;
            case AGREE_ED:
                currentKey=mHeader[1];
                break;
            case UN_AGREE:
                currentKey=mHeader[2];
                break;
        }

        if(entityListMap.get(preKey)!=null && entityListMap.get(currentKey)!=null){
            entityListMap.get(preKey).remove(entity);
            entity.setStatus(currentStatus);
            entityListMap.get(currentKey).add(0,entity);
            mAdapter.setEntityListMap(entityListMap);
            mAdapter.notifyDataSetChanged();
            // Only approvals post the update event on the default EventBus; rejections don't.
            if(currentStatus==AGREE_ED){
                EventBus.getDefault().post(new ZhaiPageEvent(ZhaiPageEvent.Notify_Update_Personal_Info_Event));
            }
        }
    }
}
