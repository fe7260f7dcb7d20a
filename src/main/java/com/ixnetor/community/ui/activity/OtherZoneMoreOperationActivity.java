/*
 * Shows a friend's group and closeness settings and lets the user change either one or delete the
 * friend. initData reads the "extra_uid" extra, looks the friend up in the FriendDataManager cache
 * and fills both labels. The two change screens are started for a result, and onActivityResult
 * copies the name they return into the matching label. Deleting goes through a confirm dialog and
 * then a network request. On success the friend is removed from the cache, the integer 2 is posted
 * on the default EventBus, and the user is sent back to MainActivity.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseBean;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.entity.Friend;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.dialog.CustomDialog;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.StringUtils;

import de.greenrobot.event.EventBus;

/** <br>
 * Description :更多操作页面<br>
 */
public class OtherZoneMoreOperationActivity extends BaseFragmentActivity {

    /**
     * Request codes that tell onActivityResult which child screen is returning, so it knows which
     * label to update.
     */
    private static final int REQUEST_CHANGE_SET = 0;
    private static final int REQUEST_CHANGE_ACQ = 1;

    private TextView tvSet;
    private TextView tvAcquaintance;
    private ImageView ivBottomLine;
    private String mUid;
    private Friend friend;
    private CustomDialog dialog;
    /**
     * Built on the first confirmed delete and reused for any later confirm, so one instance serves
     * every request.
     */
    private YzRequestCallBack<BaseBean> deleteFriendCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_zone_more_operation;
    }

    @Override
    protected void initView() {
        tvSet = (TextView) findViewById(R.id.tv_set);
        tvAcquaintance = (TextView) findViewById(R.id.tv_acquaintance);
        ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mUid = intent.getStringExtra("extra_uid");
        }
        // With no uid, friend stays null and both labels keep whatever the layout gave them.
        if (!TextUtils.isEmpty(mUid)) {
            friend = FriendDataManager.getInstance().getFriendsByUid(mUid);
            if (friend == null) {
                // A uid that is not in the local friend cache closes the screen at once.
                finish();
            } else {
                tvSet.setText(friend.setName);
                // A null acqId or "0" counts as no closeness level set, so the default string is
                // shown instead of acqName.
                if (friend.acqId == null || friend.acqId.equals("0")) {
                    tvAcquaintance.setText(getString(R.string.friends_default_acq));
                } else {
                    tvAcquaintance.setText(friend.acqName);
                }
            }
        }
    }

    /**
     * Param : <br>
     * Return : <br>
     * Description : 底部分割线向下偏移自身一半高度<br>
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int lineHeight = ivBottomLine.getHeight();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivBottomLine.getLayoutParams();
        lp.bottomMargin = -(lineHeight / 2);
        ivBottomLine.setLayoutParams(lp);
    }

    @Override
    protected void bindEvent() {
    }

    /**
     * Param : <br>
     * Return : <br>
     * Description : 跳转到更改亲密度页面<br>
     */
    private void jumpToChangeAcquaintance() {
        Intent intent = new Intent(this, ChangeAcquaintanceActivity.class);
        // Sends the friend's uid and current acqId so the change screen can start from the present
        // level.
        intent.putExtra("extra_fid", friend.uid);
        intent.putExtra("extra_acqid", friend.acqId);
        startActivityForResult(intent, REQUEST_CHANGE_ACQ);
    }

    /**
     * Param : <br>
     * Return : <br>
     * Description : 跳转到更改分组页面<br>
     */
    private void jumpToChangeSet() {
        Intent intent = new Intent(this, ChangeSetActivity.class);
        intent.putExtra("extra_uid", mUid);
        startActivityForResult(intent, REQUEST_CHANGE_SET);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child screens return the new display name under "extra_result". A cancelled result
        // leaves both labels unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CHANGE_SET) {
                String setName = data.getStringExtra("extra_result");
                tvSet.setText(setName);
            } else if (requestCode == REQUEST_CHANGE_ACQ) {
                String acqName = data.getStringExtra("extra_result");
                tvAcquaintance.setText(acqName);
            }
        }
    }

    /**
     * Param : <br>
     * Return : <br>
     * Description : 显示删除寨友确认对话框<br>
     */
    private void showDeleteDialog() {
        Resources resources = getResources();
        String str = "删除寨友%s，您就无法再与TA亲密互动了，您确定要删除吗？";
        // The nickname is put into the template, and processColor then colours it starting at its
        // first index in the formatted text.
        str = String.format(str, friend.nickName);
        SpannableString content = StringUtils.processColor(str, friend.nickName, str.indexOf(friend.nickName),
            resources.getColor(R.color.gray5_color));
        // The left button only closes the dialog. The right button closes it and sends the delete
        // request.
        dialog = CustomDialogUtils.showTwoButtonDialog(this, null, content, "点错啦",
            "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (deleteFriendCallback == null) {
                        deleteFriendCallback = new YzRequestCallBack<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean result) {
                                // Looks the friend up again by uid and removes that entry from the
                                // local cache.
                                FriendDataManager.getInstance().deleteFriend(
                                    FriendDataManager.getInstance().getFriendsByUid(mUid));
                                EventBus.getDefault().post(2);
                                startActivity(MainActivity.class);
                                finish();
                            }
                        };
                    }
                    HttpUtils.requestDeleteFriend(OtherZoneMoreOperationActivity.this, mUid, deleteFriendCallback);
                }
            }, resources.getColor(R.color.gray3_color), resources.getColor(R.color.orange_text_color),
            R.drawable.icon_dialog_expression_title_sad);
    }

    /**
     * Routes clicks by view id to the three actions. Views with any other id are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_group:
                jumpToChangeSet();
                break;
            case R.id.rl_acquaintance:
                jumpToChangeAcquaintance();
                break;
            case R.id.bt_delete_zhaiyou:
                showDeleteDialog();
                break;
        }
    }
}
