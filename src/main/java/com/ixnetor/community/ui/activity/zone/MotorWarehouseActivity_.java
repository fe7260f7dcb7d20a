/*
 * A final subclass of MotorWarehouseActivity that drives its setup. During onCreate it runs the
 * pre-view hook. After setContentView it looks up each annotated view by id, attaches click
 * listeners and calls initData. A notifier swapped in around super.onCreate carries the
 * view-changed signal from setContentView back to onViewChanged. The class also offers intent
 * builders for starting the screen and six small listener classes that all forward to Onclick.
 */
package com.ixnetor.community.ui.activity.zone;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.view.ScrollGridView;
import com.ixnetor.community.ui.view.YZTitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * In onCreate, init_ registers this object as the view listener and calls
 * doSomethingBeforeUIVisible before super.onCreate runs, and then the previous notifier is
 * restored. setContentView then triggers onViewChanged, which assigns the ten view fields,
 * attaches listeners only to views found non-null, and calls initData last, so initData always
 * sees bound views. onKeyDown calls onBackPressed on a first back press only below SDK 5, and it
 * always passes the key on to super.
 */
public final class MotorWarehouseActivity_ extends MotorWarehouseActivity
implements HasViews,OnViewChangedListener{private final OnViewChangedNotifier onViewChangedNotifier_=new OnViewChangedNotifier();public void onCreate(Bundle savedInstanceState){OnViewChangedNotifier previousNotifier=OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);init_(savedInstanceState);super.onCreate(savedInstanceState);OnViewChangedNotifier.replaceNotifier(previousNotifier);setContentView(R.layout.activity_motor_warehouse);}private void init_(Bundle savedInstanceState){OnViewChangedNotifier.registerOnViewChangedListener(this);doSomethingBeforeUIVisible();}public void setContentView(int layoutResID){super.setContentView(layoutResID);onViewChangedNotifier_.notifyViewChanged(this);}public void setContentView(View view){super.setContentView(view);onViewChangedNotifier_.notifyViewChanged(this);}public void setContentView(View view,ViewGroup.LayoutParams params){super.setContentView(view,params);onViewChangedNotifier_.notifyViewChanged(this);}public static MotorWarehouseIntentBuilder intent(Context context){return new MotorWarehouseIntentBuilder(context);}public static MotorWarehouseIntentBuilder intent(Fragment fragment){return new MotorWarehouseIntentBuilder(fragment);}public void onViewChanged(HasViews hasViews){tvEmptyShipDes=(TextView) hasViews.findViewById(R.id.tv_empty_ship_des);gvWareHouseCar=(ScrollGridView) hasViews.findViewById(R.id.gv_ware_house_car);ivBuyCar=(ImageView) hasViews.findViewById(R.id.iv_buy_car);ivBuyPlane=(ImageView) hasViews.findViewById(R.id.iv_buy_plane);yzTitleBar=(YZTitleBar) hasViews.findViewById(R.id.yz_title_bar);tvEmptyCarDes=(TextView) hasViews.findViewById(R.id.tv_empty_car_des);gvWareHousePlane=(ScrollGridView) hasViews.findViewById(R.id.gv_ware_house_plane);tvEmptyPlaneDes=(TextView) hasViews.findViewById(R.id.tv_empty_plane_des);gvWareHouseShip=(ScrollGridView) hasViews.findViewById(R.id.gv_ware_house_ship);ivBuyShip=(ImageView) hasViews.findViewById(R.id.iv_buy_ship);if(ivBuyCar!=null){ivBuyCar.setOnClickListener(new BuyCarClickListener(this));}if(ivBuyShip!=null){ivBuyShip.setOnClickListener(new BuyShipClickListener(this));}if(ivBuyPlane!=null){ivBuyPlane.setOnClickListener(new BuyPlaneClickListener(this));}if(tvEmptyCarDes!=null){tvEmptyCarDes.setOnClickListener(new EmptyCarHintClickListener(this));}if(tvEmptyShipDes!=null){tvEmptyShipDes.setOnClickListener(new EmptyShipHintClickListener(this));}if(tvEmptyPlaneDes!=null){tvEmptyPlaneDes.setOnClickListener(new EmptyPlaneHintClickListener(this));}initData();}public boolean onKeyDown(int keyCode,KeyEvent event){if (SdkVersionHelper.getSdkInt()<5&&keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){onBackPressed();}return super.onKeyDown(keyCode,event);}

    /**
     * Holds the activity and forwards clicks on the car buy icon to Onclick, which routes by view
     * id.
     */
    static class BuyCarClickListener
    implements View.OnClickListener {

        final MotorWarehouseActivity_ activity;

        BuyCarClickListener(MotorWarehouseActivity_ activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.Onclick(view);
        }
    }

    /**
     * Forwards clicks on the ship buy icon to the same Onclick handler.
     */
    static class BuyShipClickListener
    implements View.OnClickListener {

        final MotorWarehouseActivity_ activity;

        BuyShipClickListener(MotorWarehouseActivity_ activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.Onclick(view);
        }
    }

    /**
     * Forwards clicks on the plane buy icon to the same Onclick handler.
     */
    static class BuyPlaneClickListener
    implements View.OnClickListener {

        final MotorWarehouseActivity_ activity;

        BuyPlaneClickListener(MotorWarehouseActivity_ activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.Onclick(view);
        }
    }

    /**
     * Forwards clicks on the empty-car hint, which opens the store just as the buy icons do.
     */
    static class EmptyCarHintClickListener
    implements View.OnClickListener {

        final MotorWarehouseActivity_ activity;

        EmptyCarHintClickListener(MotorWarehouseActivity_ activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.Onclick(view);
        }
    }

    /**
     * Forwards clicks on the empty-ship hint to Onclick.
     */
    static class EmptyShipHintClickListener
    implements View.OnClickListener {

        final MotorWarehouseActivity_ activity;

        EmptyShipHintClickListener(MotorWarehouseActivity_ activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.Onclick(view);
        }
    }

    /**
     * Forwards clicks on the empty-plane hint to Onclick.
     */
    static class EmptyPlaneHintClickListener
    implements View.OnClickListener {

        final MotorWarehouseActivity_ activity;

        EmptyPlaneHintClickListener(MotorWarehouseActivity_ activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.Onclick(view);
        }
    }
}
