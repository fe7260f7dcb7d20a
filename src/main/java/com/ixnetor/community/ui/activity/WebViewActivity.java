package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.utils.DensityUtils;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 网页：标题栏显示网页标题；className 给出时右侧"反馈"打开该界面。从推送打开的，返回时回到主界面。
 * 作为 startForResult 打开时，关闭即返回 RESULT_OK。
 */
@EActivity
public class WebViewActivity extends BaseActivity {
    @Extra
    String url;
    @Extra
    boolean fromChat;
    @Extra
    boolean fromPush;
    @Extra
    String className;
    @Extra
    String rightText;

    private WebView webView;

    public static void startWebView(android.content.Context context, String url) {
        startWebView(context, url, null);
    }

    public static void startWebView(android.content.Context context, String url, String className) {
        WebViewActivity_.intent(context).url(url).className(className).start();
    }

    /** rightText: the label of the right button that opens className. */
    public static void startWebView(android.content.Context context, String url, String rightText, String className) {
        WebViewActivity_.intent(context).url(url).rightText(rightText).className(className).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = DensityUtils.dpToPx(this, 12);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bar.addView(back);
        final TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (!TextUtils.isEmpty(className)) {
            TextView feedback = new TextView(this);
            feedback.setText(TextUtils.isEmpty(rightText) ? "反馈" : rightText);
            feedback.setPadding(pad, pad, pad, pad);
            feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent().setClassName(WebViewActivity.this, className));
                }
            });
            bar.addView(feedback);
        }
        root.addView(bar);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String t) {
                title.setText(t);
            }
        });
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        setResult(RESULT_OK);
        if (fromPush) {
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        finish();
    }
}
