/*
 * Shared base for zone home pages. It finds the zone title bar, the status bar strip and the
 * pull-to-zoom scroll view in the activity layout, inflates the main content, and fades the bars
 * in as the content scrolls. Subclasses call initZoneViews first and then bindHomeData with
 * fetched data, which fills the header, the level and follow counts, and the rich and charm rows,
 * and routes their clicks to the subclass's onClick. The visible flag follows onHiddenChanged.
 */
package com.ixnetor.community.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.entity.zone.ZoneDataEntity;
import com.ixnetor.community.entity.zone.ZoneHomeDataEntity;
import com.ixnetor.community.ui.activity.MainActivity;
import com.ixnetor.community.ui.view.RoomDetailMainItem;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.zone.ZoneHeaderView;
import com.ixnetor.community.ui.view.zone.ZonePersonalInformationView;
import com.ixnetor.community.ui.view.zone.ZoneTimeZhaiYouCareLayoutView;
import com.ixnetor.community.utils.AppUtils;
import com.ixnetor.community.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseZoneHomePageFragment extends BaseFragment implements View.OnClickListener {
	protected ZoneHeaderView									headerView;
	protected ZonePersonalInformationView						personalInfoView;
	protected ZoneTimeZhaiYouCareLayoutView						timeLayout;
	protected RoomDetailMainItem								richManItem;
	protected RoomDetailMainItem								charmItem;
	protected PullToZoomScrollViewEx							scrollView;
	protected android.widget.ScrollView						scrollContent;
	protected YZTitleBar										titleBar;
	protected View												contentView;
	protected View												rootView;
	protected LinearLayout										statusBarLayout;
	protected YzImageView										headerImage;
	protected final int											pageSize	= 20;

	protected int												roomId		= 0;
	protected ArrayList<String>									tagList		= new ArrayList<String>();
	protected List<ZoneDataEntity.GiftsCountEntity>				giftCounts	= null;
	protected boolean visible;

	protected void initZoneViews() {
		// Uses the first child of the window's content frame, so the lookups below search the
		// whole activity layout, not this fragment's view; the activity must contain these ids.
		rootView = ((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
		statusBarLayout = (LinearLayout) rootView.findViewById(R.id.status_bar_height);
		titleBar = (YZTitleBar) rootView.findViewById(R.id.zone_title_bar);
		scrollView = (PullToZoomScrollViewEx) rootView.findViewById(R.id.zone_scrollbar);
		headerView = new ZoneHeaderView(activity);
		// Inflated with no parent and not attached anywhere by this method.
		contentView = LayoutInflater.from(activity).inflate(R.layout.zone_base_main_content_layout, null, false);
		contentView.setFocusable(false);
		// The inner pull root's scroll offset is what drives the fade below.
		scrollContent = scrollView.getPullRootView();
		personalInfoView = (ZonePersonalInformationView) contentView.findViewById(R.id.zone_personal_info);
		timeLayout = (ZoneTimeZhaiYouCareLayoutView) contentView.findViewById(R.id.zone_time_layout);
		richManItem = (RoomDetailMainItem) contentView.findViewById(R.id.rich_man_factor);
		charmItem = (RoomDetailMainItem) contentView.findViewById(R.id.zone_charm_count_item);
		richManItem.getmRightTitileTv().setFont(1);
		charmItem.getmRightTitileTv().setFont(1);
        // The title bar background starts fully transparent and the scroll listener raises it.
        titleBar.getTitleBarBg().setBackgroundColor(getResources().getColor(R.color.transparent_dark));
        titleBar.getTitleBarBg().getBackground().setAlpha(0);
		com.ecloud.pulltozoomview.PullToZoomScrollHelper.setOnScrollChangedListener(scrollContent, new com.ecloud.pulltozoomview.PullToZoomScrollHelper.OnScrollChangedListener() {

			@Override
			public void onInternalScrollChanged(int l, int t, int oldl, int oldt) {
				// Offset over header height, clamped to 0..1 and scaled to 0..255: with a 400 px
				// header, t of 200 gives 0.5 and alpha 127, and any t from 400 up gives 255.
				float alpha = ((float) t) / headerView.getHeight();
				alpha = alpha > 1 ? 1 : alpha;
				alpha = alpha < 0 ? 0 : alpha;
                titleBar.getTitleBarBg().getBackground().setAlpha((int) (alpha * 255));
                statusBarLayout.getBackground().setAlpha((int) (alpha * 255));
            }
        });
    }

    /**
     * Does nothing on null; otherwise it keeps the room id and gift counts for subclasses and
     * makes this fragment the click handler for the time layout and both rows.
     */
    protected void bindHomeData(ZoneHomeDataEntity homeData) {
        if (homeData != null) {
            ZoneDataEntity zoneDataEntity = homeData.getData();
            roomId = zoneDataEntity.getRoomId();
            richManItem.setRightTextContent(zoneDataEntity.getRich() + "");
            charmItem.setRightTextContent(zoneDataEntity.getCharm() + "");
            headerView.setData(homeData.getData(), UserSession.getUserId());
            timeLayout.setLevelAndLiveTime(zoneDataEntity.getLev(), (float) zoneDataEntity.getShowTime());
            timeLayout.setFensiAndCare(zoneDataEntity.getFollow(), zoneDataEntity.getLike());
            giftCounts = zoneDataEntity.getGifts();
            timeLayout.setmOnClickListener(this);
            richManItem.setOnClickListener(this);
            charmItem.setOnClickListener(this);
        }
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    protected void onPersonalInfoBound(ZonePersonalInformationView personalInfoView, ZoneDataEntity model) {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The status bar is made transparent only when the host is not a MainActivity.
		if(!(activity instanceof MainActivity)){
			AppUtils.setStatusBarColor(activity, getResources().getColor(R.color.transparent));
		}
	}

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // visible starts false and changes only through show and hide calls, always the opposite
        // of hidden.
        if (!hidden) {
            visible = true;
        } else {
            visible = false;
        }
    }

    /**
     * Overwrites both balances on the session user object; no save call is made here.
     */
    protected void updateBalance(int newCoinBalance, int newDiamondBalance) {
        SyncMeResp.UserEntity userEntity = UserSession.getCurrentUser();
        userEntity.gold = newCoinBalance;
        userEntity.diamond = newDiamondBalance;
    }
}
