/*
 * Root layout that sees key events before the input method does, so a back press is reported to
 * BackKeyListener while the soft keyboard is still showing. The press is not consumed here: the
 * result of the default pre-IME dispatch is returned.
 */
package com.ixnetor.community.ui.view.zone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/**
 * 
 * <br>
 * 类描述: 这个是根布局是为了解决键盘弹出时，点击back键 先回到表情状态 修改空间资料
 * <br>
 * 功能详细描述: 重写dispatchKeyEventPreIme方法
 * <br>
 * 
 */
public class ZoneEidtEmotionRootLayout extends RelativeLayout {

	private BackKeyListener backKeyListener;

	public void setBackKeyListener(BackKeyListener backKeyListener) {
		this.backKeyListener = backKeyListener;
	}

	public ZoneEidtEmotionRootLayout(Context context) {
		this(context, null);
	}

	public ZoneEidtEmotionRootLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {

		// Only ACTION_DOWN triggers the listener, so the key-up of the same press does not notify
		// again.
		switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN:
				switch (event.getKeyCode()) {
					case KeyEvent.KEYCODE_BACK:
						// This is called without a null check, so setBackKeyListener must run
						// before any back press can reach this layout.
						backKeyListener.backKeyListener();
						return super.dispatchKeyEventPreIme(event);
					default:
						break;
				}
				break;

			default:
				break;
		}

		return super.dispatchKeyEventPreIme(event);
	}

	public interface BackKeyListener {
		void backKeyListener();
	}

}
