/*
 * Collects a reason for dissolving a zhaibar and sends the dissolve request. A right title-bar
 * click trims the reason and rejects it when it is empty or when StringUtils.getStringLength gives
 * less than 10. When mBarCount is 1, a two-button confirm dialog must be accepted first; otherwise
 * dissolveBar runs directly. On success the screen posts a ZhaiPageEvent, starts MainActivity_ and
 * finishes; on failure it shows a toast.
 */
package com.ixnetor.community.ui.activity.zhaibar_manage;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.entity.eventbus.ZhaiPageEvent;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.YzToastUtils;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_dssolve_bar)
public class DissolveBarActivity extends BaseActivity {

    @ViewById(R.id.yzTitleBar)
    YZTitleBar yzTitleBar;

    /**
     * Hook after the views are bound; it does no work because everything happens on title-bar
     * clicks.
     */
    @AfterViews
    void onCreate() {

    }

    @ViewById(R.id.dissolve_reason_et)
    EditText mReasonEt;

    /**
     * Id of the bar sent with the dissolve request.
     */
    @Extra
    int ZHAI_BAR_ID;

    /**
     * Only when this equals 1 is the confirm dialog shown before dissolving.
     */
    @Extra
    protected int mBarCount;

    @Override
    public void titleBarClick(int index) {
        // The base handler runs first, then the left and right buttons are handled here.
        super.titleBarClick(index);
        switch (index) {
            case YZTitleBar.CLICK_ID_LEFT:
                finish();
                break;
            case YZTitleBar.CLICK_ID_RIGHT:
                // Declared final because the dialog's confirm listener captures it.
                final String reason = mReasonEt.getText().toString().trim();
                if (StringUtils.isEmpty(reason)) {
                    Toast.makeText(context, "请填写解散原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Length comes from StringUtils.getStringLength, not String.length, and the
                // minimum accepted value is 10.
                if (StringUtils.getStringLength(reason) < 10) {
                    YzToastUtils.show("解散原因不能少于5个字");
                    return;
                }
                if (mBarCount == 1) {
                    View.OnClickListener leftLisenter = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            CustomDialogUtils.dismiss();
                        }
                    };
                    // The dialog is dismissed before the request, so the reason can't be sent
                    // twice from the same dialog.
                    View.OnClickListener rightListener = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            CustomDialogUtils.dismiss();
                            dissolveBar(reason);
                        }
                    };
                    CustomDialogUtils.showTextTwoButtonDialog(this, null, getResources().getString(R.string.dissolve_bar_note), getResources().getString(R.string.cancel),
                            getResources().getString(R.string.confirm), leftLisenter, rightListener, getResources().getColor(R.color.black), getResources()
                                    .getColor(R.color.orange_text_color), -1);
                } else {
                    dissolveBar(reason);
                }
                break;
        }
    }

    private void dissolveBar(String reason) {
        // A loading state is shown on the right title view; both callback outcomes call
        // dismissBtnDialog.
        showBtnLoading((TextView) yzTitleBar.getRightView());
        YzRequestCallBack<BaseBean> callBack = new YzUiThreadRequestCallBack<BaseBean>() {

            @Override
            public void mainThreadOnSuccess(BaseBean result) {
                dismissBtnDialog();
                if (result.httpRequestSuccess()) {
                    YzToastUtils.show("解散寨吧成功!!");
                    // Screens subscribed to ZhaiPageEvent get the personal-info update notice
                    // before the user is sent back to the main screen.
                    EventBus.getDefault().post(new ZhaiPageEvent(ZhaiPageEvent.Notify_Update_Personal_Info_Event));
                    MainActivity_.intent(context).start();
                    finish();
                } else {
                    result.toastDetail();
                }
            }

            @Override
            public void mainThreadOnFail() {
                dismissBtnDialog();
                YzToastUtils.show("解散寨吧失败!!");
            }
        };
        HttpUtils.dissolveBar(ZHAI_BAR_ID, reason, callBack);
    }
}
