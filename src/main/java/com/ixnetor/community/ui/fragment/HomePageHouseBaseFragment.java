/*
 * A container that switches between four room-list child fragments with a tab indicator, hiding
 * the other three in one transaction and showing the chosen one. onCreateView sets up the child
 * FragmentManager, the indicator listener and EventBus registration, then calls the subclass's
 * initContent. A SwitchNightShowEvent shows or hides the night-show tab. A search button opens a
 * friend search, and one particular result simulates a click on the left tab.
 */
package com.ixnetor.community.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.eventbus.SwitchNightShowEvent;
import com.ixnetor.community.ui.activity.SearchAddFriendActivity;
import com.ixnetor.community.ui.view.TabArrowIndicatorView;

public abstract class HomePageHouseBaseFragment extends BaseFragment{
	protected FragmentManager fragmentManager;
	
	private BaseFragment hotFragment;
	private BaseFragment newFragment;
	private BaseFragment attentionFragment;
	private BaseFragment nightShowFragment;
	
	/**
	 * -1 matches no tab id, so the first switchTab call always runs its transaction.
	 */
	public int currentTab = -1;
	protected boolean ready = true;
	protected TabArrowIndicatorView tabIndicator;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_page_house_base, container, false);
		
		initViews(view);
		
		// Runs after initViews, so fragmentManager and tabIndicator are already set when subclass
		// content is built.
		initContent();
		setupSearchButton(view);


		return view;
	}

	private void setupSearchButton(View view) {
		view.findViewById(R.id.ib_home_search_friend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(getActivity(), SearchAddFriendActivity.class), 1000);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request and result code pair acts, by simulating a click on the indicator's
		// left text view.
		if (requestCode == 1000 && resultCode == 1002) {
			tabIndicator.getLeftTextView().performClick();
		}
	}

	private void initViews(View view) {
		// Registration lets onEventMainThread receive the night-show events posted by the room
		// lists.
		registerEventBus();
		fragmentManager = getChildFragmentManager();
		tabIndicator = (TabArrowIndicatorView) view.findViewById(R.id.tabArrowIndicatorView);
		tabIndicator.setOnTabClickListener(new TabClickListener());
	}
	
	public class TabClickListener implements TabArrowIndicatorView.OnTabClickListener {

		@Override
		public void onTabClick(int clickPosition) {
			// Maps indicator positions to tab ids: 0 goes to 2 (hot), 1 to 1 (new), 2 to 3
			// (attention) and 3 to 4 (night show).
			switch (clickPosition) {
			case 0:
				HomePageHouseBaseFragment.this.switchTab(2);
				break;
			case 1:
				HomePageHouseBaseFragment.this.switchTab(1);
				break;
			case 2:
				HomePageHouseBaseFragment.this.switchTab(3);
				break;
			case 3:
				HomePageHouseBaseFragment.this.switchTab(4);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * switchTab passes these fields to hideFragment and showFragment, so this has to run before
	 * the first switchTab.
	 */
	protected void createFragments() {
		hotFragment = new HotHouseFragment();
		newFragment = new NewHouseFragment();
		attentionFragment = new AttentionHouseFragment();
		nightShowFragment = new NightShowFragment();
		
	}

	protected void switchTab(int tab) {
		// Choosing the current tab again does nothing; an unknown id still sets currentTab and
		// commits an empty transaction.
		if (tab != currentTab) {
			currentTab = tab;
			FragmentTransaction ft = fragmentManager.beginTransaction();
			switch (currentTab) {
			case 2:										//热门
				hideFragment(newFragment, ft);
				hideFragment(attentionFragment, ft);
				hideFragment(nightShowFragment,ft);
				showFragment(hotFragment, ft);
				break;
			case 1:										//上新
				hideFragment(hotFragment, ft);
				hideFragment(attentionFragment, ft);
				hideFragment(nightShowFragment, ft);
				showFragment(newFragment, ft);
				break;
			case 3:										//关注
				hideFragment(newFragment, ft);
				hideFragment(hotFragment, ft);
				hideFragment(nightShowFragment, ft);
				showFragment(attentionFragment, ft);
				break;
			case 4:                                     //通宵
				hideFragment(newFragment, ft);
				hideFragment(hotFragment, ft);
				hideFragment(attentionFragment, ft);
				showFragment(nightShowFragment, ft);
				break;

			default:
				break;
			}
			ft.commit();
		}
		
	}

    public void onEventMainThread(SwitchNightShowEvent event) {
        if (event != null) {
			// Index 3 is the night-show position, the one that TabClickListener maps to tab 4.
			tabIndicator.showTab(event.isOpen(), 3);
		}
    }

	public abstract void initContent();

}
