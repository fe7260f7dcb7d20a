/*
 * Per-frame step applied to a GestureImageView, returning whether to keep running.
 */
package com.ixnetor.community.ui.view.photopreview;

public interface Animation {

	boolean update(GestureImageView view, long dt);

}
