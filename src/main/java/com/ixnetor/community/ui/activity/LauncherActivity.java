/*
 * Splash screen that decides where the app goes after launch. On first run it records a startup
 * log through LogRecorderHelper, and a two-button dialog lets the user retry or exit if that
 * fails. Otherwise, or once logging succeeds, normalStart runs a version-update check. When the
 * check succeeds, a logged-in user starts a friends sync whose done listener opens MainActivity,
 * and a logged-out user goes to UserGuideActivity. startTime is set in initData and endTime just
 * before navigating, so sleepInMain can keep the splash up for at least MIN_STAY_TIME milliseconds
 * in total.
 */
package com.ixnetor.community.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.helper.FriendsSyncManager;
import com.ixnetor.community.helper.LoginHelper;
import com.ixnetor.community.helper.LogRecorderHelper;
import com.ixnetor.community.helper.SettingManager;
import com.ixnetor.community.helper.UpdateHelper;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.YzUtils;

public class LauncherActivity extends BaseFragmentActivity {

    public static final int START_MODE_NORMAL = 0;
    public static final int START_MODE_FROM_REGISTER = 1;
    private long startTime;
    private long endTime;
    /**
     * Minimum time in milliseconds that the splash stays on screen, counted from startTime rather
     * than from the moment navigation is requested.
     */
    private final long MIN_STAY_TIME = 2500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it takes effect ahead of the base class's setup of this
        // screen.
        finishAll();
        super.onCreate(savedInstanceState);
        LogUtils.i("LauncherActivity--onCreate");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        LogUtils.i("LauncherActivity---A");
        // Start of the minimum-stay window; sleepInMain subtracts this from endTime.
        startTime = System.currentTimeMillis();
        if (SettingManager.getInstance().isFirstRun()) {
            LogUtils.i("LauncherActivity---B");
            logFirstRecorder();
        } else {
            LogUtils.i("LauncherActivity---C");
            normalStart();
        }
    }

    private void logFirstRecorder() {
        LogUtils.i("LauncherActivity---D");
        // On success the normal start path continues; on failure the user chooses between retrying
        // and leaving the app.
        LogRecorderHelper.getInstance().logNormal(this, new LogRecorderHelper.LogListener() {
            @Override
            public void success() {
                normalStart();
                LogUtils.i("LauncherActivity---E");
            }

            @Override
            public void fail() {
                LogUtils.i("LauncherActivity---G");
                // The retry button calls logFirstRecorder again, so the user can retry any number
                // of times until logging succeeds or they exit.
                dialog = CustomDialogUtils.showSadTwoButtonDialog(LauncherActivity.this, "连接失败了", "我们再试试？", "再来", "掰掰", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        logFirstRecorder();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        YzUtils.exitApp();
                    }
                });
            }
        });
    }

    @Override
    protected void viewInitFinish() {

    }

    private void normalStart() {
        // Only the success callback navigates; fail is empty, so after a failed check the splash
        // simply stays shown.
        new UpdateHelper().startCheckVersionUpdate(context, new UpdateHelper.CheckVersionListener() {
            @Override
            public void success() {
                LogUtils.i("LauncherActivity---H");
                if (LoginHelper.getInstance().isLoggedIn()) {
                    long start = System.currentTimeMillis();
                    // The listener is registered before startSync so that completion of this sync
                    // reaches onDone.
                    FriendsSyncManager.getInstance().setDoneListener(listener);
                    FriendsSyncManager.getInstance().startSync();
                    long end = System.currentTimeMillis();
                    LogUtils.i("初始化耗时：" + (end - start));
                    LogUtils.i("LauncherActivity---I");
                } else {
                    // Sets endTime right before the delay is computed, so the loading time covers
                    // the first-run log and the update check.
                    endTime = System.currentTimeMillis();
                    sleepInMain(UserGuideActivity.class);
                    LogUtils.i("LauncherActivity---J");
                }
            }

            @Override
            public void fail() {
            }
        }, false);
    }

    @Override
    protected void bindEvent() {

    }


    /**
     * onDone goes to MainActivity after the minimum stay; fail opens UserLoginActivity at once,
     * with no delay and without finishing this activity.
     */
    private FriendsSyncManager.SyncDoneListener listener = new FriendsSyncManager.SyncDoneListener() {
        @Override
        public void onDone() {
            LogUtils.i("LauncherActivity---L");
            endTime = System.currentTimeMillis();
            sleepInMain(MainActivity.class);
        }

        public void fail() {
            LogUtils.i("LauncherActivity---M");
            startActivity(UserLoginActivity.class);
        }
    };

    private void sleepInMain(final Class clz) {
        LogUtils.i("LauncherActivity---K");
        long loadUseTime = endTime - startTime;
        // Example: loading took 900 ms, so the delay is 2500 - 900 = 1600 ms; if loading took 3000
        // ms, the delay is 0.
        long sleepTime = (loadUseTime > MIN_STAY_TIME) ? 0 : MIN_STAY_TIME - loadUseTime;
        LogUtils.i("sleepTime:" + sleepTime);
        // Posts to the main looper so that startActivity and finish run on the UI thread even when
        // the caller is a callback; finishing removes the splash from the back stack.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("LauncherActivity---N");
                startActivity(clz);
                LauncherActivity.this.finish();
            }
        }, sleepTime);
    }
}
