package com.ixnetor.community.share;

/**
 * What ShareManager shares: type 1 text, 2 image, 3 web page, 4 music; a null image path means the
 * default share picture.
 */
public interface ShareContent {
    int getType();

    String getText();

    String getTitle();

    String getUrl();

    String getImagePath();

    String getImageUrl();

    String getMusicUrl();
}
