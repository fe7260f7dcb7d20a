/*
 * Shows a feedback chat as two kinds of bubbles: messages the user sent on the right with the
 * user's own face, and all other records on the left with a fixed system icon. getItemViewType
 * sorts each record into one of the two types. getView inflates or recycles a layout for that
 * type, then sets only the message text. The avatar is set once when a layout is inflated, since
 * every bubble of a type shows the same picture.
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
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.view.FaceImageView;
import com.ixnetor.community.ui.view.HeadView;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.ViewHelper;

import java.util.List;

public class FeedbackChatAdapter extends BaseAdapter{

    /**
     * These are final with constant initializers, which is what lets the switch statements below
     * use them as case labels.
     */
    private final int viewTypeSelf=0;
    private final int viewTypeOther=1;
    private Context context;
    private List<FeedbackRecorder> records;
    public FeedbackChatAdapter(Context context, List<FeedbackRecorder> records){
        this.context=context;
        this.records=records;
    }
    @Override
    public int getCount() {
        return records==null?0:records.size();
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        FeedbackRecorder record = records.get(position);
        // Only msgType 0 with receiveOrSend 1 counts as the user's own message; every other
        // combination, including other message types, is drawn on the left.
        if(record.msgType==0&&record.receiveOrSend==1){
            return viewTypeSelf;
        }
        return viewTypeOther;

    }

    /**
     * These fields hold whichever holder getView last looked up; each call sets the one it uses
     * before reading it.
     */
    LeftTextHolder  leftHolder=null;
    RightTextHolder rightHolder=null;
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        int viewType = getItemViewType(position);
        final FeedbackRecorder record = records.get(position);
        if(convertView==null){
            switch (viewType){
                case viewTypeSelf:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_right_text_feedback_chat, null);
                    rightHolder=new RightTextHolder();
                    rightHolder.textView=(TextView)  convertView.findViewById(R.id.content);
                    // Loaded only when the row is inflated, because a recycled right-hand row
                    // already shows the current user's face.
                    ImageLoader.loadImage(  ((FaceImageView)convertView.findViewById(R.id.header)), ViewHelper.getThumbnailUrl(UserSession.getCurrentUser().face));
                    convertView.setTag(rightHolder);
                    break;
                case viewTypeOther:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_left_text_feedback_chat, null);
                    leftHolder=new LeftTextHolder();
                    leftHolder.textView=(TextView)  convertView.findViewById(R.id.content);
                    ((HeadView)convertView.findViewById(R.id.header)).setHeadImageResource(R.mipmap.icon_sys_msg);
                    convertView.setTag(leftHolder);
                    break;
            }
        }else{
            // Two view types are declared, so a recycled view always carries the holder class for
            // its type.
            switch (viewType){
                case viewTypeSelf:
                    rightHolder=(RightTextHolder) convertView.getTag();
                    break;
                case viewTypeOther:
                    leftHolder=(LeftTextHolder) convertView.getTag();
                    break;
            }
        }
        // Binding sets just the text, because avatars were fixed when the layout was inflated.
        switch (viewType){
            case viewTypeSelf:
                rightHolder.textView.setText(record.content);
                break;
            case  viewTypeOther:
                leftHolder.textView.setText(record.content);
                break;
        }
        return convertView;
    }

    private class RightTextHolder{
         TextView textView;
    }
    private class LeftTextHolder{
        TextView textView;
    }
}
