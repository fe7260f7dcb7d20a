/*
 * Tile showing one room: a square image with a shadow image over it, a city label, a hot-value
 * label and a title, all inflated from a layout. setData binds a RoomEntity, sizes the outer frame
 * and both images, and starts the image load. It also sets a click that opens the live viewer for
 * that room. City and hot styles are picked at random on each bind. width sets the side of the
 * outer frame and height sets the side of both images. When both are at or under the
 * third-of-width defaults, setData replaces them with those defaults.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.RoomEntity;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.activity.ViewerLiveActivity_;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.ViewHelper;
import com.ixnetor.community.utils.ViewStyler;

import java.util.Random;

public class HomepageRowItemView extends FrameLayout {

    YzImageView image;
    TextView cityView;
    TextView hotView;
    TextView titleView;
    FrameLayout outerLayout;
    /**
     * Controls only the city label's visibility; the label text is set either way.
     */
    private boolean showCity;
    /**
     * Side of the square outer frame in pixels; 0 means use the default computed in setData.
     */
    private int width;
    /**
     * Side of both the image and the shadow image in pixels; 0 means use the default.
     */
    private int height;
    YzImageView shadowImage;

    public HomepageRowItemView(boolean showCity, Context context) {
        // Passing 0 and 0 makes setData fall back to the third-of-width sizes.
        this(showCity, context, 0, 0);
    }


    public HomepageRowItemView(boolean showCity, Context context, int width, int height) {
        super(context);
        this.showCity = showCity;
        this.width = width;
        this.height = height;
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below resolve inside this tile.
        LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_row_item_view, this);
        cityView = (TextView) findViewById(R.id.tv_city);
        hotView = (TextView) findViewById(R.id.tv_hot);
        titleView = (TextView) findViewById(R.id.tv_title);
        outerLayout = (FrameLayout) findViewById(R.id.fl_out);
        image = (YzImageView) findViewById(R.id.yz_imageview);
        shadowImage = (YzImageView) findViewById(R.id.yz_imageview_shadow);
    }

    /**
     * room must be non-null, since its getters are called at once; HeadBarView checks for null
     * before calling this.
     */
    public void setData(final RoomEntity room) {
        String cityName = room.getCity();
        String allHotValue = room.getHot() + "";
        String title = room.getRoomName();
        String headImg = room.getFaceimg();

        if (showCity) {
            cityView.setVisibility(VISIBLE);
        } else {
            cityView.setVisibility(GONE);
        }

        cityView.setText(cityName);
        // A new background is picked on every bind, so rebinding the same room can change its
        // color.
        cityView.setBackgroundResource(getCityRandomBackground());
        hotView.setText(allHotValue);
        setHotRandomBackground(hotView);
        titleView.setText(title);

        // Each bind replaces the listener, and the captured room decides which room id is opened.
        outerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewerLiveActivity_.intent(getContext()).roomId(room.getRoomId()).start();
            }
        });

        // 如果是头条,不进行图片大小的调整 如果其他组件调用 3item没有传递具体数值 计算一个平均数 方便加载图片
        int screenWidth = (ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dpToPx(getContext(), 20.0F)) / 3;
        int singleWidth = screenWidth - DensityUtils.dpToPx(getContext(), 4.0F);
        // Example: where the defaults come to 340 and 328, a tile built with 0,0 becomes 340/328,
        // while the head bar's large tile at 680/668 exceeds them and keeps its size. The fields
        // are overwritten, so later binds reuse the chosen values.
        if(width <= screenWidth && this.height <= singleWidth) {
            width = screenWidth;
            this.height = singleWidth;
        }
        // The outer frame is a square of side width, and the images below are squares of side
        // height; the difference leaves a margin around the image.
        outerLayout.getLayoutParams().width = width;
        outerLayout.getLayoutParams().height = width;
        image.getLayoutParams().width = this.height;
        image.getLayoutParams().height = this.height;
        image.requestLayout();

        shadowImage.getLayoutParams().width = this.height;
        shadowImage.getLayoutParams().height = this.height;
        shadowImage.requestLayout();

        String resultUrl = ViewHelper.getDownloadUrl(headImg);
        // The load is sized to a third of the full screen width rather than to the tile, so the
        // large head tile requests the same size as the small ones.
        int imageWidth = (ScreenUtils.getScreenWidth(getContext())/3);
        ImageLoader.loadImageSized2(resultUrl,image, imageWidth, imageWidth, R.mipmap.icon_placeholder);

        // Layout params were edited in place, which does not by itself start a new layout pass, so
        // one is requested here.
        outerLayout.requestLayout();
    }

    /**
     * Uses a fresh Random on each call to choose the city label background.
     */
    private int getCityRandomBackground() {
        switch (new Random().nextInt(3)) {
            case 1:
                return R.mipmap.icon_city_bg_blue;
            case 2:
                return R.mipmap.icon_city_bg_green;
            case 3:
                return R.mipmap.icon_city_bg_yellow;
            default:
                return R.mipmap.icon_city_bg_red;
        }
    }

    /**
     * Sets the hot label's left icon and its text color from a single random pick.
     */
    private void setHotRandomBackground(TextView textView) {
        switch (new Random().nextInt(3)) {
            case 1:
                ViewStyler.setDrawableLeft(textView, R.mipmap.icon_hot_blue);
                textView.setTextColor(textView.getResources().getColor(R.color.hot_color_blue));
                break;
            case 2:
                ViewStyler.setDrawableLeft(textView, R.mipmap.icon_hot_red);
                textView.setTextColor(textView.getResources().getColor(R.color.hot_color_red));
                break;
            case 3:
                ViewStyler.setDrawableLeft(textView, R.mipmap.icon_hot_green);
                textView.setTextColor(textView.getResources().getColor(R.color.hot_color_green));
            default:
                ViewStyler.setDrawableLeft(textView, R.mipmap.icon_hot_pink);
                textView.setTextColor(textView.getResources().getColor(R.color.hot_color_pink));
                break;
        }
    }
}
