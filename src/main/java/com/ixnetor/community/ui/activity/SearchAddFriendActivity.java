/*
 * Hosts a friend-search screen built in code. It creates the search view and makes the view's
 * cancel button close the activity, and the result hint can also close it with a result code. It
 * also gives the view a requester that forwards each search to the user-search API. The view
 * decides when to search; this activity only raises the view's page index by one before the API
 * call.
 */
package com.ixnetor.community.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.ui.view.SearchAddFriendView;

public class SearchAddFriendActivity extends BaseActivity{
	
	private SearchAddFriendView addFriendView;
	
	public static final int SEARCH_FRIEND_RESULT_CODE = 1002;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initView();
		
		initEnter();
		
		initLoadData();
		
	}
	
	private void initView(){
		addFriendView = new SearchAddFriendView(context);
		setContentView(addFriendView);
	}

	private void initEnter(){
		
		addFriendView.setOnFinishClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_cancel_search:
					finish();
					break;
				case R.id.yztv_add_friend_hint:
					// The hint view's tag must hold an Integer. Only tag 1 returns
					// SEARCH_FRIEND_RESULT_CODE and closes the screen; any other tag leaves it
					// open.
					int tag = (Integer) v.getTag();
					if (tag == 1) {
						setResult(SEARCH_FRIEND_RESULT_CODE);
						finish();
					}
					break;

				default:
					break;
				}
			}
		});
	}
	
	private void initLoadData(){
		addFriendView.setGoSearchAddFriend(new SearchAddFriendView.SearchRequester() {
			
			@Override
			public void requestSearch(String key, int pageIndex, int pageSize, RequestCallback callback) {
				// For example, the view's page 0 is requested as page 1 and page 2 as page 3.
				ApiRequests.searchUsers(key, pageIndex + 1, pageSize, callback);
			}
		});
	}
	
	
	
}
