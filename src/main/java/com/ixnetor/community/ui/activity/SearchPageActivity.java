/*
 * Shows the search page layout and makes its embedded search view's cancel button close the
 * activity. The layout must contain a SearchView with id search_view, or the cast or listener
 * setup fails.
 */
package com.ixnetor.community.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.ui.view.SearchView;

public class SearchPageActivity extends BaseActivity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_search_page);
		
		
		SearchView searchView = (SearchView) findViewById(R.id.search_view);
		searchView.setOnCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
}
