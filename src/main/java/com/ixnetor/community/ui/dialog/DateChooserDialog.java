/*
 * Shows a date picker anchored to the bottom of the screen, built from three wheels, and saves the
 * chosen date on the server as the user's birthday. Callers build it with create, may preset a
 * date with setDate before showing it, and may register an OnChangedListener. Confirm reads the
 * session user and sends its existing address and nickname with the picked date string. On a
 * success code the callback writes birthday, constellation and age back to that user, saves it and
 * notifies the listener.
 */
package com.ixnetor.community.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.ixnetor.community.R;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.entity.EditInfoBean;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.helper.DatePickerHelper;
import com.ixnetor.community.ui.view.LayoutDialog;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;

import kankan.wheel.widget.WheelView;

public class DateChooserDialog extends LayoutDialog implements View.OnClickListener {
    private Button cancelButton;
    private Button confirmButton;

    private DatePickerHelper dateHelper;
    /**
     * Preset date; a zero in any part means onCreate applies no preset.
     */
    private int year, month, day;

    private OnChangedListener listener;
    private SaveBirthCallback saveCallback;
    /**
     * The session user is captured at confirm time and later updated by the callback, so both work
     * on the same object.
     */
    private SyncMeResp.UserEntity user;

    /**
     * Sizes the dialog to the full screen width and stores the context in the base class field,
     * where onCreate reads it to build the picker helper.
     */
    public static DateChooserDialog create(Context context) {
        DateChooserDialog dialog = new DateChooserDialog(context, R.layout.layout_date_chooser);
        dialog.context = context;
        dialog.setWidth(ScreenUtils.getScreenWidth(context));

        return dialog;
    }

    public DateChooserDialog(Context context, int layoutId) {
        super(layoutId, context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getContentView();

        // The helper is created only once per instance; init and the preset still run each time
        // onCreate runs.
        if (dateHelper == null) {
            WheelView wvYear = (WheelView) contentView.findViewById(R.id.wv_year);
            WheelView wvMonth = (WheelView) contentView.findViewById(R.id.wv_month);
            WheelView wvDay = (WheelView) contentView.findViewById(R.id.wv_day);
            wvYear.setVisibleItems(7);
            wvMonth.setVisibleItems(7);
            wvDay.setVisibleItems(7);
            dateHelper = DatePickerHelper.newInstance(context, wvYear, wvMonth, wvDay);
        }
        dateHelper.init();
        // All three parts must be non-zero. For example, setDate(1995, 0, 12) leaves the wheels at
        // whatever init selects.
        if (year != 0 && month != 0 && day != 0) {
            dateHelper.setDate(year, month, day);
        }

        cancelButton = (Button) contentView.findViewById(R.id.bt_cancel);
        confirmButton = (Button) contentView.findViewById(R.id.bt_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setWindowAnimations(R.style.bottom_dialog_anim_style);
        // Changes to the attribute object take effect only once they are written back here.
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            default:
                break;

            case R.id.bt_cancel:
                dismiss();
                break;

            case R.id.bt_confirm:
                if (saveCallback == null) {
                    saveCallback = new SaveBirthCallback();
                }
                user = UserSession.getUser();
                ApiRequests.editUserInfo(user.addr, dateHelper.getDateString(), user
                        .nickname, null, saveCallback);
                break;
        }
    }

    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setListener(OnChangedListener listener) {
        this.listener = listener;
    }

    private class SaveBirthCallback extends MainThreadCallback<EditInfoBean> {

        @Override
        public void onSuccessUi(EditInfoBean response) {
            // Any code other than 1 keeps the dialog open and shows a failure toast so the user
            // can retry.
            if (response.getCode() == 1) {
                // Without a listener the session user is neither updated nor saved, and the dialog
                // only closes.
                if (listener != null) {
                    // The birthday is read again from the picker, so it reflects the wheels at
                    // response time rather than the value that was sent.
                    user.birth = dateHelper.getDateString();
                    user.constellation = response.getUser().getConstellation();
                    user.age = response.getUser().getAge();
                    UserSession.saveUser();
                    listener.onChanged();
                }

                dismiss();
            } else {
                ToastUtil.showToast("生日修改失败，请重试");
            }
        }

        @Override
        public void onFailureUi() {
            ToastUtil.showConnectError();
        }
    }
}
