/*
 * Shows a horizontal photo strip and, after any profile setter has run, an avatar and a single
 * text line of profile details at the top. Photo click listeners are only stored when set, and
 * each setPhotos call builds a new PhotoWallAdapter that picks them up. A listener therefore has
 * to be set before the photos to reach the adapter. Profile fields are kept in this view, and
 * showInfo joins the non-empty ones into one line, creating the avatar and text views on first
 * use.
 */
package com.ixnetor.community.ui.view.zone;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.adapter.PhotoWallAdapter;
import com.ixnetor.community.ui.adapter.ZonePhotoRvAdapter;
import com.ixnetor.community.ui.view.YzImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 用户照片和个性签名... <br/>
 */
public class ZonePersonalInformationView extends LinearLayout {

    private RecyclerView photoRecyclerView;
    private List<String> photoUrls = new ArrayList<>();
    private PhotoWallAdapter photoAdapter = null;
    private TextView noPhotoNoteView;
    private ImageView rightArrowIcon;
    /**
     * Stored until the next setPhotos; changing it afterwards does not reach an adapter that
     * already exists.
     */
    private PhotoWallAdapter.OnPhotoClickListener photoItemClickListener;
    private PhotoWallAdapter.OnTakePhotoListener addPhotoClickListener;

    public void setmPhotoRvItemClickListener(PhotoWallAdapter.OnPhotoClickListener photoItemClickListener) {
        this.photoItemClickListener = photoItemClickListener;
    }

    public void setmAddPhotoClickListener(PhotoWallAdapter.OnTakePhotoListener addPhotoClickListener) {
        this.addPhotoClickListener = addPhotoClickListener;
    }

    public ZonePersonalInformationView(Context context) {
        this(context, null);
    }

    public ZonePersonalInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.zone_personal_infomation_view, this, true);
        photoRecyclerView = (RecyclerView) view.findViewById(R.id.zone_photo_rv);
        rightArrowIcon = (ImageView) view.findViewById(R.id.right_arrow_icon);
        noPhotoNoteView = (TextView) view.findViewById(R.id.no_photo_note_tv);

        // One row laid out horizontally, so the photos scroll sideways.
        StaggeredGridLayoutManager photoLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        photoRecyclerView.setLayoutManager(photoLayoutManager);
        photoRecyclerView.addItemDecoration(new PhotoWallAdapter.SpacingItemDecoration(5));//设置item 的间距
    }

    /**
     * 设置照片
     */
    public void setPhotos(List<String> imagePaths, boolean isMe) {
        // A null list changes nothing, not even the current adapter.
        if (imagePaths != null) {
            // An empty list shows the strip and hides the note; a non-empty list leaves visibility
            // as it was.
            if (imagePaths.size() == 0) {
                setPhotoRecycleViewVisiable(true);
            }

            // Copies the paths into photoUrls, so later changes to the caller's list do not reach
            // the adapter.
            this.photoUrls.clear();
            this.photoUrls.addAll(imagePaths);
            // The new adapter receives the listeners held at this moment and the isMe flag.
            photoAdapter = new PhotoWallAdapter(photoUrls, getContext(), isMe);
            photoAdapter.setOnPhotoClickListener(this.photoItemClickListener);
            photoAdapter.setOnTakePhotoListener(this.addPhotoClickListener);

            // The layout manager is replaced on every call as well, with the same one-row
            // horizontal setup.
            StaggeredGridLayoutManager photoLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            photoRecyclerView.setLayoutManager(photoLayoutManager);

            photoRecyclerView.setAdapter(photoAdapter);
        }
    }

    /**
     * 设置ＵＩ的显示和禁用
     */
    public void setPhotoRecycleViewVisiable(boolean isShowPhotoRv) {
        if (isShowPhotoRv) {
            photoRecyclerView.setVisibility(VISIBLE);
            noPhotoNoteView.setVisibility(GONE);
        } else {
            // false hides this whole view, not just the strip, and leaves the note's visibility
            // unchanged.
            setVisibility(GONE);
        }

    }


    /**
     * Adapts the older listener type by forwarding both click and long click with the position and
     * path.
     */
    public void setmPhotoRvItemClickListener(final ZonePhotoRvAdapter.ItemClickListener listener) {
        setmPhotoRvItemClickListener(new PhotoWallAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position, String path) {
                listener.itemClick(position, path);
            }

            @Override
            public void onPhotoLongClick(int position, String path) {
                listener.itemLongClick(position, path);
            }
        });
    }

    /**
     * Wraps the older add-photo listener so its addPhotoClick runs on a take-photo click.
     */
    public void setmAddPhotoClickListener(final ZonePhotoRvAdapter.AddPhotoClickListener listener) {
        setmAddPhotoClickListener(new PhotoWallAdapter.OnTakePhotoListener() {
            @Override
            public void onTakePhotoClick() {
                listener.addPhotoClick();
            }
        });
    }

    public void notifyRecycleViewData(List<String> imagePaths, boolean isMe) {
        setPhotos(imagePaths, isMe);
    }

    public void setPhotoUrls(List<String> imagePaths, boolean isMe) {
        setPhotos(imagePaths, isMe);
    }

    public void setRightArrowVisiable(boolean visible) {
        rightArrowIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    /** 旧版空间的个人资料行：头像和昵称、年龄星座、地区、学校 */
    private YzImageView headIcon;
    private TextView infoText;
    private String nickName, ageAndConstellation, address, school;

    /**
     * On the first call inserts a 120x120 avatar at index 0 and the text at index 1, ahead of the
     * inflated children; the null check keeps this to one time.
     */
    private void showInfo() {
        if (infoText == null) {
            headIcon = new YzImageView(getContext());
            addView(headIcon, 0, new LayoutParams(120, 120));
            infoText = new TextView(getContext());
            addView(infoText, 1);
        }
        StringBuilder sb = new StringBuilder();
        // Joins the non-empty parts with two spaces, e.g. nickname "A", address null and school
        // "B" give "A  B".
        for (String part : new String[]{nickName, ageAndConstellation, address, school}) {
            if (part != null && part.length() > 0) {
                sb.append(sb.length() > 0 ? "  " : "").append(part);
            }
        }
        infoText.setText(sb);
    }

    /**
     * nickName, address and school are only stored, and the setAgeAndConstellation call then runs
     * showInfo once to display all of them.
     */
    public void initPersonalInfo(String nickName, int age, String constellation, String address, String school) {
        this.nickName = nickName;
        this.address = address;
        this.school = school;
        setAgeAndConstellation(age, constellation);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        showInfo();
    }

    public void setAgeAndConstellation(int age, String constellation) {
        // e.g. age 20 with constellation "X" gives "20岁 X", and a null constellation gives "20岁";
        // even age 0 yields a non-empty part.
        this.ageAndConstellation = age + "岁" + (constellation == null ? "" : " " + constellation);
        showInfo();
    }

    public void setAddress(String address) {
        this.address = address;
        showInfo();
    }

    public void setSchool(String school) {
        this.school = school;
        showInfo();
    }

    public void setHeaderIcon(String url) {
        // showInfo runs first so that headIcon exists before the image is loaded into it.
        showInfo();
        ImageLoader.loadImage(headIcon, url);
    }

    public void setPersonalInfoClickListener(OnClickListener listener) {
        // showInfo creates infoText if needed, so a listener can be set before any profile data
        // arrives.
        showInfo();
        infoText.setOnClickListener(listener);
    }

    public void setMemberHeaderClickListener(OnClickListener listener) {
        showInfo();
        headIcon.setOnClickListener(listener);
    }
}
