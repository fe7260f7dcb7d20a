/*
 * Lists pending invitations to join a zhai for barId and lets the user accept one. A single
 * getCampInviteList request fills the adapter, and no further loading is done. The activity is the
 * adapter's click listener: a right_btn click looks up the invitation by the row position stored
 * in the view's tag and sends agreeZhaiInvite. On success it opens the zhai details screen for
 * that camp.
 */
package com.ixnetor.community.ui.activity.zhaibar_manage;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.entity.zhaibar.ZhaiInviteListEntity;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.activity.ZhaiDetailsActivity_;
import com.ixnetor.community.ui.adapter.EnterZhaiInviteItemAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_enter_zhai_invite)
public class EnterZhaiInviteActivity extends BaseActivity implements View.OnClickListener {

    @Extra
    protected int barId;
    @ViewById(R.id.enter_zhai_invite_listview)
    ListView mEnterZhaiListView;

    /**
     * onClick indexes into this list, so it must be the same list the adapter shows.
     */
    private List<ZhaiInviteListEntity.ResultEntity> mInviteList = new ArrayList<>();

    private EnterZhaiInviteItemAdapter mAdapter;

    @AfterViews
    protected void onCreate() {
        initData();
    }

    private void initData() {
        mAdapter = new EnterZhaiInviteItemAdapter(context);
        // Row button clicks from the adapter arrive in onClick below.
        mAdapter.setListener(this);
        mEnterZhaiListView.setAdapter(mAdapter);
        getInviteList();
    }

    private void getInviteList() {
        YzUiThreadRequestCallBack<ZhaiInviteListEntity> callBack = new YzUiThreadRequestCallBack<ZhaiInviteListEntity>() {
            @Override
            public void mainThreadOnSuccess(ZhaiInviteListEntity result) {
                if (result.httpRequestSuccess()) {
                    // The list is replaced rather than appended, and the adapter gets the same
                    // reference.
                    mInviteList = result.getResult();
                    mAdapter.setmItemList(mInviteList);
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
        HttpUtils.getCampInviteList(1, 100, barId, callBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                // The button's tag must hold the row's Integer position in mInviteList.
                int position = (int) v.getTag();
                agressZhaiInvite(mInviteList.get(position));
                break;
        }
    }

    private void agressZhaiInvite(final ZhaiInviteListEntity.ResultEntity entity) {
        // A null entity sends no request.
        if (entity != null) {
            int campId = entity.getCampId();
            YzUiThreadRequestCallBack<BaseBean> callBack = new YzUiThreadRequestCallBack<BaseBean>() {
                @Override
                public void mainThreadOnSuccess(BaseBean result) {
                    if (result.httpRequestSuccess()) {
                        // The captured entity supplies both the camp id and the name to the
                        // details screen, and this screen stays open.
                        ZhaiDetailsActivity_.intent(context).campId(entity.getCampId()).campName(entity.getCampName()).start();
                    } else {
                        result.toastDetail();
                    }
                }

                @Override
                public void mainThreadOnFail() {
                    Toast.makeText(context, "操作失败!!!", Toast.LENGTH_SHORT).show();
                }
            };
            HttpUtils.agreeZhaiInvite(campId, callBack);
        }
    }
}
