/*
 * Supplies the tiles for a three-column grid of recommended anchors, each showing a face image and
 * a nickname tinted by level. getView reuses a tile through the holder kept in its tag, sizes the
 * tile from the screen width, then passes the name, level and face path to the holder to bind. The
 * list given to the constructor is kept by reference rather than copied, and a null list counts as
 * empty.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.netbean.HomePageHouseDataBean;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.helper.LevelResources;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.YzTextView;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AnchorAdapter extends BaseAdapter {

	//主播信息
	private List<HomePageHouseDataBean.RecommendEntity> anchors = new ArrayList<HomePageHouseDataBean.RecommendEntity>();
	private Context context;
	/**
	 * Divides the usable width, and the margin below is counted columnCount + 1 times, once for
	 * each gap including both outer edges.
	 */
	private final int columnCount = 3 ;
	/**
	 * Static, so a change affects every instance and the width of every later tile.
	 */
	public static int gridMarginDp = 15;

	public AnchorAdapter(){


	}


	public AnchorAdapter(Context context , List<HomePageHouseDataBean.RecommendEntity> anchors){
		this.context = context;
		this.anchors = anchors;
	}

	@Override
	public int getCount() {
		return anchors == null ? 0 :  anchors.size();
	}

	@Override
	public Object getItem(int i) {
		// A null list yields null, but an index past the end of a non-null list still throws.
		return anchors == null ? null : anchors.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, final ViewGroup viewGroup) {
		AnchorViewHolder viewHolder;
		if(view == null){
			// Inflated without a parent, so the root has no layout params of its own until the
			// step below supplies them.
			view = LayoutInflater.from(context).inflate(R.layout.anchor_reconmmend_gridview_item_view , null ,false );
			viewHolder = new AnchorViewHolder(view);
			view.setTag(viewHolder);
		}else{
			viewHolder = (AnchorViewHolder) view.getTag();
		}
		//设置Gridview的Item
		//设置Gridview高度
		final int gridWidth = ScreenUtils.getScreenWidth(context) - DensityUtils.dipToPx(context, gridMarginDp * (columnCount + 1));
		// Integer division drops the remainder, so a few pixels may be left unused at the edge.
		final int itemWidth = gridWidth / columnCount;
		// Rows are square to the column width plus 20dp below for the name.
		// The grid's own params are kept: the first tile, measured before layout, is attached only by them.
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams() != null ? view.getLayoutParams() : new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT , 0);
		layoutParams.height = itemWidth + DensityUtils.dipToPx(context , 20.0F);
		view.setLayoutParams(layoutParams);
		HomePageHouseDataBean.RecommendEntity anchor = anchors.get(i);
		viewHolder.bindNameLevel(anchor.getNickname() , anchor.getLevel());
		viewHolder.loadFace(anchor.getFace());
		return view;
	}


	public class AnchorViewHolder {
		public YzImageView faceView;
		public YzTextView nameView ;
		public RelativeLayout faceLayout ;

		public boolean showLevel = true;

		public AnchorViewHolder(View view){
			faceView = (YzImageView) view.findViewById(R.id.anchor_view_face);
			nameView = (YzTextView)view.findViewById(R.id.anchor_name_view);
			faceLayout = (RelativeLayout) view.findViewById(R.id.anchor_face_layout);
		}

		public void bindNameLevel(String name , int level){
			nameView.setText(name);
			nameView.setTextColor(context.getResources().getColor(LevelResources.getLevelColor(level, true)));
		}

		public void loadFace(String faceUrl){
			// The face path is appended to a fixed base address, and the image is requested at 200
			// by 200.
			ImageLoader.loadImageWithOptions("http://down.example/comm" + faceUrl , faceView , 200 , 200 ,-1,-1 , false);
		}
	}


}
