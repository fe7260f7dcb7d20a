/*
 * Lets the user fill in a new zhaibar with a cover image and a city, then posts it to one of two
 * endpoints chosen by the from_zhai_zhu_create_direct_zhaibar extra. initView sets the hint text,
 * sends the form view's clicks to this activity and starts a one-shot location lookup that can
 * fill cityCode. The image comes back through onActivityResult from the camera or the gallery and
 * is kept in filePath as a path to a temp JPEG. The city comes from the location fix or from the
 * city picker. The title bar's right button runs createPersonalZhaiBar, which needs both filePath
 * and cityCode to be set.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.helper.BDLocationManager;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.view.CreateZhaiBarView;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.FileDirManager;
import com.ixnetor.community.utils.ImageUtil;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.YzToastUtils;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * @Description 该Activity通过 @Extra参数,来判断该创建私人寨吧还是直属寨吧,
 */
@EActivity(R.layout.activity_personal_create_zhai_bar)
public class PersonalCreateZhaiBar extends BaseActivity implements
        View.OnClickListener {

    /**
     * The three request codes differ so that onActivityResult can tell which started activity has
     * replied, and each reply is routed by this value alone.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 0x10;
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 0x11;
    private static final int REQUEST_CODE_CHOOSE_CITY = 0x12;

    @ViewById(R.id.yzTitleBar)
    YZTitleBar yzTitleBar;

    @ViewById(R.id.create_zhaibar_view)
    CreateZhaiBarView mCreateZhaiBarView;

    @ViewById(R.id.tv_create_zhaibar_description)
    TextView tv_create_zhaibar_description;

    /**
     * 图片路径
     */
    private String filePath;

    /**
     * 是否是由寨主进入--创建直属寨吧
     */
    @Extra
    boolean from_zhai_zhu_create_direct_zhaibar;
    /**
     * 直属寨吧的寨吧数量
     */
    @Extra
    int direct_zhaibar_count;

    /**
     * Server code of the chosen city, set by a successful location fix or by the city picker;
     * createPersonalZhaiBar will not submit while it is empty, so after a failed fix the user must
     * pick a city.
     */
    private String cityCode;

    @AfterViews
    void initView() {
        // In direct mode the count is coloured inside the hint: for direct_zhaibar_count 3 the
        // text is "创建第3个直属寨吧,请输入寨吧信息:", and indexOf finds "3" at index 3, right after "创建第", which
        // holds no digits, so only the count is coloured.
        if (from_zhai_zhu_create_direct_zhaibar) {
            String countStr = String.valueOf(direct_zhaibar_count);
            String hintStr = "创建第" + countStr + "个直属寨吧,请输入寨吧信息:";
            SpannableString spannableString = StringUtils.processColor(hintStr, countStr, hintStr.indexOf(countStr), context.getResources().getColor(R.color.orange_text_color));

            tv_create_zhaibar_description.setText(spannableString);
        } else {
            tv_create_zhaibar_description.setText(getString(R.string.personal_create_zhaibar_text));
        }

        mCreateZhaiBarView.setLisenter(this);
        // Location starts as soon as the views exist, and its result arrives in locationCallBack.
        BDLocationManager.getInstance().startLocation(locationCallBack);
    }

    private BDLocationManager.BDLocationCallBack locationCallBack = new BDLocationManager.BDLocationCallBack() {

        @Override
        public void onLocationCallBack(boolean success,
                                       BDLocationManager.LocationBean bean) {
            // The listener is removed before the result is used, so only the first fix or failure
            // is handled.
            BDLocationManager.getInstance().removewBDLocationListener();
            if (success) {
                cityCode = bean.getLocatedCityCode();
                mCreateZhaiBarView.setCity(bean.getLocatedCityName());
            } else {
                // On failure cityCode is left as it was, so unless the picker is used, the create
                // step stops with the city toast.
                mCreateZhaiBarView.setCity("定位失败,请手动选择");
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_header_icon:
                selectPhoto();
                break;
            case R.id.zhaibar_city:
                // The picker's reply comes back through onActivityResult under
                // REQUEST_CODE_CHOOSE_CITY, with the city name and code extras.
                CitySelectActivity_.intent(context).startForResult(REQUEST_CODE_CHOOSE_CITY);
                break;
            default:
                break;
        }
    }

    /**
     * 选择头像
     */
    private void selectPhoto() {
        // The order of these labels fixes the positions handled below: 0 starts the camera and 1
        // the gallery picker.
        String[] items = new String[]{"拍照", "选择照片"};
        CustomDialogUtils.showAlertDialog(context, "设置头像", items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is closed first, whichever item was tapped.
                CustomDialogUtils.dismiss();
                switch (position) {
                    case 0:
                        //拍照
                        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                        // No output Uri is passed, so the camera app returns a small Bitmap in the
                        // "data" extra, which fromCamera reads.
                        startActivityForResult(getImageByCamera, REQUEST_CODE_TAKE_PHOTO);

                        break;
                    case 1:
                        //选择
                        Intent getImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(getImage, REQUEST_CODE_CHOOSE_PHOTO);
                        break;
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera, gallery or city screen leaves
        // filePath, cityCode and the form as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PHOTO:
                    fromCamera(data);
                    break;
                case REQUEST_CODE_CHOOSE_PHOTO:
                    fromPhotoAlbum(data);
                    break;
                case REQUEST_CODE_CHOOSE_CITY:
                    String cityName = data.getStringExtra("extra_selected_city_name");
                    // The picked city replaces any code taken from the location fix.
                    cityCode = data.getStringExtra("extra_selected_city_code");
                    mCreateZhaiBarView.setCity(cityName);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 从相机获取,并复制到临时文件
     */
    private void fromCamera(Intent data) {
        try {
            // Any exception here, such as extras being absent, is caught and printed, and filePath
            // keeps its earlier value.
            Bitmap myBitmap = (Bitmap) data.getExtras().get("data");
            if (myBitmap != null) {
                String cacheFilePath = FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_TYPE_PIC_TEMP);
                // A millisecond timestamp names the file, so each capture gets its own temp JPEG,
                // saved at quality 100.
                String cacheFileName = System.currentTimeMillis() + ".jpeg";
                ImageUtil.saveBitmap2file(Bitmap.CompressFormat.JPEG, myBitmap, cacheFileName, cacheFilePath, 100);
                filePath = cacheFilePath + File.separator + cacheFileName;
                // The preview is loaded from the saved file as a 100 by 100 thumbnail into the
                // form's icon view.
                ImageLoaderHelper.showThumb(Uri.parse("file://" + filePath), mCreateZhaiBarView.mUpLoadIconIv, 100, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description 从相册获取, 复制到临时文件. 复制时对 photoUri 获得路径
     */
    private void fromPhotoAlbum(Intent data) {
        Uri selectedImage = data.getData();

        // This replaces any earlier image; if the Uri yields no path, nothing else runs and the
        // create step will ask for an image.
        filePath = ImageUtil.getImagePathFromSystemPhotoUri(context, selectedImage);
        if (!TextUtils.isEmpty(filePath)) {
            ImageLoaderHelper.showThumb(Uri.parse("file://" + filePath), mCreateZhaiBarView.mUpLoadIconIv, 100, 100);
            String cacheFilePath = FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_TYPE_PIC_TEMP);
            String cacheFileName = System.currentTimeMillis() + ".jpeg";
            // The original is downsampled to about screen size, re-encoded at quality 60 into a
            // temp file and filePath is switched to that copy, so the upload sends the smaller
            // file. If it cannot be decoded or saved, filePath keeps the original.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This first pass reads only the dimensions into outWidth and outHeight, without
            // decoding pixels.
            BitmapFactory.decodeFile(filePath, options);
            int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);
            options.inSampleSize = 1;
            // The sample size doubles until the longer side fits the screen's longer side: a 4000
            // by 3000 photo on a 1080 by 1920 screen gives 4000, then 2000, then 1000, so
            // inSampleSize stops at 4.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            if (ImageUtil.saveBitmap2file(Bitmap.CompressFormat.JPEG, bitmap, cacheFileName, cacheFilePath, 60)) {
                filePath = cacheFilePath + File.separator + cacheFileName;
            }
        }
    }

    @Override
    public void titleBarClick(int index) {
        // The left button closes without creating anything, and the right one submits.
        switch (index) {
            case YZTitleBar.CLICK_ID_LEFT:// 返回
                finish();
                break;
            case YZTitleBar.CLICK_ID_RIGHT:// 创建
                createPersonalZhaiBar();
                break;

            default:
                break;
        }
    }


    private void createPersonalZhaiBar() {

        // The image is checked before the city, so when both are missing only the image toast
        // appears.
        if (TextUtils.isEmpty(filePath)) {
            YzToastUtils.show("请上传图像");
            return;
        }
        if (TextUtils.isEmpty(cityCode)) {
            YzToastUtils.show("请选择选择所在城市");
            return;
        }

        // The right title button shows a loading state until one of the two callbacks dismisses
        // it.
        showBtnLoading((TextView) yzTitleBar.getRightView());
        // Name and description are sent as they are; nothing checks them here.
        String name = mCreateZhaiBarView.getZhaiBarName();
        String description = mCreateZhaiBarView.getZhaiBarIntroduction();

        YzUiThreadRequestCallBack<BaseBean> requestCallBack = new YzUiThreadRequestCallBack<BaseBean>() {

            @Override
            public void mainThreadOnSuccess(BaseBean result) {
                dismissBtnDialog();
                // A reply can arrive but still report failure; then its own detail is toasted and
                // the activity stays open for another try.
                if (result.httpRequestSuccess()) {
                    mCreateZhaiBarView.resetViewUI();
                    if (from_zhai_zhu_create_direct_zhaibar) {
                        YzToastUtils.show("创建直属寨吧成功!!!");
                    } else {
                        YzToastUtils.show("私人寨吧创建成功!!!");
                    }
                    // RESULT_OK tells the starting screen that a zhaibar was created.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    result.toastDetail();
                }
            }

            @Override
            public void mainThreadOnFail() {
                dismissBtnDialog();
                YzToastUtils.show("创建寨吧失败!!!");
            }
        };
        // The same fields and single-image array go to the direct or the personal endpoint,
        // depending on the extra.
        if (from_zhai_zhu_create_direct_zhaibar) {
            HttpUtils.createDirectZhaiBar(name, description, cityCode,
                    new String[]{filePath}, requestCallBack);
        } else {
            HttpUtils.createPersonalZhaibar(name, description, cityCode,
                    new String[]{filePath}, requestCallBack);
        }

    }


}
