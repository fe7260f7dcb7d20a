/*
 * Shows a province and city picker anchored to the bottom of the screen and saves the selection on
 * the server as the user's address. Callers build it with create, may preset a region with
 * setRegion before showing it, and may set an OnChangedListener. Confirm sends the picker's
 * display name together with the session user's existing birthday and nickname. On a success code
 * the callback stores that display name in the session user, saves it and notifies the listener.
 */
package com.ixnetor.community.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.ixnetor.community.helper.RegionPickerController;
import com.ixnetor.community.ui.view.LayoutDialog;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;

import kankan.wheel.widget.WheelView;

public class RegionChooserDialog extends LayoutDialog implements View.OnClickListener {
    private Button cancelButton;
    private Button confirmButton;

    private RegionPickerController regionHelper;
    /**
     * Preset region; both values must be non-null for the wheels to move to it.
     */
    private String province, city;

    private OnChangedListener listener;

    private SaveRegionCallback saveCallback;
    private SyncMeResp.UserEntity user;

    /**
     * The layout id given to the constructor is set again through setLayoutId, and the width is
     * fixed to the screen width.
     */
    public static RegionChooserDialog create(FragmentActivity context) {
        RegionChooserDialog dialog = new RegionChooserDialog(context, R.layout.layout_region_chooser);
        dialog.context = context;
        dialog.setLayoutId(R.layout.layout_region_chooser);
        dialog.setWidth(ScreenUtils.getScreenWidth((Context) context));

        return dialog;
    }

    public RegionChooserDialog(Context context, int layoutId) {
        super(layoutId, context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getContentView();

        // The helper is built once per dialog instance; setUp and any preset are applied again
        // each time onCreate runs.
        if (regionHelper == null) {
            WheelView wvProvince = (WheelView) contentView.findViewById(R.id.wv_province);
            WheelView wvCity = (WheelView) contentView.findViewById(R.id.wv_city);
            wvProvince.setVisibleItems(7);
            wvCity.setVisibleItems(7);
            regionHelper = RegionPickerController.create(context, wvProvince, wvCity);
        }
        regionHelper.setUp();
        // A preset with only a province, such as setRegion(p, null), is ignored, and the wheels
        // keep the selection made by setUp.
        if (province != null && city != null) {
            regionHelper.setSelection(province, city);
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
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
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
                    saveCallback = new SaveRegionCallback();
                }
                // The user is captured here so the callback updates the same object whose birthday
                // and nickname were sent.
                user = UserSession.getUser();
                ApiRequests.editUserInfo(regionHelper.getDisplayName(), user.birth,
                        user.nickname, null, saveCallback);
                break;
        }
    }

    public void setRegion(String province, String city) {
        this.province = province;
        this.city = city;
    }

    public void setListener(OnChangedListener listener) {
        this.listener = listener;
    }

    private class SaveRegionCallback extends MainThreadCallback<EditInfoBean> {

        @Override
        public void onSuccessUi(EditInfoBean response) {
            // Any code other than 1 keeps the dialog open and shows a failure toast.
            if (response.getCode() == 1) {
                // The session user is updated and saved only when a listener is set; otherwise the
                // dialog just closes.
                if (listener != null) {
                    // The display name is read again from the picker, so it reflects the wheels at
                    // response time.
                    user.addr = regionHelper.getDisplayName();
                    UserSession.saveUser();
                    listener.onChanged();
                }

                dismiss();
            } else {
                ToastUtil.showToast("地区修改失败，请重试");
            }
        }

        @Override
        public void onFailureUi() {
            ToastUtil.showConnectError();
        }
    }
}
