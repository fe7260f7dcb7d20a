/*
 * Shows photo URLs as 100 by 100 thumbnails in a RecyclerView and passes taps to two listener
 * interfaces set by the caller. When isMyZone is true, the item at position 0 acts as the
 * add-photo entry: tapping it calls AddPhotoClickListener, while every other tap calls
 * ItemClickListener with the position and URL. Long presses go to ItemClickListener for every
 * position except 0. SpacesItemDecoration adds even spacing around the items.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.R;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.YzImageView;

import java.util.List;

public class ZonePhotoRvAdapter extends RecyclerView.Adapter<ZonePhotoRvAdapter.MyViewHolder> implements View.OnClickListener {

    private List<String> mPhotoUrl = null;
    private Context mContext = null;
    private ItemClickListener mItemClickListener;
    private AddPhotoClickListener mAddPhotoClickListener;
    private boolean isMyZone;

    public ZonePhotoRvAdapter(List<String> photoUrl, Context context , boolean isMyZone) {
        this.mPhotoUrl = photoUrl;
        this.mContext = context;
        this.isMyZone = isMyZone;
    }

    /**
     * Must be set before any photo is tapped or long-pressed, because the handlers call this
     * listener directly.
     */
    public void setmItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Must be set before position 0 is tapped when isMyZone is true, because the click handler
     * calls this listener directly.
     */
    public void setmAddPhotoClickListener(AddPhotoClickListener AddPhotoClickListener) {
        this.mAddPhotoClickListener = AddPhotoClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.zone_photo_wall_view, null, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final String url = mPhotoUrl.get(position);
        ImageLoaderHelper.showThumb(url, holder.mPhotoView , 100 , 100);
        holder.mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 opens add-photo only when isMyZone is true. Otherwise position 0 is
                // an ordinary photo and goes to itemClick.
                if (position == 0 && isMyZone) {
                    mAddPhotoClickListener.addPhotoClick();
                } else {
                    mItemClickListener.itemClick(position, url);
                }
            }
        });

        holder.mPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Position 0 is skipped whether or not isMyZone is set, so the first photo never
                // reaches itemLongClick.
                if (position != 0) {
                    mItemClickListener.itemLongClick(position, url);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mPhotoUrl == null ? 0 : mPhotoUrl.size();
    }

    @Override
    public void onClick(View v) {

    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        /**
         * Each item gets space on its left, right and bottom but none on top. Two neighbours in a
         * row therefore end up two spaces apart, for example 16 px for a space of 8.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public YzImageView mPhotoView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mPhotoView = (YzImageView) itemView.findViewById(R.id.photo_view);
        }

    }

    /**
     * 添加照片点击事件
     */
    public interface AddPhotoClickListener {
        void addPhotoClick();
    }

    /**
     * 照片点击事件
     */
    public interface ItemClickListener {
        void itemClick(int position, String name);
        void itemLongClick(int position, String name);
    }
}
