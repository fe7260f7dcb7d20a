/*
 * Base screen for zone home pages. It fills a header view and a personal-info view from one
 * home-page data entity and loads that entity over HTTP. refreshHomePageData requests the data and
 * passes a successful response to the subclass's initViewData; failures show a toast. A
 * NativeHelper callback reports the return from the cocos shop scene and posts a message to a
 * Handler, so afterFromShopScene runs on the thread that created the Handler.
 * initCocos2dxSurfaceView moves the shared cocos surface into a given layout.
 */
package com.ixnetor.community.ui.view.zone;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.zone.ZoneHamePageDataEntity;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.utils.StringUtils;

import java.util.ArrayList;

import org.cocos2dx.lib.NativeHelper;

/**
 * <br>类描述:空间主页抽象activity界面，用来处理标签界面的通用逻辑
 * <br>功能详细描述:比如头像，性别，年龄...
 */
public abstract class ZoneHomePage extends BaseActivity {

	/**
	 * Message what code posted by the shop-scene callback and matched in handleMessage.
	 */
	protected static final int BACK_FROM_SHOPSCENE = 0;

	/**
	 * 背景ID
	 */
	protected int barId = 0;

	/**
	 * 情绪ID
	 */
	protected int moodId;

	/**
	 * 照片墙url
	 */
	protected ArrayList<String> mPhotoUrls = new ArrayList<String>();

	/**
	 * <p>
	 * 从商城返回的回调不在UI线程，要把这个事件传递给UI线程处理
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case BACK_FROM_SHOPSCENE:
					afterFromShopScene();
					break;
			}
		}
	};

	/**
	 * <br>方法描述: 从商城返回后在UI线程执行的处理
	 */
	protected abstract void afterFromShopScene();

	/**
	 * 
	 * <br>方法描述:设置 cocos 头像上点击事件从商城返回的回调监听器
	 */
	protected void setNativeFromShopListener() {
		NativeHelper.setmFromShopSceneListener(new NativeHelper.FromShopSceneCallBack() {
			@Override
			public void fromShopScene() {
				// Only posts a message; afterFromShopScene runs later when the Handler processes
				// it.
				mHandler.sendEmptyMessage(BACK_FROM_SHOPSCENE);
			}
		});
	}

	/**
	 * 把共用的 cocos 画面放进 layout（先从原来的父布局取下）；onTop 时画在窗口最上层
	 */
	protected void initCocos2dxSurfaceView(android.widget.LinearLayout layout, boolean onTop, boolean touchable) {
		org.cocos2dx.lib.Cocos2dxGLSurfaceView surfaceView = org.cocos2dx.lib.Cocos2dxGLSurfaceView.getInstance();
		// A view can have only one parent, so the shared instance must be detached from its
		// previous layout first. Otherwise addView throws IllegalStateException.
		if (surfaceView.getParent() != null) {
			((android.view.ViewGroup) surfaceView.getParent()).removeView(surfaceView);
		}
		surfaceView.setZOrderOnTop(onTop);
		surfaceView.setEnabled(touchable);
		layout.addView(surfaceView);
	}

	protected void initHeaderView(ZoneHeaderView mZoneHeaderView, ZoneHamePageDataEntity.DataEntity dataEntity) {

		// If either argument is null, nothing is filled.
		if (mZoneHeaderView == null || dataEntity == null) {
			return;
		}

		// An empty mood falls back to the zone_default_emotion string resource.
		if (StringUtils.isEmpty(dataEntity.getMood())) {

			mZoneHeaderView.initEmotionContent(getResources().getString(R.string.zone_default_emotion));

		} else {
			mZoneHeaderView.initEmotionContent(dataEntity.getMood());
		}

		mZoneHeaderView.setSupportCount(dataEntity.getPraise());

		// The uid is turned into text by concatenation, so 1024 becomes "1024".
		mZoneHeaderView.setIxneTorNum(dataEntity.getUid() + "");

		mZoneHeaderView.setZoneLevel(dataEntity.getLevel());
	}

	protected void initPersonalInfoView(ZonePersonalInformationView mZonePersonalInformationView,
			ZoneHamePageDataEntity.DataEntity dataEntity) {

		if (mZonePersonalInformationView == null || dataEntity == null) {
			return;
		}

		mZonePersonalInformationView.initPersonalInfo(dataEntity.getNickname(), dataEntity.getAge(),
				dataEntity.getConstellation(), dataEntity.getAddr(), dataEntity.getSchoolName());
		// The face value is appended to the fixed prefix as it is, with no separator added, so it
		// must carry any leading slash itself.
		mZonePersonalInformationView.setHeaderIcon("http://down.photo-host.example/comm" + dataEntity.getFace());
	}

	/**
	 * Called from refreshHomePageData only when the response reports success.
	 */
	protected abstract void initViewData(ZoneHamePageDataEntity zoneHomePageData);

	protected void refreshHomePageData(String myUid) {
		YzUiThreadRequestCallBack<ZoneHamePageDataEntity> mCallBack = new YzUiThreadRequestCallBack<ZoneHamePageDataEntity>() {

			@Override
			public void mainThreadOnSuccess(ZoneHamePageDataEntity responseInfo) {

				// A response can arrive and still report failure. In that case its own toastDetail
				// runs and the views are left unchanged.
				if (responseInfo.httpRequestSuccess()) {
					initViewData(responseInfo);
				} else {

					responseInfo.toastDetail();
				}

			}

			@Override
			public void mainThreadOnFail() {
				// A failed request gets a fixed short toast instead.
				Toast.makeText(context, "获取数据失败!!", Toast.LENGTH_SHORT).show();
			}

		};

		// Returns immediately; the result arrives later through mCallBack.
		HttpUtils.requestZoneHomePageData(myUid, mCallBack);
	}

}
