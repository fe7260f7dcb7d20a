/*
 * Receives a zoom value with its x, y point, then completion.
 */
package com.ixnetor.community.ui.view.photopreview;

public interface ZoomAnimationListener {

	void onZoom(float zoom, float x, float y);

	void onComplete();

}
