/*
 * Asks the user to pick a sex before continuing to the nickname screen. Tapping either image marks
 * it selected, deselects the other and stores the choice in TempGlobal.sex. The tap also switches
 * the next button to the enabled colour and state. The title bar's right button then starts
 * NickNameActivity.
 */
package com.ixnetor.community.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.entity.yzbean.TempGlobal;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.LogUtils;

public class ChooseSexActivity extends BaseFragmentActivity {
    private YZTitleBar yzTitleBar;
    private ImageView iv_sex_boy, iv_sex_girl;
    @Override
    protected int getStatusBarColorResource() {
        return R.color.topbar_color;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_sex;
    }
    @Override
    protected void initView() {
        yzTitleBar = (YZTitleBar) findViewById(R.id.yzTitleBar);
        iv_sex_boy = (ImageView) findViewById(R.id.iv_sex_boy);
        iv_sex_girl = (ImageView) findViewById(R.id.iv_sex_girl);
    }
    @Override
    protected void initData() {
        // The next button starts gray until a sex is picked in doClick.
        setNextButtonTextColor(getResources().getColor(R.color.gray5_color));
    }

    @Override
    public void titleBarClick(int position) {
        switch (position) {
            case YZTitleBar.CLICK_ID_RIGHT:
                // The stored TempGlobal.sex is read by later screens; ChoosePortraitActivity picks
                // its default preview from it.
                startActivity(NickNameActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sex_boy: {
                setNextButtonTextColor(getResources().getColor(R.color.text_black_color_enable));
                // Both branches set the same button state, so switching between boy and girl
                // changes only which image is selected and the stored value.
                yzTitleBar.getRightView().setEnabled(true);
                iv_sex_girl.setSelected(false);
                iv_sex_boy.setSelected(true);
                // 1 is stored for boy and 0 for girl; ChoosePortraitActivity maps the value
                // through CommonConstants.Sex.fromInt.
                TempGlobal.sex = 1;
            }
                break;
            case R.id.iv_sex_girl: {
                setNextButtonTextColor(getResources().getColor(R.color.text_black_color_enable));
                yzTitleBar.getRightView().setEnabled(true);
                iv_sex_girl.setSelected(true);
                iv_sex_boy.setSelected(false);
                TempGlobal.sex = 0;
            }
                break;
        }
    }

    @Override
    protected void bindEvent() {

    }
    private void setNextButtonTextColor(int color) {
        // The colour changes only when the right view is a TextView; otherwise the call only logs.
        if (yzTitleBar.getRightView() instanceof TextView) {
            ((TextView) yzTitleBar.getRightView()).setTextColor(color);
        } else {
            LogUtils.e("setNextButtonTextColor---> never used");
        }
    }
}
