/*
 * Shows and edits the current user's view of one group they belong to: the group's name, their own
 * nickname in it, its type, a QR code, and a quit or disband action. initView looks up the group
 * and the user's membership in GroupDataManager using the groupId argument. initData then fills
 * the labels and wires the row clicks, and finishes the host activity if either lookup failed.
 * Name and nickname edits go out through IUpdateGroupListener and come back through
 * requestUpdateName, while the type is picked in ChooseGroupTypeActivity and returned to
 * onActivityResult. Each network call has its own callback class, which on success updates the
 * labels, the GroupDataManager cache and EventBus listeners, and otherwise shows an error dialog.
 */
package com.ixnetor.community.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseBean;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.CommonBean;
import com.ixnetor.community.entity.EventType;
import com.ixnetor.community.entity.MyEvent;
import com.ixnetor.community.entity.yzcontacts.GroupBean;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.activity.ChooseGroupTypeActivity;
import com.ixnetor.community.ui.activity.MainActivity;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.GroupDataManager;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.UiTool;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class MyGroupMaterialFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Operator codes handed to IUpdateGroupListener and switched on in requestUpdateName; any
     * value outside these two makes requestUpdateName do nothing.
     */
    private static final int UPDATE_NAME = 0;
    private static final int UPDATE_NICK_NAME = 1;
    /**
     * Request code for the ChooseGroupTypeActivity launch, checked in onActivityResult so that
     * other results are ignored.
     */
    private static final int REQUEST_UPDATE_GROUP_NATURE = 10;

    private RelativeLayout mRlGroupName;
    private RelativeLayout mRlGroupQrCode;
    private RelativeLayout mRlGroupCard;
    private RelativeLayout mRlGroupType;
    private RelativeLayout mRlQuitGroup;
    private TextView mTvGroupName;
    private TextView mTvGroupNickName;
    private TextView mTvGroupType;
    /**
     * Host that collects the new text for name and nickname edits; while it is unset, taps on
     * those two rows do nothing.
     */
    private IUpdateGroupListener mIUpdateGroupListener;
    /**
     * The group and the current user's membership entry, both fetched once in initView; either
     * being null makes bindDataAndSetClick close the screen.
     */
    private GroupBean mGroupBean;
    private GroupBean.GroupMember mCurrentGroupMember;



    /**
     * Stores the group id in the arguments under "groupId", the key initView reads back.
     */
    public static MyGroupMaterialFragment newInstance(String groupId) {
        MyGroupMaterialFragment fragment = new MyGroupMaterialFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_group_material_card;
    }

    @Override
    protected void initView(View view) {
        // Any exception here is only printed and leaves the beans null, so bindDataAndSetClick
        // later finishes the activity instead of showing partial data.
        try {
            String groupId = getArguments().getString("groupId");
            mGroupBean = GroupDataManager.getInstance().getGroupBean(groupId);
            mCurrentGroupMember = GroupDataManager.getInstance().getGroupMember(AccountInfo.getInstance().getUid(),groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRlGroupName = (RelativeLayout) view.findViewById(R.id.rl_group_name);
        mRlGroupQrCode = (RelativeLayout) view.findViewById(R.id.rl_group_rq_code);
        mRlGroupCard = (RelativeLayout) view.findViewById(R.id.rl_group_card);
        mRlGroupType = (RelativeLayout) view.findViewById(R.id.rl_group_type);
        mRlQuitGroup = (RelativeLayout) view.findViewById(R.id.rl_group_quit);

        mTvGroupName = (TextView) view.findViewById(R.id.tv_group_name);
        mTvGroupNickName = (TextView) view.findViewById(R.id.tv_group_nickname);
        mTvGroupType = (TextView) view.findViewById(R.id.tv_group_type);
        // Creators get the disband label on the quit row. Everyone else gets a disabled type row
        // with its compound drawables removed, and a disabled view does not fire the click
        // listener attached later, so only the creator can change the type.
        if (isCreateUser()) {
            ((TextView) view.findViewById(R.id.tv_quit_group)).setText("解散宅群");
        } else {
            mRlGroupType.setEnabled(false);
            mTvGroupType.setCompoundDrawables(null,null,null,null);
        }
    }

    @Override
    protected void initData() {
        bindDataAndSetClick();
    }

    /**
     * Needs the views found in initView. Listeners are attached only when the group, its member
     * list and the member are all present, so no row can be tapped against missing data.
     */
    private void bindDataAndSetClick() {
        if (mGroupBean != null && mGroupBean.groupMembers != null && mCurrentGroupMember != null) {
            mTvGroupName.setText(StringUtils.getNotNullString(mGroupBean.groupName));

            // Falls back to the user's general nickname when no group nickname is set; for
            // example, an empty groupNickName shows nickName instead.
            if (TextUtils.isEmpty(mCurrentGroupMember.groupNickName)) {
                mTvGroupNickName.setText(StringUtils.getNotNullString(mCurrentGroupMember.nickName));
            }else {
                mTvGroupNickName.setText(mCurrentGroupMember.groupNickName);
            }
            setNature(mGroupBean.nature);
            mRlGroupName.setOnClickListener(this);
            mRlGroupQrCode.setOnClickListener(this);
            mRlGroupCard.setOnClickListener(this);
            mRlGroupType.setOnClickListener(this);
            mRlQuitGroup.setOnClickListener(this);
        } else {
            LogUtils.e("群信息或者春成员不存在");
            getActivity().finish();
        }
    }

    /**
     * Compares the logged-in uid with the group's creator; returns false whenever the group was
     * not found.
     */
    private boolean isCreateUser() {
        return mGroupBean != null && AccountInfo.getInstance().getUid().equals(mGroupBean.createUser);
    }

    /**
     * Maps the nature code to a label: 1 is public, 2 needs an application, 3 is private. A code
     * of 0 or any other value leaves the current text unchanged.
     */
    private void setNature(int nature) {
        switch (nature) {
            case 1:
                mTvGroupType.setText("公开群");
                break;
            case 2:
                mTvGroupType.setText("需申请");
                break;
            case 3:
                mTvGroupType.setText("私密群");
                break;
            case 0:
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the current group name so the host can prefill its editor and later return
            // the new text with the same code.
            case R.id.rl_group_name:
                if (mIUpdateGroupListener != null) {
                    mIUpdateGroupListener.updateGroupName(UPDATE_NAME, mGroupBean.groupName);
                }
                break;
            case R.id.rl_group_rq_code:
                // Shows the QR dialog with the group's id, the small-size face picture and the
                // group name.
                CustomDialogUtils.showQrCodeDialog(mActivity, mGroupBean.groupId, UiTool.getSmallSizePic(mGroupBean.face), mGroupBean.groupName);
                break;
            case R.id.rl_group_card:
                if (mIUpdateGroupListener != null) {
                    mIUpdateGroupListener.updateGroupName(UPDATE_NICK_NAME, mCurrentGroupMember.groupNickName);
                }
                break;
            case R.id.rl_group_type:
                // The last argument 1 is passed to ChooseGroupTypeActivity as is; the chosen
                // nature comes back through onActivityResult.
                Intent intent = ChooseGroupTypeActivity.instanceIntent(mActivity, mGroupBean.groupId, 1);
                startActivityForResult(intent, REQUEST_UPDATE_GROUP_NATURE);
                break;
            case R.id.rl_group_quit:
                String title;
                // The creator and a member get different confirm texts; the left button confirms
                // and the right one only dismisses.
                if (isCreateUser()) {
                    title = "确定解散宅群吗?";
                } else {
                    title = "确定退出该宅群吗?";
                }
                String leftBtn = isCreateUser() ? "残忍解散" : "残忍退出";

                CustomDialogUtils.showSadTwoButtonDialog(mActivity, null, title,
                        leftBtn, "再玩会儿",
                                v1 -> {
                                    CustomDialogUtils.dismiss();
                                    // Creator status is checked again at confirm time, so the
                                    // creator disbands the group and any other member quits it.
                                    if (isCreateUser()) {
                                        HttpUtils.requestDisbandGroup(mActivity, mGroupBean.groupId, new DisbandGroup());
                                    } else {
                                        HttpUtils.requestQuitGroup(mActivity, mGroupBean.groupId, new QuitGroup());
                                    }
                                }, v12 -> CustomDialogUtils.dismiss(), getResources().getColor(R.color.gray2_color),
                        getResources().getColor(R.color.orange_text_color));
                break;
        }
    }

    /**
     * Called by the host with the text from its editor; the operator code chooses between renaming
     * the group and changing the user's nickname in it. The name is captured in the callback, so
     * once the server accepts it the label shows exactly what was sent.
     */
    public void requestUpdateName(String name, int operatorCode) {
        switch (operatorCode) {
            case UPDATE_NAME:
                HttpUtils.requestUpdateGroupName(mActivity, mGroupBean.groupId, name, new UpdateGroupName(name));
                break;
            case UPDATE_NICK_NAME:
                HttpUtils.requestUpdateGroupNickName(mActivity, mGroupBean.groupId, name, new UpdateGroupNickName(name));
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the type picker's OK result with data. A missing "data" extra reads as 0,
        // which setNature leaves unshown, so the old label stays.
        if (requestCode == REQUEST_UPDATE_GROUP_NATURE && resultCode == Activity.RESULT_OK && data != null) {
            int nature = data.getIntExtra("data", 0);
            try {
                setNature(nature);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback for a group rename request.
     */
    private class UpdateGroupName extends YzRequestCallBack<BaseBean> {
        private String mName;

        public UpdateGroupName(String name) {
            mName = name;
        }

        /**
         * On success, updates the label and the cached group name, then posts
         * UPDATE_GROUP_NAME_TEXT so other screens showing the name can refresh.
         */
        @Override
        public void onSuccess(BaseBean result) {
            mTvGroupName.setText(mName);
            GroupDataManager.getInstance().modifyGroupName(mGroupBean.groupId, mName);
            EventBus.getDefault().post(new MyEvent(EventType.UPDATE_GROUP_NAME_TEXT, mName));
        }

        @Override
        public void onResultCodeNotBeOne(BaseBean result, int code, String msg, Context context) {
            String message;
            switch (code) {
                case -16:
                    message = "非法操作";
                    break;
                case -8003:
                    message = "群不存在";
                    break;
                case -8004:
                    message = "群已关闭";
                    break;
                case -8005:
                    message = "群已解散";
                    break;
                default:
                    message = "未知错误";
                    break;
            }
            CustomDialogUtils.showToastDialog(mActivity, message, R.drawable.icon_dialog_expression_title_sad);
        }

        @Override
        public void onFail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            CustomDialogUtils.showToastDialog(mActivity, "请求失败", R.drawable.icon_dialog_expression_title_sad);
        }
    }


    /**
     * Callback for changing the user's group nickname. It mirrors UpdateGroupName but updates the
     * member entry for the logged-in uid and posts UPDATE_GROUP_NICKNAME_TEXT.
     */
    private class UpdateGroupNickName extends YzRequestCallBack<BaseBean> {
        private String mNickName;

        public UpdateGroupNickName(String name) {
            mNickName = name;
        }

        @Override
        public void onSuccess(BaseBean result) {
            mTvGroupNickName.setText(mNickName);
            GroupDataManager.getInstance().modifyGroupNickName(mGroupBean.groupId, AccountInfo.getInstance().getUid(), mNickName);
            EventBus.getDefault().post(new MyEvent(EventType.UPDATE_GROUP_NICKNAME_TEXT, mNickName));
        }

        @Override
        public void onResultCodeNotBeOne(BaseBean result, int code, String msg, Context context) {
            String message;
            switch (code) {
                case -16:
                    message = "非法操作";
                    break;
                case -8003:
                    message = "群不存在";
                    break;
                case -8004:
                    message = "群已关闭";
                    break;
                case -8005:
                    message = "群已解散";
                    break;
                default:
                    message = "未知错误";
                    break;
            }
            CustomDialogUtils.showToastDialog(mActivity, message, R.drawable.icon_dialog_expression_title_sad);
        }

        @Override
        public void onFail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            CustomDialogUtils.showToastDialog(mActivity, "请求失败", R.drawable.icon_dialog_expression_title_sad);
        }
    }

    /**
     * Callback for leaving the group.
     */
    private class QuitGroup extends YzRequestCallBack<BaseBean> {
        @Override
        public void onSuccess(BaseBean result) {
            GroupDataManager.getInstance().removeGroup(mGroupBean);
            startActivity(MainActivity.class);
            mActivity.finish();
        }

        @Override
        public void onResultCodeNotBeOne(BaseBean result, int code, String msg, Context context) {
            String message;
            switch (code) {
                case -16:
                    message = "非法操作";
                    break;
                case -8003:
                    message = "群不存在";
                    break;
                case -8004:
                    message = "群已关闭";
                    break;
                case -8005:
                    message = "群已解散";
                    break;
                case -8012:
                    message = "用户已不在群中";
                    break;
                default:
                    message = "未知错误";
                    break;
            }
            CustomDialogUtils.showToastDialog(mActivity, message, R.drawable.icon_dialog_expression_title_sad);
        }

        @Override
        public void onFail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            CustomDialogUtils.showToastDialog(mActivity, "请求失败", R.drawable.icon_dialog_expression_title_sad);
        }
    }

    /**
     * Callback for disbanding. It is parsed as CommonBean but handled exactly like QuitGroup,
     * including the -8012 message.
     */
    private class DisbandGroup extends YzRequestCallBack<CommonBean> {
        @Override
        public void onSuccess(CommonBean result) {
            GroupDataManager.getInstance().removeGroup(mGroupBean);
            startActivity(MainActivity.class);
            mActivity.finish();
        }

        @Override
        public void onResultCodeNotBeOne(CommonBean result, int code, String msg, Context context) {
            String message;
            switch (code) {
                case -16:
                    message = "非法操作";
                    break;
                case -8003:
                    message = "群不存在";
                    break;
                case -8004:
                    message = "群已关闭";
                    break;
                case -8005:
                    message = "群已解散";
                    break;
                case -8012:
                    message = "用户已不在群中";
                    break;
                default:
                    message = "未知错误";
                    break;
            }
            CustomDialogUtils.showToastDialog(mActivity, message, R.drawable.icon_dialog_expression_title_sad);
        }

        @Override
        public void onFail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            CustomDialogUtils.showToastDialog(mActivity, "请求失败", R.drawable.icon_dialog_expression_title_sad);
        }
    }

    /**
     * Implemented by the host. It receives an operator code and the current value: the group name
     * for UPDATE_NAME, or the group nickname for UPDATE_NICK_NAME, which may be null or empty.
     */
    public interface IUpdateGroupListener {
        void updateGroupName(int operatorCode, String nickName);
    }

    public void setIUpdateGroupListener(IUpdateGroupListener IUpdateGroupListener) {
        mIUpdateGroupListener = IUpdateGroupListener;
    }
}
