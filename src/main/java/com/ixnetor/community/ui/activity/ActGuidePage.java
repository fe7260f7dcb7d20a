/*
 * Guide screen that hosts the shared Cocos2d-x surface, plays a guide animation and then logs in
 * with the phone and password kept in TempGlobal. When the window gains focus, a
 * PlayGuideAnimation task is queued to native code, and the native finish callback swaps the skip
 * text for the enter button. Either control shows a loading state, queues ClearGuideAnimation and
 * starts login. A verified login starts base data sync, an invite check and YzService, and
 * MainActivity opens once sync reports success. Failures return to the login screen or open a
 * profile-setup screen, depending on the result code.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.base.BaseCocos2dxActivity;
import com.ixnetor.community.entity.netbean.LoginRequest;
import com.ixnetor.community.entity.yzbean.TempGlobal;
import com.ixnetor.community.helper.AccountManager;
import com.ixnetor.community.helper.BaseDataManager;
import com.ixnetor.community.nativehelper.FinishGuideAnimationListener;
import com.ixnetor.community.nativehelper.NativeHelper;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.service.YzService;
import com.ixnetor.community.ui.view.ButtonLoadingDialog;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.YzToastUtils;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class ActGuidePage extends BaseCocos2dxActivity implements View.OnClickListener {

    private TextView							mJumpTv;
    private ImageButton							mBtnEnter;
    private LinearLayout						cocos2dxSurfaceViewLayout;
    private Cocos2dxGLSurfaceView				cocosSurfaceView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_act_guide_page;
    }

    @Override
    protected void initView() {
        mJumpTv = (TextView) findViewById(R.id.jump_tv);
        mBtnEnter = (ImageButton) findViewById(R.id.bt_guide_page_enter);
        cocos2dxSurfaceViewLayout = (LinearLayout) findViewById(R.id.guide_page_cocossurfaceview);
        // The GL surface is one shared instance, so it is detached from any earlier parent before
        // being added here, because a view cannot have two parents.
        cocosSurfaceView = Cocos2dxGLSurfaceView.getInstance();
        // Keeps the surface drawn above the other views in the window.
        cocosSurfaceView.setZOrderOnTop(true);
        ViewGroup parent = (ViewGroup) cocosSurfaceView.getParent();
        if (parent != null) {
            parent.removeView(cocosSurfaceView);
        }
        cocos2dxSurfaceViewLayout.addView(cocosSurfaceView);

        mJumpTv.setOnClickListener(this);
        mBtnEnter.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Native code calls this when the animation ends; the skip text is hidden and the enter
        // button shown.
        NativeHelper.setFinishGuideAnimationListener(new FinishGuideAnimationListener() {

            @Override
            public void finishGuideAnimation() {
                mJumpTv.setVisibility(View.GONE);
                mBtnEnter.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // Runs on every focus gain, not only the first, so returning to this window queues the
            // animation again.
            NativeHelper.addTaskToEventQueue(NativeHelper.MethodType.PlayGuideAnimation);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jump_tv:
            // Skip and enter share one path, and the loading indicator is always shown on the skip
            // text view.
            case R.id.bt_guide_page_enter:// 登录
                showBtnLoading(mJumpTv, ButtonLoadingDialog.THEME.WHITE);
                login();
                break;
            default:
                break;
        }
    }

    private void login() {
        // The clear task is queued before login starts, ahead of any screen change the login
        // result causes.
        NativeHelper.addTaskToEventQueue(NativeHelper.MethodType.ClearGuideAnimation);
        AccountManager.getInstance().startLogin(accountStateListener, TempGlobal.phone, TempGlobal.pwd);
    }

    private AccountManager.ILoginVerifyListener	accountStateListener	= new AccountManager.ILoginVerifyListener() {

        @Override
        public void onLoginVerifySuccess() {
            // The listener is set before startSyncData so a sync result always has a receiver.
            BaseDataManager.getInstance().setDataStateListener(getDataStateListener);
            BaseDataManager.getInstance().startSyncData();
            // The invite check runs alongside sync; its callback only logs, so its outcome does
            // not affect navigation.
            inviteCheck();
            Intent auto = new Intent(ActGuidePage.this, YzService.class);
            auto.setAction("com.ixnetor.community.service.AUTO_ADD_FRIEND");
            startService(auto);
        }

        @Override
        public void onLoginVerifyFailed(LoginRequest result) {
            dismissBtnDialog();
            // A null result is treated as a network failure: every activity is closed and the
            // login screen is opened.
            if (result == null) {
                YzToastUtils.show(context, "网络连接异常");
                finishAll();
                startActivity(UserLoginActivity.class);
            } else {
                switch (result.code) {
                    // -1005 opens portrait choice and -10 or -11 opens sex choice; any other code
                    // only shows the server message and stays on this screen.
                    case -1005:// 选择头像
                        startActivity(ChoosePortraitActivity.class);
                        break;
                    case -11:
                    case -10:// 选择性别
                        startActivity(ChooseSexActivity.class);
                        break;
                    default:
                        YzToastUtils.show(context, result.msg);
                        break;
                }
            }
        }

    };

    private BaseDataManager.GetDataStateListener	getDataStateListener	= new BaseDataManager.GetDataStateListener() {

        @Override
        public void getDataSuccess() {
            // Reached only after a verified login and a successful sync.
            startActivity(MainActivity.class);
        }

        @Override
        public void fail() {
            YzToastUtils.show(context, "登录失败");
            finishAll();
            startActivity(UserLoginActivity.class);
        }
    };

    private void inviteCheck() {
        HttpUtils.requestInviteCheck(AccountInfo.getInstance().getPlatuid(), inviteCheckCallback);
    }

    private YzRequestCallBack<BaseBean>	inviteCheckCallback	= new YzRequestCallBack<BaseBean>() {

                                                                @Override
                                                                public void onSuccess(BaseBean result) {
                                                                    LogUtils.debug("invite check ok!");
                                                                }
                                                            };

}
