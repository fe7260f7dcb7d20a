/*
 * Top-level holder for the list of shape-word groups kept in emoResult, which stays null until it
 * is set.
 */
package com.ixnetor.community.ui.view.shapeword;

import java.util.List;

/**
 * 
 * <br>类描述:EntityContainer
 * 
 */
public class ShapeWordEntityContainer {

	private List<ShapeWordEntity> emoResult;

	public void setEmoResult(List<ShapeWordEntity> emoResult) {
		this.emoResult = emoResult;
	}

	public List<ShapeWordEntity> getEmoResult() {
		return emoResult;
	}
}
