/*
 * Binds a list of car entries to a RecyclerView, one image per entry with an optional name beneath
 * it. The size of the image depends on whether the entry has a name. A tap on the image shows a
 * toast whose text depends on whether the tapped entry is the last one in the list.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.zone.ZoneCarEntity;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.YzImageView;

import java.util.List;

public class ZoneCarRecycleViewAdapter extends RecyclerView.Adapter<ZoneCarRecycleViewAdapter.CarViewHolder> {

    private List<ZoneCarEntity> mCars;
    private Context mContext;
    private AddCarClickListener mAddCarClickListener;
    private CarClickListener mCarClickListener;

    public ZoneCarRecycleViewAdapter(List<ZoneCarEntity> mCars, Context mContext) {
        this.mCars = mCars;
        this.mContext = mContext;
    }

    @Override
    public ZoneCarRecycleViewAdapter.CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with a null parent, so the root's layout attributes are not applied
        // against the RecyclerView.
        View view=LayoutInflater.from(mContext).inflate(R.layout.zone_mycar_recycleviview_item,null,false);
        CarViewHolder viewHolder=new CarViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ZoneCarRecycleViewAdapter.CarViewHolder holder, final int position) {
       ZoneCarEntity entity=mCars.get(position);
        // The image's layout params are changed in place and the values are in pixels. Both
        // branches set width and height, so a reused holder never keeps the other size.
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) holder.mCarIv.getLayoutParams();
        // An entry with no name hides the name view and gets a square 105 by 105 image. A named
        // entry gets a wider 150 by 90 image.
        if (entity.getmCarName()==null){
            holder.mCarName.setVisibility(View.GONE);
            params.width=105;
            params.height=105;
        }else{
            params.width=150;
            params.height=90;
            holder.mCarName.setVisibility(View.VISIBLE);
            holder.mCarName.setText(entity.getmCarName());
        }

        ImageLoaderHelper.loadImageView(holder.mCarIv,entity.getmCarUrl());
        holder.mCarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound. The last position, for example 4 in
                // a list of 5, shows one message and every other position shows the other.
                if (position==mCars.size()-1){
                    Toast.makeText(mContext,"点击的是车辆座驾!!!!",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(mContext,"添加座驾!!!!",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mCars==null ? 0:mCars.size();
    }


    public class CarViewHolder extends RecyclerView.ViewHolder {

        public YzImageView mCarIv;
        public TextView mCarName;
        public CarViewHolder(View itemView) {
            super(itemView);
            mCarIv = (YzImageView) itemView.findViewById(R.id.my_car_iv);
            mCarName = (TextView) itemView.findViewById(R.id.car_name);
        }
    }

    /**
     * 车辆点击事件
     */
    public interface CarClickListener{
        void carClick();
    }

    /**
     * 添加车辆点击事件
     */
    public interface AddCarClickListener{
        void addCarClick();
    }
}
