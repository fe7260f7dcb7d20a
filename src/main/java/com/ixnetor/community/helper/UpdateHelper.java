/*
 * Asks the server whether a newer app version exists and reacts to the answer. When asked to, it
 * shows a toast for an up-to-date or failed check. When an update exists it shows a dialog, and a
 * download starts by sending an intent to YzService. Network failures are retried; the listener
 * gets success once the flow can continue, or fail once the retries run out. The activity and
 * listener passed to startCheckVersionUpdate are kept in fields that the callbacks and dialog
 * buttons read later.
 */
package com.ixnetor.community.helper;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.entity.netbean.VersionUpdateRequest;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.service.YzService;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.YzToastUtils;

public class UpdateHelper {

    private CheckVersionListener listener;
    private BaseFragmentActivity context;

    public interface CheckVersionListener {
        void success();

        void fail();
    }

    /**
     * Counts every request made by this instance, including those from earlier checks, and is not
     * reset.
     */
    private int retry = 0;

    public void startCheckVersionUpdate(BaseFragmentActivity activity, CheckVersionListener listener, boolean needShowToast) {
        this.listener = listener;
        this.context = activity;
        checkVersion(needShowToast);
    }

    private void checkVersion(final boolean needShowToast) {
        // Incremented before each request. With a fresh instance the first call sends request 1
        // and failures retry at counts 2, 3 and 4; when request 4 fails, retry is 4, above 3, so
        // fail is reported.
        ++retry;
        HttpUtils.requestVersionUpdate(null, new YzRequestCallBack<VersionUpdateRequest>() {
            @Override
            public void onSuccess(VersionUpdateRequest result) {
                // Code 1 opens the update dialog, and every code other than -21 and 1 is treated
                // as a failed lookup.
                switch (result.code) {
                    case -21://是最新版本
                        if (needShowToast) {
                            YzToastUtils.show(context, "当前已经是最新版本啦");
                        }
                        break;
                    case 1:
                        showVersionUpdate(result);
                        break;
                    default:
                        if (needShowToast) {
                            YzToastUtils.show(context, "查询更新失败");
                        }
                        break;
                }
                // success is called here for every server reply except an available update,
                // which showVersionUpdate reports itself.
                if (listener != null && result.code != 1) {
                    listener.success();
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (retry <= 3) {
                    // Retries never show toasts, whatever the first call asked for.
                    checkVersion(false);
                } else if (listener != null) {
                    listener.fail();
                }
            }
        });
    }

    private void showVersionUpdate(final VersionUpdateRequest result) {
        // A forced update reports success at once; an optional one reports it from its buttons.
        if (listener != null && result.result.enforce == 1) {
            listener.success();
        }
        if (result.result.enforce == 1) {// 强制更新
            // The dialog is stored on the activity so the button handler can dismiss it; this
            // single-button dialog offers no way to skip the download.
            context.dialog = CustomDialogUtils.showSingleSadButton(context, result.result.title, result.result.text, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, YzService.class);
                    intent.setAction("com.ixnetor.community.service.DOWNLOAD_NEW_VERSION");
                    intent.putExtra("extra_download_url", result.result.downurl);
                    context.startService(intent);
                    YzToastUtils.show(context, "新版本下载中");
                    context.dialog.dismiss();
                }
            });
        } else {// 非强制更新
            // The first button only reports success; the second starts the download and then
            // reports success too.
            context.dialog = CustomDialogUtils.showHappyTwoButtonDialog(context, result.result.title, result.result.text, "再说吧", "去更新", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.success();
                    }
                    context.dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, YzService.class);
                    intent.setAction("com.ixnetor.community.service.DOWNLOAD_NEW_VERSION");
                    intent.putExtra("extra_download_url", result.result.downurl);
                    context.startService(intent);
                    YzToastUtils.show(context, "新版本下载中");
                    if (listener != null) {
                        listener.success();
                    }
                    context.dialog.dismiss();

                }
            }, Color.BLACK, context.getResources().getColor(R.color.orange_text_color));
        }
    }
}
