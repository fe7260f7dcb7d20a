/*
 * Text chat message that is built from the current session user and drawn into a TextView as
 * "nickname：msg". When the sender's level is above zero, or the sender is marked new, a "#LEVEL"
 * placeholder is put after the nickname and covered by one image span: the level icon or the
 * new-person tag. The nickname range is then colored by level and, if a listener is given, made
 * clickable. The private helpers only attach spans to the string that setChatText owns.
 */
package com.ixnetor.community.entity.im.room.msg;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEntity.BaseTargetUser;
import com.ixnetor.community.helper.LevelResources;
import com.ixnetor.community.ui.view.VerticalCenterImageSpan;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.UserSession;

public class TextRoomMessage extends BaseTargetUser {
    //文本内容
    public String msg;

    public int danmu;

    public int isnew;

    public String toNickName;

    /**
     * Placeholder text that is never seen, because setTextIcon covers all six of its characters
     * with a single ImageSpan; its length fixes where the "：" separator starts.
     */
    private final String LEVEL_CONTAINER = "#LEVEL";

    public TextRoomMessage() {
        type = 1;
    }

    /**
     * Copies level, lev, nickname and isnew from UserSession's current user and uid from
     * getConnectUid, so a user session must already exist or this throws.
     */
    public static TextRoomMessage buildMyTextMsg(String msg, int danmu) {
        TextRoomMessage roomMessage = new TextRoomMessage();
        roomMessage.msg = msg;
        roomMessage.danmu = danmu;
        roomMessage.level = UserSession.getCurrentUser().level;
        roomMessage.uid = UserSession.getConnectUid();
        roomMessage.lev = UserSession.getCurrentUser().lev;
        roomMessage.nickname = UserSession.getCurrentUser().nickname;
        roomMessage.isnew = UserSession.getCurrentUser().isnew;
        return roomMessage;
    }

    public void setChatText(TextView textView, View.OnClickListener onClickListener) {
        SpannableString spannableString = null;
        // Level wins over isnew: a sender with level 3 and isnew 1 gets only the level icon, and
        // the new-person tag is shown only at level 0 or below.
        if (this.level > 0) {
            spannableString = new SpannableString(this.nickname + LEVEL_CONTAINER + "：" + this.msg);
            // Example: nickname "Amy" builds "Amy#LEVEL：hi", and the icon span runs from index 3
            // to 9, replacing exactly "#LEVEL".
            setTextIcon(textView.getContext(), LevelResources.getLevelIcon(this.level), spannableString, this.nickname.length(), (this.nickname + LEVEL_CONTAINER).length());
        } else {
            if (this.isnew == 1){
                spannableString = new SpannableString(this.nickname + LEVEL_CONTAINER + "：" + this.msg);
                setTextIcon(textView.getContext(), R.mipmap.icon_new_person_tag, spannableString, this.nickname.length(), (this.nickname + LEVEL_CONTAINER).length());
            }else{
                spannableString = new SpannableString(this.nickname + "：" + this.msg);
            }
        }
        // The click span covers only the nickname characters, so tapping the icon or the message
        // text does not trigger the listener.
        if (onClickListener != null) {
            TextUtil.setClickableSpan(textView, 0, this.nickname.length(), spannableString, onClickListener);
        }
        // The color is applied even at level 0, using getLevelColor(level, false), so every
        // nickname gets some level color.
        setTextWithColor(spannableString, 0, this.nickname.length(), textView.getResources().getColor(LevelResources.getLevelColor(this.level, false)));
        textView.setText(spannableString);
    }


    /**
     * 设置icon（每组数据只能使用一个setSpan()）
     *
     * @param context
     * @param resId
     * @param startIndex
     * @param endIndex
     */
    private void setTextIcon(Context context, int resId, SpannableString spannableString, int startIndex, int endIndex) {
        // Bounds must be set to the intrinsic size, or the ImageSpan has no size to draw.
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Replace the placeholder text with the image（用图片替换占位文字）
        ImageSpan span = new ImageSpan(drawable);
        spannableString.setSpan(span, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Same as setTextIcon except that it uses VerticalCenterImageSpan, which centers the image
     * vertically within the line.
     */
    private void setTextVerticalCenterIcon(Context context, int resId, SpannableString spannableString, int startIndex, int endIndex) {
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Replace the placeholder text with the image（用图片替换占位文字）
        VerticalCenterImageSpan span = new VerticalCenterImageSpan(drawable);
        spannableString.setSpan(span, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 重置指定区间文字的颜色
     *
     * @param spannableString
     * @param startIndex
     * @param endIndex
     */
    private void setTextWithColor(SpannableString spannableString, int startIndex, int endIndex, int color) {
        ForegroundColorSpan span3 = new ForegroundColorSpan(color);
        spannableString.setSpan(span3, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

}
