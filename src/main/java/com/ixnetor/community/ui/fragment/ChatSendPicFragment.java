/*
 * Shows recent gallery photos in a horizontal strip, lets the user tick up to six, and hands the
 * chosen list to the host activity through SendCallback. The photo list is loaded from
 * MediaStoreQuery at injection time. A ContentObserver on the external images URI posts a delayed
 * message to RefreshHandler, which reloads the list and rebuilds the adapter once changes stop
 * arriving. The camera, the full picker and the preview screen are started for results, and their
 * handlers either send right away or copy a selection back into selectedPhotos. selectedPhotos is
 * shared by the adapter's checkboxes, the preview screen and the send button, whose enabled state
 * follows whether it is empty.
 */
package com.ixnetor.community.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.photo.ChoosePhotoBean;
import com.ixnetor.community.entity.photo.PhotoEntity;
import com.ixnetor.community.entity.photo.PreviewPhotoBean;
import com.ixnetor.community.helper.MediaStoreQuery;
import com.ixnetor.community.ui.activity.ChoosePhotosActivity_;
import com.ixnetor.community.ui.activity.PreviewPhotoActivity_;
import com.ixnetor.community.ui.activity.TakePhotoActivity_;
import com.ixnetor.community.ui.view.PhotoItemView2;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.keyboardswitch.KeyboardSwitchHelper;
import com.ixnetor.community.utils.BitmapUtils;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_chat_send_pic)
public class ChatSendPicFragment extends BaseFragment {

    /**
     * List that backs the strip. Each reload replaces it through loadPhotos, and initRecyclerView
     * then builds a new adapter over the new list.
     */
    private ArrayList<PhotoEntity> photoList;
    /**
     * Current selection, which the adapter reads to tick checkboxes. addSelectedPhoto caps it at
     * six entries, and it is cleared after each send and before the picker opens.
     */
    private ArrayList<PhotoEntity> selectedPhotos = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    private ContentObserver mediaObserver;
    /**
     * Height of every thumbnail in pixels, set in onAttach and used both as the layout height and
     * as the base for the width limits.
     */
    private int itemHeight;

    @ViewById
    protected RecyclerView recyclerView;
    @ViewById
    protected TextView tipsView;
    @ViewById
    protected TextView sendButton;

    /**
     * Width limits for a thumbnail, at 9:16 and 16:9 of itemHeight; for an itemHeight of 720 they
     * are 405 and 1280.
     */
    private int minWidth;
    private int maxWidth;
    private RefreshHandler refreshHandler;
    private SendCallback sendCallback;
    /**
     * Request code for ChoosePhotosActivity, kept apart from the camera code (10) and the preview
     * code (11) so each result reaches its own handler.
     */
    private final int chooseRequestCode = 18;

    public ChatSendPicFragment() {
    }

    /**
     * The observer is registered before refreshHandler is assigned. Its onChange is delivered
     * through a Handler on the attaching thread's looper, so it runs only after onAttach has
     * returned and refreshHandler is set.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        registerMediaObserver();
        // sendCallback stays null unless the host implements SendCallback; onSendClick and
        // onChoosePhotoBeanResult skip sending in that case.
        if (activity instanceof SendCallback) {
            sendCallback = (SendCallback) activity;
        }
        // Worked example: a keyboard height of 800 px and 45dp equal to 90 px give itemHeight 710,
        // minWidth (int) 399.375 = 399 and maxWidth (int) 1262.2 = 1262.
        itemHeight = KeyboardSwitchHelper.getKeyboardHeight(activity) - DensityUtils.dip2px(activity, 45.0F);
        minWidth = (int) (itemHeight * 0.5625);
        maxWidth = (int) (itemHeight * 1.7777777777777777);
        refreshHandler = new RefreshHandler(this);
    }

    /**
     * Dropping the pending reload message keeps RefreshHandler from reloading photos into a
     * fragment that has already been detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        unregisterMediaObserver();
        refreshHandler.removeMessages(RefreshHandler.LOAD_DATA_MSG_NUM);
    }

    /**
     * Opens the camera without cropping under request code 10. The result is handled by
     * onTakePhotoResult.
     */
    @Click(R.id.iv_take_photo)
    protected void onTakePhotoClick() {
        TakePhotoActivity_.intent(this)
                .needCrop(false)
                .screenWidth(ScreenUtils.getScreenWidth(getContext()))
                .startForResult(10);
    }

    private void registerMediaObserver() {
        // Each change removes the pending reload and posts a new one two seconds later. A burst of
        // media changes therefore causes a single reload two seconds after the last change.
        mediaObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                //这个回调方法会被调多次，所以在这里进行一个降频
                refreshHandler.removeMessages(refreshHandler.LOAD_DATA_MSG_NUM);
                refreshHandler.sendEmptyMessageDelayed(refreshHandler.LOAD_DATA_MSG_NUM, 2000);
                Logger.logWarn("媒体库发生变化");
            }
        };
        // With notifyForDescendants set to true, changes to individual image URIs under the
        // external images URI also trigger onChange.
        getActivity().getContentResolver()
                .registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        true, mediaObserver);
    }

    /**
     * The null check covers the case where no observer was ever created.
     */
    private void unregisterMediaObserver() {
        if (mediaObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(mediaObserver);
        }
    }

    /**
     * Result code 100 means a photo was taken. Its path from the "RESULT" extra replaces the whole
     * selection, is sent immediately, and the selection is then cleared. If reading the extra
     * throws, photoEntity stays null and a toast is shown, but send is still called with whatever
     * selectedPhotos holds at that point.
     */
    @OnActivityResult(10)
    void onTakePhotoResult(int resultCode, Intent data) {
        if (resultCode == 100) {
            PhotoEntity photoEntity = null;
            try {
                String photoPath = data.getStringExtra("RESULT");
                photoEntity = new PhotoEntity(photoPath);
                selectedPhotos.clear();
                selectedPhotos.add(photoEntity);

            } catch (Exception e) {
                e.printStackTrace();
            }
            photoAdapter.notifyDataSetChanged();
            if (photoEntity == null) {
                ToastUtil.showToast("拍照失败！");
            }
            sendCallback.send(selectedPhotos);
            selectedPhotos.clear();
        }
    }

    /**
     * Handles results from the preview screen. Code 152 sends the preview's list directly. Code
     * 153 returns an edited selection, which is copied into selectedPhotos to refresh the ticks
     * and the send button. Any other code leaves the selection empty, because it is cleared first.
     */
    @OnActivityResult(11)
    void onChoosePhotosResult(int resultCode, Intent data) {
        selectedPhotos.clear();
        if (resultCode == 152) {
            ArrayList<PhotoEntity> sendPhoto = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
            sendCallback.send(sendPhoto);
            // Clearing empties the same list object that was passed to the callback, so a callback
            // that keeps the reference without copying it will later see it empty.
            sendPhoto.clear();

        } else if (resultCode == 153) {
            ArrayList<PhotoEntity> selectPhoto = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
            selectedPhotos.addAll(selectPhoto);
            photoAdapter.notifyDataSetChanged();
            sendButton.setEnabled(!selectedPhotos.isEmpty());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Clears the selection and re-sets the adapter so that every checkbox is redrawn unticked. It
     * then opens the picker with a limit of six photos.
     */
    @Click(R.id.iv_choose_photo)
    protected void onChoosePhotosClick() {
        selectedPhotos.clear();
        recyclerView.setAdapter(photoAdapter);
        ChoosePhotosActivity_.intent(this).choosePhotoBean(
                new ChoosePhotoBean.ChoosePhotoBeanBuilder().setMaxCount(6).setMaxTips("最多选择6张图片").build())
                .startForResult(chooseRequestCode);
    }

    /**
     * Any result that carries data is sent, whatever the result code. The photos are read from the
     * "extra_result" extra.
     */
    @OnActivityResult(chooseRequestCode)
    protected void onChoosePhotoBeanResult(int resultCode, Intent data) {
        if (data != null) {
            ArrayList<PhotoEntity> choosePhotoBeans = data.getParcelableArrayListExtra("extra_result");
            if (sendCallback != null) {
                sendCallback.send(choosePhotoBeans);
            }
        }
    }

    /**
     * Runs before the views are bound, so photoList is ready by the time initRecyclerView wraps
     * it. RefreshHandler also calls it on every reload.
     */
    @AfterInject
    void loadPhotos() {
        photoList = (ArrayList<PhotoEntity>) MediaStoreQuery.getAllPhotos();
    }

    /**
     * Called once after views are bound and again on every reload. Each call replaces the layout
     * manager and creates a fresh adapter over the current photoList.
     */
    @AfterViews
    void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        photoAdapter = new PhotoAdapter(photoList);
        recyclerView.setAdapter(photoAdapter);
    }

    /**
     * Once six photos are selected, the add is refused with a toast. Every successful add enables
     * the send button.
     */
    private void addSelectedPhoto(PhotoEntity photoBean) {

        if (selectedPhotos.size() >= 6) {
            ToastUtil.showToast("一次最多发送6张图片");
            return;
        }
        selectedPhotos.add(photoBean);
        sendButton.setEnabled(true);
    }

    /**
     * Sends the selection, clears it, redraws the unticked checkboxes and disables the button.
     * When no callback is set, nothing changes.
     */
    @Click(R.id.tv_send)
    void onSendClick() {
        if (sendCallback != null) {
            sendCallback.send(selectedPhotos);
            selectedPhotos.clear();
            photoAdapter.notifyDataSetChanged();
            sendButton.setEnabled(false);
        }
    }

    /**
     * Removal relies on PhotoEntity equality. The send button stays enabled only while at least
     * one photo remains selected.
     */
    private void removeSelectedPhoto(PhotoEntity photoBean) {
        selectedPhotos.remove(photoBean);
        if (selectedPhotos.isEmpty()) {
            sendButton.setEnabled(false);

        } else {
            sendButton.setEnabled(true);
        }
    }

    /**
     * Implemented by the host activity. onSendClick and onTakePhotoResult pass selectedPhotos
     * itself and clear it right after the call, so an implementation must copy the list if it
     * needs it later.
     */
    public interface SendCallback {
        void send(List<PhotoEntity> pictures);
    }

    /**
     * Holds a reference to the list it is given rather than a copy. Each row is a PhotoItemView2,
     * and its image and checkbox are found by id at bind time.
     */
    private class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        private ArrayList<PhotoEntity> photos;

        public PhotoAdapter(ArrayList<PhotoEntity> list) {
            photos = list;
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PhotoItemView2 photoItemView = new PhotoItemView2(getActivity());
            return new PhotoViewHolder(photoItemView);
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, final int position) {
            View v = holder.itemView;
            final YzImageView imageView = (YzImageView) v.findViewById(R.id.iv_recent);
            ImageView checkbox = (ImageView) v.findViewById(R.id.iv_checkbox);
            checkbox.setSelected(selectedPhotos.contains(photos.get(position)));
            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.logWarn("点击事件");
                    boolean isSelected = v.isSelected();
                    if (isSelected) {
                        removeSelectedPhoto(photos.get(position));
                    } else {
                        addSelectedPhoto(photos.get(position));
                    }
                    // The checkbox follows selectedPhotos, so a refused add at the limit stays
                    // unticked.
                    v.setSelected(selectedPhotos.contains(photos.get(position)));
                    Logger.logWarn("view is selected:" + v.isSelected());
                }
            });
            // Tapping the image opens the preview with the current selection, the full list, the
            // tapped position and a limit of six, under request code 11. The result returns
            // through onChoosePhotosResult.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PreviewPhotoBean previewPhotoBean = new PreviewPhotoBean(selectedPhotos,
                            photos, 2, position, "最多只能选择6张照片", 6);
                    PreviewPhotoActivity_.intent(ChatSendPicFragment.this).previewPhotoBean(previewPhotoBean).startForResult(11);
                }
            });
            loadImage(imageView, "file://" + photos.get(position).getOriginalPath());
        }

        /**
         * The white placeholder hides a recycled view's previous image. The target stored in the
         * view's tag is cleared first, so a slow load started for an earlier position cannot
         * overwrite this one. The new target is then saved under the same tag, since into()
         * returns it.
         */
        private void loadImage(final YzImageView imageView, String url) {
            imageView.setImageDrawable(new ColorDrawable(Color.WHITE));
            Object previousTarget = imageView.getTag(R.id.iv_recent);
            if (previousTarget instanceof SimpleTarget) {
                Glide.clear((SimpleTarget<?>) previousTarget);
            }
            imageView.setTag(R.id.iv_recent, Glide.with(ChatSendPicFragment.this)
                    .load(url)
                    .into(new SimpleTarget<GlideDrawable>(300, 300) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            Logger.logWarn("图片的真是长宽 ： " + resource.getIntrinsicHeight() + "  " + resource.getIntrinsicWidth());
                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            layoutParams.height = itemHeight;
                            // The width keeps the image's aspect ratio at itemHeight and is then
                            // clamped. With itemHeight 710, a 4:3 image gives 710*4/3 = 946 and
                            // stays unchanged, while an 8:1 panorama gives 5680 and is clamped to
                            // 1262. Multiplying before dividing keeps the integer result from
                            // losing precision.
                            int scaledWidth = itemHeight * resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
                            if (scaledWidth < minWidth) {
                                scaledWidth = minWidth;
                            } else if (scaledWidth > maxWidth) {
                                scaledWidth = maxWidth;
                            }
                            layoutParams.width = scaledWidth;
                            Logger.logWarn("width:" + scaledWidth);
                            Logger.logWarn("height:" + itemHeight);
                            imageView.setLayoutParams(layoutParams);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                            }
                            Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                            Logger.logWarn("转成bitmap的宽高：" + bitmap.getWidth() + "  " + bitmap.getHeight());
                            imageView.setImageBitmap(bitmap);
                        }
                    }));
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        protected class PhotoViewHolder extends RecyclerView.ViewHolder {
            public PhotoViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Static handler that keeps a strong reference to the fragment. Only LOAD_DATA_MSG_NUM is ever
     * posted, but handleMessage reloads for any message.
     */
    private static class RefreshHandler extends Handler {
        private static final int LOAD_DATA_MSG_NUM = 1;
        private ChatSendPicFragment fragment;

        public RefreshHandler(ChatSendPicFragment chatSendPicFragment) {
            this.fragment = chatSendPicFragment;
        }

        @Override
        public void handleMessage(Message msg) {
            // Rebuilds the list and a new adapter. selectedPhotos is kept, so ticks are restored
            // by the contains check during binding.
            fragment.loadPhotos();
            fragment.initRecyclerView();
        }
    }


}
