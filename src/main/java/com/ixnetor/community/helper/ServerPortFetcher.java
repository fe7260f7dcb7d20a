/*
 * Fetches the IM server ip and port and passes them to AsyncChatHelper.connect with the session
 * uid and token. Results arrive on the UI thread. A failure or an unsuccessful reply schedules
 * another attempt 5 seconds later on YzApplication.imHelper, while code -25 stops retrying and
 * shows the server's message in a dialog. The requesting flag blocks overlapping calls, retryCount
 * caps the total, and running lets reset cancel pending retries.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.netbean.ImIpAndPort;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.ui.activity.MainActivity;
import com.ixnetor.community.ui.activity.ServiceDialogActivity_;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.UserSession;

/**
 * IM 服务器IP 和端口请求
 */
public class ServerPortFetcher {

    //请求状态
    private boolean requesting;
    /**
     * Incremented in onFinish for every completed request, successes included; once it passes 100,
     * fetchServerAddress does nothing.
     */
    private int retryCount = 0;
    /**
     * Checked by the callbacks and by delayed retries; cleared by reset or by a -25 reply so that
     * they stop.
     */
    private boolean running;  //请求是否有效

    private static ServerPortFetcher instance;

    public static synchronized ServerPortFetcher getInstance() {
        if (instance == null) {
            instance = new ServerPortFetcher();
        }
        return instance;
    }

    public void fetchServerAddress() {
        // After a success requesting stays true, so further calls are ignored until reset leads to
        // a fresh instance.
        if (requesting || retryCount > 100) {
            Logger.logWarn("不获取端口号和IP" + requesting + "  cishu:" + retryCount);
            return;
        }
        running = true;
        requesting = true;
        ApiRequests.fetchImServer((RequestCallback) new MainThreadCallback<ImIpAndPort>() {
            @Override
            public void onSuccessUi(final ImIpAndPort response) {
                if (!running) {
                    return;
                }
                if (response.httpRequestSuccess()) {
                    AsyncChatHelper.getInstance(YzApplication.appContext).connect(response.ip, response.port, Long.valueOf(UserSession.getUid()), UserSession.getToken());
                } else if(response.code == -25) {
                    running = false;
                    for(BaseActivity activity:  YzApplication.activityStack) {
                        if(activity instanceof MainActivity) {
                            ServiceDialogActivity_.intent(activity).title(null).content(response.msg).start();
                        }
                    }
                    YzApplication.isDebugMode = true;
                } else {
                    Logger.logDebug("五秒钟后重新获取");
                    // requesting stays true through the 5000 ms wait and is cleared only inside
                    // the runnable, so calls made in between are ignored.
                    YzApplication.imHelper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!running) {
                                return;
                            }
                            requesting = false;
                            fetchServerAddress();
                        }
                    }, 5000);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                retryCount++;
            }

            @Override
            public void onFailureUi() {
                if (!running) {
                    return;
                }
                YzApplication.imHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!running) {
                            return;
                        }
                        requesting = false;
                        fetchServerAddress();
                    }
                }, 5000);
            }
        });
    }

    /**
     * Nulls the singleton so the next getInstance starts with zeroed state; the old instance's
     * pending callbacks see running false and return.
     */
    public void reset() {
        running = false;
        instance = null;
    }
}
