/*
 * Test screen whose buttons either inject fake IM events through ImPushHelper or open other
 * screens directly. The single-message builders choose a random friend from the local friend table
 * and stamp the message with the current time. getFriend draws acquaintance and set ids from their
 * local tables and fills in random names, sex, chat day and uid. The generated objects are handed
 * straight to ImPushHelper, so the events run through the same receive paths that real pushes use.
 */
package com.ixnetor.community.ui.activity;

import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.db.AcqDaoHelper;
import com.ixnetor.community.db.DBBean;
import com.ixnetor.community.db.FriendsDaoHelper;
import com.ixnetor.community.db.SetDaoHelper;
import com.ixnetor.community.entity.Friend;
import com.ixnetor.community.entity.yzcontacts.FriendApplication;
import com.ixnetor.community.entity.yzcontacts.GroupSystemMsg;
import com.ixnetor.community.entity.yzcontacts.MessageRecordeSingle;
import com.ixnetor.community.helper.ImPushHelper;
import com.ixnetor.community.utils.CollectionsUtils;
import com.ixnetor.community.utils.TestUtils;

import java.util.List;
import java.util.Random;

public class TestLocalUtils extends BaseFragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.test;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public void doClick(View v) {
        // Each test button id maps to one action; any id not listed falls to default and is
        // ignored.
        switch (v.getId()) {
            case R.id.test_send_action:
                ImPushHelper.receiveSingleMessage(getSingleMsgAnim());
                break;
            case R.id.test_disolution:
                // The notification type 2019 is passed both as the argument and as noticetype
                // inside the JSON payload, and the two must match.
                ImPushHelper.receiveNotification(2019,"{'msgid':'cc6cdb68b7f344f8b5aec0f58b769a31','noticetype':2019,'groupid':'0975353ad87a437798517c501432b958'}");
                break;
            case R.id.test_send_text:
                ImPushHelper.receiveSingleMessage(getSingleMsg());
                break;
            case R.id.test_add_friend:
                ImPushHelper.addFriend(getFriend());
                break;
            case R.id.test_possible_known_person:
                startActivity(PossibleKnownPersonUI.class);
                break;
            case R.id.test_friend_application:
                ImPushHelper.receiveFriendApplication(getFriendApplication());
                break;
            case R.id.test_group_sys_msg:
                ImPushHelper.receiveGroupSystemMsg(getGroupSystemMsg());
                break;
            case R.id.test_my_qr_code:
                startActivity(QRCodeActivity.class);
                break;
            case R.id.test_chooser_zhaiyou:
                startActivity(ChooserZhaiyouActivity.class);
                break;
            case R.id.test_chooser_photo:
                startActivity(ChoosePhotosActivity.class);
                break;
            case R.id.test_group_card:
                startActivity(MyGroupMaterialCardActivity.class);
                break;
            case R.id.test_other_group_card:
                startActivity(OthersGroupMaterialCardActivity.class);
                break;
            case R.id.test_my_zone:
                startActivity(MyZoneActivity.class);
                break;
            case R.id.test_webview:
                WebViewActivity.startWebView(context, "http://www.baidu.com");
                break;
            case R.id.test_feedback:
                startActivity(FeedbackChatActivity.class);
                break;
            case R.id.test_share:
                // ShareActivity is started here without its image path extra, so its path stays
                // null in this case.
                startActivity(ShareActivity.class);
                break;
            case R.id.test_ixnetor_pig:
                startActivity(IxnetorPigUI.class);
                break;
            default:

                break;
        }
    }

    /**
     * The local friend table must hold at least one row: Random.nextInt throws
     * IllegalArgumentException when the size is 0.
     */
    private MessageRecordeSingle getSingleMsg() {
        MessageRecordeSingle single = new MessageRecordeSingle();
        List<DBBean.FriendDbBean> friendDbBeans = FriendsDaoHelper.getInstance().queryFriends(null);
        int position = new Random().nextInt(friendDbBeans.size());
        String uid = friendDbBeans.get(position).uid;
        single.setUid(uid);
        // getSingleMsgAnim differs only in using msg_type 1, which lets the two test buttons
        // exercise both message types.
        single.setMsg_type(0);
        single.setContent(TestUtils.getTestString());
        single.setMsg_time(System.currentTimeMillis());
        single.setRead_status(0);
        return single;
    }

    private MessageRecordeSingle getSingleMsgAnim() {
        MessageRecordeSingle single = new MessageRecordeSingle();
        List<DBBean.FriendDbBean> friendDbBeans = FriendsDaoHelper.getInstance().queryFriends(null);
        int position = new Random().nextInt(friendDbBeans.size());
        String uid = friendDbBeans.get(position).uid;

        single.setUid(uid);
        single.setMsg_type(1);
        single.setContent(TestUtils.getTestString());
        single.setMsg_time(System.currentTimeMillis());
        single.setRead_status(0);
        return single;
    }

    /**
     * acqId is set only when the acquaintance table has rows, but the set table is indexed without
     * a check, so it must not be empty.
     */
    private Friend getFriend() {
        Friend friend = new Friend();
        List<DBBean.AcqDbBean> acqDbBeans = AcqDaoHelper.getInstance().queryAcq(null);
        List<DBBean.SetDbBean> setDbBeans = SetDaoHelper.getInstance().querySet(null);

        if (!CollectionsUtils.isEmpty(acqDbBeans)) {
            friend.acqId = acqDbBeans.get(TestUtils.getRandomInt(0, acqDbBeans.size())).acqId;
        }
        friend.setId = setDbBeans.get(TestUtils.getRandomInt(0, setDbBeans.size())).setId;
        friend.sex = new Random().nextInt(2);
        // substring(0, 2) requires the test string to have at least two characters, or it throws
        // StringIndexOutOfBoundsException.
        friend.nickName = TestUtils.getTestString().substring(0, 2);
        friend.remarkName = TestUtils.getTestString().substring(0, 2);
        friend.chatDay = TestUtils.getRandomInt(0, 11);
        friend.faceImg = null;
        // Concatenating with "" turns the random int from getRandomInt(999, 5000) into the string
        // uid field.
        friend.uid = "" + TestUtils.getRandomInt(999, 5000);
        return friend;
    }

    private FriendApplication getFriendApplication() {
        FriendApplication friendApplication = new FriendApplication();


        return friendApplication;
    }

    private GroupSystemMsg getGroupSystemMsg() {

        return null;
    }

}
