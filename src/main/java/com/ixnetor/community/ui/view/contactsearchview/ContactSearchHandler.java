/*
 * Abstract link between a contact search view and its owner: subclasses run searches and handle
 * clicks and dismissal, and send results back through notifyUpdate, which does nothing before
 * register is called.
 */
package com.ixnetor.community.ui.view.contactsearchview;

import com.ixnetor.community.entity.SearchBean;

public abstract class ContactSearchHandler {
	private ContactSearchView mContactSearchView;

	public abstract void onResultItemClick(SearchBean mSearchResult);

	public abstract void onViewDismiss();
	
	public void notifyUpdate(SearchBean searchBean){
		if (mContactSearchView!=null) {
			mContactSearchView.updateSearchResult(searchBean);
		}
	}

	public abstract void doSearch(String searchContent);

	public void register(ContactSearchView searchView) {
		mContactSearchView = searchView;
	}
}
