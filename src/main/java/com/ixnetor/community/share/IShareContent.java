package com.ixnetor.community.share;

public interface IShareContent {
	String getContent();

	// share way: 1 text, 2 image, 3 web page, 4 music link
	int getShareWay();

	/**
	 * Null means the platform share methods fall back to the cached launcher-icon image.
	 */
	String getImageUrl();

	String getTitle();

	String getURL();

	String getMusicUrl();
}
