/*
 * Shows another group's card as two swipeable pages, group details and members, with a radio
 * indicator kept in step with the pager in both directions. initExtra reads the id, name and
 * nature. initData starts the detail request, builds the two fragments and draws the title bar.
 * When the details arrive, the server's name and nature replace the extras, the title bar is
 * redrawn and the data is pushed into both fragments. The right title button depends on nature: 1
 * joins directly, 2 opens a popup where the user enters a reason and applies. Both requests show a
 * ButtonLoadingDialog over that button while they run. A successful join posts JOIN_GROUP_UPDATE
 * and returns to MainActivity.
 */
package com.ixnetor.community.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEvent;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.entity.EventType;
import com.ixnetor.community.entity.netbean.ApplyJoinGroupResponseBean;
import com.ixnetor.community.entity.netbean.GroupDetailInfoBean;
import com.ixnetor.community.entity.netbean.RequestJoinPublicGroupBean;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.fragment.OtherGroupFriendsFragment;
import com.ixnetor.community.ui.fragment.OtherGroupMaterialFragment;
import com.ixnetor.community.ui.view.ButtonLoadingDialog;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.ZhaiqunPagerIndicator;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.PopupWindowUtils;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.SystemTool;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：他人群资料卡
 */

public class OthersGroupMaterialCardActivity extends BaseFragmentActivity {

    /**
     * Intent extra keys. A missing nature reads as 0, which hides the right title button.
     */
    public static final String EXTRA_GROUP_ID ="extra_group_id";
    public static final String EXTRA_GROUP_NAME="extra_group_name";
    public static final String EXTRA_GROUP_NATURE="extra_group_nature";

    private String mGroupId;
    private String mGroupName;
    private int mGroupNature;

    private OtherGroupMaterialFragment mOtherGroupMaterialFragment;//群资料
    private OtherGroupFriendsFragment mOtherGroupFriendsFragment;//群成员

    private List<Fragment> mFragmentList;

    private ViewPager mViewPager;
    private ZhaiqunPagerIndicator mZhaiqunPagerIndicator;

    private TextView mTvCenterTitleBar;
    private TextView mTvRightTitleBar;

    /**
     * Only the right title button is handled. Nature 1 sends a join request, nature 2 opens the
     * apply popup, and any other nature does nothing because the button is hidden.
     */
    @Override
    public void titleBarClick(int index) {
        switch (index) {
            case YZTitleBar.CLICK_ID_RIGHT://标题栏右侧按钮
                if (mGroupNature==1) {
                    requestJoinPublicGroup();
                }else if (mGroupNature==2){
                    showApplyPopWindow();
                }
                break;
        }
    }

    /**
     * 群资料、群成员Fragment对应适配器
     */
    private PagerAdapter mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            // Reads from mFragmentList, which initData fills before setAdapter, so the adapter
            // must not be queried before initData runs.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    };

    /**
     * ViewPager页面监听
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the indicator in step when the user swipes, using the page position as the
            // index to check.
            mZhaiqunPagerIndicator.check(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    @Override
    protected void initExtra(Intent intent) {
        mGroupId = intent.getStringExtra(EXTRA_GROUP_ID);
        mGroupName= intent.getStringExtra(EXTRA_GROUP_NAME);
        mGroupNature=intent.getIntExtra(EXTRA_GROUP_NATURE,0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ixnetor_group_card;
    }

    @Override
    protected void initView() {
        YZTitleBar mYZTitleBar= (YZTitleBar) findViewById(R.id.yzTitleBar);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mZhaiqunPagerIndicator = (ZhaiqunPagerIndicator) findViewById(R.id.pager_indicator);

        mTvCenterTitleBar=(TextView)mYZTitleBar.getTitleView();
        mTvRightTitleBar=(TextView)mYZTitleBar.getRightView();
    }


    @Override
    protected void initData() {
        //加载群资料
        requestGetGroupDetailInfo();

        mFragmentList = new ArrayList<>();
        mOtherGroupMaterialFragment = OtherGroupMaterialFragment.newInstance(mGroupId);
        mOtherGroupFriendsFragment = OtherGroupFriendsFragment.newInstance(mGroupId);

        // The order fixes the page indexes: details at 0, members at 1. The indicator and
        // onCheckedChanged rely on these positions.
        mFragmentList.add(mOtherGroupMaterialFragment);
        mFragmentList.add(mOtherGroupFriendsFragment);

        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(mPageChangeListener);
        ViewUtils.setPagerScrollSpeed(mViewPager,100);
        // Draws the title bar from the extras for now. It is drawn again once the server details
        // arrive.
        toggleVisibleWithGroupNature();//公有群私有群的区别

    }

    /**
     * 根据群属性，标题栏自定义显示内容
     */
    private void toggleVisibleWithGroupNature() {
        // A null name is passed through getNotNullString before display.
        mTvCenterTitleBar.setText(StringUtils.getNotNullString(mGroupName));
        // Nature 1 shows "加入" (join), nature 2 shows "申请" (apply), and every other value hides the
        // button.
        if (mGroupNature == 1 || mGroupNature == 2) {
            mTvRightTitleBar.setVisibility(View.VISIBLE);
            if (mGroupNature == 1) {
                mTvRightTitleBar.setText("加入");
            } else {
                mTvRightTitleBar.setText("申请");
            }
        } else {//非公有非私有群：隐藏标题栏右侧按钮
            mTvRightTitleBar.setVisibility(View.GONE);
        }

    }

    @Override
    protected void bindEvent() {

        //添加监听
        mZhaiqunPagerIndicator.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is used directly as the page index, so this only lands on the
                // right page if the indicator's button ids equal 0 and 1.
                mViewPager.setCurrentItem(checkedId);
            }
        });
    }

    /**
     * 显示申请加群对话框
     */
    private void showApplyPopWindow() {
        // Builds a popup with an edit box pre-filled with a greeting that includes the current
        // user's nickname, and relabels its button to "发送" (send).
        final View popView = LayoutInflater.from(context).inflate(R.layout.popup_remark, null);
        final PopupWindow mPopupWindow = PopupWindowUtils.getPopupWindow(context, true, popView, R.style.edit_pop_anim_style);
        final EditText mEditText = (EditText) popView.findViewById(R.id.edt_remark);
        final Button mBtnSend=(Button) popView.findViewById(R.id.btn_save);
        mBtnSend.setText("发送");

        String tips="Hi~我是"+ AccountInfo.getInstance().getUser().nickname;
        mEditText.setText(tips);
        // Send submits the current text as the application reason and then closes the popup.
        popView.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestJoinNeedAppliedGroup(mEditText.getText().toString());
                mPopupWindow.dismiss();
            }
        });

        // A click on the popup's root view closes it without sending.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        //将回车键等按键也设置为保存键
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter and media-next send the text the same way the button does. Every other key
                // returns false so normal handling carries on.
                boolean handled = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        UiTool.hideKeyboard(v);
                        handled = true;
                        requestJoinNeedAppliedGroup(mEditText.getText().toString());
                        mPopupWindow.dismiss();
                        break;
                }
                return handled;
            }

        });

        // Placed at the top-left, moved down by the status bar height so it sits just below the
        // status bar.
        mPopupWindow.showAtLocation(getContentView(), Gravity.NO_GRAVITY, 0, SystemTool.getStatusBarHeight(context));
        mEditText.requestFocus();
        // Focus is requested first so the toggled soft keyboard opens on the edit box.
        UiTool.toggleSoftInput(popView);
    }
    private YzRequestCallBack<GroupDetailInfoBean> requestGetGroupInfoCallBack=new YzRequestCallBack<GroupDetailInfoBean>() {
        @Override
        public void onSuccess(GroupDetailInfoBean result) {
            // Runs only when both the result and its userList are present. result.group is then
            // read without its own null check.
            if(result!=null&&result.userList!=null){
                // The server's name and nature replace the values from the extras, so the right
                // button may change after loading.
                mGroupName=result.group.groupName;
                mGroupNature=result.group.nature;
                toggleVisibleWithGroupNature();
                mOtherGroupFriendsFragment.setGroupUserList(result.userList,result.group);
                mOtherGroupMaterialFragment.setGroupNameAndNature(result.group.groupName,result.group.nature);
            }
        }

        @Override
        public void onResultCodeNotBeOne(GroupDetailInfoBean result, int code, String msg, Context context) {
        }
    };
    private void requestGetGroupDetailInfo() {
        HttpUtils.requestGetGroupDetailInfo(context, mGroupId, requestGetGroupInfoCallBack);
    }

    private void requestJoinPublicGroup() {
        // Sends the join request, then shows a new gray loading dialog over the right title
        // button. The callback's dismissDialog closes it.
        HttpUtils.requestJoinGroup(context, mGroupId, new JoinPublicGroupCallBack());
        btnDialog=new ButtonLoadingDialog(this);
        btnDialog.show(mTvRightTitleBar, ButtonLoadingDialog.THEME.GRAY);
    }


    private class JoinPublicGroupCallBack extends YzRequestCallBack<RequestJoinPublicGroupBean>{

        @Override
        public void onResultCodeNotBeOne(RequestJoinPublicGroupBean result, int code, String msg, Context context) {
            // Turns known join error codes into a sad toast dialog with the matching message. Any
            // code not listed shows nothing.
            switch (code) {
                case -8003:
                    CustomDialogUtils.showSadToastDialog((BaseFragmentActivity) context,"群不存在");
                    break;
                case -3:
                    CustomDialogUtils.showSadToastDialog((BaseFragmentActivity) context,"参数错误");
                    break;
                case -16:
                    CustomDialogUtils.showSadToastDialog((BaseFragmentActivity) context,"非法操作");
                    break;
                case -8008:
                    CustomDialogUtils.showSadToastDialog((BaseFragmentActivity) context,"没有权限加入此群");
                    break;
                case -8002:
                    CustomDialogUtils.showSadToastDialog((BaseFragmentActivity) context,"群已满");
                    break;
                case -8005:
                    CustomDialogUtils.showSadToastDialog((BaseFragmentActivity) context,"群已解散");
                    break;
                case -8004:
                    CustomDialogUtils.showSadToastDialog((BaseFragmentActivity) context,"群已关闭");
                    break;
                case -8001:
                    CustomDialogUtils.showSadToastDialog((BaseFragmentActivity) context,"用户已在群中");
                    break;

                case -1:
                    CustomDialogUtils.showSadToastDialog((BaseFragmentActivity) context,"未知错误");
                    break;
            }
        }

        @Override
        public void onSuccess(RequestJoinPublicGroupBean result) {
            CustomDialogUtils.showHappyToastDialog(context,"加入成功");
            // Posts JOIN_GROUP_UPDATE so the home screen refreshes, then opens MainActivity and
            // closes this screen.
            EventBus.getDefault().post(new BaseEvent(EventType.JOIN_GROUP_UPDATE));//发送通知广播到首页刷新
            startActivity(MainActivity.class);
            finish();
        }

        @Override
        public void dismissDialog() {
            dismissBtnDialog();
        }
    }

    /**
     * Public entry point that takes the reason text from the popup, which may be empty or edited,
     * sends the application and shows the loading dialog over the right button.
     */
    public void requestJoinNeedAppliedGroup(String reason) {
        HttpUtils.requestApplyJoinGroup(context, mGroupId, reason,new JoinNeedAppliedGroupCallBack() );
        btnDialog=new ButtonLoadingDialog(this);
        btnDialog.show(mTvRightTitleBar, ButtonLoadingDialog.THEME.GRAY);
    }
    private class JoinNeedAppliedGroupCallBack extends  YzRequestCallBack<ApplyJoinGroupResponseBean> {

        @Override
        public void onSuccess(ApplyJoinGroupResponseBean result) {
            // Only shows "申请成功" (applied). Unlike a direct join, the screen stays open and no
            // event is posted.
            CustomDialogUtils.showHappyToastDialog(context,"申请成功");
        }

        @Override
        public void onResultCodeNotBeOne(ApplyJoinGroupResponseBean result, int code, String msg, Context context) {
            // Uses the same message mapping as joining, but adds -8009, whose message says an
            // application may be sent only once an hour. It has no case for -16 or -8008.
            switch (code) {
                case -3:
                    CustomDialogUtils.showSadToastDialog((BaseFragmentActivity) context,"参数错误");
                    break;
                case -8001:
                    CustomDialogUtils.showSadToastDialog((BaseFragmentActivity) context,"用户已在群中");
                    break;
                case -8002:
                    CustomDialogUtils.showSadToastDialog((BaseFragmentActivity) context,"群已满");
                    break;
                case -8003:
                    CustomDialogUtils.showSadToastDialog((BaseFragmentActivity) context,"群不存在");
                    break;
                case -8004:
                    CustomDialogUtils.showSadToastDialog((BaseFragmentActivity) context,"群已关闭");
                    break;
                case -8005:
                    CustomDialogUtils.showSadToastDialog((BaseFragmentActivity) context,"群已解散");
                    break;
                case -8009:
                    CustomDialogUtils.showSadToastDialog((BaseFragmentActivity) context,"申请太过频繁，1小时内只能申请一次");
                    break;


                case -1:
                    CustomDialogUtils.showSadToastDialog((BaseFragmentActivity) context,"未知错误");
                    break;
            }
        }

    }
}
