/*
 * Feeds a RecyclerView grid of photo thumbnails, with an optional take-photo tile in the first
 * slot. Each bind loads a 100 by 100 image and attaches click and long-click listeners that call
 * the two listener interfaces, which must be set before a tile is tapped. SpacingItemDecoration
 * adds equal gaps on the left, right and bottom of each item.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.R;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.view.YzImageView;

import java.util.List;

public class PhotoWallAdapter extends RecyclerView.Adapter implements View.OnClickListener{
	
	/**
	 * With showTakePhoto set, index 0 is still read and still counted, so the list needs an entry
	 * there for the take-photo tile.
	 */
	private List<String> photoPaths = null;
	private Context context = null;
	private boolean showTakePhoto ;
	//点击事件监听
	private OnPhotoClickListener photoClickListener;
	private OnTakePhotoListener takePhotoListener;
	//自定义缩略图后缀
	private String thumbSuffix = "_mini";

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindPhotoViewHolder((PhotoViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createPhotoViewHolder(parent, viewType);
	}
	
	public PhotoWallAdapter(List<String> photoPaths, Context context,boolean showTakePhoto) {
		this.photoPaths = photoPaths;
		this.context = context;
		this.showTakePhoto = showTakePhoto;
	}
	
	public void setOnPhotoClickListener(OnPhotoClickListener photoClickListener){
		this.photoClickListener = photoClickListener;
	}
	
	public void setOnTakePhotoListener(OnTakePhotoListener takePhotoListener){
		this.takePhotoListener = takePhotoListener;
	}

	public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int position) {
		// Inflated without a parent, so the item root uses RecyclerView's default layout params.
		View view = LayoutInflater.from(context).inflate(R.layout.zone_photo_wall_view, null ,false );
		return new PhotoViewHolder(view);
	}

	public void bindPhotoViewHolder(PhotoViewHolder holder, final int position) {
		final String path = photoPaths.get(position);
		if(position == 0 && showTakePhoto){
			ImageLoader.loadResourceImageSized(R.drawable.icon_take_photo , holder.photoView , 100, 100);
		}else{
			ImageLoader.loadImageSized(path + thumbSuffix , holder.photoView , 100 , 100);
		}
		// The listeners are replaced on every bind and capture this bind's position and path.
		holder.photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(position == 0 && showTakePhoto){
					takePhotoListener.onTakePhotoClick();
				}else{
					photoClickListener.onPhotoClick(position , path);
				}
			}
		});
		holder.photoView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// A long press at position 0 is never reported, and returning false leaves the
				// event unconsumed.
				if(position != 0){
					photoClickListener.onPhotoLongClick(position , path);
				}
				return false;
			}
		});
	}

	@Override
	public int getItemCount() {
		return photoPaths  == null? 0 : photoPaths.size() ;
	}

	@Override
	public void onClick(View v) {

	}


	public class PhotoViewHolder extends RecyclerView.ViewHolder{

		public YzImageView photoView ;


		public PhotoViewHolder(View view) {
			super(view);
			photoView = (YzImageView) view.findViewById(R.id.photo_view);
		}
	}


	public interface OnPhotoClickListener{

		public void onPhotoClick(int position , String path);

		public void onPhotoLongClick(int position , String path);
	}

	public interface OnTakePhotoListener{
		public void onTakePhotoClick();
	}

	public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {

		private int spacing ;

		public SpacingItemDecoration(int spacing) {
			this.spacing = spacing;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view,
				RecyclerView parent, RecyclerView.State state) {
			// No top offset is set. With a spacing of 8, horizontally adjacent items end up 16
			// apart and rows are 8 apart.
			outRect.left  = spacing;
			outRect.right = spacing;
			outRect.bottom = spacing;
		}
	}
}
