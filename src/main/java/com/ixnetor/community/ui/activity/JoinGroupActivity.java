/*
 * Hosts two JoinGroupFragment pages in a ViewPager kept in step with a radio-group indicator, plus
 * a slide-down panel for typing a join-group reason. initView registers on the event bus, so a
 * JOIN_GROUP_SHOW_APPLY event opens the panel with a greeting that uses the user's nickname. Send
 * passes the reason to the fragment on the current page and closes the panel. Touching the mask
 * behind the panel closes it too.
 */
package com.ixnetor.community.ui.activity;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEvent;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.entity.EventType;
import com.ixnetor.community.ui.adapter.JoinGroupPagerAdapter;
import com.ixnetor.community.ui.fragment.JoinGroupFragment;
import com.ixnetor.community.ui.view.ZhaiqunPagerIndicator;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class JoinGroupActivity extends BaseFragmentActivity implements View.OnClickListener {

	private JoinGroupPagerAdapter joinGroupPagerAdapter;
	private RelativeLayout rlApply;
	private EditText etApplyReason;
	private Button btSend;
	private View maskView;
	private ZhaiqunPagerIndicator pagerIndicator;
	private ViewPager viewPager;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_join_group;
	}

	@Override
	protected void initView() {
		registerEventBus();
		pagerIndicator = (ZhaiqunPagerIndicator) findViewById(R.id.pager_indicator);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		rlApply = (RelativeLayout) findViewById(R.id.rl_apply_reason);
		etApplyReason = (EditText) findViewById(R.id.et_apply_reason);
		btSend = (Button) findViewById(R.id.bt_send);
		maskView = findViewById(R.id.mask_view);
		maskView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN closes the panel, but returning true consumes every touch on
				// the mask so nothing beneath it reacts while the panel is open.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					showApplyReasonLayout(false);
				return true;
			}
		});
	}

	@Override
	protected void initData() {
		List<JoinGroupFragment> fragments = new ArrayList<>();
		// These are the page 0 and page 1 fragments. The pager adapter receives this list, and
		// onClick later fetches the current fragment from it by index.
		fragments.add(JoinGroupFragment.newInstance(0));
		fragments.add(JoinGroupFragment.newInstance(1));
		joinGroupPagerAdapter = new JoinGroupPagerAdapter(getSupportFragmentManager(), fragments);
		ViewUtils.setPagerScrollSpeed(viewPager, 100);
		viewPager.setAdapter(joinGroupPagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the indicator on the page reached by swiping.
				pagerIndicator.check(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		pagerIndicator.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked id is used directly as the page index; for example, checkedId 1
				// selects the second fragment.
				viewPager.setCurrentItem(checkedId);
			}
		});
	}

	@Override
	protected void bindEvent() {
		btSend.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_send:
				String content = etApplyReason.getText().toString();
				// An empty reason falls back to the field's hint text. The reason goes to
				// whichever fragment the pager currently shows.
				if (TextUtils.isEmpty(content))
					content = etApplyReason.getHint().toString();
				((JoinGroupFragment) joinGroupPagerAdapter.getItem(viewPager.getCurrentItem())).requestJoinGroup(content);
				etApplyReason.setText("");
				showApplyReasonLayout(false);
		}
	}

	private void showApplyReasonLayout(boolean show) {
		if (show) {
			// The panel becomes visible as its in-animation starts, and its text is set to the
			// nickname greeting, replacing anything left in it.
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.in_from_top);
			rlApply.startAnimation(animation);
			rlApply.setVisibility(View.VISIBLE);
			String hint = "Hi~我是" + AccountInfo.getInstance().getUser().nickname;
			etApplyReason.setText(hint);
			maskView.setVisibility(View.VISIBLE);
		} else {
			etApplyReason.setHint("");
			// The panel and mask are only set to GONE when the animation ends, so the
			// out-animation stays visible while it plays and the mask keeps blocking touches until
			// then.
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.out_from_top);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					rlApply.setVisibility(View.GONE);
					maskView.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			rlApply.startAnimation(animation);
		}
	}

	public void onEventMainThread(BaseEvent event) {
		if (event.getType() == EventType.JOIN_GROUP_SHOW_APPLY)
			showApplyReasonLayout(true);
	}
}
