/*
 * A TextView that colors part of its XML text when it is built from XML. The two-argument
 * constructor reads the ColorTextView attributes and requires a color. It passes either the target
 * word, or a list of start positions with a length, to StringUtils.processColor and shows the
 * returned SpannableString. The other constructors do no coloring.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ColorTextView extends TextView{
	public ColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//获取自定义属性
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorTextView);
		//文本
		String tagText = typedArray.getString(0);
		//文本下标
		String tagPosition = typedArray.getString(3);
		//颜色
		int tagColor = typedArray.getColor(2, -1);
		// hasValue is checked because -1 is itself a valid color value, so the default cannot show
		// that the attribute is missing.
		boolean hasTagColor = typedArray.hasValue(2);
		//长度
		int tagLength = typedArray.getInteger(1,-1);
		typedArray.recycle();
		//判断是否读取到颜色属性，否则抛出异常
		if(!hasTagColor){
			throw new IllegalArgumentException("必须指定目标颜色");
		}
		//获取文本控件显示的文字
		String fullText = getText().toString();
		//定义一个词语着色后的文本对象
		SpannableString spannableString;
		//判断是否为空，然后给spannableString赋值
		if(tagText != null) {
			spannableString = StringUtils.processColor(fullText,tagColor,new String[]{tagText});
		}else {
			List<Integer> positions = parserPosition(tagPosition);
			spannableString = StringUtils.processColor(fullText,positions,tagColor,tagLength);
		}
		//设置着色后的文本
		setText(spannableString);
		
	}

	public ColorTextView(Context context) {
		super(context);
	}

	public ColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	//解析字符串，生成下标数组
	private List<Integer> parserPosition(String tagPosition){
		if(tagPosition == null){
			throw new IllegalArgumentException("tagPosition和tagText必须有一个不为空");
		}
		// Example: "3,10" yields [3, 10]. An empty entry or a surrounding space makes
		// Integer.valueOf throw NumberFormatException.
		String[] position = tagPosition.split(",");
		List<Integer> positions = new ArrayList<>();
		for(String s : position){
			positions.add(Integer.valueOf(s));
		}
		return positions;
	}
}
