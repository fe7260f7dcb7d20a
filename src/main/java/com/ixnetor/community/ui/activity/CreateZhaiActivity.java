/*
 * Runs the form for creating a zhai, which includes its zhai bar, and submits it to the server.
 * initView makes this activity the click listener of CreateZhaiBarView and the pay button, shows
 * the orange diamond count, and starts a location lookup that fills in the city. A picked or
 * photographed image goes through a 512x512 crop, and its thumbnail is then shown. The shared
 * fields filePath, mImageUri and cityCode are written by these callbacks and by onActivityResult.
 * createZhai reads those fields when the right title button is tapped, checks every input and
 * sends one request, finishing with RESULT_OK on success.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.constant.CommonConstants;
import com.ixnetor.community.entity.UserInfo;
import com.ixnetor.community.helper.BDLocationManager;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.helper.SyncUserInfoHelper;
import com.ixnetor.community.net.HttpRequest;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.view.CreateZhaiBarView;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.FileDirManager;
import com.ixnetor.community.utils.FileUtil;
import com.ixnetor.community.utils.ImageUtil;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.SystemTool;
import com.ixnetor.community.utils.YzToastUtils;

import java.io.File;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_create_zhai)
public class CreateZhaiActivity extends BaseActivity implements View.OnClickListener {

	@ViewById(R.id.et_zhai_name)
	EditText et_zhai_name;
	@ViewById(R.id.yzTitleBar)
	YZTitleBar yzTitleBar;
	@ViewById(R.id.tv_create_zhaibar_description)
	TextView  tv_create_zhaibar_description;
	@ViewById(R.id.create_zhaibar_view)
	CreateZhaiBarView mCreateZhaiView;
	@ViewById(R.id.tv_pay_now)
	TextView tv_pay_now;
	@ViewById(R.id.tv_my_orange_diamond_num)
	TextView tv_my_orange_diamond_num;
	@ViewById(R.id.tv_pay_orange_diamond_num)
	TextView tv_pay_orange_diamond_num;

	/**
	 * Each screen started for a result uses one of these codes, and onActivityResult switches on
	 * it to tell the results apart.
	 */
	private static final int REQUEST_CODE_TAKE_PHOTO = 16;
	private static final int REQUEST_CODE_CHOOSE_PHOTO = 17;
	private static final int REQUEST_CODE_CHOOSE_CITY = 18;
	private static final int REQUEST_CODE_CROP_PHOTO = 19;
	private static final int REQUEST_CODE_RECHARGE_ORANGE = 20;//跳转充值橙钻页面

	/**
	 * mImageUri is the file the camera writes to, and filePath is the image path that is later
	 * shown, checked for existence and uploaded.
	 */
	private Uri mImageUri;
	private String filePath;
	/**
	 * Set by the location callback or the city picker; createZhai will not submit while it is
	 * empty.
	 */
	private String cityCode;

	@AfterViews
	void initView() {
		if(AccountInfoUtils.getCurrentBarId() != -1){
		}
		mCreateZhaiView.setLisenter(this);
		tv_pay_now.setOnClickListener(this);
		// The count is read once here and is refreshed only by synchListenerCallBack after a
		// recharge.
		tv_my_orange_diamond_num.setText("(当前拥有:"+AccountInfoUtils.getCurrentDiamondCount()+")");
		//请求定位城市
		BDLocationManager.getInstance().startLocation(locationCallBack);
	}

	/**
	 * 同步用户信息监听回调(用于充值后刷新橙钻数量)
	 */
	private SyncUserInfoHelper.SyncInfoListener synchListenerCallBack=new SyncUserInfoHelper.SyncInfoListener() {
		@Override
		public void success(UserInfo.User userInfo) {
			// fail is empty, so a failed sync leaves the old count on screen.
			tv_my_orange_diamond_num.setText("(当前拥有:"+AccountInfoUtils.getCurrentDiamondCount()+")");
		}
		@Override
		public void fail(String code, String msg) {}
	};

	@AfterTextChange(R.id.et_zhai_name)
	void onTextChangeListener(Editable s){
		// When StringUtils.getStringLength exceeds the limit, the text is replaced by the limited
		// prefix. setText resets the cursor, so it is moved back to the end.
		String limitString = StringUtils.getLimitSubString(s.toString(), CommonConstants.ZHAI_OR_ROOM_NAME_LENGTH);
		if(StringUtils.getStringLength(s.toString()) > CommonConstants.ZHAI_OR_ROOM_NAME_LENGTH){
			et_zhai_name.setText(limitString);
			et_zhai_name.setSelection(limitString.length());
		}
	}

	@Override
	public void onClick(View v) {
		// upload_header_icon and zhaibar_city are clicks forwarded from inside CreateZhaiBarView.
		// Every case ends with a break, so placing default before the last case changes nothing.
		switch (v.getId()) {
			case R.id.upload_header_icon:
				selectPhoto();
				break;
			case R.id.zhaibar_city:
				CitySelectActivity_.intent(context).startForResult(REQUEST_CODE_CHOOSE_CITY);
				break;
			default:
				break;
			case R.id.tv_pay_now:
				BuyOrangeDiamondActivity_.intent(this).startForResult(REQUEST_CODE_RECHARGE_ORANGE);
				break;
		}
	}

	/**
	 * 拍照或选择图片上传
	 */
	private void selectPhoto() {
		String[] items = { "拍照", "选择照片" };
		CustomDialogUtils.showAlertDialog(context, "设置头像", items, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CustomDialogUtils.dismiss();
				// Positions match the order of items: 0 takes a photo, 1 picks one from the
				// gallery.
				switch (position) {
				case 0:
					String cacheFilePath = FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_TYPE_PIC_TEMP);
					// A millisecond timestamp gives each capture its own file in the temporary
					// picture directory.
					String cacheFileName = System.currentTimeMillis() + ".jpeg";
					filePath = cacheFilePath + File.separator + cacheFileName;
					mImageUri = Uri.parse("file:" + filePath);
					Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
					// With EXTRA_OUTPUT set, the camera writes to mImageUri. The TAKE_PHOTO result
					// therefore crops mImageUri, and filePath already names that same file.
					getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
					startActivityForResult(getImageByCamera, REQUEST_CODE_TAKE_PHOTO);
					break;
				case 1:
					Intent getImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					getImage.setType("image/*");
					startActivityForResult(getImage, REQUEST_CODE_CHOOSE_PHOTO);
					break;
				}
			}
		});
	}

	/**
	 * 定位回调监听
	 */
	private BDLocationManager.BDLocationCallBack locationCallBack = new BDLocationManager.BDLocationCallBack() {
		@Override
		public void onLocationCallBack(boolean isSuccess, BDLocationManager.LocationBean locationBean) {
			// The listener is removed before the outcome is checked, so only the first location
			// result is applied.
			BDLocationManager.getInstance().removewBDLocationListener();
			if (isSuccess) {//定位成功
				mCreateZhaiView.setCity(locationBean.getLocatedCityName());
				cityCode = locationBean.getLocatedCityCode();
			} else {//定位失败
				// cityCode keeps its previous value, null at first, so the user must pick a city
				// before createZhai proceeds.
				mCreateZhaiView.setCity("定位失败,请手动选择");
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored. For example, cancelling the crop leaves the old
		// thumbnail, but filePath keeps the new path.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_CHOOSE_PHOTO:
				if (data != null) {
					// The gallery URI is turned into a file path so that the crop step and the
					// upload can both use it as a file.
					filePath = ImageUtil.getImagePathFromSystemPhotoUri(context, data.getData());
					SystemTool.cropImage(context, Uri.parse("file:" + filePath), 512, 512, REQUEST_CODE_CROP_PHOTO);
				}
				break;
			case REQUEST_CODE_TAKE_PHOTO:
				SystemTool.cropImage(context, mImageUri, 512, 512, REQUEST_CODE_CROP_PHOTO);
				break;
			case REQUEST_CODE_CROP_PHOTO:
				// The thumbnail is read from filePath, the same path that createZhai checks and
				// uploads.
				ImageLoaderHelper.showThumb("file://" + filePath, mCreateZhaiView.mUpLoadIconIv, 128, 128);
				break;
			case REQUEST_CODE_CHOOSE_CITY:
				// These extra keys must match the ones the city picker puts into its result.
				String cityName = data.getStringExtra("extra_selected_city_name");
				cityCode = data.getStringExtra("extra_selected_city_code");
				mCreateZhaiView.setCity(cityName);
				break;
			case REQUEST_CODE_RECHARGE_ORANGE:
				// After recharging, user info is synced again so that synchListenerCallBack can
				// redraw the diamond count.
				syncUserInfo();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 同步用户信息
	 */
	private void syncUserInfo() {
		SyncUserInfoHelper.newInstance(synchListenerCallBack).syncMyInfo(
												AccountInfoUtils.getCurrentUid(),AccountInfoUtils.getCurrentToken());
	}

	@Override
	public void titleBarClick(int index) {
		switch (index) {
		// Only the right title-bar button is handled, and it starts the submission.
		case YZTitleBar.CLICK_ID_RIGHT:
			createZhai();
			break;
		}
	}

	/**
	 * 创建寨
	 */
	private void createZhai() {
		String zhai_name = et_zhai_name.getText().toString().trim();
		String zhaibar_name = mCreateZhaiView.getZhaiBarName();
		String zhaibar_desc = mCreateZhaiView.getZhaiBarIntroduction();

		// The checks run in order, and the first one that fails shows a toast and sends nothing.
		// For example, with the names, intro and image filled in but no cityCode, only the city
		// prompt appears.
		if (TextUtils.isEmpty(zhai_name)) {
			YzToastUtils.show("请填写寨名称");
		} else if (TextUtils.isEmpty(zhaibar_name)) {
			YzToastUtils.show("请填写寨吧名称");
		} else if (TextUtils.isEmpty(zhaibar_desc)) {
			YzToastUtils.show("请填写寨吧简介");
		} else if (TextUtils.isEmpty(filePath) || !FileUtil.isFileExist(filePath)) {
			YzToastUtils.show("请上传图像");
		} else if (StringUtils.isEmpty(cityCode)) {
			YzToastUtils.show("请选择选择所在城市");
		} else {
			// The right title view shows a loading state, and both callback branches call
			// dismissBtnDialog to end it.
			showBtnLoading((TextView) yzTitleBar.getRightView());
			YzUiThreadRequestCallBack<BaseBean> callBack = new YzUiThreadRequestCallBack<BaseBean>() {
				@Override
				public void mainThreadOnSuccess(BaseBean result) {
					dismissBtnDialog();
					if (result.httpRequestSuccess()) {
						YzToastUtils.show("寨创建成功!!!");
						setResult(RESULT_OK);
						finish();
					} else if(result.code == -100){//橙钻不足
						YzToastUtils.show("橙钻不足");
					} else {//其他错误信息
						result.toastDetail();
					}

				}

				@Override
				public void mainThreadOnFail() {
					dismissBtnDialog();
					YzToastUtils.showNetWorkError();
				}
			};
			// The second argument is sent as an empty string, and the single image goes in a
			// one-element array.
			HttpRequest request = HttpUtils.requestCreateZhai(zhai_name, "", cityCode, zhaibar_name, zhaibar_desc, new String[] { filePath }, callBack);
			addRequest(request);
		}
	}
}
