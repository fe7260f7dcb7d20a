/*
 * Pages through previewPhotos in a ViewPager and keeps its own selection, starting from
 * selectedPhotos. The check label toggles the current photo, limited by maxCount. Send and back
 * both return the selection and differ only in result code. The caller reads SELECTED_PHOTOS from
 * the result intent.
 */
package com.ixnetor.community.ui.activity;

import android.os.Bundle;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.photo.PhotoEntity;
import com.ixnetor.community.entity.photo.PreviewPhotoBean;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.adapter.GiftPagerAdapter;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 大图预览待发送的照片，可勾选/取消；“发送”返回 152，返回键返回 153，都带上选中的照片（SELECTED_PHOTOS）
 */
@EActivity
public class PreviewPhotoActivity extends BaseActivity {
    public static final int RESULT_SEND = 152;
    public static final int RESULT_SELECT = 153;

    /**
     * Must be supplied, since onCreate reads its lists, maxCount, maxTips and currentSelected
     * directly.
     */
    @Extra PreviewPhotoBean previewPhotoBean;

    private ArrayList<PhotoEntity> selected;
    private ViewPager pager;
    private TextView checkView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new list, so toggles here add and remove in this list rather than in the bean's
        // selectedPhotos.
        selected = new ArrayList<>(previewPhotoBean.selectedPhotos);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pager = new ViewPager(this);
        List<View> pages = new ArrayList<>();
        // One page per photo, loaded from its original file path.
        for (PhotoEntity photo : previewPhotoBean.previewPhotos) {
            YzImageView image = new YzImageView(this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.loadImage(image, "file://" + photo.getOriginalPath());
            pages.add(image);
        }
        GiftPagerAdapter adapter = new GiftPagerAdapter();
        adapter.setPages(pages);
        pager.setAdapter(adapter);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        checkView = new TextView(this);
        checkView.setPadding(30, 30, 30, 30);
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCurrent();
            }
        });
        TextView sendView = new TextView(this);
        sendView.setText("发送");
        sendView.setPadding(30, 30, 30, 30);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending with nothing selected sends the photo on screen, so a send carries at
                // least one photo.
                if (selected.isEmpty()) {
                    selected.add(current());
                }
                finishWith(RESULT_SEND);
            }
        });
        bar.addView(checkView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sendView);
        root.addView(bar);
        setContentView(root);
        // Added before setCurrentItem so jumping to the start page updates the label. The
        // updateCheck call after it covers start page 0, where no page change fires.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateCheck();
            }
        });
        pager.setCurrentItem(previewPhotoBean.currentSelected);
        updateCheck();
    }

    private PhotoEntity current() {
        return previewPhotoBean.previewPhotos.get(pager.getCurrentItem());
    }

    private void toggleCurrent() {
        PhotoEntity photo = current();
        // contains and remove rely on PhotoEntity equality. Unselecting always works, but
        // selecting stops at maxCount, e.g. with maxCount 9 a tenth photo only shows maxTips.
        if (selected.contains(photo)) {
            selected.remove(photo);
        } else if (selected.size() >= previewPhotoBean.maxCount) {
            ToastUtil.showToast(previewPhotoBean.maxTips);
        } else {
            selected.add(photo);
        }
        updateCheck();
    }

    private void updateCheck() {
        // Produces a label such as "已选择 (3/9)".
        checkView.setText((selected.contains(current()) ? "已选择" : "选择") + " (" + selected.size() + "/" + previewPhotoBean.maxCount + ")");
    }

    private void finishWith(int resultCode) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("SELECTED_PHOTOS", selected);
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back also returns the selection, with RESULT_SELECT instead of RESULT_SEND, and does not
        // call super.
        finishWith(RESULT_SELECT);
    }
}
