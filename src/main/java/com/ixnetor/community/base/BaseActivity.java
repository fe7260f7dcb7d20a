/*
 * Base for the app's fragment-hosting screens. Each instance adds itself to
 * YzApplication.activityStack in onCreate and removes itself in onDestroy, which lets the static
 * finishAll and finishRoomActivity close screens across the app. onResume and onStop track whether
 * the app as a whole is in the foreground and report each switch through AppMessageSender; a
 * resume after a gap of more than 30 minutes also calls into LoopBroadcastManager. The class also
 * owns the screen's loading and layout dialogs, any HTTP requests passed to addRequest (cancelled
 * in onDestroy) and optional EventBus registration (undone in onDestroy).
 */
package com.ixnetor.community.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.helper.AppMessageSender;
import com.ixnetor.community.helper.LoopBroadcastManager;
import com.ixnetor.community.net.HttpRequest;
import com.ixnetor.community.ui.activity.BaseLiveActivity;
import com.ixnetor.community.ui.activity.LiveProtocolActivity_;
import com.ixnetor.community.ui.activity.ShareAndStartLiveActivity_;
import com.ixnetor.community.ui.view.LayoutDialog;
import com.ixnetor.community.ui.view.ViewLoadingDialog;
import com.ixnetor.community.utils.AppUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.SharedPrefs;
import com.ixnetor.community.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class BaseActivity extends FragmentActivity {
    /**
     * Fragment 管理器
     */
    protected FragmentManager mFragmentManager = null;
    /**
     * 是否在前台显示
     */
    private boolean isForeground = true;
    protected ViewLoadingDialog btnDialog;
    public LayoutDialog dialog;
    protected BaseActivity context;
    protected List<HttpRequest> httpRequests;
    /**
     * isDestroy starts true and turns false only in onCreate, so an instance that has not been
     * created yet reports itself as destroyed; isFinish is set by finish() and cleared again in
     * onCreate.
     */
    private boolean isDestroy = true, isFinish;

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void finish() {
        super.finish();
        // The flag is set once super.finish() returns, while the activity is still alive until
        // onDestroy, so isFinish() can be true while isDestroy() is still false.
        isFinish = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        isDestroy = false;
        isFinish = false;
        YzApplication.activityStack.add(this);
        mFragmentManager = getSupportFragmentManager();
        mPageName = getClass().getName();
        // Keeps the text after the last dot of the full class name, so
        // "com.ixnetor.community.ui.activity.MainActivity" becomes "MainActivity"; with no dot,
        // lastIndexOf gives -1 and the whole name is kept.
        mPageName = mPageName.substring(mPageName.lastIndexOf(".") + 1, mPageName.length());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Removing before adding keeps a single entry for this instance and moves it to the end,
        // provided the collection keeps insertion order.
        YzApplication.activityStack.remove(this);
        YzApplication.activityStack.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.activityResumed(this);
        // Nothing happens without a current user. The isForeground field starts true. While it is
        // true, the broadcast timer check runs. If a previous onStop set it to false, the state is
        // read again, and a return to the foreground is reported with sendDriverStatus(false). The
        // check runs before that re-read, so the resume that flips the flag back to true skips it.
        if (UserSession.getCurrentUser() != null) {
            if (isForeground) {
                getLoopBroadcastNow();
            }
            if (!isForeground) {
                isForeground = AppUtils.isAppForeground(context);
                if (isForeground) {
                    Logger.logWarn("程序已经在前台");
                    AppMessageSender.getInstance(context).sendDriverStatus(!isForeground);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (UserSession.getCurrentUser() != null) {
            // This mirrors onResume: only a switch from foreground to background is reported, with
            // sendDriverStatus(true). While isAppForeground still returns true, the flag stays
            // true and nothing is sent.
            if (isForeground) {
                isForeground = AppUtils.isAppForeground(context);
                if (!isForeground) {
                    Logger.logWarn("程序已经在后台");
                    AppMessageSender.getInstance(context).sendDriverStatus(!isForeground);
                }
            }
        }
    }

    public boolean isFinish() {
        return isFinish;
    }

    private String mPageName = "";

    public void startActivity(Class<? extends Activity> cls)
    {
        this.startActivity(new Intent(this, cls));
    }


    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.activityPaused(this);
    }

    public static void finishAll() {

        Logger.logWarn("退出所有Activity堆栈：" + YzApplication.activityStack.size());
        // finish() leaves the entries in place, because each BaseActivity removes itself later in
        // its own onDestroy, so this loop does not change the collection while iterating over it.
        for (Activity act : YzApplication.activityStack) {
            act.finish();
        }

    }

    public static void finishRoomActivity() {
        for (Activity act : YzApplication.activityStack) {
            // Only BaseLiveActivity instances and their subclasses are finished; all other screens
            // stay open.
            if (act instanceof BaseLiveActivity) {
                act.finish();
            }

        }

    }

    protected void addRequest(HttpRequest req) {
        // The list is created on first use; onDestroy cancels every request added here.
        if (httpRequests == null) {
            httpRequests = new ArrayList<>();
        }
        httpRequests.add(req);
    }

    protected int getStatusBarColorResource() {
        return R.color.transparent;
    }


    private void initDialog() {
        btnDialog = new ViewLoadingDialog(context);
    }


    protected void showBtnLoading(TextView button) {
        // The loading dialog is built once, on first use, and reused for later buttons.
        if (btnDialog == null) {
            initDialog();
        }
        btnDialog.showOn(button);
    }

    public void titleBarClick(int id) {
    }

    public void dismissCustomDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showDialog(LayoutDialog dialog) {
        // The previous custom dialog is dismissed first, so the field always holds the latest one;
        // the argument must not be null because show() is called on it.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.dialog = dialog;
        this.dialog.show();
    }


    public void dismissBtnDialog() {
        if (btnDialog != null)
            try {
                if (btnDialog.isShowing()) {
                    btnDialog.dismiss();
                }

            } catch (Exception e) {

            }

    }


    protected void showFragment(Fragment fragment, FragmentTransaction ft) {
        // The first call adds the fragment to R.id.fl_fragment_container, so the subclass layout
        // must contain that container; later calls only show it. The caller commits the
        // transaction.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_fragment_container, fragment);
        }
    }

    protected void hideFragment(Fragment fragment, FragmentTransaction ft) {
        if (fragment.isAdded()) {
            ft.hide(fragment);
        }
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        // Cleanup runs in this order: dismiss the custom dialog, leave the activity stack,
        // unregister from EventBus only if registered, then cancel each non-null request. The null
        // test in the loop condition covers screens that never called addRequest.
        dismissCustomDialog();
        YzApplication.activityStack.remove(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        for (int i = 0; httpRequests != null && i < httpRequests.size(); i++) {
            if (httpRequests.get(i) != null) {
                httpRequests.get(i).cancel();
            }
        }
    }

    protected void setTranslucentSystemBar(int color) {
        // requestWindowFeature must run before the content view is set, so this belongs early in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    public View getContentView() {
        // Returns the first child of the decor view's first child, so the result depends on the
        // window's view hierarchy; both casts to ViewGroup are unchecked.
        ViewGroup content = (ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
        return content.getChildAt(0);
    }

    protected void goToOpenLive() {
        // The preference defaults to true, so until it is written the user goes to
        // LiveProtocolActivity_; after that, straight to ShareAndStartLiveActivity_.
        if (SharedPrefs.getSharedBoolean("isFirstTimeToLive", true)) {
            LiveProtocolActivity_.intent(this).start();
        } else {
            ShareAndStartLiveActivity_.intent(this).start();
        }
    }


    protected String getResString(int id) {
        return getResources().getString(id);
    }

    protected int getResColor(int id) {
        return getResources().getColor(id);
    }

    private void getLoopBroadcast() {
        LoopBroadcastManager.getInstance().stopService();

    }

    private boolean getLoopBroadcastNow() {
        // Prefers the in-memory time and reads "lastgetBroadcastTime" only when that time is 0.
        // The limit is 3 * 600 * 1000 = 1,800,000 ms: a time 1,800,001 ms old triggers
        // getLoopBroadcast and returns true, while one exactly 1,800,000 ms old does not. If both
        // sources give 0, the difference equals the current epoch time and always passes.
        long broadcastTime = LoopBroadcastManager.getInstance().getLastBroadcastTime();
        if (broadcastTime == 0) {
            broadcastTime = SharedPrefs.getLong("lastgetBroadcastTime");
        }
        // 距上次获取超过30分钟
        if (System.currentTimeMillis() - broadcastTime > 3 * 600 * 1000) {
            getLoopBroadcast();
            return true;
        }
        return false;
    }

}
