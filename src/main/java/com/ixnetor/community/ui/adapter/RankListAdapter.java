/*
 * Shows the online level ranking, one row per ranked user with avatar, coloured name, level and
 * rank. Rows ranked three or better use a separate top-three layout. Other rows show a plain rank
 * number, whose colour marks the row chosen by setSelectedPosition. The rank number's text size
 * shrinks as its digit count grows. Tapping a row opens the profile editor when the row is the
 * signed-in user, or that user's zone page otherwise.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.GetOnLineLevelRankEntity;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.helper.LevelResources;
import com.ixnetor.community.ui.activity.zone.MyZoneEditInfoActivity_;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.ixnetor.community.ui.view.RichBgWithIconView;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.YzTextView;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.UserSession;

import java.util.List;

public class RankListAdapter extends BaseAdapter {

	private Context context;
	private List<GetOnLineLevelRankEntity.RanklistEntity> ranks;
	/**
	 * -1 means no row is highlighted; set a list position to colour that row's rank number orange.
	 */
	private int selectedPosition = -1;

	public RankListAdapter(Context context, List<GetOnLineLevelRankEntity.RanklistEntity> ranks) {
		this.context = context;
		this.ranks = ranks;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return ranks == null ? 0 : ranks.size();
	}

	@Override
	public Object getItem(int position) {
		return ranks == null ? null : ranks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankItemHolder holder;
		if (convertView == null) {
			LinearLayout top = new LinearLayout(context);
			// With attachToRoot true, inflate returns the wrapping LinearLayout. The row view is
			// therefore that wrapper, and the holder finds its children inside it.
			convertView = LayoutInflater.from(context).inflate(R.layout.my_rank_item_view, top, true);
			holder = new RankItemHolder(convertView);
		} else {
			holder = (RankItemHolder) convertView.getTag();
		}
		// The tag is set on both branches; for a recycled row this just stores the same holder
		// again.
		convertView.setTag(holder);
		final GetOnLineLevelRankEntity.RanklistEntity rankItem = ranks.get(position);
		holder.showHeader(rankItem.getLevel(), rankItem.getFace());
		holder.showName(rankItem.getLevel(), rankItem.getNickname());
		holder.showLevel(rankItem.getLev());
		// The rank comes from the entity, not the list position, so a row at position 0 with rank
		// 5 uses the plain number layout.
		if (rankItem.getRankId() <= 3) {
			holder.showTopThreeRank(rankItem.getRankId() + "");
		} else {
			holder.showRankNumber(rankItem.getRankId() + "");
			// Highlighting compares list positions, so it depends on the list order at the time
			// setSelectedPosition was called.
			if (selectedPosition != -1 && selectedPosition == position) {
				holder.levelText.setTextColor(context.getResources().getColor(R.color.orange_text_color));
			} else {
				holder.levelText.setTextColor(context.getResources().getColor(R.color.gray));
			}
		}
		//根据数字位数，提供不同大小的字
		if (rankItem.getRankId() < 100) {
			// Rank 42 uses the big size for both texts, rank 250 the next dimension, and rank 1000
			// or more the last one. The top-three text is only resized in the first case, which
			// covers it, since that text only shows ranks of three or less.
			holder.topThreeLevelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.Rank_list_num_font_big));
			holder.levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.Rank_list_num_font_big));
		} else if (rankItem.getRankId() >= 100 && rankItem.getRankId() < 1000) {
			holder.levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.Rank_list_num_font_big_over_4_digit));
		} else {
			holder.levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.Rank_list_num_font_big_over_5_digit));
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both uids are turned into strings before comparing, so the check works whatever
				// numeric types the two uid fields use.
				if (("" + rankItem.getUid()).equals("" + UserSession.getCurrentUser().uid)) {
					MyZoneEditInfoActivity_.intent(context).start();
				} else {
					OtherZonePageFragmentActivity_.intent(context).userId(rankItem.getUid() + "").start();
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's child views. The show methods set both the content and which rank layout is
	 * visible, so every bind must call one of the two rank methods.
	 */
	public class RankItemHolder {
		public YzTextView topThreeLevelText;
		public YzTextView levelText;
		public RichBgWithIconView richBgView;
		public YzImageView headerImage;
		public YzTextView nameText;
		public YzTextView currentLevelText;
		public LinearLayout topThreeLayout;

		public RankItemHolder(View itemView) {
			topThreeLevelText = (YzTextView) itemView.findViewById(R.id.top_three_item_level_tv);
			levelText = (YzTextView) itemView.findViewById(R.id.level_tv);
			richBgView = (RichBgWithIconView) itemView.findViewById(R.id.rank_richbg_with_iconview);
			headerImage = (YzImageView) itemView.findViewById(R.id.user_header_iv);
			nameText = (YzTextView) itemView.findViewById(R.id.user_name);
			currentLevelText = (YzTextView) itemView.findViewById(R.id.current_level_tv);
			topThreeLayout = (LinearLayout) itemView.findViewById(R.id.top_three_layout);
		}

		/**
		 * 显示排名前三
		 *
		 * @param rank
		 */
		public void showTopThreeRank(String rank) {
			levelText.setVisibility(View.GONE);
			topThreeLayout.setVisibility(View.VISIBLE);
			topThreeLevelText.setText(rank + "");
		}

		/**
		 * 显示排名数字
		 *
		 * @param rank
		 */
		public void showRankNumber(String rank) {
			levelText.setVisibility(View.VISIBLE);
			topThreeLayout.setVisibility(View.GONE);
			levelText.setText(rank + "");
		}

		/**
		 * 显示头像
		 *
		 * @param level
		 * @param faceUrl
		 */
		public void showHeader(int level, String faceUrl) {
			richBgView.setFaceBgAndLevelIconByLevel(level);
			if (!TextUtil.isBlank(faceUrl)) {
				// faceUrl is a path appended to a fixed host; blank paths load nothing and clear
				// the recycled image.
				ImageLoader.loadImageSized("http://down.app.example/comm" + faceUrl, headerImage, 200, 200);
			} else {
				headerImage.setImageDrawable(null);
			}
		}

		/**
		 * 显示姓名
		 *
		 * @param level
		 * @param name
		 */
		public void showName(int level, String name) {
			// The name colour comes from the user's level via LevelResources and is reset on every
			// bind for recycled rows.
			nameText.setTextColor(context.getResources().getColor(LevelResources.getLevelColor(level, true)));
			nameText.setText(name);
		}

		/**
		 * 显示等级
		 *
		 * @param level
		 */
		public void showLevel(int level) {
			currentLevelText.setText("Lv." + level);
		}
	}
}
