/*
 * A RelativeLayout that lets an outside listener decide whether to take a touch stream away from
 * its children, and otherwise falls back to the normal RelativeLayout decision.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptedRelativeLayout extends RelativeLayout {
	public InterceptedRelativeLayout(Context context) {
		super(context);
	}

	public InterceptedRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InterceptedRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private OnInterceptTouchListener onInterceptTouchListener;
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	    // When the listener returns true, the layout intercepts and its children stop receiving
	    // the gesture. With no listener, or when it returns false, the default handling applies.
	    if(onInterceptTouchListener != null && onInterceptTouchListener.onInterceptTouchEvent(ev)){
            return true;
	    }else{
	        return super.onInterceptTouchEvent(ev)  ;
	    }
	}
	
	public void setOnInterceptTouchListener(OnInterceptTouchListener onInterceptTouchListener) {
		this.onInterceptTouchListener = onInterceptTouchListener;
	}
	
	public interface OnInterceptTouchListener{
		
		public boolean onInterceptTouchEvent(MotionEvent ev);
		
	}
}
