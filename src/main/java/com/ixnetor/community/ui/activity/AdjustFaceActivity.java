/*
 * Lets the user position a photo under a role's head and body images, then uploads the composed
 * result as a face. Entry is through the static startActivity, whose scale and offset extras are
 * read by initExtra and applied by displayAdjust. initData decodes the body and head from the
 * image cache and the photo from the temp picture dir on a background thread. It then hands them
 * to AdjustRoleFaceView on the UI thread, or offers a retry dialog. The title bar's right action
 * saves the view's composed bitmap to a temp file and uploads it, and the upload listener closes
 * screens according to TempGlobal.portraitFrom.
 */
package com.ixnetor.community.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.entity.yzbean.TempGlobal;
import com.ixnetor.community.helper.UploadFaceHelper;
import com.ixnetor.community.ui.dialog.CustomDialog;
import com.ixnetor.community.ui.view.AdjustRoleFaceView;
import com.ixnetor.community.ui.view.ButtonLoadingDialog;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.FileDirManager;
import com.ixnetor.community.utils.ImageUtil;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.YzToastUtils;

public class AdjustFaceActivity extends BaseFragmentActivity {

    private AdjustRoleFaceView  adjust_view;
    private CustomDialog        dialog;

    /**
     * Built once when the activity object is created, from whatever TempGlobal holds at that
     * moment.
     */
    private String              roleHeadUrl       = TempGlobal.downUrl + TempGlobal.roleHead;
    private String              roleBodyUrl       = TempGlobal.downUrl + TempGlobal.roleBody;

    private Bitmap              roleBody;
    private Bitmap              roleHead;
    private Bitmap              photo;

    private float               scaleTotal;
    private float               postX;
    private float               postY;

    private YZTitleBar          yzTitleBar;

    /**
     * Gates the send action; set true only after all three bitmaps loaded and the view was given
     * them.
     */
    private boolean             isFinishLoadBitmap = false;

    private UploadFaceHelper.UploadListener      listener           = new UploadFaceHelper.UploadListener() {

        @Override
        public void success() {
            dismissBtnDialog();
            // portraitFrom 0 closes all activities and restarts at the guide page, while 1 only
            // finishes the screens recorded in TempGlobal.tempActivates, which include this one;
            // any other value just removes the loading state.
            if (TempGlobal.portraitFrom == 0) {
                YzApplication.activityStacks.remove(this);
                finishAll();
                Intent intent = new Intent(context, ActGuidePage.class);
                startActivity(intent);
                finish();
            }
            if (TempGlobal.portraitFrom == 1) {
                for (Activity tempActivate : TempGlobal.tempActivates) {
                    tempActivate.finish();
                }
            }
        }

        @Override
        public void onLoading(long current, long total) {

        }

        @Override
        public void fail() {
            dismissBtnDialog();
            YzToastUtils.show(context, "头像上传失败");
        }
    };

    @Override
    protected int getStatusBarColorResource() {
        return R.color.topbar_color;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adjust_face;
    }

    @Override
    protected void initView() {
        // Recorded so that a successful upload with portraitFrom 1 closes this screen along with
        // the others.
        TempGlobal.tempActivates.add(this);
        adjust_view = (AdjustRoleFaceView) findViewById(R.id.adjust_view);
        yzTitleBar = (YZTitleBar) findViewById(R.id.yzTitleBar);
        // Initialises the universal image loader singleton with a default configuration built from
        // this context.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
    }

    public static void startActivity(Context context, float scaleTotal, float postX, float postY) {
        Intent intent = new Intent(context, AdjustFaceActivity.class);
        intent.putExtra("scaleTotal", scaleTotal);
        intent.putExtra("postX", postX);
        intent.putExtra("postY", postY);
        context.startActivity(intent);
    }

    @Override
    protected void initExtra(Intent intent) {
        // Missing extras give an unscaled photo at offset 0,0.
        scaleTotal = intent.getFloatExtra("scaleTotal", 1.0f);
        postX = intent.getFloatExtra("postX", 0);
        postY = intent.getFloatExtra("postY", 0);
    }

    @Override
    protected void initData() {
        // Decoding runs off the UI thread, and the views are touched only inside runOnUiThread.
        new Thread() {
            public void run() {
                roleBody = ImageUtil.getCacheBitmap(roleBodyUrl);
                roleHead = ImageUtil.getCacheBitmap(roleHeadUrl);
                photo = BitmapFactory.decodeFile(FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_TYPE_PIC_TEMP) + "/" + TempGlobal.uid + ".jpg");
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // All three bitmaps are required; if any is null, the view is not given
                        // the images and sending stays blocked.
                        if (roleBody != null && roleHead != null && photo != null) {
                            adjust_view.initData(roleBody, roleHead, TempGlobal.headX, TempGlobal.headY);
                            adjust_view.displayAdjust(photo, scaleTotal, postX, postY);
                            isFinishLoadBitmap = true;
                        } else {
                            isFinishLoadBitmap = false;
                            dialog = CustomDialogUtils.showSadTwoButtonDialog(context, "载入图片失败", null, "重试", "算了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Retry recycles the head and body, then initData starts a new
                                    // thread that decodes all three again.
                                    recycleBitmap(roleBody);
                                    recycleBitmap(roleHead);
                                    initData();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    public void titleBarClick(int index) {
        switch (index) {
            case YZTitleBar.CLICK_ID_RIGHT:// 发送
                try {
                    // Without loaded bitmaps nothing is saved or uploaded, and the user is asked
                    // to adjust the photo first.
                    if (isFinishLoadBitmap) {
                        showBtnLoading((TextView) yzTitleBar.getRightView(), ButtonLoadingDialog.THEME.WHITE);
                        Bitmap save = adjust_view.getNeedBitmap();
                        // The composed bitmap is written as uid plus photo.jpg in the temp pic
                        // dir, which is the same path passed to upload, so the upload sends this
                        // file and not the source photo named uid.jpg.
                        ImageUtil.saveBitmap2file(Bitmap.CompressFormat.JPEG, save, TempGlobal.uid + "photo.jpg",
                                FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_TYPE_PIC_TEMP));
                        UploadFaceHelper.getInstance().upload(
                                context,
                                TempGlobal.rid,
                                TempGlobal.uid,
                                FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_TYPE_PIC_TEMP) + "/" + TempGlobal.uid + "photo.jpg",
                                listener);
                    } else {
                        YzToastUtils.show(context, "请先调整照片位置");
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                    YzToastUtils.show(context, "上传失败，请重试！");
                    dismissBtnDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three fields go to recycleBitmap, including any that may be null after a failed
        // load.
        recycleBitmap(photo);
        recycleBitmap(roleHead);
        recycleBitmap(roleBody);
    }

}
