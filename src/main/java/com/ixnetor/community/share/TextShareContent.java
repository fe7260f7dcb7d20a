/*
 * Share content of type 1 that holds only text, with every other getter returning null; on every
 * platform the type 1 branch sets only the text.
 */
package com.ixnetor.community.share;

public class TextShareContent implements ShareContent {

    private String text;

    public TextShareContent(String text) {
        this.text = text;
    }

    @Override
    public int getType() {
        // Type 1 selects the text-only branch for every platform in ShareManager.
        return 1;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getImagePath() {
        // A null path still makes share() prepare the default picture, even though the type 1
        // branch never uses it.
        return null;
    }

    @Override
    public String getMusicUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }
}
