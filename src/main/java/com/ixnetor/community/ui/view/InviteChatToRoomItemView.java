/*
 * A row for an invitation that inflates its layout into itself. It exposes setters for the avatar
 * image, name and content, and for the accept button's listener, tag and visibility.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.helper.ImageLoader;

public class InviteChatToRoomItemView extends RelativeLayout {
    private FaceImageView headView;//头像
    private TextView nameText;//昵称
    private TextView contentText;//内容
    private TextView inviteAccessBtn;//接受邀请按钮
    private ProgressBar progressBar;//接受按钮处进度条

    public InviteChatToRoomItemView(Context context) {
        super(context);
        initViews(context);
    }

    public InviteChatToRoomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as root attaches the layout's children here, so the lookups below
        // search them. A missing id leaves that field null, and the matching setter then fails.
        LayoutInflater.from(context).inflate(R.layout.view_chat_invite_room,this);
        headView = (FaceImageView) findViewById(R.id.head_view);
        nameText = (TextView) findViewById(R.id.tv_name);
        contentText = (TextView) findViewById(R.id.tv_content);
        inviteAccessBtn = (TextView) findViewById(R.id.btn_invit_access);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    public void setHeadViewUrl(String url){
        ImageLoader.loadImage(headView,url);
    }

    public void setName(String name){
        nameText.setText(name);
    }

    public void setContent(String content){
        contentText.setText(content);
    }

    public void setOnButtonClickListener(View.OnClickListener onButtonClickListener){
        inviteAccessBtn.setOnClickListener(onButtonClickListener);
    }

    /**
     * A tag lets one click listener shared by several rows tell which row's button was pressed, by
     * reading getTag() on the clicked view.
     */
    public void setButtonTag(Object tag){
        inviteAccessBtn.setTag(tag);
    }

    /**
     * Hands out the button itself so callers can change it beyond what these setters cover.
     */
    public TextView getInviteAccessBtn(){
        return inviteAccessBtn;
    }

    /**
     * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setAccessBtnIsVisible(int visible){
        inviteAccessBtn.setVisibility(visible);
    }
}
