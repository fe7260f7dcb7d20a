/*
 * Lets the user write a mood text, pick one mood icon from a row, and publish both; on success it
 * returns them to the caller and closes. After the views are bound, the current text comes from an
 * extra and the soft keyboard is forced open. The icon row is built from cached mood data, or from
 * a fetch when nothing is cached. Clicking an icon sets mMoodId and redraws every icon, and the
 * publish button sends mMoodId with the trimmed text. A nested listener infers keyboard show and
 * hide from changes in the window's visible height. When the keyboard shows, the activity pans,
 * lifts the mood panel and places the shared Cocos2dx view behind the other children.
 */
package com.ixnetor.community.ui.activity.zone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.entity.netbean.MoodHotData;
import com.ixnetor.community.helper.HotDataUpdateHelper;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.zone.ZoneEidtEmotionRootLayout;
import com.ixnetor.community.utils.LogUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

@EActivity(R.layout.activity_edit_zone_emotion)
public class EditZoneOEmotionAct extends BaseActivity implements ZoneEidtEmotionRootLayout.BackKeyListener, View.OnClickListener {
    
    public static final int REQUEST_CODE_EDIT_EMOTION = 0x12;
    /**
     * The result code set only after a successful publish, with extras "mid" and "mood"; other
     * exits leave the default result.
     */
    public static final int RESULT_CODE_EDIT_EMOTION  = 0x13;
    
    @ViewById(R.id.edit_emotion_root_view)
    protected ZoneEidtEmotionRootLayout mRootView;
    @ViewById(R.id.zone_emotion_icon_layout)
    protected LinearLayout              mEmotionIconLayout;
    @ViewById(R.id.emotion_input_et)
    protected EditText                  mEmotionInputEt;
    @ViewById(R.id.emotion_layout)
    protected LinearLayout              mEmotionLayout;
    /**
     * Must be supplied by the starting intent; initView calls length() on it to place the cursor.
     */
    @Extra
    protected String                    mEmotionContent;
    @ViewById(R.id.emotion_publish)
    protected Button                    mPublishBtn;
    /**
     * An index into the mood data list, not a server id. It starts as the extra (default 0),
     * changes on each icon click, and is sent as mid.
     */
    @Extra
    protected int                       mMoodId              = 0;
    
    /**
     * Set the first time the keyboard is seen to open; it holds the shared singleton surface view.
     */
    private Cocos2dxGLSurfaceView       mCocosSurfaceView;
    private final int                   EMOTION_ICON         = 1;
    
    /**
     * Infers the soft keyboard's state from changes in the height of the window's visible frame,
     * seen from the decor view's global layout events.
     */
    public static class SoftKeyBoardListener {
        
        public interface OnSoftKeyBoardChangeListener {
            
            void keyBoardShow(int height);
            
            void keyBoardHide(int height);
        }
        
        /**
         * The last visible height taken as the baseline; 0 means no layout has been measured yet.
         */
        int                             rootViewVisibleHeight;

        private View                    rootView;

        private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

        /**
         * Private, so a listener can only be attached through setListener.
         */
        private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
            this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
        }

        public SoftKeyBoardListener(Activity activity) {
            rootView = activity.getWindow().getDecorView();
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    // 获取当前界面可视部分
                    rootView.getWindowVisibleDisplayFrame(r);
                    
                    
                    int visibleHeight = r.height();
                    
                    // The first layout only records the baseline and reports nothing.
                    if (rootViewVisibleHeight == 0) {
                        rootViewVisibleHeight = visibleHeight;
                        return;
                    }
                    // 根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没变化
                    if (rootViewVisibleHeight == visibleHeight) {
                        return;
                    }
                    
                    // 根视图显示高度变小,键盘显示
                    if (rootViewVisibleHeight - visibleHeight > 200) {
                        if (onSoftKeyBoardChangeListener != null) {
                            onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                        }
                        // The baseline moves only after a change larger than 200 px, so smaller
                        // resizes are measured against the old value next time.
                        rootViewVisibleHeight = visibleHeight;
                        return;
                    }

                    // 根视图显示高度变大，键盘隐藏
                    if (visibleHeight - rootViewVisibleHeight > 200) {
                        if (onSoftKeyBoardChangeListener != null) {
                            onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                        }
                        rootViewVisibleHeight = visibleHeight;
                        return;
                    }
                }
            });
        }

        /**
         * The instance is not returned. It stays alive through the layout listener it registered
         * on the decor view.
         */
        public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
            SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
            softKeyBoardListener.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
        }
    }
    
    @AfterViews
    protected void createView() {
        initView();
    }
    
    /**
     * Order matters. The icon row is built before the keyboard watcher is installed, and the
     * prefilled text is set last so the cursor can go to its end.
     */
    private void initView() {
        mPublishBtn.setOnClickListener(this);
        getEmotionData();
        // 弹起输入法
        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the keyboard to open even though the text field has not been touched.
        m.showSoftInput(mEmotionInputEt, InputMethodManager.SHOW_FORCED);
        
        mRootView.setBackKeyListener(this);
        settingSoftKeyBoard();
        
        mEmotionInputEt.setText(mEmotionContent);
        mEmotionInputEt.setSelection(mEmotionContent.length());
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is requested again each time the activity comes back to the foreground.
        InputMethodManager m = (InputMethodManager) mEmotionInputEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        m.showSoftInput(mEmotionInputEt, InputMethodManager.SHOW_FORCED);
        
    }
    
    /**
     * The Cocos2dx view is a shared singleton. It is detached from any current parent first,
     * because a View with a parent cannot be added to another ViewGroup.
     */
    private Cocos2dxGLSurfaceView getCocos2dxSurfaceView() {
        Cocos2dxGLSurfaceView surfaceView = Cocos2dxGLSurfaceView.getInstance();
        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(surfaceView);
        }
        surfaceView.setVisibility(View.VISIBLE);
        return surfaceView;
    }
    
    private void getEmotionData() {
        // Cached hot data is used when present; otherwise the row is built only after the helper's
        // fetch succeeds.
        MoodHotData moodHotData = HotDataUpdateHelper.getInstance().getMoodHotData();
        if (moodHotData == null) {
            
            HotDataUpdateHelper.HotDataCallback callback = new HotDataUpdateHelper.HotDataCallback() {
                
                @Override
                public void success(HotDataUpdateHelper hotDataUpdateHelper) {
                    MoodHotData moodHotData = hotDataUpdateHelper.getMoodHotData();
                    List<MoodHotData.DataEntity> emotionDataList = moodHotData.data;
                    initEmotionIconView(emotionDataList);
                    
                }
                
                @Override
                public void fail() {
                    // On fetch failure the row stays empty, but the text can still be published
                    // with the current mMoodId.
                    Toast.makeText(context, "数据获取失败!", Toast.LENGTH_SHORT).show();
                }
            };
            HotDataUpdateHelper.getInstance().updateMoodHotData(callback);
        } else {
            List<MoodHotData.DataEntity> emotionDataList = moodHotData.data;
            initEmotionIconView(emotionDataList);
        }
        
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Logs every key event, then dispatches it as usual.
        LogUtils.debug("*******afadfafadsfafa*******");
        return super.dispatchKeyEvent(event);
    }
    
    /**
     * Builds one icon per list entry. The selected index gets the reskey image and the rest get
     * darkreskey. For example, with five moods and mMoodId 2, icon 2 is bright and icons 0, 1, 3
     * and 4 are dark.
     */
    public void initEmotionIconView(final List<MoodHotData.DataEntity> emotionDataList) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.zone_emotion_icon_size), (int) getResources()
                .getDimension(R.dimen.zone_emotion_icon_size));
        params.setMargins(10, 0, 0, 0);
        for (int i = 0; i < emotionDataList.size(); i++) {
            // Inflated without a parent, so the shared params given to addView set the size and
            // the 10 px left margin.
            YzImageView imageView = (YzImageView) LayoutInflater.from(context).inflate(R.layout.zone_emotion_icon_layout, null, false);
            String iconUrl;
            if (i == mMoodId) {
                iconUrl = emotionDataList.get(i).reskey;
            } else {
                iconUrl = emotionDataList.get(i).darkreskey;
            }
            ImageLoaderHelper.loadImageView(imageView, "http://down.example/comm" + iconUrl);
            mEmotionIconLayout.addView(imageView, params);
            // The loop index is copied into a final variable so each click handler keeps its own
            // position.
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // The click handler reloads every child by position. This relies on the layout
                    // holding only these icons, in the same order as emotionDataList.
                    mMoodId = index;
                    int count = mEmotionIconLayout.getChildCount();
                    for (int i = 0; i < count; i++) {
                        YzImageView iconView = (YzImageView) mEmotionIconLayout.getChildAt(i);
                        if (i == index) {
                            ImageLoaderHelper.loadImageView(iconView, "http://down.example/comm" + emotionDataList.get(i).reskey);
                        } else {
                            ImageLoaderHelper.loadImageView(iconView, "http://down.example/comm" + emotionDataList.get(i).darkreskey);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void backKeyListener() {
        // Called by the root layout's back key hook. It closes without setting a result, so the
        // caller gets the activity's default result.
        finish();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.emotion_publish:
                // The text is trimmed first, so text that is only whitespace fails the empty check
                // in publishMood.
                String moodContent = mEmotionInputEt.getText().toString().trim();
                publishMood(mMoodId, moodContent);
                break;
            
            default:
                break;
        }
    }
    
    private void publishMood(final int mid, final String moodCotent) {
        // Rejects empty text on the client before any request is sent.
        if (moodCotent == null || "".equals(moodCotent)) {
            Toast.makeText(context, "心情描述不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        
        YzUiThreadRequestCallBack<BaseBean> callBack = new YzUiThreadRequestCallBack<BaseBean>() {
            
            @Override
            public void mainThreadOnSuccess(BaseBean result) {
                if (result.httpRequestSuccess()) {
                    Toast.makeText(context, "发布心情成功!", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("mid", mid);
                    intent.putExtra("mood", moodCotent);
                    // The extras carry exactly the index and text that were sent, so the caller
                    // can update its view without another request.
                    setResult(RESULT_CODE_EDIT_EMOTION, intent);
                    finish();
                } else {
                    // On a rejected code the screen stays open with the text kept, so the user can
                    // try again.
                    result.toastDetail();
                }
            }
            
            @Override
            public void mainThreadOnFail() {
                Toast.makeText(context, "发布心情失败!", Toast.LENGTH_SHORT).show();
            }
        };
        HttpUtils.zonePublishEmotion(mid, moodCotent, callBack);
    }
    
    private void settingSoftKeyBoard() {
        
        SoftKeyBoardListener.setListener(EditZoneOEmotionAct.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            
            @Override
            public void keyBoardShow(int keyBoardHeight) {
                // While the keyboard is up, the window pans instead of resizing, so the later
                // height readings keep tracking the keyboard.
                EditZoneOEmotionAct.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mEmotionLayout.getLayoutParams();
                // The bottom margin equals the reported keyboard height, so the mood panel sits
                // just above the keyboard.
                params.setMargins(0, 0, 0, keyBoardHeight);
                LogUtils.debug("*********keyBoardHeight******* = " + keyBoardHeight);
                mCocosSurfaceView = getCocos2dxSurfaceView();
                // Index 0 puts the surface view first among the root's children, so it is drawn
                // beneath the others.
                mRootView.addView(mCocosSurfaceView, 0);
                
                
            }
            
            @Override
            public void keyBoardHide(int keyBoardHeight) {
                
            }
        });
    }
}
