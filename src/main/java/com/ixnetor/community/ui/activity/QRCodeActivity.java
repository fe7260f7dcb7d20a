/*
 * Shows a user's QR code card: the avatar, the nickname with a sex icon, and a QR bitmap built
 * from the uid and sex. If the launching Intent carries a uid, that user's info is fetched from
 * the server before the card is filled; otherwise the signed-in account is used. The QR bitmap is
 * generated only once the container view has a measured width, so its size follows the screen. The
 * title bar's right icon opens a popup that either saves the card as an image or opens the
 * scanner.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.constants.CommonConstants;
import com.ixnetor.community.entity.UserInfo;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.view.HeadView;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.custompopupwindow.BasePopupWindow;
import com.ixnetor.community.ui.view.custompopupwindow.ListPopupWindow;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.QRCodeUtils;
import com.ixnetor.community.utils.SystemTool;
import com.ixnetor.community.utils.ViewUtils;
import com.ixnetor.community.utils.YzToastUtils;

public class QRCodeActivity extends BaseFragmentActivity {
    /**
     * Intent extra holding the uid whose code is shown; when it is absent, the signed-in user is
     * shown.
     */
    public static final String EXTRA_UID = "extra_uid";
    private String mUid;


    private YZTitleBar mTitleBar;
    private ImageView mIvQrcontainer, mIvQrCode;
    private HeadView mHeadView, mIvCenterHead;
    private TextView mIvNickname;
    private LinearLayout mLlContent;
    private RelativeLayout mRlContent;
    private UserInfo.User user;
    private ImageView rightMenuIconView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void initView() {
        mRlContent = (RelativeLayout) findViewById(R.id.paged_layout);
        mLlContent = (LinearLayout) findViewById(R.id.ll_content);

        mTitleBar = (YZTitleBar) findViewById(R.id.yzTitleBar);
        mIvQrcontainer = (ImageView) findViewById(R.id.iv_qrcontainer);
        mIvQrCode = (ImageView) findViewById(R.id.iv_qr_code);
        mHeadView = (HeadView) findViewById(R.id.head_view);
        mIvCenterHead = (HeadView) findViewById(R.id.iv_center_head);
        mIvNickname = (TextView) findViewById(R.id.tv_nickname);


        // Kept so the dropdown icon can switch between pressed and normal while the popup is open.
        rightMenuIconView = (ImageView) mTitleBar.getRightView();

    }

    @Override
    public void initData() {
        // 请求用户信息，更新Ui
        if (null != mUid) {
            HttpUtils.requestSyncUserInfo(this, mUid, new YzRequestCallBack<UserInfo>() {
                @Override
                public void onSuccess(UserInfo result) {
                    user = result.user;
                    updateUi();
                }
            });
        } else {
            mUid = AccountInfo.getInstance().getUid();
            user = AccountInfo.getInstance().getUser();
            updateUi();
        }
    }

    private void updateUi() {
        // 更新Ui
        ImageLoaderHelper.loadDefaultImageLoaderRound(mHeadView.getHeadView(), user.downurl + user.face);
        ImageLoaderHelper.loadDefaultImageLoaderRound(mIvCenterHead.getHeadView(), user.downurl + user.face);
        mIvNickname.setText(user.nickname);

        Drawable drawable;
        // Any sex value that does not map to boy gets the girl icon.
        if (CommonConstants.Sex.fromInt(user.sex) == CommonConstants.Sex.boy) {
            drawable = context.getResources().getDrawable(R.mipmap.icon_star_boy);
        } else {
            drawable = context.getResources().getDrawable(R.mipmap.icon_star_girl);
        }
        ViewUtils.setDrawableRight(mIvNickname, drawable);

        // 等控件测量出宽度后再按宽度生成二维码
        mIvQrcontainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                LogUtils.i("控件宽度：" + mIvQrcontainer.getWidth());
                // Removes itself first, so the QR code is built only once, on the first pre-draw
                // after the width is known.
                mIvQrcontainer.getViewTreeObserver().removeOnPreDrawListener(this);

                // The QR side is 56% of the container width, so a 500 px container gives a 280 px
                // code.
                int QRcodeWidth = (int) (mIvQrcontainer.getWidth() * 0.56);
                Bitmap mBitmap = QRCodeUtils.createAddFriendQRBitmap(mUid, user.sex, QRcodeWidth);
                mIvQrCode.setImageBitmap(mBitmap);
                // Returning false cancels this draw pass.
                return false;
            }
        });
        // Requests a layout pass so the pre-draw listener fires even if no pass is already
        // pending.
        mIvQrcontainer.requestLayout();
    }

    @Override
    protected void initExtra(Intent intent) {
        if (null != intent) {
            mUid = intent.getStringExtra(EXTRA_UID);
        }
    }

    @Override
    public void bindEvent() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            // 用于调试
            YzToastUtils.debugApp(this, "扫描结果：" + scanResult);
        }

    }

    private void showPopup(View v) {
        rightMenuIconView.setImageResource(R.mipmap.icon_drop_down_pressed);
        final ListPopupWindow popupWindow = new ListPopupWindow(this);
        popupWindow.addItem(new ListPopupWindow.Item(R.drawable.icon_save_picture, getString(R.string.save_picture)));
        popupWindow.addItem(new ListPopupWindow.Item(R.mipmap.icon_pop_qrcode, getString(R.string.sweep)));
        popupWindow.show(mLlContent, v, 10);
        // Restores the normal dropdown icon however the popup is closed.
        popupWindow.setOnPopWindowDismissListener(new BasePopupWindow.OnPopWindowDismissListenr() {
            @Override
            public void onPopWindowDismiss() {
                rightMenuIconView.setImageResource(R.mipmap.icon_drop_down);
            }
        });
        popupWindow.setOnItemClickListener(new ListPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Positions follow the addItem order above: 0 saves the card, 1 opens the scanner.
                switch (position) {
                    case 0:
                        savePictureToAlbum();
                        break;
                    case 1:
                        Intent intent = new Intent(QRCodeActivity.this, QRScanerActivity.class);
                        // 打开扫描界面扫描条形码或二维码
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    private void savePictureToAlbum() {
        // 直接存储bitmap到本地/缓存
        Bitmap bitmap =Bitmap.createBitmap(mRlContent.getWidth(), mRlContent.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        mRlContent.draw(canvas);
        SystemTool.saveBitmapToAlbum(QRCodeActivity.this, "压寨二维码", bitmap);
        CustomDialogUtils.showHappyToastDialog(QRCodeActivity.this, "保存二维码成功");
    }

    @Override
    public void titleBarClick(int flag) {
        switch (flag) {
            // Only the right title-bar button is handled, and it serves as the popup's anchor.
            case YZTitleBar.CLICK_ID_RIGHT:
                showPopup(mTitleBar.getRightView());
                break;

        }
    }

}
