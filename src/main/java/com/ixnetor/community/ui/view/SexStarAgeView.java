/*
 * Compound row of small text views: an age with a sex icon, a constellation, a bar name, and a hot
 * value with its description. XML attributes set the first visibility, text, one shared pixel text
 * size, colors and the age icon; the setters update each part later. setSexDrawable picks the age
 * icon and background from a sex ordinal.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.constant.CommonConstants;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.ViewStyler;

/**
 * 性别星座年龄 合成一个
 */

public class SexStarAgeView extends LinearLayout {

    private TextView sexAgeView;
    private TextView constellationView;
    private TextView belongBarView;
    private TextView hotDeepDescView;
    private TextView hotDeepView;


    public SexStarAgeView(Context context) {
        super(context);
        initViews(context);
    }

    public SexStarAgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        // Attributes are read by position in the styleable. 0 is text size (default 9sp in px), 1
        // and 2 are the age and constellation colors, 3 is age, 4 constellation, and 5 the icon
        // resource. 6 to 8 are the hot, bar and age visibility flags, defaulting to false, false
        // and true.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SexStarAgeView);
        String age = ta.getString(3);
        String constellation = ta.getString(4);
        int textSize = ta.getDimensionPixelSize(0, DensityUtils.sp2px(context, 9));
        int ageColor = ta.getInt(1, -1);
        int constellationColor = ta.getInt(2, -1);
        int drawableRes = ta.getResourceId(5, -1);
        boolean hotStatus = ta.getBoolean(6, false);
        boolean bStatus = ta.getBoolean(7, false);
        boolean ageStatus = ta.getBoolean(8, true);

        if (hotStatus) {
            hotDeepDescView.setVisibility(VISIBLE);
            hotDeepView.setVisibility(VISIBLE);
        } else {
            hotDeepDescView.setVisibility(GONE);
            hotDeepView.setVisibility(GONE);
        }

        if (bStatus) {
            belongBarView.setVisibility(VISIBLE);
        } else {
            belongBarView.setVisibility(GONE);
        }

        // Hiding the age also hides the constellation.
        if (ageStatus) {
            sexAgeView.setVisibility(VISIBLE);
        } else {
            sexAgeView.setVisibility(GONE);
            constellationView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(age)) {
            setAge(age);
        }
        if (!TextUtils.isEmpty(constellation)) {
            setConstellation(constellation);
        }
        setTextSize(textSize);
        // -1 marks an unset color, so a color attribute of exactly -1 (opaque white) is not
        // applied.
        if (ageColor != -1) {
            setAgeTextColor(ageColor);
        }
        if (constellationColor != -1) {
            setConstellationTextColor(constellationColor);
        }
        if (drawableRes != -1) {
            ViewStyler.setDrawableLeft(sexAgeView, drawableRes);
        }
        ta.recycle();
        // This runs after the attributes are applied, so after XML inflation the constellation
        // ends hidden with text 未知 until setConstellation is called with a value.
        setConstellation(null);
    }


    private void initViews(Context context) {
        inflate(context, R.layout.view_sex_star_age, this);
        sexAgeView = (TextView) findViewById(R.id.tv_sex_age);
        constellationView = (TextView) findViewById(R.id.tv_constellation);
        hotDeepView = (TextView) findViewById(R.id.hot_deep);
        hotDeepDescView = (TextView) findViewById(R.id.tv_hot_deep_description);
        belongBarView = (TextView) findViewById(R.id.tv_belong_bar);

    }

    public void setAgeAndConstellation(String age, String constellation) {
        setAge(age);
        setConstellation(constellation);
    }

    public void setAge(String age) {
        sexAgeView.setText(age);
    }

    public void setAge(int age) {
        setAge(String.valueOf(age));
    }


    /**
     * Null or empty hides the view but still sets its text to 未知. Any non-empty value, 未知
     * included, shows it.
     */
    public void setConstellation(String constellation) {
        if (TextUtils.isEmpty(constellation)) {
            constellationView.setVisibility(GONE);
        } else {
            constellationView.setVisibility(VISIBLE);
        }
        if("未知".equals(constellation)){
            constellationView.setText("未知");
        }else if (TextUtils.isEmpty(constellation)) {
            constellationView.setText("未知");
        } else {
            constellationView.setText(constellation);
        }
    }

    public void hideConstellation() {
        constellationView.setVisibility(GONE);
    }


    public void setBelongBar(String barName) {
        belongBarView.setText(barName);
    }

    //设置所有的字体大小
    public void setTextSize(float size) {
        // Units are pixels, so callers with sp or dp values must convert first, as the constructor
        // does with sp2px.
        sexAgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        constellationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        belongBarView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        hotDeepView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        hotDeepDescView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setAgeTextColor(int color) {
        sexAgeView.setTextColor(color);
    }

    public void setConstellationTextColor(int color) {
        constellationView.setTextColor(color);
    }

    // 完全根据性别而定
    public void setSexDrawable(int sex) {
        // Both resources stay -1 only on paths that skip or return early, so -1 never reaches the
        // setters below.
        int drawableRes = -1;
        int drawableBGRes = -1;
        // Negative values leave the icon untouched. A value that maps to neither boy nor girl
        // also leaves the icon untouched.
        if (sex >= 0) {
            if (sex != CommonConstants.Sex.boy.ordinal() && sex != CommonConstants.Sex.girl.ordinal()) {
                return;
            }
            // fromInt is reached only with the boy or girl ordinal, so the switch lands on one of
            // its two cases.
            CommonConstants.Sex sexEnum = CommonConstants.Sex.fromInt(sex);
            switch (sexEnum) {
                case boy:
                    drawableRes = R.mipmap.icon_sex_boy;
                    drawableBGRes = R.drawable.shape_sex_boy_bg_round_rect;
                    break;
                case girl:
                    drawableRes = R.mipmap.icon_sex_girl;
                    drawableBGRes = R.drawable.shape_sex_girl_bg_round_rect;
                    break;
                default:
                    return;
            }

            // Icon and background are set together so both match the chosen sex.
            ViewStyler.setDrawableLeft(sexAgeView, drawableRes);
            sexAgeView.setBackgroundResource(drawableBGRes);
        }

    }

    /**
     * Shows the number as plain decimal text.
     */
    public void setHotDeep(int hotDeep) {
        if(hotDeepView!=null) {
            hotDeepView.setText(hotDeep + "");
        }
    }




}
