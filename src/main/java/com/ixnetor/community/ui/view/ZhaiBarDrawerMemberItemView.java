/*
 * Shows one member row in a bar's drawer list: a nickname, a role badge beside it, a microphone
 * marker, and a SexStarAgeView for sex, age and constellation. The children are found once in
 * initView. Each setter then updates only one child, so the setters can be called in any order
 * after construction.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.constant.CommonConstants;
import com.ixnetor.community.utils.ViewUtils;

public class ZhaiBarDrawerMemberItemView extends RelativeLayout {
    private SexStarAgeView mSexStarAgeView;
    private TextView mTvNickName;
    private ImageView mIvMicrophone;

    public ZhaiBarDrawerMemberItemView(Context context) {
        this(context, null);
    }

    public ZhaiBarDrawerMemberItemView(Context context, AttributeSet attrs) {
        // Both shorter constructors lead into the three-argument one, so initView runs once
        // whichever constructor is used.
        this(context, attrs, 0);
    }


    public ZhaiBarDrawerMemberItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With a root given, inflate attaches the layout's children directly to this view.
        LayoutInflater.from(context).inflate(R.layout.view_zhaibar_drawer_member_item, this);
        mSexStarAgeView = (SexStarAgeView) findViewById(R.id.view_sex_star_age);
        mTvNickName = (TextView) findViewById(R.id.tv_nickname);
        mIvMicrophone = (ImageView) findViewById(R.id.iv_microphone);

        // Centers the inflated children vertically within the row.
        setGravity(RelativeLayout.CENTER_VERTICAL);
    }

    /**
     * 设置昵称
     *
     * @param nickName
     */
    public void setNickName(String nickName) {
        mTvNickName.setText(nickName);
    }
    public void setPost(int post){
        // fromInt turns the numeric post into the ZhaiBarPost enum. The owner and the manager get
        // a badge drawn to the right of the nickname. Any other post clears the right drawable, so
        // a reused row drops an earlier badge.
        switch (CommonConstants.ZhaiBarPost.fromInt(post)) {
            case BAR_OWNER:
                ViewUtils.setDrawableRight(mTvNickName,R.mipmap.icon_zhaibar_lord);
                break;
            case MANAGEMENT:
                ViewUtils.setDrawableRight(mTvNickName,R.mipmap.icon_zhaibar_manager);
                break;
            default:
                ViewUtils.setDrawableRight(mTvNickName,null);
                break;
        }
    }

    /**
     * 设置是否显示麦
     *
     * @param isOccupyMic
     */
    public void setIsHasOccupyMic(boolean isOccupyMic) {
        if (isOccupyMic) {
            mIvMicrophone.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the microphone icon from the layout, so the row does not reserve space
            // for it.
            mIvMicrophone.setVisibility(View.GONE);
        }
    }

    /**
     * 设置年龄
     *
     * @param age
     */
    public void setAge(String age) {
        mSexStarAgeView.setAge(age);
    }

    public void setAge(int age) {
        // The number is converted with String.valueOf, so 25 is shown as "25" through the String
        // overload.
        setAge(String.valueOf(age));
    }

    /**
     * 设置性别
     *
     * @param sex
     */
    public void setSexDrawalble(int sex) {
        mSexStarAgeView.setSexDrawable(sex);
    }

    /**
     * 设置星座
     *
     * @param constellationText
     */
    public void setConstellation(String constellationText) {
        mSexStarAgeView.setConstellation(constellationText);
    }

    public void setTextSize(float size) {
        mSexStarAgeView.setTextSize(size);
    }

    public void setAgeTextColor(int color) {

        mSexStarAgeView.setAgeTextColor(color);
    }

    /**
     * 设置星座字体颜色
     *
     * @param color
     */
    public void setConstellationTextColor(int color) {
        mSexStarAgeView.setConstellationTextColor(color);
    }
}
