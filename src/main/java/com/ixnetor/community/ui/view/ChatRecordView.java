/*
 * A RelativeLayout that inflates chat_record_view into itself and exposes the content text,
 * nickname text and picture of one chat record. The XML constructor styles the content and the
 * nickname from ChatRecordView attributes. The code constructor takes a message id instead and
 * keeps the layout's own styling. Every setter writes straight into an inflated view, which both
 * constructors look up through init.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

/**
 * @类介绍 右侧聊天 - 看对方的数据
 */
public class ChatRecordView extends RelativeLayout{
	private static final String TAG = "ChatItemView";
	private String msgid;
	private TextView tvNickname;
	private TextView tvContent;
	private RelativeLayout rlNickname;
	private ImageView ivPicContent;

	private RelativeLayout rlContent;
	public ChatRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChatRecordView);
		init(context,typedArray);
	}

	/**
	 * Only this constructor sets msgid, so a view built from XML returns null from getMsgid.
	 */
	public ChatRecordView(Context context, String msgid) {
		super(context);
		this.msgid=msgid;
		init(context,null);
	}

	private void init(Context context, TypedArray typedArray){
		LayoutInflater.from(context).inflate(R.layout.chat_record_view,this);
		tvContent = (TextView) findViewById(R.id.tv_content);

		tvNickname = (TextView) findViewById(R.id.tv_nickname);
		rlContent = (RelativeLayout) findViewById(R.id.rl_parent);
		rlNickname = (RelativeLayout) findViewById(R.id.rl_nickname);
		ivPicContent = (ImageView) findViewById(R.id.chat_recorde_iv);
		// The indices are positions in the ChatRecordView styleable array. The defaults 16 and 12
		// act as pixels, because the sizes are applied with COMPLEX_UNIT_PX.
		if(typedArray != null){
			// 内容：字号、颜色、文本
			int textSize = (int) typedArray.getDimension(0,16);
			int  textColor = typedArray.getColor(1,Color.BLACK);
			String text = typedArray.getString(4);
			tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
			tvContent.setTextColor(textColor);
			// An empty content attribute keeps whatever text the inflated layout holds, whereas
			// the nickname below is set even when the attribute is absent.
			if(!TextUtils.isEmpty(text)){
				tvContent.setText(text);
			}
			// 昵称：字号、颜色、文本
			textSize = (int) typedArray.getDimension(2,12);
			textColor = typedArray.getColor(3,Color.BLACK);
			text = typedArray.getString(5);
			tvNickname.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
			tvNickname.setTextColor(textColor);

			tvNickname.setText(text);
		}

	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, r, b);
	}

	public String getMsgid() {
		return msgid;
	}

	public void setImageView(Bitmap bm){
		ivPicContent.setImageBitmap(bm);
	}

	@Override
	public void setClickable(boolean clickable) {
		ivPicContent.setClickable(clickable);
	}
	public void setImageViewClickListener(OnClickListener listener){
		ivPicContent.setOnClickListener(listener);
	}
	public void setContent(CharSequence content){
		tvContent.setText(content);
	}
	public void setNickname(CharSequence content){
		tvNickname.setText(content);
	}
}
