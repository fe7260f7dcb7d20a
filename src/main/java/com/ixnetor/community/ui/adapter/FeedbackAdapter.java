/*
 * Shows a feedback conversation as chat rows. A message with msgType 0 and receiveOrSend 1 becomes
 * a right-hand row showing the current user's face; every other message becomes a left-hand row
 * with a fixed system icon. getItemViewType chooses the type, and getViewTypeCount reports two
 * types, so the list recycles only views of matching type. getView then inflates or reuses the
 * matching layout and sets the message text. The message list is held by reference from the
 * constructor.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.yzcontacts.FeedbackRecorder;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.FaceImageView;
import com.ixnetor.community.ui.view.HeadView;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.UiTool;

import java.util.List;

public class FeedbackAdapter extends BaseAdapter {

    private final int VIEW_TYPE_TEXT_SEND = 0;
    private final int VIEW_TYPE_TEXT_RECEIVE = 1;
    private Context context;
    private List<FeedbackRecorder> feedbackRecorders;

    public FeedbackAdapter(Context context, List<FeedbackRecorder> feedbackRecorders) {
        this.context = context;
        this.feedbackRecorders = feedbackRecorders;
    }

    @Override
    public int getCount() {
        return feedbackRecorders == null ? 0 : feedbackRecorders.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null check; it relies on being called only for positions
        // below getCount.
        return feedbackRecorders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        FeedbackRecorder feedbackRecorder = feedbackRecorders.get(position);
        // For example, msgType 0 with receiveOrSend 1 is a sent row, while msgType 1 with
        // receiveOrSend 1, or msgType 0 with receiveOrSend 0, falls to the receive row.
        if (feedbackRecorder.msgType == 0 && feedbackRecorder.receiveOrSend == 1) {
            viewType = VIEW_TYPE_TEXT_SEND;
        } else {
            viewType = VIEW_TYPE_TEXT_RECEIVE;
        }
        return viewType;

    }

    /**
     * Shared across calls. Each getView assigns the holder for its own row type before reading it,
     * so a stale value in the other field is never used.
     */
    LeftTextHolder leftTextHolder = null;
    RightTextHolder rightTextHolder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        FeedbackRecorder feedbackRecorder = feedbackRecorders.get(position);
        if (convertView == null) {
            switch (viewType) {
                case VIEW_TYPE_TEXT_RECEIVE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_left_text_feedback_chat, null);
                    leftTextHolder = new LeftTextHolder();
                    leftTextHolder.content = (TextView) convertView.findViewById(R.id.content);
                    HeadView headView = (HeadView) convertView.findViewById(R.id.header);
                    // The icon is set only when the row is inflated; recycled left rows keep it
                    // because it is the same for every left row.
                    headView.setHeadImageResource(R.mipmap.icon_sys_msg);
                    convertView.setTag(leftTextHolder);
                    break;
                case VIEW_TYPE_TEXT_SEND:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_right_text_feedback_chat, null);
                    rightTextHolder = new RightTextHolder();
                    rightTextHolder.content = (TextView) convertView.findViewById(R.id.content);
                    FaceImageView faceImageView = (FaceImageView) convertView.findViewById(R.id.header);
                    // The face is loaded only at inflation. Recycled right rows keep the image
                    // loaded then, which fits because every right row shows the current user.
                    String face = UiTool.getMiddleSizePic(AccountInfoUtils.getCurrentUser().face);
                    ImageLoaderHelper.loadImageView(faceImageView, face);
                    convertView.setTag(rightTextHolder);
                    break;
            }
        } else {
            // Recycling by view type guarantees that convertView was built for this same type, so
            // the tag holds the matching holder class and the cast succeeds.
            switch (viewType) {
                case VIEW_TYPE_TEXT_SEND:
                    rightTextHolder = (RightTextHolder) convertView.getTag();
                    break;
                case VIEW_TYPE_TEXT_RECEIVE:
                    leftTextHolder = (LeftTextHolder) convertView.getTag();
                    break;
            }
        }
        // The text is set on every call because a recycled row still shows the previous message.
        switch (viewType) {
            case VIEW_TYPE_TEXT_SEND:
                rightTextHolder.content.setText(feedbackRecorder.content);
                break;
            case VIEW_TYPE_TEXT_RECEIVE:
                leftTextHolder.content.setText(feedbackRecorder.content);
                break;
        }

        return convertView;
    }


    /**
     * Only the text view is kept, since the header images are set once at inflation and never
     * rebound.
     */
    private class LeftTextHolder {
        TextView content;
    }

    private class RightTextHolder {
        TextView content;
    }
}
