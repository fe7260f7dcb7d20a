/*
 * Share content of type 3 carrying a title, text, link, an optional local image path and an
 * optional network image URL. ShareManager sends type 3 as a titled link share with an image.
 */
package com.ixnetor.community.share;

import com.ixnetor.community.utils.Logger;

public class ImageShareContent implements ShareContent {


    private String title;
    private String text;
    private String url;
    private String imagePath;
    private String imageUrl;

    /**
     * Both image fields stay null here, so ShareManager falls back to its default picture for this
     * content.
     */
    public ImageShareContent(String title, String text, String url) {
        this(title, text, url, null, null);
    }

    public ImageShareContent(String title, String text, String url, String imagePath, String imageUrl) {
        this.title = title;
        this.text = text;
        this.url = url;
        this.imagePath = imagePath;
        this.imageUrl = imageUrl;

        // Logs every field at creation, nulls included.
        Logger.logWarn("title:" + title + " content:" + text + " url:" + url + " imageUrl" + imagePath + " netImageUrl" + imageUrl);
    }


    @Override
    public int getType() {
        // Type 3 selects the titled-link branch in each platform method of ShareManager.
        return 3;
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public String getImagePath() {
        return this.imagePath;
    }

    @Override
    public String getMusicUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return this.imageUrl;
    }

}
