/*
 * Fetches another user's profile by uid and IM type, then, on the UI thread, shows it in a dialog
 * on the given activity or shows a toast on failure.
 */
package com.ixnetor.community.helper;

import android.support.v4.app.FragmentActivity;

import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.HouseUserInfo;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.ToastUtil;

/**
 * 个人资料帮助类
 */
public class UserProfileHelper {
    private static UserProfileHelper instance;
    public static UserProfileHelper getInstance(){
        if(instance == null){
            instance = new UserProfileHelper();
        }
        return instance;
    }

    /**
     * 显示个人资料dialog
     * @param targetUid 目标用户的uid
     */
    public void showUserProfileDialog(final BaseActivity activity, final String targetUid, int imType){
        ApiRequests.fetchUserProfile(imType, targetUid, new MainThreadCallback<HouseUserInfo>() {
            @Override
            public void onSuccessUi(final HouseUserInfo houseUserInfo) {
                // Only code 1 counts as success; the dialog is stored in activity.dialog so the
                // activity holds a reference to it.
                if(houseUserInfo.getCode() == 1){
                    activity.dialog = DialogUtils.showHouseUserInfoDialog(activity, houseUserInfo, houseUserInfo.isLike(), houseUserInfo.gag);
                }else{
                    ToastUtil.showToast("获取用户资料失败");
                }
            }

            // Gives MainThreadCallback the requesting activity as its dialog context.
            @Override
            public FragmentActivity getDialogContext() {
                return activity;
            }

            @Override
            public void onFailureUi() {
                // A network failure shows the connection error toast instead of the profile
                // failure message.
                ToastUtil.showConnectError();
            }
        });
    }
}
