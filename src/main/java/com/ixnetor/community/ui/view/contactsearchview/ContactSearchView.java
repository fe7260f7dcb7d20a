/*
 * Contact search bar with a single result slot. Pressing Enter stores the keyword and asks the
 * attached handler to search. The handler later calls updateSearchResult through its notifyUpdate.
 * That call either fills the result row with avatar, decoded nickname, sex icon and a
 * matched-field label, or shows a not-found message built from the keyword. Tapping the row hands
 * the stored result back to the handler, and Cancel hides the view and reports the dismissal.
 */
package com.ixnetor.community.ui.view.contactsearchview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.constants.CommonConstants;
import com.ixnetor.community.entity.SearchBean;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.HeadView;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.URLEncodeUtils;
import com.ixnetor.community.utils.ViewUtils;

public class ContactSearchView extends LinearLayout implements View.OnClickListener, View.OnKeyListener {

	private TextView tvCancel;
	private EditText mEditText;
	private View mResultItemView;
	private HeadView mHeadView;
	private TextView mTitleView;
	private TextView mSubtitleView;
	private TextView mEmptyView;
	private View mLlResult;
	private ContactSearchHandler contactSearchHandler;
	private SearchBean searchBean;
	private String keyword;

	public ContactSearchView(Context context) {
		super(context);
		init(context);
	}

	public ContactSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_contact_search, this);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		mEditText = (EditText) findViewById(R.id.et_search);
		mResultItemView = findViewById(R.id.result_item);
		mHeadView = (HeadView) findViewById(R.id.head_view);
		mTitleView = (TextView) findViewById(R.id.tv_title);
		mSubtitleView = (TextView) findViewById(R.id.tv_subtitle);
		// The shared result row has a time field that is not used here, so it is hidden once.
		findViewById(R.id.tv_time).setVisibility(GONE);
		mLlResult = findViewById(R.id.ll_result);
		mEmptyView = (TextView) findViewById(android.R.id.empty);
		tvCancel.setOnClickListener(this);
		mResultItemView.setOnClickListener(this);
		mEditText.setOnKeyListener(this);
	}
	
	/**
	 * Only stores the handler; results reach this view only after the handler's register has also
	 * been called with it.
	 */
	public void setContactSearchHandler(
			ContactSearchHandler contactSearchHandler) {
		this.contactSearchHandler = contactSearchHandler;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			this.setVisibility(View.GONE);
			if (contactSearchHandler!=null) {
				contactSearchHandler.onViewDismiss();
			}
			break;
		case R.id.result_item:
			// searchBean is null after a not-found result, but the row is hidden then, so a click
			// carries the last found result.
			if (contactSearchHandler!=null) {
				contactSearchHandler.onResultItemClick(searchBean);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Becoming visible moves focus to the search field so typing can start at once.
		if (visibility == View.VISIBLE) {
			mEditText.requestFocus();
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_ENTER && contactSearchHandler!=null){
    		// Saved because getSearchWord later compares the result's fields against it.
    		keyword = mEditText.getText().toString();
    		contactSearchHandler.doSearch(keyword);
    	}
		// Returning false leaves the key event unconsumed, so the EditText still handles it.
		return false;
	}

	public void updateSearchResult(SearchBean searchBean) {
		// A result counts as found only when code is 1 and results is present; anything else shows
		// the not-found message.
		if (searchBean.getCode() == 1 && searchBean.getResults() != null) {
			SearchBean.ResultBean result = searchBean.getResults();
			ImageLoaderHelper.loadFaceWithSex(mHeadView.getHeadView(), searchBean.getFullPath(), result.sex);
			mTitleView.setText(URLEncodeUtils.decodeTextIfEncode(result.nickname));
			Drawable drawable;
			// Any sex value other than the boy constant gets the girl icon.
			if (CommonConstants.Sex.fromInt(result.sex) == CommonConstants.Sex.boy) {
				drawable = getResources().getDrawable(R.mipmap.icon_star_boy);
			} else {
				drawable = getResources().getDrawable(R.mipmap.icon_star_girl);
			}
			ViewUtils.setDrawableRight(mTitleView, drawable);
			mSubtitleView.setText(getSearchWord(searchBean));
			mLlResult.setVisibility(View.VISIBLE);
			mResultItemView.setVisibility(View.VISIBLE);
			mEmptyView.setVisibility(View.GONE);
			this.searchBean = searchBean;
		} else {
			mLlResult.setVisibility(View.VISIBLE);
			mResultItemView.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.VISIBLE);
			this.searchBean = null;
			String result = mEditText.getText().toString();
			// Spaces are removed and the keyword is cut to five characters plus an ellipsis, e.g.
			// "ab cdefgh" becomes "abcde...", before it goes between the two string resources.
			result = result.replace(" ", "");
			if (result.length() > 5) {
				result = result.substring(0, 5) + "...";
			}
			String text = getResources().getString(R.string.not_search) + result
					+ getResources().getString(R.string.so_sad_zhaiyou);
			// processColor gets the shortened keyword and a start index just past the first '╯' in
			// the message, or 0 when that character is absent.
			mEmptyView.setText(StringUtils.processColor(text, result, text.indexOf("╯") + 1));
		}
		
	}
	/**
	 * Checks the keyword against nickname, phone and uid in that order and returns a label prefix
	 * plus the keyword; with no match it returns null.
	 */
	private String getSearchWord(SearchBean bean) {
    	String searchUser = null;
    	if(keyword.equals(bean.getResults().nickname)) {
    		searchUser = "\u538b\u5be8\u53f7\uff1a" + keyword ;
    	}else if(keyword.equals(bean.getResults().phone)) {
    		searchUser = "\u624b\u673a\u53f7\uff1a" + keyword ;
    	}else if(keyword.equals(bean.getResults().uid)) {
    		searchUser = "\u538b\u5be8\u53f7\uff1a" + keyword ;
    	}
    	return searchUser;
    }
}
