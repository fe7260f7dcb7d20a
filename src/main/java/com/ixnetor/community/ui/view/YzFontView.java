/*
 * Extends EditText without adding behaviour; each constructor just passes its arguments to the
 * parent.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class YzFontView extends EditText {
	
	public YzFontView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		
		
		
	}

	public YzFontView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public YzFontView(Context context) {
		super(context);
		
		
	}

}
