/*
 * Inflates a creation form with a name field, an introduction field, a city label and an upload
 * icon, and offers trimmed getters, a city setter and a reset. A text watcher caps the name at
 * MAX_BYTES as counted by StringUtils. When the name runs over, the watcher cuts it and moves the
 * cursor to the end. One click listener serves both the city label and the icon, so the caller
 * must tell them apart by view id.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.utils.StringUtils;

@SuppressWarnings("deprecation")
public class CreateZhaiBarView extends LinearLayout {

	private EditText mZhaibarNameEt;
	private EditText mZhiabarInstroductionEt;
	public  YzImageView mUpLoadIconIv;
	private final int MAX_BYTES = 16; 
	private TextView mCity;

	public CreateZhaiBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	public CreateZhaiBarView(Context context) {
		this(context,null);
	}
	private void initView(Context context){
		View mCreateZhaiBar = LayoutInflater.from(context).inflate(R.layout.create_zhai_bar_view, this, true);
		mZhaibarNameEt = (EditText) mCreateZhaiBar.findViewById(R.id.zhaibar_name);
		mZhiabarInstroductionEt = (EditText) mCreateZhaiBar.findViewById(R.id.zhaibar_introduction);
		mUpLoadIconIv = (YzImageView) mCreateZhaiBar.findViewById(R.id.upload_header_icon);
		mCity = (TextView) mCreateZhaiBar.findViewById(R.id.zhaibar_city);
		// The placeholder icon is loaded through the image helper from a resource URI built from
		// the drawable id; resetViewUI repeats this.
		ImageLoaderHelper.loadImageView(mUpLoadIconIv, "res://com.ixnetor.community/" + R.drawable.icon_create_zhaibar_upload);
		mZhaibarNameEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// setText inside afterTextChanged fires this watcher again, but the second pass
				// finds the cut text within the limit and makes no change, so it does not loop.
				String edit = StringUtils.getLimitSubString(s.toString(), MAX_BYTES);
				if(StringUtils.getStringLength(s.toString())>MAX_BYTES){
					mZhaibarNameEt.setText(edit);
					// After a cut the cursor is moved to the end, so typing continues after the
					// kept text.
					mZhaibarNameEt.setSelection(edit.length());
				}
			}
		});
	}
	/**
	 * The city label and the upload icon share this listener.
	 */
	public void setLisenter(OnClickListener listener){
		mCity.setOnClickListener(listener);
		mUpLoadIconIv.setOnClickListener(listener);
	}
	public String getZhaiBarName(){
		// Each getter trims surrounding spaces, so input made only of spaces comes back empty.
		return mZhaibarNameEt!=null?mZhaibarNameEt.getText().toString().trim():null;
	}
	public String getZhaiBarIntroduction(){
		return mZhiabarInstroductionEt!=null?mZhiabarInstroductionEt.getText().toString().trim():null;
	}
	public String getCity(){
		return mCity!=null?mCity.getText().toString().trim():null;
	}
	public void setCity(String city){
		if(mCity!=null){
			 mCity.setText(city);
		}
	}
	/**
	 * Name and introduction are cleared and the placeholder icon comes back; the city label keeps
	 * its text.
	 */
	public void resetViewUI(){
		ImageLoaderHelper.loadImageView(mUpLoadIconIv, "res://com.ixnetor.community/" + R.drawable.icon_create_zhaibar_upload);
		mZhaibarNameEt.setText("");
		mZhiabarInstroductionEt.setText("");
	}
}
