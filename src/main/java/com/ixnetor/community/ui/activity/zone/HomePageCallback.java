/*
 * Receives the reply to the profile request issued by refreshHomePageData. A transport failure
 * shows a short toast, and a reply the server marks unsuccessful is logged with its message and
 * its detail shown. Only a successful reply reaches initViewData, which fills the screen.
 */
package com.ixnetor.community.ui.activity.zone;

import android.widget.Toast;

import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.utils.LogUtil;
import com.ixnetor.community.entity.zone.OtherZoneHamePageDataEntity;

class HomePageCallback extends HttpCallback2<OtherZoneHamePageDataEntity> {
	final OtherZoneHomeActivity activity;

	HomePageCallback(OtherZoneHomeActivity otherZoneHomeActivity) {
		this.activity = otherZoneHomeActivity;
	}

	@Override
	public void onFailure() {

		Toast.makeText(activity, "获取数据失败!!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(OtherZoneHamePageDataEntity result) {
		if (result.httpRequestSuccess()) {
			activity.initViewData(result);
		} else {
			LogUtil.debug("-----------result.code---------- = " + result.msg);
			result.toastDetail();
		}
	}
}
