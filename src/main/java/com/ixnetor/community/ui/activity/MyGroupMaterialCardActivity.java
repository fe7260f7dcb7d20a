/*
 * Group card screen with two pages in a ViewPager: the group material fragment at index 0 and the
 * group friends fragment at index 1. A radio-style indicator stays in step with the pager in both
 * directions. The right title button toggles a manage mode in the friends fragment. That button is
 * shown only on page 1, and only when the current user created the group and it has more than one
 * member. The material fragment calls updateGroupName, which opens a popup editor whose saved text
 * is sent back through requestUpdateName. An UPDATE_GROUP_NAME_TEXT event then refreshes the title
 * from GroupDataManager.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEventHelperActivity;
import com.ixnetor.community.entity.EventType;
import com.ixnetor.community.entity.MyEvent;
import com.ixnetor.community.entity.yzcontacts.GroupBean;
import com.ixnetor.community.ui.fragment.MyGroupFriendsFragment;
import com.ixnetor.community.ui.fragment.MyGroupMaterialFragment;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.ZhaiqunPagerIndicator;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.GroupDataManager;
import com.ixnetor.community.utils.PopupWindowUtils;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.SystemTool;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGroupMaterialCardActivity extends BaseEventHelperActivity<MyEvent> implements MyGroupMaterialFragment.IUpdateGroupListener {


    public static final String EXTRA_GROUP_ID = "extra_group_id";
    /**
     * Group id read from the intent; initData uses it to look up the group and to create both
     * fragments.
     */
    private String mGroupId;

    private ViewPager mViewPager;
    private ZhaiqunPagerIndicator mZhaiqunPagerIndicator;
    private List<Fragment> mFragmentList;
    private MyGroupFriendsFragment mMyGroupFriendsFragment;
    private MyGroupMaterialFragment zhaiQunGroupMaterialFrag;
    private YZTitleBar mYZTitleBar;
    private TextView mTvCenterTitleBar;
    private TextView mTvRightTitleBar;

    /**
     * Current manage-mode state; each tap on the right title button flips it and updates the
     * button label to match.
     */
    private boolean isPressedManageBtn = false;
    /**
     * Decided once in initData; when false, the right button stays hidden on both pages.
     */
    private boolean isShowManageBtn = false;

    @Override
    protected void initExtra(Intent intent) {
        mGroupId = intent.getStringExtra(EXTRA_GROUP_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ixnetor_group_card;
    }

    @Override
    public void titleBarClick(int index) {
        switch (index) {
            case YZTitleBar.CLICK_ID_RIGHT: // right title button
                if (!isPressedManageBtn) {
                    isPressedManageBtn = true;
                    mTvRightTitleBar.setText("完成");
                } else {
                    isPressedManageBtn = false;
                    mTvRightTitleBar.setText("管理");
                }
                // The friends fragment receives the new state on every toggle, so its manage mode
                // always matches the button label.
                mMyGroupFriendsFragment.setIsPressedManageBtn(isPressedManageBtn);
                break;
        }
    }

    @Override
    protected void initView() {
        mYZTitleBar = (YZTitleBar) findViewById(R.id.yzTitleBar);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mZhaiqunPagerIndicator = (ZhaiqunPagerIndicator) findViewById(R.id.pager_indicator);

        mTvCenterTitleBar = (TextView) mYZTitleBar.getTitleView();
        mTvRightTitleBar = (TextView) mYZTitleBar.getRightView();
        // Hidden at first; it is shown only when page 1 is selected and isShowManageBtn is true.
        mTvRightTitleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // The group must already be in GroupDataManager, because groupName, createUser and
        // groupMembers are read from the bean below without a null check.
        GroupBean mGroupBean = GroupDataManager.getInstance().getGroupBean(mGroupId);

        mFragmentList = new ArrayList<>();
        zhaiQunGroupMaterialFrag = MyGroupMaterialFragment.newInstance(mGroupId);
        mMyGroupFriendsFragment = MyGroupFriendsFragment.newInstance(mGroupId);
        // The order of adding fixes the page indexes: material is 0 and friends is 1, which the
        // position == 1 and checkedId == 1 checks rely on.
        mFragmentList.add(zhaiQunGroupMaterialFrag);
        mFragmentList.add(mMyGroupFriendsFragment);
        // The adapter is set only after mFragmentList is filled, because getItem and getCount read
        // that list.
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(mPageChangeListener);
        ViewUtils.setPagerScrollSpeed(mViewPager, 100);

        // Lets the material fragment call updateGroupName on this activity to open the rename
        // popup.
        zhaiQunGroupMaterialFrag.setIUpdateGroupListener(this);

        mTvCenterTitleBar.setText(StringUtils.getNotNullString(mGroupBean.groupName));
        mTvRightTitleBar.setText("管理");
        if (AccountInfo.getInstance().getUid().equals(mGroupBean.createUser)) {
            // Example: a creator who is the only member gets no manage button; with two or more
            // members, it appears on the friends page.
            if (mGroupBean.groupMembers.size() > 1) {
                isShowManageBtn = true;
            }
        }
    }

    @Override
    protected void bindEvent() {
        mZhaiqunPagerIndicator.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Treats the checked id directly as the page index, so the indicator's ids must be
                // 0 and 1.
                mViewPager.setCurrentItem(checkedId);

                if (isShowManageBtn) {
                    if (checkedId == 1) {
                        mTvRightTitleBar.setVisibility(View.VISIBLE);
                    } else {
                        mTvRightTitleBar.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Created as a field initializer, so getSupportFragmentManager is called when the activity
     * object is constructed.
     */
    private PagerAdapter mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    };

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Keeps the indicator in step when the user swipes, and applies the same rule as
            // bindEvent for showing the manage button.
            mZhaiqunPagerIndicator.check(position);

            if (isShowManageBtn) {
                if (position == 1) {
                    mTvRightTitleBar.setVisibility(View.VISIBLE);
                } else {
                    mTvRightTitleBar.setVisibility(View.GONE);
                }
            }
        }
    };


    @Override
    public void updateGroupName(final int index, String name) {

        View popView = LayoutInflater.from(context).inflate(R.layout.popup_remark, null);
        final PopupWindow mPopupWindow = PopupWindowUtils.getPopupWindow(context, true, popView, R.style.edit_pop_anim_style);
        final EditText mEditText = (EditText) popView.findViewById(R.id.edt_remark);
        mEditText.setText(name);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // If getStringLength reports more than 12, the text is replaced by
                // getLimitSubString(text, 12) and the cursor moves to its end. The setText call
                // fires the watchers again with the shortened text.
                String limitString = StringUtils.getLimitSubString(s.toString(), 12);
                if(StringUtils.getStringLength(s.toString()) > 12){
                    mEditText.setText(limitString);
                    mEditText.setSelection(limitString.length());
                }
            }
        });

        popView.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast dialog and keeps the popup open; non-empty input is
                // sent to the material fragment, and the popup closes.
                if (TextUtils.isEmpty(mEditText.getText())) {
                    CustomDialogUtils.showToastDialog(context, index == 0 ? "群名称不能为空" : "群昵称不能为空", R.drawable.icon_dialog_expression_title_sad);
                } else {
                    zhaiQunGroupMaterialFrag.requestUpdateName(mEditText.getText().toString(), index);
                    mPopupWindow.dismiss();
                }
            }
        });


        // Tapping the area outside the edit box closes the popup without saving.
        popView.findViewById(R.id.empty_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // A second limit of 20 applied in onTextChanged. The text is replaced only when it is
        // non-empty, the truncated result is non-empty, and the result differs from the current
        // text.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    String limitSubstring = StringUtils.getLimitSubString(s.toString(), 20);
                    if (!TextUtils.isEmpty(limitSubstring)) {
                        if (!limitSubstring.equals(s.toString())) {
                            mEditText.setText(limitSubstring);
                            mEditText.setSelection(limitSubstring.length());
                        }
                    }
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter or media-next runs the same validation as the save button and returns true
                // to consume the key. Unlike the save button, it closes the popup even when the
                // input is empty.
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
                    UiTool.hideKeyboard(v);
                    if (TextUtils.isEmpty(mEditText.getText())) {
                        CustomDialogUtils.showToastDialog(context, index == 0 ? "群名称不能为空" : "群昵称不能为空", R.drawable.icon_dialog_expression_title_sad);
                    } else {
                        zhaiQunGroupMaterialFrag.requestUpdateName(mEditText.getText().toString(), index);
                    }
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        // Shown at the top of the content view, offset by the status bar height; focus is then
        // requested and the soft input toggled, so the keyboard opens on the field.
        mPopupWindow.showAtLocation(getContentView(), Gravity.NO_GRAVITY, 0, SystemTool.getStatusBarHeight(context));
        mEditText.requestFocus();
        UiTool.toggleSoftInput(popView);
    }

    @Override
    public void onEventMainThread(MyEvent myEvent) {
        if (myEvent.eventType == EventType.UPDATE_GROUP_NAME_TEXT) {
            // The new name is reread from GroupDataManager rather than taken from the event, so
            // the title shows whatever the data manager holds after the update.
            mTvCenterTitleBar.setText(StringUtils.getNotNullString(GroupDataManager.getInstance().getGroupBean(mGroupId).groupName));
        }
    }
}
