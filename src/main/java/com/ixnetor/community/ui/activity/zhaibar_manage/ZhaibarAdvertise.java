/*
 * Screen where a manager types promotional text for a bar. The title bar's right button publishes
 * the text, and the left button closes the screen. The hint gets a colored span when the views
 * bind. Empty or whitespace-only text shows a prompt and sends no request; success clears the
 * field, a server rejection shows the response detail, and a transport failure shows a fixed
 * failure toast.
 */
package com.ixnetor.community.ui.activity.zhaibar_manage;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.Toast;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_zhaibar_advertise)
public class ZhaibarAdvertise extends BaseActivity {

    @ViewById(R.id.zhaibar_advertise_et)
    EditText mZhaibarAdverEt;

    @AfterViews
    void initView() {
        SpannableString ss = new SpannableString(getResources().getString(R.string.zhaibar_advertise_hint_text));
        // Colors hint characters 26 to 32 (end index 33 is exclusive); the hint string must be at
        // least 33 characters long, or setSpan throws IndexOutOfBoundsException.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_text_color)), 26, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mZhaibarAdverEt.setHint(ss);
    }

    @Override
    public void titleBarClick(int index) {
        super.titleBarClick(index);
        switch (index) {
            case YZTitleBar.CLICK_ID_LEFT:
                finish();
                break;
            case YZTitleBar.CLICK_ID_RIGHT:
                // Trimmed so whitespace-only input counts as empty in publisAdvertise.
                String content = mZhaibarAdverEt.getText().toString().trim();
                publisAdvertise(content);
                break;
        }
    }

    private void publisAdvertise(String content) {
        if (StringUtils.isEmpty(content)) {
            Toast.makeText(context, "请填写宣传内容", Toast.LENGTH_SHORT).show();
        } else {
            YzUiThreadRequestCallBack<BaseBean> callBack = new YzUiThreadRequestCallBack<BaseBean>() {
                @Override
                public void mainThreadOnSuccess(BaseBean result) {
                    if (result.httpRequestSuccess()) {
                        Toast.makeText(context, "宣传发布成功!!!", Toast.LENGTH_SHORT).show();
                        mZhaibarAdverEt.setText("");
                    } else {
                        result.toastDetail();
                    }
                }

                @Override
                public void mainThreadOnFail() {
                    Toast.makeText(context, "宣传发布失败!!!", Toast.LENGTH_SHORT).show();
                }
            };
            HttpUtils.advertiseBar(content, callBack);
        }
    }
}
