/*
 * Receives each fling frame's displacement, then one completion call at the end.
 */
package com.ixnetor.community.ui.view.photopreview;

public interface FlingAnimationListener {

	void onMove(float dx, float dy);

	void onComplete();

}
