/*
 * Shows a bottom sheet of share targets for showing off a gift. showGift builds the share link
 * from the session uid, gift id and count. It then fills the title and image from the cached gift
 * hot data, fetching that data first when it is absent, and shows the dialog. Tapping a target
 * maps its view to a numeric type and hands an ImageShareContent to the ShareManager singleton,
 * while copy link puts the link on the clipboard instead. Every tap closes the dialog except one
 * rejected by the WeChat check.
 */
package com.ixnetor.community.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.netbean.GiftHotData;
import com.ixnetor.community.helper.HotDataManager;
import com.ixnetor.community.share.ImageShareContent;
import com.ixnetor.community.share.ShareManager;
import com.ixnetor.community.utils.AppUtils;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private TextView qqFriendView, wechatFriendView, qzoneView, pyqView,
            weiboView, copyLinkView, cancelView;

    private String title;
    /**
     * Fixed default text, sent as the description of every share.
     */
    private String description = "难道是暗恋我的那个人，我该怎么办";
    private String imageUrl;
    private String linkUrl;

    public ShareDialog(Context context) {
        super(context, R.style.translucent_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ScreenUtils.getScreenWidth(getContext());

        qqFriendView = (TextView) findViewById(R.id.tv_qq_friend);
        wechatFriendView = (TextView) findViewById(R.id.tv_wechat_friend);
        qzoneView = (TextView) findViewById(R.id.tv_qzone);
        pyqView = (TextView) findViewById(R.id.tv_pyq);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        weiboView = (TextView) findViewById(R.id.tv_sina_weibo);
        copyLinkView = (TextView) findViewById(R.id.tv_copy_link);
        copyLinkView.setOnClickListener(this);
        qqFriendView.setOnClickListener(this);
        wechatFriendView.setOnClickListener(this);
        qzoneView.setOnClickListener(this);
        pyqView.setOnClickListener(this);
        weiboView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // share platform type; -1 means no sharing
        int type = -1;
        switch (v.getId()) {
            case R.id.tv_wechat_friend: {
                type = 1;
                break;
            }
            case R.id.tv_pyq: {
                type = 2;
                break;
            }
            case R.id.tv_sina_weibo: {
                type = 3;
                break;
            }
            case R.id.tv_qq_friend: {
                type = 4;
                break;
            }
            case R.id.tv_qzone: {
                type = 5;
                break;
            }
            // Copy link leaves type at -1 and falls into default, so after the toast the dialog
            // closes without sharing.
            case R.id.tv_copy_link: {
                AppUtils.copyToClipboard(getContext(), linkUrl);
                ToastUtil.showToast("复制成功！");
            }
            default:
        }
        // Types 1 and 2 need WeChat; if it is not installed, the dialog stays open and shows a
        // toast.
        if ((type == 1 || type == 2) && !AppUtils.isWeChatInstalled(getContext())) {
            ToastUtil.showToast("您未安装微信客户端");
        } else {
            if (type != -1) {
                ImageShareContent content = new ImageShareContent(title, description, linkUrl, null, imageUrl);
                ShareManager.getInstance().share(content, type);
                // The callback is set on the shared manager after share is called; it only
                // forwards messages to a toast and ignores state changes.
                ShareManager.getInstance().setCallback(new ShareManager.ShareCallback() {
                    @Override
                    public void showMessage(String msg) {
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onStateChanged(int stateChanged) {

                    }
                });
            }
            dismiss();
        }
    }

    public void showGift(final int id, final int count) {
        // The link is built on every call, before the gift data is known.
        linkUrl = "http://s.gifts.example/share/showgift?uid=" + UserSession.getUid() + "&gift=" + id + "&n=" + count;

        // When the gift data is not cached yet it is fetched first; the dialog shows only on
        // success, and a failure only shows a toast.
        if (HotDataManager.getInstance().getGiftHotData() == null) {
            HotDataManager.getInstance().fetchGiftHotData(new HotDataManager.HotDataCallback() {
                @Override
                public void onSuccess(HotDataManager hotDataManager) {
                    fillGiftInfo(hotDataManager.getGiftHotData(), id);
                    show();
                }

                @Override
                public void onFailure() {
                    ToastUtil.showToast("炫耀礼物失败");
                }
            });
        } else {
            fillGiftInfo(HotDataManager.getInstance().getGiftHotData(), id);
            show();
        }
    }

    private void fillGiftInfo(GiftHotData giftHotData, final int id) {
        // Scans every entry, and the last one whose gid matches sets the image and title; with no
        // match both keep their previous values, which are null on first use.
        for (GiftHotData.DataEntity dataEntity : giftHotData.data) {
            if (dataEntity.gid == id) {
                // The image URL is the fixed download prefix joined with the entry's resource
                // path.
                imageUrl = "http://down.gifts.example/comm" + dataEntity.resource;
                title = "是谁？竟然送我" + dataEntity.name;
            }
        }
    }
}
