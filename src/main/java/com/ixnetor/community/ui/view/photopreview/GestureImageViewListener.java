/*
 * Callbacks reporting an image view's position, scale and touch coordinates.
 */
package com.ixnetor.community.ui.view.photopreview;

public interface GestureImageViewListener {

	void onPosition(float x, float y);

	void onScale(float scale);

	void onTouch(float x, float y);

}
