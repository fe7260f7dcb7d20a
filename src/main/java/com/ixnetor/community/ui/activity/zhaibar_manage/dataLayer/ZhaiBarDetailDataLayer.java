/*
 * Runs the network and image work for one bar's detail screen and reports the outcome back to the
 * ZhaiBarDetail passed to the constructor. Each request method builds an anonymous callback, hands
 * it to HttpUtils, and on a success code calls the matching screen method; otherwise it shows a
 * toast. The blur path is different: an image-pipeline postprocessor starts a worker thread to
 * blur the decoded bitmap and posts the result through mHandler. The screen reference and the
 * handler are the only shared state.
 */
package com.ixnetor.community.ui.activity.zhaibar_manage.dataLayer;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.Postprocessor;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.entity.zhaibar.ZhaiBarInfoEntity;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzNetCacheRequestCallback;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.activity.ZhaiBarDetail;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.ImageUtil;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.YzToastUtils;

public class ZhaiBarDetailDataLayer {
    
    /**
     * Receives every result. It is also passed to Toast.makeText as the Context, so ZhaiBarDetail
     * must be a Context subclass.
     */
    private ZhaiBarDetail       mZhaiBarDetail;
    
    private final int           BLUR_PROCCESS_BITMAP = 1;                                      // 高斯模糊
    
    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that constructs this object. The blurred bitmap reaches blurProcessImgSuccess on that
     * thread, not on the worker thread.
     */
    private Handler             mHandler             = new Handler() {
                                                         public void handleMessage(android.os.Message msg) {
                                                             super.handleMessage(msg);
                                                             
                                                             switch (msg.what) {
                                                                 case BLUR_PROCCESS_BITMAP:
                                                                     // The worker in showBlurImage puts the blurred copy
                                                                     // in obj; it is passed on as is.
                                                                     Bitmap gaussianBitmap = (Bitmap) msg.obj;
                                                                     mZhaiBarDetail.blurProcessImgSuccess(gaussianBitmap);
                                                                     break;
                                                                     
                                                                 default:
                                                                     break;
                                                             }
                                                         };
                                                     };
    
    public ZhaiBarDetailDataLayer(ZhaiBarDetail zhaiBarDetail) {
        mZhaiBarDetail = zhaiBarDetail;
    }
    
    /**
     * 请求某个宅吧信息
     * 
     * @param barId
     */
    public void getBarInfoData(int barId) {
        YzNetCacheRequestCallback<ZhaiBarInfoEntity> zhaiBarInfoCallback = new YzNetCacheRequestCallback<ZhaiBarInfoEntity>() {
            @Override
            public void onRequestAndCacheFinish(ZhaiBarInfoEntity t) {
                // An entity arrives here whether or not the server accepted the request. Only
                // httpRequestSuccess sends it to the screen; otherwise the entity shows its own
                // error toast.
                if (t.httpRequestSuccess()) {
                    mZhaiBarDetail.getBarInfoSuccess(t);
                    
                } else {
                    t.toastDetail();
                }
            }
            
            @Override
            public void mainThreadOnFail() {
                // Reached when no usable response came back, so there is no entity to describe the
                // error.
                Toast.makeText(mZhaiBarDetail, "获取吧信息失败!!!", Toast.LENGTH_SHORT).show();
            }
            
        };
        HttpUtils.getBarInfo(barId, zhaiBarInfoCallback);
    }
    
    /**
     * 开关申请
     * 
     * @param flag 1是打开，否则关闭
     */
    public void switchApplySwitch(int zhaiBarID, final int flag) {
        YzUiThreadRequestCallBack<BaseBean> callBack = new YzUiThreadRequestCallBack<BaseBean>() {
            
            @Override
            public void mainThreadOnSuccess(BaseBean result) {
                // The screen switch changes only after the server answers with code 1. Then flag 1
                // means on and any other flag, for example 0, means off.
                if (1 == result.getCode()) {
                    if (1 == flag) {
                        mZhaiBarDetail.switchApply(true);
                    } else {
                        mZhaiBarDetail.switchApply(false);
                    }
                    
                } else {
                    // On a rejected code, the screen is not called, so its switch state stays as
                    // it was before the request.
                    Toast.makeText(mZhaiBarDetail, "开关失败!!!", Toast.LENGTH_SHORT).show();
                }
                
            }
            
            @Override
            public void mainThreadOnFail() {
                Toast.makeText(mZhaiBarDetail, "开关失败!!!", Toast.LENGTH_SHORT).show();
            }
        };
        // The flag goes to the server unchanged; the server decides what values other than 1 mean.
        HttpUtils.setApplySwitch(zhaiBarID, flag, callBack);
    }
    
    /**
     * 开关新人模式
     * 
     * @param flag 1是打开，否则关闭
     */
    public void switchNewerModelSwitch(int zhaiBarID, final int flag) {
        YzUiThreadRequestCallBack<BaseBean> callBack = new YzUiThreadRequestCallBack<BaseBean>() {
            
            @Override
            public void mainThreadOnSuccess(BaseBean result) {
                // Same pattern as the apply switch, but success is tested against
                // BaseBean.CODE_SUCCESS instead of the literal 1.
                if (BaseBean.CODE_SUCCESS == result.getCode()) {
                    if (1 == flag) {
                        mZhaiBarDetail.switchNewUser(true);
                    } else {
                        mZhaiBarDetail.switchNewUser(false);
                    }
                    
                } else {
                    Toast.makeText(mZhaiBarDetail, "开关失败!!!", Toast.LENGTH_SHORT).show();
                }
                
            }
            
            @Override
            public void mainThreadOnFail() {
                Toast.makeText(mZhaiBarDetail, "开关失败!!!", Toast.LENGTH_SHORT).show();
            }
        };
        HttpUtils.controlNewUser(zhaiBarID, flag, callBack);
    }
    
    /**
     * Reports the avatar change only by toast. No screen method is called, so the screen must
     * refresh its own image if needed.
     */
    public void updateBarFaceImag(int barId, String barIconPath) {
        YzUiThreadRequestCallBack<BaseBean> callBack = new YzUiThreadRequestCallBack<BaseBean>() {
            
            @Override
            public void mainThreadOnSuccess(BaseBean t) {
                if (t.httpRequestSuccess()) {
                    Toast.makeText(mZhaiBarDetail, "修改头像成功!!!", Toast.LENGTH_SHORT).show();
                } else {
                    t.toastDetail();
                }
            }
            
            @Override
            public void mainThreadOnFail() {
                Toast.makeText(mZhaiBarDetail, "修改头像失败!!!", Toast.LENGTH_SHORT).show();
            }
        };
        HttpUtils.modifyBarFace(barId, barIconPath, callBack);
    }
    
    /**
     * 显示高斯模糊处理图片
     * 
     * @param uri
     * @param iv
     */
    public void showBlurImage(Uri uri, YzImageView iv, int width, int height) {
        // The postprocessor runs when the pipeline has decoded the image for iv. It only copies
        // the bitmap out for blurring.
        Postprocessor postprocessor1 = new BasePostprocessor() {
            @Override
            public String getName() {
                return super.getName();
            }
            
            // The bitmap is not changed here, so iv shows the image as decoded; the blurred copy
            // goes to the screen on its own path.
            @Override
            public void process(final Bitmap bitmap) {
                Runnable task = new Runnable() {
                    public void run() {
                        try {
                            // Blurring runs on a new thread per call, so the pipeline thread does
                            // not wait for it.
                            Bitmap newBmp = ImageUtil.getBlurBitmap(bitmap);
                            Message msg = Message.obtain();
                            msg.what = BLUR_PROCCESS_BITMAP;
                            msg.obj = newBmp;
                            // Passes the result to mHandler's thread, because the screen callback
                            // must not run on this worker thread.
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                            // On an exception, nothing is posted, so the screen never receives
                            // blurProcessImgSuccess for this image.
                            LogUtils.debug("postprocessor---error:" + e.getMessage());
                        }
                    }
                };
                new Thread(task).start();
            }
            
        };
        // width and height are passed through to the loader, which sizes the request with them.
        ImageLoaderHelper.showImagByListener(uri, iv, postprocessor1, width, height);
    }
    
    /**
     * 退出吧
     */
    public void exitBar() {
        // No bar id is sent, so the request must identify the bar some other way.
        YzUiThreadRequestCallBack<BaseBean> callBack = new YzUiThreadRequestCallBack<BaseBean>() {
            
            @Override
            public void mainThreadOnSuccess(BaseBean t) {
                if (t.httpRequestSuccess()) {
                    // The screen is told before the toast is shown, so any finish or navigation it
                    // does starts first.
                    mZhaiBarDetail.exitBarSuccess();
                    YzToastUtils.show("退出寨吧成功!!!");
                } else {
                    t.toastDetail();
                }
            }
            
            @Override
            public void mainThreadOnFail() {
                YzToastUtils.show("退出寨吧操作失败!!!");
            }
        };
        HttpUtils.exitBar(callBack);
    }
}
