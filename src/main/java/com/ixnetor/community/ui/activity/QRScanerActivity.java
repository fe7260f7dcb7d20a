/*
 * Runs a camera QR and barcode scanner screen. The camera is opened only once the preview surface
 * exists, and a CaptureActivityHandler then delivers results to handleDecode, which beeps and
 * vibrates on each hit. handleDecode routes a result one of three ways: web addresses open in a
 * viewer, custom-scheme addresses are split into an action and a parameter and sent to the friend
 * or group screens, and any other text is shown as a toast. A bottom bar offers three actions:
 * picking a photo from the album, toggling the camera light, and opening the user's own code. A
 * picked photo is decoded on a background thread and fed into the same handleDecode.
 */
package com.ixnetor.community.ui.activity;

import android.support.v4.app.FragmentActivity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ixnetor.community.R;
import com.ixnetor.community.entity.yzcontacts.GroupBean;
import com.ixnetor.community.ui.view.EquationalLinearLayout;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.GroupDataManager;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.Utils;
import com.ixnetor.community.utils.YzToastUtils;
import com.zxing.camera.CameraManager;
import com.zxing.decoding.CaptureActivityHandler;
import com.zxing.decoding.IHandleDecode;
import com.zxing.decoding.InactivityTimer;
import com.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class QRScanerActivity extends FragmentActivity implements SurfaceHolder.Callback, IHandleDecode {
	/**
	 * Compared exactly against the path segment between the scheme's '//' and the next '/' of a
	 * scanned address.
	 */
	private static final String ACTION_NAME_ADD_FRIEND = "addfriend";// 直接添加好友
	private static final String ACTION_NAME_JOIN_GROUP = "addgroup";// 加入群，值为 groupId

	/**
	 * Created in initCamera once the driver opens and cleared in onPause after quitSynchronously,
	 * so it is non-null only while the camera is running; getHandler exposes it.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume uses it to open the camera
	 * directly when the surface survived a pause.
	 */
	private boolean hasSurface;
	/**
	 * Set to null on every resume and handed to CaptureActivityHandler as is; nothing here assigns
	 * another value.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Recomputed in each onResume and false whenever the ringer is not in normal mode.
	 */
	private boolean playBeep;
	/**
	 * MediaPlayer volume runs from 0 to 1, so this plays the beep at a tenth of full volume on
	 * both channels.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	private boolean vibrate;
	/**
	 * Milliseconds, passed straight to Vibrator.vibrate.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private SurfaceView mPreviewView;
	private EquationalLinearLayout mBottomView;
	private YZTitleBar mTitleBar;

	/**
	 * Request code for the album pick; onActivityResult only acts on this value.
	 */
	public static final int CODE_REQUEST_PICK_PHOTO = 1;

	/**
	 * Holds the latest album decode task; each new pick replaces it.
	 */
	private ScanImageTask scanImageTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_window);

		// 初始化 CameraManager
		CameraManager.init(getApplication());

		mTitleBar = (YZTitleBar) findViewById(R.id.yzTitleBar);
		mTitleBar.setBackgroundColor(getResources().getColor(R.color.qrcode_title_bar_bg));
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		mBottomView = (EquationalLinearLayout) findViewById(R.id.bottom_view);
		hasSurface = false;
		// Created once per activity instance and shut down only in onDestroy, so it spans pauses
		// and resumes.
		inactivityTimer = new InactivityTimer(this);

		mTitleBar.setLineViewVisibility(View.GONE);
		initBottomView();
	}

	/**
	 * Order matters: the click listener dispatches on position, so 0 is the album, 1 the light and
	 * 2 the user's own code, and any reordering here must be mirrored in that switch.
	 */
	private void initBottomView() {
		ArrayList<BottomItem> items = new ArrayList<>();
		BottomItem albumItem = new BottomItem(R.drawable.icon_album, getResources().getString(R.string.album));
		items.add(albumItem);
		BottomItem lightItem = new BottomItem(R.drawable.selector_light_on, getResources().getString(R.string.light_on));
		items.add(lightItem);
		BottomItem qrCodeItem = new BottomItem(R.drawable.icon_my_qr_code, getResources().getString(R.string.my_qr_code));
		items.add(qrCodeItem);
		BottomViewAdapter adapter = new BottomViewAdapter(items);
		mBottomView.setAdapter(adapter);
	}

	/**
	 * Icon resource id plus label for one bottom-bar cell.
	 */
	private static class BottomItem {
		public BottomItem(int icon, String text) {
			this.icon = icon;
			this.text = text;
		}

		int icon;
		String text;
	}

	/**
	 * Builds each cell in code as a vertical icon-over-label stack, and only the icon receives
	 * clicks.
	 */
	private class BottomViewAdapter implements EquationalLinearLayout.EquationalAdapter {

		private ArrayList<BottomItem> items;

		public BottomViewAdapter(ArrayList<BottomItem> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public View getView(final int position, ViewGroup parent) {
			LinearLayout linearLayout = new LinearLayout(QRScanerActivity.this);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setGravity(Gravity.CENTER);
			ImageView iconView = new ImageView(QRScanerActivity.this);
			iconView.setClickable(true);
			iconView.setImageResource(items.get(position).icon);
			linearLayout.addView(iconView);
			TextView textView = new TextView(QRScanerActivity.this);
			textView.setText(items.get(position).text);
			textView.setTextColor(getResources().getColor(R.color.white));
			// getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the size from
			// being scaled a second time as sp.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.size_normal_14sp));
			textView.setGravity(Gravity.CENTER);
			linearLayout.addView(textView);
			// The position is stored as the tag so the single shared listener can tell the cells
			// apart.
			iconView.setTag(position);
			iconView.setOnClickListener(onItemClickListener);
			return linearLayout;
		}

		/**
		 * One listener shared by all cells; it reads back the Integer tag set in getView.
		 */
		private View.OnClickListener onItemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = (int) v.getTag();
				switch (position) {
					case 0://相册
						pickPhotoFromAlbum();
						break;
					case 1://开灯
						// The check only picks the log message; the toggle below runs in both
						// cases.
						if (CameraManager.get().isCameraLightOn()) {
							LogUtils.debug("关灯");
						} else {
							LogUtils.debug("开灯");
						}
						CameraManager.get().toggleCameraLight();
						break;
					case 2://我的二维码
						Intent intent = new Intent(QRScanerActivity.this, QRCodeActivity.class);
						// CLEAR_TOP together with SINGLE_TOP reuses an existing instance of the
						// code screen on the back stack instead of stacking another.
						intent
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
						break;
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The preview view is looked up on every resume; surfaceChanged later resizes it.
		mPreviewView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = mPreviewView.getHolder();
		if (hasSurface) {
			// activity在paused时但不会stopped,因此surface仍旧存在；
			// surfaceCreated()不会调用，因此在这里初始化camera
			initCamera(surfaceHolder);
		} else {
			// 重置callback，等待surfaceCreated()来初始化camera
			surfaceHolder.addCallback(this);
			// Push buffers are the surface type older camera previews need; newer platforms set it
			// automatically.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent or vibrate ringer mode mutes the beep, but vibration below stays enabled.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// Runs after playBeep is decided, because initBeepSound only prepares a player when the
		// beep is wanted.
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		// The handler is stopped before the driver closes so decoding ends while the camera is
		// still open; nulling it makes initCamera build a fresh one on resume.
		super.onPause();
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * Called by the capture handler for camera frames and by ScanImageTask with a null bitmap for
	 * album photos; the bitmap is not read here.
	 */
	@Override
	public void handleDecode(Result result, Bitmap barcode) {
		LogUtils.debug("handleDecode===>>");
		// Every exception, including one from a malformed custom-scheme address, is caught and
		// only logged, so a bad code leaves the screen open.
		try {
			inactivityTimer.onActivity();
			playBeepSoundAndVibrate();
			String resultString = result.getText();
			if (resultString.equals("")) {
				Toast.makeText(this, "扫描结果为空", Toast.LENGTH_SHORT).show();
			} else {
				LogUtils.debug("扫描结果：" + resultString);
				// Web addresses are checked first, so an http or https address never reaches the
				// custom-scheme branch.
				if (URLUtil.isHttpUrl(resultString) || URLUtil.isHttpsUrl(resultString)) {
					// 若是http地址直接打开
					LogUtils.debug("扫描结果为网址！");
					Intent resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(resultString));
					startActivity(resultIntent);
				} else if (isIxnetorUrl(resultString)) {// 若是亚崽功能地址，从中解析出 功能 及 参数
					int start = resultString.indexOf("//");// ixnetor://addfriend/uid&sex
															// 非编码状态下
					String function = resultString.substring(start + 2);// 获取 "addfriend/uid&sex"
					LogUtils.debug("二维码功能及参数: " + function);
					String[] actionAndParam = function.split("/");
					String actionName = actionAndParam[0];// addfriend
					String param = actionAndParam[1];// uid&sex
					handlerAction(actionName, param);
				} else {
					// Plain text and addresses with other schemes are only displayed.
					YzToastUtils.show(QRScanerActivity.this, resultString);
				}
			}
		} catch (Throwable e) {
			LogUtils.e("扫描异常" + e.toString());
		}
	}

	/**
	 * 处理对应功能
	 * 
	 * @param actionName 功能
	 * @param param 参数
	 */
	private void handlerAction(String actionName, String param) {
		// Action names that match neither constant are ignored without feedback.
		LogUtils.debug("handlerAction===>>");
		if (ACTION_NAME_ADD_FRIEND.equals(actionName)) {
			// Example: '123&1' gives the id '123' and sex 1; a non-numeric sex throws
			// NumberFormatException, which handleDecode catches.
			String[] params = param.split("&");// 先按&拆分
			handlerAddFriend(params[0], Integer.parseInt(params[1]));
		} else if (ACTION_NAME_JOIN_GROUP.equals(actionName)) {
			handlerJoinGroup(param);
		}
	}

	/**
	 * 请求加好友
	 * 
	 * @param strLandId 好友 id
	 * @param sex 好友 性别
	 */
	private void handlerAddFriend(String strLandId, int sex) {
		LogUtils.debug("handlerAddFriend===>>");
		// Scanning one's own code opens the personal zone rather than another user's page.
		if (AccountInfo.getInstance().getUid().equals(strLandId)) {
			Intent intent1 = new Intent(this, MyZoneActivity.class);
			startActivity(intent1);
		} else {
			OtherZoneActivity.start(this, strLandId, sex);
		}
	}

	/**
	 * 请求加入群
	 * 
	 * @param gid 群id
	 */
	private void handlerJoinGroup(String gid) {
		// Membership is judged by whether the local group cache knows the id: known groups open
		// the member card and unknown ones the outsider card, and both receive the id under the
		// same extra key.
		GroupBean mGroupBean = GroupDataManager.getInstance().getGroupBean(gid);
		if (mGroupBean != null) {
			Intent intent = new Intent(QRScanerActivity.this, MyGroupMaterialCardActivity.class);
			intent.putExtra("extra_group_id", gid);
			startActivity(intent);
		} else {
			Intent intent = new Intent(QRScanerActivity.this, OthersGroupMaterialCardActivity.class);
			intent.putExtra("extra_group_id", gid);
			startActivity(intent);
		}
	}

	/**
	 * Case-sensitive prefix match that needs the exact scheme including '//'.
	 */
	public boolean isIxnetorUrl(String url) {
		return url != null && url.startsWith("ixnetor://");
	}

	/**
	 * Expects the bare action path with no scheme, for example 'addfriend/...'.
	 */
	public boolean isAddFriendUrl(String url) {
		return url != null && url.startsWith(ACTION_NAME_ADD_FRIEND + "/");
	}

	/**
	 * If opening fails with an I/O or runtime error it returns quietly and leaves handler null, so
	 * no decoding starts; otherwise a handler is built only when none exists, and onPause clears
	 * it each time.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

		// The preview size is in camera orientation, so its width maps to on-screen height;
		// example: a 1080 px wide screen with a 1920x1080 preview gives 1080*1920/1080 = 1920 px,
		// and multiplying before dividing avoids integer truncation.
		Camera.Size preViewSize = CameraManager.get().getCamera().getParameters().getPreviewSize();
		LogUtils.i("preViewSize.height:" + preViewSize.height);
		LogUtils.i("preViewSize.width:" + preViewSize.width);
		mPreviewView.getLayoutParams().width = ScreenUtils.getScreenWidth(this);
		mPreviewView.getLayoutParams().height = ScreenUtils.getScreenWidth(this) * preViewSize.width / preViewSize.height;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated callback from opening the camera a second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
		// camera on a destroyed surface.
		hasSurface = false;
		CameraManager.get().stopPreview();
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * Prepared once and then reused; setVolumeControlStream lets the volume keys adjust the music
	 * stream the beep plays on, and on an I/O failure the player is dropped so scans go on without
	 * sound.
	 */
	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		// mediaPlayer is null if preparation failed, and then only the vibration happens.
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinding lets the same prepared player start again on the next decode without
			// preparing it again.
			mediaPlayer.seekTo(0);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks, or any result other than OK, do nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case CODE_REQUEST_PICK_PHOTO:
					String photoPath = null;
					// Asks the media provider for the DATA column, which holds the file path of
					// the picked image.
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
					if (cursor.moveToFirst()) {
						// 获得图片的绝对路径
						photoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
						if (photoPath == null) {
							// Falls back to Utils.getPath when the provider row holds no path.
							photoPath = Utils.getPath(getApplication(), data.getData());
						}
						LogUtils.debug("photoPath---->>" + photoPath);
					}
					cursor.close();
					// If no row was found, photoPath stays null; the task still runs, scanImage
					// returns null, and the user sees the failure toast.
					DialogUtils.showLoadingDialog(this);
					scanImageTask = new ScanImageTask();
					scanImageTask.execute(photoPath);
					break;
			}
		}
	}

	/**
	 * Decodes the picked file off the main thread, then on the main thread dismisses the loading
	 * dialog opened in onActivityResult and reports the outcome.
	 */
	private class ScanImageTask extends AsyncTask<String, Void, Result> {

		@Override
		protected Result doInBackground(String... params) {
			Result result = scanImage(params[0]);
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			DialogUtils.dismiss();
			// Null covers three cases: an empty path, a file that is not an image, and no code
			// found.
			if (result != null) {
				// 解析成功
				handleDecode(result, null);
			} else {
				YzToastUtils.show(QRScanerActivity.this, "解析失败");
			}
		}
	}

	/**
	 * Decodes in two passes, first reading only the bounds and then decoding a subsampled bitmap
	 * about half a screen tall, whose ARGB pixels feed ZXing's luminance source.
	 */
	private Result scanImage(String photoPath) {
		Result result;
		if (TextUtils.isEmpty(photoPath)) {
			return null;
		} else {
			Hashtable<DecodeHintType, String> hints = new Hashtable<>();
			hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true; // 先获取原大小
			BitmapFactory.decodeFile(photoPath, options);
			options.inJustDecodeBounds = false; // 获取新的大小
			// Example: a 4000 px tall photo on a 1920 px screen gives 4000/960, truncated to 4;
			// photos shorter than half the screen give 0, which is clamped to 1 (no subsampling),
			// and the decoder rounds the value down to a power of two.
			int sampleSize = (int) (options.outHeight / (ScreenUtils.getScreenHeight(this) / 2.0f));
			if (sampleSize <= 0) {
				sampleSize = 1;
			}
			options.inSampleSize = sampleSize;
			Bitmap scanBitmap = BitmapFactory.decodeFile(photoPath, options);
			// 文件无法解码成图片时视为解析失败
			if (scanBitmap == null) {
				return null;
			}
			int width = scanBitmap.getWidth();
			int height = scanBitmap.getHeight();
			// Holds width*height ints; the bitmap is recycled right after the copy, so from here
			// only this array holds the image.
			int[] pixels = new int[width * height];
			scanBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			scanBitmap.recycle();
			RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
			BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
			// The reader tries its default formats; NotFoundException means no code was found and
			// maps to null.
			MultiFormatReader reader = new MultiFormatReader();
			try {
				result = reader.decode(bitmap1);
			} catch (NotFoundException e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}
	}

	/**
	 * The chosen image comes back through onActivityResult under CODE_REQUEST_PICK_PHOTO.
	 */
	public void pickPhotoFromAlbum() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, CODE_REQUEST_PICK_PHOTO);
	}
}
