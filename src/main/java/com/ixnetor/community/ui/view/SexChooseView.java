/*
 * Full-width image on which the user picks a sex by tapping a zone at its left or right edge, or
 * by flinging to toggle. Every touch goes to a GestureDetector: single taps go to handleTap and
 * flings flip the value. Both paths end in setSexImage, which stores the choice and swaps the
 * drawable, and getSex reads the choice back.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.ScreenUtils;

public class SexChooseView extends ImageView implements View.OnTouchListener {
    //0:f ,1:m
    private int sex=-1;
    private GestureDetector gestureDetector;
    public SexChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SexChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setScaleType(ScaleType.FIT_XY);
        this.setOnTouchListener(this);
        gestureDetector = new GestureDetector(getContext(),new GestureListener());
        // On the first pre-draw the view sets its width to the screen width and its height from
        // the 719:496 ratio, e.g. width 1080 gives height 1080*496/719 = 745. Returning false
        // skips that frame so the next one uses the new size, and the listener removes itself so
        // this runs once.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = ScreenUtils.getScreenWidth(getContext());
                params.height = params.width * 496/719;
                setLayoutParams(params);
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning true keeps move and up events coming to the detector even though onDown
        // returns false.
        return true;
    }

    private class GestureListener implements  GestureDetector.OnGestureListener{

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            Logger.logWarn("onShowPress");
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            handleTap(e.getX(),e.getY());
            Logger.logWarn("onSingleTapUp");
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Logger.logWarn("onScroll");
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Logger.logWarn("onLongPress");
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling turns 0 into 1, and turns 1 or the unset -1 into 0.
            sex = (sex==0?1:0);
            setSexImage(sex);
            return false;
        }
    }

    private void setSexImage(int sex){
        this.sex = sex;
        switch (sex){
            case 0:
                setImageResource(R.mipmap.icon_sex_girl);
                break;
            case 1:
                setImageResource(R.mipmap.icon_sex_boy);
                break;
        }

    }

    public int getSex(){
        return this.sex;
    }

    /**
     * Each zone spans getWidth()/7 from its edge and is a band of that height centred vertically;
     * e.g. 1080x745 gives circle 154 and a band from y 295 to 449, ends excluded. The right zone
     * is measured from the screen width, which equals the view width after the pre-draw resize.
     */
    private void handleTap(float x,float y){
        int circle = getWidth()/7;
        if(x<circle){
            if(y>(getHeight()/2-circle/2) && y<(getHeight()/2+circle/2)){
                setSexImage(1);
            }
        }
        if(x>ScreenUtils.getScreenWidth(getContext())-circle) {
            if (y > (getHeight() / 2 - circle / 2) && y < (getHeight() / 2 + circle / 2)) {
                setSexImage(0);
            }
        }
    }

}
