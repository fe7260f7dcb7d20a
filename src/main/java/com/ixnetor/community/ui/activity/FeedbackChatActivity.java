/*
 * Shows the stored feedback conversation and sends new text to customer service. Typed text is
 * stored as a sent record, sent as a SEND_FEEDBACK message through AsyncChatHelper, and then
 * appended. Replies arrive as FeedbackRecorder events on the main thread, and those marked
 * received are appended. records is the list the adapter shows, and show() is the one place where
 * both outgoing and incoming entries are added and the view scrolls to the end.
 */
package com.ixnetor.community.ui.activity;

import android.widget.EditText;
import android.widget.ListView;

import com.ixnetor.community.R;
import com.ixnetor.community.aidl.MessagePacket;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.db.FeedbackDaoHelper;
import com.ixnetor.community.entity.yzcontacts.FeedbackRecorder;
import com.ixnetor.community.helper.AsyncChatHelper;
import com.ixnetor.community.service.CommandID;
import com.ixnetor.community.socket.YzMessage;
import com.ixnetor.community.ui.adapter.FeedbackChatAdapter;
import com.ixnetor.community.utils.MessageUtils;
import com.ixnetor.community.utils.UserSession;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.List;

import de.greenrobot.event.EventBus;

/** Feedback to customer service: the stored conversation, new text sent as command 2029. */
@EActivity(R.layout.activity_feedback_chat)
public class FeedbackChatActivity extends BaseActivity {
    @ViewById(R.id.lv_feedback)
    ListView lvFeedback;
    @ViewById(R.id.et_feedback)
    EditText etFeedback;

    private List<FeedbackRecorder> records;
    private FeedbackChatAdapter adapter;

    @AfterViews
    void initViews() {
        // The largest long is passed as the time bound for the stored conversation.
        records = FeedbackDaoHelper.getInstances().queryOrderByTimeFromTime(Long.MAX_VALUE);
        adapter = new FeedbackChatAdapter(this, records);
        lvFeedback.setAdapter(adapter);
        // Registration comes after records and the adapter exist, so an incoming event always has
        // a list to append to.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Click(R.id.btn_feedback_send)
    void onSendClick() {
        String content = etFeedback.getText().toString().trim();
        // Text that is blank after trimming is not stored or sent.
        if (content.isEmpty()) {
            return;
        }
        FeedbackRecorder record = new FeedbackRecorder();
        record.content = content;
        // 1 marks a record the user sent; onEventMainThread appends only records marked 0.
        record.receiveOrSend = 1;
        record.time = System.currentTimeMillis();
        FeedbackDaoHelper.getInstances().insert(record);
        // sent on the main IM connection (SendMessageHelper's ImServer path is never authenticated)
        AsyncChatHelper.getInstance(this).sendMessage(new MessagePacket.Builder().setMessage(new YzMessage.Builder()
                .setCid(CommandID.SEND_FEEDBACK).setUid(UserSession.getConnectUid()).addKV("content", content)
                .addKV("msgid", MessageUtils.getMessageID(UserSession.getUid(), UserSession.getToken())).build()).build());
        // The input is cleared only after the message has been handed to the helper.
        etFeedback.setText("");
        show(record);
    }

    /** A reply from customer service, stored by the IM receiver. */
    public void onEventMainThread(FeedbackRecorder record) {
        // Sent records are appended by onSendClick itself, so only received ones are taken here.
        if (record.receiveOrSend == 0) {
            show(record);
        }
    }

    private void show(FeedbackRecorder record) {
        records.add(record);
        adapter.notifyDataSetChanged();
        // Scrolls to the newest entry.
        lvFeedback.setSelection(records.size() - 1);
    }
}
