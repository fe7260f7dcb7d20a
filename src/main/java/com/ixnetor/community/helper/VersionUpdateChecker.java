/*
 * Asks the server whether a newer app version exists and drives the resulting dialog. checkUpdate
 * records the activity and callback and starts requestVersion. Code 1 shows an update dialog, code
 * -21 means no update is needed, and any other code counts as a failed check. A download is
 * started by sending an Intent with the download URL to YzService. onUpdateFinished marks the end
 * of the check, except for a forced update, whose dialog cannot be cancelled and never calls it.
 */
package com.ixnetor.community.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.netbean.VersionUpdateRequest;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.service.YzService;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.ToastUtil;

/**
 * description：版本升级检测，并更新升级
 */

public class VersionUpdateChecker {

    private BaseActivity activity;

    /**
     * Counts every request this instance makes, including the first; checkUpdate does not reset
     * it, so the count adds up across calls on the same instance.
     */
    private int retryCount = 0;
    private UpdateCheckCallback callback;


    public void checkUpdate(BaseActivity activity, UpdateCheckCallback callback, boolean showToast) {
        this.callback = callback;
        this.activity = activity;
        requestVersion(showToast);
    }

    private void requestVersion(final boolean showToast) {
        // Incremented before the request, so onFailureUi sees a count that includes this attempt.
        retryCount++;
        ApiRequests.checkVersion((Context) null, new MainThreadCallback<VersionUpdateRequest>() {

            @Override
            public void onSuccessUi(final VersionUpdateRequest request) {
                switch (request.code) {
                    case 1:
                        showUpdateDialog(request);
                        break;
                    case -21:
                        if (callback != null) {
                            callback.onUpdateFinished();
                        }
                        // Toasts can appear only for the first request, because retries pass
                        // false.
                        if (showToast) {
                            ToastUtil.showToast("当前已经是最新版本啦");
                        }
                        break;
                    default:
                        if (callback != null) {
                            callback.onUpdateFinished();
                        }
                        if (showToast) {
                            ToastUtil.showToast("查询更新失败");
                        }
                        break;
                }
            }

            private void showUpdateDialog(final VersionUpdateRequest request) {
                // enforce 1 shows a single-button dialog that back or an outside touch cannot
                // dismiss; otherwise the user may postpone, which also ends the check.
                if (request.result.enforce == 1) {
                    // The dialog is stored in activity.dialog so the click handlers can dismiss it
                    // through the activity.
                    activity.dialog = DialogUtils.showSingleButtonDialogDefaultColor(activity, request.result.title, request.result.text, "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, YzService.class);
                            intent.setAction("com.ixnetor.community.service.DOWNLOAD_NEW_VERSION");
                            intent.putExtra("extra_download_url", request.result.downurl);
                            activity.startService(intent);
                            ToastUtil.showToast("新版本下载中");
                            activity.dialog.dismiss();
                        }
                    });
                    activity.dialog.setCancelable(false);
                } else {
                    activity.dialog = DialogUtils.showMoreRawTextTwoButtonDialog(activity, request.result.title, request.result.text, "再说吧", "去更新", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.onUpdateFinished();
                            }
                            activity.dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, YzService.class);
                            intent.setAction("com.ixnetor.community.service.DOWNLOAD_NEW_VERSION");
                            intent.putExtra("extra_download_url", request.result.downurl);
                            activity.startService(intent);
                            ToastUtil.showToast("新版本下载中");
                            if (callback != null) {
                                callback.onUpdateFinished();
                            }
                            activity.dialog.dismiss();
                        }
                    }, Color.BLACK, activity.getResources().getColor(R.color.orange_text_color), Color.WHITE);
                }
            }

            /**
             * 数据加载失败
             */
            @Override
            public void onFailureUi() {
                // Because the count rises with each attempt, failures at counts 1, 2 and 3 retry,
                // and the failure at count 4 ends the check. A fresh instance therefore makes at
                // most four requests.
                if (retryCount <= 3) {
                    requestVersion(false);
                } else {
                    if (callback != null) {
                        callback.onUpdateFinished();
                    }
                }
            }
        });
    }


    public interface UpdateCheckCallback {
        void onUpdateFinished();
    }

}
