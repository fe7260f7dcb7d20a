/*
 * Builds a title, a reason box and a submit button in code. Submit checks the reason, picks the
 * target id from whichever extra is set, and sends the report, closing the screen on success.
 */
package com.ixnetor.community.ui.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.CacheCallback;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ToastUtil;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 举报一个人（reportType 2）或寨吧（reportType 1）：填写理由后提交
 */
@EActivity
public class ReportActivity extends BaseActivity {
    @Extra
    String title;
    @Extra
    String mTitle;
    @Extra
    int uid;
    @Extra
    int targetId;
    @Extra
    int mTargetID;
    @Extra
    int reportType;
    private EditText reasonEdit;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleText = new TextView(this);
        titleText.setText(title != null ? title : mTitle);
        layout.addView(titleText);
        reasonEdit = new EditText(this);
        reasonEdit.setHint("举报理由");
        layout.addView(reasonEdit);
        TextView submit = new TextView(this);
        submit.setText("提交");
        // Converts 12dp to pixels for the current screen density.
        int pad = com.ixnetor.community.utils.DensityUtils.dpToPx(this, 12);
        submit.setPadding(pad, pad, pad, pad);
        submit.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                submit();
            }
        });
        layout.addView(submit);
        setContentView(layout);
    }

    void submit() {
        String reason = reasonEdit.getText().toString().trim();
        // Blank or spaces-only reasons are refused before any request is sent.
        if (TextUtil.isBlank(reason)) {
            ToastUtil.showToast("请填写举报理由");
            return;
        }
        // Takes uid if it is non-zero, else targetId if it is non-zero, else mTargetID. For
        // example, uid 0, targetId 5 and mTargetID 9 give 5. If all three are 0, the request goes
        // out with 0.
        int target = uid != 0 ? uid : targetId != 0 ? targetId : mTargetID;
        ApiRequests.report(target, reason, null, new CacheCallback<BaseResponse>() {
            @Override
            public void onDataLoaded(BaseResponse result) {
                if (result.httpRequestSuccess()) {
                    ToastUtil.showToast("举报成功");
                    finish();
                } else {
                    // On a server refusal the screen stays open and the response shows its own
                    // details.
                    result.toastDetail();
                }
            }

            @Override
            public void onLoadFailed() {
                ToastUtil.showConnectError();
            }
        });
    }
}
