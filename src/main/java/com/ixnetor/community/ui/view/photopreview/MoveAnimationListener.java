/*
 * Single callback that receives an x and y coordinate pair.
 */
package com.ixnetor.community.ui.view.photopreview;

public interface MoveAnimationListener {

	void onMove(float x, float y);

}
