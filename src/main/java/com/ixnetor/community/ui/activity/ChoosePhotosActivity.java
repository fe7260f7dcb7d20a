/*
 * Lists every photo the media query returns as square cells a third of the screen wide, lets the
 * user tick photos up to a cap, and returns the ticked ones when done is pressed. How the activity
 * was started sets both the cap and the form of the result. With a ChoosePhotoBean, the bean's max
 * count and tips apply and the result is the PhotoEntity list. Otherwise the "extra_max_count" int
 * (default 1) applies and the result is the photos' original paths. The grid adapter, toggle and
 * onDone all share the chosen list, and the count label is redrawn after every toggle.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.photo.ChoosePhotoBean;
import com.ixnetor.community.entity.photo.PhotoEntity;
import com.ixnetor.community.helper.MediaStoreQuery;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.YzToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos from the device's media. Started with a ChoosePhotoBean it answers the chosen
 * PhotoEntity list under "extra_result"; started with "extra_max_count" (or nothing) it answers
 * their paths there.
 */
@EActivity(R.layout.activity_choose_photos)
public class ChoosePhotosActivity extends BaseActivity {
    @Extra
    ChoosePhotoBean choosePhotoBean;
    @ViewById(R.id.gv_photos)
    GridView gvPhotos;
    @ViewById(R.id.tv_choose_count)
    TextView tvChooseCount;
    @ViewById(R.id.btn_choose_done)
    Button btnChooseDone;

    /**
     * Starts as an empty list so the adapter has something to count when the query returns null; a
     * non-null query result replaces it as it is.
     */
    private List<PhotoEntity> photos = new ArrayList<PhotoEntity>();
    /**
     * Chosen photos in the order they were tapped; contains and remove match by
     * PhotoEntity.equals. This same list object is put into the result when the caller passed a
     * bean.
     */
    private final ArrayList<PhotoEntity> chosen = new ArrayList<PhotoEntity>();
    private int maxCount;

    @AfterViews
    void initViews() {
        // The bean's cap wins over the int extra; with neither, the cap is 1.
        maxCount = choosePhotoBean != null ? choosePhotoBean.getMaxCount() : getIntent().getIntExtra("extra_max_count", 1);
        // A null result keeps the empty list, so the grid shows no cells.
        List<PhotoEntity> all = MediaStoreQuery.getAllPhotos();
        if (all != null) {
            photos = all;
        }
        gvPhotos.setAdapter(new PhotoAdapter());
        showCount();
    }

    private void showCount() {
        // Shows "chosen N/max", e.g. "已选 2/9".
        tvChooseCount.setText("已选 " + chosen.size() + "/" + maxCount);
    }

    /**
     * A tap on a chosen photo unticks it. A new photo at the cap is refused with the bean's tips,
     * or the default "at most N pictures". For example, with maxCount 3 and 3 chosen, a fourth
     * photo only shows the toast and the list stays the same.
     */
    private void toggle(PhotoEntity photo) {
        if (chosen.contains(photo)) {
            chosen.remove(photo);
        } else if (chosen.size() >= maxCount) {
            String tips = choosePhotoBean != null ? choosePhotoBean.getMaxTips() : null;
            YzToastUtils.show(this, tips != null ? tips : "最多选择" + maxCount + "张图片");
        } else {
            chosen.add(photo);
        }
        showCount();
    }

    @Click(R.id.btn_choose_done)
    void onDone() {
        Intent data = new Intent();
        if (choosePhotoBean != null) {
            data.putParcelableArrayListExtra("extra_result", chosen);
        } else {
            ArrayList<String> paths = new ArrayList<String>();
            for (PhotoEntity photo : chosen) {
                paths.add(photo.getOriginalPath());
            }
            data.putStringArrayListExtra("extra_result", paths);
        }
        // An empty choice reports RESULT_CANCELED but still carries an empty "extra_result", so
        // callers should check the code first.
        setResult(chosen.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public PhotoEntity getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are the FrameLayouts built below, with the image as child 0 and the
            // checkbox as child 1; the getChildAt calls rely on that order.
            FrameLayout item = (FrameLayout) convertView;
            if (item == null) {
                int size = ScreenUtils.getScreenWidth(ChoosePhotosActivity.this) / 3;
                item = new FrameLayout(ChoosePhotosActivity.this);
                item.setLayoutParams(new AbsListView.LayoutParams(size, size));
                ImageView image = new ImageView(ChoosePhotosActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                item.addView(image, new FrameLayout.LayoutParams(size, size));
                CheckBox check = new CheckBox(ChoosePhotosActivity.this);
                // The checkbox takes no taps itself, so a tap reaches the cell's listener, which
                // decides the ticked state.
                check.setClickable(false);
                item.addView(check, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.RIGHT));
            }
            final PhotoEntity photo = getItem(position);
            ImageLoader.getInstance().displayImage("file://" + photo.getOriginalPath(), (ImageView) item.getChildAt(0));
            final CheckBox check = (CheckBox) item.getChildAt(1);
            check.setChecked(chosen.contains(photo));
            // The listener is set again on every bind because a recycled cell now shows another
            // photo. After a toggle the box reads membership back, since at the cap the tap is
            // refused.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(photo);
                    check.setChecked(chosen.contains(photo));
                }
            });
            return item;
        }
    }
}
