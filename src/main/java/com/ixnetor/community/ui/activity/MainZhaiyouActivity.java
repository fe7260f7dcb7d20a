/*
 * Hosts the friend-list fragment and supplies the swipe-delete action it uses.
 * deleteFriendListener returns a listener bound to an activity: a swipe shows a confirm dialog,
 * and confirming calls deleteFriend. deleteFriend sends the server request and, on success,
 * removes the friend from FriendDataManager and shows a toast.
 */
package com.ixnetor.community.ui.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.fragment.MainZhaiYouFragment_;
import com.ixnetor.community.ui.view.LayoutDialog;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 宅友列表（单独的界面，列表是 MainZhaiYouFragment）；好友行左滑按钮为删除宅友
 */
@EActivity(R.layout.activity_main_zhaiyou)
public class MainZhaiyouActivity extends BaseActivity {

    /**
     * Callback for the left-swipe button of a friend row; displayName fills the prompt and uid
     * goes into the request.
     */
    public interface FriendsActionListener {
        void onSwipeLeftClick(String displayName, String uid);
    }

    /** 左滑“删除”：确定后删除宅友；本界面和主界面的宅友标签里的 MainZhaiYouFragment 都用它 */
    public static FriendsActionListener deleteFriendListener(final FragmentActivity activity) {
        return new FriendsActionListener() {
            // Kept in a field so the confirm click can dismiss the dialog it belongs to; the next
            // swipe replaces it.
            private LayoutDialog confirmDialog;

            @Override
            public void onSwipeLeftClick(String displayName, final String uid) {
                confirmDialog = DialogUtils.showCancelConfirmDialog(activity, "确定删除宅友“" + displayName + "”吗？", null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                                deleteFriend(uid);
                            }
                        });
            }
        };
    }

    @AfterViews
    void initFragment() {
        // After recreation the container already holds a fragment, so adding only when it is empty
        // avoids stacking a second list.
        if (mFragmentManager.findFragmentById(R.id.fl_fragment_container) == null) {
            mFragmentManager.beginTransaction().add(R.id.fl_fragment_container, new MainZhaiYouFragment_()).commit();
        }
    }

    /**
     * Local data changes only after the server reports success; a server error shows its own
     * detail and a network failure shows a generic toast.
     */
    private static void deleteFriend(final String uid) {
        HttpUtils.requestDeleteFriend(uid, new YzUiThreadRequestCallBack<BaseBean>() {
            @Override
            public void mainThreadOnSuccess(BaseBean result) {
                if (result.httpRequestSuccess()) {
                    // Looks the friend up by uid so the local store can remove that entry.
                    Friend friend = FriendDataManager.getInstance().findFriend(uid);
                    FriendDataManager.getInstance().deleteFriend(friend);
                    ToastUtil.showToast("已删除宅友");
                } else {
                    result.toastDetail();
                }
            }

            @Override
            public void mainThreadOnFail() {
                ToastUtil.showConnectError();
            }
        });
    }
}
