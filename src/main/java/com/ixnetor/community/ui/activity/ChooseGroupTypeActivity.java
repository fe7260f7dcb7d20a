/*
 * Lets the user pick a group's nature (1 public, 2 needs verification, 3 private) either to create
 * a group or to change an existing one. instanceIntent stores a group name for creation or a group
 * id for an update, and initExtra reads both. titleBarClick then routes by whether the name is
 * empty. Icon taps in doClick set mNature. The create or update method starts an HttpUtils request
 * and shows a loading dialog on the right title text. On success each callback updates
 * GroupDataManager and finishes with RESULT_OK and a "data" extra. On errors it shows a dialog and
 * finishes once that dialog is dismissed.
 */
package com.ixnetor.community.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseBean;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.entity.netbean.CreateGroupBean;
import com.ixnetor.community.entity.yzcontacts.GroupBean;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.view.ButtonLoadingDialog;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.ClickUtil;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.GroupDataManager;
import com.ixnetor.community.utils.URLEncodeUtils;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 选择宅群类型页面
 */
public class ChooseGroupTypeActivity extends BaseFragmentActivity {
	
	/**
	 * instanceIntent sets only one of these two. An empty mGroupName is what sends the confirm
	 * button to the update path.
	 */
	private String mGroupName , mGroupId;
	private ImageView mIvPublic , mIvNeedApply , mIvPrivate;
	private TextView mRightText;
	private YZTitleBar mYZTitleBar;
	
	/** 创建宅群*/
	public static final int TYPE_CREATE_GROUP = 0;
	/** 更新宅群类型(性质)*/
	public static final int TYPE_UPDATE_GROUP_NATURE = 1;

	public static final String GROUP_NAME = "groupname";
	public static final String GROUP_ID = "group_id";
	/**
	 * 1、公开
	 * 2、需要验证
	 * 3、私密
	 * **/
	private int mNature;
	
	@Override
	public void titleBarClick(int index) {
		if (index == YZTitleBar.CLICK_ID_RIGHT) {
			if (!ClickUtil.isFastDoubleClick()) {
				if(TextUtils.isEmpty(mGroupName))//没有宅群name说明是 更新宅群类型(性质)
					updateGroupNature();
				else
					createGroupChat();
			}
		}
	}
	
	/** 创建宅群*/
	private YzRequestCallBack<CreateGroupBean> createGroupCallBack=new YzRequestCallBack<CreateGroupBean>() {
		// Builds a local GroupBean from the server reply. It copies the group fields, decoding the
		// name only if it arrives URL-encoded. Each userList entry becomes a GroupMember, with
		// groupNickName stored as nickName. An empty userList gives an empty member list.
		@Override
		public void onSuccess(CreateGroupBean result) {
			GroupBean groupBean = new GroupBean();
			groupBean.groupId = result.group.groupId;
			groupBean.groupName = URLEncodeUtils.decodeTextIfEncode(result.group.groupName);
			groupBean.nature = result.group.nature;
			groupBean.createTime = result.group.createTime;
			groupBean.state = result.group.state;
			groupBean.num = result.group.num;
			groupBean.createUser = result.group.createUser;
			groupBean.girl = result.group.girl;
			groupBean.boy = result.group.boy;
			groupBean.hot = result.group.hot;
			groupBean.hotUser = result.group.hotuser;
			ArrayList<GroupBean.GroupMember> groupMemberList = new ArrayList<GroupBean.GroupMember>();
			for(int i=0; i<result.userList.size(); i++){
				CreateGroupBean.Users users = result.userList.get(i);
				GroupBean.GroupMember groupMember = new GroupBean.GroupMember();
				groupMember.uid = users.uid;
				groupMember.nickName = users.groupNickName;
				groupMember.sex = users.sex;
				groupMember.roleFace = users.roleFace;
				groupMember.face = users.face;
				groupMember.groupId = users.groupId;
				groupMember.seat = users.seat;
				groupMember.rid = users.rid;
				groupMember.lastActive = users.lastActive;
				groupMemberList.add(groupMember);
			}
			groupBean.groupMembers = groupMemberList;

			// The group is stored locally before its id is returned to the caller under "data"
			// with RESULT_OK.
			GroupDataManager.getInstance().joinOrCreateGroup(groupBean);
			
			Intent intent = new Intent();
			intent.putExtra("data", groupBean.groupId);
			setResult(Activity.RESULT_OK,intent);
			finish();
		}
		@Override
		public void dismissDialog() {
			dismissBtnDialog();
		}
		// A server rejection shows resultDesc and closes the screen once the dialog is dismissed,
		// without setting any result.
		@Override
		public void onResultCodeNotBeOne(CreateGroupBean result, int statusCode, String resultDesc, Context context) {
			CustomDialogUtils.showToastDialog(ChooseGroupTypeActivity.this, resultDesc, R.drawable.icon_dialog_expression_title_sad,new CustomDialogUtils.IDialogDismissListener() {
				@Override
				public void onDialogDismiss() {
					finish();
				}
			});
		}
		@Override
		public void onFail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			CustomDialogUtils.showToastDialog(ChooseGroupTypeActivity.this,"网络异常", R.drawable.icon_dialog_expression_title_sad,new CustomDialogUtils.IDialogDismissListener() {
				@Override
				public void onDialogDismiss() {
					finish();
				}
			});
		}
	};
	
	/** 更新宅群类型(性质)*/
	private YzRequestCallBack<BaseBean> updateGroupNatureCallBack=new YzRequestCallBack<BaseBean>() {
		@Override
		public void onSuccess(BaseBean result) {
			// The local cache changes only after success, using the nature value held when the
			// reply arrives. The caller receives that int under "data".
			GroupDataManager.getInstance().modifyNature(mGroupId, mNature);
			
			Intent intent = new Intent();
			intent.putExtra("data", mNature);
			setResult(Activity.RESULT_OK,intent);
			finish();
		}
		@Override
		public void dismissDialog() {
			dismissBtnDialog();
		}
		@Override
		public void onResultCodeNotBeOne(BaseBean result, int statusCode, String resultDesc, Context context) {
			CustomDialogUtils.showToastDialog(ChooseGroupTypeActivity.this, resultDesc, R.drawable.icon_dialog_expression_title_sad, new CustomDialogUtils.IDialogDismissListener() {
				@Override
				public void onDialogDismiss() {
					finish();
				}
			});
		}
		@Override
		public void onFail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			CustomDialogUtils.showToastDialog(ChooseGroupTypeActivity.this,"网络异常", R.drawable.icon_dialog_expression_title_sad,new CustomDialogUtils.IDialogDismissListener() {
				@Override
				public void onDialogDismiss() {
					finish();
				}
			});
		}
	};

	/**
	 * For TYPE_CREATE_GROUP, extra is a group name; for TYPE_UPDATE_GROUP_NATURE, it is a group
	 * id. Any other type adds no extra, which later sends the confirm button down the update path
	 * with a null id.
	 */
	public static Intent instanceIntent(Context context, String extra, int type) {
		Intent intent = new Intent(context, ChooseGroupTypeActivity.class);
		if (type == TYPE_CREATE_GROUP)
			intent.putExtra(GROUP_NAME, extra);
		else if (type == TYPE_UPDATE_GROUP_NATURE)
			intent.putExtra(GROUP_ID, extra);
		return intent;
	}

	@Override
	protected void initExtra(Intent intent) {
		// Both extras are read whatever the launch type, so the absent one is null.
		mGroupName = intent.getStringExtra(GROUP_NAME);
		mGroupId = intent.getStringExtra(GROUP_ID);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_create_goup_chat_complete;
	}

	@Override
	protected void initView() {
		mYZTitleBar = (YZTitleBar) findViewById(R.id.yzTitleBar);
		mRightText = (TextView) mYZTitleBar.getRightView();
		mIvPublic = (ImageView) findViewById(R.id.iv_zhaiqun_public);
		mIvNeedApply = (ImageView) findViewById(R.id.iv_zhaiqun_need_apply);
		mIvPrivate = (ImageView) findViewById(R.id.iv_zhaiqun_private);
		mRightText.setTextColor(getResources().getColorStateList(R.color.selector_right_text_color));
		// The confirm text starts disabled; initData enables it right after choosing a default.
		mRightText.setEnabled(false);
	}

	@Override
	protected void initData() {
		// Public (nature 1) is preselected, so a request can be sent without any tap.
		mIvPublic.setSelected(true);
		mIvNeedApply.setSelected(false);
		mIvPrivate.setSelected(false);
		mNature = 1;
		mRightText.setEnabled(true);
	}

	@Override
	protected void bindEvent() {}

	@Override
	public void doClick(View v) {
		// Each case selects one of the three icons, clears the other two and records the matching
		// nature. Taps on any other view change nothing.
		switch (v.getId()) {
		case R.id.iv_zhaiqun_public://公开
			mIvPublic.setSelected(true);
			mIvNeedApply.setSelected(false);
			mIvPrivate.setSelected(false);
			mNature = 1;
			mRightText.setEnabled(true);
			break;
		case R.id.iv_zhaiqun_need_apply://需要验证
			mIvNeedApply.setSelected(true);
			mIvPublic.setSelected(false);
			mIvPrivate.setSelected(false);
			mNature = 2;
			mRightText.setEnabled(true);
			break;
		case R.id.iv_zhaiqun_private://私密
			mIvPrivate.setSelected(true);
			mIvPublic.setSelected(false);
			mIvNeedApply.setSelected(false);
			mNature = 3;
			mRightText.setEnabled(true);
			break;
		}
	}
	
	/** 创建宅群*/
	private void createGroupChat() {
		// The request starts before the loading dialog is created; the callbacks' dismissDialog
		// closes it through dismissBtnDialog.
		HttpUtils.requestCreateGroupChat(context, String.valueOf(mNature),mGroupName, createGroupCallBack);
		btnDialog = new ButtonLoadingDialog(this);
		btnDialog.show((TextView)mYZTitleBar.getRightView(), ButtonLoadingDialog.THEME.GRAY);
	}
	
	/** 更新宅群类型(性质)*/
	private void updateGroupNature() {
		// Nature 0 means no type was chosen, so a prompt is shown and nothing is sent.
		if (mNature == 0) {
			CustomDialogUtils.showToastDialog(this, context.getString(R.string.please_choose_group_type), R.drawable.icon_dialog_expression_title_sad);
			return;
		}
		// The nature is sent as a decimal string; for example, 2 becomes "2".
		HttpUtils.requestUpdateGroupNature(context, mGroupId,String.valueOf(mNature), updateGroupNatureCallBack);
		btnDialog = new ButtonLoadingDialog(this);
		btnDialog.show((TextView)mYZTitleBar.getRightView(), ButtonLoadingDialog.THEME.GRAY);
		
	}
}
