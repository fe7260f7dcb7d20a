/*
 * Final registration step where the user enters a nickname and submits it with the registration
 * details already held in TempGlobal. The edit field's watcher caps the nickname length and turns
 * the title bar's right button on only while the text is non-empty. Tapping that button sends one
 * register request and disables the button. The shared callback then either records the new uid
 * and account and moves on to ChoosePortraitActivity, or re-enables the button and shows a message
 * for the returned code.
 */
package com.ixnetor.community.ui.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.constant.CommonConstants;
import com.ixnetor.community.entity.RegisterBean;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.entity.netbean.RegisterRequest;
import com.ixnetor.community.entity.yzbean.TempGlobal;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.view.ButtonLoadingDialog;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.UserTool;
import com.ixnetor.community.utils.YzToastUtils;

import org.apache.http.Header;

public class NickNameActivity extends BaseFragmentActivity {

  private YZTitleBar  yzTitleBar;
  private EditText    edt_nick_name;
  private boolean     isCompleteRegister = false;
  /**
   * A single callback instance serves every submit tap. A code other than 1 is sent to
   * onResultCodeNotBeOne rather than treated as success.
   */
  private YzRequestCallBack<RegisterRequest>     yzRequestCallBack  = new YzRequestCallBack<RegisterRequest>() {
    @Override
    public void onSuccess(RegisterRequest result) {
      if (result.code != 1) {
        onResultCodeNotBeOne(result, result.code, result.msg, context);
        return;
      }
      isCompleteRegister = true;
      // The uid and account are stored before this screen finishes, so the next screen can read
      // them.
      TempGlobal.uid = result.uid;
      UserTool.setAccount(TempGlobal.phone);
      TempGlobal.portraitFrom = 0;
      YzToastUtils.show(context, "注册完成，请选择形象");
      startActivity(ChoosePortraitActivity.class);
      finish();
    }
    
    @Override
    public void onResultCodeNotBeOne(RegisterRequest result, int resultCode, String msg, Context context) {
      // The button is re-enabled first so the user can edit and resubmit whatever the code is.
      // Each listed code gets its own toast, and any other code falls to a generic message.
      yzTitleBar.getRightView().setEnabled(true);
      switch (resultCode) {
        case -9:
          YzToastUtils.show(context, "昵称更新发生错误");
          break;
        case -8:
          YzToastUtils.show(context, "昵称重复");
          break;
        case -7:
          YzToastUtils.show(context, "昵称为空");
          break;
        case -6:
          YzToastUtils.show(context, "不能包含敏感信息");
          break;
        case -4:
          YzToastUtils.show(context, "注册失败");
          break;
        case -3:
          YzToastUtils.show(context, "参数错误");
          break;
        default:
          UiTool.showToast(context, "处理失败");
          break;
      }
    }
    
    @Override
    public void onFail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
      // Transport failures only restore the button and show no message from here.
      yzTitleBar.getRightView().setEnabled(true);
    }
  };
  
  @Override
  protected int getStatusBarColorResource() {
    return R.color.topbar_color;
  }
  
  @Override
  protected int getLayoutId() {
    return R.layout.activity_nick_name;
  }
  
  @Override
  protected void initView() {
    edt_nick_name = (EditText) findViewById(R.id.edt_nick_name);
    yzTitleBar = (YZTitleBar) findViewById(R.id.yzTitleBar);
  }
  
  @Override
  protected void initData() {
    // The button starts disabled because the field is empty until the user types.
    yzTitleBar.getRightView().setEnabled(false);
  }
  
  @Override
  protected void bindEvent() {
    edt_nick_name.addTextChangedListener(new TextWatcher() {
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      
      public void afterTextChanged(Editable s) {
        // The limit is checked with StringUtils.getStringLength, which may count differently from
        // String.length, and the text is cut with the matching helper.
        String limitString = StringUtils.getLimitSubString(s.toString(), CommonConstants.NICKNAME_LENGTH);
        if (StringUtils.getStringLength(s.toString()) > CommonConstants.NICKNAME_LENGTH) {
          // setText fires this watcher again. The second pass sees the shortened text, so it
          // normally skips this branch.
          edt_nick_name.setText(limitString);
          // Keeps the cursor at the end of the shortened text instead of letting it jump back to
          // the start.
          edt_nick_name.setSelection(limitString.length());
        }
        // Uses the text after any truncation, so the button state matches what will actually be
        // sent.
        int length = edt_nick_name.getText().toString().length();
        if (length <= 0)
          yzTitleBar.getRightView().setEnabled(false);
        else yzTitleBar.getRightView().setEnabled(true);
      }
    });
  }
  
  @Override
  public void titleBarClick(int viewID) {
    switch (viewID) {
      case YZTitleBar.CLICK_ID_RIGHT:
        showBtnLoading((TextView) yzTitleBar.getRightView(), ButtonLoadingDialog.THEME.GRAY);
        RegisterBean registerBean = new RegisterBean();
        registerBean.uuid = TempGlobal.uuid;
        registerBean.sex = TempGlobal.sex;
        registerBean.nickName = edt_nick_name.getText().toString();
        registerBean.account = TempGlobal.phone;
        // The nickname is sent as typed, with no trimming, so a name made only of spaces still
        // enables the button and is submitted.
        HttpUtils.requestRegister(registerBean, new String[0], yzRequestCallBack);
        // Disabled after the request starts to block duplicate submits until a callback re-enables
        // it or the screen finishes.
        yzTitleBar.getRightView().setEnabled(false);
        break;
    }
  }
  
  private void setNextButtonTextColor(int color) {
    // The color is applied only when the right view is a TextView. Otherwise it just logs.
    if (yzTitleBar.getRightView() instanceof TextView)((TextView) yzTitleBar.getRightView()).setTextColor(color);
    else LogUtils.e("setNextButtonTextColor---> never used");
  }
}
