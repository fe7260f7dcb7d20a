/*
 * Shows the gift choices as a list and highlights one selected position. getView loads each gift
 * icon through ImageLoader with a GiftImageLoadListener. That listener replaces animated results
 * with a pl.droidsonroids GifDrawable and plays it only while its row is selected. getView and the
 * listener share selectedPosition, so setSelectedPosition redraws every row, and the background
 * alpha and the animation state follow the new selection. The icon view's tag holds the gift's
 * resource path, which lets late image results for a recycled row be ignored.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixnetor.community.R;
import com.ixnetor.community.entity.netbean.GiftHotData;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.DurationFormatter;
import com.ixnetor.community.utils.ViewHelper;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class GiftHotAdapter extends BaseAdapter {

    private Context context;
    private List<GiftHotData.DataEntity> gifts;
    /**
     * -1 matches no row, so no gift is highlighted.
     */
    private int selectedPosition = -1;

    public GiftHotAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return gifts ==null ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts ==null ? null : gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setGifts(List<GiftHotData.DataEntity> gifts) {
        this.gifts = gifts;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.view_gift_recharge,null);
            holder = new GiftViewHolder();
            convertView.setTag(holder);
            holder.iconView = (YzImageView) convertView.findViewById(R.id.iv_icon);
            holder.subImageView = (YzImageView) convertView.findViewById(R.id.iv_subimg);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            holder.currencyView = (ImageView) convertView.findViewById(R.id.iv_currency);
        }else{
            holder = (GiftViewHolder) convertView.getTag();
        }
        GiftHotData.DataEntity giftData = gifts.get(position);
        // Tagged before loading so that GiftImageLoadListener can check the view still shows this
        // gift when the image arrives.
        holder.iconView.setTag(giftData.resource);
        ImageLoader.loadImageSource(holder.iconView, ViewHelper.getDownloadUrl(giftData.resource), R.mipmap.icon_gift_placehold,
                new GiftImageLoadListener(giftData.resource,holder.iconView,position));

        if(!TextUtils.isEmpty(giftData.subimg)) {
            holder.subImageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(holder.subImageView, ViewHelper.getDownloadUrl(giftData.subimg));
        }else {
            holder.subImageView.setVisibility(View.GONE);
        }
        holder.priceView.setText(DurationFormatter.formatDecimal(giftData.price));
        holder.currencyView.setBackgroundResource(giftData.currencyDrawable());
        // mutate gives this row its own drawable state, so changing the alpha does not affect
        // other views that share the background drawable. The selected row gets alpha 255 and a
        // running animation; every other row gets alpha 0 and a stopped one.
        if (this.selectedPosition==position){
            if(convertView.getBackground()!=null) {
                convertView.getBackground().mutate().setAlpha(255);
            }
            if(holder.iconView.getDrawable() instanceof GifDrawable){
                GifDrawable drawable = (GifDrawable) holder.iconView.getDrawable();
                if ( drawable!= null && !drawable.isRunning()) {
                    drawable.start();
                }
            }
        }else{
            if(convertView.getBackground()!=null) {
                convertView.getBackground().mutate().setAlpha(0);
            }
            // Stopping here keeps a recycled row from playing an animation left over from a row
            // that was selected earlier.
            if(holder.iconView.getDrawable() instanceof GifDrawable){
                GifDrawable drawable = (GifDrawable) holder.iconView.getDrawable();
                if (drawable != null && drawable.isRunning()) {
                    drawable.stop();
                }
            }
        }
        return convertView;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    private static class GiftViewHolder{
        private YzImageView iconView;
        private YzImageView subImageView;
        private TextView priceView;
        private ImageView currencyView;
    }

    private class GiftImageLoadListener implements RequestListener<String, GlideDrawable> {

        private String url;
        private ImageView target;
        private int position;
        public GiftImageLoadListener(String resource, ImageView target, int position){
            this.url = resource;
            this.target = target;
            this.position = position;
        }

        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean
                isFirstResource) {
            // Returning false leaves the failure to Glide's default handling.
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable>
                target, boolean isFromMemoryCache, boolean isFirstResource) {
            // A row recycled for another gift carries a different tag, so this result is dropped.
            if(this.target.getTag().equals(url)) {
                if (resource instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
                    try {
                        com.bumptech.glide.load.resource.gif.GifDrawable bytesResource =
                                (com.bumptech.glide.load.resource.gif.GifDrawable) resource;
                        byte[] data = bytesResource.getData();
                        // The GIF bytes are rebuilt into a GifDrawable so that playback can be
                        // started and stopped with the selection.
                        GifDrawable gifDrawable = new GifDrawable(data);
                        gifDrawable.setLoopCount(65535);
                        this.target.setImageDrawable(gifDrawable);
                        // Compares with this listener's own position, so a gift that finishes
                        // loading after the selection has moved stays still.
                        if(selectedPosition==position) {
                            gifDrawable.start();
                        }else {
                            gifDrawable.stop();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else {
                    this.target.setImageDrawable(resource);
                }
            }
            // Returning true tells Glide the resource was handled, so Glide does not set it on the
            // view; this also happens when the tag check fails, which leaves the view unchanged.
            return true;
        }
    }
}
