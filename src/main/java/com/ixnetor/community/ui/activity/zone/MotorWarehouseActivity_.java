package com.ixnetor.community.ui.activity.zone;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.ui.view.ScrollGridView;
import com.ixnetor.community.ui.view.YZTitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views in onViewChanged, attaches the six click listeners, then calls initData.
 * doSomethingBeforeUIVisible runs from init_, before super.onCreate and before setContentView.
 */
public final class MotorWarehouseActivity_ extends MotorWarehouseActivity
implements HasViews,OnViewChangedListener{private final OnViewChangedNotifier onViewChangedNotifier_=new OnViewChangedNotifier();public void onCreate(Bundle savedInstanceState){OnViewChangedNotifier previousNotifier=OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);init_(savedInstanceState);super.onCreate(savedInstanceState);OnViewChangedNotifier.replaceNotifier(previousNotifier);setContentView(2130968635);}private void init_(Bundle savedInstanceState){OnViewChangedNotifier.registerOnViewChangedListener(this);doSomethingBeforeUIVisible();}public void setContentView(int layoutResID){super.setContentView(layoutResID);onViewChangedNotifier_.notifyViewChanged(this);}public void setContentView(View view){super.setContentView(view);onViewChangedNotifier_.notifyViewChanged(this);}public void setContentView(View view,ViewGroup.LayoutParams params){super.setContentView(view,params);onViewChangedNotifier_.notifyViewChanged(this);}public static MotorWarehouseIntentBuilder intent(Context context){return new MotorWarehouseIntentBuilder(context);}public static MotorWarehouseIntentBuilder intent(Fragment fragment){return new MotorWarehouseIntentBuilder(fragment);}public void onViewChanged(HasViews hasViews){tvEmptyShipDes=(TextView) hasViews.findViewById(2131689747);gvWareHouseCar=(ScrollGridView) hasViews.findViewById(2131689743);ivBuyCar=(ImageView) hasViews.findViewById(2131689742);ivBuyPlane=(ImageView) hasViews.findViewById(2131689748);yzTitleBar=(YZTitleBar) hasViews.findViewById(2131689696);tvEmptyCarDes=(TextView) hasViews.findViewById(2131689744);gvWareHousePlane=(ScrollGridView) hasViews.findViewById(2131689749);tvEmptyPlaneDes=(TextView) hasViews.findViewById(2131689750);gvWareHouseShip=(ScrollGridView) hasViews.findViewById(2131689746);ivBuyShip=(ImageView) hasViews.findViewById(2131689745);if(ivBuyCar!=null){ivBuyCar.setOnClickListener(new MotorWarehouseActivity_$1(this));}if(ivBuyShip!=null){ivBuyShip.setOnClickListener(new MotorWarehouseActivity_$2(this));}if(ivBuyPlane!=null){ivBuyPlane.setOnClickListener(new MotorWarehouseActivity_$3(this));}if(tvEmptyCarDes!=null){tvEmptyCarDes.setOnClickListener(new MotorWarehouseActivity_$4(this));}if(tvEmptyShipDes!=null){tvEmptyShipDes.setOnClickListener(new MotorWarehouseActivity_$5(this));}if(tvEmptyPlaneDes!=null){tvEmptyPlaneDes.setOnClickListener(new MotorWarehouseActivity_$6(this));}initData();}public boolean onKeyDown(int keyCode,KeyEvent event){if (SdkVersionHelper.getSdkInt()<5&&keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){onBackPressed();}return super.onKeyDown(keyCode,event);}}
