/*
 * Edits one zhaibar text field chosen by the modifyType extra: name, welcome text, description or
 * zone mood. initView pre-fills mPreContent, sets the title, the length cap and the layout height
 * for the type, and keeps a live counter in wordCountTv. A right title-bar click sends the trimmed
 * text through the HttpUtils call that matches the type. All calls share one callback. When the
 * returned code is 1, it returns the text under CONTENT with modifyType as the result code and
 * finishes. A name change is also broadcast as a ZhaibarEvent.
 */
package com.ixnetor.community.ui.activity.zhaibar_manage;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.entity.eventbus.ZhaibarEvent;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.StringUtils;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_modify_bar_info)
public class ModifyBarInfo extends BaseActivity {

    @ViewById(R.id.yz_title_bar)
    protected YZTitleBar mYzTitleBar;

    @ViewById(R.id.modify_content_et)
    protected EditText mModifyContentEt;

    @ViewById(R.id.word_count_tv)
    protected TextView wordCountTv;

    @ViewById(R.id.modify_content_layout)
    protected RelativeLayout mModifyContentLayout;

    @AfterViews
    protected void onCreate() {
        initView();
    }

    private void initView() {
        // A null mPreContent shows a hint. Otherwise the text is filled in with the cursor at its
        // end.
        if (mPreContent == null) {
            mModifyContentEt.setHint("请输入内容!!!!");
        } else {
            mModifyContentEt.setText(mPreContent);
            mModifyContentEt.setSelection(mPreContent.length());
        }
        switch (modifyType) {
            case MODIFY_NAME:
                TextView titleView = (TextView) mYzTitleBar.getTitleView();
                titleView.setText(MODIFY_NAME_CONTENT);
                // LengthFilter caps the field at 8 chars for names, and pasted text longer than
                // that is cut.
                mModifyContentEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(NAME_WORD_COUNT_MAX) });
                break;
            case MODIFY_WELCOME:
                titleView = (TextView) mYzTitleBar.getTitleView();
                titleView.setText(MODIFY_WELCOME_CONTENT);
                mModifyContentEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(WELCOME_WORD_COUNT_MAX) });
                break;
            case MODIFY_BAR_DES:
                titleView = (TextView) mYzTitleBar.getTitleView();
                titleView.setText(MODIFY_BAR_DES_CONTENT);
                // The content layout's params are cast to LinearLayout.LayoutParams, and the
                // description types get a taller box from a dimension resource.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mModifyContentLayout.getLayoutParams();
                params.height = (int) getResources().getDimension(R.dimen.modify_bar_des_item_height);
                mModifyContentEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(BAR_DES__COUNT_MAX) });
                break;
            case MODIFY_ZONE_EMOTION_DES:
                titleView = (TextView) mYzTitleBar.getTitleView();
                titleView.setText(MODIFY_ZONE_EMOTION_CONTENT);
                params = (LinearLayout.LayoutParams) mModifyContentLayout.getLayoutParams();
                params.height = (int) getResources().getDimension(R.dimen.modify_bar_des_item_height);
                mModifyContentEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(ZONE_EMOTION_DES__COUNT_MAX) });
                break;
        }
        // The counter starts from the length of the pre-filled text. Example: "abc" with
        // MODIFY_NAME shows "3/8".
        setWordStatistics(wordCountTv, mPreContent == null ? 0 : mPreContent.length());
        mModifyContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 字数统计
                setWordStatistics(wordCountTv, mModifyContentEt.getText().toString().length());
            }
        });
    }

    /**
     * Only the name, welcome and description types write a counter; for other types the text view
     * is left unchanged.
     */
    private void setWordStatistics(TextView wordCountTv, int count) {
        switch (modifyType) {
            case MODIFY_NAME:
                wordCountTv.setText(count + "/" + NAME_WORD_COUNT_MAX);
                break;
            case MODIFY_WELCOME:
                wordCountTv.setText(count + "/" + WELCOME_WORD_COUNT_MAX);
                break;
            case MODIFY_BAR_DES:
                wordCountTv.setText(count + "/" + BAR_DES__COUNT_MAX);
                break;
        }
    }

    @Override
    public void titleBarClick(int position) {
        super.titleBarClick(position);
        switch (position) {
            case YZTitleBar.CLICK_ID_RIGHT:
                // The text is trimmed first, so whitespace-only input counts as empty and
                // modifyContent drops it without a message.
                String content = mModifyContentEt.getText().toString().trim();
                modifyContent(content);
                break;
        }
    }

    private void modifyContent(String content) {
        if (StringUtils.isEmpty(content)) {
            return;
        }
        // Saved so the shared callback can return exactly what was sent.
        mCurrentContent = content;
        // Only types 1 to 3 send a request; other values send nothing.
        switch (modifyType) {
            case MODIFY_NAME:
                HttpUtils.modifyBarName(barId, content, callBack);
                break;
            case MODIFY_WELCOME:
                HttpUtils.modifyBarWelCome(barId, content, callBack);
                break;
            case MODIFY_BAR_DES:
                HttpUtils.modifyBarDes(barId, content, callBack);
                break;
        }
    }

    /**
     * One callback serves all three modify requests, so it uses modifyType and mCurrentContent to
     * know what was changed.
     */
    YzUiThreadRequestCallBack<BaseBean> callBack = new YzUiThreadRequestCallBack<BaseBean>() {

        @Override
        public void mainThreadOnSuccess(BaseBean result) {
            // Success is judged by getCode() equal to 1; any other code shows the failure toast
            // and keeps the screen open.
            if (1 == result.getCode()) {
                Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra(CONTENT, mCurrentContent);
                // The result code carries modifyType, so the caller can tell from resultCode which
                // field the CONTENT text belongs to.
                setResult(modifyType, intent);
                if (MODIFY_NAME == modifyType) {
                    // Only name changes are posted on EventBus, with the new name as payload.
                    ZhaibarEvent zhaibarEvent = new ZhaibarEvent(ZhaibarEvent.EVENT_TYPE_MODIFY_ZHAIBAR_NAME, mCurrentContent);
                    EventBus.getDefault().post(zhaibarEvent);
                }
                finish();
            } else {
                Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void mainThreadOnFail() {
            Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Chooses the title, length cap, counter format and request used for the whole screen.
     */
    @Extra
    protected int modifyType;
    private final String MODIFY_NAME_CONTENT = "修改寨吧名称";
    private final String MODIFY_WELCOME_CONTENT = "修改欢迎词";
    private final String MODIFY_BAR_DES_CONTENT = "修改介绍";
    private final String MODIFY_ZONE_EMOTION_CONTENT = "修改空间心情";
    /**
     * Intent key for the saved text in the result.
     */
    public static final String CONTENT = "content";
    /**
     * Values 1 to 4 are both the modifyType inputs and the result codes passed to setResult.
     */
    public static final int MODIFY_NAME = 1;
    public static final int MODIFY_WELCOME = 2;
    public static final int MODIFY_BAR_DES = 3;
    public static final int MODIFY_ZONE_EMOTION_DES = 4;
    /**
     * Caps are counted in chars, matching LengthFilter and the String.length used by the counter.
     */
    private final int NAME_WORD_COUNT_MAX = 8;
    private final int WELCOME_WORD_COUNT_MAX = 16;
    private final int BAR_DES__COUNT_MAX = 60;
    private final int ZONE_EMOTION_DES__COUNT_MAX = 40;

    @Extra
    protected String mPreContent;

    @Extra
    protected int barId;

    private String mCurrentContent;

    @Extra
    protected int emotionID;
}
