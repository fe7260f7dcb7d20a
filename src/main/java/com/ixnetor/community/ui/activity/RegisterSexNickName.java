/*
 * Runs the last registration step for phone and third-party accounts. initViews seeds the sex from
 * the extras, and for third-party accounts also the nickname and the network face. Boy and girl
 * taps change the sex and redraw through showSex, and a picked picture is copied to a cache file
 * whose path becomes facePath. Done checks the nickname, writes the choices into the extra bean,
 * uploads them with the face, and on success forwards the same extras to ActGuideActivity and
 * closes.
 */
package com.ixnetor.community.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.RegisterBean;
import com.ixnetor.community.entity.ThirdUserInfoBean;
import com.ixnetor.community.entity.netbean.RegisterRequest;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 注册的最后一步：选性别、填昵称、选头像，提交后进入 ActGuideActivity 登录。
 * 手机帐号带 extra_registerBean；第三方帐号带 extra_from_thirdPlatform 和 extra_thirdUserBean。
 */
@EActivity(R.layout.activity_register_sex_nickname)
public class RegisterSexNickName extends BaseActivity {
    /**
     * Request code for the picture picker, matched by onFacePicked.
     */
    private static final int REQUEST_FACE = 1;

    @Extra
    boolean extra_from_thirdPlatform;
    @Extra
    ThirdUserInfoBean extra_thirdUserBean;
    @Extra
    RegisterBean extra_registerBean;

    @ViewById(R.id.iv_register_face)
    ImageView faceView;
    @ViewById(R.id.tv_register_sex_boy)
    TextView boyView;
    @ViewById(R.id.tv_register_sex_girl)
    TextView girlView;
    @ViewById(R.id.edt_register_nickname)
    EditText nicknameEdit;
    @ViewById(R.id.btn_register_done)
    TextView doneButton;

    /** 1 男 0 女 */
    private int sex;
    /**
     * Path of the copied face file in the cache directory. It stays null until a picture has been
     * picked, and both the default portrait in showSex and the upload in onDoneClick depend on
     * that.
     */
    private String facePath;

    @AfterViews
    void initViews() {
        // Each branch reads only its own bean: the third-party path uses extra_thirdUserBean and
        // the phone path uses extra_registerBean.
        if (extra_from_thirdPlatform) {
            sex = extra_thirdUserBean.userSex;
            nicknameEdit.setText(extra_thirdUserBean.nickName);
            if (!TextUtil.isBlank(extra_thirdUserBean.netUrlFace)) {
                Glide.with(this).load(extra_thirdUserBean.netUrlFace).into(faceView);
            }
        } else {
            sex = extra_registerBean.sex;
        }
        // Draws the starting selection once the views exist.
        showSex();
    }

    @Click(R.id.tv_register_sex_boy)
    void onBoyClick() {
        sex = 1;
        showSex();
    }

    @Click(R.id.tv_register_sex_girl)
    void onGirlClick() {
        sex = 0;
        showSex();
    }

    private void showSex() {
        // Any sex value other than 1 or 0 leaves both buttons unselected and grey.
        boyView.setSelected(sex == 1);
        girlView.setSelected(sex == 0);
        boyView.setBackgroundColor(getResColor(sex == 1 ? R.color.topbar_color_orange : R.color.line_color));
        girlView.setBackgroundColor(getResColor(sex == 0 ? R.color.topbar_color_orange : R.color.line_color));
        boyView.setTextColor(getResColor(sex == 1 ? R.color.white : R.color.text_black_color_enable));
        girlView.setTextColor(getResColor(sex == 0 ? R.color.white : R.color.text_black_color_enable));
        // The gender portrait shows only while nothing has been picked, and never for third-party
        // accounts, whose face may come from the network. After a pick, switching gender keeps the
        // chosen picture.
        if (facePath == null && !extra_from_thirdPlatform) {
            faceView.setImageResource(sex == 1 ? R.mipmap.default_portait_boy : R.mipmap.default_portait_girl);
        }
    }

    @Click(R.id.iv_register_face)
    void onFaceClick() {
        // Opens any app that can return an image, and the result comes back to onFacePicked.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_FACE);
    }

    /** 选中的图片复制到缓存目录，注册时作为头像上传 */
    @OnActivityResult(REQUEST_FACE)
    void onFacePicked(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Every pick writes to the same file name, so a new pick replaces the previous one.
        File file = new File(getCacheDir(), "register_face.jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
            // The whole image is buffered in memory so the same bytes can be written to the file
            // and decoded for the preview without reading the stream twice.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            bytes.writeTo(out);
            facePath = file.getPath();
            // The preview is decoded from the buffered bytes, not from the saved file.
            faceView.setImageBitmap(BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size()));
        } catch (Exception e) {
            // Any exception while opening, reading or writing the picture ends here with a toast.
            ToastUtil.showToast("读取图片失败");
        }
    }

    @Click(R.id.btn_register_done)
    void onDoneClick() {
        String nickname = nicknameEdit.getText().toString().trim();
        if (TextUtil.isBlank(nickname)) {
            ToastUtil.showToast("请输入昵称");
            return;
        }
        showBtnLoading(doneButton);
        // With no picture the upload gets an empty array, not null.
        String[] faces = facePath == null ? new String[0] : new String[]{facePath};
        if (extra_from_thirdPlatform) {
            // For third-party accounts the nickname travels as a separate argument, and only the
            // sex is written into the bean.
            extra_thirdUserBean.userSex = sex;
            ApiRequests.uploadThirdRegisterInfo(nickname, faces, extra_thirdUserBean, registerCallback);
        } else {
            // The phone bean is changed in place, so this same object, now holding sex and
            // nickname, is what gets forwarded to ActGuideActivity on success.
            extra_registerBean.sex = sex;
            extra_registerBean.nickName = nickname;
            ApiRequests.uploadPlatformRegisterInfo(extra_registerBean, faces, registerCallback);
        }
    }

    private MainThreadCallback<RegisterRequest> registerCallback = new MainThreadCallback<RegisterRequest>() {
        @Override
        public void onSuccessUi(RegisterRequest result) {
            // Both outcomes first end the loading state that showBtnLoading began in onDoneClick.
            dismissBtnDialog();
            if (result.httpRequestSuccess()) {
                Intent intent = new Intent(context, ActGuideActivity.class);
                // Passes on the extras under the same keys this screen received them with.
                intent.putExtra("extra_from_thirdPlatform", extra_from_thirdPlatform);
                intent.putExtra("extra_thirdUserBean", extra_thirdUserBean);
                intent.putExtra("extra_registerBean", extra_registerBean);
                startActivity(intent);
                finish();
            } else {
                // When the server refuses, the user stays here and sees the server's message.
                ToastUtil.showToast(result.getMsg());
            }
        }

        @Override
        public void onFailureUi() {
            dismissBtnDialog();
            ToastUtil.showConnectError();
        }
    };
}
