/*
 * A composite bar showing an experience image picked from a list of drawables, a
 * current-experience label such as (50) and a level label. setResList supplies the images in
 * order. setMaxPerienceOfCurrLevel and setCurrExperience store their value and choose the image
 * whose place in that list matches the ratio of current to maximum experience. The current label
 * is aligned to the image's right edge, the level label sits to its left and the image sits below
 * them. onInterceptTouchEvent returns true, so touches stop at this view and never reach its
 * children.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class Experiencebar extends RelativeLayout{

	private Context mContext;
	private ImageView mIvExperience;
	private TextView mTvCurrent;
	private TextView mTvLevel;
	private int mCurrExperience;
	private int mMaxPerienceOfCurrLevel;
	private List<Integer> mResList = new ArrayList<Integer>();

	private int offsetLeft;
	private int offsetTop;
	private int offsetRight;

	private static final int OFFSET_LEFT = 15;
	private static final int OFFSET_TOP = 1;
	private static final int OFFSET_RIFHT = 3;
	private static final int TEXT_SIZE = 12;

	public Experiencebar(Context context) {
		super(context);
		init(context,null);
	}

	public Experiencebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	// 初始化变量
	private void init(Context context, AttributeSet attrs){
		this.mContext = context;
		this.offsetLeft = DensityUtil.dip2px(context, OFFSET_LEFT);
		this.offsetTop = DensityUtil.dip2px(context, OFFSET_TOP);
		this.offsetRight = DensityUtil.dip2px(context, OFFSET_RIFHT);

		mIvExperience = new ImageView(context);
		mTvCurrent = new TextView(context);
		mTvLevel = new TextView(context);

		mTvCurrent.setBackgroundColor(Color.TRANSPARENT);
		mTvCurrent.setGravity(Gravity.LEFT);
		// setTextSize without a unit takes sp, so the pixel value here goes through px2sp first;
		// the attribute size below is handled the same way.
		mTvCurrent.setTextSize(DensityUtil.px2sp(context, TEXT_SIZE));
		mTvLevel.setBackgroundColor(Color.TRANSPARENT);
		mTvLevel.setGravity(Gravity.RIGHT);
		mTvLevel.setTextSize(DensityUtil.px2sp(context, TEXT_SIZE));

		if(attrs!=null){
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.Experiencebar);
			float textSize = typedArray.getDimension(0, TEXT_SIZE);
			int textColor = typedArray.getColor(1, Color.WHITE);
			textSize = DensityUtil.px2sp(context, textSize);
			mTvCurrent.setTextSize(textSize);
			mTvCurrent.setTextColor(textColor);
			mTvLevel.setTextSize(textSize);
			mTvLevel.setTextColor(textColor);
			typedArray.recycle();
		}

		LayoutParams lpCurrent = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// These rules point to ids that are set only further down. RelativeLayout resolves sibling
		// ids when it measures, so this order of adding the views still works.
		lpCurrent.addRule(ALIGN_RIGHT, R.id.experience);
		mTvCurrent.setId(R.id.current_experience);
		addView(mTvCurrent, lpCurrent);

		LayoutParams levelLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		levelLp.addRule(LEFT_OF, R.id.current_experience);
		addView(mTvLevel, levelLp);
		
		LayoutParams lpIcon = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpIcon.addRule(BELOW, R.id.current_experience);
		mIvExperience.setId(R.id.experience);
		addView(mIvExperience,lpIcon);
	}
	
	// 图片集合，按顺序，作为经验条的条表示
	public void setResList(List<Integer> resList){
		// A null list is ignored. The items are copied into mResList, so later changes to the
		// caller's list do not reach the bar. The list must be non-empty before either experience
		// setter runs, or mResList.get throws.
		if(resList==null){
			return;
		}
		mResList.clear();
		mResList.addAll(resList);
	}
	
	// 当前等级满经验最值
	public void setMaxPerienceOfCurrLevel(int perience){
		// Zero or negative maxima are ignored, so calculateDrawableIndex divides by zero only
		// before the first valid call.
		if(perience>0){
			mMaxPerienceOfCurrLevel = perience;
			mIvExperience.setImageResource(mResList.get(calculateDrawableIndex()));
			requestLayout();
		}
	}
	
	// 当前经验
	public void setCurrExperience(int experience){
		if(experience>=0){
			mCurrExperience = experience;
			mTvCurrent.setText(getExperience(experience));
			mIvExperience.setImageResource(mResList.get(calculateDrawableIndex()));
			requestLayout();
		}
	}

	// 格式化经验
	private String getExperience(int experience){
		// Produces, for example, (50) for 50.
		return String.format("%c%d%c", '(', experience, ')');
	}

	// 计算当前经验的图片索引
	private int calculateDrawableIndex() {
		int index;
		// Example: 50 of 200 with 8 images gives 0.25 * 8 = 2, and 250 of 200 gives 10, which is
		// clamped to 7. With no maximum set yet, 50 / 0 is infinity and clamps to 7, while 0 / 0
		// is NaN, which casts to 0.
		index = (int) ((float) mCurrExperience / mMaxPerienceOfCurrLevel * mResList.size());
		return Math.max(0, Math.min(index, mResList.size() - 1));
	}

	// 设置等级
	public void setLevel(CharSequence data){
		mTvLevel.setText(data);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
}
