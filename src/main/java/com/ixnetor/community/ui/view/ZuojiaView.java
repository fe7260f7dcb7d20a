/*
 * Image view that shows a vehicle picture decoded from the app's assets and hides it again after a
 * given time.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixnetor.community.YzApplication;

public class ZuojiaView extends ImageView {

	private Context context;
	private Resources resources;
	private AssetManager assets;

	public ZuojiaView(Context context) {
		super(context);
		init(context);
	}

	public ZuojiaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		assets = YzApplication.appContext.getAssets();
		resources = getResources();
		// MATRIX draws the bitmap through the image matrix, which by default means natural size
		// from the top-left corner.
		setScaleType(ScaleType.MATRIX);
	}


	/** 试驾：显示这辆座驾 duration 毫秒 */
	public void play(int mtype, int mid, long duration) {
		try {
			// The asset name comes from VehicleResourceUtils for the given type and id. If opening
			// the asset fails, the view is left unchanged and no hide is scheduled.
			setImageBitmap(android.graphics.BitmapFactory.decodeStream(assets.open(com.ixnetor.community.utils.VehicleResourceUtils.getVehicleImageName(mtype, mid))));
		} catch (java.io.IOException e) {
			return;
		}
		setVisibility(VISIBLE);
		// The view is set to GONE once duration milliseconds have passed.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				setVisibility(GONE);
			}
		}, duration);
	}

}
